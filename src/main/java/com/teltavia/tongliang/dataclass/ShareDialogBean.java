/*
 * Carries what a share dialog needs for one item: the link, title, text and image to share, the
 * news, information and user ids, and the praise and collect state. Most fields have a getter and
 * setter. successFun and errorFun have neither, so callers reach them only through the public
 * fields.
 */
package com.teltavia.tongliang.dataclass;

public class ShareDialogBean {

	public String getSourceType() {
		return sourceType;
	}

	public void setSourceType(String sourceType) {
		this.sourceType = sourceType;
	}

	public String getShareUrl() {
		return shareUrl;
	}

	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}

	public String getShareTitle() {
		return shareTitle;
	}

	public void setShareTitle(String shareTitle) {
		this.shareTitle = shareTitle;
	}

	public String getShareContext() {
		return shareContext;
	}

	public void setShareContext(String shareContext) {
		this.shareContext = shareContext;
	}

	public String getShareImageUrl() {
		return shareImageUrl;
	}

	public void setShareImageUrl(String shareImageUrl) {
		this.shareImageUrl = shareImageUrl;
	}

	public String getNewsId() {
		return newsId;
	}

	public void setNewsId(String newsId) {
		this.newsId = newsId;
	}

	public String getInformationId() {
		return informationId;
	}

	public void setInformationId(String informationId) {
		this.informationId = informationId;
	}

	public boolean isPraised() {
		return isPraised;
	}

	public void setPraised(boolean isPraised) {
		this.isPraised = isPraised;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	/**
	 * Returns the boxed Boolean, so a null passed to the setter comes back as null; unboxing that
	 * into a boolean throws NullPointerException.
	 */
	public Boolean getIsCollected() {
		return isCollected;
	}

	public void setIsCollected(Boolean isCollected) {
		this.isCollected = isCollected;
	}

	public String sourceType;
	public String shareUrl;
	public String shareTitle;
	public String shareContext;
	public String shareImageUrl;
	public String newsId;
	public String informationId;
	/**
	 * Starts as an empty string rather than null, so getUserId gives a non-null value until
	 * something else is set.
	 */
	public String userId = "";
	public boolean isPraised = false;
	public Boolean isCollected = true;// 初始化为true
	/**
	 * Neither this field nor errorFun has an accessor; code that needs them reads or writes the
	 * public fields directly.
	 */
	public String successFun;
	public String errorFun;
}
