package com.tr.ui.people.model;

import java.io.Serializable;

/**
 * 姓名: 名片和客户转人脉时只填 lastname, firstname 留空
 */
public class PersonName implements Serializable {

    private static final long serialVersionUID = 1L;

    public String firstname;
    public String lastname;
}
