/*
 * Declares a client contract of remote calls whose parameter lists carry user codes, message ids,
 * coordinates, attachment digests and byte payloads. Each operation is declared as an overload
 * pair: the two forms differ only by a trailing Map<String, Object> options argument, so argument
 * count alone picks the form. Arguments are plain Java types plus AttachmentRecord, ArrayList and
 * Map. The interface holds no state and declares no required call order, so any such rule belongs
 * to an implementation.
 */
package com.renlenix.desktop.comms.generated.api;

import com.renlenix.desktop.comms.generated.structs.AttachmentRecord;

import java.util.ArrayList;
import java.util.Map;

/**
 * Every method returns long and many share a name, so Java picks the target from the static types
 * of the arguments. Implementors must supply every method, and
 * with this many abstract methods the interface cannot be implemented by a lambda.
 */
public interface RpcCallApi {
    /**
     * The two image arrays are separate byte[] parameters. Passing them in swapped order still
     * compiles, and so does a null literal in either slot.
     */
    long updateGsProfilePic(byte[] profilePic, byte[] profilePicXL, String profilePicMd5, String sBCode);

    long uploadPhoneBook(String phoneBook);

    /**
     * Both coordinates are double, so int or float arguments widen silently. For example,
     * getSbUsersAround(40, -3) receives 40.0 and -3.0.
     */
    long getSbUsersAround(double latitude, double longitude);

    /**
     * Generics are invariant, so only an argument typed as Map<String, Object> compiles here. A
     * Map<String, String> is rejected even though its values are Objects. The same rule holds for
     * every options parameter below.
     */
    long sendContactRequest(String sBCode, Map<String, Object> options);

    long blockUser(String sBCode);

    long addToCloud(String attachmentMD5, Map<String, Object> options);

    long getRemoteBackendInfo(String userEmail, String key, Map<String, Object> options);

    long searchAudio(String locator, String type);

    /**
     * The list parameters are declared as ArrayList, not List. A List.of(...) result or another
     * List implementation needs copying into an ArrayList before the call compiles. A trailing int
     * for msgDate widens to long.
     */
    long shareStatus(String msgText, String uniqueId, ArrayList<AttachmentRecord> attachments, ArrayList<String> attachmentIds, long msgDate);

    long getDiscoverRecommendedGroups(Map<String, Object> options);

    long followApp(String appSBCode, Map<String, Object> options);

    long getSbMessage(String messageId);

    /**
     * All eight leading parameters are String, so a swapped pair such as the old and new password
     * compiles without warning. Only the parameter order protects the call.
     */
    long registerAccountV3(String userEmail, String userName, String userLastName, String userPasswordOld, String userPasswordNew, String userGender, String userPhoneCC, String userPhoneNumber,
            Map<String, Object> options);

    long uploadProfileData(String userName, String userLastName, String userGender, String userDOB, String userAbout, Map<String, Object> options);

    /**
     * sBLikeValue is int, so a long argument fails to compile unless cast. A byte, short or char
     * widens.
     */
    long sbLike(String sBMessageId, int sBLikeValue, Map<String, Object> options);

    long addItemsToCloud(ArrayList<String> attachmentsMD5, String attachmentsRequestId);

    /**
     * With four arguments this form is chosen over the three-argument sendPing further down. A
     * null literal in the last slot still resolves here, because arity alone decides.
     */
    long sendPing(String sBCode, String uniqueId, long date, Map<String, Object> options);

    long getD3Targets(String whatsappPhoneBook, Map<String, Object> options);

    long getOnliners();

    long getNsServers();

    long updateStatus(String msgText, String uniqueId, ArrayList<AttachmentRecord> attachments, ArrayList<String> attachmentIds, long msgDate,
            Map<String, Object> options);

    long getCountryList(Map<String, Object> options);

    /**
     * Six String parameters sit next to each other, so swapping contextSBCode and reportedSBCode,
     * or messageId and reportId, goes unnoticed by the compiler.
     */
    long reportContent(String reportId, String messageId, String incidenceDesc, String incidenceType, String contextSBCode, String reportedSBCode, Map<String, Object> options);

    long buyPassport();

    long inviteContactsToGroupSpot(ArrayList<String> sBCodeList, ArrayList<String> emailList, String gSSBCode, Map<String, Object> options);

    long getDiscoverPopularGroups(Map<String, Object> options);

    /**
     * A long value passed in either coordinate slot widens to double and compiles. For example,
     * forwardMessage(a, b, c, 1L, 2L, 3L, t) binds latitude 1.0, longitude 2.0 and msgDate 3.
     */
    long forwardMessage(String sBMessageId, String sBCode, String uniqueId, double latitude, double longitude, long msgDate, String chatType,
            Map<String, Object> options);

    long changeEmail(String requestedEmail, String passwordMD5, String language, Map<String, Object> options);

    long sendPing(String sBCode, String uniqueId, long date);

    /**
     * yDate and zSense are Strings, not date or enum types, so the compiler checks nothing about
     * their content.
     */
    long getNewsFeed(int xFeeds, String yDate, String zSense);

    long updateAttachmentMetadata(String attachmentMD5, String attachmentMetadata, String attachmentRequestId);

    /**
     * countryCode is int while the phone is a String. A long code needs an explicit cast, and a
     * leading zero cannot survive in the int.
     */
    long linkPhone(int countryCode, String phone);

    long searchAudio(String locator, String type, Map<String, Object> options);

    long setListContactsSettings(int settings);

    long sendShout(String msgText, String uniqueId, ArrayList<AttachmentRecord> attachments, ArrayList<String> attachmentIds, long msgDate,
            Map<String, Object> options);

    /**
     * These settings travel as five adjacent Strings. In contrast, setListContactsSettings takes
     * an int, so the same setting has a different type in each call.
     */
    long setUserSettings(String userMiscSettings, String userSBCodeSettings, String userGeneralSetting, String minimumRating, String userListContactsSetting);

    long removeGroupAdmin(String groupSBCode, String userLocator);

    long sharePicture(String comment, String picMD5);

    long getDiscoverNoveltiesGroups(String mode, Map<String, Object> options);

    long revokeFile(ArrayList<String> attachmentsMD5, String attachmentsRequestId);

    long updateStatus(String msgText, String uniqueId, ArrayList<AttachmentRecord> attachments, ArrayList<String> attachmentIds, long msgDate);

    long getProfilePic(String sBCode, String profilePicMd5, int large, Map<String, Object> options);

    long watchMessage(String sBMessageId, Map<String, Object> options);

    long getLocalRemoteBackendInfo(String userEmail, String key);

    /**
     * This has the same parameters as getSbUsersAround(double, double).
     */
    long updateLocation(double latitude, double longitude);

    /**
     * Both int parameters, xItems and attachmentType, accept narrower integer types. The String
     * dates are passed through as text.
     */
    long getCloud(int xItems, String yDate, String zSense, int attachmentType, String sBCode);

    long getFileInfo(String attachmentMD5);

    long getCloud(int xItems, String yDate, String zSense, int attachmentType, String sBCode, Map<String, Object> options);

    long followApp(String appSBCode);

    long getGroupSpotMembers(String gSSBCode, Map<String, Object> options);

    long updateGsProfilePic(byte[] profilePic, byte[] profilePicXL, String profilePicMd5, String sBCode, Map<String, Object> options);

    long shareLocation(String comment, double latitude, double longitude);

    /**
     * Four ArrayList<String> arguments of equal type can be passed in any order and still compile.
     * Nothing here enforces that the lists have equal length.
     */
    long markMessageAs(ArrayList<String> messageIds, ArrayList<String> actions, ArrayList<String> timestamps, ArrayList<String> offsetsMS);

    long getUserTemporaryKey(String userEmail, String challenge, String iV);

    long getRemoteBackendInfo(String userEmail, String key);

    long listMyAgenda();

    long unblockUser(String sBCode, Map<String, Object> options);

    long getBlockList();

    long unwatchMessage(String sBMessageId);

    long banUserFromGroup(String groupSBCode, String userLocator);

    long leaveGs(String gSSBCode);

    long promoteGroupToPublic(String gSSBCode, String gSDesc, int gSCategory, String gSLang);

    /**
     * Binary payloads go through this byte[] form. Text payloads go through uploadAttachmentText
     * instead, which has a different name, so overloading never routes a String payload here.
     */
    long uploadAttachment(String attachmentType, byte[] attachmentPayload, byte[] attachmentPayloadExt1, String attachmentMetadata);

    long addItemsToCloud(ArrayList<String> attachmentsMD5, String attachmentsRequestId, Map<String, Object> options);

    long uploadAttachmentText(String attachmentType, String attachmentPayload, String attachmentMetadata, Map<String, Object> options);

    /**
     * fileSize is int, so its range ends at 2147483647. A long size must be cast explicitly, and a
     * cast of a larger value wraps to a negative number.
     */
    long downloadAttachment(String attachmentMd5, String downloadFilePath, int fileSize);

    long listMyAgenda(Map<String, Object> options);

    /**
     * tagsAdded and tagsRemoved share one type, so reversing them compiles and silently inverts
     * the request.
     */
    long updateGsProfile(String sBCode, String gSName, String gSDesc, String gSLanguage, int gSCategory, ArrayList<String> tagsAdded, ArrayList<String> tagsRemoved);

    long uploadProfileData(String userName, String userLastName, String userGender, String userDOB, String userAbout);

    long uploadProfilePic(byte[] profilePic, byte[] profilePicXL, String profilePicMd5, Map<String, Object> options);

    long sendShout(String msgText, String uniqueId, ArrayList<AttachmentRecord> attachments, ArrayList<String> attachmentIds, long msgDate);

    long reportContent(String reportId, String messageId, String incidenceDesc, String incidenceType, String contextSBCode, String reportedSBCode);

    long unbanUserFromGroup(String groupSBCode, String userLocator, Map<String, Object> options);

    long setDeviceToken(String deviceToken);

    /**
     * Eight parameters, seven of them String apart from the int category and the ArrayList of
     * tags. profilePicMD5 and profilePicMD5XL are easy to swap without a compile error.
     */
    long createSpot(String spotName, String spotDesc, String language, int category, String profilePicMD5, String profilePicMD5XL, ArrayList<String> tags,
            String spotMode);

    long resolveR1Notification(String sBCode);

    long getLocalRemoteBackendInfo(String userEmail, String key, Map<String, Object> options);

    /**
     * latitude and longitude are double while category and searchApps are int. Passing a double
     * for either int slot fails to compile.
     */
    long searchV2(double latitude, double longitude, String locator, int category, int searchApps);

    long listGroupBans(String groupSBCode);

    long getCompanySettings();

    long setGsDescription(String sBCode, String name, String description);

    long getD3Instructions();

    long scanSpots();

    long changeEmail(String requestedEmail, String passwordMD5, String language);

    long getGroupSpotMembers(String gSSBCode);

    long getAccountInvitation(String key, String email, String lang);

    /**
     * numMessages is int and both bounds are Strings. The options form at 336's partner differs
     * only by the trailing Map.
     */
    long getMessagesTill(String sBCode, int numMessages, String untilDate, String backOrForward, Map<String, Object> options);

    long getUserContacts(String sBCode);

    long getSbMessage(String messageId, Map<String, Object> options);

    long registerAccountV2(String regSequence);

    long setDeviceToken(String deviceToken, Map<String, Object> options);

    long shareStatus(String msgText, String uniqueId, ArrayList<AttachmentRecord> attachments, ArrayList<String> attachmentIds, long msgDate,
            Map<String, Object> options);

    long getSbCodeVotes(String sBCode, Map<String, Object> options);

    /**
     * vote is a String here but an int in rateSbCode. voteSbCode(code, 1) therefore fails to
     * compile, and rateSbCode(code, "1") fails the same way.
     */
    long voteSbCode(String sBCode, String vote);

    long updateAttachmentMetadata(String attachmentMD5, String attachmentMetadata, String attachmentRequestId, Map<String, Object> options);

    long getSbUsersAround(double latitude, double longitude, Map<String, Object> options);

    long kickBanGsUser(String gSSBCode, String userSBCode);

    /**
     * Eleven parameters, nine of them String. userPassword1 and userPassword2, and userDOB and
     * userAbout, can be swapped without a compile error. userCountryCode is int here, whereas
     * registerAccountV3 takes its country code as the String userPhoneCC.
     */
    long registerAccount(String userName, String userLastName, String userEmail, String userGender, int userCountryCode, String userPhone, String userPassword1, String userPassword2,
            String userDOB, String userAbout, String registrationCode, Map<String, Object> options);

    long markMessageAs(ArrayList<String> messageIds, ArrayList<String> actions, ArrayList<String> timestamps, ArrayList<String> offsetsMS,
            Map<String, Object> options);

    long sendContactUnRequest(String sBCode);

    /**
     * This shares its parameter types with getProfilePic(String, String, int, Map) and
     * getMessagesSince. A long third argument fits none of them and fails to compile instead of
     * narrowing.
     */
    long downloadAttachment(String attachmentMd5, String downloadFilePath, int fileSize, Map<String, Object> options);

    long deleteMessage(String groupSBCode, String messageId, Map<String, Object> options);

    long notifyChatActivity(String sBCode, String activityType, String timestamp, String timeOffset, String notificationId, Map<String, Object> options);

    long notifyChatActivity(String sBCode, String activityType, String timestamp, String timeOffset, String notificationId);

    /**
     * msgDate is the sixth parameter. A seventh argument of any Map<String, Object> type selects
     * the options overload further down.
     */
    long sendMessagesToUser(String sBCode, String msgText, String uniqueId, ArrayList<AttachmentRecord> attachments, ArrayList<String> attachmentIds,
            long msgDate);

    long joinGs(String gSSBCode);

    long kickBanGsUser(String gSSBCode, String userSBCode, Map<String, Object> options);

    /**
     * groupMode and groupScope are free-form Strings, so any text compiles and validation can only
     * happen in the implementation.
     */
    long createGroup(String groupName, String groupDesc, String groupMode, String groupScope, Map<String, Object> options);

    long getSbCodeVotes(String sBCode);

    long unwatchMessage(String sBMessageId, Map<String, Object> options);

    long uploadProfilePic(byte[] profilePic, byte[] profilePicXL, String profilePicMd5);

    long promoteGroupToPublic(String gSSBCode, String gSDesc, int gSCategory, String gSLang, Map<String, Object> options);

    long registerAccountV2(String regSequence, Map<String, Object> options);

    long resolveR1Notification(String sBCode, Map<String, Object> options);

    long removeFromCloud(ArrayList<String> attachmentsMD5, String attachmentsRequestId, Map<String, Object> options);

    long getUserSettings(Map<String, Object> options);

    long listGroupBans(String groupSBCode, Map<String, Object> options);

    long search(String locator);

    long getFileInfo(String attachmentMD5, Map<String, Object> options);

    long watchMessage(String sBMessageId);

    /**
     * The Map form of getApps is the only three-argument overload of that name, so getApps(lat,
     * lon, null) resolves here.
     */
    long getApps(double latitude, double longitude, Map<String, Object> options);

    long inviteContactsToGroupSpot(ArrayList<String> sBCodeList, ArrayList<String> emailList, String gSSBCode);

    long sendContactUnRequest(String sBCode, Map<String, Object> options);

    long getUserTemporaryKey(String userEmail, String challenge, String iV, Map<String, Object> options);

    long getDiscoverNoveltiesGroups(String mode);

    long deleteMessage(String groupSBCode, String messageId);

    long getNewsFeed(int xFeeds, String yDate, String zSense, Map<String, Object> options);

    long getMessageAudit(String messageId, Map<String, Object> options);

    long uploadAttachmentText(String attachmentType, String attachmentPayload, String attachmentMetadata);

    long uploadPhoneBook(String phoneBook, Map<String, Object> options);

    long getDiscoverRecommendedGroups();

    long updatePassword(String userPasswdMD5);

    /**
     * The six-argument options form of searchV2 is selected whenever a sixth argument is present,
     * including a null literal.
     */
    long searchV2(double latitude, double longitude, String locator, int category, int searchApps, Map<String, Object> options);

    long getAccountInvitation(String key, String email, String lang, Map<String, Object> options);

    long getUserSettings();

    long checkLicenseStatus(String text0);

    long sbLike(String sBMessageId, int sBLikeValue);

    long clientAppDidEnterForeground();

    /**
     * groupSBCodeList must be an ArrayList. Passing a null literal compiles.
     */
    long uploadEmailBook(String emailBook, String emailBookId, String lang, String invitationType, ArrayList<String> groupSBCodeList, Map<String, Object> options);

    long getCompanySettings(Map<String, Object> options);

    long linkPhone(int countryCode, String phone, Map<String, Object> options);

    /**
     * numVisits is int, so a long count needs a cast, and values above 2147483647 wrap.
     */
    long notifySpotVisit(String gSSBCode, int numVisits, String visitId);

    /**
     * setProfilePic takes a single array, whereas uploadProfilePic takes two arrays and a digest.
     * Calls cannot move between the two by changing argument count.
     */
    long setProfilePic(byte[] profilePic, Map<String, Object> options);

    long listGroupAdmins(String groupSBCode);

    long removeGroupAdmin(String groupSBCode, String userLocator, Map<String, Object> options);

    long registerAccount(String userName, String userLastName, String userEmail, String userGender, int userCountryCode, String userPhone, String userPassword1, String userPassword2,
            String userDOB, String userAbout, String registrationCode);

    long leaveGs(String gSSBCode, Map<String, Object> options);

    long uploadAttachment(String attachmentType, byte[] attachmentPayload, byte[] attachmentPayloadExt1, String attachmentMetadata, Map<String, Object> options);

    long sendContactRequest(String sBCode);

    /**
     * There is no int variant for the fourth slot, so an int widens to long and lands here.
     */
    long commentMessage(String sBMessageId, String comment, String uniqueId, long commentDate);

    long getMessagesTill(String sBCode, int numMessages, String untilDate, String backOrForward);

    long createGroup(String groupName, String groupDesc, String groupMode, String groupScope);

    /**
     * Both arguments are Strings, so sinceDate and nfTimestamp can be passed in swapped order
     * without complaint.
     */
    long getActivity(String sinceDate, String nfTimestamp);

    long getProfile(String sBCode);

    long unbanUserFromGroup(String groupSBCode, String userLocator);

    long getBlockList(Map<String, Object> options);

    long checkLicenseStatus(String text0, Map<String, Object> options);

    /**
     * messageNumber is int, and the Map form is chosen by its fourth argument. A call with three
     * arguments goes to the form at the end of the interface.
     */
    long getMessagesSince(String sBCode, String sinceDate, int messageNumber, Map<String, Object> options);

    long passwordReset(String userEmail, String lang, Map<String, Object> options);

    long getProfilePic(String sBCode, String profilePicMd5, int large);

    long buyPassport(Map<String, Object> options);

    long makeGroupAdmin(String groupSBCode, String userLocator);

    long updateLocation(double latitude, double longitude, Map<String, Object> options);

    long setUserSettings(String userMiscSettings, String userSBCodeSettings, String userGeneralSetting, String minimumRating, String userListContactsSetting, Map<String, Object> options);

    long getD3Targets(String whatsappPhoneBook);

    long voteSbCode(String sBCode, String vote, Map<String, Object> options);

    long search(String locator, Map<String, Object> options);

    long blockUser(String sBCode, Map<String, Object> options);

    long getDiscoverPopularGroups();

    long getWebToken(Map<String, Object> options);

    long updatePassword(String userPasswdMD5, Map<String, Object> options);

    long setListContactsSettings(int settings, Map<String, Object> options);

    /**
     * msgDate is long, so an int timestamp widens. reShoutBSL and uniqueId are adjacent Strings.
     */
    long sendReshout(String sBMessageId, String reShoutBSL, String uniqueId, long msgDate, Map<String, Object> options);

    long uploadEmailBook(String emailBook, String emailBookId, String lang, String invitationType, ArrayList<String> groupSBCodeList);

    long sendMessagesToUser(String sBCode, String msgText, String uniqueId, ArrayList<AttachmentRecord> attachments, ArrayList<String> attachmentIds,
            long msgDate, Map<String, Object> options);

    long makeGroupAdmin(String groupSBCode, String userLocator, Map<String, Object> options);

    long joinGs(String gSSBCode, Map<String, Object> options);

    long getUserContacts(String sBCode, Map<String, Object> options);

    long updateGsProfile(String sBCode, String gSName, String gSDesc, String gSLanguage, int gSCategory, ArrayList<String> tagsAdded,
            ArrayList<String> tagsRemoved, Map<String, Object> options);

    /**
     * msgText and msgType are adjacent Strings, and attachments and attachmentIds are adjacent
     * lists of different element types. Only the String pair can be swapped without a compile
     * error.
     */
    long sendMessageToGroupSpot(String sBCode, String msgText, String msgType, String uniqueId, ArrayList<AttachmentRecord> attachments,
            ArrayList<String> attachmentIds, long msgDate, Map<String, Object> options);

    long getProfile(String sBCode, Map<String, Object> options);

    long forwardMessage(String sBMessageId, String sBCode, String uniqueId, double latitude, double longitude, long msgDate, String chatType);

    long searchTagged(double latitude, double longitude, String tag, Map<String, Object> options);

    long removeFromCloud(ArrayList<String> attachmentsMD5, String attachmentsRequestId);

    long sendReshout(String sBMessageId, String reShoutBSL, String uniqueId, long msgDate);

    long getNsServers(Map<String, Object> options);

    long getMessageAudit(String messageId);

    long unblockUser(String sBCode);

    long sharePicture(String comment, String picMD5, Map<String, Object> options);

    long getD3Instructions(Map<String, Object> options);

    long listGroupAdmins(String groupSBCode, Map<String, Object> options);

    long notifySpotVisit(String gSSBCode, int numVisits, String visitId, Map<String, Object> options);

    long revokeFile(ArrayList<String> attachmentsMD5, String attachmentsRequestId, Map<String, Object> options);

    long getWebToken();

    long getOnliners(Map<String, Object> options);

    long scanSpots(Map<String, Object> options);

    long banUserFromGroup(String groupSBCode, String userLocator, Map<String, Object> options);

    long createSpot(String spotName, String spotDesc, String language, int category, String profilePicMD5, String profilePicMD5XL, ArrayList<String> tags,
            String spotMode, Map<String, Object> options);

    long unfollowApp(String appSBCode, Map<String, Object> options);

    long setGsDescription(String sBCode, String name, String description, Map<String, Object> options);

    long commentMessage(String sBMessageId, String comment, String uniqueId, long commentDate, Map<String, Object> options);

    long registerAccountV3(String userEmail, String userName, String userLastName, String userPasswordOld, String userPasswordNew, String userGender, String userPhoneCC, String userPhoneNumber);

    long getMessagesSince(String sBCode, String sinceDate, int messageNumber);

    long unfollowApp(String appSBCode);

    long getActivity(String sinceDate, String nfTimestamp, Map<String, Object> options);

    /**
     * vote is int. A char literal such as '5' widens to its code value, 53, rather than 5.
     */
    long rateSbCode(String sBCode, int vote, Map<String, Object> options);

    /**
     * This has the same parameters as getSbUsersAround(double, double) and updateLocation(double,
     * double).
     */
    long getApps(double latitude, double longitude);

    long setProfilePic(byte[] profilePic);

    long clientAppDidEnterForeground(Map<String, Object> options);

    long addToCloud(String attachmentMD5);

    long getCountryList();

    long rateSbCode(String sBCode, int vote);

    long searchTagged(double latitude, double longitude, String tag);

    long passwordReset(String userEmail, String lang);

    long shareLocation(String comment, double latitude, double longitude, Map<String, Object> options);

    /**
     * This is the seven-argument form. Adding an eighth Map argument selects the options form
     * declared earlier.
     */
    long sendMessageToGroupSpot(String sBCode, String msgText, String msgType, String uniqueId, ArrayList<AttachmentRecord> attachments,
            ArrayList<String> attachmentIds, long msgDate);
}
