/*
 * Request to make a group public, sending the group's SbCode, description, numeric category and
 * language under GS-prefixed keys to the publishGS endpoint. The four-argument constructor builds
 * it for sending. The DataBuffer constructor decodes it after the ConfigurableEvent base has read
 * its own part.
 */
package com.renlenix.desktop.comms.generated.events;

import com.renlenix.desktop.comms.base.ConfigurableEvent;
import com.renlenix.desktop.comms.base.DataBuffer;

public class PromoteGroupToPublicRequest extends ConfigurableEvent {
    private int category;
    private String desc;
    private String lang;
    private String sbCode;

    public PromoteGroupToPublicRequest() {
        super(285212871, false);
    }

    private void readFields(DataBuffer db) throws Exception {
        this.sbCode = db.getStringOrDefault("GSSBCode", null);
        this.desc = db.getStringOrDefault("GSDesc", null);
        // A missing GSCategory decodes as 0, so a decoded request cannot tell an absent category
        // from an explicit 0. Missing strings decode as null.
        this.category = db.getIntOrDefault("GSCategory", 0);
        this.lang = db.getStringOrDefault("GSLang", null);
    }

    @Override
    public int write(DataBuffer db) throws Exception {
        super.write(db);
        // These keys must match readFields exactly, or a decoded request comes back with nulls and
        // a zero category.
        db.putString("GSSBCode", this.sbCode);
        db.putString("GSDesc", this.desc);
        db.putInt("GSCategory", this.category);
        db.putString("GSLang", this.lang);
        return db.flush();
    }

    /**
     * Arguments go to sbCode, desc, category and lang in that order, matching the GSSBCode,
     * GSDesc, GSCategory and GSLang keys.
     */
    public PromoteGroupToPublicRequest(String gSSBCode, String gSDesc, int gSCategory, String gSLang) {
        super(285212871, false);
        this.sbCode = gSSBCode;
        this.desc = gSDesc;
        this.category = gSCategory;
        this.lang = gSLang;
    }

    public PromoteGroupToPublicRequest(DataBuffer db) throws Exception {
        super(285212871, db, false);
        readFields(db);
    }

    public int getCategory() {
        return this.category;
    }

    public String getDesc() {
        return this.desc;
    }

    public String getLang() {
        return this.lang;
    }

    public String getSbCode() {
        return this.sbCode;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public void setSbCode(String sbCode) {
        this.sbCode = sbCode;
    }

    @Override
    public String getEventName() {
        return "PROMOTE_GROUP_TO_PUBLIC";
    }

    @Override
    public String buildUrl(String urlPrefix) {
        return urlPrefix + "/commands/publishGS.php";
    }
}
