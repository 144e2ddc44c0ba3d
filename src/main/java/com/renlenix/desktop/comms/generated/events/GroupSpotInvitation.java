/*
 * Invitation to a group spot, carrying fourteen string fields that describe the spot and its
 * creator. Each field travels under a positional key, V1 through V14. readFields and write share
 * the same key-to-field mapping, so changing one without the other breaks round trips. The
 * DataBuffer constructor lets ClientEvent read its part first and then reads the fields. The
 * fourteen-argument constructor fills every field for sending.
 */
package com.renlenix.desktop.comms.generated.events;

import com.renlenix.desktop.comms.base.ClientEvent;
import com.renlenix.desktop.comms.base.DataBuffer;

public class GroupSpotInvitation extends ClientEvent {
    /**
     * Every field is a string, including rating, and nothing in this class parses or checks their
     * content.
     */
    private String access;
    private String creatorLastName;
    private String creatorName;
    private String creatorSbCode;
    private String description;
    private String mode;
    private String name;
    private String notifications;
    private String profilePicMd5;
    private String profilePicMd5XL;
    private String rating;
    private String sbCode;
    private String scope;
    private String type;

    /**
     * Empty invitation for filling through setters; every field starts null.
     */
    public GroupSpotInvitation() {
        super(385875982);
    }

    /**
     * Key order follows the wire layout, not the order of the field declarations. V1 is sbCode, V2
     * name, V3 description, V4 creatorSbCode, V5 type, V6 rating, V7 creatorName, V8
     * creatorLastName, and so on up to V14 access.
     */
    private void readFields(DataBuffer db) throws Exception {
        // Each absent key decodes as null, so a partial invitation still builds without error.
        this.sbCode = db.getStringOrDefault("V1", null);
        this.name = db.getStringOrDefault("V2", null);
        this.description = db.getStringOrDefault("V3", null);
        this.creatorSbCode = db.getStringOrDefault("V4", null);
        this.type = db.getStringOrDefault("V5", null);
        this.rating = db.getStringOrDefault("V6", null);
        this.creatorName = db.getStringOrDefault("V7", null);
        this.creatorLastName = db.getStringOrDefault("V8", null);
        this.profilePicMd5 = db.getStringOrDefault("V9", null);
        this.profilePicMd5XL = db.getStringOrDefault("V10", null);
        this.mode = db.getStringOrDefault("V11", null);
        this.scope = db.getStringOrDefault("V12", null);
        this.notifications = db.getStringOrDefault("V13", null);
        this.access = db.getStringOrDefault("V14", null);
    }

    @Override
    public int write(DataBuffer db) throws Exception {
        // The base part is written first, then the fourteen keys in the same order readFields
        // uses; flush's return value becomes the result.
        super.write(db);
        db.putString("V1", this.sbCode);
        db.putString("V2", this.name);
        db.putString("V3", this.description);
        db.putString("V4", this.creatorSbCode);
        db.putString("V5", this.type);
        db.putString("V6", this.rating);
        db.putString("V7", this.creatorName);
        db.putString("V8", this.creatorLastName);
        db.putString("V9", this.profilePicMd5);
        db.putString("V10", this.profilePicMd5XL);
        db.putString("V11", this.mode);
        db.putString("V12", this.scope);
        db.putString("V13", this.notifications);
        db.putString("V14", this.access);
        return db.flush();
    }

    /**
     * Decoding constructor: super reads the ClientEvent part from db before readFields consumes V1
     * to V14.
     */
    public GroupSpotInvitation(DataBuffer db) throws Exception {
        super(385875982, db);
        readFields(db);
    }

    /**
     * Parameter order matches key order, so the first argument lands under V1 and the last under
     * V14. With fourteen strings in a row, swapping two arguments compiles silently and only shows
     * up as wrong values on the receiving side.
     */
    public GroupSpotInvitation(String gSSBCode, String name, String description, String gSCreatorSBCode, String gSType, String gSRating, String gSCreatorName, String gSCreatorLastName, String gSProfilePicMD5, String gSProfilePicMD5XL, String gSMode, String gSScope, String gSNotifications, String gSAccess) {
        super(385875982);
        this.sbCode = gSSBCode;
        this.name = name;
        this.description = description;
        this.creatorSbCode = gSCreatorSBCode;
        this.type = gSType;
        this.rating = gSRating;
        this.creatorName = gSCreatorName;
        this.creatorLastName = gSCreatorLastName;
        this.profilePicMd5 = gSProfilePicMD5;
        this.profilePicMd5XL = gSProfilePicMD5XL;
        this.mode = gSMode;
        this.scope = gSScope;
        this.notifications = gSNotifications;
        this.access = gSAccess;
    }

    /**
     * Getters return the stored references directly, with no defaults applied, so any field may be
     * null.
     */
    public String getDescription() {
        return this.description;
    }

    public String getAccess() {
        return this.access;
    }

    public String getCreatorLastName() {
        return this.creatorLastName;
    }

    public String getCreatorName() {
        return this.creatorName;
    }

    public String getCreatorSbCode() {
        return this.creatorSbCode;
    }

    public String getMode() {
        return this.mode;
    }

    public String getNotifications() {
        return this.notifications;
    }

    public String getProfilePicMd5() {
        return this.profilePicMd5;
    }

    public String getProfilePicMd5XL() {
        return this.profilePicMd5XL;
    }

    public String getRating() {
        return this.rating;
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

    public String getName() {
        return this.name;
    }

    /**
     * Setters accept anything, including null; a null field is then passed as null to putString
     * for its key on the next write.
     */
    public void setDescription(String description) {
        this.description = description;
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

    public void setCreatorSbCode(String creatorSbCode) {
        this.creatorSbCode = creatorSbCode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public void setNotifications(String notifications) {
        this.notifications = notifications;
    }

    public void setProfilePicMd5(String profilePicMd5) {
        this.profilePicMd5 = profilePicMd5;
    }

    public void setProfilePicMd5XL(String profilePicMd5XL) {
        this.profilePicMd5XL = profilePicMd5XL;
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

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String getEventName() {
        return "GROUP_SPOT_INVITATION";
    }
}
