package com.renlenix.database;

import android.annotation.SuppressLint;
import android.app.NotificationManager;
import android.content.ContentValues;
import android.database.Cursor;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renlenix.application.RenleNixApplication;
import com.renlenix.data.modelData.finalEntities.CommentPayload;
import com.renlenix.desktop.comms.base.SerializableModel;
import com.renlenix.desktop.comms.buffers.JsonBuffer;
import com.renlenix.desktop.comms.generated.structs.ChatMessage;
import com.renlenix.desktop.comms.v2API.compat.LegacyApiBridge;
import com.renlenix.desktop.comms.v2API.compat.LegacyApiCompat;
import com.renlenix.desktop.comms.v2API.generated.events.CommentMessageEvent;
import com.renlenix.desktop.comms.v2API.generated.events.ContactRequestEvent;
import com.renlenix.desktop.utils.DisplayFormatUtils;
import com.renlenix.utils.AppLog;
import commands.CommandBuffer;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import app.attachments.AttachmentList;
import app.messages.AdminDeletion;
import app.messages.BanNotice;
import app.messages.ChatReadNotification;
import app.messages.Command;
import app.messages.CommentMessage;
import messages.ContactRequestCancelNotification;
import messages.ContactRequestNotification;
import app.messages.DescriptionUpdate;
import app.messages.GroupCreated;
import app.messages.GroupInvitationMessage;
import app.messages.MakeAdminEvent;
import app.messages.MeetMissedCall;
import app.messages.MeetingRoomJoin;
import app.messages.MembershipEvent;
import messages.Message;
import app.messages.MessageDeletedEntry;
import app.messages.MessageDeletedInfo;
import messages.MessagesReadNotification;
import app.messages.NameUpdateMessage;
import app.messages.PingMessage;
import app.messages.PpicUpdate;
import app.messages.SessionMessage;
import app.messages.SharedFile;
import app.messages.SharingState;
import app.messages.SharingStatus;
import messages.SimpleNotification;
import app.messages.UnbanNotification;
import app.messages.UserProfile;
import app.messages.UserProfileNotification;
import org.json.JSONObject;

@SuppressLint({"NewApi", "NewApi", "NewApi"})
public class ChatDataStore implements ChatDatabase.SessionListener {
    // The string "notification" is the value of Context.NOTIFICATION_SERVICE.
    private NotificationManager notificationManager = (NotificationManager) RenleNixApplication.getAppContext()
            .getSystemService("notification");
    private CurrentUser currentUser = new CurrentUser(null);
    private ChatDatabase database;

    // Turns one event model into a system ChatMessage with empty text; its details travel as
    // serialized command metadata. Returns null for a null model, for any type not listed, and for
    // any exception outside the per-branch serialize guards, such as a missing group or party. In
    // most branches uniqueId and messageId are both the event's identifier.
    public static ChatMessage buildNotification(SerializableModel model, String userSBCode) {
        if (model == null) return null;
        try {
            // This is the default type for every branch except MessageDeletedEntry.
            String msgType = String.valueOf(9);
            String uniqueId = "";
            String messageId = "";
            String date = "";
            String chatSBCode = "";
            Command cmd = new Command();
            // The message is created before the branches because the deletion and ping branches
            // set fields on it directly.
            ChatMessage cm = new ChatMessage();

            if (model instanceof BanNotice) {
                BanNotice notice = (BanNotice) model;
                uniqueId = notice.getIdentifier();
                messageId = notice.getIdentifier();
                date = notice.getTimestamp();
                chatSBCode = notice.getGroup().getGroupCode();
                cmd.setType(notice.getType());
                // Params list the acting user first only when that user has a non-empty sbCode, so
                // the target's name is at index 0 or 1. The session, membership, admin and
                // deletion branches put the target first instead.
                List<String> params = new ArrayList<>();
                if (notice.getBanner() != null && !DisplayFormatUtils.isNullOrEmpty(notice.getBanner().getSbCode())) {
                    params.add(getFullName(notice.getBanner()));
                }
                params.add(getFullName(notice.getBanned()));
                // A serialization failure only drops "metadata_profile"; the notification is still
                // built.
                try {
                    cmd.setValue("metadata_profile", notice.serialize(new JsonBuffer()));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                cmd.setParams(params);
            } else if (model instanceof UnbanNotification) {
                UnbanNotification notice = (UnbanNotification) model;
                uniqueId = notice.getIdentifier();
                messageId = notice.getIdentifier();
                date = notice.getTimestamp();
                chatSBCode = notice.getGroup().getGroupCode();
                cmd.setType(notice.getType());
                List<String> params = new ArrayList<>();
                if (notice.getUnbanner() != null && !DisplayFormatUtils.isNullOrEmpty(notice.getUnbanner().getSbCode())) {
                    params.add(getFullName(notice.getUnbanner()));
                }
                params.add(getFullName(notice.getUnbanned()));
                try {
                    cmd.setValue("metadata_profile", notice.serialize(new JsonBuffer()));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                cmd.setParams(params);

            } else if (model instanceof SessionMessage) {
                SessionMessage notice = (SessionMessage) model;
                uniqueId = notice.getIdentifier();
                messageId = notice.getIdentifier();
                date = notice.getTimestamp();
                notice.getGuest();
                chatSBCode = notice.getGroup().getGroupCode();
                cmd.setType(notice.getType());
                List<String> params = new ArrayList<>();
                params.add(getFullName(notice.getGuest()));
                if (notice.getHost() != null && !DisplayFormatUtils.isNullOrEmpty(notice.getHost().getSbCode())) {
                    params.add(getFullName(notice.getHost()));
                }
                try {
                    cmd.setValue("metadata_profile", notice.serialize(new JsonBuffer()));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                cmd.setParams(params);
            } else if (model instanceof MembershipEvent) {
                MembershipEvent notice = (MembershipEvent) model;
                uniqueId = notice.getIdentifier();
                messageId = notice.getIdentifier();
                date = notice.getTimestamp();
                notice.getQuitter();
                chatSBCode = notice.getContext().getGroupCode();
                cmd.setType(notice.getType());
                List<String> params = new ArrayList<>();
                params.add(getFullName(notice.getQuitter()));
                if (notice.getKicker() != null && !DisplayFormatUtils.isNullOrEmpty(notice.getKicker().getSbCode())) {
                    params.add(getFullName(notice.getKicker()));
                }
                try {
                    cmd.setValue("metadata_profile", notice.serialize(new JsonBuffer()));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                cmd.setParams(params);
            } else if (model instanceof MakeAdminEvent) {
                MakeAdminEvent notice = (MakeAdminEvent) model;
                uniqueId = notice.getIdentifier();
                messageId = notice.getIdentifier();
                date = notice.getTimestamp();
                notice.getTheNewAdmin();
                chatSBCode = notice.getGroup().getGroupCode();
                cmd.setType(notice.getType());
                List<String> params = new ArrayList<>();
                params.add(getFullName(notice.getTheNewAdmin()));
                if (notice.getAdminGiver() != null && !DisplayFormatUtils.isNullOrEmpty(notice.getAdminGiver().getSbCode())) {
                    params.add(getFullName(notice.getAdminGiver()));
                }
                try {
                    cmd.setValue("metadata_profile", notice.serialize(new JsonBuffer()));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                cmd.setParams(params);
            } else if (model instanceof AdminDeletion) {
                AdminDeletion notice = (AdminDeletion) model;
                uniqueId = notice.getIdentifier();
                messageId = notice.getIdentifier();
                date = notice.getTimestamp();
                notice.getDeletedAdmin();
                chatSBCode = notice.getGroup().getGroupCode();
                cmd.setType(notice.getType());
                List<String> params = new ArrayList<>();
                params.add(getFullName(notice.getDeletedAdmin()));
                if (notice.getAdminDeleter() != null && !DisplayFormatUtils.isNullOrEmpty(notice.getAdminDeleter().getSbCode())) {
                    params.add(getFullName(notice.getAdminDeleter()));
                }
                try {
                    cmd.setValue("metadata_profile", notice.serialize(new JsonBuffer()));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                cmd.setParams(params);
            } else if (model instanceof PpicUpdate) {
                PpicUpdate notice = (PpicUpdate) model;
                uniqueId = notice.getIdentifier();
                messageId = notice.getIdentifier();
                date = notice.getTimestamp();
                notice.getActiveSubject();
                chatSBCode = notice.getContext().getGroupCode();
                cmd.setType(notice.getType());
                List<String> params = new ArrayList<>();
                params.add(getFullName(notice.getActiveSubject()));
                try {
                    cmd.setValue("metadata_profile", notice.serialize(new JsonBuffer()));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                cmd.setParams(params);
            } else if (model instanceof NameUpdateMessage) {
                NameUpdateMessage notice = (NameUpdateMessage) model;
                uniqueId = notice.getIdentifier();
                messageId = notice.getIdentifier();
                date = notice.getTimestamp();
                notice.getUser();
                chatSBCode = notice.getGroup().getGroupCode();
                cmd.setType(notice.getType());
                List<String> params = new ArrayList<>();
                params.add(getFullName(notice.getUser()));
                try {
                    cmd.setValue("metadata_profile", notice.serialize(new JsonBuffer()));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                cmd.setParams(params);
            } else if (model instanceof DescriptionUpdate) {
                DescriptionUpdate notice = (DescriptionUpdate) model;
                uniqueId = notice.getId();
                messageId = notice.getId();
                date = notice.getTimestamp();
                notice.getActiveUser();
                chatSBCode = notice.getGroup().getGroupCode();
                cmd.setType(notice.getType());
                List<String> params = new ArrayList<>();
                params.add(getFullName(notice.getActiveUser()));
                try {
                    cmd.setValue("metadata_profile", notice.serialize(new JsonBuffer()));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                cmd.setParams(params);
            } else if (model instanceof MessageDeletedInfo) {
                MessageDeletedInfo notice = (MessageDeletedInfo) model;
                // Deletions made within a day of the original message are flagged as ignored
                long timePassed = Long.parseLong(notice.getTimestamp()) - Long.parseLong(notice.getMessage().getDate());
                if (timePassed < 86400000L) {
                    cm.getUserInfo().put("ignore", Boolean.TRUE);
                }
                uniqueId = notice.getIdentifier();
                messageId = notice.getIdentifier();
                date = notice.getTimestamp();
                notice.getUser();
                try {
                    cmd.setValue("metadata_profile", notice.serialize(new JsonBuffer()));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                // The group code is resolved against the viewing user's code, so the same event
                // can map to different chats for different users.
                chatSBCode = LegacyApiCompat.resolveGroupCode(notice.getContext(), userSBCode);
                cmd.setType(notice.getType());
                List<String> params = new ArrayList<>();
                params.add(getFullName(notice.getUser()));
                cmd.setParams(params);
            } else if (model instanceof MessageDeletedEntry) {
                MessageDeletedEntry notice = (MessageDeletedEntry) model;
                uniqueId = notice.getIdentifier();
                // Unlike the other branches, messageId here is the deleted message's id, while
                // uniqueId stays the event's identifier.
                messageId = notice.getMessage().getMessageId();
                // This is the only branch that overrides the default message type.
                msgType = String.valueOf(8);
                date = notice.getTimestamp();
                notice.getUser();
                chatSBCode = LegacyApiCompat.resolveGroupCode(notice.getContext(), userSBCode);
                cmd.setType(notice.getType());
                List<String> params = new ArrayList<>();
                params.add(getFullName(notice.getUser()));
                try {
                    cmd.setValue("metadata_profile", notice.serialize(new JsonBuffer()));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                cmd.setParams(params);
                // The sender fields describe the creator of the deleted message, not the user who
                // deleted it.
                cm.setFromSbCode(notice.getMessage().getCreator().getSbCode());
                cm.setUserName(getFullName(notice.getMessage().getCreator()));
                cm.setUserLastName(notice.getMessage().getCreator().getLastName());
                cm.setUserCompanyId(notice.getMessage().getCreator().getCompanyId());
                cm.setUserCompanyName(notice.getMessage().getCreator().getCompanyName());
                cm.setCompanyVisualId(notice.getMessage().getCreator().getCompanyVisualId());
                cm.setUserProfilePicMd5(notice.getMessage().getCreator().getProfilePicId());
            } else if (model instanceof PingMessage) {
                PingMessage notice = (PingMessage) model;
                uniqueId = notice.getIdentifier();
                messageId = notice.getIdentifier();
                date = notice.getTimestamp();
                chatSBCode = getConversationPeer(notice);
                cmd.setType(notice.getType());
                List<String> params = new ArrayList<>();
                params.add(getFullName(notice.getSender()));
                // The second param is the raw sbCode, not a display name.
                params.add(notice.getSender().getSbCode());
                try {
                    cmd.setValue("metadata_profile", notice.serialize(new JsonBuffer()));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                cmd.setParams(params);
                cm.setFromSbCode(notice.getSender().getSbCode());
            } else if (model instanceof GroupCreated) {
                GroupCreated notice = (GroupCreated) model;
                uniqueId = notice.getIdentifier();
                messageId = notice.getIdentifier();
                date = notice.getTimestamp();
                notice.getCreator();
                chatSBCode = notice.getGroup().getGroupCode();
                cmd.setType(notice.getType());
                List<String> params = new ArrayList<>();
                params.add(getFullName(notice.getCreator()));
                try {
                    cmd.setValue("metadata_profile", notice.serialize(new JsonBuffer()));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                cmd.setParams(params);
            } else if (model instanceof MeetingRoomJoin) {
                MeetingRoomJoin notice = (MeetingRoomJoin) model;
                uniqueId = notice.getId();
                messageId = notice.getId();
                date = notice.getTimestamp();
                // The chat code is the context's own code when set. Otherwise it is whichever
                // party is not the current user, and the passive party when the active one is the
                // user. A null active-party code throws, and the outer catch returns null.
                chatSBCode = notice.getContext().getSbCode() != null ?
                        notice.getContext().getSbCode() :
                        !notice.getContext().getActiveParty().getSbCode().equals(userSBCode) ?
                                notice.getContext().getActiveParty().getSbCode() :
                                notice.getContext().getPassiveParty().getSbCode();
                cmd.setType(notice.getType());
                List<String> params = new ArrayList<>();
                params.add(getFullName(notice.getActiveUser()));
                try {
                    cmd.setValue("metadata_profile", notice.serialize(new JsonBuffer()));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                cmd.setParams(params);
            } else if (model instanceof MeetMissedCall) {
                MeetMissedCall notice = (MeetMissedCall) model;
                uniqueId = notice.getIdentifier();
                messageId = notice.getIdentifier();
                date = notice.getTimestamp();
                // The passive subject is used unless it is the current user, in which case the
                // active subject is used.
                chatSBCode = !notice.getPassiveSubject().getSbCode().equals(userSBCode) ?
                        notice.getPassiveSubject().getSbCode() :
                        notice.getActiveSubject().getSbCode();
                cmd.setType(notice.getType());
                List<String> params = new ArrayList<>();
                params.add(getFullName(notice.getActiveSubject()));
                try {
                    cmd.setValue("metadata_profile", notice.serialize(new JsonBuffer()));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                cmd.setParams(params);
            } else if (model instanceof SharingState) {
                SharingState notice = (SharingState) model;
                uniqueId = notice.getIdentifier();
                messageId = notice.getIdentifier();
                date = notice.getTimestamp();
                chatSBCode = notice.getContext().getSbCode() != null ?
                        notice.getContext().getSbCode() :
                        !notice.getContext().getActiveParty().getSbCode().equals(userSBCode) ?
                                notice.getContext().getActiveParty().getSbCode() :
                                notice.getContext().getPassiveParty().getSbCode();
                cmd.setType(notice.getType());
                List<String> params = new ArrayList<>();
                params.add(getFullName(notice.getUser()));
                // As in the ping branch, the user's sbCode follows the name.
                params.add(notice.getUser().getSbCode());
                try {
                    cmd.setValue("metadata_profile", notice.serialize(new JsonBuffer()));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                cmd.setParams(params);
            } else if (model instanceof SharingStatus) {
                SharingStatus notice = (SharingStatus) model;
                uniqueId = notice.getIdentifier();
                messageId = notice.getIdentifier();
                date = notice.getTimestamp();
                chatSBCode = notice.getContext().getSbCode() != null ?
                                     notice.getContext().getSbCode() :
                                     !notice.getContext().getActiveParty().getSbCode().equals(userSBCode) ?
                                                notice.getContext().getActiveParty().getSbCode() :
                                                notice.getContext().getPassiveParty().getSbCode();
                cmd.setType(notice.getType());
                List<String> params = new ArrayList<>();
                params.add(getFullName(notice.getUser()));
                try {
                    cmd.setValue("metadata_profile", notice.serialize(new JsonBuffer()));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                cmd.setParams(params);
            } else {
                return null;
            }

            // These common fields are applied after the branch, so every branch must leave
            // chatSBCode, uniqueId, messageId and date assigned.
            cm.setGsbCode(chatSBCode);
            cm.setUniqueId(uniqueId);
            cm.setMessageId(messageId);
            cm.setMessageDate(date);
            cm.setMessageText("");
            cm.setMessageType(msgType);
            // The attachment lists are set to empty lists, not null.
            cm.setAttachments(new ArrayList<>());
            cm.setAttachmentsData(new ArrayList<>());
            // The command is copied into a CommandBuffer so it can be serialized into the JSON
            // metadata string.
            CommandBuffer bCmd = new CommandBuffer();
            bCmd.setParams(cmd.getParams());
            bCmd.setType(cmd.getType());
            bCmd.setValues(cmd.getValues());
            cm.setSbmMetadata(bCmd.serialize(new JsonBuffer()));
            return cm;
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }


    // Loads every stored notification into a map of notificationId to [fromSbCode, type], then
    // removes the ids each event accounts for. Only contact requests, contact request cancels and
    // group invitations remove their id. Whatever is left in the map when the events are done is
    // deleted in the final loop.
    private void handleNotificationEvents(List<SerializableModel> events) {
        Cursor cursor = database.queryNotifications(true);
        Map<String, List<String>> mapNotifications = new HashMap<>();
        if (cursor != null && cursor.moveToFirst()) {
            do {
                String fromSbCode = cursor.getString(cursor.getColumnIndex("tbRenleNixNotificationTableFromSBCode"));
                String notificationId = cursor.getString(cursor.getColumnIndex("tbRenleNixNotificationTableNotificationId"));
                String notificationType = cursor.getString(cursor.getColumnIndex("tbRenleNixNotificationTableNotificationType"));

                List<String> list = new ArrayList<>();
                list.add(fromSbCode);
                list.add(notificationType);
                // If two rows share a notificationId, the later row overwrites the earlier one, so
                // only one sender per id takes part in the cleanup.
                mapNotifications.put(notificationId, list);
            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }
        for (SerializableModel serializableModel : events) {
            // Each event has its own try, so one malformed event is logged and skipped without
            // stopping the rest or the cleanup loop.
            try {
                if (serializableModel instanceof ContactRequestNotification) {
                    ContactRequestNotification notification = (ContactRequestNotification) serializableModel;
                    UserProfileNotification data = notification.getData();
                    ContactRequestEvent legacy = new ContactRequestEvent();
                    legacy.setData(data);
                    // The contact request is wrapped in the legacy event type before it is stored
                    // under its notification id.
                    storeIncomingSpot(LegacyApiCompat.toGroupEvent(legacy), notification.getNotificationId());
                    mapNotifications.remove(notification.getNotificationId());
                } else if (serializableModel instanceof ContactRequestCancelNotification) {
                    ContactRequestCancelNotification cancelNotification = (ContactRequestCancelNotification) serializableModel;
                    String userSbCode = cancelNotification.getData().getUser().getSbCode();
                    // A cancel clears both the notification rows and the entries for the
                    // requesting user, along with its bridge key and the system notification.
                    database.deleteNotificationsFrom(userSbCode);
                    database.deleteNotificationEntries(userSbCode);
                    LegacyApiBridge.getInstance().setUserKey(cancelNotification.getNotificationId(), null);
                    notificationManager.cancel(651651651);
                    mapNotifications.remove(cancelNotification.getNotificationId());
                } else if (serializableModel instanceof GroupInvitationMessage) {
                    GroupInvitationMessage invite = (GroupInvitationMessage) serializableModel;
                    insertGroupSpot(
                            LegacyApiCompat.publicFlag(invite.getData().getGroup().isPublic()),
                            invite.getData().getGroup().getGroupCode(),
                            invite.getData().getUser().getSbCode(),
                            invite.getData().getGroup().getName(),
                            invite.getData().getGroup().getDescription(),
                            invite.getData().getGroup().getMode(),
                            LegacyApiCompat.toGroupModeCode(invite.getData().getGroup().getMode()),
                            LegacyApiCompat.toIntercomsCode(invite.getData().getGroup().isIntercoms()),
                            invite.getData().getGroup().getCategory(),
                            invite.getNotificationId());
                    mapNotifications.remove(invite.getNotificationId());
                } else if (serializableModel instanceof CommentMessage) {
                    CommentMessage commentMessage = (CommentMessage) serializableModel;
                    // Only the first chat code is used. An empty list throws, and this event is
                    // then skipped.
                    updateCommentCount(
                            commentMessage.getData().getFromUser().getSbCode(),
                            commentMessage.getData().getChatCodes().get(0),
                            commentMessage.getData().getMessage().getMessageId(),
                            String.valueOf(commentMessage.getData().getMessage().getCommentNum()));
                    // The bridge key is cleared only for persistent notifications. This branch
                    // leaves the id in the map, so a stored row with the same id is removed by the
                    // cleanup loop.
                    if (commentMessage.isPersistent()) {
                        LegacyApiBridge.getInstance().setUserKey(commentMessage.getNotificationId(), null);
                    }
                } else if (serializableModel instanceof SimpleNotification) {
                    SimpleNotification simpleNotification = (SimpleNotification) serializableModel;
                    if (simpleNotification.isPersistent()) {
                        LegacyApiBridge.getInstance().setUserKey(simpleNotification.getNotificationId(), null);
                    }
                } else if (serializableModel instanceof MessagesReadNotification) {
                    MessagesReadNotification readNotification = (MessagesReadNotification) serializableModel;
                    if (readNotification.isPersistent()) {
                        LegacyApiBridge.getInstance().setUserKey(readNotification.getNotificationId(), null);
                    }
                    // Messages are marked read up to the given time before the conversation status
                    // is set.
                    database.markMessagesRead(
                            readNotification.getData().getUser().getSbCode(),
                            readNotification.getData().getReadTime());
                    database.setConversationStatus(
                            readNotification.getData().getUser().getSbCode(),
                            2);
                } else if (serializableModel instanceof ChatReadNotification) {
                    ChatReadNotification chatRead = (ChatReadNotification) serializableModel;
                    if (chatRead.isPersistent()) {
                        LegacyApiBridge.getInstance().setUserKey(chatRead.getNotificationId(), null);
                    }
                    database.setConversationLastReadDate(
                            chatRead.getData().getUser().getSbCode(),
                            chatRead.getData().getReadTime());
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        // Stored notifications left unmatched by the incoming events are cleared
        for (String notificationId : mapNotifications.keySet()) {
            List<String> notificationData = mapNotifications.get(notificationId);
            String fromSbCode = notificationData.get(0);
            int notificationType = Integer.valueOf(notificationData.get(1));
            // This deletes every stored notification from that sender, not just the one with this
            // id.
            database.deleteNotificationsFrom(fromSbCode);
            // Only stored types 2 and 7 also cancel the system notification. It uses the same id
            // as the cancel branch above.
            if (notificationType == 2 || notificationType == 7) {
                notificationManager.cancel(651651651);
            }
        }
    }

    // A database failure for one code is logged, and the loop moves on to the next code.
    private void clearNotifications(List<String> list) {
        for (String fromSBCode : list) {
            try {
                database.deleteNotificationsFrom(fromSBCode);
                database.deleteNotificationEntries(fromSBCode);
            } catch (Exception ex) {
                AppLog.error("Unexpected Exception: Failure accessing data base, msg: " + ex.getLocalizedMessage() + ", 304");
            }
        }
    }

    // Never returns null. A null or empty input gives an empty list, models that build to null are
    // dropped, and input order is kept.
    public static List<ChatMessage> buildNotifications(List<SerializableModel> events, String userSBCode) {
        List<ChatMessage> ret = new ArrayList<>();
        if ((events != null) && (!events.isEmpty())) {
            for (SerializableModel model : events) {
                ChatMessage cm = buildNotification(model, userSBCode);
                if (cm != null) {
                    ret.add(cm);
                }
            }
        }
        return ret;
    }

    // Writes one comment row per message in a single chunked bulk insert under commentMsgId. An
    // empty list inserts an empty array.
    private void saveComments(String commentMsgId, List<Message> comments) {
        ContentValues[] cvArray = new ContentValues[comments.size()];
        CurrentUser currentUser = new CurrentUser(null);
        for (int i = 0; i < comments.size(); i++) {
            ContentValues values = new ContentValues();
            Message comment = comments.get(i);
            String creatorCode = comment.getCreator().getSbCode();
            long dateMs = 0;
            try {
                // An unparseable date is stored as 0.
                dateMs = Long.parseLong(comment.getDate());
            } catch (NumberFormatException ex) {
            }
            // Set to 1 only when the creator's code equals the session user's id.
            int isOwnComment = Objects.equals(currentUser.getUserId(), creatorCode) ? 1 : 0;
            String json = "";
            try {
                List<SharedFile> files = comment.getAttachments();
                // Null attachments, or any conversion failure, leave the column as an empty
                // string; mentions behave the same way.
                if (files != null) {
                    CommentPayload model = AttachmentList.toModelFromCache(files);
                    json = new Gson().toJson(model);
                }
            } catch (Exception ex) {
            }
            String mentions = "";
            try {
                mentions = new JSONObject(comment.getMentions()).toString();
            } catch (Exception ex2) {
            }
            values.put("tbRenleNixCommentsCommentMsgId", commentMsgId);
            values.put("tbRenleNixCommentsSbcodeCreator", creatorCode);
            values.put("tbRenleNixCommentsCommentId", comment.getMessageId());
            values.put("tbRenleNixCommentsCommentUniqueId", comment.getUniqueId());
            values.put("tbRenleNixCommentsCommentText", comment.getText());
            values.put("tbRenleNixCommentsCreatedDate", dateMs);
            // Every saved comment gets status 1.
            values.put("tbRenleNixCommentsStatus", 1);
            values.put("tbRenleNixCommentsIsOwnComment", isOwnComment);
            // The forward flag is stored as the text "true" or "false", not as an integer.
            values.put("tbRenleNixCommentsIsForwardedComment", String.valueOf(comment.isForward()));
            values.put("tbRenleNixCommentsAttachmentList", json);
            values.put("tbRenleNixCommentsMentions", mentions);
            cvArray[i] = values;
        }
        database.bulkInsertChunked(DatabaseContract.Comments.CONTENT_URI, cvArray);
    }

    // Builds a local comment attributed to the current session user, with empty attachments and
    // mentions. If a step throws, the partly filled Message is still returned.
    private Message buildComment(CommentMessageEvent data) {
        Message comment = new Message();
        try {
            comment.setMessageId(data.getMessageId());
            comment.setUniqueId(data.getUniqueId());
            CurrentUser uSession = new CurrentUser(null);
            UserProfile creator = new UserProfile();
            creator.setSbCode(uSession.getUserId());
            creator.setName(uSession.getFirstName());
            creator.setLastName(uSession.getLastName());
            comment.setCreator(creator);
            comment.setDate(String.valueOf(data.getDate()));
            comment.setText(data.getText());
            comment.setAttachments(new ArrayList<>());
            comment.setMentions(new HashMap<>());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return comment;
    }


    // When update is true, the result is that of the contact type update, and the delete result is
    // discarded.
    private boolean markDeleted(String fromSbCode, boolean update) {
        boolean rc = database.deleteNotificationsFrom(fromSbCode);
        if (update) {
            rc = database.updateContactType(fromSbCode, 1);
        }
        return rc;
    }
    private void updateCommentCount(String fromSbCode, String chatSbCode, String messageId, String comments) {
        AppLog.debug("messageId: " + messageId + ", ChatSBCode: " + chatSbCode + ", FromSBCode: " + fromSbCode + " comments: " + comments);
        try {
            // Events from the current user pass an offset of -1; all others pass +1. A non-numeric
            // count or a null sender code is caught and logged.
            int offset = 1;
            if (fromSbCode.equals(currentUser.getUserId())) {
                offset = -1;
            }
            int rc = database.updateMessageComments(messageId, Integer.valueOf(comments), offset);
            AppLog.debug("comments updated in " + rc + " messages");
        } catch (Exception ex) {
            ex.printStackTrace();
            AppLog.error("Exception " + ex.getLocalizedMessage() + ", msg: " + ex.getMessage() + ", 3");
        }
    }

    // The preference holds a JSON map of group code to a Long. Removing the last entry clears the
    // preference to an empty string and stops the location service. An absent code rewrites the
    // map unchanged, and an empty preference does nothing.
    private void removeStoredEntry(String groupCode) {
        String pref = AppSettings.getShareTimeLocation();
        Gson gson = new Gson();
        if (pref != null && !pref.isEmpty()) {
            Type type = new TypeToken<HashMap<String, Long>>() {
            }.getType();
            HashMap<String, Long> groupList = gson.fromJson(pref, type);
            groupList.remove(groupCode);

            if (groupList.isEmpty()) {
                AppSettings.setShareTimeLocation("");
                stopLocationService();
            } else {
                AppSettings.setShareTimeLocation(gson.toJson(groupList));
            }
        }
    }


}
