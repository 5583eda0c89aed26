/*
 * Lets the user pick a video cover from snapshot image URLs passed in the "snapshots" intent
 * extra, shown in a two-column grid. The picked URL is returned to the caller as the "coverURL"
 * extra with RESULT_OK, and the activity then finishes. onCreate binds the views, builds the
 * nested adapter over the same list it later indexes by position, and registers the click
 * listener. The adapter inflates one cell per URL, hides the cell's text, gives the image a fixed
 * 110 dp height, loads the URL into it, and forwards clicks and long clicks with the holder's
 * current position to that listener.
 */
package com.tr.ui.video;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tr.R;
import com.tr.ui.base.JBaseActivity;
import com.tr.ui.home.utils.HomeCommonUtils;
import com.tr.ui.video.util.GridSpacingItemDecoration;
import com.utils.common.EUtil;
import com.utils.image.LoadImage;

import java.util.ArrayList;
import java.util.List;

public class EditeVideoCoverURLActivity extends JBaseActivity {

    @BindView(R.id.TextCommit)
    TextView TextCommit;
    @BindView(R.id.ButtonCommit)
    RelativeLayout ButtonCommit;
    private VideoUploadAdapter videoUploadAdapter;


    @BindView(R.id.upload_recyclerview)
    RecyclerView uploadRecyclerview;

    /**
     * The same list instance is handed to the adapter, so a clicked adapter position indexes the
     * right URL here. The caller must supply the "snapshots" extra, because the adapter reads the
     * list's size directly.
     */
    ArrayList<String> vList;

    @Override
    public void initJabActionBar() {
        HomeCommonUtils.initLeftMainActionBar(this, getActionBar(), "编辑封面", false, null, R.color.white);
        jabGetActionBar().setDisplayShowHomeEnabled(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_upload_activity);
        ButterKnife.bind(this);
        // Selection happens by tapping a cell, so the shared layout's commit button is hidden.
        ButtonCommit.setVisibility(View.GONE);
        vList = getIntent().getStringArrayListExtra("snapshots");


        GridLayoutManager mgr = new GridLayoutManager(context, 2);
        uploadRecyclerview.setLayoutManager(mgr);
        uploadRecyclerview.addItemDecoration(new GridSpacingItemDecoration(4, 2, false));
        videoUploadAdapter = new VideoUploadAdapter(this, vList);
        uploadRecyclerview.setAdapter(videoUploadAdapter);
        // The listener must be set before the rows are bound, because onBindViewHolder attaches
        // click handlers only when a listener is present.
        onRecyclerItemClickListener();

    }

    private void onRecyclerItemClickListener() {

        videoUploadAdapter.setOnRecyclerViewItemListener(new VideoUploadAdapter.OnRecyclerViewItemListener() {
            @Override
            public void onItemClickListener(View view, int position) {
                Intent i = new Intent();
                // Returns the tapped URL as the "coverURL" result and finishes at once, so one tap
                // both chooses and closes.
                i.putExtra("coverURL", vList.get(position));
                setResult(RESULT_OK, i);
                finish();
            }

            // Long presses are ignored here, but the adapter still consumes them, so they never
            // turn into a click.
            @Override
            public void onItemLongClickListener(View view, int position) {


            }
        });

    }


    /**
     * Binds a list of image URLs to grid cells and reports taps through a single listener, which
     * may be unset.
     */
    public static class VideoUploadAdapter extends RecyclerView.Adapter<VideoUploadAdapter.ViewHolder> {
        Context mContext;
        List<String> lists;
        private LayoutInflater inf;

        public void setOnRecyclerViewItemListener(OnRecyclerViewItemListener listener) {
            mOnRecyclerViewItemListener = listener;
        }

        /**
         * item 点击事件
         */
        private OnRecyclerViewItemListener mOnRecyclerViewItemListener;

        interface OnRecyclerViewItemListener {
            void onItemClickListener(View view, int position);

            void onItemLongClickListener(View view, int position);
        }

        public VideoUploadAdapter(Context mContext, List<String> lists) {
            this.mContext = mContext;
            inf = LayoutInflater.from(mContext);
            this.lists = lists;
        }

        @Override
        public VideoUploadAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            // The parent is passed with attachToRoot false, so the item's layout params come from
            // its XML while RecyclerView does the attaching.
            View v = inf.inflate(R.layout.video_upload_item_activity, viewGroup, false);
            return new VideoUploadAdapter.ViewHolder(v);
        }

        @Override
        public void onBindViewHolder(final VideoUploadAdapter.ViewHolder viewHolder, int i) {
            // Click handlers are reattached on every bind, which replaces any handler left on a
            // recycled view.
            if (null != viewHolder) {
                if (null != mOnRecyclerViewItemListener) {
                    itemOnClick(viewHolder);
                    itemOnLongClick(viewHolder);
                }
                // The item layout's duration text is not needed for covers, so it is hidden.
                viewHolder.textView.setVisibility(View.GONE);
                // Every image is forced to full width and 110 dp high, so cells keep a uniform
                // height whatever the image size.
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, EUtil.convertDpToPx(110));
                viewHolder.imageView.setLayoutParams(layoutParams);
                // ImageLoader loads the URL asynchronously with the shared default-image options.
                ImageLoader.getInstance().displayImage(lists.get(i), viewHolder.imageView, LoadImage.mDefaultImage);

            }
        }

        @Override
        public int getItemCount() {
            // The row count is taken straight from the list on each call.
            return lists.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            TextView textView;
            ImageView imageView;

            public ViewHolder(View itemView) {
                super(itemView);
                textView = (TextView) itemView.findViewById(R.id.draft_duration);
                imageView = (ImageView) itemView.findViewById(R.id.recycler_item_iamgeview);
            }
        }


        /***
         * item onclick
         */
        private void itemOnClick(final RecyclerView.ViewHolder holder) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read when the click happens, not when the row was bound, so
                    // it matches the row's current place after any layout change.
                    int position = holder.getLayoutPosition();
                    mOnRecyclerViewItemListener.onItemClickListener(holder.itemView, position);
                }
            });
        }

        /***
         * item long click
         */
        private void itemOnLongClick(final RecyclerView.ViewHolder holder) {
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int position = holder.getLayoutPosition();
                    mOnRecyclerViewItemListener.onItemLongClickListener(holder.itemView, position);
                    // Returning true consumes the long press, so no normal click fires after it.
                    return true;
                }
            });
        }

    }


}
