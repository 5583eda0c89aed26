/*
 * Serializable request object carrying one id; toString renders it as the class name followed by
 * [id=...].
 */
package com.tr.ui.people.model.params;

import java.io.Serializable;

public class ContactsDeleteEvaluateLableParams implements Serializable {

    private static final long serialVersionUID = 1L;
    public long id;

    @Override
    public String toString() {
        return "ContactsDeleteEvaluateLableParams [id=" + id + "]";
    }

}
