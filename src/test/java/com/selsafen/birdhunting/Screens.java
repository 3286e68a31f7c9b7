package com.selsafen.birdhunting;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.ViewGroup;

import org.robolectric.Robolectric;

/** Opens the app's screens as the app joins them, each with the intent that the screen before it started. */
final class Screens {
    private Screens() {
    }

    /**
     * Goes through the menu's Play button, so StartGame gets the intent the app itself sends.
     */
    static GameView gameView() {
        MainActivity menu = Robolectric.buildActivity(MainActivity.class).setup().get();
        menu.findViewById(R.id.btnPlay).performClick();
        StartGame game = Robolectric.buildActivity(StartGame.class, shadowOf(menu).getNextStartedActivity()).setup().get();
        return (GameView) ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0);
    }

    /** Holds every bird still, out of the arrows' way and short of escaping. */
    static void park(GameView view) {
        // Holds birds 0 and 1 of each kind at speed 0, on the side away from where they escape.
        for (int i = 0; i < 2; i++) {
            hold(view.birds.get(i), GameView.dWidth + 500, 0);
            hold(view.secondBirds.get(i), -1000, 0);
        }
    }

    static void hold(Bird bird, int x, int y) {
        bird.birdX = x;
        bird.birdY = y;
        bird.velocity = 0;
    }

    static Bitmap draw(GameView view) {
        // A new bitmap of display size, so its pixels come from this draw alone. Each draw also
        // moves the game one frame on.
        Bitmap frame = Bitmap.createBitmap(GameView.dWidth, GameView.dHeight, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(frame));
        return frame;
    }

    /** Sends the first bird off the left edge on the next frame. */
    static void escape(GameView view) {
        Bird bird = view.birds.get(0);
        // At x = -width and speed 1, the step takes the bird just past fully off the left edge.
        bird.birdX = -bird.getWidth();
        bird.velocity = 1;
        draw(view);
    }

    /** Plays until the game is over with the given hits, and opens GameOver with the intent that GameView started. */
    static GameOver gameOver(int hits) {
        GameView view = gameView();
        park(view);
        view.count = hits;
        // At 0 lives the next escape ends the game, and the score sent is hits times 10.
        view.life = 0;
        escape(view);
        Intent intent = shadowOf((Activity) view.getContext()).getNextStartedActivity();
        return Robolectric.buildActivity(GameOver.class, intent).setup().get();
    }
}
