// Stand-in for the Baidu map SDK (not served by any registry): ties a search's result parser to the searcher that started it.
package com.baidu.platform.base;

public abstract class SearchListenerWrapper {
}
