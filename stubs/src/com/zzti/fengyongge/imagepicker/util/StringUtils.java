package com.zzti.fengyongge.imagepicker.util;

/**
 * Stands in for the image-picker library's StringUtils (not served by any registry); only the
 * member this app calls.
 */
public class StringUtils {

    /**
     * null or "" counts as empty
     */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }
}
