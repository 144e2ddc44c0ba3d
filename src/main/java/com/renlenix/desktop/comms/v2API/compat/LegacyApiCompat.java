/*
 * Converts between two families of chat, user, group, attachment, notification and settings
 * models: the app.messages types and the generated structs and events, plus the string and integer
 * codes each side uses. Every method of the class is static and keeps no state between calls,
 * except that toActionString reads ServerConfig's API version and the visibility mappers read the
 * four public static strings. Most list variants loop over a source list, call the matching
 * single-item converter and keep only non-null results. Parsers mostly print an exception and fall
 * back to a default, but parseGeneralSettings rethrows a failed top-level parse unchecked through
 * sneakyThrow. The listener interfaces let a caller see each converted message next to its source
 * before it is returned.
 */
package com.renlenix.desktop.comms.v2API.compat;

import app.messages.CommentNfi;
import app.messages.ContactNfi;
import app.messages.ContactRequestNotification;
import app.messages.UserProfileWrapper;
import app.messages.Datacenter;
import app.messages.DatacenterRouting;
import app.messages.ForcePasswordUpdate;
import app.messages.Group;
import app.messages.GroupInfo;
import app.messages.GroupInvitationMessage;
import app.messages.GroupMembership;
import app.messages.GroupUsers;
import app.messages.KeyedRecord;
import app.messages.MediaDetails;
import app.messages.MentionNotification;
import app.messages.MessageEvent2;
import app.messages.NewLoginNotification;
import app.messages.Notification3;
import app.messages.NotificationMessage;
import app.messages.PPicUpdateNotification;
import app.messages.SbCodeName;
import app.messages.ServiceInfo;
import app.messages.SharedFile;
import app.messages.Attachment2;
import app.messages.SetTrackerLocationsResponse;
import app.messages.UserGroupProfile;
import app.messages.UserProfile;
import app.messages.UserProfileNotification;
import app.messages.UserStatusMessage;
import app.messages.UserTimestamp;

import com.renlenix.desktop.comms.base.SerializableModel;
import com.renlenix.desktop.comms.buffers.JsonBuffer;
import com.renlenix.desktop.comms.cloud.CloudItem;
import com.renlenix.desktop.comms.cloud.CloudItemFactory;
import com.renlenix.desktop.comms.generated.events.GroupMessageData;
import com.renlenix.desktop.comms.generated.events.GroupSpotInvitation;
import com.renlenix.desktop.comms.generated.events.UnicastMessageData;
import com.renlenix.desktop.comms.generated.events.UserSettingsResponse;
import com.renlenix.desktop.comms.generated.structs.AppDetails;
import com.renlenix.desktop.comms.generated.structs.AppInfo2;
import com.renlenix.desktop.comms.generated.structs.AttachmentContent;
import com.renlenix.desktop.comms.generated.structs.AttachmentRecord;
import com.renlenix.desktop.comms.generated.structs.AudioTrack;
import com.renlenix.desktop.comms.generated.structs.ChatMessage;
import com.renlenix.desktop.comms.generated.structs.Comment;
import com.renlenix.desktop.comms.generated.structs.CommentRecord;
import com.renlenix.desktop.comms.generated.structs.EventRecord;
import com.renlenix.desktop.comms.generated.structs.EventRecord2;
import com.renlenix.desktop.comms.generated.structs.EventRecord3;
import com.renlenix.desktop.comms.generated.structs.EventRecord4;
import com.renlenix.desktop.comms.generated.structs.GeneralSetting;
import com.renlenix.desktop.comms.generated.structs.ChannelSettings;
import com.renlenix.desktop.comms.generated.structs.MessageEvent;
import com.renlenix.desktop.comms.generated.structs.Notification2;
import com.renlenix.desktop.comms.generated.structs.SbMessage;
import com.renlenix.desktop.comms.generated.structs.UploadPart;
import com.renlenix.desktop.comms.generated.structs.UsageEvent;
import com.renlenix.desktop.comms.generated.structs.UserEvent;
import com.renlenix.desktop.comms.generated.structs.DeleteMessage2Event;
import com.renlenix.desktop.comms.generated.structs.UserProfile2;
import com.renlenix.desktop.comms.generated.structs.UserProfile3;
import com.renlenix.desktop.comms.generated.structs.UserProfile4;
import com.renlenix.desktop.comms.generated.structs.UserRecord;
import com.renlenix.desktop.comms.generated.structs.CompanyTagsResponse;
import com.renlenix.desktop.comms.protocol.AttachmentMetadata;
import com.renlenix.desktop.comms.protocol.ServerConfig;
import com.renlenix.desktop.comms.v2API.generated.events.ContactMessageNotification;
import com.renlenix.desktop.comms.v2API.generated.events.GetSettingsOkDefaultR;
import com.renlenix.desktop.comms.v2API.generated.events.GroupMessageNotification;
import com.renlenix.desktop.utils.CollectionUtils;
import com.renlenix.desktop.utils.DisplayFormatUtils;
import com.renlenix.desktop.utils.FileUtils;
import com.renlenix.desktop.utils.HashUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;

import org.apache.http.conn.util.InetAddressUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class LegacyApiCompat {
	
	/**
	 * Visibility value that toVisibilityV2 returns for v1 code 0 and that toVisibilityV1 maps back
	 * to "0"; the field is not final, so reassigning it changes both mappings.
	 */
	public static String NONE = "NONE";
	
	/**
	 * Visibility value paired with v1 code 3 in both directions.
	 */
	public static String COWORKERS = "COWORKERS";
	
	/**
	 * Visibility value paired with v1 code 1 in both directions.
	 */
	public static String CONTACTS = "CONTACTS";
	
	/**
	 * Visibility value paired with v1 code 2 in both directions; categoryV1ToV2 and categoryV2ToV1
	 * use their own "ALL" literal and not this field.
	 */
	public static String ALL = "ALL";
	
	/**
	 * Returns the group code when the group has one; otherwise picks the participant that is not
	 * the caller. Example: own "A", user1 "A", user2 "B" gives "B"; own "C" gives user1's "A".
	 * When the group code is null, ownSBCode and user1 must be non-null, since equals is called on
	 * ownSBCode.
	 */
	public static String resolveGroupCode(final GroupUsers context, final String ownSBCode) {
		return
			context.getGroupSbcode() != null ? context.getGroupSbcode()
					: !ownSBCode.equals(context.getUser1().getSbcode()) ? context.getUser1()
					.getSbcode()
					: context.getUser2().getSbcode();
	}
	
	/**
	 * Same selection as resolveGroupCode for a Group: its own code if set, else whichever of user1
	 * or user2 does not match ownSBCode, falling to user2 when user1 matches.
	 */
	public static String resolveContactCode(final Group context, final String ownSBCode) {
		return
			context.getSbcode() != null ? context.getSbcode()
					: !ownSBCode.equals(context.getUser1().getSbcode()) ? context.getUser1()
					.getSbcode()
					: context.getUser2().getSbcode();
	}
	
	/**
	 * Copies code, timestamp, first name, last name and profile picture id into a record; the
	 * wrapped user must be non-null.
	 */
	public static UserRecord toContactRecord(final UserTimestamp user) {
		return new UserRecord(user.getUser().getSbCode(), user.getTimestamp(), user.getUser().getName(), user
				.getUser().getLastName(), user.getUser().getProfilePicId());
	}
	
	/**
	 * Inverse of parseOnOff for true and false.
	 */
	public static String onOffLabel(final boolean v) {
		return v ? "ON" : "OFF";
	}
	
	/**
	 * Case-sensitive: only the exact "ON" yields true, so "on", null or any other text gives
	 * false.
	 */
	public static boolean parseOnOff(final String code) {
		return "ON".equals(code);
	}
	
	/**
	 * Result holder filled by parseGeneralSettings; a field keeps false or null when the matching
	 * entry is absent from the input.
	 */
	public static class GeneralSettings {
		
		public boolean userNotificationsEnabled;
		
		public boolean groupNotificationsEnabled;
		
		public String userNotificationSound;
		
		public String groupNotificationSound;
		
	}
	
	/**
	 * Reads a JSON array of setting objects: the entry named "UMNOT" fills the user fields,
	 * "GMNOT" the group fields, other names are ignored, and a later entry with the same name
	 * overwrites an earlier one. Enabled is true only when the on/off value is exactly "1".
	 */
	public static GeneralSettings parseGeneralSettings(final String arrayStStr) {
		try {
			final GeneralSettings out = new GeneralSettings();
			// A string that is not a JSON array throws here and reaches the outer catch, unlike a
			// bad element, which is printed and skipped.
			final JSONArray generalSettings = new JSONArray(arrayStStr);
			for (int i = 0; i < generalSettings.length(); ++i) {
				try {
					final JSONObject generalSettJson = generalSettings.getJSONObject(i);
					final GeneralSetting generalSetSt =
						new GeneralSetting(new JsonBuffer(generalSettJson));
					if ("UMNOT".equals(generalSetSt.getGeneralSettingName())) {
						out.userNotificationsEnabled = "1".equals(generalSetSt.getOnOff());
						out.userNotificationSound = generalSetSt.getSound();
					}
					else if ("GMNOT".equals(generalSetSt.getGeneralSettingName())) {
						out.groupNotificationsEnabled = "1".equals(generalSetSt.getOnOff());
						out.groupNotificationSound = generalSetSt.getSound();
					}
				}
				catch (final Exception e) {
					e.printStackTrace();
				}
			}
			return out;
		}
		catch (final Throwable t) {
			// sneakyThrow never returns normally; the throw keyword only satisfies the compiler
			// that the method cannot fall through.
			throw sneakyThrow(t);
		}
	}
	
	/**
	 * Builds the two entries in fixed order, "UMNOT" then "GMNOT", writing "1" for enabled and "0"
	 * otherwise, which is the encoding parseGeneralSettings reads back.
	 */
	public static ArrayList<GeneralSetting> toGeneralSettings(final boolean userNotificationsEnabled,
			final boolean groupNotificationsEnabled, final String userNotificationSound,
			final String groupNotificationSound) {
		// The result is an anonymous ArrayList subclass filled by an instance initializer, so its
		// runtime class is not ArrayList itself.
		return new ArrayList<GeneralSetting>() {
			private static final long serialVersionUID = 1L;
			
			{
				this.add(new GeneralSetting("UMNOT", userNotificationsEnabled ? "1" : "0", userNotificationSound));
				// The negated test still maps true to "1" and false to "0", matching the line
				// above.
				this.add(new GeneralSetting("GMNOT", !groupNotificationsEnabled ? "0" : "1", groupNotificationSound));
			}
		};
	}
	
	/**
	 * The first constructor argument is always null here; the other four values are copied
	 * unchanged from the event.
	 */
	public static CompanyTagsResponse toUserSettings(final UserSettingsResponse event) {
		return new CompanyTagsResponse(null, event.getMiscSettings(), event.getListContactsSetting(), event.getGeneralSettings(),
				event.getSbCodeSettings());
	}
	
	/**
	 * Assembles settings from the default-settings response: other settings from both the user and
	 * channel parts, list-contacts visibility turned into a v1 code, the two notification flags
	 * and sounds turned into general settings, and the muted chat list turned into a map of code
	 * to "0".
	 */
	public static CompanyTagsResponse toDefaultUserSettings(final GetSettingsOkDefaultR event) {
		return new CompanyTagsResponse(event.getData().getUserSettings().getOtherSettings(), event.getData()
				.getChannelSettings().getOtherSettings(), toVisibilityV1(event.getData().getUserSettings()
				.getListContacts()), toGeneralSettings(event.getData().getUserSettings().isContactNotifications(),
				event.getData().getUserSettings().isGroupNotifications(), event.getData()
						.getChannelSettings().getContactSound(), event.getData().getChannelSettings()
						.getGroupSound()), toMutedChatsMap(event.getData().getUserSettings().getMutedChats()));
	}
	
	/**
	 * Parses the v1 number and maps 0, 1, 2, 3 to NONE, CONTACTS, ALL, COWORKERS. Any other
	 * number, a non-numeric string or null gives null; for example "3" gives COWORKERS and "x"
	 * gives null after printing the parse error.
	 */
	public static String toVisibilityV2(final String apiV1Value) {
		int parsed;
		try {
			parsed = Integer.parseInt(apiV1Value);
		}
		catch (final Exception e) {
			e.printStackTrace();
			parsed = -1;
		}
		switch (parsed) {
		case 0:
			return NONE;
		case 1:
			return CONTACTS;
		case 2:
			return ALL;
		case 3:
			return COWORKERS;
		default:
			return null;
		}
	}
	
	/**
	 * Case-insensitive reverse of toVisibilityV2: "contacts" gives "1". Unknown text or null gives
	 * "-1", which toVisibilityV2 then turns into null, so an unknown value does not survive a
	 * round trip.
	 */
	public static String toVisibilityV1(final String apiV2Value) {
		if (NONE.equalsIgnoreCase(apiV2Value)) {
			return String.valueOf(0);
		}
		if (COWORKERS.equalsIgnoreCase(apiV2Value)) {
			return String.valueOf(3);
		}
		if (CONTACTS.equalsIgnoreCase(apiV2Value)) {
			return String.valueOf(1);
		}
		if (ALL.equalsIgnoreCase(apiV2Value)) {
			return String.valueOf(2);
		}
		return String.valueOf(-1);
	}
	
	/**
	 * Expects a JSON object mapping chat codes to values and treats a chat as muted only when its
	 * value is "0". Example: {"A":"0","B":"1"} gives ["A"]. Null or empty input gives an empty
	 * list, and a parse error is printed with an empty list returned.
	 */
	public static List<String> parseMutedChats(final String chatsStr) {
		final List<String> muted = new ArrayList<String>();
		try {
			if (!DisplayFormatUtils.isNullOrEmpty(chatsStr)) {
				final JSONObject obj = new JSONObject(chatsStr);
				final Map<String, String> chatsMuted = JsonBuffer.toStringMap(obj);
				
				for (final Map.Entry<String, String> pair : chatsMuted.entrySet()) {
					if ("0".equals(pair.getValue())) {
						muted.add(pair.getKey());
					}
				}
			}
		}
		catch (final Exception e) {
			e.printStackTrace();
		}
		return muted;
	}
	
	/**
	 * Inverse of parseMutedChats: each code maps to "0", so a duplicate code yields one entry and
	 * a null list yields an empty map.
	 */
	public static Map<String, String> toMutedChatsMap(final List<String> muted) {
		final Map<String, String> mutedMap = new HashMap<String, String>();
		if (muted != null) {
			for (final String sbcode : muted) {
				mutedMap.put(sbcode, "0");
			}
		}
		return mutedMap;
	}
	
	/**
	 * Null input gives an empty list; each element is converted by toContactRecord.
	 */
	public static List<UserRecord> toContactRecords(final List<UserTimestamp> users) {
		final List<UserRecord> lst = new ArrayList<UserRecord>();
		if (users != null) {
			for (final UserTimestamp item : users) {
				final UserRecord user = toContactRecord(item);
				if (user != null) {
					lst.add(user);
				}
			}
		}
		return lst;
	}
	
	/**
	 * Wraps the request's sender fields in a UserProfile, replacing a null about text with "" and
	 * leaving the last eight profile arguments null.
	 */
	static public UserProfileNotification toUserRecord(
			final com.renlenix.desktop.comms.generated.events.ContactRequestNotification item) {
		return new UserProfileNotification(new UserProfile(item.getSbCode(),
				item.getUserName(), item.getUserLastName(), item.getUserAbout() != null ? item.getUserAbout() : "",
				item.getCompanyId(), item.getCompanyName(), item.getCompanyVisualId(),
				item.getUserProfilePicMd5(), null, null, null, null, null, null, null, null));
		
	}
	
	/**
	 * The datacenter the routing points at: the one of its topology whose id is the active
	 * datacenter; null when the routing has no topology or no such datacenter.
	 */
	public static Datacenter findRedirectDatacenter(DatacenterRouting routing) {
		// Each step of the chain is checked, so a partly filled routing yields null instead of
		// throwing.
		if (routing == null || routing.getBackendTopology() == null || routing.getBackendTopology().getDatacenters() == null) {
			return null;
		}
		for (Datacenter datacenter : routing.getBackendTopology().getDatacenters()) {
			// Comparing from the datacenter's id skips entries without an id, and a null active
			// datacenter matches nothing; the first match wins.
			if (datacenter.getId() != null && datacenter.getId().equals(routing.getActiveDatacenter())) {
				return datacenter;
			}
		}
		return null;
	}

	/**
	 * Builds a profile whose tag list holds five positional "1"/"0" flags: incoming, blocked,
	 * outgoing, blocking, reachable, in that order. With null settings all five are "0"; readers
	 * of the list depend on this order.
	 */
	static public UserProfile2Holder convertUserWithSettings(final UserProfile user, final UserStatusMessage settings) {
		
		final ArrayList<String> tags = new ArrayList<String>() {
			private static final long serialVersionUID = 1L;
			
			{
				this.add(settings != null && settings.isIncomingUser() ? "1" : "0");
				this.add(settings != null && settings.isBlocked() ? "1" : "0");
				
				this.add(settings != null && settings.isOutgoingUser() ? "1" : "0");
				this.add(settings != null && settings.isBlocking() ? "1" : "0");
				
				this.add(settings != null && settings.isReachable() ? "1" : "0");
			}
		};
		
		// Holds "SUSPENDED" only when the user's status equals that exact string; otherwise the
		// list is empty.
		final ArrayList<String> status = new ArrayList<String>() {
			
			private static final long serialVersionUID = 1L;
			
			{
				if ("SUSPENDED".equals(user.getStatus())) {
					this.add("SUSPENDED");
				}
			}
		};
		
		// The "M" and "N/A" arguments are fixed literals for every converted user.
		final UserProfile2 userProfile = new UserProfile2(user.getSbCode(),
				user.getProfilePicId(), user.getName(), user.getLastName(), "M",
				user.getAbout(), "N/A", null, null, null, tags, null, status,
				user.getCompanyId(), null, user.getCompanyName(), user.getPhoneKey());
		// The visual id is not among the constructor arguments, so it is set afterwards.
		userProfile.setCompanyVisualId(user.getCompanyVisualId());
		final UserProfile2Holder out = new UserProfile2Holder(userProfile, user.getProfileHash());
		
		// last_phone_login and user_type are always put, even when their values are null; alt_key
		// and ext_metadata are added only when present. toWrappedUser, toUserDetails and
		// toUserWithTags fill their maps the same way.
		out.getProfile().getUserInfo().put("last_phone_login", user.getLastPhoneLogin());
		out.getProfile().getUserInfo().put("user_type", user.getUserType());
		
		if (user.getAltKey() != null) {
			out.getProfile().getUserInfo().put("alt_key", user.getAltKey());
		}
		
		if (user.getExtMetadata() != null) {
			out.getProfile().getUserInfo().put("ext_metadata", user.getExtMetadata());
		}
		
		return out;
	}
	
	/**
	 * Same source fields as convertUserWithSettings, placed into the shorter profile shape with
	 * its own info map and paired with the profile hash.
	 */
	static public UserProfile3Holder toWrappedUser(final UserProfile _user) {
		
		final UserProfile3 user = new UserProfile3(_user.getSbCode(),
				_user.getName(), _user.getLastName(), _user.getProfilePicId(), _user.getAbout(), null, "M",
				_user.getCompanyId(), null, _user.getCompanyName());
		
		user.getInfo().put("last_phone_login", _user.getLastPhoneLogin());
		user.getInfo().put("user_type", _user.getUserType());
		
		if (_user.getAltKey() != null) {
			user.getInfo().put("alt_key", _user.getAltKey());
		}
		
		if (_user.getExtMetadata() != null) {
			user.getInfo().put("ext_metadata", _user.getExtMetadata());
		}
		
		return new UserProfile3Holder(user, _user.getProfileHash());
	}
	
	/**
	 * Profile shape used by most notification and message converters in this class; the email is
	 * passed to two constructor positions and the source user must be non-null.
	 */
	static public UserProfile4Holder toUserDetails(final UserProfile _user) {
		
		final UserProfile4 user = new UserProfile4(_user.getSbCode(),
				_user.getProfilePicId(), _user.getName(), _user.getLastName(), "M", null, _user.getAbout(),
				_user.getCompanyName(), _user.getCompanyId(), _user.getCompanyVisualId(), null,
				_user.getEmail(), _user.getEmail(), null, _user.getPhoneKey());
		
		user.getExtraInfo().put("last_phone_login", _user.getLastPhoneLogin());
		user.getExtraInfo().put("user_type", _user.getUserType());
		
		if (_user.getAltKey() != null) {
			user.getExtraInfo().put("alt_key", _user.getAltKey());
		}
		
		if (_user.getExtMetadata() != null) {
			user.getExtraInfo().put("ext_metadata", _user.getExtMetadata());
		}
		
		return new UserProfile4Holder(user, _user.getProfileHash());
	}
	
	/**
	 * Passes null settings, so every resulting tag flag is "0".
	 */
	static public List<UserProfile2Holder> convertUsersWithSettings(final List<UserProfile> users) {
		final List<UserProfile2Holder> lst = new ArrayList<UserProfile2Holder>();
		if (users != null) {
			for (final UserProfile user : users) {
				final UserProfile2Holder userSt = convertUserWithSettings(user, null);
				if (userSt != null) {
					lst.add(userSt);
				}
			}
		}
		return lst;
	}
	
	static public List<UserProfile3Holder> toWrappedUsers(final List<UserProfile> users) {
		final List<UserProfile3Holder> lst = new ArrayList<UserProfile3Holder>();
		if (users != null) {
			for (final UserProfile user : users) {
				final UserProfile3Holder userSt = toWrappedUser(user);
				if (userSt != null) {
					lst.add(userSt);
				}
			}
		}
		return lst;
	}
	
	static public List<UserProfile4Holder> toUserDetailsList(final List<UserProfile> users) {
		final List<UserProfile4Holder> lst = new ArrayList<UserProfile4Holder>();
		if (users != null) {
			for (final UserProfile user : users) {
				final UserProfile4Holder userSt = toUserDetails(user);
				if (userSt != null) {
					lst.add(userSt);
				}
			}
		}
		return lst;
	}
	
	/**
	 * Null user gives null; otherwise the tagged profile is built first and its email then
	 * replaced with the given one.
	 */
	static public UserProfileHolder toUserWithEmail(final UserProfile user, final String email,
			final ForcePasswordUpdate pwd) {
		if (user == null) {
			return null;
		}
		final UserProfileHolder u = toUserWithTags(user, pwd);
		u.getProfile().setEmail(email);
		return u;
	}
	
	/**
	 * Tags come from buildPasswordTags, so they are empty unless a forced password update is
	 * pending.
	 */
	static public UserProfileHolder toUserWithTags(final UserProfile user, final ForcePasswordUpdate pwd) {
		final ArrayList<String> tags = buildPasswordTags(pwd);
		final UserProfileHolder out =
			new UserProfileHolder(new com.renlenix.desktop.comms.generated.structs.UserProfile(user
					.getSbCode(), user.getProfilePicId(), user.getName(), user.getLastName(), "M", user
					.getAbout(), "N/A", null, null, null, tags, user.getCompanyId(), null, user
					.getCompanyName(), null), user.getProfileHash());
		
		out.getProfile().getInfo().put("last_phone_login", user.getLastPhoneLogin());
		out.getProfile().getInfo().put("user_type", user.getUserType());
		
		if (user.getAltKey() != null) {
			out.getProfile().getInfo().put("alt_key", user.getAltKey());
		}
		
		if (user.getExtMetadata() != null) {
			out.getProfile().getInfo().put("ext_metadata", user.getExtMetadata());
		}
		
		return out;
	}
	
	/**
	 * Adds "passwordupdate" only when both the argument and its update value are non-null;
	 * otherwise the list is empty.
	 */
	public static ArrayList<String> buildPasswordTags(final ForcePasswordUpdate pwd) {
		final ArrayList<String> tags = new ArrayList<String>();
		if (pwd != null) {
			if (pwd.getForcePasswordUpdate() != null) {
				tags.add("passwordupdate");
			}
		}
		return tags;
	}
	
	/**
	 * Passes no password state, so every profile gets an empty tag list.
	 */
	static public List<UserProfileHolder> toUserStates(final List<UserProfile> users) {
		final List<UserProfileHolder> lst = new ArrayList<UserProfileHolder>();
		if (users != null) {
			for (final UserProfile user : users) {
				final UserProfileHolder userSt = toUserWithTags(user, null);
				if (userSt != null) {
					lst.add(userSt);
				}
			}
		}
		return lst;
	}
	
	/**
	 * Maps "CHAT_GROUP" to "0" and "DIFUSSION_LIST" to "1"; anything else, including null, gives
	 * null. toGroupTypeV2 is the reverse.
	 */
	static public String toGroupModeCode(final String gsMode) {
		return "CHAT_GROUP".equals(gsMode) ? "0" : "DIFUSSION_LIST".equals(gsMode) ? "1" : null;
	}
	
	public static String toGroupTypeV2(final String gsMode) {
		return "0".equals(gsMode) ? "CHAT_GROUP" : "1".equals(gsMode) ? "DIFUSSION_LIST" : null;
	}
	
	/**
	 * Only the exact string "0" counts as public; null and every other value give false.
	 */
	public static boolean isPublicScope(final String gsScope) {
		if ("0".equals(gsScope)) {
			return true;
		}
		"1".equals(gsScope);
		return false;
	}
	
	/**
	 * Only the exact string "1" allows access.
	 */
	public static boolean isAccessAllowed(final String gsAccess) {
		return "1".equals(gsAccess);
	}
	
	/**
	 * Same rule as isAccessAllowed applied to an invitation, which must be non-null.
	 */
	public static boolean hasOpenAccess(final GroupSpotInvitation invitation) {
		return "1".equals(invitation.getAccess());
	}
	
	/**
	 * The encoding is inverted: allowed gives "0", not allowed gives "1".
	 */
	static public String toIntercomsCode(final boolean aBoolean) {
		return aBoolean ? "0" : "1";
	}
	
	/**
	 * True gives "1", false gives "0".
	 */
	static public String publicFlag(final boolean aBoolean) {
		return aBoolean ? "1" : "0";
	}
	
	/**
	 * Null group gives null. Without an invitation the creator fields are null, the membership
	 * flag is false and the member number is -1. The profile picture id fills two positions and
	 * the group mode is converted with toGroupModeCode.
	 */
	public static ChannelSettings toGroupStruct(final GroupInfo group, final GroupMembership invitation) {
		if (group == null) {
			return null;
		}
		
		return new ChannelSettings(invitation != null ? invitation.getCreator()
				.getSbCode() : null, group.getDescription(), group.getName(), group.getSbcode(), "G",
				null, null, invitation != null ? invitation.getCreator().getName() : null,
				invitation != null ? invitation.getCreator().getLastName() : null,
				invitation != null && invitation.isAlreadyMember(),
				group.getProfilePicId(), group.getProfilePicId(), null, toGroupModeCode(group.getType()),
				toIntercomsCode(group.isIntercomsAllowed()),
				null,
				new ArrayList<String>() {
					private static final long serialVersionUID = 1L;
					
					{
						// The group's admin id list must be non-null, since addAll throws on a
						// null collection.
						this.addAll(group.getAdminIds());
						if (invitation != null) {
							this.contains(invitation.getCreator().getSbCode());
						}
					}
					
				}, publicFlag(group.isPublic()), null, null, -1, null, null, invitation != null ? invitation
						.getMemberNumber() : -1);
		
	}
	
	/**
	 * Converts each group without invitation data, so creator fields are null and member counts
	 * are -1.
	 */
	public static List<ChannelSettings> toGroupStructs(final List<GroupInfo> groupInvitations) {
		final List<ChannelSettings> lst = new ArrayList<ChannelSettings>();
		if (groupInvitations != null) {
			for (final GroupInfo item : groupInvitations) {
				final ChannelSettings groupSt = toGroupStruct(item, null);
				if (groupSt != null) {
					lst.add(groupSt);
					
				}
			}
		}
		return lst;
	}
	
	/**
	 * Unlike toGroupStruct there is no null check, so a null group throws; the struct is paired
	 * with the group's profile hash.
	 */
	public static XProfileHolder toGroupInfo(final GroupInfo group, final GroupMembership invitation) {
		return new XProfileHolder(new com.renlenix.desktop.comms.generated.structs.GroupInfo(invitation != null ? invitation.getCreator()
				.getSbCode() : null, group.getDescription(), group.getName(), group.getSbcode(), "G",
				null, null, invitation != null ? invitation.getCreator().getName() : null,
				invitation != null ? invitation.getCreator().getLastName() : null, null,
				group.getProfilePicId(), group.getProfilePicId(), toGroupModeCode(group.getType()),
				toIntercomsCode(group.isIntercomsAllowed()), null,
				new ArrayList<String>() {
					private static final long serialVersionUID = 1L;
					
					{
						this.addAll(group.getAdminIds());
						if (invitation != null) {
							this.contains(invitation.getCreator().getSbCode());
						}
					}
					
				}, publicFlag(group.isPublic())), group.getProfileHash());
		
	}
	
	/**
	 * Converts each group without invitation data and keeps non-null results.
	 */
	static public List<XProfileHolder> toGroupInfos(final List<GroupInfo> groupInvitations) {
		final List<XProfileHolder> lst = new ArrayList<XProfileHolder>();
		if (groupInvitations != null) {
			for (final GroupInfo item : groupInvitations) {
				final XProfileHolder groupSt = toGroupInfo(item, null);
				if (groupSt != null) {
					lst.add(groupSt);
					
				}
			}
		}
		return lst;
	}
	
	/**
	 * Builds a group profile from a stored notification record, converting its mode with
	 * toGroupTypeV2 and its scope and access codes with isPublicScope and isAccessAllowed; the
	 * outer first argument is null and the list argument starts empty.
	 */
	public static UserGroupProfile toGroupInvitationNotification(final DeleteMessage2Event notification) {
		return new UserGroupProfile(null, new GroupInfo(notification.getFromUserSBCode(),
				LegacyApiCompat.toGroupTypeV2(notification.getGsMode()), notification.getFromUserName(),
				notification.getFromUserLastname(), notification.getGsProfilePicMd5(), LegacyApiCompat
						.isPublicScope(notification.getGsScope()), LegacyApiCompat
						.isAccessAllowed(notification.getGsAccess()), new ArrayList(), null));
		
	}
	
	/**
	 * Same shape as toGroupInvitationNotification but read from a group invitation event.
	 */
	public static UserGroupProfile toGroupNotification(final GroupSpotInvitation _item) {
		return new UserGroupProfile(null, new GroupInfo(_item.getSbCode(), LegacyApiCompat
				.toGroupTypeV2(_item.getMode()), _item.getName(), _item.getDescription(), _item
				.getProfilePicMd5(), LegacyApiCompat.isPublicScope(_item.getScope()), LegacyApiCompat
				.isAccessAllowed(_item.getAccess()), new ArrayList(), null));
		
	}
	
	/**
	 * The "G", "0.0" and "0" arguments are fixed literals; creator fields are null when no
	 * invitation is given.
	 */
	public static GroupSpotInvitation toGroupDetails(final GroupInfo group, final GroupMembership invitation) {
		return new GroupSpotInvitation(group.getSbcode(), group.getName(), group.getDescription(),
				invitation != null ? invitation.getCreator().getSbCode() : null, "G", "0.0",
				invitation != null ? invitation.getCreator().getName() : null,
				invitation != null ? invitation.getCreator().getLastName() : null, group.getProfilePicId(),
				group.getProfilePicId(), toGroupModeCode(group.getType()),
				toIntercomsCode(group.isIntercomsAllowed()), "0", publicFlag(group.isPublic()));
		
	}
	
	/**
	 * Called by toGroupMessage with the source comment and its converted message after the message
	 * is fully built.
	 */
	public interface GroupMessageListener {
		
		void onGroupMessage(final app.messages.Comment source, final ChatMessage msg);
	}
	
	/**
	 * Called by toCommentedMessage with the source item and the converted message, after the
	 * mentions entry is set.
	 */
	public interface CommentListener {
		
		void onComment(final app.messages.Comment source, final com.renlenix.desktop.comms.generated.structs.Message2 msg);
	}
	
	/**
	 * Called by toMessageEvent with the source message and the converted event.
	 */
	public interface MessageListener {
		
		void onMessage(final app.messages.Comment source, final GroupMessageData msg);
	}
	
	/**
	 * Called by toMessageExtended with the source message and the converted event.
	 */
	public interface ExtendedMessageListener {
		
		void onExtendedMessage(final app.messages.Comment source, final UnicastMessageData msg);
	}
	
	/**
	 * The numeric attachment type becomes its decimal string; the remaining arguments are fixed as
	 * -1L, null, null and false.
	 */
	static public SharedFile toAttachmentModel(
			final com.renlenix.desktop.comms.generated.structs.AttachmentRecord attachment) {
		final SharedFile attachment2 =
			new SharedFile(attachment.getAttachmentId(), attachment.getAttachmentSize(), String.valueOf(
					attachment.getAttachmentType()), attachment.getAttachmentMimetype(), -1L, null, null,
					false);
		return attachment2;
	}
	
	/**
	 * Attachments whose type is not numeric are dropped, since toAttachmentEntry returns null for
	 * them.
	 */
	static public ArrayList<AttachmentContent> toAttachmentEntries(final List<SharedFile> attachments) {
		final ArrayList<AttachmentContent> tmp = new ArrayList<AttachmentContent>();
		if (attachments != null) {
			for (final SharedFile item : attachments) {
				final AttachmentContent attachmentSt = toAttachmentEntry(item);
				if (attachmentSt != null) {
					tmp.add(attachmentSt);
				}
			}
		}
		return tmp;
	}
	
	/**
	 * No filtering: a non-numeric type makes toAttachmentStruct throw, and the exception leaves
	 * this method.
	 */
	static public List<com.renlenix.desktop.comms.generated.structs.AttachmentRecord> toAttachmentStructs(
			final List<SharedFile> attachments) {
		final List<com.renlenix.desktop.comms.generated.structs.AttachmentRecord> tmp =
			new ArrayList<com.renlenix.desktop.comms.generated.structs.AttachmentRecord>();
		if (attachments != null) {
			for (final SharedFile item : attachments) {
				tmp.add(toAttachmentStruct(item));
			}
		}
		return tmp;
	}
	
	/**
	 * Null input gives an empty list; each comment goes through toMessageRecord.
	 */
	static public ArrayList<Comment> toMessageRecords(final List<app.messages.Comment> attachments) {
		final ArrayList<Comment> tmp = new ArrayList<Comment>();
		if (attachments != null) {
			for (final app.messages.Comment item : attachments) {
				final Comment attachmentSt = toMessageRecord(item);
				if (attachmentSt != null) {
					tmp.add(attachmentSt);
				}
			}
		}
		return tmp;
	}
	
	/**
	 * A metadata serialization failure is printed and leaves metadata null, but
	 * resolveAttachmentPath still throws on a non-numeric type.
	 */
	static public UploadPart toAttachmentRecord(final SharedFile attachment) {
		String metadata = null;
		try {
			metadata = toMetadataStruct(attachment.getTags()).serialize(new JsonBuffer());
		}
		catch (final Exception e) {
			e.printStackTrace();
		}
		return new UploadPart(attachment.getType(), resolveAttachmentPath(attachment),
				attachment.getIdentifier(), metadata);
	}
	
	/**
	 * The identifier is used for two constructor positions and the type must parse as an integer;
	 * the revoked flag travels in the user info map.
	 */
	static public AttachmentRecord toAttachmentStruct(final SharedFile attachment) {
		String metadata = null;
		try {
			metadata = toMetadataStruct(attachment.getTags()).serialize(new JsonBuffer());
		}
		catch (final Exception e) {
			e.printStackTrace();
		}
		final AttachmentRecord attachmentSt =
			new AttachmentRecord(attachment.getIdentifier(), resolveAttachmentPath(attachment),
					Integer.valueOf(attachment.getType()), 0, metadata, attachment.getMimeType(), attachment
							.getSize(), attachment.getIdentifier(), false, null);
		attachmentSt.getUserInfo().put("revoked_by_owner", attachment.isRevokedByOwner());
		return attachmentSt;
	}
	
	/**
	 * A non-numeric type is printed and gives null instead of throwing, unlike toAttachmentStruct.
	 */
	static public AttachmentContent toAttachmentEntry(final SharedFile attachment) {
		int type = -1;
		try {
			type = Integer.parseInt(attachment.getType());
		}
		catch (final NumberFormatException e) {
			e.printStackTrace();
			return null;
		}
		final String url = extractAttachmentUrl(attachment);
		
		final String name = attachment.getTags().getName();
		final String ext = FileUtils.getLowerCaseExtension(name);
		// An attachment name without an extension gets "" as its format.
		final String format = DisplayFormatUtils.isNullOrEmpty(ext) ? "" : ext;
		
		final AudioTrack track = new AudioTrack();
		track.setOrigName(name);
		track.setFormat(format);
		track.setCloudThumbnailMd5(attachment.getTags().getThumbnailId1By1AR());
		track.setChatThumbnailMd5(attachment.getTags().getThumbnailId2By1AR());
		track.setUrl(attachment.getTags().getText());
		track.setPlaytime(attachment.getTags().getDuration());
		
		String metadata = null;
		try {
			metadata = track.serialize(new JsonBuffer());
		}
		catch (final Exception e) {
			e.printStackTrace();
		}
		
		// Type and size are sent as strings and the URL comes from extractAttachmentUrl, while the
		// serialized track metadata carries the tag text as its own URL.
		final AttachmentContent attachmentSt =
			new AttachmentContent(String.valueOf(type), String.valueOf(attachment.getSize()), url,
					attachment.getIdentifier(), metadata);
		attachmentSt.getUserInfo().put("revoked_by_owner", attachment.isRevokedByOwner());
		
		return attachmentSt;
	}
	
	/**
	 * Copies name, both thumbnail ids, text and duration; the two middle arguments are always
	 * null.
	 */
	static public AudioTrack toMetadataStruct(final MediaDetails metadata) {
		return new AudioTrack(metadata.getName(), null, null, metadata.getThumbnailId1By1AR(),
				metadata.getThumbnailId2By1AR(), metadata.getText(), metadata.getDuration());
		
	}
	
	/**
	 * Chooses the path by type: 1 and 3 use the 2:1 thumbnail id, 4 and 100 use the tag text, 2
	 * uses the identifier, and any other type gives null. Example: type "3" gives the 2:1
	 * thumbnail. A non-numeric or null type throws NumberFormatException.
	 */
	static public String resolveAttachmentPath(final SharedFile attachment) {
		
		final int type = Integer.parseInt(attachment.getType());
		String url = null;
		switch (type) {
		case 1:
		case 3:
			url = attachment.getTags().getThumbnailId2By1AR();
			break;
		case 100:
		case 4:
			url = attachment.getTags().getText();
			break;
		case 2:
			url = attachment.getIdentifier();
			break;
		}
		return url;
		
	}
	
	/**
	 * Differs from resolveAttachmentPath: 1, 2 and 10 use the identifier, 3 uses the 1:1 thumbnail
	 * instead of the 2:1 one, 4 and 100 use the tag text, other types give null; non-numeric types
	 * throw.
	 */
	static public String extractAttachmentUrl(final SharedFile attachment) {
		
		final int type = Integer.parseInt(attachment.getType());
		String url = null;
		switch (type) {
		case 1:
		case 2:
		case 10:
			url = attachment.getIdentifier();
			break;
		case 100:
		case 4:
			url = attachment.getTags().getText();
			break;
		case 3:
			url = attachment.getTags().getThumbnailId1By1AR();
			break;
		}
		return url;
		
	}
	
	/**
	 * Unknown labels and null give -1; matching is case-sensitive.
	 */
	static public int attachmentTypeCode(final String attachmentTypeLbl) {
		return
			"IMAGE".equals(attachmentTypeLbl) ? 1 : "AUDIO".equals(attachmentTypeLbl) ? 2 : "VIDEO"
					.equals(attachmentTypeLbl) ? 3 : "MAP".equals(attachmentTypeLbl) ? 4 : "TEXT"
					.equals(attachmentTypeLbl) ? 5 : -1;
	}
	
	/**
	 * Sorts a copy, so the caller's list is unchanged; a null list throws from the ArrayList
	 * constructor. Multiplying the comparison by -1 puts higher weights first, and the stable sort
	 * keeps equal weights in input order. Example: types 10, 1, 4 have weights 1, 6, 3 and sort to
	 * 1, 4, 10.
	 */
	static private List<SharedFile> sortAttachmentsByPriority(final List<SharedFile> attachments) {
		final ArrayList<SharedFile> lst = new ArrayList<SharedFile>(attachments);
		
		Collections.sort(lst, new Comparator<SharedFile>() {
			
			@Override
			public int compare(final SharedFile a1, final SharedFile a2) {
				try {
					return Integer
							.compare(LegacyApiCompat.attachmentWeight(Integer
									.valueOf(a1.getType())), LegacyApiCompat.attachmentWeight(Integer.valueOf(a2
									.getType())))
							* -1;
				}
				catch (final Exception e) {
					// A non-numeric type makes this pair compare as equal instead of aborting the
					// sort.
					e.printStackTrace();
				}
				return 0;
			}
			
		});
		return lst;
	}
	
	// Attachments with a higher weight are sorted first.
	static private int attachmentWeight(final int type) {
		// Types not listed below keep weight 0 and therefore sort after all known types.
		int weight = 0;
		
		switch (type) {
		case 1:
			weight = 6;
			break;
		case 3:
			weight = 5;
			break;
		case 2:
			weight = 4;
			break;
		case 4:
			weight = 3;
			break;
		case 100:
			weight = 2;
			break;
		case 10:
			weight = 1;
			break;
		default: {
			break;
		}
		}
		return weight;
	}
	
	/**
	 * Keeps input order and does not accept null; callers substitute an empty list.
	 */
	static public ArrayList<String> extractAttachmentLabels(final List<SharedFile> attachments) {
		final ArrayList<String> labels = new ArrayList<String>();
		for (final SharedFile attachment : attachments) {
			labels.add(attachment.getIdentifier());
		}
		return labels;
	}
	
	/**
	 * The JSON list follows the weighted order while extractAttachmentLabels keeps input order, so
	 * the two lists need not line up by index. An entry whose serialization fails is skipped,
	 * shortening this list.
	 */
	static public ArrayList<String> toAttachmentJsonList(final List<SharedFile> attachments) {
		final List<SharedFile> sortedAttachments = sortAttachmentsByPriority(attachments);
		final ArrayList<String> json = new ArrayList<String>();
		for (final SharedFile attachment : sortedAttachments) {
			try {
				json.add(toAttachmentRecord(attachment).serialize(new JsonBuffer()));
			}
			catch (final Exception e) {
				e.printStackTrace();
			}
		}
		return json;
	}
	
	/**
	 * Orders newest first by comment date. The TreeSet treats two comments with equal dates as the
	 * same element and keeps the one added first, so comments sharing a timestamp collapse to one;
	 * a null date throws. Example: dates t1, t3, t3 give t3, t1.
	 */
	static public ArrayList<Comment> deduplicateSortedDesc(final ArrayList<Comment> items) {
		final SortedSet<Comment> sorted = new TreeSet<Comment>(new Comparator<Comment>() {
			
			@Override
			public int compare(final Comment arg0, final Comment arg1) {
				return arg1.getCommentDate().compareTo(arg0.getCommentDate());
			}
		});
		sorted.addAll(items);
		return new ArrayList<Comment>(sorted);
	}
	
	/**
	 * Null input gives an empty list; each entry goes through toAppStruct.
	 */
	static public List<com.renlenix.desktop.comms.generated.structs.AppInfo> toAppInfos(final List<SbCodeName> apps) {
		final List<com.renlenix.desktop.comms.generated.structs.AppInfo> out = new ArrayList<com.renlenix.desktop.comms.generated.structs.AppInfo>();
		if (apps != null) {
			for (final SbCodeName app : apps) {
				final com.renlenix.desktop.comms.generated.structs.AppInfo appSt = toAppStruct(app);
				if (appSt != null) {
					out.add(appSt);
				}
			}
		}
		return out;
	}
	
	/**
	 * Only the code and name are copied; every other field is null.
	 */
	static public com.renlenix.desktop.comms.generated.structs.AppInfo toAppStruct(final SbCodeName app) {
		return new com.renlenix.desktop.comms.generated.structs.AppInfo(app.getSbcode(), app.getName(), null, null, null, null, null, null, null);
		
	}
	
	/**
	 * Null input gives an empty list; each entry goes through toAppEntry.
	 */
	static public List<AppDetails> toAppEntries(final List<SbCodeName> apps) {
		final List<AppDetails> out = new ArrayList<AppDetails>();
		if (apps != null) {
			for (final SbCodeName app : apps) {
				final AppDetails appSt = toAppEntry(app);
				if (appSt != null) {
					out.add(appSt);
				}
			}
		}
		return out;
	}
	
	/**
	 * Only the code and name are copied; the flag is false and the rest are null.
	 */
	static public AppDetails toAppEntry(final SbCodeName app) {
		return new AppDetails(app.getSbcode(), app.getName(), null, null, null, null, null, null, null, false, null,
				null, null, null);
		
	}
	
	/**
	 * "ALL" maps to 0 and unknown labels to -1.
	 */
	public static int categoryV2ToV1(final String category) {
		return
			"IMAGE".equals(category) ? 1 : "AUDIO".equals(category) ? 2 : "VIDEO".equals(category) ? 3
					: "FILE".equals(category) ? 10 : "ALL".equals(category) ? 0 : -1;
	}
	
	/**
	 * Every unlisted number, including 0 and -1, becomes "ALL", so an unknown v2 category read
	 * back through categoryV2ToV1 returns as "ALL".
	 */
	public static String categoryV1ToV2(final int category) {
		return
			1 == category ? "IMAGE" : 2 == category ? "AUDIO" : 3 == category ? "VIDEO" : 10 == category ? "FILE"
					: "ALL";
	}
	
	/**
	 * "BACK" becomes "BCK", "FWD" stays "FWD", and anything else gives null.
	 */
	public static String toDirectionCode(final String direction) {
		return "BACK".equals(direction) ? "BCK" : "FWD".equals(direction) ? "FWD" : null;
	}
	
	/**
	 * Server API version 1 uses the long names, every other version the one-letter codes. Example:
	 * action 2 gives "read" on version 1 and "R" otherwise; an unknown action gives "" either way.
	 */
	public static String toActionString(final int action) {
		if (ServerConfig.getServerApiVersion() != 1) {
			return toActionCode(action);
		}
		return toActionName(action);
	}
	
	public static String toActionCode(final int action) {
		return action == 1 ? "D" : action == 2 ? "R" : "";
	}
	
	public static String toActionName(final int action) {
		return action == 1 ? "reception" : action == 2 ? "read" : "";
	}
	
	/**
	 * Reverse of toActionCode; unknown or null text gives 0.
	 */
	public static int parseActionCode(final String actionString) {
		return "D".equals(actionString) ? 1 : "R".equals(actionString) ? 2 : 0;
	}
	
	/**
	 * Reverse of toActionName; unknown or null text gives 0.
	 */
	public static int parseActionName(final String actionString) {
		return "reception".equals(actionString) ? 1 : "read".equals(actionString) ? 2 : 0;
	}
	
	
	/**
	 * Returns -1, after printing the error, when the type is missing or not numeric.
	 */
	public static int parseNotificationType(final DeleteMessage2Event item) {
		int notType = -1;
		try {
			notType = Integer.parseInt(item.getNotificationType());
		}
		catch (final Exception e) {
			e.printStackTrace();
		}
		
		return notType;
	}
	
	/**
	 * Flattens two notification kinds into one record type: a contact request is stored with type
	 * "2" and Notification3 with type "3", matching the cases toNotificationModel reads back. Any
	 * other kind gives null.
	 */
	public static DeleteMessage2Event toNotificationRecord(final SerializableModel item) {
		if (item instanceof ContactRequestNotification) {
			
			final ContactRequestNotification typedItem = (ContactRequestNotification) item;
			
			return new DeleteMessage2Event("M", typedItem.getData().getActiveSubject().getName(),
					typedItem.getData().getActiveSubject().getLastName(), typedItem.getData()
							.getActiveSubject().getProfilePicId(), typedItem.getData().getActiveSubject()
							.getSbCode(), typedItem.getData().getActiveSubject().getCompanyName(), typedItem
							.getData().getActiveSubject().getCompanyId(), typedItem.getData()
							.getActiveSubject().getCompanyVisualId(), "0",
					String.valueOf(2), false, null, null, null, typedItem
							.getData().getActiveSubject().getAbout(), null, null, null, null, null, null, null);
			
		}
		else {
			if (item instanceof Notification3) {
				final Notification3 typedItem = (Notification3) item;
				return new DeleteMessage2Event("M", typedItem.getData().getUserProfile().getName(), typedItem
						.getData().getUserProfile().getLastName(), typedItem.getData().getUserProfile()
						.getProfilePicId(), typedItem.getData().getUserProfile().getSbCode(), typedItem
						.getData().getUserProfile().getCompanyName(), typedItem.getData().getUserProfile()
						.getCompanyId(), typedItem.getData().getUserProfile().getCompanyVisualId(), "0",
						String.valueOf(3), false, null, null, null, typedItem
								.getData().getUserProfile().getAbout(), null, null, null, null, null, null,
						null);
				
			}
		}
		return null;
	}
	
	/**
	 * Rebuilds a notification model from its stored type: 2 gives a contact request, 3 a
	 * "CONTACT_UNREQUEST" notification, 7 and 8 a group invitation. Each result gets a freshly
	 * generated token. Other types, including -1 from a parse failure, give null.
	 */
	public static SerializableModel toNotificationModel(final DeleteMessage2Event item) {
		final int notType = parseNotificationType(item);
		switch (notType) {
		case 2:
			return new ContactRequestNotification("CONTACT_REQUEST", HashUtils.generateToken(), item.getFromUserSBCode(),
					true, new UserProfileNotification(new UserProfile(item.getFromUserSBCode(), item
							.getFromUserName(), item.getFromUserLastname(), item.getFromUserAbout() != null ? item
							.getFromUserAbout() : "", item.getFromUserCompanyId(), item
							.getFromUserCompanyName(), item.getFromUserCompanyVisualId(), item
							.getFromUserProfilePic(), null, null, null, null, null, null, null, null)));
			
		case 3:
			return new Notification3("CONTACT_UNREQUEST", HashUtils.generateToken(), item.getFromUserSBCode(), true,
					new UserProfileWrapper(new UserProfile(item.getFromUserSBCode(), item.getFromUserName(), item
							.getFromUserLastname(), item.getFromUserAbout() != null ? item.getFromUserAbout()
							: "", item.getFromUserCompanyId(), item.getFromUserCompanyName(), item
							.getFromUserCompanyVisualId(), item.getFromUserProfilePic(), null, null, null, null,
							null, null, null, null)));
			
		case 7:
		case 8:
			
		{
			final String token = HashUtils.generateToken();
			final String sender = item.getFromUserSBCode();
			// Reuses the record-to-group conversion and keeps only its group part.
			final GroupInfo group = LegacyApiCompat.toGroupInvitationNotification(item).getGroupProfile();
			return new GroupInvitationMessage("GROUP_INVITATION", token, sender, true,
					new UserGroupProfile(null, group));
		}
		
		default:
			break;
		}
		return null;
	}
	
	/**
	 * Dispatches on the runtime type in a fixed order and returns an event struct tagged with a
	 * numeric kind; types not handled give null. Every branch converts users through
	 * toUserDetails, so the users it reads must be non-null.
	 */
	public static Object toNotificationStruct(final SerializableModel item) {
		if (item instanceof ContactNfi) {
			final ContactNfi typedItem = (ContactNfi) item;
			return new EventRecord(typedItem.getKey(), typedItem.getTime(), 11,
					toUserDetails(typedItem.getUser()).getProfile());
		}
		if (item instanceof SetTrackerLocationsResponse) {
			final SetTrackerLocationsResponse typedItem = (SetTrackerLocationsResponse) item;
			return new EventRecord4(typedItem.getKey(), typedItem.getTime(), 1000,
					toUserDetails(typedItem.getEntity()).getProfile());
		}
		if (item instanceof CommentNfi) {
			final CommentNfi typedItem = (CommentNfi) item;
			return new MessageEvent(typedItem.getKey(), typedItem.getTime(), 8,
					toUserDetails(typedItem.getData().getUser()).getProfile(),
					toMessageStruct(typedItem.getEntity()), null,
					new ArrayList<Comment>() {
						
						{
							this.add(toMessageRecord(typedItem.getData().getComment()));
						}
					});
		}
		if (item instanceof PPicUpdateNotification) {
			final PPicUpdateNotification typedItem = (PPicUpdateNotification) item;
			return new EventRecord3(typedItem.getKey(), typedItem.getTime(), 1,
					toUserDetails(typedItem.getEntity()).getProfile());
		}
		// A MessageEvent2 never reaches the branches in the else part below; it yields an event
		// only when its acting user has a like or dislike entry on the message, and null
		// otherwise.
		if (item instanceof MessageEvent2) {
			final MessageEvent2 typedItem = (MessageEvent2) item;
			if (typedItem.getData() != null && typedItem.getData().getUser() != null
					&& typedItem.getData().getUser().getSbCode() != null) {
				final String sbCode = typedItem.getData().getUser().getSbCode();
				Boolean like = null;
				// Looks up the acting user's own entry among the likers; "LIKE" sets true,
				// "DISLIKE" false, and any other value leaves it null.
				for (final String liker : typedItem.getEntity().getLikers().keySet()) {
					if (liker.equals(sbCode)) {
						if ("LIKE".equals(typedItem.getEntity().getLikers().get(liker))) {
							like = Boolean.TRUE;
						}
						else if ("DISLIKE".equals(typedItem.getEntity().getLikers().get(liker))) {
							like = Boolean.FALSE;
						}
					}
				}
				
				if (like != null) {
					// The reaction is sent as "1" for like and "0" for dislike.
					return new com.renlenix.desktop.comms.generated.structs.MessageEvent2(typedItem
							.getKey(), typedItem.getTime(), 10, toMessageStruct(typedItem.getEntity()),
							toUserDetails(typedItem.getData().getUser()).getProfile(),
							toUserDetails(typedItem.getEntity().getCreator()).getProfile(), like
									.booleanValue() ? "1" : "0");
				}
			}
		}
		else {
			if (item instanceof NewLoginNotification) {
				final NewLoginNotification typedItem = (NewLoginNotification) item;
				return new UsageEvent(typedItem.getKey(), typedItem.getTime(), 12,
						toUserDetails(typedItem.getEntity()).getProfile(), typedItem.getData().getIp(),
						typedItem.getData().getDeviceDescription(), typedItem.getData().getLocation());
			}
			if (item instanceof MentionNotification) {
				final MentionNotification typedItem = (MentionNotification) item;
				return new EventRecord2(typedItem.getKey(), typedItem.getTime(), 13,
						toUserDetails(typedItem.getData().getUser()).getProfile(),
						toMessageStruct(typedItem.getEntity()), toGroupStruct(typedItem.getData().getGroup(), null),
						null);
			}
			if (item instanceof NotificationMessage) {
				final NotificationMessage typedItem = (NotificationMessage) item;
				return new EventRecord2(typedItem.getKey(), typedItem.getTime(), 13,
						toUserDetails(typedItem.getData().getUser()).getProfile(),
						toMessageStruct(typedItem.getEntity()), null, toMessageStruct(typedItem.getData()
								.getComment()));
			}
			if (item instanceof KeyedRecord) {
				final KeyedRecord typedItem = (KeyedRecord) item;
				return new UserEvent(typedItem.getKey(), typedItem.getTime(), 14,
						toUserDetails(typedItem.getEntity()).getProfile(), typedItem.getData().getText(),
						typedItem.getData().getUrl(), typedItem.getData().getType());
			}
		}
		return null;
	}
	
	/**
	 * Unlike most list converters this does not accept a null list; kinds that
	 * toNotificationRecord cannot convert are dropped.
	 */
	public static List<DeleteMessage2Event> toUserNotifications(final List<SerializableModel> notifications) {
		final List<DeleteMessage2Event> lst = new ArrayList<DeleteMessage2Event>();
		for (final SerializableModel item : notifications) {
			final DeleteMessage2Event record = toNotificationRecord(item);
			if (record != null) {
				lst.add(record);
			}
		}
		return lst;
	}
	
	/**
	 * Does not accept a null list; records with an unhandled type are dropped.
	 */
	public static List<SerializableModel> toBaseNotifications(final List<DeleteMessage2Event> notifications) {
		final List<SerializableModel> lst = new ArrayList<SerializableModel>();
		for (final DeleteMessage2Event item : notifications) {
			final SerializableModel sbItem = toNotificationModel(item);
			if (sbItem != null) {
				lst.add(sbItem);
				
			}
		}
		return lst;
	}
	
	/**
	 * Does not accept a null list and keeps only the non-null results of convertNotificationStub.
	 */
	public static List<Notification2> toStructNotifications(final List<SerializableModel> notifications) {
		final List<Notification2> lst = new ArrayList<Notification2>();
		for (final SerializableModel item : notifications) {
			final Notification2 sbItem = convertNotificationStub(item);
			if (sbItem != null) {
				lst.add(sbItem);
				
			}
		}
		return lst;
	}
	
	public static Notification2 convertNotificationStub(final SerializableModel item) {
		return null;
	}
	
	/**
	 * Each string becomes a record with two "0" values; order and duplicates are kept, and null
	 * input gives an empty list.
	 */
	public static List<CommentRecord> toActivityReports(final List<String> activityReport) {
		final List<CommentRecord> lst = new ArrayList<CommentRecord>();
		if (activityReport != null) {
			for (final String item : activityReport) {
				final CommentRecord comment =
					new CommentRecord(item, String.valueOf(0), String.valueOf(0));
				
				lst.add(comment);
				
			}
		}
		return lst;
	}
	
	/**
	 * Null attachments are encoded with AttachmentMetadata.zeroCode and replaced by an empty list
	 * for labels and JSON; creator fields become null without a creator and a null text becomes
	 * "". The comment number is sent as a string.
	 */
	public static ChatMessage toGroupMessage(final String groupSBCode, final app.messages.Comment item,
			final GroupMessageListener listener) {
		
		final List<SharedFile> attachments = item.getAttachments();
		final String metaData =
			attachments != null ? AttachmentMetadata.encodeAttachments(attachments) : AttachmentMetadata
					.zeroCode();
		
		final ChatMessage out =
			new ChatMessage(groupSBCode, extractAttachmentLabels(attachments != null ? attachments : Collections.<SharedFile> emptyList()),
					toAttachmentJsonList(attachments != null ? attachments : Collections.<SharedFile> emptyList()), item.getCreator() != null ? item
							.getCreator().getName() : null, item.getCreator() != null ? item.getCreator()
							.getLastName() : null, "M", item.getCreator() != null ? item.getCreator()
							.getProfilePicId() : null, item.getCreator() != null ? item.getCreator()
							.getCompanyName()
							: null, item.getCreator() != null ? item.getCreator().getCompanyId() : null,
							item.getCreator() != null ? item.getCreator().getCompanyVisualId() : null,
							item.getDate(), null, item.getMessageId(), item.getText() != null ? item.getText()
									: "", item.getCreator() != null ? item.getCreator().getSbCode() : null,
									item.getUniqueId(), item.isForward(), null, metaData,
									String.valueOf(item.getCommentNum()));
		
		// Mentions and the source comment ride in the user info map under "mentions" and
		// "message_profile", and are set before the listener runs, so the listener can read them.
		out.getUserInfo().put("mentions", item.getMentions());
		out.getUserInfo().put("message_profile", item);
		
		if (listener != null) {
			listener.onGroupMessage(item, out);
		}
		
		return out;
	}
	
	/**
	 * Null input gives an empty list; the same group code and listener are used for every message.
	 */
	public static List<ChatMessage> toGroupMessages(final String groupSBCode, final List<app.messages.Comment> messages,
			final GroupMessageListener listener) {
		final List<ChatMessage> out = new ArrayList<ChatMessage>();
		if (messages != null) {
			for (final app.messages.Comment comment : messages) {
				final ChatMessage commentSt = toGroupMessage(groupSBCode, comment, listener);
				if (commentSt != null) {
					out.add(commentSt);
				}
			}
		}
		return out;
	}
	
	/**
	 * True only when a watcher id equals the user; a null user or null watcher list gives false,
	 * while the message itself must be non-null.
	 */
	public static boolean containsUser(final app.messages.Comment message, final String user) {
		if (user == null) {
			return false;
		}
		if (message.getWatcherIds() != null) {
			for (final String userId : message.getWatcherIds()) {
				if (user.equals(userId)) {
					return true;
				}
			}
		}
		return false;
	}
	
	/**
	 * Expects the notification's data, message, creator and group to be non-null. Attachments are
	 * handled as in toGroupMessage: zeroCode metadata and empty lists when none are given.
	 */
	public static GroupMessageData toMessageEvent(final GroupMessageNotification item,
			final MessageListener listener) {
		final List<SharedFile> attachments = item.getData().getMessage().getAttachments();
		final String metaData =
			attachments != null ? AttachmentMetadata.encodeAttachments(attachments) : AttachmentMetadata
					.zeroCode();
		final String text = item.getData().getMessage().getText();
		final GroupMessageData out =
			new GroupMessageData(extractAttachmentLabels(attachments != null ? attachments : Collections.<SharedFile> emptyList()), item
					.getData().getMessage().getCreator().getSbCode(), item.getData().getMessage()
					.getCreator().getName(), item.getData().getMessage().getCreator().getLastName(), "M", item
					.getData().getMessage().getMessageId(), item.getData().getGroup().getSbcode(), item
					.getData().getMessage().getDate(), text == null ? "" : text, item.getData().getMessage()
					.getCreator().getProfilePicId(), item.getData().getMessage().getUniqueId(), item
					.getData().getMessage().isForward(), null, metaData,
					toAttachmentJsonList(attachments != null ? attachments : Collections.<SharedFile> emptyList()), item.getData()
							.getMessage().getCreator().getCompanyName(), item.getData().getMessage()
							.getCreator().getCompanyId(), item.getData().getMessage().getCreator()
							.getCompanyVisualId(), 0);
		
		// The notification's user info is applied first and the mentions entry is set after it.
		out.setUserInfo(item.getUserInfo());
		out.setUserInfoValue("mentions", item.getData().getMessage().getMentions());
		
		if (listener != null) {
			listener.onMessage(item.getData().getMessage(), out);
		}
		
		return out;
	}
	
	/**
	 * Sender and recipient codes come from the notification data, and the company visual id from
	 * the message creator. Unlike toMessageEvent, no mentions entry is added.
	 */
	public static UnicastMessageData toMessageExtended(final ContactMessageNotification item,
			final ExtendedMessageListener listener) {
		final List<SharedFile> attachments = item.getData().getMessage().getAttachments();
		final String metaData =
			attachments != null ? AttachmentMetadata.encodeAttachments(attachments) : AttachmentMetadata
					.zeroCode();
		final String text = item.getData().getMessage().getText();
		final UnicastMessageData out =
			new UnicastMessageData(extractAttachmentLabels(attachments != null ? attachments : Collections.<SharedFile> emptyList()),
					item.getData().getSender().getSbCode(), item.getData().getMessage().getDate(),
					text == null ? "" : text, item.getData().getMessage().getMessageId(), item.getData()
							.getMessage().getUniqueId(), item.getData().getMessage().isForward(), null, item
							.getData().getRecipient().getSbCode(), metaData,
					toAttachmentJsonList(attachments != null ? attachments : Collections.<SharedFile> emptyList()), item.getData()
							.getMessage().getCreator().getCompanyVisualId(), 0);
		
		out.setUserInfo(item.getUserInfo());
		
		if (listener != null) {
			listener.onExtendedMessage(item.getData().getMessage(), out);
		}
		
		return out;
	}
	
	/**
	 * Copies the active subject into the legacy event; "M", false and "0.0" are fixed literals.
	 */
	public static com.renlenix.desktop.comms.generated.events.ContactRequestNotification toGroupEvent(
			final com.renlenix.desktop.comms.v2API.generated.events.ContactRequestNotification param) {
		return new com.renlenix.desktop.comms.generated.events.ContactRequestNotification(param.getData()
				.getActiveSubject().getSbCode(),
				param.getData().getActiveSubject().getProfilePicId(),
				param.getData().getActiveSubject().getName(),
				param.getData().getActiveSubject().getLastName(), "M", false, param.getData()
						.getActiveSubject().getAbout(),
				"0.0",
				param.getData().getActiveSubject().getCompanyName(),
				param.getData().getActiveSubject().getCompanyId(),
				param.getData().getActiveSubject().getCompanyVisualId());
		
	}
	
	/**
	 * Only the user's code is carried into the legacy event.
	 */
	public static com.renlenix.desktop.comms.generated.events.ContactUnrequestNotification toLegacyEvent(
			final com.renlenix.desktop.comms.v2API.generated.events.ContactUnrequestNotification notification) {
		return
			new com.renlenix.desktop.comms.generated.events.ContactUnrequestNotification(notification.getData()
					.getUserProfile().getSbCode());
	}
	
	/**
	 * The creator must be non-null for toUserDetails, and the attachment list must be non-null
	 * since its size is read; attachments are stored in user info only when the list is non-empty.
	 */
	public static Comment toMessageRecord(final app.messages.Comment item) {
		final Comment comment =
			new Comment(item.getDate(), item.getText() != null ? item.getText() : "", toUserDetails(
					item.getCreator()).getProfile(), item.getUniqueId());
		if (item.getAttachments().size() > 0) {
			comment.getUserInfo().put("attachments", item.getAttachments());
		}
		
		return comment;
	}
	
	/**
	 * Null item gives null; the creator must be non-null. The anonymous subclass adds the mentions
	 * entry while the struct is constructed.
	 */
	public static SbMessage toMessageStruct(final app.messages.Comment item) {
		if (item == null) {
			return null;
		}
		return
			new SbMessage(item.getMessageId(), item.getDate(), item.isForward(), item.getText() != null ? item
					.getText() : "", item.getCreator().getSbCode(), null, null, null, null) {
				{
					this.getUserInfo().put("mentions", item.getMentions());
				}
			};
		
	}
	
	/**
	 * Copies the five service fields unchanged.
	 */
	public static AppInfo2 toTagStruct(final ServiceInfo params) {
		return new AppInfo2(params.getTermsUrl(), params.getLogoUrl(), params.getContactPhone(), params
				.getContactEmail(), params.getFlags());
	}
	
	/**
	 * Returns what CloudItemFactory builds for the attachment and timestamp, or null.
	 */
	public static CloudItem toCloudItem(final SharedFile attachment, final String timestamp) {
		final CloudItem item = CloudItemFactory.fromSharedFile(attachment, timestamp);
		// also filters out a null result
		if (item instanceof CloudItem) {
			return item;
		}
		return null;
	}
	
	/**
	 * Each entry supplies an attachment and its timestamp; null input gives an empty list and
	 * unconverted entries are dropped.
	 */
	public static List<CloudItem> toCloudItems(final List<Attachment2> items) {
		final List<CloudItem> out = new ArrayList<CloudItem>();
		if (items != null) {
			for (final Attachment2 item : items) {
				final CloudItem cloudItem = toCloudItem(item.getAttachment(), item.getTimestamp());
				if (cloudItem != null) {
					out.add(cloudItem);
				}
			}
		}
		return out;
	}
	
	/**
	 * The like count is the number of "LIKE" values minus the number of "DISLIKE" values; other
	 * values are ignored. Example: A LIKE, B LIKE, C DISLIKE gives 1. Comments are converted,
	 * collapsed by date and sorted newest first by deduplicateSortedDesc.
	 */
	public static com.renlenix.desktop.comms.generated.structs.Message2 toCommentedMessage(final app.messages.Comment item,
			final List<app.messages.Comment> comments, final CommentListener listener) {
		int likes = 0;
		if (item.getLikers() != null) {
			for (final Map.Entry<String, String> liker : item.getLikers().entrySet()) {
				if ("LIKE".equals(liker.getValue())) {
					likes++;
				}
				else if ("DISLIKE".equals(liker.getValue())) {
					likes--;
				}
			}
		}
		
		final com.renlenix.desktop.comms.generated.structs.Message2 out =
			new com.renlenix.desktop.comms.generated.structs.Message2(item.getMessageId(), item.getDate(),
					item.getText() != null ? item.getText() : "", toUserDetails(item.getCreator()).getProfile(),
					null, toAttachmentEntries(item.getAttachments()),
					deduplicateSortedDesc(toMessageRecords(comments)), likes, item.isDeleted());
		
		// Set before the listener runs, so the listener sees the mentions.
		out.getUserInfo().put("mentions", item.getMentions());
		
		if (listener != null) {
			listener.onComment(item, out);
		}
		
		return out;
	}
	
	@SuppressWarnings("unchecked")
	// Rethrows a checked exception without declaring it.
	private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
		// The cast to T is unchecked and erased, so the original throwable is thrown unchanged
		// even when it is a checked exception; the declared return type only lets callers write
		// throw sneakyThrow(t).
		throw (T) thrown;
	}
	
}
