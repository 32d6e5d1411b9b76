/*
 * Walks the feedback feature from end to end. The common answers list opens an answer page, and a
 * question is asked with text, a contact phone, a type chosen from a popup and a photo. The
 * question then shows up among the user's own questions as not yet handled. addPhoto is shared
 * with FeedBigImageActivityTest and returns a generated JPEG through the gallery pick result. Each
 * screen is built from the intent the one before it started, so extras flow as they do in the app.
 */
package com.solvirio.salesman.activity.feedback;

import static com.solvirio.salesman.Screens.text;
import static com.solvirio.salesman.Ui.click;
import static com.solvirio.salesman.Ui.row;
import static com.solvirio.salesman.Ui.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.drarilor.business.store.WebViewActivity;
import com.solvirio.salesman.R;
import com.solvirio.salesman.TestBackend;
import com.solvirio.salesman.widget.MyPullToRefreshView;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.Store;

@RunWith(RobolectricTestRunner.class)
public class FeedMainActivityTest {

    @Test
    public void aCommonAnswerOpensAndAnAskedQuestionWithAPhotoIsAmongMyQuestions() {
        TestBackend.login("salesman01");
        Store db = TestBackend.start().store();
        FeedMainActivity main = Robolectric.buildActivity(FeedMainActivity.class).setup().get();
        ListView common = ((MyPullToRefreshView) main.findViewById(R.id.supply_list)).getRefreshableView();
        // Waiting on a row past position 0 shows that the list has loaded; the answer sought is
        // then at position 1.
        waitFor(() -> row(common, R.id.msg_name_tv, "怎样修改登录密码？") > 0);
        int answer = row(common, R.id.msg_name_tv, "收款多久到账？");
        assertEquals(1, answer);
        common.performItemClick(null, answer, answer);
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // The page url is built from the backend url, question id 2, the android phone type and
        // user id 101.
        assertEquals(System.getProperty("backend.url") + "/feedback.do?feedbackAnswer&questionId=2&mobilePhoneType=android&userId=101",
                shadowOf((WebView) page.findViewById(R.id.public_webview)).getLastLoadedUrl());

        click(main.findViewById(R.id.title_right));
        FeedQuestionActivity ask = Robolectric.buildActivity(FeedQuestionActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        ((EditText) ask.findViewById(R.id.tv_info)).setText("扫码枪无法识别");
        // Text alone is not enough: the submit is refused first for the missing contact phone.
        click(ask.findViewById(R.id.submit));
        assertEquals("请输入联系电话", ShadowToast.getTextOfLatestToast());
        ((EditText) ask.findViewById(R.id.tv_phone)).setText("13900000123");
        click(ask.findViewById(R.id.question_l));
        // The question types are shown in a popup whose content view is the list. Position 1 picks
        // the second type, whose id 2 is checked as saved below.
        ListView types = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        waitFor(() -> types.getAdapter().getCount() == 2);
        types.performItemClick(null, 1, 1);
        assertEquals("订单问题", text(ask, R.id.select_question_tv));
        GridView photos = ask.findViewById(R.id.gride_view);
        addPhoto(ask, photos);
        waitFor(() -> photos.getAdapter().getCount() == 2);
        click(ask.findViewById(R.id.submit));
        waitFor(ask::isFinishing);
        Map<String, Object> saved = db.find("questions", "questionBody", "扫码枪无法识别");
        assertEquals("2", saved.get("questionTypeId"));
        // The photo is uploaded before the question is saved, so the stored image url is an
        // uploaded one under the images path.
        assertTrue(String.valueOf(saved.get("questionBodyImageUrl")).startsWith("http://oss.feedback.example/upload/images/"));

        FeedSuccessActivity done = Robolectric.buildActivity(FeedSuccessActivity.class, shadowOf(ask).getNextStartedActivity()).setup().get();
        assertEquals("提交成功", text(done, R.id.title_center));
        click(done.findViewById(R.id.title_select_tv));
        FeedMyActivity mine = Robolectric.buildActivity(FeedMyActivity.class, shadowOf(done).getNextStartedActivity()).setup().get();
        ListView list = ((MyPullToRefreshView) mine.findViewById(R.id.pull_list)).getRefreshableView();
        waitFor(() -> row(list, R.id.question_name_tv, "扫码枪无法识别") == 1);
        // Only data rows are counted: the header and footer views are taken out of the adapter
        // count, which leaves two questions.
        assertEquals(2, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
        // The adapter view at position 1 is the new question, and it is shown as not yet handled.
        assertEquals("未处理", text(list.getAdapter().getView(1, null, list), R.id.question_state_tv));
    }

    /** Picks a photo of the gallery (the device's media store) through the add tile. */
    static void addPhoto(Activity ask, GridView photos) {
        // The add tile is the grid's last item, so its position is count - 1; on a grid with no
        // photos that is 0.
        int add = photos.getAdapter().getCount() - 1;
        photos.performItemClick(photos.getAdapter().getView(add, null, photos), add, add);
        Intent pick = shadowOf(ask).getNextStartedActivityForResult().intent;
        // The tile must start an ACTION_PICK for result, which is the request the result below
        // answers.
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        ContentValues photo = new ContentValues();
        photo.put(MediaStore.Images.Media.DISPLAY_NAME, "shelf.jpg");
        // Inserting an entry into the media store gives a content uri. The JPEG bytes are then
        // registered for that uri so the screen can open and decode it.
        Uri picked = ask.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, photo);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // A 16 by 16 bitmap compressed at quality 90 yields a small but valid JPEG.
        Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        shadowOf(ask.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(jpeg.toByteArray()));
        // The pick result carries the uri as its data, as a gallery's would.
        shadowOf(ask).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
    }
}
