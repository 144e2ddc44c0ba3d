/*
 * Forwards each call of the CommsApiBase contract to one of two clients, choosing again on every
 * call from ServerConfig.getServerApiVersion(). Because the version is read on each call and is
 * never cached, a version change applies to the next call without rebuilding the router. Many
 * methods map to a v2 operation with a different name, reorder arguments, convert them through
 * LegacyApiCompat, HashUtils or Base64, or move extra values into the userInfo map. When one side
 * has no mapping, the method returns -1 and sends nothing. For v2 message sends, the two private
 * builders at the end wrap userInfo and serialized attachments in event objects that are handed to
 * sendEvent.
 */
package com.renlenix.api.core;

import com.renlenix.desktop.comms.base.SerializableModel;
import com.renlenix.desktop.comms.buffers.JsonBuffer;
import com.renlenix.desktop.comms.generated.api.AbstractRenleNixApi;
import com.renlenix.desktop.comms.generated.structs.AttachmentRecord;
import com.renlenix.desktop.comms.protocol.ServerConfig;
import com.renlenix.desktop.comms.v2API.compat.CommsApiBase;
import com.renlenix.desktop.comms.v2API.compat.LegacyApiCompat;
import com.renlenix.desktop.comms.v2API.generated.api.GeneratedApiClient;
import com.renlenix.desktop.comms.v2API.generated.events.CommentMessageEvent;
import com.renlenix.desktop.comms.v2API.generated.events.SendMessage;
import com.renlenix.desktop.statemachine.StateMachineEvents;
import com.renlenix.desktop.utils.DisplayFormatUtils;
import com.renlenix.desktop.utils.HashUtils;
import org.bouncycastle.util.encoders.Base64;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Sends each request through the legacy client, or through the v2 client when the server API version is 1.
 */
public class ApiVersionRouter extends CommsApiBase {
    /**
     * Both client references are set once in the constructor and are the router's only state;
     * neither is null-checked, so a null client fails with NullPointerException only when a call
     * is routed to it.
     */
    private AbstractRenleNixApi legacyClient;
    private GeneratedApiClient v2Client;

    /**
     * Stores the given client instances as they are; the router never creates or closes either
     * client.
     */
    public ApiVersionRouter(AbstractRenleNixApi legacyClient, GeneratedApiClient v2Client) {
        this.legacyClient = legacyClient;
        this.v2Client = v2Client;
    }

    @Override
    public long activateAccount(String phone, String otp, String sbid, Map<String, Object> userInfo) {
        // On version 1 the result is -1 instead of a request id, and no client is contacted.
        return ServerConfig.getServerApiVersion() != 1 ? legacyClient.activateAccount(phone, otp, sbid, userInfo) : -1;
    }

    @Override
    public long getMessage(String id, Map<String, Object> userInfo) {
        // Rates the message on both paths: the legacy path uses rating 1 and the v2 path uses
        // "LIKE". getComments uses the opposite values, 2 and "DISLIKE".
        return ServerConfig.getServerApiVersion() != 1 ? legacyClient.rateMessage(id, 1, userInfo) : v2Client.likeMessage(id, "LIKE", userInfo);
    }

    @Override
    public long registerPushToken(String token, Map<String, Object> userInfo) {
        // On v2 the token is registered as a channel token of type "REGULAR_PUSH".
        return ServerConfig.getServerApiVersion() != 1 ? legacyClient.registerPushToken(token, userInfo) : v2Client.setChannelToken(token, "REGULAR_PUSH", userInfo);
    }

    @Override
    public long getProfile(Map<String, Object> userInfo) {
        // On v2 this issues the same getAgenda call as syncContacts, with two fresh empty maps in
        // place of phone and email contacts.
        return ServerConfig.getServerApiVersion() != 1 ? legacyClient.getProfile(userInfo) : v2Client.getAgenda(new HashMap<>(), new HashMap<>(), userInfo);
    }

    @Override
    public long getGroup(String groupId, Map<String, Object> userInfo) {
        return ServerConfig.getServerApiVersion() != 1 ? legacyClient.getGroup(groupId, userInfo) : v2Client.getGroup(groupId, userInfo);
    }

    @Override
    public long updateUserSettings(String blockedUserList, String allNotifications, String userNotificationsList, String muteId, String status, boolean pushNotificationEnable, boolean online, Map<String, Object> userInfo) {
        // The legacy call receives neither pushNotificationEnable nor online; only the v2 settings
        // call carries them.
        if (ServerConfig.getServerApiVersion() != 1) {
            return legacyClient.updateUserSettings(blockedUserList, allNotifications, userNotificationsList, muteId, status, userInfo);
        }
        // userNotificationsList is parsed into a settings object whose group and user enable flags
        // and notification sounds fill four of the v2 arguments.
        LegacyApiCompat.GeneralSettings settings = LegacyApiCompat.parseGeneralSettings(userNotificationsList);
        // A null or empty blocked-user list becomes "{}", so v2 always receives a non-empty value
        // here.
        String blockedUsers = DisplayFormatUtils.isNullOrEmpty(blockedUserList) ? "{}" : blockedUserList;
        // Argument order is positional, so keep it. allNotifications is parsed into muted chats,
        // the sixth argument is the fixed text "{}", and status is converted to a v2 visibility
        // value.
        return v2Client.setSettings(
                settings.groupNotificationsEnabled,
                settings.userNotificationsEnabled,
                pushNotificationEnable,
                online,
                LegacyApiCompat.parseMutedChats(allNotifications),
                "{}",
                settings.groupNotificationSound,
                settings.userNotificationSound,
                blockedUsers,
                LegacyApiCompat.toVisibilityV2(status),
                userInfo);
    }

    @Override
    public long syncContacts(Map<String, String> phoneContacts, Map<String, String> emailContacts, Map<String, Object> userInfo) {
        // The legacy path calls getProfile with neither contact map, the same request getProfile
        // itself sends.
        return ServerConfig.getServerApiVersion() != 1 ? legacyClient.getProfile(userInfo) : v2Client.getAgenda(phoneContacts, emailContacts, userInfo);
    }

    @Override
    public long getGroupMembers(String groupId, Map<String, Object> userInfo) {
        // On v2 the group id is sent to listGroupBanned.
        return ServerConfig.getServerApiVersion() != 1 ? legacyClient.getGroupMembers(groupId, userInfo) : v2Client.listGroupBanned(groupId, userInfo);
    }

    @Override
    public long getContact(String userId, Map<String, Object> userInfo) {
        // On v2 this calls blockUser with false; unblockUser makes the same call with true.
        return ServerConfig.getServerApiVersion() != 1 ? legacyClient.getContact(userId, userInfo) : v2Client.blockUser(userId, false, userInfo);
    }

    @Override
    public long getCollection(String key, int category, String startTimestamp, String endTimestamp, int count, Map<String, Object> userInfo) {
        // Legacy receives count, endTimestamp, the literal "BACK", category and key in that order.
        // v2 converts category with categoryV1ToV2 and sends both timestamps with "DESC" and
        // count.
        return ServerConfig.getServerApiVersion() != 1 ? legacyClient.readCollection(count, endTimestamp, "BACK", category, key, userInfo) : v2Client.readCloud(LegacyApiCompat.categoryV1ToV2(category), startTimestamp, endTimestamp, "DESC", count, userInfo);
    }

    @Override
    public long addGroupMember(String userId, String groupId, Map<String, Object> userInfo) {
        // The v2 call takes groupId before userId and sets the admin flag to true; removeFromGroup
        // makes the same call with false.
        return ServerConfig.getServerApiVersion() != 1 ? legacyClient.addGroupMember(userId, groupId, userInfo) : v2Client.makeGroupAdmin(groupId, userId, true, userInfo);
    }

    @Override
    public long getUserInfo(String sbid, Map<String, Object> userInfo) {
        // Only the legacy path is served; version 1 yields -1.
        return ServerConfig.getServerApiVersion() != 1 ? legacyClient.getUserInfo(sbid, userInfo) : -1;
    }

    @Override
    public long getStatus(Map<String, Object> userInfo) {
        // On v2 the request becomes getCompanyTags.
        return ServerConfig.getServerApiVersion() != 1 ? legacyClient.getStatus(userInfo) : v2Client.getCompanyTags(userInfo);
    }

    @Override
    public long getMessages(String name, String sparkBook, String hash, Map<String, Object> userInfo) {
        // Unlike most methods, the legacy path returns -1 here, and only version 1 sends a
        // request.
        if (ServerConfig.getServerApiVersion() != 1) {
            return -1;
        } else {
            // markChatAsOpen takes only name and hash, so a non-null sparkBook is carried in
            // userInfo under "timestamp".
            if (sparkBook != null) {
                // A null map is replaced so the put cannot fail; a map supplied by the caller is
                // changed in place and keeps the "timestamp" entry after the call.
                if (userInfo == null) {
                    userInfo = new HashMap<>();
                }
                userInfo.put("timestamp", sparkBook);
            }
            return v2Client.markChatAsOpen(name, hash, userInfo);
        }
    }

    @Override
    public long getMessageStatus(String sbcode, Map<String, Object> userInfo) {
        // On v2 this calls watchMessage with false; getMessageInfo makes the same call with true.
        return ServerConfig.getServerApiVersion() != 1 ? legacyClient.getMessageStatus(sbcode, userInfo) : v2Client.watchMessage(sbcode, false, userInfo);
    }

    @Override
    public long getChat(String chatId, Map<String, Object> userInfo) {
        // The legacy path returns -1; only v2 sends getContactChatAudit.
        return ServerConfig.getServerApiVersion() != 1 ? -1 : v2Client.getContactChatAudit(chatId, userInfo);
    }

    @Override
    public long updateMessageActions(ArrayList<String> sbcodes, ArrayList<String> statuses, ArrayList<String> timestamps, ArrayList<String> sbids, Map<String, Object> userInfo) {
        if (ServerConfig.getServerApiVersion() != 1) {
            return legacyClient.updateMessageActions(sbcodes, statuses, timestamps, sbids, userInfo);
        } else {
            // markMessageAs has no timestamps parameter, so a non-empty timestamps list travels in
            // userInfo under "timestamps". A null or empty list adds nothing.
            if (timestamps != null && timestamps.size() > 0) {
                // As in getMessages, a missing map is created, and a caller's map is modified in
                // place.
                if (userInfo == null) {
                    userInfo = new HashMap<>();
                }
                userInfo.put("timestamps", timestamps);
            }
            return v2Client.markMessageAs(sbcodes, statuses, sbids, userInfo);
        }
    }

    @Override
    public long removeGroupMember(String userId, String groupId, Map<String, Object> userInfo) {
        // Maps to setUserBanned with groupId first and the flag false; addToGroup sends the same
        // call with true.
        return ServerConfig.getServerApiVersion() != 1 ? legacyClient.removeGroupMember(userId, groupId, userInfo) : v2Client.setUserBanned(groupId, userId, false, userInfo);
    }

    @Override
    public long setPresenceMode(String deviceId, Map<String, Object> userInfo) {
        // Only the legacy path is served; version 1 yields -1.
        return ServerConfig.getServerApiVersion() != 1 ? legacyClient.setPresenceMode(deviceId, userInfo) : -1;
    }

    @Override
    public long getMessagesSince(String recentDiscussionToken, String groupId, Map<String, Object> userInfo) {
        // Legacy sends a chat state of type "R", with groupId in the third slot, the fixed "0" and
        // a newly generated token on every call. v2 yields -1.
        return ServerConfig.getServerApiVersion() != 1 ? legacyClient.sendChatState(recentDiscussionToken, "R", groupId, "0", HashUtils.generateToken(), userInfo) : -1;
    }

    @Override
    public long createGroup(String groupId, String groupSubject, String termsOfService, Map<String, Object> userInfo) {
        // On v2 the three values update the group profile instead of creating a group.
        return ServerConfig.getServerApiVersion() != 1 ? legacyClient.createGroup(groupId, groupSubject, termsOfService, userInfo) : v2Client.updateGroupProfile(groupId, groupSubject, termsOfService, userInfo);
    }

    @Override
    public long getBlockedUsers(Map<String, Object> userInfo) {
        // Only the legacy path is served; version 1 yields -1.
        return ServerConfig.getServerApiVersion() != 1 ? legacyClient.getBlockedUsers(userInfo) : -1;
    }

    @Override
    public long getUserDetails(String userId, Map<String, Object> userInfo) {
        // Legacy sends chat state "U", with the current epoch milliseconds as text and a new
        // token; v2 reports typing with false. getSubscription uses "T" and true.
        return ServerConfig.getServerApiVersion() != 1 ? legacyClient.sendChatState(userId, "U", Long.toString(System.currentTimeMillis()), "0", HashUtils.generateToken(), userInfo) : v2Client.reportTyping(userId, false, userInfo);
    }

    @Override
    public long changePassword(String password, Map<String, Object> userInfo) {
        // Legacy receives HashUtils.hashString(password); v2 receives the password as given.
        return ServerConfig.getServerApiVersion() != 1 ? legacyClient.changePassword(HashUtils.hashString(password), userInfo) : v2Client.updatePassword(password, userInfo);
    }

    @Override
    public long sendLegacyRequest(Map<String, Object> userInfo) {
        // Only the legacy path is served; version 1 yields -1.
        return ServerConfig.getServerApiVersion() != 1 ? legacyClient.legacyRequest(userInfo) : -1;
    }

    @Override
    public long getSubscription(String currentToken, Map<String, Object> userInfo) {
        // The same chat-state call as getUserDetails, but with type "T" on legacy and typing flag
        // true on v2.
        return ServerConfig.getServerApiVersion() != 1 ? legacyClient.sendChatState(currentToken, "T", Long.toString(System.currentTimeMillis()), "0", HashUtils.generateToken(), userInfo) : v2Client.reportTyping(currentToken, true, userInfo);
    }

    @Override
    public long updateProfile(String attachment, String firstName, String lastName, Map<String, Object> userInfo) {
        // Legacy receives the fixed values "M" and "" between firstName and lastName; v2 receives
        // only the attachment and the two names.
        return ServerConfig.getServerApiVersion() != 1 ? legacyClient.updateProfile(attachment, firstName, "M", "", lastName, userInfo) : v2Client.updateUserProfile(attachment, firstName, lastName, userInfo);
    }

    @Override
    public long searchCollection(String displayName, int category, String email, String timestamp, int userId, Map<String, Object> userInfo) {
        // userId fills the legacy count slot, as count does in getCollection. v2 receives
        // displayName, the converted category, email, timestamp, "DESC" and userId.
        return ServerConfig.getServerApiVersion() != 1 ? legacyClient.readCollection(userId, timestamp, "BACK", category, displayName, userInfo) : v2Client.readGroupCloud(displayName, LegacyApiCompat.categoryV1ToV2(category), email, timestamp, "DESC", userId, userInfo);
    }

    @Override
    public long sendInvitation(String groupId, String senderId, Map<String, Object> userInfo) {
        // On v2 only groupId is sent, to passwordReset2.
        return ServerConfig.getServerApiVersion() != 1 ? legacyClient.sendInvitation(groupId, senderId, userInfo) : v2Client.passwordReset2(groupId, userInfo);
    }

    @Override
    public long uploadAttachments(List<AttachmentRecord> attachments, Map<String, Object> userInfo) {
        if (ServerConfig.getServerApiVersion() != 1) {
            // The double-brace block is an anonymous subclass whose initializer calls setUserInfo
            // after the event is constructed, so userInfo travels inside the event. The v2 event
            // below is built without it.
            return legacyClient.sendEvent(new StateMachineEvents.UploadAttachmentsListEvent(attachments) {{setUserInfo(userInfo);}});
        }
        else
            return v2Client.sendEvent(new StateMachineEvents.UploadAttachmentsListEvent(attachments));

    }

    @Override
    public long leaveGroup(String groupId, Map<String, Object> userInfo) {
        // On v2 the group id is sent to listGroupMembers.
        return ServerConfig.getServerApiVersion() != 1 ? legacyClient.leaveGroup(groupId, userInfo) : v2Client.listGroupMembers(groupId, userInfo);
    }

    @Override
    public long reportMessage(String groupId, String path, long fileId, Map<String, Object> userInfo) {
        // path and fileId reach only the legacy call; v2 pings with groupId alone.
        return ServerConfig.getServerApiVersion() != 1 ? legacyClient.reportMessage(groupId, path, fileId, userInfo) : v2Client.pingUser(groupId, userInfo);
    }

    @Override
    public long inviteEmailContacts(String sbid, String emailItemId, String senderId, String message, ArrayList<String> additionalItemIds, Map<String, Object> userInfo) {
        // Only the legacy path is served; version 1 yields -1.
        return ServerConfig.getServerApiVersion() != 1 ? legacyClient.inviteEmailContacts(sbid, emailItemId, senderId, message, additionalItemIds, userInfo) : -1;
    }

    @Override
    public long deleteMessage(String displayName, Map<String, Object> userInfo) {
        // On v2 displayName is passed to getMessage.
        return ServerConfig.getServerApiVersion() != 1 ? legacyClient.deleteMessage(displayName, userInfo) : v2Client.getMessage(displayName, userInfo);
    }

    @Override
    public long createGroupChat(String userId, String userName, int lastMessageAge, String sdkVersion, Map<String, Object> userInfo) {
        // Only the legacy path is served; version 1 yields -1.
        return ServerConfig.getServerApiVersion() != 1 ? legacyClient.createGroupChat(userId, userName, lastMessageAge, sdkVersion, userInfo) : -1;
    }

    @Override
    public long updateProfilePic(String key, byte[] attachment, byte[] additionalItemIdsList, String altUserId, Map<String, Object> userInfo) {
        if (ServerConfig.getServerApiVersion() != 1) {
            // Legacy takes the byte arrays first and key last; keep this order when editing.
            return legacyClient.updateProfilePic(attachment, additionalItemIdsList, altUserId, key, userInfo);
        }
        else{
            try {
                // Base64 output is ASCII, so decoding it as UTF-8 keeps it unchanged: bytes
                // {1,2,3} become "AQID". UTF-8 is a charset every Java platform must support; the
                // catch exists because the String constructor declares a checked exception.
                String attachmentB64 = new String(Base64.encode(attachment), "UTF-8");
                return v2Client.updateGroupProfilePic(key,attachmentB64,userInfo);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        // Reached only when the encoding step throws; the router then returns -1.
        return -1;
    }

    @Override
    public long markDelivered(String email, Map<String, Object> userInfo) {
        // The same operation name is used on both clients.
        return ServerConfig.getServerApiVersion() != 1 ? legacyClient.markDelivered(email, userInfo) : v2Client.markDelivered(email, userInfo);
    }

    @Override
    public long getMessageHistory(String key, String email, String name, String displayName, int count, Map<String, Object> userInfo) {
        // The legacy path returns -1. On v2, email is turned into a direction code by
        // toDirectionCode and fills the second argument.
        return ServerConfig.getServerApiVersion() != 1 ? -1 : v2Client.readMessages(key, LegacyApiCompat.toDirectionCode(email), name, displayName, count, userInfo);
    }

    @Override
    public long sendLegacyTargetRequest(String targetSbid, Map<String, Object> userInfo) {
        // Only the legacy path is served; version 1 yields -1.
        return ServerConfig.getServerApiVersion() != 1 ? legacyClient.legacyTargetRequest(targetSbid, userInfo) : -1;
    }

    @Override
    public long downloadAttachment(String url, Map<String, Object> userInfo) {
        // On v2 the url is added as a cloud item with a null second argument and an empty fourth,
        // the same action addItem sends with an id.
        return ServerConfig.getServerApiVersion() != 1 ? legacyClient.downloadAttachment(url, userInfo) : v2Client.cloudAttachmentAction(url, null, "ADD_ITEM", "", userInfo);
    }

    @Override
    public long updateAccount(String email, String phone, String country, String firstName, String lastName, String sbid, String collabId, String companyId, Map<String, Object> userInfo) {
        // Legacy receives hashed first and last names. v2 acceptInvitation receives the raw names,
        // a null sixth argument, and none of sbid, collabId or companyId.
        return ServerConfig.getServerApiVersion() != 1 ? legacyClient.updateAccount(email, phone, country, HashUtils.hashString(firstName), HashUtils.hashString(lastName), sbid, collabId, companyId, userInfo) : v2Client.acceptInvitation(email, phone, country, firstName, lastName, null, userInfo);
    }

    @Override
    public long updateOwnProfilePic(byte[] key, byte[] attachment, String id, Map<String, Object> userInfo) {
        if (ServerConfig.getServerApiVersion() != 1) {
            // The legacy call takes the arrays and id in the order received.
            return legacyClient.updateOwnProfilePic(key, attachment, id, userInfo);
        }
        else {
            try {
                // On v2 the key array, not attachment, is Base64-encoded and sent as the picture;
                // failure falls through to -1 as in updateProfilePic.
                String attachmentB64 = new String(Base64.encode(key), "UTF-8");
                return v2Client.updateProfilePic(attachmentB64,userInfo);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        return -1;
    }

    @Override
    public long addToGroup(String userId, String groupId, Map<String, Object> userInfo) {
        // Maps to setUserBanned with the flag true, the counterpart of removeGroupMember.
        return ServerConfig.getServerApiVersion() != 1 ? legacyClient.addToGroup(userId, groupId, userInfo) : v2Client.setUserBanned(groupId, userId, true, userInfo);
    }

    @Override
    public long getMessagesPage(String conversationSpark, String sortDirection, String messageSparkBook, int limit, Map<String, Object> userInfo) {
        if (ServerConfig.getServerApiVersion() != 1) {
            // Legacy takes limit second, ahead of sortDirection and messageSparkBook.
            return legacyClient.getMessagesPage(conversationSpark, limit, sortDirection, messageSparkBook, userInfo);
        }
        else{
            // A null map is replaced; a caller's map is changed in place and keeps the marker.
            userInfo = userInfo == null ? new HashMap<>() : userInfo;
            // Tags the v2 read so userInfo records the legacy request type "till".
            userInfo.put("ApiV1EquivalentRequestType","till");
            // messageSparkBook is converted to a direction code, sortDirection fills the third
            // argument, and the fourth is null.
            return v2Client.readMessages(conversationSpark, LegacyApiCompat.toDirectionCode(messageSparkBook),sortDirection, null, limit, userInfo);
        }
    }

    @Override
    public long removeFromGroup(String userId, String groupId, Map<String, Object> userInfo) {
        // Same call as addGroupMember, with the admin flag false.
        return ServerConfig.getServerApiVersion() != 1 ? legacyClient.removeFromGroup(userId, groupId, userInfo) : v2Client.makeGroupAdmin(groupId, userId, false, userInfo);
    }

    @Override
    public long blockUser(String name, Map<String, Object> userInfo) {
        // Legacy casts a "DOWN_VOTE"; reportUser casts an "UP_VOTE". Version 1 yields -1.
        return ServerConfig.getServerApiVersion() != 1 ? legacyClient.vote(name, "DOWN_VOTE", userInfo) : -1;
    }

    @Override
    public long unblockUser(String sbid, Map<String, Object> userInfo) {
        // Calls v2 blockUser with true, the counterpart of getContact.
        return ServerConfig.getServerApiVersion() != 1 ? legacyClient.unblockUser(sbid, userInfo) : v2Client.blockUser(sbid, true, userInfo);
    }

    @Override
    public long getFeeds(int category, String generatedToken, String email, Map<String, Object> userInfo) {
        // On v2 the fixed page value "0" is sent, and category, token and email stay on the legacy
        // path.
        return ServerConfig.getServerApiVersion() != 1 ? legacyClient.getFeeds(category, generatedToken, email, userInfo) : v2Client.getNewsFeed("0", userInfo);
    }

    @Override
    public long deleteAttachment(String itemId, Map<String, Object> userInfo) {

        // Legacy receives the id both as a one-element list and on its own. v2 deletes the item
        // with a null collection, unlike deleteItem, which passes one.
        return ServerConfig.getServerApiVersion() != 1 ?
                legacyClient.deleteAttachments(
                        new ArrayList<String>() {{
                            add(itemId);
                        }},
                        itemId,
                        userInfo) :
                v2Client.cloudAttachmentAction(itemId, null, "DEL_ITEM", "", userInfo);
    }

    @Override
    public long reportUser(String name, Map<String, Object> userInfo) {
        return ServerConfig.getServerApiVersion() != 1 ? legacyClient.vote(name, "UP_VOTE", userInfo) : -1;
    }

    @Override
    public long checkEmail(String email, Map<String, Object> userInfo) {
        return ServerConfig.getServerApiVersion() != 1 ? legacyClient.checkEmail(email, userInfo) : -1;
    }

    @Override
    public long getAccountInfo(Map<String, Object> userInfo) {
        return ServerConfig.getServerApiVersion() != 1 ? -1 : v2Client.getNotifications(userInfo);
    }

    @Override
    public long getAttachments(ArrayList<String> attachmentIds, Map<String, Object> userInfo) {
        // The emptiness check comes first, so get(0) is never reached on an empty list, and the
        // result is -1 on either version. For ["a","b"] on legacy, the call gets the whole list
        // plus "a". Version 1 always yields -1, and a null list throws.
        return attachmentIds.isEmpty() ? -1 : (ServerConfig.getServerApiVersion() != 1 ? legacyClient.deleteAttachments(attachmentIds, attachmentIds.get(0), userInfo) : -1);
    }

    @Override
    public long getMessageInfo(String sbcode, Map<String, Object> userInfo) {
        // Same as getMessageStatus, with the watch flag true.
        return ServerConfig.getServerApiVersion() != 1 ? legacyClient.getMessageInfo(sbcode, userInfo) : v2Client.watchMessage(sbcode, true, userInfo);
    }

    /**
     * Not part of the overridden contract; only version 1 sends a request, adding item id into
     * collection key.
     */
    public long addItem(String key, String id, Map<String, Object> userInfo) {
        return ServerConfig.getServerApiVersion() != 1 ? -1 : v2Client.cloudAttachmentAction(key, id, "ADD_ITEM", "", userInfo);
    }

    @Override
    public long getUserSettings(Map<String, Object> userInfo) {
        // On v2 this calls checkOnNewsFeed; legacy yields -1.
        return ServerConfig.getServerApiVersion() != 1 ? -1 : v2Client.checkOnNewsFeed(userInfo);
    }

    @Override
    public long getUserChats(String userName, Map<String, Object> userInfo) {
        // The same operation name is used on both clients.
        return ServerConfig.getServerApiVersion() != 1 ? legacyClient.getUserChats(userName, userInfo) : v2Client.getUserChats(userName, userInfo);
    }

    @Override
    public long reportIncident(String imei, String groupId, String senderId, String message, String reportedMessageId, String reportTimestamp, Map<String, Object> userInfo) {
        // Only the legacy path is served; version 1 yields -1.
        return ServerConfig.getServerApiVersion() != 1 ? legacyClient.reportIncident(imei, groupId, senderId, message, reportedMessageId, reportTimestamp, userInfo) : -1;
    }

    /**
     * Not overridden; served only on version 1, with "ADD_COLLECTION" as the action.
     */
    public long addCollection(String collection, Map<String, Object> userInfo) {
        return ServerConfig.getServerApiVersion() != 1 ? -1 : v2Client.cloudCollectionAction(collection, "ADD_COLLECTION", userInfo);
    }

    /**
     * Identical to addCollection except for the "DEL_COLLECTION" action.
     */
    public long deleteCollection(String collection, Map<String, Object> userInfo) {
        return ServerConfig.getServerApiVersion() != 1 ? -1 : v2Client.cloudCollectionAction(collection, "DEL_COLLECTION", userInfo);
    }

    @Override
    public long getAppVersion(Map<String, Object> userInfo) {
        // On v2 this calls checkOnIxnoLin.
        return ServerConfig.getServerApiVersion() != 1 ? legacyClient.getAppVersion(userInfo) : v2Client.checkOnIxnoLin(userInfo);
    }

    @Override
    public long getAvatar(String key, String sbid, boolean isGroup, Map<String, Object> userInfo) {
        // Legacy takes isGroup as an int, 1 for true and 0 for false, together with key; v2 takes
        // the boolean and no key.
        return ServerConfig.getServerApiVersion() != 1 ? legacyClient.getAvatar(key, sbid, isGroup ? 1 : 0, userInfo) : v2Client.getProfilePic(sbid, isGroup, userInfo);
    }

    @Override
    public long sendLocation(String key, String address, String countryCode, String email, Map<String, Object> userInfo) {
        // The legacy path returns -1; only v2 sends the location.
        return ServerConfig.getServerApiVersion() != 1 ? -1 : v2Client.reportUserLocation(key, address, countryCode, email, userInfo);
    }

    @Override
    public long addComment(String age, String key, String id, long position, List<AttachmentRecord> attachments, List<String> userString, SerializableModel userArraList, Map<String, Object> userInfo) {
        // Legacy receives only age, key, id and position. v2 maps the arguments by position into
        // buildRequest: age as recipient, key as groupId, id as message, position as age,
        // userString as imeiList and userArraList as comment.
        return ServerConfig.getServerApiVersion() != 1 ? legacyClient.addComment(age, key, id, position, userInfo) : v2Client.sendEvent(buildRequest(age, key, id, attachments, position, userString, userArraList, userInfo));

    }

    @Override
    public long getAuthToken(String key, String id, Map<String, Object> userInfo) {
        // Only the legacy path is served; version 1 yields -1.
        return ServerConfig.getServerApiVersion() != 1 ? legacyClient.getAuthToken(key, id, userInfo) : -1;
    }

    @Override
    public long setUserKey(String key, String id, Map<String, Object> userInfo) {
        // Legacy receives only id; v2 receives only key.
        return ServerConfig.getServerApiVersion() != 1 ? legacyClient.setUserKey(id, userInfo) : v2Client.resolveNotification(key, userInfo);
    }

    public long deleteItem(String id, String collectionId, Map<String, Object> userInfo) {

        // Same as deleteAttachment, except that v2 passes collectionId in the second slot.
        return ServerConfig.getServerApiVersion() != 1 ?
                legacyClient.deleteAttachments(
                        new ArrayList<String>() {{
                            add(id);
                        }},
                        id,
                        userInfo) :
                v2Client.cloudAttachmentAction(id, collectionId, "DEL_ITEM", "", userInfo);
    }

    public long renameItem(String id, String collectionId, String displayName, Map<String, Object> userInfo) {
        // Legacy downloads the item by id. v2 renames it with displayName in the second slot and
        // collectionId in the fourth, the reverse of deleteItem's placement.
        return ServerConfig.getServerApiVersion() != 1 ? legacyClient.downloadAttachment(id, userInfo) : v2Client.cloudAttachmentAction(id, displayName, "REN_ITEM", collectionId, userInfo);
    }

    @Override
    public long createList(String url, String name, String connectivity, String timestamp, boolean isPublic, Map<String, Object> userInfo) {
        // isPublic reaches only v2, where connectivity is converted by toGroupTypeV2.
        return ServerConfig.getServerApiVersion() != 1 ? legacyClient.createList(url, name, connectivity, timestamp, userInfo) : v2Client.createGroup(url, name, LegacyApiCompat.toGroupTypeV2(connectivity), isPublic, userInfo);
    }

    @Override
    public long getUserCard(String name, Map<String, Object> userInfo) {
        // On v2 the name is sent to listUserContacts.
        return ServerConfig.getServerApiVersion() != 1 ? legacyClient.getUserCard(name, userInfo) : v2Client.listUserContacts(name, userInfo);
    }

    @Override
    public long getAttachmentUrl(String id, Map<String, Object> userInfo) {
        // Legacy revokes a one-element list plus the id; v2 issues "REVOKE_ITEM" with a null
        // second argument.
        return ServerConfig.getServerApiVersion() != 1 ?
                legacyClient.revokeAttachments(
                        new ArrayList<String>() {{
                            add(id);
                        }},
                        id,
                        userInfo) :
                v2Client.cloudAttachmentAction(id, null, "REVOKE_ITEM", "", userInfo);
    }

    @Override
    public long forwardMessage(String groupId, String messageId, Map<String, Object> userInfo) {
        // Legacy takes messageId before groupId; v2 sends only groupId, to deleteMessage2.
        return ServerConfig.getServerApiVersion() != 1 ? legacyClient.forwardMessage(messageId, groupId, userInfo) : v2Client.deleteMessage2(groupId, userInfo);
    }

    @Override
    public long getContacts(Map<String, Object> userInfo) {
        // On v2 this calls getSettings.
        return ServerConfig.getServerApiVersion() != 1 ? legacyClient.getContacts(userInfo) : v2Client.getSettings(userInfo);
    }

    @Override
    public long searchContacts(String email, Map<String, Object> userInfo) {
        // Legacy wraps email between the fixed values 90.0 and 180.0 and two zeros; v2 searches by
        // email alone.
        return ServerConfig.getServerApiVersion() != 1 ? legacyClient.searchContacts(90.0, 180.0, email, 0, 0, userInfo) : v2Client.search(email, userInfo);
    }

    @Override
    public long getComments(String id, Map<String, Object> userInfo) {
        // Counterpart of getMessage, with rating 2 and "DISLIKE".
        return ServerConfig.getServerApiVersion() != 1 ? legacyClient.rateMessage(id, 2, userInfo) : v2Client.likeMessage(id, "DISLIKE", userInfo);
    }

    @Override
    public long getGroupInfo(String groupId, Map<String, Object> userInfo) {
        // Only the legacy path is served; version 1 yields -1.
        return ServerConfig.getServerApiVersion() != 1 ? legacyClient.getGroupInfo(groupId, userInfo) : -1;
    }

    @Override
    public long changeGroupRule(String blocker, String blockee, Map<String, Object> userInfo) {
        // Legacy receives only blocker; v2 requests the contact with flag true and blockee.
        // getReadReceipts uses false and null.
        return ServerConfig.getServerApiVersion() != 1 ? legacyClient.changeGroupRule(blocker, userInfo) : v2Client.requestContact(blocker, true, blockee, userInfo);
    }

    @Override
    public long getGroupMessages(String groupId, Map<String, Object> userInfo) {
        // Only the legacy path is served; version 1 yields -1.
        return ServerConfig.getServerApiVersion() != 1 ? legacyClient.getGroupMessages(groupId, userInfo) : -1;
    }

    @Override
    public List<Long> getContactsStatus(ArrayList<String> arrayList, ArrayList<String> remove, String contact, Map<String, Object> userInfo) {
        // The list always has one id on legacy and one id per input element on v2, in input order,
        // so ["a","b","c"] yields three ids and an empty input yields an empty list.
        List<Long> l = new ArrayList<>();
        if (ServerConfig.getServerApiVersion() != 1) {
            l.add(legacyClient.getContactsStatus(arrayList, remove, contact, userInfo));
        } else {
            // Each element is invited separately with the same contact; remove is used only by the
            // legacy call, and a null arrayList throws here.
            for (String sSbId : arrayList) {
                l.add(v2Client.inviteUserToGroup(sSbId, contact, userInfo));
            }
        }
        return l;
    }

    @Override
    public long getReadReceipts(String userId, Map<String, Object> userInfo) {
        // Calls requestContact with flag false and a null third argument.
        return ServerConfig.getServerApiVersion() != 1 ? legacyClient.getReadReceipts(userId, userInfo) : v2Client.requestContact(userId, false, null, userInfo);
    }

    @Override
    public long sendMessage(String attachment, String key, String id, long displayName, Map<String, Object> userInfo) {
        // Legacy takes key before attachment and inserts two 0.0 values and a null around
        // displayName; v2 forwards all four values in their given order.
        return ServerConfig.getServerApiVersion() != 1 ? legacyClient.sendMessage(key, attachment, id, 0.0, 0.0, displayName, null, userInfo) : v2Client.forwardMessage(attachment, key, id, displayName, userInfo);

    }

    @Override
    public long getUserOnlineState(String userId, Map<String, Object> userInfo) {
        // On v2 the userId is sent to joinGroup.
        return ServerConfig.getServerApiVersion() != 1 ? legacyClient.getUserOnlineState(userId, userInfo) : v2Client.joinGroup(userId, userInfo);
    }

    @Override
    public long sendRichMessage(String recipient, String groupId, String message, ArrayList<AttachmentRecord> attachments, long age, List<String> imeiList, SerializableModel commentMessage, Map<String, Object> userInfo) {
        // Legacy receives the fixed "G", an empty list, and neither imeiList nor commentMessage;
        // v2 wraps every argument in a SendMessage event.
        return ServerConfig.getServerApiVersion() != 1 ? legacyClient.sendRichMessage(recipient, groupId, "G", message, attachments, new ArrayList<>(), age, userInfo) : v2Client.sendEvent(buildRequestV2(recipient, groupId, message, attachments, age, imeiList, commentMessage, userInfo));
    }

    @Override
    public long getServerTime(Map<String, Object> userInfo) {
        // Only version 1 sends a request, to freeChannel.
        return ServerConfig.getServerApiVersion() != 1 ? -1 : v2Client.freeChannel(userInfo);
    }

    @Override
    public long getOnlineStatus(String userId, Map<String, Object> userInfo) {
        // On v2 the userId is sent to leaveGroup.
        return ServerConfig.getServerApiVersion() != 1 ? legacyClient.getOnlineStatus(userId, userInfo) : v2Client.leaveGroup(userId, userInfo);
    }

    @Override
    public long sendGroupMessage(String senderId, String content, String timestamp, ArrayList<AttachmentRecord> attachments, long groupId, List<String> imeiList, SerializableModel commentMessage, Map<String, Object> userInfo) {
        // The v2 builder is positional, so senderId becomes recipient, content becomes groupId,
        // timestamp becomes message and the long groupId becomes age.
        return ServerConfig.getServerApiVersion() != 1 ? legacyClient.sendGroupMessage(senderId, content, timestamp, attachments, new ArrayList<>(), groupId, userInfo) : v2Client.sendEvent(buildRequestV2(senderId, content, timestamp, attachments, groupId, imeiList, commentMessage, userInfo));
    }

    @Override
    public long getChatMessages(String currentUserId, String groupId, int maxMessages, Map<String, Object> userInfo) {
        // Returns -1 on every version without contacting either client.
        return -1;
    }

    /**
     * Builds the v2 send event; the constructor receives an empty list in its third slot, and
     * attachments go into userInfo instead.
     */
    private SendMessage buildRequestV2(String recipient, String groupId, String message, ArrayList<AttachmentRecord> attachments, long age, List<String> imeiList, SerializableModel commentMessage, Map<String, Object> userInfo) {
        // The initializer block runs after the constructor and calls setUserInfo before
        // setUserInfoValue.
        return new SendMessage(recipient, groupId, new ArrayList<>(), message, age, imeiList, commentMessage) {{
            setUserInfo(userInfo);
            // A null or empty attachment list adds no "attachments" entry.
            if (attachments != null && attachments.size() > 0) {
                setUserInfoValue("attachments", new ArrayList<String>() {{
                    for (AttachmentRecord o : attachments) {
                        try {
                            // Each attachment is serialized into its own new JsonBuffer. A record
                            // whose serialization throws is printed and skipped, so three records
                            // with one failure yield two strings.
                            add(o.serialize(new JsonBuffer()));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }});
            }
        }};
    }

    private CommentMessageEvent buildRequest(String recipient, String groupId, String message, List<AttachmentRecord> attachments, long age, List<String> imeiList, SerializableModel commentMessage, Map<String, Object> userInfo) {
        // Same construction as buildRequestV2, but it produces a CommentMessageEvent for
        // addComment and accepts any List of attachments.
        return new CommentMessageEvent(recipient, groupId, new ArrayList<>(), message, age, imeiList, commentMessage) {{
            setUserInfo(userInfo);
            if (attachments != null && attachments.size() > 0) {
                setUserInfoValue("attachments", new ArrayList<String>() {{
                    for (AttachmentRecord o : attachments) {
                        try {
                            add(o.serialize(new JsonBuffer()));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }});
            }

        }};
    }

}
