/*
 * Serializable holder of two text values and two lists of PersonContact entries; the public fields
 * may be null and carry no logic.
 */
package com.tr.ui.people.model.details;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SocialActivity implements Serializable {

    private static final long serialVersionUID = -4847145170543387806L;
    public String introducer;
    public String townsmen;
    public List<PersonContact> custom;
    public ArrayList<PersonContact> activityType;

}
