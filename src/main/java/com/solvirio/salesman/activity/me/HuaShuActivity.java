/*
 * Shows the talk scripts for one store category as a two-line list. initView binds the scripts
 * list to a SimpleAdapter and then posts the category from the manageType extra to visit/huashu.
 * The success callback appends one row per entry of the reply's "datas" array, refreshes the list,
 * and shows the empty notice only when no row exists.
 */
package com.solvirio.salesman.activity.me;

import android.view.View;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import com.drarilor.business.base.BaseActivity;
import com.lidroid.xutils.exception.HttpException;
import com.solvirio.salesman.R;
import com.solvirio.salesman.utils.BaseClient;
import com.solvirio.salesman.utils.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The talk scripts for visiting a store of one category (extra "manageType"): each script's title and text,
 * from visit/huashu.
 */
public class HuaShuActivity extends BaseActivity {
    /**
     * Backing rows of the list; each map holds "title" and "content", the two keys the adapter
     * maps to text1 and text2. Rows are only appended, so the list shows what the replies have
     * added.
     */
    private final List<Map<String, String>> scripts = new ArrayList<>();
    private SimpleAdapter adapter;

    @Override
    public int getContentViewId() {
        return R.layout.activity_hua_shu;
    }

    @Override
    public void initView() {
        setTraditionalTitleBar();
        setLeftBack();
        setCenterTxt("拜访话术");
        adapter = new SimpleAdapter(this, scripts, android.R.layout.simple_list_item_2,
                new String[]{"title", "content"}, new int[]{android.R.id.text1, android.R.id.text2});
        ((ListView) findViewById(R.id.lv_hua_shu)).setAdapter(adapter);
        Map<String, String> map = new HashMap<>();
        String manageType = getIntent().getStringExtra("manageType");
        // A missing extra is sent as an empty string rather than as a null map value.
        map.put("manageType", manageType == null ? "" : manageType);
        new BaseClient().postHttp(this, "https://api.example/sales-center/front/visit/huashu", map, new Response() {
            @Override
            public void onFailure(HttpException exception, String strMsg) {
                // When the failure has no message, or an empty one, a fixed server-error text is
                // shown instead.
                Toast.makeText(HuaShuActivity.this, strMsg == null || strMsg.equals("") ? "服务器异常" : strMsg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(Object object) {
                try {
                    // The reply must be an object holding a "datas" array; otherwise a
                    // JSONException is caught and printed, and the list and empty notice keep
                    // their previous state.
                    JSONArray datas = new JSONObject(object.toString()).getJSONArray("datas");
                    for (int i = 0; i < datas.length(); i++) {
                        Map<String, String> script = new HashMap<>();
                        // optString yields an empty string for a missing field, so an entry
                        // without a title or text still gets a row.
                        script.put("title", datas.getJSONObject(i).optString("title"));
                        script.put("content", datas.getJSONObject(i).optString("content"));
                        scripts.add(script);
                    }
                    adapter.notifyDataSetChanged();
                    // The empty notice changes only after a parsed reply, so it stays as laid out
                    // when the request fails.
                    findViewById(R.id.tv_empty_hua_shu).setVisibility(scripts.isEmpty() ? View.VISIBLE : View.GONE);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
