package com.tr.ui.conference.home;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.tr.ui.base.JBaseActivity;
import com.tr.model.upgrade.bean.base.BaseResponse;
import com.tr.model.upgrade.util.RxUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

/**
 * 活动模块的列表页：头部若干行，其下一个列表（空时显示 getEmptyText）。request 的回答 R 经 items 取出各行 T，
 * 点一行交给 onItemClick，长按交给 onItemLongClick
 */
public abstract class ConferenceListActivity<R, T> extends JBaseActivity {

    private final ArrayList<T> mItems = new ArrayList<T>();
    private ListView mListView;
    private TextView mEmptyTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        addHeaderRows(root);
        mEmptyTv = addRow(root, getEmptyText(), null);
        mEmptyTv.setVisibility(View.GONE);
        mListView = new ListView(this);
        root.addView(mListView);
        setContentView(root);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ConferenceListActivity.this.onItemClick(mItems.get(position));
            }
        });
        mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                return ConferenceListActivity.this.onItemLongClick(mItems.get(position));
            }
        });
        loadData();
    }

    /** 列表上方的行（默认没有） */
    protected void addHeaderRows(LinearLayout root) {
    }

    protected TextView addRow(LinearLayout root, String text, View.OnClickListener listener) {
        TextView row = new TextView(this);
        row.setText(text);
        row.setPadding(30, 30, 30, 30);
        row.setOnClickListener(listener);
        root.addView(row);
        return row;
    }

    protected abstract String getEmptyText();

    protected abstract String getLoadFailText();

    protected abstract Observable<BaseResponse<R>> request();

    /** 回答里的各行，没有时为 null */
    protected abstract List<T> items(R data);

    protected abstract String rowText(T item);

    protected abstract void onItemClick(T item);

    protected boolean onItemLongClick(T item) {
        return false;
    }

    protected void loadData() {
        showLoadingDialog();
        addSubscribe(request().compose(RxUtil.<BaseResponse<R>>rxSchedulerHelper())
                .subscribe(new Subscriber<BaseResponse<R>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoadingDialog();
                        showToast(getLoadFailText());
                        showList();
                    }

                    @Override
                    public void onNext(BaseResponse<R> response) {
                        dismissLoadingDialog();
                        mItems.clear();
                        List<T> items = response == null || response.getResponseData() == null ? null : items(response.getResponseData());
                        if (items != null) {
                            mItems.addAll(items);
                        }
                        showList();
                    }
                }));
    }

    protected void removeItem(T item) {
        mItems.remove(item);
        showList();
    }

    private void showList() {
        ArrayList<String> rows = new ArrayList<String>();
        for (T item : mItems) {
            rows.add(rowText(item));
        }
        mListView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, rows));
        mEmptyTv.setVisibility(mItems.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
