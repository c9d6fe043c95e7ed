package com.rallera.chj.myexam2019.util;

import java.util.Collection;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Small checks on values and input text.
 */
public class ValueChecker {
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
    /**
     * "13900000000" matches; a leading +86, spaces or dashes do not.
     */
    private static final Pattern MOBILE = Pattern.compile("^1\\d{10}$");

    /**
     * True for null, empty text (a string or buffer of length 0), an empty collection or map and
     * an empty array; any other value is not empty.
     */
    public static boolean isEmpty(Object value) {
        if (value == null) {
            return true;
        }
        if (value instanceof CharSequence) {
            return ((CharSequence) value).length() == 0;
        }
        if (value instanceof Collection) {
            return ((Collection<?>) value).isEmpty();
        }
        if (value instanceof Map) {
            return ((Map<?, ?>) value).isEmpty();
        }
        // Reflection covers arrays of every component type, primitive arrays included.
        if (value.getClass().isArray()) {
            return java.lang.reflect.Array.getLength(value) == 0;
        }
        return false;
    }

    /** True when the text looks like an e-mail address (name@domain.tld). */
    public static boolean isEmail(String text) {
        return text != null && EMAIL.matcher(text).matches();
    }

    /** True when the text is a mainland mobile number: 11 digits starting with 1. */
    public static boolean isMobile(String text) {
        return text != null && MOBILE.matcher(text).matches();
    }

    /** The text without the suffix at its end; text that does not end with it is returned as is. */
    public static String removeSuffix(String text, String suffix) {
        // A null text throws NullPointerException; an empty suffix always matches and returns the
        // whole text.
        if (text.endsWith(suffix)) {
            return text.substring(0, text.length() - suffix.length());
        }
        return text;
    }
}
