/*
 * Callback through which FileDownloader reports download progress.
 */
package com.utils.file.downloader;

/**
 * 下载进度：size 为已下载的总字节数
 */
public interface DownloadProgressListener {
	void onDownloadSize(int size);
}
