package com.renlenix.database;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import com.renlenix.desktop.comms.generated.structs.UserProfile2;

/**
 * One contact as the app keeps it in memory: read from a contacts row (RenleNixContract.Contacts
 * .projection order) or built from a profile the server sent. It crosses from the service process
 * to the screens, so it is Parcelable.
 */
public class UserCacheData implements Parcelable {

    private String sbCode;
    private String name;
    private String lastName;
    private String gender;
    /** 1 for a contact, 3 for a user who is not one (the contact type column). */
    private int status;
    private String profilePicMd5;
    private Double rating;
    private String companyName;
    private String companyId;
    private String companyVisualId;
    private String emailMd5;
    /** The hash of the stored profile, sent back to the server so it only resends changed ones. */
    private String digest;
    private String description;
    private String userType;

    public UserCacheData(String sbCode, String name, String lastName, String gender, int status, String profilePicMd5,
                         Double rating, String companyName, String companyId, String companyVisualId, String emailMd5,
                         String digest) {
        this.sbCode = sbCode;
        this.name = name;
        this.lastName = lastName;
        this.gender = gender;
        this.status = status;
        this.profilePicMd5 = profilePicMd5;
        this.rating = rating;
        this.companyName = companyName;
        this.companyId = companyId;
        this.companyVisualId = companyVisualId;
        this.emailMd5 = emailMd5;
        this.digest = digest;
    }

    public UserCacheData(Cursor cursor) {
        this(cursor.getString(3), cursor.getString(1), cursor.getString(2), cursor.getString(4), cursor.getInt(5),
                cursor.getString(6), parseRating(cursor.getString(9)), cursor.getString(11), cursor.getString(12),
                cursor.getString(13), cursor.getString(14), cursor.getString(18));
        this.description = cursor.getString(10);
        this.userType = cursor.getString(20);
    }

    private static Double parseRating(String rating) {
        try {
            return rating == null ? null : Double.valueOf(rating);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** Takes the names, picture, rating and company of a newer profile of the same user. */
    public void update(UserProfile2 profile) {
        name = profile.getName();
        lastName = profile.getLastName();
        gender = profile.getGender();
        profilePicMd5 = profile.getProfilePicMd5();
        Double newRating = parseRating(profile.getRating());
        if (newRating != null) {
            rating = newRating;
        }
        companyName = profile.getCompanyName();
        companyId = profile.getCompanyId();
        if (profile.getEmailMd5() != null) {
            emailMd5 = profile.getEmailMd5();
        }
    }

    public String getSbCode() {
        return sbCode;
    }

    /** Renames the cached entry; false when the name is already this one. */
    public boolean setEditedName(String editedName) {
        if (editedName.equals(name)) {
            return false;
        }
        name = editedName;
        return true;
    }

    public String getName() {
        return name;
    }

    public String getLastName() {
        return lastName;
    }

    public String getFullName() {
        return ((name == null ? "" : name) + " " + (lastName == null ? "" : lastName)).trim();
    }

    public String getGender() {
        return gender;
    }

    public int getStatus() {
        return status;
    }

    /** True while the user is a contact (status 1). */
    public boolean isContact() {
        return status == 1;
    }

    /** A user is shown in the contact lists while it is a contact. */
    public boolean isVisible() {
        return status == 1;
    }

    public String getProfilePicMd5() {
        return profilePicMd5;
    }

    public void setProfilePicMd5(String profilePicMd5) {
        this.profilePicMd5 = profilePicMd5;
    }

    public Double getRating() {
        return rating;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getCompanyId() {
        return companyId;
    }

    public String getCompanyVisualId() {
        return companyVisualId;
    }

    public String getEmailMd5() {
        return emailMd5;
    }

    public String getHash() {
        return digest;
    }

    public void setHash(String hash) {
        this.digest = hash;
    }

    public String getDigest() {
        return digest;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(sbCode);
        dest.writeString(name);
        dest.writeString(lastName);
        dest.writeString(gender);
        dest.writeInt(status);
        dest.writeString(profilePicMd5);
        dest.writeValue(rating);
        dest.writeString(companyName);
        dest.writeString(companyId);
        dest.writeString(companyVisualId);
        dest.writeString(emailMd5);
        dest.writeString(digest);
        dest.writeString(description);
        dest.writeString(userType);
    }

    public static final Creator<UserCacheData> CREATOR = new Creator<UserCacheData>() {
        @Override
        public UserCacheData createFromParcel(Parcel in) {
            UserCacheData data = new UserCacheData(in.readString(), in.readString(), in.readString(), in.readString(),
                    in.readInt(), in.readString(), (Double) in.readValue(Double.class.getClassLoader()), in.readString(),
                    in.readString(), in.readString(), in.readString(), in.readString());
            data.description = in.readString();
            data.userType = in.readString();
            return data;
        }

        @Override
        public UserCacheData[] newArray(int size) {
            return new UserCacheData[size];
        }
    };
}
