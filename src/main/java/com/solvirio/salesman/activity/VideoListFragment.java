/*
 * Fragment that shows a two-column grid of training videos fetched from the server; tapping one
 * hands its address to an external video player. The inflated view is kept across `onCreateView`
 * calls and reused. Only the first call builds the client and loading dialog, sets up the grid and
 * starts `onRefresh`. The request callback dismisses the loading dialog and replaces the adapter's
 * data with the returned list.
 */
package com.solvirio.salesman.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cc.shinichi.library.tool.utility.ui.ToastUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.solvirio.salesman.R;
import com.solvirio.salesman.domain.Body;
import com.solvirio.salesman.domain.ResponseMessage;
import com.solvirio.salesman.domain.VideoBean;
import com.solvirio.salesman.utils.BaseClient;
import com.solvirio.salesman.utils.DialogUtil;
import com.solvirio.salesman.utils.ImageLoaders;
import com.solvirio.salesman.utils.JsonUtils;
import com.solvirio.salesman.utils.NetUtils;
import com.solvirio.salesman.utils.Response;

import java.util.List;

import backend.Backend;

public class VideoListFragment extends Fragment implements BaseQuickAdapter.OnItemClickListener{

    /**
     * Survives repeated `onCreateView` calls, so the grid and its loaded data are reused rather
     * than rebuilt and refetched.
     */
    private View view;
    RecyclerView recy_layout;
    WorkImageAdapter adapter;

    private BaseClient client;
    private Dialog dialog;

    private int curpagev = 1;

    public static final String DATA="data";

    public VideoListFragment() {
        // Required empty public constructor
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A view can have only one parent, and returning one still attached to the old container
        // would make adding it to the new one throw. It is therefore detached first.
        if (view!=null){
            ViewGroup parent = (ViewGroup) view.getParent();

            if (parent!=null){
                parent.removeView(view);
            }
        }else {
            // Order matters: `initView` finds `recy_layout` and creates the dialog, which
            // `initRecyclerView` and `dialog.show` need. `onRefresh` runs last because its
            // callback uses both the adapter and the dialog.
            view=inflater.inflate(R.layout.fragment_video_layout, container, false);
            initView();
            initRecyclerView();
            dialog.show();
            onRefresh();
        }


        return view;
    }

    private void initView() {
        client = new BaseClient();
        dialog= DialogUtil.createLoadingDialog(getActivity(),"请稍后...");
        recy_layout=(RecyclerView) view.findViewById(R.id.rv_layout);
    }

    private void initRecyclerView() {
        GridLayoutManager layoutManager=new GridLayoutManager(getContext(),2);
        recy_layout.setLayoutManager(layoutManager);
        adapter = new WorkImageAdapter(R.layout.video_item);
        adapter.setOnItemClickListener(this);
        recy_layout.setAdapter(adapter);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Context context=getContext();
        VideoBean message = (VideoBean) adapter.getData().get(position);
        if (message.getUrl().contains("http")){
            int type=1;
            if (type==1){
                Intent it = new Intent(Intent.ACTION_VIEW);
                Uri uri = Uri.parse(Backend.url(message.getUrl()));
                it.setDataAndType(uri , "video/mp4");
                // Checking `resolveActivity` first avoids the exception `startActivity` would
                // throw when no installed app handles `video/mp4`; a toast is shown instead.
                if (it.resolveActivity(context.getPackageManager()) != null) {
                    context.startActivity(it);
                } else {
                    ToastUtil.getInstance()._short(context,"找不到播放器");
                }
            }else {
                //打开浏览器
                if (NetUtils.isBrowserExists(context)){
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    Uri content_url = Uri.parse(Backend.url(message.getUrl()));
                    intent.setData(content_url);
                    if (intent.resolveActivity(context.getPackageManager()) != null) {
                        context.startActivity(intent);
                    }
                }else {
                    ToastUtil.getInstance()._short(context,"找不到可使用的浏览器");
                }
            }
        }else {
            ToastUtil.getInstance()._short(context,"视频播放地址错误");
        }
    }


    /**
     * Resets the page counter and reloads the grid.
     */
    public void onRefresh() {
        curpagev = 1;
        getData();
    }


    /**
     * Requests up to 50 rows of page 1 in a single call. Both callbacks dismiss the loading dialog
     * before anything else. A reply that deserializes to null, or has no data, leaves the grid
     * unchanged. Otherwise `setNewData` replaces all shown items with the body list.
     */
    private void getData() {
        BaseClient.NetRequestParams params= BaseClient.NetRequestParams.getNetRequestParams();
        params.put("type",1);
        params.put("appType",3);
        params.put("page",1);
        params.put("row",50);
        client.postHttpRequest("http://203.0.113.10:8604/businessLinkController/getTrainResource.do", params, new Response() {
            @Override
            public void onFailure(HttpException exception, String strMsg) {
                dialog.dismiss();
                ToastUtil.getInstance()._short(getActivity(),strMsg);
            }

            @Override
            public void onSuccess(Object object) {
                dialog.dismiss();
                ResponseMessage<Body<List<VideoBean>>> responseMessage = JsonUtils.deserialize(object.toString(),new TypeToken<ResponseMessage<Body<List<VideoBean>>>>(){}.getType());
                if (responseMessage == null || responseMessage.getData() == null) {
                    return;
                }
                List<VideoBean> mlist = responseMessage.getData().getBody();
                adapter.setNewData(mlist);
            }
        });
    }

    /**
     * Binds each grid cell: the video name as text, and the cover image loaded from its network
     * address with a corner value of 4.
     */
    class WorkImageAdapter extends BaseQuickAdapter<VideoBean,BaseViewHolder> {

        public WorkImageAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, VideoBean item) {
            helper.setText(R.id.tv_name,item.getName());
            ImageView iv_work_img=helper.getView(R.id.iv_cover);
            ImageLoaders.loadNetRoundImage(getActivity(),iv_work_img,item.getImage(),4);
        }
    }
}
