package com.tr.ui.demand.util;

import com.tr.model.obj.JTFile;

/**
 * 需求/活动附件上传：com.utils.common.FileUploader 的上传，moduleType 字段取 JTFile 的 mModuleType；
 * 出错时另报本地路径，成功时另报上传后的 JTFile
 */
public class FileUploader extends com.utils.common.FileUploader {

	public interface OnFileUploadListenerEx {
		void onPrepared(long uid);

		void onStarted(long uid);

		void onUpdate(long uid, int progress);

		void onCanceled(long uid);

		void onSuccess(long uid, String url);

		void onSuccessForJTFile(JTFile jtFile);

		void onError(long uid, int errorCode, String errorMessage, String filePath);
	}

	public FileUploader(JTFile jtFile, OnFileUploadListenerEx listener) {
		super(jtFile, listener == null ? null : handOn(jtFile, listener));
	}

	@Override
	protected String moduleType() {
		return String.valueOf(getJTFile().mModuleType);
	}

	private static com.utils.common.FileUploader.OnFileUploadListenerEx handOn(final JTFile jtFile,
			final OnFileUploadListenerEx listener) {
		return new com.utils.common.FileUploader.OnFileUploadListenerEx() {
			@Override
			public void onPrepared(long uid) {
				listener.onPrepared(uid);
			}

			@Override
			public void onStarted(long uid) {
				listener.onStarted(uid);
			}

			@Override
			public void onUpdate(long uid, int progress) {
				listener.onUpdate(uid, progress);
			}

			@Override
			public void onCanceled(long uid) {
				listener.onCanceled(uid);
			}

			@Override
			public void onSuccess(long uid, String url) {
				listener.onSuccess(uid, url);
				listener.onSuccessForJTFile(jtFile);
			}

			@Override
			public void onError(long uid, int errorCode, String errorMessage) {
				listener.onError(uid, errorCode, errorMessage, jtFile.mLocalFilePath);
			}
		};
	}
}
