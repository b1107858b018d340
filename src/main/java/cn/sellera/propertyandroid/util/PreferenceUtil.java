/*
 * Reads and writes typed values in the private share_data SharedPreferences file, picking the
 * getter or setter from the runtime type of the default value or the value to store. Writes go
 * through EditorCompat, which looks up Editor.apply by reflection once and uses it when found,
 * otherwise committing.
 */
package cn.sellera.propertyandroid.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class PreferenceUtil {
    /**
     * All values share the single preferences file share_data.
     */
    public static Object getPreference(Context context, String key, Object defaultValue) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("share_data", Context.MODE_PRIVATE);
        // The class of the default value picks the getter, so a key stored as an Integer must be
        // read with an Integer default. SharedPreferences throws ClassCastException when the
        // stored type differs.
        if (defaultValue instanceof String) {
            return sharedPreferences.getString(key, (String)defaultValue);
        }
        if (defaultValue instanceof Integer) {
            return sharedPreferences.getInt(key, (Integer) defaultValue);
        }
        if (defaultValue instanceof Boolean) {
            return sharedPreferences.getBoolean(key, (Boolean) defaultValue);
        }
        if (defaultValue instanceof Float) {
            return sharedPreferences.getFloat(key, (Float) defaultValue);
        }
        if (defaultValue instanceof Long) {
            return sharedPreferences.getLong(key, (Long) defaultValue);
        }
        // A null default, or an unsupported type such as Double, returns null without reading the
        // key.
        return null;
    }

    public static void putPreference(Context context, String key, Object value) {
        SharedPreferences.Editor editor = context.getSharedPreferences("share_data", Context.MODE_PRIVATE).edit();
        if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            // Any other type is stored as its toString() text, so a Double 2.5 becomes the string
            // "2.5" and must be read back with a String default. A null value throws
            // NullPointerException here.
            editor.putString(key, value.toString());
        }
        EditorCompat.apply(editor);
    }

    private static class EditorCompat {

        /**
         * Resolved once, when the nested class is initialized; null means the platform's Editor
         * has no apply method.
         */
        private static final Method applyMethod = lookupApplyMethod();

        private static Method lookupApplyMethod() {
            try {
                return SharedPreferences.Editor.class.getMethod("apply");
            } catch (NoSuchMethodException e) {
                return null;
            }
        }

        // Uses apply() when available, otherwise falls back to commit()
        public static void apply(SharedPreferences.Editor editor) {
            try {
                if (applyMethod != null) {
                    applyMethod.invoke(editor);
                    return;
                }
            } catch (IllegalArgumentException e) {
            } catch (IllegalAccessException e) {
            } catch (InvocationTargetException e) {
            }
            // Reached when apply is missing or its reflective call threw, so the edits are still
            // saved synchronously by commit.
            editor.commit();
        }
    }
}
