/*
 * One page of categories, with a total count and a source count.
 */
package com.tr.model.newcategory;

import java.io.Serializable;
import java.util.List;

public class CategoryListBean implements Serializable {
    public Long totalCount;
    public Long sourceCount;
    public List<CategoryBean>  list;
}
