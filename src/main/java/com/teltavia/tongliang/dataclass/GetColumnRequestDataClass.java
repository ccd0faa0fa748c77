/*
 * Column response envelope whose nested ColumnsInfo also serves as the tb_columns table row, keyed
 * by a string id.
 */
package com.teltavia.tongliang.dataclass;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 栏目请求结果
 */
public class GetColumnRequestDataClass extends DataClass {

	/**
	 * 栏目, code为上级code加自身id
	 */
	@DatabaseTable(tableName = "tb_columns")
	public static class ColumnsInfo {
		/**
		 * Primary key, so two rows cannot share an id; it is text, not a generated number.
		 */
		@DatabaseField(id = true)
		public String id;
		@DatabaseField
		public String code;
		@DatabaseField
		public String parentCode;
		@DatabaseField
		public String name;
		@DatabaseField
		public String imageUrl;
		@DatabaseField
		public String columnsUrl;
		@DatabaseField
		public String templetCode;
		@DatabaseField
		public int isSelected;
		@DatabaseField
		public int viewCountType;
	}
}
