/*
 * Serializable row of a demand list, holding ids, titles, type and creation time as strings, plus
 * a nested DemandAccount with the amount range.
 */
package com.tr.model.demand;

import java.io.Serializable;

public class NewDemandListItem implements Serializable {

	private static final long serialVersionUID = 1L;

	public String createTime;
	public String demandId;
	/**
	 * demandTitle and title are separate fields; only title has a getter, so the two are not
	 * linked by this class.
	 */
	public String demandTitle;
	public String demandTypeId;
	public String id;
	public String shareId;
	public String sup_Dem;
	/**
	 * The type is kept twice, as demandType and demandTypeId; only demandType has a getter.
	 */
	public String demandType;
	public String noteIgnoreHtml;
	public String title;

	public String getCreateTime() {
		return createTime;
	}

	public String getId() {
		return id;
	}

	public String getDemandType() {
		return demandType;
	}

	public String getNoteIgnoreHtml() {
		return noteIgnoreHtml;
	}

	public String getTitle() {
		return title;
	}

	/**
	 * Declared after the getters but is an ordinary instance field; it is null until assigned.
	 */
	public DemandAccount demandAmount;

	public DemandAccount getDemandAmount() {
		return demandAmount;
	}

	/**
	 * 列表项里的金额，金额按字符串原样显示。
	 */
	public static class DemandAccount implements Serializable {

		private static final long serialVersionUID = 1L;

		/**
		 * Both bounds are strings here, unlike the long bounds in AmountData, so no numeric
		 * parsing happens in this class.
		 */
		public String beginAmount;
		public String endAmount;
		public String unit;

		public String getBeginAmount() {
			return beginAmount;
		}

		public String getEndAmount() {
			return endAmount;
		}

		public String getUnit() {
			return unit;
		}
	}
}
