/*
 * Container for shared enums; ModuleType declares six constant values.
 */
package com.common.constvalue;

import java.io.Serializable;

/**
 * 枚举类型,在这里声明
 *
 */
public class EnumConst implements Serializable{

	public static enum ModuleType {
		FRIEND, PEOPLE, ORG, KNOWLEDGE, DEMAND, CATEGORY;
	}

}
