/*
 * Serializable bag of public fields: success flags, a message, a verify code, several int flags
 * and an untyped parsed object. It has no behavior.
 */
package com.tr.model.api;

import java.io.Serializable;

public class DataBox implements Serializable {

	private static final long serialVersionUID = 1L;

	public int collect;
	public int evaluateVisible;
	public int homePageVisible;
	public boolean mIsSuccess;
	public String mMessage;
	public boolean mUpdateSuccess;
	public String mVerifyCode;
	public Object parserObj;
	public int whetherDocking;
	public int whetherSearch;
	public int whetherShare;
}
