/*
 * Pairs a success flag with a list of PersonSimple entries.
 */
package com.tr.ui.people.model;

import java.util.List;

public class PersonSimpleList {
 public boolean success;
 public List<PersonSimple> list;
}
