/*
 * Describes one receiver by user id, with integer type and user status codes.
 */
package com.tr.model.model;

import java.io.Serializable;

public class ReceiversInfo implements Serializable{

    public static final long serialVersionUID = 4341300097772762608L;
    public int type;
    public int userStatus;
    public long userId;

}
