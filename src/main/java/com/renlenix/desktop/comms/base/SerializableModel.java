/*
 * Base for models that read themselves from DataBuffers and write themselves back, with helpers
 * for lists, maps and files. A nested value is read by copying the buffer, pointing the copy at
 * one raw value with setValue, and handing the copy to parse or to a ModelParser. The read helpers
 * swallow errors: a broken entry is dropped, and a failure to read the container yields null
 * rather than an empty result. A free-form values map holds extra key/value data.
 */
package com.renlenix.desktop.comms.base;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class SerializableModel {
    private Map<String, Object> values = new HashMap<>();

    /**
     * Any exception, from a missing key to a parser failure, makes this return null, so callers
     * cannot tell those cases apart.
     */
    public static SerializableModel parseValue(DataBuffer buffer, String key, ModelParser parser) {
        SerializableModel value = null;
        try {
            Object object = buffer.getRaw(key);
            DataBuffer copy = buffer.copy();
            copy.setValue(object);
            value = parser.parse(copy);
        } catch (Exception ex) {
            // a missing or unparseable value yields null
        }
        return value;
    }

    /**
     * A null list gives an empty list. Every element must be a SerializableModel, or the cast
     * fails with ClassCastException during iteration.
     */
    public static <V> List<Map<String, Object>> toMapList(final List<V> list) throws Exception {
        List<Map<String, Object>> mapList = new ArrayList<>();
        if (list != null) {
            for (SerializableModel object : (List<SerializableModel>) list) {
                mapList.add(object.toMap());
            }
        }
        return mapList;
    }

    /**
     * The map itself must not be null. Each list goes through toMapList, so a null list becomes an
     * empty one.
     */
    public static <V> Map<String, List<Map<String, Object>>> toMapOfMapLists(final Map<String, List<V>> map) throws Exception {
        Map<String, List<Map<String, Object>>> mapOfMaps = new HashMap<>();
        for (Map.Entry<String, List<V>> entry : map.entrySet()) {
            mapOfMaps.put(entry.getKey(), toMapList(entry.getValue()));
        }
        return mapOfMaps;
    }

    /**
     * A null value in the map fails when toMap is called on it.
     */
    public static <V extends SerializableModel> Map<String, Map<String, Object>> toMapOfMaps(final Map<String, V> map) throws Exception {
        Map<String, Map<String,Object>> mapOfMaps = new HashMap<>();
        for (Map.Entry<String, V> entry : map.entrySet()) {
            mapOfMaps.put(entry.getKey(), entry.getValue().toMap());
        }
        return mapOfMaps;
    }


    /**
     * Returns null if the list cannot be read. If some entries fail or parse to null, it returns a
     * shorter list: three entries with one bad give two.
     */
    public List<SerializableModel> parseList(DataBuffer buffer, String key, ModelParser parser) {
        try {
            List<Object> list = buffer.getList(key);
            int size = list.size();
            List<SerializableModel> readList = new ArrayList<>(size);
            for (int i = 0; i < size; i++) {
                DataBuffer copy = buffer.copy();
                copy.setValue(list.get(i));
                SerializableModel parsedObject = null;

                try {
                    parsedObject = parser.parse(copy);
                } catch (Exception ex) {
                    // entries that fail to parse are skipped
                }
                if (parsedObject != null) {
                    readList.add(parsedObject);
                }
            }
            return readList;
        } catch (Exception ex) {
           
            return null;
        }

    }

    public <V> List<V> readList(DataBuffer buffer, String key, boolean serialized) {
        try {
            List<Object> rawList;
            // When serialized is set, the value at key is text. It is loaded as the source of a
            // fresh copy, and the list is taken from that copy's "array" key.
            if (serialized) {
                DataBuffer databuffer = buffer.copy();
                String serializedList = buffer.getText(key);
                databuffer.setSource(serializedList);
                rawList = databuffer.getList("array");
            } else
                rawList = buffer.getList(key);
            int size = rawList.size();
            List<V> readList = new ArrayList<>(size);
            for (int i = 0; i < size; i++) {
                DataBuffer copy = buffer.copy();
                copy.setValue(rawList.get(i));
                V object = null;
                try {
                    // Each element is parsed with this instance's parse, so the instance acts as
                    // its own parser. V is unchecked, so a wrong element type only shows up where
                    // the caller uses it.
                    object = parse(copy);
                } catch (Exception ex) {
                    // entries that fail to parse are skipped
                }
                if (object != null) {
                    readList.add(object);
                }
            }
            return readList;
        } catch (Exception ex) {
            
            return null;
        }

    }


    /**
     * Returns null when the file is absent or when reading or parsing fails, and a failure prints
     * a stack trace. The file is decoded as UTF-8, matching the encoding writeToFile uses.
     */
    public <V> V readFromFile(String filename,DataBuffer databuffer){
        File file = new File(filename);
        if (file.exists()){
            try {
                databuffer.setSource(new String(Files.readAllBytes(file.toPath()),"UTF-8"));
                return parse(databuffer);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
        return null;
    }

    public <V> Map<String, V> readMap(DataBuffer buffer, String key, boolean serialized) {
        try {
            Map<String, Object> rawMap;
            if (serialized) {
                DataBuffer databuffer = buffer.copy();
                String serializedMap = buffer.getText(key);
                databuffer.setSource(serializedMap);
                // A serialized map is read from the copy's "map" key. Entries keep their keys, and
                // entries that fail to parse are dropped.
                rawMap = databuffer.getMap("map");
            } else
                rawMap = buffer.getMap(key);
            int size = rawMap.size();
            Map<String, V> readMap = new HashMap<>(size);
            for (Map.Entry<String, Object> entry : rawMap.entrySet()) {
                DataBuffer copy = buffer.copy();
                String mapKey = entry.getKey();
                copy.setValue(entry.getValue());
                V object = null;
                try {
                    object = parse(copy);
                } catch (Exception ex) {
                    // entries that fail to parse are skipped
                }
                if (object != null) {
                    readMap.put(mapKey, object);
                }
            }
            return readMap;
        } catch (Exception ex) {
            
            return null;
        }
    }

    public <V> List<V> readPlainList(DataBuffer buffer, String key) {
        return readList(buffer, key, false);
    }

    public Object getValue(String key) {
        return values.get(key);
    }

    public Map<String, Object> getValues() {
        return values;
    }

    public abstract <V> V parse(DataBuffer buffer) throws Exception;

    public abstract String serialize(DataBuffer buffer) throws Exception;

    public void writeToFile(String filename,DataBuffer databuffer) throws Exception{
        // CREATE with TRUNCATE_EXISTING either replaces an existing file's contents entirely or
        // creates a new file.
        Files.write(new File(filename).toPath(), serialize(databuffer).getBytes(StandardCharsets.UTF_8), StandardOpenOption.CREATE,StandardOpenOption.TRUNCATE_EXISTING );
    }

    public void setValue(String key, Object value) {
        values.put(key, value);
    }

    public void setValues(Map<String, Object> userInfo) {
        // Stores the given map object itself, so later setValue calls write into the map passed
        // here.
        this.values = userInfo;
    }

    public abstract Map<String, Object> toMap() throws Exception;

    
}
