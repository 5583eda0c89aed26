/*
 * Serializable user record returned after a successful third-party login, filled from a JSONObject
 * by initWithJson, which copies each key into the field of the same name.
 */
package com.tr.model.api;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 第三方用于登录成功后。返回第三登录的用户结构
 *
 */
public class UserLoginThird implements Serializable {

	
	public String accesstoken; // "str",
	public String expiresday; // "str",
	public String figureurl; // "str",
	public Long id; // 0,
	public Long loginType; // 0,
	public String nickName; // "str",
	public String openid; // "str",
	public Long register; // 0,
	public String sex; // "str",
	public String unioid; // "str",
	public Long userId; // 0
	
	/**
	 * Uses optString and optLong, so a missing key gives an empty string or 0 instead of throwing,
	 * and the Long fields end up non-null because the primitive result is boxed.
	 */
	public void initWithJson(JSONObject json) {
		this.accesstoken = json.optString("accesstoken");
		this.expiresday   = json.optString("expiresday");
		this.figureurl   = json.optString("figureurl");
		this.id   = json.optLong("id");
		this.loginType   = json.optLong("loginType");
		this.nickName  = json.optString("nickName");
		this.openid   = json.optString("openid");
		this.register  = json.optLong("register");
		this.sex    = json.optString("sex");
		this.unioid    = json.optString("unioid");
		this.userId    = json.optLong("userId");
	}
}
