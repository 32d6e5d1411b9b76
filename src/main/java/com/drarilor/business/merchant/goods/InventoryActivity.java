package com.drarilor.business.merchant.goods;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.drarilor.business.base.BaseActivity;
import com.solvirio.salesman.R;

/**
 * Stock-take: the goods not counted yet (type 1) and those counted (type 2), each tab showing how
 * many there are; a row opens the count screen (InventoryGoodsActivity). The search word (searchStr,
 * read by the lists) narrows both lists.
 */
public class InventoryActivity extends BaseActivity {
    /** The search word the lists are narrowed by; empty for all goods. */
    public static String searchStr = "";

    private final InventoryListFragment[] lists = {new InventoryListFragment(1), new InventoryListFragment(2)};
    private final TextView[] tabs = new TextView[2];
    private final String[] titles = {"未盘点", "已盘点"};

    @Override
    public int getContentViewId() {
        return R.layout.activity_inventory;
    }

    @Override
    public void initView() {
        setTranslucentStatus();
        setCenterTxt("商品盘点");
        setLeftBack();
        tabs[0] = (TextView) findViewById(R.id.inventory_tab_un);
        tabs[1] = (TextView) findViewById(R.id.inventory_tab_done);
        final EditText search = (EditText) findViewById(R.id.inventory_search_et);
        search.setText(searchStr);
        // A turned or restored screen takes back the lists the system kept, instead of adding two more.
        for (int i = 0; i < lists.length; i++) {
            if (getSupportFragmentManager().findFragmentByTag("inventory" + i) != null) {
                lists[i] = (InventoryListFragment) getSupportFragmentManager().findFragmentByTag("inventory" + i);
            }
        }
        findViewById(R.id.inventory_search_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchStr = search.getText().toString().trim();
                for (InventoryListFragment list : lists) {
                    if (list.isAdded()) {
                        list.initData("down");
                    }
                }
            }
        });
        for (int i = 0; i < lists.length; i++) {
            final int tab = i;
            tabs[i].setText(titles[i]);
            tabs[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    show(tab);
                }
            });
            lists[i].setOnNumberChangeLister(new InventoryListFragment.OnTipChangeListener() {
                @Override
                public void onNumChangeListener(String num) {
                    tabs[tab].setText(num == null ? titles[tab] : titles[tab] + "(" + num + ")");
                }
            });
        }
        if (!lists[0].isAdded()) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.inventory_content, lists[0], "inventory0")
                    .add(R.id.inventory_content, lists[1], "inventory1")
                    .hide(lists[1])
                    .commit();
        }
        tabs[0].setSelected(true);
    }

    private void show(int tab) {
        getSupportFragmentManager().beginTransaction().show(lists[tab]).hide(lists[1 - tab]).commit();
        tabs[tab].setSelected(true);
        tabs[1 - tab].setSelected(false);
    }
}
