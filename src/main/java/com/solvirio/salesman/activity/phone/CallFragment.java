/*
 * Takes an order over the phone. The merchant's menu is fetched and flattened into one list of
 * items, with a section row for each category followed by its dish rows. This single list is
 * shared by the menu adapter, the cart adapter and the totals. Tapping a dish sends the whole list
 * and the dish's index to FoodDetailActivity; the list and cart count that come back replace the
 * current ones through show. Submitting collects the dishes with a positive count and hands them
 * to ClientInfo.
 */
package com.solvirio.salesman.activity.phone;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.solvirio.salesman.App;
import com.solvirio.salesman.R;
import com.solvirio.salesman.activity.BaseFragment;
import com.solvirio.salesman.adapter.MySelectFoodListAdapter;
import com.solvirio.salesman.domain.Item;
import com.solvirio.salesman.domain.MenuDetail;
import com.solvirio.salesman.domain.MenuSelect;
import com.solvirio.salesman.utils.Arith;
import com.solvirio.salesman.utils.BaseClient;
import com.solvirio.salesman.utils.JsonUtil;
import com.solvirio.salesman.utils.Response;
import com.solvirio.salesman.utils.ToastManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Taking an order on the phone (电话订单): the merchant's menu (menuController.do?getMenuList) by category; a dish
 * opens FoodDetailActivity, where dishes are added, and comes back with the counts; the cart (MySelectFoodListAdapter)
 * changes them and shows the count and total; 选好了 hands the chosen dishes to ClientInfo for the customer's details.
 */
public class CallFragment extends BaseFragment {
    /**
     * Request code; onActivityResult applies a result only when it carries this code.
     */
    private static final int FOOD_DETAIL = 1;
    /**
     * A flat list of SECTION and ITEM entries. show replaces the whole list rather than editing
     * it, and MenuAdapter reads this field at draw time.
     */
    private List<Item> items = new ArrayList<Item>();
    private MenuAdapter menuAdapter;
    private MySelectFoodListAdapter cartAdapter;
    private TextView numView, totalView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_call, container, false);
        numView = (TextView) view.findViewById(R.id.call_num);
        totalView = (TextView) view.findViewById(R.id.call_total);
        ListView menu = (ListView) view.findViewById(R.id.call_menu);
        menuAdapter = new MenuAdapter();
        menu.setAdapter(menuAdapter);
        menu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // Section rows do nothing when tapped.
                if (items.get(position).type == Item.ITEM) {
                    // The index sent skips the section rows and counts only the dishes before the
                    // tapped row. For example, in [section, dish, dish, section, dish], tapping
                    // position 4 gives dish index 2.
                    int dish = 0;
                    for (int i = 0; i < position; i++) {
                        dish += items.get(i).type == Item.ITEM ? 1 : 0;
                    }
                    Intent detail = new Intent(getActivity(), FoodDetailActivity.class);
                    // The whole list goes to the detail screen, so Item must be Serializable; the
                    // same list comes back in the result.
                    detail.putExtra("Item", (Serializable) items);
                    detail.putExtra("position", dish);
                    detail.putExtra("cart_num", cartAdapter.totalNum);
                    startActivityForResult(detail, FOOD_DETAIL);
                }
            }
        });
        // The cart adapter receives the same items list and this fragment.
        cartAdapter = new MySelectFoodListAdapter(getActivity(), items, this);
        ((ListView) view.findViewById(R.id.call_cart)).setAdapter(cartAdapter);
        // onClick does not check the view id, so every click sent to this fragment is handled as a
        // submit.
        view.findViewById(R.id.call_submit).setOnClickListener(this);
        loadMenu();
        return view;
    }

    private void loadMenu() {
        BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
        params.put("merchant_id", App.getMerchantId());
        params.put("userId", 0);
        new BaseClient().httpRequest(getActivity(), "http://203.0.113.10:8600/ci/menuController.do?getMenuList", params, new Response() {
            @Override
            public void onSuccess(Object object) {
                try {
                    List<MenuSelect> menus = JsonUtil.getCustomObj(object.toString(), new TypeToken<List<MenuSelect>>() {
                    });
                    List<Item> all = new ArrayList<Item>();
                    for (MenuSelect type : menus) {
                        // For example, category A with two dishes and category B with one dish
                        // become [A, dish, dish, B, dish].
                        all.add(new Item(Item.SECTION, type));
                        for (MenuDetail dish : type.getMenuDetail()) {
                            all.add(new Item(Item.ITEM, dish));
                        }
                    }
                    // A freshly loaded menu starts with a cart count of 0.
                    show(all, 0);
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastManager.showShortText(getActivity(), "菜单加载失败");
                }
            }

            @Override
            public void onFailure(HttpException exception, String strMsg) {
                ToastManager.showShortText(getActivity(), strMsg);
            }
        });
    }

    /**
     * items is assigned before the adapters are notified because MenuAdapter reads the field when
     * it draws. The cart count is set before the cart list, and the totals are then computed from
     * the new list.
     */
    private void show(List<Item> all, int cartNum) {
        items = all;
        menuAdapter.notifyDataSetChanged();
        cartAdapter.setTotalNum(cartNum);
        cartAdapter.setList(items);
        shopNum(cartNum);
        setTotal(items);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled detail screen, or one that returns no data, leaves the cart unchanged.
        if (requestCode == FOOD_DETAIL && resultCode == Activity.RESULT_OK && data != null) {
            show((List<Item>) data.getSerializableExtra("Item"), data.getIntExtra("cart_num", 0));
        }
    }

    /** Shows how many dishes are in the cart. */
    public void shopNum(int totalNum) {
        numView.setText(String.valueOf(totalNum));
    }

    /** Shows what the dishes in the cart cost. */
    public void setTotal(List<Item> list) {
        // Only dish rows with a positive count add to the sum, using Arith.add and Arith.mul. The
        // double result is concatenated as-is, so a total of 33.0 shows as "¥33.0".
        double total = 0;
        for (Item item : list) {
            if (item.type == Item.ITEM && item.num > 0) {
                total = Arith.add(total, Arith.mul(item.menuDetail.getPrice().doubleValue(), item.num));
            }
        }
        totalView.setText("¥" + total);
        // Redraws the menu so that each dish row shows its current "x" count.
        menuAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        ArrayList<Item> chosen = new ArrayList<Item>();
        for (Item item : items) {
            if (item.type == Item.ITEM && item.num > 0) {
                chosen.add(item);
            }
        }
        // With nothing chosen, the toast is shown and no screen is opened.
        if (chosen.isEmpty()) {
            ToastManager.showShortText(getActivity(), "请先选择菜品");
            return;
        }
        // An ArrayList is passed because it is Serializable, which the Intent extra requires.
        startActivity(new Intent(getActivity(), ClientInfo.class).putExtra("selectItems", chosen));
    }

    /** The menu: a category's name, or a dish with its price and how many are in the cart. */
    private class MenuAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Item getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.coffeenum_items, parent, false);
            }
            Item item = items.get(position);
            TextView name = (TextView) convertView.findViewById(R.id.lblname);
            TextView price = (TextView) convertView.findViewById(R.id.lblprice);
            // Both text views are set for every row, and a section clears the price, so a recycled
            // dish view does not keep its old price.
            if (item.type == Item.SECTION) {
                name.setText(item.menuSelect.getTypeName());
                price.setText("");
            } else {
                // For example, a dish with two in the cart shows its name followed by "  x2"; at
                // zero no suffix is added.
                name.setText(item.menuDetail.getName() + (item.num > 0 ? "  x" + item.num : ""));
                price.setText("¥" + item.menuDetail.getPrice());
            }
            return convertView;
        }
    }
}
