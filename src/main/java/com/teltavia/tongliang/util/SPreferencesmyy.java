/*
 * Static helpers over the app's private preferences file, choosing the typed put or get from the
 * runtime type of the value or default. Callers cast the result of getData back to the type of the
 * default they passed.
 */
package com.teltavia.tongliang.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences存取, 按默认值的类型读
 */
public class SPreferencesmyy {
	private static final String NAME = "tongliang";

	public static void setData(Context context, String key, Object value) {
		SharedPreferences.Editor editor = context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit();
		if (value instanceof String) {
			editor.putString(key, (String) value);
		} else if (value instanceof Integer) {
			editor.putInt(key, (Integer) value);
		} else if (value instanceof Boolean) {
			editor.putBoolean(key, (Boolean) value);
		} else if (value instanceof Long) {
			editor.putLong(key, (Long) value);
		} else if (value instanceof Float) {
			editor.putFloat(key, (Float) value);
		}
		// A null value or one of another type writes nothing, and apply then commits an empty
		// edit.
		editor.apply();
	}

	public static Object getData(Context context, String key, Object defaultValue) {
		SharedPreferences sp = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
		// Example: getData(ctx, "count", 0) boxes 0 as Integer and returns an Integer; a key
		// stored with another type makes SharedPreferences throw ClassCastException.
		if (defaultValue instanceof String) {
			return sp.getString(key, (String) defaultValue);
		} else if (defaultValue instanceof Integer) {
			return sp.getInt(key, (Integer) defaultValue);
		} else if (defaultValue instanceof Boolean) {
			return sp.getBoolean(key, (Boolean) defaultValue);
		} else if (defaultValue instanceof Long) {
			return sp.getLong(key, (Long) defaultValue);
		} else if (defaultValue instanceof Float) {
			return sp.getFloat(key, (Float) defaultValue);
		}
		// Reached for a null default or an unsupported type.
		return null;
	}
}
