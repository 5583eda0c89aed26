package com.tr.welrolor.knowledge;

import java.io.Serializable;

public class Knowledge2 implements Serializable {

	private static final long serialVersionUID = 1L;

	public String desc;
	public long id;
	public String pic;
	public int type;
	public String content;
	public String title;

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setPic(String pic) {
		this.pic = pic;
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

	public String getTitle() {
		return title;
	}

}
