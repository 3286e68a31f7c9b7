/*
 * Runs the whole game as one custom View whose drawing doubles as the game loop. Each onDraw moves
 * and draws the birds, advances the arrows and tests them for hits, plays the blood-drop
 * animations, then draws the bow, the score and the health bar. It ends by posting a runnable that
 * invalidates the view 30 ms later, so the next frame follows. onTouchEvent and onDraw share the
 * arrows list: taps on the bow add arrows and each frame moves or removes them. Every bird that
 * escapes costs a life, and once life falls below zero the GameOver screen starts with the score.
 */
package com.selsafen.birdhunting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Handler;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

public class GameView extends View {
    Bitmap bg, bow;
    ArrayList<Bird> birds, secondBirds;
    ArrayList<Arrow> arrows;
    ArrayList<BloodDrop> bloodDrops;
    /**
     * Screen size in pixels, taken in the constructor; being static, each new GameView overwrites
     * the values.
     */
    static int dWidth, dHeight;
    static int bowWidth, bowHeight;
    Handler handler;
    Runnable runnable;
    /**
     * Delay between frames, about 33 frames per second.
     */
    final long UPDATE_MILLIS = 30;

    Rect rect;
    Context context;

    SoundPool sp;
    int fire;

    Paint scorePaint, healthPaint;
    final int TEXT_SIZE = 41;
    /**
     * Number of birds hit; the shown score is count * 10.
     */
    int count = 0;
    /**
     * Escapes left: 10 at start, and the game ends when it drops below 0, that is on the 11th
     * escape.
     */
    int life = 10;

    Intent intent;

    /**
     * This holds the SoundPool id of the sound played when an arrow hits a bird.
     */
    int hitSound;

    public GameView(Context context) {
        super(context);
        this.context = context;
        bg = BitmapFactory.decodeResource(getResources(), R.drawable.background);
        bow = BitmapFactory.decodeResource(getResources(), R.drawable.bow1);
        Display display = ((Activity) getContext()).getWindowManager().getDefaultDisplay();
        Point point = new Point();
        display.getSize(point);
        dWidth = point.x;
        dHeight = point.y;

        // Destination rectangle that stretches the background over the full screen.
        rect = new Rect(0, 0, dWidth, dHeight);

        birds = new ArrayList<>();
        secondBirds = new ArrayList<>();
        arrows = new ArrayList<>();
        bloodDrops = new ArrayList<>();

        // Two birds of each kind; the hit test below reads indexes 0 and 1 directly, so both lists
        // must keep exactly two entries.
        for (int i = 0; i < 2; i++) {
            Bird bird = new Bird(context);
            birds.add(bird);

            SecondBird secondBird = new SecondBird(context);
            secondBirds.add(secondBird);
        }

        handler = new Handler();
        // Only requests a redraw; the next onDraw posts this runnable again, which keeps the loop
        // going.
        runnable = new Runnable() {
            @Override
            public void run() {
                invalidate();
            }
        };

        // Up to three sounds can play at once; the ids from load are checked against 0 before each
        // play.
        sp = new SoundPool(3, AudioManager.STREAM_MUSIC, 0);
        fire = sp.load(context, R.raw.arrowing, 1);
        hitSound = sp.load(context, R.raw.bird_crying, 1);

        scorePaint = new Paint();
        scorePaint.setColor(getResources().getColor(R.color.colorRed));
        scorePaint.setTextSize(TEXT_SIZE);
        scorePaint.setTextAlign(Paint.Align.LEFT);

        healthPaint = new Paint();
        healthPaint.setColor(Color.GREEN);
        bowWidth = bow.getWidth();
        bowHeight = bow.getHeight();

        // Built once and reused; the score extra is added just before it is started.
        intent = new Intent(context, GameOver.class);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawBitmap(bg, null, rect, null);

        for (int i = 0; i < birds.size(); i++) {
            canvas.drawBitmap(birds.get(i).getBitmap(), birds.get(i).birdX, birds.get(i).birdY, null);
            birds.get(i).birdFrame++;
            if (birds.get(i).birdFrame > 7)
                birds.get(i).birdFrame = 0;

            // The first kind flies leftward by its velocity each frame.
            birds.get(i).birdX = birds.get(i).birdX - birds.get(i).velocity;
            // Escaped once wholly off the left edge; with width 100, birdX -101 counts as an
            // escape and the bird respawns.
            if (birds.get(i).birdX < -birds.get(i).getWidth()) {
                birds.get(i).resetPosition();
                life--;
                // The loop and the redraw keep running until finish takes effect, so only the first
                // escape past zero starts GameOver.
                if (life < 0 && !((Activity) context).isFinishing()) {
                    intent.putExtra("score", "" + (count * 10));
                    context.startActivity(intent);
                    ((Activity) context).finish();
                }
                // Life 4 or 5 turns the bar yellow and 3 or less turns it red; it never turns
                // back, since life only decreases.
                if (life <= 3)
                    healthPaint.setColor(Color.RED);
                else if (life <= 5)
                    healthPaint.setColor(Color.YELLOW);
            }
            canvas.drawBitmap(secondBirds.get(i).getBitmap(), secondBirds.get(i).birdX, secondBirds.get(i).birdY, null);
            secondBirds.get(i).birdFrame++;
            if (secondBirds.get(i).birdFrame > 7)
                secondBirds.get(i).birdFrame = 0;

            // The second kind flies rightward and escapes once past the right edge by its own
            // width.
            secondBirds.get(i).birdX = secondBirds.get(i).birdX + secondBirds.get(i).velocity;
            if (secondBirds.get(i).birdX > dWidth + secondBirds.get(i).getWidth()) {
                secondBirds.get(i).resetPosition();
                life--;
                if (life < 0 && !((Activity) context).isFinishing()) {
                    intent.putExtra("score", "" + (count * 10));
                    context.startActivity(intent);
                    ((Activity) context).finish();
                }
                if (life <= 3)
                    healthPaint.setColor(Color.RED);
                else if (life <= 5)
                    healthPaint.setColor(Color.YELLOW);
            }
        }

        for (int i = 0; i < arrows.size(); i++) {
            // An arrow keeps rising while any part of it is still on screen, and is removed once y
            // reaches -height.
            if (arrows.get(i).y > -arrows.get(i).getArrowHeight()) {
                arrows.get(i).y -= arrows.get(i).aVelocity;
                canvas.drawBitmap(arrows.get(i).arrow, arrows.get(i).x, arrows.get(i).y, null);

                // Hit when the arrow's full width lies inside the bird's width and its top edge
                // lies within the bird's height, e.g. bird x 300 width 100 and arrow x 320 width
                // 20 pass horizontally since 340 <= 400. Birds are tried in a fixed order, so one
                // arrow hits at most one bird per frame.
                if (arrows.get(i).x >= birds.get(0).birdX
                        && (arrows.get(i).x + arrows.get(i).getArrowWidth()) <= (birds.get(0).birdX + birds.get(0).getWidth())
                        && arrows.get(i).y >= birds.get(0).birdY
                        && arrows.get(i).y <= (birds.get(0).birdY + birds.get(0).getHeight())) {

                    BloodDrop bloodDrop = new BloodDrop(context);
                    // Centers the drop on the bird: bird x 300 width 100 and drop width 40 give
                    // 300 + 50 - 20 = 330.
                    bloodDrop.bloodDropX = (birds.get(0).birdX + birds.get(0).getWidth() / 2) - bloodDrop.getBloodDropWidth() / 2;
                    bloodDrop.bloodDropY = (birds.get(0).birdY + birds.get(0).getHeight() / 2) - bloodDrop.getBloodDropHeight() / 2;
                    bloodDrops.add(bloodDrop);
                    // The hit bird respawns instead of leaving the list, which keeps both lists at
                    // two.
                    birds.get(0).resetPosition();
                    count++;
                    arrows.remove(i);
                    if (hitSound != 0)
                        sp.play(hitSound, 1, 1, 0, 0, 1);

                } else if (arrows.get(i).x >= birds.get(1).birdX
                        && (arrows.get(i).x + arrows.get(i).getArrowWidth()) <= (birds.get(1).birdX + birds.get(1).getWidth())
                        && arrows.get(i).y >= birds.get(1).birdY
                        && arrows.get(i).y <= (birds.get(1).birdY + birds.get(1).getHeight())) {

                    BloodDrop bloodDrop = new BloodDrop(context);
                    bloodDrop.bloodDropX = (birds.get(1).birdX + birds.get(1).getWidth() / 2) - bloodDrop.getBloodDropWidth() / 2;
                    bloodDrop.bloodDropY = (birds.get(1).birdY + birds.get(1).getHeight() / 2) - bloodDrop.getBloodDropHeight() / 2;
                    bloodDrops.add(bloodDrop);
                    birds.get(1).resetPosition();
                    count++;
                    arrows.remove(i);
                    if (hitSound != 0)
                        sp.play(hitSound, 1, 1, 0, 0, 1);

                } else if (arrows.get(i).x >= secondBirds.get(0).birdX
                        && (arrows.get(i).x + arrows.get(i).getArrowWidth()) <= (secondBirds.get(0).birdX + secondBirds.get(0).getWidth())
                        && arrows.get(i).y >= secondBirds.get(0).birdY
                        && arrows.get(i).y <= (secondBirds.get(0).birdY + secondBirds.get(0).getHeight())) {

                    BloodDrop bloodDrop = new BloodDrop(context);
                    bloodDrop.bloodDropX = (secondBirds.get(0).birdX + secondBirds.get(0).getWidth() / 2) - bloodDrop.getBloodDropWidth() / 2;
                    bloodDrop.bloodDropY = (secondBirds.get(0).birdY + secondBirds.get(0).getHeight() / 2) - bloodDrop.getBloodDropHeight() / 2;
                    bloodDrops.add(bloodDrop);
                    secondBirds.get(0).resetPosition();
                    count++;
                    arrows.remove(i);
                    if (hitSound != 0)
                        sp.play(hitSound, 1, 1, 0, 0, 1);

                } else if (arrows.get(i).x >= secondBirds.get(1).birdX
                        && (arrows.get(i).x + arrows.get(i).getArrowWidth()) <= (secondBirds.get(1).birdX + secondBirds.get(1).getWidth())
                        && arrows.get(i).y >= secondBirds.get(1).birdY
                        && arrows.get(i).y <= (secondBirds.get(1).birdY + secondBirds.get(1).getHeight())) {

                    BloodDrop bloodDrop = new BloodDrop(context);
                    bloodDrop.bloodDropX = (secondBirds.get(1).birdX + secondBirds.get(1).getWidth() / 2) - bloodDrop.getBloodDropWidth() / 2;
                    bloodDrop.bloodDropY = (secondBirds.get(1).birdY + secondBirds.get(1).getHeight() / 2) - bloodDrop.getBloodDropHeight() / 2;
                    bloodDrops.add(bloodDrop);
                    secondBirds.get(1).resetPosition();
                    count++;
                    arrows.remove(i);
                    if (hitSound != 0)
                        sp.play(hitSound, 1, 1, 0, 0, 1);
                }


            } else {
                arrows.remove(i);
            }
        }

        // Each drop shows frames 0 to 4 and is removed once its frame passes 4.
        for (int i = 0; i < bloodDrops.size(); i++) {
            canvas.drawBitmap(bloodDrops.get(i).getBloodDrop(bloodDrops.get(i).bloodDropFrame), bloodDrops.get(i).bloodDropX, bloodDrops.get(i).bloodDropY, null);
            bloodDrops.get(i).bloodDropFrame++;
            if (bloodDrops.get(i).bloodDropFrame > 4)
                bloodDrops.remove(i);
        }

        // Bow centered horizontally and resting on the bottom edge.
        canvas.drawBitmap(bow, (dWidth / 2 - bowWidth / 2), (dHeight - bowHeight), null);
        canvas.drawText("Score:" + (count * 10), 0, TEXT_SIZE, scorePaint);
        // The bar starts 110 px from the right and is life * 10 px wide, reaching dWidth - 10 at
        // full life.
        canvas.drawRect(dWidth - 110, 10, dWidth - 110 + (life * 10), TEXT_SIZE, healthPaint);
        // Schedules the next frame.
        handler.postDelayed(runnable, UPDATE_MILLIS);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float touchX = event.getX();
        float touchY = event.getY();

        if(event.getAction() == MotionEvent.ACTION_DOWN) {
            // Only taps inside the bow's area fire: within its width around the screen center and
            // within its height above the bottom.
            if (touchX >= (dWidth / 2 - bowWidth / 2) && touchX <= (dWidth / 2 + bowWidth / 2)
                    && (touchY >= dHeight - bowHeight)) {
                // At most three arrows fly at once; further taps are ignored.
                if (arrows.size() < 3) {
                    Arrow arrow = new Arrow(context);
                    arrows.add(arrow);
                    if (fire != 0) {
                        sp.play(fire, 1, 1, 0, 0, 1);
                    }
                }
            }
        }
        // Returning true claims the touch, so the view keeps getting the gesture's later events.
        return true;
    }
}
