package com.tr;

import android.view.View;
import android.webkit.WebView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import static org.robolectric.util.reflector.Reflector.reflector;

/**
 * Robolectric's WebView is neither measured nor placed, so it stays 0x0 on screen. Here it takes
 * the size its parent fixes, as a device's does; otherwise it sizes to its page, which before any
 * input is empty.
 */
@Implements(WebView.class)
public class WebViewMeasure extends ShadowWebView {

    @RealObject
    private WebView real;

    @Implementation
    protected void onMeasure(int widthSpec, int heightSpec) {
        reflector(AsView.class, real).setMeasuredDimension(fixed(widthSpec), fixed(heightSpec));
    }

    @Implementation
    protected boolean setFrame(int left, int top, int right, int bottom) {
        return reflector(AsView.class, real).setFrame(left, top, right, bottom);
    }

    private static int fixed(int spec) {
        return View.MeasureSpec.getMode(spec) == View.MeasureSpec.EXACTLY ? View.MeasureSpec.getSize(spec) : 0;
    }

    @ForType(View.class)
    interface AsView {
        void setMeasuredDimension(int width, int height);

        @Direct
        boolean setFrame(int left, int top, int right, int bottom);
    }
}
