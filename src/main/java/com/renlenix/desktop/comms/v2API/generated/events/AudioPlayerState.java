/*
 * Maps the text under a buffer's "type" key to one of eighteen message model classes, then builds
 * that model from the same buffer. ChatMetadataNotification passes an instance of this parser to
 * SerializableModel.parseValue when it reads its "data" entry, so this mapping decides which
 * concrete model that field holds.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import app.messages.CommentNotification;
import app.messages.DescriptionUpdate;
import app.messages.AdminDeletion;
import app.messages.BanNotice;
import app.messages.GroupCreated;
import app.messages.MakeAdminEvent;
import app.messages.MeetMissedCall;
import app.messages.MeetingRoomJoin;
import app.messages.MembershipEvent;
import app.messages.MessageDeletedEntry;
import app.messages.MessageDeletedInfo;
import app.messages.NameUpdateMessage;
import app.messages.PingMessage;
import app.messages.PpicUpdate;
import app.messages.SessionMessage;
import app.messages.SharingState;
import app.messages.SharingStatus;
import app.messages.UnbanNotification;
import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.ModelParser;
import com.renlenix.desktop.comms.base.SerializableModel;

// Builds the model matching the "type" entry of the buffer, or null for unknown types.
class AudioPlayerState implements ModelParser {

  /**
   * Returns null for a null buffer, and also for a type that no branch matches. Otherwise the
   * chosen model's constructor reads the rest of the buffer, and any exception it throws reaches
   * the caller unchanged.
   */
  @Override public SerializableModel parse(DataBuffer buffer) throws Exception {
    if (buffer == null) return null;
    // This stays null unless a branch below matches, which is how unknown types end up as a null
    // return.
    SerializableModel result = null;
    String type = buffer.getText("type");
    // The comparison is exact and case-sensitive, so "ping" or "PING " match nothing and give
    // null.
    if (type.equals("PING")) {
      result = new PingMessage(buffer);
    } else if (type.equals("BAN")) {
      result = new BanNotice(buffer);
    } else if (type.equals("UNBAN")) {
      result = new UnbanNotification(buffer);
    } else if (type.equals("JOIN")) {
      // Each type text is tied to exactly one class. Because the keys are distinct, a new type
      // needs one more branch, and it can go anywhere in the chain.
      result = new SessionMessage(buffer);
    } else if (type.equals("LEAVE")) {
      result = new MembershipEvent(buffer);
    } else if (type.equals("MAKE_ADMIN")) {
      result = new MakeAdminEvent(buffer);
    } else if (type.equals("DEL_ADMIN")) {
      result = new AdminDeletion(buffer);
    } else if (type.equals("PPIC_UPDATE")) {
      result = new PpicUpdate(buffer);
    } else if (type.equals("NAME_UPDATE")) {
      result = new NameUpdateMessage(buffer);
    } else if (type.equals("DESC_UPDATE")) {
      result = new DescriptionUpdate(buffer);
    } else if (type.equals("MESSAGE_DELETED_ENTRY")) {
      result = new MessageDeletedEntry(buffer);
    } else if (type.equals("MESSAGE_DELETED_INFO")) {
      result = new MessageDeletedInfo(buffer);
    } else if (type.equals("GROUP_CREATED")) {
      result = new GroupCreated(buffer);
    } else if (type.equals("COMMENT_NOTIF")) {
      result = new CommentNotification(buffer);
    } else if (type.equals("JOINS_MEETING_ROOM")) {
      result = new MeetingRoomJoin(buffer);
    } else if (type.equals("MEET_MISSED_CALL")) {
      result = new MeetMissedCall(buffer);
    } else if (type.equals("STARTED_SHARING_LL")) {
      // The two sharing types build different classes: SharingState for the started type and
      // SharingStatus for the stopped one.
      result = new SharingState(buffer);
    } else if (type.equals("STOPPED_SHARING_LL")) {
      result = new SharingStatus(buffer);
    }
    return result;
  }
}
