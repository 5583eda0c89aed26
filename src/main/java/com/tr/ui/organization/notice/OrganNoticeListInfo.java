/*
 * Serializable holder for a page of notices: its page number, a total and the list of notice rows.
 */
package com.tr.ui.organization.notice;

import java.io.Serializable;
import java.util.ArrayList;

public class OrganNoticeListInfo implements Serializable
{
    private static final long serialVersionUID = -1930333908063408728L;
    public int index = 1;
    public int total;
    public ArrayList<OrganNoticeInfo> cas;

    OrganNoticeInfo setOrganNoticeInfo()
    {
        return new OrganNoticeInfo();
    }

    /**
     * Inner, not static, so each notice needs an enclosing instance, which setOrganNoticeInfo
     * provides.
     */
    public class OrganNoticeInfo implements Serializable
    {
        String createId;
        String title;
        String content = "";
        long id;
        int type;
        int status;
        int isRead;
        String createTime;
        String updateTime;
    }
}
