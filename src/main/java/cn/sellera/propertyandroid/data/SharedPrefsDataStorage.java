/*
 * Implements LocalDataStorage over one private SharedPreferences file, opened once through the
 * application context. Objects are stored as strings produced by SerializeUtil and read back
 * through it. Plain strings are read and passed through UuidCodec.decode unless they are empty.
 */
package cn.sellera.propertyandroid.data;

import android.content.Context;
import android.content.SharedPreferences;

import cn.sellera.propertyandroid.BaseApplication;
import cn.sellera.propertyandroid.crypto.UuidCodec;
import cn.sellera.propertyandroid.util.SerializeUtil;
import cn.sellera.propertyandroid.util.StringUtil;

import java.io.Serializable;

public class SharedPrefsDataStorage implements Serializable, LocalDataStorage {
    private SharedPreferences prefs;

    /**
     * Lazy holder idiom: the instance, and with it the preferences file, is created on the first
     * call, so BaseApplication.getAppContext() must already be usable by then.
     */
    static SharedPrefsDataStorage getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Values that StringUtil.isEmpty accepts are returned as they are, without decoding. This
     * includes the "" default that getString passes in for a missing key.
     */
    private String resolveValue(String value) {
        if (StringUtil.isEmpty(value)) return value;
        return UuidCodec.decode(value);
    }

    @Override
    public <T extends Serializable> T getSerializable(String key) {
        return SerializeUtil.deserialize(prefs.getString(key, null));
    }

    private SharedPrefsDataStorage() {
        this("123");
    }

    @Override
    public void putSerializable(String key, Serializable value) {
        // apply() updates the in-memory preferences at once and writes to disk asynchronously, so
        // a getSerializable call that follows sees the new value.
        prefs.edit().putString(key, SerializeUtil.serialize(value)).apply();
    }

    private SharedPrefsDataStorage(String prefsName) {
        this.prefs = BaseApplication.getAppContext().getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    }

    @Override
    public String getString(String key) {
        return resolveValue(prefs.getString(key, ""));
    }

    static class InstanceHolder {
        static SharedPrefsDataStorage INSTANCE = new SharedPrefsDataStorage();
    }
}
