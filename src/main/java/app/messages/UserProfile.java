/*
 * Carries a user record of fifteen strings and one nested Coordinates value. It moves them through
 * a DataBuffer under snake_case keys such as "last_name", "company_visual_id" and "ext_metadata".
 * readFields takes each string with a null default and builds the nested Coordinates from
 * "ext_metadata". writeFields and toMap send everything back under the same keys. equals and
 * hashCode cover all sixteen fields, so adding a field means updating the constructor, readFields,
 * writeFields, toString, equals, hashCode and toMap together.
 */
package app.messages;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.SerializableModel;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class UserProfile extends SerializableModel {

    /**
     * Read and written under the lowercase key "sbcode". This spelling must stay in step across
     * readFields, writeFields and toMap.
     */
    private String sbCode;
    private String name;
    private String lastName;
    private String about;
    private String companyId;
    private String companyName;
    private String companyVisualId;
    private String profilePicId;
    private String status;
    private String profileHash;
    private String phoneKey;
    private String lastPhoneLogin;
    private String email;
    private String userType;
    private String altKey;

    /**
     * The only nested model here. It is read and written as a map under "ext_metadata", while
     * every other field is a plain string.
     */
    private Coordinates extMetadata;

    public UserProfile() {  }

    /**
     * Arguments are positional, and the first fifteen are all String. Passing them in the wrong
     * order still compiles. For example, swapping name and lastName silently stores each in the
     * other's field.
     */
    public UserProfile(String sbcode, String name, String lastName, String about, String companyId,
                       String companyName, String companyVisualId, String profilePicId, String status, String profileHash,
                       String phoneKey, String lastPhoneLogin, String email, String userType, String altKey, Coordinates extMetadata) {
        this.sbCode = sbcode;
        this.name = name;
        this.lastName = lastName;
        this.about = about;
        this.companyId = companyId;
        this.companyName = companyName;
        this.companyVisualId = companyVisualId;
        this.profilePicId = profilePicId;
        this.status = status;
        this.profileHash = profileHash;
        this.phoneKey = phoneKey;
        this.lastPhoneLogin = lastPhoneLogin;
        this.email = email;
        this.userType = userType;
        this.altKey = altKey;
        this.extMetadata = extMetadata;
    }



    public String getLastPhoneLogin() {
        return lastPhoneLogin;
    }

    public String getName() {
        return name;
    }

    public String getPhoneKey() {
        return phoneKey;
    }

    public String getProfileHash() {
        return profileHash;
    }

    public String getProfilePicId() {
        return profilePicId;
    }

    public String getSbCode() {
        return sbCode;
    }

    public String getStatus() {
        return status;
    }

    public String getUserType() {
        return userType;
    }

    public void setAbout(String about) {
        this.about = about;
    }

    public void setAltKey(String altKey) {
        this.altKey = altKey;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setCompanyVisualId(String companyVisualId) {
        this.companyVisualId = companyVisualId;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    /**
     * Stores the caller's reference. Later changes made through that Coordinates object show up in
     * this profile, including in its equals and hashCode.
     */
    public void setExtMetadata(Coordinates extMetadata) {
        this.extMetadata = extMetadata;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setLastPhoneLogin(String lastPhoneLogin) {
        this.lastPhoneLogin = lastPhoneLogin;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhoneKey(String phoneKey) {
        this.phoneKey = phoneKey;
    }

    public void setProfileHash(String profileHash) {
        this.profileHash = profileHash;
    }

    public void setProfilePicId(String profilePicId) {
        this.profilePicId = profilePicId;
    }

    public void setSbCode(String sbcode) {
        this.sbCode = sbcode;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }





    public UserProfile(DataBuffer buffer) throws Exception {
        readFields(buffer);
    }

    /**
     * Reads from a copy of buffer. With serialized true, the copy's source is set from the text
     * stored under key; with false, its value is set from the raw entry under key. The fields are
     * then read from the copy by readFields.
     */
    public UserProfile(DataBuffer buffer, String key, boolean serialized) throws Exception {
        DataBuffer inbuffer = buffer.copy();
        if (serialized) {
            inbuffer.setSource(buffer.getText(key));
        } else {
            inbuffer.setValue(buffer.getRaw(key));
        }
        readFields(inbuffer);
    }

    /**
     * Each missing string key reads as null because of the default passed. A profile read from a
     * buffer that lacks every key therefore matches one built with the no-argument constructor, as
     * far as the strings go.
     */
    public void readFields(DataBuffer buffer) {
        this.sbCode = buffer.getStringOrDefault("sbcode", null);
        this.name = buffer.getStringOrDefault("name", null);
        this.lastName = buffer.getStringOrDefault("last_name", null);
        this.about = buffer.getStringOrDefault("about", null);
        this.companyId = buffer.getStringOrDefault("company_id", null);
        this.companyName = buffer.getStringOrDefault("company_name", null);
        this.companyVisualId = buffer.getStringOrDefault("company_visual_id", null);
        this.profilePicId = buffer.getStringOrDefault("profile_pic_id", null);
        this.status = buffer.getStringOrDefault("status", null);
        this.profileHash = buffer.getStringOrDefault("profile_hash", null);
        this.phoneKey = buffer.getStringOrDefault("phone_key", null);
        this.lastPhoneLogin = buffer.getStringOrDefault("last_phone_login", null);
        this.email = buffer.getStringOrDefault("email", null);
        this.userType = buffer.getStringOrDefault("user_type", null);
        this.altKey = buffer.getStringOrDefault("alt_key", null);

        // If building Coordinates throws, the exception is dropped and extMetadata keeps its
        // previous value. That value is null on a freshly constructed profile.
        try {
            this.extMetadata = new Coordinates(buffer, "ext_metadata", false);
        }
        catch (Exception e) {  }
    }

    /**
     * All fifteen strings are passed to putString whether or not they are null. Only the nested
     * Coordinates is skipped when absent.
     */
    public void writeFields(DataBuffer buffer) throws Exception {
        buffer.putString("sbcode", this.sbCode);
        buffer.putString("name", this.name);
        buffer.putString("last_name", this.lastName);
        buffer.putString("about", this.about);
        buffer.putString("company_id", this.companyId);
        buffer.putString("company_name", this.companyName);
        buffer.putString("company_visual_id", this.companyVisualId);
        buffer.putString("profile_pic_id", this.profilePicId);
        buffer.putString("status", this.status);
        buffer.putString("profile_hash", this.profileHash);
        buffer.putString("phone_key", this.phoneKey);
        buffer.putString("last_phone_login", this.lastPhoneLogin);
        buffer.putString("email", this.email);
        buffer.putString("user_type", this.userType);
        buffer.putString("alt_key", this.altKey);

        // The nested value is stored as its map form, which is the shape readFields expects when
        // rebuilding it under the same key.
        if (this.extMetadata != null)
            buffer.putMap("ext_metadata", this.extMetadata.toMap());
    }

    /**
     * Prints every field in declaration order, with null fields shown as "null" by string
     * concatenation. The whole text ends in a newline.
     */
    @Override
    public String toString() {

        String retval = "";

        retval += "Sbcode : " + this.sbCode;
        retval += ", Name : " + this.name;
        retval += ", LastName : " + this.lastName;
        retval += ", About : " + this.about;
        retval += ", CompanyId : " + this.companyId;
        retval += ", CompanyName : " + this.companyName;
        retval += ", CompanyVisualId : " + this.companyVisualId;
        retval += ", ProfilePicId : " + this.profilePicId;
        retval += ", Status : " + this.status;
        retval += ", ProfileHash : " + this.profileHash;
        retval += ", PhoneKey : " + this.phoneKey;
        retval += ", LastPhoneLogin : " + this.lastPhoneLogin;
        retval += ", Email : " + this.email;
        retval += ", UserType : " + this.userType;
        retval += ", AltKey : " + this.altKey;
        retval += ", ExtMetadata : " + this.extMetadata;

        retval += "\n";

        return retval;
    }

    /**
     * Each string is compared null-safely: both null counts as equal, and exactly one null counts
     * as different. Any single differing field makes the profiles unequal.
     */
    @Override
    public boolean equals(Object obj) {

        if (this == obj)
            return true;
        else if (obj instanceof UserProfile) {

            UserProfile that = (UserProfile)obj;

            if (this.sbCode == null ? that.sbCode != null : !this.sbCode.equals(that.sbCode))
                return false;
            if (this.name == null ? that.name != null : !this.name.equals(that.name))
                return false;
            if (this.lastName == null ? that.lastName != null : !this.lastName.equals(that.lastName))
                return false;
            if (this.about == null ? that.about != null : !this.about.equals(that.about))
                return false;
            if (this.companyId == null ? that.companyId != null : !this.companyId.equals(that.companyId))
                return false;
            if (this.companyName == null ? that.companyName != null : !this.companyName.equals(that.companyName))
                return false;
            if (this.companyVisualId == null ? that.companyVisualId != null : !this.companyVisualId.equals(that.companyVisualId))
                return false;
            if (this.profilePicId == null ? that.profilePicId != null : !this.profilePicId.equals(that.profilePicId))
                return false;
            if (this.status == null ? that.status != null : !this.status.equals(that.status))
                return false;
            if (this.profileHash == null ? that.profileHash != null : !this.profileHash.equals(that.profileHash))
                return false;
            if (this.phoneKey == null ? that.phoneKey != null : !this.phoneKey.equals(that.phoneKey))
                return false;
            if (this.lastPhoneLogin == null ? that.lastPhoneLogin != null : !this.lastPhoneLogin.equals(that.lastPhoneLogin))
                return false;
            if (this.email == null ? that.email != null : !this.email.equals(that.email))
                return false;
            if (this.userType == null ? that.userType != null : !this.userType.equals(that.userType))
                return false;
            if (this.altKey == null ? that.altKey != null : !this.altKey.equals(that.altKey))
                return false;
            // Uses Coordinates' own equals, so equality of two profiles depends on how that type
            // compares its contents.
            if (this.extMetadata == null ? that.extMetadata != null : !this.extMetadata.equals(that.extMetadata))
                return false;

            return true;
        }
        else
            return false;
    }

    /**
     * Hashes the same sixteen fields that equals compares. This keeps equal profiles on equal hash
     * codes, so a field added to one method must be added to the other.
     */
    @Override
    public int hashCode() {

        return Objects.hash(
                this.sbCode,
                this.name,
                this.lastName,
                this.about,
                this.companyId,
                this.companyName,
                this.companyVisualId,
                this.profilePicId,
                this.status,
                this.profileHash,
                this.phoneKey,
                this.lastPhoneLogin,
                this.email,
                this.userType,
                this.altKey,
                this.extMetadata);
    }

    /**
     * Builds a new profile from buffer and leaves this instance untouched.
     */
    @Override
    public UserProfile parse(DataBuffer buffer) throws Exception {
        return new UserProfile(buffer);
    }

    /**
     * Only non-null fields become entries. A profile with just name "A" set yields a one-entry map
     * {name="A"}, while writeFields would still pass all fifteen string keys to the buffer.
     */
    @Override
    public Map<String, Object> toMap() throws Exception {

        Map<String, Object> retval = new HashMap<>();

        if (this.sbCode != null) retval.put("sbcode", this.sbCode);
        if (this.name != null) retval.put("name", this.name);
        if (this.lastName != null) retval.put("last_name", this.lastName);
        if (this.about != null) retval.put("about", this.about);
        if (this.companyId != null) retval.put("company_id", this.companyId);
        if (this.companyName != null) retval.put("company_name", this.companyName);
        if (this.companyVisualId != null) retval.put("company_visual_id", this.companyVisualId);
        if (this.profilePicId != null) retval.put("profile_pic_id", this.profilePicId);
        if (this.status != null) retval.put("status", this.status);
        if (this.profileHash != null) retval.put("profile_hash", this.profileHash);
        if (this.phoneKey != null) retval.put("phone_key", this.phoneKey);
        if (this.lastPhoneLogin != null) retval.put("last_phone_login", this.lastPhoneLogin);
        if (this.email != null) retval.put("email", this.email);
        if (this.userType != null) retval.put("user_type", this.userType);
        if (this.altKey != null) retval.put("alt_key", this.altKey);
        // Put in as a map rather than as the Coordinates object, matching writeFields.
        if (this.extMetadata != null) retval.put("ext_metadata", this.extMetadata.toMap());

        return retval;
    }

    @Override
    public String serialize(DataBuffer buffer) throws Exception {
        // Writes into the caller's buffer, which keeps the fields afterwards, then returns that
        // buffer's string form.
        writeFields(buffer);
        return buffer.toString();
    }

    public String getAbout() {
        return about;
    }

    public String getAltKey() {
        return altKey;
    }

    public String getCompanyId() {
        return companyId;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getCompanyVisualId() {
        return companyVisualId;
    }

    public String getEmail() {
        return email;
    }

    /**
     * Returns the held Coordinates reference itself. Changes made through it alter this profile.
     */
    public Coordinates getExtMetadata() {
        return extMetadata;
    }

    public String getLastName() {
        return lastName;
    }


}
