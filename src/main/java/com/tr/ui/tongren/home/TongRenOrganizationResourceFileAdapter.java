/*
 * Two-line adapter for organization resource files. The first line is the file title and the
 * second joins uploader, time and formatted size.
 */
package com.tr.ui.tongren.home;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.tr.ui.tongren.adapter.TwoLineAdapter;
import com.tr.ui.tongren.model.project.Resource;
import com.utils.common.EUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 组织资源文件列表：文件名，上传人、时间和大小
 */
public class TongRenOrganizationResourceFileAdapter extends TwoLineAdapter<Resource> {

	public TongRenOrganizationResourceFileAdapter(Context context) {
		super(context);
	}

	/** 为 null 时不替换已有数据 */
	@Override
	public void setDataList(List<Resource> list) {
		// A null list, such as from a failed load, is ignored and the rows already shown stay.
		if (list == null) {
			return;
		}
		super.setDataList(list);
	}

	@Override
	protected void bind(Resource file, TextView name, TextView info) {
		String title = file.titleName;
		if (TextUtils.isEmpty(title) && file.path != null) {
			// Without a title, the part after the last "/" is used: "/a/b/report.pdf" gives
			// "report.pdf", and a path with no slash is used whole.
			title = file.path.substring(file.path.lastIndexOf("/") + 1);
		}
		name.setText(title);
		// The time is taken as epoch milliseconds and shown like 2020-01-02 13:45. Zero or
		// negative values give an empty string.
		String time = file.createTime > 0
				? new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(file.createTime)) : "";
		info.setText((file.createName == null ? "" : file.createName) + "  " + time + "  "
				+ EUtil.formatFileSize(file.getExtendFileSize()));
	}
}
