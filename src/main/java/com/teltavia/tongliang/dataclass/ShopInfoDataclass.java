/*
 * Gson model for a list of shops: the top-level data holds a ShopInfoData, and its dataList
 * carries one ShopInfoDataInfo per entry. When Gson is built with
 * excludeFieldsWithoutExposeAnnotation, only @Expose fields are filled, so a new field needs the
 * annotation too. Values that look numeric, such as distance, sortNo and replyCount, are declared
 * as String, so callers parse them themselves.
 */
package com.teltavia.tongliang.dataclass;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.ArrayList;

public class ShopInfoDataclass extends DataClass {

	public static class ShopInfoData implements Serializable {
		private static final long serialVersionUID = 1L;

		@Expose
		public ArrayList<ShopInfoDataInfo> dataList;
	}

	public static class ShopInfoDataInfo implements Serializable {
		private static final long serialVersionUID = 1L;
		/**
		 * id
		 */
		@Expose
		public String id;
		/**
		 * coverImg标题配图
		 */
		@Expose
		public String coverImg;
		/**
		 * 地址
		 */
		@Expose
		public String address;
		/**
		 * 距离
		 */
		@Expose
		public String distance;
		/**
		 * 标题
		 */
		@Expose
		public String title;
		/**
		 * 简介
		 */
		@Expose
		public String synopsis;
		/**
		 * 跳转链接
		 */
		@Expose
		public String url;
		/**
		 * 评论类型
		 */
		@Expose
		public String commentType;

		/**
		 * 分享路径
		 */
		@Expose
		public String shareUrl;

		/**
		 * 列表显示模板
		 */
		@Expose
		public String detailViewType;

		/**
		 * 标签
		 */
		@Expose
		public String label;

		/**
		 * 排序号
		 */
		@Expose
		public String sortNo;

		/**
		 * 评论数
		 */
		@Expose
		public String replyCount;

		/**
		 * 置顶类型
		 */
		@Expose
		public String topType;

		/**
		 * Like replyCount this is a String; Gson leaves it null when the JSON lacks the key, so
		 * check for null before parsing it as a number.
		 */
		@Expose
		public String collectCount;

		/**
		 * name
		 */
		@Expose
		public String name;

		/**
		 * 资源类型
		 */
		@Expose
		public String sourceType;
	}

	@Expose
	public ShopInfoData data;

}
