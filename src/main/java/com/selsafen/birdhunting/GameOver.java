/*
 * Shows the end-of-round screen. It reads the round's score from the launching intent, updates the
 * best score kept in private shared preferences, and displays both. Two interstitial ads start
 * loading at once. Restart and back each show their ad if it has loaded and move on from that ad's
 * close listener; otherwise they start StartGame or MainActivity directly, and both paths finish
 * this activity. Exit asks for confirmation and then ends the process.
 */
package com.selsafen.birdhunting;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class GameOver extends Activity {
    ImageButton imgBfb, imgBrate, imgBshare, btnExitGame, btnRestartGame;
    TextView tvPersonalBest, tvScore;
    SharedPreferences pref ;
    InterstitialAd interstitialBirdHunt, interstitialBirdReplay;
    int score;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gameover_activity);
        // A banner ad is requested as soon as the layout is set, separately from the
        // interstitials.
        AdView mAdView = findViewById(R.id.bannerAdViews);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        imgBfb = findViewById(R.id.imgVfb);
        imgBrate = findViewById(R.id.imgVrate);
        imgBshare = findViewById(R.id.imgVshare);
        btnExitGame = findViewById(R.id.btnExit);
        btnRestartGame = findViewById(R.id.btnRestart);

        Intent intent = getIntent();
        final String scoreText = intent.getStringExtra("score");
        // The launcher must pass the score as a decimal string extra named "score". A missing or
        // non-numeric value makes Integer.valueOf throw before the screen is built.
        score = Integer.valueOf(scoreText);

        // calling object of shared preference
        pref = getSharedPreferences("MyPref", Context.MODE_PRIVATE);

        // read the stored best score and replace it if the new score is higher
        int localValue = pref.getInt("ScoreSP", 0);
        SharedPreferences.Editor editor = pref.edit();

        // The best score is written only on a strict improvement. With 12 stored, a score of 15
        // writes and shows 15, while 9 or 12 leaves 12. apply saves in the background, so
        // localValue is updated here for the display.
        if(score > localValue){
            editor.putInt("ScoreSP", score);
            editor.apply();
            localValue=score;
        }

        tvScore = findViewById(R.id.txtDisScore);
        tvPersonalBest = findViewById(R.id.txtDisPersonalBest);

        tvScore.setText(scoreText);
        // The int is turned into a string because TextView.setText(int) treats an int as a
        // resource id.
        tvPersonalBest.setText(""+localValue);

        // create interstitial home
        interstitialBirdHunt = new InterstitialAd(this);
        // Loading starts now so the ad may be ready by the time the user leaves. Until it loads,
        // goBack skips it.
        interstitialBirdHunt.setAdUnitId(getString(R.string.indusBirdHunting));
        interstitialBirdHunt.loadAd(new AdRequest.Builder().build());
        // Navigation happens only after the user closes the ad, so a shown ad always leads to
        // MainActivity.
        interstitialBirdHunt.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                Intent intent = new Intent(GameOver.this, MainActivity.class);
                startActivity(intent);
                finish();
            }
        });

        // create interstitial replay
        interstitialBirdReplay = new InterstitialAd(this);
        interstitialBirdReplay.setAdUnitId(getString(R.string.indusBirdHunting));
        interstitialBirdReplay.loadAd(new AdRequest.Builder().build());
        // Same pattern as the home ad, but closing leads to a new game.
        interstitialBirdReplay.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                Intent intent = new Intent(GameOver.this, StartGame.class);
                startActivity(intent);
                finish();
            }
        });

        btnRestartGame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isLoaded decides the path, so a slow or failed load never blocks the restart.
                if(interstitialBirdReplay.isLoaded()){
                    interstitialBirdReplay.show();
                }else{
                    Intent intent = new Intent(GameOver.this, StartGame.class);
                    startActivity(intent);
                    finish();
                }
            }
        });

        // The dialog cannot be cancelled by back or an outside touch, so only its two buttons
        // close it.
        btnExitGame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Build an AlertDialog
                AlertDialog.Builder builder = new AlertDialog.Builder(GameOver.this);
                // Set a title for alert dialog
                builder.setTitle("Exit Application?");
                // Ask the final question
                builder.setMessage("Click yes to exit!").setCancelable(false)
                        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // The task is moved to the back first, then the process is killed,
                                // so nothing runs after this handler.
                                moveTaskToBack(true);
                                android.os.Process.killProcess(android.os.Process.myPid());
                                System.exit(1);
                            }
                        })
                        .setNegativeButton("No", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // Only the dialog closes; the game-over screen stays.
                                dialog.cancel();
                            }
                        });
                // Create the alert dialog and show it
                AlertDialog alertDialog = builder.create();
                alertDialog.show();
            }
        });

        imgBfb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/ExampleStudio/"));
                startActivity(intent);
            }
        });

        // Opens a chooser for any app that accepts plain text, with a subject and a promo line.
        imgBshare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_SUBJECT, "Bird Hunting Game");
                intent.putExtra(Intent.EXTRA_TEXT, "Best Gaming App. GEt Your app Free here: https://play.google.com/store/apps/details?id=com.selsafen.birdhunting");
                startActivity(Intent.createChooser(intent, "Share Via"));
            }
        });

        // Opens the game's store page in whatever app handles that web link.
        imgBrate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.selsafen.birdhunting"));
                startActivity(intent);
            }
        });

    }

    @Override
    public void onBackPressed() {
        // goBack() finishes this activity itself, after the ad or the menu launch, so
        // super.onBackPressed() is not called first.
        goBack();
    }

    /**
     * Shared by the back key. It shows the home ad when ready, whose close listener then opens
     * MainActivity; otherwise it opens MainActivity at once.
     */
    public void goBack(){
        if(interstitialBirdHunt.isLoaded()){
            interstitialBirdHunt.show();
        }else{
            Intent intent = new Intent(GameOver.this, MainActivity.class);
            startActivity(intent);
            finish();
        }
    }

}
