package com.quararex.mcommon.util;

import java.util.regex.Pattern;

public class CacheUtil {

    /**
     * True when the regular expression is found in the url.
     */
    public static boolean regexCheck(String url, String regex) {
        return url != null && regex != null && Pattern.compile(regex).matcher(url).find();
    }
}
