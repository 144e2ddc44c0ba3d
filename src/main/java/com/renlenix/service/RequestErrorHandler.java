/*
 * Decides what to do when the server answers a request with an error. handleResponse maps the
 * response errno, and for two codes also the failed request's event type, to an ErrorAction. It
 * first notifies the NotificationHandler according to the notification kind, then applies the
 * action to the database and returns IgnoreEvent or Disconnect. A synchronized set of pending
 * event ids is kept alongside, and processMessage links an error event to its request and marks
 * that request failed.
 */
package com.renlenix.service;

import com.renlenix.api.core.EventFilter;
import com.renlenix.data.common.EventCodes;
import com.renlenix.database.ChatDataStore;
import com.renlenix.desktop.comms.base.BaseEvent;
import com.renlenix.desktop.comms.base.ConfigurableEvent;
import com.renlenix.desktop.comms.base.EventWithRequest;
import com.renlenix.utils.Logger2;

import java.util.TreeSet;

public class RequestErrorHandler {

    private ChatDataStore database;
    private NotificationHandler errorHandler;

    /**
     * Tells the caller what to do next: Disconnect only for errors mapped to the Disconnect
     * action, IgnoreEvent otherwise.
     */
    public enum ResponseResult{
        IgnoreEvent,
        Disconnect
    }

    /**
     * Only DeleteContact and DeleteGS change the database inside handleResponse; Disconnect
     * changes only the returned result.
     */
    enum ActionType{
        FixDbEventAndNotifyInterface,
        Discard,
        Disconnect,
        DeleteGS,
        DeleteContact
    }
    /**
     * Mutable pair filled once by mapErrorToAction; notification picks the notify path and action
     * picks the cleanup path.
     */
    static class ErrorAction{
        public ActionType action;
        public EventCodes.EventType notification;

        public void set(ActionType action, EventCodes.EventType notification){
            this.action = action;
            this.notification = notification;
        }
    }
    /**
     * Event ids in sorted order; every access goes through the synchronized methods below.
     */
    private TreeSet<String> pendingMessages;

    public RequestErrorHandler(ChatDataStore database, NotificationHandler errorHandler) {
        this.database = database;
        this.errorHandler = errorHandler;
        pendingMessages = new TreeSet<>();
    }

    /**
     * Pure lookup from error number to action and notification. Any errno not listed falls to
     * FixDbEventAndNotifyInterface with NotifyEventFailedByEventType; for example, errno 5004
     * gives Disconnect with Offline.
     */
    private static ErrorAction mapErrorToAction(int errno, int failedReqEventType){
        Logger2.warn("error "+errno+", failedReqEventType: "+failedReqEventType);

        ErrorAction errorAction = new ErrorAction();

        switch(errno){
            // These two codes are the only ones whose result also depends on the failed request's
            // event type.
            case 1003:
            case 9003:
            {
                // the action depends on the type of the failed request
                switch (failedReqEventType) {
                    case 285212693:
                        errorAction.set(ActionType.DeleteContact, EventCodes.EventType.UserDoesNotExist);
                        break;
                    case 285212737:
                        errorAction.set(ActionType.DeleteGS, EventCodes.EventType.GroupDoesNotExist);
                        break;
                    case 285212797:
                    case 285212887:
                    case 285212889:
                        errorAction.set(ActionType.FixDbEventAndNotifyInterface, EventCodes.EventType.NotifyEventFailedByEventType);
                        break;
                    default:{
                        errorAction.set(ActionType.FixDbEventAndNotifyInterface, EventCodes.EventType.Error);
                    }
                }
            }
            break;
            case 1012:
            case 13007:
            {
                errorAction.set(ActionType.FixDbEventAndNotifyInterface, EventCodes.EventType.PermissionDenied);
            }
            break;
            case 2001:
            {
                errorAction.set(ActionType.Disconnect, EventCodes.EventType.ServersBusy);
            }
            break;
            case 4022:
            {
                errorAction.set(ActionType.FixDbEventAndNotifyInterface, EventCodes.EventType.Error);
            }
            break;
            case 5000:
            case 5004:
            case 5005:
            {
                errorAction.set(ActionType.Disconnect, EventCodes.EventType.Offline);
            }
            break;
            case 8004: {
                errorAction.set(ActionType.FixDbEventAndNotifyInterface, EventCodes.EventType.ImageTooBig);
            }
            break;
            case 11001: {
                errorAction.set(ActionType.DeleteContact, EventCodes.EventType.UserNotYourContact);
            }
            break;
            case 11003:
            {
                errorAction.set(ActionType.FixDbEventAndNotifyInterface, EventCodes.EventType.LockedByContact);
            }
            break;
            case 13004:
            case 13005: {
                errorAction.set(ActionType.DeleteGS, EventCodes.EventType.UserNotInGroup);
            }
            break;
            case 13014:{
                errorAction.set(ActionType.FixDbEventAndNotifyInterface, EventCodes.EventType.PermissionDeniedSendingMessage);
            }
            break;
            case 16001:{
                errorAction.set(ActionType.Discard, EventCodes.EventType.NotifyEventFailedByEventType);
            }
            break;
            case 100006:
            {
                errorAction.set(ActionType.Discard, EventCodes.EventType.FailedToInvite_maxUsersInPrivateGroup);
            }
            break;
            default:
            {
                errorAction.set(ActionType.FixDbEventAndNotifyInterface, EventCodes.EventType.NotifyEventFailedByEventType);
            }
        }

        return errorAction;
    }

    //region pendingmessages
    public synchronized void addPendingMessage(String eventId) {
        Logger2.debug( ""+eventId);
        Logger2.debug("[#3452] "+eventId);
        // eventId must not be null, because a TreeSet with natural ordering throws
        // NullPointerException on null.
        pendingMessages.add(eventId);
    }
    public synchronized void clearPendingMessages() {
        Logger2.debug( "");
        Logger2.debug("[#3452] ");
        pendingMessages.clear();
    }
    public synchronized boolean hasPendingMessage(String eventId) {
        Logger2.debug(eventId+", pendingMsgSinceSet: "+pendingMessages);
        return pendingMessages.contains(eventId);
    }
    public synchronized void removePendingMessage(String eventId) {
        Logger2.debug( ""+eventId);
        Logger2.debug("[#3452] "+eventId);
        // Null is skipped because TreeSet.remove(null) would throw.
        if(eventId==null) return;
        pendingMessages.remove(eventId);
    }
    //endregion

    public synchronized ResponseResult handleResponse(final EventWithRequest response) {

        // The response must carry its request; the request's event type and chat key drive both
        // switches below.
        final ConfigurableEvent requestEvent = response.getRequest();

        Logger2.debug("request event: " + requestEvent + ", response event: " + response+" with reqId "+response.getRequestId());

        // Trace: errno 1003 for request type 285212693 gives DeleteContact with UserDoesNotExist.
        // That notification falls to the default branch and is sent without a chat key; then the
        // contact is deleted and IgnoreEvent is returned.
        ErrorAction errorAction = mapErrorToAction(response.getErrno(), requestEvent.getEventType());

        Logger2.debug("takenAction: " + errorAction.action + ", notificationType: " + errorAction.notification + ", reqEvent: " + requestEvent + ", responseEvent: " + response);

        switch (errorAction.notification) {
            case UserNotInGroup:
            case UserNotYourContact:
            case GroupDoesNotExist: {
                // These three notifications are the only ones sent with the failed request's chat
                // key; every other one passes null.
                String chatKey = EventFilter.extractEventKey(requestEvent);
                this.errorHandler.notifyEventWithText(errorAction.notification, chatKey, requestEvent.getEventType());
            }
            break;
            case NotifyEventFailedByEventType:
            {
                this.errorHandler.onFailedEvent(requestEvent, response, false);
            }
            break;
            case Offline:
                // Offline marks the request failed in the database and passes true as the third
                // argument, where NotifyEventFailedByEventType passes false; it is also the only
                // case that both reports the failed event and sends a notification text.
                database.onFailedEvent(requestEvent);
                this.errorHandler.onFailedEvent(requestEvent, response, true);
                this.errorHandler.notifyEventWithText(errorAction.notification, null, requestEvent.getEventType());
                break;
            default:
                this.errorHandler.notifyEventWithText(errorAction.notification, null, requestEvent.getEventType());
        }
        ResponseResult responseResult;
        Logger2.debug( "failed request event: " + requestEvent + ", response event: " + response+", action: "+errorAction.action);
        switch (errorAction.action){
            case DeleteContact:
            {
                String chatKey = EventFilter.extractEventKey(requestEvent);
                // A null or empty key skips the delete but still returns IgnoreEvent.
                if(chatKey!=null && chatKey.length()!=0) {
                    database.getDatabase().deleteContact(chatKey);
                }
                responseResult = ResponseResult.IgnoreEvent;
            }break;
            case DeleteGS:
            {
                String chatKey = EventFilter.extractEventKey(requestEvent);
                if (chatKey != null && chatKey.length()!=0) {
                    // Removes the chat, cancels its notification, then marks event type 285212741
                    // failed for that key.
                    database.removeChat(chatKey);
                    database.cancelNotification(chatKey);
                    database.getDatabase().markFailed(285212741, chatKey);
                }
                responseResult = ResponseResult.IgnoreEvent;
            }break;
          case Disconnect:{
              responseResult = ResponseResult.Disconnect;
          }break;
          // FixDbEventAndNotifyInterface and Discard take no further step here; the notification
          // above is all their handling.
          default:
              responseResult =ResponseResult.IgnoreEvent;
        }
        return responseResult;
    }
    /**
     * Copies the attached request's database id onto the error event and marks that request failed
     * by its type and event id. Returns the request, or null with no change when none is attached.
     */
    public synchronized BaseEvent processMessage(final BaseEvent genericEvent){
        final BaseEvent failedRequest = genericEvent.getRequest();
        if(failedRequest!=null) {
            genericEvent.setDatabaseId(failedRequest.getDatabaseId());
            genericEvent.setRequest(failedRequest);
            database.getDatabase().markFailed(failedRequest.getEventType(), failedRequest.getEventId());
        }
        return failedRequest;
    }
}
