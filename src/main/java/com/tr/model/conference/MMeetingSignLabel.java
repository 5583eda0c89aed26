/*
 * Serializable type that holds nothing besides its serialVersionUID.
 */
package com.tr.model.conference;

import java.io.Serializable;

public class MMeetingSignLabel implements Serializable {

	private static final long serialVersionUID = 1L;
}
