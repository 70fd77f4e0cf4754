/*
 * Stand-in for the ad SDK (served by no registry): the activity a splash ad is shown on. It hands
 * itself to HNSplashMgr, which shows the splash and afterwards starts the entry class.
 */
package com.hn.union.ad.sdk.api;

import android.app.Activity;
import android.os.Bundle;

public class HNSplashActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        HNSplashMgr.getInstance().attach(this);
    }
}
