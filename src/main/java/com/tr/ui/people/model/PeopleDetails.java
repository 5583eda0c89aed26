package com.tr.ui.people.model;

import com.tr.model.demand.ASSORPOK;
import com.tr.model.demand.DemandBean;
import com.tr.ui.organization.model.permission.Permission;
import com.tr.ui.people.model.details.Person;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Serializable detail of one person. The getters for tid, categoryList, permissions and people
 * create an empty value on first read, so they never return null.
 */
public class PeopleDetails implements Serializable {

	/**
	 * <p>Title: PeopleDetails</p>
	 * <p>Description: 人脉详情</p>
	 */
	private static final long serialVersionUID = -8774567213975602857L;
	
	public Person people;

	public List<PersonTagRelation> tid ;
	
	public ArrayList<Category> categoryList;
	public List<DemandBean> demand;
	public Boolean success;

	/**
	 * @return the tag ids of tid
	 */
	public List<Long> getTidList() {
		
		// The result is never null: a null or empty tid gives an empty list. A null tagId is added
		// as null.
		List<Long> tidList = new ArrayList<>();
		
		
		if(tid!=null){

			int size=tid.size();
			for(int i = 0; i<size;i++){
				tidList.add(tid.get(i).tagId);
			}
			
		}
		
		
		return tidList;
	}

	
	
	
	/**
	 * @return the tid
	 */
	public List<PersonTagRelation> getTid() {
		// The new list is stored in the field, so later callers share it and what they add stays.
		if (tid == null) {
			tid = new ArrayList<PersonTagRelation>();
		}
		return tid;
	}

	/**
	 * @return the categoryList
	 */
	public ArrayList<Category> getCategoryList() {
		if (categoryList == null) {
			categoryList = new ArrayList<Category>();
		}
		return categoryList;
	}

	public ASSORPOK asso;

	public int isAssociator;

	public boolean isOrg;// 是否是读取的组织:

	public boolean isFollow;// 是否是关注状态:

	public boolean isStar;// 是否是标为星状态:

	public int updateDynamic;// 是否允许更新动态:

	public int fromType;

	public int type;

	public Permission permissions;

	/**
	 * @return the asso
	 */
	public ASSORPOK getAsso() {
		return asso;
	}

	/**
	 * @return the total size of the asso lists
	 */
	public int getAssoSize() {
		// Adds up the sizes of asso.r, k, o and p, skipping null lists; asso itself must be
		// non-null. E.g. r=2, k=empty, o=null, p=3 gives 5.
		int size = 0;

		if (asso.r != null && asso.r.size() > 0) {
			size += asso.r.size();
		}

		if (asso.k != null && asso.k.size() > 0) {
			size += asso.k.size();
		}

		if (asso.o != null && asso.o.size() > 0) {
			size += asso.o.size();
		}
		if (asso.p != null && asso.p.size() > 0) {

			size += asso.p.size();
		}
		return size;
	}

	public Long personIdAfterConvert;

	/**
	 * @return the permissions
	 */
	public Permission getPermissions() {
		if(permissions == null){
			permissions = new Permission();
		}
		return permissions;
	}

	/**
	 * @param permissions
	 *            the permissions to set
	 */
	public void setPermissions(Permission permissions) {
		this.permissions = permissions;
	}

	/**
	 * @return the people
	 */
	public Person getPeople() {
		if(people == null){
			people = new Person();
		}
		return people;
	}

	/**
	 * @param people
	 *            the people to set
	 */
	public void setPeople(Person people) {
		this.people = people;
	}
}
