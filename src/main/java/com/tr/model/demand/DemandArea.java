/*
 * Holds a demand's location as four AreaDetailData levels (province, city, district, country) in
 * public fields that may each be null, and is referenced by NewDemandDetailBean as its area.
 */
package com.tr.model.demand;

import java.io.Serializable;

public class DemandArea implements Serializable{

	public AreaDetailData province;
	public AreaDetailData city;
	public AreaDetailData district;
	/**
	 * Read and written directly as a field, because no getter or setter is defined for it.
	 */
	public AreaDetailData country;

	protected AreaDetailData getProvince() {
		return province;
	}

	public void setProvince(AreaDetailData province) {
		this.province = province;
	}

	public AreaDetailData getCity() {
		return city;
	}

	public void setCity(AreaDetailData city) {
		this.city = city;
	}

	public AreaDetailData getDistrict() {
		return district;
	}

	public void setDistrict(AreaDetailData district) {
		this.district = district;
	}

}
