package com.tr.welrolor.obj;

import com.tr.welrolor.demand.ASSORPOK;
import java.util.ArrayList;
import java.io.Serializable;
import java.util.List;

public class DynamicNews implements Serializable {

	private static final long serialVersionUID = 1L;

	public ASSORPOK asso;
	public int createType;
	public ArrayList<DynamicPicturePath> picturePaths;
	public int scope;
	public List<Object> shareComments;
	public String shareTitle;
	public DynamicNews targetDynamicNews;
	public boolean showAllcontent;
	public int type;
	public ArrayList<DynamicApprove> approves;
	public String clearContent;
	public List<Object> comments;
	public String content;
	public String createrId;
	public String createrName;
	public String ctime;
	public String id;
	public boolean imgPath;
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

	public List<Object> getComments() {
		return comments;
	}

	public String getContent() {
		return content;
	}

	public String getCreaterId() {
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

	public boolean getImgPath() {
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

}
