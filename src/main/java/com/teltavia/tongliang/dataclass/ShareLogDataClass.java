/*
 * Extends DataClass with two Gson-exposed fields: a sessionId string and a boolean data result.
 */
package com.teltavia.tongliang.dataclass;

import com.google.gson.annotations.Expose;

/**
 * 分享日志上传dataclass
 * 
 */
public class ShareLogDataClass extends DataClass {

	@Expose
	public String sessionId;

	@Expose
	public boolean data;

}
