/*
 * Walks the app's screens in order on Robolectric. The splash must start the menu by itself after
 * a delay, and the menu's Play button must start StartGame. The game view must then fill the
 * display and draw both kinds of bird and the bow in colours that differ from the sky.
 */
package com.selsafen.birdhunting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/** Follows the app as it joins itself: splash, menu, game. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppFlowTest {

    @Test
    public void splashLeadsToMenuWhosePlayStartsTheGameThatDrawsBirdsAndBow() throws Exception {
        ActivityController<SplashActivity> splashController = Robolectric.buildActivity(SplashActivity.class).setup();
        SplashActivity splash = splashController.get();
        // Nothing has been started right after setup, so the menu can only come from the splash's
        // delay.
        assertEquals(null, shadowOf(splash).getNextStartedActivity());
        Intent toMenu = null;
        // Polls up to 100 rounds of 100 ms, about ten seconds, draining the main looper each round
        // so that work the splash posted to it can run.
        for (int i = 0; i < 100 && toMenu == null; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
            toMenu = shadowOf(splash).getNextStartedActivity();
        }
        assertNotNull("the splash starts the menu after its 4 s", toMenu);
        assertEquals(MainActivity.class.getName(), toMenu.getComponent().getClassName());
        splashController.pause();
        assertTrue("leaving the splash finishes it", splash.isFinishing());

        MainActivity menu = Robolectric.buildActivity(MainActivity.class, toMenu).setup().get();
        menu.findViewById(R.id.btnPlay).performClick();
        Intent toGame = shadowOf(menu).getNextStartedActivity();
        assertEquals(StartGame.class.getName(), toGame.getComponent().getClassName());

        StartGame game = Robolectric.buildActivity(StartGame.class, toGame).setup().get();
        // The GameView is the only child of the content frame.
        GameView view = (GameView) ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("the game fills the display", GameView.dHeight, view.getHeight());
        Bird bird = view.birds.get(0);
        Bird secondBird = view.secondBirds.get(1);
        // Both birds are held still at known spots so their centres can be sampled; the sky is
        // read near the right edge at mid-height and the bow at the bottom centre.
        Screens.hold(bird, 10, 100);
        Screens.hold(secondBird, 200, 200);
        Bitmap frame = Screens.draw(view);

        int sky = frame.getPixel(GameView.dWidth - 5, GameView.dHeight / 2);
        int birdColour = frame.getPixel(10 + bird.getWidth() / 2, 100 + bird.getHeight() / 2);
        int secondBirdColour = frame.getPixel(200 + secondBird.getWidth() / 2, 200 + secondBird.getHeight() / 2);
        int bowColour = frame.getPixel(GameView.dWidth / 2, GameView.dHeight - 2);
        assertTrue(sky != birdColour && sky != secondBirdColour && sky != bowColour);
        assertTrue(birdColour != secondBirdColour && birdColour != bowColour);
    }
}
