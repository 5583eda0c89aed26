/*
 * Serializable invitation record giving the sender, the id and type of the shared resource, the
 * invited users, and separate email and SMS message texts.
 */
package com.tr.ui.organization.model.invite;

import java.io.Serializable;
import java.util.List;

public class InviteInfo implements Serializable {
	public static final long serialVersionUID = 8543529504595705869L;
	public String id;
	public List<InviteUser> inviteUser;
	public long sendUserId; //发送用户id
	public String sendUserName; //发送用户名称
	public String targetId; //被分享资源id
	public String type; //被分享资源类型
	public String emailContent;  //邮件内容
	public String mobileContent;  //短信内容
}
