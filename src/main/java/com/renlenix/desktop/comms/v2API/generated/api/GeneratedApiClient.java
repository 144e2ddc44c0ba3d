package com.renlenix.desktop.comms.v2API.generated.api;

import app.messages.FileInfo;
import app.messages.MediaDetails;
import app.messages.NamedDetail;

import com.renlenix.desktop.comms.base.ConfigurableEvent;
import com.renlenix.desktop.comms.base.SerializableModel;
import com.renlenix.desktop.comms.generated.api.AbstractApiClient;
import com.renlenix.desktop.comms.v2API.generated.events.*;
import com.renlenix.desktop.utils.Logger2;

import java.util.List;
import java.util.HashMap;
import java.util.Map;

/**
 * Builds the v2 request events, one call per request type, and hands each to sendEvent. The call
 * without a map sends no user info. As in the v1 builders it extends, every event is an anonymous
 * subclass whose initializer attaches the user info.
 */
public abstract class GeneratedApiClient extends AbstractApiClient implements ServiceApi {
    private Logger2 log2 = Logger2.forClass(GeneratedApiClient.class);

    public abstract long sendEvent(ConfigurableEvent event);

    /**
     * The callbacks are not used here: the result arrives on the bus like that of any other event.
     */
    public long sendEvent(ConfigurableEvent event, OkCallback completionOk, ErrorCallback completionError) {
        return sendEvent(event);
    }

    /** Completion of a sent event that succeeded. */
    public interface OkCallback {
    }

    /** Completion of a sent event that failed. */
    public interface ErrorCallback {
    }

    @Override
    public long acceptInvitation(final String email, final String name, final String lastName, final String oldPassword, final String newPassword, final String about) {
        return acceptInvitation(email, name, lastName, oldPassword, newPassword, about, (Map<String, Object>) null);
    }

    @Override
    public long acceptInvitation(final String email, final String name, final String lastName, final String oldPassword, final String newPassword, final String about, final Map<String, Object> userInfo) {
        log2.info("AcceptInvitationCommand - ");
        return sendEvent(new AcceptInvitationCommand(email, name, lastName, oldPassword, newPassword, about) {
            {
                setUserInfo(userInfo);
            }
        });
    }

    @Override
    public long ack() {
        return ack((Map<String, Object>) null);
    }

    @Override
    public long ack(final Map<String, Object> userInfo) {
        log2.info("AckMessage - ");
        return sendEvent(new AckMessage() {
            {
                setUserInfo(userInfo);
            }
        });
    }

    @Override
    public long activateChannel(final String channelId, final String user, final String serverIp, final int serverPort, final String type, final String version, final String sinceDate, final String language, final String token, final String activationCode, final boolean activationFlag, final String legacyChannelId, final String clientIp, final String deviceDescription, final String twoFactorAuthCode, final String voipToken) {
        return activateChannel(channelId, user, serverIp, serverPort, type, version, sinceDate, language, token, activationCode, activationFlag, legacyChannelId, clientIp, deviceDescription, twoFactorAuthCode, voipToken, (Map<String, Object>) null);
    }

    @Override
    public long activateChannel(final String channelId, final String user, final String serverIp, final int serverPort, final String type, final String version, final String sinceDate, final String language, final String token, final String activationCode, final boolean activationFlag, final String legacyChannelId, final String clientIp, final String deviceDescription, final String twoFactorAuthCode, final String voipToken, final Map<String, Object> userInfo) {
        log2.info("ActivateChannel - ");
        return sendEvent(new ActivateChannel(channelId, user, serverIp, serverPort, type, version, sinceDate, language, token, activationCode, activationFlag, legacyChannelId, clientIp, deviceDescription, twoFactorAuthCode, voipToken) {
            {
                setUserInfo(userInfo);
            }
        });
    }

    @Override
    public long activateQrAuthToken(final String token) {
        return activateQrAuthToken(token, (Map<String, Object>) null);
    }

    @Override
    public long activateQrAuthToken(final String token, final Map<String, Object> userInfo) {
        log2.info("ActivateQrAuthTokenEvent - ");
        return sendEvent(new ActivateQrAuthTokenEvent(token) {
            {
                setUserInfo(userInfo);
            }
        });
    }

    @Override
    public long addLaceMarker(final String sbcode, final String identifier, final String name, final String collection, final String markerId, final String latitude, final String longitude) {
        return addLaceMarker(sbcode, identifier, name, collection, markerId, latitude, longitude, (Map<String, Object>) null);
    }

    @Override
    public long addLaceMarker(final String sbcode, final String identifier, final String name, final String collection, final String markerId, final String latitude, final String longitude, final Map<String, Object> userInfo) {
        log2.info("AddLaceMarkerRequest - ");
        return sendEvent(new AddLaceMarkerRequest(sbcode, identifier, name, collection, markerId, latitude, longitude) {
            {
                setUserInfo(userInfo);
            }
        });
    }

    @Override
    public long blockUser(final String user, final boolean block) {
        return blockUser(user, block, (Map<String, Object>) null);
    }

    @Override
    public long blockUser(final String user, final boolean block, final Map<String, Object> userInfo) {
        log2.info("BlockUserRequest - ");
        return sendEvent(new BlockUserRequest(user, block) {
            {
                setUserInfo(userInfo);
            }
        });
    }

    @Override
    public long callRing(final String receiver) {
        return callRing(receiver, (Map<String, Object>) null);
    }

    @Override
    public long callRing(final String receiver, final Map<String, Object> userInfo) {
        log2.info("CallRingRequest - ");
        return sendEvent(new CallRingRequest(receiver) {
            {
                setUserInfo(userInfo);
            }
        });
    }

    @Override
    public long callUpdateStatus(final String callId, final String status) {
        return callUpdateStatus(callId, status, (Map<String, Object>) null);
    }

    @Override
    public long callUpdateStatus(final String callId, final String status, final Map<String, Object> userInfo) {
        log2.info("CallUpdateStatusRequest - ");
        return sendEvent(new CallUpdateStatusRequest(callId, status) {
            {
                setUserInfo(userInfo);
            }
        });
    }

    @Override
    public long checkOnIxnoLin() {
        return checkOnIxnoLin((Map<String, Object>) null);
    }

    @Override
    public long checkOnIxnoLin(final Map<String, Object> userInfo) {
        log2.info("CheckOnIxnoLin - ");
        return sendEvent(new CheckOnIxnoLin() {
            {
                setUserInfo(userInfo);
            }
        });
    }

    @Override
    public long checkOnNewsFeed() {
        return checkOnNewsFeed((Map<String, Object>) null);
    }

    @Override
    public long checkOnNewsFeed(final Map<String, Object> userInfo) {
        log2.info("CheckOnNewsFeedRequest - ");
        return sendEvent(new CheckOnNewsFeedRequest() {
            {
                setUserInfo(userInfo);
            }
        });
    }

    @Override
    public long checkOnPhoneLog() {
        return checkOnPhoneLog((Map<String, Object>) null);
    }

    @Override
    public long checkOnPhoneLog(final Map<String, Object> userInfo) {
        log2.info("CheckOnPhoneLogCommand - ");
        return sendEvent(new CheckOnPhoneLogCommand() {
            {
                setUserInfo(userInfo);
            }
        });
    }

    @Override
    public long cloudAttachmentAction(final String attachment, final String collection, final String action, final String newName) {
        return cloudAttachmentAction(attachment, collection, action, newName, (Map<String, Object>) null);
    }

    @Override
    public long cloudAttachmentAction(final String attachment, final String collection, final String action, final String newName, final Map<String, Object> userInfo) {
        log2.info("CloudAttachmentActionRequest - ");
        return sendEvent(new CloudAttachmentActionRequest(attachment, collection, action, newName) {
            {
                setUserInfo(userInfo);
            }
        });
    }

    @Override
    public long cloudCollectionAction(final String collection, final String action) {
        return cloudCollectionAction(collection, action, (Map<String, Object>) null);
    }

    @Override
    public long cloudCollectionAction(final String collection, final String action, final Map<String, Object> userInfo) {
        log2.info("CloudCollectionAction - ");
        return sendEvent(new CloudCollectionAction(collection, action) {
            {
                setUserInfo(userInfo);
            }
        });
    }

    @Override
    public long commentMessage(final String messageId, final String text, final List<String> attachments, final String uniqueId, final long date, final List<String> mentionIds, final SerializableModel metadata) {
        return commentMessage(messageId, text, attachments, uniqueId, date, mentionIds, metadata, (Map<String, Object>) null);
    }

    @Override
    public long commentMessage(final String messageId, final String text, final List<String> attachments, final String uniqueId, final long date, final List<String> mentionIds, final SerializableModel metadata, final Map<String, Object> userInfo) {
        log2.info("CommentMessageEvent - ");
        return sendEvent(new CommentMessageEvent(messageId, text, attachments, uniqueId, date, mentionIds, metadata) {
            {
                setUserInfo(userInfo);
            }
        });
    }

    @Override
    public long createGroup(final String name, final String description, final String type, final boolean isPublic) {
        return createGroup(name, description, type, isPublic, (Map<String, Object>) null);
    }

    @Override
    public long createGroup(final String name, final String description, final String type, final boolean isPublic, final Map<String, Object> userInfo) {
        log2.info("CreateGroupRequest - ");
        return sendEvent(new CreateGroupRequest(name, description, type, isPublic) {
            {
                setUserInfo(userInfo);
            }
        });
    }

    @Override
    public long createMeetWebRoom(final String name, final String description, final String ttl, final String locator) {
        return createMeetWebRoom(name, description, ttl, locator, (Map<String, Object>) null);
    }

    @Override
    public long createMeetWebRoom(final String name, final String description, final String ttl, final String locator, final Map<String, Object> userInfo) {
        log2.info("CreateMeetWebRoomRequest - ");
        return sendEvent(new CreateMeetWebRoomRequest(name, description, ttl, locator) {
            {
                setUserInfo(userInfo);
            }
        });
    }

    @Override
    public long deleteMessage(final String message) {
        return deleteMessage(message, (Map<String, Object>) null);
    }

    @Override
    public long deleteMessage(final String message, final Map<String, Object> userInfo) {
        log2.info("DeleteMessageRequest - ");
        return sendEvent(new DeleteMessageRequest(message) {
            {
                setUserInfo(userInfo);
            }
        });
    }

    @Override
    public long fetchMultiConferenceData(final String in_token) {
        return fetchMultiConferenceData(in_token, (Map<String, Object>) null);
    }

    @Override
    public long fetchMultiConferenceData(final String in_token, final Map<String, Object> userInfo) {
        log2.info("FetchMultiConferenceDataRequest - ");
        return sendEvent(new FetchMultiConferenceDataRequest(in_token) {
            {
                setUserInfo(userInfo);
            }
        });
    }

    @Override
    public long forwardMessage(final String sbcode, final String message, final String uniqueId, final long date) {
        return forwardMessage(sbcode, message, uniqueId, date, (Map<String, Object>) null);
    }

    @Override
    public long forwardMessage(final String sbcode, final String message, final String uniqueId, final long date, final Map<String, Object> userInfo) {
        log2.info("ForwardMessageRequest - ");
        return sendEvent(new ForwardMessageRequest(sbcode, message, uniqueId, date) {
            {
                setUserInfo(userInfo);
            }
        });
    }

    @Override
    public long freeChannel() {
        return freeChannel((Map<String, Object>) null);
    }

    @Override
    public long freeChannel(final Map<String, Object> userInfo) {
        log2.info("FreeChannel - ");
        return sendEvent(new FreeChannel() {
            {
                setUserInfo(userInfo);
            }
        });
    }

    @Override
    public long geoFromAddress(final String address, final String language, final String bounds) {
        return geoFromAddress(address, language, bounds, (Map<String, Object>) null);
    }

    @Override
    public long geoFromAddress(final String address, final String language, final String bounds, final Map<String, Object> userInfo) {
        log2.info("GeoFromAddressCommand - ");
        return sendEvent(new GeoFromAddressCommand(address, language, bounds) {
            {
                setUserInfo(userInfo);
            }
        });
    }

    @Override
    public long geoFromCoordinates(final String latitude, final String longitude, final String language) {
        return geoFromCoordinates(latitude, longitude, language, (Map<String, Object>) null);
    }

    @Override
    public long geoFromCoordinates(final String latitude, final String longitude, final String language, final Map<String, Object> userInfo) {
        log2.info("GeoFromCoordinatesRequest - ");
        return sendEvent(new GeoFromCoordinatesRequest(latitude, longitude, language) {
            {
                setUserInfo(userInfo);
            }
        });
    }

    @Override
    public long getAgenda(final Map<String,String> contactsHashes, final Map<String,String> groupsHashes) {
        return getAgenda(contactsHashes, groupsHashes, (Map<String, Object>) null);
    }

    @Override
    public long getAgenda(final Map<String,String> contactsHashes, final Map<String,String> groupsHashes, final Map<String, Object> userInfo) {
        log2.info("GetAgenda - ");
        // No hashes (the service's agenda refresh) ask for the whole agenda: empty maps.
        return sendEvent(new GetAgenda(contactsHashes != null ? contactsHashes : new HashMap<String, String>(),
                groupsHashes != null ? groupsHashes : new HashMap<String, String>()) {
            {
                setUserInfo(userInfo);
            }
        });
    }

    @Override
    public long getAuthToken(final String company, final String email, final String name, final String lastName, final String eMMToken) {
        return getAuthToken(company, email, name, lastName, eMMToken, (Map<String, Object>) null);
    }

    @Override
    public long getAuthToken(final String company, final String email, final String name, final String lastName, final String eMMToken, final Map<String, Object> userInfo) {
        log2.info("GetAuthToken - ");
        return sendEvent(new GetAuthToken(company, email, name, lastName, eMMToken) {
            {
                setUserInfo(userInfo);
            }
        });
    }

    @Override
    public long getCompanyPolicy() {
        return getCompanyPolicy((Map<String, Object>) null);
    }

    @Override
    public long getCompanyPolicy(final Map<String, Object> userInfo) {
        log2.info("GetCompanyPolicyEvent - ");
        return sendEvent(new GetCompanyPolicyEvent() {
            {
                setUserInfo(userInfo);
            }
        });
    }

    @Override
    public long getCompanyTags() {
        return getCompanyTags((Map<String, Object>) null);
    }

    @Override
    public long getCompanyTags(final Map<String, Object> userInfo) {
        log2.info("GetCompanyTagsRequest - ");
        return sendEvent(new GetCompanyTagsRequest() {
            {
                setUserInfo(userInfo);
            }
        });
    }

    @Override
    public long getContactChatAudit(final String user) {
        return getContactChatAudit(user, (Map<String, Object>) null);
    }

    @Override
    public long getContactChatAudit(final String user, final Map<String, Object> userInfo) {
        log2.info("GetContactChatAuditRequest - ");
        return sendEvent(new GetContactChatAuditRequest(user) {
            {
                setUserInfo(userInfo);
            }
        });
    }

    @Override
    public long getLinkPreview(final String url) {
        return getLinkPreview(url, (Map<String, Object>) null);
    }

    @Override
    public long getLinkPreview(final String url, final Map<String, Object> userInfo) {
        log2.info("GetLinkPreviewRequest - ");
        return sendEvent(new GetLinkPreviewRequest(url) {
            {
                setUserInfo(userInfo);
            }
        });
    }

    @Override
    public long getMentionables(final String sbcode) {
        return getMentionables(sbcode, (Map<String, Object>) null);
    }

    @Override
    public long getMentionables(final String sbcode, final Map<String, Object> userInfo) {
        log2.info("GetMentionablesRequest - ");
        return sendEvent(new GetMentionablesRequest(sbcode) {
            {
                setUserInfo(userInfo);
            }
        });
    }

    @Override
    public long getMessage(final String message) {
        return getMessage(message, (Map<String, Object>) null);
    }

    @Override
    public long getMessage(final String message, final Map<String, Object> userInfo) {
        log2.info("MessageResponse - ");
        return sendEvent(new MessageResponse(message) {
            {
                setUserInfo(userInfo);
            }
        });
    }

    @Override
    public long getMessageAudit(final String message) {
        return getMessageAudit(message, (Map<String, Object>) null);
    }

    @Override
    public long getMessageAudit(final String message, final Map<String, Object> userInfo) {
        log2.info("MessageAuditResponse - ");
        return sendEvent(new MessageAuditResponse(message) {
            {
                setUserInfo(userInfo);
            }
        });
    }

    @Override
    public long getMessageReactions(final String message) {
        return getMessageReactions(message, (Map<String, Object>) null);
    }

    @Override
    public long getMessageReactions(final String message, final Map<String, Object> userInfo) {
        log2.info("GetMessageReactionsRequest - ");
        return sendEvent(new GetMessageReactionsRequest(message) {
            {
                setUserInfo(userInfo);
            }
        });
    }

    @Override
    public long getMessageWatchers(final String message) {
        return getMessageWatchers(message, (Map<String, Object>) null);
    }

    @Override
    public long getMessageWatchers(final String message, final Map<String, Object> userInfo) {
        log2.info("GetMessageWatchers - ");
        return sendEvent(new GetMessageWatchers(message) {
            {
                setUserInfo(userInfo);
            }
        });
    }

    @Override
    public long getMultiConferenceDetails(final String locator) {
        return getMultiConferenceDetails(locator, (Map<String, Object>) null);
    }

    @Override
    public long getMultiConferenceDetails(final String locator, final Map<String, Object> userInfo) {
        log2.info("GetMultiConferenceDetailsCommand - ");
        return sendEvent(new GetMultiConferenceDetailsCommand(locator) {
            {
                setUserInfo(userInfo);
            }
        });
    }

    @Override
    public long getMultiConferenceToken(final String sbCode) {
        return getMultiConferenceToken(sbCode, (Map<String, Object>) null);
    }

    @Override
    public long getMultiConferenceToken(final String sbCode, final Map<String, Object> userInfo) {
        log2.info("GetMultiConferenceTokenRequest - ");
        return sendEvent(new GetMultiConferenceTokenRequest(sbCode) {
            {
                setUserInfo(userInfo);
            }
        });
    }

    @Override
    public long getMultipleS3Credentials(final List<FileInfo> objects) {
        return getMultipleS3Credentials(objects, (Map<String, Object>) null);
    }

    @Override
    public long getMultipleS3Credentials(final List<FileInfo> objects, final Map<String, Object> userInfo) {
        log2.info("GetMultipleS3Credentials - ");
        return sendEvent(new GetMultipleS3Credentials(objects) {
            {
                setUserInfo(userInfo);
            }
        });
    }

    @Override
    public long getNewsFeed(final String fromTimestamp) {
        return getNewsFeed(fromTimestamp, (Map<String, Object>) null);
    }

    @Override
    public long getNewsFeed(final String fromTimestamp, final Map<String, Object> userInfo) {
        log2.info("GetNewsFeed - ");
        return sendEvent(new GetNewsFeed(fromTimestamp) {
            {
                setUserInfo(userInfo);
            }
        });
    }

    @Override
    public long getNotifications() {
        return getNotifications((Map<String, Object>) null);
    }

    @Override
    public long getNotifications(final Map<String, Object> userInfo) {
        log2.info("GetNotificationsEvent - ");
        return sendEvent(new GetNotificationsEvent() {
            {
                setUserInfo(userInfo);
            }
        });
    }

    @Override
    public long getPhoneCall(final String callId) {
        return getPhoneCall(callId, (Map<String, Object>) null);
    }

    @Override
    public long getPhoneCall(final String callId, final Map<String, Object> userInfo) {
        log2.info("GetPhoneCallRequest - ");
        return sendEvent(new GetPhoneCallRequest(callId) {
            {
                setUserInfo(userInfo);
            }
        });
    }

    @Override
    public long getPhoneLog() {
        return getPhoneLog((Map<String, Object>) null);
    }

    @Override
    public long getPhoneLog(final Map<String, Object> userInfo) {
        log2.info("GetPhoneLogRequest - ");
        return sendEvent(new GetPhoneLogRequest() {
            {
                setUserInfo(userInfo);
            }
        });
    }

    @Override
    public long getProfile(final String sbcode) {
        return getProfile(sbcode, (Map<String, Object>) null);
    }

    @Override
    public long getProfile(final String sbcode, final Map<String, Object> userInfo) {
        log2.info("GetProfileRequest - ");
        return sendEvent(new GetProfileRequest(sbcode) {
            {
                setUserInfo(userInfo);
            }
        });
    }

    @Override
    public long getProfilePic(final String profilePicId, final boolean largeVersion) {
        return getProfilePic(profilePicId, largeVersion, (Map<String, Object>) null);
    }

    @Override
    public long getProfilePic(final String profilePicId, final boolean largeVersion, final Map<String, Object> userInfo) {
        log2.info("GetProfilePicRequest - ");
        return sendEvent(new GetProfilePicRequest(profilePicId, largeVersion) {
            {
                setUserInfo(userInfo);
            }
        });
    }

    @Override
    public long getS3Credentials(final int size, final String mimeType, final String md5) {
        return getS3Credentials(size, mimeType, md5, (Map<String, Object>) null);
    }

    @Override
    public long getS3Credentials(final int size, final String mimeType, final String md5, final Map<String, Object> userInfo) {
        log2.info("S3CredentialsResponse - ");
        return sendEvent(new S3CredentialsResponse(size, mimeType, md5) {
            {
                setUserInfo(userInfo);
            }
        });
    }

    @Override
    public long getSecurityToken() {
        return getSecurityToken((Map<String, Object>) null);
    }

    @Override
    public long getSecurityToken(final Map<String, Object> userInfo) {
        log2.info("GetSecurityTokenRequest - ");
        return sendEvent(new GetSecurityTokenRequest() {
            {
                setUserInfo(userInfo);
            }
        });
    }

    @Override
    public long getSessionKey(final String userEmail, final String challenge, final String initVector, final String cryptoCaps) {
        return getSessionKey(userEmail, challenge, initVector, cryptoCaps, (Map<String, Object>) null);
    }

    @Override
    public long getSessionKey(final String userEmail, final String challenge, final String initVector, final String cryptoCaps, final Map<String, Object> userInfo) {
        log2.info("GetSessionKeyRequest - ");
        return sendEvent(new GetSessionKeyRequest(userEmail, challenge, initVector, cryptoCaps) {
            {
                setUserInfo(userInfo);
            }
        });
    }

    @Override
    public long getSettings() {
        return getSettings((Map<String, Object>) null);
    }

    @Override
    public long getSettings(final Map<String, Object> userInfo) {
        log2.info("GetSettings - ");
        return sendEvent(new GetSettings() {
            {
                setUserInfo(userInfo);
            }
        });
    }

    @Override
    public long getTopology(final String emailHash) {
        return getTopology(emailHash, (Map<String, Object>) null);
    }

    @Override
    public long getTopology(final String emailHash, final Map<String, Object> userInfo) {
        log2.info("GetTopologyCommand - ");
        return sendEvent(new GetTopologyCommand(emailHash) {
            {
                setUserInfo(userInfo);
            }
        });
    }

    @Override
    public long getTrackerAgenda(final String gpsTracker) {
        return getTrackerAgenda(gpsTracker, (Map<String, Object>) null);
    }

    @Override
    public long getTrackerAgenda(final String gpsTracker, final Map<String, Object> userInfo) {
        log2.info("GetTrackerAgendaRequest - ");
        return sendEvent(new GetTrackerAgendaRequest(gpsTracker) {
            {
                setUserInfo(userInfo);
            }
        });
    }

    @Override
    public long getTrackerLocation(final String gpsTracker) {
        return getTrackerLocation(gpsTracker, (Map<String, Object>) null);
    }

    @Override
    public long getTrackerLocation(final String gpsTracker, final Map<String, Object> userInfo) {
        log2.info("GetTrackerLocation - ");
        return sendEvent(new GetTrackerLocation(gpsTracker) {
            {
                setUserInfo(userInfo);
            }
        });
    }

    @Override
    public long getUserCTK(final String email, final String challenge, final String iv, final String authToken, final boolean redirectable, final String version) {
        return getUserCTK(email, challenge, iv, authToken, redirectable, version, (Map<String, Object>) null);
    }

    @Override
    public long getUserCTK(final String email, final String challenge, final String iv, final String authToken, final boolean redirectable, final String version, final Map<String, Object> userInfo) {
        log2.info("GetUserCtk - ");
        return sendEvent(new GetUserCtk(email, challenge, iv, authToken, redirectable, version) {
            {
                setUserInfo(userInfo);
            }
        });
    }

    @Override
    public long getUserLlTrace(final String lace, final String user, final int limit, final long from, final String to) {
        return getUserLlTrace(lace, user, limit, from, to, (Map<String, Object>) null);
    }

    @Override
    public long getUserLlTrace(final String lace, final String user, final int limit, final long from, final String to, final Map<String, Object> userInfo) {
        log2.info("GetUserLlTraceEvent - ");
        return sendEvent(new GetUserLlTraceEvent(lace, user, limit, from, to) {
            {
                setUserInfo(userInfo);
            }
        });
    }

    @Override
    public long getUserTk(final String email) {
        return getUserTk(email, (Map<String, Object>) null);
    }

    @Override
    public long getUserTk(final String email, final Map<String, Object> userInfo) {
        log2.info("GetUserTokenRequest - ");
        return sendEvent(new GetUserTokenRequest(email) {
            {
                setUserInfo(userInfo);
            }
        });
    }

    @Override
    public long getUsersLl(final String sbcode, final String latitude, final String longitude, final int radius, final int limit) {
        return getUsersLl(sbcode, latitude, longitude, radius, limit, (Map<String, Object>) null);
    }

    @Override
    public long getUsersLl(final String sbcode, final String latitude, final String longitude, final int radius, final int limit, final Map<String, Object> userInfo) {
        log2.info("GetUsersLocationRequest - ");
        return sendEvent(new GetUsersLocationRequest(sbcode, latitude, longitude, radius, limit) {
            {
                setUserInfo(userInfo);
            }
        });
    }

    @Override
    public long giveAccessToLl(final String sbcode, final int ttl, final boolean mode, final String latitude, final String longitude, final boolean notify) {
        return giveAccessToLl(sbcode, ttl, mode, latitude, longitude, notify, (Map<String, Object>) null);
    }

    @Override
    public long giveAccessToLl(final String sbcode, final int ttl, final boolean mode, final String latitude, final String longitude, final boolean notify, final Map<String, Object> userInfo) {
        log2.info("GiveAccessRequest - ");
        return sendEvent(new GiveAccessRequest(sbcode, ttl, mode, latitude, longitude, notify) {
            {
                setUserInfo(userInfo);
            }
        });
    }

    @Override
    public long goOldOrNew(final String email) {
        return goOldOrNew(email, (Map<String, Object>) null);
    }

    @Override
    public long goOldOrNew(final String email, final Map<String, Object> userInfo) {
        log2.info("GoOldOrNewRequest - ");
        return sendEvent(new GoOldOrNewRequest(email) {
            {
                setUserInfo(userInfo);
            }
        });
    }

    @Override
    public long inviteUserToGroup(final String in_user, final String in_group) {
        return inviteUserToGroup(in_user, in_group, (Map<String, Object>) null);
    }

    @Override
    public long inviteUserToGroup(final String in_user, final String in_group, final Map<String, Object> userInfo) {
        log2.info("InviteUserToGroupRequest - ");
        return sendEvent(new InviteUserToGroupRequest(in_user, in_group) {
            {
                setUserInfo(userInfo);
            }
        });
    }

    @Override
    public long joinGroup(final String group) {
        return joinGroup(group, (Map<String, Object>) null);
    }

    @Override
    public long joinGroup(final String group, final Map<String, Object> userInfo) {
        log2.info("JoinGroupRequest - ");
        return sendEvent(new JoinGroupRequest(group) {
            {
                setUserInfo(userInfo);
            }
        });
    }

    @Override
    public long keepAlive() {
        return keepAlive((Map<String, Object>) null);
    }

    @Override
    public long keepAlive(final Map<String, Object> userInfo) {
        log2.info("KeepAlive - ");
        return sendEvent(new KeepAlive() {
            {
                setUserInfo(userInfo);
            }
        });
    }

    @Override
    public long leaveGroup(final String group) {
        return leaveGroup(group, (Map<String, Object>) null);
    }

    @Override
    public long leaveGroup(final String group, final Map<String, Object> userInfo) {
        log2.info("LeaveGroupCommand - ");
        return sendEvent(new LeaveGroupCommand(group) {
            {
                setUserInfo(userInfo);
            }
        });
    }

    @Override
    public long likeMessage(final String message, final String value) {
        return likeMessage(message, value, (Map<String, Object>) null);
    }

    @Override
    public long likeMessage(final String message, final String value, final Map<String, Object> userInfo) {
        log2.info("LikeMessageRequest - ");
        return sendEvent(new LikeMessageRequest(message, value) {
            {
                setUserInfo(userInfo);
            }
        });
    }

    @Override
    public long listGroupAdmins(final String group) {
        return listGroupAdmins(group, (Map<String, Object>) null);
    }

    @Override
    public long listGroupAdmins(final String group, final Map<String, Object> userInfo) {
        log2.info("ListGroupAdmins - ");
        return sendEvent(new ListGroupAdmins(group) {
            {
                setUserInfo(userInfo);
            }
        });
    }

    @Override
    public long listGroupBanned(final String group) {
        return listGroupBanned(group, (Map<String, Object>) null);
    }

    @Override
    public long listGroupBanned(final String group, final Map<String, Object> userInfo) {
        log2.info("ListGroupBanned - ");
        return sendEvent(new ListGroupBanned(group) {
            {
                setUserInfo(userInfo);
            }
        });
    }

    @Override
    public long listGroupMembers(final String group) {
        return listGroupMembers(group, (Map<String, Object>) null);
    }

    @Override
    public long listGroupMembers(final String group, final Map<String, Object> userInfo) {
        log2.info("ListGroupMembersEvent - ");
        return sendEvent(new ListGroupMembersEvent(group) {
            {
                setUserInfo(userInfo);
            }
        });
    }

    @Override
    public long listUserContacts(final String user) {
        return listUserContacts(user, (Map<String, Object>) null);
    }

    @Override
    public long listUserContacts(final String user, final Map<String, Object> userInfo) {
        log2.info("ListUserContactsRequest - ");
        return sendEvent(new ListUserContactsRequest(user) {
            {
                setUserInfo(userInfo);
            }
        });
    }

    @Override
    public long makeGroupAdmin(final String user, final String group, final boolean admin) {
        return makeGroupAdmin(user, group, admin, (Map<String, Object>) null);
    }

    @Override
    public long makeGroupAdmin(final String user, final String group, final boolean admin, final Map<String, Object> userInfo) {
        log2.info("MakeGroupAdminRequest - ");
        return sendEvent(new MakeGroupAdminRequest(user, group, admin) {
            {
                setUserInfo(userInfo);
            }
        });
    }

    @Override
    public long markChatAsOpen(final String sbcode, final String offset) {
        return markChatAsOpen(sbcode, offset, (Map<String, Object>) null);
    }

    @Override
    public long markChatAsOpen(final String sbcode, final String offset, final Map<String, Object> userInfo) {
        log2.info("MarkChatAsOpenRequest - ");
        return sendEvent(new MarkChatAsOpenRequest(sbcode, offset) {
            {
                setUserInfo(userInfo);
            }
        });
    }

    @Override
    public long markMessageAs(final List<String> messageIds, final List<String> actions, final List<String> offsets) {
        return markMessageAs(messageIds, actions, offsets, (Map<String, Object>) null);
    }

    @Override
    public long markMessageAs(final List<String> messageIds, final List<String> actions, final List<String> offsets, final Map<String, Object> userInfo) {
        log2.info("MarkMessageAsRequest - ");
        return sendEvent(new MarkMessageAsRequest(messageIds, actions, offsets) {
            {
                setUserInfo(userInfo);
            }
        });
    }

    @Override
    public long meetAckRing(final String in_callId) {
        return meetAckRing(in_callId, (Map<String, Object>) null);
    }

    @Override
    public long meetAckRing(final String in_callId, final Map<String, Object> userInfo) {
        log2.info("MeetAckRingRequest - ");
        return sendEvent(new MeetAckRingRequest(in_callId) {
            {
                setUserInfo(userInfo);
            }
        });
    }

    @Override
    public long meetAnswerCall(final String callId) {
        return meetAnswerCall(callId, (Map<String, Object>) null);
    }

    @Override
    public long meetAnswerCall(final String callId, final Map<String, Object> userInfo) {
        log2.info("MeetAnswerCall - ");
        return sendEvent(new MeetAnswerCall(callId) {
            {
                setUserInfo(userInfo);
            }
        });
    }

    @Override
    public long meetEndCallCommand(final String callId) {
        return meetEndCallCommand(callId, (Map<String, Object>) null);
    }

    @Override
    public long meetEndCallCommand(final String callId, final Map<String, Object> userInfo) {
        log2.info("MeetEndCallCommand - ");
        return sendEvent(new MeetEndCallCommand(callId) {
            {
                setUserInfo(userInfo);
            }
        });
    }

    @Override
    public long meetHangUpCall(final String callId) {
        return meetHangUpCall(callId, (Map<String, Object>) null);
    }

    @Override
    public long meetHangUpCall(final String callId, final Map<String, Object> userInfo) {
        log2.info("MeetHangUpCallRequest - ");
        return sendEvent(new MeetHangUpCallRequest(callId) {
            {
                setUserInfo(userInfo);
            }
        });
    }

    @Override
    public long meetRingCommand(final List<String> recipients, final String tokenId) {
        return meetRingCommand(recipients, tokenId, (Map<String, Object>) null);
    }

    @Override
    public long meetRingCommand(final List<String> recipients, final String tokenId, final Map<String, Object> userInfo) {
        log2.info("MeetRingCommandEvent - ");
        return sendEvent(new MeetRingCommandEvent(recipients, tokenId) {
            {
                setUserInfo(userInfo);
            }
        });
    }

    @Override
    public long passwordReset(final String emailHash) {
        return passwordReset(emailHash, (Map<String, Object>) null);
    }

    @Override
    public long passwordReset(final String emailHash, final Map<String, Object> userInfo) {
        log2.info("PasswordResetRequest - ");
        return sendEvent(new PasswordResetRequest(emailHash) {
            {
                setUserInfo(userInfo);
            }
        });
    }

    @Override
    public long phoneValidationPull(final String phoneKey, final String channelType) {
        return phoneValidationPull(phoneKey, channelType, (Map<String, Object>) null);
    }

    @Override
    public long phoneValidationPull(final String phoneKey, final String channelType, final Map<String, Object> userInfo) {
        log2.info("PhoneValidationPullCommand - ");
        return sendEvent(new PhoneValidationPullCommand(phoneKey, channelType) {
            {
                setUserInfo(userInfo);
            }
        });
    }

    @Override
    public long phoneValidationPush(final String phoneKey, final String phoneToken) {
        return phoneValidationPush(phoneKey, phoneToken, (Map<String, Object>) null);
    }

    @Override
    public long phoneValidationPush(final String phoneKey, final String phoneToken, final Map<String, Object> userInfo) {
        log2.info("PhoneValidationPushRequest - ");
        return sendEvent(new PhoneValidationPushRequest(phoneKey, phoneToken) {
            {
                setUserInfo(userInfo);
            }
        });
    }

    @Override
    public long pingUser(final String user) {
        return pingUser(user, (Map<String, Object>) null);
    }

    @Override
    public long pingUser(final String user, final Map<String, Object> userInfo) {
        log2.info("PingUser - ");
        return sendEvent(new PingUser(user) {
            {
                setUserInfo(userInfo);
            }
        });
    }

    @Override
    public long readCloud(final String category, final String collection, final String from, final String sortMode, final int pageSize) {
        return readCloud(category, collection, from, sortMode, pageSize, (Map<String, Object>) null);
    }

    @Override
    public long readCloud(final String category, final String collection, final String from, final String sortMode, final int pageSize, final Map<String, Object> userInfo) {
        log2.info("ReadCloudRequest - ");
        return sendEvent(new ReadCloudRequest(category, collection, from, sortMode, pageSize) {
            {
                setUserInfo(userInfo);
            }
        });
    }

    @Override
    public long readComments(final String message, final String direction, final String timestampFrom, final String timestampTo, final int commentNumber) {
        return readComments(message, direction, timestampFrom, timestampTo, commentNumber, (Map<String, Object>) null);
    }

    @Override
    public long readComments(final String message, final String direction, final String timestampFrom, final String timestampTo, final int commentNumber, final Map<String, Object> userInfo) {
        log2.info("ReadComments - ");
        return sendEvent(new ReadComments(message, direction, timestampFrom, timestampTo, commentNumber) {
            {
                setUserInfo(userInfo);
            }
        });
    }

    @Override
    public long readGroupCloud(final String group, final String category, final String collection, final String timestamp, final String sortMode, final int pageSize) {
        return readGroupCloud(group, category, collection, timestamp, sortMode, pageSize, (Map<String, Object>) null);
    }

    @Override
    public long readGroupCloud(final String group, final String category, final String collection, final String timestamp, final String sortMode, final int pageSize, final Map<String, Object> userInfo) {
        log2.info("ReadGroupCloud - ");
        return sendEvent(new ReadGroupCloud(group, category, collection, timestamp, sortMode, pageSize) {
            {
                setUserInfo(userInfo);
            }
        });
    }

    @Override
    public long readMessages(final String sbCode, final String direction, final String timestampFrom, final String timestampTo, final int messageNumber) {
        return readMessages(sbCode, direction, timestampFrom, timestampTo, messageNumber, (Map<String, Object>) null);
    }

    @Override
    public long readMessages(final String sbCode, final String direction, final String timestampFrom, final String timestampTo, final int messageNumber, final Map<String, Object> userInfo) {
        log2.info("ReadMessagesRequest - ");
        return sendEvent(new ReadMessagesRequest(sbCode, direction, timestampFrom, timestampTo, messageNumber) {
            {
                setUserInfo(userInfo);
            }
        });
    }

    @Override
    public long registerAttachment(final String type, final String s3Id, final MediaDetails tags) {
        return registerAttachment(type, s3Id, tags, (Map<String, Object>) null);
    }

    @Override
    public long registerAttachment(final String type, final String s3Id, final MediaDetails tags, final Map<String, Object> userInfo) {
        log2.info("RegisterAttachment - ");
        return sendEvent(new RegisterAttachment(type, s3Id, tags) {
            {
                setUserInfo(userInfo);
            }
        });
    }

    @Override
    public long removeLaceMarker(final String sbcode, final String identifier) {
        return removeLaceMarker(sbcode, identifier, (Map<String, Object>) null);
    }

    @Override
    public long removeLaceMarker(final String sbcode, final String identifier, final Map<String, Object> userInfo) {
        log2.info("RemoveLaceMarker - ");
        return sendEvent(new RemoveLaceMarker(sbcode, identifier) {
            {
                setUserInfo(userInfo);
            }
        });
    }

    @Override
    public long removeTrackerFromGroup(final String gpsTracker, final String group) {
        return removeTrackerFromGroup(gpsTracker, group, (Map<String, Object>) null);
    }

    @Override
    public long removeTrackerFromGroup(final String gpsTracker, final String group, final Map<String, Object> userInfo) {
        log2.info("RemoveTrackerFromGroupEvent - ");
        return sendEvent(new RemoveTrackerFromGroupEvent(gpsTracker, group) {
            {
                setUserInfo(userInfo);
            }
        });
    }

    @Override
    public long reportAppIssue(final String type, final String descr) {
        return reportAppIssue(type, descr, (Map<String, Object>) null);
    }

    @Override
    public long reportAppIssue(final String type, final String descr, final Map<String, Object> userInfo) {
        log2.info("ReportAppIssueRequest - ");
        return sendEvent(new ReportAppIssueRequest(type, descr) {
            {
                setUserInfo(userInfo);
            }
        });
    }

    @Override
    public long reportTyping(final String sbcode, final boolean value) {
        return reportTyping(sbcode, value, (Map<String, Object>) null);
    }

    @Override
    public long reportTyping(final String sbcode, final boolean value, final Map<String, Object> userInfo) {
        log2.info("ReportTypingRequest - ");
        return sendEvent(new ReportTypingRequest(sbcode, value) {
            {
                setUserInfo(userInfo);
            }
        });
    }

    @Override
    public long reportUserLocation(final String latitude, final String longitude, final String battery, final String altitude) {
        return reportUserLocation(latitude, longitude, battery, altitude, (Map<String, Object>) null);
    }

    @Override
    public long reportUserLocation(final String latitude, final String longitude, final String battery, final String altitude, final Map<String, Object> userInfo) {
        log2.info("ReportUserLocationRequest - ");
        return sendEvent(new ReportUserLocationRequest(latitude, longitude, battery, altitude) {
            {
                setUserInfo(userInfo);
            }
        });
    }

    @Override
    public long requestContact(final String sbcode, final boolean contact, final String password) {
        return requestContact(sbcode, contact, password, (Map<String, Object>) null);
    }

    @Override
    public long requestContact(final String sbcode, final boolean contact, final String password, final Map<String, Object> userInfo) {
        log2.info("RequestContactRequest - ");
        return sendEvent(new RequestContactRequest(sbcode, contact, password) {
            {
                setUserInfo(userInfo);
            }
        });
    }

    @Override
    public long requestSBInvitation(final String email, final String token) {
        return requestSBInvitation(email, token, (Map<String, Object>) null);
    }

    @Override
    public long requestSBInvitation(final String email, final String token, final Map<String, Object> userInfo) {
        log2.info("RequestSbInvitationRequest - ");
        return sendEvent(new RequestSbInvitationRequest(email, token) {
            {
                setUserInfo(userInfo);
            }
        });
    }

    @Override
    public long resolveNotification(final String in_notificationId) {
        return resolveNotification(in_notificationId, (Map<String, Object>) null);
    }

    @Override
    public long resolveNotification(final String in_notificationId, final Map<String, Object> userInfo) {
        log2.info("ResolveNotificationRequest - ");
        return sendEvent(new ResolveNotificationRequest(in_notificationId) {
            {
                setUserInfo(userInfo);
            }
        });
    }

    @Override
    public long search(final String term) {
        return search(term, (Map<String, Object>) null);
    }

    @Override
    public long search(final String term, final Map<String, Object> userInfo) {
        log2.info("SearchRequest - ");
        return sendEvent(new SearchRequest(term) {
            {
                setUserInfo(userInfo);
            }
        });
    }

    @Override
    public long sendMessage(final String sbcode, final String text, final List<String> attachments, final String uniqueId, final long date, final List<String> mentionIds, final SerializableModel metadata) {
        return sendMessage(sbcode, text, attachments, uniqueId, date, mentionIds, metadata, (Map<String, Object>) null);
    }

    @Override
    public long sendMessage(final String sbcode, final String text, final List<String> attachments, final String uniqueId, final long date, final List<String> mentionIds, final SerializableModel metadata, final Map<String, Object> userInfo) {
        log2.info("SendMessage - ");
        return sendEvent(new SendMessage(sbcode, text, attachments, uniqueId, date, mentionIds, metadata) {
            {
                setUserInfo(userInfo);
            }
        });
    }

    @Override
    public long setChannelToken(final String newToken, final String type) {
        return setChannelToken(newToken, type, (Map<String, Object>) null);
    }

    @Override
    public long setChannelToken(final String newToken, final String type, final Map<String, Object> userInfo) {
        log2.info("SetChannelTokenCommand - ");
        return sendEvent(new SetChannelTokenCommand(newToken, type) {
            {
                setUserInfo(userInfo);
            }
        });
    }

    @Override
    public long setOutOfTheOffice(final boolean status, final String reply) {
        return setOutOfTheOffice(status, reply, (Map<String, Object>) null);
    }

    @Override
    public long setOutOfTheOffice(final boolean status, final String reply, final Map<String, Object> userInfo) {
        log2.info("SetOutOfTheOfficeRequest - ");
        return sendEvent(new SetOutOfTheOfficeRequest(status, reply) {
            {
                setUserInfo(userInfo);
            }
        });
    }

    @Override
    public long setSettings(final boolean groupNotifs, final boolean contactNotifs, final boolean commentNotifs, final boolean campaignNotifs, final List<String> mutedChats, final String otherUserSettings, final String groupSound, final String contactSound, final String otherChannelSettings, final String listContacts) {
        return setSettings(groupNotifs, contactNotifs, commentNotifs, campaignNotifs, mutedChats, otherUserSettings, groupSound, contactSound, otherChannelSettings, listContacts, (Map<String, Object>) null);
    }

    @Override
    public long setSettings(final boolean groupNotifs, final boolean contactNotifs, final boolean commentNotifs, final boolean campaignNotifs, final List<String> mutedChats, final String otherUserSettings, final String groupSound, final String contactSound, final String otherChannelSettings, final String listContacts, final Map<String, Object> userInfo) {
        log2.info("SetSettings - ");
        return sendEvent(new SetSettings(groupNotifs, contactNotifs, commentNotifs, campaignNotifs, mutedChats, otherUserSettings, groupSound, contactSound, otherChannelSettings, listContacts) {
            {
                setUserInfo(userInfo);
            }
        });
    }

    @Override
    public long setUserBanned(final String user, final String group, final boolean ban) {
        return setUserBanned(user, group, ban, (Map<String, Object>) null);
    }

    @Override
    public long setUserBanned(final String user, final String group, final boolean ban, final Map<String, Object> userInfo) {
        log2.info("SetUserBannedEvent - ");
        return sendEvent(new SetUserBannedEvent(user, group, ban) {
            {
                setUserInfo(userInfo);
            }
        });
    }

    @Override
    public long suspendChannel(final long timestamp) {
        return suspendChannel(timestamp, (Map<String, Object>) null);
    }

    @Override
    public long suspendChannel(final long timestamp, final Map<String, Object> userInfo) {
        log2.info("SuspendChannelRequest - ");
        return sendEvent(new SuspendChannelRequest(timestamp) {
            {
                setUserInfo(userInfo);
            }
        });
    }

    @Override
    public long suspendUser() {
        return suspendUser((Map<String, Object>) null);
    }

    @Override
    public long suspendUser(final Map<String, Object> userInfo) {
        log2.info("SuspendUserRequest - ");
        return sendEvent(new SuspendUserRequest() {
            {
                setUserInfo(userInfo);
            }
        });
    }

    @Override
    public long syncCloud(final String lastSyncTime) {
        return syncCloud(lastSyncTime, (Map<String, Object>) null);
    }

    @Override
    public long syncCloud(final String lastSyncTime, final Map<String, Object> userInfo) {
        log2.info("SyncCloudRequest - ");
        return sendEvent(new SyncCloudRequest(lastSyncTime) {
            {
                setUserInfo(userInfo);
            }
        });
    }

    @Override
    public long testEventApiName(final String stringField, final List<String> stringArrayField, final NamedDetail structureField, final List<NamedDetail> structureArrayField) {
        return testEventApiName(stringField, stringArrayField, structureField, structureArrayField, (Map<String, Object>) null);
    }

    @Override
    public long testEventApiName(final String stringField, final List<String> stringArrayField, final NamedDetail structureField, final List<NamedDetail> structureArrayField, final Map<String, Object> userInfo) {
        log2.info("TestEventRequest - ");
        return sendEvent(new TestEventRequest(stringField, stringArrayField, structureField, structureArrayField) {
            {
                setUserInfo(userInfo);
            }
        });
    }

    @Override
    public long updateChannelByToken(final String oldToken, final String theNewToken) {
        return updateChannelByToken(oldToken, theNewToken, (Map<String, Object>) null);
    }

    @Override
    public long updateChannelByToken(final String oldToken, final String theNewToken, final Map<String, Object> userInfo) {
        log2.info("UpdateChannelByTokenRequest - ");
        return sendEvent(new UpdateChannelByTokenRequest(oldToken, theNewToken) {
            {
                setUserInfo(userInfo);
            }
        });
    }

    @Override
    public long updateGpsTrackerProfile(final String in_gpsTracker, final String in_name, final String in_description) {
        return updateGpsTrackerProfile(in_gpsTracker, in_name, in_description, (Map<String, Object>) null);
    }

    @Override
    public long updateGpsTrackerProfile(final String in_gpsTracker, final String in_name, final String in_description, final Map<String, Object> userInfo) {
        log2.info("UpdateGpsTrackerProfileRequest - ");
        return sendEvent(new UpdateGpsTrackerProfileRequest(in_gpsTracker, in_name, in_description) {
            {
                setUserInfo(userInfo);
            }
        });
    }

    @Override
    public long updateGroupProfile(final String group, final String name, final String description) {
        return updateGroupProfile(group, name, description, (Map<String, Object>) null);
    }

    @Override
    public long updateGroupProfile(final String group, final String name, final String description, final Map<String, Object> userInfo) {
        log2.info("UpdateGroupProfile - ");
        return sendEvent(new UpdateGroupProfile(group, name, description) {
            {
                setUserInfo(userInfo);
            }
        });
    }

    @Override
    public long updateGroupProfilePic(final String sbcode, final String profilePic) {
        return updateGroupProfilePic(sbcode, profilePic, (Map<String, Object>) null);
    }

    @Override
    public long updateGroupProfilePic(final String sbcode, final String profilePic, final Map<String, Object> userInfo) {
        log2.info("UpdateGroupProfilePicRequest - ");
        return sendEvent(new UpdateGroupProfilePicRequest(sbcode, profilePic) {
            {
                setUserInfo(userInfo);
            }
        });
    }

    @Override
    public long updatePassword(final String password) {
        return updatePassword(password, (Map<String, Object>) null);
    }

    @Override
    public long updatePassword(final String password, final Map<String, Object> userInfo) {
        log2.info("UpdatePasswordCommand - ");
        return sendEvent(new UpdatePasswordCommand(password) {
            {
                setUserInfo(userInfo);
            }
        });
    }

    @Override
    public long updateProfilePic(final String profilePic) {
        return updateProfilePic(profilePic, (Map<String, Object>) null);
    }

    @Override
    public long updateProfilePic(final String profilePic, final Map<String, Object> userInfo) {
        log2.info("UpdateProfilePicRequest - ");
        return sendEvent(new UpdateProfilePicRequest(profilePic) {
            {
                setUserInfo(userInfo);
            }
        });
    }

    @Override
    public long updateUserProfile(final String name, final String lastName, final String about) {
        return updateUserProfile(name, lastName, about, (Map<String, Object>) null);
    }

    @Override
    public long updateUserProfile(final String name, final String lastName, final String about, final Map<String, Object> userInfo) {
        log2.info("UpdateUserProfile - ");
        return sendEvent(new UpdateUserProfile(name, lastName, about) {
            {
                setUserInfo(userInfo);
            }
        });
    }

    @Override
    public long uploadEmailBook(final List<String> emailBook) {
        return uploadEmailBook(emailBook, (Map<String, Object>) null);
    }

    @Override
    public long uploadEmailBook(final List<String> emailBook, final Map<String, Object> userInfo) {
        log2.info("UploadEmailBookRequest - ");
        return sendEvent(new UploadEmailBookRequest(emailBook) {
            {
                setUserInfo(userInfo);
            }
        });
    }

    @Override
    public long uploadPhoneBook(final List<String> book) {
        return uploadPhoneBook(book, (Map<String, Object>) null);
    }

    @Override
    public long uploadPhoneBook(final List<String> book, final Map<String, Object> userInfo) {
        log2.info("UploadPhoneBookRequest - ");
        return sendEvent(new UploadPhoneBookRequest(book) {
            {
                setUserInfo(userInfo);
            }
        });
    }

    @Override
    public long validateLicense() {
        return validateLicense((Map<String, Object>) null);
    }

    @Override
    public long validateLicense(final Map<String, Object> userInfo) {
        log2.info("ValidateLicenseRequest - ");
        return sendEvent(new ValidateLicenseRequest() {
            {
                setUserInfo(userInfo);
            }
        });
    }

    @Override
    public long watchMessage(final String message, final boolean watch) {
        return watchMessage(message, watch, (Map<String, Object>) null);
    }

    @Override
    public long watchMessage(final String message, final boolean watch, final Map<String, Object> userInfo) {
        log2.info("WatchMessageRequest - ");
        return sendEvent(new WatchMessageRequest(message, watch) {
            {
                setUserInfo(userInfo);
            }
        });
    }
}
