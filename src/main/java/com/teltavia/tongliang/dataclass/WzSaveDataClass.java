/*
 * Extends DataClass with a Gson-exposed sessionId and a string data field holding the save result.
 */
package com.teltavia.tongliang.dataclass;

import com.google.gson.annotations.Expose;

/**
 * 问政保存结果
 * 
 */
public class WzSaveDataClass extends DataClass {

	/**
	 * sessionId
	 */
	@Expose
	public String sessionId;

	@Expose
	public String data;

}
