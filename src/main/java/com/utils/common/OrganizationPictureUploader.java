package com.utils.common;

import android.text.TextUtils;

import com.tr.welrolor.obj.JTFile;
import com.utils.http.EAPIConsts;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * 上传组织/社群头像等图片；回调在上传线程上，以 JTFile 的 id 标识任务，成功时结果里 "url" 为图片地址
 */
public class OrganizationPictureUploader {

	public interface OnOrganizationPictureUploadListener {
		void onPrepared(String id);

		void onStarted(String id);

		void onUpdate(String id, int percentage);

		void onSuccess(String id, Map<String, String> map);

		void onCanceled(String id);

		void onError(String id, int errorCode, String errorMessage);
	}

	public static class ErrorCode {
		public static final int NetworkError = 1;
		public static final int FileNotExistError = 2;
		public static final int UploadParamsError = 3;
		public static final int ParamsError = 5;
	}

	public static class ErrorMessage {
		public static final String NETWORK_FAILED = "网络错误，上传失败，请重试";
		public static final String FILE_NOT_EXIST = "文件不存在";
		public static final String PARAMS_ERROR = "参数错误";
		public static final String UPLOAD_PARAMS_ERROR = "上传参数错误";
	}

	private final Executor mExecutor = Executors.newCachedThreadPool();
	private OnOrganizationPictureUploadListener mUploadListener;

	public OrganizationPictureUploader(OnOrganizationPictureUploadListener listener) {
		mUploadListener = listener;
	}

	public void setOnOrganizationPictureUploadListener(OnOrganizationPictureUploadListener listener) {
		mUploadListener = listener;
	}

	/** 新建上传任务；文件须有本地路径和 id，mType 为 1 到 4 */
	public void startNewUploadTask(final JTFile file) {
		final OnOrganizationPictureUploadListener listener = mUploadListener;
		if (file == null || TextUtils.isEmpty(file.mLocalFilePath) || TextUtils.isEmpty(file.getId()) || file.mType < 1
				|| file.mType > 4) {
			if (listener != null) {
				listener.onError(file == null || file.getId() == null ? "" : file.getId(), ErrorCode.ParamsError,
						ErrorMessage.PARAMS_ERROR);
			}
			return;
		}
		final String id = file.getId();
		final File local = new File(file.mLocalFilePath);
		if (!local.isFile()) {
			if (listener != null) {
				listener.onError(id, ErrorCode.FileNotExistError, ErrorMessage.FILE_NOT_EXIST);
			}
			return;
		}
		if (listener != null) {
			listener.onPrepared(id);
		}
		mExecutor.execute(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onStarted(id);
				}
				Map<String, String> fields = new HashMap<String, String>();
				fields.put("type", String.valueOf(file.mType));
				try {
					String response = MultipartUpload.post(EAPIConsts.TONGREN_PIC_ORG_URL, fields, "fileData", local,
							new MultipartUpload.Progress() {
								@Override
								public void onProgress(int percent) {
									if (listener != null) {
										listener.onUpdate(id, percent);
									}
								}

								@Override
								public boolean isCanceled() {
									return false;
								}
							});
					String url = parseUrl(new JSONObject(response));
					if (!TextUtils.isEmpty(url)) {
						Map<String, String> result = new HashMap<String, String>();
						result.put("url", url);
						if (listener != null) {
							listener.onSuccess(id, result);
						}
					} else if (listener != null) {
						listener.onError(id, ErrorCode.UploadParamsError, ErrorMessage.UPLOAD_PARAMS_ERROR);
					}
				} catch (Exception e) {
					if (listener != null) {
						listener.onError(id, ErrorCode.NetworkError, ErrorMessage.NETWORK_FAILED);
					}
				}
			}
		});
	}

	/** 取返回的图片地址：responseData.fileObjects[0].imgFullpath，或 responseData.url */
	private static String parseUrl(JSONObject root) {
		JSONObject data = root.optJSONObject("responseData");
		if (data == null) {
			return null;
		}
		JSONArray files = data.optJSONArray("fileObjects");
		if (files != null && files.length() > 0) {
			JSONObject first = files.optJSONObject(0);
			if (first != null) {
				String url = first.optString("imgFullpath", first.optString("url", ""));
				if (!TextUtils.isEmpty(url)) {
					return url;
				}
			}
		}
		String url = data.optString("url", "");
		return TextUtils.isEmpty(url) ? null : url;
	}
}
