/*
 * Shows a full-screen splash layout for two seconds, then opens MainActivity and closes itself.
 */
package com.elvitix.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;

import com.elvitix.R;
import com.elvitix.ui.home.MainActivity;

public class SplashActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);
        // The one-second ticks do nothing; only onFinish, after 2000 ms, matters.
        new CountDownTimer(2000, 1000) {
            @SuppressLint("DefaultLocale")
            @Override
            public void onTick(long l) {
            }

            @Override
            public void onFinish() {
                startApp();
            }
        }.start();
    }

    private void startApp() {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        // Finishing removes the splash from the back stack, so Back from MainActivity does not
        // return here.
        finish();

    }

}
