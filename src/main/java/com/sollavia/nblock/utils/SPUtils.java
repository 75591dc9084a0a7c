/*
 * Thin wrapper over one private SharedPreferences file, with typed getters and putters.
 */
package com.sollavia.nblock.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 工具类（文件 "nblock"）
 */
public class SPUtils {

    private SharedPreferences sp;

    public SPUtils(Context context) {
        sp = context.getSharedPreferences("nblock", Context.MODE_PRIVATE);
    }

    public String getString(String key) {
        // A missing key gives null here and -1 from getLong(key).
        return sp.getString(key, null);
    }

    public String getString(String key, String def) {
        return sp.getString(key, def);
    }

    public void putString(String key, String value) {
        // apply() updates memory at once and writes to disk in the background; each put is its own
        // separate edit.
        sp.edit().putString(key, value).apply();
    }

    public long getLong(String key) {
        return sp.getLong(key, -1);
    }

    public long getLong(String key, long def) {
        return sp.getLong(key, def);
    }

    public void putLong(String key, long value) {
        sp.edit().putLong(key, value).apply();
    }

    /**
     * Boolean values have no default-less getter; callers always supply def.
     */
    public boolean getBoolean(String key, boolean def) {
        return sp.getBoolean(key, def);
    }

    public void putBoolean(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }
}
