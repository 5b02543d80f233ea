/*
 * Drives CategoryActivity against the StubServer, opened from a home category menu, a home column
 * or a post's category tag. It checks the title, the tab and chip rows, the price and views sorts,
 * paging by scrolling, and pull to refresh. Expected rows come from the server's own data:
 * published posts of a category, sorted as the screen should sort them and formatted by row.
 * assertRows compares those rows with the list by polling shownRows. current finds the pager's
 * visible CategoryFragment by its FragmentPagerAdapter tag, and list and pullToRefresh reach the
 * list through that fragment.
 */
package com.elvitix.ui.category;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elvitix.AppTestSupport;
import com.elvitix.R;
import com.elvitix.network.req.ReqGossips;
import com.elvitix.network.resp.RespGossipList;
import com.elvitix.ui.category.fragment.CategoryFragment;
import com.elvitix.ui.home.MainActivity;
import com.elvitix.ui.news.detail.NewsDetailActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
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
public class CategoryTest {

    /**
     * Oldest-first key: created_at compared as text, ties broken by id. Reversed, it gives newest
     * first, so two posts with equal created_at list id 9 before id 4.
     */
    private static final Comparator<JsonObject> LATEST = Comparator.comparing((JsonObject p) -> str(p, "created_at"))
            .thenComparingInt(p -> p.get("id").getAsInt());

    @Test
    public void homeMenuOpensOneCategorySortedByLatestPriceViewsWithPagingAndRefresh() {
        StubServer server = AppTestSupport.server();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup menus = main.findViewById(R.id.home_category);
        // The four menus only exist once the home data has arrived, so clicking before this would
        // hit nothing.
        AppTestSupport.waitUntil("home menus", () -> menus.getChildCount() == 4);
        menus.getChildAt(0).performClick(); // 数码 (slug digital): one list, no tabs
        CategoryActivity page = AppTestSupport.next(main, CategoryActivity.class);
        assertEquals("数码", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(View.GONE, page.findViewById(R.id.ct).getVisibility());

        // The test expects the 数码 menu to show category id 1; posts includes posts whose first
        // listed category is 1 as well as those filed under it directly.
        List<JsonObject> posts = posts(server, 1);
        posts.sort(LATEST.reversed());
        // The first page holds ten rows, newest first.
        assertRows(page, rows(posts, 10));
        AppTestSupport.scrollToEnd(list(page)); // the last page: paging ends here until a new first page comes
        assertRows(page, rows(posts, posts.size()));

        page.findViewById(R.id.tv_price).performClick(); // cheapest first
        // Prices are compared as numbers, so "9.90" comes before "10.00", which plain text order
        // would swap. Equal prices fall back to LATEST, oldest first.
        posts.sort(Comparator.comparingDouble((JsonObject p) -> Double.parseDouble(str(p, "price"))).thenComparing(LATEST));
        assertRows(page, rows(posts, 10));
        // The active sort's button is disabled, so clicking it again cannot start a second load.
        assertFalse(page.findViewById(R.id.tv_price).isEnabled());

        page.findViewById(R.id.tv_favs).performClick(); // most viewed first
        // reversed wraps the whole chain: most views first, and among equal views newest first.
        posts.sort(Comparator.comparingInt((JsonObject p) -> p.get("views").getAsInt()).thenComparing(LATEST).reversed());
        assertRows(page, rows(posts, 10));

        // Paging works again after a sort, and after pull to refresh, which keeps the sort.
        AppTestSupport.scrollToEnd(list(page));
        // A sort starts paging over from page one, so one scroll must again bring in the rest.
        assertRows(page, rows(posts, posts.size()));
        pullToRefresh(page);
        // Refresh reloads only the first page, still ordered by views, which shows the sort
        // survives it.
        assertRows(page, rows(posts, 10));
        AppTestSupport.scrollToEnd(list(page));
        assertRows(page, rows(posts, posts.size()));
    }

    /** A pull to refresh that fails (no network) closes its header, so the next pull can start. */
    @Test
    public void failedRefreshClosesItsHeader() throws ReflectiveOperationException {
        AppTestSupport.server();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup menus = main.findViewById(R.id.home_category);
        AppTestSupport.waitUntil("home menus", () -> menus.getChildCount() == 4);
        menus.getChildAt(0).performClick();
        CategoryActivity page = AppTestSupport.next(main, CategoryActivity.class);
        // Waiting for rows makes sure the fragment and its presenter exist before the model is
        // swapped.
        AppTestSupport.waitUntil("the first page", () -> AppTestSupport.shownRows(list(page)).size() > 0);
        // Swapping the presenter's private mModel by reflection makes every later load fail with
        // ConnectException. This depends on the field keeping that name.
        Field model = CategoryPresenter.class.getDeclaredField("mModel"); // the network is gone from here on
        model.setAccessible(true);
        model.set(page.categoryPresenter, new CategoryModel() {
            @Override
            public Observable<RespGossipList> getGossips(ReqGossips reqGossips) {
                return Observable.error(new ConnectException("Failed to connect"));
            }
        });
        PtrFrameLayout frame = current(page).getView().findViewById(R.id.pfl_root);
        frame.setDurationToCloseHeader(0); // the header moves at once: its animation never ends under a paused clock
        // Starts a refresh on the frame directly, so isRefreshing is true before the failing load
        // runs.
        frame.autoRefresh(true, 0);
        assertTrue(frame.isRefreshing());
        // One second of looper time lets the error reach the presenter and the header close.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(frame.isRefreshing());
    }

    @Test
    public void othersSlugGivesCategoryTabsWithChipsAndSwitchingReloads() {
        StubServer server = AppTestSupport.server();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup columns = main.findViewById(R.id.home_column);
        AppTestSupport.waitUntil("home columns", () -> columns.getChildCount() == 3);
        // Column 1 opens the others slug, whose page has tabs for every top category.
        columns.getChildAt(1).performClick(); // 全部爆料: slug others, at 数码
        CategoryActivity page = AppTestSupport.next(main, CategoryActivity.class);
        ViewGroup tabs = page.findViewById(R.id.ct);
        ViewGroup chips = page.findViewById(R.id.cs);
        // Four tabs, one per top category; the chips are those of the selected tab.
        AppTestSupport.waitUntil("tabs", () -> tabs.getChildCount() == 4);
        assertEquals("全部爆料", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(Arrays.asList("数码", "家居", "美食", "服饰"), names(tabs));
        assertEquals(Arrays.asList("全部", "手机", "电脑", "耳机"), names(chips));
        // By default the first tab and its 全部 chip are the selected entries.
        assertEquals(Arrays.asList("数码", "全部"), Arrays.asList(selected(tabs), selected(chips)));
        assertRows(page, latest(posts(server, 1)));

        chips.getChildAt(3).performClick(); // 耳机
        // The test expects the 耳机 chip to load category id 13.
        assertRows(page, latest(posts(server, 13)));
        assertEquals("耳机", selected(chips));

        tabs.getChildAt(2).performClick(); // 美食: its page, its chips, its posts
        // Clicking a tab moves the pager to that tab's page, here index 2, whose fragment loads
        // its own list.
        assertEquals(2, ((ViewPager) page.findViewById(R.id.viewpager)).getCurrentItem());
        assertEquals(Arrays.asList("全部", "零食", "饮品", "生鲜"), names(chips));
        assertEquals(Arrays.asList("美食", "全部"), Arrays.asList(selected(tabs), selected(chips)));
        assertRows(page, latest(posts(server, 3)));
    }

    @Test
    public void postCategoryTagOpensItsTopCategoryTabWithThatChip() {
        StubServer server = AppTestSupport.server();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsDetailActivity.class).putExtra("id", 13);
        ActivityController<NewsDetailActivity> detail = Robolectric.buildActivity(NewsDetailActivity.class, intent).setup();
        // flow_cats is checked for null before the cast because it may not be inflated until the
        // detail data arrives.
        AppTestSupport.waitUntil("category tags", () -> detail.get().findViewById(R.id.flow_cats) != null
                && ((ViewGroup) detail.get().findViewById(R.id.flow_cats)).getChildCount() == 2);
        ViewGroup tags = detail.get().findViewById(R.id.flow_cats);
        // Post 13's second tag, 饮品, belongs under the 美食 top category.
        assertEquals("饮品", ((TextView) tags.getChildAt(1)).getText().toString());
        tags.getChildAt(1).performClick();
        CategoryActivity page = AppTestSupport.next(detail.get(), CategoryActivity.class);
        detail.pause().stop().destroy();

        ViewGroup tabs = page.findViewById(R.id.ct);
        ViewGroup chips = page.findViewById(R.id.cs);
        AppTestSupport.waitUntil("tabs", () -> tabs.getChildCount() == 4);
        // The tag opens the page on its top category's tab (美食, index 2) with its own chip
        // selected rather than 全部.
        assertEquals(2, ((ViewPager) page.findViewById(R.id.viewpager)).getCurrentItem());
        assertEquals(Arrays.asList("美食", "饮品"), Arrays.asList(selected(tabs), selected(chips)));
        assertRows(page, latest(posts(server, 32)));
    }

    @Test
    public void topsColumnListsAllPostsWithRankBadges() {
        StubServer server = AppTestSupport.server();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup columns = main.findViewById(R.id.home_column);
        AppTestSupport.waitUntil("home columns", () -> columns.getChildCount() == 3);
        columns.getChildAt(0).performClick(); // 排行榜: slug tops, every category
        CategoryActivity page = AppTestSupport.next(main, CategoryActivity.class);
        assertEquals("排行榜", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(View.GONE, page.findViewById(R.id.ct).getVisibility());

        // The tops slug lists published posts of every category, so no category filter is applied
        // here.
        List<JsonObject> all = server.postIds().stream().map(server::post)
                .filter(p -> "passed".equals(str(p, "review_status"))).collect(Collectors.toList());
        assertRows(page, latest(all));
        RecyclerView rv = list(page);
        List<String> badges = new ArrayList<>();
        // The first ten laid-out rows must show badges 1 to 10 in order; a hidden badge is
        // recorded as "-" so a failure shows which row lacks one.
        for (int i = 0; i < 10; i++) {
            TextView badge = rv.getChildAt(i).findViewById(R.id.tv_top);
            badges.add(badge.getVisibility() == View.VISIBLE ? badge.getText().toString() : "-");
        }
        assertEquals(Arrays.asList("1", "2", "3", "4", "5", "6", "7", "8", "9", "10"), badges);
    }

    /**
     * Sorts the list in place, newest first, and keeps one page: a category with 7 posts gives 7
     * rows, one with 25 gives 10.
     */
    private static List<String> latest(List<JsonObject> posts) {
        posts.sort(LATEST.reversed());
        return rows(posts, Math.min(10, posts.size()));
    }

    private static List<String> names(ViewGroup row) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < row.getChildCount(); i++) {
            out.add(((TextView) row.getChildAt(i).findViewById(R.id.tv_name)).getText().toString());
        }
        return out;
    }

    /** The entry drawn as selected (dark text). */
    private static String selected(ViewGroup row) {
        // Returns null when no entry has the selected colour, and the assertion fails if two
        // entries have it.
        String out = null;
        for (int i = 0; i < row.getChildCount(); i++) {
            TextView name = row.getChildAt(i).findViewById(R.id.tv_name);
            if (name.getCurrentTextColor() == Color.parseColor("#353535")) {
                assertEquals("one selected entry", null, out);
                out = name.getText().toString();
            }
        }
        return out;
    }

    /** What the list's frame does on a pull (its header animation never ends under a paused clock): call its handler. */
    private static void pullToRefresh(CategoryActivity page) {
        // Calls the fragment's refresh handler with its own frame, as the frame would after a
        // pull.
        current(page).onRefreshBegin(current(page).getView().findViewById(R.id.pfl_root));
    }

    /** Published posts of a category and its children, as the server holds them. */
    private static List<JsonObject> posts(StubServer server, int cat) {
        return server.postIds().stream().map(server::post)
                .filter(p -> "passed".equals(str(p, "review_status")))
                .filter(p -> p.get("cat_id").getAsInt() == cat
                        || p.getAsJsonArray("cats").get(0).getAsJsonObject().get("id").getAsInt() == cat)
                .collect(Collectors.toList());
    }

    private static String str(JsonObject o, String name) {
        return o.get(name).getAsString();
    }

    /** Rows as the list shows them: title, price (免费 for 0.00), and the struck original price if it differs. */
    private static List<String> rows(List<JsonObject> posts, int count) {
        // count must not exceed the list size or subList throws; latest caps it with Math.min.
        return posts.subList(0, count).stream().map(CategoryTest::row).collect(Collectors.toList());
    }

    /**
     * For price "0.00" and orginal_price "59.00" the row is "title 免费 ¥59.00"; for "19.90" and
     * "19.90" it is "title ¥19.90".
     */
    private static String row(JsonObject p) {
        String price = str(p, "price");
        String original = str(p, "orginal_price");
        return str(p, "title") + " " + ("0.00".equals(price) ? "免费" : "¥" + price)
                + (price.equals(original) ? "" : " ¥" + original);
    }

    /** The fragment of the page the pager shows (FragmentPagerAdapter's tag for it). */
    private static CategoryFragment current(CategoryActivity page) {
        ViewPager pager = page.findViewById(R.id.viewpager);
        // Returns null until the pager has made the fragment for its current item.
        return (CategoryFragment) page.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + pager.getCurrentItem());
    }

    private static RecyclerView list(CategoryActivity page) {
        return current(page).getView().findViewById(R.id.v_scroll);
    }

    /** Waits for the current page to show these rows, top to bottom. */
    private static void assertRows(CategoryActivity page, List<String> expected) {
        // On timeout, assertEquals fails with a message that shows both lists. If the rows happen
        // to match by then, the original timeout is rethrown anyway.
        try {
            AppTestSupport.waitUntil("rows " + expected, () -> expected.equals(shownRows(page)));
        } catch (AssertionError timedOut) {
            assertEquals(expected, shownRows(page));
            throw timedOut;
        }
    }

    private static List<String> shownRows(CategoryActivity page) {
        // the page's fragment comes once the categories have arrived
        if (current(page) == null || current(page).getView() == null || list(page).getVisibility() != View.VISIBLE) {
            return new ArrayList<>();
        }
        return AppTestSupport.shownRows(list(page));
    }
}
