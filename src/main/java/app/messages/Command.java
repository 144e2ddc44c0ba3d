/*
 * Carries a command type string and a list of string parameters, moving them between a DataBuffer
 * and a plain map under the keys type and params. Construction from a buffer runs readFields.
 * serialize runs writeFields and returns the buffer's text.
 */
package app.messages;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.SerializableModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class Command extends SerializableModel {
    private String type;
    private List<String> params;

    public Command() {
    }

    public List<String> getParams() {
        return params;
    }

    public void setParams(List<String> params) {
        this.params = params;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void readFields(DataBuffer dataBuffer) {
        this.type = dataBuffer.getStringOrDefault("type", null);
        // params is read as text (flag false). If getStringList throws, params keeps its previous
        // value, which is null on a fresh object, while type has already been set.
        try { this.params = dataBuffer.getStringList("params", false); } catch (Exception _e) { }
    }

    public void writeFields(DataBuffer dataBuffer) throws Exception {
        dataBuffer.putString("type", this.type);
        // params is passed as is, even when it is null.
        dataBuffer.putCollection("params", this.params);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if(obj instanceof Command) {
            Command _p = (Command) obj;
            // List.equals compares elements in order. For example, parameters a, b and b, a make
            // two commands unequal.
            return (type == null ? _p.type == null : type.equals(_p.type)) &&
                   (params == null ? _p.params == null : params.equals(_p.params));
        }

        return false;
    }

    @Override
    public Map<String, Object> toMap() throws Exception {
        Map<String, Object> map = new HashMap<>();

        if(type != null) map.put("type", type);
        // The list is put by reference, not copied, so later changes to params show up in the
        // returned map.
        if(params != null) map.put("params", params);

        return map;
    }

    @Override
    public String serialize(DataBuffer dataBuffer) throws Exception {
        // Writes into the caller's buffer, changing it as a side effect.
        writeFields(dataBuffer);
        return dataBuffer.toString();
    }

    @Override
    public String toString() {
        String _s = "";
        _s += "Type : " + type;
        _s += ", Params : " + params;
        _s += "\n";

        return _s;
    }

    public Command(DataBuffer dataBuffer) throws Exception {
        readFields(dataBuffer);
    }

    public Command(DataBuffer parent, String key, boolean is_raw) throws Exception {
        // Reads the entry stored under key, either as a raw value or as text
        DataBuffer _dataBuffer = parent.copy();
        if(is_raw) _dataBuffer.setValue(parent.getRaw(key));
        else _dataBuffer.setSource(parent.getText(key));

        readFields(_dataBuffer);
    }

    /**
     * The first argument becomes the type and the second becomes params. The list is kept by
     * reference.
     */
    public Command(String dataId, List<String> dataValues) {
        this.type = dataId;
        this.params = dataValues;
    }

    @Override
    public int hashCode() {
        return Objects.hash(type, params);
    }

    @Override
    public Command parse(DataBuffer dataBuffer) throws Exception {
        // Returns a new Command and leaves this one unchanged.
        return new Command(dataBuffer);
    }
}
