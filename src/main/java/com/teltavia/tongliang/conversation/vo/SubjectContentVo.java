/*
 * SubjectTopListVo plus a raw creation time and creator, serializable for intent extras like its
 * parent.
 */
package com.teltavia.tongliang.conversation.vo;

/**
 * 话题列表的一行, 多创建时间戳和发起人
 */
public class SubjectContentVo extends SubjectTopListVo {
	private static final long serialVersionUID = 1L;
	private String createTime;
	private String creator;

	public String getCreateTime() {
		return createTime;
	}

	public String getCreator() {
		return creator;
	}
}
