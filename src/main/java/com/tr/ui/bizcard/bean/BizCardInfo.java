package com.tr.ui.bizcard.bean;

import java.util.List;

/**
 * 名片识别结果
 */
public class BizCardInfo extends BaseBean {


    private List<Name> name;
    private List<FormattedName> formattedName;
    private List<Telephone> telephone;
    private List<Email> email;
    private List<Organization> organization;
    private List<Title> title;
    private List<Url> url;
    private List<Address> address;
    private List<Im> im;
    private List<String> postCodes;

    public List<Name> getName() {
        return name;
    }

    public void setName(List<Name> name) {
        this.name = name;
    }

    public List<FormattedName> getFormattedName() {
        return formattedName;
    }

    public void setFormattedName(List<FormattedName> formattedName) {
        this.formattedName = formattedName;
    }

    public List<Telephone> getTelephone() {
        return telephone;
    }

    public void setTelephone(List<Telephone> telephone) {
        this.telephone = telephone;
    }

    public List<Email> getEmail() {
        return email;
    }

    public void setEmail(List<Email> email) {
        this.email = email;
    }

    public List<Organization> getOrganization() {
        return organization;
    }

    public void setOrganization(List<Organization> organization) {
        this.organization = organization;
    }

    public List<Title> getTitle() {
        return title;
    }

    public void setTitle(List<Title> title) {
        this.title = title;
    }

    public List<Url> getUrl() {
        return url;
    }

    public void setUrl(List<Url> url) {
        this.url = url;
    }

    public List<Address> getAddress() {
        return address;
    }

    public void setAddress(List<Address> address) {
        this.address = address;
    }

    public List<Im> getIm() {
        return im;
    }

    public void setPostCodes(List<String> postCodes) {
        this.postCodes = postCodes;
    }
}
