/*
 * Keyed read/write store that events and models serialize through, with typed getters and putters
 * by key and a loader for source text. copy plus setValue lets SerializableModel wrap one nested
 * value in a new buffer before parsing it.
 */
package com.renlenix.desktop.comms.base;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;

public interface DataBuffer {
    /**
     * SerializableModel passes file contents and nested serialized text here before it reads keys
     * such as "array" and "map".
     */
    void setSource(String source) throws Exception;

    String getText(String key) throws Exception;

    byte[] getBytes2(String key) throws Exception;

    Map<String, Boolean> getBooleanMap(String key) throws Exception;

    Map<String, Double> getDoubleMap(String key) throws Exception;

    Map<String, Long> getLongMap(String key) throws Exception;

    Map<String, String> getStringMap(String key) throws Exception;

    Map<String, Integer> getIntMap(String key) throws Exception;

    Map<String, Object> getMap(String key) throws Exception;

    Object getRaw(String key) throws Exception;

    boolean hasKey(String key) throws Exception;

    /**
     * The OrDefault getters declare no checked exception, unlike the plain getters; BaseEvent
     * relies on getIntOrDefault to read RequestId without a try block.
     */
    boolean getBooleanOrDefault(String key, boolean defaultValue);

    long getLongOrDefault(String key, long defaultValue);

    ArrayList<Object> getList(String key) throws Exception;

    String getStringOrDefault(String key, String defaultValue);

    int getIntOrDefault(String key, int defaultValue);

    Object getObjectOrDefault(String key, Object defaultValue);

    double getDoubleOrDefault(String key, double defaultValue);

    ArrayList<Double> getDoubleList(String key, boolean serialized) throws Exception;

    ArrayList<Long> getLongList(String key, boolean serialized) throws Exception;

    ArrayList<Integer> getIntList(String key, boolean serialized) throws Exception;

    ArrayList<String> getStringList(String key, boolean serialized) throws Exception;

    ArrayList<Boolean> getBooleanList(String key, boolean serialized) throws Exception;

    int getInt(String key) throws Exception;

    long getLong(String key) throws Exception;

    double getDouble(String key) throws Exception;

    void writeTo2(DataBuffer dataBuffer) throws Exception;


    /**
     * SerializableModel calls copy and then setValue to get a buffer holding just one list
     * element, map value or raw value, and then parses that buffer.
     */
    DataBuffer copy() throws Exception;

    void setValue(Object value) throws Exception;

    void putEncodedBytes(String key, byte[] bytes, String fileName) throws Exception;

    void putBytes(String key, byte[] bytes) throws Exception;

    void putObject(String key, Object object) throws Exception;

    DataBuffer initialize() throws Exception;

    <V> void putMap(String key, Map<String, V> map) throws Exception;

    void putFile(String key, File file) throws Exception;

    void putBoolean(String key,boolean value)throws Exception;

    int flush() throws Exception;

    void putInt(String key, int value) throws Exception;

    void putLong(String key, long value) throws Exception;

    void putDouble(String key, double value) throws Exception;

    void putString(String key, String value) throws Exception;

    <E> void putCollection(String key, Collection<E> values) throws Exception;

    boolean isEmpty();
}
