package com.renlenix.database;

import android.content.SharedPreferences;

import androidx.annotation.Nullable;

import app.messages.DatacenterRouting;
import messages.PayloadFormatter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renlenix.application.RenleNixApplication;
import com.renlenix.desktop.comms.buffers.JsonBuffer;
import com.renlenix.desktop.utils.DisplayFormatUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Classe per gestire i valori salvati nelle shared preferences
 */
public class AppSettings {
	/**
	 * These strings are the stored keys. Renaming one leaves values saved under the old name
	 * unreachable, and the public ones are also passed to setSetting, getBoolean and getInt from
	 * outside.
	 */
	public static final String goToChatFromDrive = "go_to_chat_from_drive";
	public static final String showNotificationsBadgeChats = "show_notifications_badge_chats"; // Boolean
	public static final String showNotificationsBadgeNewsfeed = "show_notifications_badge_newsfeed"; // Boolean
	public static final String showNotificationsBadgeRequest = "show_notifications_badge_notifications_request";  // Boolean
	public static final String showNotificationsBadgeCalls = "show_notifications_badge_calls";  // Boolean
	public static final String showNotificationsBadgeChatsGoNoti = "show_notifications_badge_chats_go_noti"; // Boolean
	public static final String doShareInChat = "do_share_in_chat";
	public static final String ratingApp = "get_rating_app"; // Boolean
	public static final String languageApp = "get_language_app"; // String
	public static final String firstTimeOpenApp = "get_first_time_open_app"; // Long
	public static final String alternativeRatingApp = "get_alternative_rating_app"; // Boolean
	public static final String shareTimeLocation = "get_share_time_location"; // String
	public static final String displayMarkersOnChats = "get_display_markers_on_chats";
	public static final String permissionLocationState = "permission_location_state";
	public static final String conversationsForSynchronized = "get_conversations_for_synchronized";
	public static final String downloadedMessagesUuid = "get_uiid_downloaded_messages";
	public static final String showCopilot = "get_show_copilot";
	public static final String managedMdmLogin = "managed_mdm_login"; // Boolean
	public static final String setLastTimeBiometric = "set_last_time_biometric";
	public static final String skippedActivityBiometric = "set_skipped_activity_biometric";
	public static final String biometricIntentResult = "option_start_intent_result_biometric";
	public static final String biometricControlMode = "set_biometric_control_mode";
	public static final String voiceCopilot = "option_voice_copilot";
	public static final String sharedLocationsJson = "get_shared_locations_json";
	public static final String accountLinked = "get_account_linked";
	public static final String locationSharingExpirations = "get_location_sharing_expirations";
	public static final String lastLicenseCheckTimestampMs = "last_license_check_timestamp_ms";
	public static final String backgroundLocationPermissionDenied = "set_flag_background_location_permission_denied";
	public static final String isRemoteBackend = "is_remote_backend"; // Boolean: True if backend is remote.
	public static final String forcedShowBackgroundLocationPermission = "set_forced_show_background_location_permission";
	public static final String licenseCheckIntervalSeconds = "license_check_interval_seconds";
	public static final String appInBackground = "set_flag_app_in_background";
	public static final String phoneServiceEnabled = "phone_service_enabled";
	public static final String locationServiceEnabled = "location_service_enabled";
	public static final String forcedServerAddress = "forced_server_address";
	public static final String forcedServerPortArray = "forced_server_port_array";
	public static final String forcedWebserverProtocol = "forced_webserver_protocol";
	public static final String forcedWebserverHost = "forced_webserver_host";
	public static final String forcedWebserverPorts = "forced_webserver_ports";
	public static final String forcedServerAddressArray = "forced_server_address_array";
	public static final String forcedWebserverHostArray = "forced_webserver_host_array";
	public static final String serverApiVersion = "server_api_version";
	public static final String serverRedirectData = "server_redirect_data";
	public static final String serverForcedRedirectData = "server_forced_redirect_data";
	public static final String lastConnectionHost = "last_connection_host";
	public static final String lastConnectionHostName = "last_connection_host_name";
	public static final String lastConnectionPort = "last_connection_port";
	public static final String uploadedPhones = "uploaded_phones";
	public static final String uploadedEmails = "uploaded_emails";
	public static final String doubleFactorKey = "double_factor_key";
	public static final String doubleFactorKeyUri = "content://" + doubleFactorKey;
	public static final String chatOpenTimestamps = "chat_open_timestamps";
	/**
	 * The private keys are read and written only through the methods of this class.
	 */
	private static final String timeLastSyncCloud = "time_last_sync_cloud";
	private static final String timeLastSyncCloudTtl = "time_last_sync_cloud_ttl";		// int - tempo, in secondi, di ttl dei messaggi sincronizzati dal cloud
	private static final String cloudPages ="cloud_pages";
	private static final String lastReminderPhone = "time_last_reminder_phone";
	private static final String termsOfConditions = "terms_of_conditions";
	/**
	 * The {@link #companyPolicy} key stores the company policy.
	 */
	public static final String companyPolicy = "company_policy";

	/**
	 * Resolved once, when the class is first touched, so the application context must already be
	 * available by then; every method below shares this one helper.
	 */
	private static PreferencesProvider.PreferencesHelper preferences = PreferencesProvider.accessor(RenleNixApplication.getAppContext());

	public static final String serverChangeTime = "server_change_time";
	public static final String customServer = "custom_server";
	public static final String topicDigests = "topic_digests";
	public static final String accountApiHost = "account_api_host";
	public static final String accountApiPort = "account_api_port";
	public static final String accountApiProtocol = "account_api_protocol";
	public static final String pendingTopics = "pending_topics";
	public static final String serverMessages = "server_messages";
	public static final String hasServerNotice = "has_server_notice";
	public static final String updateNotice = "update_notice";
	public static final String conferenceEnabled = "conference_enabled";

	/** When the servers were last changed by a redirect or a custom configuration, in milliseconds. */
	public static void setServerChangeTime(long value) {
		PreferencesProvider.PreferencesEditor preferenceEditor = preferences.edit();
		preferenceEditor.putLong(serverChangeTime, value);
		preferenceEditor.commit();
	}

	/** Whether the servers in use are other than the defaults. */
	public static void setCustomServer(boolean value) {
		PreferencesProvider.PreferencesEditor preferenceEditor = preferences.edit();
		preferenceEditor.putBoolean(customServer, value);
		preferenceEditor.commit();
	}

	/** The stored topic digests (topic to digest), written by setDigests as a JSON object. */
	public static Map<String, String> getDigests() {
		Map<String, String> digests = new HashMap<>();
		try {
			String json = preferences.getString(topicDigests, null);
			if (json != null) {
				JSONObject object = new JSONObject(json);
				Iterator<String> keys = object.keys();
				while (keys.hasNext()) {
					String key = keys.next();
					digests.put(key, object.getString(key));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return digests;
	}

	public static void setDigests(String value) {
		PreferencesProvider.PreferencesEditor preferenceEditor = preferences.edit();
		preferenceEditor.putString(topicDigests, value);
		preferenceEditor.commit();
	}

	/** The account API host the last login used (host, port and protocol). */
	public static void setAccountApiHost(String host, String port, String protocol) {
		PreferencesProvider.PreferencesEditor preferenceEditor = preferences.edit();
		preferenceEditor.putString(accountApiHost, host);
		preferenceEditor.putString(accountApiPort, port);
		preferenceEditor.putString(accountApiProtocol, protocol);
		preferenceEditor.commit();
	}

	/** The pending topics as a JSON map from topic hash to a timestamp; null when none are stored. */
	public static String getPendingTopics() {
		return preferences.getString(pendingTopics, null);
	}

	/** The messages the server sent with the last login; cleared on each new login. */
	public static void setServerMessages(String value) {
		PreferencesProvider.PreferencesEditor preferenceEditor = preferences.edit();
		preferenceEditor.putString(serverMessages, value);
		preferenceEditor.commit();
	}

	public static void setHasServerNotice(boolean value) {
		PreferencesProvider.PreferencesEditor preferenceEditor = preferences.edit();
		preferenceEditor.putBoolean(hasServerNotice, value);
		preferenceEditor.commit();
	}

	public static void clearUpdateNotice() {
		PreferencesProvider.PreferencesEditor preferenceEditor = preferences.edit();
		preferenceEditor.putString(updateNotice, null);
		preferenceEditor.commit();
	}

	public static void setConferenceEnabled(boolean value) {
		PreferencesProvider.PreferencesEditor preferenceEditor = preferences.edit();
		preferenceEditor.putBoolean(conferenceEnabled, value);
		preferenceEditor.commit();
	}

	/** Certificate pinning applies only to the default servers, not to custom ones. */
	public static boolean isPinningAllowed() {
		return !preferences.getBoolean(customServer, false);
	}

	/**
	 * Mette il valore per la valutazione dell'app
	 *
	 * @param value Valore true o false
	 */
	public static void setRatingApp(boolean value) {
		PreferencesProvider.PreferencesEditor preferenceEditor = preferences.edit();
		preferenceEditor.putBoolean(ratingApp, value);
		preferenceEditor.commit();
	}

	/**
	 * Restituisce l'indirizzo del server su cui è registrato l'utente
	 *
	 * @return Indirizzo dell'utente
	 */
	public static DatacenterRouting getServerRedirectData() {
		try {
			String redirectedData = preferences.getString(serverRedirectData, null);
			// A missing value and a value that fails to parse both end as null, so callers cannot
			// tell them apart.
			if (redirectedData != null) return new DatacenterRouting(new JsonBuffer(redirectedData));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Mette il valore dell'indirizzo sul quale è registrato l'utente
	 *
	 * @param value Valore dell'indirizzo
	 */
	public static void setServerRedirectData(DatacenterRouting value) {
		try {
			// A routing without an address is never stored, and the previous routing stays in
			// place.
			if (value != null && value.getActiveDatacenter() != null) {
				PreferencesProvider.PreferencesEditor preferenceEditor = preferences.edit();
				// The routing is stored as the text written by JsonBuffer, which
				// getServerRedirectData parses back.
				preferenceEditor.putString(serverRedirectData, value.serialize(new JsonBuffer()));
				preferenceEditor.apply();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Riferisce al client che il backend remoto è in uso
	 */
	public static void setRemoteBackend(boolean value) {
		PreferencesProvider.PreferencesEditor preferenceEditor = preferences.edit();
		preferenceEditor.putBoolean(isRemoteBackend, value);
		preferenceEditor.apply();
	}

	/**
	 * Mette il valore per il display del marker su chat in mappa
	 *
	 * @param value Valore true o false
	 */
	public static void setDisplayMarkersOnChats(Boolean value) {
		PreferencesProvider.PreferencesEditor preferenceEditor = preferences.edit();
		preferenceEditor.putBoolean(displayMarkersOnChats, value);
		preferenceEditor.commit();
	}

	/**
	 * Imposta il badge delle calls in arrivo
	 *
	 * @param value Impostata a true se c'è da mostrare qualche chiamata in arrivo, a false altrimenti
	 */
	public static void setNotificationsBadgeCalls(boolean value) {
		PreferencesProvider.PreferencesEditor preferenceEditor = preferences.edit();
		preferenceEditor.putBoolean(showNotificationsBadgeCalls, value);
		preferenceEditor.commit();
	}

	/**
	 * Imposta il badge delle chats in arrivo
	 *
	 * @param value Impostata a true se ci sono messaggi da mostrare, a false altrimenti
	 */
	public static void setNotificationsBadgeChats(boolean value) {
		PreferencesProvider.PreferencesEditor preferenceEditor = preferences.edit();
		preferenceEditor.putBoolean(showNotificationsBadgeChats, value);
		preferenceEditor.commit();
	}

	/**
	 * Imposta il badge del newsfeed
	 *
	 * @param value Impostata a true se ci sono da mostrare notifiche della newsfeed, a false altrimenti
	 */
	public static void setNotificationsBadgeNewsfeed(boolean value) {
		PreferencesProvider.PreferencesEditor preferenceEditor = preferences.edit();
		preferenceEditor.putBoolean(showNotificationsBadgeNewsfeed, value);
		preferenceEditor.commit();
	}

	/**
	 * Imposta il badge delle richieste di amicizia
	 *
	 * @param value Impostata a true se c'è da mostrare qualche richiesta di amicizia, a false altrimenti
	 */
	public static void setNotificationsBadgeRequest(boolean value) {
		PreferencesProvider.PreferencesEditor preferenceEditor = preferences.edit();
		preferenceEditor.putBoolean(showNotificationsBadgeRequest, value);
		preferenceEditor.commit();
	}

	/**
	 * Mette il valore per display copilota sulla mappa
	 *
	 * @param value Valore true o false
	 */
	public static void setShowCopilot(Boolean value) {
		PreferencesProvider.PreferencesEditor preferenceEditor = preferences.edit();
		preferenceEditor.putBoolean(showCopilot, value);
		preferenceEditor.commit();
	}

	/**
	 * Mette il booleano che indica se l'intent per lo sblocco biometrico è stato eseguito con il risultato positivo
	 *
	 * @param value valore true o false
	 */
	public static void setBiometricIntentResult(Boolean value) {
		PreferencesProvider.PreferencesEditor preferenceEditor = preferences.edit();
		preferenceEditor.putBoolean(biometricIntentResult, value);
		preferenceEditor.apply();
	}

	/**
	 * Mette il timestamp dell'ultima sincronizzazione effettuata con i dati su cloud
	 *
	 * @param value stringa che contiene il timestamp dei dati su cloud
	 */
	public static void setLastSyncCloud(String value) {
		PreferencesProvider.PreferencesEditor preferenceEditor = preferences.edit();
		preferenceEditor.putString(timeLastSyncCloud, value);
		preferenceEditor.commit();
	}

	/**
	 * Mette il booleano per accettazione dei terms of conditions
	 */
	public static void acceptTermsOfConditions() {
		PreferencesProvider.PreferencesEditor preferenceEditor = preferences.edit();
		preferenceEditor.putBoolean(termsOfConditions, true);
		preferenceEditor.commit();
	}

	/**
	 * Verifica se i terms of conditions sono stati accettati
	 *
	 * @return true se sono stati accettati, false altrimenti
	 */
	public static boolean hasAcceptedTerms() {
		try {
			// Any exception from the read is logged and reported as terms not accepted.
			return preferences.getBoolean(termsOfConditions, false);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Mette la durata, in secondi, del tempo di vita dei messaggi sincronizzati del cloud
	 *
	 * @param value durata del tempo di vita dei messaggi
	 */
	public static void setLastSyncCloudTtl(int value) {
		PreferencesProvider.PreferencesEditor preferenceEditor = preferences.edit();
		preferenceEditor.putInt(timeLastSyncCloudTtl, value);
		preferenceEditor.commit();
	}

	/**
	 * Restituisce il tempo (timestamp) dell'ultimo reminder per abilitazione dei dati telefonici
	 *
	 * @return tempo (timestamp)
	 */
	public static long getLastReminderPhone() {
		try {
			// 0 is returned both when no reminder is stored and when the read fails.
			return preferences.getLong(lastReminderPhone, 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	/**
	 * Mette il tempo (timestamp) dell'ultimo reminder per abilitazione dei dati telefonici
	 *
	 * @param value tempo (timestamp)
	 */
	public static void setLastReminderPhone(Long value) {
		PreferencesProvider.PreferencesEditor preferenceEditor = preferences.edit();
		preferenceEditor.putLong(lastReminderPhone, value);
		preferenceEditor.commit();
	}

	/**
	 * Metto l'informazione sulla ricezione della posizione in condivisione
	 *
	 * @param value stringa receivedSuccess, receivedFailed o updated
	 */
	public static void setShareTimeLocation(String value) {
		PreferencesProvider.PreferencesEditor preferenceEditor = preferences.edit();
		preferenceEditor.putString(shareTimeLocation, value);
		preferenceEditor.commit();
	}

	/**
	 * Mette il valore UUID dell'ultimo messaggio che è stato scaricato
	 */
	public static void setDownloadedMessagesUuid(UUID uuidLastDownloadedMessages) {
		// A null UUID is saved as the empty string, so getDownloadedMessagesUuid returns "" both
		// when nothing was ever set and when it was cleared.
		String value = "";
		if(uuidLastDownloadedMessages != null){
			value = uuidLastDownloadedMessages.toString();
		}
		PreferencesProvider.PreferencesEditor preferenceEditor = preferences.edit();
		preferenceEditor.putString(downloadedMessagesUuid, value);
		preferenceEditor.commit();
	}

	/**
	 * Memorizza la lista degli email id dei punti di contatto editati nella tabella delle preferenze
	 *
	 * @param value lista email id
	 */
	public static void setUploadedEmails(List<String> value) {
		PreferencesProvider.PreferencesEditor preferenceEditor = preferences.edit();
		preferenceEditor.putStringList(uploadedEmails, value);
		preferenceEditor.apply();
	}

	/**
	 * Ottiene la lista degli email id dei punti di contatto editati nella tabella delle preferenze
	 *
	 * @return email id
	 */
	public static List<String> getUploadedEmails() {
		// A missing list is replaced by a new empty list, so callers never receive null.
		List<String> result =  preferences.getStringList(uploadedEmails);
		if(result == null) {
			result = new ArrayList<>();
		}
		return result;
	}

	/**
	 * Memorizza la lista dei telefoni dei punti di contatto editati nella tabella delle preferenze
	 *
	 * @param value lista telefoni
	 */
	public static void setUploadedPhones(List<String> value) {
		PreferencesProvider.PreferencesEditor preferenceEditor = preferences.edit();
		preferenceEditor.putStringList(uploadedPhones, value);
		preferenceEditor.apply();
	}

	/**
	 * Ottiene la lista dei telefoni dei punti di contatto editati nella tabella delle preferenze
	 *
	 * @return telefoni
	 */
	public static List<String> getUploadedPhones() {
		// A missing list is replaced by a new empty list, so callers never receive null.
		List<String> result =  preferences.getStringList(uploadedPhones);
		if(result == null) {
			result = new ArrayList<>();
		}
		return result;
	}

	/**
	 * Imposta l'opzione per l'assistente vocale
	 *
	 * @param value true o false
	 */
	public static void setVoiceCopilot(Boolean value) {
		PreferencesProvider.PreferencesEditor preferenceEditor = preferences.edit();
		preferenceEditor.putBoolean(voiceCopilot, value);
		preferenceEditor.apply();
	}

	/**
	 * Salva il timestamp dell'ultimo controllo della licenza (in millisecondi).
	 */
	public static void setLastLicenseCheckTimestamp(long ms) {
		PreferencesProvider.PreferencesEditor preferenceEditor = preferences.edit();
		preferenceEditor.putLong(lastLicenseCheckTimestampMs, ms);
		preferenceEditor.apply();
	}

	/**
	 * Set a setting value in the preferences
	 *
	 * @param key   The key of the setting
	 * @param value The value of the setting
	 */
	public static void setSetting(String key, Object value) {
		PreferencesProvider.PreferencesEditor prefEditor = preferences.edit();

		// Only Integer, Boolean, String, Long and Float are written. A null value or any other
		// type, such as Double or a list, is skipped without error, and apply still runs on an
		// editor with no changes.
		if (value instanceof Integer) {
			prefEditor.putInt(key, (Integer) value);
		} else if (value instanceof Boolean) {
			prefEditor.putBoolean(key, (Boolean) value);
		} else if (value instanceof String) {
			prefEditor.putString(key, (String) value);
		} else if (value instanceof Long) {
			prefEditor.putLong(key, (Long) value);
		} else if (value instanceof Float) {
			prefEditor.putFloat(key, (Float) value);
		}

		prefEditor.apply();
	}

	/**
	 * A generic writer for keys that have no dedicated setter; it pairs with getBoolean.
	 */
	public static void putBoolean(String key, boolean value) {
		PreferencesProvider.PreferencesEditor preferenceEditor = preferences.edit();
		preferenceEditor.putBoolean(key, value);
		preferenceEditor.apply();
	}

	/**
	 * A generic writer for keys that have no dedicated setter; it pairs with getInt.
	 */
	public static void putInt(String key, int value) {
		PreferencesProvider.PreferencesEditor preferenceEditor = preferences.edit();
		preferenceEditor.putInt(key, value);
		preferenceEditor.apply();
	}

	/**
	 * Resets the policy of the stored company policy and saves it again.
	 */
	public static void clearCompanyPolicy() {
		// Only the policy field is cleared. The rest of the stored UserSettings is written back
		// unchanged, and when nothing is stored, nothing is written.
		PayloadFormatter companyPolicy = getCompanyPolicy();
		if (companyPolicy != null) {
			companyPolicy.setProfileHash(null);
			saveCompanyPolicy(companyPolicy);
		}
	}

	/**
	 * Restituisce il valore per la valutazione alternativa dell'app
	 *
	 * @return Valore true o false
	 */
	public static boolean isAlternativeRatingApp() {
		return (preferences.getBoolean(alternativeRatingApp, false));
	}

	/**
	 * Metto il valore per la valutazione alternativa dell'app
	 *
	 * @param value Valore true o false
	 */
	public static void setAlternativeRatingApp(boolean value) {
		PreferencesProvider.PreferencesEditor preferenceEditor = preferences.edit();
		preferenceEditor.putBoolean(alternativeRatingApp, value);
		preferenceEditor.commit();
	}

	/**
	 * Restituisce se la versione del servizio WebServer è 1
	 */
	public static boolean isApiVersionOne() {
	    // -1 marks "never set", so an unset version is reported as not version one.
	    int apiVersion = preferences.getInt (AppSettings.serverApiVersion, -1);

	    // Only the exact value 1 counts; 0, 2 or the unset -1 all return false.
	    return (apiVersion == 1);
    }

	/**
	 * Metto il valore versione del servizio WebService
	 */
	public static void setServerApiVersion(int value) {
		PreferencesProvider.PreferencesEditor preferenceEditor = preferences.edit();
		preferenceEditor.putInt(serverApiVersion, value);
		preferenceEditor.apply();
	}

	/**
	 * Mette il tipo di controllo per sblocco biometrico
	 *
	 * @param value tipo di controllo
	 */
	public static void setBiometricControlMode(String value) {
		PreferencesProvider.PreferencesEditor preferenceEditor = preferences.edit();
		preferenceEditor.putString(biometricControlMode, value);
		preferenceEditor.apply();
	}

	/**
	 * Retrieves the timestamps of opened chats from preferences.
	 * @return A JSON String containing the timestamp entries or null if not found.
	 */
	@Nullable
	public static String getChatOpenTimestamps() {
		try {
			String timestamps = preferences.getString(chatOpenTimestamps, null);
			// An empty stored string is reported as null, the same as a missing key.
			return DisplayFormatUtils.isNullOrEmpty(timestamps) ? null : timestamps;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Saves the timestamps of opened chats to preferences.
	 * @param timestampsString A JSON String containing the timestamp entries.
	 */
	public static void setChatOpenTimestamps(String timestampsString) {
		PreferencesProvider.PreferencesEditor preferenceEditor = preferences.edit();
		// Empty input is normalized to null, matching what getChatOpenTimestamps returns for
		// empty.
		preferenceEditor.putString(chatOpenTimestamps, (DisplayFormatUtils.isNullOrEmpty(timestampsString) ? null : timestampsString));
		preferenceEditor.commit();
	}

	/**
	 * Retrieves the timestamps of opened chats from preferences and returns them as a Map.
	 * @return A Map containing conversation IDs as keys and timestamps as values.
	 */
	public static Map<String, String> getChatOpenTimestampsMap() {
		Map<String, String> result = new HashMap<>();
		String timestamps = getChatOpenTimestamps();
		if (!DisplayFormatUtils.isNullOrEmpty(timestamps)) {
			try {
				// Malformed JSON throws here, before any entry is copied, so the result is an
				// empty map rather than null. For example, {"a":"5","b":"7"} gives a→"5" and
				// b→"7".
				JSONObject jsonObject = new JSONObject(timestamps);
				Iterator<String> keys = jsonObject.keys();
				while (keys.hasNext()) {
					String key = keys.next();
					// getString returns text for every entry, so callers parse the timestamp
					// themselves.
					result.put(key, jsonObject.getString(key));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * Mette il parametro relativo ai dati su cloud
	 *
	 * @param value dati sul cloud
	 */
	public static void setCloudPages(String value) {
		// Null or empty input is ignored, so this setter can never clear the stored cloud pages.
		if(!DisplayFormatUtils.isNullOrEmpty(value)) {
			PreferencesProvider.PreferencesEditor preferenceEditor = preferences.edit();
			preferenceEditor.putString(cloudPages, value);
			preferenceEditor.commit();
		}
	}

	/**
	 * Restituisce il parametro relativo ai dati su cloud
	 *
	 * @return dati sul cloud
	 */
	public static String getCloudPages() {
		try {
			// Null is returned both when nothing is stored and when the read fails.
			return preferences.getString(cloudPages, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Saves the {@link #companyPolicy} to preferences.
	 *
	 * @param companyPolicy The company policy to save. If null, does nothing.
	 */
	public static void saveCompanyPolicy(PayloadFormatter companyPolicy) {
		// A null policy leaves the stored one untouched. A serialization error is logged and also
		// writes nothing.
		if (companyPolicy != null) {
			try {
				PreferencesProvider.PreferencesEditor prefEditor = preferences.edit();
				String json = companyPolicy.serialize(new JsonBuffer());
				prefEditor.putString(AppSettings.companyPolicy, json);
				prefEditor.apply();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Retrieves the company policy from preferences.
	 * @return The company policy, or null if not found.
	 */
	public static PayloadFormatter getCompanyPolicy() {
		try {
			String companyPolicy = preferences.getString(AppSettings.companyPolicy, null);
			// An absent key gives null without parsing. Stored text that fails to parse is logged
			// and also gives null.
			return companyPolicy != null ? new PayloadFormatter(new JsonBuffer(companyPolicy)) : null;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Salva le conversazioni da sincronizzare con device desktop.
	 */
	public static void setConversationsForSynchronized(HashMap<String, Boolean> values) {
		// A null map serializes to the text "null", which the getter reads back as null rather
		// than as an empty map.
		String json = new Gson().toJson(values);

		PreferencesProvider.PreferencesEditor preferenceEditor = preferences.edit();
		preferenceEditor.putString(conversationsForSynchronized, json);
		preferenceEditor.commit();
	}


	/**
	 * Ottiene le conversazioni da sincronizzare con device desktop.
	 */
	public static HashMap<String, Boolean> getConversationsForSynchronized() {
		// The empty default marks "never saved" and leads to an empty, non-null map.
		String conversationsJson = preferences.getString(AppSettings.conversationsForSynchronized, "");

		HashMap<String, Boolean> conversations = new HashMap<>();

		if (!conversationsJson.isEmpty()) {
			Gson gson = new Gson();
			// The anonymous subclass keeps the generic argument at runtime, so Gson builds a map
			// of String to Boolean.
			Type type = new TypeToken<HashMap<String, Boolean>>() {}.getType();
			conversations = gson.fromJson(conversationsJson, type);
		}

		return conversations;
	}

	/**
	 * Restituisce il valore per la valutazione dell'app
	 *
	 * @return Valore true o false
	 */
	public static boolean isRatingApp() {
		return (preferences.getBoolean(ratingApp, false));
	}

	/**
	 * Mette il valore per la condivisione in chat
	 *
	 * @param value true o false
	 */
	public static void setDoShareInChat(boolean value) {
        PreferencesProvider.PreferencesEditor preferenceEditor = preferences.edit();
		preferenceEditor.putBoolean(doShareInChat, value);
		preferenceEditor.commit();
	}

	/**
	 * Mette il valore del primo accesso app
	 */
	public static void setFirstTimeOpenApp(Long value) {
		PreferencesProvider.PreferencesEditor preferenceEditor = preferences.edit();
		preferenceEditor.putLong(firstTimeOpenApp, value);
		preferenceEditor.commit();
	}

	/**
	 * Mette il booleano per la app attiva in background
	 *
	 * @param value true o false
	 */
	public static void setAppInBackground(Boolean value) {
		PreferencesProvider.PreferencesEditor preferenceEditor = preferences.edit();
		preferenceEditor.putBoolean(appInBackground, value);
		preferenceEditor.apply();
	}

	/**
	 * Mette il valore per il permesso backgroung location
	 *
	 * @param value Valore true o false
	 */
	public static void setBackgroundLocationPermissionDenied(Boolean value) {
		PreferencesProvider.PreferencesEditor preferenceEditor = preferences.edit();
		preferenceEditor.putBoolean(backgroundLocationPermissionDenied, value);
		preferenceEditor.apply();
	}

	/**
	 * Mette il flag per l'esecuzione dell'attività biometrica
	 *
	 * @param value true o false
	 */
	public static void setSkippedActivityBiometric(Boolean value) {
		PreferencesProvider.PreferencesEditor preferenceEditor = preferences.edit();
		preferenceEditor.putBoolean(skippedActivityBiometric, value);
		preferenceEditor.apply();
	}

	/**
	 * Restituisce l'indirizzo forzato sul quale è registrato l'utente
	 *
	 * @return Indirizzo dell'utente
	 */
	public static String getServerForcedRedirectData() {
		try {
			// Null is returned both when nothing is stored and when the read fails.
			return  preferences.getString(serverForcedRedirectData, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Mette il valore dell'indirizzo forzatosul quale è registrato l'utente
	 */
	public static void setServerForcedRedirectData(String value) {
		try {
			PreferencesProvider.PreferencesEditor preferenceEditor = preferences.edit();
			// Null is written as well instead of being skipped, unlike setServerRedirectData,
			// which ignores incomplete input.
			if (value != null) {
			    preferenceEditor.putString(AppSettings.serverForcedRedirectData, value);
			} else {
			    preferenceEditor.putString(AppSettings.serverForcedRedirectData, null);
			}
			preferenceEditor.apply();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Mette il valore per il permesso backgroung location forzato
	 *
	 * @param value Valore true o false
	 */
	public static void setForcedShowBackgroundLocationPermission(Boolean value) {
		PreferencesProvider.PreferencesEditor preferenceEditor = preferences.edit();
		preferenceEditor.putBoolean(forcedShowBackgroundLocationPermission, value);
		preferenceEditor.apply();
	}

	/**
	 * Mette il valore per l'apertura della chat dal drive
	 *
	 * @param value true o false
	 */
	public static void setGoToChatFromDrive(boolean value) {
		PreferencesProvider.PreferencesEditor preferenceEditor = preferences.edit();
		preferenceEditor.putBoolean(goToChatFromDrive, value);
		preferenceEditor.commit();
	}

	/**
	 * Restituisce il valore per l'apertura della chat dal drive
	 *
	 * @return true o false
	 */
	public static boolean isGoToChatFromDrive() {
		return (preferences.getBoolean(goToChatFromDrive, false));
	}

	/**
	 * Imposta il badge delle chats in arrivo
	 *
	 * @param value Impostata a true se ci sono messaggi da mostrare, a false altrimenti
	 */
	public static void setNotificationsBadgeChatsGoNoti(boolean value) {
        PreferencesProvider.PreferencesEditor preferenceEditor = preferences.edit();
		preferenceEditor.putBoolean(showNotificationsBadgeChatsGoNoti, value);
		preferenceEditor.commit();
	}

	/**
	 * Mette il valore del double factor key
	 * @param value Valore del double factor key
	 */
	public static void setDoubleFactorKey(String value) {
		PreferencesProvider.PreferencesEditor preferenceEditor = preferences.edit();
		// An empty key is stored as null, and getDoubleFactorKey also turns an empty stored value
		// into null.
		preferenceEditor.putString(doubleFactorKey, (DisplayFormatUtils.isNullOrEmpty(value) ? null : value));
		preferenceEditor.commit();
	}

	/**
	 * Restituisce il valore del double factor key
	 *
	 * @return Valore double factor key
	 */
	public static String getDoubleFactorKey() {
		try {
			String doubleFactorKey = preferences.getString(AppSettings.doubleFactorKey, null);
			// Empty and missing are both reported as null, so callers need a single null check.
			return DisplayFormatUtils.isNullOrEmpty(doubleFactorKey) ? null : doubleFactorKey;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Mette il valore per il lingua app
	 *
	 * @param value Valore della lingua
	 */
	public static void setLanguageApp(String value) {
		PreferencesProvider.PreferencesEditor preferenceEditor = preferences.edit();
		preferenceEditor.putString(languageApp, value);
		preferenceEditor.commit();
	}

	/**
	 * Restituisce il valore per lingua app
	 *
	 * @return Valore per lingua
	 */
	public static String getLanguageApp() {
		// "ES" is returned until a language is stored.
		return preferences.getString(languageApp, "ES");
	}

	/**
	 * Salva il valore di host, porta e hostname dell'ultima connessione
	 */
	public static void setLastConnection(Integer port, String host, String hostname) {
	    // Set preference
		PreferencesProvider.PreferencesEditor preferenceEditor = PreferencesProvider.accessor(RenleNixApplication.getAppContext()).edit();
		// The port is stored as text. For example, 443 is saved as "443", and a null port is saved
		// as the text "null".
		preferenceEditor.putString(lastConnectionPort, port + "");
		preferenceEditor.putString(lastConnectionHost, host);
		preferenceEditor.putString(lastConnectionHostName, hostname);
		preferenceEditor.apply();
	}

	/**
	 * Salva l'istante attuale come ultimo sblocco biometrico
	 */
	public static void setLastTimeBiometricNow() {
		// The time is read before the editor is opened, so the stored instant is when this method
		// was called.
		long currentTimeMillis = System.currentTimeMillis();
        PreferencesProvider.PreferencesEditor preferenceEditor = preferences.edit();
		preferenceEditor.putLong(setLastTimeBiometric, currentTimeMillis);
		preferenceEditor.apply();
	}

	/**
	 * Restituisce il timestamp dell'ultima sincronizzazione con i dati su cloud
	 */
	public static String getLastSyncCloud() {
		try {
			// Null is returned both when nothing is stored and when the read fails.
			return preferences.getString(timeLastSyncCloud, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Sets the license check interval in seconds.
	 *
	 * @param value The interval in seconds as a string. Must be a valid integer.
	 * @return A message indicating success or error.
	 */
	public static String setLicenseCheckIntervalSeconds(String value) {
		try {
			PreferencesProvider.PreferencesEditor preferenceEditor = preferences.edit();
			// A non-numeric, blank, padded or null string throws NumberFormatException here, so
			// nothing is saved and "Error" is returned. For example, "3600" stores 3600 and
			// returns "Done (3600s)".
			preferenceEditor.putInt(licenseCheckIntervalSeconds, Integer.parseInt(value));
			preferenceEditor.apply();
			return "Done (" + value + "s)";
		} catch (NumberFormatException e) {
			return "Error";
		}
	}

	/**
	 * Restituisce il tempo di vita dei messaggi sincronizzati dal cloud
	 */
	public static int getLastSyncCloudTtl() {
		try {
			// -1 is returned both when no TTL is stored and when the read fails.
			return preferences.getInt(timeLastSyncCloudTtl, -1);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return -1;
	}

	/**
	 * Metto il valore per il tracking della posizione abilitato
	 *
	 * @param value Valore true o false
	 */
	public static void setLocationServiceEnabled(boolean value) {
		PreferencesProvider.PreferencesEditor preferenceEditor = preferences.edit();
		preferenceEditor.putBoolean(locationServiceEnabled, value);
		preferenceEditor.commit();
	}

	/**
	 * Metto il valore per il managed mdm login
	 *
	 * @param value Valore true o false
	 */
	public static void setManagedMdmLogin(Boolean value) {
		PreferencesProvider.PreferencesEditor preferenceEditor = preferences.edit();
		preferenceEditor.putBoolean(managedMdmLogin, value);
		preferenceEditor.commit();
	}

	/**
	 * Metto il valore per il permesso location
	 *
	 * @param value Valore true o false
	 */
	public static void setPermissionLocationState(Boolean value) {
		PreferencesProvider.PreferencesEditor preferenceEditor = preferences.edit();
		preferenceEditor.putBoolean(permissionLocationState, value);
		preferenceEditor.commit();
	}

	/**
	 * Metto il valore per il servizio telefono abilitato
	 *
	 * @param value Valore true o false
	 */
	public static void setPhoneServiceEnabled(boolean value) {
		PreferencesProvider.PreferencesEditor preferenceEditor = preferences.edit();
		preferenceEditor.putBoolean(phoneServiceEnabled, value);
		preferenceEditor.apply();
	}

	/**
	 * Restituisce il valore per il permesso background location negato
	 *
	 * @return Valore true o false
	 */
	public static Boolean isBackgroundLocationPermissionDenied() {
		return (preferences.getBoolean(backgroundLocationPermissionDenied, false));
	}

	/**
	 * Restituisce il valore per il display del marker su chat in mappa
	 *
	 * @return Valore true o false
	 */
	public static Boolean isDisplayMarkersOnChats() {
		// Unlike the other flags here, this one defaults to true, so markers show until it is
		// turned off.
		return (preferences.getBoolean(displayMarkersOnChats, true));
	}

	/**
	 * Restituisce le shared preferences dell'app, necessario per accedere alle sharedpreferences dal binder.
	 */
	public static SharedPreferences getPreferences() {
		return preferences.getSharedPreferences(false);
	}

	/**
	 * Restituisce il badge delle calls in arrivo
	 *
	 * @return true se c'è da mostrare qualche chiamata in arrivo, a false altrimenti
	 */
	public static boolean isNotificationsBadgeCalls() {
		return(preferences.getBoolean(showNotificationsBadgeCalls, false));
	}

	/**
	 * Restituisce il badge delle chats in arrivo
	 *
	 * @return true se ci sono messaggi da mostrare, a false altrimenti
	 */
	public static boolean isNotificationsBadgeChats() {
		return(preferences.getBoolean(showNotificationsBadgeChats, false));
	}

	/**
	 * Restituisce il badge per il newsfeed
	 *
	 * @return true se ci sono notifiche da mostrare, a false altrimenti
	 */
	public static boolean isNotificationsBadgeNewsfeed() {
		return(preferences.getBoolean(showNotificationsBadgeNewsfeed, false));
	}

	/**
	 * Restituisce il badge delle richieste di amicizia
	 *
	 * @return true se c'è da mostrare qualche richiesta di amicizia, a false altrimenti
	 */
	public static boolean isNotificationsBadgeRequest() {
		return(preferences.getBoolean(showNotificationsBadgeRequest, false));
	}

	/**
	 * Restituisce il valore per display copilota sulla mappa
	 *
	 * @return Valore true o false
	 */
	public static Boolean isShowCopilot() {
		return (preferences.getBoolean(showCopilot, false));
	}

	/**
	 * Restituisce il booleano che indica se l'intent per lo sblocco biometrico e' stato eseguito con
	 * il risultato positivo
	 *
	 * @return true o false
	 */
	public static Boolean isBiometricIntentResult() {
		return (preferences.getBoolean(biometricIntentResult, false));
	}

	/**
	 * Restituisce il timestamp dell'ultima posizione in share o la stringa indicante l'ultimo update
	 *
	 * @return timestamp o stringa indicante l'ultimo update
	 */
	public static String getShareTimeLocation() {
		// The empty string is returned when nothing is stored, never null.
		return (preferences.getString(shareTimeLocation, ""));
	}

	/**
	 * Restituisce il valore UUID dell'ultimo messaggio che è stato scaricato
	 *
	 * @return UUID come stringa, vuota se non impostato
	 */
	public static String getDownloadedMessagesUuid() {
		// The empty string covers both "never set" and a UUID cleared with null.
		return (preferences.getString(downloadedMessagesUuid, ""));
	}

	/**
	 * Restituisce il parametro per l'assistente vocale
	 *
	 * @return true o false
	 */
	public static Boolean getVoiceCopilot() {
		return (preferences.getBoolean(voiceCopilot, false));
	}

	/**
	 * Restituisce se il servizio per i dati cellulari è abilitato
	 *
	 * @return true se è abilitato, altrimenti restituisce false
	 */
	public static boolean isPhoneServiceEnabled() {
		return (preferences.getBoolean(phoneServiceEnabled, false));
	}

	/**
	 * Restituisce a che tipo di controllo si può sbloccare il biometrico
	 *
	 * @return tipo di controllo, OPTIONAL se non impostato
	 */
	public static String getBiometricControlMode() {
		// "OPTIONAL" is returned until a control mode is stored.
		return (preferences.getString(biometricControlMode, "OPTIONAL"));
	}

	/**
	 * Restituisce il valore per il permesso location
	 *
	 * @return Valore true o false
	 */
	public static Boolean isPermissionLocationState() {
		return (preferences.getBoolean(permissionLocationState, false));
	}

	/**
	 * Restituisce se il tracking della posizione è abilitato
	 *
	 * @return true se è abilitato, altrimenti restituisce false
	 */
	public static boolean isLocationServiceEnabled() {
		return (preferences.getBoolean(locationServiceEnabled, false));
	}

	/**
	 * Restituisce il valore per il managed mdm login
	 *
	 * @return Valore true o false
	 */
	public static Boolean isManagedMdmLogin() {
		return (preferences.getBoolean(managedMdmLogin, false));
	}

	/**
	 * Restituisce il booleano. Settato a true, il backend è remoto.
	 *
	 * @return true se il client usa un backend remoto, false altrimenti
	 */
	public static boolean isRemoteBackend() {
		return preferences.getBoolean(isRemoteBackend, false);
	}

	// INTERFACCIA

	/**
	 * Recupera il valore booleano associato alla chiave fornita dall'archivio delle preferenze.
	 *
	 * <p>Se la chiave non esiste nelle preferenze condivise, viene restituito il valore di default.</p>
	 *
	 * @param key La chiave associata alla preferenza booleana archiviata.
	 * @param defaultValue Il valore di default da restituire se la chiave non esiste.
	 * @return Il valore booleano associato alla chiave se presente; in caso contrario, il valore di default.
	 */
	public static boolean getBoolean(String key, boolean defaultValue) {
		// The default is returned only when the key is absent, and the key must have been written
		// as a boolean.
		return (preferences.getBoolean(key, defaultValue));
	}

	/**
	 * Restituisce il valore per la condivisione in chat
	 *
	 * @return true o false
	 */
	public static boolean isDoShareInChat() {
		return (preferences.getBoolean(doShareInChat, false));
	}

	/**
	 * Restituisce il valore del primo accesso app
	 *
	 * @return timestamp del primo accesso, -1 se non impostato
	 */
	public static Long getFirstTimeOpenApp() {
		// -1 marks "never set", so any stored timestamp can be told apart from the unset case.
		return (preferences.getLong(firstTimeOpenApp, -1));
	}

	/**
	 * Restituisce il booleano per la app attiva in background
	 *
	 * @return true se la app è attiva in background, a false altrimenti
	 */
	public static Boolean isAppInBackground() {
		return(preferences.getBoolean(appInBackground, false));
	}

	/**
	 * Restituisce il flag per l'esecuzione dell'attività biometrica
	 */
	public static Boolean isSkippedActivityBiometric() {
		return (preferences.getBoolean(skippedActivityBiometric, false));
	}

	/**
	 * Restituisce il valore per il permesso forzato background
	 *
	 * @return Valore true o false
	 */
	public static Boolean isForcedShowBackgroundLocationPermission() {
		return (preferences.getBoolean(forcedShowBackgroundLocationPermission, false));
	}

	/**
	 * Restituisce il badge delle chats in arrivo
	 *
	 * @return true se ci sono messaggi da mostrare, a false altrimenti
	 */
	public static boolean isNotificationsBadgeChatsGoNoti() {
		return(preferences.getBoolean(showNotificationsBadgeChatsGoNoti, false));
	}

	/**
	 * Ottiene un valore intero dall'archivio persistente associato alla chiave fornita,
	 * restituendo un valore di default se la chiave non è presente.
	 *
	 * @param key         La chiave del valore intero da recuperare.
	 * @param defaultValue Il valore intero di default da restituire se la chiave non viene trovata.
	 * @return Il valore intero associato alla chiave, oppure il valore di default se la chiave non esiste.
	 */
	public static int getInt(String key, int defaultValue) {
		// The default is returned only when the key is absent, and the key must have been written
		// as an int.
		return (preferences.getInt(key, defaultValue));
	}

	/**
	 * Recupera l'ultimo timestamp (in millisecondi) in cui è stato effettuato un controllo della licenza.
	 *
	 * @return Il timestamp dell'ultimo controllo della licenza, oppure 0 se non disponibile.
	 */
	public static long getLastLicenseCheckTimestamp() {
		// 0 means no check has ever been saved.
		return preferences.getLong(lastLicenseCheckTimestampMs, 0);
	}

	/**
	 * Recupera il timestamp (in millisecondi) relativo all'ultima autenticazione biometrica.
	 *
	 * @return Il timestamp dell'ultima autenticazione biometrica, oppure 0 se non disponibile.
	 */
	public static long getLastTimeBiometric() {
		// 0 means no biometric unlock has ever been saved.
		return (preferences.getLong(setLastTimeBiometric, 0));
	}

	/**
	 * Restituisce l'intervallo, in secondi, per la verifica della validità della licenza.
	 *
	 * @return Intervallo di verifica licenza in secondi, oppure 86400 (1 giorno) se non impostato.
	 */
	public static int getLicenseCheckIntervalSeconds() {
		// The default is 60 * 60 * 24 = 86400 seconds, used until setLicenseCheckIntervalSeconds
		// has stored a value.
		return (preferences.getInt(licenseCheckIntervalSeconds, 60 * 60 * 24));
	}

	public static Boolean getShowCopilot() {
		return isShowCopilot();
	}

	/**
	 * Whether incoming messages are read aloud: the voice copilot option.
	 */
	public static Boolean isTextToSpeechEnabled() {
		return getVoiceCopilot();
	}

	/**
	 * The locations the user is sharing, as the JSON the chat screen stores; "" when none.
	 */
	public static String getSharedLocationsJson() {
		return preferences.getString(sharedLocationsJson, "");
	}

	public static void setSharedLocationsJson(String json) {
		PreferencesProvider.PreferencesEditor preferenceEditor = preferences.edit();
		preferenceEditor.putString(sharedLocationsJson, json);
		preferenceEditor.commit();
	}

	/**
	 * When each location sharing ends, as the JSON the chat screen stores; "" when none.
	 */
	public static String getLocationSharingExpirations() {
		return preferences.getString(locationSharingExpirations, "");
	}

	public static void setLocationSharingExpirations(String json) {
		PreferencesProvider.PreferencesEditor preferenceEditor = preferences.edit();
		preferenceEditor.putString(locationSharingExpirations, json);
		preferenceEditor.commit();
	}

	/**
	 * Whether the stored account is linked: set once a login succeeds, cleared by a logout.
	 */
	public static boolean isAccountLinked() {
		return preferences.getBoolean(accountLinked, false);
	}

	public static void setAccountLinked(boolean value) {
		PreferencesProvider.PreferencesEditor preferenceEditor = preferences.edit();
		preferenceEditor.putBoolean(accountLinked, value);
		preferenceEditor.commit();
	}
}
