/*
 * Empty subtype of PermissPeople, used as the element type of the dales list.
 */
package com.tr.ui.people.model;

import java.io.Serializable;

public class PersonPermDales extends PermissPeople implements Serializable {

}
