/*
 * Defines the numeric event codes and the event classes that report login, connection,
 * redirection, upload and download outcomes to the desktop state machine. Every nested class but
 * UploadAttachmentsListFailedEvent hands its code to the base constructor; that one sets it
 * through setEventType. Every class but ServiceRedirectDataEvent and ApiVersionSwitchEvent
 * overrides getEventName with the identifier of its own code constant. Most classes are value
 * holders filled once by their constructor. LoggedInEvent, UploadProgressEvent and the two
 * attachment-list events also write their fields into a DataBuffer and rebuild themselves from
 * one, so the keys in write and in the buffer constructor must match. LoggedInEvent additionally
 * maps a ChannelConfig and a user profile into its fields through LegacyApiCompat.
 */
package com.renlenix.desktop.statemachine;

import app.messages.ChannelConfig;
import app.messages.ApiConfig;
import app.messages.DatacenterRouting;

import com.renlenix.desktop.comms.base.BaseEvent;
import com.renlenix.desktop.comms.base.BasicEvent;
import com.renlenix.desktop.comms.base.ConfigurableEvent;
import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.FlaggedEvent;
import com.renlenix.desktop.comms.base.SerializableModel;
import com.renlenix.desktop.comms.generated.events.InternalFailedEvent;
import com.renlenix.desktop.comms.generated.structs.AttachmentRecord;
import com.renlenix.desktop.comms.generated.structs.CommentRecord;
import com.renlenix.desktop.comms.generated.structs.CredentialUrl;
import com.renlenix.desktop.comms.generated.structs.Notification2;
import com.renlenix.desktop.comms.generated.structs.DeleteMessage2Event;
import com.renlenix.desktop.comms.generated.structs.UserProfile;
import com.renlenix.desktop.comms.protocol.HostEndpoint;
import com.renlenix.desktop.comms.v2API.compat.LegacyApiCompat;
import com.renlenix.desktop.comms.v2API.compat.UserProfileHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class StateMachineEvents {
	/**
	 * Codes passed to the event base classes to tag each event. They must stay distinct from one
	 * another. The string each class returns from getEventName equals the identifier of its
	 * constant, so renaming a constant means changing that string too.
	 */
	public static final int CHANNEL_LIMIT_REACHED = 0x10001C;
	public static final int REMOTE_WIPE = 0x10001D;
	public static final int INVALID_CHANNEL_TYPE = 0x10001E;
	public static final int FATAL_LOGIN_ERROR = 0x10001F;
	public static final int SERVICE_REDIRECT_DATA = 0x100020;
	public static final int API_VERSION_SWITCH = 0x100021;
	public static final int MORON_REDIRECTION = 0x100022;
	public static final int CHANNEL_BLOCKED_FOR_LACK_OF_USE = 0x100023;
	public static final int PHONE_VALIDATION_MANDATORY = 0x100024;
	public static final int TWO_FACTOR_AUTH_CODE_SENT = 0x100025;
	public static final int INVALID_TWO_FACTOR_AUTH_CODE = 0x100026;
	public static final int UPLOAD_ATTACHMENTS_LIST_F = 0x100027;

	/**
	 * The earlier block of codes runs upward from here. The block above continues the same
	 * numbering, so a new code should take a value not yet used by either block.
	 */
	public static final int CONNECT = 0x100001;
	public static final int CONNECTED = 0x100002;
	public static final int DISCONNECTED = 0x100003;
	public static final int LOG_OUT = 0x100004;
	public static final int LOGGED_IN = 0x100005;
	public static final int WRONG_USERNAME_PASSWORD = 0x100006;
	public static final int UPLOAD_PROGRESS = 0x100007;
	public static final int INVALID_ACTIVATION_CODE = 0x100008;
	public static final int COMPANY_DISABLED = 0x100009;
	public static final int DOMAIN_DISABLED = 0x10000A;
	public static final int REGISTRATION_REQUIRED = 0x10000B;
	public static final int UPLOAD_ATTACHMENTS_LIST = 0x10000C;
	public static final int OLD_VERSION = 0x10000D;
	public static final int SOCKS_PROXY_AUTH_FAILED = 0x10000E;
	public static final int SERVICE_UNDER_MAINTENANCE = 0x10000F;
	public static final int USER_BLOCKED = 0x100010;
	public static final int DESKTOP_VERSION_DISABLED = 0x100011;
	public static final int LICENSE_DISABLED = 0x100012;
	public static final int SERVICE_REDIRECTED = 0x100013;
	public static final int DOWNLOAD_PROGRESS = 0x100014;
	public static final int GENERIC_UNKNOWN_ERROR_TRY_AGAIN = 0x100015;
	/**
	 * No event class in this file is built with this code.
	 */
	public static final int UNASSIGNED_EVENT = 0x100017;
	public static final int UPLOAD_ATTACHMENTS_LIST_R = 0x100018;
	public static final int DEVICE_BANNED = 0x100019;
	
	/**
	 * The encryption-key start and finish events are built with these two codes and carry nothing
	 * else.
	 */
	public static final int STARTED_ENCRYPTION_KEY_CALCULATION = 0x10001A;
	public static final int FINISHED_ENCRYPTION_KEY_CALCULATION = 0x10001B;

	/**
	 * Request to start a login, tagged CONNECT. Every field is set once by the constructor and is
	 * only exposed through getters, so a different value needs a new event.
	 */
	public static class ConnectEvent extends BaseEvent {
		private String userName;

		public String getUserName() {
			return userName;
		}

		public String getUserPasswordHash() {
			return userPasswordHash;
		}

		public String getActivationCode() {
			return activationCode;
		}

		public boolean isActivationFlag() {
			return activationFlag;
		}

		public int getVersion() {
			return version;
		}

		public String getStrClientVersion() {
			return strClientVersion;
		}

		public int getDeviceType() {
			return deviceType;
		}

		public String getEncodedTk() {
			return encodedTk;
		}

		public String getPushToken() {
			return pushToken;
		}

		public String getClientType() {
			return clientType;
		}

		public String getLanguage() {
			return language;
		}

		public boolean isAllowApiChange() {
			return allowApiChange;
		}

		private String userPasswordHash;
		private String activationCode;
		private boolean activationFlag;
		private int version;
		private String strClientVersion;
		private int deviceType;
		private String encodedTk;
		private String pushToken;
		private String clientType;
		private String language;
		private String deviceId;
		private String legacyDeviceId;
		private boolean allowApiChange;
		private DatacenterRouting redirectData;
		private String deviceDescription;
		private String twoFactorAuthCode;
		private String voipToken;
		private boolean manageTk;
		private String authToken;

		public DatacenterRouting getRedirectData() {
			return redirectData;
		}

		public String getDeviceDescription() {
			return deviceDescription;
		}

		public String getDeviceId() {
			return deviceId;
		}

		public String getLegacyDeviceId() {
			return legacyDeviceId;
		}

		public String getTwoFactorAuthCode() {
			return twoFactorAuthCode;
		}

		public String getVoipToken() {
			return voipToken;
		}

		public boolean isManageTk() {
			return manageTk;
		}

		public String getAuthToken() {
			return authToken;
		}

		/**
		 * Takes twenty positional arguments, many of them Strings. A swapped pair of Strings still
		 * compiles, so callers must follow this exact order.
		 */
		public ConnectEvent(String userName, String userPasswordHash, String activationCode, boolean activationFlag, int version, String strClientVersion, int deviceType, String encodedTk,
				String pushToken, String clientType, String language, String devideID, String deviceIDLegacy, boolean allowApiChange, DatacenterRouting redirectData, String deviceDescription,
				String twoFactorAuthCode, String voipToken, boolean manageTK, String authToken) {
			super(CONNECT);
			this.userName = userName;
			this.userPasswordHash = userPasswordHash;
			this.activationCode = activationCode;
			this.activationFlag = activationFlag;
			this.version = version;
			this.strClientVersion = strClientVersion;
			this.deviceType = deviceType;
			this.encodedTk = encodedTk;
			this.pushToken = pushToken;
			this.clientType = clientType;
			this.language = language;
			// The parameter spelled devideID is stored in deviceId, and deviceIDLegacy is stored
			// in legacyDeviceId; getDeviceId and getLegacyDeviceId return them.
			this.deviceId = devideID;
			this.legacyDeviceId = deviceIDLegacy;
			this.allowApiChange = allowApiChange;
			this.redirectData = redirectData;
			this.deviceDescription = deviceDescription;
			this.twoFactorAuthCode = twoFactorAuthCode;
			this.voipToken = voipToken;
			// The parameter manageTK is stored in manageTk, which isManageTk returns.
			this.manageTk = manageTK;
			this.authToken = authToken;
		}

		@Override
		public String getEventName() {
			return "CONNECT";
		}
	}

	/**
	 * Reports that a connection came up. It keeps the HostEndpoint it was given so handlers can
	 * see which host answered.
	 */
	public static class ConnectedEvent extends BaseEvent {
		private HostEndpoint endpoint;

		public ConnectedEvent(HostEndpoint endpoint) {
			super(CONNECTED);
			this.endpoint = endpoint;
		}

		public HostEndpoint getEndpoint() {
			return endpoint;
		}

		@Override
		public String getEventName() {
			return "CONNECTED";
		}
	}

	/**
	 * Reports a dropped connection with one of the REASON_ codes and an optional message. Unlike
	 * most events here, both values can be changed after construction through the setters.
	 */
	public static class DisconnectedEvent extends BasicEvent {
		public static final int REASON_NONE = 0;
		public static final int REASON_USER = 1;
		public static final int REASON_NETWORK = 2;
		public static final int REASON_ERROR = 3;
		private int reason;
		private String message;

		public String getMessage() {
			return message;
		}

		public int getReason() {
			return reason;
		}

		public void setMessage(String message) {
			this.message = message;
		}

		public void setReason(int reason) {
			this.reason = reason;
		}

		public DisconnectedEvent(int reason, String message) {
			super(DISCONNECTED);
			this.reason = reason;
			this.message = message;
		}

		/**
		 * A bare disconnect carries REASON_NONE and a null message.
		 */
		public DisconnectedEvent() {
			this(REASON_NONE, null);
		}

		@Override
		public String getEventName() {
			return "DISCONNECTED";
		}

		/**
		 * Used for logging. For example, new DisconnectedEvent(REASON_NETWORK, null) prints
		 * "Reason: 2, message: null".
		 */
		@Override
		public String toString() {
			return "Reason: " + reason + ", message: " + message;
		}
	}

	/**
	 * Log-out request. The flag tells the handler whether to keep the stored redirect data.
	 */
	public static class LogOutEvent extends BaseEvent {
		private boolean preserveRedirectData;

		public boolean isPreserveRedirectData() {
			return preserveRedirectData;
		}

		/**
		 * A plain log-out does not keep the redirect data.
		 */
		public LogOutEvent() {
			this(false);
		}

		public LogOutEvent(boolean preserveRedirectData) {
			super(LOG_OUT);
			this.preserveRedirectData = preserveRedirectData;
		}

		@Override
		public String getEventName() {
			return "LOG_OUT";
		}
	}
	
	/**
	 * Login result, built in one of three ways. From a ChannelConfig and profile it gets loggedIn
	 * true. From explicit values it gets loggedIn false. Read back from a DataBuffer it also stays
	 * false, because readFields never sets the flag.
	 */
	public static class LoggedInEvent extends BasicEvent {

		private String userName;
		private String passwordHash;
		private String channelId;
		private String sessionId;
		private String authToken;
		private String channelToken;
		private String channelRegion;
		private List<CommentRecord> conversationsWithAvailableMessages;
		private List<SerializableModel> r1Notifications;
		private List<Notification2> r2NotificationDataList;
		private UserProfile ownProfile;
		private CredentialUrl storageAccessData;
		private Map<String, String> chatsOpenTime;
		private String lastSessionDate;
		private String currentSessionDate;
		private int maxUploadFileSizeMb;
		private long loginTimeMs;
		private int newsfeedNotifications;
		private String encodedTk;
		private String theme;
		private String pinning;
		private String unrestrictFileDownloads;
		private String cloudDirtyFlags;
		private String lastInvalidTokenDate;
		private String agendaTimestamp;
		private String agendaMode;
		private String locationServiceMode;
		private ChannelConfig channelConfig;
		private DatacenterRouting redirectData;
		private ArrayList<String> domains;
		private boolean channelFlag;
		private String activationCode;
		private boolean loggedIn;

		/**
		 * Returns channelId. The ChannelConfig constructor fills channelId from
		 * ChannelConfig.getApiKey, while ChannelConfig.getChannelId ends up in channelToken.
		 */
		@Override
		public String getApiKey() {
			return channelId;
		}

		@Override
		public String getSessionId() {
			return sessionId;
		}

		public String getActivationCode() {
			return activationCode;
		}

		public String getAgendaMode() {
			return agendaMode;
		}

		public String getAgendaTimestamp() {
			return agendaTimestamp;
		}

		public String getAuthToken() {
			return authToken;
		}

		public ChannelConfig getChannelData() {
			return channelConfig;
		}

		/** The company messages the channel config brought, shown after login; null when there are none. */
		public List<app.messages.Note> getServerNotice() {
			List<app.messages.Note> notes = channelConfig != null ? channelConfig.getCompanyMessages() : null;
			// An empty list also becomes null, so callers need to test only for null. A config
			// with zero company messages gives null; one with two gives the list
			// getCompanyMessages returned.
			return notes != null && !notes.isEmpty() ? notes : null;
		}

		public String getChannelToken() {
			return channelToken;
		}

		public Map<String, String> getChatsOpenTime() {
			return chatsOpenTime;
		}

		public String getCloudDirtyFlags() {
			return cloudDirtyFlags;
		}

		public List<CommentRecord> getConversationsWithAvailableMessages() {
			return conversationsWithAvailableMessages;
		}

		public String getCurrentSessionDate() {
			return currentSessionDate;
		}

		public ArrayList<String> getDomains() {
			return domains;
		}

		public String getEncodedTk() {
			return encodedTk;
		}

		public String getLastInvalidTokenDate() {
			return lastInvalidTokenDate;
		}

		public String getChannelRegion() {
			return channelRegion;
		}

		public String getLastSessionDate() {
			return lastSessionDate;
		}

		public String getLocationServiceMode() {
			return locationServiceMode;
		}
		
		public long getLoginTimeMs() {
			return loginTimeMs;
		}

		public int getMaxUploadFileSizeMb() {
			return maxUploadFileSizeMb;
		}

		public int getNewsfeedNotifications() {
			return newsfeedNotifications;
		}

		public UserProfile getOwnProfile() {
			return ownProfile;
		}

		public String getPasswordHash() {
			return passwordHash;
		}

		public boolean isChannelFlag() {
			return channelFlag;
		}

		public String getPinning() {
			return pinning;
		}

		public DatacenterRouting getRedirectData() {
			return redirectData;
		}

		public CredentialUrl getStorageAccessData() {
			return storageAccessData;
		}

		public String getTheme() {
			return theme;
		}

		public String getUnrestrictFileDownloads() {
			return unrestrictFileDownloads;
		}

		public String getUserName() {
			return userName;
		}

		public boolean isLoggedIn() {
			return loggedIn;
		}

		public List<SerializableModel> getR1Notifications() {
			return r1Notifications;
		}

		public List<Notification2> getR2NotificationDataList() {
			return r2NotificationDataList;
		}

		/**
		 * channelData must not be null: it is dereferenced while the arguments of the delegated
		 * call are built, before any field is set.
		 */
		public LoggedInEvent(String userName, String passwordHash, String sessionId, long loginTimeMs, String currentConnectionDate, final ChannelConfig channelData, app.messages.UserProfile profile,
				String encodedTk, String activationCode, String authToken, DatacenterRouting redirectData) {
			// Delegates to the explicit-value constructor, which sets the event code,
			// locationServiceMode "OFF" and loggedIn false. It passes conversations converted from
			// the activity report, empty notification lists, null profile and storage data, 100 as
			// the upload limit, zero newsfeed notifications and "on/off" labels for pinning and
			// downloads. The lines below then overwrite several of these fields.
			this(userName, passwordHash, sessionId, LegacyApiCompat.toActivityReports(channelData.getActivityReport()), new ArrayList<DeleteMessage2Event>(), new ArrayList<Notification2>(), null, null, currentConnectionDate,
					channelData.getLastSessionStart(), 100, loginTimeMs, 0, encodedTk, channelData.getCompanyTheme(), LegacyApiCompat.onOffLabel(channelData.isCertificatePinning()),
					LegacyApiCompat.onOffLabel(channelData.isDownloadButton()), null, null, null, null, null, activationCode);

			// Builds the own profile from the profile, the user name and the channel tags. When
			// the helper returns null, ownProfile stays null from the delegated call.
			UserProfileHolder profileHolder = LegacyApiCompat.toUserWithEmail(profile, userName, channelData.getTags());
			if (profileHolder != null) {
				ownProfile = profileHolder.getProfile();
			}

			// Replaces the r1Notifications that the delegated constructor derived from an empty
			// list with the notifications from the channel config.
			this.r1Notifications = channelData.getNotifications();
			try {
				// Overwrites the default of 100 passed to the delegated constructor. For example,
				// "250" becomes 250, while an unparsable value leaves 100 in place.
				this.maxUploadFileSizeMb = Integer.valueOf(channelData.getMaxUploadMb());
			}
			catch (NumberFormatException e) {
				// keeps the default of 100 when the value is missing or not a number
			}
			// channelId, which getApiKey returns, comes from the config's API key. channelToken
			// comes from the config's channel id.
			this.channelId = channelData.getApiKey();
			this.channelToken = channelData.getChannelId();
			// channelRegion is filled from the config's getLastNewsFeedCheck value.
			this.channelRegion = channelData.getLastNewsFeedCheck();
			this.chatsOpenTime = channelData.getChatsLastTimeOpen();
			// A null mode from the config keeps the "OFF" set by the delegated constructor instead
			// of clearing it.
			if (channelData.getLocationServicesMode() != null) {
				this.locationServiceMode = channelData.getLocationServicesMode();
			}

			this.channelFlag = channelData.isPhoneService();
			// This is the only constructor that sets loggedIn to true.
			this.loggedIn = true;
			this.channelConfig = channelData;
			this.redirectData = redirectData;
			this.authToken = authToken;
		}

		/**
		 * Stores the given values as they are. It leaves channelId, channelToken, channelRegion,
		 * authToken, channelConfig and redirectData null and channelFlag false.
		 */
		public LoggedInEvent(String userName, String passwordHash, String sessionId, List<CommentRecord> conversationsWithAvailableMessages, List<DeleteMessage2Event> r1NotificationDataList,
				List<Notification2> r2NotificationDataList, UserProfile ownProfile, CredentialUrl storageAccessData, String currentSessionDate, String lastSessionDate, int maxUploadFileSizeMb,
				long loginTimeMs, int newsfeedNotifications, String encodedTk, String theme, String pinning, String unrestrictFileDownloads, String cloudDirtyFlags, String lastInvalidTokenDate,
				String agendaTimestamp, String agendaMode, ArrayList<String> domains, String activationCode) {
			super(LOGGED_IN);
			this.userName = userName;
			this.passwordHash = passwordHash;
			this.sessionId = sessionId;
			this.conversationsWithAvailableMessages = conversationsWithAvailableMessages;
			// Old-style notification entries are converted by LegacyApiCompat, so r1Notifications
			// holds the converted list, not the list that was passed in.
			this.r1Notifications = LegacyApiCompat.toBaseNotifications(r1NotificationDataList);
			this.r2NotificationDataList = r2NotificationDataList;
			this.ownProfile = ownProfile;
			this.storageAccessData = storageAccessData;
			this.currentSessionDate = currentSessionDate;
			this.lastSessionDate = lastSessionDate;
			this.maxUploadFileSizeMb = maxUploadFileSizeMb;
			this.loginTimeMs = loginTimeMs;
			this.newsfeedNotifications = newsfeedNotifications;
			this.encodedTk = encodedTk;
			this.theme = theme;
			this.pinning = pinning;
			this.unrestrictFileDownloads = unrestrictFileDownloads;
			this.cloudDirtyFlags = cloudDirtyFlags;
			this.lastInvalidTokenDate = lastInvalidTokenDate;
			this.agendaTimestamp = agendaTimestamp;
			this.agendaMode = agendaMode;
			this.domains = domains;
			// The location mode starts as "OFF"; only the ChannelConfig constructor and readFields
			// change it.
			this.locationServiceMode = "OFF";
			this.loggedIn = false;
			this.activationCode = activationCode;
		}

		/**
		 * Rebuilds the event from a buffer filled by write. loggedIn, userName, passwordHash,
		 * channelId, authToken, channelToken, channelRegion, encodedTk, redirectData,
		 * r1Notifications, channelFlag and activationCode are neither written nor read, so after a
		 * round trip they keep their Java defaults.
		 */
		public LoggedInEvent(com.renlenix.desktop.comms.base.DataBuffer buffer) throws Exception {
			super(LOGGED_IN);
			readFields(buffer);
		}

		private void readFields(DataBuffer buffer) throws Exception {
			// Reads the same keys that write produces. A renamed key on either side breaks the
			// round trip.
			sessionId = buffer.getStringOrDefault("sessionId", null);
			try {
				// Each nested structure is parsed inside its own try block. A missing or malformed
				// entry leaves that field null and does not abort the rest of the read.
				conversationsWithAvailableMessages = CommentRecord.parseList(buffer, "conversationsWithAvailableMessages", true);
			}
			catch (Exception e) {
			}
			try {
				r2NotificationDataList = Notification2.listFromBuffer(buffer, "r2NotificationDataList", true);
			}
			catch (Exception e) {
			}
			currentSessionDate = buffer.getStringOrDefault("currentSessionDate", null);
			lastSessionDate = buffer.getStringOrDefault("lastSessionDate", null);
			// An absent count reads as 0.
			newsfeedNotifications  = buffer.getIntOrDefault("newsfeedNotifications", 0);
			lastInvalidTokenDate  = buffer.getStringOrDefault("lastInvalidTokenDate", null);
			cloudDirtyFlags  = buffer.getStringOrDefault("cloudDirtyFlags", null);
			try {
				ownProfile  = new UserProfile(buffer, "ownProfile", true);
			}
			catch (Exception e) {
				// field not found
			}
			agendaTimestamp  = buffer.getStringOrDefault("agendaTimestamp", null);
			// Unlike the nested records, this call is not wrapped, so an exception it raises ends
			// the whole buffer constructor.
			domains   = buffer.getStringList("domains", true);
			agendaMode = buffer.getStringOrDefault("agendaMode", null);

			try {
				storageAccessData = new CredentialUrl(buffer, "storageAccessData", true);
			}
			catch (Exception e) {
			}
			unrestrictFileDownloads  = buffer.getStringOrDefault("unrestrictFileDownloads", null);
			// Reads 0 when the key is absent, not the 100 that the ChannelConfig constructor
			// starts from.
			maxUploadFileSizeMb  = buffer.getIntOrDefault("maxUploadFileSizeMb", 0);
			theme  = buffer.getStringOrDefault("theme", null);
			pinning  = buffer.getStringOrDefault("pinning", null);
			chatsOpenTime = buffer.getStringMap("chatsOpenTime");
			locationServiceMode = buffer.getStringOrDefault("locationServiceMode", null);

			try {
				// The config is stored under the key "channelData", matching write, not under the
				// field's own name.
				channelConfig = new ChannelConfig(buffer, "channelData", true);
			} catch (Exception e) {
			}
		}

		@Override
		public int write(final DataBuffer buffer) throws Exception {
			super.write(buffer);
			buffer.putString("sessionId", sessionId);
			// Each conversation is turned into a map inside the initializer of an anonymous
			// ArrayList. A null list is written as an empty collection, so readFields sees the key
			// in both cases.
			buffer.putCollection("conversationsWithAvailableMessages", new ArrayList<Object>() {
				private static final long serialVersionUID = 1l;
				{
					List<CommentRecord> conversations = conversationsWithAvailableMessages;
					for (CommentRecord conversation : (conversations != null ? conversations : new ArrayList<CommentRecord>())) {
						add(conversation.toMap());
					}
				}
			});
			
			buffer.putCollection("r2NotificationDataList", new ArrayList<Object>() {
				private static final long serialVersionUID = 1l;
				{
					List<Notification2> r2NotificationDataList2 = r2NotificationDataList;
					for (Notification2 r2NotificationData : (r2NotificationDataList2 != null ? r2NotificationDataList2 : new ArrayList<Notification2>())) {
						add(r2NotificationData.toMap());
					}
				}
			});
			
			buffer.putString("currentSessionDate", currentSessionDate);
			buffer.putString("lastSessionDate", lastSessionDate);
			buffer.putInt("newsfeedNotifications", newsfeedNotifications);
			buffer.putString("lastInvalidTokenDate", lastInvalidTokenDate);
			buffer.putString("cloudDirtyFlags", cloudDirtyFlags);
			
			// The profile, the storage data and the channel config are written only when non-null.
			// On the read side each sits in a try block, so a missing key comes back as null.
			if (ownProfile != null) {
				buffer.putMap("ownProfile", ownProfile.toMap());
			}
			
			buffer.putString("agendaTimestamp", agendaTimestamp);
			buffer.putCollection("domains", domains);
			buffer.putString("agendaMode", agendaMode);
			
			if (storageAccessData != null) {
				buffer.putMap("storageAccessData",storageAccessData.toMap());	
			}
			buffer.putString("unrestrictFileDownloads", unrestrictFileDownloads);
			buffer.putInt("maxUploadFileSizeMb", maxUploadFileSizeMb);
			buffer.putString("theme", theme);
			buffer.putString("pinning", pinning);
			// The chats-open-time map is written as it is held, including when it is null.
			buffer.putMap("chatsOpenTime", chatsOpenTime);
			buffer.putString("locationServiceMode", locationServiceMode);

			if (channelConfig != null) {
				buffer.putMap("channelData", channelConfig.toMap());
			}
			return buffer.flush();
		}

		@Override
		public String getEventName() {
			return "LOGGED_IN";
		}

	}
	
	/**
	 * Failed-login report. The type defaults to TYPE_DEFAULT, and both attempt counters stay 0
	 * unless a handler sets them through the setters.
	 */
	public static class WrongUsernamePasswordEvent extends BasicEvent {
		public static final int TYPE_DEFAULT = 0;
		public static final int TYPE_OTHER = 1;
		private int currentLoginAttempts;
		private int maxAllowedLoginAttempts;
		private int type;

		public int getCurrentLoginAttempts() {
			return currentLoginAttempts;
		}

		public int getMaxAllowedLoginAttempts() {
			return maxAllowedLoginAttempts;
		}

		public int getType() {
			return type;
		}

		public void setCurrentLoginAttempts(int currentLoginAttempts) {
			this.currentLoginAttempts = currentLoginAttempts;
		}

		public void setMaxAllowedLoginAttempts(int maxAllowedLoginAttempts) {
			this.maxAllowedLoginAttempts = maxAllowedLoginAttempts;
		}

		public void setType(int type) {
			this.type = type;
		}

		public WrongUsernamePasswordEvent() {
			this(TYPE_DEFAULT);
		}

		public WrongUsernamePasswordEvent(int type) {
			super(WRONG_USERNAME_PASSWORD);
			this.type = type;
		}

		@Override
		public String getEventName() {
			return "WRONG_USERNAME_PASSWORD";
		}
	}
	
	/**
	 * Upload progress for one upload id. It writes both values into a DataBuffer and can be
	 * rebuilt from one.
	 */
	public static class UploadProgressEvent extends BasicEvent {
		private int uploadId;
		private int uploadProgress;

		public UploadProgressEvent(int uploadId, int uploadProgress) {
			super(UPLOAD_PROGRESS);
			this.uploadId = uploadId;
			this.uploadProgress = uploadProgress;
		}

		@Override
		public int write(final DataBuffer buffer) throws Exception {
			super.write(buffer);
			buffer.putInt("uploadId", uploadId);
			buffer.putInt("uploadProgress", uploadProgress);
			return buffer.flush();
		}

		public UploadProgressEvent(com.renlenix.desktop.comms.base.DataBuffer buffer) throws Exception {
			super(UPLOAD_PROGRESS);
			// A missing key reads as -1, which keeps "not present" apart from a real progress of
			// 0.
			this.uploadId = buffer.getIntOrDefault("uploadId", -1);
			this.uploadProgress = buffer.getIntOrDefault("uploadProgress", -1);
		}

		public int getUploadId() {
			return uploadId;
		}

		public int getUploadProgress() {
			return uploadProgress;
		}

		@Override
		public String getEventName() {
			return "UPLOAD_PROGRESS";
		}
	}

	public static class InvalidActivationCodeEvent extends BasicEvent {
		public InvalidActivationCodeEvent() {
			super(INVALID_ACTIVATION_CODE);
		}

		@Override
		public String getEventName() {
			return "INVALID_ACTIVATION_CODE";
		}
	}
	
	public static class CompanyDisabledEvent extends BasicEvent {
		public CompanyDisabledEvent() {
			super(COMPANY_DISABLED);
		}

		@Override
		public String getEventName() {
			return "COMPANY_DISABLED";
		}
	}
	
	public static class DomainDisabledEvent extends BasicEvent {
		public DomainDisabledEvent() {
			super(DOMAIN_DISABLED);
		}

		@Override
		public String getEventName() {
			return "DOMAIN_DISABLED";
		}
	}
	
	public static class RegistrationRequiredEvent extends BasicEvent {
		public RegistrationRequiredEvent() {
			super(REGISTRATION_REQUIRED);
		}

		@Override
		public String getEventName() {
			return "REGISTRATION_REQUIRED";
		}
	}
	
	/**
	 * Asks for a list of attachments to be uploaded. parentEvent is set only through the setter
	 * and is neither written nor read, so it is lost across a buffer round trip.
	 */
	public static class UploadAttachmentsListEvent extends ConfigurableEvent {
		private ConfigurableEvent parentEvent;
		private List<AttachmentRecord> attachments;

		public UploadAttachmentsListEvent(List<AttachmentRecord> attachments) {
			super(UPLOAD_ATTACHMENTS_LIST, false);
			this.attachments = attachments;
		}

		@Override
		public int write(DataBuffer buffer) throws Exception {
			// Base fields go first, then each attachment as a map. A null list is written as an
			// empty collection.
			super.write(buffer);
			buffer.putCollection("attachments", new ArrayList<Object>() {

				private static final long serialVersionUID = 1l;

				{
					List<AttachmentRecord> attachmentsList = attachments;
					for (AttachmentRecord attachment : (attachmentsList != null ? attachmentsList : new ArrayList<AttachmentRecord>())) {
						add(attachment.toMap());
					}
				}
			});
			return buffer.flush();
		}

		public UploadAttachmentsListEvent(DataBuffer buffer) throws Exception {
			super(UPLOAD_ATTACHMENTS_LIST, buffer, false);
			// Reads back the "attachments" key that write uses.
			attachments = AttachmentRecord.parseList(buffer, "attachments", false);
		}

		public List<AttachmentRecord> getAttachments() {
			return attachments;
		}

		public ConfigurableEvent getParentEvent() {
			return parentEvent;
		}

		public void setParentEvent(ConfigurableEvent parentEvent) {
			this.parentEvent = parentEvent;
		}

		@Override
		public String getEventName() {
			return "UPLOAD_ATTACHMENTS_LIST";
		}
	}
	
	
	
	/**
	 * Failure counterpart of the attachment-list upload.
	 */
	public static class UploadAttachmentsListFailedEvent extends InternalFailedEvent  {
		public UploadAttachmentsListFailedEvent() {
			// The code is set through setEventType because this class calls the no-argument base
			// constructor.
			this.setEventType(UPLOAD_ATTACHMENTS_LIST_F);
		}
		
		@Override
		public String getEventName() {
			return "UPLOAD_ATTACHMENTS_LIST_F";
		}
	}
	
	/**
	 * Response to an attachment-list upload. It writes and reads the attachments under the same
	 * "attachments" key as the request event.
	 */
	public static class UploadAttachmentsListResponseEvent extends FlaggedEvent {
		private List<AttachmentRecord> attachments;

		public List<AttachmentRecord> getAttachments() {
			return attachments;
		}

		/**
		 * Returns a new list holding each attachment's id in list order, with duplicates kept. It
		 * is empty, never null, when attachments is null. For example, two records with ids "a"
		 * and "b" give ["a", "b"].
		 */
		public List<String> getAttachmentNames() {
			List<String> attachmentNames = new ArrayList<String>();
			List<AttachmentRecord> attachmentList = attachments;
			if (attachmentList != null) {
				for (AttachmentRecord attachment : attachmentList) {
					attachmentNames.add(attachment.getAttachmentId());
				}
			}
			return attachmentNames;
		}

		public UploadAttachmentsListResponseEvent(List<AttachmentRecord> attachments) {
			super(UPLOAD_ATTACHMENTS_LIST_R, false);
			this.attachments = attachments;
		}

		@Override
		public int write(final DataBuffer buffer) throws Exception {
			super.write(buffer);
			buffer.putCollection("attachments", new ArrayList<Object>() {
				private static final long serialVersionUID = 1l;
				{
					List<AttachmentRecord> attachmentsList = attachments;
					for (AttachmentRecord attachment : (attachmentsList != null ? attachmentsList : new ArrayList<AttachmentRecord>())) {
						add(attachment.toMap());
					}
				}
			});
			return buffer.flush();
		}

		public UploadAttachmentsListResponseEvent(DataBuffer buffer) throws Exception {
			super(UPLOAD_ATTACHMENTS_LIST_R, buffer, false);
			readFields(buffer);
		}

		/**
		 * Unlike LoggedInEvent's nested reads, a parse failure here is not caught and ends the
		 * buffer constructor.
		 */
		private void readFields(DataBuffer buffer) throws Exception {
			attachments = AttachmentRecord.parseList(buffer, "attachments", false);
		}

		@Override
		public String getEventName() {
			return "UPLOAD_ATTACHMENTS_LIST_R";
		}

	}
	
	public static class OldVersionEvent extends BasicEvent {

		public OldVersionEvent() {
			super(OLD_VERSION);
		}

		@Override
		public String getEventName() {
			return "OLD_VERSION";
		}
	}
	
	public static class SocksProxyAuthFailedEvent extends BasicEvent {

		public SocksProxyAuthFailedEvent() {
			super(SOCKS_PROXY_AUTH_FAILED);
		}

		@Override
		public String getEventName() {
			return "SOCKS_PROXY_AUTH_FAILED";
		}
	}
	
	public static class ServiceMaintenanceEvent extends BasicEvent {
		public ServiceMaintenanceEvent() {
			super(SERVICE_UNDER_MAINTENANCE);
		}

		@Override
		public String getEventName() {
			return "SERVICE_UNDER_MAINTENANCE";
		}
	}
	
	/**
	 * Blocked-user report. A bare instance carries REASON_DEFAULT.
	 */
	public static class UserBlockedEvent extends BasicEvent {
		public static final int REASON_DEFAULT = 0;
		public static final int REASON_OTHER = 1;
		private int reason;

		public int getReason() {
			return reason;
		}

		public UserBlockedEvent() {
			this(REASON_DEFAULT);
		}

		public UserBlockedEvent(int reason) {
			super(USER_BLOCKED);
			this.reason = reason;
		}

		@Override
		public String getEventName() {
			return "USER_BLOCKED";
		}
	}
	
	public static class DesktopVersionDisabledEvent extends BasicEvent {

		public DesktopVersionDisabledEvent() {
			super(DESKTOP_VERSION_DISABLED);
		}

		@Override
		public String getEventName() {
			return "DESKTOP_VERSION_DISABLED";
		}
	}
	
	public static class LicenseDisabledEvent extends BasicEvent {
		public LicenseDisabledEvent() {
			super(LICENSE_DISABLED);
		}

		@Override
		public String getEventName() {
			return "LICENSE_DISABLED";
		}
	}
	
	/**
	 * Carries datacenter routing data for the handler. It keeps the getEventName it inherits from
	 * BasicEvent.
	 */
	public static class ServiceRedirectDataEvent extends BasicEvent {
		private DatacenterRouting redirectData;

		public DatacenterRouting getRedirectData() {
			return redirectData;
		}

		public ServiceRedirectDataEvent(DatacenterRouting redirectData) {
			super(SERVICE_REDIRECT_DATA);
			this.redirectData = redirectData;
		}
	}
	
	/**
	 * Tells the handler whether to switch to API 2. Like the class above, it keeps the inherited
	 * getEventName.
	 */
	public static class ApiVersionSwitchEvent extends BasicEvent {
		private boolean useApi2;

		public boolean isUseApi2() {
			return useApi2;
		}

		public ApiVersionSwitchEvent(boolean isApi2) {
			super(API_VERSION_SWITCH);
			this.useApi2 = isApi2;
		}
	}
	
	/**
	 * Carries the payload string exactly as given; it is not parsed here.
	 */
	public static class MoronRedirectionEvent extends BasicEvent {
		private String payload;

		public String getPayload() {
			return payload;
		}

		public MoronRedirectionEvent(String payload) {
			super(MORON_REDIRECTION);
			this.payload = payload;
		}

		@Override
		public String getEventName() {
			return "MORON_REDIRECTION";
		}
	}
	
	/**
	 * Carries the ApiConfig that came with the phone-validation requirement.
	 */
	public static class PhoneValidationMandatoryEvent extends BasicEvent {
		private ApiConfig payload;

		public ApiConfig getPayload() {
			return payload;
		}

		public PhoneValidationMandatoryEvent(ApiConfig payload) {
			super(PHONE_VALIDATION_MANDATORY);
			this.payload = payload;
		}

		@Override
		public String getEventName() {
			return "PHONE_VALIDATION_MANDATORY";
		}
	}
	
	public static class TwoFactorAuthCodeSentEvent extends BasicEvent {
		public TwoFactorAuthCodeSentEvent() {
			super(TWO_FACTOR_AUTH_CODE_SENT);
		}

		@Override
		public String getEventName() {
			return "TWO_FACTOR_AUTH_CODE_SENT";
		}
	}
	
	public static class InvalidTwoFactorAuthCodeEvent extends BasicEvent {
		public InvalidTwoFactorAuthCodeEvent() {
			super(INVALID_TWO_FACTOR_AUTH_CODE);
		}

		@Override
		public String getEventName() {
			return "INVALID_TWO_FACTOR_AUTH_CODE";
		}
	}
	
	/**
	 * Describes where to reconnect: server and web server hosts with their ports, optional local
	 * host lists, a protocol, an API version and routing data. Fields that a constructor does not
	 * set stay null.
	 */
	public static class ServiceRedirectedEvent extends BasicEvent {
		private List<String> serverHosts;
		private List<String> serverPorts;
		private List<String> webserverHosts;
		private List<String> webserverPorts;
		private String webserverProtocol;
		private DatacenterRouting redirectData;
		private int apiVersion;
		private List<String> localServerHosts;
		private List<String> localServerPorts;
		private List<String> localWebserverHosts;
		private List<String> localWebserverPorts;

		public int getApiVersion() {
			return apiVersion;
		}

		public List<String> getLocalServerHosts() {
			return localServerHosts;
		}

		public List<String> getLocalServerPorts() {
			return localServerPorts;
		}

		public List<String> getLocalWebserverHosts() {
			return localWebserverHosts;
		}

		public List<String> getLocalWebserverPorts() {
			return localWebserverPorts;
		}

		public DatacenterRouting getRedirectData() {
			return redirectData;
		}

		public List<String> getServerHosts() {
			return serverHosts;
		}

		public List<String> getServerPorts() {
			return serverPorts;
		}

		public List<String> getWebserverHosts() {
			return webserverHosts;
		}

		public List<String> getWebserverPorts() {
			return webserverPorts;
		}

		public String getWebserverProtocol() {
			return webserverProtocol;
		}

		/**
		 * Stores only the routing data and the API version. All host and port lists stay null.
		 */
		public ServiceRedirectedEvent(DatacenterRouting redirectData, int apiVersion) {
			super(SERVICE_REDIRECTED);
			this.redirectData = redirectData;
			this.apiVersion = apiVersion;
		}

		/**
		 * Sets the public server fields and the API version only. redirectData and the four local
		 * lists are not touched, so they remain null unless the caller sets them.
		 */
		private void assignHosts(final List<String> serverHosts, List<String> serverPorts, final List<String> webserverHosts, List<String> webserverPorts, String webserverProtocol, int apiVersion) {
			this.serverHosts = serverHosts;
			this.serverPorts = serverPorts;
			this.webserverHosts = webserverHosts; 
			this.webserverPorts = webserverPorts;
			this.webserverProtocol = webserverProtocol;
			this.apiVersion = apiVersion;
		}

		/**
		 * Wraps each single host in a one-element list through a double-brace ArrayList subclass,
		 * which is why the serial warning is suppressed. For example, "h1" becomes ["h1"]; a null
		 * host becomes a list holding null.
		 */
		@SuppressWarnings("serial")
		public ServiceRedirectedEvent(final String serverHost, List<String> serverPorts, final String webserverHost, List<String> webserverPorts, String webserverProtocol, int apiVersion) {
			super(SERVICE_REDIRECTED);
			assignHosts(new ArrayList<String>(){{add(serverHost);}}, serverPorts, new ArrayList<String>(){{add(webserverHost);}}, webserverPorts, webserverProtocol, apiVersion);
		}

		public ServiceRedirectedEvent(List<String> serverHosts, List<String> serverPorts, List<String> webserverHosts, List<String> webserverPorts, String webserverProtocol, int apiVersion) {
			super(SERVICE_REDIRECTED);
			assignHosts(serverHosts, serverPorts, webserverHosts, webserverPorts, webserverProtocol, apiVersion);
		}

		public ServiceRedirectedEvent(final List<String> serverHosts, List<String> serverPorts, final List<String> webserverHosts, List<String> webserverPorts, final List<String> localServerHosts,
				List<String> localServerPorts, final List<String> localWebserverHosts, List<String> localWebserverPorts, String webserverProtocol, int apiVersion) {
			super(SERVICE_REDIRECTED);
			assignHosts(serverHosts, serverPorts, webserverHosts, webserverPorts, webserverProtocol, apiVersion);
			// Only this constructor fills the local host and port lists.
			this.localServerHosts = localServerHosts;
			this.localServerPorts = localServerPorts;
			this.localWebserverHosts = localWebserverHosts;
			this.localWebserverPorts = localWebserverPorts;
		}
		
		@Override
		public String getEventName() {
			return "SERVICE_REDIRECTED";
		}

		/**
		 * Joins every field with ":" for logging. Null lists and null routing data print as
		 * "null".
		 */
		@Override
		public String toString() {
			return "ServiceRedirected (" + serverHosts + ":" + serverPorts + ":" + webserverHosts + ":" + webserverPorts + ":" + localServerHosts + ":" + localServerPorts + ":" + localWebserverHosts + ":" + localWebserverPorts + ":" + webserverProtocol + ":" + apiVersion + ":" + redirectData + ")";
		}
	}
	
	public static class FatalLoginErrorEvent extends BasicEvent {
		public FatalLoginErrorEvent() {
			super(FATAL_LOGIN_ERROR);
		}

		@Override
		public String getEventName() {
			return "FATAL_LOGIN_ERROR";
		}
	}
	
	public static class InvalidChannelTypeEvent extends BasicEvent {
		private String channelType;

		/**
		 * The argument enabledClientType is stored as channelType and returned by getChannelType.
		 */
		public InvalidChannelTypeEvent(String enabledClientType) {
			super(INVALID_CHANNEL_TYPE);
			this.channelType = enabledClientType;
		}

		public String getChannelType() {
			return channelType;
		}

		@Override
		public String getEventName() {
			return "INVALID_CHANNEL_TYPE";
		}
	}
	
	public static class ChannelBlockedEvent extends BasicEvent {
		private String days;

		/**
		 * The day count is kept as text, exactly as given; it is not parsed into a number.
		 */
		public ChannelBlockedEvent(String days) {
			super(CHANNEL_BLOCKED_FOR_LACK_OF_USE);
			this.days = days;
		}

		public String getDays() {
			return days;
		}

		@Override
		public String getEventName() {
			return "CHANNEL_BLOCKED_FOR_LACK_OF_USE";
		}
	}
	
	public static class RemoteWipeEvent extends BasicEvent {
		public RemoteWipeEvent() {
			super(REMOTE_WIPE);
		}

		@Override
		public String getEventName() {
			return "REMOTE_WIPE";
		}
	}
	
	public static class ChannelLimitReachedEvent extends BasicEvent {
		public ChannelLimitReachedEvent() {
			super(CHANNEL_LIMIT_REACHED);
		}

		@Override
		public String getEventName() {
			return "CHANNEL_LIMIT_REACHED";
		}
	}
	
	/**
	 * Download counterpart of UploadProgressEvent. It has no write override or buffer constructor
	 * of its own.
	 */
	public static class DownloadProgressEvent extends BasicEvent {
		private int downloadId;
		private int downloadProgress;

		public DownloadProgressEvent(int downloadId, int downloadProgress) {
			super(DOWNLOAD_PROGRESS);
			this.downloadId = downloadId;
			this.downloadProgress = downloadProgress;
		}

		public int getDownloadId() {
			return downloadId;
		}

		public int getDownloadProgress() {
			return downloadProgress;
		}

		@Override
		public String getEventName() {
			return "DOWNLOAD_PROGRESS";
		}

	}
	
	public static class GenericUnknownErrorEvent extends BasicEvent {
		public GenericUnknownErrorEvent() {
			super(GENERIC_UNKNOWN_ERROR_TRY_AGAIN);
		}

		@Override
		public String getEventName() {
			return "GENERIC_UNKNOWN_ERROR_TRY_AGAIN";
		}
	}
	
	public static class DeviceBannedEvent extends BasicEvent {
		public DeviceBannedEvent() {
			super(DEVICE_BANNED);
		}

		@Override
		public String getEventName() {
			return "DEVICE_BANNED";
		}
	}
	
	/**
	 * Carries only its code, with no extra fields.
	 */
	public static class StartedEncryptionKeyCalculationEvent extends BasicEvent {
		public StartedEncryptionKeyCalculationEvent() {
			super(STARTED_ENCRYPTION_KEY_CALCULATION);
		}

		@Override
		public String getEventName() {
			return "STARTED_ENCRYPTION_KEY_CALCULATION";
		}
	}
	
	/**
	 * Carries only its code; it pairs with the started event above.
	 */
	public static class FinishedEncryptionKeyCalculationEvent extends BasicEvent {
		public FinishedEncryptionKeyCalculationEvent() {
			super(FINISHED_ENCRYPTION_KEY_CALCULATION);
		}

		@Override
		public String getEventName() {
			return "FINISHED_ENCRYPTION_KEY_CALCULATION";
		}
	}
}
