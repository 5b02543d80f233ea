/*
 * Launches the splash screen in Robolectric and advances the paused main looper until it hands
 * over to MainActivity. It then waits for the home posts to load and prints one line for each
 * header part: the banner, category menus, columns and tab bar. Last it prints each loaded post's
 * title and price. print and collect walk a view tree depth first and join every non-empty
 * TextView text into that line.
 */
package com.elvitix;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elvitix.network.resp.RespGossip;
import com.elvitix.network.resp.RespMenu;
import com.elvitix.recyclerloadmore.RecyclerLoadMoreAdapater;
import com.elvitix.ui.SplashActivity;
import com.elvitix.ui.home.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * The start, not a test: runs the app in Robolectric against the stand-in API server, from the
 * launcher's SplashActivity into MainActivity, and prints what the home screen shows.
 * Run it with: mvn -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        System.out.println("API server: " + AppTestSupport.server().url());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The main looper's clock is paused, so the splash's delayed hand-off only runs when time
        // is advanced; HomeTest pins it between 1.9 and 2 seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        MainActivity main = AppTestSupport.next(splash, MainActivity.class);
        RecyclerView posts = main.findViewById(R.id.v_scroll);
        // The adapter's data list stays empty until the home response arrives, so reading the
        // header before this could print placeholders.
        AppTestSupport.waitUntil("the home data",
                () -> !((RecyclerLoadMoreAdapater<?>) posts.getAdapter()).getDataList().isEmpty());
        print("Banner", main.findViewById(R.id.home_banner));
        print("Category menus", main.findViewById(R.id.home_category));
        ViewGroup columns = main.findViewById(R.id.home_column);
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < columns.getChildCount(); i++) {
            // Each column view carries its RespMenu as its tag, which is where the title is read
            // from rather than from the view's text.
            titles.append("  ").append(((RespMenu) columns.getChildAt(i).getTag()).getTitle());
        }
        System.out.println("Columns:" + titles);
        print("Tab bar", main.findViewById(R.id.home_tab));
        System.out.println("First posts:");
        // Only the first page is printed, because nothing here scrolls the list to load more.
        for (Object item : ((RecyclerLoadMoreAdapater<?>) posts.getAdapter()).getDataList()) {
            RespGossip post = (RespGossip) item;
            System.out.println("  " + post.getTitle() + "  ¥" + post.getPrice());
        }
    }

    /**
     * Output looks like "Tab bar:  首页  数码", with two spaces before each text.
     */
    private static void print(String label, View view) {
        StringBuilder texts = new StringBuilder();
        collect(view, texts);
        System.out.println(label + ":" + texts);
    }

    /**
     * A TextView with empty text falls to the else branch, but a TextView is not a ViewGroup, so
     * empty labels add nothing to the line.
     */
    private static void collect(View view, StringBuilder texts) {
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append("  ").append(((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
