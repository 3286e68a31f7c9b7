/*
 * Holds the five frames of a blood-drop animation, plus a frame counter and a position that other
 * code sets. The class itself only decodes the frames and returns them by index.
 */
package com.selsafen.birdhunting;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

class BloodDrop {

    private Bitmap bloodDrop[] = new Bitmap[5];      // bitmap array of the blood drop
    int bloodDropFrame;          // Blood drop animation frame
    int bloodDropX, bloodDropY;       // Blood drop x,y position

    BloodDrop(Context context) {
        // decoding blood drop frames
        bloodDrop[0] = BitmapFactory.decodeResource(context.getResources(), R.drawable.b1);
        bloodDrop[1] = BitmapFactory.decodeResource(context.getResources(), R.drawable.b2);
        bloodDrop[2] = BitmapFactory.decodeResource(context.getResources(), R.drawable.b3);
        bloodDrop[3] = BitmapFactory.decodeResource(context.getResources(), R.drawable.b4);
        bloodDrop[4] = BitmapFactory.decodeResource(context.getResources(), R.drawable.b5);
    }

    /**
     * The parameter hides the field of the same name, so this reads only the argument, which must
     * be 0 to 4.
     */
    Bitmap getBloodDrop(int bloodDropFrame){
        return bloodDrop[bloodDropFrame];
    }

    /**
     * Both size getters measure frame 0 only.
     */
    int getBloodDropWidth(){
        return bloodDrop[0].getWidth();
    }
    int getBloodDropHeight(){
        return bloodDrop[0].getHeight();
    }
}
