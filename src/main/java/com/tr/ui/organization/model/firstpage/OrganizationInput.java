/*
 * Search criteria whose fields are all strings, defaulting to page index 0 and page size 20.
 */
package com.tr.ui.organization.model.firstpage;

/**
 * 搜索条件
 * @className: OrganizationInput
 */
public class OrganizationInput {
    public String area = "北京";

    public String type = "1";

    public String industry = "金融";

    public String index = "0";

    public String size = "20";
}
