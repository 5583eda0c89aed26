package com.tr.ui.common;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.tr.R;
import com.tr.api.IMReqUtil;
import com.tr.api.PeopleReqUtil;
import com.tr.ui.base.JBaseActivity;
import com.tr.ui.home.utils.HomeCommonUtils;
import com.tr.ui.people.model.ConnectionList;
import com.tr.model.SendMessageForwardSocial;
import com.tr.model.SendMessages;
import com.tr.model.im.MSendMessage;
import com.tr.model.obj.Connections;
import com.tr.model.obj.IMBaseMessage;
import com.tr.model.obj.JTFile;
import com.utils.http.IBindData;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 分享到畅聊：列出好友，勾选若干人后点“分享”，把 "jtFile" 作为单聊消息转发给每个人。
 */
public class SocialShareActivity extends JBaseActivity implements IBindData {

	/** 人脉与好友列表请求 */
	private static final int REQ_FRIENDS = 7036;
	/** 转发消息请求 */
	private static final int REQ_FORWARD = 3018;

	private JTFile jtFile;
	private final ArrayList<Connections> selected = new ArrayList<Connections>();
	private FriendCheckAdapter adapter;

	@Override
	public void initJabActionBar() {
		HomeCommonUtils.initSimpleActionBar(this, jabGetActionBar(), "分享到畅聊", true);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		jtFile = (JTFile) getIntent().getSerializableExtra("jtFile");
		setContentView(createContentView());
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("type", 3);
		params.put("page", 1);
		params.put("size", 100);
		params.put("sort", 1);
		params.put("keyword", "");
		showLoadingDialog();
		PeopleReqUtil.doRequestWebAPI(this, this, params, null, REQ_FRIENDS);
	}

	private int dp(float v) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, getResources().getDisplayMetrics());
	}

	private View createContentView() {
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(Color.WHITE);
		if (jtFile != null) {
			TextView shareTv = new TextView(this);
			shareTv.setText(shareText(jtFile));
			shareTv.setTextColor(Color.parseColor("#666666"));
			shareTv.setBackgroundColor(Color.parseColor("#f5f5f5"));
			shareTv.setPadding(dp(15), dp(10), dp(15), dp(10));
			root.addView(shareTv);
		}
		adapter = new FriendCheckAdapter(this, selected);
		adapter.addSearchAndEmpty(root, "搜索好友", "暂无好友");
		ListView listView = new ListView(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				adapter.toggle(position);
			}
		});
		root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
		return root;
	}

	/** 消息里显示的分享文字 */
	private static String shareText(JTFile file) {
		String name = !TextUtils.isEmpty(file.reserved2) ? file.reserved2
				: !TextUtils.isEmpty(file.mFileName) ? file.mFileName : file.fileName;
		return TextUtils.isEmpty(name) ? "分享了一条内容" : "分享了[" + name + "]";
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.social_share, menu);
		menu.findItem(R.id.social_share_confirm).setTitle("分享");
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
			return true;
		}
		if (item.getItemId() == R.id.social_share_confirm) {
			share();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	private void share() {
		if (jtFile == null) {
			showToast("没有可分享的内容");
			return;
		}
		if (selected.isEmpty()) {
			showToast("请选择好友");
			return;
		}
		HashMap<String, SendMessages> messages = new HashMap<String, SendMessages>();
		for (Connections connections : selected) {
			SendMessages sendMessages = new SendMessages();
			sendMessages.chatName = connections.getName();
			try {
				sendMessages.jtContactID = Long.parseLong(connections.getId());
			} catch (NumberFormatException e) {
				continue;
			}
			sendMessages.type = IMBaseMessage.convertJTFileType2IMBaseMessageType(jtFile.mType);
			sendMessages.text = shareText(jtFile);
			messages.put(connections.getId(), sendMessages);
		}
		ArrayList<JTFile> files = new ArrayList<JTFile>();
		files.add(jtFile);
		showLoadingDialog();
		IMReqUtil.sendMessageForForwardingSocial(this, this, new Handler(), messages, new HashMap<String, SendMessages>(), files);
	}

	@Override
	public void bindData(int tag, Object object) {
		dismissLoadingDialog();
		if (tag == REQ_FRIENDS) {
			adapter.setFriends(object instanceof ConnectionList ? ((ConnectionList) object).getConnections() : null, false);
		} else if (tag == REQ_FORWARD) {
			MSendMessage sm = object instanceof MSendMessage ? (MSendMessage) object : null;
			StringBuilder errors = new StringBuilder();
			if (sm != null && sm.forwardSocialsResponseDataList != null) {
				for (SendMessageForwardSocial result : sm.forwardSocialsResponseDataList) {
					if (result.responseCode == -1) {
						errors.append(result.errorMessage).append("  ");
					}
				}
			}
			if (sm == null || !sm.isSucceed()) {
				Toast.makeText(this, "分享失败", Toast.LENGTH_LONG).show();
			} else if (errors.toString().trim().length() > 0) {
				Toast.makeText(this, errors.toString().trim(), Toast.LENGTH_LONG).show();
			} else {
				Toast.makeText(this, "分享成功", Toast.LENGTH_LONG).show();
				setResult(RESULT_OK);
				finish();
			}
		}
	}
}
