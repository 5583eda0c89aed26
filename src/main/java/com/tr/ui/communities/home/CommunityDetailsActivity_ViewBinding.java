/*
 * Binds the views of a community-details layout into fields of a CommunityDetailsActivity, and
 * later clears them through ButterKnife's Unbinder contract. The constructor finds each view in
 * the given source view by resource id and casts it to the field's type. unbind sets each of those
 * fields back to null and drops the reference to the activity. Call each one once, in that order:
 * a second unbind throws.
 */
package com.tr.ui.communities.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tr.R;
import com.tr.ui.widgets.KnoTagGroupView;

/**
 * The type parameter lets this binding hold any subclass of CommunityDetailsActivity as its
 * target.
 */
public class CommunityDetailsActivity_ViewBinding<T extends CommunityDetailsActivity> implements Unbinder {
  /**
   * Set in the constructor and set to null by unbind, which is how unbind detects a repeated call.
   */
  protected T target;

  @UiThread
  public CommunityDetailsActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.communityTipLl = Utils.findRequiredViewAsType(source, R.id.com_detail_tip_rl, "field 'communityTipLl'", LinearLayout.class);
    target.communityBtnTv = Utils.findRequiredViewAsType(source, R.id.com_detail_btn_tv, "field 'communityBtnTv'", TextView.class);
    target.communityInfoHeader = Utils.findRequiredViewAsType(source, R.id.com_detail_header_ll, "field 'communityInfoHeader'", LinearLayout.class);
    target.communityIconIv = Utils.findRequiredViewAsType(source, R.id.com_detail_icon_iv, "field 'communityIconIv'", ImageView.class);
    target.communityNameTv = Utils.findRequiredViewAsType(source, R.id.com_detail_name_tv, "field 'communityNameTv'", TextView.class);
    target.communityDescTv = Utils.findRequiredViewAsType(source, R.id.com_detail_desc_tv, "field 'communityDescTv'", TextView.class);
    target.communityNumTv = Utils.findRequiredViewAsType(source, R.id.com_detail_num_tv, "field 'communityNumTv'", TextView.class);
    target.communityCodeCardIv = Utils.findRequiredViewAsType(source, R.id.com_detail_code_card_iv, "field 'communityCodeCardIv'", ImageView.class);
    target.communityCodeCardLayout = Utils.findRequiredViewAsType(source, R.id.com_detail_code_card_layout, "field 'communityCodeCardLayout'", LinearLayout.class);
    target.communityMemberLl = Utils.findRequiredViewAsType(source, R.id.com_detail_member_ll, "field 'communityMemberLl'", LinearLayout.class);
    target.communityMemberGv = Utils.findRequiredViewAsType(source, R.id.com_detail_member_gv, "field 'communityMemberGv'", GridView.class);
    target.communityFileLl = Utils.findRequiredViewAsType(source, R.id.com_detail_file_ll, "field 'communityFileLl'", LinearLayout.class);
    target.ll_relevance = Utils.findRequiredViewAsType(source, R.id.ll_relevance, "field 'll_relevance'", LinearLayout.class);
    target.communityNoticeLl = Utils.findRequiredViewAsType(source, R.id.com_detail_notice_ll, "field 'communityNoticeLl'", LinearLayout.class);
    target.communityNoticeTv = Utils.findRequiredViewAsType(source, R.id.com_detail_notice_tv, "field 'communityNoticeTv'", TextView.class);
    target.communityLabelLl = Utils.findRequiredViewAsType(source, R.id.com_detail_label_ll, "field 'communityLabelLl'", LinearLayout.class);
    // This field is bound as a KnoTagGroupView, so its declared type in the activity must accept
    // that class.
    target.communityLabelGv = Utils.findRequiredViewAsType(source, R.id.com_detail_label_gv, "field 'communityLabelGv'", KnoTagGroupView.class);
    target.view_line = Utils.findRequiredViewAsType(source, R.id.text_transparent_line, "field 'view_line'", TextView.class);
    target.community_member_num = Utils.findRequiredViewAsType(source, R.id.community_member_num, "field 'community_member_num'", TextView.class);
    target.tvRelevanceNum = Utils.findRequiredViewAsType(source, R.id.tv_relevance_num, "field 'tvRelevanceNum'", TextView.class);
    target.llIntroduce = Utils.findRequiredViewAsType(source, R.id.ll_introduce, "field 'llIntroduce'", LinearLayout.class);
    target.tvIntroduce = Utils.findRequiredViewAsType(source, R.id.tv_introduce, "field 'tvIntroduce'", TextView.class);
    target.com_detail_file_num = Utils.findRequiredViewAsType(source, R.id.com_detail_file_num, "field 'com_detail_file_num'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The first unbind leaves this.target null, so any later call ends here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // This list must cover every field assigned in the constructor. A field left out keeps its
    // view reachable through the activity after unbinding.
    target.communityTipLl = null;
    target.communityBtnTv = null;
    target.communityInfoHeader = null;
    target.communityIconIv = null;
    target.communityNameTv = null;
    target.communityDescTv = null;
    target.communityNumTv = null;
    target.communityCodeCardIv = null;
    target.communityCodeCardLayout = null;
    target.communityMemberLl = null;
    target.communityMemberGv = null;
    target.communityFileLl = null;
    target.ll_relevance = null;
    target.communityNoticeLl = null;
    target.communityNoticeTv = null;
    target.communityLabelLl = null;
    target.communityLabelGv = null;
    target.view_line = null;
    target.community_member_num = null;
    target.tvRelevanceNum = null;
    target.llIntroduce = null;
    target.tvIntroduce = null;
    target.com_detail_file_num = null;

    // Cleared last, so the check above catches a second call.
    this.target = null;
  }
}
