/*
 * Serializable pair of meeting counters, new invitations and notices, each zero unless filled.
 */
package com.tr.model.upgrade.bean.response;

import java.io.Serializable;

public class MeetingUnreadMessageResponse implements Serializable {
    public int invitationNewCount;
    public int noticeCount;

}
