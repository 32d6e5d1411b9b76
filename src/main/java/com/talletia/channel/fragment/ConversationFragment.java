/*
 * Shows the signed-in user's recent chat conversations in a vertical list and opens a chat screen
 * for the tapped one. Each resume checks the NIM SDK login status: if not logged in, it fetches a
 * token from a backend over HTTP, logs in with the user id and token, then queries recent
 * contacts; otherwise it queries straight away. Token fetches share a retry counter that is reset
 * on each resume. The result either fills the adapter or, on error or an empty list, shows a hint
 * text instead.
 */
package com.talletia.channel.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talletia.channel.adapter.RecentContactAdapter;
import com.lidroid.xutils.exception.HttpException;
import com.solvirio.salesman.App;
import com.solvirio.salesman.R;
import com.solvirio.salesman.utils.BaseClient;
import com.solvirio.salesman.utils.DialogUtil;
import com.solvirio.salesman.utils.Response;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.syvalio.ChatMsgActivity;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

//会话列表
public class ConversationFragment extends Fragment {

    private RecentContactAdapter adapter;
    private RecyclerView rcv_recent_contact_msg;
    private TextView tv_state_mag;//会话为空时的提示信息
    private View view;
    private Dialog dialog;
    /**
     * Number of the current token attempt; onResume resets it to 1 before the first request and
     * reGetToken raises it after each failure.
     */
    private int count = 1;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is cached, so a recreated fragment view reuses the same widgets and
        // adapter; it must first be detached from its old parent, because a View can have only one
        // parent.
        if (view != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
        } else {
            // attachToRoot is false because the fragment manager adds the returned view to the
            // container itself.
            view = inflater.inflate(R.layout.fragment_conversation_layout, container, false);
            initView();
        }
        return view;
    }

    private void initView() {
        // The loading dialog is created once here; every outcome of the token, login and query
        // chain calls dismiss on it.
        dialog = DialogUtil.createLoadingDialog(getActivity(), "请稍后...");
        rcv_recent_contact_msg = (RecyclerView) view.findViewById(R.id.rcv_recent_contact_msg);
        tv_state_mag = (TextView) view.findViewById(R.id.tv_state_mag);
        setAdapter();
    }

    private void setAdapter() {
        adapter = new RecentContactAdapter(getActivity());
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        rcv_recent_contact_msg.setLayoutManager(llm);
        rcv_recent_contact_msg.setAdapter(adapter);

        adapter.setOnItemClickListener(new RecentContactAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecentContact bean, int position) {
                Intent intent = new Intent(getActivity(), ChatMsgActivity.class);
                // The chat screen receives the tapped contact's id under the "receiverid" key.
                intent.putExtra("receiverid", bean.getContactId());
                startActivity(intent);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        StatusCode statusCode = NIMClient.getStatus();
        Log.e("ww",statusCode.getValue() + " ");
        // The check runs on every resume, so the list is reloaded each time the user comes back,
        // for example after leaving a chat.
        if (statusCode != StatusCode.LOGINED) {//判断云信是否已经登录
            count = 1;
            getToken();
        } else {
            getRecentContact();
        }
    }

    private void getToken() {
        BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
        params.put("accid", Integer.valueOf(App.user.getUserId()));
        BaseClient client = new BaseClient();
        client.otherHttpRequest("http://203.0.113.10:8606/instantMessagingController/netEaseCloudLetter.do", params, new Response() {
            @Override
            public void onFailure(HttpException error, String strMsg) {
                reGetToken();
            }

            @Override
            public void onSuccess(Object object) {
                try {
                    JSONObject jsob = new JSONObject(object.toString());
                    int code = jsob.getInt("code");
                    // Only code 0 counts as success, with the token read from obj.token; any other
                    // code or malformed JSON is treated as a failed attempt.
                    if (code == 0) {
                        JSONObject jsonObject = jsob.getJSONObject("obj");
                        String token = jsonObject.getString("token");
                        login(token);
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

    //重新获取Token
    private void reGetToken() {
        // Example: onResume sets count to 1; the first failure makes it 2 and retries, the second
        // makes it 3 and retries, and the third makes it 4, which stops retrying, so at most three
        // requests are sent per resume.
        count++;
        if (count <= 3) {
            getToken();
        } else {
            dialog.dismiss();
        }
    }

    //获取会话列表
    private void getRecentContact() {
        // 查询最近联系人列表数据
        NIMClient.getService(MsgService.class).queryRecentContacts().
                setCallback(new RequestCallbackWrapper<List<RecentContact>>() {
                    @Override
                    public void onResult(int code, List<RecentContact> recents, Throwable exception) {
                        // Dismissing before branching clears the dialog whether the query
                        // succeeds, fails or returns nothing.
                        dialog.dismiss();
                        // Any result code other than 200 shows the hint text in place of the list.
                        if (code != 200) {
                            tv_state_mag.setVisibility(View.VISIBLE);
                            rcv_recent_contact_msg.setVisibility(View.GONE);
                            return;
                        }
                        // A null list is handled the same as an empty one: the hint is shown and
                        // the list hidden.
                        if (recents != null && recents.size() > 0) {
                            tv_state_mag.setVisibility(View.GONE);
                            rcv_recent_contact_msg.setVisibility(View.VISIBLE);
                            adapter.setList(recents);
                        } else {
                            tv_state_mag.setVisibility(View.VISIBLE);
                            rcv_recent_contact_msg.setVisibility(View.GONE);
                        }
                    }
                });
    }

    private void login(String token) {
        // The login account is the user id turned into a string, paired with the token from the
        // backend.
        LoginInfo info = new LoginInfo(App.user.getUserId() + "", token);
        RequestCallback<LoginInfo> callback =
                new RequestCallback<LoginInfo>() {
                    @Override
                    public void onSuccess(LoginInfo param) {
                        Log.e("ssss", "登录成功");
                        // Recent contacts are only queried once the login has succeeded; both
                        // failure callbacks just close the dialog.
                        getRecentContact();
                    }

                    @Override
                    public void onFailed(int code) {
                        Log.e("ssss", "登录失败" + code);
                        dialog.dismiss();
                    }

                    @Override
                    public void onException(Throwable exception) {
                        Log.e("ssss", exception.getMessage() + " ");
                        dialog.dismiss();
                    }
                };
        // Login is asynchronous, so the list is filled later from the callback, not when this
        // method returns.
        NIMClient.getService(AuthService.class).login(info).setCallback(callback);
    }


    /**
     * Creates the fragment with no arguments; all of its state is built in onCreateView and
     * onResume.
     */
    public static ConversationFragment newInstance() {
        return new ConversationFragment();
    }
}
