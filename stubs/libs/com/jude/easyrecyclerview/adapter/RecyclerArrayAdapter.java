// Stand-in for EasyRecyclerView (not served by any registry): a RecyclerView.Adapter over a list, with item clicks and load-more / no-more footers.
package com.jude.easyrecyclerview.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

/**
 * This stub keeps only a list, item clicks and one load-more / no-more footer. EasyRecyclerView's
 * adapter also takes header and footer views (addHeader, addFooter) and an error view (setError,
 * resumeMore), which this stub does not have.
 */
public abstract class RecyclerArrayAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClick(int position);
    }

    /** Told when the load-more footer comes into view, and when it is tapped. */
    public interface OnMoreListener {
        void onMoreShow();

        void onMoreClick();
    }

    /** Told when the load-more footer comes into view. */
    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    private static final int FOOTER_TYPE = Integer.MIN_VALUE + 1;
    private static final int FOOTER_HIDE = 0;
    private static final int FOOTER_MORE = 1;
    private static final int FOOTER_NO_MORE = 2;

    protected List<T> mObjects;
    private final Object mLock = new Object();
    private Context mContext;

    private OnItemClickListener mItemClickListener;
    private OnItemLongClickListener mItemLongClickListener;

    private View moreView;
    private int moreRes;
    private OnMoreListener moreListener;
    private OnLoadMoreListener loadMoreListener;
    private View noMoreView;
    private int noMoreRes;
    private int footerState = FOOTER_HIDE;
    private boolean loadingMore;
    private boolean paused;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public RecyclerArrayAdapter(Context context) {
        this(context, new ArrayList<T>());
    }

    public RecyclerArrayAdapter(Context context, T[] objects) {
        this(context, new ArrayList<T>(Arrays.asList(objects)));
    }

    public RecyclerArrayAdapter(Context context, List<T> objects) {
        mContext = context;
        mObjects = objects;
    }

    public Context getContext() {
        return mContext;
    }

    public void add(T object) {
        synchronized (mLock) {
            mObjects.add(object);
        }
        dataAdded(1);
    }

    public void addAll(Collection<? extends T> collection) {
        int added = 0;
        if (collection != null) {
            synchronized (mLock) {
                mObjects.addAll(collection);
            }
            added = collection.size();
        }
        dataAdded(added);
    }

    public void remove(T object) {
        synchronized (mLock) {
            mObjects.remove(object);
        }
        notifyDataSetChanged();
    }

    public void update(T object, int pos) {
        synchronized (mLock) {
            mObjects.set(pos, object);
        }
        notifyItemChanged(pos);
    }

    /** Empties the list and hides the footer until data comes again. */
    public void clear() {
        synchronized (mLock) {
            mObjects.clear();
        }
        footerState = FOOTER_HIDE;
        loadingMore = false;
        paused = false;
        notifyDataSetChanged();
    }

    /** A copy of the items. */
    public List<T> getAllData() {
        return new ArrayList<T>(mObjects);
    }

    public T getItem(int position) {
        return mObjects.get(position);
    }

    public int getPosition(T item) {
        return mObjects.indexOf(item);
    }

    /** Number of items, without the footer. */
    public int getCount() {
        return mObjects.size();
    }

    public void setMore(@LayoutRes int res, OnMoreListener listener) {
        moreView = null;
        moreRes = res;
        moreListener = listener;
        loadMoreListener = null;
        notifyDataSetChanged();
    }

    public void setMore(View view, OnMoreListener listener) {
        moreView = view;
        moreRes = 0;
        moreListener = listener;
        loadMoreListener = null;
        notifyDataSetChanged();
    }

    public void setMore(@LayoutRes int res, OnLoadMoreListener listener) {
        moreView = null;
        moreRes = res;
        loadMoreListener = listener;
        moreListener = null;
        notifyDataSetChanged();
    }

    public void setNoMore(@LayoutRes int res) {
        noMoreView = null;
        noMoreRes = res;
        notifyDataSetChanged();
    }

    public void setNoMore(View view) {
        noMoreView = view;
        noMoreRes = 0;
        notifyDataSetChanged();
    }

    /** No more pages: the footer shows the no-more view and stops asking for more. */
    public void stopMore() {
        footerState = FOOTER_NO_MORE;
        loadingMore = false;
        notifyDataSetChanged();
    }

    /** A page failed: the footer stays, and asks again only when tapped. */
    public void pauseMore() {
        paused = true;
        loadingMore = false;
        notifyDataSetChanged();
    }

    private boolean hasMore() {
        return moreListener != null || loadMoreListener != null;
    }

    private boolean hasFooter() {
        return hasMore() || noMoreView != null || noMoreRes != 0;
    }

    /** New data ends a pending load; an empty page means there is no more. */
    private void dataAdded(int count) {
        if (hasMore()) {
            footerState = count == 0 ? FOOTER_NO_MORE : FOOTER_MORE;
        } else if (count == 0 && hasFooter()) {
            footerState = FOOTER_NO_MORE;
        }
        loadingMore = false;
        paused = false;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mItemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        mItemLongClickListener = listener;
    }

    public abstract BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType);

    public int getViewType(int position) {
        return 0;
    }

    @Override
    public int getItemCount() {
        return mObjects.size() + (hasFooter() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (position >= mObjects.size()) {
            return FOOTER_TYPE;
        }
        return getViewType(position);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == FOOTER_TYPE) {
            FrameLayout frame = new FrameLayout(parent.getContext());
            frame.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new FooterHolder(frame, this);
        }
        final BaseViewHolder holder = OnCreateViewHolder(parent, viewType);
        if (mItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = holder.getAdapterPosition();
                    if (mItemClickListener != null && position != RecyclerView.NO_POSITION) {
                        mItemClickListener.onItemClick(position);
                    }
                }
            });
        }
        if (mItemLongClickListener != null) {
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int position = holder.getAdapterPosition();
                    return mItemLongClickListener != null && position != RecyclerView.NO_POSITION
                            && mItemLongClickListener.onItemLongClick(position);
                }
            });
        }
        return holder;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        if (holder instanceof FooterHolder) {
            ((FooterHolder) holder).bind();
            return;
        }
        holder.setData(getItem(position));
    }

    private View footerContent(ViewGroup parent) {
        if (footerState == FOOTER_MORE) {
            if (moreView == null && moreRes != 0) {
                moreView = LayoutInflater.from(parent.getContext()).inflate(moreRes, parent, false);
            }
            return moreView;
        }
        if (footerState == FOOTER_NO_MORE) {
            if (noMoreView == null && noMoreRes != 0) {
                noMoreView = LayoutInflater.from(parent.getContext()).inflate(noMoreRes, parent, false);
            }
            return noMoreView;
        }
        return null;
    }

    /** Asked once per page: the next request waits until data comes or the list is cleared. */
    private void footerShown() {
        if (footerState != FOOTER_MORE || loadingMore || paused || !hasMore()) {
            return;
        }
        loadingMore = true;
        // Posted, because the listener may change the data while RecyclerView lays out.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (moreListener != null) {
                    moreListener.onMoreShow();
                } else if (loadMoreListener != null) {
                    loadMoreListener.onLoadMore();
                }
            }
        });
    }

    private void footerClicked() {
        if (paused) {
            paused = false;
            footerShown();
            return;
        }
        if (footerState == FOOTER_MORE && moreListener != null) {
            moreListener.onMoreClick();
        }
    }

    private static class FooterHolder extends BaseViewHolder<Object> {

        private final RecyclerArrayAdapter<?> adapter;

        FooterHolder(FrameLayout frame, RecyclerArrayAdapter<?> owner) {
            super(frame);
            this.adapter = owner;
            frame.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    adapter.footerClicked();
                }
            });
        }

        void bind() {
            FrameLayout frame = (FrameLayout) itemView;
            View content = adapter.footerContent(frame);
            if (!(frame.getChildCount() == 1 && frame.getChildAt(0) == content)) {
                frame.removeAllViews();
                if (content != null) {
                    if (content.getParent() instanceof ViewGroup) {
                        ((ViewGroup) content.getParent()).removeView(content);
                    }
                    frame.addView(content);
                }
            }
            adapter.footerShown();
        }
    }
}
