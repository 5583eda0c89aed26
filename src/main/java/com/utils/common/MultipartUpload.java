/*
 * Sends one multipart/form-data POST: each non-null text field becomes its own part, then the file
 * part, then the closing boundary. The file is streamed in 8 KB chunks with percent progress and a
 * cancel check per chunk, and the response body comes back as UTF-8 text. FileUploader catches
 * CanceledException apart from other IOExceptions to tell a cancel from a failure.
 */
package com.utils.common;

import android.text.TextUtils;

import com.tr.App;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * 一次 multipart/form-data 上传：文本字段加一个文件，边写边报进度，可中途取消
 */
class MultipartUpload {

	interface Progress {
		/** 已写出的百分比 */
		void onProgress(int percent);

		/** 返回 true 时停止上传 */
		boolean isCanceled();
	}

	/**
	 * Extends IOException so post() keeps one throws clause; a catch for it has to come before a
	 * catch for IOException.
	 */
	static class CanceledException extends IOException {
		private static final long serialVersionUID = 1L;

		CanceledException() {
			super("canceled");
		}
	}

	private static final String BOUNDARY = "----JtUploadBoundary7d4a6d158c9";
	private static final String END = "\r\n";
	private static final String TWO_HYPHENS = "--";

	/**
	 * 上传并返回响应体；HTTP 不是 200 时抛出 IOException，取消时抛出 CanceledException
	 */
	static String post(String url, Map<String, String> fields, String fileField, File file, Progress progress)
			throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			conn.setDoInput(true);
			conn.setDoOutput(true);
			conn.setUseCaches(false);
			conn.setRequestMethod("POST");
			conn.setConnectTimeout(30 * 1000);
			conn.setReadTimeout(60 * 1000);
			// Chunked mode streams the body without knowing its total length up front and without
			// buffering it whole.
			conn.setChunkedStreamingMode(8192);
			conn.setRequestProperty("Connection", "Keep-Alive");
			conn.setRequestProperty("Charset", "UTF-8");
			conn.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + BOUNDARY);
			if (App.getApp() != null) {
				if (!TextUtils.isEmpty(App.getSessionID())) {
					conn.setRequestProperty("sessionID", App.getSessionID());
				}
				if (!TextUtils.isEmpty(App.getUserID())) {
					conn.setRequestProperty("jtUserID", App.getUserID());
				}
			}
			DataOutputStream dos = new DataOutputStream(conn.getOutputStream());
			if (fields != null) {
				for (Map.Entry<String, String> entry : fields.entrySet()) {
					// A null value sends no part at all for that field.
					if (entry.getValue() == null) {
						continue;
					}
					StringBuilder sb = new StringBuilder();
					sb.append(TWO_HYPHENS).append(BOUNDARY).append(END);
					sb.append("Content-Disposition: form-data; name=\"").append(entry.getKey()).append("\"").append(END);
					sb.append(END);
					sb.append(entry.getValue()).append(END);
					dos.write(sb.toString().getBytes("UTF-8"));
				}
			}
			StringBuilder head = new StringBuilder();
			head.append(TWO_HYPHENS).append(BOUNDARY).append(END);
			head.append("Content-Disposition: form-data; name=\"").append(fileField).append("\"; filename=\"")
					.append(file.getName()).append("\"").append(END);
			head.append("Content-Type: application/octet-stream").append(END);
			head.append(END);
			dos.write(head.toString().getBytes("UTF-8"));

			long total = file.length();
			long sent = 0;
			FileInputStream fis = new FileInputStream(file);
			try {
				byte[] buffer = new byte[8192];
				int len;
				while ((len = fis.read(buffer)) != -1) {
					// Checked after a read and before the write, so the chunk in hand is dropped;
					// the finally blocks close the file and disconnect.
					if (progress != null && progress.isCanceled()) {
						throw new CanceledException();
					}
					dos.write(buffer, 0, len);
					sent += len;
					if (progress != null && total > 0) {
						// Long math avoids overflow: 8192 of 20000 bytes → 819200 / 20000 = 40. An
						// empty file never reports progress.
						progress.onProgress((int) (sent * 100 / total));
					}
				}
			} finally {
				fis.close();
			}
			// CRLF ends the file data, then "--boundary--" closes the body.
			dos.write(END.getBytes("UTF-8"));
			dos.write((TWO_HYPHENS + BOUNDARY + TWO_HYPHENS + END).getBytes("UTF-8"));
			dos.flush();
			dos.close();

			int code = conn.getResponseCode();
			// Any status other than 200 becomes an IOException, which FileUploader reports as a
			// network error.
			if (code != HttpURLConnection.HTTP_OK) {
				throw new IOException("HTTP " + code);
			}
			InputStream is = conn.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] chunk = new byte[4096];
			int n;
			while ((n = is.read(chunk)) != -1) {
				out.write(chunk, 0, n);
			}
			is.close();
			return new String(out.toByteArray(), "UTF-8");
		} finally {
			conn.disconnect();
		}
	}
}
