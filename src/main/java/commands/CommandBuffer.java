package commands;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.SerializableModel;
import com.renlenix.desktop.comms.buffers.JsonBuffer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import json.JsonReader;

/**
 * The stored form of a metadata command: its type, params and extra values, written as one JSON
 * object in which every extra value (such as "metadata_profile") stands beside "type" and "params".
 */
public class CommandBuffer extends SerializableModel {
    private String type;
    private List<String> params;
    private Map<String, Object> values;

    public CommandBuffer() {
    }

    public CommandBuffer(DataBuffer dataBuffer) throws Exception {
        this.type = dataBuffer.getStringOrDefault("type", null);
        try { this.params = dataBuffer.getStringList("params", false); } catch (Exception _e) { }
        this.values = new HashMap<>(new JsonReader((JsonBuffer) dataBuffer).toMap());
        this.values.remove("type");
        this.values.remove("params");
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setParams(List<String> params) {
        this.params = params;
    }

    public void setValues(Map<String, Object> values) {
        this.values = values;
    }

    @Override
    public Map<String, Object> toMap() throws Exception {
        Map<String, Object> map = new HashMap<>();
        if (values != null) map.putAll(values);
        if (type != null) map.put("type", type);
        if (params != null) map.put("params", params);
        return map;
    }

    @Override
    public String serialize(DataBuffer dataBuffer) throws Exception {
        dataBuffer.putString("type", type);
        dataBuffer.putCollection("params", params);
        if (values != null) {
            for (Map.Entry<String, Object> entry : values.entrySet()) {
                dataBuffer.putString(entry.getKey(), entry.getValue() == null ? null : entry.getValue().toString());
            }
        }
        return dataBuffer.toString();
    }

    @Override
    public CommandBuffer parse(DataBuffer dataBuffer) throws Exception {
        return new CommandBuffer(dataBuffer);
    }
}
