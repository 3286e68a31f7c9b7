/*
 * Shows the splash layout, waits four seconds on a background thread and then opens MainActivity.
 * The splash finishes itself when paused, so it is never returned to.
 */
package com.selsafen.birdhunting;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class SplashActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_activity);

        Thread thread = new Thread(){
            @Override
            public void run() {
                try {
                    // If the sleep is interrupted, the finally block still moves on to
                    // MainActivity.
                    sleep(4000);
                }catch(Exception e) {
                    e.printStackTrace();
                }finally {
                    Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                    // A splash that was left while waiting has finished and starts nothing.
                    if (!isFinishing())
                        startActivity(intent);
                }
            }
        };
        thread.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Starting MainActivity pauses this screen, so finishing here removes the splash from the
        // back stack.
        finish();
    }
}
