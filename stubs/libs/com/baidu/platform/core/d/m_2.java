// Stand-in for the Baidu map SDK (not served by any registry): ties a walking route parser to its searcher.
package com.baidu.platform.core.d;

public class m_2 extends com.baidu.platform.base.SearchListenerWrapper {

    final j searcher;

    m_2(j searcher) {
        this.searcher = searcher;
    }
}
