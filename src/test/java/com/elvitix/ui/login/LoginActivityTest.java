/*
 * Covers LoginActivity opened for a result from home's user button. It tests phone login with its
 * SMS countdown and wrong and right codes, WeChat login through WXEntryActivity, and a cancelled
 * WeChat login. After a login it checks the stored user from UserUtils, the tasks in GoldCoinUtils
 * against the server's, and the result code. The phone test then hands the result back to
 * MainActivity, which must go on to MineActivity. click idles the main looper after every tap, so
 * each step sees the previous one's effects.
 */
package com.elvitix.ui.login;

import static com.elvitix.AppTestSupport.call;
import static com.elvitix.AppTestSupport.server;
import static com.elvitix.AppTestSupport.signUpOnServer;
import static com.elvitix.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.elvitix.R;
import com.elvitix.model.LocalGoldCoinModel;
import com.elvitix.network.ApiService;
import com.elvitix.network.resp.RespUserInfo;
import com.elvitix.ui.home.MainActivity;
import com.elvitix.ui.mine.MineActivity;
import com.elvitix.utils.GoldCoinUtils;
import com.elvitix.utils.UserUtils;
import com.elvitix.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void phoneLoginStoresUserAndTasksAndGoesOnToTheUserCentre() {
        server();
        String mobile = "13910050001";
        // The user exists and has shared today, so the login has a done task to fetch.
        ApiService api = ApiService.getInstance();
        RespUserInfo made = signUpOnServer(mobile);
        // Recording a share today gives the server a done task, so the login has something to
        // fetch.
        call(api.userShared(made.getToken(), "https://item.shop.example/p/1001", "1"));

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowActivity.IntentForResult request = requestLogin(main);
        // Built from the very intent MainActivity sent, so the login runs as home requested it.
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class, request.intent).setup();
        LoginActivity login = controller.get();
        TextView sendButton = login.findViewById(R.id.tv_time);
        ((EditText) login.findViewById(R.id.et_mobile)).setText(mobile);
        // The send button is enabled once a mobile number is entered.
        assertTrue(sendButton.isEnabled());
        click(sendButton);
        // While the countdown runs the button reads like "59s" and stays disabled.
        waitUntil("the countdown", () -> sendButton.getText().toString().matches("\\d+s"));
        assertFalse(sendButton.isEnabled());
        // 61 seconds of looper time lets the countdown run out and restores the button's label and
        // state.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("获取验证码", sendButton.getText().toString());
        assertTrue(sendButton.isEnabled());
        // The code is read from the server after it was sent, so the test need not know how codes
        // are made.
        String code = server().lastCode(mobile);

        // A wrong code: the server's message, and the screen stays.
        EditText codeInput = login.findViewById(R.id.et_sms_code);
        // Picks a code sure to differ from the real one: 111111 if the real code is 000000.
        codeInput.setText(code.equals("000000") ? "111111" : "000000");
        assertTrue(login.findViewById(R.id.tv_go).isEnabled());
        click(login.findViewById(R.id.tv_go));
        // String.valueOf turns a missing toast into "null", so the wait keeps polling instead of
        // throwing.
        waitUntil("the refusal", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("验证码错误"));
        assertFalse(login.isFinishing());

        codeInput.setText(code);
        click(login.findViewById(R.id.tv_go));
        waitUntil("the login", login::isFinishing);
        RespUserInfo stored = UserUtils.GetUserInfo(context);
        assertEquals(made.getId(), stored.getId());
        assertEquals(mobile, stored.getMobile());
        assertEquals(server().user(made.getId()).get("golds").getAsInt(), stored.getGolds());
        assertEquals(server().tasks(made.getId()), taskSlugs());
        // The stored tasks equal the server's list, which is exactly the one share recorded above.
        assertEquals(Collections.singletonList("shared"), taskSlugs());
        assertEquals(LoginActivity.LOGIN_RESULT_OK, shadowOf(login).getResultCode());

        // Home goes on to where the user was going.
        shadowOf(main).receiveResult(request.intent, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
        assertEquals(MineActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        controller.destroy();
    }

    @Test
    public void wechatLoginThroughTheEntryActivity() {
        server();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowActivity.IntentForResult request = requestLogin(main);
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class, request.intent).setup();
        LoginActivity login = controller.get();
        click(login.findViewById(R.id.iv_weixin));
        // The SendAuth request went to the WeChat SDK, which finds no WeChat app here.
        assertTrue(ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10").stream().anyMatch(l -> l.msg.startsWith("sendReq")));

        // WeChat answers through WXEntryActivity.
        assertTrue(wechatAnswers(BaseResp.ErrCode.ERR_OK, "wx-code-xiaoming").isFinishing());
        waitUntil("the login", login::isFinishing);
        RespUserInfo stored = UserUtils.GetUserInfo(context);
        // The test expects this WeChat code to sign in user 1 on the server.
        assertEquals(1, stored.getId());
        assertEquals(server().user(1).get("nickname").getAsString(), stored.getNickname());
        assertFalse(stored.getToken().isEmpty());
        assertEquals(server().tasks(1), taskSlugs());
        assertEquals(LoginActivity.LOGIN_RESULT_OK, shadowOf(login).getResultCode());
        controller.destroy();
    }

    @Test
    public void cancelledWechatLoginShowsWhyAndStays() {
        server();
        // Started without a request from home, so no result is awaited.
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        click(controller.get().findViewById(R.id.iv_weixin));
        wechatAnswers(BaseResp.ErrCode.ERR_USER_CANCEL, null);
        // A cancel must show the errcode_cancel text and leave the login screen open.
        waitUntil("the reason", () -> context.getString(R.string.errcode_cancel).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(controller.get().isFinishing());
        controller.destroy();
    }

    /** Plays WeChat's part: its auth response handed to the app's WXEntryActivity. */
    private static WXEntryActivity wechatAnswers(int errCode, String code) {
        // SendAuth.Resp is filled by hand and passed straight to onResp, as the WeChat app would.
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = code;
        entry.onResp(resp);
        return entry;
    }

    /** Home's user button, logged out: the login screen, for a result. */
    private static ShadowActivity.IntentForResult requestLogin(MainActivity main) {
        // With no user stored, the user button opens LoginActivity for a result rather than the
        // user centre.
        click(main.findViewById(R.id.iv_user));
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), request.intent.getComponent().getClassName());
        return request;
    }

    /**
     * Collects the types of the stored tasks in their stored order, for comparison with the
     * server's list.
     */
    private static List<String> taskSlugs() {
        List<String> slugs = new ArrayList<>();
        for (LocalGoldCoinModel.TaskModel task : GoldCoinUtils.getTasks()) {
            slugs.add(task.getType());
        }
        return slugs;
    }

    /** Taps a view; the bound click handlers ignore the next tap until the main looper has run. */
    private static void click(View view) {
        view.performClick();
        // Idling runs the posted work that lets the next tap through.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
