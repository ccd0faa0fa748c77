/*
 * Declares DataListInfo, a serializable pair of key and value strings; its fields carry no @Expose
 * annotation, unlike the other models here.
 */
package com.teltavia.tongliang.dataclass;

import java.io.Serializable;

public class ShopRegionOrShopCategory extends DataClass {

	public static class DataListInfo implements Serializable {
		private static final long serialVersionUID = 1L;
		public String key;
		public String value;
	}
}
