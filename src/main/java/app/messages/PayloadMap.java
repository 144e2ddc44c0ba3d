package app.messages;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.SerializableModel;
import com.renlenix.desktop.comms.buffers.JsonBuffer;

import org.json.JSONObject;

import java.util.Map;

/**
 * Base of the payloads that the client carries without reading their fields: the object found
 * under the key is kept as received and written back unchanged by toMap and serialize.
 */
public abstract class PayloadMap extends SerializableModel {
    private JSONObject fields = new JSONObject();

    protected PayloadMap() {
    }

    /** Reads the whole object the buffer currently holds. */
    protected PayloadMap(DataBuffer buffer) throws Exception {
        fields = new JSONObject(buffer.toString());
    }

    /** Reads the object under key, given either as serialized text or as a nested object. */
    protected PayloadMap(DataBuffer buffer, String key, boolean serialized) throws Exception {
        fields = new JSONObject(serialized ? buffer.getText(key) : buffer.getRaw(key).toString());
    }

    /** The text under key, or null when absent. */
    protected String text(String key) {
        return fields.isNull(key) ? null : fields.optString(key, null);
    }

    /** A buffer positioned on the payload, for reading nested models out of it. */
    protected DataBuffer buffer() throws Exception {
        return new JsonBuffer(fields.toString());
    }

    @Override
    public Map<String, Object> toMap() throws Exception {
        JsonBuffer holder = new JsonBuffer();
        holder.putObject("payload", fields);
        return holder.getMap("payload");
    }

    @Override
    public String serialize(DataBuffer buffer) throws Exception {
        buffer.setSource(fields.toString());
        return buffer.toString();
    }

    @Override
    public boolean equals(Object obj) {
        return obj != null && obj.getClass() == getClass()
                && fields.toString().equals(((PayloadMap) obj).fields.toString());
    }

    @Override
    public int hashCode() {
        return fields.toString().hashCode();
    }

    @Override
    public String toString() {
        return fields.toString();
    }
}
