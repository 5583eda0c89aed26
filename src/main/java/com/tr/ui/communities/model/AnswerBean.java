/*
 * Holds one reply left on a demand, with its author, text or audio content, praise state and an
 * optional attachment, and builds itself from the response-side AnswerDataBean.
 */
package com.tr.ui.communities.model;

import com.tr.model.upgrade.bean.request.AnswerJTFile;
import com.tr.model.upgrade.bean.response.AnswerDataBean;

import java.io.Serializable;

/**
 * 需求留言类
 */
public class AnswerBean implements Serializable {

    public long     answerId;    // 需求留言id
    public long     answererId;    // 需求留言者Id;
    public int     type;    // 需求留言类型(0:文本,1:音频)
    public String   answererName;    // 需求留言者
    public String   answererPicPath;    // 需求留言者头像
    /**
     * Set to 0 by fromAnswerDataBean, so a converted answer always starts unpinned.
     */
    public int     top; // 1表示置顶
    public int isPraise; // 1表示已赞
    public String content; // 内容
    public int virtual;
    public int praiseCount = 0;

    public AnswerJTFile jtFile;    // 附件对象

    /**
     * Copies each field of the response bean one by one; top is not read from the source but
     * forced to 0, and praiseCount takes the source value instead of its default of 0.
     */
    public static AnswerBean fromAnswerDataBean(AnswerDataBean it) {
        AnswerBean answerBean = new AnswerBean();
        answerBean.type = it.getType();
        answerBean.top = 0;
        answerBean.content = it.getContent();
        answerBean.answererId = it.getAnswererId();
        answerBean.answerId = it.getId();
        answerBean.answererName = it.getAnswererName();
        answerBean.answererPicPath = it.getAnswererPicPath();
        answerBean.praiseCount = it.getPraiseCount();
        answerBean.isPraise = it.getIsPraise();
        answerBean.jtFile = it.getJtFile();
        answerBean.virtual = it.getVirtual();
        return answerBean;
    }
}
