/*
 * Turns server events, failed requests and request results into notices for the app, and new
 * messages, comments, pings and contact requests into system notifications. onCommEvent,
 * onFailedEvent, onEventResult and onStatusEvent map numeric event types onto EventCodes notices
 * sent through a ServiceClient, mostly with a positional list of string parameters. The notify
 * methods first refresh a shared NotificationSummary from the ChatDatabase in
 * collectConversationsData, then let NotificationHelper show, bundle or vibrate. Every access to
 * that summary locks on unreadState. setActiveChat records the open chat and message in volatile
 * fields, and an item for that open chat only vibrates instead of posting a notification.
 */
package com.renlenix.service;

import android.content.Context;
import android.database.Cursor;
import android.os.Build;

import app.attachments.AttachmentList;
import app.messages.MembershipEvent;
import app.messages.MessageBatch;
import app.messages.MeetMissedCall;
import app.messages.MessageDeletedInfo;
import app.messages.SessionMessage;

import com.google.gson.Gson;
import com.renlenix.data.common.EventCodes;
import com.renlenix.data.modelData.finalEntities.CommentPayload;
import com.renlenix.data.notifications.NotificationHelper;
import com.renlenix.data.notifications.NotificationSummary;
import com.renlenix.database.ChatDatabase;
import com.renlenix.database.UserCacheData;
import com.renlenix.desktop.comms.base.BaseEvent;
import com.renlenix.desktop.comms.base.ConfigurableEvent;
import com.renlenix.desktop.comms.base.EventWithRequest;
import com.renlenix.desktop.comms.base.SerializableModel;
import com.renlenix.desktop.comms.generated.events.ClientStartedSessionNotification;
import com.renlenix.desktop.comms.generated.events.CommentNotification;
import com.renlenix.desktop.comms.generated.events.ContactRequestNotification;
import com.renlenix.desktop.comms.generated.events.DeletedMessageNotification;
import com.renlenix.desktop.comms.generated.events.GaveAdminNotification;
import com.renlenix.desktop.comms.generated.events.GetMessagesSince;
import com.renlenix.desktop.comms.generated.events.GetMessagesSinceResponse;
import com.renlenix.desktop.comms.generated.events.GroupMessageData;
import com.renlenix.desktop.comms.generated.events.GroupSpotInvitation;
import com.renlenix.desktop.comms.generated.events.MessageReadNotification;
import com.renlenix.desktop.comms.generated.events.RemovedAdminNotification;
import com.renlenix.desktop.comms.generated.events.SendContactRequestResponse;
import com.renlenix.desktop.comms.generated.events.SetUserSettingsCommand;
import com.renlenix.desktop.comms.generated.events.UnicastMessageData;
import com.renlenix.desktop.comms.generated.events.UserStoppedTypingNotification;
import com.renlenix.desktop.comms.generated.events.UserTypingNotification;
import com.renlenix.desktop.comms.generated.structs.DeleteMessage2Event;
import com.renlenix.desktop.comms.v2API.generated.events.ChatMetadataNotification;
import com.renlenix.desktop.comms.v2API.generated.events.ChatReadNotification;
import com.renlenix.desktop.comms.v2API.generated.events.ContactMessageNotification;
import com.renlenix.desktop.comms.v2API.generated.events.GetS3CredentialsErrorDefaultR;
import com.renlenix.desktop.comms.v2API.generated.events.GroupMessageNotification;
import com.renlenix.desktop.comms.v2API.generated.events.MessageCommentNotification;
import com.renlenix.desktop.comms.v2API.generated.events.ReadMessagesOkDefaultR;
import com.renlenix.desktop.comms.v2API.generated.events.SetSettings;
import com.renlenix.desktop.comms.v2API.generated.events.SetSettingsOkDefaultR;
import com.renlenix.desktop.comms.v2API.generated.events.TypingReportNotification;
import com.renlenix.desktop.statemachine.StateMachineEvents;
import com.renlenix.desktop.utils.DisplayFormatUtils;
import com.renlenix.utils.MiscUtils;
import com.renlenix.utils.TaskProgressData;
import com.renlenix.utils.UserSettings;
import com.renlenix.utils.Logger2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class NotificationHandler {

    /**
     * Used for string resources in the notify methods and handed to NotificationHelper.
     */
    private Context context;
    /**
     * Every EventCodes notice, dispatched event and progress report leaves this class through this
     * client. It is final and set only in the constructor, so the null guards below matter only if
     * the constructor was given null.
     */
    private final ServiceClient eventNotificator;
    private final ChatDatabase database;
    private final UserSettings settings;
    private final NotificationHelper notificationBuilder;
    /**
     * Open chat code and message id, written by setActiveChat and read by whichever thread builds
     * a notification; volatile so those readers see the latest pair. They start empty, so the
     * equals checks in the notify methods work before any chat is opened.
     */
    private volatile String activeChatCode = "", activeMessageId = "";
    /**
     * One running unread summary shared by all calls. Every read and write locks on this object,
     * and collectConversationsData hands callers copy()'s result rather than this instance.
     */
    private final NotificationSummary unreadState;

    public NotificationHandler(Context context, ChatDatabase db, ServiceClient apih, UserSettings usettings) {
        this.unreadState = new NotificationSummary();
        this.context = context;
        this.database = db;
        this.eventNotificator = apih;
        this.settings = usettings;
        // The helper gets the same context, database and settings as this class, so the mute and
        // text-removal choices it reads are the ones checked here.
        this.notificationBuilder = new NotificationHelper(context, db, usettings);
    }

    /**
     * Recomputes the unread counters from the database, records the incoming item and prunes stale
     * entries, all under the unreadState lock so concurrent notifications can't interleave.
     * Counters start from zero on each call, while lastMessages keeps earlier entries until
     * pruning drops them. showAlways lets the item be recorded even for a muted chat, and
     * commentMsg marks it as a comment.
     */
    private NotificationSummary collectConversationsData(String chatCode, String textMessage, String author,
                                                         boolean showAlways, boolean commentMsg) {
        synchronized (unreadState) {
            NotificationSummary conversationsData = unreadState;
            // Only the private counters and the overall count are raised below, so the public ones
            // stay at the zero set here.
            unreadState.numConversationsWithUnread = unreadState.numPublicConversationsWithUnread = unreadState.numPrivateConversationsWithUnread = 0;
            unreadState.privateUnreadMessageCount = unreadState.publicUnreadMessageCount = 0;
            unreadState.numMessagesWithNewComments = 0;

            List<String> pchats = new ArrayList<>();
            Cursor activeConversations = this.database.queryActiveConversations();
            if (activeConversations.moveToFirst()) {
                Logger2.debug( "private conversations with unread messages");
                do {
                    String sbCode = activeConversations.getString(activeConversations.getColumnIndex("tbRenleNixConversationsSBCode"));
                    int numMsgs = activeConversations.getInt(activeConversations.getColumnIndex("tbRenleNixConversationsNotOwnUnreadMsgNum"));
                    Logger2.debug( "sbcode: " + sbCode + ", numMsgs: " + numMsgs);

                    // Example: rows A (3 unread, not muted), B (0) and C (2, muted, not always
                    // notified) give pchats [A, C], one conversation with unread and a private
                    // message count of 3. C still lands in pchats, so its stored entry survives
                    // pruning even though it adds nothing to the counters.
                    if (numMsgs != 0) {
                        pchats.add(sbCode);
                        if( !settings.isPushDisabled( sbCode, false ) || this.database.isAlwaysNotified( sbCode ) ) {
                            unreadState.numPrivateConversationsWithUnread++;
                            unreadState.numConversationsWithUnread++;
                            unreadState.privateUnreadMessageCount += numMsgs;
                        }
                    }
                } while (activeConversations.moveToNext());
            }
            activeConversations.close();

            // Stored as the count of messages with new comments; any positive value also keeps the
            // newsfeed entry alive during pruning.
            int newComments = this.database.getCachedItemCount();
            Logger2.debug("newComments: " + newComments);
            conversationsData.numMessagesWithNewComments = newComments;
            if (newComments > 0)
                pchats.add("NEWSFEED");

            if (!DisplayFormatUtils.isNullOrEmpty(chatCode)) {
                Cursor cursor = this.database.queryConversationByCode(chatCode);
                if (cursor.moveToFirst()) {
                    String typeOfChat = cursor.getString(cursor.getColumnIndex("tbRenleNixConversationsExtraTwo"));
                    String groupToShow = "";
                    // Type "S" becomes the private flag for the mute check. Only "S" and "G" chats
                    // look up a group display name, and a failed lookup leaves it empty.
                    boolean isPrivate = typeOfChat.equals("S"), group = typeOfChat.equals("G");
                    if (isPrivate || group) {
                        try { groupToShow = this.database.getGroupDisplayName(chatCode); }
                        catch (Exception e) { e.printStackTrace(); }
                    }
                    // The item is recorded only when the chat is not muted or showAlways is set;
                    // otherwise this call changes only the counters.
                    if (!settings.isPushDisabled( chatCode, isPrivate ) || showAlways)
                        conversationsData.addMessage(chatCode, author, textMessage, groupToShow, commentMsg, System.currentTimeMillis());
                }
                if (!cursor.isClosed()) cursor.close();
            } else {
                // With no chat code, only a comment is recorded, filed under the newsfeed key with
                // no group name.
                if (commentMsg)
                    conversationsData.addMessage("NEWSFEED", author, textMessage, null, commentMsg, System.currentTimeMillis());
            }

            // Drop stored conversations that no longer have anything unread
            List<String> valuesTobeRemoved = new ArrayList<>();
            // An entry survives only if its chat code is in pchats. So an item just added for a
            // chat whose database row shows zero unread is dropped again here.
            for (Map.Entry<String, NotificationSummary.ConversationEntry> entry : conversationsData.lastMessages.entrySet()) {
                NotificationSummary.ConversationEntry data = entry.getValue();
                boolean ind = false;
                for (String pchat : pchats) {
                    if (pchat.equals(data.chatCode)) {
                        ind = true;
                        break;
                    }
                }
                if (!ind) valuesTobeRemoved.add(data.chatCode);
            }

            for (String key : valuesTobeRemoved) {
                // The newsfeed key is cleared through clearNewsfeed, every other key through
                // removeConversation.
                if (key.equals("NEWSFEED")) conversationsData.clearNewsfeed();
                else conversationsData.removeConversation(key);
            }
            // copy() runs while the lock is still held, so it reflects the state this call built
            // before another thread can change unreadState.
            return conversationsData.copy();
        }
    }

    /**
     * Sends UserReadChat with parameters [chat code, user code]. Callers that have no user pass an
     * empty string.
     */
    private void notifyUserReadChat(String chatSBCode, int originEvent, String userSBCode) {
        List<String> parameters = new ArrayList<>();
        parameters.add(chatSBCode);
        parameters.add(userSBCode);
        eventNotificator.sendNotification(EventCodes.EventType.UserReadChat, originEvent, parameters);
    }

    /**
     * Maps each incoming event type onto zero or more notices, casting the event to the class that
     * type carries. Parameters are positional string lists, so consumers depend on their order.
     * Whatever the switch does, including an early break, the event is then handed to
     * sendServiceEvent.
     */
    public void onCommEvent(BaseEvent event) {
        Logger2.debug("by event: " + event.getEventName() + ", event: " + event);

        switch (event.getEventType()) {
            case 536870929:
            case 553648151:
                // Both types send the same agenda notice with null parameters.
                eventNotificator.sendNotification(EventCodes.EventType.AgendaUpdate, event.getEventType(), null);
                break;

            case 553648154:
                // UserReadChat goes out here with an empty list, unlike in notifyUserReadChat. The
                // fall-through then also sends NewsfeedUpdate, so this type produces two notices.
                eventNotificator.sendNotification(EventCodes.EventType.UserReadChat, event.getEventType(), new ArrayList<>());
                // falls through to the newsfeed update
            case 536870975:
                eventNotificator.sendNotification(EventCodes.EventType.NewsfeedUpdate, event.getEventType(), new ArrayList<>());
                break;

            case 536871011: {
                MessageBatch page = ((ReadMessagesOkDefaultR) event).getData();
                // A page with nothing new changes no chat; an open chat that holds no messages
                // would ask for them again on each such notice, with no end.
                if ((page.getMessages() == null || page.getMessages().isEmpty())
                        && (page.getMetadatas() == null || page.getMetadatas().isEmpty())) break;
                // The page's chat code is the single parameter, telling listeners which chat
                // finished loading.
                List<String> params = new ArrayList<>();
                params.add(page.getSbcode());
                eventNotificator.sendNotification(EventCodes.EventType.GetMessagesFinished, event.getEventType(), params);
                break;
            }

            case 536871054:
                // The anonymous ArrayList subclass fills itself in its initializer with [error
                // code as text, error message], both read from the same error data.
                eventNotificator.sendNotification(EventCodes.EventType.AttachmentUploadFailed, event.getEventType(), new ArrayList<String>() {
                    {
                        add(String.valueOf(((GetS3CredentialsErrorDefaultR) event).getData().getCode()));
                        add(((GetS3CredentialsErrorDefaultR) event).getData().getMessage());
                    }
                });
                break;

            case 536871094:
            case 536871097:
                // These two types are passed on whole through deliverEvent rather than as a coded
                // notice.
                eventNotificator.deliverEvent(event);
                break;

            case 553648128:
                eventNotificator.sendNotification(EventCodes.EventType.GroupInvitation, event.getEventType(), new ArrayList<>());
                break;

            case 553648129: {
                // If converting or serializing the attachments throws, the second parameter stays
                // an empty string and the notice still goes out.
                String xmlExtra = "";
                ContactMessageNotification apiEv = (ContactMessageNotification) event;
                List<String> params = new ArrayList<>();
                String fromSBCode = apiEv.getData().getMessage().getCreator().getSbCode();
                try {
                    CommentPayload model = AttachmentList.toModelFromCache(apiEv.getData().getMessage().getAttachments());
                    Gson gson = new Gson();
                    xmlExtra = gson.toJson(model);
                } catch (Exception e) { e.printStackTrace(); }
                // Parameter order is [message id, attachment JSON, sender code]. The group case
                // below sends the same three and appends the group code.
                params.add(apiEv.getData().getMessage().getMessageId());
                params.add(xmlExtra);
                params.add(fromSBCode);
                eventNotificator.sendNotification(EventCodes.EventType.MessageReceived, event.getEventType(), params);
                break;
            }

            case 553648130: {
                GroupMessageNotification apiEv = (GroupMessageNotification) event;
                List<String> pm = new ArrayList<>();
                String xmlExtra = "", fromSBCode = apiEv.getData().getMessage().getCreator().getSbCode();
                try {
                    CommentPayload model = AttachmentList.toModelFromCache(apiEv.getData().getMessage().getAttachments());
                    Gson gson = new Gson();
                    xmlExtra = gson.toJson(model);
                } catch (Exception e) { e.printStackTrace(); }
                pm.add(apiEv.getData().getMessage().getMessageId());
                pm.add(xmlExtra);                 // Serialized AttachmentListModel
                pm.add(fromSBCode);
                // The fourth slot is the group's code, the only difference from the
                // contact-message layout.
                pm.add(apiEv.getData().getGroup().getSbcode());
                eventNotificator.sendNotification(EventCodes.EventType.MessageReceived, event.getEventType(), pm);
                break;
            }

            case 553648131: {
                // Parameters are [message creator's code, the comment's message id, comment text],
                // in that order.
                MessageCommentNotification apiEv = (MessageCommentNotification) event;
                List<String> pm = new ArrayList<>();
                pm.add(apiEv.getData().getMessage().getCreator().getSbCode());  // Comment author
                pm.add(apiEv.getData().getComment().getMessageId());
                pm.add(apiEv.getData().getComment().getText());
                eventNotificator.sendNotification(EventCodes.EventType.NewCommentInSbMail, apiEv.getEventType(), pm);
                break;
            }

            case 553648143: {
                ChatMetadataNotification ev = (ChatMetadataNotification) event;
                SerializableModel payload = ev.getData();
                // A payload that matches none of the four classes keeps OtherMetadata and goes out
                // with an empty list.
                EventCodes.EventType evType = EventCodes.EventType.OtherMetadata;
                List<String> params = new ArrayList<>();

                // Each branch sends [payload getType(), one identifying value]: a context name, a
                // group name, the active subject's code or the message's unique id. The payload
                // class picks the notice type.
                if (payload instanceof MembershipEvent) {
                    MembershipEvent msg = (MembershipEvent) payload;
                    String spotSBCode = msg.getType();
                    String user = msg.getContext().getName();
                    params.add(spotSBCode);
                    params.add(user);
                    evType = EventCodes.EventType.AnUserLeftAGroup;
                } else if (payload instanceof SessionMessage) {
                    SessionMessage msg = (SessionMessage) payload;
                    String spotSBCode = msg.getType();
                    String user = msg.getGroup().getName();
                    params.add(spotSBCode);
                    params.add(user);
                    evType = EventCodes.EventType.AnUserJoinAGroup;
                } else if (payload instanceof MeetMissedCall) {
                    MeetMissedCall msg = (MeetMissedCall) payload;
                    String spotSBCode = msg.getType();
                    String user = msg.getActiveSubject().getSbCode();
                    params.add(spotSBCode);
                    params.add(user);
                    evType = EventCodes.EventType.MissedCall;
                } else if (payload instanceof MessageDeletedInfo) {
                    MessageDeletedInfo msg = (MessageDeletedInfo) payload;
                    String spotSBCode = msg.getType();
                    String user = msg.getMessage().getUniqueId();
                    params.add(spotSBCode);
                    params.add(user);
                    evType = EventCodes.EventType.MessageDeletedInfo;
                }
                eventNotificator.sendNotification(evType, event.getEventType(), params);
                break;
            }

            case 553648145:
                eventNotificator.sendNotification(EventCodes.EventType.FriendRequest, event.getEventType(), new ArrayList<>());
                break;

            case 553648146:
                eventNotificator.sendNotification(EventCodes.EventType.FriendUnRequest, event.getEventType(), new ArrayList<>());
                break;

            case 553648147: {
                // Both codes come from the event data and go out through notifyUserReadChat as
                // [chat code, user code].
                ChatReadNotification apiEv = (ChatReadNotification) event;
                String chatSBCode = apiEv.getData().getSbCode();
                String userSBCode = apiEv.getData().getUserSbCode();
                notifyUserReadChat(chatSBCode, apiEv.getEventType(), userSBCode);
                break;
            }

            case 553648152: {
                TypingReportNotification e = (TypingReportNotification) event;
                // Reports about the own user are dropped, so the app is never told that it is
                // typing itself.
                if (!e.getData().getUser().getSbCode().equals(this.database.getOwnSbCode())) {
                    List<String> pm = new ArrayList<>();
                    // Example: with no group, or a group whose name is empty, the first two slots
                    // both hold the user's code.
                    pm.add( DisplayFormatUtils.isNullOrEmpty( e.getData().getGroup() != null ? e.getData().getGroup().getName() : null ) ? e.getData().getUser().getSbCode() : e.getData().getGroup().getName());  //if Chat is group, send its local name (else send sbcode again)
                    pm.add(e.getData().getUser().getSbCode());
                    pm.add(e.getData().getUser().getName());        // User Name
                    pm.add(e.getData().getUser().getLastName());    // User LastName
                    // One event class serves both states; isOn picks UserTyping or
                    // UserStoppedTyping, and the four parameters are the same.
                    EventCodes.EventType type = e.getData().isOn() ? EventCodes.EventType.UserTyping : EventCodes.EventType.UserStoppedTyping;
                    eventNotificator.sendNotification(type, e.getEventType(), pm);
                }
                break;
            }

            case 553648160:
                // Sent with an empty list rather than null.
                eventNotificator.sendNotification( EventCodes.EventType.CloudInfoUpdate, event.getEventType(), new ArrayList<>() );
                break;

            default: break;
        }

        eventNotificator.sendServiceEvent( event );
    }

    /**
     * Reacts to a request that failed. offline says the failure came from a missing connection. It
     * picks Offline or EventFailed for the listed types and gates the no-connection notice for
     * message fetches.
     */
    public void onFailedEvent(ConfigurableEvent failedEventType,  EventWithRequest request,  boolean offline) {
        Logger2.debug("by event failedEvType: " + failedEventType.getEventName() + ", apiEvent: " + failedEventType);

        if (eventNotificator == null) {
            Logger2.error("eventNotificator is null!");
            return;
        }

        switch (failedEventType.getEventType()) {
            // UPLOAD_ATTACHMENTS_LIST must be a compile-time constant to appear here. It can't
            // equal any literal in this list, or the duplicate label would not compile.
            case StateMachineEvents.UPLOAD_ATTACHMENTS_LIST:
            case 285212677:
            case 285212687:
            case 285212689:
            case 285212691:
            case 285212693:
            case 285212713:
            case 285212719:
            case 285212721:
            case 285212723:
            case 285212725:
            case 285212731:
            case 285212733:
            case 285212735:
            case 285212739:
            case 285212741:
            case 285212747:
            case 285212755:
            case 285212759:
            case 285212761:
            case 285212769:
            case 285212771:
            case 285212773:
            case 285212777:
            case 285212793:
            case 285212795:
            case 285212797:
            case 285212799:
            case 285212815:
            case 285212817:
            case 285212819:
            case 285212825:
            case 285212827:
            case 285212829:
            case 285212831:
            case 285212833:
            case 285212835:
            case 285212839:
            case 285212841:
            case 285212843:
            case 285212845:
            case 285212851:
            case 285212853:
            case 285212855:
            case 285212857:
            case 285212859:
            case 285212861:
            case 285212863:
            case 285212865:
            case 285212867:
            case 285212869:
            case 285212871:
            case 285212873:
            case 285212875:
            case 285212877:
            case 285212879:
            case 285212881:
            case 285212883:
            case 285212885:
            case 285212887:
            case 285212889:
            case 285212895:
            case 285212903:
                // The status is tied to the failed event's request id and passed with the request
                // object and the event type.
                eventNotificator.notifyCallStatus(failedEventType.getRequestId(), offline ? EventCodes.EventType.Offline : EventCodes.EventType.EventFailed, failedEventType.getEventType(), request);
                break;

            case 285212695: {
                List<String> parameters = new ArrayList<>();
                // The chat code is prepared first, but the notice goes out only when offline. Any
                // other failure of this request sends nothing here.
                parameters.add( ((GetMessagesSince) failedEventType).getSbCode() );
                if (offline)
                    eventNotificator.sendNotification( EventCodes.EventType.GetMessagesNoConnection, failedEventType.getEventType(), parameters);
                break;
            }

            case 285212803:
                // This type reports EventFailed with null parameters whether or not it was
                // offline.
                eventNotificator.sendNotification( EventCodes.EventType.EventFailed, failedEventType.getEventType(), null );
                break;
            default: break;
        }
    }

    /**
     * Shows a friend-request notification only when the sender is not already a contact. For an
     * existing contact nothing happens.
     */
    public void notifyContactRequest(ContactRequestNotification data) {

        boolean type = data.isAlreadyContact();
        if (!type) {
            String name = data.getUserName(), lname = data.getUserLastName(), sbcode = data.getSbCode();
            notificationBuilder.showNewFriendRequest(name, lname, sbcode);
        }
    }

    /**
     * Posts or suppresses the notification for a direct message. The summary is refreshed first,
     * so counters and entries change even when the chat is muted or open. Then, in order: a muted
     * chat only logs, the open chat only vibrates, and anything else shows a notification.
     */
    public void notifyContactMessage(String chatSBCode, String textMessage, boolean commentMsg) {
        Logger2.debug("chatSBCode: " + chatSBCode + " ,textMessage: " + textMessage + ", isComment: " + commentMsg);

        String author = this.database.getDisplayName(chatSBCode);
        NotificationSummary conversationsData = collectConversationsData(chatSBCode, textMessage, author, false, commentMsg);

        Logger2.debug("conversationsData: " + conversationsData.toString());

        String name = author, message = textMessage;

        // Mute is checked with the private flag false, the same form the counter loop in
        // collectConversationsData uses.
        if( settings.isPushDisabled( chatSBCode, false ) ) {
            Logger2.debug( "Chat is muted with sbcode: " + chatSBCode );
        } else if (this.activeChatCode.equals( chatSBCode )) {
            notificationBuilder.vibrate2();
        } else {
            // With text removal on, the notification gets a generic resource string instead of the
            // message text. The summary already holds the real text.
            if (settings.isRemoveTextOnNotifications()) {
                message = context.getString(com.renlenix.spotbroslib.R.string.sb_new_message);
            }

            // Below Android 8.0 (API 26), several pending items are bundled. Example: one unread
            // conversation plus one message with new comments sums to 2, so showGroupedMessages is
            // used; a sum of 1 shows the single message. From 8.0 on, the single form is always
            // used.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                if( conversationsData.numConversationsWithUnread + conversationsData.numMessagesWithNewComments > 1 )
                    notificationBuilder.showGroupedMessages(chatSBCode, author, message, conversationsData, NotificationHelper.ChatType.Contact, settings.isRemoveTextOnNotifications(), false);
                else
                    notificationBuilder.showContactMessage(message, chatSBCode, name, conversationsData, commentMsg, "" );
            } else {
                notificationBuilder.showContactMessage(message, chatSBCode, name, conversationsData, commentMsg, "");
            }
        }
    }

    /**
     * Same flow as notifyContactMessage, with three differences. The author is looked up from the
     * sender's code. The mute check treats type "S" as private. personalMsg overrides the mute but
     * not the open-chat vibration. The summary entry is recorded under the chat code with
     * commentMsg false.
     */
    public void notifyGroupMessage(String chatSBCode, String userSBCode, String textMessage, String type, boolean personalMsg) {
        Logger2.debug("chatSBCode: " + chatSBCode + ", userSBCode: " + userSBCode + " ,textMessage: " + textMessage + ", type: " + type);

        String author = this.database.getDisplayName(userSBCode);
        NotificationSummary conversationsData = collectConversationsData(chatSBCode, textMessage, author, false, false);

        Logger2.debug("conversationsData: " + conversationsData.toString());

        String message = textMessage;
        if( settings.isPushDisabled( chatSBCode, type.equals("S") ) &&
            !personalMsg ) {
            Logger2.debug( "Chat is muted with sbcode: " + chatSBCode );
        } else if(this.activeChatCode.equals( chatSBCode )) {
            notificationBuilder.vibrate2();
        } else {
            if (settings.isRemoveTextOnNotifications()) {
                message = context.getString(com.renlenix.spotbroslib.R.string.sb_new_message);
            }

            // Same bundling rule as the contact path, with ChatType.Groups and personalMsg passed
            // on.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                if( conversationsData.numConversationsWithUnread + conversationsData.numMessagesWithNewComments > 1 )
                    notificationBuilder.showGroupedMessages(chatSBCode, author, message, conversationsData, NotificationHelper.ChatType.Groups, settings.isRemoveTextOnNotifications(), personalMsg);
                else
                    notificationBuilder.showGroupMessage(message, chatSBCode, type, conversationsData, userSBCode, false, null, personalMsg);
            } else
                notificationBuilder.showGroupMessage(message, chatSBCode, type, conversationsData, userSBCode, false, null, personalMsg);
        }
    }

    /**
     * Handles a new comment. No chat code is given, so the summary records it under the newsfeed
     * key. When isNotPrivileged is set, only the summary changes. Otherwise a comment on the open
     * chat's open message vibrates, and anything else posts a notification keyed by userSBCode and
     * extra.
     */
    public void notifyComment(String userSBCode, String commentData, String commentAuthor, String myRawId, String extra) {
        Logger2.debug("userSBCode: " + userSBCode + ", commentText: " + commentData + ", userName: " + commentAuthor +
                ", type: " + myRawId + ", messageId: " + extra);

        NotificationSummary conversationsData = collectConversationsData(null, commentData, commentAuthor, false, true);

        Logger2.debug("conversationsData: " + conversationsData.toString());

        if (settings.isNotPrivileged()) {
            Logger2.debug( "Comments muted" );
        } else {
            // extra is used as the message's raw id. Column 10 of the row is read by position as
            // its chat code, so a schema change that moves that column changes this check. Both
            // chat and message must match the open pair; a missing row counts as not active.
            Cursor msgCursor = this.database.queryMessageByRawId(extra);
            boolean fromActiveConversation = false;

            if (msgCursor != null && msgCursor.moveToFirst()) {
                String chatCode = msgCursor.getString(10);
                fromActiveConversation = this.activeChatCode.equals(chatCode) && this.activeMessageId.equals(extra);
            }
            if (msgCursor != null) msgCursor.close();

            String messageData = commentData;

            if (fromActiveConversation) {
                notificationBuilder.vibrate2();
            } else {
                if (settings.isRemoveTextOnNotifications()) {
                    // With text removal on, the text becomes the author followed by a generic
                    // resource string instead of the comment.
                    messageData = commentAuthor + " " + context.getString(com.renlenix.spotbroslib.R.string.sb_new_comment);
                }

                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                    if( conversationsData.numConversationsWithUnread + conversationsData.numMessagesWithNewComments > 1 ) {
                        notificationBuilder.showGroupedMessages(null, commentAuthor, messageData, conversationsData, NotificationHelper.ChatType.Comment, settings.isRemoveTextOnNotifications(), false);
                    } else
                        notificationBuilder.showContactMessage(messageData, userSBCode, commentAuthor, conversationsData, true, extra);
                } else {
                    notificationBuilder.showContactMessage(messageData, userSBCode, commentAuthor, conversationsData, true, extra);
                }
            }
        }
    }

    /**
     * A ping always enters the summary (showAlways true) and is shown without a mute check; only
     * the open chat reduces it to a vibration. A null text becomes "Ping!". The text-removal
     * setting does not replace the shown text and is only passed to the grouped form.
     */
    public void notifyPing(String chatCode, String textMessage) {
        String message = textMessage != null ? textMessage : "Ping!", author = this.database.getDisplayName(chatCode);
        NotificationSummary conversationsData = collectConversationsData(chatCode, message, author, true, false);

        Logger2.debug("conversationsData: " + conversationsData.toString());

        if (this.activeChatCode.equals( chatCode )) {
            notificationBuilder.vibrate2();
        } else {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                if( conversationsData.numConversationsWithUnread + conversationsData.numMessagesWithNewComments > 1 ) {
                    notificationBuilder.showGroupedMessages(chatCode, author, message, conversationsData, NotificationHelper.ChatType.Contact, settings.isRemoveTextOnNotifications(), false);
                } else
                    notificationBuilder.showContactMessage(message, chatCode, author, conversationsData, false, "");
            } else
                notificationBuilder.showContactMessage(message, chatCode, author, conversationsData, false, "");
        }
    }

    /**
     * Handles status pushes by numeric notification type, parsed with Integer.valueOf. Types other
     * than 2, 3 and 8 do nothing. These notices pass -1 as origin code instead of an event type.
     */
    public void onStatusEvent(DeleteMessage2Event apiEvent) {
        if (eventNotificator == null) {
            Logger2.error("eventNotificator is null!");
            return;
        }

        switch (Integer.valueOf(apiEvent.getNotificationType())) {
            case 2: {
                // For type 2, an existing contact only refreshes the agenda. A new one also raises
                // FriendRequest and shows a notification.
                if (apiEvent.getAlreadyContacts())
                    eventNotificator.sendNotification( EventCodes.EventType.AgendaUpdate, -1, null );
                else {
                    eventNotificator.sendNotification( EventCodes.EventType.FriendRequest, -1, null );
                    notificationBuilder.showNewFriendRequest(apiEvent.getFromUserName(),
                        apiEvent.getFromUserLastname(), apiEvent.getFromUserSBCode());
                }
                break;
            }

            case 3: {
                eventNotificator.sendNotification( EventCodes.EventType.FriendUnRequest, -1, null );
                break;
            }

            case 8: {
                // Type 8 shows a group request only for senders who are not already contacts. It
                // is the last case, so the missing break changes nothing.
                if (apiEvent.getAlreadyContacts())
                    return;
                notificationBuilder.showNewGroupRequest(apiEvent.getFromUserName(), apiEvent.getFromUserSBCode());
            }
        }
    }

    /**
     * Handles responses and pushes that carry a result code. Codes other than 0 and 7 are dropped
     * at once. 0 sets result true; 7 reaches the switch with result false, so cases that check
     * result send nothing for it while the others act for both codes. Nothing runs after the
     * switch, so return and break behave alike inside it.
     */
    public void onEventResult(BaseEvent apiEvent, int code) {
        Logger2.debug("by event: " + apiEvent.getEventName() + ", event: " + apiEvent + ", error: " + code);

        if (eventNotificator == null) {
            Logger2.error("eventNotificator is null!");
            return;
        }

        if (code != 0 && code != 7) {
            return;
        }

        boolean result = code == 0;

        switch (apiEvent.getEventType()) {
            // Same compile-time constant rule as in onFailedEvent. All these types are handed on
            // whole through dispatchEvent for both codes.
            case StateMachineEvents.UPLOAD_ATTACHMENTS_LIST_R:
            case 285212678:
            case 285212692:
            case 285212714:
            case 285212720:
            case 285212722:
            case 285212724:
            case 285212726:
            case 285212734:
            case 285212736:
            case 285212756:
            case 285212760:
            case 285212762:
            case 285212770:
            case 285212772:
            case 285212774:
            case 285212776:
            case 285212784:
            case 285212798:
            case 285212800:
            case 285212812:
            case 285212814:
            case 285212816:
            case 285212818:
            case 285212820:
            case 285212824:
            case 285212826:
            case 285212828:
            case 285212830:
            case 285212832:
            case 285212834:
            case 285212836:
            case 285212838:
            case 285212840:
            case 285212842:
            case 285212844:
            case 285212846:
            case 285212848:
            case 285212852:
            case 285212854:
            case 285212856:
            case 285212858:
            case 285212860:
            case 285212862:
            case 285212864:
            case 285212866:
            case 285212868:
            case 285212870:
            case 285212872:
            case 285212874:
            case 285212876:
            case 285212880:
            case 285212882:
            case 285212886:
            case 285212888:
            case 285212890:
            case 285212896:
            case 285212904:
                eventNotificator.dispatchEvent(apiEvent);
                break;

            case 285212686:
            case 285212702: {
                // Both types refresh the agenda without checking result.
                eventNotificator.sendNotification( EventCodes.EventType.AgendaUpdate, apiEvent.getEventType(), null );
                break;
            }

            case 285212688: {
                // The agenda refresh needs both success and getContactsDone, but the event is
                // dispatched in every case.
                if (result && ((SendContactRequestResponse) apiEvent).getContactsDone())
                    eventNotificator.sendNotification( EventCodes.EventType.AgendaUpdate, apiEvent.getEventType(), null );
                eventNotificator.dispatchEvent(apiEvent);
                break;
            }

            case 285212690:
                // On success the unrequest notice goes first, then the event is dispatched for
                // both codes.
                if (result) {
                    eventNotificator.sendNotification( EventCodes.EventType.FriendUnRequest, apiEvent.getEventType(), null );
                }
                eventNotificator.dispatchEvent(apiEvent);
                break;

            case 285212694:
            case 285212732:
            case 285212740:
            case 285212742:
            case 285212748:
                // These five types refresh the agenda only on success, yet are always dispatched
                // afterward.
                if (result) {
                    eventNotificator.sendNotification( EventCodes.EventType.AgendaUpdate, apiEvent.getEventType(), null );
                }
                eventNotificator.dispatchEvent(apiEvent);
                break;

            case 285212696: {
                // Sent without checking result, so a code 7 still reports the fetch as finished
                // for that chat.
                GetMessagesSinceResponse response = (GetMessagesSinceResponse) apiEvent;
                List<String> params = new ArrayList<>();
                params.add( response.getSBCode() ); // Chat identifier
                eventNotificator.sendNotification( EventCodes.EventType.GetMessagesFinished, apiEvent.getEventType(), params );
                break;
            }

            case 285212766:
            case 285212768:
                eventNotificator.deliverEvent(apiEvent);
                break;

            case 385875968: {
                // Parameters are [sender code, unique id, sender code, message id]. The sender
                // fills the first slot, where the group case puts the group code, and repeats in
                // the third.
                UnicastMessageData data = (UnicastMessageData) apiEvent;
                List<String> params = new ArrayList<>();
                params.add(data.getFromSbCode());
                params.add(data.getUniqueId());
                params.add(data.getFromSbCode());
                params.add(data.getMessageId());
                eventNotificator.sendNotification(EventCodes.EventType.MessageReceived, apiEvent.getEventType(), params);
                break;
            }

            case 385875975: {
                if (!result) {
                    return;
                }
                // Code 7 returns above, so only a successful result announces the started session
                // with the sender's code.
                ClientStartedSessionNotification data = (ClientStartedSessionNotification) apiEvent;
                List<String> params = new ArrayList<>();
                params.add(data.getFromSbCode());
                eventNotificator.sendNotification( EventCodes.EventType.UserStartedSession, apiEvent.getEventType(), params );
                break;
            }

            case 385875977: {
                // Layout here is [group code, unique id, message id, sender code], which differs
                // from the direct-message order after the second slot.
                GroupMessageData data = (GroupMessageData) apiEvent;
                List<String> params = new ArrayList<>();
                params.add(data.getGroupSBCode()); // ChatCode
                String fromSBCode = data.getUserSBCode();
                params.add(data.getUniqueId());
                params.add(data.getMessageId());
                params.add(fromSBCode);
                eventNotificator.sendNotification( EventCodes.EventType.MessageReceived, apiEvent.getEventType(), params );
                break;
            }

            case 385875972:
                // result is not checked here, so a code 7 also sends one of the two notices.
                if (((ContactRequestNotification) apiEvent).isAlreadyContact()) {
                    eventNotificator.sendNotification( EventCodes.EventType.AgendaUpdate, apiEvent.getEventType(), null );
                } else {
                    eventNotificator.sendNotification( EventCodes.EventType.FriendRequest, apiEvent.getEventType(), null );
                }
                return;

            case 385875973:
                if (!result) {
                    return;
                }
                eventNotificator.sendNotification( EventCodes.EventType.FriendUnRequest, apiEvent.getEventType(), null );
                break;

            case 385875982: {
                if (!result) {
                    return;
                }
                GroupSpotInvitation sendInvitationCommand = (GroupSpotInvitation) apiEvent;
                // Type "S" maps to FriendRequest; every other invitation type refreshes the
                // agenda.
                if (sendInvitationCommand.getType().equals("S")) {
                    eventNotificator.sendNotification(EventCodes.EventType.FriendRequest, apiEvent.getEventType(), null);
                } else {
                    eventNotificator.sendNotification(EventCodes.EventType.AgendaUpdate, apiEvent.getEventType(), null);
                }
                return;
            }

            case 385875983:
                if (!result) {
                    return;
                }
                eventNotificator.sendNotification( EventCodes.EventType.AgendaUpdate, apiEvent.getEventType(), null );
                break;

            case 385875986: {
                // Parameters are [sender code, message id], without comment text, unlike the v2
                // comment case in onCommEvent.
                CommentNotification data = (CommentNotification) apiEvent;
                List<String> params = new ArrayList<>();
                params.add(data.getFromSBCode());
                params.add(data.getMessageId());
                eventNotificator.sendNotification( EventCodes.EventType.NewCommentInSbMail, apiEvent.getEventType(), params );
                break;
            }

            case 385875987:
                eventNotificator.sendNotification( EventCodes.EventType.ValidatedEmail, apiEvent.getEventType(), null );
                break;

            case 385875988: {
                MessageReadNotification data = (MessageReadNotification) apiEvent;
                // The user slot goes out as an empty string.
                notifyUserReadChat(data.getSbCode(), data.getEventType(), "");
                break;
            }

            case 385875989: {
                GaveAdminNotification params = (GaveAdminNotification) apiEvent;
                List<String> parameters = new ArrayList<>();
                // Profile getters differ in case between the given and removed notices
                // (getGSProfile versus getGsProfile).
                parameters.add( params.getGSProfile().getSbCode() ); // Group Identifier
                eventNotificator.sendNotification( EventCodes.EventType.GaveAdmin, apiEvent.getEventType(), parameters );
                break;
            }

            case 385875990: {
                RemovedAdminNotification params = (RemovedAdminNotification) apiEvent;
                List<String> parameters = new ArrayList<>();
                parameters.add( params.getGsProfile().getSbCode() ); // Group Identifier
                eventNotificator.sendNotification( EventCodes.EventType.RemovedAdmin, apiEvent.getEventType(), parameters );
                break;
            }

            case 385875991: {
                DeletedMessageNotification data = (DeletedMessageNotification) apiEvent;
                // The chat code passes through MiscUtils.firstNonDefaultPart before it goes out,
                // followed by the message id.
                String chatSBCode = MiscUtils.firstNonDefaultPart(data.getChatSBCode());
                List<String> parameters = new ArrayList<>();
                parameters.add(chatSBCode);
                parameters.add( data.getMessageId() );
                eventNotificator.sendNotification( EventCodes.EventType.DeletedMessage, apiEvent.getEventType(), parameters );
                break;
            }

            case 385875992: {
                // Unlike the typing report in onCommEvent, this path does not drop the own user
                // and always sends UserTyping. Stop events arrive in the next case with only two
                // parameters.
                UserTypingNotification e = (UserTypingNotification) apiEvent;
                List<String> pm = new ArrayList<>();
                pm.add(e.getChatSBCode());
                pm.add(e.getFromUserSBCode());    // User
                pm.add(e.getFromUserName());      // User Name
                pm.add(e.getFromUserLastname());  // User LastName
                eventNotificator.sendNotification( EventCodes.EventType.UserTyping, apiEvent.getEventType(), pm );
                break;
            }

            case 385875993: {
                UserStoppedTypingNotification e = (UserStoppedTypingNotification) apiEvent;
                List<String> pm = new ArrayList<>();
                pm.add(e.getChatSbCode());
                pm.add(e.getFromUserSbCode()); // User
                eventNotificator.sendNotification( EventCodes.EventType.UserStoppedTyping, apiEvent.getEventType(), pm );
                break;
            }

            default: break;
        }
    }

    /**
     * Hands the event through deliverEvent after the same null guard the other entry points use.
     */
    public void forwardEvent(BaseEvent ev) {
        if( eventNotificator == null ) { Logger2.error("eventNotificator is null!"); return; }

        eventNotificator.deliverEvent(ev);
    }

    /**
     * Progress data goes to the client unchanged after the null guard.
     */
    public void onTaskProgress(TaskProgressData data) {
        if( eventNotificator == null ) { Logger2.error("eventNotificator is null!"); return; }

        eventNotificator.reportProgress(data);
    }

    /**
     * The local settings string shadows the field, so the field is reached as this.settings. A
     * contacts setting that is not a number leaves privacyMode at -1. Nothing is applied when the
     * misc settings are null, even if the other strings are present.
     */
    public void onUpdateEvent(SetUserSettingsCommand apiCommand) {
        String settings = apiCommand.getUserMiscSettings();
        String generalSettings = apiCommand.getUserGeneralSettings();
        String userSbCodeSettings = apiCommand.getUserSbCodeSettings();
        int privacyMode = -1;

        try { privacyMode = Integer.parseInt(apiCommand.getUserListContactsSettings()); }
        catch (NumberFormatException e) { e.printStackTrace(); }

        if( settings != null )
            this.settings.applySettings(settings, generalSettings, userSbCodeSettings, privacyMode, null, null);
    }

    /**
     * Copies two flags from the acknowledged request: comment notifications go to setChatsFlag and
     * campaign notifications to setAutoRefresh.
     */
    public void onSettingsSaved(SetSettingsOkDefaultR reply) {
        SetSettings request2 = reply.getRequest();
        settings.setChatsFlag(request2.isCommentNotifs());
        settings.setAutoRefresh(request2.isCampaignNotifs());
    }

    /**
     * Discards the chat's stored entry from the shared summary under its lock; setActiveChat calls
     * this when a chat is opened.
     */
    public void addPendingChat( String chatCode ) {
        synchronized (unreadState) {
            unreadState.removeConversation(chatCode);
        }
    }

    /**
     * Clears the summary's newsfeed entry under the same lock; the chat code does not choose what
     * is cleared.
     */
    public void clearPendingChat( String chatCode ) {
        synchronized (unreadState) {
            unreadState.clearNewsfeed();
        }
    }

    /**
     * Sends an arbitrary notice unchanged once the client is known to be set.
     */
    public void notifyEvent(EventCodes.EventType type, int code, List<String> params) {
        if (eventNotificator == null) {
            Logger2.error("eventNotificator is null!");
            return;
        }
        eventNotificator.sendNotification(type, code, params);
    }
    /**
     * A null text sends null parameters rather than an empty list; otherwise the text is the
     * single parameter.
     */
    public void notifyEventWithText(EventCodes.EventType type, String text, int code) {
        if (eventNotificator == null) { Logger2.error("eventNotificator is null!"); return; }

        List<String> params = null;
        if( text != null ) { params = new ArrayList<>(); params.add(text); }

        eventNotificator.sendNotification(type, code, params);
    }

    /**
     * A null or empty chat code only records the pair; any other code also drops that chat's entry
     * from the summary.
     */
    public void setActiveChat(String chatCode, String messageId ) {
        this.activeChatCode = chatCode;
        this.activeMessageId = messageId;

        if (this.activeChatCode != null && this.activeChatCode.length() != 0) {
            addPendingChat( chatCode );
        }
    }

    // A new or cleared session (empty strings) keeps nothing of the previous one's unread
    // summary or open chat.
    public void onSessionChanged(String accountId, String token) {
        // The reset runs under the summary lock, so a notification built at the same time never
        // sees half-cleared counters. The setActiveChat call below then empties the open pair
        // without touching the summary.
        synchronized (unreadState) {
            unreadState.lastMessages.clear();
            unreadState.numConversationsWithUnread = unreadState.numPublicConversationsWithUnread = unreadState.numPrivateConversationsWithUnread = 0;
            unreadState.privateUnreadMessageCount = unreadState.publicUnreadMessageCount = 0;
            unreadState.numMessagesWithNewComments = 0;
        }
        setActiveChat("", "");
    }

    /**
     * This and the next three methods delegate straight to NotificationHelper methods, touching
     * neither unreadState nor the open chat.
     */
    public void clearNotifications() { notificationBuilder.showBackgroundLocationNotification(); }

    public void showStructNotification(com.renlenix.desktop.comms.generated.structs.UserEvent data) { notificationBuilder.showCampaignNotification(data); }

    public void dismissNotification(String myRawId) { notificationBuilder.showNewContactNotification(myRawId); }

    public void showAlert(String title, String message) { notificationBuilder.showNewGroupRequest(title, message); }

    /**
     * User cache data goes to the client unchanged.
     */
    public void onUserCacheUpdated(UserCacheData data) {
        eventNotificator.cacheUser(data);
    }

    public void forwardEventToNotificator(BaseEvent data) {
        // The event is passed to the client's sendApiEvent as it is.
        eventNotificator.sendApiEvent(data);
    }

    // Registers the device's push token with the backend.
    public void updateToken(String token, Map<String, Object> userInfo) {
        // Registration goes through the LegacyApiBridge singleton, not through the ServiceClient
        // held here.
        com.renlenix.desktop.comms.v2API.compat.LegacyApiBridge.getInstance().registerPushToken(token, userInfo);
    }
}
