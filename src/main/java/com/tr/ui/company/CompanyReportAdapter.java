/*
 * Binds a company's annual reports to list rows, each labelled with a year taken from the report's
 * rtime. Rows are recycled through a ViewHolder, and the click listener is attached only when a
 * row is first inflated. On a click it reads the row index stored on the view and passes it back
 * to the owning CompanyYearReportActivity, which opens that report.
 */
package com.tr.ui.company;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.tr.R;
import com.tr.model.user.GTCompanyInfo;
import com.tr.ui.people.cread.view.MyEditTextView;

import java.util.ArrayList;

public class CompanyReportAdapter extends BaseAdapter{
	
	/**
	 * Typed as the activity rather than a plain Context so that clicks can call gotoDetailActivity
	 * on it.
	 */
	CompanyYearReportActivity mContext;
	ArrayList<GTCompanyInfo.GTReportInfo> mReportList = new ArrayList<GTCompanyInfo.GTReportInfo>();
	public CompanyReportAdapter(CompanyYearReportActivity context) {
		this.mContext = context;
	}
	
	public void setData(ArrayList<GTCompanyInfo.GTReportInfo> mInvestwardList)
	{
		// Stores the caller's list object itself, so later changes to that list show up on the
		// next redraw.
		this.mReportList = mInvestwardList;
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
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null)
		{
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.activity_companyreport_item, null);
			holder.report_name = (MyEditTextView) convertView.findViewById(R.id.report_title);
			holder.report_name.setChoose(true);
			holder.report_name.setOnClickListener(new View.OnClickListener()
			{
				
				@Override
				public void onClick(View v) {
					MyEditTextView editText = (MyEditTextView)v;
					mContext.gotoDetailActivity(editText.position);
				}
			});
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		
		// rtime must have at least four characters; its first four characters plus the suffix 年度
		// form the row label.
		String rtime = mReportList.get(position).rtime.substring(0, 4);
		String name =rtime + "年度";
		// Set on every bind so that a recycled view's click reports the row it shows now, not the
		// row it was first inflated for.
		holder.report_name.position = position;
		holder.report_name.setTextLabel(name);
		return convertView;
	}
	
	class ViewHolder {
		MyEditTextView report_name;
	}
}
