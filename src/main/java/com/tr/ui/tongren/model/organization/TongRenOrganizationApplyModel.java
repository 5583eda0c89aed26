/*
 * Serializable request body for an organization affairs application. Plain setters fill the type,
 * reason and time range. setTemplateJson packs the form fields into one JSON string, and
 * setObjectList builds the approver map one level at a time.
 */
package com.tr.ui.tongren.model.organization;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 组织事务申请（请假、借款、报销、物品领用、出差、外出）。
 * templateType：1 请假，2 借款，3 报销，4 物品领用，5 出差，6 外出。
 * templateJson 为申请单内容，objectList 为各级审批人（级别 -> 用户ID）
 */
public class TongRenOrganizationApplyModel implements Serializable {
    private static final long serialVersionUID = -5712038411640224133L;

    private String organizationId;
    private String templateType;
    private String applyRereason;
    private String startTime;
    private String endTime;
    private String templateJson;
    /**
     * A LinkedHashMap keeps the approval levels in the order they were added, and setting a level
     * again replaces its user.
     */
    private Map<String, String> objectList = new LinkedHashMap<String, String>();

    public String getOrganizationId() {
        return organizationId;
    }

    public void setOrganizationId(String organizationId) {
        this.organizationId = organizationId;
    }

    public void setTemplateType(String templateType) {
        this.templateType = templateType;
    }

    public void setApplyRereason(String applyRereason) {
        this.applyRereason = applyRereason;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    /**
     * 按位置填写申请单：请假类型、借款金额、借款用途、报销金额、物品名称、物品数量、事由、备注
     */
    public void setTemplateJson(String vacationType, String borrowMoney, String borrowUse, String expenseMoney,
                                String goodsName, String goodsCount, String reason, String remark) {
        // Fields that apply to only one form type can be passed as null; org.json drops a key
        // whose value is null, so the JSON holds only the fields given.
        JSONObject json = new JSONObject();
        try {
            json.put("vacationType", vacationType);
            json.put("borrowMoney", borrowMoney);
            json.put("borrowUse", borrowUse);
            json.put("expenseMoney", expenseMoney);
            json.put("goodsName", goodsName);
            json.put("goodsCount", goodsCount);
            json.put("reason", reason);
            json.put("remark", remark);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The string is stored even if a put failed, so the result may hold fewer fields. Each
        // call replaces the whole template.
        this.templateJson = json.toString();
    }

    /** 设置第 level 级的审批人 */
    public void setObjectList(String level, String userId) {
        objectList.put(level, userId);
    }
}
