/*
 * Holds the cloud-disk query answer: a notification carrying a code and message, and responseData
 * holding the success flag and the jtFiles list of folders and files. FileManagementActivity
 * refreshes its list only when responseData is present and success is true, and otherwise toasts
 * notifInfo. Each JtFilesBean is one row there: isDir 1 makes it a folder, whose id is pushed as
 * the current folder when tapped. Non-folders show fileSize in B, KB, MB or GB, and ctime, when
 * above zero, as a time.
 */
package com.tr.ui.cloudDisk.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 云盘按目录/类型/关键字查询的回答：notification 和 responseData（success、jtFiles：文件夹和文件）
 */
public class CloudDiskQueryResponse implements Serializable {
    /**
     * Read for its notifInfo only when responseData is null or reports failure.
     */
    private NotificationBean notification;
    private ResponseDataBean responseData;
    public static class NotificationBean implements Serializable {
        private String notifCode;
        private String notifInfo;

        public String getNotifCode() {
            return notifCode;
        }

        public String getNotifInfo() {
            return notifInfo;
        }
    }

    public static class ResponseDataBean implements Serializable {
        private boolean success;
        /**
         * May be null even on success; the activity treats that as an empty folder.
         */
        private ArrayList<JtFilesBean> jtFiles;
        public static class JtFilesBean implements Serializable {
            /**
             * For folders this id becomes the category id of the next list request once the row is
             * tapped.
             */
            private long id;
            private long parentId;
            private long fileId;
            private String fileTitle;
            /**
             * Shown as the row name when not empty; fileTitle is used otherwise.
             */
            private String serverFilename;
            /**
             * In bytes as formatted by FileManagementActivity.FormetFileSize, e.g. 2048 shows as
             * "2.00KB".
             */
            private long fileSize;
            private int fileType;
            private int moduleType;
            private String url;
            /**
             * 1 marks a folder; every other value is shown and handled as a file.
             */
            private int isDir;
            /**
             * Values of 0 or less are shown as no time.
             */
            private long ctime;

            public long getId() {
                return id;
            }

            public void setId(long id) {
                this.id = id;
            }

            public long getParentId() {
                return parentId;
            }

            public void setParentId(long parentId) {
                this.parentId = parentId;
            }

            public long getFileId() {
                return fileId;
            }

            public void setFileId(long fileId) {
                this.fileId = fileId;
            }

            public String getFileTitle() {
                return fileTitle;
            }

            public String getServerFilename() {
                return serverFilename;
            }

            public long getFileSize() {
                return fileSize;
            }

            public void setFileSize(long fileSize) {
                this.fileSize = fileSize;
            }

            public int getFileType() {
                return fileType;
            }

            public void setFileType(int fileType) {
                this.fileType = fileType;
            }

            public int getModuleType() {
                return moduleType;
            }

            public void setModuleType(int moduleType) {
                this.moduleType = moduleType;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public int getIsDir() {
                return isDir;
            }

            public long getCtime() {
                return ctime;
            }

            public void setCtime(long ctime) {
                this.ctime = ctime;
            }
        }


        public boolean isSuccess() {
            return success;
        }

        public void setSuccess(boolean success) {
            this.success = success;
        }

        public ArrayList<JtFilesBean> getJtFiles() {
            return jtFiles;
        }
    }


    public NotificationBean getNotification() {
        return notification;
    }

    public ResponseDataBean getResponseData() {
        return responseData;
    }

    public void setResponseData(ResponseDataBean responseData) {
        this.responseData = responseData;
    }
}

