/*
 * Read-only result of an email change request, exposing only whether it succeeded.
 */
package com.tr.model.upgrade.bean.response;

public class ChangeEmailResponse {
    private boolean succeed;

    public boolean isSucceed() {
        return succeed;
    }
}
