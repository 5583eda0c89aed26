/*
 * Holds one image directory for the picture grid: its display name, its pictures, and whether its
 * pictures are shown below its header.
 */
package com.tr.ui.file.bean;

import java.util.ArrayList;

public class Folder {

    /**
     * 文件夹名
     */
    private String name;
    /**
     * 内部图片
     */
    private ArrayList<Picture> pictures;
    /**
     * 文件夹展开
     */
    private boolean isFold;

    public String getName() {
        return name;
    }

    public boolean isFold() {
        return isFold;
    }

    /**
     * Keeps only the text after the last slash, so "/sdcard/DCIM/Camera" becomes "Camera". A path
     * with no slash is kept whole, and a trailing slash gives an empty name.
     */
    public void setName(String dir) {
        int lastIndexOf = dir.lastIndexOf("/");
        this.name = dir.substring(lastIndexOf + 1);
    }

    public void setFold(boolean fold) {
        isFold = fold;
    }

    public void setPictures(ArrayList<Picture> pictures) {
        this.pictures = pictures;
    }

    public ArrayList<Picture> getPictures() {
        return pictures;
    }
}
