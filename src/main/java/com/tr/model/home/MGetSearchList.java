/*
 * Serializable wrapper around one JTPage, null until assigned.
 */
package com.tr.model.home;

import com.tr.model.page.JTPage;
import java.io.Serializable;

public class MGetSearchList implements Serializable {

	private static final long serialVersionUID = 1L;

	public JTPage jtPage;

	public JTPage getJtPage() {
		return jtPage;
	}
}
