/*
 * Wraps xUtils HTTP calls for the app and turns server replies into calls on a Response callback.
 * Every request is sent through the httpUtils field configured in the constructor, and most take a
 * NetRequestParams, which keeps a text copy of each parameter for logging. The httpRequest
 * overloads add the stored session key and check the JSON state of each reply. On a non-success
 * state they fetch a fresh key once through getSessionKey and resend, using a COUNT field that all
 * requests of the same client share. postHttp and postHttpT instead send a JSON body with a login
 * token header, branch on a numeric respCode, and send the user back to the login screen on 401.
 */
package com.solvirio.salesman.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.drarilor.business.base.ActivityManager;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.solvirio.L;
import com.solvirio.salesman.App;
import com.solvirio.salesman.activity.me.LoginNewActivity;

import java.io.UnsupportedEncodingException;
import java.util.Map;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;

/**
 * Although the class extends HttpUtils, every request goes through the separate httpUtils
 * instance, so settings applied to this object directly do not reach those requests.
 */
public class BaseClient extends HttpUtils {
    /**
     * Used only by postHttp and postHttpT to turn the caller's map into the JSON request body.
     */
    private Gson gson;
    protected HttpUtils httpUtils = new HttpUtils();
    private RequestParams params;
    private final static String REQUEST_SUCCESS = "00";//请求成功
    /**
     * Compared against the state code of httpRequest replies; a match is treated as a server-side
     * failure and its "msg" value is reported.
     */
    private final static String REQUEST_ERROR = "01";//请求错误
    /**
     * Compile-time switch for some failure and success logs; several success logs below are
     * written whether or not it is set.
     */
    public static final boolean HTTP_LOG = true;
    public BaseClient() {
        // An expiry of zero means replies are never served from the xUtils HTTP cache, so every
        // call reaches the server.
        httpUtils.configCurrentHttpCacheExpiry(0);
       // Socket read timeout in milliseconds, so 30000 waits up to 30 seconds for data.
       httpUtils.configSoTimeout(30000);
        gson = new Gson();
        params = new RequestParams();
    }

    /**
     * Sends with the given method and passes the raw reply text to response, with no check of the
     * state code.
     */
    public void otherHttpRequest(final HttpRequest.HttpMethod method, final String url, final NetRequestParams params, final Response response) {
        // Adds the stored session key to the body and to the log text, but only when a key is
        // present.
        params.putSessionKey();
        httpUtils.send(method, url, params, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException exception, String strMsg) {
                if (HTTP_LOG) {
                    Log.e("jwx", "http url = " + url + "?" + params.toUrlParam() + "\nhttp result onFailure = "
                            + (strMsg != null ? strMsg : (exception != null ? exception.toString() : "错误，但没有异常")));
                }
                // The library's message is logged but replaced by a fixed network-error text
                // before it reaches the caller.
                response.onFailure(exception, "网络异常！");
            }

            @Override
            public void onSuccess(ResponseInfo<String> object) {
                    Log.e("jwx", "http url = " + url + "?" + params.toUrlParam() + "\nhttp result onSuccess = " + object.result);
                response.onSuccess(object.result);
            }
        });
    }
    /**
     * Plain GET with no session key; the reply body goes to response unchecked.
     */
    public void otherHttpRequest(final String url, final NetRequestParams params, final Response response) {
        httpUtils.send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException exception, String strMsg) {
                if (HTTP_LOG) {
                    Log.e("post", "http url = " + url + "?" + params.toUrlParam() + "\nhttp result onFailure = "
                            + (strMsg != null ? strMsg : (exception != null ? exception.toString() : "错误，但没有异常")));
                }
                response.onFailure(exception, strMsg);
            }

            @Override
            public void onSuccess(ResponseInfo<String> object) {
                Log.e("post", "http url = " + url + "?" + params.toUrlParam() + "\nhttp result onSuccess = " + object.result);
                response.onSuccess(object.result);
            }
        });
    }

    /**
     * 执行post方式
     */
    public void postHttpRequest(final String url, final NetRequestParams params, final Response response) {
        // Same as the GET variant but sent as POST; no session key is added and the reply is not
        // inspected.
        httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException exception, String strMsg) {
                if (HTTP_LOG) {
                    Log.e("post", "http url = " + url + "?" + params.toUrlParam() + "\nhttp result onFailure = "
                            + (strMsg != null ? strMsg : (exception != null ? exception.toString() : "错误，但没有异常")));
                }
                response.onFailure(exception, strMsg);
            }

            @Override
            public void onSuccess(ResponseInfo<String> object) {
                Log.e("post", "http url = " + url + "?" + params.toUrlParam() + "\nhttp result onSuccess = " + object.result);
                response.onSuccess(object.result);
            }
        });
    }

    /**
     * Retry counter shared by every httpRequest call on this client: 0 allows one session-key
     * refresh, and a success resets it.
     */
    private int COUNT;
    /**
     * Main POST path: adds the session key, sends, and maps the reply's state to onSuccess,
     * onFailure or one retry with a new key.
     */
    public HttpHandler<String> httpRequest(final Context mContext, final String url, final NetRequestParams params, final Response response) {
        params.putSessionKey();
        // Without a connection only a toast is shown and null is returned, so response is never
        // called and callers must handle a null handler.
        if (!NetUtils.isNetworkConnected(mContext)) {
            ToastManager.makeToast(mContext, "请检查您的网络.....");
            return null;
        }
          return httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException exception, String strMsg) {
                if (HTTP_LOG) {
                    Log.e("post", "http url = " + url + "?" + params.toUrlParam() + "\nhttp result onFailure = "
                            + (strMsg != null ? strMsg : (exception != null ? exception.toString() : "错误，但没有异常")));
                }
                response.onFailure(exception, strMsg);
            }

            @Override
            public void onSuccess(ResponseInfo<String> object) {

                try {
                    if (HTTP_LOG) {
                        Log.e("post", "http url = " + url + "?" + params.toUrlParam() + "\nhttp result onSuccess = " + object.result);
                    }
                    // A state code of "01" reads the "msg" field and routes it through this
                    // callback's own onFailure, which logs it and forwards it to response.
                    if (JsonUtil.getStateCode(object.result).equals(REQUEST_ERROR)) {
                        String msg = JsonUtil.getRootValueByAction(object.result, "msg").toString();
                        onFailure(null, msg);
                        return;
                    }
                    // Code "02" gets the same treatment here; the other httpRequest overloads
                    // check only "01".
                    if (JsonUtil.getStateCode(object.result).equals("02")) {
                        String msg = JsonUtil.getRootValueByAction(object.result, "msg").toString();
                        onFailure(null, msg);
                        return;
                    }
                    // Only a root "state" equal to "success" counts as success, and resetting
                    // COUNT lets a later expired session retry again.
                    if (JsonUtil.getRootValueByAction(object.result, "state").equals("success")) {
                        response.onSuccess(object.result);
                        COUNT = 0;
                    }else {
                        // Example: COUNT is 0, the state is not success, a new key is fetched,
                        // COUNT becomes 1 and the request is resent; if that reply also fails,
                        // COUNT 1 sends it to the timeout message below; if it succeeds, COUNT
                        // returns to 0.
                        if(COUNT<=0){
                            // Session expired: fetch a new key once and retry the request
                            getSessionKey(new Response() {
                                @Override
                                public void onSuccess(Object object) {
                                    COUNT++;
                                    // The new key from App is added to the same params object
                                    // before the recursive call, which calls putSessionKey on it
                                    // again.
                                    params.addBodyParameter("sessionkey", App.getSessionKey());
                                    httpRequest(mContext,url,params,response);
                                }

                                @Override
                                public void onFailure(HttpException exception, String strMsg) {
                                    response.onFailure(exception, strMsg);
                                }
                            });
                        }else{
                            // Retry already used, so the caller gets a fixed timeout text through
                            // this callback's onFailure.
                            onFailure(null, "请求超时..");
                        }
                    }
                } catch (JSONException e) {
                    // Unparseable JSON is logged and reported to the caller as a data parse error.
                    Log.e("BaseClient", e.getMessage());
                    onFailure(null,"接口数据解释异常");
                }
            }
        });
    }
    /**
     * Same flow as the POST version but with a caller-chosen method; only state code "01" is
     * mapped to failure, and the success log is unconditional.
     */
    public HttpHandler<String> httpRequest(final Context mContext, final HttpRequest.HttpMethod requestMethod, final String url, final NetRequestParams params, final Response response) {
        params.putSessionKey();
        if (!NetUtils.isNetworkConnected(mContext)) {
            ToastManager.makeToast(mContext, "请检查您的网络.....");
            return null;
        }
        return  httpUtils.send(requestMethod, url, params, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException exception, String strMsg) {
                if (HTTP_LOG) {
                    Log.e("jwx", "http url = " + url + "?" + params.toUrlParam() + "\nhttp result onFailure = "
                            + (strMsg != null ? strMsg : (exception != null ? exception.toString() : "错误，但没有异常")));
                }
                response.onFailure(exception, strMsg);
            }

            @Override
            public void onSuccess(ResponseInfo<String> object) {

                try {
                    Log.e("jwx", "http url = " + url + "?" + params.toUrlParam() + "\nhttp result onSuccess = " + object.result);
                    if (JsonUtil.getStateCode(object.result).equals(REQUEST_ERROR)) {
                        String msg = JsonUtil.getRootValueByAction(object.result, "msg").toString();
                        onFailure(null, msg);
                        return;
                    }
                    if (JsonUtil.getRootValueByAction(object.result, "state").equals("success")) {
                        response.onSuccess(object.result);
                        COUNT = 0;
                    }else {
                        if(COUNT<=0){
                            getSessionKey(new Response() {
                                @Override
                                public void onSuccess(Object object) {
                                    COUNT++;
                                    params.addBodyParameter("sessionkey", App.getSessionKey());
                                    // The retry keeps the original request method as well as url,
                                    // params and response.
                                    httpRequest(mContext,requestMethod,url,params,response);
                                }

                                @Override
                                public void onFailure(HttpException exception, String strMsg) {
                                    response.onFailure(exception, strMsg);
                                }
                            });
                        }else{
                            onFailure(null, "请求超时..");
                        }
                    }
                } catch (JSONException e) {
                    Log.e("BaseClient", e.getMessage());
                    onFailure(null,"接口数据解释异常");
                }

            }
        });
    }
    /**
     * POST variant that also closes a progress dialog on the no-network path, on failure, and when
     * the retry is refused.
     */
    public HttpHandler<String> httpRequest(final Context mContext, final String url, final NetRequestParams params, final Response response, final Dialog dialog) {
        // Logged before putSessionKey, so this line shows only the caller's own parameters.
        Log.e("httpRequest","param"+params.toUrlParam());
        params.putSessionKey();
        if (!NetUtils.isNetworkConnected(mContext)) {
            ToastManager.makeToast(mContext, "请检查您的网络.....");
            dialog.dismiss();
            return null;
        }
        return  httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException exception, String strMsg) {
                if (HTTP_LOG) {
                    Log.e("onFailure", "http url = " + url + "&" + params.toUrlParam() + "\nhttp result onFailure = "
                            + (strMsg != null ? strMsg : (exception != null ? exception.toString() : "错误，但没有异常")));
                }
                response.onFailure(exception, strMsg);
                dialog.dismiss();
            }

            @Override
            public void onSuccess(ResponseInfo<String> object) {

                try {
                    if (HTTP_LOG) {
                        Log.e("onSuccess", "http url = " + url + "&" + params.toUrlParam() + "\nhttp result onSuccess = " + object.result);
                    }
                    if (JsonUtil.getStateCode(object.result).equals(REQUEST_ERROR)) {
                        String msg = JsonUtil.getRootValueByAction(object.result, "msg").toString();
                        // This onFailure belongs to the anonymous callback, so a "01" reply also
                        // dismisses the dialog there.
                        onFailure(null, msg);
                        return;
                    }
                    if (JsonUtil.getRootValueByAction(object.result, "state").equals("success")) {
                        response.onSuccess(object.result);
                        COUNT = 0;
                    }else {
                        if(COUNT<=0){
                            getSessionKey(new Response() {
                                @Override
                                public void onSuccess(Object object) {
                                    COUNT++;
                                    params.addBodyParameter("sessionkey", App.getSessionKey());
                                    // The retry passes the same dialog along so the next attempt
                                    // can close it.
                                    httpRequest(mContext,url,params,response,dialog);
                                }

                                @Override
                                public void onFailure(HttpException exception, String strMsg) {
                                    response.onFailure(exception, strMsg);
                                    dialog.dismiss();
                                }
                            });
                        }else{
                            // Here the user sees a toast and the dialog closes, but response
                            // receives no call at all.
                            Toast.makeText(mContext,"请求超时..",Toast.LENGTH_LONG).show();
                            dialog.dismiss();
                        }
                    }
                } catch (JSONException e) {
                    Log.e("BaseClient", e.getMessage());
                    onFailure(null,"接口数据解释异常");
                }

            }
        });
    }
    /**
     * Counts getSessionKey calls for the log line at the end of that method; nothing else reads
     * it.
     */
    private int TIMES;
    /**
     * Logs in with fixed query parameters, stores the returned key in App and hands it to
     * response.onSuccess; synchronized covers only queuing the request, not the asynchronous
     * reply.
     */
    private synchronized void getSessionKey(final Response response) {
        TIMES++;
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("id", "getAccess");
        params.addQueryStringParameter("login_name", "YOUR_LOGIN_NAME");
        params.addQueryStringParameter("password", "YOUR_PASSWORD");
        String url = "http://203.0.113.10:8600/controller.do?login";
        HttpRequest.HttpMethod httpMethod = HttpRequest.HttpMethod.POST;
        httpUtils.send(httpMethod, url, params, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException exception, String strMsg) {
                if (HTTP_LOG) {
                    Log.e("jwx", "http url = " + "getSessionKey" + "\nhttp result onFailure = "
                            + (strMsg != null ? strMsg : (exception != null ? exception.toString() : "错误，但没有异常")));
                }
                response.onFailure(exception, strMsg);
            }
            @Override
            public void onSuccess(ResponseInfo<String> object) {
                try {
                    String sessionkey = JsonUtil.getSessionKey(object.result);
                    // Storing the key in App is what lets putSessionKey and the retry paths in
                    // httpRequest pick it up.
                    App.setSessionKey(sessionkey);
                    response.onSuccess(sessionkey);
                } catch (JSONException e) {
                    // On a parse error only the stack trace is printed; the caller's response is
                    // not notified.
                    e.printStackTrace();
                }
            }
        });
        // Runs right after the request is queued, so it logs the call count before any reply
        // arrives.
        Log.i("TIMES", ""+TIMES);
    }
    /**
     * Request parameters that also build a "name=value&" string of everything added through put or
     * putSessionKey, used only for log output.
     */
    public static class NetRequestParams extends RequestParams {

        /**
         * Mirror of the added parameters; it is only appended to, so the text keeps a trailing
         * "&".
         */
        private StringBuilder sb = new StringBuilder();

        public static NetRequestParams getNetRequestParams() {
            return new NetRequestParams();
        }

        public String toUrlParam() {
            return sb.toString();
        }

        /**
         * The key goes into the request body, unlike put, which uses the query string; with no
         * stored key nothing is added.
         */
        public void putSessionKey() {
            if (App.getSessionKey() != null) {
                addBodyParameter("sessionkey", App.getSessionKey());
                sb.append("sessionkey").append("=").append(App.getSessionKey()).append("&");
            }
        }

        /**
         * Adds a query-string parameter and records it in the log text.
         */
        public void put(String name, String value) {
            addQueryStringParameter(name, value);
            sb.append(name).append("=").append(value).append("&");
        }
        /**
         * Typed overloads skip null values and convert the rest with String.valueOf; put("page",
         * Integer.valueOf(2)) then put("size", Long.valueOf(10)) gives a log text of
         * "page=2&size=10&".
         */
        public void put(String key, Long value) {
            if(value != null){
                put(key, String.valueOf(value));
            }
        }
        public void put(String key, Double value) {
            if(value != null){
                put(key, String.valueOf(value));
            }
        }
        public void put(String key, Integer value) {
            if(value != null){
                put(key, String.valueOf(value));
            }
        }
        public void put(String key, Boolean value) {
            if(value != null){
                put(key, String.valueOf(value));
            }
        }
        public void put(String key, Float value) {
            if(value != null){
                put(key, String.valueOf(value));
            }
        }
    }


    /**
     * Posts the map as a JSON body, sending a login token header when a user is logged in, and
     * reacts to the reply's respCode.
     */
    public void postHttp(final Context mContext, final String url, Map<String,String> map, final Response response){
        final RequestParams params = new RequestParams();
        // Without a connection it shows a toast and returns, so response is not called.
        if (!NetUtils.isNetworkConnected(mContext)) {
            ToastManager.makeToast(mContext, "请检查您的网络.....");
            return;
        }
        if (IsLogin.isLogin()){
            // The token comes from the stored user and is sent as a header rather than a
            // parameter.
            params.addHeader("token", SpUserUtil.getInstance().getUser().getToken());
        }try {
            // Gson turns the map into JSON, written into the body as UTF-8.
            params.setBodyEntity(new StringEntity(gson.toJson(map),"UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        params.setContentType("application/json");
        L.d("打印"+gson.toJson(map));
        httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException exception, String strMsg) {
                // These are plain RequestParams, so the log shows params.toString() instead of a
                // parameter string.
                Log.e("post", "http url = " + url + "?" + params.toString() + "\nhttp result onFailure = "
                        + (strMsg != null ? strMsg : (exception != null ? exception.toString() : "错误，但没有异 常")));
                response.onFailure(exception,strMsg);
            }

            @Override
            public void onSuccess(ResponseInfo<String> object) {

                try {
                    if (HTTP_LOG) {
                        Log.e("post", "http url = " + url+ "?"+params.toString() + "\nhttp result onSuccess = " + object.result);
                    }
                    // equals(500) compares with a boxed Integer, so it matches only when getja
                    // returns an Integer equal to 500.
                    if (JsonUtil.getja(object.result,"respCode").equals(500)) {
                        String msg = JsonUtil.getja(object.result, "respMsg").toString();
                        onFailure(null, msg);
                        return;
                    }
                    // 401 closes every activity, removes the stored user and opens the login
                    // screen, then returns without calling response.
                    if (JsonUtil.getja(object.result,"respCode").equals(401)){
                        ActivityManager.finishAllActivity();
                        SpUserUtil.getInstance().removeUser();
                        Intent intent=new Intent(mContext,LoginNewActivity.class);
                        // CLEAR_TOP clears any activities that sit above an existing login screen.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        mContext.startActivity(intent);
                        return;
                    }
                    // Only 200 reaches response.onSuccess; any code other than 200, 401 or 500
                    // calls neither callback.
                    if (JsonUtil.getja(object.result,"respCode").equals(200)){
                        response.onSuccess(object.result);
                    }
                } catch (JSONException e) {
                    Log.e("BaseClient", e.getMessage());
                    onFailure(null,"接口数据解释异常");
                }
            }
        });
    }

    /**
     * Same flow as postHttp but accepts map values of any type for the JSON body.
     */
    public void postHttpT(final Context mContext, final String url, Map<String,Object> map, final Response response){
        final RequestParams params = new RequestParams();
        if (!NetUtils.isNetworkConnected(mContext)) {
            ToastManager.makeToast(mContext, "请检查您的网络.....");
            return;
        }
        if (IsLogin.isLogin()){
            params.addHeader("token", SpUserUtil.getInstance().getUser().getToken());
        }
        try {
            params.setBodyEntity(new StringEntity(gson.toJson(map),"UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        params.setContentType("application/json");
        L.d("打印"+gson.toJson(map));
        httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException exception, String strMsg) {
                Log.e("post", "http url = " + url + "?" + params.toString() + "\nhttp result onFailure = "
                        + (strMsg != null ? strMsg : (exception != null ? exception.toString() : "错误，但没有异 常")));
                response.onFailure(exception,strMsg);
            }

            @Override
            public void onSuccess(ResponseInfo<String> object) {

                try {
                    if (HTTP_LOG) {
                        Log.e("post", "http url = " + url+ "?"+params.toString() + "\nhttp result onSuccess = " + object.result);
                    }
                    if (JsonUtil.getja(object.result,"respCode").equals(500)) {
                        String msg = JsonUtil.getja(object.result, "respMsg").toString();
                        onFailure(null, msg);
                        return;
                    }
                    if (JsonUtil.getja(object.result,"respCode").equals(401)){
                        ActivityManager.finishAllActivity();
                        SpUserUtil.getInstance().removeUser();
                        Intent intent=new Intent(mContext,LoginNewActivity.class);
                        // Unlike postHttp, the login intent here is started without any flags.
                        mContext.startActivity(intent);
                        return;
                    }
                    if (JsonUtil.getja(object.result,"respCode").equals(200)){
                        response.onSuccess(object.result);
                    }
                } catch (JSONException e) {
                    Log.e("BaseClient", e.getMessage());
                    onFailure(null,"接口数据解释异常");
                }
            }
        });
    }


}
