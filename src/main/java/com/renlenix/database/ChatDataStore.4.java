package com.renlenix.database;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import app.attachments.AttachmentList;
import messages.Comment;
import app.messages.SharedFile;
import com.google.gson.Gson;
import com.renlenix.data.common.MediaUtils;
import com.renlenix.data.modelData.finalEntities.CommentPayload;
import com.renlenix.desktop.comms.buffers.JsonBuffer;
import com.renlenix.desktop.comms.generated.structs.AttachmentRecord;
import com.renlenix.desktop.comms.generated.structs.ChatMessage;
import com.renlenix.desktop.comms.v2API.compat.LegacyApiBridge;
import com.renlenix.desktop.utils.DisplayFormatUtils;
import com.renlenix.service.NotificationHandler;
import com.renlenix.service.ServiceCore;
import com.renlenix.utils.Logger2;
import com.renlenix.utils.TextNormalizer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import org.json.JSONObject;

@SuppressLint({"NewApi", "NewApi", "NewApi"})
public class ChatDataStore implements ChatDatabase.SessionListener {
    // Sentinel for bookmarkDate. When passed, the last received date is not forwarded to
    // updateConversation.
    private static int NO_VALUE = -1;
    private ServiceCore syncListener;
    private NotificationHandler notifier;
    private volatile String currentChatCode = "";
    private CurrentUser currentUser = new CurrentUser();
    private ChatDatabase database;

    // Stores a page of chat messages for one chat: upserts sender contacts, inserts message rows,
    // syncs them and may raise a notification. Returns the sum of what insertMessages reports for
    // the non-own and own batches. Returns 0 for a null or empty list, a list empty after
    // de-duplication, or a null chat code.
    private int storeMessages(
            List<ChatMessage> messageDataList,
            String chatSBCode,
            long bookmarkDate,
            boolean bNotifyOnDB,
            boolean bMarkAsRead,
            boolean bStatusBarNotification,
            boolean bAlways,
            boolean bSkipAlreadyInDatabase) {

        if (messageDataList == null || messageDataList.size() == 0) {
            Logger2.debug("null or empty messageDataList");
            return 0;
        }

        Logger2.debug("messageDataList size: " + messageDataList.size() + ", chatSBCode: " + chatSBCode + ", requestDate: " + bookmarkDate + ", bNotifyOnDB: " + bNotifyOnDB + ", bMarkAsRead: " + bMarkAsRead + ", bStatusBarNotification: " + bStatusBarNotification);

        // Sorting must come first. De-duplication keeps the first occurrence in this order, and
        // the chat type is read from the message at index 0.
        sortStructs(messageDataList, bSkipAlreadyInDatabase);

        // Create a LinkedHashSet to remove duplicates while keeping the order
        LinkedHashSet<ChatMessage> uniqueSet = new LinkedHashSet<>(messageDataList);

        // Convert the LinkedHashSet back to an ArrayList
        List<ChatMessage> uniqueSortedMessageDataList = new ArrayList<>(uniqueSet);

        Logger2.debug("uniqueSortedMessageDataList size: " + uniqueSortedMessageDataList.size());
        if (uniqueSortedMessageDataList.size() == 0)
            return 0;

        if (chatSBCode == null) {
            Logger2.error("Empty chatSBCode! exiting!, 3");
            return 0;
        }

        ChatMessage topChatMessage = uniqueSortedMessageDataList.get(0);

        // When logged in, the chat type comes from the first message only. Types 1 and 6 give "C",
        // 2 gives "G", 3 gives "S", and anything else gives "U". A missing or non-numeric type
        // falls back to 7 and so to "U".
        String type;
        if (LegacyApiBridge.isLoggedIn()) {
            Integer msgType = 7;
            if (!DisplayFormatUtils.isNullOrEmpty(topChatMessage.getMessageType())) {
                try {
                    msgType = Integer.valueOf(topChatMessage.getMessageType());
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
            switch (msgType) {
                case 1:
                    type = "C";
                    break;
                case 2:
                    type = "G";
                    break;
                case 3:
                    type = "S";
                    break;
                case 6:
                    type = "C";
                    break;
                default:
                    type = "U";
                    break;
            }
        } else {
            // When not logged in, the type comes from local state: "C" if a record exists, else
            // "G" for a group, else "U".
            type = hasRecord(chatSBCode) ? "C" : (database.isGroup(chatSBCode) ? "G" : "U");
        }

        List<ContentValues> batch = new ArrayList<>();
        List<ContentValues> newMessagesBatch = new ArrayList<>();
        List<ContentValues> notOwnNewMessagesBatch = new ArrayList<>();
        List<ContentValues> ownNewMessagesBatch = new ArrayList<>();

        Map<String, ContactEntry> batchContacts = new HashMap<>();

        // The caller's flag can only be widened here. Messages arriving for the chat currently
        // open are treated as read.
        if (!bMarkAsRead) {
            bMarkAsRead = currentChatCode.equals(chatSBCode);
        }

        ChatMessage topNotOwnContactSharedChatItemDD = null;

        String lastSeenContactSBCode = "";

        long lastDDTimestamp = 0;

        for (int i = 0; i < uniqueSortedMessageDataList.size(); i++) {
            try {
                ChatMessage message = uniqueSortedMessageDataList.get(i);
                if (DisplayFormatUtils.isNullOrEmpty(message.getMessageType()) && message.getFromSbCode() == null)
                    continue;

                // This is set before the ignore check. An ignored message still becomes the last
                // seen sender, and that sender is the one later passed to notifyPush.
                lastSeenContactSBCode = message.getFromSbCode();

                Boolean ignoreThis = (Boolean) message.getUserInfo().get("ignore");
                if (ignoreThis != null && ignoreThis)
                    continue;

                if (!String.valueOf(9).equals(message.getMessageType())) {
                    // type 9 messages do not populate a contact

                    // Attempt to parse the message date safely
                    long messageDate;
                    try {
                        messageDate = Long.parseLong(message.getMessageDate());
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                        messageDate = 0; // Default
                    }

                    // Process contact information only if it's not already in the batch with a newer timestamp
                    ContactEntry contactEntry = batchContacts.get(lastSeenContactSBCode);
                    // Keeps one contact row per sender, taken from that sender's newest message.
                    // On equal dates the earlier entry wins because the comparison is strict.
                    if (contactEntry == null || contactEntry.timestamp < messageDate) {
                        // Prepare the new contact information
                        ContentValues contValues = new ContentValues();
                        contValues.put("tbRenleNixContactsSBCode", lastSeenContactSBCode);

                        contValues.put("tbRenleNixContactsName", message.getUserName());
                        contValues.put("tbRenleNixContactsLastName", message.getUserLastName());
                        String gender = message.getUserGender();
                        // Any gender other than "A", in any case and including null, is stored as
                        // "U".
                        if (!"A".equalsIgnoreCase(gender)) {
                            gender = "U";
                        }
                        contValues.put("tbRenleNixContactsGender", gender);
                        contValues.put("tbRenleNixContactsSearchableNormalizedName",
                                TextNormalizer.normalize(message.getUserName() + " " + message.getUserLastName()));

                        // Contact type is 3 when hasRecord finds nothing for the sender, and 1
                        // otherwise.
                        if (!hasRecord(lastSeenContactSBCode)) {
                            contValues.put("tbRenleNixContactsContactType", 3);
                        } else {
                            contValues.put("tbRenleNixContactsContactType", 1);
                        }

                        contValues.put("tbRenleNixContactsRating", message.getUserRating());

                        // Optional columns are only put when non-null, so absent values are left
                        // out of the row rather than written as null.
                        if (message.getUserCompanyName() != null) {
                            contValues.put("tbRenleNixContactsCompanyName", message.getUserCompanyName());
                        }
                        if (message.getUserCompanyId() != null) {
                            contValues.put("tbRenleNixContactsCompanyId", message.getUserCompanyId());
                        }
                        if (message.getCompanyVisualId() != null) {
                            contValues.put("tbRenleNixContactsCompanyVisualId", message.getCompanyVisualId());
                        }
                        if (message.getUserProfilePicMd5() != null) {
                            contValues.put("tbSpotBrosContactsProfilePicMd5", message.getUserProfilePicMd5());
                        }
                        if (message.getUserInfo().containsKey("message_profile")) {
                            Object obj = message.getUserInfo().get("message_profile");
                            if (obj instanceof Comment) {
                                Comment comment = (Comment) obj;
                                String USER_TYPE = comment.getAuthor().getUserType();
                                contValues.put("tbRenleNixContactsUserType", USER_TYPE);
                            }
                        }

                        // Update the contact batch map
                        batchContacts.put(lastSeenContactSBCode, new ContactEntry(contValues, messageDate));
                    }


                }

                // This parse is not guarded. A non-numeric date throws, and the outer catch drops
                // the message.
                long messageDate = Long.parseLong(message.getMessageDate());
                // The own-message test below compares against the current user's code, so a
                // profile load is requested first when that code is empty.
                if (currentUser.getSbCode().length() == 0) {
                    database.getProfileJson(true);
                }

                // A message is own only when its sender is non-empty and equals the current user's
                // code.
                boolean own = !DisplayFormatUtils.isNullOrEmpty(lastSeenContactSBCode) && (lastSeenContactSBCode.equals(currentUser.getSbCode()));

                if (!own) {
                    int messageType = 7;
                    if (!DisplayFormatUtils.isNullOrEmpty(message.getMessageType())) {
                        try {
                            messageType = Integer.parseInt(message.getMessageType());
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }
                    // type 8 never becomes the top message, type 9 only when allowed
                    boolean skipTopMessage = messageType == 8 || (messageType == 9 && !ChatDatabase.isPushAllowed(message));
                    if (!skipTopMessage) {
                        // Keeps the latest-dated non-own message as the notification source. On
                        // equal dates the earlier one stays.
                        if (topNotOwnContactSharedChatItemDD != null) {
                            if (Long.parseLong(message.getMessageDate()) > Long.parseLong(topNotOwnContactSharedChatItemDD.getMessageDate())) {
                                topNotOwnContactSharedChatItemDD = message;
                            }
                        } else {
                            topNotOwnContactSharedChatItemDD = message;
                        }
                    }
                }

                ArrayList<String> attachments = message.getAttachments();
                ArrayList<AttachmentRecord> attachmentRecords = new ArrayList<>();
                // Only the first attachment is recorded, so AttachNum is always 0 or 1.
                if (attachments.size() > 0) {
                    AttachmentRecord ar = new AttachmentRecord(attachments.get(0),"...",0,0,null,null,0,null,false,null);
                    attachmentRecords.add(ar);
                }

                ContentValues values = new ContentValues();
                values.put("tbRenleNixConversationMsgsChatId", -1);
                values.put("tbRenleNixConversationMsgsSBCode", lastSeenContactSBCode);
                values.put("tbRenleNixConversationMsgsChatSBCode", chatSBCode);
                values.put("tbRenleNixConversationMsgsMessage", message.getMessageText());
                values.put("tbRenleNixConversationMsgsCreatedDate", messageDate);
                if (own) {
                    values.put("tbRenleNixConversationMsgsStatus", 2);
                    values.put("tbRenleNixConversationMsgsAttachStatus", 0);
                } else {
                    values.put("tbRenleNixConversationMsgsStatus", 3);
                    values.put("tbRenleNixConversationMsgsAttachStatus", 2);
                }
                if (bMarkAsRead)
                    values.put("tbRenleNixConversationMsgsRead", 0);
                else
                    values.put("tbRenleNixConversationMsgsRead", 1);

                values.put("tbRenleNixConversationMsgsMessageType", message.getMessageType());
                values.put("tbRenleNixConversationMsgsOwnMessage", own ? 1 : 0);
                values.put("tbRenleNixConversationMsgsAttachNum", attachmentRecords.size());

                //messageId
                String messageId = message.getMessageId();
                // Forwarded messages get a unique id when logged in. The unchanged id is kept in
                // RawMessageId.
                if(message.getMessageFwd()) {
                    if(LegacyApiBridge.isLoggedIn()) {
                        messageId = MediaUtils.makeUniqueName(messageId);
                    }
                }
                values.put("tbRenleNixConversationMsgsMessageId", messageId);
                values.put("tbRenleNixConversationMsgsRawMessageId", message.getMessageId());
                //
                values.put("tbRenleNixConversationMsgsUniqueId", message.getUniqueId());

                values.put("tbRenleNixConversationMsgsMessageSubType", 0);

                values.put("tbRenleNixConversationsExtraOne", message.getMessageFwd() ? 1 : 0);

                values.put("tbRenleNixConversationMsgsIsPending", 0);
                // Reshout columns default to empty. Mentions, when present as a map, overwrite the
                // Bsl column with their JSON.
                values.put("tbRenleNixConversationMsgsReshoutBsl", "");
                values.put("tbRenleNixConversationMsgsReshoutReshouter", "");

                values.put("tbRenleNixConversationsExtraTwo", message.getSbmMetadata());

                Object obj = message.getUserInfo().get("mentions");
                if (obj instanceof Map) {
                    Map<?, ?> temp = (Map<?, ?>) obj;
                    values.put("tbRenleNixConversationMsgsReshoutBsl", new JSONObject(temp).toString());
                }

                // For a comment profile, attachments, likers and watchers are stored as Gson JSON.
                // A null list leaves its column as "".
                obj = message.getUserInfo().get("message_profile");
                if (obj instanceof Comment) {
                    Comment comment = (Comment) obj;
                    String attachments2 = "";
                    String temp = "";
                    String watchers = "";
                    List<SharedFile> attachmentList = comment.getAttachments();
                    if (attachmentList != null) {
                        CommentPayload commentPayload = AttachmentList.toPayload(attachmentList);
                        Gson gsonh = new Gson();
                        attachments2 = gsonh.toJson(commentPayload);
                    }

                    Map<String, String> tempMap = comment.getLikers();
                    if (tempMap != null) {
                        Gson gsonh = new Gson();
                        temp = gsonh.toJson(tempMap);
                    }

                    List<String> watchersList = comment.getWatchers();
                    if (watchersList != null) {
                        Gson gsonh = new Gson();
                        watchers = gsonh.toJson(watchersList);
                    }

                    values.put("tbRenleNixConversationMsgsAttatchmentList", attachments2);
                    values.put("tbRenleNixConversationMsgsLikers", temp);
                    values.put("tbRenleNixConversationMsgsWatchers", watchers);
                }

                //comments
                if (message.getMessageCommentsNum() == null) {
                    values.put("tbRenleNixConversationMsgsCommentNumber", 0);
                    values.put("tbRenleNixConversationMsgsHasUnreadComments", 0);
                } else {
                    int commentsNumber = 0;
                    try {
                        commentsNumber = Integer.parseInt(message.getMessageCommentsNum());
                        if (commentsNumber > 0) {
                            values.put("tbRenleNixConversationMsgsCommentNumber", commentsNumber);
                            values.put("tbRenleNixConversationMsgsHasUnreadComments", 1);
                        } else {
                            values.put("tbRenleNixConversationMsgsCommentNumber", 0);
                            values.put("tbRenleNixConversationMsgsHasUnreadComments", 0);
                        }
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                        values.put("tbRenleNixConversationMsgsCommentNumber", 0);
                        values.put("tbRenleNixConversationMsgsHasUnreadComments", 0);
                    }
                }

                values.put("AttachmentPreviewData", firstElement(message.getAttachmentsData()));

                if (!own) {
                    notOwnNewMessagesBatch.add(values);
                } else {
                    ownNewMessagesBatch.add(values);
                }

                Logger2.debug("msgDate: " + messageDate + ", lastRecvDate: " + lastDDTimestamp + ", own: " + own + ", msg: " + message.getMessageText());
                // only newer messages from other contacts move the last received date
                if (messageDate > lastDDTimestamp && !own)
                    lastDDTimestamp = messageDate;

            } catch (Exception e) {
                e.printStackTrace();
            }

        }


        //process batch
        String messageText = "";

        // Now iterate over the contacts map to extract values
        for (ContactEntry entry : batchContacts.values()) {
            // With bAlways every collected contact is written. Otherwise only senders not already
            // in the contacts store are written.
            if (!bAlways && !database.getDataSource().contactExists(entry.values.getAsString("tbRenleNixContactsSBCode"))) {
                batch.add(entry.values);
            } else if (bAlways) {
                batch.add(entry.values);
            }
        }

        ContentValues[] values = new ContentValues[batch.size()];
        batch.toArray(values);
        database.bulkInsert(DatabaseContract.Contacts.contentUri, values);

        values = new ContentValues[newMessagesBatch.size()];
        newMessagesBatch.toArray(values);
        database.insertMessages(chatSBCode, values, bNotifyOnDB);

        int notOwnNewMessagesNum = 0;
        // Above 500 rows, non-own messages are inserted in chunks from splitIntoBatches, and the
        // per-chunk counts are summed.
        if (notOwnNewMessagesBatch.size() > 500) {
            List<List<ContentValues>> splitLists = splitIntoBatches(notOwnNewMessagesBatch);
            if (!splitLists.isEmpty()) {
                for(int j=0; j<splitLists.size(); j++) {
                    values = new ContentValues[splitLists.get(j).size()];
                    splitLists.get(j).toArray(values);
                    notOwnNewMessagesNum += database.insertMessages(chatSBCode, values, bNotifyOnDB);
                }
            }
        }else{
            values = new ContentValues[notOwnNewMessagesBatch.size()];
            notOwnNewMessagesBatch.toArray(values);
            notOwnNewMessagesNum = database.insertMessages(chatSBCode, values, bNotifyOnDB);
        }

        int ownNewMessagesNum = 0;
        // Copied separately so the full non-own set can be handed to sync after insertion.
        ContentValues[] notOwnValues = new ContentValues[notOwnNewMessagesBatch.size()];
        notOwnNewMessagesBatch.toArray(notOwnValues);

        if(ownNewMessagesBatch.size()>500){
            List<List<ContentValues>> splitLists = splitIntoBatches(ownNewMessagesBatch);
            if (!splitLists.isEmpty()) {
                for(int j=0; j<splitLists.size(); j++) {
                    values = new ContentValues[splitLists.get(j).size()];
                    splitLists.get(j).toArray(values);
                    ownNewMessagesNum += database.insertMessages(chatSBCode, values, bNotifyOnDB);
                }
            }
        }else{
            values = new ContentValues[ownNewMessagesBatch.size()];
            ownNewMessagesBatch.toArray(values);
            ownNewMessagesNum += database.insertMessages(chatSBCode, values, bNotifyOnDB);
        }

        ContentValues[] ownValues = new ContentValues[ownNewMessagesBatch.size()];
        ownNewMessagesBatch.toArray(ownValues);

        int newMessagesNum = notOwnNewMessagesNum + ownNewMessagesNum;
        Logger2.debug("newMessagesNum: " + newMessagesNum + ", newOwnMessagesNum: " + ownNewMessagesNum + ", newNotOwnMessagesNum: " + notOwnNewMessagesNum);

        // Own and non-own messages are synced separately. Neither is synced without a listener or
        // when the chat's private flag is "1".
        if (ownNewMessagesNum > 0) {
            //sync our messages
            boolean bPrivate = "1".equals(database.getPrivateFlag(chatSBCode));
            if (syncListener != null && !bPrivate) {
                syncListener.syncMessages(ownValues);
            }
        }


        if (notOwnNewMessagesNum > 0) {
            boolean bPrivate = "1".equals(database.getPrivateFlag(chatSBCode));
            if (syncListener != null && !bPrivate) {
                syncListener.syncMessages(notOwnValues);
            }
        }

        // -666 is passed as the new-messages argument when nothing was inserted.
        int newMessagesFlag = newMessagesNum > 0 ? 1 : -666;

        // The last received date is replaced with -666 when no non-own message set it or
        // bookmarkDate is NO_VALUE.
        if (lastDDTimestamp <= 0 || bookmarkDate == NO_VALUE) {
            lastDDTimestamp = -666;
        }

        database.updateConversation(chatSBCode, -1, -666, lastDDTimestamp, null, newMessagesFlag, type);

        // Unread state is measured after the inserts, against the listener's last read date for
        // this chat.
        boolean unreadMsgNumBefore = database.countUnreadMessages(chatSBCode, String.valueOf(syncListener.getLastReadDate(chatSBCode)))>0;
        boolean unreadMsgNum = unreadMsgNumBefore;

        // A notification is considered only when non-own messages were inserted and the caller
        // asked for a status bar notification.
        boolean ok = notOwnNewMessagesNum > 0 && newMessagesNum > 0 && bStatusBarNotification;
        if (ok) {
            switch (type) {
                case "C":
                    // Direct chats: a push when the top message allows it, otherwise a chat
                    // notification with its text. The push is addressed to the last seen sender,
                    // not necessarily the top message's sender.
                    if (notOwnNewMessagesNum > 0 && unreadMsgNum && topNotOwnContactSharedChatItemDD != null) {
                        ok = ChatDatabase.isPushAllowed(topNotOwnContactSharedChatItemDD);
                        if (ok)
                            notifier.notifyPush(lastSeenContactSBCode, ChatDatabase.getPushPayload(topNotOwnContactSharedChatItemDD));
                        else
                            notifier.notifyChat(chatSBCode, topNotOwnContactSharedChatItemDD.getMessageText(), false);
                    }
                    break;

                case "G":
                case "S":
                    if (notOwnNewMessagesNum > 0 && unreadMsgNum) {
                        // Sections keep "S" as the notification type, and groups use "G".
                        String minType = "S".equals(type) ? type : "G";
                        if(topNotOwnContactSharedChatItemDD!=null) {
                            // A blank top message is described by its attachments. If parsing
                            // fails partway, the records built so far are still described. With no
                            // attachment data the text stays "".
                            if (topNotOwnContactSharedChatItemDD.getMessageText() == null || topNotOwnContactSharedChatItemDD.getMessageText().trim().length() == 0) {

                                ArrayList<String> result = topNotOwnContactSharedChatItemDD.getAttachmentsData();
                                ArrayList<AttachmentRecord> structs = new ArrayList<>();

                                if (result.size() > 0) {
                                    try {
                                        for (Object datum : result) {
                                            structs.add(buildFileStruct(new JsonBuffer(datum.toString())));
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    String attachmentDescription = AttachmentList.describe(structs);


                                    messageText = attachmentDescription;
                                }
                            } else {
                                messageText = topNotOwnContactSharedChatItemDD.getMessageText();
                            }

                            HashMap<String, String> mentions = ((HashMap<String, String>) topNotOwnContactSharedChatItemDD.getUserInfo().get("mentions"));
                            boolean containsCurrentUser = containsCurrentUser(mentions);

                            notifier.notifyGroup(chatSBCode, topNotOwnContactSharedChatItemDD.getFromSbCode(), messageText, minType, containsCurrentUser);
                        }
                    }
                    break;
                default:
                    break;
            }

        }

        return newMessagesNum;
    }

    // Pairs a pending contact row with the date of the message it came from, so that a newer
    // message from the same sender can replace it.
    class ContactEntry {
        public ContentValues values;
        public long timestamp;

        public ContactEntry(ContentValues values, long timestamp) {
            this.values = values;
            this.timestamp = timestamp;
        }
    }
}
