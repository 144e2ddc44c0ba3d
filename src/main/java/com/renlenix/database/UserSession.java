package com.renlenix.database;

import android.content.ContentResolver;
import android.database.Cursor;
import android.os.RemoteException;

import app.chat.message.UserRegistration;
import app.messages.UserProfile;

import com.renlenix.api.ServiceIpcApi;
import com.renlenix.application.RenleNixApplication;
import com.renlenix.base.AppContainer;
import com.renlenix.database.mappers.ProfileMapper;
import com.renlenix.desktop.comms.v2API.compat.LegacyApiBridge;
import com.renlenix.utils.DeviceIdHelper;

/**
 * The signed-in user as the profile row of the provider holds it. A new UserSession(null) reads
 * the row through the application's resolver; getInstance() keeps one that later calls share.
 * Every getter answers null or "" while nobody is signed in.
 */
public class UserSession {

    private static UserSession instance;

    private UserRegistration profile;
    /** Set from a registration answer before the profile row holds the new sbcode. */
    private String userId;
    /** Filled on demand by UserRegistrationRepository, which keeps the user id here. */
    public String avatarUrl;

    public UserSession(ContentResolver resolver) {
        ContentResolver contentResolver = resolver != null ? resolver
                : RenleNixApplication.getAppContext().getContentResolver();
        // The profile table holds the signed-in user in its first row.
        Cursor cursor = contentResolver.query(RenleNixContract.Profile.contentUri,
                RenleNixContract.Profile.projection, null, null, null);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    profile = new ProfileMapper().fromCursor(cursor);
                }
            } finally {
                cursor.close();
            }
        }
    }

    public static synchronized UserSession getInstance() {
        if (instance == null || instance.profile == null) {
            UserSession previous = instance;
            instance = new UserSession(null);
            if (previous != null && instance.profile == null) {
                instance.userId = previous.userId;
            }
        }
        return instance;
    }

    /** True when the profile is the signed-in user's own. */
    public static boolean isCurrentUser(UserProfile other) {
        String own = getInstance().getSbCode();
        return other != null && own != null && own.equals(other.getSbCode());
    }

    /** True when the id is this installation's, as the server saw it answer a call. */
    public static boolean isCurrentDevice(String deviceId) {
        return deviceId != null && deviceId.equals(DeviceIdHelper.getAndroidId());
    }

    /** The credentials the service holds for this account; null while the service is not bound. */
    public Credentials getCredentials() {
        ServiceIpcApi service = AppContainer.getInstance().getClientState().getService();
        if (service == null) {
            return null;
        }
        try {
            return service.getCredentials();
        } catch (RemoteException e) {
            e.printStackTrace();
            return null;
        }
    }

    public Credentials getToken() {
        return getCredentials();
    }

    /** The key that signs file and picture addresses when no account is logged in. */
    public String getHash() {
        return LegacyApiBridge.getService().getApiKey();
    }

    public String getSbCode() {
        if (userId != null) {
            return userId;
        }
        return profile == null ? null : profile.getSbCode();
    }

    public String getSbcode() {
        return getSbCode();
    }

    public String getMySbcode() {
        return getSbCode();
    }

    public String getOwnSBCode() {
        return getSbCode();
    }

    public String getUserCode() {
        return getSbCode();
    }

    /** The user's id in groups, members and chats is the sbcode. */
    public String getUserId() {
        return getSbCode();
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getFirstName() {
        return profile == null ? null : profile.getName();
    }

    public String getName() {
        return getFirstName();
    }

    public String getLastName() {
        return profile == null ? null : profile.getLastName();
    }

    public String getDisplayName() {
        String first = getFirstName() == null ? "" : getFirstName();
        String last = getLastName() == null ? "" : getLastName();
        return (first + " " + last).trim();
    }

    public String getUserName() {
        return getDisplayName();
    }

    public String getAboutMe() {
        return profile == null ? null : profile.getAboutMe();
    }

    public String getEmail() {
        return profile == null ? null : profile.getEmail();
    }

    /** The country code of the user's phone number, as text; null before a profile is read. */
    public String getCountry() {
        return profile == null ? null : String.valueOf(profile.getCountryCode());
    }

    public String getPhoneNumber() {
        return profile == null ? null : profile.getPhoneKey();
    }

    /** The API the session's requests go through. */
    public LegacyApiBridge getApi() {
        return LegacyApiBridge.getInstance();
    }

    public String getCompanyId() {
        return profile == null ? null : profile.getCompanyId();
    }

    public void setFirstName(String name) {
        if (profile != null) profile.setName(name);
    }

    public void setLastName(String lastName) {
        if (profile != null) profile.setLastName(lastName);
    }

    public void setAboutMe(String aboutMe) {
        if (profile != null) profile.setAboutMe(aboutMe);
    }
}
