/*
 * Serializable result holder whose success flag, message and type are all strings.
 */
package com.tr.ui.cloudDisk.model;

import java.io.Serializable;

public class FileManagerResponseData implements Serializable{
	public String succeed;
	public String resultMessage;
	public String resultType;
}
