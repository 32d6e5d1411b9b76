/*
 * Runs a keyword product search with a persisted history of recent queries and shows the results
 * in a paged pull-to-refresh list that can add items to the shared shop cart. initView wires the
 * views, restores up to five past keywords as tappable labels and reads the category and industry
 * filters from the launching intent. A tap on search, a history label or a quick button copies
 * text into the input, then search hides the keyboard and history and calls initData, which
 * validates the keyword and posts the paged request in getGoodsList. Successful non-empty results
 * filter out items without stock, feed the list and record the keyword through addToOldSearch;
 * onResume keeps the cart totals in step.
 */
package com.drarilor.business.supply;

import android.content.Context;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.google.gson.reflect.TypeToken;
import com.drarilor.business.base.BaseActivity;
import com.drarilor.business.supply.bean.ShopCart;
import com.drarilor.business.supply.bean.SupplyItem;
import com.drarilor.business.widget.TagsLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.client.HttpRequest;
import com.solvirio.salesman.App;
import com.solvirio.salesman.R;
import com.solvirio.salesman.common.ToastUtil;
import com.solvirio.salesman.domain.BaseInitData;
import com.solvirio.salesman.utils.BaseClient;
import com.solvirio.salesman.utils.ILstItemVisibleListener;
import com.solvirio.salesman.utils.JsonUtil;
import com.solvirio.salesman.utils.Response;
import com.solvirio.salesman.utils.ViewUtil;
import com.solvirio.salesman.widget.EptyLayout;
import com.solvirio.salesman.widget.MyPullToRefreshView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class SupplyItemSearchActivity extends BaseActivity implements BaseInitData, View.OnClickListener {

    @Bind(R.id.listview)
    MyPullToRefreshView listview;
    @Bind(R.id.et_search)
    EditText et_search;
    @Bind(R.id.tv_search)
    TextView tv_search;
    @Bind(R.id.iv_back)
    View back;
    @Bind(R.id.as_shop_cart)
    View shopcart_layout;
    @Bind(R.id.anilayout)
    FrameLayout anilayout;
    @Bind(R.id.btn1)
    View btn1;
    @Bind(R.id.btn2)
    View btn2;
    @Bind(R.id.btn3)
    View btn3;
    @Bind(R.id.old_search_layout)
    View old_search_layout;
    @Bind(R.id.shopcart_allprice)
    TextView cart_price;
    @Bind(R.id.shopcart_allcount)
    TextView cart_count;
    @Bind(R.id.clearBtn)
    View clearBtn;
    @Bind(R.id.et_r)
    View et_x=null;

    /**
     * Five history labels created in initView; their count caps how many keywords are kept and
     * shown.
     */
    TextView[] tvs = null;
    /**
     * Recent keywords, oldest first; index i is shown on tvs[i].
     */
    List<String> search_keys = new ArrayList<>();
    /**
     * Reused buffer for the underscore-joined string saved as the history.
     */
    StringBuilder sb = new StringBuilder();
    boolean userStore = false;
    EptyLayout eptyLayout;
    SupplyItemAdapter adapter;
    List<SupplyItem> items;
    BaseClient client;
    String search_key;
    /**
     * Sent to the server as industryId; from the intent, or else parsed from the user's profession
     * type, or 0.
     */
    long preType;   //职业
    long firstItemTypeId = 0;  //分类
    long secondItemTypeId = 0;  //子分类
    private static final String SAVE_SEARCH_KEY = "search_key";

    @Override
    public int getContentViewId() {
        return R.layout.activity_supply_search;
    }

    /**
     * Records the current keyword at the end of the history, dropping the oldest when full,
     * refreshes the labels and persists the joined list. Empty keywords, duplicates and keywords
     * containing "_" are ignored, the last because "_" is the separator used when saving and
     * reloading. Example with five saved keys a..e and new key f: the list grows to six, a is
     * removed, and labels show b..f saved as "b_c_d_e_f".
     */
    void addToOldSearch() {
    	if(search_key == null || search_key.length()<1 || search_key.contains("_"))
    		return;
        for (int i = 0; i < search_keys.size(); i++) {
            String s = search_keys.get(i);
            if (s.equals(search_key))
                return;
        }
        search_keys.add(search_key);
        if (search_keys.size() > tvs.length)
            search_keys.remove(0);
        int si = search_keys.size();
        sb.setLength(0);
        for (int i = 0; i < si; i++) {
            String s = search_keys.get(i);
            tvs[i].setText(s);
            tvs[i].setVisibility(View.VISIBLE);
            sb.append(s);
            if (i < si - 1)
                sb.append("_");
        }
        App.saveData(SAVE_SEARCH_KEY, sb.toString());
    }

    @Override
    public void initView() {
        setTranslucentStatus();
        userStore = App.user.isSelfCreator();
        firstItemTypeId = getIntent().getLongExtra("firstItemTypeId", 0);
        secondItemTypeId = getIntent().getLongExtra("secondItemTypeId", 0);
        preType = getIntent().getLongExtra("preType", 0);
        if (preType == 0) {
            try {
                preType = Long.parseLong(App.user.getProfessionType());
            } catch (Exception e) {
            }
        }
        tvs = new TextView[5];
        View.OnClickListener ocl = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setSearch(v);
                search();
            }
        };
        TagsLayout imageViewGroup = (TagsLayout) findViewById(R.id.image_layout);
        ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int padding = ViewUtil.dip2px(this, 10);
        // Labels start INVISIBLE with empty text so they keep their place in the tag layout until
        // a history entry fills them.
        for (int i = 0; i < tvs.length; i++) {
            TextView textView = new TextView(this);
            textView.setText("");
            textView.setPadding(padding, padding, padding, padding);
            textView.setTextColor(0xff666666);
            textView.setBackgroundResource(R.drawable.btn_address_label_white);
            textView.setOnClickListener(ocl);
            textView.setVisibility(View.INVISIBLE);
            imageViewGroup.addView(textView, lp);
            tvs[i] = textView;
        }

        // The clear-input icon stays hidden until the box has non-blank text.
        et_x.setVisibility(View.INVISIBLE);
        et_x.setOnClickListener(this);

        tv_search.setOnClickListener(this);
        et_search.setHint("请输入商品名称");
        et_search.requestFocus();
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Clearing the input, by hand or through the clear icon, hides the result states
                // and brings the history back.
                if (s.toString().trim().length() < 1) {
                    eptyLayout.hibeAll();
                    old_search_layout.setVisibility(View.VISIBLE);
                    et_x.setVisibility(View.INVISIBLE);
                }else{
                    et_x.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        btn1.setOnClickListener(this);
        btn2.setOnClickListener(this);
        btn3.setOnClickListener(this);
        clearBtn.setOnClickListener(this);
        items = new ArrayList<>();
        // The adapter shares the cart layout and animation layer so adding an item can animate
        // toward the cart.
        adapter = new SupplyItemAdapter(this, items, shopcart_layout, anilayout, ViewUtil.dip2px(this, 0));
        adapter.itemDetailsEventName = "搜索页_查看详情";
        adapter.selectOkEventName = "搜索页_选好了";
        listview.setAdapter(adapter);
        listview.addFooter();
        listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                listview.setStart(0);
                initData("down");
            }
        });
        listview.setOnLastItemVisibleListener(new ILstItemVisibleListener(this) {
            @Override
            public void onLastItemVisible() {
                super.onLastItemVisible(listview);
            }
        });
        back.setOnClickListener(this);
        client = new BaseClient();
        eptyLayout = new EptyLayout(this, listview, this);
        eptyLayout.hibeAll();
        // This local hides the field of the same name; it only holds the saved underscore-joined
        // history.
        String search_key = App.getData(SAVE_SEARCH_KEY);
        if (search_key != null && search_key.trim().length() > 0) {
            // Only the first five split parts are kept, so a longer saved string is truncated
            // rather than overflowing tvs.
            String[] ks = search_key.split("_");
            for (int i = 0; i < ks.length; i++) {
                if (i < tvs.length)
                    search_keys.add(ks[i]);
            }
            int max = Math.min(tvs.length, search_keys.size());
            for (int i = 0; i < max; i++) {
                tvs[i].setText(search_keys.get(i).toString());
                tvs[i].setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Each quick button and history label holds its keyword as its text, which setSearch
        // copies into the input before searching.
        if (id == R.id.tv_search) {
            search();
        } else if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.btn1) {
            setSearch(view);
            search();
        } else if (id == R.id.btn2) {
            setSearch(view);
            search();
        } else if (id == R.id.btn3) {
            setSearch(view);
            search();
        } else if (id == R.id.clearBtn) {
            // Clears both the in-memory list and the saved value so history stays empty after a
            // restart.
            search_keys.clear();
            App.saveData(SAVE_SEARCH_KEY, "");
            for (int i = 0; i < tvs.length; i++) {
                tvs[i].setVisibility(View.INVISIBLE);
            }
        }else if(id==R.id.et_r){
            et_search.setText("");
        }
    }

    /**
     * The view must be a TextView, or the cast throws; its text replaces the input and the cursor
     * moves to the end so further typing appends.
     */
    void setSearch(View view) {
        String txt = ((TextView) view).getText().toString();
        et_search.setText(txt);
        CharSequence text = et_search.getText();
        if (text instanceof Spannable) {
            Spannable spanText = (Spannable) text;
            Selection.setSelection(spanText, text.length());
        }
    }

    /**
     * Starts a fresh search from the first page; the keyboard is hidden using the input's window
     * token and the loading state is shown until the response arrives.
     */
    void search() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(et_search.getWindowToken(), 0);
        old_search_layout.setVisibility(View.GONE);
        eptyLayout.showLoading();
        initData("down");
    }

    @Override
    public void initData(Object loadingType) {
        search_key = et_search.getText().toString().trim();
        // A blank keyword sends no request; passing a null list with "down" lets the list view
        // reset its display for the empty case.
        if (search_key == null || "".equals(search_key) || search_key.length() < 1) {
            ToastUtil.show(this, "请输入关键字", false);
            listview.notifyDataSetChange("down", null, adapter, eptyLayout);
            return;
        }
        getGoodsList(loadingType);
    }

    /**
     * Posts one page of search results for the current keyword and filters. The page number is one
     * past the start value the list view reports for this loading type, and 20 items are requested
     * per page.
     */
    private void getGoodsList(final Object loadingType) {
        String url = "http://203.0.113.10:8605/cqjf/item/pageItems";
        String longitude;
        // no location is available here, so the coordinates are sent as "0"
        LocationAddress locationAddress = null;
        if (locationAddress == null) {
            longitude = "0";
        } else {
            longitude = locationAddress.getLongtitude();
        }
        String latitude;
        if (locationAddress == null) {
            latitude = "0";
        } else {
            latitude = locationAddress.getLatitude();
        }
        BaseClient.NetRequestParams params2 = BaseClient.NetRequestParams.getNetRequestParams();
        int pageNum = listview.getStart(loadingType) + 1;
        params2.put("userId", App.user.getUserId());
        params2.put("industryId", preType);
        params2.put("firstItemTypeId", firstItemTypeId);
        params2.put("secondItemTypeId", secondItemTypeId);
        params2.put("longitude", longitude);
        params2.put("latitude", latitude);
        params2.put("sortType", 1);
        params2.put("sortValue", "0");
        params2.put("searchKeyValue", search_key);
        params2.put("pageNum", pageNum);
        params2.put("pageSize", Integer.valueOf(20));
        Log.e("jwx", "search_key=" + search_key);
        client.otherHttpRequest(HttpRequest.HttpMethod.POST, url, params2, new Response() {
            @Override
            public void onSuccess(Object object) {
                try {
                    Log.e("cqjf", (String) object);
                    JSONObject jsonObj = new JSONObject((String) object);
                    // A non-zero code means the server rejected the query; its msg is shown in the
                    // empty view and the list is left unchanged.
                    if (jsonObj.optInt("code") != 0) {
                        eptyLayout.showEmptyBySupply(jsonObj.optString("msg"));
                        return;
                    }
                    JSONObject items = jsonObj.optJSONObject("response");
                    // size is the server's total match count, passed on so the list view can tell
                    // whether more pages remain.
                    int maxCount = items.optInt("size");
                    List<SupplyItem> list = JsonUtil.getObj(items, "itemArray", new TypeToken<List<SupplyItem>>() {
                    });
                    // Walking backwards lets items be removed without skipping the next index; for
                    // inventories [5, 0, 3] only index 1 is removed, leaving two items.
                    for (int i = list.size() - 1; i > -1; i--) {
                        if (list.get(i).getInventory() < 1) {
                            list.remove(i);
                        }
                    }
                    // A keyword is saved to history only when at least one in-stock item came
                    // back.
                    if (list.size() > 0) {
                        addToOldSearch();
                    }
                    listview.notifyDataSetChange(loadingType, list, adapter, eptyLayout, maxCount);
                    // Checked after merging, so an empty page with earlier pages still shown does
                    // not show the not-found message.
                    if (adapter.getCount() < 1)
                        eptyLayout.showEmptyBySupply("抱歉，没有找到你想要的商品，去试试其他");
                    Log.e("cqjf", "getGoodsList数据：" + list.size() + ", " + loadingType + ", " + maxCount);
                } catch (Exception e) {
                    e.printStackTrace();
                    eptyLayout.showEmpty();
                }
            }

            @Override
            public void onFailure(HttpException exception, String strMsg) {
                Log.e("cqjf", "onFailure onFailure");
                // The list view and loading type let the error view handle a failed first load and
                // a failed next page differently.
                eptyLayout.showError(listview, loadingType);
                ToastUtil.showDebug(SupplyItemSearchActivity.this, "获取商品列表失败，" + strMsg);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Cart totals come from the static ShopCart, so they are re-read on every resume to
        // reflect changes made on other screens, and the rows are redrawn for the same reason.
        cart_price.setText("¥ " + ShopCart.getCartPrice());
        cart_count.setText("共" + ShopCart.getCartCount() + "件");
        adapter.notifyDataSetChanged();
    }

    @Override
    public void finish() {
        // peekDecorView returns null before the window's decor exists, in which case there is no
        // keyboard to hide.
        View view = getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        super.finish();
    }
}
