package com.tr.ui.common;

import com.tr.ui.communities.home.CommunityDownloadFileActivity;

/**
 * 文件预览：读 "jt_file"（JTFile），显示文件信息，可下载、打开。与社群的文件预览是同一个页面。
 */
public class FilePreviewActivity extends CommunityDownloadFileActivity {
}
