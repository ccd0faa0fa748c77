/*
 * Fields need @Expose: callers parse with excludeFieldsWithoutExposeAnnotation.
 */
package com.teltavia.tongliang.dataclass;

import com.google.gson.annotations.Expose;

/**
 * 接口返回的公共部分, code为0表示成功
 */
public class DataClass {
	@Expose
	public int code;
	@Expose
	public String message;
}
