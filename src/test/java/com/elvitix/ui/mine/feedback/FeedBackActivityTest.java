/*
 * Tests the feedback screen against the test server. Text, an optional link and up to three images
 * are entered, and each image arrives through a faked picker result. The stored record is then
 * found on the server by user id, and its images are compared by file name, looked up from the
 * record's image ids. The second test deletes an image and checks how the three slots rearrange.
 * It also checks that empty text is refused with the server's message before a valid retry.
 */
package com.elvitix.ui.mine.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.elvitix.AppTestSupport;
import com.elvitix.R;
import com.elvitix.network.resp.RespUserInfo;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FeedBackActivityTest {

    /**
     * Bytes written into every picked file, so the screen has a real image file to read.
     */
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==");
    /**
     * Image slots in screen order. addImage indexes this array by slot number 0 to 2.
     */
    private static final int[] SLOTS = {R.id.si_image_1, R.id.si_image_2, R.id.si_image_3};

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void sendsTextLinkAndThreeImages() throws Exception {
        RespUserInfo user = AppTestSupport.signUp("13910070002");
        FeedBackActivity feedback = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        ((EditText) feedback.findViewById(R.id.et)).setText("列表页加载太慢");
        // The counter shows the text length over a limit of 1000. The seven-character text gives
        // 7/1000.
        assertEquals("7/1000", ((TextView) feedback.findViewById(R.id.tv_num)).getText().toString());
        ((EditText) feedback.findViewById(R.id.et_link)).setText("https://item.shop.example/p/7002");
        for (int i = 0; i < 3; i++) {
            // Slots are filled in order, because only the next free slot is visible (addImage
            // asserts this).
            addImage(feedback, i, "shot" + i + ".png");
        }
        for (int slot : SLOTS) { // all three slots hold an image: none offers to add another
            assertEquals(View.GONE, feedback.findViewById(slot).findViewById(R.id.tv_add).getVisibility());
        }

        click(feedback, R.id.tv_submit);
        AppTestSupport.waitUntil("the thanks", () -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
        // Searched by user id because the server's list can also hold other users' feedback.
        JsonObject sent = lastFeedbackOf(user.getId());
        assertEquals("列表页加载太慢", sent.get("content").getAsString());
        assertEquals("https://item.shop.example/p/7002", sent.get("link").getAsString());
        // Names come back in slot order, since uploadNames follows the order of img_ids.
        assertEquals("[shot0.png, shot1.png, shot2.png]", uploadNames(sent).toString());
    }

    @Test
    public void deletedImageIsNotSentAndEmptyTextIsRefused() throws Exception {
        RespUserInfo user = AppTestSupport.signUp("13910070008");
        FeedBackActivity feedback = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        addImage(feedback, 0, "first.png");
        addImage(feedback, 1, "second.png");
        // Deleting slot 1's image while two are present leaves one. Slot 1 then holds the second
        // image, slot 2 offers to add and slot 3 is hidden.
        click(feedback.findViewById(R.id.si_image_1), R.id.iv_delete);
        assertEquals(View.VISIBLE, feedback.findViewById(R.id.si_image_1).findViewById(R.id.iv_delete).getVisibility());
        assertEquals(View.VISIBLE, feedback.findViewById(R.id.si_image_2).findViewById(R.id.tv_add).getVisibility());
        assertEquals(View.GONE, feedback.findViewById(R.id.si_image_3).getVisibility());

        click(feedback, R.id.tv_submit); // no text: the server's message is shown
        AppTestSupport.waitUntil("the refusal", () -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("请填写反馈内容")); // the server's message
        ((EditText) feedback.findViewById(R.id.et)).setText("只留第二张");
        click(feedback, R.id.tv_submit);
        AppTestSupport.waitUntil("the thanks", () -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
        // Only the remaining image is uploaded with the accepted retry.
        assertEquals("[second.png]", uploadNames(lastFeedbackOf(user.getId())).toString());
    }

    /** Taps the slot's add button, returns a PNG from the picker and waits until the slot shows it. */
    private void addImage(FeedBackActivity feedback, int slot, String name) throws Exception {
        View view = feedback.findViewById(SLOTS[slot]);
        // Fails if the slot is hidden, so the test cannot add to a slot the user could not reach.
        assertEquals(View.VISIBLE, view.getVisibility());
        click(view, R.id.tv_add);
        // The picker intent is kept so the result below is returned against that exact request.
        Intent pick = shadowOf(feedback).getNextStartedActivityForResult().intent;
        File png = tmp.newFile(name);
        Files.write(png.toPath(), PNG);
        // Hands back a file URI as the picker's data, as a gallery pick would.
        shadowOf(feedback).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        // The delete button appears only once the slot shows the image, which may happen after an
        // asynchronous load.
        AppTestSupport.waitUntil("image " + name, () -> view.findViewById(R.id.iv_delete).getVisibility() == View.VISIBLE);
    }

    private static JsonObject lastFeedbackOf(long userId) {
        List<JsonObject> all = AppTestSupport.server().feedbacks();
        // Walks from the end so the newest matching record wins.
        for (int i = all.size() - 1; i >= 0; i--) {
            if (all.get(i).has("user_id") && all.get(i).get("user_id").getAsLong() == userId) return all.get(i);
        }
        // Without a match the test fails here rather than on a null record later.
        throw new AssertionError("no feedback of user " + userId);
    }

    private static List<String> uploadNames(JsonObject feedback) {
        List<String> names = new ArrayList<>();
        // Each id in img_ids is an int key into the server's upload records, whose name field is
        // the uploaded file's name.
        feedback.getAsJsonArray("img_ids").forEach(id -> names.add(AppTestSupport.server().upload(id.getAsInt()).get("name").getAsString()));
        return names;
    }

    /** Clicks a bound view and lets the click debouncer settle. */
    private static void click(Activity activity, int id) {
        // Searching from the decor view reaches any view in the window.
        click(activity.getWindow().getDecorView(), id);
    }

    private static void click(View parent, int id) {
        View v = parent.findViewById(id);
        // performClick also fires on hidden views, so visibility is asserted first.
        assertTrue(v.isShown());
        v.performClick();
        // Runs the tasks the click posted, so the next click is not swallowed.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
