/*
 * Shows the merchant's menu in two lists, categories and dishes. It first checks for a logged-in
 * user, then posts the merchant id to the menu-list endpoint and parses the reply into
 * menuSelects. The category list and show() both read menuSelects: the category list gets an
 * adapter over it, and show() fills the dish list from the chosen entry. Categories are only
 * tappable once that adapter is set, so a tap never comes before the list exists.
 */
package com.solvirio.salesman.activity.sell;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.solvirio.salesman.App;
import com.solvirio.salesman.R;
import com.solvirio.salesman.activity.BaseActivity;
import com.solvirio.salesman.adapter.CoffeeNumAdapter;
import com.solvirio.salesman.adapter.MenuTypeAdapter;
import com.solvirio.salesman.domain.MenuSelect;
import com.solvirio.salesman.utils.BaseClient;
import com.solvirio.salesman.utils.JsonUtil;
import com.solvirio.salesman.utils.Response;

import java.util.List;

/**
 * The menu screen: the merchant's categories (menuController.do?getMenuList) beside the dishes of the one chosen,
 * the first at start. Without a logged-in user it opens the login first.
 */
public class MenuTvActivity extends BaseActivity {
    private ListView lv_type;
    private ListView lv_menu;
    private List<MenuSelect> menuSelects;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.menutv);
        // Checked before initView(), so without a user no menu request is sent; finish() takes
        // this screen off the back stack.
        if (App.user == null) {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
            return;
        }
        initView();
    }

    @Override
    public void initView() {
        lv_type = (ListView) findViewById(R.id.lv_type);
        lv_menu = (ListView) findViewById(R.id.lv_menu);
        lv_type.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                show(position);
            }
        });
        BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
        params.put("merchant_id", App.getMerchantId());
        new BaseClient().httpRequest(this, "http://203.0.113.10:8600/ci/menuController.do?getMenuList", params, new Response() {
            @Override
            public void onSuccess(Object object) {
                try {
                    // Each successful load replaces the whole category list; if parsing throws,
                    // the previous list and both adapters stay as they were.
                    menuSelects = JsonUtil.getCustomObj(object.toString(), new TypeToken<List<MenuSelect>>() {
                    });
                    lv_type.setAdapter(new MenuTypeAdapter(MenuTvActivity.this, menuSelects));
                    // Opens on the first category's dishes; with no categories show(0) does
                    // nothing.
                    show(0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException exception, String strMsg) {
            }
        });
    }

    /**
     * Builds a fresh dish adapter over the chosen category's dishes; a position at or past the end
     * changes nothing.
     */
    private void show(int position) {
        if (position < menuSelects.size()) {
            lv_menu.setAdapter(new CoffeeNumAdapter(this, menuSelects.get(position).getMenuDetail()));
        }
    }

    @Override
    public void onClick(View v) {
    }
}
