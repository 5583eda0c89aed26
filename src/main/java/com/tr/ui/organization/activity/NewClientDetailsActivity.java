/*
 * Shows one customer's detail page. onCreate hosts an OrgClientFileFragment. onStart loads the
 * customer through OrganizationReqUtil (tag 6049, answered in bindData), or through a Retrofit
 * call when the intent carried a shareId; both paths store the result in mjCustomer and refresh
 * the fragment. The flags in mjCustomer.customerPermissions decide the action bar title, whether
 * sharing is allowed, and which entries the bottom popup menus show (myClient for the creator,
 * otClient for everyone else). Sharing can first save new permission flags, then builds a JTFile
 * and a link and dispatches it by channel tag. bindData also handles delete (6070) and collect
 * (6077) replies, and isClick is cleared when a load finds nothing to show.
 */
package com.tr.ui.organization.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnKeyListener;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.wechat.utils.WechatClientNotExistException;

import com.common.constvalue.EnumConst;
import com.google.gson.Gson;
import com.tr.App;
import com.tr.R;
import com.tr.api.OrganizationReqUtil;
import com.tr.model.home.MShareContent;
import com.tr.model.joint.ConnectionNode;
import com.tr.model.obj.Connections;
import com.tr.model.obj.JTFile;
import com.tr.model.upgrade.bean.request.CustomerPermissionsBean;
import com.tr.model.upgrade.bean.request.SaveCustomerPermissionRequest;
import com.tr.model.upgrade.bean.response.SaveResponse;
import com.tr.model.upgrade.net.RetrofitHelper;
import com.tr.model.upgrade.util.RxUtil;
import com.tr.model.user.OrganizationMini;
import com.tr.navigate.ENavigate;
import com.tr.ui.base.JBaseFragmentActivity;
import com.tr.ui.common.JointResourceFragment;
import com.tr.ui.home.FrameWorkUtils;
import com.tr.ui.home.MainActivity;
import com.tr.ui.home.ShareUtils;
import com.tr.ui.home.utils.HomeCommonUtils;
import com.tr.ui.organization.model.Collect;
import com.tr.ui.organization.model.Org_de_id;
import com.tr.ui.organization.model.param.ClientDetialsIncomParams;
import com.tr.ui.organization.model.param.CustomerClientParams;
import com.tr.ui.organization.model.permission.Permission;
import com.tr.ui.organization.orgfragment.OrgClientFileFragment;
import com.tr.ui.people.model.PeopleDetails;
import com.tr.ui.people.model.PersonName;
import com.tr.ui.people.model.details.Person;
import com.tr.ui.user.CommunityMessageSelectActivity;
import com.tr.ui.user.WorkMessageListSelectActivity;
import com.tr.ui.widgets.ModifyPermissionCallBack;
import com.tr.ui.widgets.ModifyPermissionDialog;
import com.tr.ui.widgets.viewpagerheaderscroll.tools.ScrollableFragmentListener;
import com.tr.ui.widgets.viewpagerheaderscroll.tools.ScrollableListener;
import com.utils.common.Util;
import com.utils.http.EAPIConsts;
import com.utils.http.IBindData;
import com.utils.log.ToastUtil;
import com.utils.string.Base64;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;
import rx.Subscription;

/**
 * 客户详情界面
 */
public class NewClientDetailsActivity extends JBaseFragmentActivity implements IBindData, ScrollableFragmentListener, View.OnClickListener {
	/**
	 * Rows and labels of the non-creator popup; they are looked up again each time otClient
	 * inflates it.
	 */
	LinearLayout ll_save, ll_collect;
	TextView client_save, client_collect, client_change2affairs, client_report, client_invite_to_join_creater;
	TextView client_docking_creater, client_linked_creater, client_edit_creater;
	TextView docking, findbody_big_happy;
	/**
	 * Kept from onPrepareOptionsMenu so that checkOptionMenu can still show the share item when
	 * the data arrives after the menu was built.
	 */
	Menu menu;
	/**
	 * Collect or uncollect request built in otClient from customer.isCollect and sent with tag
	 * 6077 when the collect row is tapped.
	 */
	private Collect collect;
	/**
	 * Permission level "1" to "4". It is taken from customer.auth on each load, and otClient
	 * recomputes it from the three flags when they are present.
	 */
	private String auth;
	/**
	 * The bottom menu currently shown. myClient and otClient replace it, and every action in it
	 * dismisses it.
	 */
	private PopupWindow popupWindow;
	/**
	 * Intent extra "customerId", or -1 when absent.
	 */
	public long customerId;
	/** 机构id */
	public long organ_Id;
	/** 创建者 */
	private boolean createByMyself = false;
	/**
	 * Full-screen "no access" dialog from showMessageDialog; onDestroy dismisses it if it is still
	 * showing.
	 */
	private Dialog messageDialog;
	/**
	 * 获取客户详情的入参
	 */
	private ClientDetialsIncomParams mParams;
	/**
	 * Created in onCreate and refreshed after each successful load. Its root view is the anchor
	 * for both popups, and its task id is passed to the edit screens.
	 */
	private OrgClientFileFragment mOrgClientFrg;
	/** 分享权限 */
	private boolean couldShare = false;
	/**
	 * Result of the privilege screen (request 1008). The next share uses it once and then resets
	 * it to 0.
	 */
	private long shareId;
	/**
	 * Flipped on every collect tap; otClient resets it to false when the customer is not
	 * collected.
	 */
	private boolean isCollect;
	/**
	 * Intent extra "shareId". 0 means a normal load; any other value switches loading and the
	 * share id to the shared-link path.
	 */
	private long mShareId;
	/**
	 * Success flag of the last delete reply (tag 6070).
	 */
	boolean result;

	TextView back_tv;
	TextView cancel_tv;
	/**
	 * Stays true until a load finds the customer missing or hidden from this user. After that,
	 * menu items and onClick do nothing.
	 */
	private boolean isClick = true;
	/**
	 * Intent extra "control" (default 1); it is sent as mParams.view only when label is 6.
	 */
	private int control;

	/**
	 * Turns share results into toasts: 1 is failure, 2 means the chat client is missing, any other
	 * value is success. It is built without an explicit Looper, so it posts to the thread that
	 * first loads this class, and it uses the application context rather than this activity.
	 */
	private static Handler handlerShare = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				Toast.makeText(App.getApplicationConxt(), "分享失败", Toast.LENGTH_SHORT).show();
			} else if (msg.what == 2) {
				Toast.makeText(App.getApplicationConxt(), "请先安装微信", Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(App.getApplicationConxt(), "分享成功", Toast.LENGTH_SHORT).show();
			}
		}
	};

	/**
	 * Before any data arrives, customerId is compared with the current user id; afterwards the
	 * customer's creator id is used. An organisation user always ends up with the third title,
	 * because that check runs last and overrides the others. Each successful load calls this
	 * again.
	 */
	@Override
	public void initJabActionBar() {
		if (mjCustomer == null) {
			if (("" + customerId).equals(App.getUserID())) {
				HomeCommonUtils.initSimpleActionBar(this, getActionBar(), "我的客户", true);

			} else {
				HomeCommonUtils.initSimpleActionBar(this, getActionBar(), "客户详情", true);
			}
		} else {
			if (("" + mjCustomer.customer.createById).equals(App.getUserID())) {
				HomeCommonUtils.initSimpleActionBar(this, getActionBar(), "我的客户", true);

			} else {
				HomeCommonUtils.initSimpleActionBar(this, getActionBar(), "客户详情", true);
			}
		}
		if (App.getApp().isOrganUser) {
			HomeCommonUtils.initSimpleActionBar(this, getActionBar(), "客户主页", true);
		}
	}

	// 当前客户对象
	public CustomerClientParams mjCustomer;
	/**
	 * Starts as the sum of the two intent ids, with -1 counted as 0: customerId 42 with no
	 * Organ_Id gives 42. After a load it becomes customer.customerId, the id used for sharing,
	 * deleting and related resources.
	 */
	public long client_id;// id
	/**
	 * Logo URL after the host prefix has been added; the change-to-affair action reads it.
	 */
	private String picLogo;
	/**
	 * Intent extra "guanlian" (default 1). When it is 2, a successful delete returns RESULT_OK
	 * instead of result code 100.
	 */
	private int guanlian;
	/**
	 * Intent extra "label" (default 1); onStart uses it to pick which intent id goes into
	 * mParams.customerId.
	 */
	private int label;

	/**
	 * The intent is read before the fragment is attached. The request itself is sent from onStart,
	 * so it runs again each time the activity becomes visible.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		showLoadingDialog();
		setContentView(R.layout.activity_my_friend_all);
		getIntentData();
		FragmentManager manager = getSupportFragmentManager();
		mOrgClientFrg = new OrgClientFileFragment();
		manager.beginTransaction().replace(R.id.rootLl, mOrgClientFrg).commit();

	}

	/**
	 * 获取意图的数据
	 */
	public void getIntentData() {
		guanlian = getIntent().getIntExtra("guanlian", 1);
		label = getIntent().getIntExtra("label", 1);
		control = getIntent().getIntExtra("control", 1);
		customerId = getIntent().getLongExtra("customerId", -1);
		organ_Id = getIntent().getLongExtra("Organ_Id", -1);
		mParams = new ClientDetialsIncomParams();
		// An id of -1 means the extra was missing, so it adds nothing to the sum.
		client_id = (customerId == -1 ? 0 : customerId) + (organ_Id == -1 ? 0 : organ_Id);
		//ShareId分享的id
		mShareId = getIntent().getLongExtra("shareId", 0);
	}

	/**
	 * Label 0 sends the organisation id, labels 1 to 5 send customerId, and label 6 also sends
	 * control as the view. Any other label leaves mParams.customerId as it was. Because this runs
	 * on every start, the details reload after returning from edit or share screens.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		switch (label) {
			case 0:
				mParams.customerId = organ_Id;
				break;
			case 1:
			case 2:
			case 3:
			case 4:
			case 5:
				mParams.customerId = customerId;
				break;
			case 6:
				mParams.customerId = customerId;
				mParams.view = control;
				break;
		}
		//分享的ID不为0时需要走分享接口
		if (mShareId == 0) {
			// 根据机构id获取机构详情
			OrganizationReqUtil.doRequestWebAPI(this, this, mParams, null, 6049);
		} else {
			// A shared link needs the shareAsso endpoint, which encodes the share id into the
			// path.
			getClientDetail(mShareId);
		}
		showLoadingDialog();
	}

	/**
	 * Organisation users get no menu_home items, so the more and share actions exist only for
	 * other users.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		if (App.getApp().isOrganUser) {
			return super.onCreateOptionsMenu(menu);
		} else {
			// Inflate the menu; this adds items to the action bar if it is

			getMenuInflater().inflate(R.menu.menu_home, menu);
			return super.onCreateOptionsMenu(menu);
		}
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		this.menu = menu;

		// Refreshes the share item and createByMyself each time the menu is prepared.
		checkOptionMenu();

		return super.onPrepareOptionsMenu(menu);
	}

	/**
	 * couldShare is true when there are no permissions or shareFlag is "1". For the creator, the
	 * share item is shown and createByMyself is set, and the creator may also share when share is
	 * "0" while public and connect are "1". menu is null-checked because a load callback can run
	 * before the menu exists.
	 */
	private void checkOptionMenu() {
		if (mjCustomer != null) {
			couldShare = mjCustomer.customerPermissions == null || mjCustomer.customerPermissions.shareFlag.equals("1");
			if (("" + mjCustomer.customer.createById).equals(App.getUserID())) {
				if (menu != null)
					menu.findItem(R.id.home_new_menu_share).setVisible(true);
				createByMyself = true;
				if (mjCustomer.customerPermissions != null && mjCustomer.customerPermissions.shareFlag.equals("0") && mjCustomer.customerPermissions.publicFlag.equals("1")
						&& mjCustomer.customerPermissions.connectFlag.equals("1")) {
					couldShare = true;
				}
			} else {
				createByMyself = false;
			}
		}
	}

	/**
	 * Organisation users fall through to the base class. With isClick false, the event is consumed
	 * and nothing happens. "More" opens myClient for the creator and otClient otherwise, and needs
	 * mjCustomer.customer. For "share", a non-creator, or a creator who opened a shared link,
	 * needs getPermission() == 1 and gets the generic share popup; a creator on a normal load gets
	 * the channel chooser instead.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (App.getApp().isOrganUser) {
			return super.onOptionsItemSelected(item);
		} else {
			if (isClick) {
				// Handle item selection
				switch (item.getItemId()) {
					case R.id.home_new_menu_more:
						if (mjCustomer != null && mjCustomer.customer != null) {
							if (("" + mjCustomer.customer.createById).equals(App.getUserID())) {
								myClient();
							} else {
								otClient();
							}
						}
						break;
					case R.id.home_new_menu_share:
						int permission = getPermission();
						if (!createByMyself) {
							if (permission == 1) {
								shareClient();
							} else {
								showToast("您暂未获得分享该客户的权限");
							}
						} else {
							if (mShareId == 0){
								shareShowPopupWindow();
							} else {
								if (permission == 1) {
									shareClient();
								} else {
									showToast("您暂未获得分享该客户的权限");
								}
							}
						}
						break;
				}
				return super.onOptionsItemSelected(item);
			}
			return true;
		}
	}

	/**
	 * Maps each icon to the channel tag that shareClient(int) switches on: 0 chat friend, 1 weibo,
	 * 2 moments, 3 QQ, 4 system chooser, 5 social, 6 new flow, 7 community, 8 affair.
	 */
	private void shareShowPopupWindow() {
		FrameWorkUtils.showSharePopupWindow2(this, new OnClickListener() {
			@Override
			public void onClick(View v) {
				switch (v.getId()) {
					case R.id.logo_wechat:
						showPermissionPopupWindow(0);
						break;
					case R.id.logo_qq:
						showPermissionPopupWindow(3);
						break;
					case R.id.logo_sociality:
						showPermissionPopupWindow(5);
						break;
					case R.id.logo_community:
						showPermissionPopupWindow(7);
						break;
					case R.id.logo_affair:// 分享到事务
						showPermissionPopupWindow(8);
						break;
					case R.id.logo_wechatmoments:
						showPermissionPopupWindow(2);
						break;
					case R.id.logo_sinaweibo:
						showPermissionPopupWindow(1);
						break;
					case R.id.logo_friends:
						showPermissionPopupWindow(6);
						break;
					case R.id.share_other:
						showPermissionPopupWindow(4);
						break;
					default:
						break;
				}
			}
		});
	}

	/**
	 * The dialog receives the current level and whether the flags are in the "small" state. Its
	 * extra button opens the privilege screen with request code 1008, and onActivityResult stores
	 * that screen's shareId for the next share. The callback shares directly when the chosen mode
	 * equals the current level; otherwise it saves the new flags first.
	 */
	private void showPermissionPopupWindow(final int tag) {
		boolean isSmall = getIsSmallPermission();
		final int permission = getPermission();
		ModifyPermissionDialog dialog = new ModifyPermissionDialog(this, isSmall, permission, tag, true, new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				ENavigate.startRelationSharePrivilegeActivity(NewClientDetailsActivity.this, 1008, client_id, 1, 2);
			}
		});
		dialog.setCallBack(new ModifyPermissionCallBack() {

			@Override
			public void callBack(int mode) {
				Log.e("ZDM", "mode:" + mode + "permission:" + permission);
				if (permission == mode) {
					// 不需要修改权限直接分享
					shareClient(tag);
				} else {
					// 修改权限之后分享
					modifyPersmission(mode, tag);
				}
			}
		});
		dialog.show();
	}

	/**
	 * Returns 1 when share, public and connect are all "1", and 2 when share is "0" with public
	 * and connect "1". Every other case returns 0, including a null customer or null permissions;
	 * for example public 0, connect 1, share 0 gives 0.
	 */
	private int getPermission() {
		if (mjCustomer != null){
			if (mjCustomer.customerPermissions != null && mjCustomer.customerPermissions.shareFlag.equals("1") && mjCustomer.customerPermissions.publicFlag.equals("1")
					&& mjCustomer.customerPermissions.connectFlag.equals("1")) {
				return 1;
			}else if (mjCustomer.customerPermissions != null && mjCustomer.customerPermissions.shareFlag.equals("0") && mjCustomer.customerPermissions.publicFlag.equals("1")
					&& mjCustomer.customerPermissions.connectFlag.equals("1")){
				return 2;
			}
		}
		return 0;
	}

	/**
	 * Builds the shared item from the loaded customer, so mjCustomer.customer must be non-null.
	 * The title is the short name, or the full name when that is empty; the industry (or "") is
	 * the suffix, and the area goes in reserved1. The type is 17 and the module is 8.
	 */
	private void shareClient(int tag) {
		MShareContent shareContent = new MShareContent();
		String shareOtherUrlString = "";
		// =============================
		// 得到分享的地址
		JTFile jtFile = new JTFile();
		jtFile.mTaskId = "" + client_id;
		jtFile.fileName = mjCustomer.customer.shortName;
		if (TextUtils.isEmpty(mjCustomer.customer.shortName)) {
			jtFile.fileName = mjCustomer.customer.name;
		}
		jtFile.setmUrl(mjCustomer.customer.picLogo);
		if (!TextUtils.isEmpty(mjCustomer.customer.getIndustry())) {
			jtFile.setmSuffixName(mjCustomer.customer.getIndustry());
		} else {
			jtFile.setmSuffixName("");
		}
		jtFile.reserved1 = mjCustomer.customer.getArea();
		jtFile.virtual = mjCustomer.customer.virtual;
		jtFile.mModuleType = 8;
		jtFile.mFileSize = 0;
		jtFile.setmType(17);
		jtFile.shareId = shareId;
		// The privilege selection applies to one share only.
		shareId = 0;
		Log.e("ZDM", "showSharePopupWindow2" + jtFile.shareId);
		// =============================
		// 得到url
		String httpAddress = "";
		if (EAPIConsts.ENVIRONMENT == 2) {
			httpAddress = "http://www.share.example/";
		} else if (EAPIConsts.ENVIRONMENT == 1) {
			httpAddress = "http://test.online.share.example/";
		} else if (EAPIConsts.ENVIRONMENT == 6) {
			httpAddress = "http://fzwww.share.example/";
		} else {
			httpAddress = EAPIConsts.getTMSUrl();
			int end = httpAddress.lastIndexOf(':');
			httpAddress = httpAddress.substring(0, end) + "//";
		}

		// 设置分享图片地址
		if (!TextUtils.isEmpty(jtFile.getmUrl())) {
			shareContent.setImageUrl(jtFile.getmUrl());
		} else {
			shareContent.setImageUrl("https://open.weixin.qq.com/cgi-bin/openproxy?url=http%3A%2F%2Fmmbiz.qpic.cn%2Fmmbiz%2Fds22MvLknnibISiavcwLJ9oEMM2s7JbGUrR81moHn1FT38AuouUJkW9lxeP7b8ZtP3MUqkTQSgIpdCnGftaj2V6A%2F0");
		}
		shareContent.setShareText((jtFile.getmSuffixName()));
		shareContent.setTitle(TextUtils.isEmpty(jtFile.fileName) ? jtFile.mFileName : jtFile.fileName);
		// With no industry, the share text repeats the title.
		if (TextUtils.isEmpty(shareContent.getShareText())) {
			shareContent.setShareText(shareContent.getTitle());
		}
		shareContent.setTitleUrl("http://static.share.example/resources/appweb/index.html");
		// 分享链接
		if (jtFile.mType == 17) {
			if (jtFile.shareId != 0) {
				String parameter = jtFile.mTaskId + "," + 0 + "," + jtFile.shareId;
				String encode = new String(Base64.encode(parameter.getBytes()));
				Log.e("ZDM", "7parameter->" + parameter);

				shareOtherUrlString = httpAddress + "/html/customer.html?" + encode;
			} else {
				shareOtherUrlString = httpAddress + "/html/customer.html?organId=" + jtFile.mTaskId + "&type=0";
			}
		} else if (jtFile.mType == 16) {
			if (jtFile.shareId != 0) {
				String parameter = jtFile.mTaskId + "," + 1 + "," + jtFile.shareId;
				String encode = new String(Base64.encode(parameter.getBytes()));
				Log.e("ZDM", "8parameter->" + parameter);

				shareOtherUrlString = httpAddress + "html/organ.html?" + encode;
			} else {
				shareOtherUrlString = httpAddress + "html/organ.html?organId=" + jtFile.mTaskId + "&type=1";
			}
		} else if (jtFile.mType == 23) {
			if (jtFile.shareId != 0) {
				String parameter = jtFile.mTaskId + "," + 2 + "," + jtFile.shareId;
				String encode = new String(Base64.encode(parameter.getBytes()));
				Log.e("ZDM", "9parameter->" + parameter);

				shareOtherUrlString = httpAddress + "html/organization/business.html?" + encode;
			} else {
				shareOtherUrlString = httpAddress + "html/organization/business.html?customerId=" + jtFile.mTaskId + "&type=2";
			}
		}
		// Tags 0 to 3 go through ShareUtils with a listener. Their errors post 1 (or 2 for a
		// missing chat client) to handlerShare, and only the moments channel posts a success
		// message on completion.
		switch (tag) {
			case 0:
				Log.e("ZDM", "tag为0");
				ShareUtils.share_WxFriend(context, new PlatformActionListener() {
					@Override
					public void onError(Platform arg0, int arg1, Throwable arg2) {
						Log.e("微信分享", arg1 + "//" + arg2.toString());
						// A missing client is reported separately from other share failures.
						if (arg2 instanceof WechatClientNotExistException) {
							handlerShare.sendEmptyMessage(2);
						} else {
							handlerShare.sendEmptyMessage(1);
						}
					}

					@Override
					public void onComplete(Platform arg0, int arg1, HashMap<String, Object> arg2) {

					}

					@Override
					public void onCancel(Platform arg0, int arg1) {

					}
				}, shareContent.getTitle(), shareOtherUrlString, shareContent.getShareText(), shareContent.getImageUrl());
				break;
			case 1: {
				ShareUtils.share_SinaWeibo(context, new PlatformActionListener() {
					@Override
					public void onError(Platform arg0, int arg1, Throwable arg2) {
						arg2.printStackTrace();
						handlerShare.sendEmptyMessage(1);
					}

					@Override
					public void onComplete(Platform arg0, int arg1, HashMap<String, Object> arg2) {
					}

					@Override
					public void onCancel(Platform arg0, int arg1) {

					}
				}, shareContent.getTitle(), shareOtherUrlString, shareContent.getShareText(), shareContent.getImageUrl());
				Log.e("ZDM", "tag为1");
			}
				break;
			case 2: {
				ShareUtils.share_CircleFriend(context, new PlatformActionListener() {

					@Override
					public void onError(Platform arg0, int arg1, Throwable arg2) {
						handlerShare.sendEmptyMessage(1);
						Log.e("微信朋友圈分享", arg1 + "//" + arg2.toString());
					}

					@Override
					public void onComplete(Platform arg0, int arg1, HashMap<String, Object> arg2) {
						handlerShare.sendEmptyMessage(3);
					}

					@Override
					public void onCancel(Platform arg0, int arg1) {

					}
				}, shareContent.getTitle(), shareOtherUrlString, shareContent.getShareText(), shareContent.getImageUrl());
				Log.e("ZDM", "tag为2");
			}
				break;
			case 3:// QQ
				ShareUtils.share_toMYQQFriend(context, new PlatformActionListener() {
					@Override
					public void onError(Platform arg0, int arg1, Throwable arg2) {
						handlerShare.sendEmptyMessage(1);
					}

					@Override
					public void onComplete(Platform arg0, int arg1, HashMap<String, Object> arg2) {
					}

					@Override
					public void onCancel(Platform arg0, int arg1) {

					}
				}, shareContent.getTitle(), shareOtherUrlString, shareContent.getShareText(), shareContent.getImageUrl());
				break;
			case 4: {
				if (jtFile.mType == 28) {
					ToastUtil.showToast(context, "暂不支持");
				} else {
					// Tag 4 hands the link as plain text to the system chooser.
					// FLAG_ACTIVITY_NEW_TASK lets context start it whatever kind of context it is.
					Intent shareIntent = new Intent(Intent.ACTION_SEND);
					shareIntent.setType("text/plain");
					shareIntent.putExtra(Intent.EXTRA_TEXT, shareOtherUrlString);
					// 设置分享列表的标题，并且每次都显示分享列表
					shareIntent.putExtra(Intent.EXTRA_SUBJECT, "分享");
					shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					String title = "分享";
					context.startActivity(Intent.createChooser(shareIntent, title));
					Log.e("ZDM", "tag为4");
				}
			}
				break;
			case 5:// 分享到社交
			{
				// Tags 5, 7 and 8 pass the JTFile itself to in-app screens. Types 13 and 11 with a
				// suffix over 1000 characters are cut to 800, so a 1200-character text is sent as
				// 800.
				if (jtFile.mType == 15) {
					jtFile.mType = 7;
				}
				if (jtFile.fileName == null) {
					jtFile.fileName = jtFile.mFileName;
				}
				if (jtFile.getmType() == 13
						|| jtFile.getmType() == 11) {
					if (jtFile.mSuffixName.length() > 1000) {
						jtFile.mSuffixName = jtFile.mSuffixName.substring(0, 800);
					}
				}
				ENavigate.startSocialShareActivity(context, jtFile);
				Log.e("ZDM", "tag为5");

			}
				break;
			case 6:// 新建新的流
			{
				// Tag 6 opens a new flow for the current user. Unlike the other in-app tags, it
				// null-checks the suffix before measuring it.
				if (jtFile.mType == 15 || jtFile.mType == 7) {
					if (jtFile.fileName == null) {
						jtFile.fileName = jtFile.mFileName;
					}
				}
				if (jtFile.getmType() == 13
						|| jtFile.getmType() == 11) {
					if (jtFile.mSuffixName != null && jtFile.mSuffixName.length() > 1000) {
						jtFile.mSuffixName = jtFile.mSuffixName.substring(0, 800);
					}
				}
				ENavigate.startCreateFlowActivity(context, jtFile, App.getUserID());
				Log.e("ZDM", "tag为6");

				break;
			}
			case 7:
			{
				if (jtFile.mType == 15) {
					jtFile.mType = 7;
				}
				if (jtFile.fileName == null) {
					jtFile.fileName = jtFile.mFileName;
				}

				if (jtFile.getmType() == 13
						|| jtFile.getmType() == 11) {
					if (jtFile.mSuffixName.length() > 1000) {
						jtFile.mSuffixName = jtFile.mSuffixName.substring(0, 800);
					}
				}
				// The chosen community screen receives the item under the "EShareParam" extra.
				Intent i = new Intent(context, CommunityMessageSelectActivity.class);
				i.putExtra("EShareParam", jtFile);
				context.startActivity(i);
				Log.e("ZDM", "tag为7");

				break;
			}
			case 8: {
				if (jtFile.mType == 15) {
					jtFile.mType = 7;
				}
				if (jtFile.fileName == null) {
					jtFile.fileName = jtFile.mFileName;
				}

				if (jtFile.getmType() == 13
						|| jtFile.getmType() == 11) {
					if (jtFile.mSuffixName.length() > 1000) {
						jtFile.mSuffixName = jtFile.mSuffixName.substring(0, 800);
					}
				}
				Intent i = new Intent(context, WorkMessageListSelectActivity.class);
				i.putExtra("EShareParam", jtFile);
				context.startActivity(i);// 分享到事务
				Log.e("ZDM", "tag为8");

				break;
			}
		}
	}

	/**
	 * Opens the generic share popup. The share id comes from the intent when the page was opened
	 * from a shared link, and from the last privilege selection otherwise; the latter is then
	 * reset to 0.
	 */
	private void shareClient() {
		// =============================
		JTFile jtFile = new JTFile();
		jtFile.mTaskId = "" + client_id;
		jtFile.fileName = mjCustomer.customer.shortName;
		if (TextUtils.isEmpty(mjCustomer.customer.shortName)) {
			jtFile.fileName = mjCustomer.customer.name;
		}
		jtFile.setmUrl(mjCustomer.customer.picLogo);
		if (!TextUtils.isEmpty(mjCustomer.customer.getIndustry())) {
			jtFile.setmSuffixName(mjCustomer.customer.getIndustry());
		} else {
			jtFile.setmSuffixName("");
		}
		jtFile.reserved1 = mjCustomer.customer.getArea();
		jtFile.virtual = mjCustomer.customer.virtual;
		jtFile.mModuleType = 8;
		jtFile.mFileSize = 0;
		jtFile.setmType(17);
		if (mShareId == 0){
			jtFile.shareId = shareId;
		}else{
			jtFile.shareId = mShareId;
		}
		shareId = 0;
		// =============================
		FrameWorkUtils.showSharePopupWindow2(this, jtFile);
	}

	/**
	 * 获取客户详情请求
	 * 
	 * @param shareId2 分享的id
	 */
	private void getClientDetail(long shareId2) {
		// The path is organ/customer/shareAsso/ followed by the Base64 of "customerId,1,shareId",
		// so customer 42 with share 9 encodes "42,1,9". The reply is handled like tag 6049 in
		// bindData. If nothing comes back, a toast shows and the page closes after 2 seconds. A
		// non-creator at level 0 gets the blocking dialog. Otherwise ids, logo, title, menu and
		// fragment are updated. addSubscribe hands the subscription to the base activity.
		String url = EAPIConsts.getOrgUrl();
		String parameter = customerId + "," + 1 + "," + shareId2;
		Log.e("ZDM", "客户id:" + customerId + "分享ID：" + shareId2);

		String encode = new String(Base64.encode(parameter.getBytes()));
		url += "organ/customer/shareAsso/" + encode;
		Log.e("ZDM", "客户详情的最新URL：" + url);
		Subscription subscription = RetrofitHelper.getCustomerApi().getCustomerDetial(url).compose(RxUtil.<CustomerClientParams>rxSchedulerHelper()).subscribe(new Subscriber<CustomerClientParams>() {
					@Override
					public void onCompleted() {
						dismissLoadingDialog();
					}

					@Override
					public void onError(Throwable e) {
						dismissLoadingDialog();
						showToast("获取客户详情失败");
					}

					@Override
					public void onNext(CustomerClientParams customerClientParams) {
						dismissLoadingDialog();
						Log.e("ZDM", "人脉详情的结果：" + customerClientParams);
						if (customerClientParams == null) {
							isClick = false;
							showToast("该客户不存在!");
							new Handler().postDelayed(new Runnable() {
								@Override
								public void run() {
									finish();
								}
							}, 2000);
						} else if (customerClientParams.customer == null) {
							isClick = false;
							showToast("该客户不存在!");
							new Handler().postDelayed(new Runnable() {
								@Override
								public void run() {
									finish();
								}
							}, 2000);
						} else {
							mjCustomer = customerClientParams;
							if (mjCustomer != null && mjCustomer.customer != null && !(mjCustomer.customer.createById + "").equals(App.getUserID()) && getPermission() == 0) {
								isClick = false;
								showMessageDialog();
							} else {
								if (mjCustomer.customer != null) {
									String json = new Gson().toJson(mjCustomer);
									Log.e("获取客户详情", json);
									client_id = mjCustomer.customer.customerId;
									// A relative logo path gets the host prefix; URLs already
									// starting with "http" (including https) stay as they are.
									if (mjCustomer.customer.picLogo != null && !mjCustomer.customer.picLogo.startsWith("http")) {
										mjCustomer.customer.picLogo = EAPIConsts.getOrgAndCustomerUrlHeader() + mjCustomer.customer.picLogo;
									}
									picLogo = mjCustomer.customer.picLogo;
									auth = mjCustomer.customer.auth;
									initJabActionBar();
									checkOptionMenu();
									mOrgClientFrg.refreshView(mjCustomer, client_id);
								}
							}
						}
					}
				});
		addSubscribe(subscription);
	}

	/**
	 * The dialog is sized to the full display and cannot be cancelled. Its confirm button and a
	 * first, non-repeated back press both finish the activity, so the user cannot stay on a page
	 * they may not see.
	 */
	private void showMessageDialog() {
		messageDialog = new Dialog(this, R.style.InvisibleDialog);
		View contentView = getLayoutInflater().inflate(R.layout.invisible_dialog, null);
		TextView confirmTv = (TextView) contentView.findViewById(R.id.confirm_tv);
		confirmTv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		Display display = getWindowManager().getDefaultDisplay();
		DisplayMetrics metrics = new DisplayMetrics();
		display.getMetrics(metrics);
		LayoutParams layoutParams = new RelativeLayout.LayoutParams(metrics.widthPixels, metrics.heightPixels);
		messageDialog.setContentView(contentView, layoutParams);
		messageDialog.setCancelable(false);
		messageDialog.setCanceledOnTouchOutside(false);
		messageDialog.show();
		messageDialog.setOnKeyListener(new OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
					finish();
				}
				return false;
			}
		});
	}

	/**
	 * True only for public "0", connect "1", share "0", a state that getPermission reports as 0.
	 */
	private boolean getIsSmallPermission() {
		boolean isSmall = false;
		if (mjCustomer != null && mjCustomer.customerPermissions != null) {
			Permission permission = mjCustomer.customerPermissions;
			String publicFlag = permission.publicFlag;
			String connectFlag = permission.connectFlag;
			String shareFlag = permission.shareFlag;
			if ("0".equals(publicFlag) && "1".equals(connectFlag) && "0".equals(shareFlag)) {
				isSmall = true;
			}
		}
		return isSmall;
	}

	/**
	 * Mode 1 sets all three flags to "1"; mode 2 sets share to "0" and public and connect to "1";
	 * any other mode sends the bean without setting flags. A successful save shares through the
	 * chosen tag, while an unsuccessful reply does nothing and an error shows a toast. The local
	 * mjCustomer flags are not changed here; they refresh on the next load.
	 */
	private void modifyPersmission(final int mode, final int tag) {
		CustomerPermissionsBean permission = new CustomerPermissionsBean();
		if (mode == 1) {
			permission.setConnectFlag("1");
			permission.setShareFlag("1");
			permission.setPublicFlag("1");
		} else if (mode == 2) {
			permission.setConnectFlag("1");
			permission.setShareFlag("0");
			permission.setPublicFlag("1");
		}

		showLoadingDialog();
		SaveCustomerPermissionRequest request = new SaveCustomerPermissionRequest();
		request.setCustomerId("" + client_id);
		request.setCustomerPermissions(permission);
		Subscription subscription = RetrofitHelper.getCustomerApi().savePermiss(request).compose(RxUtil.<SaveResponse> rxSchedulerHelper()).compose(RxUtil.<SaveResponse> handleResult())
				.subscribe(new Subscriber<SaveResponse>() {
					@Override
					public void onCompleted() {
						dismissLoadingDialog();
					}

					@Override
					public void onError(Throwable e) {
						dismissLoadingDialog();
						showToast("保存失败");
					}

					@Override
					public void onNext(SaveResponse saveResponse) {
						if (saveResponse.isSuccess()) {
							couldShare = true;
							shareClient(tag);
						}
					}
				});
		addSubscribe(subscription);
	}

	/** 为我 绑定的客户 */
	public void myClient() {

		popupWindow = new PopupWindow(context) {
			@Override
			public void dismiss() {
				super.dismiss();
				Util.darkenWindow(NewClientDetailsActivity.this, 1.0f);
			}
		};
		View view = getLayoutInflater().inflate(R.layout.client_widget_creater_dialog, null);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setWidth(LayoutParams.WRAP_CONTENT);
		popupWindow.setHeight(LayoutParams.WRAP_CONTENT);
		popupWindow.setAnimationStyle(R.style.AnimBottom);
		popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		popupWindow.setContentView(view);
		Util.darkenWindow(NewClientDetailsActivity.this, 0.5f);
		popupWindow.showAtLocation(mOrgClientFrg.getView(), Gravity.BOTTOM, 0, 0);
		client_edit_creater = (TextView) view.findViewById(R.id.client_edit_creater);
		client_linked_creater = (TextView) view.findViewById(R.id.client_linked_creater);
		client_docking_creater = (TextView) view.findViewById(R.id.client_docking_creater);
		client_change2affairs = (TextView) view.findViewById(R.id.client_change2affairs);
		client_invite_to_join_creater = (TextView) view.findViewById(R.id.client_invite_to_join_creater);

		back_tv = (TextView) view.findViewById(R.id.back_tv);
		cancel_tv = (TextView) view.findViewById(R.id.cancel_tv);

		cancel_tv.setVisibility(View.VISIBLE);

		cancel_tv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();

			}
		});

		// Goes to the main screen and closes the menu.
		back_tv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, MainActivity.class);
				context.startActivity(intent);
				popupWindow.dismiss();
			}
		});
		client_invite_to_join_creater.setVisibility(View.GONE);

		// Opens the create screen in mode 2 (edit) with the requested id and the fragment's task
		// id; the save-as entry in onClick uses mode 3.
		client_edit_creater.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
				ENavigate.startCreateClienteleActivity(NewClientDetailsActivity.this, mjCustomer, 2,
						mParams.customerId, mOrgClientFrg.getTaskId());

			}
		});

		// Packs the customer's logo, id and name (as the last name) into a PeopleDetails and opens
		// the joint resource screen with type 3.
		client_linked_creater.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
				Org_de_id de_id = new Org_de_id();
				de_id.id = client_id;
				if (mjCustomer != null) {
					String picLogo = mjCustomer.customer.picLogo;
					String name = mjCustomer.customer.name;
					PeopleDetails details = new PeopleDetails();
					details.people = new Person();
					details.people.portrait = picLogo;
					details.people.id = mjCustomer.customer.id;
					PersonName personName = new PersonName();
					personName.lastname = name;
					details.people.getPeopleNameList().add(personName);
					ENavigate.startJointResourceActivity(NewClientDetailsActivity.this, null, 3, details);
				}
			}
		});
		view.findViewById(R.id.client_relevance_creater).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
				ENavigate.startNewRelatedResourceActivity(NewClientDetailsActivity.this, client_id, "",
						JointResourceFragment.ResourceType.People, EnumConst.ModuleType.ORG, 1);
			}
		});
		// Asks for confirmation before deleting; the request's reply arrives in bindData under tag
		// 6070. Tapping the dialog's container closes it without deleting.
		client_docking_creater.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				View view = View.inflate(NewClientDetailsActivity.this, R.layout.demand_user_setting_dialog1, null);
				TextView infoTv = (TextView) view.findViewById(R.id.infoTv);
				infoTv.setText("确认删除客户吗？");
				final Dialog dialog = new Dialog(NewClientDetailsActivity.this, R.style.MyDialog);
				dialog.addContentView(view, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
				dialog.show();
				view.findViewById(R.id.confirmTv).setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						OrganizationReqUtil.doDeleteOrgAndCustomer(NewClientDetailsActivity.this, NewClientDetailsActivity.this, client_id, null);
						dialog.dismiss();
					}
				});
				view.findViewById(R.id.containerLl).setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
				popupWindow.dismiss();
			}
		});

		// Wraps the customer as an OrganizationMini inside a ConnectionNode, using the short name
		// or the full name, and opens a new affair linked to it.
		client_change2affairs.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				ConnectionNode inOrganizNode = new ConnectionNode();
				ArrayList<Connections> listConnections = new ArrayList<Connections>();
				OrganizationMini organizationMini = new OrganizationMini();
				organizationMini.id = mjCustomer.customer.customerId + "";
				organizationMini.logo = picLogo;
				organizationMini.isOnline = false;
				organizationMini.fullName = TextUtils.isEmpty(mjCustomer.customer.shortName) ? mjCustomer.customer.name
						: mjCustomer.customer.shortName;
				organizationMini.shortName = TextUtils.isEmpty(mjCustomer.customer.shortName) ? mjCustomer.customer.name
						: mjCustomer.customer.shortName;
				Connections connections = new Connections(organizationMini);
				listConnections.add(connections);
				inOrganizNode.setListConnections(listConnections);
				inOrganizNode.setMemo("客户");
				ENavigate.startNewAffarActivityByRelation(
						NewClientDetailsActivity.this,
						null,
						inOrganizNode,
						null, null);
				popupWindow.dismiss();
			}
		});

		client_invite_to_join_creater.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		});
	}

	/** 不是为我绑定的客户 */
	public void otClient() {
		popupWindow = new PopupWindow(context) {
			@Override
			public void dismiss() {
				super.dismiss();
				Util.darkenWindow(NewClientDetailsActivity.this, 1.0f);
			}
		};
		View view = getLayoutInflater().inflate(R.layout.client_other_widget_creater_dialog, null);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setWidth(LayoutParams.WRAP_CONTENT);
		popupWindow.setHeight(LayoutParams.WRAP_CONTENT);

		popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		popupWindow.setAnimationStyle(R.style.AnimBottom);
		popupWindow.setContentView(view);
		Util.darkenWindow(NewClientDetailsActivity.this, 0.5f);
		popupWindow.showAtLocation(mOrgClientFrg.getView(), Gravity.BOTTOM, 0, 0);
		ll_save = (LinearLayout) view.findViewById(R.id.ll_save);
		ll_collect = (LinearLayout) view.findViewById(R.id.ll_collect);
		client_report = (TextView) view.findViewById(R.id.client_report);
		findbody_big_happy = (TextView) view.findViewById(R.id.client_findbody_big_happy);
		cancel_tv = (TextView) view.findViewById(R.id.cancel_tv);
		cancel_tv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		});
		view.findViewById(R.id.back_tv).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, MainActivity.class);
				context.startActivity(intent);
				popupWindow.dismiss();
			}
		});
		docking = (TextView) view.findViewById(R.id.client_report_big_happy);
		client_report.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
				ENavigate.startOrgReportActivity(NewClientDetailsActivity.this, mjCustomer.customer.customerId);
			}
		});
		// 判断权限

		if (mjCustomer != null) {
			if (mjCustomer.customerPermissions != null) {
				// The default is "4". Public 1, connect 1, share 0 gives "2", and combinations not
				// matched below, such as public 1, connect 0, share 1, stay "4". The flags must be
				// numeric strings for Integer.valueOf.
				int publicFlag = Integer.valueOf(mjCustomer.customerPermissions.publicFlag);
				int can_share = Integer.valueOf(mjCustomer.customerPermissions.shareFlag);
				int can_docking = Integer.valueOf(mjCustomer.customerPermissions.connectFlag);
				auth = "4";

				if (publicFlag == 1 && can_docking == 1 && can_share == 1) {
					auth = "1";
				}
				if (publicFlag == 1 && can_docking == 1 && can_share == 0) {
					auth = "2";
				}
				if (publicFlag == 0 && can_docking == 1 && can_share == 0) {
					auth = "3";
				}
				if (publicFlag == 0 && can_docking == 0 && can_share == 0) {
					auth = "4";
				}
			}
		}

		// Everything is hidden first, then shown by level: "1" shows all rows, "2" all but
		// save-as, "3" connect and creator home, "4" creator home and report. A null auth leaves
		// all of them hidden.
		ll_save.setVisibility(View.GONE);
		ll_collect.setVisibility(View.GONE);
		findbody_big_happy.setVisibility(View.GONE);
		client_report.setVisibility(View.GONE);
		docking.setVisibility(View.GONE);

		if (auth != null) {
			if (auth.equals("1")) {
				ll_save.setVisibility(View.VISIBLE);
				ll_collect.setVisibility(View.VISIBLE);
				findbody_big_happy.setVisibility(View.VISIBLE);
				client_report.setVisibility(View.VISIBLE);
				docking.setVisibility(View.VISIBLE);

			}
			if (auth.equals("2")) {
				ll_collect.setVisibility(View.VISIBLE);
				client_report.setVisibility(View.VISIBLE);
				findbody_big_happy.setVisibility(View.VISIBLE);
				docking.setVisibility(View.VISIBLE);
			}
			if (auth.equals("3")) {
				docking.setVisibility(View.VISIBLE);
				findbody_big_happy.setVisibility(View.VISIBLE);
			}
			if (auth.equals("4")) {
				findbody_big_happy.setVisibility(View.VISIBLE);
				client_report.setVisibility(View.VISIBLE);
			}
		}

		client_save = (TextView) view.findViewById(R.id.client_save);
		client_save.setOnClickListener(this);
		client_collect = (TextView) view.findViewById(R.id.client_collect);
		// "0" prepares a collect request (type "1"), and "1" relabels the row and prepares an
		// uncollect request (type "2"). Any other value keeps the previous collect object.
		if ("0".equals(mjCustomer.customer.isCollect)) {
			// 收藏
			collect = new Collect();
			collect.type = "1";
			ArrayList<Long> customerIds = new ArrayList<Long>();
			customerIds.add(mjCustomer.customer.customerId);
			collect.customerIds = customerIds;
			collect.shareId = mShareId;
			isCollect = false;

		} else if ("1".equals(mjCustomer.customer.isCollect)) {
			// 已收藏
			client_collect.setText("取消收藏");
			// 取消收藏
			collect = new Collect();
			collect.type = "2";
			ArrayList<Long> customerIds = new ArrayList<Long>();
			customerIds.add(mjCustomer.customer.customerId);
			collect.customerIds = customerIds;
			collect.shareId = mShareId;
		}
		client_collect.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				isCollect = !isCollect;
				OrganizationReqUtil.doRequestWebAPI(NewClientDetailsActivity.this, NewClientDetailsActivity.this, collect, null, 6077);
				popupWindow.dismiss();
			}
		});
		// Connect stays hidden unless connectFlag is "1", whatever the level; customerPermissions
		// must be non-null at this point.
		if (!mjCustomer.customerPermissions.connectFlag.equals("1")) {
			docking.setVisibility(View.GONE);
		}
		docking.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
				Org_de_id de_id = new Org_de_id();
				de_id.id = client_id;
				String picLogo = mjCustomer.customer.picLogo;
				String name = mjCustomer.customer.name;
				PeopleDetails details = new PeopleDetails();
				details.people = new Person();
				details.people.portrait = picLogo;
				details.people.id = mjCustomer.customer.id;
				PersonName personName = new PersonName();
				personName.lastname = name;
				details.people.getPeopleNameList().add(personName);
				ENavigate.startJointResourceActivity(NewClientDetailsActivity.this, null, 3, details);
				popupWindow.dismiss();
			}
		});

		// Opens the creator's home page: a person's home with isSelfOrOther (4 when the user id
		// equals createById, otherwise 1) when createType is "1", and the organisation home page
		// otherwise.
		findbody_big_happy.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();

				int isSelfOrOther;
				if (App.getUserID().equals(mjCustomer.customer.createById)) {
					isSelfOrOther = 4;
				} else {
					isSelfOrOther = 1;
				}
				if ("1".equals(mjCustomer.customer.createType)) {// 人
					if (isSelfOrOther != -1) {
						ENavigate.startRelationHomeActivity(NewClientDetailsActivity.this, mjCustomer.customer.createById + "", true, isSelfOrOther);
					}
				} else {
					ENavigate.startOrgMyHomePageActivityByUseId(NewClientDetailsActivity.this, mjCustomer.customer.createById);
				}
				popupWindow.dismiss();
			}
		});
	}

	/**
	 * Only the save-as row is registered here. It opens the create screen in mode 3 with the
	 * loaded customer, and is ignored once isClick is false.
	 */
	@Override
	public void onClick(View v) {
		if (isClick) {
			switch (v.getId()) {
				case R.id.client_save:
					ENavigate.startCreateClienteleActivity(this, mjCustomer, 3,
							mParams.customerId, mOrgClientFrg.getTaskId());// 另存为

					popupWindow.dismiss();
					break;

				default:
					break;
			}
		}
	}

	@Override
	public void bindData(int tag, Object object) {
		// Every reply ends the loading dialog first, including tags this switch does not handle.
		dismissLoadingDialog();
		switch (tag) {
			case 6049:
				// The customer arrives under the "customerclientparams" key of a map; a null
				// object or a missing key counts as a missing customer.
				if (object == null || ((Map<String, Object>) object).get("customerclientparams") == null) {
					isClick = false;
					showToast("该客户不存在!");
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							finish();
						}
					}, 2000);
				} else {
					Map<String, Object> map = (Map<String, Object>) object;
					mjCustomer = (CustomerClientParams) map.get("customerclientparams");
					if (mjCustomer != null && mjCustomer.customer != null && !(mjCustomer.customer.createById + "").equals(App.getUserID()) && getPermission() == 0) {
						isClick = false;
						showMessageDialog();
					} else {
						if (mjCustomer.customer != null) {

							String json = new Gson().toJson(mjCustomer);
							Log.e("获取客户详情", json);
							client_id = mjCustomer.customer.customerId;
							if (mjCustomer.customer.picLogo != null && !mjCustomer.customer.picLogo.startsWith("http")) {
								mjCustomer.customer.picLogo = EAPIConsts.getOrgAndCustomerUrlHeader()
										+ mjCustomer.customer.picLogo;
							}
							picLogo = mjCustomer.customer.picLogo;
							auth = mjCustomer.customer.auth;
							initJabActionBar();
							checkOptionMenu();
							mOrgClientFrg.refreshView(mjCustomer, client_id);
						}
					}
				}
				break;
			case 6070:
				if (object != null) {
					Map<String, Object> map = (Map<String, Object>) object;
					// The delete reply is a map whose "success" entry must hold a Boolean.
					result = (Boolean) map.get("success");
					if (!result) {
						ToastUtil.showToast(this, "删除失败");
					} else {
						ToastUtil.showToast(this, "删除成功");
						// Callers that passed guanlian 2 get RESULT_OK, and all others get 100,
						// before the page closes.
						if (guanlian == 2){
							setResult(RESULT_OK);
						}
						else {
							setResult(100);
						}
						finish();
					}
				}
				break;
			case 6077:
				if (object != null) {
					// The message is chosen from isCollect of the data shown before the request.
					// The details are then reloaded the same way onStart does, so the label and
					// the collect request match the new state.
					Boolean resultBoolean = (Boolean) object;
					if ("0".equals(mjCustomer.customer.isCollect)) {
						if (resultBoolean) {
							ToastUtil.showToast(this, "收藏成功");
						} else {
							ToastUtil.showToast(this, "收藏失败");
						}
					} else if ("1".equals(mjCustomer.customer.isCollect)) {
						if (resultBoolean) {
							ToastUtil.showToast(this, "取消收藏成功");
						} else {
							ToastUtil.showToast(this, "取消收藏失败");
						}
					}
					if (mShareId == 0){
						// 根据机构id获取机构详情
						OrganizationReqUtil.doRequestWebAPI(this, this, mParams, null, 6049);
					} else {
						getClientDetail(mShareId);
					}
				}
		}
	}

	@Override
	public void onFragmentAttached(ScrollableListener fragment, int position) {
	}

	@Override
	public void onFragmentDetached(ScrollableListener fragment, int position) {
	}

	/**
	 * Only a successful privilege selection (request 1008) is used; it stores the chosen share id
	 * for the next shareClient call.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				// 分享的临时群回调
				case 1008:
					shareId =data.getLongExtra("shareId", 0);
					break;
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Closing the dialog here avoids leaking its window when the activity ends while the
		// dialog is still up.
		if (messageDialog != null && messageDialog.isShowing()) {
			messageDialog.dismiss();
		}
	}
}
