/*
 * Builds the service screen: a fixed set of tiles that each open an activity, plus a four-column
 * grid of work tabs whose contents depend on the user's role. initView fills work_list, hands it
 * to the grid adapter, and routes every tile click to the single onClick switch, which builds one
 * Intent and starts it. The model tile first asks for a disclaimer whose acceptance is kept in
 * preferences, and that dialog's button returns to the same onClick. The two balance tabs in the
 * grid fetch figures over the network first and start their activity only once the answer has been
 * parsed.
 */
package com.talletia.channel.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;

import com.talletia.channel.activity.AddEngineInstallActivity;
import com.talletia.channel.activity.AddEngineWarrantyActivity;
import com.talletia.channel.activity.AttentionClientActivity;
import com.talletia.channel.activity.BrandCoverageMapActivity;
import com.talletia.channel.activity.ChannelRankActivity;
import com.talletia.channel.activity.ChatActivity;
import com.talletia.channel.activity.CustomerMapActivity;
import com.talletia.channel.activity.CustomerServiceActivity;
import com.talletia.channel.activity.EmployeeDailyActivity;
import com.talletia.channel.activity.EmployeeVisitReportActivity;
import com.talletia.channel.activity.GoodsTemplateItemActivity;
import com.talletia.channel.activity.IndexServiceMyGoodsTypeSaleActivity;
import com.talletia.channel.activity.IndexServiceMySaleActivity;
import com.talletia.channel.activity.IndustryNewsActivity;
import com.talletia.channel.activity.IssueActivity;
import com.talletia.channel.activity.MerchantRankActivity;
import com.talletia.channel.activity.MineBalanceActivity;
import com.talletia.channel.activity.ModelActivity1;
import com.talletia.channel.activity.MyClientActivity;
import com.talletia.channel.activity.MyVisitRecordActivity;
import com.talletia.channel.activity.PerformanceReportActivity;
import com.talletia.channel.activity.PlatformProductInquiryActivity;
import com.talletia.channel.activity.ProductBrandCoverageActivity;
import com.talletia.channel.activity.SalesmanActivity;
import com.talletia.channel.activity.ServiceActivity;
import com.talletia.channel.activity.SettledMerchantsActivity;
import com.talletia.channel.activity.StockSearchActivity;
import com.talletia.channel.activity.SupplierCoverageActivity;
import com.talletia.channel.activity.SupplierMapActivity;
import com.talletia.channel.activity.TerminalMarketShareActivity;
import com.talletia.channel.activity.TrainingActivity;
import com.talletia.channel.activity.VisitRecordActivity;
import com.talletia.channel.activity.VisitReportActivity1;
import com.talletia.channel.activity.WhiteStripActivity;
import com.talletia.channel.activity.WorkDayListActivity;
import com.talletia.channel.adapter.ServiceTitle1Adapter;
import com.talletia.channel.widget.YScrollView;
import com.drarilor.business.base.BaseFragment;
import com.lidroid.xutils.exception.HttpException;
import com.solvirio.salesman.App;
import com.solvirio.salesman.R;
import com.solvirio.salesman.activity.ChildWarehouseListActivity;
import com.solvirio.salesman.activity.CultivateActivity;
import com.solvirio.salesman.activity.CustomerDebtActivity;
import com.solvirio.salesman.activity.IOUownerActivity;
import com.solvirio.salesman.activity.InspectionRecordActivity;
import com.solvirio.salesman.activity.InventoryReportActivity;
import com.solvirio.salesman.activity.LimitAuditActivity;
import com.solvirio.salesman.activity.OrderSearchActivity;
import com.solvirio.salesman.activity.PurchaseAuditActivity;
import com.solvirio.salesman.activity.me.InformationActivity;
import com.solvirio.salesman.adapter.MyWorkServiceAdapter;
import com.solvirio.salesman.common.ToastUtil;
import com.solvirio.salesman.domain.Tab;
import com.solvirio.salesman.utils.BaseClient;
import com.solvirio.salesman.utils.DialogUtil;
import com.solvirio.salesman.utils.PreferencesUtil;
import com.solvirio.salesman.utils.Response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One listener instance serves every tile and the disclaimer dialog's button, so onClick tells
 * them apart only by view id.
 */
public class ServiceFragment1 extends BaseFragment implements View.OnClickListener,YScrollView.ScrollViewListener {
    /**
     * Created only in setTitleAdapter. Its flag holds the selected title position that the click
     * handler compares against.
     */
    private ServiceTitle1Adapter adapter_title;
    /**
     * Filled by the generated binder before initView reads it, and nulled by its unbind.
     */
    @Bind(R.id.rcv_title_bar_service)
    RecyclerView rcv_title_bar_service;

    @Bind(R.id.ll_service_1)
    LinearLayout ll_service_1;
    @Bind(R.id.ll_service_2)
    LinearLayout ll_service_2;
    @Bind(R.id.ll_service_3)
    LinearLayout ll_service_3;
    @Bind(R.id.ll_service_4)
    LinearLayout ll_service_4;
    @Bind(R.id.ll_service_5)
    LinearLayout ll_service_5;
    @Bind(R.id.ll_service_6)
    LinearLayout ll_service_6;
    @Bind(R.id.ll_service_7)
    LinearLayout ll_service_7;
    @Bind(R.id.ll_service_8)
    LinearLayout ll_service_8;
    @Bind(R.id.ll_service_9)
    LinearLayout ll_service_9;
    @Bind(R.id.ll_service_10)
    LinearLayout ll_service_10;
    @Bind(R.id.ll_service_11)
    LinearLayout ll_service_11;
    @Bind(R.id.ll_service_12)
    LinearLayout ll_service_12;
    @Bind(R.id.ll_service_13)
    LinearLayout ll_service_13;
    @Bind(R.id.ll_service_14)
    LinearLayout ll_service_14;
    @Bind(R.id.ll_service_15)
    LinearLayout ll_service_15;
    @Bind(R.id.ll_service_16)
    LinearLayout ll_service_16;
    @Bind(R.id.ll_service_17)
    LinearLayout ll_service_17;
    @Bind(R.id.ll_service_18)
    LinearLayout ll_service_18;
    @Bind(R.id.ll_service_19)
    LinearLayout ll_service_19;
    @Bind(R.id.ll_service_20)
    LinearLayout ll_service_20;
    @Bind(R.id.ll_service_21)
    LinearLayout ll_service_21;
    @Bind(R.id.ll_service_22)
    LinearLayout ll_service_22;
    @Bind(R.id.ll_service_23)
    LinearLayout ll_service_23;
    @Bind(R.id.ll_service_24)
    LinearLayout ll_service_24;
    @Bind(R.id.ll_top_service_layout)
    LinearLayout ll_top_service_layout;
    @Bind(R.id.ll_middle_service_layout)
    LinearLayout ll_middle_service_layout;
    @Bind(R.id.ll_bottom_service_layout)
    LinearLayout ll_bottom_service_layout;
    @Bind(R.id.view_bottom_service)
    View view_bottom_service;
    @Bind(R.id.sv_scroll_service)
    YScrollView sv_scroll_service;
    /**
     * Given to the title adapter as its entries. Nothing is added to it here, so the adapter
     * starts with an empty list.
     */
    private List<String> index_list=new ArrayList<>();
    /**
     * Scroll offsets for the title bar. Position 2 scrolls to height_1 and position 3 to height_1
     * + height_2, so while both are 0 every title scrolls to the top.
     */
    private int height_1=0;
    private int height_2=0;
    private int height_3=0;
    /**
     * Set to false just before a title tap scrolls the page from code.
     */
    private boolean isScroll=true;
    @Bind(R.id.ll_service_99)
    LinearLayout ll_service_99;
    @Bind(R.id.ll_service_101)
    LinearLayout ll_service_101;
    @Bind(R.id.ll_service_102)
    LinearLayout ll_service_102;
    @Bind(R.id.ll_work)
    LinearLayout ll_work;
    @Bind(R.id.ll_service_133)
    LinearLayout ll_service_133;
    /**
     * Compared with App.user.getRoleId() in initView to choose which extra work tabs to add.
     */
    public static final int DIRECTOR_OPERATIONS=0xa4;//营运主管
    public static final int MANAGER_ROLE=0xaa;//店长
    private static final int REGIONAL_DIRECTOR=0xcd;//大区经理
    public static final int CHAIN_ROLE=0xce;//连锁
    @Bind(R.id.ll_service_134)
    LinearLayout ll_service_134;
    @Bind(R.id.rcv_my_work_service)
    RecyclerView rcv_my_work_service;
    /**
     * Filled only in initView, by appending, before setMyWorkAdapter passes this same list to the
     * grid adapter.
     */
    private List<Tab> work_list=new ArrayList<>();
    /**
     * Layout holding every id the binder requires; a layout missing any of them makes binding
     * throw.
     */
    @Override
    public int getContentViewId() {
        return R.layout.layout_service_fragment1;
    }

    /**
     * Relies on the views already being bound, because it dereferences them without null checks.
     * The list must be complete before setMyWorkAdapter runs, since the adapter receives the list
     * object as it stands at that moment.
     */
    @Override
    public void initView() {
        work_list.add(new Tab(SettledMerchantsActivity.class,"产品查询", R.mipmap.icon_platform_product_inquire1));
        work_list.add(new Tab(IndexServiceMyGoodsTypeSaleActivity.class,"品类分析",R.mipmap.service_icon_categoryanalysis1));
        work_list.add(new Tab(VisitRecordActivity.class,"拜访查看",R.mipmap.middle_icon_record1));
        work_list.add(new Tab(MyVisitRecordActivity.class,"我的拜访",R.mipmap.middle_icon_record2));
        work_list.add(new Tab(CustomerDebtActivity.class,"客户应收",R.mipmap.receivable_debt));
        // Role tabs go between 客户应收 and 我的日报. DIRECTOR_OPERATIONS gets 额度调整 and 采购审核 (21 tabs),
        // CHAIN_ROLE only 额度调整 (20 tabs), and any other role none (19 tabs).
        int role_id= App.user.getRoleId();
        if(role_id==DIRECTOR_OPERATIONS){
            work_list.add(new Tab(IOUownerActivity.class,"额度调整",R.mipmap.limit_audit));
            work_list.add(new Tab(PurchaseAuditActivity.class,"采购审核",R.mipmap.purchase_audit));
        }else if(role_id==CHAIN_ROLE){
            work_list.add(new Tab(IOUownerActivity.class,"额度调整",R.mipmap.limit_audit));
        }
        work_list.add(new Tab(WorkDayListActivity.class,"我的日报",R.mipmap.icon_employee_daily_service));
        work_list.add(new Tab(EmployeeDailyActivity.class,"员工日报",R.mipmap.service_icon_industry_news1));
        work_list.add(new Tab(OrderSearchActivity.class,"订单查询",R.mipmap.order_search));
        work_list.add(new Tab(InspectionRecordActivity.class,"巡仓",R.mipmap.icon_warehouse_patrol));
        work_list.add(new Tab(InformationActivity.class,"公告消息",R.drawable.icon_service_tile));
        work_list.add(new Tab(TrainingActivity.class,"我的培训",R.drawable.icon_service_tile));
        work_list.add(new Tab(CustomerServiceActivity.class,"客服中心",R.drawable.icon_service_tile));
        work_list.add(new Tab(ChannelRankActivity.class,"渠道排名",R.drawable.icon_service_tile));
        work_list.add(new Tab(MerchantRankActivity.class,"渠道商户业绩",R.drawable.icon_service_tile));
        work_list.add(new Tab(ChildWarehouseListActivity.class,"管理子仓",R.drawable.icon_service_tile));
        work_list.add(new Tab(AddEngineInstallActivity.class,"缸体缸盖安装",R.drawable.icon_service_tile));
        work_list.add(new Tab(AddEngineWarrantyActivity.class,"缸体缸盖报修",R.drawable.icon_service_tile));
        work_list.add(new Tab(MineBalanceActivity.class,"账户余额",R.drawable.icon_service_tile));
        work_list.add(new Tab(WhiteStripActivity.class,"白条余额",R.drawable.icon_service_tile));
        // Runs after the last tab is appended, so the grid shows the role-dependent count of 19 to
        // 21 tabs.
        setMyWorkAdapter();
        // Every tile shares this fragment as its listener, and onClick maps the clicked id to its
        // target.
        ll_service_1.setOnClickListener(this);
        ll_service_2.setOnClickListener(this);
        ll_service_3.setOnClickListener(this);
        ll_service_4.setOnClickListener(this);
        ll_service_5.setOnClickListener(this);
        ll_service_6.setOnClickListener(this);
        ll_service_7.setOnClickListener(this);
        ll_service_8.setOnClickListener(this);
        ll_service_9.setOnClickListener(this);
        ll_service_10.setOnClickListener(this);
        ll_service_11.setOnClickListener(this);
        ll_service_12.setOnClickListener(this);
        ll_service_13.setOnClickListener(this);
        ll_service_14.setOnClickListener(this);
        ll_service_15.setOnClickListener(this);
        ll_service_16.setOnClickListener(this);
        ll_service_17.setOnClickListener(this);
        ll_service_18.setOnClickListener(this);
        ll_service_19.setOnClickListener(this);
        ll_service_20.setOnClickListener(this);
        ll_service_21.setOnClickListener(this);
        ll_service_22.setOnClickListener(this);
        ll_service_23.setOnClickListener(this);
        ll_service_24.setOnClickListener(this);
        ll_service_99.setOnClickListener(this);
        ll_service_101.setOnClickListener(this);
        ll_service_102.setOnClickListener(this);

        // Scroll events reach onScrollChanged on this fragment.
        sv_scroll_service.setScrollViewListener(this);

        // The two highest-numbered tiles are registered after the scroll listener, and dispatch
        // through the same onClick.
        ll_service_133.setOnClickListener(this);
        ll_service_134.setOnClickListener(this);
    }

    /**
     * 标题适配器
     */
    private void setTitleAdapter(){
        // Horizontal single-row list over index_list. Each tap is handled by the listener below,
        // which drives the scroll view.
        adapter_title=new ServiceTitle1Adapter(getActivity(),index_list);
        LinearLayoutManager manager=new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rcv_title_bar_service.setLayoutManager(manager);
        rcv_title_bar_service.setAdapter(adapter_title);
        adapter_title.setOnItemClickListener(new ServiceTitle1Adapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Tapping the title already selected does nothing, so the page is not scrolled
                // back to that section.
                if(position==adapter_title.getFlag()){
                    return;
                }else{
                    // Marks the coming scroll as caused by a tap before the selection flag changes
                    // and the scroll runs.
                    isScroll=false;
                    adapter_title.setFlag(position);
                    // Positions 0 and 1 both go to the top, and any position above 3 changes only
                    // the flag. For example, with height_1 = 400 and height_2 = 300, position 2
                    // scrolls to y = 400 and position 3 to y = 700.
                    if(position==0||position==1){
                        sv_scroll_service.scrollTo(0,0);
                    }else if(position==2){
                        sv_scroll_service.scrollTo(0,height_1);
                    }else if(position==3){
                        sv_scroll_service.scrollTo(0,height_1+height_2);
                    }

                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The intent stays null for the model tile, whose own flow starts the activity, and for
        // any id with no case, so nothing is started for those.
        Intent intent=null;
        switch (v.getId()) {
            case R.id.ll_service_1:
                intent = new Intent(getActivity(), MyClientActivity.class);
                break;
            case R.id.ll_service_2:
                intent = new Intent(getActivity(), IndexServiceMySaleActivity.class);
                break;
            case R.id.ll_service_3:
                intent = new Intent(getActivity(), IndexServiceMyGoodsTypeSaleActivity.class);
                break;
            case R.id.ll_service_4:
                intent = new Intent(getActivity(), StockSearchActivity.class);
                break;
            case R.id.ll_service_5:
                intent = new Intent(getActivity(), GoodsTemplateItemActivity.class);
                break;
            case R.id.ll_service_6:
                intent = new Intent(getActivity(), PlatformProductInquiryActivity.class);
                break;
            case R.id.ll_service_8:
                intent = new Intent(getActivity(), VisitReportActivity1.class);
                break;
            case R.id.ll_service_9:
                intent = new Intent(getActivity(), AttentionClientActivity.class);
                break;
            case R.id.ll_service_10:
                intent = new Intent(getActivity(), TerminalMarketShareActivity.class);
                break;
            case R.id.ll_service_11:
                intent = new Intent(getActivity(), ProductBrandCoverageActivity.class);
                break;
            case R.id.ll_service_12:
                intent = new Intent(getActivity(), SupplierCoverageActivity.class);
                break;
            case R.id.ll_service_13:
                intent = new Intent(getActivity(), SalesmanActivity.class);
                break;
            case R.id.ll_service_14:
                intent = new Intent(getActivity(), CustomerMapActivity.class);
                break;
            case R.id.ll_service_15:
                intent = new Intent(getActivity(), BrandCoverageMapActivity.class);
                break;
            case R.id.ll_service_16:
                intent = new Intent(getActivity(), SupplierMapActivity.class);
                break;
            case R.id.ll_service_17:
                intent = new Intent(getActivity(), CultivateActivity.class);
                break;
            case R.id.ll_service_18:
                intent = new Intent(getActivity(), ServiceActivity.class);
                break;
            case R.id.ll_service_19:
                intent = new Intent(getActivity(), ChatActivity.class);
                break;
            case R.id.ll_service_20:
                intent = new Intent(getActivity(), IssueActivity.class);
                break;
            case R.id.ll_service_21:
                intent = new Intent(getActivity(), IndustryNewsActivity.class);
                break;
            case R.id.ll_service_22:
                intent = new Intent(getActivity(), VisitRecordActivity.class);
                break;
            case R.id.ll_service_23:
                intent = new Intent(getActivity(), EmployeeVisitReportActivity.class);
                break;
            case R.id.ll_service_24:
                intent = new Intent(getActivity(), InventoryReportActivity.class);
                break;
            case R.id.ll_service_7:
                toModel();
                break;
            // Reached because toModel hands this fragment to DialogUtil.createDisclaimerDialog.
            // The acceptance is committed first, so the next toModel call skips the dialog. Then
            // ModelActivity1 is opened and the dialog created in toModel is dismissed.
            case R.id.dmb_right_btn2:
                PreferencesUtil.getInstance().setIntValueAndCommit("is_read_disclaimer",1);
                intent=new Intent(getActivity(), ModelActivity1.class);
                dialog_disclaimer.dismiss();
                break;
            case R.id.ll_service_99://采购审核
                intent = new Intent(getActivity(), PurchaseAuditActivity.class);
                break;
            case R.id.ll_service_101://客户应收
                intent = new Intent(getActivity(), CustomerDebtActivity.class);
                break;
            case R.id.ll_service_102://额度调整
                intent = new Intent(getActivity(), IOUownerActivity.class);
                break;
         case R.id.ll_service_133://信用审核
                intent = new Intent(getActivity(), LimitAuditActivity.class);
                break;
            case R.id.ll_service_134://业绩管理
                intent = new Intent(getActivity(), PerformanceReportActivity.class);
                break;
        }
        // Single start point for every case that built an intent.
        if (intent != null) {
            startActivity(intent);
        }
    }

    /**
     * Opens ModelActivity1 directly once the stored flag is 1. With the default of 0 it shows the
     * disclaimer instead, and accepting it in onClick both stores the 1 and opens the activity.
     */
    private void toModel(){
        if(PreferencesUtil.getInstance().getIntValue(
                "is_read_disclaimer",0)==1){
            Intent intent = new Intent(getActivity(), ModelActivity1.class);
            startActivity(intent);
        }else{
            dialog_disclaimer=DialogUtil.createDisclaimerDialog(getActivity(),this);
            dialog_disclaimer.show();
        }
    }
    /**
     * Assigned only in toModel. The dismiss in onClick relies on that dialog having been created
     * there, since its button is the only way to reach that case.
     */
    private Dialog dialog_disclaimer;
    /**
     * Empty body, so scrolling the page by hand neither moves the title selection nor changes
     * isScroll.
     */
    @Override
    public void onScrollChanged(YScrollView scrollView, int x, int y, int oldx, int oldy) {
    }

    /**
     * Four-column grid of work_list. canScrollVertically returns false, so the grid itself never
     * scrolls vertically. 19 tabs give 5 rows (4, 4, 4, 4, 3), and 21 give 6 rows (4, 4, 4, 4, 4, 1).
     */
    private void setMyWorkAdapter(){
        // The adapter gets the work_list built in initView, and each tap reports the Tab and its
        // position.
        MyWorkServiceAdapter adapter=new MyWorkServiceAdapter(getActivity(),work_list);
        GridLayoutManager manager=new GridLayoutManager(getActivity(),4){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        manager.setOrientation(GridLayoutManager.VERTICAL);
        rcv_my_work_service.setLayoutManager(manager);
        rcv_my_work_service.setAdapter(adapter);
        adapter.setOnItemClickListener(new MyWorkServiceAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(Tab bean, int position) {
                // A Tab without a target class is ignored instead of being turned into an intent.
                if(bean==null||bean.getActivity()==null){
                    return;
                }
                Intent intent=new Intent(getActivity(),bean.getActivity());
                // Only the two balance tabs are routed through the network fetch. The boolean
                // picks which endpoint to call and which fields to read, and the activity is
                // started there, not here.
                if(bean.getActivity()==MineBalanceActivity.class||bean.getActivity()==WhiteStripActivity.class){
                    startWithBalance(intent,bean.getActivity()==MineBalanceActivity.class);
                    return;
                }
                startActivity(intent);
            }
        });
    }

    /**
     * 账户余额 and 白条余额 open with the figures the backend answers for the user: the balance and the
     * frozen amount of the withdrawal info, or the balance of the credit.
     */
    private void startWithBalance(final Intent intent,final boolean wallet){
        // Identifies the user by id and session key. page 1 with row 1 asks for a single record,
        // and the credit branch reads only the first element it returns.
        BaseClient.NetRequestParams params=BaseClient.NetRequestParams.getNetRequestParams();
        params.put("userId", App.user.getUserId()+"");
        params.put("sessionkey",App.getSessionKey());
        params.put("page","1");
        params.put("row","1");
        // wallet picks the withdrawal-info endpoint; otherwise the credit endpoint is called. The
        // answer is parsed to match that choice.
        new BaseClient().otherHttpRequest(wallet?"http://203.0.113.10:8600/ci/wUserController.do?getWithdrawBasicInfo"
                :"http://203.0.113.1:8604/iousController.do?baitiao", params, new Response() {
            @Override
            public void onSuccess(Object object) {
                try {
                    // If the body is not a JSON object, or the credit answer has no obj array, a
                    // JSONException is thrown, only its stack trace is printed, and no activity
                    // opens.
                    JSONObject json=new JSONObject(object.toString());
                    // The wallet answer carries its figures at the top level, and optString yields
                    // an empty string for a missing key, so the activity still opens.
                    if(wallet){
                        intent.putExtra("myBalance",json.optString("balance")).putExtra("frozen_amount",json.optString("frozen_amount"));
                    }else{
                        // optJSONObject(0) returns null for an empty array, which is sent as the
                        // balance "0". For example, obj: [] opens the screen showing 0.
                        JSONObject iou=json.getJSONArray("obj").optJSONObject(0);
                        intent.putExtra("myBalance",iou==null?"0":iou.optString("balance"));
                    }
                    // The tab is gone when the app closed before the answer came: nothing to open from.
                    if(isAdded()){
                        startActivity(intent);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException exception, String strMsg) {
                // On a request failure the activity is not opened and only a short toast reports
                // it.
                ToastUtil.show(getActivity(),"数据获取失败");
            }
        });
    }
}
