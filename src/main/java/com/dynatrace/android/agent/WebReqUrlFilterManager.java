/*
 * Builds an ordered list of URL filters from a property map and uses it to rewrite a web request
 * description. The constructor reads the pairs DTXUrlFilter.N.UrlName (a regex) and
 * DTXUrlFilter.N.Filter (a FilterType user value) for N = 0, 1, 2 and so on. It stops at the first
 * index where either key is missing or empty. getFilteredReqDesc tries the filters in that order,
 * and the first whose regex is found decides the result: the host, the last path segment, both,
 * null, or the description unchanged.
 */
package com.dynatrace.android.agent;

import com.dynatrace.android.agent.WebReqUrlFilter.FilterType;
import com.dynatrace.android.agent.util.Utility;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WebReqUrlFilterManager {
    private static final String LOGTAG = Global.LOG_PREFIX + WebReqUrlFilterManager.class.getSimpleName();

    private static final String PROP_URL_FILTER_PREFIX = "DTXUrlFilter.";
    private static final String PROP_URL_FILTER_URL_NAME_SUFFIX = "UrlName";
    private static final String PROP_URL_FILTER_TYPE_SUFFIX = "Filter";

    private List<WebReqUrlFilter> filterList;


    public WebReqUrlFilterManager(Map<String, String> properties) {
        this.filterList = new ArrayList<WebReqUrlFilter>();
        int filterIndex = 0;
        boolean done = false;
        // With pairs for indexes 0, 1 and 3 but none for 2, only 0 and 1 are read and 3 is never
        // seen. An unknown type or an uncompilable regex skips just that index, and the loop goes
        // on.
        do {
            // The next prop we're looking for.
            // This is the filter regex pattern.
            String propName = PROP_URL_FILTER_PREFIX + filterIndex
                    + "." + PROP_URL_FILTER_URL_NAME_SUFFIX;  // "DTXUrlFilter.%d.UrlName"

            // This is the filter type pattern. Allowed values are defined in WebReqUrlFilter.parseFilterType
            String filterPropName = PROP_URL_FILTER_PREFIX + filterIndex
                    + "." + PROP_URL_FILTER_TYPE_SUFFIX;  // "DTXUrlFilter.%d.Filter"

            // Incremented before the lookups, so the debug log below shows a 1-based position:
            // filter 0 is logged as 1.
            filterIndex++;
            String propVal = properties.get(propName);
            String filterTypeString = properties.get(filterPropName);

            if ((propVal == null) || (propVal.length() == 0) ||
                    (filterTypeString == null) || (filterTypeString.length() == 0)) {
                done = true;
            } else {
                // Process this filter
                FilterType filterType = FilterType.parseFilterType(filterTypeString);
                if (Global.DEBUG) {
                    Utility.zlogD(LOGTAG, String.format("Filter expression %d is '%s'", filterIndex, propVal));
                    Utility.zlogD(LOGTAG, "Filter type is " + filterType);
                }
                if (filterType != null) {
                    Pattern p = null;
                    try {
                        // A PatternSyntaxException is a RuntimeException, so a bad regex lands in
                        // the catch below and no filter is added for it.
                        p = Pattern.compile(propVal);
                        this.filterList.add(new WebReqUrlFilter(filterType, p));
                    } catch (RuntimeException e) {
                        if (Global.DEBUG) {
                            Utility.zlogE(LOGTAG, String.format("Can't compile regex pattern from '%s'", propVal));
                        }
                    }
                }
            }
        } while (!done);
        if (Global.DEBUG) {
            Utility.zlogD(LOGTAG, "filter count = " + this.filterList.size());
        }
    }

    public boolean isFilteringUrls() {
        return (this.filterList.size() > 0);
    }

    /**
     * If the trimmed path is "/a/b/c.html" the result is "c.html"; a path ending in "/" gives "",
     * a path without "/" is returned whole, and a null from trimWebRequest gives "".
     */
    protected String getFilePart(URL url) {
        String path = Utility.trimWebRequest(url.getFile());
        if (path == null) return "";
        if (path.contains("/")) path = path.substring(path.lastIndexOf("/") + 1);
        return path;
    }

    public String getFilteredReqDesc(String defaultReqDesc, URL url) {
        if (this.filterList.size() <= 0) {
            // No filters -> just return what we were passed
            return defaultReqDesc;
        }

        String reqDesc = defaultReqDesc;  // Set reqDesc to passed in object. Usually a URL, but whatever it is we'll return it

        if (Global.DEBUG) {
            Utility.zlogD(LOGTAG, String.format("Looking for matching filter using '%s'", reqDesc));
        }
        for (int i = 0; i < filterList.size(); i++) {
            WebReqUrlFilter filter = filterList.get(i);
            Matcher m = filter.getPattern().matcher(reqDesc);
            if (m.find()) {
                if (Global.DEBUG)
                    Utility.zlogD(LOGTAG, String.format("Matched reqDesc '%s' against filter expression '%s'", reqDesc, filter.getPattern().pattern()));

                switch (filter.getFilterType()) {
                    case SERVER:
                        // For the URL-based types, a null url leaves reqDesc as the description
                        // that was passed in.
                        if (url != null) reqDesc = Utility.trimWebRequest(url.getHost());
                        break;
                    case FILE:
                        if (url != null) reqDesc = Utility.trimWebRequest(getFilePart(url));
                        break;
                    case SERVER_PLUS_FILE:
                        if (url != null) reqDesc = Utility.trimWebRequest(url.getHost() + "/" + getFilePart(url));
                        break;
                    case NONE:
                        // NONE makes the method return null for matching requests instead of any
                        // description.
                        reqDesc = null;
                        break;
                    default:
                    case ALL:
                        break;
                }

                if (Global.DEBUG)
                    Utility.zlogD(LOGTAG, String.format("Returning '%s' based on filter type %s", reqDesc, filter.getFilterType()));
                return reqDesc;
            }
        }
        if (Global.DEBUG) {
            Utility.zlogD(LOGTAG, "No matching filter found. Filter count is " + filterList.size());
        }
        // No filter matched, so the description comes back unchanged.
        return reqDesc;
    }

} // WebReqUrlFilterManager
