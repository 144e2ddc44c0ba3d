/*
 * Holds one app's details and converts them between DataBuffer form and plain Java objects. Data
 * comes in through the two buffer constructors, or through parseList for a whole list. Each key,
 * such as appSBCode or appRating, fills one field, and the nested appManifest is read as a
 * UserDetails. Data goes out through toMap, which builds a plain map, or serialize, which writes
 * into a buffer the caller supplies. Both use the same key names the constructors read. equals and
 * hashCode use the same fifteen fields, so two records built from the same data compare and hash
 * alike.
 */
package com.renlenix.desktop.comms.generated.structs;

import com.renlenix.desktop.comms.base.DataBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

public class AppDetails {

    private String sbCode;
    private String name;
    private String desc;
    private String profilePicMd5;
    private String profilePicMd5Xl;
    private String acceptPolicy;
    private UserDetails manifest;
    private String category;
    private String rating;
    /**
     * A primitive, so it is never null: when appFollower is missing, the buffer read falls back to
     * false. toMap and serialize always write it.
     */
    private boolean follower;
    private ArrayList<String> tags;
    private String url;

    private String companyName;
    private String companyId;

    /**
     * Starts as an empty map. If reading userInfo throws, or the field-by-field constructor is
     * used, it stays empty rather than null. It becomes null only if getMap returns null.
     */
    private HashMap<String, Object> userInfo = new HashMap<>();

    public AppDetails() {}

    /**
     * Returns null when the list itself cannot be read, so callers must check for null as well as
     * for an empty list. An element that fails to parse is skipped rather than failing the call,
     * so the result can be shorter than the source: three elements with one bad one give a list of
     * two.
     */
    public static ArrayList<AppDetails> parseList(DataBuffer buffer, String key, boolean hasText) {
        try {
            ArrayList<Object> list;
            if (hasText) {
                // When hasText is set, the value under key is text. It is read from the caller's
                // buffer and loaded as the source of a copy, and the list is then taken from that
                // copy's "array" key, not from key itself.
                DataBuffer buff = buffer.copy();
                buff.setSource(buffer.getText(key));
                list = buff.getList("array");
            } else {
                list = buffer.getList(key);
            }
            ArrayList<AppDetails> arr = new ArrayList<>(list.size());
            for (int l = 0; l < list.size(); l++) {
                AppDetails _el = null;
                // Each element gets its own copy, whose value is set to that element, so the
                // AppDetails(DataBuffer) constructor reads that element's fields alone.
                DataBuffer buff = buffer.copy();
                buff.setValue(list.get(l));
                try {
                    _el = new AppDetails(buff);
                } catch (Exception e) {
                    _el = null;
                }
                if (_el != null) arr.add(_el);
            }
            return (arr);
        } catch(Exception e) {
            return null;
        }
    }

    /**
     * Most fields appear only when non-null, so a missing key in the map means the field was null.
     * The exceptions are appFollower and tags, which are always written. Exceptions from the
     * manifest's own toMap are passed on to the caller.
     */
    public HashMap<String, Object> toMap() throws Exception {
        HashMap<String, Object> map = new HashMap<>();
        if (sbCode != null) {
            map.put("appSBCode", sbCode);
        }
        if (name != null) {
            map.put("appName", name);
        }
        if (desc != null) {
            map.put("appDesc", desc);
        }
        if (profilePicMd5 != null) {
            map.put("appProfilePicMD5", profilePicMd5);
        }
        if (profilePicMd5Xl != null) {
            map.put("appProfilePicMD5_XL", profilePicMd5Xl);
        }
        if (acceptPolicy != null) {
            map.put("acceptPolicy", acceptPolicy);
        }
        if (manifest != null) {
            // The manifest is stored as its own nested map rather than as a UserDetails object, so
            // everything in the result is a plain value, list or map.
            map.put("appManifest", manifest.toMap());
        }
        if (category != null) {
            map.put("appCategory", category);
        }
        if (rating != null) {
            map.put("appRating", rating);
        }
        map.put("appFollower", follower);
        // Unlike the string fields, tags is written even when null, so the key "tags" is always
        // present and may map to null.
        map.put("tags", tags);
        if (url != null) {
            map.put("url", url);
        }
        if (companyName != null) {
            map.put("companyName", companyName);
        }
        if (companyId != null) {
            map.put("companyId", companyId);
        }
        if (userInfo != null) {
            map.put("userInfo", userInfo);
        }
        return map;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (other instanceof AppDetails) {
            AppDetails t = (AppDetails)other;
            // Every reference field is compared with a null check before equals, so two nulls
            // match and a null never matches a value. userInfo is included, so two records that
            // differ only in extra userInfo entries are not equal.
            return  (sbCode == null ? t.sbCode == null : sbCode.equals(t.sbCode)) &&
                    (name == null ? t.name == null : name.equals(t.name)) &&
                    (desc == null ? t.desc == null : desc.equals(t.desc)) &&
                    (profilePicMd5 == null ? t.profilePicMd5 == null : profilePicMd5.equals(t.profilePicMd5)) &&
                    (profilePicMd5Xl == null ? t.profilePicMd5Xl == null : profilePicMd5Xl.equals(t.profilePicMd5Xl)) &&
                    (acceptPolicy == null ? t.acceptPolicy == null : acceptPolicy.equals(t.acceptPolicy)) &&
                    (manifest == null ? t.manifest == null : manifest.equals(t.manifest)) &&
                    (category == null ? t.category == null : category.equals(t.category)) &&
                    (rating == null ? t.rating == null : rating.equals(t.rating)) &&
                    follower == t.follower &&
                    (tags == null ? t.tags == null : tags.equals(t.tags)) &&
                    (url == null ? t.url == null : url.equals(t.url)) &&
                    (companyName == null ? t.companyName == null : companyName.equals(t.companyName)) &&
                    (companyId == null ? t.companyId == null : companyId.equals(t.companyId)) &&
                    (userInfo == null ? t.userInfo == null : userInfo.equals(t.userInfo));
        }
        return false;
    }

    /**
     * Unlike toMap, this calls putString for every string field, even when its value is null. Only
     * the manifest is skipped when null. The returned string is whatever buffer.toString() gives
     * after all the puts, so it also holds anything the buffer held before.
     */
    public String serialize(DataBuffer buffer) throws Exception {
        buffer.putString("appSBCode", sbCode);
        buffer.putString("appName", name);
        buffer.putString("appDesc", desc);
        buffer.putString("appProfilePicMD5", profilePicMd5);
        buffer.putString("appProfilePicMD5_XL", profilePicMd5Xl);
        buffer.putString("acceptPolicy", acceptPolicy);
        // A missing manifest leaves no appManifest entry at all. A present one is written in its
        // map form, the same shape toMap uses.
        if (manifest != null) {
            buffer.putMap("appManifest", manifest.toMap());
        }
        buffer.putString("appCategory", category);
        buffer.putString("appRating", rating);
        buffer.putBoolean("appFollower", follower);
        buffer.putCollection("tags", tags);
        buffer.putString("url", url);
        buffer.putString("companyName", companyName);
        buffer.putString("companyId", companyId);
        buffer.putMap("userInfo", userInfo);
        return buffer.toString();
    }

    @Override
    public String toString() {
        // Builds a single line of "Label : value" pairs, with nulls printed as "null" and the
        // manifest shown through its own toString, then adds a trailing newline.
        String str = "";
        str += "AppSBCode : " + sbCode;
        str += ", AppName : " + name;
        str += ", AppDesc : " + desc;
        str += ", AppProfilePicMD5 : " + profilePicMd5;
        str += ", AppProfilePicMD5XL : " + profilePicMd5Xl;
        str += ", AcceptPolicy : " + acceptPolicy;
        str += ", AppManifest : " + manifest;
        str += ", AppCategory : " + category;
        str += ", AppRating : " + rating;
        str += ", AppFollower : " + follower;
        str += ", Tags : " + tags;
        str += ", Url : " + url;
        str += ", CompanyName : " + companyName;
        str += ", CompanyId : " + companyId;
        str += ", userInfo : " + userInfo;
        return str + "\n";
    }

    /**
     * Reads each field straight from the given buffer. A failure in the manifest or the userInfo
     * read is swallowed, so those two stay null or empty. Failures in the other reads are passed
     * on, and parseList counts such an element as bad.
     */
    public AppDetails(DataBuffer buffer) throws Exception {
        sbCode = buffer.getStringOrDefault("appSBCode", null);
        name = buffer.getStringOrDefault("appName", null);
        desc = buffer.getStringOrDefault("appDesc", null);
        profilePicMd5 = buffer.getStringOrDefault("appProfilePicMD5", null);
        profilePicMd5Xl = buffer.getStringOrDefault("appProfilePicMD5_XL", null);
        acceptPolicy = buffer.getStringOrDefault("acceptPolicy", null);
        // A missing or malformed appManifest leaves manifest null instead of aborting the whole
        // record.
        try {
            manifest = new UserDetails(buffer, "appManifest", false);
        } catch(Exception e) { manifest = null; }
        category = buffer.getStringOrDefault("appCategory", null);
        rating = buffer.getStringOrDefault("appRating", null);
        follower = buffer.getBooleanOrDefault("appFollower", false);
        tags = buffer.getStringList("tags", false);
        url = buffer.getStringOrDefault("url", null);
        companyName = buffer.getStringOrDefault("companyName", null);
        companyId = buffer.getStringOrDefault("companyId", null);
        try {
            // The unchecked cast holds only if getMap returns a HashMap. If the read or the cast
            // throws, userInfo keeps its initial empty map.
            userInfo = (HashMap<String, Object>) buffer.getMap("userInfo");
        } catch (Exception e) {}
    }

    /**
     * First moves to the record under key in a copy of the buffer, then reads fields from that
     * copy. When hasText is set, the value is text that is parsed as the copy's new source.
     * Otherwise the raw value under key becomes the copy's value.
     */
    public AppDetails(DataBuffer buffer, String key, boolean hasText) throws Exception {
        DataBuffer buff = buffer.copy();
        if (hasText) {
            buff.setSource(buffer.getText(key));
        } else {
            buff.setValue(buffer.getRaw(key));
        }
        sbCode = buff.getStringOrDefault("appSBCode", null);
        name = buff.getStringOrDefault("appName", null);
        desc = buff.getStringOrDefault("appDesc", null);
        profilePicMd5 = buff.getStringOrDefault("appProfilePicMD5", null);
        profilePicMd5Xl = buff.getStringOrDefault("appProfilePicMD5_XL", null);
        acceptPolicy = buff.getStringOrDefault("acceptPolicy", null);
        try {
            manifest = new UserDetails(buff, "appManifest", false);
        } catch(Exception e) { manifest = null; }
        category = buff.getStringOrDefault("appCategory", null);
        rating = buff.getStringOrDefault("appRating", null);
        follower = buff.getBooleanOrDefault("appFollower", false);
        tags = buff.getStringList("tags", false);
        url = buff.getStringOrDefault("url", null);
        companyName = buff.getStringOrDefault("companyName", null);
        companyId = buff.getStringOrDefault("companyId", null);
        try {
            userInfo = (HashMap<String, Object>) buff.getMap("userInfo");
        } catch (Exception e) {}
    }

    /**
     * userInfo is not a parameter here, so records built this way carry an empty userInfo map.
     * List and manifest arguments are stored as given, not copied.
     */
    public AppDetails(String appSBCode,
                      String appName,
                      String appDesc,
                      String appProfilePicMD5,
                      String appProfilePicMD5XL,
                      String acceptPolicy,
                      UserDetails appManifest,
                      String appCategory,
                      String appRating,
                      boolean appFollower,
                      ArrayList<String> tags,
                      String url,
                      String companyName,
                      String companyId)
    {
        this.sbCode = appSBCode;
        this.name = appName;
        this.desc = appDesc;
        this.profilePicMd5 = appProfilePicMD5;
        this.profilePicMd5Xl = appProfilePicMD5XL;
        this.acceptPolicy = acceptPolicy;
        this.manifest = appManifest;
        this.category = appCategory;
        this.rating = appRating;
        this.follower = appFollower;
        this.tags = tags;
        this.url = url;

        this.companyName = companyName;
        this.companyId = companyId;
    }

    public void setSbCode(String sbCode) { this.sbCode = sbCode; }

    public void setCompanyId(String companyId) { this.companyId = companyId; }

    public void setCompanyName(String companyName) { this.companyName = companyName; }

    public void setTags(ArrayList<String> tags) { this.tags = tags; }

    public void setUrl(String url) { this.url = url; }

    public String getAcceptPolicy() {
        return acceptPolicy;
    }

    public String getCategory() {
        return category;
    }

    public String getDesc() {
        return desc;
    }

    public boolean isFollower() {
        return follower;
    }

    public UserDetails getManifest() {
        return manifest;
    }

    public String getName() {
        return name;
    }

    public String getProfilePicMd5() {
        return profilePicMd5;
    }

    public String getProfilePicMd5Xl() {
        return profilePicMd5Xl;
    }

    @Override
    public int hashCode() {
        // Hashes the same fifteen fields that equals compares, so equal records always give equal
        // hash codes.
        return Objects.hash(sbCode, name, desc, profilePicMd5,
                profilePicMd5Xl, acceptPolicy, manifest, category,
                rating, follower, tags, url, companyName, companyId, userInfo);
    }

    public String getRating() {
        return rating;
    }

    public String getSbCode() { return sbCode; }

    public String getCompanyId() { return companyId; }

    public String getCompanyName() { return companyName; }

    /**
     * Returns the stored list itself, so a change through it also changes this record and what
     * toMap and serialize write.
     */
    public ArrayList<String> getTags() { return tags; }

    public String getUrl() { return url; }

    /**
     * Returns the live map, so callers add userInfo entries through it; there is no setter for
     * this field.
     */
    public HashMap<String, Object> getUserInfo() { return userInfo; }

    public void setAcceptPolicy(String acceptPolicy) {
        this.acceptPolicy = acceptPolicy;
    }

    public void setCategory(String appCategory) {
        this.category = appCategory;
    }

    public void setDesc(String appDesc) {
        this.desc = appDesc;
    }

    public void setFollower(boolean appFollower) {
        this.follower = appFollower;
    }

    public void setManifest(UserDetails appManifest) {
        this.manifest = appManifest;
    }

    public void setName(String appName) {
        this.name = appName;
    }

    public void setProfilePicMd5(String appProfilePicMD5) {
        this.profilePicMd5 = appProfilePicMD5;
    }

    public void setProfilePicMd5Xl(String appProfilePicMD5XL) {
        this.profilePicMd5Xl = appProfilePicMD5XL;
    }

    public void setRating(String appRating) {
        this.rating = appRating;
    }
}
