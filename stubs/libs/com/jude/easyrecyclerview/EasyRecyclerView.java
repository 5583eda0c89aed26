// Stand-in for EasyRecyclerView (not served by any registry): a real RecyclerView in a SwipeRefreshLayout, with empty and progress views.
package com.jude.easyrecyclerview;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

public class EasyRecyclerView extends FrameLayout {

    private SwipeRefreshLayout mPtrLayout;
    private RecyclerView mRecycler;
    private FrameLayout mProgressView;
    private FrameLayout mEmptyView;
    private boolean hasEmptyLayout;
    private SwipeRefreshLayout.OnRefreshListener mRefreshListener;
    private RecyclerView.Adapter observedAdapter;

    private final RecyclerView.AdapterDataObserver dataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            update();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            update();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            update();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            update();
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            update();
        }
    };

    public EasyRecyclerView(Context context) {
        this(context, null);
    }

    public EasyRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Reads app:layout_empty and app:layout_progress (layout references) from the layout by
     * name; without layout_progress a centred ProgressBar shows while loading.
     */
    public EasyRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        // Only layout_empty and layout_progress are read, matched by attribute name. Attributes
        // the library applies, such as layout_error and recyclerPadding, are ignored here.
        super(context, attrs, defStyle);
        int emptyRes = layoutAttr(attrs, "layout_empty");
        int progressRes = layoutAttr(attrs, "layout_progress");

        mPtrLayout = new SwipeRefreshLayout(context);
        mPtrLayout.setEnabled(false);
        mRecycler = new RecyclerView(context);
        mRecycler.setClipToPadding(false);
        mPtrLayout.addView(mRecycler, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(mPtrLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        mProgressView = new FrameLayout(context);
        if (progressRes != 0) {
            LayoutInflater.from(context).inflate(progressRes, mProgressView);
        } else {
            mProgressView.addView(new ProgressBar(context), new LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
        mProgressView.setVisibility(GONE);
        addView(mProgressView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        mEmptyView = new FrameLayout(context);
        if (emptyRes != 0) {
            LayoutInflater.from(context).inflate(emptyRes, mEmptyView);
            hasEmptyLayout = true;
        }
        mEmptyView.setVisibility(GONE);
        addView(mEmptyView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    private static int layoutAttr(AttributeSet attrs, String name) {
        if (attrs == null) {
            return 0;
        }
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            if (name.equals(attrs.getAttributeName(i))) {
                return attrs.getAttributeResourceValue(i, 0);
            }
        }
        return 0;
    }

    public void setLayoutManager(RecyclerView.LayoutManager manager) {
        mRecycler.setLayoutManager(manager);
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        attach(adapter);
        update();
    }

    /** Shows the progress view until the adapter's data first changes. */
    public void setAdapterWithProgress(RecyclerView.Adapter adapter) {
        attach(adapter);
        if (dataCount(adapter) == 0) {
            showProgress();
        } else {
            showRecycler();
        }
    }

    @SuppressWarnings("unchecked")
    private void attach(RecyclerView.Adapter adapter) {
        if (observedAdapter != null) {
            observedAdapter.unregisterAdapterDataObserver(dataObserver);
        }
        observedAdapter = adapter;
        mRecycler.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(dataObserver);
        }
    }

    /** Pull-to-refresh is on once a listener is set. */
    public void setRefreshListener(SwipeRefreshLayout.OnRefreshListener listener) {
        mPtrLayout.setEnabled(true);
        mPtrLayout.setOnRefreshListener(listener);
        mRefreshListener = listener;
    }

    public void setRefreshing(final boolean isRefreshing) {
        mPtrLayout.post(new Runnable() {
            @Override
            public void run() {
                mPtrLayout.setRefreshing(isRefreshing);
            }
        });
    }

    /** With isCallbackListener the refresh listener runs as if the user had pulled. */
    public void setRefreshing(final boolean isRefreshing, final boolean isCallbackListener) {
        mPtrLayout.post(new Runnable() {
            @Override
            public void run() {
                mPtrLayout.setRefreshing(isRefreshing);
                if (isRefreshing && isCallbackListener && mRefreshListener != null) {
                    mRefreshListener.onRefresh();
                }
            }
        });
    }

    /** The container of the app:layout_empty layout. */
    public View getEmptyView() {
        return mEmptyView;
    }

    public void scrollToPosition(int position) {
        mRecycler.scrollToPosition(position);
    }

    private static int dataCount(RecyclerView.Adapter adapter) {
        if (adapter == null) {
            return 0;
        }
        if (adapter instanceof RecyclerArrayAdapter) {
            return ((RecyclerArrayAdapter) adapter).getCount();
        }
        return adapter.getItemCount();
    }

    /** After any data change: the empty view for no items (when one is set), else the list. */
    private void update() {
        if (dataCount(observedAdapter) == 0 && hasEmptyLayout) {
            showEmpty();
        } else {
            showRecycler();
        }
    }

    private void hideAll() {
        mEmptyView.setVisibility(GONE);
        mProgressView.setVisibility(GONE);
        mPtrLayout.setRefreshing(false);
        mRecycler.setVisibility(INVISIBLE);
    }

    /** Hides the progress, the empty view and the list; no error layout is read. */
    public void showError() {
        hideAll();
    }

    private void showEmpty() {
        hideAll();
        mEmptyView.setVisibility(VISIBLE);
    }

    private void showProgress() {
        hideAll();
        mProgressView.setVisibility(VISIBLE);
    }

    private void showRecycler() {
        hideAll();
        mRecycler.setVisibility(VISIBLE);
    }
}
