package com.common.category;

import android.app.Activity;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.constvalue.EnumConst.ModuleType;
import com.tr.R;
import com.tr.model.knowledge.UserCategory;
import com.utils.common.EUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for the people/organization categories (UserCategory): a flat list shown as a tree by
 * splicing children in after their parent when its arrow is tapped and taking the whole subtree out
 * again when it is folded. Rows matching the keyword get the keyword coloured.
 */
public class CategoryAdapter extends BaseAdapter implements OnClickListener {

	private final int NORMAL_TEXT_COLOR = 0xff000000;
	private final int SELECT_ITEM_COLOR = 0xffffa500;

	private Activity mContext;
	private String mKeyword;
	private boolean isCategorySelect;
	private boolean editMode = false;
	private boolean isSingleSelect = false;
	private int mBaseLevel = 1;
	private ArrayList<UserCategory> mListCategory = new ArrayList<UserCategory>();
	private ArrayList<Long> expandedIdList = new ArrayList<Long>();
	private onItemSingleSelectCallBack onItemSingleSelectCallBack;

	public interface onItemSingleSelectCallBack {
		void onItemSingleSelecteChange(int pos, boolean isSelect);
	}

	public CategoryAdapter(Activity activity, ModuleType categoryType, String keyword, boolean isCategorySelect) {
		this.mContext = activity;
		this.mKeyword = keyword;
		this.isCategorySelect = isCategorySelect;
	}

	/**
	 * @param level 列表第一层目录的层级，缩进从这一层算起
	 */
	public void setmListCategory(List<UserCategory> listCategory, int level) {
		mListCategory = new ArrayList<UserCategory>();
		if (listCategory != null) {
			mListCategory.addAll(listCategory);
		}
		mBaseLevel = level;
	}

	/** 当前显示的目录（展开的子目录也在其中） */
	public ArrayList<UserCategory> getmListCategory() {
		return mListCategory;
	}

	public void setmKeyword(String keyword) {
		this.mKeyword = keyword;
	}

	public void setEditMode(boolean editMode) {
		this.editMode = editMode;
	}

	public void setSingleSelect(boolean isSingleSelect) {
		this.isSingleSelect = isSingleSelect;
	}

	public void setOnItemSingleSelectCallBack(onItemSingleSelectCallBack callBack) {
		this.onItemSingleSelectCallBack = callBack;
	}

	public void setAllUnselect() {
		for (UserCategory category : mListCategory) {
			category.setSelected(false);
		}
		notifyDataSetChanged();
	}

	/** Returns the live list of expanded ids, not a copy. */
	public ArrayList<Long> getExpandedUserCategoryIdsList() {
		return expandedIdList;
	}

	@Override
	public int getCount() {
		return mListCategory.size();
	}

	@Override
	public Object getItem(int position) {
		return mListCategory.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	private static class ViewHolder {
		ImageView foldIv;
		TextView titleTv;
		TextView levelTv;
		CheckBox selectCb;
		CheckBox selectCb2;
		TextView categoryNum;
		View itemLayout;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final UserCategory category = mListCategory.get(position);
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.kno_list_item_category, parent, false);
			holder = new ViewHolder();
			holder.foldIv = (ImageView) convertView.findViewById(R.id.foldIv);
			holder.titleTv = (TextView) convertView.findViewById(R.id.titleTv);
			holder.selectCb = (CheckBox) convertView.findViewById(R.id.selectCb);
			holder.selectCb2 = (CheckBox) convertView.findViewById(R.id.selectCb2);
			holder.categoryNum = (TextView) convertView.findViewById(R.id.category_num_tv);
			holder.levelTv = (TextView) convertView.findViewById(R.id.leveTv);
			holder.itemLayout = convertView.findViewById(R.id.item_layout);
			holder.selectCb2.setBackgroundResource(isSingleSelect ? R.drawable.category_checkbox_single_bg
					: R.drawable.category_checkbox_bg);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		List<UserCategory> children = category.getListUserCategory();
		if (children != null && children.size() > 0) {
			holder.foldIv.setVisibility(View.VISIBLE);
			holder.foldIv.setImageResource(category.expand ? R.drawable.category_arrow_down : R.drawable.category_arrow_right);
			holder.foldIv.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					toggle(category);
				}
			});
		} else {
			holder.foldIv.setVisibility(View.INVISIBLE);
			holder.foldIv.setOnClickListener(null);
		}

		int level = Math.max(1, category.getLevel() - mBaseLevel + 1);
		if (level >= 6) {
			holder.levelTv.setVisibility(View.VISIBLE);
			holder.levelTv.setText(level + "");
		} else {
			holder.levelTv.setVisibility(View.GONE);
		}
		int indentLevel = Math.min(level, 6);
		holder.titleTv.setMaxWidth(EUtil.convertDpToPx(185 + (6 - indentLevel) * 15));
		holder.foldIv.setPadding(EUtil.convertDpToPx(15) * (indentLevel - 1), EUtil.convertDpToPx(10),
				EUtil.convertDpToPx(5), EUtil.convertDpToPx(10));

		String name = category.getCategoryname() == null ? "" : category.getCategoryname();
		holder.titleTv.setTextColor(NORMAL_TEXT_COLOR);
		if (!TextUtils.isEmpty(mKeyword) && name.contains(mKeyword)) {
			SpannableString spannableString = new SpannableString(name);
			int start = name.indexOf(mKeyword);
			spannableString.setSpan(new ForegroundColorSpan(SELECT_ITEM_COLOR), start, start + mKeyword.length(),
					Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			holder.titleTv.setText(spannableString);
		} else {
			holder.titleTv.setText(name);
		}

		if (isCategorySelect) {
			holder.selectCb2.setVisibility(View.VISIBLE);
			holder.selectCb2.setChecked(category.isSelected());
			holder.selectCb2.setTag(position);
			holder.selectCb2.setOnClickListener(this);
		} else {
			holder.selectCb2.setVisibility(View.GONE);
		}
		if (editMode) {
			holder.selectCb.setVisibility(View.VISIBLE);
			holder.selectCb.setChecked(category.isSelected());
			holder.selectCb.setTag(position);
			holder.selectCb.setOnClickListener(this);
		} else {
			holder.selectCb.setVisibility(View.GONE);
		}
		holder.categoryNum.setVisibility(View.INVISIBLE);

		if (holder.itemLayout != null) {
			if (level > 1) {
				holder.itemLayout.setBackgroundColor(Color.parseColor("#f1f1f1"));
			} else {
				holder.itemLayout.setBackgroundResource(R.drawable.common_bg);
			}
		}
		return convertView;
	}

	/** 展开：把子目录插到父目录后面；收起：拿掉整棵子树 */
	private void toggle(UserCategory category) {
		int position = mListCategory.indexOf(category);
		if (position < 0) {
			return;
		}
		if (!category.expand) {
			List<UserCategory> children = category.getListUserCategory();
			if (children == null || children.isEmpty()) {
				return;
			}
			for (UserCategory child : children) {
				child.setParentCategory(category);
				if (child.getLevel() <= category.getLevel()) {
					child.setLevel(category.getLevel() + 1);
				}
				child.expand = false;
			}
			category.expand = true;
			if (!expandedIdList.contains(category.getId())) {
				expandedIdList.add(category.getId());
			}
			mListCategory.addAll(position + 1, children);
		} else {
			category.expand = false;
			expandedIdList.remove(Long.valueOf(category.getId()));
			List<UserCategory> subtree = new ArrayList<UserCategory>();
			collectSubtree(category, subtree);
			for (UserCategory child : subtree) {
				child.expand = false;
				expandedIdList.remove(Long.valueOf(child.getId()));
			}
			mListCategory.removeAll(subtree);
		}
		notifyDataSetChanged();
	}

	private void collectSubtree(UserCategory category, List<UserCategory> out) {
		List<UserCategory> children = category.getListUserCategory();
		if (children == null) {
			return;
		}
		for (UserCategory child : children) {
			out.add(child);
			collectSubtree(child, out);
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() != R.id.selectCb2 && v.getId() != R.id.selectCb) {
			return;
		}
		int position = (Integer) v.getTag();
		boolean isChecked = !mListCategory.get(position).isSelected();
		mListCategory.get(position).setSelected(isChecked);
		if (onItemSingleSelectCallBack != null) {
			onItemSingleSelectCallBack.onItemSingleSelecteChange(position, isChecked);
		}
		if (isSingleSelect && isChecked) {
			UserCategory picked = mListCategory.get(position);
			List<UserCategory> all = new ArrayList<UserCategory>();
			for (UserCategory row : mListCategory) {
				all.add(row);
				collectSubtree(row, all);
			}
			for (UserCategory item : all) {
				if (item != picked) {
					item.setSelected(false);
				}
			}
		}
		notifyDataSetChanged();
	}
}
