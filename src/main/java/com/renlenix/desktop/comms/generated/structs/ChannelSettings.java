/*
 * Holds the settings record of one channel and converts it to and from the DataBuffer form, keyed
 * by names such as "GSName" and "GSSBCode". Reading happens in the DataBuffer constructors, which
 * pull each key through an OrDefault getter so that absent keys become null, false or 0. parseList
 * builds a list of records by wrapping each list element in its own buffer and calling the
 * one-argument constructor. Writing goes two ways: serialize pushes every field into a
 * caller-supplied buffer and returns its text, while toMap builds a plain map that leaves out null
 * strings. equals and hashCode cover the same twenty-five fields, userInfo included.
 */
package com.renlenix.desktop.comms.generated.structs;

import com.renlenix.desktop.comms.base.DataBuffer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

/**
 * Mutable record with public setters, and with getters that hand out the stored list and map
 * references, so changes made through a returned list show up in this object, in serialize and
 * toMap output, and in equals and hashCode.
 */
public class ChannelSettings {

    /**
     * Read from key "GSCreatorSBCode" with getStringOrDefault and default null; every String field
     * follows this pattern under its own key.
     */
    private String creatorSbCode;

    private String description;

    private String name;

    private String sbCode;

    private String type;

    /**
     * A single String read from key "SBCodeBanList", distinct from the list field banSbCodeList
     * read from "banSBCodeList"; the two keys differ only in letter case and word order, so
     * editing either key string changes which value is read.
     */
    private String sbCodeBanList;

    private String creationDate;

    private String creatorName;

    private String creatorLastName;

    /**
     * Defaults to false when read through getBooleanOrDefault, and toMap always writes it, so a
     * parsed false and a missing key end up the same.
     */
    private boolean alreadyFollowing;

    private String profilePicMd5;

    private String profilePicMd5Xl;

    private ArrayList<String> tags;

    private String mode;

    private String scope;

    private ArrayList<String> banSbCodeList;

    private ArrayList<String> adminSbCodeList;

    private String access;

    private String language;

    private String category;

    /**
     * Like membersNum, defaults to 0 through getIntOrDefault, so after parsing a stored 0 cannot
     * be told apart from an absent key.
     */
    private int netVotes;

    private String passport;

    private String voted;

    private int membersNum;

    /**
     * Starts as an empty map, so records built by the no-argument and all-argument constructors
     * have a non-null userInfo. The DataBuffer constructors replace it with whatever getMap
     * returns when the cast succeeds, including null, which toMap then leaves out. There is no
     * setter, so callers change it through the map returned by getUserInfo.
     */
    private HashMap<String, Object> userInfo = new HashMap<>();

    public ChannelSettings() {
    }

    /**
     * Builds one record per element of a list stored under varName. With container true, the value
     * under varName is read as text and loaded as the source of a fresh buffer, and the list is
     * taken from that buffer's "array" key. With container false, the list is read straight from
     * data under varName. Elements whose constructor throws are skipped, so for three elements
     * where the second fails, the result holds the first and third in their original order.
     */
    public static ArrayList<ChannelSettings> parseList(final DataBuffer data, final String varName, final boolean container) {
        try {
            ArrayList<Object> objects;
            if(container) {
                DataBuffer decoded = data.copy();
                decoded.setSource(data.getText(varName));
                // "array" is the fixed key of the list inside the nested text; varName only
                // selects where that text sits in data.
                objects = decoded.getList("array");
            } else {
                objects = data.getList(varName);
            }
            int length = objects.size();
            // The capacity is the element count, an upper bound because failed elements are
            // dropped.
            ArrayList<ChannelSettings> result = new ArrayList<>(length);
            for(int i=0; i<length; i++) {
                // Each element gets its own buffer from data.copy() with its value set to that
                // element, so the one-argument constructor reads the element's keys rather than
                // those of data.
                DataBuffer decoded = data.copy();
                decoded.setValue(objects.get(i));
                ChannelSettings chan = null;
                // A failure on one element is swallowed so that a single malformed entry does not
                // lose the rest of the list.
                try {
                    chan = new ChannelSettings(decoded);
                } catch (Exception ignore) {
                }
                if(chan!=null) {
                    result.add(chan);
                }
            }
            return result;
        } catch (Exception ignore) {
            // Any exception outside the per-element step lands here, so callers must treat null as
            // a failed read, distinct from an empty list meaning no usable elements.
            return null;
        }
    }

    
    /**
     * Writes all twenty-five fields into buffer under the same keys the DataBuffer constructors
     * read and in the same order, then returns buffer.toString(). Null strings and lists are
     * passed on with no check here, so how a null is written is up to the put methods. The
     * caller's buffer is the one modified.
     */
    public String serialize(final DataBuffer buffer) throws Exception {
        buffer.putString("GSCreatorSBCode", this.creatorSbCode);
        buffer.putString("GSDesc", this.description);
        buffer.putString("GSName", this.name);
        buffer.putString("GSSBCode", this.sbCode);
        buffer.putString("GSType", this.type);
        buffer.putString("SBCodeBanList", this.sbCodeBanList);
        buffer.putString("creationDate", this.creationDate);
        buffer.putString("GSCreatorName", this.creatorName);
        buffer.putString("GSCreatorLastName", this.creatorLastName);
        buffer.putBoolean("alreadyFollowing", this.alreadyFollowing);
        buffer.putString("GSProfilePicMD5", this.profilePicMd5);
        buffer.putString("GSProfilePicMD5_XL", this.profilePicMd5Xl);
        buffer.putCollection("tags", this.tags);
        buffer.putString("GSMode", this.mode);
        buffer.putString("GSScope", this.scope);
        buffer.putCollection("banSBCodeList", this.banSbCodeList);
        buffer.putCollection("adminSBCodeList", this.adminSbCodeList);
        buffer.putString("GSAccess", this.access);
        buffer.putString("GSLang", this.language);
        buffer.putString("GSCategory", this.category);
        buffer.putInt("GSNetVotes", this.netVotes);
        buffer.putString("GSPassport", this.passport);
        buffer.putString("GSVoted", this.voted);
        buffer.putInt("GSMembersNum", this.membersNum);
        buffer.putMap("userInfo", this.userInfo);
        return buffer.toString();
    }

    
    /**
     * Builds a fresh map with the wire keys. String fields and userInfo are added only when
     * non-null, while alreadyFollowing, the two ints and the three list fields are always added. A
     * record with null tags therefore yields "tags" mapped to null. Lists and userInfo are put by
     * reference, not copied.
     */
    public HashMap<String, Object> toMap() throws Exception {
        HashMap<String, Object> map = new HashMap<>();

        if (this.creatorSbCode != null) {
            map.put("GSCreatorSBCode", this.creatorSbCode);
        }

        if (this.description != null) {
            map.put("GSDesc", this.description);
        }

        if (this.name != null) {
            map.put("GSName", this.name);
        }

        if (this.sbCode != null) {
            map.put("GSSBCode", this.sbCode);
        }

        if (this.type != null) {
            map.put("GSType", this.type);
        }

        if (this.sbCodeBanList != null) {
            map.put("SBCodeBanList", this.sbCodeBanList);
        }

        if (this.creationDate != null) {
            map.put("creationDate", this.creationDate);
        }

        if (this.creatorName != null) {
            map.put("GSCreatorName", this.creatorName);
        }

        if (this.creatorLastName != null) {
            map.put("GSCreatorLastName", this.creatorLastName);
        }

        // Primitives have no null state, so false and 0 are written like any other value.
        map.put("alreadyFollowing", this.alreadyFollowing);

        if (this.profilePicMd5 != null) {
            map.put("GSProfilePicMD5", this.profilePicMd5);
        }

        if (this.profilePicMd5Xl != null) {
            map.put("GSProfilePicMD5_XL", this.profilePicMd5Xl);
        }

        map.put("tags", this.tags);

        if (this.mode != null) {
            map.put("GSMode", this.mode);
        }

        if (this.scope != null) {
            map.put("GSScope", this.scope);
        }

        map.put("banSBCodeList", this.banSbCodeList);
        map.put("adminSBCodeList", this.adminSbCodeList);

        if (this.access != null) {
            map.put("GSAccess", this.access);
        }

        if (this.language != null) {
            map.put("GSLang", this.language);
        }

        if (this.category != null) {
            map.put("GSCategory", this.category);
        }

        map.put("GSNetVotes", this.netVotes);

        if (this.passport != null) {
            map.put("GSPassport", this.passport);
        }

        if (this.voted != null) {
            map.put("GSVoted", this.voted);
        }

        map.put("GSMembersNum", this.membersNum);

        if (this.userInfo != null) {
            map.put("userInfo", this.userInfo);
        }

        return map;
    }

    /**
     * Two records are equal only when all twenty-five fields match. Strings, lists and userInfo
     * compare by content through their own equals, with two nulls counting as equal, and the
     * boolean and ints compare by value. Because the lists are ArrayLists, the same tags in a
     * different order make records unequal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;

        // instanceof lets an instance of a subclass compare equal to a ChannelSettings holding the
        // same field values.
        if (!(o instanceof ChannelSettings)) return false;

        ChannelSettings b = (ChannelSettings) o;
        return (this.creatorSbCode == null ? b.creatorSbCode == null : this.creatorSbCode.equals(b.creatorSbCode))
                &&
                (this.description == null ? b.description == null : this.description.equals(b.description))
                &&
                (this.name == null ? b.name == null : this.name.equals(b.name))
                &&
                (this.sbCode == null ? b.sbCode == null : this.sbCode.equals(b.sbCode))
                &&
                (this.type == null ? b.type == null : this.type.equals(b.type))
                &&
                (this.sbCodeBanList == null ? b.sbCodeBanList == null : this.sbCodeBanList.equals(b.sbCodeBanList))
                &&
                (this.creationDate == null ? b.creationDate == null : this.creationDate.equals(b.creationDate))
                &&
                (this.creatorName == null ? b.creatorName == null : this.creatorName.equals(b.creatorName))
                &&
                (this.creatorLastName == null ? b.creatorLastName == null : this.creatorLastName.equals(b.creatorLastName))
                &&
                this.alreadyFollowing == b.alreadyFollowing
                &&
                (this.profilePicMd5 == null ? b.profilePicMd5 == null : this.profilePicMd5.equals(b.profilePicMd5))
                &&
                (this.profilePicMd5Xl == null ? b.profilePicMd5Xl == null : this.profilePicMd5Xl.equals(b.profilePicMd5Xl))
                &&
                (this.tags == null ? b.tags == null : this.tags.equals(b.tags))
                &&
                (this.mode == null ? b.mode == null : this.mode.equals(b.mode))
                &&
                (this.scope == null ? b.scope == null : this.scope.equals(b.scope))
                &&
                (this.banSbCodeList == null ? b.banSbCodeList == null : this.banSbCodeList.equals(b.banSbCodeList))
                &&
                (this.adminSbCodeList == null ? b.adminSbCodeList == null : this.adminSbCodeList.equals(b.adminSbCodeList))
                &&
                (this.access == null ? b.access == null : this.access.equals(b.access))
                &&
                (this.language == null ? b.language == null : this.language.equals(b.language))
                &&
                (this.category == null ? b.category == null : this.category.equals(b.category))
                &&
                this.netVotes == b.netVotes
                &&
                (this.passport == null ? b.passport == null : this.passport.equals(b.passport))
                &&
                (this.voted == null ? b.voted == null : this.voted.equals(b.voted))
                &&
                this.membersNum == b.membersNum
                &&
                (this.userInfo == null ? b.userInfo == null : this.userInfo.equals(b.userInfo));
    }

    /**
     * Human-readable dump, not the wire form. Several labels differ from the keys, such as
     * "CreationDate" for "creationDate" and "GSProfilePicMD5XL" for "GSProfilePicMD5_XL", so this
     * text cannot be fed back to the DataBuffer constructors. Null fields print as "null".
     */
    @Override
    public String toString() {
        String text = "";
        text += "GSCreatorSBCode : " + this.creatorSbCode;
        text += ", GSDesc : " + this.description;
        text += ", GSName : " + this.name;
        text += ", GSSBCode : " + this.sbCode;
        text += ", GSType : " + this.type;
        text += ", SBCodeBanList : " + this.sbCodeBanList;
        text += ", CreationDate : " + this.creationDate;
        text += ", GSCreatorName : " + this.creatorName;
        text += ", GSCreatorLastName : " + this.creatorLastName;
        text += ", AlreadyFollowing : " + this.alreadyFollowing;
        text += ", GSProfilePicMD5 : " + this.profilePicMd5;
        text += ", GSProfilePicMD5XL : " + this.profilePicMd5Xl;
        text += ", Tags : " + this.tags;
        text += ", GSMode : " + this.mode;
        text += ", GSScope : " + this.scope;
        text += ", BanSBCodeList : " + this.banSbCodeList;
        text += ", AdminSBCodeList : " + this.adminSbCodeList;
        text += ", GSAccess : " + this.access;
        text += ", GSLang : " + this.language;
        text += ", GSCategory : " + this.category;
        text += ", GSNetVotes : " + this.netVotes;
        text += ", GSPassport : " + this.passport;
        text += ", GSVoted : " + this.voted;
        text += ", GSMembersNum : " + this.membersNum;
        text += ", userInfo : " + this.userInfo;
        // The trailing newline puts each record on its own line when several are concatenated.
        return text + "\n";
    }

    
    /**
     * Reads from the buffer's current value, which is how parseList sets up each element with
     * setValue. The keys match those in serialize, so a record written there and read back here
     * keeps its values as far as the DataBuffer put and get methods round-trip them.
     */
    public ChannelSettings(final DataBuffer buffer) throws Exception {
        this.creatorSbCode = buffer.getStringOrDefault("GSCreatorSBCode", null);
        this.description = buffer.getStringOrDefault("GSDesc", null);
        this.name = buffer.getStringOrDefault("GSName", null);
        this.sbCode = buffer.getStringOrDefault("GSSBCode", null);
        this.type = buffer.getStringOrDefault("GSType", null);
        this.sbCodeBanList = buffer.getStringOrDefault("SBCodeBanList", null);
        this.creationDate = buffer.getStringOrDefault("creationDate", null);
        this.creatorName = buffer.getStringOrDefault("GSCreatorName", null);
        this.creatorLastName = buffer.getStringOrDefault("GSCreatorLastName", null);
        this.alreadyFollowing = buffer.getBooleanOrDefault("alreadyFollowing", false);
        this.profilePicMd5 = buffer.getStringOrDefault("GSProfilePicMD5", null);
        this.profilePicMd5Xl = buffer.getStringOrDefault("GSProfilePicMD5_XL", null);
        // tags passes false to getStringList, while the two SB code lists below pass true; what
        // the flag changes is decided inside getStringList.
        this.tags = buffer.getStringList("tags", false);
        this.mode = buffer.getStringOrDefault("GSMode", null);
        this.scope = buffer.getStringOrDefault("GSScope", null);
        this.banSbCodeList = buffer.getStringList("banSBCodeList", true);
        this.adminSbCodeList = buffer.getStringList("adminSBCodeList", true);
        this.access = buffer.getStringOrDefault("GSAccess", null);
        this.language = buffer.getStringOrDefault("GSLang", null);
        this.category = buffer.getStringOrDefault("GSCategory", null);
        this.netVotes = buffer.getIntOrDefault("GSNetVotes", 0);
        this.passport = buffer.getStringOrDefault("GSPassport", null);
        this.voted = buffer.getStringOrDefault("GSVoted", null);
        this.membersNum = buffer.getIntOrDefault("GSMembersNum", 0);
        // userInfo is read last, inside its own try. If getMap throws, or if its result is not a
        // HashMap and the cast fails, the field keeps its initial empty map and the fields already
        // read stay set.
        try {
            this.userInfo = (HashMap<String, Object>) buffer.getMap("userInfo");
        } catch (Exception ignore) {
        }
    }

    
    /**
     * Reads the same keys as the one-argument constructor, but first selects the record under
     * varName in a copy of data. With container true, the value under varName is text that becomes
     * the copy's source. With container false, the raw value under varName becomes the copy's
     * value. Unlike parseList, nothing here catches exceptions, so a failure propagates to the
     * caller.
     */
    public ChannelSettings(final DataBuffer data, final String varName, final boolean container) throws Exception {
        DataBuffer decoded = data.copy();
        if(container) {
            decoded.setSource(data.getText(varName));
        } else {
            decoded.setValue(data.getRaw(varName));
        }
        this.creatorSbCode = decoded.getStringOrDefault("GSCreatorSBCode", null);
        this.description = decoded.getStringOrDefault("GSDesc", null);
        this.name = decoded.getStringOrDefault("GSName", null);
        this.sbCode = decoded.getStringOrDefault("GSSBCode", null);
        this.type = decoded.getStringOrDefault("GSType", null);
        this.sbCodeBanList = decoded.getStringOrDefault("SBCodeBanList", null);
        this.creationDate = decoded.getStringOrDefault("creationDate", null);
        this.creatorName = decoded.getStringOrDefault("GSCreatorName", null);
        this.creatorLastName = decoded.getStringOrDefault("GSCreatorLastName", null);
        this.alreadyFollowing = decoded.getBooleanOrDefault("alreadyFollowing", false);
        this.profilePicMd5 = decoded.getStringOrDefault("GSProfilePicMD5", null);
        this.profilePicMd5Xl = decoded.getStringOrDefault("GSProfilePicMD5_XL", null);
        this.tags = decoded.getStringList("tags", false);
        this.mode = decoded.getStringOrDefault("GSMode", null);
        this.scope = decoded.getStringOrDefault("GSScope", null);
        this.banSbCodeList = decoded.getStringList("banSBCodeList", true);
        this.adminSbCodeList = decoded.getStringList("adminSBCodeList", true);
        this.access = decoded.getStringOrDefault("GSAccess", null);
        this.language = decoded.getStringOrDefault("GSLang", null);
        this.category = decoded.getStringOrDefault("GSCategory", null);
        this.netVotes = decoded.getIntOrDefault("GSNetVotes", 0);
        this.passport = decoded.getStringOrDefault("GSPassport", null);
        this.voted = decoded.getStringOrDefault("GSVoted", null);
        this.membersNum = decoded.getIntOrDefault("GSMembersNum", 0);
        try {
            this.userInfo = (HashMap<String, Object>) decoded.getMap("userInfo");
        } catch (Exception ignore) {
        }
    }

    
    /**
     * Sets every field except userInfo, which keeps its empty initial map. The lists are stored as
     * given, not copied, so later changes to the caller's lists show in this record.
     */
    public ChannelSettings(final String creatorSbCode, final String description, final String name, final String sbCode, final String type, final String sbCodeBanList, final String creationDate, final String creatorName, final String creatorLastName, final boolean alreadyFollowing, final String profilePicMd5, final String profilePicMd5Xl, final ArrayList<String> tags, final String mode, final String scope, final ArrayList<String> banSbCodeList, final ArrayList<String> adminSbCodeList, final String access, final String language, final String category, final int netVotes, final String passport, final String voted, final int membersNum) {
        this.creatorSbCode = creatorSbCode;
        this.description = description;
        this.name = name;
        this.sbCode = sbCode;
        this.type = type;
        this.sbCodeBanList = sbCodeBanList;
        this.creationDate = creationDate;
        this.creatorName = creatorName;
        this.creatorLastName = creatorLastName;
        this.alreadyFollowing = alreadyFollowing;
        this.profilePicMd5 = profilePicMd5;
        this.profilePicMd5Xl = profilePicMd5Xl;
        this.tags = tags;
        this.mode = mode;
        this.scope = scope;
        this.banSbCodeList = banSbCodeList;
        this.adminSbCodeList = adminSbCodeList;
        this.access = access;
        this.language = language;
        this.category = category;
        this.netVotes = netVotes;
        this.passport = passport;
        this.voted = voted;
        this.membersNum = membersNum;
    }

    
    /**
     * Stores the list reference as given; passing null makes toMap write "adminSBCodeList" mapped
     * to null.
     */
    public void setAdminSbCodeList(final ArrayList<String> adminSbCodeList) {
        this.adminSbCodeList = adminSbCodeList;
    }

    
    public void setAlreadyFollowing(final boolean alreadyFollowing) {
        this.alreadyFollowing = alreadyFollowing;
    }

    
    public void setBanSbCodeList(final ArrayList<String> banSbCodeList) {
        this.banSbCodeList = banSbCodeList;
    }

    
    public void setCreationDate(final String creationDate) {
        this.creationDate = creationDate;
    }

    
    public void setAccess(final String access) {
        this.access = access;
    }

    
    public void setCategory(final String category) {
        this.category = category;
    }

    
    public void setCreatorLastName(final String creatorLastName) {
        this.creatorLastName = creatorLastName;
    }

    
    public void setCreatorName(final String creatorName) {
        this.creatorName = creatorName;
    }

    
    public void setCreatorSbCode(final String creatorSbCode) {
        this.creatorSbCode = creatorSbCode;
    }

    
    public void setDescription(final String description) {
        this.description = description;
    }

    
    public void setLanguage(final String language) {
        this.language = language;
    }

    
    public void setMembersNum(final int membersNum) {
        this.membersNum = membersNum;
    }

    
    public void setMode(final String mode) {
        this.mode = mode;
    }

    
    public void setName(final String name) {
        this.name = name;
    }

    
    public void setNetVotes(final int netVotes) {
        this.netVotes = netVotes;
    }

    
    public void setPassport(final String passport) {
        this.passport = passport;
    }

    
    public void setProfilePicMd5(final String profilePicMd5) {
        this.profilePicMd5 = profilePicMd5;
    }

    
    public void setProfilePicMd5Xl(final String profilePicMd5Xl) {
        this.profilePicMd5Xl = profilePicMd5Xl;
    }

    
    public void setSbCode(final String sbCode) {
        this.sbCode = sbCode;
    }

    
    public void setScope(final String scope) {
        this.scope = scope;
    }

    
    public void setType(final String type) {
        this.type = type;
    }

    
    public void setVoted(final String voted) {
        this.voted = voted;
    }

    
    /**
     * Sets the String behind key "SBCodeBanList", not the list behind setBanSbCodeList.
     */
    public void setSbCodeBanList(final String sbCodeBanList) {
        this.sbCodeBanList = sbCodeBanList;
    }

    
    public void setTags(final ArrayList<String> tags) {
        this.tags = tags;
    }

    
    /**
     * Returns the stored list itself; adding to it changes this record, its equals result and its
     * hash.
     */
    public ArrayList<String> getAdminSbCodeList() {
        return this.adminSbCodeList;
    }

    
    public boolean getAlreadyFollowing() {
        return this.alreadyFollowing;
    }

    
    public ArrayList<String> getBanSbCodeList() {
        return this.banSbCodeList;
    }

    
    public String getCreationDate() {
        return this.creationDate;
    }

    
    public String getAccess() {
        return this.access;
    }

    
    public String getCategory() {
        return this.category;
    }

    
    public String getCreatorLastName() {
        return this.creatorLastName;
    }

    
    public String getCreatorName() {
        return this.creatorName;
    }

    /**
     * Hashes the same fields that equals compares, so equal records hash alike. Since the lists
     * and userInfo are mutable and shared through getters, changing them after a record is placed
     * in a HashSet or used as a HashMap key leaves it stored under its old hash.
     */
    @Override
    public int hashCode() {
        return Objects.hash(creatorSbCode, description, name, sbCode, type, sbCodeBanList, creationDate, creatorName, creatorLastName, alreadyFollowing, profilePicMd5, profilePicMd5Xl, tags, mode, scope, banSbCodeList, adminSbCodeList, access, language, category, netVotes, passport, voted, membersNum, userInfo);
    }

    
    public String getCreatorSbCode() {
        return this.creatorSbCode;
    }

    
    public String getDescription() {
        return this.description;
    }

    
    public String getLanguage() {
        return this.language;
    }

    
    public int getMembersNum() {
        return this.membersNum;
    }

    
    public String getMode() {
        return this.mode;
    }

    
    public String getName() {
        return this.name;
    }

    
    public int getNetVotes() {
        return this.netVotes;
    }

    
    public String getPassport() {
        return this.passport;
    }

    
    public String getProfilePicMd5() {
        return this.profilePicMd5;
    }

    
    public String getProfilePicMd5Xl() {
        return this.profilePicMd5Xl;
    }

    
    public String getSbCode() {
        return this.sbCode;
    }

    
    public String getScope() {
        return this.scope;
    }

    
    public String getType() {
        return this.type;
    }

    
    public String getVoted() {
        return this.voted;
    }

    
    public String getSbCodeBanList() {
        return this.sbCodeBanList;
    }

    
    public ArrayList<String> getTags() {
        return this.tags;
    }

    
    /**
     * Returns the live map, so entries are added or removed through this reference. It is null
     * only when a DataBuffer constructor received null from getMap.
     */
    public HashMap<String, Object> getUserInfo() {
        return this.userInfo;
    }

}
