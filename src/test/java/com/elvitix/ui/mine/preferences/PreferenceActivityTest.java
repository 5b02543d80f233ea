/*
 * Walks the settings screen for a freshly signed-up user, who is passed in as MineActivity passes
 * it. The test covers the masked phone number, the edit-info entry and the change-phone entry,
 * which is started for a result with the user attached. It then drives the three-step WeChat
 * binding dialog through clicks and a timed wait, and finally logs out, which returns to the home
 * screen with the saved user cleared. All steps share one activity and run in this order, and each
 * click is followed by idling the main looper.
 */
package com.elvitix.ui.mine.preferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.elvitix.AppTestSupport;
import com.elvitix.R;
import com.elvitix.network.resp.RespUserInfo;
import com.elvitix.ui.home.MainActivity;
import com.elvitix.ui.mine.changephone.ChangePhoneActivity;
import com.elvitix.ui.mine.editInfo.EditInfoActivity;
import com.elvitix.utils.UserUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class PreferenceActivityTest {

    @Test
    public void showsMaskedPhoneOpensEntriesBindsWechatAndLogsOut() {
        RespUserInfo user = AppTestSupport.signUp("13910070003");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PreferenceActivity.class)
                .putExtra("key.intent.obj", user); // as MineActivity starts it
        PreferenceActivity settings = Robolectric.buildActivity(PreferenceActivity.class, intent).setup().get();
        // The first three and last four digits stay, and the four between are replaced by stars.
        assertEquals("139****0003", ((TextView) settings.findViewById(R.id.tv_phone)).getText().toString());
        assertEquals("更换手机号", ((TextView) settings.findViewById(R.id.tv_bingphone)).getText().toString());

        click(settings, R.id.rl_editInfo);
        // The edit screen shows the same user's nickname.
        EditInfoActivity edit = AppTestSupport.next(settings, EditInfoActivity.class);
        assertEquals(user.getNickname(), ((TextView) edit.findViewById(R.id.tv_nickname)).getText().toString());

        click(settings, R.id.rl_bind_phone);
        // Change-phone is started for a result, so it is read from the for-result queue rather
        // than the plain one.
        ShadowActivity.IntentForResult change = shadowOf(settings).getNextStartedActivityForResult();
        assertEquals(ChangePhoneActivity.class.getName(), change.intent.getComponent().getClassName());
        // This request code is how the settings screen later recognises the change-phone result.
        assertEquals(PreferenceActivity.REQUEST_CHANGE_PHONE_CODE, change.requestCode);
        // Compared by id rather than by object, so the check does not depend on how the extra is
        // stored.
        assertEquals(user.getId(), ((RespUserInfo) change.intent.getSerializableExtra(ChangePhoneActivity.KEY_INTENT_OBJ)).getId());

        // bind WeChat: a three-step dialog, the second step after a short wait
        click(settings, R.id.rl_weixin);
        Dialog bind = ShadowDialog.getLatestDialog();
        assertTrue(bind.isShowing());
        bind.findViewById(R.id.tv_go).performClick();
        // The progress bar shows at once, before the second step.
        assertEquals(View.VISIBLE, bind.findViewById(R.id.pb).getVisibility());
        // Advances the looper clock by 500 ms so the delayed second step runs. Without it
        // ll_second stays hidden.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(View.VISIBLE, bind.findViewById(R.id.ll_second).getVisibility());
        bind.findViewById(R.id.tv_ok).performClick();
        assertEquals(View.VISIBLE, bind.findViewById(R.id.ll_third).getVisibility());
        bind.findViewById(R.id.tv_end).performClick();
        // The last button closes the dialog.
        assertFalse(bind.isShowing());

        click(settings, R.id.tv_logout);
        Intent home = shadowOf(settings).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // FLAG_ACTIVITY_CLEAR_TOP must be among the flags, which is checked with a bit mask.
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        // Logout removes the saved user, so reading it back gives null.
        assertNull(UserUtils.GetUserInfo(settings));
    }

    /** Clicks a bound view and lets the click debouncer settle. */
    private static void click(PreferenceActivity activity, int id) {
        activity.findViewById(id).performClick();
        // Runs the tasks the click posted before the next assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
