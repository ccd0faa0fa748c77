package com.teltavia.tongliang.config;

/**
 * 全局配置
 */
public class Configs {
	/** 接口的应用标识 */
	public static final String appId = "tongliang";
	/** 话题评论后的广播 */
	public static final String HUATI_VIEW_DETAIL = "com.teltavia.tongliang.HUATI_VIEW_DETAIL";
}
