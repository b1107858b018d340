package cn.sellera.propertyandroid.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class PreferenceUtil {
    /**
     * All values share the single preferences file share_data; the fileName argument is used as
     * the key, not as a file name.
     */
    public static Object getPreference(Context context, String fileName, Object defaultValue) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("share_data", Context.MODE_PRIVATE);
        // The type of defaultValue picks the getter and must match the stored type, otherwise
        // SharedPreferences throws ClassCastException. Any other type, null included, returns
        // null.
        if (defaultValue instanceof String) {
            return sharedPreferences.getString(fileName, (String)defaultValue);
        }
        if (defaultValue instanceof Integer) {
            return sharedPreferences.getInt(fileName, (Integer) defaultValue);
        }
        if (defaultValue instanceof Boolean) {
            return sharedPreferences.getBoolean(fileName, (Boolean) defaultValue);
        }
        if (defaultValue instanceof Float) {
            return sharedPreferences.getFloat(fileName, (Float) defaultValue);
        }
        if (defaultValue instanceof Long) {
            return sharedPreferences.getLong(fileName, (Long) defaultValue);
        }
        return null;
    }

    public static void putPreference(Context context, String fileName, Object defaultValue) {
        SharedPreferences.Editor editor = context.getSharedPreferences("share_data", Context.MODE_PRIVATE).edit();
        if (defaultValue instanceof String) {
            editor.putString(fileName, (String) defaultValue);
        } else if (defaultValue instanceof Integer) {
            editor.putInt(fileName, (Integer) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            editor.putBoolean(fileName, (Boolean) defaultValue);
        } else if (defaultValue instanceof Float) {
            editor.putFloat(fileName, (Float) defaultValue);
        } else if (defaultValue instanceof Long) {
            editor.putLong(fileName, (Long) defaultValue);
        } else {
            // Any other type is stored as its toString() text, so it reads back only as a String;
            // a null value throws NullPointerException here.
            editor.putString(fileName, defaultValue.toString());
        }
        EditorCompat.apply(editor);
    }

    private static class EditorCompat {

        /**
         * Looked up once when the class loads; null when the platform Editor has no apply().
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
            // apply() writes to disk asynchronously while commit() blocks until written;
            // reflection failures are swallowed and fall through to commit().
            try {
                if (applyMethod != null) {
                    // Returns right away so the same edit is not committed a second time.
                    applyMethod.invoke(editor);
                    return;
                }
            } catch (IllegalArgumentException e) {
            } catch (IllegalAccessException e) {
            } catch (InvocationTargetException e) {
            }
            editor.commit();
        }
    }
}
