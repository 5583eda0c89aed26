/*
 * Sends the app's HTTP requests. POST, PUT and DELETE go through xUtils HttpUtils, while GET uses
 * a HttpURLConnection on a new worker thread. Each request gets a session header and a user-id
 * header when those values exist and mContext is non-null. The GET worker puts the action, status
 * code, response message and body into a Message bundle, with the caller's callback in msg.obj.
 * mHandler then calls onResponse or onFailure on the thread whose Looper it was bound to when the
 * instance was built.
 */
package com.tr.network;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.tr.App;
import com.tr.R;
import com.tr.callback.JRequestCallback;
import com.utils.string.StringUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * Subclasses call post, put, delete or urlConnectionGet; gson is created here for their use.
 */
class BaseNetworkUtil {

	public Context mContext;
	public Gson gson;
	/**
	 * These values go in msg.what, and mHandler switches on them.
	 */
	private final static int MSG_SUCCESS = 1;
	private final static int MSG_FAILURE = 2;
	private JRequestCallback callback;
	BaseNetworkUtil(Context context) {
		this.mContext = context;
		gson = new Gson();
	}

	protected void post(RequestParams params, String url, RequestCallBack<String> requestCallBack) {
		HttpUtils httpUtils = new HttpUtils();
		String sessionid = App.getSessionID();
		// Cached responses expire after 1000 ms; the 120-second connect and socket timeouts are
		// set only for POST.
		httpUtils.configCurrentHttpCacheExpiry(1000);
		httpUtils.configTimeout(120 * 1000);
		httpUtils.configSoTimeout(120 * 1000);

		
		// The header name is read from a string resource, so the header is skipped when there is
		// no context to read it from.
		if (!StringUtils.isEmpty(sessionid) && mContext != null) {
			params.addHeader(mContext.getResources().getString(R.string.session), sessionid);
		}
		if (!TextUtils.isEmpty(App.getUserID()) && mContext != null) {
			params.addHeader(mContext.getResources().getString(R.string.userid), App.getUserID());
		}
		// 解析方式
		params.addHeader("Accept-Encoding", "gzip,deflate");
		params.addHeader("Accept-Language", "zh,zh-cn");
		httpUtils.send(HttpRequest.HttpMethod.POST, url, params, requestCallBack);
	}

	protected void put(RequestParams params, String url, RequestCallBack<String> requestCallBack) {
		HttpUtils httpUtils = new HttpUtils();
		String sessionid = App.getSessionID();
		httpUtils.configCurrentHttpCacheExpiry(1000);
		if (!StringUtils.isEmpty(sessionid) && mContext != null) {
			params.addHeader(mContext.getResources().getString(R.string.session), sessionid);
		}
		if (!TextUtils.isEmpty(App.getUserID()) && mContext != null) {
			params.addHeader(mContext.getResources().getString(R.string.userid), App.getUserID());
		}
		// 解析方式
		params.addHeader("Accept-Encoding", "gzip,deflate");
		params.addHeader("Accept-Language", "zh,zh-cn");
		httpUtils.send(HttpRequest.HttpMethod.PUT, url, params, requestCallBack);
	}

	protected void delete(RequestParams params, String url, RequestCallBack<String> requestCallBack) {
		HttpUtils httpUtils = new HttpUtils();
		StringBuilder stringBuffer = new StringBuilder();
		// Query parameters are only written to the log here. For a single pair a=1, the logged
		// text is url?a=1 once substring drops the trailing '&'.
		List<NameValuePair> oParams = params.getQueryStringParams();
		if (oParams != null) {
			for (NameValuePair pair : oParams) {
				stringBuffer.append(url).append("?").append(pair.getName()).append("=").append(pair.getValue()).append("&");
			}
			log_i("BaseNetworkUtil", "网络请求地址", stringBuffer.substring(0, stringBuffer.length() - 1));
		}

		String sessionid = App.getSessionID();
		if (!StringUtils.isEmpty(sessionid) && mContext != null) {
			params.addHeader(mContext.getResources().getString(R.string.session), sessionid);
		}
		if (!TextUtils.isEmpty(App.getUserID()) && mContext != null) {
			params.addHeader(mContext.getResources().getString(R.string.userid), App.getUserID());
		}
		// 解析方式
		params.addHeader("Accept-Encoding", "gzip,deflate");
		params.addHeader("Accept-Language", "zh,zh-cn");
		httpUtils.send(HttpRequest.HttpMethod.DELETE, url, params, requestCallBack);
	}
	
	/**
	 * 将输入流转成字符串
	 */
	private static String getStringFromInputStream(InputStream is) throws IOException {
		// Copies the stream in 1024-byte chunks until read returns -1, then decodes the bytes with
		// the platform default charset.
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int len = -1;
		while ((len = is.read(buffer)) != -1) {
			baos.write(buffer, 0, len);
		}
		is.close();
		String html = baos.toString();
		baos.close();
		return html;
	}

	private static void log_i(String className, String tag, String text) {
		Log.i(className, tag + "----->>" + text);
	}
	
	
	/**
	 * 使用HttpURLConnection get方式获取网络数据
	 */
	void urlConnectionGet(final String url, final JRequestCallback requestCallBack,final int action) {
		
		// 在子线程里面进行网络请求操作
		new Thread() {
			public void run() {
				// The field holds the callback stored last; mHandler uses the callback carried
				// in each message, so every result goes back to the caller that started it.
				callback = requestCallBack;
				URL mURL = null;
				HttpURLConnection conn = null;
				// The callback travels in msg.obj, so each reply reaches the caller that started
				// that request.
				Message msg = Message.obtain();
				msg.obj = requestCallBack;
				Bundle bundle = new Bundle();
				// The action is stored before the try block so a failure can still report which
				// request failed.
				bundle.putInt("action",action);
				try {
					mURL = new URL(url);
					conn = (HttpURLConnection) mURL.openConnection();
					conn.setRequestMethod("GET");
					conn.setReadTimeout(10000);
					conn.setConnectTimeout(10000);
					conn.setUseCaches(false);

					String sessionid = App.getSessionID();
					if (!StringUtils.isEmpty(sessionid) && mContext != null) {
						conn.setRequestProperty(mContext.getResources().getString(R.string.session), sessionid);
					}
					if (!TextUtils.isEmpty(App.getUserID()) && mContext != null) {
						conn.setRequestProperty(mContext.getResources().getString(R.string.userid), App.getUserID());
					}
					int responseCode = conn.getResponseCode();
					// Only status 200 reads a body; any other code, such as 404, is sent as a
					// failure without one.
					if (responseCode == HttpURLConnection.HTTP_OK) {
						InputStream is = conn.getInputStream();
						String result = getStringFromInputStream(is);
						msg.what = MSG_SUCCESS;
						bundle.putString("result", result);
						bundle.putInt("code", responseCode);
						bundle.putString("message",conn.getResponseMessage());
					} else {
						msg.what = MSG_FAILURE;
					}
				} catch (Exception e) {
					e.printStackTrace();
					msg.what = MSG_FAILURE;
				} finally {
					if (conn != null) {
						// 断开连接
						conn.disconnect();
					}
				}
				// The bundle is attached after the finally block, so success and failure both
				// reach mHandler.
				msg.setData(bundle);
				mHandler.sendMessage(msg);
			}

		}.start();

	}

	/**
	 * 处理网络请求数据
	 */
	private Handler mHandler = new Handler() {
		// Runs on the Looper thread mHandler was created on, so callbacks can touch the UI when
		// that is the main thread.
		public void handleMessage(Message msg) {
			Bundle data = msg.getData();
			JRequestCallback callback = (JRequestCallback) msg.obj;
			// message is only filled on success; on failure it is null and goes unused.
			String message = data.getString("message");
			int action = data.getInt("action");
			switch (msg.what) {
			case MSG_SUCCESS:
				int code = data.getInt("code");
				String result = data.getString("result");
				callback.onResponse(action, code, message, result);
				break;
			case MSG_FAILURE:
				// Failures carry only a fixed "network connection failed" text, with no status
				// code or exception.
				callback.onFailure(action, "网络连接失败");
				break;
			}
		}
	};
}
