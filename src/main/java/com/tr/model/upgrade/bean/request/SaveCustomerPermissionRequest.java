package com.tr.model.upgrade.bean.request;

public class SaveCustomerPermissionRequest {

    private String customerId;
    private CustomerPermissionsBean customerPermissions;

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    /**
     * Keeps the caller's object by reference, so flag changes made after this call still show in
     * the request.
     */
    public void setCustomerPermissions(CustomerPermissionsBean customerPermissions) {
        this.customerPermissions = customerPermissions;
    }

    public String getCustomerId() {
        return customerId;
    }

    public CustomerPermissionsBean getCustomerPermissions() {
        return customerPermissions;
    }

}
