/*
 * Receives the comment total from CompanyCommentsFragment after each list load that returns data
 * and after each successful delete.
 */
package com.tr.ui.company.datalistener;

public interface CommentsAmountChangeListener {
    //评论状态改变后须给Activity赋值total
    void Change(int total);
}
