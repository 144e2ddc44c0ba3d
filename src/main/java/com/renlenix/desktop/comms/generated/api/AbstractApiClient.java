/*
 * Turns each client-side API call into an event object and hands it to one abstract send hook, so
 * a subclass only has to supply the transport in sendEvent. Each full request method logs a fixed
 * label and builds a new event from its arguments, passed in the order received. It attaches the
 * caller's userInfo map through the instance initializer of an anonymous subclass, then returns
 * whatever sendEvent returns. For each operation a second overload without the map forwards to the
 * full one with null for userInfo, so the event-building logic lives in one place per operation.
 * The only state is a per-instance logger; nothing is cached between calls, and every call builds
 * a new event.
 */
package com.renlenix.desktop.comms.generated.api;

import com.renlenix.desktop.comms.base.ConfigurableEvent;
import com.renlenix.desktop.comms.generated.events.AddItemsToCloud;
import com.renlenix.desktop.comms.generated.events.FollowAppRequest;
import com.renlenix.desktop.comms.generated.events.GetMessageAuditRequest;
import com.renlenix.desktop.comms.generated.events.ListMyAgendaRequest;
import com.renlenix.desktop.comms.generated.events.SendContactRequest;
import com.renlenix.desktop.comms.generated.events.GetSbCodeVotesRequest;
import com.renlenix.desktop.comms.generated.events.PromoteGroupToPublicRequest;
import com.renlenix.desktop.comms.generated.events.SetListContactsSettingsRequest;
import com.renlenix.desktop.comms.generated.events.UploadProfilePicRequest;
import com.renlenix.desktop.comms.generated.events.GetD3InstructionsRequest;
import com.renlenix.desktop.comms.generated.events.ResolveR1Notification;
import com.renlenix.desktop.comms.generated.events.UnblockUser;
import com.renlenix.desktop.comms.generated.events.ForwardMessage;
import com.renlenix.desktop.comms.generated.events.GetMessagesSince;
import com.renlenix.desktop.comms.generated.events.InviteContactsToGroupSpot;
import com.renlenix.desktop.comms.generated.events.MakeGroupAdmin;
import com.renlenix.desktop.comms.generated.events.SendContactUnRequest;
import com.renlenix.desktop.comms.generated.events.CommentMessage;
import com.renlenix.desktop.comms.generated.events.GetSbMessage;
import com.renlenix.desktop.comms.generated.events.RateSbCode;
import com.renlenix.desktop.comms.generated.events.SetProfilePic;
import com.renlenix.desktop.comms.generated.events.UpdatePassword;
import com.renlenix.desktop.comms.generated.events.GetD3TargetsRequest;
import com.renlenix.desktop.comms.generated.events.RevokeFileRequest;
import com.renlenix.desktop.comms.generated.events.AddToCloudRequest;
import com.renlenix.desktop.comms.generated.events.UnbanUserFromGroupRequest;
import com.renlenix.desktop.comms.generated.events.GetMessagesTillRequest;
import com.renlenix.desktop.comms.generated.events.JoinGsRequest;
import com.renlenix.desktop.comms.generated.events.MarkMessageAsRequest;
import com.renlenix.desktop.comms.generated.events.SendGroupMessageRequest;
import com.renlenix.desktop.comms.generated.events.GetAccountInvitationRequest;
import com.renlenix.desktop.comms.generated.events.GetSbUsersAroundRequest;
import com.renlenix.desktop.comms.generated.events.RegisterAccountRequest;
import com.renlenix.desktop.comms.generated.events.SetUserSettingsCommand;
import com.renlenix.desktop.comms.generated.events.UpdateStatusCommand;
import com.renlenix.desktop.comms.generated.events.VoteSbCodeCommand;
import com.renlenix.desktop.comms.generated.events.GetDiscoverNoveltiesGroupsCommand;
import com.renlenix.desktop.comms.generated.events.SbLikeCommand;
import com.renlenix.desktop.comms.generated.events.BanUserFromGroupCommand;
import com.renlenix.desktop.comms.generated.events.GetNsServersRequest;
import com.renlenix.desktop.comms.generated.events.SendMessagesToUserRequest;
import com.renlenix.desktop.comms.generated.events.UnfollowAppRequest;
import com.renlenix.desktop.comms.generated.events.CreateGroupRequest;
import com.renlenix.desktop.comms.generated.events.GetActivityRequest;
import com.renlenix.desktop.comms.generated.events.RegisterAccountV2;
import com.renlenix.desktop.comms.generated.events.ShareLocation;
import com.renlenix.desktop.comms.generated.events.GetDiscoverPopularGroups;
import com.renlenix.desktop.comms.generated.events.KickBanGsUser;
import com.renlenix.desktop.comms.generated.events.ScanSpots;
import com.renlenix.desktop.comms.generated.events.BlockUser;
import com.renlenix.desktop.comms.generated.events.GetNewsFeedRequest;
import com.renlenix.desktop.comms.generated.events.EmailAddress;
import com.renlenix.desktop.comms.generated.events.SendPingRequest;
import com.renlenix.desktop.comms.generated.events.UploadAttachmentRequest;
import com.renlenix.desktop.comms.generated.events.WatchMessageRequest;
import com.renlenix.desktop.comms.generated.events.CreateGroupEvent;
import com.renlenix.desktop.comms.generated.events.GetAppsRequest;
import com.renlenix.desktop.comms.generated.events.SendTextMessageEvent;
import com.renlenix.desktop.comms.generated.events.SharePictureRequest;
import com.renlenix.desktop.comms.generated.events.UnwatchMessageRequest;
import com.renlenix.desktop.comms.generated.events.GetDiscoverRecommendedGroupsRequest;
import com.renlenix.desktop.comms.generated.events.LeaveGsRequest;
import com.renlenix.desktop.comms.generated.events.SearchRequest;
import com.renlenix.desktop.comms.generated.events.GetOnlinersRequest;
import com.renlenix.desktop.comms.generated.events.NotifyChatActivityRequest;
import com.renlenix.desktop.comms.generated.events.SearchAudioRequest;
import com.renlenix.desktop.comms.generated.events.SendReshoutRequest;
import com.renlenix.desktop.comms.generated.events.BuyPassportRequest;
import com.renlenix.desktop.comms.generated.events.UploadAttachmentTextRequest;
import com.renlenix.desktop.comms.generated.events.DeleteMessageRequest;
import com.renlenix.desktop.comms.generated.events.GetBlockListRequest;
import com.renlenix.desktop.comms.generated.events.RemoveFromCloudRequest;
import com.renlenix.desktop.comms.generated.events.ShareStatusRequest;
import com.renlenix.desktop.comms.generated.events.UpdateAttachmentMetadataRequest;
import com.renlenix.desktop.comms.generated.events.GetFileInfoRequest;
import com.renlenix.desktop.comms.generated.events.GetUserSettingsRequest;
import com.renlenix.desktop.comms.generated.events.LinkPhoneRequest;
import com.renlenix.desktop.comms.generated.events.GetProfileRequest;
import com.renlenix.desktop.comms.generated.events.SendShoutRequest;
import com.renlenix.desktop.comms.generated.events.ChangeEmailRequest;
import com.renlenix.desktop.comms.generated.events.UploadEmailBook;
import com.renlenix.desktop.comms.generated.events.MessageAuditResponse;
import com.renlenix.desktop.comms.generated.events.UploadAttributes;
import com.renlenix.desktop.comms.generated.events.UpdateGsProfileRequest;
import com.renlenix.desktop.comms.generated.events.DownloadAttachmentRequest;
import com.renlenix.desktop.comms.generated.events.GetGroupSpotMembersRequest;
import com.renlenix.desktop.comms.generated.events.GetProfilePicRequest;
import com.renlenix.desktop.comms.generated.events.GetUserTemporaryKeyRequest;
import com.renlenix.desktop.comms.generated.events.ListGroupAdminsRequest;
import com.renlenix.desktop.comms.generated.events.NotifySpotVisitRequest;
import com.renlenix.desktop.comms.generated.events.SearchTaggedRequest;
import com.renlenix.desktop.comms.generated.events.SetDeviceTokenRequest;
import com.renlenix.desktop.comms.generated.events.CheckLicenseStatusRequest;
import com.renlenix.desktop.comms.generated.events.UpdateGsProfilePicRequest;
import com.renlenix.desktop.comms.generated.events.UploadPhoneBookRequest;
import com.renlenix.desktop.comms.generated.events.GetCompanySettingsRequest;
import com.renlenix.desktop.comms.generated.events.GetLocalRemoteBackendInfoRequest;
import com.renlenix.desktop.comms.generated.events.GetWebTokenRequest;
import com.renlenix.desktop.comms.generated.events.ListGroupBansRequest;
import com.renlenix.desktop.comms.generated.events.PasswordResetRequest;
import com.renlenix.desktop.comms.generated.events.ReportContentRequest;
import com.renlenix.desktop.comms.generated.events.SearchV2Request;
import com.renlenix.desktop.comms.generated.events.GetRemoteBackendInfoRequest;
import com.renlenix.desktop.comms.generated.events.SetGsDescriptionRequest;
import com.renlenix.desktop.comms.generated.events.ClientAppDidEnterForegroundRequest;
import com.renlenix.desktop.comms.generated.events.UploadProfileDataRequest;
import com.renlenix.desktop.comms.generated.events.GetCountryListRequest;
import com.renlenix.desktop.comms.generated.events.UpdateLocationRequest;
import com.renlenix.desktop.comms.generated.structs.AttachmentRecord;
import com.renlenix.desktop.utils.Logger2;

import java.util.ArrayList;
import java.util.Map;

public abstract class AbstractApiClient implements RpcCallApi {

    /**
     * One logger per client instance, obtained for AbstractApiClient.class rather than for
     * getClass(), so the same class is passed whichever subclass is running. It is the only field,
     * and the methods share no other state.
     */
    private Logger2 log2 = Logger2.forClass(AbstractApiClient.class);

    /**
     * Sends a contact request for sBCode. The braces after the constructor call declare an
     * anonymous subclass of SendContactRequest; its instance initializer runs as soon as the
     * SendContactRequest constructor finishes, so setUserInfo acts on a fully built event before
     * sendEvent ever sees it.
     */
    @Override
    public long sendContactRequest(final String sBCode, final Map<String, Object> userInfo) {
        // Logged before the event is built, so the label is written even when the constructor,
        // setUserInfo or sendEvent throws. Only the fixed text goes to the log; sBCode and
        // userInfo are never included.
        log2.info("SendContactRequest - ");
        // Because the object is an anonymous subclass, event.getClass() ==
        // SendContactRequest.class is false inside sendEvent, while instanceof SendContactRequest
        // is true, so code there that compares exact classes would not match. The long from
        // sendEvent is returned as is, and any exception it throws reaches the caller.
        return sendEvent(new SendContactRequest(sBCode) {
            {
                // userInfo can be read here only because it is final; it is null whenever the call
                // came through the one-argument overload, and setUserInfo receives it unchanged.
                setUserInfo(userInfo);
            }
        });
    }

    /**
     * Same shape as sendContactRequest with a single attachmentMD5 argument. No check is made on
     * the hash string, so an empty or null value goes straight into the AddToCloudRequest
     * constructor.
     */
    @Override
    public long addToCloud(final String attachmentMD5, final Map<String, Object> userInfo) {
        log2.info("AddToCloud - ");
        return sendEvent(new AddToCloudRequest(attachmentMD5) {
            {
                setUserInfo(userInfo);
            }
        });
    }

    /**
     * userEmail comes before key in both the signature and the constructor; both are Strings, so
     * reversing them at a call site compiles and sends the values in the wrong fields.
     * getLocalRemoteBackendInfo takes the same pair in the same order.
     */
    @Override
    public long getRemoteBackendInfo(final String userEmail, final String key, final Map<String, Object> userInfo) {
        log2.info("GetRemoteBackendInfo - ");
        return sendEvent(new GetRemoteBackendInfoRequest(userEmail, key) {
            {
                setUserInfo(userInfo);
            }
        });
    }

    /**
     * Takes no request data, so the event is built with the no-argument constructor and userInfo
     * is the only value the caller controls.
     */
    @Override
    public long getDiscoverRecommendedGroups(final Map<String, Object> userInfo) {
        log2.info("GetDiscoverRecommendedGroups - ");
        return sendEvent(new GetDiscoverRecommendedGroupsRequest() {
            {
                setUserInfo(userInfo);
            }
        });
    }

    /**
     * appSBCode is the only payload; unfollowApp builds its event from the same single String, so
     * the pair differ only in the event class they create.
     */
    @Override
    public long followApp(final String appSBCode, final Map<String, Object> userInfo) {
        log2.info("FollowApp - ");
        return sendEvent(new FollowAppRequest(appSBCode) {
            {
                setUserInfo(userInfo);
            }
        });
    }

    /**
     * All eight values are Strings passed by position. Swapping two of them, for example the old
     * and new password, still compiles, so the order must follow the SendTextMessageEvent
     * constructor exactly. The phone country code is a String here, while registerAccount and
     * linkPhone take an int.
     */
    @Override
    public long registerAccountV3(final String userEmail, final String userName, final String userLastName, final String userPasswordOld, final String userPasswordNew, final String userGender, final String userPhoneCC, final String userPhoneNumber, final Map<String, Object> userInfo) {
        // Unlike registerAccount, which puts userEmail third after the names, this variant puts
        // userEmail first; a caller switching between the two must reorder its arguments rather
        // than copy them across.
        log2.info("RegisterAccountV3 - ");
        return sendEvent(new SendTextMessageEvent(userEmail, userName, userLastName, userPasswordOld, userPasswordNew, userGender, userPhoneCC, userPhoneNumber) {
            {
                setUserInfo(userInfo);
            }
        });
    }

    /**
     * The five profile Strings are forwarded in the order name, last name, gender, date of birth,
     * about. userDOB is a String, so its format is whatever the caller supplies; nothing here
     * parses or checks it.
     */
    @Override
    public long uploadProfileData(final String userName, final String userLastName, final String userGender, final String userDOB, final String userAbout, final Map<String, Object> userInfo) {
        log2.info("UploadProfileData - ");
        return sendEvent(new UploadProfileDataRequest(userName, userLastName, userGender, userDOB, userAbout) {
            {
                setUserInfo(userInfo);
            }
        });
    }

    /**
     * sBLikeValue is an int passed through as given: sbLike(id, 1) builds new SbLikeCommand(id,
     * 1), and any other value, zero or negative included, is forwarded the same way with no range
     * check.
     */
    @Override
    public long sbLike(final String sBMessageId, final int sBLikeValue, final Map<String, Object> userInfo) {
        log2.info("SBLike - ");
        return sendEvent(new SbLikeCommand(sBMessageId, sBLikeValue) {
            {
                setUserInfo(userInfo);
            }
        });
    }

    /**
     * date is a long taken from the caller; no clock is read here, so the caller decides the
     * timestamp and its unit. For example sendPing(code, u, 1000L) through the short overload
     * builds SendPingRequest(code, u, 1000L) with a null userInfo.
     */
    @Override
    public long sendPing(final String sBCode, final String uniqueId, final long date, final Map<String, Object> userInfo) {
        log2.info("SendPing - ");
        return sendEvent(new SendPingRequest(sBCode, uniqueId, date) {
            {
                setUserInfo(userInfo);
            }
        });
    }

    /**
     * The whole phone book travels as a single String; any joining or encoding of its entries must
     * happen before this call, since the value goes to GetD3TargetsRequest untouched.
     */
    @Override
    public long getD3Targets(final String whatsappPhoneBook, final Map<String, Object> userInfo) {
        log2.info("GetD3Targets - ");
        return sendEvent(new GetD3TargetsRequest(whatsappPhoneBook) {
            {
                setUserInfo(userInfo);
            }
        });
    }

    /**
     * Carries a list of AttachmentRecord objects and a separate list of attachment id Strings,
     * alongside text, uniqueId and a long msgDate. sendShout and shareStatus take exactly the same
     * five values in the same order, so the three differ only in which event class is built.
     */
    @Override
    public long updateStatus(final String msgText, final String uniqueId, final ArrayList<AttachmentRecord> attachments, final ArrayList<String> attachmentIds, final long msgDate, final Map<String, Object> userInfo) {
        log2.info("UpdateStatus - ");
        return sendEvent(new UpdateStatusCommand(msgText, uniqueId, attachments, attachmentIds, msgDate) {
            {
                setUserInfo(userInfo);
            }
        });
    }

    /**
     * A request with no payload; userInfo is the only thing set on the event before it is sent.
     */
    @Override
    public long getCountryList(final Map<String, Object> userInfo) {
        log2.info("GetCountryList - ");
        return sendEvent(new GetCountryListRequest() {
            {
                setUserInfo(userInfo);
            }
        });
    }

    /**
     * All six payload values are Strings, so the compiler cannot catch two of them swapped; the
     * order reportId, messageId, incidenceDesc, incidenceType, contextSBCode, reportedSBCode must
     * match the ReportContentRequest constructor exactly.
     */
    @Override
    public long reportContent(final String reportId, final String messageId, final String incidenceDesc, final String incidenceType, final String contextSBCode, final String reportedSBCode, final Map<String, Object> userInfo) {
        log2.info("ReportContent - ");
        return sendEvent(new ReportContentRequest(reportId, messageId, incidenceDesc, incidenceType, contextSBCode, reportedSBCode) {
            {
                setUserInfo(userInfo);
            }
        });
    }

    /**
     * Takes two separate lists, one of sBCodes and one of e-mail addresses, plus the target
     * gSSBCode last. Either list may be empty or null as far as this method goes, since nothing is
     * checked before the constructor.
     */
    @Override
    public long inviteContactsToGroupSpot(final ArrayList<String> sBCodeList, final ArrayList<String> emailList, final String gSSBCode, final Map<String, Object> userInfo) {
        log2.info("InviteContactsToGroupSpot - ");
        return sendEvent(new InviteContactsToGroupSpot(sBCodeList, emailList, gSSBCode) {
            {
                setUserInfo(userInfo);
            }
        });
    }

    /**
     * Like getDiscoverRecommendedGroups it sends an event with no request data;
     * getDiscoverNoveltiesGroups is the discover call that adds a mode String.
     */
    @Override
    public long getDiscoverPopularGroups(final Map<String, Object> userInfo) {
        log2.info("GetDiscoverPopularGroups - ");
        return sendEvent(new GetDiscoverPopularGroups() {
            {
                setUserInfo(userInfo);
            }
        });
    }

    /**
     * Seven payload values in a fixed order: message id, sBCode, uniqueId, latitude, longitude,
     * msgDate, chatType. latitude and longitude are both doubles, so swapping them compiles;
     * forwardMessage(m, c, u, 40.4, -3.7, t, ct) must reach the event as 40.4 then -3.7.
     */
    @Override
    public long forwardMessage(final String sBMessageId, final String sBCode, final String uniqueId, final double latitude, final double longitude, final long msgDate, final String chatType, final Map<String, Object> userInfo) {
        log2.info("ForwardMessage - ");
        return sendEvent(new ForwardMessage(sBMessageId, sBCode, uniqueId, latitude, longitude, msgDate, chatType) {
            {
                setUserInfo(userInfo);
            }
        });
    }

    /**
     * This method hashes nothing; the passwordMD5 String is forwarded exactly as the caller gives
     * it, after requestedEmail and before language.
     */
    @Override
    public long changeEmail(final String requestedEmail, final String passwordMD5, final String language, final Map<String, Object> userInfo) {
        log2.info("ChangeEmail - ");
        return sendEvent(new ChangeEmailRequest(requestedEmail, passwordMD5, language) {
            {
                setUserInfo(userInfo);
            }
        });
    }

    /**
     * locator and type are both Strings forwarded in that order; search takes only a locator, and
     * searchV2 adds coordinates and two ints.
     */
    @Override
    public long searchAudio(final String locator, final String type, final Map<String, Object> userInfo) {
        log2.info("SearchAudio - ");
        return sendEvent(new SearchAudioRequest(locator, type) {
            {
                setUserInfo(userInfo);
            }
        });
    }

    /**
     * Identical parameter list to updateStatus and shareStatus; building SendShoutRequest is the
     * only difference, so a change to one of the three does not carry over to the others.
     */
    @Override
    public long sendShout(final String msgText, final String uniqueId, final ArrayList<AttachmentRecord> attachments, final ArrayList<String> attachmentIds, final long msgDate, final Map<String, Object> userInfo) {
        log2.info("SendShout - ");
        return sendEvent(new SendShoutRequest(msgText, uniqueId, attachments, attachmentIds, msgDate) {
            {
                setUserInfo(userInfo);
            }
        });
    }

    /**
     * mode is the only payload and is not validated, so any String, empty included, reaches
     * GetDiscoverNoveltiesGroupsCommand.
     */
    @Override
    public long getDiscoverNoveltiesGroups(final String mode, final Map<String, Object> userInfo) {
        log2.info("GetDiscoverNoveltiesGroups - ");
        return sendEvent(new GetDiscoverNoveltiesGroupsCommand(mode) {
            {
                setUserInfo(userInfo);
            }
        });
    }

    /**
     * large is an int rather than a boolean: getProfilePic(c, h, 1) builds GetProfilePicRequest(c,
     * h, 1), and any other int is passed along the same way.
     */
    @Override
    public long getProfilePic(final String sBCode, final String profilePicMd5, final int large, final Map<String, Object> userInfo) {
        log2.info("GetProfilePic - ");
        return sendEvent(new GetProfilePicRequest(sBCode, profilePicMd5, large) {
            {
                setUserInfo(userInfo);
            }
        });
    }

    /**
     * watchMessage and unwatchMessage each take a single sBMessageId and differ only in the event
     * class they build; nothing here records which messages are watched.
     */
    @Override
    public long watchMessage(final String sBMessageId, final Map<String, Object> userInfo) {
        log2.info("WatchMessage - ");
        return sendEvent(new WatchMessageRequest(sBMessageId) {
            {
                setUserInfo(userInfo);
            }
        });
    }

    /**
     * xItems, yDate and zSense come first, in the same order getNewsFeed uses, followed by
     * attachmentType and sBCode; all five go to the event constructor in that order.
     */
    @Override
    public long getCloud(final int xItems, final String yDate, final String zSense, final int attachmentType, final String sBCode, final Map<String, Object> userInfo) {
        log2.info("MessageAuditResponse - ");
        return sendEvent(new MessageAuditResponse(xItems, yDate, zSense, attachmentType, sBCode) {
            {
                setUserInfo(userInfo);
            }
        });
    }

    /**
     * gSSBCode is forwarded alone; nothing in this class stores a result, so the only value
     * returned is the long from sendEvent.
     */
    @Override
    public long getGroupSpotMembers(final String gSSBCode, final Map<String, Object> userInfo) {
        log2.info("GetGroupSpotMembers - ");
        return sendEvent(new GetGroupSpotMembersRequest(gSSBCode) {
            {
                setUserInfo(userInfo);
            }
        });
    }

    /**
     * Two byte arrays, the normal and XL picture, come first, then their hash and finally the
     * sBCode; uploadProfilePic takes the same first three values without the sBCode.
     */
    @Override
    public long updateGsProfilePic(final byte[] profilePic, final byte[] profilePicXL, final String profilePicMd5, final String sBCode, final Map<String, Object> userInfo) {
        log2.info("UpdateGSProfilePic - ");
        return sendEvent(new UpdateGsProfilePicRequest(profilePic, profilePicXL, profilePicMd5, sBCode) {
            {
                setUserInfo(userInfo);
            }
        });
    }

    /**
     * blockUser takes the same single sBCode; the two differ only in the event class.
     */
    @Override
    public long unblockUser(final String sBCode, final Map<String, Object> userInfo) {
        log2.info("UnBlockUser - ");
        return sendEvent(new UnblockUser(sBCode) {
            {
                setUserInfo(userInfo);
            }
        });
    }

    /**
     * attachmentsMD5 holds the hashes and attachmentsRequestId is a separate String;
     * removeFromCloud and revokeFile take the same pair in the same order.
     */
    @Override
    public long addItemsToCloud(final ArrayList<String> attachmentsMD5, final String attachmentsRequestId, final Map<String, Object> userInfo) {
        log2.info("AddItemsToCloud - ");
        return sendEvent(new AddItemsToCloud(attachmentsMD5, attachmentsRequestId) {
            {
                setUserInfo(userInfo);
            }
        });
    }

    /**
     * The String form of uploadAttachment: the payload is a String rather than byte arrays, and
     * there is no second payload. The order is type, payload, metadata, all three Strings, so
     * swapping any two compiles.
     */
    @Override
    public long uploadAttachmentText(final String attachmentType, final String attachmentPayload, final String attachmentMetadata, final Map<String, Object> userInfo) {
        log2.info("UploadAttachmentText - ");
        return sendEvent(new UploadAttachmentTextRequest(attachmentType, attachmentPayload, attachmentMetadata) {
            {
                setUserInfo(userInfo);
            }
        });
    }

    /**
     * No payload; the event carries only userInfo.
     */
    @Override
    public long listMyAgenda(final Map<String, Object> userInfo) {
        log2.info("ListMyAgenda - ");
        return sendEvent(new ListMyAgendaRequest() {
            {
                setUserInfo(userInfo);
            }
        });
    }

    /**
     * profilePic and profilePicXL are both byte arrays, so swapping them compiles; the order must
     * be normal size, XL, then the hash String.
     */
    @Override
    public long uploadProfilePic(final byte[] profilePic, final byte[] profilePicXL, final String profilePicMd5, final Map<String, Object> userInfo) {
        log2.info("UploadProfilePic - ");
        return sendEvent(new UploadProfilePicRequest(profilePic, profilePicXL, profilePicMd5) {
            {
                setUserInfo(userInfo);
            }
        });
    }

    /**
     * unbanUserFromGroup, banUserFromGroup and makeGroupAdmin all take groupSBCode then
     * userLocator; keeping that order matters because both are Strings.
     */
    @Override
    public long unbanUserFromGroup(final String groupSBCode, final String userLocator, final Map<String, Object> userInfo) {
        log2.info("UnbanUserFromGroup - ");
        return sendEvent(new UnbanUserFromGroupRequest(groupSBCode, userLocator) {
            {
                setUserInfo(userInfo);
            }
        });
    }

    /**
     * Same two Strings as getRemoteBackendInfo in the same order, built into a different event
     * class.
     */
    @Override
    public long getLocalRemoteBackendInfo(final String userEmail, final String key, final Map<String, Object> userInfo) {
        log2.info("GetLocalRemoteBackendInfo - ");
        return sendEvent(new GetLocalRemoteBackendInfoRequest(userEmail, key) {
            {
                setUserInfo(userInfo);
            }
        });
    }

    /**
     * numMessages is an int passed through without a bound: getMessagesTill(c, 20, d, b) builds
     * GetMessagesTillRequest(c, 20, d, b). Zero or a negative count is forwarded just the same.
     */
    @Override
    public long getMessagesTill(final String sBCode, final int numMessages, final String untilDate, final String backOrForward, final Map<String, Object> userInfo) {
        log2.info("GetMessagesTill - ");
        return sendEvent(new GetMessagesTillRequest(sBCode, numMessages, untilDate, backOrForward) {
            {
                setUserInfo(userInfo);
            }
        });
    }

    /**
     * messageId is the only payload; getMessageAudit takes the same single String.
     */
    @Override
    public long getSbMessage(final String messageId, final Map<String, Object> userInfo) {
        log2.info("GetSBMessage - ");
        return sendEvent(new GetSbMessage(messageId) {
            {
                setUserInfo(userInfo);
            }
        });
    }

    /**
     * deviceToken is forwarded as given; calling this twice sends two events, since nothing here
     * remembers the last token.
     */
    @Override
    public long setDeviceToken(final String deviceToken, final Map<String, Object> userInfo) {
        log2.info("SetDeviceToken - ");
        return sendEvent(new SetDeviceTokenRequest(deviceToken) {
            {
                setUserInfo(userInfo);
            }
        });
    }

    /**
     * Third member of the updateStatus and sendShout group, with the same five values; only
     * ShareStatusRequest differs.
     */
    @Override
    public long shareStatus(final String msgText, final String uniqueId, final ArrayList<AttachmentRecord> attachments, final ArrayList<String> attachmentIds, final long msgDate, final Map<String, Object> userInfo) {
        log2.info("ShareStatus - ");
        return sendEvent(new ShareStatusRequest(msgText, uniqueId, attachments, attachmentIds, msgDate) {
            {
                setUserInfo(userInfo);
            }
        });
    }

    /**
     * Sends one sBCode and no vote; voteSbCode and rateSbCode are the calls that carry a vote
     * value.
     */
    @Override
    public long getSbCodeVotes(final String sBCode, final Map<String, Object> userInfo) {
        log2.info("GetSBCodeVotes - ");
        return sendEvent(new GetSbCodeVotesRequest(sBCode) {
            {
                setUserInfo(userInfo);
            }
        });
    }

    /**
     * Three Strings in the order hash, metadata, request id; swapping metadata and request id
     * would compile, so the order must follow UpdateAttachmentMetadataRequest.
     */
    @Override
    public long updateAttachmentMetadata(final String attachmentMD5, final String attachmentMetadata, final String attachmentRequestId, final Map<String, Object> userInfo) {
        log2.info("UpdateAttachmentMetadata - ");
        return sendEvent(new UpdateAttachmentMetadataRequest(attachmentMD5, attachmentMetadata, attachmentRequestId) {
            {
                setUserInfo(userInfo);
            }
        });
    }

    /**
     * latitude comes before longitude. getSbUsersAround(40.4, -3.7) through the short overload
     * becomes getSbUsersAround(40.4, -3.7, null) and then new GetSbUsersAroundRequest(40.4, -3.7).
     */
    @Override
    public long getSbUsersAround(final double latitude, final double longitude, final Map<String, Object> userInfo) {
        log2.info("GetSBUsersAround - ");
        return sendEvent(new GetSbUsersAroundRequest(latitude, longitude) {
            {
                setUserInfo(userInfo);
            }
        });
    }

    /**
     * Eleven payload values, ten of them Strings; only userCountryCode is an int, so it is the one
     * position the compiler checks by type. userPassword1 and userPassword2 are forwarded in that
     * order and are not compared here.
     */
    @Override
    public long registerAccount(final String userName, final String userLastName, final String userEmail, final String userGender, final int userCountryCode, final String userPhone, final String userPassword1, final String userPassword2, final String userDOB, final String userAbout, final String registrationCode, final Map<String, Object> userInfo) {
        log2.info("RegisterAccount - ");
        return sendEvent(new RegisterAccountRequest(userName, userLastName, userEmail, userGender, userCountryCode, userPhone, userPassword1, userPassword2, userDOB, userAbout, registrationCode) {
            {
                setUserInfo(userInfo);
            }
        });
    }

    /**
     * The four lists are forwarded as four separate arguments; nothing here checks that they are
     * non-null or of equal size, so any such rule is not applied in this class.
     */
    @Override
    public long markMessageAs(final ArrayList<String> messageIds, final ArrayList<String> actions, final ArrayList<String> timestamps, final ArrayList<String> offsetsMS, final Map<String, Object> userInfo) {
        log2.info("MarkMessageAs - ");
        return sendEvent(new MarkMessageAsRequest(messageIds, actions, timestamps, offsetsMS) {
            {
                setUserInfo(userInfo);
            }
        });
    }

    /**
     * fileSize is an int, so the largest size it can carry is 2,147,483,647; a long cast down from
     * above that value wraps before it reaches this method. downloadFilePath is only passed along
     * as a String; no file is opened or created here.
     */
    @Override
    public long downloadAttachment(final String attachmentMd5, final String downloadFilePath, final int fileSize, final Map<String, Object> userInfo) {
        log2.info("DownloadAttachment - ");
        return sendEvent(new DownloadAttachmentRequest(attachmentMd5, downloadFilePath, fileSize) {
            {
                setUserInfo(userInfo);
            }
        });
    }

    /**
     * groupSBCode comes before messageId; both are Strings, so the order must match
     * DeleteMessageRequest.
     */
    @Override
    public long deleteMessage(final String groupSBCode, final String messageId, final Map<String, Object> userInfo) {
        log2.info("DeleteMessage - ");
        return sendEvent(new DeleteMessageRequest(groupSBCode, messageId) {
            {
                setUserInfo(userInfo);
            }
        });
    }

    /**
     * Five Strings, timestamp and timeOffset among them, so the times arrive already formatted by
     * the caller and no clock is read here. Swapping any two compiles, so the order must follow
     * NotifyChatActivityRequest.
     */
    @Override
    public long notifyChatActivity(final String sBCode, final String activityType, final String timestamp, final String timeOffset, final String notificationId, final Map<String, Object> userInfo) {
        log2.info("NotifyChatActivity - ");
        return sendEvent(new NotifyChatActivityRequest(sBCode, activityType, timestamp, timeOffset, notificationId) {
            {
                setUserInfo(userInfo);
            }
        });
    }

    /**
     * Order is gSSBCode first, then userSBCode; both are Strings, so a reversed call still
     * compiles.
     */
    @Override
    public long kickBanGsUser(final String gSSBCode, final String userSBCode, final Map<String, Object> userInfo) {
        log2.info("KickBanGSUser - ");
        return sendEvent(new KickBanGsUser(gSSBCode, userSBCode) {
            {
                setUserInfo(userInfo);
            }
        });
    }

    /**
     * Four Strings: name, description, mode and scope. createSpot is the larger call with
     * language, category, picture hashes and tags.
     */
    @Override
    public long createGroup(final String groupName, final String groupDesc, final String groupMode, final String groupScope, final Map<String, Object> userInfo) {
        log2.info("CreateGroup - ");
        return sendEvent(new CreateGroupRequest(groupName, groupDesc, groupMode, groupScope) {
            {
                setUserInfo(userInfo);
            }
        });
    }

    /**
     * Counterpart of watchMessage with the same single argument.
     */
    @Override
    public long unwatchMessage(final String sBMessageId, final Map<String, Object> userInfo) {
        log2.info("UnwatchMessage - ");
        return sendEvent(new UnwatchMessageRequest(sBMessageId) {
            {
                setUserInfo(userInfo);
            }
        });
    }

    /**
     * gSCategory is the one int among the four values; the description and language Strings sit on
     * either side of it, so the compiler can only catch a mix-up involving the int.
     */
    @Override
    public long promoteGroupToPublic(final String gSSBCode, final String gSDesc, final int gSCategory, final String gSLang, final Map<String, Object> userInfo) {
        log2.info("PromoteGroupToPublic - ");
        return sendEvent(new PromoteGroupToPublicRequest(gSSBCode, gSDesc, gSCategory, gSLang) {
            {
                setUserInfo(userInfo);
            }
        });
    }

    /**
     * regSequence is forwarded as one String, without parsing or checks; registerAccount and
     * registerAccountV3 are the variants that take separate fields.
     */
    @Override
    public long registerAccountV2(final String regSequence, final Map<String, Object> userInfo) {
        log2.info("RegisterAccountV2 - ");
        return sendEvent(new RegisterAccountV2(regSequence) {
            {
                setUserInfo(userInfo);
            }
        });
    }

    /**
     * Single sBCode payload, forwarded without checks.
     */
    @Override
    public long resolveR1Notification(final String sBCode, final Map<String, Object> userInfo) {
        log2.info("ResolveR1Notification - ");
        return sendEvent(new ResolveR1Notification(sBCode) {
            {
                setUserInfo(userInfo);
            }
        });
    }

    /**
     * Same argument pair as addItemsToCloud and revokeFile; the event class is what sets this call
     * apart.
     */
    @Override
    public long removeFromCloud(final ArrayList<String> attachmentsMD5, final String attachmentsRequestId, final Map<String, Object> userInfo) {
        log2.info("RemoveFromCloud - ");
        return sendEvent(new RemoveFromCloudRequest(attachmentsMD5, attachmentsRequestId) {
            {
                setUserInfo(userInfo);
            }
        });
    }

    /**
     * No payload; setUserSettings is the write side, with five String settings.
     */
    @Override
    public long getUserSettings(final Map<String, Object> userInfo) {
        log2.info("GetUserSettings - ");
        return sendEvent(new GetUserSettingsRequest() {
            {
                setUserInfo(userInfo);
            }
        });
    }

    /**
     * listGroupBans and listGroupAdmins each take one groupSBCode and differ only in the event
     * class.
     */
    @Override
    public long listGroupBans(final String groupSBCode, final Map<String, Object> userInfo) {
        log2.info("ListGroupBans - ");
        return sendEvent(new ListGroupBansRequest(groupSBCode) {
            {
                setUserInfo(userInfo);
            }
        });
    }

    /**
     * Takes the attachment hash alone; addToCloud takes the same single String.
     */
    @Override
    public long getFileInfo(final String attachmentMD5, final Map<String, Object> userInfo) {
        log2.info("GetFileInfo - ");
        return sendEvent(new GetFileInfoRequest(attachmentMD5) {
            {
                setUserInfo(userInfo);
            }
        });
    }

    /**
     * latitude then longitude, both doubles; getApps(1.5, 2.5, m) builds GetAppsRequest(1.5, 2.5)
     * and sets m as userInfo.
     */
    @Override
    public long getApps(final double latitude, final double longitude, final Map<String, Object> userInfo) {
        log2.info("GetApps - ");
        return sendEvent(new GetAppsRequest(latitude, longitude) {
            {
                setUserInfo(userInfo);
            }
        });
    }

    /**
     * Takes the same single sBCode as sendContactRequest; the event class is the only difference.
     */
    @Override
    public long sendContactUnRequest(final String sBCode, final Map<String, Object> userInfo) {
        log2.info("SendContactUnRequest - ");
        return sendEvent(new SendContactUnRequest(sBCode) {
            {
                setUserInfo(userInfo);
            }
        });
    }

    /**
     * userEmail, challenge and iV are three Strings forwarded in that order; this method performs
     * no cryptography, so challenge and iV must already be in the form the event expects.
     */
    @Override
    public long getUserTemporaryKey(final String userEmail, final String challenge, final String iV, final Map<String, Object> userInfo) {
        log2.info("GetUserTemporaryKey - ");
        return sendEvent(new GetUserTemporaryKeyRequest(userEmail, challenge, iV) {
            {
                setUserInfo(userInfo);
            }
        });
    }

    /**
     * xFeeds is an int and yDate and zSense are Strings; getNewsFeed(10, d, s) builds
     * GetNewsFeedRequest(10, d, s). getCloud starts with the same three values.
     */
    @Override
    public long getNewsFeed(final int xFeeds, final String yDate, final String zSense, final Map<String, Object> userInfo) {
        log2.info("GetNewsFeed - ");
        return sendEvent(new GetNewsFeedRequest(xFeeds, yDate, zSense) {
            {
                setUserInfo(userInfo);
            }
        });
    }

    /**
     * messageId only; getSbMessage takes the same single String.
     */
    @Override
    public long getMessageAudit(final String messageId, final Map<String, Object> userInfo) {
        log2.info("GetMessageAudit - ");
        return sendEvent(new GetMessageAuditRequest(messageId) {
            {
                setUserInfo(userInfo);
            }
        });
    }

    /**
     * The phone book is one String; uploadEmailBook is the e-mail counterpart with more fields.
     */
    @Override
    public long uploadPhoneBook(final String phoneBook, final Map<String, Object> userInfo) {
        log2.info("UploadPhoneBook - ");
        return sendEvent(new UploadPhoneBookRequest(phoneBook) {
            {
                setUserInfo(userInfo);
            }
        });
    }

    /**
     * Five payload values: two doubles, a locator String and two ints. category and searchApps are
     * both ints, so swapping them compiles; searchV2(40.4, -3.7, loc, 2, 1) reaches
     * SearchV2Request as 40.4, -3.7, loc, 2, 1.
     */
    @Override
    public long searchV2(final double latitude, final double longitude, final String locator, final int category, final int searchApps, final Map<String, Object> userInfo) {
        log2.info("SearchV2 - ");
        return sendEvent(new SearchV2Request(latitude, longitude, locator, category, searchApps) {
            {
                setUserInfo(userInfo);
            }
        });
    }

    /**
     * key, email and lang are three Strings; the order must match GetAccountInvitationRequest
     * because swapping them compiles.
     */
    @Override
    public long getAccountInvitation(final String key, final String email, final String lang, final Map<String, Object> userInfo) {
        log2.info("GetAccountInvitation - ");
        return sendEvent(new GetAccountInvitationRequest(key, email, lang) {
            {
                setUserInfo(userInfo);
            }
        });
    }

    /**
     * Four Strings followed by a list of group sBCodes; an empty list is forwarded as empty, and
     * no entries are checked here.
     */
    @Override
    public long uploadEmailBook(final String emailBook, final String emailBookId, final String lang, final String invitationType, final ArrayList<String> groupSBCodeList, final Map<String, Object> userInfo) {
        log2.info("UploadEmailBook - ");
        return sendEvent(new UploadEmailBook(emailBook, emailBookId, lang, invitationType, groupSBCodeList) {
            {
                setUserInfo(userInfo);
            }
        });
    }

    /**
     * No payload; only userInfo is set.
     */
    @Override
    public long getCompanySettings(final Map<String, Object> userInfo) {
        log2.info("GetCompanySettings - ");
        return sendEvent(new GetCompanySettingsRequest() {
            {
                setUserInfo(userInfo);
            }
        });
    }

    /**
     * countryCode is an int and phone a String, so the two cannot be swapped without a compile
     * error.
     */
    @Override
    public long linkPhone(final int countryCode, final String phone, final Map<String, Object> userInfo) {
        log2.info("LinkPhone - ");
        return sendEvent(new LinkPhoneRequest(countryCode, phone) {
            {
                setUserInfo(userInfo);
            }
        });
    }

    /**
     * A single byte array; unlike uploadProfilePic there is no XL picture and no hash argument.
     */
    @Override
    public long setProfilePic(final byte[] profilePic, final Map<String, Object> userInfo) {
        log2.info("SetProfilePic - ");
        return sendEvent(new SetProfilePic(profilePic) {
            {
                setUserInfo(userInfo);
            }
        });
    }

    /**
     * groupSBCode then userLocator, both Strings, forwarded in that order.
     */
    @Override
    public long removeGroupAdmin(final String groupSBCode, final String userLocator, final Map<String, Object> userInfo) {
        log2.info("UploadAttributes - ");
        return sendEvent(new UploadAttributes(groupSBCode, userLocator) {
            {
                setUserInfo(userInfo);
            }
        });
    }

    /**
     * joinGs takes the same single gSSBCode; the two differ only in the event class.
     */
    @Override
    public long leaveGs(final String gSSBCode, final Map<String, Object> userInfo) {
        log2.info("LeaveGS - ");
        return sendEvent(new LeaveGsRequest(gSSBCode) {
            {
                setUserInfo(userInfo);
            }
        });
    }

    /**
     * attachmentPayload and attachmentPayloadExt1 are both byte arrays, so swapping them compiles;
     * the order is type, payload, extra payload, metadata.
     */
    @Override
    public long uploadAttachment(final String attachmentType, final byte[] attachmentPayload, final byte[] attachmentPayloadExt1, final String attachmentMetadata, final Map<String, Object> userInfo) {
        log2.info("UploadAttachment - ");
        return sendEvent(new UploadAttachmentRequest(attachmentType, attachmentPayload, attachmentPayloadExt1, attachmentMetadata) {
            {
                setUserInfo(userInfo);
            }
        });
    }

    @Override
    public long getBlockList(final Map<String, Object> userInfo) {
        log2.info("GetBlockList - ");
        return sendEvent(new GetBlockListRequest() {
            {
                setUserInfo(userInfo);
            }
        });
    }

    /**
     * userEmail alone; it is forwarded without checks, so an empty String reaches the event as
     * empty.
     */
    @Override
    public long checkLicenseStatus(final String userEmail, final Map<String, Object> userInfo) {
        log2.info("CheckLicenseStatus - ");
        return sendEvent(new CheckLicenseStatusRequest(userEmail) {
            {
                setUserInfo(userInfo);
            }
        });
    }

    /**
     * Argument order differs from getMessagesTill: here the date comes before the count.
     * getMessagesSince(c, d, 50) builds GetMessagesSince(c, d, 50), while getMessagesTill takes
     * (c, 50, d, b).
     */
    @Override
    public long getMessagesSince(final String sBCode, final String sinceDate, final int messageNumber, final Map<String, Object> userInfo) {
        log2.info("GetMessagesSince - ");
        return sendEvent(new GetMessagesSince(sBCode, sinceDate, messageNumber) {
            {
                setUserInfo(userInfo);
            }
        });
    }

    /**
     * userEmail then lang, both Strings; changeEmail and getAccountInvitation also carry a
     * language String, each in its own position.
     */
    @Override
    public long passwordReset(final String userEmail, final String lang, final Map<String, Object> userInfo) {
        log2.info("PasswordReset - ");
        return sendEvent(new PasswordResetRequest(userEmail, lang) {
            {
                setUserInfo(userInfo);
            }
        });
    }

    /**
     * No payload; the event carries only userInfo.
     */
    @Override
    public long buyPassport(final Map<String, Object> userInfo) {
        log2.info("BuyPassport - ");
        return sendEvent(new BuyPassportRequest() {
            {
                setUserInfo(userInfo);
            }
        });
    }

    /**
     * latitude then longitude; updateLocation(40.4, -3.7) builds UpdateLocationRequest(40.4,
     * -3.7). The values are not range-checked, so a coordinate such as 200.0 is forwarded as
     * given.
     */
    @Override
    public long updateLocation(final double latitude, final double longitude, final Map<String, Object> userInfo) {
        log2.info("UpdateLocation - ");
        return sendEvent(new UpdateLocationRequest(latitude, longitude) {
            {
                setUserInfo(userInfo);
            }
        });
    }

    /**
     * Five Strings in a fixed order, minimumRating included as a String; setListContactsSettings
     * is a separate call that takes an int settings value.
     */
    @Override
    public long setUserSettings(final String userMiscSettings, final String userSBCodeSettings, final String userGeneralSetting, final String minimumRating, final String userListContactsSetting, final Map<String, Object> userInfo) {
        log2.info("SetUserSettings - ");
        return sendEvent(new SetUserSettingsCommand(userMiscSettings, userSBCodeSettings, userGeneralSetting, minimumRating, userListContactsSetting) {
            {
                setUserInfo(userInfo);
            }
        });
    }

    /**
     * vote is a String here, while rateSbCode takes an int vote; the two calls build different
     * events and are not interchangeable.
     */
    @Override
    public long voteSbCode(final String sBCode, final String vote, final Map<String, Object> userInfo) {
        log2.info("VoteSBCode - ");
        return sendEvent(new VoteSbCodeCommand(sBCode, vote) {
            {
                setUserInfo(userInfo);
            }
        });
    }

    /**
     * locator only; the other search calls add a type, coordinates or a tag.
     */
    @Override
    public long search(final String locator, final Map<String, Object> userInfo) {
        log2.info("Search - ");
        return sendEvent(new SearchRequest(locator) {
            {
                setUserInfo(userInfo);
            }
        });
    }

    /**
     * sBCode only; unblockUser builds its event from the same single String.
     */
    @Override
    public long blockUser(final String sBCode, final Map<String, Object> userInfo) {
        log2.info("BlockUser - ");
        return sendEvent(new BlockUser(sBCode) {
            {
                setUserInfo(userInfo);
            }
        });
    }

    /**
     * No payload; the value returned is the long from sendEvent, since nothing here reads a
     * response.
     */
    @Override
    public long getWebToken(final Map<String, Object> userInfo) {
        log2.info("GetWebToken - ");
        return sendEvent(new GetWebTokenRequest() {
            {
                setUserInfo(userInfo);
            }
        });
    }

    /**
     * userPasswdMD5 is forwarded exactly as given; no hashing happens in this method.
     */
    @Override
    public long updatePassword(final String userPasswdMD5, final Map<String, Object> userInfo) {
        log2.info("UpdatePassword - ");
        return sendEvent(new UpdatePassword(userPasswdMD5) {
            {
                setUserInfo(userInfo);
            }
        });
    }

    /**
     * settings is an int passed unchanged; setListContactsSettings(3) builds
     * SetListContactsSettingsRequest(3) with a null userInfo.
     */
    @Override
    public long setListContactsSettings(final int settings, final Map<String, Object> userInfo) {
        log2.info("SetListContactsSettings - ");
        return sendEvent(new SetListContactsSettingsRequest(settings) {
            {
                setUserInfo(userInfo);
            }
        });
    }

    /**
     * sBMessageId, reShoutBSL and uniqueId are Strings, followed by the long msgDate; the three
     * Strings can be swapped without a compile error.
     */
    @Override
    public long sendReshout(final String sBMessageId, final String reShoutBSL, final String uniqueId, final long msgDate, final Map<String, Object> userInfo) {
        log2.info("SendReshout - ");
        return sendEvent(new SendReshoutRequest(sBMessageId, reShoutBSL, uniqueId, msgDate) {
            {
                setUserInfo(userInfo);
            }
        });
    }

    /**
     * Same text, uniqueId, attachment lists and msgDate as updateStatus, with the recipient sBCode
     * in front.
     */
    @Override
    public long sendMessagesToUser(final String sBCode, final String msgText, final String uniqueId, final ArrayList<AttachmentRecord> attachments, final ArrayList<String> attachmentIds, final long msgDate, final Map<String, Object> userInfo) {
        log2.info("SendMessagesToUser - ");
        return sendEvent(new SendMessagesToUserRequest(sBCode, msgText, uniqueId, attachments, attachmentIds, msgDate) {
            {
                setUserInfo(userInfo);
            }
        });
    }

    /**
     * groupSBCode then userLocator, matching banUserFromGroup and unbanUserFromGroup.
     */
    @Override
    public long makeGroupAdmin(final String groupSBCode, final String userLocator, final Map<String, Object> userInfo) {
        log2.info("MakeGroupAdmin - ");
        return sendEvent(new MakeGroupAdmin(groupSBCode, userLocator) {
            {
                setUserInfo(userInfo);
            }
        });
    }

    /**
     * gSSBCode only; leaveGs takes the same single String.
     */
    @Override
    public long joinGs(final String gSSBCode, final Map<String, Object> userInfo) {
        log2.info("JoinGS - ");
        return sendEvent(new JoinGsRequest(gSSBCode) {
            {
                setUserInfo(userInfo);
            }
        });
    }

    /**
     * sBCode is the only constructor argument; nothing else is set on the event besides userInfo.
     */
    @Override
    public long getUserContacts(final String sBCode, final Map<String, Object> userInfo) {
        log2.info("GetUserContacts - ");
        return sendEvent(new EmailAddress(sBCode) {
            {
                setUserInfo(userInfo);
            }
        });
    }

    /**
     * Seven values: four Strings, the int gSCategory and two tag lists. tagsAdded comes before
     * tagsRemoved; both are ArrayList<String>, so reversing them compiles and swaps additions for
     * removals.
     */
    @Override
    public long updateGsProfile(final String sBCode, final String gSName, final String gSDesc, final String gSLanguage, final int gSCategory, final ArrayList<String> tagsAdded, final ArrayList<String> tagsRemoved, final Map<String, Object> userInfo) {
        log2.info("UpdateGSProfile - ");
        return sendEvent(new UpdateGsProfileRequest(sBCode, gSName, gSDesc, gSLanguage, gSCategory, tagsAdded, tagsRemoved) {
            {
                setUserInfo(userInfo);
            }
        });
    }

    /**
     * Same values as sendMessagesToUser plus a msgType String after msgText; msgText and msgType
     * are adjacent Strings, so their order must follow SendGroupMessageRequest.
     */
    @Override
    public long sendMessageToGroupSpot(final String sBCode, final String msgText, final String msgType, final String uniqueId, final ArrayList<AttachmentRecord> attachments, final ArrayList<String> attachmentIds, final long msgDate, final Map<String, Object> userInfo) {
        log2.info("SendMessageToGroupSpot - ");
        return sendEvent(new SendGroupMessageRequest(sBCode, msgText, msgType, uniqueId, attachments, attachmentIds, msgDate) {
            {
                setUserInfo(userInfo);
            }
        });
    }

    /**
     * sBCode only; getProfilePic is the call that adds a hash and an int large.
     */
    @Override
    public long getProfile(final String sBCode, final Map<String, Object> userInfo) {
        log2.info("GetProfile - ");
        return sendEvent(new GetProfileRequest(sBCode) {
            {
                setUserInfo(userInfo);
            }
        });
    }

    /**
     * latitude, longitude, then tag; searchTagged(40.4, -3.7, t) builds SearchTaggedRequest(40.4,
     * -3.7, t).
     */
    @Override
    public long searchTagged(final double latitude, final double longitude, final String tag, final Map<String, Object> userInfo) {
        log2.info("SearchTagged - ");
        return sendEvent(new SearchTaggedRequest(latitude, longitude, tag) {
            {
                setUserInfo(userInfo);
            }
        });
    }

    /**
     * No payload; only userInfo is set.
     */
    @Override
    public long getNsServers(final Map<String, Object> userInfo) {
        log2.info("GetNSServers - ");
        return sendEvent(new GetNsServersRequest() {
            {
                setUserInfo(userInfo);
            }
        });
    }

    /**
     * comment then picMD5, both Strings; shareLocation also starts with comment but follows it
     * with coordinates.
     */
    @Override
    public long sharePicture(final String comment, final String picMD5, final Map<String, Object> userInfo) {
        log2.info("SharePicture - ");
        return sendEvent(new SharePictureRequest(comment, picMD5) {
            {
                setUserInfo(userInfo);
            }
        });
    }

    /**
     * No payload; getD3Targets is the call that sends a phone book String.
     */
    @Override
    public long getD3Instructions(final Map<String, Object> userInfo) {
        log2.info("GetD3Instructions - ");
        return sendEvent(new GetD3InstructionsRequest() {
            {
                setUserInfo(userInfo);
            }
        });
    }

    /**
     * groupSBCode only; listGroupBans takes the same single String.
     */
    @Override
    public long listGroupAdmins(final String groupSBCode, final Map<String, Object> userInfo) {
        log2.info("ListGroupAdmins - ");
        return sendEvent(new ListGroupAdminsRequest(groupSBCode) {
            {
                setUserInfo(userInfo);
            }
        });
    }

    /**
     * numVisits is an int between two Strings: notifySpotVisit(g, 3, v) builds
     * NotifySpotVisitRequest(g, 3, v). Zero or negative counts are forwarded without a check.
     */
    @Override
    public long notifySpotVisit(final String gSSBCode, final int numVisits, final String visitId, final Map<String, Object> userInfo) {
        log2.info("NotifySpotVisit - ");
        return sendEvent(new NotifySpotVisitRequest(gSSBCode, numVisits, visitId) {
            {
                setUserInfo(userInfo);
            }
        });
    }

    /**
     * Same hash list and request id as addItemsToCloud and removeFromCloud, built into a
     * RevokeFileRequest.
     */
    @Override
    public long revokeFile(final ArrayList<String> attachmentsMD5, final String attachmentsRequestId, final Map<String, Object> userInfo) {
        log2.info("RevokeFile - ");
        return sendEvent(new RevokeFileRequest(attachmentsMD5, attachmentsRequestId) {
            {
                setUserInfo(userInfo);
            }
        });
    }

    /**
     * No payload; only userInfo is set before sending.
     */
    @Override
    public long getOnliners(final Map<String, Object> userInfo) {
        log2.info("GetOnliners - ");
        return sendEvent(new GetOnlinersRequest() {
            {
                setUserInfo(userInfo);
            }
        });
    }

    /**
     * Takes no arguments beyond userInfo, so ScanSpots is built with its no-argument constructor.
     */
    @Override
    public long scanSpots(final Map<String, Object> userInfo) {
        log2.info("ScanSpots - ");
        return sendEvent(new ScanSpots() {
            {
                setUserInfo(userInfo);
            }
        });
    }

    /**
     * groupSBCode then userLocator; the short overload passes null for userInfo.
     */
    @Override
    public long banUserFromGroup(final String groupSBCode, final String userLocator, final Map<String, Object> userInfo) {
        log2.info("BanUserFromGroup - ");
        return sendEvent(new BanUserFromGroupCommand(groupSBCode, userLocator) {
            {
                setUserInfo(userInfo);
            }
        });
    }

    /**
     * Eight positional values, including two picture hashes in a row. Swapping the two still
     * compiles, so the order must follow CreateGroupEvent.
     */
    @Override
    public long createSpot(final String spotName, final String spotDesc, final String language, final int category, final String profilePicMD5, final String profilePicMD5XL, final ArrayList<String> tags, final String spotMode, final Map<String, Object> userInfo) {
        // category is the only int among the eight values, so it is the one position the compiler
        // checks by type; tags is the only list.
        log2.info("CreateSpot - ");
        return sendEvent(new CreateGroupEvent(spotName, spotDesc, language, category, profilePicMD5, profilePicMD5XL, tags, spotMode) {
            {
                setUserInfo(userInfo);
            }
        });
    }

    /**
     * appSBCode only; followApp builds its event from the same String.
     */
    @Override
    public long unfollowApp(final String appSBCode, final Map<String, Object> userInfo) {
        log2.info("UnfollowApp - ");
        return sendEvent(new UnfollowAppRequest(appSBCode) {
            {
                setUserInfo(userInfo);
            }
        });
    }

    /**
     * sBCode, name, description: three Strings in that order. updateGsProfile sends a name and
     * description too, together with language, category and tags.
     */
    @Override
    public long setGsDescription(final String sBCode, final String name, final String description, final Map<String, Object> userInfo) {
        log2.info("SetGSDescription - ");
        return sendEvent(new SetGsDescriptionRequest(sBCode, name, description) {
            {
                setUserInfo(userInfo);
            }
        });
    }

    /**
     * commentDate is a long chosen by the caller; sBMessageId, comment and uniqueId are Strings
     * that can be swapped without a compile error.
     */
    @Override
    public long commentMessage(final String sBMessageId, final String comment, final String uniqueId, final long commentDate, final Map<String, Object> userInfo) {
        log2.info("CommentMessage - ");
        return sendEvent(new CommentMessage(sBMessageId, comment, uniqueId, commentDate) {
            {
                setUserInfo(userInfo);
            }
        });
    }

    /**
     * sinceDate and nfTimestamp are both Strings forwarded in that order; no time parsing happens
     * here.
     */
    @Override
    public long getActivity(final String sinceDate, final String nfTimestamp, final Map<String, Object> userInfo) {
        log2.info("GetActivity - ");
        return sendEvent(new GetActivityRequest(sinceDate, nfTimestamp) {
            {
                setUserInfo(userInfo);
            }
        });
    }

    /**
     * vote is an int here; rateSbCode(c, 5) builds RateSbCode(c, 5), while voteSbCode sends a
     * String vote.
     */
    @Override
    public long rateSbCode(final String sBCode, final int vote, final Map<String, Object> userInfo) {
        log2.info("RateSBCode - ");
        return sendEvent(new RateSbCode(sBCode, vote) {
            {
                setUserInfo(userInfo);
            }
        });
    }

    /**
     * No payload; the caller decides when to send it, as nothing in this class watches application
     * state.
     */
    @Override
    public long clientAppDidEnterForeground(final Map<String, Object> userInfo) {
        log2.info("ClientAppDidEnterForeground - ");
        return sendEvent(new ClientAppDidEnterForegroundRequest() {
            {
                setUserInfo(userInfo);
            }
        });
    }

    /**
     * comment, then latitude and longitude; shareLocation(t, 40.4, -3.7) builds ShareLocation(t,
     * 40.4, -3.7).
     */
    @Override
    public long shareLocation(final String comment, final double latitude, final double longitude, final Map<String, Object> userInfo) {
        log2.info("ShareLocation - ");
        return sendEvent(new ShareLocation(comment, latitude, longitude) {
            {
                setUserInfo(userInfo);
            }
        });
    }

    /**
     * From here on, the overloads without userInfo each forward to the full method with null. The
     * call is virtual, so a subclass overriding the full updateGsProfilePic also changes what this
     * overload does.
     */
    @Override
    public long updateGsProfilePic(final byte[] profilePic, final byte[] profilePicXL, final String profilePicMd5, final String sBCode) {
        return updateGsProfilePic(profilePic, profilePicXL, profilePicMd5, sBCode, null);
    }

    /**
     * uploadPhoneBook(book) becomes uploadPhoneBook(book, null); the null reaches setUserInfo
     * inside the full method.
     */
    @Override
    public long uploadPhoneBook(final String phoneBook) {
        return uploadPhoneBook(phoneBook, null);
    }

    /**
     * Forwards both doubles in the same order, followed by null.
     */
    @Override
    public long getSbUsersAround(final double latitude, final double longitude) {
        return getSbUsersAround(latitude, longitude, null);
    }

    /**
     * blockUser(c) returns exactly what blockUser(c, null) returns; this overload logs nothing
     * itself, and the label is written by the full method.
     */
    @Override
    public long blockUser(final String sBCode) {
        return blockUser(sBCode, null);
    }

    @Override
    public long searchAudio(final String locator, final String type) {
        return searchAudio(locator, type, null);
    }

    @Override
    public long shareStatus(final String msgText, final String uniqueId, final ArrayList<AttachmentRecord> attachments, final ArrayList<String> attachmentIds, final long msgDate) {
        return shareStatus(msgText, uniqueId, attachments, attachmentIds, msgDate, null);
    }

    @Override
    public long getSbMessage(final String messageId) {
        return getSbMessage(messageId, null);
    }

    @Override
    public long addItemsToCloud(final ArrayList<String> attachmentsMD5, final String attachmentsRequestId) {
        return addItemsToCloud(attachmentsMD5, attachmentsRequestId, null);
    }

    /**
     * getOnliners() becomes getOnliners(null); a caller that needs to attach a map must use the
     * full form.
     */
    @Override
    public long getOnliners() {
        return getOnliners(null);
    }

    @Override
    public long getNsServers() {
        return getNsServers(null);
    }

    @Override
    public long buyPassport() {
        return buyPassport(null);
    }

    /**
     * sendPing(c, u, 1000L) calls sendPing(c, u, 1000L, null).
     */
    @Override
    public long sendPing(final String sBCode, final String uniqueId, final long date) {
        return sendPing(sBCode, uniqueId, date, null);
    }

    @Override
    public long getNewsFeed(final int xFeeds, final String yDate, final String zSense) {
        return getNewsFeed(xFeeds, yDate, zSense, null);
    }

    @Override
    public long updateAttachmentMetadata(final String attachmentMD5, final String attachmentMetadata, final String attachmentRequestId) {
        return updateAttachmentMetadata(attachmentMD5, attachmentMetadata, attachmentRequestId, null);
    }

    @Override
    public long linkPhone(final int countryCode, final String phone) {
        return linkPhone(countryCode, phone, null);
    }

    @Override
    public long setListContactsSettings(final int settings) {
        return setListContactsSettings(settings, null);
    }

    @Override
    public long setUserSettings(final String userMiscSettings, final String userSBCodeSettings, final String userGeneralSetting, final String minimumRating, final String userListContactsSetting) {
        return setUserSettings(userMiscSettings, userSBCodeSettings, userGeneralSetting, minimumRating, userListContactsSetting, null);
    }

    @Override
    public long removeGroupAdmin(final String groupSBCode, final String userLocator) {
        return removeGroupAdmin(groupSBCode, userLocator, null);
    }

    @Override
    public long sharePicture(final String comment, final String picMD5) {
        return sharePicture(comment, picMD5, null);
    }

    @Override
    public long revokeFile(final ArrayList<String> attachmentsMD5, final String attachmentsRequestId) {
        return revokeFile(attachmentsMD5, attachmentsRequestId, null);
    }

    @Override
    public long updateStatus(final String msgText, final String uniqueId, final ArrayList<AttachmentRecord> attachments, final ArrayList<String> attachmentIds, final long msgDate) {
        return updateStatus(msgText, uniqueId, attachments, attachmentIds, msgDate, null);
    }

    @Override
    public long getLocalRemoteBackendInfo(final String userEmail, final String key) {
        return getLocalRemoteBackendInfo(userEmail, key, null);
    }

    @Override
    public long updateLocation(final double latitude, final double longitude) {
        return updateLocation(latitude, longitude, null);
    }

    /**
     * getCloud(10, d, s, 2, c) becomes getCloud(10, d, s, 2, c, null), keeping all five values in
     * place.
     */
    @Override
    public long getCloud(final int xItems, final String yDate, final String zSense, final int attachmentType, final String sBCode) {
        return getCloud(xItems, yDate, zSense, attachmentType, sBCode, null);
    }

    @Override
    public long getFileInfo(final String attachmentMD5) {
        return getFileInfo(attachmentMD5, null);
    }

    @Override
    public long followApp(final String appSBCode) {
        return followApp(appSBCode, null);
    }

    /**
     * comment and both coordinates keep their order; null is appended as userInfo.
     */
    @Override
    public long shareLocation(final String comment, final double latitude, final double longitude) {
        return shareLocation(comment, latitude, longitude, null);
    }

    /**
     * The four lists pass through unchanged to markMessageAs with a null map.
     */
    @Override
    public long markMessageAs(final ArrayList<String> messageIds, final ArrayList<String> actions, final ArrayList<String> timestamps, final ArrayList<String> offsetsMS) {
        return markMessageAs(messageIds, actions, timestamps, offsetsMS, null);
    }

    @Override
    public long getUserTemporaryKey(final String userEmail, final String challenge, final String iV) {
        return getUserTemporaryKey(userEmail, challenge, iV, null);
    }

    @Override
    public long getRemoteBackendInfo(final String userEmail, final String key) {
        return getRemoteBackendInfo(userEmail, key, null);
    }

    @Override
    public long listMyAgenda() {
        return listMyAgenda(null);
    }

    @Override
    public long getBlockList() {
        return getBlockList(null);
    }

    @Override
    public long unwatchMessage(final String sBMessageId) {
        return unwatchMessage(sBMessageId, null);
    }

    @Override
    public long banUserFromGroup(final String groupSBCode, final String userLocator) {
        return banUserFromGroup(groupSBCode, userLocator, null);
    }

    @Override
    public long leaveGs(final String gSSBCode) {
        return leaveGs(gSSBCode, null);
    }

    @Override
    public long promoteGroupToPublic(final String gSSBCode, final String gSDesc, final int gSCategory, final String gSLang) {
        return promoteGroupToPublic(gSSBCode, gSDesc, gSCategory, gSLang, null);
    }

    @Override
    public long uploadAttachment(final String attachmentType, final byte[] attachmentPayload, final byte[] attachmentPayloadExt1, final String attachmentMetadata) {
        return uploadAttachment(attachmentType, attachmentPayload, attachmentPayloadExt1, attachmentMetadata, null);
    }

    @Override
    public long getProfilePic(final String sBCode, final String profilePicMd5, final int large) {
        return getProfilePic(sBCode, profilePicMd5, large, null);
    }

    @Override
    public long updateGsProfile(final String sBCode, final String gSName, final String gSDesc, final String gSLanguage, final int gSCategory, final ArrayList<String> tagsAdded, final ArrayList<String> tagsRemoved) {
        return updateGsProfile(sBCode, gSName, gSDesc, gSLanguage, gSCategory, tagsAdded, tagsRemoved, null);
    }

    @Override
    public long uploadProfileData(final String userName, final String userLastName, final String userGender, final String userDOB, final String userAbout) {
        return uploadProfileData(userName, userLastName, userGender, userDOB, userAbout, null);
    }

    @Override
    public long sendShout(final String msgText, final String uniqueId, final ArrayList<AttachmentRecord> attachments, final ArrayList<String> attachmentIds, final long msgDate) {
        return sendShout(msgText, uniqueId, attachments, attachmentIds, msgDate, null);
    }

    @Override
    public long reportContent(final String reportId, final String messageId, final String incidenceDesc, final String incidenceType, final String contextSBCode, final String reportedSBCode) {
        return reportContent(reportId, messageId, incidenceDesc, incidenceType, contextSBCode, reportedSBCode, null);
    }

    @Override
    public long setDeviceToken(final String deviceToken) {
        return setDeviceToken(deviceToken, null);
    }

    /**
     * Adds null as the ninth argument; all eight values keep their positions.
     */
    @Override
    public long createSpot(final String spotName, final String spotDesc, final String language, final int category, final String profilePicMD5, final String profilePicMD5XL, final ArrayList<String> tags, final String spotMode) {
        return createSpot(spotName, spotDesc, language, category, profilePicMD5, profilePicMD5XL, tags, spotMode, null);
    }

    @Override
    public long resolveR1Notification(final String sBCode) {
        return resolveR1Notification(sBCode, null);
    }

    /**
     * Appends null; category and searchApps stay in their int positions.
     */
    @Override
    public long searchV2(final double latitude, final double longitude, final String locator, final int category, final int searchApps) {
        return searchV2(latitude, longitude, locator, category, searchApps, null);
    }

    @Override
    public long listGroupBans(final String groupSBCode) {
        return listGroupBans(groupSBCode, null);
    }

    @Override
    public long getCompanySettings() {
        return getCompanySettings(null);
    }

    @Override
    public long setGsDescription(final String sBCode, final String name, final String description) {
        return setGsDescription(sBCode, name, description, null);
    }

    @Override
    public long getD3Instructions() {
        return getD3Instructions(null);
    }

    @Override
    public long scanSpots() {
        return scanSpots(null);
    }

    @Override
    public long changeEmail(final String requestedEmail, final String passwordMD5, final String language) {
        return changeEmail(requestedEmail, passwordMD5, language, null);
    }

    @Override
    public long getGroupSpotMembers(final String gSSBCode) {
        return getGroupSpotMembers(gSSBCode, null);
    }

    @Override
    public long getAccountInvitation(final String key, final String email, final String lang) {
        return getAccountInvitation(key, email, lang, null);
    }

    /**
     * getUserContacts(c) becomes getUserContacts(c, null).
     */
    @Override
    public long getUserContacts(final String sBCode) {
        return getUserContacts(sBCode, null);
    }

    @Override
    public long registerAccountV2(final String regSequence) {
        return registerAccountV2(regSequence, null);
    }

    @Override
    public long voteSbCode(final String sBCode, final String vote) {
        return voteSbCode(sBCode, vote, null);
    }

    @Override
    public long kickBanGsUser(final String gSSBCode, final String userSBCode) {
        return kickBanGsUser(gSSBCode, userSBCode, null);
    }

    @Override
    public long sendContactUnRequest(final String sBCode) {
        return sendContactUnRequest(sBCode, null);
    }

    @Override
    public long notifyChatActivity(final String sBCode, final String activityType, final String timestamp, final String timeOffset, final String notificationId) {
        return notifyChatActivity(sBCode, activityType, timestamp, timeOffset, notificationId, null);
    }

    @Override
    public long sendMessagesToUser(final String sBCode, final String msgText, final String uniqueId, final ArrayList<AttachmentRecord> attachments, final ArrayList<String> attachmentIds, final long msgDate) {
        return sendMessagesToUser(sBCode, msgText, uniqueId, attachments, attachmentIds, msgDate, null);
    }

    @Override
    public long joinGs(final String gSSBCode) {
        return joinGs(gSSBCode, null);
    }

    @Override
    public long getSbCodeVotes(final String sBCode) {
        return getSbCodeVotes(sBCode, null);
    }

    /** Sends the event built by the request methods of this class. */
    public abstract long sendEvent(ConfigurableEvent event);

    /**
     * uploadProfilePic(p, xl, h) calls uploadProfilePic(p, xl, h, null), like the other overloads
     * without a map.
     */
    @Override
    public long uploadProfilePic(final byte[] profilePic, final byte[] profilePicXL, final String profilePicMd5) {
        return uploadProfilePic(profilePic, profilePicXL, profilePicMd5, null);
    }

    @Override
    public long search(final String locator) {
        return search(locator, null);
    }

    @Override
    public long watchMessage(final String sBMessageId) {
        return watchMessage(sBMessageId, null);
    }

    @Override
    public long inviteContactsToGroupSpot(final ArrayList<String> sBCodeList, final ArrayList<String> emailList, final String gSSBCode) {
        return inviteContactsToGroupSpot(sBCodeList, emailList, gSSBCode, null);
    }

    @Override
    public long getDiscoverNoveltiesGroups(final String mode) {
        return getDiscoverNoveltiesGroups(mode, null);
    }

    @Override
    public long deleteMessage(final String groupSBCode, final String messageId) {
        return deleteMessage(groupSBCode, messageId, null);
    }

    @Override
    public long uploadAttachmentText(final String attachmentType, final String attachmentPayload, final String attachmentMetadata) {
        return uploadAttachmentText(attachmentType, attachmentPayload, attachmentMetadata, null);
    }

    @Override
    public long getDiscoverRecommendedGroups() {
        return getDiscoverRecommendedGroups(null);
    }

    @Override
    public long updatePassword(final String userPasswdMD5) {
        return updatePassword(userPasswdMD5, null);
    }

    @Override
    public long getUserSettings() {
        return getUserSettings(null);
    }

    @Override
    public long checkLicenseStatus(final String userEmail) {
        return checkLicenseStatus(userEmail, null);
    }

    @Override
    public long sbLike(final String sBMessageId, final int sBLikeValue) {
        return sbLike(sBMessageId, sBLikeValue, null);
    }

    @Override
    public long clientAppDidEnterForeground() {
        return clientAppDidEnterForeground(null);
    }

    @Override
    public long notifySpotVisit(final String gSSBCode, final int numVisits, final String visitId) {
        return notifySpotVisit(gSSBCode, numVisits, visitId, null);
    }

    @Override
    public long listGroupAdmins(final String groupSBCode) {
        return listGroupAdmins(groupSBCode, null);
    }

    /**
     * Passes the eleven values in their positions and null as the twelfth; userCountryCode stays
     * an int.
     */
    @Override
    public long registerAccount(final String userName, final String userLastName, final String userEmail, final String userGender, final int userCountryCode, final String userPhone, final String userPassword1, final String userPassword2, final String userDOB, final String userAbout, final String registrationCode) {
        return registerAccount(userName, userLastName, userEmail, userGender, userCountryCode, userPhone, userPassword1, userPassword2, userDOB, userAbout, registrationCode, null);
    }

    @Override
    public long sendContactRequest(final String sBCode) {
        return sendContactRequest(sBCode, null);
    }

    @Override
    public long commentMessage(final String sBMessageId, final String comment, final String uniqueId, final long commentDate) {
        return commentMessage(sBMessageId, comment, uniqueId, commentDate, null);
    }

    @Override
    public long getMessagesTill(final String sBCode, final int numMessages, final String untilDate, final String backOrForward) {
        return getMessagesTill(sBCode, numMessages, untilDate, backOrForward, null);
    }

    @Override
    public long createGroup(final String groupName, final String groupDesc, final String groupMode, final String groupScope) {
        return createGroup(groupName, groupDesc, groupMode, groupScope, null);
    }

    @Override
    public long getActivity(final String sinceDate, final String nfTimestamp) {
        return getActivity(sinceDate, nfTimestamp, null);
    }

    @Override
    public long getProfile(final String sBCode) {
        return getProfile(sBCode, null);
    }

    @Override
    public long unbanUserFromGroup(final String groupSBCode, final String userLocator) {
        return unbanUserFromGroup(groupSBCode, userLocator, null);
    }

    /**
     * downloadAttachment(h, p, 1024) becomes downloadAttachment(h, p, 1024, null).
     */
    @Override
    public long downloadAttachment(final String attachmentMd5, final String downloadFilePath, final int fileSize) {
        return downloadAttachment(attachmentMd5, downloadFilePath, fileSize, null);
    }

    @Override
    public long makeGroupAdmin(final String groupSBCode, final String userLocator) {
        return makeGroupAdmin(groupSBCode, userLocator, null);
    }

    @Override
    public long getD3Targets(final String whatsappPhoneBook) {
        return getD3Targets(whatsappPhoneBook, null);
    }

    @Override
    public long getDiscoverPopularGroups() {
        return getDiscoverPopularGroups(null);
    }

    @Override
    public long uploadEmailBook(final String emailBook, final String emailBookId, final String lang, final String invitationType, final ArrayList<String> groupSBCodeList) {
        return uploadEmailBook(emailBook, emailBookId, lang, invitationType, groupSBCodeList, null);
    }

    @Override
    public long forwardMessage(final String sBMessageId, final String sBCode, final String uniqueId, final double latitude, final double longitude, final long msgDate, final String chatType) {
        return forwardMessage(sBMessageId, sBCode, uniqueId, latitude, longitude, msgDate, chatType, null);
    }

    @Override
    public long removeFromCloud(final ArrayList<String> attachmentsMD5, final String attachmentsRequestId) {
        return removeFromCloud(attachmentsMD5, attachmentsRequestId, null);
    }

    @Override
    public long sendReshout(final String sBMessageId, final String reShoutBSL, final String uniqueId, final long msgDate) {
        return sendReshout(sBMessageId, reShoutBSL, uniqueId, msgDate, null);
    }

    @Override
    public long getMessageAudit(final String messageId) {
        return getMessageAudit(messageId, null);
    }

    @Override
    public long unblockUser(final String sBCode) {
        return unblockUser(sBCode, null);
    }

    @Override
    public long getWebToken() {
        return getWebToken(null);
    }

    /**
     * Eight Strings plus null; the order follows the full registerAccountV3, whose first value is
     * userEmail.
     */
    @Override
    public long registerAccountV3(final String userEmail, final String userName, final String userLastName, final String userPasswordOld, final String userPasswordNew, final String userGender, final String userPhoneCC, final String userPhoneNumber) {
        return registerAccountV3(userEmail, userName, userLastName, userPasswordOld, userPasswordNew, userGender, userPhoneCC, userPhoneNumber, null);
    }

    @Override
    public long getMessagesSince(final String sBCode, final String sinceDate, final int messageNumber) {
        return getMessagesSince(sBCode, sinceDate, messageNumber, null);
    }

    @Override
    public long unfollowApp(final String appSBCode) {
        return unfollowApp(appSBCode, null);
    }

    /**
     * getApps(1.5, 2.5) calls getApps(1.5, 2.5, null), which builds GetAppsRequest(1.5, 2.5).
     */
    @Override
    public long getApps(final double latitude, final double longitude) {
        return getApps(latitude, longitude, null);
    }

    @Override
    public long setProfilePic(final byte[] profilePic) {
        return setProfilePic(profilePic, null);
    }

    @Override
    public long addToCloud(final String attachmentMD5) {
        return addToCloud(attachmentMD5, null);
    }

    @Override
    public long getCountryList() {
        return getCountryList(null);
    }

    @Override
    public long rateSbCode(final String sBCode, final int vote) {
        return rateSbCode(sBCode, vote, null);
    }

    @Override
    public long searchTagged(final double latitude, final double longitude, final String tag) {
        return searchTagged(latitude, longitude, tag, null);
    }

    @Override
    public long passwordReset(final String userEmail, final String lang) {
        return passwordReset(userEmail, lang, null);
    }

    /**
     * All seven values plus null go to the full sendMessageToGroupSpot, which builds a
     * SendGroupMessageRequest.
     */
    @Override
    public long sendMessageToGroupSpot(final String sBCode, final String msgText, final String msgType, final String uniqueId, final ArrayList<AttachmentRecord> attachments, final ArrayList<String> attachmentIds, final long msgDate) {
        return sendMessageToGroupSpot(sBCode, msgText, msgType, uniqueId, attachments, attachmentIds, msgDate, null);
    }
}
