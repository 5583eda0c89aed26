// Stand-in for the Baidu map SDK (not served by any registry): the result parser of one search kind.
package com.baidu.platform.base;

public abstract class SearchParser {

    private SearchListenerWrapper wrapper;
    private SearchType searchType;

    public void a(SearchListenerWrapper wrapper) {
        this.wrapper = wrapper;
    }

    public void a(SearchType searchType) {
        this.searchType = searchType;
    }

    public SearchType getSearchType() {
        return searchType;
    }
}
