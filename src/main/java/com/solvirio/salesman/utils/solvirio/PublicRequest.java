/*
 * Fetches KPI goals for a store and then opens the client screen for it. getActivityGoal posts the
 * store's terminalId. On a failed request, a reply that is not a JSON object, or a parsed reply,
 * it starts ClientActivity with the store under "storeBean". Only the parsed reply also adds the
 * "datas" array as a "goalList" parcelable list.
 */
package com.solvirio.salesman.utils.solvirio;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.talletia.channel.activity.ClientActivity;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.solvirio.salesman.bean.GoalBean;
import com.solvirio.salesman.bean.LMenDianBean;
import com.solvirio.salesman.utils.BaseClient;
import com.solvirio.salesman.utils.JsonUtil;
import com.solvirio.salesman.utils.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PublicRequest {


    /**
     * The bean must be non-null, since its id is read before the request is sent.
     */
    public static void getActivityGoal(final Context context, final LMenDianBean bean) {
        Map<String, String> map = new HashMap<>();
        map.put("terminalId", bean.getId());
        new BaseClient().postHttp(context, "https://api.example/sales-center/front/kpi/list", map, new Response() {
            @Override
            public void onFailure(HttpException exception, String strMsg) {
                // A failed request still opens the screen, just without goals.
                Intent intent = new Intent(context,
                        ClientActivity.class);
                intent.putExtra("storeBean", bean);
                context.startActivity(intent);
            }

            @Override
            public void onSuccess(Object object) {
                try {
                    // Parsing into a JSONObject and back checks that the reply is a JSON object;
                    // anything else throws JSONException.
                    JSONObject jsonObject = new JSONObject(object.toString());
                    ArrayList<GoalBean> goalList = JsonUtil.getAr(jsonObject.toString(),
                            "datas", new TypeToken<ArrayList<GoalBean>>() {
                            });
                    Intent intent = new Intent(context,
                            ClientActivity.class);
                    intent.putExtra("storeBean", bean);
                    Bundle list = new Bundle();
                    // GoalBean must be Parcelable for this list to be placed in the Bundle.
                    list.putParcelableArrayList("goalList", goalList);
                    intent.putExtras(list);
                    context.startActivity(intent);
                } catch (JSONException e) {
                    e.printStackTrace();
                    Intent intent = new Intent(context,
                            ClientActivity.class);
                    intent.putExtra("storeBean", bean);
                    context.startActivity(intent);
                }
            }
        });
    }
}
