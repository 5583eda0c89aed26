/*
 * Serializable record of one chosen area: a row id plus a name and an id for each of four levels
 * (town, country, province and city). Every field is read and written through plain getters and
 * setters.
 */
package com.tr.ui.home.db;

import java.io.Serializable;

/**
 * 选择过的地区, 由HistoryAreaDao存于HISTORY_AREA表
 */
public class HistoryArea implements Serializable {

    /**
     * A fixed value keeps instances serialized under this class readable after compatible changes
     * to it.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Boxed, so the id can be null, unlike a long.
     */
    private Long id;
    private String townName;
    private Long townId;
    private String countryName;
    private Long countryId;
    private String provinceName;
    private Long provinceId;
    private String cityName;
    private Long cityId;

    /**
     * Leaves every field null.
     */
    public HistoryArea() {
    }

    /**
     * Callers must pass values in exactly this order: five Long and four String arguments
     * interleave, so swapping two levels still compiles and silently stores the wrong names or
     * ids.
     */
    public HistoryArea(Long id, String townName, Long townId, String countryName, Long countryId,
                       String provinceName, Long provinceId, String cityName, Long cityId) {
        this.id = id;
        this.townName = townName;
        this.townId = townId;
        this.countryName = countryName;
        this.countryId = countryId;
        this.provinceName = provinceName;
        this.provinceId = provinceId;
        this.cityName = cityName;
        this.cityId = cityId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTownName() {
        return townName;
    }

    public void setTownName(String townName) {
        this.townName = townName;
    }

    public Long getTownId() {
        return townId;
    }

    public void setTownId(Long townId) {
        this.townId = townId;
    }

    public String getCountryName() {
        return countryName;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public Long getCountryId() {
        return countryId;
    }

    public void setCountryId(Long countryId) {
        this.countryId = countryId;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public Long getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(Long provinceId) {
        this.provinceId = provinceId;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public Long getCityId() {
        return cityId;
    }

    public void setCityId(Long cityId) {
        this.cityId = cityId;
    }
}
