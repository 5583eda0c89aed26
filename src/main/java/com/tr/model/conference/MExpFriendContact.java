/*
 * Groups organizations and contacts under one letter heading, which is kept both as the int ch and
 * as the string nameCh.
 */
package com.tr.model.conference;

import com.tr.model.obj.JTContactMini;
import com.tr.model.user.OrganizationMini;

import java.util.List;

//添加 人脉 选择列表字母bean
public class MExpFriendContact {
		public int ch;
		public String nameCh;
		public List<OrganizationMini> organizationList; //机构列表
		public List<JTContactMini> contactList; //人脉列表
}
