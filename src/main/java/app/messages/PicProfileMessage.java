/*
 * Wraps one optional ProfilePicture under the key "pic_profile" and converts it to and from a
 * DataBuffer, a map or text. Unlike the sibling models, its read step is named parseFrom, and both
 * buffer constructors end in it. writeTo and toMap nest the picture as its own map. A null picture
 * adds nothing to the output.
 */
package app.messages;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.SerializableModel;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class PicProfileMessage extends SerializableModel {

    public static final String FIELD_PIC_PROFILE = "pic_profile";

    private ProfilePicture picProfile;

    public PicProfileMessage() {
        super();
    }

    public PicProfileMessage(DataBuffer b) throws Exception {
        parseFrom(b);
    }

    // Reads the model from the entry under key, given either as serialized text or as a nested object
    public PicProfileMessage(DataBuffer b, String key, boolean serialized) throws Exception {
        DataBuffer nested = b.copy();
        if (serialized) {
            nested.setSource(b.getText(key));
        } else {
            nested.setValue(b.getRaw(key));
        }
        parseFrom(nested);
    }

    public PicProfileMessage(ProfilePicture picProfile) {
        this.picProfile = picProfile;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        else if (obj instanceof PicProfileMessage) {
            PicProfileMessage m = (PicProfileMessage) obj;
            // The double negation reduces to a null-safe equals on picProfile. If both are null
            // the result is true; otherwise picProfile.equals decides.
            return !(picProfile == null ? m.picProfile != null : !picProfile.equals(m.picProfile));
        } else
            return false;
    }

    @Override
    public int hashCode() {
        return Objects.hash(picProfile);
    }

    @Override
    public PicProfileMessage parse(DataBuffer b) throws Exception {
        return new PicProfileMessage(b);
    }

    @Override
    public Map<String, Object> toMap() throws Exception {
        Map<String, Object> map = new HashMap<>();
        if (picProfile != null)
            map.put(FIELD_PIC_PROFILE, picProfile.toMap());
        return map;
    }

    @Override
    public String serialize(DataBuffer out) throws Exception {
        writeTo(out);
        return out.toString();
    }

    @Override
    public String toString() {
        String out = "PicProfile : " + picProfile;
        out += "\n";
        return out;
    }

    public void writeTo(DataBuffer out) throws Exception {
        // With a null picture nothing is added to out, so serialize returns the buffer's text
        // unchanged by this model.
        if (picProfile != null)
            out.putMap(FIELD_PIC_PROFILE, picProfile.toMap());
    }

    public ProfilePicture getPicProfile() {
        return picProfile;
    }

    /**
     * The picture is read as a nested object (serialized=false). Any exception is swallowed and
     * leaves picProfile unchanged, which is null on a fresh instance.
     */
    public void parseFrom(DataBuffer d) {
        try {
            picProfile = new ProfilePicture(d, FIELD_PIC_PROFILE, false);
        } catch (Exception ignore) {
        }
    }

    public void setPicProfile(ProfilePicture picProfile) {
        this.picProfile = picProfile;
    }
}
