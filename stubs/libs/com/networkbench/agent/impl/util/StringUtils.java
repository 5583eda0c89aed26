// Stand-in for the Tingyun agent (not served by any registry): string helpers.
package com.networkbench.agent.impl.util;

public class StringUtils {

    private StringUtils() {
    }

    /** Null, empty or only whitespace. */
    public static boolean isBlank(String s) {
        return s == null || s.trim().length() == 0;
    }
}
