/*
 * Shows a no-title dialog for recording a voice answer, with a voice animation and an
 * elapsed-seconds counter capped at 180. Taps on the start and cancel labels go to the listener
 * set through setViewOnClick, which decides when to call startRecord or dismiss. startRecord runs
 * a Timer whose task increments recLen once a second on the timer thread and posts what=1 to the
 * inner handler. That handler redraws the counter and, past 179 seconds, stops the timer and sends
 * what=-1 to the handler given to the constructor. show resets the count, and dismiss stops the
 * animation and the timer.
 */
package com.tr.ui.widgets;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.tr.R;

import java.util.Timer;
import java.util.TimerTask;

public class InterlocutionChatDialog extends Dialog {
    private ImageView voiceIv;
    private AnimationDrawable mAnim;
    public TextView startInterlocution,cancleInterlocution;
    private Timer timer;
    NewTimeTask task;
    int recLen = 0;
    Handler mHandler ;
    private TextView time_count_down;
    /**
     * The given handler receives the what=-1 message when the three-minute limit is reached.
     */
    public InterlocutionChatDialog(Context context,Handler mHandler) {
        super(context, R.style.dialog);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setCancelable(true);
        super.setContentView(R.layout.widget_interlocution_chat_dialog);
        initControls();
        this.mHandler = mHandler;
    }
    public void setViewOnClick(OnClickViewListener listener){
        this.viewListener = listener;
    }
    OnClickViewListener viewListener;
    public interface OnClickViewListener {
        void OnClickView(View paramView, InterlocutionChatDialog inter);
    }
    private void initControls(){
         time_count_down = (TextView) findViewById(R.id.time_count_down);
         cancleInterlocution = (TextView) findViewById(R.id.cancle_interlocution);
         startInterlocution = (TextView) findViewById(R.id.start_interlocution);
        voiceIv = (ImageView) findViewById(R.id.voiceIv);
        // The voice image's background in the layout must be an AnimationDrawable for this cast to
        // succeed.
        mAnim = (AnimationDrawable) voiceIv.getBackground();
        startInterlocution.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewListener.OnClickView(startInterlocution, InterlocutionChatDialog.this);
            }
        });
        cancleInterlocution.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewListener.OnClickView(cancleInterlocution,InterlocutionChatDialog.this);
            }
        });
    }
    public void startRecord(){
        mAnim.start();
        // Cancelling the earlier task and timer first keeps a repeated call from running two
        // counters that would both add to recLen.
        if(task != null){
            task.cancel();
        }
        if(timer != null){
            timer.cancel();
        }
        timer = new Timer();
        task = new NewTimeTask();
        // The first tick comes after one second and then every second, so the counter reads 1
        // after the first second.
        timer.schedule(task, 1000, 1000);
    }

    @Override
    public void show() {
        super.show();
        // Only the count is reset here; no timer starts, so the label stays at "0 : 180s" until
        // startRecord runs.
        recLen = 0;
        time_count_down.setText(recLen+ " : 180s");
        if(mAnim.isRunning()){
            mAnim.stop();
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        mAnim.stop();
        if(timer !=null){
            timer.cancel();
            timer.purge();
        }
    }

    final Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    time_count_down.setText(recLen+ " : 180s");
                    // At one tick per second, recLen reaches 180 on the 180th tick, so the limit
                    // fires after three minutes, just after "180 : 180s" is shown.
                    if(recLen >179){            //三分钟限制
                        timer.cancel();
                      Message message = new Message();
                        message.what = -1;
                        mHandler.sendMessage(message);
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    };
    class NewTimeTask extends TimerTask{         //继承TimerTask
        @Override
        public void run() {
            recLen ++;
            Message message = new Message();
            message.what = 1;
             handler.sendMessage(message);
        }
    };
}
