/*
 * Stands for the speech SDK sample's ticket helper that the project copied into com.solvirio.salesman.utils.nui:
 * the real one gives the speech service's app key and access token. The speech engine here is a stand-in that
 * never connects (com.alibaba.idst.nui), so the ticket holds placeholders only.
 */
package com.solvirio.salesman.utils.nui;

import com.alibaba.fastjson.JSONObject;

public class Auth {

    public static JSONObject getAliYunTicket() {
        JSONObject ticket = new JSONObject();
        ticket.put("app_key", "YOUR_APP_KEY");
        ticket.put("token", "YOUR_TOKEN");
        ticket.put("device_id", "YOUR_DEVICE_ID");
        return ticket;
    }
}
