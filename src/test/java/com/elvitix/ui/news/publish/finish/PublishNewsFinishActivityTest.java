/*
 * Robolectric tests drive the second publish step against the test server from
 * AppTestSupport.server(). Most tests log in through the real login screen, then pass a unique
 * link through step one to reach the form. They fill fields, pick a category from the bottom sheet
 * and feed images through faked gallery results before submitting. Results are checked on screen
 * (toasts, counters, slot visibility) and on the server (the stored post, its uploads and the
 * user's done tasks). Async work is awaited with AppTestSupport.waitUntil, and clicks are spaced
 * by a looper turn because the listeners are debounced.
 */
package com.elvitix.ui.news.publish.finish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;


import com.elvitix.AppTestSupport;
import com.elvitix.R;
import com.elvitix.ui.login.LoginActivity;
import com.elvitix.ui.news.publish.getinfo.PublishNewsGetInfoActivity;
import com.elvitix.utils.UserUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Objects;

/** Publish step 2: the form, the category sheet, three uploaded images and POST gossip/store. */
@RunWith(RobolectricTestRunner.class)
public class PublishNewsFinishActivityTest {

    /** A 1x1 PNG. */
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNkYPhfDwAChwGA60e6kgAAAABJRU5ErkJggg==");

    /**
     * A fresh folder for each test holds the image files that the faked gallery returns; JUnit
     * deletes it after the test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();


    /**
     * Covers the full happy path and checks that each field reaches the stored post, that the
     * stored images keep their slot order (matched by upload file name) and that the "gossip.new"
     * task is marked done.
     */
    @Test
    public void filledFormWithThreeImagesIsStoredWaitingForReview() throws IOException {
        AppTestSupport.server();
        long uid = loginThroughApp("13910040001");
        // nanoTime keeps the link unique per run, so step one never finds it already posted and
        // always opens the form.
        String link = "https://www.market.example/p/publish-" + System.nanoTime();
        PublishNewsFinishActivity activity = stepTwo(link);
        // The platform field arrives prefilled with the name that step one received for this link.
        assertEquals("好物集市", text(activity, R.id.et_platform));

        type(activity, R.id.tv_news_title, "北欧风台灯 发布测试");
        // The third decimal is cut, not rounded: 12.345 gives 12.34, where rounding would have
        // given 12.35.
        type(activity, R.id.et_price, "12.345");
        assertEquals("12.34", text(activity, R.id.et_price)); // two decimals at most
        // Focus must sit inside the field before typing, so that the later move to the reason
        // field counts as leaving it and triggers the formatting.
        activity.findViewById(R.id.et_original_price).requestFocus();
        type(activity, R.id.et_original_price, "25");
        activity.findViewById(R.id.et_recommend).requestFocus(); // leaving the field adds ".00"
        assertEquals("25.00", text(activity, R.id.et_original_price));
        ((EditText) activity.findViewById(R.id.et_recommend)).append("光线柔和适合阅读"); // typed
        assertEquals("8/1000", text(activity, R.id.tv_recommend_count));
        pickCategory(activity, "家居");

        // Three separately named files let each stored image be traced back to its upload by name,
        // in slot order.
        File[] images = {image("a.png"), image("b.png"), image("c.png")};
        pickImages(activity, R.id.si_image_1, images[0]);
        // Slot 2 becomes visible only after slot 1 holds an image, so the next pick waits for it.
        AppTestSupport.waitUntil("slot 2", () -> activity.findViewById(R.id.si_image_2).getVisibility() == View.VISIBLE);
        // Two files picked from slot 2 fill slots 2 and 3, because a multi-pick result spreads
        // over the following slots.
        pickImages(activity, R.id.si_image_2, images[1], images[2]);
        AppTestSupport.waitUntil("slot 3 filled", () -> slotFilled(activity, R.id.si_image_3));
        assertTrue(slotFilled(activity, R.id.si_image_1) && slotFilled(activity, R.id.si_image_2));

        activity.findViewById(R.id.tv_submit).performClick();
        // Finishing the activity is taken as the sign that the store request succeeded.
        AppTestSupport.waitUntil("submitted", activity::isFinishing);
        // newestPostOf takes this user's highest post id, which is the post just submitted.
        JsonObject post = newestPostOf(uid);
        assertEquals("waiting", post.get("review_status").getAsString());
        assertEquals("北欧风台灯 发布测试", post.get("title").getAsString());
        assertEquals(link, post.get("link_url").getAsString());
        assertEquals(2, post.get("cat_id").getAsInt());
        assertEquals(2, post.get("platform_id").getAsInt());
        assertEquals("光线柔和适合阅读", post.get("recommend_reason").getAsString());
        assertEquals("12.34", post.get("price").getAsString());
        assertEquals("25.00", post.get("orginal_price").getAsString());
        JsonArray stored = post.getAsJsonArray("images");
        assertEquals(3, stored.size());
        for (int i = 0; i < 3; i++) {
            String path = stored.get(i).getAsJsonObject().get("path").getAsString();
            // Stored paths end in /uploads/<id>.<ext>, and the regex keeps only the digits: a path
            // ending in /uploads/17.png yields 17, which the server maps back to the uploaded
            // file's name.
            int uploadId = Integer.parseInt(path.replaceAll(".*/uploads/(\\d+)\\..*", "$1"));
            assertEquals(images[i].getName(), AppTestSupport.server().upload(uploadId).get("name").getAsString());
        }
        assertTrue(AppTestSupport.server().tasks(uid).contains("gossip.new"));
    }

    /**
     * The first publish of the day shows a reward toast. After logging in again, which reloads
     * today's done tasks, a second publish shows only the plain confirmation.
     */
    @Test
    public void publishRewardIsPaidOnlyOnceADayAlsoAfterANewLogin() {
        AppTestSupport.server();
        loginThroughApp("13910040002");
        publish("https://item.shop.example/p/reward-a-" + System.nanoTime());
        // The reward toast uses a custom view, so its label and coin count are read from child
        // views, not from the toast text.
        Toast coins = ShadowToast.getLatestToast();
        assertEquals("发爆料", ((TextView) coins.getView().findViewById(R.id.toast_text)).getText().toString());
        assertEquals("+10", ((TextView) coins.getView().findViewById(R.id.tv_count)).getText().toString());

        // A new login stores today's done tasks from the server ("gossip.new" among them).
        loginThroughApp("13910040002");
        publish("https://item.shop.example/p/reward-b-" + System.nanoTime());
        // No reward view this time: the latest toast carries only the plain text.
        assertEquals("提交成功，等待审核", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Submitting shows the message for the first missing field. The form is filled one field at a
     * time so that each message in turn comes up, and the reason length cap is then checked both
     * for typing and for pasting.
     */
    @Test
    public void incompleteFormsAreRefusedAndTheReasonIsCappedAt1000() {
        AppTestSupport.server();
        loginThroughApp("13910040003");
        PublishNewsFinishActivity activity = stepTwo("https://global.example/p/refused-" + System.nanoTime());
        int before = AppTestSupport.server().postIds().size();

        submit(activity);
        assertEquals("请输入商品标题", ShadowToast.getTextOfLatestToast());
        type(activity, R.id.tv_news_title, "标题");
        // Clearing the prefilled platform name makes the platform the next missing field.
        type(activity, R.id.et_platform, "");
        submit(activity);
        assertEquals("请输入平台名称", ShadowToast.getTextOfLatestToast());
        type(activity, R.id.et_platform, "全球购");
        submit(activity);
        assertEquals("请输入推荐理由", ShadowToast.getTextOfLatestToast());
        type(activity, R.id.et_recommend, "太短");
        submit(activity);
        // Two characters fall below the five-character minimum.
        assertEquals("推荐理由最少5个汉字", ShadowToast.getTextOfLatestToast());

        ((EditText) activity.findViewById(R.id.et_recommend)).getText().clear();
        ((EditText) activity.findViewById(R.id.et_recommend)).append(new String(new char[1001]).replace('\0', '好'));
        assertEquals("字数超过了限制！", ShadowToast.getTextOfLatestToast());
        assertEquals(1000, text(activity, R.id.et_recommend).length());
        assertEquals("1000/1000", text(activity, R.id.tv_recommend_count));
        ((EditText) activity.findViewById(R.id.et_recommend)).append(new String(new char[5000]).replace('\0', '长')); // pasted
        assertEquals(1000, text(activity, R.id.et_recommend).length());

        // No category picked: the server refuses, and the form stays open.
        submit(activity);
        // Category is not checked on the device; the refusal message comes from the server's
        // answer.
        AppTestSupport.waitUntil("server refusal", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("请选择分类"));
        assertFalse(activity.isFinishing());
        // The post count taken before any submit is unchanged, so nothing was stored.
        assertEquals(before, AppTestSupport.server().postIds().size());
    }

    /**
     * Checks image slots after a refused upload and while the category request runs at the same
     * time as three uploads.
     */
    @Test
    public void uploadsFillTheirSlotsWhileCategoriesLoadAndAfterAFailedOne() throws Exception {
        AppTestSupport.server();
        PublishNewsFinishActivity activity = stepTwo("https://www.market.example/p/uploads-" + System.nanoTime());
        File empty = new File(tmp.getRoot(), "empty.png");
        assertTrue(empty.createNewFile());
        pickImages(activity, R.id.si_image_1, empty); // the server refuses an empty file
        // The refusal shows as a toast that includes the HTTP status 422.
        AppTestSupport.waitUntil("the refusal", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("422"));

        // After the failed upload, slot 1 still offers its add button for a new pick.
        activity.findViewById(R.id.si_image_1).findViewById(R.id.tv_add).performClick();
        Intent gallery = shadowOf(activity).getNextStartedActivityForResult().intent;
        // A condition that is true at once makes waitUntil run pending work, so the debounced
        // button accepts the next click.
        AppTestSupport.waitUntil("idle", () -> true);
        // The click opens the category request before the gallery result below starts the uploads.
        activity.findViewById(R.id.ll_category_select).performClick(); // categories load while the images upload
        shadowOf(activity).receiveResult(gallery, Activity.RESULT_OK, picked(image("a.png"), image("b.png"), image("c.png")));
        // One main-looper task at a time, up to a's result: then b and c still upload.
        View slot2 = activity.findViewById(R.id.si_image_2);
        // runOneTask lets the loop stop between tasks as soon as slot 2 shows. A full idle could
        // let all three uploads finish first. The loop polls every 5 ms and fails after 15 s.
        for (long end = System.currentTimeMillis() + 15000; slot2.getVisibility() != View.VISIBLE; Thread.sleep(5)) {
            assertTrue("timed out waiting for slot 2", System.currentTimeMillis() < end);
            while (slot2.getVisibility() != View.VISIBLE && !shadowOf(Looper.getMainLooper()).isIdle()) {
                shadowOf(Looper.getMainLooper()).runOneTask();
            }
        }
        slot2.findViewById(R.id.tv_add).performClick();
        // Opened from slot 2 at this point, the gallery intent does not ask for multiple
        // selection.
        assertFalse(shadowOf(activity).getNextStartedActivityForResult().intent.hasExtra(Intent.EXTRA_ALLOW_MULTIPLE));
        AppTestSupport.waitUntil("slot 3 filled", () -> slotFilled(activity, R.id.si_image_3));
        assertTrue(slotFilled(activity, R.id.si_image_1) && slotFilled(activity, R.id.si_image_2));
        // The sheet opened earlier is reused: chooseCategory only waits for it and does not tap
        // the selector again.
        chooseCategory(activity, "家居");
    }

    /** Logs in by SMS on the login screen, which stores the user and today's done tasks. */
    private static long loginThroughApp(String mobile) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)).setup().get();
        // An earlier login of the same number leaves its code in lastCode, so the wait compares
        // against it and types only a newly sent code.
        String oldCode = AppTestSupport.server().lastCode(mobile);
        type(login, R.id.et_mobile, mobile);
        login.findViewById(R.id.tv_time).performClick();
        AppTestSupport.waitUntil("sms code", () -> !Objects.equals(oldCode, AppTestSupport.server().lastCode(mobile)));
        type(login, R.id.et_sms_code, AppTestSupport.server().lastCode(mobile));
        login.findViewById(R.id.tv_go).performClick();
        AppTestSupport.waitUntil("login", login::isFinishing);
        // The id comes from the user data that the login stored, and is used to find this user's
        // posts on the server.
        return UserUtils.GetUserInfo(login).getId();
    }

    /** Step 1 checks the link and opens step 2 with its platform. */
    private static PublishNewsFinishActivity stepTwo(String link) {
        PublishNewsGetInfoActivity step1 = Robolectric.buildActivity(PublishNewsGetInfoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PublishNewsGetInfoActivity.class)).setup().get();
        type(step1, R.id.et_url, link);
        step1.findViewById(R.id.tv_get_info).performClick();
        AppTestSupport.waitUntil("step 2", step1::isFinishing);
        // Returns the step-two activity that step one opened.
        return AppTestSupport.next(step1, PublishNewsFinishActivity.class);
    }

    /**
     * Publishes with only what the form needs: a title, a reason of at least five characters
     * (seven here) and a category. The platform stays as prefilled and no images are added.
     */
    private static void publish(String link) {
        PublishNewsFinishActivity activity = stepTwo(link);
        type(activity, R.id.tv_news_title, "每日奖励测试");
        type(activity, R.id.et_recommend, "今天第一次发布");
        pickCategory(activity, "美食");
        submit(activity);
        AppTestSupport.waitUntil("submitted", activity::isFinishing);
    }

    private static void pickCategory(PublishNewsFinishActivity activity, String title) {
        activity.findViewById(R.id.ll_category_select).performClick();
        chooseCategory(activity, title);
    }

    /**
     * Polls the latest dialog until its view tree holds a view whose text contains title, then
     * clicks the first match and checks that the form shows the chosen name. rows is filled only
     * while a sheet is showing.
     */
    private static void chooseCategory(PublishNewsFinishActivity activity, String title) {
        ArrayList<View> rows = new ArrayList<>();
        AppTestSupport.waitUntil("category sheet", () -> {
            Dialog sheet = ShadowDialog.getLatestDialog();
            if (sheet != null && sheet.isShowing()) {
                sheet.getWindow().getDecorView().findViewsWithText(rows, title, View.FIND_VIEWS_WITH_TEXT);
            }
            return !rows.isEmpty();
        });
        rows.get(0).performClick();
        assertEquals(title, text(activity, R.id.tv_category_name));
    }

    /** Taps the slot's add button and plays the gallery: the picked files come back to the activity. */
    private static void pickImages(PublishNewsFinishActivity activity, int slot, File... files) {
        AppTestSupport.waitUntil("idle", () -> true);
        activity.findViewById(slot).findViewById(R.id.tv_add).performClick();
        // The add button must start an activity for result with ACTION_GET_CONTENT. That intent is
        // then answered with the picked files.
        ShadowActivity.IntentForResult gallery = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.intent.getAction());
        shadowOf(activity).receiveResult(gallery.intent, Activity.RESULT_OK, picked(files));
    }

    /** What the gallery returns for the picked files. */
    private static Intent picked(File... files) {
        // One file comes back only as the intent data. Several files also set ClipData listing
        // every file, so the first appears both as data and as the first clip item.
        Intent data = new Intent().setData(Uri.fromFile(files[0]));
        if (files.length > 1) {
            ClipData clip = ClipData.newRawUri("images", Uri.fromFile(files[0]));
            for (int i = 1; i < files.length; i++) {
                clip.addItem(new ClipData.Item(Uri.fromFile(files[i])));
            }
            data.setClipData(clip);
        }
        return data;
    }

    private static boolean slotFilled(Activity activity, int slot) {
        View view = activity.findViewById(slot);
        // A slot counts as filled only when it is visible and shows its delete button.
        return view.getVisibility() == View.VISIBLE && view.findViewById(R.id.iv_delete).getVisibility() == View.VISIBLE;
    }

    private static void submit(Activity activity) {
        AppTestSupport.waitUntil("idle", () -> true); // the debounced listeners take one click per looper turn
        activity.findViewById(R.id.tv_submit).performClick();
    }

    /**
     * Each call writes the PNG bytes to the named file in the test's temporary folder.
     */
    private File image(String name) throws IOException {
        File file = new File(tmp.getRoot(), name);
        Files.write(file.toPath(), PNG);
        return file;
    }

    /**
     * Scans every post on the server, keeps those created by uid and returns the one with the
     * highest id. Returns null if the user has none.
     */
    private static JsonObject newestPostOf(long uid) {
        JsonObject newest = null;
        for (int id : AppTestSupport.server().postIds()) {
            JsonObject post = AppTestSupport.server().post(id);
            if (post.getAsJsonObject("created_by").get("id").getAsLong() == uid
                    && (newest == null || id > newest.get("id").getAsInt())) {
                newest = post;
            }
        }
        return newest;
    }

    /**
     * setText replaces the content in one step, unlike append, which is used where typing
     * behaviour matters.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
