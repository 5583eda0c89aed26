/*
 * Decodes image files into bitmaps shrunk toward a requested size, writes bitmaps out as JPEG or
 * PNG files, and works out where photos go on external storage. createThumbnailFile calls
 * optimizeBitmap to decode a downsampled copy and then compresses it to the destination path.
 * saveBitmap asks getPhotoSavePath for a folder under DCIM and writes a timestamp-named file
 * there. Failures are reported as null returns rather than thrown exceptions.
 */
package com.tr.ui.bizcard.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import com.utils.common.EUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Date;

public class BitmapUtils {

    /**
     * 照片保存文件夹名称
     */
    public static final String PHOTO_FOLDER = "bizcard";

    /**
     * Mode passed to RandomAccessFile in saveBitmap: it opens the file for reading and writing and
     * creates it if it does not exist yet.
     */
    public static final String FILE_PERMISSION = "rw";

    /**
     * 创建图片缩略图
     *
     * @param sourcePicPath 原图路径
     * @param destPicPath   缩略图路径
     * @param imageWidth    缩略图宽度
     * @param imageHeight   缩略图高度
     * @return 生成的缩略图文件
     */
    public static File createThumbnailFile(String sourcePicPath, String destPicPath, int imageWidth, int imageHeight) {
        // A null here means the source could not be opened or decoded, so no file is created.
        Bitmap srcbitmap = optimizeBitmap(sourcePicPath, imageWidth, imageHeight);
        if (srcbitmap == null) {
            return null;
        }
        File newFile = new File(destPicPath);
        // getParentFile is null for a bare file name; otherwise any missing folders on the path
        // are created so the stream can open.
        if (newFile.getParentFile() != null) {
            newFile.getParentFile().mkdirs();
        }
        FileOutputStream outputStream = null;
        try {
            // Append is false, so an existing file at destPicPath is overwritten rather than
            // extended.
            outputStream = new FileOutputStream(newFile, false);
            // 先进行压缩
            srcbitmap.compress(Bitmap.CompressFormat.JPEG, 80, outputStream);
            outputStream.flush();
            // 已进行过压缩
            srcbitmap.recycle();
            return newFile;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Reached only when opening, writing or flushing the file threw.
        return null;
    }

    /**
     * 根据路径及需要的宽高转换相应的bitmap
     *
     * @param filePath    文件路径
     * @param needImageWidth  需要转换的宽度
     * @param needImageHeight 需要转换的高度
     * @return 转换后的Bitmap
     */
    public static Bitmap optimizeBitmap(String filePath, int needImageWidth, int needImageHeight) {
        Bitmap resultBitmap = null;
        FileInputStream boundsStream = null;
        FileInputStream fullStream = null;
        try {
            // First pass: with inJustDecodeBounds set, the decoder only fills outWidth and
            // outHeight and allocates no pixels, so the original size is known cheaply.
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inJustDecodeBounds = true;
            boundsStream = new FileInputStream(filePath);
            Bitmap orgBitmap = BitmapFactory.decodeStream(boundsStream, null, opts);
            if (orgBitmap != null && !orgBitmap.isRecycled()) {
                orgBitmap.recycle();
            }

            // Each ratio is rounded up. Example: a 4000x3000 source with a request of 800x600
            // gives 5 and 5, and a 1000x3000 source gives ceil(1.25) = 2 and 5.
            int scale = (int) Math.ceil((double) opts.outWidth / needImageWidth);// 计算原图片宽度与传入的应转换的图片宽度的倍数
            int scaleHeight = (int) Math.ceil((double) opts.outHeight / needImageHeight);//计算原图片高度与传入的应转换的图片高度的倍数

            // The larger ratio wins so that both sides end up within the request; in the second
            // example inSampleSize becomes 5. When neither ratio exceeds 1, inSampleSize stays
            // unset and the image decodes at full size, so it is never enlarged.
            if (scale > 1 || scaleHeight > 1) {//只允许缩小,倍数大于1时才操作
                if (scale > scaleHeight) {//如果宽度倍数大于高度倍数
                    opts.inSampleSize = scale;//取宽度倍数
                } else {
                    opts.inSampleSize = scaleHeight;//取高度倍数
                }
            }
            // The second pass decodes real pixels and needs a fresh stream, because the first one
            // has already been read.
            opts.inJustDecodeBounds = false;
            //按照计算得到的大小进行缩小
            fullStream = new FileInputStream(filePath);
            Bitmap resultConver = BitmapFactory.decodeStream(fullStream, null, opts);
            if (resultConver != null) {
                resultBitmap = resultConver;
            }
        } catch (Exception e) {
            // Missing files and decode errors end up here and leave resultBitmap null.
            e.printStackTrace();
        } finally {
            EUtil.closeQuietly(boundsStream);
            EUtil.closeQuietly(fullStream);
        }
        return resultBitmap;
    }

    /**
     * bitmap 格式化保存成图片
     *
     * @param bmp        bitmap
     * @param picFormat  保存图片格式
     * @param qualityInt 图片压缩质量
     * @return 图片保存路径
     */
    public static String saveBitmap(Bitmap bmp, Bitmap.CompressFormat picFormat, int qualityInt) {
        if (bmp == null) {
            return null;
        }
        String filePath;
        try {
            // If no external storage root exists, this is null. new File(null) then throws
            // NullPointerException, and the outer catch returns null.
            String dCIMPathTemp = getPhotoSavePath();
            File file = new File(dCIMPathTemp);
            if (!file.exists()) {
                // This mkdirs also creates the bizcard folder under DCIM, which getPhotoSavePath
                // never does itself.
                if (!file.mkdirs()) {
                    return null;
                }
            }

            String type = "";
            // Only PNG and JPEG get an extension; any other format returns null before anything is
            // written. A null picFormat throws here, and the outer catch turns that into null.
            if (picFormat.equals(Bitmap.CompressFormat.PNG)) {
                type = ".png";
            } else if (picFormat.equals(Bitmap.CompressFormat.JPEG)) {
                type = ".jpg";
            } else {
                return null;
            }
            // The name is the current time in milliseconds, so two calls in the same millisecond
            // with the same format get the same path.
            filePath = dCIMPathTemp + "/" + new Date().getTime() + type;

            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // The whole image is compressed into memory first and then written in a single call.
            bmp.compress(picFormat, qualityInt, baos);
            RandomAccessFile raf = null;
            try {
                File picfile = new File(filePath);
                raf = new RandomAccessFile(picfile, FILE_PERMISSION);
                raf.write(baos.toByteArray());
            } catch (Exception e) {
                return null;
            } finally {
                baos.close();
                if (raf != null) {
                    raf.close();
                }
            }
        } catch (Exception e) {
            return null;
        }
        return filePath;
    }

    public static String getPhotoSavePath() {
        String dCIMPathTemp;
        //双重保险，保证目录的正常性
        File dCIMPathFile = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        // The platform's public DCIM folder is preferred when it already exists.
        if (dCIMPathFile != null && dCIMPathFile.exists()) {
            dCIMPathTemp = dCIMPathFile.getAbsolutePath();
        } else {
            // Otherwise DCIM is built by hand under the external storage root, and the code tries
            // to create it. A failure to create it is ignored, and the path is still used.
            File sdCardDir = Environment.getExternalStorageDirectory();
            if (sdCardDir == null) {
                return null;
            }

            String dCIMPath = sdCardDir.getAbsolutePath() + "/DCIM";
            try {
                File dCIMDirectory = new File(dCIMPath);
                dCIMDirectory.mkdirs();
            } catch (Exception e) {
            }
            dCIMPathTemp = dCIMPath;
        }
        // Only the path is returned; the bizcard subfolder is not created here.
        return dCIMPathTemp + "/" + PHOTO_FOLDER;
    }

    public static String getPhotoSavePath(String folderPath) {
        String dCIMPathTemp;
        //双重保险，保证目录的正常性
        File dCIMPathFile = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        if (dCIMPathFile != null && dCIMPathFile.exists()) {
            dCIMPathTemp = dCIMPathFile.getAbsolutePath();
        } else {
            File sdCardDir = Environment.getExternalStorageDirectory();
            if (sdCardDir == null) {
                return null;
            }

            String dCIMPath = sdCardDir.getAbsolutePath() + "/DCIM";
            try {
                File dCIMDirectory = new File(dCIMPath);
                dCIMDirectory.mkdirs();
            } catch (Exception e) {
            }
            dCIMPathTemp = dCIMPath;
        }
        // Same lookup as getPhotoSavePath(). folderPath replaces bizcard as the last path segment,
        // and a null folderPath gives the same result as the no-argument version.
        return folderPath == null ? dCIMPathTemp + "/" + PHOTO_FOLDER :
                dCIMPathTemp + "/" + folderPath;
    }
}
