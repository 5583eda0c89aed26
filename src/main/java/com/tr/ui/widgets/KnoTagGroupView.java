/*
 * Builds one DoubleTextViewTagLayout per data item, keeps the item as the tag view's tag, and
 * inserts each new tag ahead of the children the layout file put in the group. mFixedChildCount
 * records how many such children exist once inflation ends and drops to zero when all views are
 * removed, so later tags then simply go to the end.
 */
package com.tr.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;

import com.tr.ui.communities.model.Label;
import com.tr.ui.organization.model.evaluate.CustomerEvaluate;
import com.tr.ui.search.searchbean.SearchHistory;
import com.tr.model.demand.LabelData;

import java.util.List;

/**
 * 标签组：把每个数据项做成一个 DoubleTextViewTagLayout 按行排开，数据项存在标签的 tag 里。
 * 布局文件里写在组内的子控件（如“添加”按钮）始终排在这些标签后面。
 */
public class KnoTagGroupView extends FlowLayout {

	/**
	 * How many trailing children came from the layout file; every added tag is inserted before
	 * them.
	 */
	private int mFixedChildCount;

	public KnoTagGroupView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		mFixedChildCount = getChildCount();
	}

	@Override
	public void removeAllViews() {
		super.removeAllViews();
		// After clearing, the layout-file children are gone as well, so new tags append at the
		// end.
		mFixedChildCount = 0;
	}

	/**
	 * @param list       数据项：String、SearchHistory、LabelData、Label、CustomerEvaluate
	 * @param onClick    点击（参数是标签控件，数据项在它的 tag 里）
	 * @param onLongClick 长按，可为 null
	 * @param showNumber 是否显示数量
	 * @param checked    是否选中
	 */
	public void addTagViews(List<?> list, OnClickListener onClick, OnLongClickListener onLongClick, boolean showNumber,
			boolean checked) {
		if (list == null) {
			return;
		}
		for (Object item : list) {
			addTagView(item, onClick, onLongClick, showNumber, checked);
		}
	}

	public DoubleTextViewTagLayout addTagView(Object item, OnClickListener onClick, OnLongClickListener onLongClick,
			boolean showNumber, boolean checked) {
		// Only CustomerEvaluate and LabelData carry a count; other items get an empty number.
		String number = "";
		if (item instanceof CustomerEvaluate) {
			number = String.valueOf(((CustomerEvaluate) item).count);
		} else if (item instanceof LabelData) {
			number = String.valueOf(((LabelData) item).num);
		}
		DoubleTextViewTagLayout tag = new DoubleTextViewTagLayout(getContext(), getItemText(item), number, showNumber);
		tag.setTag(item);
		tag.setChecked(checked);
		tag.changeBackground(checked);
		if (onClick != null) {
			tag.setOnClickListener(onClick);
		}
		if (onLongClick != null) {
			tag.setOnLongClickListener(onLongClick);
		}
		// Counts back from the end past the fixed children: 5 children with 2 fixed gives index 3,
		// just before them. Math.min keeps the index from going below zero if fewer children
		// remain than were counted.
		int index = getChildCount() - Math.min(mFixedChildCount, getChildCount());
		addView(tag, index, tag.getLayoutParams());
		return tag;
	}

	private static String getItemText(Object item) {
		if (item == null) {
			return "";
		}
		if (item instanceof SearchHistory) {
			return ((SearchHistory) item).name;
		}
		if (item instanceof LabelData) {
			LabelData data = (LabelData) item;
			// LabelData shows tag when it is set, otherwise tagName.
			return data.tag != null ? data.tag : data.tagName;
		}
		if (item instanceof Label) {
			return ((Label) item).getName();
		}
		if (item instanceof CustomerEvaluate) {
			return ((CustomerEvaluate) item).userComment;
		}
		return item.toString();
	}
}
