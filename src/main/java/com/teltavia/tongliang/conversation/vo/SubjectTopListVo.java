/*
 * Serializable topic record read through getters and passed to SubjectDetailActivity in intent
 * extras.
 */
package com.teltavia.tongliang.conversation.vo;

import java.io.Serializable;

/**
 * 话题 (置顶和我的话题列表)
 */
public class SubjectTopListVo implements Serializable {
	private static final long serialVersionUID = 1L;
	private int id;
	private String name;
	private String createTimeStr;
	/**
	 * Held as text, so screens append the 评 suffix to it directly.
	 */
	private String replyCount;
	private String listImageUrl;
	private String topImageUrl;

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getCreateTimeStr() {
		return createTimeStr;
	}

	public String getReplyCount() {
		return replyCount;
	}

	public void setReplyCount(String replyCount) {
		this.replyCount = replyCount;
	}

	public String getListImageUrl() {
		return listImageUrl;
	}

	public String getTopImageUrl() {
		return topImageUrl;
	}
}
