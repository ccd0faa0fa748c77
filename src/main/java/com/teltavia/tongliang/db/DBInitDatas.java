/*
 * Seeds the local ORMLite database with a fixed column tree, a default settings row and the
 * top-level menu entries. initDB runs three steps in order: columns are wiped and rebuilt, the
 * settings row is created only when row 1 is missing, and menus are wiped and rebuilt. In
 * initColumnDatas each insert has its own SQLException catch that prints the trace, so one failed
 * insert does not stop the rest.
 */
package com.teltavia.tongliang.db;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.teltavia.tongliang.dataclass.GetColumnRequestDataClass.ColumnsInfo;
import com.teltavia.tongliang.dataclass.MenuClass;
import com.teltavia.tongliang.dataclass.SettingClass;

import java.sql.SQLException;
import java.util.List;

public class DBInitDatas {
	/**
	 * Every database call passes this context to DatabaseHelper.getHelper, so the constructor must
	 * receive a usable context before any init method runs.
	 */
	public Context context;

	public DBInitDatas(Context mContext) {
		this.context = mContext;
	}

	/**
	 * Calling this again replaces all columns and menus but keeps an existing settings row,
	 * because only initSetting checks before inserting.
	 */
	public void initDB() {
		initColumnDatas();
		initSetting();
		initMenu();
	}

	public void initColumnDatas() {

		// Parallel arrays: index i describes one top-level column, e.g. index 2 is id "407" titled
		// 政务. The child loop below picks parents as id[0], id[2], id[3] and id[4] by position, so
		// reordering these arrays moves the children to other parents.
		String id[] = new String[] { "1150", "1171", "407", "400", "413" };
		String title[] = new String[] { "新闻", "活动", "政务", "视频", "生活" };
		String imgUrl[] = new String[] { "", "", "", "", "" };

		// 创建栏目的时候，先删除所有栏目资料，避免发生重复栏目。
		try {
			// Clearing first keeps a rerun from adding duplicate columns. If this step throws, the
			// error is only printed and the inserts below still run.
			Dao dao = DatabaseHelper.getHelper(context)
					.getDao(ColumnsInfo.class);
			List list = dao.queryForAll();
			dao.delete(list);
		} catch (SQLException e) {
			e.printStackTrace();
		}

		for (int i = 0; i < id.length; i++) {
			ColumnsInfo column = new ColumnsInfo();
			column.id = id[i];
			column.code = id[i];
			// Top-level columns use parentCode "0" and a code equal to their own id.
			column.parentCode = "0";
			column.name = title[i];
			column.imageUrl = imgUrl[i];
			column.viewCountType = 0;

			try {
				DatabaseHelper.getHelper(context).getDao(ColumnsInfo.class)
						.create(column);
			} catch (SQLException e) {
				e.printStackTrace();
			}

		}

		// idInteger, titleString, templetCode and columnsUrl are parallel and are indexed up to
		// idInteger.length, so the other three arrays need at least as many entries or the loop
		// throws ArrayIndexOutOfBoundsException.
		Integer idInteger[] = new Integer[] { 1151, 1152, 1155, 1154, 408, 409, 410,
				707, 411, 1173, 426, 403, 427, 1153, 412, 414, 1158, 847, 415,
				416, 1162, 417 };
		String titleString[] = new String[] { "资讯", "要闻", "全媒体", "随手拍", "网络问政",
				"政务热线", "群工系统", "政策发布", "行政审批", "话题", "视频新闻", "宣传片", "图文直播",
				"视频直播", "便民", "景点", "热点", "特产", "美食", "住宿", "购物", "娱乐", };
		String templetCode[] = new String[] { "NEWS_NORMAL_TOP_PLF", "NEWS_NOMAR",
				"JJ_DUOMEITI", "FORUM_PLF", "POLITICS_PLF", "HOT_PHONE_PLF",
				"NOMAL_LINK", "NEWS_CHILD_NOTOP_PLF", "NOMAL_LINK",
				"HUATI_PLF", "NEWS_VIDEO_PLF", "NEWS_VIDEO_PLF",
				"NEWS_VIDEO_PLF", "NEWS_VIDEO_PLF", "BIANMING_PLF",
				"TOURISM_PLF", "NEWS_NORMAL_TOP_PLF", "NEWS_NOMAR",
				"O2O_SHOP_PLF", "O2O_SHOP_PLF", "O2O_SHOP_PLF",
				"O2O_SHOP_PLF" };
		String columnsUrl[] = new String[] { "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "" };

		// 按下标把子栏目挂到对应的一级栏目下
		for (int i = 0; i < idInteger.length; i++) {
			String parentCode = "";
			// Index ranges choose the parent: 0 to 3 go under "1150", 4 to 9 under "407", 10 to 13
			// under "400", and 14 and up under "413". "1171" gets no children here. Example: i = 7
			// has idInteger 707 and parent "407".
			if (i >= 0 && i <= 3) {
				parentCode = id[0];
			} else if (i >= 4 && i <= 9) {
				parentCode = id[2];
			} else if (i >= 10 && i <= 13) {
				parentCode = id[3];
			} else if (i >= 14) {
				parentCode = id[4];
			}

			ColumnsInfo column = new ColumnsInfo();
			column.name = titleString[i];
			// Builds the dotted path parent.child; for i = 7 this gives "407.707", the exact
			// string the third block uses as parentCode.
			column.code = parentCode + "." + idInteger[i];
			column.id = idInteger[i] + "";
			// Only second-level columns set isSelected; the top-level and third-level inserts
			// leave it at whatever ColumnsInfo defaults to.
			column.isSelected = 1;
			column.columnsUrl = columnsUrl[i];
			column.parentCode = parentCode;
			column.templetCode = templetCode[i];
			column.viewCountType = 0;
			try {

				DatabaseHelper.getHelper(context).getDao(ColumnsInfo.class)
						.create(column);
			} catch (SQLException e) {
				e.printStackTrace();
			}

		}

		// 插入政策发布的子栏目
		Integer idString[] = new Integer[] { 2026, 424, 425 };
		// These hand-written codes extend the "407.707" path built for 政策发布 at i = 7, so moving
		// 707 to another index range or parent breaks this link.
		String Codestring[] = new String[] { "407.707.2026", "407.707.424",
				"407.707.425" };
		String titleArr[] = new String[] { "国家", "重庆市", "铜梁区" };

		String templetCodes[] = new String[] { "NEWS_NOMAR", "NEWS_NOMAR",
				"NEWS_NOMAR" };
		String imgurl[] = new String[] { "", "", "" };

		for (int i = 0; i < idString.length; i++) {
			ColumnsInfo column = new ColumnsInfo();
			column.id = String.valueOf(idString[i]);
			column.code = Codestring[i];
			column.parentCode = "407.707";
			column.name = titleArr[i];
			column.imageUrl = imgurl[i];
			column.templetCode = templetCodes[i];
			column.viewCountType = 0;
			try {
				DatabaseHelper.getHelper(context).getDao(ColumnsInfo.class)
						.create(column);
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Inserts row 1 only when queryForId(1) finds none, so values already saved in an existing row
	 * are left alone. The defaults are font size 2, isPush 1, isNightStyle 0, isNoPic 0, version 1
	 * and view version "1.0.0", and columnUpdate stays 0.
	 */
	public void initSetting() {
		SettingClass setting;
		try {
			setting = (SettingClass) DatabaseHelper.getHelper(context)
					.getDao(SettingClass.class).queryForId(1);
			if (setting == null) {
				SettingClass settingDB = new SettingClass();
				settingDB.setId(1);
				settingDB.setFontsize(2);
				settingDB.setIsNightStyle(0);
				settingDB.setIsNoPic(0);// 0有图，1无图
				settingDB.setIsPush(1);
				settingDB.setVesionNo(1);
				settingDB.setViewVersion("1.0.0");
				DatabaseHelper.getHelper(context).getDao(SettingClass.class)
						.create(settingDB);
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}

	}

	private void initMenu() {
		try {
			// 创建菜单的时候，先删除所有菜单资料，避免发生重复菜单。
			Dao dao = DatabaseHelper.getHelper(context)
					.getDao(MenuClass.class);
			List list = dao.queryForAll();
			dao.delete(list);

			// When the delete above has succeeded the table is empty, so this lookup finds nothing
			// and the menus are rebuilt on every call.
			MenuClass menuClass = (MenuClass) DatabaseHelper.getHelper(context)
					.getDao(MenuClass.class).queryForId(1);
			if (menuClass == null) {

				// These ids and titles repeat the top-level columns in initColumnDatas; change
				// both places together or menus and columns drift apart.
				String id[] = new String[] { "1150", "1171", "407", "400",
						"413" };
				String title[] = new String[] { "新闻", "活动", "政务", "视频", "生活" };

				// Each menu reuses its column id twice, e.g. "407" becomes parentId "407" and int
				// id 407. One try wraps the whole loop, so a failed create stops the menus after
				// it.
				for (int i = 0; i < title.length; i++) {
					MenuClass menu = new MenuClass();
					menu.parentId = id[i];
					menu.imageUrl = "";
					menu.name = title[i];
					menu.id = Integer.parseInt(id[i]);
					DatabaseHelper.getHelper(context)
							.getDao(MenuClass.class).create(menu);
				}
			}

		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

}
