/*
 * A dialog that shows CheckUserResponse entries as single-choice rows with radio buttons and
 * reports the chosen entry on OK or Cancel. The selection lives in each entry's selected flag, not
 * in the ListView. onCreate selects the first entry, a row click moves the flag, ChooseAdapter
 * reads the flag to check the radio button, and onClick looks for the flagged entry. The dialog
 * and the adapter start with the same list object, so flag changes made by the dialog appear after
 * notifyDataSetChanged. The flags are changed in place on the caller's objects.
 */
package com.tr.ui.home;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.tr.R;
import com.tr.model.upgrade.bean.response.CheckUserResponse;

import java.util.ArrayList;

public class ChooseGTUserDailog extends Dialog implements View.OnClickListener {
    private TextView title_tv;
    private TextView cancelTv;
    private TextView okTv;
    private TextView errorTv;

    private OnClickCallBack onClickCallBack;
    private ListView choose_lv;
    private Context context;
    private ArrayList<CheckUserResponse> checkUserResponseList;//用于展示的匹配的内容
    private ChooseAdapter chooseAdapter;

    /**
     * Without a list, onCreate creates no adapter, and both buttons report nothing because onClick
     * checks for a null list.
     */
    public ChooseGTUserDailog(@NonNull Context context) {
        super(context);
        this.context = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setBackgroundDrawableResource(R.drawable.bg_round_bigcorner_white);
    }

    public ChooseGTUserDailog(@NonNull Context context, ArrayList<CheckUserResponse> checkUserResponseList) {
        super(context);
        this.context = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setBackgroundDrawableResource(R.drawable.bg_round_bigcorner_white);
        this.checkUserResponseList = checkUserResponseList;
    }

    public interface OnClickCallBack {
        void onCancleClicked(CheckUserResponse checkUserResponse);

        void onOkClicked(CheckUserResponse checkUserResponse);
    }

    public OnClickCallBack getOnClickCallBack() {
        return onClickCallBack;
    }

    public void setOnClickCallBack(OnClickCallBack onClickCallBack) {
        this.onClickCallBack = onClickCallBack;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_choose_gtuser);
        initView();
        // Resets the flags so that exactly one entry, the first, is selected, whatever flags the
        // caller set. For example, [false,true,true] becomes [true,false,false].
        if (checkUserResponseList != null && checkUserResponseList.size() > 0) {

            for (int i = 0; i < checkUserResponseList.size(); i++) {
                if (i == 0) {
                    checkUserResponseList.get(0).setSelected(true);
                } else {
                    checkUserResponseList.get(i).setSelected(false);
                }
            }

            chooseAdapter = new ChooseAdapter(context, checkUserResponseList);
            choose_lv.setAdapter(chooseAdapter);
            choose_lv.setVisibility(View.VISIBLE);
        }
        // Listeners are attached after the adapter is set; the row-click listener uses
        // chooseAdapter and checkUserResponseList directly.
        setListeners();
    }

    /**
     * 监听器
     */
    private void setListeners() {
        cancelTv.setOnClickListener(this);
        okTv.setOnClickListener(this);
        choose_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Leaves only the clicked position flagged, which keeps a single selection.
                // notifyDataSetChanged then redraws the radio buttons from the flags.
                for (int i = 0; i < checkUserResponseList.size(); i++) {
                    CheckUserResponse checkUserResponse = checkUserResponseList.get(i);
                    if (i == position) {
                        checkUserResponse.setSelected(true);
                    } else {
                        checkUserResponse.setSelected(false);
                    }
                }
                chooseAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * 初始化控件
     */
    private void initView() {
        title_tv = (TextView) findViewById(R.id.title_tv);
        cancelTv = (TextView) findViewById(R.id.cancelTv);
        okTv = (TextView) findViewById(R.id.okTv);
        errorTv = (TextView) findViewById(R.id.errorTv);
        choose_lv = (ListView) findViewById(R.id.choose_lv);
    }

    /**
     * 设置错误提示
     *
     * @param erro
     */
    public void setErroText(String erro) {
        // Null or empty text collapses the error line with GONE; any other text shows it.
        if (TextUtils.isEmpty(erro)) {
            errorTv.setText(erro);
            errorTv.setVisibility(View.GONE);

        } else {
            errorTv.setText(erro);
            errorTv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancelTv:
                // Reports each flagged entry. Since onCreate and the row clicks keep exactly one
                // flag set, the callback runs once, or not at all when the list is empty.
                if (onClickCallBack != null && checkUserResponseList != null) {
                    for (CheckUserResponse checkUserResponse : checkUserResponseList) {
                        if (checkUserResponse.isSelected()) {
                            onClickCallBack.onCancleClicked(checkUserResponse);
                        }
                    }

                }
                break;
            // Works the same way as cancel, but calls onOkClicked with the single selected entry.
            case R.id.okTv:
                if (onClickCallBack != null && checkUserResponseList != null) {
                    for (CheckUserResponse checkUserResponse : checkUserResponseList) {
                        if (checkUserResponse.isSelected()) {
                            onClickCallBack.onOkClicked(checkUserResponse);
                        }
                    }
                }
                break;
        }
    }

    public TextView getOkTv() {
        return okTv;
    }

    public void setOkTv(TextView okTv) {
        this.okTv = okTv;
    }

    /**
     * Caches a row's number text and radio button in the row's tag so that recycled rows skip
     * findViewById.
     */
    class Holder {
        TextView phoneNumTv;
        RadioButton check_rb;
    }

    /**
     * setData replaces only the adapter's own reference. The dialog's row clicks and buttons still
     * act on the list given to the constructor.
     */
    class ChooseAdapter extends BaseAdapter {
        private Context context;
        private LayoutInflater inflater;
        private ArrayList<CheckUserResponse> checkUserResponseList;

        public ChooseAdapter(Context context, ArrayList<CheckUserResponse> checkUserResponseList) {
            this.checkUserResponseList = checkUserResponseList;
            this.context = context;
            inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        public void setData(ArrayList<CheckUserResponse> checkUserResponseList) {
            this.checkUserResponseList = checkUserResponseList;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return checkUserResponseList.size();
        }

        @Override
        public Object getItem(int position) {
            return checkUserResponseList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // The radio button is set in both branches because recycled rows would otherwise keep
            // the check state of an earlier entry.
            CheckUserResponse checkUserResponse = checkUserResponseList.get(position);
            String phoneNum = checkUserResponse.getMobile();
            final Holder holder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.choose_phone_item, null);
                holder = new Holder();
                holder.phoneNumTv = (TextView) convertView.findViewById(R.id.phone_num_tv);
                holder.check_rb = (RadioButton) convertView.findViewById(R.id.check_rb);
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }

            holder.phoneNumTv.setText(phoneNum);
            if (checkUserResponse.isSelected()) {
                holder.check_rb.setChecked(true);
            } else {
                holder.check_rb.setChecked(false);
            }
            return convertView;
        }

    }

}
