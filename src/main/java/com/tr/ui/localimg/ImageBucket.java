/*
 * Plain holder pairing a bucket name with its image list and a count.
 */
package com.tr.ui.localimg;

import java.util.List;

/**
 * 文件夹文件
 */
public class ImageBucket {
  public int count = 0;
  public String bucketName;
  public List<ImageItem> imageList;
}
