/*
 * Serializable notice entry with string fields for id, title, kownledgeId, stkcd and type.
 */
package com.tr.ui.organization.model.param;

import java.io.Serializable;

public class NoticeList  implements Serializable{
	
	public String id;
	public String title;
	public String kownledgeId;
	public String stkcd;
	public String type;
}
