/*
 * Downloads one file with several threads into a same-named file in the app cache dir, resuming
 * from saved progress. The constructor probes the size and range support, drops to one thread
 * without ranges, and keeps any probe error for download() to throw. download() splits the file
 * into equal blocks, preallocates it when not resuming, runs one DownloadThread per block and,
 * every 300 ms, saves each thread's count through FileService and reports the total. Threads add
 * bytes through the synchronized append(); cancleDownLoad() only sets a flag that threads and the
 * loop poll.
 */
package com.utils.file.downloader;

import android.content.Context;
import android.text.TextUtils;

import com.tr.App;
import com.tr.model.obj.JTFile;
import com.utils.common.EUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * 多线程断点续传下载：把 JTFile 的地址下载到应用文件缓存目录（EUtil.getAppCacheFileDir）下同名文件，
 * 各线程进度记在 FileService 里，取消后可以接着下
 */
public class FileDownloader {

	private static final int CONNECT_TIMEOUT = 15 * 1000;
	private static final int READ_TIMEOUT = 30 * 1000;

	private final FileService mFileService;
	private final String mDownloadUrl;
	private final File mSaveFile;
	private int mFileSize = 0;
	private boolean mRangeSupported = false;
	private int mThreadNum;
	private IOException mInitError;

	private volatile boolean mCanceled = false;
	private int mDownloadSize = 0;
	private int[] mThreadProgress;
	private final Map<Integer, Integer> mData = new HashMap<Integer, Integer>();

	/** 在后台线程里调用：会连一次服务器取文件大小 */
	public FileDownloader(Context context, JTFile jtFile, int threadNum) {
		mFileService = new FileService(context);
		mThreadNum = Math.max(1, threadNum);
		// mUrl wins over url and mFileName over fileName; with no name, the last path segment of
		// the url is used, or "download" if there's no url either.
		String url = TextUtils.isEmpty(jtFile.mUrl) ? jtFile.url : jtFile.mUrl;
		mDownloadUrl = url;
		String name = TextUtils.isEmpty(jtFile.mFileName) ? jtFile.fileName : jtFile.mFileName;
		if (TextUtils.isEmpty(name) && url != null) {
			name = url.substring(url.lastIndexOf('/') + 1);
		}
		mSaveFile = new File(EUtil.getAppCacheFileDir(context), name == null ? "download" : name);
		try {
			probe();
		} catch (IOException e) {
			// A failed probe doesn't throw here: the size falls back to the JTFile's stored size,
			// and download() throws the saved error.
			mInitError = e;
			mFileSize = (int) jtFile.mFileSize;
		}
	}

	/** 取文件大小，并看服务器是否支持按范围下载 */
	private void probe() throws IOException {
		if (TextUtils.isEmpty(mDownloadUrl)) {
			throw new IOException("下载地址为空");
		}
		HttpURLConnection conn = open(mDownloadUrl);
		// Asking for bytes=0- tells range support apart: 206 means ranges work, 200 means the
		// whole file comes back.
		conn.setRequestProperty("Range", "bytes=0-");
		try {
			int code = conn.getResponseCode();
			if (code == HttpURLConnection.HTTP_PARTIAL) {
				mRangeSupported = true;
			} else if (code != HttpURLConnection.HTTP_OK) {
				throw new IOException("服务器响应 " + code);
			}
			mFileSize = conn.getContentLength();
			// A missing (-1) or zero Content-Length fails, since the blocks are cut from the size.
			if (mFileSize <= 0) {
				throw new IOException("无法得到文件大小");
			}
		} finally {
			conn.disconnect();
		}
		if (!mRangeSupported) {
			mThreadNum = 1;
		}
	}

	private static HttpURLConnection open(String url) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(CONNECT_TIMEOUT);
		conn.setReadTimeout(READ_TIMEOUT);
		conn.setRequestMethod("GET");
		// identity asks for an uncompressed body, so byte counts match Content-Length and the
		// range offsets.
		conn.setRequestProperty("Accept-Encoding", "identity");
		if (App.getApp() != null) {
			if (!TextUtils.isEmpty(App.getSessionID())) {
				conn.setRequestProperty("sessionID", App.getSessionID());
			}
			if (!TextUtils.isEmpty(App.getUserID())) {
				conn.setRequestProperty("jtUserID", App.getUserID());
			}
		}
		return conn;
	}

	public int getFileSize() {
		return mFileSize;
	}

	/** 停止下载，已下的部分留作续传 */
	public void cancleDownLoad() {
		mCanceled = true;
	}

	/**
	 * Synchronized because every DownloadThread calls it; it keeps the total, the thread's count
	 * and mData in step. threadId starts at 1.
	 */
	private synchronized void append(int threadId, int size) {
		mDownloadSize += size;
		mThreadProgress[threadId - 1] += size;
		mData.put(threadId, mThreadProgress[threadId - 1]);
	}

	/**
	 * 开始下载，在调用线程上一直到下完、取消或出错；进度回调的是已下载的总字节数。出错时抛出异常
	 */
	public int download(DownloadProgressListener listener) throws Exception {
		if (mInitError != null) {
			throw mInitError;
		}
		mCanceled = false;
		// Ceiling division: 10 bytes over 3 threads → block 4, parts 0–3, 4–7 and 8–9. With fewer
		// bytes than threads a trailing part can have length zero or less, and its thread returns
		// at once.
		int block = (mFileSize + mThreadNum - 1) / mThreadNum;
		mThreadProgress = new int[mThreadNum];
		mDownloadSize = 0;
		mData.clear();

		Map<Integer, Integer> saved = mRangeSupported ? mFileService.getData(mDownloadUrl)
				: new HashMap<Integer, Integer>();
		// 续传只在记录的线程数一致、本地文件还在且大小正确时进行，否则从头下载
		boolean resume = saved.size() == mThreadNum && mSaveFile.exists() && mSaveFile.length() == mFileSize;
		for (int i = 1; i <= mThreadNum; i++) {
			// Saved counts are clamped to 0 through the part's length, so a stale record can't
			// push a thread past its part.
			int done = resume && saved.containsKey(i) ? saved.get(i) : 0;
			int length = Math.min(block, mFileSize - (i - 1) * block);
			mThreadProgress[i - 1] = Math.max(0, Math.min(done, length));
			mDownloadSize += mThreadProgress[i - 1];
			mData.put(i, mThreadProgress[i - 1]);
		}
		if (!resume) {
			// A fresh start deletes any old file and preallocates the full size so each thread can
			// seek to its own offset.
			if (mSaveFile.exists()) {
				mSaveFile.delete();
			}
			RandomAccessFile raf = new RandomAccessFile(mSaveFile, "rw");
			raf.setLength(mFileSize);
			raf.close();
		}
		// Stores the starting counts before any thread runs.
		mFileService.save(mDownloadUrl, mData);

		DownloadThread[] threads = new DownloadThread[mThreadNum];
		for (int i = 0; i < mThreadNum; i++) {
			int start = i * block;
			int length = Math.min(block, mFileSize - start);
			threads[i] = new DownloadThread(i + 1, start, length, mThreadProgress[i]);
			threads[i].start();
		}
		boolean running = true;
		// Polls every 300 ms until all threads end, saving progress on each pass, including one
		// final pass after the last thread stops.
		while (running) {
			Thread.sleep(300);
			running = false;
			for (DownloadThread t : threads) {
				if (t.isAlive()) {
					running = true;
				}
			}
			for (int i = 0; i < mThreadNum; i++) {
				mFileService.update(mDownloadUrl, i + 1, mThreadProgress[i]);
			}
			// No progress is reported after a cancel.
			if (listener != null && !mCanceled) {
				listener.onDownloadSize(mDownloadSize);
			}
		}
		for (DownloadThread t : threads) {
			// After all threads end, the first failed thread's error is rethrown; errors during a
			// cancel are ignored.
			if (t.error != null && !mCanceled) {
				throw t.error;
			}
		}
		// The record is dropped only after a complete, uncanceled download; otherwise it stays for
		// the next resume.
		if (!mCanceled && mDownloadSize >= mFileSize) {
			mFileService.delete(mDownloadUrl);
		}
		// After a cancel this is less than the file size.
		return mDownloadSize;
	}

	private class DownloadThread extends Thread {

		private final int threadId;
		private final int start;
		private final int length;
		private int downloaded;
		Exception error;

		DownloadThread(int threadId, int start, int length, int downloaded) {
			this.threadId = threadId;
			this.start = start;
			this.length = length;
			this.downloaded = downloaded;
		}

		@Override
		public void run() {
			// A part already complete from a resume, or an empty part, needs no connection.
			if (downloaded >= length) {
				return;
			}
			HttpURLConnection conn = null;
			RandomAccessFile raf = null;
			InputStream in = null;
			try {
				conn = open(mDownloadUrl);
				int from = start + downloaded;
				int to = start + length - 1;
				// Without range support there is one thread and no resume, so from is 0 and a
				// plain request fits.
				if (mRangeSupported) {
					conn.setRequestProperty("Range", "bytes=" + from + "-" + to);
				}
				int code = conn.getResponseCode();
				if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_PARTIAL) {
					throw new IOException("服务器响应 " + code);
				}
				in = conn.getInputStream();
				raf = new RandomAccessFile(mSaveFile, "rw");
				raf.seek(from);
				byte[] buffer = new byte[8192];
				int len;
				while (!mCanceled && downloaded < length && (len = in.read(buffer)) != -1) {
					// The cap stops a reply longer than the part, such as a 200 carrying the whole
					// file, from spilling into the next part.
					int write = Math.min(len, length - downloaded);
					raf.write(buffer, 0, write);
					downloaded += write;
					append(threadId, write);
				}
				// The stream ending early without a cancel is an error, kept in error for
				// download() to throw.
				if (!mCanceled && downloaded < length) {
					throw new IOException("连接中断");
				}
			} catch (Exception e) {
				error = e;
			} finally {
				try {
					if (in != null) {
						in.close();
					}
					if (raf != null) {
						raf.close();
					}
				} catch (IOException e) {
					// ignore
				}
				if (conn != null) {
					conn.disconnect();
				}
			}
		}
	}
}
