/*
 * REST variant of group creation under code 0x2000011B. It carries the same name, description,
 * type and "ON"/"OFF" public flag as the plain request. Instead of writeHeader, write puts a fixed
 * "command" and the inherited API key under "api_key" before the fields, and buildUrl directs the
 * request to the restful API path. Every constructor sets the inherited flagged field to true, and
 * readFields restores the API key from "api_key" before reading the other fields.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiPhpEvent;

public class RestCreateGroupRequest extends ApiPhpEvent {

    private String name;
    private String description;
    private String type;
    private String publicFlag; // "ON" or "OFF"

    public RestCreateGroupRequest() {
        super(0x2000011B, false);
        // This field is set in all three constructors, so an instance is flagged however it was
        // created.
        this.flagged = true;

    }

    @Override
    public int write(DataBuffer buffer) throws Exception {

        // The command string is written but never read back; readFields starts at "api_key".
        buffer.putString("command", "RESTCreateGroup");
        buffer.putString("api_key", super.getApiKey());
        buffer.putString("name", name);
        buffer.putString("description", description);
        buffer.putString("type", type);
        buffer.putString("public", publicFlag);

        return buffer.flush();

    } // end write()

    public RestCreateGroupRequest(final DataBuffer buffer) throws Exception {
        super(0x2000011B, buffer, false);
        this.flagged = true;
        this.readFields(buffer);
    }

    //constructor with fields
    public RestCreateGroupRequest(String name, String description, String type, boolean isPublic) {
        super(0x2000011B, false);
    
        this.flagged = true;
        this.name = name;
        this.description = description;
        this.type = type;
        if (isPublic) {
            this.publicFlag  = "ON";
        } else {
            this.publicFlag  = "OFF";
        }
    }

    @Override
    public String getEventName() {
        return "REST_CREATE_GROUP";
    }

    public String getDescription() {
        return description;
    }

    public boolean isPublic(){
        // Only "ON" makes the group public. Anything else read from a buffer, including null, does
        // not.
        if("ON".equals(this.publicFlag)){
            return true;
        }else{
            return false;
        }
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPublic(boolean isPublic) {

        if (isPublic) {
            this.publicFlag  = "ON";
        } else {
            this.publicFlag  = "OFF";
        }
    }

    public void setType(String type) {
        this.type = type;
    }
    private void readFields(final DataBuffer buffer) throws Exception {
        // Restoring the key through setApiKey lets a later write send it again under "api_key".
        super.setApiKey(buffer.getStringOrDefault("api_key", null));
        name = buffer.getStringOrDefault("name", null);
        description = buffer.getStringOrDefault("description", null);
        type = buffer.getStringOrDefault("type", null);
        publicFlag = buffer.getStringOrDefault("public", null);
    }

    @Override
    public String buildUrl(String baseUrl){
        // A base of "base" becomes "base/public-api/restful/rest-api.php".
        return baseUrl  + "/" + "public-api" + "/" + "restful" + "/" + "rest-api.php";
    }

} // end class
