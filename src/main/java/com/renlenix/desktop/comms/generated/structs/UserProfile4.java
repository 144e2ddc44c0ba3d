/*
 * Holds a user profile as fifteen named string fields plus a free-form map for any other
 * parameters, and converts it to and from a DataBuffer. Most fields map to wire keys with a "user"
 * prefix (name to "userName", sbCode to "userSBCode"), except url and phoneKey, which keep their
 * own names, and the map goes under "userInfo". The buffer constructors and parse read these keys;
 * writeTo and toMap write them, so a key change must be made in all four. equals and hashCode
 * cover all sixteen fields.
 */
package com.renlenix.desktop.comms.generated.structs;

import com.renlenix.desktop.comms.base.DataBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

/*
    Represents Profile info for a user. The basic user info is kept
    in specific members; any other parameters are packed into a hashmap.
 */
public class UserProfile4 {
    private String sbCode;
    private String profilePicMd5;
    private String name;
    private String lastName;
    private String gender;
    private String rating;
    private String about;
    private String companyName;
    private String companyId;
    private String companyVisualId;
    private String passport;
    private String emailMd5;
    private String email;
    private String url;
    private String phoneKey;
    /**
     * Holds every parameter without its own field. Starts empty; a buffer constructor replaces it
     * with the result of getMap, which may be null, or keeps it empty when that read fails. No
     * setter exists, so callers edit it through getExtraInfo, which returns this same map.
     */
    private HashMap<String, Object> extraInfo = new HashMap<>();

    /**
     * Leaves every string null and extraInfo empty, so toMap then returns only the "userInfo"
     * entry.
     */
    public UserProfile4() {

    }

    /**
     * Builds one profile per list element through the single-buffer constructor. An element whose
     * constructor throws is skipped without notice, so five source entries with one bad one give
     * four profiles; a failure before the loop, or a null list, returns null instead of an empty
     * list.
     */
    public static ArrayList<UserProfile4> parse(DataBuffer buffer, String key, boolean fromserialized) {
        try {
            ArrayList<Object> objects;

            if(fromserialized) {
                DataBuffer tmp1 = buffer.copy();
                // With fromserialized the value under key is text; it is parsed into a copy of the
                // buffer and the list is read from that copy's "array" entry rather than from key.
                tmp1.setSource(buffer.getText(key));
                objects = tmp1.getList("array");
            } else {
                objects = buffer.getList(key);
            }

            int n = objects.size();
            // Presizing to n avoids growth when every element parses; skipped elements just leave
            // capacity unused.
            ArrayList<UserProfile4> arr = new ArrayList<>(n);
            for(int i=0; i < n; i++) {
                DataBuffer tmp2 = buffer.copy();
                tmp2.setValue(objects.get(i));
                UserProfile4 v = null;
                try {
                    v = new UserProfile4(tmp2);
                } catch (Exception ex) {}

                if (v != null) {
                    arr.add(v);
                }
            }

            return arr;
        } catch (Exception ex) {
            return null;
        }
    }

    public HashMap<String, Object> toMap() throws Exception {
        HashMap<String, Object> result = new HashMap<>();

        // A new map is built on each call and only non-null fields are added, so its size varies
        // between 1 and 16 entries.
        if(sbCode != null) {
            result.put("userSBCode", sbCode);
        }
        if(profilePicMd5 != null) {
            result.put("userProfilePicMD5", profilePicMd5);
        }
        if(name != null) {
            result.put("userName", name);
        }
        if(lastName != null) {
            result.put("userLastName", lastName);
        }
        if(gender != null) {
            result.put("userGender", gender);
        }
        if(rating != null) {
            result.put("userRating", rating);
        }
        if(about != null) {
            result.put("userAbout", about);
        }
        if(companyName != null) {
            result.put("userCompanyName", companyName);
        }
        if(companyId != null) {
            result.put("userCompanyId", companyId);
        }
        if(companyVisualId != null) {
            result.put("userCompanyVisualId", companyVisualId);
        }
        if(passport != null) {
            result.put("userPassport", passport);
        }
        if(emailMd5 != null) {
            result.put("userEmailMD5", emailMd5);
        }
        if(email != null) {
            result.put("userEmail", email);
        }
        if(url != null) {
            result.put("url", url);
        }
        if(phoneKey != null) {
            result.put("phoneKey", phoneKey);
        }
        // The extraInfo map is put by reference, so changes made through the returned "userInfo"
        // entry show up in this profile.
        if(extraInfo != null) {
            result.put("userInfo", extraInfo);
        }

        return result;

    }

    @Override
    public boolean equals(Object other) {
        if(this == other) {
            return true;
        }

        if(other instanceof UserProfile4) {
            UserProfile4 that = (UserProfile4) other;

            // Each string is compared null-safely, where null equals only null, and extraInfo by
            // map equality; any added field must also go into hashCode to keep the two consistent.
            return (sbCode == null ? that.sbCode == null : sbCode.equals(that.sbCode)) && (profilePicMd5 == null ? that.profilePicMd5 == null : profilePicMd5.equals(that.profilePicMd5)) && (name == null ? that.name == null : name.equals(that.name)) && (lastName == null ? that.lastName == null : lastName.equals(that.lastName)) && (gender == null ? that.gender == null : gender.equals(that.gender)) && (rating == null ? that.rating == null : rating.equals(that.rating)) && (about == null ? that.about == null : about.equals(that.about)) && (companyName == null ? that.companyName == null : companyName.equals(that.companyName)) && (companyId == null ? that.companyId == null : companyId.equals(that.companyId)) && (companyVisualId == null ? that.companyVisualId == null : companyVisualId.equals(that.companyVisualId)) && (passport == null ? that.passport == null : passport.equals(that.passport)) && (emailMd5 == null ? that.emailMd5 == null : emailMd5.equals(that.emailMd5)) && (email == null ? that.email == null : email.equals(that.email)) && (url == null ? that.url == null : url.equals(that.url)) && (phoneKey == null ? that.phoneKey == null : phoneKey.equals(that.phoneKey)) && (extraInfo == null ? that.extraInfo == null : extraInfo.equals(that.extraInfo));
        }

        return false;
    }

    /*
        Writes all fields into the buffer and returns the buffer's string form.
    */
    public String writeTo(final DataBuffer buffer) throws Exception {
        // Every key is written, null values included, in contrast to toMap; the method returns
        // buffer.toString() after all puts.
        buffer.putString("userSBCode", sbCode);
        buffer.putString("userProfilePicMD5", profilePicMd5);
        buffer.putString("userName", name);
        buffer.putString("userLastName", lastName);
        buffer.putString("userGender", gender);
        buffer.putString("userRating", rating);
        buffer.putString("userAbout", about);
        buffer.putString("userCompanyName", companyName);
        buffer.putString("userCompanyId", companyId);
        buffer.putString("userCompanyVisualId", companyVisualId);
        buffer.putString("userPassport", passport);
        buffer.putString("userEmailMD5", emailMd5);
        buffer.putString("userEmail", email);
        buffer.putString("url", url);
        buffer.putString("phoneKey", phoneKey);
        buffer.putMap("userInfo", extraInfo);
        return buffer.toString();
    }

    @Override
    public String toString() {
        String s = "";
        // Labels are display names, not wire keys; "userInfo" is the only label shared with the
        // wire format, and the text ends in a newline.
        s += "UserSBCode : " + sbCode;
        s += ", UserProfilePicMD5 : " + profilePicMd5;
        s += ", UserName : " + name;
        s += ", UserLastName : " + lastName;
        s += ", UserGender : " + gender;
        s += ", UserRating : " + rating;
        s += ", UserAbout : " + about;
        s += ", UserCompanyName : " + companyName;
        s += ", UserCompanyId : " + companyId;
        s += ", UserCompanyVisualId : " + companyVisualId;
        s += ", UserPassport : " + passport;
        s += ", UserEmailMD5 : " + emailMd5;
        s += ", UserEmail : " + email;
        s += ", Url : " + url;
        s += ", PhoneKey : " + phoneKey;
        s += ", userInfo : " + extraInfo;
        return s + "\n";
    }

    /**
     * Reads the buffer's current value directly; parse uses this form for each list element.
     */
    public UserProfile4(DataBuffer buffer) throws Exception {
        // A missing key gives null; an exception from any read propagates out of the constructor,
        // which makes parse drop that element.
        this.sbCode = buffer.getStringOrDefault("userSBCode", null);
        this.profilePicMd5 = buffer.getStringOrDefault("userProfilePicMD5", null);
        this.name = buffer.getStringOrDefault("userName", null);
        this.lastName = buffer.getStringOrDefault("userLastName", null);
        this.gender = buffer.getStringOrDefault("userGender", null);
        this.rating = buffer.getStringOrDefault("userRating", null);
        this.about = buffer.getStringOrDefault("userAbout", null);
        this.companyName = buffer.getStringOrDefault("userCompanyName", null);
        this.companyId = buffer.getStringOrDefault("userCompanyId", null);
        this.companyVisualId = buffer.getStringOrDefault("userCompanyVisualId", null);
        this.passport = buffer.getStringOrDefault("userPassport", null);
        this.emailMd5 = buffer.getStringOrDefault("userEmailMD5", null);
        this.email = buffer.getStringOrDefault("userEmail", null);
        this.url = buffer.getStringOrDefault("url", null);
        this.phoneKey = buffer.getStringOrDefault("phoneKey", null);
        try {
            // getMap failures and a result that is not a HashMap both land in this empty catch,
            // leaving extraInfo as the empty initial map; a null result, by contrast, is stored.
            this.extraInfo = (HashMap<String, Object>) buffer.getMap("userInfo");
        } catch (Exception ex) {
        }
    }


    /*
        Init from the value stored under the given key. When fromserialized
        is true that value is text which is parsed first.
    */
    public UserProfile4(DataBuffer buffer, String key, boolean fromserialized)  throws Exception {
        // The copy receives either parsed text or the raw stored value, then is read with the same
        // keys as the single-buffer constructor; failures of getText or getRaw are not caught.
        DataBuffer unpack = buffer.copy();

        if(fromserialized) {
            unpack.setSource(buffer.getText(key));
        } else {
            unpack.setValue(buffer.getRaw(key));
        }

        this.sbCode = unpack.getStringOrDefault("userSBCode", null);
        this.profilePicMd5 = unpack.getStringOrDefault("userProfilePicMD5", null);
        this.name = unpack.getStringOrDefault("userName", null);
        this.lastName = unpack.getStringOrDefault("userLastName", null);
        this.gender = unpack.getStringOrDefault("userGender", null);
        this.rating = unpack.getStringOrDefault("userRating", null);
        this.about = unpack.getStringOrDefault("userAbout", null);
        this.companyName = unpack.getStringOrDefault("userCompanyName", null);
        this.companyId = unpack.getStringOrDefault("userCompanyId", null);
        this.companyVisualId = unpack.getStringOrDefault("userCompanyVisualId", null);
        this.passport = unpack.getStringOrDefault("userPassport", null);
        this.emailMd5 = unpack.getStringOrDefault("userEmailMD5", null);
        this.email = unpack.getStringOrDefault("userEmail", null);
        this.url = unpack.getStringOrDefault("url", null);
        this.phoneKey = unpack.getStringOrDefault("phoneKey", null);
        try {
            this.extraInfo = (HashMap<String, Object>) unpack.getMap("userInfo");
        } catch (Exception ex) {
        }
    }

    /**
     * Parameters follow the wire-key names and are stored field by field in the same order;
     * extraInfo keeps its empty initial map.
     */
    public UserProfile4(String userSBCode, String userProfilePicMD5, String userName, String userLastName, String userGender, String userRating, String userAbout, String userCompanyName, String userCompanyId, String userCompanyVisualId, String userPassport, String userEmailMD5, String userEmail, String url, String phoneKey) {
        this.sbCode = userSBCode;
        this.profilePicMd5 = userProfilePicMD5;
        this.name = userName;
        this.lastName = userLastName;
        this.gender = userGender;
        this.rating = userRating;
        this.about = userAbout;
        this.companyName = userCompanyName;
        this.companyId = userCompanyId;
        this.companyVisualId = userCompanyVisualId;
        this.passport = userPassport;
        this.emailMd5 = userEmailMD5;
        this.email = userEmail;
        this.url = url;
        this.phoneKey = phoneKey;
    }

    /**
     * Setters store the value as given, null included, and that value then decides whether toMap
     * includes the key.
     */
    public void setGender(String userGender) {
        this.gender = userGender;
    }

    public void setLastName(String userLastName) {
        this.lastName = userLastName;
    }

    public void setName(String userName) {
        this.name = userName;
    }

    public void setPassport(String userPassport) {
        this.passport = userPassport;
    }

    public void setProfilePicMd5(String userProfilePicMD5) {
        this.profilePicMd5 = userProfilePicMD5;
    }

    public void setRating(String userRating) {
        this.rating = userRating;
    }

    public void setSbCode(String userSBCode) {
        this.sbCode = userSBCode;
    }

    public String getPhoneKey() {
        return this.phoneKey;
    }

    public String getUrl() {
        return this.url;
    }

    public String getAbout() {
        return this.about;
    }

    public String getCompanyId() {
        return this.companyId;
    }

    public String getCompanyName() {
        return this.companyName;
    }

    public String getCompanyVisualId() {
        return this.companyVisualId;
    }

    public String getEmail() {
        return this.email;
    }

    public String getEmailMd5() {
        return this.emailMd5;
    }

    @Override
    public int hashCode() {
        // Objects.hash tolerates null fields and uses the same sixteen fields as equals, so equal
        // profiles hash alike.
        return Objects.hash(sbCode, profilePicMd5, name, lastName, gender, rating, about, companyName, companyId, companyVisualId, passport, emailMd5, email, url, phoneKey, extraInfo);
    }

    public String getGender() {
        return this.gender;
    }

    /**
     * Returns the live map, not a copy, so edits change this profile's equals, hashCode and toMap
     * output.
     */
    public HashMap<String, Object> getExtraInfo() {
        return this.extraInfo;
    }

    public String getLastName() {
        return this.lastName;
    }

    public String getName() {
        return this.name;
    }

    public String getPassport() {
        return this.passport;
    }

    public String getProfilePicMd5() {
        return this.profilePicMd5;
    }

    public String getRating() {
        return this.rating;
    }

    public String getSbCode() {
        return this.sbCode;
    }

    /**
     * The url and phoneKey setters change the fields written under those unprefixed keys.
     */
    public void setPhoneKey(String phoneKey) {
        this.phoneKey = phoneKey;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setAbout(String userAbout) {
        this.about = userAbout;
    }

    public void setCompanyId(String userCompanyId) {
        this.companyId = userCompanyId;
    }

    public void setCompanyName(String userCompanyName) {
        this.companyName = userCompanyName;
    }

    public void setCompanyVisualId(String userCompanyVisualId) {
        this.companyVisualId = userCompanyVisualId;
    }

    public void setEmail(String userEmail) {
        this.email = userEmail;
    }

    public void setEmailMd5(String userEmailMD5) {
        this.emailMd5 = userEmailMD5;
    }
}
