/*
 * The game's main activity, entered after the splash; it starts the ad layer.
 */
package com.galrarex.main;

import android.app.Activity;
import android.os.Bundle;

public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BusinessAd.getInstance().init(this);
    }
}
