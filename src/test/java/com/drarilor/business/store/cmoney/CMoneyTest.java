/*
 * Drives the member-balance recharge screens under Robolectric against the TestBackend store. Each
 * test logs in as merchant01 and builds the recharge activity, either directly or from the intent
 * the previous screen started. It then taps views and checks both what the screens show and the
 * rows the store holds afterwards. Asynchronous work is awaited with waitFor, which polls a
 * condition. Dialogs are reached through ShadowDialog.getLatestDialog, so a dialog must be read
 * only after the tap that opens it. The find helper walks a view tree to reach the password
 * prompt's EditText without an id.
 */
package com.drarilor.business.store.cmoney;

import static com.solvirio.salesman.Ui.click;
import static com.solvirio.salesman.Ui.clickText;
import static com.solvirio.salesman.Ui.waitFor;
import static com.solvirio.salesman.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.webkit.WebView;
import android.widget.ListView;

import com.drarilor.business.store.StoreShopTest;
import com.drarilor.business.store.vip.VipCenterActivity;
import com.solvirio.salesman.R;
import com.solvirio.salesman.Screens;
import com.solvirio.salesman.TestBackend;
import com.solvirio.salesman.Ui;
import com.solvirio.salesman.webview.PublicWebViewActivity;
import com.solvirio.salesman.widget.MyPullToRefreshView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import server.Store;

@RunWith(RobolectricTestRunner.class)
public class CMoneyTest {

    /**
     * Hands over to Ui.settle after every test, so whatever it settles does not carry into the
     * next test.
     */
    @After
    public void settle() {
        Ui.settle();
    }

    /** From the store's member centre: the first offer (100, gift 10) paid from the shop balance after the pay password. */
    @Test
    public void rechargesTheMemberBalanceFromTheShopBalance() {
        // The store is kept so the test can read merchant01's supply account (userId 102) once the
        // payment has gone through.
        Store store = TestBackend.start().store();
        TestBackend.login("merchant01");
        VipCenterActivity vip = StoreShopTest.open(StoreShopTest.hub(), R.id.ll_vip, VipCenterActivity.class);
        click(vip.findViewById(R.id.vip_recharge));
        // The recharge screen is built from the intent the member centre started, so it gets the
        // extras that screen put on it.
        CMoneyActivity2 a = Robolectric.buildActivity(CMoneyActivity2.class, shadowOf(vip).getNextStartedActivity()).setup().get();
        GridView offers = a.findViewById(R.id.ac_gv);
        // Both offers must have loaded before the tip is read. The tip reflects the first offer:
        // 100 plus a gift of 10 gives 110.00.
        waitFor(() -> offers.getAdapter().getCount() == 2);
        assertEquals("赠送10元，可得110.00元", ((android.widget.TextView) a.findViewById(R.id.a_tip)).getText().toString());

        click(a.findViewById(R.id.ok_btn));
        // This dialog is captured right after the tap, so the later wait can tell a newer dialog
        // apart from this one.
        Dialog pay = ShadowDialog.getLatestDialog();
        click(pay.findViewById(R.id.ye_layout));
        click(pay.findViewById(R.id.ok_btn));
        // Three conditions together identify the password prompt: a different dialog from the pay
        // dialog, showing, and holding an EditText.
        waitFor(() -> ShadowDialog.getLatestDialog() != pay && ShadowDialog.getLatestDialog().isShowing()
                && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), EditText.class) != null);
        Dialog password = ShadowDialog.getLatestDialog();
        find(password.getWindow().getDecorView(), EditText.class).setText("123456");
        clickText(password.getWindow().getDecorView(), "确定");

        // A one-element array lets the lambda keep the started intent, since a lambda cannot
        // assign a local variable.
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(a).getNextStartedActivity()) != null);
        assertEquals(CMoneySuccessActivity.class.getName(), next[0].getComponent().getClassName());
        // The money and info extras carry the paid amount and the credited total, 100.00 and
        // 110.00.
        assertEquals("100.00 110.00", next[0].getStringExtra("money") + " " + next[0].getStringExtra("info"));
        Map<String, Object> account = store.find("supplyAccounts", "userId", 102L);
        // The shop balance, which stays at 200 when the WeChat test leaves its order unpaid, drops
        // by the 100 paid to 100.0.
        assertEquals("100.0 160.0", account.get("balance") + " " + account.get("accountBalance"));

        CMoneySuccessActivity done = Robolectric.buildActivity(CMoneySuccessActivity.class, next[0]).setup().get();
        click(done.findViewById(R.id.ok_btn));
        // The success screen's ok button leads to the records list, which is built from the intent
        // that button started.
        CMoneyDetailListActivity records = Robolectric.buildActivity(CMoneyDetailListActivity.class,
                shadowOf(done).getNextStartedActivity()).setup().get();
        ListView list = ((MyPullToRefreshView) records.findViewById(R.id.listview)).getRefreshableView();
        // Two rows are awaited. The first is the new recharge, with the paid 100.00 and the gift
        // of 10.00 in its remark.
        waitFor(() -> Screens.rows(list) == 2);
        assertEquals("+100.00 赠送金额：+10.00", text(Screens.row(list, 0), R.id.money) + " " + text(Screens.row(list, 0), R.id.remark));
    }

    /** The recharge agreement opens as a page of the backend stand-in. */
    @Test
    public void agreementPageComesFromTheBackend() {
        // Only the backend URL matters here, so the store is not kept.
        TestBackend.start();
        TestBackend.login("merchant01");
        CMoneyActivity2 a = Robolectric.buildActivity(CMoneyActivity2.class).setup().get();
        click(a.findViewById(R.id.listener_txt));
        PublicWebViewActivity page = Robolectric.buildActivity(PublicWebViewActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        // Only the prefix is checked: the agreement path under the backend.url system property.
        // The query string after it is left free.
        assertTrue(shadowOf((WebView) page.findViewById(R.id.public_webview)).getLastLoadedUrl()
                .startsWith(System.getProperty("backend.url") + "/agreementController/getMemberAgreement.do?"));
    }

    /** WeChat pay is not there (the stand-in), so the recharge fails and its order stays unpaid. */
    @Test
    public void rechargeByWeChatStaysUnpaid() {
        Store store = TestBackend.start().store();
        TestBackend.login("merchant01");
        CMoneyActivity2 a = Robolectric.buildActivity(CMoneyActivity2.class).setup().get();
        waitFor(() -> ((GridView) a.findViewById(R.id.ac_gv)).getAdapter().getCount() == 2);
        click(a.findViewById(R.id.ok_btn));
        Dialog pay = ShadowDialog.getLatestDialog();
        click(pay.findViewById(R.id.wx_layout));
        click(pay.findViewById(R.id.ok_btn));
        // The null check comes first, so the TextView cast is attempted only once the latest
        // dialog is the public message dialog; then its content must read 充值失败.
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.public_dialog_content) != null
                && "充值失败".equals(((android.widget.TextView) ShadowDialog.getLatestDialog().findViewById(R.id.public_dialog_content)).getText().toString()));
        // The weixinpay order keeps status N and the shop balance stays at 200, so the failed
        // payment moved no money.
        Map<String, Object> order = store.find("rechargeOrders", "payType", "weixinpay");
        assertEquals("N 200", order.get("status") + " " + store.find("supplyAccounts", "userId", 102L).get("balance"));
    }

    /** A shop without its address is asked for it; the located address is saved and the prompt goes. */
    @Test
    public void asksForTheShopAddressFirst() {
        Store store = TestBackend.start().store();
        TestBackend.login("merchant01");
        // Blanking the address of merchant 201 is what makes the recharge screen prompt for it.
        // The final check reads the same merchant.
        store.find("merchants", "id", 201L).put("address", "");
        CMoneyActivity2 a = Robolectric.buildActivity(CMoneyActivity2.class).setup().get();
        // The c_r view turning visible marks the prompt as shown. Its dialog's right button starts
        // the address input.
        waitFor(() -> a.findViewById(R.id.c_r).getVisibility() == android.view.View.VISIBLE);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dmb_right_btn));
        Intent toAddress = shadowOf(a).getNextStartedActivity();
        InputAddressActivity address = Robolectric.buildActivity(InputAddressActivity.class, toAddress).setup().get();
        // The located address must fill a_address before the door detail 2号门 is typed.
        waitFor(() -> !((android.widget.TextView) address.findViewById(R.id.a_address)).getText().toString().isEmpty());
        ((EditText) address.findViewById(R.id.a_edit)).setText("2号门");
        click(address.findViewById(R.id.ok_btn));
        waitFor(address::isFinishing);
        // Robolectric does not pass results between activities built separately, so the address
        // screen's result code and intent are handed back by hand.
        shadowOf(a).receiveResult(toAddress, shadowOf(address).getResultCode(), shadowOf(address).getResultIntent());
        // c_r going INVISIBLE shows that the recharge screen took the new address.
        waitFor(() -> a.findViewById(R.id.c_r).getVisibility() == android.view.View.INVISIBLE);
        // The saved address ends with the typed detail, so the detail follows the located part.
        assertTrue(String.valueOf(store.find("merchants", "id", 201L).get("address")).endsWith("2号门"));
    }

    /**
     * Searches the view tree depth-first, the root included, for the first view of the given type.
     * It returns null when none matches, which lets callers poll it inside waitFor.
     */
    static <T> T find(android.view.View v, Class<T> type) {
        if (type.isInstance(v)) {
            return type.cast(v);
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                T found = find(((android.view.ViewGroup) v).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
