/*
 * Tests following a post's publisher from the news detail screen and from the user page, and
 * checks each change against the server's follow and fan lists. The main test records whether user
 * 3 follows user 4 at the start. It flips that from the detail header, flips it back on the user
 * page, and hands the page's result code to the detail. The second test covers a logged-out tap, a
 * self-follow and one's own page. label maps the followed flag to the button text, and openDetail
 * builds the detail and forces layout until its header button exists.
 */
package com.elvitix.ui.userpage;

import static com.elvitix.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.elvitix.AppTestSupport;
import com.elvitix.R;
import com.elvitix.ui.login.LoginActivity;
import com.elvitix.ui.news.detail.NewsDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Job 7: user 3 follows / unfollows user 4, the publisher of post 4, from the detail and from the user page. */
@RunWith(RobolectricTestRunner.class)
public class FollowPublisherTest {

    @Test
    public void followFromDetailThenFlipBackOnUserPage() {
        StubServer server = AppTestSupport.server();
        AppTestSupport.login(3);
        // No starting state is assumed: every later expectation is written relative to before.
        boolean before = server.follows(3).contains(4L);

        NewsDetailActivity detail = openDetail(4); // a post by user 4
        TextView follow = detail.findViewById(R.id.tv_follow_action);
        assertEquals(label(before), follow.getText().toString());

        follow.performClick();
        // The server change and the button are both polled because the request completes later.
        // The button wait also requires isEnabled, so it is ready for the next tap.
        waitUntil("the follow flipped on the server", () -> server.follows(3).contains(4L) != before);
        waitUntil("the header button", () -> label(!before).equals(follow.getText().toString()) && follow.isEnabled());
        // The flip shows on both sides: user 4's fans change along with user 3's follows.
        assertEquals(!before, server.fans(4).contains(3L));

        // The publisher row opens the user page, whose button flips it back and reports to the detail.
        detail.findViewById(R.id.ll_user).performClick();
        UserPageActivity page = AppTestSupport.next(detail, UserPageActivity.class);
        TextView pageFollow = page.findViewById(R.id.tv_follow);
        // The nickname showing is the sign that the user page has loaded.
        waitUntil("the user page", () -> "数码控".equals(((TextView) page.findViewById(R.id.tv_nick)).getText().toString()));
        assertEquals(label(!before), pageFollow.getText().toString());

        pageFollow.performClick();
        waitUntil("the follow flipped back", () -> server.follows(3).contains(4L) == before);
        waitUntil("the page button", () -> label(before).equals(pageFollow.getText().toString()));
        int result = shadowOf(page).getResultCode();
        // The page reports the state it left: if user 3 followed at the start, the detail
        // unfollowed and the page followed again, so RESULTCODE_FOLLOW is expected; otherwise
        // RESULTCODE_UNFOLLOW.
        assertEquals(before ? UserPageActivity.RESULTCODE_FOLLOW : UserPageActivity.RESULTCODE_UNFOLLOW, result);

        // receiveResult hands that code to the detail, and its button is asserted straight away,
        // without waiting on the server.
        shadowOf(detail).receiveResult(page.getIntent(), result, null);
        assertEquals(label(before), follow.getText().toString());
    }

    /** Logged out, the button asks for a login; following oneself is refused with the server's message; one's own page has no button. */
    @Test
    public void refusals() {
        StubServer server = AppTestSupport.server();
        // Nobody is logged in yet, so the tap opens the login screen.
        NewsDetailActivity detail = openDetail(2); // a post by user 3
        TextView follow = detail.findViewById(R.id.tv_follow_action);
        follow.performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());

        AppTestSupport.login(3);
        shadowOf(Looper.getMainLooper()).idle(); // lets the bound click listener take clicks again
        follow.performClick();
        waitUntil("the refusal", () -> ShadowToast.getTextOfLatestToast() != null);
        // The toast carries the server's refusal message and its 422 code.
        assertEquals("不能关注自己 code=[422]", ShadowToast.getTextOfLatestToast());
        // After the refusal the button is enabled again, keeps the not-followed label, and the
        // server records no self-follow.
        assertTrue(follow.isEnabled());
        assertEquals("关注", follow.getText().toString());
        assertFalse(server.follows(3).contains(3L));

        Intent own = new Intent(RuntimeEnvironment.getApplication(), UserPageActivity.class);
        own.putExtra(UserPageActivity.KEY_INTENT_ID_LONG, 3L);
        UserPageActivity page = Robolectric.buildActivity(UserPageActivity.class, own).setup().get();
        waitUntil("own page", () -> "老王".equals(((TextView) page.findViewById(R.id.tv_nick)).getText().toString()));
        assertEquals(View.GONE, page.findViewById(R.id.tv_follow).getVisibility());
    }

    private static NewsDetailActivity openDetail(int postId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsDetailActivity.class);
        intent.putExtra(NewsDetailActivity.IDNAME, postId);
        NewsDetailActivity detail = Robolectric.buildActivity(NewsDetailActivity.class, intent).setup().get();
        // The header button may not exist right after setup, so each poll forces a measure and
        // layout before looking it up.
        waitUntil("the detail header", () -> laidOut(detail).findViewById(R.id.tv_follow_action) != null);
        return detail;
    }

    private static String label(boolean followed) {
        return followed ? "已关注" : "关注";
    }

    /**
     * Measures and lays out the whole window at a fixed 1080 by 1920 pixels, so views created
     * during layout exist before they are searched for.
     */
    private static Activity laidOut(Activity activity) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        return activity;
    }
}
