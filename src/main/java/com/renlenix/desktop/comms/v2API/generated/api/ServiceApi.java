/*
 * Declares the calls of a service API as plain methods, leaving what each call does to the class
 * that implements it. The calls come in pairs: a base form, and a second form with the same
 * leading parameters plus a trailing Map<String, Object>. In all but validateLicense that map is
 * named userInfo, with the next index. The two forms of a pair are scattered through the file
 * rather than placed together, so search by name to find both. Many calls share parameter types,
 * so the compiler checks count and type but cannot catch a value put in the wrong slot of the same
 * type.
 */
package com.renlenix.desktop.comms.v2API.generated.api;

import app.messages.FileInfo;
import app.messages.MediaDetails;
import app.messages.NamedDetail;

import com.renlenix.desktop.comms.base.SerializableModel;

import java.util.List;
import java.util.Map;

/**
 * Every call returns a long and takes its arguments by position. Each parameter name ends in its
 * zero-based index, so in readCloud category0 is first and pageSize4 is fifth. The suffix
 * also tells apart parameters that share a stem.
 */
public interface ServiceApi {

    public long activateQrAuthToken(String token0);

    /**
     * pageSize4 is the only int. A swap among the four String arguments still compiles.
     */
    public long readCloud(String category0,String collection1,String from2,String sortMode3,int pageSize4);

    /**
     * md5_2 keeps an underscore before its index because its stem already ends in a digit. size0
     * is an int, so a size above 2147483647 cannot be passed here.
     */
    public long getS3Credentials(int size0,String mimeType1,String md5_2,Map<String, Object> userInfo3);

    public long uploadPhoneBook(List<String> book0);

    /**
     * userInfo4 is a plain map here, not a MediaDetails as in registerAttachment.
     */
    public long reportUserLocation(String latitude0,String longitude1,String battery2,String altitude3,Map<String, Object> userInfo4);

    /**
     * With three String slots, passing the name in group0 still compiles. The map form adds
     * userInfo3 at the end.
     */
    public long updateGroupProfile(String group0,String name1,String description2);

    /**
     * Takes a List of FileInfo instead of the separate size, type and hash slots of
     * getS3Credentials, so the per-file values travel inside each element.
     */
    public long getMultipleS3Credentials(List<FileInfo> objects0,Map<String, Object> userInfo1);

    /**
     * Passing null here still selects this form, since it is the only getCompanyPolicy overload
     * with a parameter. The same holds for the other calls whose base form takes no arguments.
     */
    public long getCompanyPolicy(Map<String, Object> userInfo0);

    /**
     * recipients0 is a List, while callRing takes a single receiver0 String.
     */
    public long meetRingCommand(List<String> recipients0,String tokenId1,Map<String, Object> userInfo2);

    public long getCompanyPolicy();

    public long activateQrAuthToken(String token0,Map<String, Object> userInfo1);

    public long callRing(String receiver0,Map<String, Object> userInfo1);

    public long getNotifications(Map<String, Object> userInfo0);

    public long getNotifications();

    public long setOutOfTheOffice(boolean status0,String reply1,Map<String, Object> userInfo2);

    /**
     * getContactChatAudit, pingUser and meetAckRing share this exact signature, so only
     * the method name selects the call.
     */
    public long getContactChatAudit(String user0,Map<String, Object> userInfo1);

    /**
     * Both ids are Strings, so passing the group before the tracker still compiles.
     */
    public long removeTrackerFromGroup(String gpsTracker0,String group1,Map<String, Object> userInfo2);

    public long callRing(String receiver0);

    /**
     * The four leading booleans can be swapped without a compile error. setSettings(true, false,
     * false, true, ...) sets groupNotifs0 and campaignNotifs3 to true purely by position.
     */
    public long setSettings(boolean groupNotifs0,boolean contactNotifs1,boolean commentNotifs2,boolean campaignNotifs3,List<String> mutedChats4,String otherUserSettings5,String groupSound6,String contactSound7,String otherChannelSettings8,String listContacts9);

    public long removeTrackerFromGroup(String gpsTracker0,String group1);

    /**
     * All four readings are Strings, so a call that swaps latitude0 and longitude1 still compiles.
     */
    public long reportUserLocation(String latitude0,String longitude1,String battery2,String altitude3);

    public long getPhoneLog();

    /**
     * mutedChats4 takes a List, while otherChannelSettings8 is a single String.
     */
    public long setSettings(boolean groupNotifs0,boolean contactNotifs1,boolean commentNotifs2,boolean campaignNotifs3,List<String> mutedChats4,String otherUserSettings5,String groupSound6,String contactSound7,String otherChannelSettings8,String listContacts9,Map<String, Object> userInfo10);

    /**
     * in_user0 and in_group1 are both Strings, user first. setUserBanned and makeGroupAdmin follow
     * the same user-then-group order.
     */
    public long inviteUserToGroup(String in_user0,String in_group1,Map<String, Object> userInfo2);

    public long listGroupMembers(String group0,Map<String, Object> userInfo1);

    /**
     * contact1 is a boolean between two Strings, so it cannot be confused with them, but sbcode0
     * and password2 can be swapped with each other.
     */
    public long requestContact(String sbcode0,boolean contact1,String password2);

    public long getContactChatAudit(String user0);

    public long listGroupMembers(String group0);

    /**
     * Seven Strings in a row come before the map. latitude5 and longitude6 are text here, as in
     * reportUserLocation, so a coordinate must be formatted as a String before the call.
     */
    public long addLaceMarker(String sbcode0,String identifier1,String name2,String collection3,String markerId4,String latitude5,String longitude6,Map<String, Object> userInfo7);

    /**
     * lastSyncTime0 is a String, unlike the long timestamp0 of suspendChannel.
     */
    public long syncCloud(String lastSyncTime0);

    public long getUserTk(String email0);

    public long getProfile(String sbcode0);

    /**
     * The four leading slots are all Strings, so challenge1 and initVector2 can be swapped without
     * a compile error.
     */
    public long getSessionKey(String userEmail0,String challenge1,String initVector2,String cryptoCaps3,Map<String, Object> userInfo4);

    public long updateUserProfile(String name0,String lastName1,String about2);

    /**
     * isPublic3 is the only boolean. name0, description1 and type2 are all Strings, in that order.
     */
    public long createGroup(String name0,String description1,String type2,boolean isPublic3,Map<String, Object> userInfo4);

    /**
     * radius3 and limit4 are both ints, so swapping them compiles. getUsersLl(code, lat, lon, 500,
     * 20) passes 500 as the radius and 20 as the limit.
     */
    public long getUsersLl(String sbcode0,String latitude1,String longitude2,int radius3,int limit4);

    public long syncCloud(String lastSyncTime0,Map<String, Object> userInfo1);

    public long getUserTk(String email0,Map<String, Object> userInfo1);

    /**
     * ttl1 is an int, while mode2 and notify5 are both booleans and can be swapped without a
     * compile error. latitude3 and longitude4 are Strings between them.
     */
    public long giveAccessToLl(String sbcode0,int ttl1,boolean mode2,String latitude3,String longitude4,boolean notify5,Map<String, Object> userInfo6);

    public long updateGroupProfile(String group0,String name1,String description2,Map<String, Object> userInfo3);

    public long deleteMessage(String message0);

    public long getProfile(String sbcode0,Map<String, Object> userInfo1);

    public long setOutOfTheOffice(boolean status0,String reply1);

    public long deleteMessage(String message0,Map<String, Object> userInfo1);

    public long getMessage(String message0);

    public long inviteUserToGroup(String in_user0,String in_group1);

    /**
     * Takes no arguments, so the overload with userInfo0 is the only form here that carries extra
     * values.
     */
    public long suspendUser();

    public long setUserBanned(String user0,String group1,boolean ban2,Map<String, Object> userInfo3);

    public long createGroup(String name0,String description1,String type2,boolean isPublic3);

    /**
     * value1 is a String, not a boolean like watch1 in watchMessage, so any value is passed as
     * text.
     */
    public long likeMessage(String message0,String value1,Map<String, Object> userInfo2);

    public long getMessageAudit(String message0);

    /**
     * All three arguments have the same List<String> type, and nothing in the signature ties their
     * lengths or order together.
     */
    public long markMessageAs(List<String> messageIds0,List<String> actions1,List<String> offsets2,Map<String, Object> userInfo3);

    public long validateLicense();

    public long updateGroupProfilePic(String sbcode0,String profilePic1,Map<String, Object> userInfo2);

    /**
     * block1 carries true or false through the same call. This interface declares no separate
     * method for the opposite action.
     */
    public long blockUser(String user0,boolean block1,Map<String, Object> userInfo2);

    /**
     * timestamp0 is a long, while syncCloud and getNewsFeed take their times as Strings.
     */
    public long suspendChannel(long timestamp0,Map<String, Object> userInfo1);

    public long updateChannelByToken(String oldToken0,String theNewToken1,Map<String, Object> userInfo2);

    public long getNewsFeed(String fromTimestamp0);

    public long getMessage(String message0,Map<String, Object> userInfo1);

    public long updateUserProfile(String name0,String lastName1,String about2,Map<String, Object> userInfo3);

    /**
     * tags2 is a MediaDetails object, so its values travel as one structured argument instead of
     * separate slots.
     */
    public long registerAttachment(String type0,String s3Id1,MediaDetails tags2,Map<String, Object> userInfo3);

    public long likeMessage(String message0,String value1);

    public long joinGroup(String group0);

    public long geoFromAddress(String address0,String language1,String bounds2);

    public long getMessageAudit(String message0,Map<String, Object> userInfo1);

    public long giveAccessToLl(String sbcode0,int ttl1,boolean mode2,String latitude3,String longitude4,boolean notify5);

    public long listGroupAdmins(String group0);

    /**
     * group0 is placed first, so category1 through pageSize5 sit one slot later than category0
     * through pageSize4 in readCloud. timestamp3 takes the place of from2 there.
     */
    public long readGroupCloud(String group0,String category1,String collection2,String timestamp3,String sortMode4,int pageSize5,Map<String, Object> userInfo6);

    public long listGroupBanned(String group0);

    public long listUserContacts(String user0);

    /**
     * redirectable4 is the only boolean among the six leading slots. email0 through authToken3 and
     * version5 are Strings, so any two of them can be swapped without a compile error.
     */
    public long getUserCTK(String email0,String challenge1,String iv2,String authToken3,boolean redirectable4,String version5);

    public long pingUser(String user0);

    public long makeGroupAdmin(String user0,String group1,boolean admin2,Map<String, Object> userInfo3);

    public long getPhoneLog(Map<String, Object> userInfo0);

    public long getNewsFeed(String fromTimestamp0,Map<String, Object> userInfo1);

    /**
     * serverPort3 is an int and activationFlag10 a boolean. The other fourteen slots before the
     * map are Strings, so a value placed one slot off among them still compiles.
     */
    public long activateChannel(String channelId0,String user1,String serverIp2,int serverPort3,String type4,String version5,String sinceDate6,String language7,String token8,String activationCode9,boolean activationFlag10,String legacyChannelId11,String clientIp12,String deviceDescription13,String twoFactorAuthCode14,String voipToken15,Map<String, Object> userInfo16);

    public long joinGroup(String group0,Map<String, Object> userInfo1);

    public long readCloud(String category0,String collection1,String from2,String sortMode3,int pageSize4,Map<String, Object> userInfo5);

    public long geoFromAddress(String address0,String language1,String bounds2,Map<String, Object> userInfo3);

    /**
     * readMessages and readComments have identical parameter types in every slot, so only the
     * method name selects the call.
     */
    public long readMessages(String sbCode0,String direction1,String timestampFrom2,String timestampTo3,int messageNumber4);

    public long updateGroupProfilePic(String sbcode0,String profilePic1);

    public long resolveNotification(String in_notificationId0);

    public long requestContact(String sbcode0,boolean contact1,String password2,Map<String, Object> userInfo3);

    /**
     * updateChannelByToken and cloudCollectionAction share this signature, so calling the wrong one
     * still compiles.
     */
    public long updateChannelByToken(String oldToken0,String theNewToken1);

    public long uploadPhoneBook(List<String> book0,Map<String, Object> userInfo1);

    /**
     * Unlike the other activateChannel there is no trailing map, so every value must fit one of these
     * sixteen fixed slots.
     */
    public long activateChannel(String channelId0,String user1,String serverIp2,int serverPort3,String type4,String version5,String sinceDate6,String language7,String token8,String activationCode9,boolean activationFlag10,String legacyChannelId11,String clientIp12,String deviceDescription13,String twoFactorAuthCode14,String voipToken15);

    /**
     * Six String slots run in a row, so oldPassword3 and newPassword4 can be swapped without a
     * compile error.
     */
    public long acceptInvitation(String email0,String name1,String lastName2,String oldPassword3,String newPassword4,String about5);

    /**
     * Like ack, freeChannel and getSettings, this takes no arguments and has an overload that
     * takes only the map.
     */
    public long keepAlive();

    /**
     * action2 is a String, so the compiler accepts any action text.
     */
    public long cloudAttachmentAction(String attachment0,String collection1,String action2,String newName3,Map<String, Object> userInfo4);

    public long setChannelToken(String newToken0,String type1,Map<String, Object> userInfo2);

    public long readMessages(String sbCode0,String direction1,String timestampFrom2,String timestampTo3,int messageNumber4,Map<String, Object> userInfo5);

    public long suspendUser(Map<String, Object> userInfo0);

    /**
     * markChatAsOpen and requestSBInvitation share one signature, so calling the wrong one
     * still compiles.
     */
    public long markChatAsOpen(String sbcode0,String offset1,Map<String, Object> userInfo2);

    public long listGroupAdmins(String group0,Map<String, Object> userInfo1);

    /**
     * commentMessage and sendMessage take the same seven parameter types in the same order, so
     * only the method name selects the call. date4 is a long in both.
     */
    public long commentMessage(String messageId0,String text1,List<String> attachments2,String uniqueId3,long date4,List<String> mentionIds5,SerializableModel metadata6);

    /**
     * Takes a single password0, while acceptInvitation takes both oldPassword3 and newPassword4.
     */
    public long updatePassword(String password0);

    public long setUserBanned(String user0,String group1,boolean ban2);

    public long requestSBInvitation(String email0,String token1,Map<String, Object> userInfo2);

    public long setChannelToken(String newToken0,String type1);

    /**
     * commentNumber4 is an int here, while date4 in both sendMessage calls is a long. A value
     * above 2147483647 fits those calls but not this one.
     */
    public long readComments(String message0,String direction1,String timestampFrom2,String timestampTo3,int commentNumber4);

    public long checkOnIxnoLin();

    /**
     * Slots 2 to 4 have the same types as in the other getUserLlTrace. Only the trailing map
     * differs.
     */
    public long getUserLlTrace(String lace0,String user1,int limit2,long from3,String to4,Map<String, Object> userInfo5);

    public long listGroupBanned(String group0,Map<String, Object> userInfo1);

    public long getSessionKey(String userEmail0,String challenge1,String initVector2,String cryptoCaps3);

    public long blockUser(String user0,boolean block1);

    public long getCompanyTags();

    /**
     * latitude0 and longitude1 are Strings here, as in reportUserLocation, so the same text values
     * fit both calls.
     */
    public long geoFromCoordinates(String latitude0,String longitude1,String language2,Map<String, Object> userInfo3);

    public long listUserContacts(String user0,Map<String, Object> userInfo1);

    public long leaveGroup(String group0);

    /**
     * phoneValidationPull and phoneValidationPush both take two Strings, so calling one in place
     * of the other still compiles.
     */
    public long phoneValidationPull(String phoneKey0,String channelType1,Map<String, Object> userInfo2);

    public long checkOnNewsFeed();

    public long readGroupCloud(String group0,String category1,String collection2,String timestamp3,String sortMode4,int pageSize5);

    public long pingUser(String user0,Map<String, Object> userInfo1);

    public long getUserCTK(String email0,String challenge1,String iv2,String authToken3,boolean redirectable4,String version5,Map<String, Object> userInfo6);

    public long markChatAsOpen(String sbcode0,String offset1);

    public long search(String term0);

    public long updateProfilePic(String profilePic0);

    /**
     * Takes emailHash0, as getTopology does, while goOldOrNew and getUserTk take email0.
     */
    public long passwordReset(String emailHash0);

    public long readComments(String message0,String direction1,String timestampFrom2,String timestampTo3,int commentNumber4,Map<String, Object> userInfo5);

    public long goOldOrNew(String email0);

    public long getTopology(String emailHash0);

    public long phoneValidationPush(String phoneKey0,String phoneToken1,Map<String, Object> userInfo2);

    /**
     * Five String slots run in a row, so company0 and email1 can be swapped without a compile
     * error.
     */
    public long getAuthToken(String company0,String email1,String name2,String lastName3,String eMMToken4);

    public long cloudCollectionAction(String collection0,String action1,Map<String, Object> userInfo2);

    public long geoFromCoordinates(String latitude0,String longitude1,String language2);

    public long resolveNotification(String in_notificationId0,Map<String, Object> userInfo1);

    public long acceptInvitation(String email0,String name1,String lastName2,String oldPassword3,String newPassword4,String about5,Map<String, Object> userInfo6);

    public long ack();

    public long getMultiConferenceToken(String sbCode0);

    public long freeChannel();

    public long meetAnswerCall(String callId0);

    public long requestSBInvitation(String email0,String token1);

    /**
     * ttl2 is a String here, while giveAccessToLl takes its ttl1 as an int.
     */
    public long createMeetWebRoom(String name0,String description1,String ttl2,String locator3,Map<String, Object> userInfo4);

    public long updatePassword(String password0,Map<String, Object> userInfo1);

    public long reportTyping(String sbcode0,boolean value1,Map<String, Object> userInfo2);

    public long getSettings();

    public long getSecurityToken();

    public long meetHangUpCall(String callId0);

    /**
     * The trailing map is named args0 here instead of userInfo0, but its type and position match
     * the other map-only overloads.
     */
    public long validateLicense(Map<String, Object> args0);

    public long commentMessage(String messageId0,String text1,List<String> attachments2,String uniqueId3,long date4,List<String> mentionIds5,SerializableModel metadata6,Map<String, Object> userInfo7);

    public long getAgenda(Map<String, String> contactsHashes0,Map<String, String> groupsHashes1);

    public long leaveGroup(String group0,Map<String, Object> userInfo1);

    /**
     * date3 is a long, matching date4 in sendMessage and commentMessage.
     */
    public long forwardMessage(String sbcode0,String message1,String uniqueId2,long date3);

    public long meetEndCallCommand(String callId0);

    /**
     * The four slots mix a String, a List of Strings, a single NamedDetail and a List of
     * NamedDetail. structureField2 and structureArrayField3 differ only in being one value or a
     * list.
     */
    public long testEventApiName(String stringField0,List<String> stringArrayField1,NamedDetail structureField2,List<NamedDetail> structureArrayField3,Map<String, Object> userInfo4);

    /**
     * from3 is a long while to4 is a String, so the two ends of the range are passed in different
     * forms.
     */
    public long getUserLlTrace(String lace0,String user1,int limit2,long from3,String to4);

    public long search(String term0,Map<String, Object> userInfo1);

    public long fetchMultiConferenceData(String in_token0);

    public long meetAckRing(String in_callId0);

    public long meetRingCommand(List<String> recipients0,String tokenId1);

    public long getMultiConferenceDetails(String locator0);

    public long checkOnPhoneLog();

    /**
     * callId0 is a String, the same type taken by meetAnswerCall, meetHangUpCall,
     * meetEndCallCommand and callUpdateStatus.
     */
    public long getPhoneCall(String callId0);

    public long getMentionables(String sbcode0);

    /**
     * type0 and descr1 are both Strings, so swapping them compiles.
     */
    public long reportAppIssue(String type0,String descr1,Map<String, Object> userInfo2);

    public long keepAlive(Map<String, Object> userInfo0);

    public long uploadEmailBook(List<String> emailBook0);

    public long phoneValidationPull(String phoneKey0,String channelType1);

    public long getTrackerAgenda(String gpsTracker0);

    public long getAuthToken(String company0,String email1,String name2,String lastName3,String eMMToken4,Map<String, Object> userInfo5);

    public long checkOnIxnoLin(Map<String, Object> userInfo0);

    /**
     * The first seven parameters match the other sendMessage, plus a trailing map. A change to
     * one parameter list should be mirrored in the other.
     */
    public long sendMessage(String sbcode0,String text1,List<String> attachments2,String uniqueId3,long date4,List<String> mentionIds5,SerializableModel metadata6,Map<String, Object> userInfo7);

    /**
     * longitude2 is a String while radius3 and limit4 are ints.
     */
    public long getUsersLl(String sbcode0,String latitude1,String longitude2,int radius3,int limit4,Map<String, Object> userInfo5);

    /**
     * value1 is a boolean, so true and false go through the same call.
     */
    public long reportTyping(String sbcode0,boolean value1);

    public long updateProfilePic(String profilePic0,Map<String, Object> userInfo1);

    /**
     * updateGpsTrackerProfile, updateGroupProfile and updateUserProfile all take three Strings, so
     * only the method name selects the call.
     */
    public long updateGpsTrackerProfile(String in_gpsTracker0,String in_name1,String in_description2);

    public long sendMessage(String sbcode0,String text1,List<String> attachments2,String uniqueId3,long date4,List<String> mentionIds5,SerializableModel metadata6);

    public long passwordReset(String emailHash0,Map<String, Object> userInfo1);

    public long watchMessage(String message0,boolean watch1);

    public long getTrackerLocation(String gpsTracker0);

    public long goOldOrNew(String email0,Map<String, Object> userInfo1);

    public long getCompanyTags(Map<String, Object> userInfo0);

    public long getTopology(String emailHash0,Map<String, Object> userInfo1);

    public long cloudAttachmentAction(String attachment0,String collection1,String action2,String newName3);

    public long checkOnNewsFeed(Map<String, Object> userInfo0);

    public long phoneValidationPush(String phoneKey0,String phoneToken1);

    public long getMultiConferenceToken(String sbCode0,Map<String, Object> userInfo1);

    public long meetAnswerCall(String callId0,Map<String, Object> userInfo1);

    public long cloudCollectionAction(String collection0,String action1);

    public long reportAppIssue(String type0,String descr1);

    /**
     * url0 is a plain String, so its form is not checked at compile time.
     */
    public long getLinkPreview(String url0);

    /**
     * status1 is a String, so the compiler does not limit which status values are passed.
     */
    public long callUpdateStatus(String callId0,String status1,Map<String, Object> userInfo2);

    public long meetHangUpCall(String callId0,Map<String, Object> userInfo1);

    public long getMessageReactions(String message0);

    public long meetEndCallCommand(String callId0,Map<String, Object> userInfo1);

    public long markMessageAs(List<String> messageIds0,List<String> actions1,List<String> offsets2);

    /**
     * The other fetchMultiConferenceData takes the same token but no map.
     */
    public long fetchMultiConferenceData(String in_token0,Map<String, Object> userInfo1);

    public long callUpdateStatus(String callId0,String status1);

    public long meetAckRing(String in_callId0,Map<String, Object> userInfo1);

    public long watchMessage(String message0,boolean watch1,Map<String, Object> userInfo2);

    public long getMultiConferenceDetails(String locator0,Map<String, Object> userInfo1);

    public long ack(Map<String, Object> userInfo0);

    public long getProfilePic(String profilePicId0,boolean largeVersion1);

    public long getMultipleS3Credentials(List<FileInfo> objects0);

    public long createMeetWebRoom(String name0,String description1,String ttl2,String locator3);

    public long testEventApiName(String stringField0,List<String> stringArrayField1,NamedDetail structureField2,List<NamedDetail> structureArrayField3);

    public long registerAttachment(String type0,String s3Id1,MediaDetails tags2);

    public long updateGpsTrackerProfile(String in_gpsTracker0,String in_name1,String in_description2,Map<String, Object> userInfo3);

    /**
     * timestamp0 is a long, so a value above 2147483647 fits here.
     */
    public long suspendChannel(long timestamp0);

    public long addLaceMarker(String sbcode0,String identifier1,String name2,String collection3,String markerId4,String latitude5,String longitude6);

    /**
     * Takes only sbcode0 and identifier1, the same first two slots as addLaceMarker, which needs
     * seven.
     */
    public long removeLaceMarker(String sbcode0,String identifier1);

    public long getPhoneCall(String callId0,Map<String, Object> userInfo1);

    public long getMentionables(String sbcode0,Map<String, Object> userInfo1);

    public long freeChannel(Map<String, Object> userInfo0);

    /**
     * size0 is an int while mimeType1 is a String.
     */
    public long getS3Credentials(int size0,String mimeType1,String md5_2);

    public long getSettings(Map<String, Object> userInfo0);

    public long getSecurityToken(Map<String, Object> userInfo0);

    /**
     * admin2 carries true or false through the same call. This interface declares no separate
     * method for the opposite action.
     */
    public long makeGroupAdmin(String user0,String group1,boolean admin2);

    public long checkOnPhoneLog(Map<String, Object> userInfo0);

    public long getProfilePic(String profilePicId0,boolean largeVersion1,Map<String, Object> userInfo2);

    public long getTrackerAgenda(String gpsTracker0,Map<String, Object> userInfo1);

    public long forwardMessage(String sbcode0,String message1,String uniqueId2,long date3,Map<String, Object> userInfo4);

    public long removeLaceMarker(String sbcode0,String identifier1,Map<String, Object> userInfo2);

    public long getTrackerLocation(String gpsTracker0,Map<String, Object> userInfo1);

    public long getLinkPreview(String url0,Map<String, Object> userInfo1);

    /**
     * getMessageWatchers, getMessageReactions, getMessageAudit, deleteMessage and getMessage all
     * take one String, so only the name selects the call.
     */
    public long getMessageWatchers(String message0);

    /**
     * The first two maps take String values only, while userInfo2 takes Objects.
     */
    public long getAgenda(Map<String, String> contactsHashes0,Map<String, String> groupsHashes1,Map<String, Object> userInfo2);

    public long getMessageReactions(String message0,Map<String, Object> userInfo1);

    /**
     * Takes the same List<String> argument as uploadPhoneBook, so the method name alone decides
     * which list is sent.
     */
    public long uploadEmailBook(List<String> emailBook0,Map<String, Object> userInfo1);

    public long getMessageWatchers(String message0,Map<String, Object> userInfo1);
}
