/*
 * Serializable id-and-name pair with a fixed serialization version.
 */
package com.tr.ui.people.model;

import java.io.Serializable;

public class Category implements Serializable {
    private static final long serialVersionUID = 1L;

    public Long id;

    public String name;

}
