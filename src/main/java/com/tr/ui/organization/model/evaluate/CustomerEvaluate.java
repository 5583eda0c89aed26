/*
 * Public fields only, with count and evaluateStatus defaulting to 0 and false.
 */
package com.tr.ui.organization.model.evaluate;

import java.io.Serializable;

/**
 * 一条评价标签：内容、赞同数、当前用户是否已赞同
 */
public class CustomerEvaluate implements Serializable {
    private static final long serialVersionUID = 1L;

    public long id;
    public String userComment;
    public long count;
    public boolean evaluateStatus;
}
