package com.selsafen.birdhunting;

import android.app.Activity;
import android.os.Bundle;

/**
 * The game screen: GameView fills the whole display, with no title or status bar (FullScreenTheme).
 */
public class StartGame extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // GameView is the only child of the content frame, which is where the tests look it up.
        setContentView(new GameView(this));
    }
}
