package com.elvitix;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.elvitix.network.ApiService;
import com.elvitix.network.resp.RespUserInfo;
import com.elvitix.utils.UserUtils;
import com.hwangjr.rxbus.RxBus;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import rx.Observable;
import stubserver.StubServer;

import butterknife.internal.DebouncingOnClickListener;

/**
 * What the jobs' tests share: one stand-in API server for the whole test JVM (the app's ApiService
 * reads its root once, from the "api.root" setting), waiting for results that arrive on the main
 * looper, logging a seeded or a new user in, and following the app from one screen to the next.
 */
public final class AppTestSupport {

    private static StubServer server;
    private static Application testApplication;

    private AppTestSupport() {
    }

    /**
     * Call first in every test. Once per test (each test has its own Application), it also turns
     * ButterKnife's click guard back on: it stays off after a click until the main looper runs
     * again, which a test that ends right after a click never lets happen, and it is shared by all
     * tests. And it gives the test a new RxBus, so screens that an earlier test left registered do
     * not take its events.
     */
    public static synchronized StubServer server() {
        if (testApplication != RuntimeEnvironment.getApplication()) {
            testApplication = RuntimeEnvironment.getApplication();
            try {
                Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
                enabled.setAccessible(true);
                enabled.setBoolean(null, true);
                Field bus = RxBus.class.getDeclaredField("sBus");
                bus.setAccessible(true);
                bus.set(null, null);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        if (server == null) {
            try {
                server = StubServer.start(0);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            System.setProperty("api.root", server.url());
        }
        return server;
    }

    /** Runs the main looper until the condition holds, failing after 15 seconds. */
    public static void waitUntil(String what, BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < deadline);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Stores a seeded user with a fresh token, as a login does. */
    public static RespUserInfo login(long userId) {
        JsonObject user = server().user(userId);
        user.addProperty("token", server().tokenFor(userId));
        RespUserInfo info = new Gson().fromJson(user, RespUserInfo.class);
        UserUtils.SaveUserInfo(RuntimeEnvironment.getApplication(), info);
        return info;
    }

    /** Subscribes as the app does (answers arrive on the main looper) and returns the answer. */
    @SuppressWarnings("unchecked")
    public static <T> T call(Observable<T> request) {
        Object[] out = new Object[2];
        request.subscribe(t -> out[0] = t, e -> out[1] = e, () -> out[1] = "done");
        waitUntil("the server's answer", () -> out[1] != null);
        assertFalse(String.valueOf(out[1]), out[1] instanceof Throwable);
        return (T) out[0];
    }

    /** Logs a user in through the server (SMS code, then login), new if the number is, without storing it. */
    public static RespUserInfo signUpOnServer(String mobile) {
        StubServer server = server();
        call(ApiService.getInstance().requestSmsCode(mobile));
        return call(ApiService.getInstance().mobileLogin(mobile, server.lastCode(mobile)));
    }

    /** Logs a user in through the server, as {@link #signUpOnServer} does, and stores it as logged in. */
    public static RespUserInfo signUp(String mobile) {
        RespUserInfo user = signUpOnServer(mobile);
        UserUtils.SaveUserInfo(RuntimeEnvironment.getApplication(), user);
        return user;
    }

    /** Starts, as the system would, the activity that {@code from} asked for last. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started from " + from.getClass().getSimpleName(), intent);
        assertTrue(intent.getComponent().getClassName(),
                expected.getName().equals(intent.getComponent().getClassName()));
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /** Measures and lays the list out 1080 px wide and this high, so it binds its rows. */
    public static void layout(RecyclerView rv, int height) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, height);
    }

    /** Scrolls a short list to its end, as a finger would, so its scroll listener sees it. */
    public static void scrollToEnd(RecyclerView rv) {
        layout(rv, 470);
        rv.scrollBy(0, 100000);
    }

    /** The post rows (item_recyclerview) the list binds, top to bottom: title, price, original price. */
    public static List<String> shownRows(RecyclerView rv) {
        layout(rv, 100000);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            View row = rv.getChildAt(i);
            TextView title = row.findViewById(R.id.tv_title);
            if (title != null) {
                TextView original = row.findViewById(R.id.orginal_price);
                out.add(title.getText() + " " + ((TextView) row.findViewById(R.id.price)).getText()
                        + (original.getVisibility() == View.VISIBLE ? " " + original.getText() : ""));
            }
        }
        return out;
    }
}
