/*
 * Uploads one local file to the server as a multipart POST on a new thread and reports progress,
 * cancellation, errors and success to a listener. The path constructor fills a JTFile with path,
 * name, size and task id and sets Prepared, or sets Error when the path is not a regular file;
 * start() then launches the worker in doInBackground. The caller's thread and the worker share
 * mStatus, mProgress and the volatile mIsCancel flag, which cancel() sets. On success the listener
 * gets a map holding the server's url and taskId, parsed from the JSON reply.
 */
package com.tr.ui.demand.util;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.tr.App;
import com.tr.model.obj.JTFile;
import com.utils.common.EUtil;
import com.utils.common.TaskIDMaker;
import com.utils.http.EAPIConsts;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class TongRenFileUploader {
	private final String TAG = getClass().getSimpleName();
	/**
	 * Read only when the worker builds its URL, so assigning a new value before start() changes
	 * where the file is sent.
	 */
	public String FILE_URL = EAPIConsts.getTRFileUrl();
	/**
	 * The worker reads mLocalFilePath from this object; constructors, start(String) and setParams
	 * write into it.
	 */
	private JTFile mJTFile;
	private int mProgress = 0;
	private int mStatus;
	/**
	 * Volatile so that a cancel() from another thread is seen by the worker, which checks it after
	 * every chunk it writes.
	 */
	private volatile boolean mIsCancel;

	/**
	 * Callbacks fired from doInBackground run on the worker thread, not on the thread that called
	 * start().
	 */
	public interface OnTRFileUploadListener {
		void onPrepared();

		void onStarted();

		void onError(int errorCode, String errorMessage);

		void onUpdate(int progress);

		void onCanceled();

		void onSuccess(String url, Map<String, String> result);
	}

	public interface OnTRFileUploadListenerEx {
		void onPrepared(long localId);

		void onStarted(long localId);

		void onError(long localId, int errorCode, String errorMessage,
				String module);

		void onUpdate(long localId, int progress);

		void onCanceled(long localId);

		void onSuccess(long localId, String url);

		void onSuccessForJTFile(JTFile file);
	}

	private OnTRFileUploadListener mListener;
	private OnTRFileUploadListenerEx mListenerEx;

	public TongRenFileUploader(JTFile jtfile, OnTRFileUploadListener l) {
		if (mListener != null) {
			mListener.onPrepared();
		}
		mStatus = Status.Prepared;
		mIsCancel = false;
		mListener = l;
		mJTFile = jtfile;
	}

	public TongRenFileUploader(JTFile jtfile, OnTRFileUploadListenerEx l) {
		if (mListenerEx != null) {
			mListenerEx.onPrepared(mJTFile.mCreateTime);
		}
		mJTFile = jtfile;
		mStatus = Status.Prepared;
		mIsCancel = false;
		mListenerEx = l;
	}

	/**
	 * mStatus stays at 0, which matches no Status constant, and no local path is set until
	 * start(String) supplies one.
	 */
	public TongRenFileUploader(OnTRFileUploadListener l) {
		mIsCancel = false;
		mListener = l;
		mJTFile = new JTFile();
		mJTFile.mTaskId = TaskIDMaker.getTaskId(App.getUserName());
	}

	/**
	 * Only an existing regular file fills the JTFile fields; otherwise status becomes Error, the
	 * listener gets FileNotExist at once, and mJTFile stays null, so start() must not follow.
	 */
	public TongRenFileUploader(String file, OnTRFileUploadListener l) {
		if (mListener != null) {
			mListener.onPrepared();
		}
		File localFile = new File(file);
		if (localFile.exists() && localFile.isFile()) {
			mStatus = Status.Prepared;
			mIsCancel = false;
			mListener = l;
			mJTFile = new JTFile();
			mJTFile.mLocalFilePath = file;
			// The name is the text after the last separator, e.g. /sdcard/a/b.pdf gives b.pdf; a
			// path with no separator keeps its full text because lastIndexOf returns -1.
			mJTFile.mFileName = file.substring(file
					.lastIndexOf(File.separator) + 1);
			File tempFile = new File(file);
			mJTFile.mFileSize = tempFile.length();
			mJTFile.mTaskId = TaskIDMaker.getTaskId(App.getUserName());
		} else {
			mListener = l;
			mStatus = Status.Error;
			if (mListener != null) {
				mListener.onError(ErrorCode.FileNotExist,
						ErrorMessage.FILE_NOT_EXIST);
			}
		}
	}

	/**
	 * start task
	 */
	public void start() {
		// Status becomes Started and onStarted runs on the caller's thread before the thread is
		// launched.
		mStatus = Status.Started;
		if (mListener != null) {
			mListener.onStarted();
		}
		doInBackground();
	}

	/**
	 * Records the file and reports onPrepared and then onStarted, but launches no thread; only
	 * start() runs doInBackground.
	 */
	public void start(String file) {
		mStatus = Status.Prepared;
		if (mListener != null) {
			mListener.onPrepared();
		}
		File localFile = new File(file);
		if (localFile.exists() && localFile.isFile()) {
			mJTFile.mLocalFilePath = file;
			mJTFile.mFileName = file.substring(file
					.lastIndexOf(File.separator) + 1);
			File tempFile = new File(file);
			mJTFile.mFileSize = tempFile.length();
			if (mListener != null) {
				mListener.onStarted();
			}
			mStatus = Status.Started;
		} else {
			mStatus = Status.Error;
			if (mListener != null) {
				mListener.onError(ErrorCode.FileNotExist,
						ErrorMessage.FILE_NOT_EXIST);
			}
		}
	}

	/**
	 * cancel task
	 */
	public void cancel() {
		// The flag stops the worker at its next chunk, while onCanceled here runs on the caller's
		// thread.
		mIsCancel = true;
		mStatus = Status.Canceled;
		if (mListener != null) {
			mListener.onCanceled();
		}
	}

	public void setParams(String taskId, int moduleType, String module) {
		mJTFile.mTaskId = taskId;
		mJTFile.mModuleType = moduleType;
	}

	public void setmStatus(int mStatus) {
		this.mStatus = mStatus;
	}

	public int getStatus() {
		return this.mStatus;
	}

	public int getProgress() {
		return this.mProgress;
	}

	public JTFile getJTFile() {
		return this.mJTFile;
	}

	/**
	 * The whole request runs on a new thread, so start() returns at once and every listener
	 * callback below comes from that thread.
	 */
	protected void doInBackground() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				// Each part opens with "--" + boundary + CRLF, and the body ends with "--" +
				// boundary + "--" + CRLF; the boundary must match the one declared in
				// Content-Type.
				String end = "\r\n";
				String twoHyphens = "--";
				String boundary = "******";
				HttpURLConnection httpURLConnection = null;
				DataOutputStream dos = null;
				FileInputStream fis = null;
				InputStream in = null;
				try {
					URL url = new URL(FILE_URL);
					httpURLConnection = (HttpURLConnection) url
							.openConnection();

					// 设置连接参数
					httpURLConnection.setDoInput(true);
					httpURLConnection.setDoOutput(true);
					httpURLConnection.setUseCaches(false);
					httpURLConnection.setRequestMethod("POST");
					// Only the connect phase is bounded, at 10 seconds; no read timeout is set
					// here.
					httpURLConnection.setConnectTimeout(10000);

					// 传递参数
					httpURLConnection.setRequestProperty("Connection",
							"Keep-Alive");
					httpURLConnection.setRequestProperty("Charset", "UTF-8");
					// User and session are sent as request headers, not as form fields.
					httpURLConnection.setRequestProperty("JtUserId",
							App.getUserID());
					httpURLConnection.setRequestProperty("sessionID",
							App.getSessionID());
					httpURLConnection.setRequestProperty("Content-Type",
							"multipart/form-data;boundary=" + boundary);
					// 开始写数据
					dos = new DataOutputStream(
							httpURLConnection.getOutputStream());
					StringBuffer sb = new StringBuffer();
					sb.append(twoHyphens).append(boundary).append(end);
					// The part's filename is the text after the last '/' in the local path, not
					// mFileName.
					sb.append(
							"Content-Disposition: form-data; name=\"fileData\"; filename=\""
									+ mJTFile.mLocalFilePath
											.substring(mJTFile.mLocalFilePath
													.lastIndexOf("/") + 1)
									+ "\"").append(end);
					sb.append(end);
					dos.write(sb.toString().getBytes());

					// 获取并读取目标文件
					fis = new FileInputStream(
							mJTFile.mLocalFilePath);
					// total is the byte count available() reports for the open file and serves as
					// the progress denominator.
					long total = fis.available();
					byte[] bt = new byte[1024];
					int num = 0;
					int count = 0;
					while ((num = fis.read(bt)) != -1) {
						// 上传
						dos.write(bt, 0, num);
						count += num;
						// Worked example: total 4096 and count 1024 give 25; count is an int, so
						// it wraps past 2147483647 bytes.
						mProgress = (int) (((count * 1.0) / total) * 100);
						if (mListener != null) {
							mListener.onUpdate((int) (((float) count / total) * 100));
						}

						// Checked after the chunk is written, so up to 1024 more bytes go out
						// after cancel(); the worker then returns without reading a response.
						if (mIsCancel) {
							fis.close();
							dos.close();
							if (mListener != null) {
								mListener.onCanceled();
							}
							return;
						}
					}

					fis.close();

					dos.writeBytes(end);
					dos.writeBytes(twoHyphens + boundary + twoHyphens + end);
					dos.flush();
					dos.close();

					// 读取请求返回的参数
					int res = httpURLConnection.getResponseCode();
					String message = httpURLConnection.getResponseMessage();
					Log.d(TAG, message);

					// 操作成功
					if (res == 200) {
						in = httpURLConnection.getInputStream();
						InputStreamReader inn = new InputStreamReader(in,
								"UTF-8");
						BufferedReader buffer = new BufferedReader(inn);
						String inputLine = "";
						String resultJsonStr = "";
						while ((inputLine = buffer.readLine()) != null) {
							resultJsonStr += inputLine;
						}
						JSONObject jObject = new JSONObject(resultJsonStr);
						String str_key = "code";
						// Success needs code "000000" and a non-null responseData; the first entry
						// of responseData.fileObjects gives imgFullpath as "url" and taskId as
						// "taskId", and a missing or empty array throws into the catch below.
						if (jObject.has(str_key) && !jObject.isNull(str_key)
								&& "000000".equals(jObject.optString(str_key))) {
							str_key = "responseData";
							if (jObject.has(str_key)
									&& !jObject.isNull(str_key)) {
								JSONObject subJObject = jObject
										.getJSONObject(str_key);
								JSONArray fileObjects = subJObject
										.getJSONArray("fileObjects");
								JSONObject fileObject = (JSONObject) fileObjects
										.get(0);
								Map<String, String> result = new HashMap<String, String>();
								result.put("url",
										fileObject.optString("imgFullpath"));
								result.put("taskId",
										fileObject.optString("taskId"));

								mStatus = Status.Success;
								if (mListener != null) {
									mListener.onSuccess(mJTFile.mUrl, result);
								}
							} else {
								mStatus = Status.Error;
								if (mListener != null) {
									mListener.onError(ErrorCode.NetworkError,
											ErrorMessage.NETWORK_FAILED);
								}
							}
						} else {
							mStatus = Status.Error;
							if (mListener != null) {
								mListener.onError(ErrorCode.NetworkError,
										ErrorMessage.NETWORK_FAILED);
							}
						}
						in.close();
					} else {
						mStatus = Status.Error;
						if (mListener != null) {
							mListener.onError(ErrorCode.NetworkError,
									ErrorMessage.NETWORK_FAILED);
						}
					}

				} catch (Exception e) {
					EUtil.closeQuietly(fis);
					EUtil.closeQuietly(dos);
					EUtil.closeQuietly(in);
					if (httpURLConnection != null) {
						httpURLConnection.disconnect();
					}
					mStatus = Status.Error;
					if (mListener != null) {
						mListener.onError(ErrorCode.NetworkError,
								ErrorMessage.NETWORK_FAILED);
					}
				}
			}
		}).start();
	}

	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			EUtil.showToast(msg.obj + "");
		}
	};

	protected void doInBackgroundEx() {
	}

	private void changeStatus(int status, int progress, String message) {
		mStatus = status;
		if (mListener != null) {
			switch (mStatus) {
			}
		}
	}

	/**
	 * Status values run from 1 to 5 above StatusBase.
	 */
	public static class Status {
		private static final int StatusBase = 0;
		/**
		 * final Status
		 */
		public static final int Prepared = StatusBase + 1;
		public static final int Started = StatusBase + 2;
		public static final int Success = StatusBase + 3;
		public static final int Error = StatusBase + 4;
		public static final int Canceled = StatusBase + 5;
	}

	/**
	 * Error codes run from 11 to 15; this class raises only NetworkError and FileNotExist.
	 */
	public static class ErrorCode {
		private static final int ErrorCodeBase = 10;
		/**
		 * final Error code
		 */
		public static final int NetworkError = ErrorCodeBase + 1;
		public static final int FileNotExist = ErrorCodeBase + 2;
		public static final int OOMError = ErrorCodeBase + 3;
		public static final int FileExceedLimit = ErrorCodeBase + 4;
		public static final int UnknownError = ErrorCodeBase + 5;
	}

	public static class ErrorMessage {
		/**
		 * final Error message
		 */
		public static final String NETWORK_FAILED = "上传失败，请重试";
		public static final String FILE_NOT_EXIST = "本地文件不存在";
		public static final String OOM = "内存溢出";
		public static final String FILE_SIZE_EXCEED_LIMIT = "文件大小不能超过10M";
		public static final String UNKNOWN_ERROR = "未知错误";
	}
}
