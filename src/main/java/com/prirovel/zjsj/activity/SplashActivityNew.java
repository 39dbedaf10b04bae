/*
 * Starts SplashActivity as soon as it is created and finishes itself on its first resume, so only
 * the real splash screen stays on the back stack.
 */
package com.prirovel.zjsj.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.prirovel.zjsj.utils.LogUtil;

public class SplashActivityNew extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent(this, SplashActivity.class);
        startActivity(intent);

        LogUtil.d("Splash   SplashActivityNew onCreate");
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtil.d("Splash   SplashActivityNew onResume");
        // Finishing here, after startActivity was called in onCreate, closes this screen once the
        // splash is on its way.
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        LogUtil.d("Splash   SplashActivityNew onPause");
    }
}
