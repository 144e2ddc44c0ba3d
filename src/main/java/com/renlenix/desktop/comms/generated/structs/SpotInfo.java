/*
 * Carries the descriptive fields of a spot (names, creator details, coordinates, codes, rating,
 * picture hashes, language, category, tags, mode and scope), mostly as strings, plus one boolean,
 * a string list and a userInfo map. The constructors and parseList fill it from a DataBuffer
 * through wire keys that mostly start with GS. toMap turns it into a map that leaves out null
 * strings, and encode writes every key into a buffer and returns that buffer's text. equals and
 * hashCode cover all twenty-two fields, userInfo included, so two spots that agree on every wire
 * field still differ if their userInfo maps differ.
 */
package com.renlenix.desktop.comms.generated.structs;

import com.renlenix.desktop.comms.base.DataBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

public class SpotInfo {
				
	private String bsl;
		
	private String creatorSbCode;
		
	private String description;
		
	private String name;
		
	/**
	 * Latitude and longitude are kept as the strings read from GSLatitude and GSLongitude. Nothing
	 * here parses them or checks their range.
	 */
	private String latitude;
		
	private String longitude;
		
	private String sbCode;
		
	private String type;
		
	/**
	 * Stored under SBCodeBanList, one of the keys without the GS prefix. It is held as a single
	 * string, not as a list.
	 */
	private String banList;
		
	/**
	 * Read from the unprefixed key creationDate, while toString labels it CreationDate.
	 */
	private String creationDate;
		
	private String creatorName;
		
	private String creatorLastName;
		
	/**
	 * Defaults to false when the key alreadyFollowing is absent, and toMap and encode always emit
	 * it.
	 */
	private boolean alreadyFollowing;
		
	private String rating;
		
	private String profilePicMd5;
		
	private String profilePicMd5Xl;
		
	private String language;
		
	private String category;
		
	/**
	 * Stays null unless a constructor or setTags sets it, since unlike userInfo it has no
	 * initializer.
	 */
	private ArrayList<String> tags;
		
	private String mode;
		
	private String scope;
		
	/**
	 * Starts empty. The DataBuffer constructors replace it with what getMap returns for userInfo,
	 * and keep the empty map only if that call throws.
	 */
	private HashMap<String, Object> userInfo = new HashMap<>();
		
	/**
	 * Sets every field except userInfo, which keeps its empty initial map. The tags list is stored
	 * by reference, so later changes the caller makes to that list show up here.
	 */
	public SpotInfo(String bsl, String creatorSbCode, String description, String name, String latitude, String longitude, String sbCode, String type, String banList, String creationDate, String creatorName, String creatorLastName, boolean alreadyFollowing, String rating, String profilePicMd5, String profilePicMd5Xl, String language, String category, ArrayList<String> tags, String mode, String scope) {
		this.bsl = bsl;
		this.creatorSbCode = creatorSbCode;
		this.description = description;
		this.name = name;
		this.latitude = latitude;
		this.longitude = longitude;
		this.sbCode = sbCode;
		this.type = type;
		this.banList = banList;
		this.creationDate = creationDate;
		this.creatorName = creatorName;
		this.creatorLastName = creatorLastName;
		this.alreadyFollowing = alreadyFollowing;
		this.rating = rating;
		this.profilePicMd5 = profilePicMd5;
		this.profilePicMd5Xl = profilePicMd5Xl;
		this.language = language;
		this.category = category;
		this.tags = tags;
		this.mode = mode;
		this.scope = scope;
	}
	
	public SpotInfo() {}
	/**
	 * Reads a list under collectionName, either directly or, when isSerialized, by parsing the
	 * text at that key and taking its array entry. Each element is parsed through its own buffer
	 * copy, and an element whose constructor throws is skipped, so an array of three with one bad
	 * entry returns two spots. If reading the list throws or gives null, the whole call returns
	 * null, not an empty list.
	 */
	public static ArrayList<SpotInfo> parseList(DataBuffer buffer, String collectionName, boolean isSerialized) {
		
		try {
			ArrayList<Object> userInfoList;
			if(isSerialized) {
				DataBuffer temp = buffer.copy();
				temp.setSource(buffer.getText(collectionName));
				userInfoList = temp.getList("array");
			}else {
				userInfoList = buffer.getList(collectionName);
			}
			int size = userInfoList.size();
			ArrayList<SpotInfo> returnList = new ArrayList<>(size);
			for(int i = 0 ; i < size ; i++) {
				DataBuffer temp = buffer.copy();
				temp.setValue(userInfoList.get(i));
				// This local holds a parsed SpotInfo, not a userInfo map, despite its name.
				SpotInfo userInfo = null;
				try {
					userInfo = new SpotInfo(temp);
				}catch(Exception e) {
					userInfo = null;
				}
				if(userInfo != null)
					returnList.add(userInfo);
			}
			return returnList;
		}catch(Exception e){
			return null;
		}
	}

	/**
	 * Each missing string key leaves its field null, by the null default passed to
	 * getStringOrDefault. The mapping to keys is not uniform: bsl comes from GSBSL, banList from
	 * SBCodeBanList, and creationDate, alreadyFollowing and tags come from unprefixed keys.
	 */
	public SpotInfo(DataBuffer source) throws Exception {
		bsl = source.getStringOrDefault("GSBSL", null);
		
		creatorSbCode = source.getStringOrDefault("GSCreatorSBCode", null);
		
		description = source.getStringOrDefault("GSDesc", null);
		
		name = source.getStringOrDefault("GSName", null);
		
		latitude = source.getStringOrDefault("GSLatitude", null);
		
		longitude = source.getStringOrDefault("GSLongitude", null);
		
		sbCode = source.getStringOrDefault("GSSBCode", null);
		
		type = source.getStringOrDefault("GSType", null);
		
		banList = source.getStringOrDefault("SBCodeBanList", null);
		
		creationDate = source.getStringOrDefault("creationDate", null);
		
		creatorName = source.getStringOrDefault("GSCreatorName", null);
		
		creatorLastName = source.getStringOrDefault("GSCreatorLastName", null);
		
		// Absent or unreadable as a boolean by getBooleanOrDefault, this falls back to false.
		alreadyFollowing = source.getBooleanOrDefault("alreadyFollowing", false);
		
		rating = source.getStringOrDefault("GSRating", null);
		
		profilePicMd5 = source.getStringOrDefault("GSProfilePicMD5", null);
		
		profilePicMd5Xl = source.getStringOrDefault("GSProfilePicMD5_XL", null);
		
		language = source.getStringOrDefault("GSLanguage", null);
		
		category = source.getStringOrDefault("GSCategory", null);
		
		// No default is passed here, so whether tags ends up null or empty for a missing key
		// depends on getStringList.
		tags = source.getStringList("tags", false);
		
		mode = source.getStringOrDefault("GSMode", null);
		
		scope = source.getStringOrDefault("GSScope", null);
		
		try {
			userInfo = (HashMap<String, Object>) source.getMap("userInfo");
		}catch(Exception e) {}
	}
	
	/**
	 * Repoints a copy of source at the entry under key, as parsed text when isSerialized and as
	 * the raw value otherwise, then reads exactly the keys the one-argument constructor reads. Any
	 * exception except one from getMap propagates to the caller.
	 */
	public  SpotInfo(DataBuffer source, String key, boolean isSerialized) throws Exception {
		DataBuffer temp = source.copy(); 
		if(isSerialized)
			temp.setSource(source.getText(key));
		else
			temp.setValue(source.getRaw(key));
		bsl = temp.getStringOrDefault("GSBSL", null);
		
		creatorSbCode = temp.getStringOrDefault("GSCreatorSBCode", null);
		
		description = temp.getStringOrDefault("GSDesc", null);
		
		name = temp.getStringOrDefault("GSName", null);
		
		latitude = temp.getStringOrDefault("GSLatitude", null);
		
		longitude = temp.getStringOrDefault("GSLongitude", null);
		
		sbCode = temp.getStringOrDefault("GSSBCode", null);
		
		type = temp.getStringOrDefault("GSType", null);
		
		banList = temp.getStringOrDefault("SBCodeBanList", null);
		
		creationDate = temp.getStringOrDefault("creationDate", null);
		
		creatorName = temp.getStringOrDefault("GSCreatorName", null);
		
		creatorLastName = temp.getStringOrDefault("GSCreatorLastName", null);
		
		alreadyFollowing = temp.getBooleanOrDefault("alreadyFollowing", false);
		
		rating = temp.getStringOrDefault("GSRating", null);
		
		profilePicMd5 = temp.getStringOrDefault("GSProfilePicMD5", null);
		
		profilePicMd5Xl = temp.getStringOrDefault("GSProfilePicMD5_XL", null);
		
		language = temp.getStringOrDefault("GSLanguage", null);
		
		category = temp.getStringOrDefault("GSCategory", null);
		
		tags = temp.getStringList("tags", false);
		
		mode = temp.getStringOrDefault("GSMode", null);
		
		scope = temp.getStringOrDefault("GSScope", null);
		
		try {
			userInfo = (HashMap<String, Object>) temp.getMap("userInfo");
		}catch(Exception e) {
		}
	}
	
	/**
	 * Null strings are skipped, but alreadyFollowing, tags and a non-null userInfo are always put.
	 * A spot from the no-argument constructor therefore maps to exactly three keys:
	 * alreadyFollowing=false, tags=null and userInfo={}.
	 */
	public HashMap<String, Object> toMap() throws Exception {
		HashMap<String, Object> returnObj = new HashMap<String, Object>();
		
		if(bsl != null)
			returnObj.put("GSBSL", bsl);
		
		if(creatorSbCode != null)
			returnObj.put("GSCreatorSBCode", creatorSbCode);
		
		if(description != null)
			returnObj.put("GSDesc", description);
		
		if(name != null)
			returnObj.put("GSName", name);
		
		if(latitude != null)
			returnObj.put("GSLatitude", latitude);
		
		if(longitude != null)
			returnObj.put("GSLongitude", longitude);
		
		if(sbCode != null)
			returnObj.put("GSSBCode", sbCode);
		
		if(type != null)
			returnObj.put("GSType", type);
		
		if(banList != null)
			returnObj.put("SBCodeBanList", banList);
		
		if(creationDate != null)
			returnObj.put("creationDate", creationDate);
		
		if(creatorName != null)
			returnObj.put("GSCreatorName", creatorName);
		
		if(creatorLastName != null)
			returnObj.put("GSCreatorLastName", creatorLastName);
		
			// This line is not under the preceding if despite its indentation. A primitive boolean
			// cannot be null, so the key is present even when it is false.
			returnObj.put("alreadyFollowing", alreadyFollowing);
		if(rating != null)
			returnObj.put("GSRating", rating);
		
		if(profilePicMd5 != null)
			returnObj.put("GSProfilePicMD5", profilePicMd5);
		
		if(profilePicMd5Xl != null)
			returnObj.put("GSProfilePicMD5_XL", profilePicMd5Xl);
		
		if(language != null)
			returnObj.put("GSLanguage", language);
		
		if(category != null)
			returnObj.put("GSCategory", category);
		
			// This also runs unconditionally, so tags is put even when it is null, unlike the
			// guarded string fields.
			returnObj.put("tags",  tags);
		if(mode != null)
			returnObj.put("GSMode", mode);
		
		if(scope != null)
			returnObj.put("GSScope", scope);
		
		if(userInfo != null)
			returnObj.put("userInfo",  userInfo);
		return returnObj;
	}
	
	/**
	 * Unlike toMap, this writes every key whatever its value, in the same order as the
	 * constructors read them. It then returns the buffer's text, which leaves the buffer passed in
	 * holding these fields.
	 */
	public String encode(DataBuffer buffer) throws Exception {

		buffer.putString("GSBSL", bsl);
		buffer.putString("GSCreatorSBCode", creatorSbCode);
		buffer.putString("GSDesc", description);
		buffer.putString("GSName", name);
		buffer.putString("GSLatitude", latitude);
		buffer.putString("GSLongitude", longitude);
		buffer.putString("GSSBCode", sbCode);
		buffer.putString("GSType", type);
		buffer.putString("SBCodeBanList", banList);
		buffer.putString("creationDate", creationDate);
		buffer.putString("GSCreatorName", creatorName);
		buffer.putString("GSCreatorLastName", creatorLastName);
		// This goes through putBoolean and tags goes through putCollection, while every other
		// field uses putString.
		buffer.putBoolean("alreadyFollowing", alreadyFollowing);
		buffer.putString("GSRating", rating);
		buffer.putString("GSProfilePicMD5", profilePicMd5);
		buffer.putString("GSProfilePicMD5_XL", profilePicMd5Xl);
		buffer.putString("GSLanguage", language);
		buffer.putString("GSCategory", category);
		buffer.putCollection("tags", tags);
		buffer.putString("GSMode", mode);
		buffer.putString("GSScope", scope);
		buffer.putMap("userInfo", userInfo);
		return buffer.toString();
	}
	
	@Override
	public int hashCode() {
		// Uses the same twenty-two fields as equals, so equal spots hash alike. Changing any field
		// through a setter, or changing the lists or map returned by the getters, changes the
		// hash.
		return Objects.hash(bsl, creatorSbCode, description, name, latitude, longitude, sbCode, type, banList, creationDate, creatorName, creatorLastName, alreadyFollowing, rating, profilePicMd5, profilePicMd5Xl, language, category, tags, mode, scope, userInfo);
	}
	
	@Override
	public boolean equals(Object obj) {
		
		if(this == obj)
			return true;
		if (obj instanceof SpotInfo){
			SpotInfo temp = (SpotInfo)obj;
			
			// Strings, tags and userInfo are compared null-safely with equals, and
			// alreadyFollowing with ==. Tag lists compare in order, so tags [a, b] and [b, a] make
			// two spots unequal.
			return (true && (this.bsl == null ? temp.bsl == null : this.bsl.equals(temp.bsl)) 
					&& (this.creatorSbCode == null ? temp.creatorSbCode == null : this.creatorSbCode.equals(temp.creatorSbCode)) 
					&& (this.description == null ? temp.description == null : this.description.equals(temp.description)) 
					&& (this.name == null ? temp.name == null : this.name.equals(temp.name)) 
					&& (this.latitude == null ? temp.latitude == null : this.latitude.equals(temp.latitude)) 
					&& (this.longitude == null ? temp.longitude == null : this.longitude.equals(temp.longitude)) 
					&& (this.sbCode == null ? temp.sbCode == null : this.sbCode.equals(temp.sbCode)) 
					&& (this.type == null ? temp.type == null : this.type.equals(temp.type)) 
					&& (this.banList == null ? temp.banList == null : this.banList.equals(temp.banList)) 
					&& (this.creationDate == null ? temp.creationDate == null : this.creationDate.equals(temp.creationDate)) 
					&& (this.creatorName == null ? temp.creatorName == null : this.creatorName.equals(temp.creatorName)) 
					&& (this.creatorLastName == null ? temp.creatorLastName == null : this.creatorLastName.equals(temp.creatorLastName)) 
					&& (this.alreadyFollowing == temp.alreadyFollowing)
					&& (this.rating == null ? temp.rating == null : this.rating.equals(temp.rating)) 
					&& (this.profilePicMd5 == null ? temp.profilePicMd5 == null : this.profilePicMd5.equals(temp.profilePicMd5)) 
					&& (this.profilePicMd5Xl == null ? temp.profilePicMd5Xl == null : this.profilePicMd5Xl.equals(temp.profilePicMd5Xl)) 
					&& (this.language == null ? temp.language == null : this.language.equals(temp.language)) 
					&& (this.category == null ? temp.category == null : this.category.equals(temp.category)) 
					&& (this.tags == null ? temp.tags == null : this.tags.equals(temp.tags))
					&& (this.mode == null ? temp.mode == null : this.mode.equals(temp.mode)) 
					&& (this.scope == null ? temp.scope == null : this.scope.equals(temp.scope)) 
					&& (this.userInfo == null ? temp.userInfo == null : this.userInfo.equals(temp.userInfo)));
		}
		return false;
	}
	
	@Override
	public String toString() {
		// Several labels differ from the wire keys (CreationDate, AlreadyFollowing,
		// GSProfilePicMD5XL, Tags), so this text cannot be read back by the constructors. It ends
		// with a newline.
		String retStr = "GSBSL : " + bsl;
		;
		retStr += ", GSCreatorSBCode : " + creatorSbCode;
		;
		retStr += ", GSDesc : " + description;
		;
		retStr += ", GSName : " + name;
		;
		retStr += ", GSLatitude : " + latitude;
		;
		retStr += ", GSLongitude : " + longitude;
		;
		retStr += ", GSSBCode : " + sbCode;
		;
		retStr += ", GSType : " + type;
		;
		retStr += ", SBCodeBanList : " + banList;
		;
		retStr += ", CreationDate : " + creationDate;
		;
		retStr += ", GSCreatorName : " + creatorName;
		;
		retStr += ", GSCreatorLastName : " + creatorLastName;
		;
		retStr += ", AlreadyFollowing : " + alreadyFollowing;
		;
		retStr += ", GSRating : " + rating;
		;
		retStr += ", GSProfilePicMD5 : " + profilePicMd5;
		;
		retStr += ", GSProfilePicMD5XL : " + profilePicMd5Xl;
		;
		retStr += ", GSLanguage : " + language;
		;
		retStr += ", GSCategory : " + category;
		;
		retStr += ", Tags : " + tags;
		;
		retStr += ", GSMode : " + mode;
		;
		retStr += ", GSScope : " + scope;
		;
		retStr += ", userInfo : " + userInfo;
		return retStr + "\n";
	}


	 public void setBsl(String bsl) {
		 this.bsl = bsl;
	 }
	 
	 
	 public void setCategory(String category) {
		 this.category = category;
	 }
	 
	 
	 public void setCreatorLastName(String creatorLastName) {
		 this.creatorLastName = creatorLastName;
	 }
	 
	 
	 public void setCreatorName(String creatorName) {
		 this.creatorName = creatorName;
	 }
	 
	 
	 public void setCreatorSbCode(String creatorSbCode) {
		 this.creatorSbCode = creatorSbCode;
	 }
	 
	 
	 public void setDescription(String description) {
		 this.description = description;
	 }
	 
	 
	 public void setLanguage(String language) {
		 this.language = language;
	 }
	 
	 
	 public void setLatitude(String latitude) {
		 this.latitude = latitude;
	 }
	 
	 
	 public void setLongitude(String longitude) {
		 this.longitude = longitude;
	 }
	 
	 
	 public void setMode(String mode) {
		 this.mode = mode;
	 }
	 
	 
	 public void setName(String name) {
		 this.name = name;
	 }
	 
	 
	 public void setProfilePicMd5(String profilePicMd5) {
		 this.profilePicMd5 = profilePicMd5;
	 }
	 
	 
	 public void setProfilePicMd5Xl(String profilePicMd5Xl) {
		 this.profilePicMd5Xl = profilePicMd5Xl;
	 }
	 
	 
	 public void setRating(String rating) {
		 this.rating = rating;
	 }
	 
	 
	 public void setSbCode(String sbCode) {
		 this.sbCode = sbCode;
	 }
	 
	 
	 public void setScope(String scope) {
		 this.scope = scope;
	 }
	 
	 
	 public void setType(String type) {
		 this.type = type;
	 }
	 
	 
	 public void setBanList(String banList) {
		 this.banList = banList;
	 }
	 
	 
	 /**
	  * Stores the caller's list itself, and passing null makes toMap put tags as null.
	  */
	 public void setTags(ArrayList<String> tags) {
		 this.tags = tags;
	 }
	 
	 public boolean getAlreadyFollowing() {
		return alreadyFollowing;  
	 }
	 
	 
	 public String getCreationDate() {
		return creationDate;
	 }
	 
	 public String getBsl() {
		return bsl;  
	 }
	 
	 
	 public String getCategory() {
		return category;
	 }
	 
	 
	 public String getCreatorLastName() {
		return creatorLastName;
	 }
	 
	 
	 public String getCreatorName() {
		return creatorName;
	 }
	 
	 
	 public String getCreatorSbCode() {
		return creatorSbCode;
	 }
	 
	 
	 public String getDescription() {
		return description;
	 }
	 
	 
	 public String getLanguage() {
		return language;
	 }
	 
	 
	 public String getLatitude() {
		return latitude;
	 }
	 
	 
	 public String getLongitude() {
		return longitude;
	 }
	 
	 
	 public String getMode() {
		return mode;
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
	 
	 
	 public String getRating() {
		return rating;
	 }
	 
	 
	 public String getSbCode() {
		return sbCode;
	 }
	 
	 
	 public String getScope() {
		return scope;
	 }
	 
	 
	 public String getType() {
		return type;
	 }
	 
	 
	 public String getBanList() {
		return banList;
	 }
	 
	 
	 /**
	  * Returns the live list, so adding to it changes what toMap, encode, equals and hashCode see.
	  */
	 public ArrayList<String> getTags() {
		return tags;
	 }
	 
	 
	 /**
	  * Returns the live map. With no setter, this is the only way to change userInfo after
	  * construction.
	  */
	 public HashMap<String, Object> getUserInfo() {
		return userInfo;
	 }

	public void setAlreadyFollowing(boolean alreadyFollowing) {
		this.alreadyFollowing = alreadyFollowing;
	}

	/**
	 * The value goes back out under the unprefixed key creationDate in toMap and encode.
	 */
	public void setCreationDate(String creationDate) {
		this.creationDate = creationDate;
	}
}
