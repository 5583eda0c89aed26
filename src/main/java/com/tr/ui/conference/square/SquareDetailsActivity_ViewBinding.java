/*
 * Connects a SquareDetailsActivity to its layout views and later disconnects it. The constructor
 * looks up each view by its resource id under the given source view, checks its type and writes it
 * straight into a field of the activity. unbind then nulls every one of those fields and drops the
 * activity reference. The two share the target field, so unbind must follow construction and runs
 * only once, and its list of fields must be kept in step with the constructor's.
 */
package com.tr.ui.conference.square;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tr.R;
import com.tr.ui.widgets.BasicListView2;
import com.tr.ui.widgets.SpanTextView;

/**
 * Generic over the activity type so that a subclass of SquareDetailsActivity can be bound through
 * the same field assignments.
 */
public class SquareDetailsActivity_ViewBinding<T extends SquareDetailsActivity> implements Unbinder {
  /**
   * The bound activity; it is non-null from construction until unbind, and its null value is what
   * marks the bindings as cleared.
   */
  protected T target;

  @UiThread
  public SquareDetailsActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The helper here is the binding library's Utils, not the app's own: it throws when the id is
    // absent or the view has another class, and the quoted field name goes into that error
    // message.
    target.meetingTitleTv = Utils.findRequiredViewAsType(source, R.id.meetingTitle_Tv, "field 'meetingTitleTv'", SpanTextView.class);
    target.meetingPeopleNumTv = Utils.findRequiredViewAsType(source, R.id.meeting_people_num_tv, "field 'meetingPeopleNumTv'", TextView.class);
    target.meetingIndustryTv = Utils.findRequiredViewAsType(source, R.id.meeting_industry_tv, "field 'meetingIndustryTv'", TextView.class);
    target.meetingChargeTv = Utils.findRequiredViewAsType(source, R.id.meeting_charge_tv, "field 'meetingChargeTv'", TextView.class);
    target.asso_Ll = Utils.findRequiredViewAsType(source, R.id.asso_Ll, "field 'asso_Ll'", LinearLayout.class);
    target.meeting_file_layout = Utils.findRequiredViewAsType(source, R.id.meeting_file_layout, "field 'meeting_file_layout'", LinearLayout.class);
    target.llTitle = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'llTitle'", TextView.class);
    target.LinearLayoutPersonAdd = Utils.findRequiredViewAsType(source, R.id.LinearLayoutPersonAdd, "field 'LinearLayoutPersonAdd'", LinearLayout.class);
    target.LinearLayoutPerson = Utils.findRequiredViewAsType(source, R.id.LinearLayoutPerson, "field 'LinearLayoutPerson'", LinearLayout.class);
    target.LinearLayoutOrgineAdd = Utils.findRequiredViewAsType(source, R.id.LinearLayoutOrgineAdd, "field 'LinearLayoutOrgineAdd'", LinearLayout.class);
    target.LinearLayoutOrgine = Utils.findRequiredViewAsType(source, R.id.LinearLayoutOrgine, "field 'LinearLayoutOrgine'", LinearLayout.class);
    target.LinearLayoutKnowAdd = Utils.findRequiredViewAsType(source, R.id.LinearLayoutKnowAdd, "field 'LinearLayoutKnowAdd'", LinearLayout.class);
    target.LinearLayoutKnow = Utils.findRequiredViewAsType(source, R.id.LinearLayoutKnow, "field 'LinearLayoutKnow'", LinearLayout.class);
    target.LinearLayoutEventAdd = Utils.findRequiredViewAsType(source, R.id.LinearLayoutEventAdd, "field 'LinearLayoutEventAdd'", LinearLayout.class);
    target.LinearLayoutEvent = Utils.findRequiredViewAsType(source, R.id.LinearLayoutEvent, "field 'LinearLayoutEvent'", LinearLayout.class);
    target.llTitleContainer = Utils.findRequiredViewAsType(source, R.id.ll_title_container, "field 'llTitleContainer'", LinearLayout.class);
    // The view is checked as BasicListView2, so the layout must use that class or a subclass at
    // this id.
    target.listAccessory = Utils.findRequiredViewAsType(source, R.id.list_accessory, "field 'listAccessory'", BasicListView2.class);
    target.coverImg = Utils.findRequiredViewAsType(source, R.id.cover_img, "field 'coverImg'", ImageView.class);

    target.meetingDetailsLayout = Utils.findRequiredViewAsType(source, R.id.meeting_details_layout, "field 'meetingDetailsLayout'", LinearLayout.class);
    target.mMeetingEnrollLl = Utils.findRequiredViewAsType(source, R.id.meeting_enroll_ll, "field 'mMeetingEnrollLl'", LinearLayout.class);
    target.mMeetingSignLl = Utils.findRequiredViewAsType(source, R.id.meeting_sign_ll, "field 'mMeetingSignLl'", LinearLayout.class);

    target.hyMeetingButton1 = Utils.findRequiredViewAsType(source, R.id.hy_meeting_button1, "field 'hyMeetingButton1'", TextView.class);
    target.hyMeetingButton2 = Utils.findRequiredViewAsType(source, R.id.hy_meeting_button2, "field 'hyMeetingButton2'", TextView.class);

      // These two are bound like the rest; a layout lacking either id fails the whole binding at
      // construction.
      target.hyMeetingInvitationCardOptLl = Utils.findRequiredViewAsType(source, R.id.hy_meeting_invitation_card_opt_ll, "field 'hyMeetingInvitationCardOptLl'", LinearLayout.class);
      target.hyMeetingDetailOptFl = Utils.findRequiredViewAsType(source, R.id.hy_meeting_detail_opt_fl, "field 'hyMeetingDetailOptFl'", FrameLayout.class);

    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.meetingTitleTv = null;
    target.meetingPeopleNumTv = null;
    target.meetingIndustryTv = null;
    target.meetingChargeTv = null;
    target.asso_Ll = null;
    target.meeting_file_layout = null;
    target.llTitle = null;
    target.LinearLayoutPersonAdd = null;
    target.LinearLayoutPerson = null;
    target.LinearLayoutOrgineAdd = null;
    target.LinearLayoutOrgine = null;
    target.LinearLayoutKnowAdd = null;
    target.LinearLayoutKnow = null;
    target.LinearLayoutEventAdd = null;
    target.LinearLayoutEvent = null;
    target.llTitleContainer = null;
    target.listAccessory = null;
    target.coverImg = null;
    target.meetingDetailsLayout = null;
    target.mMeetingEnrollLl = null;
    target.mMeetingSignLl = null;
    target.hyMeetingButton1 = null;
    target.hyMeetingButton2 = null;
      target.hyMeetingInvitationCardOptLl = null;
      target.hyMeetingDetailOptFl = null;
    target.scrollView = null;

    // Cleared last, after the fields, so this binding also stops referencing the activity.
    this.target = null;
  }
}
