/*
 * Binds a list of related items to rows whose look depends on the ModulesType given at
 * construction. setData swaps in the list and asks the view to redraw; getCount reports its size;
 * getView fills one row. For each row, getView picks the icon, tag image and title from the module
 * type and the item's numeric type. Rows come from one layout, are reused through convertView, and
 * have their child views looked up with ViewHolder.get.
 */
package com.tr.ui.communities.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tr.R;
import com.tr.model.demand.DemandASSOData;
import com.tr.ui.communities.ModulesType;
import com.tr.ui.widgets.selectTime.Utils;
import com.tr.ui.widgets.title.menu.popupwindow.ViewHolder;
import com.utils.common.Util;

import java.util.List;

public class CommumitiesRelevanceAdapter extends BaseAdapter {

	private Context mContext;
	private List<DemandASSOData> conn;
	/**
	 * Fixed in the constructor, so every row of one adapter goes through the same switch branch in
	 * getView.
	 */
	private ModulesType mModulesType;
	
	public CommumitiesRelevanceAdapter(Context mContext, ModulesType mModulesType) {
		super();
		this.mContext = mContext;
		this.mModulesType = mModulesType;
	}

	@Override
	public int getCount() {
		
		// Until setData is first called with a list, conn is null and the count is 0, so getView
		// is never asked to index into it.
		if(conn != null){
			return conn.size();
		}
		return 0;
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the DemandASSOData, so callers must read the item from
		// the list they passed to setData.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * The old list, unless it is the one passed again, is cleared in place before the new one is
	 * kept by reference. A null argument
	 * leaves that emptied list, so the count drops to 0.
	 */
	public void setData(List<DemandASSOData> conn){
		
		if( this.conn!= null && this.conn != conn){
			this.conn.clear();
		}
		if(conn!= null){
			this.conn = conn;
		}
		this.notifyDataSetChanged();
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// The item is read before any view work, so position must be below conn's size.
		DemandASSOData adata = conn.get(position);
		if(convertView == null){
			convertView = View.inflate(mContext,R.layout.community_detail_relevance_item, null);
		}
		
		ImageView icon_iv = (ImageView)ViewHolder.get(convertView, R.id.com_relevance_icon_iv);
		ImageView tag_iv = (ImageView)ViewHolder.get(convertView, R.id.com_relevance_tag_iv);
		TextView title_tv = (TextView)ViewHolder.get(convertView, R.id.com_relevance_name_tv);
		
		switch (mModulesType) {
		case KnowledgeModules:  //知识
			// Both images are hidden, and the title is moved to a 15dp left margin and centred
			// vertically. Because the module type never changes, a reused row has already been
			// through this same branch.
			icon_iv.setVisibility(View.GONE);
			tag_iv.setVisibility(View.GONE);
			title_tv.setText(adata.title);
			int lef = Utils.dipToPx(mContext, 15) ;
			RelativeLayout.LayoutParams PP = (RelativeLayout.LayoutParams)title_tv.getLayoutParams();
			PP.setMargins(lef, 0, 0, 0);
			PP.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
			title_tv.setLayoutParams(PP);
			break;

		case OrgAndCustomModules: //机构 客户,
			// Type 4 gets the organization tag and type 5 the client tag; any other type leaves
			// tag_iv's current image unchanged.
			if(adata.type == 4){
				tag_iv.setImageResource(R.drawable.contactorganizationtag);
			}
			if(adata.type == 5){
				tag_iv.setImageResource(R.drawable.contactclienttag);
			}
			title_tv.setText(adata.title);
			ImageLoader.getInstance().displayImage(adata.picPath, icon_iv);
			break;

		case PeopleModules: //人 朋友
			// Type 2 gets the person tag and type 3 the friend tag. In both cases the icon is
			// loaded from picPath.
			if(adata.type == 2){
				tag_iv.setImageResource(R.drawable.contactpeopletag);
			}
			if(adata.type == 3){
				tag_iv.setImageResource(R.drawable.contactfriendtag);
			}
			title_tv.setText(adata.title);
			ImageLoader.getInstance().displayImage(adata.picPath, icon_iv);
			break;	
			
		case DemandModules:   //需求模块
			// Demand rows take no picture from picPath; the icon is a generated text avatar, type
			// 1 and type 0 each getting their own label, background and tag.
			if(adata.type == 1){
				initMyImage(icon_iv,"融资",1);
				tag_iv.setImageResource(R.drawable.demand_me_need02);
			}
			if(adata.type == 0){
				initMyImage(icon_iv,"投资",0);
				tag_iv.setImageResource(R.drawable.demand_me_need01);
			}
			title_tv.setText(adata.title);
			break;	
		}
		return convertView;
	}
	/**
	 * Chooses the background by avaterType: 1 gives no_avatar_but_gender and 0 gives
	 * no_avatar_client_organization, any other value keeps 0. Util.createBGBItmap then draws the
	 * name on it using the avatar text colour and size.
	 */
	private void initMyImage(ImageView avatarIv,String name,int avaterType) {
		int bacgundResId = 0;
		if (avaterType == 1) {
			bacgundResId = R.drawable.no_avatar_but_gender;
		} else if (avaterType == 0) {
			bacgundResId = R.drawable.no_avatar_client_organization;
		}
		Bitmap tempbm = Util.createBGBItmap(mContext, bacgundResId, R.color.avatar_text_color, R.dimen.avatar_text_size, name);
		avatarIv.setImageBitmap(tempbm);
	}
}
