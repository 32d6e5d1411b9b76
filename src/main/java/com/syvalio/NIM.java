/*
 * Logs the current user into the NIM SDK. login first fetches a token from a backend with the
 * user's id, then passes the id and token to AuthService. A failed request, a non-zero code or
 * unparsable JSON leads to another token request, with a shared static counter allowing at most
 * three requests per login call. SDK login results are only written to the log.
 */
package com.syvalio;

import android.util.Log;

import com.lidroid.xutils.exception.HttpException;
import com.solvirio.salesman.App;
import com.solvirio.salesman.utils.BaseClient;
import com.solvirio.salesman.utils.Response;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class NIM {

    public static final String TOKEN_URL ="http://203.0.113.10:8606/instantMessagingController/netEaseCloudLetter.do";
    /**
     * Attempt counter shared by all calls; login resets it to 1 before the first request.
     */
    private static int count = 1;

    public static void login(){
        // Does nothing when no user is set.
        if(App.user==null){
            return;
        }

        StatusCode status = NIMClient.getStatus();
        // Requests a token only when the SDK does not already report LOGINED.
        if(status!=StatusCode.LOGINED){
            //这样证明没有登录，需要重新登录
            count =1;
            NIM.getToken();

        }
    }

    public static void logout(){
        NIMClient.getService(AuthService.class).logout();
    }

    private static void getToken(){

        BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
        // The request carries the user id under the key accid.
        params.put("accid", Integer.valueOf(App.user.getUserId()));
        BaseClient client = new BaseClient();
        client.otherHttpRequest(TOKEN_URL, params,  new Response() {
            @Override
            public void onFailure(HttpException exception, String message) {
                //连接后台失败
                reGetToken();
            }
            @Override
            public void onSuccess(Object object) {
                try {
                    JSONObject jsonObject = new JSONObject(object.toString());
                    int code = jsonObject.getInt("code");
                    // Code 0 means success and the token is read from obj.token. A missing key
                    // throws JSONException, which is retried like any other failure.
                    if(code==0){
                        //成功了 去登录网易云的服务
                        String token = jsonObject.getJSONObject("obj").getString("token");
                        linkService(token);
                    }else{
                        //连接后台失败，再次尝试
                        reGetToken();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    reGetToken();
                }
            }
        });
    }

    private static void linkService(String token) {

        // The account passed to the SDK is the user id as a string, matching the accid sent to the
        // backend.
        LoginInfo info = new LoginInfo(""+App.user.getUserId(), token);
        RequestCallback<LoginInfo> callback =
                new RequestCallback<LoginInfo>() {
                    @Override
                    public void onSuccess(LoginInfo param) {
                        Log.e("ssss", "登录成功");
                    }

                    @Override
                    public void onFailed(int code) {
                        Log.e("ssss", "登录失败"+code);
                    }

                    @Override
                    public void onException(Throwable exception) {
                        Log.e("ssss", exception.getMessage()+" ");
                    }
                };

        NIMClient.getService(AuthService.class).login(info)
                .setCallback(callback);
    }


    //最多请求三次
    private static void reGetToken() {
        // login sets count to 1. Each failure increments it and retries while it is at most 3, so
        // the failures at counts 2 and 3 retry and the third failure stops, giving three requests
        // in all.
        count++;
        Log.e("count", count+"  ");
        if(count<=3){
            getToken();
        }
    }


}
