/*
 * A Butter Knife binding that fills the view fields of a CreateInterlocutionActivity from a root
 * view and clears them again. The constructor looks up each id under source and assigns the result
 * to the target's field; unbind sets every field and the target itself to null. Create the binding
 * once the views exist, and call unbind at most once.
 */
package com.tr.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tr.R;

public class CreateInterlocutionActivity_ViewBinding<T extends CreateInterlocutionActivity> implements Unbinder {
  protected T target;

  @UiThread
  public CreateInterlocutionActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.interlocutionTitleEt = Utils.findRequiredViewAsType(source, R.id.interlocutionTitleEt, "field 'interlocutionTitleEt'", EditText.class);
    target.knowledgeContentLl = Utils.findRequiredViewAsType(source, R.id.knowledgeContentLl, "field 'knowledgeContentLl'", LinearLayout.class);
    target.interlocutionContentTv = Utils.findRequiredViewAsType(source, R.id.interlocutionContentTv, "field 'interlocutionContentTv'", TextView.class);
    target.demandAssociatedTv = Utils.findRequiredViewAsType(source, R.id.demand_associatedTv, "field 'demandAssociatedTv'", TextView.class);
    target.demandContactsIc = Utils.findRequiredView(source, R.id.demandContactsIc, "field 'demandContactsIc'");
    target.demandOrganizationIc = Utils.findRequiredView(source, R.id.demandOrganizationIc, "field 'demandOrganizationIc'");
    target.demandKnowledgeIc = Utils.findRequiredView(source, R.id.demandKnowledgeIc, "field 'demandKnowledgeIc'");
    target.demandEventIc = Utils.findRequiredView(source, R.id.demandEventIc, "field 'demandEventIc'");
    // The field layoutCategory receives the view with id demandPermission; the field name and the
    // id differ.
    target.layoutCategory = Utils.findRequiredView(source, R.id.demandPermission, "field 'layoutCategory'");
    target.whoCanRead = Utils.findRequiredView(source, R.id.whoCanRead, "field 'whoCanRead'");
    target.addCustomTv = Utils.findRequiredViewAsType(source, R.id.add_custom_tv, "field 'addCustomTv'", TextView.class);
    target.addCustomLayout = Utils.findRequiredViewAsType(source, R.id.add_custom_layout, "field 'addCustomLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws, which makes unbind one-shot.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.interlocutionTitleEt = null;
    target.knowledgeContentLl = null;
    target.interlocutionContentTv = null;
    target.demandAssociatedTv = null;
    target.demandContactsIc = null;
    target.demandOrganizationIc = null;
    target.demandKnowledgeIc = null;
    target.demandEventIc = null;
    target.layoutCategory = null;
    target.whoCanRead = null;
    target.addCustomTv = null;
    target.addCustomLayout = null;

    // Dropping the reference keeps the binding from holding the activity after unbinding.
    this.target = null;
  }
}
