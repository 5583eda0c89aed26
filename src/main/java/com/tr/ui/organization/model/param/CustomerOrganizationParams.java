/*
 * Holds an organization's home page data: its profile in the nested Customer, the organization
 * number, auth state, the current user's role and Permission, the comment count, published
 * supply/demand items and announcements. All fields are public and have no defaults, so the lists
 * and nested objects may be null.
 */
package com.tr.ui.organization.model.param;

import com.tr.ui.organization.model.GTUserTemplateModuleInfo;
import com.tr.ui.organization2.bean.Permission;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 组织主页数据：组织资料、供需、公告、评论数，以及当前用户在组织中的角色和权限
 */
public class CustomerOrganizationParams implements Serializable {
    private static final long serialVersionUID = 1L;

    public boolean success;
    public String msg;
    /**
     * Refers to the nested Customer below, not com.tr.ui.organization.model.Customer.
     */
    public Customer customer;
    public String organNumber; // 组织号
    public int isAuth; // 0 未认证，1 审核中，2 已认证
    public String role; // c 创建者，y 管理员，d 主管，m 成员
    /**
     * This Permission comes from organization2.bean, a different type from the one used in
     * CustomerClientParams.
     */
    public Permission organPermission;
    public int commentCount;
    /**
     * May be null when there are no items, since no default is set.
     */
    public ArrayList<Demand> demand;
    public ArrayList<Announcement> announcmentList;

    public static class Customer implements Serializable {
        private static final long serialVersionUID = 1L;

        public long customerId;
        public long userId;
        public String name;
        public String organAllName;
        public String organNumber;
        public String picLogo;
        public String isListing;
        public String stockNum;
        public String discribe;
        /**
         * Holds the organization's template modules; the field name is used as it stands.
         */
        public ArrayList<GTUserTemplateModuleInfo> moudles;
    }

    /** 组织发布的供需，sup_Dem：0 供应，1 需求 */
    public static class Demand implements Serializable {
        private static final long serialVersionUID = 1L;

        /**
         * Each item has both id and demandId; demandTypeId, demandTitle and sup_Dem are read-only
         * here.
         */
        private long id;
        private long demandId;
        private long demandTypeId;
        private String demandTitle;
        private int sup_Dem;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public long getDemandId() {
            return demandId;
        }

        public void setDemandId(long demandId) {
            this.demandId = demandId;
        }

        public long getDemandTypeId() {
            return demandTypeId;
        }

        public String getDemandTitle() {
            return demandTitle;
        }

        public int getSup_Dem() {
            return sup_Dem;
        }
    }

    /** 组织公告 */
    public static class Announcement implements Serializable {
        private static final long serialVersionUID = 1L;

        private long id;
        private String title;
        private String content;
        /**
         * A long, unlike the string times used in the other models.
         */
        private long createTime;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }
    }
}
