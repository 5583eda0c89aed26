/*
 * Report section of a demand that adds an id to the inherited visibility flag and value.
 */
package com.tr.model.demand;

public class ReportData extends DemandSection {

    private static final long serialVersionUID = -4910499481487327679L;
    public String id;

}
