package com.renlenix.desktop.comms.generated.api;

import com.renlenix.desktop.comms.generated.structs.AttachmentRecord;

import java.util.ArrayList;
import java.util.Map;

/**
 * Every method returns long and many share a name, so Java picks the target from the static types
 * of the arguments. Methods with identical parameter types carry a numeric suffix because two
 * methods cannot share both name and parameter list. Implementors must supply every method, and
 * with this many abstract methods the interface cannot be implemented by a lambda.
 */
public interface RpcCallApi {
    /**
     * A bare null fourth argument is ambiguous with callWith4Args(byte[], byte[], String, Map) and
     * does not compile.
     */
    long updateGsProfilePic(byte[] bytes0, byte[] bytes1, String text2, String text3);

    /**
     * callWith1Arg is overloaded on String, Map, int and byte[]. A bare null matches String, Map
     * and byte[] alike, so it fails to compile until it is cast to one of them.
     */
    long uploadPhoneBook(String text0);

    /**
     * This is the only two-number overload of this name. Int or long arguments widen to double and
     * land here, and longs beyond 2^53 lose precision: 9007199254740993L arrives as
     * 9007199254740992.0.
     */
    long getSbUsersAround(double value0, double value1);

    long sendContactRequest(String text0, Map<String, Object> options);

    long blockUser(String text0);

    long addToCloud(String text0, Map<String, Object> options);

    long getRemoteBackendInfo(String text0, String text1, Map<String, Object> options);

    /**
     * A bare null second argument is ambiguous between this and callWith2Args(String, Map) and
     * does not compile. An int second argument goes to callWith2Args(String, int) instead.
     */
    long searchAudio(String text0, String text1);

    /**
     * These parameters take ArrayList, not any List, so other List types must be copied first.
     * Generics are erased at runtime, so a new overload that differs only in the element type of
     * an ArrayList would clash with an existing one and not compile.
     */
    long shareStatus(String text0, String text1, ArrayList<AttachmentRecord> attachments2, ArrayList<String> recipients3, long value4);

    long getDiscoverRecommendedGroups(Map<String, Object> options);

    long followApp(String text0, Map<String, Object> options);

    long getSbMessage(String text0);

    long registerAccountV3(String text0, String text1, String text2, String text3, String text4, String text5, String text6, String text7,
            Map<String, Object> options);

    long uploadProfileData(String text0, String text1, String text2, String text3, String text4, Map<String, Object> options);

    long sbLike(String text0, int count1, Map<String, Object> options);

    long addItemsToCloud(ArrayList<String> recipients0, String text1);

    /**
     * An int third argument selects callWith4Args(String, String, int, Map) instead. Only a
     * long-typed value reaches this overload.
     */
    long sendPing(String text0, String text1, long value2, Map<String, Object> options);

    long getD3Targets(String text0, Map<String, Object> options);

    long getOnliners();

    long getNsServers();

    long updateStatus(String text0, String text1, ArrayList<AttachmentRecord> attachments2, ArrayList<String> recipients3, long value4,
            Map<String, Object> options);

    long getCountryList(Map<String, Object> options);

    long reportContent(String text0, String text1, String text2, String text3, String text4, String text5, Map<String, Object> options);

    long buyPassport();

    long inviteContactsToGroupSpot(ArrayList<String> recipients0, ArrayList<String> recipients1, String text2, Map<String, Object> options);

    long getDiscoverPopularGroups(Map<String, Object> options);

    long forwardMessage(String text0, String text1, String text2, double value3, double value4, long value5, String text6,
            Map<String, Object> options);

    long changeEmail(String text0, String text1, String text2, Map<String, Object> options);

    /**
     * An int third argument selects callWith3Args(String, String, int) instead. Passing 5 goes
     * there, while 5L comes here.
     */
    long sendPing(String text0, String text1, long value2);

    /**
     * This differs from callWith3Args(String, int, String) only in argument order, so a misplaced
     * int selects the other method silently.
     */
    long getNewsFeed(int count0, String text1, String text2);

    long updateAttachmentMetadata(String text0, String text1, String text2);

    /**
     * Argument order picks the overload: (int, String) comes here and (String, int) goes to
     * callWith2Args(String, int). A null second argument is ambiguous with callWith2Args(int,
     * Map).
     */
    long linkPhone(int count0, String text1);

    long searchAudio(String text0, String text1, Map<String, Object> options);

    /**
     * A long argument does not narrow to int and fails to compile. byte, short and char widen and
     * land here.
     */
    long setListContactsSettings(int count0);

    long sendShout(String text0, String text1, ArrayList<AttachmentRecord> attachments2, ArrayList<String> recipients3, long value4,
            Map<String, Object> options);

    long setUserSettings(String text0, String text1, String text2, String text3, String text4);

    long removeGroupAdmin(String text0, String text1);

    long sharePicture(String text0, String text1);

    long getDiscoverNoveltiesGroups(String text0, Map<String, Object> options);

    long revokeFile(ArrayList<String> recipients0, String text1);

    long updateStatus(String text0, String text1, ArrayList<AttachmentRecord> attachments2, ArrayList<String> recipients3, long value4);

    long getProfilePic(String text0, String text1, int count2, Map<String, Object> options);

    long watchMessage(String text0, Map<String, Object> options);

    long getLocalRemoteBackendInfo(String text0, String text1);

    /**
     * This has the same parameters as callWith2Args(double, double) and differs only by suffix, so
     * calling the wrong suffix still compiles and silently reaches the other method.
     */
    long updateLocation(double value0, double value1);

    long getCloud(int count0, String text1, String text2, int count3, String text4);

    long getFileInfo(String text0);

    long getCloud(int count0, String text1, String text2, int count3, String text4, Map<String, Object> options);

    long followApp(String text0);

    long getGroupSpotMembers(String text0, Map<String, Object> options);

    long updateGsProfilePic(byte[] bytes0, byte[] bytes1, String text2, String text3, Map<String, Object> options);

    /**
     * Swapping the arguments to (double, double, String) still compiles, but it retargets
     * callWith3Args(double, double, String).
     */
    long shareLocation(String text0, double value1, double value2);

    /**
     * All four lists erase to ArrayList. An overload with the same arity and a different element
     * type would collide with this one.
     */
    long markMessageAs(ArrayList<String> recipients0, ArrayList<String> recipients1, ArrayList<String> recipients2, ArrayList<String> recipients3);

    long getUserTemporaryKey(String text0, String text1, String text2);

    long getRemoteBackendInfo(String text0, String text1);

    long listMyAgenda();

    long unblockUser(String text0, Map<String, Object> options);

    long getBlockList();

    long unwatchMessage(String text0);

    long banUserFromGroup(String text0, String text1);

    long leaveGs(String text0);

    long promoteGroupToPublic(String text0, String text1, int count2, String text3);

    long uploadAttachment(String text0, byte[] bytes1, byte[] bytes2, String text3);

    long addItemsToCloud(ArrayList<String> recipients0, String text1, Map<String, Object> options);

    long uploadAttachmentText(String text0, String text1, String text2, Map<String, Object> options);

    long downloadAttachment(String text0, String text1, int count2);

    long listMyAgenda(Map<String, Object> options);

    long updateGsProfile(String text0, String text1, String text2, String text3, int count4, ArrayList<String> recipients5, ArrayList<String> recipients6);

    long uploadProfileData(String text0, String text1, String text2, String text3, String text4);

    long uploadProfilePic(byte[] bytes0, byte[] bytes1, String text2, Map<String, Object> options);

    long sendShout(String text0, String text1, ArrayList<AttachmentRecord> attachments2, ArrayList<String> recipients3, long value4);

    long reportContent(String text0, String text1, String text2, String text3, String text4, String text5);

    long unbanUserFromGroup(String text0, String text1, Map<String, Object> options);

    long setDeviceToken(String text0);

    long createSpot(String text0, String text1, String text2, int count3, String text4, String text5, ArrayList<String> recipients6,
            String text7);

    long resolveR1Notification(String text0);

    long getLocalRemoteBackendInfo(String text0, String text1, Map<String, Object> options);

    long searchV2(double value0, double value1, String text2, int count3, int count4);

    long listGroupBans(String text0);

    long getCompanySettings();

    long setGsDescription(String text0, String text1, String text2);

    long getD3Instructions();

    long scanSpots();

    long changeEmail(String text0, String text1, String text2);

    long getGroupSpotMembers(String text0);

    long getAccountInvitation(String text0, String text1, String text2);

    long getMessagesTill(String text0, int count1, String text2, String text3, Map<String, Object> options);

    long getUserContacts(String text0);

    long getSbMessage(String text0, Map<String, Object> options);

    long registerAccountV2(String text0);

    long setDeviceToken(String text0, Map<String, Object> options);

    long shareStatus(String text0, String text1, ArrayList<AttachmentRecord> attachments2, ArrayList<String> recipients3, long value4,
            Map<String, Object> options);

    long getSbCodeVotes(String text0, Map<String, Object> options);

    long voteSbCode(String text0, String text1);

    long updateAttachmentMetadata(String text0, String text1, String text2, Map<String, Object> options);

    long getSbUsersAround(double value0, double value1, Map<String, Object> options);

    long kickBanGsUser(String text0, String text1);

    long registerAccount(String text0, String text1, String text2, String text3, int count4, String text5, String text6, String text7,
            String text8, String text9, String text10, Map<String, Object> options);

    long markMessageAs(ArrayList<String> recipients0, ArrayList<String> recipients1, ArrayList<String> recipients2, ArrayList<String> recipients3,
            Map<String, Object> options);

    long sendContactUnRequest(String text0);

    /**
     * This shares its parameter types with callWith4Args(String, String, int, Map) and
     * callWith4Args3. A long third argument fits none of them and fails to compile instead of
     * narrowing.
     */
    long downloadAttachment(String text0, String text1, int count2, Map<String, Object> options);

    long deleteMessage(String text0, String text1, Map<String, Object> options);

    long notifyChatActivity(String text0, String text1, String text2, String text3, String text4, Map<String, Object> options);

    long notifyChatActivity(String text0, String text1, String text2, String text3, String text4);

    /**
     * The ArrayList pair here sits one position later than in callWith6Args(String, String,
     * ArrayList, ArrayList, long, Map). Shifting an argument picks a different overload or fails
     * to compile.
     */
    long sendMessagesToUser(String text0, String text1, String text2, ArrayList<AttachmentRecord> attachments3, ArrayList<String> recipients4,
            long value5);

    long joinGs(String text0);

    long kickBanGsUser(String text0, String text1, Map<String, Object> options);

    long createGroup(String text0, String text1, String text2, String text3, Map<String, Object> options);

    long getSbCodeVotes(String text0);

    long unwatchMessage(String text0, Map<String, Object> options);

    long uploadProfilePic(byte[] bytes0, byte[] bytes1, String text2);

    long promoteGroupToPublic(String text0, String text1, int count2, String text3, Map<String, Object> options);

    long registerAccountV2(String text0, Map<String, Object> options);

    long resolveR1Notification(String text0, Map<String, Object> options);

    long removeFromCloud(ArrayList<String> recipients0, String text1, Map<String, Object> options);

    long getUserSettings(Map<String, Object> options);

    long listGroupBans(String text0, Map<String, Object> options);

    long search(String text0);

    long getFileInfo(String text0, Map<String, Object> options);

    long watchMessage(String text0);

    long getApps(double value0, double value1, Map<String, Object> options);

    long inviteContactsToGroupSpot(ArrayList<String> recipients0, ArrayList<String> recipients1, String text2);

    long sendContactUnRequest(String text0, Map<String, Object> options);

    long getUserTemporaryKey(String text0, String text1, String text2, Map<String, Object> options);

    long getDiscoverNoveltiesGroups(String text0);

    long deleteMessage(String text0, String text1);

    long getNewsFeed(int count0, String text1, String text2, Map<String, Object> options);

    long getMessageAudit(String text0, Map<String, Object> options);

    long uploadAttachmentText(String text0, String text1, String text2);

    long uploadPhoneBook(String text0, Map<String, Object> options);

    long getDiscoverRecommendedGroups();

    long updatePassword(String text0);

    long searchV2(double value0, double value1, String text2, int count3, int count4, Map<String, Object> options);

    long getAccountInvitation(String text0, String text1, String text2, Map<String, Object> options);

    long getUserSettings();

    long checkLicenseStatus(String text0);

    long sbLike(String text0, int count1);

    long clientAppDidEnterForeground();

    long uploadEmailBook(String text0, String text1, String text2, String text3, ArrayList<String> recipients4, Map<String, Object> options);

    long getCompanySettings(Map<String, Object> options);

    long linkPhone(int count0, String text1, Map<String, Object> options);

    long notifySpotVisit(String text0, int count1, String text2);

    /**
     * This is the only two-argument overload of this name that starts with byte[], so any byte
     * array first argument resolves here.
     */
    long setProfilePic(byte[] bytes0, Map<String, Object> options);

    long listGroupAdmins(String text0);

    long removeGroupAdmin(String text0, String text1, Map<String, Object> options);

    long registerAccount(String text0, String text1, String text2, String text3, int count4, String text5, String text6, String text7,
            String text8, String text9, String text10);

    long leaveGs(String text0, Map<String, Object> options);

    long uploadAttachment(String text0, byte[] bytes1, byte[] bytes2, String text3, Map<String, Object> options);

    long sendContactRequest(String text0);

    /**
     * There is no int variant for the fourth slot, so an int widens to long and lands here. A bare
     * null fourth argument is ambiguous between the Map and String overloads of this shape and
     * does not compile.
     */
    long commentMessage(String text0, String text1, String text2, long value3);

    long getMessagesTill(String text0, int count1, String text2, String text3);

    long createGroup(String text0, String text1, String text2, String text3);

    long getActivity(String text0, String text1);

    long getProfile(String text0);

    long unbanUserFromGroup(String text0, String text1);

    long getBlockList(Map<String, Object> options);

    long checkLicenseStatus(String text0, Map<String, Object> options);

    long getMessagesSince(String text0, String text1, int count2, Map<String, Object> options);

    long passwordReset(String text0, String text1, Map<String, Object> options);

    long getProfilePic(String text0, String text1, int count2);

    long buyPassport(Map<String, Object> options);

    long makeGroupAdmin(String text0, String text1);

    long updateLocation(double value0, double value1, Map<String, Object> options);

    long setUserSettings(String text0, String text1, String text2, String text3, String text4, Map<String, Object> options);

    long getD3Targets(String text0);

    long voteSbCode(String text0, String text1, Map<String, Object> options);

    long search(String text0, Map<String, Object> options);

    long blockUser(String text0, Map<String, Object> options);

    long getDiscoverPopularGroups();

    long getWebToken(Map<String, Object> options);

    long updatePassword(String text0, Map<String, Object> options);

    long setListContactsSettings(int count0, Map<String, Object> options);

    long sendReshout(String text0, String text1, String text2, long value3, Map<String, Object> options);

    long uploadEmailBook(String text0, String text1, String text2, String text3, ArrayList<String> recipients4);

    long sendMessagesToUser(String text0, String text1, String text2, ArrayList<AttachmentRecord> attachments3, ArrayList<String> recipients4,
            long value5, Map<String, Object> options);

    long makeGroupAdmin(String text0, String text1, Map<String, Object> options);

    long joinGs(String text0, Map<String, Object> options);

    long getUserContacts(String text0, Map<String, Object> options);

    long updateGsProfile(String text0, String text1, String text2, String text3, int count4, ArrayList<String> recipients5,
            ArrayList<String> recipients6, Map<String, Object> options);

    long sendMessageToGroupSpot(String text0, String text1, String text2, String text3, ArrayList<AttachmentRecord> attachments4,
            ArrayList<String> recipients5, long value6, Map<String, Object> options);

    long getProfile(String text0, Map<String, Object> options);

    long forwardMessage(String text0, String text1, String text2, double value3, double value4, long value5, String text6);

    long searchTagged(double value0, double value1, String text2, Map<String, Object> options);

    long removeFromCloud(ArrayList<String> recipients0, String text1);

    long sendReshout(String text0, String text1, String text2, long value3);

    long getNsServers(Map<String, Object> options);

    long getMessageAudit(String text0);

    long unblockUser(String text0);

    long sharePicture(String text0, String text1, Map<String, Object> options);

    long getD3Instructions(Map<String, Object> options);

    long listGroupAdmins(String text0, Map<String, Object> options);

    long notifySpotVisit(String text0, int count1, String text2, Map<String, Object> options);

    long revokeFile(ArrayList<String> recipients0, String text1, Map<String, Object> options);

    long getWebToken();

    long getOnliners(Map<String, Object> options);

    long scanSpots(Map<String, Object> options);

    long banUserFromGroup(String text0, String text1, Map<String, Object> options);

    long createSpot(String text0, String text1, String text2, int count3, String text4, String text5, ArrayList<String> recipients6,
            String text7, Map<String, Object> options);

    long unfollowApp(String text0, Map<String, Object> options);

    long setGsDescription(String text0, String text1, String text2, Map<String, Object> options);

    long commentMessage(String text0, String text1, String text2, long value3, Map<String, Object> options);

    long registerAccountV3(String text0, String text1, String text2, String text3, String text4, String text5, String text6, String text7);

    long getMessagesSince(String text0, String text1, int count2);

    long unfollowApp(String text0);

    long getActivity(String text0, String text1, Map<String, Object> options);

    long rateSbCode(String text0, int count1, Map<String, Object> options);

    /**
     * This has the same parameters as callWith2Args(double, double) and callWith2Args2(double,
     * double). Only the suffix tells them apart, so the suffix must be kept when moving calls.
     */
    long getApps(double value0, double value1);

    long setProfilePic(byte[] bytes0);

    long clientAppDidEnterForeground(Map<String, Object> options);

    long addToCloud(String text0);

    long getCountryList();

    long rateSbCode(String text0, int count1);

    long searchTagged(double value0, double value1, String text2);

    long passwordReset(String text0, String text1);

    long shareLocation(String text0, double value1, double value2, Map<String, Object> options);

    long sendMessageToGroupSpot(String text0, String text1, String text2, String text3, ArrayList<AttachmentRecord> attachments4,
            ArrayList<String> recipients5, long value6);
}
