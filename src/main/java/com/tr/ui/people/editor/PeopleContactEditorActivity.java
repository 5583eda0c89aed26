/*
 * Lets the user edit a person's contact entries in five blocks of rows: phones, emails, social
 * accounts, addresses and web addresses. The intent supplies the person details and an autoSave
 * flag, and initViewData turns each stored entry into a row through addItem. It picks the block
 * from the entry's type code and the label from its subtype, and keeps any entry it cannot place
 * in otherContacts. Each row pairs a label selector, which opens a bottom popup of that block's
 * labels, with an input whose input type follows the chosen label. On the menu action, doSave
 * reads every non-empty row back, validates it and rebuilds the list, then either sends the
 * details to the server and finishes when bindData reports success, or returns the list to the
 * caller at once.
 */
package com.tr.ui.people.editor;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tr.R;
import com.tr.api.PeopleReqUtil;
import com.tr.ui.base.JBaseActivity;
import com.tr.ui.home.utils.HomeCommonUtils;
import com.tr.ui.people.model.BaseResult;
import com.tr.ui.people.model.PeopleDetailParams;
import com.tr.ui.people.model.PeopleDetails;
import com.tr.ui.people.model.details.PersonContact;
import com.tr.ui.people.widgets.LimitEditText;
import com.tr.ui.widgets.BottomPopupWindow;
import com.tr.ui.widgets.selectTime.Utils;
import com.tr.ui.widgets.title.menu.popupwindow.ActionItem;
import com.utils.http.IBindData;
import com.utils.log.ToastUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 联系方式
 */
public class PeopleContactEditorActivity extends JBaseActivity implements View.OnClickListener, IBindData {
	/**
	 * Each block holds the rows for one kind of entry, added at its end by addItem and removed in
	 * place by the delete icon.
	 */
	private LinearLayout people_contact_phone_block;
	private LinearLayout people_contact_email_block;
	private LinearLayout people_contact_social_block;
	private LinearLayout people_contact_address_block;
	private LinearLayout people_contact_url_block;
	private PeopleDetails peopleDetails;
	/**
	 * Holds the entries loaded from the intent until doSave replaces it with the rebuilt list,
	 * which doFinsih returns.
	 */
	private List<PersonContact> contactData;
	private List<PersonContact> otherContacts = new ArrayList<PersonContact>();//没有对应行的联系方式，保存时原样带回
	/**
	 * Label order matters: a row's stored subtype is its label's position here plus one, and
	 * initViewData reads it back the same way. Reordering or inserting labels changes what stored
	 * subtypes mean. The label text also selects input type and validation.
	 */
	private String[] phoneStr = {"手机", "工作电话", "家庭电话", "工作传真", "家庭传真"};
	private String[] emailStr = {"工作邮箱", "私人邮箱"};
	private String[] socialStr = {"微信", "微博", "QQ", "人人网", "Facebook", "Twitter", "LinkedIn", "WhatsApp"};
	private String[] addressStr = {"公司地址", "家庭地址", "其他地址"};
	private String[] urlStr = {"公司网址", "个人网址"};
	/**
	 * Tells the label popup which array the picked label comes from.
	 */
	private enum strType {phone, email, social, address, url}
	private boolean autoSave = true;//是否调后台接口保存，如果为true，保存数据时同步调后台接口，否则直接将数据返回


	@Override
	public void initJabActionBar() {
		HomeCommonUtils.initLeftCustomActionBar(this, this.getActionBar(), "联系方式", false, null, false, true);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// initView must run first so the blocks exist, and getBundle before initViewData so
		// contactData is set when rows are built.
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.people_contact_editor_layout);
		initView();
		getBundle();
		initViewData();
	}

	private void initView() {
		people_contact_phone_block = (LinearLayout) findViewById(R.id.people_contact_phone_block);
		ImageView people_contact_add_phone_iv = (ImageView) findViewById(R.id.people_contact_add_phone_iv);
		people_contact_email_block = (LinearLayout) findViewById(R.id.people_contact_email_block);
		ImageView people_contact_add_email_iv = (ImageView) findViewById(R.id.people_contact_add_email_iv);
		people_contact_social_block = (LinearLayout) findViewById(R.id.people_contact_social_block);
		ImageView people_contact_add_social_iv = (ImageView) findViewById(R.id.people_contact_add_social_iv);
		people_contact_address_block = (LinearLayout) findViewById(R.id.people_contact_address_block);
		ImageView people_contact_add_address_iv = (ImageView) findViewById(R.id.people_contact_add_address_iv);
		people_contact_url_block = (LinearLayout) findViewById(R.id.people_contact_url_block);
		ImageView people_contact_add_url_iv = (ImageView) findViewById(R.id.people_contact_add_url_iv);
		people_contact_add_phone_iv.setOnClickListener(this);
		people_contact_add_email_iv.setOnClickListener(this);
		people_contact_add_social_iv.setOnClickListener(this);
		people_contact_add_address_iv.setOnClickListener(this);
		people_contact_add_url_iv.setOnClickListener(this);
	}

	private void getBundle() {
		// Defaults to true, so without the extra the edit is sent to the server.
		autoSave = this.getIntent().getBooleanExtra("autoSave", true);
		peopleDetails = (PeopleDetails) this.getIntent().getSerializableExtra("peopleDetails");
		// Without the extra, contactData stays null and initViewData shows one empty row per
		// block.
		if (peopleDetails != null) {
			contactData = peopleDetails.getPeople().getContactInformationList();
		}
	}

	private void initViewData() {
		// With nothing stored, each block starts with one empty row showing its first label.
		if (contactData == null || contactData.size() == 0) {
			addItem(people_contact_phone_block, phoneStr, 0, "", strType.phone);
			addItem(people_contact_email_block, emailStr, 0, "", strType.email);
			addItem(people_contact_social_block, socialStr, 0, "", strType.social);
			addItem(people_contact_address_block, addressStr, 0, "", strType.address);
			addItem(people_contact_url_block, urlStr, 0, "", strType.url);
		} else {
			int size = contactData.size();
			for (int i = 0; i < size; i++) {
				PersonContact item = contactData.get(i);
				if (!TextUtils.isEmpty(item.subtype) && !item.subtype.equals("N")) {
					// subtype is a 1-based index into the field's label array, e.g. subtype "3"
					// with type "1" gives index 2, "家庭电话". A non-numeric subtype, or one below 1,
					// shows the first label, and one above the label count the last (see addItem).
					int index = TextUtils.isDigitsOnly(item.subtype) ? Integer.parseInt(item.subtype) - 1 : 0;
					index = index < 0 ? 0 : index;
					// These type codes must stay in step with the ones doSave writes: 1 phone, 4
					// email, 5 url, 6 social, 7 address. Entries with any other type, or with an
					// empty or "N" subtype, get no row; doSave adds them back unchanged.
					switch (item.getType()) {
						case "1":
							addItem(people_contact_phone_block, phoneStr, index, item.getContent(), strType.phone);
							break;
						case "4":
							addItem(people_contact_email_block, emailStr, index, item.getContent(), strType.email);
							break;
						case "5":
							addItem(people_contact_url_block, urlStr, index, item.getContent(), strType.url);
							break;
						case "6":
							addItem(people_contact_social_block, socialStr, index, item.getContent(), strType.social);
							break;
						case "7":
							addItem(people_contact_address_block, addressStr, index, item.getContent(), strType.address);
							break;
						default:
							otherContacts.add(item);
							break;
					}
				} else {
					otherContacts.add(item);
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// Every row's delete icon shares this listener; its parent is the row view and the
			// row's parent is the block, so only the tapped row is removed.
			case R.id.people_contact_delete_item_iv:
				View child = (View) v.getParent();
				ViewGroup parent = (ViewGroup) child.getParent();
				parent.removeView(child);
				break;
			// Each add icon appends an empty row showing the block's first label.
			case R.id.people_contact_add_phone_iv:
				addItem(people_contact_phone_block, phoneStr, 0, "", strType.phone);
				break;
			case R.id.people_contact_add_email_iv:
				addItem(people_contact_email_block, emailStr, 0, "", strType.email);
				break;
			case R.id.people_contact_add_social_iv:
				addItem(people_contact_social_block, socialStr, 0, "", strType.social);
				break;
			case R.id.people_contact_add_address_iv:
				addItem(people_contact_address_block, addressStr, 0, "", strType.address);
				break;
			case R.id.people_contact_add_url_iv:
				addItem(people_contact_url_block, urlStr, 0, "", strType.url);
				break;
		}
	}

	private void ShowActionItem(final String[] array, final strType type, final LimitEditText content_et, final TextView spinner) {
		// Shows the block's labels in a bottom popup anchored to the main view. Picking one
		// relabels the row and resets its input type, and the typed content is kept.
		BottomPopupWindow popupWindow = new BottomPopupWindow(this, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		ArrayList<ActionItem> mActionItems = new ArrayList<ActionItem>();
		for (String anArray : array) {
			ActionItem item = new ActionItem(this, anArray);
			mActionItems.add(item);
		}
		popupWindow.setActionItem(mActionItems);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setItemOnClickListener(new BottomPopupWindow.OnPopuItemOnClickListener() {
			@Override
			public void onItemClick(ActionItem item, int position) {
				String[] arr = null;
				if (type == strType.phone) {
					arr = phoneStr;
				} else if (type == strType.email) {
					arr = emailStr;
				} else if (type == strType.social) {
					arr = socialStr;
				} else if (type == strType.address) {
					arr = addressStr;
				} else if (type == strType.url) {
					arr = urlStr;
				}
				if (arr != null) {
					// position is the tapped item's index in the list built from array, which for
					// every caller is the same array as arr.
					spinner.setText(arr[position]);
				}
				setInputType(content_et, arr, position);
			}
		});
		popupWindow.showAtLocation((View) findViewById(R.id.main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}


	private void addItem(LinearLayout parentLayout, final String[] array, int index, String text, final strType type) {
		// Keeps index inside the array, e.g. phone subtype "9" gives index 8, clamped to 4,
		// "家庭传真".
		index = index < array.length ? index : array.length - 1;
		// The row is inflated without a parent; its size comes from the layout params passed to
		// addView below.
		View view = LayoutInflater.from(this).inflate(R.layout.people_common_editor_item_layout, null);
		ImageView delete_iv = (ImageView) view.findViewById(R.id.people_contact_delete_item_iv);
		delete_iv.setOnClickListener(this);
		final LimitEditText content_et = (LimitEditText) view.findViewById(R.id.people_contact_item_content_et);
		content_et.setText(text);
		// The input type is set from the starting label, so a loaded entry opens with the keyboard
		// that matches its kind.
		setInputType(content_et, array, index);
		final TextView spinner = (TextView) view.findViewById(R.id.people_contact_item_selector_sp);
		spinner.setText(array[index]);
		spinner.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ShowActionItem(array, type, content_et, spinner);
			}
		});
		// The row height is fixed at 42dp, converted to pixels for the screen's density.
		int px = Utils.dipToPx(this, 42);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, px);
		parentLayout.addView(view, params);
	}

	/**
	 * The branches key on label text, in the same order as validate. Non-QQ social labels get
	 * TYPE_ACCOUNT, and address labels fall through to TYPE_DEFAULT.
	 */
	private void setInputType(LimitEditText content_et, String[] arr, int position) {
		String text = arr[position];
		// Mobile gets number input, while landline, fax and QQ labels share the phone type.
		if (text.contains("手机")) {
			content_et.setInputType(LimitEditText.TYPE_NUMBER);
		} else if (text.contains("工作电话") ||
				text.contains("家庭电话") ||
				text.contains("工作传真") ||
				text.contains("家庭传真")) {
			content_et.setInputType(LimitEditText.TYPE_PHONE);
		} else if (text.contains("工作邮箱")
				|| text.contains("私人邮箱")) {
			content_et.setInputType(LimitEditText.TYPE_EMAIL);
		} else if (text.contains("QQ")) {
			content_et.setInputType(LimitEditText.TYPE_PHONE);
		} else if (text.contains("微信")
				|| text.contains("微博")
				|| text.contains("人人网")
				|| text.contains("Facebook")
				|| text.contains("Twitter")
				|| text.contains("LinkedIn")
				|| text.contains("WhatsApp")) {
			content_et.setInputType(LimitEditText.TYPE_ACCOUNT);
		} else if (text.contains("公司网址")
				|| text.contains("个人网址")) {
			content_et.setInputType(LimitEditText.TYPE_URL);
		} else {
			content_et.setInputType(LimitEditText.TYPE_DEFAULT);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_createflow, menu);
		// Reuses a menu resource and retitles its action to "完成"; selecting that item runs doSave.
		menu.findItem(R.id.flow_create).setTitle("完成");
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.flow_create) {
			doSave();
		}
		return super.onOptionsItemSelected(item);
	}

	private void doSave() {
		boolean canSave = true;
		// A fresh list is built on each save. If a row fails validation the method stops, and
		// peopleDetails keeps its old list, since it is only updated after every block passes.
		contactData = new ArrayList<PersonContact>();
		int count = people_contact_phone_block.getChildCount();
		if (count > 1) {
			// Starts at 1, so the block's first child is never read as a row; only the children
			// after it are.
			for (int i = 1; i < count; i++) {
				View itemView = people_contact_phone_block.getChildAt(i);
				TextView spinner = (TextView) itemView.findViewById(R.id.people_contact_item_selector_sp);
				EditText content_et = (EditText) itemView.findViewById(R.id.people_contact_item_content_et);
				String content = content_et.getText().toString();
				// Blank rows are skipped rather than rejected, so clearing a row drops that entry
				// from the saved list.
				if (!TextUtils.isEmpty(content)) {
					String title = spinner.getText().toString();
					if (validate(title, content)) {
						PersonContact itemContact = new PersonContact();
						itemContact.name = title;
						itemContact.content = content;
						itemContact.type = "1";
						// The title always comes from phoneStr, so the subtype is 1-based: "工作电话"
						// is index 1 and is stored as "2".
						itemContact.subtype = (Arrays.asList(phoneStr).indexOf(title) + 1) + "";
						contactData.add(itemContact);
					} else {
						// validate has already shown a toast. Setting canSave to false skips every
						// later block and the save itself.
						canSave = false;
						break;
					}
				}
			}
		}
		if (canSave) {
			// Each later block follows the same steps with its own type code and label array, and
			// runs only if every earlier block passed.
			count = people_contact_email_block.getChildCount();
			if (count > 1) {
				for (int i = 1; i < count; i++) {
					View itemView = people_contact_email_block.getChildAt(i);
					TextView spinner = (TextView) itemView.findViewById(R.id.people_contact_item_selector_sp);
					EditText content_et = (EditText) itemView.findViewById(R.id.people_contact_item_content_et);
					String content = content_et.getText().toString();
					if (!TextUtils.isEmpty(content)) {
						String title = spinner.getText().toString();
						if (validate(title, content)) {
							PersonContact itemContact = new PersonContact();
							itemContact.name = title;
							itemContact.content = content;
							itemContact.type = "4";
							itemContact.subtype = (Arrays.asList(emailStr).indexOf(title) + 1) + "";
							contactData.add(itemContact);
						} else {
							canSave = false;
							break;
						}
					}
				}
			}
			if (canSave) {
				count = people_contact_social_block.getChildCount();
				if (count > 1) {
					for (int i = 1; i < count; i++) {
						View itemView = people_contact_social_block.getChildAt(i);
						TextView spinner = (TextView) itemView.findViewById(R.id.people_contact_item_selector_sp);
						EditText content_et = (EditText) itemView.findViewById(R.id.people_contact_item_content_et);
						String content = content_et.getText().toString();
						if (!TextUtils.isEmpty(content)) {
							String title = spinner.getText().toString();
							// Social rows other than QQ have no branch in validate, so any
							// non-empty text passes.
							if (validate(title, content)) {
								PersonContact itemContact = new PersonContact();
								itemContact.name = title;
								itemContact.content = content;
								itemContact.type = "6";
								itemContact.subtype = (Arrays.asList(socialStr).indexOf(title) + 1) + "";
								contactData.add(itemContact);
							} else {
								canSave = false;
								break;
							}
						}
					}
				}
				if (canSave) {
					count = people_contact_address_block.getChildCount();
					if (count > 1) {
						for (int i = 1; i < count; i++) {
							View itemView = people_contact_address_block.getChildAt(i);
							TextView spinner = (TextView) itemView.findViewById(R.id.people_contact_item_selector_sp);
							EditText content_et = (EditText) itemView.findViewById(R.id.people_contact_item_content_et);
							String content = content_et.getText().toString();
							if (!TextUtils.isEmpty(content)) {
								String title = spinner.getText().toString();
								// Address labels have no branch in validate either, so any
								// non-empty address is accepted.
								if (validate(title, content)) {
									PersonContact itemContact = new PersonContact();
									itemContact.name = title;
									itemContact.content = content;
									itemContact.type = "7";
									itemContact.subtype = (Arrays.asList(addressStr).indexOf(title) + 1) + "";
									contactData.add(itemContact);
								} else {
									canSave = false;
									break;
								}
							}
						}
					}
					if (canSave) {
						count = people_contact_url_block.getChildCount();
						if (count > 1) {
							for (int i = 1; i < count; i++) {
								View itemView = people_contact_url_block.getChildAt(i);
								TextView spinner = (TextView) itemView.findViewById(R.id.people_contact_item_selector_sp);
								EditText content_et = (EditText) itemView.findViewById(R.id.people_contact_item_content_et);
								String content = content_et.getText().toString();
								if (!TextUtils.isEmpty(content)) {
									String title = spinner.getText().toString();
									if (validate(title, content)) {
										PersonContact itemContact = new PersonContact();
										itemContact.name = title;
										itemContact.content = content;
										itemContact.type = "5";
										itemContact.subtype = (Arrays.asList(urlStr).indexOf(title) + 1) + "";
										contactData.add(itemContact);
									} else {
										canSave = false;
										break;
									}
								}
							}
						}
						if (canSave) {
							// Needs the peopleDetails extra to have been passed in. The stored
							// list replaces the previous one completely, in block order: phone,
							// email, social, address, url, then the entries that had no row.
							contactData.addAll(otherContacts);
							peopleDetails.getPeople().setContactInformationList(contactData);
							if (autoSave) {
								doSaveData();
							} else {
								doFinsih();
							}
						}
					}
				}
			}
		}

	}

	private boolean validate(String title, String content) {
		// Each branch matches label text with contains. A label with no branch falls through to
		// true.
		if (title.contains("手机")) {
			// Exactly 11 digits: "13800000000" passes, and the 10-digit "1380000000" fails.
			if (!content.matches("^[\\d]{11}$")) {
				showToast("请输入正确的手机号");
				return false;
			}
		} else if (title.contains("工作电话") ||
				title.contains("家庭电话") ||
				title.contains("工作传真") ||
				title.contains("家庭传真")) {
			// String.matches must cover the whole text: 7 to 18 characters of digits, '-', '(' or
			// ')', so "010-12345678" (12 characters) passes.
			if (!content.matches("[0-9-()]{7,18}")) {
				showToast("请输入正确的" + title);
				return false;
			}
		} else if (title.contains("工作邮箱")
				|| title.contains("私人邮箱")) {
			if (!content.matches("\\w[-\\w.+]*@([A-Za-z0-9][-A-Za-z0-9]+\\.)+[A-Za-z]{2,14}")) {
				showToast("请输入正确的" + title + "账号");
				return false;
			}
		} else if (title.contains("QQ")) {
			// A nonzero first digit followed by 5 to 11 digits, 6 to 12 in all: "10001" fails,
			// "100001" passes, and "012345" fails on its leading zero.
			if (!content.matches("[1-9]([0-9]{5,11})")) {
				showToast("请输入正确的QQ账号");
				return false;
			}
		} else if (title.contains("公司网址")
				|| title.contains("个人网址")) {
			// Android's WEB_URL pattern must match the whole content, not just a part of it.
			if (!Patterns.WEB_URL.matcher(content).matches()) {
				showToast("请输入正确的" + title + "账号");
				return false;
			}
		}
		return true;
	}

	@Override
	public void bindData(int tag, Object object) {
		// The dialog is dismissed before the tag is checked, so the one shown by doSaveData closes
		// on any callback.
		dismissLoadingDialog();
		switch (tag) {
			case 7001://保存详细信息
				// A null result only closes the dialog; no message is shown and the screen stays
				// open.
				if (object != null) {
					BaseResult result = (BaseResult) object;
					// Only a successful save returns the list to the caller. On failure the edits
					// stay on screen for another try.
					if (result.success) {
						doFinsih();
					} else {
						ToastUtil.showToast(PeopleContactEditorActivity.this, "保存失败");
					}
				}
				break;
		}
	}

	private void doSaveData() {
		// The activity serves as both context and callback. The response arrives in bindData under
		// tag 7001, which must match the case there.
		showLoadingDialog();
		PeopleDetailParams params = new PeopleDetailParams(peopleDetails);
		PeopleReqUtil.doRequestWebAPI(this, this, params, null, 7001);
	}

	private void doFinsih() {
		Intent intent = new Intent();
		// contactData holds the rebuilt list with otherContacts appended. doSave assigned it a new
		// ArrayList, so the Serializable cast holds.
		intent.putExtra("dataList", (Serializable) contactData);
		// The caller reads the rebuilt list from "dataList".
		setResult(RESULT_OK, intent);
		finish();
	}

}
