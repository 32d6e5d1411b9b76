/*
 * Image banner for the supply index header built on BannerView rather than a pager adapter. The
 * constructor inflates the layout once and initializes the banner with its indicator container, a
 * drawable, the given size and a click handler. setDatas then supplies image URLs, or hides the
 * whole view when there are none. A click looks up the button at that index in the last list
 * passed to setDatas, lets AdUrlJumpHandler take the URL, and otherwise opens it in
 * WebViewActivity. startScroll and stopScroll forward to the banner.
 */
package com.drarilor.business.supply.newui;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.drarilor.business.store.WebViewActivity;
import com.drarilor.business.util.AdUrlJumpHandler;
import com.drarilor.business.widget.BannerView;
import com.solvirio.salesman.R;

import java.util.ArrayList;
import java.util.List;

public class IndexAdView2 {
    private List<IndexHeaderButton> list;
    private Context mContext;
    private BannerView bannerView;
    private View rootView;
    private int width;
    private int height;
    private String TAG = "IndexAdView2";
    /**
     * Reused across setDatas calls so existing BEntity objects are overwritten in place rather
     * than recreated.
     */
    private List<BannerView.BannerEntity> entitys = new ArrayList();

    public IndexAdView2(Context context, int width,int height) {
        mContext = context;

        rootView = View.inflate(context, R.layout.widget_supply_index_header_ad, null);
        bannerView = (BannerView) rootView.findViewById(R.id.vp_ad);
        bannerView.init((ViewGroup) rootView.findViewById(R.id.ll_index_container),
                R.drawable.xml_round_orange_grey_sel,width,height,5000,
                new BannerView.BannerClickListener() {
                    @Override
                    public void onClick(int index) {
                        Log.e("zhumg", "index = " + index);
                        // list is null until setDatas is called, and the index must fall within
                        // that list.
                        IndexHeaderButton button = list.get(index);
                        String url = button.getUrl();
                        if ((url == null) || (url.length() < 1)) {
                            return;
                        }
                        if (AdUrlJumpHandler.handler(mContext, url, "supply_banner", button)) {
                            return;
                        }
                        String title = button.getName();
                        if ((title == null) || ("".equals(title))) {
                            title = "活动详情";
                        }
                        Log.e(TAG, "view" + title + "--url：" + url);
                        mContext.startActivity(
                                new Intent(mContext, WebViewActivity.class).putExtra("title", title).putExtra("url", url));
                    }
                });
    }

    public View getRootView() {
        return rootView;
    }

    public void setDatas(List<IndexHeaderButton> data) {
        list = data;
        // Null or empty data hides the root view and leaves entitys and the banner's data
        // unchanged.
        if (list == null || list.size() < 1) {
            rootView.setVisibility(View.GONE);
            return;
        }
        rootView.setVisibility(View.VISIBLE);
        //set datas
        BEntity e = null;
        IndexHeaderButton daAdEntity = null;
        // Example: with 3 existing entities and 5 buttons, the first 3 are reused and 2 appended;
        // with 2 buttons, the first 2 are reused and the removal loop drops the third.
        for (int i = 0; i < data.size(); i++) {
            daAdEntity = data.get(i);
            if (i < entitys.size()) {
                e = (BEntity) entitys.get(i);
            } else {
                e = new BEntity();
                entitys.add(e);
            }
            e.imgurl = daAdEntity.getPic();
        }
        //remove extra
        for (int i = entitys.size() - 1; i >= data.size(); i--) {
            entitys.remove(i);
        }
        // The same list instance is passed to the banner on every call.
        bannerView.setDatas(entitys);

    }

    public void stopScroll() {
        bannerView.clearScroll();
    }

    public void startScroll() {
        bannerView.startScroll();
    }

    private class BEntity implements BannerView.BannerEntity {
        public String imgurl;

        /**
         * Returns the picture URL copied from the matching IndexHeaderButton.
         */
        @Override
        public String getImageUrl() {
            return this.imgurl;
        }
    }
}
