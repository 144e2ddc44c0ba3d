/*
 * Sends five profile strings (userName, userLastName, userGender, userDob and userAbout), and
 * buildUrl aims the request at the update-my-profile command path. write puts the five after the
 * base fields, and readFields reads the same five back, each falling back to null when absent.
 * userDob is a plain string, and no format is checked on it.
 */
package com.renlenix.desktop.comms.generated.events;

import com.renlenix.desktop.comms.base.ConfigurableEvent;
import com.renlenix.desktop.comms.base.DataBuffer;

public class UploadProfileDataRequest extends ConfigurableEvent {

    private String userName;
    private String userLastName;
    private String userGender;
    private String userDob;
    private String userAbout;

    public UploadProfileDataRequest() {
        super(285212713, false);
    }

    private void readFields(DataBuffer buffer) throws Exception {
        userName = buffer.getStringOrDefault("userName", null);
        userLastName = buffer.getStringOrDefault("userLastName", null);
        userGender = buffer.getStringOrDefault("userGender", null);
        // The field is userDob but its key is "userDOB", with upper-case letters. write uses the
        // same spelling, so the two must change together.
        userDob = buffer.getStringOrDefault("userDOB", null);
        userAbout = buffer.getStringOrDefault("userAbout", null);
    }


    @Override
    public int write(DataBuffer buffer) throws Exception {
        super.write(buffer);
        buffer.putString("userName", userName);
        buffer.putString("userLastName", userLastName);
        buffer.putString("userGender", userGender);
        // Must match the "userDOB" key that readFields uses; a mismatch would leave userDob null
        // after reading.
        buffer.putString("userDOB", userDob);
        buffer.putString("userAbout", userAbout);
        return buffer.flush();
    }

    /**
     * The parameter is spelled userDOB and is stored into the userDob field; any of the five may
     * be null.
     */
    public UploadProfileDataRequest(String userName, String userLastName, String userGender, String userDOB, String userAbout) {
        super(285212713, false);
        this.userName = userName;
        this.userLastName = userLastName;
        this.userGender = userGender;
        this.userDob = userDOB;
        this.userAbout = userAbout;
    }

    public UploadProfileDataRequest(DataBuffer buffer) throws Exception {
        super(285212713, buffer, false);
        readFields(buffer);
    }


    public String getUserAbout() {
        return userAbout;
    }


    public String getUserDob() {
        return userDob;
    }


    public String getUserGender() {
        return userGender;
    }


    public String getUserLastName() {
        return userLastName;
    }


    public String getUserName() {
        return userName;
    }


    public void setUserAbout(String userAbout) {
        this.userAbout = userAbout;
    }


    public void setUserDob(String userDOB) {
        this.userDob = userDOB;
    }


    public void setUserGender(String userGender) {
        this.userGender = userGender;
    }


    public void setUserLastName(String userLastName) {
        this.userLastName = userLastName;
    }


    public void setUserName(String userName) {
        this.userName = userName;
    }
    @Override
    public String getEventName() {
        return "UPLOAD_PROFILE_DATA";
    }

    @Override
    public String buildUrl(String baseUrl) {
        // Appends the path directly, so "base" gives "base/commands/updateMyProfile.php".
        return baseUrl + "/commands/updateMyProfile.php";
    }
}
