/*
 * Runs a keyword product search over a pull-to-refresh list, with a search history that persists
 * between visits. initView wires the listeners, builds the adapters and client, and restores the
 * history; the other methods rely on the objects it creates. A search starts from the search text,
 * a history row, a preset button or a pull-down. Each one resets pageNum to 1 and calls initData,
 * which checks the keyword and calls getGoodsList. That method posts the keyword, category ids and
 * page, then passes the parsed list to the list view. After any successful response pageNum
 * advances, and a keyword that returned results is added to the history, stored as one
 * underscore-joined string.
 */
package com.talletia.channel.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.talletia.channel.adapter.GoodsTemplateAdapter;
import com.talletia.channel.bean.GoodsTemplateBean;
import com.google.gson.reflect.TypeToken;
import com.drarilor.business.base.BaseActivity;
import com.drarilor.business.supply.LocationAddress;
import com.drarilor.business.supply.bean.ShopCart;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.client.HttpRequest;
import com.solvirio.salesman.App;
import com.solvirio.salesman.R;
import com.solvirio.salesman.adapter.SearchHisAdapter;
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

public class GoodsTemplateItemActivity extends BaseActivity implements
        BaseInitData, View.OnClickListener {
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

    /**
     * Next page number to request; a new search or a pull-down sets it back to 1, and each
     * successful response adds one.
     */
    private int pageNum = 1;
    GoodsTemplateAdapter adapter;
    BaseClient client;
    EptyLayout eptyLayout;
    List<GoodsTemplateBean> items;
    boolean userStore = false;
    /**
     * Trimmed keyword read by initData; addToOldSearch later stores this same value in the
     * history.
     */
    String search_key;
    /**
     * History in insertion order; the same list object is given to hisAdapter, so changes here are
     * what the adapter is refreshed with.
     */
    List<String> search_keys = new ArrayList<>();
    /**
     * Storage key for the whole history, kept as one string with "_" between entries.
     */
    private static final String SAVE_SEARCH_KEY = "search_key";
    @Bind(R.id.et_r)
    View et_x = null;


    /**
     * Values taken from the launching intent and sent as industryId, firstItemTypeId and
     * secondItemTypeId in each search request.
     */
    long preType, firstItemTypeId = 0, secondItemTypeId = 0;

    @Override
    public int getContentViewId() {
        return R.layout.activity_good_template;
    }

    /**
     * Adds the current keyword to the history unless it is empty or already present after
     * trimming. A keyword with "_" is refused because "_" is the stored separator: "a_b" would
     * come back as two entries, "a" and "b", on the next load.
     */
    void addToOldSearch() {
        if (search_key == null || search_key.length() < 1 || search_key.contains("_")) return;
        int his_search_key_len = search_keys == null ? 0 : search_keys.size();

        boolean has = false;
        if (his_search_key_len > 0) {
            String s;
            for (int i = 0; i < his_search_key_len; i++) {
                s = search_keys.get(i).trim();
                if (s.equals(search_key.trim())) {
                    has = true;
                    break;
                } else
                    has = false;
            }
            // A new keyword goes at the end, so the history keeps the order of first use.
            if (!has) search_keys.add(search_key.trim());
        } else
            search_keys.add(search_key.trim());

        // Rebuilds the full stored string from the list, for example ["milk","tea"] becomes
        // "milk_tea"; with no trailing separator, split gives back exactly those entries.
        StringBuilder sb = new StringBuilder();
        String s;
        for (int i = 0; i < search_keys.size(); i++) {
            s = search_keys.get(i);
            sb.append(s);
            if (i < search_keys.size() - 1) sb.append("_");
        }
        App.saveData(SAVE_SEARCH_KEY, sb.toString());

        hisAdapter.updataAdapter(search_keys);

    }

    // 搜索历史
    private void saveSearch() {
        // Same join as in addToOldSearch, used after a row is deleted so the stored string and the
        // adapter match the shortened list.
        StringBuilder sb = new StringBuilder();
        String s;
        for (int i = 0; i < search_keys.size(); i++) {
            s = search_keys.get(i);
            sb.append(s);
            if (i < search_keys.size() - 1) sb.append("_");
        }
        App.saveData(SAVE_SEARCH_KEY, sb.toString());

        hisAdapter.updataAdapter(search_keys);

    }

    private SearchHisAdapter hisAdapter;
    @Bind(R.id.rcv_search_history)
     RecyclerView rcv_search_history;

    public void initView() {
        setColorTitleBar(R.color.app_color, false);
        userStore = App.user.isSelfCreator();

        Intent intent = getIntent();
        firstItemTypeId = intent.getLongExtra("firstItemTypeId", 0);
        secondItemTypeId = intent.getLongExtra("secondItemTypeId", 0);
        preType = intent.getLongExtra("preType", 0);

        // With no preType in the intent, falls back to the user's profession type; if that is not
        // a number the exception is ignored and preType stays 0.
        if (preType == 0) try {
            preType = Long.parseLong(App.user.getProfessionType());
        } catch (Exception e) {
        }
        View.OnClickListener btnsListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setSearch(v);
                search();
            }
        };

        // The clear control starts hidden and is shown only while the field holds non-blank text.
        et_x.setVisibility(View.INVISIBLE);
        et_x.setOnClickListener(this);
        tv_search.setOnClickListener(this);
        et_search.setHint("请输入商品名称");
        et_search.requestFocus();
        et_search.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2,
                                      int arg3) {

                // Blank text, spaces included, hides every status view and brings back the history
                // panel that search() had hidden.
                if (arg0.toString().trim().length() <= 0) {
                    eptyLayout.hibeAll();
                    old_search_layout.setVisibility(View.VISIBLE);
                    et_x.setVisibility(View.INVISIBLE);
                } else {
                    et_x.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
                                          int arg3) {

            }

            @Override
            public void afterTextChanged(Editable arg0) {

            }
        });

        btn1.setOnClickListener(this);
        btn2.setOnClickListener(this);
        btn3.setOnClickListener(this);
        clearBtn.setOnClickListener(this);

        items = new ArrayList<>();
        // The adapter shares the items list and receives the cart views, with a dip offset of 0
        // converted to pixels.
        adapter = new GoodsTemplateAdapter(this, items, shopcart_layout, anilayout
                , ViewUtil.dip2px(this, 0));
        listview.setAdapter(adapter);
        listview.addFooter();
        listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // A pull-down starts again from the first page rather than continuing from
                // pageNum.
                listview.setStart(0);
                pageNum = 1;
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
        // Created after listview has its adapter, since the status layout is built around that
        // list; it starts fully hidden.
        eptyLayout = new EptyLayout(this, listview, this);

        eptyLayout.hibeAll();

        // 搜索历史
        hisAdapter = new SearchHisAdapter(this, search_keys);
        LinearLayoutManager hisllm = new LinearLayoutManager(this);
        hisllm.setOrientation(LinearLayoutManager.VERTICAL);
        rcv_search_history.setLayoutManager(hisllm);
        rcv_search_history.setAdapter(hisAdapter);
        hisAdapter.setOnItemClickListener(new SearchHisAdapter.OnItemClickListener() {


            @Override
            public void onItemClick(String content, int position, int state) {
                // Checks the position against the list before use, so a stale row index cannot
                // remove or read outside the list.
                if (position >= 0 && position < search_keys.size()) {
                    // 0: 删除该条记录, 1: 按该条记录搜索
                    if (state == 0) {
                        // Removing by position and then calling saveSearch keeps storage, list and
                        // adapter in step.
                        search_keys.remove(position);
                        saveSearch();

                    } else {
                        if (state == 1) {
                            et_search.setText(content);
                            et_search.setSelection(content.length());
                            search();
                        }
                    }
                }

            }
        });

        // Restores the history by splitting on "_". The blank check matters because clearBtn
        // stores "", and "".split("_") gives one empty entry that would show as a blank row.
        String his_search_key = App.getData(SAVE_SEARCH_KEY);
        if (his_search_key != null && his_search_key.trim().length() >= 1) {
            String keys[] = his_search_key.split("_");
            for (int i = 0; i < keys.length; i++) {
                search_keys.add(keys[i]);
            }
            hisAdapter.updataAdapter(search_keys);
        }

    }

    @Override
    public void onClick(View v) {
        // btn1, btn2 and btn3 all do the same thing: their own text becomes the query, then a
        // search runs.
        int i = v.getId();
        if (i == R.id.tv_search) {
            search();

        } else if (i == R.id.iv_back) {
            finish();

        } else if (i == R.id.btn1) {
            setSearch(v);
            search();

        } else if (i == R.id.btn2) {
            setSearch(v);
            search();

        } else if (i == R.id.btn3) {
            setSearch(v);
            search();

        } else if (i == R.id.clearBtn) {
            // Clears the history in memory, in storage and in the adapter together, so a later
            // load finds nothing to restore.
            search_keys.clear();
            App.saveData(SAVE_SEARCH_KEY, "");
            hisAdapter.updataAdapter(search_keys);

        } else if (i == R.id.et_r) {
            // Emptying the field fires onTextChanged, which hides the clear control again and
            // shows the history.
            et_search.setText("");

        }

    }

    /**
     * Copies the clicked view's text into the search field and moves the cursor to its end. The
     * cast means only TextView subclasses may be passed in.
     */
    void setSearch(View arg0) {
        String txt = ((TextView) arg0).getText().toString();
        et_search.setText(txt);
        Editable etext = et_search.getText();

        CharSequence text = etext;
        if (text instanceof Spannable) {
            Spannable spanText = (Spannable) text;
            Selection.setSelection(spanText, text.length());
        }

    }

    /**
     * Shared start of every explicit search: hides the history, shows loading, and asks for page 1
     * again.
     */
    void search() {
        //隐藏键盘
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(et_search.getWindowToken(), 0);

        old_search_layout.setVisibility(View.GONE);
        eptyLayout.showLoading();
        pageNum = 1;
        initData("down");
    }

    @Override
    public void initData(Object obj) {
        // Trimming means input of only spaces counts as empty and gets a toast instead of a
        // request.
        search_key = et_search.getText().toString().trim();
        if (search_key == null || "".equals(search_key) || search_key.length() < 1) {
            ToastUtil.show(this, "请输入关键字", false);
            // Passing null data still lets the list end its current refresh state.
            listview.notifyDataSetChange("down", null, adapter, eptyLayout);
        } else {
            // 关键字大于一个
            getGoodsList(obj);
        }


    }

    /*
    跟据分类ID获取商品列表
     */
    private void getGoodsList(final Object loadingType) {
        String url = "http://203.0.113.10:8605/mchIndex/goodsSearch";

        String log, lat;
        LocationAddress la = null;
        log = la == null ? "0" : la.getLongtitude();
        lat = la == null ? "0" : la.getLatitude();
        BaseClient.NetRequestParams params2;
        params2 = BaseClient.NetRequestParams.getNetRequestParams();

        params2.put("userId", App.user.getUserId());
        params2.put("industryId", preType);
        params2.put("firstItemTypeId", firstItemTypeId);
        params2.put("secondItemTypeId", secondItemTypeId);
        params2.put("longitude", log);
        params2.put("latitude", lat);
        params2.put("sortType", 1);
        params2.put("sortValue", "0");
        params2.put("keyword", search_key);
        // Pages hold 20 rows; page comes from pageNum, which the response handler moves forward.
        params2.put("page", pageNum);
        params2.put("row", 20);


        client.otherHttpRequest(HttpRequest.HttpMethod.POST, url, params2, new Response() {
            @Override
            public void onSuccess(Object object) {
                try {
                    JSONObject jsonObj = new JSONObject((String) object);

                    int code = jsonObj.optInt("code");
                    // Any nonzero code stops here and shows the server's msg, without changing
                    // pageNum or the history.
                    if (code != 0) {
                        eptyLayout.showEmptyBySupply(jsonObj.optString("msg"));
                        return;
                    }

                    JSONObject items = jsonObj.optJSONObject("response");
                    // Passed as the total so the list applies no upper limit on items.
                    int maxCount = Integer.MAX_VALUE;

                    List<GoodsTemplateBean> list = JsonUtil.getObj(items, "body",
                            new TypeToken<List<GoodsTemplateBean>>() {
                            });


                    // Moves forward after each successful parse, even when the page was empty.
                    pageNum += 1;

                    // Only keywords that found at least one product are kept in the history.
                    if (list.size() > 0) addToOldSearch();

                    // loadingType is passed through as received, so the list view treats this
                    // result as the same kind of load that asked for it.
                    listview.notifyDataSetChange(loadingType, list, adapter,
                            eptyLayout,
                            maxCount);

                    // Checked after the list update, so the message appears only when nothing is
                    // shown at all.
                    if (adapter.getCount() < 1)
                        eptyLayout.showEmptyBySupply("抱歉，没有找到你想要的商品，去试试其他");

                    Log.e("cqjf", "getGoodsList数据：" + list.size() + ", "
                            + loadingType + ", " + maxCount);
                } catch (Exception e) {
                    e.printStackTrace();
                    eptyLayout.showEmpty();
                }
            }

            @Override
            public void onFailure(HttpException exception, String strMsg) {
                // loadingType lets the error view match the kind of load that failed.
                eptyLayout.showError(listview, loadingType);
                ToastUtil.showDebug(GoodsTemplateItemActivity.this,
                        "获取商品列表失败，" + strMsg);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Cart totals are read again from ShopCart each time the screen resumes, and the adapter
        // redraws its rows to match.
        cart_price.setText("¥ " + ShopCart.getCartPrice());
        cart_count.setText("共" + ShopCart.getCartCount() + "件");
        adapter.notifyDataSetChanged();
    }

    @Override
    public void finish() {
        // peekDecorView can return null if the window has no decor yet, so the keyboard is only
        // hidden when a view exists to take its token from.
        View view = getWindow().peekDecorView();
        if (null != view) {
            InputMethodManager inputmanger = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        super.finish();
    }
}
