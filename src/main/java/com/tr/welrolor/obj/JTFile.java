package com.tr.welrolor.obj;

import java.io.Serializable;

public class JTFile implements Serializable {

	private static final long serialVersionUID = 1L;

	public String fileMd5;
	public String fileName;
	public String fileSize;
	public String id;
	public boolean isCloudFile;
	public boolean isUpLoad;
	public long mCreateTime;
	public int mDownloadSize;
	public String mFileName;
	public long mFileSize;
	public String mLocalFilePath;
	public int mModuleType;
	public String mScreenshotFilePath;
	public String mSuffixName;
	public String mTaskId;
	public int mType;
	public String mUrl;
	public String messageID;
	public String moduleType;
	public String reserved1;
	public String reserved2;
	public String reserved3;
	public int shareId;
	public String suffixName;
	public String taskId;
	public String type;
	public String url;
	public String virtual;
	public String fileId;
	public int uploadfinish;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public boolean isUpLoad() {
		return isUpLoad;
	}

	public void setUpLoad(boolean isUpLoad) {
		this.isUpLoad = isUpLoad;
	}

	public long getmFileSize() {
		return mFileSize;
	}

	public String getmLocalFilePath() {
		return mLocalFilePath;
	}

	public String getmSuffixName() {
		return mSuffixName;
	}

	public void setmSuffixName(String mSuffixName) {
		this.mSuffixName = mSuffixName;
	}

	public int getmType() {
		return mType;
	}

	public void setmType(int mType) {
		this.mType = mType;
	}

	public String getmUrl() {
		return mUrl;
	}

	public void setmUrl(String mUrl) {
		this.mUrl = mUrl;
	}

	public void setFileId(String fileId) {
		this.fileId = fileId;
	}

	public void setUploadfinish(int uploadfinish) {
		this.uploadfinish = uploadfinish;
	}

}
