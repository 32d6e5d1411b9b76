/*
 * Covers the merchant application history screen and its round trips into the add-merchant form.
 * The first test reaches the history from the form's title button, opens a rejected application,
 * fills the required fields, sends it again, and finds it on the under-review tab. The second
 * opens a passed application read-only, edits and saves it, and confirms a dialog that closes the
 * form. Each history tab is a separate fragment with its own merchant_lv list. Each form is built
 * from the Intent the history screen started.
 */
package com.solvirio.salesman.activity;

import static com.solvirio.salesman.Screens.text;
import static com.solvirio.salesman.Ui.click;
import static com.solvirio.salesman.Ui.fragment;
import static com.solvirio.salesman.Ui.row;
import static com.solvirio.salesman.Ui.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.solvirio.salesman.R;
import com.solvirio.salesman.TestBackend;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.Store;

@RunWith(RobolectricTestRunner.class)
public class MarketOpenHistoryActivity1Test {

    @Test
    public void aRejectedMerchantIsOpenedFromTheHistoryEditedAndSentAgain() {
        TestBackend.login("salesman01");
        Store db = TestBackend.start().store();
        AddMerchantActivity1 add = Robolectric.buildActivity(AddMerchantActivity1.class).setup().get();
        // On a blank add form, the title's right button opens the history.
        click(add.findViewById(R.id.title_right));
        MarketOpenHistoryActivity1 history = Robolectric.buildActivity(MarketOpenHistoryActivity1.class,
                shadowOf(add).getNextStartedActivity()).setup().get();
        // fragment returns the attached fragment of that class, and its own view is searched so
        // the right merchant_lv is found.
        ListView passed = fragment(history, HistoryMerchantListFragement.class).getView().findViewById(R.id.merchant_lv);
        // The wait ends once row reports a position above zero for that merchant name.
        waitFor(() -> row(passed, R.id.tv_message_name, "东城汽修厂") > 0);
        click(history.findViewById(R.id.rl_open_history_open_shop));
        ListView rejected = fragment(history, HistoryMerchantRejectedListFragement.class).getView().findViewById(R.id.merchant_lv);
        waitFor(() -> row(rejected, R.id.tv_message_name, "西城轮胎店") > 0);
        int at = row(rejected, R.id.tv_message_name, "西城轮胎店");
        // getView with no recycled view builds a fresh row for that position, so the checks do not
        // depend on which rows are on screen.
        assertEquals("拒绝原因：门头照片不清晰", text(rejected.getAdapter().getView(at, null, rejected), R.id.tv_refruse_state));
        click(rejected.getAdapter().getView(at, null, rejected).findViewById(R.id.ll_open_list_item));
        // peekNextStartedActivity leaves the Intent in place, so getNextStartedActivity below
        // still receives it.
        waitFor(() -> shadowOf(history).peekNextStartedActivity() != null);

        Intent edit = shadowOf(history).getNextStartedActivity();
        // The extra key is spelled falg; its value 3 comes with the form showing the resubmit
        // label checked next.
        assertEquals(3, edit.getIntExtra("falg", 0));
        AddMerchantActivity1 again = Robolectric.buildActivity(AddMerchantActivity1.class, edit).setup().get();
        assertEquals("再次提交", text(again, R.id.btn_confirm));
        // The form is filled in from the rejected application.
        assertEquals("北京市西城区西直门外大街2号", text(again, R.id.et_merchant_address));
        assertEquals("轮胎", text(again, R.id.foodServiceLicense_txt));
        ((EditText) again.findViewById(R.id.username_txt)).setText("吴小西");
        // AddMerchantActivity1Test.choose sets each picker field by the text of the option.
        AddMerchantActivity1Test.choose(again, R.id.tv_merchant_send, "轮胎店");
        AddMerchantActivity1Test.choose(again, R.id.tv_business_positioning_anl, "轮胎批发");
        AddMerchantActivity1Test.choose(again, R.id.hy_area, "华北大区");
        click(again.findViewById(R.id.btn_confirm));
        // Sending again sets the stored application with id 2 to state "1" without creating a new
        // id.
        waitFor(() -> "1".equals(db.find("merchant_applications", "id", "2").get("state")));
        Map<String, Object> sent = db.find("merchant_applications", "id", "2");
        assertEquals("吴小西", sent.get("shopkeeper"));
        // The mobile was never typed here, so the stored value comes from the pre-filled form.
        assertEquals("13900000402", sent.get("mobile"));

        click(history.findViewById(R.id.rl_open_history_merchant));
        ListView review = fragment(history, HistoryMerchantExaminationListFragement.class).getView().findViewById(R.id.merchant_lv);
        // onRefresh is called directly so the review tab reloads after the resend instead of
        // showing what it loaded before.
        fragment(history, HistoryMerchantExaminationListFragement.class).onRefresh();
        waitFor(() -> row(review, R.id.tv_message_name, "西城轮胎店") > 0);
    }

    @Test
    public void aPassedMerchantIsViewedThenEditedFromTheHistory() {
        TestBackend.login("salesman01");
        Store db = TestBackend.start().store();
        // Built with no Intent, the history opens straight away with no form underneath it.
        MarketOpenHistoryActivity1 history = Robolectric.buildActivity(MarketOpenHistoryActivity1.class).setup().get();
        click(history.findViewById(R.id.rl_open_history_open_expect));
        ListView passed = fragment(history, HistoryMerchantListFragement.class).getView().findViewById(R.id.merchant_lv);
        waitFor(() -> row(passed, R.id.tv_message_name, "东城汽修厂") > 0);
        int at = row(passed, R.id.tv_message_name, "东城汽修厂");
        click(passed.getAdapter().getView(at, null, passed).findViewById(R.id.ll_open_list_item));
        waitFor(() -> shadowOf(history).peekNextStartedActivity() != null);
        AddMerchantActivity1 view = Robolectric.buildActivity(AddMerchantActivity1.class,
                shadowOf(history).getNextStartedActivity()).setup().get();
        // A passed application opens with its name field disabled.
        assertEquals(false, view.findViewById(R.id.et_merchant_name).isEnabled());
        click(view.findViewById(R.id.title_right));
        ((EditText) view.findViewById(R.id.et_merchant_name)).setText("东城汽车维修中心");
        AddMerchantActivity1Test.choose(view, R.id.tv_merchant_send, "修理厂");
        AddMerchantActivity1Test.choose(view, R.id.tv_business_positioning_anl, "快修保养");
        click(view.findViewById(R.id.btn_confirm));
        // The edited name reaches the store before the dialog is shown.
        waitFor(() -> "东城汽车维修中心".equals(db.find("merchant_applications", "id", "1").get("merchantName")));
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.dmb_right_btn) != null);
        // The form stays open until the dialog's right button is pressed.
        assertEquals(false, view.isFinishing());
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dmb_right_btn));
        waitFor(view::isFinishing);
    }
}
