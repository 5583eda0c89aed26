// Stand-in for the Baidu map SDK (not served by any registry): the result parser of a mass transit route search.
package com.baidu.platform.core.d;

public class h extends com.baidu.platform.base.SearchParser {
}
