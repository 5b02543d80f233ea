/*
 * Exercises MainActivity against the StubServer. It covers the splash timing, the header built
 * from home data, the posts list paging ten at a time, pull to refresh, and the go-to-top button
 * with the tab bar. It also covers opening a post's detail, data that arrives before the list is
 * laid out, a recreate, and a refresh that fails. Expected rows come from homePosts, the server's
 * published posts flagged display_at_index 1, newest first, formatted by rows as the list shows
 * them.
 */
package com.elvitix.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elvitix.AppTestSupport;
import com.elvitix.R;
import com.elvitix.network.resp.RespGossip;
import com.elvitix.network.resp.RespHomeData;
import com.elvitix.recyclerloadmore.RecyclerLoadMoreAdapater;
import com.elvitix.ui.SplashActivity;
import com.elvitix.ui.news.detail.NewsDetailActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.net.ConnectException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

import in.srain.cube.views.ptr.PtrFrameLayout;
import rx.Observable;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Test
    public void splashThenHomeShowsHeaderAndPostsPagesRefreshesGoesToTopAndOpensDetail() {
        StubServer server = AppTestSupport.server();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Nothing has started at 1.9 seconds and the splash is finishing at 2 seconds, which pins
        // its delay between the two.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertNull(shadowOf(splash).peekNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(splash.isFinishing());
        MainActivity main = AppTestSupport.next(splash, MainActivity.class);

        RecyclerView rv = main.findViewById(R.id.v_scroll);
        // rv is checked for null because the home fragment's view may not exist yet.
        AppTestSupport.waitUntil("first page", () -> rv != null && data(rv).size() > 0);
        // Header: banner title, category menus, columns and the tab bar (home tab + menus).
        assertEquals("数码好物节", ((TextView) main.findViewById(R.id.tv_banner_title)).getText().toString());
        assertEquals(Arrays.asList("数码", "家居", "美食", "服饰"), texts(main.findViewById(R.id.home_category)));
        assertEquals(3, ((ViewGroup) main.findViewById(R.id.home_column)).getChildCount());
        assertEquals(Arrays.asList("首页", "数码", "家居", "美食", "服饰"), texts(main.findViewById(R.id.home_tab)));
        // v_line1 turns visible once home data has been shown; the other tests wait on it for that
        // reason.
        assertEquals(View.VISIBLE, main.findViewById(R.id.v_line1).getVisibility());

        // The rows are the newest home posts the server holds, 10 a page; scrolling to the end adds the next page.
        List<JsonObject> home = homePosts(server);
        assertEquals(rows(home.subList(0, 10)), AppTestSupport.shownRows(rv));
        AppTestSupport.scrollToEnd(rv);
        // One scroll to the end loads exactly one more page: 10 + 10 = 20 items.
        AppTestSupport.waitUntil("second page", () -> data(rv).size() == 20);
        assertEquals(rows(home.subList(0, 20)), AppTestSupport.shownRows(rv));

        // Pull to refresh (the frame calls its handler on release; its header animation never ends under a
        // paused clock) reloads the first page, and paging starts over.
        main.onRefreshBegin(main.findViewById(R.id.pfl_root));
        // Waiting for the count to drop back to 10 shows the refresh replaced the list instead of
        // appending to it.
        AppTestSupport.waitUntil("refreshed", () -> data(rv).size() == 10);
        assertEquals(rows(home.subList(0, 10)), AppTestSupport.shownRows(rv));
        AppTestSupport.scrollToEnd(rv);
        AppTestSupport.waitUntil("second page again", () -> data(rv).size() == 20);
        assertEquals(rows(home.subList(0, 20)), AppTestSupport.shownRows(rv));

        // Header scrolled off: tab bar and go-to-top show; go-to-top brings header and list back.
        View header = main.findViewById(R.id.sl_root);
        // Scrolls the header far past its own height so it is fully off screen, which brings up
        // the tab bar.
        header.scrollTo(0, 100000);
        // The list has to be laid out before scrollBy and findFirstVisibleItemPosition give
        // meaningful results.
        AppTestSupport.layout(rv, 470);
        rv.scrollBy(0, 1000);
        assertEquals(View.VISIBLE, main.findViewById(R.id.home_tab).getVisibility());
        assertTrue(((LinearLayoutManager) rv.getLayoutManager()).findFirstVisibleItemPosition() > 0);
        main.findViewById(R.id.iv_gotop).performClick();
        // Go-to-top resets the header's scroll to 0 and hides itself and the tab bar.
        assertEquals(0, header.getScrollY());
        assertEquals(View.GONE, main.findViewById(R.id.iv_gotop).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.home_tab).getVisibility());
        // A fresh layout is needed so the first visible position reflects the scroll back to the
        // top.
        AppTestSupport.layout(rv, 470);
        assertEquals(0, ((LinearLayoutManager) rv.getLayoutManager()).findFirstVisibleItemPosition());

        // A row opens its post's detail.
        rv.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(home.get(1).get("id").getAsInt(), detail.getIntExtra("id", -1));
    }

    @Test
    public void homeDataThatComesBeforeTheListIsLaidOutStillPagesOn() {
        List<JsonObject> home = homePosts(AppTestSupport.server());
        // Only create() runs, so the presenter loads while the fragment has no view.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).create();
        MainActivity main = controller.get();
        AppTestSupport.waitUntil("home data", () -> main.findViewById(R.id.v_line1).getVisibility() == View.VISIBLE);
        // The fragment has no view yet, which proves the data arrived before the list existed.
        assertNull(main.homeFragment.getView());
        controller.start().resume().visible();
        RecyclerView rv = main.findViewById(R.id.v_scroll);
        // Once the lifecycle finishes, the list must show the data it missed and still page from
        // there.
        assertEquals(rows(home.subList(0, 10)), AppTestSupport.shownRows(rv));
        AppTestSupport.scrollToEnd(rv);
        AppTestSupport.waitUntil("second page", () -> data(rv).size() > 10);
        assertEquals(rows(home.subList(0, 20)), AppTestSupport.shownRows(rv));
    }

    @Test
    public void homeRecreatedByARotationShowsAndRefreshesItsPosts() {
        List<JsonObject> home = homePosts(AppTestSupport.server());
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        AppTestSupport.waitUntil("home data", () -> controller.get().findViewById(R.id.v_line1).getVisibility() == View.VISIBLE);
        // recreate destroys and rebuilds the activity, as a rotation does; the new instance must
        // load its first page again.
        MainActivity main = controller.recreate().get();
        RecyclerView rv = main.findViewById(R.id.v_scroll);
        AppTestSupport.waitUntil("first page", () -> data(rv).size() == 10);
        main.onRefreshBegin(main.findViewById(R.id.pfl_root));
        // Asserted right after the refresh call without waiting, so the rows must still be the
        // first page while the reload runs.
        assertEquals(rows(home.subList(0, 10)), AppTestSupport.shownRows(rv));
    }

    @Test
    public void failedRefreshClosesItsHeader() throws ReflectiveOperationException {
        AppTestSupport.server();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppTestSupport.waitUntil("home data", () -> main.findViewById(R.id.v_line1).getVisibility() == View.VISIBLE);
        // Same reflection swap as in CategoryTest; it relies on HomePresenter keeping a field
        // named mModel.
        Field model = HomePresenter.class.getDeclaredField("mModel"); // the network is gone from here on
        model.setAccessible(true);
        model.set(main.initPresenter(), new HomeModel() {
            @Override
            public Observable<RespHomeData> getHomeData() {
                return Observable.error(new ConnectException("Failed to connect"));
            }
        });
        PtrFrameLayout frame = main.findViewById(R.id.pfl_root);
        frame.setDurationToCloseHeader(0); // the header moves at once: its animation never ends under a paused clock
        frame.autoRefresh(true, 0);
        assertTrue(frame.isRefreshing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(frame.isRefreshing());
    }

    /** Published home posts, newest first, as the server holds them. */
    private static List<JsonObject> homePosts(StubServer server) {
        // Sorted by created_at then id, then reversed: newest first, and the higher id first on
        // equal times.
        return server.postIds().stream().map(server::post)
                .filter(p -> "passed".equals(p.get("review_status").getAsString()) && p.get("display_at_index").getAsInt() == 1)
                .sorted(Comparator.comparing((JsonObject p) -> p.get("created_at").getAsString())
                        .thenComparingInt(p -> p.get("id").getAsInt()).reversed())
                .collect(Collectors.toList());
    }

    /** Rows as the list shows them: title, price (免费 for 0.00), and the struck original price if it differs. */
    private static List<String> rows(List<JsonObject> posts) {
        return posts.stream().map(p -> {
            String price = p.get("price").getAsString();
            String original = p.get("orginal_price").getAsString();
            return p.get("title").getAsString() + " " + ("0.00".equals(price) ? "免费" : "¥" + price)
                    + (price.equals(original) ? "" : " ¥" + original);
        }).collect(Collectors.toList());
    }

    @SuppressWarnings("unchecked")
    private static List<RespGossip> data(RecyclerView rv) {
        // The unchecked cast assumes v_scroll's adapter is a RecyclerLoadMoreAdapater of
        // RespGossip.
        return ((RecyclerLoadMoreAdapater<RespGossip>) rv.getAdapter()).getDataList();
    }

    private static List<String> texts(ViewGroup row) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < row.getChildCount(); i++) {
            out.add(((TextView) row.getChildAt(i).findViewById(R.id.tv_name)).getText().toString());
        }
        return out;
    }
}
