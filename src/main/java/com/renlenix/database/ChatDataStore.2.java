package com.renlenix.database;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import app.attachments.AttachmentList;
import app.comms.messages.InvalidateCachedPictureMessage;
import app.comms.messages.RefreshUnknownContactDataMessage;
import com.renlenix.application.RenleNixApplication;
import com.renlenix.base.ClientState;
import com.renlenix.data.common.EventCodes;
import com.renlenix.desktop.comms.buffers.JsonBuffer;
import com.renlenix.desktop.comms.generated.events.ContactRequestNotification;
import com.renlenix.desktop.comms.generated.events.NewContact;
import com.renlenix.desktop.comms.generated.structs.AnalyticsEvent;
import com.renlenix.desktop.comms.generated.structs.AttachmentRecord;
import com.renlenix.desktop.comms.generated.structs.ChatMessage;
import com.renlenix.desktop.comms.generated.structs.Comment;
import com.renlenix.desktop.comms.generated.structs.CompanyEntry;
import com.renlenix.desktop.comms.generated.structs.CompanyPolicyResponse;
import com.renlenix.desktop.comms.generated.structs.Event;
import com.renlenix.desktop.comms.generated.structs.EventRecord3;
import com.renlenix.desktop.comms.generated.structs.GroupStruct;
import com.renlenix.desktop.comms.generated.structs.MessageEvent;
import com.renlenix.desktop.comms.generated.structs.MessageEvent2;
import com.renlenix.desktop.comms.generated.structs.Notification2;
import com.renlenix.desktop.comms.generated.structs.UserEvent;
import com.renlenix.desktop.comms.generated.structs.UserNotification;
import com.renlenix.desktop.comms.generated.structs.UserProfile;
import com.renlenix.desktop.comms.generated.structs.UserProfile4;
import com.renlenix.desktop.comms.v2API.compat.CommsApiBase;
import com.renlenix.desktop.comms.v2API.compat.LegacyApiBridge;
import com.renlenix.desktop.comms.v2API.compat.LegacyApiCompat;
import com.renlenix.desktop.comms.v2API.compat.ProfileHolderA;
import com.renlenix.desktop.utils.DisplayFormatUtils;
import com.renlenix.service.LocationService;
import com.renlenix.service.NotificationHandler;
import com.renlenix.utils.HashUtils;
import com.renlenix.utils.Logger2;
import com.renlenix.utils.StringUtils2;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import app.messages.Message2;
import app.message.MessageCodec;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint({ "NewApi", "NewApi", "NewApi" })
public class ChatDataStore implements MessageStore.StoreListener {
    private NotificationHandler notifier;
    /** Code of the chat that is currently on screen. */
    private volatile String currentChatCode = "";
    private CurrentUser currentUser = new CurrentUser();
    private MessageStore database;
    private CommsApiBase apiCompat;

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
                Comment comment = messageEvent.getComments().get(0);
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
            if (!currentChatCode.equalsIgnoreCase(MessageStore.NEWSFEED_CHAT_KEY)) {
                if(newsfeedItemType == 8) {
                    MessageEvent messageEvent = (MessageEvent) backData;
                    if(messageEvent.getComments() != null && messageEvent.getComments().size() > 0) {
                        Comment comment = messageEvent.getComments().get(0);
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
                                        messageEvent.getMessage().getKey());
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
    private boolean containsCurrentUser(Map<String, String> coach1) {
        boolean didChange = false;
        if(coach1 != null && !coach1.isEmpty()) {
            String sbCode = currentUser.getSbCode();
            Iterator<Map.Entry<String, String>> iterator = coach1.entrySet().iterator();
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
     * Handles a GET_PROFILE_R payload.
     *
     * @return 7 when the profile could not be stored, otherwise 0
     */
    private int handleGetProfileResponse(List<ProfileHolderA> ProfileHolderList, List<GroupStruct> GroupStructList, List<CompanyEntry> companyEntryList) {
        boolean error;
        // Contact status: 1 by default, -1 when the contact flag is not true, 2 when the profile
        // is the current user's own.
        int status = 1;
        // Only a list with exactly one entry is used, checked in order: user profile, group,
        // company. Any other shape stores nothing.
        if(ProfileHolderList != null && ProfileHolderList.size() == 1) { //regular user or myself
            CompanyPolicyResponse policyResponse = ProfileHolderList.get(0).getProfile();
            Logger2.debug("GET_PROFILE_R picMd5: " + policyResponse.getProfilePicMd5() + ", sbcode: " + policyResponse.getSbCode());
            String sbCode = currentUser.getSbCode();

            if (!StringUtils2.isTrue(policyResponse.getContactFlag()))
                status = -1;

            if(policyResponse.getSbCode().equalsIgnoreCase(sbCode)) { //myself
                database.updateProfileFull(policyResponse.getName(), policyResponse.getLastName(), policyResponse.getGender(), policyResponse.getBirthDate(), policyResponse.getAbout(), policyResponse.getStatusText());
                status = 2;
            }

            // A missing user_type is stored as an empty string.
            String userType = policyResponse.getExtraFields().containsKey("user_type") ? policyResponse.getExtraFields().get("user_type") : "";
            error = database.saveContact(policyResponse.getSbCode(), policyResponse.getName(), policyResponse.getLastName(), policyResponse.getGender(), policyResponse.getProfilePicMd5(), policyResponse.getRating(), status, policyResponse.getStatusText(), policyResponse.getAbout(), true, policyResponse.getCompanyName(), policyResponse.getCompanyId(), null, policyResponse.getCompanyVisualId(), null, "" , "", userType);

            if (database.applyIfAccepted(policyResponse.getSbCode(), policyResponse.getProfilePicMd5()))
                onSessionChanged(policyResponse.getSbCode());
        } else {
            if(GroupStructList != null && GroupStructList.size() == 1) { //group profile
                Logger2.debug("GET_PROFILE_R groups: " + GroupStructList.size());
                final GroupStruct gs = GroupStructList.get(0);
                error = database.saveGroup(gs.getSbCode(), gs.getCreatorSbCode(), gs.getName(), gs.getDescription(), "G", null, gs.getMode(), gs.getScope(), gs.getBanSbCodeList(), gs.getAdminSbCodeList(), gs.getAccess(), false);
                if (database.applyIfAccepted(gs.getSbCode(), gs.getProfilePicMd5()))
                    notifier.forwardEvent(new InvalidateCachedPictureMessage(gs.getSbCode()));
            } else {
                if (companyEntryList != null && companyEntryList.size() == 1) {
                    final CompanyEntry entry = companyEntryList.get(0);
                    Logger2.debug("GET_PROFILE_R picMd5: " + entry.getProfilePicMd5() + ", sbcode: " + entry.getSbCode());
                    error = database.updateContact(entry.getSbCode(), entry.getName(), null, entry.getProfilePicMd5());
                } else {
                    error = false;
                }
            }
        }
        // Returns 7 whenever the last store call returned false, which includes the case where no
        // list had exactly one entry. Returns 0 otherwise.
        return (!error) ? 7 : 0;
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

    /** Builds a UserProfile4 from a CompanyEntry. */
    private UserProfile4 toSpotRecord(CompanyEntry entry) {
        return new UserProfile4(entry.getSbCode(), entry.getProfilePicMd5(), entry.getName(), "", "A", null,
                entry.getCompanyName(), entry.getCompanyId(), entry.getCompanyVisualId(), null, null, null, null, entry.getUserType(), null);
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
    private static void fillMissingGroupName(Message2 uniGroup, ChatMessage sm2) {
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
            long result2 = database.insertMessageAndGetId(request.getSbCode(), request.getUserName(), request.getUserLastName(), request.getUserGender(), System.currentTimeMillis(), request.getCompanyName(), request.getProfilePicMd5(), origin);
            // A failed insert returns 7 before the profile, picture or notifier is touched.
            if (result2 == -1)
                return 7;
            database.updateRecordWithDefaults(request.getSbCode(), request.getUserName(), request.getUserLastName(), request.getUserGender(), request.getProfilePicMd5(), request.getUserRating(), -1, "", request.getUserAbout(), false, request.getCompanyName(), request.getCompanyId(), request.getCompanyVisualId(), null, null);
            if (database.applyIfAccepted(request.getSbCode(), request.getProfilePicMd5()))
                notifier.forwardEvent(new InvalidateCachedPictureMessage(request.getSbCode()));
            notifier.onMessageEvent(request);
        } else {
            database.updateRecordWithDefaults(request.getSbCode(), request.getUserName(), request.getUserLastName(), request.getUserGender(), request.getProfilePicMd5(), request.getUserRating(), 1, "", request.getUserAbout(), true, request.getCompanyName(), request.getCompanyId(), request.getCompanyVisualId(), null, null);
            if (database.applyIfAccepted(request.getSbCode(), request.getProfilePicMd5()))
                notifier.forwardEvent(new InvalidateCachedPictureMessage(request.getSbCode()));
            // The notification is keyed by "name lastName", the same form dismissed when a contact
            // notification arrives.
            notifier.dismissNotification(request.getUserName() + " " + request.getUserLastName());
        }

        return 0;
    }

    /**
     * Processes the user notifications and the R2 notifications, passing the
     * results on to the given handler.
     */
    private void dispatchNotifications(List<UserNotification> chatUserNotifications, List<Notification2> contactRequests, NotificationHandler handler) {
        // Carried across iterations. An item of an unhandled type passes the previous item's code
        // (or "" for the first item) to setUserKey.
        String groupSbCode = "";
        for (int i = 0; i < chatUserNotifications.size(); i++) {
            UserNotification chatUserNotification =  chatUserNotifications.get(i);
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
                    if (hasContact(groupSbCode)) {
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
                    if (updateConversation(chatUserNotification)) {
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
                    engageEventQueue(contactRequest);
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
                        final GroupStruct groupProfile = new GroupStruct(new JsonBuffer(contactRequest.getNotificationPayload()));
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
                        final GroupStruct groupProfile = new GroupStruct(new JsonBuffer(contactRequest.getNotificationPayload()));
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
}
