/*
 * Serializable record of one module attached to a customer, giving its name and numeric type.
 */
package com.tr.ui.organization.model;

import java.io.Serializable;

public class CustomerModel implements Serializable {
    public static final long serialVersionUID =  1L;

    public long id;
    public String modelName;   //模块名称
    public int modelType;  //模块类型
    public long customerId;  //客户id
}
