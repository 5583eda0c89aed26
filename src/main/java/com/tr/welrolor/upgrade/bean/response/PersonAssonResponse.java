package com.tr.welrolor.upgrade.bean.response;

import com.tr.welrolor.demand.ASSORPOK;

/**
 * asso is null until assigned, whatever success holds.
 */
public class PersonAssonResponse {
    public boolean success;
    public ASSORPOK asso;
}
