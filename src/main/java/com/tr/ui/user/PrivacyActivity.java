/*
 * Privacy settings screen with five on/off switches and an industry-preference row. Each switch is
 * held as an int: 2 means on, 1 means off. The current values are fetched when the screen opens
 * and written back by mBindData. The checkbox listeners are only attached after those values
 * arrive, so filling in the boxes sends no updates. Every toggle sends all five values together. A
 * failed update flips the box back and re-reads the values. The chosen industries are shown joined
 * with "、" and stored back into the app's user data.
 */
package com.tr.ui.user;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.tr.App;
import com.tr.R;
import com.tr.api.UserReqUtil;
import com.tr.model.api.DataBox;
import com.tr.model.home.MIndustry;
import com.tr.model.home.MIndustrys;
import com.tr.navigate.ENavigate;
import com.tr.ui.home.EvaluationPrivacyActivity;
import com.tr.ui.base.JBaseActivity;
import com.tr.ui.home.utils.HomeCommonUtils;
import com.utils.http.IBindData;

import java.util.List;

public class PrivacyActivity extends JBaseActivity {

	private App mMainApp;
	/**
	 * These five fields always hold 1 or 2 once the config is loaded, and each update request
	 * sends all five at once.
	 */
	private int whetherSearch;// 是否允许搜索
	private int whetherShare;// 是否允许分享
	private int whetherDocking;// 是否允许匹配
	private int whetherHomepage;// 是否允许查看动态（主页）
	private int whetherComment;// 是否允许评价
	/**
	 * Set to "1" by the homepage toggle and "2" by the evaluation toggle. The other toggles leave
	 * it as it was, so it keeps the last of these two values.
	 */
	private String reqTypeStr;
	/**
	 * The box changed most recently. mBindData flips it back if the update fails.
	 */
	private CompoundButton lastToggled;
	
	@BindView(R.id.rl_industrial_preference)
	RelativeLayout rlIndustrialPreference;
	@BindView(R.id.rl_blacklist)
	RelativeLayout rlBlacklist;

	@BindView(R.id.user_setting_search_me_cb)
	CheckBox userSettingSearchMeCb;
	@BindView(R.id.user_setting_share_me_cb)
	CheckBox userSettingShareMeCb;
	@BindView(R.id.user_setting_docking_me_cb)
	CheckBox userSettingDockingMeCb;
	@BindView(R.id.user_setting_browsing_homepage_cb)
	CheckBox userSettingBrowsingHomepageCb;
	@BindView(R.id.user_setting_evaluation_cb)
	CheckBox userSettingEvaluationCb;
	@BindView(R.id.setting_selected_industry_tv)
	TextView settingSelectedIndustryTv;
	
	private MIndustrys mIndustrys;
	private List<MIndustry> mIndustryList;
	private StringBuilder strBuilder;
	private Unbinder unbinder;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_privacy2);
		unbinder = ButterKnife.bind(this);

		mMainApp = App.getApp();

		// 加载本地数据
		mIndustrys = new MIndustrys();
		mIndustrys.setListIndustry(mMainApp.getAppData().getUser().getListIndustry());
		mIndustryList = mIndustrys.getListIndustry();
		strBuilder = new StringBuilder("");
		// Shows the industries already stored for the user. If the list is null or empty, the
		// label keeps its layout text.
		showSettingIndustry();

		// 加载网络数据
		UserReqUtil.getCurrentUserConfig(this, mBindData, null);
		findViewById(R.id.tv_evaluation_privacy).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(PrivacyActivity.this, EvaluationPrivacyActivity.class));
			}
		});
	}

	@Override
	public void initJabActionBar() {
		HomeCommonUtils.initLeftCustomActionBar(this, getActionBar(), "隐私", false, null, false, true);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(unbinder != null){
			unbinder.unbind();
		}
	}

	@OnClick({ R.id.rl_blacklist, R.id.rl_industrial_preference })
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.rl_industrial_preference:
			// 行业偏好
			ENavigate.startChooseProfessionActivityForResult(this, 4002, 2, mIndustrys);
			break;
		case R.id.rl_blacklist:
			// 黑名单
			ENavigate.startBlackListActivity(this);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (4002 == requestCode) {
			if (data == null)
				return;
			
			// The returned selection replaces mIndustrys. showSettingIndustry then shows it and
			// stores it in app data.
			mIndustrys = (MIndustrys) data.getExtras().getSerializable("industrys");
			// The display is refreshed through the handler 100 ms later instead of directly. The
			// message's what value is ignored.
			handler.sendEmptyMessageDelayed(0x0, 100);
		}
	}
	
	private CompoundButton.OnCheckedChangeListener onCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
		
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			lastToggled = buttonView;
			switch (buttonView.getId()) {
			case R.id.user_setting_search_me_cb:
				showLoadingDialog();
				// For example, ticking "search me" sets whetherSearch to 2. Unticking sets it to
				// 1.
				whetherSearch = isChecked ? 2 : 1;
				UserReqUtil.updateNewUserConfig(PrivacyActivity.this, mBindData, null, whetherSearch, whetherShare, whetherDocking, whetherHomepage, whetherComment);
				break;
			case R.id.user_setting_share_me_cb:
				showLoadingDialog();
				whetherShare = isChecked ? 2 : 1;
				UserReqUtil.updateNewUserConfig(PrivacyActivity.this, mBindData, null, whetherSearch, whetherShare, whetherDocking, whetherHomepage, whetherComment);
				break;
			case R.id.user_setting_docking_me_cb:
				showLoadingDialog();
				whetherDocking = isChecked ? 2 : 1;
				UserReqUtil.updateNewUserConfig(PrivacyActivity.this, mBindData, null, whetherSearch, whetherShare, whetherDocking, whetherHomepage, whetherComment);
				break;
			case R.id.user_setting_browsing_homepage_cb:
				whetherHomepage =  isChecked ? 2 : 1;
				UserReqUtil.updateNewUserConfig(PrivacyActivity.this, mBindData, null, whetherSearch, whetherShare, whetherDocking, whetherHomepage, whetherComment);
				// Marks that a successful 1045 reply should copy the homepage box state into app
				// data.
				reqTypeStr = "1";
				showLoadingDialog();					

				break;
			case R.id.user_setting_evaluation_cb:
				whetherComment =  isChecked ? 2 : 1;
				UserReqUtil.updateNewUserConfig(PrivacyActivity.this, mBindData, null, whetherSearch, whetherShare, whetherDocking, whetherHomepage, whetherComment);
				reqTypeStr = "2";
				showLoadingDialog();
				break;
			default:
				break;
			}
		}
	};

	private IBindData mBindData = new IBindData() {

		@Override
		public void bindData(int tag, Object object) {
			// Result of an update. On success, only the homepage or evaluation setting is mirrored
			// into app data, chosen by reqTypeStr.
			if (tag == 1045) {
				DataBox box = (DataBox) object;
				if (box != null && box.mUpdateSuccess) {
					if("1".equals(reqTypeStr)){
						mMainApp.getAppData().setmBrowseHomepageType(userSettingBrowsingHomepageCb.isChecked() ? 2 : 1);
					}else if("2".equals(reqTypeStr)){
						mMainApp.getAppData().setmFriendsAppraiseType(userSettingEvaluationCb.isChecked() ? 2 : 1);
					}
				}else{
					// The listener is detached while the box is flipped back, so the revert does
					// not send another update. The fields are then re-read from the boxes. For
					// example: search is ticked, so whetherSearch=2; the update fails, the box is
					// unticked again, and the field goes back to 1.
					if (lastToggled != null) {
						lastToggled.setOnCheckedChangeListener(null);
						lastToggled.toggle();
						lastToggled.setOnCheckedChangeListener(onCheckedChangeListener);
						syncFromCheckBoxes();
					}
					Toast.makeText(PrivacyActivity.this, "修改失败", Toast.LENGTH_SHORT).show();
				}
		    }else if (tag == 1058) {
		    	DataBox box = (DataBox) object;
		    	// With no data the listeners are never attached, so the switches stay inert.
		    	if (box == null) {
		    		dismissLoadingDialog();
		    		return;
				}

		    	// Any value other than 2, such as 0, is treated as off (1).
		    	whetherSearch = (box.whetherSearch == 2) ? 2 : 1;
		    	whetherShare = (box.whetherShare == 2) ? 2 : 1;
		    	whetherDocking = (box.whetherDocking == 2) ? 2 : 1;
		    	whetherHomepage = (box.homePageVisible == 2) ? 2 : 1;
		    	whetherComment = (box.evaluateVisible == 2) ? 2 : 1;

				// The boxes are filled in before the listeners are attached below. Otherwise each
				// setChecked would send an update.
				userSettingSearchMeCb.setChecked(whetherSearch == 2);
				userSettingShareMeCb.setChecked(whetherShare == 2);
				userSettingDockingMeCb.setChecked(whetherDocking == 2);
				userSettingBrowsingHomepageCb.setChecked(whetherHomepage == 2);	
				userSettingEvaluationCb.setChecked(whetherComment == 2);
				userSettingSearchMeCb.setOnCheckedChangeListener(onCheckedChangeListener);
				userSettingShareMeCb.setOnCheckedChangeListener(onCheckedChangeListener);
				userSettingDockingMeCb.setOnCheckedChangeListener(onCheckedChangeListener);
				userSettingBrowsingHomepageCb.setOnCheckedChangeListener(onCheckedChangeListener);
				userSettingEvaluationCb.setOnCheckedChangeListener(onCheckedChangeListener);
			}
			// This runs after an update result, whether it succeeded or failed, and after a
			// successful config load.
			dismissLoadingDialog();
		}
	};

	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			showSettingIndustry();
		};
	};

	/**
	 * Rebuilds all five fields from what the boxes currently show, using the same 2/1 encoding.
	 */
	private void syncFromCheckBoxes() {
		whetherSearch = userSettingSearchMeCb.isChecked() ? 2 : 1;
		whetherShare = userSettingShareMeCb.isChecked() ? 2 : 1;
		whetherDocking = userSettingDockingMeCb.isChecked() ? 2 : 1;
		whetherHomepage = userSettingBrowsingHomepageCb.isChecked() ? 2 : 1;
		whetherComment = userSettingEvaluationCb.isChecked() ? 2 : 1;
	}

	private void showSettingIndustry() {

		// A null or empty selection leaves both the label and the app data unchanged.
		if (mIndustrys == null || mIndustrys.getListIndustry() == null || mIndustrys.getListIndustry().size() <= 0) {
			return;
		}

		mIndustryList = mIndustrys.getListIndustry();
		strBuilder = new StringBuilder("");

		// For example, names A, B, C become "A、B、C". The last name gets no separator.
		for (int i = 0; i < mIndustryList.size(); i++) {
			if (mIndustryList.size() - 1 == i) {
				strBuilder.append(mIndustryList.get(i).getName());
			} else {
				strBuilder.append(mIndustryList.get(i).getName()).append("、");
			}
		}

		// The joined text can still be empty, for example when the only industry has an empty
		// name. In that case the old label is kept.
		if (!strBuilder.toString().equals("")) {
			settingSelectedIndustryTv.setText(strBuilder);
		}

		// The selection is saved both as the app's industry holder and as the user's industry
		// list.
		mMainApp.getAppData().setmIndustrys(mIndustrys);
		mMainApp.getAppData().getUser().setListIndustry(mIndustryList);
	}
}
