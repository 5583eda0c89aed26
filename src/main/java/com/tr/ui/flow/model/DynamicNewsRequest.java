/*
 * Serializable holder pairing a DynamicNews with an int scope and a list of receiver ids.
 */
package com.tr.ui.flow.model;

import com.tr.model.obj.DynamicNews;

import java.io.Serializable;
import java.util.ArrayList;

public class DynamicNewsRequest implements Serializable {
    public DynamicNews dynamicNews;
    public int scope;
    public ArrayList<Long> receiverIds;
}
