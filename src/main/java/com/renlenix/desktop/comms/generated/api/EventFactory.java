/*
 * Turns received DataBuffer messages into event objects and builds empty events from a number.
 * parseEvent reads the integer EventType field; for -1 or 1 it hands the buffer to createByCid,
 * which reads the CID text and runs a chain of case-insensitive string checks, and for any other
 * value it switches on the number. Both parse routes construct the chosen class with the buffer
 * and throw an Exception naming the value when nothing matches. createEvent is separate: it takes
 * only a number, calls a no-argument constructor and returns null for codes it does not know. No
 * fields are kept, so the methods can be called in any order and share nothing between calls.
 */
package com.renlenix.desktop.comms.generated.api;

import com.renlenix.desktop.comms.base.BaseEvent;
import com.renlenix.desktop.comms.base.EventWithRequest;
import com.renlenix.desktop.comms.generated.events.AppEnterForegroundResponse;
import com.renlenix.desktop.comms.generated.events.FollowAppRequest;
import com.renlenix.desktop.comms.generated.events.GetCountryListFailure;
import com.renlenix.desktop.comms.generated.events.GetMessageAuditRequest;
import com.renlenix.desktop.comms.generated.events.GetRemoteBackendInfoResponse;
import com.renlenix.desktop.comms.generated.events.GroupMessageData;
import com.renlenix.desktop.comms.generated.events.ListMyAgendaRequest;
import com.renlenix.desktop.comms.generated.events.ProfilePicChangeNotification;
import com.renlenix.desktop.comms.generated.events.ReportSysStatus;
import com.renlenix.desktop.comms.generated.events.SendContactRequest;
import com.renlenix.desktop.comms.generated.events.SetGsDescriptionResponse;
import com.renlenix.desktop.comms.generated.events.StartSessionV2Response;
import com.renlenix.desktop.comms.generated.events.UpdateLocationFailure;
import com.renlenix.desktop.comms.generated.events.UploadProfileDataResponse;
import com.renlenix.desktop.comms.generated.events.ClientEndedSessionNotification;
import com.renlenix.desktop.comms.generated.events.FollowAppFailure;
import com.renlenix.desktop.comms.generated.events.GetCountryListResponse;
import com.renlenix.desktop.comms.generated.events.GetMessageAuditRequest2;
import com.renlenix.desktop.comms.generated.events.GetSbCodeVotesRequest;
import com.renlenix.desktop.comms.generated.events.GroupSpotInvitation;
import com.renlenix.desktop.comms.generated.events.ListMyAgendaRequest2;
import com.renlenix.desktop.comms.generated.events.PromoteGroupToPublicRequest;
import com.renlenix.desktop.comms.generated.events.ReportSysStatusResponse;
import com.renlenix.desktop.comms.generated.events.SendContactRequestRequest;
import com.renlenix.desktop.comms.generated.events.SetListContactsSettingsRequest;
import com.renlenix.desktop.comms.generated.events.StatusFeedData;
import com.renlenix.desktop.comms.generated.events.UpdateLocationResponse;
import com.renlenix.desktop.comms.generated.events.UploadProfilePicRequest;
import com.renlenix.desktop.comms.generated.events.ClientSessionEnded;
import com.renlenix.desktop.comms.generated.events.FollowAppResponse;
import com.renlenix.desktop.comms.generated.events.GetD3InstructionsRequest;
import com.renlenix.desktop.comms.generated.events.GetMessageAuditResponse;
import com.renlenix.desktop.comms.generated.events.GetSbCodeVotesFailedEvent;
import com.renlenix.desktop.comms.generated.events.InternalFailedEvent;
import com.renlenix.desktop.comms.generated.events.ListMyAgendaResponse;
import com.renlenix.desktop.comms.generated.events.PromoteGroupToPublicFailedEvent;
import com.renlenix.desktop.comms.generated.events.ResolveR1Notification;
import com.renlenix.desktop.comms.generated.events.SendContactRequestResponse;
import com.renlenix.desktop.comms.generated.events.SetListContactsSettingsFailedEvent;
import com.renlenix.desktop.comms.generated.events.UnblockUser;
import com.renlenix.desktop.comms.generated.events.UpdateNsLoad;
import com.renlenix.desktop.comms.generated.events.UploadProfilePicFailedEvent;
import com.renlenix.desktop.comms.generated.events.ClientStartedSessionNotification;
import com.renlenix.desktop.comms.generated.events.ForwardMessage;
import com.renlenix.desktop.comms.generated.events.GetD3InstructionsFailedEvent;
import com.renlenix.desktop.comms.generated.events.GetMessagesSince;
import com.renlenix.desktop.comms.generated.events.GetSbCodeVotesResponse;
import com.renlenix.desktop.comms.generated.events.InviteContactsToGroupSpot;
import com.renlenix.desktop.comms.generated.events.MakeGroupAdmin;
import com.renlenix.desktop.comms.generated.events.PromoteGroupToPublicResponse;
import com.renlenix.desktop.comms.generated.events.ResolveR1NotificationFailure;
import com.renlenix.desktop.comms.generated.events.SendContactUnRequest;
import com.renlenix.desktop.comms.generated.events.SetListContactsSettingsResponse;
import com.renlenix.desktop.comms.generated.events.UnBlockUserFailure;
import com.renlenix.desktop.comms.generated.events.UpdateNsLoadResponse;
import com.renlenix.desktop.comms.generated.events.UploadProfilePicResponse;
import com.renlenix.desktop.comms.generated.events.CommentMessage;
import com.renlenix.desktop.comms.generated.events.ForwardMessageFailure;
import com.renlenix.desktop.comms.generated.events.GetD3InstructionsResponse;
import com.renlenix.desktop.comms.generated.events.GetMessagesSinceFailure;
import com.renlenix.desktop.comms.generated.events.GetSbMessage;
import com.renlenix.desktop.comms.generated.events.InviteContactsToGroupSpotFailure;
import com.renlenix.desktop.comms.generated.events.MakeGroupAdminFailure;
import com.renlenix.desktop.comms.generated.events.RateSbCode;
import com.renlenix.desktop.comms.generated.events.ResolveR1NotificationResponse;
import com.renlenix.desktop.comms.generated.events.SendContactUnRequestFailure;
import com.renlenix.desktop.comms.generated.events.SetProfilePic;
import com.renlenix.desktop.comms.generated.events.UnBlockUserResponse;
import com.renlenix.desktop.comms.generated.events.UpdatePassword;
import com.renlenix.desktop.comms.generated.events.UserStoppedTypingNotification;
import com.renlenix.desktop.comms.generated.events.CommentMessageFailure;
import com.renlenix.desktop.comms.generated.events.ForwardMessageResponse;
import com.renlenix.desktop.comms.generated.events.GetD3TargetsRequest;
import com.renlenix.desktop.comms.generated.events.GetMessagesSinceResponse;
import com.renlenix.desktop.comms.generated.events.GetSbMessageRequest;
import com.renlenix.desktop.comms.generated.events.InviteContactsToGroupSpotResponse;
import com.renlenix.desktop.comms.generated.events.MakeGroupAdminResponse;
import com.renlenix.desktop.comms.generated.events.RateSbCodeRequest;
import com.renlenix.desktop.comms.generated.events.RevokeFileRequest;
import com.renlenix.desktop.comms.generated.events.SendContactUnRequestResponse;
import com.renlenix.desktop.comms.generated.events.AddToCloudRequest;
import com.renlenix.desktop.comms.generated.events.AddToCloudResponse;
import com.renlenix.desktop.comms.generated.events.AddItemsToCloud;
import com.renlenix.desktop.comms.generated.events.AddItemsToCloudResponse;
import com.renlenix.desktop.comms.generated.events.AddItemsToCloudFailure;
import com.renlenix.desktop.comms.generated.events.NsServerRequest;
import com.renlenix.desktop.comms.generated.events.AddFailedLoginAttemptResponse;
import com.renlenix.desktop.comms.generated.events.SetProfilePicRequest;
import com.renlenix.desktop.comms.generated.events.UnbanUserFromGroupRequest;
import com.renlenix.desktop.comms.generated.events.UpdatePasswordRequest;
import com.renlenix.desktop.comms.generated.events.UserToUserPing;
import com.renlenix.desktop.comms.generated.events.CommentMessageResponse;
import com.renlenix.desktop.comms.generated.events.GaveAdminNotification;
import com.renlenix.desktop.comms.generated.events.GetD3TargetsFRequest;
import com.renlenix.desktop.comms.generated.events.GetMessagesTillRequest;
import com.renlenix.desktop.comms.generated.events.GetSbMessageResponse;
import com.renlenix.desktop.comms.generated.events.JoinGsRequest;
import com.renlenix.desktop.comms.generated.events.MarkMessageAsRequest;
import com.renlenix.desktop.comms.generated.events.RateSbCodeResponse;
import com.renlenix.desktop.comms.generated.events.RevokeFileCommand;
import com.renlenix.desktop.comms.generated.events.SendGroupMessageRequest;
import com.renlenix.desktop.comms.generated.events.SetProfilePicResponse;
import com.renlenix.desktop.comms.generated.events.UnbanUserFromGroupCommand;
import com.renlenix.desktop.comms.generated.events.UpdatePasswordResponse;
import com.renlenix.desktop.comms.generated.events.UserTypingNotification;
import com.renlenix.desktop.comms.generated.events.AddToCloudCommand;
import com.renlenix.desktop.comms.generated.events.CommentNotification;
import com.renlenix.desktop.comms.generated.events.GetAccountInvitationRequest;
import com.renlenix.desktop.comms.generated.events.GetD3TargetsResponse;
import com.renlenix.desktop.comms.generated.events.GetMessagesTillCommand;
import com.renlenix.desktop.comms.generated.events.GetSbUsersAroundRequest;
import com.renlenix.desktop.comms.generated.events.JoinGsCommand;
import com.renlenix.desktop.comms.generated.events.MarkMessageAsCommand;
import com.renlenix.desktop.comms.generated.events.RegisterAccountRequest;
import com.renlenix.desktop.comms.generated.events.RevokeFileResponse;
import com.renlenix.desktop.comms.generated.events.SendMessageToGroupSpotCommand;
import com.renlenix.desktop.comms.generated.events.SetUserSettingsCommand;
import com.renlenix.desktop.comms.generated.events.UnbanUserFromGroupResponse;
import com.renlenix.desktop.comms.generated.events.UpdateStatusCommand;
import com.renlenix.desktop.comms.generated.events.VoteSbCodeCommand;
import com.renlenix.desktop.comms.generated.events.ContactRequestNotification;
import com.renlenix.desktop.comms.generated.events.GetAccountInvitationFailure;
import com.renlenix.desktop.comms.generated.events.GetDiscoverNoveltiesGroupsCommand;
import com.renlenix.desktop.comms.generated.events.GetMessagesTillResponse;
import com.renlenix.desktop.comms.generated.events.GetSbUsersAroundFailure;
import com.renlenix.desktop.comms.generated.events.JoinGsResponse;
import com.renlenix.desktop.comms.generated.events.MarkMessageAsResponse;
import com.renlenix.desktop.comms.generated.events.RegisterAccountFailure;
import com.renlenix.desktop.comms.generated.events.SbLikeCommand;
import com.renlenix.desktop.comms.generated.events.SendMessageToGroupSpotResponse;
import com.renlenix.desktop.comms.generated.events.BanUserFromGroupCommand;
import com.renlenix.desktop.comms.generated.events.SetUserSettingsFailure;
import com.renlenix.desktop.comms.generated.events.UnblockedNotification;
import com.renlenix.desktop.comms.generated.events.UpdateStatusFailure;
import com.renlenix.desktop.comms.generated.events.VoteSbCodeFailure;
import com.renlenix.desktop.comms.generated.events.ContactUnrequestNotification;
import com.renlenix.desktop.comms.generated.events.GetAccountInvitationResponse;
import com.renlenix.desktop.comms.generated.events.GetDiscoverNoveltiesGroupsFailure;
import com.renlenix.desktop.comms.generated.events.GetNsServersRequest;
import com.renlenix.desktop.comms.generated.events.GetSbUsersAroundResponse;
import com.renlenix.desktop.comms.generated.events.KeepAliveRequest;
import com.renlenix.desktop.comms.generated.events.MessageReadNotification;
import com.renlenix.desktop.comms.generated.events.RegisterAccountResponse;
import com.renlenix.desktop.comms.generated.events.SbLikeFailure;
import com.renlenix.desktop.comms.generated.events.SendMessagesToUserRequest;
import com.renlenix.desktop.comms.generated.events.SetUserSettingsResponse;
import com.renlenix.desktop.comms.generated.events.UnfollowAppRequest;
import com.renlenix.desktop.comms.generated.events.UpdateStatusResponse;
import com.renlenix.desktop.comms.generated.events.VoteSbCodeResponse;
import com.renlenix.desktop.comms.generated.events.BanUserFromGroupFailure;
import com.renlenix.desktop.comms.generated.events.CreateGroupRequest;
import com.renlenix.desktop.comms.generated.events.GetActivityRequest;
import com.renlenix.desktop.comms.generated.events.GetDiscoverNoveltiesGroupsResponse;
import com.renlenix.desktop.comms.generated.events.GetNsServersFailure;
import com.renlenix.desktop.comms.generated.events.GetSessionKeyRequest;
import com.renlenix.desktop.comms.generated.events.KeepAliveResponse;
import com.renlenix.desktop.comms.generated.events.NewContact;
import com.renlenix.desktop.comms.generated.events.RegisterAccountV2;
import com.renlenix.desktop.comms.generated.events.SbLikeResponse;
import com.renlenix.desktop.comms.generated.events.SendMessagesToUserFailure;
import com.renlenix.desktop.comms.generated.events.ShareLocation;
import com.renlenix.desktop.comms.generated.events.UnfollowAppFailure;
import com.renlenix.desktop.comms.generated.events.UpdateTimeStats;
import com.renlenix.desktop.comms.generated.events.WakeUpToken;
import com.renlenix.desktop.comms.generated.events.BanUserFromGroupResponse;
import com.renlenix.desktop.comms.generated.events.CreateGroupFailure;
import com.renlenix.desktop.comms.generated.events.GetActivityFailure;
import com.renlenix.desktop.comms.generated.events.GetDiscoverPopularGroups;
import com.renlenix.desktop.comms.generated.events.GetNsServersResponse;
import com.renlenix.desktop.comms.generated.events.GetSessionKeyResponse;
import com.renlenix.desktop.comms.generated.events.KickBanGsUser;
import com.renlenix.desktop.comms.generated.events.NewsFeedNotification;
import com.renlenix.desktop.comms.generated.events.RegisterAccountV2Failure;
import com.renlenix.desktop.comms.generated.events.ScanSpots;
import com.renlenix.desktop.comms.generated.events.SendMessagesToUserResponse;
import com.renlenix.desktop.comms.generated.events.ShareLocationFailure;
import com.renlenix.desktop.comms.generated.events.UnfollowAppResponse;
import com.renlenix.desktop.comms.generated.events.UpdateTimeStatsResponse;
import com.renlenix.desktop.comms.generated.events.WakeUpTokenResponse;
import com.renlenix.desktop.comms.generated.events.BlockUser;
import com.renlenix.desktop.comms.generated.events.CreateGroupResponse;
import com.renlenix.desktop.comms.generated.events.ContactChatAuditResponse;
import com.renlenix.desktop.comms.generated.events.GetDiscoverPopularGroupsFailure;
import com.renlenix.desktop.comms.generated.events.GetNewsFeedRequest;
import com.renlenix.desktop.comms.generated.events.EmailAddress;
import com.renlenix.desktop.comms.generated.events.KickBanGsUserFailure;
import com.renlenix.desktop.comms.generated.events.NewsFeedNotification2;
import com.renlenix.desktop.comms.generated.events.RegisterAccountResponse2;
import com.renlenix.desktop.comms.generated.events.ScanSpotsFailure;
import com.renlenix.desktop.comms.generated.events.SendPingRequest;
import com.renlenix.desktop.comms.generated.events.BlockUserFailure;
import com.renlenix.desktop.comms.generated.events.ValidateLicenseReply;
import com.renlenix.desktop.comms.generated.events.UnicastMessageData;
import com.renlenix.desktop.comms.generated.events.UploadAttachmentRequest;
import com.renlenix.desktop.comms.generated.events.WatchMessageRequest;
import com.renlenix.desktop.comms.generated.events.CreateGroupEvent;
import com.renlenix.desktop.comms.generated.events.GetAppsRequest;
import com.renlenix.desktop.comms.generated.events.GetDiscoverPopularGroupsResponse;
import com.renlenix.desktop.comms.generated.events.GetNewsFeedFailure;
import com.renlenix.desktop.comms.generated.events.GetUserContactsFailure;
import com.renlenix.desktop.comms.generated.events.KickBanGsUserResponse;
import com.renlenix.desktop.comms.generated.events.CreateGroupReply;
import com.renlenix.desktop.comms.generated.events.SendTextMessageEvent;
import com.renlenix.desktop.comms.generated.events.SectionVersionBinding;
import com.renlenix.desktop.comms.generated.events.SendPingFailure;
import com.renlenix.desktop.comms.generated.events.BlockUserResponse;
import com.renlenix.desktop.comms.generated.events.SharePictureRequest;
import com.renlenix.desktop.comms.generated.events.UnwatchMessageRequest;
import com.renlenix.desktop.comms.generated.events.UploadAttachmentFailure;
import com.renlenix.desktop.comms.generated.events.WatchMessageFailure;
import com.renlenix.desktop.comms.generated.events.CreateSpotFailure;
import com.renlenix.desktop.comms.generated.events.GetAppsFailure;
import com.renlenix.desktop.comms.generated.events.GetDiscoverRecommendedGroupsRequest;
import com.renlenix.desktop.comms.generated.events.GetNewsFeedResponse;
import com.renlenix.desktop.comms.generated.events.GetUserContactsResponse;
import com.renlenix.desktop.comms.generated.events.LeaveGsRequest;
import com.renlenix.desktop.comms.generated.events.NotificationReplyResponse;
import com.renlenix.desktop.comms.generated.events.RegisterAccountV3Failure;
import com.renlenix.desktop.comms.generated.events.SearchRequest;
import com.renlenix.desktop.comms.generated.events.SendPingResponse;
import com.renlenix.desktop.comms.generated.events.BlockedNotification;
import com.renlenix.desktop.comms.generated.events.SharePictureFailure;
import com.renlenix.desktop.comms.generated.events.UnwatchMessageFailure;
import com.renlenix.desktop.comms.generated.events.UploadAttachmentResponse;
import com.renlenix.desktop.comms.generated.events.WatchMessageResponse;
import com.renlenix.desktop.comms.generated.events.CreateSpotResponse;
import com.renlenix.desktop.comms.generated.events.GetAppsResponse;
import com.renlenix.desktop.comms.generated.events.GetDiscoverRecommendedGroupsFailure;
import com.renlenix.desktop.comms.generated.events.GetOnlinersRequest;
import com.renlenix.desktop.comms.generated.events.GetUserMasterKeyRequest;
import com.renlenix.desktop.comms.generated.events.LeaveGsFailure;
import com.renlenix.desktop.comms.generated.events.NotifyChatActivityRequest;
import com.renlenix.desktop.comms.generated.events.RegisterAccountV3Response;
import com.renlenix.desktop.comms.generated.events.SearchAudioRequest;
import com.renlenix.desktop.comms.generated.events.SendReshoutRequest;
import com.renlenix.desktop.comms.generated.events.SharePictureResponse;
import com.renlenix.desktop.comms.generated.events.UnwatchMessageResponse;
import com.renlenix.desktop.comms.generated.events.UploadAttachmentTextRequest;
import com.renlenix.desktop.comms.generated.events.WebFailedEvent;
import com.renlenix.desktop.comms.generated.events.BuyPassportRequest;
import com.renlenix.desktop.comms.generated.events.DeleteMessageRequest;
import com.renlenix.desktop.comms.generated.events.GetBlockListRequest;
import com.renlenix.desktop.comms.generated.events.GetDiscoverRecommendedGroupsResponse;
import com.renlenix.desktop.comms.generated.events.GetOnlinersFailed;
import com.renlenix.desktop.comms.generated.events.GetUserMasterKeyResponse;
import com.renlenix.desktop.comms.generated.events.LeaveGroupSpaceResponse;
import com.renlenix.desktop.comms.generated.events.NotifyChatActivityFailed;
import com.renlenix.desktop.comms.generated.events.RemoveFromCloudRequest;
import com.renlenix.desktop.comms.generated.events.SearchAudioFailed;
import com.renlenix.desktop.comms.generated.events.SendReshoutFailed;
import com.renlenix.desktop.comms.generated.events.BuyPassportFailed;
import com.renlenix.desktop.comms.generated.events.ShareStatusRequest;
import com.renlenix.desktop.comms.generated.events.UpdateAttachmentMetadataRequest;
import com.renlenix.desktop.comms.generated.events.UploadAttachmentTextFailed;
import com.renlenix.desktop.comms.generated.events.DeleteMessageFailed;
import com.renlenix.desktop.comms.generated.events.GetBlockListFailed;
import com.renlenix.desktop.comms.generated.events.GetFileInfoRequest;
import com.renlenix.desktop.comms.generated.events.GetOnlinersResponse;
import com.renlenix.desktop.comms.generated.events.GetUserSettingsRequest;
import com.renlenix.desktop.comms.generated.events.LinkPhoneRequest;
import com.renlenix.desktop.comms.generated.events.NotifyChatActivityResponse;
import com.renlenix.desktop.comms.generated.events.RemoveFromCloudFailEvent;
import com.renlenix.desktop.comms.generated.events.SearchAudioResponse;
import com.renlenix.desktop.comms.generated.events.SendReshoutResponse;
import com.renlenix.desktop.comms.generated.events.BuyPassportResponse;
import com.renlenix.desktop.comms.generated.events.ShareStatusFailEvent;
import com.renlenix.desktop.comms.generated.events.UpdateAttachmentMetadataFailEvent;
import com.renlenix.desktop.comms.generated.events.UploadAttachmentTextResponse;
import com.renlenix.desktop.comms.generated.events.DeleteMessageResponse;
import com.renlenix.desktop.comms.generated.events.GetBlockListResponse;
import com.renlenix.desktop.comms.generated.events.GetFileInfoFailEvent;
import com.renlenix.desktop.comms.generated.events.GetProfileRequest;
import com.renlenix.desktop.comms.generated.events.GetUserSettingsFailEvent;
import com.renlenix.desktop.comms.generated.events.LinkPhoneFailEvent;
import com.renlenix.desktop.comms.generated.events.NotifyDisconnectedClientRequest;
import com.renlenix.desktop.comms.generated.events.RemoveFromCloudResponse;
import com.renlenix.desktop.comms.generated.events.SearchFailEvent;
import com.renlenix.desktop.comms.generated.events.SendShoutRequest;
import com.renlenix.desktop.comms.generated.events.ShareStatusResponse;
import com.renlenix.desktop.comms.generated.events.UpdateAttachmentMetadataResponse;
import com.renlenix.desktop.comms.generated.events.UploadEmailBook;
import com.renlenix.desktop.comms.generated.events.ChangeEmailRequest;
import com.renlenix.desktop.comms.generated.events.DeletedMessageNotification;
import com.renlenix.desktop.comms.generated.events.MessageAuditResponse;
import com.renlenix.desktop.comms.generated.events.GetFileInfoResponse;
import com.renlenix.desktop.comms.generated.events.GetProfileFailure;
import com.renlenix.desktop.comms.generated.events.UserSettingsResponse;
import com.renlenix.desktop.comms.generated.events.LinkPhoneResponse;
import com.renlenix.desktop.comms.generated.events.S3CredentialsResponse2;
import com.renlenix.desktop.comms.generated.events.UploadAttributes;
import com.renlenix.desktop.comms.generated.events.SearchResponse;
import com.renlenix.desktop.comms.generated.events.SendShoutFailure;
import com.renlenix.desktop.comms.generated.events.ChangeEmailFailure;
import com.renlenix.desktop.comms.generated.events.ShoutNotificationData;
import com.renlenix.desktop.comms.generated.events.UpdateGsProfileRequest;
import com.renlenix.desktop.comms.generated.events.UploadEmailBookFailure;
import com.renlenix.desktop.comms.generated.events.DownloadAttachmentRequest;
import com.renlenix.desktop.comms.generated.events.GetCloudFailure;
import com.renlenix.desktop.comms.generated.events.GetGroupSpotMembersRequest;
import com.renlenix.desktop.comms.generated.events.GetProfilePicRequest;
import com.renlenix.desktop.comms.generated.events.GetUserTemporaryKeyRequest;
import com.renlenix.desktop.comms.generated.events.ListGroupAdminsRequest;
import com.renlenix.desktop.comms.generated.events.NotifySpotVisitRequest;
import com.renlenix.desktop.comms.generated.events.RemoveGroupAdminFailure;
import com.renlenix.desktop.comms.generated.events.SearchTaggedRequest;
import com.renlenix.desktop.comms.generated.events.SendShoutResponse;
import com.renlenix.desktop.comms.generated.events.SpotMessageData;
import com.renlenix.desktop.comms.generated.events.UpdateGsProfileFailure;
import com.renlenix.desktop.comms.generated.events.UploadEmailBookResponse;
import com.renlenix.desktop.comms.generated.events.ChangeEmailResponse;
import com.renlenix.desktop.comms.generated.events.DownloadAttachmentFailure;
import com.renlenix.desktop.comms.generated.events.GetCloudResponse;
import com.renlenix.desktop.comms.generated.events.GetGroupSpotMembersRequest2;
import com.renlenix.desktop.comms.generated.events.GetProfilePicRequest2;
import com.renlenix.desktop.comms.generated.events.GetUserTemporaryKeyRequest2;
import com.renlenix.desktop.comms.generated.events.ListGroupAdminsRequest2;
import com.renlenix.desktop.comms.generated.events.NotifySpotVisitRequest2;
import com.renlenix.desktop.comms.generated.events.RemoveGroupAdminResponse;
import com.renlenix.desktop.comms.generated.events.SearchTaggedRequest2;
import com.renlenix.desktop.comms.generated.events.SetDeviceTokenRequest;
import com.renlenix.desktop.comms.generated.events.StartSessionRequest;
import com.renlenix.desktop.comms.generated.events.UpdateGsProfilePicRequest;
import com.renlenix.desktop.comms.generated.events.UploadPhoneBookRequest;
import com.renlenix.desktop.comms.generated.events.CheckLicenseStatusRequest;
import com.renlenix.desktop.comms.generated.events.DownloadAttachmentResponse;
import com.renlenix.desktop.comms.generated.events.GetCompanySettingsRequest;
import com.renlenix.desktop.comms.generated.events.GetGroupSpotMembersResponse;
import com.renlenix.desktop.comms.generated.events.GetProfilePicResponse;
import com.renlenix.desktop.comms.generated.events.GetUserTemporaryKeyResponse;
import com.renlenix.desktop.comms.generated.events.ListGroupAdminsResponse;
import com.renlenix.desktop.comms.generated.events.NotifySpotVisitResponse;
import com.renlenix.desktop.comms.generated.events.RemovedAdminNotification;
import com.renlenix.desktop.comms.generated.events.SearchTaggedResponse;
import com.renlenix.desktop.comms.generated.events.SetDeviceTokenFault;
import com.renlenix.desktop.comms.generated.events.StartSessionResponse;
import com.renlenix.desktop.comms.generated.events.UpdateGsProfilePicFault;
import com.renlenix.desktop.comms.generated.events.UploadPhoneBookFault;
import com.renlenix.desktop.comms.generated.events.CheckLicenseStatusFault;
import com.renlenix.desktop.comms.generated.events.EmailValidatedNotification;
import com.renlenix.desktop.comms.generated.events.GetCompanySettingsFault;
import com.renlenix.desktop.comms.generated.events.GetLocalRemoteBackendInfoRequest;
import com.renlenix.desktop.comms.generated.events.GetProfileResponse;
import com.renlenix.desktop.comms.generated.events.GetWebTokenRequest;
import com.renlenix.desktop.comms.generated.events.ListGroupBansRequest;
import com.renlenix.desktop.comms.generated.events.PasswordResetRequest;
import com.renlenix.desktop.comms.generated.events.ReportContentRequest;
import com.renlenix.desktop.comms.generated.events.SearchV2Request;
import com.renlenix.desktop.comms.generated.events.SetDeviceTokenResponse;
import com.renlenix.desktop.comms.generated.events.CheckLicenseStatusResponse;
import com.renlenix.desktop.comms.generated.events.StartSessionRequest2;
import com.renlenix.desktop.comms.generated.events.UpdateGsProfilePicResponse;
import com.renlenix.desktop.comms.generated.events.UploadPhoneBookResponse;
import com.renlenix.desktop.comms.generated.events.GetCompanySettingsResponse;
import com.renlenix.desktop.comms.generated.events.GetLocalRemoteBackendInfoFailure;
import com.renlenix.desktop.comms.generated.events.GetRemoteBackendInfoRequest;
import com.renlenix.desktop.comms.generated.events.GetWebTokenFailure;
import com.renlenix.desktop.comms.generated.events.ListGroupBansFailure;
import com.renlenix.desktop.comms.generated.events.PasswordResetFailure;
import com.renlenix.desktop.comms.generated.events.ReportContentFailure;
import com.renlenix.desktop.comms.generated.events.SearchV2Failure;
import com.renlenix.desktop.comms.generated.events.SetGsDescriptionRequest;
import com.renlenix.desktop.comms.generated.events.ClientAppDidEnterForegroundRequest;
import com.renlenix.desktop.comms.generated.events.StartSessionResponse2;
import com.renlenix.desktop.comms.generated.events.UpdateGsProfileResponse;
import com.renlenix.desktop.comms.generated.events.UploadProfileDataRequest;
import com.renlenix.desktop.comms.generated.events.FailedEvent;
import com.renlenix.desktop.comms.generated.events.GetCountryListRequest;
import com.renlenix.desktop.comms.generated.events.GetLocalRemoteBackendInfoResponse;
import com.renlenix.desktop.comms.generated.events.GetRemoteBackendInfoFailure;
import com.renlenix.desktop.comms.generated.events.GetWebTokenResponse;
import com.renlenix.desktop.comms.generated.events.ListGroupBansResponse;
import com.renlenix.desktop.comms.generated.events.PasswordResetResponse;
import com.renlenix.desktop.comms.generated.events.ReportContentResponse;
import com.renlenix.desktop.comms.generated.events.SearchV2Response;
import com.renlenix.desktop.comms.generated.events.SetGsDescriptionFailure;
import com.renlenix.desktop.comms.generated.events.StartSessionV2Request;
import com.renlenix.desktop.comms.generated.events.UpdateLocationRequest;
import com.renlenix.desktop.comms.generated.events.UploadProfileDataFailure;
import com.renlenix.desktop.comms.generated.events.ClientAppDidEnterForegroundFailure;

/**
 * Implements the base EventFactory contract with three hardcoded tables: a CID-to-class chain for
 * messages without an event type, a number-to-class switch for parsing, and a number-to-class
 * switch for empty construction. Nothing keeps the tables in step, so a new message type has to be
 * added to each table that should recognise it.
 */
public class EventFactory implements com.renlenix.desktop.comms.base.EventFactory {

	/**
	 * Resolves a message by its CID string instead of a number. Checks run top to bottom and the
	 * first match returns, so when the same text is tested more than once only the earliest check
	 * can fire, and moving a check above another with the same text changes the class built. Each
	 * branch passes the whole buffer to the constructor, and any exception it throws goes on to
	 * parseEvent's caller.
	 */
	private static BaseEvent createByCid(com.renlenix.desktop.comms.base.DataBuffer m) throws Exception {
		// Comparison uses equalsIgnoreCase on whole strings, so countrylist or COUNTRYLIST selects
		// the same branch as CountryList, while a CID that is only a prefix of a tested string,
		// such as Profile against Profiles, never matches it.
		String cid = m.getText("CID");

		// A CountryList reply becomes the class that parseEvent builds for EventType 285212674, so
		// handlers receive GetCountryListResponse by either route.
		if (cid.equalsIgnoreCase("CountryList"))
			return new GetCountryListResponse(m);
		// UserBlockedOk gives the reply class of the 285212677 and 285212678 pair, the pair whose
		// request parses as BlockUser.
		if (cid.equalsIgnoreCase("UserBlockedOk"))
			return new BlockUserResponse(m);
		// Profiles is tested before Profile but the two never collide because strings are compared
		// whole; Profiles yields the search reply that EventType 285212680 also builds.
		if (cid.equalsIgnoreCase("Profiles"))
			return new SearchResponse(m);
		// ActivityReport yields ContactChatAuditResponse, the reply class for 285212682, whose
		// request code 285212681 parses as GetActivityRequest.
		if (cid.equalsIgnoreCase("ActivityReport"))
			return new ContactChatAuditResponse(m);
		// LinkOk maps to the reply half of the link-phone pair, matching EventType 285212684.
		if (cid.equalsIgnoreCase("LinkOk"))
			return new LinkPhoneResponse(m);
		// Agenda gives ListMyAgendaResponse, matching 285212686; createEvent's entry for 285212685
		// is ListMyAgendaRequest2 rather than a failure class.
		if (cid.equalsIgnoreCase("Agenda"))
			return new ListMyAgendaResponse(m);
		// ContactRequestOk and ContactUnrequestOk differ only in the middle, and whole-string
		// comparison keeps them apart; this one matches EventType 285212688.
		if (cid.equalsIgnoreCase("ContactRequestOk"))
			return new SendContactRequestResponse(m);
		// Matches EventType 285212690, the reply paired with SendContactUnRequest.
		if (cid.equalsIgnoreCase("ContactUnrequestOk"))
			return new SendContactUnRequestResponse(m);
		// UserUnblockedOk maps to UnBlockUserResponse, the class 285212692 also builds; its
		// counterpart for blocking is UserBlockedOk above.
		if (cid.equalsIgnoreCase("UserUnblockedOk"))
			return new UnBlockUserResponse(m);
		// Profile yields GetProfileResponse, as EventType 285212694 does.
		if (cid.equalsIgnoreCase("Profile"))
			return new GetProfileResponse(m);
		// MessageList and XMessageList further down are distinct strings; this one gives the reply
		// paired with GetMessagesSince, matching 285212696.
		if (cid.equalsIgnoreCase("MessageList"))
			return new GetMessagesSinceResponse(m);
		// DeliveryStatus is distinct from GSDeliveryStatus below; it yields the reply that
		// 285212698 builds after SendMessagesToUserRequest.
		if (cid.equalsIgnoreCase("DeliveryStatus"))
			return new SendMessagesToUserResponse(m);
		// UploadOk maps to the phone book upload reply, matching 285212702; the email book upload
		// has its own CID, EmailsUploadedOk.
		if (cid.equalsIgnoreCase("UploadOk"))
			return new UploadPhoneBookResponse(m);
		// UserRegisteredOk is tested again further down for RegisterAccountResponse2, but this
		// earlier check returns first, so the CID route always yields RegisterAccountResponse and
		// RegisterAccountResponse2 is built only through EventType 285212754.
		if (cid.equalsIgnoreCase("UserRegisteredOk"))
			return new RegisterAccountResponse(m);
		// Matches EventType 285212708, the reply paired with ResolveR1Notification.
		if (cid.equalsIgnoreCase("R1ResolvedOk"))
			return new ResolveR1NotificationResponse(m);
		// The text nil is tested three times in this chain; this first check returns, so a CID of
		// nil in any letter case becomes GetProfilePicResponse, and SetProfilePicResponse and
		// InternalFailedEvent are built only by number, 285212712 and 301989893.
		if (cid.equalsIgnoreCase("nil"))
			return new GetProfilePicResponse(m);
		if (cid.equalsIgnoreCase("nil"))
			return new SetProfilePicResponse(m);
		// ProfileUpdatedOk yields the profile data upload reply of 285212714; the picture upload
		// has its own CID, ProfilePicUpdatedOk.
		if (cid.equalsIgnoreCase("ProfileUpdatedOk"))
			return new UploadProfileDataResponse(m);
		// Onliners matches EventType 285212716, the reply to GetOnlinersRequest.
		if (cid.equalsIgnoreCase("Onliners"))
			return new GetOnlinersResponse(m);
		// getFileInfo starts in lower case, which makes no difference under equalsIgnoreCase; it
		// matches 285212718.
		if (cid.equalsIgnoreCase("getFileInfo"))
			return new GetFileInfoResponse(m);
		// ProfilePicUpdatedOk and GSProfilePicUpdatedOk are separate whole strings: this one
		// builds UploadProfilePicResponse as 285212720 does, the other UpdateGsProfilePicResponse
		// as 285212812 does.
		if (cid.equalsIgnoreCase("ProfilePicUpdatedOk"))
			return new UploadProfilePicResponse(m);
		// userContacts yields GetUserContactsResponse, matching 285212722, although its odd
		// partner 285212721 parses as EmailAddress.
		if (cid.equalsIgnoreCase("userContacts"))
			return new GetUserContactsResponse(m);
		// Matches 285212724, the reply whose request code parses as UpdateStatusCommand.
		if (cid.equalsIgnoreCase("StatusUpdatedOk"))
			return new UpdateStatusResponse(m);
		// PingOk matches 285212726, paired with SendPingRequest.
		if (cid.equalsIgnoreCase("PingOk"))
			return new SendPingResponse(m);
		// LocationUpdatedOk belongs to the 285212727 and 285212728 pair; LocationSharedOk further
		// down is a different CID and builds ValidateLicenseReply.
		if (cid.equalsIgnoreCase("LocationUpdatedOk"))
			return new UpdateLocationResponse(m);
		// ShoutOk and ReShoutOk cannot match each other under whole-string comparison; this gives
		// the shout reply of 285212730.
		if (cid.equalsIgnoreCase("ShoutOk"))
			return new SendShoutResponse(m);
		// GroupCreatedOk gives CreateGroupResponse, as 285212732 does; CreateGroupReply from
		// 318771212 is a separate class with no CID branch.
		if (cid.equalsIgnoreCase("GroupCreatedOk"))
			return new CreateGroupResponse(m);
		// Matches 285212734, the reply paired with InviteContactsToGroupSpot.
		if (cid.equalsIgnoreCase("InvitationsSentOk"))
			return new InviteContactsToGroupSpotResponse(m);
		// GSMembers matches 285212736, the reply to GetGroupSpotMembersRequest.
		if (cid.equalsIgnoreCase("GSMembers"))
			return new GetGroupSpotMembersResponse(m);
		// GSDeliveryStatus yields the group spot send reply, matching 285212738.
		if (cid.equalsIgnoreCase("GSDeliveryStatus"))
			return new SendMessageToGroupSpotResponse(m);
		// JoinedGSOk and the next check, LeftGSOk, give the join and leave replies of 285212740
		// and 285212742.
		if (cid.equalsIgnoreCase("JoinedGSOk"))
			return new JoinGsResponse(m);
		if (cid.equalsIgnoreCase("LeftGSOk"))
			return new LeaveGroupSpaceResponse(m);
		// SpotList answers a spot scan and builds SectionVersionBinding, the class that EventType
		// 285212744 also builds after ScanSpots.
		if (cid.equalsIgnoreCase("SpotList"))
			return new SectionVersionBinding(m);
		// This longer text and KickBanOk further down are compared whole, so KickBanOk never lands
		// here; this gives KickBanGsUserResponse, matching 285212746, while KickBanOk gives
		// BanUserFromGroupResponse.
		if (cid.equalsIgnoreCase("KickBanOk_to_delete_this_command"))
			return new KickBanGsUserResponse(m);
		// Matches 285212748, the reply whose request code parses as CreateGroupEvent.
		if (cid.equalsIgnoreCase("SpotCreatedOk"))
			return new CreateSpotResponse(m);
		// Matches 285212750, paired with SendReshoutRequest.
		if (cid.equalsIgnoreCase("ReShoutOk"))
			return new SendReshoutResponse(m);
		// Matches 285212752, paired with SetListContactsSettingsRequest.
		if (cid.equalsIgnoreCase("listContactsSettingSetOk"))
			return new SetListContactsSettingsResponse(m);
		if (cid.equalsIgnoreCase("UserRegisteredOk"))
			return new RegisterAccountResponse2(m);
		// XMessageList yields the reply paired with GetMessagesTillRequest, matching 285212756.
		if (cid.equalsIgnoreCase("XMessageList"))
			return new GetMessagesTillResponse(m);
		// GSEditedOk matches 285212760, the reply paired with SetGsDescriptionRequest.
		if (cid.equalsIgnoreCase("GSEditedOk"))
			return new SetGsDescriptionResponse(m);
		// attachmentUploadedOk is tested twice; this first check returns, so by CID the text
		// variant UploadAttachmentTextResponse is not chosen and only EventType 285212764 builds
		// it.
		if (cid.equalsIgnoreCase("attachmentUploadedOk"))
			return new UploadAttachmentResponse(m);
		if (cid.equalsIgnoreCase("attachmentUploadedOk"))
			return new UploadAttachmentTextResponse(m);
		// UserSettings carries settings read back and SettingsUpdatedOk, next, confirms a change;
		// they match 285212766 and 285212768.
		if (cid.equalsIgnoreCase("UserSettings"))
			return new UserSettingsResponse(m);
		if (cid.equalsIgnoreCase("SettingsUpdatedOk"))
			return new SetUserSettingsResponse(m);
		// SBLikeOk matches 285212770, paired with SbLikeCommand.
		if (cid.equalsIgnoreCase("SBLikeOk"))
			return new SbLikeResponse(m);
		// CommentOk matches 285212772, paired with CommentMessage.
		if (cid.equalsIgnoreCase("CommentOk"))
			return new CommentMessageResponse(m);
		// RateOk matches 285212774; VoteSBCodeOk further down is a different reply with its own
		// class.
		if (cid.equalsIgnoreCase("RateOk"))
			return new RateSbCodeResponse(m);
		// ForwardOk matches 285212776, paired with ForwardMessage.
		if (cid.equalsIgnoreCase("ForwardOk"))
			return new ForwardMessageResponse(m);
		// SBUsersAround matches 285212784, the reply code that sits seven above its request
		// 285212777 rather than one.
		if (cid.equalsIgnoreCase("SBUsersAround"))
			return new GetSbUsersAroundResponse(m);
		// SessionTokenSetOk yields the reply paired with SetDeviceTokenRequest, matching
		// 285212786.
		if (cid.equalsIgnoreCase("SessionTokenSetOk"))
			return new SetDeviceTokenResponse(m);
		// NSServerList matches 285212788, paired with GetNsServersRequest.
		if (cid.equalsIgnoreCase("NSServerList"))
			return new GetNsServersResponse(m);
		// D3Targets and the next check, D3Instructions, match 285212790 and 285212792.
		if (cid.equalsIgnoreCase("D3Targets"))
			return new GetD3TargetsResponse(m);
		if (cid.equalsIgnoreCase("D3Instructions"))
			return new GetD3InstructionsResponse(m);
		// WatchSBMessageOk and UnWatchSBMessageOk, next, are compared whole, so the watch check
		// does not capture the unwatch CID; they match 285212794 and 285212796.
		if (cid.equalsIgnoreCase("WatchSBMessageOk"))
			return new WatchMessageResponse(m);
		if (cid.equalsIgnoreCase("UnWatchSBMessageOk"))
			return new UnwatchMessageResponse(m);
		// SBMessage is distinct from SBMessageAudit further down; it matches 285212798.
		if (cid.equalsIgnoreCase("SBMessage"))
			return new GetSbMessageResponse(m);
		// SorlResults matches 285212800, the reply paired with SearchV2Request; SolrTagResults
		// below is a different string.
		if (cid.equalsIgnoreCase("SorlResults"))
			return new SearchV2Response(m);
		// TLWindow gives the news feed reply, matching 285212804.
		if (cid.equalsIgnoreCase("TLWindow"))
			return new GetNewsFeedResponse(m);
		// Matches 285212806, paired with ShareStatusRequest.
		if (cid.equalsIgnoreCase("StatusSharedOk"))
			return new ShareStatusResponse(m);
		// LocationSharedOk builds ValidateLicenseReply, the same class that EventType 285212808
		// builds as the reply to ShareLocation.
		if (cid.equalsIgnoreCase("LocationSharedOk"))
			return new ValidateLicenseReply(m);
		// Matches 285212810, paired with SharePictureRequest.
		if (cid.equalsIgnoreCase("PictureSharedOk"))
			return new SharePictureResponse(m);
		// Matches 285212812; GSProfileUpdatedOk, next, matches 285212814.
		if (cid.equalsIgnoreCase("GSProfilePicUpdatedOk"))
			return new UpdateGsProfilePicResponse(m);
		if (cid.equalsIgnoreCase("GSProfileUpdatedOk"))
			return new UpdateGsProfileResponse(m);
		// FollowedOk and UnfollowedOk, next, match 285212816 and 285212818.
		if (cid.equalsIgnoreCase("FollowedOk"))
			return new FollowAppResponse(m);
		if (cid.equalsIgnoreCase("UnfollowedOk"))
			return new UnfollowAppResponse(m);
		// SorlApps matches 285212820, the reply paired with GetAppsRequest.
		if (cid.equalsIgnoreCase("SorlApps"))
			return new GetAppsResponse(m);
		// BlockList matches 285212822, paired with GetBlockListRequest.
		if (cid.equalsIgnoreCase("BlockList"))
			return new GetBlockListResponse(m);
		// Matches 285212824, paired with ReportContentRequest.
		if (cid.equalsIgnoreCase("ReportContentOk"))
			return new ReportContentResponse(m);
		// itemAddedOk and itemsAddedOk differ by one letter and select different classes:
		// AddToCloudResponse here, as 285212826 does, and AddItemsToCloudResponse further down, as
		// 285212848 does.
		if (cid.equalsIgnoreCase("itemAddedOk"))
			return new AddToCloudResponse(m);
		// Matches 285212828, paired with RemoveFromCloudRequest.
		if (cid.equalsIgnoreCase("itemRemovedOk"))
			return new RemoveFromCloudResponse(m);
		// CloudItems matches 285212830, whose odd partner 285212829 parses as
		// MessageAuditResponse.
		if (cid.equalsIgnoreCase("CloudItems"))
			return new GetCloudResponse(m);
		// SolrTagResults matches 285212832, paired with SearchTaggedRequest.
		if (cid.equalsIgnoreCase("SolrTagResults"))
			return new SearchTaggedResponse(m);
		// AudioResults matches 285212834, paired with SearchAudioRequest.
		if (cid.equalsIgnoreCase("AudioResults"))
			return new SearchAudioResponse(m);
		// Matches 285212836, paired with UpdateAttachmentMetadataRequest.
		if (cid.equalsIgnoreCase("metaUpdatedOk"))
			return new UpdateAttachmentMetadataResponse(m);
		// Matches 285212838, paired with NotifySpotVisitRequest.
		if (cid.equalsIgnoreCase("SpotVisitedOk"))
			return new NotifySpotVisitResponse(m);
		// EmailsUploadedOk matches 285212840; compare UploadOk above, which builds the phone book
		// reply.
		if (cid.equalsIgnoreCase("EmailsUploadedOk"))
			return new UploadEmailBookResponse(m);
		// EmailChangedOk matches 285212842, paired with ChangeEmailRequest.
		if (cid.equalsIgnoreCase("EmailChangedOk"))
			return new ChangeEmailResponse(m);
		// PasswdUpdatedOk matches 285212844, the reply paired with UpdatePassword; EmailSentOk
		// near the end belongs to the password reset pair instead.
		if (cid.equalsIgnoreCase("PasswdUpdatedOk"))
			return new UpdatePasswordResponse(m);
		// Matches 285212846, paired with NotifyChatActivityRequest.
		if (cid.equalsIgnoreCase("notifChatActivityOk"))
			return new NotifyChatActivityResponse(m);
		if (cid.equalsIgnoreCase("itemsAddedOk"))
			return new AddItemsToCloudResponse(m);
		// WebSessionToken matches 285212850, paired with GetWebTokenRequest.
		if (cid.equalsIgnoreCase("WebSessionToken"))
			return new GetWebTokenResponse(m);
		// Matches 285212852, the reply whose request class is ClientAppDidEnterForegroundRequest.
		if (cid.equalsIgnoreCase("checkedOnIxnoLinOk"))
			return new AppEnterForegroundResponse(m);
		// Matches 285212854, whose odd partner 285212853 parses as SendTextMessageEvent.
		if (cid.equalsIgnoreCase("IxnoLinUserActivatedOk"))
			return new RegisterAccountV3Response(m);
		// Matches 285212856, paired with RevokeFileRequest.
		if (cid.equalsIgnoreCase("itemsRevokedOk"))
			return new RevokeFileResponse(m);
		// Matches 285212858, the reply paired with GetAccountInvitationRequest.
		if (cid.equalsIgnoreCase("subnormal"))
			return new GetAccountInvitationResponse(m);
		// The OK suffix in upper case matches the same as Ok because of equalsIgnoreCase; this
		// matches 285212860.
		if (cid.equalsIgnoreCase("MakeGroupAdminOK"))
			return new MakeGroupAdminResponse(m);
		// Matches 285212862, whose odd partner 285212861 parses as UploadAttributes.
		if (cid.equalsIgnoreCase("RemoveGroupAdminOK"))
			return new RemoveGroupAdminResponse(m);
		// Matches 285212864, paired with ListGroupAdminsRequest.
		if (cid.equalsIgnoreCase("ListGroupAdminsOK"))
			return new ListGroupAdminsResponse(m);
		// Plain KickBanOk builds BanUserFromGroupResponse, matching 285212866, not the
		// KickBanGsUserResponse of the longer CID above.
		if (cid.equalsIgnoreCase("KickBanOk"))
			return new BanUserFromGroupResponse(m);
		// Matches 285212868, paired with UnbanUserFromGroupRequest.
		if (cid.equalsIgnoreCase("UserUnbannedOk"))
			return new UnbanUserFromGroupResponse(m);
		// Matches 285212870, paired with ListGroupBansRequest.
		if (cid.equalsIgnoreCase("ListGroupBansOK"))
			return new ListGroupBansResponse(m);
		// GroupPublishedOk matches 285212872, paired with PromoteGroupToPublicRequest.
		if (cid.equalsIgnoreCase("GroupPublishedOk"))
			return new PromoteGroupToPublicResponse(m);
		// NewGroups, RecommendedGroups and later PopularGroups give the three discover replies
		// that 285212874, 285212876 and 285212886 also build.
		if (cid.equalsIgnoreCase("NewGroups"))
			return new GetDiscoverNoveltiesGroupsResponse(m);
		if (cid.equalsIgnoreCase("RecommendedGroups"))
			return new GetDiscoverRecommendedGroupsResponse(m);
		// Matches 285212878, paired with BuyPassportRequest.
		if (cid.equalsIgnoreCase("PassportBoughtOk"))
			return new BuyPassportResponse(m);
		// VoteSBCodeOk and SBCodeVotes, next, match 285212880 and 285212882.
		if (cid.equalsIgnoreCase("VoteSBCodeOk"))
			return new VoteSbCodeResponse(m);
		if (cid.equalsIgnoreCase("SBCodeVotes"))
			return new GetSbCodeVotesResponse(m);
		// MsgDeletedOk matches 285212884, paired with DeleteMessageRequest.
		if (cid.equalsIgnoreCase("MsgDeletedOk"))
			return new DeleteMessageResponse(m);
		if (cid.equalsIgnoreCase("PopularGroups"))
			return new GetDiscoverPopularGroupsResponse(m);
		// MessagesMarkedOk matches 285212888, paired with MarkMessageAsRequest.
		if (cid.equalsIgnoreCase("MessagesMarkedOk"))
			return new MarkMessageAsResponse(m);
		// SBMessageAudit matches 285212890, paired with GetMessageAuditRequest.
		if (cid.equalsIgnoreCase("SBMessageAudit"))
			return new GetMessageAuditResponse(m);
		// Matches 285212892, paired with CheckLicenseStatusRequest.
		if (cid.equalsIgnoreCase("LicenseStatusOk"))
			return new CheckLicenseStatusResponse(m);
		// Matches 285212894, the reply paired with DownloadAttachmentRequest.
		if (cid.equalsIgnoreCase("attachmentDownloadedOk"))
			return new DownloadAttachmentResponse(m);
		// CompanyTags gives GetCompanySettingsResponse, matching 285212896.
		if (cid.equalsIgnoreCase("CompanyTags"))
			return new GetCompanySettingsResponse(m);
		// RemoteBkndInfo and LocalRemoteBkndInfo, next, are distinct whole strings and match
		// 285212898 and 285212900.
		if (cid.equalsIgnoreCase("RemoteBkndInfo"))
			return new GetRemoteBackendInfoResponse(m);
		if (cid.equalsIgnoreCase("LocalRemoteBkndInfo"))
			return new GetLocalRemoteBackendInfoResponse(m);
		// Matches 285212902, paired with GetUserTemporaryKeyRequest.
		if (cid.equalsIgnoreCase("EncryptedTemporaryKey"))
			return new GetUserTemporaryKeyResponse(m);
		// EmailSentOk matches 285212904, the last code of parseEvent's first paired block.
		if (cid.equalsIgnoreCase("EmailSentOk"))
			return new PasswordResetResponse(m);
		// The Error checks come after every success CID; since all earlier strings differ from
		// Error, this order only sets how many comparisons run first. The first Error check
		// returns, so the CID route yields WebFailedEvent, the class EventType 301989892 builds.
		if (cid.equalsIgnoreCase("Error"))
			return new WebFailedEvent(m);
		if (cid.equalsIgnoreCase("nil"))
			return new InternalFailedEvent(m);
		if (cid.equalsIgnoreCase("Error"))
			return new FailedEvent(m);

		// Reached only when no check matched; the message repeats the CID in the letter case read
		// from the buffer, and parseEvent does not catch it, so it reaches parseEvent's caller.
		throw new Exception("Unknown CID: " + cid);
	}

	/**
	 * Builds an empty event from a number alone through a no-argument constructor, so the result
	 * holds no buffer data. Unlike parseEvent, an unknown code returns null instead of throwing,
	 * so callers must check the result before use. The class chosen for a number need not match
	 * parseEvent's: for 285212673 this returns GetCountryListFailure while parseEvent builds
	 * GetCountryListRequest.
	 */
	@Override
	public EventWithRequest createEvent(int eventType) {
		// Each case creates a fresh instance, so the caller owns what it gets and no event is
		// shared between calls.
		switch (eventType) {
		// The codes recognised here are the odd codes of parseEvent's first block, from 285212673
		// up to 285212903; no even code and no code from the session, keep-alive or notification
		// ranges has a case.
		case 285212673:
			return new GetCountryListFailure();
		case 285212677:
			return new BlockUserFailure();
		case 285212679:
			return new SearchFailEvent();
		case 285212681:
			return new GetActivityFailure();
		case 285212683:
			return new LinkPhoneFailEvent();
		// Not every entry is a failure class: 285212685 builds ListMyAgendaRequest2 and 285212687
		// SendContactRequestRequest, both distinct from parseEvent's ListMyAgendaRequest and
		// SendContactRequest for the same numbers.
		case 285212685:
			return new ListMyAgendaRequest2();
		case 285212687:
			return new SendContactRequestRequest();
		case 285212689:
			return new SendContactUnRequestFailure();
		case 285212691:
			return new UnBlockUserFailure();
		case 285212693:
			return new GetProfileFailure();
		case 285212695:
			return new GetMessagesSinceFailure();
		case 285212697:
			return new SendMessagesToUserFailure();
		// Codes 285212699 and 285212703 have no case in this switch or in parseEvent, so here they
		// fall to the null default.
		case 285212701:
			return new UploadPhoneBookFault();
		case 285212705:
			return new RegisterAccountFailure();
		case 285212707:
			return new ResolveR1NotificationFailure();
		// 285212709 and 285212711 build request classes, GetProfilePicRequest2 and
		// SetProfilePicRequest, rather than failures.
		case 285212709:
			return new GetProfilePicRequest2();
		case 285212711:
			return new SetProfilePicRequest();
		case 285212713:
			return new UploadProfileDataFailure();
		case 285212715:
			return new GetOnlinersFailed();
		case 285212717:
			return new GetFileInfoFailEvent();
		case 285212719:
			return new UploadProfilePicFailedEvent();
		// 285212721 builds GetUserContactsFailure here while parseEvent builds EmailAddress for
		// the same number.
		case 285212721:
			return new GetUserContactsFailure();
		case 285212723:
			return new UpdateStatusFailure();
		case 285212725:
			return new SendPingFailure();
		case 285212727:
			return new UpdateLocationFailure();
		case 285212729:
			return new SendShoutFailure();
		case 285212731:
			return new CreateGroupFailure();
		case 285212733:
			return new InviteContactsToGroupSpotFailure();
		// 285212735 through 285212739 give request or command classes:
		// GetGroupSpotMembersRequest2, SendMessageToGroupSpotCommand and JoinGsCommand.
		case 285212735:
			return new GetGroupSpotMembersRequest2();
		case 285212737:
			return new SendMessageToGroupSpotCommand();
		case 285212739:
			return new JoinGsCommand();
		case 285212741:
			return new LeaveGsFailure();
		case 285212743:
			return new ScanSpotsFailure();
		case 285212745:
			return new KickBanGsUserFailure();
		case 285212747:
			return new CreateSpotFailure();
		case 285212749:
			return new SendReshoutFailed();
		case 285212751:
			return new SetListContactsSettingsFailedEvent();
		case 285212753:
			return new RegisterAccountV2Failure();
		// 285212755 builds GetMessagesTillCommand; 285212757 has no case, so the next entry is
		// 285212759.
		case 285212755:
			return new GetMessagesTillCommand();
		case 285212759:
			return new SetGsDescriptionFailure();
		case 285212761:
			return new UploadAttachmentFailure();
		case 285212763:
			return new UploadAttachmentTextFailed();
		case 285212765:
			return new GetUserSettingsFailEvent();
		case 285212767:
			return new SetUserSettingsFailure();
		case 285212769:
			return new SbLikeFailure();
		case 285212771:
			return new CommentMessageFailure();
		// 285212773 builds RateSbCodeRequest rather than a failure class.
		case 285212773:
			return new RateSbCodeRequest();
		case 285212775:
			return new ForwardMessageFailure();
		// After 285212777 the next case is 285212785, so odd codes 285212779 to 285212783 return
		// null.
		case 285212777:
			return new GetSbUsersAroundFailure();
		case 285212785:
			return new SetDeviceTokenFault();
		case 285212787:
			return new GetNsServersFailure();
		// 285212789 builds GetD3TargetsFRequest, and 285212797 further down builds
		// GetSbMessageRequest.
		case 285212789:
			return new GetD3TargetsFRequest();
		case 285212791:
			return new GetD3InstructionsFailedEvent();
		case 285212793:
			return new WatchMessageFailure();
		case 285212795:
			return new UnwatchMessageFailure();
		case 285212797:
			return new GetSbMessageRequest();
		// 285212801 has no case; the next entry is 285212803.
		case 285212799:
			return new SearchV2Failure();
		case 285212803:
			return new GetNewsFeedFailure();
		case 285212805:
			return new ShareStatusFailEvent();
		case 285212807:
			return new ShareLocationFailure();
		case 285212809:
			return new SharePictureFailure();
		case 285212811:
			return new UpdateGsProfilePicFault();
		case 285212813:
			return new UpdateGsProfileFailure();
		case 285212815:
			return new FollowAppFailure();
		case 285212817:
			return new UnfollowAppFailure();
		case 285212819:
			return new GetAppsFailure();
		case 285212821:
			return new GetBlockListFailed();
		case 285212823:
			return new ReportContentFailure();
		// 285212825 builds AddToCloudCommand, where parseEvent builds AddToCloudRequest for the
		// same number.
		case 285212825:
			return new AddToCloudCommand();
		case 285212827:
			return new RemoveFromCloudFailEvent();
		// 285212829 builds GetCloudFailure, while parseEvent builds MessageAuditResponse for that
		// number.
		case 285212829:
			return new GetCloudFailure();
		// 285212831 and 285212837 build SearchTaggedRequest2 and NotifySpotVisitRequest2.
		case 285212831:
			return new SearchTaggedRequest2();
		case 285212833:
			return new SearchAudioFailed();
		case 285212835:
			return new UpdateAttachmentMetadataFailEvent();
		case 285212837:
			return new NotifySpotVisitRequest2();
		case 285212839:
			return new UploadEmailBookFailure();
		case 285212841:
			return new ChangeEmailFailure();
		// 285212843 builds UpdatePasswordRequest, where parseEvent builds UpdatePassword.
		case 285212843:
			return new UpdatePasswordRequest();
		case 285212845:
			return new NotifyChatActivityFailed();
		case 285212847:
			return new AddItemsToCloudFailure();
		case 285212849:
			return new GetWebTokenFailure();
		case 285212851:
			return new ClientAppDidEnterForegroundFailure();
		// 285212853 builds RegisterAccountV3Failure, whereas parseEvent builds
		// SendTextMessageEvent for it.
		case 285212853:
			return new RegisterAccountV3Failure();
		// 285212855 builds RevokeFileCommand; parseEvent builds RevokeFileRequest for the same
		// number.
		case 285212855:
			return new RevokeFileCommand();
		case 285212857:
			return new GetAccountInvitationFailure();
		case 285212859:
			return new MakeGroupAdminFailure();
		// 285212861 builds RemoveGroupAdminFailure; parseEvent builds UploadAttributes for the
		// same number.
		case 285212861:
			return new RemoveGroupAdminFailure();
		// 285212863 and 285212867 build ListGroupAdminsRequest2 and UnbanUserFromGroupCommand.
		case 285212863:
			return new ListGroupAdminsRequest2();
		case 285212865:
			return new BanUserFromGroupFailure();
		case 285212867:
			return new UnbanUserFromGroupCommand();
		case 285212869:
			return new ListGroupBansFailure();
		case 285212871:
			return new PromoteGroupToPublicFailedEvent();
		case 285212873:
			return new GetDiscoverNoveltiesGroupsFailure();
		case 285212875:
			return new GetDiscoverRecommendedGroupsFailure();
		case 285212877:
			return new BuyPassportFailed();
		case 285212879:
			return new VoteSbCodeFailure();
		case 285212881:
			return new GetSbCodeVotesFailedEvent();
		case 285212883:
			return new DeleteMessageFailed();
		case 285212885:
			return new GetDiscoverPopularGroupsFailure();
		// 285212887 builds MarkMessageAsCommand and 285212889 GetMessageAuditRequest2.
		case 285212887:
			return new MarkMessageAsCommand();
		case 285212889:
			return new GetMessageAuditRequest2();
		case 285212891:
			return new CheckLicenseStatusFault();
		case 285212893:
			return new DownloadAttachmentFailure();
		case 285212895:
			return new GetCompanySettingsFault();
		case 285212897:
			return new GetRemoteBackendInfoFailure();
		case 285212899:
			return new GetLocalRemoteBackendInfoFailure();
		// 285212901 builds GetUserTemporaryKeyRequest2; 285212903 below is the highest code this
		// switch knows.
		case 285212901:
			return new GetUserTemporaryKeyRequest2();
		case 285212903:
			return new PasswordResetFailure();
		// Any even code, any code from the later ranges and any gap in the odd range lands here;
		// 285212674 and 318767106 both return null even though parseEvent handles them.
		default:
			return null;
		}
	}

	/**
	 * Turns a received buffer into an event: the EventType number picks the class directly, and -1
	 * or 1 defer to createByCid. Each branch passes the buffer to a constructor whose exceptions
	 * propagate, and a number with no case throws, so unlike createEvent this never returns null.
	 */
	@Override
	public BaseEvent parseEvent(com.renlenix.desktop.comms.base.DataBuffer m) throws Exception {
		// -1 is the default handed to getIntOrDefault and is also the value the next check reads
		// as having no event type, so both cases share the CID route.
		int eventType = m.getIntOrDefault("EventType", -1);
		// Without a specific event type the event is resolved by its CID
		if (eventType == -1 || eventType == 1)
			return createByCid(m);

		// Declared for the one branch that must adjust an event before returning it; every other
		// case returns its new instance directly.
		BaseEvent event;

		// Every case returns at once, so there is no fall-through and the listed order has no
		// effect on which class is chosen. When EventType is usable the CID field is never read.
		switch (eventType) {
		// In this first block most pairs are an odd code for the request class and the next even
		// code for its reply, so 285212673 gives GetCountryListRequest and 285212674
		// GetCountryListResponse; the code does not enforce this, and 285212777 with 285212784
		// forms one pair below.
		case 285212673:
			return new GetCountryListRequest(m);
		// GetCountryListResponse is also what createByCid builds for CID CountryList, so a country
		// list reply yields the same class whether it carries this number or EventType -1 or 1.
		case 285212674:
			return new GetCountryListResponse(m);

		// Codes 285212675 and 285212676 have no case, so a message carrying either is not parsed
		// and ends at the Unknown EventType exception.
		case 285212677:
			return new BlockUser(m);
		case 285212678:
			return new BlockUserResponse(m);

		// SearchRequest pairs with SearchResponse, which createByCid also builds for CID Profiles.
		case 285212679:
			return new SearchRequest(m);
		case 285212680:
			return new SearchResponse(m);

		// The request class here is GetActivityRequest while its reply class is
		// ContactChatAuditResponse; the CID route reaches the same reply class through
		// ActivityReport.
		case 285212681:
			return new GetActivityRequest(m);
		case 285212682:
			return new ContactChatAuditResponse(m);

		case 285212683:
			return new LinkPhoneRequest(m);
		case 285212684:
			return new LinkPhoneResponse(m);

		case 285212685:
			return new ListMyAgendaRequest(m);
		case 285212686:
			return new ListMyAgendaResponse(m);

		// 285212687 builds SendContactRequest, whose reply class SendContactRequestResponse is
		// also produced by CID ContactRequestOk.
		case 285212687:
			return new SendContactRequest(m);
		case 285212688:
			return new SendContactRequestResponse(m);

		case 285212689:
			return new SendContactUnRequest(m);
		case 285212690:
			return new SendContactUnRequestResponse(m);

		case 285212691:
			return new UnblockUser(m);
		case 285212692:
			return new UnBlockUserResponse(m);

		case 285212693:
			return new GetProfileRequest(m);
		case 285212694:
			return new GetProfileResponse(m);

		// GetMessagesSince pairs with GetMessagesSinceResponse; the GetMessagesTillRequest pair at
		// 285212755 uses its own reply class.
		case 285212695:
			return new GetMessagesSince(m);
		case 285212696:
			return new GetMessagesSinceResponse(m);

		case 285212697:
			return new SendMessagesToUserRequest(m);
		case 285212698:
			return new SendMessagesToUserResponse(m);

		// Codes 285212699 to 285212700 before this pair and 285212703 to 285212704 after it have
		// no case, so all four throw.
		case 285212701:
			return new UploadPhoneBookRequest(m);
		case 285212702:
			return new UploadPhoneBookResponse(m);

		case 285212705:
			return new RegisterAccountRequest(m);
		case 285212706:
			return new RegisterAccountResponse(m);

		case 285212707:
			return new ResolveR1Notification(m);
		case 285212708:
			return new ResolveR1NotificationResponse(m);

		case 285212709:
			return new GetProfilePicRequest(m);
		case 285212710:
			return new GetProfilePicResponse(m);

		// SetProfilePicResponse at 285212712 is reachable only by number, because in createByCid
		// the text nil is taken by the earlier GetProfilePicResponse check.
		case 285212711:
			return new SetProfilePic(m);
		case 285212712:
			return new SetProfilePicResponse(m);

		case 285212713:
			return new UploadProfileDataRequest(m);
		case 285212714:
			return new UploadProfileDataResponse(m);

		case 285212715:
			return new GetOnlinersRequest(m);
		case 285212716:
			return new GetOnlinersResponse(m);

		case 285212717:
			return new GetFileInfoRequest(m);
		case 285212718:
			return new GetFileInfoResponse(m);

		case 285212719:
			return new UploadProfilePicRequest(m);
		case 285212720:
			return new UploadProfilePicResponse(m);

		// 285212721 builds EmailAddress here, whereas createEvent returns GetUserContactsFailure
		// for the same number, so code that uses both factories cannot assume one class per
		// number.
		case 285212721:
			return new EmailAddress(m);
		case 285212722:
			return new GetUserContactsResponse(m);

		case 285212723:
			return new UpdateStatusCommand(m);
		case 285212724:
			return new UpdateStatusResponse(m);

		case 285212725:
			return new SendPingRequest(m);
		case 285212726:
			return new SendPingResponse(m);

		case 285212727:
			return new UpdateLocationRequest(m);
		case 285212728:
			return new UpdateLocationResponse(m);

		case 285212729:
			return new SendShoutRequest(m);
		case 285212730:
			return new SendShoutResponse(m);

		case 285212731:
			return new CreateGroupRequest(m);
		case 285212732:
			return new CreateGroupResponse(m);

		case 285212733:
			return new InviteContactsToGroupSpot(m);
		case 285212734:
			return new InviteContactsToGroupSpotResponse(m);

		case 285212735:
			return new GetGroupSpotMembersRequest(m);
		case 285212736:
			return new GetGroupSpotMembersResponse(m);

		// 285212737 builds SendGroupMessageRequest; createEvent gives
		// SendMessageToGroupSpotCommand for the same number.
		case 285212737:
			return new SendGroupMessageRequest(m);
		case 285212738:
			return new SendMessageToGroupSpotResponse(m);

		// JoinGsRequest is built here, while createEvent builds JoinGsCommand for 285212739.
		case 285212739:
			return new JoinGsRequest(m);
		case 285212740:
			return new JoinGsResponse(m);

		case 285212741:
			return new LeaveGsRequest(m);
		case 285212742:
			return new LeaveGroupSpaceResponse(m);

		// The reply to a spot scan is SectionVersionBinding, the same class CID SpotList builds.
		case 285212743:
			return new ScanSpots(m);
		case 285212744:
			return new SectionVersionBinding(m);

		// KickBanGsUserResponse at 285212746 is the class CID KickBanOk_to_delete_this_command
		// builds; plain KickBanOk maps to the 285212866 reply instead.
		case 285212745:
			return new KickBanGsUser(m);
		case 285212746:
			return new KickBanGsUserResponse(m);

		// 285212747 builds CreateGroupEvent, with CreateSpotResponse as its reply at 285212748 and
		// through CID SpotCreatedOk.
		case 285212747:
			return new CreateGroupEvent(m);
		case 285212748:
			return new CreateSpotResponse(m);

		case 285212749:
			return new SendReshoutRequest(m);
		case 285212750:
			return new SendReshoutResponse(m);

		case 285212751:
			return new SetListContactsSettingsRequest(m);
		case 285212752:
			return new SetListContactsSettingsResponse(m);

		// RegisterAccountResponse2 at 285212754 is reachable only here, since CID UserRegisteredOk
		// stops at RegisterAccountResponse.
		case 285212753:
			return new RegisterAccountV2(m);
		case 285212754:
			return new RegisterAccountResponse2(m);

		case 285212755:
			return new GetMessagesTillRequest(m);
		case 285212756:
			return new GetMessagesTillResponse(m);

		// Codes 285212757 and 285212758 have no case and throw.
		case 285212759:
			return new SetGsDescriptionRequest(m);
		case 285212760:
			return new SetGsDescriptionResponse(m);

		// UploadAttachmentResponse and UploadAttachmentTextResponse share CID
		// attachmentUploadedOk, so only these numbers tell them apart; by CID the earlier check
		// yields UploadAttachmentResponse.
		case 285212761:
			return new UploadAttachmentRequest(m);
		case 285212762:
			return new UploadAttachmentResponse(m);

		case 285212763:
			return new UploadAttachmentTextRequest(m);
		case 285212764:
			return new UploadAttachmentTextResponse(m);

		case 285212765:
			return new GetUserSettingsRequest(m);
		case 285212766:
			return new UserSettingsResponse(m);

		// SetUserSettingsCommand here pairs with SetUserSettingsResponse, the class CID
		// SettingsUpdatedOk also builds.
		case 285212767:
			return new SetUserSettingsCommand(m);
		case 285212768:
			return new SetUserSettingsResponse(m);

		case 285212769:
			return new SbLikeCommand(m);
		case 285212770:
			return new SbLikeResponse(m);

		case 285212771:
			return new CommentMessage(m);
		case 285212772:
			return new CommentMessageResponse(m);

		case 285212773:
			return new RateSbCode(m);
		case 285212774:
			return new RateSbCodeResponse(m);

		case 285212775:
			return new ForwardMessage(m);
		case 285212776:
			return new ForwardMessageResponse(m);

		// This request has no partner at 285212778; its reply is at 285212784, and codes 285212778
		// to 285212783 all throw.
		case 285212777:
			return new GetSbUsersAroundRequest(m);

		case 285212784:
			return new GetSbUsersAroundResponse(m);

		case 285212785:
			return new SetDeviceTokenRequest(m);
		case 285212786:
			return new SetDeviceTokenResponse(m);

		case 285212787:
			return new GetNsServersRequest(m);
		case 285212788:
			return new GetNsServersResponse(m);

		case 285212789:
			return new GetD3TargetsRequest(m);
		case 285212790:
			return new GetD3TargetsResponse(m);

		case 285212791:
			return new GetD3InstructionsRequest(m);
		case 285212792:
			return new GetD3InstructionsResponse(m);

		case 285212793:
			return new WatchMessageRequest(m);
		case 285212794:
			return new WatchMessageResponse(m);

		case 285212795:
			return new UnwatchMessageRequest(m);
		case 285212796:
			return new UnwatchMessageResponse(m);

		case 285212797:
			return new GetSbMessage(m);
		case 285212798:
			return new GetSbMessageResponse(m);

		case 285212799:
			return new SearchV2Request(m);
		case 285212800:
			return new SearchV2Response(m);

		// Codes 285212801 and 285212802 are skipped and throw.
		case 285212803:
			return new GetNewsFeedRequest(m);
		case 285212804:
			return new GetNewsFeedResponse(m);

		case 285212805:
			return new ShareStatusRequest(m);
		case 285212806:
			return new ShareStatusResponse(m);

		// ShareLocation pairs with ValidateLicenseReply at 285212808, the same class CID
		// LocationSharedOk builds.
		case 285212807:
			return new ShareLocation(m);
		case 285212808:
			return new ValidateLicenseReply(m);

		case 285212809:
			return new SharePictureRequest(m);
		case 285212810:
			return new SharePictureResponse(m);

		case 285212811:
			return new UpdateGsProfilePicRequest(m);
		case 285212812:
			return new UpdateGsProfilePicResponse(m);

		case 285212813:
			return new UpdateGsProfileRequest(m);
		case 285212814:
			return new UpdateGsProfileResponse(m);

		case 285212815:
			return new FollowAppRequest(m);
		case 285212816:
			return new FollowAppResponse(m);

		case 285212817:
			return new UnfollowAppRequest(m);
		case 285212818:
			return new UnfollowAppResponse(m);

		case 285212819:
			return new GetAppsRequest(m);
		case 285212820:
			return new GetAppsResponse(m);

		case 285212821:
			return new GetBlockListRequest(m);
		case 285212822:
			return new GetBlockListResponse(m);

		case 285212823:
			return new ReportContentRequest(m);
		case 285212824:
			return new ReportContentResponse(m);

		case 285212825:
			return new AddToCloudRequest(m);
		case 285212826:
			return new AddToCloudResponse(m);

		case 285212827:
			return new RemoveFromCloudRequest(m);
		case 285212828:
			return new RemoveFromCloudResponse(m);

		// At 285212829 the odd slot builds MessageAuditResponse, and createEvent returns
		// GetCloudFailure for that number; the even code 285212830 gives GetCloudResponse, also
		// reached by CID CloudItems.
		case 285212829:
			return new MessageAuditResponse(m);
		case 285212830:
			return new GetCloudResponse(m);

		case 285212831:
			return new SearchTaggedRequest(m);
		case 285212832:
			return new SearchTaggedResponse(m);

		case 285212833:
			return new SearchAudioRequest(m);
		case 285212834:
			return new SearchAudioResponse(m);

		case 285212835:
			return new UpdateAttachmentMetadataRequest(m);
		case 285212836:
			return new UpdateAttachmentMetadataResponse(m);

		case 285212837:
			return new NotifySpotVisitRequest(m);
		case 285212838:
			return new NotifySpotVisitResponse(m);

		case 285212839:
			return new UploadEmailBook(m);
		case 285212840:
			return new UploadEmailBookResponse(m);

		case 285212841:
			return new ChangeEmailRequest(m);
		case 285212842:
			return new ChangeEmailResponse(m);

		case 285212843:
			return new UpdatePassword(m);
		case 285212844:
			return new UpdatePasswordResponse(m);

		case 285212845:
			return new NotifyChatActivityRequest(m);
		case 285212846:
			return new NotifyChatActivityResponse(m);

		case 285212847:
			return new AddItemsToCloud(m);
		case 285212848:
			return new AddItemsToCloudResponse(m);

		case 285212849:
			return new GetWebTokenRequest(m);
		case 285212850:
			return new GetWebTokenResponse(m);

		case 285212851:
			return new ClientAppDidEnterForegroundRequest(m);
		case 285212852:
			return new AppEnterForegroundResponse(m);

		// 285212853 builds SendTextMessageEvent while createEvent gives RegisterAccountV3Failure;
		// the reply RegisterAccountV3Response is also reached by CID IxnoLinUserActivatedOk.
		case 285212853:
			return new SendTextMessageEvent(m);
		case 285212854:
			return new RegisterAccountV3Response(m);

		case 285212855:
			return new RevokeFileRequest(m);
		case 285212856:
			return new RevokeFileResponse(m);

		case 285212857:
			return new GetAccountInvitationRequest(m);
		case 285212858:
			return new GetAccountInvitationResponse(m);

		case 285212859:
			return new MakeGroupAdmin(m);
		case 285212860:
			return new MakeGroupAdminResponse(m);

		// 285212861 builds UploadAttributes while createEvent gives RemoveGroupAdminFailure; the
		// reply is also reached by CID RemoveGroupAdminOK.
		case 285212861:
			return new UploadAttributes(m);
		case 285212862:
			return new RemoveGroupAdminResponse(m);

		case 285212863:
			return new ListGroupAdminsRequest(m);
		case 285212864:
			return new ListGroupAdminsResponse(m);

		case 285212865:
			return new BanUserFromGroupCommand(m);
		case 285212866:
			return new BanUserFromGroupResponse(m);

		case 285212867:
			return new UnbanUserFromGroupRequest(m);
		case 285212868:
			return new UnbanUserFromGroupResponse(m);

		case 285212869:
			return new ListGroupBansRequest(m);
		case 285212870:
			return new ListGroupBansResponse(m);

		case 285212871:
			return new PromoteGroupToPublicRequest(m);
		case 285212872:
			return new PromoteGroupToPublicResponse(m);

		case 285212873:
			return new GetDiscoverNoveltiesGroupsCommand(m);
		case 285212874:
			return new GetDiscoverNoveltiesGroupsResponse(m);

		case 285212875:
			return new GetDiscoverRecommendedGroupsRequest(m);
		case 285212876:
			return new GetDiscoverRecommendedGroupsResponse(m);

		case 285212877:
			return new BuyPassportRequest(m);
		case 285212878:
			return new BuyPassportResponse(m);

		case 285212879:
			return new VoteSbCodeCommand(m);
		case 285212880:
			return new VoteSbCodeResponse(m);

		case 285212881:
			return new GetSbCodeVotesRequest(m);
		case 285212882:
			return new GetSbCodeVotesResponse(m);

		case 285212883:
			return new DeleteMessageRequest(m);
		case 285212884:
			return new DeleteMessageResponse(m);

		case 285212885:
			return new GetDiscoverPopularGroups(m);
		case 285212886:
			return new GetDiscoverPopularGroupsResponse(m);

		case 285212887:
			return new MarkMessageAsRequest(m);
		case 285212888:
			return new MarkMessageAsResponse(m);

		case 285212889:
			return new GetMessageAuditRequest(m);
		case 285212890:
			return new GetMessageAuditResponse(m);

		case 285212891:
			return new CheckLicenseStatusRequest(m);
		case 285212892:
			return new CheckLicenseStatusResponse(m);

		case 285212893:
			return new DownloadAttachmentRequest(m);
		case 285212894:
			return new DownloadAttachmentResponse(m);

		case 285212895:
			return new GetCompanySettingsRequest(m);
		case 285212896:
			return new GetCompanySettingsResponse(m);

		case 285212897:
			return new GetRemoteBackendInfoRequest(m);
		case 285212898:
			return new GetRemoteBackendInfoResponse(m);

		case 285212899:
			return new GetLocalRemoteBackendInfoRequest(m);
		case 285212900:
			return new GetLocalRemoteBackendInfoResponse(m);

		case 285212901:
			return new GetUserTemporaryKeyRequest(m);
		case 285212902:
			return new GetUserTemporaryKeyResponse(m);

		// The first block ends with this pair at 285212904; 285212903 is also the highest code
		// createEvent recognises.
		case 285212903:
			return new PasswordResetRequest(m);
		case 285212904:
			return new PasswordResetResponse(m);

		// These failure codes sit outside the paired block. WebFailedEvent is also what CID Error
		// builds, and since CID nil resolves to GetProfilePicResponse first, 301989893 is how an
		// InternalFailedEvent is built.
		case 301989892:
			return new WebFailedEvent(m);
		case 301989893:
			return new InternalFailedEvent(m);

		// A second block from 318767104 to 318767113 starts on an even code, so here the even code
		// builds the request and the next odd code the reply, for example 318767106
		// StartSessionRequest and 318767107 StartSessionResponse. createEvent and createByCid have
		// no entry for these.
		case 318767104:
			return new GetSessionKeyRequest(m);
		case 318767105:
			return new GetSessionKeyResponse(m);

		case 318767106:
			return new StartSessionRequest(m);
		case 318767107:
			return new StartSessionResponse(m);

		// NotifyDisconnectedClientRequest at 318767108 pairs with S3CredentialsResponse2 at
		// 318767109.
		case 318767108:
			return new NotifyDisconnectedClientRequest(m);
		case 318767109:
			return new S3CredentialsResponse2(m);

		case 318767110:
			return new StartSessionV2Request(m);
		case 318767111:
			return new StartSessionV2Response(m);

		case 318767112:
			return new StartSessionRequest2(m);
		case 318767113:
			return new StartSessionResponse2(m);

		// Another block runs from 318771206 to 318771219 in even-request, odd-reply pairs; codes
		// 318767114 through 318771205 have no case and throw.
		case 318771206:
			return new GetUserMasterKeyRequest(m);
		case 318771207:
			return new GetUserMasterKeyResponse(m);

		case 318771208:
			return new UpdateNsLoad(m);
		case 318771209:
			return new UpdateNsLoadResponse(m);

		case 318771210:
			return new UpdateTimeStats(m);
		case 318771211:
			return new UpdateTimeStatsResponse(m);

		// CreateGroupReply at 318771212 pairs with NotificationReplyResponse and is a different
		// class from the CreateGroupResponse of 285212732.
		case 318771212:
			return new CreateGroupReply(m);
		case 318771213:
			return new NotificationReplyResponse(m);

		case 318771214:
			return new WakeUpToken(m);
		case 318771215:
			return new WakeUpTokenResponse(m);

		case 318771216:
			return new ReportSysStatus(m);
		case 318771217:
			return new ReportSysStatusResponse(m);

		// NsServerRequest at 318771218 pairs with AddFailedLoginAttemptResponse at 318771219.
		case 318771218:
			return new NsServerRequest(m);
		case 318771219:
			return new AddFailedLoginAttemptResponse(m);

		// The only branch that changes an event after construction: setPhpEvent(false) is applied
		// before returning, so this case needs the local variable. No other branch here calls
		// setPhpEvent, so every other event keeps whatever its constructor leaves.
		case 369098752:
			event = new FailedEvent(m);
			event.setPhpEvent(false);
			return event;

		// This case sits below 369098752 yet matching is by value, so order is irrelevant. The
		// keep-alive pair uses 335544320 and 335544322, skipping 335544321, which throws.
		case 335544320:
			return new KeepAliveRequest(m);
		case 335544322:
			return new KeepAliveResponse(m);

		// Notifications from 385875968 to 385875993 take one code each with no reply partner, and
		// none of them has a CID branch or a createEvent case, so they are only parsed from a
		// buffer carrying the number.
		case 385875968:
			return new UnicastMessageData(m);
		case 385875969:
			return new ProfilePicChangeNotification(m);
		case 385875970:
			return new BlockedNotification(m);
		case 385875971:
			return new UnblockedNotification(m);
		case 385875972:
			return new ContactRequestNotification(m);
		case 385875973:
			return new ContactUnrequestNotification(m);
		// ClientSessionEnded at 385875974 and ClientEndedSessionNotification at 385875976 are
		// separate classes on separate codes.
		case 385875974:
			return new ClientSessionEnded(m);
		case 385875975:
			return new ClientStartedSessionNotification(m);
		case 385875976:
			return new ClientEndedSessionNotification(m);
		case 385875977:
			return new GroupMessageData(m);
		case 385875978:
			return new SpotMessageData(m);
		case 385875979:
			return new UserToUserPing(m);
		case 385875980:
			return new StatusFeedData(m);
		case 385875981:
			return new ShoutNotificationData(m);
		case 385875982:
			return new GroupSpotInvitation(m);
		case 385875983:
			return new NewContact(m);
		case 385875984:
			return new NewsFeedNotification(m);
		// NewsFeedNotification2 at 385875985 is a separate class from NewsFeedNotification at
		// 385875984.
		case 385875985:
			return new NewsFeedNotification2(m);
		case 385875986:
			return new CommentNotification(m);
		case 385875987:
			return new EmailValidatedNotification(m);
		case 385875988:
			return new MessageReadNotification(m);
		case 385875989:
			return new GaveAdminNotification(m);
		case 385875990:
			return new RemovedAdminNotification(m);
		case 385875991:
			return new DeletedMessageNotification(m);
		case 385875992:
			return new UserTypingNotification(m);
		case 385875993:
			return new UserStoppedTypingNotification(m);
		}

		// Reached for any number without a case other than -1 or 1; EventType 0, for example,
		// gives Unknown EventType: 0, and there is no fallback to the CID even when the buffer has
		// one.
		throw new Exception("Unknown EventType: " + eventType);
	}

}
