package com.selsafen.birdhunting;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

class Arrow {

    Bitmap arrow;

    int x, y;                    // Arrow x,y position
    int aVelocity;          // Arrow speed

    Arrow(Context context) {
        arrow = BitmapFactory.decodeResource(context.getResources(), R.drawable.arrow);
        // Centres the arrow horizontally on the screen.
        x = GameView.dWidth / 2 - getArrowWidth() / 2;      // Initialize xDisplacement of  the Arrow
        // Starts the arrow above the bow, half its own height higher than the bow's top edge.
        y = GameView.dHeight  - GameView.bowHeight - getArrowHeight() / 2;      // Initialize yDisplacement of  the Arrow
        // The arrow moves 50 pixels on each update that applies aVelocity.
        aVelocity = 50;             // Initialize Arrow speed
    }

    int getArrowWidth() {
        return arrow.getWidth();
    }

    int getArrowHeight() {
        return arrow.getHeight();
    }
}
