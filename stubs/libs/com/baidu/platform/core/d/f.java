// Stand-in for the Baidu map SDK (not served by any registry): the result parser of a indoor route search.
package com.baidu.platform.core.d;

public class f extends com.baidu.platform.base.SearchParser {
}
