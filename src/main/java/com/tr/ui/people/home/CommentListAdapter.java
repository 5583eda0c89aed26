/*
 * Keeps the comment rows in one in-memory list and builds each row view, passing taps on the row,
 * the avatar, the like count and the reply count to the listener by position. The activity
 * replaces or extends the rows with setDataList and addDataList, and edits single rows by comment
 * id through setPraiseResult, deleteItem and addReplyCount. None of these methods refresh the
 * view, so the caller calls notifyDataSetChanged after each. Row views are recycled through a
 * ViewHolder kept in the view tag.
 */
package com.tr.ui.people.home;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tr.R;
import com.tr.ui.people.model.comment.CommentItem;
import com.tr.ui.widgets.CircleImageView;
import com.utils.http.EAPIConsts;
import com.utils.image.LoadImage;
import com.utils.time.TimeUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 评点列表（无分组）
 * 
 *
 */
class CommentListAdapter extends BaseAdapter {
	private Context context;
	private OnCommentClickListener listener;
	/**
	 * Owned by the adapter; setDataList and addDataList copy elements into it rather than keeping
	 * the caller's list.
	 */
	private List<CommentItem> dataList;

	CommentListAdapter(Context context, OnCommentClickListener listener) {
		super();
		this.context = context;
		this.listener = listener;
		dataList = new ArrayList<CommentItem>();
	}

	/**
	 * 设置数据列表
	 * 
	 * @param list
	 */
	public void setDataList(List<CommentItem> list) {
		// A null list leaves the rows as they are; any other list, even an empty one, replaces all
		// rows.
		if (null != list) {
			dataList.clear();
			dataList.addAll(list);
		}
	}

	/**
	 * 添加列表数据
	 * 
	 * @param list
	 */
	public void addDataList(List<CommentItem> list) {
		if (null != list) {
			dataList.addAll(list);
		}
	}

	/**
	 * 设置Item点赞结果
	 * 
	 * @param itemId
	 * @param result
	 */
	public void setPraiseResult(long itemId, boolean result) {
		// Linear search by comment id; only the first match changes, so a count of 5 becomes 6
		// when liked or 4 when unliked, and no match changes nothing.
		int length = dataList.size();
		for (int i = 0; i < length; i++) {
			final CommentItem item = dataList.get(i);

			if (item.getId() == itemId) {
				int currentCount = item.getPraisecount();

				if (result) {
					currentCount++;
				} else {
					currentCount--;
				}

				item.setPraisecount(currentCount);
				item.setPraiseresult(result);
				break;
			}
		}
	}

	/**
	 * 删除评点
	 * 
	 * @param id
	 */
	public void deleteItem(long id) {
		int length = dataList.size();
		for (int i = 0; i < length; i++) {
			CommentItem item = dataList.get(i);

			if (item.getId() == id) {
				// Stops right after removing, because the indices shift and length no longer
				// matches the list size.
				dataList.remove(i);
				break;
			}
		}
	}

	/**
	 * 添加评点的回复数
	 * 
	 * @param id
	 */
	public void addReplyCount(long id) {
		int length = dataList.size();
		for (int i = 0; i < length; i++) {
			CommentItem item = dataList.get(i);
			if (item.getId() == id) {
				// Adds one to the matching row's reply count, so 2 becomes 3.
				int replyCount = item.getReplyCount() + 1;
				item.setReplyCount(replyCount);
				break;
			}
		}
	}

	@Override
	public int getCount() {
		return dataList.size();
	}

	@Override
	public Object getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Uses the position as the id, so ids shift when rows are deleted or replaced.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final CommentItem item = (CommentItem) getItem(position);

		// Inflates only when there is no recycled view, and stores the holder in the tag so later
		// calls skip the lookups.
		if (null == convertView) {
			ViewHolder viewHolder = new ViewHolder();

			convertView = LayoutInflater.from(context).inflate(
					R.layout.comment_list_item_layout, null);

			viewHolder.comment_creater_icon_iv = (CircleImageView) convertView
					.findViewById(R.id.comment_creater_icon_iv);
			viewHolder.comment_creater_name_tv = (TextView) convertView
					.findViewById(R.id.comment_creater_name_tv);
			viewHolder.comment_create_time_tv = (TextView) convertView
					.findViewById(R.id.comment_create_time_tv);
			viewHolder.comment_content_tv = (TextView) convertView
					.findViewById(R.id.comment_content_tv);
			viewHolder.comment_approval_count_tv = (TextView) convertView
					.findViewById(R.id.comment_approval_count_tv);
			viewHolder.comment_critical_count_tv = (TextView) convertView
					.findViewById(R.id.comment_critical_count_tv);

			convertView.setTag(viewHolder);
		}

		ViewHolder viewHolder = (ViewHolder) convertView.getTag();

		String url = item.getUserurl();
		// URLs that start with http are loaded as they are, other non-empty URLs get the web base
		// URL prepended, and an empty URL is passed unchanged with the same default options.
		if (!TextUtils.isEmpty(url)) {
			if (url.startsWith("http")) {
				ImageLoader.getInstance().displayImage(url,
						viewHolder.comment_creater_icon_iv,
						LoadImage.mDefaultHead);
			} else {
				ImageLoader.getInstance().displayImage(
						EAPIConsts.getWebUrl() + url,
						viewHolder.comment_creater_icon_iv,
						LoadImage.mDefaultHead);
			}
		} else {
			ImageLoader.getInstance().displayImage(url,
					viewHolder.comment_creater_icon_iv, LoadImage.mDefaultHead);
		}

		viewHolder.comment_creater_name_tv.setText(item.getCommentusername());

		// A missing time sets empty text, which clears any time left over from a recycled row.
		if (!TextUtils.isEmpty(item.getCtime())) {
			viewHolder.comment_create_time_tv.setText(TimeUtil.TimeFormat(item
					.getCtime()));
		} else {
			viewHolder.comment_create_time_tv.setText("");
		}

		viewHolder.comment_content_tv.setText(item.getCommentcontent());

		Drawable drawable = null;
		// The liked or unliked icon is picked from the row's state; setBounds is needed because
		// setCompoundDrawables draws the drawable at its own bounds.
		if (item.isPraiseresult()) {
			drawable = context.getResources().getDrawable(R.drawable.feed_liked);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(),
					drawable.getMinimumHeight());
		} else {
			drawable = context.getResources().getDrawable(R.drawable.feed_like);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(),
					drawable.getMinimumHeight());
		}
		viewHolder.comment_approval_count_tv.setCompoundDrawables(drawable,
				null, null, null);
		viewHolder.comment_approval_count_tv.setCompoundDrawablePadding(6);
		viewHolder.comment_approval_count_tv
				.setText(item.getPraisecount() + "");

		viewHolder.comment_critical_count_tv.setText(item.getReplyCount() + "");

		// Listeners are set again on every call so the captured position matches the row the
		// recycled view now shows.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (null != listener) {
					listener.onItemClick(position);
				}
			}
		});

		convertView.setOnLongClickListener(new View.OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {
				if (null != listener) {
					listener.onItemLongClick(position);
				}
				return false;
			}
		});

		viewHolder.comment_creater_icon_iv
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (null != listener) {
							listener.onItemIconClick(position);
						}
					}
				});

		viewHolder.comment_approval_count_tv
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (null != listener) {
							// Always passes false; the activity does not use this argument.
							listener.onItemApprovalClick(position, false);
						}
					}
				});

		viewHolder.comment_critical_count_tv
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (null != listener) {
							listener.onItemCriticalClick(position);
						}
					}
				});

		return convertView;
	}

	/**
	 * Caches the row's child views so getView does not look them up again for recycled views.
	 */
	class ViewHolder {
		public CircleImageView comment_creater_icon_iv;
		public TextView comment_creater_name_tv;
		public TextView comment_create_time_tv;
		public TextView comment_content_tv;
		public TextView comment_approval_count_tv;
		public TextView comment_critical_count_tv;
	}
}
