/*
 * Lists activity notifications and lets the user open or delete them. The overridden hooks give
 * the parent list class its request, rows, row text, empty and failure texts. A click marks the
 * notice read and opens its activity. A long click offers deletion, and the row is removed only
 * after the server replies. Subclasses change the title, empty text and request.
 */
package com.tr.ui.conference.home;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.tr.navigate.ENavigate;
import com.tr.ui.home.utils.HomeCommonUtils;
import com.tr.model.conference.MeetingInvitationBean;
import com.tr.model.upgrade.bean.base.BaseResponse;
import com.tr.model.upgrade.net.RetrofitHelper;
import com.tr.model.upgrade.util.RxUtil;

import java.util.List;

import rx.Observable;
import rx.Subscriber;

/**
 * 活动通知：按活动分组列出通知，点一条标为已读并打开该活动详情，长按可删除
 */
public class MeetingNoticeActivity2 extends ConferenceListActivity<MeetingInvitationBean, MeetingInvitationBean.Notify> {

    /**
     * Page size shared with subclasses, which use it in their own requests.
     */
    protected static final int PAGE_SIZE = 20;

    @Override
    public void initJabActionBar() {
        HomeCommonUtils.initSimpleActionBar(this, getActionBar(), getScreenTitle(), true);
    }

    /**
     * Subclasses override this to change the action bar title set in initJabActionBar.
     */
    protected String getScreenTitle() {
        return "活动通知";
    }

    @Override
    protected String getEmptyText() {
        return "暂无通知";
    }

    @Override
    protected String getLoadFailText() {
        return "获取数据失败";
    }

    @Override
    protected Observable<BaseResponse<MeetingInvitationBean>> request() {
        // Requests page 1 with PAGE_SIZE items.
        return RetrofitHelper.getMeetingApis().getAllNotifyByGroup(1, PAGE_SIZE);
    }

    @Override
    protected List<MeetingInvitationBean.Notify> items(MeetingInvitationBean data) {
        // The rows are the response's list field as is; a null list is passed on unchanged.
        return data.list;
    }

    @Override
    protected String rowText(MeetingInvitationBean.Notify item) {
        // Joins title and content with a newline only when both are present. For example, title
        // "A" with content "B" gives "A\nB", content alone gives "B", and both empty give an empty
        // row.
        StringBuilder row = new StringBuilder();
        if (!TextUtils.isEmpty(item.title)) {
            row.append(item.title);
        }
        if (!TextUtils.isEmpty(item.content)) {
            if (row.length() > 0) {
                row.append("\n");
            }
            row.append(item.content);
        }
        return row.toString();
    }

    @Override
    protected boolean onItemLongClick(final MeetingInvitationBean.Notify item) {
        new AlertDialog.Builder(this).setItems(new String[]{"删除"}, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                delete(item);
            }
        }).show();
        // Returning true consumes the long press; deletion starts only when the dialog's single
        // item is chosen.
        return true;
    }

    @Override
    protected void onItemClick(MeetingInvitationBean.Notify item) {
        long messageId = item.id;
        // An id of 0 skips the read update. The reply and any error of that call are ignored, so
        // navigation does not wait for it.
        if (messageId != 0) {
            addSubscribe(RetrofitHelper.getMeetingApis().updateMessageRead(messageId)
                    .compose(RxUtil.<BaseResponse<Boolean>>rxSchedulerHelper())
                    .subscribe(new Subscriber<BaseResponse<Boolean>>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                        }

                        @Override
                        public void onNext(BaseResponse<Boolean> response) {
                        }
                    }));
        }
        long meetingId = item.resId;
        // Navigation runs whether or not the read call was sent, and it is skipped when the notice
        // has no activity id.
        if (meetingId != 0) {
            ENavigate.startSquareActivity(this, meetingId, 0, null, false);
        }
    }

    protected void delete(final MeetingInvitationBean.Notify item) {
        long messageId = item.id;
        // The loading dialog shown here is dismissed in both onError and onNext.
        showLoadingDialog();
        addSubscribe(RetrofitHelper.getMeetingApis().deleteInvitationById(messageId)
                .compose(RxUtil.<BaseResponse>rxSchedulerHelper())
                .subscribe(new Subscriber<BaseResponse>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoadingDialog();
                        showToast("删除失败");
                    }

                    @Override
                    public void onNext(BaseResponse response) {
                        dismissLoadingDialog();
                        // onNext removes the row for any delivered response without looking at its
                        // body, and the row goes only after the reply arrives.
                        removeItem(item);
                        showToast("删除成功");
                    }
                }));
    }
}
