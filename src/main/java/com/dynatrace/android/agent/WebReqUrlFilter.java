package com.dynatrace.android.agent;

import java.util.regex.Pattern;

/**
 * Pairs a filter type with the regex that selects which request descriptions it applies to.
 */
public class WebReqUrlFilter {

    /**
     * Allowed filter types, and some value comparison matching capabilities.
     * Values may be supplied by the implementing client ("the user") in string form.
     * We map these user values to the enum when processing.
     *
     * @see #parseFilterType(String)
     */
    public static enum FilterType {
        /**
         * The strings are the values accepted from configuration.
         */
        ALL("all"),
        SERVER("server"),
        FILE("file"),
        SERVER_PLUS_FILE("server+file"),
        NONE("none");

        private String userValue;

        FilterType(String userValue) {
            this.userValue = userValue;
        }

        /**
         * Convert the input value (so-called "user value") to a FilterType instance.
         * To be more user friendly, the comparison of input value with user values is case-insensitive.
         *
         * @param userFilterType the filter type, in String format. May be null.
         * @return a matching filter type. Returns null if no type matched.
         */
        public static FilterType parseFilterType(String userFilterType) {
            for (FilterType type : FilterType.values()) {
                // equalsIgnoreCase(null) is false, so null input returns null, as does an unknown
                // value.
                if (type.userValue.equalsIgnoreCase(userFilterType)) {
                    return type;
                }
            }
            return null;
        }
    }  // FilterType


    private FilterType filterType;
    private Pattern pattern;

    public WebReqUrlFilter(FilterType filterType, Pattern pattern) {
        this.filterType = filterType;
        this.pattern = pattern;
    }

    public FilterType getFilterType() {
        return filterType;
    }

    public Pattern getPattern() {
        return pattern;
    }
}
