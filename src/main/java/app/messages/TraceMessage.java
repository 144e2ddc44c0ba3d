/*
 * Carries a map from string keys to GeoPoint values under "trace", and converts it between a
 * DataBuffer and object form. decode reads the map through GeoPoint.readMap. encode writes it as
 * JSON text, while toMap keeps it as a map of maps, so the two outputs differ in form.
 */
package app.messages;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.json.JSONObject;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.SerializableModel;

public class TraceMessage extends SerializableModel {

    private Map<String, GeoPoint> trace;

    public TraceMessage() {}

    public TraceMessage(DataBuffer buffer) throws Exception {
        super();
        decode(buffer);
    }

    public void decode(DataBuffer buffer) {
        // A blank GeoPoint is created only to call readMap, with serialized false. No exception is
        // caught, so a failure here reaches the caller.
        trace = new GeoPoint().readMap(buffer, "trace", false);
    }

    public void encode(final DataBuffer buffer) throws Exception {
        if (trace != null) {
            // toMapOfMaps turns each point into a map, and org.json's JSONObject renders the whole
            // map as one string. A null trace writes nothing.
            buffer.putString("trace", new JSONObject(toMapOfMaps(trace)).toString());
        }
    }

    @Override
    public Map<String, Object> toMap() throws Exception {
        Map<String, Object> data = new HashMap<>();
        if (trace != null) data.put("trace", toMapOfMaps(trace));
        return data;
    }

    @Override
    public String serialize(DataBuffer buffer) throws Exception {
        encode(buffer);
        return buffer.toString();
    }

    @Override
    public TraceMessage parse(DataBuffer buffer) throws Exception {
        return new TraceMessage(buffer);
    }

    @Override
    public String toString() {
        String data = "";
        data += "Trace : " + trace;
        return data + "\n";
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof TraceMessage)) return false;
        TraceMessage other = (TraceMessage) o;
        // Map equality ignores key order: two traces match when they hold the same keys with equal
        // points.
        return  (trace == null ? other.trace == null : trace.equals(other.trace)) && 
                true;
    }

    @Override
    public int hashCode() {
        return Objects.hash(trace);
    }

    /**
     * Reads the entry under name as text when serialized is true, or as a raw value otherwise,
     * into the copy, then decodes from it.
     */
    public TraceMessage(DataBuffer buffer, String name, boolean serialized) throws Exception {
        super();
        DataBuffer copy = buffer.copy();
        if (serialized) {
            copy.setSource(buffer.getText(name));
        } else {
            copy.setValue(buffer.getRaw(name));
        }
        decode(copy);
    }

    public TraceMessage(Map<String, GeoPoint> trace) {
        super();
        this.trace = trace;
    }

    public Map<String, GeoPoint> getTrace() {
        return trace;
    }

    public void setTrace(Map<String, GeoPoint> trace) {
        this.trace = trace;
    }

}
