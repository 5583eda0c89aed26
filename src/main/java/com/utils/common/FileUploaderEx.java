package com.utils.common;

import android.content.Context;
import android.text.TextUtils;

import com.tr.App;
import com.tr.welrolor.obj.JTFile;
import com.utils.http.EAPIConsts;

import org.json.JSONObject;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 上传一个文件，成功时回调带上服务器返回信息的 JTFile（mUrl 为文件地址）
 */
public class FileUploaderEx {

	public interface OnFileUploadListener {
		void onPrepared();

		void onStarted();

		void onUpdate(int progress);

		void onCanceled();

		void onSuccess(JTFile jtFile);

		void onError(int errorCode, String errorMessage);
	}

	public static class ErrorCode {
		public static final int NetworkError = 1;
		public static final int FileNotExist = 2;
		public static final int UploadError = 3;
	}

	public static class ErrorMessage {
		public static final String NETWORK_FAILED = "网络错误，上传失败，请重试";
		public static final String FILE_NOT_EXIST = "本地文件不存在";
		public static final String UPLOAD_FAILED = "上传失败";
	}

	private final JTFile mJTFile;
	private final OnFileUploadListener mListener;
	private volatile boolean mCanceled;

	public FileUploaderEx(Context context, JTFile jtFile, OnFileUploadListener listener) {
		mJTFile = jtFile;
		mListener = listener;
		if (mListener != null) {
			mListener.onPrepared();
		}
	}

	public void cancel() {
		mCanceled = true;
		if (mListener != null) {
			mListener.onCanceled();
		}
	}

	public void start() {
		final File file = TextUtils.isEmpty(mJTFile.mLocalFilePath) ? null : new File(mJTFile.mLocalFilePath);
		if (file == null || !file.isFile()) {
			if (mListener != null) {
				mListener.onError(ErrorCode.FileNotExist, ErrorMessage.FILE_NOT_EXIST);
			}
			return;
		}
		mCanceled = false;
		if (mListener != null) {
			mListener.onStarted();
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				Map<String, String> fields = new HashMap<String, String>();
				fields.put("taskId", mJTFile.mTaskId);
				fields.put("moduleType", mJTFile.moduleType);
				fields.put("fileType", String.valueOf(mJTFile.mType));
				fields.put("uid", App.getUserID());
				fields.put("sessionID", App.getSessionID());
				try {
					String response = MultipartUpload.post(EAPIConsts.FILE_DEMAND_URL, fields, "file", file,
							new MultipartUpload.Progress() {
								@Override
								public void onProgress(int percent) {
									if (mListener != null) {
										mListener.onUpdate(percent);
									}
								}

								@Override
								public boolean isCanceled() {
									return mCanceled;
								}
							});
					JSONObject data = new JSONObject(response).optJSONObject("responseData");
					JSONObject jtFile = data == null ? null : data.optJSONObject("jtFile");
					if (data != null && data.optBoolean("success") && jtFile != null) {
						mJTFile.initWithJson(jtFile);
						if (TextUtils.isEmpty(mJTFile.mUrl)) {
							mJTFile.mUrl = mJTFile.url;
						}
						mJTFile.reserved1 = mJTFile.mLocalFilePath;
						if (mListener != null) {
							mListener.onSuccess(mJTFile);
						}
					} else if (mListener != null) {
						mListener.onError(ErrorCode.UploadError, ErrorMessage.UPLOAD_FAILED);
					}
				} catch (MultipartUpload.CanceledException e) {
					// cancel() already reported it
				} catch (Exception e) {
					if (mListener != null) {
						mListener.onError(ErrorCode.NetworkError, ErrorMessage.NETWORK_FAILED);
					}
				}
			}
		}).start();
	}
}
