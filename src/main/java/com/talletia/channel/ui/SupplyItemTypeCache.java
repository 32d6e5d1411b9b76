/*
 * Fetches the list of goods types for an industry id over HTTP and keeps the last result in static
 * fields, so later calls can be answered without a network request. getTypes first decides whether
 * the cached list is still usable: it must be non-empty, requested for the same industry id, and
 * younger than five minutes. If it is not, the method records the new id and start time, empties
 * the old list and sends a request. The response is parsed, filtered and passed to
 * LoasTypeCallback, or null is passed on error. All state is static, so every caller in the
 * process shares one cache.
 */
package com.talletia.channel.ui;

import android.content.Context;
import android.util.Log;

import com.drarilor.business.supply.bean.SupplyItemType;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.drarilor.business.supply.LocationAddress;
import com.lidroid.xutils.exception.HttpException;
import com.solvirio.salesman.common.ToastUtil;
import com.solvirio.salesman.utils.BaseClient;
import com.solvirio.salesman.utils.Response;

import java.util.ArrayList;
import java.util.List;

public class SupplyItemTypeCache {
	/**
	 * Last filtered list; it stays null until the first successful response arrives.
	 */
	private static List<SupplyItemType> types;
	/**
	 * Time in milliseconds when the last request was sent, not when its response came back.
	 */
	private static long time = 0;
	/**
	 * Industry id of the most recent request; the success handler compares against it.
	 */
	private static long old_preType = 0;

	/**
	 * Receives the loaded list, or null when the request or the parsing failed.
	 */
	public interface LoasTypeCallback {
		public void itemTypeLoadedCall(List<SupplyItemType> itemTypes);
	}

	/*
	 * Loads the goods type list for the given industry; a cached list younger
	 * than 5 minutes for the same industry is returned directly.
	 */
	public static void getTypes(long preType, final BaseClient mLiveApp, final Context context,
			final LoasTypeCallback callback) {

		// Example: a request sent at t=0 is reused at 299,999 ms and re-fetched from 300,000 ms
		// on. A different preType or an empty list forces a new request at any time.
		if (types == null || types.size() <= 0 || old_preType != preType
				|| System.currentTimeMillis() - time >= 300000) {
			old_preType = preType;
			if (types != null) {
				types.clear();
			}

			// The list was just emptied, so a second call made before the response arrives still
			// takes this branch and sends another request.
			time = System.currentTimeMillis();

			/* url request */
			BaseClient.NetRequestParams mNetRequestParams = BaseClient.NetRequestParams.getNetRequestParams();
			String longitude = "0";
			String latitude = "0";
			int i = 0;
			LocationAddress address = null;
			{
				// i stays 0, so both conditionals pick "0" and address is never read.
				longitude = i == 0 ? "0" : address.getLongtitude();
				latitude = i == 0 ? "0" : address.getLatitude();
			}
			mNetRequestParams.put("industryId", old_preType);
			mNetRequestParams.put("longitude", longitude);
			mNetRequestParams.put("latitude", latitude);

			String url = "http://203.0.113.10:8606/goodsController.do?getGoodsTypeList";

			// The reply arrives later through Response, so getTypes returns before the callback
			// runs.
			mLiveApp.otherHttpRequest(url, mNetRequestParams,
					new Response() {
						@Override
						public void onSuccess(Object object) {
							try {
								Log.e("zzz", (String)object);
								Gson gson = new Gson();
								String obj = (String) object;
								List<SupplyItemType> aleftTypes = gson.fromJson(obj,
										new TypeToken<List<SupplyItemType>>() {
								}.getType());
								List<SupplyItemType> newaleftTypes = new ArrayList<>();
								// Only types that have at least one sub-type are kept. For
								// example, A with 2 sub-types and B with none give [A].
								for (int i = 0; i < aleftTypes.size(); i++) {
									if(aleftTypes.get(i).getSubItemTypes().size()>0){
										newaleftTypes.add(aleftTypes.get(i));
									}
								}
								// 遍历数据返回集合
								// Cached only while the last request asked for this same industry.
								if (old_preType == preType) {
									// If a newer call changed old_preType in the meantime, this
									// result still reaches its own callback but is not cached.
									types = newaleftTypes;
								}
								callback.itemTypeLoadedCall(newaleftTypes);

							} catch (Exception e) {
								// Any exception thrown while parsing or filtering ends in a null
								// callback, and types keeps whatever it held before.
								e.printStackTrace();
								ToastUtil.showDebug(context, "获取商品类型列表失败，数据异常");
								callback.itemTypeLoadedCall(null);
							}

						}

						@Override
						public void onFailure(HttpException e, String msg) {

							// The list stays empty after a failure, so the next call requests it
							// again.
							ToastUtil.showDebug(context, "获取商品类型列表失败，服务器异常");
							callback.itemTypeLoadedCall(null);

						}
					}
			);
		} else {
			// The cached list itself is handed out, and callers share it.
			callback.itemTypeLoadedCall(types);
		}
	}

}
