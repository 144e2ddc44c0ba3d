package com.renlenix.database;

import android.annotation.SuppressLint;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.net.Uri;
import app.messages.Command;
import app.messages.CommentNotification;
import app.messages.MeetMissedCall;
import app.messages.MessageDeletedInfo;
import app.messages.PingMessage;
import model.UserProfile;

import attachments.AttachmentMapper;

import com.google.gson.Gson;
import com.renlenix.data.common.MediaUtils;
import com.renlenix.data.filesystem.LocalFiles;
import com.renlenix.data.modelData.finalEntities.CommentPayload;
import com.renlenix.data.notifications.NotificationHelper;
import com.renlenix.database.entitiesDB.CommentsData;
import com.renlenix.database.mappers.CommentsCursorMapper;
import com.renlenix.desktop.comms.base.BaseEvent;
import com.renlenix.desktop.comms.base.SerializableModel;
import com.renlenix.desktop.comms.buffers.JsonBuffer;
import com.renlenix.desktop.comms.generated.events.RegisterAccountRequest;
import com.renlenix.desktop.comms.generated.events.RegisterAccountV2;
import com.renlenix.desktop.comms.generated.structs.AttachmentRecord;
import com.renlenix.desktop.comms.generated.structs.ChatMessage;
import com.renlenix.desktop.comms.generated.structs.CompanyEntry;
import com.renlenix.desktop.comms.generated.structs.Notification2;
import com.renlenix.desktop.comms.generated.structs.UserProfile3;
import com.renlenix.desktop.comms.generated.structs.UserProfile4;
import com.renlenix.desktop.comms.v2API.compat.H1ProfileHolder;
import com.renlenix.desktop.comms.v2API.compat.LegacyApiBridge;
import com.renlenix.desktop.comms.v2API.compat.LegacyApiCompat;
import com.renlenix.desktop.comms.v2API.compat.ProfileHolderC;
import com.renlenix.desktop.comms.v2API.compat.XProfileHolder;
import com.renlenix.desktop.comms.v2API.generated.events.MarkChatAsOpenRequest;
import com.renlenix.desktop.comms.v2API.generated.events.MarkMessageAsRequest;
import com.renlenix.desktop.utils.DisplayFormatUtils;
import com.renlenix.service.NotificationHandler;
import com.renlenix.utils.AppLog;
import com.renlenix.utils.CounterUtils;
import com.renlenix.utils.FileUtils;
import com.renlenix.utils.HashUtils;
import com.renlenix.utils.StringCipher;

import org.json.JSONObject;

import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.crypto.NoSuchPaddingException;

@SuppressLint({"NewApi", "NewApi", "NewApi"})
public class ChatDataStore implements ChatDatabase.StoreListener {

    private ChatDatabase database;
    private NotificationHandler notifier;
    private volatile String currentChatCode = "";
    private CurrentUser currentUser = new CurrentUser(null);
    /**
     * Identifiers of events that were already notified.
     **/
    private final Map<String, Boolean> chatFlags = new HashMap<String, Boolean>();

    // Returns true only for deletions and comments. Pings and missed calls return false even when
    // a notification was shown, and any exception is logged and also gives false.
    private boolean handleEventNotification(SerializableModel baseEvent) {
        try {
            if (baseEvent instanceof MessageDeletedInfo) {
                MessageDeletedInfo notify = (MessageDeletedInfo) baseEvent;
                if (notify.getMessageRef().isComment()) {
                    database.markCommentAsDeleted(notify.getMessageRef().getUniqueId(), getFullName(notify.getDeletedBy()));
                } else {
                    // The preview is refreshed only when a group code resolves and at least one
                    // row was actually marked deleted.
                    String orderId = LegacyApiCompat.resolveGroupCode(notify.getMessageId(), database.getOwnSbCode());
                    if (orderId != null && database.markMessageDeleted(notify.getMessageRef().getUniqueId(),
                            getFullName(notify.getDeletedBy())) > 0) {
                        database.updateLastMessagePreview(orderId);
                    }
                }
                return true;
            } else if (baseEvent instanceof CommentNotification) {
                // incoming comment!
                CommentNotification notify = (CommentNotification) baseEvent;

                String name = notify.getComment().getName();
                String uniqueId = notify.getComment().getSpotHashId();
                String commentId = String.valueOf(notify.getComment().getCommentId());

                updateCommentCount(name, null, uniqueId, commentId);

                return true;

            } else if (baseEvent instanceof PingMessage) {
                PingMessage notify = (PingMessage) baseEvent;
                // Pings sent by the current user never raise a notification.
                if (!notify.getSender().getSbCode().equals(currentUser.getSbCode())) {
                    String sbCode = getConversationPeer(notify);
                    ChatMessage cm = buildNotification(notify, currentUser.getSbCode());
                    Command cmd = new Command(new JsonBuffer(cm.getPayload()));
                    String text = ChatDatabase.notificationText(cmd);

                    // The default of -1 means a missing or non-numeric session date suppresses the
                    // notification, because only a positive lastRead lets the check through.
                    long lastRead = -1;
                    try {
                        lastRead = Long.parseLong(database.getLastSessionDate());
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    if (lastRead > 0) {
                        // The comparison is strict, so an event stamped exactly at the last
                        // session date is not treated as new. A non-numeric event timestamp throws
                        // here and is caught below, so the method returns false.
                        boolean newarrival = lastRead < Long.parseLong(notify.getTimestamp());

                        // A ping or missed call is shown only once per identifier for the life of
                        // this instance. Nothing here removes entries from chatFlags, so a
                        // repeated event with the same identifier stays silent.
                        Boolean inst = chatFlags.get(notify.getIdentifier());
                        if (newarrival == true && inst == null) {
                            this.notifier.notifyPing(sbCode, text);
                            chatFlags.put(notify.getIdentifier(), true);
                        }
                    }
                }
            } else if (baseEvent instanceof MeetMissedCall) {
                MeetMissedCall notify = (MeetMissedCall) baseEvent;
                // A missed call notifies only when the current user is the passive subject.
                if (notify.getPassiveSubject().getSbCode().equals(currentUser.getSbCode())) {
                    long lastRead = -1;
                    try {
                        lastRead = Long.parseLong(database.getLastSessionDate());
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    if (lastRead > 0) {
                        boolean newarrival = lastRead < Long.parseLong(notify.getTimestamp());

                        Boolean inst = chatFlags.get(notify.getIdentifier());
                        if (newarrival == true && inst == null) {
                            NotificationHelper.showMissedCallNotification(notify.getActiveSubject());
                            ChatMessage cm = buildNotification(notify, currentUser.getSbCode());
                            Command cmd = new Command(new JsonBuffer(cm.getPayload()));
                            ChatDatabase.notificationText(cmd);
                            chatFlags.put(notify.getIdentifier(), true);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Copies a stored message into a conversation and returns the row id of the new message.
     **/
    private Long insertForwardedMessage(String groupCode,
                                        String msgId,
                                        String sbcode,
                                        String convType,
                                        long orderId,
                                        String customTranslation) {
        Cursor toForward = database.queryMessageByRawId(msgId);
        // An unknown message id yields null, and nothing is inserted.
        if (!toForward.moveToFirst()) {
            if (!toForward.isClosed()) toForward.close();
            return null;
        }
        String text = toForward.getString(3);
        String userInfo = toForward.getString(15);
        int commentNumber = 0;
        Boolean hasUnreadComments;
        try {
            if (LegacyApiBridge.isLoggedIn()) {
                // Comment columns are looked up by name. A missing column makes getColumnIndex
                // return -1, and the read then throws. That lands in the catch, which leaves
                // hasUnreadComments null.
                commentNumber = toForward.getInt(toForward.getColumnIndex("tbRenleNixConversationMsgsCommentNumber"));
                hasUnreadComments = toForward.getInt(toForward.getColumnIndex("tbRenleNixConversationMsgsHasUnreadComments")) != 0;
            } else {
                hasUnreadComments = null;
                commentNumber = 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
            hasUnreadComments = null;
        }

        ArrayList<AttachmentRecord> attachments = new ArrayList<AttachmentRecord>();
        if (toForward.getInt(11) > 0) { // hasAttachments
            AttachmentRecord d1 = new AttachmentRecord("test", "toast", 0, 0, null, null, 0, null, false, null);
            attachments.add(d1);
        }

        if (!toForward.isClosed()) toForward.close();

        String orgId = MediaUtils.lastPathSegment(msgId);
        // A custom translation replaces only the second text argument. The first text argument
        // always carries the stored text.
        String msgText2 = customTranslation != null ? customTranslation : text;

        String hashData = database.hashForFileName(orgId);
        // A non-numeric convType throws NumberFormatException here, and it reaches the caller.
        Uri uri = database.insertMessageAlt(currentUser.getSbCode(), groupCode, text, userInfo,
                orderId, 0, 0, Integer.parseInt(convType), orgId, sbcode, 1, attachments, false, false, false, hashData, false, msgText2, commentNumber, hasUnreadComments);

        if (uri == null) {
            AppLog.error("FORWARD_MESSAGE ---- Could not insert msg!, 3");
            return null;
        }
        // The row id is the second path segment of the returned Uri. For example, a path
        // /messages/42 gives 42. A non-numeric segment makes Long.valueOf throw.
        List<String> segments = uri.getPathSegments();
        String strId = segments.get(1);
        AppLog.debug("FORWARD_MESSAGE, strId: " + strId);

        return Long.valueOf(strId);
    }

    private int handleEvents(List<SerializableModel> events) {
        int handled = 0;
        // A null list counts as zero. Only events the handler reports as handled are counted.
        if (events == null) {
            return 0;
        }
        for (SerializableModel event : events) {
            if (handleEventNotification(event)) {
                handled++;
            }
        }
        return handled;
    }

    private void notifyMessageStatus(String groupId,
                                     long rowId,
                                     String strId,
                                     boolean read,
                                     String orgId) {
        AppLog.verbose("sbcode: " + groupId + ", messageId: " + strId);
        String messageId = null;
        // A logged-in session uses the unique-name form of the id. Long.valueOf(orgId) throws on a
        // null or non-numeric orgId.
        if (LegacyApiBridge.isLoggedIn()) {
            messageId = com.renlenix.data.common.MediaUtils.makeUniqueName(strId);
        } else messageId = strId;

        if (read) {
            database.markMessageRead(groupId, rowId, messageId, Long.valueOf(orgId), false);
        } else {
            database.markMessageUnread(groupId, rowId, messageId, Long.valueOf(orgId), false);
        }
    }

    private void storeUserProfile(H1ProfileHolder profile) {
        UserProfile4 user = profile.getProfile();

        try {
            String lastLogin = "";
            String userType = "";

            // If info is non-empty but lacks "last_phone_login", get returns null, so lastLogin
            // becomes null rather than "".
            if (!user.getInfo().isEmpty()) {
                lastLogin = (String) user.getInfo().get("last_phone_login");
            }
            if (profile.getProfile().getInfo().containsKey("user_type")) {
                userType = (String) profile.getProfile().getInfo().get("user_type");
            }

            database.saveContact(user.getSbCode(), user.getName(), user.getLastName(), user.getGender(), user.getProfilePicMd5(), user.getRating(), 1, "", user.getAbout(), true, user.getCompanyName(), user.getCompanyId(),
                    null, user.getEmailMd5(), null, profile.getProfileHash(), lastLogin, userType);

            // onSessionChanged fires only when applyIfAccepted reports true.
            boolean converwarming = database.applyIfAccepted(user.getSbCode(), user.getProfilePicMd5());
            if (converwarming) {
                onSessionChanged(user.getSbCode());
            }
        } catch (Exception e) {
            AppLog.error("msg: " + e.getMessage() + ", 3");
        }
    }

    private void deleteAttachmentFiles(List<AttachmentRecord> attachments) {
        for (AttachmentRecord attachment : attachments) {
            String path = attachment.getLocalPath();
            if (LocalFiles.exists(path)) {
                FileUtils.deleteFile(path);
            }
            // The status is set to 1 even when the local file was already gone.
            database.setAttachmentStatus(attachment.getId(), 1);
        }
    }

    // Returns null for a null or empty list, otherwise the first element, which may itself be
    // null.
    private String firstElement(ArrayList<String> array) {
        String r = null;
        if (array != null && array.size() != 0) {
            Iterator<String> it = array.iterator();
            while (it.hasNext()) {
                r = it.next();
                break;
            }
        }
        return r;
    }

    // An empty result is logged and gives an empty list. A local path is set only for downloaded
    // attachments whose file name is a hash. Any downloaded value other than 1 is stored as 0.
    private ArrayList<AttachmentRecord> loadAttachments(Cursor message) {
        ArrayList<AttachmentRecord> attachments = new ArrayList<AttachmentRecord>();
        Cursor cursor = database.queryAttachments(message.getLong(0));
        if (!cursor.moveToFirst()) {
            if (!cursor.isClosed()) {
                cursor.close();
            }
            AppLog.error("Failed to retrieve attachments");
            return attachments;
        }
        do {
            int size = cursor.getInt(4);
            String type = cursor.getString(1);
            String fileName = cursor.getString(2);
            int downloaded = cursor.getInt(3);
            AttachmentRecord attachment = new AttachmentRecord(fileName, type, size, 0, null, null, 0, null, false, null);
            attachment.setDownloaded(downloaded == 1 ? 1 : 0);
            if (downloaded == 1 && HashUtils.isHash(fileName)) {
                attachment.setFileName(fileName);
                attachment.setLocalPath(database.getAttachmentsDir() + "/" + fileName);
            }
            attachments.add(attachment);
        } while (cursor.moveToNext());
        if (!cursor.isClosed()) {
            cursor.close();
        }
        return attachments;
    }

    private void syncConversation(String code, String groupId) {
        // An empty code falls back to the group's code. No sync happens if both are empty.
        if (DisplayFormatUtils.isNullOrEmpty(code)) {
            code = database.getGroupCode(groupId);
        }
        if (!DisplayFormatUtils.isNullOrEmpty(code)) {
            LegacyApiBridge.getInstance().syncConversation(code, null);
        }
    }

    private boolean clearConversation(String code) {
        // Notifications are removed first. The result is whatever clearContact reports.
        database.deleteNotificationsFrom(code);
        return database.clearContact(code);
    }

    private void resendUnsentComments() {
        if (!LegacyApiBridge.isConnected()) {
            return;
        }
        try {
            Cursor cursor = database.queryUnsentComments();
            AppLog.debug("Unsent comments count: " + cursor.getCount());
            if (cursor.moveToFirst()) {
                do {
                    long rowId = cursor.getLong(0);
                    CommentsData data = CommentsCursorMapper.INSTANCE.map(cursor);
                    CommentPayload payload = new CommentPayload();
                    // An empty attachments JSON, or one that fails to parse, leaves a blank
                    // payload. The comment is then still sent.
                    if (!data.getAttachmentsJson().isEmpty()) {
                        try {
                            payload = new Gson().fromJson(data.getAttachmentsJson(), CommentPayload.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    List<AttachmentRecord> attachments = AttachmentMapper.toAttachmentRecords(payload);
                    LegacyApiBridge.getInstance().sendComment(data.getSpotHashId(), data.getMessageId(), data.getText(), data.getSbCode(),
                            attachments, null, null,
                            new HashMap<String, Object>() {
                        {
                            // The rowId travels in the extras map alongside the comment.
                            put("rowId", rowId);
                        }
                    });
                } while (cursor.moveToNext());
            }
            if (!cursor.isClosed()) {
                cursor.close();
            }
        } catch (Exception e) {
            AppLog.error("Unexpected Exception  while retrieving unsent comments! msg:" + e.getLocalizedMessage());
        }
    }

    // Each resend stage has its own try, so a failure in one still lets the later stages run. The
    // order is messages, comments, audit events, then chat-open events.
    private void resendPendingEvents() {
        if (!LegacyApiBridge.isConnected()) {
            return;
        }
        try {
            resendUnsentMessages();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            resendUnsentComments();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            resendMessageAuditEvents();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            resendChatOpenEvents();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Returns the other party of the ping. If the current user is not the sender, it returns the
    // sender's code.
    public static String getConversationPeer(PingMessage notify) {
        CurrentUser user = new CurrentUser(null);
        UserProfile from = notify.getSender();
        UserProfile to = notify.getReceiver();
        if (user.getSbCode().equals(from.getSbCode())) {
            return to.getSbCode();
        } else {
            return from.getSbCode();
        }
    }

    private void resendChatOpenEvents() {
        if (!LegacyApiBridge.isConnected()) {
            return;
        }
        List events = database.getPendingEvents(536871105);
        AppLog.debug("Unsent Chat As Open event count: " + events.size());
        for (BaseEvent event : (List<BaseEvent>) events) {
            MarkChatAsOpenRequest request = (MarkChatAsOpenRequest) event;
            AppLog.verbose("Event hash id: " + request.getHashId());
            try {
                // Elapsed time is clamped at zero. With now = 10000 and a stored timestamp of 7500
                // it is "2500". A future timestamp, or one that cannot be parsed, gives "0".
                long currentTimeMillis = System.currentTimeMillis();
                String timestamp = (String) event.getExtra("timestamp");
                // An event without a timestamp cannot be replayed, so it is deleted instead of
                // being retried.
                if (timestamp == null) {
                    AppLog.debug("timestamp is null!?");
                    database.deletePendingEvent(request.getEventType(), request.getHashId());
                    continue;
                }
                long elapsed = 0L;
                long difference;
                try {
                    difference = currentTimeMillis - Long.parseLong(timestamp);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    difference = 0L;
                }
                if (difference >= 0L) {
                    elapsed = difference;
                }
                request.setElapsedTime(String.valueOf(elapsed));
                request.putExtra("eventHashId", request.getHashId());
                LegacyApiBridge.getInstance().markChatAsOpen(request.getChatCode(), timestamp, request.getChatType(), request.getExtras());
            } catch (Exception e) {
                AppLog.error("Unexpected Exception while retrieving Chat As Open:" + e.getLocalizedMessage());
                database.deletePendingEvent(request.getEventType(), request.getHashId());
            }
        }
    }

    private void resendMessageAuditEvents() {
        if (!LegacyApiBridge.isConnected()) {
            return;
        }
        List events = database.getPendingEvents(536871001);
        AppLog.debug("Unsent message audit event count: " + events.size());
        for (BaseEvent event : (List<BaseEvent>) events) {
            MarkMessageAsRequest request = (MarkMessageAsRequest) event;
            AppLog.verbose("Event hash id: " + request.getHashId());
            try {
                ArrayList<String> elapsedTimes = new ArrayList<String>();
                long currentTimeMillis = System.currentTimeMillis();
                ArrayList timestamps = (ArrayList) event.getExtra("timestamps");
                if (timestamps == null) {
                    AppLog.debug("timestamps is null!?");
                    database.deletePendingEvent(request.getEventType(), request.getHashId());
                    continue;
                }
                // One elapsed value is added per timestamp, in the same order, so elapsedTimes
                // lines up index for index with timestamps. Clamping works the same way as for
                // chat-open events.
                for (String timestamp : (ArrayList<String>) timestamps) {
                    long elapsed = 0L;
                    long difference;
                    try {
                        difference = currentTimeMillis - Long.parseLong(timestamp);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                        difference = 0L;
                    }
                    if (difference >= 0L) {
                        elapsed = difference;
                    }
                    elapsedTimes.add(String.valueOf(elapsed));
                }
                request.setElapsedTimes(elapsedTimes);
                request.putExtra("eventHashId", request.getHashId());
                LegacyApiBridge.getInstance().markMessagesAs(new ArrayList<>(request.getMessageIds()), new ArrayList<>(request.getChatCodes()),
                        timestamps, new ArrayList<>(request.getStates()), request.getExtras());
            } catch (Exception e) {
                AppLog.error("Unexpected Exception while retrieving unsent Mask Messages As ! msg:" + e.getLocalizedMessage());
                database.deletePendingEvent(request.getEventType(), request.getHashId());
            }
        }
    }

    public RegisterAccountRequest buildRegistrationRequest() {
        try {
            // Only the first registration row is used. Column 6 fills both password fields.
            Cursor cursor = database.queryRegistration(true);
            AppLog.debug("Registration is still not completed!");
            if (!cursor.moveToFirst()) {
                if (!cursor.isClosed()) {
                    cursor.close();
                }
                return null;
            }
            RegisterAccountRequest request = new RegisterAccountRequest();
            request.setName(cursor.getString(1));
            request.setLastName(cursor.getString(2));
            request.setGender(cursor.getString(4));
            request.setEmail(cursor.getString(3));
            request.setCountryCode(cursor.getInt(12));
            request.setPhone(cursor.getString(5));
            request.setPassword1(cursor.getString(6));
            request.setPassword2(cursor.getString(6));
            request.setDateOfBirth(cursor.getString(8));
            request.setAbout(cursor.getString(13));
            cursor.close();
            return request;
        } catch (Exception e) {
            AppLog.error("Unexpected Exception: Failure accessing data base, msg: " + e.getLocalizedMessage() + ", 304");
            return null;
        }
    }

    public RegisterAccountV2 buildEncryptedRegistration() {
        try {
            Cursor cursor = database.queryRegistration(true);
            if (!cursor.moveToFirst()) {
                if (!cursor.isClosed()) {
                    cursor.close();
                }
                return null;
            }
            RegisterAccountV2 request = new RegisterAccountV2();
            // The JSON is assembled by hand. JSONObject.quote escapes each value, and
            // String.valueOf turns a null column into the quoted text "null" rather than a JSON
            // null. The country code goes out as a quoted string.
            String json = "{\"userName\":" + JSONObject.quote(String.valueOf(cursor.getString(1)))
                    + ",\"userLastName\":" + JSONObject.quote(String.valueOf(cursor.getString(2)))
                    + ",\"userGender\":" + JSONObject.quote(String.valueOf(cursor.getString(4)))
                    + ",\"userEmail\":" + JSONObject.quote(String.valueOf(cursor.getString(3)))
                    + ",\"userCountryCode\":\"" + cursor.getInt(12)
                    + "\",\"userPhone\":" + JSONObject.quote(String.valueOf(cursor.getString(5)))
                    + ",\"userPassword1\":" + JSONObject.quote(String.valueOf(cursor.getString(6)))
                    + ",\"userPassword2\":" + JSONObject.quote(String.valueOf(cursor.getString(6)))
                    + ",\"userDOB\":" + JSONObject.quote(String.valueOf(cursor.getString(8)))
                    + ",\"userAbout\":" + JSONObject.quote(String.valueOf(cursor.getString(13))) + "}";
            AppLog.debug("built json, length: " + json.length());
            // The cursor is closed before encryption, so a cipher failure does not keep it open.
            cursor.close();
            request.setPayload(new StringCipher("YOUR_ENCRYPTION_KEY").encrypt(json));
            return request;
        } catch (NoSuchAlgorithmException e) {
            AppLog.error("NoSuchAlgorithmException Exception: " + e.getLocalizedMessage() + ", 3002");
        } catch (NoSuchPaddingException e) {
            AppLog.error("NoSuchPaddingException Exception: " + e.getLocalizedMessage() + ", 3002");
        } catch (Exception e) {
            AppLog.error("Unexpected Exception: Failure accessing data base, msg: " + e.getLocalizedMessage() + ", 304");
        }
        return null;
    }

    // Returns 1 for a contact, which is checked first and wins. Returns 3 for type "S", 2 for type
    // "G", and -1 for an unknown type, a missing type or any exception.
    public int getConversationKind(String code) {
        int kind = -1;
        try {
            if (database.isContact(code)) {
                return 1;
            }
            String typeCode = database.getConversationTypeCode(code);
            if (typeCode == null) {
                return -1;
            }
            if (typeCode.equals("S")) {
                kind = 3;
            } else if (typeCode.equals("G")) {
                kind = 2;
            }
        } catch (Exception e) {}
        return kind;
    }

    public boolean isMuted(String code) {
        try {
            return database.isMuted(code);
        } catch (Exception e) {
            e.printStackTrace();
            // A lookup failure is reported as not muted.
            return false;
        }
    }

    public String getLocalUserPhone() {
        try {
            return database.getStoredPhone();
        } catch (Exception e) {
            AppLog.error("Unexpected Exception: Failure accessing data base, msg: "
                    + e.getLocalizedMessage() + ", 304");
            return null;
        }
    }

    // Returns the largest non-null received date. It is 0 when the map is empty or no value is
    // positive.
    public long getLatestTimestamp() {
        TreeMap<String, Long> lastReceived = getLastReceivedDates();
        long time = 0;

        for (Map.Entry<String, Long> x : lastReceived.entrySet()) {
            if (x.getValue() != null && x.getValue() > time) {

                time = x.getValue();
            }
        }

        return time;
    }

    public String getLocalUserId() {
        try {
            return currentUser.getUserId();
        } catch (Exception e) {
            AppLog.error("Unexpected Exception: Failure accessing data base, msg: "
                    + e.getLocalizedMessage() + ", 304");
            return null;
        }
    }

    public String getLocalUserEmail() {
        try {
            return database.getStoredEmail();
        } catch (Exception e) {
            AppLog.error("Unexpected Exception: Failure accessing data base, msg: "
                    + e.getLocalizedMessage() + ", 304");
            return null;
        }
    }

    public void applyConversationSync(List<ProfileHolderC> contacts,
                                      List<XProfileHolder> groups,
                                      ArrayList<CompanyEntry> tmsenders,
                                      List<String> dontSenders,
                                      boolean complete) {
        // buildSenderList runs first, as an argument, so the company senders are saved before the
        // main contact list.
        String contactSet = saveContacts(contacts, buildSenderList(tmsenders));
        String groupSet = saveGroupSpots(groups);

        // Each excluded sender is removed from contacts, chats and stored entries. Its group spot
        // is deleted only when it is a group that still has a conversation.
        for (String sender : dontSenders) {
            database.clearContact(sender);
            removeChat(sender);

            if (database.isGroupConversation(sender)) {
                if (database.hasConversation(sender)) {
                    database.deleteGroupSpot(sender);
                }
            }

            removeStoredEntry(sender);
        }

        // When complete is false, contacts, group spots and in-use conversations missing from this
        // sync are pruned using the comma-separated sets built above. When complete is true,
        // everything is refreshed instead.
        if (!complete) {
            database.deleteContactsNotIn(contactSet);
            database.deleteGroupSpotsExcept(groupSet);
            database.clearConversationsInUseExcept(contactSet);
        } else {
            database.refreshAll();
        }

        // Every synced group is given a conversation row, or has its type updated if the row
        // exists. Its pending notifications are then cleared. Each group has its own try, so one
        // failure does not skip the rest.
        for (int i = 0; i < groups.size(); i++) {
            XProfileHolder sh = groups.get(i);
            try {
                if (!database.hasConversation(sh.getGroupSpot().getCode())) {
                    database.insertConversation(sh.getGroupSpot().getCode(),
                            0L, 0L,
                            true, "", sh.getGroupSpot().getType(), 0, -2, "");
                } else {
                    database.updateConversationType(sh.getGroupSpot().getCode(), sh.getGroupSpot().getType());
                }

                database.deleteNotificationsFrom(sh.getGroupSpot().getCode());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Runs after all pruning and inserts, so the synced flag and the repair of unknown
        // conversations see the final state.
        database.setContactsSynced();
        database.fixUnknownConversations();
    }

    public void onEventReceived(Notification2 notification) {
        // Only notifications of type 6 are handled, and all others are ignored. A payload that
        // fails to parse is logged and dropped.
        if (Integer.valueOf(notification.getType()).intValue() == 6) {
            try {
                JsonBuffer jbuffer = new JsonBuffer(notification.getData());
                submitRecord(new UserProfile4(jbuffer));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns the counter following the last received date, or the initial counter when nothing was received yet.
     **/
    public String getNextTimestampId() {
        long lastReceivedDate = getLastReceivedDate();
        if (lastReceivedDate > 0 && lastReceivedDate < CounterUtils.INITIAL_COUNTER) {
            return "" + (lastReceivedDate + 1);
        }
        if (lastReceivedDate == 0) {
            return String.valueOf(CounterUtils.INITIAL_COUNTER);
        }
        return "0";
    }

    public String buildSenderList(ArrayList<CompanyEntry> tmsenders) {
        AppLog.debug("");
        boolean first = true;
        String testSenders = "";
        for (int i = 0; i < tmsenders.size(); i++) {
            CompanyEntry ca = tmsenders.get(i);
            UserProfile3 record = toSpotRecord(ca);
            if (null == record) continue;

            String userType = "";
            if (record.getExtraInfo().containsKey("user_type")) {
                userType = (String) record.getExtraInfo().get("user_type");
            }

            database.saveContact(record.getSbCode(), record.getName(), record.getLastName(), record.getGender(), record.getProfilePicMd5(), record.getRating(), 1, "", record.getAbout(), true, record.getCompanyName(), record.getCompanyId(),
                    null, null, ca.getUrl(), "", "", userType);

            // The comma is written only after the first accepted record, so skipped null records
            // never leave a leading or doubled comma.
            if (first) {
                first = false;
            } else {
                testSenders += ",";
            }
            // sqlEscapeString wraps the code in single quotes and doubles any inner quote, so o'x
            // becomes 'o''x'. The result reads like 'a','b'. It is empty when no record is
            // accepted.
            testSenders += DatabaseUtils.sqlEscapeString(String.valueOf(record.getSbCode()));
        }

        return testSenders;
    }
}
