/*
 * Routes an ad or banner URL to an in-app screen by looking for a page name in it: goods.html
 * opens the item list, newCarDetail.html opens item details and recharge.html opens the recharge
 * screen. Query parameters come from URLRequest, which uses truncateUrlPage to take the text after
 * the first '?'. Each match logs two analytics events before starting its activity. handler
 * returns true for any matched page, even when a needed parameter is absent, so callers only fall
 * back on a false result.
 */
package com.drarilor.business.util;

import android.content.Context;
import android.content.Intent;

import com.drarilor.business.store.cmoney.CMoneyActivity2;
import com.drarilor.business.supply.SupplyActivity;
import com.drarilor.business.supply.SupplyItemDetaiActivity;
import com.drarilor.business.supply.newui.IndexHeaderButton;
import com.solvirio.salesman.App;
import com.solvirio.salesman.common.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class AdUrlJumpHandler {

    /**
     * @param context 上下文
     * @return 链接是否已被处理
     */
    public static boolean handler(Context context, String url, String eventId, IndexHeaderButton headerButton) {
        // Checks run in this order, so a URL containing several page names goes to the first
        // match; each test is a plain substring search anywhere in the URL.
        if (url.indexOf("goods.html") != -1) {
            Object typeId_str = URLRequest(url).get("typeId");
            if (typeId_str != null) {
                // A non-numeric typeId makes parseLong throw NumberFormatException out of handler.
                long typeId = Long.parseLong(typeId_str.toString());
                long firstItemTypeId = 0;
                long preType = 0;
                // With a header button, all three ids come from the button and the typeId read
                // from the URL is replaced; without one, preType and firstItemTypeId stay 0.
                if (headerButton != null) {
                    firstItemTypeId = headerButton.getFirstItemTypeId();
                    preType = headerButton.getIndustryId();
                    typeId = headerButton.getRefId();
                }
                MobclickAgent.onEvent(context, eventId, "点推荐进入商品列表页");
                MobclickAgent.onEvent(context, "supply_items", "点推荐进入商品列表页");
                Intent intent = new Intent(context, SupplyActivity.class).putExtra("preType", preType).putExtra("firstItemTypeId", firstItemTypeId)
                        .putExtra("secondItemTypeId", typeId).putExtra("intoFlag", 1);
                context.startActivity(intent);
            }
            // Returns true even when typeId was missing, so the URL counts as handled although
            // nothing opens.
            return true;
        } else if (url.indexOf("newCarDetail.html") != -1) {
            // 商品唯一id
            Object itemTemplateId_str = URLRequest(url).get("itemTemplateId");
            if (itemTemplateId_str != null) {
                // Parsed as int, so non-numeric text or a value outside int range throws here.
                int itemTemplateId = Integer.parseInt(itemTemplateId_str.toString());
                MobclickAgent.onEvent(context, eventId, "点推荐进入商品详情页");
                MobclickAgent.onEvent(context, "supply_item_details", "点推荐进入商品详情页");
                Intent intent = new Intent(context, SupplyItemDetaiActivity.class).putExtra("supplyItemId", itemTemplateId).putExtra("ad", true);
                context.startActivity(intent);
            }
            return true;
        } else if (url.indexOf("recharge.html") != -1) {
            // Store type 4 gets a toast instead of the recharge screen; App.user must be non-null
            // here.
            if (App.user.getStoreType() != 4) {
                // Any exception while logging or starting the activity is printed and swallowed,
                // and the URL still counts as handled.
                try {
                    MobclickAgent.onEvent(context, eventId, "点击进入充值界面");
                    MobclickAgent.onEvent(context, "my_money_recharge", "banner-h5-点击进入");
                    Intent intent = new Intent(context, CMoneyActivity2.class);
                    context.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else ToastUtil.showToast(context, "合作商商家暂时未开通充值功能");

            return true;
        }

            // Any other URL is left to the caller.
            return false;
    }

    /**
     * Builds a map of query parameters, e.g. "goods.html?typeId=5&flag" yields {typeId=5,
     * flag=""}; a URL with no '?' yields an empty map.
     */
    public static Map<String, String> URLRequest(String URL) {
        Map<String, String> mapRequest = new HashMap<>();
        String strUrlParam = truncateUrlPage(URL);
        if (strUrlParam == null) {
            return mapRequest;
        }
        String[] arrSplit;
        // For "a=b=c" only "b" is kept as the value, and a repeated key keeps its last value.
        arrSplit = strUrlParam.split("[&]");
        for (String strSplit : arrSplit) {
            String[] arrSplitEqual = null;
            arrSplitEqual = strSplit.split("[=]");
            if (arrSplitEqual.length > 1) {
                mapRequest.put(arrSplitEqual[0], arrSplitEqual[1]);

            } else {

                // An empty piece, e.g. from "x&&y", adds nothing, while "z=" still maps z to "".
                if (!arrSplitEqual[0].isEmpty()) {
                    mapRequest.put(arrSplitEqual[0], "");
                }
            }
        }
        return mapRequest;
    }

    /**
     * Returns the text between the first and any second '?', e.g. "p.html?x=1" gives "x=1", while
     * "p.html" or "p.html?" gives null.
     */
    private static String truncateUrlPage(String strURL) {
        String strAllParam = null;
        String[] arrSplit = null;
        arrSplit = strURL.split("[?]");
        if (strURL.length() > 1) {
            if (arrSplit.length > 1) {
                if (arrSplit[1] != null) {
                    strAllParam = arrSplit[1];
                }
            }
        }
        return strAllParam;
    }
}
