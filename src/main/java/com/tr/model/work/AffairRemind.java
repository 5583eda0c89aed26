/*
 * Plain holder for three reminder settings: an on/off flag, an integer value and a type string,
 * each behind a getter and a setter. The fields are package-private, so code in the same package
 * can bypass the accessors. Unlike most beans here, this class is not Serializable.
 */
package com.tr.model.work;

public class AffairRemind {

	
	boolean isRemind;
	public boolean getIsRemind() {
		return isRemind;
	}
	public void setIsRemind(boolean isRemind) {
		this.isRemind = isRemind;
	}

	int mRemindValue;
	
	public int getmRemindValue() {
		return mRemindValue;
	}
	public void setmRemindValue(int mRemindValue) {
		this.mRemindValue = mRemindValue;
	}

	String mRemindType;

	public String getmRemindType() {
		return mRemindType;
	}
	public void setmRemindType(String mRemindType) {
		this.mRemindType = mRemindType;
	}
	
	
}
