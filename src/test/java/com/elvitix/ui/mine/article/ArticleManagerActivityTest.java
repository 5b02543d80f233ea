/*
 * Tests the own-posts management list against the test server. The first test submits eleven posts
 * and marks the newest rejected and the next passed. It then checks each row's status label and
 * delete button, loads page two by scrolling and deletes the rejected post. It also checks that a
 * published row opens the detail screen while a waiting one opens the preview. The second test
 * covers paging after the list has reached its end, reloading on return and on pull-to-refresh,
 * and that a detached and reattached fragment keeps its rows. Rows are read through view holders,
 * so the list is laid out at a fixed size before each lookup.
 */
package com.elvitix.ui.mine.article;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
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
import com.elvitix.ui.mine.article.fragment.ArticleManagerFragment;
import com.elvitix.ui.news.detail.NewsDetailActivity;
import com.elvitix.ui.news.publish.preview.PreviewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ArticleManagerActivityTest {

    @Test
    public void listsOwnPostsPagesDeletesRejectedAndOpensThem() {
        AppTestSupport.server();
        RespUserInfo me = AppTestSupport.signUp("13910060001");
        List<Integer> ids = new ArrayList<>();
        for (int i = 1; i <= 11; i++) {
            ids.add(AppTestSupport.call(ApiService.getInstance().submitNews(me.getToken(), "我的爆料 " + i,
                    "https://item.shop.example/p/91006" + i, "1", 1, "推荐理由", "", "20", "10")));
        }
        // With eleven posts, indexes 10, 9 and 8 are posts 11, 10 and 9, which become rows 0, 1
        // and 2 below; post 9 is never reviewed.
        int rejected = ids.get(10), passed = ids.get(9), waiting = ids.get(8); // the newest come first
        AppTestSupport.server().review(rejected, "rejected");
        AppTestSupport.server().review(passed, "passed");

        ArticleManagerActivity activity = Robolectric.buildActivity(ArticleManagerActivity.class).setup().get();
        TextView total = activity.findViewById(R.id.tv_total);
        // The total label counts loaded rows: 10 after the first page, 11 once page two brings the
        // last post.
        AppTestSupport.waitUntil("the first page", () -> "10".equals(total.getText().toString()));
        RecyclerView rv = activity.findViewById(R.id.v_scroll);
        // Without a measure and layout no view holders exist, and row() would fail on a null
        // holder.
        layout(rv);
        assertEquals("未通过", row(rv, 0, R.id.review_status).getText().toString());
        // Only the rejected row offers delete; the published row hides it.
        assertEquals(View.VISIBLE, row(rv, 0, R.id.tv_post_del).getVisibility());
        assertEquals("已发布", row(rv, 1, R.id.review_status).getText().toString());
        assertEquals(View.GONE, row(rv, 1, R.id.tv_post_del).getVisibility());
        assertEquals("待审核", row(rv, 2, R.id.review_status).getText().toString());

        // scrolling down loads page 2; the loading indicator goes away with it
        rv.scrollBy(0, 3000);
        AppTestSupport.waitUntil("the second page", () -> "11".equals(total.getText().toString()));
        AppTestSupport.waitUntil("the loading indicator hidden", () -> !ShadowDialog.getLatestDialog().isShowing());

        // Scrolling back and laying out again puts row 0 in a view holder before its delete button
        // is clicked.
        rv.scrollToPosition(0);
        layout(rv);
        row(rv, 0, R.id.tv_post_del).performClick();
        AppTestSupport.waitUntil("the rejected post deleted", () -> AppTestSupport.server().post(rejected) == null);
        // Removing one of eleven rows leaves 10, and post 10 moves up to row 0.
        AppTestSupport.waitUntil("the row gone", () -> rv.getAdapter().getItemCount() == 10);
        layout(rv);
        assertEquals("我的爆料 10", row(rv, 0, R.id.tv_title).getText().toString());

        // Row 0 is now the passed post, which opens the detail screen with its id; row 1 is the
        // waiting post, which opens the preview instead.
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(passed, detail.getIntExtra(NewsDetailActivity.IDNAME, -1));
        rv.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent preview = shadowOf(activity).getNextStartedActivity();
        assertEquals(PreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(waiting, preview.getIntExtra(PreviewActivity.KEY_NEWS_ID, -1));
    }

    @Test
    public void pagesOnAfterAnEndRefreshesAndKeepsRowsOnANewView() {
        AppTestSupport.server();
        RespUserInfo me = AppTestSupport.signUp("13910060011");
        // Ten posts fill exactly one page; the wait's label treats this as having reached the end.
        for (int i = 1; i <= 10; i++) submit(me, i);
        ActivityController<ArticleManagerActivity> controller = Robolectric.buildActivity(ArticleManagerActivity.class).setup();
        ArticleManagerActivity activity = controller.get();
        TextView total = activity.findViewById(R.id.tv_total);
        AppTestSupport.waitUntil("all ten, the end", () -> "10".equals(total.getText().toString()));
        // This list object is captured once, so the later waits pass only if reloads refill it
        // rather than replace it.
        List<RespGossip> rows = ((ArticleManagerFragment.RecyclerAdapter) ((RecyclerView) activity.findViewById(R.id.v_scroll)).getAdapter()).getDataList();

        // back on the screen, the first page of twelve lets scrolling reach the last two
        submit(me, 11);
        submit(me, 12);
        // Cycling through pause, stop, start and resume stands for leaving the screen and coming
        // back; post 12 on top then shows a reload.
        controller.pause().stop().start().resume();
        AppTestSupport.waitUntil("the first page again", () -> rows.get(0).getTitle().endsWith(" 12"));
        // Twelve posts give ten on page one, and scrolling to the end loads the other two, making
        // the total 12.
        AppTestSupport.scrollToEnd(activity.findViewById(R.id.v_scroll));
        AppTestSupport.waitUntil("the second page", () -> "12".equals(total.getText().toString()));

        submit(me, 13);
        // Post 13 can be first only after the refresh has fetched page one again.
        activity.articleManagerFragment.pullToRefresh();
        AppTestSupport.waitUntil("the first page reloaded", () -> rows.get(0).getTitle().endsWith(" 13"));

        // a new view of the list keeps the ten rows and the footer, and goes on with page 2
        AppTestSupport.layout(activity.findViewById(R.id.v_scroll), 100000);
        activity.getSupportFragmentManager().beginTransaction().detach(activity.articleManagerFragment).commitNow();
        activity.getSupportFragmentManager().beginTransaction().attach(activity.articleManagerFragment).commitNow();
        RecyclerView again = activity.findViewById(R.id.v_scroll);
        AppTestSupport.layout(again, 100000);
        assertEquals(11, again.getChildCount());
        // After reattaching, the list fetches page two, and thirteen posts in all bring the total
        // to 13.
        AppTestSupport.waitUntil("the next page", () -> !"10".equals(total.getText().toString()));
        assertEquals("13", total.getText().toString());
    }

    private static void submit(RespUserInfo me, int i) {
        // Each post gets a title and link ending in its index; every other argument is the same
        // for all posts.
        AppTestSupport.call(ApiService.getInstance().submitNews(me.getToken(), "我的爆料 " + i,
                "https://item.shop.example/p/92011" + i, "1", 1, "推荐理由", "", "20", "10"));
    }

    private static void layout(RecyclerView rv) {
        // Measuring exactly at 1080 by 600 creates view holders only for the rows that fit in that
        // area.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 600);
    }

    private static TextView row(RecyclerView rv, int position, int id) {
        // A position that is not laid out has no holder, so this throws a NullPointerException
        // rather than returning null.
        return rv.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }
}
