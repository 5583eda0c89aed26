package com.tr.welrolor.knowledge;

import java.util.ArrayList;
import java.io.Serializable;
import java.util.List;

public class UserCategory implements Serializable {

	private static final long serialVersionUID = 1L;

	public long id;
	public String categoryname;
	public boolean expand;
	public boolean folded;
	public int level;
	public List<UserCategory> listUserCategory;
	public UserCategory parentCategory;
	public boolean selected;
	public long totalCount;
	public boolean visiable;
	public long parentId;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getCategoryname() {
		return categoryname;
	}

	public void setCategoryname(String categoryname) {
		this.categoryname = categoryname;
	}

	public void setExpand(boolean expand) {
		this.expand = expand;
	}

	public boolean isFolded() {
		return folded;
	}

	public void setFolded(boolean folded) {
		this.folded = folded;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public List<UserCategory> getListUserCategory() {
		return listUserCategory;
	}

	public void setListUserCategory(ArrayList<UserCategory> listUserCategory) {
		this.listUserCategory = listUserCategory;
	}

	public UserCategory getParentCategory() {
		return parentCategory;
	}

	public void setParentCategory(UserCategory parentCategory) {
		this.parentCategory = parentCategory;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public void setTotalCount(long totalCount) {
		this.totalCount = totalCount;
	}

	public boolean isVisiable() {
		return visiable;
	}

	public void setVisiable(boolean visiable) {
		this.visiable = visiable;
	}

	public long getParentId() {
		return parentId;
	}

}
