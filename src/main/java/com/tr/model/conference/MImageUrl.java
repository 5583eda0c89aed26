/*
 * Serializable type with no data fields, only its serialVersionUID.
 */
package com.tr.model.conference;

import java.io.Serializable;

public class MImageUrl implements Serializable {
	private static final long serialVersionUID = -1875138535212251394L;

}
