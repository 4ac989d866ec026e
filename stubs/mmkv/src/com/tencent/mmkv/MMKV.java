// Stand-in for Tencent MMKV (com.tencent.mmkv): one process-wide key-value store, kept in the app's
// SharedPreferences named "mmkv" so values survive a restart. Bytes are stored as Base64 text.
package com.tencent.mmkv;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

public class MMKV {

    private static MMKV instance;

    private SharedPreferences prefs;

    /** Opens the store. */
    public static void initialize(Context context) {
        // This stub returns nothing, while MMKV's initialize returns the root directory path it
        // stores data in.
        if (instance == null) {
            instance = new MMKV();
        }
        instance.prefs = context.getApplicationContext().getSharedPreferences("mmkv", Context.MODE_PRIVATE);
    }

    /**
     * Before initialize has run, this stub returns null, unlike MMKV, which throws an
     * IllegalStateException.
     */
    public static MMKV defaultMMKV() {
        return instance;
    }

    public boolean encode(String key, boolean value) {
        return prefs.edit().putBoolean(key, value).commit();
    }

    public boolean encode(String key, int value) {
        return prefs.edit().putInt(key, value).commit();
    }

    public boolean encode(String key, String value) {
        return prefs.edit().putString(key, value).commit();
    }

    public boolean encode(String key, byte[] value) {
        return prefs.edit().putString(key, Base64.encodeToString(value, Base64.NO_WRAP)).commit();
    }

    public boolean decodeBool(String key, boolean defaultValue) {
        return prefs.getBoolean(key, defaultValue);
    }

    public int decodeInt(String key, int defaultValue) {
        return prefs.getInt(key, defaultValue);
    }

    public String decodeString(String key) {
        return prefs.getString(key, null);
    }

    public String decodeString(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

    public byte[] decodeBytes(String key) {
        String text = prefs.getString(key, null);
        return text == null ? null : Base64.decode(text, Base64.NO_WRAP);
    }

    public void remove(String key) {
        prefs.edit().remove(key).commit();
    }
}
