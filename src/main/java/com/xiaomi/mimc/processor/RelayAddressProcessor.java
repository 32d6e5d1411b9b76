/*
 * Runs as a background thread that asks a resolver for the relay domain's addresses and stores the
 * matching address list, as JSON text under "mimcRelayAddress", in the user's cache file. If the
 * resolver returns null or no entry matches the domain, nothing is written.
 */
package com.xiaomi.mimc.processor;

import com.xiaomi.mimc.MIMCUser;
import com.xiaomi.mimc.common.RTSUtils;
import com.xiaomi.mimc.common.ResolverClient;
import com.xiaomi.mimc.json.JSONArray;
import com.xiaomi.msg.logger.MIMCLog;

import java.util.HashMap;
import java.util.Map;

/**
 * @class RelayAddressProcessor
 * @brief 从Resolver获取Relay地址并写入缓存文件
 */
public class RelayAddressProcessor extends Thread {
    private static final String TAG = "RelayAddressProcessor";
    /**
     * Supplies the resolver URL, relay domain and cache path and file name, all read when run
     * executes.
     */
    private MIMCUser mimcUser;

    public RelayAddressProcessor(MIMCUser mimcUser) {
        this.mimcUser = mimcUser;
    }

    @Override
    public void run() {
        MIMCLog.i(TAG, "RelayAddressProcessor start");

        ResolverClient resolverClient = new ResolverClient();
        HashMap<String, JSONArray> rangeAddresses = resolverClient.getAddressFromResolver(
                mimcUser.getResolverUrl(), mimcUser.getRelayDomain());

        // A null result is logged and ends the thread, leaving the cache file untouched.
        if (rangeAddresses == null) {
            MIMCLog.w(TAG, "RelayAddressProcessor getIpByResolver rangeAddresses is null.");
            return;
        }
        for (Map.Entry<String, JSONArray> rangeAddress:rangeAddresses.entrySet()) {
            // Keys must equal the relay domain exactly; entries for any other key are ignored.
            if(rangeAddress.getKey().equals(mimcUser.getRelayDomain())){
                RTSUtils.writePairs(mimcUser.getCachePath(), mimcUser.getCacheFileName(), "mimcRelayAddress", rangeAddress.getValue().toString());
                MIMCLog.i(TAG, String.format("RelayAddressProcessor.run get relay address from resolver, rangeAddress:%s", rangeAddress.getValue().toString()));
            }
        }
    }
}
