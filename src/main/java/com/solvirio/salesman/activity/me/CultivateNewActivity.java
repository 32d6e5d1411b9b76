/*
 * Lists training videos in a two-column grid and opens a tapped video in an external player.
 * onCreate sets the layout and binds the views itself before calling initView. initView builds the
 * adapter and fills it with three VideoBean entries that have only a URL set. getData posts a
 * request for up to 50 training resources and replaces the adapter data with the parsed response
 * body; onRefresh resets curpagev and calls it. Each grid cell shows the item's name and a rounded
 * cover image loaded from its image URL.
 */
package com.solvirio.salesman.activity.me;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import cc.shinichi.library.tool.utility.ui.ToastUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.solvirio.salesman.R;
import com.solvirio.salesman.activity.BaseActivity;
import com.solvirio.salesman.domain.Body;
import com.solvirio.salesman.domain.ResponseMessage;
import com.solvirio.salesman.domain.VideoBean;
import com.solvirio.salesman.utils.BaseClient;
import com.solvirio.salesman.utils.DialogUtil;
import com.solvirio.salesman.utils.ImageLoaders;
import com.solvirio.salesman.utils.JsonUtils;
import com.solvirio.salesman.utils.NetUtils;
import com.solvirio.salesman.utils.Response;

import java.util.ArrayList;
import java.util.List;

public class CultivateNewActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener {
    @Bind(R.id.rv_layout)
    RecyclerView recy_layout;
    @Bind(R.id.rl_back_client1)
    RelativeLayout back;
    private Dialog dialog;

    private BaseClient client;
    private WorkImageAdapter adapter;
    private int curpagev = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_video_layout);
        // Views must be bound before initView, which uses recy_layout and back right away.
        ButterKnife.bind(this);
        setTranslucentStatus();
        initView();
    }

    @Override
    public void initView() {
        setColorTitleBar(R.color.color_FF5959, false);
        client = new BaseClient();
        dialog = DialogUtil.createLoadingDialog(this, "请稍后...");

        GridLayoutManager manager = new GridLayoutManager(this, 2);
        recy_layout.setLayoutManager(manager);
        // Each cell inflates video_item, which convert in WorkImageAdapter fills.
        adapter = new WorkImageAdapter(R.layout.video_item);
        adapter.setOnItemClickListener(this);
        recy_layout.setAdapter(adapter);
        // The activity listens to the back row itself, and onClick below finishes when the id is
        // rl_back_client1.
        back.setOnClickListener(this);
        List<VideoBean> mlist = new ArrayList<>();
        VideoBean video = new VideoBean();
        video.setUrl("http://vjs.zencdn.net/v/oceans.mp4");
        mlist.add(video);
        VideoBean video1 = new VideoBean();
        video1.setUrl("https://www.w3schools.com/html/movie.mp4");
        mlist.add(video1);
        VideoBean video2 = new VideoBean();
        video2.setUrl("https://www.w3schools.com/html/movie.mp4");
        mlist.add(video2);
        // setNewData replaces whatever the adapter held with these three entries.
        adapter.setNewData(mlist);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back_client1:
                finish();
                break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The tapped position indexes the adapter's own data list, so the bean matches the cell
        // that was shown.
        VideoBean message = (VideoBean) adapter.getData().get(position);
        int type = 1;
        if (type == 1) {
            // The video MIME type makes the system offer apps that play video. resolveActivity
            // returns null when no app can handle the intent; without that check, startActivity
            // would throw ActivityNotFoundException.
            Intent it = new Intent(Intent.ACTION_VIEW);
            Uri uri = Uri.parse(message.getUrl());
            it.setDataAndType(uri, "video/mp4");
            if (it.resolveActivity(getPackageManager()) != null) {
                startActivity(it);
            } else {
                ToastUtil.getInstance()._short(this, "找不到播放器");
            }
        } else {
            if (NetUtils.isBrowserExists(this)) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                Uri content_url = Uri.parse(message.getUrl());
                intent.setData(content_url);
                if (intent.resolveActivity(getPackageManager()) != null) {
                    startActivity(intent);
                }
            } else {
                ToastUtil.getInstance()._short(this, "找不到可使用的浏览器");
            }
        }

    }

    public void onRefresh() {
        curpagev = 1;
        getData();
    }

    private void getData() {
        BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
        params.put("type", 1);
        params.put("appType", 3);
        params.put("page", 1);
        params.put("row", 50);
        client.postHttpRequest("http://203.0.113.10:8604/businessLinkController/getTrainResource.do", params, new Response() {
            @Override
            public void onFailure(HttpException exception, String strMsg) {
                // The dialog is dismissed on both outcomes. On failure, the message from the
                // request is shown as it is.
                dialog.dismiss();
                ToastUtil.getInstance()._short(CultivateNewActivity.this, strMsg);
            }

            @Override
            public void onSuccess(Object object) {
                dialog.dismiss();
                // The response is parsed as a ResponseMessage wrapping a Body whose body is the
                // video list. The anonymous TypeToken keeps that nested generic type for
                // deserialization.
                ResponseMessage<Body<List<VideoBean>>> responseMessage = JsonUtils.deserialize(object.toString(), new TypeToken<ResponseMessage<Body<List<VideoBean>>>>() {
                }.getType());
                List<VideoBean> mlist = responseMessage.getData().getBody();
                // setNewData replaces the list as a whole, so each successful call discards the
                // entries set earlier rather than appending to them.
                adapter.setNewData(mlist);
            }
        });
    }


    /**
     * This is the grid's adapter: the layout id given to the constructor is inflated for each
     * cell, and convert fills the cell from one VideoBean.
     */
    class WorkImageAdapter extends BaseQuickAdapter<VideoBean, BaseViewHolder> {

        public WorkImageAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, VideoBean item) {
            helper.setText(R.id.tv_name, item.getName());
            ImageView iv_work_img = helper.getView(R.id.iv_cover);
            ImageLoaders.loadNetRoundImage(CultivateNewActivity.this, iv_work_img, item.getImage(), 4);

        }
    }
}
