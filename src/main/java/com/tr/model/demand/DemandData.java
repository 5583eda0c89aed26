/*
 * Serializable id/name pair that can be copied with cloneMe and reduced with lastName to the text
 * after its last hyphen.
 */
package com.tr.model.demand;

import java.io.Serializable;

public class DemandData implements Serializable{
    public static final long serialVersionUID = 3961111340736886795L;
    public String id;
    public String name;

    public DemandData() {
    };

    public DemandData(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public DemandData cloneMe() {
        return new DemandData(id, name);
    }

    /**
     * The greedy ".*-" makes the match stop at the last hyphen, so "A-B-C" gives "C"; a name with
     * no hyphen, or one ending in a hyphen, comes back unchanged, and null gives "".
     */
    public String lastName() {
    	return name == null ? "" : name.replaceAll("^.*-(.+)$", "$1");
    }
}
