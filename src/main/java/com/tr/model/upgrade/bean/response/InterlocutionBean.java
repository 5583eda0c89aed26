/*
 * Holds one question's data as public fields: author, counts, flags, timestamps and an optional
 * top answer. InterlocutionDetailsBean.toJTFile copies its id, userId, userName, title and
 * readCount into a JTFile.
 */
package com.tr.model.upgrade.bean.response;

import com.tr.ui.communities.model.AnswerBean;

import java.io.Serializable;

public class InterlocutionBean implements Serializable {
    public long id;
    public int virtual;
    public long userId;
    public int answererType;
    public String describe;
    public int answerCount;
    public int disabled;
    public long readCount;
    public int top;
    public int type;
    /**
     * Starts at -1 so an unset status differs from private (1) and public (2).
     */
    public int status = -1;//私有 1 ，公开 2
    public long createTime;
    public long updateTime;
    public String title;
    public int isCollect;
    public String userName;
    public String picPath;
    /**
     * Null until assigned, so check it before reading the answer.
     */
    public AnswerBean topAnswer;
    public long fromId;
}
