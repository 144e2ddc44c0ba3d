/*
 * Gives a do-nothing base for the RpcCallApi calls: a concrete subclass overrides the calls it
 * actually sends, and every call it leaves alone falls through to a body that reads none of its
 * arguments. Calls are declared as pairs of overloads, one with a trailing userInfo map and one
 * without, and the two members of a pair sit far apart in the file and never forward to each
 * other. The only shared state is the logger field, and no call depends on an earlier one, so
 * calls may come in any order. Callers always receive the long value -1 from these bodies.
 */
package com.renlenix.desktop.comms.generated.api;

import com.renlenix.desktop.comms.generated.structs.AttachmentRecord;
import com.renlenix.desktop.utils.Logger2;

import java.util.ArrayList;
import java.util.Map;

/**
 * Default implementation of the API: every call only logs its name and returns -1.
 */
public abstract class DefaultApi implements RpcCallApi {
    /**
     * One logger per instance, built from DefaultApi.class rather than getClass(), so the class
     * handed to Logger2 is the same whichever subclass is running. The field is private, so
     * subclasses cannot reach it and need their own logger, and nothing in this class reassigns it
     * after construction.
     */
    private Logger2 logger = Logger2.forClass(DefaultApi.class);

    public long updateGSProfilePic(byte[] profilePic, byte[] profilePicXL, String profilePicMd5, String sBCode) {
        // The log text is a fixed literal with no argument values in it, so neither the picture
        // bytes nor the MD5 string ever reach the log from here, whatever their size.
        logger.info("UpdateGSProfilePic - ");
        // The int literal -1 widens to the long -1L, so a caller comparing the result with -1L or
        // -1 sees them as equal.
        return -1;
    }

    /**
     * The overload with a userInfo map is declared further down; overriding only this one in a
     * subclass still leaves the map version returning -1.
     */
    @Override
    public long uploadPhoneBook(String phoneBook) {
        logger.info("UploadPhoneBook - ");
        return -1;
    }

    public long getSBUsersAround(double latitude, double longitude) {
        logger.info("GetSBUsersAround - ");
        return -1;
    }

    @Override
    public long sendContactRequest(String sBCode, Map<String, Object> userInfo) {
        logger.info("SendContactRequest - ");
        return -1;
    }

    @Override
    public long blockUser(String sBCode) {
        logger.info("BlockUser - ");
        return -1;
    }

    @Override
    public long addToCloud(String attachmentMD5, Map<String, Object> userInfo) {
        logger.info("AddToCloud - ");
        return -1;
    }

    @Override
    public long getRemoteBackendInfo(String userEmail, String key, Map<String, Object> userInfo) {
        logger.info("GetRemoteBackendInfo - ");
        return -1;
    }

    @Override
    public long searchAudio(String locator, String type) {
        logger.info("SearchAudio - ");
        return -1;
    }

    @Override
    public long shareStatus(String msgText, String uniqueId, ArrayList<AttachmentRecord> attachments,
            ArrayList<String> attachmentIds, long msgDate) {
        logger.info("ShareStatus - ");
        return -1;
    }

    @Override
    public long getDiscoverRecommendedGroups(Map<String, Object> userInfo) {
        logger.info("GetDiscoverRecommendedGroups - ");
        return -1;
    }

    @Override
    public long followApp(String appSBCode, Map<String, Object> userInfo) {
        logger.info("FollowApp - ");
        return -1;
    }

    public long getSBMessage(String messageId) {
        logger.info("GetSBMessage - ");
        return -1;
    }

    @Override
    public long registerAccountV3(String userEmail, String userName, String userLastName, String userPasswordOld,
            String userPasswordNew, String userGender, String userPhoneCC, String userPhoneNumber,
            Map<String, Object> userInfo) {
        logger.info("RegisterAccountV3 - ");
        return -1;
    }

    @Override
    public long uploadProfileData(String userName, String userLastName, String userGender, String userDOB,
            String userAbout, Map<String, Object> userInfo) {
        logger.info("UploadProfileData - ");
        return -1;
    }

    @Override
    public long sbLike(String sBMessageId, int sBLikeValue, Map<String, Object> userInfo) {
        logger.info("SBLike - ");
        return -1;
    }

    @Override
    public long addItemsToCloud(ArrayList<String> attachmentsMD5, String attachmentsRequestId) {
        logger.info("AddItemsToCloud - ");
        return -1;
    }

    /**
     * This four-argument sendPing and the three-argument one further down both log "SendPing - ";
     * a subclass overriding only the three-argument form still gets this body for calls that pass
     * a map.
     */
    @Override
    public long sendPing(String sBCode, String uniqueId, long date, Map<String, Object> userInfo) {
        logger.info("SendPing - ");
        return -1;
    }

    @Override
    public long getD3Targets(String whatsappPhoneBook, Map<String, Object> userInfo) {
        logger.info("GetD3Targets - ");
        return -1;
    }

    @Override
    public long getOnliners() {
        logger.info("GetOnliners - ");
        return -1;
    }

    public long getNSServers() {
        logger.info("GetNSServers - ");
        return -1;
    }

    @Override
    public long updateStatus(String msgText, String uniqueId, ArrayList<AttachmentRecord> attachments,
            ArrayList<String> attachmentIds, long msgDate, Map<String, Object> userInfo) {
        logger.info("UpdateStatus - ");
        return -1;
    }

    @Override
    public long getCountryList(Map<String, Object> userInfo) {
        logger.info("GetCountryList - ");
        return -1;
    }

    @Override
    public long reportContent(String reportId, String messageId, String incidenceDesc, String incidenceType,
            String contextSBCode, String reportedSBCode, Map<String, Object> userInfo) {
        logger.info("ReportContent - ");
        return -1;
    }

    @Override
    public long buyPassport() {
        logger.info("BuyPassport - ");
        return -1;
    }

    @Override
    public long inviteContactsToGroupSpot(ArrayList<String> sBCodeList, ArrayList<String> emailList, String gSSBCode,
            Map<String, Object> userInfo) {
        logger.info("InviteContactsToGroupSpot - ");
        return -1;
    }

    @Override
    public long getDiscoverPopularGroups(Map<String, Object> userInfo) {
        logger.info("GetDiscoverPopularGroups - ");
        return -1;
    }

    @Override
    public long forwardMessage(String sBMessageId, String sBCode, String uniqueId, double latitude, double longitude,
            long msgDate, String chatType, Map<String, Object> userInfo) {
        logger.info("ForwardMessage - ");
        return -1;
    }

    @Override
    public long changeEmail(String requestedEmail, String passwordMD5, String language, Map<String, Object> userInfo) {
        logger.info("ChangeEmail - ");
        return -1;
    }

    @Override
    public long sendPing(String sBCode, String uniqueId, long date) {
        logger.info("SendPing - ");
        return -1;
    }

    @Override
    public long getNewsFeed(int xFeeds, String yDate, String zSense) {
        logger.info("GetNewsFeed - ");
        return -1;
    }

    @Override
    public long updateAttachmentMetadata(String attachmentMD5, String attachmentMetadata, String attachmentRequestId) {
        logger.info("UpdateAttachmentMetadata - ");
        return -1;
    }

    @Override
    public long linkPhone(int countryCode, String phone) {
        logger.info("LinkPhone - ");
        return -1;
    }

    @Override
    public long searchAudio(String locator, String type, Map<String, Object> userInfo) {
        logger.info("SearchAudio - ");
        return -1;
    }

    @Override
    public long setListContactsSettings(int settings) {
        logger.info("SetListContactsSettings - ");
        return -1;
    }

    @Override
    public long sendShout(String msgText, String uniqueId, ArrayList<AttachmentRecord> attachments,
            ArrayList<String> attachmentIds, long msgDate, Map<String, Object> userInfo) {
        logger.info("SendShout - ");
        return -1;
    }

    @Override
    public long setUserSettings(String userMiscSettings, String userSBCodeSettings, String userGeneralSetting,
            String minimumRating, String userListContactsSetting) {
        logger.info("SetUserSettings - ");
        return -1;
    }

    @Override
    public long removeGroupAdmin(String groupSBCode, String userLocator) {
        logger.info("RemoveGroupAdmin - ");
        return -1;
    }

    @Override
    public long sharePicture(String comment, String picMD5) {
        logger.info("SharePicture - ");
        return -1;
    }

    @Override
    public long getDiscoverNoveltiesGroups(String mode, Map<String, Object> userInfo) {
        logger.info("GetDiscoverNoveltiesGroups - ");
        return -1;
    }

    @Override
    public long revokeFile(ArrayList<String> attachmentsMD5, String attachmentsRequestId) {
        logger.info("RevokeFile - ");
        return -1;
    }

    @Override
    public long updateStatus(String msgText, String uniqueId, ArrayList<AttachmentRecord> attachments,
            ArrayList<String> attachmentIds, long msgDate) {
        logger.info("UpdateStatus - ");
        return -1;
    }

    @Override
    public long getProfilePic(String sBCode, String profilePicMd5, int large, Map<String, Object> userInfo) {
        logger.info("GetProfilePic - ");
        return -1;
    }

    @Override
    public long watchMessage(String sBMessageId, Map<String, Object> userInfo) {
        logger.info("WatchMessage - ");
        return -1;
    }

    @Override
    public long getLocalRemoteBackendInfo(String userEmail, String key) {
        logger.info("GetLocalRemoteBackendInfo - ");
        return -1;
    }

    @Override
    public long updateLocation(double latitude, double longitude) {
        logger.info("UpdateLocation - ");
        return -1;
    }

    @Override
    public long getCloud(int xItems, String yDate, String zSense, int attachmentType, String sBCode) {
        logger.info("GetCloud - ");
        return -1;
    }

    @Override
    public long getFileInfo(String attachmentMD5) {
        logger.info("GetFileInfo - ");
        return -1;
    }

    @Override
    public long getCloud(int xItems, String yDate, String zSense, int attachmentType, String sBCode,
            Map<String, Object> userInfo) {
        logger.info("GetCloud - ");
        return -1;
    }

    @Override
    public long followApp(String appSBCode) {
        logger.info("FollowApp - ");
        return -1;
    }

    @Override
    public long getGroupSpotMembers(String gSSBCode, Map<String, Object> userInfo) {
        logger.info("GetGroupSpotMembers - ");
        return -1;
    }

    public long updateGSProfilePic(byte[] profilePic, byte[] profilePicXL, String profilePicMd5, String sBCode,
            Map<String, Object> userInfo) {
        logger.info("UpdateGSProfilePic - ");
        return -1;
    }

    @Override
    public long shareLocation(String comment, double latitude, double longitude) {
        logger.info("ShareLocation - ");
        return -1;
    }

    @Override
    public long markMessageAs(ArrayList<String> messageIds, ArrayList<String> actions, ArrayList<String> timestamps,
            ArrayList<String> offsetsMS) {
        logger.info("MarkMessageAs - ");
        return -1;
    }

    @Override
    public long getUserTemporaryKey(String userEmail, String challenge, String iV) {
        logger.info("GetUserTemporaryKey - ");
        return -1;
    }

    @Override
    public long getRemoteBackendInfo(String userEmail, String key) {
        logger.info("GetRemoteBackendInfo - ");
        return -1;
    }

    @Override
    public long listMyAgenda() {
        logger.info("ListMyAgenda - ");
        return -1;
    }

    public long unBlockUser(String sBCode, Map<String, Object> userInfo) {
        logger.info("UnBlockUser - ");
        return -1;
    }

    @Override
    public long getBlockList() {
        logger.info("GetBlockList - ");
        return -1;
    }

    @Override
    public long unwatchMessage(String sBMessageId) {
        logger.info("UnwatchMessage - ");
        return -1;
    }

    @Override
    public long banUserFromGroup(String groupSBCode, String userLocator) {
        logger.info("BanUserFromGroup - ");
        return -1;
    }

    public long leaveGS(String gSSBCode) {
        logger.info("LeaveGS - ");
        return -1;
    }

    @Override
    public long promoteGroupToPublic(String gSSBCode, String gSDesc, int gSCategory, String gSLang) {
        logger.info("PromoteGroupToPublic - ");
        return -1;
    }

    @Override
    public long uploadAttachment(String attachmentType, byte[] attachmentPayload, byte[] attachmentPayloadExt1,
            String attachmentMetadata) {
        logger.info("UploadAttachment - ");
        return -1;
    }

    @Override
    public long addItemsToCloud(ArrayList<String> attachmentsMD5, String attachmentsRequestId,
            Map<String, Object> userInfo) {
        logger.info("AddItemsToCloud - ");
        return -1;
    }

    @Override
    public long uploadAttachmentText(String attachmentType, String attachmentPayload, String attachmentMetadata,
            Map<String, Object> userInfo) {
        logger.info("UploadAttachmentText - ");
        return -1;
    }

    @Override
    public long getProfilePic(String sBCode, String profilePicMd5, int large) {
        logger.info("GetProfilePic - ");
        return -1;
    }

    @Override
    public long listMyAgenda(Map<String, Object> userInfo) {
        logger.info("ListMyAgenda - ");
        return -1;
    }

    public long updateGSProfile(String sBCode, String gSName, String gSDesc, String gSLanguage, int gSCategory,
            ArrayList<String> tagsAdded, ArrayList<String> tagsRemoved) {
        logger.info("UpdateGSProfile - ");
        return -1;
    }

    @Override
    public long uploadProfileData(String userName, String userLastName, String userGender, String userDOB,
            String userAbout) {
        logger.info("UploadProfileData - ");
        return -1;
    }

    @Override
    public long uploadProfilePic(byte[] profilePic, byte[] profilePicXL, String profilePicMd5,
            Map<String, Object> userInfo) {
        logger.info("UploadProfilePic - ");
        return -1;
    }

    @Override
    public long sendShout(String msgText, String uniqueId, ArrayList<AttachmentRecord> attachments,
            ArrayList<String> attachmentIds, long msgDate) {
        logger.info("SendShout - ");
        return -1;
    }

    @Override
    public long reportContent(String reportId, String messageId, String incidenceDesc, String incidenceType,
            String contextSBCode, String reportedSBCode) {
        logger.info("ReportContent - ");
        return -1;
    }

    @Override
    public long unbanUserFromGroup(String groupSBCode, String userLocator, Map<String, Object> userInfo) {
        logger.info("UnbanUserFromGroup - ");
        return -1;
    }

    @Override
    public long setDeviceToken(String deviceToken) {
        logger.info("SetDeviceToken - ");
        return -1;
    }

    @Override
    public long createSpot(String spotName, String spotDesc, String language, int category, String profilePicMD5,
            String profilePicMD5XL, ArrayList<String> tags, String spotMode) {
        logger.info("CreateSpot - ");
        return -1;
    }

    @Override
    public long resolveR1Notification(String sBCode) {
        logger.info("ResolveR1Notification - ");
        return -1;
    }

    @Override
    public long getLocalRemoteBackendInfo(String userEmail, String key, Map<String, Object> userInfo) {
        logger.info("GetLocalRemoteBackendInfo - ");
        return -1;
    }

    @Override
    public long searchV2(double latitude, double longitude, String locator, int category, int searchApps) {
        logger.info("SearchV2 - ");
        return -1;
    }

    @Override
    public long listGroupBans(String groupSBCode) {
        logger.info("ListGroupBans - ");
        return -1;
    }

    @Override
    public long getCompanySettings() {
        logger.info("GetCompanySettings - ");
        return -1;
    }

    public long setGSDescription(String sBCode, String name, String description) {
        logger.info("SetGSDescription - ");
        return -1;
    }

    @Override
    public long getD3Instructions() {
        logger.info("GetD3Instructions - ");
        return -1;
    }

    @Override
    public long scanSpots() {
        logger.info("ScanSpots - ");
        return -1;
    }

    @Override
    public long changeEmail(String requestedEmail, String passwordMD5, String language) {
        logger.info("ChangeEmail - ");
        return -1;
    }

    @Override
    public long getGroupSpotMembers(String gSSBCode) {
        logger.info("GetGroupSpotMembers - ");
        return -1;
    }

    @Override
    public long getAccountInvitation(String key, String email, String lang) {
        logger.info("GetAccountInvitation - ");
        return -1;
    }

    @Override
    public long getMessagesTill(String sBCode, int numMessages, String untilDate, String backOrForward,
            Map<String, Object> userInfo) {
        logger.info("GetMessagesTill - ");
        return -1;
    }

    @Override
    public long getUserContacts(String sBCode) {
        logger.info("GetUserContacts - ");
        return -1;
    }

    public long getSBMessage(String messageId, Map<String, Object> userInfo) {
        logger.info("GetSBMessage - ");
        return -1;
    }

    @Override
    public long registerAccountV2(String regSequence) {
        logger.info("RegisterAccountV2 - ");
        return -1;
    }

    @Override
    public long setDeviceToken(String deviceToken, Map<String, Object> userInfo) {
        logger.info("SetDeviceToken - ");
        return -1;
    }

    @Override
    public long shareStatus(String msgText, String uniqueId, ArrayList<AttachmentRecord> attachments,
            ArrayList<String> attachmentIds, long msgDate, Map<String, Object> userInfo) {
        logger.info("ShareStatus - ");
        return -1;
    }

    public long getSBCodeVotes(String sBCode, Map<String, Object> userInfo) {
        logger.info("GetSBCodeVotes - ");
        return -1;
    }

    public long voteSBCode(String sBCode, String vote) {
        logger.info("VoteSBCode - ");
        return -1;
    }

    @Override
    public long updateAttachmentMetadata(String attachmentMD5, String attachmentMetadata, String attachmentRequestId,
            Map<String, Object> userInfo) {
        logger.info("UpdateAttachmentMetadata - ");
        return -1;
    }

    public long getSBUsersAround(double latitude, double longitude, Map<String, Object> userInfo) {
        logger.info("GetSBUsersAround - ");
        return -1;
    }

    public long kickBanGSUser(String gSSBCode, String userSBCode) {
        logger.info("KickBanGSUser - ");
        return -1;
    }

    @Override
    public long registerAccount(String userName, String userLastName, String userEmail, String userGender,
            int userCountryCode, String userPhone, String userPassword1, String userPassword2, String userDOB,
            String userAbout, String registrationCode, Map<String, Object> userInfo) {
        logger.info("RegisterAccount - ");
        return -1;
    }

    @Override
    public long markMessageAs(ArrayList<String> messageIds, ArrayList<String> actions, ArrayList<String> timestamps,
            ArrayList<String> offsetsMS, Map<String, Object> userInfo) {
        logger.info("MarkMessageAs - ");
        return -1;
    }

    @Override
    public long sendContactUnRequest(String sBCode) {
        logger.info("SendContactUnRequest - ");
        return -1;
    }

    @Override
    public long downloadAttachment(String attachmentMd5, String downloadFilePath, int fileSize,
            Map<String, Object> userInfo) {
        logger.info("DownloadAttachment - ");
        return -1;
    }

    @Override
    public long deleteMessage(String groupSBCode, String messageId, Map<String, Object> userInfo) {
        logger.info("DeleteMessage - ");
        return -1;
    }

    @Override
    public long notifyChatActivity(String sBCode, String activityType, String timestamp, String timeOffset,
            String notificationId, Map<String, Object> userInfo) {
        logger.info("NotifyChatActivity - ");
        return -1;
    }

    @Override
    public long notifyChatActivity(String sBCode, String activityType, String timestamp, String timeOffset,
            String notificationId) {
        logger.info("NotifyChatActivity - ");
        return -1;
    }

    @Override
    public long sendMessagesToUser(String sBCode, String msgText, String uniqueId,
            ArrayList<AttachmentRecord> attachments, ArrayList<String> attachmentIds, long msgDate) {
        logger.info("SendMessagesToUser - ");
        return -1;
    }

    public long joinGS(String gSSBCode) {
        logger.info("JoinGS - ");
        return -1;
    }

    public long kickBanGSUser(String gSSBCode, String userSBCode, Map<String, Object> userInfo) {
        logger.info("KickBanGSUser - ");
        return -1;
    }

    @Override
    public long createGroup(String groupName, String groupDesc, String groupMode, String groupScope,
            Map<String, Object> userInfo) {
        logger.info("CreateGroup - ");
        return -1;
    }

    public long getSBCodeVotes(String sBCode) {
        logger.info("GetSBCodeVotes - ");
        return -1;
    }

    @Override
    public long unwatchMessage(String sBMessageId, Map<String, Object> userInfo) {
        logger.info("UnwatchMessage - ");
        return -1;
    }

    @Override
    public long uploadProfilePic(byte[] profilePic, byte[] profilePicXL, String profilePicMd5) {
        logger.info("UploadProfilePic - ");
        return -1;
    }

    @Override
    public long promoteGroupToPublic(String gSSBCode, String gSDesc, int gSCategory, String gSLang,
            Map<String, Object> userInfo) {
        logger.info("PromoteGroupToPublic - ");
        return -1;
    }

    @Override
    public long registerAccountV2(String regSequence, Map<String, Object> userInfo) {
        logger.info("RegisterAccountV2 - ");
        return -1;
    }

    @Override
    public long resolveR1Notification(String sBCode, Map<String, Object> userInfo) {
        logger.info("ResolveR1Notification - ");
        return -1;
    }

    @Override
    public long removeFromCloud(ArrayList<String> attachmentsMD5, String attachmentsRequestId,
            Map<String, Object> userInfo) {
        logger.info("RemoveFromCloud - ");
        return -1;
    }

    @Override
    public long getUserSettings(Map<String, Object> userInfo) {
        logger.info("GetUserSettings - ");
        return -1;
    }

    @Override
    public long listGroupBans(String groupSBCode, Map<String, Object> userInfo) {
        logger.info("ListGroupBans - ");
        return -1;
    }

    @Override
    public long search(String locator) {
        logger.info("Search - ");
        return -1;
    }

    @Override
    public long getFileInfo(String attachmentMD5, Map<String, Object> userInfo) {
        logger.info("GetFileInfo - ");
        return -1;
    }

    @Override
    public long watchMessage(String sBMessageId) {
        logger.info("WatchMessage - ");
        return -1;
    }

    @Override
    public long getApps(double latitude, double longitude, Map<String, Object> userInfo) {
        logger.info("GetApps - ");
        return -1;
    }

    @Override
    public long inviteContactsToGroupSpot(ArrayList<String> sBCodeList, ArrayList<String> emailList, String gSSBCode) {
        logger.info("InviteContactsToGroupSpot - ");
        return -1;
    }

    @Override
    public long sendContactUnRequest(String sBCode, Map<String, Object> userInfo) {
        logger.info("SendContactUnRequest - ");
        return -1;
    }

    @Override
    public long getUserTemporaryKey(String userEmail, String challenge, String iV, Map<String, Object> userInfo) {
        logger.info("GetUserTemporaryKey - ");
        return -1;
    }

    @Override
    public long getDiscoverNoveltiesGroups(String mode) {
        logger.info("GetDiscoverNoveltiesGroups - ");
        return -1;
    }

    @Override
    public long deleteMessage(String groupSBCode, String messageId) {
        logger.info("DeleteMessage - ");
        return -1;
    }

    @Override
    public long getNewsFeed(int xFeeds, String yDate, String zSense, Map<String, Object> userInfo) {
        logger.info("GetNewsFeed - ");
        return -1;
    }

    @Override
    public long getMessageAudit(String messageId, Map<String, Object> userInfo) {
        logger.info("GetMessageAudit - ");
        return -1;
    }

    @Override
    public long uploadAttachmentText(String attachmentType, String attachmentPayload, String attachmentMetadata) {
        logger.info("UploadAttachmentText - ");
        return -1;
    }

    @Override
    public long uploadPhoneBook(String phoneBook, Map<String, Object> userInfo) {
        logger.info("UploadPhoneBook - ");
        return -1;
    }

    @Override
    public long getDiscoverRecommendedGroups() {
        logger.info("GetDiscoverRecommendedGroups - ");
        return -1;
    }

    @Override
    public long updatePassword(String userPasswdMD5) {
        logger.info("UpdatePassword - ");
        return -1;
    }

    @Override
    public long searchV2(double latitude, double longitude, String locator, int category, int searchApps,
            Map<String, Object> userInfo) {
        logger.info("SearchV2 - ");
        return -1;
    }

    @Override
    public long getAccountInvitation(String key, String email, String lang, Map<String, Object> userInfo) {
        logger.info("GetAccountInvitation - ");
        return -1;
    }

    @Override
    public long getUserSettings() {
        logger.info("GetUserSettings - ");
        return -1;
    }

    @Override
    public long checkLicenseStatus(String userEmail) {
        logger.info("CheckLicenseStatus - ");
        return -1;
    }

    @Override
    public long sbLike(String sBMessageId, int sBLikeValue) {
        logger.info("SBLike - ");
        return -1;
    }

    @Override
    public long clientAppDidEnterForeground() {
        logger.info("ClientAppDidEnterForeground - ");
        return -1;
    }

    @Override
    public long uploadEmailBook(String emailBook, String emailBookId, String lang, String invitationType,
            ArrayList<String> groupSBCodeList, Map<String, Object> userInfo) {
        logger.info("UploadEmailBook - ");
        return -1;
    }

    @Override
    public long getCompanySettings(Map<String, Object> userInfo) {
        logger.info("GetCompanySettings - ");
        return -1;
    }

    @Override
    public long linkPhone(int countryCode, String phone, Map<String, Object> userInfo) {
        logger.info("LinkPhone - ");
        return -1;
    }

    @Override
    public long notifySpotVisit(String gSSBCode, int numVisits, String visitId) {
        logger.info("NotifySpotVisit - ");
        return -1;
    }

    @Override
    public long setProfilePic(byte[] profilePic, Map<String, Object> userInfo) {
        logger.info("SetProfilePic - ");
        return -1;
    }

    @Override
    public long listGroupAdmins(String groupSBCode) {
        logger.info("ListGroupAdmins - ");
        return -1;
    }

    @Override
    public long removeGroupAdmin(String groupSBCode, String userLocator, Map<String, Object> userInfo) {
        logger.info("RemoveGroupAdmin - ");
        return -1;
    }

    @Override
    public long registerAccount(String userName, String userLastName, String userEmail, String userGender,
            int userCountryCode, String userPhone, String userPassword1, String userPassword2, String userDOB,
            String userAbout, String registrationCode) {
        logger.info("RegisterAccount - ");
        return -1;
    }

    public long leaveGS(String gSSBCode, Map<String, Object> userInfo) {
        logger.info("LeaveGS - ");
        return -1;
    }

    @Override
    public long uploadAttachment(String attachmentType, byte[] attachmentPayload, byte[] attachmentPayloadExt1,
            String attachmentMetadata, Map<String, Object> userInfo) {
        logger.info("UploadAttachment - ");
        return -1;
    }

    @Override
    public long sendContactRequest(String sBCode) {
        logger.info("SendContactRequest - ");
        return -1;
    }

    @Override
    public long commentMessage(String sBMessageId, String comment, String uniqueId, long commentDate) {
        logger.info("CommentMessage - ");
        return -1;
    }

    @Override
    public long getMessagesTill(String sBCode, int numMessages, String untilDate, String backOrForward) {
        logger.info("GetMessagesTill - ");
        return -1;
    }

    @Override
    public long createGroup(String groupName, String groupDesc, String groupMode, String groupScope) {
        logger.info("CreateGroup - ");
        return -1;
    }

    @Override
    public long getActivity(String sinceDate, String nfTimestamp) {
        logger.info("GetActivity - ");
        return -1;
    }

    @Override
    public long getProfile(String sBCode) {
        logger.info("GetProfile - ");
        return -1;
    }

    @Override
    public long unbanUserFromGroup(String groupSBCode, String userLocator) {
        logger.info("UnbanUserFromGroup - ");
        return -1;
    }

    @Override
    public long getBlockList(Map<String, Object> userInfo) {
        logger.info("GetBlockList - ");
        return -1;
    }

    @Override
    public long checkLicenseStatus(String userEmail, Map<String, Object> userInfo) {
        logger.info("CheckLicenseStatus - ");
        return -1;
    }

    @Override
    public long getMessagesSince(String sBCode, String sinceDate, int messageNumber, Map<String, Object> userInfo) {
        logger.info("GetMessagesSince - ");
        return -1;
    }

    @Override
    public long passwordReset(String userEmail, String lang, Map<String, Object> userInfo) {
        logger.info("PasswordReset - ");
        return -1;
    }

    @Override
    public long downloadAttachment(String attachmentMd5, String downloadFilePath, int fileSize) {
        logger.info("DownloadAttachment - ");
        return -1;
    }

    @Override
    public long buyPassport(Map<String, Object> userInfo) {
        logger.info("BuyPassport - ");
        return -1;
    }

    @Override
    public long makeGroupAdmin(String groupSBCode, String userLocator) {
        logger.info("MakeGroupAdmin - ");
        return -1;
    }

    @Override
    public long updateLocation(double latitude, double longitude, Map<String, Object> userInfo) {
        logger.info("UpdateLocation - ");
        return -1;
    }

    @Override
    public long setUserSettings(String userMiscSettings, String userSBCodeSettings, String userGeneralSetting,
            String minimumRating, String userListContactsSetting, Map<String, Object> userInfo) {
        logger.info("SetUserSettings - ");
        return -1;
    }

    @Override
    public long getD3Targets(String whatsappPhoneBook) {
        logger.info("GetD3Targets - ");
        return -1;
    }

    public long voteSBCode(String sBCode, String vote, Map<String, Object> userInfo) {
        logger.info("VoteSBCode - ");
        return -1;
    }

    @Override
    public long search(String locator, Map<String, Object> userInfo) {
        logger.info("Search - ");
        return -1;
    }

    @Override
    public long blockUser(String sBCode, Map<String, Object> userInfo) {
        logger.info("BlockUser - ");
        return -1;
    }

    @Override
    public long getDiscoverPopularGroups() {
        logger.info("GetDiscoverPopularGroups - ");
        return -1;
    }

    @Override
    public long getWebToken(Map<String, Object> userInfo) {
        logger.info("GetWebToken - ");
        return -1;
    }

    @Override
    public long updatePassword(String userPasswdMD5, Map<String, Object> userInfo) {
        logger.info("UpdatePassword - ");
        return -1;
    }

    @Override
    public long setListContactsSettings(int settings, Map<String, Object> userInfo) {
        logger.info("SetListContactsSettings - ");
        return -1;
    }

    @Override
    public long sendReshout(String sBMessageId, String reShoutBSL, String uniqueId, long msgDate,
            Map<String, Object> userInfo) {
        logger.info("SendReshout - ");
        return -1;
    }

    @Override
    public long uploadEmailBook(String emailBook, String emailBookId, String lang, String invitationType,
            ArrayList<String> groupSBCodeList) {
        logger.info("UploadEmailBook - ");
        return -1;
    }

    @Override
    public long sendMessagesToUser(String sBCode, String msgText, String uniqueId,
            ArrayList<AttachmentRecord> attachments, ArrayList<String> attachmentIds, long msgDate,
            Map<String, Object> userInfo) {
        logger.info("SendMessagesToUser - ");
        return -1;
    }

    @Override
    public long makeGroupAdmin(String groupSBCode, String userLocator, Map<String, Object> userInfo) {
        logger.info("MakeGroupAdmin - ");
        return -1;
    }

    public long joinGS(String gSSBCode, Map<String, Object> userInfo) {
        logger.info("JoinGS - ");
        return -1;
    }

    @Override
    public long getUserContacts(String sBCode, Map<String, Object> userInfo) {
        logger.info("GetUserContacts - ");
        return -1;
    }

    public long updateGSProfile(String sBCode, String gSName, String gSDesc, String gSLanguage, int gSCategory,
            ArrayList<String> tagsAdded, ArrayList<String> tagsRemoved, Map<String, Object> userInfo) {
        logger.info("UpdateGSProfile - ");
        return -1;
    }

    @Override
    public long sendMessageToGroupSpot(String sBCode, String msgText, String msgType, String uniqueId,
            ArrayList<AttachmentRecord> attachments, ArrayList<String> attachmentIds, long msgDate,
            Map<String, Object> userInfo) {
        logger.info("SendMessageToGroupSpot - ");
        return -1;
    }

    @Override
    public long getProfile(String sBCode, Map<String, Object> userInfo) {
        logger.info("GetProfile - ");
        return -1;
    }

    @Override
    public long forwardMessage(String sBMessageId, String sBCode, String uniqueId, double latitude, double longitude,
            long msgDate, String chatType) {
        logger.info("ForwardMessage - ");
        return -1;
    }

    @Override
    public long searchTagged(double latitude, double longitude, String tag, Map<String, Object> userInfo) {
        logger.info("SearchTagged - ");
        return -1;
    }

    @Override
    public long removeFromCloud(ArrayList<String> attachmentsMD5, String attachmentsRequestId) {
        logger.info("RemoveFromCloud - ");
        return -1;
    }

    @Override
    public long sendReshout(String sBMessageId, String reShoutBSL, String uniqueId, long msgDate) {
        logger.info("SendReshout - ");
        return -1;
    }

    public long getNSServers(Map<String, Object> userInfo) {
        logger.info("GetNSServers - ");
        return -1;
    }

    @Override
    public long getMessageAudit(String messageId) {
        logger.info("GetMessageAudit - ");
        return -1;
    }

    /**
     * The one-argument unBlockUser is the last of its pair, far below the userInfo version.
     */
    public long unBlockUser(String sBCode) {
        logger.info("UnBlockUser - ");
        return -1;
    }

    @Override
    public long sharePicture(String comment, String picMD5, Map<String, Object> userInfo) {
        logger.info("SharePicture - ");
        return -1;
    }

    @Override
    public long getD3Instructions(Map<String, Object> userInfo) {
        logger.info("GetD3Instructions - ");
        return -1;
    }

    @Override
    public long listGroupAdmins(String groupSBCode, Map<String, Object> userInfo) {
        logger.info("ListGroupAdmins - ");
        return -1;
    }

    @Override
    public long notifySpotVisit(String gSSBCode, int numVisits, String visitId, Map<String, Object> userInfo) {
        logger.info("NotifySpotVisit - ");
        return -1;
    }

    @Override
    public long revokeFile(ArrayList<String> attachmentsMD5, String attachmentsRequestId,
            Map<String, Object> userInfo) {
        logger.info("RevokeFile - ");
        return -1;
    }

    @Override
    public long getWebToken() {
        logger.info("GetWebToken - ");
        return -1;
    }

    @Override
    public long getOnliners(Map<String, Object> userInfo) {
        logger.info("GetOnliners - ");
        return -1;
    }

    @Override
    public long scanSpots(Map<String, Object> userInfo) {
        logger.info("ScanSpots - ");
        return -1;
    }

    @Override
    public long banUserFromGroup(String groupSBCode, String userLocator, Map<String, Object> userInfo) {
        logger.info("BanUserFromGroup - ");
        return -1;
    }

    @Override
    public long createSpot(String spotName, String spotDesc, String language, int category, String profilePicMD5,
            String profilePicMD5XL, ArrayList<String> tags, String spotMode, Map<String, Object> userInfo) {
        logger.info("CreateSpot - ");
        return -1;
    }

    @Override
    public long unfollowApp(String appSBCode, Map<String, Object> userInfo) {
        logger.info("UnfollowApp - ");
        return -1;
    }

    public long setGSDescription(String sBCode, String name, String description, Map<String, Object> userInfo) {
        logger.info("SetGSDescription - ");
        return -1;
    }

    @Override
    public long commentMessage(String sBMessageId, String comment, String uniqueId, long commentDate,
            Map<String, Object> userInfo) {
        logger.info("CommentMessage - ");
        return -1;
    }

    @Override
    public long registerAccountV3(String userEmail, String userName, String userLastName, String userPasswordOld,
            String userPasswordNew, String userGender, String userPhoneCC, String userPhoneNumber) {
        logger.info("RegisterAccountV3 - ");
        return -1;
    }

    @Override
    public long getMessagesSince(String sBCode, String sinceDate, int messageNumber) {
        logger.info("GetMessagesSince - ");
        return -1;
    }

    @Override
    public long unfollowApp(String appSBCode) {
        logger.info("UnfollowApp - ");
        return -1;
    }

    @Override
    public long getActivity(String sinceDate, String nfTimestamp, Map<String, Object> userInfo) {
        logger.info("GetActivity - ");
        return -1;
    }

    public long rateSBCode(String sBCode, int vote, Map<String, Object> userInfo) {
        logger.info("RateSBCode - ");
        return -1;
    }

    @Override
    public long getApps(double latitude, double longitude) {
        logger.info("GetApps - ");
        return -1;
    }

    @Override
    public long setProfilePic(byte[] profilePic) {
        logger.info("SetProfilePic - ");
        return -1;
    }

    @Override
    public long clientAppDidEnterForeground(Map<String, Object> userInfo) {
        logger.info("ClientAppDidEnterForeground - ");
        return -1;
    }

    @Override
    public long addToCloud(String attachmentMD5) {
        logger.info("AddToCloud - ");
        return -1;
    }

    @Override
    public long getCountryList() {
        logger.info("GetCountryList - ");
        return -1;
    }

    public long rateSBCode(String sBCode, int vote) {
        logger.info("RateSBCode - ");
        return -1;
    }

    @Override
    public long searchTagged(double latitude, double longitude, String tag) {
        logger.info("SearchTagged - ");
        return -1;
    }

    @Override
    public long passwordReset(String userEmail, String lang) {
        logger.info("PasswordReset - ");
        return -1;
    }

    @Override
    public long shareLocation(String comment, double latitude, double longitude, Map<String, Object> userInfo) {
        logger.info("ShareLocation - ");
        return -1;
    }

    @Override
    public long sendMessageToGroupSpot(String sBCode, String msgText, String msgType, String uniqueId,
            ArrayList<AttachmentRecord> attachments, ArrayList<String> attachmentIds, long msgDate) {
        logger.info("SendMessageToGroupSpot - ");
        return -1;
    }
}
