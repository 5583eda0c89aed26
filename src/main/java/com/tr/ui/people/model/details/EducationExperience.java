/*
 * Serializable record of one education entry, holding school, specialty, degree type, start and
 * end times and a description, all as strings with getters and setters.
 * EducationExperienceDetailsActivity fills every field from trimmed form text, so entries saved
 * there carry empty strings rather than null for blank fields.
 */
package com.tr.ui.people.model.details;

import java.io.Serializable;

/**
 * 教育经历
 */
public class EducationExperience implements Serializable {

    private static final long serialVersionUID = 1L;

    private String school;
    private String specialty;
    private String educationalBackgroundType;
    /**
     * stime and etime are free text; nothing here checks their format or that the start comes
     * before the end.
     */
    private String stime;
    private String etime;
    private String desc;

    public String getSchool() {
        return school;
    }

    public void setSchool(String school) {
        this.school = school;
    }

    public String getSpecialty() {
        return specialty;
    }

    public void setSpecialty(String specialty) {
        this.specialty = specialty;
    }

    public String getEducationalBackgroundType() {
        return educationalBackgroundType;
    }

    public void setEducationalBackgroundType(String educationalBackgroundType) {
        this.educationalBackgroundType = educationalBackgroundType;
    }

    public String getStime() {
        return stime;
    }

    public void setStime(String stime) {
        this.stime = stime;
    }

    public String getEtime() {
        return etime;
    }

    public void setEtime(String etime) {
        this.etime = etime;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
