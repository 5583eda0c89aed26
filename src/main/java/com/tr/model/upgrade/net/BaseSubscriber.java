/*
 * RxJava subscriber base that checks connectivity at start, completing and showing a toast when
 * offline, and turns errors into a logged completion, so subclasses supply onNext and onCompleted.
 */
package com.tr.model.upgrade.net;

import android.content.Context;
import android.widget.Toast;

import com.utils.common.Util;
import com.utils.log.KeelLog;

import rx.Subscriber;

public abstract class BaseSubscriber<T> extends Subscriber<T> {
    private Context context;

    protected BaseSubscriber(Context context) {
        this.context = context;
    }

    @Override
    public void onStart() {
        super.onStart();
        //特别是当网络不可达时，需要给用户一个提示
        if(!Util.isNetworkConnected()) {
            // Skips completion when already unsubscribed, so onCompleted is not run for a dead
            // subscription.
            if(!this.isUnsubscribed()){
                this.onCompleted();
            }

            Toast.makeText(context, "请检查网络连接后重试", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onError(Throwable e) {
        // Any Throwable that is not an Exception, such as an Error, makes this cast throw
        // ClassCastException.
        Exception ex = (Exception) e;
        KeelLog.e("接口调用异常" +ex.getMessage());
        // Errors end in onCompleted, so subclass completion logic runs after both success and
        // failure.
        this.onCompleted();
    }
}
