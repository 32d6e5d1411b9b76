/*
 * Shows the merchant's goods categories in a pull-to-refresh list and sends the screen's buttons
 * to the category, inventory, search, barcode-scan and sort screens. initView wires the views and
 * listeners, and onResume reloads the list through initData("down"); the list's own listeners call
 * initData again to refresh or page. Each time the fragment becomes visible it fetches the online
 * take-out application status into applyStatus. onClick checks that status first, so while it is
 * 0, 1 or 4 every button only shows a dialog. A scan result arrives in onActivityResult and is
 * looked up by barcode, which opens the goods editor or a result dialog.
 */
package com.drarilor.business.merchant.goods;

import android.app.Dialog;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.drarilor.business.base.BaseFragment;
import com.drarilor.business.supply.products.GoodsTypeBean;
import com.drarilor.waimai_business.register_and_openshop.OpenOnLineOutSaleActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.client.HttpRequest;
import com.solvirio.salesman.App;
import com.solvirio.salesman.R;
import com.solvirio.salesman.activity.MipcaActivityCapture;
import com.solvirio.salesman.common.PublicDialogUitl;
import com.solvirio.salesman.domain.BaseInitData;
import com.solvirio.salesman.utils.BaseClient;
import com.solvirio.salesman.utils.CleanGoodsResultDialogUtil;
import com.solvirio.salesman.utils.DialogUtil;
import com.solvirio.salesman.utils.GsonUtil;
import com.solvirio.salesman.utils.ILstItemVisibleListener;
import com.solvirio.salesman.utils.JsonUtil;
import com.solvirio.salesman.utils.Response;
import com.solvirio.salesman.widget.EptyLayout;
import com.solvirio.salesman.widget.MyPullToRefreshView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GoodsFragment extends BaseFragment implements BaseInitData, View.OnClickListener {

    private TextView goods_type_sort, add_or_edit_tv, tv_addMenuType, goods_search_tv;
    private MyPullToRefreshView lv_menu;
    private List<GoodsTypeBean> menuList = new ArrayList<GoodsTypeBean>();
    private LinearLayout ll_addMenuType;
    private EptyLayout layout;
    private GoodsTypeAdapter adapter;
    private TextView goods_panDian;
    private Dialog searchDialog;
    private BaseClient client;
    /**
     * Stays -1 until the status reply arrives, and showApplyStatusDialog lets clicks through for
     * -1 and for any value other than 0, 1 or 4.
     */
    private int applyStatus = -1;
    /**
     * Used both as the scanner's request code and as the result code that onActivityResult expects
     * back.
     */
    public static final int CLEAN_REQUEST_AND_RESULT_CODE = 0xb9;
    /**
     * Holds the last barcode returned by the scanner; it is replaced on each scan result.
     */
    private String cleanCode = "";
    private View goods_fragment_parent;

    // 根据扫描出的条码寻找本地商品信息
    private void searchByBarCode(final String barCode) {
        // Uses a one-off client and asks for page 1 with a page size of 999, so all matches for
        // the barcode come back in one reply.
        BaseClient bc = new BaseClient();
        BaseClient.NetRequestParams nrp = BaseClient.NetRequestParams
                .getNetRequestParams();
        nrp.put("barcode", barCode);
        nrp.put("merchantId", App.getMerchantId());
        nrp.put("pageNum", 1);
        nrp.put("pageSize", 999);
        bc.httpRequest(getActivity(), HttpRequest.HttpMethod.GET, "http://203.0.113.10:8604/menuController.do?getMenuListByBarcode", nrp, new Response() {
            @Override
            public void onSuccess(Object object) {
                // The loading dialog was shown in onActivityResult before this request, and both
                // callbacks dismiss it.
                searchDialog.dismiss();
                try {
                    ArrayList<ProductBean> list = (ArrayList<ProductBean>) JsonUtil.getRootList(object.toString(), new TypeToken<List<ProductBean>>() {});
                    if (list != null && list.size() != 0) {
                        // Exactly one match that belongs to the current merchant opens the editor
                        // on that product (intoFlag 3). Two matches, or one match from another
                        // merchant, go to the result dialog with the barcode instead.
                        if (list.size() == 1 && list.get(0).getMerchantId() == App.getMerchantId()) {
                            startActivity(new Intent(getActivity(),
                                    AddOrEditGoodsActivity.class).putExtra("editPb", list.get(0)).putExtra("intoFlag", 3));
                        } else {
                            CleanGoodsResultDialogUtil.showCleanGoodsResultDialog(
                                    getActivity(), goods_fragment_parent, list, barCode);
                        }
                    } else {
                        // A null or empty list means nothing matched, so the editor opens in add
                        // mode with the barcode filled in (intoFlag 0).
                        startActivity(new Intent(getActivity(),
                                AddOrEditGoodsActivity.class).putExtra("encode",
                                barCode).putExtra("intoFlag", 0));
                    }
                } catch (JSONException e) {
                    // A parse failure only prints the stack trace, and no screen is opened.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException exception, String strMsg) {
                searchDialog.dismiss();
                Toast.makeText(getActivity(), strMsg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void initData(Object obj) {
        // "down" marks a reload from the top, which also shows the loading state; any other obj is
        // passed to lv_menu unchanged.
        if (obj != null && obj.toString().equals("down")) {
            layout.showLoading();
        }
        BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
        params.put("merchantId", App.user.getMerchantId());
        // Adds one to lv_menu.getStart(obj), so a start of 0, as set on pull-down, requests page
        // 1.
        params.put("pageNum", lv_menu.getStart(obj) + 1);
        params.put("pageSize", lv_menu.getNum());
        client.httpRequest(getActivity(), "http://203.0.113.10:8604/menuTypeController.do?getMenuTypeListByMerchantId", params, new Response() {
            @Override
            public void onSuccess(Object object) {
                try {
                    JSONObject jsonObject = new JSONObject(object.toString());
                    // The category list is read from the reply's "obj" field.
                    List<ProductTypeBean> list = (List<ProductTypeBean>) GsonUtil.fromJson(jsonObject.getString("obj"), new TypeToken<List<ProductTypeBean>>() {
                    }.getType());
                    // The same obj token goes back with the data. It also goes back with null on a
                    // parse or network failure, so the list and empty layout are updated on every
                    // outcome.
                    lv_menu.notifyDataSetChange(obj, list, adapter, layout);
                } catch (JSONException e) {
                    e.printStackTrace();
                    lv_menu.notifyDataSetChange(obj, null, adapter, layout);
                }
            }

            @Override
            public void onFailure(HttpException exception, String strMsg) {
                lv_menu.notifyDataSetChange(obj, null, adapter, layout);
            }
        });
    }

    @Override
    public void initView() {
        setCenterTxt("商品");

        // Merchants whose source is "2" get no sort action, and the add-category row is hidden for
        // them further down.
        if (!App.user.getMerchantSource().equals("2")) {
            setRightTxt("排序");
            setRightListener(this);
        }
        searchDialog = DialogUtil.createLoadingDialog(getActivity(), "搜索中...");
        client = new BaseClient();
        goods_panDian = (TextView) view.findViewById(R.id.goods_panDian);
        goods_search_tv = (TextView) view.findViewById(R.id.goods_search_tv);
        goods_type_sort = (TextView) view.findViewById(R.id.goods_type_sort);
        add_or_edit_tv = (TextView) view.findViewById(R.id.add_or_edit_tv);
        lv_menu = (MyPullToRefreshView) view.findViewById(R.id.lv_menu);
        tv_addMenuType = (TextView) view.findViewById(R.id.tv_addMenuType);
        ll_addMenuType = (LinearLayout) view.findViewById(R.id.ll_addMenuType);
        layout = new EptyLayout(getActivity(), lv_menu, this);
        adapter = new GoodsTypeAdapter(getActivity(), menuList);
        lv_menu.setAdapter(adapter);
        lv_menu.addFooter();
        tv_addMenuType.setOnClickListener(this);
        goods_panDian.setOnClickListener(this);
        goods_search_tv.setOnClickListener(this);
        goods_type_sort.setOnClickListener(this);
        add_or_edit_tv.setOnClickListener(this);
        lv_menu.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Resets the start to 0 before reloading, so a pull-down always begins again at
                // the first page.
                lv_menu.setStart(0);
                initData("down");
            }
        });
        // When the last row becomes visible, lv_menu is handed to the ILstItemVisibleListener
        // base, which was built with this fragment.
        lv_menu.setOnLastItemVisibleListener(new ILstItemVisibleListener(this) {
            @Override
            public void onLastItemVisible() {
                super.onLastItemVisible(lv_menu);
            }
        });
        if (App.user.getMerchantSource().equals("2")) {
            ll_addMenuType.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {

        // Before the status reply arrives applyStatus is -1, so clicks go through.
        if (showApplyStatusDialog()) {// 如果返回true，则证明未申请、正在申请中或者已被拒绝，按钮禁用
            return;
        }

        if (v == tv_addMenuType) {
            Intent intent = new Intent(getActivity(), AddOrEditGoodsTypeActivity.class);
            startActivity(intent);
        } else if (v == goods_panDian) {
            Intent intent = new Intent(getActivity(), InventoryActivity.class);
            startActivity(intent);
        } else if (v == goods_search_tv) {
            Intent intent = new Intent(getActivity(), SearchGoodsActivity.class);
            startActivity(intent);
        } else if (v == add_or_edit_tv) {
            Intent intent = new Intent(getActivity(), MipcaActivityCapture.class);
            intent.putExtra("intoFlag", 4);
            // Opens the scanner for a result with intoFlag 4; its reply is handled in
            // onActivityResult.
            startActivityForResult(intent, CLEAN_REQUEST_AND_RESULT_CODE);
        } else if (v.getId() == R.id.title_right) {
            Intent intent = new Intent(getActivity(), SortGoodsTypeActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so categories added, edited or sorted in the screens started
        // here appear on return.
        initData("down");
    }

    /**
     * 获取申请外卖状态
     */
    private void getApplyWaiMaiStatus(){

        BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
        params.put("merchantId", App.getMerchantId());
        client.otherHttpRequest( "http://203.0.113.10:8600/merchantOpenStoreController.do?getApplyWaimaiStatus", params, new Response(){
            @Override
            public void onSuccess(Object object) {
                try {
                    JSONObject jsonobj = new JSONObject(object.toString());
                    // A missing "obj" yields 0, which counts as not applied and brings up the
                    // apply dialog.
                    applyStatus = jsonobj.optInt("obj",0);
                    // The matching dialog is shown as soon as the status arrives, so the merchant
                    // sees it each time the fragment becomes visible.
                    showApplyStatusDialog();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onFailure(HttpException exception, String strMsg) {
                // On failure applyStatus keeps its earlier value, so click blocking follows the
                // last known status.
                Log.e("cqjf","onFailure");
            }});
    }


    @Override
    public void onVisible() {
        getApplyWaiMaiStatus();
    }

    /**
     * 用户申请展示框
     */
    private boolean showApplyStatusDialog(){

        //外卖申请状态   0）未申请   1）申请中   4）拒绝
        boolean showStatus = false;
        // For example, a status of 1 shows the under-review dialog and returns true, so onClick
        // stops. A status of 2 returns false with no dialog.
        if(applyStatus == 0){
            showStatus = true;
            // Only this dialog passes a listener, and confirming it opens the online take-out
            // application screen.
            PublicDialogUitl.showDialog(getActivity(), "温馨提示" ,"申请开通线上外卖可以增加每日订单量哦",null,"去申请",new PublicDialogUitl.PublicDialogListener(){
                @Override
                public void DialogOption(boolean option) {
                    if(option){
                        startActivity(new Intent(getActivity(), OpenOnLineOutSaleActivity.class));
                    }
                }},true);

        }else if(applyStatus == 1){ //申请中
            showStatus = true;
            PublicDialogUitl.showDialog(getActivity(), "温馨提示" ,"您申请的线上外卖正在审核中",null,"确定",null,false);

        }else if(applyStatus == 4){ //申请被拒绝
            showStatus = true;
            PublicDialogUitl.showDialog(getActivity(), "温馨提示" ,"您申请的线上外卖已被拒绝，如有异议，请致电客服4000000000",null,"确定",null,false);
        }
        return showStatus;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The request code is not checked here, so any result that carries data and this result
        // code starts a barcode search.
        if (data != null && resultCode == CLEAN_REQUEST_AND_RESULT_CODE) {
            searchDialog.show();
            cleanCode = data.getStringExtra("cleanCode");
            searchByBarCode(cleanCode);
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_goods_layout;
    }
}
