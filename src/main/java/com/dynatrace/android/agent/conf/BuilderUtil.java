package com.dynatrace.android.agent.conf;

final class BuilderUtil {
    private static final int MAX_VALUE_LENGTH = 250;
    private static final String DEFAULT_SCHEME = "https://";
    private static final String SCHEME_SEPARATOR = "://";

    private BuilderUtil() {
        // hidden private class constructor for utility class
    }

    /**
     * Trims the value and cuts it to 250 characters.
     *
     * @param value value to check
     * @return the trimmed value, or null if it is null or blank
     */
    static String truncateString(String value) {
        if (value == null) {
            return null;
        }
        String trimmed = value.trim();
        if (trimmed.length() == 0) {
            return null;
        }
        return trimmed.length() > MAX_VALUE_LENGTH ? trimmed.substring(0, MAX_VALUE_LENGTH) : trimmed;
    }

    /**
     * Splits a server url into its scheme part (with "://", https if it has none) and the rest ending with "/".
     *
     * @param url server url, as "https://live.dynatrace.com"
     * @return {scheme part, host and path part}, as {"https://", "live.dynatrace.com/"}
     */
    static String[] getFormattedUrlParts(String url) {
        String rest = url.trim();
        String scheme = DEFAULT_SCHEME;
        int schemeEnd = rest.indexOf(SCHEME_SEPARATOR);
        if (schemeEnd >= 0) {
            scheme = rest.substring(0, schemeEnd + SCHEME_SEPARATOR.length());
            rest = rest.substring(schemeEnd + SCHEME_SEPARATOR.length());
        }
        if (!rest.endsWith("/")) {
            rest += "/";
        }
        return new String[]{scheme, rest};
    }
}
