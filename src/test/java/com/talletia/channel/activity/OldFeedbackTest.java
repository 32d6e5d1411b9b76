/*
 * Submits feedback through the older feedback screens and checks what reaches the test backend's
 * old_feedbacks table, plus the detail views of an answered feedback. A submission test logs in,
 * builds the screen from an Intent whose extras choose the form, fills the EditTexts and clicks
 * submit. It then calls stored to wait for the row that the asynchronous upload writes. The
 * feedback_id preference is set before a screen is built; one complaint test leaves it unset to
 * show the complaint screen still submits and keeps its button.
 */
package com.talletia.channel.activity;

import static com.solvirio.salesman.Screens.text;
import static com.solvirio.salesman.Ui.click;
import static com.solvirio.salesman.Ui.fragment;
import static com.solvirio.salesman.Ui.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.solvirio.salesman.R;
import com.solvirio.salesman.TestBackend;
import com.solvirio.salesman.utils.PreferencesUtil;
import com.talletia.channel.fragment.IssueOtherFragment;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The older feedback screens: a product feedback form, a complaint, a problem report, and a feedback's detail. */
@RunWith(RobolectricTestRunner.class)
public class OldFeedbackTest {

    /**
     * Polls the backend store until a row with this column value exists, then queries again and
     * returns the first match; with duplicate content values it returns whichever row the store
     * lists first.
     */
    private static Map<String, Object> stored(String key, String value) {
        waitFor(() -> !TestBackend.start().store().where("old_feedbacks", key, value).isEmpty());
        return TestBackend.start().store().where("old_feedbacks", key, value).get(0);
    }

    @Test
    public void productFeedbackNeedsItsRequiredFieldsAndIsStored() {
        TestBackend.login("salesman01");
        PreferencesUtil.getInstance().setStringValueAndCommit("feedback_id", "sss");
        SubmitIssueActivity form = Robolectric.buildActivity(SubmitIssueActivity.class, new Intent()
                .putExtra("title", "缺货反馈").putExtra("type", 2).putExtra("type_id", 12)).setup().get();
        RecyclerView fields = form.findViewById(R.id.rcv_item_issue_submit);
        // The field list fills after the screen loads; for type_id 12 it holds one required field,
        // the product code.
        waitFor(() -> fields.getChildCount() == 1);
        // Submitting with the code still empty must stop at a toast naming the missing field, so
        // nothing is stored yet.
        click(form.findViewById(R.id.tv_submit_issue_submit));
        assertEquals("请填写商品编码", ShadowToast.getTextOfLatestToast());
        ((EditText) fields.getChildAt(0).findViewById(R.id.et_content_submit_issue)).setText("JF-OF-101");
        ((EditText) form.findViewById(R.id.et_specific_description_submit_issue)).setText("本周缺货");
        click(form.findViewById(R.id.tv_submit_issue_submit));
        Map<String, Object> row = stored("content", "本周缺货");
        assertEquals("JF-OF-101", row.get("jfcode"));
        // The int extra 12 comes back from the store as the string "12", which is why the
        // assertion compares strings.
        assertEquals("12", row.get("typeId"));
    }

    @Test
    public void complaintIsStored() {
        TestBackend.login("salesman01");
        PreferencesUtil.getInstance().setStringValueAndCommit("feedback_id", "sss");
        // Shares the complaint steps with the next test, which differs only in not setting
        // feedback_id first.
        complain("送货太慢");
    }

    @Test
    public void complaintIsStoredWithNoFeedbackIdKept() {
        TestBackend.login("salesman01");
        assertEquals(View.VISIBLE, complain("包装破损").findViewById(R.id.tv_submit_issue_other).getVisibility());
    }

    /** Sends the complaint from the complaint screen, checks it is stored as one (typeId 10); returns the form. */
    private static View complain(String text) {
        IssueDetailActivity issue = Robolectric.buildActivity(IssueDetailActivity.class,
                new Intent().putExtra("type", 3)).setup().get();
        View other = fragment(issue, IssueOtherFragment.class).getView();
        ((EditText) other.findViewById(R.id.et_complaints_issue_other)).setText(text);
        click(other.findViewById(R.id.tv_submit_issue_other));
        // The screen opened with type 3 stores its complaint under typeId "10"; the returned form
        // lets the caller check that the submit button is still visible.
        assertEquals("10", stored("content", text).get("typeId"));
        return other;
    }

    @Test
    public void problemReportIsStored() {
        TestBackend.login("salesman01");
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        ((EditText) feedback.findViewById(R.id.tv_info)).setText("地图打不开");
        click(feedback.findViewById(R.id.submit));
        assertEquals("1", stored("content", "地图打不开").get("typeId"));
    }

    @Test
    public void answeredFeedbackShowsTheReply() {
        TestBackend.login("salesman01");
        // With feedback_id "1" the form opens an existing feedback rather than a blank one, and
        // loads its reply.
        PreferencesUtil.getInstance().setStringValueAndCommit("feedback_id", "1");
        SubmitIssueActivity detail = Robolectric.buildActivity(SubmitIssueActivity.class, new Intent()
                .putExtra("title", "反馈详情").putExtra("type", 2).putExtra("type_id", 10)).setup().get();
        // Waits on the processing-status text because the reply arrives asynchronously after
        // setup.
        waitFor(() -> text(detail, R.id.tv_processing_status_issue_submit).equals("已优化查询速度，感谢反馈"));
        assertEquals("价格查询很慢", text(detail, R.id.et_specific_description_submit_issue));
    }

    @Test
    public void feedbackOfTheHistoryShowsItsStateAndReply() {
        TestBackend.login("salesman01");
        // The bean is built from JSON with Gson using the bean's own keys; the screen is expected
        // to show t "3" as the state 已完毕 and c_content as the reply.
        com.talletia.channel.bean.FeedbackBean bean = new com.google.gson.Gson().fromJson("{\"back_name\":\"张业务\","
                + "\"back_tel\":\"13800000001\",\"type_id\":\"2\",\"content\":\"价格查询很慢\",\"img\":\"[]\","
                + "\"c_content\":\"已优化\",\"t\":\"3\"}", com.talletia.channel.bean.FeedbackBean.class);
        FeedbackHistoryDetailsActivity detail = Robolectric.buildActivity(FeedbackHistoryDetailsActivity.class,
                new Intent().putExtra("feedbackBean", bean)).setup().get();
        assertEquals("已完毕", text(detail, R.id.feedback_code));
        assertEquals("已优化", text(detail, R.id.feedback_code_content));
        assertEquals("价格查询很慢", text(detail, R.id.tv_info));
    }
}
