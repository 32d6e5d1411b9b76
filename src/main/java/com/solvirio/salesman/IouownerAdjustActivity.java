/*
 * Shows one credit owner's details and photos, and lets the user submit a new credit quota for
 * that owner. initView reads the owner from the launching Intent and fills the text views. It also
 * feeds three non-scrolling three-column grids with comma-split URL lists for shop photos,
 * business license and identity card. Tapping a grid item rebuilds the matching ImageInfo list
 * from the same field and opens a full-screen preview at the tapped position. Clicking the adjust
 * view opens an input dialog whose confirm callback sends the entered quota. A status of "1"
 * replaces the shown current limit with that text; any other status shows the server message.
 */
package com.solvirio.salesman;

import android.app.Dialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cc.shinichi.library.ImagePreview;
import cc.shinichi.library.bean.ImageInfo;

import com.talletia.channel.adapter.LouownerAdjustAdapter;
import com.talletia.channel.bean.MySection;
import com.google.gson.reflect.TypeToken;
import com.drarilor.business.base.BaseActivity;
import com.lidroid.xutils.exception.HttpException;
import com.solvirio.salesman.common.ToastUtil;
import com.solvirio.salesman.domain.Body;
import com.solvirio.salesman.domain.IOUownerData;
import com.solvirio.salesman.domain.ResponseMessage;
import com.solvirio.salesman.utils.BaseClient;
import com.solvirio.salesman.utils.DialogUtil;
import com.solvirio.salesman.utils.JsonUtils;
import com.solvirio.salesman.utils.KeyboardUtils;
import com.solvirio.salesman.utils.Response;
import com.solvirio.salesman.widget.CircleDialogUtil;

import java.util.ArrayList;
import java.util.List;

//赊欠店主额度调整界面
public class IouownerAdjustActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Created in initView and dismissed in both callbacks of submitTo.
     */
    private Dialog loadingDialog;
    TextView tv_adjust,tv_adjust_limit;

    /**
     * Owner record from the Intent extra "data"; initView dereferences it at once, so a missing
     * extra makes initView throw a NullPointerException.
     */
    IOUownerData data;

    TextView tv_owner_account,tv_owner_name,tv_owner_person,tv_subordinate_channel,
            tv_account_executive,tv_current_limit,tv_create_time,tv_current_limit1;
    /**
     * Grids in order: shop photos, business license, identity card.
     */
    RecyclerView  mRecyclerView,mRecyclerView1,mRecyclerView2;

    @Override
    public int getContentViewId() {
        return R.layout.iou_owner_adjust_layout;
    }

    /**
     * 初始化控件
     */
    @Override
    public void initView() {
        setColorStatu(R.color.app_color,false,18);
        loadingDialog = DialogUtil.createLoadingDialog(this, "请稍后...");
        // The extra must be an IOUownerData or this cast throws ClassCastException.
        data= (IOUownerData) getIntent().getSerializableExtra("data");
        findViewById(R.id.rl_back_avr).setOnClickListener(this);
        findViewById(R.id.rl_visible).setVisibility(View.GONE);
        tv_adjust=(TextView)findViewById(R.id.tv_adjust);
        tv_owner_account=(TextView)findViewById(R.id.tv_owner_account);
        tv_owner_name=(TextView)findViewById(R.id.tv_owner_name);
        tv_owner_person=(TextView)findViewById(R.id.tv_owner_person);
        tv_subordinate_channel=(TextView)findViewById(R.id.tv_subordinate_channel);
        tv_account_executive=(TextView)findViewById(R.id.tv_account_executive);
        tv_current_limit=(TextView)findViewById(R.id.tv_current_limit);
        tv_create_time=(TextView)findViewById(R.id.tv_create_time);
        tv_adjust_limit=(TextView)findViewById(R.id.tv_adjust_limit);
        tv_current_limit1=(TextView)findViewById(R.id.tv_current_limit1);
        tv_adjust_limit.setOnClickListener(this);

        tv_owner_account.setText(data.getMobile());
        tv_owner_name.setText(data.getTitle());
        tv_owner_person.setText(data.getContacts());
        tv_subordinate_channel.setText(data.getSuperiorName());
        tv_account_executive.setText(data.getCourierName());
        // tv_current_limit starts with getTotal and is the only field submitTo overwrites after a
        // successful adjustment; tv_current_limit1 keeps getPaied.
        tv_current_limit.setText(data.getTotal());
        // Concatenating "" turns the value into a String for setText; a null value would show the
        // text "null".
        tv_create_time.setText(data.getCreateTime()+"");
        // tv_adjust shows the contacts value, the same text as tv_owner_person.
        tv_adjust.setText(data.getContacts());
        tv_current_limit1.setText(data.getPaied());



        mRecyclerView = findViewById(R.id.rv_layout);
        mRecyclerView1 = findViewById(R.id.rv_layout1);
        mRecyclerView2 = findViewById(R.id.rv_layout2);

        // Each grid has three columns with vertical scrolling turned off.
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 3) {

            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        mRecyclerView1.setLayoutManager(new GridLayoutManager(this, 3) {

            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        mRecyclerView2.setLayoutManager(new GridLayoutManager(this, 3) {

            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });

        // Three adapter instances share one item layout but each holds its own list.
        LouownerAdjustAdapter sectionAdapter = new LouownerAdjustAdapter(R.layout.item_section_content);
        LouownerAdjustAdapter sectionAdapter1 = new LouownerAdjustAdapter(R.layout.item_section_content);
        LouownerAdjustAdapter sectionAdapter2 = new LouownerAdjustAdapter(R.layout.item_section_content);

        mRecyclerView.setAdapter(sectionAdapter);
        mRecyclerView1.setAdapter(sectionAdapter1);
        mRecyclerView2.setAdapter(sectionAdapter2);

        // The handler rebuilds the list from the same field that fed this adapter, so positions
        // match: for "a,b,c", tapping position 1 opens the preview on b.
        sectionAdapter.setOnItemClickListener((adapter, view, position) -> {
            String murl =data.getMerhcantUrl();
            startBigImage(getImageInfo(murl),position);
        });
        sectionAdapter1.setOnItemClickListener((adapter, view, position) -> {
            String murl =data.getBusinessLicense();
            startBigImage(getImageInfo(murl),position);
        });
        sectionAdapter2.setOnItemClickListener((adapter, view, position) -> {
            String murl =data.getIdentityCard();
            startBigImage(getImageInfo(murl),position);
        });

        sectionAdapter.setNewData(getImageInfo1(data.getMerhcantUrl()));//店铺图片数据源
        sectionAdapter1.setNewData(getImageInfo1(data.getBusinessLicense()));//营业执照照片数据源
        sectionAdapter2.setNewData(getImageInfo1(data.getIdentityCard()));//身份证照片数据源

    }


    /**
     * 创建图片地址集合
     * 远程网络图片
     */
    private List<String> getImageInfo1(String mUrl) {
        // Null or empty input gives an empty list and so an empty grid.
        List<String> list = new ArrayList<>();
        if (mUrl == null || mUrl.isEmpty()) {
            return list;
        }
        // String.split drops trailing empty parts and keeps inner ones: "a,b," gives 2 URLs, while
        // "a,,b" gives 3 with an empty middle one.
        String[] urlArr = mUrl.split(",");
        for (int i = 0; i < urlArr.length; i++) {
            ImageInfo imageInfo = new ImageInfo();
            list.add(urlArr[i]);
        }
        return list;
    }




    /**
     * 创建ImageInfo对象集合
     * 远程网络图片
     */
    private List<ImageInfo> getImageInfo(String mUrl) {
        // Same splitting rules as getImageInfo1, so this list lines up index for index with the
        // adapter data.
        List<ImageInfo> list = new ArrayList<>();
        if (mUrl == null || mUrl.isEmpty()) {
            return list;
        }
        String[] urlArr = mUrl.split(",");
        for (int i = 0; i < urlArr.length; i++) {
            ImageInfo imageInfo = new ImageInfo();
            // The same URL serves as both thumbnail and full image.
            imageInfo.setThumbnailUrl(urlArr[i]);
            imageInfo.setOriginUrl(urlArr[i]);
            list.add(imageInfo);
        }
        return list;
    }


    /**
     * 启动大图预览界面
     * imageInfo   实例对象集合
     * indexImage  点击位置
     */
    private void startBigImage(List<ImageInfo> imageInfo, int indexImage) {
        // Configures the library's shared preview instance and starts it; indexImage is 0-based
        // and must lie inside imageInfo.
        ImagePreview.getInstance()
                // 上下文
                .setContext(this)
                // 设置从第几张开始看（索引从0开始）
                .setIndex(indexImage)

                .setImageInfoList(imageInfo)

                // 加载策略
                .setLoadStrategy(ImagePreview.LoadStrategy.NetworkAuto)

                .setShowDownButton(false)
                .setShowCloseButton(true)

                // 下拉关闭
                .setEnableDragClose(true)
                // 点击关闭
                .setEnableClickClose(true)

                .start();
    }


    /**
     * 创建SectionEntity对象集合（图片地址集合）
     */
    private List<MySection> getData(IOUownerData data) {
        // Builds one flat list with a header entry before each of the three URL groups. For
        // example, merchant "a,b", no license and identity "c" give [店面照片, a, b, 营业执照, 身份证照片, c],
        // six entries.
        String mUrl =data.getMerhcantUrl();
        String blse =data.getBusinessLicense();
        String identfyCard =data.getIdentityCard();

        List<MySection> list = new ArrayList<>();
        list.add(new MySection(true, "店面照片", true));
        // A header is added even when its field has no URLs, so the section still appears, just
        // empty.
        if (mUrl == null || mUrl.isEmpty()) {
        } else {
            String[] urlArr = mUrl.split(",");
            for (int i = 0; i < urlArr.length; i++) {
                list.add(new MySection(urlArr[i]));
            }
        }
        // Only the first header passes true as the third argument; this one and the identity-card
        // header pass false.
        list.add(new MySection(true, "营业执照", false));
        if (blse == null || blse.isEmpty()) {
        } else {
            String[] urlArr = blse.split(",");
            for (int i = 0; i < urlArr.length; i++) {
                list.add(new MySection(urlArr[i]));
            }

        }
        list.add(new MySection(true, "身份证照片", false));
        if (identfyCard == null || identfyCard.isEmpty()) {
        } else {
            String[] urlArr = identfyCard.split(",");
            for (int i = 0; i < urlArr.length; i++) {
                list.add(new MySection(urlArr[i]));
            }

        }
        return list;
    }


    @Override
    public void onClick(View view) {
        // Only the back view and the adjust-limit view are handled; any other id falls through
        // with no action.
        switch (view.getId()){
            case R.id.rl_back_avr:
                finish();
                break;
            case R.id.tv_adjust_limit:
                // Passes the owner loaded in initView, so the quota update targets that owner's
                // user id.
                showDialog(data);
                break;
        }
    }


    private void showDialog(final IOUownerData data) {
        // Opens an input dialog titled "adjust amount to" with an example hint; the entered text
        // goes to submitTo and the soft keyboard is then toggled.
        CircleDialogUtil.newInstance().createInputDialog(this,
                "金额调整为",
                "例如: 5000",
                (text,v)->{
                    // The text is passed on unchecked; any format check is left to the server.
                    submitTo(data,text);
                    KeyboardUtils.toggleSoftkeyboard(this);
                },2);
    }

    private void submitTo(final IOUownerData data,final String text){
        BaseClient.NetRequestParams paramAll=new BaseClient.NetRequestParams();
        // operatorId is the logged-in user's id from App.user, built into a String by
        // concatenation.
        paramAll.put("operatorId",""+App.user.getUserId());
        // quota is sent exactly as typed.
        paramAll.put("quota",text);
        paramAll.put("userId",data.getUserId());
        BaseClient client=new BaseClient();

        // The callbacks run asynchronously; both paths dismiss loadingDialog before showing a
        // toast.
        client.otherHttpRequest("http://203.0.113.10:8605/merchantPurchase/updateBaiTiaoTotal",paramAll ,new Response() {
            @Override
            public void onFailure(HttpException exception, String strMsg) {
                loadingDialog.dismiss();
                ToastUtil.show(IouownerAdjustActivity.this,"提交数据失败");
            }

            @Override
            public void onSuccess(Object object) {
                loadingDialog.dismiss();
                try {
                    // Only the status code and message are read; the body list is parsed but not
                    // used.
                    ResponseMessage<Body<List<Object>>> responseMessage = JsonUtils.deserialize(object.toString(),
                            new TypeToken<ResponseMessage<Body<List<Object>>>>() {
                            }.getType());
                    // Calling equals on the literal means a null status code goes to the else
                    // branch instead of throwing.
                    if ("1".equals(responseMessage.getStatusCode())) {
                        // The screen shows the entered text, not a value returned by the server.
                        tv_current_limit.setText(text);
                        ToastUtil.show(IouownerAdjustActivity.this,"额度调整成功");
                    }else{
                        ToastUtil.show(IouownerAdjustActivity.this,responseMessage.getStatusMessage());
                    }
                } catch (Exception e){
                    ToastUtil.show(IouownerAdjustActivity.this,"提交数据失败");
                }
            }
        });
    }


}
