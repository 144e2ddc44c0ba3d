/*
 * Holds the user's app preferences in memory, loads them from a local database row or from JSON
 * strings, and sends them back to the server. Loading runs through applySettings, which parses a
 * settings object key by key, records which keys were present, and fills the rest with defaults.
 * It then parses a push array for three notification types and a map of per-code push flags. Most
 * setters store a value and call notifyListeners, which reaches listeners only while the ready
 * flag is set, so applySettings ends with one notification. pushToCloud serializes the same fields
 * back, and applyAndSync runs it on the main thread.
 */
package com.renlenix.utils;

import android.database.Cursor;
import android.media.RingtoneManager;
import android.os.Handler;
import android.os.Looper;

import com.renlenix.base.AppConstants;
import com.renlenix.database.ChatDatabase;
import com.renlenix.desktop.comms.v2API.compat.LegacyApiBridge;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Values are changed in place; the volatile fields let other threads see the latest value, while
 * the listener and callback lists are plain ArrayLists with no locking of their own.
 */
public class UserSettings {
	/**
	 * Maps a chat code to "1" or "0" for per-code push choices. applySettings replaces it, and
	 * pushToCloud sends it as the muted-code settings through getPushSettingsJson.
	 */
	private JSONObject pushSettingsJson;

	public static final String DEFAULT_PROMO_CODE = null;
	public static final String VALUE_ON = "1";
	public static final String VALUE_OFF = "0";

	// Contact list privacy values
	public static final String PRIVACY_MY_CONTACTS_VALUE = "my_contacts";
	/**
	 * The four privacy strings are the only ones setContactListPrivacy accepts, and it matches
	 * them case-sensitively; getContactPrivacyIndex compares them ignoring case.
	 */
	public static final String PRIVACY_COWORKERS_VALUE = "coworkers";
	public static final String DEFAULT_CONTACT_PRIVACY = "my_contacts";
	public static final String PRIVACY_EVERYONE_VALUE = "everyone";
	public static final String PRIVACY_NONE_VALUE = "none";

	// Vibration
	public static String VIBRATE_BUT_ON_CHAT = "vibrate_but_on_chat";
	public static String VIBRATE_ALWAYS = "vibrate_always";
	public static String NO_VIBRATION = "no_vibration";
	public static String DEFAULT_VIBRATION = NO_VIBRATION;

	 /* Default notification sound */
	public static String DEFAULT_SOUND_URI = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION) == null ? null
			: RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION).toString();
	/**
	 * Both sound defaults copy DEFAULT_SOUND_URI, so they are null when RingtoneManager reports no
	 * default notification sound, and a stored sound can start out null.
	 */
	public static String DEFAULT_SM_SOUND = DEFAULT_SOUND_URI;
	public static String DEFAULT_UM_SOUND = DEFAULT_SOUND_URI;

	/*
	 * Contact list privacy indexes
	 */
	public static final int PRIVACY_MY_CONTACTS_INDEX = 1;
	/**
	 * These numbers match those returned by getContactPrivacyIndex and read by privacyFromIndex;
	 * index 0 stands for "none" and has no constant here.
	 */
	public static final int PRIVACY_COWORKERS_INDEX = 3;
	public static final int PRIVACY_EVERYONE_INDEX = 2;

	// JSON keys
	private static final String SHOW_INFO_ON_ADD_TO_CLOUD_KEY = "show_info_on_add_to_cloud";
	/**
	 * loadSettingsFromJson and serializeSettings write these key names as literals, so renaming a
	 * constant here changes neither the stored nor the uploaded JSON.
	 */
	private static final String SHOW_INVITE_ON_START_KEY = "show_invite_dialog_on_start";
	private static final String MYCHATS_ORGANIZATION_KEY = "mychats_organization";
	private static final String LOCATION_KEY = "location_key";
	private static final String ALLOW_LANDSCAPE_MODE_KEY = "allow_landscape_mode";
	private static final String MAIN_ACTIVITY_CLEAR_DB_KEY = "main_activity_clear_db";
	private static final String REMOVE_TEXT_ON_NOTIFICATIONS_KEY = "removeTextOnNotifications";
	private static final String CHAT_BACKGROUND_PATH_KEY = "chat_background_path";
	private static final String NOTIFY_NEW_VERSION_KEY = "notify_new_version_available";
	private static final String LIST_VIBRATION_KEY = "list_vibration";
	private static final String SPACE_DRAGABLE_KEY = "space_dragable";
	private static final String MUTE_RENLENIX_KEY = "mute_renlenix";
	private static final String PREVIEW_CHAT_ATTACHMENTS_KEY = "preview_chat_message_attachments";
	private static final String TEXT_SIZE_KEY = "text_size";
	private static final String PROMO_ACTIVATION_CODE_KEY = "promo_activation_code";
	private static final String INVITE_NOTIFICATION_DISMISSED_KEY = "invite_notification_dismissed";
	private static final String AGENDA_NOTIFICATION_DISMISSED_KEY = "agenda_notification_dismissed";
	private static final String NEW_VERSION_DIALOG_DATE_KEY = "new_version_dialog_last_displayed_date";
	private static final String SHOW_INVITE_ON_OPEN_RPANEL_KEY = "show_invite_dialog_on_open_rpanel";
	
	private static final String JOIN_SPOTS_BUTTON_SHOWN_KEY = "join_spots_button_already_shown";
	private static final String CHAT_ENTER_SEND_KEY = "chat_enter_send";
	public static final String RECORDING_VIDEO_QUALITY_KEY = "recording_video_quality";
	public static final String VIDEO_QUALITY_LOW = "low";
	public static final String VIDEO_QUALITY_DEFAULT = "default";
	private static final String SYNCHRONIZE_CONTACTS_KEY = "synchronize_contacts";

	public static final String TEXT_SIZE_SMALL = "small";
	public static final String TEXT_SIZE_MEDIUM = "medium";
	public static final String TEXT_SIZE_LARGE = "large";

	// Chat background index
	public static final String BACKGROUND_INDEX_1 = "1";
	public static final String BACKGROUND_INDEX_2 = "2";
	public static final String BACKGROUND_INDEX_3 = "3";
	public static final String BACKGROUND_INDEX_4 = "4";
	public static final String BACKGROUND_INDEX_5 = "5";
	public static final String BACKGROUND_INDEX_6 = "6";
	public static final String DEFAULT_BACKGROUND_INDEX = BACKGROUND_INDEX_6;

	/* Default user settings */
	public static final boolean DEFAULT_LOCATION_ENABLED = true;
	public static final boolean DEFAULT_UM_NOTIFICATION_ENABLED = true;
	public static final boolean DEFAULT_GM_NOTIFICATION_ENABLED = true;
	public static final boolean DEFAULT_SM_NOTIFICATION_ENABLED = true;
	public static final boolean DEFAULT_SPACE_DRAGABLE = true;
	public static final boolean DEFAULT_ALLOW_LANDSCAPE = true;
	public static final boolean DEFAULT_CHAT_ENTER_SEND = false;
	public static final boolean DEFAULT_SYNC_CONTACTS = false;
	public static final boolean DEFAULT_MUTE_RENLENIX = false;
	public static final boolean DEFAULT_REMOVE_TEXT = false;
	public static final long DEFAULT_CLEAR_DB_TIME = 0L;
	public static final String DEFAULT_TEXT_SIZE = "medium";
	public static final boolean DEFAULT_PREVIEW_ATTACHMENTS = true;
	public static final boolean DEFAULT_NOTIFY_NEW_VERSION = false;
	public static final boolean DEFAULT_JOIN_SPOTS_SHOWN = true;
	public static final boolean DEFAULT_SHOW_INFO_ON_CLOUD = true;
	public static final boolean DEFAULT_SHOW_INVITE_ON_OPEN_RPANEL = true;
	public static final boolean DEFAULT_SHOW_INVITE_FLAG = true;
	public static final int DEFAULT_MYCHATS_ORGANIZATION = 3;
	public static final boolean DEFAULT_INVITE_DISMISSED = false;
	public static final boolean DEFAULT_AGENDA_DISMISSED = false;

	private volatile boolean locationEnabled;
	private volatile boolean umNotificationEnabled;
	private volatile boolean smNotificationEnabled;
	private volatile boolean gmNotificationEnabled;
	private volatile String smSound;
	private volatile String gmSound;
	private volatile String umSound;
	private volatile boolean removeTextOnNotifications;
	/**
	 * Each of these is true once loadPushSettingsJson has seen an entry of that type in the array;
	 * fillMissingPushDefaults gives defaults to the types still false.
	 */
	private boolean umNotificationSet;
	private boolean gmNotificationSet;
	private boolean smNotificationSet;
	private volatile boolean spaceDragable;
	private volatile boolean muteRenlenix;
	private volatile String textSize;
	private volatile String contactListPrivacy;
	/**
	 * Set from the comment-notification value; isPrivilegedFlag combines it with the login state.
	 */
	private boolean chatsFlag;
	/**
	 * Set from the campaign-notification value and sent as the last flag of the upload in
	 * pushToCloud.
	 */
	private boolean autoRefresh;
	private volatile boolean previewChatAttachments;
	/**
	 * Raw string from column 3 of the profile row; setCompanySettingsJson stores it without
	 * notifying, and getEmailDomain splits it at "@".
	 */
	private volatile String companySettingsJson;
	private volatile boolean joinSpotsButtonShown;
	private volatile String chatBackgroundPath;
	private volatile String listVibration;
	private volatile boolean notifyNewVersion;
	/**
	 * Parsed company settings, replaced by applySettingsWithCompany and setCompanySettings, and
	 * null when the company JSON was missing or failed to parse.
	 */
	private com.renlenix.desktop.comms.generated.structs.AppInfo2 companySettingsStruct;

	private volatile long mainActivityClearDb;
	private volatile boolean chatEnterSend;
	private volatile String recordingVideoQuality;
	private volatile boolean syncContacts;

	private volatile boolean allowLandscape;
	private volatile boolean showInviteDialogOnStart;
	private volatile boolean showInfoOnAddToCloud;
	private volatile boolean showInviteDialogOnOpenRPanel;
	private volatile String promoActivationCode;
	private volatile int mychatsOrganization;
	private volatile boolean inviteNotificationDismissed;
	private volatile boolean agendaNotificationDismissed;
	private volatile long newVersionDialogLastDate;

	/**
	 * When non-null, this value replaces spaceDragable in isSpaceDragableOrOverride; null means no
	 * override.
	 */
	private Boolean forcedOverride;
	private List<SettingsListener> listeners = new ArrayList<>();
	/**
	 * False until applySettings finishes, and cleared again while it runs, so the many setter
	 * calls during a load do not each notify listeners.
	 */
	private boolean ready;

	private List<PushSettingsCallback> callbacks = new ArrayList<>();
	/**
	 * One flag per settings key, true when the last parsed settings object held that key with a
	 * readable value. The flags are not cleared between loads, so a failed parse keeps those of
	 * the earlier load.
	 */
	private boolean muteRenlenixLoaded;
	private boolean removeTextLoaded;
	private boolean locationLoaded;
	private boolean spaceDragableLoaded;
	private boolean landscapeLoaded;
	private boolean textSizeLoaded;
	private boolean chatBackgroundLoaded;
	private boolean chatEnterSendLoaded;
	private boolean videoQualityLoaded;
	private boolean listVibrationLoaded;
	private boolean contactPrivacyLoaded;
	private boolean syncContactsLoaded;
	private boolean clearDbLoaded;
	private boolean previewLoaded;
	private boolean notifyVersionLoaded;
	private boolean joinSpotsLoaded;
	private boolean newVersionDateLoaded;
	private boolean showInfoLoaded;
	private boolean showInviteRpanelLoaded;
	private boolean promoLoaded;
	private boolean showInviteStartLoaded;
	private boolean mychatsLoaded;
	private boolean inviteDismissedLoaded;
	private boolean agendaDismissedLoaded;
	private boolean loaded;
	private boolean flagInitialized;
	private volatile boolean isFlagSet;
	private volatile String lastSyncStatus;
	/**
	 * Only stored and returned through setHasPendingSetting and hasPendingSetting.
	 */
	private boolean hasPendingSetting = false;

	/**
	 * Reads the stored settings at once, so a new instance already holds values; listeners added
	 * later hear nothing until the next applySettings.
	 */
	public UserSettings(ChatDatabase db) {
		loadFromDatabase(db);
	}

	/**
	 * Builds an object with the join-spots key set to false, unlike DEFAULT_JOIN_SPOTS_SHOWN;
	 * returns null only if JSONException is thrown.
	 */
	public static JSONObject createDefaultJson() {
		try {
			JSONObject json = new JSONObject();
			json.put("join_spots_button_already_shown", false);

			return json;
		} catch (JSONException e) {
			return null;
		}
	}

	/**
	 * The settings cursor is read by column position: 1 settings JSON, 7 privacy index, 8 push
	 * array, 9 muted codes, 10 company JSON, 11 and 12 the comment and campaign flags. A null
	 * cursor skips the settings part entirely.
	 */
	private synchronized void loadFromCursors(Cursor cursorSettings, Cursor prof) {
		// An empty cursor means no saved row: every field gets its default and the muted-code map
		// starts empty, but ready stays false, so nothing is notified.
		if (cursorSettings != null && !cursorSettings.moveToFirst()) {
			if (!cursorSettings.isClosed()) {
				cursorSettings.close();
			}

			fillMissingDefaults();
			fillMissingPushDefaults();
			initEmptyPushSettings();
		} else if (cursorSettings != null) {
			// All columns are copied out before the cursor is closed, because a closed cursor can
			// no longer be read.
			String settingsJson = cursorSettings.getString(1);
			String strPushSettingsJson = cursorSettings.getString(8);
			String strMutedSBCodesSettings = cursorSettings.getString(9);
			String strCompanySettingsJson = cursorSettings.getString(10);
			int contactListPrivacy = cursorSettings.getInt(7);

			boolean commentNotifications;
			try {
				// A column that cannot be read as an int leaves the flag true; any nonzero value
				// also reads as true, so 0 is the only off value.
				int commentValue = cursorSettings.getInt(11);
				commentNotifications = commentValue != 0;
			} catch (Exception e) {
				e.printStackTrace();
				commentNotifications = true;
			}

			boolean campaignNotifications;
			try {
				int campaignValue = cursorSettings.getInt(12);
				campaignNotifications = campaignValue != 0;
			} catch (Exception e) {
				e.printStackTrace();
				campaignNotifications = true;
			}

			if (!cursorSettings.isClosed()) {
				cursorSettings.close();
			}

			// The boolean comment flag is boxed into a non-null Boolean, so along this path
			// chatsFlag always takes the column's value.
			applyRawSettings(settingsJson, strPushSettingsJson, strMutedSBCodesSettings, strCompanySettingsJson, contactListPrivacy, commentNotifications, campaignNotifications);
		}

		// The profile row is read after applyRawSettings has notified listeners, so they see the
		// company string of the earlier load, if any.
		if (prof != null && prof.moveToFirst()) {
			String strProf =prof.getString(3);
			this.setCompanySettingsJson(strProf);
		}
	}

	/**
	 * Combines the serialized settings, the push array, the account email, the privacy index and
	 * two flags into one updateUserSettings call, then marks the settings upload pending.
	 */
	private void pushToCloud() {
		String userSettings = this.serializeSettings();
		String pushSettings = this.buildPushSettingsJson();
		// The email comes from the current user session, not from this object.
		String email = com.renlenix.base.AppContainer.getInstance().getUserSession().getEmail();
		int listPrivacy = this.getContactPrivacyIndex();
		boolean commentFlag = this.isPrivilegedFlag();
		boolean autoRefreshFlag = this.isAutoRefresh();
		// The muted-code map (getPushSettingsJson) goes as the sb-code settings and the push array as the
		// general settings; the upload stays pending until the server's reply clears the mark.
		LegacyApiBridge.getInstance().updateUserSettings(userSettings, this.getPushSettingsJson(), pushSettings, email, String.valueOf(listPrivacy), commentFlag, autoRefreshFlag);
		com.renlenix.base.AppContainer.getInstance().getDatabase().markSettingsUploaded(1);
	}

	/**
	 * Each key is read on its own, so a missing or mistyped key only leaves that key's flag false.
	 * For example, {"text_size":"large"} sets textSize to "large" and marks it loaded, while every
	 * other field gets its default from fillMissingDefaults.
	 */
	private void loadSettingsFromJson(String strUserProps) {
		JSONObject userSettingsJson;
		try {
			userSettingsJson = new JSONObject(strUserProps);
		} catch (Exception e) {
			// The flags are left as they were, so a later fillMissingDefaults still trusts keys
			// from an earlier load.
			this.resetToDefaults();
			return;
		}

		try {
			this.setMuteRenlenix(userSettingsJson.getBoolean("mute_renlenix"));
			this.muteRenlenixLoaded = true;
		} catch (JSONException e) {
			this.muteRenlenixLoaded = false;
		}

		try {
			this.setRemoveTextOnNotifications(userSettingsJson.getBoolean("removeTextOnNotifications"));
			this.removeTextLoaded = true;
		} catch (JSONException e) {
			this.removeTextLoaded = false;
		}

		try {
			this.setLocationEnabled(userSettingsJson.getBoolean("location_key"));
			this.locationLoaded = true;
		} catch (JSONException e) {
			this.locationLoaded = false;
		}

		try {
			this.setSpaceDragable(userSettingsJson.getBoolean("space_dragable"));
			this.spaceDragableLoaded = true;
		} catch (JSONException e) {
			this.spaceDragableLoaded = false;
		}

		try {
			this.setAllowLandscape(userSettingsJson.getBoolean("allow_landscape_mode"));
			this.landscapeLoaded = true;
		} catch (JSONException e) {
			this.landscapeLoaded = false;
		}

		try {
			this.setTextSize(userSettingsJson.getString("text_size"));
			this.textSizeLoaded = true;
		} catch (JSONException e) {
			this.textSizeLoaded = false;
		}

		try {
			this.setChatBackgroundPath(userSettingsJson.getString("chat_background_path"));
			this.chatBackgroundLoaded = true;
		} catch (JSONException e) {
			this.chatBackgroundLoaded = false;
		}

		try {
			this.setChatEnterSend(userSettingsJson.getBoolean("chat_enter_send"));
			this.chatEnterSendLoaded = true;
		} catch (JSONException e) {
			this.chatEnterSendLoaded = false;
		}

		try {
			this.setRecordingVideoQuality(userSettingsJson.getString("recording_video_quality"));
			this.videoQualityLoaded = true;
		} catch (JSONException e) {
			this.videoQualityLoaded = false;
		}

		try {
			this.setListVibration(userSettingsJson.getString("list_vibration"));
			this.listVibrationLoaded = true;
		} catch (JSONException e) {
			this.listVibrationLoaded = false;
		}

		try {
			this.setSyncContacts(userSettingsJson.getBoolean("synchronize_contacts"));
			this.syncContactsLoaded = true;
		} catch (JSONException e) {
			this.syncContactsLoaded = false;
		}

		try {
			this.setMainActivityClearDb(userSettingsJson.getLong("main_activity_clear_db"));
			this.clearDbLoaded = true;
		} catch (JSONException e) {
			this.clearDbLoaded = false;
		}

		try {
			this.setPreviewChatAttachments(userSettingsJson.getBoolean("preview_chat_message_attachments"));
			this.previewLoaded = true;
		} catch (JSONException e) {
			this.previewLoaded = false;
		}

		try {
			this.setNotifyNewVersion(userSettingsJson.getBoolean("notify_new_version_available"));
			this.notifyVersionLoaded = true;
		} catch (JSONException e) {
			this.notifyVersionLoaded = false;
		}

		try {
			this.setJoinSpotsButtonShown(userSettingsJson.getBoolean("join_spots_button_already_shown"));
			this.joinSpotsLoaded = true;
		} catch (JSONException e) {
			this.joinSpotsLoaded = false;
		}

		// Catches any exception rather than only JSONException, so any failure reading this key
		// also falls back to 0.
		try {
			this.setNewVersionDialogDate(userSettingsJson.getLong("new_version_dialog_last_displayed_date"));
			this.newVersionDateLoaded = true;
		} catch (Exception e) {
			this.newVersionDateLoaded = false;
		}

		try {
			this.setShowInfoOnAddToCloud(userSettingsJson.getBoolean("show_info_on_add_to_cloud"));
			this.showInfoLoaded = true;
		} catch (JSONException e) {
			this.showInfoLoaded = false;
		}

		try {
			this.setShowInviteOnOpenRpanel(userSettingsJson.getBoolean("show_invite_dialog_on_open_rpanel"));
			this.showInviteRpanelLoaded = true;
		} catch (JSONException e) {
			this.showInviteRpanelLoaded = false;
		}

		try {
			this.setPromoActivationCode(userSettingsJson.getString("promo_activation_code"));
			this.promoLoaded = true;
		} catch (JSONException e) {
			this.promoLoaded = false;
		}

		try {
			this.setShowInviteOnStart(userSettingsJson.getBoolean("show_invite_dialog_on_start"));
			this.showInviteStartLoaded = true;
		} catch (JSONException e) {
			this.showInviteStartLoaded = false;
		}

		try {
			this.setMychatsOrganization(userSettingsJson.getInt("mychats_organization"));
			this.mychatsLoaded = true;
		} catch (JSONException e) {
			this.mychatsLoaded = false;
		}

		try {
			this.setInviteNotificationDismissed(userSettingsJson.getBoolean("invite_notification_dismissed"));
			this.inviteDismissedLoaded = true;
		} catch (JSONException e) {
			this.inviteDismissedLoaded = false;
		}

		try {
			this.setAgendaNotificationDismissed(userSettingsJson.getBoolean("agenda_notification_dismissed"));
			this.agendaDismissedLoaded = true;
		} catch (JSONException e) {
			this.agendaDismissedLoaded = false;
		}

		// Runs after all keys are tried, so defaults only replace keys whose flag is still false.
		fillMissingDefaults();
	}

	/**
	 * Expects entries like {"generalSettingName":"UMNOT","onOff":"1","sound":...}; the UMNOT,
	 * SMNOT and GMNOT names choose which of the three notification types an entry sets.
	 */
	private void loadPushSettingsJson(String strPushSettingsJson) {
		JSONArray pushSettingsJsonArray;
		try {
			// On a parse failure all three types are reset to defaults, but the three Set flags
			// keep their earlier values.
			pushSettingsJsonArray = new JSONArray(strPushSettingsJson);
		} catch (JSONException e) {
			applyDefaultPushSettings();
			return;
		}

		// The flags are cleared only after a successful parse, so they describe this array alone.
		umNotificationSet = false;
		smNotificationSet = false;
		gmNotificationSet = false;

		for (int i = 0; i < pushSettingsJsonArray.length(); ++i) {
			try {
				JSONObject setting = pushSettingsJsonArray.getJSONObject(i);
				String settingName = setting.getString("generalSettingName");
				String onOff = setting.getString("onOff");
				String sound = null;

				// A JSON null or missing sound stays null, and that null is stored, replacing any
				// earlier sound.
				if (!setting.isNull("sound")) {
					sound = setting.getString("sound");
				}

				// Only the exact string "1" turns a type on; "0", "true" or anything else turns it
				// off.
				boolean enabled = onOff.equals("1");
				// Names other than the three are ignored, and if a name repeats, the later entry
				// wins. A malformed entry is skipped by the empty catch without stopping the loop.
				if (settingName.equals("UMNOT")) {
					setUmNotificationEnabled(enabled);
					setUmNotificationSound(sound);
					umNotificationSet = true;
				} else if (settingName.equals("SMNOT")) {
					setSmNotificationEnabled(enabled);
					setSmNotificationSound(sound);
					smNotificationSet = true;
				} else if (settingName.equals("GMNOT")) {
					setGroupNotificationEnabled(enabled);
					setGroupNotificationSound(sound);
					gmNotificationSet = true;
				}
			} catch (JSONException e) {
			}
		}

		fillMissingPushDefaults();
	}

	/**
	 * Does nothing while ready is false. Each listener's exceptions are swallowed so the rest
	 * still run, but a listener that adds or removes listeners during its callback makes the
	 * loop's iterator throw outside that try.
	 */
	private void notifyListeners() {
		if (ready) {
			for (SettingsListener listener : listeners) {
				try {
					listener.onSettingsChanged(this);
				} catch (Exception e) {
				}
			}
		}
	}

	/**
	 * Writes the same keys loadSettingsFromJson reads, so a value saved here loads back unchanged.
	 * A null string value, such as the default promo code, removes its key because Android's
	 * JSONObject.put drops a mapping set to null; on reload the key is missing and the default
	 * null returns.
	 */
	private String serializeSettings() {
		try {
			JSONObject json = new JSONObject();
			json.put("location_key", locationEnabled);
			json.put("space_dragable", spaceDragable);
			json.put("allow_landscape_mode", allowLandscape);
			json.put("chat_enter_send", chatEnterSend);
			json.put("recording_video_quality", recordingVideoQuality);
			json.put("text_size", textSize);
			json.put("chat_background_path", chatBackgroundPath);
			json.put("list_vibration", listVibration);
			json.put("mute_renlenix", muteRenlenix);
			json.put("removeTextOnNotifications", removeTextOnNotifications);
			json.put("synchronize_contacts", isSyncContacts());
			json.put("main_activity_clear_db", getMainActivityClearDb());
			json.put("preview_chat_message_attachments", previewChatAttachments);
			json.put("notify_new_version_available", notifyNewVersion);
			json.put("join_spots_button_already_shown", joinSpotsButtonShown);
			json.put("new_version_dialog_last_displayed_date", newVersionDialogLastDate);
			json.put("show_info_on_add_to_cloud", showInfoOnAddToCloud);
			json.put("show_invite_dialog_on_open_rpanel", showInviteDialogOnOpenRPanel);
			json.put("promo_activation_code", promoActivationCode);
			json.put("show_invite_dialog_on_start", showInviteDialogOnStart);
			json.put("mychats_organization", mychatsOrganization);
			json.put("invite_notification_dismissed", inviteNotificationDismissed);
			json.put("agenda_notification_dismissed", agendaNotificationDismissed);
			return json.toString();
		} catch (Exception e) {
			// After logging, the method falls through and returns null.
			Logger2.error("Exception e: " + e.getMessage() + ", locMsg: " + e.getLocalizedMessage());

		}

		return null;
	}

	/**
	 * Sets the settings-object fields and the contact privacy to defaults, but leaves
	 * mainActivityClearDb, the push fields and the Loaded flags as they were.
	 */
	private void resetToDefaults() {
		setLocationEnabled(true);
		setSpaceDragable(true);
		setAllowLandscape(true);
		setChatEnterSend(false);
		setRecordingVideoQuality(VIDEO_QUALITY_DEFAULT);
		setTextSize(TEXT_SIZE_MEDIUM);
		setChatBackgroundPath(DEFAULT_BACKGROUND_INDEX);
		setListVibration(DEFAULT_VIBRATION);
		setSyncContacts(DEFAULT_SYNC_CONTACTS);
		setMuteRenlenix(DEFAULT_MUTE_RENLENIX);
		setRemoveTextOnNotifications(DEFAULT_REMOVE_TEXT);
		setContactListPrivacy(PRIVACY_MY_CONTACTS_VALUE);
		setPreviewChatAttachments(DEFAULT_PREVIEW_ATTACHMENTS);
		setNotifyNewVersion(DEFAULT_NOTIFY_NEW_VERSION);
		setJoinSpotsButtonShown(DEFAULT_JOIN_SPOTS_SHOWN);
		setNewVersionDialogDate(0L);
		setShowInfoOnAddToCloud(DEFAULT_SHOW_INFO_ON_CLOUD);
		setShowInviteOnOpenRpanel(DEFAULT_SHOW_INVITE_ON_OPEN_RPANEL);
		setPromoActivationCode(DEFAULT_PROMO_CODE);
		setShowInviteOnStart(DEFAULT_SHOW_INVITE_FLAG);
		setMychatsOrganization(DEFAULT_MYCHATS_ORGANIZATION);
		setInviteNotificationDismissed(DEFAULT_INVITE_DISMISSED);
		setAgendaNotificationDismissed(DEFAULT_INVITE_DISMISSED);
	}

	/**
	 * Gives the default to each field whose Loaded flag is false. Contact privacy is filled here
	 * unless an earlier applySettings set it from an index; applySettings may then overwrite it.
	 */
	private void fillMissingDefaults() {
		if (!muteRenlenixLoaded) setMuteRenlenix(DEFAULT_MUTE_RENLENIX);
		if (!removeTextLoaded) setRemoveTextOnNotifications(DEFAULT_REMOVE_TEXT);
		if (!locationLoaded) setLocationEnabled(true);
		if (!spaceDragableLoaded) setSpaceDragable(true);
		if (!landscapeLoaded) setAllowLandscape(true);
		if (!textSizeLoaded) setTextSize(TEXT_SIZE_MEDIUM);
		if (!chatBackgroundLoaded) setChatBackgroundPath(DEFAULT_BACKGROUND_INDEX);
		if (!chatEnterSendLoaded) setChatEnterSend(false);
		if (!videoQualityLoaded) setRecordingVideoQuality(VIDEO_QUALITY_DEFAULT);
		if (!listVibrationLoaded) setListVibration(DEFAULT_VIBRATION);
		if (!contactPrivacyLoaded) setContactListPrivacy(PRIVACY_MY_CONTACTS_VALUE);
		if (!syncContactsLoaded) setSyncContacts(false);
		if (!clearDbLoaded) setMainActivityClearDb(0L);
		if (!previewLoaded) setPreviewChatAttachments(DEFAULT_PREVIEW_ATTACHMENTS);
		if (!notifyVersionLoaded) setNotifyNewVersion(DEFAULT_NOTIFY_NEW_VERSION);
		if (!joinSpotsLoaded) setJoinSpotsButtonShown(DEFAULT_JOIN_SPOTS_SHOWN);
		if (!newVersionDateLoaded) setNewVersionDialogDate(0L);
		if (!showInfoLoaded) setShowInfoOnAddToCloud(DEFAULT_SHOW_INFO_ON_CLOUD);
		if (!showInviteRpanelLoaded) setShowInviteOnOpenRpanel(DEFAULT_SHOW_INVITE_ON_OPEN_RPANEL);
		if (!promoLoaded) setPromoActivationCode(DEFAULT_PROMO_CODE);
		if (!showInviteStartLoaded) setShowInviteOnStart(DEFAULT_SHOW_INVITE_FLAG);
		if (!mychatsLoaded) setMychatsOrganization(DEFAULT_MYCHATS_ORGANIZATION);
		if (!inviteDismissedLoaded) setInviteNotificationDismissed(DEFAULT_INVITE_DISMISSED);
		if (!agendaDismissedLoaded) setAgendaNotificationDismissed(DEFAULT_INVITE_DISMISSED);
	}

	/**
	 * Sets all three types on with the default sound; the three defaults hold the same URI, so the
	 * differing constant names change nothing.
	 */
	private void applyDefaultPushSettings() {
		setUmNotificationEnabled(true);
		setUmNotificationSound(DEFAULT_UM_SOUND);
		setGroupNotificationEnabled(true);
		setGroupNotificationSound(DEFAULT_SM_SOUND);
		setSmNotificationEnabled(true);
		setSmNotificationSound(DEFAULT_SOUND_URI);
	}

	/**
	 * Called after the array loop so only types with no entry change; for example, an array with
	 * just UMNOT leaves SM and GM on with the default sound.
	 */
	private void fillMissingPushDefaults() {
		if (!umNotificationSet) {
			setUmNotificationEnabled(true);
			setUmNotificationSound(DEFAULT_UM_SOUND);
		}

		if (!smNotificationSet) {
			setSmNotificationEnabled(true);
			setSmNotificationSound(DEFAULT_SOUND_URI);
		}

		if (!gmNotificationSet) {
			setGroupNotificationEnabled(true);
			setGroupNotificationSound(DEFAULT_SM_SOUND);
		}
	}

	/**
	 * Like most setters here, it stores the value and then notifies listeners once ready is true.
	 */
	public void setGroupNotificationEnabled(boolean gmNotificationEnabled) {
		this.gmNotificationEnabled = gmNotificationEnabled;
		notifyListeners();
	}

	public void setGroupNotificationSound(String v) {
		this.gmSound = v;
		notifyListeners();
	}

	public void setInviteNotificationDismissed(boolean v) {
		this.inviteNotificationDismissed = v;
		notifyListeners();
	}

	public void setJoinSpotsButtonShown(boolean v) {
		this.joinSpotsButtonShown = v;
		notifyListeners();
	}

	public void setLocationEnabled(boolean v) {
		this.locationEnabled = v;
		notifyListeners();
	}

	public void setMainActivityClearDb(long v) {
		this.mainActivityClearDb = v;
		notifyListeners();
	}

	/**
	 * Builds the push array in the shape loadPushSettingsJson reads, with the entries in GM, SM,
	 * UM order. A null sound is written as an explicit JSON null so the "sound" key is kept.
	 * Returns null if building fails.
	 */
	public String buildPushSettingsJson() {
		try {
			JSONArray arr = new JSONArray();
			JSONObject gm = new JSONObject();
			JSONObject sm = new JSONObject();
			JSONObject um = new JSONObject();

			// Goes through the getter, so a stored "default" sound is sent as the resolved
			// AppConstants sound string rather than as "default".
			sm.put("onOff", this.isSmNotificationEnabled() ? "1" : "0");
			sm.put("sound", getSmNotificationSound() == null ? JSONObject.NULL : getSmNotificationSound());
			sm.put("generalSettingName", "SMNOT");

			gm.put("onOff", this.isGmNotificationEnabled() ? "1" : "0");
			gm.put("sound", getGmNotificationSound() == null ? JSONObject.NULL : getGmNotificationSound());
			gm.put("generalSettingName", "GMNOT");

			um.put("onOff", isUmNotificationEnabled() ? "1" : "0");
			um.put("sound", getUmNotificationSound() == null ? JSONObject.NULL : getUmNotificationSound());
			um.put("generalSettingName", "UMNOT");

			arr.put(gm);
			arr.put(sm);
			arr.put(um);

			return arr.toString();
		} catch (Exception e) {
			Logger2.error("Exception e: " + e.getMessage() + ", locMsg: " + e.getLocalizedMessage());

		}
		return null;
	}

	public void setNewVersionDialogDate(long v) {
		this.newVersionDialogLastDate = v;
		notifyListeners();
	}

	/**
	 * Maps the privacy string to its index ignoring case, for example "Everyone" becomes 2, and
	 * any unknown string becomes -1.
	 */
	public int getContactPrivacyIndex() {
		String v = this.contactListPrivacy;
		return v.compareToIgnoreCase(PRIVACY_NONE_VALUE) == 0 ? 0 : v.compareToIgnoreCase(PRIVACY_MY_CONTACTS_VALUE) == 0 ? 1 : v.compareToIgnoreCase(PRIVACY_EVERYONE_VALUE) == 0 ? 2 : v.compareToIgnoreCase(PRIVACY_COWORKERS_VALUE) == 0 ? 3 : -1;
	}

	public void setNotifyNewVersion(boolean v) {
		this.notifyNewVersion = v;
		notifyListeners();
	}

	public void setPreviewChatAttachments(boolean v) {
		this.previewChatAttachments = v;
		notifyListeners();
	}

	public void setPromoActivationCode(String v) {
		this.promoActivationCode = v;
		notifyListeners();
	}

	public void setRecordingVideoQuality(String v) {
		this.recordingVideoQuality = v;
		notifyListeners();
	}

	public void setRemoveTextOnNotifications(boolean v) {
		this.removeTextOnNotifications = v;
		notifyListeners();
	}

	/**
	 * Only the word "default", in any case, is replaced with the app's default sound string; other
	 * strings and null are returned as stored.
	 */
	public String getSmNotificationSound() {
		String sound = smSound;
		if (sound != null && "default".equalsIgnoreCase(sound)) {
			sound = AppConstants.DEFAULT_NOTIFICATION_SOUND.toString();
		}
		return sound;
	}

	/**
	 * The main load path. It parses settings, applies the privacy index and the two optional
	 * flags, parses the push array and the muted-code map, then sets ready and notifies once.
	 */
	public void applySettings(String userSettingsJson, String pushSettingsJson, String mutedSbCodesJson,
							  int listPrivacy, Boolean commentNotifications, Boolean campaignNotifications) {
		// Clearing ready first keeps the setters below from notifying listeners part-way through
		// the load.
		ready = false;
		try {
			loadSettingsFromJson(userSettingsJson);
		} catch (Exception e) {
			// Reached only for exceptions that loadSettingsFromJson does not catch itself.
			resetToDefaults();
		}

		// -1 leaves privacy to the settings load or its default; any other value goes through
		// privacyFromIndex, so for example 5 becomes "everyone".
		if (listPrivacy != -1) {
			setContactListPrivacy(privacyFromIndex(listPrivacy));
			contactPrivacyLoaded = true;
		}

		// A null flag keeps the previous value, as on the applySettingsFromLists path.
		if (commentNotifications != null) {
			chatsFlag = commentNotifications;
		}

		if (campaignNotifications != null) {
			autoRefresh = campaignNotifications;
		}

		try {
			loadPushSettingsJson(pushSettingsJson);
		} catch (Exception e) {
			applyDefaultPushSettings();
		}

		// If the muted-code string does not parse, the map becomes empty and every code falls back
		// to the rules of isPushDisabled.
		try {
			this.pushSettingsJson = new JSONObject(mutedSbCodesJson);
		} catch (Exception e) {
			initEmptyPushSettings();
		}

		// The single notification happens here, after all fields are set.
		ready = true;
		notifyListeners();
	}

	/**
	 * The company struct is stored before applySettings so listeners notified at its end already
	 * see it.
	 */
	public void applySettingsWithCompany(String userSettingsJson, String pushSettingsJson, String strMutedSBCodesSettings,
										 com.renlenix.desktop.comms.generated.structs.AppInfo2 companySettings, int v, Boolean isPrivileged, Boolean campaignEnabled) {
		companySettingsStruct = companySettings;
		applySettings(userSettingsJson, pushSettingsJson, strMutedSBCodesSettings, v, isPrivileged, campaignEnabled);
	}

	/**
	 * Logs every raw input at verbose level before parsing.
	 */
	public void applyRawSettings(String userSettingsJson, String pushSettingsJson, String strMutedSBCodesSettings,
								 String strCompanySettingsJson, int v, Boolean isPrivileged, boolean campaignNotifications) {
		Logger2.verbose("strUserSettingsJson: " + userSettingsJson);
		Logger2.verbose("strPushSettingsJson: " + pushSettingsJson);
		Logger2.verbose("strMutedSBCodesSettings: " + strMutedSBCodesSettings);
		Logger2.verbose("strCompanySettingsJson: " + strCompanySettingsJson);
		Logger2.verbose("contactListPrivacy: " + v);
		Logger2.verbose("commentNotifications: " + isPrivileged);
		Logger2.verbose("campaignNotifications: " + campaignNotifications);
		com.renlenix.desktop.comms.generated.structs.AppInfo2 company = null;
		// A null company string, or one that fails to parse, leaves company null, and the settings
		// are still applied.
		if (strCompanySettingsJson != null) {
			try {
				company = new com.renlenix.desktop.comms.generated.structs.AppInfo2(
						new com.renlenix.desktop.comms.buffers.JsonBuffer(
								strCompanySettingsJson));
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}

		applySettingsWithCompany(userSettingsJson, pushSettingsJson, strMutedSBCodesSettings, company, v, isPrivileged, campaignNotifications);
	}

	/**
	 * Converts the server's typed lists into the same JSON strings the database holds, then passes
	 * null flags so chatsFlag and autoRefresh keep their values.
	 */
	public void applySettingsFromLists(String strUserSettingsJson, List<com.renlenix.desktop.comms.generated.structs.GeneralSetting> generalSettings,
                                       Map<String, String> mutedSBCodesSettings, int contactListPrivacy) {
		String pushSettingsJson = JsonUtils.serializeAll(generalSettings);
		String mutedSBCodesList = JsonUtils.toJsonObject(mutedSBCodesSettings);
		applySettings(strUserSettingsJson, pushSettingsJson, mutedSBCodesList, contactListPrivacy, null, null);
	}

	public String getEmailDomain() {
		String companySettingsJson = this.getCompanySettingsJson();
		String[] companyParts = companySettingsJson.split("@");
		String emailDomain = "@";
		if (companyParts != null && companyParts.length > 1) {
			emailDomain = emailDomain + companyParts[1];
		}

		return emailDomain;
	}

	public void setShowInfoOnAddToCloud(boolean v) {
		this.showInfoOnAddToCloud = v;
		notifyListeners();
	}

	public void setShowInviteOnOpenRpanel(boolean v) {
		this.showInviteDialogOnOpenRPanel = v;
		notifyListeners();
	}

	public void setShowInviteOnStart(boolean v) {
		this.showInviteDialogOnStart = v;
		notifyListeners();
	}

	/**
	 * Reverses getContactPrivacyIndex. Every index other than 0, 1 and 3, including 2 and -1,
	 * becomes "everyone", and since applySettings filters out -1 first, only 2 and unknown numbers
	 * reach that case in practice.
	 */
	private static String privacyFromIndex(int listPrivacy) {
		switch (listPrivacy) {
			case 0:
				return "none";
			case 1:
				return "my_contacts";
			case 3:
				return "coworkers";
			default:
				return "everyone";
		}
	}

	/**
	 * Throws NullPointerException for null and IllegalArgumentException for any other string, such
	 * as "Everyone", leaving the field unchanged.
	 */
	public void setContactListPrivacy(String privacy) {
		Objects.requireNonNull(privacy, "null privacy setting");
		if (!privacy.equals("everyone") && !privacy.equals("my_contacts") && !privacy.equals("none") && !privacy.equals("coworkers")) {
			throw new IllegalArgumentException("Invalid contact list privacy setting");
		} else {
			this.contactListPrivacy = privacy;
			notifyListeners();
		}
	}

	public String getContactListPrivacy() {
		return this.contactListPrivacy;
	}

	public boolean isUmNotificationEnabled() {
		return umNotificationEnabled;
	}

	public String getUmNotificationSound() {
		String sound = umSound;
		if (sound != null && "default".equalsIgnoreCase(sound)) {
			sound = AppConstants.DEFAULT_NOTIFICATION_SOUND.toString();
		}
		return sound;
	}

	public void setUmNotificationEnabled(boolean umNotificationEnabled) {
		this.umNotificationEnabled = umNotificationEnabled;
		notifyListeners();
	}

	public void setUmNotificationSound(String v) {
		this.umSound = v;
		notifyListeners();
	}

	public String getGmNotificationSound() {
		String sound = gmSound;
		if (sound != null && "default".equalsIgnoreCase(sound)) {
			sound = AppConstants.DEFAULT_NOTIFICATION_SOUND.toString();
		}
		return sound;
	}

	public void setSpaceDragable(boolean dragable) {
		this.spaceDragable = dragable;
		notifyListeners();
	}

	/**
	 * An empty map gives "" rather than "{}", so that is what pushToCloud sends when nothing is
	 * stored.
	 */
	public String getPushSettingsJson() {
		return pushSettingsJson.length() == 0 ? "" : pushSettingsJson.toString();
	}

	private void initEmptyPushSettings() {
		pushSettingsJson = new JSONObject();
	}

	public int getMychatsOrganization() {
		return this.mychatsOrganization;
	}

	public long getNewVersionDialogDate() {
		return this.newVersionDialogLastDate;
	}

	public boolean isNotifyNewVersion() {
		return this.notifyNewVersion;
	}

	public boolean isPreviewChatAttachments() {
		return previewChatAttachments;
	}

	public String getPromoActivationCode() {
		return this.promoActivationCode;
	}

	/**
	 * Stores the value without notifying listeners.
	 */
	public void setMychatsOrganization(int i) {
		this.mychatsOrganization = i;
	}

	public String getRecordingVideoQuality() {
		return recordingVideoQuality;
	}

	public void setFlagInitialized(boolean v) {
		this.flagInitialized = v;
	}

	public boolean isRemoveTextOnNotifications() {
		return removeTextOnNotifications;
	}

	public boolean isShowInfoOnAddToCloud() {
		return this.showInfoOnAddToCloud;
	}

	public boolean isShowInviteOnOpenRpanel() {
		return this.showInviteDialogOnOpenRPanel;
	}

	public boolean isShowInviteOnStart() {
		return this.showInviteDialogOnStart;
	}

	public boolean isSmNotificationEnabled() {
		return this.smNotificationEnabled;
	}

	public boolean isMuteRenlenix() {
		return muteRenlenix;
	}

	public boolean isSyncContacts() {
		return syncContacts;
	}

	public String getTextSize() {
		return this.textSize;
	}

	public void setHasPendingSetting(boolean v) {
		this.hasPendingSetting = v;
	}

	public String getCompanySettingsJson() {
		return this.companySettingsJson;
	}

	public String getListVibration() {
		return this.listVibration;
	}

	public boolean isLocationEnabled() {
		return this.locationEnabled;
	}

	public boolean isFlagInitialized() {
		return this.flagInitialized;
	}

	/**
	 * Callbacks are kept apart from listeners; setters never call them, and they run only through
	 * notifyCallbacks.
	 */
	public void addCallback(PushSettingsCallback cb) {
		this.callbacks.add(cb);
	}

	/**
	 * Stores the string without notifying listeners.
	 */
	public void setCompanySettingsJson(String v) {
		this.companySettingsJson = v;
	}

	/**
	 * Null listeners are ignored, and the same listener added twice is notified twice.
	 */
	public void addListener(SettingsListener listener) {
		if (listener != null) {
			this.listeners.add(listener);
		}

	}

	public boolean isAutoRefresh() {
		return this.autoRefresh;
	}

	public boolean hasPendingSetting() {
		return this.hasPendingSetting;
	}

	public boolean isAutoRefreshDisabled() {
		return !this.isAutoRefresh();
	}

	public void clearListeners() {
		this.listeners.clear();
	}

	/**
	 * True only when the user is not logged in and chatsFlag is false.
	 */
	public boolean isNotPrivileged() {
		return !this.isPrivilegedFlag();
	}

	/**
	 * Unlike notifyListeners there is no try here, so one callback that throws stops the rest.
	 */
	public void notifyCallbacks() {
		for (PushSettingsCallback cb : this.callbacks) {
			cb.onPushSettingsChanged();
		}

	}

	public void removeCallback(PushSettingsCallback cb) {
		this.callbacks.remove(cb);
	}

	public void removeListener(SettingsListener listener) {
		if (listener != null) {
			this.listeners.remove(listener);
		}

	}

	public boolean isAgendaNotificationDismissed() {
		return this.agendaNotificationDismissed;
	}

	/**
	 * Writes "0" for the code, which isPushDisabled then reports as disabled whatever the code
	 * type. An exception from put is swallowed, and listeners are then not notified.
	 */
	public void disablePushSetting(String chatSBcode) {
		try {
			pushSettingsJson.remove(chatSBcode);
			pushSettingsJson.put(chatSBcode, "0");
			notifyListeners();
		} catch (JSONException e) {
		}

	}

	/**
	 * Writes "1" for the code, which isPushDisabled reports as enabled for both code types.
	 */
	public void enablePushSetting(String chatSBcode) {
		try {
			pushSettingsJson.remove(chatSBcode);
			pushSettingsJson.put(chatSBcode, "1");
			notifyListeners();
		} catch (JSONException e) {
		}

	}

	/**
	 * Returns the live list, so changes made by the caller affect who is notified.
	 */
	public List<SettingsListener> getListeners() {
		return this.listeners;
	}

	public void setAgendaNotificationDismissed(boolean v) {
		this.agendaNotificationDismissed = v;
		notifyListeners();
	}

	/**
	 * Replaces the list itself; a null list would make the next notify throw once ready is true.
	 */
	public void setListeners(List<SettingsListener> v) {
		this.listeners = v;
	}

	public boolean isAllowLandscape() {
		return this.allowLandscape;
	}

	public void setAllowLandscape(boolean allow) {
		this.allowLandscape = allow;
		notifyListeners();
	}

	public void setAutoRefresh(boolean autoRefresh) {
		this.autoRefresh = autoRefresh;
		notifyListeners();
	}

	public String getChatBackgroundPath() {
		return this.chatBackgroundPath;
	}

	public void setChatBackgroundPath(String chatBackgroundPath) {
		this.chatBackgroundPath = chatBackgroundPath;
		notifyListeners();
	}

	/** True when the company policy turns the download button off: files may be viewed but not saved. */
	public boolean isRestrictedFileAccess() {
		messages.PayloadFormatter policy = com.renlenix.database.AppSettings.getCompanyPolicy();
		return policy != null && !policy.isDownloadButton();
	}

	public boolean isChatEnterSend() {
		return this.chatEnterSend;
	}

	public void setChatEnterSend(boolean chatEnterSend) {
		this.chatEnterSend = chatEnterSend;
		notifyListeners();
	}

	public boolean isChatsFlag() {
		return this.chatsFlag;
	}

	public void setChatsFlag(boolean chatsFlag) {
		this.chatsFlag = chatsFlag;
		notifyListeners();
	}

	public void setCompanySettings(com.renlenix.desktop.comms.generated.structs.AppInfo2 companySettings) {
		this.companySettingsStruct = companySettings;
		notifyListeners();
	}

	public com.renlenix.desktop.comms.generated.structs.AppInfo2 getCompanySettings() {
		return this.companySettingsStruct;
	}

	public void setSmNotificationEnabled(boolean smNotificationEnabled) {
		this.smNotificationEnabled = smNotificationEnabled;
		notifyListeners();
	}

	public void setSmNotificationSound(String v) {
		this.smSound = v;
		notifyListeners();
	}

	public void setMuteRenlenix(boolean v) {
		this.muteRenlenix = v;
		notifyListeners();
	}

	public void setSyncContacts(boolean v) {
		this.syncContacts = v;
		notifyListeners();
	}

	/**
	 * The default differs by type. A UM code missing from the map counts as disabled, while any
	 * other missing code counts as enabled, and a stored "0" disables both. For example, with
	 * {"abc":"1"}, isPushDisabled("xyz", true) is true and isPushDisabled("xyz", false) is false.
	 * Any exception yields false.
	 */
	public boolean isPushDisabled(String chatSBcode, boolean isUM) {
		try {
			if (isUM) {
				if (!pushSettingsJson.has(chatSBcode)) return true;
				return pushSettingsJson.getString(chatSBcode).equals("0");
			} else {
				if (!pushSettingsJson.has(chatSBcode)) return false;
				return pushSettingsJson.getString(chatSBcode).equals("0");
			}
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * For example, with spaceDragable true and an override of false, this returns false;
	 * setForcedOverride(null) restores the stored value.
	 */
	public boolean isSpaceDragableOrOverride() {
		return this.forcedOverride != null ? this.forcedOverride : this.spaceDragable;
	}

	public boolean isGmNotificationEnabled() {
		return gmNotificationEnabled;
	}

	public boolean isInviteNotificationDismissed() {
		return this.inviteNotificationDismissed;
	}

	public boolean isJoinSpotsButtonShown() {
		return this.joinSpotsButtonShown;
	}

	public long getMainActivityClearDb() {
		return this.mainActivityClearDb;
	}

	public void setForcedOverride(Boolean v) {
		this.forcedOverride = v;
	}

	public void setTextSize(String textSize) {
		this.textSize = textSize;
		notifyListeners();
	}

	public void setListVibration(String v) {
		this.listVibration = v;
		notifyListeners();
	}

	/**
	 * Synchronized with loadFromCursors on this object. The isClosed checks let it close both
	 * cursors whether or not loadFromCursors already closed the settings cursor.
	 */
	public synchronized void loadFromDatabase(ChatDatabase db) {
		Cursor cursor = db.queryBootstrapMeta();
		Cursor prof = db.queryBootstrapRow();
		loadFromCursors(cursor, prof);
		if (cursor != null && !cursor.isClosed()) {
			cursor.close();
		}

		if (prof != null && !prof.isClosed()) {
			prof.close();
		}

	}

	/**
	 * Being logged in through the bridge is enough on its own; otherwise the stored chatsFlag
	 * decides.
	 */
	public boolean isPrivilegedFlag() {
		return LegacyApiBridge.isLoggedIn() || this.chatsFlag;
	}

	/**
	 * On the main thread the upload runs at once; from any other thread it is posted to the main
	 * looper, so this returns before pushToCloud runs and before the settings are marked pending.
	 */
	public void applyAndSync() {
		if (Looper.myLooper() == Looper.getMainLooper()) {
			this.pushToCloud();
		} else {
			(new Handler(Looper.getMainLooper())).post(new Runnable() {
				@Override
				public void run() {
					UserSettings.this.pushToCloud();
				}
			});
		}

	}

	/**
	 * Notified only by an explicit notifyCallbacks call, never by the setters.
	 */
	public interface PushSettingsCallback {
		void onPushSettingsChanged();
	}

	/**
	 * Receives this object after every notifying change while ready is true, and once at the end
	 * of applySettings.
	 */
	public interface SettingsListener {
		void onSettingsChanged(UserSettings settings);
	}
}
