/*
 * Launch screen that shows a splash ad before the game. onCreate registers a listener that only
 * logs the splash events, names MainActivity as the class the splash manager enters afterwards,
 * and then requests the splash with a fixed id. Registering the listener and setting the entry
 * class both happen before showSplash, so they are in place when the splash appears or fails.
 */
package com.galrarex.main;

import android.os.Bundle;
import android.util.Log;

import com.hn.union.ad.sdk.api.HNSplashActivity;
import com.hn.union.ad.sdk.api.HNSplashMgr;
import com.hn.union.ad.sdk.platform.HNAdError;
import com.hn.union.ad.sdk.platform.IHNAdListener;

public class GameSplashActivity extends HNSplashActivity {

    private static final String TAG = "GameSplashActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 创建开屏广告实例
        HNSplashMgr.getInstance().createSplash(new IHNAdListener() {
            @Override
            public void onAdShow() {
                Log.i(TAG, "splash onAdShow");
            }

            @Override
            public void onAdFailed(HNAdError error) {
                Log.i(TAG, "splash onAdFailed: " + error.toString());
            }

            @Override
            public void onAdReady() {
                Log.i(TAG, "splash onAdReady");
            }

            @Override
            public void onAdClick() {
                Log.i(TAG, "splash onAdClick");
            }

            @Override
            public void onAdDismissed() {
                Log.i(TAG, "splash onAdDismissed");
            }

            @Override
            public void onAdReward() {
                Log.i(TAG, "splash onAdReward");
            }

        });

        // The fully qualified class name is passed as a string, so renaming or moving MainActivity
        // changes this value as well.
        HNSplashMgr.getInstance().setSplashEntryClsNm(MainActivity.class.getName());

        showSplash();
    }

    private void showSplash() {
        //展示开屏广告
        HNSplashMgr.getInstance().showSplash("1000004427");
    }


}
