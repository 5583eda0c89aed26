/*
 * Binds attached-file records to list rows that show a type icon, a name, a size, an optional time
 * or upload-status line and an optional delete button. The adapter keeps its own list: setDataList
 * copies into it, addItem puts new entries first, and deleteItem and updateItem find entries by
 * id. None of these methods calls notifyDataSetChanged, so the caller refreshes the view
 * afterwards. A delete click only passes the row position to the registered OnDeleteItemListener.
 */
package com.tr.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tr.R;
import com.tr.model.obj.JTFile;
import com.utils.common.EUtil;
import com.utils.string.StringUtils;
import com.utils.time.TimeUtil;

import java.util.ArrayList;
import java.util.List;

public class AccessoryListAdapter extends BaseAdapter {
	private Context context;

	/**
	 * Created once in the constructor and never replaced. getDataList hands out this live list, so
	 * changes made through it change the rows.
	 */
	private List<JTFile> dataList;

	/**
	 * 是否显示删除按钮
	 */
	private boolean showDelete = false;

	/**
	 * 是否显示时间（上传中时显示上传状态）
	 */
	private boolean showTime = false;

	/**
	 * May stay null, in which case delete clicks do nothing.
	 */
	private OnDeleteItemListener listener;

	public AccessoryListAdapter(Context context, boolean showDelete, boolean showTime) {
		this.context = context;

		this.dataList = new ArrayList<JTFile>();

		this.showDelete = showDelete;

		this.showTime = showTime;
	}

	/**
	 * 设置列表集合
	 *
	 * @param list
	 */
	public void setDataList(List<JTFile> list) {
		// A null list is ignored and the current rows are kept. Otherwise the entries are copied
		// in, so later changes to the caller's list do not show here.
		if(list != null) {
			this.dataList.clear();
			this.dataList.addAll(list);
		}
	}

	public List<JTFile> getDataList() {
		return dataList;
	}

	public void setOnDeleteItemListener(OnDeleteItemListener listener) {
		this.listener = listener;
	}

	/**
	 * 删除操作的Item点击
	 *
	 */
	public interface OnDeleteItemListener {
		void onClickDelete(int position);
	}

	/**
	 * 删除条目
	 * @param id
	 */
	public void deleteItem(String id) {
		// Removes only the first entry whose id matches. Every entry needs a non-null id, because
		// equals is called on it.
		for(int i=0;i<dataList.size();i++) {
			JTFile file = dataList.get(i);
			if(file.getId().equals(id)) {
				dataList.remove(i);
				break;
			}
		}
	}

	/**
	 * 重新设置任务Id,大小,下载路径
	 * @param file
	 */
	public void updateItem(JTFile file) {
		// Changes the first matching entry in place. Resetting mDownloadSize to 0 means the time
		// line no longer shows the uploading text, which appears only for negative values.
		for(JTFile folder : dataList) {
			if(folder.getId().equals(file.getId())) {
				JTFile temp = new JTFile();
				temp.setId(file.getId());
				folder.setmUrl(file.mUrl);
				folder.mFileSize = file.mFileSize;
				folder.mTaskId = file.mTaskId;
				folder.mDownloadSize = 0;
				break;
			}
		}
	}

	/**
	 * 设置数据
	 * @param item
	 */
	public void addItem(JTFile item) {
		// New items go to position 0, which shifts every existing position down by one.
		dataList.add(0, item);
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
		// The id is just the position, so ids change when items are inserted or removed.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A recycled row already carries its ViewHolder in its tag, which avoids repeating the
		// findViewById lookups.
		if(convertView == null) {
			convertView = View.inflate(context, R.layout.people_accessory_info_item, null);
			holder = new ViewHolder();
			convertView.setTag(holder);

			holder.icon_iv = (ImageView) convertView.findViewById(R.id.people_accessory_item_icon_iv);
			holder.name_tv = (TextView) convertView.findViewById(R.id.people_accessory_item_name_tv);
			holder.size_tv = (TextView) convertView.findViewById(R.id.people_accessory_item_size_tv);
			holder.time_tv = (TextView) convertView.findViewById(R.id.people_accessory_item_time_tv);
			holder.delete_iv = (ImageView) convertView.findViewById(R.id.people_accessory_item_delete_iv);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}

		JTFile file = (JTFile) getItem(position);
		// Uses mSuffixName when it has text and falls back to suffixName when it is empty.
		int resId = EUtil.getFileIconSource(TextUtils.isEmpty(file.getmSuffixName())
				? file.suffixName : file.getmSuffixName());

		holder.icon_iv.setImageResource(resId);
		holder.name_tv.setText(StringUtils.isEmpty(file.mFileName) ? file.fileName : file.mFileName);

		// For example, mFileSize 0 and fileSize 2048 give 2048. If both are 0 or less, the
		// unknown-size text is shown.
		long result = file.mFileSize <= 0 ? file.fileSize : file.mFileSize;
		if(result <= 0) {
			holder.size_tv.setText("未知大小");
		}else {
			String sizeStr = EUtil.formatFileSize(result);
			holder.size_tv.setText(sizeStr);
		}

		if(showTime) { //显示上传时间视图
			holder.time_tv.setVisibility(View.VISIBLE);

			// A negative mDownloadSize marks an upload in progress. Otherwise a positive
			// mCreateTime is formatted; failing that, reserved1 is shown, or else an empty string,
			// which clears text left in a recycled row.
			if(file.mDownloadSize < 0) { //上传中
				holder.time_tv.setText("上传中...");
			}else {
				if(file.mCreateTime <= 0) {
					if(StringUtils.isEmpty(file.reserved1)) {
						holder.time_tv.setText("");
					}else {
						holder.time_tv.setText(file.reserved1);
					}
				}else {
					holder.time_tv.setText(TimeUtil.newTimeFormat(file.mCreateTime));
				}
			}
		}else {
			holder.time_tv.setVisibility(View.GONE);
		}

		if(showDelete) {
			holder.delete_iv.setVisibility(View.VISIBLE);

			// The click listener is set again on every bind, so a recycled row reports its current
			// position and not the one it was first built for.
			final int thisPosition = position;
			holder.delete_iv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(null != listener) {
						listener.onClickDelete(thisPosition);
					}
				}
			});
		}else {
			holder.delete_iv.setVisibility(View.GONE);
		}

		return convertView;
	}

	class ViewHolder {
		ImageView icon_iv;
		TextView name_tv;
		TextView size_tv;
		TextView time_tv;
		ImageView delete_iv;

	}
}
