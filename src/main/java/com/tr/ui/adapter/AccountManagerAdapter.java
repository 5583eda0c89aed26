/*
 * Shows organization accounts, each with a logo, a short name and a marker on the entry that
 * matches the signed-in user. setData stores the given list and refreshes at once. Logos are
 * loaded through Universal Image Loader with memory and disk caching, and the default avatar is
 * used when the logo is empty or fails to load.
 */
package com.tr.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tr.App;
import com.tr.R;
import com.tr.model.user.OrganizationInfo;
import com.tr.ui.widgets.CircleImageView;
import com.utils.string.StringUtils;

import java.util.ArrayList;

/**
 * 类描述：切换账户适配器
 */
public class AccountManagerAdapter extends BaseAdapter {
	/**
	 * Starts out empty, so getCount returns 0 before setData is called.
	 */
	private ArrayList<OrganizationInfo> mMyOrgList=new ArrayList<OrganizationInfo>();
	Context mContext;
	public AccountManagerAdapter(Context context) {
		mContext=context;
	}

	public void setData(ArrayList<OrganizationInfo> list) {
		// Keeps the caller's list object itself rather than a copy, so the caller's later edits
		// appear at the next redraw.
		mMyOrgList=list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mMyOrgList.size();
	}

	@Override
	public Object getItem(int position) {
		return mMyOrgList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.activity_account_manager_item, null);
			holder.account_avatar = (CircleImageView) convertView.findViewById(R.id.account_avatar);
			holder.account_name = (TextView) convertView.findViewById(R.id.account_name);
			holder.is_online = (ImageView) convertView.findViewById(R.id.is_online);
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}
		// With an empty logo, the default drawable is set directly, replacing any avatar left in a
		// recycled row.
		if(!StringUtils.isEmpty(mMyOrgList.get(position).mLogo)){
			ImageLoader.getInstance().displayImage(mMyOrgList.get(position).mLogo,
					holder.account_avatar, new DisplayImageOptions.Builder()
							.cacheInMemory(true)
							.cacheOnDisc(true)
							.showImageOnFail(R.drawable.default_people_avatar)
							.build());
		}else{
			holder.account_avatar.setImageResource(R.drawable.default_people_avatar);
		}
		holder.account_name.setText(mMyOrgList.get(position).mShortName);
		// The marker shows when mId ends with App.getUserID(). This is a suffix match, not a full
		// equality test.
		if(mMyOrgList.get(position).mId.endsWith(App.getUserID())){
			holder.is_online.setVisibility(View.VISIBLE);
		}else{
			holder.is_online.setVisibility(View.GONE);
		}
		return convertView;
	}

	class ViewHolder {
		CircleImageView account_avatar; // 切换组织Logo
		TextView account_name; // 切换组织名称
		ImageView is_online; // 选中图标
	}
}
