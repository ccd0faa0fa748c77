/*
 * Reads SettingClass rows by id through the shared DatabaseHelper.
 */
package com.teltavia.tongliang.dao;

import android.content.Context;

import com.teltavia.tongliang.dataclass.SettingClass;
import com.teltavia.tongliang.db.DatabaseHelper;

import java.sql.SQLException;

/**
 * 设置表
 */
public class SettingDao {
	private Context context;

	public SettingDao(Context context) {
		this.context = context;
	}

	/** 没有这一行时返回null */
	public SettingClass queryForId(int id) {
		try {
			return (SettingClass) DatabaseHelper.getHelper(context).getDao(SettingClass.class).queryForId(id);
		} catch (SQLException e) {
			// A SQL error is printed and also returns null, the same as a missing row, so callers
			// cannot tell the two apart.
			e.printStackTrace();
			return null;
		}
	}
}
