/*
 * Gson model whose data field is a single TopicDataInfo for one topic. TopicDataInfo holds
 * creation time in two fields, createTime and createTimeStr, and three image URLs: topImageUrl,
 * listImageUrl and recommendImageUrl. It also holds the text, link and share targets, and the
 * reply count, all as strings.
 */
package com.teltavia.tongliang.dataclass;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class TopicInfoIndexDataClass extends DataClass {

	/**
	 * Serializable without a declared serialVersionUID, so the runtime computes one from the class
	 * shape; adding or removing a field changes it, and copies serialized before the change no
	 * longer deserialize.
	 */
	public static class TopicDataInfo implements Serializable {
		/**
		 * createTime
		 */
		@Expose
		public String createTime;
		/**
		 * creator
		 */
		@Expose
		public String creator;
		/**
		 * id
		 */
		@Expose
		public String id;
		/**
		 * name
		 */
		@Expose
		public String name;
		/**
		 * topImageUrl
		 */
		@Expose
		public String topImageUrl;
		/**
		 * listImageUrl
		 */
		@Expose
		public String listImageUrl;
		/**
		 * recommendImageUrl
		 */
		@Expose
		public String recommendImageUrl;
		/**
		 * title
		 */
		@Expose
		public String title;
		/**
		 * commentType
		 */
		@Expose
		public String commentType;
		/**
		 * detailViewType
		 */
		@Expose
		public String detailViewType;
		/**
		 * replyCount
		 */
		@Expose
		public String replyCount;
		/**
		 * shareUrl
		 */
		@Expose
		public String shareUrl;
		/**
		 * synopsis
		 */
		@Expose
		public String synopsis;
		/**
		 * url
		 */
		@Expose
		public String url;
		/**
		 * sourceType
		 */
		@Expose
		public String sourceType;
		/**
		 * createTimeStr
		 */
		@Expose
		public String createTimeStr;

	}

	/**
	 * data;
	 */
	@Expose
	public TopicDataInfo data;

}
