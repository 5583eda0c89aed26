/*
 * Only holds string keys that tag demand actions for delete, tag and template use; it has no
 * behavior.
 */
package com.tr.ui.demand.util;

public class DemandAction {
    public static final String DEMAND_DETAILS_ACTION = "demand_delete_action";
    /**
     获取标签
     */
    public static final String DEMAND_LABLE_ACTIVITY = "demand_lable_action";
    /**
     获取模板
     */
    public static final String DEMAND_TEMPLATE_ACYTION = "demand_template_action";
}
