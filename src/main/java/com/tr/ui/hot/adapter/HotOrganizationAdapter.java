/*
 * Supplies a list widget with one row per HotOrganization and reuses inflated rows through a
 * holder kept in each view's tag. For each row, getView shows either the follow button or the
 * message button, depending on whether the organization is already followed. It wires that
 * button's click to the registered OrgListener and fills in the avatar, name, follower count,
 * industry and description. The listener is set separately through operateOrgListener and read
 * only at click time, so it can be registered after rows are already shown. setDataList swaps the
 * whole list and asks the attached view to redraw.
 */
package com.tr.ui.hot.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tr.R;
import com.tr.ui.hot.bean.HotOrganization;
import com.tr.ui.widgets.CircleImageView;
import com.utils.http.EAPIConsts;
import com.utils.image.LoadImage;

import java.util.ArrayList;

public class HotOrganizationAdapter extends BaseAdapter {

	private Context mContext;
	/**
	 * Must not be null: getCount and getItem dereference it directly.
	 */
	private ArrayList<HotOrganization> mList;

	public HotOrganizationAdapter(Context context, ArrayList<HotOrganization> list) {
		this.mContext = context;
		this.mList = list;
	}

	public void setDataList(ArrayList<HotOrganization> list) {
		this.mList = list;
		notifyDataSetChanged();
	}


	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are plain positions, so they describe a slot, not an organization, and change
		// meaning after setDataList.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		OrganizationViewHolder holder= null;
		// A recycled row already carries the holder stored in its tag when it was first inflated,
		// so findViewById work happens only once per row view.
		if (convertView != null) {
			holder = (OrganizationViewHolder) convertView.getTag();
		} else {
			// Passing parent with attachToRoot false applies the parent's layout params while
			// leaving it to the list widget to add the row.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.hot_user_item, parent,false);
			holder = new OrganizationViewHolder(convertView);
			convertView.setTag(holder);
		}
		final HotOrganization hotOrganization = mList.get(position);
		// For a null entry nothing is rebound, so a recycled row keeps showing the previous item's
		// contents.
		if (hotOrganization != null) {
			// Rows are reused, so each branch sets the visibility of both buttons to keep state
			// from an earlier item from showing through.
			if(hotOrganization.isIfFollow()) {
				holder.rl_add_friend.setVisibility(View.GONE);
				holder.rl_send_message.setVisibility(View.VISIBLE);
				holder.rl_send_message.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						if(listener != null){
							// The numeric source id is turned into a string by concatenation, so
							// id 42 reaches the listener as "42"; the second argument is the
							// clicked button layout.
							listener.operateOrg(hotOrganization.getSourceId()+"",view,hotOrganization.getPicPath(),hotOrganization.getSourceTitle());
						}
					}
				});
			}else{
				holder.rl_add_friend.setVisibility(View.VISIBLE);
				holder.add_tv.setText("加关注");
				holder.rl_send_message.setVisibility(View.GONE);
				holder.rl_add_friend.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						if(listener != null){
							listener.operateOrg(hotOrganization.getSourceId()+"",view,hotOrganization.getPicPath(),hotOrganization.getSourceTitle());
						}
					}
				});
			}

			String url = hotOrganization.getPicPath();
			if (url != null) {
				// Absolute URLs are used as they are, while a relative path such as /img/a.png is
				// prefixed with the web base URL from EAPIConsts.
				if (url.startsWith("http")) {
					ImageLoader.getInstance().displayImage(url, holder.ivAvatar, LoadImage.mOrganizationDefaultHead);
				} else {
					ImageLoader.getInstance().displayImage(EAPIConsts.getWebUrl() + url, holder.ivAvatar, LoadImage.mOrganizationDefaultHead);
				}
			}else{
				// Cancelling stops any load still pending for this reused ImageView, which would
				// otherwise replace the default picture when it finished.
				ImageLoader.getInstance().cancelDisplayTask(holder.ivAvatar);
				holder.ivAvatar.setImageResource(R.drawable.org_default_avator);
			}
			holder.user_name.setText(hotOrganization.getSourceTitle());
			holder.org_fans.setVisibility(View.VISIBLE);
			// The count is concatenated in front of the label, so a follow count of 120 shows as
			// "120粉丝".
			holder.org_fans.setText(hotOrganization.getFollowCount()+"粉丝");
			holder.user_function.setText(hotOrganization.getOrgIndustry());
			// Only null gets the placeholder text; an empty description is shown as blank.
			if (hotOrganization.getDiscrip() != null) {
				holder.user_describe.setText(hotOrganization.getDiscrip());
			} else {
				holder.user_describe.setText("暂无组织描述");
			}

		}

		return convertView;
	}

	/**
	 * ButterKnife.bind fills these fields from the ids in the annotations. The fields are
	 * package-private so the binding class can assign and clear them.
	 */
	class OrganizationViewHolder {
		@BindView(R.id.user_img_iv)
		CircleImageView ivAvatar;
		@BindView(R.id.rl_add_friend)
		RelativeLayout rl_add_friend;
		@BindView(R.id.rl_send_message)
		RelativeLayout rl_send_message;
		@BindView(R.id.user_name)
		TextView user_name;
		@BindView(R.id.user_function)
		TextView user_function;
		@BindView(R.id.user_describe)
		TextView user_describe;
		@BindView(R.id.add_tv)
		TextView add_tv;
		@BindView(R.id.org_fans)
		TextView org_fans;

		OrganizationViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}



	/**
	 * Both row buttons call this with the same arguments, so the view argument is the only way to
	 * know which button was clicked.
	 */
	public interface OrgListener{
		void operateOrg(String id,View imageView,String url,String name);
	}

	private OrgListener listener;

	/**
	 * Replaces any earlier listener. Passing null makes later button clicks do nothing, because
	 * each click checks for null.
	 */
	public void operateOrgListener(OrgListener listener){
		this.listener = listener;
	}

}
