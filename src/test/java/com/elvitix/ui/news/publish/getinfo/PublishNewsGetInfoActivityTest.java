/*
 * Robolectric tests for the first publish step against the AppTestSupport test server: a link is
 * put into the field (pasted from the clipboard or set directly) and the check button is tapped. A
 * link from a supported platform finishes the screen and starts the form, with the link and
 * platform in its extras. An already posted link shows a dialog that opens the post's detail, and
 * an unsupported platform shows the server's message. Empty or malformed text is refused with a
 * toast, and no next screen opens.
 */
package com.elvitix.ui.news.publish.getinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;


import com.afollestad.materialdialogs.MaterialDialog;
import com.elvitix.AppTestSupport;
import com.elvitix.R;
import com.elvitix.network.ApiService;
import com.elvitix.ui.news.detail.NewsDetailActivity;
import com.elvitix.ui.news.publish.finish.PublishNewsFinishActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


/** Publish step 1: a pasted link is checked with GET gossip/check. */
@RunWith(RobolectricTestRunner.class)
public class PublishNewsGetInfoActivityTest {


    @Test
    public void pastedLinkOfKnownPlatformOpensStepTwoWithThePlatform() {
        AppTestSupport.server();
        String link = "https://item.shop.example/p/check-" + System.nanoTime();
        // The clipboard is filled before the activity starts; the copy button pastes its primary
        // clip into the URL field.
        RuntimeEnvironment.getApplication().getSystemService(ClipboardManager.class)
                .setPrimaryClip(ClipData.newPlainText("link", link));
        PublishNewsGetInfoActivity activity = start();

        activity.findViewById(R.id.copy).performClick();
        assertEquals(link, ((EditText) activity.findViewById(R.id.et_url)).getText().toString());
        shadowOf(Looper.getMainLooper()).idle(); // the debounced buttons take the next click
        activity.findViewById(R.id.tv_get_info).performClick();
        // The loading label is read right after the click, while the check request is still
        // pending.
        assertEquals("获取中...", ((TextView) activity.findViewById(R.id.tv_get_info)).getText().toString());

        AppTestSupport.waitUntil("step 2", activity::isFinishing);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PublishNewsFinishActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(link, next.getStringExtra(PublishNewsFinishActivity.KEY_LINK_URL));
        // The platform id and name from the server's answer travel to the form as extras.
        assertEquals(1, next.getIntExtra(PublishNewsFinishActivity.KEY_PLATFORM_ID, 0));
        assertEquals("示例商城", next.getStringExtra(PublishNewsFinishActivity.KEY_PLATFORM_NAME));
    }

    @Test
    public void postedLinkShowsItsPostUnknownPlatformShowsServerMessageEmptyOrBadLinkIsRefused() {
        AppTestSupport.server();
        PublishNewsGetInfoActivity activity = start();
        TextView getInfo = activity.findViewById(R.id.tv_get_info);

        // Already posted (post 1 by 阿花): the dialog shows the post and opens its detail.
        check(activity, "https://item.shop.example/p/1001");
        // The dialog appears once the request returns, so the test polls until the latest dialog
        // is a MaterialDialog.
        AppTestSupport.waitUntil("posted dialog", () -> ShadowDialog.getLatestDialog() instanceof MaterialDialog);
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("该条优惠信息已经发过了!", dialog.getTitleView().getText().toString());
        assertEquals("无线降噪耳机 限时直降", text(dialog, R.id.tv_title));
        assertEquals("¥ 399.00", text(dialog, R.id.tv_price));
        assertEquals("阿花", text(dialog, R.id.tv_owner_nickname));
        // Tapping the dialog's custom view opens the detail, with the post id in the IDNAME extra.
        dialog.getCustomView().performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(1, detail.getIntExtra(NewsDetailActivity.IDNAME, 0));
        assertEquals("获取信息", getInfo.getText().toString());

        // Already posted with no images (the form allows none): the same dialog, no cover.
        String bare = "https://item.shop.example/p/bare-" + System.nanoTime();
        // The post is made through ApiService with a newly signed-up account's token, then
        // reviewed as passed before its link is checked.
        int id = AppTestSupport.call(ApiService.getInstance().submitNews(AppTestSupport.signUpOnServer("13910090001")
                .getToken(), "无图爆料", bare, "13", 0, "没有配图", "", "", "9.90"));
        AppTestSupport.server().review(id, "passed");
        check(activity, bare);
        // The latest dialog stays the first one until the new one shows, so the wait compares
        // identity.
        AppTestSupport.waitUntil("second dialog", () -> ShadowDialog.getLatestDialog() != dialog);
        MaterialDialog bareDialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("无图爆料", text(bareDialog, R.id.tv_title));
        bareDialog.getCustomView().performClick();
        assertEquals(id, shadowOf(activity).getNextStartedActivity().getIntExtra(NewsDetailActivity.IDNAME, 0));

        // No known platform: the server's message, and the button is usable again.
        check(activity, "https://www.unknown.example/p/1");
        AppTestSupport.waitUntil("error toast", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("暂不支持该平台"));
        assertEquals("获取信息", getInfo.getText().toString());

        // Refused before any request: an empty field, then text that is no link.
        check(activity, "");
        // No wait is needed: this refusal toast appears during the click itself.
        assertEquals("请先粘贴链接地址", ShadowToast.getTextOfLatestToast());
        check(activity, "not a link");
        assertEquals("请输入正确的链接地址", ShadowToast.getTextOfLatestToast());
        assertEquals("获取信息", getInfo.getText().toString());
        // Neither refusal started an activity or closed the screen.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
    }

    private static PublishNewsGetInfoActivity start() {
        // Home's publish button starts it with a plain intent.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PublishNewsGetInfoActivity.class);
        return Robolectric.buildActivity(PublishNewsGetInfoActivity.class, intent).setup().get();
    }

    private static void check(PublishNewsGetInfoActivity activity, String link) {
        // Idling first lets the debounced button accept this click after the previous one.
        shadowOf(Looper.getMainLooper()).idle(); // the debounced buttons take the next click
        ((EditText) activity.findViewById(R.id.et_url)).setText(link);
        activity.findViewById(R.id.tv_get_info).performClick();
    }

    /**
     * Reads a text view from the dialog's custom layout.
     */
    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }
}
