/*
 * Declares the client's request operations as abstract methods that each end with an
 * eventProperties map, and pairs most of them with a public overload that drops the map and
 * forwards the same arguments with null. Subclasses therefore implement only the abstract forms,
 * while callers may use either form. Implementations must accept a null map, because the short
 * overloads always pass null. Every operation returns a long, except getContactsStatus, which
 * returns a list of them, and that result comes entirely from the subclass. This class adds no
 * state, validation or call order of its own. The string constants are fixed codes kept beside the
 * operations for callers to pass or compare.
 */
package com.renlenix.desktop.comms.v2API.compat;

import com.renlenix.desktop.comms.base.SerializableModel;
import com.renlenix.desktop.comms.generated.structs.AttachmentRecord;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * API calls. Each convenience method forwards to its abstract counterpart
 * without event properties (null).
 */
public abstract class CommsApiBase {

    /**
     * Shares the value "OPTIONAL" with OPTIONAL_REMINDER, so a comparison by value cannot tell
     * which of the two constants produced a string.
     */
    public static final String OPTIONAL_SETTING = "OPTIONAL";
    /**
     * These four codes carry values equal to their own identifiers, so a received string can be
     * matched against the constant names directly.
     */
    public static final String ALWAYS = "ALWAYS";
    public static final String ONE_MIN = "ONE_MIN";
    public static final String FIVETEEN_MINS = "FIVETEEN_MINS";
    public static final String ONE_HOUR = "ONE_HOUR";
    public static final String OFF = "OFF";
    public static final String IXNOLIN = "IXNOLIN";
    public static final String JITSI = "JITSI";
    public static final String IXNOLIN_PC = "IXNOLIN_PC";
    /**
     * Holds the same value as OFF, so the two are interchangeable wherever strings are compared
     * with equals.
     */
    public static final String OFF_MODE = "OFF";
    public static final String WATERMARK = "WATERMARK";
    public static final String REGULAR_PUSH = "REGULAR_PUSH";
    public static final String VOIP_PUSH = "VOIP_PUSH";
    /**
     * A fixed sample value that no method in this class reads; where it is used is up to callers.
     */
    public static final String SAMPLE_SBCODE = "34-12345678";

    /**
     * Fixed fallback strings that no method in this class references; they are plain constants and
     * are not validated here.
     */
    public static final String DEFAULT_URL = "http://nourl.com";
    public static final String DEFAULT_EMAIL = "noname@email.com";

    /**
     * reportIncident takes incidenceType as a free String, so nothing in this class limits it to
     * these three codes.
     */
    public static final String ERROR = "ERROR";
    public static final String SUGGESTION = "SUGGESTION";
    public static final String OTHER = "OTHER";

    /**
     * Seven uppercase codes whose values match their names; no method here takes them as a typed
     * argument, so implementations decide which parameter accepts them.
     */
    public static final String SEARCHING = "SEARCHING";
    public static final String RINGING = "RINGING";
    public static final String MISSED = "MISSED";
    public static final String ABORTED = "ABORTED";
    public static final String IN_PROGRESS = "IN_PROGRESS";
    public static final String ENDED = "ENDED";
    public static final String REJECTED = "REJECTED";

    /**
     * This block interleaves lowercase bkt-prefixed bucket values with uppercase item and
     * collection action codes. RECEPTION and READ are also lowercase, unlike most constants here,
     * so case-sensitive comparisons must use these exact values.
     */
    public static final String RECEPTION = "reception";
    public static final String BUSY = "BUSY";
    public static final String READ = "read";
    public static final String BUCKET_1DAY = "bkt1day";
    public static final String ADD_ITEM = "ADD_ITEM";
    public static final String BUCKET_3DAYS = "bkt3days";
    public static final String DEL_ITEM = "DEL_ITEM";
    public static final String BUCKET_1WEEK = "bkt1week";
    public static final String REVOKE_ITEM = "REVOKE_ITEM";
    public static final String BUCKET_1MONTHS = "bkt1months";
    public static final String REN_ITEM = "REN_ITEM";
    public static final String BUCKET_3MONTHS = "bkt3months";
    public static final String ADD_COLLECTION = "ADD_COLLECTION";
    public static final String BUCKET_6MONTHS = "bkt6months";
    public static final String DEL_COLLECTION = "DEL_COLLECTION";
    public static final String BUCKET_1YEAR = "bkt1year";
    public static final String LIKE = "LIKE";
    public static final String BUCKET_4EVER = "bkt4ever";
    public static final String DISLIKE = "DISLIKE";


    public static final String HUMAN = "HUMAN";

    public static final String ALL = "ALL";
    public static final String CHAT_BOT = "CHAT_BOT";

    /**
     * Content-kind codes whose values equal their names; they are plain Strings, so any value can
     * still be passed where one of them is expected.
     */
    public static final String AUDIO = "AUDIO";
    public static final String GPS_TRACKER = "GPS_TRACKER";
    public static final String IMAGE = "IMAGE";
    public static final String IP_WEBCAM = "IP_WEBCAM";
    public static final String VIDEO = "VIDEO";
    public static final String FILE = "FILE";
    public static final String TEXT = "TEXT";

    public static final String CHAT_GROUP = "CHAT_GROUP";
    public static final String DIFUSSION_LIST = "DIFUSSION_LIST";

    /**
     * getMessagesPage and getMessageHistory take their direction as an unrestricted String, so
     * these two codes are a convention rather than something the signatures enforce.
     */
    public static final String BCK = "BCK";
    public static final String FWD = "FWD";

    /**
     * Account-state codes; as with the other constants, they are not tied to a parameter type, so
     * an unknown string is not rejected here.
     */
    public static final String ACTIVE = "ACTIVE";
    public static final String SUSPENDED = "SUSPENDED";
    public static final String DISABLED = "DISABLED";

    public static final String MANDATORY = "MANDATORY";
    public static final String CONSTANT_REMINDER_IF_MOBILE = "CONSTANT_REMINDER_IF_MOBILE";
    public static final String OPTIONAL_REMINDER = "OPTIONAL";


    /**
     * Forwards key, email and lang unchanged and appends a null map; the returned long is whatever
     * the subclass implementation returns.
     */
    public long activateAccount(String key, String email, String lang) {
        return activateAccount(key, email, lang, null);
    }

    /**
     * Implementations receive a null map whenever the three-argument overload was used, so they
     * must treat null as "no properties" rather than dereference it.
     */
    public abstract long activateAccount(String key, String email, String lang, Map<String, Object> eventProperties);

    public long getMessage(String messageId)
    {
        return getMessage(messageId, null);
    }

    public abstract long getMessage(String messageId, Map<String, Object> eventProperties);

    /**
     * The token string is forwarded as given, with no empty or null check before it reaches the
     * implementation.
     */
    public long registerPushToken(String newToken) {

        return registerPushToken(newToken, null);
    }

    public abstract long registerPushToken(String newToken, Map<String, Object> eventProperties);

    /**
     * The map is the only parameter, so getProfile() behaves exactly like getProfile(null).
     */
    public long getProfile() {
        return getProfile(null);
    }

    public abstract long getProfile(Map<String, Object> eventProperties);

    public long getGroup(String groupSbcode) {
        return getGroup(groupSbcode, null);
    }

    public abstract long getGroup(String groupSbcode, Map<String, Object> eventProperties);

    /**
     * The five String settings and two booleans pass positionally. Swapping two String arguments
     * still compiles, so the order here must stay aligned with the abstract signature below.
     */
    public long updateUserSettings(String userMiscSettings, String userSBCodeSettings, String userGeneralSetting, String minimumRating, String
            userListContactsSetting,
                                   boolean commentNotifications, boolean campaignNotifications) {
        return updateUserSettings(userMiscSettings, userSBCodeSettings, userGeneralSetting, minimumRating, userListContactsSetting,
                commentNotifications, campaignNotifications, null);
    }

    public abstract long updateUserSettings(String userMiscSettings, String userSBCodeSettings, String userGeneralSetting,
                                            String minimumRating, String userListContactsSetting,
                                            boolean commentNotifications, boolean campaignNotifications, Map<String, Object> eventProperties);

    /**
     * Both hash maps pass by reference and are not copied here, so the implementation sees the
     * caller's map objects themselves.
     */
    public long syncContacts(Map<String, String> contactsHashes, Map<String, String>
            groupsHashes) {
        return syncContacts(contactsHashes, groupsHashes, null);
    }

    public abstract long syncContacts(Map<String, String> contactsHashes, Map<String, String>
                                              groupsHashes, Map<String, Object> eventProperties);

    public long getGroupMembers(String groupSbcode) {
        return getGroupMembers(groupSbcode, null);
    }

    public abstract long getGroupMembers(String groupSbcode, Map<String, Object> eventProperties);

    public long getContact(String sBCode) {
        return getContact(sBCode, null);
    }

    public abstract long getContact(String sBCode, Map<String, Object> eventProperties);

    /**
     * category and numItems pass unchanged with no range check. For example, getCollection("a", 2,
     * "c", "t", 20) becomes getCollection("a", 2, "c", "t", 20, null), and a zero or negative
     * count reaches the implementation as is.
     */
    public long getCollection(String sbcode, int category, String collection, String timestamp, int numItems) {
        return getCollection(sbcode, category, collection, timestamp, numItems, null);
    }

    public abstract long getCollection(String sbcode, int category, String collection, String timestamp, int numItems,
                                       Map<String, Object> eventProperties);

    public long addGroupMember(String groupSBCode, String userSBCode) {
        return addGroupMember(groupSBCode, userSBCode, null);
    }

    public abstract long addGroupMember(String groupSBCode, String userSBCode, Map<String, Object> eventProperties);

    public long getUserInfo(String sBCode) {
        return getUserInfo(sBCode, null);
    }

    public abstract long getUserInfo(String sBCode, Map<String, Object> eventProperties);

    public long getStatus() {
        return getStatus(null);
    }

    public abstract long getStatus(Map<String, Object> eventProperties);

    /**
     * timestamp and offset stay Strings and are not parsed here, so their format is whatever the
     * implementation expects.
     */
    public long getMessages(String sbcode, String timestamp, String offset) {
        return getMessages(sbcode, timestamp, offset, null);
    }

    public abstract long getMessages(String sbcode, String timestamp, String offset, final Map<String, Object>  eventProperties);

    public long getMessageStatus(String messageId) {
        return getMessageStatus(messageId, null);
    }

    public abstract long getMessageStatus(String sbMessageID, Map<String, Object> eventProperties);

    public long getChat(String sbcode) {
        return getChat(sbcode, null);
    }

    public abstract long getChat(String sbcode, Map<String, Object> eventProperties);

    /**
     * The four lists are forwarded as the same objects with no length check, so any pairing of
     * entries by index is left to the implementation.
     */
    public long updateMessageActions(ArrayList<String> messageIds, ArrayList<String> actions,
                                     ArrayList<String> timestamps, ArrayList<String> offsets) {
        return updateMessageActions(messageIds, actions, timestamps, offsets, null);
    }

    public abstract long updateMessageActions(ArrayList<String> messageIds, ArrayList<String> actions,
                                              ArrayList<String> timestamps, ArrayList<String> offsets, Map<String, Object> eventProperties);

    public long removeGroupMember(String groupSBCode, String userSBCode) {
        return removeGroupMember(groupSBCode, userSBCode, null);
    }

    public abstract long removeGroupMember(String groupSBCode, String userSBCode, Map<String, Object> eventProperties);

    public long setPresenceMode(String mode) {
        return setPresenceMode(mode, null);
    }

    public abstract long setPresenceMode(String mode, Map<String, Object> eventProperties);

    public long getMessagesSince(String sbcode, String timestamp) {
        return getMessagesSince(sbcode, timestamp, null);
    }

    public abstract long getMessagesSince(String sbcode, String timestamp, Map<String, Object> eventProperties);

    /**
     * The blank line before the closing brace has no effect; this is a plain forward with a null
     * map.
     */
    public long createGroup(String sbcode, String name, String description) {
        return createGroup(sbcode, name, description, null);

    }

    public abstract long createGroup(String sbcode, String name, String description, Map<String, Object> eventProperties);

    public long getBlockedUsers() {
        return getBlockedUsers(null);
    }

    public abstract long getBlockedUsers(Map<String, Object> eventProperties);

    public long getUserDetails(String sbcode) {
        return getUserDetails(sbcode, null);
    }

    public abstract long getUserDetails(String sbcode, Map<String, Object> eventProperties);

    /**
     * The abstract form names the same positional argument newPassword; the string is forwarded
     * unchanged and is not checked here.
     */
    public long changePassword(String userPasswd) {
        return changePassword(userPasswd, null);
    }

    public abstract long changePassword(String newPassword, Map<String, Object> eventProperties);

    public long getTerms() {
        return getTerms(null);
    }

    public abstract long getTerms(Map<String, Object> eventProperties);

    public long getSubscription(String sbcode) {
        return getSubscription(sbcode, null);
    }

    public abstract long getSubscription(String sbcode, Map<String, Object> eventProperties);

    public long updateProfile(String name, String lastname, String about) {
        return updateProfile(name, lastname, about, null);
    }

    public abstract long updateProfile(String name, String lastname, String about, Map<String, Object> eventProperties);

    /**
     * Takes the same argument list as getCollection; the two differ only in which abstract method
     * receives the call.
     */
    public long searchCollection(String sbcode, int category, String collection, String timestamp, int numItems) {
        return searchCollection(sbcode, category, collection, timestamp, numItems, null);
    }

    public abstract long searchCollection(String sbcode, int category, String collection, String timestamp, int numItems, Map<String, Object> eventProperties);

    public long sendInvitation(String email, String lang) {
        return sendInvitation(email, lang, null);
    }

    public abstract long sendInvitation(String email, String lang, Map<String, Object> eventProperties);

    /**
     * The list is forwarded by reference; a null or empty list reaches the implementation without
     * any check here.
     */
    public long uploadAttachments(List<AttachmentRecord> attachments) {
        return uploadAttachments(attachments, null);
    }

    public abstract long uploadAttachments(List<AttachmentRecord> attachments, Map<String, Object> eventProperties);

    public long leaveGroup(String groupSbcode) {
        return leaveGroup(groupSbcode, null);
    }

    public abstract long leaveGroup(String groupId, Map<String, Object> eventProperties);

    /**
     * The date is a long passed through untouched, so its unit and epoch are defined by the
     * implementation, not here.
     */
    public long reportMessage(String sBCode, String uniqueId, long date) {
        return reportMessage(sBCode, uniqueId, date, null);
    }

    public abstract long reportMessage(String sBCode, String uniqueId, long date, Map<String, Object> eventProperties);

    /**
     * groupSBCodeList must be an ArrayList, not any List, and is forwarded without copying.
     */
    public long inviteEmailContacts(String emailBook, String emailBookId, String lang, String invitationType, ArrayList<String> groupSBCodeList) {
        return inviteEmailContacts(emailBook, emailBookId, lang, invitationType, groupSBCodeList, null);
    }

    public abstract long inviteEmailContacts(String emailBook, String emailBookId, String lang, String invitationType, ArrayList<String> groupSBCodeList, Map<String, Object> eventProperties);

    public long deleteMessage(String messageId) {
        return deleteMessage(messageId, null);
    }

    public abstract long deleteMessage(String sbMessageID, Map<String, Object> eventProperties);

    public long createGroupChat(String gSSBCode, String gSDesc, int gSCategory, String gSLang) {
        return createGroupChat(gSSBCode, gSDesc, gSCategory, gSLang, null);
    }

    public abstract long createGroupChat(String gSSBCode, String gSDesc, int gSCategory, String gSLang, Map<String, Object> eventProperties);

    /**
     * Both byte arrays pass by reference. profilePicMd5 is forwarded as given; it is not computed
     * from or compared with the arrays here.
     */
    public long updateProfilePic(String sbcode, byte[] profilePic, byte[] profilePicXL, String profilePicMd5) {
        return updateProfilePic(sbcode, profilePic, profilePicXL, profilePicMd5, null);
    }

    public abstract long updateProfilePic(String sbcode, byte[] profilePic, byte[] profilePicXL, String profilePicMd5, Map<String, Object> eventProperties);

    public long markDelivered(String messageId) {
        return markDelivered(messageId, null);
    }

    public abstract long markDelivered(String messageId, Map<String, Object> eventProperties);

    /**
     * direction and messageNumber are forwarded unvalidated; see BCK and FWD above for the two
     * direction codes defined in this class.
     */
    public long getMessageHistory(String sbcode, String direction, String timestampFrom, String timestampTo, int messageNumber) {
        return getMessageHistory(sbcode, direction, timestampFrom, timestampTo, messageNumber, null);
    }

    public abstract long getMessageHistory(String sbcode, String direction, String timestampFrom, String timestampTo, int messageNumber, Map<String, Object> eventProperties);

    public long uploadPhoneBook(String phoneBook) {
        return uploadPhoneBook(phoneBook, null);
    }

    public abstract long uploadPhoneBook(String phoneBook, Map<String, Object> eventProperties);

    public long downloadAttachment(String attachmentId) {
        return downloadAttachment(attachmentId, null);
    }

    public abstract long downloadAttachment(String attachmentId, Map<String, Object> eventProperties);

    public long getChatMessages(String sbCode, String timestamp, int messageNumber) {
        return getChatMessages(sbCode, timestamp, messageNumber, null);
    }

    public abstract long getChatMessages(String sbCode, String timestamp, int messageNumber, Map<String, Object> eventProperties);

    public long updateAccount(String userEmail, String userName, String userLastName, String userPasswordOld, String userPasswordNew, String userGender, String userPhoneCC, String userPhoneNumber) {
        return updateAccount(userEmail, userName, userLastName, userPasswordOld, userPasswordNew, userGender, userPhoneCC, userPhoneNumber, null);
    }

    public abstract long updateAccount(String userEmail, String userName, String userLastName, String userPasswordOld, String userPasswordNew, String userGender, String userPhoneCC, String userPhoneNumber, Map<String, Object> eventProperties);

    /**
     * Same as updateProfilePic minus the sbcode argument. It targets a separate abstract method,
     * so subclasses implement both.
     */
    public long updateOwnProfilePic(byte[] profilePic, byte[] profilePicXL, String profilePicMd5) {
        return updateOwnProfilePic(profilePic, profilePicXL, profilePicMd5, null);
    }

    public abstract long updateOwnProfilePic(byte[] profilePic, byte[] profilePicXL, String profilePicMd5, Map<String, Object> eventProperties);

    /**
     * addToGroup and addGroupMember take the same two codes but dispatch to different abstract
     * methods, so choosing one over the other depends on the subclass.
     */
    public long addToGroup(String groupSBCode, String userSBCode) {
        return addToGroup(groupSBCode, userSBCode, null);
    }

    public abstract long addToGroup(String groupSBCode, String userSBCode, Map<String, Object> eventProperties);

    /**
     * backOrForward is a plain String and messageNumber an int; neither is range- or value-checked
     * before forwarding.
     */
    public long getMessagesPage(String sbCode, String timestamp, String backOrForward, int messageNumber) {
        return getMessagesPage(sbCode, timestamp, backOrForward, messageNumber, null);
    }

    public abstract long getMessagesPage(String sbCode, String timestamp, String backOrForward, int messageNumber, Map<String, Object> eventProperties);

    /**
     * removeFromGroup and removeGroupMember likewise share an argument list but reach distinct
     * abstract methods.
     */
    public long removeFromGroup(String groupSBCode, String userSBCode) {
        return removeFromGroup(groupSBCode, userSBCode, null);
    }

    public abstract long removeFromGroup(String groupSBCode, String userSBCode, Map<String, Object> eventProperties);

    public long blockUser(String sBCode) {
        return blockUser(sBCode, null);
    }

    public abstract long blockUser(String targetUserId, Map<String, Object> eventProperties);

    public long unblockUser(String sBCode) {
        return unblockUser(sBCode, null);
    }

    public abstract long unblockUser(String targetUserId, Map<String, Object> eventProperties);

    /**
     * The three arguments pass in the same order with null appended; nothing is derived from yDate
     * or zSense here.
     */
    public long getFeeds(int xFeeds, String yDate, String zSense) {
        return getFeeds(xFeeds, yDate, zSense, null);
    }

    public abstract long getFeeds(int xFeeds, String yDate, String zSense, Map<String, Object> eventProperties);

    public long deleteAttachment(String attachmentId) {
        return deleteAttachment(attachmentId, null);
    }

    public abstract long deleteAttachment(String attachmentId, Map<String, Object> eventProperties);

    public long reportUser(String sBCode) {
        return reportUser(sBCode, null);
    }

    public abstract long reportUser(String reportedUser, Map<String, Object> eventProperties);

    public long checkEmail(String email) {
        return checkEmail(email, null);
    }

    public abstract long checkEmail(String email, Map<String, Object> eventProperties);

    public long getAccountInfo() {
        return getAccountInfo(null);
    }

    public abstract long getAccountInfo(Map<String, Object> eventProperties);

    public long getAttachments(ArrayList<String> attachmentIds) {
        return getAttachments(attachmentIds, null);
    }

    public abstract long getAttachments(ArrayList<String> attachmentIds, Map<String, Object> eventProperties);

    public long getMessageInfo(String messageId) {
        return getMessageInfo(messageId, null);
    }

    public abstract long getMessageInfo(String messageId, Map<String, Object> eventProperties);

    public long getUserSettings() {
        return getUserSettings(null);
    }

    public abstract long getUserSettings(Map<String, Object> eventProperties);

    public long getUserChats(String sbcode) {
        return getUserChats(sbcode, null);
    }

    public abstract long getUserChats(String userId, Map<String, Object> eventProperties);

    public long reportIncident(String reportId, String messageId, String incidenceDesc, String incidenceType, String contextSBCode, String reportedSBCode) {
        return reportIncident(reportId, messageId, incidenceDesc, incidenceType, contextSBCode, reportedSBCode, null);
    }

    public abstract long reportIncident(String reportId, String messageId, String incidenceDesc, String incidenceType, String contextSBCode, String reportedSBCode, Map<String, Object> eventProperties);

    public long getAppVersion() {
        return getAppVersion(null);
    }

    public abstract long getAppVersion(Map<String, Object> eventProperties);

    /**
     * large is forwarded unchanged, so the size choice is made entirely by the implementation.
     */
    public long getAvatar(String sbcode, String id, boolean large) {
        return getAvatar(sbcode, id, large, null);
    }

    public abstract long getAvatar(String sbcode, String id, boolean large, Map<String, Object> eventProperties);

    /**
     * All four readings are Strings and are not parsed or range-checked before reaching the
     * implementation.
     */
    public long sendLocation(String latitude, String longitude, String battery,String altitude) {
        return sendLocation(latitude, longitude, battery,altitude, null);
    }

    public abstract long sendLocation(String latitude, String longitude, String battery,String altitude, final Map<String, Object> eventProperties);

    /**
     * The seven arguments pass in order. The attachment and mention lists and the metadata object
     * are forwarded as the same references.
     */
    public long addComment(String sBMessageId, String comment, String uniqueId, long commentDate, List<AttachmentRecord> attachments, List<String> mentionIds, SerializableModel metadata) {
        return addComment(sBMessageId, comment, uniqueId, commentDate, attachments, mentionIds, metadata, null);
    }

    public abstract long addComment(String sBMessageId, String comment, String uniqueId, long commentDate, List<AttachmentRecord> attachments, List<String> mentionIds, SerializableModel metadata, Map<String, Object> eventProperties);

    /**
     * Forwards the two strings unchanged; no token state is kept in this class between calls.
     */
    public long getAuthToken(String userEmail, String key) {
        return getAuthToken(userEmail, key, null);
    }

    public abstract long getAuthToken(String userEmail, String key, Map<String, Object> eventProperties);

    public long setUserKey(String id, String sbcode) {
        return setUserKey(id, sbcode, null);
    }

    public abstract long setUserKey(String id, String sbcode, Map<String, Object> eventProperties);

    public long createList(String name, String description, String mode, String scope, boolean isPublic) {
        return createList(name, description, mode, scope, isPublic, null);

    }

    public abstract long createList(String name, String description, String mode, String scope, boolean isPublic, Map<String, Object> eventProperties);

    public long getUserCard(String sBCode) {
        return getUserCard(sBCode, null);
    }

    public abstract long getUserCard(String targetUserId, Map<String, Object> eventProperties);

    /**
     * The abstract form is declared before its overload here; in Java, declaration order within a
     * class has no effect on dispatch.
     */
    public abstract long getAttachmentUrl(String sbAttachmentId, Map<String, Object> eventProperties);

    public long getAttachmentUrl(String attachmentId) {
        return getAttachmentUrl(attachmentId, null);
    }

    public long forwardMessage(String messageId, String groupSBCode) {
        return forwardMessage(messageId, groupSBCode, null);
    }

    public abstract long forwardMessage(String messageId, String groupSBCode, Map<String, Object> eventProperties);

    public long getContacts() {
        return getContacts(null);
    }

    public abstract long getContacts(Map<String, Object> eventProperties);

    public long searchContacts(String term) {
        return searchContacts(term, null);
    }

    public abstract long searchContacts(String term, Map<String, Object> eventProperties);

    public long getComments(String messageId) {
        return getComments(messageId, null);
    }

    public abstract long getComments(String messageId, Map<String, Object> eventProperties);

    public long getGroupInfo(String sBCode) {
        return getGroupInfo(sBCode, null);
    }

    public abstract long getGroupInfo(String sBCode, Map<String, Object> eventProperties);

    public abstract long changeGroupRule(String sBCode, String password, Map<String, Object> eventProperties);

    public long login(String sBCode, String password) {
        return changeGroupRule(sBCode, password, null);
    }

    public long getGroupMessages(String sBCode) {
        return getGroupMessages(sBCode, null);
    }

    public abstract long getGroupMessages(String sBCode, Map<String, Object> eventProperties);

    public long getReadReceipts(String sBCode) {
        return getReadReceipts(sBCode, null);
    }

    public abstract long getReadReceipts(String sBCode, Map<String, Object> eventProperties);

    /**
     * The only pair that returns a List of longs. The abstract form's list is returned as is, so
     * its size and contents come entirely from the subclass.
     */
    public List<Long> getContactsStatus(ArrayList<String> contactSBCodes, ArrayList<String> emailList,
                                       String gSSBCode) {
        return getContactsStatus(contactSBCodes, emailList, gSSBCode, null);
    }

    public abstract List<Long> getContactsStatus(ArrayList<String> contactSBCodes, ArrayList<String> emailList,
                                                String gSSBCode, Map<String, Object> eventProperties);

    public long sendMessage(String sbcode, String messageId, String uniqueId, long date) {
        return sendMessage(sbcode, messageId, uniqueId, date, null);
    }

    public abstract long sendMessage(String sbcode, String messageId, String uniqueId, long date, Map<String, Object> eventProperties);

    public long getUserOnlineState(String sBCode) {
        return getUserOnlineState(sBCode, null);
    }

    public abstract long getUserOnlineState(String sBCode, Map<String, Object> eventProperties);

    /**
     * attachments must be an ArrayList, so a caller holding some other List type has to copy it
     * first; the object is then forwarded by reference.
     */
    public long sendRichMessage(String sbcode, String text, String uniqueId, ArrayList<AttachmentRecord> attachments, long date, List<String> mentionIds, SerializableModel metadata) {
        return sendRichMessage(sbcode, text, uniqueId, attachments, date, mentionIds, metadata, null);
    }

    public abstract long sendRichMessage(String sbcode, String text, String uniqueId, ArrayList<AttachmentRecord> attachments, long date, List<String> mentionIds, SerializableModel metadata, Map<String, Object> eventProperties);

    public long getServerTime() {
        return getServerTime(null);
    }

    public abstract long getServerTime(Map<String, Object> eventProperties);

    public long getOnlineStatus(String sbCode) {
        return getOnlineStatus(sbCode, null);
    }

    public abstract long getOnlineStatus(String sbCode, Map<String, Object> eventProperties);

    /**
     * Has the same argument list as sendRichMessage; the two differ only in which abstract method
     * the call reaches.
     */
    public long sendGroupMessage(String sbcode, String text,
                                 String uniqueId, ArrayList<AttachmentRecord> attachments, long date,
                                 List<String> mentionIds, SerializableModel metadata) {
        return sendGroupMessage(sbcode, text, uniqueId, attachments, date, mentionIds, metadata, null);
    }

    public abstract long sendGroupMessage(String sbcode, String text,
                                          String uniqueId, ArrayList<AttachmentRecord> attachments, long date,
                                          List<String> mentionIds, SerializableModel metadata, Map<String, Object> eventProperties);
}
