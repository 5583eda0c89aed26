/*
 * A dialog for entering a phone number, with an optional drop-down of known numbers that is
 * filtered as the user types. onCreate inflates the layout, looks up the views in initView,
 * attaches listeners in setListeners, and creates SearchAdapter over phoneList only when that list
 * is non-empty. On each edit, textWatcher stores the text in keyWords and rebuilds the filtered
 * list. SearchAdapter.getView reads keyWords to highlight the match, so keyWords must be set
 * before setData redraws the list. Cancel and OK pass the raw text to OnClickCallBack; neither
 * button calls dismiss in this class.
 */
package com.tr.ui.home;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.tr.R;
import com.utils.common.EUtil;

import java.util.ArrayList;

public class CheckPhoneDailog extends Dialog implements View.OnClickListener {
    private TextView title_tv;
    private TextView cancelTv;
    private TextView okTv;
    private TextView errorTv;
    private EditText contentEt;
    private ImageView del_iv;
    private OnClickCallBack onClickCallBack;
    private ListView searchResultLv;
    private Context context;
    private ArrayList<String> phoneList;
    private SearchAdapter searchAdapter;
    /**
     * Shared between textWatcher, which writes it, and SearchAdapter.getView, which reads it. An
     * empty value means no highlighting.
     */
    private String keyWords="";
    /**
     * ARGB values: opaque black marks the matched digits, and opaque grey is used for the rest of
     * each row.
     */
    private final int SELECT_ITEM_COLOR = 0xFF000000;
    private final int NORMAL_TEXT_COLOR = 0xFF888888;
    /**
     * Set to true only by the list constructor. When there is no data, true hides the list with
     * INVISIBLE, which keeps its space, and false uses GONE, which collapses it.
     */
    private boolean isSpurportSearch=false;//是否支持搜索匹配

    /**
     * With no list, phoneList stays null, so onCreate creates no adapter and hides the result list
     * with GONE. requestWindowFeature must run before the content view is set, which happens later
     * in onCreate.
     */
    public CheckPhoneDailog(@NonNull Context context) {
        super(context);
        this.context = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setBackgroundDrawableResource(R.drawable.bg_round_bigcorner_white);
        isSpurportSearch=false;
    }

    /**
     * The list is kept by reference and later becomes the adapter's initial data, so it is not
     * copied.
     */
    public CheckPhoneDailog(@NonNull Context context, ArrayList<String> phoneList) {
        super(context);
        this.context = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setBackgroundDrawableResource(R.drawable.bg_round_bigcorner_white);
        this.phoneList = phoneList;
        isSpurportSearch=true;
    }

    /**
     * contentEt is assigned only in initView during onCreate, so this pair works only after the
     * dialog has been created. Use them around a programmatic setText that should not re-run the
     * filtering.
     */
    public void removeTextWatch() {
        contentEt.removeTextChangedListener(textWatcher);
    }

    public void addTextWatch() {
        contentEt.addTextChangedListener(textWatcher);
    }

    /**
     * Both methods receive the current text of contentEt, whether or not it is a valid number.
     */
    public interface OnClickCallBack {
        void onCancleClicked(String name);

        void onOkClicked(String s);
    }

    public OnClickCallBack getOnClickCallBack() {
        return onClickCallBack;
    }

    public void setOnClickCallBack(OnClickCallBack onClickCallBack) {
        this.onClickCallBack = onClickCallBack;
    }

    public ListView getSearchResultLv() {
        return searchResultLv;
    }

    public void setSearchResultLv(ListView searchResultLv) {
        this.searchResultLv = searchResultLv;
    }

    public boolean isSpurportSearch() {
        return isSpurportSearch;
    }

    /**
     * Read in onCreate and in textWatcher, so changing it before the dialog is shown changes the
     * initial list visibility.
     */
    public void setSpurportSearch(boolean spurportSearch) {
        isSpurportSearch = spurportSearch;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_check_person);
        initView();
        setListeners();
        // A non-empty list shows every number at first, unhighlighted, because keyWords is still
        // "".
        if (phoneList != null && phoneList.size() > 0) {
            searchAdapter = new SearchAdapter(context, phoneList);
            searchResultLv.setAdapter(searchAdapter);
            searchResultLv.setVisibility(View.VISIBLE);
        } else {
            // In this branch searchAdapter stays null, and textWatcher never touches it because it
            // checks phoneList first.
            if (!isSpurportSearch)
                searchResultLv.setVisibility(View.GONE);
            else
                searchResultLv.setVisibility(View.INVISIBLE);
            errorTv.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 监听器
     */
    private void setListeners() {
        cancelTv.setOnClickListener(this);
        okTv.setOnClickListener(this);
        contentEt.addTextChangedListener(textWatcher);
        // position indexes the filtered list currently shown (getShowPhoneList), not phoneList.
        searchResultLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The watcher is detached so that setText does not re-filter and re-show the list,
                // which is hidden below. As a result keyWords keeps the last typed value.
                contentEt.removeTextChangedListener(textWatcher);
                contentEt.setText(searchAdapter.getShowPhoneList().get(position).toString());
                errorTv.setVisibility(View.INVISIBLE);
                // A picked item turns OK to its enabled colour without the format check that
                // textWatcher applies.
                okTv.setTextColor(context.getColor(R.color.text_flow_more));
                contentEt.addTextChangedListener(textWatcher);
                searchResultLv.setVisibility(View.INVISIBLE);
                del_iv.setVisibility(View.VISIBLE);
            }
        });
        del_iv.setOnClickListener(this);
    }

    public EditText getContentEt() {
        return contentEt;
    }

    public void setContentEt(EditText contentEt) {
        this.contentEt = contentEt;
    }

    /**
     * 初始化控件
     */
    private void initView() {
        title_tv = (TextView) findViewById(R.id.title_tv);
        del_iv = (ImageView) findViewById(R.id.del_iv);
        contentEt = (EditText) findViewById(R.id.contentEt);
        cancelTv = (TextView) findViewById(R.id.cancelTv);
        okTv = (TextView) findViewById(R.id.okTv);
        errorTv = (TextView) findViewById(R.id.errorTv);
        searchResultLv = (ListView) findViewById(R.id.result_lv);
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
                if (onClickCallBack != null) {
                    onClickCallBack.onCancleClicked(contentEt.getText().toString());
                }
                break;
            case R.id.okTv:
                if (onClickCallBack != null) {
                    onClickCallBack.onOkClicked(contentEt.getText().toString());
                }
                break;
            // Clearing the text goes through textWatcher, so with a list present the full
            // phoneList is shown again and OK turns grey.
            case R.id.del_iv:
                if (contentEt != null) {
                    contentEt.setText("");
                    del_iv.setVisibility(View.INVISIBLE);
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
     * 编辑输入框发生变化时候的监听
     */
    private TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // keyWords is updated first so that the notifyDataSetChanged inside setData redraws
            // the rows with the new keyword.
            keyWords = s.toString();
            if (TextUtils.isEmpty(keyWords)) {//无输入

                // With empty input the full list is restored and OK is greyed, but only when there
                // is data. del_iv is not hidden here, only by its own click.
                if (phoneList != null && phoneList.size() > 0) {
                    if (isSpurportSearch)
                        searchResultLv.setVisibility(View.VISIBLE);
                    searchAdapter.setData(phoneList);
                    getOkTv().setTextColor(Color.parseColor("#9FA0A4"));
                }
            } else {
                del_iv.setVisibility(View.VISIBLE);
                // Keeps every number containing the input as a substring and drops duplicates. For
                // example, with ["13800001111","13900002222","13800001111"], input "0000" gives
                // two rows and "138" gives one.
                if (phoneList != null && phoneList.size() > 0) {
                    ArrayList<String> searchResultList = new ArrayList<>();
                    searchResultLv.setVisibility(View.VISIBLE);
                    //遍历手机_电话列表，把含关键字的数据找出来
                    for (String string : phoneList) {
                        if (string.contains(keyWords) && !searchResultList.contains(string)) {
                            searchResultList.add(string);
                        }
                    }
                    searchAdapter.setData(searchResultList);
                } else if (isSpurportSearch) {
                    searchResultLv.setVisibility(View.INVISIBLE);
                } else {
                    searchResultLv.setVisibility(View.GONE);
                }
                // Only OK's colour depends on EUtil.isMobileNOFormat; the OK click still reaches
                // onOkClicked whatever the text is.
                if (EUtil.isMobileNOFormat(keyWords)) {
                    okTv.setTextColor(context.getColor(R.color.text_flow_more));
                } else {
                    getOkTv().setTextColor(Color.parseColor("#9FA0A4"));
                }

            }
        }
    };

    /**
     * Caches a row's TextView in the row's tag so that recycled rows skip findViewById.
     */
    class Holder {
        TextView phoneNumTv;
    }

    /**
     * Displays whichever list was passed in last; setData swaps the reference and then triggers a
     * redraw.
     */
    class SearchAdapter extends BaseAdapter {
        private Context context;
        private LayoutInflater inflater;
        private ArrayList<String> showPhoneList;

        public SearchAdapter(Context context, ArrayList<String> showPhoneList) {
            this.showPhoneList = showPhoneList;
            this.context = context;
            inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        public void setData(ArrayList<String> showPhoneList) {
            this.showPhoneList = showPhoneList;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // The list must not be null; onCreate creates the adapter only with a non-empty
            // phoneList.
            return showPhoneList.size();
        }

        @Override
        public Object getItem(int position) {
            return showPhoneList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            String phoneNum = showPhoneList.get(position);
            final Holder holder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.search_phone_item, null);
                holder = new Holder();
                holder.phoneNumTv = (TextView) convertView.findViewById(R.id.phone_num_tv);
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }
            // With no keyword, the row shows the plain number in grey.
            if (TextUtils.isEmpty(keyWords)) {
                holder.phoneNumTv.setTextColor(NORMAL_TEXT_COLOR);
                holder.phoneNumTv.setText(phoneNum);
            } else if (!TextUtils.isEmpty(keyWords)) {

                // Only the first occurrence is coloured black. For "13800001111" with keyWords
                // "0000", indexOf gives 3, so characters 3 to 7 are black and the rest stay grey.
                if (phoneNum.contains(keyWords)) {

                    holder.phoneNumTv.setTextColor(NORMAL_TEXT_COLOR);
                    SpannableString spannableString = new SpannableString(phoneNum);
                    spannableString.setSpan(new ForegroundColorSpan(SELECT_ITEM_COLOR), phoneNum.indexOf(keyWords), phoneNum.indexOf(keyWords) + keyWords.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    holder.phoneNumTv.setText(spannableString);

                } else {
                    holder.phoneNumTv.setTextColor(NORMAL_TEXT_COLOR);
                    holder.phoneNumTv.setText(keyWords);
                }

            } else {
                holder.phoneNumTv.setTextColor(NORMAL_TEXT_COLOR);
                holder.phoneNumTv.setText(phoneNum);
            }
            return convertView;
        }

        /**
         * Used by the item-click listener to turn a clicked position into the number shown in that
         * row.
         */
        public ArrayList<String> getShowPhoneList() {
            return showPhoneList;
        }

        /**
         * Unlike setData, this does not notify the ListView, so the rows change only on the next
         * redraw.
         */
        public void setShowPhoneList(ArrayList<String> showPhoneList) {
            this.showPhoneList = showPhoneList;
        }
    }

}
