/*
 * Serializable record that ties a customer id to a module order held as a single string.
 */
package com.tr.ui.organization.model;

import java.io.Serializable;

public class CustomerOrder implements Serializable {
    public static final long serialVersionUID =  1L;

    public long id;
    public long customerId;
    public String modelOrder;
}
