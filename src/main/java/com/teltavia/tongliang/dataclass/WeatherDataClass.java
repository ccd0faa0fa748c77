/*
 * Gson model for weather: data holds the maximum, minimum and current temperatures, the condition
 * icon URL and the city name, all as strings, with sessionId alongside.
 */
package com.teltavia.tongliang.dataclass;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class WeatherDataClass extends DataClass {
	public static class WeatherInfo implements Serializable {
		private static final long serialVersionUID = 1L;
		/**
		 * @description 最高气温
		 */
		@Expose
		public String tmpMax;
		/**
		 * @description 最低气温
		 */
		@Expose
		public String tmpMin;
		/**
		 * @description 当前气温
		 */
		@Expose
		public String tmpNow;

		/**
		 * @description 天气图标
		 */
		@Expose
		public String conditionIconUrl;

		/**
		 * @description 城市名
		 */
		@Expose
		public String cityName;
	}

	/**
	 * data;
	 */
	@Expose
	public WeatherInfo data;

	/**
	 * sessionId
	 */
	@Expose
	public String sessionId;
	public int code;
	public String message;

}
