package com.renlenix.database;

import android.annotation.SuppressLint;
import android.app.NotificationManager;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;
import app.attachments.AttachmentList;
import app.message.MessageCodec;
import com.renlenix.application.RenleNixApplication;
import com.renlenix.data.common.EventCodes;
import com.renlenix.data.modelData.finalEntities.CloudDrive;
import com.renlenix.database.reposositories.DriveRepository;
import com.renlenix.database.reposositories.GenericCacheRepository;
import com.renlenix.desktop.comms.base.BaseEvent;
import com.renlenix.desktop.comms.base.SerializableModel;
import com.renlenix.desktop.comms.buffers.JsonBuffer;
import com.renlenix.desktop.comms.generated.events.GroupMessageData;
import com.renlenix.desktop.comms.generated.events.UnicastMessageData;
import com.renlenix.desktop.comms.generated.structs.AttachmentRecord;
import com.renlenix.desktop.comms.generated.structs.ChatMessage;
import com.renlenix.desktop.comms.generated.structs.GroupStruct;
import com.renlenix.desktop.comms.generated.structs.UserSettings;
import com.renlenix.desktop.comms.v2API.compat.CommsApiBase;
import com.renlenix.desktop.comms.v2API.compat.LegacyApiBridge;
import com.renlenix.desktop.comms.v2API.compat.LegacyApiCompat;
import com.renlenix.desktop.comms.v2API.compat.ProfileHolderA;
import com.renlenix.desktop.comms.v2API.compat.ProfileHolderC;
import com.renlenix.desktop.comms.v2API.compat.XProfileHolder;
import com.renlenix.desktop.comms.v2API.generated.events.ChatMetadataNotification;
import com.renlenix.desktop.comms.v2API.generated.events.ChatReadNotification;
import com.renlenix.desktop.comms.v2API.generated.events.ChatReceptionNotification;
import com.renlenix.desktop.comms.v2API.generated.events.CheckOnNewsFeedOkDefaultR;
import com.renlenix.desktop.comms.v2API.generated.events.CommentMessageErrorDefaultR;
import com.renlenix.desktop.comms.v2API.generated.events.CommentMessageEvent;
import com.renlenix.desktop.comms.v2API.generated.events.CommentMessageOkDefaultR;
import com.renlenix.desktop.comms.v2API.generated.events.ContactRequestNotification;
import com.renlenix.desktop.comms.v2API.generated.events.ContactUnrequestNotification;
import com.renlenix.desktop.comms.v2API.generated.events.CreateGroupOkDefaultR;
import com.renlenix.desktop.comms.v2API.generated.events.DeleteMessage2OkDefaultR;
import com.renlenix.desktop.comms.v2API.generated.events.ForwardMessageErrorDefaultR;
import com.renlenix.desktop.comms.v2API.generated.events.ForwardMessageOkDefaultR;
import com.renlenix.desktop.comms.v2API.generated.events.ForwardMessageRequest;
import com.renlenix.desktop.comms.v2API.generated.events.GetAgendaOkDefaultR;
import com.renlenix.desktop.comms.v2API.generated.events.GetAuthTokenOkDefaultR;
import com.renlenix.desktop.comms.v2API.generated.events.GetCompanyPolicyOkDefaultR;
import com.renlenix.desktop.comms.v2API.generated.events.GetCompanyTagsOkDefaultR;
import com.renlenix.desktop.comms.v2API.generated.events.GetContactChatAuditOkDefaultR;
import com.renlenix.desktop.comms.v2API.generated.events.GetContactChatAuditRequest;
import com.renlenix.desktop.comms.v2API.generated.events.GetMessageOkDefaultR;
import com.renlenix.desktop.comms.v2API.generated.events.GetNewsFeedOkDefaultR;
import com.renlenix.desktop.comms.v2API.generated.events.GetNotificationsOkDefaultR;
import com.renlenix.desktop.comms.v2API.generated.events.GetPhoneLogOkDefaultR;
import com.renlenix.desktop.comms.v2API.generated.events.GetProfileOkDefaultR;
import com.renlenix.desktop.comms.v2API.generated.events.GetSettingsOkDefaultR;
import com.renlenix.desktop.comms.v2API.generated.events.GetUsersLLOkDefaultR;
import com.renlenix.desktop.comms.v2API.generated.events.GroupInvitationNotification;
import com.renlenix.desktop.comms.v2API.generated.events.GroupMessageNotification;
import com.renlenix.desktop.comms.v2API.generated.events.JoinGroupOkDefaultR;
import com.renlenix.desktop.comms.v2API.generated.events.JoinGroupRequest;
import com.renlenix.desktop.comms.v2API.generated.events.LeaveGroupOkDefaultR;
import com.renlenix.desktop.comms.v2API.generated.events.LocationUpdateNotification;
import com.renlenix.desktop.comms.v2API.generated.events.MarkChatAsOpenOkDefaultR;
import com.renlenix.desktop.comms.v2API.generated.events.MarkChatAsOpenRequest;
import com.renlenix.desktop.comms.v2API.generated.events.MarkMessageAsErrorDefaultR;
import com.renlenix.desktop.comms.v2API.generated.events.MarkMessageAsOkDefaultR;
import com.renlenix.desktop.comms.v2API.generated.events.MarkMessageAsRequest;
import com.renlenix.desktop.comms.v2API.generated.events.MessageCommentNotification;
import com.renlenix.desktop.comms.v2API.generated.events.NewsfeedCheckNotification;
import com.renlenix.desktop.comms.v2API.generated.events.PhoneLogCheckedNotification;
import com.renlenix.desktop.comms.v2API.generated.events.ReadComments;
import com.renlenix.desktop.comms.v2API.generated.events.ReadCommentsErrorDefaultR;
import com.renlenix.desktop.comms.v2API.generated.events.ReadCommentsOkDefaultR;
import com.renlenix.desktop.comms.v2API.generated.events.ReadMessagesOkDefaultR;
import com.renlenix.desktop.comms.v2API.generated.events.ReadMessagesRequest;
import com.renlenix.desktop.comms.v2API.generated.events.RefreshNotification;
import com.renlenix.desktop.comms.v2API.generated.events.RequestContactOkDefaultR;
import com.renlenix.desktop.comms.v2API.generated.events.SendMessage;
import com.renlenix.desktop.comms.v2API.generated.events.SendMessageErrorDefaultR;
import com.renlenix.desktop.comms.v2API.generated.events.SendMessageOkDefaultR;
import com.renlenix.desktop.comms.v2API.generated.events.SetSettingsOkDefaultR;
import com.renlenix.desktop.comms.v2API.generated.events.SyncCloudErrorDefaultR;
import com.renlenix.desktop.comms.v2API.generated.events.SyncCloudOkDefaultR;
import com.renlenix.desktop.comms.v2API.generated.events.UnicastMessageNotification;
import com.renlenix.desktop.comms.v2API.generated.events.UpdatePasswordOkDefaultR;
import com.renlenix.desktop.comms.v2API.generated.events.UpdateSelfProfileNotification;
import com.renlenix.desktop.comms.v2API.generated.events.UploadEmailBookOkDefaultR;
import com.renlenix.desktop.comms.v2API.generated.events.UploadEmailBookRequest;
import com.renlenix.desktop.comms.v2API.generated.events.UploadPhoneBookOkDefaultR;
import com.renlenix.desktop.comms.v2API.generated.events.UploadPhoneBookRequest;
import com.renlenix.desktop.utils.DisplayFormatUtils;
import com.renlenix.service.NotificationHandler;
import com.renlenix.service.ServiceCore;
import com.renlenix.utils.CloudUtils;
import com.renlenix.utils.HashUtils;
import com.renlenix.utils.ListUtils;
import com.renlenix.utils.Logger2;
import com.renlenix.utils.MessagesOrCommentsUtils;
import com.renlenix.utils.TextNormalizer;
import com.renlenix.utils.UpdateGroupProfileUseCase;
import messages.Comment;
import app.messages.GroupInfo;
import app.messages.ItemSummary;
import app.messages.LocationUpdate;
import app.messages.MeetingRoomJoin;
import app.messages.Message2;
import app.messages.MessageDeletedEntry;
import app.messages.MessageEvent2;
import app.messages.PageSet;
import app.messages.SharedFile;
import app.messages.StatusReply;
import app.messages.UserProfile;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

@SuppressLint({"NewApi", "NewApi", "NewApi"})
public class ChatDataStore implements ChatDatabase.SessionListener {

    // Passed as the lower bound for "till" reads, which have no lower bound.
    private static int NO_VALUE = -1;
    // Volatile because event handling reads the open chat code while it may be changed elsewhere.
    // An empty code matches no chat.
    private volatile String currentChatCode = "", cachedValue = "";
    private final Map<String, Boolean> chatFlags = new HashMap<>();
    private NotificationManager notificationManager = (NotificationManager) RenleNixApplication.getAppContext()
            .getSystemService("notification");
    private ChatDatabase database;
    private CurrentUser currentUser = new CurrentUser(null);
    private ContentResolver contentResolver;
    private ServiceCore syncListener;
    private NotificationHandler notifier;
    private final int batchSize;
    private CommsApiBase apiCompat;

    // Pairs a contact row with the timestamp of the message it was built from, so the newest
    // message per sender wins.
    class ContactEntry {
        public ContentValues values;
        public long timestamp;

        public ContactEntry(ContentValues values1, long timestamp1) {
            values = values1;
            timestamp = timestamp1;
        }
    }

    // Failures are only printed, never passed to the caller.
    public void purgeChat(String chatCode) {
        try {
            database.clearChatData(chatCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Stores an incoming unicast message and, for known contacts, shows a notification. Returns 7
    // when the insert failed or the sender is not a contact, and 0 after notifying.
    public int notifyUnicastMessage(BaseEvent event, boolean isOwnMessage, String previewTitle, String previewDescription, String previewImageUrl){
        UnicastMessageData data = (UnicastMessageData) event;
        String webSbCode = data.getFromSbCode();
        String autoSbCode = currentChatCode;

        Logger2.debug("NOTIFY_UNICAST_MESSAGE_DATA, sbcode: " + webSbCode);
        // A message counts as new unless it comes from the chat that is open now.
        boolean isNew = !autoSbCode.equals(webSbCode);

        ArrayList<String> data2 = data.getAttachments();
        ArrayList<AttachmentRecord> attachments = new ArrayList<AttachmentRecord>();

        // Only the first attachment code is kept, as a placeholder record.
        if (data2 != null && data2.size() > 0) {
            AttachmentRecord atr = new AttachmentRecord(data2.get(0),
                    "...", 0, 0, null, null, 0, null, false, null);
            attachments.add(atr);
        }

        String previewUrl = firstElement(data.getAttachmentsData());

        // Blank text is replaced before insert, so the stored row and the preview use the same
        // text.
        if (data.getMessageText() == null || data.getMessageText().trim().length() == 0) {
            data.setMessageText(resolveMessageText(data.getMessageText(), data.getUserRating()));
        }

        Uri mesUri = database.insertMessageFull(webSbCode, webSbCode, data.getMessageText(),
                data.getUserRating(), Long.valueOf(data.getMessageDate()), 3, isNew?1:0,
                1, data.getMessageId(), data.getUniqueId(),
                0, attachments, true, data.isMsgForward(),
                isOwnMessage, previewUrl, false, data.getCommentNumber(), null, previewTitle, previewDescription, previewImageUrl);

        // The preview is updated only for a row that was actually inserted.
        if (mesUri != null) {
            database.updateConversationPreview(webSbCode, data.getMessageText(),
                    3, previewTitle);

        }

        if (mesUri == null) {
            return 7;
        }

        Logger2.debug("NOTIFY_UNICAST_MESSAGE_DATA, checking contact");

        // Messages from non-contacts stay stored but raise no notification. Contact info is
        // requested instead.
        if (!database.isContact(webSbCode)) {
            LegacyApiBridge.getInstance().requestContactInfo(webSbCode);
            return 7;
        }

        Logger2.debug("NOTIFY_UNICAST_MESSAGE_DATA, notifying");

        notifier.notifyChatMessage(webSbCode, data.getMessageText(), false);
        Logger2.debug("NOTIFY_UNICAST_MESSAGE_DATA, done");
        return 0;
    }

    /**
     * Stores the data carried by server events and responses in the local database.
     */
    public void handleEvent2(BaseEvent baseEvent) {
        Logger2.debug("Event: " + baseEvent.getEventName());

        // Each case casts to the class matching its event type, so a mismatched event throws
        // ClassCastException.
        switch (baseEvent.getEventType()) {
            case 536871001: {
                MarkMessageAsRequest request = (MarkMessageAsRequest) baseEvent;
                saveEvent(request);
            }
            break;

            case 536871002: {
                MarkMessageAsOkDefaultR response = (MarkMessageAsOkDefaultR) baseEvent;
                // The hash stored when the event was queued takes precedence. The request's own
                // event id is the fallback, so the delivered mark finds the same row either way.
                String hashId = (String) response.getRequest().getUserInfoValue("eventHashId");
                if (hashId == null) {
                    hashId = response.getRequest().getEventId();
                }
                database.markDelivered(response.getRequest().getEventType(), hashId);
            }
            break;

            case 536871003: {
                MarkMessageAsErrorDefaultR response = (MarkMessageAsErrorDefaultR) baseEvent;
                String hashId = (String) response.getRequest().getUserInfoValue("eventHashId");
                if (hashId == null) {
                    hashId = response.getRequest().getEventId();
                }
                database.markDelivered(response.getRequest().getEventType(), hashId);
            }
            break;

            case 536870957: {
                CreateGroupOkDefaultR response = (CreateGroupOkDefaultR) baseEvent;

                try {

                    createGroupChat(response.getData().getGroup().getCode(),
                            response.getData().getGroup().getName(),
                            response.getData().getGroup().getDescription(),
                            LegacyApiCompat.toGroupModeCode(response.getData().getGroup().getMode()),
                            LegacyApiCompat.toIntercomsCode(response.getData().getGroup().getIntercoms()));

                } catch (Exception e) {
                    Logger2.error("Couldn't insert the groupSpot, "
                            + "msg: " + e.getMessage()
                            + ", locMsg: " + e.getLocalizedMessage() + ", 3");
                }
            }
            break;

            case 536870980: {
                JoinGroupRequest request = (JoinGroupRequest) baseEvent;
                request.setDatabaseId(database.containsCurrentUser(request.getGroup(), true));
            }
            break;

            case 536870981: {
                JoinGroupOkDefaultR response = (JoinGroupOkDefaultR) baseEvent;
                XProfileHolder data = LegacyApiCompat.toGroupInfo(response.getData().getGroup(), null);
                String groupCode = data.getInfo().getCode();
                String groupName = data.getInfo().getName();
                String street = data.getInfo().getStreet();
                String region = data.getInfo().getRegion();
                String city = data.getInfo().getCity();
                String postCode = data.getInfo().getPostCode();
                String country = data.getInfo().getCountry();
                String privacy = data.getInfo().getPrivacy();
                String groupMode = data.getInfo().getGroupMode();
                ArrayList<ChatMessage> metadata = new ArrayList<>();
                String notificationId = (String) response.getRequest().getUserInfoValue("notificationId");
                // The notification id may be missing from the user info and is passed on as it is.
                resolveAndSendAddress(notificationId, groupCode);
                handleJoinGroupResponse(groupCode, groupName, street, region, city, postCode, country, privacy, groupMode, "",
                        metadata);

            }
            break;

            case 536871035: {
                LeaveGroupOkDefaultR response = (LeaveGroupOkDefaultR) baseEvent;
                database.deleteGroupSpot(response.getRequest().getIdentifier());
                database.deleteNotificationsFrom(response.getRequest().getIdentifier());
            }
            break;

            case 536870954: {
                RequestContactOkDefaultR response = (RequestContactOkDefaultR) baseEvent;
                String groupCode = response.getRequest().getSbCode();
                boolean result = response.getData().isAccepted();
                String notificationId = (String) response.getRequest().getUserInfoValue("notificationId");
                resolveAndSendAddress(notificationId, groupCode);
                // The request's code is marked according to whether the request was accepted.
                markDeleted(groupCode, result);

            }
            break;

            case 536870933: {
                SendMessage sendMessage2 = (SendMessage) baseEvent;
                String webSbCode = sendMessage2.getSbcode();
                Logger2.debug("SEND_MESSAGE, sbcode: " + webSbCode + " text: " +
                        sendMessage2.getText());

                ArrayList<String> attachments = null;

                // Attachments travel as JSON strings in the request's user info. A wrong type is
                // only printed, and the list then counts as empty.
                try {
                    attachments = (ArrayList<String>) sendMessage2.getUserInfoValue("attachments");
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (attachments == null) {
                    attachments = new ArrayList<String>();
                }

                ArrayList<AttachmentRecord> attachmentRecords = new ArrayList<AttachmentRecord>();

                for (String data : attachments) {
                    try {
                        // Each entry is parsed on its own, so one bad attachment does not drop the
                        // others.
                        AttachmentRecord atr = new AttachmentRecord(new JsonBuffer(data));
                        attachmentRecords.add(atr);
                    } catch (Exception e) {
                        // Attachments that cannot be parsed are skipped
                    }
                }

                int messageStatus = 2;
                // Status 1 when the code is a contact or not a group member, otherwise 2.
                if (database.isContact(webSbCode) || !database.isGroupMember(webSbCode)) {
                    messageStatus = 1;
                }

                Uri mesUri = savePreviewMessage(sendMessage2, webSbCode, attachmentRecords,
                        sendMessage2.getText(), sendMessage2.getMetadata(), sendMessage2.getDate(),
                        messageStatus, false, (Map<String, String>) sendMessage2.getUserInfoValue("mentions"),
                        sendMessage2.getUniqueId());

                if (mesUri != null) {
                    // The inserted row's id is the second path segment of the returned Uri.
                    // Long.valueOf throws if that segment is not numeric.
                    String dataBaseId = mesUri.getPathSegments().get(1);

                    sendMessage2.setDatabaseId(Long.valueOf(dataBaseId));
                    Logger2.debug("SEND_MESSAGE, dataBaseId, strId: " + dataBaseId);
                } else {
                    Logger2.error("SEND_MESSAGE ---- Could not insert msg!, 3");
                }
            }
            break;

            case 536870934: {
                SendMessageOkDefaultR response = (SendMessageOkDefaultR) baseEvent;
                String sbcode = response.getRequest().getSbcode();
                Long dataBaseId = (Long) response.getRequest().getUserInfoValue("rowId");
                long databaseId = response.getDatabaseId();

                // A response id of -1 means the response carries no row id. The row id saved in
                // the request's user info under "rowId" is used instead. If that is also missing,
                // the id stays -1.
                if (databaseId == -1 && dataBaseId != null) {
                    databaseId = dataBaseId;
                }

                String msgId = response.getData().getMessage().getMessageId();
                Long dbTimestamp = Long.valueOf(response.getData().getMessage().getTimestamp());
                // True when the sent message came back with at least one attachment.
                boolean msgContainsAttachments = response.getData().getMessage().getAttachments().size() > 0 ? true : false;
                SendMessage request = response.getRequest();
                String msgMetadata = request.getMetadata();
                List attachmentFiles = (List) request.getUserInfoValue("attachmentsObjects");
                // The first attachment's JSON serves as the preview.
                String previewUrl = firstElement(LegacyApiCompat.toAttachmentJsonList(response.getData().getMessage().getAttachments()));

                Logger2.info("PREVIEWDATA: " + previewUrl);
                response.getData().getMessage().getProperties();

                List<SharedFile> audios = response.getData().getMessage().getAttachments();
                Map<String, String> data1 = response.getData().getMessage().getMentions();
                List<String> videosIds = response.getData().getMessage().getMentionedCodes();

                saveOutgoingMessage(response, request, attachmentFiles, sbcode, false, databaseId, msgId,
                        dbTimestamp, msgContainsAttachments, msgMetadata, previewUrl, audios, data1, videosIds);
            }
            break;

            case 536871191: {
                SendMessageErrorDefaultR response = (SendMessageErrorDefaultR) baseEvent;
                Long dataBaseId = (Long) baseEvent.getRequest().getUserInfo().get("rowId");
                long databaseId = response.getDatabaseId();

                // Falls back to the row id kept in the request, as for the success response.
                if (databaseId == -1 && dataBaseId != null) {
                    databaseId = dataBaseId;
                }

                // A message is marked failed only when some row id is known. With -1 nothing is
                // changed.
                if (databaseId != -1) {
                    database.markMessageFailed(response.getRequest().getSbcode(), databaseId);
                    database.setMessageStatus(response.getRequest().getSbcode(), -1);
                }
            }
            break;

            case 536871307: {
                GetAuthTokenOkDefaultR response = (GetAuthTokenOkDefaultR) baseEvent;
                String authToken = response.getData().getToken();
                database.upsertProfile(response.getRequest().getIdentifier(), null, authToken, 2);
            }
            break;

            case 536871308: {
                // Clears the stored token, its user and its status together.
                database.setAuthToken(null);
                database.setAuthTokenUser(null);
                database.setAuthTokenStatus(-1);
            }
            break;

            case 536871145: {
                GetCompanyPolicyOkDefaultR response = (GetCompanyPolicyOkDefaultR) baseEvent;
                AppSettings.saveCompanyPolicy(response.getData().getPolicy());
            }
            break;

            case 536870926: {
                GetProfileOkDefaultR response = (GetProfileOkDefaultR) baseEvent;
                // A null user or group yields an empty list instead of a null element.
                handleGetProfileResponse(new ArrayList<ProfileHolderA>() {{
                    if (response.getData().getUser() != null)
                        add(LegacyApiCompat.convertUserWithSettings(response.getData().getUser(), response.getData().getUserSettings()));
                }}, new ArrayList<GroupStruct>() {{
                    if (response.getData().getGroup() != null)
                        add(LegacyApiCompat.toGroupStruct(response.getData().getGroup(), response.getData().getGroupSettings()));
                }}, null);
            }
            break;

            case 536871127: {
                UploadEmailBookOkDefaultR response = (UploadEmailBookOkDefaultR) baseEvent;
                UploadEmailBookRequest request = response.getRequest();
                // Union of what was uploaded before and this request's emails.
                AppSettings.setUploadedEmails(ListUtils.union(AppSettings.getUploadedEmails(), request.getEmailBook()));
            }
            break;

            case 536871130: {
                UploadPhoneBookOkDefaultR response = (UploadPhoneBookOkDefaultR) baseEvent;
                UploadPhoneBookRequest request = response.getRequest();
                // Union of what was uploaded before and this request's phone book.
                AppSettings.setUploadedPhones(ListUtils.union(AppSettings.getUploadedPhones(), request.getBook()));
            }
            break;

            case 536870966: {
                GetCompanyTagsOkDefaultR response = (GetCompanyTagsOkDefaultR) baseEvent;
                database.insertStruct(LegacyApiCompat.toTagStruct(response.getData().getTags()));
            }
            break;

            case 536870964: {
                ForwardMessageErrorDefaultR response = (ForwardMessageErrorDefaultR) baseEvent;

                // Only error code 22 marks the forwarded message as failed. Any other error code
                // leaves the stored row as it is.
                if (response.getData().getErrorCode() != 22) {
                    break;
                }
                database.markMessageFailed(response.getRequest().getSbcode(), baseEvent.getDatabaseId());
                database.setMessageStatus(response.getRequest().getSbcode(), -1);
            }
            break;

            case 536870962: {
                ForwardMessageRequest request = (ForwardMessageRequest) baseEvent;
                String sbcode = request.getSbcode();
                String message = request.getMessage();
                // The request must carry an Integer "messageType" in its user info, or unboxing
                // throws.
                int messageType = (Integer) request.getUserInfoValue("messageType");
                String previewText = (String) request.getUserInfoValue("previewText");
                long dbTimestamp = request.getDate();
                Long databaseId = insertForwardedMessage(sbcode, message, request.getUniqueId(),
                        String.valueOf(messageType), dbTimestamp, previewText);
                // The request gets a database id only when the insert returned one.
                if (databaseId != null) {
                    request.setDatabaseId(databaseId);
                }
            }
            break;

            case 536870963: {
                ForwardMessageOkDefaultR response = (ForwardMessageOkDefaultR) baseEvent;
                String sbcode = response.getRequest().getSbcode();
                String msgId = response.getData().getMessage().getMessageId();
                Long dataBaseId = (Long) response.getRequest().getUserInfoValue("rowId");
                long databaseId = response.getDatabaseId();
                // Same row-id fallback as for sent messages. The resolved id goes to
                // notifyMessageStatus even when it stays -1.
                if (databaseId == -1 && dataBaseId != null) {
                    databaseId = dataBaseId;
                }

                notifyMessageStatus(sbcode, databaseId, msgId, true, response.getData().getMessage().getTimestamp());
            }
            break;

            case 536871097: {
                GetSettingsOkDefaultR response = (GetSettingsOkDefaultR) baseEvent;
                try {
                    StatusReply sf = response.getData().getOutOfOffice();
                    // Out-of-office state is written before the settings record. If a later step
                    // throws, the preferences stay updated and the rest is only logged.
                    PreferencesProvider.accessor(RenleNixApplication.getAppContext()).edit()
                            .putBoolean("OUT_OF_OFFICE_STATUS", sf.isOn())
                            .putString("OUT_OF_OFFICE_MESSAGE", sf.getReply()).apply();

                    UserSettings settings = LegacyApiCompat.toSettingsRecord(response);

                    database.saveAllSettings(settings.getPrivacy(), settings.getSound(), settings.getVibration(), null, -1,
                            settings.getLocationPrivacy(), response.getData().getSchedule().getStart(),
                            response.getData().getSchedule().getEnd());

                    // The settings version is reset to 0 only after all settings were saved.
                    database.setSettingsVersion(0);

                } catch (Exception e) {
                    Logger2.debug("GET_USER_SETTINGS_R exception msg: " + e.getMessage());
                }
            }
            break;

            case 536871094: {
                SetSettingsOkDefaultR response = (SetSettingsOkDefaultR) baseEvent;
                this.notifier.onSettingsSaved(response);
            }
            break;

            case 536870975: {
                GetNewsFeedOkDefaultR response = (GetNewsFeedOkDefaultR) baseEvent;

                // An empty or missing item list returns before anything is stored, and listeners
                // are not notified.
                if (response.getData().getItems() == null || response.getData().getItems().isEmpty())
                    return;

                // Long.MAX_VALUE marks that no item got far enough to report a sequence. The loop
                // keeps the smallest sequence in this page.
                long oldestItemSequence = Long.MAX_VALUE;
                for (SerializableModel d : response.getData().getItems()) {
                    try {
                        if (d instanceof Comment) {
                            Comment comment = (Comment) d;

                            // Comments with no text get text built from their attachments. The
                            // text is left null if nothing can be built.
                            if (comment.getEntry().getMessage().getText() == null) {
                                String messageText = AttachmentList.buildMessageText(LegacyApiCompat.toAttachmentStructs(comment.getEntry().getMessage().getAttachments()));
                                if (messageText != null) {
                                    comment.getEntry().getMessage().setText(messageText);
                                    comment.getEntry().getMessage().setAttachments(comment.getEntry().getMessage().getAttachments());
                                }
                            }
                        } else if (d instanceof MessageEvent2) {
                            MessageEvent2 message = (MessageEvent2) d;
                            // A chat whose sender is no longer among its members is deleted
                            // locally. The item is still converted and stored afterwards.
                            if (!message.getChat().getMembers().containsKey(message.getEntry().getUser().getSbCode())) {
                                deleteChat(message.getChatCode());
                            }
                        }

                        Object modelClass = LegacyApiCompat.toNotificationStruct(d);
                        long _sequence = MessageCodec.getItemSequence(modelClass);
                        if (_sequence < oldestItemSequence) oldestItemSequence = _sequence;
                        processNewsfeedItem(modelClass, MessageCodec.serializeItem(modelClass, new JsonBuffer()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Called only when at least one item reported a sequence, and with the smallest
                // one seen.
                if (oldestItemSequence != Long.MAX_VALUE) {
                    Logger2.debug("Deleted " + database.formatDeletedCount(String.valueOf(oldestItemSequence)) + " older newsfeed items");
                }
                contentResolver.notifyChange(RenleNixContract.NewsfeedItems.contentUri, null);
            }
            break;

            case 553648172: {
                LocationUpdateNotification request = (LocationUpdateNotification) baseEvent;
                UserProfile user = request.getData().getUser();
                if (user != null) {
                    String currentUserId = currentUser.getUserId();
                    if (user.getSbCode().equals(currentUserId)) {
                        // Only for the current user, and only when latitude and longitude are both
                        // the string "0". Any other value, such as "0.0", keeps the entry.
                        if (Objects.equals(request.getData().getLatitude(), "0") && Objects.equals(request.getData().getLongitude(), "0")) {
                            removeStoredEntry(request.getData().getSbCode());
                        }
                    }
                }
            }
            break;

            case 536871268: {
                GetUsersLLOkDefaultR response = (GetUsersLLOkDefaultR) baseEvent;
                String sbCode = response.getRequest().getSbCode();
                boolean isFound = false;
                String currentUserId = currentUser.getUserId();
                List<LocationUpdate> users = response.getData().getUsers();
                if (users != null) {
                    // The loop stops at the first match. A null user list removes nothing. A list
                    // without the current user removes the requested code's entry.
                    for (int i = 0; !isFound && i < users.size(); i++) {
                        UserProfile user = users.get(i).getUser();
                        if (user != null && user.getSbCode().equals(currentUserId)) {
                            isFound = true;
                        }
                    }
                    if (!isFound) {
                        removeStoredEntry(sbCode);
                    }
                }
            }
            break;

            case 536871041: {
                GetNotificationsOkDefaultR response = (GetNotificationsOkDefaultR) baseEvent;
                handleNotificationEvents(response.getData().getNotifications());
            }
            break;

            case 536871059: {
                CheckOnNewsFeedOkDefaultR response = (CheckOnNewsFeedOkDefaultR) baseEvent;
                if (removeConversation(response.getData().getNewsfeedCheck())) {
                    contentResolver.notifyChange(RenleNixContract.NewsfeedItems.contentUri, null);
                }
            }
            break;

            case 536871011: {
                ReadMessagesOkDefaultR response = (ReadMessagesOkDefaultR) baseEvent;
                ReadMessagesRequest request = response.getRequest();
                String sbCode = response.getRequest().getSbCode();
                String direction = request.getDirection();

                // Only the exact string "FWD" counts as forward. Null or any other direction is
                // treated as backward.
                boolean fwd = "FWD".equals(direction);

                Logger2.debug("[#3452] READ_MESSAGES_OK_DEFAULT_R for " + sbCode + " received");

                List<ChatMessage> metadata = buildNotifications(response.getData().getMetadata(), currentUser.getUserId());

                List<ChatMessage> messages = LegacyApiCompat.toGroupMessages(sbCode, response.getData().getMessages(), (m, mMessage) -> fillMissingGroupName(m, mMessage));

                Logger2.debug("[#3452] Summary for messages read for sbcode " + sbCode);
                Logger2.debug("[#3452] Downloaded " + response.getData().getMessages().size() + " messages and " + response.getData().getMetadata().size() + " metadatas");
                Logger2.debug("[#3452] Converted to " + messages.size() + " compat messages and " + metadata.size() + " compat metadata messages");

                List<ChatMessage> messagesToRemove = new ArrayList<>();

                // A metadata entry of type "8" replaces the downloaded message with the same
                // message id. Only the first matching message is removed for each entry. The
                // metadata entry itself is then appended below.
                for (ChatMessage metadataMsg : metadata) {
                    if (String.valueOf(8).equals(metadataMsg.getMessageType())) {
                        for (ChatMessage message : messages) {
                            if (message.getMessageId().equals(metadataMsg.getMessageId())) {
                                messagesToRemove.add(message);
                                break;
                            }
                        }
                    }
                }
                // Removal happens in a second pass, because removing inside the loop above would
                // throw ConcurrentModificationException.
                for (ChatMessage message : messagesToRemove) {
                    messages.remove(message);
                }

                if (!metadata.isEmpty()) {
                    messages.addAll(metadata);
                }

                Object _fs = response.getRequest().getUserInfoValue("ApiV1EquivalentRequestType");
                boolean isTill = _fs != null && ((String) _fs).equals("till");

                int newMessagesCount;

                // "till" reads are stored with no lower bound, and the written count is kept on
                // the response for whoever handles it next. Every other read needs a numeric
                // timestamp from, or parseLong throws.
                if (isTill) {
                    newMessagesCount = storeMessages(messages, sbCode, NO_VALUE, false, true, false, fwd, fwd);
                    response.setUserInfoValue("writtenMsgNum", newMessagesCount);
                } else {
                    newMessagesCount = storeMessages(messages, sbCode, Long.parseLong(response.getRequest().getTimestampFrom()), true, false, true, fwd, fwd);
                }

                int metadataCount = handleEvents(response.getData().getMetadata());

                Logger2.debug("[#3452] New compat messages inserted: " + newMessagesCount + " from " + messages.size());
                Logger2.debug("[#3452] Metadatas processed: " + metadataCount + " from " + response.getData().getMetadata().size());

                if (fwd) {
                    // Paging continues only for open-ended forward reads, where a from timestamp
                    // is given and the to timestamp is empty. Bounded or backward reads are stored
                    // once.
                    if (!DisplayFormatUtils.isNullOrEmpty(request.getTimestampFrom()) && DisplayFormatUtils.isNullOrEmpty(request.getTimestampTo())) {
                        Logger2.debug("[#3452] This was a new messages download process...");

                        String newTimestamp = request.getTimestampFrom();

                        Logger2.debug("[#3452] Continue downloading messages...");

                        for (Message2 message : response.getData().getMessages()) {
                            // The next lower bound is the newest timestamp seen plus one, so the
                            // next page starts after it. For example, from 1000 with messages at
                            // 1005 and 1010, the next request starts from 1011. Timestamps must
                            // parse as longs, or this throws NumberFormatException.
                            if (Long.parseLong(message.getTimestamp()) > Long.parseLong(newTimestamp)) {
                                newTimestamp = String.valueOf(Long.parseLong(message.getTimestamp()) + 1);
                            }
                        }

                        for (SerializableModel model : response.getData().getMetadata()) {
                            String newt = getTimestamp(model);

                            // Metadata items can also push the bound forward. Items with no
                            // timestamp are ignored.
                            if (newt != null && Long.parseLong(newt) > Long.parseLong(newTimestamp)) {
                                newTimestamp = String.valueOf(Long.parseLong(newt) + 1);
                            }
                        }

                        // Ask for the next page only when the lower bound moved forward. An
                        // unchanged bound would fetch the same page again and loop forever. The
                        // break leaves the switch, so the conversation update and the markSynced
                        // call below run only after the final page.
                        if (Long.parseLong(newTimestamp) > Long.parseLong(request.getTimestampFrom())) {
                            Logger2.debug("[#3452] New request with timestamp from: " + newTimestamp);
                            Logger2.debug("[#3452] Calling readMessages (2) for " + sbCode + ", direction: " + request.getDirection() + ", from: " + newTimestamp + ", to: " + request.getTimestampTo());
                            LegacyApiBridge.getInstance().getMessageHistory(sbCode, request.getDirection(), newTimestamp, request.getTimestampTo(), request.getMessageNumber());
                            break;
                        } else {
                            Logger2.debug("[#3452] Request would not use more recent from timestamp, halt");
                            database.updateLastMessagePreview(sbCode);
                        }
                    }

                    database.updateConversation(sbCode, 0, 0,
                            -666L,
                            null, -666, null);

                    syncListener.getUserCache().markSynced(request.getSbCode());
                } else {
                    database.updateLastMessagePreview(sbCode);
                }

                Logger2.debug("[#3452] READ_MESSAGES_OK_DEFAULT_R for " + sbCode + " finished processing");
            }
            break;

            case 536871178: {
                SyncCloudOkDefaultR response = (SyncCloudOkDefaultR) baseEvent;
                int usedStorage = response.getData().getUsedStorage();
                int totalStorage = response.getData().getTotalStorage();
                List<String> deleteItemFlag = response.getData().getDeletedItems();
                List<ItemSummary> updateItemFlag = response.getData().getUpdatedItems();
                String syncDate = response.getData().getSyncDate();
                int syncTTL = response.getData().getSyncTtl();

                Logger2.verbose("Used storage: " + usedStorage + " MB");
                // Free storage is total minus used. For example, 1024 total and 300 used logs 724.
                Logger2.verbose("Free storage: " + (totalStorage - usedStorage) + " MB");
                Logger2.verbose("Total storage: " + totalStorage + " MB");

                DriveRepository tbjPages = new DriveRepository(RenleNixApplication.getAppContext());
                CloudDrive existingPages = tbjPages.loadDriveData();

                String items = CloudUtils.Companion.collectionsToJson(updateItemFlag);
                String pages;
                // Pages are merged only when items were deleted. Otherwise the stored pages are
                // saved back unchanged and the response's pages are not used.
                if (deleteItemFlag.size() > 0) {
                    PageSet tbjPagesNew = response.getData().getPages();
                    pages = CloudUtils.Companion.pagesToJson(CloudUtils.Companion.mergeUpdatedPages(existingPages.getPagesValue(), tbjPagesNew, deleteItemFlag));
                } else {
                    pages = CloudUtils.Companion.pagesToJson(existingPages.getPagesValue());
                }

                tbjPages.saveDriveData(pages, items, totalStorage, usedStorage);

                AppSettings.setLastSyncCloud(syncDate);
                AppSettings.setLastSyncCloudTtl(syncTTL);

                Logger2.verbose("Finished sync cloud");
            }
            break;

            case 536871179: {
                SyncCloudErrorDefaultR response = (SyncCloudErrorDefaultR) baseEvent;
                Logger2.verbose("Error: " + response.getData().getErrorMessage());
            }
            break;

            case 553648160: {
                Logger2.verbose("Cloud info updated");
                String cloudState = AppSettings.getCloudState();
                LegacyApiBridge.getDefault().syncCloud(cloudState);
            }
            break;

            case 536870950: {
                CommentMessageEvent requestMessage = (CommentMessageEvent) baseEvent;
                Message2 commentMessage = buildComment(requestMessage);
                Logger2.debug("VL3X: ApiV2EventTypes.COMMENT_MESSAGE - PENDING " + commentMessage.getUniqueId());
                Logger2.debug("VL3X: ApiV2EventTypes.COMMENT_MESSAGE -> inserted: " + database.insertComment(commentMessage, requestMessage));
            }
            break;

            case 536870951: {
                CommentMessageOkDefaultR response = (CommentMessageOkDefaultR) baseEvent;
                Logger2.debug("VL3X: ApiV2EventTypes.COMMENT_MESSAGE_OK_DEFAULT_R - SENT: " + response.getRequest().getUniqueId());
                database.updateCommentSentStatus(response.getRequest().getMessageId(), response.getData().getComment().getTimestamp());
            }
            break;

            case 536870952: {
                Logger2.debug("VL3X: ApiV2EventTypes.COMMENT_MESSAGE_ERROR_DEFAULT_R - ERROR");
                CommentMessageErrorDefaultR response = (CommentMessageErrorDefaultR) baseEvent;
                response.getData().getError();
                database.markCommentError(response.getRequest().getUniqueId());
            }
            break;

            case 536870929: {
                GetAgendaOkDefaultR response = (GetAgendaOkDefaultR) baseEvent;

                List<UserProfile> contactsLastLocations = response.getData().getContacts();
                List<GroupInfo> groupsLastLocations = response.getData().getGroups();
                List<String> sbCodesToRemove = response.getData().getRemovedCodes();

                List<ProfileHolderC> agendaContacts = LegacyApiCompat.toUserDetailsList(contactsLastLocations);
                List<XProfileHolder> agendaGroups = LegacyApiCompat.toGroupInfos(groupsLastLocations);

                // Requests for specific contact or group codes pass ignoreSessionId to
                // applyConversationSync.
                boolean ignoreSessionId = !response.getRequest().getContactCodes().isEmpty() || !response.getRequest().getGroupCodes().isEmpty();

                applyConversationSync(agendaContacts, agendaGroups, new ArrayList<>(), sbCodesToRemove, ignoreSessionId);

                for (XProfileHolder agendaGroup : agendaGroups) {
                    // For each group, reads up to 10 messages backwards, from now down to the
                    // oldest timestamp kept.
                    String timestampFrom = String.valueOf(System.currentTimeMillis());
                    String timestampTo = String.valueOf(UpdateGroupProfileUseCase.getOldestTimestamp());

                    Logger2.debug("[#3452] Calling readMessages (1) for " + agendaGroup.getInfo().getCode() + ", direction: BACK, from: " + timestampFrom + ", to: " + timestampTo);

                    LegacyApiBridge.getInstance().getMessageHistory(agendaGroup.getInfo().getCode(), "BACK", timestampFrom, timestampTo, 10);
                }

                // Only when the open chat was among the removed codes. Group membership decides
                // which event is shown.
                if (sbCodesToRemove.contains(currentChatCode) && database != null) {
                    if (database.isGroupMember(currentChatCode)) {
                        notifier.notifyEvent(EventCodes.EventType.UserNotInGroup, 536870928,
                                new ArrayList<String>() {{
                                    add(currentChatCode);
                                }});
                    } else {
                        notifier.notifyEvent(EventCodes.EventType.UserNotYourContact, 536870928,
                                new ArrayList<String>() {{
                                    add(currentChatCode);
                                }});
                    }
                }
            }
            break;

            case 536870969: {
                GetMessageOkDefaultR response = (GetMessageOkDefaultR) baseEvent;
            }
            break;

            case 536871061: {
                GetContactChatAuditRequest request = (GetContactChatAuditRequest) baseEvent;
            }
            break;

            case 536871062: {
                GetContactChatAuditOkDefaultR response = (GetContactChatAuditOkDefaultR) baseEvent;

                String sbcode = response.getRequest().getIdentifier();
                // The reception-status timestamp marks messages, and the read-status timestamp
                // sets the conversation's last read date.
                long timestamp = response.getData().getAudit().getReadStatus().getTimestamp();
                long lastReadDate = response.getData().getAudit().getReceptionStatus().getTimestamp();

                database.markMessagesRead(sbcode, lastReadDate);
                database.setConversationLastReadDate(sbcode, timestamp);
            }
            break;

            case 536871313: {
                ReadCommentsOkDefaultR response = (ReadCommentsOkDefaultR) baseEvent;
                List<Message2> messages = response.getData().getMessages();
                List<SerializableModel> others = response.getData().getEvents();
                String messageId = response.getData().getMessage().getMessageId();

                // The parent message is cached on its own, apart from its comments.
                new GenericCacheRepository(RenleNixApplication.getAppContext()).insert(response.getData().getMessage());

                ReadComments request = response.getRequest();
                boolean fwd = "FWD".equals(request.getDirection());

                // Comments are saved before their senders' contact rows are inserted.
                saveComments(messageId, MessagesOrCommentsUtils.Companion.toCommentMessages(messages));

                List<ContentValues> contactValues = new ArrayList<>();

                Map<String, ContactEntry> latestContactMessages = new HashMap<>();

                // Keeps one contact row per sender, built from that sender's newest message. On
                // equal timestamps the first message seen wins.
                for (int i = 0; i < messages.size(); i++) {
                    Message2 contactMessage = messages.get(i);
                    long timestamp = Long.parseLong(contactMessage.getTimestamp());
                    ContactEntry cached = latestContactMessages.get(contactMessage.getSender().getSbCode());
                    if (cached == null || cached.timestamp < timestamp) {
                        ContentValues contactValue = new ContentValues();
                        contactValue.put("tbRenleNixContactsSBCode", contactMessage.getSender().getSbCode());
                        contactValue.put("tbRenleNixContactsName", contactMessage.getSender().getName());
                        contactValue.put("tbRenleNixContactsLastName", contactMessage.getSender().getLastName());
                        contactValue.put("tbRenleNixContactsGender", "U");
                        contactValue.put("tbRenleNixContactsSearchableNormalizedName",
                                TextNormalizer.normalize(contactMessage.getSender().getName() + " " + contactMessage.getSender().getLastName()));

                        // Contact type 1 when hasRecord finds the sender, otherwise 3.
                        if (hasRecord(contactMessage.getSender().getSbCode())) {
                            contactValue.put("tbRenleNixContactsContactType", Integer.valueOf(1));
                        } else {
                            contactValue.put("tbRenleNixContactsContactType", Integer.valueOf(3));
                        }

                        if (contactMessage.getSender().getCompanyName() != null) {
                            contactValue.put("tbRenleNixContactsCompanyName", contactMessage.getSender().getCompanyName());
                        }

                        if (contactMessage.getSender().getCompanyId() != null) {
                            contactValue.put("tbRenleNixContactsCompanyId", contactMessage.getSender().getCompanyId());
                        }

                        if (contactMessage.getSender().getCompanyVisualId() != null) {
                            contactValue.put("tbRenleNixContactsCompanyVisualId", contactMessage.getSender().getCompanyVisualId());
                        }

                        if (contactMessage.getSender().getProfilePicMd5() != null) {
                            contactValue.put("tbSpotBrosContactsProfilePicMd5", contactMessage.getSender().getProfilePicMd5());
                        }

                        if (contactMessage.getSender().getUserType() != null) {
                            contactValue.put("tbRenleNixContactsUserType", contactMessage.getSender().getUserType());
                        }

                        latestContactMessages.put(contactMessage.getSender().getSbCode(), new ContactEntry(contactValue, Long.parseLong(contactMessage.getTimestamp())));
                    }
                }

                // Only senders not already in the contacts table are inserted. Existing contacts
                // are never overwritten here.
                for (ContactEntry entry : latestContactMessages.values()) {
                    if (!database.getDataSource().hasContact(entry.values.getAsString("tbRenleNixContactsSBCode"))) {
                        contactValues.add(entry.values);
                    }
                }

                Logger2.debug("VL3X: insertar contactos num: " + contactValues.size());

                ContentValues[] temp = new ContentValues[contactValues.size()];
                contactValues.toArray(temp);

                database.bulkInsertChunked(RenleNixContract.Contacts.contentUri, temp);

                if (fwd) {
                    if (!DisplayFormatUtils.isNullOrEmpty(request.getTimestampFrom())
                            && DisplayFormatUtils.isNullOrEmpty(request.getTimestampTo())) {
                        String newTimestamp = request.getTimestampFrom();
                        for (Message2 message : messages) {
                            // Next lower bound is the newest comment timestamp plus one. For
                            // example, from 500 with comments at 520 and 530, the next call starts
                            // at 531.
                            if (Long.parseLong(message.getTimestamp()) > Long.parseLong(newTimestamp)) {
                                newTimestamp = String.valueOf(Long.parseLong(message.getTimestamp()) + 1);
                            }
                        }

                        for (SerializableModel model : others) {
                            String newt = getTimestamp(model);

                            if (newt != null && Long.parseLong(newt) > Long.parseLong(newTimestamp)) {
                                newTimestamp = String.valueOf(Long.parseLong(newt) + 1);
                            }
                        }

                        // Same paging rule as for messages. The next comment page is requested
                        // only when the bound advanced. Otherwise paging stops here and nothing
                        // else runs for this response.
                        if (Long.parseLong(newTimestamp) > Long.parseLong(request.getTimestampFrom())) {
                            LegacyApiBridge.getDefault().readComments(messageId, request.getDirection(), newTimestamp, request.getTimestampTo(), request.getCommentNumber());
                            break;
                        }
                    }
                }
            }
            break;

            case 536871314: {
                ReadCommentsErrorDefaultR response = (ReadCommentsErrorDefaultR) baseEvent;
            }
            break;

            case 536871023: {
                UpdatePasswordOkDefaultR response = (UpdatePasswordOkDefaultR) baseEvent;
                // Only the hash of the request's identifier is passed on to be stored.
                String password = HashUtils.hash(response.getRequest().getIdentifier());
                savePasswordHash(password);
            }
            break;

            case 536871244: {
                GetPhoneLogOkDefaultR response = (GetPhoneLogOkDefaultR) baseEvent;
                boolean phoneLogCachedOk = database.processContactEvent(response.getData());
                if (phoneLogCachedOk) {
                    Logger2.debug("Phone log cached: " + response.getData().getEntries().size() + " entries");
                }
            }
            break;

            case 536871105: {
                MarkChatAsOpenRequest request = (MarkChatAsOpenRequest) baseEvent;
                // The login check is given the request time in milliseconds as a string, before
                // the event is saved.
                long requestDate = System.currentTimeMillis();
                syncListener.verifyLogin(request.getSbCode(), String.valueOf(requestDate));
                saveV2Event(request);
            }
            break;

            case 536871106: {
                MarkChatAsOpenOkDefaultR response = (MarkChatAsOpenOkDefaultR) baseEvent;
                // Same hash-or-event-id lookup as for the other delivery acknowledgements.
                String hashId = (String) response.getRequest().getUserInfoValue("eventHashId");
                if (hashId == null) {
                    hashId = response.getRequest().getEventId();
                }

                database.markDelivered(response.getRequest().getEventType(), hashId);
            }
            break;

            case 536870960: {
                DeleteMessage2OkDefaultR response = (DeleteMessage2OkDefaultR) baseEvent;
                String messageId = response.getRequest().getUniqueId();
                String sbCode = (String) response.getRequest().getUserInfoValue("chatSBCode");
                // A fresh CurrentUser supplies the display name here, not the field.
                CurrentUser currentUser = new CurrentUser(null);
                // The last-message preview is refreshed only when a row was actually marked
                // deleted.
                if (database.markMessageDeleted(messageId, currentUser.getDisplayName()) > 0) {
                    database.updateLastMessagePreview(sbCode);
                }
            }
            break;

            case 553648168: {
                PhoneLogCheckedNotification notification = (PhoneLogCheckedNotification) baseEvent;
                database.setPhoneLogChecked(notification.getData().getTimestamp());
            }
            break;
            case 553648147: {
                ChatReadNotification notification = (ChatReadNotification) baseEvent;
                database.setConversationLastReadDate(notification.getData().getUser().getSbCode(), notification.getData().getTimestamp());
            }
            break;
            case 553648131: {
                MessageCommentNotification notification = (MessageCommentNotification) baseEvent;
                String sbcode = notification.getData().getSender().getSbCode();
                // Uses only the first comment id, so the notification must carry at least one.
                String comment_uuid = (String) notification.getData().getCommentIds().get(0);
                String contactId = notification.getData().getComment().getMessageId();
                String timestamp = String.valueOf(notification.getData().getComment().getCreatedAt());

                updateCommentCount(sbcode, comment_uuid, contactId, timestamp);

                if (notification.isAckRequired()) {
                    LegacyApiBridge.getInstance().acknowledge(notification.getNotificationId(), null);
                }
            }
            break;
            case 553648132: {
                // The cache is cleared before the acknowledgement and rebuilt from the session
                // afterwards.
                database.resetCache();
                RefreshNotification notification = (RefreshNotification) baseEvent;
                if (notification.isAckRequired()) {
                    LegacyApiBridge.getInstance().acknowledge(notification.getNotificationId(), null);
                }
                syncCacheToSession();
            }
            break;
            case 553648129: {
                UnicastMessageNotification notification = (UnicastMessageNotification) baseEvent;
                UnicastMessageData messageData = LegacyApiCompat.toUnicastMessage(notification, new LegacyApiCompat.UnicastMessageFiller() {
                    @Override
                    public void fill(Message2 message, UnicastMessageData data) {
                        List<AttachmentRecord> attachmentStructs = LegacyApiCompat.toAttachmentStructs(message.getAttachments());
                        String text = message.getText();
                        // Empty or blank text is replaced with default text derived from the
                        // attachments.
                        data.setMessageText(text == null || text.trim().length() == 0 ? AttachmentList.defaultText((ArrayList) attachmentStructs) : text);
                    }
                });
                List<SharedFile> attachments = notification.getData().getMessage().getAttachments();
                Map<String, String> mentions = notification.getData().getMessage().getMentions();
                List<String> mentionedCodes = notification.getData().getMessage().getMentionedCodes();
                notification.getData().getMessage().getChatCode();
                saveUnicastMessage(messageData, attachments, mentions, mentionedCodes);
            }
            break;
            case 553648130: {
                GroupMessageNotification notification = (GroupMessageNotification) baseEvent;
                saveMessage(LegacyApiCompat.toMessageEvent(notification, new LegacyApiCompat.GroupMessageFiller() {
                    @Override
                    public void fill(Message2 m, GroupMessageData md) {
                        List<AttachmentRecord> sb = LegacyApiCompat.toAttachmentStructs(m.getAttachments());
                        String text = m.getText();
                        // Same blank-text replacement as for unicast messages.
                        md.setMessageText(text == null || text.trim().length() == 0 ? AttachmentList.defaultText((ArrayList) sb) : text);
                    }
                }), notification.getData().getMessage().getProperties(),
                        notification.getData().getMessage().getAttachments(),
                        notification.getData().getMessage().getMentions(),
                        notification.getData().getMessage().getMentionedCodes());
            }
            break;
            case 553648150: {
                NewsfeedCheckNotification notification = (NewsfeedCheckNotification) baseEvent;
                if (removeConversation(notification.getNewsfeedCheck())) {
                    contentResolver.notifyChange(RenleNixContract.NewsfeedItems.contentUri, null);
                }
            }
            break;
            case 553648144:
                // Refreshes only while the sync listener is active. Otherwise the notification is
                // dropped.
                if (syncListener.isActive()) {
                    syncListener.refresh(100);
                }
                break;
            case 553648146: {
                ContactUnrequestNotification notification = (ContactUnrequestNotification) baseEvent;
                String sbCode = notification.getData().getUser().getSbCode();
                // Notifications, the contact row and the stored entry are removed before the
                // server is acknowledged.
                database.deleteNotificationsFrom(sbCode);
                database.deleteContact(sbCode);
                removeStoredEntry(sbCode);
                LegacyApiBridge.getInstance().acknowledge(notification.getNotificationId(), null);
                // Cancels any notification shown under this fixed id.
                notificationManager.cancel(651651651);
            }
            break;
            case 553648145: {
                ContactRequestNotification contactRequest = (ContactRequestNotification) baseEvent;
                storeIncomingSpot(LegacyApiCompat.toGroupEvent(contactRequest), contactRequest.getNotificationId());
            }
            break;
            case 553648128: {
                GroupInvitationNotification invitation = (GroupInvitationNotification) baseEvent;
                // The group is stored with its inviter and the notification id.
                insertGroupSpot(LegacyApiCompat.publicFlag(invitation.getData().getGroup().getVisibility()),
                        invitation.getData().getGroup().getCode(),
                        invitation.getData().getInviter().getSbCode(),
                        invitation.getData().getGroup().getName(),
                        invitation.getData().getGroup().getDescription(),
                        invitation.getData().getGroup().getMode(),
                        LegacyApiCompat.toGroupModeCode(invitation.getData().getGroup().getMode()),
                        LegacyApiCompat.toIntercomsCode(invitation.getData().getGroup().getIntercoms()),
                        invitation.getData().getGroup().getAvatar(),
                        invitation.getNotificationId());
            }
            break;
            case 553648143: {
                ChatMetadataNotification metadataNotification = (ChatMetadataNotification) baseEvent;

                // Deleted-message metadata is dropped entirely. No message row is inserted, and
                // handleEventNotification does not run.
                if(metadataNotification.getData() instanceof MessageDeletedEntry) {
                    break;
                }

                // The current user's own meeting-room join is skipped entirely, like deleted
                // entries.
                if(metadataNotification.getData() instanceof MeetingRoomJoin) {
                    MeetingRoomJoin join = (MeetingRoomJoin) metadataNotification.getData();
                    if(Objects.equals(currentUser.getUserId(), join.getUser().getSbCode())) {
                        break;
                    }
                }

                ChatMessage notification = buildNotification(metadataNotification.getData(),
                        currentUser.getUserId());
                if (notification != null) {
                    // The row counts as new unless it belongs to the chat that is open now. A null
                    // open-chat code always counts as new.
                    boolean isNewConversation = currentChatCode == null || !currentChatCode.equals(notification.getChatCode());

                    // An "ignore" extra set to true suppresses only the row insert.
                    // handleEventNotification below still runs.
                    Boolean ignore = (Boolean) notification.getExtras().get("ignore");

                    if (ignore == null || !ignore) {
                        database.insertStructMessage(notification, isNewConversation ? 1 : 0);
                    }
                }

                // Runs for every metadata entry that passed the checks above, even when no chat
                // message was built.
                handleEventNotification(metadataNotification.getData());

            }
            break;
            case 553648148: {
                ChatReceptionNotification notification = (ChatReceptionNotification) baseEvent;
                // Messages up to the reception timestamp are marked, then the chat's status is set
                // to 2.
                database.markMessagesRead(notification.getData().getUser().getSbCode(), notification.getData().getTimestamp());
                database.setMessageStatus(notification.getData().getUser().getSbCode(), 2);
            }
            break;
            case 553648151: {
                UpdateSelfProfileNotification notification = (UpdateSelfProfileNotification) baseEvent;
                updateUserState(LegacyApiCompat.toUserWithTags(notification.getData().getUser(), null).getUser());
            }
            break;
            default:
                break;
        }
    }
}
