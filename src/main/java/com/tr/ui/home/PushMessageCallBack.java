/*
 * Callback contract for receiving a push message as a type string plus an MSociality payload.
 */
package com.tr.ui.home;

import com.tr.model.conference.MSociality;

public interface PushMessageCallBack {

    public void onPushMessage(String type, MSociality sociality);

}
