/*
 * Binds local audio entries into rows that show an icon, name, size, date and a checkbox, and
 * turns row taps into selection changes reported through Listener. Each tap flips the item's own
 * selected flag and updates one adapter-wide selection list. In single-selection mode the tap
 * instead rebuilds that list so only items sharing the tapped path stay selected.
 * notifyDataSetChanged then redraws every row from those flags. setListener must be called before
 * any row is tapped, because onClick calls the listener without a null check.
 */
package com.tr.ui.file.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.tr.R;
import com.tr.ui.file.bean.Audio;

import java.util.ArrayList;

public class LocalAudioAdapter extends RecyclerArrayAdapter<Audio> {

	private Listener listener;
	/**
	 * Accumulates selected items across taps for the adapter's lifetime; the same list object is
	 * handed to the listener on every tap.
	 */
	private ArrayList<Audio> selectedVideo = new ArrayList<Audio>();
	private boolean isSingleSelection;

	public LocalAudioAdapter(Context context) {
		super(context);
	}

	public void setListener(Listener listener) {
		this.listener = listener;
	}

	public void setSingleSelection(boolean singleSelection){
		isSingleSelection = singleSelection;
	}

	@Override
	public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
		return new AudioHolder(parent);
	}

	public interface Listener{
		void videoClick(ArrayList<Audio> selectedAudio);
	}

	private class AudioHolder extends BaseViewHolder<Audio> {

		ImageView ivFileIcon;
		TextView tvFileSize;
		TextView tvFileName;
		TextView tvFileDate;
		CheckBox cbFile;

		AudioHolder(ViewGroup itemView) {
			super(itemView, R.layout.audio_or_other_file_item);
			ivFileIcon = $(R.id.iv_file_icon);
			tvFileName = $(R.id.tv_file_name);
			tvFileDate = $(R.id.tv_file_date);
			tvFileSize = $(R.id.tv_file_size);
			cbFile = $(R.id.cb_file);
		}

		@Override
		public void setData(final Audio data) {
			super.setData(data);
			ivFileIcon.setImageResource(R.drawable.file_audio_fang);
			tvFileSize.setText(data.getSize());
			cbFile.setVisibility(View.VISIBLE);
			cbFile.setChecked(data.isSelected());
			tvFileDate.setText(data.getDate());
			tvFileName.setText(data.getName());
			itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					data.setSelected(!data.isSelected());
					if (data.isSelected()) {
						selectedVideo.add(data);
					} else {
						selectedVideo.remove(data);
					}
					// Example: A is selected and B is tapped, so the list is cleared, A is
					// unselected and only B is added, giving [B]; tapping an already selected item
					// unselects every item and leaves the list empty.
					if (isSingleSelection){
						selectedVideo.clear();
						for (Audio pp:getAllData()){
							if (data.isSelected() && data.getPath().equals(pp.getPath())){
								selectedVideo.add(pp);
							}else {
								pp.setSelected(false);
							}
						}
					}
					listener.videoClick(selectedVideo);
					cbFile.setChecked(data.isSelected());
					// Rebinds all rows so those unselected by the loop above redraw their
					// checkboxes too.
					notifyDataSetChanged();
				}
			});
		}
	}


}
