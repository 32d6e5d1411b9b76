/*
 * Runs a one-to-one chat screen with the account passed in the "receiverid" extra, using the NIM
 * SDK for login, history, live messages and sending. On start it builds the list adapter, fetches
 * the peer's name, and logs in first if needed (a token comes from an HTTP call, with up to three
 * attempts) before loading history. Otherwise it loads history at once. Text, picked or captured
 * images, and hold-to-record audio are each sent through MsgService and also added to the adapter
 * locally, then the list scrolls to the end. Touch events and recorder callbacks share the
 * started, cancelled and touched flags to drive the recording tip and animation.
 */
package com.syvalio;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.talletia.channel.utils.SoftKeyBoardListener;
import com.drarilor.business.base.BaseActivity;
import com.lidroid.xutils.exception.HttpException;
import com.solvirio.salesman.App;
import com.solvirio.salesman.R;
import com.solvirio.salesman.common.ToastUtil;
import com.solvirio.salesman.utils.BaseClient;
import com.solvirio.salesman.utils.DialogUtil;
import com.solvirio.salesman.utils.Response;
import com.solvirio.salesman.utils.Util;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.media.record.AudioRecorder;
import com.netease.nimlib.sdk.media.record.IAudioRecordCallback;
import com.netease.nimlib.sdk.media.record.RecordType;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.syvalio.nim_custom.CustomAttachParser;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click, soft-keyboard, editor-action and audio-record callback, so those events
 * all land in methods of this class.
 */
public class ChatMsgActivity extends BaseActivity implements View.OnClickListener, SoftKeyBoardListener.OnSoftKeyBoardChangeListener, TextView.OnEditorActionListener, IAudioRecordCallback {
    @Bind(R.id.iv_back_message_chat)
    ImageView iv_back_message_chat;
    @Bind(R.id.iv_voice_message_chat)
    ImageView iv_voice_message_chat;
    @Bind(R.id.iv_keyboard_message_chat)
    ImageView iv_keyboard_message_chat;
    @Bind(R.id.iv_other_message_chat)
    ImageView iv_other_message_chat;
    @Bind(R.id.tv_title_message_chat)
    TextView tv_title_message_chat;
    /**
     * Bound to the view with id tv_text_message_chat; initAudioRecordButton turns it into a
     * hold-to-record control.
     */
    @Bind(R.id.tv_text_message_chat)
    TextView audioRecordBtn;
    @Bind(R.id.et_message_chat)
    EditText et_message_chat;
    @Bind(R.id.ll_photo_album_chat)
    LinearLayout ll_photo_album_chat;
    @Bind(R.id.ll_photograph_chat)
    LinearLayout ll_photograph_chat;
    @Bind(R.id.ll_other_chat)
    LinearLayout ll_other_chat;
    @Bind(R.id.rcv_content_chat)
    RecyclerView rcv_content_chat;

    @Bind(R.id.timer)
    Chronometer time;
    @Bind(R.id.timer_tip)
    TextView timerTip;
    @Bind(R.id.timer_tip_container)
    LinearLayout timerTipContainer;
    @Bind(R.id.layoutPlayAudio)
    FrameLayout audioAnimLayout;

    /**
     * Tracks whether the ll_other_chat panel is shown. Every branch that hides or shows that panel
     * updates this flag with it.
     */
    private boolean isShowOther = false;

    /**
     * The peer account, also used as the P2P session id. After initView it is non-empty, or the
     * activity has already finished.
     */
    private String receiverid = "";
    private ChatMsgAdapter adapter;
    /**
     * Holds the millisecond-timestamp base name of the last camera output file, so
     * onActivityResult can rebuild the same path for request 2000.
     */
    private String img_path = "00";

    @Override
    public int getContentViewId() {
        return R.layout.activity_chat_msg;
    }

    /**
     * The listeners are registered before the receiver check, but everything after it, including
     * the adapter, exists only when a receiver id was given.
     */
    @Override
    public void initView() {
        iv_back_message_chat.setOnClickListener(this);
        iv_voice_message_chat.setOnClickListener(this);
        iv_keyboard_message_chat.setOnClickListener(this);
        ll_photo_album_chat.setOnClickListener(this);
        ll_photograph_chat.setOnClickListener(this);
        iv_other_message_chat.setOnClickListener(this);
        et_message_chat.setOnEditorActionListener(this);
        SoftKeyBoardListener.setListener(this, this);
        receiverid = getIntent().getStringExtra("receiverid");
        // A null or empty extra ends the screen at once, which is why onDestroy must cope with a
        // null adapter.
        if (receiverid == null || "".equals(receiverid)) {
            finish();
            return;
        }
        setChatAdapter();
        getUserName(receiverid, tv_title_message_chat);
        // History is only queried once logged in. When offline, the path is getToken → login →
        // getHistoryMessage.
        StatusCode statusCode = NIMClient.getStatus();
        if (statusCode != StatusCode.LOGINED) {
            getToken();
        } else {
            getHistoryMessage();
        }
        // Registers the incoming-message observer; onDestroy unregisters the same instance with
        // false.
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(incomingMessageObserver, true);
        NIMClient.getService(MsgService.class).registerCustomAttachmentParser(new CustomAttachParser());
        initAudioRecordButton();
        getPermission();
    }

    /**
     * Sets up a vertical linear list. Every later scrollToPosition call depends on this adapter
     * existing.
     */
    private void setChatAdapter() {
        adapter = new ChatMsgAdapter(this);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rcv_content_chat.setLayoutManager(manager);
        rcv_content_chat.setAdapter(adapter);
    }

    /**
     * Asks UserService for the single account and writes the first result's name into v. An empty
     * result, a failure or an exception all fall back to the same fixed title text.
     */
    private void getUserName(String account, final TextView v) {
        List<String> accounts = new ArrayList<>();
        accounts.add(account);
        NIMClient.getService(UserService.class).fetchUserInfo(accounts).setCallback(new RequestCallback<List<NimUserInfo>>() {
            @Override
            public void onSuccess(List<NimUserInfo> param) {
                if (param != null && param.size() > 0) {
                    v.setText(param.get(0).getName());
                } else {
                    v.setText("客服");
                }
            }

            @Override
            public void onFailed(int code) {
                v.setText("客服");
            }

            @Override
            public void onException(Throwable exception) {
                v.setText("客服");
            }
        });
    }

    /**
     * Counts token-fetch attempts; it starts at 1 for the first call and is only ever incremented.
     */
    private int count = 1;

    /**
     * Posts the current user id as "accid". On code 0 it passes obj.token to login. A non-zero
     * code, an HTTP failure or unparseable JSON all go through reGetToken.
     */
    private void getToken() {
        BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
        // Integer.valueOf throws NumberFormatException if the user id is not numeric.
        params.put("accid", Integer.valueOf(App.user.getUserId()));
        BaseClient client = new BaseClient();
        client.otherHttpRequest("http://203.0.113.10:8606/instantMessagingController/netEaseCloudLetter.do", params, new Response() {
            @Override
            public void onFailure(HttpException exception, String strMsg) {
                reGetToken();
            }

            @Override
            public void onSuccess(Object object) {
                try {
                    JSONObject jsonObject = new JSONObject(object.toString());
                    int code = jsonObject.getInt("code");
                    if (code == 0) {
                        JSONObject obj = jsonObject.getJSONObject("obj");
                        login(obj.getString("token"));
                    } else {
                        reGetToken();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    reGetToken();
                }
            }
        });
    }

    /**
     * Caps the fetch at three attempts in total: count becomes 2 and 3 for the two retries, and at
     * 4 it stops with no further call or message.
     */
    private void reGetToken() {
        count++;
        if (count <= 3)
            getToken();
    }

    /**
     * Logs in with the user id as the account. Only success loads history; failures and exceptions
     * are only logged.
     */
    private void login(String token) {
        LoginInfo loginInfo = new LoginInfo(App.user.getUserId() + "", token);
        RequestCallback<LoginInfo> callback = new RequestCallback<LoginInfo>() {
            @Override
            public void onSuccess(LoginInfo param) {
                Log.e("ssss", "登录成功");
                getHistoryMessage();
            }

            @Override
            public void onFailed(int code) {
                Log.e("ssss", "登录失败" + code);
            }

            @Override
            public void onException(Throwable exception) {
                Log.e("ssss", exception.getMessage() + " ");
            }
        };
        NIMClient.getService(AuthService.class).login(loginInfo).setCallback(callback);
    }

    /**
     * The voice and keyboard branches are mirror images: each swaps which icon shows, swaps the
     * record button with the text field, hides the keyboard and closes the extra panel.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back_message_chat:
                finish();
                break;
            case R.id.iv_voice_message_chat:
                iv_keyboard_message_chat.setVisibility(View.VISIBLE);
                iv_voice_message_chat.setVisibility(View.GONE);
                audioRecordBtn.setVisibility(View.VISIBLE);
                et_message_chat.setVisibility(View.GONE);
                // imm and rootView are inherited members used to hide the soft keyboard against
                // this window.
                imm.hideSoftInputFromWindow(rootView.getWindowToken(), 0);
                ll_other_chat.setVisibility(View.GONE);
                isShowOther = false;
                et_message_chat.clearFocus();
                break;
            case R.id.iv_keyboard_message_chat:
                iv_keyboard_message_chat.setVisibility(View.GONE);
                iv_voice_message_chat.setVisibility(View.VISIBLE);
                audioRecordBtn.setVisibility(View.GONE);
                et_message_chat.setVisibility(View.VISIBLE);
                imm.hideSoftInputFromWindow(rootView.getWindowToken(), 0);
                ll_other_chat.setVisibility(View.GONE);
                isShowOther = false;
                et_message_chat.requestFocus();
                break;
            case R.id.iv_other_message_chat:
                // Toggles the extra panel. The keyboard is hidden only when the panel opens, so
                // the two do not cover the screen together.
                if (isShowOther) {
                    ll_other_chat.setVisibility(View.GONE);
                    isShowOther = false;
                } else {
                    imm.hideSoftInputFromWindow(rootView.getWindowToken(), 0);
                    ll_other_chat.setVisibility(View.VISIBLE);
                    isShowOther = true;
                }
                // With an empty list this scrolls to position -1.
                rcv_content_chat.scrollToPosition(adapter.getItemCount() - 1);
                break;
            case R.id.ll_photo_album_chat:
                Util.showSelectPhoto(this);
                ll_other_chat.setVisibility(View.GONE);
                isShowOther = false;
                break;
            case R.id.ll_photograph_chat:
                takePhoto();
                ll_other_chat.setVisibility(View.GONE);
                isShowOther = false;
                break;
        }
    }

    /**
     * On Android 6.0 and later, a missing camera permission triggers a request (code 102) plus a
     * toast and returns, so the user must tap again after granting.
     */
    private void takePhoto() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 102);
                ToastUtil.show(this, "请先开启摄像头权限");
                return;
            } else {
                Log.e("MerchantInfoActivity", "已经获得权限");
            }
        } else {
            Log.e("MerchantInfoActivity", "已经获得权限");
        }
        // The timestamp name is kept in img_path before the file exists, because the capture
        // result carries no path of its own.
        img_path = System.currentTimeMillis() + "";
        // Any file with the same name is deleted and recreated empty, so the camera app writes
        // into a fresh file.
        File outImage = new File(getExternalCacheDir(), img_path + ".png");
        try {
            if (outImage.exists())
                outImage.delete();
            outImage.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(this, "com.cqjfsy.channel.fileprovider", outImage);
        } else {
            uri = Uri.fromFile(outImage);
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // The result returns to onActivityResult under request code 2000.
        startActivityForResult(intent, 2000);
    }

    /**
     * Loads up to 50 messages older than now from the local store (the final true argument) for
     * this P2P session.
     */
    private void getHistoryMessage() {
        long time = System.currentTimeMillis();
        /**
         * 创建一个“假”的消息，用于查询时需要传入一个message作为time anchor
         */
        IMMessage anchor = MessageBuilder.createEmptyMessage(receiverid, SessionTypeEnum.P2P, time);
        NIMClient.getService(MsgService.class).queryMessageListEx(anchor, QueryDirectionEnum.QUERY_OLD, 50, true)
                .setCallback(new RequestCallbackWrapper<List<IMMessage>>() {
                    @Override
                    public void onResult(int code, List<IMMessage> result, Throwable exception) {
                        if (result == null) {
                            return;
                        }
                        // Each message is appended in the order the SDK returns it, and the list
                        // scrolls after every append. A null result, for example on failure, adds
                        // nothing.
                        for (IMMessage imMessage : result) {
                            adapter.addChat(imMessage);
                            rcv_content_chat.scrollToPosition(adapter.getItemCount() - 1);
                        }
                    }
                });
    }

    /**
     * Receives every incoming batch, but only messages whose session id equals receiverid are
     * shown. Messages from other chats are skipped here.
     */
    Observer<List<IMMessage>> incomingMessageObserver = new Observer<List<IMMessage>>() {
        @Override
        public void onEvent(List<IMMessage> imMessages) {
            for (IMMessage message : imMessages) {
                if (message.getSessionId().equals(receiverid)) {
                    adapter.addChat(message);
                    rcv_content_chat.scrollToPosition(adapter.getItemCount() - 1);
                }
            }
        }
    };

    /**
     * Leaving the screen ends any recording as cancelled (true), so nothing is sent, and marks
     * this session's messages as read.
     */
    @Override
    protected void onPause() {
        super.onPause();
        // The recorder only exists after the first permitted touch on the record button, hence the
        // null check.
        if (audioMessageHelper != null)
            onEndAudioRecord(true);
        NIMClient.getService(MsgService.class).clearUnreadCount(receiverid, SessionTypeEnum.P2P);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the observer registered in initView, so messages stop reaching this activity
        // after it is gone.
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(incomingMessageObserver, false);
        if (audioMessageHelper != null)
            audioMessageHelper.destroyAudioRecorder();
        // adapter is never created when the activity finishes early without a receiver id
        if (adapter != null)
            adapter.onStop();
    }

    /**
     * When the keyboard opens, the list jumps to its last item and the extra panel closes so the
     * two don't stack.
     */
    @Override
    public void keyBoardShow(int height) {
        rcv_content_chat.scrollToPosition(adapter.getItemCount() - 1);
        if (isShowOther) {
            ll_other_chat.setVisibility(View.GONE);
            isShowOther = false;
        }
    }

    @Override
    public void keyBoardHide(int height) {
    }

    /**
     * Handles only the IME send action. Blank or whitespace-only text is ignored, and the field is
     * cleared only after a send.
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEND) {
            String msg = et_message_chat.getText().toString().trim();
            if (msg != null && !"".equals(msg) && msg.length() > 0) {
                sendText(msg);
                et_message_chat.setText("");
            }
        }
        // Returns true for every action, including ones other than send, so the IME always treats
        // the event as handled.
        return true;
    }

    /**
     * The message goes to the SDK and is also added to the adapter right away, so it shows before
     * any send result. The false argument is passed as the resend flag.
     */
    private void sendText(String content) {
        IMMessage message = MessageBuilder.createTextMessage(
                receiverid, // 聊天对象的 ID，如果是单聊，为用户账号，如果是群聊，为群组 ID
                SessionTypeEnum.P2P, // 聊天类型，单聊或群组
                content // 文本内容
        );
        NIMClient.getService(MsgService.class).sendMessage(message, false);
        adapter.addChat(message);
        rcv_content_chat.scrollToPosition(adapter.getItemCount() - 1);
    }

    /**
     * Builds an image message from a local file path. The null argument leaves the display name
     * unset.
     */
    private void sendImage(String path) {
        File file = new File(path);
        IMMessage message = MessageBuilder.createImageMessage(receiverid, SessionTypeEnum.P2P, file, null);
        NIMClient.getService(MsgService.class).sendMessage(message, false);
        adapter.addChat(message);
        rcv_content_chat.scrollToPosition(adapter.getItemCount() - 1);
    }

    /**
     * Acts only on RESULT_OK, so a cancelled picker or camera does nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Request 110 carries a picked image as a content URI, which is resolved to a file
                // path through the MediaStore DATA column.
                case 110:
                    if (null == data) {
                        return;
                    }
                    Uri selectedImage = data.getData();
                    String[] filePathColumn = {MediaStore.Images.Media.DATA};
                    Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
                    if (cursor == null) {
                        return;
                    }
                    String picturePath = null;
                    int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                    // A missing column (index -1) or an empty cursor leaves picturePath null, and
                    // then nothing is sent. The cursor is closed in both cases.
                    if (cursor.moveToFirst() && columnIndex >= 0) {
                        picturePath = cursor.getString(columnIndex);
                    }
                    cursor.close();
                    if (picturePath != null)
                        sendImage(picturePath);
                    break;
                // Rebuilds the camera output path from img_path; this must match the file name
                // built in takePhoto.
                case 2000:
                    String path = getExternalCacheDir() + "/" + img_path + ".png";
                    sendImage(path);
                    break;
            }
        }
    }

    //----------------------语音录制-------------------
    private boolean started = false;
    /**
     * cancelled mirrors the finger's last inside/outside state during a recording; started is true
     * from onRecordStart until onEndAudioRecord.
     */
    private boolean cancelled = false;
    /**
     * Lets onRecordStart know whether the finger is still down when the recorder reports it has
     * started.
     */
    private boolean touched = false; // 是否触摸事件开始
    /**
     * Created lazily on the first permitted press and then reused; onDestroy releases it.
     */
    protected AudioRecorder audioMessageHelper;
    private Dialog dialog;

    /**
     * Maps touches to recording: down starts, move updates the cancel tip, and up or cancel ends
     * the recording, discarding it if the finger has left the button area.
     */
    private void initAudioRecordButton() {
        audioRecordBtn.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // Without audio permission, a press only asks for it (request code 1) and
                    // records nothing until the next press.
                    if (ContextCompat.checkSelfPermission(ChatMsgActivity.this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(ChatMsgActivity.this, new String[]{Manifest.permission.RECORD_AUDIO}, 1);
                    } else {
                        touched = true;
                        initAudioRecord();
                        onStartAudioRecord();
                    }
                } else if (event.getAction() == MotionEvent.ACTION_CANCEL
                        || event.getAction() == MotionEvent.ACTION_UP) {
                    // touched is cleared before the recording ends, so a late onRecordStart skips
                    // the animation.
                    touched = false;
                    if (audioMessageHelper != null)
                        onEndAudioRecord(isCancelled(v, event));
                } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    touched = true;
                    cancelAudioRecord(isCancelled(v, event));
                }
                // Returning false leaves the event unconsumed, so the view's own touch handling
                // still runs.
                return false;
            }
        });
    }

    /**
     * Treats the finger as cancelling when it is left or right of the view, or more than 40 px
     * above its top. With the view at (100, 500) and width 200: x=350 gives true, y=450 (< 460)
     * gives true, and x=150, y=470 gives false. Moving below the view never cancels.
     */
    private static boolean isCancelled(View view, MotionEvent event) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return event.getRawX() < location[0] || event.getRawX() > location[0] + view.getWidth()
                || event.getRawY() < location[1] - 40;
    }

    /**
     * Asks for audio permission up front when the screen opens, so a later press can record.
     */
    private void getPermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, 1);
        }
    }

    private void initAudioRecord() {
        if (audioMessageHelper == null) {
            // RecordType.AAC, the value 180 and this activity as callback are handed to the SDK
            // recorder.
            audioMessageHelper = new AudioRecorder(this, RecordType.AAC,
                    180, this);
        }
    }

    /**
     * Keeps the screen on while recording; onEndAudioRecord clears that flag.
     */
    private void onStartAudioRecord() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        audioMessageHelper.startRecord();
        // Each new recording starts in the "not cancelled" state, so the first move that crosses
        // the boundary updates the tip.
        cancelled = false;
    }

    /**
     * Resets the button and animation whether or not the recording is kept; cancel decides whether
     * the recorder discards it.
     */
    private void onEndAudioRecord(boolean cancel) {
        started = false;
        // A value of 0 with FLAG_KEEP_SCREEN_ON as the mask clears just that flag.
        getWindow().setFlags(0, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        audioMessageHelper.completeRecord(cancel);
        audioRecordBtn.setText(R.string.record_audio);
        audioRecordBtn.setBackgroundResource(R.drawable.bg_message_chat_tv);
        stopAudioRecordAnim();
    }

    /**
     * Does nothing before the recorder reports its start, and redraws the tip only when the
     * inside/outside state changes, not on every move event.
     */
    private void cancelAudioRecord(boolean cancel) {
        if (!started) {
            return;
        }
        // For example, moving out sets cancelled to true and shows the red cancel tip, and moving
        // back in restores the normal tip.
        if (cancelled != cancel) {
            cancelled = cancel;
            updateTimerTip(cancel);
        }
    }

    /**
     * The cancel state gets the red background; resource 0 removes the background for the normal
     * state.
     */
    private void updateTimerTip(boolean cancel) {
        if (cancel) {
            timerTip.setText(R.string.recording_cancel_tip);
            timerTipContainer.setBackgroundResource(R.drawable.nim_cancel_record_red_bg);
        } else {
            timerTip.setText(R.string.recording_cancel);
            timerTipContainer.setBackgroundResource(0);
        }
    }

    /**
     * Resetting the base to now makes the chronometer count from 00:00 for each recording.
     */
    private void playAudioRecordAnim() {
        audioAnimLayout.setVisibility(View.VISIBLE);
        time.setBase(SystemClock.elapsedRealtime());
        time.start();
    }

    /**
     * Resets the base after stopping, so the next display starts at zero.
     */
    private void stopAudioRecordAnim() {
        audioAnimLayout.setVisibility(View.GONE);
        time.stop();
        time.setBase(SystemClock.elapsedRealtime());
    }

    @Override
    public void onRecordReady() {

    }

    /**
     * started is set even when the finger has already lifted, which still allows onRecordFail to
     * report.
     */
    @Override
    public void onRecordStart(File audioFile, RecordType recordType) {
        started = true;
        // A release before the recorder starts leaves the idle button and hidden animation alone.
        if (!touched) {
            return; // 触摸弹起，不显示录音动画
        }
        audioRecordBtn.setText(R.string.record_audio_end);
        audioRecordBtn.setBackgroundResource(R.drawable.bg_message_chat_tv2);
        updateTimerTip(false);
        playAudioRecordAnim();
    }

    /**
     * A finished recording is sent like text: handed to the SDK and added to the list at once,
     * with its length in the message.
     */
    @Override
    public void onRecordSuccess(File audioFile, long audioLength, RecordType recordType) {
        IMMessage audioMessage = MessageBuilder.createAudioMessage(receiverid, SessionTypeEnum.P2P, audioFile, audioLength);
        NIMClient.getService(MsgService.class).sendMessage(audioMessage, false);
        adapter.addChat(audioMessage);
        rcv_content_chat.scrollToPosition(adapter.getItemCount() - 1);
    }

    /**
     * The error toast is shown only if recording had actually started.
     */
    @Override
    public void onRecordFail() {
        if (started) {
            ToastUtil.showToast(this, R.string.recording_error);
        }
    }

    @Override
    public void onRecordCancel() {

    }

    /**
     * The animation stops at once, then a dialog asks whether to send the recording.
     */
    @Override
    public void onRecordReachedMaxTime(final int maxTime) {
        stopAudioRecordAnim();
        // The dialog is kept in a field so the button handlers can dismiss it. The first listener
        // only dismisses; the second also ends the recording.
        dialog = DialogUtil.createTiDialog(this, "提示", "录音达到最大时间，是否发送？", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        }, "取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Passes true and the reported maxTime back to the recorder to finish this
                // recording.
                audioMessageHelper.handleEndRecord(true, maxTime);
            }
        }, "发送");
        dialog.show();
    }
}
