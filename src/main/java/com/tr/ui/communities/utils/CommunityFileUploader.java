/*
 * Uploads one local file as a multipart POST to WEB_URL on its own thread, reporting progress and
 * outcome through OnCommunityFileUploadListener. The constructor fires onPrepared and may fill in
 * the file's MD5. start() checks that the file exists, then doInBackground() writes the form
 * fields and streams the file in 1024-byte chunks before parsing the JSON reply. mStatus and
 * mProgress are shared between the caller and the worker thread, and cancel() sets a volatile flag
 * that the worker reads after each chunk. On success the same JTFile is refilled from the server's
 * jtFile object and its main fields go to onSuccess.
 */
package com.tr.ui.communities.utils;

import android.text.TextUtils;

import com.tr.App;
import com.tr.model.obj.JTFile;
import com.utils.common.EUtil;
import com.utils.common.Md5Util;
import com.utils.http.EAPIConsts;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class CommunityFileUploader {

    private OnCommunityFileUploadListener mListener;    // 回调接口对象
    private JTFile mJTFile;                             // JTFile对象
    /**
     * Volatile because cancel() writes it on the caller's thread while the worker thread reads it.
     */
    private volatile boolean mIsCancel;                 // 取消标志
    /**
     * Public, and read only when the worker opens the connection, so it can be reassigned before
     * start().
     */
    public String WEB_URL = EAPIConsts.FILE_DEMAND_URL; // 文件上传链接地址
    /**
     * Percentage from 0 to 100, rewritten by the worker after each chunk.
     */
    private int mProgress = 0;                          // 上传文件进度
    private int mStatus = Status.Prepared;              // 上传操作状态

    /**
     * onPrepared runs before any field is assigned.
     */
    public CommunityFileUploader(JTFile file, OnCommunityFileUploadListener listener) {
        if (listener != null) {
            listener.onPrepared();
        }
        mIsCancel = false;
        mListener = listener;
        mJTFile = file;

        // Unless moduleType equals "10" or "9", the MD5 of an existing local file is stored in
        // fileMd5, which doInBackground later sends as the md5 field.
        if(!"10".equals(mJTFile.moduleType) && !"9".equals(mJTFile.moduleType)){
            File jtFile= new File(mJTFile.getmLocalFilePath());
            if(jtFile.exists()){
                String md5 = Md5Util.getFileMD5(jtFile);
                mJTFile.fileMd5 = md5;
            }
        }

    }

    /**
     * Codes run from 11 to 15 as the base of 10 plus an offset, e.g. FileNotExist is 12.
     */
    public static class ErrorCode{
        private static final int ErrorCodeBase = 10;
        public static final int NetworkError = ErrorCodeBase + 1;
        public static final int FileNotExist = ErrorCodeBase + 2;
        public static final int OOMError = ErrorCodeBase + 3;
        public static final int FileExceedLimit = ErrorCodeBase + 4;
        public static final int UnknownError = ErrorCodeBase + 5;
    }

    /**
     * Texts shown to the user, paired by name with ErrorCode.
     */
    public static class ErrorMessage{
        public static final String NETWORK_FAILED = "上传失败，请重试";
        public static final String FILE_NOT_EXIST = "本地文件不存在";
        public static final String OOM = "内存溢出";
        public static final String FILE_SIZE_EXCEED_LIMIT = "文件大小不能超过10M";
        public static final String UNKNOWN_ERROR = "未知错误";
    }

    /**
     * Calls come in this order: onPrepared from the constructor, onStarted from start(), onUpdate
     * once per chunk, then onSuccess, onError or onCanceled. Calls made after onStarted run on the
     * worker thread, so a listener that touches views must switch to the main thread.
     */
    public interface OnCommunityFileUploadListener {
        public void onPrepared();
        public void onStarted();
        public void onUpdate(int progress);
        public void onSuccess(Map<String, Object> params);
        public void onError(int errorCode, String errorMessage);
        public void onCanceled();
    }


    // 文件状态
    public static class Status {
        private static final int StatusBase = 0;
        public static final int Prepared = StatusBase + 1;
        public static final int Started = StatusBase + 2;
        public static final int Update = StatusBase + 3;
        public static final int Canceled = StatusBase + 4;
        public static final int Success = StatusBase + 5;
        public static final int Error = StatusBase + 6;
    }

    /**
     * A missing file is reported synchronously as FileNotExist with status Error, and no thread is
     * started. Otherwise the status becomes Started and the upload continues in the background.
     */
    public void start() {
        File jFile = new File(mJTFile.mLocalFilePath);
        if (!jFile.exists()) {
            mStatus = Status.Error;
            if (mListener != null) {
                mListener.onError(CommunityFileUploader.ErrorCode.FileNotExist, CommunityFileUploader.ErrorMessage.FILE_NOT_EXIST);
            }
            return;
        }

        mStatus = Status.Started;
        if (mListener != null) {
            mListener.onStarted();
        }
        // Returns at once; the result arrives only through the listener.
        doInBackground();
    }

    /**
     * Reports onCanceled right away. The worker stops only after the chunk it is currently
     * writing, without sending the closing boundary or reading a reply.
     */
    public void cancel() {
        mIsCancel = true;
        mStatus = Status.Canceled;
        if (mListener != null) {
            mListener.onCanceled();
        }
    }

    /**
     * Lets callers overwrite the status, e.g. to reset it.
     */
    public void setmStatus(int mStatus) {
        this.mStatus = mStatus;
    }

    public int getStatus() {
        return mStatus;
    }

    /**
     * 获取上传文件进度
     *
     * @return 进度
     */
    public int getProgress() {
        return mProgress;
    }

    /**
     * 获取JTFile对象
     *
     * @return JTFile对象
     */
    public JTFile getJTFile() {
        return mJTFile;
    }

    /**
     * 开启上传线程
     */
    protected void doInBackground() {
        new Thread(new Runnable() {
            public void run() {
                final String end = "\r\n"; // 换行符，必须
                final String twoHyphens = "--"; // 上传到服务器之后，系统会自动在消息体前面生成这样一串准备分割字符数据流的分界符。
                final String boundary = "******";  // 字符参数与上传文件的数据分界线
                // This must equal the exact number of bytes written to the stream below, because
                // the connection uses fixed-length streaming. Any change to a part written later
                // must also be made here.
                int length = 0;
                //请求普通信息
                HashMap<String, String> datas = new HashMap<String, String>();
                datas.put("taskId", mJTFile.mTaskId);
                datas.put("moduleType", mJTFile.moduleType+"");
                datas.put("fileType", mJTFile.getmType()+"");
                // md5 is sent only when the constructor managed to compute it.
                if(!TextUtils.isEmpty(mJTFile.fileMd5)){
                    datas.put("md5", mJTFile.fileMd5);
                }
                datas.put("uid", App.getUserID());
                // The session id is sent twice, under sessionID and under sid.
                datas.put("sessionID", App.getSessionID());
                datas.put("sid", App.getSessionID());

                // First pass: sizes each text part in the same format the second loop writes. Each
                // part is 58 bytes plus the key's length beyond "uid" plus its value, e.g. a uid
                // part with a 5-byte value is 10 + 44 + 2 + 5 + 2 = 63 bytes.
                for (Map.Entry<String, String> entry : datas.entrySet()) {
                    StringBuilder sb = new StringBuilder();
                    sb.append(twoHyphens);
                    sb.append(boundary);
                    sb.append(end);
                    sb.append("Content-Disposition: form-data; name=\"" + entry.getKey() + "\"" + end);
                    sb.append(end);
                    sb.append(entry.getValue());
                    sb.append(end);
                    length += sb.toString().getBytes().length;
                }
                StringBuffer sb = new StringBuffer();
                sb.append(twoHyphens);
                sb.append(boundary);
                sb.append(end);
                // The filename is the text after the last '/', e.g. "/sdcard/x/a.jpg" gives
                // "a.jpg"; with no '/', lastIndexOf returns -1 and the whole path is used.
                sb.append("Content-Disposition: form-data; name=\"file\"; filename=\"" + mJTFile.mLocalFilePath.substring(mJTFile.mLocalFilePath.lastIndexOf("/") + 1) + "\"" + end);
                sb.append(end);
                length += sb.toString().getBytes().length;
                // The file body itself is counted with File.length().
                length += new File(mJTFile.mLocalFilePath).length();
                // The closing boundary "\r\n--******--\r\n" adds 14 bytes.
                length += new StringBuilder().append(end).append(twoHyphens).append(boundary).append(twoHyphens).append(end).toString().getBytes().length;
                URL url;
                FileInputStream fis = null;
                HttpURLConnection conn = null;
                try {
                    url = new URL(WEB_URL); // 获取地址
                    conn = (HttpURLConnection) url.openConnection();
                    conn.setDoInput(true);
                    conn.setDoOutput(true);
                    conn.setUseCaches(false);
                    // The body is streamed without being buffered in memory. Writing more or fewer
                    // bytes than length makes the stream throw, which ends in the catch block's
                    // NetworkError.
                    conn.setFixedLengthStreamingMode(length);
                    conn.setRequestMethod("POST");
                    conn.setConnectTimeout(60 * 1000);
                    conn.setRequestProperty("Connection", "Keep-Alive");
                    conn.setRequestProperty("Charset", "UTF-8");
                    // The boundary here must match the one written in each part.
                    conn.setRequestProperty("Content-Type", "multipart/form-data;" + "boundary=" + boundary);
                    DataOutputStream dos = new DataOutputStream(conn.getOutputStream());

                    //请求普通信息
                    for (Map.Entry<String, String> entry : datas.entrySet()) {
                        StringBuilder textPart = new StringBuilder();
                        textPart.append(twoHyphens);
                        textPart.append(boundary);
                        textPart.append(end);
                        textPart.append("Content-Disposition: form-data; name=\"" + entry.getKey() + "\"" + end);
                        textPart.append(end);
                        textPart.append(entry.getValue());
                        textPart.append(end);
                        dos.write(textPart.toString().getBytes());
                    }

                    StringBuffer fileBuffer = new StringBuffer();
                    fileBuffer.append(twoHyphens);
                    fileBuffer.append(boundary);
                    fileBuffer.append(end);
                    fileBuffer.append("Content-Disposition: form-data; name=\"file\"; filename=\"" + mJTFile.mLocalFilePath.substring(mJTFile.mLocalFilePath.lastIndexOf("/") + 1) + "\"" + end);
                    fileBuffer.append(end);
                    dos.write(fileBuffer.toString().getBytes());

                    fis = new FileInputStream(mJTFile.mLocalFilePath);

                    // Used only as the divisor for progress.
                    long total = fis.available();
                    int count = 0;
                    int uploaded = 0; // 已上传字节数
                    byte[] buffer = new byte[1024];
                    while ((count = fis.read(buffer)) != -1) {
                        dos.write(buffer, 0, count);
                        uploaded += count;
                        // For example, 512 bytes sent out of 2048 gives 25.
                        mProgress = (int) ((1.0 * uploaded) / total * 100);
                        // 更新进度
                        if (mListener != null) {
                            mListener.onUpdate(mProgress);
                        }
                        // Checked after the chunk is written and progress is reported, so the last
                        // chunk has already gone out.
                        if (mIsCancel) {
                            fis.close();
                            dos.close();
                            if (mListener != null) {
                                mListener.onCanceled();
                            }

                            break;
                        }
                    }

                    // After a cancel the worker returns without the closing boundary or the
                    // response, and mStatus stays Canceled as set by cancel().
                    if (mIsCancel) {
                        fis.close();
                        dos.close();
                        return;
                    }

                    fis.close();
                    // The closing boundary must follow the file bytes so that the body reaches the
                    // declared length.
                    dos.writeBytes(end);
                    dos.writeBytes(twoHyphens + boundary + twoHyphens + end);
                    dos.flush();
                    dos.close();
                    // Waits for the server's status after the body is complete.
                    int res = conn.getResponseCode();
                    // Only 200 is parsed; any other code falls through to the NetworkError path
                    // below.
                    if (res == 200) {
                        InputStream is = conn.getInputStream();// 接收信息流
                        InputStreamReader isr = new InputStreamReader(is, "UTF-8");
                        BufferedReader br = new BufferedReader(isr);
                        String tmpStr;
                        StringBuffer responseBuffer = new StringBuffer();
                        // Lines are joined without separators, which still parses as JSON.
                        while ((tmpStr = br.readLine()) != null) {
                            responseBuffer.append(tmpStr);
                        }

                        String responseStr = responseBuffer.toString();
                        JSONObject jObject = new JSONObject(responseStr);
                        String responseDataKey = "responseData";
                        // The expected reply looks like
                        // {"responseData":{"success":true,"jtFile":{...}}}.
                        if (jObject.has(responseDataKey) && !jObject.isNull(responseDataKey)) {
                            JSONObject rObject = jObject.getJSONObject(responseDataKey);
                            String successKey = "success";
                            // A missing success value counts as false and gives UnknownError.
                            if (rObject.optBoolean(successKey)) {
                                String key = "jtFile";
                                // A success reply without jtFile falls through to NetworkError.
                                if (rObject.has(key) && !rObject.isNull(key)) {
                                    JSONObject jtFileObject = rObject.getJSONObject(key);
                                    // 返回数据
                                    mJTFile.initWithJson(jtFileObject);

                                    // Set after initWithJson so that reserved1 keeps the local
                                    // path.
                                    mJTFile.reserved1 = mJTFile.mLocalFilePath;
                                    mStatus = CommunityFileUploader.Status.Success;
                                    if (mListener != null) {
                                        Map<String, Object> params = new HashMap<String, Object>();
                                        params.put("fileId", mJTFile.id);
                                        params.put("fileUrl", mJTFile.mUrl);
                                        params.put("fileName", mJTFile.mFileName);
                                        // mSuffixName is used when it is not empty, otherwise
                                        // suffixName.
                                        params.put("suffixName", TextUtils.isEmpty(mJTFile.mSuffixName)?mJTFile.suffixName:mJTFile.mSuffixName);
                                        params.put("fileSize", mJTFile.mFileSize);
                                        params.put("taskId", mJTFile.mTaskId);
                                        mListener.onSuccess(params);
                                    }
                                    is.close();
                                    return;
                                }
                            } else {
                                mStatus = Status.Error;
                                if (mListener != null) {
                                    mListener.onError(ErrorCode.UnknownError, ErrorMessage.UNKNOWN_ERROR);
                                }
                                return;
                            }
                        }
                    }

                    // Reached for a non-200 code, a missing responseData, or a success reply
                    // without jtFile.
                    mStatus = Status.Error;
                    if (mListener != null) {
                        mListener.onError(ErrorCode.NetworkError, ErrorMessage.NETWORK_FAILED);
                        return;
                    }
                } catch (Exception e) {
                    if (mIsCancel) {
                        return;
                    }
                    mStatus = Status.Error;
                    if (mListener != null) {
                        mListener.onError(ErrorCode.NetworkError, ErrorMessage.NETWORK_FAILED);
                        return;
                    }
                } finally {
                    EUtil.closeQuietly(fis);
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
            }
        }).start();
    }

}
