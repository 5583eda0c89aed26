package com.tr.ui.bizcard.bean;


/**
 * 单位内容
 */
public class OrganizationItem extends BaseBean {


    private String name;
    private String unit;
    private String positional;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getPositional() {
        return positional;
    }

    public void setPositional(String positional) {
        this.positional = positional;
    }
}
