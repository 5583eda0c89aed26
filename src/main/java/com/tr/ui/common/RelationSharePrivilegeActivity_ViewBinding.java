package com.tr.ui.common;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.tr.R;
import com.tr.ui.widgets.CustomExpandableListView;

public class RelationSharePrivilegeActivity_ViewBinding<T extends RelationSharePrivilegeActivity> implements Unbinder {
  protected T target;

  @UiThread
  public RelationSharePrivilegeActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mPeopleLl = Utils.findRequiredViewAsType(source, R.id.people_ll, "field 'mPeopleLl'", LinearLayout.class);
    target.mPeopleIv = Utils.findRequiredViewAsType(source, R.id.arrow_people_Iv, "field 'mPeopleIv'", ImageView.class);
    target.mOrgLl = Utils.findRequiredViewAsType(source, R.id.org_ll, "field 'mOrgLl'", LinearLayout.class);
    target.mOrgIv = Utils.findRequiredViewAsType(source, R.id.arrow_org_Iv, "field 'mOrgIv'", ImageView.class);
    target.mKnowLl = Utils.findRequiredViewAsType(source, R.id.know_ll, "field 'mKnowLl'", LinearLayout.class);
    target.mKnowIv = Utils.findRequiredViewAsType(source, R.id.arrow_know_Iv, "field 'mKnowIv'", ImageView.class);
    target.mReLl = Utils.findRequiredViewAsType(source, R.id.re_ll, "field 'mReLl'", LinearLayout.class);
    target.mReIv = Utils.findRequiredViewAsType(source, R.id.arrow_re_Iv, "field 'mReIv'", ImageView.class);
    target.mPeopleLv = Utils.findRequiredViewAsType(source, R.id.expandable_people_listView, "field 'mPeopleLv'", CustomExpandableListView.class);
    target.mOrgLv = Utils.findRequiredViewAsType(source, R.id.expandable_org_listView, "field 'mOrgLv'", CustomExpandableListView.class);
    target.mKnowLv = Utils.findRequiredViewAsType(source, R.id.expandable_know_listView, "field 'mKnowLv'", CustomExpandableListView.class);
    target.mReLv = Utils.findRequiredViewAsType(source, R.id.expandable_re_listView, "field 'mReLv'", CustomExpandableListView.class);
    target.mKeywordEt = Utils.findRequiredViewAsType(source, R.id.keywordEt, "field 'mKeywordEt'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mPeopleLl = null;
    target.mPeopleIv = null;
    target.mOrgLl = null;
    target.mOrgIv = null;
    target.mKnowLl = null;
    target.mKnowIv = null;
    target.mReLl = null;
    target.mReIv = null;
    target.mPeopleLv = null;
    target.mOrgLv = null;
    target.mKnowLv = null;
    target.mReLv = null;
    target.mKeywordEt = null;

    this.target = null;
  }
}
