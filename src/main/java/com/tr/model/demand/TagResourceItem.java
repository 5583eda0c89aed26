/*
 * Links a tag name to a resource by its id, title and type, all kept as strings that start empty
 * rather than null.
 */
package com.tr.model.demand;

import java.io.Serializable;

public class TagResourceItem implements Serializable {
    public String id = "";
    public String sourceId = "";
    public String sourceTitle = "";
    public String sourceType = "";
    public String tagName = "";
}
