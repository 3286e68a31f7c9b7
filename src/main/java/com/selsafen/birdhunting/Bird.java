/*
 * Models one flying bird: eight animation frames, the index of the frame to draw, a position and a
 * speed. The constructor decodes the frames and then calls resetPosition. That method reads the
 * static GameView.dWidth, so that value must be set before any Bird is built.
 */
package com.selsafen.birdhunting;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.util.Random;

public class Bird {
    /**
     * Frames are indexed 0 to 7, so birdFrame must stay in that range or getBitmap throws
     * ArrayIndexOutOfBoundsException.
     */
    Bitmap[] bird = new Bitmap[8];      // bitmap array of Bird
    int birdFrame;          // Bird Animation Frames
    int birdY, birdX, birdWidth;       // Bird x,y position and its width
    Random random;              // Random class
    int velocity;       // velocity of Bird Flight

    Bird(Context context) {
        // decoding bird Sprite Sheet
        bird[0] = BitmapFactory.decodeResource(context.getResources(), R.drawable.bird_0);
        bird[1] = BitmapFactory.decodeResource(context.getResources(), R.drawable.bird_1);
        bird[2] = BitmapFactory.decodeResource(context.getResources(), R.drawable.bird_2);
        bird[3] = BitmapFactory.decodeResource(context.getResources(), R.drawable.bird_3);
        bird[4] = BitmapFactory.decodeResource(context.getResources(), R.drawable.bird_4);
        bird[5] = BitmapFactory.decodeResource(context.getResources(), R.drawable.bird_5);
        bird[6] = BitmapFactory.decodeResource(context.getResources(), R.drawable.bird_6);
        bird[7] = BitmapFactory.decodeResource(context.getResources(), R.drawable.bird_7);

        random = new Random();

        resetPosition();
    }

    public Bitmap getBitmap() {
        return bird[birdFrame];
    }

    /**
     * Measured from frame 0 only, the same as getHeight.
     */
    public int getWidth() {
        return bird[0].getWidth();
    }

    public int getHeight() {
        return bird[0].getHeight();
    }

    /**
     * Puts the bird 0 to 1199 pixels past the right edge and 0 to 299 pixels down, and picks a
     * speed from 8 to 20. For example, with dWidth 1080, nextInt(1200) giving 500 and nextInt(13)
     * giving 4, the bird starts at x 1580 with velocity 12.
     */
    public void resetPosition() {
        birdX = GameView.dWidth + random.nextInt(1200);
        birdY = random.nextInt(300);
        velocity = 8 + random.nextInt(13);
        birdFrame = 0;
    }
}
