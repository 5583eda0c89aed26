/*
 * Runs every request of these classes. doExecute queues a job on a shared pool of daemon threads,
 * and post sends the body as JSON over HTTP with session headers. JTApiRespFactory then turns the
 * reply text into a result under a class lock, and the result is posted to the given Handler or to
 * the main thread. json and jsonValue build bodies from key/value pairs, and url prefixes paths
 * with the base address.
 */
package com.tr.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.tr.App;
import com.utils.http.EAPIConsts;
import com.utils.http.IBindData;
import com.utils.log.KeelLog;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collection;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 旧接口的请求执行：在后台线程把 JSON 请求体 POST 到 url，由 JTApiRespFactory 按请求类型解析，
 * 再在主线程（或调用方给的 Handler 所在线程）调用 IBindData.bindData(type, 结果)；
 * 网络错误或解析失败时结果为 null。
 */
public class ReqBase {

	/**
	 * Connecting may take up to 15 s, and reading the reply up to 30 s.
	 */
	private static final int CONNECT_TIMEOUT = 15 * 1000;
	private static final int READ_TIMEOUT = 30 * 1000;

	/**
	 * A cached pool starts threads on demand and reuses idle ones. Daemon threads do not keep the
	 * process alive.
	 */
	private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(new ThreadFactory() {
		private int count = 0;

		@Override
		public synchronized Thread newThread(Runnable r) {
			Thread thread = new Thread(r, "ReqBase-" + (++count));
			thread.setDaemon(true);
			return thread;
		}
	});

	public static void doExecute(Context context, final IBindData bindData, final int reqType,
			final String url, final String requestParam, Handler handler) {
		// Without a handler the callback runs on the main thread, so bindData can touch views.
		final Handler target = handler != null ? handler : new Handler(Looper.getMainLooper());
		EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				Object result = null;
				String response = post(url, requestParam);
				// A failed post skips parsing and delivers null.
				if (response != null) {
					// 解析器（如 CommunityRespFactory）把解析中的键和文本存在静态字段里，一次只解析一个应答
					synchronized (JTApiRespFactory.class) {
						result = JTApiRespFactory.createMsgObject(reqType, response);
					}
				}
				final Object data = result;
				// With a null bindData the request is still sent and parsed, but the result is
				// discarded.
				if (bindData != null) {
					target.post(new Runnable() {
						@Override
						public void run() {
							bindData.bindData(reqType, data);
						}
					});
				}
			}
		});
	}

	/**
	 * 同步 POST，返回响应体；非 200 或出错时返回 null
	 */
	public static String post(String url, String requestParam) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setRequestMethod("POST");
			conn.setConnectTimeout(CONNECT_TIMEOUT);
			conn.setReadTimeout(READ_TIMEOUT);
			conn.setUseCaches(false);
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/json;charset=utf-8");
			conn.setRequestProperty("Accept-Language", "zh,zh-cn");
			// Session headers are added only when the app object exists, and each header only when
			// its value is non-empty.
			if (App.getApp() != null) {
				String sessionId = App.getSessionID();
				String userId = App.getUserID();
				if (!TextUtils.isEmpty(sessionId)) {
					conn.setRequestProperty("sessionID", sessionId);
				}
				if (!TextUtils.isEmpty(userId)) {
					conn.setRequestProperty("jtUserID", userId);
				}
			}
			// A null body is sent as an empty JSON object.
			byte[] body = (requestParam == null ? "{}" : requestParam).getBytes("UTF-8");
			OutputStream out = conn.getOutputStream();
			out.write(body);
			out.close();
			int code = conn.getResponseCode();
			// Any status other than 200 is logged and returns null, so callers cannot tell it
			// apart from a network error.
			if (code != HttpURLConnection.HTTP_OK) {
				KeelLog.e("请求失败 " + code + " " + url);
				return null;
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream buffer = new ByteArrayOutputStream();
			byte[] chunk = new byte[4096];
			int len;
			// Reads in 4 KB chunks until the end of the stream, then decodes the whole body as
			// UTF-8 at once, so multi-byte characters are not split across chunks.
			while ((len = in.read(chunk)) != -1) {
				buffer.write(chunk, 0, len);
			}
			in.close();
			return new String(buffer.toByteArray(), "UTF-8");
		} catch (Exception e) {
			KeelLog.e("请求异常 " + url + " " + e);
			return null;
		} finally {
			if (conn != null) {
				// Runs on every path, releasing the connection even after an exception.
				conn.disconnect();
			}
		}
	}

	/**
	 * 由键值对组成请求体 JSON：集合成为数组，Map 与其他对象按 Gson 转成对象，null 为 JSON null
	 */
	protected static String json(Object... keyValues) {
		JSONObject obj = new JSONObject();
		try {
			// Reads the arguments in pairs; a trailing key without a value is ignored, e.g.
			// json("a", 1, "b") gives {"a":1}.
			for (int i = 0; i + 1 < keyValues.length; i += 2) {
				obj.put((String) keyValues[i], jsonValue(keyValues[i + 1]));
			}
		} catch (Exception e) {
			// On failure the keys put so far are kept, and the partial object is still returned.
			KeelLog.e("请求参数错误 " + e);
		}
		return obj.toString();
	}

	protected static Object jsonValue(Object value) throws Exception {
		if (value == null) {
			return JSONObject.NULL;
		}
		if (value instanceof String || value instanceof Number || value instanceof Boolean
				|| value instanceof JSONObject || value instanceof JSONArray) {
			return value;
		}
		String text = new Gson().toJson(value);
		// Collections and arrays become a JSONArray, e.g. a list of "1" and "2" becomes ["1","2"].
		if (value instanceof Collection || value.getClass().isArray()) {
			return new JSONArray(text);
		}
		if (text.startsWith("{")) {
			return new JSONObject(text);
		}
		// Values whose Gson text is neither an array nor an object fall back to toString.
		return value.toString();
	}

	protected static String url(String path) {
		// The path is appended with no separator, so it must fit the base address exactly as
		// given.
		return EAPIConsts.getTMSUrl() + path;
	}
}
