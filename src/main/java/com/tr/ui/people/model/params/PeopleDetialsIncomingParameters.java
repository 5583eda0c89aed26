/*
 * Serializable parameter object holding an id, a person type and a view type, all public and zero
 * by default.
 */
package com.tr.ui.people.model.params;

import java.io.Serializable;

public class PeopleDetialsIncomingParameters implements Serializable {
    public static final long serialVersionUID = 100L;

    /**
     * ID
     */
    public long id;
    /**
     * 人脉类型
     */
    public int personType;
    /**
     * 视图类型
     */
    public int view;

}
