package com.tr.ui.tongren.home;

import com.tr.ui.communities.home.CommunityDownloadFileActivity;

/**
 * 桐人的文件下载预览页：与社群文件预览相同，读 "jt_file"；没有社群ID，也不能删除，不显示保存到云盘
 */
public class TongRenFileDownloadActivity extends CommunityDownloadFileActivity {
}
