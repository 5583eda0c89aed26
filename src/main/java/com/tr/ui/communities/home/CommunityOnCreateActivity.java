/*
 * Shows whether the user meets the conditions for creating a community and gates the create button
 * on them. The three conditions are readable contacts plus two server flags, RegFlag and
 * UserInfoFlag, held in a CreatePrecondition. Each onResume shows a loading dialog and requests
 * the preconditions; the response comes back through bindData. bindData stores it, probes contacts
 * access, repaints the three indicators, wires the click listeners and reveals the data layout.
 * Until that first response arrives no listeners are set and createPrecondition is null. The
 * create button opens CommunityStartCreateActivity for a result only when all three conditions
 * hold, and a RESULT_OK reply closes this screen.
 */
package com.tr.ui.communities.home;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.tr.R;
import com.tr.api.CommunityReqUtil;
import com.tr.navigate.ENavigate;
import com.tr.ui.base.JBaseActivity;
import com.tr.ui.communities.model.CreatePrecondition;
import com.tr.ui.home.HomePageActivity;
import com.tr.ui.home.utils.HomeCommonUtils;
import com.utils.http.IBindData;

/**
 * 
 * @description 创建社群条件
 */
public class CommunityOnCreateActivity extends JBaseActivity implements OnClickListener, IBindData {

	/**
	 * Matched in onActivityResult to recognise the reply from the creation screen.
	 */
	public static final int REQUEST_CODE_CREATE = 181;
	/**
	 * Read both by refreshUI for the indicator and by the create click as one of the three
	 * required conditions.
	 */
	private boolean READ_CONTACTS = false;

	@ViewInject(R.id.text_oncreat)
	private TextView text_oncreate;

	@ViewInject(R.id.data_layout)
	private LinearLayout data_layout;

	@ViewInject(R.id.tag_full_three_days)
	private TextView tag_full_three_days;
	@ViewInject(R.id.item_full_three_days)
	private RelativeLayout item_full_three_days;
	@ViewInject(R.id.tag_full_three_days_iv)
	private ImageView tag_full_three_days_iv;

	@ViewInject(R.id.tag_data_not_enough)
	private TextView tag_data_not_enough;
	@ViewInject(R.id.item_data_not_enough)
	private RelativeLayout item_data_not_enough;
	@ViewInject(R.id.tag_data_not_enough_iv)
	private ImageView tag_data_not_enough_iv;

	@ViewInject(R.id.tag_open_address_book)
	private TextView tag_open_address_book;
	@ViewInject(R.id.item_open_address_book)
	private RelativeLayout item_open_address_book;
	@ViewInject(R.id.tag_open_address_book_iv)
	private ImageView tag_open_address_book_iv;
	/**
	 * Null until the first response; refreshUI dereferences it without a check, so it is called
	 * only after this is assigned.
	 */
	private CreatePrecondition createPrecondition;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.frag_oncreat_community);
		// Fills the @ViewInject fields from the layout, so it must come after setContentView.
		ViewUtils.inject(this);
	}

	private void checkPermisiion() {
		try {
			// Contacts access is judged only by whether this query throws; the result is only closed.
			// READ_CONTACTS is never set back to false, so once granted in this instance it stays
			// true.
			Cursor cursor = getContentResolver().query(ContactsContract.Contacts.CONTENT_URI, null, null, null,
					ContactsContract.Contacts.DISPLAY_NAME + " COLLATE LOCALIZED ASC");
			if (cursor != null) {
				cursor.close();
			}
			READ_CONTACTS = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onResume() {
		// Requested on every resume, so coming back from the invite or profile screen re-reads the
		// flags and repaints.
		getData();
		super.onResume();
	}

	private void getData() {
		showLoadingDialog();
		// The response is delivered to bindData because this activity is passed as the IBindData
		// callback.
		CommunityReqUtil.doGetPrecondition(this, 1, this, null);
	}

	private void initView() {
		// item_full_three_days gets no listener, so that row is display-only; calling this on each
		// response just reassigns the same listeners.
		item_open_address_book.setOnClickListener(this);
		item_data_not_enough.setOnClickListener(this);
		text_oncreate.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.item_open_address_book:
			// 邀请
			ENavigate.startSIMContactActivity(this, "type_invite");
			break;
		case R.id.item_data_not_enough:
			// 完善基本信息
			Intent intent = new Intent(this, HomePageActivity.class);
			intent.putExtra("id", com.tr.App.getUserID());
			startActivity(intent);
			break;
		case R.id.text_oncreat:
			// 创建
			if (createPrecondition != null) {
				// Boolean.TRUE.equals counts a null flag as not met, so a missing flag blocks
				// creation the same as false.
				if (!READ_CONTACTS || !Boolean.TRUE.equals(createPrecondition.getRegFlag())
						|| !Boolean.TRUE.equals(createPrecondition.getUserInfoFlag())) {
					showToast("必须满足全部条件才能创建社群");
				} else {
					Intent intentStart = new Intent(this, CommunityStartCreateActivity.class);
					startActivityForResult(intentStart, REQUEST_CODE_CREATE);
				}
			}
			break;
		default:
			break;
		}
	}

	private void refreshUI() {

		if (READ_CONTACTS) {
			tag_open_address_book.setText("开启手机通讯录");
			tag_open_address_book_iv.setImageResource(R.drawable.icon_circle_check_pressed);
			tag_open_address_book.setTextColor(getResources().getColor(R.color.text_flow_content));
		} else {
			tag_open_address_book.setTextColor(getResources().getColor(R.color.btn_click));
			tag_open_address_book_iv.setImageResource(R.drawable.chat_re);
		}

		// The null check avoids unboxing a null Boolean; both branches set the same text and
		// differ only in colour and icon.
		if (createPrecondition.getRegFlag() != null && createPrecondition.getRegFlag()) {
			tag_full_three_days.setText("注册时间满3天");
			tag_full_three_days_iv.setImageResource(R.drawable.icon_circle_check_pressed);
			tag_full_three_days.setTextColor(getResources().getColor(R.color.text_flow_content));
		} else {
			tag_full_three_days.setTextColor(getResources().getColor(R.color.btn_click));
			tag_full_three_days_iv.setImageResource(R.drawable.chat_re);
			tag_full_three_days.setText("注册时间满3天");
		}

		if (createPrecondition.getUserInfoFlag() != null && createPrecondition.getUserInfoFlag()) {
			tag_data_not_enough.setText("完善个人基本资料\n(性别、职能、公司、职位、地区)");
			tag_data_not_enough_iv.setImageResource(R.drawable.icon_circle_check_pressed);
			tag_data_not_enough.setTextColor(getResources().getColor(R.color.text_flow_content));
		} else {
			tag_data_not_enough_iv.setImageResource(R.drawable.chat_re);
			tag_data_not_enough.setTextColor(getResources().getColor(R.color.btn_click));
			// Only the unmet branch sets this row visible; the met branch leaves its visibility as
			// the layout defines it.
			item_data_not_enough.setVisibility(View.VISIBLE);
			tag_data_not_enough.setText("完善个人基本资料\n(性别、职能、公司、职位、地区)");
		}

		// The selected background is only ever applied here, never removed, so it stays if a later
		// refresh finds a condition unmet.
		if (READ_CONTACTS && Boolean.TRUE.equals(createPrecondition.getRegFlag())
				&& Boolean.TRUE.equals(createPrecondition.getUserInfoFlag())) {
			text_oncreate.setBackgroundResource(R.drawable.rect_work_selected);
		}
	}

	@Override
	public void bindData(int tag, Object object) {
		// Dismissed before the null check, so a null response still closes the dialog but leaves
		// the screen unchanged.
		dismissLoadingDialog();
		if (object != null) {
			switch (tag) {
			case 6331:
				// 基本信息
				createPrecondition = (CreatePrecondition) object;
				// Probing runs before refreshUI because refreshUI reads READ_CONTACTS; initView
				// comes after so taps only work once data is shown.
				checkPermisiion();
				refreshUI();// 刷新是否满足条件
				initView();
				data_layout.setVisibility(View.VISIBLE);
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful creation closes this screen; any other result leaves it open, and the
		// next onResume fetches the preconditions again.
		if (requestCode == REQUEST_CODE_CREATE && resultCode == RESULT_OK) {
			finish();
		}
	}

	@Override
	public void initJabActionBar() {
		HomeCommonUtils.initLeftCustomActionBar(this, getActionBar(), "创建社群", false, null, true, true);
	}

}
