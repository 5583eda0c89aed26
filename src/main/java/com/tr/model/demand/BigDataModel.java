/*
 * Declares only its own serialVersionUID; every data field is inherited from FinancialModel.
 */
package com.tr.model.demand;

/**
 * 大数据需求的内容：与金融需求同形
 */
public class BigDataModel extends FinancialModel {

	private static final long serialVersionUID = 1L;
}
