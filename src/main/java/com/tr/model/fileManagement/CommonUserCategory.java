/*
 * A serializable holder of one private long id, with no accessors.
 */
package com.tr.model.fileManagement;

import java.io.Serializable;

public class CommonUserCategory implements Serializable {

	private long id;

}
