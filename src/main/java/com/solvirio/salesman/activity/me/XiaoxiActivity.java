/*
 * Runs a three-tab message centre: a pager of three message-list fragments under a sliding tab
 * strip whose titles carry unread counts. The counts start from the extras type1 to type3. A
 * "xiaoxi" string posted on the default EventBus makes the screen fetch message/count and replace
 * them, and the pager adapter is then refreshed. Registration happens in initView and is undone in
 * onDestroy.
 */
package com.solvirio.salesman.activity.me;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.drarilor.business.base.BaseActivity;
import com.flyco.tablayout.SlidingTabLayout;
import com.lidroid.xutils.exception.HttpException;
import com.solvirio.salesman.R;
import com.solvirio.salesman.utils.BaseClient;
import com.solvirio.salesman.utils.Response;
import com.talletia.channel.fragment.LduiHuaFragment;
import com.talletia.channel.fragment.LxiTongFragment;
import com.talletia.channel.fragment.LxuanChuanFragment;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The message centre, opened from the home bell with the unread counts of the three kinds (extras type1..type3):
 * one tab each for conversation, system and publicity messages (types 1, 2, 3). When a message is read its list
 * posts "xiaoxi", and the counts in the tab titles are fetched again.
 */
public class XiaoxiActivity extends BaseActivity {
    /**
     * fragments, names and counts are parallel arrays: index 0, 1 and 2 describe the same tab.
     */
    private final Fragment[] fragments = {new LduiHuaFragment(), new LxiTongFragment(), new LxuanChuanFragment()};
    private final String[] names = {"对话", "系统", "宣传"};
    /**
     * An entry stays null when its extra is missing; getPageTitle then shows the bare tab name.
     */
    private final String[] counts = new String[3];
    private ViewPager vp_content_xiaoxi;

    @Override
    public int getContentViewId() {
        return R.layout.activity_xiaoxi;
    }

    @Override
    public void initView() {
        setTraditionalTitleBar();
        setLeftBack();
        setCenterTxt("消息中心");
        for (int i = 0; i < 3; i++) {
            counts[i] = getIntent().getStringExtra("type" + (i + 1));
        }
        vp_content_xiaoxi = (ViewPager) findViewById(R.id.vp_content_xiaoxi);
        vp_content_xiaoxi.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));
        // With three pages and a limit of two, every page stays alive from any position, so the
        // lists are not rebuilt when switching tabs.
        vp_content_xiaoxi.setOffscreenPageLimit(2);
        SlidingTabLayout tabs = (SlidingTabLayout) findViewById(R.id.stl_tab_bar_xiaoxi);
        tabs.setViewPager(vp_content_xiaoxi);
        tabs.setTextBold(1);
        EventBus.getDefault().register(this);
    }

    @Subscribe
    public void onEvent(String event) {
        // Any other string posted on the default bus is ignored here.
        if (!"xiaoxi".equals(event)) {
            return;
        }
        new BaseClient().postHttp(this, "https://api.example/sales-center/front/message/count", new HashMap<String, String>(), new Response() {
            @Override
            public void onFailure(HttpException exception, String strMsg) {
            }

            @Override
            public void onSuccess(Object object) {
                try {
                    JSONArray datas = new JSONObject(object.toString()).getJSONArray("datas");
                    // The reply's first three entries are taken in order as the counts of tabs one
                    // to three. A shorter array leaves the remaining counts as they were, and
                    // extra entries are ignored.
                    for (int i = 0; i < 3 && i < datas.length(); i++) {
                        counts[i] = datas.getJSONObject(i).optString("count");
                    }
                    // The titles are produced by getPageTitle from counts, so the adapter is
                    // notified after every count has been written.
                    vp_content_xiaoxi.getAdapter().notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Unregisters before the activity is torn down so the bus no longer delivers events to it.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private class MyPagerAdapter extends FragmentPagerAdapter {
        MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return fragments.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            String count = counts[position];
            // For example, a count of "3" gives the bare name followed by "(3)", while null, "" or
            // "0" gives just the bare name.
            return count == null || count.isEmpty() || "0".equals(count) ? names[position] : names[position] + "(" + count + ")";
        }

        @Override
        public Fragment getItem(int position) {
            return fragments[position];
        }
    }
}
