/*
 * Serializable holder pairing a people id and type with a description.
 */
package com.tr.ui.people.model.params;

import java.io.Serializable;

public class PeopleRemarkInfo implements Serializable {

    public long peopleId;
    public int peopleType;
    public String description;

}
