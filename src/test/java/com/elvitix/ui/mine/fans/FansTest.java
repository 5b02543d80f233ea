/*
 * Drives the fans screen for user 3 against the test server. The first test checks that the loaded
 * rows match the server's fan list, that the total label counts them and that tapping the first
 * row opens that fan's page. The second holds the main looper so the list arrives just as the
 * screen is destroyed, and checks that the rows still land without a crash. Both tests read the
 * adapter's data list directly, so they see rows as soon as they are added, before any layout.
 */
package com.elvitix.ui.mine.fans;

import static com.elvitix.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.elvitix.AppTestSupport;
import com.elvitix.R;
import com.elvitix.network.resp.RespFollower;
import com.elvitix.recyclerloadmore.RecyclerLoadMoreAdapater;
import com.elvitix.ui.userpage.UserPageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

import stubserver.StubServer;

/** Job 20: user 3's fans, as user 3's page opens them; a row opens that fan's page. */
@RunWith(RobolectricTestRunner.class)
public class FansTest {

    @Test
    public void listsFansAndOpensAFansPage() {
        // The server whose fans(3) list is the expected content of the screen.
        StubServer server = AppTestSupport.server();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FansActivity.class);
        intent.putExtra(FansActivity.KEY_INTENT_LONG_USER_ID, 3L);
        intent.putExtra("key.title.intent", "粉丝列表");
        FansActivity activity = Robolectric.buildActivity(FansActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.v_scroll);
        // The adapter's own data list, polled below. The wait only works while the adapter keeps
        // filling this same list object.
        List<RespFollower> rows = ((RecyclerLoadMoreAdapater<RespFollower>) list.getAdapter()).getDataList();
        waitUntil("user 3's fans", () -> !rows.isEmpty());
        assertEquals(server.fans(3).size(), rows.size());
        assertEquals(rows.size() + "", ((TextView) activity.findViewById(R.id.tv_total)).getText().toString());
        // Row 0 must be the fan the server lists last. For server fans [a, b, c], the first row
        // shows c.
        assertEquals(server.fans(3).get(server.fans(3).size() - 1).longValue(), rows.get(0).getId());

        // A RecyclerView creates no view holders until it is measured and laid out. Without this,
        // findViewHolderForAdapterPosition(0) returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(rows.get(0).getNickname(), ((TextView) first.findViewById(R.id.tv_name)).getText().toString());
        first.performClick();
        UserPageActivity page = AppTestSupport.next(activity, UserPageActivity.class);
        // The user page fills its nickname only after its own load, so the check polls rather than
        // asserting at once.
        waitUntil("the fan's page", () -> rows.get(0).getNickname()
                .equals(((TextView) page.findViewById(R.id.tv_nick)).getText().toString()));
    }

    /** Issue: leaving just as the list arrives: the list, posted to be shown next, is shown after the screen closed, without a crash. */
    @Test
    public void leavingAsTheListArrives() throws InterruptedException {
        StubServer server = AppTestSupport.server();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FansActivity.class)
                .putExtra(FansActivity.KEY_INTENT_LONG_USER_ID, 3L);
        ActivityController<FansActivity> screen;
        // Holding the server object's monitor delays its answer until setup has returned. After
        // the block the request can complete.
        synchronized (server) { // the server answers once the screen is up
            screen = Robolectric.buildActivity(FansActivity.class, intent).setup();
        }
        RecyclerView list = screen.get().findViewById(R.id.v_scroll);
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        // Polls every 20 ms, for at most 15 s, until the network answer has queued a task on the
        // main looper. The loop stops as soon as the looper is no longer idle.
        for (long end = System.currentTimeMillis() + 15000; main.isIdle() && System.currentTimeMillis() < end; ) Thread.sleep(20);
        Thread.sleep(200); // the whole answer is in
        // runOneTask runs only the first queued task. The follow-up post that shows the list stays
        // queued.
        main.runOneTask(); // the answer: its list is posted to be shown next
        // Still empty: the list has been posted but not yet shown.
        assertEquals(0, ((RecyclerLoadMoreAdapater<?>) list.getAdapter()).getDataList().size());
        // The screen is destroyed while the list's post is still queued.
        screen.pause().stop().destroy();
        // Runs the queued post after the destroy, which is the case under test.
        main.idle();
        // The rows still reach the adapter after the screen closed.
        assertEquals(server.fans(3).size(), ((RecyclerLoadMoreAdapater<?>) list.getAdapter()).getDataList().size());
    }
}
