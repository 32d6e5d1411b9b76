/*
 * Opens the industry news screen and checks that its web view loaded a homepage URL under the
 * address in the backend.url system property. It then fetches that URL directly and checks that
 * the served page contains the stored headline.
 */
package com.talletia.channel.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.solvirio.salesman.R;
import com.solvirio.salesman.TestBackend;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Industry news: the page opens from the backend stand-in, which serves the stored news. */
@RunWith(RobolectricTestRunner.class)
public class IndustryNewsTest {

    @Test
    public void newsPageComesFromTheStandIn() throws Exception {
        TestBackend.login("salesman01");
        IndustryNewsActivity news = Robolectric.buildActivity(IndustryNewsActivity.class).setup().get();
        String loaded = shadowOf((WebView) news.findViewById(R.id.public_webview)).getLastLoadedUrl();
        assertTrue(loaded, loaded.startsWith(System.getProperty("backend.url") + "/mp/homepage?"));
        // Reads the whole response. The \A delimiter matches only at the start of the input, so
        // next() returns everything.
        try (InputStream in = new URL(loaded).openStream()) {
            String page = new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next();
            assertTrue(page, page.contains("<h3>汽配行业年度报告发布</h3>"));
        }
    }
}
