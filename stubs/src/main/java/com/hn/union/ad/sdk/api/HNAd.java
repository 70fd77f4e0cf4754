/*
 * Stand-in for the ad SDK (served by no registry). An ad is a plain placeholder view added to the
 * activity, one solid colour block per type naming the type and id; no network ad is fetched.
 * loadAd fills the ad. showAd asks a banner or feed for a fill (the app makes it visible when it
 * is ready) and puts an interstitial, full-screen or reward video on screen. A tap on the view is
 * a person closing the ad: reward (reward video only), dismissal, and the ad is used up. An empty
 * id fails. Every callback runs on the main looper.
 */
package com.hn.union.ad.sdk.api;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.hn.union.ad.sdk.platform.HNAdError;
import com.hn.union.ad.sdk.platform.IHNAdListener;

public class HNAd {

    private final Activity activity;
    private final IHNAdListener listener;
    private final HNAdType type;
    private boolean ready;
    private TextView view;

    public HNAd(Activity activity, IHNAdListener listener, HNAdType type) {
        this.activity = activity;
        this.listener = listener;
        this.type = type;
    }

    public boolean isReady() {
        return ready;
    }

    public void loadAd(final String id) {
        post(new Runnable() {
            @Override
            public void run() {
                if (failed(id)) {
                    return;
                }
                ready = true;
                if (isInline()) {
                    place(id, View.GONE);
                }
                listener.onAdReady();
            }
        });
    }

    public void showAd(final String id) {
        if (isInline()) {
            loadAd(id);
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (failed(id)) {
                    return;
                }
                place(id, View.VISIBLE);
                listener.onAdShow();
            }
        });
    }

    public void setVisibility(boolean visible) {
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    private boolean isInline() {
        return type == HNAdType.BANNER || type == HNAdType.FEED;
    }

    private boolean failed(String id) {
        if (id != null && !id.isEmpty()) {
            return false;
        }
        listener.onAdFailed(new HNAdError(-1, "empty ad id"));
        return true;
    }

    private void place(String id, int visibility) {
        remove();
        int color;
        int height = ViewGroup.LayoutParams.MATCH_PARENT;
        int gravity = Gravity.CENTER;
        switch (type) {
            case BANNER:
                color = Color.rgb(0xBF, 0x36, 0x0C);
                height = 150;
                gravity = Gravity.BOTTOM;
                break;
            case FEED:
                color = Color.rgb(0x00, 0x69, 0x5C);
                height = 400;
                gravity = Gravity.TOP;
                break;
            case REWARDVIDEO:
                color = Color.rgb(0x2E, 0x7D, 0x32);
                break;
            case FULLVIDEO:
                color = Color.rgb(0x15, 0x65, 0xC0);
                break;
            default:
                color = Color.rgb(0x6A, 0x1B, 0x9A);
                break;
        }
        view = new TextView(activity);
        view.setText(type + " " + id);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(color);
        view.setGravity(Gravity.CENTER);
        view.setVisibility(visibility);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
        activity.addContentView(view, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, height, gravity));
    }

    private void close() {
        remove();
        ready = false;
        if (type == HNAdType.REWARDVIDEO) {
            listener.onAdReward();
        }
        listener.onAdDismissed();
    }

    private void remove() {
        if (view != null) {
            ((ViewGroup) view.getParent()).removeView(view);
            view = null;
        }
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
