/*
 * Shows a paged list of the user's reports, with type choosing between two kinds (0 daily, 1
 * weekly per its comment). initData fetches pages of 10 using curpagev: onRefresh resets to page 1
 * and clears all_list, onLoadMore moves to the next page, and each response replaces or extends
 * all_list. The tabs change type and refresh. The add button opens WorkDailyActivity, and a
 * successful save there triggers a refresh here. Image taps inside rows come back through the
 * adapter's listener and open a full-screen preview.
 */
package com.talletia.channel.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cc.shinichi.library.ImagePreview;
import cc.shinichi.library.bean.ImageInfo;

import com.talletia.channel.adapter.WorkDayAdapter;
import com.talletia.channel.bean.BodyWorkDay;
import com.google.gson.reflect.TypeToken;
import com.drarilor.business.base.BaseActivity;
import com.lidroid.xutils.exception.HttpException;
import com.solvirio.salesman.App;
import com.solvirio.salesman.R;
import com.solvirio.salesman.domain.Body;
import com.solvirio.salesman.domain.ResponseMessage;
import com.solvirio.salesman.utils.BaseClient;
import com.solvirio.salesman.utils.DialogUtil;
import com.solvirio.salesman.utils.JsonUtils;
import com.solvirio.salesman.utils.Response;
import com.solvirio.salesman.utils.ToastManager;
import com.solvirio.salesman.widget.ScrollerListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 工作日报/周报列表
 */
public class WorkDayListActivity extends BaseActivity implements ScrollerListView.IXListViewListener,
        WorkDayAdapter.MyOnClickListener, View.OnClickListener {


    private LinearLayout line_head, line_footer, ll_system_message_not;
    private Dialog dialog;
    private ScrollerListView slv_visiting_record;
    private LinearLayout ll_visiting_record;
    private WorkDayAdapter cAdapter;
    /**
     * Page number starting at 1; onLoadMore raises it before a request and a failed request lowers
     * it back.
     */
    private int curpagev = 1;
    private BaseClient client;
    /**
     * The list handed to the adapter; it is changed in place and each change is followed by
     * notifyDataSetChanged.
     */
    private List<BodyWorkDay> all_list = new ArrayList<>();
    private RelativeLayout rl_type_1_work, rl_type_2_work;
    private View view_type_1_work, view_type_2_work;

    /**
     * type  0:日报    1：周报
     */
    private int type = 0;

    @Override
    public int getContentViewId() {
        return R.layout.activity_work_day_list;
    }

    @Override
    public void initView() {
        try {
            setColorTitleBar(R.color.app_color, false);
            dialog = DialogUtil.createLoadingDialog(this, "请稍后...");
            client = new BaseClient();
            line_head = findViewById(R.id.line_head);
            line_footer = findViewById(R.id.line_footer);
            ll_system_message_not = findViewById(R.id.ll_system_message_not1);
            ll_visiting_record = findViewById(R.id.ll_visiting_record);
            slv_visiting_record = findViewById(R.id.slv_visiting_record);
            rl_type_1_work = findViewById(R.id.rl_type_1_work);
            rl_type_2_work = findViewById(R.id.rl_type_2_work);
            view_type_1_work = findViewById(R.id.view_type_1_work);
            view_type_2_work = findViewById(R.id.view_type_2_work);
            cAdapter = new WorkDayAdapter(this, all_list);
            slv_visiting_record.setAdapter(cAdapter);
            slv_visiting_record.setPullLoadEnable(true);
            slv_visiting_record.setXListViewListener(this);
            findViewById(R.id.iv_add_record_avr).setOnClickListener(this);
            findViewById(R.id.iv_back_avr).setOnClickListener(this);
            cAdapter.setListener(this);
            rl_type_1_work.setOnClickListener(this);
            rl_type_2_work.setOnClickListener(this);
            // The first load shows the dialog, then goes through the same path as pull-to-refresh.
            dialog.show();
            onRefresh();
        } catch (Exception e) {
        }
    }

    /**
     * 获取工作日报列表
     */
    private void initData() {
        try {
            BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
            // The row count of 10 must match the < 10 check in onSuccess that decides whether more
            // pages exist; the tab choice goes in commentType, while type is always sent as 0.
            params.put("userId", App.user.getUserId());
            params.put("page", curpagev);
            params.put("row", 10);
            params.put("type", 0);
            params.put("commentType", type);
            client.postHttpRequest("http://203.0.113.10:8604/businessLinkController/getDailyWorkReport.do", params, new Response() {
                @Override
                public void onFailure(HttpException exception, String strMsg) {
                    dialog.dismiss();
                    // Undoes onLoadMore's increment so the next load-more retries the same page;
                    // page 1 never drops below 1.
                    if (curpagev > 1) {
                        curpagev--;
                    }
                    slv_visiting_record.stopRefresh();
                    slv_visiting_record.stopLoadMore();
                    ToastManager.showShortText(WorkDayListActivity.this, "获取工作日报失败");
                }

                @Override
                public void onSuccess(Object object) {
                    dialog.dismiss();
                    // The rows sit at data.body inside the response envelope.
                    ResponseMessage<Body<List<BodyWorkDay>>> responseMessage = (ResponseMessage<Body<List<BodyWorkDay>>>) JsonUtils
                            .deserialize(object.toString(), new TypeToken<ResponseMessage<Body<List<BodyWorkDay>>>>() {
                            }.getType());
                    List<BodyWorkDay> mlist = responseMessage.getData().getBody();
                    // An empty page shows the empty-state view only when nothing is loaded yet; on
                    // page 1 the list is also cleared, and on later pages the rows already loaded
                    // stay.
                    if (mlist == null || mlist.size() == 0) {
                        if (all_list.size() == 0) {
                            ll_system_message_not.setVisibility(View.VISIBLE);
                            ll_visiting_record.setVisibility(View.GONE);
                        }
                        if (curpagev == 1) {
                            slv_visiting_record.hideFoort();
                            all_list.clear();
                            cAdapter.notifyDataSetChanged();
                            line_head.setVisibility(View.GONE);
                            line_footer.setVisibility(View.GONE);
                        } else {
                            slv_visiting_record.hideFoort();
                            line_head.setVisibility(View.GONE);
                            line_footer.setVisibility(View.GONE);
                        }
                    } else {
                        ll_system_message_not.setVisibility(View.GONE);
                        ll_visiting_record.setVisibility(View.VISIBLE);
                        // Page 1 replaces the list, and later pages append to it.
                        if (curpagev == 1) {
                            all_list.clear();
                        }
                        all_list.addAll(mlist);
                        cAdapter.notifyDataSetChanged();
                        // A short page is taken as the last one and hides the load-more footer.
                        // Example: 23 records arrive as 10, 10 and 3, and the footer hides after
                        // the third page.
                        if (mlist.size() < 10) {
                            slv_visiting_record.hideFoort();
                            line_head.setVisibility(View.GONE);
                            line_footer.setVisibility(View.GONE);
                        } else {
                            slv_visiting_record.showFoort();
                            line_head.setVisibility(View.GONE);
                            line_footer.setVisibility(View.GONE);
                        }
                    }
                    // Both indicators are stopped whichever branch ran, since either gesture may
                    // have started this request.
                    slv_visiting_record.stopRefresh();
                    slv_visiting_record.stopLoadMore();
                }
            });
        } catch (Exception e) {
            // An exception while building the request only closes the dialog.
            dialog.dismiss();
        }
    }


    /**
     * 生成图片预览信息
     */
    private List<ImageInfo> createImageInfo(List<String> images) {
        List<ImageInfo> imageInfoList = new ArrayList<>();
        for (String image : images) {
            ImageInfo imageInfo = new ImageInfo();
            //原图Url
            imageInfo.setOriginUrl(image);
            //缩略图Url
            imageInfo.setThumbnailUrl(image);
            // One ImageInfo per URL, in the same order, so the preview index matches the tapped
            // position.
            imageInfoList.add(imageInfo);
        }
        return imageInfoList;
    }

    /**
     * 点击图片を大きくしましょう
     *
     * @param images
     * @param index
     */
    private void startBigImage(List<String> images, int index) {
        // The viewer can be closed by button, drag or tap, and has no download button.
        ImagePreview.getInstance()
                // 上下文
                .setContext(this)
                // 设置从第几张开始看（索引从0开始）
                .setIndex(index)
                // 图片信息列表
                .setImageInfoList(createImageInfo(images))
                // 加载策略
                .setLoadStrategy(ImagePreview.LoadStrategy.NetworkAuto)
                .setShowDownButton(false)
                .setShowCloseButton(true)
                .setEnableDragClose(true)
                .setEnableClickClose(true)
                .start();
    }

    @Override
    public void onRefresh() {
        // The list is emptied before the request, so it stays blank while page 1 loads.
        all_list.clear();
        cAdapter.notifyDataSetChanged();
        curpagev = 1;
        initData();
    }

    @Override
    public void onLoadMore() {
        // Incremented before the request; the failure callback rolls it back.
        curpagev++;
        initData();
    }

    @Override
    public void onClick(List<String> args, int index) {
        // Called by WorkDayAdapter when an image in a row is tapped, with that row's image list.
        startBigImage(args, index);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back_avr:
                finish();
                break;
            case R.id.iv_add_record_avr:
                Intent intent = new Intent(this, WorkDailyActivity.class);
                // Request code 17 pairs with the check in onActivityResult.
                startActivityForResult(intent, 17);
                break;
            case R.id.rl_type_1_work:
                // A tab moves the indicator, sets type and reloads from page 1 with the dialog
                // shown.
                type = 0;
                view_type_1_work.setVisibility(View.VISIBLE);
                view_type_2_work.setVisibility(View.GONE);
                dialog.show();
                onRefresh();
                break;
            case R.id.rl_type_2_work:
                type = 1;
                view_type_1_work.setVisibility(View.GONE);
                view_type_2_work.setVisibility(View.VISIBLE);
                dialog.show();
                onRefresh();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful save in WorkDailyActivity returns 18; leaving it with back returns no
        // such result, so the list is not reloaded.
        if (requestCode == 17 && resultCode == 18) {
            onRefresh();
        }
    }
}
