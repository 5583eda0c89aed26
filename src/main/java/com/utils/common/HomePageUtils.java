/*
 * Builds and handles the overflow menu of a profile page for a person or friend. updateTitlePopup
 * picks the menu entries from peopleDetails.type, then fromType, then permission flags, and one
 * shared listener dispatches each tap by the entry's title text. Depending on the entry, a tap
 * sends a web request, opens a confirmation dialog, navigates, or calls the first fragment of
 * mActivity. Callers set mConnext, mActivity, mIBindData, userId, type and peopleDetails before
 * building or tapping the menu. The star toggles update peopleDetails.isStar and then rebuild the
 * menu.
 */
package com.utils.common;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import com.tr.App;
import com.tr.api.ConferenceReqUtil;
import com.tr.api.ConnectionsReqUtil;
import com.tr.api.PeopleReqUtil;
import com.tr.model.connections.FriendRequest;
import com.tr.model.joint.ConnectionNode;
import com.tr.model.obj.Connections;
import com.tr.model.obj.JTContactMini;
import com.tr.model.upgrade.bean.base.BaseResponse;
import com.tr.model.upgrade.net.RetrofitHelper;
import com.tr.model.upgrade.util.RxUtil;
import com.tr.navigate.ENavigate;
import com.tr.ui.home.HomePageActivity;
import com.tr.ui.home.MainActivity;
import com.tr.ui.home.frg.HomePageFrag;
import com.tr.ui.organization.model.permission.Permission;
import com.tr.ui.people.home.CreatePeopleActivity;
import com.tr.ui.people.model.PeopleDetails;
import com.tr.ui.people.model.PersonCollectId;
import com.tr.ui.people.model.PersonId;
import com.tr.ui.people.model.details.Person;
import com.tr.ui.widgets.MessageDialog;
import com.tr.ui.widgets.title.menu.popupwindow.ActionItem;
import com.tr.ui.widgets.title.menu.popupwindow.TitlePopup;
import com.utils.http.IBindData;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

import rx.Subscriber;

public class HomePageUtils {

	/**
	 * Created lazily by clearTitlePopup from mConnext and reused by every later rebuild.
	 */
	public TitlePopup titlePopup;

	/**
	 * Used for the confirmation dialogs, for starting CreatePeopleActivity, and for looking up
	 * HomePageFrag as fragment index 0.
	 */
	public FragmentActivity mActivity;

	/*
	新增参数类型
	mConnext  activity context
	*/
	public Activity mConnext;
	/**
	 * Receives the results of the PeopleReqUtil, ConnectionsReqUtil and ConferenceReqUtil requests
	 * made here.
	 */
	public IBindData mIBindData;
	//人脉圈:
	public PeopleDetails peopleDetails = new PeopleDetails();
	//判断是否显示底
	public boolean isShowBottom;
	/**
	 * 2 routes 编辑 to doEditPeople and any other value to doEditUser; 1 marks the contact online in
	 * turnToTransaction; the value is also passed to doRemoveSocial.
	 */
	public int type;
	//用户id
	public String userId;
	/**
	 * Sent only with the collect request in doCollecting.
	 */
	public long shareId;

	public PeopleDetails getPeopleDetails() {
		return peopleDetails;
	}

	public void setPeopleDetails(PeopleDetails peopleDetails) {
		this.peopleDetails = peopleDetails;
	}

	/**
	 * Emptying the existing popup keeps a rebuild from stacking a second copy of every entry; the
	 * popup is only constructed on the first call.
	 */
	private void clearTitlePopup(){
		if (titlePopup != null) {
			titlePopup.cleanAction();
		} else {
			titlePopup = new TitlePopup(mConnext, -1, -2);
		}
	}

	/**
	 * Branches are tried in order, and the first match wins: type 10, then 8 or 9, then 7, then
	 * fromType 1, 2, 3, then permissions. A type 7 profile with fromType 1 therefore gets the
	 * friend menu. For example, type 7 with personIdAfterConvert 0 and isStar false yields 对接,
	 * 转为人脉, 设为星标好友, 解除好友, 转为事务, 加入黑名单, 举报. Every path appends 返回首页 last.
	 */
	public void updateTitlePopup() {
		clearTitlePopup();
		if (peopleDetails.type == 10) {
			titlePopup.setItemOnClickListener(onPopuItemOnClickListener);
			titlePopup.addAction(new ActionItem(mConnext, "对接"));
			titlePopup.addAction(new ActionItem(mConnext, "编辑"));
		} else if (peopleDetails.type == 8 || peopleDetails.type == 9) {
			titlePopup.setItemOnClickListener(onPopuItemOnClickListener);
			titlePopup.addAction(new ActionItem(mConnext, "对接"));
			titlePopup.addAction(new ActionItem(mConnext, "加入黑名单"));
			titlePopup.addAction(new ActionItem(mConnext, "举报"));
			titlePopup.addAction(new ActionItem(mConnext, "转为事务"));
		} else if (peopleDetails.type == 7) {//好友
			titlePopup.setItemOnClickListener(onPopuItemOnClickListener);
			titlePopup.addAction(new ActionItem(mConnext, "对接"));
			/*
			personIdAfterConvert=0    转为人脉
			否则    对应人脉
			*/
			if (peopleDetails.personIdAfterConvert == 0) {
				titlePopup.addAction(new ActionItem(mConnext, "转为人脉"));
			} else {
				titlePopup.addAction(new ActionItem(mConnext, "对应人脉"));
			}
			//设为星标
			if(peopleDetails.isStar){
				titlePopup.addAction(new ActionItem(mConnext,"解除星标好友"));
			}else {
				titlePopup.addAction(new ActionItem(mConnext, "设为星标好友"));
			}
			titlePopup.addAction(new ActionItem(mConnext, "解除好友"));
			titlePopup.addAction(new ActionItem(mConnext, "转为事务"));
			titlePopup.addAction(new ActionItem(mConnext, "加入黑名单"));
			titlePopup.addAction(new ActionItem(mConnext, "举报"));
		} else if (peopleDetails.fromType == 1) {//我的人脉
			titlePopup.setItemOnClickListener(onPopuItemOnClickListener);
			// 对接 is offered only when connectFlag is exactly "1"; a null or any other value leaves
			// it out.
			if (peopleDetails.getPermissions().connectFlag != null && peopleDetails.getPermissions().connectFlag.equals("1")) {
				titlePopup.addAction(new ActionItem(mConnext, "对接"));
			}
			titlePopup.addAction(new ActionItem(mConnext, "编辑"));
			titlePopup.addAction(new ActionItem(mConnext, "删除"));
			// A fromUserId of zero or less gives the invite entry; a positive id gives 对应好友, which
			// opens that user's page.
			if (peopleDetails.getPeople().getFromUserId() <= 0) {
				titlePopup.addAction(new ActionItem(mConnext, "邀请添加"));
			} else {
				titlePopup.addAction(new ActionItem(mConnext, "对应好友"));
			}
			titlePopup.addAction(new ActionItem(mConnext, "转为事务"));

		} else if (peopleDetails.fromType == 2) {//我的公共人脉
			titlePopup.setItemOnClickListener(onPopuItemOnClickListener);
			titlePopup.addAction(new ActionItem(mConnext, "对接"));
			titlePopup.addAction(new ActionItem(mConnext, "编辑"));
			titlePopup.addAction(new ActionItem(mConnext, "删除"));
			titlePopup.addAction(new ActionItem(mConnext, "查看发布人"));
			titlePopup.addAction(new ActionItem(mConnext, "转为事务"));
		} else if (peopleDetails.fromType == 3) {//公共人脉
			titlePopup.setItemOnClickListener(onPopuItemOnClickListener);
			titlePopup.addAction(new ActionItem(mConnext, "对接"));
			titlePopup.addAction(new ActionItem(mConnext, "保存"));
			titlePopup.addAction(new ActionItem(mConnext, "取消收藏"));
			titlePopup.addAction(new ActionItem(mConnext, "举报"));
			titlePopup.addAction(new ActionItem(mConnext, "查看发布人"));
			titlePopup.addAction(new ActionItem(mConnext, "转为事务"));
		} else {
			Permission permission = peopleDetails.permissions;
			titlePopup.setItemOnClickListener(onPopuItemOnClickListener);
			// The four flag checks require different combinations, so at most one of them adds
			// entries. Any other combination, or a null permission, adds nothing but 返回首页. For
			// example, connect "1", public "1", share "0" gives 对接, 收藏, 举报, 查看发布人, 转为事务.
			if (permission != null && "1".equals(permission.connectFlag) && "1".equals(permission.publicFlag) && "1".equals(permission.shareFlag)) {
				titlePopup.addAction(new ActionItem(mConnext, "对接"));
				titlePopup.addAction(new ActionItem(mConnext, "保存"));
				titlePopup.addAction(new ActionItem(mConnext, "收藏"));
				titlePopup.addAction(new ActionItem(mConnext, "举报"));
				titlePopup.addAction(new ActionItem(mConnext, "查看发布人"));
				titlePopup.addAction(new ActionItem(mConnext, "转为事务"));
			}
			if (permission != null && "1".equals(permission.connectFlag) && "1".equals(permission.publicFlag) && "0".equals(permission.shareFlag)) {
				titlePopup.addAction(new ActionItem(mConnext, "对接"));
				titlePopup.addAction(new ActionItem(mConnext, "收藏"));
				titlePopup.addAction(new ActionItem(mConnext, "举报"));
				titlePopup.addAction(new ActionItem(mConnext, "查看发布人"));
				titlePopup.addAction(new ActionItem(mConnext, "转为事务"));
			}
			if (permission != null && "1".equals(permission.connectFlag) && "0".equals(permission.publicFlag) && "0".equals(permission.shareFlag)) {
				titlePopup.addAction(new ActionItem(mConnext, "对接"));
				titlePopup.addAction(new ActionItem(mConnext, "查看发布人"));
			}
			// This is the only place that clears showMoreButton, and nothing in this class sets it
			// back to true, so it stays false for this instance after one all-"0" build.
			if (permission != null && "0".equals(permission.connectFlag) && "0".equals(permission.publicFlag) && "0".equals(permission.shareFlag)) {
				showMoreButton = false;
			}
		}

		titlePopup.addAction(new ActionItem(mConnext, "返回首页"));

	}

	/**
	 * Read by callers through isShowMoreButton once updateTitlePopup has run.
	 */
	private boolean showMoreButton = true;

	public boolean isShowMoreButton() {
		return showMoreButton;
	}

	// 公用方法，处理popupwindow item的空间业务
	private TitlePopup.OnPopuItemOnClickListener onPopuItemOnClickListener = new TitlePopup.OnPopuItemOnClickListener() {
		@Override
		public void onItemClick(ActionItem item, int position) {
			// Entries are matched by their displayed text, so any label changed in
			// updateTitlePopup must be changed in the matching case too; a title with no case does
			// nothing.
			String title = item.mTitle.toString();
			switch (title) {
				case "对接":
					doDocking();
					break;
				case "编辑":
					if (type == 2) {
						doEditPeople();
					} else {
						doEditUser();
					}
					break;
				// ----------------人脉------------------------
				case "查看发布人":
					viewPublisher();
					break;
				case "取消收藏":
					doCancelCollecting();
					break;
				case "收藏":
					doCollecting();
					break;
				case "举报":
					ENavigate.startReportActivity(mConnext, peopleDetails.people, 0);
					break;
				case "保存":
					// operateType 2 opens the create screen to save a copy of the shown details,
					// while 转为人脉 below uses 3 with the same extra.
					Intent intent = new Intent(mActivity, CreatePeopleActivity.class);
					intent.putExtra("operateType", 2);
					intent.putExtra("peopleDetails", peopleDetails);
					mActivity.startActivity(intent);
					break;
				case "删除":
					deletePeople();
					break;
				case "转为人脉":
					Intent peopleIntent = new Intent(mActivity, CreatePeopleActivity.class);
					peopleIntent.putExtra("operateType", 3);
					peopleIntent.putExtra("peopleDetails", peopleDetails);
					mActivity.startActivity(peopleIntent);
					break;
				case "邀请添加":
					// The phone list comes from the home fragment only when the context is a
					// HomePageActivity; otherwise the invite screen opens without it.
					if (mConnext instanceof HomePageActivity) {
						ArrayList<String> phoneList = ((HomePageActivity) mActivity).homePageFrag.getPhoneList();
						ENavigate.startMeetingInviteFriendsActivity(mConnext, true, phoneList);
					} else {
						ENavigate.startMeetingInviteFriendsActivity(mConnext);
					}
					break;
				case "对应好友":
					// Opens the linked user by fromUserId with true and 1, while 对应人脉 opens the
					// converted person id with false and 2.
					ENavigate.startRelationHomeActivity(mConnext, peopleDetails.getPeople().getFromUserId() + "",true,1);
					break;
				case "对应人脉":
					ENavigate.startRelationHomeActivity(mConnext, peopleDetails.personIdAfterConvert + "",false,2);
					break;
				// -------------------事务------------------------
				case "转为事务":
					turnToTransaction();
					break;
				// -------------------用户(好友)------------------------
				case "加入黑名单":
					showAddBlackNumDialog();
					break;
				case "解除好友":
					deleteFriend();
					break;
				case "返回首页":
					// Starts MainActivity from mConnext without finishing the current screen.
					mConnext.startActivity(new Intent(mConnext, MainActivity.class));
					break;
				case "设为星标好友":
					setUpStarFriend();
					break;
				case "解除星标好友":
					deleteStarFriend();
					break;
			}
		}
	};


	/**
	 * Request 7002 is sent only after the user confirms; cancelling does nothing. The result
	 * arrives through mIBindData.
	 */
	private void deletePeople() {
		new MessageDialog(mActivity, "确定删除人脉吗？", new MessageDialog.OnDialogFinishListener() {
			@Override public void onFinish(String dialogId) {
				PersonId params=new PersonId();
				params.id=peopleDetails.getPeople().getId();
				PeopleReqUtil.doRequestWebAPI(mConnext, mIBindData, params, null, 7002);
			}

			@Override public void onCancel(String dialogId) {
			}
		}).show();
	}


	/**
	 * Code 7033 carries both userId and shareId. A userId that is null or not numeric makes
	 * Long.valueOf throw before any request is sent.
	 */
	private void doCollecting() {
		PersonCollectId person_Id = new PersonCollectId();
		person_Id.personId=Long.valueOf(userId);
		person_Id.shareId=shareId;
		PeopleReqUtil.doRequestWebAPI(mConnext, mIBindData, person_Id, null, 7033);
	}


	/**
	 * Code 7034 sends only the person id, without shareId.
	 */
	private void doCancelCollecting() {
		PersonCollectId person_Id = new PersonCollectId();
		person_Id.personId=Long.valueOf(userId);
		PeopleReqUtil.doRequestWebAPI(mConnext, mIBindData, person_Id, null, 7034);
	}


	/**
	 * The publisher is the creator of the person record, its createUserId, opened as a user page
	 * with true and 1.
	 */
	private void viewPublisher() {
		ENavigate.startRelationHomeActivity(mConnext, peopleDetails.getPeople().getCreateUserId() + "",true,1);
	}


	/**
	 * On confirm, userId is sent as a one-item list with flag "1". Nothing is sent when
	 * peopleDetails.people is null.
	 */
	private void showAddBlackNumDialog() {
		new MessageDialog(mActivity, "加入黑名单你将收不到对方的信息,\n并且你们相互看不到对方的主页", new MessageDialog.OnDialogFinishListener() {
			@Override
			public void onFinish(String dialogId) {
				if (peopleDetails.people != null) {
					ArrayList<String> mRelationList = new ArrayList<>();
					mRelationList.add(String.valueOf(userId));
					ConnectionsReqUtil.doEditBlack(mConnext, mIBindData, mRelationList, "1", null);
				}
			}

			@Override
			public void onCancel(String dialogId) {
			}
		}).show();
	}


	/**
	 * Wraps the shown person as the single contact of a ConnectionNode and opens the
	 * new-transaction screen with it. peopleDetails.people must be non-null, because its fields
	 * are read directly.
	 */
	private void turnToTransaction() {
		ConnectionNode inPeopleNode = new ConnectionNode();
		// 联系人模型对象
		ArrayList<Connections> listConnections = new ArrayList<>();
		// 联系人个体
		JTContactMini jtContact = new JTContactMini();
			/*实例化一人联系人*/
		jtContact.setId(userId);
		Person cell = peopleDetails.people;
		// The name is the lastname of the first entry in peopleNameList, or "" when the list is
		// null, empty, or starts with null.
		jtContact.setName(cell.peopleNameList != null && cell.peopleNameList.size() > 0
				&& cell.peopleNameList.get(0) != null ? cell.peopleNameList.get(0).lastname : "");
		jtContact.setImage(cell.portrait);
		jtContact.setCompany(cell.company);
		if (type == 1) {
			jtContact.setOnline(true);
		}else{
			jtContact.setOnline(false);
		}
		// 联系人个体的扩展
		Connections connctions = new Connections(jtContact);
		connctions.id = userId;
		listConnections.add(connctions);
		inPeopleNode.setListConnections(listConnections);
		inPeopleNode.setMemo("好友");
		// 开始跳转
		ENavigate.startNewAffarActivityByRelation(mActivity, inPeopleNode, null, null,null);
	}


	/**
	 * 对接
	 */
	public void doDocking() {
		// The fragment at index 0 must be a HomePageFrag: an empty fragment list throws
		// IndexOutOfBoundsException, and another fragment type throws ClassCastException. The same
		// holds for the share and edit helpers below.
		HomePageFrag homePageFrag = (HomePageFrag) mActivity.getSupportFragmentManager().getFragments().get(0);
		homePageFrag.doDocking();
	}

	/**
	 * 分享
	 */
	public void doShareMyCard(int tag) {
		// The tag is passed through unchanged to HomePageFrag.doshare.
		HomePageFrag homePageFrag = (HomePageFrag) mActivity.getSupportFragmentManager().getFragments().get(0);
		homePageFrag.doshare(tag);
	}

	//分享
	public void doShareMyCard() {
		HomePageFrag homePageFrag = (HomePageFrag) mActivity.getSupportFragmentManager().getFragments().get(0);
		homePageFrag.doshare();
	}

	/**
	 * 编辑我的
	 */
	public void doEditUser() {
		HomePageFrag homePageFrag = (HomePageFrag) mActivity.getSupportFragmentManager().getFragments().get(0);
		homePageFrag.doEditUser();
	}

	/**
	 * 编辑人脉
	 */
	public void doEditPeople() {
		HomePageFrag homePageFrag = (HomePageFrag) mActivity.getSupportFragmentManager().getFragments().get(0);
		homePageFrag.doEditPeople();
	}


	/**
	 * 删除好友
	 */
	public void deleteFriend() {
		new MessageDialog(mActivity, "确定解除好友关系吗？", new MessageDialog.OnDialogFinishListener() {
			@Override
			public void onFinish(String dialogId) {
				// A confirmed removal sends two requests. The first deletes the friendship by
				// userId. The second calls doRemoveSocial with the record's createUserId, 0L,
				// type, the logged-in user id from App, and the current local time formatted as
				// yyyy-MM-dd HH:mm:ss.
				ConnectionsReqUtil.dodeleteFriend(mConnext, mIBindData, ConnectionsReqUtil.getDeleteFriendJson(String.valueOf(userId),
						FriendRequest.type_persion), null);
				SimpleDateFormat sDateFormat1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				ConferenceReqUtil.doRemoveSocial(mConnext, mIBindData, peopleDetails.getPeople().getCreateUserId(), 0L, type,
						Long.valueOf(App.getUserID()), sDateFormat1.format(new Date()), null);
			}

			@Override
			public void onCancel(String dialogId) {
			}
		}).show();
	}

	/**
	 * Sends friendId parsed from userId, so a non-numeric userId throws before the call is made.
	 * RxUtil.rxSchedulerHelper is applied before subscribing, and the handlers show toasts through
	 * mConnext.
	 */
	public void deleteStarFriend(){
		HashMap<String, Long> params = new HashMap<>();
		params.put("friendId", Long.parseLong(userId));
		RetrofitHelper.getContactsApi().deleteStarFriend(params)
				.compose(RxUtil.rxSchedulerHelper())
				.subscribe(new Subscriber<BaseResponse>() {
					@Override
					public void onCompleted() {

					}

					@Override
					public void onError(Throwable e) {
						Toast.makeText(mConnext, "解除星标好友失败", Toast.LENGTH_LONG).show();
					}

					@Override
					public void onNext(BaseResponse cloudDiskContainer) {
						// Success means the notification exists and its code parses to 0. For
						// example, code "0" clears isStar and rebuilds the menu so the entry reads
						// 设为星标好友 again, then posts UPDATE_STAR on EventBus for other screens.
						if (cloudDiskContainer.getNotification() != null && Long.parseLong(cloudDiskContainer.getNotification().getNotifCode()) == 0) {
							peopleDetails.isStar = false;
							updateTitlePopup();
							Toast.makeText(mConnext, "解除成功", Toast.LENGTH_LONG).show();
							EventBus.getDefault().post(new EvenBusMessage(EvenBusMessage.UPDATE_STAR));
						} else {
							Toast.makeText(mConnext, "解除星标好友失败", Toast.LENGTH_LONG).show();
							// Any other code keeps the friend marked as starred, so the menu still
							// offers 解除星标好友.
							peopleDetails.isStar = true;
						}
					}

				});
	}
	/**
	 * Mirrors deleteStarFriend: the same friendId parameter and success test, with the opposite
	 * star value on each outcome.
	 */
	public void setUpStarFriend(){
		HashMap<String, Long> params = new HashMap<>();
		params.put("friendId", Long.parseLong(userId));
		RetrofitHelper.getContactsApi().setUpStarFriend(params)
				.compose(RxUtil.rxSchedulerHelper())
				.subscribe(new Subscriber<BaseResponse>() {
					@Override
					public void onCompleted() {

					}

					@Override
					public void onError(Throwable e) {
						Toast.makeText(mConnext, "设为星标好友失败", Toast.LENGTH_LONG).show();
					}
					@Override
					public void onNext(BaseResponse baseResponse) {
						if (baseResponse.getNotification() != null && Long.parseLong(baseResponse.getNotification().getNotifCode()) == 0) {
							peopleDetails.isStar = true;
							updateTitlePopup();
							Toast.makeText(mConnext,"设置成功",Toast.LENGTH_LONG).show();
							EventBus.getDefault().post(new EvenBusMessage(EvenBusMessage.UPDATE_STAR));
						} else {
							// The server's notifInfo is shown when a notification came back; the
							// fixed failure text is used only when it is missing.
							String info = baseResponse.getNotification() != null
									? baseResponse.getNotification().getNotifInfo() : "设为星标好友失败";
							Toast.makeText(mConnext, info, Toast.LENGTH_LONG).show();
							// Keeps the friend unstarred after a failed request, so the menu still
							// offers 设为星标好友.
							peopleDetails.isStar = false;
						}
					}

				});
	}

}
