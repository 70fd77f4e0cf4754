/*
 * Stand-in for the ad SDK (served by no registry). The splash is a plain placeholder view on the
 * splash activity: ready and shown at once, dismissed after a short countdown on the main looper,
 * then the entry class is started by its name and the splash activity finishes. An empty id
 * fails and goes straight to the entry class.
 */
package com.hn.union.ad.sdk.api;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

import com.hn.union.ad.sdk.platform.HNAdError;
import com.hn.union.ad.sdk.platform.IHNAdListener;

public class HNSplashMgr {

    private static final HNSplashMgr INSTANCE = new HNSplashMgr();
    private static final long COUNTDOWN_MS = 3000;

    private Activity activity;
    private IHNAdListener listener;
    private String entryClsNm;

    public static HNSplashMgr getInstance() {
        return INSTANCE;
    }

    void attach(Activity activity) {
        this.activity = activity;
    }

    public void createSplash(IHNAdListener listener) {
        this.listener = listener;
    }

    public void setSplashEntryClsNm(String entryClsNm) {
        this.entryClsNm = entryClsNm;
    }

    public void showSplash(final String id) {
        final Activity splash = activity;
        final IHNAdListener splashListener = listener;
        final Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (id == null || id.isEmpty()) {
                    splashListener.onAdFailed(new HNAdError(-1, "empty splash id"));
                    enter(splash);
                    return;
                }
                TextView view = new TextView(splash);
                view.setText("SPLASH " + id);
                view.setTextColor(Color.WHITE);
                view.setBackgroundColor(Color.rgb(0x1A, 0x23, 0x7E));
                view.setGravity(Gravity.CENTER);
                splash.setContentView(view);
                splashListener.onAdReady();
                splashListener.onAdShow();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        splashListener.onAdDismissed();
                        enter(splash);
                    }
                }, COUNTDOWN_MS);
            }
        });
    }

    private void enter(Activity splash) {
        splash.startActivity(new Intent().setClassName(splash, entryClsNm));
        splash.finish();
    }
}
