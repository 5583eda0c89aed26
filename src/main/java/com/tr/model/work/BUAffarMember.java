/*
 * Serializable affair member holding an id, a name, two picture fields, a deviceType string and a
 * type code. Two members are equal when both id and type match, and hashCode uses the same pair,
 * so a HashSet keeps one entry per person per type.
 */
package com.tr.model.work;

import android.text.TextUtils;
import java.io.Serializable;

public class BUAffarMember implements Serializable {

	private static final long serialVersionUID = 1L;

	public String deviceType;
	public String headPic;
	public long memeberId;
	public String name;
	public String picUrl;
	public String type;

	public long getMemeberId() {
		return memeberId;
	}

	public String getName() {
		return name;
	}

	public String getType() {
		return type;
	}

	public String getHeadPic() {
		// Uses headPic when it is non-empty, otherwise picUrl.
		return !TextUtils.isEmpty(headPic) ? headPic : picUrl;
	}

	/**
	 * 同一类型、同一人视为同一成员。
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (!(o instanceof BUAffarMember)) {
			return false;
		}
		BUAffarMember other = (BUAffarMember) o;
		return memeberId == other.memeberId && (type == null ? other.type == null : type.equals(other.type));
	}

	@Override
	public int hashCode() {
		// Folds the 64-bit id the way Long.hashCode does, then adds the type; id 5 with a null
		// type gives 155.
		return (int) (memeberId ^ (memeberId >>> 32)) * 31 + (type == null ? 0 : type.hashCode());
	}
}
