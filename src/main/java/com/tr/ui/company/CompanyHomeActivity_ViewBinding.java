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

public class CompanyHomeActivity_ViewBinding<T extends CompanyHomeActivity> implements Unbinder {
  protected T target;
  private View viewTvCheckCommentPerson;
  private View viewAddEvaluationTv;
  private View viewTagEditTv;
  private View viewPhoneNum;
  private View viewLlLeft;
  private View viewLlMiddle;
  private View viewLlEnd;
  private View viewLlApprove;
  private View viewLlShare;
  private View viewLlAddComment;

  @UiThread
  public CompanyHomeActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", TextView.class);
    target.tagEditTV = Utils.findRequiredViewAsType(source, R.id.tag_edit_TV, "field 'tagEditTV'", TextView.class);
    target.portrait = Utils.findRequiredViewAsType(source, R.id.portrait, "field 'portrait'", CircleImageView.class);
    target.companyName = Utils.findRequiredViewAsType(source, R.id.company_name, "field 'companyName'", TextView.class);
    target.phoneNum = Utils.findRequiredViewAsType(source, R.id.phone_num, "field 'phoneNum'", TextView.class);
    target.companyStatus = Utils.findRequiredViewAsType(source, R.id.company_status, "field 'companyStatus'", TextView.class);
    target.legalPerson = Utils.findRequiredViewAsType(source, R.id.legal_person, "field 'legalPerson'", TextView.class);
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
    target.llLeft = Utils.findRequiredViewAsType(source, R.id.ll_left, "field 'llLeft'", LinearLayout.class);
    View viewTvCheckCommentPerson_v = Utils.findRequiredView(source, R.id.tv_check_comment_person, "method 'onViewClicked'");
    viewTvCheckCommentPerson = viewTvCheckCommentPerson_v;
    viewTvCheckCommentPerson_v.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    View viewAddEvaluationTv_v = Utils.findRequiredView(source, R.id.add_evaluation_Tv, "method 'onViewClicked'");
    viewAddEvaluationTv = viewAddEvaluationTv_v;
    viewAddEvaluationTv_v.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    View viewTagEditTv_v = Utils.findRequiredView(source, R.id.tag_edit_TV, "method 'onViewClicked'");
    viewTagEditTv = viewTagEditTv_v;
    viewTagEditTv_v.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    View viewPhoneNum_v = Utils.findRequiredView(source, R.id.phone_num, "method 'onViewClicked'");
    viewPhoneNum = viewPhoneNum_v;
    viewPhoneNum_v.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    View viewLlLeft_v = Utils.findRequiredView(source, R.id.ll_left, "method 'onViewClicked'");
    viewLlLeft = viewLlLeft_v;
    viewLlLeft_v.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    View viewLlMiddle_v = Utils.findRequiredView(source, R.id.ll_middle, "method 'onViewClicked'");
    viewLlMiddle = viewLlMiddle_v;
    viewLlMiddle_v.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    View viewLlEnd_v = Utils.findRequiredView(source, R.id.ll_end, "method 'onViewClicked'");
    viewLlEnd = viewLlEnd_v;
    viewLlEnd_v.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    View viewLlApprove_v = Utils.findRequiredView(source, R.id.ll_approve, "method 'onViewClicked'");
    viewLlApprove = viewLlApprove_v;
    viewLlApprove_v.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    View viewLlShare_v = Utils.findRequiredView(source, R.id.ll_share, "method 'onViewClicked'");
    viewLlShare = viewLlShare_v;
    viewLlShare_v.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    View viewLlAddComment_v = Utils.findRequiredView(source, R.id.ll_add_comment, "method 'onViewClicked'");
    viewLlAddComment = viewLlAddComment_v;
    viewLlAddComment_v.setOnClickListener(new DebouncingOnClickListener() {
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
    viewTvCheckCommentPerson.setOnClickListener(null);
    viewTvCheckCommentPerson = null;
    viewAddEvaluationTv.setOnClickListener(null);
    viewAddEvaluationTv = null;
    viewTagEditTv.setOnClickListener(null);
    viewTagEditTv = null;
    viewPhoneNum.setOnClickListener(null);
    viewPhoneNum = null;
    viewLlLeft.setOnClickListener(null);
    viewLlLeft = null;
    viewLlMiddle.setOnClickListener(null);
    viewLlMiddle = null;
    viewLlEnd.setOnClickListener(null);
    viewLlEnd = null;
    viewLlApprove.setOnClickListener(null);
    viewLlApprove = null;
    viewLlShare.setOnClickListener(null);
    viewLlShare = null;
    viewLlAddComment.setOnClickListener(null);
    viewLlAddComment = null;

    this.target = null;
  }
}
