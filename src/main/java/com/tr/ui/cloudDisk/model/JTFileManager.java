/*
 * Serializable holder pairing user categories with JTFile entries instead of user documents.
 */
package com.tr.ui.cloudDisk.model;

import com.tr.model.obj.JTFile;

import java.io.Serializable;
import java.util.ArrayList;

public class JTFileManager implements Serializable{
	public ArrayList<UserCategory> categorys;
	public ArrayList<JTFile> files;
}
