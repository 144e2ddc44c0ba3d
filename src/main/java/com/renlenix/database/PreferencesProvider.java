package com.renlenix.database;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's key-value settings. Every accessor reads the same preferences file, named after the
 * package; no encrypted store is available, so "secure" requests use it too.
 */
public class PreferencesProvider {

    private static final String FILE_SUFFIX = ".AppPreferences";

    private PreferencesProvider() {
    }

    /**
     * The preferences file is opened on first use, so an accessor made while the application is
     * still being created (before its context is known) is fine as long as it is not read then.
     */
    public static PreferencesHelper accessor(Context context) {
        return new PreferencesHelper(context);
    }

    /** False: no encrypted preferences store is available. */
    public static boolean isSecureAvailable() {
        return false;
    }

    public static class PreferencesHelper {

        private final Context context;
        private SharedPreferences preferences;

        PreferencesHelper(Context context) {
            this.context = context;
        }

        public synchronized SharedPreferences getSharedPreferences(boolean secure) {
            if (preferences == null) {
                preferences = context.getSharedPreferences(context.getPackageName() + FILE_SUFFIX, Context.MODE_PRIVATE);
            }
            return preferences;
        }

        public PreferencesEditor edit() {
            return new PreferencesEditor(getSharedPreferences(false).edit());
        }

        public PreferencesEditor newEditor(boolean secure) {
            return new PreferencesEditor(getSharedPreferences(secure).edit());
        }

        public String getString(String key, String defValue) {
            return getSharedPreferences(false).getString(key, defValue);
        }

        public String getStringFor(String key, String defValue, boolean secure) {
            return getSharedPreferences(secure).getString(key, defValue);
        }

        public boolean getBoolean(String key, boolean defValue) {
            return getSharedPreferences(false).getBoolean(key, defValue);
        }

        public int getInt(String key, int defValue) {
            return getSharedPreferences(false).getInt(key, defValue);
        }

        public long getLong(String key, long defValue) {
            return getSharedPreferences(false).getLong(key, defValue);
        }

        /** A list stored with putStringList; empty when absent. */
        public List<String> getStringList(String key) {
            List<String> list = new ArrayList<>();
            String stored = getSharedPreferences(false).getString(key, null);
            if (stored != null) {
                try {
                    JSONArray array = new JSONArray(stored);
                    for (int i = 0; i < array.length(); i++) {
                        list.add(array.getString(i));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return list;
        }
    }

    public static class PreferencesEditor {

        private final SharedPreferences.Editor editor;

        PreferencesEditor(SharedPreferences.Editor editor) {
            this.editor = editor;
        }

        public PreferencesEditor putString(String key, String value) {
            editor.putString(key, value);
            return this;
        }

        public PreferencesEditor putBoolean(String key, boolean value) {
            editor.putBoolean(key, value);
            return this;
        }

        public PreferencesEditor putInt(String key, int value) {
            editor.putInt(key, value);
            return this;
        }

        public PreferencesEditor putFloat(String key, float value) {
            editor.putFloat(key, value);
            return this;
        }

        public PreferencesEditor putLong(String key, long value) {
            editor.putLong(key, value);
            return this;
        }

        public PreferencesEditor putStringList(String key, List<String> values) {
            editor.putString(key, values == null ? null : new JSONArray(values).toString());
            return this;
        }

        public PreferencesEditor remove(String key) {
            editor.remove(key);
            return this;
        }

        public void apply() {
            editor.apply();
        }

        public boolean commit() {
            return editor.commit();
        }
    }
}
