/*
 * Lets a user fill in a feedback form for one feedback type, attach up to three photos and post
 * it, or, when a stored feedback id is present, fetch one feedback and show it read-only. initView
 * reads type and type_id from the intent, picks the mode, and then either builds field rows
 * through setArrayData and setListData, or requests the detail through getFeedbackDetail, which
 * feeds getListData, filterListData and setImageView. The rows live in issue_list, which is shared
 * by the adapter (it writes typed text back), by the check in isEmpey and by submit. A picked
 * photo goes through onActivityResult to uploadImage. The upload callback passes the object key
 * through uploadImageHandler, which stores a URL in the slot chosen by img_num, and creatImageUrl
 * later joins these URLs into a JSON array for submit.
 */
package com.talletia.channel.activity;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aliyun.mbaas.oss.callback.SaveCallback;
import com.aliyun.mbaas.oss.model.OSSException;
import com.talletia.channel.adapter.SubmitIssueAdapter;
import com.talletia.channel.bean.SubmitIssueBean;
import com.bumptech.glide.Glide;
import com.drarilor.business.base.BaseActivity;
import com.lidroid.xutils.exception.HttpException;
import com.solvirio.salesman.App;
import com.solvirio.salesman.R;
import com.solvirio.salesman.common.ToastUtil;
import com.solvirio.salesman.utils.BaseClient;
import com.solvirio.salesman.utils.DialogUtil;
import com.solvirio.salesman.utils.ImageFactory;
import com.solvirio.salesman.utils.ImageUploadUtil;
import com.solvirio.salesman.utils.PreferencesUtil;
import com.solvirio.salesman.utils.Response;
import com.solvirio.salesman.utils.Util;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 反馈提交界面
 */
public class SubmitIssueActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout ll_specific_description_submit_issue, ll_img_submit_issue, ll_processing_status_issue_submit;
    private EditText et_specific_description_submit_issue, et_remarks_submit_issue;
    private TextView tv_num_submit_issue, tv_submit_issue_submit, tv_processing_status_issue_submit;
    private ImageView iv_img1_submit_issue, iv_img2_submit_issue, iv_img3_submit_issue, iv_red_star_submit_issue1;
    private RecyclerView rcv_item_issue_submit;
    private SubmitIssueAdapter adapter;
    /**
     * type selects the field set in setArrayData and filterListData. type_id is sent as typeId,
     * and when the extra is missing it stays at -1, which closes the screen.
     */
    private int type = 0, img_num = 0, type_id = -1; // type 反馈类型 img_num 图片序号  type_id 记录id
    /**
     * The three URLs are set only by uploadImageHandler after an upload succeeds. feedback_id
     * comes from preferences in initView and is sent as feedbackId in detail mode.
     */
    private String img1_url, img2_url, img3_url, feedback_id = "";
    private boolean isEmpty; // true 为空，false 不为空
    /**
     * Rows of the form: built by setListData in submit mode, appended by filterListData in detail
     * mode, with each row's content written by the adapter's item callback.
     */
    private List<SubmitIssueBean> issue_list = new ArrayList<>();
    private Dialog uploadDialog, submitDialog, loadDialog; // 图片上传对话框 发送反馈对话框 加载详情对话框
    /**
     * Shared by submit and getFeedbackDetail for their POST requests.
     */
    BaseClient client;

    @Override
    public int getContentViewId() {
        return R.layout.activity_submit_issue;
    }

    @Override
    public void initView() {
        setTraditionalTitleBar();
        setLeftBack();
        Intent intent = getIntent();
        setCenterTxt(intent.getStringExtra("title"));
        // type defaults to 0 when the extra is absent, and setArrayData's final else branch treats
        // 0 like type 1.
        type = intent.getIntExtra("type", 0);
        type_id = intent.getIntExtra("type_id", -1);
        uploadDialog = DialogUtil.createLoadingDialog(this, "正在上传...");
        submitDialog = DialogUtil.createLoadingDialog(this, "正在提交...");
        loadDialog = DialogUtil.createLoadingDialog(this, "请稍后...");
        client = new BaseClient();
        // A missing type_id extra closes the activity and returns before any view is looked up or
        // any listener is set, so everything below depends on this check passing.
        if (type_id == -1) {
            finish();
            return;
        }
        ll_specific_description_submit_issue = (LinearLayout) findViewById(R.id.ll_specific_description_submit_issue);
        ll_img_submit_issue = (LinearLayout) findViewById(R.id.ll_img_submit_issue);
        ll_processing_status_issue_submit = (LinearLayout) findViewById(R.id.ll_processing_status_issue_submit);
        et_specific_description_submit_issue = (EditText) findViewById(R.id.et_specific_description_submit_issue);
        et_remarks_submit_issue = (EditText) findViewById(R.id.et_remarks_submit_issue);
        tv_num_submit_issue = (TextView) findViewById(R.id.tv_num_submit_issue);
        iv_img1_submit_issue = (ImageView) findViewById(R.id.iv_img1_submit_issue);
        iv_img2_submit_issue = (ImageView) findViewById(R.id.iv_img2_submit_issue);
        iv_img3_submit_issue = (ImageView) findViewById(R.id.iv_img3_submit_issue);
        iv_red_star_submit_issue1 = (ImageView) findViewById(R.id.iv_red_star_submit_issue1);
        tv_submit_issue_submit = (TextView) findViewById(R.id.tv_submit_issue_submit);
        tv_processing_status_issue_submit = (TextView) findViewById(R.id.tv_processing_status_issue_submit);
        rcv_item_issue_submit = (RecyclerView) findViewById(R.id.rcv_item_issue_submit);

        // 这里直接使用SharedPreference进行判断
        feedback_id = PreferencesUtil.getInstance().getStringValue("feedback_id", "");
        // The stored value "sss", or nothing stored, opens the empty submit form. Any other value
        // is sent as feedbackId and shows the detail view with input disabled and the submit
        // button hidden.
        if (!"sss".equals(feedback_id) && !"".equals(feedback_id)) {
            // 反馈详情页面
            rcv_item_issue_submit.setEnabled(false);
            iv_img1_submit_issue.setEnabled(false);
            iv_img2_submit_issue.setEnabled(false);
            iv_img3_submit_issue.setEnabled(false);
            et_specific_description_submit_issue.setEnabled(false);
            et_remarks_submit_issue.setEnabled(false);
            tv_submit_issue_submit.setVisibility(View.GONE);
            tv_num_submit_issue.setVisibility(View.GONE);
            iv_red_star_submit_issue1.setVisibility(View.GONE);
            // The rows and images are filled in later by the detail response; no adapter exists
            // until filterListData builds one.
            getFeedbackDetail();
        } else {
            // 提交反馈页面
            setArrayData();
            setIssueAdapter(true);
        }
        // Listeners are set in both modes, but in detail mode the disabled image views do not
        // deliver clicks and the submit button is hidden.
        iv_img1_submit_issue.setOnClickListener(this);
        iv_img2_submit_issue.setOnClickListener(this);
        iv_img3_submit_issue.setOnClickListener(this);
        tv_submit_issue_submit.setOnClickListener(this);
    }

    /**
     * Creates the row adapter over issue_list; bol is true for the editable submit form and false
     * for the read-only detail view. Vertical scrolling is turned off in the layout manager, so
     * the list never scrolls by itself.
     */
    private void setIssueAdapter(boolean bol) {
        adapter = new SubmitIssueAdapter(SubmitIssueActivity.this, issue_list, bol);
        LinearLayoutManager manager = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        manager.setOrientation(OrientationHelper.VERTICAL);
        rcv_item_issue_submit.setLayoutManager(manager);
        rcv_item_issue_submit.setAdapter(adapter);
        adapter.setOnItemClickListener(new SubmitIssueAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(String content, int pos) {
                // 将输入框中的内容保存到集合中去
                issue_list.get(pos).setContent(content);
            }
        });
    }


    /**
     * 根据不同的界面点击做出反应,这里对上传图片的点击事件做出响应，弹出图库和相机选择框
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_img1_submit_issue:
                // img_num records which slot the next picked photo fills; setImageBitmap and
                // uploadImageHandler both read it after the pick returns.
                img_num = 1;
                Util.showSelectPhoto(this);
                break;
            case R.id.iv_img2_submit_issue:
                img_num = 2;
                Util.showSelectPhoto(this);
                break;
            case R.id.iv_img3_submit_issue:
                img_num = 3;
                Util.showSelectPhoto(this);
                break;
            case R.id.tv_submit_issue_submit:
                // 提交反馈
                isEmpey();
                if (!isEmpty) {
                    // Both callbacks in submit dismiss this dialog.
                    submitDialog.show();
                    submit();
                }
                break;
        }
    }


    /**
     * 根据反馈类型设置参数集合
     */
    private void setArrayData() {
        // Each branch builds six parallel arrays of equal length, and setListData indexes all of
        // them with the same i, so adding a field means adding one entry to every array in the
        // branch. PARAMETER holds the request keys that submit sends, and only the phone field
        // gets a finite length of 11.
        if (type == 1) {
            // jfcode：商品编码   batchNum：批次号   fitCarType：安装车型   backTel：联系电话   backName：联系人   quantity：数量
            String[] NAME = new String[]{"商品编码", "批次号", "安装车型", "联系电话", "联系人", "数量"};
            String[] PARAMETER = new String[]{"jfcode", "batchNum", "fitCarType", "backTel", "backName", "quantity"};
            String[] HINT = new String[]{"", "", "此处描述这个产品是安装在哪款车上的", "此处填写修理厂电话，便于沟通", "此处填写修理厂联系人，便于沟通", ""};
            int[] INPUT_TYPE = new int[]{InputType.TYPE_CLASS_TEXT, InputType.TYPE_CLASS_TEXT, InputType.TYPE_CLASS_TEXT, InputType.TYPE_CLASS_PHONE,
                    InputType.TYPE_CLASS_TEXT, InputType.TYPE_CLASS_NUMBER};
            int[] LENGTH = new int[]{Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MAX_VALUE, 11, Integer.MAX_VALUE, Integer.MAX_VALUE};
            boolean[] REQUIRED = new boolean[]{true, false, true, false, false, false};
            setListData(NAME, PARAMETER, HINT, INPUT_TYPE, LENGTH, REQUIRED);
            et_specific_description_submit_issue.setHint("此处可描述什么时候安装的，行驶了多少公里，出现的状态是什么样的");
        } else if (type == 2) {
            // jfcode：商品编码
            String[] NAME = new String[]{"商品编码"};
            String[] PARAMETER = new String[]{"jfcode"};
            String[] HINT = new String[]{"如果有多个产品缺货，请用逗号隔开"};
            int[] INPUT_TYPE = new int[]{InputType.TYPE_CLASS_TEXT};
            int[] LENGTH = new int[]{Integer.MAX_VALUE};
            boolean[] REQUIRED = new boolean[]{true};
            setListData(NAME, PARAMETER, HINT, INPUT_TYPE, LENGTH, REQUIRED);
        } else if (type == 3) {
            // jfcode：商品编码   fitCarType：安装车型   rightProduct：正确产品   backTel：联系电话   backName：联系人
            String[] NAME = new String[]{"商品编码", "安装车型", "正确产品", "联系电话", "联系人"};
            String[] PARAMETER = new String[]{"jfcode", "fitCarType", "rightProduct", "backTel", "backName"};
            String[] HINT = new String[]{"", "", "此处填写安装哪款产品可以使用", "此处填写修理厂电话，便于沟通", "此处填写修理厂联系人，便于沟通"};
            int[] INPUT_TYPE = new int[]{InputType.TYPE_CLASS_TEXT, InputType.TYPE_CLASS_TEXT, InputType.TYPE_CLASS_TEXT, InputType.TYPE_CLASS_PHONE,
                    InputType.TYPE_CLASS_TEXT};
            int[] LENGTH = new int[]{Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MAX_VALUE, 11, Integer.MAX_VALUE};
            boolean[] REQUIRED = new boolean[]{true, true, false, false, false};
            setListData(NAME, PARAMETER, HINT, INPUT_TYPE, LENGTH, REQUIRED);
        } else if (type == 5) {
            // needCarType：需求车型  quantity：预计需求量
            String[] NAME = new String[]{"需求车型", "预计需求量"};
            String[] PARAMETER = new String[]{"needCarType", "quantity"};
            String[] HINT = new String[]{"", ""};
            int[] INPUT_TYPE = new int[]{InputType.TYPE_CLASS_TEXT, InputType.TYPE_CLASS_NUMBER};
            int[] LENGTH = new int[]{Integer.MAX_VALUE, Integer.MAX_VALUE};
            boolean[] REQUIRED = new boolean[]{true, true};
            setListData(NAME, PARAMETER, HINT, INPUT_TYPE, LENGTH, REQUIRED);
            // Type 5 hides the image area, so no photo can be picked and creatImageUrl sends []
            // for it.
            ll_img_submit_issue.setVisibility(View.GONE);
        } else if (type == 7) {
            // jfcode：商品编码   backTel：联系电话   backName：联系人
            String[] NAME = new String[]{"商品编码", "联系电话", "联系人"};
            String[] PARAMETER = new String[]{"jfcode", "backTel", "backName"};
            String[] HINT = new String[]{"", "", ""};
            int[] INPUT_TYPE = new int[]{InputType.TYPE_CLASS_TEXT, InputType.TYPE_CLASS_PHONE, InputType.TYPE_CLASS_TEXT};
            int[] LENGTH = new int[]{Integer.MAX_VALUE, 11, Integer.MAX_VALUE};
            boolean[] REQUIRED = new boolean[]{true, false, false};
            setListData(NAME, PARAMETER, HINT, INPUT_TYPE, LENGTH, REQUIRED);
            // Type 7 shows the red star by the images, and isEmpey enforces the matching rule that
            // slot one must be uploaded.
            iv_red_star_submit_issue1.setVisibility(View.VISIBLE);
        } else {
            String[] NAME = new String[]{"商品编码", "批次号", "安装车型", "联系电话", "联系人", "数量"};
            String[] PARAMETER = new String[]{"jfcode", "batchNum", "fitCarType", "backTel", "backName", "quantity"};
            String[] HINT = new String[]{"", "", "此处描述这个产品是安装在哪款车上的", "此处填写修理厂电话，便于沟通", "此处填写修理厂联系人，便于沟通", ""};
            int[] INPUT_TYPE = new int[]{InputType.TYPE_CLASS_TEXT, InputType.TYPE_CLASS_TEXT, InputType.TYPE_CLASS_TEXT, InputType.TYPE_CLASS_PHONE,
                    InputType.TYPE_CLASS_TEXT, InputType.TYPE_CLASS_NUMBER};
            int[] LENGTH = new int[]{Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MAX_VALUE, 11, Integer.MAX_VALUE, Integer.MAX_VALUE};
            boolean[] REQUIRED = new boolean[]{true, false, true, false, false, false};
            setListData(NAME, PARAMETER, HINT, INPUT_TYPE, LENGTH, REQUIRED);
            et_specific_description_submit_issue.setHint("此处可描述什么时候安装的，行驶了多少公里，出现的状态是什么样的");
        }
    }

    /**
     * 设置集合值
     *
     * @param NAME          名称
     * @param PARAMETER     参数
     * @param HINT          提示
     * @param INPUT_TYPE    输入类型
     * @param LENGTH        输入长度
     * @param REQUIRED      是否是必填项
     */
    private void setListData(String[] NAME, String[] PARAMETER, String[] HINT, int[] INPUT_TYPE, int[] LENGTH, boolean[] REQUIRED) {
        // Clearing first keeps rows from piling up if this runs again. The loop bound comes from
        // NAME, so every other array must be at least that long or an
        // ArrayIndexOutOfBoundsException is thrown.
        issue_list.clear();
        for (int i = 0; i < NAME.length; i++) {
            SubmitIssueBean bean = new SubmitIssueBean();
            bean.setName(NAME[i]);
            bean.setParameter(PARAMETER[i]);
            bean.setHint(HINT[i]);
            bean.setInputType(INPUT_TYPE[i]);
            bean.setLength(LENGTH[i]);
            bean.setRequired(REQUIRED[i]);
            issue_list.add(bean);
        }
    }


    /**
     * 判断输入框中是否符合提交条件
     */
    private void isEmpey() {
        // Reset first so that an earlier failed check does not block a later submit. Rows are
        // checked in list order and only the first missing required field is reported; for
        // example, with type 1 and both 商品编码 and 安装车型 empty, only 请填写商品编码 is shown.
        isEmpty = false;
        for (int i = 0; i < issue_list.size(); i++) {
            SubmitIssueBean bean = issue_list.get(i);
            if (bean.isRequired() && (bean.getContent() == null || "".equals(bean.getContent()))) {
                ToastUtil.show(SubmitIssueActivity.this, "请填写" + bean.getName());
                isEmpty = true;
                return;
            }
        }
        // For type 7 an image is also required, but only slot one's URL is checked. It is set only
        // after slot one's upload succeeds and the handler runs, so a photo that is still
        // uploading does not count.
        if (type == 7) {
            if (img1_url == null || "".equals(img1_url)) {
                ToastUtil.show(SubmitIssueActivity.this, "请至少上传一张图片");
                isEmpty = true;
            }
        }
    }


    /**
     * 打开和相机选择页面反馈的数据，并根据数据执行上传任务
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick uploads nothing. Only request code 110 is handled here.
        if (resultCode == RESULT_OK && data != null) {
            if (requestCode == 110) {
                // The content URI is turned into a file path through the MediaStore DATA column,
                // read from the first row of the query.
                Uri selectedImage = data.getData();
                String[] filePathColumn = {MediaStore.Images.Media.DATA};
                Cursor cursor = getContentResolver().query(selectedImage,
                        filePathColumn, null, null, null);
                cursor.moveToFirst();
                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                String picturePath = cursor.getString(columnIndex);
                cursor.close();
                // The path is loaded into a bitmap by ImageFactory.ratio with 500 and 500 as
                // arguments; a null result makes uploadImage do nothing.
                Bitmap bitmap = ImageFactory.ratio(picturePath, 500,
                        500);
                uploadImage(bitmap);
            }
        }
    }


    /**
     * 上传图片
     */
    public void uploadImage(Bitmap bm) {
        // A null bitmap skips the dialog, the upload and the preview.
        if (bm != null) {
            uploadDialog.show();
            try {
                // ImageUploadUtil reports the outcome through the SaveCallback. An exception
                // thrown while starting the upload only closes the dialog, and the preview below
                // is still set.
                ImageUploadUtil.upLoadImage(bm,
                        new SaveCallback() {
                            @Override
                            public void onSuccess(String objectKey) {
                                Log.e("上传成功", objectKey);
                                uploadDialog.dismiss();
                                // The key goes to uploadImageHandler in a Message instead of being
                                // stored here. That handler was created with the activity on the
                                // main thread, so the field update and the toast run there.
                                Message msg = Message.obtain();
                                msg.what = 1;
                                msg.obj = objectKey;
                                uploadImageHandler.sendMessage(msg);
                            }

                            @Override
                            public void onProgress(String objectKey, int byteCount, int totalSize) {

                            }

                            @Override
                            public void onFailure(String objectKey, OSSException ossException) {
                                Log.e("商品图片上传失败,请重新上传!", objectKey);
                                uploadDialog.dismiss();
                            }
                        });
            } catch (Exception e) {
                e.printStackTrace();
                uploadDialog.dismiss();
            }
            // The preview appears as soon as the upload has been started, before the callback
            // reports how it went.
            setImageBitmap(bm);
        }
    }


    /**
     * 在图片的位置上填入bitmap
     */
    private void setImageBitmap(Bitmap bitmap) {
        // Filling a slot reveals the next one, so slots open in the order 1, 2, 3.
        if (img_num == 1) {
            iv_img1_submit_issue.setImageBitmap(bitmap);
            iv_img2_submit_issue.setVisibility(View.VISIBLE);
        } else if (img_num == 2) {
            iv_img2_submit_issue.setImageBitmap(bitmap);
            iv_img3_submit_issue.setVisibility(View.VISIBLE);
        } else if (img_num == 3) {
            iv_img3_submit_issue.setImageBitmap(bitmap);
        }
        // The counter shows the number of the slot just filled; for example, a photo placed in
        // slot two shows 2/3.
        tv_num_submit_issue.setText(img_num + "/3");
    }

    /**
     * 通过上传图片返回的图片url生成字符串发送反馈
     */
    private String creatImageUrl() {
        // Starts with an opening bracket and quote, and each URL that is present adds its text, a
        // quote and a comma; a quote is put before a URL only when more than those first two
        // characters exist. The last character is then dropped and a closing bracket added. With
        // URLs a and b this goes ["a", then ["a","b", then ["a","b"]. With none, dropping the
        // quote gives []. With only b it gives ["b"].
        StringBuilder sb = new StringBuilder();
        sb.append("[\"");
        if (img1_url != null && !"".equals(img1_url)) {
            sb.append(img1_url);
            sb.append("\",");
        }
        if (img2_url != null && !"".equals(img2_url)) {
            if (sb.length() > 2) sb.append("\"");
            sb.append(img2_url);
            sb.append("\",");
        }
        if (img3_url != null && !"".equals(img3_url)) {
            if (sb.length() > 2) sb.append("\"");
            sb.append(img3_url);
            sb.append("\",");
        }
        sb.deleteCharAt(sb.length() - 1);
        sb.append("]");
        return sb.toString();
    }

    /**
     * 提交反馈
     * userId：用户id
     * typeId：反馈类型
     * content：内容
     * img：图片/文件地址 json格式   如["http://...jpg","http://...jpg"]
     * source：来源
     * version：版本号
     * remark：备注
     * jfcode：商品编码   batchNum：批次号   fitCarType：安装车型   backTel：联系电话   backName：联系人
     * quantity：数量     rightProduct：正确产品     needCarType：需求车型
     */
    private void submit() {
        // userId and the fallback name and phone come from App.user, which must be set before this
        // screen submits.
        BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
        params.put("userId", App.user.getUserId());
        params.put("typeId", type_id);
        // content and remark are trimmed, and an empty description is accepted because isEmpey
        // checks only the rows.
        params.put("content", et_specific_description_submit_issue.getText().toString().trim());
        params.put("img", creatImageUrl());
        params.put("source", "android渠道端");
        params.put("version", Util.getVersion(this));
        params.put("remark", et_remarks_submit_issue.getText().toString().trim());
        // Each row's parameter becomes a request key with its content as the value, which is null
        // for optional rows never typed in. Blank backName and backTel fall back to the user's
        // nickname and mobile.
        for (int i = 0; i < issue_list.size(); i++) {
            SubmitIssueBean bean = issue_list.get(i);
            String parameter = bean.getParameter();
            String content = bean.getContent();
            if ("backName".equals(parameter)) {
                params.put("backName", content == null || "".equals(content) ? App.user.getNickname() : content);
            } else if ("backTel".equals(parameter)) {
                params.put("backTel", content == null || "".equals(content) ? App.user.getMobile() : content);
            } else {
                params.put(bean.getParameter(), bean.getContent());
            }
        }
        // Types 2 and 5 have no name or phone rows, so the user's own nickname and mobile are
        // always sent for them.
        if (type == 2 || type == 5) {
            params.put("backName", App.user.getNickname());
            params.put("backTel", App.user.getMobile());
        }
        client.postHttpRequest("http://203.0.113.10:8604/feedback/applyFeedback.do", params, new Response() {
            @Override
            public void onSuccess(Object object) {
                Log.e("obj", object.toString() + " ");
                submitDialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(object.toString());
                    // Only code "1" counts as accepted and closes the screen. Any other code shows
                    // the server's msg and keeps the form for another try, and a body that is not
                    // JSON is only logged.
                    if ("1".equals(jsonObject.getString("code"))) {
                        ToastUtil.show(SubmitIssueActivity.this, "反馈已提交");
                        finish();
                    } else {
                        ToastUtil.show(SubmitIssueActivity.this, jsonObject.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException ex, String strMsg) {
                submitDialog.dismiss();
                // A network failure leaves the form filled in, so the same data can be sent again.
                ToastUtil.show(SubmitIssueActivity.this, "反馈提交失败");
            }
        });
    }


    private void getFeedbackDetail() {
        // Shown here and dismissed in both callbacks.
        loadDialog.show();
        BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
        params.put("feedbackId", feedback_id);
        client.postHttpRequest("http://203.0.113.10:8604/feedback/getFeedbackLogDetail.do", params, new Response() {
            @Override
            public void onSuccess(Object object) {
                loadDialog.dismiss();
                Log.e("obj", object.toString() + " ");
                try {
                    JSONObject jsonObject = new JSONObject(object.toString());
                    // optString gives an empty string when code is missing, which then counts as
                    // failure instead of throwing.
                    if ("1".equals(jsonObject.optString("code"))) {
                        JSONObject response = jsonObject.getJSONObject("response");
                        JSONArray body = response.getJSONArray("body");
                        if (body != null && body.length() > 0) {
                            // Only the first element of body is displayed.
                            JSONObject item = body.getJSONObject(0);
                            et_specific_description_submit_issue.setText(item.getString("content"));
                            String feedbackState = item.getString("feedbackState");
                            // State 3 reveals the processing panel filled with c_content; other
                            // states leave that panel as the layout sets it.
                            if ("3".equals(feedbackState)) {
                                tv_processing_status_issue_submit.setText(item.getString("c_content"));
                                ll_processing_status_issue_submit.setVisibility(View.VISIBLE);
                            }
                            // The item is turned back into text and parsed again inside
                            // getListData. Rows are shown before the images are read, so a missing
                            // img field throws into the catch with the rows already shown.
                            getListData(item.toString());
                            // Newlines are removed before setImageView parses the array text.
                            setImageView(item.getString("img").replace("\n", ""));
                        } else {
                            ToastUtil.show(SubmitIssueActivity.this, "暂无查询到相关数据");
                        }
                    } else {
                        ToastUtil.show(SubmitIssueActivity.this, "获取反馈详情失败");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException ex, String strMsg) {
                loadDialog.dismiss();
                ToastUtil.show(SubmitIssueActivity.this, "获取反馈详情失败");
            }
        });
    }

    /**
     * Turns the array text into plain URLs by removing brackets, backslashes, quotes and spaces
     * and splitting on commas; for example ["u1", "u2"] becomes u1,u2 and fills slots one and two.
     * Exactly [] hides the image area. Any image that fails to load shows ic_new_empty, and counts
     * other than one to three load nothing.
     */
    private void setImageView(String img) {
        if ("[]".equals(img)) {
            ll_img_submit_issue.setVisibility(View.GONE);
            return;
        }
        String s = img.replace("[", "").replace("]", "").replace("\\", "").replace("\"", "").replace(" ", "");
        String[] img_arr = s.split(",");
        if (img_arr.length == 1) {
            Glide.with(this)
                    .load(img_arr[0])
                    .error(R.drawable.ic_new_empty)
                    .into(iv_img1_submit_issue);
        } else if (img_arr.length == 2) {
            Glide.with(this)
                    .load(img_arr[0])
                    .error(R.drawable.ic_new_empty)
                    .into(iv_img1_submit_issue);
            Glide.with(this)
                    .load(img_arr[1])
                    .error(R.drawable.ic_new_empty)
                    .into(iv_img2_submit_issue);
            iv_img2_submit_issue.setVisibility(View.VISIBLE);
        } else if (img_arr.length == 3) {
            Glide.with(this)
                    .load(img_arr[0])
                    .error(R.drawable.ic_new_empty)
                    .into(iv_img1_submit_issue);
            Glide.with(this)
                    .load(img_arr[1])
                    .error(R.drawable.ic_new_empty)
                    .into(iv_img2_submit_issue);
            Glide.with(this)
                    .load(img_arr[2])
                    .error(R.drawable.ic_new_empty)
                    .into(iv_img3_submit_issue);
            iv_img2_submit_issue.setVisibility(View.VISIBLE);
            iv_img3_submit_issue.setVisibility(View.VISIBLE);
        }
        Log.e("ee", s + " ");
    }

    /**
     * Builds one row per known key found in the item, labelled with the same names setArrayData
     * uses so that filterListData can match them. quantity is labelled 预计需求量 for type 5 and 数量
     * otherwise. Rows carry only a name and content. A JSONException from any getString drops the
     * whole list, so no rows and no adapter appear.
     */
    private void getListData(String item) {
        List<SubmitIssueBean> list = new ArrayList<>();
        try {
            JSONObject obj = new JSONObject(item);
            if (isContains(item, "jfcode")) {
                SubmitIssueBean bean1 = new SubmitIssueBean();
                bean1.setName("商品编码");
                bean1.setContent(obj.getString("jfcode"));
                list.add(bean1);
            }
            if (isContains(item, "batchNum")) {
                SubmitIssueBean bean1 = new SubmitIssueBean();
                bean1.setName("批次号");
                bean1.setContent(obj.getString("batchNum"));
                list.add(bean1);
            }
            if (isContains(item, "fitCarType")) {
                SubmitIssueBean bean1 = new SubmitIssueBean();
                bean1.setName("安装车型");
                bean1.setContent(obj.getString("fitCarType"));
                list.add(bean1);
            }
            if (isContains(item, "rightProduct")) {
                SubmitIssueBean bean1 = new SubmitIssueBean();
                bean1.setName("正确产品");
                bean1.setContent(obj.getString("rightProduct"));
                list.add(bean1);
            }
            if (isContains(item, "backTel")) {
                SubmitIssueBean bean1 = new SubmitIssueBean();
                bean1.setName("联系电话");
                bean1.setContent(obj.getString("backTel"));
                list.add(bean1);
            }
            if (isContains(item, "backName")) {
                SubmitIssueBean bean1 = new SubmitIssueBean();
                bean1.setName("联系人");
                bean1.setContent(obj.getString("backName"));
                list.add(bean1);
            }
            if (isContains(item, "quantity")) {
                SubmitIssueBean bean1 = new SubmitIssueBean();
                bean1.setName(type == 5 ? "预计需求量" : "数量");
                bean1.setContent(obj.getString("quantity"));
                list.add(bean1);
            }
            if (isContains(item, "needCarType")) {
                SubmitIssueBean bean1 = new SubmitIssueBean();
                bean1.setName("需求车型");
                bean1.setContent(obj.getString("needCarType"));
                list.add(bean1);
            }
            filterListData(list);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Matches key anywhere in the text, not only as a field name.
     */
    private boolean isContains(String s, String key) {
        return s.contains(key);
    }

    /**
     * Keeps only the rows the current type shows, in that type's field order, by matching labels
     * against NAME and taking the first row with each label. Labels missing from list are skipped,
     * so the result can be shorter than the type's field set.
     */
    private void filterListData(List<SubmitIssueBean> list) {
        String[] NAME = null;
        if (type == 1) {
            // jfcode：商品编码   batchNum：批次号   fitCarType：安装车型   backTel：联系电话   backName：联系人   quantity：数量
            NAME = new String[]{"商品编码", "批次号", "安装车型", "联系电话", "联系人", "数量"};
        } else if (type == 2) {
            // jfcode：商品编码
            NAME = new String[]{"商品编码"};
        } else if (type == 3) {
            // jfcode：商品编码   fitCarType：安装车型   rightProduct：正确产品   backTel：联系电话   backName：联系人
            NAME = new String[]{"商品编码", "安装车型", "正确产品", "联系电话", "联系人"};
        } else if (type == 5) {
            // needCarType：需求车型  quantity：预计需求量
            NAME = new String[]{"需求车型", "预计需求量"};
            // Hides the image area for type 5, as the submit form does.
            ll_img_submit_issue.setVisibility(View.GONE);
        } else if (type == 7) {
            // jfcode：商品编码   backTel：联系电话   backName：联系人
            NAME = new String[]{"商品编码", "联系电话", "联系人"};
        }
        // Types other than 1, 2, 3, 5 and 7 return before an adapter is set, so their detail view
        // shows no rows.
        if (NAME == null) {
            return;
        }
        for (int i = 0; i < NAME.length; i++) {
            for (int j = 0; j < list.size(); j++) {
                SubmitIssueBean b = list.get(j);
                if (NAME[i].equals(b.getName())) {
                    // Rows are appended to issue_list, which is still empty in detail mode because
                    // setArrayData never ran.
                    issue_list.add(b);
                    break;
                }
            }
        }
        // The adapter is created only here with editing off, after issue_list is filled.
        setIssueAdapter(false);
    }

    /**
     * 图片上传
     */
    private Handler uploadImageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // what 1 carries an upload's object key; what 0 is accepted and does nothing.
            switch (msg.what) {
                case 0:
                    break;
                case 1:
                    ToastUtil.show(SubmitIssueActivity.this, "图片上传成功");
                    // The slot is chosen by img_num as it stands when the message is handled. The
                    // URL is a fixed prefix joined with the object key, so key k handled while
                    // img_num is 2 sets img2_url to that prefix followed by k.
                    if (img_num == 1) {
                        img1_url = "http://images.example/" + msg.obj;
                    } else if (img_num == 2) {
                        img2_url = "http://images.example/" + msg.obj;
                    } else if (img_num == 3) {
                        img3_url = "http://images.example/" + msg.obj;
                    }
                    break;
            }
        }
    };
}
