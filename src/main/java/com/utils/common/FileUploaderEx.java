/*
 * Wraps FileUploader for callers that don't need the id: each callback drops the uid and forwards
 * to the simpler listener. onSuccess hands over the JTFile itself, which FileUploader has already
 * refilled from the server reply.
 */
package com.utils.common;

import android.content.Context;
import android.text.TextUtils;

import com.tr.model.obj.JTFile;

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

	private final FileUploader mUploader;

	public FileUploaderEx(Context context, final JTFile jtFile, final OnFileUploadListener listener) {
		// A null listener gives a null adapter, so FileUploader skips every callback.
		mUploader = new FileUploader(jtFile, listener == null ? null : new FileUploader.OnFileUploadListenerEx() {
			@Override
			public void onPrepared(long uid) {
				listener.onPrepared();
			}

			@Override
			public void onStarted(long uid) {
				listener.onStarted();
			}

			@Override
			public void onUpdate(long uid, int progress) {
				listener.onUpdate(progress);
			}

			@Override
			public void onCanceled(long uid) {
				listener.onCanceled();
			}

			@Override
			public void onSuccess(long uid, String url) {
				// Only when the server's jtFile left mUrl empty is the address reported by
				// FileUploader copied into it.
				if (TextUtils.isEmpty(jtFile.mUrl)) {
					jtFile.mUrl = url;
				}
				listener.onSuccess(jtFile);
			}

			@Override
			public void onError(long uid, int errorCode, String errorMessage) {
				listener.onError(errorCode, errorMessage);
			}
		});
	}

	public void start() {
		mUploader.start();
	}
}
