package com.ralvefen.camp.utils;

import java.util.List;

/**
 * String joining helpers.
 */
public class StringUtils {

    /**
     * No parts give ""; a null part appends "null".
     */
    public static String join(String... parts) {
        StringBuilder sb = new StringBuilder();
        for (String part : parts) {
            sb.append(part);
        }
        return sb.toString();
    }

    /**
     * The items with the separator between them; a missing list gives "".
     */
    public static String list2String(List<String> list, String separator) {
        StringBuilder sb = new StringBuilder();
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                // A separator goes before every item but the first: [a, b, c] with "," gives
                // "a,b,c".
                if (i > 0) sb.append(separator);
                sb.append(list.get(i));
            }
        }
        return sb.toString();
    }
}
