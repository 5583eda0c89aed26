/*
 * Serializable result object with one success flag, false by default; toString renders it as the
 * class name plus [success=...].
 */
package com.tr.ui.people.model.success;

import java.io.Serializable;

public class ContactsDeleteEvaluateLableParamsSuccess implements Serializable {

    private static final long serialVersionUID = 1L;
    public boolean success;

    @Override
    public String toString() {
        return "ContactsDeleteEvaluateLableParamsSuccess [success=" + success + "]";
    }

}
