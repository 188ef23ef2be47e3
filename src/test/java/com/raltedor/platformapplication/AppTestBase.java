/*
 * Each test gets a new ShopBackend on a free port, built from the data file after configure has
 * had a chance to change it; the app object and MainActivity are then created, and the test waits
 * until a config has been fetched. The UI helpers act and then idle the main looper so posted work
 * has run before the next assertion, and await also sleeps so background threads can finish.
 */
package com.raltedor.platformapplication;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.raltedor.apnidukan.R;

import backend.ShopBackend;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.function.BooleanSupplier;

/** Starts the backend stand-in on a free port and the app's MainActivity against it. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected ShopBackend backend;
    /**
     * The very object the backend was built from: its config is the object the backend serves, so
     * edits made here show up in the next fetch.
     */
    protected JSONObject data;
    protected PlatformApplication app;
    protected MainActivity activity;

    /** Changes the backend's data file before it starts. */
    protected void configure(JSONObject data) throws Exception {
    }

    @Before
    public void startApp() throws Exception {
        data = ShopBackend.readData("stubs/backend/data.json");
        configure(data);
        backend = new ShopBackend(data);
        System.setProperty("backend.url", "http://127.0.0.1:" + backend.start(0) + "/");
        app = PlatformApplication.get();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Tests read app.config right away, so startup waits until a non-empty config has been
        // fetched.
        await(() -> app.configRepository.getConfig().length() > 0);
    }

    @After
    public void stopBackend() {
        // The next test starts a new backend from a fresh read of the file, so customers, OTPs and
        // sessions added here do not carry over.
        backend.stop();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets background work and the main thread run until the condition holds. */
    protected static void await(BooleanSupplier condition) throws InterruptedException {
        // At most 500 rounds of 10 ms sleep plus an idle, so roughly five seconds before giving
        // up.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle();
        }
        assertTrue("condition not reached", condition.getAsBoolean());
    }

    protected Fragment screen() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    protected void tapBottom(int itemId) {
        activity.findViewById(itemId).performClick();
        idle();
    }

    protected void click(View view) {
        view.performClick();
        idle();
    }

    protected static void type(TextView view, String text) {
        view.setText(text);
        idle();
    }

    /** The message of the dialog shown last, or null. */
    protected static String dialogMessage() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Null when no dialog has been shown or the latest one has been dismissed.
        return dialog == null || !dialog.isShowing() ? null : shadowOf(dialog).getMessage().toString();
    }

    /** Changes the backend's config and fetches it as the app does. */
    protected void setConfig(String key, Object value) throws Exception {
        data.getJSONObject("config").put(key, value);
        app.configRepository.fetchConfig();
    }

    protected void signInAs(String phone, String password) throws Exception {
        // Signs in through the repository with a password, bypassing the sign-in screen.
        app.appRepository.login(phone, password, false);
    }
}
