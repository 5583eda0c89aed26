/*
 * Serializable wrapper carrying a customer together with a list of directory strings.
 */
package com.tr.ui.organization.model;

import java.io.Serializable;
import java.util.ArrayList;

public class Customer_Re implements Serializable{
	public ArrayList<String> directory;
	public Customer customer;
}
