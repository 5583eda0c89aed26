/*
 * Binds the views of the organization authentication picture screen to fields of the activity and
 * routes their clicks to it. The constructor looks up eighteen views under source and stores each
 * one in a field of target. Sixteen of them get a debounced click listener, and every one of those
 * listeners calls the same method, target.orgCreditCodeChange, with the tapped view. The binding
 * keeps its own reference to those sixteen views so that unbind can detach their listeners, clear
 * the target's fields and then forget the target. Call unbind at most once, after construction has
 * finished.
 */
package com.tr.ui.organization.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.tr.R;

/**
 * T may be the activity or any subclass of it, so a subclass keeps the same field names and
 * handler. The binding holds target and the clickable views until unbind runs.
 */
public class OrgAuthenticationPicActivity_ViewBinding<T extends OrgAuthenticationPicActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind, and set to null as the last step there. Its null
   * value is the only sign that bindings have already been cleared.
   */
  protected T target;
  /**
   * These sixteen fields hold the views that received a listener, one field per listener. unbind
   * needs them to call setOnClickListener(null). The two change-layout views bound at the end get
   * no listener and so have no field here.
   */
  private View view2131428969;
  private View view2131428970;
  private View view2131428948;
  private View view2131428965;
  private View view2131428972;
  private View view2131428958;
  private View view2131428966;
  private View view2131428973;
  private View view2131428953;
  private View view2131428967;
  private View view2131428975;
  private View view2131428957;
  private View view2131428968;
  private View view2131428976;
  private View view2131428956;
  private View view2131428978;

  /**
   * Runs on the UI thread and looks up every view under source. If a required view is missing or
   * has an unexpected type, the library throws partway through. Views bound before that point are
   * left assigned and keep their listeners.
   */
  @UiThread
  public OrgAuthenticationPicActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Holds each looked-up view in turn so the same reference can be cast into target's field,
    // kept in this binding's field and given its listener.
    View view;
    // The description string is used only in the library's error message when the view is absent.
    // It names both the field and the handler method that depend on the view.
    view = Utils.findRequiredView(source, R.id.org_credit_code_pic_change, "field 'orgCreditCodeChange' and method 'orgCreditCodeChange'");
    target.orgCreditCodeChange = Utils.castView(view, R.id.org_credit_code_pic_change, "field 'orgCreditCodeChange'", TextView.class);
    view2131428969 = view;
    // Every listener in this constructor forwards to orgCreditCodeChange. The activity has to tell
    // the tapped view apart by the View argument p0, so any new clickable view in this list must
    // also be handled there.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.orgCreditCodeChange(p0);
      }
    });
    // The picture itself is clickable as well, not only its "change" text. Tapping either one
    // reaches the same handler with a different view.
    view = Utils.findRequiredView(source, R.id.org_authentication_pic, "field 'orgAuthenticationPic' and method 'orgCreditCodeChange'");
    target.orgAuthenticationPic = Utils.castView(view, R.id.org_authentication_pic, "field 'orgAuthenticationPic'", ImageView.class);
    view2131428948 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.orgCreditCodeChange(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.org_registration_number_change, "field 'orgRegistrationNumberChange' and method 'orgCreditCodeChange'");
    target.orgRegistrationNumberChange = Utils.castView(view, R.id.org_registration_number_change, "field 'orgRegistrationNumberChange'", TextView.class);
    view2131428965 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.orgCreditCodeChange(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.org_registration_number_pic, "field 'orgRegistrationNumberPic' and method 'orgCreditCodeChange'");
    target.orgRegistrationNumberPic = Utils.castView(view, R.id.org_registration_number_pic, "field 'orgRegistrationNumberPic'", ImageView.class);
    view2131428958 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.orgCreditCodeChange(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.org_institutional_code_change, "field 'orgInstitutionalCodeChange' and method 'orgCreditCodeChange'");
    target.orgInstitutionalCodeChange = Utils.castView(view, R.id.org_institutional_code_change, "field 'orgInstitutionalCodeChange'", TextView.class);
    view2131428966 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.orgCreditCodeChange(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.org_institutional_code_pic, "field 'orgInstitutionalCodePic' and method 'orgCreditCodeChange'");
    target.orgInstitutionalCodePic = Utils.castView(view, R.id.org_institutional_code_pic, "field 'orgInstitutionalCodePic'", ImageView.class);
    view2131428953 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.orgCreditCodeChange(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.org_Front_of_ID_card_change, "field 'orgFrontOfIDCardChange' and method 'orgCreditCodeChange'");
    target.orgFrontOfIDCardChange = Utils.castView(view, R.id.org_Front_of_ID_card_change, "field 'orgFrontOfIDCardChange'", TextView.class);
    view2131428967 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.orgCreditCodeChange(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.org_Front_of_ID_card_pic, "field 'orgFrontOfIDCardPic' and method 'orgCreditCodeChange'");
    target.orgFrontOfIDCardPic = Utils.castView(view, R.id.org_Front_of_ID_card_pic, "field 'orgFrontOfIDCardPic'", ImageView.class);
    view2131428957 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.orgCreditCodeChange(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.org_back_of_ID_card_change, "field 'orgBackOfIDCardChange' and method 'orgCreditCodeChange'");
    target.orgBackOfIDCardChange = Utils.castView(view, R.id.org_back_of_ID_card_change, "field 'orgBackOfIDCardChange'", TextView.class);
    view2131428968 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.orgCreditCodeChange(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.org_back_of_ID_card_pic, "field 'orgBackOfIDCardPic' and method 'orgCreditCodeChange'");
    target.orgBackOfIDCardPic = Utils.castView(view, R.id.org_back_of_ID_card_pic, "field 'orgBackOfIDCardPic'", ImageView.class);
    view2131428956 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.orgCreditCodeChange(p0);
      }
    });
    // The row layouts are clickable too. A tap on a row, on its picture or on its change text all
    // arrive at orgCreditCodeChange.
    view = Utils.findRequiredView(source, R.id.org_back_of_ID_card_layout, "field 'orgBackOfIDCardLayout' and method 'orgCreditCodeChange'");
    target.orgBackOfIDCardLayout = Utils.castView(view, R.id.org_back_of_ID_card_layout, "field 'orgBackOfIDCardLayout'", LinearLayout.class);
    view2131428976 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.orgCreditCodeChange(p0);
      }
    });
    // The finish button is bound to the same handler as the picture views, so submitting the form
    // is also decided inside orgCreditCodeChange by the view passed in.
    view = Utils.findRequiredView(source, R.id.enterfinishTv, "field 'enterTv' and method 'orgCreditCodeChange'");
    target.enterTv = Utils.castView(view, R.id.enterfinishTv, "field 'enterTv'", TextView.class);
    view2131428978 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.orgCreditCodeChange(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.org_credit_code_layout, "field 'orgCreditCodeLayout' and method 'orgCreditCodeChange'");
    target.orgCreditCodeLayout = Utils.castView(view, R.id.org_credit_code_layout, "field 'orgCreditCodeLayout'", LinearLayout.class);
    view2131428970 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.orgCreditCodeChange(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.org_registration_number_layout, "field 'orgRegistrationNumberLayout' and method 'orgCreditCodeChange'");
    target.orgRegistrationNumberLayout = Utils.castView(view, R.id.org_registration_number_layout, "field 'orgRegistrationNumberLayout'", LinearLayout.class);
    view2131428972 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.orgCreditCodeChange(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.org_institutional_code_layout, "field 'orgInstitutionalCodeLayout' and method 'orgCreditCodeChange'");
    target.orgInstitutionalCodeLayout = Utils.castView(view, R.id.org_institutional_code_layout, "field 'orgInstitutionalCodeLayout'", LinearLayout.class);
    view2131428973 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.orgCreditCodeChange(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.org_Front_of_ID_card_layout, "field 'orgFrontOfIDCardLayout' and method 'orgCreditCodeChange'");
    target.orgFrontOfIDCardLayout = Utils.castView(view, R.id.org_Front_of_ID_card_layout, "field 'orgFrontOfIDCardLayout'", LinearLayout.class);
    view2131428975 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.orgCreditCodeChange(p0);
      }
    });
    // Looked up and cast in one call with no listener attached, so nothing has to be detached for
    // these two in unbind; only their target fields are cleared.
    target.orgInstitutionalCodeChangeLayout = Utils.findRequiredViewAsType(source, R.id.org_institutional_code_change_layout, "field 'orgInstitutionalCodeChangeLayout'", LinearLayout.class);
    target.orgCreditCodeChangeLayout = Utils.findRequiredViewAsType(source, R.id.org_credit_code_change_layout, "field 'orgCreditCodeChangeLayout'", LinearLayout.class);
  }

  /**
   * Subclasses that override this must call super. A second call throws instead of silently doing
   * nothing.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // this.target is null only after a previous unbind, so this turns a double unbind into an
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clears all eighteen view fields of the activity. Activity code that reads any of them after
    // unbind gets null.
    target.orgCreditCodeChange = null;
    target.orgAuthenticationPic = null;
    target.orgRegistrationNumberChange = null;
    target.orgRegistrationNumberPic = null;
    target.orgInstitutionalCodeChange = null;
    target.orgInstitutionalCodePic = null;
    target.orgFrontOfIDCardChange = null;
    target.orgFrontOfIDCardPic = null;
    target.orgBackOfIDCardChange = null;
    target.orgBackOfIDCardPic = null;
    target.orgBackOfIDCardLayout = null;
    target.enterTv = null;
    target.orgCreditCodeLayout = null;
    target.orgRegistrationNumberLayout = null;
    target.orgInstitutionalCodeLayout = null;
    target.orgFrontOfIDCardLayout = null;
    target.orgInstitutionalCodeChangeLayout = null;
    target.orgCreditCodeChangeLayout = null;
    // Detaches each listener before dropping the reference, so the views stop calling into the
    // activity. Each field is non-null here because the constructor either set all sixteen or
    // threw before this binding was returned.
    view2131428969.setOnClickListener(null);
    view2131428969 = null;
    view2131428970.setOnClickListener(null);
    view2131428970 = null;
    view2131428948.setOnClickListener(null);
    view2131428948 = null;
    view2131428965.setOnClickListener(null);
    view2131428965 = null;
    view2131428972.setOnClickListener(null);
    view2131428972 = null;
    view2131428958.setOnClickListener(null);
    view2131428958 = null;
    view2131428966.setOnClickListener(null);
    view2131428966 = null;
    view2131428973.setOnClickListener(null);
    view2131428973 = null;
    view2131428953.setOnClickListener(null);
    view2131428953 = null;
    view2131428967.setOnClickListener(null);
    view2131428967 = null;
    view2131428975.setOnClickListener(null);
    view2131428975 = null;
    view2131428957.setOnClickListener(null);
    view2131428957 = null;
    view2131428968.setOnClickListener(null);
    view2131428968 = null;
    view2131428976.setOnClickListener(null);
    view2131428976 = null;
    view2131428956.setOnClickListener(null);
    view2131428956 = null;
    view2131428978.setOnClickListener(null);
    view2131428978 = null;

    // Done last so that the guard at the top catches any later call.
    this.target = null;
  }
}
