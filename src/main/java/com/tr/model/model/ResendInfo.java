/*
 * Holds one resent item with its mongoId and mysqlId, author id and name, title, content, time and
 * reply text.
 */
package com.tr.model.model;

import java.io.Serializable;

public class ResendInfo implements Serializable{

    public static final long serialVersionUID = 4341320097772762608L;
    public String mongoId;
    public String title;
    public long mysqlId;
    public long userId;
    public String userName;
    public String content;
    public String time;
    public String reply;

}
