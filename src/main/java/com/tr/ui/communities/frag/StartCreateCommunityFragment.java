/*
 * Drives a form for creating a community: the user picks an icon, enters a name, picks a type and
 * labels, then submits. Each picker is a separate activity started with its own request code.
 * onActivityResult stores what comes back in pictures, typeId or labels and refreshes the matching
 * views. Picking an icon also decodes a downscaled preview and starts an upload whose success
 * callback fills picUrl. commitData submits only once picUrl, the name, typeId and labels pass its
 * checks, and the server reply arrives in bindData, which opens the new community and closes the
 * host activity.
 */
package com.tr.ui.communities.frag;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tr.R;
import com.tr.api.CommunityReqUtil;
import com.tr.model.obj.JTFile;
import com.tr.ui.base.JBaseFragment;
import com.tr.ui.communities.home.CommunityDetailsActivity;
import com.tr.ui.communities.home.CommunityLabelsActivity;
import com.tr.ui.communities.home.CommunitySelectTypeActivity;
import com.tr.ui.communities.model.CommunityTypeModel;
import com.tr.ui.communities.model.Label;
import com.tr.ui.demand.HeadPortraitActivity;
import com.tr.ui.widgets.CircleImageView;
import com.utils.common.OrganizationPictureUploader;
import com.utils.http.IBindData;

import java.util.ArrayList;
import java.util.Map;

/**
 * 创建社群业务逻辑
 *
 */
public class StartCreateCommunityFragment extends JBaseFragment implements
		View.OnClickListener, IBindData, OrganizationPictureUploader.OnOrganizationPictureUploadListener {

	/**
	 * Request codes passed to startActivityForResult; onActivityResult switches on them to tell
	 * which picker returned.
	 */
	public static final int REQUEST_CODE_SELECT_ICON = 2001;
	public static final int REQUEST_CODE_SELECT_TYPE = 2002;
	public static final int REQUEST_CODE_SELECT_TAG = 2003;

	private CircleImageView create_com_icon_iv;
	private EditText create_com_name_et;
	private RelativeLayout create_com_select_type_rl;
	private RelativeLayout create_com_show_type_ll;
	private TextView create_com_type_title_tv;
	private TextView create_com_type_desc_tv;
	private TextView create_com_type_tip_tv;
	private RelativeLayout create_com_select_tag_rl;
	private TextView create_com_tag_content_tv;
	private Button create_com_confirm_btn;

	/**
	 * Last picture list returned by the icon picker; it is handed back to that picker on the next
	 * pick, and its first entry is the one previewed and uploaded.
	 */
	private ArrayList<JTFile> pictures;
	/**
	 * Remote url of the uploaded icon. It stays empty until onSuccess sets it and is reset to
	 * empty on every new pick, so commitData rejects submission while an upload is pending or
	 * after a pick whose upload did not succeed.
	 */
	private String picUrl = "";
	/**
	 * Task id of the most recent icon upload. Results for any other id are ignored.
	 */
	private String uploadingFileId;
	/**
	 * Id of the chosen community type; 0 until a type is picked, and commitData requires it to be
	 * positive.
	 */
	private int typeId;
	/**
	 * Labels returned by the label picker, passed back to it on the next open; null until the
	 * first pick.
	 */
	private ArrayList<Label> labels;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater localInflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

		// Stores the given inflater in the inherited inflater field before using it to inflate the
		// layout.
		inflater = localInflater;
		View view = inflater.inflate(R.layout.community_create_fragment, null);
		create_com_icon_iv = (CircleImageView) view
				.findViewById(R.id.create_com_icon_iv);
		create_com_name_et = (EditText) view
				.findViewById(R.id.create_com_name_et);
		create_com_select_type_rl = (RelativeLayout) view
				.findViewById(R.id.create_com_select_type_rl);
		create_com_show_type_ll = (RelativeLayout) view
				.findViewById(R.id.create_com_show_type_ll);
		create_com_type_title_tv = (TextView) view
				.findViewById(R.id.create_com_type_title_tv);
		create_com_type_desc_tv = (TextView) view
				.findViewById(R.id.create_com_type_desc_tv);
		create_com_select_tag_rl = (RelativeLayout) view
				.findViewById(R.id.create_com_select_tag_rl);
		create_com_tag_content_tv = (TextView) view
				.findViewById(R.id.create_com_tag_content_tv);
		create_com_confirm_btn = (Button) view
				.findViewById(R.id.create_com_confirm_btn);

		create_com_icon_iv.setOnClickListener(this);
		create_com_select_type_rl.setOnClickListener(this);
		create_com_select_tag_rl.setOnClickListener(this);
		create_com_confirm_btn.setOnClickListener(this);

		return view;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.create_com_icon_iv:
			// 选择封面
			Intent intent = new Intent(getActivity(),
					HeadPortraitActivity.class);
			// 传入已经选择的图片
			intent.putExtra("intent_selected_picture", pictures);
			intent.putExtra("WenSiHaiHui", true);
			startActivityForResult(intent, REQUEST_CODE_SELECT_ICON);
			break;
		case R.id.create_com_select_type_rl:
			// 选择类别
			Intent typeIntent = new Intent(getActivity(),
					CommunitySelectTypeActivity.class);
			// Sends the current typeId, which is 0 if nothing is chosen yet, to the type picker.
			typeIntent.putExtra("selectedItemId", typeId);
			startActivityForResult(typeIntent, REQUEST_CODE_SELECT_TYPE);
			break;
		case R.id.create_com_select_tag_rl:
			// 选择标签
			Intent tagIntent = new Intent(getActivity(),
					CommunityLabelsActivity.class);
			tagIntent.putExtra("demand_lable_data", labels);
			startActivityForResult(tagIntent, REQUEST_CODE_SELECT_TAG);
			break;
		case R.id.create_com_confirm_btn:
			commitData();
			break;
		default:
			break;
		};
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the presence of data is checked, not resultCode, so any return carrying an intent
		// is applied; a return without data leaves every field unchanged.
		if (data != null) {
			switch (requestCode) {
			case REQUEST_CODE_SELECT_ICON:
				pictures = (ArrayList<JTFile>) data
						.getSerializableExtra("intent_selected_picture");
				if (pictures != null && !pictures.isEmpty()
						&& pictures.size() > 0) {
					// Two-pass decode: the first pass with inJustDecodeBounds only fills outWidth
					// and outHeight, which calculateInSampleSize turns into a reduction factor for
					// a 480x800 target before the second pass decodes the smaller bitmap for the
					// preview.
					BitmapFactory.Options options = new BitmapFactory.Options();
					options.inJustDecodeBounds = true;
					BitmapFactory.decodeFile(pictures.get(0).mLocalFilePath,
							options);
					options.inSampleSize = calculateInSampleSize(options, 480,
							800);
					options.inJustDecodeBounds = false;
					Bitmap bm = BitmapFactory.decodeFile(
							pictures.get(0).mLocalFilePath, options);
					create_com_icon_iv.setImageBitmap(bm);
					// The upload reads the full local file path, not the downscaled preview
					// bitmap.
					OrganizationPictureUploader mUploader = new OrganizationPictureUploader(
							this);
					JTFile mJTFile = new JTFile();
					// The picture's creation time becomes the upload task id; onSuccess compares
					// against it, so a slower upload from an earlier pick cannot overwrite picUrl.
					uploadingFileId = String.valueOf(pictures.get(0).mCreateTime);
					mJTFile.setId(uploadingFileId);
					mJTFile.mLocalFilePath = pictures.get(0).mLocalFilePath;
					mJTFile.mType = 4;
					// Clearing picUrl here keeps commitData blocked until this new upload
					// succeeds.
					picUrl = "";
					mUploader.startNewUploadTask(mJTFile);
				}
				break;
			case REQUEST_CODE_SELECT_TYPE:
				CommunityTypeModel model = (CommunityTypeModel) data
						.getSerializableExtra("selectedItem");
				// getId is called directly on the returned extra, so a type result must carry a
				// selectedItem whenever it carries data.
				typeId = model.getId();

				if (create_com_type_tip_tv != null) {
					create_com_type_tip_tv.setVisibility(View.GONE);
				}
				create_com_show_type_ll.setVisibility(View.VISIBLE);
				create_com_type_title_tv.setText(model.getTitle());
				create_com_type_desc_tv.setText(model.getDesc());
				break;
			case REQUEST_CODE_SELECT_TAG:
				labels = (ArrayList<Label>) data.
						getSerializableExtra("demand_lable_data");
				setLabels();
				
				break;
			default:
				break;
			}
		}
	}

	/**
	 * 设置标签
	 */
	private void setLabels() {
		// Builds a summary of at most the first three label names joined by 、, plus a count suffix
		// when there are more; five labels A to E give A、B、C等5项, two give A、B, and an empty list
		// gives an empty text.
		if (labels != null) {
			String str = "";
			int size = labels.size();
			for (int i = 0; i < size && i < 3; i++) {
				str = str + labels.get(i).getName();
				str = str + "、";
			}
			int len = str.length();
			if (len > 0) {
				// Drops the trailing 、 appended after the last name; skipped when no name was
				// appended.
				str = str.substring(0, len - 1);
			}
			if (size > 3) {
				str = str + "等" + size + "项";
			}
			create_com_tag_content_tv.setText(str);

		}
	}
	
	
	
	/**
	 * 提交创建的社群
	 */
	private void commitData() {
		// Checks run in a fixed order and stop at the first failure with a toast: uploaded icon,
		// non-empty name, name of at least two chars, chosen type, then at least one label.
		String name = create_com_name_et.getText().toString();
		if (TextUtils.isEmpty(picUrl)) {
			showToast("请选择社群头像");
			return;
		}
		if (TextUtils.isEmpty(name)) {
			showToast("社群名称不能为空");
			return;
		}
		if (name.length() < 2) {
			showToast("社群名称至少2个字以上");
			return;
		}
		if (typeId <= 0) {
			showToast("请选择社群类型");
			return;
		}
		if (labels == null || labels.size() == 0) {
			showToast("请选择社群标签");
			return;
		}

		// The loading dialog shown here is dismissed at the start of bindData.
		showLoadingDialog();
		// The type id is sent as a string, and this fragment is passed as the IBindData that
		// receives the reply in bindData.
		CommunityReqUtil.doCreateCommunity(getActivity(), name, picUrl,
				typeId + "", labels, this, null);
	}

	@Override
	public void bindData(int tag, Object object) {
		// Dismissed for every callback, including a null result, which otherwise leaves the form
		// open unchanged.
		dismissLoadingDialog();
		if (object != null) {
			switch (tag) {
			// Only this tag is acted on: the result is cast to Long and passed to the details
			// screen as communityId, then the host activity is finished so going back does not
			// return to the form.
			case 6332:
				showToast("创建成功");
				long id = (Long) object;
				Intent intent = new Intent(getActivity(),
						CommunityDetailsActivity.class);
				intent.putExtra("communityId", id);
				
				startActivity(intent);
				
				getActivity().finish();
				break;
			}
		}
	}

	@Override
	public void onPrepared(String fileid) {}

	@Override
	public void onStarted(String fileid) {}
	
	@Override
	public void onUpdate(String fileid, int percent) {}

	@Override
	public void onCanceled(String fileId) {}

	/**
	 * Each new icon pick starts another upload. Only a success for the latest upload sets picUrl,
	 * even to null, but the toast only appears for a non-empty url.
	 */
	@Override
	public void onSuccess(String fileId, Map<String, String> returnVal) {
		if (!TextUtils.equals(fileId, uploadingFileId)) {
			return;
		}
		picUrl = returnVal.get("url");
		if (!TextUtils.isEmpty(picUrl)) {
			// runOnUiThread posts the toast to the UI thread, whichever thread delivers the upload
			// callback.
			getActivity().runOnUiThread(new Runnable() {

				@Override
				public void run() {
					Toast.makeText(getActivity(), "上传成功", Toast.LENGTH_SHORT)
							.show();

				}
			});
		}
	}

	@Override
	public void onError(String fileId, int errno, String returnVal) {
		// Unlike onSuccess, this does not compare fileId with uploadingFileId, so a failure from
		// any upload task shows its message.
		getActivity().runOnUiThread(new Runnable() {

			@Override
			public void run() {
				Toast.makeText(getActivity(), returnVal, Toast.LENGTH_SHORT)
						.show();
			}
		});
	}

	/**
	 * 计算压缩程度
	 */
	private int calculateInSampleSize(final BitmapFactory.Options options,
			final int reqWidth, final int reqHeight) {
		// Raw height and width of image
		final int height = options.outHeight;
		final int width = options.outWidth;
		int inSampleSize = 1;
		// For a 1200 wide, 1600 high image against 480x800: heightRatio is round(2.0) = 2,
		// widthRatio is round(2.5) = 3, and the larger, 3, is returned; an image already within
		// both limits keeps 1.
		if (height > reqHeight || width > reqWidth) {
			// Calculate ratios of height and width to requested height and
			// width
			final int heightRatio = Math.round((float) height
					/ (float) reqHeight);
			final int widthRatio = Math.round((float) width / (float) reqWidth);
			inSampleSize = heightRatio < widthRatio ? widthRatio : heightRatio;
		}
		return inSampleSize;
	}
}
