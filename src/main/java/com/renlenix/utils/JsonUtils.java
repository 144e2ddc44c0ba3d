package com.renlenix.utils;

import com.renlenix.desktop.comms.buffers.JsonBuffer;
import com.renlenix.desktop.comms.generated.structs.GeneralSetting;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {
	/**
	 * Key order follows the JSONObject iterator and need not match the source text.
	 */
	static public String[] keysOf(JSONObject object) {
		List<String> result = new ArrayList<String>();
		Iterator<String> iterator = object.keys();

		while (iterator.hasNext()) {
			String key = iterator.next();
			result.add(key);
		}

		return result.toArray(new String[0]);
	}
	
	// settings that fail to serialize are left out
	static public String serializeAll(List<GeneralSetting> settings) {
		// A null list gives "[]". The separator is set only after a success, so a failed item
		// leaves no stray comma: with the second of three settings failing, the result is "[a,c]".
		String result = "[", separator = "";
		if (settings != null) {
			for (GeneralSetting setting : settings) {
				try {
					String json = setting.serialize(new JsonBuffer());
					result += separator + json;
					separator = ",";
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		result += "]";
		return result;
	}

	static public String stringsToJson(List<String> list) {
		JSONArray jsonArray = new JSONArray(list);
		return jsonArray.toString();
	}
	
	static public String integersToJson(List<Integer> list) {
		JSONArray jsonArray = new JSONArray(list);
		return jsonArray.toString();
	}
	
	/**
	 * Items are inserted as raw JSON text without quoting or checks, so ["1","2"] gives "[1,2]". A
	 * null list gives "[]".
	 */
	static public String joinRawArray(List<String> rawArrays) {
		String result = "[", separator = "";
		if (rawArrays != null) {
			for (String rawArray : rawArrays) {
				result += separator + rawArray;
				separator = ",";
			}
		}
		result += "]";
		return result;
	}
	
	/**
	 * Nested objects and arrays are converted recursively into maps and lists. Other values,
	 * including JSONObject.NULL, are added as they are.
	 */
	static public List<Object> toList(JSONArray array) throws JSONException {
		List<Object> result = new ArrayList<Object>();
		for (int i = 0; i < array.length(); i++) {
			Object rawValue = array.get(i);
			if (rawValue instanceof JSONObject) {
				result.add(toMap((JSONObject) rawValue));
			} else if (rawValue instanceof JSONArray) {
				result.add(toList((JSONArray) rawValue));
			} else {
				result.add(rawValue);
			}
		}
		return result;
	}
	
	static public Map<String,Object> toMap(JSONObject jsonObject) throws JSONException {
		String[] keys = keysOf(jsonObject);
		Map<String,Object> map = new HashMap<String,Object>();
		if (keys != null) {
			for (String key : keys) {
				Object rawValue = jsonObject.get(key);
				Object value;
				if (rawValue instanceof JSONObject) {
					value = toMap((JSONObject) rawValue);
				} else if (rawValue instanceof JSONArray) {
					value = toList((JSONArray) rawValue);
				} else {
					value = rawValue;
				}
				map.put(key, value);
			}
		}
		return map;
	}
	

	static public Map<String,String> toStringMap(JSONObject jsonObject) throws JSONException {
		String[] keys = keysOf(jsonObject);
		Map<String,String> map = new HashMap<String,String>();
		if (keys != null) {
			for (String key : keys) {
				// Every value must be a String. Any other type throws ClassCastException, which is
				// not caught here.
				String value = (String) jsonObject.get(key);
				map.put(key, value);
			}
		}
		return map;
	}
	
	static public String toJsonObject(Map<String,String> map) {
		// A null map gives "{}" rather than null.
		String result = "{}";
		if (map != null) {
			JSONObject jsonObject = new JSONObject(map);
			result = jsonObject.toString();
		}
		return result;
	}
}
