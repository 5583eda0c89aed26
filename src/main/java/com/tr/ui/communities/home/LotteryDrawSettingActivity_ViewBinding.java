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
  private View viewTvConfirm;
  private View viewRlSelectParticipateMember;

  @UiThread
  public LotteryDrawSettingActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.editAwardsContent = Utils.findRequiredViewAsType(source, R.id.edit_awards_content, "field 'editAwardsContent'", EditText.class);
    target.editAwardsNum = Utils.findRequiredViewAsType(source, R.id.edit_awards_num, "field 'editAwardsNum'", EditText.class);
    target.rlSelectParticipateMember = Utils.findRequiredViewAsType(source, R.id.rl_select_participate_member, "field 'rlSelectParticipateMember'", RelativeLayout.class);
    target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    target.tvParticipateNum = Utils.findRequiredViewAsType(source, R.id.tv_participate_num, "field 'tvParticipateNum'", TextView.class);
    target.tvCommunityMemberSize = Utils.findRequiredViewAsType(source, R.id.tv_community_member_size, "field 'tvCommunityMemberSize'", TextView.class);
    View viewTvConfirm_v = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onClick'");
    viewTvConfirm = viewTvConfirm_v;
    viewTvConfirm_v.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    View viewRlSelectParticipateMember_v = Utils.findRequiredView(source, R.id.rl_select_participate_member, "method 'onClick'");
    viewRlSelectParticipateMember = viewRlSelectParticipateMember_v;
    viewRlSelectParticipateMember_v.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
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
    viewTvConfirm.setOnClickListener(null);
    viewTvConfirm = null;
    viewRlSelectParticipateMember.setOnClickListener(null);
    viewRlSelectParticipateMember = null;

    this.target = null;
  }
}
