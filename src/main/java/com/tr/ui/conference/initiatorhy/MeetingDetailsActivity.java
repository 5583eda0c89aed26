/*
 * Lets a meeting's organizer edit up to five detail sections: three fixed ones (host introduction,
 * agenda, contact) and two optional custom ones, each with a title, body text and a strip of
 * pictures or videos. intViewData fills the sections from the intent's details beans and its
 * image1 to image5 lists. Picker and browser results come back through onActivityResult, where
 * setList rewrites a section's list and showImage redraws it. Saving uploads the files that are
 * not yet uploaded one at a time through FileUploader, maps the returned URLs back by offset, and
 * finishes with RESULT_OK carrying getData's beans and the five lists.
 */
package com.tr.ui.conference.initiatorhy;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tr.App;
import com.tr.R;
import com.tr.model.model.MeetingDetailBean;
import com.tr.model.obj.DynamicPicturePath;
import com.tr.model.obj.JTFile;
import com.tr.navigate.ENavigate;
import com.tr.ui.base.JBaseActivity;
import com.tr.ui.demand.BrowserPhotoVideoActivity;
import com.tr.ui.demand.MyView.DemandHorizontalListView;
import com.tr.ui.demand.util.FileUploader;
import com.tr.ui.home.utils.HomeCommonUtils;
import com.utils.common.TaskIDMaker;
import com.utils.common.ViewHolder;
import com.utils.http.EAPIConsts;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * 修改活动详情-举办方
 * 变种的活动详情
 *
 */
public class MeetingDetailsActivity extends JBaseActivity implements View.OnClickListener,
		FileUploader.OnFileUploadListenerEx {
	private String mTaskId;
	private FrameLayout split_line;
	/**
	 * Body text editors of the three fixed sections. Their title editors are title, titleTwo and
	 * titleThree, declared further down.
	 */
	private EditText txtContentTv, txtContentTvTwo, txtContentTvThree;

	// 设置配图
	public static final  int REQUEST_CODE_ONE = 1001;
	/**
	 * Request codes 1001 to 1005 open the picture selector for sections one to five.
	 * onActivityResult treats each one exactly like the browse code of the same section.
	 */
	public static final  int REQUEST_CODE_TWO = 1002;
	public static final  int REQUEST_CODE_THREE = 1003;
	public static final  int REQUEST_CODE_FOUR = 1004;
	public static final  int REQUEST_CODE_FIVE = 1005;
	/**
	 * Used when an existing thumbnail is tapped and BrowserPhotoVideoActivity opens. A result
	 * under any of these codes is handled like the selector code of the same section, so the
	 * values only need to differ from each other and from the selector codes.
	 */
	public static final  int REQUEST_CODE_BROWERS_ACTIVITY_ONE = 1006;// 从浏览界面返回
	public static final  int REQUEST_CODE_BROWERS_ACTIVITY_TWO = 1007;// 从浏览界面返回
	public static final  int REQUEST_CODE_BROWERS_ACTIVITY_THREE = 1008;// 从浏览界面返回
	public static final  int REQUEST_CODE_BROWERS_ACTIVITY_FOUR = 1009;// 从浏览界面返回
	public static final  int REQUEST_CODE_BROWERS_ACTIVITY_FIVE = 10010;// 从浏览界面返回

	/**
	 * Add-picture buttons of the sections. setImage hides a button while its section holds one to
	 * three items; the adapter then draws its own trailing add cell instead.
	 */
	private ImageView photoVideoIbTwo;
	private ImageView photoVideoIbThree, photoVideoIb;
	/**
	 * The last local video thumbnail made by videoThread. handlerVideo applies whatever this holds
	 * when its message arrives, so all video cells share it.
	 */
	private Bitmap extractMiniThumb;
	private ImageView photoVideoIbSelfOne,photoVideoIbSelfTwo;

	/**
	 * One adapter per section, each built over that section's picture list. setImage later swaps
	 * in the current list and the add-cell flag.
	 */
	private PictureAdapter mPictureAdapter1, mPictureAdapter2,
			mPictureAdapter3, mPictureAdapter4, mPictureAdapter5;

	/**
	 * When true, the files the user removed (kept in selectedPictureDel1 to 5) are appended to the
	 * lists returned on save.
	 */
	private boolean isFromDetail;// 是否来源于详情页面点击编辑进入

	/**
	 * Read from the meetingId extra (0 when absent) and copied into every bean that getData
	 * builds.
	 */
	private long mMeetingId;

	/**
	 * Stays 0 for a section that had no incoming entry of its sequence.
	 */
	private long detailId1;// 子选项的id
	private long detailId2;
	private long detailId3;
	private long detailId4;
	private long detailId5;

	/**
	 * Picture strips for sections one to five, in that order. Tapping a cell goes through
	 * setImageListViewItemClick.
	 */
	private DemandHorizontalListView imageListView, imageListViewTwo,
			imageListViewThree, imageListViewSelfOne, imageListViewSelfTwo;// 图片视频列表

	/**
	 * Pictures shown in section one. intViewData replaces this list with the image1 extra, so it
	 * is null when that extra is missing. During a save it holds only already-uploaded entries
	 * until all uploads finish and the new ones are added back.
	 */
	private ArrayList<JTFile> selectedPictureSDAndNet1 = new ArrayList<JTFile>();
	/**
	 * Queue of pending uploads for one save. Its head is the uploader currently running, and it is
	 * removed when its success message is handled.
	 */
	private ArrayList<FileUploader> mListPicUpLoader = new ArrayList<FileUploader>();
	/**
	 * Filled from the imageUrl1 extra in intViewData, just as picturePaths2 to 5 come from
	 * imageUrl2 to 5.
	 */
	private ArrayList<String> picturePaths1 = new ArrayList<String>();
	private ArrayList<JTFile> selectedPictureSDAndNet2 = new ArrayList<JTFile>();
	private ArrayList<String> picturePaths2 = new ArrayList<String>();
	private ArrayList<JTFile> selectedPictureSDAndNet3 = new ArrayList<JTFile>();
	private ArrayList<String> picturePaths3 = new ArrayList<String>();
	private ArrayList<JTFile> selectedPictureSDAndNet4 = new ArrayList<JTFile>();
	private ArrayList<String> picturePaths4 = new ArrayList<String>();
	private ArrayList<JTFile> selectedPictureSDAndNet5 = new ArrayList<JTFile>();
	private ArrayList<String> picturePaths5 = new ArrayList<String>();
	/**
	 * All files of one save that wait for upload, sections one to five in order. This order must
	 * match the offsets that upLoadHandler uses to assign returned URLs by position.
	 */
	private ArrayList<JTFile> selectedPictureSDAndNet = new ArrayList<JTFile>();
	/**
	 * Files of section one moved out of selectedPictureSDAndNet1 on save because isUpLoad was
	 * false. After every upload succeeds they get their URL and are added back to that list. Lists
	 * 2 to 5 do the same for their sections.
	 */
	private ArrayList<JTFile> selectedPictureUpload1 = new ArrayList<JTFile>();
	private ArrayList<JTFile> selectedPictureUpload2 = new ArrayList<JTFile>();
	private ArrayList<JTFile> selectedPictureUpload3 = new ArrayList<JTFile>();
	private ArrayList<JTFile> selectedPictureUpload4 = new ArrayList<JTFile>();
	private ArrayList<JTFile> selectedPictureUpload5 = new ArrayList<JTFile>();
	/**
	 * Passed to setList as the holder for the selector's returned list of the matching section.
	 */
	private ArrayList<JTFile> selectedPictureNew1 = new ArrayList<JTFile>();
	private ArrayList<JTFile> selectedPictureNew2 = new ArrayList<JTFile>();
	private ArrayList<JTFile> selectedPictureNew3 = new ArrayList<JTFile>();
	private ArrayList<JTFile> selectedPictureNew4 = new ArrayList<JTFile>();
	private ArrayList<JTFile> selectedPictureNew5 = new ArrayList<JTFile>();
	/**
	 * Files dropped from section one in setList, each marked with setUploadfinish(1). They go back
	 * to the caller only when isFromDetail is set.
	 */
	private ArrayList<JTFile> selectedPictureDel1 = new ArrayList<JTFile>();
	private ArrayList<JTFile> selectedPictureDel2 = new ArrayList<JTFile>();
	private ArrayList<JTFile> selectedPictureDel3 = new ArrayList<JTFile>();
	private ArrayList<JTFile> selectedPictureDel4 = new ArrayList<JTFile>();
	private ArrayList<JTFile> selectedPictureDel5 = new ArrayList<JTFile>();
	private ArrayList<String> picturePathUrl1 = new ArrayList<String>();
	private ArrayList<String> picturePathUrl2 = new ArrayList<String>();
	private ArrayList<String> picturePathUrl3 = new ArrayList<String>();
	private ArrayList<String> picturePathUrl4 = new ArrayList<String>();
	private ArrayList<String> picturePathUrl5 = new ArrayList<String>();

	/**
	 * Incoming detail beans from the details extra. getData clears and refills this same list, so
	 * after a save or preview it holds beans built from the screen, not the ones received.
	 */
	private ArrayList<MeetingDetailBean> mMeetingDetailBeanList;

	/**
	 * initView must run before intViewData, because intViewData writes the incoming titles, bodies
	 * and pictures into the views that initView looks up.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_meeting_details);
		mTaskId = TaskIDMaker.getTaskId(App.getUserName());
		initView();
		intViewData();
	}

	/**
	 * Builds the action bar with a back button and two actions: actionBarTodayTv starts the save
	 * and actionBarSumTv opens the preview. Back and save close the keyboard through title first.
	 */
	@Override
	public void initJabActionBar() {
		HomeCommonUtils.initLeftActionBar(this, getActionBar(), "活动详情",
				"预览", "确认保存", new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						switch (v.getId()) {
							case R.id.back_btn:
								closeInputMethod(title, MeetingDetailsActivity.this);
								MeetingDetailsActivity.this.finish();
								break;
							case R.id.actionBarTodayTv:
								closeInputMethod(title, MeetingDetailsActivity.this);
								// 与selectedPictureSDAndNet1中图片对比，上传未上传的图片
								if (selectedPictureSDAndNet1 != null
										&& selectedPictureSDAndNet1.size() > 0) {
									for (Iterator<JTFile> chk_it = selectedPictureSDAndNet1
											.iterator(); chk_it.hasNext(); ) {
										JTFile jTFile = chk_it.next();
										if (!jTFile.isUpLoad()) {
											selectedPictureUpload1.add(jTFile);
											chk_it.remove();
										}
									}
								}
								if (selectedPictureSDAndNet2 != null
										&& selectedPictureSDAndNet2.size() > 0) {
									for (Iterator<JTFile> chk_it = selectedPictureSDAndNet2
											.iterator(); chk_it.hasNext(); ) {
										JTFile jTFile = chk_it.next();
										if (!jTFile.isUpLoad()) {
											selectedPictureUpload2.add(jTFile);
											chk_it.remove();
										}
									}
								}
								if (selectedPictureSDAndNet3 != null
										&& selectedPictureSDAndNet3.size() > 0) {
									for (Iterator<JTFile> chk_it = selectedPictureSDAndNet3
											.iterator(); chk_it.hasNext(); ) {
										JTFile jTFile = chk_it.next();
										if (!jTFile.isUpLoad()) {
											selectedPictureUpload3.add(jTFile);
											chk_it.remove();
										}
									}
								}
								if (selectedPictureSDAndNet4 != null
										&& selectedPictureSDAndNet4.size() > 0) {
									for (Iterator<JTFile> chk_it = selectedPictureSDAndNet4.iterator(); chk_it.hasNext(); ) {
										JTFile jTFile = chk_it.next();
										if (!jTFile.isUpLoad()) {
											selectedPictureUpload4.add(jTFile);
											chk_it.remove();
										}
									}
								}
								if (selectedPictureSDAndNet5 != null && selectedPictureSDAndNet5.size() > 0) {
									for (Iterator<JTFile> chk_it = selectedPictureSDAndNet5.iterator(); chk_it.hasNext(); ) {
										JTFile jTFile = chk_it.next();
										if (!jTFile.isUpLoad()) {
											selectedPictureUpload5.add(jTFile);
											chk_it.remove();
										}
									}
								}

								// 总的上传列表. A save after a failed one starts the batch over, so
								// its URLs line up with the queue again.
								selectedPictureSDAndNet.clear();
								picturePaths.clear();
								picSuccessSum = 0;
								selectedPictureSDAndNet
										.addAll(selectedPictureUpload1);
								selectedPictureSDAndNet
										.addAll(selectedPictureUpload2);
								selectedPictureSDAndNet
										.addAll(selectedPictureUpload3);
								selectedPictureSDAndNet
										.addAll(selectedPictureUpload4);
								selectedPictureSDAndNet
										.addAll(selectedPictureUpload5);
								Log.e("ZDM",
										"总的数量："
												+ selectedPictureSDAndNet.size());
								if (!selectedPictureSDAndNet.isEmpty()) {
									// The loading dialog stays up until the last upload completes
									// and the activity finishes, or until message 2 dismisses it.
									showLoadingDialog();
									mListPicUpLoader.clear();
									// Only entries whose mLocalFilePath, the file FileUploader sends,
									// names an existing file get an uploader.
									for (JTFile imgFile : selectedPictureSDAndNet) {
										if (new File(imgFile.mLocalFilePath).isFile()) {
											imgFile.mModuleType = 15;
											imgFile.moduleType = "6";
											FileUploader uploader = new FileUploader(
													imgFile,
													MeetingDetailsActivity.this);
											uploader.WEB_URL = EAPIConsts.FILE_DEMAND_URL;
											mListPicUpLoader.add(uploader);
										}
									}
									// Only the first uploader starts here. Each success in
									// upLoadHandler removes the head of the queue and starts the
									// next, so at most one upload runs at a time. A queued file
									// with no uploader fails the save, as completion waits for
									// every queued file.
									if (mListPicUpLoader.size() == selectedPictureSDAndNet.size()) {
										mListPicUpLoader.get(0).start();
									} else {
										// Message 2 runs the failure path in upLoadHandler: it
										// shows a toast, dismisses the dialog and cancels every
										// queued uploader.
										upLoadHandler.sendEmptyMessage(2);
									}
								} else {
									// Nothing to upload, so the result is returned at once, with
									// the same extras as after a completed upload.
									Intent intent = new Intent();
									Bundle bundle = new Bundle();
									bundle.putSerializable("details", getData());
									intent.putExtras(bundle);
									if (isFromDetail) {
										// Removed files are appended after the kept ones, each
										// still carrying the setUploadfinish(1) mark from setList.
										selectedPictureSDAndNet1
												.addAll(selectedPictureDel1);
										selectedPictureSDAndNet2
												.addAll(selectedPictureDel2);
										selectedPictureSDAndNet3
												.addAll(selectedPictureDel3);
										selectedPictureSDAndNet4
												.addAll(selectedPictureDel4);
										selectedPictureSDAndNet5
												.addAll(selectedPictureDel5);
									}
									intent.putExtra("image1",
											selectedPictureSDAndNet1);
									intent.putExtra("image2",
											selectedPictureSDAndNet2);
									intent.putExtra("image3",
											selectedPictureSDAndNet3);
									intent.putExtra("image4",
											selectedPictureSDAndNet4);
									intent.putExtra("image5",
											selectedPictureSDAndNet5);
									setResult(RESULT_OK, intent);
									finish();
								}
								break;
							case R.id.actionBarSumTv:
								// The preview gets the lists as they stand, including local files
								// not yet uploaded. Calling getData here also rebuilds
								// mMeetingDetailBeanList from the editors.
								Intent intent = new Intent(MeetingDetailsActivity.this, MeetingDetailsPreviewActivity.class);
								intent.putExtra("image1",selectedPictureSDAndNet1);
								intent.putExtra("image2",selectedPictureSDAndNet2);
								intent.putExtra("image3",selectedPictureSDAndNet3);
								intent.putExtra("image4",selectedPictureSDAndNet4);
								intent.putExtra("image5",selectedPictureSDAndNet5);
								intent.putExtra("details", getData());
								startActivity(intent);
								break;
						}
					}
				}, true);
	}

	/**
	 * Each section is an included layout with the same child ids (title_et, txtContentTv,
	 * showBackPicVidHlv, photoVideoIb). Every lookup is therefore made on its section's container
	 * view, not on the activity.
	 */
	private void initView() {
		mMeetingDetailBeanList = new ArrayList<MeetingDetailBean>();
		LinearLayout labelOne = (LinearLayout) findViewById(R.id.detail_item_one);
		title = (EditText) labelOne.findViewById(R.id.title_et);
		txtContentTv = (EditText) labelOne.findViewById(R.id.txtContentTv);
		imageListView = (DemandHorizontalListView) labelOne.findViewById(R.id.showBackPicVidHlv);
		photoVideoIb = (ImageView) labelOne.findViewById(R.id.photoVideoIb);
		title.setVisibility(View.VISIBLE);
		title.setText("主办方介绍");
		// Puts the cursor after the five characters of the default title. The value must not
		// exceed the text length, or setSelection throws.
		title.setSelection(5);
		// The number tells MyOnClickListener which section's selector to open. The custom sections
		// use 4 and 5.
		photoVideoIb.setOnClickListener(new MyOnClickListener(1));

		LinearLayout labelTwo = (LinearLayout) findViewById(R.id.detail_item_two);
		titleTwo = (EditText) labelTwo.findViewById(R.id.title_et);
		txtContentTvTwo = (EditText) labelTwo.findViewById(R.id.txtContentTv);
		imageListViewTwo = (DemandHorizontalListView) labelTwo.findViewById(R.id.showBackPicVidHlv);
		photoVideoIbTwo = (ImageView) labelTwo.findViewById(R.id.photoVideoIb);
		titleTwo.setVisibility(View.VISIBLE);
		titleTwo.setText("活动议题");
		// Both of these default titles are four characters long, hence 4.
		titleTwo.setSelection(4);
		photoVideoIbTwo.setOnClickListener(new MyOnClickListener(2));

		LinearLayout labelThree = (LinearLayout) findViewById(R.id.detail_item_three);
		titleThree = (EditText) labelThree.findViewById(R.id.title_et);
		txtContentTvThree = (EditText) labelThree.findViewById(R.id.txtContentTv);
		imageListViewThree = (DemandHorizontalListView) labelThree.findViewById(R.id.showBackPicVidHlv);
		photoVideoIbThree = (ImageView) labelThree.findViewById(R.id.photoVideoIb);
		titleThree.setVisibility(View.VISIBLE);
		titleThree.setText("联系方式");
		titleThree.setSelection(4);
		photoVideoIbThree.setOnClickListener(new MyOnClickListener(3));

		mCustomLl = (LinearLayout) findViewById(R.id.custom_Ll);
		split_line = (FrameLayout) findViewById(R.id.split_line);
		labelSelfOne = (LinearLayout) findViewById(R.id.detail_item_self_one);
		editTitleSelfOne = (EditText) labelSelfOne.findViewById(R.id.title_et);
		txtContentTvSelfOne = (EditText) labelSelfOne.findViewById(R.id.txtContentTv);
		imageListViewSelfOne = (DemandHorizontalListView) labelSelfOne.findViewById(R.id.showBackPicVidHlv);
		photoVideoIbSelfOne = (ImageView) labelSelfOne.findViewById(R.id.photoVideoIb);
		// Custom titles get no default text. The custom sections themselves are only ever made
		// visible, by intViewData or by the add button.
		editTitleSelfOne.setVisibility(View.VISIBLE);
		photoVideoIbSelfOne.setOnClickListener(new MyOnClickListener(4));

		labelSelfTwo = (LinearLayout) findViewById(R.id.detail_item_self_two);
		editTitleSelfTwo = (EditText) labelSelfTwo.findViewById(R.id.title_et);
		txtContentTvSelfTwo = (EditText) labelSelfTwo.findViewById(R.id.txtContentTv);
		imageListViewSelfTwo = (DemandHorizontalListView) labelSelfTwo.findViewById(R.id.showBackPicVidHlv);
		photoVideoIbSelfTwo = (ImageView) labelSelfTwo.findViewById(R.id.photoVideoIb);
		editTitleSelfTwo.setVisibility(View.VISIBLE);
		photoVideoIbSelfTwo.setOnClickListener(new MyOnClickListener(5));

		// Tapping the add row reveals the custom sections one at a time through onClick.
		mAddMoreLl = (LinearLayout) findViewById(R.id.add_custom_layout);
		mAddMoreLl.setOnClickListener(this);
	}

	/**
	 * Number of custom sections shown, from 0 to 2. getData builds beans for the first 3 + selfNum
	 * sections, so text in a hidden custom section is not saved.
	 */
	private int selfNum = 0;// 自定义个数

	/**
	 * Reads the launch extras into fields and views. The casts are unchecked, and a missing image
	 * extra leaves that section's list null.
	 */
	private void intViewData() {

		Intent intent = getIntent();
		isFromDetail = intent.getBooleanExtra("isFromDetail", false);// 是否来源于详情页面点击编辑进入-默认为false，新建状态
		selectedPictureSDAndNet1 = (ArrayList<JTFile>) intent.getSerializableExtra("image1");
		selectedPictureSDAndNet2 = (ArrayList<JTFile>) intent.getSerializableExtra("image2");
		selectedPictureSDAndNet3 = (ArrayList<JTFile>) intent.getSerializableExtra("image3");
		selectedPictureSDAndNet4 = (ArrayList<JTFile>) intent.getSerializableExtra("image4");
		selectedPictureSDAndNet5 = (ArrayList<JTFile>) intent.getSerializableExtra("image5");
		picturePaths1 = (ArrayList<String>) intent.getSerializableExtra("imageUrl1");
		picturePaths2 = (ArrayList<String>) intent.getSerializableExtra("imageUrl2");
		picturePaths3 = (ArrayList<String>) intent.getSerializableExtra("imageUrl3");
		picturePaths4 = (ArrayList<String>) intent.getSerializableExtra("imageUrl4");
		picturePaths5 = (ArrayList<String>) intent.getSerializableExtra("imageUrl5");
		mMeetingDetailBeanList = (ArrayList<MeetingDetailBean>) intent.getSerializableExtra("details");// 活动详情实体bean

		if (mMeetingDetailBeanList != null && mMeetingDetailBeanList.size() > 0) {
			// detailId1 to 5 come from the incoming entries of sequences 1 to 5. A sequence with no
			// entry leaves its id at 0.
			for (int i = 0; i < mMeetingDetailBeanList.size(); i++) {// 获取活动的子id
				// Sequences start at 1, so subtracting one gives the case index. A sequence
				// outside 1 to 5 is ignored.
				switch (mMeetingDetailBeanList.get(i).getSequence() - 1) {
					case 0:
						detailId1 = mMeetingDetailBeanList.get(i).getId();
						break;
					case 1:
						detailId2 = mMeetingDetailBeanList.get(i).getId();
						break;
					case 2:
						detailId3 = mMeetingDetailBeanList.get(i).getId();
						break;
					case 3:
						detailId4 = mMeetingDetailBeanList.get(i).getId();
						break;
					case 4:
						detailId5 = mMeetingDetailBeanList.get(i).getId();
						break;
				}
			}
		}

		mMeetingId = intent.getLongExtra("meetingId", 0l);// 活动id

		// Record which fixed sections had an incoming bean. A fixed section without one loses its
		// default title below, but only when the incoming list is non-empty.
		boolean one = false;
		boolean two = false;
		boolean three = false;

		// Sequences 1 to 3 fill the fixed sections and 4 and 5 the custom ones. Showing a custom
		// section also raises selfNum, so getData includes it; selfNum 2 shows section one too.
		if (mMeetingDetailBeanList != null && mMeetingDetailBeanList.size() > 0) {
			for (int i = 0; i < mMeetingDetailBeanList.size(); i++) {
				if (mMeetingDetailBeanList.get(i).getSequence() == 1) {// 主办方介绍
					// The body is set only when non-empty. An empty title clears the default one,
					// and a present title moves the cursor to its end; sequences 2 and 3 follow
					// the same rule.
					if (!TextUtils.isEmpty(mMeetingDetailBeanList.get(i).getMeetingDetail())) {
						txtContentTv.setText(mMeetingDetailBeanList.get(i).getMeetingDetail());
					}
					one = true;
					if (!TextUtils.isEmpty(mMeetingDetailBeanList.get(i).getMeetingDetailTitle())) {
						title.setText(mMeetingDetailBeanList.get(i).getMeetingDetailTitle());
						title.setSelection(mMeetingDetailBeanList.get(i).getMeetingDetailTitle().length());
					}else{
						title.setText("");
					}
				} else if (mMeetingDetailBeanList.get(i).getSequence() == 2) {// 活动议题
					if (!TextUtils.isEmpty(mMeetingDetailBeanList.get(i).getMeetingDetail())) {
						txtContentTvTwo.setText(mMeetingDetailBeanList.get(i).getMeetingDetail());
					}
					two = true;
					if (!TextUtils.isEmpty(mMeetingDetailBeanList.get(i).getMeetingDetailTitle())) {
						titleTwo.setText(mMeetingDetailBeanList.get(i).getMeetingDetailTitle());
						titleTwo.setSelection(mMeetingDetailBeanList.get(i).getMeetingDetailTitle().length());
					}else{
						titleTwo.setText("");
					}
				} else if (mMeetingDetailBeanList.get(i).getSequence() == 3) {// 联系方式
					if (!TextUtils.isEmpty(mMeetingDetailBeanList.get(i).getMeetingDetail())) {
						txtContentTvThree.setText(mMeetingDetailBeanList.get(i).getMeetingDetail());
					}
					three = true;
					if (!TextUtils.isEmpty(mMeetingDetailBeanList.get(i).getMeetingDetailTitle())) {
						titleThree.setText(mMeetingDetailBeanList.get(i).getMeetingDetailTitle());
						titleThree.setSelection(mMeetingDetailBeanList.get(i).getMeetingDetailTitle().length());
					}else{
						titleThree.setText("");
					}
				} else if (mMeetingDetailBeanList.get(i).getSequence() == 4) {// 自定义一
					// Custom section one is shown for a sequence 4 bean even when its title and
					// body are empty.
					labelSelfOne.setVisibility(View.VISIBLE);
					selfNum = 1;
					if (!TextUtils.isEmpty(mMeetingDetailBeanList.get(i).getMeetingDetailTitle())) {
						editTitleSelfOne.setText(mMeetingDetailBeanList.get(i).getMeetingDetailTitle());
					}
					if (!TextUtils.isEmpty(mMeetingDetailBeanList.get(i).getMeetingDetail())) {
						txtContentTvSelfOne.setText(mMeetingDetailBeanList.get(i).getMeetingDetail());
					}
				} else if (mMeetingDetailBeanList.get(i).getSequence() == 5) {// 自定义二
					labelSelfOne.setVisibility(View.VISIBLE);
					labelSelfTwo.setVisibility(View.VISIBLE);
					selfNum = 2;
					if (!TextUtils.isEmpty(mMeetingDetailBeanList.get(i).getMeetingDetailTitle())) {
						editTitleSelfTwo.setText(mMeetingDetailBeanList.get(i).getMeetingDetailTitle());
					}
					if (!TextUtils.isEmpty(mMeetingDetailBeanList.get(i).getMeetingDetail())) {
						txtContentTvSelfTwo.setText(mMeetingDetailBeanList.get(i).getMeetingDetail());
					}
				}
			}

			// A fixed section missing from a non-empty list is treated as removed. Its default
			// title is cleared, so getData skips it unless the user types something.
			if (!one) {
				title.setText("");
			}
			if (!two) {
				titleTwo.setText("");
			}
			if (!three) {
				titleThree.setText("");
			}
		}

		// Adapters start without the add cell. The setImage calls at the end of this method set
		// that flag from each list's size.
		mPictureAdapter1 = new PictureAdapter(selectedPictureSDAndNet1, false);
		imageListView.setAdapter(mPictureAdapter1);
		imageListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				setImageListViewItemClick(selectedPictureSDAndNet1, position,
						REQUEST_CODE_BROWERS_ACTIVITY_ONE, REQUEST_CODE_ONE);
			}
		});

		mPictureAdapter2 = new PictureAdapter(selectedPictureSDAndNet2, false);
		imageListViewTwo.setAdapter(mPictureAdapter2);
		imageListViewTwo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				setImageListViewItemClick(selectedPictureSDAndNet2, position,
						REQUEST_CODE_BROWERS_ACTIVITY_TWO, REQUEST_CODE_TWO);
			}
		});

		mPictureAdapter3 = new PictureAdapter(selectedPictureSDAndNet3, false);
		imageListViewThree.setAdapter(mPictureAdapter3);
		imageListViewThree.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				setImageListViewItemClick(selectedPictureSDAndNet3, position,
						REQUEST_CODE_BROWERS_ACTIVITY_THREE, REQUEST_CODE_THREE);
			}
		});

		mPictureAdapter4 = new PictureAdapter(selectedPictureSDAndNet4, false);
		// Pictures alone make custom section one visible, even without a sequence 4 bean. Math.max
		// keeps selfNum at 2 if sequence 5 already set it.
		if (selectedPictureSDAndNet4 != null && selectedPictureSDAndNet4.size() > 0) {
			labelSelfOne.setVisibility(View.VISIBLE);
			selfNum = Math.max(selfNum, 1);
		}
		imageListViewSelfOne.setAdapter(mPictureAdapter4);
		imageListViewSelfOne.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				setImageListViewItemClick(selectedPictureSDAndNet4, position,
						REQUEST_CODE_BROWERS_ACTIVITY_FOUR, REQUEST_CODE_FOUR);
			}
		});

		mPictureAdapter5 = new PictureAdapter(selectedPictureSDAndNet5, false);
		// Pictures in section five show both custom sections and force selfNum to 2, so getData
		// covers all five sections.
		if (selectedPictureSDAndNet5 != null && selectedPictureSDAndNet5.size() > 0) {
			labelSelfOne.setVisibility(View.VISIBLE);
			labelSelfTwo.setVisibility(View.VISIBLE);
			selfNum = 2;
		}
		imageListViewSelfTwo.setAdapter(mPictureAdapter5);
		imageListViewSelfTwo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				setImageListViewItemClick(selectedPictureSDAndNet5, position,
						REQUEST_CODE_BROWERS_ACTIVITY_FIVE, REQUEST_CODE_FIVE);
			}
		});

		// Now that every adapter exists, this sets each strip's visibility, add button and adapter
		// flag from the list sizes.
		setImage(selectedPictureSDAndNet1, imageListView, false,
				mPictureAdapter1, photoVideoIb);
		setImage(selectedPictureSDAndNet2, imageListViewTwo, false,
				mPictureAdapter2, photoVideoIbTwo);
		setImage(selectedPictureSDAndNet3, imageListViewThree, false,
				mPictureAdapter3, photoVideoIbThree);
		setImage(selectedPictureSDAndNet4, imageListViewSelfOne, false,
				mPictureAdapter4, photoVideoIbSelfOne);
		setImage(selectedPictureSDAndNet5, imageListViewSelfTwo, false,
				mPictureAdapter5, photoVideoIbSelfTwo);
	}

	private EditText titleTwo,title,titleThree;
	private LinearLayout mCustomLl;
	private LinearLayout labelSelfOne, labelSelfTwo;
	private EditText editTitleSelfOne, editTitleSelfTwo, txtContentTvSelfOne, txtContentTvSelfTwo;
	private LinearLayout mAddMoreLl;

	// 获得活动详情
	private ArrayList<MeetingDetailBean> getData() {
		mMeetingDetailBeanList.clear();

		int size = 0;
		// selfNum is only ever 0, 1 or 2, which gives 3, 4 or 5 sections to read.
		if (selfNum == 0) {
			size = 3;
		} else if (selfNum == 1) {
			size = 4;
		}
		if (selfNum == 2) {
			size = 5;
		}

		// The loop visits sections in sequence order, so the list comes out ordered by sequence,
		// with gaps where a section was skipped.
		for (int i = 0; i < size; i++) {
			if (i == 0) {
				if (!TextUtils.isEmpty(title.getText().toString())
						|| !TextUtils.isEmpty(txtContentTv.getText().toString())) {//此选项有值才添加
					MeetingDetailBean meetingDetailBean = new MeetingDetailBean();
					meetingDetailBean.setMeetingDetailTitle(title.getText().toString());
					meetingDetailBean.setMeetingDetail(txtContentTv.getText().toString());
					meetingDetailBean.setSequence(1);
					meetingDetailBean.setId(detailId1);
					meetingDetailBean.setMeetingId(mMeetingId);
					mMeetingDetailBeanList.add(meetingDetailBean);
				}
			}

			if (i == 1) {
				if (!TextUtils.isEmpty(titleTwo.getText().toString())
						|| !TextUtils.isEmpty(txtContentTvTwo.getText().toString())) {//此选项有值才添加
					MeetingDetailBean meetingDetailBean = new MeetingDetailBean();
					meetingDetailBean.setMeetingDetailTitle(titleTwo.getText().toString());
					meetingDetailBean.setMeetingDetail(txtContentTvTwo.getText().toString());
					meetingDetailBean.setSequence(2);
					meetingDetailBean.setId(detailId2);
					meetingDetailBean.setMeetingId(mMeetingId);
					mMeetingDetailBeanList.add(meetingDetailBean);
				}
			}
			if (i == 2) {
				if (!TextUtils.isEmpty(titleThree.getText().toString())
						|| !TextUtils.isEmpty(txtContentTvThree.getText().toString())) {//此选项有值才添加
					MeetingDetailBean meetingDetailBean = new MeetingDetailBean();
					meetingDetailBean.setMeetingDetailTitle(titleThree.getText().toString());
					meetingDetailBean.setMeetingDetail(txtContentTvThree.getText().toString());
					meetingDetailBean.setSequence(3);
					meetingDetailBean.setId(detailId3);
					meetingDetailBean.setMeetingId(mMeetingId);
					mMeetingDetailBeanList.add(meetingDetailBean);
				}
			}
			if (i == 3) {
				if (!TextUtils.isEmpty(editTitleSelfOne.getText().toString())
						|| !TextUtils.isEmpty(txtContentTvSelfOne.getText().toString())) {//此选项有值才添加
					MeetingDetailBean meetingDetailBean = new MeetingDetailBean();
					meetingDetailBean.setMeetingDetailTitle(editTitleSelfOne.getText().toString());
					meetingDetailBean.setMeetingDetail(txtContentTvSelfOne.getText()
							.toString());
					meetingDetailBean.setSequence(4);
					meetingDetailBean.setId(detailId4);
					meetingDetailBean.setMeetingId(mMeetingId);
					mMeetingDetailBeanList.add(meetingDetailBean);
				}
			}
			if (i == 4) {
				if (!TextUtils.isEmpty(editTitleSelfTwo.getText().toString())
						|| !TextUtils.isEmpty(txtContentTvSelfTwo.getText().toString())) {//此选项有值才添加
					MeetingDetailBean meetingDetailBean = new MeetingDetailBean();
					meetingDetailBean.setMeetingDetailTitle(editTitleSelfTwo.getText().toString());
					meetingDetailBean.setMeetingDetail(txtContentTvSelfTwo.getText()
							.toString());
					meetingDetailBean.setSequence(5);
					meetingDetailBean.setId(detailId5);
					meetingDetailBean.setMeetingId(mMeetingId);
					mMeetingDetailBeanList.add(meetingDetailBean);
				}
			}
		}
		return mMeetingDetailBeanList;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.add_custom_layout:// 添加自定义布局
				if (selfNum == 0) {
					labelSelfOne.setVisibility(View.VISIBLE);
					selfNum = 1;
				} else {
					labelSelfTwo.setVisibility(View.VISIBLE);
					mAddMoreLl.setVisibility(View.GONE);
					selfNum = 2;
				}
				break;
		}
	}

	@Override
	public void onPrepared(long uid) {
	}

	@Override
	public void onStarted(long uid) {
	}

	@Override
	public void onUpdate(long uid, int progress) {
	}

	@Override
	public void onCanceled(long uid) {
	}

	/**
	 * picSuccessSum is raised before the message is posted, so the handler's completion check
	 * already counts this upload. The URL travels in msg.obj under what 1.
	 */
	@Override
	public void onSuccess(long uid, String fileUrl) {
		Log.e("ZDM", "上传成功" + fileUrl);
		Message msg = upLoadHandler.obtainMessage();
		picSuccessSum++;
		msg.what = 1;
		msg.obj = fileUrl;
		upLoadHandler.sendMessage(msg);
	}

	@Override
	public void onError(long uid, int code, String message, String filePath) {
		Message msg = upLoadHandler.obtainMessage();
		msg.what = 2;
		upLoadHandler.sendMessage(msg);
	}

	@Override
	public void onSuccessForJTFile(JTFile jtFile) {
	}

	/**
	 * File whose pixel size is recorded with each uploaded URL. Only message 3 sets it.
	 */
	private String path = "";
	/**
	 * Count of successful uploads in the current save. It is reset when a save begins and compared
	 * with the total size of the five upload lists.
	 */
	private int picSuccessSum;

	/**
	 * Drives the upload sequence on the thread that created the activity. what 1 records a URL and
	 * starts the next uploader, what 2 aborts the save, and what 3 stores path.
	 */
	private Handler upLoadHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 1:
					if (msg.obj != null) {
						String fileUrl = (String) msg.obj;
						DynamicPicturePath picture = new DynamicPicturePath();
						BitmapFactory.Options options = new BitmapFactory.Options();
						// inJustDecodeBounds fills outWidth and outHeight without allocating the
						// bitmap.
						options.inJustDecodeBounds = true;
						BitmapFactory.decodeFile(path, options);
						picture.setSourceHight(options.outHeight);
						picture.setSourceWidth(options.outWidth);
						picture.setSourcePath(fileUrl);
						picturePaths.add(picture);
					}
					// Drops the finished head of the queue and starts the next uploader, which
					// keeps a single upload in flight.
					if (mListPicUpLoader.size() > 0) {
						mListPicUpLoader.remove(0);
					}
					if (mListPicUpLoader.size() > 0) {
						mListPicUpLoader.get(0).start();
					}

					Log.e("ZDM", "传的数量是：" + picturePaths.size());
					// 图片上传都完成了
					if (picSuccessSum == (selectedPictureUpload1.size()
							+ selectedPictureUpload2.size()
							+ selectedPictureUpload3.size()
							+ selectedPictureUpload4.size()
							+ selectedPictureUpload5.size())) {
						Log.e("ZDM", "最终完成啦：" + picturePaths.size());
						// URLs are handed back by position: section one takes indices 0 to size1 -
						// 1, section two starts at size1, and so on. Example: two files in section
						// one and one in section three give picturePaths[0] and [1] to section one
						// and [2] to section three. Each file also moves its old id into fileId,
						// gets id "0" and is marked uploaded.
						if (selectedPictureUpload1 != null
								&& selectedPictureUpload1.size() > 0) {
							for (int i = 0; i < selectedPictureUpload1.size(); i++) {
								selectedPictureUpload1.get(i)
										.setmUrl(picturePaths.get(i).getSourcePath());
								selectedPictureUpload1.get(i)
										.setFileId(selectedPictureUpload1.get(i).getId());
								selectedPictureUpload1.get(i).setId("0");
								selectedPictureUpload1.get(i).setUpLoad(true);// 设置为已上传过
							}
						}
						if (selectedPictureUpload2 != null
								&& selectedPictureUpload2.size() > 0) {
							// The index runs over the global positions of section two. Subtracting
							// the size of section one turns it into an index into
							// selectedPictureUpload2.
							for (int i = selectedPictureUpload1.size(); i < selectedPictureUpload1
									.size() + selectedPictureUpload2.size(); i++) {
								selectedPictureUpload2
										.get(i - selectedPictureUpload1.size())
										.setmUrl(picturePaths.get(i).getSourcePath());
								selectedPictureUpload2
										.get(i - selectedPictureUpload1.size())
										.setFileId(selectedPictureUpload2
												.get(i - selectedPictureUpload1.size())
												.getId());
								selectedPictureUpload2
										.get(i - selectedPictureUpload1.size())
										.setId("0");
								selectedPictureUpload2
										.get(i - selectedPictureUpload1.size()).setUpLoad(true);
							}
						}
						if (selectedPictureUpload3 != null
								&& selectedPictureUpload3.size() > 0) {
							// Same scheme with offset size1 + size2. Sections four and five add
							// the sizes of the earlier sections in the same way.
							for (int i = selectedPictureUpload1.size()
									+ selectedPictureUpload2.size(); i < selectedPictureUpload1
									.size() + selectedPictureUpload2.size()
									+ selectedPictureUpload3.size(); i++) {
								selectedPictureUpload3
										.get(i
												- (selectedPictureUpload1.size() + selectedPictureUpload2
												.size()))
										.setmUrl(picturePaths.get(i).getSourcePath());
								selectedPictureUpload3
										.get(i
												- (selectedPictureUpload1.size() + selectedPictureUpload2
												.size()))
										.setFileId(selectedPictureUpload3
												.get(i
														- (selectedPictureUpload1.size() + selectedPictureUpload2
														.size())).getId());
								selectedPictureUpload3
										.get(i
												- (selectedPictureUpload1.size() + selectedPictureUpload2
												.size())).setId("0");
								selectedPictureUpload3
										.get(i
												- (selectedPictureUpload1.size() + selectedPictureUpload2
												.size())).setUpLoad(true);
							}
						}
						if (selectedPictureUpload4 != null
								&& selectedPictureUpload4.size() > 0) {
							for (int i = selectedPictureUpload1.size()
									+ selectedPictureUpload2.size()
									+ selectedPictureUpload3.size(); i < selectedPictureUpload1
									.size() + selectedPictureUpload2.size()
									+ selectedPictureUpload3.size()
									+ selectedPictureUpload4.size(); i++) {
								selectedPictureUpload4
										.get(i
												- (selectedPictureUpload1.size()
												+ selectedPictureUpload2.size() + selectedPictureUpload3
												.size()))
										.setmUrl(picturePaths.get(i).getSourcePath());
								selectedPictureUpload4
										.get(i
												- (selectedPictureUpload1.size()
												+ selectedPictureUpload2.size() + selectedPictureUpload3
												.size()))
										.setFileId(selectedPictureUpload4
												.get(i
														- (selectedPictureUpload1.size()
														+ selectedPictureUpload2.size() + selectedPictureUpload3
														.size())).getId());
								selectedPictureUpload4
										.get(i
												- (selectedPictureUpload1.size()
												+ selectedPictureUpload2.size() + selectedPictureUpload3
												.size())).setId("0");
								selectedPictureUpload4
										.get(i
												- (selectedPictureUpload1.size()
												+ selectedPictureUpload2.size() + selectedPictureUpload3
												.size())).setUpLoad(true);
							}
						}
						if (selectedPictureUpload5 != null
								&& selectedPictureUpload5.size() > 0) {
							for (int i = selectedPictureUpload1.size()
									+ selectedPictureUpload2.size()
									+ selectedPictureUpload3.size()
									+ selectedPictureUpload4.size(); i < selectedPictureUpload1
									.size() + selectedPictureUpload2.size()
									+ selectedPictureUpload3.size()
									+ selectedPictureUpload4.size()
									+ selectedPictureUpload5.size(); i++) {
								selectedPictureUpload5
										.get(i
												- (selectedPictureUpload1.size()
												+ selectedPictureUpload2.size() + selectedPictureUpload3
												.size() + selectedPictureUpload4.size()))
										.setmUrl(picturePaths.get(i).getSourcePath());
								selectedPictureUpload5
										.get(i
												- (selectedPictureUpload1.size()
												+ selectedPictureUpload2.size() + selectedPictureUpload3
												.size() + selectedPictureUpload4.size()))
										.setFileId(selectedPictureUpload5
												.get(i
														- (selectedPictureUpload1.size()
														+ selectedPictureUpload2.size() + selectedPictureUpload3
														.size() + selectedPictureUpload4.size()))
												.getId());
								selectedPictureUpload5
										.get(i
												- (selectedPictureUpload1.size()
												+ selectedPictureUpload2.size() + selectedPictureUpload3
												.size() + selectedPictureUpload4.size()))
										.setId("0");
								selectedPictureUpload5
										.get(i
												- (selectedPictureUpload1.size()
												+ selectedPictureUpload2.size() + selectedPictureUpload3
												.size() + selectedPictureUpload4.size()))
										.setUpLoad(true);
							}
						}

						// Uploaded files go back after the files that were already uploaded.
						// Example: a section shown as [A, B] where only A was new comes back as
						// [B, A].
						selectedPictureSDAndNet1.addAll(selectedPictureUpload1);
						selectedPictureSDAndNet2.addAll(selectedPictureUpload2);
						selectedPictureSDAndNet3.addAll(selectedPictureUpload3);
						selectedPictureSDAndNet4.addAll(selectedPictureUpload4);
						selectedPictureSDAndNet5.addAll(selectedPictureUpload5);
						if (isFromDetail) {
							selectedPictureSDAndNet1.addAll(selectedPictureDel1);
							selectedPictureSDAndNet2.addAll(selectedPictureDel2);
							selectedPictureSDAndNet3.addAll(selectedPictureDel3);
							selectedPictureSDAndNet4.addAll(selectedPictureDel4);
							selectedPictureSDAndNet5.addAll(selectedPictureDel5);
						}

						// Same extras as the direct save path in initJabActionBar.
						Intent intent = new Intent();
						Bundle bundle = new Bundle();
						bundle.putSerializable("details", getData());
						intent.putExtra("image1", selectedPictureSDAndNet1);
						intent.putExtra("image2", selectedPictureSDAndNet2);
						intent.putExtra("image3", selectedPictureSDAndNet3);
						intent.putExtra("image4", selectedPictureSDAndNet4);
						intent.putExtra("image5", selectedPictureSDAndNet5);
						intent.putExtras(bundle);
						setResult(RESULT_OK, intent);
						finish();
					}
					break;
				case 3:
					if (msg.obj != null) {
						path = (String) msg.obj;
					}
					break;
				case 2:
					// Cancels the running and queued uploaders and empties the queue. picturePaths
					// and the upload lists are left as they are; the next save clears picturePaths
					// and picSuccessSum.
					showToast("图片上传失败,请检查网络连接");
					dismissLoadingDialog();
					for (FileUploader uploader : mListPicUpLoader) {
						uploader.cancel();
					}
					mListPicUpLoader.clear();
					break;
			}
		}
	};

	/**
	 * URLs returned by successful uploads of the current save, in the order they finished. Only
	 * one upload runs at a time, so this is also queue order.
	 */
	private ArrayList<DynamicPicturePath> picturePaths = new ArrayList<DynamicPicturePath>();

	/**
	 * Opens the picture selector for the section number given at construction, passing that
	 * section's current list and its selector request code.
	 */
	private class MyOnClickListener implements View.OnClickListener {
		private int type;

		public MyOnClickListener(int type) {
			this.type = type;
		}

		@Override
		public void onClick(View v) {
			switch (this.type) {
				case 1:
					ENavigate.meetingStartSelectPictureActivity(
							MeetingDetailsActivity.this, REQUEST_CODE_ONE,
							selectedPictureSDAndNet1, false, false, true);
					break;
				case 2:
					ENavigate.meetingStartSelectPictureActivity(
							MeetingDetailsActivity.this, REQUEST_CODE_TWO,
							selectedPictureSDAndNet2, false, false, true);
					break;
				case 3:
					ENavigate.meetingStartSelectPictureActivity(
							MeetingDetailsActivity.this, REQUEST_CODE_THREE,
							selectedPictureSDAndNet3, false, false, true);
					break;
				case 4:
					ENavigate.meetingStartSelectPictureActivity(
							MeetingDetailsActivity.this, REQUEST_CODE_FOUR,
							selectedPictureSDAndNet4, false, false, true);
					break;
				case 5:
					ENavigate.meetingStartSelectPictureActivity(
							MeetingDetailsActivity.this, REQUEST_CODE_FIVE,
							selectedPictureSDAndNet5, false, false, true);
					break;
			}
		}
	}

	/**
	 * Created together with the activity, so handleMessage runs on the main thread. It puts
	 * extractMiniThumb into the ImageView carried in msg.obj.
	 */
	private Handler handlerVideo = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			((ImageView) msg.obj).setImageBitmap(extractMiniThumb);
		}
	};

	/**
	 * Same as handlerVideo, but applies netBitmap, the frame grabbed by videoNetThread.
	 */
	private Handler handlerNetVideo = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			((ImageView) msg.obj).setImageBitmap(netBitmap);
		}
	};

	private Bitmap netBitmap;

	/*
	 * 显示图片
	 */
	private void showImage(int i) {
		switch (i) {
			case 1:
				setImage(selectedPictureSDAndNet1, imageListView, false,
						mPictureAdapter1, photoVideoIb);
				break;
			case 2:
				setImage(selectedPictureSDAndNet2, imageListViewTwo, false,
						mPictureAdapter2, photoVideoIbTwo);
				break;
			case 3:
				setImage(selectedPictureSDAndNet3, imageListViewThree, false,
						mPictureAdapter3, photoVideoIbThree);
				break;
			case 4:
				setImage(selectedPictureSDAndNet4, imageListViewSelfOne, false,
						mPictureAdapter4, photoVideoIbSelfOne);
				break;
			case 5:
				setImage(selectedPictureSDAndNet5, imageListViewSelfTwo, false,
						mPictureAdapter5, photoVideoIbSelfTwo);
				break;
		}
	}

	/**
	 * Shows the strip only when the list has items. With one to three items the add button is
	 * hidden and tags is set, so the adapter adds its own add cell. With no items, or four or
	 * more, the button shows and no add cell is drawn. Example: two pictures give getCount 3, with
	 * the add tile last. The tags argument is overwritten, so the value passed in has no effect.
	 */
	private void setImage(ArrayList<JTFile> selectedPictureSDAndNet, DemandHorizontalListView imageListView, boolean tags,
						  PictureAdapter mPictureAdapter, ImageView photoVideoIb) {
		if (selectedPictureSDAndNet != null && selectedPictureSDAndNet.size() > 0) {
			imageListView.setVisibility(View.VISIBLE);
		} else {
			imageListView.setVisibility(View.GONE);
		}
		if (selectedPictureSDAndNet != null
				&& (selectedPictureSDAndNet.size() < 4)
				&& (selectedPictureSDAndNet.size() != 0)) {
			photoVideoIb.setVisibility(View.GONE);
			tags = true;
		} else {
			tags = false;
			photoVideoIb.setVisibility(View.VISIBLE);
		}

		// Binding the adapter again after setPicture makes the strip use the new list, even if it
		// is a different object.
		if (mPictureAdapter != null) {
			mPictureAdapter.setTags(tags);
			mPictureAdapter.setPicture(selectedPictureSDAndNet);
			imageListView.setAdapter(mPictureAdapter);
			mPictureAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Feeds one section's strip: one cell per file, plus a trailing add cell when tags is set.
	 */
	public class PictureAdapter extends BaseAdapter {

		private boolean tags;

		/**
		 * 所选择的图片
		 */
		private ArrayList<JTFile> selectedPicture;

		public PictureAdapter(ArrayList<JTFile> selectedPicture, boolean tag) {
			this.tags = tag;
			this.selectedPicture = selectedPicture;
		}

		public void setTags(boolean tag) {
			this.tags = tag;
		}

		public void setPicture(ArrayList<JTFile> selectedPicture) {
			this.selectedPicture = selectedPicture;
		}

		@Override
		public int getCount() {
			// With tags set, the count is one more than the list size; the extra position is the
			// add cell drawn in getView.
			return tags ? selectedPicture.size() + 1 : selectedPicture.size();
		}

		@Override
		public JTFile getItem(int position) {
			return selectedPicture.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Cells are inflated once and reused. ViewHolder.get looks up the child views on the
			// reused cell.
			if (convertView == null) {
				convertView = View.inflate(MeetingDetailsActivity.this,
						R.layout.demand_item_showback_local, null);
			}
			ImageView localPhotoVideoIv = (ImageView) ViewHolder.get(convertView,
					R.id.localPhotoVideoIv);
			ImageView localVideoPlayIv = (ImageView) ViewHolder.get(convertView,
					R.id.localVideoPlayIv);
			LinearLayout localPhotoVideoIv2 = (LinearLayout) ViewHolder.get(
					convertView, R.id.localPhotoVideoIv2);
			if (position < selectedPicture.size()) {
				JTFile jtFile = selectedPicture.get(position);
				localPhotoVideoIv.setVisibility(View.VISIBLE);
				localPhotoVideoIv2.setVisibility(View.GONE);
				// The image source falls back from the screenshot path to the remote URL to the
				// local path.
				String imgPath = jtFile.mScreenshotFilePath;
				if (TextUtils.isEmpty(imgPath)) {
					imgPath = jtFile.mUrl;
				}
				if (TextUtils.isEmpty(imgPath)) {
					imgPath = jtFile.mLocalFilePath;
				}
				if (jtFile.mType != 2) {
					if (!new File(imgPath).isFile()) {
						ImageLoader.getInstance().displayImage(imgPath, localPhotoVideoIv, options);
					} else {
						ImageLoader.getInstance().displayImage("file://" + imgPath, localPhotoVideoIv, options);
					}
					localVideoPlayIv.setVisibility(View.GONE);
				} else {
					// A path that is not a local file is read as a remote source at 150 by 150. A
					// local file uses the platform video thumbnail.
					if (!new File(imgPath).isFile()) {
						videoNetThread(localPhotoVideoIv, imgPath, 150, 150);
					} else {
						videoThread(localPhotoVideoIv, imgPath);
					}

					localVideoPlayIv.setVisibility(View.VISIBLE);
				}
			} else {
				localPhotoVideoIv2.setVisibility(View.VISIBLE);
				localPhotoVideoIv.setVisibility(View.GONE);
				localVideoPlayIv.setVisibility(View.GONE);
			}
			return convertView;
		}

		/**
		 * Grabs a frame on a new thread and then posts the ImageView to handlerNetVideo. Any
		 * failure to read the source leaves netBitmap null, and the retriever is released in every
		 * case. netBitmap is one field shared by all cells, so the handler shows the frame stored
		 * last.
		 */
		private void videoNetThread(final ImageView localPhotoVideoIv,
									final String imgPath, final int width, final int height) {
			new Thread(new Runnable() {

				@Override
				public void run() {
					netBitmap = null;
					MediaMetadataRetriever retriever = new MediaMetadataRetriever();
					int kind = 1;
					try {
						if (Build.VERSION.SDK_INT >= 14) {
							// The overload with a headers map accepts network URLs and is
							// available from API 14.
							retriever.setDataSource(imgPath, new HashMap<String, String>());
						} else {
							retriever.setDataSource(imgPath);
						}
						netBitmap = retriever.getFrameAtTime();
					} catch (IllegalArgumentException ex) {
						// Assume this is a corrupt video file
					} catch (RuntimeException ex) {
						// Assume this is a corrupt video file.
					} finally {
						try {
							retriever.release();
						} catch (Exception ex) {
							// Ignore failures while cleaning up.
						}
					}
					if (kind == MediaStore.Images.Thumbnails.MICRO_KIND && netBitmap != null) {
						netBitmap = ThumbnailUtils.extractThumbnail(netBitmap, width, height, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
					}

					Message msg = handlerNetVideo.obtainMessage();
					msg.obj = localPhotoVideoIv;
					handlerNetVideo.sendMessage(msg);
				}
			}).start();
		}

		/**
		 * Off the main thread, builds a MINI_KIND thumbnail from a local file and crops it to 200
		 * by 200 into extractMiniThumb. It then asks handlerVideo to show it.
		 */
		private void videoThread(final ImageView image, final String imagePath) {
			new Thread(new Runnable() {

				@Override
				public void run() {
					Bitmap bm = ThumbnailUtils.createVideoThumbnail(imagePath,
							MediaStore.Video.Thumbnails.MINI_KIND);
					extractMiniThumb = ThumbnailUtils.extractThumbnail(bm, 200,
							200);

					Message msg = handlerVideo.obtainMessage();
					msg.obj = image;
					handlerVideo.sendMessage(msg);
				}
			}).start();
		}

		/**
		 * Synchronous form of the frame grab in videoNetThread. It returns null when the source
		 * cannot be read. TargetApi only tells lint about the API 14 call.
		 */
		@TargetApi(14)
		private Bitmap createVideoThumbnail(String url, int width, int height) {
			Bitmap bitmap = null;
			MediaMetadataRetriever retriever = new MediaMetadataRetriever();
			int kind = 1;
			try {
				if (Build.VERSION.SDK_INT >= 14) {
					retriever.setDataSource(url, new HashMap<String, String>());
				} else {
					retriever.setDataSource(url);
				}
				bitmap = retriever.getFrameAtTime();
			} catch (IllegalArgumentException ex) {
				// Assume this is a corrupt video file
			} catch (RuntimeException ex) {
				// Assume this is a corrupt video file.
			} finally {
				try {
					retriever.release();
				} catch (Exception ex) {
					// Ignore failures while cleaning up.
				}
			}
			if (kind == MediaStore.Images.Thumbnails.MICRO_KIND && bitmap != null) {
				bitmap = ThumbnailUtils.extractThumbnail(bitmap, width, height, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
			}
			return bitmap;
		}
	}

	// 点击已有图片进入浏览界面，点击添加项进入选图界面
	private void setImageListViewItemClick(
			ArrayList<JTFile> selectedPictureSDAndNet, int position,
			int imageReQuestCode, int reQuestCode) {
		if (position < selectedPictureSDAndNet.size()) {
			Intent intent = new Intent(MeetingDetailsActivity.this,
					BrowserPhotoVideoActivity.class);
			intent.putExtra("index", position);
			intent.putExtra("isFromMeetingDetailEd", true);
			intent.putExtra("intent_selected_picture", selectedPictureSDAndNet);
			intent.putExtra("browerDelete", true);
			startActivityForResult(intent, imageReQuestCode);
		} else {
			ENavigate.meetingStartSelectPictureActivity(
					MeetingDetailsActivity.this, reQuestCode,
					selectedPictureSDAndNet, false, false, true);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled results leave the section unchanged.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				case REQUEST_CODE_ONE:
				case REQUEST_CODE_BROWERS_ACTIVITY_ONE:// 浏览界面返回
					setList(data, selectedPictureNew1, selectedPictureSDAndNet1,selectedPictureDel1);
					showImage(1);// 显示图片
					break;

				case REQUEST_CODE_TWO:
				case REQUEST_CODE_BROWERS_ACTIVITY_TWO:
					setList(data, selectedPictureNew2, selectedPictureSDAndNet2, selectedPictureDel2);
					showImage(2);
					break;

				case REQUEST_CODE_THREE:
				case REQUEST_CODE_BROWERS_ACTIVITY_THREE:
					setList(data, selectedPictureNew3, selectedPictureSDAndNet3, selectedPictureDel3);
					showImage(3);
					break;

				case REQUEST_CODE_FOUR:
				case REQUEST_CODE_BROWERS_ACTIVITY_FOUR:
					setList(data, selectedPictureNew4, selectedPictureSDAndNet4,selectedPictureDel4);
					showImage(4);
					break;

				case REQUEST_CODE_FIVE:
				case REQUEST_CODE_BROWERS_ACTIVITY_FIVE:
					setList(data, selectedPictureNew5, selectedPictureSDAndNet5,selectedPictureDel5);
					showImage(5);
					break;
			}
		}
	}

	/**
	 * Replaces a section's list with the list returned by the selector or the browser. The
	 * parameter names match section one's fields, but the method receives the lists of whichever
	 * section is passed in. Uploaded files that leave the list are marked with setUploadfinish(1)
	 * and added to the Del list.
	 */
	private void setList(Intent data,
						 ArrayList<JTFile> selectedPictureNew1,
						 ArrayList<JTFile> selectedPictureSDAndNet1,
						 ArrayList<JTFile> selectedPictureDel1) {
		selectedPictureNew1 = (ArrayList<JTFile>) data.getSerializableExtra("intent_selected_picture");
		if(selectedPictureNew1 != null && selectedPictureNew1.size() > 0){
			if (selectedPictureSDAndNet1 != null && selectedPictureSDAndNet1.size() > 0) {
				if (selectedPictureSDAndNet1 != null && selectedPictureSDAndNet1.size() > 0) {
					for (Iterator<JTFile> chk_it = selectedPictureSDAndNet1.iterator(); chk_it.hasNext(); ) {
						JTFile jTFile = chk_it.next();
						// Local files are dropped first; the returned list carries any of them
						// that are still selected.
						if (!jTFile.isUpLoad()) {
							chk_it.remove();
						}
					}
				}
				if (selectedPictureSDAndNet1 != null && selectedPictureSDAndNet1.size() > 0) {
					for (int i = 0; i <selectedPictureNew1.size(); i++) {
						String mLocalFilePath = selectedPictureNew1.get(i)
								.getmLocalFilePath();
						String fileName = selectedPictureNew1.get(i).fileName;
						for (int j = 0; j < selectedPictureSDAndNet1.size(); j++) {
							String mLocalFilePath2 = selectedPictureSDAndNet1.get(j)
									.getmLocalFilePath();
							String fileName2 = selectedPictureSDAndNet1.get(j).fileName;
							// A returned file counts as already uploaded when its local path and
							// file name both match an uploaded file still in the list, and all
							// four strings must be non-empty. Such a file is marked uploaded and
							// is not sent again on save.
							if (!TextUtils.isEmpty(mLocalFilePath)
									&& !TextUtils.isEmpty(fileName)
									&& !TextUtils.isEmpty(mLocalFilePath2)
									&& !TextUtils.isEmpty(fileName2)) {
								if (mLocalFilePath.equals(mLocalFilePath2)
										&& fileName.equals(fileName2)) {
									selectedPictureNew1.get(i).setUpLoad(true);// 置为已经上传过
								}
							}
						}
					}
					if (isFromDetail) {// 若是从详情页面过来，移除与新列表id相同的项
						for (int i = 0; i < selectedPictureNew1.size(); i++) {
							String id = selectedPictureNew1.get(i).getId();
							for (int j = 0; j < selectedPictureSDAndNet1.size(); j++) {
								String id2 = selectedPictureSDAndNet1.get(j).getId();
								if (id.equals(id2)) {
									selectedPictureSDAndNet1.remove(j);
								}
							}
						}
					}
					// 最后处理列表中删除项
					if (selectedPictureSDAndNet1 != null
							&& selectedPictureSDAndNet1.size() > 0) {
						// Whatever remains goes to the Del list with uploadfinish 1. With
						// isFromDetail, these are the uploaded files whose id no returned file
						// shares. Without it, they are all the uploaded files that were in the
						// list.
						for (int i = 0; i < selectedPictureSDAndNet1.size(); i++) {
							selectedPictureSDAndNet1.get(i).setUploadfinish(1);
						}
						selectedPictureDel1.addAll(selectedPictureSDAndNet1);
					}
				}
			} else {
				// The section was empty, so the returned list is taken as is; the final clear and
				// addAll below give the same result.
				selectedPictureSDAndNet1.addAll(selectedPictureNew1);
			}
		}else{
			// The returned list is empty or missing. Every uploaded file becomes a deletion, and
			// local files are dropped.
			if (selectedPictureSDAndNet1 != null
					&& selectedPictureSDAndNet1.size() > 0) {
				for (Iterator<JTFile> chk_it = selectedPictureSDAndNet1
						.iterator(); chk_it.hasNext(); ) {
					JTFile jTFile = chk_it.next();
					if (!jTFile.isUpLoad()) {
						chk_it.remove();
					}else{
						jTFile.setUploadfinish(1);
					}
				}
			}
			selectedPictureDel1.addAll(selectedPictureSDAndNet1);
			selectedPictureSDAndNet1.clear();
		}
		// Clears and refills the list instead of reassigning it, so the section field and its
		// adapter see the new contents.
		selectedPictureSDAndNet1.clear();
		if (selectedPictureNew1 != null) {
			selectedPictureSDAndNet1.addAll(selectedPictureNew1);
		}
	}
}
