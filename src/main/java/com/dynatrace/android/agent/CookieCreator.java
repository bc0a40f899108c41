package com.dynatrace.android.agent;

import android.content.Context;
import android.webkit.CookieManager;

import com.dynatrace.android.agent.conf.AgentMode;
import com.dynatrace.android.agent.util.Utility;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

/**
 * Static holder of the last dtAdk and dtCookie values, written as cookies to every domain in
 * domains.
 */
public final class CookieCreator {
    private static final String LOGTAG = Global.LOG_PREFIX + CookieCreator.class.getSimpleName();

    private static String dtAdk;
    private static String dtCookie;

    private CookieCreator() {
        // hidden private class constructor for utility class
    }

    /**
     * Each setter checks the privacy setting on its own, and dtCookie is also limited to APP_MON
     * mode.
     */
    static void setHybridCookiesForJsAgent(Context context, long adkBinTimestamp, long deviceId, String mobileSessionID) {
        setADKCookieForJsAgent(context, adkBinTimestamp, deviceId, mobileSessionID);
        setDTCookieForJsAgent(context, adkBinTimestamp, deviceId);
    }

    /**
     * Stores the given dtAdk value and sets it as cookie for all registered domains
     *
     * @param context   - context
     * @param adkCookie - dtAdk cookie value
     * @return the cookie string
     */
    private static String setADKCookieForJsAgent(Context context, String adkCookie) {
        dtAdk = adkCookie;
        String cookie = makeCookie(COOKIE_NAME_JSA, adkCookie);
        setCookie(context, cookie);
        return cookie;
    }

    /**
     * Sets the dtAdk cookie in the format {TIMESTAMP}_{DEVICEID}_{SESSIONID}_m
     *
     * @param context           - context
     * @param adkBinTimestamp   - timestamp of application adoption
     * @param webRequestTagging - device id
     * @param mobileSessionID   - session id
     */
    static String setADKCookieForJsAgent(Context context, long adkBinTimestamp, long webRequestTagging, String mobileSessionID) {
        AdkSettings adkSettings = AdkSettings.getInstance();
        if (adkSettings.getPrivacyConfiguration().shouldCollectEvent(EventType.WEB_REQUEST)) {
            // Example: timestamp 1500000000000, webRequestTagging 42 and session "7" give
            // "1500000000000_42_7_m".
            return setADKCookieForJsAgent(context, String.format("%d_%d_%s_m", adkBinTimestamp, webRequestTagging, mobileSessionID));
        } else {
            // When web request collection is off, "dtAdk=" is returned, but nothing is stored and
            // no cookie is written.
            return makeCookie(COOKIE_NAME_JSA, "");
        }
    }

    /**
     * Sets the cookie for the JS agent in the format {TIMESTAMP}_{DEVICEID}
     *
     * @param context - context object
     */
    private static void setDTCookieForJsAgent(Context context, long adkBinTimestamp, long deviceId) {
        AgentMode agentMode = AdkSettings.getInstance().getConfiguration().mode;
        if (agentMode == AgentMode.APP_MON
                && AdkSettings.getInstance().getPrivacyConfiguration().shouldCollectEvent(EventType.WEB_REQUEST)) {
            // Example: timestamp 1500000000000 and device 42 give "1500000000000_42".
            dtCookie = String.format("%d_%d", adkBinTimestamp, deviceId);
            setCookie(context, makeCookie(COOKIE_NAME_JSA_DTC, dtCookie));
        }
    }

    private static CookieManager getCookieMgr(Context context) {
        try {
            // This turns on cookie acceptance for the shared CookieManager before returning it.
            // Any exception gives null, and the caller then writes nothing.
            if (!CookieManager.getInstance().acceptCookie())
                CookieManager.getInstance().setAcceptCookie(true);

            return CookieManager.getInstance();
        } catch (Exception e) {
            if (Global.DEBUG)
                Utility.zlogE(LOGTAG, e.toString());
            return null;
        }
    }

    /**
     * Sets cookie for given context and for all registered domains
     *
     * @param context
     * @param cookie
     */
    private static void setCookie(Context context, String cookie) {
        setCookie(context, cookie, domains);
    }

    /**
     * Sets cookie for given context and for all domains from specified collection
     *
     * @param context
     * @param cookie
     * @param domains
     */
    private static void setCookie(Context context, String cookie, Collection<String> domains) {
        CookieManager cookieMgr = getCookieMgr(context);
        // A null manager or null cookie skips the write silently.
        if (cookieMgr == null || cookie == null)
            return;

        // With an empty domain set nothing is written, but flush still runs.
        for (final String domain : domains) {
            // set cookie
            if (Global.DEBUG)
                Utility.zlogI(LOGTAG, String.format("acceptCookie:%s cookie:%s domain: %s", cookieMgr.acceptCookie(), cookie, domain));
            cookieMgr.setCookie(domain, cookie);
        }

        // Persists the cookie store so the values survive a process restart.
        CookieManager.getInstance().flush();
    }

    /**
     * Sets cookie for all registered domains
     *
     * @param context
     */
    public static void restoreCookies(Context context) {
        AdkSettings adkSettings = AdkSettings.getInstance();
        if (!adkSettings.getPrivacyConfiguration().shouldCollectEvent(EventType.WEB_REQUEST))
            return;

        restoreDtAdk(context);
        restoreDtCookie(context);
    }

    /**
     * Sets cookie for adk Agent for the specified context
     *
     * @param context
     */
    private static void restoreDtAdk(Context context) {
        // If dtAdk is null, this writes "dtAdk=", an empty value.
        final String dtAdkCookie = makeCookie(COOKIE_NAME_JSA, dtAdk);
        setCookie(context, dtAdkCookie);
        if (Global.DEBUG) {
            Utility.zlogI(LOGTAG, "Restoring dtADK cookie: " + dtAdk);
        }
    }

    /**
     * Sets cookie for Android JS agent for the specified context
     *
     * @param context
     */
    private static void restoreDtCookie(Context context) {

        if (AdkSettings.getInstance().getConfiguration().mode == AgentMode.APP_MON) {
            final String dtCookieCookie = makeCookie(COOKIE_NAME_JSA_DTC, dtCookie);
            setCookie(context, dtCookieCookie);
            if (Global.DEBUG) {
                Utility.zlogI(LOGTAG, "Restoring " + COOKIE_NAME_JSA_DTC + " cookie: " + dtCookie);
            }
        }
    }

    /**
     * Returnes a dtAdk cookie string
     *
     * @return dtAdk cookie
     */
    static String getDtAdk() {
        return dtAdk;
    }

    /**
     * Returnes a dtCookie cookie string
     *
     * @return dtCookie cookie
     */
    public static String getDtCookie() {
        return dtCookie;
    }

    /**
     * Setup static cookie string
     *
     * @param name  name of the cookie
     * @param value value of the cookie
     * @return static cookie string
     */
    private static String makeCookie(String name, String value) {
        // A null value gives "name=", which deleteCookies uses to blank a cookie.
        String cookieToSet = name + "=";
        if (value != null) {
            cookieToSet += value;
        }
        return cookieToSet;
    }

    /**
     * user value delimiter inside the cookie
     */
    public final static String COOKIE_DELIMTER = "; ";

    /**
     * dynatrace cookie dte name
     */
    public static final String COOKIE_NAME_JSA = "dtAdk";

    /**
     * dynatrace mobile agent reference cookie
     */
    public static final String COOKIE_NAME_JSA_DTC = "dtCookie";


    /**
     * all domains for which the cookies must be set.
     */
    public static Set<String> domains = new HashSet<String>();

    /**
     * add a domain to the cookie set
     *
     * @param domain - domain where the cookies are set
     */
    protected static boolean addDomainForCookies(String domain) {
        // Returns false when the domain was already present.
        return domains.add(domain);
    }

    /**
     * Resets all internal caches
     */
    public static void resetCookiesAndDomains() {
        dtAdk = null;
        dtCookie = null;
        // A new set replaces the old one, so references to the old set keep their domains. Cookies
        // already written are not removed.
        domains = new HashSet<String>();
    }

    /**
     * Clears the dtAdk and dtCookie cookies for all registered domains
     *
     * @param ctx context object
     */
    public static void deleteCookies(Context ctx) {
        // Each value is cleared first, and only cookies that were set get blanked. The domain set
        // is kept.
        if (dtAdk != null) {
            dtAdk = null;
            setCookie(ctx, makeCookie(COOKIE_NAME_JSA, null));
        }

        if (dtCookie != null) {
            dtCookie = null;
            setCookie(ctx, makeCookie(COOKIE_NAME_JSA_DTC, null));
        }
    }

    /**
     * Allows cookies to be written or read from a file url
     * By default, the file scheme url does not use a domain-based access model
     * to protect the stealing of files from other sources.
     */
    public static void allowFileCookies()
    {
        // Process-wide static switch on CookieManager, not tied to any instance.
        CookieManager.setAcceptFileSchemeCookies(true);
    }
}
