/*
 * Binds notice rows to list items, drawing each title, creation time and plain-text body, plus an
 * unread mark for rows whose isRead is 0. Rows are recycled through a ViewHolder kept in the
 * view's tag, so getView restyles every row on each call. The first row is styled as the latest
 * notice and the second opens the history section. setData stores the caller's list itself rather
 * than a copy, so the activity's changes show after notifyDataSetChanged.
 */
package com.tr.ui.organization.notice;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tr.R;

import java.util.ArrayList;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

public class OrganNoticeListAdapter extends BaseAdapter {
	Context mContext;
	ArrayList<OrganNoticeListInfo.OrganNoticeInfo> mReportList = new ArrayList<OrganNoticeListInfo.OrganNoticeInfo>();

	public OrganNoticeListAdapter(Context context) {
		mContext = context;
	}

	public void setData(ArrayList<OrganNoticeListInfo.OrganNoticeInfo> mInvestwardList) {
		mReportList = mInvestwardList;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mReportList.size();
	}

	@Override
	public Object getItem(int position) {
		return mReportList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Returns the position itself as the id; the activity looks rows up by position, not by
		// this id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.activity_notice_item, null);
			holder.notice_name = (TextView) convertView
					.findViewById(R.id.notice_name);
			holder.notice_date = (TextView) convertView
					.findViewById(R.id.notice_date);
			holder.notice_info = (TextView) convertView
					.findViewById(R.id.notice_detail);
			holder.title_layout =(LinearLayout) convertView.findViewById(R.id.title_layout);
			holder.title_notice = (TextView) convertView.findViewById(R.id.title_notice);
			holder.iv_tag_for_unread = (ImageView) convertView.findViewById(R.id.iv_tag_for_unread);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Both branches set the same text color; only the unread mark differs.
		if(0 == mReportList.get(position).isRead) {
			holder.notice_info.setTextColor(mContext.getResources().getColor(R.color.work_content));
			holder.iv_tag_for_unread.setVisibility(View.VISIBLE);
		} else {
			holder.notice_info.setTextColor(mContext.getResources().getColor(R.color.work_content));
			holder.iv_tag_for_unread.setVisibility(View.GONE);
		}
		// Positions 0 and 1 show the section header with their own caption; every other row hides
		// it, since a recycled view may still have it visible.
		if (position == 0 || position==1) {
			holder.title_layout.setVisibility(View.VISIBLE);
			if (position == 0) {
				holder.notice_name.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));//设置字体加粗
				holder.notice_name.setTextColor(mContext.getResources().getColor(R.color.work_content));
				holder.notice_info.setTextSize(14);
				holder.title_notice.setText("最新公告");
				holder.notice_info.setTextColor(mContext.getResources().getColor(R.color.work_content));
			} else if (position==1) {
				holder.notice_name.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
				holder.notice_name.setTextColor(mContext.getResources().getColor(R.color.work_title));
				holder.notice_info.setTextSize(12);
				holder.title_notice.setText("历史记录");
			}
		} else {
			// Typeface, color and size are reset here because a recycled view may come from the
			// bold first row.
			holder.title_layout.setVisibility(View.GONE);
			holder.notice_name.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
			holder.notice_name.setTextColor(mContext.getResources().getColor(R.color.work_title));
			holder.notice_info.setTextSize(12);
		}
		holder.notice_name.setText(mReportList.get(position).title);
		holder.notice_date.setText(mReportList.get(position).createTime);
		String content = mReportList.get(position).content;
		holder.notice_info.setText(parseHtmlContent(content));
		return convertView;
	}
    /**
     * Jsoup turns the stored HTML into its visible text, so "<p>Hi <b>all</b></p>" becomes "Hi
     * all", and the text is then cut to its first 500 characters.
     */
    private String parseHtmlContent(String html) {
        Document doc = Jsoup.parse(html);
        String content = doc.body().text();
        if (content.length() > 500) {
            content = content.substring(0, 500);
        }
        return content;
    }

	class ViewHolder {
		TextView notice_name, notice_date, notice_info,title_notice;
		LinearLayout title_layout;
		ImageView iv_tag_for_unread;
	}
}
