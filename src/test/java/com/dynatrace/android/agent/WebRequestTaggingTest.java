package com.dynatrace.android.agent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.webkit.CookieManager;

import com.dynatrace.android.agent.conf.AgentMode;
import com.dynatrace.android.agent.conf.ConfigurationBuilder;
import com.dynatrace.android.agent.conf.DynatraceConfigurationBuilder;
import com.dynatrace.android.agent.conf.InternalConfiguration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URL;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class WebRequestTaggingTest {

    @After
    @SuppressWarnings("deprecation")
    public void reset() {
        AdkSettings.getInstance().setConfiguration(InternalConfiguration.IMPROPER_CONFIGURATION);
        CookieCreator.resetCookiesAndDomains();
        CookieManager.getInstance().removeAllCookies(null);
    }

    @Test
    public void urlFiltersDecideTheRequestDescription() throws Exception {
        WebReqUrlFilterManager filters = new WebReqUrlFilterManager(Map.of(
                "DTXUrlFilter.0.UrlName", "/private/", "DTXUrlFilter.0.Filter", "NONE",
                "DTXUrlFilter.1.UrlName", "/api/", "DTXUrlFilter.1.Filter", "server+file",
                "DTXUrlFilter.2.UrlName", "[", "DTXUrlFilter.2.Filter", "all",
                "DTXUrlFilter.3.UrlName", "\\.png", "DTXUrlFilter.3.Filter", "file",
                // a gap in the numbering ends the list
                "DTXUrlFilter.5.UrlName", ".*", "DTXUrlFilter.5.Filter", "server"));
        URL api = new URL("https://bank.example/api/v1/accounts?id=7");
        assertEquals("bank.example/accounts", filters.getFilteredReqDesc(api.toString(), api));
        URL secret = new URL("https://bank.example/private/keys");
        assertNull(filters.getFilteredReqDesc(secret.toString(), secret));
        // the invalid pattern is left out, so the png filter is the third one kept
        URL png = new URL("https://cdn.example/img/logo.png");
        assertEquals("logo.png", filters.getFilteredReqDesc(png.toString(), png));
        URL other = new URL("https://other.example/index.html");
        assertEquals(other.toString(), filters.getFilteredReqDesc(other.toString(), other));
    }

    @Test
    public void hybridCookiesFollowTheModeAndThePrivacySettings() {
        Context context = RuntimeEnvironment.getApplication();
        CookieCreator.addDomainForCookies("bank.example");
        AdkSettings.getInstance().setConfiguration(new ConfigurationBuilder(AgentMode.APP_MON, "app", "https://am.example/") {
        }.buildConfiguration());
        CookieCreator.setHybridCookiesForJsAgent(context, 1700000000000L, 42L, "s1");
        assertEquals("dtAdk=1700000000000_42_s1_m; dtCookie=1700000000000_42",
                CookieManager.getInstance().getCookie("bank.example"));

        // SaaS sets no dtCookie, and a user who opted in with data collection off gets no dtAdk either
        CookieCreator.deleteCookies(context);
        CookieManager.getInstance().removeAllCookies(null);
        AdkSettings.getInstance().setConfiguration(new DynatraceConfigurationBuilder("app", "https://env.example/mbeacon")
                .withUserOptIn(true).buildConfiguration());
        assertEquals("dtAdk=", CookieCreator.setADKCookieForJsAgent(context, 1L, 2L, "s2"));
        CookieCreator.setHybridCookiesForJsAgent(context, 1L, 2L, "s2");
        assertNull(CookieManager.getInstance().getCookie("bank.example"));
        assertNull(CookieCreator.getDtCookie());
        assertFalse(CookieManager.getInstance().hasCookies());

        // nor does app monitoring for a user who opted in with data collection off
        AdkSettings.getInstance().setConfiguration(new ConfigurationBuilder(AgentMode.APP_MON, "app", "https://am.example/") {
        }.withUserOptIn(true).buildConfiguration());
        CookieCreator.setHybridCookiesForJsAgent(context, 1L, 2L, "s3");
        assertNull(CookieCreator.getDtCookie());
        assertFalse(CookieManager.getInstance().hasCookies());
    }
}
