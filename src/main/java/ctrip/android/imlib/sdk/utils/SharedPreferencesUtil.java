/*
 * Stores and reads the chat SDK's settings in one private preferences file, picking the typed
 * setter from the value's runtime type. The CP helpers do the same through the application context
 * that BaseContextUtil keeps.
 */
package ctrip.android.imlib.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Typed access to the chat SDK's preferences file; a value is read back in the type of its default.
 */
public class SharedPreferencesUtil {

    private static final String FILE = "imlib_preferences";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor e = sp(context).edit();
        if (value instanceof Boolean) {
            e.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            e.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            e.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            e.putFloat(key, (Float) value);
        } else {
            // Any other type is stored as its toString text: a Double 1.5 is saved as "1.5" and
            // must be read back with a string default.
            e.putString(key, value == null ? null : value.toString());
        }
        // apply updates the in-memory values at once and writes the file in the background, so a
        // read right afterwards already sees the new value.
        e.apply();
    }

    public static Object get(Context context, String key, Object defaultObject) {
        SharedPreferences sp = sp(context);
        // A stored value of a different type than the default makes the typed getter throw a
        // ClassCastException, so the writer and the reader must agree on the type.
        if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        }
        return sp.getString(key, defaultObject == null ? null : defaultObject.toString());
    }

    public static boolean getCPBoolean(String key, boolean def) {
        return (Boolean) get(BaseContextUtil.getApplicationContext(), key, def);
    }

    public static void putCPBoolean(String key, boolean value) {
        put(BaseContextUtil.getApplicationContext(), key, value);
    }

    public static String getCPString(String key, String def) {
        return (String) get(BaseContextUtil.getApplicationContext(), key, def);
    }

    public static void putCPString(String key, String value) {
        put(BaseContextUtil.getApplicationContext(), key, value);
    }
}
