package com.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.logodesigner.iconmaker.R;

import unnamed.ActivityUtils2;
import unnamed.SplashCountDownTimer;

/**
 * The launcher: shows the logo and a three-second countdown (SplashCountDownTimer), then opens
 * the home screen and closes itself.
 */
public class SplashActivity extends AppCompatActivity {

    public TextView countdownText;
    public boolean timerFinished = false;
    public SplashCountDownTimer countDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        countdownText = findViewById(R.id.txtTimer);

        countDownTimer = new SplashCountDownTimer(this, 3000, 1000);
        countDownTimer.start();
    }

    public boolean isActive(Activity activity) {
        return ActivityUtils2.isActivityValid(activity);
    }

    /**
     * Opens the home screen (named by class name, as in the manifest) and finishes the splash.
     */
    public void navigateToNext() {
        Intent intent = new Intent();
        intent.setClassName(this, "com.ui.activity.NEWBusinessCardMainActivity");
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.onDestroy();
    }
}
