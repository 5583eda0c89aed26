/*
 * Wraps a list of collected-video records under a results field.
 */
package com.tr.ui.video.bean;

import java.util.ArrayList;

public class MyVideoBean {
    public ArrayList<MyCollectionVideoBean> results;
}
