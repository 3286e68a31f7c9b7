/*
 * Menu screen: shows main_activity and, when btnPlay is clicked, starts StartGame with an explicit
 * intent. It keeps no state of its own, so each click opens another game screen.
 */
package com.selsafen.birdhunting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

public class MainActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_activity);

        Button btnPlay = findViewById(R.id.btnPlay);
        btnPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, StartGame.class);
                startActivity(intent);
            }
        });
    }
}
