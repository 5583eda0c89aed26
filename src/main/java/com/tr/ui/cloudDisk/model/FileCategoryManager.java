/*
 * Serializable holder pairing a category list with a list of user documents.
 */
package com.tr.ui.cloudDisk.model;

import java.io.Serializable;
import java.util.ArrayList;

public class FileCategoryManager implements Serializable{
	public ArrayList<UserCategory> categorys;
	public ArrayList<UserDocument> files;
}
