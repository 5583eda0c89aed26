package com.tr.welrolor.knowledge;

import com.tr.welrolor.obj.Connections;
import com.tr.welrolor.obj.ResourceBase;
import java.io.Serializable;
import java.util.List;

public class KnowledgeMini2 extends ResourceBase {

	private static final long serialVersionUID = 1L;

	public int columnId;
	public String columnpath;
	public Connections connections;
	public String content;
	public String createUserId;
	public String desc;
	public long id;
	public boolean isCollected;
	public String modifytime;
	public String pic;
	public int privated;
	public long shareId;
	public String source;
	public List<Long> tagIds;
	public String title;
	public int type;
	public long uid;
	public String username;

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getTitle() {
		return title;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

}
