package com.quavelix.yinggqbsll;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.Button;

import com.quavelix.yinggqbsll.activity.HomeActivity;
import com.quavelix.yinggqbsll.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import stubs.ApiServer;

/**
 * Starts the app under Robolectric, its host here: the stand-in server on a free port, then the
 * launcher activity until the splash has opened the home screen, whose texts it prints.
 * Run with `mvn -q test -Dtest=AppStart`.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        // Port 0 lets the server pick a free port.
        ApiServer api = ApiServer.start(0);
        // Set before any request, so BaseRequest sends every call to the local server.
        System.setProperty("api.host", "http://127.0.0.1:" + api.port());
        try {
            MainActivity main = Robolectric.setupActivity(MainActivity.class);
            Intent home = null;
            // Up to 500 rounds, each 20 ms of real time plus 100 ms of main looper time, until the
            // splash starts the next screen.
            for (int i = 0; home == null && i < 500; i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                home = shadowOf(main).getNextStartedActivity();
            }
            // Home is built from the very intent the splash started.
            HomeActivity activity = Robolectric.buildActivity(HomeActivity.class, home).setup().get();
            System.out.println("Home screen tabs: " + activity.tv_sy.getText() + " | " + activity.tv_ks.getText()
                    + " | " + activity.tv_my.getText());
            System.out.println("Main button: " + ((Button) activity.findViewById(R.id.btn_main)).getText());
        } finally {
            // The server is stopped even if a step above fails.
            api.stop();
        }
    }
}
