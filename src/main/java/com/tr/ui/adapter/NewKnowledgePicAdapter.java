/*
 * Shows each url of a list as a cropped image cell loaded through ImageLoader. The list passed in
 * is held, not copied. After setIsCreateOrEdit(true), the delete mark removes its url from the
 * caller's own list and refreshes the grid.
 */
package com.tr.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.utils.image.LoadImage;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of the pictures of a knowledge item. While creating, every picture carries a delete mark
 * that takes it out of the shared url list.
 */
public class NewKnowledgePicAdapter extends BaseAdapter {

	private Context mContext;
	private List<String> mUrls;
	/**
	 * False by default, so no delete marks appear until setIsCreateOrEdit(true).
	 */
	private boolean isCreateOrEdit;

	public NewKnowledgePicAdapter(Context context, List<String> urls) {
		mContext = context;
		mUrls = urls == null ? new ArrayList<String>() : urls;
	}

	/** true：可删除图片 */
	public void setIsCreateOrEdit(boolean isCreateOrEdit) {
		this.isCreateOrEdit = isCreateOrEdit;
		notifyDataSetChanged();
	}

	/**
	 * Unlike setIsCreateOrEdit, this does not call notifyDataSetChanged; the caller must refresh
	 * the grid.
	 */
	public void setListJtFile(List<String> urls) {
		mUrls = urls == null ? new ArrayList<String>() : urls;
	}

	@Override
	public int getCount() {
		return mUrls.size();
	}

	@Override
	public Object getItem(int position) {
		return mUrls.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	private int dp(float v) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, mContext.getResources().getDisplayMetrics());
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A new cell is built on every call and convertView is ignored, so no cell carries over a
		// delete mark from an earlier bind.
		FrameLayout cell = new FrameLayout(mContext);
		cell.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(90)));
		ImageView imageView = new ImageView(mContext);
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		cell.addView(imageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		ImageLoader.getInstance().displayImage(mUrls.get(position), imageView, LoadImage.mDefaultImage);
		if (isCreateOrEdit) {
			TextView deleteTv = new TextView(mContext);
			deleteTv.setText("×");
			deleteTv.setGravity(Gravity.CENTER);
			deleteTv.setTextColor(Color.WHITE);
			deleteTv.setBackgroundColor(0x99000000);
			deleteTv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// position is the one captured when the cell was bound; the check skips a
					// stale click on a cell whose index now lies past the end. Example: with 3
					// urls, deleting index 2 leaves 2, and a second tap on that old cell is
					// ignored.
					if (position < mUrls.size()) {
						mUrls.remove(position);
						notifyDataSetChanged();
					}
				}
			});
			// The mark is a 20 dp square pinned to the top right corner of the cell.
			cell.addView(deleteTv, new FrameLayout.LayoutParams(dp(20), dp(20), Gravity.RIGHT | Gravity.TOP));
		}
		return cell;
	}
}
