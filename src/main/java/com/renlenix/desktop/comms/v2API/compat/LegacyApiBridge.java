/*
 * Translates the calls of CommsApiBase into requests on one of two backend services, chosen by the
 * server API version that ServerConfig reports: CommsService when it reads 1, MessagingService for
 * any other value. Each instance method reads the version and reaches the backend through
 * getService. getService builds the matching service on first use, or disposes it and builds a new
 * one when the version has changed, so callers never hold a service themselves. Per version, a
 * method forwards its arguments, reshapes them (hashing, Base64, reordered arguments, extra
 * userInfo entries), or returns -1 without sending anything. Static helpers build server URLs the
 * same way and pass session calls to the current service, while the delegates and the Guava
 * EventBus sit in static fields so each new service receives them.
 */
package com.renlenix.desktop.comms.v2API.compat;

import app.messages.DatacenterRouting;

import com.google.common.eventbus.EventBus;
import com.renlenix.desktop.comms.base.ConfigurableEvent;
import com.renlenix.desktop.comms.base.SerializableModel;
import com.renlenix.desktop.comms.generated.structs.AttachmentRecord;
import com.renlenix.desktop.comms.protocol.HostEndpoint;
import com.renlenix.desktop.comms.protocol.ServerConfig;
import com.renlenix.desktop.service.BackendService;
import com.renlenix.desktop.service.CommsService;
import com.renlenix.desktop.service.MessagingService;
import com.renlenix.desktop.statemachine.StateMachineEvents;
import com.renlenix.desktop.utils.Logger2;
import com.renlenix.desktop.utils.DisplayFormatUtils;
import com.renlenix.desktop.utils.HashUtils;
import com.renlenix.desktop.utils.HttpHelper;
import com.renlenix.desktop.utils.UrlUtils;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LegacyApiBridge extends CommsApiBase {
    /**
     * The single backend shared by all callers; only getService and createService assign it, and
     * getService may dispose it and build a new one once the version it was built for no longer
     * matches.
     */
    private static BackendService service;
    /**
     * Kept so each service createService builds receives the current delegate; until
     * setProxyAuthDelegate runs it is null, and a service created before then is constructed with
     * null.
     */
    private static HttpHelper.AuthDelegate proxyAuthDelegate;
    /**
     * Same role as proxyAuthDelegate for media handling: kept here so a rebuilt service is
     * constructed with it.
     */
    private static BackendService.MediaDelegate mediaDelegate;
    /**
     * Key that the version-1 paths of getChatMessages and getMessagesPage put into userInfo, with
     * SINCE_KEY or TILL_KEY as its value; those methods spell the same strings as literals, so a
     * change here must be mirrored there.
     */
    public static final String API_V1_EQUIVALENT_REQUEST_TYPE_KEY = "ApiV1EquivalentRequestType";
    public static final String SINCE_KEY = "since";
    public static final String TILL_KEY = "till";
    /**
     * Created during class initialization, before logger and eventBus below are assigned; this
     * class's own field initializers only build eventSender, whose callback reads nothing static
     * until it runs.
     */
    private static LegacyApiBridge instance = new LegacyApiBridge();
    private static Logger2 logger = Logger2.forClass(LegacyApiBridge.class);
    /**
     * One bus for the life of the process: createService hands this same object to every service
     * it builds, so the bus stays the same across a service replacement.
     */
    private static EventBus eventBus = new EventBus();
    /**
     * Three %s slots, filled in order by buildMeetJoinUrl with a web server host, the token and
     * the API key.
     */
    private static String meetJoinUrlFormat = "https://%s/public-api/meet/join.php?token=%s&api_key=%s";

    /**
     * Resolves getService at each call instead of holding a service, so events reach whichever
     * backend is current after a version switch; dispatchEvent always goes through this field, and
     * setEventSender can replace it.
     */
    private ResponseCallback eventSender = new ResponseCallback() {
        @Override
        public long onResponse(ConfigurableEvent event) {
            return LegacyApiBridge.getService().sendEvent(event);
        }
    };

    /**
     * Stores the delegate before calling getService, so a service created by that very call, or
     * one built later after a version change, is constructed with it; the setter call then also
     * updates a service that already existed.
     */
    public static void setMediaDelegate(BackendService.MediaDelegate mediaDelegate) {
        LegacyApiBridge.mediaDelegate = mediaDelegate;
        getService().setMediaDelegate(mediaDelegate);
    }

    /**
     * Same order as setMediaDelegate: the static field is written first so a service built inside
     * getService already receives it.
     */
    public static void setProxyAuthDelegate(HttpHelper.AuthDelegate proxyAuthDelegate) {
        LegacyApiBridge.proxyAuthDelegate = proxyAuthDelegate;
        getService().setProxyAuthDelegate(proxyAuthDelegate);
    }

    public static String getActivityUrl() {
        // Version 1 uses UrlUtils.attachmentDownloadUrl; every other version uses downloadFileUrl.
        return (ServerConfig.getServerApiVersion() != 1 ? UrlUtils.downloadFileUrl() : UrlUtils.attachmentDownloadUrl());
    }

    public static String buildAttachmentUrl(String attachmentId, String sessionId, String tk, String apiKey) {
        // Non-1 versions sign the URL with the session id, attachment id and tk; version 1 builds
        // it from the API key and attachment id and ignores sessionId and tk.
        return (ServerConfig.getServerApiVersion() != 1 ? UrlUtils.signUrl(sessionId, attachmentId, tk) : UrlUtils.attachmentUrl(apiKey, attachmentId));
    }

    public static String buildMeetJoinUrl(String token, String apiKey) {
        return (ServerConfig.getServerApiVersion() != 1 ? null : String.format(meetJoinUrlFormat, ServerConfig.getDefaultWebserverHosts().get(0), token, apiKey));
    }

    public static String buildProfilePicUrlDefault(String picMd5Hash, String authToken, boolean xl) {
        // Shorthand with neither text nor seed, so a version-1 URL carries no text or seed
        // parameters.
        return buildProfilePicUrl(picMd5Hash, authToken, xl, null, null);
    }

    public static String buildProfilePicUrl(String picMd5Hash, String authToken, boolean xl, String text, String seed) {
        // Non-1 versions use getProfilePic.php with picMD5 and sessionId only, ignoring xl, text
        // and seed. Version 1 calls command-api.php, writes xl through LegacyApiCompat.onOffLabel,
        // sends the token as channel, and adds &text= and &seed= only when those are non-null.
        // Example: hash abc, token s, text null, seed 7 ends in
        // &profile_pic=abc&xl=<label>&channel=s&seed=7.
        return (ServerConfig.getServerApiVersion() != 1 ? ServerConfig.getServerUrl() + "/commands/getProfilePic.php?picMD5=" + picMd5Hash + "&sessionId=" + authToken : ServerConfig.getServerUrl() + "/public-api/commands/command-api.php?command=getProfilePic&profile_pic=" + picMd5Hash + "&xl=" + LegacyApiCompat.onOffLabel(xl) + "&channel=" + authToken + (text != null ? "&text=" : "") + (text == null ? "" : text) + (seed != null ? "&seed=" : "") + (seed == null ? "" : seed));
    }

    public static String getProfilePicUrl(String picMd5Hash, boolean xl) {
        // Picks the token by version, getSessionId for non-1 servers and getAuthToken for version
        // 1; both resolve through the current service.
        return buildProfilePicUrlDefault(picMd5Hash, ServerConfig.getServerApiVersion() != 1 ? LegacyApiBridge.getSessionId() : getAuthToken(), xl);
    }

    public static String buildProfilePicUrlBySbCode(String SBCode, boolean large, String sessionId) {
        // Only non-1 servers have an SBCode lookup; large becomes XL=1 or XL=0, and version 1
        // returns null.
        return (ServerConfig.getServerApiVersion() != 1 ? ServerConfig.getServerUrl() + "/commands/getProfilePic.php?SBCode=" + SBCode + "&XL=" + (large ? 1 : 0) + "&sessionId=" + sessionId : null);
    }

    public static String getProfilePicUrlBySbCode(String SBCode, boolean large) {
        // Fills the session id from the current service, so on version 1 the result is null like
        // the builder's.
        return buildProfilePicUrlBySbCode(SBCode, large, LegacyApiBridge.getSessionId());
    }

    /**
     * Returns the one shared backend, creating it on first use and replacing it when the server
     * API version no longer fits it. A MessagingService is dropped when the version reads 1, and a
     * CommsService is dropped when it reads any other value. The old instance is disposed and nulled before
     * the recursive call, so the second pass always reaches createService and the recursion stops
     * after one level. The method is synchronized so two threads cannot both see null and build
     * two services.
     */
    public static EventBus getEventBus() {
        return eventBus;
    }

    /**
     * Static synchronized, so the lock is the class object; the recursive call re-enters the lock
     * this thread already holds. Every backend call in this class passes through here, so a
     * version change takes effect on the next call.
     */
    public static synchronized BackendService getService() {
        // Read once per call, so the null check, the type checks and createService all judge
        // against the same value.
        int apiVersion = ServerConfig.getServerApiVersion();
        if (service == null) {
            return createService(apiVersion);
        }
        if (service instanceof MessagingService) {
            if (apiVersion == 1) {
                logger.info("Dispose RenlenixClientService instance for api version: 0");
                service.dispose();
                service = null;
                return getService();
            }
        } else if ((service instanceof CommsService) && apiVersion != 1) {
            logger.info("Dispose RenlenixClientService instance for api version: 1");
            service.dispose();
            service = null;
            return getService();
        }
        return service;
    }

    /**
     * Called only from getService under its lock; the null check means it never replaces a
     * service, it only builds one when none is set, with the shared bus and both delegates as they
     * stand at that moment.
     */
    private static BackendService createService(int apiVersion) {
        if (service == null) {
            logger.info("Create RenlenixClientService instance for api version: " + apiVersion);
            service = (apiVersion == 1 ? new CommsService(eventBus, proxyAuthDelegate, mediaDelegate) : new MessagingService("IMBAUTH_V1", eventBus, proxyAuthDelegate, mediaDelegate));
        }
        return service;
    }

    @Override
    public long activateAccount(String key, String email, String lang, Map<String, Object> userInfo) {
        // Most instance methods below share this shape: read the version, then call the non-1 or
        // the version-1 service method, returning -1 with nothing sent when that version has no
        // counterpart. Here only non-1 servers forward the key, email and language.
        return (ServerConfig.getServerApiVersion() != 1 ? getService().getAccountInvitation(key, email, lang, userInfo) : -1);
    }

    @Override
    public long getMessage(String messageId, Map<String, Object> userInfo) {
        // Non-1 passes the number 1 to sbLike and version 1 passes LIKE to likeMessage;
        // getComments uses 2 and DISLIKE in the same places.
        return (ServerConfig.getServerApiVersion() != 1 ? getService().sbLike(messageId, 1, userInfo) : getService().likeMessage(messageId, "LIKE", userInfo));
    }

    @Override
    public long registerPushToken(String newToken, Map<String, Object> userInfo) {
        // The version-1 call adds a fixed REGULAR_PUSH channel type.
        return (ServerConfig.getServerApiVersion() != 1 ? getService().setDeviceToken(newToken, userInfo) : getService().setChannelToken(newToken, "REGULAR_PUSH", userInfo));
    }

    @Override
    public long getProfile(Map<String, Object> userInfo) {
        // Version 1 sends two fresh empty maps where syncContacts sends the caller's contact and
        // group hashes.
        return (ServerConfig.getServerApiVersion() != 1 ? getService().listMyAgenda(userInfo) : getService().getAgenda(new HashMap(), new HashMap(), userInfo));
    }

    @Override
    public long getGroup(String groupSbcode, Map<String, Object> userInfo) {
        // Both branches make the same getProfile call; the version only decides which service type
        // receives it.
        return (ServerConfig.getServerApiVersion() != 1 ? getService().getProfile(groupSbcode, userInfo) : getService().getProfile(groupSbcode, userInfo));
    }

    @Override
    public long updateUserSettings(String userMiscSettings, String userSBCodeSettings, String userGeneralSetting, String minimumRating, String userListContactsSetting, boolean commentNotifications, boolean campaignNotifications, Map<String, Object> userInfo) {
        if (ServerConfig.getServerApiVersion() != 1) {
            // Non-1 servers take all five setting strings unchanged.
            return getService().setUserSettings(userMiscSettings, userSBCodeSettings, userGeneralSetting, minimumRating, userListContactsSetting, userInfo);
        }
        // Version 1 takes the settings as separate values, so the general settings string is
        // parsed into notification flags and sounds that feed setSettings.
        LegacyApiCompat.GeneralSettings generalSettings = LegacyApiCompat.parseGeneralSettings(userGeneralSetting);

        // A null or empty misc string becomes the empty JSON object {} so setSettings always gets
        // a value.
        String miscSettings = DisplayFormatUtils.isNullOrEmpty(userMiscSettings) ? "{}" : userMiscSettings;
        // userSBCodeSettings is turned into muted chats by parseMutedChats and
        // userListContactsSetting into the version-2 visibility form; the sixth argument is a
        // fixed {}.
        return getService().setSettings(generalSettings.groupNotificationsEnabled, generalSettings.userNotificationsEnabled, commentNotifications, campaignNotifications, LegacyApiCompat.parseMutedChats(userSBCodeSettings), "{}", generalSettings.groupNotificationSound, generalSettings.userNotificationSound, miscSettings, LegacyApiCompat.toVisibilityV2(userListContactsSetting), userInfo);
    }

    @Override
    public long syncContacts(Map<String, String> contactsHashes, Map<String, String> groupsHashes, Map<String, Object> userInfo) {
        // Same calls as getProfile, except that version 1 forwards the caller's hash maps.
        return (ServerConfig.getServerApiVersion() != 1 ? getService().listMyAgenda(userInfo) : getService().getAgenda(contactsHashes, groupsHashes, userInfo));
    }

    @Override
    public long getGroupMembers(String groupSbcode, Map<String, Object> userInfo) {
        return (ServerConfig.getServerApiVersion() != 1 ? getService().listGroupBans(groupSbcode, userInfo) : getService().listGroupBanned(groupSbcode, userInfo));
    }

    @Override
    public long getContact(String sBCode, Map<String, Object> userInfo) {
        // Both API versions ask for the user's profile (GET_PROFILE); its answer stores the user's row.
        return getService().getProfile(sBCode, userInfo);
    }

    @Override
    public long getCollection(String sbcode, int category, String collection, String timestamp, int numItems, Map<String, Object> userInfo) {
        // Non-1 passes the category as given with a fixed BACK direction; version 1 converts it
        // with LegacyApiCompat.categoryV1ToV2 and asks for DESC order with the collection name.
        return (ServerConfig.getServerApiVersion() != 1 ? getService().getCloud(numItems, timestamp, "BACK", category, sbcode, userInfo) : getService().readCloud(LegacyApiCompat.categoryV1ToV2(category), collection, timestamp, "DESC", numItems, userInfo));
    }

    @Override
    public long addGroupMember(String groupSBCode, String userSBCode, Map<String, Object> userInfo) {
        // Argument order differs: the non-1 call takes group then user, the version-1 call user
        // then group plus true; removeFromGroup passes false to the same version-1 method.
        return (ServerConfig.getServerApiVersion() != 1 ? getService().makeGroupAdmin(groupSBCode, userSBCode, userInfo) : getService().makeGroupAdmin(userSBCode, groupSBCode, true, userInfo));
    }

    @Override
    public long getUserInfo(String sBCode, Map<String, Object> userInfo) {
        return (ServerConfig.getServerApiVersion() != 1 ? getService().getProfile(sBCode, userInfo) : -1);
    }

    @Override
    public long getStatus(Map<String, Object> userInfo) {
        // Non-1 servers ask for company settings, version 1 for company tags.
        return (ServerConfig.getServerApiVersion() != 1 ? getService().getCompanySettings(userInfo) : getService().getCompanyTags(userInfo));
    }

    @Override
    public long getMessages(String sbcode, String timestamp, String offset, Map<String, Object> userInfo) {
        // Only version 1 sends this request; other versions get -1.
        if (ServerConfig.getServerApiVersion() != 1) {
            return -1;
        }
        // markChatAsOpen has no timestamp parameter, so a non-null timestamp rides in userInfo
        // under timestamp; a missing map is created, and a caller's map is changed in place.
        if (timestamp != null) {
            if (userInfo == null) {
                userInfo = new HashMap();
            }
            userInfo.put("timestamp", timestamp);
        }
        return getService().markChatAsOpen(sbcode, offset, userInfo);
    }

    @Override
    public long getMessageStatus(String messageId, Map<String, Object> userInfo) {
        // Version 1 passes false to watchMessage; getMessageInfo passes true to the same method.
        return (ServerConfig.getServerApiVersion() != 1 ? getService().unwatchMessage(messageId, userInfo) : getService().watchMessage(messageId, false, userInfo));
    }

    @Override
    public long getChat(String sbcode, Map<String, Object> userInfo) {
        // Only version 1 sends a request here; non-1 servers get -1L.
        return (ServerConfig.getServerApiVersion() != 1 ? -1L : getService().getContactChatAudit(sbcode, userInfo));
    }

    @Override
    public long updateMessageActions(ArrayList<String> messageIds, ArrayList<String> actions, ArrayList<String> timestamps, ArrayList<String> offsets, Map<String, Object> userInfo) {
        if (ServerConfig.getServerApiVersion() != 1) {
            return getService().markMessageAs(messageIds, actions, timestamps, offsets, userInfo);
        }
        // The version-1 markMessageAs has no timestamps parameter, so a non-empty list goes into
        // userInfo under timestamps, creating the map if needed and changing a caller's map in
        // place; null or empty lists are left out.
        if (timestamps != null && timestamps.size() > 0) {
            if (userInfo == null) {
                userInfo = new HashMap();
            }
            userInfo.put("timestamps", timestamps);
        }
        return getService().markMessageAs(messageIds, actions, offsets, userInfo);
    }

    @Override
    public long removeGroupMember(String groupSBCode, String userSBCode, Map<String, Object> userInfo) {
        // Version 1 passes false to setUserBanned, user before group; addToGroup passes true.
        return (ServerConfig.getServerApiVersion() != 1 ? getService().unbanUserFromGroup(groupSBCode, userSBCode, userInfo) : getService().setUserBanned(userSBCode, groupSBCode, false, userInfo));
    }

    @Override
    public long setPresenceMode(String mode, Map<String, Object> userInfo) {
        return (ServerConfig.getServerApiVersion() != 1 ? getService().getDiscoverNoveltiesGroups(mode, userInfo) : -1);
    }

    @Override
    public long getMessagesSince(String sbcode, String timestamp, Map<String, Object> userInfo) {
        // Non-1 only: sends code R with the given timestamp, a fixed 0 and a fresh token from
        // HashUtils.generateToken on every call.
        return (ServerConfig.getServerApiVersion() != 1 ? getService().notifyChatActivity(sbcode, "R", timestamp, "0", HashUtils.generateToken(), userInfo) : -1);
    }

    @Override
    public long createGroup(String sbcode, String name, String description, Map<String, Object> userInfo) {
        // Both versions forward name and description unchanged, to setGsDescription or
        // updateGroupProfile.
        return (ServerConfig.getServerApiVersion() != 1 ? getService().setGsDescription(sbcode, name, description, userInfo) : getService().updateGroupProfile(sbcode, name, description, userInfo));
    }

    @Override
    public long getBlockedUsers(Map<String, Object> userInfo) {
        return (ServerConfig.getServerApiVersion() != 1 ? getService().getBlockList(userInfo) : -1);
    }

    @Override
    public long getUserDetails(String sbcode, Map<String, Object> userInfo) {
        // Non-1 servers send code U stamped with the current epoch milliseconds and a fresh token;
        // version 1 sends reportTyping with false, where getSubscription sends code T or true.
        return (ServerConfig.getServerApiVersion() != 1 ? getService().notifyChatActivity(sbcode, "U", Long.toString(System.currentTimeMillis()), "0", HashUtils.generateToken(), userInfo) : getService().reportTyping(sbcode, false, userInfo));
    }

    @Override
    public long changePassword(String userPasswd, Map<String, Object> userInfo) {
        // Non-1 servers receive the password hashed by HashUtils.hashString, version 1 receives it
        // as given; updateAccount hashes both passwords the same way.
        return (ServerConfig.getServerApiVersion() != 1 ? getService().updatePassword(HashUtils.hashString(userPasswd), userInfo) : getService().updatePassword(userPasswd, userInfo));
    }

    @Override
    public long getTerms(Map<String, Object> userInfo) {
        return (ServerConfig.getServerApiVersion() != 1 ? getService().getWebToken(userInfo) : -1);
    }

    @Override
    public long getSubscription(String sbcode, Map<String, Object> userInfo) {
        return (ServerConfig.getServerApiVersion() != 1 ? getService().notifyChatActivity(sbcode, "T", Long.toString(System.currentTimeMillis()), "0", HashUtils.generateToken(), userInfo) : getService().reportTyping(sbcode, true, userInfo));
    }

    @Override
    public long updateProfile(String name, String lastname, String about, Map<String, Object> userInfo) {
        // Non-1 servers get a fixed M and an empty string between the last name and the about
        // text.
        return (ServerConfig.getServerApiVersion() != 1 ? getService().uploadProfileData(name, lastname, "M", "", about, userInfo) : getService().updateUserProfile(name, lastname, about, userInfo));
    }

    @Override
    public long searchCollection(String sbcode, int category, String collection, String timestamp, int numItems, Map<String, Object> userInfo) {
        // Same non-1 call as getCollection; version 1 calls readGroupCloud with sbcode added.
        return (ServerConfig.getServerApiVersion() != 1 ? getService().getCloud(numItems, timestamp, "BACK", category, sbcode, userInfo) : getService().readGroupCloud(sbcode, LegacyApiCompat.categoryV1ToV2(category), collection, timestamp, "DESC", numItems, userInfo));
    }

    @Override
    public long sendInvitation(String email, String lang, Map<String, Object> userInfo) {
        // Version 1 receives the SHA-256 hex of the email and no language.
        return (ServerConfig.getServerApiVersion() != 1 ? getService().passwordReset(email, lang, userInfo) : getService().passwordReset(HashUtils.sha256Hex(email), userInfo));
    }

    @Override
    public long uploadAttachments(List<AttachmentRecord> attachments, Map<String, Object> userInfo) {
        // Both branches make the same call; only which service is current differs. The same holds
        // for uploadAttachmentsRequest.
        return (ServerConfig.getServerApiVersion() != 1 ? getService().uploadAttachments(attachments) : getService().uploadAttachments(attachments));
    }

    public long uploadAttachmentsRequest(StateMachineEvents.UploadAttachmentsListEvent event, Map<String, Object> userInfo) {
        return (ServerConfig.getServerApiVersion() != 1 ? getService().uploadAttachmentsRequest(event) : getService().uploadAttachmentsRequest(event));
    }

    @Override
    public long leaveGroup(String groupSbcode, Map<String, Object> userInfo) {
        return (ServerConfig.getServerApiVersion() != 1 ? getService().getGroupSpotMembers(groupSbcode, userInfo) : getService().listGroupMembers(groupSbcode, userInfo));
    }

    @Override
    public long reportMessage(String sBCode, String uniqueId, long date, Map<String, Object> userInfo) {
        // Non-1 servers also get the unique id and date; version 1 gets only the SBCode.
        return (ServerConfig.getServerApiVersion() != 1 ? getService().sendPing(sBCode, uniqueId, date, userInfo) : getService().pingUser(sBCode, userInfo));
    }

    @Override
    public long inviteEmailContacts(String emailBook, String emailBookId, String lang, String invitationType, ArrayList<String> groupSBCodeList, Map<String, Object> userInfo) {
        // Only non-1 servers accept the email book; version 1 returns -1.
        if (ServerConfig.getServerApiVersion() != 1) {
            return getService().uploadEmailBook(emailBook, emailBookId, lang, invitationType, groupSBCodeList, userInfo);
        }
        return -1L;
    }

    @Override
    public long deleteMessage(String messageId, Map<String, Object> userInfo) {
        return (ServerConfig.getServerApiVersion() != 1 ? getService().getSbMessage(messageId, userInfo) : getService().getMessage(messageId, userInfo));
    }

    @Override
    public long createGroupChat(String gSSBCode, String gSDesc, int gSCategory, String gSLang, Map<String, Object> userInfo) {
        return (ServerConfig.getServerApiVersion() != 1 ? getService().promoteGroupToPublic(gSSBCode, gSDesc, gSCategory, gSLang, userInfo) : -1);
    }

    @Override
    public long updateProfilePic(String sbcode, byte[] profilePic, byte[] profilePicXL, String profilePicMd5, Map<String, Object> userInfo) {
        if (ServerConfig.getServerApiVersion() != 1) {
            // Non-1 servers take both image sizes and the MD5 as raw bytes.
            return getService().updateGsProfilePic(profilePic, profilePicXL, profilePicMd5, sbcode, userInfo);
        }
        // Version 1 takes the image as Base64 text; only the regular-size bytes are encoded, and
        // profilePicXL and the MD5 are not sent.
        try {
            // UTF-8 is a charset every Java platform must support, so the catch below returns -1
            // only to satisfy the checked exception.
            String picData = new String(org.bouncycastle.util.encoders.Base64.encode(profilePic), "UTF-8");
            return getService().updateGroupProfilePic(sbcode, picData, userInfo);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return -1;
        }
    }

    @Override
    public long markDelivered(String messageId, Map<String, Object> userInfo) {
        // Both branches make the same getMessageAudit call.
        return (ServerConfig.getServerApiVersion() != 1 ? getService().getMessageAudit(messageId, userInfo) : getService().getMessageAudit(messageId, userInfo));
    }

    @Override
    public long getMessageHistory(String sbcode, String direction, String timestampFrom, String timestampTo, int messageNumber, Map<String, Object> userInfo) {
        if (ServerConfig.getServerApiVersion() != 1) {
            return -1;
        }
        // The direction string becomes a code through LegacyApiCompat.toDirectionCode; both
        // timestamps bound the read.
        return getService().readMessages(sbcode, LegacyApiCompat.toDirectionCode(direction), timestampFrom, timestampTo, messageNumber, userInfo);
    }

    @Override
    public long uploadPhoneBook(String phoneBook, Map<String, Object> userInfo) {
        return (ServerConfig.getServerApiVersion() != 1 ? getService().uploadPhoneBook(phoneBook, userInfo) : -1);
    }

    @Override
    public long downloadAttachment(String attachmentId, Map<String, Object> userInfo) {
        if (ServerConfig.getServerApiVersion() != 1) {
            return getService().getFileInfo(attachmentId, userInfo);
        }
        // Version 1 performs an ADD_ITEM cloud action; deleteAttachment and getAttachmentUrl use
        // DEL_ITEM and REVOKE_ITEM on the same method.
        return getService().cloudAttachmentAction(attachmentId, null, "ADD_ITEM", null, userInfo);
    }

    @Override
    public long getChatMessages(String sbCode, String timestamp, int messageNumber, Map<String, Object> userInfo) {
        if (ServerConfig.getServerApiVersion() != 1) {
            return getService().getMessagesSince(sbCode, timestamp, messageNumber, userInfo);
        }
        // Version 1 has no since call, so the request is tagged with the values of
        // API_V1_EQUIVALENT_REQUEST_TYPE_KEY and SINCE_KEY and sent as a BCK read from 0 with no
        // end bound; a caller's map is changed in place.
        userInfo = userInfo == null ? new HashMap() : userInfo;
        userInfo.put("ApiV1EquivalentRequestType", "since");
        return getService().readMessages(sbCode, "BCK", "0", null, messageNumber, userInfo);
    }

    @Override
    public long updateAccount(String userEmail, String userName, String userLastName, String userPasswordOld, String userPasswordNew, String userGender, String userPhoneCC, String userPhoneNumber, Map<String, Object> userInfo) {
        // Non-1 servers get both passwords hashed; version 1 gets them unchanged with a null sixth
        // argument, and gender and phone values go only to the non-1 call.
        return (ServerConfig.getServerApiVersion() != 1 ? getService().registerAccountV3(userEmail, userName, userLastName, HashUtils.hashString(userPasswordOld), HashUtils.hashString(userPasswordNew), userGender, userPhoneCC, userPhoneNumber, userInfo) : getService().acceptInvitation(userEmail, userName, userLastName, userPasswordOld, userPasswordNew, null, userInfo));
    }

    @Override
    public long updateOwnProfilePic(byte[] profilePic, byte[] profilePicXL, String profilePicMd5, Map<String, Object> userInfo) {
        if (ServerConfig.getServerApiVersion() != 1) {
            return getService().uploadProfilePic(profilePic, profilePicXL, profilePicMd5, userInfo);
        }
        try {
            // Same Base64 path as updateProfilePic: only the regular-size image is encoded.
            String picData = new String(org.bouncycastle.util.encoders.Base64.encode(profilePic), "UTF-8");
            return getService().updateProfilePic(picData, userInfo);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return -1L;
        }
    }

    @Override
    public long addToGroup(String groupSBCode, String userSBCode, Map<String, Object> userInfo) {
        return (ServerConfig.getServerApiVersion() != 1 ? getService().banUserFromGroup(groupSBCode, userSBCode, userInfo) : getService().setUserBanned(userSBCode, groupSBCode, true, userInfo));
    }

    @Override
    public long getMessagesPage(String sbCode, String timestamp, String backOrForward, int messageNumber, Map<String, Object> userInfo) {
        if (ServerConfig.getServerApiVersion() != 1) {
            // Non-1 servers take count, timestamp and direction directly.
            return getService().getMessagesTill(sbCode, messageNumber, timestamp, backOrForward, userInfo);
        }
        // Tagged with the till value (TILL_KEY) under the same key as getChatMessages; the read
        // starts at timestamp with no end bound and a direction from toDirectionCode.
        userInfo = userInfo == null ? new HashMap() : userInfo;
        userInfo.put("ApiV1EquivalentRequestType", "till");
        return getService().readMessages(sbCode, LegacyApiCompat.toDirectionCode(backOrForward), timestamp, null, messageNumber, userInfo);
    }

    @Override
    public long removeFromGroup(String groupSBCode, String userSBCode, Map<String, Object> userInfo) {
        return (ServerConfig.getServerApiVersion() != 1 ? getService().removeGroupAdmin(groupSBCode, userSBCode, userInfo) : getService().makeGroupAdmin(userSBCode, groupSBCode, false, userInfo));
    }

    @Override
    public long blockUser(String sBCode, Map<String, Object> userInfo) {
        // Non-1 sends DOWN_VOTE and reportUser sends UP_VOTE; version 1 returns -1 for both.
        return (ServerConfig.getServerApiVersion() != 1 ? getService().voteSbCode(sBCode, "DOWN_VOTE", userInfo) : -1);
    }

    @Override
    public long unblockUser(String sBCode, Map<String, Object> userInfo) {
        // Version 1 passes true to blockUser.
        return (ServerConfig.getServerApiVersion() != 1 ? getService().blockUser(sBCode, userInfo) : getService().blockUser(sBCode, true, userInfo));
    }

    @Override
    public long getFeeds(int xFeeds, String yDate, String zSense, Map<String, Object> userInfo) {
        // Version 1 ignores count, date and sense and passes a fixed 0.
        return (ServerConfig.getServerApiVersion() != 1 ? getService().getNewsFeed(xFeeds, yDate, zSense, userInfo) : getService().getNewsFeed("0", userInfo));
    }

    @Override
    public long deleteAttachment(String attachmentId, Map<String, Object> userInfo) {
        if (ServerConfig.getServerApiVersion() != 1) {
            // Builds a one-element list through an anonymous ArrayList subclass (double-brace
            // initialization), which as an inner class created in an instance method also keeps a
            // reference to this bridge; the id is also passed on its own as the second argument.
            return getService().removeFromCloud(new ArrayList<String>() {{
                add(attachmentId);
            }}, attachmentId, userInfo);
        }
        return getService().cloudAttachmentAction(attachmentId, null, "DEL_ITEM", null, userInfo);
    }

    @Override
    public long reportUser(String sBCode, Map<String, Object> userInfo) {
        return (ServerConfig.getServerApiVersion() != 1 ? getService().voteSbCode(sBCode, "UP_VOTE", userInfo) : -1);
    }

    @Override
    public long checkEmail(String email, Map<String, Object> userInfo) {
        // Non-1 servers check by email; version 1 validates without it.
        return (ServerConfig.getServerApiVersion() != 1 ? getService().checkLicenseStatus(email, userInfo) : getService().validateLicense(userInfo));
    }

    @Override
    public long getAccountInfo(Map<String, Object> userInfo) {
        // Branches are reversed from most methods here: only version 1 sends a request, non-1 gets
        // -1; getUserSettings, sendLocation and getServerTime follow the same pattern.
        return (ServerConfig.getServerApiVersion() != 1 ? -1 : getService().getNotifications(userInfo));
    }

    @Override
    public long getAttachments(ArrayList<String> attachmentIds, Map<String, Object> userInfo) {
        // The emptiness check runs before the version is read, so an empty list returns -1 on
        // every version; a null list throws NullPointerException here.
        if (attachmentIds.isEmpty()) {
            return -1;
        }
        // The first id is passed separately alongside the whole list.
        return (ServerConfig.getServerApiVersion() != 1 ? getService().removeFromCloud(attachmentIds, attachmentIds.get(0), userInfo) : -1);
    }

    @Override
    public long getMessageInfo(String messageId, Map<String, Object> userInfo) {
        return (ServerConfig.getServerApiVersion() != 1 ? getService().watchMessage(messageId, userInfo) : getService().watchMessage(messageId, true, userInfo));
    }

    @Override
    public long getUserSettings(Map<String, Object> userInfo) {
        return (ServerConfig.getServerApiVersion() != 1 ? -1 : getService().checkOnNewsFeed(userInfo));
    }

    @Override
    public long getUserChats(String sbcode, Map<String, Object> userInfo) {
        return (ServerConfig.getServerApiVersion() != 1 ? getService().getContactChatAudit(sbcode, userInfo) : getService().getContactChatAudit(sbcode, userInfo));
    }

    @Override
    public long reportIncident(String reportId, String messageId, String incidenceDesc, String incidenceType, String contextSBCode, String reportedSBCode, Map<String, Object> userInfo) {
        return (ServerConfig.getServerApiVersion() != 1 ? getService().reportContent(reportId, messageId, incidenceDesc, incidenceType, contextSBCode, reportedSBCode, userInfo) : -1);
    }

    @Override
    public long getAppVersion(Map<String, Object> userInfo) {
        return (ServerConfig.getServerApiVersion() != 1 ? getService().clientAppDidEnterForeground(userInfo) : getService().checkOnIxnoLin(userInfo));
    }

    @Override
    public long getAvatar(String sbcode, String id, boolean large, Map<String, Object> userInfo) {
        // Non-1 servers get the SBCode, id and large as 1 or 0; version 1 gets the id and the
        // boolean.
        return (ServerConfig.getServerApiVersion() != 1 ? getService().getProfilePic(sbcode, id, large ? 1 : 0, userInfo) : getService().getProfilePic(id, large, userInfo));
    }

    @Override
    public long sendLocation(String latitude, String longitude, String battery, String altitude, Map<String, Object> userInfo) {
        return (ServerConfig.getServerApiVersion() != 1 ? -1 : getService().reportUserLocation(latitude, longitude, battery, altitude, userInfo));
    }

    @Override
    public long addComment(String sBMessageId, String comment, String uniqueId, long commentDate, List<AttachmentRecord> attachments, List<String> mentionIds, SerializableModel metadata, Map<String, Object> userInfo) {
        // Non-1 servers get only id, text, unique id and date; attachments, mentions and metadata
        // reach only the version-1 sendMessage.
        return (ServerConfig.getServerApiVersion() != 1 ? getService().commentMessage(sBMessageId, comment, uniqueId, commentDate, userInfo) : getService().sendMessage(sBMessageId, comment, uniqueId, commentDate, attachments, mentionIds, metadata, userInfo));
    }

    @Override
    public long getAuthToken(String userEmail, String key, Map<String, Object> userInfo) {
        return (ServerConfig.getServerApiVersion() != 1 ? getService().getRemoteBackendInfo(userEmail, key, userInfo) : -1);
    }

    @Override
    public long setUserKey(String id, String sbcode, Map<String, Object> userInfo) {
        // Non-1 servers resolve by SBCode, version 1 by id.
        return (ServerConfig.getServerApiVersion() != 1 ? getService().resolveR1Notification(sbcode, userInfo) : getService().resolveNotification(id, userInfo));
    }

    @Override
    public long createList(String name, String description, String mode, String scope, boolean isPublic, Map<String, Object> userInfo) {
        // Version 1 converts mode with LegacyApiCompat.toGroupTypeV2 and passes isPublic where the
        // non-1 call takes scope.
        return (ServerConfig.getServerApiVersion() != 1 ? getService().createGroup(name, description, mode, scope, userInfo) : getService().createGroup(name, description, LegacyApiCompat.toGroupTypeV2(mode), isPublic, userInfo));
    }

    @Override
    public long getUserCard(String sBCode, Map<String, Object> userInfo) {
        return (ServerConfig.getServerApiVersion() != 1 ? getService().getUserContacts(sBCode, userInfo) : getService().listUserContacts(sBCode, userInfo));
    }

    @Override
    public long getAttachmentUrl(String attachmentId, Map<String, Object> userInfo) {
        if (ServerConfig.getServerApiVersion() != 1) {
            // Same one-element list pattern as deleteAttachment, sent to revokeFile.
            return getService().revokeFile(new ArrayList<String>() {{
                add(attachmentId);
            }}, attachmentId, userInfo);
        }
        return getService().cloudAttachmentAction(attachmentId, null, "REVOKE_ITEM", null, userInfo);

    }

    @Override
    public long forwardMessage(String messageId, String groupSBCode, Map<String, Object> userInfo) {
        // Argument order differs: non-1 servers take the group SBCode first, version 1 only the
        // message id.
        return (ServerConfig.getServerApiVersion() != 1 ? getService().deleteMessage(groupSBCode, messageId, userInfo) : getService().deleteMessage(messageId, userInfo));
    }

    @Override
    public long getContacts(Map<String, Object> userInfo) {
        return (ServerConfig.getServerApiVersion() != 1 ? getService().getUserSettings(userInfo) : getService().getSettings(userInfo));
    }

    @Override
    public long searchContacts(String term, Map<String, Object> userInfo) {
        return (ServerConfig.getServerApiVersion() != 1 ? getService().searchV2(90.0, 180.0, term, 0, 0, userInfo) : getService().search(term, userInfo));
    }

    @Override
    public long getComments(String messageId, Map<String, Object> userInfo) {
        return (ServerConfig.getServerApiVersion() != 1 ? getService().sbLike(messageId, 2, userInfo) : getService().likeMessage(messageId, "DISLIKE", userInfo));
    }

    @Override
    public long getGroupInfo(String sBCode, Map<String, Object> userInfo) {
        return (ServerConfig.getServerApiVersion() != 1 ? getService().listGroupAdmins(sBCode, userInfo) : -1);
    }

    @Override
    public long changeGroupRule(String sBCode, String password, Map<String, Object> userInfo) {
        // Version 1 passes true and the password; getReadReceipts passes false and null to the
        // same method.
        return (ServerConfig.getServerApiVersion() != 1 ? getService().sendContactRequest(sBCode, userInfo) : getService().requestContact(sBCode, true, password, userInfo));
    }

    @Override
    public long getGroupMessages(String sBCode, Map<String, Object> userInfo) {
        return (ServerConfig.getServerApiVersion() != 1 ? getService().getSbCodeVotes(sBCode, userInfo) : -1);
    }

    @Override
    public List<Long> getContactsStatus(ArrayList<String> contactSBCodes, ArrayList<String> emailList, String gSSBCode, Map<String, Object> userInfo) {
        // One entry per request sent: non-1 servers take all contacts and emails in one call,
        // giving a single value, while version 1 sends one inviteUserToGroup per contact SBCode,
        // so an empty contact list gives an empty result; emailList goes only to the non-1 call.
        List<Long> list = new ArrayList();
        if (ServerConfig.getServerApiVersion() != 1) {
            list.add(getService().inviteContactsToGroupSpot(contactSBCodes, emailList, gSSBCode, userInfo));
        } else {
            // A null contactSBCodes list throws NullPointerException here on version 1.
            for (String contactSBCode : contactSBCodes) {
                list.add(getService().inviteUserToGroup(contactSBCode, gSSBCode, userInfo));
            }
        }
        return list;
    }

    @Override
    public long getReadReceipts(String sBCode, Map<String, Object> userInfo) {
        return (ServerConfig.getServerApiVersion() != 1 ? getService().sendContactUnRequest(sBCode, userInfo) : getService().requestContact(sBCode, false, null, userInfo));
    }

    @Override
    public long sendMessage(String sbcode, String messageId, String uniqueId, long date, Map<String, Object> userInfo) {
        // Argument order differs: non-1 takes message id then SBCode with two 0.0 values and a
        // null, version 1 takes SBCode then message id.
        return (ServerConfig.getServerApiVersion() != 1 ? getService().forwardMessage(messageId, sbcode, uniqueId, 0.0, 0.0, date, null, userInfo) : getService().forwardMessage(sbcode, messageId, uniqueId, date, userInfo));
    }

    @Override
    public long getUserOnlineState(String sBCode, Map<String, Object> userInfo) {
        return (ServerConfig.getServerApiVersion() != 1 ? getService().joinGs(sBCode, userInfo) : getService().joinGroup(sBCode, userInfo));
    }

    @Override
    public long sendRichMessage(String sbcode, String text, String uniqueId, ArrayList<AttachmentRecord> attachments, long date, List<String> mentionIds, SerializableModel metadata, Map<String, Object> userInfo) {
        // Non-1 servers get a fixed G type and a new empty list; mentionIds and metadata go only
        // to the version-1 call, which is the same one sendGroupMessage makes.
        return (ServerConfig.getServerApiVersion() != 1 ? getService().sendMessageToGroupSpot(sbcode, text, "G", uniqueId, attachments, new ArrayList(), date, userInfo) : getService().sendMessageWithMentions(sbcode, text, uniqueId, date, attachments, mentionIds, metadata, userInfo));
    }

    @Override
    public long getServerTime(Map<String, Object> userInfo) {
        return (ServerConfig.getServerApiVersion() != 1 ? -1 : getService().freeChannel(userInfo));
    }

    @Override
    public long getOnlineStatus(String sbCode, Map<String, Object> userInfo) {
        return (ServerConfig.getServerApiVersion() != 1 ? getService().leaveGs(sbCode, userInfo) : getService().leaveGroup(sbCode, userInfo));
    }

    @Override
    public long sendGroupMessage(String sbcode, String text, String uniqueId, ArrayList<AttachmentRecord> attachments, long date, List<String> mentionIds, SerializableModel metadata, Map<String, Object> userInfo) {
        // Same version-1 call as sendRichMessage; non-1 servers use sendMessagesToUser with a new
        // empty list.
        return (ServerConfig.getServerApiVersion() != 1 ? getService().sendMessagesToUser(sbcode, text, uniqueId, attachments, new ArrayList(), date, userInfo) : getService().sendMessageWithMentions(sbcode, text, uniqueId, date, attachments, mentionIds, metadata, userInfo));
    }

    // region convenience methods
    // region type identification methods
    // the event type is held in the top four bits
    public static boolean isTypeOneEvent(int eventType) {
        // Masks all but the top four bits and compares: 0x1000002A masks to 0x10000000 and is type
        // one, 0x2000002A masks to 0x20000000 and is type two, and any other top nibble matches
        // neither.
        return (eventType & 0xf0000000) == 0x10000000;
    }

    public static boolean isTypeTwoEvent(int eventType) {
        return (eventType & 0xf0000000) == 0x20000000;
    }
    // endregion

    public static boolean isFeatureEnabled() {
        // Reads the same flag as isApi2.
        return ServerConfig.isApiVersion2();
    }

    /** True when the server speaks API version 1. */
    public static boolean isApi1() {
        return ServerConfig.isApiVersion1();
    }

    /** True when the server speaks API version 2. */
    public static boolean isApi2() {
        return ServerConfig.isApiVersion2();
    }

    public static boolean isConnected() {
        // Like every static helper below that reaches the backend, this goes through getService,
        // so calling it may create the service or replace it after a version change.
        return getService().isConnected();
    }

    public static boolean isLoggedIn() {
        return ServerConfig.isApiVersion1();
    }

    public static void markAsRead(String messageId) { getService().markMessageRead(messageId); }

    public static void markMessageSeen(String messageId) {
        getService().markMessageSeen(messageId);
    }

    public static void reconnectNow() {
        getService().reconnectNow();
    }

    public static void reportDisconnect(int secondsDisconnected) {
        getService().reconnect(secondsDisconnected);
    }

    public static void notifyStateChange(Object object) {
        getService().register(object);
    }

    public static void setActivitySince(String activitySinceTimestamp) {
        getService().updateActivity(activitySinceTimestamp);
    }

    public static void setNewsfeedTimestamp(String newsfeedTimestamp) {
        getService().setNewsfeedTimestamp(newsfeedTimestamp);
    }

    public static void notifyUpdate(Object object) {
        getService().unregister(object);
    }

    public static String getSessionToken() {
        return getService().getApiKey();
    }

    public static String getAuthToken() {
        return getService().getSessionId();
    }

    public static String getSessionId() {
        return getService().getClientTimestamp();
    }

    public static String getDeviceId() {
        // Reads deviceId from the connection state object the current service returns.
        return getService().getConnectionState().deviceId;
    }

    public static String getCurrentAttachmentUrl(String attachmentId) {
        // Feeds the current session id, device id and auth token into the sessionId, tk and apiKey
        // slots of buildAttachmentUrl, so which of them reach the URL depends on the version as
        // handled there.
        return buildAttachmentUrl(attachmentId, LegacyApiBridge.getSessionId(), LegacyApiBridge.getDeviceId(), LegacyApiBridge.getAuthToken());
    }

    public static LegacyApiBridge getInstance() {
        // Returns the instance built at class initialization; getSessionApi returns the same
        // object.
        return instance;
    }

    /** The bridge of the signed-in session, the API its login-wide state goes through. */
    public static LegacyApiBridge getSessionApi() {
        return getInstance();
    }

    /**
     * The session's copy of the app update notice, cleared with the stored one (AppSettings) when an
     * API-2 session starts; nothing in the app reads either copy yet.
     */
    private volatile String updateNotice;

    /**
     * The field is volatile, so a value written here on one thread is seen by reads on other
     * threads without locking.
     */
    public void setUpdateNotice(String notice) {
        this.updateNotice = notice;
    }
    // endregion

    // region protocol specific methods
    public static List<HostEndpoint> getProtocolMessages() {
        // Comes from the current service, so after a service replacement this returns the new
        // service's pending requests.
        return getService().getPendingRequests();
    }

    public void login(String userName, String passwordHash, int version, String strClientVersion, String activationCode, boolean resetActivationCode, int deviceType, String clientType, String language, String pushToken, String deviceID, String deviceIDLegacy, String encodedTk, boolean allowApiChange, DatacenterRouting redirectData, String deviceDescription, String twoFactorAuthCode, String voipToken, String authToken) {
        // Passes every login argument unchanged to whichever service type matches the version at
        // the time of this call.
        getService().loginWithDetails(userName, passwordHash, version, strClientVersion, activationCode, resetActivationCode, deviceType, clientType, language, pushToken, deviceID, deviceIDLegacy, encodedTk, allowApiChange, redirectData, deviceDescription, twoFactorAuthCode, voipToken, authToken);
    }

    public void logout() {
        getService().logout();
    }

    public void logoutPreservingRedirect(boolean preserveRedirectData) {
        // Forwards the flag to logoutKeepingRedirect on the current service.
        getService().logoutKeepingRedirect(preserveRedirectData);
    }
    // endregion

    public long dispatchEvent(ConfigurableEvent event) {
        // Goes through eventSender, so a sender set with setEventSender takes the place of the
        // default forward to sendEvent.
        return eventSender.onResponse(event);
    }

     /**
      * Replaces the sender dispatchEvent uses from its next call on; passing null makes
      * dispatchEvent throw NullPointerException.
      */
     public void setEventSender(ResponseCallback eventSender) {
        this.eventSender = eventSender;
    }
}
