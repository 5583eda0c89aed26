/*
 * Serializable entry for one invitee, holding a name and a mobile number or email.
 */
package com.tr.ui.organization.model.invite;

import java.io.Serializable;

public class InviteUser implements Serializable {
	public static final long serialVersionUID = -173568294648267290L;
	public String mobileOrEmail;//手机号码或邮箱
	public String name;
}
