/*
 * Serializable holder of a person's birth place parts, personal traits, key dates and family
 * members. Birth date has no field of its own and lives in the first key-date entry. Birth place
 * is joined from the country, city and county parts, whose getters never return null, like the two
 * list getters.
 */
package com.tr.ui.people.model.details;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PersonalInformation implements Serializable {

    private static final long serialVersionUID = -4059913119601967727L;
    private String birthPlaceCountryName;
    private String birthCountry;
    private String birthCounty;
    private String birthCity;
    private String hobby;
    private String goodAt;
    private String bloodType;
    private String religiousBelief;
    private String emotionalState;
    private List<PersonKeyDate> keyDate;
    private List<PersonFamilyMember> familyMembers;

    /**
     * Reads the field directly, not through getKeyDate, so a null or empty list yields "" without
     * creating one; otherwise the first entry's content is returned, whatever that entry's name.
     */
    public String getBirthDate() {
        if (keyDate == null || keyDate.size() == 0) {
            return "";
        } else {
            return getKeyDate().get(0).getContent();
        }
    }

    public void setBirthDate(String birthDate) {
        // A null list must exist before clear. An empty one is replaced too, so an empty list
        // given to setKeyDate stops being shared. Clearing then drops every other key date,
        // leaving one entry with the birth-date label.
        if (keyDate == null || keyDate.size() == 0) {
            keyDate = new ArrayList<>();
        }
        keyDate.clear();
        PersonKeyDate key = new PersonKeyDate();
        key.setName("出生日期");
        key.setContent(birthDate);
        keyDate.add(key);
    }

    public String getBirthPlace() {
        // Parts are joined in country, city, county order with no separator. The getters turn null
        // into "" and store it, so country "X", city null, county "Z" gives "XZ", never "null".
        // birthPlaceCountryName takes no part.
        return getBirthCountry() + getBirthCity() + getBirthCounty();
    }

    /**
     * Creates the list lazily, also after setKeyDate(null), and returns the stored list itself, so
     * callers' changes reach this object.
     */
    public List<PersonKeyDate> getKeyDate() {
        if (keyDate == null) {
            keyDate = new ArrayList<>();
        }
        return keyDate;
    }

    public void setKeyDate(List<PersonKeyDate> keyDate) {
        this.keyDate = keyDate;
    }

    public String getBirthPlaceCountryName() {
        return birthPlaceCountryName;
    }

    public void setBirthPlaceCountryName(String birthPlaceCountryName) {
        this.birthPlaceCountryName = birthPlaceCountryName;
    }

    public String getBirthCountry() {
        if (birthCountry == null) {
            birthCountry = "";
        }
        return birthCountry;
    }

    public void setBirthCountry(String birthCountry) {
        this.birthCountry = birthCountry;
    }

    public String getBirthCounty() {
        if (birthCounty == null) {
            birthCounty = "";
        }
        return birthCounty;
    }

    public void setBirthCounty(String birthCounty) {
        this.birthCounty = birthCounty;
    }

    public String getBirthCity() {
        if (birthCity == null) {
            birthCity = "";
        }
        return birthCity;
    }

    public void setBirthCity(String birthCity) {
        this.birthCity = birthCity;
    }

    public String getHobby() {
        return hobby;
    }

    public void setHobby(String hobby) {
        this.hobby = hobby;
    }

    public String getGoodAt() {
        return goodAt;
    }

    public void setGoodAt(String goodAt) {
        this.goodAt = goodAt;
    }

    public String getBloodType() {
        return bloodType;
    }

    public void setBloodType(String bloodType) {
        this.bloodType = bloodType;
    }

    public String getReligiousBelief() {
        return religiousBelief;
    }

    public void setReligiousBelief(String religiousBelief) {
        this.religiousBelief = religiousBelief;
    }

    public String getEmotionalState() {
        return emotionalState;
    }

    public void setEmotionalState(String emotionalState) {
        this.emotionalState = emotionalState;
    }

    /**
     * Like getKeyDate, this never returns null and hands back the stored list itself.
     */
    public List<PersonFamilyMember> getFamilyMembers() {
        if (familyMembers == null) {
            familyMembers = new ArrayList<>();
        }
        return familyMembers;
    }

    public void setFamilyMembers(List<PersonFamilyMember> familyMembers) {
        this.familyMembers = familyMembers;
    }

}
