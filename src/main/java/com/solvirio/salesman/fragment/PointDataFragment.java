/*
 * Shows a points summary and a paged list of point records for the value passed in arguments as
 * "code", filtered by month and by income or expense. initView builds the list, reads the code,
 * fetches the summary once through integral, and sets the default filters to the current month and
 * income. The month picker, the income/expense picker, pull-to-refresh and load-more all change
 * the shared state page, businessDate and isAdd, then call getDate. getDate posts these filters to
 * the list endpoint. Its response switches between the list and the empty view and tells the
 * refresh layout to stop or that no more pages exist.
 */
package com.solvirio.salesman.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.talletia.channel.utils.ScreenUtil;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.google.gson.reflect.TypeToken;
import com.drarilor.business.base.BaseFragment;
import com.lidroid.xutils.exception.HttpException;
import com.solvirio.salesman.R;
import com.solvirio.salesman.adapter.me.WalletAdapter;
import com.solvirio.salesman.bean.BaseBean;
import com.solvirio.salesman.bean.LIntegralBean;
import com.solvirio.salesman.common.ToastUtil;
import com.solvirio.salesman.utils.BaseClient;
import com.solvirio.salesman.utils.DialogUtil;
import com.solvirio.salesman.utils.JsonUtil;
import com.solvirio.salesman.utils.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

public class PointDataFragment extends BaseFragment implements OnRefreshLoadmoreListener {

    @Bind(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @Bind(R.id.rcv_data_list)
    RecyclerView rcv_data_list;
    @Bind(R.id.rl_no_data_list)
    RelativeLayout rl_no_data_list;
    @Bind(R.id.jifenTv)
    TextView jifenTv;
    @Bind(R.id.jifenRid)
    TextView jifenRid;
    @Bind(R.id.pointTimeTv)
    TextView pointTimeTv;
    @Bind(R.id.pointInputTv)
    TextView pointInputTv;
    /**
     * 1-based page number sent as pageNum; every filter change and refresh resets it to 1,
     * load-more raises it, and a failed load steps it back.
     */
    private int page = 1;
    private TimePickerView pvTime;
    private List<LIntegralBean> all_list = new ArrayList<>();
    private WalletAdapter adapter;
    private Dialog loadingDialog;
    // 成员变量定义
    private String code = "";
    /**
     * "Y" selects income and "N" expense; it starts at "Y" to match the "收入" label set in
     * initView.
     */
    private String isAdd = "Y";
    /**
     * Month filter in yyyy-MM form; it is set to the current month in initView and replaced by
     * setTime.
     */
    private String businessDate = "";
    /**
     * Options for the income/expense picker, rebuilt on each opening; the selection callback reads
     * it by index, where 0 is income and 1 is expense.
     */
    private List<String> list = null;
    private BaseClient client = new BaseClient();


    @Override
    public int getContentViewId() {
        return R.layout.point_data_fragment;
    }

    @Override
    public void initView() {
        loadingDialog = DialogUtil.createLoadingDialog(getActivity(), "请稍后...");
        adapter = new WalletAdapter(getActivity(), all_list);
        // Returning false stops the RecyclerView from scrolling on its own; further pages come
        // from the refresh layout's load-more instead.
        LinearLayoutManager manager = new LinearLayoutManager(getActivity()) {
            @Override
            public boolean canScrollVertically() { //禁止滑动
                return false;
            }
        };
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rcv_data_list.setLayoutManager(manager);
        rcv_data_list.setAdapter(adapter);
        // The listener must be set before autoRefresh, so that the refresh it starts reaches
        // onRefresh, which resets page to 1 and calls getDate.
        refreshLayout.setOnRefreshLoadmoreListener(this);
        refreshLayout.autoRefresh();
        loadingDialog.show();
        Bundle bundle = getArguments();
        if (bundle != null) {
            code = bundle.getString("code");
        }
        // The summary request runs independently of the list request; both of its callbacks
        // dismiss the loading dialog shown above.
        integral();
        // Default filters: the current month as yyyy-MM and income, matching the initial isAdd of
        // "Y".
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM");
        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
        businessDate = formatter.format(curDate);
        pointTimeTv.setText(businessDate);
        pointInputTv.setText("收入");
    }

    @OnClick({R.id.pointTimeRid, R.id.pointInputRid})
    public void onViewClicked(View view) {
        // Both ids come from the binder's click listeners; any other id falls through and does
        // nothing.
        switch (view.getId()) {
            case R.id.pointTimeRid:
                showTimePicker();
                break;
            case R.id.pointInputRid:
                initReceivePicker();
                break;
        }
    }

    // 时间选择
    private void showTimePicker() {
        // A new picker is built on every tap, and pvTime holds only the latest one; the callback
        // passes the chosen date to setTime.
        pvTime = new TimePickerBuilder(getActivity(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                setTime(date);
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})
                .setCancelText("取消")//取消按钮文字
                .setTitleText("选择时间")
                .setSubmitText("确定")//确认按钮文字
                .setSubmitColor(0xFF4465F7)//确定按钮文字颜色
                .setCancelColor(0xFF4465F7)//取消按钮文字颜色
                .setTextColorCenter(0xFF333333)//设置选中项文字颜色
                .setTextColorOut(0xFFAAAAAA)//设置非选中项文字颜色
                .setDividerColor(0xFFE6E6E6)
                .setContentTextSize(18)
                .setBgColor(0xFFFFFFFF)
                .setTitleBgColor(0xFFFFFFFF)
                .setOutSideCancelable(false)
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .setLabel("年", "月", "日", null, null, null)
                .isCyclic(false)// 是否循环滚动
                .isDialog(false)//是否显示为对话框样式
                .build();

        pvTime.show();
        // 有虚拟导航栏时，把选择器抬到导航栏上方
        if (ScreenUtil.getRealScreenHeight(getActivity()) - ScreenUtil.getScreenHeight(getActivity()) > 0) {
            // Real screen height minus usable height gives the navigation bar's share; when it is
            // positive, only the container's bottom margin is changed to the bar height, and its
            // other layout params are kept.
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) pvTime.getDialogContainerLayout().getLayoutParams();
            layoutParams.bottomMargin = ScreenUtil.getNavigationHeight(getActivity());
            pvTime.getDialogContainerLayout().setLayoutParams(layoutParams);
        }
    }

    /**
     * 选择时间后的回调
     */
    private void setTime(Date date) {
        // The day is dropped, so any two dates in the same month give the same businessDate. The
        // page is then reset and old rows cleared before getDate, so the new month starts from
        // page 1.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
        pointTimeTv.setText(sdf.format(date));
        businessDate = sdf.format(date);
        page = 1;
        all_list.clear();
        getDate();
    }

    private void initReceivePicker() {
        list = new ArrayList<>();
        list.add("收入");
        list.add("支出");
        /**
         * 条件选择器初始化
         */
        OptionsPickerView pvOptions = new OptionsPickerBuilder(getActivity(), new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // options1 indexes list: 0 gives "收入" and isAdd "Y", while 1 gives "支出" and "N".
                // Both branches then restart at page 1 with cleared rows, as for any filter
                // change.
                String tx = list.get(options1);


                pointInputTv.setText(tx);
                if (tx.equals("收入")) {
                    isAdd = "Y";
                    page = 1;
                    all_list.clear();
                    getDate();
                } else {
                    isAdd = "N";
                    page = 1;
                    all_list.clear();
                    getDate();
                }

            }

        })
                .setCancelText("取消")//取消按钮文字
                .setTitleText("请选择")
                .setSubmitText("确定")//确认按钮文字
                .setSubmitColor(0xFF4465F7)//确定按钮文字颜色
                .setCancelColor(0xFF4465F7)//取消按钮文字颜色
                .setTextColorCenter(0xFF333333)//设置选中项文字颜色
                .setTextColorOut(0xFFAAAAAA)//设置非选中项文字颜色
                .setDividerColor(0xFFE6E6E6)
                .setContentTextSize(18)
                .setBgColor(0xFFFFFFFF)
                .setTitleBgColor(0xFFFFFFFF)
                .setOutSideCancelable(false)
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .setSelectOptions(0)// 设置默认选中项
                .isDialog(false)//是否显示为对话框样式
                .setLineSpacingMultiplier(2.5f)
                .build();
        pvOptions.show();
        // The options are supplied after show; the builder's default selection of index 0 points
        // at income.
        pvOptions.setPicker(list);
    }

    /**
     * 获取积分数据
     */
    private void getDate() {
        try {
            // Request parameters are terCode, isAdd, businessDate, pageNum and a fixed pageSize of
            // 10. That 10 has to match the size check in onSuccess that decides whether more pages
            // exist.
            Map<String, String> map = new HashMap<>();
            map.put("terCode", code);
            map.put("isAdd", isAdd);
            map.put("businessDate", businessDate);
            map.put("pageNum", "" + page);
            int i = page * 10;
            map.put("pageSize", "" + 10);
            client.postHttp(getActivity(), "https://api.example/sales-center/front/integral/list", map, new Response() {
                @Override
                public void onFailure(HttpException exception, String strMsg) {
                    // A failed load more asks for the same page again next time.
                    if (page > 1) {
                        page = page - 1;
                    }
                    // Both finish calls are made whatever started the request, because getDate
                    // serves refresh and load-more alike.
                    refreshLayout.finishLoadmore();
                    refreshLayout.finishRefresh();
                    ToastUtil.show(getActivity(), "获取数据失败");
                }

                @Override
                public void onSuccess(Object object) {
                    try {
                        BaseBean<List<LIntegralBean>> listBaseBean = JsonUtil.getS(object.toString(),
                                new TypeToken<BaseBean<List<LIntegralBean>>>() {
                                });
                        // A non-empty page shows the list and hides the empty view. Fewer than 10
                        // rows marks the last page: 7 rows ends load-more, while exactly 10
                        // re-enables it, so a final page of exactly 10 allows one more request,
                        // which then returns empty.
                        if (listBaseBean.getData() != null && listBaseBean.getData().size() > 0) {
                            rl_no_data_list.setVisibility(View.GONE);
                            rcv_data_list.setVisibility(View.VISIBLE);
                            if (listBaseBean.getData().size() < 10) {
                                refreshLayout.finishLoadmoreWithNoMoreData();
                            } else {
                                refreshLayout.resetNoMoreData();
                            }
                            // This page's rows go to the adapter through refreshData; how they
                            // combine with earlier pages is decided by the adapter.
                            adapter.refreshData(listBaseBean.getData());
                        } else {
                            // An empty result on page 1 means no records for these filters, so the
                            // empty view replaces the list; on a later page it only ends
                            // load-more.
                            if (page == 1) {
                                rl_no_data_list.setVisibility(View.VISIBLE);
                                rcv_data_list.setVisibility(View.GONE);
                            } else {
                                refreshLayout.finishLoadmoreWithNoMoreData();
                            }
                        }
                        refreshLayout.finishLoadmore();
                        refreshLayout.finishRefresh();
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // A parse error is handled like a network failure: page steps back, so the
                        // next load-more asks for the same page again.
                        if (page > 1) {
                            page = page - 1;
                        }
                        refreshLayout.finishLoadmore();
                        refreshLayout.finishRefresh();
                        ToastUtil.show(getActivity(), "获取数据失败");
                    }
                }
            });
        } catch (Exception e) {
        }
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // page is raised before the request, and onFailure and the parse-error path step it back.
        page = page + 1;
        getDate();
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Pull-to-refresh keeps the current month and income/expense filters and only restarts
        // from page 1.
        page = 1;
        all_list.clear();
        getDate();
    }


    //终端余额
    public void integral() {
        // The summary request sends only terCode.
        Map<String, String> map = new HashMap<String, String>();
        map.put("terCode", code);
        client.postHttp(getActivity(), "https://api.example/sales-center/front/integral/summarize", map,
                new Response() {
                    @Override
                    public void onFailure(HttpException error, String msg) {
                        loadingDialog.dismiss();
                        // A null or empty message is replaced by a generic server-error text
                        // before the toast.
                        if (msg == null || msg.equals("")) {
                            msg = "服务器异常";
                        }
                        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onSuccess(Object obj) {
                        loadingDialog.dismiss();
                        try {
                            // This callback casts obj to String, unlike getDate, which calls
                            // toString; any non-JSON exception here ends in the generic catch,
                            // which only prints the stack trace.
                            LIntegralBean bean = JsonUtil.getS((String) obj, new TypeToken<LIntegralBean>() {
                            });
                            if (bean != null) {
                                // A missing or empty integral shows "0".
                                if (!TextUtils.isEmpty(bean.getIntegral())) {
                                    jifenTv.setText(bean.getIntegral());
                                } else {
                                    jifenTv.setText("0");
                                }
                                // The expiring amount is shown with its suffix text; when it is
                                // empty, the field shows a bare "0" without the suffix.
                                if (!TextUtils.isEmpty(bean.getClearIntegral())) {
                                    jifenRid.setText(bean.getClearIntegral() + "积分即将过期");
                                } else {
                                    jifenRid.setText("0");
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(getActivity(), "获取门店积分失败", Toast.LENGTH_SHORT).show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });

    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
