/*
 * Request for event UPDATE_GROUP_PROFILE_PIC (id 536871049) sending a group's new profile picture
 * as a string to the command endpoint that buildUrl appends to the base URL. Its constructors pass
 * true to the superclass, where the other requests here pass false. write emits the api key under
 * channel, a fixed updateGroupProfilePic command, the group and the picture, without a header.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiPhpEvent;

public class UpdateGroupProfilePicRequest extends ApiPhpEvent {

    private String group;
    private String picB64;

    public UpdateGroupProfilePicRequest() {
        super(536871049, true);
    }

    @Override
    public String getEventName() {
        return "UPDATE_GROUP_PROFILE_PIC";
    }

    @Override
    public String buildUrl(final String baseUrl) {
        return baseUrl + "/public-api/commands/command-api.php";
    }

    private void readFields(final DataBuffer src) throws Exception {
        // The api key travels under the key channel, both when read here and when written, so the
        // two must stay in step.
        setApiKey(src.getStringOrDefault("channel", null));
        group = src.getStringOrDefault("group", null);
        picB64 = src.getStringOrDefault("pic_b64", null);
    }

    @Override
    public int write(DataBuffer buffer) throws Exception {
        buffer.putString("channel", getApiKey());
        buffer.putString("command", "updateGroupProfilePic");
        buffer.putString("group", this.group);
        buffer.putString("pic_b64", this.picB64);
        return buffer.flush();
    }

    public UpdateGroupProfilePicRequest(DataBuffer buffer) throws Exception {
        super(536871049, buffer,true);
        readFields(buffer);
    }

    /**
     * sbcode becomes the group, and profilePic becomes the picture string that is written as
     * pic_b64.
     */
    public UpdateGroupProfilePicRequest(String sbcode, String profilePic) {
        super(536871049,true);
        group = sbcode;
        picB64 = profilePic;
    }

    public String getPicB64() {
        return picB64;
    }

    public String getGroup() {
        return group;
    }

    public void setPicB64(String profilePic) {
        picB64 = profilePic;
    }

    public void setGroup(String sbcode) {
        group = sbcode;
    }
}
