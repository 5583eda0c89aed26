/*
 * Holds one user's message notification settings as plain fields, with one int for each category
 * named by its field, and can be written with Java serialization. It does no validation; each
 * setter stores its value as given.
 */
package com.tr.ui.user.bean;

import java.io.Serializable;

public class MessageNotifySetting implements Serializable {
    /**
     * The record id is an int while the user id is a long, so the two are not interchangeable.
     */
    private int id;
    private long userId;
    /**
     * No defaults are given, so each category reads 0 until it is set; this class does not define
     * what each value means.
     */
    private int dynamicComment;
    private int dynamicApprove;
    private int dynamicAt;
    private int affair;
    private int community;
    private int activity;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public int getDynamicComment() {
        return dynamicComment;
    }

    public void setDynamicComment(int dynamicComment) {
        this.dynamicComment = dynamicComment;
    }

    public int getDynamicApprove() {
        return dynamicApprove;
    }

    public void setDynamicApprove(int dynamicApprove) {
        this.dynamicApprove = dynamicApprove;
    }

    public int getDynamicAt() {
        return dynamicAt;
    }

    public void setDynamicAt(int dynamicAt) {
        this.dynamicAt = dynamicAt;
    }

    public int getAffair() {
        return affair;
    }

    public void setAffair(int affair) {
        this.affair = affair;
    }

    public int getCommunity() {
        return community;
    }

    public void setCommunity(int community) {
        this.community = community;
    }

    public int getActivity() {
        return activity;
    }

    public void setActivity(int activity) {
        this.activity = activity;
    }
}
