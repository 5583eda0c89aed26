/*
 * Shows a mixed list of date header strings and Video items, with each header as a text row and
 * each video as a thumbnail, name and size. getViewType picks the row type by whether the item is
 * a String. Thumbnails come from a path-keyed cache or from a new worker thread that extracts and
 * caches them, and handlerVid then applies the result to the view. A path tag on each ImageView
 * lets stale results be dropped when a recycled view has moved to another video. Video taps update
 * a shared selection list and, in single-selection mode, keep only videos with the tapped path
 * selected before notifying Listener.videoClick.
 */
package com.tr.ui.file.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.tr.R;
import com.tr.ui.file.bean.Video;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class LocalVideoAdapter extends RecyclerArrayAdapter<Object> {

	private Listener listener;
	private ArrayList<Video> selectedVideo = new ArrayList<Video>();
	private boolean isSingleSelection;
	/**
	 * Written from worker threads and read on the adapter's thread, hence the synchronized
	 * wrapper; keyed by video path.
	 */
	private Map<String, Bitmap> map = Collections.synchronizedMap(new HashMap<String,Bitmap>());

	public LocalVideoAdapter(Context context) {
		super(context);
	}

	private boolean isDateHeader(int position){
		return getItem(position) instanceof String;
	}

	public void setListener(Listener listener) {
		this.listener = listener;
	}

	public void setSingleSelection(boolean singleSelection){
		isSingleSelection = singleSelection;
	}

	@Override
	public int getViewType(int position) {
		// 0 marks a String date header; any other item gets view type 1 and a VideoHolder.
		return isDateHeader(position) ? 0 : 1;
	}

	@Override
	public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
		BaseViewHolder holder = null;
		switch (viewType) {
			case 0:
				holder = new DateHeaderViewHolder(parent);
				break;
			case 1:
				holder = new VideoHolder(parent);
				break;
			default:
				holder = new VideoHolder(parent);
				break;
		}
		return holder;
	}

	/**
	 * The no-argument Handler is bound to the Looper of the thread that creates the adapter. The
	 * bitmap is therefore applied there rather than on the worker thread. msg.obj is {ImageView,
	 * Bitmap, path}.
	 */
	private Handler handlerVid = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			Object[] obj = (Object[]) msg.obj;
			ImageView image = (ImageView) obj[0];
			Bitmap bitmap = (Bitmap) obj[1];
			// The tag holds the path most recently bound to this view, so a thumbnail for a path
			// the view no longer shows is dropped.
			if (obj[2].equals(image.getTag(R.id.iv_picture))) {
				image.setImageBitmap(bitmap);
			}
		}
	};
	
	// Shows a cached thumbnail, or extracts one on a background thread and caches it
	private void videoThread(final ImageView image, final String imagePath){
		// Tagging before the cache lookup makes any pending thread for an earlier path lose the
		// tag check, even when this path is served from the cache.
		image.setTag(R.id.iv_picture, imagePath);
		Bitmap bitmap= map.get(imagePath);
		if (bitmap == null){
			new Thread(new Runnable() {
				@Override
				public void run() {
					// MINI_KIND asks for a small frame, then extractThumbnail scales and
					// centre-crops it to 200 by 200 pixels.
					Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(imagePath, MediaStore.Video.Thumbnails.MINI_KIND);
					Bitmap extractMiniThumb = ThumbnailUtils.extractThumbnail(bitmap, 200, 200);
					Message msg = handlerVid.obtainMessage();
					// The array order must match handleMessage: [0] ImageView, [1] Bitmap, [2] path.
					Object[] obj = new Object[] {image, extractMiniThumb, imagePath};
					// Cached before the message is sent, so later binds of the same path skip the
					// worker thread.
					map.put(imagePath, extractMiniThumb);
					msg.obj = obj;
					handlerVid.sendMessage(msg);
				}
			}).start();
		}else{
			image.setImageBitmap(bitmap);
		}
	}

	public interface Listener {
		void videoClick(ArrayList<Video> selectedVideo);
	}

	private class VideoHolder extends BaseViewHolder<Video> {
		ImageView ivPicture;
		TextView tvSize;
		TextView tvName;
		FrameLayout flSelected;

		VideoHolder(ViewGroup itemView) {
			super(itemView, R.layout.video_item);
			ivPicture = $(R.id.iv_picture);
			tvSize = $(R.id.tv_video_size);
			flSelected = $(R.id.fl_selected);
			tvName = $(R.id.tv_name);
		}

		@Override
		public void setData(final Video data) {
			super.setData(data);
			videoThread(ivPicture, data.getPath());
			tvSize.setText(data.getSize());
			tvName.setText(data.getName());
			flSelected.setVisibility(data.isSelected() ? View.VISIBLE : View.GONE);
			itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					data.setSelected(!data.isSelected());
					if (data.isSelected()) {
						selectedVideo.add(data);
					} else {
						selectedVideo.remove(data);
					}
					if (isSingleSelection){
						selectedVideo.clear();
						// Date header strings are skipped, so only video flags are touched.
						// Example: V1 selected and V2 tapped gives [V2]; tapping a selected video
						// clears every video flag and empties the list.
						for (Object pp:getAllData()){
							if (pp instanceof Video) {
								Video video = (Video) pp;
								if (data.isSelected() && data.getPath().equals(video.getPath())){
									selectedVideo.add(video);
								}else {
									video.setSelected(false);
								}
							}
						}
					}
					listener.videoClick(selectedVideo);
					flSelected.setVisibility(data.isSelected() ? View.VISIBLE
							: View.GONE);
					// Rebinds every row so overlays cleared above are redrawn, with cached
					// thumbnails reused.
					notifyDataSetChanged();
				}
			});
		}
	}

	private class DateHeaderViewHolder extends BaseViewHolder<String> {

		TextView tvTime;

		DateHeaderViewHolder(ViewGroup itemView) {
			super(itemView, R.layout.date_header_item);
			// The header layout's text view carries the tv_folder_name id, so that id is looked up
			// here.
			tvTime = $(R.id.tv_folder_name);
		}

		@Override
		public void setData(String name) {
			super.setData(name);
			tvTime.setText(name);
		}
	}


}
