/*
 * Checks the user page of another user. Its header counts and post list must match the server's
 * record for user 4, and tapping the counts must open the follows and fans screens. In the paging
 * test, a new user is signed up and eleven posts are submitted and passed through the server. The
 * test then scrolls a short list to its footer, waits for the eleventh post, and checks that the
 * end state asks for nothing until a refresh. rows counts adapter data rather than views, so the
 * footer never counts.
 */
package com.elvitix.ui.userpage;

import static com.elvitix.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.elvitix.AppTestSupport;
import com.elvitix.R;
import com.elvitix.network.ApiService;
import com.elvitix.network.resp.RespGossip;
import com.elvitix.network.resp.RespUserInfo;
import com.elvitix.recyclerloadmore.LoadingFooter;
import com.elvitix.recyclerloadmore.RecyclerLoadMoreAdapater;
import com.elvitix.ui.mine.fans.FansActivity;
import com.elvitix.ui.mine.relation.RelationActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/** Job 8: user 4's page as a fans row opens it; its counts open the follows and fans lists. */
@RunWith(RobolectricTestRunner.class)
public class UserPageTest {

    @Test
    public void showsProfileCountsAndPostsAndOpensTheLists() {
        StubServer server = AppTestSupport.server();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserPageActivity.class);
        intent.putExtra("key.intent.id", 4L);
        UserPageActivity page = Robolectric.buildActivity(UserPageActivity.class, intent).setup().get();
        RecyclerView posts = page.findViewById(R.id.v_scroll);
        // The posts and the nickname are polled together, since either may arrive first.
        waitUntil("user 4's profile and posts", () -> rows(posts) > 0 && "数码控".equals(text(page, R.id.tv_nick)));

        JsonObject user = server.user(4);
        assertEquals(user.get("follows_count").getAsString(), text(page, R.id.tv_gz_num));
        assertEquals(user.get("fans_count").getAsString(), text(page, R.id.tv_fs_num));
        // The row count must equal gossips_count, so all of user 4's posts are expected in the
        // first load.
        assertEquals(user.get("gossips_count").getAsInt(), rows(posts));

        page.findViewById(R.id.tv_gz_num).performClick();
        RelationActivity follows = AppTestSupport.next(page, RelationActivity.class);
        assertEquals("关注列表", text(follows, R.id.tv_title));
        // tv_total is compared as text with the size of the server's follow list for user 4.
        waitUntil("user 4's follows", () -> text(follows, R.id.tv_total).equals(server.follows(4).size() + ""));

        page.findViewById(R.id.tv_fs_num).performClick();
        FansActivity fans = AppTestSupport.next(page, FansActivity.class);
        assertEquals("粉丝列表", text(fans, R.id.tv_title));
        // The fans screen is checked by its row count rather than by a total label.
        waitUntil("user 4's fans", () -> rows(fans.findViewById(R.id.v_scroll)) == server.fans(4).size());
    }

    /** That user's posts page by 10: scrolling to the list's end loads the 11th post, then the list ends; a refresh reloads. */
    @Test
    public void scrollingToTheEndLoadsTheNextPageOfPosts() {
        StubServer server = AppTestSupport.server();
        // The comment's new user starts with no posts, so the list holds exactly the eleven
        // submitted below.
        String mobile = "13910080001"; // a new user with 11 published posts
        RespUserInfo user = AppTestSupport.signUpOnServer(mobile);
        for (int i = 1; i <= 11; i++) {
            // Each post gets its own link, 910081 up to 9100811, and the id returned by submitNews
            // goes straight to review with the passed status.
            server.review(AppTestSupport.call(ApiService.getInstance().submitNews(user.getToken(), "主页爆料 " + i,
                    "https://item.shop.example/p/91008" + i, "1", 1, "推荐理由", "", "20", "10")), "passed");
        }

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserPageActivity.class);
        intent.putExtra("key.intent.id", user.getId());
        UserPageActivity page = Robolectric.buildActivity(UserPageActivity.class, intent).setup().get();
        RecyclerView posts = page.findViewById(R.id.v_scroll);
        // Eleven posts give a first page of ten.
        waitUntil("the first page", () -> rows(posts) == 10);
        // At 300 pixels high the list shows only a few rows, so scrolling by 5000 reaches its end
        // and brings the footer into view.
        posts.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        posts.layout(0, 0, 1080, 300);
        posts.scrollBy(0, 5000);
        // The last child is the footer, which shows its loading text while the second page is
        // fetched.
        LoadingFooter footer = (LoadingFooter) posts.getChildAt(posts.getChildCount() - 1);
        assertEquals("加载中...", footer.getText().toString());
        waitUntil("the second page", () -> rows(posts) == 11);
        assertEquals(11, posts.getAdapter().getItemCount()); // the footer row is gone
        assertEquals("没有更多了", footer.getText().toString());
        // Distinct titles prove the second page added the eleventh post instead of repeating one
        // of the first ten.
        assertEquals(11, ((RecyclerLoadMoreAdapater<RespGossip>) posts.getAdapter()).getDataList().stream()
                .map(RespGossip::getTitle).distinct().filter(t -> t.startsWith("主页爆料 ")).count());

        // Scrolling away and back rebinds the end of the list; the footer must still be in TheEnd
        // state afterwards.
        posts.scrollBy(0, -300);
        posts.scrollBy(0, 5000); // at the end no further page is asked for
        assertEquals(LoadingFooter.State.TheEnd, footer.getState());

        // pullToRefresh is called on the fragment field directly, and the list drops back from
        // eleven rows to ten.
        page.userPageFragment.pullToRefresh(); // a refresh shows the first page again
        waitUntil("the first page again", () -> rows(posts) == 10);
    }

    /**
     * Counts the adapter's data list, so the footer row is never counted.
     */
    private static int rows(RecyclerView list) {
        return ((RecyclerLoadMoreAdapater<?>) list.getAdapter()).getDataList().size();
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
