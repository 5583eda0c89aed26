/*
 * Paging and filter request parameters. pageNumber and size are strings that start at page 1 of 20
 * items, while industry and area start at 0.
 */
package com.tr.ui.tongren.model.project;

import java.io.Serializable;

public class PageNumber implements Serializable{
	public String pageNumber = "1";
	public String size = "20";
      public int industry ;
      public int area;
      public int type = 0;//0：默认项目列表，1：用户发布项目
      public int index = 1;//0:我发布的项目,1:我参与的项目,2:我接受的项目
	public PageNumber() {
	}
}
