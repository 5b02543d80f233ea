/*
 * Drives the user-centre screen against the test server for logged-in user 4. It opens the centre
 * from the main screen's avatar and waits for the profile to load. It then clicks each entry and
 * checks which activity was started and with which extras. Most entries go through the click
 * helper, which clicks, idles the main looper and takes the next started intent from the
 * activity's shadow. The shop entry is polled for instead, because its intent only appears after a
 * request answers. Logout comes last, since afterwards no stored user info remains.
 */
package com.elvitix.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.elvitix.AppTestSupport;
import com.elvitix.R;
import com.elvitix.network.resp.RespUserInfo;
import com.elvitix.ui.home.MainActivity;
import com.elvitix.ui.mine.article.ArticleManagerActivity;
import com.elvitix.ui.mine.changephone.ChangePhoneActivity;
import com.elvitix.ui.mine.collection.CollectionActivity;
import com.elvitix.ui.mine.feedback.FeedBackActivity;
import com.elvitix.ui.mine.preferences.PreferenceActivity;
import com.elvitix.ui.mine.relation.RelationActivity;
import com.elvitix.ui.mtask.MoneyTaskActivity;
import com.elvitix.ui.userpage.UserPageActivity;
import com.elvitix.ui.web.WebViewActivity;
import com.elvitix.utils.GoldCoinUtils;
import com.elvitix.utils.UserUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MineActivityTest {

    @Test
    public void showsProfileOpensEveryEntryAndLogsOut() {
        AppTestSupport.server();
        AppTestSupport.login(4);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The avatar is clicked only after the main screen's startup load of today's tasks has
        // stored a result.
        AppTestSupport.waitUntil("today's tasks stored", () -> GoldCoinUtils.getTasks() != null);
        main.findViewById(R.id.iv_user).performClick();
        // The centre under test is the activity that the avatar click started, not one built
        // directly.
        MineActivity mine = AppTestSupport.next(main, MineActivity.class);
        TextView nick = mine.findViewById(R.id.tv_nick);
        // The nickname arrives asynchronously, so it is polled for before the coin balance is
        // read.
        AppTestSupport.waitUntil("the profile", () -> "数码控".equals(nick.getText().toString()));
        assertEquals("15", ((TextView) mine.findViewById(R.id.tv_money)).getText().toString());

        assertEquals(CollectionActivity.class.getName(), click(mine, R.id.rl_collection).getComponent().getClassName());
        assertEquals(ArticleManagerActivity.class.getName(), click(mine, R.id.rl_article).getComponent().getClassName());
        assertEquals(FeedBackActivity.class.getName(), click(mine, R.id.rl_feedback).getComponent().getClassName());
        assertEquals(MoneyTaskActivity.class.getName(), click(mine, R.id.tv_money_task).getComponent().getClassName());
        // The relation and user-page entries both carry the logged-in id 4, read back as a long
        // extra and from the serialized RespUserInfo.
        Intent follows = click(mine, R.id.rl_relation);
        assertEquals(RelationActivity.class.getName(), follows.getComponent().getClassName());
        assertEquals(4L, follows.getLongExtra("key.intent.long.user.id", -1));
        Intent page = click(mine, R.id.tv_m_page);
        assertEquals(UserPageActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(4L, ((RespUserInfo) page.getSerializableExtra("key.intent.obj")).getId());
        // Settings receives the whole user object, so its mobile number can be checked.
        Intent settings = click(mine, R.id.iv_right);
        assertEquals(PreferenceActivity.class.getName(), settings.getComponent().getClassName());
        assertEquals("13800000004", ((RespUserInfo) settings.getSerializableExtra("key.intent.obj")).getMobile());

        // the change-phone screen gets the user it needs and stays open
        mine.findViewById(R.id.rl_change_phone).performClick();
        assertFalse(AppTestSupport.next(mine, ChangePhoneActivity.class).isFinishing());

        // coin shop: POST user/shopping, its link opened in the web view
        mine.findViewById(R.id.rl_shoping).performClick();
        // A one-element array lets the polling lambda keep the intent it found, since a lambda may
        // capture only effectively final locals.
        Intent[] shop = new Intent[1];
        AppTestSupport.waitUntil("the shop link", () -> (shop[0] = shadowOf(mine).getNextStartedActivity()) != null);
        assertEquals(WebViewActivity.class.getName(), shop[0].getComponent().getClassName());
        // The expected link is the test server's base URL plus "shop?user=4", so it carries the
        // logged-in user's id.
        assertEquals(AppTestSupport.server().url() + "shop?user=4", shop[0].getStringExtra(WebViewActivity.URL));

        Intent home = click(mine, R.id.rl_logout);
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // The flag is tested with a bitmask, so other flags may be set as well.
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertNull(UserUtils.GetUserInfo(RuntimeEnvironment.getApplication()));
    }

    /** Clicks the bound view (letting the click debouncer settle) and answers the activity it started. */
    private static Intent click(MineActivity mine, int id) {
        mine.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(mine).getNextStartedActivity();
        // The failure message names the view's resource entry, such as "rl_collection", so a
        // silent entry is easy to find.
        assertNotNull("nothing started by " + mine.getResources().getResourceEntryName(id), started);
        return started;
    }
}
