/*
 * Builds service addresses from the configured server host and port, some as constants and some
 * through getters.
 */
package com.utils.http;

/**
 * 接口地址与常量。所有服务地址都以 ServerAddress（系统属性 jt.server）为根。
 */
public class EAPIConsts {

	/** 0: 本机服务；1: 测试；2: 正式；6: 仿真（分享链接按此选择地址） */
	public static final int ENVIRONMENT = 0;

	/** 主接口地址（以 / 结尾） */
	public static final String TMS_URL = ServerAddress.url("/");
	/** 同仁（组织/项目）接口地址，路径以 / 开头接在后面 */
	public static final String TONGREN_URL = ServerAddress.url("/tongren");
	/** 头像、图片的地址前缀，相对路径以 / 开头接在后面 */
	public static final String FILE_URL_WEB_AVATAR = ServerAddress.root();
	/** 需求、社群等附件上传地址 */
	public static final String FILE_DEMAND_URL = ServerAddress.url("/mobile/file/upload.json");
	/** 组织图片上传地址 */
	public static final String TONGREN_PIC_ORG_URL = ServerAddress.url("/tongren/file/upload.json");
	/** 动态收藏（Retrofit，以 / 结尾） */
	public static final String DynamicNews_URL = ServerAddress.url("/dynamic/");

	/**
	 * Returns the address captured when the class was loaded, so a later change to the server
	 * property is not seen here.
	 */
	public static String getTMSUrl() {
		return TMS_URL;
	}

	public static String getCommunityTMSUrl() {
		return TMS_URL;
	}

	/**
	 * Reads the server property again on each call, unlike the constants, so it follows later
	 * changes.
	 */
	public static String getWebUrl() {
		return ServerAddress.root();
	}

	public static String getOrgAndCustomerUrlHeader() {
		return ServerAddress.root();
	}

	public static String getFileHost() {
		return ServerAddress.root();
	}

	/**
	 * Gives the same text as TMS_URL while the property is unchanged, but is computed on every
	 * call.
	 */
	public static String getOrgUrl() {
		return ServerAddress.url("/");
	}

	public static String getOpenUrl() {
		return ServerAddress.root();
	}

	public static String getDemandUrl() {
		return ServerAddress.root();
	}

	public static String getKnowledgeUrl() {
		return ServerAddress.root();
	}

	public static String getColumnUrl() {
		return ServerAddress.root();
	}

	public static String getRelateUrl() {
		return ServerAddress.root();
	}

	public static String getTRFileUrl() {
		return ServerAddress.url("/tongren/file/upload.json");
	}

	/** 附件模块（Retrofit，以 / 结尾） */
	public static String getTMSUrlNOCROSS_FILE_MOUDEL() {
		// Root plus a slash, so relative Retrofit paths resolve under the server root.
		return ServerAddress.url("/");
	}

	/** 人脉模块请求类型 */
	public static class concReqType {
		public static final int sendSMS = 3239;
	}
}
