/*
 * main runs the one test method through JUnitCore, so RobolectricTestRunner hosts MainActivity,
 * and hands the app the backend's address in the backend.url system property, which is set before
 * the run starts.
 */
package com.raltedor.platformapplication;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import backend.ShopBackend;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app: the backend stand-in on a free port, then MainActivity under Robolectric, its
 * host here, and prints the texts the first screen shows. Not a test: it checks nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    public static void main(String[] args) throws Exception {
        ShopBackend backend = new ShopBackend(ShopBackend.readData("stubs/backend/data.json"));
        // start(0) returns the port it actually bound, so the URL names that port; the path ends
        // in a slash.
        System.setProperty("backend.url", "http://127.0.0.1:" + backend.start(0) + "/");
        JUnitCore.runClasses(AppLauncher.class);
        backend.stop();
        // Exits with 0 whatever the JUnit result, which runClasses returns and this code ignores,
        // and ends the JVM even if threads are still running.
        System.exit(0);
    }

    @Test
    public void launch() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs the work posted to the main looper so the views reflect it before they are read.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("MainActivity shows: " + activity.getSupportActionBar().getTitle());
        print(activity.findViewById(android.R.id.content));
    }

    private static void print(View view) {
        // A view that is not VISIBLE, INVISIBLE included, is skipped together with all of its
        // children.
        if (view.getVisibility() != View.VISIBLE)
            return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            System.out.println("  " + ((TextView) view).getText());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                print(((ViewGroup) view).getChildAt(i));
    }
}
