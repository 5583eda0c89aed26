/*
 * Uploads one attached file for a JTFile. The constructor reports Prepared; start() checks the
 * local file, reports Started on the caller's thread, then posts the file plus text fields through
 * MultipartUpload on a new thread. Every callback carries the JTFile's mCreateTime as its id.
 * mCanceled and mStatus are volatile because cancel() and getStatus() run on other threads than
 * the upload, and the progress callback polls mCanceled between chunks so cancel() stops the
 * transfer. On success the JTFile is refilled from the server's jtFile object before onSuccess.
 */
package com.utils.common;

import android.text.TextUtils;

import com.tr.App;
import com.tr.model.obj.JTFile;
import com.utils.http.EAPIConsts;

import org.json.JSONObject;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 上传一个附件（富文本编辑器、需求和活动里的文件）：在后台线程上传到 WEB_URL，回调以 JTFile 的 mCreateTime 标识文件
 */
public class FileUploader {

	public interface OnFileUploadListenerEx {
		void onPrepared(long uid);

		void onStarted(long uid);

		void onUpdate(long uid, int progress);

		void onCanceled(long uid);

		void onSuccess(long uid, String url);

		void onError(long uid, int errorCode, String errorMessage);
	}

	public static class Status {
		public static final int Prepared = 1;
		public static final int Started = 2;
		public static final int Success = 3;
		public static final int Failed = 4;
		public static final int Canceled = 5;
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

	/**
	 * Public and not final, so it can be reassigned before start(); the upload thread reads it
	 * when it runs.
	 */
	public String WEB_URL = EAPIConsts.FILE_DEMAND_URL;

	private final JTFile mJTFile;
	private final OnFileUploadListenerEx mListener;
	private volatile boolean mCanceled;
	private volatile int mStatus;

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

	/**
	 * Sends onCanceled itself, so the upload thread sends nothing more for a cancel.
	 */
	public void cancel() {
		mCanceled = true;
		mStatus = Status.Canceled;
		if (mListener != null) {
			mListener.onCanceled(mJTFile.mCreateTime);
		}
	}

	/** 上传时 moduleType 字段的值 */
	protected String moduleType() {
		// Protected so a subclass can send a different module type.
		return mJTFile.moduleType;
	}

	public void start() {
		final long uid = mJTFile.mCreateTime;
		// An empty path, or one that isn't a regular file, fails at once with FileNotExist and
		// starts no thread.
		final File file = TextUtils.isEmpty(mJTFile.mLocalFilePath) ? null : new File(mJTFile.mLocalFilePath);
		if (file == null || !file.isFile()) {
			mStatus = Status.Failed;
			if (mListener != null) {
				mListener.onError(uid, ErrorCode.FileNotExist, ErrorMessage.FILE_NOT_EXIST);
			}
			return;
		}
		// Clears an earlier cancel so the same uploader can be started again.
		mCanceled = false;
		mStatus = Status.Started;
		if (mListener != null) {
			mListener.onStarted(uid);
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				Map<String, String> fields = new HashMap<String, String>();
				fields.put("taskId", mJTFile.mTaskId);
				fields.put("moduleType", moduleType());
				fields.put("fileType", String.valueOf(mJTFile.mType));
				fields.put("uid", App.getUserID());
				fields.put("sessionID", App.getSessionID());
				try {
					String response = MultipartUpload.post(WEB_URL, fields, "file", file, new MultipartUpload.Progress() {
						@Override
						public void onProgress(int percent) {
							// onUpdate, onSuccess and onError are called on the upload thread, not
							// the caller's.
							if (mListener != null) {
								mListener.onUpdate(uid, percent);
							}
						}

						@Override
						public boolean isCanceled() {
							return mCanceled;
						}
					});
					// A cancel that lands after the last chunk still suppresses the result.
					if (mCanceled) {
						return;
					}
					JSONObject data = new JSONObject(response).optJSONObject("responseData");
					JSONObject jtFile = data == null ? null : data.optJSONObject("jtFile");
					// Success needs responseData.success true and a jtFile object; anything else,
					// including no responseData, is UploadError. Unparsable JSON throws and is
					// reported as NetworkError below.
					if (data != null && data.optBoolean("success") && jtFile != null) {
						mJTFile.initWithJson(jtFile);
						// reserved1 keeps the local path after initWithJson has refilled the
						// object.
						mJTFile.reserved1 = mJTFile.mLocalFilePath;
						mStatus = Status.Success;
						if (mListener != null) {
							mListener.onSuccess(uid, TextUtils.isEmpty(mJTFile.mUrl) ? mJTFile.url : mJTFile.mUrl);
						}
					} else {
						mStatus = Status.Failed;
						if (mListener != null) {
							mListener.onError(uid, ErrorCode.UploadError, ErrorMessage.UPLOAD_FAILED);
						}
					}
				} catch (MultipartUpload.CanceledException e) {
					// No callback here, because cancel() already sent onCanceled.
					mStatus = Status.Canceled;
				} catch (Exception e) {
					mStatus = Status.Failed;
					if (mListener != null) {
						mListener.onError(uid, ErrorCode.NetworkError, ErrorMessage.NETWORK_FAILED);
					}
				}
			}
		}).start();
	}
}
