/*
 * Wraps one optional ProfilePicture for transport, reading it from and writing it to the
 * "pic_profile" entry of a DataBuffer. readFrom is reached through the DataBuffer constructors and
 * through parse. writeTo, serialize and toMap all emit the picture as a nested map, and emit
 * nothing when it is null. equals and hashCode depend only on that one field.
 */
package app.messages;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.SerializableModel;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class PicProfileMessage2 extends SerializableModel {
    private ProfilePicture picProfile;

    public PicProfileMessage2() {
        super();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;

        if (obj instanceof PicProfileMessage2) {
            PicProfileMessage2 other = (PicProfileMessage2) obj;
            return ((picProfile == null ? other.picProfile == null : picProfile
                    .equals(other.picProfile)));
        }
        return false;
    }

    @Override
    public Map<String, Object> toMap() throws Exception {
        Map<String, Object> map = new HashMap<String, Object>();
        if (picProfile != null) {
            map.put("pic_profile", picProfile.toMap());
        }
        return map;
    }

    @Override
    public String serialize(DataBuffer dataBuffer) throws Exception {
        // Adds "pic_profile" to the caller's buffer and returns that buffer's text. With a null
        // picture the buffer is left as it was.
        writeTo(dataBuffer);
        return dataBuffer.toString();
    }

    @Override
    public String toString() {
        String objInfo = "PicProfile : " + picProfile ;
        objInfo+="\n";
        return objInfo;
    }

    public void writeTo(DataBuffer dataBuffer) throws Exception {
        if (picProfile != null) {
            dataBuffer.putMap("pic_profile", picProfile.toMap());
        }
    }

    public PicProfileMessage2(DataBuffer dataBuffer) throws Exception {
        super();
        readFrom(dataBuffer);
    }

    /**
     * serialized=true treats the text under key as a new source to parse; otherwise the raw value
     * under key is set on the copy. readFrom then looks for "pic_profile" inside that nested
     * value.
     */
    public PicProfileMessage2(DataBuffer dataBuffer, String key,boolean serialized) throws Exception {
        super();
        DataBuffer dbuf = dataBuffer.copy();
        if (serialized == true) {
            dbuf.setSource(dataBuffer.getText(key));

        }else{
            dbuf.setValue(dataBuffer.getRaw(key));
        }
        readFrom(dbuf);
    }

    public PicProfileMessage2(ProfilePicture picProfile) {
        super();
        this.picProfile = picProfile;
    }

    @Override
    public int hashCode() {
        return Objects.hash(picProfile);
    }

    @Override
    public PicProfileMessage2 parse(DataBuffer data) throws Exception {
        return new PicProfileMessage2(data);
    }

    public ProfilePicture getPicProfile() {
        return picProfile;
    }

    public void readFrom(DataBuffer dataBuffer) {
        // Any exception from building the ProfilePicture is swallowed, so the read never fails and
        // picProfile keeps its previous value (null on a new object).
        try {
            picProfile = new ProfilePicture(dataBuffer,"pic_profile",false);
        } catch (Exception ex) {
        }
    }

    public void setPicProfile(ProfilePicture picProfile) {

        this.picProfile = picProfile;
    }
}
