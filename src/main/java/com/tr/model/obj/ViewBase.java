/*
 * A serializable type that declares nothing beyond its serial version id.
 */
package com.tr.model.obj;

import java.io.Serializable;

public class ViewBase implements Serializable {

	private static final long serialVersionUID = 1L;
}
