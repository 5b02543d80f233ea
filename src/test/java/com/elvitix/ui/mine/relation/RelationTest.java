/*
 * Tests the follow list screen against the test server. The first test makes sure user 3 follows
 * user 4, opens user 3's follows, and toggles user 4's row off and on, checking the server after
 * each change. The second signs up ten users and has the first follow eleven accounts, so the list
 * needs two pages. It then scrolls to load the second page, checks that the loading dialog is
 * hidden again, unfollows the last row and scrolls back to check that reused rows show their own
 * follow state.
 */
package com.elvitix.ui.mine.relation;

import static com.elvitix.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.elvitix.AppTestSupport;
import com.elvitix.R;
import com.elvitix.network.ApiService;
import com.elvitix.network.req.ReqFollow;
import com.elvitix.network.resp.RespFollower;
import com.elvitix.network.resp.RespUserInfo;
import com.elvitix.recyclerloadmore.RecyclerLoadMoreAdapater;
import com.elvitix.utils.UserUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import android.app.Dialog;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/** Job 19: user 3's own follows, as the user centre opens them; unfollow user 4 on its row, then follow again. */
@RunWith(RobolectricTestRunner.class)
public class RelationTest {

    @Test
    public void unfollowAndFollowAgainOnARow() {
        StubServer server = AppTestSupport.server();
        RespUserInfo me = AppTestSupport.login(3);
        // The follow is created only when missing, so the test starts from "user 3 follows user 4"
        // whatever earlier tests left.
        if (!server.follows(3).contains(4L)) {
            ReqFollow req = new ReqFollow();
            req.setToken(me.getToken());
            req.setFollow_user_id(4);
            // Both results are ignored. The wait below checks the server instead.
            ApiService.getInstance().follow(req).subscribe(s -> { }, e -> { });
            waitUntil("user 3 follows user 4", () -> server.follows(3).contains(4L));
        }

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RelationActivity.class);
        intent.putExtra(RelationActivity.KEY_INTENT_LONG_USER_ID, 3L);
        intent.putExtra(RelationActivity.KEY_INTENT_BOOLEAN_CANFOLLOW, true);
        RelationActivity activity = Robolectric.buildActivity(RelationActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.v_scroll);
        List<RespFollower> rows = ((RecyclerLoadMoreAdapater<RespFollower>) list.getAdapter()).getDataList();
        // Waits for the full count rather than any rows, so user 4's row is surely loaded.
        waitUntil("user 3's follows", () -> rows.size() == server.follows(3).size());
        assertEquals(rows.size() + "", ((TextView) activity.findViewById(R.id.tv_total)).getText().toString());

        int row = 0;
        while (rows.get(row).getId() != 4) row++;
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        TextView state = list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.tv_state);
        // A followed account's row shows the followed label.
        assertEquals("已关注", state.getText().toString());

        state.performClick();
        // One tap unfollows and flips the label.
        waitUntil("the row unfollowed", () -> "关注".equals(state.getText().toString()));
        assertFalse(server.follows(3).contains(4L));

        state.performClick();
        waitUntil("the row followed again", () -> "已关注".equals(state.getText().toString()));
        // The renewed follow is appended at the end of the server's list.
        assertEquals(Long.valueOf(4), server.follows(3).get(server.follows(3).size() - 1));
    }

    /** Issues: the next page, loaded as the list scrolls, must hide the loading indicator it shows; rows reused as the list scrolls show their own follow state. */
    @Test
    public void scrollingLoadsTheNextPageAndHidesTheLoadingIndicator() {
        StubServer server = AppTestSupport.server();
        List<RespUserInfo> mine = new ArrayList<>();
        // Ten distinct numbers, ending in 0 to 9.
        for (int i = 0; i < 10; i++) mine.add(AppTestSupport.signUpOnServer("1391003000" + i));
        RespUserInfo owner = mine.get(0); // follows the other nine, user 3 and user 4: 11, more than a page
        List<Long> targets = new ArrayList<>();
        for (RespUserInfo u : mine.subList(1, 10)) targets.add(u.getId());
        targets.add(3L);
        targets.add(4L);
        for (long id : targets) {
            ReqFollow req = new ReqFollow();
            req.setToken(owner.getToken());
            req.setFollow_user_id(id);
            // All eleven requests are sent without waiting. The wait below counts them on the
            // server.
            ApiService.getInstance().follow(req).subscribe(s -> { }, e -> { });
        }
        // Nine new users plus users 3 and 4 give 11.
        waitUntil("11 follows", () -> server.follows(owner.getId()).size() == 11);
        // The owner is saved as the signed-in user before the screen opens.
        UserUtils.SaveUserInfo(RuntimeEnvironment.getApplication(), owner);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RelationActivity.class);
        intent.putExtra(RelationActivity.KEY_INTENT_LONG_USER_ID, owner.getId());
        intent.putExtra("key.title.intent", "关注列表");
        intent.putExtra(RelationActivity.KEY_INTENT_BOOLEAN_CANFOLLOW, true);
        RelationActivity activity = Robolectric.buildActivity(RelationActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.v_scroll);
        List<RespFollower> rows = ((RecyclerLoadMoreAdapater<RespFollower>) list.getAdapter()).getDataList();
        // The first page holds 10 rows, so the eleventh follow can only come with the next page.
        waitUntil("the first page", () -> rows.size() == 10);
        // The newest dialog is taken as the screen's loading dialog. It must be hidden once the
        // first page is in.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertFalse(loading.isShowing());

        // Only 300 px high, so few rows fit and a scroll can reach the end of the list.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 300);
        // Scrolling 5000 px reaches the last row and starts the next-page load, which shows the
        // dialog at once.
        list.scrollBy(0, 5000);
        assertTrue(loading.isShowing());
        waitUntil("the second page", () -> rows.size() == 11);
        // The total label follows the grown list.
        assertEquals("11", ((TextView) activity.findViewById(R.id.tv_total)).getText().toString());
        assertFalse(loading.isShowing());

        list.scrollBy(0, 5000); // the last row shows: unfollow it, then scroll back up
        // Position 10 is the eleventh and last row.
        TextView last = list.findViewHolderForAdapterPosition(10).itemView.findViewById(R.id.tv_state);
        last.performClick();
        waitUntil("the last row unfollowed", () -> "关注".equals(last.getText().toString()));
        // 30 steps of 40 px scroll 1200 px back up. At each step every attached row's label is
        // compared with its own follower's state, so a reused row showing stale state fails.
        for (int step = 0; step < 30; step++) {
            list.scrollBy(0, -40);
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView state = list.getChildAt(i).findViewById(R.id.tv_state);
                // The label's tag holds the row's RespFollower. Rows without a state label are
                // skipped.
                if (state != null) assertEquals(((RespFollower) state.getTag()).isFollowed() ? "已关注" : "关注", state.getText().toString());
            }
        }
    }
}
