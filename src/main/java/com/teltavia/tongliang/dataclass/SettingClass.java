/*
 * Maps one row of the tb_setting table through ORMLite annotations, with each column a public int
 * or String field and a matching getter and setter. DBInitDatas looks the row up by id 1 and
 * creates it with default values when it is absent.
 */
package com.teltavia.tongliang.dataclass;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "tb_setting")
public class SettingClass {
	/**
	 * id = true makes this the primary key, which is the value queryForId(1) in
	 * DBInitDatas.initSetting matches against.
	 */
	@DatabaseField(id = true)
	public int id;
	/**
	 * The flag fields are plain ints, not booleans; initSetting seeds isPush with 1 and both
	 * isNightStyle and isNoPic with 0.
	 */
	@DatabaseField
	public int isPush;
	@DatabaseField
	public int isNightStyle;
	@DatabaseField
	public int isNoPic;
	@DatabaseField
	public int fontsize;
	@DatabaseField
	public int vesionNo;
	@DatabaseField
	public String viewVersion;
	/**
	 * initSetting never sets columnUpdate, so a freshly seeded row stores the int default 0 here.
	 */
	@DatabaseField
	public int columnUpdate;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getIsPush() {
		return isPush;
	}

	public void setIsPush(int isPush) {
		this.isPush = isPush;
	}

	public int getIsNightStyle() {
		return isNightStyle;
	}

	public void setIsNightStyle(int isNightStyle) {
		this.isNightStyle = isNightStyle;
	}

	public int getIsNoPic() {
		return isNoPic;
	}

	public void setIsNoPic(int isNoPic) {
		this.isNoPic = isNoPic;
	}

	public int getFontsize() {
		return fontsize;
	}

	public void setFontsize(int fontsize) {
		this.fontsize = fontsize;
	}

	public int getVesionNo() {
		return vesionNo;
	}

	public void setVesionNo(int vesionNo) {
		this.vesionNo = vesionNo;
	}

	public String getViewVersion() {
		return viewVersion;
	}

	public void setViewVersion(String viewVersion) {
		this.viewVersion = viewVersion;
	}

	public int getColumnUpdate() {
		return columnUpdate;
	}

	public void setColumnUpdate(int columnUpdate) {
		this.columnUpdate = columnUpdate;
	}

}
