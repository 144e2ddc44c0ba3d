/*
 * Wraps a single "last_check" string and converts it between object, DataBuffer and map form.
 * Every buffer-based constructor and parse funnel into readFrom, and serialize returns the buffer
 * text after writeTo. toMap omits a null value, while writeTo always writes the key.
 */
package app.messages;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.SerializableModel;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class LastCheckMessage extends SerializableModel {
    private String lastCheck;

    public LastCheckMessage(){

    }

    @Override
    public boolean equals(Object o){
        if(this == o) return true;
        if(!(o instanceof LastCheckMessage)) return false;
        LastCheckMessage data = (LastCheckMessage) o;
        return (lastCheck == null ? data.lastCheck == null : lastCheck.equals(data.lastCheck));
    }

    public String getLastCheck() {
        return lastCheck;
    }

    public void readFrom(DataBuffer dataBuffer) {
        // A missing key is read with null as the fallback, so the field stays null rather than
        // holding a placeholder.
        lastCheck = dataBuffer.getStringOrDefault("last_check", null);
    }

    public void writeTo(DataBuffer dataBuffer) throws Exception {
        dataBuffer.putString("last_check", lastCheck);
    }

    public void setLastCheck(String lastCheck) {
        this.lastCheck = lastCheck;
    }

    @Override
    public Map<String, Object> toMap() throws Exception {
        Map<String, Object> data = new HashMap<>();
        if(lastCheck != null) data.put("last_check", lastCheck);
        return data;
    }

    @Override
    public String serialize(DataBuffer buffer) throws Exception {
        writeTo(buffer);
        return buffer.toString();
    }

    @Override
    public int hashCode() {
        return Objects.hash(lastCheck);
    }

    @Override
    public String toString() {
        String text = "";
        text += "LastCheck : " + lastCheck;
        text += "\n";
        return text;
    }

    @Override
    public LastCheckMessage parse(DataBuffer dataBuffer) throws Exception {
        return new LastCheckMessage(dataBuffer);
    }

    public LastCheckMessage(DataBuffer dataBuffer) throws Exception {
        readFrom(dataBuffer);
    }

    public LastCheckMessage(DataBuffer dataBuffer, String key, boolean serialized) throws Exception {
        // The entry under key is loaded into a copy of the buffer, parsed from text when
        // serialized is true or taken raw when false, and then readFrom reads last_check from it.
        DataBuffer newBuffer = dataBuffer.copy();
        if(serialized) newBuffer.setSource(dataBuffer.getText(key));
        else newBuffer.setValue(dataBuffer.getRaw(key));
        readFrom(newBuffer);
    }

    public LastCheckMessage(String lastCheck) {
        this.lastCheck = lastCheck;
    }
}
