/*
 * Parsed reply with a success flag and two-level categories; each child list holds the nested
 * Category type, not the package-level one.
 */
package com.tr.ui.people.model;

import java.util.List;

public class CategoryList {
	public List<ChildCategory> list;

	public boolean success;

	public class ChildCategory {// 第一级标签的包装
		public int id;
		public String name;
		public List<Category> list;
	}

	public class Category {
		public int id;
		public String name;
	}
}
