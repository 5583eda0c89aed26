package com.tr.model.obj;

import android.text.TextUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.tr.model.demand.ASSORPOK;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONObject;

/**
 * A dynamic post with its comments, approvals, pictures, location and people relations. A reshared
 * post keeps the source post in targetDynamicNews. createFactory builds an instance from a JSON
 * response with Gson. DynamicNewsToJtFile turns a post into a JTFile share card with mType 98,
 * taking the title, text and image from fallback chains of fields.
 */
public class DynamicNews implements Serializable {

	private static final long serialVersionUID = 1L;

	public ASSORPOK asso;
	public int createType;
	public ArrayList<DynamicPicturePath> picturePaths;
	public int scope;
	public List<DynamicComment> shareComments;
	public String shareTitle;
	/**
	 * Same type nested one level, so a reshared post carries the source post as a full object.
	 */
	public DynamicNews targetDynamicNews;
	public boolean showAllcontent;
	public int type;
	public ArrayList<DynamicApprove> approves;
	public String clearContent;
	public List<DynamicComment> comments;
	public String content;
	public long createrId;
	public String createrName;
	public String ctime;
	public String id;
	public String imgPath;
	public DynamicLocation location;
	public long lowType;
	public List<DynamicPeopleRelation> peopleRelation;
	public String picPath;
	public int ptype;
	public String title;

	public ArrayList<DynamicPicturePath> getPicturePaths() {
		return picturePaths;
	}

	public boolean isShowAllcontent() {
		return showAllcontent;
	}

	public void setShowAllcontent(boolean showAllcontent) {
		this.showAllcontent = showAllcontent;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public ArrayList<DynamicApprove> getApproves() {
		return approves;
	}

	public String getClearContent() {
		return clearContent;
	}

	public List<DynamicComment> getComments() {
		return comments;
	}

	public String getContent() {
		return content;
	}

	public long getCreaterId() {
		return createrId;
	}

	public String getCreaterName() {
		return createrName;
	}

	public String getCtime() {
		return ctime;
	}

	public String getId() {
		return id;
	}

	public String getImgPath() {
		return imgPath;
	}

	public DynamicLocation getLocation() {
		return location;
	}

	public long getLowType() {
		return lowType;
	}

	public List<DynamicPeopleRelation> getPeopleRelation() {
		return peopleRelation;
	}

	public String getPicPath() {
		return picPath;
	}

	public int getPtype() {
		return ptype;
	}

	public String getTitle() {
		return title;
	}

	/**
	 * responseData 里有 dynamicNews 时取它，否则整体按字段名解析。
	 */
	public static DynamicNews createFactory(JSONObject obj) {
		if (obj == null) {
			return null;
		}
		// optJSONObject returns null both when the key is missing and when its value is not an
		// object, and either case parses the whole argument.
		JSONObject src = obj.optJSONObject("dynamicNews");
		if (src == null) {
			src = obj;
		}
		// Gson matches JSON keys to these field names. Only a JsonSyntaxException is caught, which
		// prints a trace and yields null.
		try {
			return new Gson().fromJson(src.toString(), DynamicNews.class);
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 分享用：taskId 留空，由调用方按是否转发决定；图片取 imgPath 或第一张配图。
	 */
	public static JTFile DynamicNewsToJtFile(DynamicNews dynamicNews) {
		JTFile jtFile = new JTFile();
		if (dynamicNews == null) {
			// A null post yields an empty JTFile instead of null, so callers can read fields
			// without a null check; its mType is then 0.
			return jtFile;
		}
		jtFile.mType = 98;
		jtFile.mTaskId = dynamicNews.id + "";
		// The creator's name stands in as the card title when title is null or empty.
		jtFile.mFileName = !TextUtils.isEmpty(dynamicNews.title) ? dynamicNews.title : dynamicNews.createrName;
		jtFile.fileName = jtFile.mFileName;
		jtFile.mSuffixName = !TextUtils.isEmpty(dynamicNews.clearContent) ? dynamicNews.clearContent : dynamicNews.content;
		String image = dynamicNews.imgPath;
		// When imgPath is empty, the first picture's sourcePath is used, e.g. no imgPath and
		// pictures [a, b] gives a's sourcePath; with no pictures mUrl stays null or empty.
		if (TextUtils.isEmpty(image) && dynamicNews.picturePaths != null && dynamicNews.picturePaths.size() > 0) {
			image = dynamicNews.picturePaths.get(0).sourcePath;
		}
		jtFile.mUrl = image;
		jtFile.reserved1 = dynamicNews.createrId + "";
		jtFile.reserved2 = dynamicNews.type + "";
		return jtFile;
	}
}
