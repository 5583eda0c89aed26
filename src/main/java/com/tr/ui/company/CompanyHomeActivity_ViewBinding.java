/*
 * Connects a company home screen's layout to its activity. The constructor looks up each view in
 * the given root, stores it in a field of the target, and routes clicks on ten views to the
 * target's single onViewClicked(View). The views that carry listeners are also kept here so unbind
 * can detach them. unbind reverses all of this once, clearing every target field and listener and
 * then this binding's own reference, and refuses a second call.
 */
package com.tr.ui.company;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import com.tr.R;
import com.tr.ui.widgets.CircleImageView;
import com.tr.ui.widgets.CustomViewPager;
import com.tr.ui.widgets.KnoTagGroupView;

/**
 * Generic in the activity type, so one binding serves any subclass of CompanyHomeActivity, whose
 * fields it writes directly.
 */
public class CompanyHomeActivity_ViewBinding<T extends CompanyHomeActivity> implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  protected T target;
  /**
   * Each of these fields keeps one view that was given a click listener, so unbind can later set
   * that listener back to null.
   */
  private View view2131427655;
  private View view2131427654;
  private View view2131427638;
  private View view2131427641;
  private View view2131427656;
  private View view2131427657;
  private View view2131427658;
  private View view2131427659;
  private View view2131427660;
  private View view2131427661;

  @UiThread
  public CompanyHomeActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Every lookup is required: the quoted text names the field, or the field and method, for the
    // error raised when the view is missing from source.
    target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", TextView.class);
    // Fetched as a plain View first, because this same view is both cast into a field and given a
    // click listener.
    view = Utils.findRequiredView(source, R.id.tag_edit_TV, "field 'tagEditTV' and method 'onViewClicked'");
    target.tagEditTV = Utils.castView(view, R.id.tag_edit_TV, "field 'tagEditTV'", TextView.class);
    view2131427638 = view;
    // A debouncing listener, so rapid repeated taps do not all reach onViewClicked; every listener
    // passes the tapped view through unchanged, so onViewClicked receives which of the ten views
    // was tapped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.portrait = Utils.findRequiredViewAsType(source, R.id.portrait, "field 'portrait'", CircleImageView.class);
    target.companyName = Utils.findRequiredViewAsType(source, R.id.company_name, "field 'companyName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.phone_num, "field 'phoneNum' and method 'onViewClicked'");
    target.phoneNum = Utils.castView(view, R.id.phone_num, "field 'phoneNum'", TextView.class);
    view2131427641 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.companyStatus = Utils.findRequiredViewAsType(source, R.id.company_status, "field 'companyStatus'", TextView.class);
    target.legalPerson = Utils.findRequiredViewAsType(source, R.id.legal_person, "field 'legalPerson'", TextView.class);
    // CustomViewPager and BGARefreshLayout are bound by exact type, so a layout element of a
    // different type fails the cast when the binding is created.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", CustomViewPager.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", BGARefreshLayout.class);
    target.lineBusinessInfo = Utils.findRequiredViewAsType(source, R.id.line_business_info, "field 'lineBusinessInfo'", View.class);
    target.tvBusinessInfo = Utils.findRequiredViewAsType(source, R.id.tv_business_info, "field 'tvBusinessInfo'", TextView.class);
    target.lineComments = Utils.findRequiredViewAsType(source, R.id.line_comments, "field 'lineComments'", View.class);
    target.tvComments = Utils.findRequiredViewAsType(source, R.id.tv_comments, "field 'tvComments'", TextView.class);
    target.ivApprove = Utils.findRequiredViewAsType(source, R.id.iv_approve, "field 'ivApprove'", ImageView.class);
    target.lineApprove = Utils.findRequiredViewAsType(source, R.id.line_approve, "field 'lineApprove'", View.class);
    target.tvApprove = Utils.findRequiredViewAsType(source, R.id.tv_approve, "field 'tvApprove'", TextView.class);
    target.tagGroupView = Utils.findRequiredViewAsType(source, R.id.add_new_evaluation_gv, "field 'tagGroupView'", KnoTagGroupView.class);
    view = Utils.findRequiredView(source, R.id.ll_left, "field 'llLeft' and method 'onViewClicked'");
    target.llLeft = Utils.castView(view, R.id.ll_left, "field 'llLeft'", LinearLayout.class);
    view2131427656 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // From here on, views get only a listener and no target field, so the fields in this binding
    // are all that keeps them reachable for unbind.
    view = Utils.findRequiredView(source, R.id.tv_check_comment_person, "method 'onViewClicked'");
    view2131427655 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_evaluation_Tv, "method 'onViewClicked'");
    view2131427654 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_middle, "method 'onViewClicked'");
    view2131427657 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_end, "method 'onViewClicked'");
    view2131427658 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_approve, "method 'onViewClicked'");
    view2131427659 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_share, "method 'onViewClicked'");
    view2131427660 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_add_comment, "method 'onViewClicked'");
    view2131427661 = view;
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
    // Copied to a local so the null check and the clearing below work on one reference.
    T target = this.target;
    // A second unbind throws, because the first call sets this.target to null at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the fields lets the activity drop its references, so it no longer holds the view
    // tree through them after unbind.
    target.address = null;
    target.tagEditTV = null;
    target.portrait = null;
    target.companyName = null;
    target.phoneNum = null;
    target.companyStatus = null;
    target.legalPerson = null;
    target.viewPager = null;
    target.refreshLayout = null;
    target.lineBusinessInfo = null;
    target.tvBusinessInfo = null;
    target.lineComments = null;
    target.tvComments = null;
    target.ivApprove = null;
    target.lineApprove = null;
    target.tvApprove = null;
    target.tagGroupView = null;
    target.llLeft = null;
    // Listeners are removed before these fields are nulled, since afterwards this binding has no
    // way left to reach the views.
    view2131427655.setOnClickListener(null);
    view2131427655 = null;
    view2131427654.setOnClickListener(null);
    view2131427654 = null;
    view2131427638.setOnClickListener(null);
    view2131427638 = null;
    view2131427641.setOnClickListener(null);
    view2131427641 = null;
    view2131427656.setOnClickListener(null);
    view2131427656 = null;
    view2131427657.setOnClickListener(null);
    view2131427657 = null;
    view2131427658.setOnClickListener(null);
    view2131427658 = null;
    view2131427659.setOnClickListener(null);
    view2131427659 = null;
    view2131427660.setOnClickListener(null);
    view2131427660 = null;
    view2131427661.setOnClickListener(null);
    view2131427661 = null;

    // Cleared last; this marks the binding as finished for the check at the top.
    this.target = null;
  }
}
