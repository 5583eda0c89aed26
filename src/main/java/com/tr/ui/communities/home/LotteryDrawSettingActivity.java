/*
 * Sets up a lottery draw for a community. On creation it reads the community info from the
 * launching intent, asks for the member list, and shows the member total when that list arrives in
 * bindData. The member chooser (request code 100) opens only after the list has arrived, and its
 * result fills the participant selection. Confirm checks the participants, the prize count and the
 * title, then posts a create-lottery request. On success it returns the new draw id and its
 * details to the caller and finishes.
 */
package com.tr.ui.communities.home;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tr.R;
import com.tr.api.CommunityReqUtil;
import com.tr.model.upgrade.bean.request.CreateLotteryDrawBeanBody;
import com.tr.model.upgrade.net.ApiException;
import com.tr.model.upgrade.net.RetrofitHelper;
import com.tr.model.upgrade.util.RxUtil;
import com.tr.ui.base.JBaseActivity;
import com.tr.ui.communities.model.CommunityMember;
import com.tr.ui.communities.model.CommunityMemberList;
import com.tr.ui.communities.model.ImMucinfo;
import com.tr.ui.home.utils.HomeCommonUtils;
import com.utils.http.IBindData;
import com.utils.string.StringUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;

public class LotteryDrawSettingActivity extends JBaseActivity implements IBindData {
    @BindView(R.id.edit_awards_content)
    EditText editAwardsContent;
    @BindView(R.id.edit_awards_num)
    EditText editAwardsNum;
    @BindView(R.id.rl_select_participate_member)
    RelativeLayout rlSelectParticipateMember;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    @BindView(R.id.tv_participate_num)
    TextView tvParticipateNum;
    @BindView(R.id.tv_community_member_size)
    TextView tvCommunityMemberSize;
    /**
     * Null until the chooser returns a result; confirm stops while this is null or empty.
     */
    private ArrayList<CommunityMember> selectedMembers;
    private ImMucinfo imMucInfo;
    /**
     * Stays 0 if the intent extra is missing, because readParams catches the failure; the member
     * list request then uses 0.
     */
    private long communityId;
    /**
     * Kept as the raw text typed by the user so that done() can return it unchanged as a string.
     */
    private String prizeNum;
    /**
     * Draw id delivered by the server in onNext and passed back to the caller by done().
     */
    private long id;
    /**
     * Filled by bindData; it blocks the chooser while null and is handed to it as the "member"
     * extra.
     */
    private CommunityMemberList list;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lottery_draw);
        unbinder = ButterKnife.bind(this);

        // Must run before getCommunityMemberList, which sends communityId.
        readParams();
        initView();
        getCommunityMemberList();
    }

    private void initView() {
        editAwardsContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Fires on every change once the length reaches 20, so typing the 20th character
                // already warns; input is never blocked here.
                if (s.toString().length() >= 20) {
                    showToast("奖项名称字数应为2-20个字");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void readParams() {
        try {
            // A missing extra leaves imMucInfo null, and the getId call then throws and is caught;
            // confirm later stops with a retry toast.
            imMucInfo = (ImMucinfo) getIntent().getSerializableExtra("imMucinfo");
            communityId = imMucInfo.getId();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getCommunityMemberList() {
        // bindData dismisses this dialog for every response, whatever its tag.
        showLoadingDialog();
        CommunityReqUtil.doGetCommunityMemberList(this, this, communityId, null);
    }

    @Override
    public void initJabActionBar() {
        HomeCommonUtils.initSimpleActionBar(this, getActionBar(), "抽奖设置", true);
    }

    @OnClick({R.id.tv_confirm, R.id.rl_select_participate_member})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_confirm:
                // Re-enabled here because confirm disables the button only just before sending, so
                // a failed check leaves it clickable.
                tvConfirm.setEnabled(true);
                confirm();
                break;
            case R.id.rl_select_participate_member:
                toChooseMember();
                break;
        }
    }

    private void toChooseMember() {
        Intent intent = new Intent(this, ChooseMemberActivity.class);
        if (list == null) {
            Toast.makeText(this, "请稍后再试", Toast.LENGTH_SHORT).show();
        } else {
            intent.putExtra("member", list);
            // 100 is the request code matched in onActivityResult.
            startActivityForResult(intent, 100);
        }
    }

    private void confirm() {
        if (imMucInfo == null) {
            showToast("请稍后再试");
            return;
        }
        if (selectedMembers == null || selectedMembers.size() == 0) {
            showToast("参与人数不能为空哦");
            return;
        }

        prizeNum = editAwardsNum.getText().toString();
        // With 5 members selected, "3" passes, while "6" and "0" are rejected with a toast. Text
        // that does not parse as an int throws, is caught, and returns without any toast.
        int num = 0;
        if (StringUtils.isEmpty(prizeNum)) {
            showToast("奖项数量不能为空哦");
            return;
        } else {
            try {
                num = Integer.parseInt(prizeNum);
                if (num == 0) {
                    showToast("奖项数量不能为空哦");
                    return;
                } else if (num > selectedMembers.size()) {
                    showToast("奖项数量不能大于参与人数哦");
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
        }
        String title = editAwardsContent.getText().toString();
        if (StringUtils.isEmpty(title)) {
            showToast("奖项名称不能为空哦");
            return;
        } else if (title.length() > 20 || title.length() < 2) {
            showToast("奖项名称应为2-20个字");
            return;
        }

        CreateLotteryDrawBeanBody param = new CreateLotteryDrawBeanBody();
        // Numeric fields are sent as strings built by concatenation.
        param.setCommunityId(imMucInfo.getId() + "");
        param.setTitle(title);
        param.setCommunityName(imMucInfo.getCommunityName());
        param.setMucId(imMucInfo.getImGroupId() + "");
        param.setLuckyCount(num + "");
        param.setOwnerId(imMucInfo.getOwnerId() + "");
        List<Long> ids = new ArrayList<>();
        // Each selected member's user id becomes one Long in the joinIds list.
        for (CommunityMember member : selectedMembers) {
            ids.add(Long.valueOf(member.getUserId()));
        }
        param.setJoinIds(ids);
        tvConfirm.setEnabled(false);
        // The response passes through the scheduler and result-handling transformers, and the
        // subscriber receives the new draw id as a Long.
        Subscription subscription = RetrofitHelper.getCreateLotteryDrawApi().createLotteryDraw(param)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleResult())
                .subscribe(new Subscriber<Long>() {
                    @Override
                    public void onCompleted() {
                        dismissLoadingDialog();
                        tvConfirm.setEnabled(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The error's message is shown as a toast and the dialog is closed.
                        ApiException exception = (ApiException) e;
                        showToast(exception.getMessage());
                        dismissLoadingDialog();
                        tvConfirm.setEnabled(false);
                    }

                    @Override
                    public void onNext(Long aLong) {
                        tvConfirm.setEnabled(false);
                        id = aLong;
                        dismissLoadingDialog();
                        // done() reads prizeNum and selectedMembers, which were set during this
                        // same confirm.
                        done();
                    }
                });
        // Registered so that the base activity can manage this request's subscription.
        addSubscribe(subscription);
        // Shown after subscribing; every subscriber callback dismisses it.
        showLoadingDialog();
    }

    private void done() {
        Intent intent = new Intent();
        intent.putExtra("id", id);
        intent.putExtra("prizeNum", prizeNum);
        // The participant count is the number of selected members, and "describe" is the title
        // read again from the field.
        intent.putExtra("participantsNumber", selectedMembers.size());
        intent.putExtra("describe", editAwardsContent.getText().toString());
        intent.putExtra("communityName", imMucInfo.getCommunityName());
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 100:
                if (resultCode == RESULT_OK) {
                    try {
                        // Replaces any earlier selection. Null data or a missing extra is caught
                        // and leaves the count label unchanged; a cancelled chooser keeps the
                        // previous selection.
                        selectedMembers = (ArrayList<CommunityMember>) data.getSerializableExtra("member");
                        tvParticipateNum.setText(selectedMembers.size() + "");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            default:
                break;
        }
    }


    @Override
    public void bindData(int tag, Object object) {
        switch (tag) {
            // community member list response
            case 6340:
                // A null response leaves list null, so the chooser keeps showing the retry toast.
                if (object != null) {
                    list = (CommunityMemberList) object;
                    tvCommunityMemberSize.setText(list.getTotal() + "");
                }
                break;
        }
        dismissLoadingDialog();
    }
}
