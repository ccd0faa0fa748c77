/*
 * Reads the stored login user by id through the shared DatabaseHelper; id 1 is the row
 * LoginActivity writes.
 */
package com.teltavia.tongliang.dao;

import android.content.Context;

import com.teltavia.tongliang.dataclass.UserClass;
import com.teltavia.tongliang.db.DatabaseHelper;

import java.sql.SQLException;

/**
 * 登录用户表
 */
public class UserDao {
	private Context context;

	public UserDao(Context context) {
		this.context = context;
	}

	/** 没有这一行时返回null */
	public UserClass queryForId(int id) {
		try {
			return (UserClass) DatabaseHelper.getHelper(context).getDao(UserClass.class).queryForId(id);
		} catch (SQLException e) {
			// A database error also returns null, which PersonalCenterActivity treats as logged
			// out.
			e.printStackTrace();
			return null;
		}
	}
}
