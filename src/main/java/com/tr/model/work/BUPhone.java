/*
 * Serializable phone entry: a type label and the number, held as text.
 */
package com.tr.model.work;

import java.io.Serializable;

public class BUPhone implements Serializable {

	public String type;
	public String phoneNo;
}
