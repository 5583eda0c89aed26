/*
 * Plain serializable id/name pair with an empty constructor and one that sets both fields.
 */
package com.tr.model.demand;

import java.io.Serializable;

public class LeData implements Serializable {

    public static final long serialVersionUID = -1885003197959446216L;
    public String id;
    public String name;

    public LeData() {
    }

    public LeData(String id, String name) {
        this.id = id;
        this.name = name;
    }
}
