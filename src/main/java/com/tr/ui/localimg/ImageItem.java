/*
 * Serializable record of one image's id, thumbnail path, full path and selection flag.
 */
package com.tr.ui.localimg;

import java.io.Serializable;

/**
 * 图片文件
 */
public class ImageItem implements Serializable {
  public String imageId;
  public String thumbnailPath;
  public String imagePath;
  public boolean isSelected = false;

}
