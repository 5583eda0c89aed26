/*
 * Serializable knowledge summary whose only logic is toJTFile, which copies the id, title,
 * summary, cover and type into a new JTFile share card with mType 13; the other members just store
 * or return fields.
 */
package com.tr.model.knowledge;

import android.text.TextUtils;
import com.tr.model.obj.JTFile;
import java.io.Serializable;

public class Knowledge2 implements Serializable {

	private static final long serialVersionUID = 1L;

	public String desc;
	public long id;
	public String pic;
	public String title;
	public int type;
	public String content;

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getContent() {
		return content;
	}

	public JTFile toJTFile() {
		JTFile jtFile = new JTFile();
		jtFile.mType = 13;
		// The long id becomes a decimal string written to both task id fields, e.g. 42 gives "42"
		// in mTaskId and taskId.
		jtFile.mTaskId = id + "";
		jtFile.taskId = id + "";
		jtFile.mFileName = title;
		jtFile.fileName = title;
		// The summary falls back to content when desc is null or empty, e.g. desc "" and content
		// "abc" gives "abc".
		jtFile.mSuffixName = !TextUtils.isEmpty(desc) ? desc : content;
		jtFile.mUrl = pic;
		jtFile.reserved2 = type + "";
		jtFile.virtual = type + "";
		return jtFile;
	}
}
