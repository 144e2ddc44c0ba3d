/*
 * Sends or parses a profile update with three optional strings, name, last name and about text.
 * write puts them after writeHeader, and readFields reads them from the keys "name", "last_name"
 * and "about". buildUrl is not overridden.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiPhpEvent;

/**
 * This is the Event Implementation for V2 communications.
 *
 */
public class UpdateUserProfile extends ApiPhpEvent {
    private String name;
    private String lastName;
    private String about;

    public UpdateUserProfile() {
        super(536871025, false); // UPDATE_USER_PROFILE
    }

    /**
     * Any key missing from the buffer leaves its field null.
     */
    private void readFields(DataBuffer buffer) throws Exception {
        name = buffer.getStringOrDefault("name", null);
        lastName = buffer.getStringOrDefault("last_name", null);
        about = buffer.getStringOrDefault("about", null);
    }

    @Override
    public int write(DataBuffer buffer) throws Exception {

        // The header comes before the profile entries, and the result of flush becomes the return
        // value of write.
        writeHeader(buffer);

        buffer.putString("name", name);
        buffer.putString("last_name", lastName);
        // A null field is still handed to putString; whether it is sent or skipped is up to
        // DataBuffer.
        buffer.putString("about", about);

        return buffer.flush();
    }

    public UpdateUserProfile(DataBuffer buffer) throws Exception {
        super(536871025, buffer, false);
        readFields(buffer);
    }

    /**
     * Each argument is stored as given, without trimming or checks.
     */
    public UpdateUserProfile(String name, String lastName, String about) {
        super(536871025, false); // UPDATE_USER_PROFILE
        this.name = name;
        this.lastName = lastName;
        this.about = about;
    }

    public String getAbout() {
        return about;
    }

    public String getLastName() {
        return lastName;
    }

    public String getName() {
        return name;
    }

    public void setAbout(String about) {
        this.about = about;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setName(String name) {
        this.name = name;
    }


    @Override
    public String getEventName() {
        return "UPDATE_USER_PROFILE";
    }
}
