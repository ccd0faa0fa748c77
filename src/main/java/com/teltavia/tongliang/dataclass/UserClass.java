/*
 * Login credentials row in tb_user; LoginActivity writes it and UserDao reads it, both with id 1.
 */
package com.teltavia.tongliang.dataclass;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 登录用户, 只存一行, id为1
 */
@DatabaseTable(tableName = "tb_user")
public class UserClass {
	@DatabaseField(id = true)
	public int id;
	@DatabaseField
	public String sessionId;
	@DatabaseField
	public String token;

	public String getSessionId() {
		return sessionId;
	}

	public String getToken() {
		return token;
	}
}
