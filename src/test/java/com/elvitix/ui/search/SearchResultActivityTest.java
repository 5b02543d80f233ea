package com.elvitix.ui.search;

import static com.elvitix.AppTestSupport.server;
import static com.elvitix.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.elvitix.R;
import com.elvitix.ui.search.result.SearchResultActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h8000dp")
public class SearchResultActivityTest {

    @Test
    public void countMatchingPostsAndPagingToTheEnd() {
        server();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchResultActivity.class)
                .putExtra(SearchResultActivity.SEARCH_KEY, "办公");
        SearchResultActivity screen = Robolectric.buildActivity(SearchResultActivity.class, intent).setup().get();
        RecyclerView list = screen.findViewById(R.id.recyclerview);

        // "办公" is only in recommend reasons: one short page, which is the end.
        List<String> expected = publishedTitlesWith("办公");
        waitUntil("results", () -> !titles(list).isEmpty());
        assertEquals(expected.size() + "个结果", text(screen, R.id.tv_count));
        assertEquals(sorted(expected), sorted(titles(list)));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.fl_list_load_end).getVisibility());
        assertTrue(server().hotwords().contains("办公"));

        // A key that nothing holds: the empty list instead of rows.
        ((EditText) screen.findViewById(R.id.et_search)).setText("没有这种东西");
        click(screen.findViewById(R.id.tv_search_action));
        waitUntil("the empty list", () -> shows(list, "没有找到相关内容"));
        assertTrue(titles(list).isEmpty());

        // An empty key searches everything, page after page until the last one.
        ((EditText) screen.findViewById(R.id.et_search)).setText("");
        click(screen.findViewById(R.id.tv_search_action));
        List<String> all = publishedTitlesWith("");
        // The load-more row asks for the next page each time it shows, until the end row.
        for (int page = 1; titles(list).size() < all.size(); page++) {
            int before = titles(list).size();
            waitUntil("page " + page, () -> titles(list).size() > before);
        }
        assertEquals(View.VISIBLE, screen.findViewById(R.id.fl_list_load_end).getVisibility());
        assertEquals(all.size() + "个结果", text(screen, R.id.tv_count));
        assertEquals(sorted(all), sorted(titles(list)));
    }

    /** Titles of the published posts whose title or recommend reason holds the key, as the server has them. */
    private static List<String> publishedTitlesWith(String key) {
        List<String> titles = new ArrayList<>();
        for (int id : server().postIds()) {
            JsonObject post = server().post(id);
            if ("passed".equals(post.get("review_status").getAsString())
                    && (post.get("title").getAsString().contains(key)
                    || post.get("recommend_reason").getAsString().contains(key))) {
                titles.add(post.get("title").getAsString());
            }
        }
        return titles;
    }

    /** The titles of the rows shown (the screen is tall enough for every row and the load-more row). */
    private static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.tv_title);
            if (title != null) {
                titles.add(title.getText().toString());
            }
        }
        return titles;
    }

    private static boolean shows(RecyclerView list, String text) {
        ArrayList<View> found = new ArrayList<>();
        list.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return !found.isEmpty();
    }

    /** Taps a view; the bound click handlers ignore the next tap until the main looper has run. */
    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(SearchResultActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static List<String> sorted(List<String> list) {
        List<String> copy = new ArrayList<>(list);
        Collections.sort(copy);
        return copy;
    }
}
