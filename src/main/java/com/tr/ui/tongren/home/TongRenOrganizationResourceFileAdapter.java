package com.tr.ui.tongren.home;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tr.ui.tongren.model.project.Resource;
import com.utils.common.EUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 组织资源文件列表：文件名，上传人、时间和大小
 */
public class TongRenOrganizationResourceFileAdapter extends BaseAdapter {

	private Context context;
	private List<Resource> dataList = new ArrayList<Resource>();

	public TongRenOrganizationResourceFileAdapter(Context context) {
		this.context = context;
	}

	/** 空列表不替换已有数据 */
	public void setDataList(List<Resource> list) {
		if (list == null || list.isEmpty()) {
			return;
		}
		dataList.clear();
		dataList.addAll(list);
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
		}
		Resource file = dataList.get(position);
		TextView name = (TextView) convertView.findViewById(android.R.id.text1);
		TextView info = (TextView) convertView.findViewById(android.R.id.text2);
		String title = file.titleName;
		if (TextUtils.isEmpty(title) && file.path != null) {
			title = file.path.substring(file.path.lastIndexOf("/") + 1);
		}
		name.setText(title);
		String time = file.createTime > 0
				? new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(file.createTime)) : "";
		info.setText((file.createName == null ? "" : file.createName) + "  " + time + "  "
				+ EUtil.formatFileSize(file.getExtendFileSize()));
		return convertView;
	}
}
