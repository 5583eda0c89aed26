/*
 * Plain holder of an attendee's id, name, bitmap image and isAdd flag.
 */
package com.tr.model.conference;

import android.graphics.Bitmap;

public class AttendeePeopleInfo {
	public int id; //会议id
	public String name;
	public Bitmap image;
	public boolean isAdd;
}
