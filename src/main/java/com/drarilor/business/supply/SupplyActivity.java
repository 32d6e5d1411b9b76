/*
 * Shows a paged, filterable list of supply items with a shopping-cart footer. initView wires the
 * list, the sort buttons and a two-level category panel, then calls initData, which posts the
 * current filters (industry, first and second category ids, sortType, sortValue, search key, page
 * index) to the server through getGoodsList. Each goods response, success or failure, calls
 * inItemTypes, whose callback itemTypeLoadedCall fills the left category list and, when the screen
 * was opened with category ids, lets refreshJump select the matching entries. Category clicks,
 * sort clicks and pull-to-refresh all reset to the first page and reload using the state held in
 * the activity's fields.
 */
package com.drarilor.business.supply;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.drarilor.business.base.BaseActivity;
import com.drarilor.business.supply.bean.ShopCart;
import com.drarilor.business.supply.bean.SupplyItem;
import com.drarilor.business.supply.bean.SupplyItemType;
import com.drarilor.business.supply.newui.SupplyItemTypeCache;
import com.drarilor.business.util.BaiduLocationManager;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.client.HttpRequest;
import com.solvirio.salesman.App;
import com.solvirio.salesman.R;
import com.solvirio.salesman.common.ToastUtil;
import com.solvirio.salesman.domain.BaseInitData;
import com.solvirio.salesman.utils.BaseClient;
import com.solvirio.salesman.utils.ILstItemVisibleListener;
import com.solvirio.salesman.utils.Response;
import com.solvirio.salesman.utils.ViewUtil;
import com.solvirio.salesman.widget.EptyLayout;
import com.solvirio.salesman.widget.MyPullToRefreshView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Acts as the click listener for the title bar, search bar, sort buttons and mask, and as the
 * callback that receives loaded category types.
 */
public class SupplyActivity extends BaseActivity implements View.OnClickListener, BaseInitData,
        SupplyItemTypeCache.LoasTypeCallback {

    public static final String mPageName = "supply";

    @Bind(R.id.supply_list)
    MyPullToRefreshView listview;

    @Bind(R.id.supply_type_btn)
    LinearLayout supply_type_btn;
    @Bind(R.id.supply_type_txt)
    TextView supply_type_txt;
    @Bind(R.id.supply_type_img)
    ImageView supply_type_img;

    @Bind(R.id.supply_price_btn)
    LinearLayout supply_price_btn;
    @Bind(R.id.supply_price_txt)
    TextView supply_price_txt;
    @Bind(R.id.supply_price_img)
    ImageView supply_price_img;

    @Bind(R.id.supply_sale_btn)
    LinearLayout supply_sale_btn;
    @Bind(R.id.supply_sale_txt)
    TextView supply_sale_txt;
    @Bind(R.id.supply_sale_img)
    ImageView supply_sale_img;

    @Bind(R.id.view_mask_bg)
    View viewMaskBg;

    @Bind(R.id.as_left)
    ListView leftListView;
    @Bind(R.id.as_right)
    ListView rightListView;
    @Bind(R.id.as_list_layout)
    View list_layout;

    @Bind(R.id.as_shop_cart)
    View shopcart_layout;
    @Bind(R.id.anilayout)
    FrameLayout anilayout;
    @Bind(R.id.shopcart_allprice)
    TextView cart_price;
    @Bind(R.id.shopcart_allcount)
    TextView cart_count;

    @Bind(R.id.iv_back)
    View iv_back;
    @Bind(R.id.tv_search)
    View tv_search;
    @Bind(R.id.top_titlebar)
    LinearLayout top_titlebar;

    // 商品列表适配器（含购物车动画）
    SupplyItemAdapter adapter;

    // 左右分类
    SupplyItemTypeAdapter typeLeftAdapter;
    /**
     * Index 1 marks the adapter for the second-level list; the left one is created with 0.
     */
    SupplyItemTypeAdapter typeRightAdapter;

    BaseClient client;
    List<SupplyItem> items;
    EptyLayout eptyLayout;

    // 左右分类
    List<SupplyItemType> typeLeftList;
    List<SupplyItemType> typeRightList;

    /**
     * Currently highlighted entries of the two category lists; the item click handlers clear the
     * previous entry's select flag before replacing it.
     */
    SupplyItemType leftSelectItemType;
    SupplyItemType rightSelectItemType;

    //需要传过来的全局变量
    long preType;
    /**
     * Category ids sent with every goods request; 0 is used when nothing is chosen and for the
     * '全部' entries, and a nonzero value from the intent sets intoFlag.
     */
    long firstItemTypeId;
    long secondItemTypeId;

    /**
     * Tracks whether the category panel is open; show() toggles on it and the sort buttons use it
     * to close the panel first.
     */
    boolean typeBtnUp = false;
    boolean priceBtnUp = false;

    /**
     * Height measured the last time the panel was shown; hide() slides up by this amount, so
     * before the first show it is 0 and the animation moves nothing.
     */
    int panelHeight;
    int filterPosition = -1;
    int selectTypeId = 0;
    /**
     * Sent as sortValue: priceBtnUp sets 0, priceBtnDown sets 1.
     */
    int priceSort = 1;// 默认降序
    /**
     * Sent as sortType: 0 after the price button, 2 when the sales button turns on, 1 when it
     * turns off.
     */
    int sortType = 1;
    public static int updown_count = 5;
    /**
     * Static one-shot flag: the next onResume that sees it opens the order list and clears it.
     */
    public static boolean show_my_orders = false;// 是否跳转到我的订单
    public static boolean refresh_address = false;
    /**
     * Set when the intent carried a category id; itemTypeLoadedCall consumes it once by calling
     * refreshJump.
     */
    boolean intoFlag = false;
    String search_key = "";
    /**
     * Guards inItemTypes so categories are requested until one non-empty load arrives.
     */
    boolean type_init_bool = false; //商品分类是否被请求过
    /**
     * Read in itemTypeLoadedCall: for a user with their own store the intent selection is applied
     * only when this equals 2.
     */
    int location_run_type = 0;

    /**
     * Chooses the title bar layout in initView and gates the intent selection in
     * itemTypeLoadedCall.
     */
    boolean userStore = false;//是否是自己的店

    /**
     * Title bar for a user with their own store: back button, a centre label starting as '定位中'
     * with a triangle icon, and a search icon on the right, with centre and right clicks routed to
     * this activity's onClick.
     */
    void selfCreatorTop() {
        setLeftBack();
        setCenterTxt("定位中");
        setRightIco(R.drawable.purchase_nav_btn_search);
        setRightListener(this);
        setCenterListener(this);
        setCenterRightImg(R.drawable.purchase_nav_icon_triangle);
    }

    /**
     * For other users, shows the search bar instead of the title bar and routes its back and
     * search views to onClick.
     */
    void defaultCreator() {
        findViewById(R.id.w_searchbar).setVisibility(View.VISIBLE);
        findViewById(R.id.w_titlebar).setVisibility(View.GONE);
        tv_search.setOnClickListener(this);
        iv_back.setOnClickListener(this);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_supply;
    }

    /**
     * Runs setup in order: status bar, title bar by store ownership, intent extras, list adapter
     * and listeners, filter panel, client and empty view, then the first load.
     */
    @Override
    public void initView() {

//        需要加一个状态栏
        this.setTranslucentStatus();

		/*顶部标题栏*/
        userStore = App.user.isSelfCreator();
        // App.user is read here without a check, so it must be set before this screen starts.
        if (userStore) selfCreatorTop();
        else defaultCreator();

		/*找到传递过来的全局变量*/
        firstItemTypeId = getIntent().getLongExtra("firstItemTypeId", 0);
        secondItemTypeId = getIntent().getLongExtra("secondItemTypeId", 0);
        preType = getIntent().getLongExtra("preType", 0);
        // Falls back to the user's profession type; if that is not a number the exception is
        // swallowed and preType stays 0.
        if (preType == 0) {
            try {
                preType = Long.parseLong(App.user.getProfessionType());
            } catch (Exception e) {
            }
        }
        if (firstItemTypeId != 0 || secondItemTypeId != 0) {
            intoFlag = true;
        }

		/* 商品列表值 */
        items = new ArrayList<>();

		/* 适配器操作 */
        this.adapter = new SupplyItemAdapter(this, this.items, this.shopcart_layout, this.anilayout,
                ViewUtil.dip2px(this, 93));
        adapter.itemDetailsEventName = "列表页_查看详情";
        adapter.selectOkEventName = "列表页_选好了";
        listview.setAdapter(adapter);
        listview.addFooter();

		/* 下拉刷新 */
        listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Resets paging so the refresh reloads from the first page.
                listview.setStart(0);
                initData("down");
            }
        });

		/* 上拉事件加载 */
        listview.setOnLastItemVisibleListener(new ILstItemVisibleListener(SupplyActivity.this) {

            @Override
            public void onLastItemVisible() {
                super.onLastItemVisible2(listview);
            }
        });

        // initFilter, client and eptyLayout must all exist before initData, because the request
        // uses client and its callbacks touch eptyLayout and the category lists.
        initFilter();

        client = new BaseClient();
        eptyLayout = new EptyLayout(this, listview, SupplyActivity.this);
        eptyLayout.showLoading();

//		初始化列表页面
        initData("down");
    }

    /**
     * Builds the two category lists and their adapters, hides the panel and mask, and registers
     * the sort buttons and mask with onClick.
     */
    private void initFilter() {

        // 左右适配器对象
        typeLeftList = new ArrayList<SupplyItemType>();
        typeRightList = new ArrayList<SupplyItemType>();
        typeLeftAdapter = new SupplyItemTypeAdapter(this, typeLeftList, 0);
        typeRightAdapter = new SupplyItemTypeAdapter(this, typeRightList, 1);

        leftListView.setAdapter(typeLeftAdapter);
        leftListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int index, long id) {
                // Clears the previous highlight; clickLeft then sets the new one.
                if (null != leftSelectItemType) {
                    leftSelectItemType.setSelect(false);
                }
                int position = index;
                leftSelectItemType = typeLeftList.get(position);
                firstItemTypeId = leftSelectItemType.getId();
                clickLeft();
            }
        });

        rightListView.setAdapter(typeRightAdapter);
        rightListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int index, long id) {
                if (null != rightSelectItemType) {
                    rightSelectItemType.setSelect(false);
                }
                rightSelectItemType = typeRightList.get(index);
                secondItemTypeId = rightSelectItemType.getId();
                clickRight();
            }
        });

        // The panel and its dimming mask start hidden; show() reveals both.
        viewMaskBg.setVisibility(View.GONE);
        list_layout.setVisibility(View.GONE);

        //设置按钮
        supply_type_btn.setOnClickListener(this);
        supply_price_btn.setOnClickListener(this);
        supply_sale_btn.setOnClickListener(this);
        viewMaskBg.setOnClickListener(this);
    }

    /**
     * 前端按钮样式
     */
    private void typeBtnUp() {
        // Marks the panel open with a red label and up arrow; typeBtnDown reverts both and the
        // flag.
        typeBtnUp = true;
        supply_type_txt.setTextColor(getResources().getColor(R.color.ad_red));
        supply_type_img.setImageResource(R.drawable.home_screen_icon_up);
    }

    private void typeBtnDown() {
        typeBtnUp = false;
        supply_type_txt.setTextColor(getResources().getColor(R.color.font_black_2));
        supply_type_img.setImageResource(R.drawable.home_screen_icon_down);
    }

    private void priceBtnUp() {
        priceSort = 0;//升序
        supply_price_txt.setTextColor(getResources().getColor(R.color.ad_red));
        supply_price_img.setImageResource(R.drawable.home_screen_icon_up);
    }

    private void priceBtnDown() {
        priceSort = 1;//降序
        supply_price_txt.setTextColor(getResources().getColor(R.color.font_black_2));
        supply_price_img.setImageResource(R.drawable.home_screen_icon_down);
    }

    /**
     * Sales sort counts as on exactly while supply_sale_img is visible; onClick reads that
     * visibility as the toggle state.
     */
    private void saleBtnDown() {
        supply_sale_img.setVisibility(View.GONE);
        supply_sale_txt.setTextColor(getResources().getColor(R.color.font_black_2));
    }

    private void saleBtnUp() {
        supply_sale_txt.setTextColor(getResources().getColor(R.color.ad_red));
        supply_sale_img.setVisibility(View.VISIBLE);
    }

    /**
     * Toggles the category panel: when open it closes it; otherwise it shows the mask and panel
     * and slides the panel down from above once its height is known.
     */
    private void show() {
        if (typeBtnUp) {
            typeBtnDown();
            hide();
            return;
        }
        typeBtnUp();
        viewMaskBg.setVisibility(View.VISIBLE);
        list_layout.setVisibility(View.VISIBLE);
        list_layout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removes itself first so the slide runs once per show, not on every later layout
                // pass.
                list_layout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                panelHeight = list_layout.getHeight();
                Log.e("cqjf", "panelHeight=" + panelHeight);
                ObjectAnimator.ofFloat(list_layout, "translationY", -panelHeight, 0).setDuration(200).start();
            }
        });
    }

    /**
     * Only the mask is hidden; the panel stays visible in layout terms but is moved up by
     * panelHeight.
     */
    private void hide() {
        viewMaskBg.setVisibility(View.GONE);
        ObjectAnimator.ofFloat(list_layout, "translationY", 0, -panelHeight).setDuration(200).start();
    }

    /**
     * One handler for all registered views, dispatched by view id.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            /********************** 顶部内容 ************************/

            case R.id.iv_back: //返回按钮
                this.finish();
                break;
            case R.id.tv_search: //顶部搜索
                MobclickAgent.onEvent(this, "supply_search_page", "列表页进入搜索页");
                Intent intent = new Intent(this, SupplyItemSearchActivity.class);
                intent.putExtra("preType", preType);
                intent.putExtra("firstItemTypeId", firstItemTypeId);
                intent.putExtra("secondItemTypeId", secondItemTypeId);
                startActivity(intent);
                break;

            /********************** 上边列表内容 ************************/

            case R.id.supply_price_btn:
                // Price sort toggles between ascending and descending and turns the sales
                // highlight off; example: from the default priceSort 1 the first press gives 0
                // (ascending), the next gives 1.
                MobclickAgent.onEvent(this, "supply_itemlist_pricebtn");
                sortType = 0;
                if (typeBtnUp) {
                    typeBtnDown();
                    hide();
                }
                if (priceSort == 0) {
                    priceBtnDown();
                } else {
                    saleBtnDown();
                    priceBtnUp();
                }
                // Every sort change restarts at page one behind the loading view.
                listview.setStart(0);
                eptyLayout.showLoading();
                initData("down");
                break;
            case R.id.supply_sale_btn:
                MobclickAgent.onEvent(this, "supply_itemlist_salebtn");
                sortType = 2;
                if (typeBtnUp) {
                    typeBtnDown();
                    hide();
                }
                // A hidden sales icon means sales sort is off: turn it on with sortType 2 and
                // reset the price arrow to descending; otherwise turn it off and fall back to
                // sortType 1.
                if (supply_sale_img.getVisibility() == View.GONE) {
                    priceBtnDown();
                    saleBtnUp();
                } else {
                    sortType = 1;
                    saleBtnDown();
                }
                listview.setStart(0);
                eptyLayout.showLoading();
                initData("down");
                break;
            // Only toggles the panel; nothing reloads until a category is chosen.
            case R.id.supply_type_btn:
                show();
                break;
            case R.id.title_right:// 顶部的搜索框
                // Same search launch as tv_search, from the own-store title bar; both pass the
                // current industry and category ids.
                MobclickAgent.onEvent(this, "supply_search_page", "列表页进入搜索页");
                Intent intent2 = new Intent(this, SupplyItemSearchActivity.class);
                intent2.putExtra("preType", preType);
                intent2.putExtra("firstItemTypeId", firstItemTypeId);
                intent2.putExtra("secondItemTypeId", secondItemTypeId);
                startActivity(intent2);
                break;
            case R.id.title_center_layout:
                Intent toAddress = new Intent(this, AddressActivity.class);
                toAddress.putExtra("address", BaiduLocationManager.getSelectAddress().getAddress());
                toAddress.putExtra("city", BaiduLocationManager.getSelectAddress().getCity());
                startActivity(toAddress);
                break;
            // Tapping the dimmed background closes the panel without reloading.
            case R.id.view_mask_bg:
                typeBtnDown();
                hide();
                break;
        }
    }

    /************************************* 加载数据 ********************************************/

    @Override
    public void initData(Object obj) {
        // Refresh, sort and category changes all reload through here with 'down'; obj is passed on
        // as the loading type the list view uses when applying the returned page.
        getGoodsList(obj, selectTypeId);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("supply_items"); //统计页面
        /* 购物车物品数量与价格设置 */
        if (cart_price != null) {
            cart_price.setText("¥ " + ShopCart.getCartPrice());
        }
        if (cart_count != null) {
            cart_count.setText("共" + ShopCart.getCartCount() + "件");
        }
        // 刷新数据
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        if (show_my_orders) {
            Intent intent = new Intent(SupplyActivity.this, SupplyOrderListActivity.class);
            startActivity(intent);
            // Cleared after launching so the order list opens once per request.
            show_my_orders = false;
            return;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("supply_items"); //统计页面
    }

    /************************************* 点击分类 ********************************************/

    //从前几个页面跳转过来
    void refreshJump() {
        // Turns the intent's category ids into selections: finds the left entry with
        // firstItemTypeId and scrolls to it, fills the right list with '全部' plus that entry's
        // subtypes, and highlights the matching subtype or '全部'. If no left entry matches, the
        // first left entry is used. The ids are then rewritten from the chosen entries and the
        // type label is set.
        leftSelectItemType = null;
        rightSelectItemType = null;
        if (firstItemTypeId != 0) {
            for (int i = 0; i < typeLeftList.size(); i++) {
                SupplyItemType siType = typeLeftList.get(i);
                if (siType.getId() == firstItemTypeId) {
                    leftSelectItemType = siType;
                    leftSelectItemType.setSelect(true);
                    leftListView.setSelection(i);
                    break;
                }
            }
        }
        // A second-level id only counts when it is among the subtypes of the matched left entry;
        // the right list is filled here only on a match.
        if (secondItemTypeId != 0 && leftSelectItemType != null) {
            List<SupplyItemType> subTypes = leftSelectItemType.getSubItemTypes();
            if (subTypes != null && subTypes.size() > 0) {
                for (int i = 0; i < subTypes.size(); i++) {
                    SupplyItemType siType = subTypes.get(i);
                    siType.setSelect(false);
                    if (secondItemTypeId == siType.getId()) {
                        typeRightList.add(SupplyItemType.createAllSupplyItemType("全部", 0L));
                        typeRightList.addAll(subTypes);
                        rightSelectItemType = siType;
                        rightSelectItemType.setSelect(true);
                        typeRightAdapter.notifyDataSetChanged();
                        break;
                    }
                }
            }
        }
        // No second-level match: with subtypes, '全部' heads the right list and is selected; a left
        // entry without subtypes leaves rightSelectItemType null.
        if (rightSelectItemType == null && leftSelectItemType != null) {
            List<SupplyItemType> subTypes = leftSelectItemType.getSubItemTypes();
            if (subTypes != null && subTypes.size() > 0) {
                // 在二级页面下的，在第一个位置加一个全部
                SupplyItemType st = SupplyItemType.createAllSupplyItemType("全部", 0L);
                typeRightList.add(st);
                typeRightList.addAll(leftSelectItemType.getSubItemTypes());
                rightSelectItemType = st;
                rightSelectItemType.setSelect(true);
            }
        } else if (leftSelectItemType == null) {
            // No left match: the first left entry is chosen, and '全部' is added and selected even
            // when that entry has no subtypes.
            if (typeLeftList.size() > 0) {
                leftSelectItemType = typeLeftList.get(0);
                List<SupplyItemType> subTypes = leftSelectItemType.getSubItemTypes();
                SupplyItemType st = SupplyItemType.createAllSupplyItemType("全部", 0L);
                typeRightList.add(st);
                if (subTypes != null) {
                    typeRightList.addAll(subTypes);
                }
                rightSelectItemType = st;
                rightSelectItemType.setSelect(true);
            }
        }
        // Label example: with a real subtype chosen its name is shown; with '全部' (id 0) or no
        // right choice the left entry's name is shown.
        if (rightSelectItemType != null && rightSelectItemType.getId() != 0) {
            setShowTypeTxt(rightSelectItemType.getName());
        } else if (leftSelectItemType != null) {
            setShowTypeTxt(leftSelectItemType.getName());
        }

        // Rewritten from the chosen entries, so an intent id that matched nothing is replaced;
        // choosing '全部' sets secondItemTypeId to 0.
        firstItemTypeId = leftSelectItemType.getId();
        // 一级分类没有子分类时没有二级选中项
        secondItemTypeId = rightSelectItemType != null ? rightSelectItemType.getId() : 0L;

        typeLeftAdapter.notifyDataSetChanged();
        typeRightAdapter.notifyDataSetChanged();
    }

    //主菜单被点击
    void clickLeft() {
        // Refills the right list for the chosen left entry. With subtypes, their highlights are
        // cleared, '全部' goes first and the panel stays open for a second-level pick; without
        // subtypes the choice is final: second-level id 0, label set, panel closed and the list
        // reloaded.
        typeRightList.clear();
        leftSelectItemType.setSelect(true);
        typeLeftAdapter.notifyDataSetChanged();
        List<SupplyItemType> types = leftSelectItemType.getSubItemTypes();
        firstItemTypeId = leftSelectItemType.getId();
        if (types != null && types.size() > 0) {
            for (int i = 0; i < types.size(); i++) {
                SupplyItemType itype = types.get(i);
                itype.setSelect(false);
            }
            // 在二级页面下的，在第一个位置加一个全部
            typeRightList.add(SupplyItemType.createAllSupplyItemType("全部", 0L));
            typeRightList.addAll(types);
        } else {
            secondItemTypeId = 0;
            setShowTypeTxt(leftSelectItemType.getName());
            typeBtnDown();
            hide();
            eptyLayout.showLoading();
            initData("down");
        }
        typeRightAdapter.notifyDataSetChanged();
    }

    //二级菜单被点击
    void clickRight() {
        // Applies a right-list choice, closes the panel and reloads.
        typeBtnDown();
        if (null != rightSelectItemType) {
            rightSelectItemType.setSelect(true);
            // The '全部' entry has id 0 and stands for the whole left category, so it clears the
            // second-level id and shows the left entry's name.
            if (rightSelectItemType.getId() != 0) {
                secondItemTypeId = rightSelectItemType.getId();
                setShowTypeTxt(rightSelectItemType.getName());
            } else {
                secondItemTypeId = 0;
                setShowTypeTxt(leftSelectItemType.getName());
            }
        }
        typeRightAdapter.notifyDataSetChanged();
        hide();
        eptyLayout.showLoading();
        initData("down");
    }

    //显示二级菜单被点击后的名字--设置长度为5
    void setShowTypeTxt(String name) {
        String sn = name;
        // Names longer than 5 characters are cut: a 7-character name becomes its first 5
        // characters plus '...', while a 5-character name is shown as is.
        if (sn.length() > 5) {
            sn = sn.substring(0, 5) + "...";
        }
        supply_type_txt.setText(sn);
    }

    @Override
    public void itemTypeLoadedCall(List<SupplyItemType> types) {
        // Null or empty results are ignored, leaving type_init_bool false so the next goods
        // response asks again.
        if (null == types || types.size() < 1) {
            return;
        }
        for (int i = 0; i < types.size(); i++) {
            SupplyItemType itype = types.get(i);
            itype.setSelect(false);
        }
        typeLeftList.clear();
        // Rebuilt as '全部品类' with id 0 followed by the loaded types, so index 0 is the
        // all-categories entry that refreshJump and the else branch below fall back to.
        typeLeftList.add(SupplyItemType.createAllSupplyItemType("全部品类", 0L));
        typeLeftList.addAll(types);
        typeLeftAdapter.notifyDataSetChanged();

        type_init_bool = true;
        //是否带着分类跳转进来
        if (intoFlag) {
            // When opened with category ids, the selection is applied now, except for a user with
            // their own store, where it waits until location_run_type is 2; clearing intoFlag
            // makes it run once.
            if (!userStore || location_run_type == 2) {
                intoFlag = false;
                refreshJump();
            }
        } else {
            // Without intent ids, the all-categories entry starts as the left selection.
            leftSelectItemType = typeLeftList.get(0);
        }
    }

    /**************************************************************************************************/

    /* 获取商品列表 */
    private void getGoodsList(final Object loadingType, int typeId) {
        // Posts one page request built from the current filter fields and feeds the parsed items
        // to the list view and adapter.
        String url = "http://203.0.113.10:8605/cqjf/item/pageItems";
        //获取经纬度
        LocationAddress locationAddress = null;

        String lot = locationAddress == null ? "0" : locationAddress.getLongtitude();
        String lat = locationAddress == null ? "0" : locationAddress.getLatitude();
        BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
        // Page index is the list's start value for this loading type plus one; a refresh sets the
        // start to 0 first.
        int pageNum = listview.getStart(loadingType) + 1;

        params.put("userId", App.user.getUserId());
        params.put("industryId", preType);
        params.put("firstItemTypeId", firstItemTypeId);
        params.put("secondItemTypeId", secondItemTypeId);
        params.put("longitude", lot);
        params.put("latitude", lat);
        params.put("sortType", sortType);
        // sortValue carries priceSort even when sortType selects sales or the default order.
        params.put("sortValue", priceSort);
        params.put("searchKeyValue", search_key);
        params.put("pageIndex", pageNum);
        params.put("pageSize", 20);
        client.otherHttpRequest(HttpRequest.HttpMethod.POST, url, params, new Response() {
            @Override
            public void onSuccess(Object object) {
                try {
                    // Categories are requested here after a goods response; inItemTypes does
                    // nothing once they have loaded.
                    inItemTypes();
                    Log.e("cqjf", (String) object);
                    JSONObject jsonObj = new JSONObject((String) object);
					/* 状态错误 */
                    if (jsonObj.optInt("code") != 0) {
                        eptyLayout.showEmptyBySupply(jsonObj.optString("msg"));
                        return;
                    }
                    JSONObject items = jsonObj.optJSONObject("response");
                    //最大数目
                    int maxCount = items.optInt("size");

                    Gson gson = new Gson();
                    // TypeToken keeps the element type of the generic list so Gson builds
                    // SupplyItem objects.
                    List<SupplyItem> list = gson.fromJson(items.optString("itemArray"),
                            new TypeToken<List<SupplyItem>>() {
                            }.getType());
                    // changeName is applied to every parsed item before the list reaches the
                    // adapter.
                    for (int i = list.size() - 1; i > -1; i--) {
                        list.get(i).changeName();
                    }
					/* 数据通知 */
                    listview.notifyDataSetChange(loadingType, list, adapter, eptyLayout, maxCount);
					/* 列表为空 */
                    if (adapter.getCount() < 1) {
                        // Checked after the adapter has taken the page, so an empty result with
                        // nothing already loaded shows this message instead of a blank list.
                        eptyLayout.showEmptyBySupply("抱歉，还没有可供购买的商品");
                    }
                } catch (Exception e) {
                    // Parse failures, including an absent 'response' or 'itemArray', end here and
                    // show the generic empty page.
                    e.printStackTrace();
                    eptyLayout.showEmpty();// 错误页面
                }
            }

            @Override
            public void onFailure(HttpException exception, String strMsg) {
                Log.e("cqjf", "onFailure onFailure");
                // Shows the error state for this loading type, then still requests categories so
                // the filter panel can fill even when the goods request fails.
                eptyLayout.showError(listview, loadingType);// 错误页面
                inItemTypes();
                ToastUtil.showDebug(SupplyActivity.this, "获取商品列表失败，" + strMsg);
            }
        });
    }

    // 商品分类还未加载时请求分类
    void inItemTypes() {
        // Requests categories for preType until itemTypeLoadedCall sets type_init_bool, passing
        // this activity twice so it receives itemTypeLoadedCall.
        if (!type_init_bool) {
            SupplyItemTypeCache.getTypes(preType, client, this, this);
        }
    }

}
