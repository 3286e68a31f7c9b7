/*
 * A bird kind that fills the inherited eight-frame array with its own small-bird images and spawns
 * off the left edge, so GameView flies it rightward.
 */
package com.selsafen.birdhunting;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class SecondBird extends Bird {
    SecondBird(Context context) {
        super(context);
        bird[0] = BitmapFactory.decodeResource(context.getResources(), R.drawable.small_bird_0);
        bird[1] = BitmapFactory.decodeResource(context.getResources(), R.drawable.small_bird_1);
        bird[2] = BitmapFactory.decodeResource(context.getResources(), R.drawable.small_bird_2);
        bird[3] = BitmapFactory.decodeResource(context.getResources(), R.drawable.small_bird_3);
        bird[4] = BitmapFactory.decodeResource(context.getResources(), R.drawable.small_bird_4);
        bird[5] = BitmapFactory.decodeResource(context.getResources(), R.drawable.small_bird_5);
        bird[6] = BitmapFactory.decodeResource(context.getResources(), R.drawable.small_bird_6);
        bird[7] = BitmapFactory.decodeResource(context.getResources(), R.drawable.small_bird_7);

        // Sets the starting position and speed only after the frames are loaded.
        resetPosition();
    }

    @Override
    public Bitmap getBitmap() {
        return bird[birdFrame];
    }

    @Override
    public int getWidth() {
        // Width and height come from frame 0, so every frame is taken as the same size.
        return bird[0].getWidth();
    }

    @Override
    public int getHeight() {
        return bird[0].getHeight();
    }

    @Override
    public void resetPosition() {
        // birdX falls between -200 and -1699, birdY between 0 and 399, and velocity between 5 and
        // 25 pixels per frame.
        birdX = -((random.nextInt(1500)) + 200);
        birdY = random.nextInt(400);
        velocity = random.nextInt(21) + 5;
    }
}
