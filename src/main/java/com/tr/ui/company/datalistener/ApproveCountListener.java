/*
 * Receives the approving-user count that CompanyApproveFragment reports after each successful
 * load, with 0 when the list is empty.
 */
package com.tr.ui.company.datalistener;

public interface ApproveCountListener {
    //给Activity标题赋值user数量
    void approveCount(int count);
}
