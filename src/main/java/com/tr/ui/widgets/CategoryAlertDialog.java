/*
 * A titleless dialog creates, renames or deletes a category and reports the outcome through
 * OnDialogClickListener. show(operType, category) sets up the views for the operation, stores the
 * operation and category, then displays the dialog, and onClick later reads that stored state. For
 * Create and Modify, OK checks the trimmed name: an empty name or one containing emoji gets a
 * toast instead. Otherwise OK reports result 1 with the stored category's id. Cancel reports
 * result 0 with an empty id; with no listener set, neither button does anything, and the dialog
 * stays open.
 */
package com.tr.ui.widgets;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.tr.R;
import com.tr.model.newcategory.CategoryBean;
import com.tr.ui.cloudDisk.FileManagementActivity;
import com.utils.common.EUtil;

public class CategoryAlertDialog extends Dialog implements android.view.View.OnClickListener {
    private TextView tipTv;
    private EditText nameEt;
    private TextView contentTv;
    private TextView cancelTv, okTv;
    private Context  mContext;

    /**
     * Kept from the last show call that passed a non-null category; a null category leaves the
     * previous one in place.
     */
    private CategoryBean     mCategory;
    private OperType         mOperType;
    private OnDialogClickListener mListener;

    /**
     * Public so callers can change the delete prompt before show(Delete, …) copies it into
     * contentTv.
     */
    public String deleteMessage="确定删除该条目录吗？";

    public void setOnDialogClickListener(OnDialogClickListener listener) {
        mListener = listener;
    }

    public CategoryAlertDialog(Context context) {
        super(context);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.widget_kno_category_alert_dialog);
        mContext = context;

        initControls();
    }

    private void initControls() {
        tipTv = (TextView) this.findViewById(R.id.tipTv);
        tipTv.setOnClickListener(this);

        nameEt = (EditText) this.findViewById(R.id.nameEt);
        nameEt.addTextChangedListener(new MaxLengthWatcher(mContext, 20, "字符数长度不能超过20",nameEt));
        contentTv = (TextView) this.findViewById(R.id.contentTv);

        cancelTv = (TextView) this.findViewById(R.id.cancelTv);
        cancelTv.setOnClickListener(this);
        okTv = (TextView) this.findViewById(R.id.okTv);
        okTv.setOnClickListener(this);
    }

    /**
     * Create clears the field and sets a hint, while Modify pre-fills the current name, so Modify
     * needs a non-null category because getName is called on it.
     */
    public void show(OperType operType, CategoryBean category) {
        switch (operType) {
            case Create:
                tipTv.setText("新建目录");
                nameEt.setHint("输入您的目录名称");
                nameEt.setText("");
                nameEt.setVisibility(View.VISIBLE);
                contentTv.setVisibility(View.GONE);
                break;
            case Modify:
                tipTv.setText("修改目录");
                nameEt.setText(category.getName());
                nameEt.setVisibility(View.VISIBLE);
                contentTv.setVisibility(View.GONE);
                break;
            case Delete:
                tipTv.setText("提示");
                nameEt.setVisibility(View.GONE);
                contentTv.setText(deleteMessage);
                contentTv.setVisibility(View.VISIBLE);
                break;
            case Move:
                break;
        }
        // Null is accepted here, for example for Create, but then the id sent on OK is whatever an
        // earlier show stored.
        if (category != null) {
            mCategory = category;
        }
        mOperType = operType;
        this.show();
    }

    @Override
    public void onClick(View v) {
        // With no listener set, taps on OK and cancel are ignored and the dialog does not close
        // from these buttons.
        if (mListener != null) {
            if (v == okTv) {
                switch (mOperType) {
                    case Create:
                        // Validation trims, so "  " counts as empty, but the emoji check runs on
                        // the untrimmed text; the reported name is trimmed.
                        if (!TextUtils.isEmpty(nameEt.getText().toString().trim()))
                        {
                            boolean hasMoji= FileManagementActivity.isContainMoji(nameEt.getText().toString());
                            if(hasMoji){
                                EUtil.showToast(mContext, "名字不能包含表情");
                                // Returning without dismissing keeps the dialog open so the user
                                // can correct the name.
                                return;
                            }
                            // Result 1 means confirmed; for Create the id passed is the stored
                            // category's id, not one for the new entry.
                            mListener.onClick(mOperType, 1, mCategory.getId(), nameEt.getText().toString().trim());
                            this.dismiss();
                            //目录名称不能取空值
                        } else {
                            EUtil.showToast(mContext, "目录名称不能为空");
                        }
                        break;
                    case Modify:
                        if (!TextUtils.isEmpty(nameEt.getText().toString().trim())) {
                            boolean hasMoji= FileManagementActivity.isContainMoji(nameEt.getText().toString());
                            if(hasMoji){
                                EUtil.showToast(mContext, "名字不能包含表情");
                                return;
                            }
                            mListener.onClick(mOperType, 1, mCategory.getId(), nameEt.getText().toString().trim());
                            this.dismiss();
                            //重命名目录不能取空值
                        } else {
                            EUtil.showToast(mContext,  "目录名称不能为空");
                        }
                        break;
                    case Delete:
                        // Delete needs no input, so it passes a null name.
                        mListener.onClick(mOperType, 1, mCategory.getId(), null);
                        this.dismiss();
                        break;
                    case Move:
                        break;
                }
            } else if (v == cancelTv) {
                // Result 0, an empty id and a null name mark a cancel, whatever the operation.
                mListener.onClick(mOperType, 0, "", null);
                this.dismiss();
            }
        }
    }

    public enum OperType {
        Create,
        Modify,
        Delete,
        Move
    }

    public interface OnDialogClickListener {
        /**
         * result is 1 for OK and 0 for cancel; name is the trimmed text for Create and Modify, and
         * null otherwise.
         */
        void onClick(OperType operType, int result, String categoryId, String name);
    }
}
