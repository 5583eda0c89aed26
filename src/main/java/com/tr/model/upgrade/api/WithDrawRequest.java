/*
 * Bean for the body that WalletApi.withDraw posts; its public fields are what the converter
 * serializes.
 */
package com.tr.model.upgrade.api;

import java.io.Serializable;

public class WithDrawRequest implements Serializable{
    public String amountCash;
    public String userId;
    public String userName;
    public String alipay;
    public String alipayName;
    public String payType;
    public long accountBalance;
    public String cardholder;
    public String bankCardNumber;
    public String cardholderName;

}
