package com.tr.ui.communities.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.tr.R;

public class LotteryDrawSettingActivity_ViewBinding<T extends LotteryDrawSettingActivity> implements Unbinder {
  protected T target;
  private View view2131427794;
  private View view2131427835;

  @UiThread
  public LotteryDrawSettingActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.editAwardsContent = Utils.findRequiredViewAsType(source, R.id.edit_awards_content, "field 'editAwardsContent'", EditText.class);
    target.editAwardsNum = Utils.findRequiredViewAsType(source, R.id.edit_awards_num, "field 'editAwardsNum'", EditText.class);
    view = Utils.findRequiredView(source, R.id.rl_select_participate_member, "field 'rlSelectParticipateMember' and method 'onClick'");
    target.rlSelectParticipateMember = Utils.castView(view, R.id.rl_select_participate_member, "field 'rlSelectParticipateMember'", RelativeLayout.class);
    view2131427835 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onClick'");
    target.tvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    view2131427794 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvParticipateNum = Utils.findRequiredViewAsType(source, R.id.tv_participate_num, "field 'tvParticipateNum'", TextView.class);
    target.tvCommunityMemberSize = Utils.findRequiredViewAsType(source, R.id.tv_community_member_size, "field 'tvCommunityMemberSize'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.editAwardsContent = null;
    target.editAwardsNum = null;
    target.rlSelectParticipateMember = null;
    target.tvConfirm = null;
    target.tvParticipateNum = null;
    target.tvCommunityMemberSize = null;
    view2131427794.setOnClickListener(null);
    view2131427794 = null;
    view2131427835.setOnClickListener(null);
    view2131427835 = null;

    this.target = null;
  }
}
