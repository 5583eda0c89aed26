/*
 * Reuses the notice list screen with its own title, empty text and data source. It fetches page 0
 * of invitations with PAGE_SIZE. Row text, clicks and long-click deletion are inherited unchanged
 * from the parent.
 */
package com.tr.ui.conference.home;

import com.tr.model.conference.MeetingInvitationBean;
import com.tr.model.upgrade.bean.base.BaseResponse;
import com.tr.model.upgrade.net.RetrofitHelper;

import rx.Observable;

/**
 * 活动邀请：列出收到的活动邀请，点一条打开该活动详情，长按可删除
 */
public class MeetingInvitationActivity extends MeetingNoticeActivity2 {

    @Override
    protected String getScreenTitle() {
        return "活动邀请";
    }

    @Override
    protected String getEmptyText() {
        return "暂无邀请";
    }

    @Override
    protected Observable<BaseResponse<MeetingInvitationBean>> request() {
        return RetrofitHelper.getMeetingApis().getAllInvitationByPage(0, PAGE_SIZE);
    }
}
