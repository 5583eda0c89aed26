package com.tr.ui.demand.util;

import android.text.TextUtils;

import com.tr.App;
import com.tr.welrolor.obj.JTFile;
import com.utils.http.EAPIConsts;

import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 需求/活动附件上传：后台线程把 JTFile 的本地文件传到 WEB_URL，回调以 JTFile 的 mCreateTime 标识文件
 */
public class FileUploader {

	public interface OnFileUploadListenerEx {
		void onPrepared(long uid);

		void onStarted(long uid);

		void onUpdate(long uid, int progress);

		void onCanceled(long uid);

		void onSuccess(long uid, String url);

		void onSuccessForJTFile(JTFile jtFile);

		void onError(long uid, int errorCode, String errorMessage, String filePath);
	}

	public static class Status {
		public static final int Prepared = 1;
		public static final int Started = 2;
		public static final int Success = 3;
		public static final int Error = 4;
		public static final int Canceled = 5;
	}

	public static class ErrorCode {
		public static final int NetworkError = 1;
		public static final int FileNotExist = 2;
		public static final int UploadError = 3;
	}

	public static class ErrorMessage {
		public static final String NETWORK_FAILED = "上传失败，请重试";
		public static final String FILE_NOT_EXIST = "本地文件不存在";
		public static final String UPLOAD_FAILED = "上传失败";
	}

	public String WEB_URL = EAPIConsts.FILE_DEMAND_URL;

	private final JTFile mJTFile;
	private final OnFileUploadListenerEx mListener;
	private volatile boolean mCanceled;
	private volatile int mStatus;
	private volatile int mProgress;

	public FileUploader(JTFile jtFile, OnFileUploadListenerEx listener) {
		mJTFile = jtFile;
		mListener = listener;
		mStatus = Status.Prepared;
		if (mListener != null) {
			mListener.onPrepared(jtFile.mCreateTime);
		}
	}

	public JTFile getJTFile() {
		return mJTFile;
	}

	public int getStatus() {
		return mStatus;
	}

	public int getProgress() {
		return mProgress;
	}

	public void cancel() {
		mCanceled = true;
		mStatus = Status.Canceled;
		if (mListener != null) {
			mListener.onCanceled(mJTFile.mCreateTime);
		}
	}

	public void start() {
		final long uid = mJTFile.mCreateTime;
		final String path = mJTFile.mLocalFilePath;
		final File file = TextUtils.isEmpty(path) ? null : new File(path);
		if (file == null || !file.isFile()) {
			mStatus = Status.Error;
			if (mListener != null) {
				mListener.onError(uid, ErrorCode.FileNotExist, ErrorMessage.FILE_NOT_EXIST, path);
			}
			return;
		}
		mCanceled = false;
		mStatus = Status.Started;
		if (mListener != null) {
			mListener.onStarted(uid);
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				upload(uid, path, file);
			}
		}).start();
	}

	private void upload(long uid, String path, File file) {
		String end = "\r\n";
		String twoHyphens = "--";
		String boundary = "----JtDemandUpload5f2c";
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(WEB_URL).openConnection();
			conn.setDoInput(true);
			conn.setDoOutput(true);
			conn.setUseCaches(false);
			conn.setRequestMethod("POST");
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(30000);
			conn.setRequestProperty("Charset", "UTF-8");
			conn.setRequestProperty("sessionID", App.getSessionID());
			conn.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + boundary);
			DataOutputStream dos = new DataOutputStream(conn.getOutputStream());
			String[][] fields = {{"taskId", mJTFile.mTaskId}, {"moduleType", String.valueOf(mJTFile.mModuleType)},
					{"fileType", String.valueOf(mJTFile.mType)}, {"uid", App.getUserID()}, {"sessionID", App.getSessionID()}};
			for (String[] field : fields) {
				if (field[1] == null) {
					continue;
				}
				dos.write((twoHyphens + boundary + end + "Content-Disposition: form-data; name=\"" + field[0] + "\"" + end + end).getBytes("UTF-8"));
				dos.write(field[1].getBytes("UTF-8"));
				dos.write(end.getBytes("UTF-8"));
			}
			dos.write((twoHyphens + boundary + end + "Content-Disposition: form-data; name=\"file\"; filename=\"" + file.getName() + "\"" + end
					+ "Content-Type: application/octet-stream" + end + end).getBytes("UTF-8"));
			FileInputStream fis = new FileInputStream(file);
			long total = Math.max(1, file.length());
			long count = 0;
			byte[] buffer = new byte[4096];
			int num;
			while ((num = fis.read(buffer)) != -1) {
				if (mCanceled) {
					fis.close();
					dos.close();
					conn.disconnect();
					return;
				}
				dos.write(buffer, 0, num);
				count += num;
				mProgress = (int) (count * 100 / total);
				if (mListener != null) {
					mListener.onUpdate(uid, mProgress);
				}
			}
			fis.close();
			dos.write((end + twoHyphens + boundary + twoHyphens + end).getBytes("UTF-8"));
			dos.flush();
			dos.close();
			if (conn.getResponseCode() != 200) {
				fail(uid, ErrorCode.NetworkError, ErrorMessage.NETWORK_FAILED, path);
				return;
			}
			InputStream in = conn.getInputStream();
			BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
			StringBuilder sb = new StringBuilder();
			String line;
			while ((line = reader.readLine()) != null) {
				sb.append(line);
			}
			reader.close();
			JSONObject data = new JSONObject(sb.toString()).optJSONObject("responseData");
			JSONObject jtFile = data == null ? null : data.optJSONObject("jtFile");
			if (data != null && data.optBoolean("success", true) && jtFile != null) {
				mJTFile.initWithJson(jtFile);
				mJTFile.reserved1 = path;
				if (TextUtils.isEmpty(mJTFile.mLocalFilePath)) {
					mJTFile.mLocalFilePath = path;
				}
				mStatus = Status.Success;
				mProgress = 100;
				if (mListener != null) {
					mListener.onSuccess(uid, TextUtils.isEmpty(mJTFile.mUrl) ? mJTFile.url : mJTFile.mUrl);
					mListener.onSuccessForJTFile(mJTFile);
				}
			} else {
				fail(uid, ErrorCode.UploadError, ErrorMessage.UPLOAD_FAILED, path);
			}
		} catch (Exception e) {
			if (!mCanceled) {
				fail(uid, ErrorCode.NetworkError, ErrorMessage.NETWORK_FAILED, path);
			}
		}
	}

	private void fail(long uid, int code, String message, String path) {
		mStatus = Status.Error;
		if (mListener != null) {
			mListener.onError(uid, code, message, path);
		}
	}
}
