/*
 * Lets the user write a complaint or suggestion with up to three photos and send it, or, when a
 * stored feedback id is present, shows an earlier submission read-only. On first creation initView
 * reads that id from preferences. A real id disables editing, hides the submit button and the
 * counter, and getFeedbackDetail fills in the text, the status and the image slots. In edit mode,
 * tapping an image slot records img_num and opens the photo picker; uploadImage then previews the
 * bitmap and uploads it, and uploadImageHandler stores the returned key as that slot's URL. submit
 * posts the text, creatImageUrl's array and user data in one request, and clears the form on
 * success.
 */
package com.talletia.channel.fragment;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aliyun.mbaas.oss.callback.SaveCallback;
import com.aliyun.mbaas.oss.model.OSSException;
import com.bumptech.glide.Glide;
import com.lidroid.xutils.exception.HttpException;
import com.solvirio.salesman.App;
import com.solvirio.salesman.R;
import com.solvirio.salesman.common.ToastUtil;
import com.solvirio.salesman.utils.BaseClient;
import com.solvirio.salesman.utils.DialogUtil;
import com.solvirio.salesman.utils.ImageUploadUtil;
import com.solvirio.salesman.utils.PreferencesUtil;
import com.solvirio.salesman.utils.Response;
import com.solvirio.salesman.utils.Util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IssueOtherFragment extends Fragment implements View.OnClickListener {
    private View view;
    private EditText et_complaints_issue_other;
    private ImageView iv_img1_issue_other, iv_img2_issue_other, iv_img3_issue_other;
    private TextView tv_num_issue_other;
    BaseClient client;
    /**
     * Slot number (1–3) chosen by the last image tap, reset to 0 after a successful submit;
     * setImageBitmap and uploadImageHandler both read it to decide which slot a picture belongs
     * to.
     */
    private int img_num = 0;
    /**
     * Full image URLs per slot, set only by uploadImageHandler after an upload succeeds and
     * blanked after a successful submit; creatImageUrl skips any that are null or empty.
     */
    private String img1_url, img2_url, img3_url;
    private TextView tv_submit_issue_other;
    //投诉建议处理状态
    private TextView tv_processing_status_issue_other;
    /**
     * Any value other than empty or "sss" switches the fragment into read-only mode and becomes
     * the key for getFeedbackDetail.
     */
    private String feedback_id = "";
    private LinearLayout ll_img_issue_other, ll_processing_status_issue_other;
    private Dialog uploadDialog, submitDialog, loadDialog;

    @android.support.annotation.Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is kept across onCreateView calls, so widgets and entered state
        // survive; it must be detached from its old parent first, because a view can have only one
        // parent.
        if (null != view) {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (null != parent) {
                parent.removeView(view);
            }
        } else {
            view = inflater.inflate(R.layout.fragment_issue_other, container, false);
            // Runs only on first inflation, so dialogs, listeners and the detail request are set
            // up once per fragment instance.
            initView();
        }
        return view;
    }

    private void initView() {
        uploadDialog = DialogUtil.createLoadingDialog(getContext(), "正在上传...");
        submitDialog = DialogUtil.createLoadingDialog(getContext(), "正在提交...");
        loadDialog = DialogUtil.createLoadingDialog(getContext(), "请稍后...");
        client = new BaseClient();
        et_complaints_issue_other = (EditText) view.findViewById(R.id.et_complaints_issue_other);
        tv_num_issue_other = (TextView) view.findViewById(R.id.tv_num_issue_other);
        tv_submit_issue_other = (TextView) view.findViewById(R.id.tv_submit_issue_other);
        tv_processing_status_issue_other = (TextView) view.findViewById(R.id.tv_processing_status_issue_other);
        iv_img1_issue_other = (ImageView) view.findViewById(R.id.iv_img1_issue_other);
        iv_img2_issue_other = (ImageView) view.findViewById(R.id.iv_img2_issue_other);
        iv_img3_issue_other = (ImageView) view.findViewById(R.id.iv_img3_issue_other);
        ll_img_issue_other = (LinearLayout) view.findViewById(R.id.ll_img_issue_other);
        ll_processing_status_issue_other = (LinearLayout) view.findViewById(R.id.ll_processing_status_issue_other);
        feedback_id = PreferencesUtil.getInstance().getStringValue("feedback_id", "");
        // Read-only branch: the text and image slots are disabled, and the submit button and photo
        // counter are removed from the layout.
        if (!"sss".equals(feedback_id) && !"".equals(feedback_id)) {
            Log.e("feedback_id", feedback_id + " ");
            et_complaints_issue_other.setEnabled(false);
            iv_img1_issue_other.setEnabled(false);
            iv_img2_issue_other.setEnabled(false);
            iv_img3_issue_other.setEnabled(false);
            tv_submit_issue_other.setVisibility(View.GONE);
            tv_num_issue_other.setVisibility(View.GONE);
            getFeedbackDetail();
        }
        tv_submit_issue_other.setOnClickListener(this);
        iv_img1_issue_other.setOnClickListener(this);
        iv_img2_issue_other.setOnClickListener(this);
        iv_img3_issue_other.setOnClickListener(this);
    }

    public static IssueOtherFragment newInstance() {
        return new IssueOtherFragment();
    }

    @Override
    public void onClick(View v) {
        // Image taps only record the target slot and open the picker; the chosen bitmap arrives
        // later through uploadImage.
        switch (v.getId()) {
            case R.id.iv_img1_issue_other:
                img_num = 1;
                Util.showSelectPhoto(getContext());
                break;
            case R.id.iv_img2_issue_other:
                img_num = 2;
                Util.showSelectPhoto(getContext());
                break;
            case R.id.iv_img3_issue_other:
                img_num = 3;
                Util.showSelectPhoto(getContext());
                break;
            case R.id.tv_submit_issue_other:
                String complaints = et_complaints_issue_other.getText().toString().trim();
                // Text that is empty after trimming stops the submit with a toast, before any
                // dialog or request.
                if ("".equals(complaints)) {
                    ToastUtil.show(getContext(), "请填写补充问题和意见");
                    return;
                }
                // Disabling the button before the request stops a second tap from sending a
                // duplicate; both submit callbacks enable it again.
                tv_submit_issue_other.setEnabled(false);
                submitDialog.show();
                submit(complaints);
                break;
        }
    }

    /**
     * Receives a picked bitmap for the slot in img_num; a null bitmap does nothing.
     */
    public void uploadImage(Bitmap bm) {
        if (null != bm) {
            uploadDialog.show();
            try {
                ImageUploadUtil.upLoadImage(bm, new SaveCallback() {
                    @Override
                    public void onProgress(String obejctKey, int totalSize, int completeSize) {

                    }

                    @Override
                    public void onFailure(String key, OSSException ossException) {
                        Log.e("商品图片上传失败,请重新上传!", key);
                        uploadDialog.dismiss();
                        // The toast goes through uploadImageHandler so it runs on that handler's
                        // thread rather than the callback's.
                        uploadImageHandler.post(() -> ToastUtil.show(getContext(), "图片上传失败，请重新上传"));
                    }

                    @Override
                    public void onSuccess(String key) {
                        Log.e("上传成功", key);
                        uploadDialog.dismiss();
                        // The key travels as msg.obj with what = 1, the only case the handler acts
                        // on.
                        Message msg = Message.obtain();
                        msg.what = 1;
                        msg.obj = key;
                        uploadImageHandler.sendMessage(msg);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                uploadDialog.dismiss();
            }
            // The preview is set once upLoadImage returns or throws, whatever the upload outcome;
            // only the URL depends on success.
            setImageBitmap(bm);
        }
    }


    /**
     * Created in a field initializer, so it is bound to the looper of the thread that builds the
     * fragment. Example: key "abc.jpg" with img_num 2 sets img2_url to the bucket prefix plus
     * "abc.jpg".
     */
    private Handler uploadImageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    break;
                case 1:
                    ToastUtil.show(getContext(), "图片上传成功");
                    if (img_num == 1) {
                        img1_url = "http://oss-bucket.example/" + msg.obj;
                    } else if (img_num == 2) {
                        img2_url = "http://oss-bucket.example/" + msg.obj;
                    } else if (img_num == 3) {
                        img3_url = "http://oss-bucket.example/" + msg.obj;
                    }
                    break;
            }
        }
    };

    /**
     * Filling slot n reveals slot n + 1, so slots open one at a time; e.g. img_num 2 shows the
     * bitmap in slot two, makes slot three visible and sets the counter to "2/3".
     */
    private void setImageBitmap(Bitmap bitmap) {
        if (img_num == 1) {
            iv_img1_issue_other.setImageBitmap(bitmap);
            iv_img2_issue_other.setVisibility(View.VISIBLE);
        } else if (img_num == 2) {
            iv_img2_issue_other.setImageBitmap(bitmap);
            iv_img3_issue_other.setVisibility(View.VISIBLE);
        } else if (img_num == 3) {
            iv_img3_issue_other.setImageBitmap(bitmap);
        }
        tv_num_issue_other.setText(img_num + "/3");
    }

    /**
     * Builds the JSON array text by hand, with each entry ending in a comma that the last
     * deleteCharAt removes. Example: only img1 "u1" and img3 "u3" gives `["u1",` then
     * `["u1","u3",`, trimmed to `["u1","u3"]`; with no images, `["` loses its quote and becomes
     * `[]`.
     */
    private String creatImageUrl() {
        StringBuilder sBuilder = new StringBuilder();
        sBuilder.append("[\"");
        if (null != img1_url && !"".equals(img1_url)) {
            sBuilder.append(img1_url);
            sBuilder.append("\",");
        }
        if (null != img2_url && !"".equals(img2_url)) {
            sBuilder.append("\"");
            sBuilder.append(img2_url);
            sBuilder.append("\",");
        }
        if (null != img3_url && !"".equals(img3_url)) {
            sBuilder.append("\"");
            sBuilder.append(img3_url);
            sBuilder.append("\",");
        }
        sBuilder.deleteCharAt(sBuilder.length() - 1);
        sBuilder.append("]");
        return sBuilder.toString();
    }

    /**
     * Sends the complaint under the logged-in user's id, nickname and mobile, which App.user must
     * hold before a submit.
     */
    private void submit(String complaints) {
        BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
        params.put("userId", App.user.getUserId());
        params.put("typeId", 10);
        params.put("content", complaints);
        params.put("img", creatImageUrl());
        params.put("source", "android渠道端");
        params.put("version", Util.getVersion(getContext()));
        params.put("backName", App.user.getNickname());
        params.put("backTel", App.user.getMobile());
        client.postHttpRequest("http://203.0.113.10:8604/feedback/applyFeedback.do",
                params, new Response() {
                    @Override
                    public void onFailure(HttpException error, String msg) {
                        Log.e("onFailure", msg + " ");
                        submitDialog.dismiss();
                        tv_submit_issue_other.setEnabled(true);
                        ToastUtil.show(getContext(), "反馈提交失败");
                    }

                    @Override
                    public void onSuccess(Object obj) {
                        Log.e("obj", obj.toString() + " ");
                        submitDialog.dismiss();
                        try {
                            JSONObject jsonObject = new JSONObject(obj.toString());
                            // Only code "1" counts as success; any other code shows the server's
                            // msg text and leaves the form as entered.
                            if ("1".equals(jsonObject.getString("code"))) {
                                ToastUtil.show(getContext(), "反馈已提交");
                                et_complaints_issue_other.setText("");
                                tv_num_issue_other.setText("0/3");
                                // Resetting img_num together with the URLs and thumbnails returns
                                // the form to a single empty slot with slots two and three hidden.
                                img_num = 0;
                                iv_img1_issue_other.setImageResource(R.mipmap.feedback_icon_picupdate);
                                iv_img2_issue_other.setVisibility(View.GONE);
                                iv_img3_issue_other.setVisibility(View.GONE);
                                iv_img2_issue_other.setImageResource(R.mipmap.feedback_icon_picupdate);
                                iv_img3_issue_other.setImageResource(R.mipmap.feedback_icon_picupdate);
                                img1_url = "";
                                img2_url = "";
                                img3_url = "";
                            } else {
                                ToastUtil.show(getContext(), jsonObject.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Reached after a success, a server error or a JSON parse failure, so the
                        // button is always usable again once a response arrives.
                        tv_submit_issue_other.setEnabled(true);
                    }
                });

    }


    /**
     * Shows the loading dialog and fetches the stored feedback; each callback dismisses it before
     * touching the views.
     */
    private void getFeedbackDetail() {
        loadDialog.show();
        BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
        params.put("feedbackId", feedback_id);
        client.postHttpRequest("http://203.0.113.10:8604/feedback/getFeedbackLogDetail.do",
                params, new Response() {
                    @Override
                    public void onFailure(HttpException error, String msg) {
                        loadDialog.dismiss();
                        ToastUtil.show(getContext(), "获取反馈详情失败");
                    }

                    @Override
                    public void onSuccess(Object obj) {
                        loadDialog.dismiss();
                        Log.e("obj", obj.toString() + " ");
                        try {
                            JSONObject jsonObject = new JSONObject(obj.toString());
                            // optString yields an empty string when "code" is absent, so a missing
                            // code takes the failure toast rather than throwing.
                            if ("1".equals(jsonObject.optString("code"))) {
                                JSONArray jsonArray = jsonObject.getJSONObject("response").getJSONArray("body");
                                if (null != jsonArray && jsonArray.length() > 0) {
                                    // Only the first record of response.body is shown, even if the
                                    // server returns several.
                                    JSONObject item = jsonArray.getJSONObject(0);
                                    et_complaints_issue_other.setText(item.getString("content"));
                                    String status = item.getString("feedbackState");
                                    // The reply text and status row appear only for state "3"; any
                                    // other state leaves the status row as the layout has it.
                                    if ("3".equals(status)) {
                                        tv_processing_status_issue_other.setText(item.getString("c_content"));
                                        ll_processing_status_issue_other.setVisibility(View.VISIBLE);
                                    }
                                    // Newlines are stripped before setImageView splits the string,
                                    // so line breaks inside the stored array cannot end up inside
                                    // a URL.
                                    setImageView(item.getString("img").replace("\n", ""));
                                } else {
                                    ToastUtil.show(getContext(), "暂无查询到相关数据");
                                }
                            } else {
                                ToastUtil.show(getContext(), "获取反馈详情失败");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Turns the stored array text into plain URLs by removing brackets, backslashes, quotes and
     * spaces, then splitting on commas. Example: `["a","b"]` becomes `a,b`, then two entries,
     * loaded into slots one and two.
     */
    private void setImageView(String imgUrl) {
        // An exact "[]" hides the whole image row; any other text is parsed, and an empty result
        // still counts as one entry.
        if ("[]".equals(imgUrl)) {
            ll_img_issue_other.setVisibility(View.GONE);
            return;
        }
        imgUrl = imgUrl.replace("[", "");
        imgUrl = imgUrl.replace("]", "");
        imgUrl = imgUrl.replace("\\", "");
        imgUrl = imgUrl.replace("\"", "");
        imgUrl = imgUrl.replace(" ", "");
        String[] imgArr = imgUrl.split(",");
        // Only counts 1 to 3 are handled; a longer list loads no images. Glide falls back to
        // ic_new_empty when a URL fails to load.
        if (imgArr.length == 1) {
            Glide.with(getContext())
                    .load(imgArr[0])
                    .error(R.drawable.ic_new_empty)
                    .into(iv_img1_issue_other);
        } else if (imgArr.length == 2) {
            Glide.with(getContext())
                    .load(imgArr[0])
                    .error(R.drawable.ic_new_empty)
                    .into(iv_img1_issue_other);
            Glide.with(getContext())
                    .load(imgArr[1])
                    .error(R.drawable.ic_new_empty)
                    .into(iv_img2_issue_other);
            // Later slots are made visible here, just as setImageBitmap does for uploads, so the
            // loaded images can be seen.
            iv_img2_issue_other.setVisibility(View.VISIBLE);
        } else if (imgArr.length == 3) {
            Glide.with(getContext())
                    .load(imgArr[0])
                    .error(R.drawable.ic_new_empty)
                    .into(iv_img1_issue_other);
            Glide.with(getContext())
                    .load(imgArr[1])
                    .error(R.drawable.ic_new_empty)
                    .into(iv_img2_issue_other);
            Glide.with(getContext())
                    .load(imgArr[2])
                    .error(R.drawable.ic_new_empty)
                    .into(iv_img3_issue_other);
            iv_img2_issue_other.setVisibility(View.VISIBLE);
            iv_img3_issue_other.setVisibility(View.VISIBLE);
        }
        Log.e("ee", imgUrl + " ");
    }
}
