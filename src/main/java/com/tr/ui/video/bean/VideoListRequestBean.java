/*
 * Serializable video list request combining paging, a sort expression and search filters.
 */
package com.tr.ui.video.bean;

import java.io.Serializable;

public class VideoListRequestBean  implements Serializable {
    public PageParameter pageParameter;
    public String sortExp;
    public SearchParams searchParams;
}
