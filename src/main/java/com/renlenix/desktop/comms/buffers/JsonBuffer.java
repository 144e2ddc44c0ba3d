/*
 * Implements the DataBuffer key-value interface on top of one org.json JSONObject held in the json
 * field, which each put writes into and each get reads from. Typed getters delegate to the
 * JSONObject getters, and the OrDefault variants turn any exception into the supplied default.
 * List and map getters go through the shared getArray and getMap2 helpers. Byte arrays are stored
 * as Base64 text. Content can be replaced as a whole through setSource, setValue or initialize,
 * while copy and writeTo2 hand out top-level copies of the object.
 */
package com.renlenix.desktop.comms.buffers;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.renlenix.desktop.comms.base.DataBuffer;

public class JsonBuffer implements DataBuffer {
	/**
	 * The backing object; initialize, setSource and setValue replace it, and getJson returns this
	 * same reference, so edits made through it show up in the buffer.
	 */
	protected JSONObject json;
	
	/**
	 * Pretty-print indent used by toString; it stays 0, meaning compact output, unless set through
	 * the int constructor.
	 */
	private int indent;
	
	public JsonBuffer() {
		json = new JSONObject();
	}

	public JsonBuffer(int indent) {
		this.indent = indent;
		json = new JSONObject();
	}

	/**
	 * Builds a new object holding the same top-level keys as sourceObj; nested objects and arrays
	 * are shared with sourceObj rather than copied.
	 */
	public JsonBuffer(JSONObject sourceObj) throws JSONException {
		json = new JSONObject(sourceObj, JsonBuffer.keysOf(sourceObj));
	}

	/**
	 * Parsing is delegated to setSource, so null gives an empty object and a top-level array is
	 * wrapped under the key "array".
	 */
	public JsonBuffer(String jsonContent) throws JSONException {
		setSource(jsonContent);
	}
	
	/**
	 * Any failure, such as a missing key, returns defaultObject instead of throwing.
	 */
	@Override
	public Object getObjectOrDefault(String key, Object defaultObject) {
		try {
			return getRaw(key);
		}
		catch (Exception e) {
			return defaultObject;
		}
	}
	
	/**
	 * All typed map getters share getMap2; the value type is only an unchecked cast, so the map
	 * holds whatever org.json stored under each key.
	 */
	@Override
	public Map<String, Object> getMap(String key) throws JSONException {
		return getMap2(key);
	}
	
	@Override
	public Map<String, Boolean> getBooleanMap(String key) throws JSONException {
		return getMap2(key);
	}

	@Override
	public void putBoolean(String key, boolean value) throws JSONException {
		json.put(key, value);
	}

	@Override
	public byte[] getBytes2(String key) throws JSONException {
		// putBytes stores the output of Base64.encode as a UTF-8 string under the key. This reads that
		// string back and passes it through Base64.decode.
		return org.bouncycastle.util.encoders.Base64.decode(getText(key));
	}

	/**
	 * Reads a real JSON array rather than a stringified one; like the other list getters it
	 * returns null instead of throwing when the key is missing or is not an array.
	 */
	@Override
	public ArrayList<Object> getList(String key) throws Exception {
		return getArray(key, false);
	}

	@Override
	public void putInt(String key, int value) throws JSONException {
		json.put(key, value);
	}
	
	/**
	 * Stored as a JSONArray, so the list getters read it back with keysAreStringified set to
	 * false.
	 */
	@Override
	public <E> void putCollection(String key, Collection<E> collection) throws JSONException {
		json.put(key, new JSONArray(collection));
	}
	
	@Override
	public void putDouble(String key, double value) throws JSONException {
		json.put(key, value);
	}
	
	@Override
	public void putLong(String key, long value) throws JSONException {
		json.put(key, value);
	}

	@Override
	public ArrayList<Double> getDoubleList(String key, boolean keysAreStringified) throws JSONException {
		return getArray(key, keysAreStringified);
	}
	
	/**
	 * Example: the bytes {1, 2, 3} are stored as the string "AQID", which getBytes2 decodes back
	 * to the same three bytes.
	 */
	@Override
	public void putBytes(String key, byte[] bytes) throws Exception {
		putString(key, new String(org.bouncycastle.util.encoders.Base64.encode(bytes), "UTF-8"));
	}

	public JSONObject getJson() {
		return json;
	}

	/**
	 * Discards all content and returns this, so calls can be chained.
	 */
	@Override
	public JsonBuffer initialize() {
		json = new JSONObject();
		return this;
	}

	@Override
	public boolean getBooleanOrDefault(String key, boolean defaultValue) {
		try {
			return json.getBoolean(key);
		} catch (Exception e) {
			return defaultValue;
		}
	}
	
	/**
	 * True when the object has no keys at all.
	 */
	@Override
	public boolean isEmpty() {
		return json == null || json.length() == 0;
	}

	@Override
	public String getStringOrDefault(String key, String defaultValue) {
		try {
			return getText(key);
		} catch (Exception e) {
			return defaultValue;
		}
	}
	
	/**
	 * The copy shares nested values with this buffer, so changing a nested object through one
	 * buffer is visible in the other.
	 */
	@Override
	public DataBuffer copy() throws JSONException {
		return new JsonBuffer(json);
	}
	
	@Override
	public void putEncodedBytes(String key, byte[] bytes, String fileName) throws Exception {
		// fileName is ignored; the bytes are stored the same way putBytes stores them.
		putBytes(key, bytes);
	}

	@Override
	public int getIntOrDefault(String key, int defaultInt) {
		try {
			return getInt(key);
		} catch (Exception e) {
			return defaultInt;
		}
	}

	@Override
	public ArrayList<Long> getLongList(String key, boolean keysAreStringified) throws JSONException {
		return getArray(key, keysAreStringified);
	}

	/**
	 * Nothing is held outside the in-memory object, so flush does no work and reports -1.
	 */
	@Override
	public int flush() {
		return -1;
	}

	/**
	 * Non-null text is first parsed as an object. If that fails it is retried as an array and
	 * stored under "array", so "[1,2]" becomes {"array":[1,2]}. If neither parse succeeds, the
	 * object-parse error is rethrown, not the array one.
	 */
	@Override
	public void setSource(String jsonContent) throws JSONException {
		try {
			if (jsonContent == null)
				initialize();
			else
				json = new JSONObject(jsonContent);
		}
		catch (JSONException e) {
			try {
				// Check if it's an array
				JSONArray arr = new JSONArray(jsonContent);
				json = new JSONObject();
				json.put("array", arr);
			}
			catch (JSONException e1) {
				throw e;
			}
		}
	}

	/**
	 * Throws JSONException when the key is absent, and getObjectOrDefault relies on that to fall
	 * back.
	 */
	@Override
	public Object getRaw(String key) throws Exception {
		return json.get(key);
	}
	
	/**
	 * Always throws, so files cannot be stored in this buffer.
	 */
	@Override
	public void putFile(String key, File file) throws Exception {
		throw new Exception("Not implemented");
	}

	@Override
	public void putString(String key, String value) throws JSONException {
		json.put(key, value);
	}

	@Override
	public ArrayList<Integer> getIntList(String key, boolean keysAreStringified) throws JSONException {
		return getArray(key, keysAreStringified);
	}
	
	@Override
	public Map<String, String> getStringMap(String key) throws JSONException {
		return getMap2(key);
	}
	
	@Override
	public void putObject(String key, Object obj) throws Exception {
		json.put(key, obj);
	}

	@Override
	public Map<String, Double> getDoubleMap(String key) throws JSONException {
		return getMap2(key);
	}
	
	@Override
	public boolean hasKey(String key) throws JSONException {
		return json.has(key);
	}
	
	@Override
	public Map<String, Long> getLongMap(String key) throws JSONException {
		return getMap2(key);
	}
	
	@Override
	public long getLong(String key) throws JSONException {
		return json.getLong(key);
	}

	@Override
	public ArrayList<String> getStringList(String key, boolean keysAreStringified) throws JSONException {
		return getArray(key, keysAreStringified);
	}
	
	/**
	 * Wrapped as a JSONObject so that getMap and the typed map getters can read it back.
	 */
	@Override
	public <V> void putMap(String key, Map<String, V> map) throws JSONException {
		json.put(key, new JSONObject(map));
	}

	@Override
	public ArrayList<Boolean> getBooleanList(String key, boolean keysAreStringified) throws JSONException {
		return getArray(key, keysAreStringified);
	}
	
	@Override
	public long getLongOrDefault(String key, long defaultValue) {
		try {
			return getLong(key);
		} catch (Exception e) {
			return defaultValue;
		}
	}

	@Override
	public Map<String, Integer> getIntMap(String key) throws JSONException {
		return getMap2(key);
	}
	
	@Override
	public String getText(String key) throws JSONException {
		return json.getString(key);
	}
	
	@Override
	public double getDouble(String key) throws JSONException {
		return json.getDouble(key);
	}

	@Override
	public int getInt(String key) throws JSONException {
		return json.getInt(key);
	}

	@Override
	public double getDoubleOrDefault(String key, double defaultValue) {
		try {
			return getDouble(key);
		} catch (Exception e) {
			return defaultValue;
		}
	}

	/**
	 * When keysAreStringified is true, the key holds a string containing array text such as
	 * "[1,2]", which is parsed first; otherwise the key must hold a JSONArray. Elements are cast
	 * to T unchecked, so a type mismatch shows up only when the caller reads an element. Any
	 * failure, including a missing key, returns null.
	 */
	@SuppressWarnings("unchecked")
	private <T> ArrayList<T> getArray(String key, boolean keysAreStringified) throws JSONException {
		try {
			JSONArray jsArr = null;
			ArrayList<T> list = null;
			if (keysAreStringified)
				jsArr = new JSONArray(getText(key));
			else
				jsArr = json.getJSONArray(key);
			list = new ArrayList<>(jsArr.length());
			for (int i = 0; i < jsArr.length(); i++)
				list.add(i, (T)jsArr.get(i));
			return list;
		} catch (Exception e) {
			return null;
		}
	}
	
	/**
	 * Accepts a JSONObject under the key, or an empty JSONArray treated as an empty map; anything
	 * else rethrows the first JSONException from getJSONObject. Values are copied into a new
	 * HashMap with unchecked casts to V.
	 */
	@SuppressWarnings("unchecked")
	private <V> Map<String, V> getMap2(String key) throws JSONException {
		Map<String, V> map = new HashMap<>();
		JSONException jErr = null;
		JSONObject obj = null;
		try {
			obj = json.getJSONObject(key);
		} catch (JSONException e) {
			jErr = e;
			try {
				// An empty array is accepted as an empty object
				JSONArray arr = json.getJSONArray(key);
				if (arr.length() == 0)
					obj = new JSONObject();
			} catch (JSONException e1) {
			} finally {
				// obj is still null here unless the value was an empty array, so a non-empty
				// array, a missing key or any other value rethrows.
				if (obj == null)
					throw jErr;
			}
		}
		String[] keys = JsonBuffer.keysOf(obj);
		if (keys != null)
			for (String objKey : keys) {
				map.put(objKey, (V)obj.get(objKey));
			}
		return map;
	}

	/**
	 * Returns an empty array for an object with no keys; the order follows the object's key
	 * iterator.
	 */
	public static String[] keysOf(JSONObject obj) {
		List<String> keysList = new ArrayList<>();
		Iterator<String> keys = obj.keys();
		while (keys.hasNext())
			keysList.add(keys.next());
		return keysList.toArray(new String[] {});
	}

	/**
	 * Only an exact JSONObject is accepted, and subclasses are rejected; its top-level keys are
	 * copied into a new object that replaces the current content.
	 */
	@Override
	public void setValue(Object value) throws Exception {
		if (value.getClass() != JSONObject.class)
			throw new Exception("Not supported object class (" + value.getClass() + ")");
		JSONObject valObj = (JSONObject)value;
		json = new JSONObject(valObj, JsonBuffer.keysOf(valObj));
	}

	/**
	 * Each value is cast to String, so a number or nested object under any key throws
	 * ClassCastException.
	 */
	public static Map<String, String> toStringMap(JSONObject obj) throws JSONException {
		String[] keys = JsonBuffer.keysOf(obj);
		Map<String, String> map = new HashMap<>();
		if (keys != null)
			for (String objKey : keys) {
				map.put(objKey, (String)obj.get(objKey));
			}
		return map;
	}
	
	/**
	 * 
	 * @param outputBuffer Must be a JsonBuffer instance
	 * @throws JSONException
	 * @throws Exception 
	 */
	@Override
	public void writeTo2(DataBuffer outputBuffer) throws JSONException, Exception {
		// Exact class match, so JsonBuffer subclasses are rejected. outputBuffer takes a top-level
		// copy of this buffer's content, and this buffer is not changed.
		if (outputBuffer.getClass() != JsonBuffer.class)
			throw new Exception("Not supported object class (" + outputBuffer.getClass() + ")");
		((JsonBuffer)outputBuffer).json = new JSONObject(json, JsonBuffer.keysOf(json));
	}
	
	/**
	 * Pretty-prints with the configured indent when it is positive, falling back to compact output
	 * if that fails; returns null only when json is null.
	 */
	@Override
	public String toString() {
		if (json != null)
			if (indent > 0)
				try {
					return json.toString(indent);
				} catch (JSONException e) {
					return json.toString();
				}
			else
				return json.toString();
		return null;
	}
}
