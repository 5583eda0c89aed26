/*
 * Receives WeChat's callback intents, lets the SDK object App.mWxApi dispatch them to onReq or
 * onResp, and finishes itself on every path. Authorization results go to the static callBack,
 * which callers set before starting authorization; the activity shows no UI of its own.
 */
package com.tr.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tr.App;

/**
 * 微信回调页：微信授权（登录、绑定）返回的 code 交给 callBack，然后关闭
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    public interface WxLoginCallBack {
        void onSuccess(String code);

        void onErro(int erroCode);
    }

    /** 发起授权前设置，收到结果后交给它 */
    public static WxLoginCallBack callBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handle(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the new intent so that getIntent matches the one being handled.
        setIntent(intent);
        handle(intent);
    }

    private void handle(Intent intent) {
        boolean handled = false;
        try {
            // A missing SDK object or an exception counts as not handled.
            handled = App.mWxApi != null && App.mWxApi.handleIntent(intent, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // An unhandled intent finishes here, because neither onReq nor onResp will be called to do
        // it.
        if (!handled) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        // Read once into a local, so the null check and the call use the same object.
        WxLoginCallBack cb = callBack;
        // Only SendAuth responses reach the callback; other responses, and any response when no
        // callback is set, are dropped.
        if (resp instanceof SendAuth.Resp && cb != null) {
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                cb.onSuccess(((SendAuth.Resp) resp).code);
            } else {
                cb.onErro(resp.errCode);
            }
        }
        finish();
    }
}
