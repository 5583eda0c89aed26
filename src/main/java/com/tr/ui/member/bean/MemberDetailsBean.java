/*
 * Serializable holder for the current user's membership details as the member-details request
 * returns them: a success flag, the membership state code, a nested bean with the expiry time, and
 * the permission list. It has plain getters and setters only, except that associator has a getter
 * but no setter on this class.
 */
package com.tr.ui.member.bean;

import com.tr.model.api.MemberPermissionLimite;

import java.io.Serializable;
import java.util.List;

/**
 * 会员详情: isAssociator 0 非会员, 1 会员, 2 已过期; associator 的 endTime 是到期的毫秒数; list 是会员权限
 */
public class MemberDetailsBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private boolean success;
    private int isAssociator;
    private AssociatorBean associator;
    private List<MemberPermissionLimite> list;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public int getIsAssociator() {
        return isAssociator;
    }

    public void setIsAssociator(int isAssociator) {
        this.isAssociator = isAssociator;
    }

    public AssociatorBean getAssociator() {
        return associator;
    }

    public List<MemberPermissionLimite> getList() {
        return list;
    }

    public void setList(List<MemberPermissionLimite> list) {
        this.list = list;
    }

    /**
     * Nested bean holding only endTime; a long is used so millisecond values past the int range
     * fit.
     */
    public static class AssociatorBean implements Serializable {

        private static final long serialVersionUID = 1L;

        private long endTime;

        public long getEndTime() {
            return endTime;
        }

        public void setEndTime(long endTime) {
            this.endTime = endTime;
        }
    }
}
