/*
 * Lists the device's videos that last longer than two seconds in a three-column grid, and passes a
 * chosen one on to CreateVideoActivity; the commit button opens AliyunVideoRecorder instead.
 * onCreate binds the views, registers with EventBus, builds the grid and its adapter over vList,
 * and then calls getData. getData queries MediaStore on a background thread and posts each video
 * it finds to the main-thread handler. vList grows only in that handler. An ACTIVITY_FINISH_VIDEO
 * event closes the activity.
 */
package com.tr.ui.video;

import android.app.ActionBar;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tr.R;
import com.tr.ui.base.JBaseActivity;
import com.tr.ui.video.adapter.VideoUploadAdapter;
import com.tr.ui.video.bean.VideoInfo;
import com.tr.ui.video.util.GridSpacingItemDecoration;
import com.utils.time.TimeUtil;
import com.utils.common.EvenBusMessage;

import java.text.ParseException;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UploadVideoActivity extends JBaseActivity {


    @BindView(R.id.upload_recyclerview)
    RecyclerView uploadRecyclerview;
    @BindView(R.id.ButtonCommit)
    RelativeLayout ButtonCommit;
    private View mCustomView;
    ArrayList<VideoInfo> vList;
    private VideoUploadAdapter videoUploadAdapter;
    @Override
    public void initJabActionBar() {
        ActionBar mActionBar = jabGetActionBar();
        mActionBar.setDisplayShowCustomEnabled(true);
        mActionBar.setDisplayShowHomeEnabled(false);// 去掉actionbar的图标
        mActionBar.setDisplayShowTitleEnabled(true);
        // Inflated with no parent, so the layout params are supplied explicitly just below.
        mCustomView = getLayoutInflater().inflate(R.layout.interlocutiondetailes_actionbar, null);
        mActionBar.setCustomView(mCustomView, new ActionBar.LayoutParams(
                ActionBar.LayoutParams.WRAP_CONTENT,
                ActionBar.LayoutParams.WRAP_CONTENT));
        ActionBar.LayoutParams mP = (ActionBar.LayoutParams) mCustomView.getLayoutParams();
        // Clears only the horizontal gravity bits and then adds CENTER_HORIZONTAL, so the vertical
        // bits survive. For example, LEFT|TOP becomes CENTER_HORIZONTAL|TOP.
        mP.gravity = mP.gravity & ~Gravity.HORIZONTAL_GRAVITY_MASK | Gravity.CENTER_HORIZONTAL;
        mActionBar.setCustomView(mCustomView, mP);
        // The built-in title is a single space, so the visible title comes from titleTv in the
        // custom view.
        mActionBar.setTitle(" ");
        TextView titleTv = (TextView)  mCustomView.findViewById(R.id.titleTv);
        ImageView shareIv = (ImageView) mCustomView.findViewById(R.id.interlocutionShareIv);
        ImageView moreIv = (ImageView) mCustomView.findViewById(R.id.interlocutionMoreIv);
        titleTv.setText("上传视频");
        // The share and more icons from the shared action-bar layout are hidden on this screen.
        shareIv.setVisibility(View.GONE);
        moreIv.setVisibility(View.GONE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_upload_activity);
        ButterKnife.bind(this);
        // Paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        ButtonCommit.setOnClickListener(new View.OnClickListener () {
            @Override
            public void onClick(View v) {
                    Intent i=new Intent(UploadVideoActivity.this,AliyunVideoRecorder.class);
                    startActivity(i);
            }
        });
        // inintView must run before getData, because the handler adds to vList and refreshes
        // videoUploadAdapter as soon as the scan thread posts.
        inintView();
        getData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnEvenBusMessage(EvenBusMessage msg) {
        // Every other message type is ignored.
        if (msg.msgType == EvenBusMessage.ACTIVITY_FINISH_VIDEO){
            finish();
        }
    }
    private void inintView() {
        vList=new ArrayList<>();
        GridLayoutManager mgr = new GridLayoutManager(context,3);
        uploadRecyclerview.setLayoutManager(mgr);
        // The adapter shares vList with the activity, so the handler's additions reach the grid
        // through notifyDataSetChanged.
        uploadRecyclerview.addItemDecoration(new GridSpacingItemDecoration(4, 2, false));//主要是添加边距
        videoUploadAdapter = new VideoUploadAdapter(UploadVideoActivity.this, vList);
        uploadRecyclerview.setAdapter(videoUploadAdapter);
        onRecyclerItemClickListener();
    }
    /**
     * Created together with the activity on the main thread, so handleMessage runs there. The scan
     * thread posts each found video to it, so the list grows and the grid refreshes on the UI thread.
     */
    Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            vList.add((VideoInfo) msg.obj);
            videoUploadAdapter.notifyDataSetChanged();
        }
    };
    public void getData() {

        // The MediaStore query and thumbnail decoding run off the main thread. Each video is
        // sent to handler, which adds it to vList.
        new Thread(new Runnable() {
            public void run() {
                String[] mediaColumns =
                        {
                                MediaStore.Video.Media.DATA,
                                MediaStore.Video.Media._ID,
                                MediaStore.Video.Media.TITLE,
                                MediaStore.Video.Media.MIME_TYPE,
                                MediaStore.Video.Media.DURATION,
                                MediaStore.Video.Media.SIZE,
                                MediaStore.Video.Media.DATE_ADDED,
                        };
                // With no selection and no sort order, the query returns every external video in
                // the provider's default order.
                Cursor cursor = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, mediaColumns, null, null, null);
                if (cursor == null) {
                    // With a null cursor no messages are posted and the grid stays empty.
                    return;
                }
                if (cursor.moveToFirst()) {
                    do {
                        // DURATION is in milliseconds and is divided with integer division. A 2999
                        // ms video gives 2 and is skipped, so at least 3000 ms is needed.
                        if (cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION))/1000>2) {
                            VideoInfo info = new VideoInfo();
                            info.setFilePath(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA)));

                            info.setMimeType(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.MIME_TYPE)));
                            info.setTitle(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.TITLE)));
                            info.setTime(TimeUtil.change(cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION)) / 1000));
                            // Whole seconds, used by the click handler for the five-minute limit.
                            info.videoTime = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION)) / 1000;
                            // Size in bytes, stored as a string.
                            info.setSize(cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE)) + "");
                            try {
                            // DATE_ADDED is in seconds, so it is multiplied by 1000 to get
                            // milliseconds. If parsing fails, the creation time is left unset but
                            // the video is still listed.
                            info.setCreateTime(com.utils.time.TimeUtil.longToString(cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATE_ADDED))*1000L, com.utils.time.TimeUtil.SDF_DATE_ENG));
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            int id = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID));
                            //利用MediaStore获取Video对应的Bitmap
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            options.inDither = false;
                            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                            // Decodes a micro thumbnail by media id; this per-video decode is part
                            // of why the scan runs off the main thread.
                            Bitmap bitmap = MediaStore.Video.Thumbnails.getThumbnail(getContentResolver(), id, MediaStore.Video.Thumbnails.MICRO_KIND, options);
                            info.setThumbnail(bitmap);
                            // The handler ignores the what value and uses only obj.
                            handler.obtainMessage(0, info).sendToTarget();
                        }
                    } while (cursor.moveToNext());
                }
                cursor.close();
            }
        }).start();

    }
    private void onRecyclerItemClickListener() {
        videoUploadAdapter.setOnRecyclerViewItemListener(new VideoUploadAdapter.OnRecyclerViewItemListener() {
            @Override
            public void onItemClickListener(View view, int position) {
                // The limit is 300 seconds: a 300 s video is accepted and a 301 s one gets the
                // toast.
                if (vList.get(position).videoTime>60*5){
                    showToast("仅支持5分钟以内的视频文件");
                }else {
                    Intent i=new Intent(UploadVideoActivity.this,CreateVideoActivity.class);
                    i.putExtra("fileName", vList.get(position).getFilePath());
                    // Takes the text after the last dot as the type, so "/sdcard/a.mp4" gives
                    // "mp4". A path with no dot yields the whole path, because lastIndexOf returns
                    // -1.
                    String fileType= vList.get(position).getFilePath().substring(vList.get(position).getFilePath().lastIndexOf(".")+1,
                            vList.get(position).getFilePath().length());
                    i.putExtra("fileType",fileType);
                    // Passes the size string in bytes that was set during the scan.
                    i.putExtra("fileSize", vList.get(position).getSize());
                    startActivity(i);
                }
            }

            @Override
            public void onItemLongClickListener(View view, int position) {
            }
        });
    }
}
