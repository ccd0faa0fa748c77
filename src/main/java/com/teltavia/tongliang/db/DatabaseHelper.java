/*
 * Process-wide ORMLite helper for the tongliang.db SQLite file at schema version 1. getHelper
 * creates one instance on first use, bound to the application context, and onCreate builds the
 * four tables the first time the file is opened; the DAOs and LoginActivity get typed Dao objects
 * through getDao.
 */
package com.teltavia.tongliang.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.teltavia.tongliang.dataclass.GetColumnRequestDataClass.ColumnsInfo;
import com.teltavia.tongliang.dataclass.MenuClass;
import com.teltavia.tongliang.dataclass.SettingClass;
import com.teltavia.tongliang.dataclass.UserClass;

import java.sql.SQLException;

/**
 * 数据库, 全局一个实例
 */
public class DatabaseHelper extends OrmLiteSqliteOpenHelper {
	private static DatabaseHelper instance;

	private DatabaseHelper(Context context) {
		super(context, "tongliang.db", null, 1);
	}

	/**
	 * synchronized so two first calls at once cannot build two helpers.
	 */
	public static synchronized DatabaseHelper getHelper(Context context) {
		if (instance == null) {
			// The application context keeps the helper from holding on to whichever activity
			// called first.
			instance = new DatabaseHelper(context.getApplicationContext());
		}
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
		try {
			TableUtils.createTable(connectionSource, ColumnsInfo.class);
			TableUtils.createTable(connectionSource, SettingClass.class);
			TableUtils.createTable(connectionSource, MenuClass.class);
			TableUtils.createTable(connectionSource, UserClass.class);
		} catch (SQLException e) {
			// A failing table creation is only logged, and the tables after it in the list are
			// then skipped.
			e.printStackTrace();
		}
	}

	/**
	 * Empty, so raising the version passed to super leaves existing tables as they are.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
	}

	@SuppressWarnings("rawtypes")
	@Override
	public Dao getDao(Class clazz) throws SQLException {
		return super.getDao(clazz);
	}
}
