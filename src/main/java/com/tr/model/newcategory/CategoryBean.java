/*
 * Category tree node whose children live in childDirectory and whose parent is in parentCategory.
 * getLastLevelCategory searches a tree recursively for its deepest node. It measures depth with
 * levelOf, which counts the dash-separated segments of numberCode rather than using a stored level
 * field.
 */
package com.tr.model.newcategory;

import java.io.Serializable;
import java.util.List;

public class CategoryBean extends BaseModel implements Serializable {

	private static final long serialVersionUID = 1L;

	public String id;
	public String name;
	public long orderNo;
	public CategoryBean parentCategory;
	public int totalCount;
	public List<CategoryBean> childDirectory;
	public String directoryId;
	public String numberCode;
	public long pid;
	public int sourceCount;
	public String typeId;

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

	public void setOrderNo(long orderNo) {
		this.orderNo = orderNo;
	}

	public CategoryBean getParentCategory() {
		return parentCategory;
	}

	public void setParentCategory(CategoryBean parentCategory) {
		this.parentCategory = parentCategory;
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

	/**
	 * 目录树中 numberCode 段数最多（层级最深）的目录。
	 */
	public CategoryBean getLastLevelCategory(CategoryBean category) {
		// A null argument returns null. Ties keep the node found first, because only a strictly
		// deeper child replaces last.
		CategoryBean last = category;
		if (category != null && category.childDirectory != null) {
			for (CategoryBean child : category.childDirectory) {
				CategoryBean childLast = getLastLevelCategory(child);
				if (childLast != null && levelOf(childLast) > levelOf(last)) {
					last = childLast;
				}
			}
		}
		return last;
	}

	private static int levelOf(CategoryBean category) {
		// For example, "1-3-7" splits into 3 segments, so its level is 3, while a null numberCode
		// counts as level 0.
		return category.numberCode == null ? 0 : category.numberCode.split("-").length;
	}
}
