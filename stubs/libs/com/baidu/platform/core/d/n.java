// Stand-in for the Baidu map SDK (not served by any registry): ties a indoor route parser to its searcher.
package com.baidu.platform.core.d;

public class n extends com.baidu.platform.base.SearchListenerWrapper {

    final j searcher;

    n(j searcher) {
        this.searcher = searcher;
    }
}
