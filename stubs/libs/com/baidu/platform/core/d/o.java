// Stand-in for the Baidu map SDK (not served by any registry): ties a driving route parser to its searcher.
package com.baidu.platform.core.d;

public class o extends com.baidu.platform.base.SearchListenerWrapper {

    final j searcher;

    o(j searcher) {
        this.searcher = searcher;
    }
}
