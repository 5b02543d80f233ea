/*
 * Tests the post detail screen against the test server. The tests cover the header fields and
 * recommendations, the once-a-day read coin, opening a recommendation and a category, the
 * favourite that goes through login first, the source link that opens a web page and counts a
 * jump, the web page's release settings, and the WeChat share answered through WXEntryActivity.
 * The open helper starts a detail and waits until its detail object is set. The tests then read
 * the activity's fields directly and compare with the server's tasks and golds. Coin toasts are
 * checked through the text views of their custom layout.
 */
package com.elvitix.ui.news.detail;

import static com.elvitix.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.elvitix.AppTestSupport;
import com.elvitix.R;
import com.elvitix.network.ApiService;
import com.elvitix.network.resp.RespMenu;
import com.elvitix.network.resp.RespNewsDetail;
import com.elvitix.network.resp.RespUserInfo;
import com.elvitix.ui.category.CategoryActivity;
import com.elvitix.ui.login.LoginActivity;
import com.elvitix.ui.web.WebViewActivity;
import com.elvitix.utils.GoldCoinUtils;
import com.elvitix.utils.UserUtils;
import com.elvitix.wxapi.WXEntryActivity;
import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubserver.StubServer;

/**
 * Post detail (issue 8, jobs 3-6): the detail and its read coin, favourite, the source link and the
 * WeChat share. Each test closes the detail screens it opened, since a resumed one stays on RxBus.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsDetailActivityTest {

    @Test
    public void detailShowsThePostAndPaysTheReadCoinOncePerDay() {
        StubServer server = AppTestSupport.server();
        // The user's tasks of today are stored locally before any detail opens.
        long uid = withTodaysTasks(AppTestSupport.signUp("13910020001")).getId();
        // Coins before the read, so the payment shows as a difference.
        int golds = golds(uid);
        JsonObject post = server.post(1);

        ActivityController<NewsDetailActivity> first = open(1);
        NewsDetailActivity detail = first.get();
        View header = detail.mHeaderView;
        assertEquals(post.get("title").getAsString(), text(header, R.id.tv_title));
        // Prices are shown with the currency sign and two decimals.
        assertEquals("¥ 399.00", text(header, R.id.tv_discount_price));
        assertEquals("¥ 599.00", text(header, R.id.tv_or_price));
        assertEquals(post.get("recommend_reason").getAsString(), text(header, R.id.tv_recommend_reason));
        assertEquals(post.get("platform").getAsString(), text(header, R.id.tv_platform));
        assertEquals(View.VISIBLE, header.findViewById(R.id.tv_is_best).getVisibility());
        assertEquals("阿花", text(header, R.id.tv_user_nickname));
        assertEquals(View.VISIBLE, header.findViewById(R.id.iv_image1).getVisibility());
        assertEquals(post.getAsJsonArray("images").size(),
                ((ViewGroup) header.findViewById(R.id.ll_detail_image_container)).getChildCount());
        List<RespNewsDetail> recommends = detail.mDetail.getRecommends();
        assertFalse(recommends.isEmpty());
        // The post never recommends itself.
        assertTrue(recommends.stream().noneMatch(r -> r.getId() == 1));
        // The adapter holds one header item plus one item per recommendation.
        assertEquals(1 + recommends.size(), detail.mAdapter.getItemCount());

        // the read coin: a toast here, the task and its coins on the server
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals("阅读文章", text(ShadowToast.getLatestToast().getView(), R.id.toast_text));
        assertEquals("+5", text(ShadowToast.getLatestToast().getView(), R.id.tv_count));
        assertTrue(server.tasks(uid).contains("gossip.read"));
        // Reading pays 5 coins.
        assertEquals(golds + 5, golds(uid));

        // a recommendation row opens its own detail
        detail.mRecyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        // 20000 px tall, so every row is laid out. Position 1 is the first recommendation, because
        // 0 is the header.
        detail.mRecyclerView.layout(0, 0, 1080, 20000);
        View firstRow = detail.mRecyclerView.findViewHolderForAdapterPosition(1).itemView;
        assertEquals(recommends.get(0).getTitle(), text(firstRow, R.id.tv_title));
        firstRow.performClick();
        Intent row = shadowOf(detail).getNextStartedActivity();
        // The recommendation opens a detail with its own id.
        assertEquals(recommends.get(0).getId(), row.getIntExtra(NewsDetailActivity.IDNAME, 0));

        // a category tag opens that category's page
        ViewGroup cats = header.findViewById(R.id.flow_cats);
        assertEquals(post.getAsJsonArray("cats").size(), cats.getChildCount());
        // The last category tag is tapped.
        cats.getChildAt(cats.getChildCount() - 1).performClick();
        CategoryActivity category = AppTestSupport.next(detail, CategoryActivity.class);
        JsonObject cat = post.getAsJsonArray("cats").get(cats.getChildCount() - 1).getAsJsonObject();
        // An id of 0 makes text() read the tag view itself.
        assertEquals(cat.get("title").getAsString(), text(cats.getChildAt(cats.getChildCount() - 1), 0));
        RespMenu menu = (RespMenu) category.getIntent().getSerializableExtra(CategoryActivity.KEY_OBJ);
        // The category screen receives the tapped category's id inside its RespMenu.
        assertEquals(cat.get("id").getAsString(), menu.getVal().getId());
        first.pause().stop().destroy();

        // read again the same day: no second coin
        ActivityController<NewsDetailActivity> again = open(2);
        // Still one toast, even for a different post: the read coin is paid once per day, not once
        // per post.
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals(golds + 5, golds(uid));
        again.pause().stop().destroy();

        // an unknown id: the failure toast
        Intent unknown = new Intent(RuntimeEnvironment.getApplication(), NewsDetailActivity.class);
        ActivityController<NewsDetailActivity> missing = Robolectric.buildActivity(NewsDetailActivity.class,
                unknown.putExtra(NewsDetailActivity.IDNAME, 987654)).setup();
        // An unknown id shows the server's not-found message with its code.
        waitUntil("the failure toast", () -> "爆料不存在 code=[404]".equals(ShadowToast.getTextOfLatestToast()));
        missing.pause().stop().destroy();
    }

    @Test
    public void favouriteLogsInFirstThenFavouritesAndUnfavourites() {
        StubServer server = AppTestSupport.server();
        ActivityController<NewsDetailActivity> controller = open(3);
        NewsDetailActivity detail = controller.get();
        TextView favorite = detail.findViewById(R.id.tv_favorite);

        // With no saved user, the tap leads to the login screen first.
        favorite.performClick();
        Intent toLogin = shadowOf(detail).getNextStartedActivity();
        ActivityController<LoginActivity> loginScreen = Robolectric.buildActivity(LoginActivity.class, toLogin).setup();
        LoginActivity login = loginScreen.get();
        ((EditText) login.findViewById(R.id.et_mobile)).setText("13910020004");
        // Asks the server for an SMS code, which the test then reads back from the server.
        login.findViewById(R.id.tv_time).performClick();
        waitUntil("the SMS code", () -> server.lastCode("13910020004") != null);
        ((EditText) login.findViewById(R.id.et_sms_code)).setText(server.lastCode("13910020004"));
        login.findViewById(R.id.tv_go).performClick();
        waitUntil("login", login::isFinishing);
        // Hands the login screen's result to the detail, which then favourites the post.
        shadowOf(detail).receiveResult(toLogin, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
        loginScreen.pause().stop().destroy();

        long uid = UserUtils.GetUserInfo(detail).getId();
        waitUntil("favourited", () -> server.favs(uid).contains(3));
        // iconOf reads the resource id of the label's left drawable.
        waitUntil("favourite icon on", () -> iconOf(favorite) == R.mipmap.favorite_on);

        favorite.performClick();
        waitUntil("unfavourited", () -> !server.favs(uid).contains(3));
        waitUntil("favourite icon off", () -> iconOf(favorite) == R.mipmap.favorite_off);
        // The unfavourite reports success in a toast.
        assertEquals("取消收藏成功", ShadowToast.getTextOfLatestToast());
        controller.pause().stop().destroy();
    }

    @Test
    public void sourceLinkOpensTheWebPageAndReportsTheJump() {
        StubServer server = AppTestSupport.server();
        // The jump count before the tap.
        int jumps = server.post(5).get("jumps").getAsInt();
        ActivityController<NewsDetailActivity> controller = open(5);
        NewsDetailActivity detail = controller.get();

        detail.findViewById(R.id.tv_link).performClick();
        WebViewActivity web = AppTestSupport.next(detail, WebViewActivity.class);
        assertEquals(server.post(5).get("link_url").getAsString(), web.getIntent().getStringExtra(WebViewActivity.URL));
        assertEquals("爆料详情", text(web.getWindow().getDecorView(), R.id.tv_actionbar_title));
        // Opening the source link raises the count by exactly 1.
        waitUntil("the jump counted", () -> server.post(5).get("jumps").getAsInt() == jumps + 1);
        controller.pause().stop().destroy();
    }

    @Test
    @Config(shadows = DebugSwitch.class)
    public void sourcePageOfAReleaseBuildAllowsNoPlainResourcesNorDebugging() {
        AppTestSupport.server();
        ActivityController<NewsDetailActivity> controller = open(5);
        controller.get().findViewById(R.id.tv_link).performClick();
        WebView page = AppTestSupport.next(controller.get(), WebViewActivity.class).findViewById(R.id.web_view);
        // The page never loads plain-HTTP resources inside the page.
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, page.getSettings().getMixedContentMode());
        // Boolean.FALSE rather than null, which means the app did call the switch, and with false.
        assertEquals(Boolean.FALSE, DebugSwitch.on);
        controller.pause().stop().destroy();
    }

    /** Keeps what the app sets on WebView's debugging switch, which Robolectric's WebView ignores. */
    @Implements(WebView.class)
    public static class DebugSwitch extends ShadowWebView {
        /**
         * Null until the app calls the switch.
         */
        static Boolean on;

        @Implementation
        public static void setWebContentsDebuggingEnabled(boolean enabled) {
            on = enabled;
        }
    }

    @Test
    public void shareToWechatIsReportedAndRewarded() {
        StubServer server = AppTestSupport.server();
        long uid = withTodaysTasks(AppTestSupport.signUp("13910020006")).getId();
        ActivityController<NewsDetailActivity> controller = open(7);
        // Read after the detail is open, so the check below counts only the share's coins.
        int golds = golds(uid);
        NewsDetailActivity detail = controller.get();
        // the cover not loaded (as for a post without images): the sheet still opens and sends
        detail.findViewById(R.id.tv_share).performClick();
        // The share sheet's dialog.
        Dialog sheet = detail.mDlgShare.getDialog();
        assertTrue(sheet.isShowing());
        sheet.findViewById(R.id.iv_weixin_friend).performClick();
        // Choosing the WeChat friend target closes the sheet.
        assertFalse(sheet.isShowing());
        // stands in for the cover image Glide would have shown (its URL is not reachable here)
        detail.mHeaderView.getIvCover().setImageDrawable(new ColorDrawable(Color.RED));

        shadowOf(Looper.getMainLooper()).idle(); // the debounced button takes the next click
        detail.findViewById(R.id.tv_share).performClick();
        // The same button opens the sheet again, now with a cover image set.
        assertTrue(sheet.isShowing());
        sheet.findViewById(R.id.iv_weixin_friend).performClick();
        assertFalse(sheet.isShowing());

        // WeChat comes to the front and answers through WXEntryActivity
        controller.pause();
        ActivityController<WXEntryActivity> wechat = Robolectric.buildActivity(WXEntryActivity.class).setup();
        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        // An OK answer from WeChat; the entry screen finishes after handling it.
        wechat.get().onResp(resp);
        assertTrue(wechat.get().isFinishing());
        wechat.pause().stop().destroy();
        // Resumed again, so the detail, which listens on RxBus while resumed, takes the share
        // result.
        controller.resume();

        waitUntil("the share reported", () -> server.tasks(uid).contains("shared"));
        // The share pays 10 coins.
        assertEquals(golds + 10, golds(uid));
        waitUntil("the share coin toast", () -> "分享给朋友".equals(text(ShadowToast.getLatestToast().getView(), R.id.toast_text)));
        assertEquals("+10", text(ShadowToast.getLatestToast().getView(), R.id.tv_count));
        controller.pause().stop().destroy();
    }

    // ---------------------------------------------------------------- helpers

    /** Opens the detail as the lists do (int extra id) and waits until it shows. */
    private static ActivityController<NewsDetailActivity> open(int id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsDetailActivity.class);
        intent.putExtra(NewsDetailActivity.IDNAME, id);
        ActivityController<NewsDetailActivity> controller = Robolectric.buildActivity(NewsDetailActivity.class, intent).setup();
        // The detail object is set only once the detail has loaded.
        waitUntil("detail " + id, () -> controller.get().mDetail != null);
        return controller;
    }

    /** Saves the signed-up user's tasks of today, as LoginActivity does after a login (the coin toasts check them). */
    private static RespUserInfo withTodaysTasks(RespUserInfo user) {
        // The server's task list for the user is saved locally.
        GoldCoinUtils.SaveTaskToLocal(RuntimeEnvironment.getApplication(),
                AppTestSupport.call(ApiService.getInstance().userTasks(user.getToken())));
        return user;
    }

    private static int golds(long uid) {
        // The user's coin balance as the server holds it.
        return AppTestSupport.server().user(uid).get("golds").getAsInt();
    }

    private static String text(View root, int id) {
        // An id of 0 means the root itself is the text view.
        View v = id == 0 ? root : root.findViewById(id);
        return ((TextView) v).getText().toString();
    }

    private static int iconOf(TextView tv) {
        // Index 0 is the left compound drawable; its shadow reports the resource it came from.
        return shadowOf(tv.getCompoundDrawables()[0]).getCreatedFromResId();
    }
}
