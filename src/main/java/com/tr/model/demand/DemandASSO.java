/*
 * Serializable wrapper that pairs an ASSORPOK value with an isVisable flag.
 */
package com.tr.model.demand;

import java.io.Serializable;

public class DemandASSO implements Serializable {
	public static final long serialVersionUID = 3198674039834214301L;
	public ASSORPOK value;
	public boolean isVisable ;//供应中的可见属性
}
