/*
 * Binds local document entries into rows with an icon, name, size and a selection marker, and
 * turns row taps into selection changes reported to Listener.videoClick. Each tap flips the
 * document's selected flag and updates one shared selection list. In single-selection mode that
 * list is rebuilt so only documents with the tapped path remain selected. notifyDataSetChanged
 * then redraws all rows from the flags. A listener must be set before the first tap.
 */
package com.tr.ui.file.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.tr.R;
import com.tr.ui.file.bean.Document;

import java.util.ArrayList;

public class LocalDocumentAdapter extends RecyclerArrayAdapter<Document> {

	private Listener listener;
	private ArrayList<Document> selectedDocuments = new ArrayList<Document>();
	private boolean isSingleSelection;

	public LocalDocumentAdapter(Context context) {
		super(context);
	}

	public void setListener(Listener listener) {
		this.listener = listener;
	}

	public void setSingleSelection(boolean singleSelection) {
		isSingleSelection = singleSelection;
	}

	@Override
	public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
		return new DocumentViewHolder(parent);
	}

	public interface Listener{
		void videoClick(ArrayList<Document> selectedDocuments);
	}

	private class DocumentViewHolder extends BaseViewHolder<Document> {
		ImageView documentImgIv;
		TextView documentNameTv;
		TextView documentSizeTv;
		/**
		 * An ImageView used as a checkbox: its selected state, not a checked state, shows whether
		 * the document is chosen.
		 */
		ImageView rightCb;

		DocumentViewHolder(ViewGroup itemView) {
			super(itemView, R.layout.demand_accessory_all_item);
			documentImgIv = $(R.id.documentImgIv);
			documentNameTv = $(R.id.documentNameTv);
			documentSizeTv = $(R.id.documentSizeTv);
			rightCb = $(R.id.rightCb);
		}

		@Override
		public void setData(final Document data) {
			super.setData(data);
			// The row icon is the same drawable the audio adapter uses.
			documentImgIv.setImageResource(R.drawable.file_audio_fang);
			documentSizeTv.setText(data.getSize());
			rightCb.setSelected(data.isSelected());
			documentNameTv.setText(data.getName());
			itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					data.setSelected(!data.isSelected());
					if (data.isSelected()) {
						selectedDocuments.add(data);
					} else {
						selectedDocuments.remove(data);
					}
					// Example: X is selected and Y is tapped, giving [Y] with X unselected;
					// tapping a selected document clears every flag and leaves the list empty.
					if (isSingleSelection){
						selectedDocuments.clear();
						for (Document pp:getAllData()){
							if (data.isSelected() && data.getPath().equals(pp.getPath())){
								selectedDocuments.add(pp);
							}else {
								pp.setSelected(false);
							}
						}
					}
					listener.videoClick(selectedDocuments);
					rightCb.setSelected(data.isSelected());
					// Redraws every row so markers cleared by the single-selection loop update
					// too.
					notifyDataSetChanged();
				}
			});
		}
	}


}
