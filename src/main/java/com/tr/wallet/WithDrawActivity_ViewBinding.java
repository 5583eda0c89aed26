/*
 * Generated ButterKnife binding for WithDrawActivity. The constructor looks up each view by id in
 * the source view and stores it in the matching activity field; findRequiredViewAsType throws if a
 * view is absent or of the wrong type. unbind() reverses this by nulling every field and then its
 * own target reference.
 */
package com.tr.wallet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tr.R;

public class WithDrawActivity_ViewBinding<T extends WithDrawActivity> implements Unbinder {
  protected T target;

  /**
   * Assigns all fourteen fields at once, so any view id missing from the layout fails the whole
   * bind.
   */
  @UiThread
  public WithDrawActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.key_name_tv = Utils.findRequiredViewAsType(source, R.id.key_name_tv, "field 'key_name_tv'", TextView.class);
    target.value_name_et = Utils.findRequiredViewAsType(source, R.id.value_name_et, "field 'value_name_et'", EditText.class);
    target.key_account_tv = Utils.findRequiredViewAsType(source, R.id.key_account_tv, "field 'key_account_tv'", TextView.class);
    target.value_account_et = Utils.findRequiredViewAsType(source, R.id.value_account_et, "field 'value_account_et'", EditText.class);
    target.key_confirm_tv = Utils.findRequiredViewAsType(source, R.id.key_confirm_tv, "field 'key_confirm_tv'", TextView.class);
    target.value_confirm_et = Utils.findRequiredViewAsType(source, R.id.value_confirm_et, "field 'value_confirm_et'", EditText.class);
    target.change_type_tv = Utils.findRequiredViewAsType(source, R.id.change_type_tv, "field 'change_type_tv'", TextView.class);
    target.amount_et = Utils.findRequiredViewAsType(source, R.id.amount_et, "field 'amount_et'", EditText.class);
    target.with_draw_tv = Utils.findRequiredViewAsType(source, R.id.with_draw_tv, "field 'with_draw_tv'", TextView.class);
    target.bank_name_layout = Utils.findRequiredViewAsType(source, R.id.bank_name_layout, "field 'bank_name_layout'", LinearLayout.class);
    target.bank_key_tv = Utils.findRequiredViewAsType(source, R.id.bank_key_tv, "field 'bank_key_tv'", TextView.class);
    target.value_bank_et = Utils.findRequiredViewAsType(source, R.id.value_bank_et, "field 'value_bank_et'", EditText.class);
    target.balance_tv = Utils.findRequiredViewAsType(source, R.id.balance_tv, "field 'balance_tv'", TextView.class);
    target.balance_key_tv = Utils.findRequiredViewAsType(source, R.id.balance_key_tv, "field 'balance_key_tv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.key_name_tv = null;
    target.value_name_et = null;
    target.key_account_tv = null;
    target.value_account_et = null;
    target.key_confirm_tv = null;
    target.value_confirm_et = null;
    target.change_type_tv = null;
    target.amount_et = null;
    target.with_draw_tv = null;
    target.bank_name_layout = null;
    target.bank_key_tv = null;
    target.value_bank_et = null;
    target.balance_tv = null;
    target.balance_key_tv = null;

    // Dropping the reference marks the binding as used up and releases the activity.
    this.target = null;
  }
}
