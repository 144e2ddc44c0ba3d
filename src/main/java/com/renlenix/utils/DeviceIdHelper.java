package com.renlenix.utils;

import android.content.Context;
import android.provider.Settings;

import com.renlenix.application.RenleNixApplication;
import com.renlenix.database.PreferencesProvider;
import com.renlenix.database.UserSession;
import com.renlenix.desktop.utils.HashUtils;

/**
 * Provides per-app identifiers derived from the device or the installation. The Android and
 * installation ids are cached in preferences so later calls return the stored values.
 */
public class DeviceIdHelper {
	
	final static private String androidIdKey = "sticky_android_id";
	final static private String installationIdKey = "sticky_installation_id";
	
	/**
	 * Returns the stored id if there is one, else reads the platform ANDROID_ID and stores it.
	 * Returns null when that read gives null or anything throws.
	 */
	public static String getAndroidId() {
		try {
			String androidId;
			
			// check id in database
			androidId = readAndroidIdFromDb();
			
			// if not present, fetch from the os and store in db
			if (androidId == null) {
				androidId = Settings.Secure.getString(RenleNixApplication.getAppContext().getContentResolver(), 
						Settings.Secure.ANDROID_ID);
				// A null from the platform is not stored, so the next call asks the platform
				// again.
				if (androidId != null) storeAndroidId(androidId);
			}

			return androidId;
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return null;
	}
	
	// built in an obfuscated android id from the universal id and a string identifier
	public static String getDerivedAndroidId(String appId, String uniqueId) {
		try {
			// A null appId throws here and the method returns null, as does a null Android id.
			// A null uniqueId is concatenated as the text "null".
			String androidId = getAndroidId();
			if (androidId == null) return null;
			String idPlusProfileName = androidId + appId.toLowerCase() + uniqueId;
			return HashUtils.hashString(idPlusProfileName);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return null;
	}

	// built an android id hash from an arbitrary string
	public static String getAndroidIdHash(String idPlusProfileName) {
		try {
			return HashUtils.hashString(getAndroidId() + idPlusProfileName);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return null;
	}
	
	/**
	 * Fallback order is the Android-derived id, then the installation-derived id, then a random
	 * token that differs on every call. Each step is tried only when the previous one returned
	 * null.
	 */
	static public String getBestId(String appId, String uniqueId) {
		String id = getDerivedAndroidId(appId, uniqueId);
		if (id == null) id = getDerivedInstallationId(appId, uniqueId);
		if (id == null) id = getRandomMd5Id();
		return id;
	}
	
	//---------------------------------------------------
	
	public static String getInstallationId() {
		try {
			String installationId;
			
			// check id in database
			installationId = readInstallationIdFromDb();
			
			// if not present, generate random value and store in db
			if (installationId == null) {
				// Generated once and stored, so later calls return the same token until the
				// preferences are cleared.
				installationId = HashUtils.generateToken();
				storeInstallationId(installationId);
			}
			return installationId;
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return null;
	}
	
	public static String getDerivedInstallationId(String appId, String uniqueId) {
		try {
			String appNameAndId = getInstallationId() + appId.toLowerCase() + uniqueId;
			return HashUtils.hashString(appNameAndId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return null;
	}
	
	//---------------------------------------------------
	
	// a new random token on every call, it is neither stored nor derived from the device
	public static String getRandomMd5Id() {
		try {
			return HashUtils.generateToken();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	//---------------------------------------------------
	
	public static String getDebugInfo(String appId, String uniqueId) {
		new UserSession(null);
		
		String preferencesStorageMode = PreferencesProvider.isSecureAvailable() ? "encrypted" : "plain";
		
		return "" +
			"Android ID:\n" + getAndroidId() + 
			"\nDerived ID from Android ID and " + appId + ":\n" + getDerivedAndroidId(appId, uniqueId) + 
			"\nInstallation ID (random Id, "+ preferencesStorageMode +"): \n" + getInstallationId() + 
			"\nInstallation Derived ID: \n" + getDerivedInstallationId(appId, uniqueId) + 
			"\nRandom MD5 memory ID:\n" + getRandomMd5Id() + 
			"\nBest available Id:\n" + getBestId(appId, uniqueId);
	}
	
	//---------------------------------------------------
	// DB access
	
	private static PreferencesProvider.PreferencesHelper getDatabase() {
		Context context = RenleNixApplication.getAppContext();
		return PreferencesProvider.accessor(context);
	}
	
	//---------------------------------------------------
	// - android id
	
	private static void storeAndroidId(String androidId) {
		PreferencesProvider.PreferencesEditor editor = getDatabase().newEditor(true);
		editor.putString(DeviceIdHelper.androidIdKey, androidId);
		editor.apply();
	}
	
	private static String readAndroidIdFromDb() {
		return getDatabase().getStringFor(DeviceIdHelper.androidIdKey, null, true);
	}
	
	//---------------------------------------------------
	// - installation id

	private static void storeInstallationId(String androidId) {
		PreferencesProvider.PreferencesEditor editor = getDatabase().newEditor(true);
		editor.putString(DeviceIdHelper.installationIdKey, androidId);
		editor.apply();
	}

	private static String readInstallationIdFromDb() {
		return getDatabase().getStringFor(DeviceIdHelper.installationIdKey, null, true);
	}
	
	/**
	 * Same as getAndroidIdHash: hashes the Android id followed by the suffix.
	 */
	public static String getSuffixedAndroidId(String suffix) {
		return DeviceIdHelper.getAndroidIdHash(suffix);
	}
}
