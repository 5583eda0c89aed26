package com.tr.ui.user;

import android.app.Activity;
import android.content.Intent;

import com.tr.ui.base.JBaseActivity;
import com.tr.model.upgrade.bean.base.BaseResponse;
import com.tr.model.upgrade.util.RxUtil;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.Subscriber;

/**
 * Reads the envelope of the user screens' replies: notifCode "0" is success, notifInfo the
 * server's message; submit sends a form the same way for each of them.
 */
class UserScreens {

    static boolean ok(BaseResponse<?> response) {
        return response != null && (response.getNotification() == null
                || "0".equals(response.getNotification().getNotifCode()));
    }

    static String message(BaseResponse<?> response, String fallback) {
        if (response != null && response.getNotification() != null
                && response.getNotification().getNotifInfo() != null
                && response.getNotification().getNotifInfo().length() > 0) {
            return response.getNotification().getNotifInfo();
        }
        return fallback;
    }

    static void submit(JBaseActivity screen, Observable<BaseResponse<Object>> call, String done,
                       String failed, Intent result) {
        submit(screen, call, done, failed, result, null);
    }

    /**
     * Sends call under the loading dialog. Success shows done, posts event on EventBus when given
     * and closes the screen (with result as RESULT_OK when given); otherwise the server's message,
     * or failed, is shown.
     */
    static void submit(final JBaseActivity screen, Observable<BaseResponse<Object>> call, final String done,
                       final String failed, final Intent result, final Object event) {
        screen.showLoadingDialog();
        screen.addSubscribe(call
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new Subscriber<BaseResponse<Object>>() {
                    @Override
                    public void onCompleted() {
                        screen.dismissLoadingDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        screen.dismissLoadingDialog();
                        screen.showToast(failed);
                    }

                    @Override
                    public void onNext(BaseResponse<Object> response) {
                        if (ok(response)) {
                            screen.showToast(done);
                            if (event != null) {
                                EventBus.getDefault().post(event);
                            }
                            if (result != null) {
                                screen.setResult(Activity.RESULT_OK, result);
                            }
                            screen.finish();
                        } else {
                            screen.showToast(message(response, failed));
                        }
                    }
                }));
    }
}
