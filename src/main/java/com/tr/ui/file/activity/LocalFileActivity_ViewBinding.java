package com.tr.ui.file.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.tr.R;

public class LocalFileActivity_ViewBinding<T extends LocalFileActivity> implements Unbinder {
  protected T target;
  private View view2131427824;
  private View view2131427826;
  private View view2131427828;
  private View view2131427830;
  private View view2131427832;

  @UiThread
  public LocalFileActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.tv_picture, "field 'tvPicture' and method 'onViewClicked'");
    target.tvPicture = Utils.castView(view, R.id.tv_picture, "field 'tvPicture'", TextView.class);
    view2131427824 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.linePicture = Utils.findRequiredViewAsType(source, R.id.line_picture, "field 'linePicture'", View.class);
    view = Utils.findRequiredView(source, R.id.tv_document, "field 'tvDocument' and method 'onViewClicked'");
    target.tvDocument = Utils.castView(view, R.id.tv_document, "field 'tvDocument'", TextView.class);
    view2131427826 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.lineDocument = Utils.findRequiredViewAsType(source, R.id.line_document, "field 'lineDocument'", View.class);
    view = Utils.findRequiredView(source, R.id.tv_audio, "field 'tvAudio' and method 'onViewClicked'");
    target.tvAudio = Utils.castView(view, R.id.tv_audio, "field 'tvAudio'", TextView.class);
    view2131427828 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.lineAudio = Utils.findRequiredViewAsType(source, R.id.line_audio, "field 'lineAudio'", View.class);
    view = Utils.findRequiredView(source, R.id.tv_video, "field 'tvVideo' and method 'onViewClicked'");
    target.tvVideo = Utils.castView(view, R.id.tv_video, "field 'tvVideo'", TextView.class);
    view2131427830 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.lineVideo = Utils.findRequiredViewAsType(source, R.id.line_video, "field 'lineVideo'", View.class);
    view = Utils.findRequiredView(source, R.id.tv_all, "field 'tvAll' and method 'onViewClicked'");
    target.tvAll = Utils.castView(view, R.id.tv_all, "field 'tvAll'", TextView.class);
    view2131427832 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.viewPager = null;
    target.tvPicture = null;
    target.linePicture = null;
    target.tvDocument = null;
    target.lineDocument = null;
    target.tvAudio = null;
    target.lineAudio = null;
    target.tvVideo = null;
    target.lineVideo = null;
    target.tvAll = null;
    view2131427824.setOnClickListener(null);
    view2131427824 = null;
    view2131427826.setOnClickListener(null);
    view2131427826 = null;
    view2131427828.setOnClickListener(null);
    view2131427828 = null;
    view2131427830.setOnClickListener(null);
    view2131427830 = null;
    view2131427832.setOnClickListener(null);
    view2131427832 = null;

    this.target = null;
  }
}
