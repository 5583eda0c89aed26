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
  private View viewTvPicture;
  private View viewTvDocument;
  private View viewTvAudio;
  private View viewTvVideo;
  private View viewTvAll;

  @UiThread
  public LocalFileActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.tvPicture = Utils.findRequiredViewAsType(source, R.id.tv_picture, "field 'tvPicture'", TextView.class);
    target.linePicture = Utils.findRequiredViewAsType(source, R.id.line_picture, "field 'linePicture'", View.class);
    target.tvDocument = Utils.findRequiredViewAsType(source, R.id.tv_document, "field 'tvDocument'", TextView.class);
    target.lineDocument = Utils.findRequiredViewAsType(source, R.id.line_document, "field 'lineDocument'", View.class);
    target.tvAudio = Utils.findRequiredViewAsType(source, R.id.tv_audio, "field 'tvAudio'", TextView.class);
    target.lineAudio = Utils.findRequiredViewAsType(source, R.id.line_audio, "field 'lineAudio'", View.class);
    target.tvVideo = Utils.findRequiredViewAsType(source, R.id.tv_video, "field 'tvVideo'", TextView.class);
    target.lineVideo = Utils.findRequiredViewAsType(source, R.id.line_video, "field 'lineVideo'", View.class);
    target.tvAll = Utils.findRequiredViewAsType(source, R.id.tv_all, "field 'tvAll'", TextView.class);
    View viewTvPicture_v = Utils.findRequiredView(source, R.id.tv_picture, "method 'onViewClicked'");
    viewTvPicture = viewTvPicture_v;
    viewTvPicture_v.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    View viewTvDocument_v = Utils.findRequiredView(source, R.id.tv_document, "method 'onViewClicked'");
    viewTvDocument = viewTvDocument_v;
    viewTvDocument_v.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    View viewTvAudio_v = Utils.findRequiredView(source, R.id.tv_audio, "method 'onViewClicked'");
    viewTvAudio = viewTvAudio_v;
    viewTvAudio_v.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    View viewTvVideo_v = Utils.findRequiredView(source, R.id.tv_video, "method 'onViewClicked'");
    viewTvVideo = viewTvVideo_v;
    viewTvVideo_v.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    View viewTvAll_v = Utils.findRequiredView(source, R.id.tv_all, "method 'onViewClicked'");
    viewTvAll = viewTvAll_v;
    viewTvAll_v.setOnClickListener(new DebouncingOnClickListener() {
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
    viewTvPicture.setOnClickListener(null);
    viewTvPicture = null;
    viewTvDocument.setOnClickListener(null);
    viewTvDocument = null;
    viewTvAudio.setOnClickListener(null);
    viewTvAudio = null;
    viewTvVideo.setOnClickListener(null);
    viewTvVideo = null;
    viewTvAll.setOnClickListener(null);
    viewTvAll = null;

    this.target = null;
  }
}
