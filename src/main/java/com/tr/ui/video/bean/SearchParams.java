/*
 * Serializable search filters for a video list request, with single and multiple status values.
 */
package com.tr.ui.video.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class SearchParams implements Serializable {

    public String personId;
    public String userId;
    public String status;

    public ArrayList<Integer> statusList;
}
