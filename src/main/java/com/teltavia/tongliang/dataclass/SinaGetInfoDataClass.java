/*
 * Gson model for a user profile, with field names in snake_case such as screen_name and
 * profile_image_url. Gson maps JSON keys to fields by name by default, so these match those keys.
 * The nested StatusInfo holds a status id in three forms, idstr, id and mid, all kept as strings.
 */
package com.teltavia.tongliang.dataclass;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class SinaGetInfoDataClass extends DataClass {
	/**
	 * status
	 */
	public static class StatusInfo implements Serializable{
		private static final long serialVersionUID = 1L;
		@Expose
		public String idstr;
		@Expose
		public String id;
		@Expose
		public String mid;
	}

	@Expose
	public StatusInfo status;
	/**
	 * idstr
	 */
	@Expose
	public String idstr;
	/**
	 * screen_name
	 */
	@Expose
	public String screen_name;
	/**
	 * name
	 */
	@Expose
	public String name;
	/**
	 * profile_image_url
	 */
	@Expose
	public String profile_image_url;
	/**
	 * cover_image_phone
	 */
	@Expose
	public String cover_image_phone;
}
