/*
 * Derives every server address from the system property, falling back to the default.
 */
package com.utils.http;

/**
 * 服务器地址的唯一设置：系统属性 jt.server（host:port），缺省为本机。
 * 所有服务地址（EAPIConsts、BaseUrlFactory、NetWorkUtils 等）都由这里取得。
 */
public class ServerAddress {

	public static final String PROPERTY = "jt.server";
	public static final String DEFAULT = "127.0.0.1:8086";

	/** host:port */
	public static String hostPort() {
		String value = System.getProperty(PROPERTY);
		// A missing, empty or whitespace-only property gives the default; otherwise surrounding
		// spaces are removed.
		return value == null || value.trim().length() == 0 ? DEFAULT : value.trim();
	}

	/** http://host:port（结尾无斜杠） */
	public static String root() {
		return "http://" + hostPort();
	}

	/** http://host:port + path */
	public static String url(String path) {
		return root() + path;
	}
}
