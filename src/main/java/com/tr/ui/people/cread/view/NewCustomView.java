package com.tr.ui.people.cread.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tr.ui.people.model.details.PersonContact;

import java.util.List;

/**
 * 自定义字段的一行: 标题输入框、内容输入框和删除. addItemCustom builds the row inside the given
 * container and keeps this object in the list handed in; getLable and getContent read the row.
 */
public class NewCustomView extends LinearLayout {

    private EditText labelEt;
    private EditText contentEt;

    public NewCustomView(Context context) {
        super(context);
    }

    public NewCustomView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param item      the field to show, or null for an empty row
     * @param editable  false shows the field read-only
     * @param singleLine content on one line
     * @param deletable adds a 删除 button that takes the row out of the container and the list
     */
    public void addItemCustom(Context context, PersonContact item, final LinearLayout container,
                              boolean editable, boolean singleLine, boolean deletable,
                              final List<NewCustomView> list) {
        final LinearLayout row = newRow(context);
        labelEt = new EditText(context);
        labelEt.setHint("标题");
        labelEt.setSingleLine(true);
        contentEt = new EditText(context);
        contentEt.setHint("内容");
        contentEt.setSingleLine(singleLine);
        if (item != null) {
            labelEt.setText(item.getName());
            contentEt.setText(item.getContent());
        }
        labelEt.setEnabled(editable);
        contentEt.setEnabled(editable);
        row.addView(labelEt, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        row.addView(contentEt, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 2));
        if (deletable) {
            row.addView(deleteButton(context, container, row, list, this));
        }
        container.addView(row);
        if (list != null) {
            list.add(this);
        }
    }

    /** A row of 8dp padding with its views centred vertically. */
    static LinearLayout newRow(Context context) {
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(HORIZONTAL);
        row.setGravity(Gravity.CENTER_VERTICAL);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8,
                context.getResources().getDisplayMetrics());
        row.setPadding(pad, pad, pad, pad);
        return row;
    }

    /** 删除: takes row out of container and owner out of list. */
    static TextView deleteButton(Context context, final LinearLayout container, final View row,
                                 final List<?> list, final Object owner) {
        TextView delete = new TextView(context);
        delete.setText("删除");
        delete.setPadding(row.getPaddingLeft(), row.getPaddingTop(), row.getPaddingRight(), row.getPaddingBottom());
        delete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                container.removeView(row);
                if (list != null) {
                    list.remove(owner);
                }
            }
        });
        return delete;
    }

    public String getLable() {
        return labelEt == null ? "" : labelEt.getText().toString().trim();
    }

    public String getContent() {
        return contentEt == null ? "" : contentEt.getText().toString().trim();
    }
}
