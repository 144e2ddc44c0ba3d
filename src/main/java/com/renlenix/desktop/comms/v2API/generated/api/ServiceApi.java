package com.renlenix.desktop.comms.v2API.generated.api;

import app.messages.FileInfo;
import app.messages.MediaDetails;
import app.messages.NamedDetail;

import com.renlenix.desktop.comms.base.SerializableModel;

import java.util.List;
import java.util.Map;

/**
 * Every call returns a long and takes its arguments by position. Each parameter name ends in its
 * zero-based index, so in listDataCentralFiles sessionId0 is first and page4 is fifth. The suffix
 * also tells apart parameters that share a stem.
 */
public interface ServiceApi {

    public long activateQrAuthToken(String mobileOs0);

    /**
     * page4 is the only int. A swap among the four String arguments still compiles.
     */
    public long readCloud(String sessionId0,String dcName1,String folder2,String sort3,int page4);

    public long getS3Credentials(int expiringInMinutes0,String parent_video_id1,String dcName2,Map<String, Object> args3);

    public long uploadPhoneBook(List<String> userIds0);

    /**
     * video4 is a plain map here, not a MediaDetails as in commitTransactionVideo.
     */
    public long reportUserLocation(String sessionId0,String fileChecksum1,String sourceDCName2,String pathToVideo3,Map<String, Object> video4);

    public long updateGroupProfile(String spotId0,String channelId1,String userId2);

    /**
     * The FileInfo list comes first and the map second.
     */
    public long getMultipleS3Credentials(List<FileInfo> thumbnails0,Map<String, Object> files1);

    public long getCompanyPolicy(Map<String, Object> args0);

    public long meetRingCommand(List<String> listOfThreadIDS0,String sessionId1,Map<String, Object> args2);

    public long getCompanyPolicy();

    public long activateQrAuthToken(String transactionId0,Map<String, Object> args1);

    public long callRing(String folder0,Map<String, Object> args1);

    public long getNotifications(Map<String, Object> args0);

    public long getNotifications();

    public long setOutOfTheOffice(boolean add0,String spotId1,Map<String, Object> args2);

    /**
     * getStatistics, editStatistics and getMemberStatistics share this exact signature, so only
     * the method name selects the call.
     */
    public long getContactChatAudit(String ownerMemberId0,Map<String, Object> args1);

    public long removeTrackerFromGroup(String type0,String action1,Map<String, Object> args2);

    public long callRing(String sessionId0);

    /**
     * There are four adjacent booleans and, after the list, five adjacent Strings. A swapped
     * argument among them still compiles, so match each value by its index suffix.
     */
    public long setSettings(boolean onlyAdmin0,boolean isRegional1,boolean isCode2,boolean largeBackground3,List<String> mem4,String mediaId5,String cou6,String state7,String localChannelName8,String streetAddress9);

    public long removeTrackerFromGroup(String placeholderId0,String sessionId1);

    public long reportUserLocation(String sessionId0,String byOrder1,String serviceSessionToken2,String type3);

    public long getPhoneLog();

    /**
     * membersAdd4 takes a List, while the removal fields and alertsAdd8 are single Strings.
     */
    public long setSettings(boolean updatePlaceholderIds0,boolean inline1,boolean updateSharedContent2,boolean ignoreBroadcastSend3,List<String> membersAdd4,String broadcastIdsRemove5,String channelIdRemove6,String membersRemove7,String alertsAdd8,String description9,Map<String, Object> args10);

    public long inviteUserToGroup(String placeholderId0,String fileChecksum1,Map<String, Object> args2);

    public long listGroupMembers(String type0,Map<String, Object> args1);

    public long requestContact(String state0,boolean personal1,String channelDescriptionName2);

    public long getContactChatAudit(String placeholderId0);

    public long listGroupMembers(String spotId0);

    public long addLaceMarker(String sessionIdCurrentUser0,String sessionIdTarget1,String memberIdTarget2,String memberIdCurrentUser3,String channelIdCurrentUser4,String channelIdTarget5,String rules6,Map<String, Object> args7);

    public long syncCloud(String sessionId0);

    public long getUserTk(String type0);

    public long getProfile(String spotId0);

    public long getSessionKey(String spotId0,String channelId1,String consumerId2,String streamId3,Map<String, Object> args4);

    public long updateUserProfile(String spotId0,String channelId1,String userId2);

    public long createGroup(String spotId0,String channelId1,String members2,boolean allowOwnerMessages3,Map<String, Object> args4);

    public long getUsersLl(String spotId0,String channelId1,String cares2,int notifyExpiredTimer3,int notifyRemindingTimer4);

    public long syncCloud(String sessionId0,Map<String, Object> args1);

    public long getUserTk(String sessionId0,Map<String, Object> args1);

    public long giveAccessToLl(String sessionId0,int bytesPerSecond1,boolean loadUserProfile2,String cc3,String locale4,boolean forceClubs5,Map<String, Object> args6);

    public long updateGroupProfile(String file0,String additionalInfoKey1,String type2,Map<String, Object> args3);

    public long deleteMessage(String sessionId0);

    public long getProfile(String sessionId0,Map<String, Object> args1);

    public long setOutOfTheOffice(boolean extended0,String address1);

    public long deleteMessage(String sessionId0,Map<String, Object> args1);

    public long getMessage(String file0);

    public long inviteUserToGroup(String id0,String platform1);

    public long suspendUser();

    public long setUserBanned(String channelId0,String spotId1,boolean removed2,Map<String, Object> args3);

    public long createGroup(String propertyAPIKey0,String val1,String consumerId2,boolean setValue3);

    public long likeMessage(String id0,String numberOrEmail1,Map<String, Object> args2);

    public long getMessageAudit(String phonenumberWithPrefixWithoutSpaces0);

    public long markMessageAs(List<String> userIds0,List<String> transactionIds1,List<String> sms2,Map<String, Object> args3);

    public long validateLicense();

    public long updateGroupProfilePic(String dir0,String logFileFullPath1,Map<String, Object> args2);

    public long blockUser(String id0,boolean connection1,Map<String, Object> args2);

    /**
     * As a long, this argument cannot keep leading zeros or a leading plus sign that a written
     * number would carry.
     */
    public long suspendChannel(long placeholderIdOrMSISDN0,Map<String, Object> args1);

    public long updateChannelByToken(String profilePicture0,String description1,Map<String, Object> args2);

    public long getNewsFeed(String spotId0);

    public long getMessage(String folder0,Map<String, Object> args1);

    public long updateUserProfile(String owner0,String location1,String serviceSessionToken2,Map<String, Object> args3);

    public long registerAttachment(String transactionId0,String channelId1,MediaDetails videos2,Map<String, Object> args3);

    public long likeMessage(String sessionId0,String contactId1);

    public long joinGroup(String sessionId0);

    public long geoFromAddress(String sessionId0,String id1,String name2);

    public long getMessageAudit(String sharedId0,Map<String, Object> args1);

    public long giveAccessToLl(String sessionId0,int radius1,boolean cull2,String skillset3,String status4,boolean matchByNames5);

    public long listGroupAdmins(String sessionId0);

    /**
     * args1 is a String and args6 is a Map. They are separate arguments, told apart only by their
     * suffix.
     */
    public long readGroupCloud(String file0,String args1,String additionalInfoMetaData2,String dataCentralName3,String fileNameInCentral4,int numberOfReplicas5,Map<String, Object> args6);

    public long listGroupBanned(String folder0);

    public long listUserContacts(String sessionId0);

    public long getUserCTK(String file0,String args1,String serviceSessionToken2,String fileNameMetaData3,boolean saveLocally4,String thumbnail5);

    public long pingUser(String sessionId0);

    public long makeGroupAdmin(String file0,String folder1,boolean itemInfo2,Map<String, Object> args3);

    public long getPhoneLog(Map<String, Object> args0);

    public long getNewsFeed(String sessionId0,Map<String, Object> args1);

    /**
     * Seventeen positional arguments, mostly Strings, with an int at index 3 and a boolean at
     * index 10.
     */
    public long activateChannel(String sessionId0,String id1,String members2,int submitType3,String setName4,String setSoundMorning5,String setSoundDisturb6,String setDescription7,String setDescriptionDetails8,String setChessblocks9,boolean disturbingGloabl10,String setArrivingDefaultChannel11,String setNotificationLight12,String setVideo13,String setHeatFront14,String setHeatBack15,Map<String, Object> args16);

    public long joinGroup(String sessionId0,Map<String, Object> args1);

    /**
     * args1 is a String and args5 is a Map. Only the suffix tells them apart.
     */
    public long readCloud(String type0,String args1,String source2,String userId3,int periodOfTime4,Map<String, Object> args5);

    public long geoFromAddress(String folder0,String userId1,String serviceSessionToken2,Map<String, Object> args3);

    public long readMessages(String receiptLink0,String serviceSessionToken1,String appId2,String actorId3,int tries4);

    public long updateGroupProfilePic(String sessionId0,String transactionId1);

    public long resolveNotification(String sessionId0);

    public long requestContact(String mobile0,boolean removed1,String idBlockedByCore2,Map<String, Object> args3);

    /**
     * moveMediaToCreatorFormat and moveEditedMedia share this signature, so calling the wrong one
     * still compiles.
     */
    public long updateChannelByToken(String mediaid0,String transactionId1);

    public long uploadPhoneBook(List<String> membersToAdd0,Map<String, Object> args1);

    /**
     * Unlike updateSpotSettings there is no trailing map, so every value must fit one of these
     * sixteen fixed slots.
     */
    public long activateChannel(String sessionId0,String id1,String arrivingDefaultChannel2,int arrivingTimer3,String arrivingTimerOnFail4,String onChangeVideo5,String onChangeThumbnail6,String onChangeGlobal7,String println8,String description9,boolean disturbingGlobal10,String placeAddress11,String placeGPS12,String buildings13,String city14,String country15);

    public long acceptInvitation(String platform0,String type1,String versionNumber2,String appActivationBrief3,String platformVersion4,String integratorName5);

    public long keepAlive();

    public long cloudAttachmentAction(String sessionId0,String userId1,String id2,String emailsList3,Map<String, Object> args4);

    public long setChannelToken(String sessionId0,String id1,Map<String, Object> args2);

    public long readMessages(String id0,String channelId1,String clients2,String numbers3,int numberFormat4,Map<String, Object> args5);

    public long suspendUser(Map<String, Object> args0);

    /**
     * listTimeSlots and listTimeSlotDescriptions share one signature, so calling the wrong one
     * still compiles.
     */
    public long markChatAsOpen(String spotId0,String idOfClub1,Map<String, Object> args2);

    public long listGroupAdmins(String sessionId0,Map<String, Object> args1);

    public long commentMessage(String sessionId0,String itemId1,List<String> quests2,String currentLoc3,long geoLevel4,List<String> autoStart5,SerializableModel waitUntilState6);

    public long updatePassword(String sessionId0);

    public long setUserBanned(String sessionId0,String description1,boolean disambiguateLogicInit2);

    public long requestSBInvitation(String spotId0,String idOfClub1,Map<String, Object> args2);

    public long setChannelToken(String folder0,String filter1);

    /**
     * commentNumber4 is an int here, while date4 in both sendMessage calls is a long. A value
     * above 2147483647 fits those calls but not this one.
     */
    public long readComments(String message0,String direction1,String timestampFrom2,String timestampTo3,int commentNumber4);

    public long checkOnIxnoLin();

    /**
     * Slots 2 to 4 have the same types as in editProfileLanguage. Only the first argument and the
     * trailing map differ.
     */
    public long getUserLlTrace(String sessionId0,String displayedName1,int newBornYear2,long localLanguageCode3,String countryCode4,Map<String, Object> args5);

    public long listGroupBanned(String channelId0,Map<String, Object> args1);

    public long getSessionKey(String intro0,String localDescription1,String localSkillDescription2,String localWorkDescription3);

    public long blockUser(String membersComma0,boolean messagesListed1);

    public long getCompanyTags();

    public long geoFromCoordinates(String ownerUserId0,String targetUserId1,String channelId2,Map<String, Object> args3);

    public long listUserContacts(String folder0,Map<String, Object> args1);

    public long leaveGroup(String sessionId0);

    public long phoneValidationPull(String sessionId0,String callerId1,Map<String, Object> args2);

    public long checkOnNewsFeed();

    public long readGroupCloud(String rleContent0,String channelName1,String transactionId2,String key3,String userKeyId4,int checksumForKey5);

    public long pingUser(String ownerMemberId0,Map<String, Object> args1);

    public long getUserCTK(String sessionId0,String video1,String channelId2,String memberID3,boolean saveForEdit4,String caseId5,Map<String, Object> args6);

    public long markChatAsOpen(String phoneNumberOrGuestId0,String sessionId1);

    public long search(String state0);

    public long updateProfilePic(String id0);

    public long passwordReset(String file0);

    public long readComments(String message0,String direction1,String timestampFrom2,String timestampTo3,int commentNumber4,Map<String, Object> userInfo5);

    public long goOldOrNew(String id0);

    public long getTopology(String filesToMove0);

    public long phoneValidationPush(String name0,String id1,Map<String, Object> args2);

    public long getAuthToken(String transactionId0,String channelId1,String mainChannelId2,String PIN1Code3,String PIN2Code4);

    public long cloudCollectionAction(String transactionId0,String channelId1,Map<String, Object> args2);

    public long geoFromCoordinates(String transactionId0,String channelId1,String memberId2);

    public long resolveNotification(String sessionId0,Map<String, Object> args1);

    public long acceptInvitation(String newFile0,String cc1,String operation2,String origFile3,String renderSettings4,String originalCreator5,Map<String, Object> args6);

    public long ack();

    public long getMultiConferenceToken(String sbCode0);

    public long freeChannel();

    public long meetAnswerCall(String name0);

    public long requestSBInvitation(String direction0,String id1);

    public long createMeetWebRoom(String id0,String contactTransactionId1,String contactMemberId2,String contactChannelId3,Map<String, Object> args4);

    public long updatePassword(String id0,Map<String, Object> args1);

    public long reportTyping(String id0,boolean force1,Map<String, Object> args2);

    public long getSettings();

    public long getSecurityToken();

    public long meetHangUpCall(String sessionId0);

    public long validateLicense(Map<String, Object> args0);

    public long commentMessage(String id0,String phoneNumber1,List<String> emails2,String alertAddress3,long spoolId4,List<String> sharedContacts5,SerializableModel categories6,Map<String, Object> args7);

    /**
     * Both maps take String values only, unlike the Map<String, Object> arguments used elsewhere.
     */
    public long getAgenda(Map<String, String> physicalLocationData0,Map<String, String> additionalHeaders1);

    public long leaveGroup(String threadId0,Map<String, Object> args1);

    public long forwardMessage(String transactionId0,String createdByMemberId1,String publisherIdInDomain2,long timeOfCreationWithoutTimezone3);

    public long meetEndCallCommand(String id0);

    public long testEventApiName(String msisdn0,List<String> channelList1,NamedDetail replyFormatting2,List<NamedDetail> links3,Map<String, Object> args4);

    public long getUserLlTrace(String id0,String description1,int newBornYear2,long localLanguageCode3,String countryCode4);

    public long search(String displayedName0,Map<String, Object> args1);

    public long fetchMultiConferenceData(String spotId0);

    public long meetAckRing(String token0);

    public long meetRingCommand(List<String> arrivingWith0,String spotId1);

    public long getMultiConferenceDetails(String geoId0);

    public long checkOnPhoneLog();

    public long getPhoneCall(String id0);

    public long getMentionables(String sessionId0);

    public long reportAppIssue(String param0,String useFbPlaceholderType1,Map<String, Object> args2);

    public long keepAlive(Map<String, Object> args0);

    public long uploadEmailBook(List<String> sessionIds0);

    public long phoneValidationPull(String sessionId0,String pinCode1);

    public long getTrackerAgenda(String key0);

    public long getAuthToken(String transactionId0,String picturesIdeaOrNumber1,String owner2,String phoneInfo3,String tos4,Map<String, Object> args5);

    public long checkOnIxnoLin(Map<String, Object> args0);

    /**
     * The first seven parameters match submitTransactionMedia, plus a trailing map. A change to
     * one parameter list should be mirrored in the other.
     */
    public long sendMessage(String sbcode0,String text1,List<String> attachments2,String uniqueId3,long date4,List<String> mentionIds5,SerializableModel metadata6,Map<String, Object> userInfo7);

    /**
     * limit2 is a String while page3 and action4 are ints.
     */
    public long getUsersLl(String folder0,String query1,String limit2,int page3,int action4,Map<String, Object> args5);

    public long reportTyping(String id0,boolean asWarehouseKey1);

    public long updateProfilePic(String sessionId0,Map<String, Object> args1);

    public long updateGpsTrackerProfile(String id0,String name1,String image2);

    public long sendMessage(String sbcode0,String text1,List<String> attachments2,String uniqueId3,long date4,List<String> mentionIds5,SerializableModel metadata6);

    public long passwordReset(String targetMemberId0,Map<String, Object> args1);

    public long watchMessage(String sessionId0,boolean activate1);

    public long getTrackerLocation(String query0);

    public long goOldOrNew(String sessionId0,Map<String, Object> args1);

    public long getCompanyTags(Map<String, Object> args0);

    public long getTopology(String sessionId0,Map<String, Object> args1);

    public long cloudAttachmentAction(String myPlace0,String to1,String rle2,String setting3);

    public long checkOnNewsFeed(Map<String, Object> args0);

    public long phoneValidationPush(String id0,String autotagsCSV1);

    public long getMultiConferenceToken(String sbCode0,Map<String, Object> userInfo1);

    public long meetAnswerCall(String timeslotId0,Map<String, Object> args1);

    public long cloudCollectionAction(String mediaid0,String transactionId1);

    public long reportAppIssue(String transactionId0,String channelId1);

    public long getLinkPreview(String timetableEntryId0);

    public long callUpdateStatus(String picture0,String description1,Map<String, Object> args2);

    public long meetHangUpCall(String id0,Map<String, Object> args1);

    public long getMessageReactions(String id0);

    public long meetEndCallCommand(String additionalInfoKey0,Map<String, Object> args1);

    public long markMessageAs(List<String> fileChecksumsToMove0,List<String> originalPathsToMove1,List<String> AdditionalFolderPaths2);

    /**
     * requestById takes the same id but no map.
     */
    public long fetchMultiConferenceData(String id0,Map<String, Object> args1);

    public long callUpdateStatus(String key0,String value1);

    public long meetAckRing(String ownerMemberId0,Map<String, Object> args1);

    public long watchMessage(String resendInvitation0,boolean force1,Map<String, Object> args2);

    public long getMultiConferenceDetails(String phoneNumberOrMSISDN0,Map<String, Object> args1);

    public long ack(Map<String, Object> args0);

    public long getProfilePic(String file0,boolean deleteAllFiles1);

    public long getMultipleS3Credentials(List<FileInfo> fileInfo0);

    public long createMeetWebRoom(String file0,String folder1,String metaData2,String fileNameMetaData3);

    public long testEventApiName(String spotId0,List<String> fromDatesOfDayCommaSeparatedWithTimeZoneInfo1,NamedDetail restrictedByAppCode2,List<NamedDetail> inRelationTo3);

    public long registerAttachment(String user0,String serviceSessionToken1,MediaDetails folders2);

    public long updateGpsTrackerProfile(String mediaId0,String transactionId1,String channelId2,Map<String, Object> args3);

    public long suspendChannel(long onloadingTimerMillis0);

    public long addLaceMarker(String file0,String icon1,String displayName2,String type3,String phone4,String paths5,String privacy6);

    public long removeLaceMarker(String id0,String user1);

    public long getPhoneCall(String file0,Map<String, Object> args1);

    public long getMentionables(String screenshotId0,Map<String, Object> args1);

    public long freeChannel(Map<String, Object> args0);

    /**
     * days0 is an int while limit1 is a String, the same split as in queryFolders.
     */
    public long getS3Credentials(int days0,String limit1,String fileList2);

    public long getSettings(Map<String, Object> args0);

    public long getSecurityToken(Map<String, Object> args0);

    public long makeGroupAdmin(String sessionId0,String userOrPhoneNumber1,boolean peer2);

    public long checkOnPhoneLog(Map<String, Object> args0);

    public long getProfilePic(String requester0,boolean powerNap1,Map<String, Object> args2);

    public long getTrackerAgenda(String jwtToken0,Map<String, Object> args1);

    public long forwardMessage(String warehouse0,String file1,String location2,long size3,Map<String, Object> args4);

    public long removeLaceMarker(String userid0,String channelId1,Map<String, Object> args2);

    public long getTrackerLocation(String folder0,Map<String, Object> args1);

    public long getLinkPreview(String key0,Map<String, Object> args1);

    public long getMessageWatchers(String listTargetDuration0);

    /**
     * The two key maps take String values only, while args2 takes Objects.
     */
    public long getAgenda(Map<String, String> rtpkeys0,Map<String, String> userkeys1,Map<String, Object> args2);

    public long getMessageReactions(String sessionId0,Map<String, Object> args1);

    public long uploadEmailBook(List<String> userIds0,Map<String, Object> args1);

    public long getMessageWatchers(String groupId0,Map<String, Object> args1);
}
