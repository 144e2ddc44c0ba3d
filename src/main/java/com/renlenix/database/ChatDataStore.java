package com.renlenix.database;

import android.annotation.SuppressLint;
import android.app.NotificationManager;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import app.attachments.AttachmentList;
import app.message.MessageCodec;
import com.google.gson.Gson;
import com.renlenix.application.RenleNixApplication;
import com.renlenix.data.common.MediaUtils;
import com.renlenix.data.modelData.finalEntities.CommentPayload;
import com.renlenix.data.modelData.finalEntities.InfoAttachment;
import com.renlenix.desktop.comms.base.BaseEvent;
import com.renlenix.desktop.comms.base.ConfigurableEvent;
import com.renlenix.desktop.comms.base.SerializableModel;
import com.renlenix.desktop.comms.generated.events.CommentMessage;
import com.renlenix.desktop.comms.generated.events.ForwardMessage;
import com.renlenix.desktop.comms.generated.events.GetUserSettingsRequest;
import com.renlenix.desktop.comms.generated.events.JoinGsRequest;
import com.renlenix.desktop.comms.generated.events.ListMyAgendaRequest;
import com.renlenix.desktop.comms.generated.events.MarkMessageAsRequest;
import com.renlenix.desktop.comms.generated.events.NotifyChatActivityRequest;
import com.renlenix.desktop.comms.generated.events.SendContactRequest;
import com.renlenix.desktop.comms.generated.events.SendGroupMessageRequest;
import com.renlenix.desktop.comms.generated.events.SendMessagesToUserRequest;
import com.renlenix.desktop.comms.generated.events.SetUserSettingsCommand;
import com.renlenix.desktop.comms.generated.structs.AttachmentRecord;
import com.renlenix.desktop.comms.generated.structs.Event;
import com.renlenix.desktop.comms.generated.structs.MessageEvent2;
import com.renlenix.desktop.comms.generated.structs.SbMessage;
import com.renlenix.desktop.comms.generated.structs.UserProfile4;
import com.renlenix.desktop.comms.v2API.compat.CommsApiBase;
import com.renlenix.desktop.comms.v2API.compat.LegacyApiBridge;
import com.renlenix.service.NotificationHandler;
import com.renlenix.service.ServiceCore;
import com.renlenix.utils.HashUtils;
import com.renlenix.utils.Logger2;
import com.renlenix.utils.UserSettings;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import app.messages.Contact;
import app.messages.LinkPreview;
import android.content.ContentValues;
import android.content.Intent;
import app.comms.messages.InvalidateCachedPictureMessage;
import app.comms.messages.RefreshUnknownContactDataMessage;
import com.renlenix.base.ClientState;
import com.renlenix.data.common.EventCodes;
import com.renlenix.desktop.comms.buffers.JsonBuffer;
import com.renlenix.desktop.comms.generated.events.ContactRequestNotification;
import com.renlenix.desktop.comms.generated.events.NewContact;
import com.renlenix.desktop.comms.generated.structs.AnalyticsEvent;
import com.renlenix.desktop.comms.generated.structs.ChatMessage;
import com.renlenix.desktop.comms.generated.structs.CompanyEntry;
import com.renlenix.desktop.comms.generated.structs.EventRecord3;
import com.renlenix.desktop.comms.generated.structs.ChannelSettings;
import com.renlenix.desktop.comms.generated.structs.MessageEvent;
import com.renlenix.desktop.comms.generated.structs.Notification2;
import com.renlenix.desktop.comms.generated.structs.UserEvent;
import com.renlenix.desktop.comms.generated.structs.DeleteMessage2Event;
import com.renlenix.desktop.comms.generated.structs.UserProfile;
import com.renlenix.desktop.comms.generated.structs.UserProfile2;
import com.renlenix.desktop.comms.v2API.compat.LegacyApiCompat;
import com.renlenix.desktop.utils.DisplayFormatUtils;
import com.renlenix.service.LocationService;
import com.renlenix.utils.StringUtils2;
import java.util.Iterator;
import org.json.JSONException;
import org.json.JSONObject;
import com.google.gson.reflect.TypeToken;
import com.renlenix.desktop.comms.v2API.generated.events.CommentMessageEvent;
import com.renlenix.utils.AppLog;
import commands.CommandBuffer;
import java.lang.reflect.Type;
import java.util.Objects;
import app.messages.AdminDeletion;
import app.messages.BanNotice;
import app.messages.ChatReadNotification;
import app.messages.Command;
import app.messages.Notification3;
import app.messages.DescriptionUpdate;
import app.messages.GroupCreated;
import app.messages.GroupInvitationMessage;
import app.messages.MakeAdminEvent;
import app.messages.MeetMissedCall;
import app.messages.MeetingRoomJoin;
import app.messages.MembershipEvent;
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
import app.messages.NotificationRefresh;
import app.messages.UnbanNotification;
import app.messages.UserProfileNotification;
import app.messages.Comment;
import com.renlenix.utils.TextNormalizer;
import java.util.LinkedHashSet;
import android.database.DatabaseUtils;
import android.net.Uri;
import app.messages.CommentNotification;
import com.renlenix.data.filesystem.LocalFiles;
import com.renlenix.data.notifications.NotificationHelper;
import com.renlenix.database.entitiesDB.CommentsData;
import com.renlenix.database.mappers.CommentsCursorMapper;
import com.renlenix.desktop.comms.generated.events.RegisterAccountRequest;
import com.renlenix.desktop.comms.generated.events.RegisterAccountV2;
import com.renlenix.desktop.comms.generated.structs.UserProfile3;
import com.renlenix.desktop.comms.v2API.compat.XProfileHolder;
import com.renlenix.desktop.comms.v2API.compat.UserProfile2Holder;
import com.renlenix.desktop.comms.v2API.compat.UserProfile4Holder;
import com.renlenix.desktop.comms.v2API.generated.events.MarkChatAsOpenRequest;
import com.renlenix.utils.CounterUtils;
import com.renlenix.utils.FileUtils;
import com.renlenix.utils.StringCipher;
import java.security.NoSuchAlgorithmException;
import java.util.TreeMap;
import javax.crypto.NoSuchPaddingException;
import app.messages.MediaDetails;
import com.renlenix.data.chatPreviews.AttachmentPreview;
import com.renlenix.desktop.comms.generated.events.GroupMessageData;
import com.renlenix.desktop.comms.generated.structs.CommentRecord;
import com.renlenix.desktop.comms.generated.structs.FileAttachment;
import com.renlenix.spotbroslib.R;
import com.renlenix.utils.AttachmentCounts;
import app.comms.messages.RetryMessage;
import com.renlenix.desktop.comms.cloud.CloudItem;
import com.renlenix.desktop.comms.cloud.CloudItemFactory;
import com.renlenix.desktop.comms.generated.events.AddToCloudRequest;
import com.renlenix.desktop.comms.generated.events.ChangeEmailResponse;
import com.renlenix.desktop.comms.generated.events.ClientStartedSessionNotification;
import com.renlenix.desktop.comms.generated.events.CommentMessageResponse;
import com.renlenix.desktop.comms.generated.events.CreateGroupResponse;
import com.renlenix.desktop.comms.generated.events.FollowAppResponse;
import com.renlenix.desktop.comms.generated.events.GaveAdminNotification;
import com.renlenix.desktop.comms.generated.events.ProfilePicChangeNotification;
import com.renlenix.desktop.comms.generated.events.ReportContentResponse;
import com.renlenix.desktop.comms.generated.events.UploadProfileDataResponse;
import com.renlenix.desktop.comms.generated.events.GroupSpotInvitation;
import com.renlenix.desktop.comms.generated.events.PromoteGroupToPublicRequest;
import com.renlenix.desktop.comms.generated.events.ListMyAgendaResponse;
import com.renlenix.desktop.comms.generated.events.SendContactRequestResponse;
import com.renlenix.desktop.comms.generated.events.PromoteGroupToPublicResponse;
import com.renlenix.desktop.comms.generated.events.SendContactUnRequest;
import com.renlenix.desktop.comms.generated.events.SendContactUnRequestResponse;
import com.renlenix.desktop.comms.generated.events.UserToUserPing;
import com.renlenix.desktop.comms.generated.events.GetSbMessageResponse;
import com.renlenix.desktop.comms.generated.events.UpdatePasswordResponse;
import com.renlenix.desktop.comms.generated.events.JoinGsResponse;
import com.renlenix.desktop.comms.generated.events.ContactUnrequestNotification;
import com.renlenix.desktop.comms.generated.events.MessageReadNotification;
import com.renlenix.desktop.comms.generated.events.RegisterAccountResponse;
import com.renlenix.desktop.comms.generated.events.UnfollowAppResponse;
import com.renlenix.desktop.comms.generated.events.NewsFeedNotification2;
import com.renlenix.desktop.comms.generated.events.SendPingRequest;
import com.renlenix.desktop.comms.generated.events.UnicastMessageData;
import com.renlenix.desktop.comms.generated.events.WatchMessageRequest;
import com.renlenix.desktop.comms.generated.events.UnwatchMessageRequest;
import com.renlenix.desktop.comms.generated.events.GetNewsFeedResponse;
import com.renlenix.desktop.comms.generated.events.LeaveGsRequest;
import com.renlenix.desktop.comms.generated.events.SendPingResponse;
import com.renlenix.desktop.comms.generated.events.UploadAttachmentResponse;
import com.renlenix.desktop.comms.generated.events.WatchMessageResponse;
import com.renlenix.desktop.comms.generated.events.UnwatchMessageResponse;
import com.renlenix.desktop.comms.generated.events.LeaveGroupSpaceResponse;
import com.renlenix.desktop.comms.generated.events.NotifyChatActivityResponse;
import com.renlenix.desktop.comms.generated.events.UploadEmailBook;
import com.renlenix.desktop.comms.generated.events.DeletedMessageNotification;
import com.renlenix.desktop.comms.generated.events.UserSettingsResponse;
import com.renlenix.desktop.comms.generated.events.UploadEmailBookResponse;
import com.renlenix.desktop.comms.generated.events.GetCloudResponse;
import com.renlenix.desktop.comms.generated.events.RemovedAdminNotification;
import com.renlenix.desktop.comms.generated.events.SearchTaggedResponse;
import com.renlenix.desktop.comms.generated.events.EmailValidatedNotification;
import com.renlenix.desktop.comms.generated.events.GetProfileResponse;
import com.renlenix.desktop.comms.generated.events.ReportContentRequest;
import com.renlenix.desktop.comms.generated.events.UpdateGsProfilePicResponse;
import com.renlenix.desktop.comms.generated.events.GetCompanySettingsResponse;
import com.renlenix.desktop.comms.generated.events.UpdateGsProfileResponse;
import com.renlenix.desktop.comms.generated.structs.GeneralSetting;
import com.renlenix.desktop.comms.generated.structs.GroupInfo;
import com.renlenix.utils.MiscUtils;
import com.renlenix.utils.FileSharingUtils;
import com.renlenix.data.modelData.finalEntities.CloudDrive;
import com.renlenix.database.reposositories.DriveRepository;
import com.renlenix.database.reposositories.GenericCacheRepository;
import com.renlenix.desktop.comms.v2API.generated.events.ChatMetadataNotification;
import com.renlenix.desktop.comms.v2API.generated.events.ChatReceptionNotification;
import com.renlenix.desktop.comms.v2API.generated.events.CheckOnNewsFeedOkDefaultR;
import com.renlenix.desktop.comms.v2API.generated.events.CommentMessageErrorDefaultR;
import com.renlenix.desktop.comms.v2API.generated.events.CommentMessageOkDefaultR;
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
import com.renlenix.desktop.comms.v2API.generated.events.MarkMessageAsErrorDefaultR;
import com.renlenix.desktop.comms.v2API.generated.events.MarkMessageAsOkDefaultR;
import com.renlenix.desktop.comms.v2API.generated.events.MessageCommentNotification;
import com.renlenix.desktop.comms.v2API.generated.events.NewsfeedCheckNotification;
import com.renlenix.desktop.comms.v2API.generated.events.PhoneLogCheckedNotification;
import com.renlenix.desktop.comms.v2API.generated.events.ReadComments;
import com.renlenix.desktop.comms.v2API.generated.events.ReadCommentsErrorDefaultR;
import com.renlenix.desktop.comms.v2API.generated.events.ReadCommentsOkDefaultR;
import com.renlenix.desktop.comms.v2API.generated.events.ReadMessagesOkDefaultR;
import com.renlenix.desktop.comms.v2API.generated.events.ReadMessagesRequest;
import com.renlenix.desktop.comms.v2API.generated.events.AgendaRefreshNotification;
import com.renlenix.desktop.comms.v2API.generated.events.RequestContactOkDefaultR;
import com.renlenix.desktop.comms.v2API.generated.events.SendMessage;
import com.renlenix.desktop.comms.v2API.generated.events.SendMessageErrorDefaultR;
import com.renlenix.desktop.comms.v2API.generated.events.SendMessageOkDefaultR;
import com.renlenix.desktop.comms.v2API.generated.events.SetSettingsOkDefaultR;
import com.renlenix.desktop.comms.v2API.generated.events.SyncCloudErrorDefaultR;
import com.renlenix.desktop.comms.v2API.generated.events.SyncCloudOkDefaultR;
import com.renlenix.desktop.comms.v2API.generated.events.ContactMessageNotification;
import com.renlenix.desktop.comms.v2API.generated.events.UpdatePasswordOkDefaultR;
import com.renlenix.desktop.comms.v2API.generated.events.UpdateSelfProfileNotification;
import com.renlenix.desktop.comms.v2API.generated.events.UploadEmailBookOkDefaultR;
import com.renlenix.desktop.comms.v2API.generated.events.UploadEmailBookRequest;
import com.renlenix.desktop.comms.v2API.generated.events.UploadPhoneBookOkDefaultR;
import com.renlenix.desktop.comms.v2API.generated.events.UploadPhoneBookRequest;
import com.renlenix.utils.CloudUtils;
import com.renlenix.utils.ListUtils;
import app.messages.ItemSummary;
import app.messages.LocationUpdate;
import app.messages.PageSet;
import app.messages.OutOfOfficeSettings;
import com.renlenix.data.volley.ImageSizes;
import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.EventWithRequest;
import com.renlenix.desktop.comms.generated.events.UploadProfilePicRequest;
import com.renlenix.desktop.comms.generated.events.UpdateGsProfilePicRequest;
import com.renlenix.desktop.comms.generated.structs.ActivityFlags;
import com.renlenix.utils.TaskProgressData;
import com.renlenix.utils.DateUtils;
import app.comms.messages.RequestEventMessage;
import java.util.HashSet;
import java.util.Set;
import app.comms.messages.TaskProgressMessage;
import com.renlenix.desktop.comms.v2API.compat.ProfileHolder;
import org.jetbrains.annotations.NotNull;

/**
 * Routes protocol events, both outgoing requests and incoming responses and notifications, into
 * the local ChatDatabase. It also holds per-session state: the current user and the chat that is
 * open.
 */
@SuppressLint({"NewApi", "NewApi", "NewApi"})
@SuppressWarnings("unchecked")
public class ChatDataStore implements ChatDatabase.SessionListener {
    // Sentinel for bookmarkDate. When passed, the last received date is not forwarded to
    // updateConversation.
    // Passed as the lower bound for "till" reads, which have no lower bound.
    private static int NO_VALUE = -1;
    private NotificationHandler notifier;
    private ContentResolver contentResolver;
    private ChatDatabase database;
    private UserSettings chatBuffer;
    private ServiceCore syncListener;
    private CommsApiBase apiCompat;
    /** Code of the chat that is currently on screen. */
    // Starts empty until setCurrentChat is called.
    // Starts non-null, so the snapshot taken in handleEvent can call equals on it without a null
    // check.
    // Volatile because event handling reads the open chat code while it may be changed elsewhere.
    // An empty code matches no chat.
    // volatile so a code written on one thread is seen by readers on others.
    private volatile String currentChatCode = "";
    private volatile String cachedValue = "";
    private NotificationManager notificationManager;
    // The user id is filled in from the registration response in handleEvent.
    private UserSession currentUser;
    /**
     * Identifiers of events that were already notified.
     **/
    private final Map<String, Boolean> chatFlags;
    private final int batchSize;

    public ChatDataStore(ContentResolver contentResolver, ServiceCore serviceCore, CommsApiBase commsApiBase) {
        this.notificationManager = (NotificationManager) RenleNixApplication.getAppContext().getSystemService(Context.NOTIFICATION_SERVICE);
        this.currentUser = new UserSession(null);
        this.chatFlags = new HashMap();
        this.batchSize = 500;
        this.contentResolver = contentResolver;
        this.currentChatCode = "";
        this.database = new ChatDatabase(this.contentResolver, this);
        this.syncListener = serviceCore;
        this.apiCompat = commsApiBase;
    }

    // Does nothing unless the legacy feature is enabled or when the query returns no cursor.
    // processUnsentMessages closes the cursor it is given.
    private void sendUnsent() {
        if (!LegacyApiBridge.isFeatureEnabled()) return;
        Cursor cursorA4 = this.database.queryUnsentMessages();
        if (cursorA4 != null) {
            processUnsentMessages(cursorA4);
        }
    }

    // Sends each unsent row straight through LegacyApiBridge instead of queuing events. Forwarded
    // rows go out as sendMessage. Type 1 goes out as sendGroupMessage and types 2 or 3 as
    // sendRichMessage; rows of any other type are not sent. Every call carries the row's rowId so
    // its outcome can be matched back to the stored message.
    private void processUnsentMessages(Cursor unsentMessagesCursor) {
        if (!LegacyApiBridge.isFeatureEnabled()) return;
        int count = unsentMessagesCursor.getCount();
        Logger2.debug("Number of unsent messages: " + count);
        if (count == 0) {
            return;
        }
        // A non-zero count with a failed move is logged, and the cursor is closed before
        // returning.
        if (!unsentMessagesCursor.moveToFirst()) {
            Logger2.error("Failed to retrieve messages");
            if (!unsentMessagesCursor.isClosed()) {
                unsentMessagesCursor.close();
                return;
            }
            return;
        }
        do {
            long chatId = unsentMessagesCursor.getInt(1);
            String chatSBCode = unsentMessagesCursor.getString(10);
            String text = unsentMessagesCursor.getString(3);
            String uniqueId = unsentMessagesCursor.getString(16);
            int messageType = unsentMessagesCursor.getInt(7);
            int attachmentNum = unsentMessagesCursor.getInt(11);
            int sentStatus = unsentMessagesCursor.getInt(12);
            boolean bForward = unsentMessagesCursor.getInt(14) == 1;
            long rowId = unsentMessagesCursor.getLong(0);
            long date = unsentMessagesCursor.getLong(4);
            String messageConversationDataString = unsentMessagesCursor.getString(20);
            Gson gson = new Gson();
            // The mentions column is found by name while the others use fixed indexes. A null or
            // empty column yields a null map, and the mention list then stays empty.
            String mentionsString = unsentMessagesCursor.getString(unsentMessagesCursor.getColumnIndex("tbRenleNixConversationMsgsReshoutBsl"));
            Map mentions = gson.fromJson(mentionsString, Map.class);
            CommentPayload messageConversationData;
            // Conversation data that fails to parse becomes an empty CommentPayload, so the
            // message is still sent. Gson returns null for a null string, which is why the null
            // check below is still needed.
            try {
                messageConversationData = new Gson().fromJson(messageConversationDataString, CommentPayload.class);
            } catch (Exception e) {
                e.printStackTrace();
                messageConversationData = new CommentPayload();
            }
            Logger2.debug("uniqueId: " + uniqueId + ", chatId: " + chatId + ", chatSBCode: " + chatSBCode + ", messageType: " + messageType + ", attachmentNum: " + attachmentNum + ", sentStatus: " + sentStatus + ", bForward: " + bForward + ", date: " + date + ", text: " + text + ", mentions: " + mentions + ", messageConversationData: " + messageConversationData);
            boolean attachmentsSent = false;
            SerializableModel conversationEntry = null;
            // A contact and a link preview can both be present. The link preview is assigned
            // second, so it becomes the entry that is sent.
            if (messageConversationData != null && !messageConversationData.getInfoAttachments().isEmpty()) {
                List contactsList = messageConversationData.getInfoAttachments().stream().filter(infoAttachment -> isContactEvent(infoAttachment)).collect(Collectors.toList());
                List linkPreviewsList = messageConversationData.getInfoAttachments().stream().filter(infoAttachment -> isLinkEvent(infoAttachment)).collect(Collectors.toList());
                if (!contactsList.isEmpty()) {
                    attachmentsSent = false;
                    conversationEntry = buildConversationEntry((InfoAttachment) contactsList.get(0), Boolean.TRUE);
                }
                if (!linkPreviewsList.isEmpty()) {
                    conversationEntry = buildConversationEntry((InfoAttachment) linkPreviewsList.get(0), Boolean.FALSE);
                }
            }
            if (bForward) {
                // Only the last path segment of the stored file path is sent.
                String filePath = MediaUtils.lastPathSegment(unsentMessagesCursor.getString(8));
                LegacyApiBridge legacyApiBridgeCompat = LegacyApiBridge.getInstance();
                legacyApiBridgeCompat.sendMessage(chatSBCode, filePath, uniqueId, date, new HashMap<String, Object>() {
                    {
                        this.put("rowId", rowId);
                    }
                });
            } else {
                ArrayList<AttachmentRecord> attachmentRecords;
                // attachmentsSent is true when there are no attachments, or when there are
                // attachments and sentStatus is 0. It stays false for any other sentStatus.
                if (attachmentNum > 0) {
                    Logger2.debug("Message has attachments");
                    attachmentRecords = loadAttachments(unsentMessagesCursor);
                    if (sentStatus == 0) {
                        attachmentsSent = true;
                    }
                } else {
                    Logger2.debug("Message has no attachments");
                    attachmentRecords = new ArrayList<>();
                    attachmentsSent = true;
                }
                if (messageType != 1) {
                    if (messageType == 2 || messageType == 3) {
                        // Anonymous initializer blocks can capture only effectively final locals.
                        // attachmentsSent is reassigned above, so it is copied into a fresh local
                        // before being captured.
                        boolean attachmentsSent2 = attachmentsSent;
                        ArrayList list = new ArrayList<String>() {
                            {
                                if (mentions != null) {
                                    this.addAll(mentions.keySet());
                                }
                            }
                        };
                        LegacyApiBridge legacyApiBridgeCompat2 = LegacyApiBridge.getInstance();
                        legacyApiBridgeCompat2.sendRichMessage(chatSBCode, text, uniqueId, attachmentRecords, date, list, conversationEntry, new HashMap<String, Object>() {
                            {
                                this.put("attachmentsSent", attachmentsSent2);
                                this.put("rowId", rowId);
                            }
                        });
                    }
                } else {
                    boolean attachmentsSent3 = attachmentsSent;

                    LegacyApiBridge legacyApiBridgeCompat3 = LegacyApiBridge.getInstance();
                    // One-to-one messages carry no mention list, so null is passed.
                    legacyApiBridgeCompat3.sendGroupMessage(chatSBCode, text, uniqueId, attachmentRecords, date, null, conversationEntry, new HashMap<String, Object>() {
                        {
                            this.put("attachmentsSent", attachmentsSent3);
                            this.put("rowId", rowId);
                        }
                    });
                }
            }
        } while (unsentMessagesCursor.moveToNext());
        if (!unsentMessagesCursor.isClosed()) {
            unsentMessagesCursor.close();
        }
    }

    // Returns null when the attachment has no metadata2. Otherwise isContact picks a Contact typed
    // "CONTACT" or a LinkPreview typed "LINK". Callers pass only Boolean.TRUE or Boolean.FALSE,
    // because a null would fail on unboxing.
    private SerializableModel buildConversationEntry(InfoAttachment infoAttachment, Boolean isContact) {
        SerializableModel contact = null;
        if (infoAttachment.getMetadata() != null) {
            if (isContact) {
                Contact sbContact = new Contact();
                contact = sbContact;
                sbContact.setType("CONTACT");
                sbContact.setFullName(infoAttachment.getMetadata().getFullName());
                sbContact.setPhone1(infoAttachment.getMetadata().getPhone1());
                sbContact.setPhone2(infoAttachment.getMetadata().getPhone2());
                sbContact.setPhone3(infoAttachment.getMetadata().getPhone3());
                sbContact.setEmail(infoAttachment.getMetadata().getEmail());
            } else {
                LinkPreview sbLinkPreview = new LinkPreview();
                contact = sbLinkPreview;
                sbLinkPreview.setType("LINK");
                sbLinkPreview.setLinkUrl(infoAttachment.getMetadata().getLinkUrl());
                sbLinkPreview.setImageUrl(infoAttachment.getMetadata().getImageUrl());
                sbLinkPreview.setTitle(infoAttachment.getMetadata().getTitle());
                sbLinkPreview.setDescription(infoAttachment.getMetadata().getDescription());
            }
        }
        return contact;
    }

    // Only a non-empty map that includes the current user updates the conversation's last mention
    // date. A null or empty map leaves it unchanged.
    private void updateContactMap(Map<String, String> mentionsMap, String timestamp, String conversationSBCode) {
        if (mentionsMap != null && !mentionsMap.isEmpty()) {
            if (containsCurrentUser(mentionsMap)) {
                this.database.setConversationLastMentionDate(conversationSBCode, timestamp);
            }
        }
    }

    // Text that is null or only whitespace is replaced with the default text built from the
    // attachment counts. If parsing the counts throws, the original text is returned unchanged, so
    // the result can still be null or blank.
    private String resolveMessageText(String eventMessageText, String attachmentsCount) {
        String text = eventMessageText;
        try {
            List<AttachmentRecord> attachmentRecords = AttachmentList.fromCounts(attachmentsCount);
            if (text == null || text.trim().length() == 0) {
                text = AttachmentList.defaultText((ArrayList<AttachmentRecord>) attachmentRecords);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return text;
    }

    // Returns null for a null event, a missing key, or any exception while converting, including a
    // non-String value.
    private String getTimestamp(SerializableModel messageEvent) {
        if (messageEvent == null) {
            return null;
        }
        try {
            return (String) messageEvent.toMap().get("timestamp");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    // Builds the full outbound queue in a fixed order: agenda request, settings, unsent messages
    // and pending spot requests first, then watch events, comment messages, reports and each
    // pending event type. The first four share one try, so an exception there keeps what was
    // already added and skips the rest of that block. Each later source has its own try, so one
    // failing source never drops the others. The result is never null, and it is empty when not
    // logged in.
    private ArrayList<ConfigurableEvent> collectUnsentEvents(boolean skipContactList) {
        ArrayList unsentEvents = new ArrayList<>();
        if (!LegacyApiBridge.isLoggedIn()) {
            return unsentEvents;
        }
        try {
            ListMyAgendaRequest listAgendaRequest = null;
            // skipContactList suppresses the agenda request entirely. A pending contacts update
            // wins over a pending phonebook update. Only the phonebook case sets
            // updateWithPhoneAgenda.
            if (!skipContactList) {
                if (this.database.isContactsUpdatePending()) {
                    Logger2.debug("Contacts update in progress: ListMyAgenda");
                    listAgendaRequest = new ListMyAgendaRequest();
                } else if (this.database.isPhonebookContactsUpdatePending()) {
                    Logger2.debug("Contacts update in progress with phonebook: ListMyAgenda");
                    listAgendaRequest = new ListMyAgendaRequest();
                    listAgendaRequest.setUserInfoValue("updateWithPhoneAgenda", true);
                }
            }
            if (listAgendaRequest != null) {
                unsentEvents.add(listAgendaRequest);
            }
            RenleNixContract.Flags updateFlags = this.database.getPendingSettingsFlags();
            if (updateFlags != null) {
                // flagTwo takes precedence: the locally stored settings are pushed to the server.
                // The fetch request is queued only when flagOne alone is set.
                if (updateFlags.flagTwo) {
                    Cursor cursor2 = this.database.queryBootstrapMeta();
                    if (cursor2.moveToFirst()) {
                        // Columns 6 and 7 are ints and are passed on as decimal strings.
                        SetUserSettingsCommand setSettingsEvent = new SetUserSettingsCommand(cursor2.getString(1), cursor2.getString(9), cursor2.getString(8), "" + cursor2.getInt(6), "" + cursor2.getInt(7));
                        unsentEvents.add(setSettingsEvent);
                    }
                    if (!cursor2.isClosed()) {
                        cursor2.close();
                    }
                } else if (updateFlags.flagOne) {
                    unsentEvents.add(new GetUserSettingsRequest());
                }
            }

            Cursor cursorAllUnsent = this.database.queryUnsentMessages();
            Logger2.debug("Number of events to send: " + cursorAllUnsent.getCount() + ", columCount: " + cursorAllUnsent.getColumnCount());
            // The loop is counted by getCount while firstMoveResult tracks the cursor. Every
            // branch that finishes a row has to call moveToNext and store the result, or the next
            // pass reads the same row again. A failed move ends the loop early.
            boolean firstMoveResult = cursorAllUnsent.moveToFirst();
            for (int i = 0; i < cursorAllUnsent.getCount(); i++) {
                if (!firstMoveResult) {
                    Logger2.error("Could not move the cursor!! i: " + i + ", count: " + cursorAllUnsent.getCount() + ", 2000");
                    break;
                }
                long chatId = cursorAllUnsent.getInt(1);
                String chatSBCode = cursorAllUnsent.getString(10);
                String text = cursorAllUnsent.getString(3);
                String msgUniqueId = cursorAllUnsent.getString(16);
                int msgType = cursorAllUnsent.getInt(7);
                int attachmentNum = cursorAllUnsent.getInt(11);
                int sentStatus = cursorAllUnsent.getInt(12);
                boolean bForward = cursorAllUnsent.getInt(14) == 1;
                long rowId = cursorAllUnsent.getLong(0);
                Logger2.debug("msgUniqueId: " + msgUniqueId + ", chatId: " + chatId + ", sbcode: " + chatSBCode + ", msgType: " + msgType + ", attachmentNum: " + attachmentNum + ", sentStatus: " + sentStatus + ", bForwarded: " + bForward);
                if (bForward) {
                    String fileName = MediaUtils.lastPathSegment(cursorAllUnsent.getString(8));
                    // msgType is passed as its decimal string.
                    ForwardMessage forwardMessageReq = new ForwardMessage(fileName, chatSBCode, msgUniqueId, -1.0, -1.0, -1L, msgType + "");
                    forwardMessageReq.setDatabaseId(rowId);
                    unsentEvents.add(forwardMessageReq);
                    firstMoveResult = cursorAllUnsent.moveToNext();
                } else {
                    ArrayList<AttachmentRecord> attachmentRecords = null;
                    boolean attachmentsSent = false;

                    if (attachmentNum > 0) {
                        Logger2.debug("Message has attachments, retrieving...");
                        Cursor cursorAttachments = this.database.queryAttachments(cursorAllUnsent.getLong(0));
                        // A row marked as having attachments but with no attachment rows is not
                        // queued at all. The cursor is still advanced past it.
                        if (!cursorAttachments.moveToFirst()) {
                            if (!cursorAttachments.isClosed()) {
                                cursorAttachments.close();
                            }
                            Logger2.error("Failed to retrieve attachments for message. convSBCode: " + chatSBCode + ", 3");
                            firstMoveResult = cursorAllUnsent.moveToNext();
                            continue;
                        } else {
                            attachmentRecords = new ArrayList<>(cursorAttachments.getCount());
                            do {
                                int attachmentType = cursorAttachments.getInt(4);
                                String attachmentLocalPath = cursorAttachments.getString(1);
                                String attachmentMD5 = cursorAttachments.getString(2);
                                int downloaded = cursorAttachments.getInt(3);
                                AttachmentRecord attachment = new AttachmentRecord(attachmentMD5, attachmentLocalPath, attachmentType, 0, null, null, 0, null, false, null);

                                // downloaded is normalised to 1 or 0. A local path is set only for
                                // downloaded files with a valid hash, as the storage directory
                                // path plus "/" plus the MD5 hash.
                                attachment.setDownloaded(downloaded == 1 ? 1 : 0);
                                if (downloaded == 1) {
                                    if (HashUtils.isValid(attachmentMD5)) {
                                        attachment.setLocalPath(this.database.getAttachmentsDir() + "/" + attachmentMD5);
                                    }
                                }
                                attachmentRecords.add(attachment);
                            } while (cursorAttachments.moveToNext());
                            if (sentStatus == 0) {
                                attachmentsSent = true;
                            }
                            if (!cursorAttachments.isClosed()) {
                                cursorAttachments.close();
                            }
                        }
                    } else {
                        attachmentRecords = new ArrayList<>();
                        Logger2.debug("Message has no attachments");
                        attachmentsSent = true;
                    }
                    if (msgType != 1) {
                        if (msgType == 2 || msgType == 3) {
                            SendGroupMessageRequest groupMessageReq = new SendGroupMessageRequest();
                            groupMessageReq.setSbCode(chatSBCode);
                            groupMessageReq.setMsgText(text);
                            groupMessageReq.setDatabaseId(rowId);
                            groupMessageReq.setUniqueId(msgUniqueId);
                            groupMessageReq.setAttachments(attachmentRecords);
                            groupMessageReq.setUserInfoValue("attachmentsSent", attachmentsSent);
                            // Type 3 is sent as "S" and type 2 as "G".
                            groupMessageReq.setMsgType(msgType == 3 ? "S" : "G");
                            unsentEvents.add(groupMessageReq);
                            firstMoveResult = cursorAllUnsent.moveToNext();
                        } else {
                            firstMoveResult = cursorAllUnsent.moveToNext();
                        }
                    } else {
                        SendMessagesToUserRequest sendToUserReq = new SendMessagesToUserRequest();
                        sendToUserReq.setSbCode(chatSBCode);
                        sendToUserReq.setMsgText(text);
                        sendToUserReq.setDatabaseId(rowId);
                        sendToUserReq.setMsgUniqueId(msgUniqueId);
                        sendToUserReq.setAttachments(attachmentRecords);
                        sendToUserReq.setUserInfoValue("attachmentsSent", attachmentsSent);
                        unsentEvents.add(sendToUserReq);
                        firstMoveResult = cursorAllUnsent.moveToNext();
                    }
                }
            }
            if (!cursorAllUnsent.isClosed()) {
                cursorAllUnsent.close();
            }
            Cursor cursorSPEvents = this.database.queryPendingSpotRequests();
            Logger2.debug("Number of notifications to resolve: " + cursorSPEvents.getCount() + ", columCount: " + cursorSPEvents.getColumnCount());
            if (cursorSPEvents.moveToFirst()) {
                do {
                    int reqType = cursorSPEvents.getInt(2);
                    String spCode = cursorSPEvents.getString(1);
                    long rowId = cursorSPEvents.getLong(0);
                    BaseEvent reqApiEvent = null;

                    // Only request types 2 and 8 produce events. Any other type is logged and
                    // skipped.
                    if (reqType != 2) {
                        if (reqType == 8) {
                            reqApiEvent = new JoinGsRequest(spCode);
                        }
                    } else {
                        reqApiEvent = new SendContactRequest(spCode);
                    }
                    if (reqApiEvent == null) {
                        Logger2.error("Null reqApiEvent!! type: " + reqType + ", sbcode: " + spCode + ", 3");
                    } else {
                        reqApiEvent.setDatabaseId(rowId);
                        unsentEvents.add(reqApiEvent);
                    }
                } while (cursorSPEvents.moveToNext());
            }
            if (!cursorSPEvents.isClosed()) {
                cursorSPEvents.close();
            }
        } catch (Exception e) {
            Logger2.error("Unexpected Exception  while retrieving unsent events! msg:" + e.getLocalizedMessage() + ", 304");
        }
        try {
            unsentEvents.addAll(this.database.getUnsentWatchEvents());
        } catch (Exception e) {
            Logger2.error("Unexpected Exception  while retrieving Watch/unwatch message! msg:" + e.getLocalizedMessage() + ", 304");
        }
        try {
            Cursor cursorUnsentCommentMsgEvent = this.database.queryUnsentCommentMessages();
            Logger2.debug("CommentMsgEv, count: " + cursorUnsentCommentMsgEvent.getCount());
            if (cursorUnsentCommentMsgEvent.moveToFirst()) {
                do {
                    long rowId = cursorUnsentCommentMsgEvent.getLong(0);
                    String convCode = cursorUnsentCommentMsgEvent.getString(1);
                    String msgUniId = cursorUnsentCommentMsgEvent.getString(2);
                    String spotCode = cursorUnsentCommentMsgEvent.getString(4);
                    CommentMessage commentMessageEv = new CommentMessage(convCode, msgUniId, spotCode, -1L);

                    commentMessageEv.setDatabaseId(rowId);
                    unsentEvents.add(commentMessageEv);
                } while (cursorUnsentCommentMsgEvent.moveToNext());
            }
            if (!cursorUnsentCommentMsgEvent.isClosed()) {
                cursorUnsentCommentMsgEvent.close();
            }
        } catch (Exception e) {
            Logger2.error("Unexpected Exception  while retrieving unsent ShareStatus ! msg:" + e.getLocalizedMessage() + ", 304");
        }
        try {
            unsentEvents.addAll(this.database.getUnsentMessageReports());
        } catch (Exception e) {
            Logger2.error("Unexpected Exception  while retrieving unsent message reports ! msg:" + e.getLocalizedMessage() + ", 304");
        }
        try {
            unsentEvents.addAll(this.database.getPendingEvents(285212739));
        } catch (Exception e) {
            Logger2.error("Unexpected Exception while retrieving unsent Join GS reports ! msg:" + e.getLocalizedMessage() + ", 304");
        }
        try {
            unsentEvents.addAll(this.database.getPendingEvents(285212741));
        } catch (Exception e) {
            Logger2.error("Unexpected Exception while retrieving unsent Leave GS reports ! msg:" + e.getLocalizedMessage() + ", 304");
        }
        try {
            unsentEvents.addAll(this.database.getPendingEvents(285212839));
        } catch (Exception e) {
            Logger2.error("Unexpected Exception while retrieving unsent Upload Email Book ! msg:" + e.getLocalizedMessage() + ", 304");
        }
        try {
            List<ConfigurableEvent> nciEventList = this.database.getPendingEvents(285212845);
            // The stored timestamp is sent as the time elapsed since then
            for (ConfigurableEvent ev : nciEventList) {
                String timestampStr = ((NotifyChatActivityRequest) ev).getTimestamp();
                long timestamp = Long.valueOf(timestampStr).longValue();
                long currentTime = System.currentTimeMillis();
                long diff = currentTime - timestamp;
                if (diff < 0) {
                    diff = 0;
                }
                ((NotifyChatActivityRequest) ev).setTimeOffset(String.valueOf(diff));
            }
            unsentEvents.addAll(nciEventList);
        } catch (Exception e) {
            Logger2.error("Unexpected Exception while retrieving unsent Notify Chat Activity ! msg:" + e.getLocalizedMessage() + ", 304");
        }
        try {
            List<ConfigurableEvent> markAsEventList = this.database.getPendingEvents(285212887);
            // Stored timestamps are sent as offsets from now; unparsable ones become 0
            for (ConfigurableEvent ev : markAsEventList) {
                MarkMessageAsRequest markAsEvent = (MarkMessageAsRequest) ev;
                List<String> timestamps = markAsEvent.getTimestamps();
                long currentTimeMillis = System.currentTimeMillis();
                ArrayList<String> offsets = new ArrayList<>();
                for (String ts : timestamps) {
                    long diff2 = 0;
                    try {
                        long timestamp3 = Long.parseLong(ts);
                        diff2 = currentTimeMillis - timestamp3;
                    } catch (NumberFormatException e) {
                    }
                    if (diff2 < 0) {
                        diff2 = 0;
                    }
                    offsets.add(String.valueOf(diff2));
                }
                markAsEvent.setOffsetsMS(offsets);
            }
            unsentEvents.addAll(markAsEventList);
        } catch (Exception e) {
            Logger2.error("Unexpected Exception while retrieving unsent Mask Messages As ! msg:" + e.getLocalizedMessage() + ", 304");
        }
        return unsentEvents;
    }

    // Makes sure a conversation exists locally for the message in this event. Status 6 reads an
    // Event, 8 a MessageEvent and 10 a MessageEvent2, and any other status does nothing. The casts
    // assume the status matches the object's type.
    private void processContactEvent(Object messageEvent) {
        SbMessage reqMsg = null;
        if (messageEvent == null) {
            return;
        }
        int itemStatus = MessageCodec.getItemStatus(messageEvent);
        boolean bSent = true;
        if (itemStatus != 6) {
            if (itemStatus != 8) {
                if (itemStatus == 10) {
                    MessageEvent2 outMessageEvent = (MessageEvent2) messageEvent;
                    reqMsg = outMessageEvent.getMessage();
                }
            } else {
                com.renlenix.desktop.comms.generated.structs.MessageEvent outMessageEvent2 = (com.renlenix.desktop.comms.generated.structs.MessageEvent) messageEvent;
                reqMsg = outMessageEvent2.getMessage();
            }
        } else {
            Event outMessageEvent3 = (Event) messageEvent;
            reqMsg = outMessageEvent3.getMessage();
            UserProfile4 user = outMessageEvent3.getUser();
            // For an Event, the conversation counts as sent only when the event's user is the
            // current user. A missing user counts as received.
            if (user == null || !user.getSbCode().equals(this.currentUser.getUserCode())) {
                bSent = false;
            }
        }
        if (reqMsg == null) {
            return;
        }
        String sbCode = reqMsg.getGSBCode();
        if (this.database.getConversationId(sbCode) == -1) {
            // A conversation is inserted only when getConversationId reports -1 for this code.
            // Existing conversations are left as they are.
            if (bSent) {
                this.database.insertSentConversation(sbCode);
            } else {
                this.database.insertReceivedConversation(sbCode);
            }
        }
    }

    // Returns 0 when a row was inserted and the alert shown. Returns 7 when a notification already
    // exists for the conversation, when the insert returns -1, or on any exception.
    private int insertGroupSpot(String messageUniqueId, String conversationCode, String messageText, String groupSpotSBCode, String timestamp, String conversationCreationGsSbCode, String attachmentClearText, String replyTo, String replyToSelf, String messageConversationDataStr) {
        try {
            if (this.database.getNotificationIdFrom(conversationCode) != -1) {
                return 7;
            }
            // When logged in, replyToSelf and the conversation data are stored as empty strings.
            // Otherwise they are stored as given.
            long rowId = LegacyApiBridge.isLoggedIn() ? this.database.insertRecord(conversationCode, groupSpotSBCode, System.currentTimeMillis(), "", "") : this.database.insertRecord(conversationCode, groupSpotSBCode, System.currentTimeMillis(), replyToSelf, messageConversationDataStr);
            if (rowId != -1) {
                this.notifier.showAlert(groupSpotSBCode, conversationCode);
                return 0;
            }
            return 7;
        } catch (Exception e) {
            Logger2.error("Couldn't insert the groupSpot, msg: " + e.getMessage() + ", locMsg: " + e.getLocalizedMessage() + ", 3");
            return 7;
        }
    }

    /**
     * Updates the comment count of each message in the payload, which maps a
     * message key to its comment count. Returns the number of messages updated
     * for the last entry, or 0 when the payload is empty.
     */
    private int updateCommentCounts(JSONObject json) throws JSONException {
        int finalRes = 0;
        Iterator<String> keys = json.keys();
        Logger2.debug("number of elements: " + json.length());
        while (keys.hasNext()) {
            String key = keys.next();
            // A value that is not an integer string throws NumberFormatException. The rest of the
            // keys are then skipped, while counts already written stay.
            int value = Integer.valueOf(json.getString(key));
            Logger2.debug("Message " + key + " has " + value + " comments");
            // Overwritten on each key, so only the last key's result is returned.
            finalRes = database.updateMessageComments(key, value, 1);
            Logger2.debug("comments updated in " + finalRes + " messages");
        }
        return finalRes;
    }


    // Filters out items made by the current user and unhandled types. Records the item's status,
    // raises notifications for newer items and advances the stored timestamp.
    private void processNewsfeedItem(Object backData, String remoteChatCode) {
        if(backData == null)
            return;

        AnalyticsEvent analyticsEvent = MessageCodec.toEnvelope(backData);
        Logger2.debug("Parsed newsfeed item, type: " + analyticsEvent.getEventType() + ", key: " + analyticsEvent.getKey() + ", timestamp: " + analyticsEvent.getTimestamp());
        int newsfeedItemType = analyticsEvent.getEventType();
        boolean relevantForNotification = false;
        // skip items made by the current user and item types that are not handled
        if(newsfeedItemType == 8) {
            MessageEvent messageEvent = (MessageEvent) backData;
            if(messageEvent.getComments() != null && messageEvent.getComments().size() > 0) {
                com.renlenix.desktop.comms.generated.structs.Comment comment = messageEvent.getComments().get(0);
                // Runs only while the current user's code is still empty, before it is compared
                // with the comment author.
                if(DisplayFormatUtils.isNullOrEmpty(currentUser.getSbCode()))
                    database.getProfileJson(true);
                if(comment.getFromUserData() != null && comment.getFromUserData().getSbCode().equals(currentUser.getSbCode()))
                    return;
            }
        } else if(newsfeedItemType == 10) {
            MessageEvent2 messageEvent2 = (MessageEvent2) backData;
            if(messageEvent2.getUser() != null && messageEvent2.getUser().getSbCode().equals(currentUser.getSbCode()))
                return;
        } else if(newsfeedItemType == 6) {
            Event event = (Event) backData;
            // Type 6 goes on only when the event has no user or its user code is exactly this
            // literal. The literal is required again below before the item can set the receive
            // state.
            if(event.getUser() != null && !event.getUser().getSbCode().equals("E6USYTF"))
                return;
        } else if(newsfeedItemType != 1 &&
                newsfeedItemType != 8 &&
                newsfeedItemType != 4 &&
                newsfeedItemType != 10 &&
                newsfeedItemType != 11 &&
                newsfeedItemType != 1000 &&
                newsfeedItemType != 6 &&
                newsfeedItemType != 12 &&
                newsfeedItemType != 13 &&
                newsfeedItemType != 14
        )
            return;

        boolean notify = false;
        try {
            if(LegacyApiBridge.isLoggedIn()) {
                long lastSessionDate = Long.parseLong(database.getLastSessionDate());
                // With no stored session date (0), only items from the last 24 hours notify:
                // 24*3600*1000 = 86,400,000 ms, which still fits in int arithmetic.
                long lastActivityDate = lastSessionDate == 0 ? System.currentTimeMillis() - 24*3600*1000 : lastSessionDate;

                if (lastActivityDate < Long.parseLong(analyticsEvent.getTimestamp()))
                    notify = true;
            } else {
                if (database.getLastNewsfeedTimestamp() < Long.parseLong(analyticsEvent.getTimestamp()))
                    notify = true;
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
            notify = true;
        }

        // notify says the item is newer, notifyNew also requires that this key was never marked
        // notified. Only notifyNew decides the receive state.
        boolean notifyNew = !database.isNewsfeedItemNotified(analyticsEvent.getKey()) && notify;

        // Everything in this block depends on updateMessageStatus returning true. The state passed
        // is 1 only for an item that is newer and not yet marked notified, otherwise -1.
        if(updateMessageStatus(analyticsEvent.getKey(), newsfeedItemType, Long.valueOf(analyticsEvent.getTimestamp()), remoteChatCode, notifyNew ? 1 : -1)) {
            // While the newsfeed chat is on screen no notification or receive state is raised, but
            // processContactEvent below still runs for every stored item.
            if (!currentChatCode.equalsIgnoreCase(ChatDatabase.NEWSFEED_CHAT_KEY)) {
                if(newsfeedItemType == 8) {
                    MessageEvent messageEvent = (MessageEvent) backData;
                    if(messageEvent.getComments() != null && messageEvent.getComments().size() > 0) {
                        com.renlenix.desktop.comms.generated.structs.Comment comment = messageEvent.getComments().get(0);
                        if(currentUser.getSbCode().length() == 0)
                            database.getProfileJson(true);

                        if(comment.getFromUserData() == null || !comment.getFromUserData().getSbCode().equals(currentUser.getSbCode())) {
                            // Checks notify, not notifyNew, so an already-notified comment that is
                            // still newer than the reference date shows the comment notification
                            // again.
                            if(notify && comment.getFromUserData() != null && messageEvent.getMessage() != null && messageEvent.getCreator() != null) {
                                notifier.notifyComment(comment.getFromUserData().getSbCode(), comment.getCommentText(),
                                        comment.getFromUserData().getName() + " " + comment.getFromUserData().getLastName(),
                                        "G",
                                        messageEvent.getMessage().getMessageId());
                            }
                            relevantForNotification = notifyNew;
                        }
                    } else
                        relevantForNotification = notifyNew;
                } else if(newsfeedItemType == 10) {
                    MessageEvent2 messageEvent2 = (MessageEvent2) backData;
                    if(messageEvent2.getUser() == null || !messageEvent2.getUser().getSbCode().equals(currentUser.getSbCode()))
                        relevantForNotification = notifyNew;

                } else if(newsfeedItemType == 6) {
                    Event messageEvent3 = (Event) backData;
                    if(messageEvent3.getUser() != null && "E6USYTF".equals(messageEvent3.getUser().getSbCode()))
                        relevantForNotification = notifyNew;

                } else if(newsfeedItemType != 9 && newsfeedItemType != 2 && newsfeedItemType != 3) {
                    if(newsfeedItemType == 1) {
                        EventRecord3 eventRecord3 = (EventRecord3) backData;
                        // Assumes every type 1 item carries a user.
                        database.setContactPicMd5(eventRecord3.getUser().getSbCode(), eventRecord3.getUser().getProfilePicMd5());
                    } else if(newsfeedItemType == 14) {
                        final UserEvent userEvent = (UserEvent) backData;
                        // Also keyed on notify alone, like the comment notification above.
                        if(notify) {
                            notifier.showStructNotification(userEvent);
                        }
                    }
                    relevantForNotification = notifyNew;
                }
                if(relevantForNotification) {
                    database.setRecvState(1);
                }
            }
            processContactEvent(analyticsEvent);
        }
        // Runs for every item that got past the type filter, whether or not updateMessageStatus
        // stored anything.
        updateNewsfeedTimestamp(analyticsEvent.getTimestamp());
    }

    /**
     * Splits a list of rows into batches of at most 500 rows, preserving
     * order. An empty list yields no batches.
     */
    private List<List<ContentValues>> splitIntoBatches(List<ContentValues> insertValues) {
        // Example: 1201 rows give ceil(2.402) = 3 batches, holding rows 0-499, 500-999 and
        // 1000-1200.
        double division = Double.valueOf(insertValues.size()) / Double.valueOf(500);
        int neededTxs = (int) Math.ceil(division);
        List<List<ContentValues>> nroTxs = new ArrayList<>();
        for (int i = 0; i < neededTxs; i++) {
            List<ContentValues> tmpList = null;
            if(i == 0)
                tmpList = insertValues.subList(0, Math.min(500, insertValues.size()));
            else {
                int from = i * 500;
                int to = from + 500;
                if(to > insertValues.size()) {
                    tmpList = insertValues.subList(from, insertValues.size());
                } else {
                    tmpList = insertValues.subList(from, to);
                }
            }
            // Each batch is a subList view backed by insertValues. A structural change to that
            // list afterwards makes the batches unusable.
            nroTxs.add(tmpList);
        }
        return nroTxs;
    }

    /** Stops the foreground location service. */
    private void stopLocationService() {
        final Context context = RenleNixApplication.getAppContext();
        Intent intent = new Intent(context, LocationService.class);
        intent.setAction("STOP_FOREGROUND_SERVICE");
        context.stopService(intent);
    }

    // True when any key of the map equals the current user's code. A null or empty map gives
    // false, and the scan stops at the first match.
    private boolean containsCurrentUser(Map<String, String> usersByCode) {
        boolean didChange = false;
        if(usersByCode != null && !usersByCode.isEmpty()) {
            String sbCode = currentUser.getSbCode();
            Iterator<Map.Entry<String, String>> iterator = usersByCode.entrySet().iterator();
            while (iterator.hasNext() && !didChange) {
                Map.Entry<String, String> pair = iterator.next();
                if (pair.getKey().equals(sbCode))
                    didChange = true;
            }
        }
        return didChange;
    }

    /**
     * Stores the encoded account password hash and clears the forced
     * password reset flag.
     */
    private void savePasswordHash(String profilePasswordHash) {
        Logger2.debug("passwordMd5Hash: [redacted]");
        database.setProfilePasswordHash(HashUtils.hash(getCredentials().userId, profilePasswordHash));
        // The reset flag is cleared only after the new hash has been stored.
        ClientState.setPasswordResetRequired(false);
    }

    /**
     * Stores a JOIN_GS_R payload: the group profile, its notification setting
     * and the messages that came with it.
     */
    private boolean handleJoinGroupResponse(String groupSbCode, String creatorSbCode, String name, String lastName,
            String userType, String profilePicMd5, String mode, String scope, String access, String notifications,
            List<ChatMessage> glm) {
        boolean error = false;
        try {
            // Pending notifications from the group are removed even when the method returns early
            // below.
            database.deleteNotificationsFrom(groupSbCode);

            // A group already in the cache is left untouched and false is returned.
            if(database.isUserCached(groupSbCode))
                return false;

            error = database.saveGroup(groupSbCode, creatorSbCode, name, lastName, userType, profilePicMd5, mode, scope, null, null, access, true);
            Logger2.debug("JOIN_GS_R " + glm.size() + " to update");
            if(notifications != null) {
                // A setting of "0" passes true to updateChatState.
                updateChatState(groupSbCode, (notifications.equalsIgnoreCase("0") ? true : false));
            }
            database.insertOrUpdateConversation(groupSbCode, -1L, -666L, null, userType, 0, -2, "");

            int changes = storeMessages(glm, groupSbCode, 0, false, true,  false,  true,  false);
            // The result is true only when at least one message was stored. A cached group or any
            // exception (a null glm included) gives false, and earlier writes are kept.
            error = changes > 0;
        } catch (Exception exception) {
            exception.printStackTrace();
            Logger2.error("totalError: msg: " + exception.getLocalizedMessage() + ", msg: " + exception.getMessage() + ", 3");
        }
        return error;
    }

    /**
     * Clears the notification a join or contact request answered: the one stored under the
     * request's notification id, or, when the request carried none, those from the code.
     */
    private void resolveAndSendAddress(String notificationId, String sbCode) {
        if (notificationId != null) {
            database.deleteNotificationById(notificationId);
        } else {
            database.deleteNotificationsFrom(sbCode);
        }
    }

    /**
     * Handles a GET_PROFILE_R payload.
     *
     * @return 7 when the profile could not be stored, otherwise 0
     */
    private int handleGetProfileResponse(List<UserProfile2Holder> ProfileHolderList, List<ChannelSettings> GroupStructList, List<CompanyEntry> companyEntryList) {
        boolean error;
        // Contact status: 1 by default, -1 when the contact flag is not true, 2 when the profile
        // is the current user's own.
        int status = 1;
        // Only a list with exactly one entry is used, checked in order: user profile, group,
        // company. Any other shape stores nothing.
        if(ProfileHolderList != null && ProfileHolderList.size() == 1) { //regular user or myself
            UserProfile2 policyResponse = ProfileHolderList.get(0).getProfile();
            Logger2.debug("GET_PROFILE_R picMd5: " + policyResponse.getProfilePicMd5() + ", sbcode: " + policyResponse.getSbCode());
            String sbCode = currentUser.getSbCode();

            if (!StringUtils2.isTrue(policyResponse.getContactFlag()))
                status = -1;

            if(policyResponse.getSbCode().equalsIgnoreCase(sbCode)) { //myself
                database.updateProfileFull(policyResponse.getName(), policyResponse.getLastName(), policyResponse.getGender(), policyResponse.getDateOfBirth(), policyResponse.getAbout(), policyResponse.getStatusText());
                status = 2;
            }

            // A missing user_type is stored as an empty string.
            String userType = policyResponse.getUserInfo().containsKey("user_type") ? (String) policyResponse.getUserInfo().get("user_type") : "";
            error = database.saveContact(policyResponse.getSbCode(), policyResponse.getName(), policyResponse.getLastName(), policyResponse.getGender(), policyResponse.getProfilePicMd5(), policyResponse.getRating(), status, policyResponse.getStatusText(), policyResponse.getAbout(), true, policyResponse.getCompanyName(), policyResponse.getCompanyId(), null, policyResponse.getCompanyVisualId(), null, "" , "", userType);

            if (database.applyIfAccepted(policyResponse.getSbCode(), policyResponse.getProfilePicMd5()))
                onSessionChanged(policyResponse.getSbCode());
        } else {
            if(GroupStructList != null && GroupStructList.size() == 1) { //group profile
                Logger2.debug("GET_PROFILE_R groups: " + GroupStructList.size());
                final ChannelSettings gs = GroupStructList.get(0);
                error = database.saveGroup(gs.getSbCode(), gs.getCreatorSbCode(), gs.getName(), gs.getDescription(), "G", null, gs.getMode(), gs.getScope(), gs.getBanSbCodeList(), gs.getAdminSbCodeList(), gs.getAccess(), false);
                if (database.applyIfAccepted(gs.getSbCode(), gs.getProfilePicMd5()))
                    notifier.forwardEvent(new InvalidateCachedPictureMessage(gs.getSbCode()));
            } else {
                if (companyEntryList != null && companyEntryList.size() == 1) {
                    final CompanyEntry entry = companyEntryList.get(0);
                    Logger2.debug("GET_PROFILE_R picMd5: " + entry.getProfilePicMD5() + ", sbcode: " + entry.getSbCode());
                    error = database.updateContact(entry.getSbCode(), entry.getName(), null, entry.getProfilePicMD5());
                } else {
                    error = false;
                }
            }
        }
        // Returns 7 whenever the last store call returned false, which includes the case where no
        // list had exactly one entry. Returns 0 otherwise.
        return (!error) ? 7 : 0;
    }

    // Keeps the stored news feed to the newest 100 items, the most one fetch brings.
    public void cleanupNewsFeed() {
        int deleted = database.trimNewsfeed(100);
        Logger2.debug("Newsfeed items deleted: " + deleted);
    }

    // Marks the news feed items up to the last check (a time in ms, from another session) as
    // notified; true when any changed. A missing or non-numeric check changes nothing.
    public boolean updateBadges(String lastNewsFeedCheck) {
        if (lastNewsFeedCheck == null) {
            return false;
        }
        try {
            return database.markNewsfeedNotifiedUntil(Long.parseLong(lastNewsFeedCheck)) > 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /** Stores the item's timestamp when it is newer than the stored one. */
    private void updateNewsfeedTimestamp(String feedEventDate) {
        // A timestamp that is not numeric throws here. An equal timestamp leaves the stored value
        // unchanged.
        long lTimestamp = Long.parseLong(feedEventDate);
        long dblTimestamp = getLastSessionDate();
        Logger2.debug("Newsfeed item timestamps: lTmimestamp: " + lTimestamp + " vs dblTimestamp: " + dblTimestamp);
        if(lTimestamp > dblTimestamp) {
            Logger2.debug("Newsfeed item is newer, updating timestamp...");
            clearSessionDate(lTimestamp);
        } else
            Logger2.debug("Newsfeed item is older, dont update timestamp");

    }

    /** Builds a UserProfile3 from a CompanyEntry; the entry's user info (user_type, ...) goes along. */
    private UserProfile3 toSpotRecord(CompanyEntry entry) {
        UserProfile3 record = new UserProfile3(entry.getSbCode(), entry.getName(), "", entry.getProfilePicMD5(), null, null, "A",
                entry.getCompanyId(), null, entry.getCompanyName());
        record.getInfo().putAll(entry.getUserInfo());
        return record;
    }

    /** Orders two messages by their numeric message date. */
    private static int compareByTimestamp(boolean asc, ChatMessage sm1, ChatMessage sm2) {
        // Returns 0 when either date is not numeric. With asc false, newer messages come first.
        int result = 0;
        try {
            long t1 = Long.parseLong(sm1.getMessageDate());
            long t2 = Long.parseLong(sm2.getMessageDate());
            if(asc)
                result = Long.compare(t1, t2);
            else
                result = Long.compare(t2, t1);
        } catch (NumberFormatException e) {
        }
        return result;
    }

    /**
     * Gives a message with an empty text the text of the source message, or a
     * default text built from its attachments.
     */
    private static void fillMissingGroupName(Comment uniGroup, ChatMessage sm2) {
        // Only a non-null text that is blank after trimming is replaced. A null text is left as it
        // is.
        if(sm2 != null && sm2.getMessageText() != null && DisplayFormatUtils.isNullOrEmpty(sm2.getMessageText().trim())) {
            List<AttachmentRecord> attachments = LegacyApiCompat.toAttachmentStructs(uniGroup.getAttachments());
            String text = uniGroup.getText();
            if(!(text != null && text.trim().length() > 0))
                text = AttachmentList.defaultText((ArrayList) attachments);
            sm2.setMessageText(text);
        }
    }

    /**
     * Stores an incoming contact request and notifies about it. Returns 7 when
     * it could not be stored, otherwise 0.
     */
    private int storeIncomingSpot(ContactRequestNotification request, String origin) {
        // A new request is inserted with status -1. A request from an existing contact is stored
        // with status 1 and its pending notification is dismissed.
        if (!request.isAlreadyContact()) {
            long result2 = database.insertMessageAndGetId(request.getSbCode(), request.getUserName(), request.getUserLastName(), request.getUserGender(), System.currentTimeMillis(), request.getCompanyName(), request.getUserProfilePicMd5(), origin);
            // A failed insert returns 7 before the profile, picture or notifier is touched.
            if (result2 == -1)
                return 7;
            database.updateRecordWithDefaults(request.getSbCode(), request.getUserName(), request.getUserLastName(), request.getUserGender(), request.getUserProfilePicMd5(), request.getUserRating(), -1, "", request.getUserAbout(), false, request.getCompanyName(), request.getCompanyId(), request.getCompanyVisualId(), null, null);
            if (database.applyIfAccepted(request.getSbCode(), request.getUserProfilePicMd5()))
                notifier.forwardEvent(new InvalidateCachedPictureMessage(request.getSbCode()));
            notifier.notifyContactRequest(request);
        } else {
            database.updateRecordWithDefaults(request.getSbCode(), request.getUserName(), request.getUserLastName(), request.getUserGender(), request.getUserProfilePicMd5(), request.getUserRating(), 1, "", request.getUserAbout(), true, request.getCompanyName(), request.getCompanyId(), request.getCompanyVisualId(), null, null);
            if (database.applyIfAccepted(request.getSbCode(), request.getUserProfilePicMd5()))
                notifier.forwardEvent(new InvalidateCachedPictureMessage(request.getSbCode()));
            // The notification is keyed by "name lastName", the same form dismissed when a contact
            // notification arrives.
            notifier.dismissNotification(request.getUserName() + " " + request.getUserLastName());
        }

        return 0;
    }

    /** Asks the server again for the profile of a group (or user) whose notification said it changed. */
    private void refreshContact(String sbCode) {
        LegacyApiBridge.getInstance().getGroup(sbCode, null);
    }

    /**
     * Stores the profile a notification from a user who is not a contact carries (payload: the
     * user's profile JSON), as a non-contact (status -1). A payload that is no profile is logged.
     */
    private void saveUnknownContactData(String sbCode, String payload) {
        try {
            UserProfile user = new UserProfile(new JsonBuffer(payload));
            String userType = user.getInfo().containsKey("user_type") ? (String) user.getInfo().get("user_type") : "";
            database.saveContact(sbCode, user.getName(), user.getLastName(), user.getGender(), user.getProfilePicMd5(), user.getRating(), -1, "", user.getAbout(), true, user.getCompanyName(), user.getCompanyId(),
                    null, user.getEmailMd5(), null, null, (String) user.getInfo().get("last_phone_login"), userType);
        } catch (Exception e) {
            Logger2.error("Unknown contact data not stored, msg: " + e.getMessage() + ", 3");
        }
    }

    /**
     * Processes the user notifications and the R2 notifications, passing the
     * results on to the given handler.
     */
    private void dispatchNotifications(List<DeleteMessage2Event> chatUserNotifications, List<Notification2> contactRequests, NotificationHandler handler) {
        // Carried across iterations. An item of an unhandled type passes the previous item's code
        // (or "" for the first item) to setUserKey.
        String groupSbCode = "";
        for (int i = 0; i < chatUserNotifications.size(); i++) {
            DeleteMessage2Event chatUserNotification =  chatUserNotifications.get(i);
            // A non-numeric type throws and stops all remaining processing, including the contact
            // requests in the second loop.
            int notificationType = Integer.valueOf(chatUserNotification.getNotificationType());
            // Used as the rating whenever the sent rating can't be parsed, null included.
            double superRating = 5;
            switch (notificationType) {
                case 2: {
                    groupSbCode = chatUserNotification.getFromUserSBCode();
                    if (chatUserNotification.getAlreadyContacts()) {
                        notifier.dismissNotification(chatUserNotification.getFromUserName() + " " + chatUserNotification.getFromUserLastname());
                        // Without a profile picture the user's chats are requested instead of
                        // updating the cache.
                        if (chatUserNotification.getFromUserProfilePic().length() == 0) {
                            LegacyApiBridge.getInstance().getUserChats(chatUserNotification.getFromUserSBCode());
                        } else {
                            try {
                                superRating = Double.valueOf(chatUserNotification.getGsRating());
                            } catch (Exception e) {}
                            insertContact(chatUserNotification);
                            handler.onUserCacheUpdated(new UserCacheData(groupSbCode, chatUserNotification.getFromUserName(), chatUserNotification.getFromUserLastname(), chatUserNotification.getFromUserGender(), 1, chatUserNotification.getFromUserProfilePic(), superRating, chatUserNotification.getFromUserCompanyName(), chatUserNotification.getFromUserCompanyId(), chatUserNotification.getFromUserCompanyVisualId(), null, null));
                        }
                    } else if (updateContact(chatUserNotification)) {
                        handler.onStatusEvent(chatUserNotification);
                    }
                    break;
                }
                case 3: {
                    groupSbCode = chatUserNotification.getFromUserSBCode();
                    refreshContact(groupSbCode);
                    if (database.isContact(groupSbCode)) {
                        handler.onStatusEvent(chatUserNotification);
                        try {
                            superRating = Double.valueOf(chatUserNotification.getGsRating());
                        } catch (Exception e) {}
                        handler.onUserCacheUpdated(new UserCacheData(groupSbCode, chatUserNotification.getFromUserName(), chatUserNotification.getFromUserLastname(), chatUserNotification.getFromUserGender(), 3, chatUserNotification.getFromUserProfilePic(), superRating, null, null, null, null, null));
                    }
                    break;
                }
                case 7: {
                    boolean banned = false;
                    String ban = chatUserNotification.getGsAccess();
                    // Only an access value of exactly "1" takes the banned path.
                    if(ban != null && ban.equals("1"))
                        banned = true;

                    groupSbCode = chatUserNotification.getFromUserSBCode();
                    String groupSpotSbCodeGS = chatUserNotification.getFromUserSBCode();
                    if(!banned) {
                        getDatabase().saveGroup(groupSpotSbCodeGS, "", chatUserNotification.getFromUserName(), chatUserNotification.getFromUserLastname(), "G", chatUserNotification.getGsProfilePicMd5(),
                                chatUserNotification.getGsMode(), chatUserNotification.getGsScope(), null, null, chatUserNotification.getGsAccess(), true);
                        if (chatUserNotification.getNotifications() != null) {
                            boolean delete = chatUserNotification.getNotifications().equalsIgnoreCase("0");
                            updateChatState(groupSpotSbCodeGS, delete);
                        }
                    } else {
                        try {
                            long k = getDatabase().getNotificationIdFrom(groupSpotSbCodeGS);
                            // A banned group is recorded and alerted only when no notification
                            // from it exists yet and the insert succeeds.
                            if (k == -1 && getDatabase().insertRecord(groupSpotSbCodeGS, chatUserNotification.getFromUserName(), System.currentTimeMillis(), "", "") != -1)
                                handler.showAlert(chatUserNotification.getFromUserName(), groupSpotSbCodeGS);
                        } catch (Exception exception) {
                            Logger2.error("Couldn't insert the groupSpot, msg: " + exception.getMessage() + ", locMsg: " + exception.getLocalizedMessage() + ", 3");
                        }
                    }
                    break;
                }
                case 8: {
                    groupSbCode = chatUserNotification.getFromUserSBCode();
                    if (insertConversation(chatUserNotification)) {
                        handler.onStatusEvent(chatUserNotification);
                    }
                    break;
                }
                case 10: {
                    groupSbCode = chatUserNotification.getFromUserSBCode();
                    // Sync is enabled only when the target account matches the current user id,
                    // ignoring case.
                    if (chatUserNotification.getTargetAccountId() != null && chatUserNotification.getTargetAccountId().equalsIgnoreCase(getCredentials().userId))
                        setSyncEnabled(true);
                    break;
                }
                default:
                    Logger2.error("Unhandled R1Notification type: " + notificationType + ", 3");
                    break;
            }
            LegacyApiBridge.getInstance().setUserKey(null, groupSbCode);
        }

        for(int i = 0; i < contactRequests.size(); i++) {
            Notification2 contactRequest = contactRequests.get(i);
            int notificationType = Integer.valueOf(contactRequest.getNotificationType());
            switch (notificationType) {
                case 1: {
                    String senderCode = contactRequest.getSenderCode();
                    String payload = contactRequest.getNotificationPayload();
                    saveUnknownContactData(senderCode, payload);
                    RefreshUnknownContactDataMessage refreshMessage = new RefreshUnknownContactDataMessage();
                    refreshMessage.setSbCode(senderCode);
                    refreshMessage.setData(payload);
                    handler.forwardEvent(refreshMessage);
                    break;
                }
                case 6: {
                    try {
                        final NewContact newContact = new NewContact();
                        newContact.setUserSbCode(contactRequest.getSenderCode());
                        newContact.setUserProfile(new UserProfile(new JsonBuffer(contactRequest.getNotificationPayload())));
                        handler.forwardEventToNotificator(newContact);
                    } catch (Exception e) {

                    }
                    onEventReceived(contactRequest);
                    break;
                }
                case 9: {
                    updateValue(contactRequest.getSenderCode(), contactRequest.getNotificationDate());
                    break;
                }
                case 17: {
                    Logger2.debug("R2 notification: R2_NOTIFICATION_TYPE_PASSWORD_UPDATE");
                    ClientState.setPasswordResetRequired(true);
                    handler.notifyEventWithText(EventCodes.EventType.ForcePasswordReset, null, -1);
                    break;
                }
                case 13: {
                    setLongValue(contactRequest.getSenderCode(), contactRequest.getNotificationDate());
                    break;
                }
                case 14: {
                    Logger2.debug("R2 notification: R2_NOTIFICATION_TYPE_GAVE_ADMIN");
                    try {
                        final ChannelSettings groupProfile = new ChannelSettings(new JsonBuffer(contactRequest.getNotificationPayload()));
                        Logger2.debug("R2 notification: groupFullData: " + groupProfile);
                        // Admin granted and admin removed are handled the same way: the group
                        // profile in the payload is saved as sent.
                        getDatabase().saveGroupProfile(groupProfile);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                }
                case 15: {
                    Logger2.debug("R2 notification: R2_NOTIFICATION_TYPE_REMOVED_ADMIN");
                    try {
                        final ChannelSettings groupProfile = new ChannelSettings(new JsonBuffer(contactRequest.getNotificationPayload()));
                        Logger2.debug("R2 notification: groupFullData: " + groupProfile);
                        getDatabase().saveGroupProfile(groupProfile);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                }
                default: {
                    Logger2.error("Unhandled R1Notification type: " + notificationType + ", 3");
                    break;
                }
            }
        }

    }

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
                chatSBCode = notice.getGroup().getSbcode();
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
                chatSBCode = notice.getGroup().getSbcode();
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
                chatSBCode = notice.getGroup().getSbcode();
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
                chatSBCode = notice.getContext().getSbcode();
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
                chatSBCode = notice.getGroup().getSbcode();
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
                chatSBCode = notice.getGroup().getSbcode();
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
                chatSBCode = notice.getContext().getSbcode();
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
                chatSBCode = notice.getGroup().getSbcode();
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
                chatSBCode = notice.getGroup().getSbcode();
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
                chatSBCode = notice.getGroup().getSbcode();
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
                chatSBCode = notice.getContext().getSbcode() != null ?
                        notice.getContext().getSbcode() :
                        !notice.getContext().getUser1().getSbcode().equals(userSBCode) ?
                                notice.getContext().getUser1().getSbcode() :
                                notice.getContext().getUser2().getSbcode();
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
                chatSBCode = notice.getContext().getSbcode() != null ?
                        notice.getContext().getSbcode() :
                        !notice.getContext().getUser1().getSbcode().equals(userSBCode) ?
                                notice.getContext().getUser1().getSbcode() :
                                notice.getContext().getUser2().getSbcode();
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
                chatSBCode = notice.getContext().getSbcode() != null ?
                                     notice.getContext().getSbcode() :
                                     !notice.getContext().getUser1().getSbcode().equals(userSBCode) ?
                                                notice.getContext().getUser1().getSbcode() :
                                                notice.getContext().getUser2().getSbcode();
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
                if (serializableModel instanceof app.messages.ContactRequestNotification) {
                    app.messages.ContactRequestNotification notification = (app.messages.ContactRequestNotification) serializableModel;
                    UserProfileNotification data = notification.getData();
                    com.renlenix.desktop.comms.v2API.generated.events.ContactRequestNotification legacy = new com.renlenix.desktop.comms.v2API.generated.events.ContactRequestNotification();
                    legacy.setData(data);
                    // The contact request is wrapped in the legacy event type before it is stored
                    // under its notification id.
                    storeIncomingSpot(LegacyApiCompat.toGroupEvent(legacy), notification.getNotificationId());
                    mapNotifications.remove(notification.getNotificationId());
                } else if (serializableModel instanceof Notification3) {
                    Notification3 cancelNotification = (Notification3) serializableModel;
                    String userSbCode = cancelNotification.getData().getUserProfile().getSbCode();
                    // A cancel clears both the notification rows and the entries for the
                    // requesting user, along with its bridge key and the system notification.
                    database.deleteNotificationsFrom(userSbCode);
                    database.deleteNotificationEntries(userSbCode);
                    LegacyApiBridge.getInstance().setUserKey(cancelNotification.getNotificationId(), null);
                    notificationManager.cancel(NotificationHelper.NEW_FRIEND_REQUEST_ID);
                    mapNotifications.remove(cancelNotification.getNotificationId());
                } else if (serializableModel instanceof GroupInvitationMessage) {
                    GroupInvitationMessage invite = (GroupInvitationMessage) serializableModel;
                    insertGroupSpot(
                            LegacyApiCompat.publicFlag(invite.getData().getGroupProfile().isPublic()),
                            invite.getData().getGroupProfile().getSbcode(),
                            invite.getData().getUserProfile().getSbCode(),
                            invite.getData().getGroupProfile().getName(),
                            invite.getData().getGroupProfile().getDescription(),
                            invite.getData().getGroupProfile().getType(),
                            LegacyApiCompat.toGroupModeCode(invite.getData().getGroupProfile().getType()),
                            LegacyApiCompat.toIntercomsCode(invite.getData().getGroupProfile().isIntercomsAllowed()),
                            invite.getData().getGroupProfile().getProfilePicId(),
                            invite.getNotificationId());
                    mapNotifications.remove(invite.getNotificationId());
                } else if (serializableModel instanceof app.messages.CommentMessage) {
                    app.messages.CommentMessage commentMessage = (app.messages.CommentMessage) serializableModel;
                    // Only the first chat code is used. An empty list throws, and this event is
                    // then skipped.
                    updateCommentCount(
                            commentMessage.getData().getCreator().getSbCode(),
                            commentMessage.getData().getContext().get(0),
                            commentMessage.getData().getMessage().getMessageId(),
                            String.valueOf(commentMessage.getData().getMessage().getCommentNum()));
                    // The bridge key is cleared only for persistent notifications. This branch
                    // leaves the id in the map, so a stored row with the same id is removed by the
                    // cleanup loop.
                    if (commentMessage.isPersistent()) {
                        LegacyApiBridge.getInstance().setUserKey(commentMessage.getNotificationId(), null);
                    }
                } else if (serializableModel instanceof NotificationRefresh) {
                    NotificationRefresh simpleNotification = (NotificationRefresh) serializableModel;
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
                    database.setMessageStatus(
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
                notificationManager.cancel(NotificationHelper.NEW_FRIEND_REQUEST_ID);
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
    private void saveComments(String commentMsgId, List<Comment> comments) {
        ContentValues[] cvArray = new ContentValues[comments.size()];
        UserSession currentUser = new UserSession(null);
        for (int i = 0; i < comments.size(); i++) {
            ContentValues values = new ContentValues();
            Comment comment = comments.get(i);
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
        database.bulkInsertChunked(RenleNixContract.Comments.contentUri, cvArray);
    }

    // Builds a local comment attributed to the current session user, with empty attachments and
    // mentions. If a step throws, the partly filled Comment is still returned.
    private Comment buildComment(CommentMessageEvent data) {
        Comment comment = new Comment();
        try {
            comment.setMessageId(data.getMessageId());
            comment.setUniqueId(data.getUniqueId());
            UserSession uSession = new UserSession(null);
            app.messages.UserProfile creator = new app.messages.UserProfile();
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
    // A contact request answered: like markDeleted, its notifications go and, once the contact
    // is made, the contact type is updated.
    private boolean addContact(String sbCode, boolean contactsDone) {
        return markDeleted(sbCode, contactsDone);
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
                                String USER_TYPE = comment.getCreator().getUserType();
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
                        CommentPayload commentPayload = AttachmentList.toModelFromCache(attachmentList);
                        Gson gsonh = new Gson();
                        attachments2 = gsonh.toJson(commentPayload);
                    }

                    Map<String, String> tempMap = comment.getLikers();
                    if (tempMap != null) {
                        Gson gsonh = new Gson();
                        temp = gsonh.toJson(tempMap);
                    }

                    List<String> watchersList = comment.getWatcherIds();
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
            if (!bAlways && !database.getDataSource().hasUser(entry.values.getAsString("tbRenleNixContactsSBCode"))) {
                batch.add(entry.values);
            } else if (bAlways) {
                batch.add(entry.values);
            }
        }

        ContentValues[] values = new ContentValues[batch.size()];
        batch.toArray(values);
        database.bulkInsert(RenleNixContract.Contacts.contentUri, values);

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
                syncListener.markMessagesSeen(ownValues);
            }
        }


        if (notOwnNewMessagesNum > 0) {
            boolean bPrivate = "1".equals(database.getPrivateFlag(chatSBCode));
            if (syncListener != null && !bPrivate) {
                syncListener.markMessagesSeen(notOwnValues);
            }
        }

        // -666 is passed as the new-messages argument when nothing was inserted.
        int newMessagesFlag = newMessagesNum > 0 ? 1 : -666;

        // The last received date is replaced with -666 when no non-own message set it or
        // bookmarkDate is NO_VALUE.
        if (lastDDTimestamp <= 0 || bookmarkDate == NO_VALUE) {
            lastDDTimestamp = -666;
        }

        // The chat's in-use mark is left as stored, and so is its type when the page cannot tell it ("U").
        database.updateConversation(chatSBCode, -666, -666, lastDDTimestamp, null, newMessagesFlag, "U".equals(type) ? null : type);

        // Unread state is measured after the inserts, against the stored last read date of this
        // chat.
        boolean unreadMsgNumBefore = database.countUnreadMessages(chatSBCode, String.valueOf(database.getConversationLastReadDate(chatSBCode)))>0;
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
                            notifier.notifyPing(lastSeenContactSBCode, ChatDatabase.getPushPayload(topNotOwnContactSharedChatItemDD));
                        else
                            notifier.notifyContactMessage(chatSBCode, topNotOwnContactSharedChatItemDD.getMessageText(), false);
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
                                    String attachmentDescription = AttachmentList.buildMessageText(structs);


                                    messageText = attachmentDescription;
                                }
                            } else {
                                messageText = topNotOwnContactSharedChatItemDD.getMessageText();
                            }

                            HashMap<String, String> mentions = ((HashMap<String, String>) topNotOwnContactSharedChatItemDD.getUserInfo().get("mentions"));
                            boolean containsCurrentUser = containsCurrentUser(mentions);

                            notifier.notifyGroupMessage(chatSBCode, topNotOwnContactSharedChatItemDD.getFromSbCode(), messageText, minType, containsCurrentUser);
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

    // Returns true only for deletions and comments. Pings and missed calls return false even when
    // a notification was shown, and any exception is logged and also gives false.
    private boolean handleEventNotification(SerializableModel baseEvent) {
        try {
            if (baseEvent instanceof MessageDeletedInfo) {
                MessageDeletedInfo notify = (MessageDeletedInfo) baseEvent;
                if (notify.getMessage().isComment()) {
                    database.markCommentAsDeleted(notify.getMessage().getUniqueId(), getFullName(notify.getUser()));
                } else {
                    // The preview is refreshed only when a group code resolves and at least one
                    // row was actually marked deleted.
                    String orderId = LegacyApiCompat.resolveGroupCode(notify.getContext(), database.getOwnSbCode());
                    if (orderId != null && database.markMessageDeleted(notify.getMessage().getUniqueId(),
                            getFullName(notify.getUser())) > 0) {
                        database.updateLastMessagePreview(orderId);
                    }
                }
                return true;
            } else if (baseEvent instanceof CommentNotification) {
                // incoming comment!
                CommentNotification notify = (CommentNotification) baseEvent;

                String name = notify.getData().getSbCode();
                String uniqueId = notify.getData().getMessageId();
                String commentId = String.valueOf(notify.getData().getCommentNum());

                updateCommentCount(name, null, uniqueId, commentId);

                return true;

            } else if (baseEvent instanceof PingMessage) {
                PingMessage notify = (PingMessage) baseEvent;
                // Pings sent by the current user never raise a notification.
                if (!notify.getSender().getSbCode().equals(currentUser.getSbCode())) {
                    String sbCode = getConversationPeer(notify);
                    ChatMessage cm = buildNotification(notify, currentUser.getSbCode());
                    Command cmd = new Command(new JsonBuffer(cm.getSbmMetadata()));
                    String text = ChatDatabase.getMetadataMessageText(cmd);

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
                            Command cmd = new Command(new JsonBuffer(cm.getSbmMetadata()));
                            ChatDatabase.getMetadataMessageText(cmd);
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

    private void storeUserProfile(UserProfile4Holder profile) {
        UserProfile4 user = profile.getProfile();

        try {
            String lastLogin = "";
            String userType = "";

            // If info is non-empty but lacks "last_phone_login", get returns null, so lastLogin
            // becomes null rather than "".
            if (!user.getExtraInfo().isEmpty()) {
                lastLogin = (String) user.getExtraInfo().get("last_phone_login");
            }
            if (profile.getProfile().getExtraInfo().containsKey("user_type")) {
                userType = (String) profile.getProfile().getExtraInfo().get("user_type");
            }

            database.saveContact(user.getSbCode(), user.getName(), user.getLastName(), user.getGender(), user.getProfilePicMd5(), user.getRating(), 1, "", user.getAbout(), true, user.getCompanyName(), user.getCompanyId(),
                    null, user.getEmailMd5(), null, profile.getProfileHash(), lastLogin, userType);

            // onSessionChanged fires only when applyIfAccepted reports true.
            boolean profilePicChanged = database.applyIfAccepted(user.getSbCode(), user.getProfilePicMd5());
            if (profilePicChanged) {
                onSessionChanged(user.getSbCode());
            }
        } catch (Exception e) {
            AppLog.error("msg: " + e.getMessage() + ", 3");
        }
    }

    /** Stores a contact announced as new (NOTIFY_NEW_CONTACT) from its profile, as storeUserProfile does. */
    private void addNewContact(UserProfile user) {
        String lastLogin = (String) user.getInfo().get("last_phone_login");
        String userType = user.getInfo().containsKey("user_type") ? (String) user.getInfo().get("user_type") : "";
        database.saveContact(user.getSbCode(), user.getName(), user.getLastName(), user.getGender(), user.getProfilePicMd5(), user.getRating(), 1, "", user.getAbout(), true, user.getCompanyName(), user.getCompanyId(),
                null, user.getEmailMd5(), null, null, lastLogin, userType);
        if (database.applyIfAccepted(user.getSbCode(), user.getProfilePicMd5())) {
            onSessionChanged(user.getSbCode());
        }
    }

    /**
     * An email book upload was answered: its id, the book's digest, is stored as the last uploaded
     * one, so the same book is not uploaded again (see EmailBookUploadTask).
     */
    private void onEmailBookUploaded(String emailBookId) {
        database.updateEmailBookDigest(emailBookId);
    }

    private void deleteAttachmentFiles(List<AttachmentRecord> attachments) {
        for (AttachmentRecord attachment : attachments) {
            String path = attachment.getLocalPath();
            if (LocalFiles.exists(path)) {
                FileUtils.deleteFile(path);
            }
            // The status is set to 1 even when the local file was already gone.
            database.setAttachmentStatus(attachment.getAttachmentId(), 1);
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
                attachment.setAttachmentMd5(fileName);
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
            LegacyApiBridge.getInstance().getChat(code, null);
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
            Cursor cursor = database.queryUnsentCommentMessages();
            AppLog.debug("Unsent comments count: " + cursor.getCount());
            if (cursor.moveToFirst()) {
                do {
                    long rowId = cursor.getLong(0);
                    CommentsData data = CommentsCursorMapper.Companion.toCommentsData(cursor);
                    CommentPayload payload = new CommentPayload();
                    // An empty attachments JSON, or one that fails to parse, leaves a blank
                    // payload. The comment is then still sent.
                    if (!data.getAttachmentList().isEmpty()) {
                        try {
                            payload = new Gson().fromJson(data.getAttachmentList(), CommentPayload.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    List<AttachmentRecord> attachments = AttachmentList.fromModelList(payload);
                    LegacyApiBridge.getInstance().addComment(data.getMessageID(), data.getText(), data.getUniqueID(), data.getCreateDate(),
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
            sendUnsent();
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
        UserSession user = new UserSession(null);
        app.messages.UserProfile from = notify.getSender();
        app.messages.UserProfile to = notify.getReceiver();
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
            AppLog.verbose("Event hash id: " + request.getEventId());
            try {
                // Elapsed time is clamped at zero. With now = 10000 and a stored timestamp of 7500
                // it is "2500". A future timestamp, or one that cannot be parsed, gives "0".
                long currentTimeMillis = System.currentTimeMillis();
                String timestamp = (String) event.getUserInfoValue("timestamp");
                // An event without a timestamp cannot be replayed, so it is deleted instead of
                // being retried.
                if (timestamp == null) {
                    AppLog.debug("timestamp is null!?");
                    database.deletePendingEvent(request.getEventType(), request.getEventId());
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
                request.setOffset(String.valueOf(elapsed));
                request.setUserInfoValue("eventHashId", request.getEventId());
                LegacyApiBridge.getInstance().getMessages(request.getSbCode(), timestamp, request.getOffset(), request.getUserInfo());
            } catch (Exception e) {
                AppLog.error("Unexpected Exception while retrieving Chat As Open:" + e.getLocalizedMessage());
                database.deletePendingEvent(request.getEventType(), request.getEventId());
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
            com.renlenix.desktop.comms.v2API.generated.events.MarkMessageAsRequest request = (com.renlenix.desktop.comms.v2API.generated.events.MarkMessageAsRequest) event;
            AppLog.verbose("Event hash id: " + request.getEventId());
            try {
                ArrayList<String> elapsedTimes = new ArrayList<String>();
                long currentTimeMillis = System.currentTimeMillis();
                ArrayList timestamps = (ArrayList) event.getUserInfoValue("timestamps");
                if (timestamps == null) {
                    AppLog.debug("timestamps is null!?");
                    database.deletePendingEvent(request.getEventType(), request.getEventId());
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
                request.setOffsets(elapsedTimes);
                request.setUserInfoValue("eventHashId", request.getEventId());
                LegacyApiBridge.getInstance().updateMessageActions(new ArrayList<>(request.getMessageIds()), new ArrayList<>(request.getActions()),
                        timestamps, new ArrayList<>(request.getOffsets()), request.getUserInfo());
            } catch (Exception e) {
                AppLog.error("Unexpected Exception while retrieving unsent Mask Messages As ! msg:" + e.getLocalizedMessage());
                database.deletePendingEvent(request.getEventType(), request.getEventId());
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
            request.setUserName(cursor.getString(1));
            request.setUserLastName(cursor.getString(2));
            request.setUserGender(cursor.getString(4));
            request.setUserEmail(cursor.getString(3));
            request.setUserCountryCode(cursor.getInt(12));
            request.setUserPhone(cursor.getString(5));
            request.setUserPassword1(cursor.getString(6));
            request.setUserPassword2(cursor.getString(6));
            request.setUserDOB(cursor.getString(8));
            request.setUserAbout(cursor.getString(13));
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
            request.setRegSequence(new StringCipher("YOUR_ENCRYPTION_KEY").encrypt(json));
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
        if (lastReceived == null) {
            return time;
        }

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

    public void applyConversationSync(List<UserProfile4Holder> contacts,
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
                if (!database.hasConversation(sh.getProfile().getSbCode())) {
                    database.insertConversation(sh.getProfile().getSbCode(),
                            0L, 0L,
                            true, "", sh.getProfile().getType(), 0, -2, "");
                } else {
                    database.updateConversationType(sh.getProfile().getSbCode(), sh.getProfile().getType());
                }

                database.deleteNotificationsFrom(sh.getProfile().getSbCode());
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
        if (Integer.valueOf(notification.getNotificationType()).intValue() == 6) {
            try {
                JsonBuffer jbuffer = new JsonBuffer(notification.getNotificationPayload());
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
            if (record.getInfo().containsKey("user_type")) {
                userType = (String) record.getInfo().get("user_type");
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

    // Saves the sender of a notification as a contact with type 1 and the flag set to true. The
    // user type comes from user info, or "" when absent. Returns false when saving throws.
    public boolean insertContact(DeleteMessage2Event userNotification) {
        try {

            String strContactType = "";

            if( userNotification.getUserInfo().containsKey("user_type") ) {

                strContactType = (String)userNotification.getUserInfo().get("user_type");

            }

            return this.database.saveContact(
                    userNotification.getFromUserSBCode(),
                    userNotification.getFromUserName(),
                    userNotification.getFromUserLastname(),
                    userNotification.getFromUserGender(),
                    userNotification.getFromUserProfilePic(),
                    "",
                    1,
                    "",
                    userNotification.getFromUserAbout(),
                    true,
                    userNotification.getFromUserCompanyName(),
                    userNotification.getFromUserCompanyId(),
                    userNotification.getFromUserCompanyVisualId(),
                    null,
                    null,
                    "",
                    "",
                    strContactType
            );

        } catch (Exception ex) {

            Logger2.error(
                    "Unexpected Exception: Failure accessing data base, msg: " +
                            ex.getLocalizedMessage() +
                            ", 304"
            );

        }

        return false;

    }

    // Rebuilds an outgoing request from a stored message row. Returns null when logged out, when
    // the row is missing, when its attachments cannot be found, when the chat type is unknown, or
    // on any exception.
    public ConfigurableEvent loadMessage(String strDBId) {

        if (LegacyApiBridge.isLoggedIn() == false) {
            return null;
        }

        try {

            ConfigurableEvent retEvent = null;
            boolean fireQuestion = false;

            boolean fCheckAttachment = false;

            FileAttachment fAttachment = null;

            String strAttachmentJSON;

            Cursor cursor = this.database.queryMessageRecord(strDBId);

            // An empty result means no stored message with this id, so null is returned and the
            // caller gets no event to resend.
            if (cursor.moveToFirst() == false && cursor.isClosed() == false) {
                cursor.close();
                return null;
            }

            ArrayList<AttachmentRecord> attachmentStructs = null;

            fireQuestion = cursor.getInt(12) != 0 ? true : false;

            if (cursor.getInt(11) > 0) {

                Logger2.debug("Message has attachments, retrieving...");

                Cursor cursorAttachments = this.database.queryAttachments(cursor.getLong(0));

                if (cursorAttachments.moveToFirst()) {

                    attachmentStructs = new ArrayList<AttachmentRecord>(cursorAttachments.getCount());

                    do {

                        int iAttType;

                        strAttachmentJSON = null;

                        iAttType = cursorAttachments.getInt(4);

                        String initPath = cursorAttachments.getString(1);
                        String fileHashMd5 = cursorAttachments.getString(2);
                        int sentAttachment = cursorAttachments.getInt(3);

                        switch (iAttType) {

                            // Only type 10 gets file metadata, taken from the local path: name,
                            // extension and size as a string. Other types are rebuilt without
                            // metadata.
                            case 10:

                                fAttachment = new FileAttachment();

                                fAttachment.setOrigName(FileUtils.getFileName(initPath));
                                fAttachment.setFormat(FileUtils.getExtension(initPath));
                                fAttachment.setSize(String.valueOf(FileUtils.getFileSize(initPath)));

                                strAttachmentJSON = fAttachment.writeTo(new JsonBuffer());

                                break;

                        }

                        AttachmentRecord attachmentTmp = new AttachmentRecord(
                                fileHashMd5,
                                initPath,
                                iAttType,
                                0,
                                null,
                                null,
                                0,
                                null,
                                false,
                                null
                        );

                        if (strAttachmentJSON != null) {
                            attachmentTmp.setAttachmentMetadata(strAttachmentJSON);
                        }

                        // Any stored value other than 1 is normalised to 0.
                        attachmentTmp.setAttachmentSent(sentAttachment == 1 ? 1 : 0);

                        // Only sent attachments with a valid hash get a local path as their md5
                        // value. It is the cache directory, a slash, then the hash, e.g.
                        // "<cacheDir>/<hash>".
                        if (sentAttachment == 1 && HashUtils.isValidHash(fileHashMd5) == true) {
                            attachmentTmp.setAttachmentMd5(
                                    this.database.getAttachmentsDir()
                                            + "/"
                                            + fileHashMd5);
                        }

                        attachmentStructs.add(attachmentTmp);

                    } while (cursorAttachments.moveToNext());

                    // The "attachmentsSent" flag is true only when column 12 is zero. A nonzero
                    // column 12 marks the rebuilt request as having attachments still to send.
                    fCheckAttachment = fireQuestion == false;

                    if (cursorAttachments.isClosed() == false) {
                        cursorAttachments.close();
                    }

                } else {

                    if (cursorAttachments.isClosed() == false) {
                        cursorAttachments.close();
                    }

                    if (cursor.isClosed() == false) {
                        cursor.close();
                    }

                    Logger2.error(
                            "Failed to retrieve attachments for message. convSBCode: " +
                                    cursor.getLong(10) +
                                    ", 3"
                    );

                    return null;
                }

            } else {

                // With no attachments the list is empty and the request counts as fully sent.
                attachmentStructs = new ArrayList<AttachmentRecord>();
                fCheckAttachment = true;
            }

            int iConvType = cursor.getInt(7);

            cursor.getInt(cursor.getColumnIndex("tbRenleNixConversationMsgsAttachStatus"));

            // Column 7 picks the request type. 1 gives a direct request, 2 a group request tagged
            // "G", and 3 a spot request tagged "S". The rest is built from the same columns in
            // every case. Any other value leaves retEvent null.
            switch (iConvType) {

                case 1:

                    SendMessagesToUserRequest message = new SendMessagesToUserRequest(
                            cursor.getString(10),
                            cursor.getString(3),
                            cursor.getString(16),
                            attachmentStructs,
                            new ArrayList<String>(),
                            cursor.getLong(4)
                    );
                    message.setDatabaseId(cursor.getLong(0));
                    message.setUserInfoValue("attachmentsSent", fCheckAttachment);
                    retEvent = message;
                    break;

                case 2:

                    SendGroupMessageRequest groupMessageRequest = new SendGroupMessageRequest(
                            cursor.getString(10),
                            cursor.getString(3),
                            "G",
                            cursor.getString(16),
                            attachmentStructs,
                            new ArrayList<String>(),
                            cursor.getLong(4)
                    );
                    groupMessageRequest.setDatabaseId(cursor.getLong(0));
                    groupMessageRequest.setUserInfoValue("attachmentsSent", fCheckAttachment);
                    retEvent = groupMessageRequest;
                    break;

                case 3:

                    SendGroupMessageRequest spotMessageRequest = new SendGroupMessageRequest(
                            cursor.getString(10),
                            cursor.getString(3),
                            "S",
                            cursor.getString(16),
                            attachmentStructs,
                            new ArrayList<String>(),
                            cursor.getLong(4)
                    );
                    spotMessageRequest.setDatabaseId(cursor.getLong(0));
                    spotMessageRequest.setUserInfoValue("attachmentsSent", fCheckAttachment);
                    retEvent = spotMessageRequest;
                    break;
            }

            if (cursor.isClosed() == false) {
                cursor.close();
            }

            return retEvent;
        } catch (Exception ex2) {
            return null;
        }

    }

    // Marks the message failed and sets its send state to -1. Exceptions are dropped.
    public void updateChatState(String strMsgUniqueId, String strGroupSBCode) {

        try {

            this.database.markMessageFailedByUniqueId(strMsgUniqueId, strGroupSBCode);
            this.database.setSendState(strMsgUniqueId, -1);

        } catch (Exception e) {

        }

    }

    // Returns the exclusion list extended with every contact written here, so callers can pass it
    // back in to skip them next time. Null is treated as an empty list.
    public String saveContacts(List<UserProfile4Holder> contactDataStList, String strExcludedSBCodes) {

        Logger2.debug(
                "contactDataStList size: " +
                        contactDataStList.size() +
                        ", extraSBCodes: " +
                        strExcludedSBCodes
        );

        List<ContentValues> contentValuesList = new ArrayList<>();

        if (strExcludedSBCodes == null) {
            strExcludedSBCodes = "";
        }

        for (int i = 0; i < contactDataStList.size(); i++) {

            UserProfile4 contactDataSt = contactDataStList.get(i).getProfile();

            // The exclusion check looks for the quoted code in the accumulated list. Codes already
            // in it are skipped, so a contact listed twice is written once.
            if (strExcludedSBCodes.contains("'" + contactDataSt.getSbCode() + "'") == false) {

                ContentValues contentValues = null;

                if (strExcludedSBCodes.length() > 0) {
                    strExcludedSBCodes += ",";
                }

                contentValues = new ContentValues();

                contentValues.put("tbRenleNixContactsSBCode", contactDataSt.getSbCode());
                contentValues.put("tbRenleNixContactsName", contactDataSt.getName());
                contentValues.put("tbRenleNixContactsLastName", contactDataSt.getLastName());
                String fGender = contactDataSt.getGender();
                // Any gender other than "A", in any case, is stored as "U".
                if ("A".equalsIgnoreCase(fGender) == false) {
                    fGender = "U";
                }
                contentValues.put("tbRenleNixContactsGender", fGender);
                contentValues.put("tbRenleNixContactsContactType", 1);
                contentValues.put("tbRenleNixContactsRating", contactDataSt.getRating());
                contentValues.put("tbSpotBrosContactsProfilePicMd5", contactDataSt.getProfilePicMd5());
                // The phone key and the extra-info columns below are only put when non-empty, so
                // those columns are absent from rows without them.
                if (DisplayFormatUtils.isNullOrEmpty(contactDataSt.getPhoneKey()) == false) {
                    contentValues.put("tbRenleNixContactsPhoneKey", contactDataSt.getPhoneKey());
                }
                contentValues.put("tbRenleNixContactsRating", contactDataSt.getRating());
                contentValues.put("tbRenleNixContactsAboutMe", contactDataSt.getAbout());
                contentValues.put("tbRenleNixContactsCompanyName", contactDataSt.getCompanyName());
                contentValues.put("tbRenleNixContactsCompanyId", contactDataSt.getCompanyId());
                contentValues.put("tbRenleNixContactsCompanyVisualId", contactDataSt.getCompanyVisualId());
                contentValues.put("tbSpotBrosContactsUserEmailMD5", contactDataSt.getEmailMd5());
                contentValues.put("tbRenleNixContactsAppUrl", contactDataSt.getUrl());

                // The searchable name is the normalised "name lastname", joined by a single space.
                String normalizedName = TextNormalizer.normalize(contactDataSt.getName() + " " + contactDataSt.getLastName());
                String aboutNormalized = TextNormalizer.normalize(contactDataSt.getAbout());
                contentValues.put("tbRenleNixContactsSearchableNormalizedName", normalizedName);
                contentValues.put("tbRenleNixContactsSearchableNormalizedAbout", aboutNormalized);
                contentValues.put("tbRenleNixContactshash", contactDataStList.get(i).getProfileHash());

                if (contactDataSt.getExtraInfo().isEmpty() == false) {

                    String strTmp = (String) contactDataSt.getExtraInfo().get("last_phone_login");
                    if (DisplayFormatUtils.isNullOrEmpty(strTmp) == false) {
                        contentValues.put("tbRenleNixContactsLastPhoneLogin", strTmp);
                    }

                    strTmp = (String) contactDataSt.getExtraInfo().get("user_type");
                    if (DisplayFormatUtils.isNullOrEmpty(strTmp) == false) {
                        contentValues.put("tbRenleNixContactsUserType", strTmp);
                    }

                    strTmp = (String) contactDataSt.getExtraInfo().get("alt_key");
                    if (DisplayFormatUtils.isNullOrEmpty(strTmp) == false) {
                        contentValues.put("tbRenleNixContactsAltKey", strTmp);
                    }

                }

                contentValuesList.add(contentValues);

                // When the profile picture change is accepted for this contact, the session
                // listener callback is run for it.
                if (this.database.applyIfAccepted(contactDataSt.getSbCode(), contactDataSt.getProfilePicMd5())) {
                    onSessionChanged(contactDataSt.getSbCode());
                }

                // Each written code is appended quoted and comma-separated. Starting from "" with
                // codes A1 and B2, the result is "'A1','B2'". Starting from "'X'", adding A1 gives
                // "'X','A1'".
                strExcludedSBCodes = strExcludedSBCodes + "'" + contactDataSt.getSbCode() + "'";

                this.database.deleteNotificationsFrom(contactDataSt.getSbCode());

                // Cancels the notification posted under this fixed id, once for each contact
                // written.
                this.notificationManager.cancel(NotificationHelper.NEW_FRIEND_REQUEST_ID);

            }

        }

        // All rows go in one chunked bulk insert after the loop. The per-contact session checks
        // and notification clean-up above run before the rows are stored.
        ContentValues[] cvArray = contentValuesList.toArray(new ContentValues[0]);
        this.database.bulkInsertChunked(RenleNixContract.Contacts.contentUri, cvArray);

        return strExcludedSBCodes;
    }

    public boolean updateContact(DeleteMessage2Event userNotification) {

        try {

            long rowResult = this.database.insertMessageAndGetId(
                    userNotification.getFromUserSBCode(),
                    userNotification.getFromUserName(),
                    userNotification.getFromUserLastname(),
                    userNotification.getFromUserGender(),
                    System.currentTimeMillis(),
                    userNotification.getFromUserCompanyName(),
                    userNotification.getGsProfilePicMd5(),
                    userNotification.getNotifications()
            );
            // A row id of -1 counts as failure. Only on success is the contact saved, with type 3
            // and the flag set to false, unlike insertContact which uses type 1 and true.
            boolean recordInserted = rowResult != -1;
            boolean flag2 = recordInserted;
            if (recordInserted) {

                String strContactType = "";

                if(userNotification.getUserInfo().containsKey("user_type")) {

                    strContactType = (String)userNotification.getUserInfo().get("user_type");

                }

                this.database.saveContact(
                        userNotification.getFromUserSBCode(),
                        userNotification.getFromUserName(),
                        userNotification.getFromUserLastname(),
                        userNotification.getFromUserGender(),
                        userNotification.getFromUserProfilePic(),
                        "",
                        3,
                        "",
                        userNotification.getFromUserAbout(),
                        false,
                        userNotification.getFromUserCompanyName(),
                        userNotification.getFromUserCompanyId(),
                        userNotification.getFromUserCompanyVisualId(),
                        null,
                        null,
                        "",
                        "",
                        strContactType
                );

            }
            return flag2;
        } catch (Exception ex) {
            Logger2.error(
                    "Unexpected Exception: Failure accessing data base, msg: " +
                            ex.getLocalizedMessage() +
                            ", 304"
            );
            return false;
        }
    }

    // Returns 0 on success. Each metadata string stays "" when its input is null or empty, and is
    // otherwise the Gson JSON of that input.
    public int saveMessage(
            GroupMessageData message,
            Map<String, String> profilePics,
            List<SharedFile> fileAttachments,
            Map<String, String> mentionMap,
            List<String> imageUrls
    ) {

        String sharedFilesMeta = "";

        if (fileAttachments != null && fileAttachments.isEmpty() == false) {
            CommentPayload tempMessage = AttachmentList.toModelFromCache(fileAttachments);
            Gson gson = new Gson();
            sharedFilesMeta = gson.toJson(tempMessage);
        }

        String mentionsMeta = "";

        if (mentionMap != null && mentionMap.isEmpty() == false) {
            Gson gson = new Gson();
            mentionsMeta = gson.toJson(mentionMap);
        }

        String imageUrlsMeta = "";

        if(imageUrls != null && imageUrls.isEmpty() == false) {
            Gson gson = new Gson();
            imageUrlsMeta = gson.toJson(imageUrls);
        }

        boolean updateConversationDate = true;

        // Defaults to true. When set, the value must be a Boolean or the cast throws. It is passed
        // on as saveGroupMessage's isEventFromStorage argument.
        if( message.getUserInfoValue("updateConversationDate") != null ) {

            updateConversationDate = (Boolean) message.getUserInfoValue("updateConversationDate");

        }

        Logger2.debug("[#3452] updateConversationDate: " +updateConversationDate+ " for message " + message.getMessageId());

        // Messages sent by the current user are stored as direct messages once per unique id. A
        // repeat id returns 0 without saving.
        if (message.getUserSBCode().equalsIgnoreCase(currentUser.getUserId()) == true) {

            if (this.database.hasMessage(message.getUniqueId()) == false) {
                return this.saveDirectMessage(message, sharedFilesMeta);
            } else {
                return 0;
            }

        }

        int result = this.saveGroupMessage(message, updateConversationDate, profilePics, sharedFilesMeta, mentionsMeta, imageUrlsMeta);

        // Follow-up work runs only on result 0. saveGroupMessage returns 7 when the insert fails
        // or a chat refresh was requested.
        if (result == 0) {

            updateContactMap(
                    profilePics,
                    message.getMessageDate(),
                    message.getGroupSBCode()
            );

            String strGroupTitleTmp = this.database.getGroupTitle(message.getGroupSBCode());
            boolean isGroup = true;
            // A group title of "1" marks the chat as not a group, and the sync listener is not
            // called.
            if ("1".equals(strGroupTitleTmp) == true) {

                isGroup = false;

            }

            if (this.syncListener != null && isGroup == true) {

                this.syncListener.markMessageSeen(message.getMessageId());

            }

        }

        return result;
    }

    // Returns the quoted, comma-separated codes, e.g. "'G1','G2'". Each code is appended before
    // its row is built, so it stays listed even when building that row throws.
    public String saveGroupSpots(List<XProfileHolder> groupSpotList) {

        String strTmp = "";

        ContentValues contentValues = null;
        ContentValues[] cvArray = new ContentValues[groupSpotList.size()];

        int counter = 0;

        for (int i = 0; i < groupSpotList.size(); i++) {

            XProfileHolder groupSpotDataSt = groupSpotList.get(i);

            try {

                if (strTmp.length() != 0) {

                    strTmp = strTmp + ',';

                }

                strTmp = strTmp + "'" + groupSpotDataSt.getProfile().getSbCode() + "'";

                contentValues = new ContentValues();

                contentValues.put(
                        "tbRenleNixGroupSpotTableGSSBCode",
                        groupSpotDataSt.getProfile().getSbCode()
                );
                contentValues.put(
                        "tbRenleNixGroupSpotTableGSCreatorSBCode",
                        groupSpotDataSt.getProfile().getCreatorSbCode()
                );
                contentValues.put(
                        "tbRenleNixGroupSpotTableGSName",
                        groupSpotDataSt.getProfile().getName()
                );
                contentValues.put(
                        "tbRenleNixGroupSpotTableGSDesc",
                        groupSpotDataSt.getProfile().getDesc()
                );
                contentValues.put(
                        "tbRenleNixGroupSpotTableGSType",
                        groupSpotDataSt.getProfile().getType()
                );
                contentValues.put(
                        "tbSpotBrosGroupSpotTableGSProfilePicMD5",
                        groupSpotDataSt.getProfile().getProfilePicMd5()
                );
                contentValues.put(
                        "tbRenleNixGroupSpotTableGSCreationDate",
                        System.currentTimeMillis()
                );
                contentValues.put(
                        "tbRenleNixGroupSpotTableGSSearchableNormalizedName",
                        TextNormalizer.normalize(groupSpotDataSt.getProfile().getName())
                );
                contentValues.put(
                        "tbRenleNixGroupSpotTableGSSearchableNormalizedDescription",
                        TextNormalizer.normalize(groupSpotDataSt.getProfile().getDesc())
                );
                contentValues.put(
                        "tbRenleNixGroupSpotTableGSHash",
                        TextNormalizer.normalize(groupSpotDataSt.getProfileHash())
                );

                String strGroupMode = groupSpotDataSt.getProfile().getMode();
                String strGroupScope = groupSpotDataSt.getProfile().getScope();
                String strGroupAccess = groupSpotDataSt.getProfile().getAccess();
                // Missing mode, scope and access fall back to "0", "1" and "0".
                if (strGroupMode == null) {
                    strGroupMode = "0";
                }
                if (strGroupScope == null) {
                    strGroupScope = "1";
                }
                if (strGroupAccess == null) {
                    strGroupAccess = "0";
                }

                contentValues.put("tbRenleNixGroupSpotTableGSMode", strGroupMode);
                contentValues.put("tbRenleNixGroupSpotTableGSScope", strGroupScope);
                contentValues.put("tbRenleNixGroupSpotTableGSAccess", strGroupAccess);
                contentValues.put(
                        "tbRenleNixGroupSpotTableGSBanSBCodeList",
                        StringUtils2.toSbCodeList(
                                groupSpotDataSt.getProfile().getBanSbCodeList()
                        ).toString()
                );
                contentValues.put(
                        "tbRenleNixGroupSpotTableGSAdminSBCodeList",
                        StringUtils2.toSbCodeList(
                                groupSpotDataSt.getProfile().getAdminSbCodeList()
                        ).toString()
                );

                // Rows are packed from the front. When an entry throws, the trailing slots of
                // cvArray remain null.
                cvArray[counter++] = contentValues;

                this.database.deleteNotificationsFrom(groupSpotDataSt.getProfile().getSbCode());

            } catch (Exception ex) {

                Logger2.error(
                        "Couldn't insert the groupSpot, msg: " +
                                ex.getMessage() +
                                ", locMsg: " +
                                ex.getLocalizedMessage() +
                                ", 3"
                );

            }

        }

        this.database.bulkInsertChunked(
                RenleNixContract.GroupSpot.contentUri,
                cvArray
        );

        return strTmp;
    }

    // A row id of -1 counts as failure, and a thrown exception also returns false.
    public boolean insertConversation(DeleteMessage2Event userNotification) {

        try {

            boolean recordInserted = this.database.insertRecord(
                    userNotification.getFromUserSBCode(),
                    userNotification.getFromUserName(),
                    System.currentTimeMillis(),
                    "",
                    ""
            ) != -1;

            return recordInserted;

        } catch (Exception ex) {

            Logger2.error(
                    "Unexpected Exception: Failure accessing data base, msg: " +
                            ex.getLocalizedMessage() +
                            ", 304"
            );

            return false;
        }

    }

    // Stores an incoming group message and refreshes the conversation preview. Returns 0 when the
    // message is stored and the notifier was called. Returns 7 when the insert failed, or when the
    // chat was not cached and a refresh was requested. No notification is raised in either of
    // those cases.
    public int saveGroupMessage(
            BaseEvent event,
            boolean isEventFromStorage,
            Map<String, String> contactProfileMap,
            String sharedFilesMeta,
            String mentionsMeta,
            String imageUrlsMeta
    ) {

        GroupMessageData gmd = (GroupMessageData) event;

        String sbCode = gmd.getGroupSBCode();

        // The volatile field is read once, so the foreground check uses a single value.
        String currentSBCode = currentChatCode;

        Logger2.debug("NOTIFY_GROUP_MESSAGE_DATA, sbcode: " + sbCode);

        Logger2.debug(
                "NOTIFY_GROUP_MESSAGE_DATA, sbcode: " +
                        sbCode +
                        " userSBCode: " +
                        gmd.getUserSBCode() +
                        " userName: " +
                        gmd.getUserName() +
                        " " +
                        gmd.getUserLastname() +
                        " text: " +
                        gmd.getMessageText()
        );

        Boolean convIsForeground = false;

        if (currentSBCode.equals(sbCode) == false) {
            convIsForeground = false;
        } else {
            convIsForeground = true;
        }

        Boolean fUpdateProfileInfo = false;

        // For an uncached chat a refresh is requested and the result becomes 7, so no notification
        // is shown for this message.
        if (this.database.isUserCached(sbCode) == false) {

            LegacyApiBridge.getInstance().getChat(sbCode, null);
            fUpdateProfileInfo = true;

        }

        String contactSBCode = gmd.getUserSBCode();

        // The sender's contact record is updated from the message fields before the message itself
        // is inserted.
        this.database.updateRecordWithDefaults(
                contactSBCode,
                gmd.getUserName(),
                gmd.getUserLastname(),
                gmd.getGender(),
                gmd.getProfilePicMd5(),
                gmd.getUserRating(),
                -1,
                "",
                null,
                true,
                gmd.getCompanyName(),
                gmd.getCompanyId(),
                gmd.getCompanyVisualId(),
                null,
                null
        );

        if (this.database.applyIfAccepted(contactSBCode, gmd.getProfilePicMd5())) {
            onSessionChanged(contactSBCode);
        }

        ArrayList<String> attachmentList = gmd.getAttachments();

        AttachmentRecord attachmentStruct = null;
        ArrayList<AttachmentRecord> attachmentStructs = new ArrayList<AttachmentRecord>();
        if (attachmentList != null && attachmentList.size() > 0) {

            // only the first attachment is kept, as a placeholder entry
            attachmentStruct = new AttachmentRecord(
                    attachmentList.get(0),
                    "...",
                    0,
                    0,
                    null,
                    null,
                    0,
                    null,
                    false,
                    null
            );

            attachmentStructs.add(attachmentStruct);

        }

        // Only the first attachment-data element is stored with the message.
        String strAttachmentData = firstElement(gmd.getAttachmentsData());

        // Blank text is replaced by text resolved from the metadata before the insert, so the
        // stored row and the preview use the same text.
        if (gmd.getMessageText() == null || gmd.getMessageText().trim().length() == 0) {
            String resolvedText = resolveMessageText(gmd.getMessageText(), gmd.getSBMMetadata());
            gmd.setMessageText(resolvedText);
        }

        // Passes 0 when this chat is the one currently open and 1 otherwise.
        Uri uri = this.database.insertMessageFull(
                contactSBCode,
                sbCode,
                gmd.getMessageText(),
                gmd.getSBMMetadata(),
                Long.valueOf(gmd.getMessageDate()),
                3,
                convIsForeground ? 0 : 1,
                2,
                gmd.getMessageId(),
                gmd.getUniqueId(),
                0,
                attachmentStructs,
                true,
                gmd.isAMsgForward(),
                isEventFromStorage,
                strAttachmentData,
                false,
                gmd.getCommentNumber(),
                (Map<String, String>) gmd.getUserInfoValue("mentions"),
                sharedFilesMeta,
                mentionsMeta,
                imageUrlsMeta
        );

        if (uri != null) {

            String messageTextTmp = gmd.getMessageText();

            // The preview is prefixed with the sender: the localized "me" string for the current
            // user, otherwise the sender name, e.g. "Name: hello". There is no prefix when the
            // name is null.
            if (gmd.getUserName() != null) {
                if (this.currentUser.getUserId().equals(contactSBCode)) {
                    String meStr = RenleNixApplication.getAppContext().getString(R.string.me);
                    messageTextTmp = meStr + ": " + messageTextTmp;
                } else {
                    messageTextTmp = gmd.getUserName()+ ": " +messageTextTmp ;
                }
            }

            this.database.updateConversationPreview(sbCode, messageTextTmp, 3, sharedFilesMeta);

        }

        int retValOnInsert = 0;

        if (uri == null) {
            retValOnInsert = 7;
        } else if (fUpdateProfileInfo.booleanValue() == true) {
            retValOnInsert = 7;
        } else {
            // notifications data

            boolean isCurrentUserNotification = containsCurrentUser(contactProfileMap);

            this.notifier.notifyGroupMessage(
                    sbCode,
                    gmd.getUserSBCode(),
                    gmd.getMessageText(),
                    "G",
                    isCurrentUserNotification
            );
        }
        return retValOnInsert;
    }

    // Returns 3 when the insert fails. Returns 0 and sets the event's database id on success. A
    // non-numeric message date throws from parseLong to the caller.
    public int saveDirectMessage(BaseEvent event, String attachmentHeaderString) {

        GroupMessageData gmd = (GroupMessageData) event;

        Uri uri = this.database.insertMessage(
                this.currentUser.getUserId(),
                gmd.getGroupSBCode(),
                gmd.getMessageText(),
                gmd.getSBMMetadata(),
                gmd.getMessageId(),
                gmd.getUniqueId(),
                Long.parseLong(gmd.getMessageDate()),
                2,
                null,
                gmd.isAMsgForward(),
                firstElement(gmd.getAttachmentsData()),
                true,
                true,
                gmd.getMessageText(),
                true,
                (Map<String, String>) gmd.getUserInfoValue("mentions"),
                attachmentHeaderString
        );

        if (uri == null) {
            return 3;
        }

        // the second path segment of the inserted row's uri is its database id
        event.setDatabaseId(Long.valueOf(uri.getPathSegments().get(1)));
        return 0;
    }

    // Groups records by sender in this order: senders with a session record, then label "0", then
    // any other label, then no label. Order within each group is kept as given.
    public ArrayList<CommentRecord> sortByChatType(List<CommentRecord> records) {

        Logger2.debug("Start");

        ArrayList<CommentRecord> sortedRecords = new ArrayList<>();
        ArrayList<CommentRecord> recordsWithSession = new ArrayList<>();
        ArrayList<CommentRecord> activeRecords = new ArrayList<>();
        ArrayList<CommentRecord> passiveRecords = new ArrayList<>();
        ArrayList<CommentRecord> unlabeledRecords = new ArrayList<>();

        for (CommentRecord record : records) {
            String sessionKey = record.getFromSBCode();
            if (hasRecord(sessionKey)) {
                recordsWithSession.add(record);
            } else {
                String label = getFieldValue(sessionKey);
                if (label != null) {
                    if (label.equals("0")) {
                        activeRecords.add(record);
                    } else {
                        passiveRecords.add(record);
                    }
                } else {
                    Logger2.debug("sbcode " + sessionKey + " is not shout, contact, or group?");
                    unlabeledRecords.add(record);
                }
            }
        }

        sortedRecords.addAll(recordsWithSession);
        sortedRecords.addAll(activeRecords);
        sortedRecords.addAll(passiveRecords);
        sortedRecords.addAll(unlabeledRecords);

        Logger2.debug("End");

        return sortedRecords;

    }

    // A database failure is logged and reported as an unknown chat.
    public boolean hasConversation(String convKey) {

        try {

            return this.database.isKnownChat(convKey);

        } catch (Exception ex) {

            Logger2.error(
                    "Unexpected Exception: Failure accessing data base, msg: " +
                            ex.getLocalizedMessage() +
                            ", 304"
            );

            return false;
        }

    }

    // Stores an outgoing message for preview. The request id is used both as the message id and as
    // the unique id.
    public Uri savePreviewMessage(
            BaseEvent event,
            String chatKey,
            ArrayList<AttachmentRecord> attachmentList,
            String messageText,
            String requestId,
            long messageDate,
            int status,
            boolean updateDate,
            Map mentions,
            SerializableModel sharedTypeData
    ) {

        String notificationBody = AttachmentPreview.previewOfAttachments(attachmentList);
        Boolean hasAttachments = (attachmentList != null && attachmentList.size() > 0);

        String displayText = messageText;
        // A "previewText" user-info value replaces only the display text. messageText is still
        // stored as the message text.
        if (event.getUserInfoValue("previewText") != null) {
            displayText = (String) event.getUserInfoValue("previewText");
        }

        String sharedFilesMeta = "";

        // A Contact or a LinkPreview fills the media details. Any other model yields a type-207
        // shared file with empty details. If building the payload throws, the metadata stays "".
        if (sharedTypeData != null) {
            try {
                SharedFile sharedFile = new SharedFile();
                sharedFile.setIdentifier("");
                sharedFile.setType(String.valueOf(207));
                sharedFile.setSize(0);

                MediaDetails mediaDetails = new MediaDetails();

                if (sharedTypeData instanceof Contact) {
                    Contact contactPreview = (Contact) sharedTypeData;
                    mediaDetails.setType("CONTACT");
                    mediaDetails.setPhone1(contactPreview.getPhone1());
                    mediaDetails.setPhone2(contactPreview.getPhone2());
                    mediaDetails.setPhone3(contactPreview.getPhone3());
                    mediaDetails.setEmail(contactPreview.getEmail());
                    mediaDetails.setFullName(contactPreview.getFullName());
                } else if (sharedTypeData instanceof LinkPreview) {
                    LinkPreview linkPreview = (LinkPreview) sharedTypeData;
                    mediaDetails.setType("LINK");
                    mediaDetails.setLinkUrl(linkPreview.getLinkUrl());
                    mediaDetails.setImageUrl(linkPreview.getImageUrl());
                    mediaDetails.setTitle(linkPreview.getTitle());
                    mediaDetails.setDescription(linkPreview.getDescription());
                }

                sharedFile.setTags(mediaDetails);

                List<SharedFile> sharedList = new ArrayList<>();
                sharedList.add(sharedFile);

                CommentPayload payload = AttachmentList.toModelFromCache(sharedList);
                Gson payloadGson = new Gson();
                sharedFilesMeta = payloadGson.toJson(payload);
            } catch (Exception payloadError) {
                payloadError.printStackTrace();
            }
        }

        return this.database.insertMessage(
                this.currentUser.getUserId(),
                chatKey,
                messageText,
                AttachmentCounts.serialize(attachmentList),
                requestId,
                requestId,
                messageDate,
                status,
                attachmentList,
                false,
                notificationBody,
                updateDate,
                hasAttachments,
                displayText,
                false,
                mentions,
                sharedFilesMeta
        );
    }

    public void deleteConversation(String conversationId) {
        try {
            this.database.removeConversation(conversationId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Returns false when the save throws.
    public boolean updateMessageStatus(String messageKey, int status, long date, String rawJson, int type) {

        try {

            return this.database.saveNewsfeedItem(
                    messageKey,
                    status,
                    date,
                    rawJson,
                    type
            );

        } catch (Exception e) {

            e.printStackTrace();

        }

        return false;
    }

    public void clearChatHistory(String historyKey) {
        try {

            this.database.clearMessages(historyKey);

        } catch (Exception e) {

            e.printStackTrace();

        }
    }

    // The "eventHashId" user-info value is used as the key when present, otherwise the event id.
    public void saveEvent(com.renlenix.desktop.comms.v2API.generated.events.MarkMessageAsRequest event) {

        String eventId = (String) event.getUserInfoValue("eventHashId");

        if (eventId == null) {
            eventId = event.getEventId();
        }

        this.database.storeEvent(event, eventId);

    }

    // Stores the open chat's code, which saveGroupMessage compares to decide foreground state,
    // together with its fingerprint.
    public void setCurrentChat(String chatCode, String profilePicFingerprint) {

        synchronized (currentChatCode) {

            Logger2.debug("currChatSBCode: " + currentChatCode + ", new sbcode: " + chatCode);

            currentChatCode = chatCode;
            cachedValue = profilePicFingerprint;

        }

    }

    public void deleteGroup(String groupKey) {
        try {
            this.database.removeGroup(groupKey);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void saveV2Event(MarkChatAsOpenRequest event) {

        String eventId = event.getEventId();

        if (eventId == null) {
            eventId = event.getEventId();
        }

        this.database.storeEvent(event, eventId);

    }

	// Handles an incoming or outgoing event by its type code; returns 0 when handled, 7 on failure.
	public int handleEvent(BaseEvent ev) {
		// The open chat is read once, so every case in this call sees the same value even if
		// another thread changes it meanwhile.
		String activeChat;
		synchronized (currentChatCode) {
			activeChat = currentChatCode;
		}
		// Cases that break instead of returning reach the final return 0. They report success
		// whatever the database calls inside them did.
		switch (ev.getEventType()) {
		case 285212685:
			AppLog.d("LIST_MY_AGENDA");
			// Only an unsynced contact list gets its status changed; a request after sync leaves
			// it as is.
			if (!database.isContactsSynced()) {
				database.setContactsStatusTwo();
			}
			break;
		case 285212686: {
			AppLog.d("LIST_MY_AGENDA_R");
			ListMyAgendaResponse me = (ListMyAgendaResponse) ev;
			ArrayList<UserProfile4> userProfileDataList = me.getUserSimpleProfileDataList();
			ArrayList<GroupInfo> groupFullProfileDataList = me.getGroupSpotDataList();
			String agendaTimestamp = me.getAgendaTimestamp();
			String agendaMode = me.getAgendaMode();
			// Profiles are applied before the timestamp and mode are stored. If applying throws,
			// neither is advanced, and a null field keeps the value stored earlier.
			applyConversationSync(UserProfile4Holder.wrapProfiles(userProfileDataList), XProfileHolder.wrapAll(groupFullProfileDataList), me.getApplicationDataV2List(), new ArrayList<>(), false);
			if (agendaTimestamp != null) {
				database.setAgendaTimestamp(agendaTimestamp);
			}
			if (agendaMode != null) {
				database.setAgendaMode(agendaMode);
			}
			return 0;
		}
		case 285212687: {
			AppLog.d("SEND_CONTACT_REQUEST");
			SendContactRequest sp = (SendContactRequest) ev;
			// The row id returned by queueSendContact is attached to the outgoing event.
			sp.setDatabaseId(database.queueSendContact(sp.getSBCode(), false));
			return 0;
		}
		case 285212688: {
			SendContactRequestResponse spr = (SendContactRequestResponse) ev;
			AppLog.d("SEND_CONTACT_REQUEST_R, adding throw sbcode: "
					+ spr.getSbCode());
			return addContact(spr.getSbCode(), spr.getContactsDone()) ? 0 : 7;
		}
		case 285212689: {
			AppLog.d("PI_EVENT_TYPE_SEND_CONTACT_UN_REQUEST");
			SendContactUnRequest u = (SendContactUnRequest) ev;
			long idx = -1;
			u.setDatabaseId(idx);
			break;
		}
		case 285212690: {
			AppLog.d("SEND_CONTACT_UN_REQUEST_R");
			SendContactUnRequestResponse far = (SendContactUnRequestResponse) ev;
			AppLog.d("SEND_CONTACT_UN_REQUEST_R, removing throw sbcode: "
					+ far.getSBCode());
			return database.clearContact(far.getSBCode()) ? 0 : 7;
		}
		case 285212694: {
			GetProfileResponse pr = (GetProfileResponse) ev;
			return handleGetProfileResponse(
					UserProfile2Holder.wrapProfiles(pr.getUserProfileSearchDataList()),
					pr.getGroupFullProfileDataList(), pr.getApplicationDataV2List());
		}
		case 285212702:
			AppLog.d("UPLOAD_PHONE_BOOK_R");
			return 0;
		case 285212706: {
			RegisterAccountResponse registerResponse = (RegisterAccountResponse) ev;
			AppLog.d("REGISTER_ACCOUNT_R, m_ownSBCode = "
					+ registerResponse.getSbCode());
			currentUser.setUserId(registerResponse.getSbCode());
			// The in-memory id is set before saving, so a failed save returns 7 but leaves the new
			// id in place.
			return (database.saveUserProfile((registerResponse.getSbCode()))) ? 0 : 7;
		}
		case 285212707:
			AppLog.d("RESOLVE_R1_NOTIFICATION");
			break;
		case 285212708:
			AppLog.d("RESOLVE_R1_NOTIFICATION_R");
			break;
		case 285212714: {
			UserProfile d = ((UploadProfileDataResponse) ev).getUserFullProfileData();
			database.updateProfileFull(d.getName(),
					d.getLastName(), d.getGender(), d.getDob(), d.getAbout(), d.getOwnPhoneKey());
			return 0;
		}
		case 285212719:
			AppLog.d("UPLOAD_PROFILE_PIC");
			return 0;
		case 285212725: {
			SendPingRequest pingRequest = (SendPingRequest) ev;
			AppLog.d("SEND_PING event. Sbcode: " + pingRequest.getSbCode());
			Uri newUri = database.insertMessage(currentUser.getUserId(),
					pingRequest.getSbCode(), pingRequest.getUniqueId(), pingRequest.getDate(), 0, true);
			if (newUri != null) {
				ev.setDatabaseId(Long.valueOf(newUri.getPathSegments().get(1)));
			}
			return 0;
		}
		case 285212726: {
			SendPingResponse pingResponse = (SendPingResponse) ev;
			// The target code comes from the originating request, so the response's getRequest
			// must be a SendPingRequest or the cast throws. The ping date is parsed with
			// Long.valueOf and throws when it is not numeric.
			String sbCode = ((SendPingRequest) pingResponse.getRequest()).getSbCode();
			AppLog.d("SEND_PING_R event, eventInternalSbcode: " + sbCode
					+ ", user Online:" + pingResponse.isOnline());
			database.recordPingResponse(sbCode, pingResponse.getDatabaseId(),
					Long.valueOf(pingResponse.getPingDate()), pingResponse.isOnline());
			return 0;
		}
		case 285212732: {
			CreateGroupResponse cr = (CreateGroupResponse) ev;
			boolean err;
			// Any exception from createGroupChat is logged and reported as 7 instead of
			// propagating. The flag named err is true on success.
			try {
				err = createGroupChat(cr.getSBCode(), cr.getGroupName(),
						cr.getGroupDesc(), cr.getGroupMode(), cr.getGroupScope());
			} catch (Exception e1) {
				AppLog.error("Couldn't insert the groupSpot, msg: "
						+ e1.getMessage() + ", locMsg: "
						+ e1.getLocalizedMessage() + ", 3");
				err = false;
			}
			return err ? 0 : 7;
		}
		case 285212739: {
			AppLog.d("JOIN_GS");
			JoinGsRequest jj = (JoinGsRequest) ev;
			// Uses the same queue as contact requests, with the flag set to true.
			jj.setDatabaseId(database.queueSendContact(jj.getGSSBCode(), true));
			return 0;
		}
		case 285212740: {
			JoinGsResponse jr = (JoinGsResponse) ev;
			return handleJoinGroupResponse(jr.getGsSbCode(), jr.getGsCreatorSbCode(),
					jr.getGsName(), jr.getGsDesc(), jr.getGsType(), jr.getGsProfilePicMd5(),
					jr.getGsMode(), jr.getGsScope(), jr.getGsAccess(),
					jr.getGsNotifications(), jr.getMessagesSinceData()) ? 0 : 7;
		}
		case 285212741: {
			AppLog.d("LEAVE_GS");
			LeaveGsRequest lr = (LeaveGsRequest) ev;
			database.storeEvent(lr, lr.getGssbCode());
			return 0;
		}
		case 285212742: {
			LeaveGroupSpaceResponse gr = (LeaveGroupSpaceResponse) ev;
			String sbCode = gr.getGroupSpaceCode();
			AppLog.d("LEAVE_GS_R, removing group/Spot throw sbcode: " + sbCode);
			// The pending leave events (285212741) and the notifications for this code are cleared
			// even when the delete fails. Only the delete result decides the return code.
			boolean result = database.deleteGroupSpot(sbCode);
			database.clearPendingEvent(285212741, sbCode);
			database.deleteNotificationsFrom(sbCode);
			return result ? 0 : 7;
		}
		case 285212755:
			break;
		case 285212762: {
			UploadAttachmentResponse uar = (UploadAttachmentResponse) ev;
			// The upload state changes only for an md5 that HashUtils.isValid accepts.
			if (HashUtils.isValid(uar.getAttachmentMd5())) {
				getAttachmentStore().setUploadState(uar.getAttachmentMd5(), 1);
			}
			break;
		}
		case 285212766: {
			UserSettingsResponse usrUR = (UserSettingsResponse) ev;
			try {
				String _miscSettings = usrUR.getMiscSettings();
				ArrayList<GeneralSetting> _generalSettings = usrUR.getGeneralSettings();
				Map<String, String> sbCodeSettings = usrUR.getSbCodeSettings();
				// A missing or non-numeric value, including null, leaves -1 and the other settings
				// are still saved. Any other exception skips both the save and markSettingsSynced,
				// yet the case still returns 0.
				int listContacts = -1;
				try {
					listContacts = Integer.valueOf(usrUR.getListContactsSetting());
				} catch (NumberFormatException nfe) {
					nfe.printStackTrace();
				}
				database.saveAllSettings(_miscSettings,
						_generalSettings, sbCodeSettings,
						null, -1, listContacts, null, null);
				database.markSettingsSynced(0);
			} catch (Exception e) {
				AppLog.d("GET_USER_SETTINGS_R exception msg: "
						+ e.getMessage());
			}
			return 0;
		}
		case 285212768:
			database.markSettingsUploaded(0);
			return 0;
		case 285212771: {
			CommentMessage cm = (CommentMessage) ev;
			// A rowId in the user info takes precedence; otherwise database.getEventTime(cm)
			// becomes the id.
			ev.setDatabaseId(cm.getUserInfoValue("rowId") != null ? (Long) cm.getUserInfoValue("rowId") : database.getEventTime(cm));
			break;
		}
		case 285212772: {
			CommentMessageResponse cmr = (CommentMessageResponse) ev;
			database.markCommentSent(cmr.getUniqueId(), cmr.getCommentDate());
			break;
		}
		case 285212786:
			// This type always reports 7.
			return 7;
		case 285212793: {
			AppLog.d("WATCH_MESSAGE");
			WatchMessageRequest w1 = (WatchMessageRequest) ev;
			String messageKey = w1.getSbMessageId();
			int watchStatus = database.getWatchState(messageKey);
			// States -1 and 2 add a watch, 3 confirms one, and any other state leaves it
			// unchanged.
			switch (watchStatus) {
			case -1:
			case 2:
				database.addWatch(messageKey);
				break;
			case 3:
				database.confirmWatch(messageKey);
				break;
			default:
				break;
			}
			break;
		}
		case 285212794: {
			AppLog.d("WATCH_MESSAGE_R");
			WatchMessageResponse w1r = (WatchMessageResponse) ev;
			String messageKey = w1r.getSbMessageId();
			database.confirmWatch(messageKey);
			break;
		}
		case 285212795: {
			AppLog.d("UNWATCH_MESSAGE");
			UnwatchMessageRequest uwmr = (UnwatchMessageRequest) ev;
			String messageKey = uwmr.getSBMessageId();
			int watchStatus = database.getWatchState(messageKey);
			// Only states 0, 1 and -1 remove the watch; any other state is left alone.
			switch (watchStatus) {
			case 0:
			case 1:
			case -1:
				database.removeWatch(messageKey);
				break;
			default:
				break;
			}
			break;
		}
		case 285212796: {
			AppLog.d("UNWATCH_MESSAGE_R");
			UnwatchMessageResponse uwmr = (UnwatchMessageResponse) ev;
			String messageKey = uwmr.getMessageId();
			database.confirmUnwatch(messageKey);
			break;
		}
		case 285212798: {
			GetSbMessageResponse smr = (GetSbMessageResponse) ev;
			database.deletePendingComments(smr.getSBMessage().getMessageId());
			break;
		}
		case 285212804: {
			AppLog.d("GET_NEWS_FEED_R");
			GetNewsFeedResponse gnfr = (GetNewsFeedResponse) ev;
			try {
				// Each entry is parsed on its own, so one bad entry is skipped while the rest are
				// processed. Malformed outer JSON skips them all. notifyChange still runs in both
				// cases.
				JSONObject itemsData = new JSONObject(
						gnfr.getNewsFeedItems());
				Iterator<String> keys = itemsData.keys();
				while (keys.hasNext()) {
					String key = keys.next();
					try {
						processNewsfeedItem(MessageCodec.parseMessage(itemsData.getString(key)),
								itemsData.getString(key));
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			} catch (Exception e) {
				AppLog.d("Exception: " + e.getLocalizedMessage());
				e.printStackTrace();
			}
			contentResolver.notifyChange(RenleNixContract.NewsfeedItems.contentUri,
					null);
			break;
		}
		case 285212812: {
			AppLog.d("UPDATE_GS_PROFILE_PIC_R");
			UpdateGsProfilePicResponse ugppr = (UpdateGsProfilePicResponse) ev;
			notifier.forwardEvent(new InvalidateCachedPictureMessage(ugppr
					.getSBCode()));
			return 0;
		}
		case 285212814: {
			AppLog.d("UPDATE_GS_PROFILE_R");
			UpdateGsProfileResponse ugpr = (UpdateGsProfileResponse) ev;
			ugpr.getSpotProfile();
			return 0;
		}
		case 285212816: {
			AppLog.d("FOLLOW_APP_R");
			FollowAppResponse far = (FollowAppResponse) ev;
			String appSbCode = far.getAppData().getSbCode();
			if (database.isAppFollowed(appSbCode)) {
				AppLog.d("already following app " + appSbCode);
				break;
			}
			database.followApp(far.getAppData());
			break;
		}
		case 285212818: {
			AppLog.d("UNFOLLOW_APP_R");
			UnfollowAppResponse far = (UnfollowAppResponse) ev;
			database.unfollowApp(far.getAppSbCode());
			break;
		}
		case 285212823: {
			ReportContentRequest r = (ReportContentRequest) ev;
			database.insertMessageReport(r.getReportId(), r.getMessageId(), r.getIncidenceType(), r.getIncidenceDesc(), r.getReportedSBCode(), r.getContextSBCode());
			break;
		}
		case 285212824: {
			ReportContentResponse r = (ReportContentResponse) ev;
			database.deleteReport(r.getReportId());
			break;
		}
		case 285212825: {
			AddToCloudRequest atc = (AddToCloudRequest) ev;
			// a missing type means none; type 100 falls back to type 3
			int itemType = 3;
			if (atc.getUserInfoValue("itemType") != null) {
				int requestedType = (Integer) atc.getUserInfoValue("itemType");
				if (requestedType != 100) {
					itemType = requestedType;
				}
			} else {
				itemType = -1;
			}
			if (itemType != -1) {
				database.deleteItemsByType(currentUser.getUserId(),
						itemType, true);
			}
			// Type 0 is cleared on every request, in addition to the chosen type. Requested 5
			// clears 5 and 0, requested 100 clears 3 and 0, and a missing type clears only 0.
			database.deleteItemsByType(currentUser.getUserId(), 0, true);
			break;
		}
		case 285212830: {
			GetCloudResponse cr = (GetCloudResponse) ev;
			String sbcode = cr.getSbCode();
			List itemsData = null;
			try {
				itemsData = CloudItemFactory.fromRawItems(cr.getCloudItems());
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Null means parsing threw, so nothing is stored.
			if (itemsData == null) {
				return 7;
			}
			int itemsType = cr.getAttachmentType();
			long lastUpdate = cr.getLastUpdate();
			// the first item's timestamp takes precedence over the response's
			if (itemsData.size() > 0) {
				CloudItem newItem = (CloudItem) itemsData.get(0);
				lastUpdate = newItem.getTimestamp();
			}
			long lastUpdatedInDB = database.getCloudInfoLong(sbcode, itemsType);
			// -1 is treated as a failed lookup, not as a timestamp.
			if (lastUpdatedInDB == -1L) {
				AppLog.error("could not get last update time for sbCode "
						+ sbcode + " and itemsType " + itemsType + ", 3");
				return 7;
			}
			AppLog.d("GET_CLOUD_INFO_R, sbCode: " + sbcode + ", itemsType: "
					+ itemsType + ", lastUpdate: " + lastUpdate
					+ ", lastUpdatedInDB: " + lastUpdatedInDB);
			AppLog.d("GET_CLOUD_INFO_R, sbCode: itemsData: " + itemsData);
			boolean result;
			try {
				// The data is stored only when strictly newer. With 1000 against 1000 in the
				// database, setCloudInfo is never called and the case returns 7. A failure
				// is rethrown unchecked and leaves handleEvent.
				result = (lastUpdate > lastUpdatedInDB)
						&& (database.setCloudInfo(sbcode, itemsType,
								(new JSONObject(cr.getCloudItems())).toString(),
								lastUpdate));
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
			return result ? 0 : 7;
		}
		case 285212832: {
			SearchTaggedResponse srr = (SearchTaggedResponse) ev;
			// Only the discover section is cached. The whole response is serialized and stamped
			// with the current time, and a write failure is swallowed.
			if (srr.getTag().equalsIgnoreCase(FileSharingUtils.DISCOVER_SECTION.value)) {
				try {
					JsonBuffer jb = new JsonBuffer();
					srr.write(jb);
					database.replaceDiscoverEntry((jb.toString()),
							System.currentTimeMillis());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			break;
		}
		case 285212839: {
			UploadEmailBook im = (UploadEmailBook) ev;
			database.storeEvent(im, im.getEmailBookId());
			return 0;
		}
		case 285212840: {
			UploadEmailBookResponse uebr = (UploadEmailBookResponse) ev;
			// The pending upload event (285212839) is cleared before onEmailBookUploaded runs.
			database.clearPendingEvent(285212839, uebr.getEmailBookId());
			onEmailBookUploaded(uebr.getEmailBookId());
			return 0;
		}
		case 285212842: {
			AppLog.d("CHANGE_EMAIL_R");
			ChangeEmailResponse cer = (ChangeEmailResponse) ev;
			// Only an address that differs, ignoring case, from the current credentials is stored,
			// and only then is sync disabled.
			if (!cer.getRequestedEmail().equalsIgnoreCase(getCredentials().userEmail)) {
				database.updateEmail(cer.getRequestedEmail());
				setSyncEnabled(false);
			}
			break;
		}
		case 285212844:
			AppLog.d("UPDATE_PASSWORD_R");
			savePasswordHash(((UpdatePasswordResponse) ev).getUserPasswdMD5());
			break;
		case 285212845: {
			NotifyChatActivityRequest activityRequest = (NotifyChatActivityRequest) ev;
			AppLog.d("NOTIFY_CHAT_ACTIVITY at " + activityRequest.getTimestamp());
			// Only activity type "R", in either case, is recorded; other types are only logged.
			if (activityRequest.getActivityType().equalsIgnoreCase("R")) {
				database.storeEvent(activityRequest, activityRequest.getNotificationId());
			}
			break;
		}
		case 285212846: {
			AppLog.d("NOTIFY_CHAT_ACTIVITY_R");
			NotifyChatActivityResponse activityResponse = (NotifyChatActivityResponse) ev;
			database.clearPendingEvent(285212845, activityResponse.getNotificationId());
			break;
		}
		case 285212872: {
			// The group code is taken from the originating request, so that cast must hold. The
			// cached picture is invalidated after the group is marked.
			String gsSbCode = ((PromoteGroupToPublicRequest) ((PromoteGroupToPublicResponse) ev).getRequest()).getSbCode();
			database.markGroupPromoted(gsSbCode);
			notifier.forwardEvent(new InvalidateCachedPictureMessage(gsSbCode));
			break;
		}
		case 285212887: {
			AppLog.d("MARK_MESSAGE_AS");
			BaseEvent impl = (MarkMessageAsRequest) ev;
			database.storeEvent(impl, impl.getEventId());
			break;
		}
		case 285212896: {
			AppLog.d("GET_COMPANY_SETTINGS_R");
			GetCompanySettingsResponse r = (GetCompanySettingsResponse) ev;
			database.insertStruct(r.getCompanySettings());
			break;
		}
		case 352321539: {
			AppLog.d("NOTIFY_RETRY_MESSAGE");
			RetryMessage rm = (RetryMessage) ev;
			database.markMessagePending(rm.getMessage(), rm.getUniqueId());
			break;
		}
		case 385875968:
			return saveMessage((UnicastMessageData) ev, null, null, null);
		case 385875969: {
			ProfilePicChangeNotification im = (ProfilePicChangeNotification) ev;
			AppLog.d("NOTIFY_PROFILE_PIC_CHANGE_NOTIFICATION event. Sbcode: " + im.getSBCode());
			// The picture cache is invalidated only when applyIfAccepted returns true; the case
			// returns 0 either way.
			if (database.applyIfAccepted(im.getSBCode(), im.getPicMd5())) {
				notifier.forwardEvent(new InvalidateCachedPictureMessage(im
						.getSBCode()));
			}
			return 0;
		}
		case 385875972:
			AppLog.d("NOTIFY_CONTACT_REQUEST_NOTIFICATION");
			return storeIncomingSpot((ContactRequestNotification) ev, "");
		case 385875973: {
			ContactUnrequestNotification nn = (ContactUnrequestNotification) ev;
			String sbCode = nn.getSbCode();
			// both lookups always run
			boolean deleted = database.deleteNotificationsFrom(sbCode);
			boolean pending = database.isContactRequestPending(sbCode);
			// Succeeds if notifications were deleted or a request is still pending; 7 only when
			// neither holds.
			if (deleted || pending) {
				return 0;
			}
			return 7;
		}
		case 385875975: {
			ClientStartedSessionNotification n1 = (ClientStartedSessionNotification) ev;
			return database.markChatMessagesSent(n1.getFromSbCode()) ? 0 : 7;
		}
		case 385875977:
			return saveGroupMessage((GroupMessageData) ev, false, null, null, null, null);
		case 385875979: {
			UserToUserPing notification = (UserToUserPing) ev;
			AppLog.d("NOTIFY_USER_TO_USER_PING event. Sbcode: "
					+ notification.getFromSBCode());
			String sbCode = notification.getFromSBCode();
			// unseen unless this chat is the one currently open
			boolean unSeen = (!activeChat.equals(sbCode));
			Uri newUri = database.insertMessage(sbCode, sbCode,
					notification.getUniqueId(), Long.valueOf(notification.getPingDate()),
					unSeen ? 1 : 0, false);
			// The row is inserted before the sender is checked. An unknown sender keeps that row,
			// triggers a getUserChats fetch, and returns 7 without a ping notification.
			if (newUri == null) {
				return 7;
			}
			if (!database.isSbCodeKnown(sbCode)) {
				LegacyApiBridge.getInstance().getUserChats(sbCode);
				return 7;
			}
			notifier.notifyPing(sbCode, null);
			return 0;
		}
		case 385875982: {
			GroupSpotInvitation invitation = (GroupSpotInvitation) ev;
			AppLog.d("NOTIFY_GROUP_SPOT_INVITATION event. Sbcode: "
					+ invitation.getSbCode());
			return insertGroupSpot(
					invitation.getAccess(), invitation.getSbCode(),
					invitation.getCreatorSbCode(), invitation.getName(),
					invitation.getDescription(), invitation.getType(),
					invitation.getMode(), invitation.getScope(),
					invitation.getProfilePicMd5(), invitation.getNotifications());
		}
		case 385875983: {
			AppLog.d("NOTIFY_NEW_CONTACT");
			NewContact nc = (NewContact) ev;
			try {
				// Exceptions from addNewContact are swallowed and the case still reports 0.
				addNewContact(nc.getUserProfile());
			} catch (Exception e) {
				e.printStackTrace();
			}
			return 0;
		}
		case 385875984:
			AppLog.d("NOTIFY_NEWS_FEED_NOTIFICATION (nothing to do!)");
			return 0;
		case 385875985: {
			NewsFeedNotification2 v2 = (NewsFeedNotification2) ev;
			AppLog.d("NOTIFY_NEWS_FEED_NOTIFICATION_V2 with key: " + v2.getKey() + ", sbcode: " + v2.getSbCode()
					+ "(nothing to do!)");
			return 0;
		}
		case 385875987: {
			AppLog.d("NOTIFY_VALIDATED_EMAIL_NOTIFICACION");
			EmailValidatedNotification vn = (EmailValidatedNotification) ev;
			// A null address is ignored. The address is marked validated only when it matches the
			// current email, ignoring case.
			if ((vn.getValidatedEmail() != null) && (vn.getValidatedEmail().equalsIgnoreCase(getCredentials().userEmail))) {
				database.setEmailValidated(true);
			}
			break;
		}
		case 385875988: {
			AppLog.d("NOTIFY_MESSAGE_READ_NOTIFICATION");
			MessageReadNotification mrn = (MessageReadNotification) ev;
			database.markMessagesRead(mrn.getSbCode(), Long.valueOf(mrn.getTimestamp()));
			break;
		}
		case 385875989: {
			AppLog.d("NOTIFY_GAVE_ADMIN");
			GaveAdminNotification gan = (GaveAdminNotification) ev;
			database.recordAdminChange(gan.getGSProfile());
			break;
		}
		case 385875990: {
			AppLog.d("NOTIFY_REMOVED_ADMIN");
			RemovedAdminNotification ran = (RemovedAdminNotification) ev;
			database.recordAdminChange(ran.getGsProfile());
			break;
		}
		case 385875991: {
			AppLog.d("NOTIFY_DELETED_MESSAGE");
			DeletedMessageNotification deletedNotification = (DeletedMessageNotification) ev;
			// The chat code goes through MiscUtils.firstNonDefaultPart before the delete.
			String chatSbcode = MiscUtils.firstNonDefaultPart(deletedNotification.getChatSBCode());
			database.deleteChatMessage(chatSbcode, deletedNotification.getMessageId(), true);
			break;
		}
		default:
			// Unhandled types are logged and still report 0.
			AppLog.warn("Case not implemented yet for this event: "
					+ ev.getEventName());
			break;
		}
		return 0;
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

        // The preview is updated only for a row that was actually inserted. A sender with no chat
        // yet (not a contact) gets its chat row here.
        if (mesUri != null) {
            database.insertOrUpdateConversation(webSbCode, Long.valueOf(data.getMessageDate()), Long.valueOf(data.getMessageDate()),
                    null, RenleNixContract.Conversations.contactCode, -666, -666, null);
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
            LegacyApiBridge.getInstance().getContact(webSbCode, null);
            return 7;
        }

        Logger2.debug("NOTIFY_UNICAST_MESSAGE_DATA, notifying");

        notifier.notifyContactMessage(webSbCode, data.getMessageText(), false);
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
                com.renlenix.desktop.comms.v2API.generated.events.MarkMessageAsRequest request = (com.renlenix.desktop.comms.v2API.generated.events.MarkMessageAsRequest) baseEvent;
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

                    createGroupChat(response.getData().getResult().getSbcode(),
                            response.getData().getResult().getName(),
                            response.getData().getResult().getDescription(),
                            LegacyApiCompat.toGroupModeCode(response.getData().getResult().getType()),
                            LegacyApiCompat.toIntercomsCode(response.getData().getResult().isIntercomsAllowed()));

                } catch (Exception e) {
                    Logger2.error("Couldn't insert the groupSpot, "
                            + "msg: " + e.getMessage()
                            + ", locMsg: " + e.getLocalizedMessage() + ", 3");
                }
            }
            break;

            case 536870980: {
                JoinGroupRequest request = (JoinGroupRequest) baseEvent;
                request.setDatabaseId(database.queueSendContact(request.getGroup(), true));
            }
            break;

            case 536870981: {
                JoinGroupOkDefaultR response = (JoinGroupOkDefaultR) baseEvent;
                XProfileHolder data = LegacyApiCompat.toGroupInfo(response.getData().getGroup(), null);
                String groupCode = data.getProfile().getSbCode();
                String creatorCode = data.getProfile().getCreatorSbCode();
                String name = data.getProfile().getName();
                String desc = data.getProfile().getDesc();
                String type = data.getProfile().getType();
                String picMd5 = data.getProfile().getProfilePicMd5();
                String mode = data.getProfile().getMode();
                String scope = data.getProfile().getScope();
                String access = data.getProfile().getAccess();
                ArrayList<ChatMessage> metadata = new ArrayList<>();
                String notificationId = (String) response.getRequest().getUserInfoValue("notificationId");
                // The notification id may be missing from the user info and is passed on as it is.
                resolveAndSendAddress(notificationId, groupCode);
                handleJoinGroupResponse(groupCode, creatorCode, name, desc, type, picMd5, mode, scope, access, "",
                        metadata);

            }
            break;

            case 536871035: {
                LeaveGroupOkDefaultR response = (LeaveGroupOkDefaultR) baseEvent;
                database.deleteGroupSpot(response.getRequest().getGroup());
                database.deleteNotificationsFrom(response.getRequest().getGroup());
            }
            break;

            case 536870954: {
                RequestContactOkDefaultR response = (RequestContactOkDefaultR) baseEvent;
                String groupCode = response.getRequest().getSbCode();
                boolean result = response.getData().isContacts();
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
                        sendMessage2.getText(), sendMessage2.getUniqueId(), sendMessage2.getDate(),
                        messageStatus, false, (Map<String, String>) sendMessage2.getUserInfoValue("mentions"),
                        sendMessage2.getMetadata());

                if (mesUri != null) {
                    // The inserted row's id is the second path segment of the returned Uri.
                    // Long.valueOf throws if that segment is not numeric.
                    String dataBaseId = mesUri.getPathSegments().get(1);

                    sendMessage2.setDatabaseId(Long.valueOf(dataBaseId));
                    // The chats list's row shows the own message as its last one.
                    database.updateLastMessagePreview(webSbCode);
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

                String msgId = response.getData().getMessageProfile().getMessageId();
                Long dbTimestamp = Long.valueOf(response.getData().getMessageProfile().getDate());
                // True when the sent message came back with at least one attachment.
                boolean msgContainsAttachments = response.getData().getMessageProfile().getAttachments().size() > 0 ? true : false;
                SendMessage request = response.getRequest();
                String msgUniqueId = request.getUniqueId();
                List attachmentFiles = (List) request.getUserInfoValue("attachmentsObjects");
                // The first attachment's JSON serves as the preview.
                String previewUrl = firstElement(LegacyApiCompat.toAttachmentJsonList(response.getData().getMessageProfile().getAttachments()));

                Logger2.info("PREVIEWDATA: " + previewUrl);
                response.getData().getMessageProfile().getProperties();

                List<SharedFile> audios = response.getData().getMessageProfile().getAttachments();
                Map<String, String> data1 = response.getData().getMessageProfile().getMentions();
                List<String> videosIds = response.getData().getMessageProfile().getMentionedCodes();

                saveOutgoingMessage(response, request, attachmentFiles, sbcode, false, databaseId, msgId,
                        dbTimestamp, msgContainsAttachments, msgUniqueId, previewUrl, audios, data1, videosIds);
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
                database.linkAccount(response.getRequest().getEmail(), null, authToken, 2);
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
                handleGetProfileResponse(new ArrayList<UserProfile2Holder>() {{
                    if (response.getData().getUserProfile() != null)
                        add(LegacyApiCompat.convertUserWithSettings(response.getData().getUserProfile(), response.getData().getUserContext()));
                }}, new ArrayList<ChannelSettings>() {{
                    if (response.getData().getGroupProfile() != null)
                        add(LegacyApiCompat.toGroupStruct(response.getData().getGroupProfile(), response.getData().getGroupContext()));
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
                if (response.getData().getCode() != 22) {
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
                String msgId = response.getData().getMessageProfile().getMessageId();
                Long dataBaseId = (Long) response.getRequest().getUserInfoValue("rowId");
                long databaseId = response.getDatabaseId();
                // Same row-id fallback as for sent messages. The resolved id goes to
                // notifyMessageStatus even when it stays -1.
                if (databaseId == -1 && dataBaseId != null) {
                    databaseId = dataBaseId;
                }

                notifyMessageStatus(sbcode, databaseId, msgId, true, response.getData().getMessageProfile().getDate());
            }
            break;

            case 536871097: {
                GetSettingsOkDefaultR response = (GetSettingsOkDefaultR) baseEvent;
                try {
                    OutOfOfficeSettings sf = response.getData().getOutOfOfficeSettings();
                    // Out-of-office state is written before the settings record. If a later step
                    // throws, the preferences stay updated and the rest is only logged.
                    PreferencesProvider.accessor(RenleNixApplication.getAppContext()).edit()
                            .putBoolean("OUT_OF_OFFICE_STATUS", sf.isOn())
                            .putString("OUT_OF_OFFICE_MESSAGE", sf.getReply()).apply();

                    com.renlenix.desktop.comms.generated.structs.CompanyTagsResponse settings = LegacyApiCompat.toDefaultUserSettings(response);

                    database.saveAllSettings(settings.getMiscUserSettings(), settings.getNotificationsSettings(), settings.getMutedChats(), null, -1,
                            Integer.parseInt(settings.getUserContactsSetting()), response.getData().getSchedule().getStart(),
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
                if (response.getData().getEntries() == null || response.getData().getEntries().isEmpty())
                    return;

                // Long.MAX_VALUE marks that no item got far enough to report a sequence. The loop
                // keeps the smallest sequence in this page.
                long oldestItemSequence = Long.MAX_VALUE;
                for (SerializableModel d : response.getData().getEntries()) {
                    try {
                        if (d instanceof Comment) {
                            Comment comment = (Comment) d;

                            // Comments with no text get text built from their attachments. The
                            // text is left null if nothing can be built.
                            if (comment.getText() == null) {
                                String messageText = AttachmentList.buildMessageText(LegacyApiCompat.toAttachmentStructs(comment.getAttachments()));
                                if (messageText != null) {
                                    comment.setText(messageText);
                                    comment.setAttachments(comment.getAttachments());
                                }
                            }
                        } else if (d instanceof app.messages.MessageEvent2) {
                            app.messages.MessageEvent2 message = (app.messages.MessageEvent2) d;
                            // An item whose message's creator is not among the message's likers
                            // is deleted locally (by its key). The item is still converted and
                            // stored afterwards.
                            if (!message.getEntity().getLikers().containsKey(message.getEntity().getCreator().getSbCode())) {
                                deleteChat(message.getKey());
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
                app.messages.UserProfile user = request.getData().getUser();
                if (user != null) {
                    String currentUserId = currentUser.getUserId();
                    if (user.getSbCode().equals(currentUserId)) {
                        // Only for the current user, and only when latitude and longitude are both
                        // the string "0". Any other value, such as "0.0", keeps the entry.
                        if (Objects.equals(request.getData().getLatitude(), "0") && Objects.equals(request.getData().getLongitude(), "0")) {
                            removeStoredEntry(request.getData().getUser().getSbCode());
                        }
                    }
                }
            }
            break;

            case 536871268: {
                GetUsersLLOkDefaultR response = (GetUsersLLOkDefaultR) baseEvent;
                String sbCode = response.getRequest().getSbcode();
                boolean isFound = false;
                String currentUserId = currentUser.getUserId();
                List<LocationUpdate> users = response.getData().getResults();
                if (users != null) {
                    // The loop stops at the first match. A null user list removes nothing. A list
                    // without the current user removes the requested code's entry.
                    for (int i = 0; !isFound && i < users.size(); i++) {
                        app.messages.UserProfile user = users.get(i).getUser();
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
                if (removeConversation(response.getData().getLastNewsFeedCheck())) {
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

                List<ChatMessage> metadata = buildNotifications(response.getData().getMetadatas(), currentUser.getUserId());

                List<ChatMessage> messages = LegacyApiCompat.toGroupMessages(sbCode, response.getData().getMessages(), (m, mMessage) -> fillMissingGroupName(m, mMessage));

                Logger2.debug("[#3452] Summary for messages read for sbcode " + sbCode);
                Logger2.debug("[#3452] Downloaded " + response.getData().getMessages().size() + " messages and " + response.getData().getMetadatas().size() + " metadatas");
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

                int metadataCount = handleEvents(response.getData().getMetadatas());

                Logger2.debug("[#3452] New compat messages inserted: " + newMessagesCount + " from " + messages.size());
                Logger2.debug("[#3452] Metadatas processed: " + metadataCount + " from " + response.getData().getMetadatas().size());

                if (fwd) {
                    // Paging continues only for open-ended forward reads, where a from timestamp
                    // is given and the to timestamp is empty. Bounded or backward reads are stored
                    // once.
                    if (!DisplayFormatUtils.isNullOrEmpty(request.getTimestampFrom()) && DisplayFormatUtils.isNullOrEmpty(request.getTimestampTo())) {
                        Logger2.debug("[#3452] This was a new messages download process...");

                        String newTimestamp = request.getTimestampFrom();

                        Logger2.debug("[#3452] Continue downloading messages...");

                        for (Comment message : response.getData().getMessages()) {
                            // The next lower bound is the newest timestamp seen plus one, so the
                            // next page starts after it. For example, from 1000 with messages at
                            // 1005 and 1010, the next request starts from 1011. Timestamps must
                            // parse as longs, or this throws NumberFormatException.
                            if (Long.parseLong(message.getDate()) > Long.parseLong(newTimestamp)) {
                                newTimestamp = String.valueOf(Long.parseLong(message.getDate()) + 1);
                            }
                        }

                        for (SerializableModel model : response.getData().getMetadatas()) {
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

                    // The read is over: its get-messages mark, set as it began, is cleared; the chat
                    // stays in use with its last received date.
                    database.updateConversationSync(sbCode, -666, 0,
                            -666L,
                            null, -666, null);

                    syncListener.getPendingEvents().removePendingMessage(request.getSbCode());
                } else {
                    database.updateLastMessagePreview(sbCode);
                }

                Logger2.debug("[#3452] READ_MESSAGES_OK_DEFAULT_R for " + sbCode + " finished processing");
            }
            break;

            case 536871178: {
                SyncCloudOkDefaultR response = (SyncCloudOkDefaultR) baseEvent;
                int usedStorage = response.getData().getStorageUsedMb();
                int totalStorage = response.getData().getStorageGrantedMb();
                List<String> deleteItemFlag = response.getData().getUpdatedPages();
                List<ItemSummary> updateItemFlag = response.getData().getCollections();
                String syncDate = response.getData().getNewSyncTime();
                int syncTTL = response.getData().getCloudTtl();

                Logger2.verbose("Used storage: " + usedStorage + " MB");
                // Free storage is total minus used. For example, 1024 total and 300 used logs 724.
                Logger2.verbose("Free storage: " + (totalStorage - usedStorage) + " MB");
                Logger2.verbose("Total storage: " + totalStorage + " MB");

                DriveRepository driveRepository = new DriveRepository(RenleNixApplication.getAppContext());
                CloudDrive existingPages = driveRepository.loadDriveData();

                String items = CloudUtils.Companion.collectionsToJson(updateItemFlag);
                String pages;
                // Pages are merged only when items were deleted. Otherwise the stored pages are
                // saved back unchanged and the response's pages are not used.
                if (deleteItemFlag.size() > 0) {
                    PageSet updatedPages = response.getData().getCloudPages();
                    pages = CloudUtils.Companion.pagesToJson(CloudUtils.Companion.mergeUpdatedPages(existingPages.getPagesValue(), updatedPages, deleteItemFlag));
                } else {
                    pages = CloudUtils.Companion.pagesToJson(existingPages.getPagesValue());
                }

                driveRepository.saveDriveData(pages, items, totalStorage, usedStorage);

                AppSettings.setLastSyncCloud(syncDate);
                AppSettings.setLastSyncCloudTtl(syncTTL);

                Logger2.verbose("Finished sync cloud");
            }
            break;

            case 536871179: {
                SyncCloudErrorDefaultR response = (SyncCloudErrorDefaultR) baseEvent;
                Logger2.verbose("Error: " + response.getData().getMessage());
            }
            break;

            case 553648160: {
                Logger2.verbose("Cloud info updated");
                String cloudState = AppSettings.getLastSyncCloud();
                LegacyApiBridge.getService().syncCloud(cloudState);
            }
            break;

            case 536870950: {
                CommentMessageEvent requestMessage = (CommentMessageEvent) baseEvent;
                Comment commentMessage = buildComment(requestMessage);
                Logger2.debug("VL3X: ApiV2EventTypes.COMMENT_MESSAGE - PENDING " + commentMessage.getUniqueId());
                Logger2.debug("VL3X: ApiV2EventTypes.COMMENT_MESSAGE -> inserted: " + database.insertComment(commentMessage, requestMessage));
            }
            break;

            case 536870951: {
                CommentMessageOkDefaultR response = (CommentMessageOkDefaultR) baseEvent;
                Logger2.debug("VL3X: ApiV2EventTypes.COMMENT_MESSAGE_OK_DEFAULT_R - SENT: " + response.getRequest().getUniqueId());
                database.markCommentSent(response.getRequest().getUniqueId(), response.getData().getComment().getDate());
            }
            break;

            case 536870952: {
                Logger2.debug("VL3X: ApiV2EventTypes.COMMENT_MESSAGE_ERROR_DEFAULT_R - ERROR");
                CommentMessageErrorDefaultR response = (CommentMessageErrorDefaultR) baseEvent;
                response.getData().getMessage();
                database.markCommentError(response.getRequest().getUniqueId());
            }
            break;

            case 536870929: {
                GetAgendaOkDefaultR response = (GetAgendaOkDefaultR) baseEvent;

                List<app.messages.UserProfile> contactsLastLocations = response.getData().getContacts();
                List<app.messages.GroupInfo> groupsLastLocations = response.getData().getGroups();
                List<String> sbCodesToRemove = response.getData().getDeletes();

                List<UserProfile4Holder> agendaContacts = LegacyApiCompat.toUserDetailsList(contactsLastLocations);
                List<XProfileHolder> agendaGroups = LegacyApiCompat.toGroupInfos(groupsLastLocations);

                // Requests for specific contact or group codes pass ignoreSessionId to
                // applyConversationSync.
                boolean ignoreSessionId = !response.getRequest().getContactsHashes().isEmpty() || !response.getRequest().getGroupsHashes().isEmpty();

                applyConversationSync(agendaContacts, agendaGroups, new ArrayList<>(), sbCodesToRemove, ignoreSessionId);

                for (XProfileHolder agendaGroup : agendaGroups) {
                    // For each group, reads up to 10 messages backwards, from now down to the
                    // oldest timestamp kept.
                    String timestampFrom = String.valueOf(System.currentTimeMillis());
                    String timestampTo = String.valueOf(DateUtils.getHistoryStartDate());

                    Logger2.debug("[#3452] Calling readMessages (1) for " + agendaGroup.getProfile().getSbCode() + ", direction: BACK, from: " + timestampFrom + ", to: " + timestampTo);

                    LegacyApiBridge.getInstance().getMessageHistory(agendaGroup.getProfile().getSbCode(), "BACK", timestampFrom, timestampTo, 10);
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

                String sbcode = response.getRequest().getUser();
                // The reception-status timestamp marks messages, and the read-status timestamp
                // sets the conversation's last read date.
                long timestamp = response.getData().getAudit().getRead().getActionTime();
                long lastReadDate = response.getData().getAudit().getReception().getActionTime();

                database.markMessagesRead(sbcode, lastReadDate);
                database.setConversationLastReadDate(sbcode, timestamp);
            }
            break;

            case 536871313: {
                ReadCommentsOkDefaultR response = (ReadCommentsOkDefaultR) baseEvent;
                List<Comment> messages = response.getData().getComments();
                List<SerializableModel> others = response.getData().getMetadatas();
                String messageId = response.getData().getMessage().getMessageId();

                // The parent message is cached on its own, apart from its comments.
                new GenericCacheRepository(RenleNixApplication.getAppContext()).saveMessage(response.getData().getMessage());

                ReadComments request = response.getRequest();
                boolean fwd = "FWD".equals(request.getDirection());

                // Comments are saved before their senders' contact rows are inserted.
                saveComments(messageId, messages);

                List<ContentValues> contactValues = new ArrayList<>();

                Map<String, ContactEntry> latestContactMessages = new HashMap<>();

                // Keeps one contact row per sender, built from that sender's newest message. On
                // equal timestamps the first message seen wins.
                for (int i = 0; i < messages.size(); i++) {
                    Comment contactMessage = messages.get(i);
                    long timestamp = Long.parseLong(contactMessage.getDate());
                    ContactEntry cached = latestContactMessages.get(contactMessage.getCreator().getSbCode());
                    if (cached == null || cached.timestamp < timestamp) {
                        ContentValues contactValue = new ContentValues();
                        contactValue.put("tbRenleNixContactsSBCode", contactMessage.getCreator().getSbCode());
                        contactValue.put("tbRenleNixContactsName", contactMessage.getCreator().getName());
                        contactValue.put("tbRenleNixContactsLastName", contactMessage.getCreator().getLastName());
                        contactValue.put("tbRenleNixContactsGender", "U");
                        contactValue.put("tbRenleNixContactsSearchableNormalizedName",
                                TextNormalizer.normalize(contactMessage.getCreator().getName() + " " + contactMessage.getCreator().getLastName()));

                        // Contact type 1 when hasRecord finds the sender, otherwise 3.
                        if (hasRecord(contactMessage.getCreator().getSbCode())) {
                            contactValue.put("tbRenleNixContactsContactType", Integer.valueOf(1));
                        } else {
                            contactValue.put("tbRenleNixContactsContactType", Integer.valueOf(3));
                        }

                        if (contactMessage.getCreator().getCompanyName() != null) {
                            contactValue.put("tbRenleNixContactsCompanyName", contactMessage.getCreator().getCompanyName());
                        }

                        if (contactMessage.getCreator().getCompanyId() != null) {
                            contactValue.put("tbRenleNixContactsCompanyId", contactMessage.getCreator().getCompanyId());
                        }

                        if (contactMessage.getCreator().getCompanyVisualId() != null) {
                            contactValue.put("tbRenleNixContactsCompanyVisualId", contactMessage.getCreator().getCompanyVisualId());
                        }

                        if (contactMessage.getCreator().getProfilePicId() != null) {
                            contactValue.put("tbSpotBrosContactsProfilePicMd5", contactMessage.getCreator().getProfilePicId());
                        }

                        if (contactMessage.getCreator().getUserType() != null) {
                            contactValue.put("tbRenleNixContactsUserType", contactMessage.getCreator().getUserType());
                        }

                        latestContactMessages.put(contactMessage.getCreator().getSbCode(), new ContactEntry(contactValue, Long.parseLong(contactMessage.getDate())));
                    }
                }

                // Only senders not already in the contacts table are inserted. Existing contacts
                // are never overwritten here.
                for (ContactEntry entry : latestContactMessages.values()) {
                    if (!database.getDataSource().hasUser(entry.values.getAsString("tbRenleNixContactsSBCode"))) {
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
                        for (Comment message : messages) {
                            // Next lower bound is the newest comment timestamp plus one. For
                            // example, from 500 with comments at 520 and 530, the next call starts
                            // at 531.
                            if (Long.parseLong(message.getDate()) > Long.parseLong(newTimestamp)) {
                                newTimestamp = String.valueOf(Long.parseLong(message.getDate()) + 1);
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
                            LegacyApiBridge.getService().readComments(messageId, request.getDirection(), newTimestamp, request.getTimestampTo(), request.getCommentNumber());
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
                String password = HashUtils.hash(response.getRequest().getPassword());
                savePasswordHash(password);
            }
            break;

            case 536871244: {
                GetPhoneLogOkDefaultR response = (GetPhoneLogOkDefaultR) baseEvent;
                boolean phoneLogCachedOk = database.processContactEvent(response.getData());
                if (phoneLogCachedOk) {
                    Logger2.debug("Phone log cached: " + response.getData().getPhoneLog().size() + " entries");
                }
            }
            break;

            case 536871105: {
                MarkChatAsOpenRequest request = (MarkChatAsOpenRequest) baseEvent;
                // The login check is given the request time in milliseconds as a string, before
                // the event is saved.
                long requestDate = System.currentTimeMillis();
                syncListener.storeDigest(request.getSbCode(), String.valueOf(requestDate));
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
                String messageId = response.getRequest().getMessage();
                String sbCode = (String) response.getRequest().getUserInfoValue("chatSBCode");
                // A fresh UserSession supplies the display name here, not the field.
                UserSession currentUser = new UserSession(null);
                // The last-message preview is refreshed only when a row was actually marked
                // deleted.
                if (database.markMessageDeleted(messageId, currentUser.getDisplayName()) > 0) {
                    database.updateLastMessagePreview(sbCode);
                }
            }
            break;

            case 553648168: {
                PhoneLogCheckedNotification notification = (PhoneLogCheckedNotification) baseEvent;
                database.setPhoneLogChecked(notification.getData().getLastCheck());
            }
            break;
            case 553648147: {
                com.renlenix.desktop.comms.v2API.generated.events.ChatReadNotification notification = (com.renlenix.desktop.comms.v2API.generated.events.ChatReadNotification) baseEvent;
                database.setConversationLastReadDate(notification.getData().getUser().getSbCode(), notification.getData().getTimestamp());
            }
            break;
            case 553648131: {
                MessageCommentNotification notification = (MessageCommentNotification) baseEvent;
                String sbcode = notification.getData().getCreator().getSbCode();
                String comment_uuid = notification.getData().getComment().getUniqueId();
                String contactId = notification.getData().getComment().getMessageId();
                // The commented message's count of comments, as the v1 comment notice passes it.
                String comments = String.valueOf(notification.getData().getMessage().getCommentNum());

                updateCommentCount(sbcode, comment_uuid, contactId, comments);

                if (notification.isPersistent()) {
                    LegacyApiBridge.getInstance().markDelivered(notification.getNotificationId(), null);
                }
            }
            break;
            case 553648132: {
                // The cache is cleared before the acknowledgement and rebuilt from the session
                // afterwards.
                database.resetCache();
                AgendaRefreshNotification notification = (AgendaRefreshNotification) baseEvent;
                if (notification.isPersistent()) {
                    LegacyApiBridge.getInstance().markDelivered(notification.getNotificationId(), null);
                }
                syncCacheToSession();
            }
            break;
            case 553648129: {
                ContactMessageNotification notification = (ContactMessageNotification) baseEvent;
                UnicastMessageData messageData = LegacyApiCompat.toMessageExtended(notification, new LegacyApiCompat.ExtendedMessageListener() {
                    @Override
                    public void onExtendedMessage(Comment message, UnicastMessageData data) {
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
                saveMessage(messageData, attachments, mentions, mentionedCodes);
            }
            break;
            case 553648130: {
                GroupMessageNotification notification = (GroupMessageNotification) baseEvent;
                saveMessage(LegacyApiCompat.toMessageEvent(notification, new LegacyApiCompat.MessageListener() {
                    @Override
                    public void onMessage(Comment m, GroupMessageData md) {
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
                if (removeConversation(notification.getTimestamp())) {
                    contentResolver.notifyChange(RenleNixContract.NewsfeedItems.contentUri, null);
                }
            }
            break;
            case 553648144:
                // Refreshes only while the sync listener is active. Otherwise the notification is
                // dropped.
                if (syncListener.isOnline()) {
                    syncListener.fetchNewsFeed(100);
                }
                break;
            case 553648146: {
                com.renlenix.desktop.comms.v2API.generated.events.ContactUnrequestNotification notification = (com.renlenix.desktop.comms.v2API.generated.events.ContactUnrequestNotification) baseEvent;
                String sbCode = notification.getData().getUserProfile().getSbCode();
                // Notifications, the contact row and the stored entry are removed before the
                // server is acknowledged.
                database.deleteNotificationsFrom(sbCode);
                database.deleteContact(sbCode);
                removeStoredEntry(sbCode);
                LegacyApiBridge.getInstance().markDelivered(notification.getNotificationId(), null);
                // Cancels any notification shown under this fixed id.
                notificationManager.cancel(NotificationHelper.NEW_FRIEND_REQUEST_ID);
            }
            break;
            case 553648145: {
                com.renlenix.desktop.comms.v2API.generated.events.ContactRequestNotification contactRequest = (com.renlenix.desktop.comms.v2API.generated.events.ContactRequestNotification) baseEvent;
                storeIncomingSpot(LegacyApiCompat.toGroupEvent(contactRequest), contactRequest.getNotificationId());
            }
            break;
            case 553648128: {
                GroupInvitationNotification invitation = (GroupInvitationNotification) baseEvent;
                // The group is stored with its inviter and the notification id.
                insertGroupSpot(LegacyApiCompat.publicFlag(invitation.getData().getGroupProfile().isPublic()),
                        invitation.getData().getGroupProfile().getSbcode(),
                        invitation.getData().getUserProfile().getSbCode(),
                        invitation.getData().getGroupProfile().getName(),
                        invitation.getData().getGroupProfile().getDescription(),
                        invitation.getData().getGroupProfile().getType(),
                        LegacyApiCompat.toGroupModeCode(invitation.getData().getGroupProfile().getType()),
                        LegacyApiCompat.toIntercomsCode(invitation.getData().getGroupProfile().isIntercomsAllowed()),
                        invitation.getData().getGroupProfile().getProfilePicId(),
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
                    if(Objects.equals(currentUser.getUserId(), join.getActiveUser().getSbCode())) {
                        break;
                    }
                }

                ChatMessage notification = buildNotification(metadataNotification.getData(),
                        currentUser.getUserId());
                if (notification != null) {
                    // The row counts as new unless it belongs to the chat that is open now. A null
                    // open-chat code always counts as new.
                    boolean isNewConversation = currentChatCode == null || !currentChatCode.equals(notification.getGsbCode());

                    // An "ignore" extra set to true suppresses only the row insert.
                    // handleEventNotification below still runs.
                    Boolean ignore = (Boolean) notification.getUserInfo().get("ignore");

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
                updateUserState(LegacyApiCompat.toUserWithTags(notification.getData().getUser(), null).getProfile());
            }
            break;
            default:
                break;
        }
    }

	public class ChatSummary {
		public Integer startIndex;
		public Integer endIndex;
		public long timestamp;
		public String label;

		@Override
		@NotNull
		public String toString() {
			// Only the timestamp is printed; this is what the debug logs of the summary map show.
			return "" + timestamp;
		}
	}
	
	// Any store exception is logged and returned as false, so false also covers an unreadable
	// store.
	public boolean chatExists(String sbcode) {
		try {
			return database.updatePhoneBookDigest(sbcode);
		} catch (Exception e) {
			Logger2.error("Unexpected Exception: Failure accessing data base, msg: " + e.getLocalizedMessage() + ", 304");
			return false;
		}
	}
	
	// The event must be a UnicastMessageData and its message date must parse as a long. Returns 3
	// when the store gives no Uri and 0 on success.
	public int insertMessage(BaseEvent event, String filesString, String extrasString, String labelsString) {
		UnicastMessageData messageData = (UnicastMessageData)event;
		
		Uri lastMsgUri = database.insertMessage(currentUser.getSbCode(), messageData.getToSbCode(), messageData.getMessageText(), messageData.getCompanyVisualId(), messageData.getMessageId(), messageData.getUniqueId(),  Long.parseLong(messageData.getMessageDate()), 1, null, messageData.isMsgForward(), firstElement(messageData.getAttachmentsData()), true, true, messageData.getMessageText(), true, null, filesString);
		
		if (lastMsgUri == null) {
			return 3;
		} else { // it's ok. update with the new message id.	            					            	
			event.setDatabaseId(Long.valueOf(lastMsgUri.getPathSegments().get(1)));
			return 0;
		}
	}
	
	// The conversation data is deleted before the code is parsed, so a non-numeric sbcode still
	// loses its data and then returns false. True only when markNewsfeedNotifiedUntil reports more
	// than zero rows.
	public boolean removeConversation(String sbcode) {
		if (sbcode != null) {
			try {
				this.getDatabase().deleteConversationData(sbcode);
				return this.getDatabase().markNewsfeedNotifiedUntil(Long.parseLong(sbcode)) > 0;
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}
		
		return false;
	}

	public void markPingFailed(String chatSBCode, long rowId) {
		Logger2.debug("SetPingToFailed, chatSBCode: " + chatSBCode + ", rowId: " + rowId);
		database.markMessageFailed(chatSBCode, rowId);
	}

	// A retried message whose request is no longer stored is marked failed by its unique id.
	public void markRetryFailed(String chatSBCode, String uniqueId) {
		Logger2.debug("markRetryFailed, chatSBCode: " + chatSBCode + ", uniqueId: " + uniqueId);
		database.markMessageFailedByUniqueId(uniqueId, chatSBCode);
	}

	// A null profile is ignored. user_type falls back to "" when absent.
	public void updateUserState(UserProfile userProfile) {
		if (userProfile != null) {
			String userType = "";
			if (userProfile.getInfo().containsKey("user_type"))
				userType = (String)userProfile.getInfo().get("user_type");

			getDatabase().saveContact(userProfile.getSbCode(), 
					userProfile.getName(), 
					userProfile.getLastName(), 
					userProfile.getGender(), 
					userProfile.getProfilePicMd5(), 
					userProfile.getRating(), 
					2, 
					userProfile.getOwnPhoneKey(),
					userProfile.getAbout(), 
					true, 
					userProfile.getCompanyName(), 
					userProfile.getCompanyId(), 
					null, 
					userProfile.getEmailMd5(), 
					null,
					"",
					"",
					userType);

			getDatabase().updateProfile(userProfile.getName(), userProfile.getLastName(), userProfile.getGender(), userProfile.getDob(), userProfile.getAbout(), userProfile.getSbCode(), userProfile.getOwnPhoneKey());
			// The user who logged in is the current user from now on (as after a registration).
			currentUser.setUserId(userProfile.getSbCode());

			// Only a non-empty key is written through updateOwnPhoneKey.
			if (!DisplayFormatUtils.isNullOrEmpty(userProfile.getOwnPhoneKey()))
				getDatabase().updateOwnPhoneKey(userProfile.getOwnPhoneKey());						
		}
	}


	public void onTaskProgress(TaskProgressData taskProgressData) {
		Logger2.debug("task progress type: " + taskProgressData.type.toString() + " , state: " + taskProgressData.state.toString());

		switch (taskProgressData.type) {
		case ProfilePicUpload: {

			switch (taskProgressData.state) {

			case FinishedOk: {
				UploadProfilePicRequest request = (UploadProfilePicRequest) taskProgressData.getEvent();
				database.saveProfilePic(request.getProfilePicMd5(), request.getProfilePic());
				break;
			}
			default:
				break;
			}

		}
		break;

		case GSProfilePicUpload: {

			switch (taskProgressData.state) {

			case FinishedOk: {
				UpdateGsProfilePicRequest request = (UpdateGsProfilePicRequest) taskProgressData.getEvent();
				String picMd5 = request.getProfilePicMd5();

				String sbcode = request.getSbCode();

				// The new picture md5 is recorded only for group spots already in the store.
				if (database.hasGroupSpot(sbcode))
					database.updateProfilePicMd5(sbcode, picMd5);
				break;
			}
			default:
				break;
			}

		}
		break;

		case UserToGS: 
		case UserToUserEvent:

			switch (taskProgressData.state) {

			case FinishedOk: {
				String messageId = taskProgressData.dbKey;
				Logger2.debug("FinishedOk messageUniqueId: " + messageId);
				
				boolean resetResult = database.resetAttachStatusByUniqueId(messageId);

				if (!resetResult)						
					Logger2.error("Could not update the attachment!, 3");
				
				break;
			}
			case FileSent: {
				database.updateAttachmentSendStatus(taskProgressData.dbKey, 1);
				break;
			}
			
			// A failed file send leaves the row untouched; any other unlisted state is logged.
			case FileSendFailed: {
				break;
			}
			default: {
				Logger2.error("Unhandled state! state " + taskProgressData.state.toString() + ", 3");
				break;
			}

			}
			break;

		default:

			Logger2.error("Progress Type not supported yet! type: " + taskProgressData.type.toString() + ", 3");
			
			break;
		}				
	}

	// Both cache invalidations are skipped when no notifier is set.
	@Override
	public void onSessionChanged(String newSession) {
		if (notifier != null) {
			notifier.forwardEvent(new InvalidateCachedPictureMessage(newSession));
			ImageSizes.getInstance(RenleNixApplication.getAppContext()).invalidate(newSession);
		}
	}
	
	// When the current user's code is still empty, the profile is read from the store first. The
	// creator is then the only initial member.
	public boolean createGroupChat(String gsSbCode, String name, String subject, String gsPicMd5, String md5) {
		if (currentUser.getSbCode().length() == 0)
				database.getProfileJson(true);
		
		
		List<String> groupMembers = new ArrayList<String>();
		groupMembers.add(currentUser.getSbCode());
		
		boolean result = database.saveGroup(gsSbCode, 
				currentUser.getSbCode(), 
				name, 
				subject, 
				"G", 
				"", 
				gsPicMd5,
				md5, null, groupMembers, "0", true);

		// The conversation row is written whatever saveGroup returned; the result reflects
		// saveGroup alone.
		database.insertOrUpdateConversation(gsSbCode, -1L, -666L, null, "G", 0, -2, "");

		return result;
	}
	
	// toggle true disables push for the code and false enables it. A fallback UserSettings is
	// built per call and not kept.
	public void updateChatState(String sbCode, boolean toggle) {
		UserSettings chatBuffer = this.chatBuffer != null ? this.chatBuffer : new UserSettings(database);
		if (!toggle) 
			chatBuffer.enablePushSetting(sbCode);
		else
			chatBuffer.disablePushSetting(sbCode);
		
		if (database != null)
			database.setMutedSbcodes(chatBuffer.getPushSettingsJson());
	}
		
	// Falls back to the current time rather than zero when the store read fails.
	public long getLastSessionDate() {
		try {
			return database.getLastMsgDate();
		} catch (Exception e) {									
			e.printStackTrace();
		}
		
		return System.currentTimeMillis();
	}
	
	public int saveMessage(UnicastMessageData event, List<SharedFile> attachmentData, Map<String, String> extras, List<String> labels) {
		int saveResult;
		String filesString = "";
		String extrasString = "";
		String labelsString = "";
		
		if (attachmentData != null && !attachmentData.isEmpty()) {
			CommentPayload extendedPayload = AttachmentList.toModelFromCache(attachmentData);
			filesString = new Gson().toJson(extendedPayload);
		}
		
		if (extras != null && !extras.isEmpty())
			extrasString = new Gson().toJson(extras);
		
		if (labels != null && !labels.isEmpty())
			labelsString = new Gson().toJson(labels);

		boolean whatsNew = true;
		// Defaults to true; when the property is present it must be a Boolean.
		if (event.getUserInfoValue("updateConversationDate") != null)
			whatsNew = (Boolean)event.getUserInfoValue("updateConversationDate");
		Logger2.debug("[#3452] updateConversationDate: " + whatsNew + " for message " + event.getMessageId());

		// Own messages, with the sender compared case-insensitively, are inserted only once per
		// unique id, and a duplicate returns 0 just like a successful insert.
		if (event.getFromSbCode().equalsIgnoreCase(currentUser.getSbCode())) {	
			if (!database.hasMessage(event.getUniqueId())) 
				return insertMessage(event, filesString, extrasString, labelsString);
			else
				return 0;
		} else {
			// notify the message if it's from other
			saveResult = notifyUnicastMessage(event, whatsNew, filesString, extrasString, labelsString);
			
			if (saveResult == 0)
				if (syncListener != null)				
					syncListener.markMessageSeen(event.getMessageId());
		}

		return saveResult;
	}
	
	public void clearSessionDate(long epochDate) {
		try {
			database.setRecvTimestamp(epochDate);	
		} catch (Exception e) {
			e.printStackTrace();
		}	
	}
	
	public boolean isStoreReady() {
		try {
			return database.isOpen();
		} catch (Exception e) {
			Logger2.error("Unexpected Exception: Failure accessing data base, msg: " + e.getLocalizedMessage() + ", 304");
			return false;
		}
	}
	
	public boolean cancelNotification(String conversationSbCode) {
		try {
			// Stored notifications are deleted first; if that throws, the system notification is
			// not cancelled either.
			database.deleteNotificationsFrom(conversationSbCode);
			notificationManager.cancel(NotificationHelper.NEW_FRIEND_REQUEST_ID);
		} catch (Exception e) {
			Logger2.error("Unexpected Exception: Failure accessing data base, msg: " + e.getLocalizedMessage() + ", 304");
		}
		
		return false;
	}
	
	// Messages are deleted only when deleteGroupSpot returns true.
	public void removeChat(String sbcode) {
		try {
			if (database.deleteGroupSpot(sbcode))
				database.deleteChatMessages(sbcode);
		} catch (Exception e) {}
	}

	public void processLostMessages(List<CommentRecord> lostMessages, List<SerializableModel> receivedEvents, List<Notification2> syncRecords, long lastSessionDate, long currentSessionDate, int newsFeedNotificationNum, String activityFlagsData, UserProfile userProfile, NotificationHandler handler, boolean includeAllEvents, ServiceCore service) {
		new ArrayList<>();
		ActivityFlags activityFlags = null;
		if (activityFlagsData != null) {
			try {
				// A parse failure leaves the flags null, so the all-pending default below applies.
				activityFlags = new ActivityFlags(new JsonBuffer(activityFlagsData));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// without stored flags every kind of activity is considered pending
		if (activityFlags == null) {
			activityFlags = new ActivityFlags();
			activityFlags.setChatActivity(true);
			activityFlags.setGroupActivity(true);
			activityFlags.setNewsFeedActivity(true);
			activityFlags.setOtherActivity(true);
		}

		// The sign-in's own profile gives the current user the code the flags below are stored under.
		updateUserState(userProfile);
		// Each flag sets its own activity state. States 0 and 10 are set whenever any flag is on,
		// including the other-activity flag.
		if (activityFlags.hasChatActivity())
			setNotificationFlag(currentUser.getSbCode(), 1, true);
		if (activityFlags.hasGroupActivity())
			setNotificationFlag(currentUser.getSbCode(), 3, true);
		if (activityFlags.hasNewsFeedActivity())
			setNotificationFlag(currentUser.getSbCode(), 2, true);

		boolean anyActivity = activityFlags.hasChatActivity() || activityFlags.hasGroupActivity() || activityFlags.hasNewsFeedActivity() || activityFlags.hasOtherActivity();
		if (anyActivity)
			setNotificationFlag(currentUser.getSbCode(), 0, true);
		if (anyActivity)
			setNotificationFlag(currentUser.getSbCode(), 10, true);

		Logger2.debug("newsFeedNotificationNum size: " + newsFeedNotificationNum + ", currDate: " + currentSessionDate);
		// A zero or negative count fetches no news feed entries.
		if (newsFeedNotificationNum > 0)
			service.fetchNewsFeed(newsFeedNotificationNum);

		Logger2.debug("LostMessagesList size: " + lostMessages.size() + ", currentSessionDate: " + currentSessionDate + ", lastSessionDate: " + lastSessionDate);
		// Either map may be null when the query is empty or fails. Chats handled in the loop below
		// are removed from it, so the second loop only covers chats that have stored messages but
		// no lost-message entry.
		TreeMap<String, ChatSummary> availableChats = getChatsWithAvailableMessages();
		TreeMap<String, Long> lastRecvDates = getLastReceivedDates();
		Logger2.debug("chatsWithAvailableMessagesMap: " + availableChats);
		Logger2.debug("chatsLastRecvMessagesDateMap: " + lastRecvDates);
		ArrayList<CommentRecord> sortedLostMessages = sortByChatType(lostMessages);
		Logger2.debug("sortLostMessagesList sbcodes: " + sortedLostMessages);
		Logger2.debug("[#3452] pending activity list: " + sortedLostMessages);
		Logger2.debug("[#3452] chatsWithAvailableMessagesMap: " + availableChats);

		for (int index = 0; index < sortedLostMessages.size(); index++) {
			String conversationType = "S";
			String sbcode = sortedLostMessages.get(index).getFromSBCode();
			Long lastRecvDate = lastRecvDates != null ? lastRecvDates.get(sbcode) : null;
			long fromDate;
			boolean hasLastRecvDate;
			// The chat's own last received date wins; a missing or zero value falls back to the
			// session date and switches the read to backwards.
			if (lastRecvDate != null && lastRecvDate.longValue() != 0L) {
				fromDate = lastRecvDate;
				hasLastRecvDate = true;
			} else {
				fromDate = lastSessionDate;
				hasLastRecvDate = false;
			}

			if (fromDate == 0L) {
				Logger2.error("This should never ever happen!!!, chatLastRecvMsgDate == 0!, 3");
				hasLastRecvDate = false;
				fromDate = lastSessionDate;
			}

			if (availableChats != null && availableChats.get(sbcode) != null) {
				Logger2.debug("sbcode " + sbcode + " already in chatsWithAvailableMessagesMap");
				availableChats.remove(sbcode);
			}

			// Codes 1 and 6 both map to "C", 2 to "G", 3 keeps the "S" default; anything else (a user
			// who is no contact yet) is a one-to-one chat, "C", as a live message from him stores it.
			switch (getConversationKind(sbcode)) {
			case 1:
				conversationType = "C";
				break;
			case 2:
				conversationType = "G";
				break;
			case 3:
				break;
			case 6:
				conversationType = "C";
				break;
			default:
				Logger2.warn("Unknown conversation type for " + sbcode);
				conversationType = "C";
				break;
			}

			Logger2.debug("Downloading messages from " + sbcode + " from date " + fromDate);
			Logger2.debug("[#3452] Downloading messages for " + sbcode + " from date " + fromDate);
			getDatabase().updateConversationSync(sbcode, 1, 1, -666L, null, -666, conversationType);

			// without a known last received message the history is read backwards
			if (!hasLastRecvDate) {
				String from = String.valueOf(System.currentTimeMillis());
				String to = String.valueOf(DateUtils.getHistoryStartDate());
				Logger2.debug("[#3452] Calling readMessages (3) for " + sbcode + ", direction: BACK, from: " + from + ", to: " + to);
				// With no last received date, up to 100 messages are read backwards from now to
				// the history start date.
				LegacyApiBridge.getInstance().getMessageHistory(sbcode, "BACK", from, to, 100, null);
			} else {
				Logger2.debug("[#3452] Calling readMessages (4) for " + sbcode + ", direction: FWD, from: " + String.valueOf(fromDate) + ", to: ");
				// A forward read starts one unit past the last stored date, so a last date of 1000
				// asks from "1001" with no upper bound and the newest stored message is not
				// fetched again.
				LegacyApiBridge.getInstance().getMessageHistory(sbcode, "FWD", String.valueOf(fromDate + 1L), "", 100, null);
			}
			// syncListener must already be set when this runs, since it is used here without a
			// null check.
			syncListener.getPendingEvents().addPendingMessage(sbcode);
		}

		if (availableChats != null) {
			for (Map.Entry<String, ChatSummary> entry : availableChats.entrySet()) {
				String sbcode = entry.getKey();
				ChatSummary chatSummary = entry.getValue();
				Long lastRecvDate = lastRecvDates.get(sbcode);
				long fromDate;
				boolean hasLastRecvDate;
				if (lastRecvDate != null && lastRecvDate.longValue() != 0L) {
					fromDate = lastRecvDate;
					hasLastRecvDate = true;
				} else {
					fromDate = lastSessionDate;
					hasLastRecvDate = false;
				}

				if (fromDate == 0L) {
					Logger2.error("This should never ever happen!!!, chatLastRecvMsgDate == 0!, 3");
					fromDate = lastSessionDate;
					hasLastRecvDate = false;
				}

				if (!chatSummary.label.equals("S") && !chatSummary.label.equals("G")) {
					chatSummary.label.equals("C");
				}

				Logger2.debug("[#3452] Downloading messages (2) from " + sbcode + " from date " + fromDate);
				if (!hasLastRecvDate) {
					String from = String.valueOf(System.currentTimeMillis());
					String to = String.valueOf(DateUtils.getHistoryStartDate());
					Logger2.debug("[#3452] Calling readMessages (5) for " + sbcode + ", direction: BACK, from: " + from + ", to: " + to);
					LegacyApiBridge.getInstance().getMessageHistory(sbcode, "BACK", from, to, 100, null);
				} else {
					Logger2.debug("[#3452] Calling readMessages (6) for " + sbcode + ", direction: FWD, from: " + String.valueOf(fromDate) + ", to: ");
					LegacyApiBridge.getInstance().getMessageHistory(sbcode, "FWD", String.valueOf(fromDate + 1L), "", 100, null);
				}
				syncListener.getPendingEvents().addPendingMessage(sbcode);
			}
		}

		// Only the V2 path uses syncRecords and the handler. The legacy path gets the raw events.
		if (LegacyApiBridge.isApi2())
			dispatchNotifications(LegacyApiCompat.toUserNotifications(receivedEvents), syncRecords, handler);
		else
			handleNotificationEvents(receivedEvents);

		// Queued requests are re-sent only after the received events have been processed: API1's as
		// queued legacy requests, API2's pending messages (status 2) through resendPendingEvents.
		if (LegacyApiBridge.isApi1()) {
			List<ConfigurableEvent> pendingEvents = collectUnsentEvents(includeAllEvents);
			Logger2.debug("Sending events due to a connection restart. Number of events: " + pendingEvents.size());
			for (int index = 0; index < pendingEvents.size(); index++) {
				ConfigurableEvent pendingEvent = pendingEvents.get(index);
				Logger2.debug("EventType: " + pendingEvent.getEventName());
				service.dispatchRequest(new RequestEventMessage(pendingEvent));
			}
		} else {
			resendPendingEvents();
		}

		LegacyApiBridge.setActivitySince(String.valueOf(currentSessionDate));
	}

	public void deleteChat(String sbcode) {
		try {
			database.deleteNewsfeedItem(sbcode);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// Only type 285212725 is handled; it must be a SendPingRequest, and the row is marked by its
	// database id.
	public void onFailedEvent(BaseEvent baseEvent) {
		Logger2.debug("by event failedEvType: " + baseEvent.getEventName() + ", apiEvent: " + baseEvent);
		if (baseEvent.getEventType() == 285212725) {
			SendPingRequest sendPingRequest = (SendPingRequest) baseEvent;
			database.markMessageFailed(sendPingRequest.getSbCode(), baseEvent.getDatabaseId());
		}
	}

	// Each case casts the request to the class its type code belongs to, so a type code paired
	// with another class throws ClassCastException.
	public void onEventReceived(EventWithRequest eventWithRequest) {		
		BaseEvent baseEvent = eventWithRequest.getRequest();
		Logger2.debug("by event failedEvType: " + baseEvent.getEventName() + ", apiEvent: " + baseEvent);

		switch (baseEvent.getEventType()) {

		case 285212725:
			SendPingRequest sendPingRequest = (SendPingRequest) baseEvent;
			database.markMessageFailed(sendPingRequest.getSbCode(), baseEvent.getDatabaseId());
			break;
		case 285212697:
			// This case marks the failure by the message unique id, not by a chat code.
			SendMessagesToUserRequest messageStruct = (SendMessagesToUserRequest) baseEvent;				
			database.markMessageFailed(messageStruct.getMsgUniqueId(), baseEvent.getDatabaseId());		
			break;
		case 285212737:
			SendGroupMessageRequest sendGS = (SendGroupMessageRequest) baseEvent;
			database.markMessageFailed(sendGS.getSbCode(), baseEvent.getDatabaseId());
			break;
			
		case 285212775:
			ForwardMessage forwardMessage = (ForwardMessage) baseEvent;
			database.markMessageFailed(forwardMessage.getSbCode(), baseEvent.getDatabaseId());
			break;

		case 285212687:
			database.deleteNotification(baseEvent.getDatabaseId());
			break;
		case 285212739:
			database.deleteNotification(baseEvent.getDatabaseId());
			break;
		
		case 285212823:
				ReportContentRequest report = (ReportContentRequest) baseEvent;
				getDatabase().deleteReport(report.getReportId());
			break;
		case 285212771:
				CommentMessage comment = (CommentMessage) baseEvent;
				database.deletePendingComment(comment.getCommentUniqueId());
			break;
		case 285212845:
				NotifyChatActivityRequest activityRequest = (NotifyChatActivityRequest) baseEvent;
				getDatabase().removePendingRequest(baseEvent.getEventType(), activityRequest.getNotificationId());
			break;
		case 285212839:
				UploadEmailBook baseEventRequest = (UploadEmailBook) baseEvent;
				getDatabase().removePendingRequest(baseEvent.getEventType(), baseEventRequest.getEmailBookId());				
			break;
		case 285212741:
				LeaveGsRequest gsRequest = (LeaveGsRequest) baseEvent;				
				getDatabase().removePendingRequest(baseEvent.getEventType(), gsRequest.getGssbCode());				
			break;
		default:
			// Requests answered with -1 or -2 keep their pending entry; any other result removes
			// it by event id.
			if (eventWithRequest.getErrno() != -2 && eventWithRequest.getErrno() != -1)
				getDatabase().removePendingRequest(baseEvent.getEventType(), baseEvent.getEventId());
			break;
		}
	}
	// Missing keys default to null, 0 or false. The file name is read from the "id" key.
	public AttachmentRecord buildFileStruct(DataBuffer fileProp) {
		String md5 = fileProp.getStringOrDefault("md5", null);
		String data = fileProp.getStringOrDefault("data", null);
		int type = fileProp.getIntOrDefault("type", 0);
		int sent = fileProp.getIntOrDefault("sent", 0);
		String metadata = fileProp.getStringOrDefault("metadata", null);
		String mimetype = fileProp.getStringOrDefault("mimetype", null);
		int size = fileProp.getIntOrDefault("size", 0);
		String fileName = fileProp.getStringOrDefault("id", null);
		boolean ready = fileProp.getBooleanOrDefault("ready", false);
		Object preview = fileProp.getObjectOrDefault("previewData", null);

		return new AttachmentRecord(md5, data, type, sent, metadata, mimetype, size, fileName, ready, preview);
	}	

	// Returns null, never an empty map, when the cursor is closed, has no rows, or the query
	// throws. A repeated code in column 1 overwrites the earlier summary.
	public TreeMap<String, ChatSummary> getChatsWithAvailableMessages() {				
		try {
			Cursor cursor = database.queryConversationsWithMessages();
			
			if (cursor.isClosed()) {						
				return null;
			}
			
			if (!cursor.moveToFirst()) {				
				cursor.close();
				return null;
			}
					
			TreeMap<String, ChatSummary> result = new TreeMap<String, ChatSummary>();
			
			do {							
				String sbcode = cursor.getString(1);								
				ChatSummary chatInfo = new ChatSummary();
				chatInfo.startIndex = cursor.getInt(7);
				chatInfo.endIndex = cursor.getInt(5);
				chatInfo.timestamp = cursor.getLong(3);
				chatInfo.label = cursor.getString(9);
				
				result.put(sbcode, chatInfo);			
			} while (cursor.moveToNext());
			
			cursor.close();

			return result;
		} catch (Exception e) {
			Logger2.error("Exception : " + e.getMessage() + " , lmsg: " + e.getLocalizedMessage() + ", 3");
			return null;
		}		
	}
	
	// Same null rules as getChatsWithAvailableMessages; only column 1 is read.
	public ArrayList<String> getChatIds() {
		try {
			Cursor cursor = database.queryConversationsWithMessages();
			
			if (cursor.isClosed()) {						
				return null;
			}
			
			if (!cursor.moveToFirst()) {				
				cursor.close();
				return null;
			}
			
			ArrayList<String> result = new ArrayList<String>(cursor.getCount());
			do {							
				result.add(cursor.getString(1));
			} while (cursor.moveToNext());

			cursor.close();

			return result;
		} catch (Exception e) {
			return null;
		}
	}

	// Returns null when the store read fails.
	public String getStoredSessionId() {
		try {
			return database.getActivationCode();
		} catch (Exception e) {									
			e.printStackTrace();
			return null;
		}
	}
	
	// Codes are deduplicated through a HashSet, so their order is not kept. An empty result is an
	// empty list, not null.
	public ArrayList<String> getDistinctChatIds() {

		final HashSet<String> set = new HashSet<String>();
		Cursor c = database.queryAllRecords();
		if (!c.isClosed() && c.getCount() != 0) {	    		    		
			c.moveToFirst();			
			do {				
				String sbcode = c.getString(0);

				if (!set.contains(sbcode))
					set.add(sbcode);				

			} while (c.moveToNext());	
		} 


		if (!c.isClosed())
			c.close();

		return new ArrayList<String>() {
			private static final long serialVersionUID = 1L;

			{ addAll(set); }			 
		};
	}

	// A null digest is sent as HashUtils.defaultHash(), so every cached user and group is
	// reported, and entries with null data are skipped. Users and groups go out in one call.
	public void syncCacheToSession() {
		
		Map<String, UserCacheData> mapContact = database.getUserCache().getUserMap();
		Map<String, GroupCacheData> mapGSSync = database.getGroupCache();

		Set<String> keySetUsers = mapContact.keySet();
		Set<String> keySetGS = mapGSSync.keySet();

		Map<String, String> mapContactSync = new HashMap<String, String>();
		Map<String, String> mapGSContactSync = new HashMap<String, String>();

		for (String userSbcode : keySetUsers) {
			UserCacheData userCacheData = mapContact.get(userSbcode);
			
			if (userCacheData != null) {
				if (userCacheData.getDigest() != null) {
					mapContactSync.put(userSbcode, userCacheData.getDigest());
				} else
					mapContactSync.put(userSbcode, HashUtils.defaultHash());
			}
		}

		for (String gsSbCode : keySetGS) {
			GroupCacheData groupCacheData = mapGSSync.get(gsSbCode);

			if (groupCacheData != null) {
				if (groupCacheData.getDigest() != null) {
					mapGSContactSync.put(gsSbCode, groupCacheData.getDigest());
				} else
					mapGSContactSync.put(gsSbCode, HashUtils.defaultHash());
			}
		}

		apiCompat.syncContacts(mapContactSync, mapGSContactSync);
	}

	// Returns null when the store read fails.
	public String getStoredUserName() {
		try {
			return database.getEmailBookDigest();
		} catch (Exception e) {
			Logger2.error("Unexpected Exception: Failure accessing data base, msg: " + e.getLocalizedMessage() + ", 304");
			return null;
		}
	}

	// Always returns 0. A null or empty list or map is stored as an empty string, so the three
	// attachment fields are overwritten on every call.
	public int saveOutgoingMessage(final BaseEvent baseEvent, ConfigurableEvent event, List<AttachmentRecord> attachments, String sbcode,
                                   final boolean pending, final long messageid, String msgId, Long timestamp, boolean wasSent, final String messageUid, String previewb64,
			final List<SharedFile> attachmentList, final Map<String, String> attachmetadata, List<String> tagList) {

		Logger2.debug("sbcode: " + sbcode);
		String attJson = "";
        if(attachmentList != null) {
			if (!attachmentList.isEmpty()) {
				CommentPayload commentPayload = AttachmentList.toModelFromCache(attachmentList);
				Gson gson = new Gson();
				attJson = gson.toJson(commentPayload);
			}
		}
		String metadataJson = "";
        if(attachmetadata != null) {
			if (!attachmetadata.isEmpty()) {
				Gson gson = new Gson();
				metadataJson = gson.toJson(attachmetadata);
			}
		}
		String tagsJson = "";
		if(tagList != null) {
			if (!tagList.isEmpty()) {
				Gson gson = new Gson();
				tagsJson = gson.toJson(tagList);
			}
		}

		database.updateAttachments(sbcode, messageUid, attJson);
        database.updateAttachmentMetadata(sbcode, messageUid, metadataJson);
        database.updateAttachmentTags(sbcode, messageUid, tagsJson);

        // Pending messages get status 2 and all others status 1. This runs after the attachment
        // fields are written.
        if (pending) {
            database.updatePendingMessage(sbcode, messageid, msgId, timestamp,
                    wasSent);
            database.setMessageStatus(sbcode, 2);
        } else {
            database.updateSentMessage(sbcode, messageid, msgId, timestamp,
                    wasSent);
            database.setMessageStatus(sbcode, 1);
        }

        if(event != null && attachments != null) {
			if (attachments.size() > 0){
				// Only an explicit "false" flag triggers the progress report
				boolean isSent = true;
				// A missing flag counts as sent. A present value is unboxed with a cast, so it
				// must be a Boolean or the cast throws.
				if(event.getUserInfoValue("attachmentsSent") != null){
					isSent = (boolean) event.getUserInfoValue("attachmentsSent");
				}
				if(!isSent) {
					// The flag is set to true before posting, so a later call with the same event
					// finds it true and does not post the progress message again.
					event.setUserInfoValue("attachmentsSent", true);
					final TaskProgressData progress = new TaskProgressData(
							messageUid,
							TaskProgressData.State.FinishedOk,
							TaskProgressData.Type.UserToUserEvent,
							event,
							baseEvent
					);
					final TaskProgressMessage sv = new TaskProgressMessage(progress);
					syncListener.dispatchRequest(sv);
				}
				// Attachment files are deleted whether or not a progress message was posted, but
				// only when the event and a non-empty record list are both given.
				deleteAttachmentFiles(attachments);
				// The preview is stored only when one is given. An existing preview is left
				// unchanged when this is null.
				if(previewb64 != null){
					getDatabase().updateAttachmentPreview(messageUid, previewb64, sbcode);
				}
			}
        }
        return 0;
    }

    // Returns null for a null or closed cursor, an empty result, or any exception. An empty map is
    // possible only when every row is the newsfeed chat. If a chat key repeats, the later row
    // wins.
    /** The latest last-received date over the stored chats; 0 when none is stored. */
    public long getLastReceivedDate() {
        TreeMap<String, Long> dates = getLastReceivedDates();
        long last = 0;
        if (dates != null) {
            for (Long date : dates.values()) {
                if (date != null && date > last) {
                    last = date;
                }
            }
        }
        return last;
    }

    public TreeMap<String, Long> getLastReceivedDates() {
        try {

            // Column 1 is read as the chat key and column 3 as the timestamp, so these indexes
            // depend on the column order of Conversations.projection.
            Cursor cursor = contentResolver.query(
                    RenleNixContract.Conversations.baseUri,
                    RenleNixContract.Conversations.projection, null, null, null);

            if (cursor == null || cursor.isClosed())
                return null;

            if (!cursor.moveToFirst()) {
                cursor.close();
                return null;
            }

            final TreeMap<String, Long> ret = new TreeMap<String, Long>();
            do {
                String chat = cursor.getString(1);

                // A continue inside do-while jumps to the moveToNext() condition, so skipping the
                // newsfeed row still advances the cursor and cannot loop forever.
                if (ChatDatabase.NEWSFEED_CHAT_KEY.equals(chat))
                	continue;

                long ts = cursor.getLong(3);
                ret.put(chat, ts);
            } while (cursor.moveToNext());
            cursor.close();
            return ret;

        } catch (Exception e) {
        	Logger2.error("Exception : " + e.getMessage() + " , lmsg: "
                    + e.getLocalizedMessage() + ", 3");
            return null;
        }
    }

    // Returns -1 on failure, so -1 must never be a real status.
    public int lookupInt(String key) {
        try {
            return database.getMessageStatus(key);
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    public String lookupString(String key) {
        try {
            return database.getNewsfeedValue(key);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public String getStoredToken() {
        try {
            return database.getToken();
        } catch (Exception e) {
        	Logger2.error("Unexpected Exception: Failure accessing data base, msg: "
					+ e.getLocalizedMessage() + ", 304");
            return null;
        }
    }

    public Credentials getCredentials() {
        try {
            return database.getCredentials();
        } catch (Exception e) {
        	Logger2.error("Unexpected Exception: Failure accessing data base, msg: "
					+ e.getLocalizedMessage() + ", 304");
            return null;
        }
    }

    public String getStoredUserName2() {
        try {
            return database.getPhoneBookDigest();
        } catch (Exception e) {
            Logger2
                    .error("Unexpected Exception: Failure accessing data base, msg: "
							+ e.getLocalizedMessage() + ", 304");
            return null;
        }
    }
    
    public boolean hasCredentials() {
    	Credentials creds = getCredentials();
		
    	// A failed database read yields null credentials, so this returns false rather than
    	// throwing.
    	return creds != null && !DisplayFormatUtils.isNullOrEmpty(creds.passwordHash);
    }

	public void processCursor(String fromSbCode) {
		// Does nothing unless the feature is enabled. A null cursor is skipped.
		if (!LegacyApiBridge.isFeatureEnabled()) {
			return;
		}
		Cursor cursor = database.queryChatCursor(fromSbCode);

		if (cursor != null) {
			processUnsentMessages(cursor);
		}
	}

	// The database and API (with the notified-events map and batch size of the other
	// constructor) are set here, and the session, notification manager and resolver come from
	// the application. syncListener must be set through setTaskService before
	// saveOutgoingMessage posts progress.
	public ChatDataStore(ChatDatabase database, CommsApiBase apiCompat) {
		this.notificationManager = (NotificationManager) RenleNixApplication.getAppContext().getSystemService(Context.NOTIFICATION_SERVICE);
		this.currentUser = new UserSession(null);
		this.contentResolver = RenleNixApplication.getAppContext().getContentResolver();
		this.chatFlags = new HashMap();
		this.batchSize = 500;
		this.database = database;
		this.apiCompat = apiCompat;
	}

    public static String getFullName(app.messages.UserProfile profile) {
        // String concatenation turns a null name part into the text "null".
        return profile.getName() + " " + profile.getLastName();
    }

	public static void sortStructs(List<ChatMessage> messages, boolean direction) {
		// Sorts the given list in place, so it must be mutable. The direction flag is passed to
		// compareByTimestamp.
		messages.sort((m1, m2) -> compareByTimestamp(direction, m1, m2));
	}

    private static boolean isContactEvent(InfoAttachment attachment) {
		// The type is parsed before the metadata null check, so a non-numeric type throws
		// NumberFormatException. The value match is case-sensitive.
		return	Integer.parseInt(attachment.getType()) == 207 &&
				attachment.getMetadata() != null	&&
				attachment.getMetadata().getType().equals("CONTACT");
	}

	private static boolean isLinkEvent(InfoAttachment attachment) {
		return	Integer.parseInt(attachment.getType()) == 207 &&
				attachment.getMetadata() != null	&&
				attachment.getMetadata().getType().equals("LINK");
	}

    private void submitRecord(UserProfile4 profileInfo) {

        storeUserProfile(new UserProfile4Holder(profileInfo, null));
    }

    public ChatDatabase getDatabase() {
        return database;
    }

    public boolean isBusy()
	{
		try
		{
			// A failed check reports busy, so callers wait rather than assume the store is idle.
			return database.isSyncing();
		}
		catch (Exception e)
		{
			return true;
		}
	}

    public long getLastTimestamp() {
        return database.getLastSyncTimestamp();
    }

    public boolean setNotificationFlag(String chatId, int flag, boolean visible) {
        try {
            return database.updateNotificationFlag(chatId, flag, visible);
        } catch (Exception e) {
            return false;
        }
    }

    public boolean updateValue(String chatId, String value) {
        try {
            return database.setConversationLastReadDate(chatId, value);
        } catch (Exception e) {
            return false;
        }
    }

    public boolean hasPending() {
        return database.hasPending();
    }

    public boolean setConnected(boolean flag) {
        try {
            return database.setEmailbookUploaded(flag);
        } catch (Exception e) {
            return false;
        }
    }

    public void updateTimestamp(String from, long timestamp) {
        try {
            database.markMessageFailed(from, timestamp);
        } catch (Exception e) {
        }
    }

    public void setConnection(NotificationHandler serviceInstance) {
        notifier = serviceInstance;
    }

    public void setTaskService(ServiceCore taskService)
    {

        syncListener = taskService;
    }

    public void setDatabase(ChatDatabase database) {
        this.database = database;
    }

    public void setEventListener(UserSettings preferences) {
        chatBuffer = preferences;
    }

    public boolean setSyncEnabled(boolean flag) {
        try {
            return database.setEmailValidated(flag);
        } catch (Exception e) {
            return false;
        }
    }

    public boolean deleteEntry(String attachmentCacheId, String newCacheId) {
        try {
            return database.updateAttachmentMd5(attachmentCacheId, newCacheId);
        } catch (Exception e) {
            return false;
        }
    }

    public void markMessagePending(String messageUid, String sbcode) {
    	try {
    		database.markMessagePending(messageUid, sbcode);
    	} catch (Exception e) {
    	}
    }

    // The message with this unique id waits to be sent again and goes out with the other unsent ones.
    public void retryEvent(String uniqueId) {
        markMessagePending(uniqueId, null);
        sendUnsent();
    }

    public boolean hasRecord(String key) {
        try {
            return database.isPresent(key);
        } catch (Exception e) {
            return false;
        }
    }

    public boolean containsPair(String key, String value) {
        return database.setContactPicMd5(key, value);
    }

    public boolean isPending(String token) {
    	try {
    		return database.setDeviceToken(token);
    	} catch (Exception e) {
    		return false;
    	}
    }

    public NotificationHandler getService() {
    	return notifier;
    }

    public void setLongValue(String key, String value) {
		try {
			// A value that is not numeric makes Long.valueOf throw. The exception is swallowed and
			// nothing is marked read.
			database.markMessagesRead(key, Long.valueOf(value));
		} catch (Exception e) {
		}
	}

    public boolean containsKey2(String key) {
        return database.hasEntry(key);
    }

	public boolean setStatusFlag(boolean flag) {
		try {
			return database.updateStatus(flag);
		} catch (Exception e) {
			return false;
		}
	}

    // Zero, negative values, Long.MAX_VALUE and any failure all come back as 0, so callers cannot
    // tell a missing date from a failed read.
    public long getLongValue(String key) {
        try {
            long v = database.getConversationLastRecvDate(key);
            if (v > 0 && v < Long.MAX_VALUE)
                return v;
        } catch (Exception e) {
        }
        return 0;
    }

    public String getFieldValue(String field) {
        try {
            return database.getGroupTitle(field);
        } catch (Exception e) {
            return null;
        }
    }

	public String getHeaderValue(String key) {
		try {
			return database.getGroupConvType(key);
		} catch (Exception e) {
			return null;
		}
	}

    public GroupCacheData getGroupCache(String groupId) {
    	return database.getGroupData(groupId);
    }

    public String getStoredKey() {
        try {
            return database.getFlagsJson();
        } catch (Exception e) {
            return null;
        }
    }

	public ContentResolver getResolver() {
		return contentResolver;
	}

	// Stores the session token and drops the pictures cached for the previous session.
	public void setSession(String accountId, String token) {
		try {
			database.setSessionToken(token);
		} catch (Exception e) {
			e.printStackTrace();
		}
		onSessionChanged(accountId);
	}

	// Keeps a request that could not be sent among the pending requests, under its event id.
	public void storeUnsentEvent(ConfigurableEvent event) {
		this.database.storeEvent(event, event.getEventId());
	}

	// The unsent request stored under the given unique id, or null when it is not a configurable event.
	public ConfigurableEvent getPendingEvent(String uniqueId) {
		com.renlenix.desktop.comms.base.BaseEvent event = this.database.getPendingEvent(uniqueId);
		return event instanceof ConfigurableEvent ? (ConfigurableEvent) event : null;
	}

	// Attachment records (md5, upload state) live in the store's own database.
	private ChatDatabase getAttachmentStore() {
		return this.database;
	}
}
