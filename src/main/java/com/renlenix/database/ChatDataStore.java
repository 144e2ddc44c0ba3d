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

@SuppressLint({"NewApi", "NewApi", "NewApi"})
public class ChatDataStore implements ChatDatabase.SessionListener {
    private static int NO_VALUE = -1;
    private NotificationHandler notifier;
    private ContentResolver contentResolver;
    private ChatDatabase database;
    private UserSettings chatBuffer;
    private ServiceCore syncListener;
    private CommsApiBase apiCompat;
    private volatile String currentChatCode = "";
    private volatile String cachedValue = "";
    private NotificationManager notificationManager;
    private CurrentUser currentUser;
    private final Map<String, Boolean> chatFlags;
    private final int batchSize;

    public ChatDataStore(ContentResolver contentResolver, ServiceCore serviceCore, CommsApiBase commsApiBase) {
        this.notificationManager = (NotificationManager) RenleNixApplication.getAppContext().getSystemService(Context.NOTIFICATION_SERVICE);
        this.currentUser = new CurrentUser(null);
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
                    attachmentRecords = readAttachments(unsentMessagesCursor);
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
        if (infoAttachment.getMetadata2() != null) {
            if (isContact) {
                Contact sbContact = new Contact();
                contact = sbContact;
                sbContact.setType("CONTACT");
                sbContact.setFullName(infoAttachment.getMetadata2().getContactName());
                sbContact.setPhone1(infoAttachment.getMetadata2().getContactPhone1());
                sbContact.setPhone2(infoAttachment.getMetadata2().getContactPhone2());
                sbContact.setPhone3(infoAttachment.getMetadata2().getContactPhone3());
                sbContact.setEmail(infoAttachment.getMetadata2().getContactEmail());
            } else {
                LinkPreview sbLinkPreview = new LinkPreview();
                contact = sbLinkPreview;
                sbLinkPreview.setType("LINK");
                sbLinkPreview.setLinkUrl(infoAttachment.getMetadata2().getLinkUrl());
                sbLinkPreview.setImageUrl(infoAttachment.getMetadata2().getLinkImageUrl());
                sbLinkPreview.setTitle(infoAttachment.getMetadata2().getLinkTitle());
                sbLinkPreview.setDescription(infoAttachment.getMetadata2().getLinkDescription());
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
                                        attachment.setFilePath(this.database.getStorage().getDirectory().getPath() + "/" + attachmentMD5);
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
                ((NotifyChatActivityRequest) ev).setElapsedMs(String.valueOf(diff));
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
            if (user == null || !user.getUserCode().equals(this.currentUser.getUserCode())) {
                bSent = false;
            }
        }
        if (reqMsg == null) {
            return;
        }
        String sbCode = reqMsg.getSbCode();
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
}
