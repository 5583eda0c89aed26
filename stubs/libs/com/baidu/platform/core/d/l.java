// Stand-in for the Baidu map SDK (not served by any registry): ties a mass transit route parser to its searcher.
package com.baidu.platform.core.d;

public class l extends com.baidu.platform.base.SearchListenerWrapper {

    final j searcher;

    l(j searcher) {
        this.searcher = searcher;
    }
}
