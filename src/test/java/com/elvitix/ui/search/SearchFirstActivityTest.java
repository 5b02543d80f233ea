/*
 * Drives the search entry screen through its hot-word tags, its search history and the suggestions
 * for typed text. It also checks how each search is handed to the results screen. Taps go through
 * click, which idles the main looper after the tap, and tag texts are read back in child order
 * with tags. searchedKey pulls the next started intent, so each search is checked once, in the
 * order it was started. Expected hot words and suggestions are taken from the server and the API
 * at run time, not written into the test, and history is checked both on screen and in a freshly
 * built screen.
 */
package com.elvitix.ui.search;

import static com.elvitix.AppTestSupport.server;
import static com.elvitix.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.elvitix.AppTestSupport;
import com.elvitix.R;
import com.elvitix.network.ApiService;
import com.elvitix.network.resp.RespHotKey;
import com.elvitix.ui.home.MainActivity;
import com.elvitix.ui.search.first.SearchFirstActivity;
import com.elvitix.ui.search.result.SearchResultActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SearchFirstActivityTest {

    @Test
    public void historyHotWordsAndStartingASearch() {
        server();
        // This test reaches the screen from the home screen's search box; the other tests build it
        // directly.
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(home.findViewById(R.id.tv_search));
        SearchFirstActivity screen = AppTestSupport.next(home, SearchFirstActivity.class);
        // No search has been made yet, so the history container is hidden.
        assertEquals(View.GONE, screen.findViewById(R.id.ll_history_container).getVisibility());
        waitUntil("hot words", () -> !tags(screen, R.id.flow_hot_layout).isEmpty());
        List<String> hot = server().hotwords();
        // Only the first ten hot words are compared, and as sets, so display order does not
        // matter: with 14 words on the server the expected set is hot.subList(0, 10), with 6 it is
        // all six.
        assertEquals(new HashSet<>(hot.subList(0, Math.min(10, hot.size()))),
                new HashSet<>(tags(screen, R.id.flow_hot_layout)));

        // The keyboard's search action: the key goes into history and the results screen searches it.
        EditText input = screen.findViewById(R.id.et_search);
        input.setText("降噪");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The history tag appears right after the editor action, with no idle of the looper in
        // between.
        assertEquals(Arrays.asList("降噪"), tags(screen, R.id.flow_history_layout));
        SearchResultActivity result = AppTestSupport.next(screen, SearchResultActivity.class);
        assertEquals("降噪", ((EditText) result.findViewById(R.id.et_search)).getText().toString());
        // The server's hot-word list changes only once the search request has gone out, so it is
        // polled rather than asserted.
        waitUntil("the search counted as a hot word", () -> server().hotwords().contains("降噪"));

        // A hot word tag, then the search button with a key already in history: newest first, no repeats.
        click(tagView(screen, R.id.flow_hot_layout, "咖啡"));
        // A hot-word tap is a search too, which is why 咖啡 is in history from here on.
        assertEquals("咖啡", searchedKey(screen));
        input.setText("降噪");
        click(screen.findViewById(R.id.tv_search_action));
        assertEquals("降噪", searchedKey(screen));
        // History went from [咖啡, 降噪] to [降噪, 咖啡]: a repeated key moves to the front instead of
        // being added twice.
        assertEquals(Arrays.asList("降噪", "咖啡"), tags(screen, R.id.flow_history_layout));

        // The history is kept: a new screen shows it, and its tags start searches too.
        SearchFirstActivity again = Robolectric.buildActivity(SearchFirstActivity.class).setup().get();
        assertEquals(View.VISIBLE, again.findViewById(R.id.ll_history_container).getVisibility());
        assertEquals(Arrays.asList("降噪", "咖啡"), tags(again, R.id.flow_history_layout));
        click(tagView(again, R.id.flow_history_layout, "咖啡"));
        assertEquals("咖啡", searchedKey(again));
        // Tapping the older history tag moves it to the front in the same way.
        assertEquals(Arrays.asList("咖啡", "降噪"), tags(again, R.id.flow_history_layout));
    }

    @Test
    public void historyKeepsTheTenNewestAndCanBeCleared() {
        server();
        SearchFirstActivity screen = Robolectric.buildActivity(SearchFirstActivity.class).setup().get();
        EditText input = screen.findViewById(R.id.et_search);
        // Eleven searches against a history of ten: 词1, the oldest, must drop out.
        for (int i = 1; i <= 11; i++) {
            input.setText("词" + i);
            click(screen.findViewById(R.id.tv_search_action));
        }
        List<String> newestTen = Arrays.asList("词11", "词10", "词9", "词8", "词7", "词6", "词5", "词4", "词3", "词2");
        assertEquals(newestTen, tags(screen, R.id.flow_history_layout));
        // A new screen shows the same ten, so the trimmed list is also what was stored.
        assertEquals(newestTen, tags(Robolectric.buildActivity(SearchFirstActivity.class).setup().get(),
                R.id.flow_history_layout));

        // An empty search opens the results but is not kept.
        input.setText("");
        click(screen.findViewById(R.id.tv_search_action));
        // An empty key still opens the results with an empty string, but history keeps the same
        // ten entries.
        assertEquals("", searchedKey(screen));
        assertEquals(newestTen, tags(screen, R.id.flow_history_layout));

        // Clearing hides the container and empties the stored history, and a screen built
        // afterwards starts with the container hidden too.
        click(screen.findViewById(R.id.tv_clean_history));
        assertEquals(View.GONE, screen.findViewById(R.id.ll_history_container).getVisibility());
        assertEquals("", RuntimeEnvironment.getApplication()
                .getSharedPreferences("SearchHistory", 0).getString("histories", ""));
        SearchFirstActivity later = Robolectric.buildActivity(SearchFirstActivity.class).setup().get();
        assertEquals(View.GONE, later.findViewById(R.id.ll_history_container).getVisibility());
        // The first screen keeps working after the clear, and a new search starts a history of one
        // entry.
        input.setText("新词");
        click(screen.findViewById(R.id.tv_search_action));
        assertEquals(Arrays.asList("新词"), tags(screen, R.id.flow_history_layout));
    }

    @Test
    public void typedKeyShowsTheServersSuggestionsAndATappedOneIsSearched() {
        server();
        SearchFirstActivity screen = Robolectric.buildActivity(SearchFirstActivity.class).setup().get();
        View clean = screen.findViewById(R.id.iv_search_input_clean);
        ListView list = screen.findViewById(R.id.list);
        // The clean button is hidden while the search box is empty and shows once text is typed.
        assertEquals(View.GONE, clean.getVisibility());
        ((EditText) screen.findViewById(R.id.et_search)).setText("耳");
        assertEquals(View.VISIBLE, clean.getVisibility());
        // Suggestions come back from the server after typing, so the list is polled until it
        // becomes visible.
        waitUntil("the suggestions", () -> list.getVisibility() == View.VISIBLE);
        List<String> expected = new ArrayList<>();
        // Expected words are fetched straight from ApiService.loadSearchKey for the same text and
        // compared in order with the list's rows.
        for (RespHotKey k : AppTestSupport.call(ApiService.getInstance().loadSearchKey("耳")).getItems()) {
            expected.add(k.getWord());
        }
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            shown.add((String) list.getItemAtPosition(i));
        }
        // The word must be among the suggestions so the tap below has a row to hit.
        assertTrue(expected.contains("耳机收纳包"));
        assertEquals(expected, shown);

        int row = shown.indexOf("耳机收纳包");
        // performItemClick needs a row view, made here through the adapter; row is passed as both
        // position and id.
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        assertEquals("耳机收纳包", searchedKey(screen));
        assertEquals(Arrays.asList("耳机收纳包"), tags(screen, R.id.flow_history_layout));
        // Choosing a suggestion searches it, adds it to history and hides the list.
        assertEquals(View.GONE, list.getVisibility());

        click(clean);
        assertEquals(View.GONE, clean.getVisibility());
        // The clean button empties the box, hides itself and leaves the suggestion list with no
        // rows.
        assertEquals(0, list.getCount());
    }

    /** Taps a view; the bound click handlers ignore the next tap until the main looper has run. */
    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Every child of the layout must be a TextView; an empty layout gives an empty list.
     */
    private static List<String> tags(SearchFirstActivity screen, int layoutId) {
        ViewGroup layout = screen.findViewById(layoutId);
        List<String> words = new ArrayList<>();
        for (int i = 0; i < layout.getChildCount(); i++) {
            words.add(((TextView) layout.getChildAt(i)).getText().toString());
        }
        return words;
    }

    private static View tagView(SearchFirstActivity screen, int layoutId, String word) {
        // Fails with a readable message instead of letting getChildAt(-1) return null to the
        // caller.
        int index = tags(screen, layoutId).indexOf(word);
        assertTrue(word + " not shown", index >= 0);
        return ((ViewGroup) screen.findViewById(layoutId)).getChildAt(index);
    }

    /** The key of the results screen started last. */
    private static String searchedKey(SearchFirstActivity screen) {
        // getNextStartedActivity removes the intent it returns, so consecutive calls see
        // consecutive starts; the class check fails if another screen was opened.
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals(SearchResultActivity.class.getName(), intent.getComponent().getClassName());
        return intent.getStringExtra(SearchResultActivity.SEARCH_KEY);
    }
}
