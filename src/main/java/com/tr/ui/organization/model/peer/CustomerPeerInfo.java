/*
 * Plain serializable record with id, name, type and remark as public fields; no behaviour.
 */
package com.tr.ui.organization.model.peer;

import java.io.Serializable;

/**
 * 一个同业或竞争对手
 */
public class CustomerPeerInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    public long id;
    public String name;
    public String type;
    public String remark;
}
