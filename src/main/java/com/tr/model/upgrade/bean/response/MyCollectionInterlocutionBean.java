/*
 * A collected question as shown in a list: the question's id and title, plus the asker's id, name
 * and picture path.
 */
package com.tr.model.upgrade.bean.response;

import java.io.Serializable;

/**
 * 我收藏的问答：问题 id、标题与提问者
 */
public class MyCollectionInterlocutionBean implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * A long, like `questionId` in `AnswerDataBean`, so the two can be compared directly to match
     * answers to this question.
     */
    private long questionId;
    private String questionTitle;
    /**
     * Only the two ids have setters; title, name and picture path can be read but not set here.
     */
    private long ownerId;
    private String ownerName;
    private String ownerPicPath;

    public long getQuestionId() {
        return questionId;
    }

    public void setQuestionId(long questionId) {
        this.questionId = questionId;
    }

    public String getQuestionTitle() {
        return questionTitle;
    }

    public long getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(long ownerId) {
        this.ownerId = ownerId;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public String getOwnerPicPath() {
        return ownerPicPath;
    }

}
