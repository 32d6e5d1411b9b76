/*
 * Shows one feedback or work-order entry handed over in the "data" and "type" extras and offers
 * the next actions for its status. initView picks the title and the one visible action panel.
 * getNetData then loads the entry's record history into a RecyclerView, with the first record
 * swapped for one built from the passed bean. Action taps open follow-up screens under request
 * codes 16, 17 and 19, or a rating popup whose text goes to submint; successful steps set
 * RESULT_OK for the opening screen.
 */
package com.solvirio.salesman.activity.back_log;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.drarilor.business.base.BaseActivity;
import com.lidroid.xutils.exception.HttpException;
import com.solvirio.salesman.R;
import com.solvirio.salesman.bean.LGongDanBean;
import com.solvirio.salesman.bean.LWeiTiDetailBean;
import com.solvirio.salesman.bean.LWenTiFListBean;
import com.solvirio.salesman.common.ToastUtil;
import com.solvirio.salesman.utils.BaseClient;
import com.solvirio.salesman.utils.JsonUtil;
import com.solvirio.salesman.utils.Response;
import com.solvirio.salesman.utils.ToastManager;
import com.solvirio.salesman.widget.BottomPingTwoPopup;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

public class BackLogDetailActivity extends BaseActivity {

    @Override
    public int getContentViewId() {
        return R.layout.activity_my_backlog;
    }

    /**
     * Action panels bound by ButterKnife; initView shows at most one of them, chosen by status.
     */
    @Bind(R.id.dealWithRid)
    LinearLayout dealWithRid;

    @Bind(R.id.sureRid)
    LinearLayout sureRid;
    @Bind(R.id.evaluation)
    TextView evaluation;
    @Bind(R.id.alreadyEvaluation)
    TextView alreadyEvaluation;
    @Bind(R.id.closureRid)
    TextView closureRid;
    /**
     * Not bound by ButterKnife; initView looks it up itself.
     */
    RecyclerView recy_layout;

    private LWenTiFListBean data;

    private BottomPingTwoPopup pingTwo;


    /**
     * initView overwrites this default with the "type" extra, so that extra must be present or the
     * equals calls in initView throw.
     */
    private String type = "";

    private TraceListAdapter adapter;

    /**
     * Starts empty for the adapter and is replaced by the server's list in getNetData.
     */
    private List<LGongDanBean> traceList = new ArrayList<>();
    private BaseClient client;

    @Override
    public void initView() {
        data = (LWenTiFListBean) getIntent().getSerializableExtra("data");
        type = getIntent().getStringExtra("type");


        setColorStatu(R.color.app_color, false, 18);
        setLeftBack();
        // Only this exact type label gives the work-order title and can reveal dealWithRid; any
        // other value is shown with the feedback title.
        if (type.equals("待办工单")) {
            setCenterTxt("工单详情");
        } else {
            setCenterTxt("反馈详情");
        }

        // Status codes "2" to "6" each reveal one panel, "2" only for the work-order type; "1" and
        // unknown codes show none, and a null status throws.
        switch (data.getStatus()) {
            case "1":

                break;
            case "2":
                if (type.equals("待办工单")) {
                    dealWithRid.setVisibility(View.VISIBLE);
                }
                break;
            case "3":
                sureRid.setVisibility(View.VISIBLE);
                break;
            case "4":
                evaluation.setVisibility(View.VISIBLE);
                break;
            case "5":
                alreadyEvaluation.setVisibility(View.VISIBLE);
                break;
            case "6":
                closureRid.setVisibility(View.VISIBLE);
                break;

        }
        recy_layout = (RecyclerView) findViewById(R.id.recy_layout);
        recy_layout.setLayoutManager(new LinearLayoutManager(this));
        client = new BaseClient();
        // backImg must be non-null. Its comma-separated parts are passed to the adapter as a
        // fixed-size list; an empty string gives no entries.
        List<String> list = data.getBackImg().isEmpty() ? Arrays.<String>asList()
                : Arrays.asList(data.getBackImg().split(","));
        // The adapter receives the image parts next to the still-empty trace list; records arrive
        // later through refreshData.
        adapter = new TraceListAdapter(BackLogDetailActivity.this, traceList, list);
        recy_layout.setLayoutManager(new LinearLayoutManager(BackLogDetailActivity.this));
        recy_layout.setAdapter(adapter);
        getNetData();

    }

    /**
     * Builds a record from the passed bean's content, submitter and time; getNetData puts it in
     * place of the server's first record.
     */
    private LGongDanBean resetData() {
        LGongDanBean bean = new LGongDanBean();
        bean.setRecordContent(data.getContent());
        bean.setCreatedUser(data.getBackName());
        bean.setCreatedTime(data.getCreatedTime());
        return bean;
    }

    /**
     * Dispose and transfer share request code 16, after which this screen closes; marking resolved
     * uses 17 and unresolved 19, so onActivityResult can tell the two MyThreeDisposeActivity
     * launches apart.
     */
    @OnClick({R.id.chuliRid, R.id.yijiaoRid, R.id.evaluation, R.id.tv_my_dispose, R.id.tv_move_others})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.chuliRid://处理
                intent = new Intent(this, MyDisposeActivity.class);
                intent.putExtra("feedbackId", data.getId());
                startActivityForResult(intent, 16);
                break;
            case R.id.yijiaoRid://移交
                intent = new Intent(this, MoveOtherActivity.class);
                intent.putExtra("feedbackId", data.getId());
                startActivityForResult(intent, 16);
                break;
            case R.id.evaluation:
                // A new popup is made per tap and kept in pingTwo so submint's success callback
                // can dismiss it.
                pingTwo = new BottomPingTwoPopup(this);
                pingTwo.setOnItemOnClickListener(new BottomPingTwoPopup.PingTwoOnClickListener() {
                    @Override
                    public void pingTwoOnclick(String tv, float rating) {
                        submint(tv, rating);
                    }
                });
                pingTwo.show(evaluation);

                break;
            case R.id.tv_my_dispose://标记已解决
                intent = new Intent(this, MyThreeDisposeActivity.class);
                intent.putExtra("feedbackId", data.getId());
                intent.putExtra("resolved", "Y");
                startActivityForResult(intent, 17);

                break;
            case R.id.tv_move_others://标记未解决
                intent = new Intent(this, MyThreeDisposeActivity.class);
                intent.putExtra("feedbackId", data.getId());
                intent.putExtra("resolved", "N");
                startActivityForResult(intent, 19);
                break;
        }
    }

    /**
     * Posts the entry id; on success the record list replaces traceList and, when non-empty, its
     * first element is overwritten by resetData before the adapter refreshes. Example: three
     * records come back, and the list shows resetData's record followed by records two and three.
     * A null or empty list leaves the shown list as it was.
     */
    public void getNetData() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("id", data.getId());
        client.postHttp(this, "https://api.example/sales-center/front/feedback/getDetail", map, new Response() {
            @Override
            public void onFailure(HttpException error, String s) {
                // A null or empty failure message falls back to a generic server-error text.
                if (s == null || s.equals("")) {
                    s = "服务器异常";
                }
                Toast.makeText(BackLogDetailActivity.this, s, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(Object arg0) {
                try {
                    // arg0 is cast to String; any other type lands in the generic catch below.
                    LWeiTiDetailBean user = JsonUtil.getS((String) arg0, new TypeToken<LWeiTiDetailBean>() {
                    });
                    if (user != null) {

                        traceList = user.getRecordList();
                        if (traceList != null && traceList.size() > 0) {
                            traceList.set(0, resetData());
                            adapter.refreshData(traceList);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(BackLogDetailActivity.this, "反馈详情", Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(BackLogDetailActivity.this, "服务器异常", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * The rating is truncated to an int before sending, so 3.5 stars are posted as 3; empty text
     * is refused before any request.
     */
    private void submint(String tv, float rating) {
        int i1 = (int) rating;
        if (tv.isEmpty()) {
            ToastUtil.show(this, "请输入内容（必填）");
            return;
        }

        Map<String, String> map = new HashMap<String, String>();
        // Operation code 5 marks an evaluation; MoveOtherActivity posts 2 for a transfer through
        // the same endpoint.
        map.put("operateCode", "5");
        map.put("rating", i1 + "");
        map.put("feedbackId", data.getId());
        map.put("recordContent", tv);
        new BaseClient().postHttp(this, "https://api.example/sales-center/front/feedback/operateFeedback", map, new Response() {

            @Override
            public void onFailure(HttpException error, String s) {
                if (s != null && !s.isEmpty()) {
                    ToastManager.showShortText(BackLogDetailActivity.this, s);
                } else {
                    ToastManager.showShortText(BackLogDetailActivity.this, "评价提交失败");
                }

            }

            @Override
            public void onSuccess(Object arg0) {
                Toast.makeText(BackLogDetailActivity.this, "评价成功", Toast.LENGTH_SHORT).show();
                // Marks the caller's result, swaps the evaluate button for the already-evaluated
                // label, closes the popup and reloads the records.
                setResult(RESULT_OK, getIntent());
                evaluation.setVisibility(View.GONE);
                alreadyEvaluation.setVisibility(View.VISIBLE);
                pingTwo.dismiss();
                getNetData();


            }
        });
    }


    /**
     * Only RESULT_OK is acted on. Code 16 passes the result on and closes this screen; 17 hides
     * the confirm panel and shows the evaluate button; 19 only hides that panel; both then reload.
     * The Intent parameter hides the data field here, and no branch reads it.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 16:
                    setResult(RESULT_OK, getIntent());
                    finish();
                    break;

                case 17:
                    sureRid.setVisibility(View.GONE);
                    evaluation.setVisibility(View.VISIBLE);
                    setResult(RESULT_OK, getIntent());
                    getNetData();

                    break;
                case 19://未解决
                    sureRid.setVisibility(View.GONE);
                    setResult(RESULT_OK, getIntent());
                    getNetData();
                    break;
            }
        }


    }
}
