/*
 * Turns conversation message rows into ConversationMessage objects and turns a message back into
 * ContentValues. Four readers cover four query shapes, and each one reads strictly by index, so
 * callers must choose the reader whose indexes match their query's column order. Every reader
 * fills the long constructor by position, passes null for the fields its query lacks, and passes a
 * fresh empty ArrayList as the last argument.
 */
package com.renlenix.database.mappers;

import android.content.ContentValues;
import android.database.Cursor;

import com.google.gson.Gson;

import app.chat.message.ConversationMessage;

import java.util.ArrayList;
import java.util.Map;

public class ConversationMessageMapper
{
  private static final int PAGE_SIZE = 20;

  /**
   * Reads the base message columns 0 to 16, the attachment preview data at 20, and the liker and
   * watcher lists at 21 and 22. Columns 17 to 19 are skipped, and the reshout, pending, comment
   * and sender fields are left null.
   */
  public ConversationMessage fromCursorFull(Cursor cursor) {
    int recordId = cursor.getInt(0);
    int chatId = cursor.getInt(1);
    String sbCode = cursor.getString(2);
    String chatSbCode = cursor.getString(10);
    String messageText = cursor.getString(3);
    Long createdDate = cursor.getLong(4);
    int status = cursor.getInt(5);
    int readFlag = cursor.getInt(6);
    int messageType = cursor.getInt(7);
    String messageId = cursor.getString(8);
    String uniqueId = cursor.getString(16);
    String ownMessageFlag = cursor.getString(9);
    int attachNum = cursor.getInt(11);
    int attachStatus = cursor.getInt(12);
    int messageSubType = cursor.getInt(13);
    int forwardedValue = cursor.getInt(14);
    String msgMetadata = cursor.getString(15);
    String attachmentPreviewData = cursor.getString(20);
    String likerList = cursor.getString(21);
    String watcherList = cursor.getString(22);
    return new ConversationMessage(Integer.valueOf(recordId), Integer.valueOf(chatId), sbCode, chatSbCode, messageText, createdDate, Integer.valueOf(status), Integer.valueOf(readFlag), Integer.valueOf(messageType), messageId, uniqueId, ownMessageFlag, Integer.valueOf(attachNum), Integer.valueOf(attachStatus), Integer.valueOf(messageSubType), null, null, Integer.valueOf(forwardedValue), msgMetadata, null, null, null, null, null, null, null, null, null, null, attachmentPreviewData, likerList, watcherList, new ArrayList());
  }

  /**
   * Makes the same base reads as fromCursorFull, columns 0 to 16 plus preview data at 20. It does
   * not read the liker and watcher columns, and it passes the preview data in a different argument
   * position.
   */
  public ConversationMessage fromCursorCompact(Cursor cursor) {
    int recordId = cursor.getInt(0);
    int chatId = cursor.getInt(1);
    String sbCode = cursor.getString(2);
    String chatSbCode = cursor.getString(10);
    String messageText = cursor.getString(3);
    Long createdDate = cursor.getLong(4);
    int status = cursor.getInt(5);
    int readFlag = cursor.getInt(6);
    int messageType = cursor.getInt(7);
    String messageId = cursor.getString(8);
    String uniqueId = cursor.getString(16);
    String ownMessageFlag = cursor.getString(9);
    int attachNum = cursor.getInt(11);
    int attachStatus = cursor.getInt(12);
    int messageSubType = cursor.getInt(13);
    int forwardedValue = cursor.getInt(14);
    String msgMetadata = cursor.getString(15);
    String attachmentPreviewData = cursor.getString(20);
    // Apart from the forwarded flag, metadata and preview data, only the first fifteen arguments
    // carry values; the rest are null except the trailing empty list.
    return new ConversationMessage(Integer.valueOf(recordId), Integer.valueOf(chatId), sbCode, chatSbCode, messageText, createdDate, Integer.valueOf(status), Integer.valueOf(readFlag), Integer.valueOf(messageType), messageId, uniqueId, ownMessageFlag, Integer.valueOf(attachNum), Integer.valueOf(attachStatus), Integer.valueOf(messageSubType), null, null, Integer.valueOf(forwardedValue), msgMetadata, null, attachmentPreviewData, null, null, null, null, null, null, null, null, null, null, null, new ArrayList());
  }

  /**
   * Reads the widest layout, up to index 35. Beyond the base columns it reads sender name parts at
   * 17 and 18, profile image at 21, reshout data at 22 and 23, pending through raw message id at
   * 24 to 28, and creator type, attachment list, liker and watcher lists at 32 to 35. Columns 19,
   * 20 and 29 to 31 are not read.
   */
  public ConversationMessage fromCursorWithMetadata(Cursor cursor) {
    int recordId = cursor.getInt(0);
    int chatId = cursor.getInt(1);
    String sbCode = cursor.getString(2);
    String chatSbCode = cursor.getString(10);
    String messageText = cursor.getString(3);
    Long createdDate = cursor.getLong(4);
    int status = cursor.getInt(5);
    int readFlag = cursor.getInt(6);
    int messageType = cursor.getInt(7);
    String messageId = cursor.getString(8);
    String uniqueId = cursor.getString(16);
    String ownMessageFlag = cursor.getString(9);
    int attachNum = cursor.getInt(11);
    int attachStatus = cursor.getInt(12);
    int messageSubType = cursor.getInt(13);
    // The reshout text from column 22 is used twice: it is stored as is and is also parsed below
    // as JSON into a Map.
    String reshoutBslJsonText = cursor.getString(22);
    String reshoutReshouter = cursor.getString(23);
    int forwardedValue = cursor.getInt(14);
    String msgMetadata = cursor.getString(15);
    int isPendingValue = cursor.getInt(24);
    String attachmentPreviewData = cursor.getString(25);
    int commentNumberValue = cursor.getInt(26);
    int hasUnreadCommentsValue = cursor.getInt(27);
    String rawMessageId = cursor.getString(28);
    String userProfileImageString = cursor.getString(21);
    // The two name columns are joined with one space, so the values first and last give "first
    // last"; by Java string concatenation, a null part appears as the text null.
    String nameUser = cursor.getString(17) + " " + cursor.getString(18);
    Map likersList;
    try {
      likersList = new Gson().fromJson(reshoutBslJsonText, Map.class);
    }catch(OutOfMemoryError error){
      error.printStackTrace();
      likersList = null;
    }
    String userTypeCreator = cursor.getString(32);
    String attachmentListSt = cursor.getString(33);
    String likerList = cursor.getString(34);
    String watcherList = cursor.getString(35);
    return new ConversationMessage(Integer.valueOf(recordId), Integer.valueOf(chatId), sbCode, chatSbCode, messageText, createdDate, Integer.valueOf(status), Integer.valueOf(readFlag), Integer.valueOf(messageType), messageId, uniqueId, ownMessageFlag, Integer.valueOf(attachNum), Integer.valueOf(attachStatus), Integer.valueOf(messageSubType), reshoutBslJsonText, reshoutReshouter, Integer.valueOf(forwardedValue), msgMetadata, Integer.valueOf(isPendingValue), attachmentPreviewData, Integer.valueOf(commentNumberValue), Integer.valueOf(hasUnreadCommentsValue), rawMessageId, userProfileImageString, nameUser, null, likersList, userTypeCreator, attachmentListSt, likerList, watcherList, new ArrayList());
  }

  /**
   * Uses a shorter layout in which the message id sits at 6 and the own-message flag at 7, rather
   * than 8 and 9. It reads columns 0 to 14 and 17 to 19 and skips 15 and 16.
   */
  public ConversationMessage fromCursorDirect(Cursor cursor) {
    int recordId = cursor.getInt(0);
    int chatId = cursor.getInt(1);
    String sbCode = cursor.getString(2);
    String messageText = cursor.getString(3);
    Long createdDate = cursor.getLong(4);
    int status = cursor.getInt(5);
    String messageId = cursor.getString(6);
    String uniqueId = cursor.getString(11);
    String ownMessageFlag = cursor.getString(7);
    int attachNum = cursor.getInt(8);
    int forwardedValue = cursor.getInt(9);
    String msgMetadata = cursor.getString(10);
    String attachmentPreviewData = cursor.getString(12);
    int commentNumberValue = cursor.getInt(18);
    int hasUnreadCommentsValue = cursor.getInt(19);
    String userProfileImageString = cursor.getString(17);
    String nameUser = cursor.getString(13) + " " + cursor.getString(14);
    // This layout has no chatSbCode column, so an empty string is passed in its place and
    // isPending is fixed at 0. Read flag, message type, attachment status, subtype, reshout fields
    // and raw id are null.
    return new ConversationMessage(Integer.valueOf(recordId), Integer.valueOf(chatId), sbCode, "", messageText, createdDate, Integer.valueOf(status), null, null, messageId, uniqueId, ownMessageFlag, Integer.valueOf(attachNum), null, null, null, null, Integer.valueOf(forwardedValue), msgMetadata, Integer.valueOf(0), attachmentPreviewData, Integer.valueOf(commentNumberValue), Integer.valueOf(hasUnreadCommentsValue), null, userProfileImageString, nameUser, null, null, null, null, null, null, new ArrayList());
  }

  /**
   * Writes twenty-four named columns, _id through raw message id, straight from the entity's
   * getters. The sender name, profile image, liker, watcher and attachment-list values that some
   * readers fill are not written.
   */
  public ContentValues toValues(ConversationMessage entity) {
    ContentValues values = new ContentValues();
    values.put("_id", entity.getRecordId());
    values.put("tbRenleNixConversationMsgsChatId", entity.getChatId());
    values.put("tbRenleNixConversationMsgsSBCode", entity.getSbCode());
    values.put("tbRenleNixConversationMsgsChatSBCode", entity.getChatSbCode());
    values.put("tbRenleNixConversationMsgsMessage", entity.getMessage());
    values.put("tbRenleNixConversationMsgsCreatedDate", entity.getCreatedDate());
    values.put("tbRenleNixConversationMsgsStatus", entity.getStatus());
    values.put("tbRenleNixConversationMsgsRead", entity.getRead());
    values.put("tbRenleNixConversationMsgsMessageType", entity.getMessageType());
    values.put("tbRenleNixConversationMsgsMessageId", entity.getMessageId());
    values.put("tbRenleNixConversationMsgsUniqueId", entity.getUniqueId());
    values.put("tbRenleNixConversationMsgsOwnMessage", entity.getOwnMessage());
    values.put("tbRenleNixConversationMsgsAttachNum", entity.getAttachNum());
    values.put("tbRenleNixConversationMsgsAttachStatus", entity.getAttachStatus());
    values.put("tbRenleNixConversationMsgsMessageSubType", entity.getMessageSubType());
    values.put("tbRenleNixConversationMsgsReshoutBsl", entity.getReshoutBsl());
    values.put("tbRenleNixConversationMsgsReshoutReshouter", entity.getReshoutReshouter());
    // The forwarded flag and the message metadata go into the generically named ExtraOne and
    // ExtraTwo columns.
    values.put("tbRenleNixConversationsExtraOne", entity.isForwarded());
    values.put("tbRenleNixConversationsExtraTwo", entity.getMsgMetadata());
    values.put("tbRenleNixConversationMsgsIsPending", entity.isPending());
    values.put("AttachmentPreviewData", entity.getAttachmentPreviewData());
    values.put("tbRenleNixConversationMsgsCommentNumber", entity.getCommentNumber());
    values.put("tbRenleNixConversationMsgsHasUnreadComments", entity.getHasUnreadComments());
    values.put("tbRenleNixConversationMsgsRawMessageId", entity.getRawMessageId());
    return values;
  }
}
