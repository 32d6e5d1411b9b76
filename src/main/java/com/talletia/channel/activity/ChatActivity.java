/*
 * Runs a one-to-one customer-service chat over MIMC. It resolves the peer account from preferences
 * or a server request, logs the current user in, loads past messages over HTTP and shows messages
 * in a RecyclerView through ChatAdapter. Typed text is added to the list and sent as message type
 * 103. A captured or picked image is added to the list with its local path, then compressed,
 * uploaded, and its URL is sent as type 104 through the Handler. MIMC callbacks change the list
 * only inside runOnUiThread, and two separate three-minute cursors decide which messages get a
 * non-zero timestamp.
 */
package com.talletia.channel.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.aliyun.mbaas.oss.callback.SaveCallback;
import com.aliyun.mbaas.oss.model.OSSException;
import com.talletia.channel.adapter.ChatAdapter;
import com.talletia.channel.utils.ScreenUtil;
import com.talletia.channel.utils.SoftKeyBoardListener;
import com.gyf.barlibrary.ImmersionBar;
import com.gyf.barlibrary.OnKeyboardListener;
import com.drarilor.business.base.BaseActivity;
import com.lidroid.xutils.exception.HttpException;
import com.solvirio.salesman.App;
import com.solvirio.salesman.R;
import com.solvirio.salesman.common.ToastUtil;
import com.solvirio.salesman.utils.BaseClient;
import com.solvirio.salesman.utils.ImageUploadUtil;
import com.solvirio.salesman.utils.PreferencesUtil;
import com.solvirio.salesman.utils.Response;
import com.solvirio.salesman.utils.Util;
import com.mimc.bean.ChatMsg;
import com.mimc.bean.Msg;
import com.mimc.common.BitmapUtil;
import com.mimc.common.NetWorkUtils;
import com.mimc.common.UserManager;
import com.xiaomi.mimc.MIMCGroupMessage;
import com.xiaomi.mimc.MIMCMessage;
import com.xiaomi.mimc.MIMCServerAck;
import com.xiaomi.mimc.MIMCUser;
import com.xiaomi.mimc.common.MIMCConstant;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class ChatActivity extends BaseActivity implements View.OnClickListener,
    UserManager.OnHandleMIMCMsgListener, SoftKeyBoardListener.OnSoftKeyBoardChangeListener {

    @Bind(R.id.et_content_chat)
    EditText et_content_chat;
    @Bind(R.id.tv_send_content_chat)
    TextView tv_send_content_chat;
    @Bind(R.id.activity_chat)
    LinearLayout activity_chat;
    @Bind(R.id.ll_other_chat)
    LinearLayout ll_other_chat;
    @Bind(R.id.ll_photo_album_chat)
    LinearLayout ll_photo_album_chat;
    @Bind(R.id.ll_photograph_chat)
    LinearLayout ll_photograph_chat;
    @Bind(R.id.iv_add_chat)
    ImageView iv_add_chat;
    @Bind(R.id.rcv_content_chat)
    RecyclerView rcv_content_chat;

    private ChatAdapter adapter;

    /**
     * Every path that shows or hides ll_other_chat updates this flag together with the visibility,
     * so toggling in onClick stays in step with the keyboard handlers.
     */
    private boolean isShowOther = false;//是否显示其他

    /**
     * currentTime and oldTime serve getCurrentTime for locally added messages, while old_time
     * serves getTime for history entries, so the two streams are spaced independently.
     */
    private long currentTime = 0;//本地当前时间
    private long oldTime = 0;//本地旧时间
    private long old_time = 0;//服务器旧时间

    /**
     * Counted up on each login attempt and never reset here; updateOnlineStatus stops retrying
     * once it exceeds 3.
     */
    private int loginNum = 0;//账号登陆次数

    private String fromAppAccount = "";//发送方账号
    /**
     * initView replaces this default with the stored service id, which may be empty, before any
     * send or history request.
     */
    private String toAppAccount = "1922892";//接收方账号
    /**
     * Base name of the camera output file; takePhoto sets it and the capture branch of
     * onActivityResult rebuilds the same path from it, so it must not change in between.
     */
    private String img_path = "00";//图片路径

    private BaseClient client;
    /**
     * Set by the add and send buttons and never cleared here; until one of them is tapped,
     * onHandleMessage ignores incoming messages.
     */
    private boolean isSend = false;

    private ImmersionBar immersionBar;

    @Override
    public int getContentViewId() {
        return R.layout.activity_chat;
    }

    @Override
    public void initView() {

        client = new BaseClient();
        // This account string is the MIMC login name and the sender id that history entries are
        // compared against to decide which side a message belongs to.
        fromAppAccount = "" + App.getUserId();
        setLeftBack();
        setCenterTxt("客服");
        // getServiceID answers asynchronously and sets toAppAccount only in its callback, which
        // then loads the history itself.
        toAppAccount = PreferencesUtil.getInstance().getStringValue("service_id", "");
        if (toAppAccount == null || "".equals(toAppAccount)) {
            getServiceID();
        }
        setChatAdapter();
        // The listener is registered before loginMIMC so that callbacks produced by the login
        // reach this activity.
        UserManager.getInstance().setHandleMIMCMsgListener(this);
        loginMIMC();
        if (toAppAccount != null && !"".equals(toAppAccount)) {
            getHistory();
        }
        et_content_chat.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Send is enabled only for non-blank text, so the send branch of onClick normally
                // receives non-empty content.
                if ("".equals(s.toString().trim())) {
                    tv_send_content_chat.setEnabled(false);
                    tv_send_content_chat
                        .setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_gray_cor));
                } else {
                    tv_send_content_chat.setEnabled(true);
                    tv_send_content_chat
                        .setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_commit));
                }
            }
        });
        iv_add_chat.setOnClickListener(this);
        ll_photo_album_chat.setOnClickListener(this);
        ll_photograph_chat.setOnClickListener(this);
        tv_send_content_chat.setOnClickListener(this);

        SoftKeyBoardListener.setListener(this, this);

    }

    @Override
    public void setTraditionalTitleBar() {
        // The status bar is made transparent below, so view_height is sized to the status bar
        // height to keep content from being drawn under it.
        final View view_height = findViewById(R.id.view_height);
        ViewGroup.LayoutParams layoutParams = view_height.getLayoutParams();
        layoutParams.height = ScreenUtil.getStatusBarHeight(this);
        view_height.setLayoutParams(layoutParams);

        immersionBar = ImmersionBar.with(this);
        immersionBar
            .transparentStatusBar()
            .statusBarDarkFont(false)
            .keyboardEnable(true)
            .keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
            .setOnKeyboardListener(new OnKeyboardListener() {
                @Override
                public void onKeyboardChange(boolean isPopup, int height) {
                    // 键盘弹出时收起其他面板
                    if (isPopup && isShowOther) {
                        ll_other_chat.setVisibility(View.GONE);
                        isShowOther = false;
                    }
                }
            })
            .init();
    }

    private void setChatAdapter() {
        adapter = new ChatAdapter(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rcv_content_chat.setLayoutManager(layoutManager);
        rcv_content_chat.setAdapter(adapter);
    }

    /**
     * 发送欢迎词
     */
    private void sayHi() {
        // Type 0 is the peer's side, as in history where any message not from fromAppAccount gets
        // 0; using getCurrentTime also moves the local three-minute window forward.
        ChatMsg chatMsg = new ChatMsg();
        chatMsg.setType(0);
        Msg msg = new Msg();
        msg.setContent("您好！我是客服，很高兴为您服务！".getBytes());
        msg.setTimestamp(getCurrentTime());
        chatMsg.setMsg(msg);
        adapter.addChat(chatMsg);
    }

    /**
     * 连接账号服务器
     */
    private void loginMIMC() {

        // Without a network connection the screen closes instead of logging in, which also ends
        // the retries driven by updateOnlineStatus.
        if (!NetWorkUtils.isNetwork(this)) {
            ToastUtil.show(this, "当前网络不可用");
            finish();
            return;
        }
        // Counted before the attempt, so the first call from initView leaves loginNum at 1.
        loginNum++;
        MIMCUser user = UserManager.getInstance().newUser(fromAppAccount + "");
        if (user != null) {
            user.login();
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            //其他
            case R.id.iv_add_chat:
                isSend = true;
                //影藏键盘
                if (isShowOther) {
                    ll_other_chat.setVisibility(View.GONE);
                    isShowOther = false;
                } else {
                    // The keyboard is hidden before the panel is shown so the two are not open at
                    // the same time.
                    imm.hideSoftInputFromWindow(activity_chat.getWindowToken(), 0);
                    ll_other_chat.setVisibility(View.VISIBLE);
                    isShowOther = true;
                }
                break;

            // 相册
            case R.id.ll_photo_album_chat:
                Util.showSelectPhoto(this);

                ll_other_chat.setVisibility(View.GONE);
                isShowOther = false;
                break;

            // 拍照
            case R.id.ll_photograph_chat:
                takePhoto();
                ll_other_chat.setVisibility(View.GONE);
                isShowOther = false;
                break;

            // 发送文字
            case R.id.tv_send_content_chat:
                isSend = true;

                String content = et_content_chat.getText().toString().trim();

                // The message is added to the list before sending, so it appears even when
                // getUser() returns null and nothing goes out.
                ChatMsg chatMsg1 = new ChatMsg();
                chatMsg1.setType(1);
                Msg msg1 = new Msg();
                msg1.setContent(content.getBytes());
                // Type 103 marks text; image URLs are sent as 104 by sengImg, and history entries
                // keep whatever type the server stored.
                msg1.setMsgType(103);
                msg1.setTimestamp(getCurrentTime());
                chatMsg1.setMsg(msg1);
                addMag(chatMsg1);
                et_content_chat.setText("");

                UserManager userManager = UserManager.getInstance();
                MIMCUser user = userManager.getUser();
                if (user != null) {
                    userManager.sendMsg(toAppAccount, content.getBytes(), 103);
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (immersionBar != null) {
            immersionBar.destroy();
        }
        // Logging out here ends the session opened by loginMIMC; the check covers a user that was
        // never created.
        MIMCUser user = UserManager.getInstance().getUser();
        if (user != null) {
            user.logout();
        }
    }

    //启动系统相机
    private void takePhoto() {
        // Before Android 6 the camera permission is granted at install, so only later versions
        // check at run time. When it is missing, the request (code 102) is started and the method
        // returns, so the user has to tap again after granting.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.CAMERA},
                    102);
                ToastUtil.show(this, "请先开启摄像头权限");
                return;
            } else {
                Log.e("MerchantInfoActivity", "已经获得权限");
            }
        } else {
            Log.e("MerchantInfoActivity", "已经获得权限");
        }

        // The millisecond clock gives each capture its own file name; the file is recreated empty
        // so the camera writes into a fresh file.
        img_path = System.currentTimeMillis() + "";
        //创建File对象，用于存储拍照后的图片
        File outImage = new File(getExternalCacheDir(), img_path + ".png");
        try {
            if (outImage.exists()) {
                outImage.delete();
            }
            outImage.createNewFile();

        } catch (IOException e) {
            e.printStackTrace();
        }
        Uri  imageUri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            imageUri =
                FileProvider.getUriForFile(this, "com.solvirio.salesman.fileprovider", outImage);
        } else {
            imageUri = Uri.fromFile(outImage);
        }
        //启动相机程序
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        // Request code 2000 routes the result to the capture branch of onActivityResult, which
        // reads the file written to imageUri.
        startActivityForResult(intent, 2000);

    }

    /**
     * Returns the current time only when at least three minutes have passed since the last
     * non-zero result, and 0 otherwise. For example, with oldTime at 0 the first call returns now;
     * a call 60 s later returns 0; a call 200 s after the first returns that time and moves the
     * window.
     */
    private long getCurrentTime() {
        currentTime = System.currentTimeMillis();
        if (currentTime - oldTime >= 3 * 60 * 1000) {
            oldTime = currentTime;
            return currentTime;
        }
        return 0;
    }

    /**
     * Same three-minute rule as getCurrentTime, applied to server times through old_time. Input 0
     * from a failed parse returns 0 while old_time is 0, because 0 minus 0 is below 180000.
     */
    private long getTime(long time) {
        if (time - old_time >= 3 * 60 * 1000) {
            old_time = time;
            return time;
        }
        return 0;
    }

    //时间转时间戳
    private long getTimeStamp(String timer) {

        // Parses text of the form year-month-day hours:minutes:seconds in the device's default
        // time zone; text that does not match returns 0.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date date = simpleDateFormat.parse(timer);
            return date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0;

    }

    /**
     * 获取历史消息
     */
    private void getHistory() {
        String url = "http://203.0.113.10:8604/miMessage/getChatRecord.do";
        // Only the first page of 50 is requested, so at most 50 past messages are shown.
        BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
        params.put("userIdOne", fromAppAccount);
        params.put("userIdTwo", toAppAccount);
        params.put("page", 1);
        params.put("pageSize", 50);
        // A request failure is ignored, and an unsuccessful or empty reply adds nothing to the
        // list.
        client.otherHttpRequest(url, params, new Response() {
            @Override
            public void onFailure(HttpException exception, String strMsg) {

            }

            @Override
            public void onSuccess(Object object) {
                Log.e("history", object.toString());

                try {
                    JSONObject jsonObject = new JSONObject(object.toString());
                    if (jsonObject.optBoolean("success", false)) {
                        JSONArray jsonArray = jsonObject.getJSONArray("obj");
                        if (jsonArray != null && jsonArray.length() > 0) {

                            history(jsonArray);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    private void history(final JSONArray obj) {

        // The adapter and RecyclerView are changed only on the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                try {
                    // The loop runs from the array's last element to its first, so the last
                    // element is added to the list first.
                    for (int i = obj.length() - 1; i >= 0; i--) {
                        JSONObject jsonObject = obj.getJSONObject(i);
                        ChatMsg chatMsg = new ChatMsg();
                        // Type 1 marks messages sent by this user and 0 those from the peer, based
                        // on fromUserId.
                        if (fromAppAccount.equals(jsonObject.getString("fromUserId") + "")) {
                            chatMsg.setType(1);
                        } else {
                            chatMsg.setType(0);
                        }
                        Msg msg = new Msg();
                        msg.setContent(jsonObject.getString("content").getBytes());
                        msg.setMsgType(jsonObject.getInt("msgType"));
                        msg.setTimestamp(
                            getTime(getTimeStamp(jsonObject.getString("sendTime"))));
                        chatMsg.setMsg(msg);
                        adapter.addChat(chatMsg);
                        Log.e("histry", chatMsg.toString() + " ");
                    }
                    rcv_content_chat.scrollToPosition(adapter.getItemCount() - 1);

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // This branch takes a bitmap from the "data" extra, saves it for the local echo
                // and uploads it directly, with no Luban compression.
                case 1000:
                    if (data == null) {
                        return;
                    }
                    try {
                        Bitmap bitmap = (Bitmap) data.getExtras().get("data");
                        final String path = BitmapUtil.savePhoto(this, bitmap);

                        // The upload starts before the echo runs, and its result reaches handler
                        // independently of the list update.
                        updataImage(bitmap);

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ChatMsg chatMsg = new ChatMsg();
                                chatMsg.setType(1);
                                Msg msg = new Msg();
                                msg.setContent(path.getBytes());
                                msg.setMsgType(104);
                                msg.setTimestamp(getCurrentTime());
                                chatMsg.setMsg(msg);
                                addMag(chatMsg);
                            }
                        });

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

                // 相册
                case 110:
                    if (data == null) {
                        return;
                    }
                    Uri selectedImage = data.getData();
                    String[] filePathColumn = {MediaStore.Images.Media.DATA};
                    // The picked Uri is queried for its DATA column to get a file path; a null
                    // cursor, a missing column or an empty result all end in the failure toast.
                    Cursor cursor =
                        getContentResolver().query(selectedImage, filePathColumn, null, null, null);
                    if (cursor == null) {
                        handler.sendEmptyMessage(0);
                        return;
                    }
                    String pathValue = null;
                    try {
                        if (cursor.moveToFirst()) {
                            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                            if (columnIndex >= 0) {
                                pathValue = cursor.getString(columnIndex);
                            }
                        }
                    } finally {
                        cursor.close();
                    }
                    if (pathValue == null) {
                        handler.sendEmptyMessage(0);
                        return;
                    }
                    final String picturePath = pathValue;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ChatMsg chatMsg = new ChatMsg();
                            chatMsg.setType(1);
                            Msg msg = new Msg();
                            msg.setContent(picturePath.getBytes());
                            msg.setMsgType(104);
                            msg.setTimestamp(getCurrentTime());
                            chatMsg.setMsg(msg);
                            addMag(chatMsg);
                        }
                    });

                    // The local echo is queued first; compression and upload follow, and sengImg
                    // sends only the uploaded URL.
                    compBitmap(picturePath);
                    break;

                // 拍照
                case 2000:

                    // Rebuilds the exact path takePhoto wrote to from img_path.
                    String path = getExternalCacheDir() + "/" + img_path + ".png";
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ChatMsg chatMsg = new ChatMsg();
                            chatMsg.setType(1);
                            Msg msg = new Msg();
                            msg.setContent(path.getBytes());
                            msg.setMsgType(104);
                            msg.setTimestamp(getCurrentTime());
                            chatMsg.setMsg(msg);
                            addMag(chatMsg);
                        }
                    });
                    compBitmap(path);
                    break;

            }
        }
    }

    //请求服务端ID
    private void getServiceID() {
        String url = "http://203.0.113.10:8604/miMessage/getAccessToken.do";
        BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
        // A reply with code 200 supplies the peer id from the first entry of list; any other code,
        // an empty list or a failure leaves toAppAccount unchanged.
        params.put("appAcount", String.valueOf(App.user.getUserId()));
        client.otherHttpRequest(url, params, new Response() {
            @Override
            public void onFailure(HttpException exception, String strMsg) {

            }

            @Override
            public void onSuccess(Object object) {
                Log.e("appAccount1", object.toString() + " ");

                try {
                    JSONObject jsonObject = new JSONObject(object.toString());
                    int code = jsonObject.getInt("code");
                    if (code == 200) {
                        JSONArray jsonArray = jsonObject.getJSONArray("list");
                        if (jsonArray != null && jsonArray.length() != 0) {
                            String user = jsonArray.getJSONObject(0).getString("userId");
                            toAppAccount = user;
                            PreferencesUtil mPreferencesUtil = PreferencesUtil.getInstance();
                            // The id is stored under service_id, so later openings of the screen
                            // read it in initView and skip this request.
                            mPreferencesUtil.setStringValueAndCommit("service_id", user);
                            getHistory();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void updataImage(Bitmap bitmap) {

        // A null bitmap, for example from a failed decode, is reported as a failed send and
        // nothing is uploaded.
        if (bitmap == null) {
            handler.sendEmptyMessage(0);
            return;
        }
        try {
            // The upload callbacks post to handler instead of sending directly, so the MIMC send
            // and the failure toast run on the thread that owns handler.
            ImageUploadUtil.upLoadImage(bitmap, new SaveCallback() {
                @Override
                public void onSuccess(String url) {
                    Log.e("onSuccess", "http://images.example/" + url + " ");
                    Message msg = Message.obtain();
                    // What 7 carries the full image URL, built from a fixed host and the returned
                    // object key, to sengImg.
                    msg.what = 7;
                    msg.obj = "http://images.example/" + url;
                    handler.sendMessage(msg);
                }

                @Override
                public void onProgress(String objectKey, int byteCount, int totalSize) {
                }

                @Override
                public void onFailure(String objectKey, OSSException ossException) {
                    handler.sendEmptyMessage(0);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void compBitmap(String path) {
        // Files under 100 KB are passed through without compressing, per ignoreBy. A compression
        // error is reported as a failed send and nothing is uploaded.
        Luban.with(this).load(path)                     //传人要压缩的图片
            .putGear(0)                     //设定压缩档次
            .ignoreBy(100)                  //不压缩的阈值，单位为K
            .setFocusAlpha(true)
            .setCompressListener(new OnCompressListener() {
                @Override
                public void onStart() {
                    Log.e("onStart", "onStart");

                }

                @Override
                public void onSuccess(File file) {
                    Log.e("onSuccess", file.getAbsolutePath());

                    // The compressed file is decoded back to a bitmap because updataImage uploads
                    // bitmaps, not files.
                    if (file.exists()) {
                        Bitmap b = BitmapFactory.decodeFile(file.getAbsolutePath());
                        updataImage(b);
                    }
                }

                @Override
                public void onError(Throwable e) {
                    Log.e("onError", "onError");
                    handler.sendEmptyMessage(0);
                }
            }).launch();    //启动压缩
    }

    /**
     * Created without an explicit Looper while the activity is constructed, so it runs on the main
     * thread. What 0 shows the failure toast and what 7 sends the uploaded image URL.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    ToastUtil.show(ChatActivity.this, "图片发送失败");

                    break;

                case 7:
                    sengImg(msg.obj.toString());
                    break;
            }
        }
    };

    /**
     * No list entry is added here, because the image was already shown with its local path before
     * compression.
     */
    private void sengImg(String path) {
        UserManager userManager = UserManager.getInstance();
        MIMCUser user = userManager.getUser();
        if (user != null) {
            userManager.sendMsg(toAppAccount, path.getBytes(), 104);
        }
    }

    @Override
    public void onHandleMessage(final ChatMsg chatMsg) {
        Log.e("msg", chatMsg.toString());
        // Until isSend is set, messages are not added to the list.
        if (isSend) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Msg msg = chatMsg.getMsg();
                    // The incoming timestamp is replaced by getCurrentTime, so received messages
                    // follow the same three-minute spacing as local ones.
                    msg.setTimestamp(getCurrentTime());
                    chatMsg.setMsg(msg);
                    addMag(chatMsg);
                }
            });
        }
    }

    private void addMag(ChatMsg chatMsg) {
        // Callbacks can arrive after the activity is destroyed, and this check keeps them from
        // touching the adapter then.
        if (!isDestroyed()) {
            adapter.addChat(chatMsg);
            rcv_content_chat.scrollToPosition(adapter.getItemCount() - 1);
        }
    }

    @Override
    public void onHandleGroupMessage(ChatMsg chatMsg) {

    }

    @Override
    public void onHandleStatusChanged(final MIMCConstant.OnlineStatus status) {
        // Status callbacks are moved to the UI thread before updateOnlineStatus changes state or
        // logs in again.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                updateOnlineStatus(status);
            }
        });
    }

    public void updateOnlineStatus(MIMCConstant.OnlineStatus status) {
        // Any status other than ONLINE triggers another login while loginNum is at most 3. The
        // first login sets 1, and retries raise it to 2, 3 and 4; at 4 no further retry is made.
        if (status != MIMCConstant.OnlineStatus.ONLINE) {
            if (loginNum <= 3) {
                loginMIMC();
            }
        }
    }

    @Override
    public void onHandleServerAck(MIMCServerAck serverAck) {

    }

    @Override
    public void onHandleCreateGroup(String json, boolean isSuccess) {

    }

    @Override
    public void onHandleQueryGroupInfo(String json, boolean isSuccess) {

    }

    @Override
    public void onHandleQueryGroupsOfAccount(String json, boolean isSuccess) {

    }

    @Override
    public void onHandleJoinGroup(String json, boolean isSuccess) {

    }

    @Override
    public void onHandleQuitGroup(String json, boolean isSuccess) {

    }

    @Override
    public void onHandleKickGroup(String json, boolean isSuccess) {

    }

    @Override
    public void onHandleUpdateGroup(String json, boolean isSuccess) {

    }

    @Override
    public void onHandleDismissGroup(String json, boolean isSuccess) {

    }

    @Override
    public void onHandlePullP2PHistory(final String json, boolean isSuccess) {
        if (isSuccess) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The reply nests messages under data, and each payload is Base64 text
                        // holding JSON with msgType, Base64 content and a timestamp.
                        JSONArray jsonArray =
                            new JSONObject(json).getJSONObject("data").getJSONArray("messages");

                        if (jsonArray == null || jsonArray.length() == 0) {
                            return;
                        }

                        // Unlike history, this loop keeps the array's order.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            ChatMsg chatMsg = new ChatMsg();
                            if (fromAppAccount.equals(jsonObject.optString("fromAccount"))) {
                                chatMsg.setType(1);
                            } else {
                                chatMsg.setType(0);
                            }
                            Msg msg = new Msg();
                            String content = jsonObject.getString("payload");
                            // Content is Base64-decoded twice: once for the payload JSON, then
                            // again for its content field.
                            String s = new String(Base64.decode(content, Base64.DEFAULT));
                            JSONObject jsonObject1 = new JSONObject(s);
                            msg.setMsgType(jsonObject1.getInt("msgType"));
                            String ss = new String(
                                Base64.decode(jsonObject1.getString("content"), Base64.DEFAULT));
                            msg.setContent(ss.getBytes());
                            // The timestamp goes through getTime and shares old_time with the HTTP
                            // history.
                            msg.setTimestamp(getTime(jsonObject1.getLong("timestamp")));
                            chatMsg.setMsg(msg);
                            adapter.addChat(chatMsg);
                            Log.e("history", chatMsg.toString() + "  ");
                        }
                        rcv_content_chat.scrollToPosition(adapter.getItemCount() - 1);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    @Override
    public void onHandlePullP2THistory(String json, boolean isSuccess) {

    }

    @Override
    public void onHandleSendMessageTimeout(MIMCMessage message) {

    }

    @Override
    public void onHandleSendGroupMessageTimeout(MIMCGroupMessage groupMessage) {

    }

    @Override
    public void onHandleJoinUnlimitedGroup(long topicId, int code, String errMsg) {

    }

    @Override
    public void onHandleQuitUnlimitedGroup(long topicId, int code, String errMsg) {

    }

    @Override
    public void onHandleDismissUnlimitedGroup(String json, boolean isSuccess) {

    }

    @Override
    public void onHandleQueryUnlimitedGroupMembers(String json, boolean isSuccess) {

    }

    @Override
    public void onHandleQueryUnlimitedGroups(String json, boolean isSuccess) {

    }

    @Override
    public void onHandleQueryUnlimitedGroupOnlineUsers(String json, boolean isSuccess) {

    }

    @Override
    public void keyBoardShow(int height) {
        // The attachment panel is closed when the keyboard opens, and the list scrolls to the
        // newest message so it stays visible above the keyboard.
        if (isShowOther) {
            ll_other_chat.setVisibility(View.GONE);
            isShowOther = false;
        }
        rcv_content_chat.scrollToPosition(adapter.getItemCount() - 1);
    }

    @Override
    public void keyBoardHide(int height) {

    }
}
