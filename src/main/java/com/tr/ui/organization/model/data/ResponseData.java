/*
 * Carries a basic response outcome: a success flag plus an accompanying message string.
 */
package com.tr.ui.organization.model.data;

/**
 * ****************************************************
 * <p/>
 * <p/>
 * Description	基本信息
 * ****************************************************
 */
public class ResponseData {

    public String msg;
    public boolean success;


}
