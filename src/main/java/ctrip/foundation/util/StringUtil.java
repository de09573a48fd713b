/*
 * True for null or a zero-length string; whitespace counts as content.
 */
package ctrip.foundation.util;

public class StringUtil {
    public static boolean emptyOrNull(String s) {
        return s == null || s.length() == 0;
    }
}
