/*
 * Null-tolerant text checks for blankness and content equality.
 */
package com.dalsaria.flames.provider.dal.util;

public final class TextUtil {

    private TextUtil() {
    }

    /**
     * True for null, "" and text of spaces only.
     */
    public static boolean isBlank(CharSequence text) {
        // trim() also strips tabs and newlines, so "\t\n" counts as blank.
        return text == null || text.toString().trim().isEmpty();
    }

    public static boolean isEquals(CharSequence a, CharSequence b) {
        // Two nulls match; a String and StringBuilder holding "ab" are equal.
        return a == null ? b == null : b != null && a.toString().contentEquals(b);
    }
}
