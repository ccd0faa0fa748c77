/*
 * Gson model for a topic detail: data holds the content, name, types and imageUrls strings, and
 * sessionId sits beside it on the top-level object.
 */
package com.teltavia.tongliang.dataclass;

import com.google.gson.annotations.Expose;

public class TopicInfoDetailDataClass extends DataClass {

	/**
	 * Unlike most nested models in this package, this class does not implement Serializable.
	 */
	public static class TopicInfoDetailDataInfo {
		/**
		 * content
		 */
		@Expose
		public String content;
		/**
		 * name
		 */
		@Expose
		public String name;

		/**
		 * 资源类型
		 */
		@Expose
		public String types;

		/**
		 * 图片地址
		 */
		@Expose
		public String imageUrls;
	}


	/**
	 * data;
	 */
	@Expose
	public TopicInfoDetailDataInfo data;

	/**
	 * sessionId
	 */
	@Expose
	public String sessionId;
}
