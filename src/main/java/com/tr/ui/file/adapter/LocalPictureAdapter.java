/*
 * Shows a mixed list of Folder and Picture items as a grid of folder headers and picture
 * thumbnails. getViewType picks the row type from each item's class, and OnCreateViewHolder builds
 * the matching holder. Picture taps toggle the picture's selected flag, update a shared selection
 * list, and in single-selection mode keep only pictures with the tapped path selected before
 * reporting through Listener.pictureClick. Folder taps flip the folder's fold state and report it
 * through Listener.onFolderClick. A listener must be set before any row is tapped.
 */
package com.tr.ui.file.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tr.R;
import com.tr.ui.file.bean.Folder;
import com.tr.ui.file.bean.Picture;
import com.utils.image.LoadImage;

import java.util.ArrayList;

public class LocalPictureAdapter extends RecyclerArrayAdapter<Object> {

    private Listener listener;
    /**
     * Holds only pictures, never folders, and is the same list object passed to the listener on
     * each tap.
     */
    private ArrayList<Picture> selectedPicture = new ArrayList<Picture>();
    private boolean isSingleSelection;

    public LocalPictureAdapter(Context context) {
        super(context);
    }

    /**
     * Items are stored as Object, so the class check is what separates folder rows from picture
     * rows.
     */
    private boolean isFolder(int position) {
        return getItem(position) instanceof Folder;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setSingleSelection(boolean singleSelection) {
        isSingleSelection = singleSelection;
    }

    @Override
    public int getViewType(int position) {
        // 0 means folder and 1 means any other item, so an item that is neither Folder nor Picture
        // would still get a PictureHolder.
        return isFolder(position) ? 0 : 1;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder = null;
        switch (viewType) {
            case 0:
                holder = new FolderViewHolder(parent);
                break;
            case 1:
                holder = new PictureHolder(parent);
                break;
            // Only 0 and 1 come from getViewType, so this branch just mirrors case 1.
            default:
                holder = new PictureHolder(parent);
                break;
        }

        return holder;
    }

    public interface Listener {
        void pictureClick(ArrayList<Picture> selectedPicture);

        void onFolderClick(Folder folder, boolean nowFoldState);
    }

    private class PictureHolder extends BaseViewHolder<Picture> {
        ImageView ivPicture;
        FrameLayout flSelected;

        PictureHolder(ViewGroup itemView) {
            super(itemView, R.layout.picture_item);
            ivPicture = $(R.id.iv_picture);
            flSelected = $(R.id.fl_selected);
        }

        @Override
        public void setData(final Picture data) {
            super.setData(data);
            ImageLoader.getInstance().displayImage("file://" + data.getPath(), ivPicture, LoadImage.mDefaultImage);
            // The overlay frame is the selection marker: visible when selected, gone otherwise.
            flSelected.setVisibility(data.isSelected() ? View.VISIBLE : View.GONE);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    data.setSelected(!data.isSelected());
                    if (data.isSelected()) {
                        selectedPicture.add(data);
                    } else {
                        selectedPicture.remove(data);
                    }
                    // Folder items are skipped by the instanceof check, so only picture flags are
                    // cleared. Example: P1 selected and P2 tapped gives [P2]; tapping a selected
                    // picture clears every picture flag and empties the list.
                    if (isSingleSelection) {
                        selectedPicture.clear();
                        for (Object pp : getAllData()) {
                            if (pp instanceof Picture) {
                                Picture picture = (Picture) pp;
                                if (data.isSelected() && picture.getPath().equals(data.getPath())) {
                                    selectedPicture.add(picture);
                                } else {
                                    picture.setSelected(false);
                                }
                            }
                        }
                    }
                    listener.pictureClick(selectedPicture);
                    flSelected.setVisibility(data.isSelected() ? View.VISIBLE : View.GONE);
                    // Rebinds every row so overlays cleared by the single-selection loop
                    // disappear.
                    notifyDataSetChanged();
                }
            });
        }
    }

    private class FolderViewHolder extends BaseViewHolder<Folder> {
        TextView tvFolderName;
        TextView tvStatus;
        ToggleButton toggleButton;

        FolderViewHolder(ViewGroup itemView) {
            super(itemView, R.layout.folder_item);
            tvFolderName = $(R.id.tv_folder_name);
            tvStatus = $(R.id.tv_status);
            toggleButton = $(R.id.tb_action);
        }

        @Override
        public void setData(final Folder folder) {
            super.setData(folder);
            tvFolderName.setText(folder.getName());
            // The toggle and status label both reflect isFold, each of its two texts matching one
            // fold state.
            toggleButton.setChecked(folder.isFold());
            tvStatus.setText(folder.isFold() ? "收起" : "展开");
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The new state is computed first and passed to the listener before
                    // folder.setFold runs, so during the callback the folder still holds the old
                    // state while the argument holds the new one.
                    boolean fold = !folder.isFold();
                    listener.onFolderClick(folder, fold);
                    folder.setFold(fold);
                    tvStatus.setText(fold ? "收起" : "展开");
                    toggleButton.setChecked(fold);
                }
            });
        }
    }

}
