// Stand-in for the Baidu map SDK (not served by any registry): a search request built from a query option.
package com.baidu.platform.base;

public abstract class SearchRequest {

    private final Object option;

    protected SearchRequest(Object option) {
        this.option = option;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "(" + option + ")";
    }
}
