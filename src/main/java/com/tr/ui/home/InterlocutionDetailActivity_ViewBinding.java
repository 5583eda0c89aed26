/*
 * Connects the views of a question-and-answer detail layout to fields of an
 * InterlocutionDetailActivity, then detaches them later. The constructor looks up each view by
 * resource id under the given root view and assigns it to a field on the target. unbind sets the
 * same fields to null and drops the target reference. The constructor must run before unbind, and
 * unbind can succeed only once per instance.
 */
package com.tr.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tr.R;

public class InterlocutionDetailActivity_ViewBinding<T extends InterlocutionDetailActivity> implements Unbinder {
  /**
   * Stays set until unbind runs; a null value marks the bindings as cleared, and unbind checks for
   * that.
   */
  protected T target;

  @UiThread
  public InterlocutionDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if no view has the id or if the view is not of the given
    // class; the quoted field name appears in that error message.
    target.contentTv = Utils.findRequiredViewAsType(source, R.id.content_tv, "field 'contentTv'", TextView.class);
    target.contentReadNumTv = Utils.findRequiredViewAsType(source, R.id.content_read_num_tv, "field 'contentReadNumTv'", TextView.class);
    target.answeredContentWv = Utils.findRequiredViewAsType(source, R.id.answered_content_Wv, "field 'answeredContentWv'", WebView.class);
    target.llTitle = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'llTitle'", TextView.class);
    target.interlocutionDetailLayout = Utils.findRequiredViewAsType(source, R.id.interlocution_detail_layout, "field 'interlocutionDetailLayout'", LinearLayout.class);
    // Looked up as a plain View with no cast, so any view type under this id is accepted.
    target.layoutasso = Utils.findRequiredView(source, R.id.asso, "field 'layoutasso'");
    target.videoAnswer = Utils.findRequiredViewAsType(source, R.id.video_answer, "field 'videoAnswer'", RelativeLayout.class);
    target.textAnswer = Utils.findRequiredViewAsType(source, R.id.text_answer, "field 'textAnswer'", RelativeLayout.class);
    target.video_tv = Utils.findRequiredViewAsType(source, R.id.video_tv, "field 'video_tv'", TextView.class);
    target.answerQuestionLayout = Utils.findRequiredViewAsType(source, R.id.answer_question_layout, "field 'answerQuestionLayout'", LinearLayout.class);
    target.answer_layout_more = Utils.findRequiredViewAsType(source, R.id.answer_layout_more, "field 'answer_layout_more'", LinearLayout.class);
    target.answer_tv_more = Utils.findRequiredViewAsType(source, R.id.answer_tv_more, "field 'answer_tv_more'", TextView.class);
    target.scroll_view = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scroll_view'", ScrollView.class);
    target.mHomeInputLL = Utils.findRequiredViewAsType(source, R.id.homeFrgInputLl, "field 'mHomeInputLL'", LinearLayout.class);
    target.mHomeFrgPicIv = Utils.findRequiredViewAsType(source, R.id.homeFrgPicIv, "field 'mHomeFrgPicIv'", ImageView.class);
    target.mHomeFrgCommentEt = Utils.findRequiredViewAsType(source, R.id.homeFrgCommentEt, "field 'mHomeFrgCommentEt'", EditText.class);
    // The view under this id must be a Button, not an ImageView, or the type check throws.
    target.mHomeFrgSendCommentIv = Utils.findRequiredViewAsType(source, R.id.homeFrgSendCommentIv, "field 'mHomeFrgSendCommentIv'", Button.class);
    target.mIndustrySmileyLL = Utils.findRequiredViewAsType(source, R.id.industrySmileyLL, "field 'mIndustrySmileyLL'", LinearLayout.class);
    target.mFaceViewPager = Utils.findRequiredViewAsType(source, R.id.industrySmileyPager, "field 'mFaceViewPager'", ViewPager.class);
    target.mSmileyPagerchange = Utils.findRequiredViewAsType(source, R.id.smileyPagerchange, "field 'mSmileyPagerchange'", ImageView.class);
  }

  /**
   * Subclasses that override this must call super so these fields still get cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Copies the field to a local, so the null check and the clearing below use the same
    // reference.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling each field lets the views be collected even if the activity object lives on after
    // its layout is gone.
    target.contentTv = null;
    target.contentReadNumTv = null;
    target.answeredContentWv = null;
    target.llTitle = null;
    target.interlocutionDetailLayout = null;
    target.layoutasso = null;
    target.videoAnswer = null;
    target.textAnswer = null;
    target.video_tv = null;
    target.answerQuestionLayout = null;
    target.answer_layout_more = null;
    target.answer_tv_more = null;
    target.scroll_view = null;
    target.mHomeInputLL = null;
    target.mHomeFrgPicIv = null;
    target.mHomeFrgCommentEt = null;
    target.mHomeFrgSendCommentIv = null;
    target.mIndustrySmileyLL = null;
    target.mFaceViewPager = null;
    target.mSmileyPagerchange = null;

    // Cleared last; a second call to unbind then fails the null check above instead of clearing
    // again.
    this.target = null;
  }
}
