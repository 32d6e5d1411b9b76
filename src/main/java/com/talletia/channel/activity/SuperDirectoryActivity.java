/*
 * Runs one parts search chosen by an intent mode, shows the hits in a vertical list, and lets the
 * user narrow them by category and by two filter lists. initView reads the mode and its key,
 * builds the request body with crearBodyByModel and sends it with searchPartItemsByModel. The
 * success callback fills the results list, the horizontal category strip and, when asked, the
 * filter panels. A category tap, the filter OK button and the empty-view button each send the
 * request again, so cats, flt_autosub and flt_autoyear must be set before body is rebuilt, since
 * body is what gets sent. The filter panel slides in and out by animating its width between zero
 * and size.
 */
package com.talletia.channel.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.talletia.channel.adapter.AssortAdapter;
import com.talletia.channel.adapter.AutoSubsAndYearAdapter;
import com.talletia.channel.adapter.SuperDirectoryAdapter;
import com.talletia.channel.bean.CatsBean;
import com.talletia.channel.bean.FilterBean;
import com.talletia.channel.bean.SuperDirectoryBean;
import com.talletia.channel.utils.ScreenUtil;
import com.google.gson.reflect.TypeToken;
import com.drarilor.business.base.BaseActivity;
import com.solvirio.salesman.R;
import com.solvirio.salesman.net.AsyncPost;
import com.solvirio.salesman.utils.DialogUtil;
import com.solvirio.salesman.utils.JsonUtil;
import com.solvirio.salesman.utils.ToastManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class SuperDirectoryActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.rcv_result_list_asd)
    RecyclerView rcv_result_list_asd;
    @Bind(R.id.xcd_cats_asd)
    RecyclerView xcd_cats_asd;
    @Bind(R.id.ll_filter_asd)
    LinearLayout ll_filter_asd;
    @Bind(R.id.ll_filter_layout_asd)
    LinearLayout ll_filter_layout_asd;
    @Bind(R.id.ll_main_layout_asd)
    LinearLayout ll_main_layout_asd;
    @Bind(R.id.ll_show_filter_asd)
    LinearLayout ll_show_filter_asd;
    @Bind(R.id.view_dismiss_asd)
    View view_dismiss_asd;
    @Bind(R.id.tv_reset_filter)
    TextView tv_reset_filter;
    @Bind(R.id.tv_ok_filter)
    TextView tv_ok_filter;
    @Bind(R.id.ll_chexing_filter_asd)
    LinearLayout ll_chexing_filter_asd;
    @Bind(R.id.ll_year_filter_asd)
    LinearLayout ll_year_filter_asd;
    @Bind(R.id.rcv_year_filter_asd)
    RecyclerView rcv_year_filter_asd;
    @Bind(R.id.rcv_chexing_filter_asd)
    RecyclerView rcv_chexing_filter_asd;
    @Bind(R.id.view_empty_ll)
    LinearLayout view_empty_ll;
    @Bind(R.id.buttonEmpty)
    Button buttonEmpty;

    /**
     * Stays -1 until initView reads the intent; any value outside 0 to 4 finishes the activity and
     * leaves the request body empty.
     */
    private int type = -1;  //0 : 车辆搜索    1：OE号查询     2：品牌查询   3 : VIN号查询  4: FMSI号查询
    /**
     * setAutoType maps only 3, 4 and 5, to auto_type 2, 1 and 0; any other value sends 0.
     */
    private int signal = 0; // 3、4、5 : 1 厂牌    2  车系       3 车型
    private String auto_key = ""; //车辆key
    private String vin = ""; //VIN号码
    private String oe = ""; //OE号
    private String fmsi = ""; // FMSI
    private String partsno = "";
    /**
     * Comma-joined item keys of the last tapped category; null until a category is tapped.
     */
    private String cats;
    /**
     * One loading dialog, created in initView and reused by every request; shown before most
     * requests and dismissed in each callback branch.
     */
    private Dialog dialog;

    /**
     * Tells the back key whether to close the filter panel instead of leaving the screen.
     */
    private boolean isFilterLayoutShow = false;

    /**
     * Full open width of the filter panel in pixels, set once in initView.
     */
    private int size = 0;

    //筛选条件值
    private int flt_autosub = -1;
    /**
     * Like flt_autosub, -1 means nothing chosen and is sent as -1; a tap stores the tapped item's
     * key here, but it only reaches the server when the body is rebuilt.
     */
    private int flt_autoyear = -1;

    private SuperDirectoryAdapter adapter_resule = null;
    /**
     * Null until the matching filter list first has entries; onClick checks for that before
     * resetting.
     */
    private AutoSubsAndYearAdapter adapter_subs = null;
    private AutoSubsAndYearAdapter adapter_year = null;

    /**
     * Last built request body; the empty-view button resends it as is, without rebuilding.
     */
    private String body = "";

    /**
     * Filter options from the last response that asked for them; the checks below allow for either
     * list being null.
     */
    private List<FilterBean> autoyears = new ArrayList<>();
    private List<FilterBean> autosubs = new ArrayList<>();

    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_super_directory;
    }

    @Override
    public void initView() {

        setTraditionalTitleBar();
        setLeftBack();
        setCenterTxt("产品搜索");

        // Shown before the intent is read so it covers the first request; the success or failure
        // callback dismisses it.
        dialog = DialogUtil.createLoadingDialog(this, "正在加载...");
        dialog.show();

        // Integer division runs first: on a 1080-pixel-wide screen, 1080 / 7 is 154 and 154 * 5
        // gives 770, about five sevenths of the width.
        size = ScreenUtil.getScreenWidth(this) / 7 * 5;

        Intent intent = getIntent();
        // Each mode reads only its own extra, and fields of other modes keep their empty defaults;
        // a missing extra leaves the field null, which enc sends as the text null.
        type = intent.getIntExtra("type", -1);
        if (type == 0) {
            auto_key = intent.getStringExtra("carBrandKey");
            signal = intent.getIntExtra("carBrandSignal", 0);
        } else if (type == 3) {
            vin = intent.getStringExtra("vin");
        } else if (type == 1) {
            oe = intent.getStringExtra("oe");
        } else if (type == 4) {
            fmsi = intent.getStringExtra("fmsi");
        } else if (type == 2) {
            partsno = intent.getStringExtra("partsno");
        } else {
            finish();
        }
        // The first request also asks for filter data (isFilter true) so the filter panels can be
        // built from it.
        body = crearBodyByModel();
        searchPartItemsByModel(true, true);

        // Click handlers are attached after the request has started; all five route to onClick.
        ll_filter_asd.setOnClickListener(this);
        view_dismiss_asd.setOnClickListener(this);
        tv_reset_filter.setOnClickListener(this);
        tv_ok_filter.setOnClickListener(this);
        buttonEmpty.setOnClickListener(this);
    }

    /**
     * 全部配件搜索接口
     *
     * @param isGet 首次请求
     * @param isFilter 是否刷新筛选条件
     */
    private void searchPartItemsByModel(boolean isGet, boolean isFilter) {
        Log.e("body", body + " ");
        // A new AsyncPost is made per call and receives the current body string, so later
        // reassignments of body do not change this request.
        AsyncPost asyncPost = new AsyncPost(this, body, "http://api.parts.example/searchpartitems");
        asyncPost.execute();
        // The result reaches the UI only through this listener, and both of its paths dismiss the
        // shared dialog.
        asyncPost.setOnAsyncResponse(new AsyncPost.AsyncResponse() {
            @Override
            public void onDataReceivedSuccess(String result) {
                try {
                    Log.e("SuperDirectoryActivity", result + " ");
                    List<SuperDirectoryBean> result_list = JsonUtil.getList(result.toString(), "results", new TypeToken<List<SuperDirectoryBean>>() {
                    });
                    // An absent or empty results list switches to the empty view and returns
                    // early, leaving categories, filters and the previous results adapter
                    // untouched.
                    if (result_list == null || result_list.size() == 0) {
                        ll_main_layout_asd.setVisibility(View.GONE);
                        view_empty_ll.setVisibility(View.VISIBLE);
                        dialog.dismiss();
                        return;
                    }
                    ll_main_layout_asd.setVisibility(View.VISIBLE);
                    view_empty_ll.setVisibility(View.GONE);
                    // The category strip is rebuilt on every non-empty response, so it follows the
                    // last result.
                    List<CatsBean> cats_list = JsonUtil.getList(result, "cats", new TypeToken<List<CatsBean>>() {
                    });
                    setXCDropDown(cats_list);

                    // When isFilter is false, autoyears, autosubs and their adapters keep the
                    // state from the earlier response, so the user's highlighted choices stay in
                    // place after pressing OK.
                    if (isFilter) {
                        // The filter lists are nested in the response's filter member, which is
                        // read as a string and parsed again by JsonUtil.
                        JSONObject filter = new JSONObject(result);
                        autoyears = JsonUtil.getList(filter.getString("filter"), "autoyears", new TypeToken<List<FilterBean>>() {
                        });
                        autosubs = JsonUtil.getList(filter.getString("filter"), "autosubs", new TypeToken<List<FilterBean>>() {
                        });

                        // The filter entry button is hidden only when both lists are empty;
                        // otherwise each panel hides itself if its own list is empty.
                        if ((autosubs == null || autosubs.size() == 0) && (autoyears == null || autoyears.size() == 0)) {
                            ll_filter_asd.setVisibility(View.GONE);
                        } else {
                            ll_filter_asd.setVisibility(View.VISIBLE);
                            setAutoSubs();
                            setAutoYear();
                        }
                    }

                    // Any exception while parsing or updating the views lands in the empty catch
                    // below, and the dialog is still dismissed after it.
                    setAdapterResult(result_list);
                } catch (Exception e) {
                }
                dialog.dismiss();
            }

            @Override
            public void onDataReceivedFailed(String failMsg) {
                dialog.dismiss();
                // Only a VIN search does more than close the dialog: it shows a short toast and
                // closes the activity, while other modes leave the screen as it was.
                if (type == 3) {
                    ToastManager.showShortText(SuperDirectoryActivity.this, "无效的VIN码");
                    finish();
                }
            }
        });
    }

    /**
     * 搜索结果
     */
    private void setAdapterResult(List<SuperDirectoryBean> result_list) {
        // A new adapter and layout manager replace the previous ones on each call instead of
        // updating them.
        adapter_resule = new SuperDirectoryAdapter(this, result_list);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rcv_result_list_asd.setLayoutManager(manager);
        rcv_result_list_asd.setAdapter(adapter_resule);
    }

    /**
     * 品牌种类
     */
    private void setXCDropDown(List<CatsBean> cats_list) {

        // The strip is rebuilt from scratch on each response, and the tap listener is attached to
        // the new adapter.
        final AssortAdapter adapter_assort = new AssortAdapter(this, cats_list);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        xcd_cats_asd.setLayoutManager(manager);
        xcd_cats_asd.setAdapter(adapter_assort);

        adapter_assort.setOnItemClickListener(new AssortAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(CatsBean bean) {
                //重新请求配件索引信息
                dialog.show();

                StringBuffer sb = new StringBuffer();
                List<CatsBean.ItemsBean> itemsBeanList = bean.getItems();
                for (int i = 0; i < itemsBeanList.size(); i++) {
                    // Keys are joined with commas and no leading comma: items with keys 12, 15 and
                    // 20 give 12,15,20, and a category with no items gives an empty cats.
                    sb.append(i == 0 ? "" : ",");
                    sb.append(itemsBeanList.get(i).getKey());
                }

                cats = sb.toString();
                // flt_autosub and flt_autoyear are not reset here, so the earlier filter keys go
                // into the new body; isFilter true then rebuilds the filter panels with new
                // adapters from the response.
                body = crearBodyByModel();
                searchPartItemsByModel(false, true);
            }
        });

    }

    /**
     * 厂牌 ? 车系 ? 车型--3：厂牌 4：车系 5：车型
     */
    private int setAutoType() {
        // Maps signal 3 to 2, 4 to 1 and 5 to 0; any other signal, including the default 0, also
        // gives 0. Only the mode 0 body uses it.
        int auto_type = 0;
        if (signal == 3) {
            auto_type = 2;
        } else if (signal == 4) {
            auto_type = 1;
        } else if (signal == 5) {
            auto_type = 0;
        }
        return auto_type;
    }

    /**
     * 筛选数据--年份
     */
    private void setAutoYear() {
        // A null or empty list hides just the year panel.
        if (autoyears != null && autoyears.size() != 0) {
            ll_year_filter_asd.setVisibility(View.VISIBLE);
            adapter_year = new AutoSubsAndYearAdapter(this, autoyears);
            // Two columns, with vertical scrolling turned off so the grid does not scroll on its
            // own inside the panel.
            GridLayoutManager manager = new GridLayoutManager(this, 2) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            manager.setOrientation(GridLayoutManager.VERTICAL);
            rcv_year_filter_asd.setLayoutManager(manager);
            rcv_year_filter_asd.setAdapter(adapter_year);

            adapter_year.setOnItemClickListener(new AutoSubsAndYearAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(FilterBean bean, int position) {
                    // A tap only highlights the item and stores its key; nothing is sent until OK
                    // is pressed.
                    adapter_year.updataFlag(position);
                    flt_autoyear = bean.getKey();
                    Log.e("flt_autosub", flt_autoyear + " ");
                }
            });

        } else {
            ll_year_filter_asd.setVisibility(View.GONE);
        }

    }

    /**
     * 筛选数据--车型兼容
     */
    private void setAutoSubs() {
        // A null or empty list hides just this panel.
        if (autosubs != null && autosubs.size() != 0) {
            ll_chexing_filter_asd.setVisibility(View.VISIBLE);
            adapter_subs = new AutoSubsAndYearAdapter(this, autosubs);
            LinearLayoutManager manager = new LinearLayoutManager(this) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            // GridLayoutManager.VERTICAL is the constant inherited from LinearLayoutManager, so
            // this is a plain single-column vertical list.
            manager.setOrientation(GridLayoutManager.VERTICAL);
            rcv_chexing_filter_asd.setLayoutManager(manager);
            rcv_chexing_filter_asd.setAdapter(adapter_subs);

            adapter_subs.setOnItemClickListener(new AutoSubsAndYearAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(FilterBean bean, int position) {
                    adapter_subs.updataFlag(position);
                    // As with years, the chosen key waits in flt_autosub until OK rebuilds the
                    // body.
                    flt_autosub = bean.getKey();
                    Log.e("flt_autosub", flt_autosub + " ");
                }
            });

        } else {
            ll_chexing_filter_asd.setVisibility(View.GONE);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_filter_asd:
                showFilterLyout();
                break;
            case R.id.view_dismiss_asd:
                hideFilterLyout();
                break;
            // OK rebuilds the body from the current selections and sends it with isFilter false,
            // so the filter panels and their highlights stay as they are; the panel starts closing
            // while the request runs.
            case R.id.tv_ok_filter:
                dialog.show();
                body = crearBodyByModel();
                searchPartItemsByModel(false, false);
                hideFilterLyout();
                break;
            // Reset clears only the keys and highlights, and results are not reloaded until OK is
            // pressed; the null checks cover a panel that was never built because its list was
            // empty.
            case R.id.tv_reset_filter:
                flt_autosub = -1;
                flt_autoyear = -1;
                if (adapter_subs != null) {
                    adapter_subs.updataFlag(-1);
                }
                if (adapter_year != null) {
                    adapter_year.updataFlag(-1);
                }
                break;
            // Resends the stored body without rebuilding it or showing the loading dialog.
            case R.id.buttonEmpty:
                searchPartItemsByModel(false, false);
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the filter panel is open, back closes it and returns false without calling super,
        // so the activity stays; otherwise finish is called and super still receives the key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isFilterLayoutShow) {
                hideFilterLyout();
                return false;
            } else {
                finish();
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Builds a form-style body from the current fields, with text values URL-encoded. While no
     * category has been tapped, cats is null and appears as the text "null". Any other type leaves
     * the body empty.
     */
    private String crearBodyByModel() {
        String b = "";
        //0 : 车辆搜索1：OE号查询     2：品牌查询     3 : VIN号查询     4: FMSI号查询
        if (type == 0) {
            // Only mode 0 sends auto_type and auto_key, and the other modes send their own key
            // last. Filter keys are ints and go unencoded, for example flt_autosub=-1 when none is
            // chosen.
            b = "type=0" +
                    "&auto_type=" + setAutoType() +
                    "&auto_key=" + enc(auto_key) +
                    "&cats=" + enc(cats) +
                    "&flt_autosub=" + flt_autosub +
                    "&flt_autoyear=" + flt_autoyear;
        } else if (type == 3) {
            b = "type=3" +
                    "&cats=" + enc(cats) +
                    "&flt_autosub=" + flt_autosub +
                    "&flt_autoyear=" + flt_autoyear +
                    "&vin=" + enc(vin);
        } else if (type == 1) {
            b = "type=1" +
                    "&cats=" + enc(cats) +
                    "&flt_autosub=" + flt_autosub +
                    "&flt_autoyear=" + flt_autoyear +
                    "&oemno=" + enc(oe);
        } else if (type == 4) {
            b = "type=4" +
                    "&cats=" + enc(cats) +
                    "&flt_autosub=" + flt_autosub +
                    "&flt_autoyear=" + flt_autoyear +
                    "&fmsi=" + enc(fmsi);
        } else if (type == 2) {
            b = "type=2" +
                    "&cats=" + enc(cats) +
                    "&flt_autosub=" + flt_autosub +
                    "&flt_autoyear=" + flt_autoyear +
                    "&partsno=" + enc(partsno);
        }
        return b;
    }

    private String enc(String s) {
        try {
            // String.valueOf turns null into the text null before encoding; spaces become + and
            // non-ASCII characters become percent-encoded UTF-8 bytes, so "a b" becomes a+b.
            return URLEncoder.encode(String.valueOf(s), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Every Java platform must support UTF-8, so this fallback that returns the raw text
            // is not expected to run.
            return String.valueOf(s);
        }
    }

    /**
     * 显示筛选界面
     */
    private void showFilterLyout() {
        // The flag is set and the overlay shown before the animation starts, so the panel visibly
        // grows from zero width.
        isFilterLayoutShow = true;
        ll_filter_layout_asd.setVisibility(View.VISIBLE);
        ValueAnimator animator = ValueAnimator.ofInt(0, size);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each frame writes the animated width into the layout params and requests layout,
                // since changing the params alone does not re-measure the view.
                int w = (int) animation.getAnimatedValue();
                ll_show_filter_asd.getLayoutParams().width = w;
                ll_show_filter_asd.requestLayout();
            }
        });
        animator.setDuration(200);
        animator.start();
    }

    /**
     * 隐藏筛选界面
     */
    private void hideFilterLyout() {
        // The flag clears at once, but the overlay is hidden only when the 200 ms shrink ends, so
        // the panel stays visible while it closes.
        isFilterLayoutShow = false;
        ValueAnimator animator = ValueAnimator.ofInt(size, 0);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int w = (int) animation.getAnimatedValue();
                ll_show_filter_asd.getLayoutParams().width = w;
                ll_show_filter_asd.requestLayout();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                ll_filter_layout_asd.setVisibility(View.GONE);
            }
        });
        animator.setDuration(200);
        animator.start();
    }
}
