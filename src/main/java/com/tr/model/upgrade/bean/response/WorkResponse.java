/*
 * Result with two separate success flags, both false by default, plus an affair id.
 */
package com.tr.model.upgrade.bean.response;

public class WorkResponse {
    public boolean succeed = false;
    public boolean success = false;
    public long affairId;
}
