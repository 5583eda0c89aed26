/*
 * One list row: an association record plus its count, as Gson maps it.
 */
package com.common.relationship;

public class RelationsListBean {

    RelationsBean assoc;
    int count;

}
