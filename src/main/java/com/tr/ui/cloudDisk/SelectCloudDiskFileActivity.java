/*
 * Lets the user browse cloud-disk folders, filter them by file type, search them, and pick one
 * document. The picked document goes back to the caller as a one-item JTFile list, or the user can
 * go to a local file picker and have its result passed straight through. Every listing request
 * names this activity as its IBindData, so results come back through bindData, which swaps the
 * list and rebuilds the adapter. The current folder id, the stack of entered folders, the type
 * filter and the search flag are shared by the request methods, the back handling and the list
 * clicks. Upload callbacks count results in the "upLoad" preferences, and endUploadBatch refreshes
 * the list once every upload has reported.
 */
package com.tr.ui.cloudDisk;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tr.R;
import com.tr.api.CloudDiskReqUtil;
import com.tr.model.obj.JTFile;
import com.tr.navigate.ENavigate;
import com.tr.ui.base.JBaseFragmentActivity;
import com.tr.ui.cloudDisk.model.CloudDiskQueryResponse;
import com.tr.ui.cloudDisk.view.NavigationBarView;
import com.tr.ui.common.view.MyXListView;
import com.tr.ui.demand.util.FileUploader;
import com.tr.ui.widgets.FileTypePopWindow;
import com.utils.http.IBindData;
import com.utils.log.ToastUtil;
import com.utils.time.TimeUtil;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class SelectCloudDiskFileActivity extends JBaseFragmentActivity
		implements IBindData, View.OnClickListener,FileUploader.OnFileUploadListenerEx {

	/**
	 * Only pull-to-refresh is enabled on this list; onItemClick subtracts one from the click
	 * position before indexing the data list.
	 */
	private MyXListView mListView; 
	private TextView tvTitle;
	private View mViewPop;
	/**
	 * Replaced by each successful response. The checkbox listener indexes this field, not the
	 * adapter's own list.
	 */
	private ArrayList<CloudDiskQueryResponse.ResponseDataBean.JtFilesBean> allCategoryDocumentLists;
	
	/**
	 * Intent extra key read in onCreate; onSuccessForJTFile also sets isFromUpload to true.
	 */
	public static String ISFROMUPLOAD = "isFromUpload";
	protected boolean isFromUpload = false;
	/**
	 * Holds the upload batch counters "allUpNum", "success" and "faile", plus "isUpSucess" and
	 * "upFileCategoryId". The one editor below is shared by both upload callbacks.
	 */
	private SharedPreferences  upLoadParmar;
	private SharedPreferences.Editor editor;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_file_from_cloud_disk);
		upLoadParmar = getSharedPreferences("upLoad", MODE_PRIVATE);
		editor = upLoadParmar.edit();
		allCategoryDocumentLists = new ArrayList<CloudDiskQueryResponse.ResponseDataBean.JtFilesBean>();
		isFromUpload = getIntent().getBooleanExtra(ISFROMUPLOAD,false);
		initializeControl();
		initJabActionBar();
		// initParam sends the first request before mListView is looked up below, and bindData uses
		// mListView, so that response has to arrive after onCreate returns.
		initParam();
		mListView = (MyXListView) findViewById(R.id.file_listview);
		ImageView ivBack = (ImageView) findViewById(R.id.iv_back);
		mViewPop = findViewById(R.id.view_pop);
		tvTitle = (TextView) findViewById(R.id.tv_title);
		tvTitle.setOnClickListener(this);
		ivBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		mListView.showFooterView(false);
		mListView.setPullLoadEnable(false);
		mListView.setPullRefreshEnable(true);
		mListView.setXListViewListener(new MyXListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				// mFileType 0 means all types and reloads the full folder; any other value repeats
				// the type-filtered query in the current folder.
				if(mFileType==0) 
				  startGetData();
				else
					getDataByType(mFileType);
			}

			@Override
			public void onLoadMore() {

			}
		});
	}
	
	/**
	 * 是否是从聊天界面跳转到网盘界面，是选择文件
	 */
	private boolean isChatChooseFile;
	private void initParam(){
		// This flag is only passed on to the local file picker in selectLocalFile. The first load
		// then lists the root folder, because UserCurrentCategoryID starts as "0".
		isChatChooseFile = getIntent().getBooleanExtra("isChatChooseFile", false);
		startGetData();
	}
	
	/**
	 * Shows the empty-state text in place of the list when true, and the list when false.
	 */
	private void showRecomand(boolean isShow){
		if(isShow){
			recomand_tv.setVisibility(View.VISIBLE);
			mListView.setVisibility(View.GONE);
		}else{
			recomand_tv.setVisibility(View.GONE);
			mListView.setVisibility(View.VISIBLE);
		}
	}
	private TextView recomand_tv;
	private void initializeControl() {
		 recomand_tv = (TextView) findViewById(R.id.recomand_tv);
		LinearLayout file_navigation_Ll = (LinearLayout) findViewById(R.id.file_navigation_Ll);
		NavigationBarView navigationBarView = new NavigationBarView(this);
		TextView local = (TextView) findViewById(R.id.tv_local_file);
		local.setOnClickListener(this);
		TextView confirm = (TextView) findViewById(R.id.tv_confirm);
		confirm.setOnClickListener(this);
		// Inserting at index 0 puts the navigation bar before anything the layout already holds in
		// this container.
		file_navigation_Ll.addView(navigationBarView,0);
		navigationBarView.NoScreen(true);
		navigationBarView.setCreateImageShow(false);
		navigationBarView.setOnGetDataClickListener(new NavigationBarView.OnGetDataClickListener() {

			@Override
			public void getListData(String str) {
				// Non-empty search text runs a search. Cleared text reloads the whole current
				// folder, whatever the type filter is.
				if (!TextUtils.isEmpty(str)) {
					search(str);
				} else {
					startGetData();
				}
			}

			@Override
			public void showAlertDialog() {

			}

		});
	}

	private void search(String str) {
		// Setting isSearch makes the next back press reload the listing instead of leaving. The
		// query is limited to the active type filter and the current folder.
		isSearch =true;
		CloudDiskReqUtil.searchFileDocument(this,this,null,mFileType+"",str,"0", UserCurrentCategoryID,"9999");
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_title:
				showFileTypePopWindow();
				break;
			case R.id.tv_confirm:
				setFinishData();
				break;
			case R.id.tv_local_file:
				selectLocalFile();
				break;
		}
	}

	/**
	 * The popup maps each choice to a title and a type code: all 0, picture 1, video 2, audio 3,
	 * document 4. Code 0 goes through startGetData and the rest through getDataByType.
	 */
	private void showFileTypePopWindow() {
		FileTypePopWindow mFileTypePopWindow = new FileTypePopWindow(this, mViewPop);
		mFileTypePopWindow.setClickCallBack(new FileTypePopWindow.OnClickListener() {
			@Override
			public void OnClickListener(View view) {
				switch (view.getId()) {
					case R.id.all_ll:
						tvTitle.setText("全部");
						mFileType =0 ;
						showLoadingDialog();
						startGetData();
						break;
					case R.id.pic_ll:
						tvTitle.setText("图片");
					    mFileType =1 ;
					    getDataByType(mFileType);
						break;
					case R.id.doc_ll:
						tvTitle.setText("文档");
						mFileType = 4 ;
						getDataByType(mFileType);
						break;
					case R.id.audio_ll:
						tvTitle.setText("音频");
						showLoadingDialog();
						mFileType =3 ;
						getDataByType(mFileType);
						break;
					case R.id.video_ll:
						tvTitle.setText("视频");
						mFileType = 2 ;
						getDataByType(mFileType);
						break;
				}
			}
		});
	}

	private void selectLocalFile(){
		// Request code 1006 is matched in onActivityResult, which forwards the picker's result
		// unchanged and closes this screen.
		ENavigate.startLocalFileActivity(this, 1006, isChatChooseFile);
	}

	/**
	 * Holds at most one file, because checking a row clears the list before adding.
	 */
	private ArrayList<CloudDiskQueryResponse.ResponseDataBean.JtFilesBean> selectedFiles = new ArrayList<CloudDiskQueryResponse.ResponseDataBean.JtFilesBean>();
	private void setFinishData() {
		// Only the first selected file is returned. The server filename is used if present, else
		// the title. The suffix is the text after the last dot, upper-cased, e.g. "report.pdf"
		// gives "PDF". A name with no dot gives lastIndexOf -1, so substring(0) keeps the whole
		// name ("notes" gives "NOTES").
		if (selectedFiles.size() == 0){
			Toast.makeText(this, "尚未选中任何文件", Toast.LENGTH_SHORT).show();
		}else{
			CloudDiskQueryResponse.ResponseDataBean.JtFilesBean document= selectedFiles.get(0);
			JTFile jtFile = new JTFile();
			jtFile.mUrl = document.getUrl();
			jtFile.url=document.getUrl();
			String serverFilename =  "";
			if (!TextUtils.isEmpty(document.getServerFilename())) {
				serverFilename = document.getServerFilename();
			} else {
				serverFilename = document.getFileTitle();
			}
			jtFile.mFileName = serverFilename;
			jtFile.fileSize = document.getFileSize();
			jtFile.mFileSize = document.getFileSize();
			String convertString = serverFilename
					.substring(serverFilename
							.lastIndexOf(".") + 1);
			jtFile.mSuffixName = convertString
					.toUpperCase();
			jtFile.isCloudFile = true;
			// reserved3 and id both carry getFileId(); the preview path in
			// showMakeFileManagementUI uses getId() instead.
			jtFile.reserved3 = ""+document.getFileId();
			jtFile.moduleType =""+ document.getModuleType();
			jtFile.type = ""+document.getFileType();
			jtFile.id = ""+document.getFileId();
			ArrayList<JTFile> jtFiles = new ArrayList<JTFile>();
			jtFiles.add(jtFile);
			Intent intent = new Intent();
			intent.putExtra("JTFile",jtFiles);
			intent.putExtra("CloudDisk",true);
			setResult(RESULT_OK,intent);
			finish();
		}
	}

	/**
	 * Type filter code used by refresh, search and back handling; 0 means no filter.
	 */
	private int mFileType = 0 ;
	private boolean isSearch ;
	@Override
	public void bindData(int tag, Object object) {
		// The dialog and the refresh spinner are stopped for every tag, so a response with any
		// other tag still ends the loading state.
		dismissLoadingDialog();
		mListView.stopLoadMore();
		mListView.stopRefresh();
		CloudDiskQueryResponse cloudDiskQueryResponse = null;
		if (tag == 8002) {
			cloudDiskQueryResponse = (CloudDiskQueryResponse)object;
			// For 8002 the object and its response data are null-checked together. On failure the
			// server's notification text is shown and the list is left as it was.
			if (cloudDiskQueryResponse != null && cloudDiskQueryResponse.getResponseData() != null){
				if (cloudDiskQueryResponse.getResponseData().isSuccess()){
					allCategoryDocumentLists = cloudDiskQueryResponse.getResponseData().getJtFiles();
					showMakeFileManagementUI(mListView,allCategoryDocumentLists);
				}else{
					String notifactionInfo = cloudDiskQueryResponse.getNotification().getNotifInfo();
					ToastUtil.showToast(context, notifactionInfo);
				}
			}
		}
		if (tag == 8004) {
			// Same handling as 8002, with the object and the response data checked one at a time.
			if(object!=null){
				cloudDiskQueryResponse = (CloudDiskQueryResponse) object;
				if(cloudDiskQueryResponse.getResponseData()!=null){
					if (cloudDiskQueryResponse.getResponseData().isSuccess()){
						allCategoryDocumentLists = cloudDiskQueryResponse.getResponseData().getJtFiles();
						showMakeFileManagementUI(mListView,allCategoryDocumentLists);
					}else{
						String notifactionInfo = cloudDiskQueryResponse.getNotification().getNotifInfo();
						ToastUtil.showToast(context, notifactionInfo);
					}
				}
			}
		}
	}

	@Override
	public void initJabActionBar() {
		jabHideActionBar();
	}

	/**
	 * Id of the folder being shown, where "0" is the root; every listing, type and search request
	 * is scoped to it.
	 */
	private String UserCurrentCategoryID = "0" ;
	private void initMyActionBar(String category) {
		tvTitle.setText(category);
	}
	private static final int BACK_THRESHOLD = 0;
	// 已进入的文件夹，返回时逐级回到上一级
	private ArrayList<CloudDiskQueryResponse.ResponseDataBean.JtFilesBean> UserParentCategoryLists = new ArrayList<CloudDiskQueryResponse.ResponseDataBean.JtFilesBean>();
	@Override
	public void onBackPressed() {
		// Back press first climbs one folder level, then clears an active search, and only then
		// leaves. Popping sets the current id to the parentId of the last folder pushed. Example:
		// open A (parent 0), then B (parent A's id); back once shows A with the stack [A], and
		// back again shows root with an empty stack. The reload goes through startGetData, which
		// ignores mFileType.
		if (UserParentCategoryLists.size() > BACK_THRESHOLD) {
			UserCurrentCategoryID = UserParentCategoryLists.get(UserParentCategoryLists.size() - 1).getParentId() + "";
			startGetData();
			UserParentCategoryLists.remove(UserParentCategoryLists.get(UserParentCategoryLists.size() - 1));
		}else if(isSearch){
				if(mFileType==0)
					startGetData();
				else
					getDataByType(mFileType);
			isSearch = false;
		}else {
			super.onBackPressed();
		}
	}

	/**
	 * 查询当前文件夹下的所有文件
	 */
	public void startGetData() {
		// The response arrives later in bindData, which hides this dialog.
		showLoadingDialog();
		CloudDiskReqUtil.queryAllRCategory(this,this,null,"0","9999", UserCurrentCategoryID,null);
	}

	/**
	 * A search with an empty keyword, filtered by type code and scoped to the current folder.
	 */
	public void getDataByType(int type) {
		showLoadingDialog();
		CloudDiskReqUtil.searchFileDocument(this,this,null,""+type,"","0",UserCurrentCategoryID,"9999");
	}

	/**
	 * Row kinds: Category for folders and Document for files, chosen from getIsDir.
	 */
	private enum FileType{
		Category,
		Document,
	}

	private FileType fileType = FileType.Category;
	/**
	 * getIsDir 0 gives Document and 1 gives Category. Any other value returns whatever the shared
	 * fileType field held from the previous call.
	 */
	private FileType checkFileType(Object object){
		CloudDiskQueryResponse.ResponseDataBean.JtFilesBean jtFilesBean = (CloudDiskQueryResponse.ResponseDataBean.JtFilesBean)object;
		if(jtFilesBean.getIsDir() == 0){
			fileType = FileType.Document;
		}else if(jtFilesBean.getIsDir() == 1){
			fileType = FileType.Category;
		}
		return fileType;
	}
	// 制作文件管理的动态界面

	public void showMakeFileManagementUI(MyXListView listview ,ArrayList<CloudDiskQueryResponse.ResponseDataBean.JtFilesBean> allCategoryFileLists) {
		// Builds a new adapter and click listener for each result set. An empty list shows the
		// empty-state text instead.
		allCategoryDocumentLists = allCategoryFileLists ;
		if(allCategoryFileLists.size()==0)
			showRecomand(true);
		else
			showRecomand(false);
		MakeFileManagementAdapter mMakeFileManagementAdapter = new MakeFileManagementAdapter(
				allCategoryFileLists);
		listview.setAdapter(mMakeFileManagementAdapter);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				switch (checkFileType(allCategoryFileLists.get(position-1))) {
					// Opening a folder pushes it on the stack, makes it current, reloads and puts
					// its name in the title. If it matches the stored "upFileCategoryId", an
					// uploading dialog is also shown.
					case Category:
						CloudDiskQueryResponse.ResponseDataBean.JtFilesBean category = allCategoryFileLists
								.get(position - 1);
						UserCurrentCategoryID = category.getId()+"";
						UserParentCategoryLists.add(category);
						String categoryName = "";
						if (!TextUtils.isEmpty(category.getServerFilename())) {
							categoryName = category.getServerFilename();
						} else {
							categoryName = category.getFileTitle();
						}
						startGetData();
					    initMyActionBar(categoryName);
						if(upLoadParmar.getString("upFileCategoryId","0").equals(category.getId()+"")){
							showLoadingDialog("正在上传...",null);
						}
						break;
					// A document click opens a preview and does not select the file; selection
					// happens only through the row checkbox.
					case Document:
						CloudDiskQueryResponse.ResponseDataBean.JtFilesBean mjtFile= // 获取绑定在对象上的数据项目
								allCategoryFileLists.get(position - 1);
						JTFile jtFile = new JTFile();
						jtFile.mUrl = mjtFile.getUrl();
						String serverFilename =  "";
						if (!TextUtils.isEmpty(mjtFile.getServerFilename())) {
							serverFilename = mjtFile.getServerFilename();
						} else {
							serverFilename = mjtFile.getFileTitle();
						}
						jtFile.mFileName = serverFilename;
						jtFile.mFileSize = mjtFile.getFileSize();  // 文件大小
						String convertString = serverFilename
								.substring(serverFilename
										.lastIndexOf(".") + 1);
						jtFile.mSuffixName = convertString  // 文件类型
								.toUpperCase();

						jtFile.isCloudFile = true;
						jtFile.moduleType = mjtFile.getModuleType()+"";
						jtFile.type = mjtFile.getFileType()+"";
						jtFile.id = mjtFile.getId()+"";
						ENavigate.startFilePreviewActivity(SelectCloudDiskFileActivity.this,jtFile,false);
						break;
				}
			}
		});
	}

	/**
	 * 格式化文件大小
	 */
	public static String FormetFileSize(long file) {
		// The limits are 1024, 1024² and 1024³ bytes. "#.00" always prints two decimals but drops
		// a leading zero, so 1536 gives "1.50K", 500 gives "500.00B" and 0 gives ".00B".
		DecimalFormat df = new DecimalFormat("#.00");
		String fileSizeString = "";
		if (file < 1024) {
			fileSizeString = df.format((double) file) + "B";
		} else if (file < 1048576) {
			fileSizeString = df.format((double) file / 1024) + "K";
		} else if (file < 1073741824) {
			fileSizeString = df.format((double) file / 1048576) + "M";
		} else {
			fileSizeString = df.format((double) file / 1073741824) + "G";
		}
		return fileSizeString;
	}
	//转化时间显示格式
	private String MyDateFormat(String time) {
		DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		return formatter.format(Long.parseLong(time));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// Only RESULT_OK results are handled. Request 255 is passed on with result code 1, and
		// request 1006 with RESULT_OK; anything else leaves the activity open.
		if (resultCode == RESULT_OK) {
			if (requestCode == 255) {
				setResult(1, intent);
				finish();
			} else if (requestCode == 1006) {
				setResult(resultCode, intent);
				finish();
			}
		}
	}

	/**
	 * Two view types, 0 for folders and 1 for documents, both taken from checkFileType.
	 */
	private class MakeFileManagementAdapter extends BaseAdapter
	{
		private ArrayList<CloudDiskQueryResponse.ResponseDataBean.JtFilesBean> categoryAndDocument = new ArrayList<CloudDiskQueryResponse.ResponseDataBean.JtFilesBean>();
		MakeFileManagementAdapter(ArrayList<CloudDiskQueryResponse.ResponseDataBean.JtFilesBean> allCategoryDocumentLists)
		{
			categoryAndDocument = allCategoryDocumentLists;
		}
		@Override
		public int getCount() {
			return categoryAndDocument.size() ;
		}
		@Override
		public int getItemViewType(int position) {
			Object object = getItem(position);
			FileType ft = checkFileType(object);
			int type = 0 ;
			switch (ft) {
				case Category:
					type = 0;
					break;
				case Document:
					type = 1;
					break;
			}
			return type;
		}
		@Override
		public int getViewTypeCount() {
			return 2;
		}
		@Override
		public Object getItem(int position) {
			return categoryAndDocument.get(position);
		}
		@Override
		public long getItemId(int position) {
			return position;
		}
		// 定义一个控件管理中心 便于消息的维护
		class ViewHolder{
			RelativeLayout fileManage_RL;
			TextView filemanagement_name_Tv;
			TextView filemanagement_date_Tv ;
			TextView filemanagement_size_Tv;
			CheckBox filemanagement_select_cb;
			ImageView filemanagement_Iv;
		}
		/**
		 * One holder field is reused across getView calls; each call sets it from the new or
		 * recycled view before use.
		 */
		private ViewHolder holder ;
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			if(convertView==null){
				holder = new ViewHolder();
				convertView = View.inflate(SelectCloudDiskFileActivity.this, R.layout.list_item_filemanagement, null);
				holder.fileManage_RL = ((RelativeLayout) convertView.findViewById(R.id.fileManage_RL)) ;
				holder.filemanagement_name_Tv = (TextView)convertView.findViewById(R.id.filemanagement_name_Tv);
				holder.filemanagement_date_Tv = (TextView)convertView.findViewById(R.id.filemanagement_date_Tv) ;
				holder.filemanagement_Iv = (ImageView) convertView.findViewById(R.id.filemanagement_Iv);
				holder.filemanagement_select_cb = (CheckBox)convertView.findViewById(R.id.filemanagement_select_cb);
				holder.filemanagement_size_Tv = ((TextView)convertView.findViewById(R.id.filemanagement_size_Tv));
				convertView.setTag(holder);
			}else {
				holder = (ViewHolder) convertView.getTag();
			}
			// The listener is attached again on every bind and captures this row's position. It is
			// set before the setChecked calls below, so those calls also run it for this row.
			holder.filemanagement_select_cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					switch (checkFileType(allCategoryDocumentLists.get(position))) {
						case Category:
							break;
						case Document:
							CloudDiskQueryResponse.ResponseDataBean.JtFilesBean userDocument =  allCategoryDocumentLists.get(position);
							// Checking a file replaces the whole selection. Redrawing then
							// unchecks the row picked before, because its file is no longer in
							// selectedFiles.
							if(isChecked){
								selectedFiles.clear();
								selectedFiles.add(userDocument);
								notifyDataSetChanged();
							}else{
								selectedFiles.remove(userDocument);
							}
							break;
					}
				}
			});
			// The suffix is found as in setFinishData. Each icon test asks whether the suffix
			// appears anywhere inside the listed string, so "PNG" picks the picture icon and
			// "DOCX" the word icon. The "XLSX" test uses equals, and a suffix matching none of
			// them keeps file_other.
			if(1==getItemViewType(position)){
				holder.filemanagement_select_cb.setVisibility(View.VISIBLE);
				//文件
				CloudDiskQueryResponse.ResponseDataBean.JtFilesBean userDocument =  (CloudDiskQueryResponse.ResponseDataBean.JtFilesBean)getItem(position);
				String filename;
				if (!TextUtils.isEmpty(userDocument.getServerFilename())) {
					filename = userDocument.getServerFilename();
				} else {
					filename = userDocument.getFileTitle();
				}
				holder.filemanagement_name_Tv.setText(filename);
				holder.filemanagement_size_Tv.setText(FormetFileSize(userDocument.getFileSize()));
				holder.filemanagement_date_Tv.setText(getFormatTime(userDocument.getCtime()));
				String convertString = filename.substring(filename.lastIndexOf(".") + 1);
				String suffixName = convertString.toUpperCase();
				int filesourceId =R.drawable.file_other;
				if(".JPG/.PNG/.BMP/.JPEG/.GIF".contains(suffixName)) {
					filesourceId = R.drawable.picture_fang;
				}else if(".AVI/.MPEG/.MPG/.QT/.RAM/.VIV/.AVI/.MP4/.WMV/.RMVB/.MKV/.VOB/.3GP".contains(suffixName)){
					filesourceId = R.drawable.video_fang;
				}else if("PDF".contains(suffixName)){
					filesourceId = R.drawable.pdf_fang;
				}else if("PPT".contains(suffixName)||"PPTX".contains(suffixName)){
					filesourceId = R.drawable.ppt_fang;
				}else if("XLS".contains(suffixName)||"XLSX".equals(suffixName)){
					filesourceId = R.drawable.file_excel_fang;
				}else if(".DOC/.WPS/.WORD/.DOCX".contains(suffixName)){
					filesourceId = R.drawable.word_fang;
				}else if(".AIF/.SVX/.SND/.MID/.VOC/.WAV/.MP3".contains(suffixName)){
					filesourceId = R.drawable.file_audio_fang;
				}else if("ZIP".contains(suffixName) || "RAR".contains(suffixName)){
					filesourceId = R.drawable.file_zip;
				}else{
					filesourceId = R.drawable.file_other;
				}
				// The checkbox state comes from selectedFiles, not from the recycled view, so
				// reused rows show the right state.
				if(selectedFiles.contains(userDocument)){
					holder.filemanagement_select_cb.setChecked(true);
				}else{
					holder.filemanagement_select_cb.setChecked(false);
				}
				holder.filemanagement_Iv.setBackgroundResource(filesourceId);
			}else if(getItemViewType(position)==0){
				// Folder rows hide the checkbox and the size field, and take their date from
				// MyDateFormat instead of getFormatTime.
				holder.filemanagement_select_cb.setVisibility(View.GONE);
				//文件夹
				CloudDiskQueryResponse.ResponseDataBean.JtFilesBean category =  (CloudDiskQueryResponse.ResponseDataBean.JtFilesBean)getItem(position);
				String categoryName;
				if (!TextUtils.isEmpty(category.getServerFilename())) {
					categoryName = category.getServerFilename();
				} else {
					categoryName = category.getFileTitle();
				}
				holder.filemanagement_name_Tv.setText(categoryName);
				holder.filemanagement_date_Tv.setText(MyDateFormat(category.getCtime()+""));
				holder.filemanagement_size_Tv.setVisibility(View.GONE);
			}
			return convertView ;
		}
	}

	public enum OperateType{
		Create,
		Update,
	}

	private String getFormatTime(long time) {
		return TimeUtil.TimeMillsToStringWithMinute(time);
	}
	@Override
	public void onResume(){
		super.onResume();
	}

	//-------------------------上传文件回调---------------------------
	@Override
	public void onPrepared(long uid) {}

	@Override
	public void onStarted(long uid) {}

	@Override
	public void onUpdate(long uid, int percent) {
	}

	@Override
	public void onCanceled(long uid) {}

	@Override
	public void onSuccess(long uid, String url) {

	}

	/**
	 * Runs on the UI thread. It adds one failure, marks the batch as failed and commits before
	 * endUploadBatch, which reads the counts back from the preferences.
	 */
	@Override
	public void onError(long uid, int error, String msg,String filePath) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				int faileNum = upLoadParmar.getInt("faile",0);
				editor.putInt("faile",faileNum + 1);
				editor.putBoolean("isUpSucess",false);
				editor.commit();
				endUploadBatch();
			}
		});
	}

	/**
	 * The batch is finished when successes plus failures equal allUpNum. This read depends on the
	 * caller's commit having stored the new count.
	 */
	private void endUploadBatch() {
		// Example: allUpNum 3 with success 2 and faile 1 ends the batch, reloads the folder and
		// toasts that 1 file failed. All counters and the folder id are then reset, so no folder
		// matches the uploading check in the folder-click branch.
		if(upLoadParmar.getInt("allUpNum",0) == upLoadParmar.getInt
				("success",0)+upLoadParmar.getInt("faile",0)){
			startGetData();
			dismissLoadingDialog();
			if(upLoadParmar.getBoolean("isUpSucess",true))
				ToastUtil.showToast(SelectCloudDiskFileActivity.this,"上传成功");
			else
				ToastUtil.showToast(SelectCloudDiskFileActivity.this,"有"+upLoadParmar.getInt("faile",0)+"个文件上传失败");
			editor.putInt("allUpNum",0);
			editor.putInt("success",0);
			editor.putInt("faile",0);
			editor.putString("upFileCategoryId","");
			editor.putBoolean("isUpSucess",true);
			editor.commit();
		}
	}
	@Override
	public void onSuccessForJTFile(final JTFile jtFile) {
		//需要发送ID至服务器接受接口
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				isFromUpload = true;
				int successNum = upLoadParmar.getInt("success",0);
				editor.putInt("success",successNum + 1);
				editor.commit();
				CloudDiskReqUtil.doChatSaveCategory(SelectCloudDiskFileActivity.this,SelectCloudDiskFileActivity.this,null, jtFile.getId(),UserCurrentCategoryID);
				endUploadBatch();
			}
		});
	}
	//-------------------------上传文件回调结束---------------------------
}
