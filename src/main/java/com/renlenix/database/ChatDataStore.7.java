package com.renlenix.database;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.net.Uri;
import app.message.MessageCodec;
import app.comms.messages.InvalidateCachedPictureMessage;
import app.comms.messages.RetryMessage;

import com.renlenix.desktop.comms.base.BaseEvent;
import com.renlenix.desktop.comms.buffers.JsonBuffer;
import com.renlenix.desktop.comms.cloud.CloudItem;
import com.renlenix.desktop.comms.cloud.CloudItemFactory;
import com.renlenix.desktop.comms.generated.events.AddToCloudRequest;
import com.renlenix.desktop.comms.generated.events.ChangeEmailResponse;
import com.renlenix.desktop.comms.generated.events.ClientStartedSessionNotification;
import com.renlenix.desktop.comms.generated.events.CommentMessageResponse;
import com.renlenix.desktop.comms.generated.events.ContactRequestNotification;
import com.renlenix.desktop.comms.generated.events.CreateGroupResponse;
import com.renlenix.desktop.comms.generated.events.FollowAppResponse;
import com.renlenix.desktop.comms.generated.events.GaveAdminNotification;
import com.renlenix.desktop.comms.generated.events.GroupMessageData;
import com.renlenix.desktop.comms.generated.events.ProfilePicChangeNotification;
import com.renlenix.desktop.comms.generated.events.ReportContentResponse;
import com.renlenix.desktop.comms.generated.events.SendContactRequest;
import com.renlenix.desktop.comms.generated.events.UploadProfileDataResponse;
import com.renlenix.desktop.comms.generated.events.GroupSpotInvitation;
import com.renlenix.desktop.comms.generated.events.PromoteGroupToPublicRequest;
import com.renlenix.desktop.comms.generated.events.ListMyAgendaResponse;
import com.renlenix.desktop.comms.generated.events.SendContactRequestResponse;
import com.renlenix.desktop.comms.generated.events.PromoteGroupToPublicResponse;
import com.renlenix.desktop.comms.generated.events.SendContactUnRequest;
import com.renlenix.desktop.comms.generated.events.CommentMessage;
import com.renlenix.desktop.comms.generated.events.SendContactUnRequestResponse;
import com.renlenix.desktop.comms.generated.events.UserToUserPing;
import com.renlenix.desktop.comms.generated.events.GetSbMessageResponse;
import com.renlenix.desktop.comms.generated.events.JoinGsRequest;
import com.renlenix.desktop.comms.generated.events.MarkMessageAsRequest;
import com.renlenix.desktop.comms.generated.events.UpdatePasswordResponse;
import com.renlenix.desktop.comms.generated.events.JoinGsResponse;
import com.renlenix.desktop.comms.generated.events.ContactUnrequestNotification;
import com.renlenix.desktop.comms.generated.events.MessageReadNotification;
import com.renlenix.desktop.comms.generated.events.RegisterAccountResponse;
import com.renlenix.desktop.comms.generated.events.NewContact;
import com.renlenix.desktop.comms.generated.events.UnfollowAppResponse;
import com.renlenix.desktop.comms.generated.events.NewsFeedNotification2;
import com.renlenix.desktop.comms.generated.events.SendPingRequest;
import com.renlenix.desktop.comms.generated.events.UnicastMessageData;
import com.renlenix.desktop.comms.generated.events.WatchMessageRequest;
import com.renlenix.desktop.comms.generated.events.UnwatchMessageRequest;
import com.renlenix.desktop.comms.generated.events.GetNewsFeedResponse;
import com.renlenix.desktop.comms.generated.events.LeaveGsRequest;
import com.renlenix.desktop.comms.generated.events.SendPingResponse;
import com.renlenix.desktop.comms.generated.events.UploadAttachmentResponse;
import com.renlenix.desktop.comms.generated.events.WatchMessageResponse;
import com.renlenix.desktop.comms.generated.events.NotifyChatActivityRequest;
import com.renlenix.desktop.comms.generated.events.UnwatchMessageResponse;
import com.renlenix.desktop.comms.generated.events.LeaveGroupSpaceResponse;
import com.renlenix.desktop.comms.generated.events.NotifyChatActivityResponse;
import com.renlenix.desktop.comms.generated.events.UploadEmailBook;
import com.renlenix.desktop.comms.generated.events.DeletedMessageNotification;
import com.renlenix.desktop.comms.generated.events.UserSettingsResponse;
import com.renlenix.desktop.comms.generated.events.UploadEmailBookResponse;
import com.renlenix.desktop.comms.generated.events.GetCloudResponse;
import com.renlenix.desktop.comms.generated.events.RemovedAdminNotification;
import com.renlenix.desktop.comms.generated.events.SearchTaggedResponse;
import com.renlenix.desktop.comms.generated.events.EmailValidatedNotification;
import com.renlenix.desktop.comms.generated.events.GetProfileResponse;
import com.renlenix.desktop.comms.generated.events.ReportContentRequest;
import com.renlenix.desktop.comms.generated.events.UpdateGsProfilePicResponse;
import com.renlenix.desktop.comms.generated.events.GetCompanySettingsResponse;
import com.renlenix.desktop.comms.generated.events.UpdateGsProfileResponse;
import com.renlenix.desktop.comms.generated.structs.GeneralSetting;
import com.renlenix.desktop.comms.generated.structs.UserProfile;
import com.renlenix.desktop.comms.generated.structs.UserProfile4;
import com.renlenix.desktop.comms.generated.structs.GroupInfo;
import com.renlenix.desktop.comms.v2API.compat.LegacyApiBridge;
import com.renlenix.desktop.comms.v2API.compat.ProfileHolderA;
import com.renlenix.desktop.comms.v2API.compat.ProfileHolderC;
import com.renlenix.desktop.comms.v2API.compat.XProfileHolder;
import com.renlenix.utils.MiscUtils;
import com.renlenix.utils.AppLog;
import com.renlenix.utils.FileSharingUtils;
import com.renlenix.utils.HashUtils;
import com.renlenix.service.NotificationHandler;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Routes protocol events, both outgoing requests and incoming responses and notifications, into
 * the local ChatDatabase. It also holds per-session state: the current user and the chat that is
 * open.
 */
@SuppressLint({ "NewApi", "NewApi", "NewApi" })
public class ChatDataStore implements ChatDatabase.SessionListener {
	
	private NotificationHandler notifier;
	// Starts non-null, so the snapshot taken in handleEvent can call equals on it without a null
	// check.
	private volatile String currentChatCode = "";
	// The user id is filled in from the registration response in handleEvent.
	private CurrentUser currentUser = new CurrentUser(null);
	private ContentResolver contentResolver;

	private ChatDatabase database;

	// Handles an incoming or outgoing event by its type code; returns 0 when handled, 7 on failure.
	public int handleEvent(BaseEvent ev) {
		// The open chat is read once, so every case in this call sees the same value even if
		// another thread changes it meanwhile.
		String activeChat;
		synchronized (currentChatCode) {
			activeChat = currentChatCode;
		}
		// Cases that break instead of returning reach the final return 0. They report success
		// whatever the database calls inside them did.
		switch (ev.getEventType()) {
		case 285212685:
			AppLog.d("LIST_MY_AGENDA");
			// Only an unsynced contact list gets its status changed; a request after sync leaves
			// it as is.
			if (!database.isContactsSynced()) {
				database.setContactsStatusTwo();
			}
			break;
		case 285212686: {
			AppLog.d("LIST_MY_AGENDA_R");
			ListMyAgendaResponse me = (ListMyAgendaResponse) ev;
			ArrayList<UserProfile4> userProfileDataList = me.getUserProfileDataList();
			ArrayList<GroupInfo> groupFullProfileDataList = me.getGroupFullProfileDataList();
			String agendaTimestamp = me.getAgendaTimestamp();
			String agendaMode = me.getAgendaMode();
			// Profiles are applied before the timestamp and mode are stored. If applying throws,
			// neither is advanced, and a null field keeps the value stored earlier.
			applyConversationSync(ProfileHolderC.wrapProfiles(userProfileDataList), XProfileHolder.wrapAll(groupFullProfileDataList), me.getApplicationDataList(), new ArrayList<>(), false);
			if (agendaTimestamp != null) {
				database.setAgendaTimestamp(agendaTimestamp);
			}
			if (agendaMode != null) {
				database.setAgendaMode(agendaMode);
			}
			return 0;
		}
		case 285212687: {
			AppLog.d("SEND_CONTACT_REQUEST");
			SendContactRequest sp = (SendContactRequest) ev;
			// The row id returned by queueSendContact is attached to the outgoing event.
			sp.setDatabaseId(database.queueSendContact(sp.getSBCode(), false));
			return 0;
		}
		case 285212688: {
			SendContactRequestResponse spr = (SendContactRequestResponse) ev;
			AppLog.d("SEND_CONTACT_REQUEST_R, adding throw sbcode: "
					+ spr.getSbCode());
			return addContact(spr.getSbCode(), spr.getContactsDone()) ? 0 : 7;
		}
		case 285212689: {
			AppLog.d("PI_EVENT_TYPE_SEND_CONTACT_UN_REQUEST");
			SendContactUnRequest u = (SendContactUnRequest) ev;
			long idx = -1;
			u.setDatabaseId(idx);
			break;
		}
		case 285212690: {
			AppLog.d("SEND_CONTACT_UN_REQUEST_R");
			SendContactUnRequestResponse far = (SendContactUnRequestResponse) ev;
			AppLog.d("SEND_CONTACT_UN_REQUEST_R, removing throw sbcode: "
					+ far.getSBCode());
			return clearContact(far.getSBCode()) ? 0 : 7;
		}
		case 285212694: {
			GetProfileResponse pr = (GetProfileResponse) ev;
			return handleGetProfileResponse(
					ProfileHolderA.wrapProfiles(pr.getUserProfileDataList()),
					pr.getGroupFullProfileDataList(), pr.getApplicationDataV2List());
		}
		case 285212702:
			AppLog.d("UPLOAD_PHONE_BOOK_R");
			return 0;
		case 285212706: {
			RegisterAccountResponse r8r = (RegisterAccountResponse) ev;
			AppLog.d("REGISTER_ACCOUNT_R, m_ownSBCode = "
					+ r8r.getSbCode());
			currentUser.setUserId(r8r.getSbCode());
			// The in-memory id is set before saving, so a failed save returns 7 but leaves the new
			// id in place.
			return (database.saveUserProfile((r8r.getSbCode()))) ? 0 : 7;
		}
		case 285212707:
			AppLog.d("RESOLVE_R1_NOTIFICATION");
			break;
		case 285212708:
			AppLog.d("RESOLVE_R1_NOTIFICATION_R");
			break;
		case 285212714: {
			UserProfile d = ((UploadProfileDataResponse) ev).getUserFullProfileData();
			database.updateProfileFull(d.getName(),
					d.getLastName(), d.getGender(), d.getDob(), d.getAbout(), d.getOwnPhoneKey());
			return 0;
		}
		case 285212719:
			AppLog.d("UPLOAD_PROFILE_PIC");
			return 0;
		case 285212725: {
			SendPingRequest r1 = (SendPingRequest) ev;
			AppLog.d("SEND_PING event. Sbcode: " + r1.getSbCode());
			Uri newUri = database.insertMessage(currentUser.getUserId(),
					r1.getSbCode(), r1.getUniqueId(), r1.getDate(), 0, true);
			if (newUri != null) {
				ev.setDatabaseId(Long.valueOf((String) newUri.getPathSegments().get(1)));
			}
			return 0;
		}
		case 285212726: {
			SendPingResponse r1 = (SendPingResponse) ev;
			// The target code comes from the originating request, so the response's getRequest
			// must be a SendPingRequest or the cast throws. The ping date is parsed with
			// Long.valueOf and throws when it is not numeric.
			String sbCode = ((SendPingRequest) r1.getRequest()).getSbCode();
			AppLog.d("SEND_PING_R event, eventInternalSbcode: " + sbCode
					+ ", user Online:" + r1.isOnline());
			database.recordPingResponse(sbCode, r1.getDatabaseId(),
					Long.valueOf(r1.getPingDate()), r1.isOnline());
			return 0;
		}
		case 285212732: {
			CreateGroupResponse cr = (CreateGroupResponse) ev;
			boolean err;
			// Any exception from createGroupChat is logged and reported as 7 instead of
			// propagating. The flag named err is true on success.
			try {
				err = createGroupChat(cr.getSBCode(), cr.getGroupName(),
						cr.getGroupDesc(), cr.getGroupMode(), cr.getGroupScope());
			} catch (Exception e1) {
				AppLog.error("Couldn't insert the groupSpot, msg: "
						+ e1.getMessage() + ", locMsg: "
						+ e1.getLocalizedMessage() + ", 3");
				err = false;
			}
			return err ? 0 : 7;
		}
		case 285212739: {
			AppLog.d("JOIN_GS");
			JoinGsRequest jj = (JoinGsRequest) ev;
			// Uses the same queue as contact requests, with the flag set to true.
			jj.setDatabaseId(database.queueSendContact(jj.getGSSBCode(), true));
			return 0;
		}
		case 285212740: {
			JoinGsResponse jr = (JoinGsResponse) ev;
			return handleJoinGroupResponse(jr.getGsSbCode(), jr.getGsCreatorSbCode(),
					jr.getGsName(), jr.getGsDesc(), jr.getGsType(), jr.getGsAdmin(),
					jr.getGsScope(), jr.getGsRating(), jr.getGsAccess(),
					jr.getGsProfilePicMd5Xl(), jr.getMessagesSinceData()) ? 0 : 7;
		}
		case 285212741: {
			AppLog.d("LEAVE_GS");
			LeaveGsRequest lr = (LeaveGsRequest) ev;
			database.applyEventState(lr, lr.getGssbCode());
			return 0;
		}
		case 285212742: {
			LeaveGroupSpaceResponse gr = (LeaveGroupSpaceResponse) ev;
			String sbCode = gr.getGroupSpaceCode();
			AppLog.d("LEAVE_GS_R, removing group/Spot throw sbcode: " + sbCode);
			// The pending leave events (285212741) and the notifications for this code are cleared
			// even when the delete fails. Only the delete result decides the return code.
			boolean result = database.deleteGroupSpot(sbCode);
			database.clearPendingEvent(285212741, sbCode);
			database.deleteNotificationsFrom(sbCode);
			return result ? 0 : 7;
		}
		case 285212755:
			break;
		case 285212762: {
			UploadAttachmentResponse uar = (UploadAttachmentResponse) ev;
			// The upload state changes only for an md5 that HashUtils.isValid accepts.
			if (HashUtils.isValid(uar.getMd5())) {
				getAttachmentStore().setUploadState(uar.getMd5(), 1);
			}
			break;
		}
		case 285212766: {
			UserSettingsResponse usrUR = (UserSettingsResponse) ev;
			try {
				String _miscSettings = usrUR.getMiscSettings();
				ArrayList<GeneralSetting> _generalSettings = usrUR.getGeneralSettings();
				Map<String, String> sbCodeSettings = usrUR.getSbCodeSettings();
				// A missing or non-numeric value, including null, leaves -1 and the other settings
				// are still saved. Any other exception skips both the save and markSettingsSynced,
				// yet the case still returns 0.
				int listContacts = -1;
				try {
					listContacts = Integer.valueOf(usrUR.getListContactsSetting());
				} catch (NumberFormatException nfe) {
					nfe.printStackTrace();
				}
				database.saveAllSettings(_miscSettings,
						_generalSettings, sbCodeSettings,
						null, -1, listContacts, null, null);
				database.markSettingsSynced(0);
			} catch (Exception e) {
				AppLog.d("GET_USER_SETTINGS_R exception msg: "
						+ e.getMessage());
			}
			return 0;
		}
		case 285212768:
			database.markSettingsUploaded(0);
			return 0;
		case 285212771: {
			CommentMessage cm = (CommentMessage) ev;
			// A rowId in the user info takes precedence; otherwise database.getEventTime(cm)
			// becomes the id.
			ev.setDatabaseId(cm.getUserInfoValue("rowId") != null ? (Long) cm.getUserInfoValue("rowId") : database.getEventTime(cm));
			break;
		}
		case 285212772: {
			CommentMessageResponse cmr = (CommentMessageResponse) ev;
			database.markCommentSent(cmr.getUniqueId(), cmr.getCommentDate());
			break;
		}
		case 285212786:
			// This type always reports 7.
			return 7;
		case 285212793: {
			AppLog.d("WATCH_MESSAGE");
			WatchMessageRequest w1 = (WatchMessageRequest) ev;
			String messageKey = w1.getSbMessageId();
			int watchStatus = database.getWatchState(messageKey);
			// States -1 and 2 add a watch, 3 confirms one, and any other state leaves it
			// unchanged.
			switch (watchStatus) {
			case -1:
			case 2:
				database.addWatch(messageKey);
				break;
			case 3:
				database.confirmWatch(messageKey);
				break;
			default:
				break;
			}
			break;
		}
		case 285212794: {
			AppLog.d("WATCH_MESSAGE_R");
			WatchMessageResponse w1r = (WatchMessageResponse) ev;
			String messageKey = w1r.getSbMessageId();
			database.confirmWatch(messageKey);
			break;
		}
		case 285212795: {
			AppLog.d("UNWATCH_MESSAGE");
			UnwatchMessageRequest uwmr = (UnwatchMessageRequest) ev;
			String messageKey = uwmr.getSBMessageId();
			int watchStatus = database.getWatchState(messageKey);
			// Only states 0, 1 and -1 remove the watch; any other state is left alone.
			switch (watchStatus) {
			case 0:
			case 1:
			case -1:
				database.removeWatch(messageKey);
				break;
			default:
				break;
			}
			break;
		}
		case 285212796: {
			AppLog.d("UNWATCH_MESSAGE_R");
			UnwatchMessageResponse uwmr = (UnwatchMessageResponse) ev;
			String messageKey = uwmr.getMessageId();
			database.confirmUnwatch(messageKey);
			break;
		}
		case 285212798: {
			GetSbMessageResponse smr = (GetSbMessageResponse) ev;
			database.deletePendingComments(smr.getSBMessage().getSbCode());
			break;
		}
		case 285212804: {
			AppLog.d("GET_NEWS_FEED_R");
			GetNewsFeedResponse gnfr = (GetNewsFeedResponse) ev;
			try {
				// Each entry is parsed on its own, so one bad entry is skipped while the rest are
				// processed. Malformed outer JSON skips them all. notifyChange still runs in both
				// cases.
				JSONObject itemsData = new JSONObject(
						gnfr.getNewsFeedItems());
				Iterator<String> keys = itemsData.keys();
				while (keys.hasNext()) {
					String key = keys.next();
					try {
						processNewsfeedItem(MessageCodec.parseMessage(itemsData.getString(key)),
								itemsData.getString(key));
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			} catch (Exception e) {
				AppLog.d("Exception: " + e.getLocalizedMessage());
				e.printStackTrace();
			}
			contentResolver.notifyChange(RenleNixContract.NewsfeedItems.contentUri,
					null);
			break;
		}
		case 285212812: {
			AppLog.d("UPDATE_GS_PROFILE_PIC_R");
			UpdateGsProfilePicResponse ugppr = (UpdateGsProfilePicResponse) ev;
			notifier.forwardEvent(new InvalidateCachedPictureMessage(ugppr
					.getSBCode()));
			return 0;
		}
		case 285212814: {
			AppLog.d("UPDATE_GS_PROFILE_R");
			UpdateGsProfileResponse ugpr = (UpdateGsProfileResponse) ev;
			ugpr.getSpotProfile();
			return 0;
		}
		case 285212816: {
			AppLog.d("FOLLOW_APP_R");
			FollowAppResponse far = (FollowAppResponse) ev;
			String appSbCode = far.getAppData().getSbCode();
			if (database.isUserBlocked(appSbCode)) {
				AppLog.d("already following app " + appSbCode);
				break;
			}
			database.followApp(far.getAppData());
			break;
		}
		case 285212818: {
			AppLog.d("UNFOLLOW_APP_R");
			UnfollowAppResponse far = (UnfollowAppResponse) ev;
			database.unfollowApp(far.getAppSbCode());
			break;
		}
		case 285212823: {
			ReportContentRequest r = (ReportContentRequest) ev;
			database.insertMessageReport(r.getReportId(), r.getMessageId(), r.getIncidenceType(), r.getIncidenceDesc(), r.getReportedSBCode(), r.getContextSBCode());
			break;
		}
		case 285212824: {
			ReportContentResponse r = (ReportContentResponse) ev;
			database.deleteReport(r.getReportId());
			break;
		}
		case 285212825: {
			AddToCloudRequest atc = (AddToCloudRequest) ev;
			// a missing type means none; type 100 falls back to type 3
			int itemType = 3;
			if (atc.getUserInfoValue("itemType") != null) {
				int requestedType = (Integer) atc.getUserInfoValue("itemType");
				if (requestedType != 100) {
					itemType = requestedType;
				}
			} else {
				itemType = -1;
			}
			if (itemType != -1) {
				database.deleteItemsByType(currentUser.getUserId(),
						itemType, true);
			}
			// Type 0 is cleared on every request, in addition to the chosen type. Requested 5
			// clears 5 and 0, requested 100 clears 3 and 0, and a missing type clears only 0.
			database.deleteItemsByType(currentUser.getUserId(), 0, true);
			break;
		}
		case 285212830: {
			GetCloudResponse cr = (GetCloudResponse) ev;
			String sbcode = cr.getSbCode();
			List itemsData = null;
			try {
				itemsData = CloudItemFactory.fromRawItems(cr.getCloudItems());
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Null means parsing threw, so nothing is stored.
			if (itemsData == null) {
				return 7;
			}
			int itemsType = cr.getAttachmentType();
			long lastUpdate = cr.getLastUpdate();
			// the first item's timestamp takes precedence over the response's
			if (itemsData.size() > 0) {
				CloudItem newItem = (CloudItem) itemsData.get(0);
				lastUpdate = newItem.getTimestamp();
			}
			long lastUpdatedInDB = database.getCloudInfoLong(sbcode, itemsType);
			// -1 is treated as a failed lookup, not as a timestamp.
			if (lastUpdatedInDB == -1L) {
				AppLog.error("could not get last update time for sbCode "
						+ sbcode + " and itemsType " + itemsType + ", 3");
				return 7;
			}
			AppLog.d("GET_CLOUD_INFO_R, sbCode: " + sbcode + ", itemsType: "
					+ itemsType + ", lastUpdate: " + lastUpdate
					+ ", lastUpdatedInDB: " + lastUpdatedInDB);
			AppLog.d("GET_CLOUD_INFO_R, sbCode: itemsData: " + itemsData);
			boolean result;
			try {
				// The data is stored only when strictly newer. With 1000 against 1000 in the
				// database, setCloudInfo is never called and the case returns 7. A JSONException
				// is rethrown unchecked and leaves handleEvent.
				result = (lastUpdate > lastUpdatedInDB)
						&& (database.setCloudInfo(sbcode, itemsType,
								(new JSONObject(cr.getCloudItems())).toString(),
								lastUpdate));
			} catch (JSONException e) {
				throw new RuntimeException(e);
			}
			return result ? 0 : 7;
		}
		case 285212832: {
			SearchTaggedResponse srr = (SearchTaggedResponse) ev;
			// Only the discover section is cached. The whole response is serialized and stamped
			// with the current time, and a write failure is swallowed.
			if (srr.getTag().equalsIgnoreCase(FileSharingUtils.DISCOVER_SECTION.value)) {
				try {
					JsonBuffer jb = new JsonBuffer();
					srr.write(jb);
					database.replaceDiscoverEntry((jb.toString()),
							System.currentTimeMillis());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			break;
		}
		case 285212839: {
			UploadEmailBook im = (UploadEmailBook) ev;
			database.applyEventState(im, im.getEmailBookId());
			return 0;
		}
		case 285212840: {
			UploadEmailBookResponse uebr = (UploadEmailBookResponse) ev;
			// The pending upload event (285212839) is cleared before onEmailBookUploaded runs.
			database.clearPendingEvent(285212839, uebr.getEmailBookId());
			onEmailBookUploaded(uebr.getEmailBookId());
			return 0;
		}
		case 285212842: {
			AppLog.d("CHANGE_EMAIL_R");
			ChangeEmailResponse cer = (ChangeEmailResponse) ev;
			// Only an address that differs, ignoring case, from the current credentials is stored,
			// and only then is sync disabled.
			if (!cer.getRequestedEmail().equalsIgnoreCase(getCredentials().currentEmail)) {
				database.updateEmail(cer.getRequestedEmail());
				setSyncEnabled(false);
			}
			break;
		}
		case 285212844:
			AppLog.d("UPDATE_PASSWORD_R");
			savePasswordHash(((UpdatePasswordResponse) ev).getUserPasswdMD5());
			break;
		case 285212845: {
			NotifyChatActivityRequest uebr4 = (NotifyChatActivityRequest) ev;
			AppLog.d("NOTIFY_CHAT_ACTIVITY at " + uebr4.getTimestamp());
			// Only activity type "R", in either case, is recorded; other types are only logged.
			if (uebr4.getActivityType().equalsIgnoreCase("R")) {
				database.applyEventState(uebr4, uebr4.getNotificationId());
			}
			break;
		}
		case 285212846: {
			AppLog.d("NOTIFY_CHAT_ACTIVITY_R");
			NotifyChatActivityResponse r6D = (NotifyChatActivityResponse) ev;
			database.clearPendingEvent(285212845, r6D.getNotificationId());
			break;
		}
		case 285212872: {
			// The group code is taken from the originating request, so that cast must hold. The
			// cached picture is invalidated after the group is marked.
			String gsSbCode = ((PromoteGroupToPublicRequest) ((PromoteGroupToPublicResponse) ev).getRequest()).getGsSbCode();
			database.markGroupPromoted(gsSbCode);
			notifier.forwardEvent(new InvalidateCachedPictureMessage(gsSbCode));
			break;
		}
		case 285212887: {
			AppLog.d("MARK_MESSAGE_AS");
			BaseEvent impl = (MarkMessageAsRequest) ev;
			database.applyEventState(impl, impl.getEventId());
			break;
		}
		case 285212896: {
			AppLog.d("GET_COMPANY_SETTINGS_R");
			GetCompanySettingsResponse r = (GetCompanySettingsResponse) ev;
			database.insertStruct(r.getCompanySettings());
			break;
		}
		case 352321539: {
			AppLog.d("NOTIFY_RETRY_MESSAGE");
			RetryMessage rm = (RetryMessage) ev;
			database.markMessagePending(rm.getMessage(), rm.getUniqueId());
			break;
		}
		case 385875968:
			return saveMessage((UnicastMessageData) ev, null, null, null);
		case 385875969: {
			ProfilePicChangeNotification im = (ProfilePicChangeNotification) ev;
			AppLog.d("NOTIFY_PROFILE_PIC_CHANGE_NOTIFICATION event. Sbcode: " + im.getSBCode());
			// The picture cache is invalidated only when applyIfAccepted returns true; the case
			// returns 0 either way.
			if (database.applyIfAccepted(im.getSBCode(), im.getPicMd5())) {
				notifier.forwardEvent(new InvalidateCachedPictureMessage(im
						.getSBCode()));
			}
			return 0;
		}
		case 385875972:
			AppLog.d("NOTIFY_CONTACT_REQUEST_NOTIFICATION");
			return storeIncomingSpot((ContactRequestNotification) ev, "");
		case 385875973: {
			ContactUnrequestNotification nn = (ContactUnrequestNotification) ev;
			String sbCode = nn.getSbCode();
			// both lookups always run
			boolean deleted = database.deleteNotificationsFrom(sbCode);
			boolean pending = database.isContactRequestPending(sbCode);
			// Succeeds if notifications were deleted or a request is still pending; 7 only when
			// neither holds.
			if (deleted || pending) {
				return 0;
			}
			return 7;
		}
		case 385875975: {
			ClientStartedSessionNotification n1 = (ClientStartedSessionNotification) ev;
			return database.markChatMessagesSent(n1.getFromSbCode()) ? 0 : 7;
		}
		case 385875977:
			return saveGroupMessage((GroupMessageData) ev, null, null, null, null);
		case 385875979: {
			UserToUserPing notification = (UserToUserPing) ev;
			AppLog.d("NOTIFY_USER_TO_USER_PING event. Sbcode: "
					+ notification.getFromSBCode());
			String sbCode = notification.getFromSBCode();
			// unseen unless this chat is the one currently open
			boolean unSeen = (!activeChat.equals(sbCode));
			Uri newUri = database.insertMessage(sbCode, sbCode,
					notification.getUniqueId(), Long.valueOf(notification.getPingDate()),
					unSeen ? 1 : 0, false);
			// The row is inserted before the sender is checked. An unknown sender keeps that row,
			// triggers a getUserChats fetch, and returns 7 without a ping notification.
			if (newUri == null) {
				return 7;
			}
			if (!database.isSbCodeKnown(sbCode)) {
				LegacyApiBridge.getInstance().getUserChats(sbCode);
				return 7;
			}
			notifier.notifyPing(sbCode, null);
			return 0;
		}
		case 385875982: {
			GroupSpotInvitation invitation = (GroupSpotInvitation) ev;
			AppLog.d("NOTIFY_GROUP_SPOT_INVITATION event. Sbcode: "
					+ invitation.getSbCode());
			return insertGroupSpot(
					invitation.getAccess(), invitation.getSbCode(),
					invitation.getCreatorSbCode(), invitation.getName(),
					invitation.getDescription(), invitation.getType(),
					invitation.getMode(), invitation.getScope(),
					invitation.getProfilePicMd5(), invitation.getNotifications());
		}
		case 385875983: {
			AppLog.d("NOTIFY_NEW_CONTACT");
			NewContact nc = (NewContact) ev;
			try {
				// Exceptions from addNewContact are swallowed and the case still reports 0.
				addNewContact(nc.getContactData());
			} catch (Exception e) {
				e.printStackTrace();
			}
			return 0;
		}
		case 385875984:
			AppLog.d("NOTIFY_NEWS_FEED_NOTIFICATION (nothing to do!)");
			return 0;
		case 385875985: {
			NewsFeedNotification2 v2 = (NewsFeedNotification2) ev;
			AppLog.d("NOTIFY_NEWS_FEED_NOTIFICATION_V2 with key: " + v2.getKey() + ", sbcode: " + v2.getSbCode()
					+ "(nothing to do!)");
			return 0;
		}
		case 385875987: {
			AppLog.d("NOTIFY_VALIDATED_EMAIL_NOTIFICACION");
			EmailValidatedNotification vn = (EmailValidatedNotification) ev;
			// A null address is ignored. The address is marked validated only when it matches the
			// current email, ignoring case.
			if ((vn.getValidatedEmail() != null) && (vn.getValidatedEmail().equalsIgnoreCase(getCredentials().currentEmail))) {
				database.setEmailValidated(true);
			}
			break;
		}
		case 385875988: {
			AppLog.d("NOTIFY_MESSAGE_READ_NOTIFICATION");
			MessageReadNotification mrn = (MessageReadNotification) ev;
			database.markMessageRead(mrn.getChatSbCode(), mrn.getMessageId());
			break;
		}
		case 385875989: {
			AppLog.d("NOTIFY_GAVE_ADMIN");
			GaveAdminNotification gan = (GaveAdminNotification) ev;
			database.recordAdminChange(gan.getGSProfile());
			break;
		}
		case 385875990: {
			AppLog.d("NOTIFY_REMOVED_ADMIN");
			RemovedAdminNotification ran = (RemovedAdminNotification) ev;
			database.recordAdminChange(ran.getGsProfile());
			break;
		}
		case 385875991: {
			AppLog.d("NOTIFY_DELETED_MESSAGE");
			DeletedMessageNotification pot = (DeletedMessageNotification) ev;
			// The chat code goes through MiscUtils.firstNonDefaultPart before the delete.
			String chatSbcode = MiscUtils.firstNonDefaultPart(pot.getChatSBCode());
			database.deleteChatMessage(chatSbcode, pot.getMessageId(), true);
			break;
		}
		default:
			// Unhandled types are logged and still report 0.
			AppLog.warn("Case not implemented yet for this event: "
					+ ev.getEventName());
			break;
		}
		return 0;
	}
}
