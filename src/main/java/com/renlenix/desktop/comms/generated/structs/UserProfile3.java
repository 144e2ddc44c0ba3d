package com.renlenix.desktop.comms.generated.structs;

import com.renlenix.desktop.comms.base.DataBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

/**
 * A user profile held as strings plus a free-form info map. The keys ("userSBCode", "userName" and
 * so on) must stay the same in encode, toMap and both decoding constructors, or a round trip loses
 * fields.
 */
public class UserProfile3 {

	// User's SB code
	private String sbCode;
	
	// User's name
	private String name;
	
	// User's last name
	private String lastName;
	
	// User's profile picture's MD5 hash
	private String profilePicMd5;
	
	// User's about
	private String about;
	
	// User's rating
	private String rating;
	
	// User's gender
	private String gender;
	
	// User's company ID
	private String companyId;
	
	// User's passport
	private String passport;
	
	// User's company name
	private String companyName;

    // Extra info that can be passed along with this object
    private HashMap<String, Object> info = new HashMap<String, Object>();

    /**
     * Every string stays null and info stays an empty map.
     */
    public UserProfile3() {}

    // Decodes a list of UserProfile3 from the given DataBuffer.
    // If deserialize is true, the value stored in key is a serialized buffer
    // whose "array" entry holds the list. Otherwise key leads directly to the
    // list in buf4VectorAsNodes. Elements that fail to decode are skipped;
    // returns null if the list itself can't be read.
    public static ArrayList<UserProfile3> parseList(
    		DataBuffer buf4VectorAsNodes,
    		String key,
    		boolean deserialize) {
    	try {
    		ArrayList<Object> objectList;
    		if (deserialize) {
    			// The serialized string is loaded into a copy, so buf4VectorAsNodes itself gets no
    			// new source. It is copied again for each element below.
    			DataBuffer serializedList = buf4VectorAsNodes.copy();
    			serializedList.setSource(buf4VectorAsNodes.getText(key));
    			objectList = serializedList.getList("array");
    		} else
    			objectList = buf4VectorAsNodes.getList(key);
                
			// Any exception outside the per-element try, such as failing to read the list, is
			// caught below and makes the whole result null rather than a partial list.
			int size = objectList.size();
			// Sized for every entry, but the result is shorter when entries are skipped. An empty
			// input list gives an empty result, not null.
			ArrayList<UserProfile3> out = new ArrayList<UserProfile3>(size);
			
			for (int i = 0; i < size; ++i) {
				// A new copy per element keeps each entry's value apart from the previous one.
				DataBuffer elementBuffer = buf4VectorAsNodes.copy();
				elementBuffer.setValue(objectList.get(i));
				UserProfile3 element = null;
				try {
					// A failure here leaves element null, so the entry is dropped and decoding
					// goes on with the next one.
					element = new UserProfile3(elementBuffer);
				} catch (Exception buildException) {
				}
				if (element != null)
					out.add(element);
			}
			
			return out;
		}
		catch (Exception exception) {
			return null;
		}
    }

	/**
	 * Compares exactly the fields that hashCode hashes, so add a field to both or to neither. info
	 * is compared as a map, so profiles with equal strings but different extra info are not equal.
	 */
	@Override
	public boolean equals(Object eq) {
		// Equal references => equal values
		if (this == eq)
			return true;
		
		// Non-UserProfile3 classes can't be equal
		if (!(eq instanceof UserProfile3))
			return false;
		
		// Current and given are UserProfile3
		UserProfile3 other = (UserProfile3) eq;
		
		// Simple comparison
		return
			(sbCode == null ? other.sbCode == null : sbCode.equals(other.sbCode)) &&
			(name == null ? other.name == null : name.equals(other.name)) &&
			(lastName == null ? other.lastName == null : lastName.equals(other.lastName)) &&
			(profilePicMd5 == null ? other.profilePicMd5 == null : profilePicMd5.equals(other.profilePicMd5)) &&
			(about == null ? other.about == null : about.equals(other.about)) &&
			(rating == null ? other.rating == null : rating.equals(other.rating)) &&
			(gender == null ? other.gender == null : gender.equals(other.gender)) &&
			(companyId == null ? other.companyId == null : companyId.equals(other.companyId)) &&
			(passport == null ? other.passport == null : passport.equals(other.passport)) &&
			(companyName == null ? other.companyName == null : companyName.equals(other.companyName)) &&
			(info == null ? other.info == null : info.equals(other.info));
	}
	
	// Writes the fields of this object into the given buffer and
	// returns the buffer's string form.
	public String encode(DataBuffer buffer) throws Exception {			

		// Set the user SBCode in the node
		buffer.putString("userSBCode", sbCode);
		
		// Set the user name in the node
		buffer.putString("userName", name);
		
		// Set the user last name in the node
		buffer.putString("userLastName", lastName);

		// Set the user profile pic's md5 hash in the node
		buffer.putString("userProfilePicMD5", profilePicMd5);

		// Set about the user in the node
		buffer.putString("userAbout", about);

		// Set rating of the user in the node
		buffer.putString("userRating", rating);

		// Set gender of the user in the node
		buffer.putString("userGender", gender);

		// Set company ID of the user in the node
		buffer.putString("userCompanyId", companyId);

		// Set passport of the user in the node
		buffer.putString("userPassport", passport);

		// Set company name of the user in the node
		buffer.putString("userCompanyName", companyName);

        // Set extra info
        buffer.putMap("userInfo", info);
		
		// Keys already in the buffer are not removed first, so the returned string holds them too.
		return buffer.toString();
	}

	@Override
	public String toString() {
		// Null fields print as "null", and the text ends with a newline.
		String out = "";
		out += "UserSBCode : " + sbCode;
		out += ", UserName : " + name;
		out += ", UserLastName : " + lastName;
		out += ", UserProfilePicMD5 : " + profilePicMd5;
		out += ", UserAbout : " + about;
		out += ", UserRating : " + rating;
		out += ", UserGender : " + gender;
		out += ", UserCompanyId : " + companyId;
		out += ", UserPassport : " + passport;
		out += ", UserCompanyName : " + companyName;
		out += ", userInfo : " + info;
		out += "\n";
		return out;
	}

	// Returns the non-null struct attributes and their values as a map.
	public HashMap<String, Object> toMap() throws Exception {
		HashMap<String, Object> map = new HashMap<String, Object>();
		if(sbCode !=null)
			map.put("userSBCode", sbCode);
		if(name !=null)
			map.put("userName", name);
		if(lastName !=null)
			map.put("userLastName", lastName);
		if(profilePicMd5 !=null)
			map.put("userProfilePicMD5", profilePicMd5);
		if(about !=null)
			map.put("userAbout", about);
		if(rating !=null)
			map.put("userRating", rating);
		if(gender !=null)
			map.put("userGender", gender);
		if(companyId !=null)
			map.put("userCompanyId", companyId);
		if(passport !=null)
			map.put("userPassport", passport);
		if(companyName !=null)
			map.put("userCompanyName", companyName);
		// The info map itself is put, not a copy, so changes made through the returned map reach
		// this object. An empty info map is still included.
		if(info !=null)
			map.put("userInfo", info);
		return map;
	}

	// Decode one UserProfile3 from the given buffer.
	public UserProfile3(DataBuffer buffer) throws Exception {

		// Decode the user SBCode
        sbCode = buffer.getStringOrDefault("userSBCode", null);
		
		// Decode user name
        name = buffer.getStringOrDefault("userName", null);
		
		// Decode user last name
        lastName = buffer.getStringOrDefault("userLastName", null);
		
		// Decode user profile pic MD5 hash string
        profilePicMd5 = buffer.getStringOrDefault("userProfilePicMD5", null);
		
		// Decode user about
        about = buffer.getStringOrDefault("userAbout", null);
		
		// Decode user rating string
        rating = buffer.getStringOrDefault("userRating", null);
		
		// Decode user gender string
        gender = buffer.getStringOrDefault("userGender", null);
		
		// Decode user company id string
        companyId = buffer.getStringOrDefault("userCompanyId", null);
		
		// Decode user passport
        passport = buffer.getStringOrDefault("userPassport", null);
		
		// Decode user company name
        companyName = buffer.getStringOrDefault("userCompanyName", null);

        // Decode extra info, if present
        try {
			// If reading "userInfo" fails, or yields something that is not a HashMap, the
			// exception is swallowed and info keeps its initial empty map. The cast checks only
			// the map class, not its key and value types.
			info = (HashMap<String, Object>) buffer.getMap("userInfo");
        } catch (Exception exception) {
        }
	}

	// Decode one UserProfile3 from the value stored in key in the given
    // buf4ThisAsNode. If deserialize is true, the value stored in key
    // is a serialized buffer.
	public UserProfile3(DataBuffer buf4ThisAsNode, String key, boolean deserialize) throws Exception {
		// The value under key is decoded from a copy, so buf4ThisAsNode keeps its own value. With
		// deserialize the value is read as a string and parsed as a serialized buffer. Otherwise
		// the raw value is used as it is.
		DataBuffer buffer = buf4ThisAsNode.copy();
        if (deserialize)
        	buffer.setSource(buf4ThisAsNode.getText(key));
        else
        	buffer.setValue(buf4ThisAsNode.getRaw(key));
                
    	// Decode the user SBCode
        sbCode = buffer.getStringOrDefault("userSBCode", null);
		
		// Decode user name
        name = buffer.getStringOrDefault("userName", null);
		
		// Decode user last name
        lastName = buffer.getStringOrDefault("userLastName", null);
		
		// Decode user profile pic MD5 hash string
        profilePicMd5 = buffer.getStringOrDefault("userProfilePicMD5", null);
		
		// Decode user about
        about = buffer.getStringOrDefault("userAbout", null);
		
		// Decode user rating string
        rating = buffer.getStringOrDefault("userRating", null);
		
		// Decode user gender string
        gender = buffer.getStringOrDefault("userGender", null);
		
		// Decode user company id string
        companyId = buffer.getStringOrDefault("userCompanyId", null);
		
		// Decode user passport
        passport = buffer.getStringOrDefault("userPassport", null);
		
		// Decode user company name
        companyName = buffer.getStringOrDefault("userCompanyName", null);

        // Decode extra info, if present
        try {
			// The same fallback applies here: a failed read keeps the empty info map.
			info = (HashMap<String, Object>) buffer.getMap("userInfo");
        } catch (Exception exception) {
        }
	}

	/**
	 * info is not set here and stays an empty map.
	 */
	public UserProfile3(
			String userSBCode,
			String userName,
			String userLastName,
			String userProfilePicMD5,
			String userAbout,
			String userRating,
			String userGender,
			String userCompanyId,
			String userPassport,
			String userCompanyName) {
		sbCode = userSBCode;
		name = userName;
		lastName = userLastName;
		profilePicMd5 = userProfilePicMD5;
		about = userAbout;
		rating = userRating;
		gender = userGender;
		companyId = userCompanyId;
		passport = userPassport;
		companyName = userCompanyName;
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

	public String getGender() {
		return gender;
	}

	/**
	 * Returns the live map, so changing it changes equals and hashCode.
	 */
	public HashMap<String, Object> getInfo() {
		return info;
	}

	public String getLastName() {
		return lastName;
	}

	public String getName() {
		return name;
	}

	public String getPassport() {
		return passport;
	}

	/**
	 * Covers the same fields as equals. Changing any field after the object is placed in a
	 * hash-based collection can make it unfindable there.
	 */
	@Override
	public int hashCode() {
		return Objects.hash(
				sbCode,
				name,
				lastName, 
				profilePicMd5,
				about,
				rating,
				gender,
				companyId,
				passport,
				companyName,
				info);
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

	public void setAbout(String arg) {
		about = arg;
	}

	public void setCompanyId(String arg) {
		companyId = arg;
	}

	public void setCompanyName(String arg) {
		companyName = arg;
	}

	public void setGender(String arg) {
		gender = arg;
	}

	public void setLastName(String arg) {
		lastName = arg;
	}

	public void setName(String arg) {
		name = arg;
	}

	public void setPassport(String arg) {
		passport = arg;
	}

	public void setProfilePicMd5(String arg) {
		profilePicMd5 = arg;
	}

	public void setRating(String arg) {
		rating = arg;
	}

	public void setSbCode(String arg) {
		sbCode = arg;
	}
}
