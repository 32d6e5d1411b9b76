/*
 * Shows a car-brand directory and a multi-mode search box. initView shows a loading dialog and
 * requests every brand. On success the response fills sourceDateList and hotSourceDateList, and
 * the side bar, list clicks and text watcher are wired before the sorted list gets its adapter and
 * hot-brand header grid. searchType holds the active search tab and is shared by the click
 * handlers, the text watcher and the search callback. In brand-name mode, typing sends a live
 * remote search whose rows are drawn into ll_search_model_layout. The other modes start
 * SupplyActivity from click(), and the VIN mode can fill the box from a camera scan.
 */
package com.talletia.channel.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.talletia.channel.adapter.CityAdapter;
import com.talletia.channel.adapter.SortAdapter;
import com.talletia.channel.bean.BrandListBean;
import com.talletia.channel.bean.CarSortModel;
import com.talletia.channel.utils.PinyinComparator;
import com.talletia.channel.utils.PinyinUtils;
import com.talletia.channel.widget.SideBar;
import com.minovel.vincode.EtScanActivity;
import com.google.gson.reflect.TypeToken;
import com.drarilor.business.base.BaseActivity;
import com.lidroid.xutils.exception.HttpException;
import com.solvirio.salesman.R;
import com.solvirio.salesman.common.ToastUtil;
import com.solvirio.salesman.utils.BaseClient;
import com.solvirio.salesman.utils.DialogUtil;
import com.solvirio.salesman.utils.JsonUtil;
import com.solvirio.salesman.utils.Response;
import com.solvirio.salesman.utils.ToastManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the click listener for the tabs, scan, clear and confirm views, and as the
 * editor-action listener for the keyboard search key.
 */
public class ModelActivity1 extends BaseActivity implements View.OnClickListener, TextView.OnEditorActionListener {

    /**
     * These fields are filled by the generated ViewBinder from their ids, so they are usable only
     * after binding.
     */
    @Bind(R.id.tv_car_name)
    TextView tv_car_name;
    @Bind(R.id.tv_car_vin)
    TextView tv_car_vin;
    @Bind(R.id.tv_car_oe)
    TextView tv_car_oe;
    @Bind(R.id.tv_car_fmsi)
    TextView tv_car_fmsi;
    @Bind(R.id.tv_car_fadongji)
    TextView tv_car_fadongji;
    @Bind(R.id.tv_car_number)
    TextView tv_car_number;
    @Bind(R.id.tv_ok_model)
    TextView tv_ok_model;
    @Bind(R.id.ll_scan_model)
    LinearLayout ll_scan_model;
    @Bind(R.id.ll_search_model_layout)
    LinearLayout ll_search_model_layout;
    @Bind(R.id.et_search_model)
    EditText et_search_model;
    /**
     * Row 0 of this list is the header grid added in setAdapter, so every list position is one
     * more than its adapter index.
     */
    @Bind (R.id.country_lvcountry)
    ListView sortListView;
    @Bind (R.id.sidrbar)
    SideBar sideBar;
    @Bind (R.id.dialog)
    TextView dialog;
    @Bind (R.id.iv_clear_all_model)
    ImageView iv_clear_all_model;
    /**
     * fl_list_model and sc_search_model are used as alternatives: each code path makes one VISIBLE
     * and the other GONE.
     */
    @Bind(R.id.fl_list_model)
    FrameLayout fl_list_model;
    @Bind(R.id.sc_search_model)
    NestedScrollView sc_search_model;
    private GridView mGvCity;
    /**
     * The instance built in initView is replaced in setAdapter once the brand list has arrived.
     */
    private SortAdapter adapter;
    /**
     * Brand rows copied from the response's "brands" array; setAdapter sorts them in place with
     * PinyinComparator.
     */
    private List<CarSortModel> sourceDateList;
    /**
     * Starts as an empty list and is replaced by the response's "hotList"; initHeadView reads it
     * for the header grid.
     */
    private List<CarSortModel> hotSourceDateList;
    /**
     * One of six tab keys set in onClick. "car_name_tv" is the default and the only one that
     * enables live search; the rest map to type codes in click().
     */
    private String searchType = "car_name_tv";
    /**
     * A single client is shared by the brand request and every live search request.
     */
    BaseClient client = new BaseClient();
    private Dialog dialog_loading;
    private LayoutInflater mInflater;

    @Override
    public int getContentViewId() {
        return R.layout.activity_model;
    }

    @Override
    public void initView() {
        setTraditionalTitleBar(48);
        setLeftBack();
        setCenterTxt("车型目录");
        dialog_loading = DialogUtil.createLoadingDialog(this, "正在加载...");
        dialog_loading.show();
        mInflater = LayoutInflater.from(ModelActivity1.this);
        adapter = new SortAdapter(ModelActivity1.this, sourceDateList);
        hotSourceDateList = new ArrayList<>();

        tv_car_name.setOnClickListener(this);
        tv_car_vin.setOnClickListener(this);
        tv_car_oe.setOnClickListener(this);
        tv_car_fmsi.setOnClickListener(this);
        tv_car_fadongji.setOnClickListener(this);
        ll_scan_model.setOnClickListener(this);
        tv_car_number.setOnClickListener(this);
        tv_ok_model.setOnClickListener(this);
        et_search_model.setOnEditorActionListener(this);
        iv_clear_all_model.setOnClickListener(this);

        getAllAutoBrand();
    }

    /**
     * 获取车辆全部品牌
     */
    private void getAllAutoBrand() {
        BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
        client.postHttpRequest("http://203.0.113.1:8605/intelligentDirectory/getAllCarBrand.do", params, new Response() {
            @Override
            public void onSuccess(Object object) {
                // Dismissed before parsing, so the dialog closes even when the JSON is malformed.
                dialog_loading.dismiss();
                JSONObject obj;
                try {
                    obj = new JSONObject(object.toString());
                    List<CarSortModel> carSortModels = JsonUtil.getList(obj.toString(), "brands", new TypeToken<List<CarSortModel>>() {
                    });
                    hotSourceDateList = JsonUtil.getList(obj.toString(), "hotList", new TypeToken<List<CarSortModel>>() {
                    });
                    List<CarSortModel> mSortList = new ArrayList<CarSortModel>();
                    ArrayList<String> indexString = new ArrayList<String>();
                    indexString.add("热");
                    // Each brand is copied field by field (name, logo, sortLetters, id) into a new
                    // CarSortModel; sortLetters come from the server and are not computed here.
                    for (int i = 0; i < carSortModels.size(); i++) {
                        CarSortModel sortModel = new CarSortModel();
                        sortModel.setName(carSortModels.get(i).getName());
                        sortModel.setLogo(carSortModels.get(i).getLogo());
                        sortModel.setSortLetters(carSortModels.get(i).getSortLetters());
                        sortModel.setId(carSortModels.get(i).getId());
                        mSortList.add(sortModel);
                    }
                    Collections.sort(indexString);
                    sourceDateList = mSortList;

                    // initEvents registers the side bar, list and text-watcher listeners only
                    // here. After a failed or unparsable response, typing therefore never triggers
                    // a search and the list stays empty.
                    initDatas();
                    initEvents();
                    setAdapter();
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtil.show(ModelActivity1.this, "获取车辆品牌列表失败");
                }
            }

            @Override
            public void onFailure(HttpException exception, String strMsg) {

                ToastUtil.showDebug(ModelActivity1.this, "获取车辆品牌列表失败，" + strMsg);
                dialog_loading.dismiss();
            }
        });
    }

    /**
     * Sorting comes first so that the adapter receives the list already in pinyin order.
     */
    private void setAdapter() {

        Collections.sort(sourceDateList, new PinyinComparator());// 根据a-z进行排序源数据
        adapter = new SortAdapter(ModelActivity1.this, sourceDateList);
        // The header goes in before setAdapter; on older platform versions ListView accepts header
        // views only before an adapter is set.
        sortListView.addHeaderView(initHeadView());
        sortListView.setAdapter(adapter);
    }

    private void initEvents() {
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // 该字母首次出现的位置
                int position = adapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    sortListView.setSelection(position + 1);
                }
            }
        });
        sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // Position 0 is the header grid. Any other position maps to adapter index position
                // - 1, so tapping row 5 opens the brand at index 4.
                if (position < 1) {
                    return;
                }
                Intent intent = new Intent();
                // Brand picks send type 1 with the brand id and name; the search-result rows built
                // in setSearchData send type 2 with signal, brand and key instead.
                intent.putExtra("type", 1);
                intent.putExtra("carId", ((CarSortModel) adapter.getItem(position - 1)).getId());
                intent.putExtra("carName", ((CarSortModel) adapter.getItem(position - 1)).getName());
                intent.setClass(ModelActivity1.this, CarSearchByIdActivity1.class);
                startActivity(intent);

                Log.e("ModelActivity1", "点击了： position: " + ((CarSortModel) adapter.getItem(position - 1)).getName() + "id是" + ((CarSortModel) adapter.getItem(position - 1)).getId());
            }
        });
        et_search_model.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Every keystroke in name mode with non-blank text starts a remote search. Blank
                // text, or any other mode, switches the panel back to the brand list.
                if(searchType.equals("car_name_tv") && !"".equals(charSequence.toString().trim())) {
                    search(charSequence.toString());
                }else {
                    fl_list_model.setVisibility(View.VISIBLE);
                    sc_search_model.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

                // The clear icon is shown only while the trimmed text is non-empty.
                if("".equals(editable.toString().trim())){
                    iv_clear_all_model.setVisibility(View.GONE);
                }else {
                    iv_clear_all_model.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void initDatas() {
        // Gives the side bar the TextView it uses to show the letter currently being touched.
        sideBar.setTextView(dialog);
    }

    /**
     * 给listview头部添加gridview
     */
    private View initHeadView() {
        // Inflated without a parent because the ListView adopts it as a header. The grid takes
        // hotSourceDateList as it is at this moment, so this must run after the response has set
        // it.
        View headView = getLayoutInflater().inflate(R.layout.carheadview, null);
        mGvCity = (GridView) headView.findViewById(R.id.gv_hot_city);
        final CityAdapter adapterGvCity = new CityAdapter(ModelActivity1.this, R.layout.gridview_item, hotSourceDateList);
        mGvCity.setAdapter(adapterGvCity);
        mGvCity.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                intent.putExtra("type", 1);
                // Grid positions are direct adapter indices; unlike the list, the grid has no
                // header offset.
                intent.putExtra("carId", adapterGvCity.getItem(position).getId());
                intent.putExtra("carName", adapterGvCity.getItem(position).getName());
                intent.setClass(ModelActivity1.this, CarSearchByIdActivity1.class);
                startActivity(intent);
                Log.e("id", adapterGvCity.getItem(position).getName() + "id是：" + adapterGvCity.getItem(position).getId());
            }
        });
        return headView;
    }

    /**
     * A brand matches when its upper-cased name contains the filter or its upper-cased pinyin
     * starts with it. For example, "b" matches any name whose pinyin begins with B, even when the
     * name has no Latin letter.
     */
    private void filterData(String filterStr) {

        fl_list_model.setVisibility(View.GONE);
        sc_search_model.setVisibility(View.VISIBLE);

        List<CarSortModel> mSortList = new ArrayList<CarSortModel>();
        mSortList.clear();
        for (CarSortModel sortModel : sourceDateList) {
            String name = sortModel.getName();
            if (name.toUpperCase().indexOf(
                    filterStr.toString().toUpperCase()) != -1
                    || PinyinUtils.getPingYin(name).toUpperCase()
                    .startsWith(filterStr.toString().toUpperCase())) {
                mSortList.add(sortModel);
            }
        }

        // 根据a-z进行排序
        Collections.sort(mSortList, new PinyinComparator());
    }

    private void search(final String s) {
        BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
        // The raw, untrimmed text is sent as "brand"; onSuccess later compares it against the
        // field text.
        params.put("brand", s);
        client.postHttpRequest("http://203.0.113.1:8605/intelligentDirectory/getAgentBrandPlantCarsModels.do", params, new Response() {
            @Override
            public void onFailure(HttpException exception, String strMsg) {
                // A failed search returns to the brand list and shows a toast; rows from an
                // earlier search stay in the hidden panel.
                fl_list_model.setVisibility(View.VISIBLE);
                sc_search_model.setVisibility(View.GONE);
                ToastUtil.show(ModelActivity1.this, "暂无数据");
            }

            @Override
            public void onSuccess(Object object) {
                // Stale replies are dropped. If the user typed "a" and then "ab", a late reply for
                // "a" is ignored because the field now holds "ab"; a tab change away from name
                // mode has the same effect.
                if (!searchType.equals("car_name_tv") || !s.equals(et_search_model.getText().toString())) {
                    return;
                }
                try {
                    // Reads the "brandList" array from the root of the reply. A JSONException is
                    // only printed, which leaves the panel as it was.
                    List<BrandListBean> list = JsonUtil.getRootList(object.toString(), "brandList", new TypeToken<List<BrandListBean>>() {
                    });
                    setSearchData(list);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    private void setSearchData(List<BrandListBean> list) {
        // Old rows are removed before the empty check, so an empty result leaves a blank panel and
        // a toast without changing which panel is visible.
        ll_search_model_layout.removeAllViews();
        if (list == null || list.size() <= 0) {
            ToastUtil.show(ModelActivity1.this, "暂无数据");
            return;
        }
            fl_list_model.setVisibility(View.GONE);
            sc_search_model.setVisibility(View.VISIBLE);
            for (int i = 0; i < list.size(); i++) {
                // Inflated with the container as parent but not attached, so the row gets its
                // layout params; addView attaches it at the end of the loop.
                View view = mInflater.inflate(R.layout.item_select_car_brand_item, ll_search_model_layout, false);
                TextView tv_car_brand_name = (TextView) view.findViewById(R.id.tv_car_brand_name);
                ImageView car_images = (ImageView) view.findViewById(R.id.car_images);
                car_images.setVisibility(View.GONE);

                // Each row's listener keeps its own final bean, so a tap opens the brand that row
                // shows.
                final BrandListBean bean = list.get(i);
                tv_car_brand_name.setText(bean.getName());
                tv_car_brand_name.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        Intent intent = new Intent(ModelActivity1.this, CarSearchByIdActivity1.class);
                        intent.putExtra("signal", bean.getSignal());
                        intent.putExtra("type", 2);
                        intent.putExtra("carName", bean.getName());
                        intent.putExtra("brand", bean.getBrand());
                        intent.putExtra("key", bean.getKey());
                        startActivity(intent);
                    }
                });
                ll_search_model_layout.addView(view);
            }

    }

    /**
     * 为ListView填充数据
     */
    private List<CarSortModel> filledData(String[] date) {
        List<CarSortModel> mSortList = new ArrayList<CarSortModel>();
        ArrayList<String> indexString = new ArrayList<String>();

        for (int i = 0; i < date.length; i++) {
            CarSortModel sortModel = new CarSortModel();
            sortModel.setName(date[i]);
            String sortString = PinyinUtils.getPingYin(date[i]).substring(0, 1).toUpperCase();
            if (sortString.matches("[A-Z]")) {
                sortModel.setSortLetters(sortString.toUpperCase());
                if (!indexString.contains(sortString)) {
                    indexString.add(sortString);
                }
            }
            mSortList.add(sortModel);
        }
        Collections.sort(indexString);
        sideBar.setIndexText(indexString);
        return mSortList;

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_clear_all_model:
                et_search_model.setText("");
                break;
            case R.id.ll_scan_model:

                // From Android M onward, camera access is a runtime permission, so the scanner
                // opens only through getPermission. Below M the permission is granted at install
                // time and the scanner starts at once with request code 17, which onActivityResult
                // checks.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                    getPermission();
                }else {
                    Intent intent = new Intent();
                    intent.setClass(this, EtScanActivity.class);
                    intent.putExtra("entrance", "1");
                    startActivityForResult(intent, 17);
                }

                break;
            case R.id.tv_car_name:
                // Here intiViewBackColor runs before searchType changes, so its reset test sees
                // the previous tab. Leaving VIN for name mode clears the box, but tapping name
                // mode again does not. The other tabs set searchType first, so they always clear.
                intiViewBackColor();
                searchType = "car_name_tv";
                tv_car_name.setTextColor(0xff2c8ff5);
                tv_car_name.setBackgroundColor(getResources().getColor(R.color.white));
                et_search_model.setHint("请输入车型品牌或车系名称");
                break;
            case R.id.tv_car_vin:
                searchType = "car_vin_tv";
                intiViewBackColor();
                // The scan button is shown after intiViewBackColor has hidden it, so it stays
                // visible only on the VIN tab.
                ll_scan_model.setVisibility(View.VISIBLE);
                tv_car_vin.setTextColor(0xff2c8ff5);
                tv_car_vin.setBackgroundColor(getResources().getColor(R.color.white));
                et_search_model.setHint("请输入或扫描VIN码查询");
                break;
            case R.id.tv_car_oe:
                searchType = "car_oe_tv";
                intiViewBackColor();
                tv_car_oe.setTextColor(0xff2c8ff5);
                tv_car_oe.setBackgroundColor(getResources().getColor(R.color.white));
                et_search_model.setHint("请输入OE号查询");
                break;
            case R.id.tv_car_fmsi:
                searchType = "car_fmsi_tv";
                intiViewBackColor();
                tv_car_fmsi.setTextColor(0xff2c8ff5);
                tv_car_fmsi.setBackgroundColor(getResources().getColor(R.color.white));
                et_search_model.setHint("请输入FMSI查询");
                break;
            case R.id.tv_car_fadongji:
                searchType = "car_fadongji_tv";
                intiViewBackColor();
                tv_car_fadongji.setTextColor(0xff2c8ff5);
                tv_car_fadongji.setBackgroundColor(getResources().getColor(R.color.white));
                et_search_model.setHint("请输入发动机型号查询");
                break;
            case R.id.tv_car_number:
                searchType = "car_number_tv";
                intiViewBackColor();
                tv_car_number.setTextColor(0xff2c8ff5);
                tv_car_number.setBackgroundColor(getResources().getColor(R.color.white));
                et_search_model.setHint("厂商编码查询");
                break;
            case R.id.tv_ok_model:
                click();
                break;
        }
    }

    private void getPermission() {
        // Without the camera grant, a request is made with code 112 and the scan continues in
        // onRequestPermissionsResult; with the grant, the scanner starts directly.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED){
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 112);
        }else{
            Intent intent = new Intent();
            intent.setClass(this, EtScanActivity.class);
            intent.putExtra("entrance", "1");
            startActivityForResult(intent, 17);
        }
    }

    /**
     * Resets all six tabs to the unselected text and background colors and hides the scan button.
     * Unless searchType is name mode, it also hides the keyboard, returns to the brand list and
     * empties the box; that empty text makes the watcher hide the clear icon.
     */
    private void intiViewBackColor() {
        if (!searchType.equals("car_name_tv")) {
            fl_list_model.setVisibility(View.VISIBLE);
            sc_search_model.setVisibility(View.GONE);
            imm.hideSoftInputFromWindow(et_search_model.getWindowToken(), 0);
            et_search_model.setText("");
        }
        tv_car_name.setTextColor(getResources().getColor(R.color.tv_coloraa));
        tv_car_vin.setTextColor(getResources().getColor(R.color.tv_coloraa));
        tv_car_oe.setTextColor(getResources().getColor(R.color.tv_coloraa));
        tv_car_fmsi.setTextColor(getResources().getColor(R.color.tv_coloraa));
        tv_car_fadongji.setTextColor(getResources().getColor(R.color.tv_coloraa));
        tv_car_number.setTextColor(getResources().getColor(R.color.tv_coloraa));
        tv_car_name.setBackgroundColor(0xffeceff2);
        tv_car_vin.setBackgroundColor(0xffeceff2);
        tv_car_oe.setBackgroundColor(0xffeceff2);
        tv_car_fmsi.setBackgroundColor(0xffeceff2);
        tv_car_fadongji.setBackgroundColor(0xffeceff2);
        tv_car_number.setBackgroundColor(0xffeceff2);
        ll_scan_model.setVisibility(View.GONE);
    }

    @Override
    public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        // Only the keyboard's search action starts a search. Returning false leaves the event to
        // the default handling.
        if(i == EditorInfo.IME_ACTION_SEARCH){
            click();
        }
        return false;
    }

    /**
     * Maps the active tab to a SupplyActivity type code: VIN 2, OE 3, FMSI 4, manufacturer number
     * 5, engine 6. For example, the OE tab with " 123 " sends type 3 with oe "123". Name mode
     * returns without starting anything, and blank input only shows a toast.
     */
    private void click() {
        String searchString = et_search_model.getText().toString().trim();
        if (!"".equals(searchString)) {
            Intent intent = new Intent(ModelActivity1.this, SupplyActivity.class);
            if (searchType.equals("car_vin_tv")) {
                intent.putExtra("type", 2);
                intent.putExtra("vinCode", searchString);
            } else if (searchType.equals("car_oe_tv")) {
                intent.putExtra("type", 3);
                intent.putExtra("oe", searchString);
            } else if (searchType.equals("car_fmsi_tv")) {
                intent.putExtra("type", 4);
            } else if (searchType.equals("car_number_tv")) {
                intent.putExtra("type", 5);
                intent.putExtra("number", searchString);
            }else if(searchType.equals("car_fadongji_tv")){
                intent.putExtra("type", 6);
                intent.putExtra("fadongji", searchString);
            }else {
                return;
            }
            startActivity(intent);
        } else {
            ToastUtil.show(ModelActivity1.this, "输入不能为空");

        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The scanner opens only when request 112 returns with its first result granted; every
        // other outcome shows the camera-permission toast.
        if (requestCode == 112 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            Intent intent = new Intent();
            intent.setClass(this, EtScanActivity.class);
            intent.putExtra("entrance", "1");
            startActivityForResult(intent, 17);
        }else {
            ToastManager.showShortText(this, "获取相机权限失败，无法调用扫描功能");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from request 17 with data puts the scanned "vinCode" into the box. On
        // the VIN tab the watcher then does not search, because searchType is not name mode.
        if (resultCode == RESULT_OK){
            if (requestCode == 17 && data != null){
                et_search_model.setText(data.getStringExtra("vinCode"));
            }
        }
    }
}
