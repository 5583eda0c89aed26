/*
 * Binds a view holder's widget fields to the views of its inflated layout and clears them again.
 * The constructor looks up each view by resource id under the given root view, casts it to the
 * field's type and stores it on the target holder. unbind later sets every one of those fields,
 * and the stored target, back to null. The binding must be created once the layout exists and
 * unbound at most once, because a second unbind finds the target already cleared and throws.
 */
package com.tr.ui.organization2.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tr.R;
import com.tr.ui.widgets.KnoTagGroupView;

/**
 * The class is generic over the holder type so subclasses of the holder can reuse the same
 * binding. The holder's fields must be accessible from this package for the direct assignments
 * below to compile.
 */
public class BaseInfoAdapter$BaseInfoViewHolder_ViewBinding<T extends BaseInfoAdapter.BaseInfoViewHolder> implements Unbinder {
  /**
   * This is the holder being filled. It is kept until unbind so its fields can be cleared there,
   * and it is then set to null to mark the binding as used up.
   */
  protected T target;

  /**
   * Per the annotation, this must run on the main thread. source is the root view whose subtree is
   * searched for each id.
   */
  @UiThread
  public BaseInfoAdapter$BaseInfoViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws, with the quoted field description in its message, if the id is absent
    // from the layout or the view is not of the requested class. So a layout that drops or retypes
    // any of these views fails binding of the whole holder instead of leaving a null field.
    target.llReleaseDynamic = Utils.findRequiredViewAsType(source, R.id.ll_release_dynamic, "field 'llReleaseDynamic'", LinearLayout.class);
    target.tvReleaseDynamic = Utils.findRequiredViewAsType(source, R.id.tv_release_dynamic, "field 'tvReleaseDynamic'", TextView.class);
    target.llAllDemandContainer = Utils.findRequiredViewAsType(source, R.id.ll_all_demand_container, "field 'llAllDemandContainer'", LinearLayout.class);
    target.ivDemandEmpty = Utils.findRequiredViewAsType(source, R.id.iv_demand_empty, "field 'ivDemandEmpty'", ImageView.class);
    target.tvCommentNum = Utils.findRequiredViewAsType(source, R.id.tv_comment_num, "field 'tvCommentNum'", TextView.class);
    target.tvDemandEdit = Utils.findRequiredViewAsType(source, R.id.tv_demand_edit, "field 'tvDemandEdit'", TextView.class);
    target.webViewAnnouncement = Utils.findRequiredViewAsType(source, R.id.web_view_announcement, "field 'webViewAnnouncement'", WebView.class);
    target.announcementWebViewContainer = Utils.findRequiredViewAsType(source, R.id.announcement_web_view_container, "field 'announcementWebViewContainer'", LinearLayout.class);
    target.tvCheckCommentPerson = Utils.findRequiredViewAsType(source, R.id.tv_check_comment_person, "field 'tvCheckCommentPerson'", TextView.class);
    target.addEvaluationTv = Utils.findRequiredViewAsType(source, R.id.add_evaluation_Tv, "field 'addEvaluationTv'", TextView.class);
    target.tagEditTV = Utils.findRequiredViewAsType(source, R.id.tag_edit_TV, "field 'tagEditTV'", TextView.class);
    // The tag group is a project widget, but it is bound exactly like the platform views; only the
    // class argument differs.
    target.addNewEvaluationGv = Utils.findRequiredViewAsType(source, R.id.add_new_evaluation_gv, "field 'addNewEvaluationGv'", KnoTagGroupView.class);
    target.ginTongAccountNumber = Utils.findRequiredViewAsType(source, R.id.gin_tong_account_number, "field 'ginTongAccountNumber'", TextView.class);
    target.tvCompanyName = Utils.findRequiredViewAsType(source, R.id.tv_company_name, "field 'tvCompanyName'", TextView.class);
    target.tvCompanyFullName = Utils.findRequiredViewAsType(source, R.id.tv_company_full_name, "field 'tvCompanyFullName'", TextView.class);
    target.tvIndustry = Utils.findRequiredViewAsType(source, R.id.tv_industry, "field 'tvIndustry'", TextView.class);
    target.tvArea = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'tvArea'", TextView.class);
    target.tvWhetherListed = Utils.findRequiredViewAsType(source, R.id.tv_whether_listed, "field 'tvWhetherListed'", TextView.class);
    target.llStockCode = Utils.findRequiredViewAsType(source, R.id.ll_stock_code, "field 'llStockCode'", LinearLayout.class);
    target.tvStockCode = Utils.findRequiredViewAsType(source, R.id.tv_stock_code, "field 'tvStockCode'", TextView.class);
    target.rlMyQrCode = Utils.findRequiredViewAsType(source, R.id.rl_my_qr_code, "field 'rlMyQrCode'", RelativeLayout.class);
    target.rlComment = Utils.findRequiredViewAsType(source, R.id.rl_comment, "field 'rlComment'", RelativeLayout.class);
    target.rlAnnouncement = Utils.findRequiredViewAsType(source, R.id.rl_announcement, "field 'rlAnnouncement'", RelativeLayout.class);
    target.llCustomerFieldContainer = Utils.findRequiredViewAsType(source, R.id.ll_customer_field_container, "field 'llCustomerFieldContainer'", LinearLayout.class);
    target.llWebViewDescribeContainer = Utils.findRequiredViewAsType(source, R.id.ll_web_view_describe_container, "field 'llWebViewDescribeContainer'", LinearLayout.class);
    target.webViewDescribe = Utils.findRequiredViewAsType(source, R.id.web_view_describe, "field 'webViewDescribe'", WebView.class);
    // The quoted text only feeds the error message, so it mirrors the field name as spelled,
    // underscores included.
    target.layout_item_accessory_box = Utils.findRequiredViewAsType(source, R.id.layout_item_accessory_box, "field 'layout_item_accessory_box'", LinearLayout.class);
    target.text_edit_accessory = Utils.findRequiredViewAsType(source, R.id.text_edit_accessory, "field 'text_edit_accessory'", TextView.class);
    target.text_edit_accessory_LL = Utils.findRequiredViewAsType(source, R.id.text_edit_accessory_LL, "field 'text_edit_accessory_LL'", LinearLayout.class);
    target.list_accessory = Utils.findRequiredViewAsType(source, R.id.list_accessory, "field 'list_accessory'", ListView.class);
    // Thirty-one fields are bound in total. Any field added here must also be cleared in unbind,
    // or the holder keeps that view after unbinding.
    target.llDynamicHeader = Utils.findRequiredViewAsType(source, R.id.ll_dynamic_header, "field 'llDynamicHeader'", LinearLayout.class);
  }

  /**
   * Per the annotation, subclasses that override this must call through so that these fields are
   * still released.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Copying to a local makes the null check and the clearing act on the same reference.
    T target = this.target;
    // This guards against a second call: after the first unbind the target is null, so repeating
    // the call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Dropping the view references means the holder no longer keeps the layout, including its
    // WebViews, reachable after unbinding.
    target.llReleaseDynamic = null;
    target.tvReleaseDynamic = null;
    target.llAllDemandContainer = null;
    target.ivDemandEmpty = null;
    target.tvCommentNum = null;
    target.tvDemandEdit = null;
    target.webViewAnnouncement = null;
    target.announcementWebViewContainer = null;
    target.tvCheckCommentPerson = null;
    target.addEvaluationTv = null;
    target.tagEditTV = null;
    target.addNewEvaluationGv = null;
    target.ginTongAccountNumber = null;
    target.tvCompanyName = null;
    target.tvCompanyFullName = null;
    target.tvIndustry = null;
    target.tvArea = null;
    target.tvWhetherListed = null;
    target.llStockCode = null;
    target.tvStockCode = null;
    target.rlMyQrCode = null;
    target.rlComment = null;
    target.rlAnnouncement = null;
    target.llCustomerFieldContainer = null;
    target.llWebViewDescribeContainer = null;
    target.webViewDescribe = null;
    target.layout_item_accessory_box = null;
    target.text_edit_accessory = null;
    target.text_edit_accessory_LL = null;
    target.list_accessory = null;
    target.llDynamicHeader = null;

    // The target is cleared last, after its fields, so the guard above trips on any later call.
    this.target = null;
  }
}
