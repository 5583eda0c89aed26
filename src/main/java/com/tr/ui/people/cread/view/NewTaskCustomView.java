package com.tr.ui.people.cread.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tr.model.work.AffairChildren;

import java.util.List;

/**
 * 子任务的列表(in a layout) and one row of it (built by addItemCustom into the given container;
 * this object then reads the row). A title row shows item.title; an editable row has a check box,
 * an input and 删除; a display row has a check box (tagged with the item, tapped to checkListener)
 * and the text.
 */
public class NewTaskCustomView extends LinearLayout {

    private CheckBox checkBox;
    private EditText contentEt;
    private TextView contentTv;
    private int status;

    public NewTaskCustomView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public NewTaskCustomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void addItemCustom(Context context, AffairChildren item, final LinearLayout container,
                              boolean editable, boolean isTitle, final List<NewTaskCustomView> list,
                              View.OnClickListener checkListener) {
        if (item == null) {
            item = new AffairChildren();
        }
        status = item.status;
        final LinearLayout row = NewCustomView.newRow(context);
        if (isTitle) {
            contentTv = new TextView(context);
            contentTv.setText(item.title);
            row.addView(contentTv);
        } else {
            checkBox = new CheckBox(context);
            checkBox.setChecked(item.status == 1);
            checkBox.setTag(item);
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    status = isChecked ? 1 : 0;
                }
            });
            row.addView(checkBox);
            if (editable) {
                contentEt = new EditText(context);
                contentEt.setHint("子任务内容");
                contentEt.setText(item.title);
                row.addView(contentEt, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
                row.addView(NewCustomView.deleteButton(context, container, row, list, this));
            } else {
                contentTv = new TextView(context);
                contentTv.setText(item.title);
                row.addView(contentTv, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
                if (checkListener != null) {
                    checkBox.setOnClickListener(checkListener);
                }
            }
        }
        container.addView(row);
        if (list != null) {
            list.add(this);
        }
    }

    /** text of an editable row, "" for other rows */
    public String getContent() {
        return contentEt == null ? "" : contentEt.getText().toString().trim();
    }

    /** text of a display or title row, "" for an editable row */
    public String getContenttv() {
        return contentTv == null ? "" : contentTv.getText().toString().trim();
    }

    /** 1 done, 0 not */
    public int getStatus() {
        return checkBox == null ? status : (checkBox.isChecked() ? 1 : 0);
    }
}
