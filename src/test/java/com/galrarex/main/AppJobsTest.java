/*
 * One test a job, each through the app as it joins itself: launcher activity, splash,
 * MainActivity and its remote config, then the calls the game makes on BusinessAd and a person's
 * taps on the ads.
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
 * All tests but the first start the app through launchWith and check it only from outside: the
 * lines logged under the galrarex tag, the visible placeholders (each reads as the ad type, then
 * its id), and taps that close an ad.
 */
public class AppJobsTest extends LaunchedAppBase {

    @Test
    public void launchShowsTheSplashThenEntersMainActivity() throws Exception {
        // splash() runs the looper for 10 s, which outlasts the 3 s splash countdown, so by this
        // point the splash has been shown and dismissed.
        Activity splash = AppLauncher.splash();

        assertEquals(Arrays.asList("splash onAdReady", "splash onAdShow", "splash onAdDismissed"),
                logs("GameSplashActivity"));
        // The splash manager's enter step starts the entry class and then finishes the splash
        // activity.
        assertTrue(splash.isFinishing());
        // enter() builds whichever activity the splash's intent named, so this checks that the
        // entry class name resolves to MainActivity.
        assertTrue(AppLauncher.enter(splash) instanceof MainActivity);
    }

    @Test
    public void startLoadsTheFullVideoAndFillsTheConfig() throws Exception {
        launchWith(OPEN_CONFIG);

        // The config line carries the file text exactly, and the eventmap line prints the map's
        // own text.
        assertTrue(logs().containsAll(Arrays.asList("加载全屏视频广告---->", "fullVideo onAdReady",
                "拉取配置成功：" + OPEN_CONFIG, "eventmap:" + BusinessAd.evnetMap)));
        // Values are kept as the config's strings, so the map holds "100", not a number.
        assertEquals("100", BusinessAd.evnetMap.get("AD_10"));
    }

    @Test
    public void fullVideoShowsWhenReadyAndReloadsAfterClosing() throws Exception {
        Activity main = launchWith(OPEN_CONFIG);

        // The show is posted to the main looper, so nothing appears until idle() runs it.
        ad.showFullVideoAd();
        idle();
        assertEquals(Collections.singletonList("FULLVIDEO 1000004424"), shown(main));

        // A tap closes the ad: its view is removed, it stops being ready, and onAdDismissed
        // follows.
        tap(main, "FULLVIDEO 1000004424");
        assertEquals(Collections.emptyList(), shown(main));
        assertTrue(logs().contains("fullVideo onAdDismissed"));
        // Closing the full video starts the 1 s interstitial cooldown, so an interstitial asked
        // for at once is refused.
        ad.showInterstitialAd("1000004425");
        assertTrue(logs().contains("插屏间隔过短..."));

        // The reload asked for at closing is still queued because the looper has not idled, so
        // this show finds the ad not ready.
        ad.showFullVideoAd();
        assertTrue(logs().contains("full video ad is not ready"));
        idle();
        // Filled at start, on closing, and by the show that found it not ready.
        assertEquals(3, Collections.frequency(logs(), "fullVideo onAdReady"));
        ad.showFullVideoAd();
        idle();
        assertEquals(Collections.singletonList("FULLVIDEO 1000004424"), shown(main));
    }

    @Test
    public void rewardVideoHidesTheFeedsAndTellsTheCaller() throws Exception {
        Activity main = launchWith(OPEN_CONFIG);
        // Feeds are inline ads: a show posts a load that adds a hidden view, and the view becomes
        // visible only once it is ready, after idle().
        ad.showFeedAd("1000004142");
        ad.showFeedAd2("1000004143");
        ad.loadRewardVideoAd();
        idle();
        assertEquals(Arrays.asList("FEED 1000004142", "FEED 1000004143"), shown(main));

        RecordingListener listener = new RecordingListener();
        // Showing the reward video hides both feeds, leaving the reward placeholder alone on
        // screen.
        ad.showRewardVideoAd(listener);
        idle();
        assertEquals(Collections.singletonList("REWARDVIDEO 1000004429"), shown(main));

        // A reward video reports reward before dismissal when it closes, and the caller's listener
        // hears both after show.
        tap(main, "REWARDVIDEO 1000004429");
        assertEquals(Arrays.asList("show", "reward", "dismissed"), listener.heard);
        // The feeds are still hidden after the reward video closes.
        assertEquals(Collections.emptyList(), shown(main));
        idle();
        // Two fills: one from the load earlier in this test, one from the reload after closing.
        assertEquals(2, Collections.frequency(logs(), "rewardVideo onAdReady"));
        ad.showInterstitialAd("1000004425");
        // Closing the reward video also starts the interstitial cooldown.
        assertTrue(logs().contains("插屏间隔过短..."));

        // The second feed is dropped before it reports ready.
        ad.showFeedAd2("1000004143");
        ad.showRewardVideoAd(listener);
        idle();
        assertEquals(Collections.singletonList("REWARDVIDEO 1000004429"), shown(main));
    }

    @Test
    public void interstitialRefusesASecondShowAndRelaysToItsListener() throws Exception {
        Activity main = launchWith(OPEN_CONFIG);

        ad.showInterstitialAd("1000004425");
        idle();
        ad.showInterstitialAd("1000004425");
        assertTrue(logs().contains("插屏展示中---->"));
        assertEquals(Collections.singletonList("INTERSTITIAL 1000004425"), shown(main));
        tap(main, "INTERSTITIAL 1000004425");

        RecordingListener listener = new RecordingListener();
        // showInterstitialAd2 appears straight after the first interstitial closes, inside the 1 s
        // window that refused showInterstitialAd in the full video test.
        ad.showInterstitialAd2("1000004430", listener);
        idle();
        assertEquals(Collections.singletonList("INTERSTITIAL 1000004430"), shown(main));
        tap(main, "INTERSTITIAL 1000004430");
        // An empty id fails on the looper with code -1, and the failure reaches both the log and
        // the caller's listener.
        ad.showInterstitialAd2("", listener);
        idle();

        assertEquals(Arrays.asList("show", "dismissed", "failed"), listener.heard);
        assertTrue(logs().contains("interstitial onAdFailed: HNAdError{code=-1, message=empty ad id}"));
    }

    @Test
    public void bannerShowsHidesAndAsksAgainAfterClosing() throws Exception {
        Activity main = launchWith(OPEN_CONFIG);

        ad.showBannerAd();
        idle();
        assertEquals(Collections.singletonList("BANNER 1000004426"), shown(main));
        // Hiding makes the view gone without removing it, so showing it again needs no new load.
        ad.setBannerShow(false);
        assertEquals(Collections.emptyList(), shown(main));
        // forceBannerShow does not bring back a banner hidden by setBannerShow(false).
        ad.forceBannerShow();
        assertEquals(Collections.emptyList(), shown(main));
        ad.setBannerShow(true);
        assertEquals(Collections.singletonList("BANNER 1000004426"), shown(main));

        tap(main, "BANNER 1000004426");
        // The banner is asked for again 30 s after closing: it is absent at 29 000 ms and back
        // after 1 000 more, 30 000 ms in all.
        idleFor(29000);
        assertEquals(Collections.emptyList(), shown(main));
        idleFor(1000);
        assertEquals(Collections.singletonList("BANNER 1000004426"), shown(main));
    }

    @Test
    public void secondBannerShowsHidesAndStaysClosed() throws Exception {
        Activity main = launchWith(OPEN_CONFIG);

        ad.showBannerAd2();
        idle();
        assertEquals(Collections.singletonList("BANNER 1000004148"), shown(main));
        ad.setBannerShow2(false);
        assertEquals(Collections.emptyList(), shown(main));
        ad.setBannerShow2(true);
        assertEquals(Collections.singletonList("BANNER 1000004148"), shown(main));

        tap(main, "BANNER 1000004148");
        // Unlike the first banner, the second is not asked for again within a minute of closing.
        idleFor(60000);
        assertEquals(Collections.emptyList(), shown(main));
    }

    @Test
    public void feedShowsHidesAndIsMadeAnewAfterHidingOrClosing() throws Exception {
        Activity main = launchWith(OPEN_CONFIG);

        ad.showFeedAd("1000004142");
        idle();
        assertEquals(Collections.singletonList("FEED 1000004142"), shown(main));
        ad.setFeedShow(false);
        assertEquals(Collections.emptyList(), shown(main));
        ad.setFeedShow(true);
        assertEquals(Collections.singletonList("FEED 1000004142"), shown(main));

        // hideFreeAd takes the feed off screen, and the next showFeedAd brings up a new
        // placeholder with the new id.
        ad.hideFreeAd();
        assertEquals(Collections.emptyList(), shown(main));
        ad.showFeedAd("1000004144");
        idle();
        assertEquals(Collections.singletonList("FEED 1000004144"), shown(main));

        tap(main, "FEED 1000004144");
        ad.showFeedAd("");
        idle();
        assertTrue(logs().contains("feed onAdFailed: HNAdError{code=-1, message=empty ad id}"));
        assertEquals(Collections.emptyList(), shown(main));
    }

    @Test
    public void secondFeedShowsAgainAfterClosing() throws Exception {
        Activity main = launchWith(OPEN_CONFIG);

        ad.showFeedAd2("1000004145");
        idle();
        assertEquals(Collections.singletonList("FEED 1000004145"), shown(main));

        // The closed second feed returns between 4 000 and 4 500 ms later, under id 1000004143
        // rather than the id passed here.
        tap(main, "FEED 1000004145");
        idleFor(4000);
        assertEquals(Collections.emptyList(), shown(main));
        idleFor(500);
        assertEquals(Collections.singletonList("FEED 1000004143"), shown(main));

        ad.hideFreeAd2();
        assertEquals(Collections.emptyList(), shown(main));
    }

    @Test
    public void configGatesReadTheirKeys() throws Exception {
        // AD_5=7, with AD_6 present, is read as the cooldown.
        launchWith(config("AD_0", "100", "AD_1", "0", "AD_2", "100", "AD_3", "100", "AD_4", "0",
                "AD_5", "7", "AD_6", "100", "AD_7", "0", "AD_8", "0", "AD_9", "100", "AD_10", "100"));

        assertTrue(ad.isOpenAd());
        assertTrue(ad.isShowFullAd());
        assertFalse(ad.isShowInter2Ad());
        assertTrue(ad.isShowInter3Ad());
        assertTrue(ad.isShowTingingAd());
        assertFalse(ad.isShowBackInter3Ad());
        assertTrue(ad.isShowFeedAd());
        assertFalse(ad.isShowFeedIconAd());
        assertTrue(ad.isShowBackFullAd());
        assertTrue(ad.isShowBackRewardAd());
        assertEquals(100, ad.getTimingInsertTime());
        assertEquals(7, ad.getTimingCoolTime());

        // A guard key whose value key is missing reads as unset.
        Activity main = launchWith(config("AD_4", "100", "AD_6", "100", "AD_8", "100",
                "AD_10", "100"));
        // AD_6 is present but AD_5 is not, so the cooldown reads 0 instead of failing.
        assertEquals(0, ad.getTimingInsertTime());
        assertEquals(0, ad.getTimingCoolTime());
        assertFalse(ad.isShowFeedIconAd());
        // With the cooldown read as 0, the interstitial still shows.
        ad.showInterstitialAd("1000004425");
        idle();
        assertEquals(Collections.singletonList("INTERSTITIAL 1000004425"), shown(main));
        // A third launch with only AD_5 and AD_7 leaves these two gates closed.
        launchWith(config("AD_5", "100", "AD_7", "100"));
        assertFalse(ad.isShowBackInter3Ad());
        assertFalse(ad.isShowFeedAd());
    }
}
