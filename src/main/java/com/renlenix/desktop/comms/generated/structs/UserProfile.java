/*
 * Maps a user profile between DataBuffer keys and sixteen values: fourteen strings, a tag list and
 * an info map. Buffers are read by the constructors, and the static parse builds one profile per
 * list element through the single-buffer constructor. encode writes into a caller's buffer and
 * toMap into a new map. Key names differ from field names (sbCode travels as "userSBCode"), so
 * each key must match across both reading constructors, encode and toMap. equals and hashCode
 * cover all sixteen values.
 */
package com.renlenix.desktop.comms.generated.structs;

import com.renlenix.desktop.comms.base.DataBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

public class UserProfile {
    public UserProfile() {
    }

    /**
     * With isJson true, the list comes from the "array" key of the JSON text stored under mapKey;
     * otherwise it is read directly from mapKey. Each element is loaded into its own copy of
     * dataBuffer and built with the single-buffer constructor. An element that throws is left out,
     * so five elements with one bad one give four profiles. An exception outside the loop returns
     * null instead of a list.
     */
    public static ArrayList<UserProfile> parse(final DataBuffer dataBuffer, final String mapKey, final boolean isJson) {
        try {
            final ArrayList<Object> array;
            if(isJson){
                final DataBuffer copy = dataBuffer.copy();
                copy.setSource(dataBuffer.getText(mapKey));
                array = copy.getList("array");
            }else{
                array = dataBuffer.getList(mapKey);
            }
            final int size=array.size();
            final ArrayList<UserProfile> arrayList = new ArrayList<>(size);
            UserProfile item;
            DataBuffer itemBuffer;
            for(int i=0;i<size;i++){
                // Cleared on each pass. Otherwise a throwing constructor would leave the previous
                // profile in item, and that profile would be added twice.
                item=null;
                itemBuffer=dataBuffer.copy();
                itemBuffer.setValue(array.get(i));
                try{
                    item=new UserProfile(itemBuffer);
                }catch (Exception ignore){}
                if(item!=null){
                    arrayList.add(item);
                }
            }
            return arrayList;
        }catch (Exception ignore){
            return null;
        }
    }
    /**
     * Empty by default, because the initializer runs before every constructor body. Only a
     * successful getMap replaces it, and a getMap that returns null replaces it with null.
     */
    private HashMap<String,Object> info = new HashMap<>();

    /**
     * Copies values under their wire keys and leaves out null strings and a null info. tags is the
     * exception: the "tags" key is always put, with a null value when no list is held. The stored
     * list and map are the profile's own objects, not copies.
     */
    public HashMap<String,Object> toMap() throws Exception {
        final HashMap<String,Object> map=new HashMap<>();
        if(sbCode!=null){
            map.put("userSBCode",sbCode);
        }
        if(profilePicMd5!=null){
            map.put("userProfilePicMD5",profilePicMd5);
        }
        if(name!=null){
            map.put("userName",name);
        }
        if(lastName!=null){
            map.put("userLastName",lastName);
        }
        if(gender!=null){
            map.put("userGender",gender);
        }
        if(about!=null){
            map.put("userAbout",about);
        }
        if(dob!=null){
            map.put("userDOB",dob);
        }
        if(ownPhoneKey!=null){
            map.put("userOwnPhoneKey",ownPhoneKey);
        }
        if(email!=null){
            map.put("userEmail",email);
        }
        if(rating!=null){
            map.put("userRating",rating);
        }
        map.put("tags",tags);
        if(companyId!=null){
            map.put("userCompanyId",companyId);
        }
        if(passport!=null){
            map.put("userPassport",passport);
        }
        if(companyName!=null){
            map.put("userCompanyName",companyName);
        }
        if(emailMd5!=null){
            map.put("userEmailMD5",emailMd5);
        }
        if(info!=null){
            map.put("userInfo",info);
        }
        return map;
    }

    /**
     * Compares all sixteen values. Tags use list equality, so the same tags in a different order
     * make two profiles unequal.
     */
    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        if (!(o instanceof UserProfile)) return false;
        final UserProfile that = (UserProfile) o;
        return Objects.equals(sbCode, that.sbCode) &&
                Objects.equals(profilePicMd5, that.profilePicMd5) &&
                Objects.equals(name, that.name) &&
                Objects.equals(lastName, that.lastName) &&
                Objects.equals(gender, that.gender) &&
                Objects.equals(about, that.about) &&
                Objects.equals(dob, that.dob) &&
                Objects.equals(ownPhoneKey, that.ownPhoneKey) &&
                Objects.equals(email, that.email) &&
                Objects.equals(rating, that.rating) &&
                Objects.equals(tags, that.tags) &&
                Objects.equals(companyId, that.companyId) &&
                Objects.equals(passport, that.passport) &&
                Objects.equals(companyName, that.companyName) &&
                Objects.equals(emailMd5, that.emailMd5) &&
                Objects.equals(info, that.info);
    }

    /**
     * Passes every string to putString, even when null, and passes tags to putCollection whatever
     * it holds, then returns the buffer's text. The caller's buffer is changed in place.
     */
    public String encode(final DataBuffer buffer) throws Exception{
        buffer.putString("userSBCode", sbCode);
        buffer.putString("userProfilePicMD5", profilePicMd5);
        buffer.putString("userName", name);
        buffer.putString("userLastName", lastName);
        buffer.putString("userGender", gender);
        buffer.putString("userAbout", about);
        buffer.putString("userDOB", dob);
        buffer.putString("userOwnPhoneKey", ownPhoneKey);
        buffer.putString("userEmail", email);
        buffer.putString("userRating", rating);
        buffer.putCollection("tags", tags);
        buffer.putString("userCompanyId", companyId);
        buffer.putString("userPassport", passport);
        buffer.putString("userCompanyName", companyName);
        buffer.putString("userEmailMD5", emailMd5);
        buffer.putMap("userInfo", info);
        return buffer.toString();
    }

    /**
     * Lists all sixteen values, with tags shown in ArrayList's own formatting and a newline at the
     * end.
     */
    @Override
    public String toString() {
        String fields = "UserSBCode : " + sbCode;
        fields += ", UserProfilePicMD5 : " + profilePicMd5;
        fields += ", UserName : " + name;
        fields += ", UserLastName : " + lastName;
        fields += ", UserGender : " + gender;
        fields += ", UserAbout : " + about;
        fields += ", UserDOB : " + dob;
        fields += ", UserOwnPhoneKey : " + ownPhoneKey;
        fields += ", UserEmail : " + email;
        fields += ", UserRating : " + rating;
        fields += ", Tags : " + tags;
        fields += ", UserCompanyId : " + companyId;
        fields += ", UserPassport : " + passport;
        fields += ", UserCompanyName : " + companyName;
        fields += ", UserEmailMD5 : " + emailMd5;
        fields += ", userInfo : " + info;
        fields += "\n";
        return fields;
    }
    /**
     * Reads one profile from the buffer's current value, as parse sets it; string keys that are
     * absent fall back to null. getStringList is not guarded, so a failure there aborts the whole
     * profile and parse drops it. A failing getMap only leaves info empty.
     */
    public UserProfile(final DataBuffer buffer) throws Exception{

        sbCode=buffer.getStringOrDefault("userSBCode",null);

        profilePicMd5=buffer.getStringOrDefault("userProfilePicMD5",null);

        name=buffer.getStringOrDefault("userName",null);

        lastName=buffer.getStringOrDefault("userLastName",null);

        gender=buffer.getStringOrDefault("userGender",null);

        about=buffer.getStringOrDefault("userAbout",null);

        dob=buffer.getStringOrDefault("userDOB",null);

        ownPhoneKey=buffer.getStringOrDefault("userOwnPhoneKey",null);

        email=buffer.getStringOrDefault("userEmail",null);

        rating=buffer.getStringOrDefault("userRating",null);

        tags=buffer.getStringList("tags",false);

        companyId=buffer.getStringOrDefault("userCompanyId",null);

        passport=buffer.getStringOrDefault("userPassport",null);

        companyName=buffer.getStringOrDefault("userCompanyName",null);

        emailMd5=buffer.getStringOrDefault("userEmailMD5",null);

        try{
            info=(HashMap<String, Object>) buffer.getMap("userInfo");
        }catch (Exception ignore){}
    }

    /**
     * Reads a profile nested under mapKey. When isJson is true, the text stored there is parsed
     * into a copy of sourceBuffer; otherwise the raw stored value is loaded into the copy. Reading
     * then matches the single-buffer constructor, including the unguarded tag list and the guarded
     * info map.
     */
    public UserProfile(final DataBuffer sourceBuffer,final String mapKey, final boolean isJson) throws Exception{
        final DataBuffer buffer=sourceBuffer.copy();
        if(isJson){
            buffer.setSource(sourceBuffer.getText(mapKey));
        }else{
            buffer.setValue(sourceBuffer.getRaw(mapKey));
        }

        sbCode=buffer.getStringOrDefault("userSBCode",null);

        profilePicMd5=buffer.getStringOrDefault("userProfilePicMD5",null);

        name=buffer.getStringOrDefault("userName",null);

        lastName=buffer.getStringOrDefault("userLastName",null);

        gender=buffer.getStringOrDefault("userGender",null);

        about=buffer.getStringOrDefault("userAbout",null);

        dob=buffer.getStringOrDefault("userDOB",null);

        ownPhoneKey=buffer.getStringOrDefault("userOwnPhoneKey",null);

        email=buffer.getStringOrDefault("userEmail",null);

        rating=buffer.getStringOrDefault("userRating",null);

        tags=buffer.getStringList("tags",false);

        companyId=buffer.getStringOrDefault("userCompanyId",null);

        passport=buffer.getStringOrDefault("userPassport",null);

        companyName=buffer.getStringOrDefault("userCompanyName",null);

        emailMd5=buffer.getStringOrDefault("userEmailMD5",null);

        try{
            info=(HashMap<String, Object>) buffer.getMap("userInfo");
        }catch (Exception ignore){}
    }
    /**
     * Sets the fourteen strings and tags from the arguments, while info stays the empty map from
     * its initializer. tags is held as passed, so later changes to that list show up in this
     * profile.
     */
    public  UserProfile(final String userSBCode, final String userProfilePicMD5, final String userName, final String userLastName, final String userGender, final String userAbout,
                        final String userDOB, final String userOwnPhoneKey, final String userEmail, final String userRating, final ArrayList<String> tags, final String userCompanyId, final String userPassport, final String userCompanyName, final String userEmailMD5) {
        sbCode = userSBCode;
        profilePicMd5 = userProfilePicMD5;
        name = userName;
        lastName = userLastName;
        gender = userGender;
        about = userAbout;
        dob = userDOB;
        ownPhoneKey = userOwnPhoneKey;
        email = userEmail;
        rating = userRating;
        this.tags = tags;
        companyId = userCompanyId;
        passport = userPassport;
        companyName = userCompanyName;
        emailMd5 = userEmailMD5;
    }

    public void setLastName(final String userLastName) {
        lastName = userLastName;
    }

    public void setName(final String userName) {
        name = userName;
    }

    public void setOwnPhoneKey(final String userOwnPhoneKey) {
        ownPhoneKey = userOwnPhoneKey;
    }

    public void setPassport(final String userPassport) {
        passport = userPassport;
    }

    public void setProfilePicMd5(final String userProfilePicMD5) {
        profilePicMd5 = userProfilePicMD5;
    }

    public void setRating(final String userRating) {
        rating = userRating;
    }

    public void setSbCode(final String userSBCode) {
        sbCode = userSBCode;
    }


    private String sbCode;

    private String profilePicMd5;

    private String name;

    private String lastName;

    private String gender;

    private String about;

    private String dob;

    private String ownPhoneKey;

    private String email;

    private String rating;

    private ArrayList<String> tags;

    private String companyId;

    private String passport;

    private String companyName;

    private String emailMd5;

    /**
     * Returns the held list, so adding or removing tags through it changes equals, hashCode and
     * what encode writes.
     */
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

    public String getDob() {
        return dob;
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
     * Covers the same sixteen values as equals. A profile changed through a setter, getTags or
     * getInfo after being put in a hash-based collection hashes differently and may no longer be
     * found there.
     */
    @Override
    public int hashCode() {
        return Objects.hash(sbCode,profilePicMd5,name,lastName,gender,about,dob,ownPhoneKey,email,rating,tags,companyId,passport,companyName,emailMd5,info);
    }

    /**
     * May return null when the buffer held null under "userInfo". toMap then leaves the key out,
     * while encode still passes it to putMap.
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
     * Stores the list as given. Null is accepted, and toMap then writes "tags" with a null value.
     */
    public void setTags(ArrayList<String> tags) {
        this.tags = tags;
    }

    public void setAbout(String userAbout) {
        about = userAbout;
    }

    public void setCompanyId(String userCompanyId) {
        companyId = userCompanyId;
    }

    public void setCompanyName(String userCompanyName) {
        companyName = userCompanyName;
    }

    /**
     * No format is checked; the string is stored as given and later written under "userDOB".
     */
    public void setDob(String userDOB) {
        dob = userDOB;
    }

    public void setEmail(String userEmail) {
        email = userEmail;
    }

    public void setEmailMd5(String userEmailMD5) {
        emailMd5 = userEmailMD5;
    }

    public void setGender(String userGender) {
        gender = userGender;
    }
}
