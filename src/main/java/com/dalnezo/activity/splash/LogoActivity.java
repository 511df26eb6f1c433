/*
 * Shows the inherited logo page for three seconds, then starts AppActivity and finishes itself.
 * The delay is posted on a main-thread Handler, and onDestroy removes every pending callback, so a
 * page closed early never starts AppActivity.
 */
package com.dalnezo.activity.splash;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.cocos.game.AppActivity;

public class LogoActivity extends SplashBaseLogoActivity {

    private Handler mHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mHandler = new Handler(Looper.getMainLooper());
        mHandler.postDelayed(new Runnable() {

            @Override
            public void run() {

                Intent intent = new Intent(LogoActivity.this, AppActivity.class);
                startActivity(intent);
                finish();
            }
        }, 3000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        try {

            if (mHandler != null) {
                mHandler.removeCallbacksAndMessages(null);
            }
        } catch (Exception e) {}
    }
}
