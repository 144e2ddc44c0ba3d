/*
 * Holds one group record (mostly strings, two string lists and a free-form userInfo map) and moves
 * it between that form and a DataBuffer. Data comes in through the DataBuffer constructors, either
 * for one object or for each element of a list through readList. It goes out through serialize,
 * which writes every field into the caller's buffer, or toMap, which skips null strings. The
 * constructors, toMap and serialize each spell out the same wire keys, so renaming a key means
 * changing it in all of them. equals and hashCode both cover all eighteen fields, userInfo
 * included.
 */
package com.renlenix.desktop.comms.generated.structs;

import com.renlenix.desktop.comms.base.DataBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

public class GroupInfo {
    /**
     * Starts as an empty map, so an object built by the all-args constructor still carries a map.
     * The DataBuffer constructors replace it with whatever getMap returns, but keep this empty map
     * when that read throws.
     */
    private HashMap<String, Object> userInfo = new HashMap<>();
	private String creatorSbCode;
	private String desc;
	private String name;
	private String sbCode;
	private String type;
	/**
	 * A single string read from "SBCodeBanList". It is separate from banSbCodeList, a list read
	 * from "banSBCodeList", and the two keys differ only in letter case.
	 */
	private String sbCodeBanList;
	private String creationDate;
	private String creatorName;
	private String creatorLastName;
	private String rating;
	private String profilePicMd5;
	private String profilePicMd5Xl;
	private String mode;
	private String scope;
	/**
	 * Either list may be null when built or set directly. toMap still puts both keys, even with
	 * null values.
	 */
	private ArrayList<String> banSbCodeList;
	private ArrayList<String> adminSbCodeList;
	private String access;

	public GroupInfo() {}

	/**
	 * With serialize true, the value under key is text: it is parsed into a copy of message, and
	 * the elements come from that copy's fixed "array" key. With serialize false, the list is read
	 * straight from key. Any failure outside the per-element step returns null, not an empty list,
	 * so callers must check for null.
	 */
	public static ArrayList<GroupInfo> readList(DataBuffer message, String key, boolean serialize){
		try{
			ArrayList<Object> arrRaw;
			if(serialize){
				DataBuffer buffer = message.copy();
				String str = message.getText(key);
				buffer.setSource(str);
				arrRaw = buffer.getList("array");
			}else{
				arrRaw = message.getList(key);
			}
			// Sized to the raw count, which is the upper bound. An element whose constructor
			// throws is dropped, so three raw entries with the second one malformed give a list of
			// two.
			ArrayList<GroupInfo> arrayObj = new ArrayList<GroupInfo>(arrRaw.size());
			for (int i = 0 ; i < arrRaw.size() ; i++ ){
				// Each element gets its own buffer copy holding only that element's value, so the
				// constructor's key reads look inside that one element.
				DataBuffer buffer = message.copy();
				buffer.setValue(arrRaw.get(i));
				GroupInfo tmp = null;
				try{
					 tmp = new GroupInfo(buffer);
				}catch (Exception e){
				
				}
				if(tmp != null){
					arrayObj.add(tmp);
				}
			}
			return arrayObj;
 		}catch (Exception e){ }
		return null;
	}

	/**
	 * Builds a plain map for nesting inside other maps. A null string field leaves its key out
	 * entirely, so for those keys a missing key means null, unlike serialize, which writes every
	 * field.
	 */
	public HashMap<String, Object> toMap () throws Exception {
		HashMap<String, Object> map = new HashMap<>();
		if(this.creatorSbCode != null){
			map.put("GSCreatorSBCode", this.creatorSbCode);
		}
		if(this.desc != null){
			map.put("GSDesc", this.desc);
		}
		if(this.name != null){
			map.put("GSName", this.name);
		}
		if(this.sbCode != null){
			map.put("GSSBCode", this.sbCode);
		}
		if(this.type != null){
			map.put("GSType", this.type);
		}
		if(this.sbCodeBanList != null){
			map.put("SBCodeBanList", this.sbCodeBanList);
		}
		if(this.creationDate != null){
			map.put("creationDate", this.creationDate);
		}
		if(this.creatorName != null){
			map.put("GSCreatorName", this.creatorName);
		}
		if(this.creatorLastName != null){
			map.put("GSCreatorLastName", this.creatorLastName);
		}
		if(this.rating != null){
			map.put("GSRating", this.rating);
		}
		if(this.profilePicMd5 != null){
			map.put("GSProfilePicMD5", this.profilePicMd5);
		}
		if(this.profilePicMd5Xl != null){
			map.put("GSProfilePicMD5_XL", this.profilePicMd5Xl);
		}
		if(this.mode != null){
			map.put("GSMode", this.mode);
		}
		if(this.scope != null){
			map.put("GSScope", this.scope);
		}
		// Both lists are put without a null check, so the keys are always present and may map to
		// null.
		map.put("banSBCodeList", this.banSbCodeList);
		map.put("adminSBCodeList", this.adminSbCodeList);
		if(this.access != null){
			map.put("GSAccess", this.access);
		}
		if(this.userInfo != null){
			map.put("userInfo", this.userInfo);
		}
		return map;
	}

	/**
	 * Compares every field null-safely, so two nulls count as equal. userInfo is included, which
	 * means two objects with the same group fields but different userInfo maps are not equal.
	 */
	@Override
    public boolean equals(Object o)
    {
        if (this == o) return true;
        
        if (! (o instanceof GroupInfo )) return false;
        
        GroupInfo rhs = (GroupInfo )o;

		if (  this.creatorSbCode == null  ?  rhs.creatorSbCode != null  : ! this.creatorSbCode.equals( rhs.creatorSbCode)  ) return false ;
		if (  this.desc == null  ?  rhs.desc != null  : ! this.desc.equals( rhs.desc)  ) return false ;
		if (  this.name == null  ?  rhs.name != null  : ! this.name.equals( rhs.name)  ) return false ;
		if (  this.sbCode == null  ?  rhs.sbCode != null  : ! this.sbCode.equals( rhs.sbCode)  ) return false ;
		if (  this.type == null  ?  rhs.type != null  : ! this.type.equals( rhs.type)  ) return false ;
		if (  this.sbCodeBanList == null  ?  rhs.sbCodeBanList != null  : ! this.sbCodeBanList.equals( rhs.sbCodeBanList)  ) return false ;
		if (  this.creationDate == null  ?  rhs.creationDate != null  : ! this.creationDate.equals( rhs.creationDate)  ) return false ;
		if (  this.creatorName == null  ?  rhs.creatorName != null  : ! this.creatorName.equals( rhs.creatorName)  ) return false ;
		if (  this.creatorLastName == null  ?  rhs.creatorLastName != null  : ! this.creatorLastName.equals( rhs.creatorLastName)  ) return false ;
		if (  this.rating == null  ?  rhs.rating != null  : ! this.rating.equals( rhs.rating)  ) return false ;
		if (  this.profilePicMd5 == null  ?  rhs.profilePicMd5 != null  : ! this.profilePicMd5.equals( rhs.profilePicMd5)  ) return false ;
		if (  this.profilePicMd5Xl == null  ?  rhs.profilePicMd5Xl != null  : ! this.profilePicMd5Xl.equals( rhs.profilePicMd5Xl)  ) return false ;
		if (  this.mode == null  ?  rhs.mode != null  : ! this.mode.equals( rhs.mode)  ) return false ;
		if (  this.scope == null  ?  rhs.scope != null  : ! this.scope.equals( rhs.scope)  ) return false ;
		if (  this.banSbCodeList == null  ?  rhs.banSbCodeList != null  : ! this.banSbCodeList.equals( rhs.banSbCodeList)  ) return false ;
		if (  this.adminSbCodeList == null  ?  rhs.adminSbCodeList != null  : ! this.adminSbCodeList.equals( rhs.adminSbCodeList)  ) return false ;
		if (  this.access == null  ?  rhs.access != null  : ! this.access.equals( rhs.access)  ) return false ;
		if (  this.userInfo == null  ?  rhs.userInfo != null  : ! this.userInfo.equals( rhs.userInfo)  ) return false ;
		
        return true;
    }
	
	/**
	 * Writes all eighteen values into the caller's buffer, null ones included, and returns the
	 * buffer's text. The buffer itself is left holding these keys, so reusing it for something
	 * else carries them along.
	 */
	public String serialize(DataBuffer buffer) throws Exception{
		buffer.putString("GSCreatorSBCode", this.creatorSbCode);		buffer.putString("GSDesc", this.desc);		buffer.putString("GSName", this.name);		buffer.putString("GSSBCode", this.sbCode);		buffer.putString("GSType", this.type);		buffer.putString("SBCodeBanList", this.sbCodeBanList);		buffer.putString("creationDate", this.creationDate);		buffer.putString("GSCreatorName", this.creatorName);		buffer.putString("GSCreatorLastName", this.creatorLastName);		buffer.putString("GSRating", this.rating);		buffer.putString("GSProfilePicMD5", this.profilePicMd5);		buffer.putString("GSProfilePicMD5_XL", this.profilePicMd5Xl);		buffer.putString("GSMode", this.mode);		buffer.putString("GSScope", this.scope);		buffer.putCollection("banSBCodeList", this.banSbCodeList);		buffer.putCollection("adminSBCodeList", this.adminSbCodeList);		buffer.putString("GSAccess", this.access);		buffer.putMap("userInfo", this.userInfo);
		return buffer.toString();
	}
	
	/**
	 * Debug text only. Some labels differ from the wire keys ("CreationDate" against
	 * "creationDate", "GSProfilePicMD5XL" against "GSProfilePicMD5_XL"), so the output cannot be
	 * read back as keys. It ends with a newline.
	 */
	@Override
    public String toString()
    {
		String str = "GSCreatorSBCode : "+this.creatorSbCode;
		str+= ", GSDesc : "+this.desc;
		str+= ", GSName : "+this.name;
		str+= ", GSSBCode : "+this.sbCode;
		str+= ", GSType : "+this.type;
		str+= ", SBCodeBanList : "+this.sbCodeBanList;
		str+= ", CreationDate : "+this.creationDate;
		str+= ", GSCreatorName : "+this.creatorName;
		str+= ", GSCreatorLastName : "+this.creatorLastName;
		str+= ", GSRating : "+this.rating;
		str+= ", GSProfilePicMD5 : "+this.profilePicMd5;
		str+= ", GSProfilePicMD5XL : "+this.profilePicMd5Xl;
		str+= ", GSMode : "+this.mode;
		str+= ", GSScope : "+this.scope;
		str+= ", BanSBCodeList : "+this.banSbCodeList;
		str+= ", AdminSBCodeList : "+this.adminSbCodeList;
		str+= ", GSAccess : "+this.access;
		str+= ", userInfo : "+this.userInfo;
		str += "\n";
		return str;
    }
	
	/**
	 * Reads a buffer already positioned on one group object, as set up by readList. Missing
	 * strings become null. An exception from any string or list read escapes the constructor, and
	 * readList then drops that element; only the userInfo read is guarded.
	 */
	public GroupInfo(DataBuffer buffer) throws Exception{
        this.creatorSbCode = buffer.getStringOrDefault("GSCreatorSBCode", null);
        this.desc = buffer.getStringOrDefault("GSDesc", null);
        this.name = buffer.getStringOrDefault("GSName", null);
        this.sbCode = buffer.getStringOrDefault("GSSBCode", null);
        this.type = buffer.getStringOrDefault("GSType", null);
        this.sbCodeBanList = buffer.getStringOrDefault("SBCodeBanList", null);
        this.creationDate = buffer.getStringOrDefault("creationDate", null);
        this.creatorName = buffer.getStringOrDefault("GSCreatorName", null);
        this.creatorLastName = buffer.getStringOrDefault("GSCreatorLastName", null);
        this.rating = buffer.getStringOrDefault("GSRating", null);
        this.profilePicMd5 = buffer.getStringOrDefault("GSProfilePicMD5", null);
        this.profilePicMd5Xl = buffer.getStringOrDefault("GSProfilePicMD5_XL", null);
        this.mode = buffer.getStringOrDefault("GSMode", null);
        this.scope = buffer.getStringOrDefault("GSScope", null);
        this.banSbCodeList =  buffer.getStringList("banSBCodeList", true);
        this.adminSbCodeList =  buffer.getStringList("adminSBCodeList", true);
        this.access = buffer.getStringOrDefault("GSAccess", null);
        try{
            // If the stored value is not a HashMap, the cast throws ClassCastException. The catch
            // then keeps the empty map from the field initializer.
            this.userInfo =  (HashMap<String, Object>) buffer.getMap("userInfo");
        }catch (Exception e){
        
        }
    }
	
	/**
	 * Selects the nested object under key first. With serialize true the value is text parsed into
	 * a copy of message; otherwise the raw object is placed in the copy. After that, the reads
	 * repeat the single-buffer constructor key for key, so the two must be kept in step.
	 */
	public GroupInfo(DataBuffer message, String key, boolean serialize) throws Exception{
		String str;
		DataBuffer buffer = message.copy();
		if(serialize){
			str = message.getText(key);
			buffer.setSource(str);
		}else{
			Object comObj = message.getRaw(key);
			buffer.setValue(comObj);
		}
		this.creatorSbCode = buffer.getStringOrDefault("GSCreatorSBCode", null);
		this.desc = buffer.getStringOrDefault("GSDesc", null);
		this.name = buffer.getStringOrDefault("GSName", null);
		this.sbCode = buffer.getStringOrDefault("GSSBCode", null);
		this.type = buffer.getStringOrDefault("GSType", null);
		this.sbCodeBanList = buffer.getStringOrDefault("SBCodeBanList", null);
		this.creationDate = buffer.getStringOrDefault("creationDate", null);
		this.creatorName = buffer.getStringOrDefault("GSCreatorName", null);
		this.creatorLastName = buffer.getStringOrDefault("GSCreatorLastName", null);
		this.rating = buffer.getStringOrDefault("GSRating", null);
		this.profilePicMd5 = buffer.getStringOrDefault("GSProfilePicMD5", null);
		this.profilePicMd5Xl = buffer.getStringOrDefault("GSProfilePicMD5_XL", null);
		this.mode = buffer.getStringOrDefault("GSMode", null);
		this.scope = buffer.getStringOrDefault("GSScope", null);
		this.banSbCodeList =  buffer.getStringList("banSBCodeList", true);
		this.adminSbCodeList =  buffer.getStringList("adminSBCodeList", true);
		this.access = buffer.getStringOrDefault("GSAccess", null);
		try{
			this.userInfo = (HashMap<String, Object>)buffer.getMap("userInfo");
		}catch (Exception e){
		
		}
    }
    
    /**
     * Takes every field except userInfo, which stays the empty initial map. The lists are stored
     * as the caller's own instances, so later changes to them show up here.
     */
    public GroupInfo(String  creatorSbCode, String  desc, String  name, String  sbCode, String  type, String  sbCodeBanList, String  creationDate, String  creatorName, String  creatorLastName, String  rating, String  profilePicMd5, String  profilePicMd5Xl, String  mode, String  scope, ArrayList<String>  banSbCodeList, ArrayList<String>  adminSbCodeList, String  access){
		this.creatorSbCode = creatorSbCode;
		this.desc = desc;
		this.name = name;
		this.sbCode = sbCode;
		this.type = type;
		this.sbCodeBanList = sbCodeBanList;
		this.creationDate = creationDate;
		this.creatorName = creatorName;
		this.creatorLastName = creatorLastName;
		this.rating = rating;
		this.profilePicMd5 = profilePicMd5;
		this.profilePicMd5Xl = profilePicMd5Xl;
		this.mode = mode;
		this.scope = scope;
		this.banSbCodeList = banSbCodeList;
		this.adminSbCodeList = adminSbCodeList;
		this.access = access;
    }

	public void setCreatorSbCode(String creatorSbCode) {
		this.creatorSbCode = creatorSbCode;
	}

	public void setDesc(String desc) {
		this.desc = desc;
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

	public void setSbCodeBanList(String sbCodeBanList) {
		this.sbCodeBanList = sbCodeBanList;
	}

	/**
	 * Returns the field itself rather than a copy, so a caller that changes the list changes this
	 * object, and with it equals and hashCode.
	 */
	public ArrayList<String> getAdminSbCodeList() {
		return adminSbCodeList;
	}

	public ArrayList<String> getBanSbCodeList() {
		return banSbCodeList;
	}

	public String getCreationDate() {
		return creationDate;
	}

	public String getAccess() {
		return access;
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

	public String getDesc() {
		return desc;
	}

	/**
	 * Uses the same eighteen fields as equals, so equal objects hash alike. Because setters change
	 * these fields, changing one while the object sits in a HashSet or is a HashMap key stops
	 * lookups from finding it.
	 */
	@Override
	public int hashCode() {
		int hashcode = Objects.hash(creatorSbCode, desc, name, sbCode, type,
				sbCodeBanList, creationDate, creatorName, creatorLastName, rating,
				profilePicMd5, profilePicMd5Xl, mode, scope,
				banSbCodeList, adminSbCodeList, access,userInfo);
		return hashcode;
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

	public String getSbCodeBanList() {
		return sbCodeBanList;
	}

	/**
	 * Returns the live map, which is the same object that toMap and serialize emit.
	 */
	public HashMap<String, Object> getUserInfo() {
		return userInfo;
	}

	public void setAdminSbCodeList(ArrayList<String> adminSbCodeList) {
		this.adminSbCodeList = adminSbCodeList;
	}

	public void setBanSbCodeList(ArrayList<String> banSbCodeList) {
		this.banSbCodeList = banSbCodeList;
	}

	public void setCreationDate(String creationDate) {
		this.creationDate = creationDate;
	}

	public void setAccess(String access) {
		this.access = access;
	}

	public void setCreatorLastName(String creatorLastName) {
		this.creatorLastName = creatorLastName;
	}

	public void setCreatorName(String creatorName) {
		this.creatorName = creatorName;
	}
}
