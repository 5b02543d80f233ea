/*
 * Tests the phone-number change flow against the test server. The first test opens settings for a
 * new user and captures the request-for-result that the bind-phone entry starts. It builds the
 * change screen from that intent and enters both numbers, then requests the SMS code and enters
 * it. Finally it feeds the change screen's result back to settings and checks the masked number.
 * The second test checks that a mismatched bound number keeps the next button disabled, and that a
 * wrong code leaves the screen open, sets no result and keeps the server's number.
 */
package com.elvitix.ui.mine.changephone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.elvitix.AppTestSupport;
import com.elvitix.R;
import com.elvitix.network.resp.RespUserInfo;
import com.elvitix.ui.mine.preferences.PreferenceActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ChangePhoneActivityTest {

    @Test
    public void changesTheNumberAndSettingsShowIt() {
        RespUserInfo user = AppTestSupport.signUp("13910070004");
        PreferenceActivity settings = settings(user);
        click(settings, R.id.rl_bind_phone);
        // Reusing the intent settings started gives the change screen exactly the extras settings
        // passed.
        ShadowActivity.IntentForResult request = shadowOf(settings).getNextStartedActivityForResult();
        assertEquals(PreferenceActivity.REQUEST_CHANGE_PHONE_CODE, request.requestCode);
        ChangePhoneActivity change = Robolectric.buildActivity(ChangePhoneActivity.class, request.intent).setup().get();

        ((EditText) change.findViewById(R.id.et_bind_phone)).setText("13910070004");
        ((EditText) change.findViewById(R.id.et_new_phone)).setText("13910070005");
        // Next is enabled once the bound number matches the user's own and a new number is
        // entered.
        assertTrue(change.findViewById(R.id.tv_go).isEnabled());
        click(change, R.id.tv_go);
        // Clicking next reveals the second step, which holds the code field.
        assertEquals(View.VISIBLE, change.findViewById(R.id.ll_second).getVisibility());
        click(change, R.id.tv_time);
        TextView tip = change.findViewById(R.id.tv_tip_code_send);
        AppTestSupport.waitUntil("the code sent", () -> tip.getVisibility() == View.VISIBLE);
        assertEquals("验证码已发送至 13910070005", tip.getText().toString());

        ((EditText) change.findViewById(R.id.et_sms_code)).setText(AppTestSupport.server().lastCode("13910070005"));
        click(change, R.id.tv_ok);
        AppTestSupport.waitUntil("the change", change::isFinishing);
        assertEquals("更换手机号成功", ShadowToast.getTextOfLatestToast());
        // The server's record holds the new number, so the change was saved and not only shown.
        assertEquals("13910070005", AppTestSupport.server().user(user.getId()).get("mobile").getAsString());

        // The change screen's result code and intent are delivered to settings as an activity
        // result.
        shadowOf(settings).receiveResult(request.intent, shadowOf(change).getResultCode(), shadowOf(change).getResultIntent());
        // The number is shown masked: 13910070005 keeps its first three and last four digits,
        // giving 139****0005.
        assertEquals("139****0005", ((TextView) settings.findViewById(R.id.tv_phone)).getText().toString());
    }

    @Test
    public void wrongBoundNumberOrCodeChangesNothing() {
        RespUserInfo user = AppTestSupport.signUp("13910070006");
        ChangePhoneActivity change = Robolectric.buildActivity(ChangePhoneActivity.class,
                new Intent().putExtra(ChangePhoneActivity.KEY_INTENT_OBJ, user)).setup().get();
        EditText bound = change.findViewById(R.id.et_bind_phone);
        bound.setText("13910070009"); // not the bound number
        ((EditText) change.findViewById(R.id.et_new_phone)).setText("13910070007");
        // The button stays disabled while the bound number differs from the user's 13910070006.
        assertFalse(change.findViewById(R.id.tv_go).isEnabled());
        bound.setText("13910070006");
        click(change, R.id.tv_go);
        click(change, R.id.tv_time);
        AppTestSupport.waitUntil("the code sent", () -> AppTestSupport.server().lastCode("13910070007") != null);

        // The wrong code always differs from the real one: 000000, unless that is the real code,
        // then 111111.
        String wrong = AppTestSupport.server().lastCode("13910070007").equals("000000") ? "111111" : "000000";
        ((EditText) change.findViewById(R.id.et_sms_code)).setText(wrong);
        click(change, R.id.tv_ok);
        AppTestSupport.waitUntil("the refusal", () -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("验证码错误")); // the server's message
        assertFalse(change.isFinishing());
        // No result intent was set, so settings would have nothing to update from.
        assertNull(shadowOf(change).getResultIntent());
        assertEquals("13910070006", AppTestSupport.server().user(user.getId()).get("mobile").getAsString());
    }

    /** The settings screen as the user centre starts it. */
    private static PreferenceActivity settings(RespUserInfo user) {
        // The user object goes under the same extra key the user centre uses.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PreferenceActivity.class)
                .putExtra("key.intent.obj", user);
        return Robolectric.buildActivity(PreferenceActivity.class, intent).setup().get();
    }

    /** Clicks a bound view and lets the click debouncer settle. */
    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
