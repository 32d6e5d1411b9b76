/*
 * A Robolectric test that opens the training screen and checks both tabs: the video tab lists
 * three videos, its bad address entry shows an error toast, and after the pager moves to page 1
 * the PPT tab lists one deck.
 */
package com.solvirio.salesman.activity;

import static com.solvirio.salesman.Screens.text;
import static com.solvirio.salesman.Ui.clickText;
import static com.solvirio.salesman.Ui.fragment;
import static com.solvirio.salesman.Ui.waitFor;
import static org.junit.Assert.assertEquals;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.solvirio.salesman.R;
import com.solvirio.salesman.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CultivateActivityTest {

    @Test
    public void trainingTabsListTheVideosAndThePpts() {
        TestBackend.login("salesman01");
        CultivateActivity a = Robolectric.buildActivity(CultivateActivity.class).setup().get();
        RecyclerView videos = fragment(a, VideoListFragment.class).getView().findViewById(R.id.rv_layout);
        // Waits for both the adapter count and the laid-out children to reach 3, since the rows
        // are only readable once they are bound.
        waitFor(() -> videos.getAdapter().getItemCount() == 3 && videos.getChildCount() == 3);
        assertEquals("新品轮胎卖点讲解", text(videos.getChildAt(0), R.id.tv_name));
        // Tapping the entry with a bad address shows the error toast.
        clickText(videos, "坏地址示例");
        assertEquals("视频播放地址错误", ShadowToast.getTextOfLatestToast());

        ((ViewPager) a.findViewById(R.id.vp_content_pager_client)).setCurrentItem(1);
        RecyclerView ppts = fragment(a, PPTListFragment.class).getView().findViewById(R.id.rv_layout);
        waitFor(() -> ppts.getChildCount() == 1);
        assertEquals("渠道政策 2026", text(ppts.getChildAt(0), R.id.tv_name));
    }
}
