/*
 * Three unread counters for the home message list: community, activity and affair notices.
 */
package com.tr.ui.communities.model;

import java.io.Serializable;

/**
 * 首页消息list返回结果的bean
 */
public class UnReadMessageCountBean implements Serializable {

    public int community;   // 圈子通知
    public int activity;    // 活动通知
    public int affair; // 通知信息
}
