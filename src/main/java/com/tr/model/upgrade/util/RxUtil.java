/*
 * Provides two reusable Transformers for RxJava 1 Observables. One runs the upstream work on the
 * io scheduler and delivers results on the Android main thread. The other unwraps a `BaseResponse`
 * into its body, into completion with nothing emitted, or into an `ApiException`. Each call builds
 * a new Transformer, and both are raw-typed, so their element types are not checked.
 */
package com.tr.model.upgrade.util;

import com.tr.model.upgrade.bean.base.BaseResponse;
import com.tr.model.upgrade.net.ApiException;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Retrofit 调用链的公用变换。两者都以原始类型返回，调用处给出的类型参数只作说明：
 * 有的调用把外壳类型、有的把内容类型写在这里。
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class RxUtil {

    /**
     * 在 io 线程请求，在主线程回调
     */
    public static <T> Observable.Transformer rxSchedulerHelper() {
        return new Observable.Transformer<Object, Object>() {
            @Override
            public Observable<Object> call(Observable<Object> observable) {
                // `subscribeOn` moves the subscription, and so the request, onto the io pool.
                // `observeOn` then delivers every event on the main thread, where views can be
                // touched.
                return observable.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    /**
     * 拆开 BaseResponse：成功时（notifCode 为 "0" 或 "0001"）发出 responseData，
     * 否则以 notifInfo 为信息的 ApiException 结束
     */
    public static <T> Observable.Transformer handleResult() {
        return new Observable.Transformer<Object, Object>() {
            @Override
            public Observable<Object> call(Observable<Object> observable) {
                // `flatMap` lets each reply become one value, no value or an error, which a plain
                // `map` could not do.
                return observable.flatMap(new Func1<Object, Observable<Object>>() {
                    @Override
                    public Observable<Object> call(Object o) {
                        // Anything that is not a `BaseResponse`, such as `RequestPayInfoReponse`
                        // or `WalletResponseBean`, passes through unchanged, and its notification
                        // is not checked here.
                        if (!(o instanceof BaseResponse)) {
                            return Observable.just(o);
                        }
                        BaseResponse response = (BaseResponse) o;
                        // A reply without a notification is treated as malformed and ends the
                        // stream with an `ApiException`.
                        if (response.getNotification() == null) {
                            return Observable.error(new ApiException("服务器返回数据异常"));
                        }
                        if (response.getNotification().isSuccess()) {
                            // Success with a null body emits nothing and only completes, so
                            // subscribers waiting in `onNext` must also handle `onCompleted`.
                            if (response.getResponseData() == null) {
                                return Observable.empty();
                            }
                            return Observable.just(response.getResponseData());
                        }
                        String info = response.getNotification().getNotifInfo();
                        // A null `notifInfo` falls back to a generic message, so the
                        // `ApiException` always carries text.
                        return Observable.error(new ApiException(info == null ? "请求失败" : info));
                    }
                });
            }
        };
    }
}
