/*
 * Serializable wrapper around a single year value kept as a string.
 */
package com.tr.ui.organization.model.finance;

import java.io.Serializable;

/**
 * ****************************************************
 *
 *	财年
 */
public class FinanceYear implements Serializable {

	public static final long serialVersionUID = -9056550748988975380L;

	public String year;

}
