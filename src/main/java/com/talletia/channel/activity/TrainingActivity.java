/*
 * Shows the training home screen: three fixed entry rows that each open the material list, and two
 * three-column grids of categories filled from one network request. initView sets up the title bar
 * and click listeners, sizes the top row from the screen width, then calls getTrainData. Its
 * success callback replaces train_list and only then builds both grids, taking video categories
 * from the first list entry and PPT categories from the second. Taps on grid items open either the
 * video category screen or the material list, passing the tapped category's id and name.
 */
package com.talletia.channel.activity;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import butterknife.Bind;

import com.talletia.channel.adapter.TrainTypeAdapter;
import com.talletia.channel.bean.TrainBean;
import com.talletia.channel.utils.ScreenUtil;
import com.google.gson.reflect.TypeToken;
import com.drarilor.business.base.BaseActivity;
import com.lidroid.xutils.exception.HttpException;
import com.solvirio.salesman.R;
import com.solvirio.salesman.utils.BaseClient;
import com.solvirio.salesman.utils.JsonUtil;
import com.solvirio.salesman.utils.Response;
import com.solvirio.salesman.utils.ToastManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的培训界面
 */
public class TrainingActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Assigned by TrainingActivity$$ViewBinder.bind and nulled by its unbind; initView reads it,
     * so binding must have happened before initView runs.
     */
    @Bind(R.id.ll_root_item_training)
    LinearLayout ll_root_item_training;
    @Bind(R.id.rcv_type_video)
    RecyclerView rcv_type_video;
    @Bind(R.id.rcv_type_ppt)
    RecyclerView rcv_type_ppt;
    //训练类型
    private List<TrainBean> train_list = new ArrayList<>();

    @Override
    public int getContentViewId() {
        return R.layout.activity_training;
    }

    @Override
    public void initView() {
        setTraditionalTitleBar();
        setCenterTxt("我的培训");
        setLeftBack();

        findViewById(R.id.ll_document).setOnClickListener(this);
        findViewById(R.id.ll_video).setOnClickListener(this);
        findViewById(R.id.ll_ppt).setOnClickListener(this);

        // Sets the entry row's height to a third of the screen width, e.g. 1080 px wide gives 360
        // px; the params object is changed and then set back so the new height takes effect.
        ViewGroup.LayoutParams params = ll_root_item_training.getLayoutParams();
        params.height = ScreenUtil.getScreenWidth(this)/3;
        ll_root_item_training.setLayoutParams(params);

        //获取培训数据
        getTrainData();
    }


    /**
     * 获取培训数据
     */
    private void getTrainData() {
        // Asks for page 1 with up to 10 rows; the callbacks run later, so both grids stay empty
        // until onSuccess has run.
        BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
        params.put("page", 1);
        params.put("row", 10);
        new BaseClient().otherHttpRequest("http://203.0.113.10:8605/mchIndex/trainResourceTypes", params, new Response() {
            @Override
            public void onFailure(HttpException exception, String strMsg) {
                ToastManager.showShortText(TrainingActivity.this,strMsg);
            }

            @Override
            public void onSuccess(Object object) {
                Log.e("obj",object.toString());
                try {
                    JSONObject jsonObject = new JSONObject(object.toString());
                    // Only code 1 counts as success; optInt yields 0 when the key is missing, so
                    // such a response goes to the else branch, where getString throws
                    // JSONException if msg is also missing, caught below.
                    if(jsonObject.optInt("code") == 1){
                        // Replaces the list with the body array found inside the response string;
                        // both setup calls below read fixed positions 0 and 1, so the response
                        // must hold at least two entries.
                        train_list = JsonUtil.getList(jsonObject.getString("response"), "body", new TypeToken<List<TrainBean>>(){});

                        //视频
                        setTrainVideo();
                        //ppt
                        setTrainPPT();
                    }else {
                        ToastManager.showShortText(TrainingActivity.this,jsonObject.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }


    /**
     * 培训视频
     */
    private void setTrainVideo() {
        // Category entry 0 supplies the video grid, each item drawn with the video icon; a new
        // adapter and layout manager are built on every successful load.
        TrainTypeAdapter adapter = new TrainTypeAdapter(this, train_list.get(0).getTypes(), R.mipmap.train_icon_video);

        //设置RecyclerView 布局 （GridLayoutManager 平铺布局）
        GridLayoutManager manager = new GridLayoutManager(this, 3);
        manager.setOrientation(GridLayoutManager.VERTICAL);
        //设置 RecyclerView 管理器
        rcv_type_video.setLayoutManager(manager);
        //设置适配器
        rcv_type_video.setAdapter(adapter);
        //点击事件
        adapter.setOnItemClickListener(new TrainTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(TrainBean.TypesBean bean, int position) {
                //视频分类
                Intent intent = new Intent(TrainingActivity.this, TrainVideoTypeActivity.class);
                // The id is sent as a String by concatenation, e.g. 12 becomes "12".
                intent.putExtra("id",bean.getId()+"");
                intent.putExtra("title",bean.getName());
                startActivity(intent);
            }
        });
    }


    /**
     * 培训ppt
     */
    private void setTrainPPT() {
        // Entry 1 supplies the PPT grid with the PDF icon, laid out the same way as the video
        // grid.
        TrainTypeAdapter adapter = new TrainTypeAdapter(this, train_list.get(1).getTypes(), R.mipmap.train_icon_pdf);
        //设置RecyclerView 布局 （GridLayoutManager 平铺布局）
        GridLayoutManager manager = new GridLayoutManager(this, 3);
        manager.setOrientation(GridLayoutManager.VERTICAL);
        //设置 RecyclerView 管理器
        rcv_type_ppt.setLayoutManager(manager);
        //设置适配器
        rcv_type_ppt.setAdapter(adapter);
        //点击事件
        adapter.setOnItemClickListener(new TrainTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(TrainBean.TypesBean bean, int position) {
                Intent intent_ppt = new Intent(TrainingActivity.this, TrainingDetailActivity.class);
                // type goes as an int, the form TrainingDetailActivity reads with getIntExtra, and
                // id must be non-empty there or that screen closes at once.
                intent_ppt.putExtra("type",2);
                intent_ppt.putExtra("id",bean.getId()+"");
                intent_ppt.putExtra("title",bean.getName());
                startActivity(intent_ppt);
            }
        });

    }


    @Override
    public void onClick(View v) {
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.alpha_action);
        anim.start();
        // Each entry row opens the material list screen, differing only in the type extra, given
        // as the strings "1", "2" and "3"; clicks from any other view do nothing.
        switch (v.getId()) {
            case R.id.ll_document:
                Intent intent = new Intent(this,TrainingDetailActivity.class);
                intent.putExtra("type","1");
                startActivity(intent);
                break;
            case R.id.ll_video: // 视频
                Intent intent2 = new Intent(this,TrainingDetailActivity.class);
                intent2.putExtra("type","2");
                startActivity(intent2);
                break;
            case R.id.ll_ppt: // ppt

                Intent intent3 = new Intent(this,TrainingDetailActivity.class);
                intent3.putExtra("type","3");
                startActivity(intent3);
                break;
        }
    }
}
