package com.taldavel.libsly.utils;

/**
 * String helpers.
 */
public class StringUtils {

    /**
     * Concatenates the parts in order, with no separator.
     */
    public static String join(String... parts) {
        // No parts gives an empty string; a null part is appended as "null".
        StringBuilder sb = new StringBuilder();
        for (String part : parts) {
            sb.append(part);
        }
        return sb.toString();
    }
}
