/*
 * Serializable file or share-card record in which several values come in pairs, such as mUrl and
 * url, or mFileName and fileName. The knowledge and dynamic classes fill it as a share card.
 * initWithJson merges a JSON object into an existing instance, writing only the fields whose keys
 * are present.
 */
package com.tr.model.obj;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import java.io.Serializable;
import org.json.JSONObject;

public class JTFile implements Serializable {

	private static final long serialVersionUID = 1L;

	public String fileMd5;
	public String fileName;
	public long fileSize;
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
	public long shareId;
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

	/**
	 * 上传返回的 jtFile：按字段名取值，缺少的键保留原值。
	 */
	public void initWithJson(JSONObject obj) {
		if (obj == null) {
			return;
		}
		JTFile file;
		try {
			// The whole object is parsed into a temporary JTFile first. A parse failure returns
			// early and leaves this instance unchanged.
			file = new Gson().fromJson(obj.toString(), JTFile.class);
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
			return;
		}
		// has() is also true for a key whose value is JSON null, so such a key still overwrites,
		// with null for strings or the default 0 for numbers.
		if (obj.has("id")) {
			id = file.id;
		}
		// "mUrl" wins over "url". For example, {"url":"a"} sets both mUrl and url to "a".
		if (obj.has("mUrl")) {
			mUrl = file.mUrl;
		} else if (obj.has("url")) {
			mUrl = file.url;
		}
		if (obj.has("url")) {
			url = file.url;
		}
		// "fileName" only feeds mFileName; the fileName field itself is not written here.
		if (obj.has("mFileName")) {
			mFileName = file.mFileName;
		} else if (obj.has("fileName")) {
			mFileName = file.fileName;
		}
		if (obj.has("mSuffixName")) {
			mSuffixName = file.mSuffixName;
		}
		if (obj.has("suffixName")) {
			suffixName = file.suffixName;
		}
		// The size also falls back from "mFileSize" to "fileSize", the same way the URL and name
		// do.
		if (obj.has("mFileSize")) {
			mFileSize = file.mFileSize;
		} else if (obj.has("fileSize")) {
			mFileSize = file.fileSize;
		}
		if (obj.has("mType")) {
			mType = file.mType;
		}
		if (obj.has("mTaskId")) {
			mTaskId = file.mTaskId;
		}
		if (obj.has("taskId")) {
			taskId = file.taskId;
		}
		if (obj.has("mModuleType")) {
			mModuleType = file.mModuleType;
		}
		if (obj.has("reserved1")) {
			reserved1 = file.reserved1;
		}
		if (obj.has("reserved2")) {
			reserved2 = file.reserved2;
		}
		if (obj.has("reserved3")) {
			reserved3 = file.reserved3;
		}
	}
}
