/*
 * Pairs a success flag with a list of Person records.
 */
package com.tr.ui.people.model;

import com.tr.ui.people.model.details.Person;

import java.util.List;

public class PeopleMergeList {
 public boolean success;
 public List<Person> list;
}
