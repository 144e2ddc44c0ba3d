package com.renlenix.desktop.comms.v2API.generated.api;

import com.renlenix.desktop.comms.base.BaseEvent;
import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.EventFactory;
import com.renlenix.desktop.comms.base.EventWithRequest;
import com.renlenix.desktop.comms.v2API.generated.events.*;

/**
 * Parser of the v2 socket. Every message carries its numeric "EventType", which selects the class
 * that reads the rest of the buffer (requests, replies and server notifications alike). A message
 * without an EventType is a command reply keyed by command, type and subType, and goes to
 * V2ApiEventParser. createEvent gives the local failure event of a request type, or null.
 */
public class ApiEventFactory implements EventFactory {
    private final V2ApiEventParser commandParser = new V2ApiEventParser();

    @Override
    public BaseEvent parseEvent(DataBuffer buffer) throws Exception {
        int eventType = buffer.getIntOrDefault("EventType", -1);
        if (eventType == -1) {
            return commandParser.parseEvent(buffer);
        }
        switch (eventType) {
            case 536871268:
                return new GetUsersLLOkDefaultR(buffer);
            case 553648162:
                return new PhoneRingAckNotification(buffer);
            case 536870946:
                return new CheckOnIxnoLinErrorDefaultR(buffer);
            case 536936482:
                return new CheckOnIxnoLinRedirectDefaultR(buffer);
            case 536870970:
                return new GetMessageErrorDefaultR(buffer);
            case 536936506:
                return new GetMessageRedirectDefaultR(buffer);
            case 369098752:
                return new FailedRequestNotification(buffer);
            case 536870912:
                return new GetUserTokenRequest(buffer);
            case 536870913:
                return new GetUserTKOkDefaultR(buffer);
            case 536870914:
                return new GetUserTKErrorDefaultR(buffer);
            case 536870915:
                return new GetUserCtk(buffer);
            case 536870916:
                return new GetUserCTKOkDefaultR(buffer);
            case 536870917:
                return new GetUserCTKErrorDefaultR(buffer);
            case 536870918:
                return new GetSessionKeyRequest(buffer);
            case 536870919:
                return new GetSessionKeyOkDefaultR(buffer);
            case 536870920:
                return new GetSessionKeyErrorDefaultR(buffer);
            case 536870921:
                return new ActivateChannel(buffer);
            case 536870922:
                return new ActivateChannelOkDefaultR(buffer);
            case 536870923:
                return new ActivateChannelErrorDefaultR(buffer);
            case 536870924:
                return new GetUserCTKRedirectDefaultR(buffer);
            case 536870925:
                return new GetProfileRequest(buffer);
            case 536870926:
                return new GetProfileOkDefaultR(buffer);
            case 536870927:
                return new GetProfileErrorDefaultR(buffer);
            case 536870928:
                return new GetAgenda(buffer);
            case 536870929:
                return new GetAgendaOkDefaultR(buffer);
            case 536870930:
                return new GetAgendaErrorDefaultR(buffer);
            case 536870931:
                return new KeepAlive(buffer);
            case 536870932:
                return new KeepAliveOkDefaultR(buffer);
            case 536870933:
                return new SendMessage(buffer);
            case 536870935:
                return new AcceptInvitationCommand(buffer);
            case 536870936:
                return new AcceptInvitationOkDefaultR(buffer);
            case 536870937:
                return new AcceptInvitationErrorDefaultR(buffer);
            case 536870938:
                return new SetUserBannedEvent(buffer);
            case 536870939:
                return new SetUserBannedOkDefaultR(buffer);
            case 536870940:
                return new SetUserBannedErrorDefaultR(buffer);
            case 536870941:
                return new BlockUserRequest(buffer);
            case 536870942:
                return new BlockUserOkDefaultR(buffer);
            case 536870943:
                return new BlockUserErrorDefaultR(buffer);
            case 536870944:
                return new CheckOnIxnoLin(buffer);
            case 536870950:
                return new CommentMessageEvent(buffer);
            case 536870953:
                return new RequestContactRequest(buffer);
            case 536870954:
                return new RequestContactOkDefaultR(buffer);
            case 536870956:
                return new CreateGroupRequest(buffer);
            case 536870959:
                return new DeleteMessageRequest(buffer);
            case 536870962:
                return new ForwardMessageRequest(buffer);
            case 536870963:
                return new ForwardMessageOkDefaultR(buffer);
            case 536870964:
                return new ForwardMessageErrorDefaultR(buffer);
            case 536870965:
                return new GetCompanyTagsRequest(buffer);
            case 536870966:
                return new GetCompanyTagsOkDefaultR(buffer);
            case 536870967:
                return new GetCompanyTagsErrorDefaultR(buffer);
            case 536870968:
                return new MessageResponse(buffer);
            case 536870971:
                return new MessageAuditResponse(buffer);
            case 536870972:
                return new GetMessageAuditOkDefaultR(buffer);
            case 536870973:
                return new GetMessageAuditErrorDefaultR(buffer);
            case 536870974:
                return new GetNewsFeed(buffer);
            case 536870977:
                return new InviteUserToGroupRequest(buffer);
            case 536870978:
                return new InviteUserToGroupOkDefaultR(buffer);
            case 536870979:
                return new InviteUserToGroupErrorDefaultR(buffer);
            case 536870980:
                return new JoinGroupRequest(buffer);
            case 536870986:
                return new ListGroupAdmins(buffer);
            case 536870987:
                return new ListGroupAdminsOkDefaultR(buffer);
            case 536870989:
                return new ListGroupBanned(buffer);
            case 536870990:
                return new ListGroupBannedOkDefaultR(buffer);
            case 536870992:
                return new ListGroupMembersEvent(buffer);
            case 536870993:
                return new ListGroupMembersOkDefaultR(buffer);
            case 536870995:
                return new ListUserContactsRequest(buffer);
            case 536870996:
                return new ListUserContactsOkDefaultR(buffer);
            case 536870998:
                return new MakeGroupAdminRequest(buffer);
            case 536870999:
                return new MakeGroupAdminOkDefaultR(buffer);
            case 536871000:
                return new MakeGroupAdminErrorDefaultR(buffer);
            case 536871001:
                return new MarkMessageAsRequest(buffer);
            case 536871002:
                return new MarkMessageAsOkDefaultR(buffer);
            case 536871003:
                return new MarkMessageAsErrorDefaultR(buffer);
            case 536871004:
                return new PingUser(buffer);
            case 536871007:
                return new ReadCloudRequest(buffer);
            case 536871008:
                return new ReadCloudOkDefaultR(buffer);
            case 536871009:
                return new ReadCloudErrorDefaultR(buffer);
            case 536871016:
                return new ResolveNotificationRequest(buffer);
            case 536871017:
                return new ResolveNotificationOkDefaultR(buffer);
            case 536871020:
                return new UpdateGroupProfileOkDefaultR(buffer);
            case 536871021:
                return new UpdateGroupProfileErrorDefaultR(buffer);
            case 536871022:
                return new UpdatePasswordCommand(buffer);
            case 536871023:
                return new UpdatePasswordOkDefaultR(buffer);
            case 536871024:
                return new UpdatePasswordErrorDefaultR(buffer);
            case 536871025:
                return new UpdateUserProfile(buffer);
            case 536871026:
                return new UpdateUserProfileOkDefaultR(buffer);
            case 536871027:
                return new UpdateUserProfileErrorDefaultR(buffer);
            case 536871028:
                return new WatchMessageRequest(buffer);
            case 536871029:
                return new WatchMessageOkDefaultR(buffer);
            case 536871030:
                return new WatchMessageErrorDefaultR(buffer);
            case 536871031:
                return new SuspendChannelRequest(buffer);
            case 536871032:
                return new SuspendChannelOkDefaultR(buffer);
            case 536871033:
                return new SuspendChannelErrorDefaultR(buffer);
            case 536871034:
                return new LeaveGroupCommand(buffer);
            case 536871037:
                return new SearchRequest(buffer);
            case 536871038:
                return new SearchOkDefaultR(buffer);
            case 536871040:
                return new GetNotificationsEvent(buffer);
            case 536871042:
                return new GetNotificationsErrorDefaultR(buffer);
            case 536871043:
                return new UpdateProfilePicRequest(buffer);
            case 536871044:
                return new UpdateProfilePicOkDefaultR(buffer);
            case 536871045:
                return new UpdateProfilePicErrorDefaultR(buffer);
            case 536871046:
                return new GetProfilePicRequest(buffer);
            case 536871047:
                return new GetProfilePicOkDefaultR(buffer);
            case 536871048:
                return new GetProfilePicErrorDefaultR(buffer);
            case 536871049:
                return new UpdateGroupProfilePicRequest(buffer);
            case 536871050:
                return new UpdateGroupProfilePicOkDefaultR(buffer);
            case 536871051:
                return new UpdateGroupProfilePicErrorDefaultR(buffer);
            case 536871052:
                return new S3CredentialsResponse(buffer);
            case 536871053:
                return new GetS3CredentialsOkDefaultR(buffer);
            case 536871054:
                return new GetS3CredentialsErrorDefaultR(buffer);
            case 536871055:
                return new RegisterAttachment(buffer);
            case 536871058:
                return new CheckOnNewsFeedRequest(buffer);
            case 536871061:
                return new GetContactChatAuditRequest(buffer);
            case 536871062:
                return new GetContactChatAuditOkDefaultR(buffer);
            case 536871063:
                return new GetContactChatAuditErrorDefaultR(buffer);
            case 536871064:
                return new PasswordResetRequest(buffer);
            case 536871068:
                return new AckOkDefaultR(buffer);
            case 536871069:
                return new ReportTypingRequest(buffer);
            case 536871072:
                return new UpdateChannelByTokenRequest(buffer);
            case 536871073:
                return new UpdateChannelByTokenOkDefaultR(buffer);
            case 536871074:
                return new UpdateChannelByTokenErrorDefaultR(buffer);
            case 536871075:
                return new FreeChannel(buffer);
            case 536871076:
                return new FreeChannelOkDefaultR(buffer);
            case 536871077:
                return new FreeChannelErrorDefaultR(buffer);
            case 536871078:
                return new ValidateLicenseRequest(buffer);
            case 536871079:
                return new ValidateLicenseOkDefaultR(buffer);
            case 536871080:
                return new ValidateLicenseErrorDefaultR(buffer);
            case 536871081:
                return new SetChannelTokenCommand(buffer);
            case 536871088:
                return new SetChannelTokenOkDefaultR(buffer);
            case 536871089:
                return new SetChannelTokenErrorDefaultR(buffer);
            case 536871093:
                return new SetSettings(buffer);
            case 536871094:
                return new SetSettingsOkDefaultR(buffer);
            case 536871095:
                return new SetSettingsErrorDefaultR(buffer);
            case 536871096:
                return new GetSettings(buffer);
            case 536871097:
                return new GetSettingsOkDefaultR(buffer);
            case 536871104:
                return new GetSettingsErrorDefaultR(buffer);
            case 536871105:
                return new MarkChatAsOpenRequest(buffer);
            case 536871106:
                return new MarkChatAsOpenOkDefaultR(buffer);
            case 536871107:
                return new MarkChatAsOpenErrorDefaultR(buffer);
            case 536871108:
                return new ReportUserLocationRequest(buffer);
            case 536871109:
                return new ReportUserLocationOkDefaultR(buffer);
            case 536871110:
                return new ReportUserLocationErrorDefaultR(buffer);
            case 536871114:
                return new GoOldOrNewRequest(buffer);
            case 536871115:
                return new GoOldOrNewOkDefaultR(buffer);
            case 536871116:
                return new GoOldOrNewErrorDefaultR(buffer);
            case 536871117:
                return new ReadGroupCloud(buffer);
            case 536871120:
                return new GetTopologyCommand(buffer);
            case 536871121:
                return new GetTopologyOkDefaultR(buffer);
            case 536871122:
                return new GetTopologyErrorDefaultR(buffer);
            case 536871123:
                return new SetOutOfTheOfficeRequest(buffer);
            case 536871124:
                return new SetOutOfTheOfficeOkDefaultR(buffer);
            case 536871125:
                return new SetOutOfTheOfficeErrorDefaultR(buffer);
            case 536871126:
                return new UploadEmailBookRequest(buffer);
            case 536871127:
                return new UploadEmailBookOkDefaultR(buffer);
            case 536871128:
                return new UploadEmailBookErrorDefaultR(buffer);
            case 536871129:
                return new UploadPhoneBookRequest(buffer);
            case 536871130:
                return new UploadPhoneBookOkDefaultR(buffer);
            case 536871131:
                return new UploadPhoneBookErrorDefaultR(buffer);
            case 536871132:
                return new GetSecurityTokenRequest(buffer);
            case 536871133:
                return new GetSecurityTokenOkDefaultR(buffer);
            case 536871134:
                return new GetSecurityTokenErrorDefaultR(buffer);
            case 536871135:
                return new RequestSbInvitationRequest(buffer);
            case 536871136:
                return new RequestSBInvitationOkDefaultR(buffer);
            case 536871137:
                return new RequestSBInvitationErrorDefaultR(buffer);
            case 536871138:
                return new PhoneValidationPullCommand(buffer);
            case 536871141:
                return new PhoneValidationPushRequest(buffer);
            case 536871144:
                return new GetCompanyPolicyEvent(buffer);
            case 536871145:
                return new GetCompanyPolicyOkDefaultR(buffer);
            case 536871152:
                return new GetCompanyPolicyErrorDefaultR(buffer);
            case 536871153:
                return new GetMultiConferenceTokenRequest(buffer);
            case 536871156:
                return new MeetRingCommandEvent(buffer);
            case 536871161:
                return new MeetAnswerCallErrorDefaultR(buffer);
            case 536871162:
                return new MeetHangUpCallRequest(buffer);
            case 536871165:
                return new MeetEndCallCommand(buffer);
            case 536871168:
                return new FetchMultiConferenceDataRequest(buffer);
            case 536871169:
                return new FetchMultiConferenceDataOkDefaultR(buffer);
            case 536871170:
                return new FetchMultiConferenceDataErrorDefaultR(buffer);
            case 536871171:
                return new MeetAckRingRequest(buffer);
            case 536871172:
                return new MeetACKRingOkDefaultR(buffer);
            case 536871173:
                return new MeetACKRingErrorDefaultR(buffer);
            case 536871174:
                return new SuspendUserRequest(buffer);
            case 536871175:
                return new SuspendUserOkDefaultR(buffer);
            case 536871176:
                return new SuspendUserErrorDefaultR(buffer);
            case 536871177:
                return new SyncCloudRequest(buffer);
            case 536871179:
                return new SyncCloudErrorDefaultR(buffer);
            case 536871180:
                return new CloudCollectionAction(buffer);
            case 536871183:
                return new RestSendTextMessageRequest(buffer);
            case 536871184:
                return new RESTSendTextMessageOkDefaultR(buffer);
            case 536871185:
                return new RESTSendTextMessageErrorDefaultR(buffer);
            case 536871186:
                return new RestBanUserFromGroupEvent(buffer);
            case 536871187:
                return new RESTBanUserFromGroupOkDefaultR(buffer);
            case 536871189:
                return new RestCommentMessageRequest(buffer);
            case 536871190:
                return new RESTCommentMessageOkDefaultR(buffer);
            case 536871191:
                return new SendMessageErrorDefaultR(buffer);
            case 536871192:
                return new RestContactRequest(buffer);
            case 536871193:
                return new RESTContactRequestOkDefaultR(buffer);
            case 536871194:
                return new RESTContactRequestErrorDefaultR(buffer);
            case 536871195:
                return new RestCreateGroupRequest(buffer);
            case 536871196:
                return new RESTCreateGroupOkDefaultR(buffer);
            case 536871197:
                return new RESTCreateGroupErrorDefaultR(buffer);
            case 536871198:
                return new RestGetActivitySinceRequest(buffer);
            case 536871199:
                return new RESTGetActivitySinceOkDefaultR(buffer);
            case 536871200:
                return new RESTGetActivitySinceErrorDefaultR(buffer);
            case 536871201:
                return new RestGetMessageAuditRequest(buffer);
            case 536871202:
                return new RESTGetMessageAuditOkDefaultR(buffer);
            case 536871203:
                return new RESTGetMessageAuditErrorDefaultR(buffer);
            case 536871204:
                return new RestGetS3CredentialsRequest(buffer);
            case 536871207:
                return new RestInviteUserToGroup(buffer);
            case 536871208:
                return new RESTInviteUserToGroupOkDefaultR(buffer);
            case 536871210:
                return new RestJoinGroup(buffer);
            case 536871213:
                return new RestListGroupAdminsCommand(buffer);
            case 536871216:
                return new RestListGroupMembersRequest(buffer);
            case 536871217:
                return new RESTListGroupMembersOkDefaultR(buffer);
            case 536871218:
                return new RESTListGroupMembersErrorDefaultR(buffer);
            case 536871219:
                return new RestPingUser(buffer);
            case 536871220:
                return new RESTPingUserOkDefaultR(buffer);
            case 536871221:
                return new RESTPingUserErrorDefaultR(buffer);
            case 536871222:
                return new RestRegisterAttachmentEvent(buffer);
            case 536871223:
                return new RESTRegisterAttachmentOkDefaultR(buffer);
            case 536871224:
                return new RESTRegisterAttachmentErrorDefaultR(buffer);
            case 536871225:
                return new RestSearchProfilesRequest(buffer);
            case 536871226:
                return new RESTSearchProfilesOkDefaultR(buffer);
            case 536871227:
                return new RESTSearchProfilesErrorDefaultR(buffer);
            case 536871228:
                return new RestSendHtmlMessageRequest(buffer);
            case 536871229:
                return new RESTSendHTMLMessageOkDefaultR(buffer);
            case 536871230:
                return new RESTSendHTMLMessageErrorDefaultR(buffer);
            case 536871231:
                return new ReportAppIssueRequest(buffer);
            case 536871011:
                return new ReadMessagesOkDefaultR(buffer);
            case 536871012:
                return new ReadMessagesErrorDefaultR(buffer);
            case 536871056:
                return new RegisterAttachmentOkDefaultR(buffer);
            case 536871057:
                return new RegisterAttachmentErrorDefaultR(buffer);
            case 536871070:
                return new ReportTypingOkDefaultR(buffer);
            case 536871071:
                return new ReportTypingErrorDefaultR(buffer);
            case 536871118:
                return new ReadGroupCloudOkDefaultR(buffer);
            case 536871119:
                return new ReadGroupCloudErrorDefaultR(buffer);
            case 536871274:
                return new RemoveLACEMarkerOkDefaultR(buffer);
            case 536871275:
                return new RemoveLACEMarkerErrorDefaultR(buffer);
            case 536871283:
                return new RemoveTrackerFromGroupOkDefaultR(buffer);
            case 536871284:
                return new RemoveTrackerFromGroupErrorDefaultR(buffer);
            case 536936548:
                return new ReadMessagesRedirectDefaultR(buffer);
            case 536936593:
                return new RegisterAttachmentRedirectDefaultR(buffer);
            case 536936655:
                return new ReadGroupCloudRedirectDefaultR(buffer);
            case 536871232:
                return new ReportAppIssueOkDefaultR(buffer);
            case 536871233:
                return new ReportAppIssueErrorDefaultR(buffer);
            case 536871234:
                return new CallRingRequest(buffer);
            case 536871235:
                return new CallRingOkDefaultR(buffer);
            case 536871237:
                return new CallUpdateStatusRequest(buffer);
            case 536871238:
                return new CallUpdateStatusOkDefaultR(buffer);
            case 536871239:
                return new CallUpdateStatusErrorDefaultR(buffer);
            case 536871240:
                return new CheckOnPhoneLogCommand(buffer);
            case 536871243:
                return new GetPhoneLogRequest(buffer);
            case 536871244:
                return new GetPhoneLogOkDefaultR(buffer);
            case 536871245:
                return new GetPhoneLogErrorDefaultR(buffer);
            case 536871246:
                return new GetMultiConferenceDetailsCommand(buffer);
            case 536871247:
                return new GetMultiConferenceDetailsOkDefaultR(buffer);
            case 536871248:
                return new GetMultiConferenceDetailsErrorDefaultR(buffer);
            case 536871249:
                return new CreateMeetWebRoomRequest(buffer);
            case 536871252:
                return new GetPhoneCallRequest(buffer);
            case 536871253:
                return new GetPhoneCallOkDefaultR(buffer);
            case 536871254:
                return new GetPhoneCallErrorDefaultR(buffer);
            case 536871255:
                return new GetMentionablesRequest(buffer);
            case 536871256:
                return new GetMentionablesOkDefaultR(buffer);
            case 536871257:
                return new GetMentionablesErrorDefaultR(buffer);
            case 536871258:
                return new GiveAccessRequest(buffer);
            case 536871259:
                return new GiveAccessToLLOkDefaultR(buffer);
            case 536871260:
                return new GiveAccessToLLErrorDefaultR(buffer);
            case 536871261:
                return new GeoFromAddressCommand(buffer);
            case 536871262:
                return new GeoFromAddressOkDefaultR(buffer);
            case 536871263:
                return new GeoFromAddressErrorDefaultR(buffer);
            case 536871265:
                return new GeoFromCoordinatesOkDefaultR(buffer);
            case 536871266:
                return new GeoFromCoordinatesErrorDefaultR(buffer);
            case 536871267:
                return new GetUsersLocationRequest(buffer);
            case 536871269:
                return new GetUsersLLErrorDefaultR(buffer);
            case 536871270:
                return new AddLaceMarkerRequest(buffer);
            case 536871273:
                return new RemoveLaceMarker(buffer);
            case 536871276:
                return new GetTrackerAgendaRequest(buffer);
            case 536871277:
                return new GetTrackerAgendaOkDefaultR(buffer);
            case 536871278:
                return new GetTrackerAgendaErrorDefaultR(buffer);
            case 536871279:
                return new GetTrackerLocation(buffer);
            case 536871280:
                return new GetTrackerLocationOkDefaultR(buffer);
            case 536871281:
                return new GetTrackerLocationErrorDefaultR(buffer);
            case 536871282:
                return new RemoveTrackerFromGroupEvent(buffer);
            case 536871285:
                return new UpdateGpsTrackerProfileRequest(buffer);
            case 536871286:
                return new UpdateGPSTrackerProfileOkDefaultR(buffer);
            case 536871287:
                return new UpdateGPSTrackerProfileErrorDefaultR(buffer);
            case 536871288:
                return new RestGetUserLocationsRequest(buffer);
            case 536871291:
                return new RestSetLicenseLocationRequest(buffer);
            case 536871292:
                return new RESTSetLicenseLocationOkDefaultR(buffer);
            case 536871293:
                return new RESTSetLicenseLocationErrorDefaultR(buffer);
            case 536871294:
                return new RestSetTrackerLocationsRequest(buffer);
            case 536871295:
                return new RESTSetTrackerLocationsOkDefaultR(buffer);
            case 536871296:
                return new RESTSetTrackerLocationsErrorDefaultR(buffer);
            case 536871297:
                return new RestUpdateLocationRequest(buffer);
            case 536871298:
                return new RESTUpdateLocationOkDefaultR(buffer);
            case 536871299:
                return new RESTUpdateLocationErrorDefaultR(buffer);
            case 536871300:
                return new GetMultipleS3Credentials(buffer);
            case 536871303:
                return new GetUserLlTraceEvent(buffer);
            case 536871304:
                return new GetUserLLTraceOkDefaultR(buffer);
            case 536871305:
                return new GetUserLLTraceErrorDefaultR(buffer);
            case 536871306:
                return new GetAuthToken(buffer);
            case 536871307:
                return new GetAuthTokenOkDefaultR(buffer);
            case 536871309:
                return new GetLinkPreviewRequest(buffer);
            case 536871310:
                return new GetLinkPreviewOkDefaultR(buffer);
            case 536871311:
                return new GetLinkPreviewErrorDefaultR(buffer);
            case 536871312:
                return new ReadComments(buffer);
            case 536871313:
                return new ReadCommentsOkDefaultR(buffer);
            case 536871314:
                return new ReadCommentsErrorDefaultR(buffer);
            case 536871315:
                return new GetMessageReactionsRequest(buffer);
            case 536871316:
                return new GetMessageReactionsOkDefaultR(buffer);
            case 536871317:
                return new GetMessageReactionsErrorDefaultR(buffer);
            case 536871321:
                return new ActivateQrAuthTokenEvent(buffer);
            case 536871322:
                return new ActivateQRAuthTokenOkDefaultR(buffer);
            case 536871323:
                return new ActivateQRAuthTokenErrorDefaultR(buffer);
            case 536910233:
                return new TestEventRequest(buffer);
            case 536910234:
                return new TestEventOkDefaultR(buffer);
            case 536910235:
                return new TestEventOkAlternativeResponse1R(buffer);
            case 536910236:
                return new TestEventOkAlternativeResponse2R(buffer);
            case 536910237:
                return new TestEventErrorDefaultR(buffer);
            case 536910238:
                return new TestEventOtherDefaultR(buffer);
            case 536936450:
                return new GetUserTKRedirectDefaultR(buffer);
            case 536936456:
                return new GetSessionKeyRedirectDefaultR(buffer);
            case 536936459:
                return new ActivateChannelRedirectDefaultR(buffer);
            case 536936463:
                return new GetProfileRedirectDefaultR(buffer);
            case 536936466:
                return new GetAgendaRedirectDefaultR(buffer);
            case 536936471:
                return new SendMessageRedirectDefaultR(buffer);
            case 536936473:
                return new AcceptInvitationRedirectDefaultR(buffer);
            case 536936476:
                return new SetUserBannedRedirectDefaultR(buffer);
            case 536936485:
                return new CloudAttachmentActionRedirectDefaultR(buffer);
            case 536936488:
                return new CommentMessageRedirectDefaultR(buffer);
            case 536936491:
                return new RequestContactRedirectDefaultR(buffer);
            case 536936500:
                return new ForwardMessageRedirectDefaultR(buffer);
            case 536936503:
                return new GetCompanyTagsRedirectDefaultR(buffer);
            case 536936512:
                return new GetNewsFeedRedirectDefaultR(buffer);
            case 536936515:
                return new InviteUserToGroupRedirectDefaultR(buffer);
            case 536936545:
                return new ReadCloudRedirectDefaultR(buffer);
            case 536936554:
                return new ResolveNotificationRedirectDefaultR(buffer);
            case 536936557:
                return new UpdateGroupProfileRedirectDefaultR(buffer);
            case 536936560:
                return new UpdatePasswordRedirectDefaultR(buffer);
            case 536936563:
                return new UpdateUserProfileRedirectDefaultR(buffer);
            case 536936566:
                return new WatchMessageRedirectDefaultR(buffer);
            case 536936569:
                return new SuspendChannelRedirectDefaultR(buffer);
            case 536936575:
                return new SearchRedirectDefaultR(buffer);
            case 536936578:
                return new GetNotificationsRedirectDefaultR(buffer);
            case 536936581:
                return new UpdateProfilePicRedirectDefaultR(buffer);
            case 536936584:
                return new GetProfilePicRedirectDefaultR(buffer);
            case 536936587:
                return new UpdateGroupProfilePicRedirectDefaultR(buffer);
            case 536936590:
                return new GetS3CredentialsRedirectDefaultR(buffer);
            case 536936599:
                return new GetContactChatAuditRedirectDefaultR(buffer);
            case 536936607:
                return new ReportTypingRedirectDefaultR(buffer);
            case 536936610:
                return new UpdateChannelByTokenRedirectDefaultR(buffer);
            case 536936613:
                return new FreeChannelRedirectDefaultR(buffer);
            case 536936616:
                return new ValidateLicenseRedirectDefaultR(buffer);
            case 536936625:
                return new SetChannelTokenRedirectDefaultR(buffer);
            case 536936631:
                return new SetSettingsRedirectDefaultR(buffer);
            case 536936640:
                return new GetSettingsRedirectDefaultR(buffer);
            case 536936646:
                return new ReportUserLocationRedirectDefaultR(buffer);
            case 536936721:
                return new RESTSendTextMessageRedirectDefaultR(buffer);
            case 536936724:
                return new RESTBanUserFromGroupRedirectDefaultR(buffer);
            case 536936727:
                return new RESTCommentMessageRedirectDefaultR(buffer);
            case 536936730:
                return new RESTContactRequestRedirectDefaultR(buffer);
            case 536936733:
                return new RESTCreateGroupRedirectDefaultR(buffer);
            case 536936736:
                return new RESTGetActivitySinceRedirectDefaultR(buffer);
            case 536936754:
                return new RESTListGroupMembersRedirectDefaultR(buffer);
            case 536936757:
                return new RESTPingUserRedirectDefaultR(buffer);
            case 536936760:
                return new RESTRegisterAttachmentRedirectDefaultR(buffer);
            case 536936763:
                return new RESTSearchProfilesRedirectDefaultR(buffer);
            case 536936766:
                return new RESTSendHTMLMessageRedirectDefaultR(buffer);
            case 536936829:
                return new RESTSetLicenseLocationRedirectDefaultR(buffer);
            case 536936832:
                return new RESTSetTrackerLocationsRedirectDefaultR(buffer);
            case 536936835:
                return new RESTUpdateLocationRedirectDefaultR(buffer);
            case 536936844:
                return new GetAuthTokenRedirectDefaultR(buffer);
            case 553648128:
                return new GroupInvitationNotification(buffer);
            case 553648129:
                return new ContactMessageNotification(buffer);
            case 553648130:
                return new GroupMessageNotification(buffer);
            case 553648131:
                return new MessageCommentNotification(buffer);
            case 553648132:
                return new AgendaRefreshNotification(buffer);
            case 553648142:
                return new PingNotification(buffer);
            case 553648144:
                return new NewsfeedUpdateNotification(buffer);
            case 553648145:
                return new ContactRequestNotification(buffer);
            case 553648146:
                return new ContactUnrequestNotification(buffer);
            case 553648147:
                return new ChatReadNotification(buffer);
            case 553648148:
                return new ChatReceptionNotification(buffer);
            case 553648149:
                return new NotificationRefreshNotification(buffer);
            case 553648150:
                return new NewsfeedCheckNotification(buffer);
            case 553648151:
                return new UpdateSelfProfileNotification(buffer);
            case 553648152:
                return new TypingReportNotification(buffer);
            case 553648153:
                return new UpdateUserSettingsNotificationEvent(buffer);
            case 553648154:
                return new ChatOpenedNotification(buffer);
            case 553648155:
                return new MeetRingNotification(buffer);
            case 553648156:
                return new MeetAnswerNotification(buffer);
            case 553648157:
                return new MeetHangUpNotification(buffer);
            case 553648158:
                return new MeetEndCallNotification(buffer);
            case 553648159:
                return new MeetRingAckNotification(buffer);
            case 553648160:
                return new CloudInfoUpdatedNotification(buffer);
            case 553648161:
                return new PhoneRingNotification(buffer);
            case 553648163:
                return new PhoneAbortedNotification(buffer);
            case 553648164:
                return new PhoneRejectedNotification(buffer);
            case 553648165:
                return new PhoneAcceptedNotification(buffer);
            case 553648166:
                return new PhoneEndedNotification(buffer);
            case 553648167:
                return new PhoneLogUpdatedNotification(buffer);
            case 553648168:
                return new PhoneLogCheckedNotification(buffer);
            case 553648169:
                return new PhoneBusyNotification(buffer);
            case 553648170:
                return new MentionUserNotification(buffer);
            case 553648171:
                return new NewCampaignNotification(buffer);
            case 553648172:
                return new LocationUpdateNotification(buffer);
            case 553648173:
                return new LocationPingNotification(buffer);
            case 553687449:
                return new TestNotification(buffer);
            case 536871067:
                return new AckMessage(buffer);
            case 553648143:
                return new ChatMetadataNotification(buffer);
            case 536870949:
                return new CloudAttachmentActionErrorDefaultR(buffer);
            case 536870948:
                return new CloudAttachmentActionOkDefaultR(buffer);
            case 536870947:
                return new CloudAttachmentActionRequest(buffer);
            case 536871182:
                return new CloudCollectionActionErrorDefaultR(buffer);
            case 536871181:
                return new CloudCollectionActionOkDefaultR(buffer);
            case 536870952:
                return new CommentMessageErrorDefaultR(buffer);
            case 536870951:
                return new CommentMessageOkDefaultR(buffer);
            case 536870958:
                return new CreateGroupErrorDefaultR(buffer);
            case 536870957:
                return new CreateGroupOkDefaultR(buffer);
            case 536936494:
                return new CreateGroupRedirectDefaultR(buffer);
            case 536871251:
                return new CreateMeetWebRoomErrorDefaultR(buffer);
            case 536871250:
                return new CreateMeetWebRoomOkDefaultR(buffer);
            case 536870961:
                return new DeleteMessage2ErrorDefaultR(buffer);
            case 536870960:
                return new DeleteMessage2OkDefaultR(buffer);
            case 536936497:
                return new DeleteMessage2RedirectDefaultR(buffer);
            case 536871264:
                return new GeoFromCoordinatesRequest(buffer);
            case 536871308:
                return new GetAuthTokenErrorDefaultR(buffer);
            case 536871318:
                return new GetMessageWatchers(buffer);
            case 536871319:
                return new GetMessageWatchersOkDefaultR(buffer);
            case 536871320:
                return new GetMessageWatchersErrorDefaultR(buffer);
            case 536870983:
                return new LikeMessageRequest(buffer);
            case 536870984:
                return new LikeMessageOkDefaultR(buffer);
            case 536871159:
                return new MeetAnswerCall(buffer);
            case 536871010:
                return new ReadMessagesRequest(buffer);
            case 536871178:
                return new SyncCloudOkDefaultR(buffer);
            case 536871019:
                return new UpdateGroupProfile(buffer);
            case 536871236:
                return new CallRingErrorDefaultR(buffer);
            case 536871059:
                return new CheckOnNewsFeedOkDefaultR(buffer);
            case 536870969:
                return new GetMessageOkDefaultR(buffer);
            case 536870975:
                return new GetNewsFeedOkDefaultR(buffer);
            case 536871041:
                return new GetNotificationsOkDefaultR(buffer);
            case 536870981:
                return new JoinGroupOkDefaultR(buffer);
            case 536871035:
                return new LeaveGroupOkDefaultR(buffer);
            case 536871036:
                return new LeaveGroupErrorDefaultR(buffer);
            case 536936530:
                return new ListGroupMembersRedirectDefaultR(buffer);
            case 536870997:
                return new ListUserContactsErrorDefaultR(buffer);
            case 536936533:
                return new ListUserContactsRedirectDefaultR(buffer);
            case 536936536:
                return new MakeGroupAdminRedirectDefaultR(buffer);
            case 536936643:
                return new MarkChatAsOpenRedirectDefaultR(buffer);
            case 536936539:
                return new MarkMessageAsRedirectDefaultR(buffer);
            case 536870955:
                return new RequestContactErrorDefaultR(buffer);
            case 536871018:
                return new ResolveNotificationErrorDefaultR(buffer);
            case 536871039:
                return new SearchErrorDefaultR(buffer);
            case 536870934:
                return new SendMessageOkDefaultR(buffer);
        }
        throw new Exception("Unknown event type: " + eventType);
    }

    @Override
    public EventWithRequest createEvent(int eventType) {
        switch (eventType) {
            case 536870912:
                return new GetUserTkFuture();
            case 536870915:
                return new GetUserCtkResponse();
            case 536870918:
                return new GetSessionKeyFuture();
            case 536870921:
                return new ActivateChannelFuture();
            case 536870925:
                return new GetProfileFuture();
            case 536870928:
                return new GetAgendaFuture();
            case 536870931:
                return new KeepAliveFuture();
            case 536870933:
                return new SendMessageFuture();
            case 536870935:
                return new AcceptInvitationResponse();
            case 536870938:
                return new SetUserBannedResponse();
            case 536870941:
                return new BlockUserResponse();
            case 536870944:
                return new CheckOnIxnoLinFuture();
            case 536870947:
                return new CloudAttachmentActionResponse();
            case 536870950:
                return new CommentMessageResponse();
            case 536870953:
                return new RequestContactResponse();
            case 536870956:
                return new CreateGroupFuture();
            case 536870962:
                return new ForwardMessageFuture();
            case 536870965:
                return new GetCompanyTagsFuture();
            case 536870974:
                return new GetNewsFeedResponse();
            case 536870977:
                return new InviteUserToGroupResponse();
            case 536870980:
                return new JoinGroupFuture();
            case 536870983:
                return new LikeMessageResponse();
            case 536870986:
                return new ListGroupAdminsFuture();
            case 536870989:
                return new ListGroupBannedResponse();
            case 536870992:
                return new ListGroupMembersFuture();
            case 536870995:
                return new ListUserContactsFuture();
            case 536870998:
                return new MakeGroupAdminFuture();
            case 536871001:
                return new MarkMessageAsFailure();
            case 536871004:
                return new PingUserFuture();
            case 536871007:
                return new ReadCloudFuture();
            case 536871010:
                return new ReadMessagesResponse();
            case 536871016:
                return new ResolveNotificationFailure();
            case 536871019:
                return new UpdateGroupProfileFuture();
            case 536871022:
                return new UpdatePasswordResponse();
            case 536871025:
                return new UpdateUserProfileResponse();
            case 536871028:
                return new WatchMessageResponse();
            case 536871031:
                return new SuspendChannelFuture();
            case 536871034:
                return new LeaveGroupFailure();
            case 536871037:
                return new SearchFuture();
            case 536871040:
                return new GetNotificationsFuture();
            case 536871043:
                return new UpdateProfilePicFailure();
            case 536871046:
                return new GetProfilePicResponse();
            case 536871049:
                return new UpdateGroupProfilePicFuture();
            case 536871052:
                return new GetS3CredentialsFailure();
            case 536871055:
                return new RegisterAttachmentFailure();
            case 536871058:
                return new CheckOnNewsFeedFuture();
            case 536871061:
                return new GetContactChatAuditResponse();
            case 536871064:
                return new PasswordReset2Response();
            case 536871067:
                return new AckFailure();
            case 536871069:
                return new ReportTypingResponse();
            case 536871072:
                return new UpdateChannelByTokenFailure();
            case 536871075:
                return new FreeChannelFuture();
            case 536871078:
                return new ValidateLicenseFuture();
            case 536871081:
                return new SetChannelTokenResponse();
            case 536871093:
                return new SetSettingsFuture();
            case 536871096:
                return new GetSettingsFuture();
            case 536871105:
                return new MarkChatAsOpenResponse();
            case 536871108:
                return new ReportUserLocationFuture();
            case 536871114:
                return new GoOldOrNewResponse();
            case 536871117:
                return new ReadGroupCloudFailure();
            case 536871120:
                return new GetTopologyFailure();
            case 536871123:
                return new SetOutOfTheOfficeFailure();
            case 536871126:
                return new UploadEmailBookFuture();
            case 536871129:
                return new UploadPhoneBookFuture();
            case 536871132:
                return new GetSecurityTokenResponse();
            case 536871138:
                return new PhoneValidationPullFailure();
            case 536871141:
                return new PhoneValidationPushResponse();
            case 536871144:
                return new GetCompanyPolicyFuture();
            case 536871153:
                return new GetMultiConferenceTokenResponse();
            case 536871156:
                return new MeetRingCommandResponse();
            case 536871159:
                return new MeetAnswerCallFuture();
            case 536871162:
                return new MeetHangUpCallFailure();
            case 536871165:
                return new MeetEndCallFailure();
            case 536871168:
                return new FetchMultiConferenceDataResponse();
            case 536871171:
                return new MeetAckRingResponse();
            case 536871174:
                return new SuspendUserFuture();
            case 536871177:
                return new SyncCloudResponse();
            case 536871180:
                return new CloudCollectionActionFuture();
            case 536871183:
                return new RestSendTextMessageFuture();
            case 536871186:
                return new RestBanUserFromGroupResponse();
            case 536871189:
                return new RestCommentMessageFuture();
            case 536871192:
                return new RestContactRequestResponse();
            case 536871195:
                return new RestCreateGroupFuture();
            case 536871198:
                return new RestGetActivitySinceResponse();
            case 536871204:
                return new RestGetS3CredentialsFailure();
            case 536871207:
                return new RestInviteUserToGroupFuture();
            case 536871210:
                return new RestJoinGroupFailure();
            case 536871213:
                return new RestListGroupAdminsResponse();
            case 536871216:
                return new RestListGroupMembersFailure();
            case 536871219:
                return new RestPingUserFuture();
            case 536871222:
                return new RestRegisterAttachmentResponse();
            case 536871225:
                return new RestSearchProfilesFuture();
            case 536871228:
                return new RestSendHtmlMessageResponse();
            case 536871231:
                return new ReportAppIssueFuture();
            case 536871234:
                return new CallRingFuture();
            case 536871237:
                return new CallUpdateStatusResponse();
            case 536871240:
                return new CheckOnPhoneLogFailure();
            case 536871243:
                return new GetPhoneLogResponse();
            case 536871246:
                return new GetMultiConferenceDetailsFailure();
            case 536871249:
                return new CreateMeetWebRoomResponse();
            case 536871252:
                return new GetPhoneCallFuture();
            case 536871255:
                return new GetMentionablesResponse();
            case 536871258:
                return new GiveAccessFuture();
            case 536871261:
                return new GeoFromAddressFailure();
            case 536871264:
                return new GeoFromCoordinatesResponse();
            case 536871267:
                return new GetUsersLlResponse();
            case 536871270:
                return new AddLaceMarkerFuture();
            case 536871273:
                return new RemoveLaceMarkerFuture();
            case 536871276:
                return new GetTrackerAgendaResponse();
            case 536871279:
                return new GetTrackerLocationFuture();
            case 536871282:
                return new RemoveTrackerFromGroupResponse();
            case 536871285:
                return new UpdateGpsTrackerProfileResponse();
            case 536871288:
                return new RestGetUserLocationsResponse();
            case 536871291:
                return new RestSetLicenseLocationResponse();
            case 536871297:
                return new RestUpdateLocationFailure();
            case 536871300:
                return new GetMultipleS3CredentialsFuture();
            case 536871303:
                return new GetUserLlTraceFuture();
            case 536871306:
                return new GetAuthTokenResponse();
            case 536871309:
                return new GetLinkPreviewFuture();
            case 536871312:
                return new ReadCommentsFuture();
            case 536871315:
                return new GetMessageReactionsFuture();
            case 536871318:
                return new GetMessageWatchersFuture();
            case 536871321:
                return new ActivateQrAuthTokenResponse();
            case 536910233:
                return new TestEventResponse();
        }
        return null;
    }
}
