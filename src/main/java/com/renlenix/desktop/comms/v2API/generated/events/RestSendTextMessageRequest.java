/*
 * REST request under code 0x2000010F that sends a text message with a user email, a group sbcode
 * and a list of attachment strings. write puts a fixed "command" and the inherited API key under
 * "api_key" ahead of the message fields, and buildUrl targets the restful API path. Each
 * constructor marks the event as flagged. Reading from a buffer restores the API key, the three
 * strings and, when it succeeds, the attachment list.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiPhpEvent;
import java.util.List;

public class RestSendTextMessageRequest extends ApiPhpEvent {

    private String userEmail;
    private String groupSbcode;
    private String text;
    /**
     * The list is stored by reference from the constructor or setter. Changes the caller makes to
     * the list before write is called therefore appear in what write sends.
     */
    private List<String> attachments;

    public RestSendTextMessageRequest() {
        super(0x2000010F, false);
        this.flagged = true;

    }

    @Override
    public int write(DataBuffer buffer) throws Exception {

        // The command goes first and is not read back by readFields. The api_key and message keys
        // must match those read below.
        buffer.putString("command", "RESTSendTextMessage");
        buffer.putString("api_key", super.getApiKey());
        buffer.putString("user_email", userEmail);
        buffer.putString("group_sbcode", groupSbcode);
        buffer.putString("text", text);
        buffer.putCollection("attachments", attachments);

        return buffer.flush();

    } // end write()

    public RestSendTextMessageRequest(final DataBuffer buffer) throws Exception {
        super(0x2000010F, buffer, false);
        this.flagged = true;
        this.readFields(buffer);
    }

    //constructor with fields
    public RestSendTextMessageRequest(String userEmail, String groupSbcode, String text, List<String> attachments) {
        super(0x2000010F, false);
    
        this.flagged = true;
        this.userEmail = userEmail;
        this.groupSbcode = groupSbcode;
        this.text = text;
        this.attachments = attachments;
    }

    public List<String> getAttachments() {
        return attachments;
    }

    public String getGroupSbcode() {
        return groupSbcode;
    }

    public String getText() {
        return text;
    }

    public String getUserEmail() {
        return userEmail;
    }

    public void setAttachments(List<String> attachments) {
        this.attachments = attachments;
    }

    public void setGroupSbcode(String groupSbcode) {
        this.groupSbcode = groupSbcode;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setUserEmail(String userEmail) {
        this.userEmail = userEmail;
    }
    private void readFields(final DataBuffer buffer) throws Exception {
        super.setApiKey(buffer.getStringOrDefault("api_key", null));
        userEmail = buffer.getStringOrDefault("user_email", null);
        groupSbcode = buffer.getStringOrDefault("group_sbcode", null);
        text = buffer.getStringOrDefault("text", null);
        // Any failure while reading "attachments" is caught and ignored, and the field keeps its
        // prior value, which is null for a freshly read request. A message without attachments
        // therefore still reads.
        try { attachments = buffer.getStringList("attachments", false); } catch(Exception e) {}
    }

    @Override
    public String getEventName(){ return "REST_SEND_TEXT_MESSAGE"; }

    @Override
    public String buildUrl(String baseUrl){
        // A base of "base" becomes "base/public-api/restful/rest-api.php", the same path that
        // RestCreateGroupRequest builds.
        return baseUrl + "/" + "public-api" + "/" + "restful" + "/" + "rest-api.php";
    }

} // end class
