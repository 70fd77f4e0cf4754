/*
 * Shared set-up of the app tests: each test writes the remote config it needs to a file of its
 * own, names it by hn.custom.data and starts the app from the launcher. BusinessAd is one shared
 * object with a static evnetMap, so its state is put back to a fresh start after each test.
 */
package com.galrarex.main;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hn.union.ad.sdk.platform.HNAdError;
import com.hn.union.ad.sdk.platform.IHNAdListener;

import java.io.File;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public abstract class LaunchedAppBase {

    /** AD_10 opens every gated ad; AD_6 present makes AD_5 the interstitial cooldown, 1 s. */
    static final String OPEN_CONFIG = config("AD_10", "100", "AD_6", "100", "AD_5", "1");

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    final BusinessAd ad = BusinessAd.getInstance();

    static String config(String... idsAndValues) {
        StringBuilder events = new StringBuilder();
        for (int i = 0; i < idsAndValues.length; i += 2) {
            events.append(i == 0 ? "" : ",").append("{\"eventId\":\"").append(idsAndValues[i])
                    .append("\",\"eventValue\":\"").append(idsAndValues[i + 1]).append("\"}");
        }
        return "{\"customEvents\":[" + events + "]}";
    }

    /** Starts the app from the launcher with this remote config text; null starts it with none. */
    Activity launchWith(String configText) throws Exception {
        resetBusinessAd();
        if (configText != null) {
            File file = folder.newFile();
            Files.write(file.toPath(), configText.getBytes(StandardCharsets.UTF_8));
            System.setProperty("hn.custom.data", file.getPath());
        }
        return AppLauncher.start();
    }

    @After
    public void resetBusinessAd() throws IllegalAccessException {
        System.clearProperty("hn.custom.data");
        BusinessAd.evnetMap.clear();
        for (Field field : BusinessAd.class.getDeclaredFields()) {
            int modifiers = field.getModifiers();
            if (Modifier.isStatic(modifiers) || Modifier.isFinal(modifiers)) {
                continue;
            }
            field.setAccessible(true);
            // The type's default: null, 0 or false.
            field.set(ad, Array.get(Array.newInstance(field.getType(), 1), 0));
        }
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static List<String> logs() {
        return logs("galrarex");
    }

    static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    /** The texts of the ad placeholders a person sees on the activity, in the order added. */
    static List<String> shown(Activity activity) {
        List<String> texts = new ArrayList<>();
        for (TextView view : placeholders(activity)) {
            texts.add(view.getText().toString());
        }
        return texts;
    }

    /** A person taps the visible placeholder whose text is this, closing that ad. */
    static void tap(Activity activity, String text) {
        for (TextView view : placeholders(activity)) {
            if (view.getText().toString().equals(text)) {
                view.performClick();
                return;
            }
        }
        throw new AssertionError("no visible ad " + text + " on screen: " + shown(activity));
    }

    /** The ad placeholders that are visible on the activity. */
    private static List<TextView> placeholders(Activity activity) {
        List<TextView> views = new ArrayList<>();
        ViewGroup content = activity.findViewById(android.R.id.content);
        for (int i = 0; i < content.getChildCount(); i++) {
            View child = content.getChildAt(i);
            if (child instanceof TextView && child.getVisibility() == View.VISIBLE) {
                views.add((TextView) child);
            }
        }
        return views;
    }

    /** A caller's ad listener that records what it hears. */
    static class RecordingListener implements IHNAdListener {
        final List<String> heard = new ArrayList<>();

        @Override
        public void onAdShow() {
            heard.add("show");
        }

        @Override
        public void onAdFailed(HNAdError error) {
            heard.add("failed");
        }

        @Override
        public void onAdReady() {
            heard.add("ready");
        }

        @Override
        public void onAdClick() {
            heard.add("click");
        }

        @Override
        public void onAdDismissed() {
            heard.add("dismissed");
        }

        @Override
        public void onAdReward() {
            heard.add("reward");
        }
    }
}
