/*
 * Drives a work order through the backlog list, its detail and the dispose screen, and checks the
 * transfer screen's search. The feedbacks row is fetched from the store before the screens run and
 * read again afterwards. The asserts therefore rely on that map showing the backend's changes to
 * status, recordList and handlerId.
 */
package com.solvirio.salesman.activity.back_log;

import static com.solvirio.salesman.Ui.click;
import static com.solvirio.salesman.Ui.row;
import static com.solvirio.salesman.Ui.settle;
import static com.solvirio.salesman.Ui.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.solvirio.salesman.R;
import com.solvirio.salesman.TestBackend;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Work orders: the salesman's open orders (not the handled ones), one's detail, and handling it. */
@RunWith(RobolectricTestRunner.class)
@SuppressWarnings("unchecked")
public class WorkOrderTest {

    @Test
    public void handlingAnOpenOrderMarksItHandled() {
        TestBackend.login("salesman01");
        // The asserts at the end read this same map, so it must reflect what the dispose request
        // writes.
        Map<String, Object> order = TestBackend.start().store().find("feedbacks", "id", "1");
        MyBacklogActivity backlog = Robolectric.buildActivity(MyBacklogActivity.class).setup().get();
        ListView list = backlog.findViewById(R.id.slv_visiting_record);
        waitFor(() -> row(list, R.id.tv_work_order, "工单号:202612010001") > 0);
        // row gives -1 when no row shows the text, so the handled order must be absent from the
        // open list.
        assertEquals(-1, row(list, R.id.tv_work_order, "工单号:202611200002"));
        int pos = row(list, R.id.tv_work_order, "工单号:202612010001");
        // The row's view comes from the adapter and the id is the adapter's own, so the listener
        // sees what a real tap would give.
        list.performItemClick(list.getAdapter().getView(pos, null, list), pos, list.getAdapter().getItemId(pos));
        Intent intent = shadowOf(backlog).getNextStartedActivity();
        BackLogDetailActivity detail = Robolectric.buildActivity(BackLogDetailActivity.class, intent).setup().get();
        // The handle button is visible for an open order.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.dealWithRid).getVisibility());
        click(detail.findViewById(R.id.chuliRid));
        MyDisposeActivity dispose = Robolectric.buildActivity(MyDisposeActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        // Submitting with an empty opinion is refused by a toast and the screen stays open.
        click(dispose.findViewById(R.id.title_right));
        assertEquals("处理意见不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) dispose.findViewById(R.id.edit_dispose)).setText("已远程重启打印服务");
        click(dispose.findViewById(R.id.title_right));
        waitFor(() -> dispose.isFinishing());
        // Handling sets status 3, and the opinion is added at index 1 of recordList.
        assertEquals("3", order.get("status"));
        assertEquals(Activity.RESULT_OK, shadowOf(dispose).getResultCode());
        assertEquals("已远程重启打印服务", ((List<Map<String, Object>>) order.get("recordList")).get(1).get("recordContent"));
    }

    /** A search lists other users: 确定 then asks for a pick again instead of handing the order to the user picked before. */
    @Test
    public void aSearchDropsThePickedUser() {
        TestBackend.login("salesman01");
        Map<String, Object> order = TestBackend.start().store().find("feedbacks", "id", "1");
        // The handler before the attempt, compared at the end to show the transfer changed
        // nothing.
        Object handler = order.get("handlerId");
        MoveOtherActivity move = Robolectric.buildActivity(MoveOtherActivity.class, new Intent().putExtra("feedbackId", "1")).setup().get();
        ListView list = move.findViewById(R.id.slv_visiting_record);
        waitFor(() -> row(list, R.id.tv_work_order, "李店主") >= 0);
        // A user is picked first; the search text then replaces the list, so the picked user is no
        // longer shown.
        int pos = row(list, R.id.tv_work_order, "李店主");
        list.performItemClick(list.getAdapter().getView(pos, null, list), pos, list.getAdapter().getItemId(pos));
        ((EditText) move.findViewById(R.id.et_search_key_avr)).setText("业务");
        // The wait needs both the new match and the old pick's absence, so the search answer has
        // replaced the list.
        waitFor(() -> row(list, R.id.tv_work_order, "刘业务") >= 0 && row(list, R.id.tv_work_order, "李店主") == -1);
        ((EditText) move.findViewById(R.id.edit_content)).setText("请刘业务跟进");
        click(move.findViewById(R.id.title_right));
        // settle runs the pending work so the toast is in place before the asserts.
        settle();
        assertEquals("请选择移交人员", ShadowToast.getTextOfLatestToast());
        assertEquals(handler, order.get("handlerId"));
    }
}
