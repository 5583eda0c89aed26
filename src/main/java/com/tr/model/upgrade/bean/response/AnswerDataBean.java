/*
 * One answer to a question. It links back to the question through `questionId` and to its author
 * through `answererId`, name and picture path. It also carries display flags such as pinning,
 * liking and posting as an organisation. The flags are ints rather than booleans, and an answer
 * may also carry an attached `AnswerJTFile`.
 */
package com.tr.model.upgrade.bean.response;

import java.io.Serializable;

import com.tr.model.upgrade.bean.request.AnswerJTFile;

/**
 * 回答：type 0 文本 1 音频，top 1 置顶，isPraise 1 已赞，virtual 1 以组织身份
 */
public class AnswerDataBean implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Ids are long, unlike the String ids used in several other beans, so compare them as numbers.
     */
    private long id;
    private long questionId;
    private long answererId;
    private String answererName;
    private String answererPicPath;
    private String content;
    /**
     * No setter limits the range, so values other than the described codes pass through unchanged.
     */
    private int type;
    private int top;
    /**
     * The counter and `isPraise` are independent fields. Setting one does not change the other, so
     * a caller toggling a like has to update both, for example `isPraise` 0 to 1 and `praiseCount`
     * 4 to 5.
     */
    private int praiseCount;
    private int isPraise;
    /**
     * `toId` has a setter but no getter, so it can be written but not read back through this
     * class.
     */
    private long toId;
    private int virtual;
    /**
     * Nothing here ties `jtFile` to `type`, so it may be null whatever `type` holds; check before
     * reading it.
     */
    private AnswerJTFile jtFile;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getQuestionId() {
        return questionId;
    }

    public void setQuestionId(long questionId) {
        this.questionId = questionId;
    }

    public long getAnswererId() {
        return answererId;
    }

    public void setAnswererId(long answererId) {
        this.answererId = answererId;
    }

    public String getAnswererName() {
        return answererName;
    }

    public void setAnswererName(String answererName) {
        this.answererName = answererName;
    }

    public String getAnswererPicPath() {
        return answererPicPath;
    }

    public void setAnswererPicPath(String answererPicPath) {
        this.answererPicPath = answererPicPath;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getTop() {
        return top;
    }

    public void setTop(int top) {
        this.top = top;
    }

    public int getPraiseCount() {
        return praiseCount;
    }

    public void setPraiseCount(int praiseCount) {
        this.praiseCount = praiseCount;
    }

    public int getIsPraise() {
        return isPraise;
    }

    public void setIsPraise(int isPraise) {
        this.isPraise = isPraise;
    }

    public void setToId(long toId) {
        this.toId = toId;
    }

    public int getVirtual() {
        return virtual;
    }

    public void setVirtual(int virtual) {
        this.virtual = virtual;
    }

    public AnswerJTFile getJtFile() {
        return jtFile;
    }

    public void setJtFile(AnswerJTFile jtFile) {
        this.jtFile = jtFile;
    }

}
