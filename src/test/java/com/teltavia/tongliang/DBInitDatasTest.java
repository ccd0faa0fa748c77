/*
 * Checks DBInitDatas.initDB: after the app starts, it has seeded one setting row, 30 columns
 * forming a tree by parent code, and 5 menus. A second call must keep an edited setting instead of
 * resetting it.
 */
package com.teltavia.tongliang;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.teltavia.tongliang.dataclass.GetColumnRequestDataClass.ColumnsInfo;
import com.teltavia.tongliang.dataclass.MenuClass;
import com.teltavia.tongliang.dataclass.SettingClass;
import com.teltavia.tongliang.db.DBInitDatas;
import com.teltavia.tongliang.db.DatabaseHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class DBInitDatasTest extends TopicsTestBase {

	@SuppressWarnings("unchecked")
	@Test
	public void initDBSeedsColumnsSettingsAndMenusAndKeepsTheSettingsOnASecondRun() throws Exception {
		Context app = RuntimeEnvironment.getApplication();// the start ran initDB once
		Dao<SettingClass, Integer> settings = DatabaseHelper.getHelper(app).getDao(SettingClass.class);
		SettingClass setting = settings.queryForId(1);
		assertEquals(2, setting.fontsize);
		assertEquals(0, setting.isNoPic);
		setting.isNoPic = 1;
		settings.update(setting);
		// Running initDB again after isNoPic was set to 1 must leave it at 1, so the seeding does
		// not overwrite an existing setting row.
		new DBInitDatas(app).initDB();
		assertEquals(1, settings.queryForId(1).isNoPic);

		List<ColumnsInfo> columns = DatabaseHelper.getHelper(app).getDao(ColumnsInfo.class).queryForAll();
		Map<String, Integer> children = new HashMap<String, Integer>();
		for (ColumnsInfo column : columns) {
			// Root columns have parent code "0". Any other column's code is its parent's code,
			// then ".", then its id: parent "407" with id 707 gives "407.707", which appears below
			// as a parent itself.
			if (!column.parentCode.equals("0")) {
				assertEquals(column.parentCode + "." + column.id, column.code);
			}
			children.merge(column.parentCode, 1, Integer::sum);
		}
		assertEquals(30, columns.size());
		// The child counts 5+4+6+4+8+3 add up to the 30 columns, so every column's parent code is
		// one of these six keys.
		assertEquals(Map.of("0", 5, "1150", 4, "407", 6, "400", 4, "413", 8, "407.707", 3), children);
		assertEquals(5, DatabaseHelper.getHelper(app).getDao(MenuClass.class).queryForAll().size());
	}
}
