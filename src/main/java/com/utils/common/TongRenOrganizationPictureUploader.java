/*
 * Uploads one local picture per call as a multipart POST to a fixed URL, with each upload running
 * as its own task on a cached thread pool. A task checks its file when it is built, streams the
 * bytes while reporting percentage progress, then reads the JSON reply. On code "000000" it passes
 * the first file entry's imgFullpath and taskId to the listener as "url" and "taskId". Progress
 * and in-loop cancel callbacks go to the uploader's current listener, while error and success
 * callbacks go to the listener captured when the task was created. Callbacks inside run fire on
 * the pool thread, not the main thread.
 */
package com.utils.common;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.tr.App;
import com.tr.model.obj.JTFile;
import com.utils.http.EAPIConsts;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONObject;

public class TongRenOrganizationPictureUploader {

	/**
	 * Every callback receives the JTFile id, or an empty string when validation saw a null file.
	 */
	public interface OnTongRenOrganizationPictureUploadListener {
		public abstract void onPrepared(String id);

		public abstract void onStarted(String id);

		public abstract void onUpdate(String id, int percentage);

		public abstract void onSuccess(String id, Map<String, String> map);

		public abstract void onCanceled(String id);

		public abstract void onError(String id, int errorCode, String errorMessage);
	}

	/**
	 * Codes passed as errorCode to onError; the tasks below raise only ParamsError, from
	 * validation, and NetworkError, from run.
	 */
	public static class ErrorCode {
		public static final int FileExceedLimit = 4;
		public static final int NetworkError = 1;
		public static final int ParamsError = 5;

		public static final int FileNotExistError = 2;
		public static final int UploadParamsError = 3;
		public static final int ErrorCodeBase = 0;
	}

	/**
	 * Values stored in UploadTask.mStatus, which stays 0 until a failure, cancel or success sets
	 * it.
	 */
	public static class Status {
		public static final int Started = 2;
		public static final int Canceled = 5;
		public static final int Failed = 4;
		public static final int Prepared = 1;
		public static final int Success = 3;
		private static final int StatusBase = 0;
	}

	public static class ErrorMessage {
		public static final String NETWORK_FAILED = "网络错误，上传失败，请重试";
		public static final String FILE_NOT_EXIST = "文件不存在";
		public static final String PARAMS_ERROR = "参数错误";
		public static final String UPLOAD_PARAMS_ERROR = "上传参数错误";
		public static final String FILE_EXCEED_LIMIT = "文件大小超出限制";
	}

	/**
	 * One upload of one JTFile; mJtFile stays null when validation fails, which makes run return
	 * immediately.
	 */
	private class UploadTask implements Runnable {
		private OnTongRenOrganizationPictureUploadListener mListener;
		private JTFile mJtFile;
		/**
		 * Checked once per 1024-byte chunk, so a cancel takes effect only after the current chunk
		 * is written.
		 */
		private boolean mCanceled;
		private int mStatus;

		public UploadTask(JTFile file) {
			doInit(file);
		}

		public UploadTask(JTFile file, OnTongRenOrganizationPictureUploadListener listener) {
			// The listener is assigned before doInit so a validation failure can be reported; the
			// one-argument constructor reports it to nobody.
			mListener = listener;
			doInit(file);
		}

		private void doInit(JTFile file) {
			Message msg = new Message();
			// Rejects a null file, an empty local path or id, or a type outside 1 to 4; for
			// example mType 5 marks the task Failed and leaves mJtFile null.
			if (null == file || TextUtils.isEmpty(file.mLocalFilePath) || TextUtils.isEmpty(file.getId()) || file.mType < 1
					|| file.mType > 4) {
				mStatus = Status.Failed;
				msg.arg1 = ErrorCode.ParamsError;
				msg.obj = ErrorMessage.PARAMS_ERROR;
				if (null != mListener) {
					mListener.onError(null == file ? "" : file.getId(), ErrorCode.ParamsError, ErrorMessage.PARAMS_ERROR);
				}
			} else {
				mJtFile = file;
			}
		}

		public void setOnOrganizationPictureUploadListener(OnTongRenOrganizationPictureUploadListener listener) {
			mListener = listener;
		}

		public int getStatus() {
			return mStatus;
		}

		public void cancel() {
			mCanceled = true;
			mStatus = Status.Canceled;
			if (null != mListener) {
				mListener.onCanceled(mJtFile.getId());
			}
		}

		public void run() {
			if (null == mJtFile) {
				return;
			}
			String end = "\r\n",
					twoHyphens = "--";
			HttpURLConnection httpUrlConnection = null;
			DataOutputStream dos = null;
			FileInputStream fis = null;
			try {
				// The same boundary must appear in the Content-Type header, before the file part
				// and in the closing delimiter.
				String boundary = "******";
				URL webUrl = new URL(WEB_URL);
				httpUrlConnection = (HttpURLConnection) webUrl.openConnection();
				httpUrlConnection.setDoInput(true);
				httpUrlConnection.setDoOutput(true);
				httpUrlConnection.setUseCaches(false);
				httpUrlConnection.setRequestMethod("POST");
				httpUrlConnection.setConnectTimeout(10 * 1000);
				httpUrlConnection.setRequestProperty("Connection", "Keep-Alive");
				httpUrlConnection.setRequestProperty("Charset", "UTF-8");
				httpUrlConnection.setRequestProperty("JtUserId", App.getUserID());
				httpUrlConnection.setRequestProperty("sessionID", App.getSessionID());
				httpUrlConnection.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + boundary);

				dos = new DataOutputStream(httpUrlConnection.getOutputStream());
				StringBuffer pictureStringBuilder = new StringBuffer();
				pictureStringBuilder.append(twoHyphens);
				pictureStringBuilder.append(boundary);
				pictureStringBuilder.append(end);
				// The filename is the text after the last slash, so /sdcard/pics/a.jpg gives
				// a.jpg; a path with no slash is used whole because lastIndexOf returns -1.
				pictureStringBuilder.append("Content-Disposition: form-data; name=\"fileData\"; filename=\"" + mJtFile.mLocalFilePath.substring(mJtFile.mLocalFilePath.lastIndexOf("/") + 1) + "\"" + end);
				pictureStringBuilder.append(end);
				dos.write(pictureStringBuilder.toString().getBytes());

				byte[] buffer = new byte[1024];
				int len;
				int length = 0;
				fis = new FileInputStream(mJtFile.mLocalFilePath);
				long contentSize = fis.available();
				while ((len = fis.read(buffer)) != -1) {
					dos.write(buffer, 0, len);
					length += len;
					if (null != mUploadListener) {
						// Float division comes before scaling: 512 of 2048 bytes gives 25, where
						// integer division would give 0 until the last chunk.
						mUploadListener.onUpdate(mJtFile.getId(), (int) ((float) length / contentSize * 100));
					}
					// On cancel both streams are closed and the method returns without reading a
					// response; the finally block still disconnects.
					if (mCanceled) {
						if (null != mUploadListener) {
							mUploadListener.onCanceled(mJtFile.getId());
						}
						fis.close();
						dos.close();
						return;
					}
				}
				fis.close();
				// Ends the file part with CRLF, then writes the closing boundary, which is the
				// boundary followed by two hyphens.
				dos.writeBytes(end);
				dos.writeBytes(twoHyphens + boundary + twoHyphens + end);
				dos.flush();
				dos.close();

				String reader;
				int serverResponseCode = httpUrlConnection.getResponseCode();
				if (serverResponseCode == 200) {
					// 读数据
					InputStream is = httpUrlConnection.getInputStream();
					InputStreamReader ir = new InputStreamReader(is, "UTF-8");
					BufferedReader breader = new BufferedReader(ir);
					String result = "";
					while ((reader = (breader.readLine())) != null) {
						result += reader;
					}
					JSONObject jObject = new JSONObject(result);
					String strKey = "code";
					// Success needs a non-null code equal to "000000" and a non-null responseData;
					// anything else falls through to Failed with NetworkError.
					if (jObject.has(strKey) && !jObject.isNull(strKey) && "000000".equals(jObject.optString(strKey))) {
						strKey = "responseData";
						if (jObject.has(strKey) && !jObject.isNull(strKey)) {
							JSONObject jData = jObject.getJSONObject(strKey);
							// Only the first entry of fileObjects is used; an empty array makes
							// get throw, which lands in the catch as a network error.
							JSONArray jFiles = jData.getJSONArray("fileObjects");
							// 只处理第一个文件
							JSONObject jFile = (JSONObject) jFiles.get(0);
							Map<String, String> responseData = new HashMap<String, String>();
							responseData.put("url", jFile.optString("imgFullpath"));
							responseData.put("taskId", jFile.optString("taskId"));
							mStatus = Status.Success;
							if (null != mListener) {
								mListener.onSuccess(mJtFile.getId(), responseData);
							}
							is.close();
							return;
						}
					}
					mStatus = Status.Failed;
					if (null != mListener) {
						mListener.onError(mJtFile.getId(), ErrorCode.NetworkError, ErrorMessage.NETWORK_FAILED);
					}
					is.close();
				} else {
					mStatus = Status.Failed;
					if (null != mListener) {
						mListener.onError(mJtFile.getId(), ErrorCode.NetworkError, ErrorMessage.NETWORK_FAILED);
					}
				}
			} catch (Exception e) {
				// Any exception, whether an I/O failure, malformed JSON or a missing key, is
				// reported as NetworkError.
				mStatus = Status.Failed;
				if (null != mListener) {
					mListener.onError(null == mJtFile ? "" : mJtFile.getId(), ErrorCode.NetworkError, ErrorMessage.NETWORK_FAILED);
				}
			} finally {
				// Runs on every exit, including the cancel and success returns, so resources
				// opened before an exception are released too.
				EUtil.closeQuietly(fis);
				EUtil.closeQuietly(dos);
				if (null != httpUrlConnection) {
					httpUrlConnection.disconnect();
				}
			}
		}
	}

	private static final String TAG = TongRenOrganizationPictureUploader.class.getSimpleName();
	/**
	 * Instance field, read by each task through the enclosing instance when it opens its
	 * connection.
	 */
	private final String WEB_URL = EAPIConsts.TONGREN_PIC_ORG_URL;

	private Executor mExecutor;
	private Handler mHandler;
	private OnTongRenOrganizationPictureUploadListener mUploadListener;

	public TongRenOrganizationPictureUploader() {
		doInit();
	}

	public TongRenOrganizationPictureUploader(OnTongRenOrganizationPictureUploadListener listener) {
		doInit();
		mUploadListener = listener;
	}

	private void doInit() {
		// A cached pool starts a new thread when none is idle, so simultaneous uploads run in
		// parallel without a fixed cap.
		mExecutor = Executors.newCachedThreadPool();
		mHandler = new Handler(Looper.getMainLooper());
	}

	public void startNewUploadTask(JTFile file) {
		// A task that fails validation is still submitted; its run returns at once.
		mExecutor.execute(new UploadTask(file, mUploadListener));
	}

	public void setOnOrganizationPictureUploadListener(OnTongRenOrganizationPictureUploadListener listener) {
		// Changes progress callbacks for tasks already running and the listener captured by tasks
		// started afterwards.
		mUploadListener = listener;
	}
}
