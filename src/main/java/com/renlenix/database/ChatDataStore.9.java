package com.renlenix.database;

import android.annotation.SuppressLint;
import android.app.NotificationManager;
import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;

import com.google.gson.Gson;
import com.renlenix.application.RenleNixApplication;
import com.renlenix.data.modelData.finalEntities.CommentPayload;
import com.renlenix.data.volley.ImageSizes;
import com.renlenix.desktop.comms.base.BaseEvent;
import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.EventWithRequest;
import com.renlenix.desktop.comms.base.IncomingEvent;
import com.renlenix.desktop.comms.base.QueuedEvent;
import com.renlenix.desktop.comms.buffers.JsonBuffer;
import com.renlenix.desktop.comms.generated.events.UploadProfilePicRequest;
import com.renlenix.desktop.comms.generated.events.ForwardMessage;
import com.renlenix.desktop.comms.generated.events.CommentMessage;
import com.renlenix.desktop.comms.generated.events.SendGroupMessageRequest;
import com.renlenix.desktop.comms.generated.events.SendMessagesToUserRequest;
import com.renlenix.desktop.comms.generated.events.SendPingRequest;
import com.renlenix.desktop.comms.generated.events.UnicastMessageData;
import com.renlenix.desktop.comms.generated.events.LeaveGsRequest;
import com.renlenix.desktop.comms.generated.events.NotifyChatActivityRequest;
import com.renlenix.desktop.comms.generated.events.UploadEmailBook;
import com.renlenix.desktop.comms.generated.events.UpdateGsProfilePicRequest;
import com.renlenix.desktop.comms.generated.events.ReportContentRequest;
import com.renlenix.desktop.comms.generated.structs.ActivityFlags;
import com.renlenix.desktop.comms.generated.structs.AttachmentRecord;
import com.renlenix.desktop.comms.generated.structs.LostMessageInfo;
import com.renlenix.desktop.comms.generated.structs.SyncRecord;
import com.renlenix.desktop.comms.generated.structs.UserProfile;
import com.renlenix.desktop.comms.v2API.compat.LegacyApiCompat;
import com.renlenix.desktop.comms.v2API.compat.LegacyApiBridge;
import com.renlenix.desktop.comms.v2API.compat.CommsApiBase;
import com.renlenix.desktop.utils.DisplayFormatUtils;
import com.renlenix.service.NotificationHandler;
import com.renlenix.service.ServiceCore;
import com.renlenix.utils.TaskProgressData;
import com.renlenix.utils.UserSettings;
import com.renlenix.utils.Logger2;
import com.renlenix.utils.HashUtils;
import com.renlenix.utils.DateUtils;
import app.attachments.AttachmentList;
import app.comms.messages.InvalidateCachedPictureMessage;
import app.comms.messages.RequestEventMessage;
import app.messages.SharedFile;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

@SuppressLint({ "NewApi" }) 
@SuppressWarnings("unchecked")
public class ChatDataStore implements MessageStore.StoreListener {
	private NotificationManager notificationManager = (NotificationManager) RenleNixApplication.getAppContext().getSystemService("notification");
	private ContentResolver contentResolver;
	private static int NO_VALUE = -1;
	private NotificationHandler notifier;
	private UserSettings chatBuffer;
	// volatile so a code written on one thread is seen by readers on others.
	private volatile String currentChatCode = "";
	private CurrentUser currentUser = new CurrentUser();
	private CommsApiBase apiCompat;
	private final Map<String, Boolean> chatFlags = new HashMap<String, Boolean>();
	private MessageStore database;
	private ServiceCore syncListener;
	private final int batchSize;

	public class ChatSummary {
		public Integer startIndex;
		public Integer endIndex;
		public long timestamp;
		public String label;

		@Override
		@ih.l_2
		public String toString() {
			// Only the timestamp is printed; this is what the debug logs of the summary map show.
			return "" + timestamp;
		}
	}
	
	// Any store exception is logged and returned as false, so false also covers an unreadable
	// store.
	public boolean chatExists(String sbcode) {
		try {
			return database.updatePhoneBookDigest(sbcode);
		} catch (Exception e) {
			Logger2.error("Unexpected Exception: Failure accessing data base, msg: " + e.getLocalizedMessage() + ", 304");
			return false;
		}
	}
	
	// The event must be a UnicastMessageData and its message date must parse as a long. Returns 3
	// when the store gives no Uri and 0 on success.
	public int insertMessage(BaseEvent event, String filesString, String extrasString, String labelsString) {
		UnicastMessageData washedEvent = (UnicastMessageData)event;
		
		Uri lastMsgUri = database.insertMessage(currentUser.getSbCode(), washedEvent.getAttachments(), washedEvent.getAttachmentsData(), washedEvent.getCompanyVisualId(), washedEvent.getMessageId(), washedEvent.getUniqueId(),  Long.parseLong(washedEvent.getMessageDate()), 1, null, washedEvent.getMessageText(), joinSbCodes(washedEvent.getToSbCode()), true, true, washedEvent.getAttachmentsData(), true, null, filesString);
		
		if (lastMsgUri == null) {
			return 3;
		} else { // it's ok. update with the new message id.	            					            	
			event.setDatabaseId(Long.valueOf(lastMsgUri.getPathSegments().get(1)));
			return 0;
		}
	}
	
	// The conversation data is deleted before the code is parsed, so a non-numeric sbcode still
	// loses its data and then returns false. True only when markNewsfeedNotifiedUntil reports more
	// than zero rows.
	public boolean removeConversation(String sbcode) {
		if (sbcode != null) {
			try {
				this.getDatabase().deleteConversationData(sbcode);
				return this.getDatabase().markNewsfeedNotifiedUntil(Long.parseLong(sbcode)) > 0;
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}
		
		return false;
	}

	public void markPingFailed(String chatSBCode, long rowId) {
		Logger2.debug("SetPingToFailed, chatSBCode: " + chatSBCode + ", rowId: " + rowId);
		database.markMessageFailed(chatSBCode, rowId);
	}

	// A null profile is ignored. user_type falls back to "" when absent.
	public void updateUserState(UserProfile userProfile) {
		if (userProfile != null) {
			String userType = "";
			if (userProfile.getInfo().containsKey("user_type"))
				userType = (String)userProfile.getInfo().get("user_type");

			getDatabase().saveContact(userProfile.getSbCode(), 
					userProfile.getName(), 
					userProfile.getLastName(), 
					userProfile.getGender(), 
					userProfile.getProfilePicMd5(), 
					userProfile.getRating(), 
					2, 
					userProfile.getOwnPhoneKey(),
					userProfile.getAbout(), 
					true, 
					userProfile.getCompanyName(), 
					userProfile.getCompanyId(), 
					null, 
					userProfile.getEmailMd5(), 
					null,
					"",
					"",
					userType);

			getDatabase().updateProfile(userProfile.getName(), userProfile.getLastName(), userProfile.getGender(), userProfile.getDob(), userProfile.getAbout(), userProfile.getSbCode(), userProfile.getOwnPhoneKey());

			// Only a non-empty key is written through updateOwnPhoneKey.
			if (!DisplayFormatUtils.isNullOrEmpty(userProfile.getOwnPhoneKey()))
				getDatabase().updateOwnPhoneKey(userProfile.getOwnPhoneKey());						
		}
	}


	public void onTaskProgress(TaskProgressData taskProgressData) {
		Logger2.debug("task progress type: " + taskProgressData.type.toString() + " , state: " + taskProgressData.state.toString());

		switch (taskProgressData.type) {
		case ProfilePicUpload: {

			switch (taskProgressData.state) {

			case FinishedOk: {
				UploadProfilePicRequest request = (UploadProfilePicRequest) taskProgressData.getEvent();
				database.saveProfilePic(request.getProfilePicMd5(), request.getProfilePic());
				break;
			}
			default:
				break;
			}

		}
		break;

		case GSProfilePicUpload: {

			switch (taskProgressData.state) {

			case FinishedOk: {
				UpdateGsProfilePicRequest request = (UpdateGsProfilePicRequest) taskProgressData.getEvent();
				String picMd5 = request.getProfilePicMd5();

				String sbcode = request.getSbCode();

				// The new picture md5 is recorded only for group spots already in the store.
				if (database.hasGroupSpot(sbcode))
					database.updateProfilePicMd5(sbcode, picMd5);
				break;
			}
			default:
				break;
			}

		}
		break;

		case UserToGS: 
		case UserToUserEvent:

			switch (taskProgressData.state) {

			case FinishedOk: {
				String messageId = taskProgressData.uniqueId;
				Logger2.debug("FinishedOk messageUniqueId: " + messageId);
				
				boolean resetResult = database.resetAttachStatusByUniqueId(messageId);

				if (!resetResult)						
					Logger2.error("Could not update the attachment!, 3");
				
				break;
			}
			case FileSent: {
				database.updateAttachmentSendStatus(taskProgressData.uniqueId, 1);
				break;
			}
			
			// A failed file send leaves the row untouched; any other unlisted state is logged.
			case FileSendFailed: {
				break;
			}
			default: {
				Logger2.error("Unhandled state! state " + taskProgressData.state.toString() + ", 3");
				break;
			}

			}
			break;

		default:

			Logger2.error("Progress Type not supported yet! type: " + taskProgressData.type.toString() + ", 3");
			
			break;
		}				
	}

	// Both cache invalidations are skipped when no notifier is set.
	@Override
	public void onSessionChanged(String newSession) {
		if (notifier != null) {
			notifier.forwardEvent(new InvalidateCachedPictureMessage(newSession));
			ImageSizes.getInstance().invalidate(newSession);
		}
	}
	
	// When the current user's code is still empty, the profile is read from the store first. The
	// creator is then the only initial member.
	public boolean createGroupChat(String gsSbCode, String name, String subject, String gsPicMd5, String md5) {
		if (currentUser.getSbCode().length() == 0)
				database.getProfileJson(true);
		
		
		List<String> groupMembers = new ArrayList<String>();
		groupMembers.add(currentUser.getSbCode());
		
		boolean result = database.saveGroup(gsSbCode, 
				currentUser.getSbCode(), 
				name, 
				subject, 
				"G", 
				"", 
				gsPicMd5,
				md5, null, groupMembers, "0", true);

		// The conversation row is written whatever saveGroup returned; the result reflects
		// saveGroup alone.
		database.insertOrUpdateConversation(gsSbCode, -1L, -666L, null, "G", 0, -2, "");

		return result;
	}
	
	// toggle true disables push for the code and false enables it. A fallback UserSettings is
	// built per call and not kept.
	public void updateChatState(String sbCode, boolean toggle) {
		UserSettings chatBuffer = this.chatBuffer != null ? this.chatBuffer : new UserSettings(database);
		if (!toggle) 
			chatBuffer.enablePushSetting(sbCode);
		else
			chatBuffer.disablePushSetting(sbCode);
		
		if (database != null)
			database.setMutedSbcodes(chatBuffer.getMutedSbcodes());
	}
		
	// Falls back to the current time rather than zero when the store read fails.
	public long getLastSessionDate() {
		try {
			return database.getLastMsgDate();
		} catch (Exception e) {									
			e.printStackTrace();
		}
		
		return System.currentTimeMillis();
	}
	
	public int saveMessage(UnicastMessageData event, List<SharedFile> attachmentData, Map<String, String> extras, List<String> labels) {
		int saveResult;
		String filesString = "";
		String extrasString = "";
		String labelsString = "";
		
		if (attachmentData != null && !attachmentData.isEmpty()) {
			CommentPayload extendedPayload = AttachmentList.toModelFromCache(attachmentData);
			filesString = new Gson().toJson(extendedPayload);
		}
		
		if (extras != null && !extras.isEmpty())
			extrasString = new Gson().toJson(extras);
		
		if (labels != null && !labels.isEmpty())
			labelsString = new Gson().toJson(labels);

		boolean whatsNew = true;
		// Defaults to true; when the property is present it must be a Boolean.
		if (event.getProperty("updateConversationDate") != null)
			whatsNew = (Boolean)event.getProperty("updateConversationDate");
		Logger2.debug("[#3452] updateConversationDate: " + whatsNew + " for message " + event.getMessageId());

		// Own messages, with the sender compared case-insensitively, are inserted only once per
		// unique id, and a duplicate returns 0 just like a successful insert.
		if (event.getFromSbCode().equalsIgnoreCase(currentUser.getSbCode())) {	
			if (!database.hasMessage(event.getUniqueId())) 
				return insertMessage(event, filesString, extrasString, labelsString);
			else
				return 0;
		} else {
			// notify the message if it's from other
			saveResult = notifyUnicastMessage(event, whatsNew, filesString, extrasString, labelsString);
			
			if (saveResult == 0)
				if (syncListener != null)				
					syncListener.setUserName(event.getMessageId());
		}

		return saveResult;
	}
	
	public void clearSessionDate(long epochDate) {
		try {
			database.setRecvTimestamp(epochDate);	
		} catch (Exception e) {
			e.printStackTrace();
		}	
	}
	
	public boolean isStoreReady() {
		try {
			return database.isOpen();
		} catch (Exception e) {
			Logger2.error("Unexpected Exception: Failure accessing data base, msg: " + e.getLocalizedMessage() + ", 304");
			return false;
		}
	}
	
	public boolean cancelNotification(String conversationSbCode) {
		try {
			// Stored notifications are deleted first; if that throws, the system notification is
			// not cancelled either.
			database.deleteNotificationsFrom(conversationSbCode);
			notificationManager.cancel(651651651);
		} catch (Exception e) {
			Logger2.error("Unexpected Exception: Failure accessing data base, msg: " + e.getLocalizedMessage() + ", 304");
		}
		
		return false;
	}
	
	// Messages are deleted only when deleteGroupSpot returns true.
	public void removeChat(String sbcode) {
		try {
			if (database.deleteGroupSpot(sbcode))
				database.deleteChatMessages(sbcode);
		} catch (Exception e) {}
	}

	public void processLostMessages(List<LostMessageInfo> lostMessages, List<IncomingEvent> receivedEvents, List<SyncRecord> syncRecords, long lastSessionDate, long currentSessionDate, int newsFeedNotificationNum, String activityFlagsData, UserProfile userProfile, NotificationHandler handler, boolean includeAllEvents, ServiceCore service) {
		new ArrayList<>();
		ActivityFlags activityFlags = null;
		if (activityFlagsData != null) {
			try {
				// A parse failure leaves the flags null, so the all-pending default below applies.
				activityFlags = new ActivityFlags(new JsonBuffer(activityFlagsData));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// without stored flags every kind of activity is considered pending
		if (activityFlags == null) {
			activityFlags = new ActivityFlags();
			activityFlags.setChatActivity(true);
			activityFlags.setGroupActivity(true);
			activityFlags.setNewsFeedActivity(true);
			activityFlags.setOtherActivity(true);
		}

		// Each flag sets its own activity state. States 0 and 10 are set whenever any flag is on,
		// including the other-activity flag.
		if (activityFlags.hasChatActivity())
			updateActivityState(currentUser.getSbCode(), 1, true);
		if (activityFlags.hasGroupActivity())
			updateActivityState(currentUser.getSbCode(), 3, true);
		if (activityFlags.hasNewsFeedActivity())
			updateActivityState(currentUser.getSbCode(), 2, true);

		boolean anyActivity = activityFlags.hasChatActivity() || activityFlags.hasGroupActivity() || activityFlags.hasNewsFeedActivity() || activityFlags.hasOtherActivity();
		if (anyActivity)
			updateActivityState(currentUser.getSbCode(), 0, true);
		if (anyActivity)
			updateActivityState(currentUser.getSbCode(), 10, true);

		Logger2.debug("newsFeedNotificationNum size: " + newsFeedNotificationNum + ", currDate: " + currentSessionDate);
		// A zero or negative count leaves the service count untouched.
		if (newsFeedNotificationNum > 0)
			service.setNewsFeedNotificationCount(newsFeedNotificationNum);

		Logger2.debug("LostMessagesList size: " + lostMessages.size() + ", currentSessionDate: " + currentSessionDate + ", lastSessionDate: " + lastSessionDate);
		// Either map may be null when the query is empty or fails. Chats handled in the loop below
		// are removed from it, so the second loop only covers chats that have stored messages but
		// no lost-message entry.
		TreeMap<String, ChatSummary> availableChats = getChatsWithAvailableMessages();
		TreeMap<String, Long> lastRecvDates = getChatsLastRecvMessagesDates();
		Logger2.debug("chatsWithAvailableMessagesMap: " + availableChats);
		Logger2.debug("chatsLastRecvMessagesDateMap: " + lastRecvDates);
		ArrayList<LostMessageInfo> sortedLostMessages = sortLostMessages(lostMessages);
		Logger2.debug("sortLostMessagesList sbcodes: " + sortedLostMessages);
		Logger2.debug("[#3452] pending activity list: " + sortedLostMessages);
		Logger2.debug("[#3452] chatsWithAvailableMessagesMap: " + availableChats);

		for (int index = 0; index < sortedLostMessages.size(); index++) {
			String conversationType = "S";
			String sbcode = sortedLostMessages.get(index).getSbCode();
			Long lastRecvDate = lastRecvDates.get(sbcode);
			long fromDate;
			boolean hasLastRecvDate;
			// The chat's own last received date wins; a missing or zero value falls back to the
			// session date and switches the read to backwards.
			if (lastRecvDate != null && lastRecvDate.longValue() != 0L) {
				fromDate = lastRecvDate;
				hasLastRecvDate = true;
			} else {
				fromDate = lastSessionDate;
				hasLastRecvDate = false;
			}

			if (fromDate == 0L) {
				Logger2.error("This should never ever happen!!!, chatLastRecvMsgDate == 0!, 3");
				hasLastRecvDate = false;
				fromDate = lastSessionDate;
			}

			if (availableChats != null && availableChats.get(sbcode) != null) {
				Logger2.debug("sbcode " + sbcode + " already in chatsWithAvailableMessagesMap");
				availableChats.remove(sbcode);
			}

			// Codes 1 and 6 both map to "C", 2 to "G", 3 keeps the "S" default, and anything else
			// is stored as "U".
			switch (getConversationType(sbcode)) {
			case 1:
				conversationType = "C";
				break;
			case 2:
				conversationType = "G";
				break;
			case 3:
				break;
			case 6:
				conversationType = "C";
				break;
			default:
				Logger2.warn("Unknown conversation type for " + sbcode);
				conversationType = "U";
				break;
			}

			Logger2.debug("Downloading messages from " + sbcode + " from date " + fromDate);
			Logger2.debug("[#3452] Downloading messages for " + sbcode + " from date " + fromDate);
			getDatabase().updateConversationSync(sbcode, 1, 1, -666L, null, -666, conversationType);

			// without a known last received message the history is read backwards
			if (!hasLastRecvDate) {
				String from = String.valueOf(System.currentTimeMillis());
				String to = String.valueOf(DateUtils.getHistoryStartDate());
				Logger2.debug("[#3452] Calling readMessages (3) for " + sbcode + ", direction: BACK, from: " + from + ", to: " + to);
				// With no last received date, up to 100 messages are read backwards from now to
				// the history start date.
				LegacyApiBridge.getApi().readMessages(sbcode, "BACK", from, to, 100);
			} else {
				Logger2.debug("[#3452] Calling readMessages (4) for " + sbcode + ", direction: FWD, from: " + String.valueOf(fromDate) + ", to: ");
				// A forward read starts one unit past the last stored date, so a last date of 1000
				// asks from "1001" with no upper bound and the newest stored message is not
				// fetched again.
				LegacyApiBridge.getApi().readMessages(sbcode, "FWD", String.valueOf(fromDate + 1L), "", 100);
			}
			// syncListener must already be set when this runs, since it is used here without a
			// null check.
			syncListener.getMessageDownloadTracker().add(sbcode);
		}

		if (availableChats != null) {
			for (Map.Entry<String, ChatSummary> entry : availableChats.entrySet()) {
				String sbcode = entry.getKey();
				ChatSummary chatSummary = entry.getValue();
				Long lastRecvDate = lastRecvDates.get(sbcode);
				long fromDate;
				boolean hasLastRecvDate;
				if (lastRecvDate != null && lastRecvDate.longValue() != 0L) {
					fromDate = lastRecvDate;
					hasLastRecvDate = true;
				} else {
					fromDate = lastSessionDate;
					hasLastRecvDate = false;
				}

				if (fromDate == 0L) {
					Logger2.error("This should never ever happen!!!, chatLastRecvMsgDate == 0!, 3");
					fromDate = lastSessionDate;
					hasLastRecvDate = false;
				}

				if (!chatSummary.label.equals("S") && !chatSummary.label.equals("G")) {
					chatSummary.label.equals("C");
				}

				Logger2.debug("[#3452] Downloading messages (2) from " + sbcode + " from date " + fromDate);
				if (!hasLastRecvDate) {
					String from = String.valueOf(System.currentTimeMillis());
					String to = String.valueOf(DateUtils.getHistoryStartDate());
					Logger2.debug("[#3452] Calling readMessages (5) for " + sbcode + ", direction: BACK, from: " + from + ", to: " + to);
					LegacyApiBridge.getApi().readMessages(sbcode, "BACK", from, to, 100);
				} else {
					Logger2.debug("[#3452] Calling readMessages (6) for " + sbcode + ", direction: FWD, from: " + String.valueOf(fromDate) + ", to: ");
					LegacyApiBridge.getApi().readMessages(sbcode, "FWD", String.valueOf(fromDate + 1L), "", 100);
				}
				syncListener.getMessageDownloadTracker().add(sbcode);
			}
		}

		// Only the V2 path uses syncRecords and the handler. The legacy path gets the raw events.
		if (LegacyApiBridge.isV2Enabled())
			processPendingEventsV2(LegacyApiCompat.convertEvents(receivedEvents), syncRecords, handler);
		else
			processPendingEvents(receivedEvents);

		// Queued requests are re-sent only after the received events have been processed.
		if (LegacyApiBridge.isV2Enabled()) {
			List<QueuedEvent> pendingEvents = getPendingEvents(includeAllEvents);
			Logger2.debug("Sending events due to a connection restart. Number of events: " + pendingEvents.size());
			for (int index = 0; index < pendingEvents.size(); index++) {
				QueuedEvent pendingEvent = pendingEvents.get(index);
				Logger2.debug("EventType: " + pendingEvent.getEventName());
				service.sendMessage(new RequestEventMessage(pendingEvent));
			}
		} else {
			resendPendingEvents();
		}

		updateUserState(userProfile);
		LegacyApiBridge.getSession().onLostMessagesProcessed();
	}

	public void deleteChat(String sbcode) {
		try {
			database.deleteNewsfeedItem(sbcode);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// Only type 285212725 is handled; it must be a SendPingRequest, and the row is marked by its
	// database id.
	public void onFailedEvent(BaseEvent baseEvent) {
		Logger2.debug("by event failedEvType: " + baseEvent.getEventName() + ", apiEvent: " + baseEvent);
		if (baseEvent.getEventType() == 285212725) {
			SendPingRequest sendPingRequest = (SendPingRequest) baseEvent;
			database.markMessageFailed(sendPingRequest.getSbCode(), baseEvent.getDatabaseId());
		}
	}

	// Each case casts the request to the class its type code belongs to, so a type code paired
	// with another class throws ClassCastException.
	public void onEventReceived(EventWithRequest eventWithRequest) {		
		BaseEvent baseEvent = eventWithRequest.getRequest();
		Logger2.debug("by event failedEvType: " + baseEvent.getEventName() + ", apiEvent: " + baseEvent);

		switch (baseEvent.getEventType()) {

		case 285212725:
			SendPingRequest sendPingRequest = (SendPingRequest) baseEvent;
			database.markMessageFailed(sendPingRequest.getSbCode(), baseEvent.getDatabaseId());
			break;
		case 285212697:
			// This case marks the failure by the message unique id, not by a chat code.
			SendMessagesToUserRequest messageStruct = (SendMessagesToUserRequest) baseEvent;				
			database.markMessageFailed(messageStruct.getMsgUniqueId(), baseEvent.getDatabaseId());		
			break;
		case 285212737:
			SendGroupMessageRequest sendGS = (SendGroupMessageRequest) baseEvent;
			database.markMessageFailed(sendGS.getSbCode(), baseEvent.getDatabaseId());
			break;
			
		case 285212775:
			ForwardMessage forwardMessage = (ForwardMessage) baseEvent;
			database.markMessageFailed(forwardMessage.getSbCode(), baseEvent.getDatabaseId());
			break;

		case 285212687:
			database.deleteNotification(baseEvent.getDatabaseId());
			break;
		case 285212739:
			database.deleteNotification(baseEvent.getDatabaseId());
			break;
		
		case 285212823:
				ReportContentRequest report = (ReportContentRequest) baseEvent;
				getDatabase().deleteReport(report.getReportId());
			break;
		case 285212771:
				CommentMessage comment = (CommentMessage) baseEvent;
				database.deletePendingComment(comment.getCommentUniqueId());
			break;
		case 285212845:
				NotifyChatActivityRequest activityRequest = (NotifyChatActivityRequest) baseEvent;
				getDatabase().removePendingRequest(baseEvent.getEventType(), activityRequest.getNotificationId());
			break;
		case 285212839:
				UploadEmailBook baseEventRequest = (UploadEmailBook) baseEvent;
				getDatabase().removePendingRequest(baseEvent.getEventType(), baseEventRequest.getEmailBookId());				
			break;
		case 285212741:
				LeaveGsRequest gsRequest = (LeaveGsRequest) baseEvent;				
				getDatabase().removePendingRequest(baseEvent.getEventType(), gsRequest.getGssbCode());				
			break;
		default:
			// Requests answered with -1 or -2 keep their pending entry; any other result removes
			// it by event id.
			if (eventWithRequest.getResultCode() != -2 && eventWithRequest.getResultCode() != -1)
				getDatabase().removePendingRequest(baseEvent.getEventType(), baseEvent.getEventId());
			break;
		}
	}
	// Missing keys default to null, 0 or false. The file name is read from the "id" key.
	public AttachmentRecord buildFileStruct(DataBuffer fileProp) {
		String md5 = fileProp.getString("md5",null);
		String data = fileProp.getString("data",null);
		int type = fileProp.getInt("type",0);
		int sent = fileProp.getInt("sent",0);
		String metadata = fileProp.getString("metadata",null);
		String mimetype = fileProp.getString("mimetype",null);
		int size = fileProp.getInt("size",0);
		String fileName = fileProp.getString("id",null);
		boolean ready = fileProp.getBoolean("ready",false);
		Object preview = fileProp.getObject("previewData",null);

		return new AttachmentRecord(md5, data, type, sent, metadata, mimetype, size, fileName, ready, preview);
	}	

	// Returns null, never an empty map, when the cursor is closed, has no rows, or the query
	// throws. A repeated code in column 1 overwrites the earlier summary.
	public TreeMap<String, ChatSummary> getChatsWithAvailableMessages() {				
		try {
			Cursor cursor = database.queryConversationsWithMessages();
			
			if (cursor.isClosed()) {						
				return null;
			}
			
			if (!cursor.moveToFirst()) {				
				cursor.close();
				return null;
			}
					
			TreeMap<String, ChatSummary> result = new TreeMap<String, ChatSummary>();
			
			do {							
				String sbcode = cursor.getString(1);								
				ChatSummary chatInfo = new ChatSummary();
				chatInfo.startIndex = cursor.getInt(7);
				chatInfo.endIndex = cursor.getInt(5);
				chatInfo.timestamp = cursor.getLong(3);
				chatInfo.label = cursor.getString(9);
				
				result.put(sbcode, chatInfo);			
			} while (cursor.moveToNext());
			
			cursor.close();

			return result;
		} catch (Exception e) {
			Logger2.error("Exception : " + e.getMessage() + " , lmsg: " + e.getLocalizedMessage() + ", 3");
			return null;
		}		
	}
	
	// Same null rules as getChatsWithAvailableMessages; only column 1 is read.
	public ArrayList<String> getChatIds() {
		try {
			Cursor cursor = database.queryConversationsWithMessages();
			
			if (cursor.isClosed()) {						
				return null;
			}
			
			if (!cursor.moveToFirst()) {				
				cursor.close();
				return null;
			}
			
			ArrayList<String> result = new ArrayList<String>(cursor.getCount());
			do {							
				result.add(cursor.getString(1));
			} while (cursor.moveToNext());

			cursor.close();

			return result;
		} catch (Exception e) {
			return null;
		}
	}

	// Returns null when the store read fails.
	public String getStoredSessionId() {
		try {
			return database.getActivationCode();
		} catch (Exception e) {									
			e.printStackTrace();
			return null;
		}
	}
	
	// Codes are deduplicated through a HashSet, so their order is not kept. An empty result is an
	// empty list, not null.
	public ArrayList<String> getDistinctChatIds() {

		final HashSet<String> set = new HashSet<String>();
		Cursor c = database.queryAllRecords();
		if (!c.isClosed() && c.getCount() != 0) {	    		    		
			c.moveToFirst();			
			do {				
				String sbcode = c.getString(0);

				if (!set.contains(sbcode))
					set.add(sbcode);				

			} while (c.moveToNext());	
		} 


		if (!c.isClosed())
			c.close();

		return new ArrayList<String>() {
			private static final long serialVersionUID = 1L;

			{ addAll(set); }			 
		};
	}

	// A null digest is sent as HashUtils.defaultHash(), so every cached user and group is
	// reported, and entries with null data are skipped. Users and groups go out in one call.
	public void syncCacheToSession() {
		
		Map<String, UserCacheData> mapContact = database.getUserCache();
		Map<String, GroupCacheData> mapGSSync = database.getGroupCache();

		Set<String> keySetUsers = mapContact.keySet();
		Set<String> keySetGS = mapGSSync.keySet();

		Map<String, String> mapContactSync = new HashMap<String, String>();
		Map<String, String> mapGSContactSync = new HashMap<String, String>();

		for (String userSbcode : keySetUsers) {
			UserCacheData userCacheData = mapContact.get(userSbcode);
			
			if (userCacheData != null) {
				if (userCacheData.getDigest() != null) {
					mapContactSync.put(userSbcode, userCacheData.getDigest());
				} else
					mapContactSync.put(userSbcode, HashUtils.defaultHash());
			}
		}

		for (String gsSbCode : keySetGS) {
			GroupCacheData groupCacheData = mapGSSync.get(gsSbCode);

			if (groupCacheData != null) {
				if (groupCacheData.getDigest() != null) {
					mapGSContactSync.put(gsSbCode, groupCacheData.getDigest());
				} else
					mapGSContactSync.put(gsSbCode, HashUtils.defaultHash());
			}
		}

		apiCompat.syncContacts(mapContactSync, mapGSContactSync);
	}

	// Returns null when the store read fails.
	public String getStoredUserName() {
		try {
			return database.getEmailBookDigest();
		} catch (Exception e) {
			Logger2.error("Unexpected Exception: Failure accessing data base, msg: " + e.getLocalizedMessage() + ", 304");
			return null;
		}
	}

}
