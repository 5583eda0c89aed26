/*
 * Node of a user category tree. Children live in listUserCategory and each child can point back
 * through parentCategory. lightClone copies a single node, and deepClone builds on it to copy a
 * whole subtree and relink the parents inside the copy. getLastLevelCategory walks a tree
 * recursively and picks the node with the highest level field.
 */
package com.tr.model.knowledge;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class UserCategory implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * id starts at 0 instead of null, while parentId stays null until it is assigned.
	 */
	public Long id = 0L;
	public String categoryname;
	public boolean expand;
	public boolean folded;
	public int level;
	/**
	 * The list starts empty so children can be added right away, but setListUserCategory may set
	 * it to null, so both tree walks check for null first.
	 */
	public List<UserCategory> listUserCategory = new ArrayList<UserCategory>();
	public UserCategory parentCategory;
	public boolean selected;
	public long totalCount;
	public boolean visiable;
	public Long parentId;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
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

	public void setListUserCategory(List<UserCategory> listUserCategory) {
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

	public Long getParentId() {
		return parentId;
	}

	/**
	 * 只复制本目录的属性，子目录为空表。
	 */
	public UserCategory lightClone() {
		UserCategory category = new UserCategory();
		category.id = id;
		category.parentId = parentId;
		category.categoryname = categoryname;
		category.level = level;
		category.totalCount = totalCount;
		category.selected = selected;
		category.expand = expand;
		category.folded = folded;
		category.visiable = visiable;
		// The parent reference is shared, not copied. deepClone replaces it for each copied child,
		// but the top copy still points at the source node's parent.
		category.parentCategory = parentCategory;
		// A fresh list keeps children added to the clone out of the source's list.
		category.listUserCategory = new ArrayList<UserCategory>();
		return category;
	}

	/**
	 * 连同全部子目录一起复制。
	 */
	public UserCategory deepClone() {
		UserCategory category = lightClone();
		if (listUserCategory != null) {
			for (UserCategory child : listUserCategory) {
				UserCategory childClone = child.deepClone();
				// Each child copy is pointed at the new parent copy, so parent links stay inside
				// the cloned tree.
				childClone.parentCategory = category;
				category.listUserCategory.add(childClone);
			}
		}
		return category;
	}

	/**
	 * 目录树中层级最深的目录（没有子目录时为它自己）。
	 */
	public UserCategory getLastLevelCategory(UserCategory category) {
		// The method works on its argument, not on this. A null argument returns null. Because
		// only a strictly greater level wins, ties keep the node found first: a root at level 1
		// with two children at level 2 returns the first child.
		UserCategory last = category;
		if (category != null && category.listUserCategory != null) {
			for (UserCategory child : category.listUserCategory) {
				UserCategory childLast = getLastLevelCategory(child);
				if (childLast != null && childLast.level > last.level) {
					last = childLast;
				}
			}
		}
		return last;
	}
}
