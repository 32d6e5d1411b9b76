/*
 * Holds a process-wide cache of filter-word groups fetched from the server and delivers them
 * through SiftingCallback. gets answers from the cached list if the last fetch started less than
 * 300000 ms ago. Otherwise it stamps the time and posts merchantId and version. A successful reply
 * refills the one shared list and passes it on. A failed reply, a parse error or a network failure
 * resets the stamp to 0 and passes null, so the next call fetches again. The nested classes are
 * filled from the reply's "obj" array by Gson, using field names.
 */
package com.drarilor.business.store;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.solvirio.salesman.App;
import com.solvirio.salesman.utils.BaseClient;
import com.solvirio.salesman.utils.Response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class SiftingWordsCache {

    /**
     * Start time in ms of the last fetch; 0 forces the next call to fetch.
     */
    private static long old_time = 0;
    /**
     * One shared list that is cleared and refilled in place. Callers receive this same object, so
     * a later refresh changes what they hold.
     */
    private static List<SiftingWordsObj> objs = new ArrayList<>();

    public static void gets(final BaseClient client, final SiftingCallback callback) {
        long time = System.currentTimeMillis();
        // cached result is reused for five minutes
        if (null != objs && time - old_time < 300000L) {
            callback.onCallback(objs);
            return;
        } else {
            // The stamp is set before the request goes out, so a second call made while the
            // request is pending gets the current list at once, possibly empty, rather than a
            // second request.
            old_time = time;
        }
        final BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
        params.put("merchantId", App.getMerchantId());
        params.put("version", "1");
        client.otherHttpRequest("http://203.0.113.10:8604/incomeController.do?getSiftingWords", params, new Response() {
            @Override
            public void onSuccess(Object object) {
                try {
                    // A reply that is not a String fails this cast, and the catch below turns that
                    // into a null callback.
                    JSONObject json = new JSONObject((String) object);
                    if (json.optBoolean("success")) {
                        Gson gson = new Gson();
                        List<SiftingWordsObj> olist = gson.fromJson(json.optString("obj"), new TypeToken<List<SiftingWordsObj>>() {
                        }.getType());
                        // The list is cleared even when the server sends no items, so a successful
                        // empty reply yields an empty list, not null.
                        objs.clear();
                        if (null != olist && olist.size()>0){
                            objs.addAll(olist);
                        }
                        callback.onCallback(objs);
                    } else {
                        // A reply without success is not cached; the next call retries.
                        old_time = 0;
                        callback.onCallback(null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    old_time = 0;
                    callback.onCallback(null);
                }
            }

            @Override
            public void onFailure(HttpException exception, String strMsg) {
                old_time = 0;
                callback.onCallback(null);
            }
        });
    }

    /**
     * Receives the shared cached list on success, or null when the fetch failed.
     */
    public interface SiftingCallback {
        public void onCallback(List<SiftingWordsObj> objs);
    }

    /**
     * One heading, with its title and id and its list of entries, as parsed from the reply.
     */
    public class SiftingWordsObj{
        String headTitle;
        String headId;
        List<SiftingWordsType> detail;

        public String getHeadTitle() {
            return headTitle;
        }

        public void setHeadTitle(String headTitle) {
            this.headTitle = headTitle;
        }

        public String getHeadId() {
            return headId;
        }

        public void setHeadId(String headId) {
            this.headId = headId;
        }

        public List<SiftingWordsType> getDetail() {
            return detail;
        }

        public void setDetail(List<SiftingWordsType> detail) {
            this.detail = detail;
        }
    }

    /**
     * One key/value entry within a heading, with preHeadId as its extra field.
     */
    public class SiftingWordsType{
        String preHeadId;
        String key;
        String value;

        public SiftingWordsType(String key, String value) {
            this.key = key;
            this.value = value;
        }

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public String getPreHeadId() {
            return preHeadId;
        }

        public void setPreHeadId(String preHeadId) {
            this.preHeadId = preHeadId;
        }
    }
}
