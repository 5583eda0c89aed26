/*
 * Success flag plus an ASSORPOK value that stays null until filled.
 */
package com.tr.model.upgrade.bean.response;

import com.tr.model.demand.ASSORPOK;

public class PersonAssonResponse {
    public boolean success;
    public ASSORPOK asso;
}
