package com.tr.ui.bizcard.bean;

import java.io.Serializable;

/**
 * 实体类基类
 * 实现Serializable接口，便于在Activity之间通过Intent传递数据
 */
public class BaseBean implements Serializable{

}
