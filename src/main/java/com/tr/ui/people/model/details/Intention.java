/*
 * Serializable holder of an address, type names and ids, industry names and ids, and a parent type
 * byte, with no logic.
 */
package com.tr.ui.people.model.details;

import com.tr.ui.people.model.Address;

import java.io.Serializable;

public class Intention implements Serializable {

    private static final long serialVersionUID = -7221432761949027477L;
    public Address address;
    public String typeNames;
    public String typeIds;
    public String industryNames;
    public String industryIds;
    public Byte parentType;

}
