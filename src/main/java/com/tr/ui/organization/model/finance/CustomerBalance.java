/*
 * Serializable balance-sheet row made of a date plus asset, liability and equity figures, all kept
 * as strings.
 */
package com.tr.ui.organization.model.finance;

import java.io.Serializable;

/**
 * ****************************************************
 *
 * 资产负债表
 */
public class CustomerBalance implements Serializable {

    /**
     * A fixed serial version keeps serialized instances compatible when fields change.
     */
    public static final long serialVersionUID = 5321789520647926957L;

    public String date;
    public String currentAssets;
    public String totalAssets;
    public String intangibleAssets;
    public String equity;
    public String currentLiab;
    public String fixedAssets;

}
