package com.tr.model.page;

import java.io.Serializable;

/**
 * 它要表示一个页面内的一个组件。
 * 
 *
 */
public  interface IPageBaseItem extends Serializable {
	
}
