/*
 * Checks NoAdWebViewClient.isAd: a resource on the page's own host is not blocked even though that
 * host starts with "ad", while another ad host and a subdomain of a known ad-network domain are
 * blocked, and an ordinary image host is not.
 */
package com.lorvavan.custom;

import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class NoAdWebViewClientTest {

    @Test
    public void adServersAreBlockedButThePageItselfIsNot() {
        NoAdWebViewClient client = new NoAdWebViewClient(RuntimeEnvironment.getApplication(), "http://ad.news.example/a.html");
        assertFalse(client.isAd(Uri.parse("http://ad.news.example/b.js")));
        assertTrue(client.isAd(Uri.parse("http://ads.tracker.example/banner.js")));
        assertTrue(client.isAd(Uri.parse("https://x.doubleclick.net/pixel")));
        assertFalse(client.isAd(Uri.parse("http://img.example/pic.png")));
    }
}
