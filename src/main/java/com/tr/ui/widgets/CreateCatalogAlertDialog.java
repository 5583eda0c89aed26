/*
 * Builds a dialog in code that either asks for a catalog name or asks the user to confirm a
 * deletion, switched by setIsDelete, and reports the outcome through OnEditDialogClickListener.
 * The constructor creates the views, so setIsDelete, setName and getName all work on those views.
 * Pressing OK in create mode with a blank trimmed name shows a toast and keeps the dialog open.
 * Otherwise both buttons hide the keyboard and dismiss, then pass the listener the trimmed name,
 * an empty string for delete, or null for cancel.
 */
package com.tr.ui.widgets;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tr.R;

/**
 * 新建目录（或确认删除目录）对话框。确定时回调输入的名称（删除时回调空串），取消时回调 null。
 */
public class CreateCatalogAlertDialog extends Dialog implements View.OnClickListener {

	public interface OnEditDialogClickListener {
		void onClick(String value);
	}

	private Context mContext;
	private TextView titleTv;
	private EditText nameEt;
	private TextView contentTv;
	private TextView cancelTv;
	private TextView okTv;
	private boolean mIsDelete;
	private OnEditDialogClickListener mListener;

	public CreateCatalogAlertDialog(Context context) {
		super(context, R.style.dialog);
		mContext = context;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(createView(context));
		// Starts in create mode, so the name field is shown and the delete message is hidden until
		// a caller switches modes.
		setIsDelete(false);
	}

	private int dp(float v) {
		return MessageDialog.dp(mContext, v);
	}

	private View createView(Context context) {
		LinearLayout root = MessageDialog.newBox(context, 280);

		titleTv = new TextView(context);
		titleTv.setGravity(Gravity.CENTER);
		titleTv.setTextColor(Color.parseColor("#333333"));
		titleTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
		titleTv.setPadding(0, dp(16), 0, dp(10));
		root.addView(titleTv, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		nameEt = new EditText(context);
		nameEt.setHint("输入您的目录名称");
		nameEt.setSingleLine(true);
		// MaxLengthWatcher is given a limit of 20 and the toast text; how the limit is enforced is
		// up to that class.
		nameEt.addTextChangedListener(new MaxLengthWatcher(context, 20, "字符数长度不能超过20", nameEt));
		LinearLayout.LayoutParams etLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		etLp.setMargins(dp(16), 0, dp(16), dp(16));
		root.addView(nameEt, etLp);

		contentTv = new TextView(context);
		contentTv.setText("确定删除该目录吗？");
		contentTv.setGravity(Gravity.CENTER);
		contentTv.setPadding(dp(16), dp(4), dp(16), dp(20));
		root.addView(contentTv, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		LinearLayout buttons = MessageDialog.addButtons(root, this);
		// The row built by MessageDialog.addButtons is read by index: child 0 is taken as cancel
		// and child 2 as OK, and child 1 is skipped.
		cancelTv = (TextView) buttons.getChildAt(0);
		okTv = (TextView) buttons.getChildAt(2);
		return root;
	}

	public void setOnDialogClickListener(OnEditDialogClickListener listener) {
		mListener = listener;
	}

	/** true：删除确认；false：新建目录，输入名称 */
	public void setIsDelete(boolean isDelete) {
		mIsDelete = isDelete;
		titleTv.setText(isDelete ? "删除目录" : "新建目录");
		nameEt.setVisibility(isDelete ? View.GONE : View.VISIBLE);
		contentTv.setVisibility(isDelete ? View.VISIBLE : View.GONE);
	}

	public void setName(String name) {
		nameEt.setText(name == null ? "" : name);
		// Places the cursor after the last character, so typing continues the given name.
		nameEt.setSelection(nameEt.getText().length());
	}

	public String getName() {
		// Trimmed, so a name made only of spaces counts as empty in onClick.
		return nameEt.getText().toString().trim();
	}

	@Override
	public void onClick(View v) {
		if (v == okTv) {
			// Delete mode skips the empty check because the name field is hidden there.
			if (!mIsDelete && TextUtils.isEmpty(getName())) {
				Toast.makeText(mContext, "请输入目录名称", Toast.LENGTH_SHORT).show();
				return;
			}
			KnoCategoryAlertDialog.closeInputMethod(nameEt, mContext);
			dismiss();
			if (mListener != null) {
				// The listener is called after dismiss; delete mode sends an empty string, so
				// callers can tell it apart from cancel, which sends null.
				mListener.onClick(mIsDelete ? "" : getName());
			}
		} else if (v == cancelTv) {
			KnoCategoryAlertDialog.closeInputMethod(nameEt, mContext);
			dismiss();
			if (mListener != null) {
				mListener.onClick(null);
			}
		}
	}
}
