/*
 * Tests the coin task screen against the test server. Tasks are completed through ApiService
 * before the screen opens, and the screen is then checked for today's coin totals, the four task
 * views' labels and done state, and the most-viewed posts list. The expected order of that list is
 * recomputed from the server's posts. Further tests cover the daily cap with all four tasks done,
 * a reused row showing a previously hidden original price again, and the coin shop button, which
 * is disabled while its link request runs.
 */
package com.elvitix.ui.mtask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.elvitix.AppTestSupport;
import com.elvitix.R;
import com.elvitix.network.ApiService;
import com.elvitix.network.resp.RespGossip;
import com.elvitix.network.resp.RespUserInfo;
import com.elvitix.ui.news.detail.NewsDetailActivity;
import com.elvitix.recyclerloadmore.RecyclerLoadMoreAdapater;
import com.elvitix.ui.web.WebViewActivity;
import com.elvitix.widget.GoldTaskView;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class MoneyTaskActivityTest {

    @Test
    public void showsTodaysTasksCoinsAndMostViewedPosts() {
        RespUserInfo user = AppTestSupport.signUp("13910070009");
        // Arrays let the lambdas below set the flags.
        boolean[] done = {false, false};
        ApiService.getInstance().loadNewsDetail(user.getToken(), 3).subscribe(d -> done[0] = true); // gossip.read +5
        ApiService.getInstance().favNews(user.getToken(), 3).subscribe(s -> done[1] = true); // fav +5
        AppTestSupport.waitUntil("two tasks done", () -> done[0] && done[1]);
        // Each of the two calls recorded its task for this user on the server.
        assertEquals("[gossip.read, fav]", AppTestSupport.server().tasks(user.getId()).toString());

        MoneyTaskActivity tasks = Robolectric.buildActivity(MoneyTaskActivity.class).setup().get(); // as MineActivity starts it
        TextView today = tasks.findViewById(R.id.tv_today_get_coin);
        // Two tasks of 5 coins each give 10 earned.
        AppTestSupport.waitUntil("the tasks", () -> today.getText().toString().equals("今日已获得 10 "));
        assertEquals("10", ((TextView) tasks.findViewById(R.id.tv_coin_indicator)).getText().toString());
        // 25 left, so the day's total is 10 + 25 = 35, the cap confirmed by the next test.
        assertEquals("还可以获得 25 ", ((TextView) tasks.findViewById(R.id.tv_today_remainder_coin)).getText().toString());
        // task() returns the label plus its selected state, and true marks a done task. Reading
        // and favouriting are done; posting and sharing are not.
        assertEquals("阅读爆料 true", task(tasks, R.id.gtv_1));
        assertEquals("收藏爆料 true", task(tasks, R.id.gtv_2));
        assertEquals("发爆料 false", task(tasks, R.id.gtv_3));
        assertEquals("分享爆料 false", task(tasks, R.id.gtv_4));

        // The posts list is the fragment's scrollable view.
        RecyclerView list = (RecyclerView) tasks.moneyFragment.getScrollableView();
        List<?> shown = ((RecyclerLoadMoreAdapater<?>) list.getAdapter()).getDataList();
        AppTestSupport.waitUntil("the posts", () -> !shown.isEmpty());
        List<Integer> shownIds = shown.stream().map(g -> ((RespGossip) g).getId()).collect(Collectors.toList());
        // The first four posts must match the server's most-viewed order.
        assertEquals(mostViewed(4), shownIds);
        // measure(0, 0) passes UNSPECIFIED specs. The layout call then sets the real bounds so
        // holders exist.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        RecyclerView.ViewHolder first = list.findViewHolderForAdapterPosition(0);
        assertEquals(((RespGossip) shown.get(0)).getTitle(),
                ((TextView) first.itemView.findViewById(R.id.tv_title)).getText().toString());
        first.itemView.performClick(); // a row opens its post
        assertEquals(shownIds.get(0).intValue(),
                AppTestSupport.next(tasks, NewsDetailActivity.class).getIntent().getIntExtra(NewsDetailActivity.IDNAME, -1));
    }

    /** A day with all four tasks done is at its cap: 35 earned, none left. */
    @Test
    public void allFourTasksDoneLeaveNothingToEarn() {
        RespUserInfo user = AppTestSupport.signUp("13910070008");
        ApiService api = ApiService.getInstance();
        AppTestSupport.call(api.loadNewsDetail(user.getToken(), 3));
        AppTestSupport.call(api.favNews(user.getToken(), 3));
        AppTestSupport.call(api.userShared(user.getToken(), "https://item.shop.example/p/1001", "1"));
        AppTestSupport.call(api.submitNews(user.getToken(), "金币爆料", "https://item.shop.example/p/910071", "1", 1, "推荐理由", "", "20", "10"));
        // Four calls complete four tasks.
        assertEquals(4, AppTestSupport.server().tasks(user.getId()).size());

        MoneyTaskActivity tasks = Robolectric.buildActivity(MoneyTaskActivity.class).setup().get();
        TextView today = tasks.findViewById(R.id.tv_today_get_coin);
        // Reading and favouriting give 5 each, so sharing and posting give the other 25 of the 35.
        AppTestSupport.waitUntil("the tasks", () -> today.getText().toString().equals("今日已获得 35 "));
        // Nothing is left at the cap.
        assertEquals("还可以获得 0 ", ((TextView) tasks.findViewById(R.id.tv_today_remainder_coin)).getText().toString());
    }

    /** A row that hid an original price equal to its price shows the next post's once reused. */
    @Test
    public void reusedRowShowsTheOriginalPriceAgain() {
        AppTestSupport.signUp("13910070007");
        MoneyTaskActivity tasks = Robolectric.buildActivity(MoneyTaskActivity.class).setup().get();
        RecyclerView list = (RecyclerView) tasks.moneyFragment.getScrollableView();
        List<?> shown = ((RecyclerLoadMoreAdapater<?>) list.getAdapter()).getDataList();
        AppTestSupport.waitUntil("the posts", () -> !shown.isEmpty());
        int same = 0;
        while (!((RespGossip) shown.get(same)).getPrice().equals(((RespGossip) shown.get(same)).getOrginal_price())) same++;
        list.setItemViewCacheSize(0); // a row scrolled away goes straight back to the pool
        // One px high, so only the row scrolled to is laid out.
        Runnable layOut = () -> { // one px high: only the row scrolled to is shown
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1);
        };
        list.scrollToPosition(same);
        layOut.run();
        View row = list.findViewHolderForAdapterPosition(same).itemView;
        assertEquals(View.GONE, row.findViewById(R.id.orginal_price).getVisibility());
        // With the pool empty, showing another position must create a new holder instead of taking
        // one.
        list.getRecycledViewPool().clear();
        // Picks two more positions distinct from same and from each other. For example, same = 2
        // gives other = 0 and next = 3; same = 1 gives other = 0 and next = 2.
        int other = same == 0 ? 1 : 0, next = same == 2 || other == 2 ? 3 : 2;
        list.scrollToPosition(other); // a new row; the first one goes to the pool
        layOut.run();
        list.scrollToPosition(next); // the first row comes back from the pool
        layOut.run();
        // The very same view object proves the row was reused.
        assertSame(row, list.findViewHolderForAdapterPosition(next).itemView);
        // The reused row shows the original price view again for the new post.
        assertEquals(View.VISIBLE, row.findViewById(R.id.orginal_price).getVisibility());
    }

    @Test
    public void opensTheCoinShop() {
        RespUserInfo user = AppTestSupport.signUp("13910070000");
        MoneyTaskActivity tasks = Robolectric.buildActivity(MoneyTaskActivity.class).setup().get();
        TextView shopButton = tasks.findViewById(R.id.tv_right);
        shopButton.performClick();
        // Disabled right after the tap, while the link request runs.
        assertFalse(shopButton.isEnabled()); // no second request while one is running
        Intent[] shop = new Intent[1];
        // The assignment inside the lambda keeps the intent that ended the wait.
        AppTestSupport.waitUntil("the shop link", () -> (shop[0] = shadowOf(tasks).getNextStartedActivity()) != null);
        // Enabled again once the answer arrived.
        assertTrue(shopButton.isEnabled());
        assertEquals(WebViewActivity.class.getName(), shop[0].getComponent().getClassName());
        // The shop link is the server's base URL followed by shop?user= and the user's id.
        assertEquals(AppTestSupport.server().url() + "shop?user=" + user.getId(), shop[0].getStringExtra(WebViewActivity.URL));
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, shop[0]).setup().get();
        assertEquals("金币商城", ((TextView) web.findViewById(R.id.tv_actionbar_title)).getText().toString());
    }

    /** A task view's label and whether it shows as done. */
    private static String task(MoneyTaskActivity tasks, int id) {
        GoldTaskView view = tasks.findViewById(id);
        TextView text = view.findViewById(R.id.tv_gold_text);
        // The label text, a space, then whether the label is selected.
        return text.getText() + " " + text.isSelected();
    }

    /** Ids of the n published posts with the most views, the server's order (ties: latest first). */
    private static List<Integer> mostViewed(int n) {
        List<JsonObject> posts = new ArrayList<>();
        for (int id : AppTestSupport.server().postIds()) {
            JsonObject p = AppTestSupport.server().post(id);
            // Only posts whose review passed are counted.
            if ("passed".equals(p.get("review_status").getAsString())) posts.add(p);
        }
        // Sorts by views, then created_at, then id, and reverses the whole chain. Most views come
        // first, ties go to the later created_at, then to the higher id. Views 10, 10, 5 give the
        // later of the two 10s first.
        posts.sort(Comparator.comparing((JsonObject p) -> p.get("views").getAsInt())
                .thenComparing(p -> p.get("created_at").getAsString())
                .thenComparing(p -> p.get("id").getAsInt()).reversed());
        // Keeps the first n ids in that order.
        return posts.stream().limit(n).map(p -> p.get("id").getAsInt()).collect(Collectors.toList());
    }
}
