package com.tr.welrolor.newcategory;

import java.io.Serializable;
import java.util.List;

public class CategoryBean implements Serializable {

	private static final long serialVersionUID = 1L;

	public String id;
	public String name;
	public boolean expand;
	public long orderNo;
	public CategoryBean parentCategory;
	public boolean select;
	public int totalCount;
	public List<CategoryBean> childDirectory;
	public String directoryId;
	public String numberCode;
	public long pid;
	public int sourceCount;
	public String typeId;
	public boolean selected;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public boolean isExpand() {
		return expand;
	}

	public void setExpand(boolean expand) {
		this.expand = expand;
	}

	public void setOrderNo(long orderNo) {
		this.orderNo = orderNo;
	}

	public CategoryBean getParentCategory() {
		return parentCategory;
	}

	public void setParentCategory(CategoryBean parentCategory) {
		this.parentCategory = parentCategory;
	}

	public void setSelect(boolean select) {
		this.select = select;
	}

	public int getTotalCount() {
		return totalCount;
	}

	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}

	public List<CategoryBean> getChildDirectory() {
		return childDirectory;
	}

	public String getDirectoryId() {
		return directoryId;
	}

	public String getNumberCode() {
		return numberCode;
	}

	public long getPid() {
		return pid;
	}

	public int getSourceCount() {
		return sourceCount;
	}

	public String getTypeId() {
		return typeId;
	}

	public boolean isSelected() {
		return selected;
	}

}
