/*
 * Tests the help centre screens against the test backend. Each test builds a screen, usually from
 * the intent the previous screen started, and waits for a list to reach an expected size. It then
 * checks the first question or the answer's HTML. The firstQuestion helper reads the question held
 * in the first data row after the header views.
 */
package com.talletia.channel.activity;

import static com.solvirio.salesman.Screens.rows;
import static com.solvirio.salesman.Ui.click;
import static com.solvirio.salesman.Ui.clickText;
import static com.solvirio.salesman.Ui.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import com.solvirio.salesman.R;
import com.solvirio.salesman.TestBackend;
import com.solvirio.salesman.ui.EntryView;
import com.solvirio.salesman.widget.MyPullToRefreshView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The help centre: questions by tab and their answers, the question search, the topics and their questions. */
@RunWith(RobolectricTestRunner.class)
public class HelpCentreTest {

    /**
     * Builds the view of the first row after the header views and returns the info text of its
     * entry view.
     */
    private static String firstQuestion(ListView list) {
        return ((EntryView) list.getAdapter().getView(list.getHeaderViewsCount(), null, list)
                .findViewById(R.id.my_item_entry_view)).getInfo();
    }

    @Test
    public void questionOfATabOpensItsAnswer() {
        TestBackend.login("salesman01");
        ServiceActivity help = Robolectric.buildActivity(ServiceActivity.class).setup().get();
        RecyclerView questions = help.findViewById(R.id.rcv_service_list_as);
        // Waits both for two questions in the adapter and for a laid-out child, so that clicking
        // by text can find a view.
        waitFor(() -> questions.getAdapter().getItemCount() == 2 && questions.getChildCount() > 0);
        // The finance tab is expected to narrow the list to one question.
        click(help.findViewById(R.id.ll_financeanswer_as));
        waitFor(() -> questions.getAdapter().getItemCount() == 1 && questions.getChildCount() == 1);
        clickText(questions, "提现多久到账？");
        // The answer screen is built from the intent that clicking the question started.
        HtmlTextActivity answer = Robolectric.buildActivity(HtmlTextActivity.class, shadowOf(help).getNextStartedActivity()).setup().get();
        WebView page = answer.findViewById(R.id.web_html);
        // The answer is loaded as HTML data with a base URL rather than from a URL, so the
        // shadow's last loadDataWithBaseURL call holds it.
        waitFor(() -> shadowOf(page).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("工作日提交，一般两个工作日内到账"));
    }

    @Test
    public void searchFindsQuestionsByTitle() {
        TestBackend.login("salesman01");
        ServiceActivity help = Robolectric.buildActivity(ServiceActivity.class).setup().get();
        click(help.findViewById(R.id.ll_service_search));
        CustomerServiceSearchActivity search = Robolectric.buildActivity(CustomerServiceSearchActivity.class,
                shadowOf(help).getNextStartedActivity()).setup().get();
        ((EditText) search.findViewById(R.id.et_item_customer_search)).setText("轮胎");
        ListView list = ((MyPullToRefreshView) search.findViewById(R.id.customer_problem_search_lv)).getRefreshableView();
        waitFor(() -> rows(list) == 1);
        assertEquals("轮胎如何查看生产日期？", firstQuestion(list));
    }

    @Test
    public void topicOfTheCustomerServiceListsItsQuestions() {
        TestBackend.login("salesman01");
        CustomerServiceActivity service = Robolectric.buildActivity(CustomerServiceActivity.class).setup().get();
        RecyclerView topics = service.findViewById(R.id.rv_customer_service);
        // Six loaded topics show the service screen is ready before its all-topics entry is used.
        waitFor(() -> topics.getAdapter().getItemCount() == 6);
        click(service.findViewById(R.id.ll_all_service));
        CustomerServiceAllActivity all = Robolectric.buildActivity(CustomerServiceAllActivity.class,
                shadowOf(service).getNextStartedActivity()).setup().get();
        // Opens the goods topic from the all-topics screen, which is expected to list two
        // questions.
        click(all.findViewById(R.id.ll_service_icon_goods));
        CustomerServiceTypeActivity topic = Robolectric.buildActivity(CustomerServiceTypeActivity.class,
                shadowOf(all).getNextStartedActivity()).setup().get();
        ListView list = ((MyPullToRefreshView) topic.findViewById(R.id.customer_problem_lv)).getRefreshableView();
        waitFor(() -> rows(list) == 2);
        assertEquals("如何上架新商品？", firstQuestion(list));
    }

    @Test
    public void questionsOfAGoodsType() {
        TestBackend.login("salesman01");
        // The screen is built directly from the title and titleId extras.
        CustomerServiceTypeActivity1 type = Robolectric.buildActivity(CustomerServiceTypeActivity1.class,
                new Intent().putExtra("title", "滤清器").putExtra("titleId", "2")).setup().get();
        ListView list = ((MyPullToRefreshView) type.findViewById(R.id.customer_problem_lv)).getRefreshableView();
        waitFor(() -> rows(list) == 1);
        assertEquals("库存不足怎么补货？", firstQuestion(list));
    }
}
