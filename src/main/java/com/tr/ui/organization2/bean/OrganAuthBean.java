/*
 * Holds an organization's real-name certification data as public fields with no accessors, so
 * callers read and write them directly. Apart from organId, a long, every field is a String. The
 * fields ending in Path hold links to the certificate, licence and identity card images named in
 * their comments.
 */
package com.tr.ui.organization2.bean;

import java.io.Serializable;

public class OrganAuthBean implements Serializable {

    public String businessRegistNumber;
    public long organId;
    /**
     * 机构全称
     */
    public String organAllName;

    public String organType;
    /**
     * 统一企业信用号
     */
    public String socialCreditCode;
    /**
     * 统一企业信用号证件链接
     */
    public String socialCreditCodePath;
    /**
     * 统一企业信用代码
     */
    public String organCreditCode;
    /**
     * 统一企业信用代码证件链接
     */
    public String organCreditCodePath;
    /**
     * 营业执照链接
     */
    public String businessLicensePath;
    /**
     * 法人姓名
     */
    public String legalPerson;
    /**
     * 法人身份证正面链接
     */
    public String corpCardPositivePath;
    /**
     * 法人身份证反面链接
     */
    public String corpCardNegativePath;

}
