package com.rallera.chj.myexam2019.util;

/**
 * The server writes non-ASCII text as \\uXXXX escapes; this turns them back into characters.
 */
public class UnicodeUtil {

    /**
     * Replaces every backslash-u escape with four hex digits by its character; all other text,
     * including a backslash-u without four hex digits, is kept as it is.
     */
    public static String unicodeUnescape(String str) {
        StringBuilder sb = new StringBuilder(str.length());
        int i = 0;
        while (i < str.length()) {
            char c = str.charAt(i);
            // The i + 1 check keeps charAt in range when the text ends with a lone backslash.
            if (c == '\\' && i + 1 < str.length() && str.charAt(i + 1) == 'u' && isHex(str, i + 2)) {
                sb.append((char) Integer.parseInt(str.substring(i + 2, i + 6), 16));
                i += 6;
            } else {
                sb.append(c);
                i++;
            }
        }
        return sb.toString();
    }

    private static boolean isHex(String str, int from) {
        // A backslash-u near the end with fewer than four characters left is kept as plain text.
        if (from + 4 > str.length()) {
            return false;
        }
        for (int k = from; k < from + 4; k++) {
            if (Character.digit(str.charAt(k), 16) < 0) {
                return false;
            }
        }
        return true;
    }
}
