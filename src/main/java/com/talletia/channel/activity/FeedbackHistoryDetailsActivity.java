/*
 * Shows one feedback entry read-only. initView reads the FeedbackBean passed under the
 * "feedbackBean" extra and fills the screen from it: the status label, the reply content, the name
 * and phone, the description, the problem-type radio buttons and the image grid. The image string
 * in the bean is stripped and split into itemList. itemList is the single list behind both the
 * grid adapter and the tap handler that opens FeedBigImageActivity with the tapped URL.
 */
package com.talletia.channel.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.talletia.channel.adapter.TransferFeedbackAdapter;
import com.talletia.channel.bean.FeedbackBean;
import com.talletia.channel.bean.TransferFeedbackBean;
import com.drarilor.business.base.BaseActivity;
import com.solvirio.salesman.App;
import com.solvirio.salesman.R;
import com.solvirio.salesman.activity.feedback.FeedBigImageActivity;
import com.solvirio.salesman.adapter.common.CommonAdapter;
import com.solvirio.salesman.adapter.common.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class FeedbackHistoryDetailsActivity extends BaseActivity {
    /**
     * Used as the log tag when the cleaned image string is printed.
     */
    String TAG = "FeedbackActivity";
    private String problem = "1";
    private TextView feedBack_name;
    private TextView feedBack_phone;
    private TextView feedback_code_content;
    private LinearLayout feedback_code_ll;
    private LinearLayout feedback_code_content_ll;
    private TextView feedback_code;
    private GridView gride_view;
    private TextView add_image_txt;
    private TextView add_image_txt1;
    private TextView tv_info;
    /**
     * Image URLs in the order they appear in the bean's image string. Grid cells and click
     * positions both index this list.
     */
    private List<String> itemList = new ArrayList<>();
    private String photoPath = "";
    /**
     * Built only when the bean has at least one image; otherwise it stays null.
     */
    public CommonAdapter commonAdapter = null;
    private RadioGroup problem_group;
    private RadioButton problem_1;
    private RadioButton problem_2;
    private RadioButton problem_3;

    private LinearLayout ll_img_feedback;
    private LinearLayout ll_transfer_list_feedback;
    private RecyclerView rcv_transfer_feedback;

    @Override
    public int getContentViewId() {
        return R.layout.activity_feed_back;
    }

    @Override
    public void initView() {
        setTraditionalTitleBar();
        setCenterTxt("反馈详情");
        setLeftBack();
        // The starting Intent must carry a FeedbackBean under this key; without it backBean is
        // null and the next line throws.
        FeedbackBean backBean = (FeedbackBean) getIntent().getSerializableExtra("feedbackBean");
        String name = backBean.getBack_name();
        String tel = backBean.getBack_tel();

        feedback_code_ll = (LinearLayout) findViewById(R.id.feedback_code_ll);
        feedback_code = (TextView) findViewById(R.id.feedback_code);
        ll_img_feedback = (LinearLayout) findViewById(R.id.ll_img_feedback);
        ll_transfer_list_feedback = (LinearLayout) findViewById(R.id.ll_transfer_list_feedback);
        rcv_transfer_feedback = (RecyclerView) findViewById(R.id.rcv_transfer_feedback);

        // Trimmed so codes with stray spaces still match. Any value other than "0" to "3" leaves
        // the label's text unchanged from the layout.
        String t = backBean.getT().trim();
        if ("0".equals(t)) {
            feedback_code.setText("未处理");
        } else if ("1".equals(t)) {
            feedback_code.setText("已处理");
        } else if ("2".equals(t)) {
            feedback_code.setText("已分配");
        } else if ("3".equals(t)) {
            feedback_code.setText("已完毕");
        }

        feedback_code_content_ll = (LinearLayout) findViewById(R.id.feedback_code_content_ll);
        feedback_code_content = (TextView) findViewById(R.id.feedback_code_content);
        // The reply section is always made visible here, even when getC_content returns empty
        // text.
        feedback_code_content_ll.setVisibility(View.VISIBLE);
        feedback_code_content.setText(backBean.getC_content());

        add_image_txt = (TextView) findViewById(R.id.add_image_txt);
        add_image_txt1 = (TextView) findViewById(R.id.add_image_txt1);

        feedBack_name = (TextView) findViewById(R.id.feedback_name);
        feedBack_phone = (TextView) findViewById(R.id.feedback_phone);
        feedBack_name.setText(name);
        feedBack_phone.setText(tel);

        tv_info = (TextView) findViewById(R.id.tv_info);
        tv_info.setText(backBean.getContent());
        problem_group = (RadioGroup) findViewById(R.id.problem_group);
        problem_1 = (RadioButton) findViewById(R.id.problem_1);
        problem_2 = (RadioButton) findViewById(R.id.problem_2);
        problem_3 = (RadioButton) findViewById(R.id.problem_3);
        String type_id = backBean.getType_id();
        // type_id must not be null, since a switch on a null String throws. Each of "1" to "3"
        // checks its button and disables the other two, so the choice cannot be changed. Any other
        // value leaves the buttons as the layout set them.
        switch (type_id) {
            case "1":
                problem_1.setChecked(true);
                problem_2.setChecked(false);
                problem_3.setChecked(false);

                problem_2.setEnabled(false);
                problem_3.setEnabled(false);
                break;
            case "2":
                problem_1.setChecked(false);
                problem_2.setChecked(true);
                problem_3.setChecked(false);

                problem_1.setEnabled(false);
                problem_3.setEnabled(false);
                break;
            case "3":
                problem_1.setChecked(false);
                problem_2.setChecked(false);
                problem_3.setChecked(true);

                problem_1.setEnabled(false);
                problem_2.setEnabled(false);
                break;
        }

        gride_view = (GridView) findViewById(R.id.gride_view);
        // A transparent selector removes the highlight a grid cell would otherwise show when
        // pressed.
        gride_view.setSelector(new ColorDrawable(Color.TRANSPARENT));
        gride_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String url = itemList.get(position);
                Intent intent = new Intent(FeedbackHistoryDetailsActivity.this, FeedBigImageActivity.class);
                intent.putExtra("url", url);
                // The tapped URL and a true "isdelete" flag are the only data passed to the image
                // screen.
                intent.putExtra("isdelete", true);
                startActivity(intent);
            }
        });

        String image = backBean.getImg();
        // Strips the brackets, quotes and ",(null)" entries. For example, ["a.jpg","b.jpg",(null)]
        // becomes a.jpg,b.jpg.
        String images = image.replace("[", "").replace("]", "").replace("\"", "").replace(",(null)", "").trim();
        Log.e(TAG, images);
        // An image string that is empty after cleaning hides the whole image section and builds no
        // adapter.
        if (!"".equals(images)) {
            // Splits on commas; a.jpg,b.jpg gives two entries.
            String[] images1 = images.split(",");
            for (int i = 0; i < images1.length; i++) {
                itemList.add(images1[i]);
            }
            setGrideAdapter();
            // Shows the count out of four, so two images show "2/4".
            add_image_txt1.setText(itemList.size() + "/4");
            ll_img_feedback.setVisibility(View.VISIBLE);
        } else {
            ll_img_feedback.setVisibility(View.GONE);
        }

    }

    public void setGrideAdapter() {
        commonAdapter = new CommonAdapter<String>(FeedbackHistoryDetailsActivity.this, itemList, R.layout.item_question_gride,true) {
            @Override
            public void convert(ViewHolder helper, String item) {
                ImageView iv = (ImageView) helper.getView(R.id.icon_iv);
                ImageView iv1 = (ImageView) helper.getView(R.id.delete_iv);
                // Each cell hides its delete icon, because this screen only displays images.
                iv1.setVisibility(View.GONE);
                // Each URL is loaded into its cell through the image loader that App shares across
                // the app.
                App.getImageLoader().displayImage(item, iv);
            }
        };
        gride_view.setAdapter(commonAdapter);
    }

    /**
     * Builds a TransferFeedbackAdapter over the given list and sets it on rcv_transfer_feedback.
     */
    private void setTransfer(List<TransferFeedbackBean> transferList) {
        TransferFeedbackAdapter adapter = new TransferFeedbackAdapter(this, transferList);
        //列表自身不纵向滚动
        LinearLayoutManager layoutManager = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        // Vertical orientation matches what this LinearLayoutManager constructor already uses by
        // default.
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rcv_transfer_feedback.setLayoutManager(layoutManager);
        rcv_transfer_feedback.setAdapter(adapter);
    }
}
