/*
 * Checks the game-over screen, opened with the intent that a finished game starts. The shown score
 * is ten points per hit, and the best score is stored in MyPref only when it is beaten. Restart
 * and back lead to StartGame and MainActivity with or without an ad, exit asks first, and the
 * social buttons and the banner act. Robolectric gives each test a fresh application, so the
 * stored best starts at 0 in every test.
 */
package com.selsafen.birdhunting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.ads.InterstitialAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameOverTest {

    private static String shown(GameOver gameOver, int id) {
        return ((TextView) gameOver.findViewById(id)).getText().toString();
    }

    private static int best() {
        // Reads the stored best under ScoreSP; 0 means none has been saved.
        return RuntimeEnvironment.getApplication().getSharedPreferences("MyPref", Context.MODE_PRIVATE).getInt("ScoreSP", 0);
    }

    /**
     * GameOver must also finish itself so that it does not stay behind the next screen.
     */
    private static void assertStarted(GameOver gameOver, Class<?> screen) {
        Intent intent = shadowOf(gameOver).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        assertTrue(gameOver.isFinishing());
    }

    @Test
    public void aHigherScoreIsSavedAndShownAsTheBest() {
        // 12 hits become 120 points; with no earlier best, 120 also becomes the best.
        GameOver gameOver = Screens.gameOver(12);
        assertEquals("120", shown(gameOver, R.id.txtDisScore));
        assertEquals("120", shown(gameOver, R.id.txtDisPersonalBest));
        assertEquals(120, best());
    }

    @Test
    public void aLowerScoreLeavesTheBestAsItWas() {
        // The first game stores 120; the second, at 50 points, must not overwrite it.
        Screens.gameOver(12);
        GameOver gameOver = Screens.gameOver(5);
        assertEquals("50", shown(gameOver, R.id.txtDisScore));
        assertEquals("120", shown(gameOver, R.id.txtDisPersonalBest));
        assertEquals(120, best());
    }

    @Test
    public void restartStartsANewGameThroughTheReplayAdOrDirectly() {
        GameOver gameOver = Screens.gameOver(1);
        gameOver.findViewById(R.id.btnRestart).performClick();
        assertStarted(gameOver, StartGame.class);

        gameOver = Screens.gameOver(1);
        // A fresh InterstitialAd was never loaded, so isLoaded() is false; the click must still
        // reach StartGame without it, while the first click ran with the ad that GameOver set up
        // itself.
        gameOver.interstitialBirdReplay = new InterstitialAd(gameOver);
        gameOver.findViewById(R.id.btnRestart).performClick();
        assertStarted(gameOver, StartGame.class);
    }

    @Test
    public void backGoesHomeThroughTheHomeAdOrDirectly() {
        GameOver gameOver = Screens.gameOver(1);
        gameOver.onBackPressed();
        assertStarted(gameOver, MainActivity.class);

        gameOver = Screens.gameOver(1);
        // Same pattern for going home: onBackPressed with GameOver's own ad, then goBack with an
        // unloaded one. Both must reach MainActivity.
        gameOver.interstitialBirdHunt = new InterstitialAd(gameOver);
        gameOver.goBack();
        assertStarted(gameOver, MainActivity.class);
    }

    @Test
    public void exitAsksFirstAndNoKeepsTheScreen() {
        GameOver gameOver = Screens.gameOver(1);
        gameOver.findViewById(R.id.btnExit).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Exit Application?", ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());

        // Pressing No must only close the dialog; idling the looper lets the dismissal run before
        // it is checked.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
        assertFalse(gameOver.isFinishing());
    }

    @Test
    public void socialButtonsOpenThePagesAndShare() {
        GameOver gameOver = Screens.gameOver(1);
        gameOver.findViewById(R.id.imgVfb).performClick();
        Intent page = shadowOf(gameOver).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("www.facebook.com", page.getData().getHost());

        gameOver.findViewById(R.id.imgVrate).performClick();
        Intent store = shadowOf(gameOver).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The rate button must send a view intent whose link carries the app's package as its id
        // parameter.
        assertEquals("com.selsafen.birdhunting", store.getData().getQueryParameter("id"));

        gameOver.findViewById(R.id.imgVshare).performClick();
        Intent chooser = shadowOf(gameOver).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share Via", chooser.getStringExtra(Intent.EXTRA_TITLE));
        // The share button wraps an ACTION_SEND carrying text inside a chooser titled Share Via.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertNotNull(share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void theBannerLoadsItsAd() {
        GameOver gameOver = Screens.gameOver(1);
        // loadAd paints the banner's background, so a non-null background shows the ad was loaded.
        assertNotNull(gameOver.findViewById(R.id.bannerAdViews).getBackground());
    }
}
