package com.tr.model.model;

import java.io.Serializable;

/**
 * Serializable type with no fields beyond its serialVersionUID and no behaviour.
 */
public class User implements Serializable {

	private static final long serialVersionUID = 1L;
}
