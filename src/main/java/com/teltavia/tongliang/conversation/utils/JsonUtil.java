/*
 * Turns JSON arrays inside an org.json object into typed lists with one shared Gson, and splits
 * arrays of key/value entries into two parallel lists.
 */
package com.teltavia.tongliang.conversation.utils;

import com.google.gson.Gson;
import com.teltavia.tongliang.dataclass.ShopRegionOrShopCategory.DataListInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * json数组转对象
 */
public class JsonUtil {
	private static final Gson gson = new Gson();

	/** data中key数组的每一项转为clazz, 没有时为空列表 */
	public static <T> List<T> getListObject(Class<T> clazz, JSONObject data, String key) throws JSONException {
		List<T> list = new ArrayList<T>();
		JSONArray array = data.optJSONArray(key);
		// A missing key or a non-array value makes optJSONArray return null and gives an empty
		// list; an element that is not an object makes getJSONObject throw.
		for (int i = 0; array != null && i < array.length(); i++) {
			list.add(gson.fromJson(array.getJSONObject(i).toString(), clazz));
		}
		return list;
	}

	/** data中key数组每一项的key和value分别追加到keys和values */
	public static void getDictionaryListObject(List<String> keys, List<String> values, JSONObject data, String key) throws JSONException {
		for (DataListInfo info : getListObject(DataListInfo.class, data, key)) {
			keys.add(info.key);
			values.add(info.value);
		}
	}
}
