/*
 * Plain serializable record of one contact's id, name and portrait.
 */
package com.tr.ui.people.model;

import java.io.Serializable;

/**
 * 人脉列表中的一个人
 */
public class PersonSimple implements Serializable {

    private static final long serialVersionUID = 1L;

    public long id;
    public String name;
    public String portrait;
}
