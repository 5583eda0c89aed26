/*
 * Connects OmnipotentCreateActivity's annotated view fields and its close handler to the views
 * under a given root. The constructor looks up each required view by id, stores it on the target,
 * and wires image_close to onViewClick. unbind undoes all of this and may run only once.
 */
package com.tr.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tr.R;

/**
 * 万能创建
 */

public class OmnipotentCreateActivity_ViewBinding<T extends OmnipotentCreateActivity> implements Unbinder {

    protected T target;
    private View imageCloseView;

    @UiThread
    public OmnipotentCreateActivity_ViewBinding(final T target, View source) {

        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has a different type; the
        // quoted text names the field in that error.
        target.famousQuotesTime = Utils.findRequiredViewAsType(source, R.id.famous_quotes_time, "field 'famousQuotesTime'", TextView.class);
        target.famousQuotesTd = Utils.findRequiredViewAsType(source, R.id.famous_quotes_td, "field 'famousQuotesTd'", TextView.class);
        target.famousQuotesWeek = Utils.findRequiredViewAsType(source, R.id.famous_quotes_week, "field 'famousQuotesWeek'", TextView.class);
        target.famousQuotesChineseLunar = Utils.findRequiredViewAsType(source, R.id.famous_quotes_ChineseLunar, "field 'famousQuotesChineseLunar'", TextView.class);
        target.famousQuotesTv = Utils.findRequiredViewAsType(source, R.id.famous_quotes_tv, "field 'famousQuotesTv'", TextView.class);
        target.dateLayout = Utils.findRequiredViewAsType(source, R.id.date_layout, "field 'dateLayout'", LinearLayout.class);
        target.gridCreateModel = Utils.findRequiredViewAsType(source, R.id.grid_create_model, "field 'gridCreateModel'", GridView.class);
        target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'bottomLayout'", RelativeLayout.class);

        imageCloseView = Utils.findRequiredView(source, R.id.image_close, "method 'onViewClick'");
        // The debouncing listener ignores taps that arrive in quick succession, so rapid taps on
        // close do not trigger finish twice.
        imageCloseView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // target is nulled at the end of unbind, so a second call fails here with
        // IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.famousQuotesTime = null;
        target.famousQuotesTd = null;
        target.famousQuotesWeek = null;
        target.famousQuotesChineseLunar = null;
        target.famousQuotesTv = null;
        target.dateLayout = null;
        target.gridCreateModel = null;
        target.bottomLayout = null;
        // Detaching the listener drops the anonymous class's reference to target, so the activity
        // is no longer held through the view.
        imageCloseView.setOnClickListener(null);
        imageCloseView = null;
        this.target = null;
    }
}
