/*
 * Tag id and name pair whose fields start as empty strings instead of null.
 */
package com.tr.model.demand;

import java.io.Serializable;

public class NewLabelData implements Serializable {

    public String id = "";
    public String tagName = "";

}
