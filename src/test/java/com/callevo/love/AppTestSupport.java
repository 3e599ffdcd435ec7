package com.callevo.love;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.callevo.love.config.JGApplication;
import com.callevo.love.ui.activity.other.ActiveAdActivity;
import com.callevo.love.ui.activity.other.WelcomeActivity;
import com.radish.framelibrary.utils.NoDoubleClickUtils;
import com.radish.framelibrary.utils.SPUtils;
import com.tencent.bugly.crashreport.CrashReport;
import com.zhy.http.okhttp.OkHttpUtils;

import butterknife.internal.DebouncingOnClickListener;

import okhttp3.Dispatcher;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * Runs the app under Robolectric against the stub server on the address that base_url names:
 * screens are opened from the intents the app itself starts.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestSupport {
    protected StubServer server;

    @Before
    public void startServer() {
        server = StubServer.start(18080);
        ShadowLog.stream = System.out;
        // crash reports go to the stub server, never out of this machine
        CrashReport.setServerUrl(server.apiBase() + "/bugly");
        // the device is online (Robolectric's active network has no capabilities; the app checks before it sends)
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkCapabilities online = ShadowNetworkCapabilities.newInstance();
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), online);
        // JVM-wide state of earlier tests: their screens stay registered on the default bus (each test gets a fresh
        // one), and the tap guard keeps the last tap's clock time, while each test's clock starts again below it
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        ReflectionHelpers.setStaticField(NoDoubleClickUtils.class, "lastClickTime", 0L);
        // ButterKnife's click guard stays shut when a test ends before the main thread reopens it
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
    }

    @After
    public void stopServer() {
        settle();
        server.stop();
        PayTask.paid = false;
    }

    /** Waits until no request is out and every answer has been handled. */
    protected static void settle() {
        Dispatcher calls = OkHttpUtils.getInstance().getOkHttpClient().dispatcher();
        int[] quiet = {0};
        waitUntil("the requests answered", () -> (quiet[0] = calls.runningCallsCount() + calls.queuedCallsCount() == 0 ? quiet[0] + 1 : 0) > 2);
    }

    /** A user's tap: a second after the one before (the app drops taps within a second), then what it posts. */
    protected static void tap(View view) {
        assertNotNull(view);
        settle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main thread until the condition holds, while the app's requests come back. */
    protected static void waitUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("timed out waiting for " + what);
    }

    /** Waits for the next screen that the given one starts, and opens it as the system would. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T next(Activity from) {
        Intent[] started = new Intent[1];
        waitUntil("a screen started by " + from.getClass().getSimpleName(),
                () -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        try {
            Class<T> type = (Class<T>) Class.forName(started[0].getComponent().getClassName());
            return Robolectric.buildActivity(type, started[0]).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Starts the program from its launcher: the consent dialog on a first start, then the ad, if any. */
    protected MainActivity launch() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        Dialog[] consent = new Dialog[1];
        waitUntil("consent dialog or next screen", () -> (consent[0] = consentDialog()) != null
                || shadowOf(welcome).peekNextStartedActivity() != null);
        if (consent[0] != null) {
            consent[0].findViewById(R.id.btn_pos).performClick();
        }
        Activity screen = next(welcome);
        if (screen instanceof ActiveAdActivity) {
            screen.findViewById(R.id.id_tv_active_ad_skip).performClick();
            screen = next(screen);
        }
        return (MainActivity) screen;
    }

    /** The consent dialog of a first start, while it shows. */
    private static Dialog consentDialog() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(R.id.btn_pos) != null) return dialog;
        }
        return null;
    }

    /** Starts the program as a user who logged in before: the launcher logs in with the stored phone and password. */
    protected MainActivity launchAs(String phone) {
        Context context = RuntimeEnvironment.getApplication();
        SPUtils.put(context, "username", phone);
        SPUtils.put(context, "password", "123456");
        MainActivity main = launch();
        waitUntil("login", () -> !JGApplication.getAccess_token().isEmpty() && !"".equals(SPUtils.get(context, "userId", "")));
        return main;
    }

    /** Every text the view tree shows. */
    protected static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof TextView && view.isShown()) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out;
    }

    protected static boolean shows(Activity activity, String text) {
        return texts(activity.getWindow().getDecorView()).stream().anyMatch(t -> t.contains(text));
    }

    protected static void waitForText(Activity activity, String text) {
        waitUntil("\"" + text + "\" on screen", () -> shows(activity, text));
    }

    protected static <T extends View> T view(Activity activity, int id) {
        T view = activity.findViewById(id);
        assertNotNull(view);
        return view;
    }
}
