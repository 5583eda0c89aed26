/*
 * Lazily builds one shared UserApi client. An OkHttp interceptor copies the current session and
 * user ids from App into headers on each request, and Retrofit turns the interface into calls
 * whose bodies Gson decodes and RxJava wraps as Observables. Callers go through getUserApi, which
 * creates the instance on first use and returns the same one afterwards.
 */
package com.tr.ui.user.api;

import android.text.TextUtils;

import com.tr.App;
import com.tr.model.upgrade.api.BaseUrlFactory;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds UserApi against the same server as the other APIs, sending the signed-in user's
 * sessionID and jtUserID headers with every request.
 */
public class UserApiHelper {

    /**
     * Cached proxy, created once inside getUserApi and reused by every later caller.
     */
    private static UserApi userApi;

    /**
     * synchronized so two threads calling at the same time cannot both see null and build two
     * clients.
     */
    public static synchronized UserApi getUserApi() {
        if (userApi == null) {
            OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    Request.Builder builder = chain.request().newBuilder();
                    // The ids are read from App on every request, not when the client is built, so
                    // a login after the client exists still sends them; an empty or null id sends
                    // no header at all.
                    if (!TextUtils.isEmpty(App.getSessionID())) {
                        builder.addHeader("sessionID", App.getSessionID());
                    }
                    if (!TextUtils.isEmpty(App.getUserID())) {
                        builder.addHeader("jtUserID", App.getUserID());
                    }
                    return chain.proceed(builder.build());
                }
            }).build();
            userApi = new Retrofit.Builder()
                    .client(client)
                    .baseUrl(BaseUrlFactory.getUrlNoCross())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build()
                    .create(UserApi.class);
        }
        return userApi;
    }
}
