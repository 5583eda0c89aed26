// Stand-in for the Baidu map SDK (not served by any registry): the result parser of a walking route search.
package com.baidu.platform.core.d;

public class t extends com.baidu.platform.base.SearchParser {
}
