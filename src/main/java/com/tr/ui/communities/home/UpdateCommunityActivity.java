/*
 * Edits an existing community. On create it reads the community id from the intent, injects and
 * styles the views, and asks the server for the community detail, which fills the name, number,
 * introduction, notice, avatar and labels. Tapping a row opens an editor or picker for a result,
 * and handerRequsetCode checks the returned value and sends a single-field modify request. Every
 * server reply arrives in bindData, keyed by tag. A new community number passes an existence check
 * before it is saved, and a new avatar is uploaded first so its returned URL can be saved as
 * picPath.
 */
package com.tr.ui.communities.home;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tr.R;
import com.tr.api.CommunityReqUtil;
import com.tr.model.obj.JTFile;
import com.tr.navigate.ENavigate;
import com.tr.ui.base.JBaseActivity;
import com.tr.ui.communities.model.CommunityDetailRes;
import com.tr.ui.communities.model.CommunityDetails;
import com.tr.ui.communities.model.ImMucinfo;
import com.tr.ui.communities.model.Label;
import com.tr.ui.demand.util.TextStrUtil;
import com.tr.ui.home.utils.HomeCommonUtils;
import com.tr.ui.people.cread.view.MyEditTextView;
import com.tr.ui.widgets.BasicListView2;
import com.utils.common.OrganizationPictureUploader;
import com.utils.http.IBindData;
import com.utils.log.ToastUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Implementing IBindData routes every CommunityReqUtil reply here to bindData; the uploader
 * listener routes avatar upload results to onSuccess and onError.
 */
public class UpdateCommunityActivity extends JBaseActivity implements View.OnClickListener, IBindData,
		OrganizationPictureUploader.OnOrganizationPictureUploadListener {
	/**
	 * 改变社群号
	 */
	public final static int REQUEST_CODE_NUM = 1001;
	/**
	 * 改变头像
	 */
	public final static int REQUEST_CODE_ICON = 1002;
	/**
	 * 改变社群公告
	 */
	public final static int REQUEST_CODE_NOTICE = 1006;
	/**
	 * 改变社群名称
	 */
	public final static int REQUEST_CODE_NAME = 1008;
	/**
	 * 改变社群介绍
	 */
	public final static int REQUEST_CODE_INTRO = 1009;
	@ViewInject(R.id.circle_avatar_edit)
	private ImageView commumitiesIconIv;
	@ViewInject(R.id.commumitiesSurnameEtv)
	private MyEditTextView commumitiesSurnameEtv;
	@ViewInject(R.id.commumitiesNumberEtv)
	private MyEditTextView commumitiesNumberEtv;
	@ViewInject(R.id.commumitiesIntroduceEtv)
	private MyEditTextView commumitiesIntroduceEtv;
	@ViewInject(R.id.commumitiesCommonalityEtv)
	private MyEditTextView commumitiesCommonalityEtv;
	@ViewInject(R.id.knowledge_communities_conn)
	private BasicListView2 knowledge;
	@ViewInject(R.id.knowledge_communities_Line)
	private View knowledge_Line;
	@ViewInject(R.id.knowledge_communities_Ll)
	private LinearLayout knowledge_Ll;
	@ViewInject(R.id.organization_communities_conn)
	private BasicListView2 organization;
	@ViewInject(R.id.organization_communities_Line)
	private View organization_Line;
	@ViewInject(R.id.organization_communities_Ll)
	private LinearLayout organization_Ll;
	@ViewInject(R.id.people_communities_conn)
	private BasicListView2 people;
	@ViewInject(R.id.people_communities_Ll)
	private LinearLayout people_Ll;
	@ViewInject(R.id.person_communities_Line)
	private View person_Line;
	@ViewInject(R.id.requirement_communities_conn)
	private BasicListView2 requirement;
	@ViewInject(R.id.requirement_communities_Line)
	private View requirement_Line;
	@ViewInject(R.id.requirement_communities_Ll)
	private LinearLayout requirement_Ll;
	/**
	 * Built in setOptions; the avatar shows the default community picture while loading, for an
	 * empty URI and on failure, and is cached in memory and on disc.
	 */
	private DisplayImageOptions options;
	/**
	 * Set from the detail reply in updateDetailUI; null until that reply arrives.
	 */
	private ImMucinfo community;
	/**
	 * Set only in onSuccess, from the URL the upload returns, and then sent as picPath.
	 */
	private String newAvatarUrl = null;
	// 社群标签
	@ViewInject(R.id.commumitiesLabelIC)
	private View commumitiesLabelIC;

	// 标签名称
	@ViewInject(R.id.view_tv_name)
	private TextView view_Label_name;

	// 标签编辑
	@ViewInject(R.id.view_et_edit)
	private TextView view_Label_edit;

	// 选中的头像图片
	private ArrayList<JTFile> picture;

	// 标签编辑
	private List<Label> lableData = new ArrayList<Label>();

	// 缓存的社群号
	private String tempCommunityNo = "";

	// 社群号修改请求是否在等待结果
	private boolean communityNoPending = false;

	/**
	 * Created only when an avatar picture is chosen; onSuccess and onError cancel it, so both
	 * assume an upload has started.
	 */
	private Dialog dialog;

	/**
	 * Defaults to 0 when the intent has no "communityId" extra, and that value is then used for
	 * the detail and modify requests.
	 */
	private long communityId;
	private List<Label> labels;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		communityId = getIntent().getLongExtra("communityId", 0l);
		setContentView(R.layout.community_editor_layout);
		// Must run before setTextSizeAndColor and initViews, since both dereference the injected
		// views.
		ViewUtils.inject(this);
		setTextSizeAndColor();
		setOptions();
		initViews();
		// Requested last, so every view already exists when bindData fills them from the detail
		// reply.
		getData();
	}

	private void setOptions() {
		options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.avatar_community)
				.showImageForEmptyUri(R.drawable.avatar_community).showImageOnFail(R.drawable.avatar_community)
				.cacheInMemory(true).cacheOnDisc(true).build();
	}

	private void getData() {
		// The reply is handled in bindData under the detail case, which calls updateDetailUI.
		CommunityReqUtil.doGetCommunityDetail(this, communityId, this, null);
	}

	/**
	 * Each of the four text rows and the label row gets a 16sp title in the flow-content color and
	 * a 12sp value in a lighter color.
	 */
	private void setTextSizeAndColor() {
		/**
		 * name
		 */
		commumitiesSurnameEtv.getMyEditTextView_Tv().setTextColor(getResources().getColor(R.color.text_flow_content));
		commumitiesSurnameEtv.getMyEditTextView_Tv().setTextSize(16);
		commumitiesSurnameEtv.getEditText().setTextColor(getResources().getColor(R.color.text_search_gray));
		commumitiesSurnameEtv.getEditText().setTextSize(12);
		/**
		 * no
		 */
		commumitiesNumberEtv.getMyEditTextView_Tv().setTextColor(getResources().getColor(R.color.text_flow_content));
		commumitiesNumberEtv.getMyEditTextView_Tv().setTextSize(16);
		commumitiesNumberEtv.getEditText().setTextColor(getResources().getColor(R.color.text_search_gray));
		commumitiesNumberEtv.getEditText().setTextSize(12);

		/**
		 * com_desc
		 */
		commumitiesIntroduceEtv.getMyEditTextView_Tv().setTextColor(getResources().getColor(R.color.text_flow_content));
		commumitiesIntroduceEtv.getMyEditTextView_Tv().setTextSize(16);
		commumitiesIntroduceEtv.getEditText().setTextColor(getResources().getColor(R.color.text_search_gray));
		commumitiesIntroduceEtv.getEditText().setTextSize(12);
		/**
		 * notice
		 */
		commumitiesCommonalityEtv.getMyEditTextView_Tv().setTextColor(
				getResources().getColor(R.color.text_flow_content));
		commumitiesCommonalityEtv.getMyEditTextView_Tv().setTextSize(16);
		commumitiesCommonalityEtv.getEditText().setTextColor(getResources().getColor(R.color.text_search_gray));
		commumitiesCommonalityEtv.getEditText().setTextSize(12);

		/**
		 * Label
		 */
		view_Label_name.setTextColor(getResources().getColor(R.color.text_flow_content));
		view_Label_name.setTextSize(16);
		view_Label_edit.setTextColor(getResources().getColor(R.color.affcreate));
		view_Label_edit.setTextSize(12);

	}

	private void initViews() {

		commumitiesNumberEtv.setChoose(true);
		commumitiesNumberEtv.setOnClickListener(this);

		commumitiesSurnameEtv.setChoose(true);
		commumitiesSurnameEtv.setOnClickListener(this);
		commumitiesIntroduceEtv.setChoose(true);
		commumitiesIntroduceEtv.setOnClickListener(this);
		commumitiesCommonalityEtv.setChoose(true);
		commumitiesCommonalityEtv.setOnClickListener(this);

		// Keeps the row's own field at 20 characters, the same maxLength that is passed to the
		// name editor.
		commumitiesSurnameEtv.getEditText().setFilters(new InputFilter[] { new InputFilter.LengthFilter(20) });

		commumitiesIconIv.setOnClickListener(this);
		view_Label_name.setText("社群标签");
		commumitiesLabelIC.setOnClickListener(this);
	}

	/**
	 * Resolves a string resource id to its text.
	 */
	public String getStringData(int key) {
		return getResources().getString(key);
	}

	@Override
	public void onClick(View v) {
		// Each text row opens CommunityEditTextActivity with the current text, a title and a max
		// length, and its result comes back under that row's request code.
		switch (v.getId()) {
		case R.id.commumitiesSurnameEtv:
			Intent intent = new Intent(UpdateCommunityActivity.this, CommunityEditTextActivity.class);
			intent.putExtra("initText", commumitiesSurnameEtv.getText().toString());
			intent.putExtra("viewTitle", "社群名称");
			intent.putExtra("maxLength", 20);
			startActivityForResult(intent, REQUEST_CODE_NAME);
			break;
		case R.id.commumitiesNumberEtv:
			// The number editor opens only while tempCommunityNo is empty. Once the server returns
			// a community number, or a new one passes the existence check and is saved, every later
			// tap only shows the "can change once" toast.
			if (TextUtils.isEmpty(tempCommunityNo)) {
				Intent ii = new Intent(UpdateCommunityActivity.this, CommunityEditTextActivity.class);
				ii.putExtra("initText", tempCommunityNo);
				ii.putExtra("viewTitle", "社群号");
				ii.putExtra("maxLength", 15);
				ii.putExtra("inputType", "NumberWord");
				startActivityForResult(ii, REQUEST_CODE_NUM);
			} else {
				ToastUtil.showToast(UpdateCommunityActivity.this, "社群号只能修改一次");
			}
			break;
		case R.id.commumitiesIntroduceEtv:
			Intent in = new Intent(UpdateCommunityActivity.this, CommunityEditTextActivity.class);
			in.putExtra("initText", commumitiesIntroduceEtv.getText().toString());
			in.putExtra("viewTitle", "社群介绍");
			in.putExtra("maxLength", 140);
			startActivityForResult(in, REQUEST_CODE_INTRO);
			break;
		case R.id.commumitiesCommonalityEtv:
			Intent i = new Intent(UpdateCommunityActivity.this, CommunityEditTextActivity.class);
			i.putExtra("initText", commumitiesCommonalityEtv.getText().toString());
			i.putExtra("viewTitle", "社群公告");
			i.putExtra("maxLength", 140);
			startActivityForResult(i, REQUEST_CODE_NOTICE);
			break;

		case R.id.commumitiesLabelIC:
			Intent itLabel = new Intent(UpdateCommunityActivity.this, CommunityLabelsActivity.class);
			// The current labels go to the label screen as a Serializable extra, and the screen
			// returns them under the same key.
			itLabel.putExtra("demand_lable_data", (Serializable) lableData);
			itLabel.putExtra("communityId", communityId);
			// 标签选择请求码
			startActivityForResult(itLabel, 103);
			break;
		case R.id.circle_avatar_edit:
			// The previous selection is passed in, so the picker can start from it.
			ENavigate.startSelectPictureActivityforSingleSelection(this, REQUEST_CODE_ICON, picture, true);
			break;
		}

	}

	/**
	 * Called only from onActivityResult with non-null data. The result code is not checked, so any
	 * returned intent is processed by its request code.
	 */
	public void handerRequsetCode(int i, Intent data) {
		if (data != null) {
			switch (i) {
			// 标签回调
			case 103:
				// Replaces the whole label list with the returned one, then refreshes the label
				// row.
				lableData = (ArrayList<Label>) data.getSerializableExtra("demand_lable_data");
				showLabels();
				break;
			case REQUEST_CODE_NUM:
				// The typed value overwrites the cache before it is checked. For example, "abcd"
				// (4 chars) is reset to "" with a toast, so the editor can open again, while
				// "abcde" goes to the existence check.
				tempCommunityNo = data.getStringExtra("inputText");

				if (!TextUtils.isEmpty(tempCommunityNo)) {
					if (tempCommunityNo.length() >= 5) {
						doExistCommunityNo(tempCommunityNo);
					} else {
						tempCommunityNo = "";
						ToastUtil.showToast(UpdateCommunityActivity.this, "社群号至少5位");
					}

				} else {
					ToastUtil.showToast(UpdateCommunityActivity.this, "请输入社群号");
				}
				break;
			case REQUEST_CODE_ICON:
				picture = (ArrayList<JTFile>) data.getSerializableExtra("intent_selected_picture");
				// Only the first selected picture is shown and uploaded.
				if (picture != null && !picture.isEmpty() && picture.size() > 0) {
					// The loading dialog cannot be cancelled. It is closed once the upload
					// returns a URL or fails.
					createDialog();
					dialog.show();
					 // Two-pass decode: the first pass reads only the bounds, so a sample size can
					 // be picked before the pixels are decoded.
					 BitmapFactory.Options options = new BitmapFactory.Options();
					 options.inJustDecodeBounds = true;
					 BitmapFactory.decodeFile(picture.get(0).mLocalFilePath, options);
					 options.inSampleSize = calculateInSampleSize(options, 480,800);
					 // Decode bitmap with inSampleSize set
					 options.inJustDecodeBounds = false;
					 Bitmap bm = BitmapFactory.decodeFile(picture.get(0).mLocalFilePath, options);
					 commumitiesIconIv.setImageBitmap(bm);
					// The upload is tracked under an id built from the picture's create time. The
					// URL comes back through onSuccess, and a failure through onError.
					OrganizationPictureUploader mUploader = new OrganizationPictureUploader(this);
					JTFile file = new JTFile();
					file.setId(String.valueOf(picture.get(0).mCreateTime));
					file.mLocalFilePath = picture.get(0).mLocalFilePath;
					file.mType = 4;
					mUploader.startNewUploadTask(file);
				}

				break;
			case REQUEST_CODE_NOTICE:
				// The notice is saved without checks, so an empty notice is also sent.
				String notice = data.getStringExtra("inputText");
				commumitiesCommonalityEtv.setText(notice);
				doModifyCommunityInfo("communityContent", notice);
				break;
			case REQUEST_CODE_NAME:
				String name = data.getStringExtra("inputText");
				// An empty name clears the row, and a 1-character name leaves the row unchanged;
				// in neither case is a request sent.
				if (!TextUtils.isEmpty(name)) {
					if (name.length() >= 2) {
						commumitiesSurnameEtv.setText(name);
						doModifyCommunityInfo("communityName", name);
					} else {
						ToastUtil.showToast(UpdateCommunityActivity.this, "社群名称至少2个字以上");
					}

				} else {
					commumitiesSurnameEtv.setText("");
					ToastUtil.showToast(UpdateCommunityActivity.this, "请输入社群名称");
				}

				break;
			case REQUEST_CODE_INTRO:
				// Like the notice, the introduction is displayed and saved without checks.
				String introduce = data.getStringExtra("inputText");
				commumitiesIntroduceEtv.setText(introduce);
				doModifyCommunityInfo("communityIntroduce", introduce);
				break;
			}
		}

	}

	/**
	 * Builds a new non-cancelable dialog on each call and starts the frame animation on its
	 * loading image's background.
	 */
	private void createDialog() {
		dialog = new Dialog(this, R.style.dialog);
		View v = View.inflate(this, R.layout.widget_loading, null);
		dialog.setCancelable(false);
		dialog.setContentView(v);
		ImageView rocketImage = (ImageView) v.findViewById(R.id.loading);
		// 通过ImageView对象拿到背景显示的AnimationDrawable
		AnimationDrawable rocketAnimation = (AnimationDrawable) rocketImage.getBackground();
		// 为了防止在onCreate方法中只显示第一帧的解决方案之一
		rocketAnimation.start();
	}

	/**
	 * 显示标签的View
	 */
	private void showLabels() {
		ArrayList<String> tagStringList = new ArrayList<String>();
		if (lableData != null && !lableData.isEmpty()) {
			for (Label userTag : lableData) {
				tagStringList.add(userTag.getName());
			}
			// The label row stays visible so the label editor can always be reached.
			commumitiesLabelIC.setVisibility(View.VISIBLE);
			// The summary text for the label row comes from TextStrUtil, built from the label
			// list.
			view_Label_edit.setText(TextStrUtil.getComunityLableDataSize(9, lableData));
		} else {
			// An empty or null list leaves the row visible with a blank value.
			commumitiesLabelIC.setVisibility(View.VISIBLE);
			view_Label_edit.setText("");
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (data != null) {
			handerRequsetCode(requestCode, data);
		}
	}

	/**
	 * Picks the decode scale as the larger of the rounded height and width ratios. For example,
	 * 1920x1080 against 800x480 gives 2.4 rounded to 2 and 2.25 rounded to 2, so 2. A 1000x600
	 * image gives 1.25 rounded to 1 for both, so 1, even though it exceeds the target.
	 */
	private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight)
	{
		// 源图片的高度和宽度
		final int height = options.outHeight;
		final int width = options.outWidth;
		int inSampleSize = 1;
		if (height > reqHeight || width > reqWidth)
		{
			// 计算出实际宽度和目标宽度的比率
			final int heightRatio = Math.round((float) height / (float) reqHeight);
			final int widthRatio = Math.round((float) width / (float) reqWidth);
			inSampleSize = heightRatio < widthRatio ? widthRatio : heightRatio;
		}
		return inSampleSize;
	}

	@Override
	public void bindData(int tag, Object object) {
		// The dialog is dismissed both at entry and at exit. The number-check success path returns
		// early, so the dialog opened by the modify request stays up.
		dismissLoadingDialog();
		boolean result;
		switch (tag) {
		// 检测社群号是否存在
		case 6337:
			// A null reply means the check failed, and true means the number is taken. Both paths
			// clear the cache so the editor can open again.
			if (object != null) {
				result = (Boolean) object;
				if (result) {
					tempCommunityNo = "";
					ToastUtil.showToast(UpdateCommunityActivity.this, "该社群号已存在，请重新输入");
				} else {
					// The number is shown and marked pending before the save, so the modify reply
					// can roll it back.
					commumitiesNumberEtv.setText(tempCommunityNo);
					communityNoPending = true;
					doModifyCommunityInfo("communityNo", tempCommunityNo);
					// The loading dialog now belongs to the modify request.
					return;
				}
			} else {
				tempCommunityNo = "";
				ToastUtil.showToast(UpdateCommunityActivity.this, "检测社群号失败");
			}
			break;
		// 获取社群详情
		case 6341:
			if (object != null) {
				CommunityDetails communityDetails = (CommunityDetails) object;
				communityDetailRes = communityDetails.getCommunityData();
				updateDetailUI();
			}
			break;
		// 修改社群信息
		case 6343:
			// The value counts as saved only for a non-null true. A pending number that fails to
			// save is cleared from the cache and the row, which unlocks the editor again.
			boolean saved = object != null && (Boolean) object;
			if (communityNoPending && !saved) {
				tempCommunityNo = "";
				commumitiesNumberEtv.setText("");
			}
			// Reset after every modify reply, whatever field that reply belongs to.
			communityNoPending = false;
			if (object != null) {
				result = (Boolean) object;
				if (result) {
					ToastUtil.showToast(UpdateCommunityActivity.this, "修改成功");
				} else {
					ToastUtil.showToast(UpdateCommunityActivity.this, "修改失败");
				}
			} else {
				ToastUtil.showToast(UpdateCommunityActivity.this, "修改失败");
			}
			break;
		// A null reply here shows no toast.
		case 6361:
			if (object != null) {
				result = (boolean) object;
				if (result) {
					ToastUtil.showToast(UpdateCommunityActivity.this, "修改成功");
				} else {
					ToastUtil.showToast(UpdateCommunityActivity.this, "修改失败");
				}
			}
			break;
		}
		dismissLoadingDialog();
	}

	/**
	 * Starts as an empty object and is replaced when the detail reply arrives.
	 */
	private CommunityDetailRes communityDetailRes = new CommunityDetailRes();

	private void updateDetailUI() {
		community = communityDetailRes.getCommunity();
		// A non-empty number from the server locks the number row, so a later tap shows only the
		// "can change once" toast.
		tempCommunityNo = community.getCommunityNo();
		labels = communityDetailRes.getLabels();
		// Null labels leave the existing label list unchanged.
		if (labels != null) {
			lableData = labels;
			showLabels();
		}
		// 更新头像
		String iconPath = community.getPicPath();
		// With no server picture, a camera icon is shown in place of the default avatar.
		if (!TextUtils.isEmpty(iconPath)) {
			ImageLoader.getInstance().displayImage(iconPath, commumitiesIconIv, options);
		}else{
			commumitiesIconIv.setImageResource(R.drawable.icon_camera_white_bg);
		}
	
		commumitiesSurnameEtv.setText(community.getCommunityName());
		commumitiesNumberEtv.setText(community.getCommunityNo());
		commumitiesIntroduceEtv.setText(community.getCommunityIntroduce());
		commumitiesCommonalityEtv.setText(community.getCommunityContent());
	}

	/**
	 * The reply comes back to bindData as a Boolean meaning the number is already taken.
	 */
	private void doExistCommunityNo(String communityNo) {
		showLoadingDialog();
		CommunityReqUtil.doExistCommunityNo(this, this, communityNo, null);
	}

	/**
	 * Every field edit goes through here as a field key plus value, and each reply lands in the
	 * modify case of bindData.
	 */
	private void doModifyCommunityInfo(String item, String itemValue) {
		showLoadingDialog();
		CommunityReqUtil.doModifyCommunityInfo(this, this, communityId, item, itemValue, null);
	}

	/**
	 * Upload start, progress and cancel callbacks are ignored; only success and error change the
	 * screen.
	 */
	@Override
	public void onPrepared(String id) {

	}

	@Override
	public void onStarted(String id) {

	}

	@Override
	public void onUpdate(String id, int percent) {

	}

	@Override
	public void onCanceled(String id) {

	}

	@Override
	public void onSuccess(String id, Map<String, String> result) {
		// Only the "url" entry is read, and nothing happens when it is empty.
		final String url = result.get("url");
		if (!TextUtils.isEmpty(url)) {
			// The work is posted to the UI thread because it touches the dialog and starts a
			// request.
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					newAvatarUrl = url;
					// The upload dialog is closed, and the base loading dialog covers the picPath
					// save.
					dialog.cancel();
					showLoadingDialog();
					doModifyCommunityInfo("picPath", newAvatarUrl);
				}
			});
		}

	}

	@Override
	public void onError(String id, final int errCode, final String errMsg) {
		// On failure the upload dialog closes and the uploader's message is shown as a toast.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				dialog.cancel();
				Toast.makeText(UpdateCommunityActivity.this, errMsg, Toast.LENGTH_SHORT).show();
			}
		});
	}

	@Override
	public void initJabActionBar() {
		// Sets up the custom action bar titled "编辑社群" with its left-side controls.
		HomeCommonUtils.initLeftCustomActionBar(this, getActionBar(), "编辑社群", false, null, true, true);
		jabGetActionBar().setDisplayShowHomeEnabled(true);

	}
}
