/*
 * Pairs a tk string with a UserProfile and moves both through a DataBuffer. The tk field uses key
 * "tk" and the profile uses key "user_profile", not the field name. readFields, writeFields and
 * toMap all rely on these two key spellings. equals and hashCode both cover tk and the profile,
 * with the profile compared through UserProfile's own equals and hashCode.
 */
package app.messages;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.SerializableModel;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class TokenProfile extends SerializableModel {

    private String tk;
    private UserProfile profile;

    public TokenProfile() {  }

    public TokenProfile(String tk, UserProfile profile) {
        this.tk = tk;
        this.profile = profile;
    }



    public TokenProfile(DataBuffer buffer) throws Exception {
        readFields(buffer);
    }

    /**
     * Reads from a copy of buffer. With serialized true, the copy's source is set from the text
     * under key; otherwise its value is set from the raw entry under key. readFields then runs on
     * the copy.
     */
    public TokenProfile(DataBuffer buffer, String key, boolean serialized) throws Exception {
        DataBuffer inbuffer = buffer.copy();
        if (serialized) {
            inbuffer.setSource(buffer.getText(key));
        }
        else {
            inbuffer.setValue(buffer.getRaw(key));
        }
        readFields(inbuffer);
    }

    /**
     * tk defaults to null when absent. If building the profile from "user_profile" throws, the
     * exception is dropped and profile keeps its earlier value.
     */
    public void readFields(DataBuffer buffer) {
        this.tk = buffer.getStringOrDefault("tk", null);

        try {
            this.profile = new UserProfile(buffer, "user_profile", false);
        }
        catch (Exception e) {  }
    }

    /**
     * tk is written even when null. The profile is written only when present, as a map.
     */
    public void writeFields(DataBuffer buffer) throws Exception {
        buffer.putString("tk", this.tk);

        if (this.profile != null)
            buffer.putMap("user_profile", this.profile.toMap());
    }

    @Override
    public String toString() {

        String retval = "";

        retval += "Tk : " + this.tk;
        retval += ", Profile : " + this.profile;

        retval += "\n";

        return retval;
    }

    @Override
    public boolean equals(Object obj) {

        if (this == obj)
            return true;
        else if (obj instanceof TokenProfile) {

            TokenProfile that = (TokenProfile)obj;

            if (this.tk == null ? that.tk != null : !this.tk.equals(that.tk))
                return false;
            if (this.profile == null ? that.profile != null : !this.profile.equals(that.profile))
                return false;


            return true;
        }
        else
            return false;
    }

    @Override
    public int hashCode() {

        return Objects.hash(
                this.tk,
                this.profile);
    }

    @Override
    public TokenProfile parse(DataBuffer buffer) throws Exception {
        return new TokenProfile(buffer);
    }

    @Override
    public Map<String, Object> toMap() throws Exception {

        Map<String, Object> retval = new HashMap<>();

        if (this.tk != null) retval.put("tk", this.tk);
        // A null tk or profile is simply left out, so a fresh instance maps to an empty map.
        if (this.profile != null) retval.put("user_profile", this.profile.toMap());

        return retval;
    }

    @Override
    public String serialize(DataBuffer buffer) throws Exception {
        // Writes into the caller's buffer and returns that buffer's string form.
        writeFields(buffer);
        return buffer.toString();
    }

    public UserProfile getProfile() {
        return profile;
    }

    public String getTk() {
        return tk;
    }

    public void setProfile(UserProfile profile) {
        this.profile = profile;
    }

    public void setTk(String tk) {
        this.tk = tk;
    }
}
