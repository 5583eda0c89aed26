/*
 * Empty class with no fields or methods.
 */
package com.tr.ui.organization.model;

public class propertyList{
}
