/*
 * Request event under code 0x2000002C for creating a group, carrying a name, description, type and
 * public flag. The flag is held as the string "ON" or "OFF". The boolean constructor and setPublic
 * convert to that string, isPublic converts back, and write sends the string unchanged under the
 * key "public". Values read from a DataBuffer are stored without conversion, so the flag keeps
 * whatever string arrived.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiPhpEvent;

public class CreateGroupRequest extends ApiPhpEvent {

    private String name;
    private String description;
    private String type;
    private String publicFlag; // "ON" or "OFF"

    public CreateGroupRequest() {
        super(0x2000002C, false);

    }

    @Override
    public int write(DataBuffer buffer) throws Exception {

        // The header goes first, then the four fields in a fixed order. The flag is written under
        // the wire key "public", which must match the key readFields uses.
        this.writeHeader(buffer);
        buffer.putString("name", name);
        buffer.putString("description", description);
        buffer.putString("type", type);
        buffer.putString("public", publicFlag);

        return buffer.flush();

    } // end write()

    public CreateGroupRequest(final DataBuffer buffer) throws Exception {
        super(0x2000002C, buffer, false);
        this.readFields(buffer);
    }

    //constructor with fields
    public CreateGroupRequest(String name, String description, String type, boolean isPublic) {
        super(0x2000002C, false);
    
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
        return "CREATE_GROUP";
    }

    public String getDescription() {
        return description;
    }

    public boolean isPublic(){
        // Only the exact string "ON" counts as public, so null, "OFF" or "on" read from a buffer
        // all give false.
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
        
        name = buffer.getStringOrDefault("name", null);
        description = buffer.getStringOrDefault("description", null);
        type = buffer.getStringOrDefault("type", null);
        // The flag is read back raw. A received "yes" is kept as is: isPublic then returns false
        // while write still sends "yes".
        publicFlag = buffer.getStringOrDefault("public", null);
    }


} // end class
