package com.tr.ui.communities.frag;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.tr.App;
import com.tr.ui.base.JBaseFragment;
import com.tr.ui.widgets.HintListView;
import com.tr.ui.communities.model.CommunityMessageResponse;
import com.tr.ui.communities.model.CommunityNotify;
import com.tr.ui.organization2.adapter.OrgNotifycationAdapter;
import com.tr.ui.tongren.adapter.TwoLineAdapter;
import com.tr.ui.user.bean.NewMessage;
import com.tr.model.upgrade.bean.base.BaseResponse;
import com.tr.model.upgrade.bean.request.ClearAllNotificationBody;
import com.tr.model.upgrade.bean.request.CleanNotificationBody;
import com.tr.model.upgrade.bean.request.DeleteNotificationBody;
import com.tr.model.upgrade.bean.response.ClearCommunityNotificationResponse;
import com.tr.model.upgrade.bean.response.DeleteCommunityNotificationResponse;
import com.tr.model.upgrade.bean.response.SaveResponse;
import com.tr.model.upgrade.net.BaseSubscriber;
import com.tr.model.upgrade.net.RetrofitHelper;
import com.tr.model.upgrade.util.RxUtil;
import com.utils.time.TimeUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Observable;

/**
 * 系统通知列表。参数 OrganId 不为 0 时是该组织的通知（加入申请、邀请可同意或拒绝），否则是当前用户的社群通知。
 * 宿主的菜单调用 readMsgAll（组织）、clearAllNotification（社群）、delMsgAll（组织）
 */
public class FragCommunitySystemMessageFragment extends JBaseFragment {

    private static final int PAGE_SIZE = 20;

    private long organId;
    private ListView listView;
    private HintListView emptyHint;
    private OrgNotifycationAdapter orgAdapter;
    private CommunityNotifyAdapter communityAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getArguments() != null) {
            organId = getArguments().getLong("OrganId", 0);
        }
        emptyHint = new HintListView(getActivity(), "暂无通知");
        listView = emptyHint.listView;

        if (organId != 0) {
            orgAdapter = new OrgNotifycationAdapter(getActivity(), new ArrayList<NewMessage>());
            orgAdapter.setOnclickViewDone(new OrgNotifycationAdapter.OnclickViewDone() {
                @Override
                public void refuseOnclick(NewMessage bean, int position) {
                    handleOrgRequest(bean, false);
                }

                @Override
                public void agreeOnclick(NewMessage bean, int position) {
                    handleOrgRequest(bean, true);
                }
            });
            listView.setAdapter(orgAdapter);
        } else {
            communityAdapter = new CommunityNotifyAdapter();
            listView.setAdapter(communityAdapter);
            listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                    new AlertDialog.Builder(getActivity()).setMessage("删除该通知？")
                            .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    deleteCommunityNotify(communityAdapter.getItem(position));
                                }
                            }).setNegativeButton("取消", null).show();
                    return true;
                }
            });
        }
        loadData();
        return emptyHint;
    }

    private void showEmpty(boolean empty) {
        emptyHint.showHint(empty);
    }

    private void loadData() {
        showLoadingDialog();
        if (organId != 0) {
            send(RetrofitHelper.getDynamicMessageApi().getNewMessages(organId, 0, PAGE_SIZE), new Answer<List<NewMessage>>() {
                @Override
                public void onCompleted() {
                    dismissLoadingDialog();
                }

                @Override
                public void onNext(BaseResponse<List<NewMessage>> response) {
                    orgAdapter.setData(response.getResponseData(), true);
                    orgAdapter.notifyDataSetChanged();
                    showEmpty(orgAdapter.getCount() == 0);
                }
            });
        } else {
            send(RetrofitHelper.getCommunityApi().getMessage(0, PAGE_SIZE), new Answer<CommunityMessageResponse>() {
                @Override
                public void onCompleted() {
                    dismissLoadingDialog();
                }

                @Override
                public void onNext(BaseResponse<CommunityMessageResponse> response) {
                    CommunityMessageResponse data = response.getResponseData();
                    communityAdapter.setData(data == null ? null : data.getList());
                    showEmpty(communityAdapter.getCount() == 0);
                }
            });
            // 打开列表即把社群通知未读数清零
            send(RetrofitHelper.getCommunityApi().cleanUnreadMessage(new CleanNotificationBody(App.getUserID())),
                    new Answer<DeleteCommunityNotificationResponse>() {
                        @Override
                        public void onNext(BaseResponse<DeleteCommunityNotificationResponse> response) {
                        }
                    });
        }
    }

    /** 同意或拒绝加入组织的申请（402）或邀请（403） */
    private void handleOrgRequest(NewMessage message, boolean agree) {
        HashMap<String, Long> params = new HashMap<String, Long>();
        params.put("organId", organId);
        params.put("userId", message.getFromId());
        params.put("id", message.getId());
        Observable<BaseResponse<SaveResponse>> observable;
        if (message.getType() == 403) {
            observable = agree ? RetrofitHelper.getOrganizationApi().getAgreeInvite(params)
                    : RetrofitHelper.getOrganizationApi().getRefuseInvite(params);
        } else {
            observable = agree ? RetrofitHelper.getOrganizationApi().getAgreeApply(params)
                    : RetrofitHelper.getOrganizationApi().getRefuseApply(params);
        }
        final NewMessage target = message;
        final int resType = agree ? 1 : 2;
        showLoadingDialog();
        send(observable, new Answer<SaveResponse>() {
            @Override
            public void onCompleted() {
                dismissLoadingDialog();
            }

            @Override
            public void onNext(BaseResponse<SaveResponse> response) {
                SaveResponse data = response.getResponseData();
                if (data != null && data.isSuccess()) {
                    target.setResType(resType);
                    orgAdapter.notifyDataSetChanged();
                } else {
                    showToast("操作失败");
                }
            }
        });
    }

    private void deleteCommunityNotify(final CommunityNotify notify) {
        send(RetrofitHelper.getCommunityApi().deleteNotification(new DeleteNotificationBody(notify.getId())),
                new Answer<DeleteCommunityNotificationResponse>() {
                    @Override
                    public void onNext(BaseResponse<DeleteCommunityNotificationResponse> response) {
                        communityAdapter.remove(notify);
                        showEmpty(communityAdapter.getCount() == 0);
                    }
                });
    }

    /** 组织通知全部设为已读 */
    public void readMsgAll() {
        send(RetrofitHelper.deleteAllMsgApi().updateMessageStatus(organId, 1), new Answer<Boolean>() {
            @Override
            public void onNext(BaseResponse<Boolean> response) {
                if (Boolean.TRUE.equals(response.getResponseData())) {
                    showToast("已全部设为已读");
                    loadData();
                }
            }
        });
    }

    /** 清空当前用户的社群通知 */
    public void clearAllNotification() {
        send(RetrofitHelper.getCommunityApi().clearNotification(new ClearAllNotificationBody(App.getUserID())),
                new Answer<ClearCommunityNotificationResponse>() {
                    @Override
                    public void onNext(BaseResponse<ClearCommunityNotificationResponse> response) {
                        ClearCommunityNotificationResponse data = response.getResponseData();
                        if (data != null && data.isSucceed()) {
                            communityAdapter.setData(null);
                            showEmpty(true);
                        } else {
                            showToast("清空失败");
                        }
                    }
                });
    }

    /** 删除该组织的全部通知 */
    public void delMsgAll() {
        send(RetrofitHelper.deleteAllMsgApi().delAllOrgMessageStatus(organId), new Answer<Integer>() {
            @Override
            public void onNext(BaseResponse<Integer> response) {
                if (orgAdapter != null) {
                    orgAdapter.setData(new ArrayList<NewMessage>(), true);
                    orgAdapter.notifyDataSetChanged();
                }
                showEmpty(true);
            }
        });
    }

    /** 一次请求的回答；默认请求结束时不做事 */
    private abstract class Answer<T> extends BaseSubscriber<BaseResponse<T>> {
        Answer() {
            super(getActivity());
        }

        @Override
        public void onCompleted() {
        }
    }

    private <T> void send(Observable<BaseResponse<T>> call, Answer<T> answer) {
        addSubscribe(call.compose(RxUtil.<BaseResponse<T>>rxSchedulerHelper()).subscribe(answer));
    }

    /** 社群通知列表：社群名称、内容和时间 */
    private class CommunityNotifyAdapter extends TwoLineAdapter<CommunityNotify> {

        CommunityNotifyAdapter() {
            super(getActivity());
        }

        void setData(List<CommunityNotify> list) {
            setDataList(list);
            notifyDataSetChanged();
        }

        void remove(CommunityNotify notify) {
            dataList.remove(notify);
            notifyDataSetChanged();
        }

        @Override
        public long getItemId(int position) {
            return dataList.get(position).getId();
        }

        @Override
        protected void bind(CommunityNotify notify, TextView title, TextView content) {
            String name = notify.getCommunityName() == null ? "" : notify.getCommunityName();
            title.setText(name + "  " + (notify.getCreatedTime() > 0 ? TimeUtil.TimeFormatForChatList(notify.getCreatedTime()) : ""));
            title.setTextColor(notify.getIsRead() == 0 ? 0xff333333 : 0xff999999);
            content.setText(notify.getContent() == null ? "" : notify.getContent());
        }
    }
}
