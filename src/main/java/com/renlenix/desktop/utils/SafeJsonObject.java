/*
 * Wraps an org.json JSONObject so that each getter catches JSONException, which the library throws
 * for a missing key or a value of the wrong type, and returns a default instead. The plain getters
 * default to 0 for numbers and to null for strings, arrays and objects. The Or variants take the
 * default from the caller.
 */
package com.renlenix.desktop.utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SafeJsonObject {

    private JSONObject json;

    public SafeJsonObject(JSONObject json) {
        this.json = json;
    }

    public boolean getBoolean(String name, boolean defVal) {
        try {
            return json.getBoolean(name);
        }catch (JSONException e) {
            return defVal;
        }
    }

    public double getDouble(String name) {
        return getDoubleOr(name, 0.0d);
    }

    public double getDoubleOr(String name, double defVal) {
        try {
            return json.getDouble(name);
        }catch (JSONException e) {
            return defVal;
        }
    }

    public int getInt(String name){
        return getIntOr(name, 0);
    }

    public int getIntOr(String name, int defVal){
        try {
            return json.getInt(name);
        }catch (JSONException e) {
            return defVal;
        }
    }

    public JSONArray getJSONArray(String name) {
        return getJSONArrayOr(name, null);
    }

    public JSONArray getJSONArrayOr(String name, JSONArray defVal) {
        try {
            return json.getJSONArray(name);
        } catch (JSONException e) {
            return defVal;
        }
    }

    /**
     * With create true, the fallback is a new empty array that is never put into the wrapped
     * object, so adding to it does not change the JSON.
     */
    public JSONArray getOrCreateJSONArray(String name, boolean create) {
        return getJSONArrayOr(name, create ? new JSONArray() : null);
    }

    public JSONObject getJSONObject(String name) {
        return getJSONObjectOr(name, null);
    }

    public JSONObject getJSONObjectOr(String name, JSONObject defVal) {
        try {
            return json.getJSONObject(name);
        } catch (JSONException e) {
            return defVal;
        }
    }

    /**
     * As with arrays, a created fallback object is detached from the wrapped JSON.
     */
    public JSONObject getOrCreateJSONObject(String name, boolean create) {
        return getJSONObjectOr(name, create ? new JSONObject() : null);
    }

    public long getLong(String name){
        return getLongOr(name, 0);
    }

    public long getLongOr(String name, long defVal){
        try {
            return json.getLong(name);
        }catch (JSONException e) {
            return defVal;
        }
    }

    public String getString(String name){
        return getStringOr(name, null);
    }

    public String getStringOr(String name, String defVal){
        try {
            return json.getString(name);
        } catch (JSONException e) {
            return defVal;
        }
    }
}
