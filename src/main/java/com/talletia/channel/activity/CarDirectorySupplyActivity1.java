/*
 * Shows a paged list of supply items, looked up either by a vin value or by a car brand key, with
 * a two-level category picker and price or sales sorting. initView reads vehicle and category ids
 * from the launching intent, requests the category tree and loads page one. The category, price
 * and sales buttons and the two category lists change the shared filter fields, then call
 * onRefresh, which clears the list and calls getData. getData sends all filters with the page
 * number. Its callback appends results, toggles the load-more footer and empty view, and dismisses
 * the loading dialog that callers show before refreshing.
 */
package com.talletia.channel.activity;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.talletia.channel.adapter.SupplyItemAdapter;
import com.talletia.channel.adapter.SupplyItemTypeAdapter;
import com.drarilor.business.supply.bean.SupplyItemType;
import com.talletia.channel.ui.SupplyItemTypeCache;
import com.talletia.channel.utils.ScreenUtil;
import com.google.gson.reflect.TypeToken;
import com.gyf.barlibrary.ImmersionBar;
import com.gyf.barlibrary.OnKeyboardListener;
import com.drarilor.business.base.BaseActivity;
import com.drarilor.business.supply.bean.SupplyItem;
import com.lidroid.xutils.exception.HttpException;
import com.solvirio.salesman.App;
import com.solvirio.salesman.R;
import com.solvirio.salesman.common.ToastUtil;
import com.solvirio.salesman.utils.BaseClient;
import com.solvirio.salesman.utils.DensityUtil;
import com.solvirio.salesman.utils.DialogUtil;
import com.solvirio.salesman.utils.JsonUtil;
import com.solvirio.salesman.utils.Response;
import com.solvirio.salesman.widget.ScrollerListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own click listener, category-cache callback and pull-to-refresh listener, so its
 * state fields are shared between all three paths.
 */
public class CarDirectorySupplyActivity1 extends BaseActivity implements View.OnClickListener, SupplyItemTypeCache.LoasTypeCallback, ScrollerListView.IXListViewListener {
    public static final String mPageName = "supply";

    public static int updown_count = 5;

    @Bind(R.id.rl_back_acds)
    RelativeLayout rl_back_acds;
    @Bind(R.id.et_search_key_acds)
    EditText et_search_key_acds;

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
    @Bind(R.id.anilayout)
    FrameLayout anilayout;

    @Bind(R.id.ll_goods_data_acds)
    LinearLayout ll_goods_data_acds;

    @Bind(R.id.line_head)
    LinearLayout line_head;

    @Bind(R.id.line_footer)
    LinearLayout line_footer;

    @Bind(R.id.slv_goods_list_acds)
    ScrollerListView slv_goods_list_acds;

    @Bind(R.id.view_empty_ll)
    LinearLayout ll_system_message_not;

    /**
     * Created once in initView and shown again before each filter-triggered refresh; both getData
     * callbacks dismiss it.
     */
    private Dialog loadingDialog;

    /**
     * When toType is absent, getData sends this value as vin in preference to VIN_OE_FMSI if it is
     * non-empty.
     */
    String preType;
    SupplyItemAdapter cAdapter;
    /**
     * Backing list owned by cAdapter; onRefresh clears it and each successful page is appended to
     * it.
     */
    List<SupplyItem> all_list = new ArrayList<SupplyItem>();
    /**
     * True while the category dropdown is open; show() uses it to decide between opening and
     * closing.
     */
    boolean typeBtnUp = false;
    boolean priceBtnUp = false;
    int filterPosition = -1;

    //数据条件
    int selectTypeId = 0;
    /**
     * Set to 0 by priceBtnUp and 1 by priceBtnDown, and sent as sortValue; the price button flips
     * it on each tap.
     */
    int priceSort = 1;
    int sortType = 1;//0)价格 1)默认 2)销量

    BaseClient client;
    /**
     * Set when the intent carries a nonzero category id, so the category callback restores that
     * selection instead of defaulting to the first entry.
     */
    boolean intoFlag = false;
    /**
     * Measured when the dropdown opens and reused by hide() as the distance to slide it back up.
     */
    int panelHeight;
    long firstItemTypeId = 0;   //大类别ID
    long secondItemTypeId = 0;  //小类别ID
    private String toType;
    private String carBrandSignal;
    private String searchType;
    private String VIN_OE_FMSI;

    /**
     * The two adapters wrap typeLeftList and typeRightList directly, so code mutates those lists
     * and then calls notifyDataSetChanged.
     */
    SupplyItemTypeAdapter typeLeftAdapter;
    SupplyItemTypeAdapter typeRightAdapter;
    List<SupplyItemType> typeLeftList;
    List<SupplyItemType> typeRightList;
    private ImmersionBar immersionBar;

    @Override
    public int getContentViewId() {
        return R.layout.activity_car_directory_supply;
    }

    @Override
    public void initView() {
        // Runs first so the status-bar spacer and immersive mode are in place before the loading
        // dialog appears.
        setTraditionalTitleBar();
        client = new BaseClient();
        loadingDialog = DialogUtil.createLoadingDialog(this, "正在加载...");
        loadingDialog.show();
        toType = getIntent().getStringExtra("carBrandKey");
        carBrandSignal = getIntent().getStringExtra("carBrandSignal");
        searchType = getIntent().getStringExtra("searchType");
        VIN_OE_FMSI = getIntent().getStringExtra("VIN_OE_FMSI");
        firstItemTypeId = getIntent().getLongExtra("firstItemTypeId", 0L);
        secondItemTypeId = getIntent().getLongExtra("secondItemTypeId", 0L);
        preType = getIntent().getStringExtra("preType");
        // A zero id means no preselected category; either id being set is enough to request
        // restoring the selection.
        if (firstItemTypeId != 0 || secondItemTypeId != 0)
            intoFlag = true;

        // Offsets the dropdown container below the status bar plus a fixed 93dp header, converted
        // to pixels for the current screen density.
        int h = ScreenUtil.getStatusBarHeight(this) + DensityUtil.dip2px(this, 93);
        anilayout.setPadding(0, h, 0, 0);
        cAdapter = new SupplyItemAdapter(this, all_list);
        slv_goods_list_acds.setAdapter(cAdapter);
        slv_goods_list_acds.setPullLoadEnable(true);
        slv_goods_list_acds.setXListViewListener(this);
        // The category request needs client, which is created above; onRefresh needs cAdapter, so
        // both setup steps come before these calls.
        inItemTypes();
        initFilter();
        onRefresh();
        rl_back_acds.setOnClickListener(this);
        supply_type_btn.setOnClickListener(this);
        supply_price_btn.setOnClickListener(this);
        supply_sale_btn.setOnClickListener(this);
    }

    /**
     * 设置传统标题栏
     */
    @Override
    public void setTraditionalTitleBar() {
        // The status bar is made transparent and the window does not fit system windows, so this
        // spacer view is sized to the status-bar height to keep the header from drawing under it.
        View view_height = (View) findViewById(R.id.view_state_acds);
        ViewGroup.LayoutParams params = view_height.getLayoutParams();
        params.height = ScreenUtil.getStatusBarHeight(this);
        view_height.setLayoutParams(params);
        this.immersionBar = ImmersionBar.with(this);
        // SOFT_INPUT_ADJUST_NOTHING keeps the layout from resizing or panning when the keyboard
        // opens over the search field.
        immersionBar.transparentStatusBar()
                .fitsSystemWindows(false)
                .statusBarDarkFont(false)
                .keyboardEnable(true)
                .keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
                .setOnKeyboardListener(new OnKeyboardListener() {
                    @Override
                    public void onKeyboardChange(boolean isPopup, int keyboardHeight) {
                    }
                })
                .init();
    }

    /**
     * typeBtnUp and typeBtnDown only change the open flag and the button's colour and arrow;
     * showing or hiding the panel is done separately by show and hide.
     */
    private void typeBtnUp() {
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
        priceSort = 0;
        supply_price_txt.setTextColor(getResources().getColor(R.color.ad_red));
        supply_price_img.setImageResource(R.drawable.home_screen_icon_up);
    }

    private void priceBtnDown() {
        priceSort = 1;
        supply_price_txt.setTextColor(getResources().getColor(R.color.font_black_2));
        supply_price_img.setImageResource(R.drawable.home_screen_icon_down);
    }

    /**
     * The sales arrow's visibility is the only record of whether sales sorting is active; onClick
     * reads it back to toggle.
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
     * Toggles the dropdown. Opening makes the layers visible first, because the panel height can
     * only be read after a layout pass.
     */
    private void show() {
        if (typeBtnUp) {
            typeBtnDown();
            hide();
        } else {
            typeBtnUp();
            anilayout.setVisibility(View.VISIBLE);
            viewMaskBg.setVisibility(View.VISIBLE);
            list_layout.setVisibility(View.VISIBLE);

            list_layout.getViewTreeObserver().addOnGlobalLayoutListener(
                    new ViewTreeObserver.OnGlobalLayoutListener() {

                        @Override
                        public void onGlobalLayout() {
                            // The listener removes itself so the slide-in runs once per opening,
                            // not on every later layout.
                            list_layout.getViewTreeObserver()
                                    .removeGlobalOnLayoutListener(this);
                            panelHeight = list_layout.getHeight();// 获取折叠菜单的高度
                            Log.e("cqjf", "panelHeight=" + panelHeight);
                            // 菜单从顶部滑入
                            ObjectAnimator
                                    .ofFloat(list_layout, "translationY",
                                            -panelHeight, 0).setDuration(200)
                                    .start();
                        }
                    });
        }
    }

    /**
     * The mask and container are hidden immediately, while the slide-up uses panelHeight from the
     * most recent opening.
     */
    private void hide() {
        viewMaskBg.setVisibility(View.GONE);
        ObjectAnimator
                .ofFloat(list_layout, "translationY", 0, -panelHeight)
                .setDuration(200).start();
        anilayout.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back_acds:
                finish();
                break;
            case R.id.supply_type_btn:
                show();
                break;
            case R.id.supply_price_btn:
                // Choosing price sorting closes an open category panel before refreshing. Example:
                // with priceSort 1, a tap clears the sales state and sets priceSort to 0; the next
                // tap sets it back to 1, with sortType 0 both times.
                sortType = 0;
                if (typeBtnUp) {
                    typeBtnDown();
                    hide();
                }
                if (priceSort == 0)
                    priceBtnDown();
                else {
                    saleBtnDown();
                    priceBtnUp();
                }
                loadingDialog.show();
                onRefresh();
                break;
            case R.id.supply_sale_btn:
                // Sales is a toggle. The first tap (arrow hidden) resets the price state to 1,
                // shows the arrow and keeps sortType 2; a second tap hides the arrow and falls
                // back to sortType 1.
                sortType = 2;
                if (typeBtnUp) {
                    typeBtnDown();
                    hide();
                }
                if (supply_sale_img.getVisibility() == View.GONE) {
                    priceBtnDown();
                    saleBtnUp();
                } else {
                    sortType = 1;
                    saleBtnDown();
                }
                loadingDialog.show();
                onRefresh();
                break;
            // Tapping the dimmed background closes the panel without changing any filter.
            case R.id.view_mask_bg:
                typeBtnDown();
                hide();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (immersionBar != null)
            immersionBar.destroy();
    }

    /**
     * Ignores null or empty results. Otherwise it clears every select flag and rebuilds the left
     * list with a synthetic id-0 entry at its head. type_init_bool is then set so inItemTypes
     * stops requesting.
     */
    @Override
    public void itemTypeLoadedCall(List<SupplyItemType> types) {
        if (types == null || types.size() < 1)
            return;
        for (int i = 0; i < types.size(); i++) {
            SupplyItemType itype = types.get(i);
            itype.setSelect(false);
        }
        typeLeftList.clear();
        typeLeftList.add(SupplyItemType.createAllSupplyItemType("全部品类", 0));
        typeLeftList.addAll(types);
        type_init_bool = true;
        // With a preselected category, the default left selection is skipped; the saved ids are
        // restored only when location_run_type is 2.
        if (intoFlag) {
            if (location_run_type == 2) {
                intoFlag = false;
                refreshJump();
            }
            return;
        } else
            leftSelectItemType = typeLeftList.get(0);
    }

    /***
     * 按 firstItemTypeId / secondItemTypeId 恢复左右列表的选中项
     */
    void refreshJump() {
        // Rebuilds both selections from firstItemTypeId and secondItemTypeId. Both references are
        // cleared first so a miss leaves them null for the fallbacks below.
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

        // The right list is filled only when a matching sub-type is found; the new entries are a
        // fresh id-0 entry followed by all of the left entry's sub-types.
        if (secondItemTypeId != 0 && leftSelectItemType != null) {
            List<SupplyItemType> subTypes = leftSelectItemType.getSubItemTypes();
            if (subTypes != null && subTypes.size() > 0) {
                for (int i = 0; i < subTypes.size(); i++) {
                    SupplyItemType siType = subTypes.get(i);
                    siType.setSelect(false);
                    if (secondItemTypeId == siType.getId()) {
                        typeRightList.add(SupplyItemType.createAllSupplyItemType("全部", 0));
                        typeRightList.addAll(subTypes);
                        rightSelectItemType = siType;
                        rightSelectItemType.setSelect(true);
                        typeRightAdapter.notifyDataSetChanged();
                        break;
                    }
                }
            }
        }
        // Fallbacks. If the left entry was found but the sub-type was not, the id-0 entry is
        // selected. If nothing matched, the first left entry is used with its id-0 entry.
        if (rightSelectItemType == null) {
            if (leftSelectItemType != null) {
                List<SupplyItemType> subTypes = leftSelectItemType.getSubItemTypes();
                if (subTypes != null && subTypes.size() > 0) {
                    SupplyItemType st = SupplyItemType.createAllSupplyItemType("全部", 0);
                    typeRightList.add(st);
                    typeRightList.addAll(leftSelectItemType.getSubItemTypes());
                    rightSelectItemType = st;
                    rightSelectItemType.setSelect(true);
                }
            } else if (typeLeftList.size() > 0) {
                leftSelectItemType = typeLeftList.get(0);
                List<SupplyItemType> subTypes = leftSelectItemType.getSubItemTypes();
                SupplyItemType st = SupplyItemType.createAllSupplyItemType("全部", 0);
                typeRightList.add(st);
                if (subTypes != null)
                    typeRightList.addAll(subTypes);
                rightSelectItemType = st;
                rightSelectItemType.setSelect(true);
            }
        }
        // The header shows the sub-type name only for a real sub-type; an id-0 right entry shows
        // the left entry's name instead.
        if (rightSelectItemType != null && rightSelectItemType.getId() != 0) {
            setShowTypeTxt(rightSelectItemType.getName());
        } else if (leftSelectItemType != null) {
            setShowTypeTxt(leftSelectItemType.getName());
        }
        // Writes the resolved selection back so the next getData sends the ids actually shown.
        firstItemTypeId = leftSelectItemType.getId();
        secondItemTypeId = rightSelectItemType.getId();
        typeLeftAdapter.notifyDataSetChanged();
        typeRightAdapter.notifyDataSetChanged();
    }

    /**
     * Called after the left item click has stored leftSelectItemType. A category with sub-types
     * repopulates the right list and leaves the panel open for a second choice. A category with
     * none is final: it clears the sub-type id, labels the button, closes the panel and reloads.
     */
    void clickLeft() {
        typeRightList.clear();
        leftSelectItemType.setSelect(true);
        typeLeftAdapter.notifyDataSetChanged();
        List<SupplyItemType> types = leftSelectItemType.getSubItemTypes();
        firstItemTypeId = leftSelectItemType.getId();
        if (types != null && types.size() > 0) {
            for (int i = 0; i < types.size(); i++) {
                SupplyItemType it = types.get(i);
                it.setSelect(false);
            }
            typeRightList.add(SupplyItemType.createAllSupplyItemType("全部", 0));
            typeRightList.addAll(types);
        } else {
            secondItemTypeId = 0;
            setShowTypeTxt(leftSelectItemType.getName());
            typeBtnDown();
            hide();
            loadingDialog.show();
            onRefresh();
        }
        typeRightAdapter.notifyDataSetChanged();
    }

    /**
     * Finishes a two-level choice. A real sub-type sets secondItemTypeId and its label; the id-0
     * entry means the whole left category, so the id becomes 0 and the left name is shown. The
     * panel then closes and page one reloads.
     */
    void clickRight() {
        typeBtnDown();
        if (rightSelectItemType != null) {
            rightSelectItemType.setSelect(true);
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
        loadingDialog.show();
        onRefresh();
    }

    SupplyItemType leftSelectItemType;
    SupplyItemType rightSelectItemType;

    /**
     * Must run before any category data arrives, because it creates the lists and adapters that
     * the callback and refreshJump write into.
     */
    private void initFilter() {
        typeLeftList = new ArrayList<SupplyItemType>();
        typeRightList = new ArrayList<SupplyItemType>();
        typeLeftAdapter = new SupplyItemTypeAdapter(this, typeLeftList, 0);
        typeRightAdapter = new SupplyItemTypeAdapter(this, typeRightList, 1);
        leftListView.setAdapter(typeLeftAdapter);
        leftListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                                    long arg3) {
                // Only one left entry carries the select flag: the previous one is cleared before
                // the tapped entry replaces it.
                if (leftSelectItemType != null)
                    leftSelectItemType.setSelect(false);
                leftSelectItemType = typeLeftList.get(arg2);
                firstItemTypeId = leftSelectItemType.getId();
                clickLeft();
            }
        });

        rightListView.setAdapter(typeRightAdapter);
        rightListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                                    long arg3) {
                if (rightSelectItemType != null)
                    rightSelectItemType.setSelect(false);
                rightSelectItemType = typeRightList.get(arg2);
                secondItemTypeId = rightSelectItemType.getId();
                clickRight();
            }
        });
        // The panel starts hidden, and the mask is made clickable so tapping outside the lists
        // closes it.
        viewMaskBg.setVisibility(View.GONE);
        list_layout.setVisibility(View.GONE);
        supply_type_btn.setOnClickListener(this);
        supply_price_btn.setOnClickListener(this);
        supply_sale_btn.setOnClickListener(this);
        viewMaskBg.setOnClickListener(this);
    }

    /**
     * Keeps the button label short: a name longer than 5 characters, such as "ABCDEFG", becomes
     * "ABCDE...". The name must be non-null since its length is read.
     */
    void setShowTypeTxt(String name) {
        String sn = name;
        if (name.length() > 5) {
            sn = name.substring(0, 5) + "...";
        }
        supply_type_txt.setText(sn);
    }

    boolean type_init_bool = false;

    /**
     * Requests the category tree only until one load has succeeded, so calling it again after a
     * failed list request just retries the categories.
     */
    void inItemTypes() {
        if (type_init_bool == false)
            SupplyItemTypeCache.getTypes(0L, client, this, this);
    }

    private int curpage;
    int location_run_type = 0;

    /**
     * Starts over at page 1 and empties the adapter before fetching, so results from the previous
     * filter do not stay on screen.
     */
    @Override
    public void onRefresh() {
        curpage = 1;
        all_list.clear();
        cAdapter.notifyDataSetChanged();
        getData();
    }

    /**
     * Advances the page before fetching; a failed request moves it back so the same page is asked
     * for again.
     */
    @Override
    public void onLoadMore() {
        curpage++;
        getData();
    }

    private void getData() {
        BaseClient.NetRequestParams param = new BaseClient.NetRequestParams();
        String url = "";
        // An empty or null toType selects the vin lookup, which sends preType when it is non-empty
        // and VIN_OE_FMSI otherwise. A present toType selects the brand lookup, which sends
        // carBrandSignal and toType.
        if (toType == null || "".equals(toType)) {
            if (preType != null && !"".equals(preType)) {
                param.put("vin", preType);
            } else {
                param.put("vin", VIN_OE_FMSI);
            }
            url = "http://203.0.113.10:8605/intelligentDirectory/fitProductByVin";
        } else {
            param.put("auto_type", carBrandSignal);
            param.put("auto_key", toType);
            url = "http://203.0.113.10:8605/intelligentDirectory/getJfcode";
        }
        // Every filter field is sent on each request, so changing a field and calling onRefresh is
        // all a new filter needs.
        param.put("userId", App.user.getUserId());
        param.put("type_id", firstItemTypeId);    //大分类
        param.put("two_type_id", secondItemTypeId);    //小分类
        param.put("longitude", "0");
        param.put("latitude", "0");
        param.put("sortType", sortType);
        param.put("sortValue", priceSort);
        param.put("searchKeyValue", search_key);
        param.put("keyword", search_key);
        param.put("page", curpage);
        param.put("pageSize", 20);
        client.otherHttpRequest(url, param, new Response() {
            @Override
            public void onFailure(HttpException exception, String strMsg) {
                loadingDialog.dismiss();
                // Only pages after the first are rolled back; page 1 stays 1.
                if (curpage > 1)
                    curpage--;
                slv_goods_list_acds.stopRefresh();
                slv_goods_list_acds.stopLoadMore();
                inItemTypes();
                ll_system_message_not.setVisibility(View.VISIBLE);
                ToastUtil.showDebug(CarDirectorySupplyActivity1.this, "获取商品列表失败，" + strMsg);
            }

            @Override
            public void onSuccess(Object object) {
                loadingDialog.dismiss();
                Log.e("1111", object.toString() + "  ");
                try {


                    List<SupplyItem> mlist = JsonUtil.getList(object.toString(), "obj", new TypeToken<List<SupplyItem>>() {
                    });
                    // An empty page shows the empty view only when nothing is loaded yet, and
                    // hides the load-more footer so no further pages are requested.
                    if (mlist == null || mlist.size() == 0) {
                        if (all_list.size() == 0) {
                            ll_system_message_not.setVisibility(View.VISIBLE);
                        }
                        if (curpage == 1) {
                            slv_goods_list_acds.hideFoort();
                            all_list.clear();
                            cAdapter.notifyDataSetChanged();
                            line_head.setVisibility(View.GONE);
                            line_footer.setVisibility(View.GONE);
                        } else {
                            slv_goods_list_acds.hideFoort();
                            line_head.setVisibility(View.GONE);
                            line_footer.setVisibility(View.GONE);
                        }
                    } else {
                        ll_system_message_not.setVisibility(View.GONE);
                        all_list.addAll(mlist);
                        cAdapter.notifyDataSetChanged();
                        // Fewer than 10 new items is taken as the last page. For example, 8 items
                        // hide the footer, while 20 items keep it shown for another load.
                        if (mlist.size() < 10) {
                            slv_goods_list_acds.hideFoort();
                            line_head.setVisibility(View.GONE);
                            line_footer.setVisibility(View.GONE);
                        } else {
                            slv_goods_list_acds.showFoort();
                            line_head.setVisibility(View.GONE);
                            line_footer.setVisibility(View.GONE);
                        }
                    }
                    slv_goods_list_acds.stopRefresh();
                    slv_goods_list_acds.stopLoadMore();
                } catch (Exception e1) {
                    cAdapter.notifyDataSetChanged();
                    slv_goods_list_acds.stopRefresh();
                    slv_goods_list_acds.stopLoadMore();
                    ToastUtil.show(CarDirectorySupplyActivity1.this, "获取数据失败");
                }
            }
        });

    }

    /**
     * Sent as both searchKeyValue and keyword; it starts empty, so requests carry an empty search
     * unless it is set.
     */
    String search_key = "";

}
