/*
 * Bundles a question with its associated items and answers, and can copy the question's fields
 * into a JTFile.
 */
package com.tr.model.upgrade.bean.response;

import com.tr.model.demand.AssoNewData;
import com.tr.model.obj.JTFile;

import java.io.Serializable;
import java.util.ArrayList;

public class InterlocutionDetailsBean implements Serializable {
    public InterlocutionBean question;
    /**
     * Neither list is initialized here and may be null; toJTFile reads neither.
     */
    public ArrayList<AssoNewData> associateList;
    public ArrayList<AnswerDataBean> answerList;

    /**
     * Needs question non-null, else NullPointerException. Numbers become strings, e.g. id 42 gives
     * mTaskId "42"; mType is always 28.
     */
    public JTFile toJTFile() {
        JTFile jtFile = new JTFile();
        jtFile.mUrl = "";
        jtFile.mSuffixName = question.userName;
        jtFile.mTaskId = question.id + "";
        jtFile.mType = 28;
        // The three reserved fields take the author id, the title and the read count, in that
        // order.
        jtFile.reserved1 = question.userId + "";
        jtFile.reserved2 = question.title;
        jtFile.reserved3 = question.readCount + "";
        return jtFile;
    }
}
