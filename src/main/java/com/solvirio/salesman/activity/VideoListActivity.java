/*
 * Shows a list of help videos loaded from the server, followed by a contact entry that places a
 * phone call. `initView` sets up the title bar, where the right button opens `FeedMainActivity`.
 * It then builds an adapter over the shared `videos` list, wires item clicks and calls `getDatas`,
 * whose network callback refills `videos` and notifies the adapter. Rows of type 1 use the phone
 * layout and open a confirm-call dialog. Every other row opens `ShowVideoActivity` with the row's
 * video address.
 */
package com.solvirio.salesman.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.client.HttpRequest;
import com.solvirio.salesman.App;
import com.solvirio.salesman.R;
import com.solvirio.salesman.activity.feedback.FeedMainActivity;
import com.solvirio.salesman.common.ToastUtil;
import com.solvirio.salesman.utils.BaseClient;
import com.solvirio.salesman.utils.DialogUtil;
import com.solvirio.salesman.utils.Response;
import com.solvirio.salesman.utils.Util;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 视频列表（含电话）
 */
public class VideoListActivity extends com.drarilor.business.base.BaseActivity  {
    /**
     * Shared by the adapter and the network callback. It must exist before the adapter is
     * attached, because `getCount` reads it straight away.
     */
    List<Video> videos ;
    BaseAdapter adapter ;
     @Bind(R.id.mlist)
     ListView listView;

    @Override
    public int getContentViewId() {
        return R.layout.activity_video_list;
    }

    @Override
    public void initView() {
        setTranslucentStatus();
        setCenterTxt("视频教程");
        setLeftBack();
        setRightTxt("常见问题");
        setRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(VideoListActivity.this, FeedMainActivity.class));
            }
        });

        videos = new ArrayList<Video>();
        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return videos.size();
            }

            @Override
            public Object getItem(int position) {
                return videos.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            // Type 1 maps to view type 1 and any other value to 0, matching `getViewTypeCount` of
            // 2. This lets the ListView hand `getView` only recycled rows built from the same
            // layout, so the tag read below is always a `Holder` for the right layout.
            @Override
            public int getItemViewType(int position) {
                Video video = (Video) getItem(position);
                return video.getType() == 1 ? 1 : 0;
            }

            @Override
            public int getViewTypeCount() {
                return 2;
            }

            // Picks the row layout by type. New rows are inflated and get a `Holder` stored as
            // their tag. Recycled rows reuse that tag, so `findViewById` runs once per row view,
            // not on every bind.
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                Video video = (Video) getItem(position);
                Holder holder;
                int resid = R.layout.widget_video;
                if(video.getType() == 1){
                    resid = R.layout.widget_video_phone;
                }

                if(convertView == null){
                    convertView = View.inflate(VideoListActivity.this, resid,null);
                    holder = new Holder(convertView,true);
                    convertView.setTag(holder);
                }
                else{
                    holder = (Holder) convertView.getTag();
                }
                holder.tv_title.setText(video.getTitle());
                return convertView;
            }
        };
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                final Video video = videos.get(position);
                // The contact row. Without `CALL_PHONE` permission it only shows a toast and
                // returns; no permission request is made here.
                if(video.getType() == 1){
                    //联系客服
                    // 检查是否获得了权限（Android6.0运行时权限）
                    if (ActivityCompat.checkSelfPermission(VideoListActivity.this,
                            Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                        ToastUtil.showToast(VideoListActivity.this,"请先开启拨打电话权限");
                        return;
                    }


                        // The confirm button closes the dialog before dialing. The cancel button
                        // only closes it.
                        final View dialogV = LayoutInflater.from(VideoListActivity.this).inflate(R.layout.dialog_take_callphone,null);
                        ((TextView) dialogV.findViewById(R.id.title)).setText("是否联系客服？");
                        final Dialog dialog = DialogUtil.createDialog(VideoListActivity.this,dialogV);

                        dialogV.findViewById(R.id.btn_sure).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.cancel();
                                Util.takePhone(VideoListActivity.this," 4000000000");
                            }
                        });

                        dialogV.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.cancel();
                            }
                        });
                        dialog.show();


                }
                else{
                    // Video rows pass their address to the player screen under the `url` extra.
                    startActivity(new Intent(VideoListActivity.this,ShowVideoActivity.class).putExtra("url",video.getVideo()));
                }
            }
        });
        // Called last, after the adapter is attached, so the callback's `notifyDataSetChanged` has
        // a list to refresh.
        getDatas();
    }

    BaseClient client;
    /**
     * POSTs the merchant id plus the session key. On a reply whose `success` is true, it replaces
     * `videos` with the parsed `list` array and appends the contact row. A reply with `success`
     * false changes nothing. Any exception while parsing or filling shows a load-failure toast
     * instead.
     */
    void getDatas(){
        BaseClient.NetRequestParams nrp = BaseClient.NetRequestParams.getNetRequestParams();
        final String payUrl = "http://203.0.113.10:8600/ci/payController/getVideoHelp.do";
        nrp.put("merchantId", App.getMerchantId());
        nrp.putSessionKey();
        client  = new BaseClient();
        client.otherHttpRequest(HttpRequest.HttpMethod.POST,payUrl,nrp, new Response() {
            @Override
            public void onSuccess(Object object) {

                try{
                    JSONObject json = new JSONObject((String)object);
                    if(json.optBoolean("success")){
                        Gson g = new Gson();
                        // Cleared before adding, so a repeated load replaces the rows rather than
                        // appending duplicates.
                        videos.clear();
                        List<Video>cards = g.fromJson(json.optString("list"), new TypeToken<List<Video>>() {
                        }.getType());
                        videos.addAll(cards);


                        // Built locally with type 1, so it always lands as the last row. It is
                        // added only when the server reports success.
                        Video video3 = new Video();
                        video3.setTitle("联系客服");
                        video3.setType(1);
                        videos.add(video3);

                        adapter.notifyDataSetChanged();

                    }
                }catch (Exception e){
                    ToastUtil.showToast(VideoListActivity.this,"加载失败");
                }

                // Logs the raw reply whether or not parsing succeeded.
                Log.e("z",(String)object);
            }

            @Override
            public void onFailure(HttpException exception, String strMsg) {
                ToastUtil.show(VideoListActivity.this,strMsg,true);
            }
        });


        // Refreshes the list with whatever `videos` holds at this point. Server data reaches the
        // screen through the notify in `onSuccess`.
        adapter.notifyDataSetChanged();

    }


    /**
     * Row model filled by Gson from the server's list. Type 1 marks the contact row; entries
     * without a type keep the default 0 and are treated as playable videos.
     */
    public static class Video{
        private String title;
        private String video;
        private int type;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getVideo() {
            return video;
        }

        public void setVideo(String video) {
            this.video = video;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }

    /**
     * Caches the row's title view. It is kept in the row view's tag for reuse.
     */
    public static class Holder{
        public TextView tv_title;
        public Holder(View view, boolean is){
            tv_title = (TextView) view.findViewById(R.id.video_name);
        }
    }
}
