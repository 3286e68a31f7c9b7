package com.selsafen.birdhunting;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * Starts the app in its host, Robolectric, as a phone would: the launcher activity first, then each
 * activity that the current one asks for. Prints each screen reached and writes the last one to
 * target/screen.png. Not a test: run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppHost {
    /**
     * How long an activity may go without starting another before it counts as the last screen.
     * This is longer than the splash's 4 s wait.
     */
    static final long QUIET_MILLIS = 6000;

    @Test
    public void run() throws Exception {
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        while (true) {
            Activity current = controller.get();
            System.out.println(current.getClass().getSimpleName());
            Intent next = null;
            // Waits in real time, since the splash runs on the clock. Idling the looper delivers
            // what it posted.
            for (long waited = 0; waited < QUIET_MILLIS && next == null; waited += 100) {
                Thread.sleep(100);
                ShadowLooper.idleMainLooper();
                next = shadowOf(current).getNextStartedActivity();
            }
            if (next == null) {
                break;
            }
            // The current activity is paused before the next is built. It is never destroyed here.
            controller.pause();
            // Needs an explicit intent: one with no component makes getComponent() null and fails
            // here.
            Class<? extends Activity> nextClass =
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            controller = Robolectric.buildActivity(nextClass, next).setup();
        }
        View screen = controller.get().getWindow().getDecorView();
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        // FileOutputStream throws if the target folder does not exist.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
