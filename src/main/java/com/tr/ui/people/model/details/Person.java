/*
 * Serializable contact record whose public fields are read and written directly, for example by
 * CreatePeopleActivity, while some getters add defaults. getVirtual turns a null virtual into 0,
 * and the four list getters create and store an empty list on first read, so whatever a caller
 * adds to the returned list stays in this object. Other fields, including customTagList, have no
 * such guard and can be null.
 */
package com.tr.ui.people.model.details;

import com.tr.ui.people.model.PersonName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 人脉详情中的人: 姓名、头像、公司职位、联系方式、教育经历和个人情况.
 * getPeopleNameList、getContactInformationList、getEducationList 和 getPersonalInformationList
 * 在第一次读时建一个空表, 所以不返回 null.
 */
public class Person implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * CreatePeopleActivity copies a source person's id into a new Person's fromUserId for
     * OPERATE_CONVERT, and edits keep this id unchanged.
     */
    public long id;
    public long createUserId;
    public long fromUserId;
    /** 1 虚拟人脉(自己创建的), 其他为用户 */
    public Integer virtual;
    public String gender;
    public int typeId;
    public String portrait;
    /**
     * Reading these list fields directly skips the lazy defaults in the getters below, so it can
     * return null.
     */
    public List<PersonName> peopleNameList;
    public String company;
    public String position;
    public String telephone;
    public String email;
    public String locationCountry;
    public String locationCounty;
    public String locationCity;
    /**
     * customTagList has no getter, so it can be null when it is read.
     */
    public List<PersonContact> customTagList;
    public List<PersonContact> contactInformationList;
    public List<EducationExperience> educationList;
    public List<PersonalInformation> personalInformationList;

    public long getId() {
        return id;
    }

    public long getCreateUserId() {
        return createUserId;
    }

    public long getFromUserId() {
        return fromUserId;
    }

    public Integer getVirtual() {
        // A null virtual reads as 0, so comparing the result with 1 is null-safe; the field itself
        // stays null.
        return virtual == null ? Integer.valueOf(0) : virtual;
    }

    public List<PersonName> getPeopleNameList() {
        if (peopleNameList == null) {
            // The new list is stored, so later calls return the same instance.
            peopleNameList = new ArrayList<PersonName>();
        }
        return peopleNameList;
    }

    public void setLocationCountry(String locationCountry) {
        this.locationCountry = locationCountry;
    }

    public void setLocationCounty(String locationCounty) {
        this.locationCounty = locationCounty;
    }

    public void setLocationCity(String locationCity) {
        this.locationCity = locationCity;
    }

    public List<PersonContact> getContactInformationList() {
        if (contactInformationList == null) {
            contactInformationList = new ArrayList<PersonContact>();
        }
        return contactInformationList;
    }

    public void setContactInformationList(List<PersonContact> contactInformationList) {
        this.contactInformationList = contactInformationList;
    }

    public List<EducationExperience> getEducationList() {
        if (educationList == null) {
            educationList = new ArrayList<EducationExperience>();
        }
        return educationList;
    }

    public void setEducationList(List<EducationExperience> educationList) {
        this.educationList = educationList;
    }

    public List<PersonalInformation> getPersonalInformationList() {
        if (personalInformationList == null) {
            personalInformationList = new ArrayList<PersonalInformation>();
        }
        return personalInformationList;
    }

    public void setPersonalInformationList(List<PersonalInformation> personalInformationList) {
        this.personalInformationList = personalInformationList;
    }
}
