package com.drarilor.waimai_business.webview;

import static com.solvirio.salesman.Ui.click;
import static com.solvirio.salesman.Ui.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;

import com.solvirio.salesman.App;
import com.solvirio.salesman.R;
import com.solvirio.salesman.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import server.Store;

@RunWith(RobolectricTestRunner.class)
public class PublicWebViewTest {

    /** The H5 shop comes from the stand-in; an item bought there is paid from the balance and the order list opens. */
    @Test
    public void buysInTheH5ShopAndPaysFromTheBalance() throws IOException {
        Store store = TestBackend.start().store();
        TestBackend.login("merchant01");
        PublicWebView a = Robolectric.buildActivity(PublicWebView.class, new Intent(App.getContext(), PublicWebView.class)
                .putExtra("merchantName", "示例便利店").putExtra("orgId", "ORG-HZ-01")).setup().get();
        WebView web = a.findViewById(R.id.public_webview);
        String home = shadowOf(web).getLastLoadedUrl();
        assertTrue(home, home.startsWith(System.getProperty("backend.url") + "/static/page/commodity.html?userId=102"));

        String buy = link(get(home), "天然矿泉水550ml[^<]*<a href=\"([^\"]+)\"");
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, buy);
        assertEquals(buy, shadowOf(web).getLastLoadedUrl());
        String pay = link(get(buy), "<a href=\"([^\"]+)\">余额支付");

        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, pay);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.balance_pay_pass_et)).setText("123456");
        click(dialog.findViewById(R.id.balance_pay_btn));
        Map<String, Object> account = store.find("supplyAccounts", "userId", 102L);
        waitFor(() -> shadowOf(web).getLastLoadedUrl().contains("/static/page/order.html"));
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith(System.getProperty("backend.url")));
        assertEquals(193.8, (Double) account.get("balance"), 1e-9);
        assertEquals("pay", store.find("supplyOrders", "id", link(pay, "orderId=(\\d+)")).get("orderState"));
    }

    private static String link(String page, String pattern) {
        Matcher m = Pattern.compile(pattern).matcher(page);
        if (!m.find()) {
            throw new AssertionError(pattern + " not in " + page);
        }
        return m.group(1).replace("&amp;", "&");
    }

    private static String get(String url) throws IOException {
        StringBuilder ascii = new StringBuilder();
        for (char c : url.toCharArray()) {
            ascii.append(c < 128 ? String.valueOf(c) : URLEncoder.encode(String.valueOf(c), "UTF-8"));
        }
        try (InputStream in = new URL(ascii.toString()).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return out.toString(StandardCharsets.UTF_8);
        }
    }
}
