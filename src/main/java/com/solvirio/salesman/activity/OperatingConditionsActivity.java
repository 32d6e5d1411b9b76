/*
 * Shows business categories, each with a list of brands, in a vertical RecyclerView under a
 * floating bar that mirrors the category of the first visible row. The categories arrive as JSON
 * strings in the data extra and are parsed into LPinPaiBean objects. Every edit, whether expanding
 * a category or typing a sale count in the FineInput popup, changes those objects and then
 * refreshes the adapter row and the bar. Saving turns each bean back into JSON and returns the
 * list as an OK result with isState set to 1. initView must parse the data before setAdapter and
 * updateSuspensionBar read it.
 */
package com.solvirio.salesman.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solvirio.salesman.R;
import com.solvirio.salesman.adapter.OperatingConditionsAdapter;
import com.solvirio.salesman.bean.LPinPaiBean;
import com.solvirio.salesman.bean.LPinPaiListBean;
import com.solvirio.salesman.utils.FineInput;
import com.solvirio.salesman.utils.JsonUtil;
import com.solvirio.salesman.utils.KeyboardUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * 经营品牌页面
 */
public class OperatingConditionsActivity extends BaseActivity implements FineInput.mySendMessageInterface{
    private RecyclerView rcv_operating_conditions;
    /**
     * Index of the first visible row; the floating bar always describes the category at this
     * index.
     */
    private int mCurrentPosition = 0;
    private OperatingConditionsAdapter adapter;
    private LinearLayout mSuspensionBar,back_conditions;
    /**
     * Height of the floating bar, read when the scroll state changes; it stays 0 until the first
     * such change.
     */
    private int mSuspensionHeight;
    private LinearLayoutManager manager;
    private TextView tv_save_conditions,tv_type_name_bar_opera,tv_type_hint_bar_opera;
    private ImageView iv_flag_bar_opera;
    private List<LPinPaiBean> operatingConditionsBeans;
    private FineInput fineInput;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_operating_conditions);
        initView();
        // initView has closed the screen when the data extra could not be parsed: there is no list to show
        if (isFinishing()) {
            return;
        }
        setAdapter();
    }

    @Override
    public void initView() {
        setTranslucentStatus();
        back_conditions = (LinearLayout) findViewById(R.id.back_conditions);
        tv_save_conditions = (TextView) findViewById(R.id.tv_save_conditions);
        rcv_operating_conditions = (RecyclerView) findViewById(R.id.rcv_operating_conditions);
        mSuspensionBar = (LinearLayout) findViewById(R.id.ll_suspension_bar_opera);
        tv_type_name_bar_opera = (TextView) findViewById(R.id.tv_type_name_bar_opera);
        tv_type_hint_bar_opera = (TextView) findViewById(R.id.tv_type_hint_bar_opera);
        iv_flag_bar_opera = (ImageView) findViewById(R.id.iv_flag_bar_opera);


        try {
            ArrayList<String> jsonArray =getIntent().getStringArrayListExtra("data");
            // ArrayList.toString joins elements as [a, b], so a list of JSON object strings
            // becomes a JSON array: [{...}, {...}] turns into {"obj":[{...}, {...}]}, which
            // getBodyList reads under obj.
            String json = "{\"obj\":" +jsonArray.toString()+"}";
            operatingConditionsBeans = JsonUtil.
                    getBodyList(json, "obj", new TypeToken<List<LPinPaiBean>>(){});
        } catch (JSONException e) {
            e.printStackTrace();
            // The return also skips installing the click listeners, since the screen is closing.
            finish();
            return;
        }
        back_conditions.setOnClickListener(this);
        tv_save_conditions.setOnClickListener(this);
        mSuspensionBar.setOnClickListener(this);
    }

    private void setAdapter() {
        adapter = new OperatingConditionsAdapter(this,operatingConditionsBeans);
        manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rcv_operating_conditions.setLayoutManager(manager);
        rcv_operating_conditions.setAdapter(adapter);
        rcv_operating_conditions.setHasFixedSize(true);
        rcv_operating_conditions.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                mSuspensionHeight = mSuspensionBar.getHeight();
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //下一个即将显示的item
                View tempView = manager.findViewByPosition(mCurrentPosition +1);
                if ( null != tempView) {
                    if (tempView.getTop() <= mSuspensionHeight) {
                        mSuspensionBar.setY(-(mSuspensionHeight - tempView.getTop()));
                    } else {
                        mSuspensionBar.setY(0);
                    }
                }
                // Once a different row becomes the first visible one, the bar snaps back to 0 and
                // shows that row's category.
                if (mCurrentPosition != manager.findFirstVisibleItemPosition()) {
                    mCurrentPosition = manager.findFirstVisibleItemPosition();
                    mSuspensionBar.setY(0);
                    updateSuspensionBar();
                }
            }
        });

        // Fills the bar for the first row before any scroll; this needs at least one category in
        // the list.
        updateSuspensionBar();

        adapter.setOnItemClickListener(new OperatingConditionsAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int flag,int position,int positionChild) {
                // Flag 0 is a tap on a category row and toggles its expanded state; flag 1 is a
                // tap on a brand and opens the input popup for brand positionChild of category
                // position.
                if (flag==0) {
                    boolean isShow = operatingConditionsBeans.get(position).isShow();
                    operatingConditionsBeans.get(position).setShow(!isShow);
                    adapter.updataAdapter(operatingConditionsBeans,position);
                } else if (flag==1) {
                    showPopupWindow(position,positionChild);
                }
            }
        });
    }

    /**
     * Copies the current category's name, its chosen brands and its expanded state into the bar;
     * the arrow is turned 180 degrees while the category is expanded.
     */
    private void updateSuspensionBar() {
        LPinPaiBean conditionsBean = operatingConditionsBeans.get(mCurrentPosition);
        tv_type_name_bar_opera.setText(conditionsBean.getCategory());
        tv_type_hint_bar_opera.setText(setHint(conditionsBean.getBrand()));

        if (conditionsBean.isShow()) {
            iv_flag_bar_opera.setRotation(180);
        } else {
            iv_flag_bar_opera.setRotation(0);
        }
    }

    /**
     * Joins the names of the chosen brands with slashes: with A and C chosen out of A, B and C it
     * builds A/C/ and drops the final slash to return A/C. If none is chosen it returns an empty
     * string.
     */
    private String setHint(List<LPinPaiListBean> conditionsBeanList) {
            StringBuilder builder = new StringBuilder();
        for (int i = 0;i<conditionsBeanList.size();i++) {
            LPinPaiListBean LPinPaiListBean = conditionsBeanList.get(i);
            if (LPinPaiListBean.isChoose()) {
                builder.append(LPinPaiListBean.getBrand()).append("/");
            }
        }

        String   builder_1 = builder.toString();
        int lenght = builder_1.length();
        if (lenght>0) {
            return builder.deleteCharAt(lenght-1).toString();
        } else {
            return "";
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_conditions:
                finish();
                break;
            case R.id.ll_suspension_bar_opera:
                // Tapping the bar toggles the category it shows, then scrolls that category's row
                // to the top with no offset.
                boolean isShow = operatingConditionsBeans.get(mCurrentPosition).isShow();
                operatingConditionsBeans.get(mCurrentPosition).setShow(!isShow);
                adapter.updataAdapter(operatingConditionsBeans,mCurrentPosition);
                manager.scrollToPositionWithOffset(mCurrentPosition,0);
                break;
            case R.id.tv_save_conditions:
                // Each bean becomes its own JSON string, the same string-list form this screen
                // reads from data.
                Gson gson = new Gson();
                ArrayList<String> jsonArray = new ArrayList<>();
                for (int i=0;i<operatingConditionsBeans.size();i++) {
                    LPinPaiBean optionalItemBean = operatingConditionsBeans.get(i);
                    jsonArray.add(gson.toJson(optionalItemBean));
                }
                Intent intent = new Intent();
                intent.putStringArrayListExtra("data",jsonArray);
                intent.putExtra("isState",1);
                setResult(RESULT_OK,intent);
                finish();
                break;
        }
    }

    /**
     * popupWindow输入框出现
     */
    private void showPopupWindow(final int positionParent, int positionChild) {

        // A new popup is created for each tap and carries the category and brand indexes, so
        // sendInfo knows which brand to update.
        fineInput = new FineInput(OperatingConditionsActivity.this, positionParent, positionChild);
        fineInput.showInput();
        fineInput.setAnInterface(this);
    }

    /**
     * popupWindow返回输入框的信息
     */
    @Override
    public void sendInfo(String str, int positionParent, int positionChild) {
        // An empty or missing entry clears the sale count to null; any other text goes through
        // parseInt, which throws on non-numeric text.
        Integer integer = (str!=null && !str.isEmpty()) ? Integer.parseInt(str) : null;
        operatingConditionsBeans.get(positionParent).getBrand().get(positionChild).setSaleCount(integer);

        // Refreshes the category row and the bar, then toggles the soft keyboard.
        adapter.updataAdapter(operatingConditionsBeans,positionParent);
        updateSuspensionBar();
        KeyboardUtils.toggleSoftkeyboard(this);
    }


}
