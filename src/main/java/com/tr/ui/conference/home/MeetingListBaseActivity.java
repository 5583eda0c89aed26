/*
 * Supplies the data and texts for a list of activities. It requests activity images with a page
 * size chosen by the subclass through pageSize, passes the response list through unchanged as the
 * rows, and labels each row with its name.
 */
package com.tr.ui.conference.home;

import android.text.TextUtils;

import com.tr.model.home.ActivityImageBean;
import com.tr.model.upgrade.bean.base.BaseResponse;
import com.tr.model.upgrade.net.RetrofitHelper;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

/**
 * 列出推荐活动的页面（没有时显示“暂无活动”），每行为活动名称
 */
public abstract class MeetingListBaseActivity extends ConferenceListActivity<ArrayList<ActivityImageBean>, ActivityImageBean> {

    protected abstract int pageSize();

    @Override
    protected String getEmptyText() {
        return "暂无活动";
    }

    @Override
    protected String getLoadFailText() {
        return "获取活动失败";
    }

    @Override
    protected Observable<BaseResponse<ArrayList<ActivityImageBean>>> request() {
        // Each call asks for page 0, so this screen fetches a single page of pageSize items.
        return RetrofitHelper.getMeetingApis().getMeetingImgList(0, pageSize());
    }

    @Override
    protected List<ActivityImageBean> items(ArrayList<ActivityImageBean> data) {
        return data;
    }

    @Override
    protected String rowText(ActivityImageBean meeting) {
        // A null or empty name shows the fixed fallback text instead of a blank row.
        return TextUtils.isEmpty(meeting.meetingName) ? "活动" : meeting.meetingName;
    }
}
