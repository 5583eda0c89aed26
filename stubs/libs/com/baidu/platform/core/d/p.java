// Stand-in for the Baidu map SDK (not served by any registry): ties a biking route parser to its searcher.
package com.baidu.platform.core.d;

public class p extends com.baidu.platform.base.SearchListenerWrapper {

    final j searcher;

    p(j searcher) {
        this.searcher = searcher;
    }
}
