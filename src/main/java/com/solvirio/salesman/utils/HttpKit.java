/*
 * Builder-style wrapper around xUtils HttpUtils that holds one URL, one set of request params and
 * one HttpCallBack, then sends them with get() or post(). Setters return this so calls chain, and
 * both setRequestParams variants attach the app session key as a body parameter when one exists.
 * Before sending, both methods check connectivity; when offline they send nothing and call onFail
 * twice, first with a JSON object and then with a message string. Results and failures reach the
 * callback as plain Object, so onFail may receive a JSONObject, a String or a ResponseInfo.
 */
package com.solvirio.salesman.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.solvirio.salesman.App;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpKit {
    private HttpUtils hu;
    private String url;
    private RequestParams rp;
    private Context context;
    private HttpCallBack hcb;

    /**
     * The anonymous response callbacks read this field when the response arrives, so a callback
     * set after get() or post() but before the reply is still used.
     */
    public HttpKit setHttpCallBack(HttpCallBack<Object> hcb) {
        this.hcb = hcb;
        return this;
    }

    public HttpKit(Context context) {
        this.hu = new HttpUtils();
        this.context = context;
    }

    public HttpKit(Context context, HttpUtils hu, String url, RequestParams rp, HttpCallBack hcb) {
        this.context = context;
        this.hu = hu;
        this.url = url;
        this.rp = rp;
        this.hcb = hcb;
    }

    /**
     * A null or empty URL leaves the previous URL in place.
     */
    public HttpKit setUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            this.url = url;
        }
        return this;
    }

    /**
     * A null argument keeps the previous params. The caller's own object is modified, because the
     * session key is added to it.
     */
    public HttpKit setRequestParams(RequestParams rp) {
        if (rp != null) {
            this.rp = rp;
            if (null != App.getSessionKey()) {
                this.rp.addBodyParameter("sessionkey", App.getSessionKey());
            }
        }
        return this;
    }

    /**
     * Builds fresh params from alternating key/value arguments. For example,
     * setRequestParams("page", 1, "size", 20) gives the query parameters page=1 and size=20, plus
     * a sessionkey body parameter. Values pass through String.valueOf, so a null value is sent as
     * the text "null".
     */
    public HttpKit setRequestParams(Object... key) {

        rp = new RequestParams();
        if (App.getSessionKey() != null) {
            rp.addBodyParameter("sessionkey", App.getSessionKey());
        }
        if (key != null) {
            int keysize = key.length;
            // For example, three arguments give 3 % 2 = 1 and the call throws before any pair is
            // added, although the session key has already been placed in the new params.
            if (keysize % 2 != 0) {
                throw new IllegalArgumentException("参数必须个数必须是偶数");
            }
            for (int i = 0; i < keysize; i += 2) {
                String k = String.valueOf(key[i]);
                String v = String.valueOf(key[i + 1]);
                rp.addQueryStringParameter(k, v);
            }
        }
        return this;
    }

    public void get() {
        // Offline with no callback set, the call returns without any notice.
        if (!NetUtils.isNetworkConnected(context)) {
            if (hcb != null) {
                try {
                    JSONObject j = new JSONObject();
                    j.put("errorCode", 0);
                    j.put("errorString", "网络连接错误");
                    hcb.onFail(j);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Callers receive this second failure right after the JSON one, so onFail must
                // handle both types.
                hcb.onFail("请检查您的网络.....");
            }
            return;
        }
        hu.send(HttpRequest.HttpMethod.GET, url, rp, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> objectResponseInfo) {
                // A missing callback throws only when the response arrives, inside the xUtils
                // callback, and not when get() is called.
                if (hcb == null) {
                    throw new IllegalArgumentException("你还没有设置回调接口（HttpCallBack）");
                }
                // Unlike post(), get() does not check the status code before reporting success.
                hcb.onSuccess(objectResponseInfo.result);
            }

            @Override
            public void onFailure(HttpException e, String s) {
                if (hcb != null) {
                    hcb.onFail(s);
                }
            }
        });
    }

    public void post() {
        if (!NetUtils.isNetworkConnected(context)) {
            if (hcb != null) {
                try {
                    JSONObject j = new JSONObject();
                    j.put("errorCode", 0);
                    j.put("errorString", "网络连接错误");
                    hcb.onFail(j);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                hcb.onFail("请检查您的网络.....");
            }
            return;
        }
        hu.send(HttpRequest.HttpMethod.POST, url, rp, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> objectResponseInfo) {
                if (hcb == null) {
                    throw new IllegalArgumentException("你还没有设置回调接口（HttpCallBack）");
                }
                // The status code is turned into text and only 200 counts as success. Any other
                // code passes the whole ResponseInfo to onFail.
                if("200".equals(objectResponseInfo.statusCode+"")){
                    hcb.onSuccess(objectResponseInfo.result);
                }else{
                    hcb.onFail(objectResponseInfo);
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // get() quietly skips a failure when no callback is set, whereas post() throws
                // here.
                if (hcb == null) {
                    throw new IllegalArgumentException("你还没有设置回调接口（HttpCallBack）");
                }
                hcb.onFail(s);
            }
        });
    }

    public interface HttpCallBack<T> {
        void onSuccess(Object result);

        void onFail(Object result);
    }

    /**
     * Each put adds a query-string parameter and also records the pair in maps, so paintTo can log
     * what was sent. The session key goes in only through putSessionKey, as a body parameter, and
     * is not recorded in maps. If the same key is put twice, maps keeps the last value.
     */
    public static class HttpRequestParams extends RequestParams {
        private boolean print = false;
        private Map<String, String> maps = new HashMap<>();

        public void putSessionKey() {
            if (App.getSessionKey() != null) {
                addBodyParameter("sessionkey", App.getSessionKey());
            }
        }

        public void put(String key, String value) {
            addQueryStringParameter(key, value);
            maps.put(key, value);
        }

        /**
         * Logs the recorded pairs at error level, for example {page=1}.
         */
        public void paintTo() {
            String s = maps.toString();
            Log.e("cqjf", "sssss = " + s);
        }

        /**
         * The typed overloads skip null values entirely, so no "null" text is sent. A non-null
         * value is converted with String.valueOf, for example 3L becomes "3".
         */
        public void put(String key, Long value) {
            if (value != null)
                put(key, String.valueOf(value));
        }

        public void put(String key, Double value) {
            if (value != null)
                put(key, String.valueOf(value));
        }

        public void put(String key, Integer value) {
            if (value != null)
                put(key, String.valueOf(value));
        }

        public void put(String key, Boolean value) {
            if (value != null)
                put(key, String.valueOf(value));
        }

        public void put(String key, Float value) {
            if (value != null)
                put(key, String.valueOf(value));
        }
    }

}
