/*
 * Tests the favourites screen against the test server. The first test favourites posts 1 to 3 and
 * enters selection mode. It deletes one selected row, then selects all and deletes the rest,
 * checking the server's remaining favourites each time. The second test checks that deleting with
 * nothing selected shows a refusal and leaves the delete button usable. The third covers paging
 * after the end, reloads after a delete and on pull-to-refresh, and that reattaching the fragment
 * keeps ten rows and goes on to page two.
 */
package com.elvitix.ui.mine.collection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.elvitix.AppTestSupport;
import com.elvitix.R;
import com.elvitix.network.ApiService;
import com.elvitix.network.resp.RespGossip;
import com.elvitix.network.resp.RespUserInfo;
import com.elvitix.ui.mine.collection.fragment.CollectionFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CollectionActivityTest {

    @Test
    public void listsFavouritesSelectsOneOrAllAndDeletes() {
        AppTestSupport.server();
        RespUserInfo me = AppTestSupport.signUp("13910060002");
        for (int id = 1; id <= 3; id++) {
            // Favouriting in the order 1, 2, 3 makes post 3 the latest, and so the first row.
            AppTestSupport.call(ApiService.getInstance().favNews(me.getToken(), id));
        }
        CollectionActivity activity = Robolectric.buildActivity(CollectionActivity.class).setup().get();
        TextView total = activity.findViewById(R.id.tv_total);
        TextView selected = activity.findViewById(R.id.tv_select_num);
        AppTestSupport.waitUntil("the favourites", () -> "3".equals(total.getText().toString()));

        // The option button switches to selection mode: its label turns to 完成 and the select bar
        // appears.
        click(activity, R.id.tv_option);
        assertEquals("完成", ((TextView) activity.findViewById(R.id.tv_option)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_select).getVisibility());
        RecyclerView rv = activity.findViewById(R.id.v_scroll);
        // Laying out at 1080 by 1200 creates the holder for position 0 before it is clicked.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1200);
        rv.findViewHolderForAdapterPosition(0).itemView.performClick(); // the latest favourite: post 3
        assertEquals("1", selected.getText().toString());

        // Deleting post 3 leaves posts 1 and 2 on the server, and the reload sets the total to 2.
        click(activity, R.id.tv_post_del);
        AppTestSupport.waitUntil("the list reloaded", () -> "2".equals(total.getText().toString()));
        assertEquals(Arrays.asList(1, 2), AppTestSupport.server().favs(me.getId()));
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());

        // Select-all marks every listed row, so the count becomes 2.
        click(activity, R.id.tv_select);
        assertEquals("2", selected.getText().toString());
        click(activity, R.id.tv_post_del);
        AppTestSupport.waitUntil("the list emptied", () -> "0".equals(total.getText().toString()));
        assertEquals(Collections.emptyList(), AppTestSupport.server().favs(me.getId()));
    }

    @Test
    public void deletingWithNothingSelectedShowsTheRefusalAndFreesTheButton() {
        AppTestSupport.server();
        // Nothing is selected before delete, whatever favourites user 4 holds on the server.
        AppTestSupport.login(4);
        CollectionActivity activity = Robolectric.buildActivity(CollectionActivity.class).setup().get();
        click(activity, R.id.tv_option);
        View delete = activity.findViewById(R.id.tv_post_del);
        click(activity, R.id.tv_post_del);
        AppTestSupport.waitUntil("the refusal", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("请选择要取消收藏的爆料"));
        // The button is enabled again after the refusal, so a delete turned down does not leave it
        // locked.
        assertTrue(delete.isEnabled());
    }

    @Test
    public void pagesOnAfterAnEndRefreshesAndKeepsRowsOnANewView() {
        AppTestSupport.server();
        RespUserInfo me = AppTestSupport.signUp("13910060012");
        // Ten favourites fill one page.
        for (int id = 1; id <= 10; id++) {
            AppTestSupport.call(ApiService.getInstance().favNews(me.getToken(), id));
        }
        CollectionActivity activity = Robolectric.buildActivity(CollectionActivity.class).setup().get();
        TextView total = activity.findViewById(R.id.tv_total);
        AppTestSupport.waitUntil("all ten, the end", () -> "10".equals(total.getText().toString()));
        RecyclerView rv = activity.findViewById(R.id.v_scroll);
        List<RespGossip> rows = ((CollectionFragment.RecyclerAdapter) rv.getAdapter()).getDataList();

        // the reload after a delete (of post 10) brings a first page of eleven: scrolling reaches the last
        AppTestSupport.call(ApiService.getInstance().favNews(me.getToken(), 11));
        AppTestSupport.call(ApiService.getInstance().favNews(me.getToken(), 12));
        click(activity, R.id.tv_option);
        AppTestSupport.layout(rv, 1200);
        // Row 0 still shows post 10, the latest of the first load, because 11 and 12 were added
        // without a reload.
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        click(activity, R.id.tv_post_del);
        AppTestSupport.waitUntil("the reload", () -> rows.get(0).getId() == 12);
        // Eleven favourites remain: ten on page one and post 1 on page two, giving a total of 11.
        AppTestSupport.scrollToEnd(rv);
        AppTestSupport.waitUntil("the second page", () -> "11".equals(total.getText().toString()));

        AppTestSupport.call(ApiService.getInstance().favNews(me.getToken(), 13));
        activity.collectionFragment.pullToRefresh();
        // Post 13 on top shows the refresh fetched page one again.
        AppTestSupport.waitUntil("the first page reloaded", () -> rows.get(0).getId() == 13);

        // a new view of the list keeps the ten rows and the footer, and goes on with page 2
        AppTestSupport.layout(rv, 100000);
        activity.getSupportFragmentManager().beginTransaction().detach(activity.collectionFragment).commitNow();
        activity.getSupportFragmentManager().beginTransaction().attach(activity.collectionFragment).commitNow();
        RecyclerView again = activity.findViewById(R.id.v_scroll);
        AppTestSupport.layout(again, 100000);
        assertEquals(11, again.getChildCount());
        AppTestSupport.waitUntil("the next page", () -> !"10".equals(total.getText().toString()));
        // After adding 13 there are twelve favourites: ten on page one and two on page two, giving
        // 12.
        assertEquals("12", total.getText().toString());
    }

    /** Clicks a bound view and lets the click debouncer settle. */
    private static void click(CollectionActivity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
