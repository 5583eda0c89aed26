/*
 * Lets the user browse cloud-disk folders level by level, search inside the current folder and
 * create new folders in it. mCategoryStack holds the ids of the folders entered so far;
 * currentCategoryId reads its top, or "0" at the root, and all three requests pass it, so listing,
 * searching and creating act on the folder shown. Tapping a folder pushes its id and reloads, and
 * the back key pops one id and reloads. Each request shows a loading dialog, and answers come back
 * through bindData, which hides the dialog and refills mFiles for the adapter.
 */
package com.tr.ui.cloudDisk;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.tr.api.CloudDiskReqUtil;
import com.tr.ui.base.JBaseActivity;
import com.tr.ui.cloudDisk.model.CloudDiskQueryResponse;
import com.tr.ui.cloudDisk.model.FileManagerResponseData;
import com.tr.ui.cloudDisk.view.NavigationBarView;
import com.tr.ui.home.utils.HomeCommonUtils;
import com.utils.http.IBindData;
import com.utils.time.TimeUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * 云盘文件管理：逐级浏览文件夹、搜索、新建文件夹；返回键先回到上一级目录
 */
public class FileManagementActivity extends JBaseActivity implements IBindData {

	private ListView mListView;
	private TextView mEmptyTv;
	/**
	 * Rows currently shown; replaced wholesale by each successful list or search answer and read
	 * by FileAdapter and the item click handler by position.
	 */
	private final ArrayList<CloudDiskQueryResponse.ResponseDataBean.JtFilesBean> mFiles = new ArrayList<CloudDiskQueryResponse.ResponseDataBean.JtFilesBean>();
	/** 已进入的文件夹 id，栈顶为当前目录 */
	private final ArrayList<String> mCategoryStack = new ArrayList<String>();
	private FileAdapter mAdapter;

	/** 是否含有表情等四字节字符（名称里不允许） */
	public static boolean isContainMoji(String source) {
		// Null and "" both count as clean.
		if (TextUtils.isEmpty(source)) {
			return false;
		}
		for (int i = 0; i < source.length(); i++) {
			char c = source.charAt(i);
			// Any surrogate half means a character outside the Basic Multilingual Plane, which is
			// where most emoji live, so one such char is enough to reject the name.
			if (Character.isSurrogate(c)) {
				return true;
			}
			// Also rejects the BMP blocks U+2600–U+27BF and U+2B00–U+2BFF and the single code
			// points U+200D and U+FE0F, which can make up an emoji without any surrogate.
			if ((c >= 0x2600 && c <= 0x27BF) || (c >= 0x2B00 && c <= 0x2BFF) || c == 0x200D || c == 0xFE0F) {
				return true;
			}
		}
		return false;
	}

	/** 文字形式的字节数；无法解析时原样返回 */
	public static String FormetFileSize(String fileS) {
		if (TextUtils.isEmpty(fileS)) {
			return "0B";
		}
		try {
			// Surrounding spaces are trimmed first, e.g. " 2048 " becomes 2048 and then "2.00KB";
			// text such as "abc" fails to parse and comes back unchanged.
			return FormetFileSize(Long.parseLong(fileS.trim()));
		} catch (NumberFormatException e) {
			return fileS;
		}
	}

	/** 文件大小格式化：B、KB、MB、GB */
	public static String FormetFileSize(long fileS) {
		// "#.00" always shows two decimals, e.g. 1536 gives 1536 / 1024 = 1.5, printed "1.50KB",
		// and 1048576 gives "1.00MB"; sizes under 1024 print as whole bytes, e.g. "512B".
		DecimalFormat df = new DecimalFormat("#.00");
		// Zero and negative sizes both print as "0B".
		if (fileS <= 0) {
			return "0B";
		}
		if (fileS < 1024) {
			return fileS + "B";
		} else if (fileS < 1048576) {
			return df.format((double) fileS / 1024) + "KB";
		} else if (fileS < 1073741824) {
			return df.format((double) fileS / 1048576) + "MB";
		}
		return df.format((double) fileS / 1073741824) + "GB";
	}

	@Override
	public void initJabActionBar() {
		HomeCommonUtils.initSimpleActionBar(this, getActionBar(), "文件管理", true);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		NavigationBarView navigationBarView = new NavigationBarView(this);
		navigationBarView.NoScreen(true);
		navigationBarView.setCreateImageShow(true);
		navigationBarView.setOnGetDataClickListener(new NavigationBarView.OnGetDataClickListener() {
			@Override
			public void getListData(String str) {
				// An empty keyword, which NavigationBarView sends when the field is blank, reloads
				// the current folder instead of searching.
				if (TextUtils.isEmpty(str)) {
					startGetData();
				} else {
					showLoadingDialog();
					CloudDiskReqUtil.searchFileDocument(FileManagementActivity.this, FileManagementActivity.this, null, "0", str, "0", currentCategoryId(), "9999");
				}
			}

			@Override
			public void showAlertDialog() {
				showCreateDialog();
			}
		});
		root.addView(navigationBarView);
		mEmptyTv = new TextView(this);
		mEmptyTv.setText("暂无文件");
		mEmptyTv.setVisibility(View.GONE);
		root.addView(mEmptyTv);
		mListView = new ListView(this);
		// Height 0 with weight 1 lets the list take all the space left under the bar and the
		// empty-state text.
		root.addView(mListView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
		setContentView(root);
		mAdapter = new FileAdapter();
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				CloudDiskQueryResponse.ResponseDataBean.JtFilesBean item = mFiles.get(position);
				// Only folders react to taps; the pushed id becomes the current folder, e.g.
				// tapping folder 12 at the root makes the stack [12] and the next request uses
				// "12". Files in search results can't be opened from here.
				if (item.getIsDir() == 1) {
					mCategoryStack.add(item.getId() + "");
					startGetData();
				}
			}
		});
		// The adapter and views are set up before the first request, because bindData uses
		// mAdapter and mEmptyTv.
		startGetData();
	}

	private String currentCategoryId() {
		// "0" stands for the root, which is used whenever no folder has been entered.
		return mCategoryStack.isEmpty() ? "0" : mCategoryStack.get(mCategoryStack.size() - 1);
	}

	private void startGetData() {
		showLoadingDialog();
		CloudDiskReqUtil.queryAllRCategory(this, this, null, "0", "9999", currentCategoryId(), null);
	}

	private void showCreateDialog() {
		final EditText nameEt = new EditText(this);
		nameEt.setHint("请输入文件夹名称");
		new AlertDialog.Builder(this).setTitle("新建文件夹").setView(nameEt)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The name is trimmed before both checks and before sending, so a name of
						// only spaces is rejected as empty.
						String name = nameEt.getText().toString().trim();
						if (TextUtils.isEmpty(name)) {
							showToast("请输入文件夹名称");
						} else if (isContainMoji(name)) {
							showToast("名称不能包含表情");
						} else {
							showLoadingDialog();
							CloudDiskReqUtil.getCategorySaveOrUpdate(FileManagementActivity.this, FileManagementActivity.this, null, name, currentCategoryId(), "", "0");
						}
					}
				}).setNegativeButton("取消", null).show();
	}

	@Override
	public void onBackPressed() {
		// Each back press climbs one level, e.g. stack [12, 30] becomes [12] and reloads folder
		// 12; only at the root does the activity close.
		if (!mCategoryStack.isEmpty()) {
			mCategoryStack.remove(mCategoryStack.size() - 1);
			startGetData();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public void bindData(int tag, Object object) {
		// Hidden for every tag, so the loading dialog never stays up after an answer arrives.
		dismissLoadingDialog();
		if (tag == 8002 || tag == 8004) {
			if (object instanceof CloudDiskQueryResponse) {
				CloudDiskQueryResponse response = (CloudDiskQueryResponse) object;
				// On failure the old rows stay on screen, and the server's notifInfo is toasted
				// when a notification is present.
				if (response.getResponseData() != null && response.getResponseData().isSuccess()) {
					mFiles.clear();
					if (response.getResponseData().getJtFiles() != null) {
						mFiles.addAll(response.getResponseData().getJtFiles());
					}
					mAdapter.notifyDataSetChanged();
					mEmptyTv.setVisibility(mFiles.isEmpty() ? View.VISIBLE : View.GONE);
				} else if (response.getNotification() != null) {
					showToast(response.getNotification().getNotifInfo());
				}
			}
		} else if (tag == 8005) {
			if (object instanceof FileManagerResponseData) {
				showToast("新建成功");
			}
			// The current folder is reloaded after every answer with this tag, whether or not it
			// carries a FileManagerResponseData, so a new folder appears without manual refresh.
			startGetData();
		}
	}

	private class FileAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return mFiles.size();
		}

		@Override
		public Object getItem(int position) {
			return mFiles.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Recycled rows are reused only when they are TextViews, which every row created here
			// is.
			TextView tv = convertView instanceof TextView ? (TextView) convertView : new TextView(FileManagementActivity.this);
			int padding = (int) (12 * getResources().getDisplayMetrics().density);
			tv.setPadding(padding, padding, padding, padding);
			CloudDiskQueryResponse.ResponseDataBean.JtFilesBean item = mFiles.get(position);
			// Falls back to the file title when the server file name is empty.
			String name = !TextUtils.isEmpty(item.getServerFilename()) ? item.getServerFilename() : item.getFileTitle();
			// A ctime of 0 or less shows no time.
			String time = item.getCtime() > 0 ? TimeUtil.TimeMillsToStringWithMinute(item.getCtime()) : "";
			if (item.getIsDir() == 1) {
				tv.setText("[文件夹] " + name + "  " + time);
			} else {
				tv.setText(name + "  " + FormetFileSize(item.getFileSize()) + "  " + time);
			}
			return tv;
		}
	}
}
