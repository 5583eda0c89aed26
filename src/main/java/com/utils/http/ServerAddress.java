package com.utils.http;

import java.net.InetAddress;

/**
 * 服务器地址的唯一设置：系统属性 jt.server（host:port），缺省为本机。
 * 所有服务地址（EAPIConsts、BaseUrlFactory、NetWorkUtils 等）都由这里取得；
 * 设置的主机不是本机回环地址时不采用，仍用缺省值，请求不会发往本机以外。
 */
public class ServerAddress {

	public static final String PROPERTY = "jt.server";
	public static final String DEFAULT = "127.0.0.1:8086";

	/** host:port */
	public static String hostPort() {
		String value = System.getProperty(PROPERTY);
		if (value == null || value.trim().length() == 0) {
			return DEFAULT;
		}
		value = value.trim();
		if (value.startsWith("http://")) {
			value = value.substring("http://".length());
		}
		while (value.endsWith("/")) {
			value = value.substring(0, value.length() - 1);
		}
		return isLoopback(value) ? value : DEFAULT;
	}

	/** http://host:port（结尾无斜杠） */
	public static String root() {
		return "http://" + hostPort();
	}

	/** http://host:port + path */
	public static String url(String path) {
		return root() + path;
	}

	private static boolean isLoopback(String hostPort) {
		String host = hostPort;
		if (host.startsWith("[")) {
			int end = host.indexOf(']');
			host = end > 0 ? host.substring(1, end) : host;
		} else if (host.indexOf(':') >= 0) {
			host = host.substring(0, host.lastIndexOf(':'));
		}
		if (host.equals("localhost")) {
			return true;
		}
		// 只接受字面 IP，不做域名解析
		if (!host.matches("[0-9.]+") && !host.matches("[0-9a-fA-F:]+")) {
			return false;
		}
		try {
			return InetAddress.getByName(host).isLoopbackAddress();
		} catch (Exception e) {
			return false;
		}
	}
}
