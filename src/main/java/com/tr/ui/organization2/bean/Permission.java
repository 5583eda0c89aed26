/*
 * Holds permission flags for one user in one organization. Each flag is an int with a plain getter
 * and setter and no logic. A new instance has every flag at 0, which matches the default each
 * field comment gives. PermissionResponse carries an instance in its result field.
 */
package com.tr.ui.organization2.bean;

import java.io.Serializable;

/**
 * 功能 内容权限
 */

public class Permission implements Serializable{
    private int approveMember;// 邀请成员 默认值 0；
    private int deleteMember;//1踢人 默认值 0
    private int deleteSources;//2删除资源 默认值 0
    private int editSources;//3编辑资源 默认值 0
    private int encryptSources;// 4封存资源 默认值 0
    /**
     * A plain int record id. It is not numbered among the flags and is the one field toString
     * leaves out.
     */
    private int id;
    private int moveMember;//5移动成员 默认值 0
    private int newDepartment;//6新建部门 默认值 0
    private int newDirectory;//7新建文件夹 默认值 0
    private int newFile;//8新建文件 默认值 0
    private int newTag;//9新建标签 默认值 0
    private int operateAskAnswer;//10运营问答 默认值 0
    private int operateDynamic;//11运营动态 默认值 0
    private int operateSupDem;//12运营供求 默认值 0
    private int operateVideo;//13运营视频 默认值 0
    /**
     * organId is an int while userId is a long, so setOrganId accepts only values within int
     * range.
     */
    private int organId;//默认值 0
    private long userId;//默认值 0

    /**
     * Builds the text by concatenating the fields in declaration order except id, giving output
     * such as Permission{approveMember=0, deleteMember=1, deleteSources=0, ...}.
     */
    @Override
    public String toString() {
        return "Permission{" +
                "approveMember=" + approveMember +
                ", deleteMember=" + deleteMember +
                ", deleteSources=" + deleteSources +
                ", editSources=" + editSources +
                ", encryptSources=" + encryptSources +
                ", moveMember=" + moveMember +
                ", newDepartment=" + newDepartment +
                ", newDirectory=" + newDirectory +
                ", newFile=" + newFile +
                ", newTag=" + newTag +
                ", operateAskAnswer=" + operateAskAnswer +
                ", operateDynamic=" + operateDynamic +
                ", operateSupDem=" + operateSupDem +
                ", operateVideo=" + operateVideo +
                ", organId=" + organId +
                ", userId=" + userId +
                '}';
    }

    /**
     * These accessors pass values through unchanged with no range check, so any int, not only 0 or
     * 1, can be stored and read back.
     */
    public int getApproveMember() {
        return approveMember;
    }

    public void setApproveMember(int approveMember) {
        this.approveMember = approveMember;
    }

    public int getDeleteMember() {
        return deleteMember;
    }

    public void setDeleteMember(int deleteMember) {
        this.deleteMember = deleteMember;
    }

    public int getDeleteSources() {
        return deleteSources;
    }

    public void setDeleteSources(int deleteSources) {
        this.deleteSources = deleteSources;
    }

    public int getEditSources() {
        return editSources;
    }

    public void setEditSources(int editSources) {
        this.editSources = editSources;
    }

    public int getEncryptSources() {
        return encryptSources;
    }

    public void setEncryptSources(int encryptSources) {
        this.encryptSources = encryptSources;
    }

    /**
     * getId and setId reach the one field toString omits, so an id set here does not appear in
     * that text.
     */
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getMoveMember() {
        return moveMember;
    }

    public void setMoveMember(int moveMember) {
        this.moveMember = moveMember;
    }

    public int getNewDepartment() {
        return newDepartment;
    }

    public void setNewDepartment(int newDepartment) {
        this.newDepartment = newDepartment;
    }

    public int getNewDirectory() {
        return newDirectory;
    }

    public void setNewDirectory(int newDirectory) {
        this.newDirectory = newDirectory;
    }

    public int getNewFile() {
        return newFile;
    }

    public void setNewFile(int newFile) {
        this.newFile = newFile;
    }

    public int getNewTag() {
        return newTag;
    }

    public void setNewTag(int newTag) {
        this.newTag = newTag;
    }

    public int getOperateAskAnswer() {
        return operateAskAnswer;
    }

    public void setOperateAskAnswer(int operateAskAnswer) {
        this.operateAskAnswer = operateAskAnswer;
    }

    public int getOperateDynamic() {
        return operateDynamic;
    }

    public void setOperateDynamic(int operateDynamic) {
        this.operateDynamic = operateDynamic;
    }

    public int getOperateSupDem() {
        return operateSupDem;
    }

    public void setOperateSupDem(int operateSupDem) {
        this.operateSupDem = operateSupDem;
    }

    public int getOperateVideo() {
        return operateVideo;
    }

    public void setOperateVideo(int operateVideo) {
        this.operateVideo = operateVideo;
    }

    public int getOrganId() {
        return organId;
    }

    public void setOrganId(int organId) {
        this.organId = organId;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

}
