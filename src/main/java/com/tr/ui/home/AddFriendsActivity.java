/*
 * Sends a friend request with a short message to another person. onCreate relabels the action
 * bar's save button as send, reads the target userId and personType from the intent, and pre-fills
 * the message with the current user's nickname. Tapping send posts those three values with this
 * activity as the callback. bindData then closes the loading dialog and finishes the screen when
 * the reply is "true".
 */
package com.tr.ui.home;

import android.app.ActionBar;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.tr.App;
import com.tr.R;
import com.tr.api.ConnectionsReqUtil;
import com.tr.ui.base.JBaseActivity;
import com.tr.ui.home.utils.HomeCommonUtils;
import com.utils.http.IBindData;
import com.utils.log.ToastUtil;

import org.json.JSONObject;

public class AddFriendsActivity extends JBaseActivity implements IBindData,
		View.OnClickListener {

	@ViewInject(R.id.my_edit)
	private EditText my_edit;

	@ViewInject(R.id.del_iv)
	private ImageView del_iv;

	private TextView sendTv;

	private String userId;

	private String personType;

	@Override
	public void initJabActionBar() {
		HomeCommonUtils.initSimpleActionBarAndSave(this, getActionBar(),
				"验证申请", true, this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_friends_activity);
		ViewUtils.inject(this);
		setListeners();
		ActionBar actionBar = getActionBar();
		// Looks up tv_save inside the action bar's custom view, so that view must already be
		// installed when onCreate reaches this line; onClick treats this same id as the send
		// action.
		sendTv = (TextView) actionBar.getCustomView()
				.findViewById(R.id.tv_save);
		sendTv.setText("发送");
		readParams();
		initData();
	}

	private void setListeners() {
		del_iv.setOnClickListener(this);
		my_edit.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			
			@Override
			public void afterTextChanged(Editable s) {
				// The watcher only shows a notice and leaves the text unchanged, so the toast
				// appears again on every edit while the text is 50 or more characters long.
				if (s.length() >= 50) {
					ToastUtil.showToast(context, "最长50个字符!");
				}
			}
		});
	}

	private void initData() {
		my_edit.setText("我是" + App.getApp().getAppData().getUser().getmNick());
	}

	private void readParams() {
		userId = getIntent().getStringExtra("userId");
		// Stored as text, so a missing extra gives "0"; onClick turns it back into a number with
		// Integer.valueOf before sending.
		personType = "" + getIntent().getIntExtra("personType", 0);
	}

	@Override
	public void bindData(int tag, Object object) {
		switch (tag) {
		case 3205:
			dismissLoadingDialog();
			// A null reply only closes the dialog, and any string other than "true" shows the
			// failure toast and keeps the screen open for another try.
			if (object != null) {
				if (((String) object).equals("true")) {
					ToastUtil.showToast(context, "好友申请已发出");
					finish();
				} else showToast("请求发送失败");

			}
			break;
		default:
			break;
		}

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.tv_save:
			JSONObject jb = ConnectionsReqUtil.getReqNewFriend(userId,
					my_edit.getText().toString(), Integer.valueOf(personType));
			ConnectionsReqUtil.doReqNewFriend(context, this, jb, null);
			showLoadingDialog();
			break;
		case R.id.del_iv:
			my_edit.setText("");
			break;
		default:
			break;
		}
	}

}
