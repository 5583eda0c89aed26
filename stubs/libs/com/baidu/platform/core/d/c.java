// Stand-in for the Baidu map SDK (not served by any registry): the result parser of a driving route search.
package com.baidu.platform.core.d;

public class c extends com.baidu.platform.base.SearchParser {
}
