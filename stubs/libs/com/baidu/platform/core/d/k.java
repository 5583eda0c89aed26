// Stand-in for the Baidu map SDK (not served by any registry): ties a transit route parser to its searcher.
package com.baidu.platform.core.d;

public class k extends com.baidu.platform.base.SearchListenerWrapper {

    final j searcher;

    k(j searcher) {
        this.searcher = searcher;
    }
}
