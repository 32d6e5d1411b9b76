/*
 * Drives a product inquiry screen where typed, tapped, historical and spoken keywords each lead to
 * onRefresh, which resets to page one and calls search. search posts a paged request and its reply
 * fills the product list, the brand filter drawer and the saved search history. Voice input runs
 * through the NativeNui engine: doInit in onStart builds the AudioRecord and the engine,
 * startDialog and stopDialog are posted to a worker HandlerThread, and engine callbacks supply
 * microphone audio, partial text for the popup and a final keyword. Shared fields such as curpage,
 * brand_id, search_key and key carry state between these paths.
 */
package com.talletia.channel.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Selection;
import android.text.Spannable;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.alibaba.idst.nui.AsrResult;
import com.alibaba.idst.nui.CommonUtils;
import com.alibaba.idst.nui.Constants;
import com.alibaba.idst.nui.INativeNuiCallback;
import com.alibaba.idst.nui.KwsResult;
import com.alibaba.idst.nui.NativeNui;
import com.talletia.channel.adapter.FilterSupplyAdapter;
import com.talletia.channel.adapter.PlatformProductInquiryAdapter;
import com.talletia.channel.bean.TypeBean;
import com.talletia.channel.utils.ScreenUtil;
import com.example.zhouwei.library.CustomPopWindow;
import com.google.gson.reflect.TypeToken;
import com.drarilor.business.base.BaseActivity;
import com.lidroid.xutils.exception.HttpException;
import com.solvirio.salesman.App;
import com.solvirio.salesman.R;
import com.solvirio.salesman.activity.StockDetailActivity;
import com.solvirio.salesman.adapter.SearchHisAdapter;
import com.solvirio.salesman.bean.LGoodsBean;
import com.solvirio.salesman.common.ToastUtil;
import com.solvirio.salesman.utils.BaseClient;
import com.solvirio.salesman.utils.DialogUtil;
import com.solvirio.salesman.utils.JsonUtil;
import com.solvirio.salesman.utils.Response;
import com.solvirio.salesman.utils.nui.Auth;
import com.solvirio.salesman.utils.nui.Utils;
import com.solvirio.salesman.widget.ScrollerListView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 平台产品询价页面
 */
public class PlatformProductInquiryActivity extends BaseActivity implements View.OnClickListener,TextView.OnEditorActionListener,
        ScrollerListView.IXListViewListener, INativeNuiCallback {
    @Bind(R.id.drawer_right_inquiry)
    DrawerLayout drawer_right_inquiry;
    @Bind(R.id.view_bar_inquiry)
    View view_bar_inquiry;
    @Bind(R.id.view_bar_drawer)
    View view_bar_drawer;
    @Bind(R.id.rl_back_inquiry)
    RelativeLayout rl_back_inquiry;
    @Bind(R.id.old_search_layout)
    RelativeLayout old_search_layout;
    @Bind(R.id.ll_data_inquiry)
    LinearLayout ll_data_inquiry;
    @Bind(R.id.line_head)
    LinearLayout line_head;
    @Bind(R.id.line_footer)
    LinearLayout line_footer;
    /**
     * The empty-result view; its layout id is view_empty_ll even though the field has another
     * name.
     */
    @Bind(R.id.view_empty_ll)
    LinearLayout ll_system_message_not;
    @Bind(R.id.slv_list_inquiry)
    ScrollerListView slv_list_inquiry;
    @Bind(R.id.iv_screening_inquiry)
    ImageView iv_screening_inquiry;
    @Bind(R.id.iv_voice_inquiry)
    ImageView iv_voice_inquiry;
    @Bind(R.id.et_search_inquiry)
    EditText et_search_inquiry;
    @Bind(R.id.btn1)
    TextView btn1;
    @Bind(R.id.btn2)
    TextView btn2;
    @Bind(R.id.btn3)
    TextView btn3;
    @Bind(R.id.clearBtn)
    TextView clearBtn;
    @Bind(R.id.tv_ok_inquiry)
    TextView tv_ok_inquiry;
    @Bind(R.id.tv_cancel_inquiry)
    TextView tv_cancel_inquiry;
    @Bind(R.id.rcv_search_history)
    RecyclerView rcv_search_history;
    @Bind(R.id.rcv_filter_data_inquiry)
    RecyclerView rcv_filter_data_inquiry;
    /**
     * Mirrors the drawer state through the listener in initView; the back button and the back key
     * use it to close the drawer instead of finishing.
     */
    private boolean isOpen = false;
    /**
     * Storage key under which the history list is saved as one string with entries joined by "_".
     */
    private static final String SAVE_SEARCH_KEY = "search_key_inquiry";
    /**
     * In-memory history shared with hisAdapter; saveSearch and addToOldSearch write it back to
     * storage after each change.
     */
    private List<String> search_keys = new ArrayList<>();
    /**
     * Keyword of the most recent search call; the reply handler compares it against the keyword
     * its own request used, and addToOldSearch records it.
     */
    private String search_key;
    private SearchHisAdapter hisAdapter;
    BaseClient client = new BaseClient();
    /**
     * Last recognized speech text after digit conversion, written by parseSpeekResult1 and read by
     * parseSpeekResult when it fills the search box.
     */
    private String key;
    /**
     * Popup text views that stay null until the first showPopView, which is why the speech
     * callbacks check them before use.
     */
    private TextView tv_tip_voice_anim, tv_content_voice;
    //标识筛选要传递的值
    private int flag_filter = -1;
    //标识筛选的值
    private int flag_f = -1;
    //设置品牌搜索
    private int brand_id = 0;
    /**
     * List adapter over all_list; each change to that list is followed by notifyDataSetChanged.
     */
    private PlatformProductInquiryAdapter cAdapter;
    /**
     * One-based page number sent as "page": onRefresh sets it to 1, onLoadMore raises it, and a
     * failed request on a later page lowers it again.
     */
    private int curpage;
    /**
     * Set only by the popup's cancel button; it lets the next final speech result start a search
     * and is cleared as soon as one does.
     */
    private boolean isNeedSearch = false;
    //标记当前页面是否可见
    private boolean isVisibilityView = false;
    private MediaPlayer mp;
    /**
     * Non-null only while the voice popup is showing; its dismiss listener sets it back to null.
     */
    private CustomPopWindow popwindow;
    private Dialog loadingDialog;

    /**
     * Sample phrases; showPopView shows one at random as a hint of what to say.
     */
    private String[] speek = {"轮胎", "森麒麟2455018", "米乐奇0214038", "米其林3053020", "双钱2555519", "回力2156016", "马牌2454520",
            "朝阳2055017", "普利司通2254517", "玛吉斯2657016"};


    /**
     * Created in doInit, started, stopped and released through onNuiAudioStateChanged, and read in
     * onNuiNeedAudioData.
     */
    private AudioRecord mAudioRecorder;
    /**
     * Multiplied by 4 in doInit to give the recorder a 2560-byte buffer.
     */
    static final int WAVE_FRAM_SIZE = 640;
    /**
     * Recording rate in Hz; genInitParams passes the same rate to the engine as the string
     * "16000", so the two must change together.
     */
    public static final int SAMPLE_RATE = 16000;
    /**
     * Worker thread and its handler; engine start and stop calls are posted here so they run off
     * the UI thread, and onDestroy quits the thread.
     */
    private HandlerThread mHanderThread;
    private Handler mHandler;
    private AtomicBoolean vadMode = new AtomicBoolean(false);
    /**
     * Becomes true only when engine initialization returns 0; stopDialog checks it through
     * checkNotInitToast.
     */
    private boolean mInit = false;
    /**
     * Only index 0 is checked before the permission request in initView.
     */
    private String[] permissions = new String[]{
            Manifest.permission.RECORD_AUDIO,
    };
    /**
     * Read from the launching intent; sent with every search and passed on to the stock detail
     * screen.
     */
    private String agentId = "";

    @Override
    public int getContentViewId() {
        return R.layout.activity_platform_product_inquiry;
    }

    @Override
    public void initView() {
        // Created once and reused: each search path shows it before onRefresh, and the request
        // callbacks dismiss it.
        loadingDialog = DialogUtil.createLoadingDialog(this, "请稍后...");
        setTraditionalBar(Gravity.TOP);
        // Locking the drawer closed stops it opening by swipe; the filter icon still opens it
        // through openDrawer.
        drawer_right_inquiry.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        agentId = getIntent().getStringExtra("agentId");
        // Sizes the top spacer views to the status bar height so content starts below the bar.
        ViewGroup.LayoutParams layoutParams = view_bar_inquiry.getLayoutParams();
        layoutParams.height = ScreenUtil.getStatusBarHeight(this);
        view_bar_inquiry.setLayoutParams(layoutParams);

        ViewGroup.LayoutParams layoutParams1 = view_bar_inquiry.getLayoutParams();
        layoutParams1.height = ScreenUtil.getStatusBarHeight(this);
        view_bar_drawer.setLayoutParams(layoutParams1);
        //历史搜索
        hisAdapter = new SearchHisAdapter(this, search_keys);
        LinearLayoutManager status_Manager = new LinearLayoutManager(this);
        status_Manager.setOrientation(LinearLayoutManager.VERTICAL);
        rcv_search_history.setLayoutManager(status_Manager);
        rcv_search_history.setAdapter(hisAdapter);
        //产品列表
        cAdapter = new PlatformProductInquiryAdapter(this, all_list);
        // Pull-to-refresh and load-more gestures on the list call back into onRefresh and
        // onLoadMore through this listener.
        slv_list_inquiry.setAdapter(cAdapter);
        slv_list_inquiry.setPullLoadEnable(true);
        slv_list_inquiry.setXListViewListener(this);
        cAdapter.setOnItemClickListener(new PlatformProductInquiryAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(LGoodsBean item, int index) {
                // Tapping a product opens its stock detail for the current agent.
                gotoStockInventory(item.getId());
            }
        });

        hisAdapter.setOnItemClickListener(new SearchHisAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(String item, int position, int type) {
                // Positions outside the list are ignored, so a stale index cannot remove or search
                // the wrong entry.
                if (position >= 0 && position < search_keys.size()) {
                    // 0: 删除该条记录, 1: 按该条记录搜索
                    if (type == 0) {
                        search_keys.remove(position);
                        // saveSearch rewrites the stored string and refreshes the adapter so the
                        // deletion persists.
                        saveSearch();
                    } else if (type == 1) {
                        et_search_inquiry.setText(item);
                        et_search_inquiry.setSelection(item.length());
                        imm.hideSoftInputFromWindow(et_search_inquiry.getWindowToken(), 0);
                        // The keyboard is hidden and the dialog shown before the refresh; the
                        // request callbacks dismiss the dialog.
                        loadingDialog.show();
                        onRefresh();
                    }
                }
            }
        });
        // Only the open and close events matter here; they keep isOpen in step with the drawer.
        drawer_right_inquiry.setDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(@NonNull View drawerView) {
                //是否打开的标识
                isOpen = true;
            }

            @Override
            public void onDrawerClosed(@NonNull View drawerView) {
                isOpen = false;
            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });

        // Restores history from storage, for example "a_b" becomes ["a","b"]; a null or blank
        // value, such as the "" that clearBtn stores, leaves the list empty. The local search_key
        // hides the field of the same name.
        String search_key = App.getData(SAVE_SEARCH_KEY);
        if (search_key != null && search_key.trim().length() > 0) {
            String[] ks = search_key.split("_");
            for (int i = 0; i < ks.length; i++) {
                search_keys.add(ks[i]);
            }
            hisAdapter.updataAdapter(search_keys);
        }

        // If copying the engine's asset data fails, the early return skips the permission request,
        // the worker thread, every click listener and the initial search.
        if (!CommonUtils.copyAssetsData(this)) {
            Log.i("TAG", "copy assets failed");
            return;
        } else {
            Log.i("TAG", "copy assets data done");
        }
        // 申请动态权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Runtime permission is only needed on API 23 and later; request code 321 is matched
            // in onRequestPermissionsResult.
            int permission = ContextCompat.checkSelfPermission(this, permissions[0]);
            if (permission != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(permissions, 321);
            }
        }
        // The handler is bound to the worker thread's looper, so every Runnable posted through
        // mHandler runs on that thread.
        mHanderThread = new HandlerThread("process_thread");
        mHanderThread.start();
        mHandler = new Handler(mHanderThread.getLooper());
        rl_back_inquiry.setOnClickListener(this);
        iv_screening_inquiry.setOnClickListener(this);
        btn1.setOnClickListener(this);
        btn2.setOnClickListener(this);
        btn3.setOnClickListener(this);
        clearBtn.setOnClickListener(this);
        tv_ok_inquiry.setOnClickListener(this);
        tv_cancel_inquiry.setOnClickListener(this);
        et_search_inquiry.setOnEditorActionListener(this);
        iv_voice_inquiry.setOnClickListener(this);
        // Runs the default keyword search once the view is ready.
        setSearchT();

    }

    /**
     * Joins history with "_" and no trailing separator, for example ["x","y","z"] becomes "x_y_z",
     * then saves it and refreshes the list.
     */
    private void saveSearch() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < search_keys.size(); i++) {
            String s = search_keys.get(i);
            sb.append(s);
            if (i < search_keys.size() - 1) {
                sb.append("_");
            }
        }
        App.saveData(SAVE_SEARCH_KEY, sb.toString());
        hisAdapter.updataAdapter(search_keys);
    }

    /**
     * 跳转到库存明细页面
     * @param goodsId
     */
    private void gotoStockInventory(String goodsId) {
        // Passes the product id and the current agentId to the stock detail screen.
        Intent in = new Intent(this, StockDetailActivity.class);
        in.putExtra("goodsId", goodsId);
        in.putExtra("agentId", agentId);
        startActivity(in);
    }


    /**
     * Rebuilt by setAdapterFilter each time it is called rather than updated in place.
     */
    private FilterSupplyAdapter adapter_filter = null;
    /**
     * Replaced by the "brand" array of each successful search reply.
     */
    private List<TypeBean> filter_list = new ArrayList<>();

    /**
     * Builds a fresh three-column brand grid whose initial highlight is the committed flag_filter;
     * taps only change the pending flag_f, which tv_ok_inquiry later commits.
     */
    private void setAdapterFilter() {
        adapter_filter = new FilterSupplyAdapter(this, filter_list, flag_filter);
        //设置布局管理器
        GridLayoutManager manager = new GridLayoutManager(this, 3);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rcv_filter_data_inquiry.setLayoutManager(manager);
        rcv_filter_data_inquiry.setAdapter(adapter_filter);
        adapter_filter.setOnItemClickListener(new FilterSupplyAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Tapping the highlighted brand again clears the selection to -1; tapping another
                // brand moves the highlight and the pending choice to it.
                if (position == adapter_filter.getFlag()) {
                    adapter_filter.setFlag(-1);
                    flag_f = -1;
                } else {
                    adapter_filter.setFlag(position);
                    flag_f = position;
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // Matches the back key: closes an open drawer first, otherwise leaves the screen.
            case R.id.rl_back_inquiry:
                if (isOpen) {
                    //关闭侧滑
                    drawer_right_inquiry.closeDrawer(Gravity.END);
                } else {
                    finish();
                }
                break;
            case R.id.iv_screening_inquiry:
                //关闭键盘
                imm.hideSoftInputFromWindow(et_search_inquiry.getWindowToken(), 0);
                // The grid is rebuilt before opening so its highlight reflects the committed
                // brand.
                setAdapterFilter();
                drawer_right_inquiry.openDrawer(Gravity.END);
                break;
            case R.id.iv_voice_inquiry:
                //关闭键盘
                imm.hideSoftInputFromWindow(et_search_inquiry.getWindowToken(), 0);
                // The popup and the engine dialog start together; dismissing the popup stops the
                // dialog.
                showPopView();
                startDialog();
                break;
            case R.id.btn1:
                setSearch(v);
                break;
            case R.id.btn2:
                setSearch(v);
                break;
            case R.id.btn3:
                setSearch(v);
                break;
            // Clears history in memory and in storage; the stored "" is read back as no history.
            case R.id.clearBtn:
                search_keys.clear();
                App.saveData(SAVE_SEARCH_KEY, "");
                hisAdapter.updataAdapter(search_keys);
                break;
            case R.id.tv_ok_inquiry:
                // Commits the pending choice. Any index outside filter_list, including -1, resets
                // to no brand with brand_id 0, which search leaves out; for example flag_f 2 with
                // five brands uses the brand id of entry 2.
                flag_filter = flag_f;
                drawer_right_inquiry.closeDrawer(Gravity.END);
                if (flag_filter < 0 || flag_filter >= filter_list.size()) {
                    flag_filter = -1;
                    flag_f = -1;
                    brand_id = 0;
                } else {
                    brand_id = filter_list.get(flag_filter).getBrandId();
                }
                loadingDialog.show();
                onRefresh();
                break;
            case R.id.tv_cancel_inquiry:
                drawer_right_inquiry.closeDrawer(Gravity.END);
                break;
            default:
                break;
        }
    }


    /**
     * Inflates the voice popup, wires its cancel button, shows a random hint and anchors it under
     * the back button; dismissing it clears popwindow and stops the engine dialog.
     */
    private void showPopView() {
        View contentViewGoodsHot = LayoutInflater.from(this).inflate(R.layout.pop_voice_animation_layout, null);
        handleLogic(contentViewGoodsHot);

        tv_content_voice = (TextView) contentViewGoodsHot.findViewById(R.id.tv_content_voice);
        tv_tip_voice_anim = (TextView) contentViewGoodsHot.findViewById(R.id.tv_tip_voice_anim);

        // Math.random()*10 yields 0 to 9, so x picks one of the ten hints; the else branch covers
        // an array shorter than that.
        int x = (int) (Math.random() * 10);
        if (x >= 0 && x < speek.length) {
            tv_content_voice.setText("“" + speek[x] + "”");
        } else {
            tv_content_voice.setText("“轮胎”");
        }

        // size(-1, -2) uses the MATCH_PARENT and WRAP_CONTENT constants, giving a full-width popup
        // of natural height.
        popwindow = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(contentViewGoodsHot)
                .enableBackgroundDark(true) //弹出popWindow时，背景是否变暗
                .setBgDarkAlpha(0.9f) // 控制亮度
                .setFocusable(true)
                .setOutsideTouchable(false)
                .size(-1, -2)
                .enableOutsideTouchableDissmiss(true)//是否PopupWindow 以外触摸dissmiss
                .setOnDissmissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        // Clearing the field first lets the error handlers see that no popup
                        // remains.
                        popwindow = null;
                        stopDialog();
                    }
                })
                .create()
                .showAsDropDown(rl_back_inquiry, 0, 0);

    }

    private void handleLogic(View contentView) {
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.tv_cancel_voice_anim:
                        // The flag is set before dismissing, so the final result the engine
                        // reports after stopDialog starts a search; dismissing by touching outside
                        // leaves it false and nothing is searched.
                        isNeedSearch = true;
                        popwindow.dissmiss();
                        break;
                }
            }
        };

        contentView.findViewById(R.id.tv_cancel_voice_anim).setOnClickListener(listener);
    }

    /**
     * Sends one page request for the keyword in the search box; the reply either appends products
     * or, on failure, undoes the page step.
     */
    private void search() {

        search_key = et_search_inquiry.getText().toString().trim();
        BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
        // Without a logged-in user no request is sent.
        if (App.user == null) {
            ToastUtil.show(this, "登录信息失效");
            return;
        }
        params.put("userId", App.user.getUserId());
        params.put("agentId", agentId);
        params.put("page", curpage);
        // Page size 20; the reply handler treats a page shorter than this as the last one.
        params.put("rows", 20);
        // brand_id 0 means no brand filter, so the parameter is left out.
        if (brand_id != 0) {
            params.put("brandId", brand_id);
        }
        params.put("keyword", search_key);
        // Captures this request's keyword; later searches overwrite search_key before this reply
        // may arrive.
        final String asked = search_key;
        client.postHttpRequest("http://203.0.113.10:8604/sellerMerchant/getSettledGoodsByKeyword.do", params, new Response() {
            @Override
            public void onFailure(HttpException exception, String strMsg) {
                loadingDialog.dismiss();
                ToastUtil.show(PlatformProductInquiryActivity.this, "获取数据失败");
                slv_list_inquiry.stopRefresh();
                slv_list_inquiry.stopLoadMore();
                // Stepping back lets the next load-more retry the same page; for example a failed
                // page 3 sets curpage to 2, and onLoadMore asks for 3 again.
                if (curpage > 1) {
                    curpage--;
                }
            }

            @Override
            public void onSuccess(Object object) {
                if (!asked.equals(search_key)) {
                    return; // an earlier keyword's reply
                }
                loadingDialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(object.toString());
                    // Code "1" marks success; any other code shows the server's msg text.
                    if ("1".equals(jsonObject.getString("code"))) {
                        old_search_layout.setVisibility(View.GONE);
                        ll_data_inquiry.setVisibility(View.VISIBLE);
                        //添加到历史搜索
                        addToOldSearch();
                        // The body carries both the "brand" list for the filter drawer and the
                        // "product" page.
                        JSONObject obj = jsonObject.getJSONObject("response").getJSONObject("body");
                        filter_list = JsonUtil.getList(obj.toString(), "brand", new TypeToken<List<TypeBean>>() {
                        });
                        // The filter grid is rebuilt from the new brand list with the committed
                        // highlight index.
                        setAdapterFilter();
                        List<LGoodsBean> mlist = JsonUtil.getList(obj.toString(), "product", new TypeToken<List<LGoodsBean>>() {
                        });
                        // An empty page shows the empty view only when nothing is listed yet; on
                        // page 1 it also clears the list.
                        if (mlist == null || mlist.size() == 0) {
                            if (all_list.size() == 0) {
                                ll_system_message_not.setVisibility(View.VISIBLE);
                            }
                            if (curpage == 1) {
                                slv_list_inquiry.hideFoort();
                                all_list.clear();
                                cAdapter.notifyDataSetChanged();
                                line_head.setVisibility(View.GONE);
                                line_footer.setVisibility(View.GONE);
                            } else {
                                slv_list_inquiry.hideFoort();
                                line_head.setVisibility(View.GONE);
                                line_footer.setVisibility(View.GONE);
                            }
                        } else {
                            ll_system_message_not.setVisibility(View.GONE);
                            all_list.addAll(mlist);
                            cAdapter.notifyDataSetChanged();
                            // A short page is the last one: with 45 results, pages hold 20, 20 and
                            // 5, and the footer is hidden after the third.
                            if (mlist.size() < 20) {
                                slv_list_inquiry.hideFoort();
                                line_head.setVisibility(View.GONE);
                                line_footer.setVisibility(View.GONE);
                            } else {
                                slv_list_inquiry.showFoort();
                                line_head.setVisibility(View.GONE);
                                line_footer.setVisibility(View.GONE);
                            }
                        }
                        // Ends the pull-to-refresh and load-more indicators on every successful
                        // reply.
                        slv_list_inquiry.stopRefresh();
                        slv_list_inquiry.stopLoadMore();
                    } else {
                        ToastUtil.show(PlatformProductInquiryActivity.this, jsonObject.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Presets the search box to "轮胎" (tire) and runs the first search when the screen opens.
     */
    private void setSearchT() {
        String txt = "轮胎";
        et_search_inquiry.setText(txt);
        et_search_inquiry.setSelection(txt.length());
        CharSequence text = et_search_inquiry.getText();
        if (text instanceof Spannable) {
            Spannable spanText = (Spannable) text;
            Selection.setSelection(spanText, text.length());
        }
        imm.hideSoftInputFromWindow(et_search_inquiry.getWindowToken(), 0);
        loadingDialog.show();
        onRefresh();
    }

    /**
     * Searches for the tapped view's own text; only btn1, btn2 and btn3 route here.
     */
    private void setSearch(View arg0) {
        String txt = ((TextView) arg0).getText().toString();
        et_search_inquiry.setText(txt);
        et_search_inquiry.setSelection(txt.length());
        CharSequence text = et_search_inquiry.getText();
        if (text instanceof Spannable) {
            Spannable spanText = (Spannable) text;
            Selection.setSelection(spanText, text.length());
        }
        imm.hideSoftInputFromWindow(et_search_inquiry.getWindowToken(), 0);
        loadingDialog.show();
        onRefresh();
    }

    /**
     * 将数据显示在历史搜索页面
     */
    private void addToOldSearch() {
        // "_" separates stored history entries, so a keyword containing it is not saved; "a_b"
        // would come back as two entries.
        if (search_key.contains("_")) {
            return;
        }
        // Adds the trimmed keyword at the end only when no stored entry equals it after trimming.
        int size = search_keys == null ? 0 : search_keys.size();
        boolean isKey = false;
        //判断历史是否有搜索数据
        if (size > 0) {
            //循环判断历史是否有相同搜索数据
            for (int i = 0; i < size; i++) {
                String s = search_keys.get(i).trim();
                if (s.equals(search_key.trim())) {
                    isKey = true;
                    break;
                } else {
                    isKey = false;
                }
            }
            //此时isKey==false,则历史没有相同搜索数据
            if (!isKey) {
                search_keys.add(search_key.trim());
            }
        } else {
            search_keys.add(search_key.trim());
        }
        //循环添加到历史搜索框
        StringBuilder sb = new StringBuilder();
        // Same "_" join as saveSearch, applied after the keyword is added.
        for (int i = 0; i < search_keys.size(); i++) {
            String s = search_keys.get(i);
            sb.append(s);
            if (i < search_keys.size() - 1) {
                sb.append("_");
            }
        }
        App.saveData(SAVE_SEARCH_KEY, sb.toString());
        hisAdapter.updataAdapter(search_keys);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first press of Back acts: an open drawer is closed and the key is consumed,
        // otherwise the screen finishes.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (isOpen) {
                //关闭侧滑
                drawer_right_inquiry.closeDrawer(Gravity.END);
                return true;
            }
            finish();
        }
        // Every other key, and repeated Back presses, go unconsumed.
        return false;
    }
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

        // Only the keyboard's search action searches; a blank box shows a prompt instead.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            if ("".equals(et_search_inquiry.getText().toString().trim())) {
                ToastUtil.show(this, "请输入搜索关键字");
            } else {
                imm.hideSoftInputFromWindow(et_search_inquiry
                        .getWindowToken(), 0);
                loadingDialog.show();
                onRefresh();
            }
        }
        // Returns true for every editor action, so none falls through to default handling.
        return true;
    }

    /**
     * Holds every loaded page in order; onRefresh clears it, and an empty first page clears it as
     * well.
     */
    private List<LGoodsBean> all_list = new ArrayList<>();
    @Override
    public void onRefresh() {
        // Starts over from page 1 with an empty list before requesting.
        curpage = 1;
        all_list.clear();
        cAdapter.notifyDataSetChanged();
        search();
    }

    @Override
    public void onLoadMore() {
        // Requests the next page; results are appended to all_list in the reply.
        curpage++;
        search();
    }
    @Override
    protected void onStop() {
        super.onStop();
        // Releases the engine each time the screen stops; onStart calls doInit again, so the
        // engine is rebuilt on every return.
        NativeNui.GetInstance().release();
    }
    @Override
    protected void onStart() {
        super.onStart();
        doInit();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Once the microphone is granted, the engine and recorder are released and rebuilt so they
        // are set up with the permission in place.
        if (requestCode == 321 && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            NativeNui.GetInstance().release();
            if (mAudioRecorder != null) {
                mAudioRecorder.release();
            }
            doInit();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mHanderThread != null) {
            // Stops the worker thread that carries the engine calls.
            mHanderThread.quit();
        }
    }
    /**
     * Starts a push-to-talk dialog on the worker thread with the params from genDialogParams; the
     * return code is only logged.
     */
    private void startDialog() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                int ret = NativeNui.GetInstance().startDialog(Constants.VadMode.TYPE_P2T, genDialogParams());
                Log.i("TAG", "start done with " + ret);
            }
        });
    }

    /**
     * Returns an empty JSON object, "{}", so the dialog runs with no extra options.
     */
    private String genDialogParams() {
        String params = "";
        try {
            com.alibaba.fastjson.JSONObject dialog_param = new com.alibaba.fastjson.JSONObject();
            params = dialog_param.toString();
        } catch (com.alibaba.fastjson.JSONException e) {
            e.printStackTrace();
        }
        Log.i("TAG", "dialog params: " + params);
        return params;
    }

    /**
     * Does nothing but show a notice when the engine never initialized; otherwise stops the dialog
     * on the worker thread.
     */
    private void stopDialog() {
        if (!checkNotInitToast()) return;

        mHandler.post(new Runnable() {
            @Override
            public void run() {
                long ret = NativeNui.GetInstance().stopDialog();
                Log.i("TAG", "cancel dialog " + ret + " end");
            }
        });
    }

    /**
     * Returns true when the engine initialized; otherwise posts a notice to the UI thread and
     * returns false.
     */
    private boolean checkNotInitToast() {
        if (!mInit) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.show(PlatformProductInquiryActivity.this, "初始化失败");
                }
            });
            return false;
        }
        return true;
    }

    /**
     * Builds a 16 kHz mono 16-bit recorder with a 2560-byte buffer and a timestamped debug folder,
     * then initializes the engine with this activity as its callback.
     */
    private void doInit() {
        String asset_path = CommonUtils.getModelPath(this);
        String debug_path = getExternalCacheDir().getAbsolutePath() + "/debug_" + System.currentTimeMillis();
        Utils.createDir(debug_path);
        //创建AudioRecord
        mAudioRecorder = new AudioRecord(MediaRecorder.AudioSource.CAMCORDER, SAMPLE_RATE,
                AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT,
                WAVE_FRAM_SIZE * 4);

        int ret1 = NativeNui.GetInstance().initialize(this,
                genInitParams(asset_path, debug_path), Constants.LogLevel.LOG_LEVEL_VERBOSE, true);
        // mInit becomes true only on a 0 return code.
        if (ret1 == 0) {
            mInit = true;
        }

        // Runtime parameters are applied whether or not initialization succeeded.
        NativeNui.GetInstance().setParams(genParams());
    }

    /**
     * Adds the workspace, debug path, sample rate and opus format to the ticket object from Auth;
     * any exception yields "".
     */
    private String genInitParams(String workpath, String debugpath) {
        String str = "";
        try {
            com.alibaba.fastjson.JSONObject object = Auth.getAliYunTicket();
            object.put("workspace", workpath);
            object.put("debug_path", debugpath);
            object.put("sample_rate","16000");
            object.put("format","opus");
            str = object.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return str;
    }

    /**
     * Turns on intermediate results, which feed the partial-result branch of onNuiEventCallback,
     * and sets service_type 0.
     */
    private String genParams() {
        String params = "";
        try {
            com.alibaba.fastjson.JSONObject nls_config = new com.alibaba.fastjson.JSONObject();
            nls_config.put("enable_intermediate_result", true);

            com.alibaba.fastjson.JSONObject parameters = new com.alibaba.fastjson.JSONObject();
            parameters.put("nls_config", nls_config);

            parameters.put("service_type", 0);
            params = parameters.toString();
        } catch (com.alibaba.fastjson.JSONException e) {
            e.printStackTrace();
        }
        return params;
    }


    @Override
    public void onNuiEventCallback(Constants.NuiEvent nuiEvent, int i, int i1, KwsResult kwsResult, AsrResult asrResult) {
        // A final result searches only when the cancel button asked for it and the screen is in
        // front; the flag is cleared first, so each tap yields at most one search.
        if (nuiEvent == Constants.NuiEvent.EVENT_ASR_RESULT) {
            if (isNeedSearch && isVisibilityView) {
                isNeedSearch = false;
                Log.e("result", asrResult.asrResult);
                parseSpeekResult(asrResult.asrResult);
            }
        } else if (nuiEvent == Constants.NuiEvent.EVENT_ASR_PARTIAL_RESULT) {
            // Partial results only update the popup text and never start a search.
            parseSpeekResult1(asrResult.asrResult);
        } else if (nuiEvent == Constants.NuiEvent.EVENT_ASR_ERROR) {
            // Both error branches post to the UI thread to show a notice and dismiss the popup,
            // whose dismiss listener then stops the dialog.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.show(PlatformProductInquiryActivity.this, "语音识别错误");
                    if (popwindow != null) {
                        popwindow.dissmiss();
                    }
                }
            });
        } else if (nuiEvent == Constants.NuiEvent.EVENT_MIC_ERROR) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.show(PlatformProductInquiryActivity.this, "录音错误");
                    if (popwindow != null) {
                        popwindow.dissmiss();
                    }
                }
            });
        }
    }

    @Override
    public int onNuiNeedAudioData(byte[] bytes, int len) {
        // The engine pulls audio here; -1 reports an unusable recorder, otherwise the number of
        // bytes AudioRecord read into the buffer is returned.
        if (mAudioRecorder.getState() != AudioRecord.STATE_INITIALIZED) {
            Log.e("TAG", "audio recorder not init");
            return -1;
        }
        return mAudioRecorder.read(bytes, 0, len);
    }

    @Override
    public void onNuiAudioStateChanged(Constants.AudioState audioState) {
        Log.i("TAG", "onNuiAudioStateChanged");
        // The engine drives the recorder: open starts it, pause stops it and close releases it.
        if (audioState == Constants.AudioState.STATE_OPEN) {
            Log.i("TAG", "audio recorder start");
            mAudioRecorder.startRecording();
            Log.i("TAG", "audio recorder start done");
        } else if (audioState == Constants.AudioState.STATE_CLOSE) {
            Log.i("TAG", "audio recorder close");
            mAudioRecorder.release();
        } else if (audioState == Constants.AudioState.STATE_PAUSE) {
            Log.i("TAG", "audio recorder pause");
            mAudioRecorder.stop();
        }
    }

    @Override
    public void onNuiAudioRMSChanged(float v) {

    }

    @Override
    public void onNuiVprEventCallback(Constants.NuiVprEvent nuiVprEvent) {

    }

    /**
     * Parses the text into key on the calling thread, then on the UI thread fills the search box,
     * shows the result area and refreshes; if parsing sets nothing, the earlier key is used.
     */
    private void parseSpeekResult(String result) {
        parseSpeekResult1(result);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                et_search_inquiry.setText(key);
                old_search_layout.setVisibility(View.GONE);
                ll_data_inquiry.setVisibility(View.VISIBLE);
                loadingDialog.show();
                onRefresh();
            }
        });
        if (popwindow != null) {
            popwindow.dissmiss();
        }
    }

    private void parseSpeekResult1(final String result) {

        // Only strings containing "payload" are parsed; others leave key and the popup unchanged.
        if (result.contains("payload")) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                JSONObject object = jsonObject.getJSONObject("payload");
                key = object.getString("result");
                // An empty recognition keeps the text shown before.
                if (key == null || "".equals(key)) {
                    return;
                }
                // Converts spoken Chinese digits to numerals, for example "二五五" becomes "255",
                // with both "一" and "幺" mapped to 1.
                key = key.replace("零", "0");
                key = key.replace("一", "1").replace("幺", "1");
                key = key.replace("二", "2");
                key = key.replace("三", "3");
                key = key.replace("四", "4");
                key = key.replace("五", "5");
                key = key.replace("六", "6");
                key = key.replace("七", "7");
                key = key.replace("八", "8");
                key = key.replace("九", "9");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if(tv_tip_voice_anim != null){
                            tv_tip_voice_anim.setVisibility(View.GONE);
                        }
                        if (tv_content_voice != null) {
                            tv_content_voice.setText("“" + key + "”");
                        }
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }
    @Override
    protected void onResume() {
        super.onResume();
        // Together with onPause, limits voice-triggered searches to while the screen is in the
        // foreground.
        isVisibilityView = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        isVisibilityView = false;
    }

}
