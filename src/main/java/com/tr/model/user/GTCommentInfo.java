/*
 * Holds one page of comments: a list of comment entries, each with its replies and praising users,
 * plus paging counters and an integer Jurisdiction field. All four nested classes are non-static
 * inner classes. Each of their instances therefore keeps a reference to an enclosing GTCommentInfo
 * and can only be created through one. Serializing a nested instance also writes out that outer
 * object.
 */
package com.tr.model.user;

import java.io.Serializable;
import java.util.ArrayList;

public class GTCommentInfo implements Serializable {
	public ArrayList<GTCommentMap> commentMap;
	public GTPageInfo page;
	public int Jurisdiction;



	 public class  GTReplyInfo implements Serializable{
	    public long id;
		public long commentid;

		public long replyuserid;
		public String replycontent;
		
		public String replyusername;
		public int type;
		
		public int anonymous;
		public String ctime;
		public long bereplyuserid;

		public String bereplyusername;
		public boolean whetherorgan;
		

	}
	
	
	/**
	 * Declares exactly the same fields as GTReplyInfo, so the two can be filled from the same
	 * reply-shaped data.
	 */
	public  class GTPraiseUser implements Serializable{
		
	    public long id;
		public long commentid;

		public long replyuserid;
		public String replycontent;
		
		public String replyusername;
		public int type;
		
		public int anonymous;
		public String ctime;
		public long bereplyuserid;

		public String bereplyusername;
		public boolean whetherorgan;

	}
	
	
	
	public class GTCommentMap implements Serializable{

		public long id;
		public long orgid;
		public String ctime;
		public long commentuserid;
		public String commentusername;
		public String commentcontent;
		/**
		 * The praise and reply counts are kept as strings, so callers must parse them before doing
		 * any arithmetic.
		 */
		public String praisecount;
		public String praiseresult;
		public int anonymous;
		public int type;
		
		
		public String userurl;
		


		public String replyCount;

		public ArrayList<GTReplyInfo> replyMap;
		
		public ArrayList<GTPraiseUser> praiseUser;
	}


	
	/**
	 * Holds paging state as plain numbers and flags; nothing here keeps them consistent with each
	 * other.
	 */
	public class GTPageInfo implements Serializable {
		public int pageSize;
		public int currentPage;
		

		public int pageCount;
		
		public int count;

		public boolean first;

		public int pageStartRow;
	
		public int pageEndRow;
		public boolean last;
		public int nextPage;
		public int prevPage;

		public int totalPage;
		
		
	}
	
}
