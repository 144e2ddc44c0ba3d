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

    public long sendMobileOs(String mobileOs0);

    /**
     * page4 is the only int. A swap among the four String arguments still compiles.
     */
    public long listDataCentralFiles(String sessionId0,String dcName1,String folder2,String sort3,int page4);

    public long deleteFile(int expiringInMinutes0,String parent_video_id1,String dcName2,Map<String, Object> args3);

    public long getOnlineUsers(List<String> userIds0);

    /**
     * video4 is a plain map here, not a MediaDetails as in commitTransactionVideo.
     */
    public long getVideoEditToken(String sessionId0,String fileChecksum1,String sourceDCName2,String pathToVideo3,Map<String, Object> video4);

    public long sendSpotInvitation(String spotId0,String channelId1,String userId2);

    /**
     * The FileInfo list comes first and the map second.
     */
    public long updateAllowedMembers(List<FileInfo> thumbnails0,Map<String, Object> files1);

    public long getPlaceholderTransferData(Map<String, Object> args0);

    public long listThreadDetails(List<String> listOfThreadIDS0,String sessionId1,Map<String, Object> args2);

    public long getTransactionInvitation();

    public long markMediaCreated(String transactionId0,Map<String, Object> args1);

    public long queryFolderImages(String folder0,Map<String, Object> args1);

    public long editWalletItem(Map<String, Object> args0);

    public long searchSpotPin();

    public long updateQrAuthToken(boolean add0,String spotId1,Map<String, Object> args2);

    /**
     * getStatistics, editStatistics and getMemberStatistics share this exact signature, so only
     * the method name selects the call.
     */
    public long getStatistics(String ownerMemberId0,Map<String, Object> args1);

    public long administerDataModel(String type0,String action1,Map<String, Object> args2);

    public long startCallFlow(String sessionId0);

    /**
     * There are four adjacent booleans and, after the list, five adjacent Strings. A swapped
     * argument among them still compiles, so match each value by its index suffix.
     */
    public long createLocalChannel(boolean onlyAdmin0,boolean isRegional1,boolean isCode2,boolean largeBackground3,List<String> mem4,String mediaId5,String cou6,String state7,String localChannelName8,String streetAddress9);

    public long getPlaceholderMainChannel(String placeholderId0,String sessionId1);

    public long getPlaceholderIcons(String sessionId0,String byOrder1,String serviceSessionToken2,String type3);

    public long getInvitedMembers();

    /**
     * membersAdd4 takes a List, while the removal fields and alertsAdd8 are single Strings.
     */
    public long updateBroadcast(boolean updatePlaceholderIds0,boolean inline1,boolean updateSharedContent2,boolean ignoreBroadcastSend3,List<String> membersAdd4,String broadcastIdsRemove5,String channelIdRemove6,String membersRemove7,String alertsAdd8,String description9,Map<String, Object> args10);

    public long deleteSharingAgreement(String placeholderId0,String fileChecksum1,Map<String, Object> args2);

    public long deleteDataModelElements(String type0,Map<String, Object> args1);

    public long blockPlaceholder(String state0,boolean personal1,String channelDescriptionName2);

    public long resendSpotInvitation(String placeholderId0);

    public long listPinCodes(String spotId0);

    public long attachLocalChannel(String sessionIdCurrentUser0,String sessionIdTarget1,String memberIdTarget2,String memberIdCurrentUser3,String channelIdCurrentUser4,String channelIdTarget5,String rules6,Map<String, Object> args7);

    public long detachLocalChannel(String sessionId0);

    public long getDevicePayload(String type0);

    public long queryActorMotion(String spotId0);

    public long resendTransactionInvitation(String spotId0,String channelId1,String consumerId2,String streamId3,Map<String, Object> args4);

    public long notifyUserWriting(String spotId0,String channelId1,String userId2);

    public long inviteMembers(String spotId0,String channelId1,String members2,boolean allowOwnerMessages3,Map<String, Object> args4);

    public long resendPinCodes(String spotId0,String channelId1,String cares2,int notifyExpiredTimer3,int notifyRemindingTimer4);

    public long getHousingData(String sessionId0,Map<String, Object> args1);

    public long getPrivateDataInfo(String sessionId0,Map<String, Object> args1);

    public long getConnectionRecommendations(String sessionId0,int bytesPerSecond1,boolean loadUserProfile2,String cc3,String locale4,boolean forceClubs5,Map<String, Object> args6);

    public long markMediaExternal(String file0,String additionalInfoKey1,String type2,Map<String, Object> args3);

    public long startArriving(String sessionId0);

    public long getLatestStreamData(String sessionId0,Map<String, Object> args1);

    public long getPushAddressStatus(boolean extended0,String address1);

    public long getParkingData(String sessionId0,Map<String, Object> args1);

    public long reportMediaSendFailure(String file0);

    public long querySocialConnectivity(String id0,String platform1);

    public long getFreeCourseInvitationInfo();

    public long clearTransactionMembers(String channelId0,String spotId1,boolean removed2,Map<String, Object> args3);

    public long changeUserSetting(String propertyAPIKey0,String val1,String consumerId2,boolean setValue3);

    public long editContactDetails(String id0,String numberOrEmail1,Map<String, Object> args2);

    public long getDeliveryStatus(String phonenumberWithPrefixWithoutSpaces0);

    public long inviteFromSpot(List<String> userIds0,List<String> transactionIds1,List<String> sms2,Map<String, Object> args3);

    public long notifyUserConfigured();

    public long listLogFiles(String dir0,String logFileFullPath1,Map<String, Object> args2);

    public long getPlatformVerification(String id0,boolean connection1,Map<String, Object> args2);

    /**
     * As a long, this argument cannot keep leading zeros or a leading plus sign that a written
     * number would carry.
     */
    public long callMyPlaceholder(long placeholderIdOrMSISDN0,Map<String, Object> args1);

    public long editProfileDescription(String profilePicture0,String description1,Map<String, Object> args2);

    public long sendThreadTemplate(String spotId0);

    public long editWarehouseFolder(String folder0,Map<String, Object> args1);

    public long removeFileData(String owner0,String location1,String serviceSessionToken2,Map<String, Object> args3);

    public long commitTransactionVideo(String transactionId0,String channelId1,MediaDetails videos2,Map<String, Object> args3);

    public long getContactAddress(String sessionId0,String contactId1);

    public long initiatePinCodeResend(String sessionId0);

    public long blockContact(String sessionId0,String id1,String name2);

    public long findContactId(String sharedId0,Map<String, Object> args1);

    public long scanOnlinePeople(String sessionId0,int radius1,boolean cull2,String skillset3,String status4,boolean matchByNames5);

    public long startInitiation(String sessionId0);

    /**
     * args1 is a String and args6 is a Map. They are separate arguments, told apart only by their
     * suffix.
     */
    public long uploadFileToCentral(String file0,String args1,String additionalInfoMetaData2,String dataCentralName3,String fileNameInCentral4,int numberOfReplicas5,Map<String, Object> args6);

    public long deleteCentralFolder(String folder0);

    public long getPushNotificationStatus(String sessionId0);

    public long saveFileToCentral(String file0,String args1,String serviceSessionToken2,String fileNameMetaData3,boolean saveLocally4,String thumbnail5);

    public long blockKnownPlaceholder(String sessionId0);

    public long checkCentralFileExists(String file0,String folder1,boolean itemInfo2,Map<String, Object> args3);

    public long issueAuthToken(Map<String, Object> args0);

    public long inviteGuestGroup(String sessionId0,Map<String, Object> args1);

    /**
     * Seventeen positional arguments, mostly Strings, with an int at index 3 and a boolean at
     * index 10.
     */
    public long updateSpotSettings(String sessionId0,String id1,String members2,int submitType3,String setName4,String setSoundMorning5,String setSoundDisturb6,String setDescription7,String setDescriptionDetails8,String setChessblocks9,boolean disturbingGloabl10,String setArrivingDefaultChannel11,String setNotificationLight12,String setVideo13,String setHeatFront14,String setHeatBack15,Map<String, Object> args16);

    public long requestCallFlow(String sessionId0,Map<String, Object> args1);

    /**
     * args1 is a String and args5 is a Map. Only the suffix tells them apart.
     */
    public long queryConnectivity(String type0,String args1,String source2,String userId3,int periodOfTime4,Map<String, Object> args5);

    public long queryFolderFileNames(String folder0,String userId1,String serviceSessionToken2,Map<String, Object> args3);

    public long validateReceipt(String receiptLink0,String serviceSessionToken1,String appId2,String actorId3,int tries4);

    public long getDeclinedMembers(String sessionId0,String transactionId1);

    public long getOwnAdditionalInfo(String sessionId0);

    public long addContact(String mobile0,boolean removed1,String idBlockedByCore2,Map<String, Object> args3);

    /**
     * moveMediaToCreatorFormat and moveEditedMedia share this signature, so calling the wrong one
     * still compiles.
     */
    public long moveMediaToCreatorFormat(String mediaid0,String transactionId1);

    public long updateBusinessAllowedMembers(List<String> membersToAdd0,Map<String, Object> args1);

    /**
     * Unlike updateSpotSettings there is no trailing map, so every value must fit one of these
     * sixteen fixed slots.
     */
    public long updateSpotDetails(String sessionId0,String id1,String arrivingDefaultChannel2,int arrivingTimer3,String arrivingTimerOnFail4,String onChangeVideo5,String onChangeThumbnail6,String onChangeGlobal7,String println8,String description9,boolean disturbingGlobal10,String placeAddress11,String placeGPS12,String buildings13,String city14,String country15);

    public long registerAppVersion(String platform0,String type1,String versionNumber2,String appActivationBrief3,String platformVersion4,String integratorName5);

    public long resendValidationCode();

    public long inviteUserToTransaction(String sessionId0,String userId1,String id2,String emailsList3,Map<String, Object> args4);

    public long administerDataModelItem(String sessionId0,String id1,Map<String, Object> args2);

    public long inviteChannelMembers(String id0,String channelId1,String clients2,String numbers3,int numberFormat4,Map<String, Object> args5);

    public long downloadFileToCamera(Map<String, Object> args0);

    /**
     * listTimeSlots and listTimeSlotDescriptions share one signature, so calling the wrong one
     * still compiles.
     */
    public long listTimeSlots(String spotId0,String idOfClub1,Map<String, Object> args2);

    public long getContactList(String sessionId0,Map<String, Object> args1);

    public long submitClue(String sessionId0,String itemId1,List<String> quests2,String currentLoc3,long geoLevel4,List<String> autoStart5,SerializableModel waitUntilState6);

    public long signalReturnToOriginator(String sessionId0);

    public long editProfileData(String sessionId0,String description1,boolean disambiguateLogicInit2);

    public long listTimeSlotDescriptions(String spotId0,String idOfClub1,Map<String, Object> args2);

    public long deleteFilesByFilter(String folder0,String filter1);

    /**
     * moneyOrSomething4 is an int here but a long in submitTransactionMedia and
     * submitTransactionMediaWithArgs. A value above 2147483647 fits those calls but not this one.
     */
    public long markExternalMedia(String sessionId0,String transactionId1,String methodorMemberId2,String allowWarehouse3,int moneyOrSomething4);

    public long signInToTransaction();

    /**
     * Slots 2 to 4 have the same types as in editProfileLanguage. Only the first argument and the
     * trailing map differ.
     */
    public long editProfileDetails(String sessionId0,String displayedName1,int newBornYear2,long localLanguageCode3,String countryCode4,Map<String, Object> args5);

    public long updateAllowedChannelMembers(String channelId0,Map<String, Object> args1);

    public long editLocalDescriptions(String intro0,String localDescription1,String localSkillDescription2,String localWorkDescription3);

    public long addThreadMembers(String membersComma0,boolean messagesListed1);

    public long transferOwnership();

    public long updateAllowedMemberRights(String ownerUserId0,String targetUserId1,String channelId2,Map<String, Object> args3);

    public long listWarehouseFiles(String folder0,Map<String, Object> args1);

    public long getPrivateDataCentralDetails(String sessionId0);

    public long startCallerSession(String sessionId0,String callerId1,Map<String, Object> args2);

    public long deleteThread();

    public long exchangeKeys(String rleContent0,String channelName1,String transactionId2,String key3,String userKeyId4,int checksumForKey5);

    public long editStatistics(String ownerMemberId0,Map<String, Object> args1);

    public long submitChannelVideo(String sessionId0,String video1,String channelId2,String memberID3,boolean saveForEdit4,String caseId5,Map<String, Object> args6);

    public long signalStartArriving(String phoneNumberOrGuestId0,String sessionId1);

    public long setFollowState(String state0);

    public long queryNetworkConnectivity(String id0);

    public long pasteWarehouseFile(String file0);

    public long arrangeImagesInGrid(String fileKeys0,String warehouse1,String name2,String folder3,int deviceHeight4,Map<String, Object> args5);

    public long getScreenshot(String id0);

    public long moveWarehouseFiles(String filesToMove0);

    public long cancelArrival(String name0,String id1,Map<String, Object> args2);

    public long setChannelPinCodes(String transactionId0,String channelId1,String mainChannelId2,String PIN1Code3,String PIN2Code4);

    public long clearTransactionInvitation(String transactionId0,String channelId1,Map<String, Object> args2);

    public long clearTransactionSignIn(String transactionId0,String channelId1,String memberId2);

    public long getLatestPrivateData(String sessionId0,Map<String, Object> args1);

    public long renderFile(String newFile0,String cc1,String operation2,String origFile3,String renderSettings4,String originalCreator5,Map<String, Object> args6);

    public long updateDeviceToken();

    public long subscribeLogFiles(String deviceName0);

    public long checkFileExists();

    public long getConnectionInfo(String name0);

    public long requestHold(String direction0,String id1);

    public long openContactTransaction(String id0,String contactTransactionId1,String contactMemberId2,String contactChannelId3,Map<String, Object> args4);

    public long getUserInformation(String id0,Map<String, Object> args1);

    public long manageDialogRequest(String id0,boolean force1,Map<String, Object> args2);

    public long getAdditionalInfo();

    public long processGuestClue();

    public long getContactIds(String sessionId0);

    public long editProfileSettings(Map<String, Object> args0);

    public long updateContactChannel(String id0,String phoneNumber1,List<String> emails2,String alertAddress3,long spoolId4,List<String> sharedContacts5,SerializableModel categories6,Map<String, Object> args7);

    /**
     * Both maps take String values only, unlike the Map<String, Object> arguments used elsewhere.
     */
    public long blockPhysicalLocation(Map<String, String> physicalLocationData0,Map<String, String> additionalHeaders1);

    public long editThreadItem(String threadId0,Map<String, Object> args1);

    public long markMediaCreatedBy(String transactionId0,String createdByMemberId1,String publisherIdInDomain2,long timeOfCreationWithoutTimezone3);

    public long lockDownUser(String id0);

    public long setRoutedMsisdn(String msisdn0,List<String> channelList1,NamedDetail replyFormatting2,List<NamedDetail> links3,Map<String, Object> args4);

    public long editProfileLanguage(String id0,String description1,int newBornYear2,long localLanguageCode3,String countryCode4);

    public long editDisplayedName(String displayedName0,Map<String, Object> args1);

    public long businessTransactionSignIn(String spotId0);

    public long verifyToken(String token0);

    public long scanActiveMembers(List<String> arrivingWith0,String spotId1);

    public long getGeoAreaDetails(String geoId0);

    public long queryUserIdAvailability();

    public long checkFileProtected(String id0);

    public long signOutBoard(String sessionId0);

    public long getPublicUserData(String param0,String useFbPlaceholderType1,Map<String, Object> args2);

    public long editProfileProperties(Map<String, Object> args0);

    public long listFolderDurations(List<String> sessionIds0);

    public long scanMembersByPin(String sessionId0,String pinCode1);

    public long requestByKey(String key0);

    public long getAddressInfo(String transactionId0,String picturesIdeaOrNumber1,String owner2,String phoneInfo3,String tos4,Map<String, Object> args5);

    public long signInChannel(Map<String, Object> args0);

    /**
     * The first seven parameters match submitTransactionMedia, plus a trailing map. A change to
     * one parameter list should be mirrored in the other.
     */
    public long submitTransactionMediaWithArgs(String sessionId0,String transactionId1,List<String> memberIds2,String allowWarehouse3,long moneyOrSomething4,List<String> destinations5,SerializableModel model6,Map<String, Object> args7);

    /**
     * limit2 is a String while page3 and action4 are ints.
     */
    public long queryFolders(String folder0,String query1,String limit2,int page3,int action4,Map<String, Object> args5);

    public long autoLogin(String id0,boolean asWarehouseKey1);

    public long requestDistribution(String sessionId0,Map<String, Object> args1);

    public long unblockGuest(String id0,String name1,String image2);

    public long submitTransactionMedia(String sessionId0,String transactionId1,List<String> memberIds2,String allowWarehouse3,long moneyOrSomething4,List<String> destinations5,SerializableModel model6);

    public long sendMemberCommand(String targetMemberId0,Map<String, Object> args1);

    public long authenticateThread(String sessionId0,boolean activate1);

    public long updateAdditionalInfo(String query0);

    public long getDestinationDistance(String sessionId0,Map<String, Object> args1);

    public long editProfileFields(Map<String, Object> args0);

    public long queryBuildings(String sessionId0,Map<String, Object> args1);

    public long cancelHeldCallArrival(String myPlace0,String to1,String rle2,String setting3);

    public long insertDialogVersion(Map<String, Object> args0);

    public long getPlatformVersions(String id0,String autotagsCSV1);

    public long renameFolder(String folight0,Map<String, Object> args1);

    public long blockTimeSlot(String timeslotId0,Map<String, Object> args1);

    public long moveEditedMedia(String mediaid0,String transactionId1);

    public long signInWillingConsumers(String transactionId0,String channelId1);

    public long editTimetableSpot(String timetableEntryId0);

    public long updateProfilePicture(String picture0,String description1,Map<String, Object> args2);

    public long editWalletEntry(String id0,Map<String, Object> args1);

    public long requestById(String id0);

    public long getMemberInformation(String additionalInfoKey0,Map<String, Object> args1);

    public long queryStarredFiles(List<String> fileChecksumsToMove0,List<String> originalPathsToMove1,List<String> AdditionalFolderPaths2);

    /**
     * requestById takes the same id but no map.
     */
    public long requestWithArgs(String id0,Map<String, Object> args1);

    public long deleteFbItemInfo(String key0,String value1);

    public long getMemberStatistics(String ownerMemberId0,Map<String, Object> args1);

    public long resendRenewal(String resendInvitation0,boolean force1,Map<String, Object> args2);

    public long monitorIncomingCalls(String phoneNumberOrMSISDN0,Map<String, Object> args1);

    public long getSituationItems(Map<String, Object> args0);

    public long deleteTargetFile(String file0,boolean deleteAllFiles1);

    public long acknowledgeFiles(List<FileInfo> fileInfo0);

    public long moveToTrash(String file0,String folder1,String metaData2,String fileNameMetaData3);

    public long getSpotTimeTable(String spotId0,List<String> fromDatesOfDayCommaSeparatedWithTimeZoneInfo1,NamedDetail restrictedByAppCode2,List<NamedDetail> inRelationTo3);

    public long queryFolderItems(String user0,String serviceSessionToken1,MediaDetails folders2);

    public long removeTransactionVideo(String mediaId0,String transactionId1,String channelId2,Map<String, Object> args3);

    public long createOnloadingThread(long onloadingTimerMillis0);

    public long saveFileDetails(String file0,String icon1,String displayName2,String type3,String phone4,String paths5,String privacy6);

    public long issueTokenBan(String id0,String user1);

    public long saveItem(String file0,Map<String, Object> args1);

    public long sendScreenshot(String screenshotId0,Map<String, Object> args1);

    public long deleteToTrash(Map<String, Object> args0);

    /**
     * days0 is an int while limit1 is a String, the same split as in queryFolders.
     */
    public long listRemovedDurations(int days0,String limit1,String fileList2);

    public long assignUserPrivilege(Map<String, Object> args0);

    public long editProfileOptions(Map<String, Object> args0);

    public long getContactAddressInfo(String sessionId0,String userOrPhoneNumber1,boolean peer2);

    public long startDataModelCall(Map<String, Object> args0);

    public long arrangeImagesWithNotepad(String requester0,boolean powerNap1,Map<String, Object> args2);

    public long sendJwtCommand(String jwtToken0,Map<String, Object> args1);

    public long getRoomData(String warehouse0,String file1,String location2,long size3,Map<String, Object> args4);

    public long sendUserChannelCall(String userid0,String channelId1,Map<String, Object> args2);

    public long getRemovedFileInfo(String folder0,Map<String, Object> args1);

    public long sendKeyCommand(String key0,Map<String, Object> args1);

    public long getTargetFileInfo(String listTargetDuration0);

    /**
     * The two key maps take String values only, while args2 takes Objects.
     */
    public long exchangeStreamKeys(Map<String, String> rtpkeys0,Map<String, String> userkeys1,Map<String, Object> args2);

    public long editTimeFrame(String sessionId0,Map<String, Object> args1);

    public long editContacts(List<String> userIds0,Map<String, Object> args1);

    public long getSchedule(String groupId0,Map<String, Object> args1);
}
