/*
 * Fetches the goods types for one industry id from the server, keeps only types that have at least
 * one subtype, and caches the result in static fields for five minutes. getTypes answers from the
 * cache only when the cached list is non-empty, preType equals the last requested one and less
 * than 300000 ms have passed. Otherwise it clears the old list, records the new preType and start
 * time, and sends a request. The response handler filters the parsed list and hands it, or null on
 * any failure, to the LoasTypeCallback.
 */
package com.drarilor.business.supply.newui;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.drarilor.business.supply.LocationAddress;
import com.drarilor.business.supply.bean.SupplyItemType;
import com.lidroid.xutils.exception.HttpException;
import com.solvirio.salesman.common.ToastUtil;
import com.solvirio.salesman.utils.BaseClient;
import com.solvirio.salesman.utils.Response;

import java.util.ArrayList;
import java.util.List;

public class SupplyItemTypeCache {

    /**
     * Cached filtered list; the callback receives this same instance on a cache hit, so a later
     * miss that clears it also empties the list an earlier caller was given.
     */
    private static List<SupplyItemType> types;
    /**
     * Start time of the last request in milliseconds, not the time its answer arrived, so the
     * five-minute window counts from sending.
     */
    private static long time = 0;
    /**
     * Industry id of the most recent request, shared with the response handler to decide whether
     * an answer may still be cached.
     */
    private static long old_preType = 0;


    public interface LoasTypeCallback{
        public void itemTypeLoadedCall(List<SupplyItemType> itemTypes);
    }




    /**
     * 下载商品类型集合，只保留含有子类型的类型
     */
    public static void getTypes(long preType, BaseClient client, final Context context,
                                final LoasTypeCallback callback){

        if(types!=null && types.size()>0){
            if(old_preType == preType){
                if((System.currentTimeMillis() - time) < 300000){
                    //如果在5分钟之内，直接本地缓存
                    callback.itemTypeLoadedCall(types);
                    return;
                }
            }
        }
        // Updated before sending so that a newer call for another preType stops an older response
        // from being cached.
        old_preType = preType;

        if(types != null){
            types.clear();
        }
        time = System.currentTimeMillis();
        BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
        // la is always null here, so both coordinates go out as "0".
        LocationAddress la = null;
        String longtitude = la == null ? "0" : la.getLongtitude();
        String latitude = la == null ? "0" : la.getLatitude();
        params.put("industryId", old_preType);
        params.put("longitude", longtitude);
        params.put("latitude", latitude);
        String url = "http://203.0.113.10:8606/goodsController.do?getGoodsTypeList";
        client.otherHttpRequest(url, params, new Response() {
            @Override
            public void onSuccess(Object object) {
                try {
                    Log.e("zzz", (String) object);
                    String obj = (String) object;
                    Gson gson=new Gson();
                    List<SupplyItemType> aleftTypes=gson.fromJson(obj, new TypeToken<List<SupplyItemType>>(){}.getType());
                    List<SupplyItemType> newaleftTypes=new ArrayList<>();
                    for (int i = 0; i < aleftTypes.size(); i++) {
                        // A type whose subtype list is null makes this throw; the catch below then
                        // reports null to the callback.
                        if(aleftTypes.get(i).getSubItemTypes().size() > 0){
                            newaleftTypes.add(aleftTypes.get(i));
                        }
                    }
                    // Cached only while the last request asked for this same preType.
                    if(old_preType == preType){
                        types = newaleftTypes;
                    }
                    // The filtered list reaches the callback even when it was not cached because
                    // preType changed meanwhile.
                    callback.itemTypeLoadedCall(newaleftTypes);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    ToastUtil.showDebug(context,"获取商品类型列表失败，数据异常");
                    callback.itemTypeLoadedCall(null);
                }
            }
            @Override
            public void onFailure(HttpException exception, String strMsg){
                ToastUtil.showDebug(context,"获取商品类型列表失败，服务器异常");
                callback.itemTypeLoadedCall(null);
            }
        });
    }



}
