/*
 * Single-method callback; the comment list fragment below implements it with an empty body.
 */
package com.tr.ui.company.datalistener;

public interface AddCommentsListener {
    //响应重新评论
    void newComment();
}
