/*
 * Serializable list of attachments, each a PageBean that can be turned into a JTFile for code that
 * works with that type.
 */
package com.tr.model.demand;

import com.tr.model.obj.JTFile;
import java.io.Serializable;
import java.util.ArrayList;

public class AttachMent implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Stays null until assigned, so getPage returns null on a fresh instance.
	 */
	public ArrayList<PageBean> page;

	public ArrayList<PageBean> getPage() {
		return page;
	}

	/**
	 * 一个附件。
	 */
	public static class PageBean implements Serializable {

		private static final long serialVersionUID = 1L;

		public long id;
		public String fileName;
		public String url;
		public long fileSize;
		public String suffixName;
		public String taskId;
		public int moduleType;

		/**
		 * Copies each value into both the plain and the m-prefixed field of the JTFile, so callers
		 * reading either form see the same data; a null page throws NullPointerException.
		 */
		public static JTFile converToJtFile(PageBean page) {
			JTFile jtFile = new JTFile();
			// The numeric id becomes its decimal text, for example 42 becomes "42".
			jtFile.id = page.id + "";
			jtFile.mFileName = page.fileName;
			jtFile.fileName = page.fileName;
			jtFile.mUrl = page.url;
			jtFile.url = page.url;
			jtFile.mFileSize = page.fileSize;
			jtFile.fileSize = page.fileSize;
			jtFile.mSuffixName = page.suffixName;
			jtFile.suffixName = page.suffixName;
			jtFile.mTaskId = page.taskId;
			jtFile.taskId = page.taskId;
			jtFile.mModuleType = page.moduleType;
			// mType is set to the constant 2 for every converted attachment, whatever the page
			// holds.
			jtFile.mType = 2;
			return jtFile;
		}
	}
}
