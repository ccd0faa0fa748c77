/*
 * Gson model for a batch image upload result: data holds maxUrls and minUrls, one string each for
 * the large and small images, and sessionId sits at the top level.
 */
package com.teltavia.tongliang.dataclass;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class UploadImgBatchDataClass extends DataClass {

	/**
	 * data;
	 */
	public static class DataInfo implements Serializable {
		/**
		 * maxUrls: 大图
		 */
		@Expose
		public String maxUrls;
		/**
		 * minUrls:小图
		 */
		@Expose
		public String minUrls;
	}

	/**
	 * data;
	 */
	@Expose
	public DataInfo data;

	/**
	 * sessionId
	 */
	@Expose
	public String sessionId;

}
