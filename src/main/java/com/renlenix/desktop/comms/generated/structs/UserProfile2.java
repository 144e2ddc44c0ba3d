/*
 * Holds a user profile made of string fields, two string lists and a free-form userInfo map, and
 * converts it between a DataBuffer and plain Java values under fixed wire keys such as userSBCode
 * and userEmail. The two reading constructors fill every field through the buffer's
 * default-returning getters. parseList builds one profile per list element through the
 * one-argument constructor and drops elements that fail. toMap and serialize write the fields back
 * out under the same keys, and equals, hashCode and toString work over a shared set of eighteen
 * fields.
 */
package com.renlenix.desktop.comms.generated.structs;

import com.renlenix.desktop.comms.base.DataBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

public class UserProfile2 {
    private String sbCode;
    private String profilePicMd5;
    private String name;
    private String lastName;
    private String gender;
    private String about;
    private String dateOfBirth;
    private String ownPhoneKey;
    private String email;
    private String emailMd5;
    /**
     * Read with getStringList under relationshipMask, singular, and written back under that same
     * key by toMap and serialize.
     */
    private ArrayList<String> relationshipMasks;
    private String rating;
    /**
     * Like relationshipMasks, this list is put into toMap's result even when null.
     */
    private ArrayList<String> tags;
    private String companyId;
    private String passport;
    private String companyName;
    private String phoneKey;
    /**
     * contactFlag and statusText have no setter and are not constructor parameters, so only the
     * DataBuffer constructors fill them.
     */
    private String contactFlag;
    private String statusText;
    /**
     * Filled by the DataBuffer constructors or by setCompanyVisualId; the long constructor leaves
     * it null.
     */
    private String companyVisualId;
    /**
     * Starts as an empty map and has no setter, so it changes only when a DataBuffer constructor
     * reads userInfo successfully.
     */
    private HashMap<String,Object> userInfo = new HashMap<> ();

    public UserProfile2 () {}

    /**
     * Reads from the buffer's current value; string entries the buffer does not supply fall back
     * to null.
     */
    public UserProfile2 (DataBuffer dataBuffer) throws Exception {
        // Wire keys differ from field names: userDOB fills dateOfBirth and userProfilePicMD5 fills
        // profilePicMd5. Any key changed here must also change in the other constructor, toMap and
        // serialize.
        this.sbCode = dataBuffer.getStringOrDefault ("userSBCode", null);
        this.profilePicMd5 = dataBuffer.getStringOrDefault ("userProfilePicMD5", null);
        this.name = dataBuffer.getStringOrDefault ("userName", null);
        this.lastName = dataBuffer.getStringOrDefault ("userLastName", null);
        this.gender = dataBuffer.getStringOrDefault ("userGender", null);
        this.about = dataBuffer.getStringOrDefault ("userAbout", null);
        this.dateOfBirth = dataBuffer.getStringOrDefault ("userDOB", null);
        this.ownPhoneKey = dataBuffer.getStringOrDefault ("userOwnPhoneKey", null);
        this.email = dataBuffer.getStringOrDefault ("userEmail", null);
        this.emailMd5 = dataBuffer.getStringOrDefault ("userEmailMd5", null);
        this.relationshipMasks = dataBuffer.getStringList ("relationshipMask", false);
        this.rating = dataBuffer.getStringOrDefault ("userRating", null);
        this.tags = dataBuffer.getStringList ("tags", false);
        this.companyId = dataBuffer.getStringOrDefault ("userCompanyId", null);
        this.passport = dataBuffer.getStringOrDefault ("userPassport", null);
        this.companyName = dataBuffer.getStringOrDefault ("userCompanyName", null);
        this.phoneKey = dataBuffer.getStringOrDefault ("phoneKey", null);
        this.contactFlag = dataBuffer.getStringOrDefault ("userContactFlag", null);
        this.statusText = dataBuffer.getStringOrDefault ("userStatusText", null);
        this.companyVisualId = dataBuffer.getStringOrDefault ("userCompanyVisualId", null);
        try {
            // A failed read, or a map that is not a HashMap and so makes the raw cast throw,
            // leaves the initial empty map in place.
            this.userInfo = (HashMap) dataBuffer.getMap("userInfo");
        } catch (Exception ex) {}
    }

    /**
     * Reads a profile nested under stringKey of dataBufferT. With sub true, the entry is fetched
     * as text and made the source of a copy; otherwise its raw value becomes the copy's value. All
     * reads then go through the copy and match the one-argument constructor key for key.
     */
    public UserProfile2 (DataBuffer dataBufferT,
                           String stringKey,
                           boolean sub) throws Exception {
        DataBuffer dataBuffer = dataBufferT.copy ();
        if (sub) {
            dataBuffer.setSource (dataBufferT.getText (stringKey));
        }
        else {
            dataBuffer.setValue (dataBufferT.getRaw (stringKey));
        }
        this.sbCode = dataBuffer.getStringOrDefault ("userSBCode", null);
        this.profilePicMd5 = dataBuffer.getStringOrDefault ("userProfilePicMD5", null);
        this.name = dataBuffer.getStringOrDefault ("userName", null);
        this.lastName = dataBuffer.getStringOrDefault ("userLastName", null);
        this.gender = dataBuffer.getStringOrDefault ("userGender", null);
        this.about = dataBuffer.getStringOrDefault ("userAbout", null);
        this.dateOfBirth = dataBuffer.getStringOrDefault ("userDOB", null);
        this.ownPhoneKey = dataBuffer.getStringOrDefault ("userOwnPhoneKey", null);
        this.email = dataBuffer.getStringOrDefault ("userEmail", null);
        this.emailMd5 = dataBuffer.getStringOrDefault ("userEmailMd5", null);
        this.relationshipMasks = dataBuffer.getStringList ("relationshipMask", false);
        this.rating = dataBuffer.getStringOrDefault ("userRating", null);
        this.tags = dataBuffer.getStringList ("tags", false);
        this.companyId = dataBuffer.getStringOrDefault ("userCompanyId", null);
        this.passport = dataBuffer.getStringOrDefault ("userPassport", null);
        this.companyName = dataBuffer.getStringOrDefault ("userCompanyName", null);
        this.phoneKey = dataBuffer.getStringOrDefault ("phoneKey", null);
        this.contactFlag = dataBuffer.getStringOrDefault ("userContactFlag", null);
        this.statusText = dataBuffer.getStringOrDefault ("userStatusText", null);
        this.companyVisualId = dataBuffer.getStringOrDefault ("userCompanyVisualId", null);
        try {
            // As above, any failure here is swallowed and userInfo keeps its empty map.
            this.userInfo = (HashMap) dataBuffer.getMap("userInfo");
        } catch (Exception ex) {}
    }

    /**
     * Takes seventeen values in the order toMap writes them. contactFlag, statusText and
     * companyVisualId stay null, and userInfo stays an empty map.
     */
    public UserProfile2 (String userSBCode, String userProfilePicMD5, String userName, String userLastName, String userGender, String userAbout, String userDOB, String userOwnPhoneKey, String userEmail, String userEmailMd5, ArrayList<String> relationshipMaskArray, String userRating, ArrayList<String> tags, String userCompanyId, String userPassport, String userCompanyName, String phoneKey) {
        this.sbCode = userSBCode;
        this.profilePicMd5 = userProfilePicMD5;
        this.name = userName;
        this.lastName = userLastName;
        this.gender = userGender;
        this.about = userAbout;
        this.dateOfBirth = userDOB;
        this.ownPhoneKey = userOwnPhoneKey;
        this.email = userEmail;
        this.emailMd5 = userEmailMd5;
        // Both lists are stored by reference, so later changes by the caller show in this profile
        // and in its hash code.
        this.relationshipMasks = relationshipMaskArray;
        this.rating = userRating;
        this.tags = tags;
        this.companyId = userCompanyId;
        this.passport = userPassport;
        this.companyName = userCompanyName;
        this.phoneKey = phoneKey;
    }

    /**
     * With sub true, the entry under stringKey is text whose array key holds the list; otherwise
     * the list is read directly under stringKey.
     */
    public static ArrayList<UserProfile2> parseList (DataBuffer dataBuffer,
                                                    String stringKey,
                                                    boolean sub) {
        try
        {
            ArrayList<Object> list;
            if (sub) {
                DataBuffer dataBufferTemp = dataBuffer.copy ();
                dataBufferTemp.setSource (dataBuffer.getText (stringKey));
                list = dataBufferTemp.getList ("array");
            }
            else {
                list = dataBuffer.getList (stringKey);
            }
            // An exception here, such as from a null list, is caught below and gives null.
            int size = list.size ();
            ArrayList<UserProfile2> messages = new ArrayList<> (size);
            for (int i = 0; i < size; ++i) {
                DataBuffer dataBufferTemp = dataBuffer.copy ();
                dataBufferTemp.setValue (list.get (i));
                UserProfile2 message = null;
                try {
                    message = new UserProfile2 (dataBufferTemp);
                } catch (Exception ex) {}

                // Elements whose constructor throws are dropped, so five entries with two bad ones
                // give a list of three.
                if (message != null) {
                    messages.add (message);
                }
            }
            return messages;
        } catch (Exception ex) {
            return null;
        }
    }

    /**
     * Null strings are left out, but the two lists are put even when null because HashMap accepts
     * null values. A profile from the no-argument constructor therefore maps to exactly three
     * keys: relationshipMask and tags with null, and userInfo with an empty map.
     */
    public HashMap<String, Object> toMap () throws Exception {
        HashMap<String,Object> map = new HashMap<> ();

        if (sbCode != null) map.put ("userSBCode",  sbCode);
        if (profilePicMd5 != null) map.put ("userProfilePicMD5",  profilePicMd5);
        if (name != null) map.put ("userName",  name);
        if (lastName != null) map.put ("userLastName",  lastName);
        if (gender != null) map.put ("userGender",  gender);
        if (about != null) map.put ("userAbout",  about);
        if (dateOfBirth != null) map.put ("userDOB",  dateOfBirth);
        if (ownPhoneKey != null) map.put ("userOwnPhoneKey",  ownPhoneKey);
        if (email != null) map.put ("userEmail",  email);
        if (emailMd5 != null) map.put ("userEmailMd5",  emailMd5);
        map.put ("relationshipMask", relationshipMasks);
        if (rating != null) map.put ("userRating",  rating);
        map.put ("tags", tags);
        if (companyId != null) map.put ("userCompanyId",  companyId);
        if (passport != null) map.put ("userPassport",  passport);
        if (companyName != null) map.put ("userCompanyName",  companyName);
        if (phoneKey != null) map.put ("phoneKey",  phoneKey);
        if (contactFlag != null) map.put ("userContactFlag",  contactFlag);
        if (statusText != null) map.put ("userStatusText",  statusText);
        if (companyVisualId != null) map.put ("userCompanyVisualId",  companyVisualId);
        if (userInfo != null) map.put ("userInfo",  userInfo);

        return map;
    }

    /**
     * Writes all twenty-one fields into the caller's buffer, the lists through putCollection and
     * userInfo through putMap, and returns the buffer's text form. Nulls are passed through
     * without the checks toMap makes.
     */
    public String serialize (DataBuffer dataBuffer) throws Exception {
        dataBuffer.putString ("userSBCode", sbCode);
        dataBuffer.putString ("userProfilePicMD5", profilePicMd5);
        dataBuffer.putString ("userName", name);
        dataBuffer.putString ("userLastName", lastName);
        dataBuffer.putString ("userGender", gender);
        dataBuffer.putString ("userAbout", about);
        dataBuffer.putString ("userDOB", dateOfBirth);
        dataBuffer.putString ("userOwnPhoneKey", ownPhoneKey);
        dataBuffer.putString ("userEmail", email);
        dataBuffer.putString ("userEmailMd5", emailMd5);
        // putCollection receives the list as stored, null included.
        dataBuffer.putCollection ("relationshipMask", relationshipMasks);
        dataBuffer.putString ("userRating", rating);
        dataBuffer.putCollection ("tags", tags);
        dataBuffer.putString ("userCompanyId", companyId);
        dataBuffer.putString ("userPassport", passport);
        dataBuffer.putString ("userCompanyName", companyName);
        dataBuffer.putString ("phoneKey", phoneKey);
        dataBuffer.putString ("userContactFlag", contactFlag);
        dataBuffer.putString ("userStatusText", statusText);
        dataBuffer.putString ("userCompanyVisualId", companyVisualId);
        dataBuffer.putMap ("userInfo", userInfo);

        return dataBuffer.toString ();
    }

    public String getPhoneKey() {
        return phoneKey;
    }

    /**
     * Returns the stored list itself; changing it changes this profile's equality and hash code.
     */
    public ArrayList<String> getRelationshipMasks() {
        return relationshipMasks;
    }

    public ArrayList<String> getTags() {
        return tags;
    }

    public String getAbout() {
        return about;
    }

    public String getCompanyId() {
        return companyId;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getDateOfBirth() {
        return dateOfBirth;
    }

    public String getEmail() {
        return email;
    }

    public String getEmailMd5() {
        return emailMd5;
    }

    public String getGender() {
        return gender;
    }

    /**
     * Returns the live map, the only way to alter userInfo after construction.
     */
    public HashMap<String, Object> getUserInfo() {
        return userInfo;
    }

    public String getLastName() {
        return lastName;
    }

    public String getName() {
        return name;
    }

    public String getOwnPhoneKey() {
        return ownPhoneKey;
    }

    public String getPassport() {
        return passport;
    }

    public String getProfilePicMd5() {
        return profilePicMd5;
    }

    public String getRating() {
        return rating;
    }

    public String getSbCode() {
        return sbCode;
    }

    /**
     * Setters store values without checks. A null here drops the key from toMap but still reaches
     * putString in serialize.
     */
    public void setDateOfBirth(String userDOB) {
        this.dateOfBirth = userDOB;
    }

    public void setEmail(String userEmail) {
        this.email = userEmail;
    }

    public void setEmailMd5(String userEmailMd5) {
        this.emailMd5 = userEmailMd5;
    }

    public void setGender(String userGender) {
        this.gender = userGender;
    }

    public void setLastName(String userLastName) {
        this.lastName = userLastName;
    }

    public void setName(String userName) {
        this.name = userName;
    }

    public void setOwnPhoneKey(String userOwnPhoneKey) {
        this.ownPhoneKey = userOwnPhoneKey;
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

    @Override
    public String toString () {
        // Prints eighteen labeled values, with nulls as the text null, ending in a newline.
        String reply = "";
        reply += "UserSBCode : " + sbCode;
        reply += ", UserProfilePicMD5 : " + profilePicMd5;
        reply += ", UserName : " + name;
        reply += ", UserLastName : " + lastName;
        reply += ", UserGender : " + gender;
        reply += ", UserAbout : " + about;
        reply += ", UserDOB : " + dateOfBirth;
        reply += ", UserOwnPhoneKey : " + ownPhoneKey;
        reply += ", UserEmail : " + email;
        reply += ", UserEmailMd5 : " + emailMd5;
        reply += ", RelationshipMaskArray : " + relationshipMasks;
        reply += ", UserRating : " + rating;
        reply += ", Tags : " + tags;
        reply += ", UserCompanyId : " + companyId;
        reply += ", UserPassport : " + passport;
        reply += ", UserCompanyName : " + companyName;
        reply += ", PhoneKey : " + phoneKey;
        reply += ", userInfo : " + userInfo;
        reply += "\n";

        return reply;
    }

    @Override
    public int hashCode () {
        // Hashes the same eighteen fields that equals compares, so equal profiles get equal hash
        // codes.
        return Objects.hash (sbCode, profilePicMd5, name, lastName, gender, about, dateOfBirth, ownPhoneKey, email, emailMd5, relationshipMasks, rating, tags, companyId, passport, companyName, phoneKey, userInfo);
    }

    @Override
    public boolean equals (Object obj) {
        if (this == obj) return true;
        // instanceof lets a subclass instance compare equal; the checks below compare each field
        // null-safely and stop at the first difference.
        if (!(obj instanceof UserProfile2)) return false;
        final UserProfile2 other = (UserProfile2)obj;
if ( sbCode == null ? other.sbCode != null : !sbCode.equals (other.sbCode)) return false;
if ( profilePicMd5 == null ? other.profilePicMd5 != null : !profilePicMd5.equals (other.profilePicMd5)) return false;
if ( name == null ? other.name != null : !name.equals (other.name)) return false;
if ( lastName == null ? other.lastName != null : !lastName.equals (other.lastName)) return false;
if ( gender == null ? other.gender != null : !gender.equals (other.gender)) return false;
if ( about == null ? other.about != null : !about.equals (other.about)) return false;
if ( dateOfBirth == null ? other.dateOfBirth != null : !dateOfBirth.equals (other.dateOfBirth)) return false;
if ( ownPhoneKey == null ? other.ownPhoneKey != null : !ownPhoneKey.equals (other.ownPhoneKey)) return false;
if ( email == null ? other.email != null : !email.equals (other.email)) return false;
if ( emailMd5 == null ? other.emailMd5 != null : !emailMd5.equals (other.emailMd5)) return false;
if ( relationshipMasks == null ? other.relationshipMasks != null : !relationshipMasks.equals (other.relationshipMasks)) return false;
if ( rating == null ? other.rating != null : !rating.equals (other.rating)) return false;
if ( tags == null ? other.tags != null : !tags.equals (other.tags)) return false;
if ( companyId == null ? other.companyId != null : !companyId.equals (other.companyId)) return false;
if ( passport == null ? other.passport != null : !passport.equals (other.passport)) return false;
if ( companyName == null ? other.companyName != null : !companyName.equals (other.companyName)) return false;
if ( phoneKey == null ? other.phoneKey != null : !phoneKey.equals (other.phoneKey)) return false;
if ( userInfo == null ? other.userInfo != null : !userInfo.equals (other.userInfo)) return false;

        return true;
    }

	public void setPhoneKey(String phoneKey) {
		this.phoneKey = phoneKey;
	}

	/**
	 * The list is stored by reference, not copied.
	 */
	public void setRelationshipMasks (ArrayList<String> relationshipMaskArray) {
		this.relationshipMasks = relationshipMaskArray;
	}

	public void setTags(ArrayList<String> tags) {
		this.tags = tags;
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

	/**
	 * Returns whatever the DataBuffer constructors read from userContactFlag, or null for profiles
	 * built any other way.
	 */
	public String getContactFlag() {
		return contactFlag;
	}

	/**
	 * Read from userStatusText; like contactFlag, it has no setter.
	 */
	public String getStatusText() {
		return statusText;
	}

	public String getCompanyVisualId() {
		return companyVisualId;
	}

	/**
	 * Stores the value that toMap and serialize write under userCompanyVisualId.
	 */
	public void setCompanyVisualId(String userCompanyVisualId) {
		this.companyVisualId = userCompanyVisualId;
	}
}
