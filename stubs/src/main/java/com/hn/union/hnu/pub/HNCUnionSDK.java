/*
 * Stand-in for the ad SDK (served by no registry). The remote config is the JSON text of the file
 * that the system property hn.custom.data names; unset or unreadable, the request fails.
 */
package com.hn.union.hnu.pub;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.hn.union.ad.sdk.platform.IHNCustomListener;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

public class HNCUnionSDK {

    public static void requestCustomData(Activity activity, final IHNCustomListener listener) {
        final String path = System.getProperty("hn.custom.data");
        String text = null;
        String failure = null;
        if (path == null || path.isEmpty()) {
            failure = "no remote config: hn.custom.data is not set";
        } else {
            try {
                text = new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8);
            } catch (IOException e) {
                failure = "cannot read remote config " + path + ": " + e;
            }
        }
        final String data = text;
        final String error = failure;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (error == null) {
                    listener.onSuccess(data);
                } else {
                    listener.onFail(error);
                }
            }
        });
    }
}
