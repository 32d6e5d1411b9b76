/*
 * Presents a car brand catalog with five search modes and sends each query to another screen.
 * initView shows a loading dialog and requests the brand list. Only when that request succeeds
 * does the code build the hot-brand subset, attach the listeners, sort the list by pinyin with a
 * header grid of hot brands, and dismiss the dialog. The tabs switch the field searchType, which
 * decides whether typing filters the list live (brand mode) or whether the confirm button and the
 * keyboard search action open SuperDirectoryActivity with a typed code. VIN mode also offers a
 * scanner whose result is written back into the search box.
 */
package com.talletia.channel.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.talletia.channel.adapter.CityAdapter;
import com.talletia.channel.adapter.SortAdapter;
import com.talletia.channel.bean.CarSortModel;
import com.talletia.channel.utils.PinyinComparator;
import com.talletia.channel.utils.PinyinUtils;
import com.talletia.channel.widget.SideBar;
import com.minovel.vincode.EtScanActivity;
import com.google.gson.reflect.TypeToken;
import com.drarilor.business.base.BaseActivity;
import com.solvirio.salesman.R;
import com.solvirio.salesman.net.AsyncPost;
import com.solvirio.salesman.utils.DialogUtil;
import com.solvirio.salesman.utils.JsonUtil;
import com.solvirio.salesman.utils.ToastManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * @ Description: 车型目录
 */
public class ModelActivity extends BaseActivity implements View.OnClickListener,TextView.OnEditorActionListener {

    /**
     * The generated ModelActivity$$ViewBinder fills these eleven fields, and each id must exist in
     * the layout or binding fails.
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
    @Bind(R.id.tv_ok_model)
    TextView tv_ok_model;
    @Bind(R.id.ll_scan_model)
    LinearLayout ll_scan_model;
    @Bind(R.id.et_search_model)
    EditText et_search_model;
    @Bind(R.id.country_lvcountry)
    ListView sortListView;
    @Bind(R.id.sidrbar)
    SideBar sideBar;
    @Bind(R.id.dialog)
    TextView dialog;
    /**
     * Starts in brand-name mode, the only mode in which the text watcher filters. The other values
     * only change what click() sends.
     */
    private String searchType = "car_name_tv";//搜索类型
    /**
     * Replaced in setAdapter once data arrives. The listeners read this field when an event fires,
     * so they use the replacement.
     */
    private SortAdapter adapter;
    private Dialog dialog_loading;
    /**
     * Null until the brand request succeeds. After that it holds the full list, which setAdapter
     * sorts in place and filterData searches.
     */
    private List<CarSortModel> sourceDateList;
    /**
     * Subset shown in the header grid, filled by initHotData from sourceDateList.
     */
    private List<CarSortModel> hotSourceDateList;
    /**
     * Header grid assigned in initHeadView. filterData hides it while filter text is present.
     */
    private GridView mGvCity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_model;
    }

    @Override
    public void initView() {
        setTraditionalTitleBar();
        setLeftBack();
        setCenterTxt("车型目录");
        // The loading dialog closes either at the end of setAdapter or in the failure callback.
        dialog_loading = DialogUtil.createLoadingDialog(ModelActivity.this, "正在加载...");
        dialog_loading.show();
        // sourceDateList is still null here, so this adapter is a placeholder that setAdapter
        // replaces once the list has loaded.
        adapter = new SortAdapter(ModelActivity.this, sourceDateList);
        hotSourceDateList = new ArrayList<>();


        tv_car_name.setOnClickListener(this);
        tv_car_vin.setOnClickListener(this);
        tv_car_oe.setOnClickListener(this);
        tv_car_fmsi.setOnClickListener(this);
        tv_car_fadongji.setOnClickListener(this);
        ll_scan_model.setOnClickListener(this);
        tv_ok_model.setOnClickListener(this);
        // The editor action sends the keyboard search key to click(), the same path the confirm
        // button takes.
        et_search_model.setOnEditorActionListener(this);


        // Everything that needs the loaded list starts from this request's success callback, not
        // from initView.
        getAllAutoBrand();
    }

    private void getAllAutoBrand() {
        AsyncPost asyncPost = new AsyncPost(this, "", "http://api.carcatalog.example/getallautobrand");
        asyncPost.execute();
        asyncPost.setOnAsyncResponse(new AsyncPost.AsyncResponse() {
            @Override
            public void onDataReceivedSuccess(final String result) throws Exception {
                Log.e("result", result + " ");
                // Parses the response as a JSON array of CarSortModel. Each entry is then copied
                // field by field (name, logo, sort letters, id) into a fresh list.
                List<CarSortModel> carSortModels = JsonUtil.getList(result.toString(), null, new TypeToken<List<CarSortModel>>() {
                });
                List<CarSortModel> mSortList = new ArrayList<CarSortModel>();
                ArrayList<String> indexString = new ArrayList<String>();
                indexString.add("热");
                for (int i = 0; i < carSortModels.size(); i++) {
                    CarSortModel sortModel = new CarSortModel();
                    sortModel.setName(carSortModels.get(i).getName());
                    sortModel.setLogo(carSortModels.get(i).getLogo());
                    sortModel.setSortLetters(carSortModels.get(i).getSortLetters());
                    sortModel.setId(carSortModels.get(i).getId());
                    mSortList.add(sortModel);
                }
                Collections.sort(indexString);
                // The order of the next four calls matters. initHotData needs sourceDateList, and
                // setAdapter builds the header from hotSourceDateList. initEvents registers the
                // text watcher in the same pass in which setAdapter assigns mGvCity, so filterData
                // never runs without the header grid.
                sourceDateList = mSortList;
                initDatas();
                initHotData();
                initEvents();
                setAdapter();
            }

            @Override
            public void onDataReceivedFailed(String failMsg) {
                // On failure the dialog closes and the list stays empty; no retry is made.
                dialog_loading.dismiss();
            }

        });
    }

    /**
     * 为侧边栏设置字母提示框
     */
    private void initDatas() {
        sideBar.setTextView(dialog);
    }

    /**
     * 获取热门品牌数据
     */
    private void initHotData() {
        // Compares the trimmed name of every loaded brand against ten fixed names and appends each
        // match. The grid therefore follows the order the server returned, since the list is
        // sorted only later in setAdapter, not the order of these checks. A fixed name missing
        // from the response simply leaves no entry.
        for (int i = 0; i < sourceDateList.size(); i++) {
            CarSortModel sortModel = sourceDateList.get(i);
            // getName() must not be null here, because trim is called on it.
            String name = sortModel.getName().trim();
            if ("福特".equals(name)) {
                hotSourceDateList.add(sortModel);
            }
            if ("日产".equals(name)) {
                hotSourceDateList.add(sortModel);
            }
            if ("斯柯达".equals(name)) {
                hotSourceDateList.add(sortModel);
            }
            if ("现代".equals(name)) {
                hotSourceDateList.add(sortModel);
            }
            if ("本田".equals(name)) {
                hotSourceDateList.add(sortModel);
            }
            if ("丰田".equals(name)) {
                hotSourceDateList.add(sortModel);
            }
            if ("大众".equals(name)) {
                hotSourceDateList.add(sortModel);
            }
            if ("别克".equals(name)) {
                hotSourceDateList.add(sortModel);
            }
            if ("雪佛兰".equals(name)) {
                hotSourceDateList.add(sortModel);
            }
            if ("奥迪".equals(name)) {
                hotSourceDateList.add(sortModel);
            }
        }
    }

    /**
     * 初始化HeadView
     */
    private View initHeadView() {
        View headView = getLayoutInflater().inflate(R.layout.carheadview, null);
        mGvCity = (GridView) headView.findViewById(R.id.gv_hot_city);
        // The grid adapter holds hotSourceDateList, so the header shows the brands gathered by
        // initHotData.
        final CityAdapter adapterGvCity = new CityAdapter(this, R.layout.gridview_item, hotSourceDateList);
        mGvCity.setAdapter(adapterGvCity);
        mGvCity.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // The grid has no header, so its positions map straight to its adapter. The chosen
                // brand's id and name go to CarSearchByIdActivity as carId and carName.
                intent.putExtra("carId", ((CarSortModel) adapterGvCity.getItem(position)).getId());
                intent.putExtra("carName", ((CarSortModel) adapterGvCity.getItem(position)).getName());
                intent.setClass(ModelActivity.this, CarSearchByIdActivity.class);
                startActivity(intent);
                Log.e("ModelActivity", "点击了： position= " + position + ((CarSortModel) adapterGvCity.getItem(position)).getName() + "   id=" + ((CarSortModel) adapterGvCity.getItem(position)).getId());
            }
        });
        return headView;
    }

    private void initEvents() {
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // getPositionForSection gives an adapter index, or -1 for a letter with no
                // entries. One is added because the hot-brand header takes list row 0. For
                // example, if the first brand under C is adapter item 4, the list scrolls to row
                // 5.
                int position = adapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    sortListView.setSelection(position + 1);
                }
            }
        });

        sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Row 0 is the header view, so taps there are ignored and every other row maps to
                // adapter item position - 1. Tapping row 3 opens adapter item 2.
                if (position < 1) {
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("carId", ((CarSortModel) adapter.getItem(position - 1)).getId());
                intent.putExtra("carName", ((CarSortModel) adapter.getItem(position - 1)).getName());
                intent.setClass(ModelActivity.this, CarSearchByIdActivity.class);
                startActivity(intent);
                Log.e("ModelActivity", "点击了： position= " + (position - 1) + ((CarSortModel) adapter.getItem(position - 1)).getName() + "   id=" + ((CarSortModel) adapter.getItem(position - 1)).getId());
            }
        });
        et_search_model.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only brand-name mode filters while typing. The other modes read the text when
                // click() runs.
                if (searchType.equals("car_name_tv")) {
                    filterData(s.toString().trim());
                }
            }
        });
    }

    private void setAdapter() {
        //贴上a-z排序
        Collections.sort(sourceDateList, new PinyinComparator());
        // The sorted list goes into a new adapter, replacing the placeholder made in initView.
        adapter = new SortAdapter(ModelActivity.this, sourceDateList);
        // The header is added before the adapter is set. This header is what shifts every list row
        // by one in the handlers of initEvents.
        sortListView.addHeaderView(initHeadView());
        sortListView.setAdapter(adapter);
        dialog_loading.dismiss();
    }

    /**
     * 为ListView填充数据
     */
    private List<CarSortModel> filledData(String[] date) {
        // Builds one entry per name and takes the first pinyin letter, in upper case, as its sort
        // letter. A name whose first letter is not A to Z gets no sort letter. The distinct
        // letters are sorted and pushed to the side bar as its index, so names whose pinyin starts
        // with B, A and B give the index [A, B].
        List<CarSortModel> mSortList = new ArrayList<CarSortModel>();
        ArrayList<String> indexString = new ArrayList<String>();
        for (int i = 0; i < date.length; i++) {
            CarSortModel sortModel = new CarSortModel();
            sortModel.setName(date[i]);
            String pinyin = PinyinUtils.getPingYin(date[i]);
            String sortString = pinyin.substring(0, 1).toUpperCase();

            // 正则表达式，判断首字母是否是英文字母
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

    /**
     * 根据输入框中的值来过滤数据并更新ListView
     *
     * @param filterStr
     */
    private void filterData(String filterStr) {
        // An empty filter restores the whole loaded list and shows the hot grid. Any other text
        // hides the grid and keeps each brand whose upper-cased name contains the text or whose
        // pinyin starts with it. So a name whose pinyin begins with BEN passes the filter "ben"
        // through the prefix test, even though the name has no Latin letters.
        List<CarSortModel> mSortList = new ArrayList<CarSortModel>();
        if (TextUtils.isEmpty(filterStr)) {
            mSortList = sourceDateList;
            mGvCity.setVisibility(View.VISIBLE);
        } else {
            mSortList.clear();
            mGvCity.setVisibility(View.GONE);
            for (CarSortModel sortModel : sourceDateList) {
                String name = sortModel.getName();
                if (name.toUpperCase().indexOf(
                        filterStr.toString().toUpperCase()) != -1
                        || PinyinUtils.getPingYin(name).toUpperCase()
                        .startsWith(filterStr.toString().toUpperCase())) {
                    mSortList.add(sortModel);
                }
            }
        }
        // 根据a-z进行排序
        Collections.sort(mSortList, new PinyinComparator());
        // In the empty case mSortList is sourceDateList itself, so the sort above reorders the
        // stored list in place before the adapter shows it.
        adapter.updateListView(mSortList);
    }

    @Override
    public void onClick(View v) {
        // Each tab resets all tabs through intiViewBackColor, then highlights itself, sets
        // searchType and changes the hint. The text already typed is kept.
        switch (v.getId()) {
            case R.id.tv_car_name:
                intiViewBackColor();
                searchType = "car_name_tv";
                tv_car_name.setTextColor(getResources().getColor(R.color.tv_color33));
                et_search_model.setHint("请输入车型品牌查询");
                break;
            case R.id.tv_car_vin:
                intiViewBackColor();
                searchType = "car_vin_tv";
                // Must come after intiViewBackColor, which hides the scan row, so the row shows
                // only in VIN mode.
                ll_scan_model.setVisibility(View.VISIBLE);
                tv_car_vin.setTextColor(getResources().getColor(R.color.tv_color33));
                et_search_model.setHint("在此输入VIN码，扫一扫更快哦");
                break;
            case R.id.tv_car_oe:
                intiViewBackColor();
                searchType = "car_oe_tv";
                tv_car_oe.setTextColor(getResources().getColor(R.color.tv_color33));
                et_search_model.setHint("请输入OE号查询");
                break;
            case R.id.tv_car_fmsi:
                intiViewBackColor();
                searchType = "car_fmsi_tv";
                tv_car_fmsi.setTextColor(getResources().getColor(R.color.tv_color33));
                et_search_model.setHint("请输入FMSI查询");
                break;
            case R.id.tv_car_fadongji:
                intiViewBackColor();
                searchType = "car_fadongji_tv";
                tv_car_fadongji.setTextColor(getResources().getColor(R.color.tv_color33));
                et_search_model.setHint("请输入发动机型号查询");
                break;
            case R.id.ll_scan_model:
                // From API 23 the camera permission is checked at run time first. Below that the
                // scanner opens directly with request code 17.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    getPermission();
                } else {
                    Intent intent = new Intent();
                    intent.setClass(ModelActivity.this, EtScanActivity.class);
                    intent.putExtra("entrance", "1");
                    startActivityForResult(intent, 17);
                }

                break;
            case R.id.tv_ok_model:
                click();
                break;
        }
    }

    /**
     * Sets all five tabs to the inactive colour and hides the scan row. The caller then restores
     * the chosen tab's colour, and in VIN mode the scan row.
     */
    private void intiViewBackColor() {
        tv_car_name.setTextColor(getResources().getColor(R.color.tv_coloraa));
        tv_car_vin.setTextColor(getResources().getColor(R.color.tv_coloraa));
        tv_car_oe.setTextColor(getResources().getColor(R.color.tv_coloraa));
        tv_car_fmsi.setTextColor(getResources().getColor(R.color.tv_coloraa));
        tv_car_fadongji.setTextColor(getResources().getColor(R.color.tv_coloraa));
        ll_scan_model.setVisibility(View.GONE);
    }

    /**
     * @方法的描述：获取相机权限才能用
     */
    private void getPermission() {
        // When the permission is missing, request code 112 leads to onRequestPermissionsResult,
        // which opens the scanner if access is granted. Otherwise the scanner opens at once.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 112);
        } else {
            Intent intent = new Intent();
            intent.setClass(ModelActivity.this, EtScanActivity.class);
            intent.putExtra("entrance", "1");
            startActivityForResult(intent, 17);
        }
    }

    /**
     * Acts on searchType. VIN mode needs exactly 17 characters after trimming, so a 16-character
     * entry only shows a toast. OE, FMSI and engine modes only need non-empty text. Each valid
     * query opens SuperDirectoryActivity with the text under its own key and a type code: 1 for
     * OE, 2 for engine, 3 for VIN, 4 for FMSI. Brand-name mode does nothing here, because it
     * filters while typing.
     */
    private void click() {
        if ("car_vin_tv".equals(searchType)) {
            String vin = et_search_model.getText().toString().trim();
            if (vin.length() != 17) {
                ToastManager.showShortText(ModelActivity.this, "请输入正确的VIN码");
            } else {
                Intent intent = new Intent();
                intent.putExtra("vin", vin + "");
                intent.putExtra("type", 3);
                intent.setClass(ModelActivity.this, SuperDirectoryActivity.class);
                startActivity(intent);
            }
        } else if ("car_oe_tv".equals(searchType)) {
            if (TextUtils.isEmpty(et_search_model.getText().toString().trim())) {
                ToastManager.showShortText(ModelActivity.this, "请输入OE号");
            } else {
                Intent intent = new Intent();
                intent.putExtra("oe", et_search_model.getText().toString().trim() + "");
                intent.putExtra("type", 1);//oe搜索，类型为1
                intent.setClass(ModelActivity.this, SuperDirectoryActivity.class);
                startActivity(intent);
            }
        } else if ("car_fmsi_tv".equals(searchType)) {
            if (TextUtils.isEmpty(et_search_model.getText().toString().trim())) {
                ToastManager.showShortText(ModelActivity.this, "请输入FMSI码");
            } else {
                Intent intent = new Intent();
                intent.putExtra("fmsi", et_search_model.getText().toString().trim() + "");
                intent.putExtra("type", 4);
                intent.setClass(ModelActivity.this, SuperDirectoryActivity.class);
                startActivity(intent);
            }
        } else if ("car_fadongji_tv".equals(searchType)) {
            if (TextUtils.isEmpty(et_search_model.getText().toString().trim())) {
                ToastManager.showShortText(ModelActivity.this, "请输入发动机编号");
            } else {
                Intent intent = new Intent();
                intent.putExtra("partsno", et_search_model.getText().toString().trim() + "");
                intent.putExtra("type", 2);
                intent.setClass(ModelActivity.this, SuperDirectoryActivity.class);
                startActivity(intent);
            }
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        //相机权限申请结果
        if (requestCode == 112 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            Intent intent = new Intent();
            intent.setClass(this, EtScanActivity.class);
            intent.putExtra("entrance", "1");
            startActivityForResult(intent, 17);
        } else {
            ToastManager.showShortText(this, "获取相机权限失败，无法调用扫描功能");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the scanner (request 17) is used. The scanned code arrives
        // as the vinCode extra and replaces the search text; the user still sends it through
        // click().
        if (resultCode == RESULT_OK && requestCode == 17) {
            if (data != null) {
                String vin = data.getStringExtra("vinCode");
                et_search_model.setText(vin);
            }
        }
    }

    @Override
    public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        // Only IME_ACTION_SEARCH starts a query, but true is returned for every action, so the
        // event is consumed either way.
        switch (i) {
            case EditorInfo.IME_ACTION_SEARCH:
                click();
                break;
        }
        return true;
    }
}
