/*
 * A contact entry that is either a person, backed by jtContactMini, or an organization, backed by
 * organizationMini, chosen by the int type. The id, name and image accessors read from the side
 * that type selects. The setters create that side's object when it is missing. The id is kept both
 * in this object's own id field and in the nested object. doCompatible fills in whichever of the
 * two is missing. Set type before calling the setters, because they branch on it.
 */
package com.tr.model.obj;

import android.text.TextUtils;
import com.tr.model.user.OrganizationMini;
import java.util.List;

public class Connections extends ResourceBase {

	private static final long serialVersionUID = 1L;

	public boolean isSelected;
	public JTContactMini jtContactMini;
	public boolean offLineFirst;
	public boolean onLineFirst;
	public boolean online;
	public OrganizationMini organizationMini;
	public int friendState;
	public String charName;
	public List<MobilePhone> fixedPhoneList;
	public String lastName;
	public String mobilePhone;
	public List<MobilePhone> mobilePhoneList;
	public int newType;
	public String ownerId;

	public JTContactMini getJtContactMini() {
		return jtContactMini;
	}

	public void setJtContactMini(JTContactMini jtContactMini) {
		this.jtContactMini = jtContactMini;
	}

	public OrganizationMini getOrganizationMini() {
		return organizationMini;
	}

	public int getFriendState() {
		return friendState;
	}

	public void setFriendState(int friendState) {
		this.friendState = friendState;
	}

	public String getCharName() {
		return charName;
	}

	public List<MobilePhone> getFixedPhoneList() {
		return fixedPhoneList;
	}

	public String getLastName() {
		return lastName;
	}

	public String getMobilePhone() {
		return mobilePhone;
	}

	public List<MobilePhone> getMobilePhoneList() {
		return mobilePhoneList;
	}

	public int getNewType() {
		return newType;
	}

	public String getOwnerId() {
		return ownerId;
	}

	/**
	 * Any type value other than type_org, including ones setType parses such as 5, is handled as a
	 * person by every branch below.
	 */
	public static final int type_persion = 1;
	public static final int type_org = 2;

	/**
	 * 1：人（jtContactMini），2：组织（organizationMini）
	 */
	public int type = type_persion;
	/**
	 * The own id wins in getId; the nested object's id is used only when this one is null or
	 * empty.
	 */
	public String id;

	public Connections() {
	}

	/**
	 * The id is copied from the contact, so getId works without calling doCompatible.
	 */
	public Connections(JTContactMini jtContactMini) {
		this.type = type_persion;
		this.jtContactMini = jtContactMini;
		if (jtContactMini != null) {
			this.id = jtContactMini.id;
		}
	}

	public Connections(OrganizationMini organizationMini) {
		this(organizationMini, false);
	}

	/**
	 * isEnterprise：企业客户（而非组织）。
	 */
	public Connections(OrganizationMini organizationMini, boolean isEnterprise) {
		this.type = type_org;
		this.organizationMini = organizationMini;
		if (organizationMini != null) {
			this.id = organizationMini.id;
			// This marks the caller's OrganizationMini object itself. It only ever sets the flag
			// to true and never clears a true flag.
			if (isEnterprise) {
				organizationMini.isEnterprise = true;
			}
		}
	}

	/**
	 * 两种数据来源的字段统一：缺少的一侧对象补齐，id 以自身为准。
	 */
	public void doCompatible() {
		// First the missing nested object for the current type is created, and its empty id is
		// filled from this object's id.
		if (type == type_org) {
			if (organizationMini == null) {
				organizationMini = new OrganizationMini();
			}
			if (TextUtils.isEmpty(organizationMini.id)) {
				organizationMini.id = id;
			}
		} else {
			if (jtContactMini == null) {
				jtContactMini = new JTContactMini();
			}
			if (TextUtils.isEmpty(jtContactMini.id)) {
				jtContactMini.id = id;
			}
		}
		// Then an empty own id is filled from the nested side. For example, with type 2, id null
		// and organizationMini.id "x", the nested id stays "x" and this id becomes "x".
		if (TextUtils.isEmpty(id)) {
			id = getId();
		}
	}

	public String getType() {
		return type + "";
	}

	/**
	 * Integer.parseInt throws NumberFormatException for null as well as for non-numeric text, so
	 * "2" selects organization while null or "abc" both fall back to person.
	 */
	public void setType(String type) {
		try {
			this.type = Integer.parseInt(type);
		} catch (NumberFormatException e) {
			this.type = type_persion;
		}
	}

	public String getId() {
		if (!TextUtils.isEmpty(id)) {
			return id;
		}
		if (type == type_org) {
			// The organization side is read through getId(), while the person side reads the field
			// directly; a missing nested object gives null.
			return organizationMini == null ? null : organizationMini.getId();
		}
		return jtContactMini == null ? null : jtContactMini.id;
	}

	public void setId(String id) {
		// The nested object is updated only if it already exists; unlike setName, this never
		// creates one.
		this.id = id;
		if (type == type_org) {
			if (organizationMini != null) {
				organizationMini.id = id;
			}
		} else if (jtContactMini != null) {
			jtContactMini.id = id;
		}
	}

	public String getName() {
		if (type == type_org) {
			if (organizationMini == null) {
				return "";
			}
			// The short name is preferred, and fullName is used when shortName is null or empty.
			return !TextUtils.isEmpty(organizationMini.shortName) ? organizationMini.shortName : organizationMini.fullName;
		}
		return jtContactMini == null ? "" : jtContactMini.name;
	}

	public void setName(String name) {
		if (type == type_org) {
			if (organizationMini == null) {
				organizationMini = new OrganizationMini();
			}
			// Both name fields get the same value, so getName returns it whichever one it reads.
			organizationMini.shortName = name;
			organizationMini.fullName = name;
		} else {
			if (jtContactMini == null) {
				jtContactMini = new JTContactMini();
			}
			jtContactMini.name = name;
		}
	}

	public String getImage() {
		if (type == type_org) {
			return organizationMini == null ? "" : organizationMini.getLogo();
		}
		return jtContactMini == null ? "" : jtContactMini.image;
	}

	public void setImage(String image) {
		if (type == type_org) {
			if (organizationMini == null) {
				organizationMini = new OrganizationMini();
			}
			organizationMini.setLogo(image);
		} else {
			if (jtContactMini == null) {
				jtContactMini = new JTContactMini();
			}
			jtContactMini.image = image;
		}
	}

	/**
	 * Career and company always use the person side, whatever the type, so these setters create a
	 * JTContactMini even for an organization.
	 */
	public String getCareer() {
		return jtContactMini == null ? "" : jtContactMini.career;
	}

	public void setCareer(String career) {
		if (jtContactMini == null) {
			jtContactMini = new JTContactMini();
		}
		jtContactMini.career = career;
	}

	public String getCompany() {
		return jtContactMini == null ? "" : jtContactMini.company;
	}

	public void setCompany(String company) {
		if (jtContactMini == null) {
			jtContactMini = new JTContactMini();
		}
		jtContactMini.company = company;
	}

	public boolean isOnline() {
		// The entry's own online flag overrides both nested flags; when it is false, only the side
		// chosen by type is checked.
		if (online) {
			return true;
		}
		if (type == type_org) {
			return organizationMini != null && organizationMini.isOnline;
		}
		return jtContactMini != null && jtContactMini.isOnline;
	}

	/**
	 * Alias with a different capitalisation that delegates to setId, so both nested-object updates
	 * still apply.
	 */
	public void setID(String id) {
		setId(id);
	}
}
