package com.tr.ui.bizcard.bean;


/**
 * 地址内容
 */
public class AddressItem extends BaseBean {


    private String street;
    private String locality;
    private String region;
    private String country;

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public String getLocality() {
        return locality;
    }

    public String getRegion() {
        return region;
    }

    public String getCountry() {
        return country;
    }
}
