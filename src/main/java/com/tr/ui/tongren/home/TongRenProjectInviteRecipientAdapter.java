/*
 * Draws the rows of TongRenProjectInviteRecipientActivity, each with an avatar, a tag for
 * organization or person, the name and a checkbox. The activity fills the rows through
 * addDataList, setDataList and clearDataList, called from bindData and onSearch. Checked state is
 * not stored here; each bind asks the activity's selectListContains.
 */
package com.tr.ui.tongren.home;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.tr.R;
import com.tr.image.ImageLoader;
import com.tr.model.obj.Connections;
import com.tr.ui.widgets.CircleImageView;

import java.util.ArrayList;
import java.util.List;

class TongRenProjectInviteRecipientAdapter extends BaseAdapter {

	private TongRenProjectInviteRecipientActivity activity;

	private Context context;

	private List<Connections> dataList;

	TongRenProjectInviteRecipientAdapter(Context context) {
		// The context must be the invite activity, since any other context throws
		// ClassCastException here.
		this.activity = (TongRenProjectInviteRecipientActivity) context;
		this.context = context;
		this.dataList = new ArrayList<Connections>();
	}

	/**
	 * Null or empty input is ignored.
	 */
	public void addDataList(List<Connections> data) {
		if ((data != null) && (data.size() != 0)) {
			dataList.addAll(data);
		}
	}

	/**
	 * Rows are replaced only by a non-empty list; null or empty input leaves the current rows
	 * unchanged rather than clearing them.
	 */
	public void setDataList(List<Connections> data) {
		if ((data != null) && (data.size() != 0)) {
			dataList.clear();
			dataList.addAll(data);
		}
	}

	public void clearDataList() {
		if (dataList != null) {
			dataList.clear();
		}
	}

	@Override
	public int getCount() {
		return (dataList != null ? dataList.size() : 0);
	}

	@Override
	public Object getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are simply positions.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Views are recycled, and the child lookups below run on every bind.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.tongren_project_invite_recipient_item, null);
		}
		CircleImageView icon_iv = (CircleImageView) convertView
				.findViewById(R.id.pro_invite_rec_icon_civ);
		TextView tag_tv = (TextView) convertView
				.findViewById(R.id.pro_invite_rec_tag_tv);
		TextView name_tv = (TextView) convertView
				.findViewById(R.id.pro_invite_rec_name_tv);
		CheckBox select_cb = (CheckBox) convertView.findViewById(R.id.pro_invite_rec_sel_cb);
		Connections model = (Connections) getItem(position);
		// Html.fromHtml strips markup from the name, so "<b>ab</b>" shows as "ab".
		CharSequence charSequence = Html.fromHtml(model.getName());
		name_tv.setText(charSequence.toString());
		// Both branches set the checkbox because a recycled view still carries the previous row's
		// state.
		if (activity.selectListContains(model.getId(), model.getType())) {
			select_cb.setChecked(true);
		} else {
			select_cb.setChecked(false);
		}
		// type "2" is an organization, anything else a person
		if (model.getType().equals("2")) {
			ImageLoader.load(icon_iv, model.getImage(), R.drawable.org_default_avator);
			tag_tv.setText("组织");
			tag_tv.setBackgroundResource(R.color.projecttextorangebg);
		} else {
			ImageLoader.load(icon_iv, model.getImage(), R.drawable.ic_default_avatar);
			tag_tv.setText("个人");
			tag_tv.setBackgroundResource(R.color.project_blue);
		}
		return convertView;
	}
}
