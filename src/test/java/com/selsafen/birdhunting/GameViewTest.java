/*
 * Drives GameView frame by frame through Screens: birds are parked or held at known spots, each
 * Screens.draw renders one frame, and taps go straight to onTouchEvent. The tests pin down bird
 * movement and frame cycling, escapes costing lives, firing from the bow, the arrow limit and
 * removal, hits and blood drops, the health bar and score, and the hand-off to GameOver with the
 * score.
 */
package com.selsafen.birdhunting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameViewTest {

    /**
     * Sends one event at (x, y); onTouchEvent must report it as handled even when it fires
     * nothing.
     */
    private static void tap(GameView view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        assertTrue(view.onTouchEvent(event));
        event.recycle();
    }

    /**
     * Presses one pixel above the bottom edge at the centre, which lies inside the bow.
     */
    private static void tapBow(GameView view) {
        tap(view, MotionEvent.ACTION_DOWN, GameView.dWidth / 2, GameView.dHeight - 1);
    }

    @Test
    public void birdsFlyTheirWaysCyclingEightFrames() {
        GameView view = Screens.gameView();
        Screens.park(view);
        Bird bird = view.birds.get(1);
        Bird secondBird = view.secondBirds.get(1);
        bird.velocity = 10;
        bird.birdFrame = 6;
        secondBird.velocity = 7;
        secondBird.birdFrame = 7;

        // One frame moves each bird by its velocity. First birds go left, from dWidth+500 to
        // dWidth+490, and second birds go right, from -1000 to -993. Frames step from 6 to 7 and
        // wrap from 7 to 0, eight frames in all.
        Screens.draw(view);
        assertEquals(GameView.dWidth + 490, bird.birdX);
        assertEquals(7, bird.birdFrame);
        assertEquals(-993, secondBird.birdX);
        assertEquals(0, secondBird.birdFrame);
    }

    @Test
    public void escapedBirdsComeBackAtANewPlaceAndSpeedAndCostALife() {
        GameView view = Screens.gameView();
        Screens.park(view);
        Bird bird = view.birds.get(0);
        // The first bird starts at minus its width with speed 1, so this frame takes it fully past
        // the left edge and leaves 9 lives. It must come back within 1200 pixels right of the
        // screen, below y 300, at speed 8 to 20.
        Screens.escape(view);
        assertEquals(9, view.life);
        assertTrue(bird.birdX >= GameView.dWidth && bird.birdX < GameView.dWidth + 1200);
        assertTrue(bird.birdY >= 0 && bird.birdY < 300);
        assertTrue(bird.velocity >= 8 && bird.velocity <= 20);

        Bird secondBird = view.secondBirds.get(0);
        // A second bird flies right, so placing it at the right edge makes it escape there. This
        // costs another life and brings it back between 200 and 1700 pixels left of the screen.
        secondBird.birdX = GameView.dWidth + secondBird.getWidth();
        secondBird.velocity = 1;
        Screens.draw(view);
        assertEquals(8, view.life);
        assertTrue(secondBird.birdX <= -200 && secondBird.birdX > -1700);
        assertTrue(secondBird.birdY >= 0 && secondBird.birdY < 400);
        assertTrue(secondBird.velocity >= 5 && secondBird.velocity <= 25);
    }

    @Test
    public void tapOnTheBowFiresAnArrowUpwardWithItsSound() {
        GameView view = Screens.gameView();
        Screens.park(view);
        tapBow(view);
        assertEquals(1, view.arrows.size());
        assertTrue(shadowOf(view.sp).wasResourcePlayed(R.raw.arrowing));
        Arrow arrow = view.arrows.get(0);
        int startY = arrow.y;
        // A fresh arrow climbs 50 pixels per frame.
        Screens.draw(view);
        assertEquals(startY - 50, arrow.y);
    }

    @Test
    public void tapsOutsideTheBowOrNotDownFireNothing() {
        GameView view = Screens.gameView();
        int left = GameView.dWidth / 2 - GameView.bowWidth / 2;
        int right = GameView.dWidth / 2 + GameView.bowWidth / 2;
        int top = GameView.dHeight - GameView.bowHeight;
        // Tries one pixel past each side and past the top of the bow's box, which is centred at
        // the bottom, bowWidth wide and bowHeight tall, then an ACTION_UP inside it; none of these
        // may fire.
        tap(view, MotionEvent.ACTION_DOWN, left - 1, GameView.dHeight - 1);
        tap(view, MotionEvent.ACTION_DOWN, right + 1, GameView.dHeight - 1);
        tap(view, MotionEvent.ACTION_DOWN, GameView.dWidth / 2, top - 1);
        tap(view, MotionEvent.ACTION_UP, GameView.dWidth / 2, GameView.dHeight - 1);
        assertTrue(view.arrows.isEmpty());
        assertFalse(shadowOf(view.sp).wasResourcePlayed(R.raw.arrowing));
    }

    @Test
    public void atMostThreeArrowsFlyAtOnce() {
        GameView view = Screens.gameView();
        for (int i = 0; i < 4; i++) {
            tapBow(view);
        }
        // The fourth tap fires no arrow and plays no sound while three are flying.
        assertEquals(3, view.arrows.size());
        assertEquals(3, shadowOf(view.sp).getResourcePlaybacks(R.raw.arrowing).size());
    }

    @Test
    public void anArrowIsDroppedOncePastTheTop() {
        GameView view = Screens.gameView();
        Screens.park(view);
        tapBow(view);
        tapBow(view);
        Arrow past = view.arrows.get(0);
        Arrow still = view.arrows.get(1);
        // An arrow whose y equals minus its height when the frame starts is dropped, while one a
        // pixel lower is kept.
        past.y = -past.getArrowHeight();
        still.y = -still.getArrowHeight() + 1;
        Screens.draw(view);
        assertEquals(1, view.arrows.size());
        assertEquals(still, view.arrows.get(0));
    }

    @Test
    public void anArrowInsideAnyBirdScoresBleedsAndSendsItBack() {
        GameView view = Screens.gameView();
        Bird[] targets = {view.birds.get(0), view.birds.get(1), view.secondBirds.get(0), view.secondBirds.get(1)};
        for (int i = 0; i < targets.length; i++) {
            Screens.park(view);
            Bird bird = targets[i];
            Screens.hold(bird, 100, 120);
            tapBow(view);
            Arrow arrow = view.arrows.get(0);
            // The arrow's right edge is flush with the bird's right edge, and after this frame's
            // move up by aVelocity its top lands on the bird's bottom edge; that boundary still
            // counts as a hit.
            arrow.x = 100 + bird.getWidth() - arrow.getArrowWidth();
            arrow.y = 120 + bird.getHeight() + arrow.aVelocity;

            Screens.draw(view);
            assertEquals((i + 1), view.count);
            assertTrue(view.arrows.isEmpty());
            BloodDrop blood = view.bloodDrops.get(view.bloodDrops.size() - 1);
            // The drop is centred on the bird, for example at x = 100 + birdWidth/2 - dropWidth/2.
            // The bird is moved off its spot, and count grows by one for each of the four targets.
            assertEquals(100 + bird.getWidth() / 2 - blood.getBloodDropWidth() / 2, blood.bloodDropX);
            assertEquals(120 + bird.getHeight() / 2 - blood.getBloodDropHeight() / 2, blood.bloodDropY);
            assertNotEquals(100, bird.birdX);
        }
        assertEquals(4, shadowOf(view.sp).getResourcePlaybacks(R.raw.bird_crying).size());
    }

    @Test
    public void anArrowBesideABirdMisses() {
        GameView view = Screens.gameView();
        Screens.park(view);
        Bird bird = view.birds.get(0);
        Screens.hold(bird, 100, 120);
        tapBow(view);
        Arrow arrow = view.arrows.get(0);
        // One pixel further right the arrow sticks out past the bird, so nothing is scored, the
        // arrow keeps flying and no cry plays.
        arrow.x = 100 + bird.getWidth() - arrow.getArrowWidth() + 1;
        arrow.y = 120 + arrow.aVelocity;

        Screens.draw(view);
        assertEquals(0, view.count);
        assertEquals(1, view.arrows.size());
        assertTrue(view.bloodDrops.isEmpty());
        assertFalse(shadowOf(view.sp).wasResourcePlayed(R.raw.bird_crying));
    }

    @Test
    public void aBloodDropIsGoneAfterItsFiveFrames() {
        GameView view = Screens.gameView();
        Screens.park(view);
        view.bloodDrops.add(new BloodDrop(view.getContext()));
        // Four frames leave the drop in place, and the fifth removes it.
        for (int i = 0; i < 4; i++) {
            Screens.draw(view);
        }
        assertEquals(1, view.bloodDrops.size());
        Screens.draw(view);
        assertTrue(view.bloodDrops.isEmpty());
    }

    @Test
    public void theHealthBarShowsLivesAndTheScoreIsDrawnTopLeft() {
        GameView view = Screens.gameView();
        Screens.park(view);
        view.count = 3;
        view.life = 8;
        Bitmap frame = Screens.draw(view);
        // The bar starts 110 pixels from the right edge; at 8 lives its green must cover
        // barLeft+79 but not barLeft+81.
        int barLeft = GameView.dWidth - 110;
        assertEquals(Color.GREEN, frame.getPixel(barLeft + 79, 20));
        assertNotEquals(Color.GREEN, frame.getPixel(barLeft + 81, 20));

        int red = view.getResources().getColor(R.color.colorRed);
        boolean scoreDrawn = false;
        // Scans the top-left 150 by TEXT_SIZE pixels for any pixel in colorRed, the score's text
        // colour.
        for (int x = 0; x < 150 && !scoreDrawn; x++) {
            for (int y = 0; y < view.TEXT_SIZE && !scoreDrawn; y++) {
                scoreDrawn = frame.getPixel(x, y) == red;
            }
        }
        assertTrue(scoreDrawn);
    }

    @Test
    public void healthTurnsYellowAtFiveLivesAndRedAtThree() {
        GameView view = Screens.gameView();
        Screens.park(view);
        view.life = 7;
        int[] colours = {Color.GREEN, Color.YELLOW, Color.YELLOW, Color.RED};
        // Starting at 7 lives, each escape costs one: 6 stays green, 5 and 4 are yellow, and 3 is
        // red.
        for (int i = 0; i < colours.length; i++) {
            Screens.escape(view);
            assertEquals("at " + view.life + " lives", colours[i], view.healthPaint.getColor());
        }
        assertEquals(3, view.life);
    }

    @Test
    public void losingTheLastLifeStartsGameOverWithTheScore() {
        GameView view = Screens.gameView();
        Screens.park(view);
        view.count = 7;
        view.life = 1;
        // From one life, the first escape leaves zero lives and starts nothing yet.
        Screens.escape(view);
        Activity game = (Activity) view.getContext();
        assertEquals(null, shadowOf(game).getNextStartedActivity());
        assertFalse(game.isFinishing());

        Bird secondBird = view.secondBirds.get(0);
        secondBird.birdX = GameView.dWidth + secondBird.getWidth();
        secondBird.velocity = 1;
        // The second bird's escape then starts GameOver with score 70, ten points for each of the
        // 7 hits, and finishes the game activity. A further escape must not start a second
        // GameOver.
        Screens.escape(view);
        Intent intent = shadowOf(game).getNextStartedActivity();
        assertEquals(GameOver.class.getName(), intent.getComponent().getClassName());
        assertEquals("70", intent.getStringExtra("score"));
        assertTrue(game.isFinishing());
        Screens.escape(view);
        assertEquals("both kinds escaping, then one more, start one game over", null, shadowOf(game).getNextStartedActivity());
    }
}
