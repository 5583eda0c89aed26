/*
 * Supplies a list widget with one row per HotUser, reusing inflated rows through a holder stored
 * in each view's tag. getView reads the friendship state and shows one of three layouts: add
 * friend, waiting for confirmation, or send message. For the add and message layouts, a click is
 * forwarded to the registered UserListener. The adapter then loads the avatar and fills in the
 * name, role and description. The listener is set through operateUserListener and read only when
 * clicked, and setDataList replaces the whole list and triggers a redraw.
 */
package com.tr.ui.hot.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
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
import com.tr.ui.hot.bean.HotUser;
import com.tr.ui.widgets.CircleImageView;
import com.utils.http.EAPIConsts;
import com.utils.image.LoadImage;

import java.util.ArrayList;

public class HotUserAdapter extends BaseAdapter {

	private Context mContext;
	/**
	 * Must not be null: getCount and getItem use it without a check.
	 */
	private ArrayList<HotUser> mList;

	/**
	 * Only an Activity is accepted, but it is kept as a plain Context because it is needed only
	 * for inflation.
	 */
	public HotUserAdapter(Activity context, ArrayList<HotUser> list) {
		this.mContext = context;
		this.mList = list;
	}

	public void setDataList(ArrayList<HotUser> list) {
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
		// Ids are positions, so they do not follow a user across a setDataList.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		UserViewHolder holder= null;
		// A recycled row reuses the holder kept in its tag, so views are looked up once per
		// inflated row.
		if (convertView != null) {
			holder = (UserViewHolder) convertView.getTag();
		} else {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.hot_user_item, parent,false);
			holder = new UserViewHolder(convertView);
			convertView.setTag(holder);
		}
		final HotUser hotUser = mList.get(position);
		// A null entry skips all binding, leaving a recycled row with the previous item's
		// contents.
		if (hotUser != null) {
			// Each of the three branches sets all three layouts' visibility, because a reused row
			// may still show another state.
			if(hotUser.getIfFriend() == 0)//陌生人
			{
				holder.rl_add_friend.setVisibility(View.VISIBLE);
				holder.rl_send_message.setVisibility(View.GONE);
				holder.rl_wait_confirm.setVisibility(View.GONE);
				holder.rl_add_friend.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						if(listener !=null){
							listener.operateUser(hotUser.getSourceId()+"",view,hotUser.getPicPath(),hotUser.getSourceTitle());
						}
					}
				});
			}else if(hotUser.getIfFriend() == 1)//等待确认
			{
				// No listener is attached in this state. Any listener left on a recycled row's add
				// or message layout stays, but those layouts are hidden.
				holder.rl_wait_confirm.setVisibility(View.VISIBLE);
				holder.rl_send_message.setVisibility(View.GONE);
				holder.rl_add_friend.setVisibility(View.GONE);
			}else{//已是好友
				// Every value other than 0 or 1, for example 2, falls into this already-friends
				// branch.
				holder.rl_send_message.setVisibility(View.VISIBLE);
				holder.rl_add_friend.setVisibility(View.GONE);
				holder.rl_wait_confirm.setVisibility(View.GONE);
				holder.rl_send_message.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						if(listener !=null){
							// The source id is turned into a string by concatenation, so 7 becomes
							// "7"; the clicked layout is passed as the view.
							listener.operateUser(hotUser.getSourceId()+"",view,hotUser.getPicPath(),hotUser.getSourceTitle());
						}
					}
				});
			}

			String url = hotUser.getPicPath();
			// A null path is passed on as an empty uri, which clears the avatar and ends any
			// earlier load for this row.
			if (url != null) {
				// Absolute URLs pass through unchanged; a relative path gets the EAPIConsts web
				// base URL prefixed.
				if (url.startsWith("http")) {
					ImageLoader.getInstance().displayImage(url, holder.ivAvatar, LoadImage.mDefaultHead);
				} else {
					ImageLoader.getInstance().displayImage(EAPIConsts.getWebUrl() + url, holder.ivAvatar, LoadImage.mDefaultHead);
				}
			} else {
				ImageLoader.getInstance().displayImage(null, holder.ivAvatar, LoadImage.mDefaultHead);
			}
			holder.user_name.setText(hotUser.getSourceTitle());
			holder.user_function.setText(hotUser.getFunction());
			// TextUtils.isEmpty treats both null and "" as missing, so an empty description also
			// gets the placeholder.
			if(!TextUtils.isEmpty(hotUser.getDiscrip())){
				holder.user_describe.setText(hotUser.getDiscrip());
			}else{
				holder.user_describe.setText("暂无简介");
			}

		}

		return convertView;
	}

	/**
	 * ButterKnife.bind fills these package-private fields from the annotated ids so the binding
	 * class can assign and clear them.
	 */
	class UserViewHolder {
		@BindView(R.id.user_img_iv)
		CircleImageView ivAvatar;
		@BindView(R.id.rl_add_friend)
		RelativeLayout rl_add_friend;
		@BindView(R.id.rl_send_message)
		RelativeLayout rl_send_message;
		@BindView(R.id.rl_wait_confirm)
		RelativeLayout rl_wait_confirm;
		@BindView(R.id.user_name)
		TextView user_name;
		@BindView(R.id.user_function)
		TextView user_function;
		@BindView(R.id.user_describe)
		TextView user_describe;


		UserViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}


	/**
	 * The add and message layouts both call this with identical arguments, so only the view
	 * argument tells which one was clicked.
	 */
	public interface UserListener{
		void operateUser(String id,View imageView,String url,String name);
	}

	private UserListener listener;

	/**
	 * Replaces any earlier listener. With null, clicks on the add or message layout do nothing.
	 */
	public void operateUserListener(UserListener listener){
		this.listener = listener;
	}


}
