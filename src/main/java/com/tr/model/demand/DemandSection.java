/*
 * Base class for demand parts such as files, notes, introductions, labels and reports, giving each
 * a visibility flag and a string value.
 */
package com.tr.model.demand;

import java.io.Serializable;

public class DemandSection implements Serializable {

    private static final long serialVersionUID = 575289085629865559L;
    public boolean isVisable;
    public String value;

}
