/*
 * The rules the jobs rest on: the isOpenAd gate, a failed or malformed remote config, the
 * interstitial cooldown and in-progress flag, and the reward video's not-ready branch.
 */
package com.galrarex.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

/**
 * Log lines are not cleared between launches within one test, so the count of a line adds up
 * across those launches.
 */
public class BusinessAdRulesTest extends LaunchedAppBase {

    @Test
    public void gateRefusesAtZeroAndWithoutItsKey() throws Exception {
        Activity main = launchWith(config("AD_10", "0"));
        showGatedAds();
        // One refusal line per gated show (full video, interstitial, banner and second feed), 4 in
        // all.
        assertEquals(4, Collections.frequency(logs(), "屏蔽广告..."));
        assertEquals(Collections.emptyList(), shown(main));

        // With no AD_10 key at all, the gate stays shut just as it does at 0; the count grows by 4
        // to 8.
        main = launchWith(config("AD_11", "100"));
        showGatedAds();
        assertEquals(8, Collections.frequency(logs(), "屏蔽广告..."));
        assertEquals(Collections.emptyList(), shown(main));
        assertNoGatePasses();
    }

    @Test
    public void failedOrMalformedConfigBlocksGatedAds() throws Exception {
        // With null no file is named, so the config request fails and the app logs "Fail" before
        // the message.
        Activity main = launchWith(null);
        assertTrue(logs().contains("Failno remote config: hn.custom.data is not set"));
        showGatedAds();
        assertEquals(4, Collections.frequency(logs(), "屏蔽广告..."));
        assertEquals(Collections.emptyList(), shown(main));
        assertNoGatePasses();

        // Text that is not JSON still arrives as a success and is logged, but evnetMap stays
        // empty, so the gates stay shut.
        main = launchWith("customEvents: AD_10=100");
        assertTrue(logs().contains("拉取配置成功：customEvents: AD_10=100"));
        assertEquals(Collections.emptyMap(), BusinessAd.evnetMap);
        showGatedAds();
        assertEquals(8, Collections.frequency(logs(), "屏蔽广告..."));
        assertEquals(Collections.emptyList(), shown(main));
    }

    @Test
    public void interstitialWaitsOutTheCooldownAndRefusesWhileShowing() throws Exception {
        Activity main = launchWith(OPEN_CONFIG);
        ad.showInterstitialAd("1000004425");
        idle();
        tap(main, "INTERSTITIAL 1000004425");

        // Straight after closing, the 1 s cooldown from AD_5 refuses the next interstitial and
        // nothing is drawn.
        ad.showInterstitialAd("1000004425");
        idle();
        assertTrue(logs().contains("插屏间隔过短..."));
        assertEquals(Collections.emptyList(), shown(main));

        // Sleeping 1 100 ms takes the test past the 1 000 ms cooldown, so the next call shows.
        Thread.sleep(1100);
        ad.showInterstitialAd("1000004425");
        idle();
        assertEquals(Collections.singletonList("INTERSTITIAL 1000004425"), shown(main));

        RecordingListener refused = new RecordingListener();
        // While an interstitial is on screen, showInterstitialAd2 is refused too, and its listener
        // hears nothing, even after the open one closes.
        ad.showInterstitialAd2("1000004430", refused);
        idle();
        assertTrue(logs().contains("插屏展示中---->"));
        tap(main, "INTERSTITIAL 1000004425");
        assertEquals(Collections.emptyList(), refused.heard);
    }

    @Test
    public void rewardVideoIsLoadedWhenNotReadyAndNeedsNoGate() throws Exception {
        Activity main = launchWith(config("AD_10", "0"));
        RecordingListener listener = new RecordingListener();

        // The reward video was never loaded, so this call logs not ready, shows nothing and starts
        // a load; AD_10=0 does not stop it.
        ad.showRewardVideoAd(listener);
        idle();
        assertTrue(logs().contains("reward video ad is not ready"));
        assertEquals(Collections.emptyList(), shown(main));

        ad.showRewardVideoAd(listener);
        idle();
        assertEquals(Collections.singletonList("REWARDVIDEO 1000004429"), shown(main));
        // The listener heard only show, so the not-ready call reported nothing to it.
        assertEquals(Arrays.asList("show"), listener.heard);
    }

    /**
     * Makes four gated shows, then one idle so their posted work runs.
     */
    private void showGatedAds() {
        ad.showFullVideoAd();
        ad.showInterstitialAd("1000004425");
        ad.showBannerAd();
        ad.showFeedAd2("1000004143");
        idle();
    }

    /**
     * Checks that every gate reads closed and both timings read 0.
     */
    private void assertNoGatePasses() {
        assertFalse(ad.isOpenAd());
        assertFalse(ad.isShowFullAd());
        assertFalse(ad.isShowInter2Ad());
        assertFalse(ad.isShowInter3Ad());
        assertFalse(ad.isShowTingingAd());
        assertFalse(ad.isShowBackInter3Ad());
        assertFalse(ad.isShowFeedAd());
        assertFalse(ad.isShowFeedIconAd());
        assertFalse(ad.isShowBackFullAd());
        assertFalse(ad.isShowBackRewardAd());
        assertEquals(0, ad.getTimingInsertTime());
        assertEquals(0, ad.getTimingCoolTime());
    }
}
