/*
 * Builds an invitation request that carries two string lists, SBCodeList and emails, and one
 * string, GSSBCode. buildUrl adds the sendGSInvitation command path to a base URL. The
 * three-argument constructor stores the given lists as they are, so later changes the caller makes
 * to those lists show up in what write sends. Construction from a buffer reads the superclass part
 * before readFields. write emits the superclass part, then the two lists, then the code, and then
 * flushes.
 */
package com.renlenix.desktop.comms.generated.events;

import java.util.ArrayList;

import com.renlenix.desktop.comms.base.ConfigurableEvent;
import com.renlenix.desktop.comms.base.DataBuffer;

public class InviteContactsToGroupSpot extends ConfigurableEvent {
    private ArrayList<String> sbCodeList;
    private ArrayList<String> emails;
    private String gsSbCode;

    public InviteContactsToGroupSpot() {
        super(285212733, false);
    }

    private void readFields(DataBuffer dataBuffer) throws Exception {
        // Keys must match write by exact spelling, including the capitals in SBCodeList and
        // GSSBCode, or the field comes back at its default.
        this.sbCodeList = dataBuffer.getStringList("SBCodeList", false);
        this.emails = dataBuffer.getStringList("emails", false);
        this.gsSbCode = dataBuffer.getStringOrDefault("GSSBCode", null);
    }

    @Override
    public int write(DataBuffer dataBuffer) throws Exception {
        super.write(dataBuffer);
        dataBuffer.putCollection("SBCodeList", this.sbCodeList);
        dataBuffer.putCollection("emails", this.emails);
        dataBuffer.putString("GSSBCode", this.gsSbCode);
        return dataBuffer.flush();
    }

    /**
     * The emailList parameter becomes the emails field, so the parameter name and the key name
     * differ.
     */
    public InviteContactsToGroupSpot(ArrayList<String> sbCodeList, ArrayList<String> emailList, String gsSbCode) {
        super(285212733, false);
        this.sbCodeList = sbCodeList;
        this.emails = emailList;
        this.gsSbCode = gsSbCode;
    }

    public InviteContactsToGroupSpot(DataBuffer dataBuffer) throws Exception {
        super(285212733, dataBuffer, false);
        this.readFields(dataBuffer);
    }

    public ArrayList<String> getEmails() {
        return this.emails;
    }

    public String getGsSbCode() {
        return this.gsSbCode;
    }

    public ArrayList<String> getSbCodeList() {
        return this.sbCodeList;
    }

    public void setEmails(ArrayList<String> emailList) {
        this.emails = emailList;
    }

    public void setGsSbCode(String gsSbCode) {
        this.gsSbCode = gsSbCode;
    }

    public void setSbCodeList(ArrayList<String> sbCodeList) {
        this.sbCodeList = sbCodeList;
    }

    @Override
    public String getEventName() {
        return "INVITE_CONTACTS_TO_GROUP_SPOT";
    }

    @Override
    public String buildUrl(String baseUrl) {
        return baseUrl + "/commands/sendGSInvitation.php";
    }
}
