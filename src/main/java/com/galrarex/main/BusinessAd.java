/*
 * Wraps one ad SDK behind a single shared instance. init stores the Activity, creates one HNAd per
 * format (interstitial, two feed, two banner, reward, full-screen video), starts loading, and
 * requests remote config whose eventId/eventValue pairs fill evnetMap. Most show methods first ask
 * isOpenAd, which rolls against a percentage read from evnetMap, so nothing gated by it appears
 * until that config has arrived. SDK callbacks drive the rest: dismissals reload the ad, restart
 * the interstitial cooldown through lastShowTime, or schedule a delayed re-show on the main
 * looper, and ready events make banners and the first feed visible. Caller listeners for reward
 * and interstitial are kept in fields and relayed from the SDK callbacks.
 */
package com.galrarex.main;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.hn.union.ad.sdk.api.HNAd;
import com.hn.union.ad.sdk.api.HNAdType;
import com.hn.union.ad.sdk.platform.HNAdError;
import com.hn.union.ad.sdk.platform.IHNAdListener;
import com.hn.union.ad.sdk.platform.IHNCustomListener;
import com.hn.union.hnu.pub.HNCUnionSDK;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

public class BusinessAd {

    private static final String TAG = "galrarex";
    /**
     * Built eagerly when the class loads; with the private constructor this is the only instance,
     * and every caller and delayed Runnable reaches the same ad fields through getInstance.
     */
    private static final BusinessAd BUSINESS_AD = new BusinessAd();
    // 全屏广告实例
    private HNAd fullVideoAd;
    // 激励广告实例
    private HNAd rewardVideoAd;
    // 插屏广告实例
    private HNAd interstitialAd;
    // Banner广告实例
    private HNAd bannerAd;
    private HNAd bannerAd2;
    // 原生广告实例
    private HNAd feedAd;
    private HNAd feedAd2;

    /**
     * Passed to every HNAd constructor, so each load* method must run after init has stored it.
     */
    private Activity mActivity;

    /**
     * Caller listener for interstitial events; it is replaced only by showInterstitialAd2 and
     * never cleared, so later shows through showInterstitialAd still report to the last listener
     * set.
     */
    private IHNAdListener mInsertListener;
    /**
     * Caller listener for reward events; it stays null, and callbacks are only logged, until
     * showRewardVideoAd runs while rewardVideoAd exists.
     */
    private IHNAdListener mRewardListener;

    private int fullShowAd = 0;
    private int rewardShowAd = 0;

    private BusinessAd()
    {

    }

    public static BusinessAd getInstance()
    {
        return BUSINESS_AD;
    }


    public void init(Activity activity)
    {
        // Stored first because every load* call below hands it to the HNAd constructor.
        mActivity = activity;
        // 创建插屏广告实例
        loadInsert();

        loadFreeAd();

        loadBanner();
        loadBanner2();

        loadReward();

        loadFullAd();

        // loadFullAd only creates the instance and loadFullVideoAd only requests a fill when the
        // instance exists, so these two calls must keep this order.
        loadFullVideoAd();

        // Runs asynchronously; until its onSuccess fills evnetMap, isOpenAd returns false and
        // every gated show call returns without showing anything.
        loadEventData();
    }

    /**
     * Wall-clock millis of the last full-screen, reward or interstitial dismissal; 0 means none
     * yet, so the first interstitial always passes the cooldown check.
     */
    private long lastShowTime = 0;

    public void setShowInsert()
    {
        lastShowTime = new Date().getTime();
    }

    /**
     * Compares the millis elapsed since lastShowTime with the configured cooldown in seconds.
     * Example: a cooldown of 30 gives 30000 ms, so after a dismissal at t=100000 interstitials
     * stay blocked up to and including t=130000. With no config the cooldown is 0 and any positive
     * elapsed time passes.
     */
    public boolean isCanPlayInsert()
    {
        long curTime = new Date().getTime();
        long coolTimeMillis = getTimingCoolTime() * 1000;
        return (curTime - lastShowTime) > coolTimeMillis;
    }

    // 加载全屏视频广告
    public void loadFullAd() {
        // The null check makes repeated calls harmless: the instance and its listener are created
        // once and kept.
        if (fullVideoAd == null) {
            fullVideoAd = new HNAd(mActivity, new IHNAdListener() {
                @Override
                public void onAdShow() {
                    Log.i(TAG, "fullVideo onAdShow");
                }

                @Override
                public void onAdFailed(HNAdError error) {
                    Log.i(TAG, "fullVideo onAdFailed: " + error.toString());
                }

                @Override
                public void onAdReady() {
                    Log.i(TAG, "fullVideo onAdReady");
                }

                @Override
                public void onAdClick() {
                    Log.i(TAG, "fullVideo onAdClick");
                }

                @Override
                public void onAdDismissed() {
                    Log.i(TAG, "fullVideo onAdDismissed");
                    // Requests the next fill right after dismissal so a later showFullVideoAd can
                    // find the ad ready.
                    if (fullVideoAd != null) {
                        fullVideoAd.loadAd("1000004424");
                    }
                    // A full-screen dismissal also restarts the interstitial cooldown.
                    setShowInsert();
                }

                @Override
                public void onAdReward() {
                    Log.i(TAG, "rewardVideo onAdReward");
                }
            }, HNAdType.FULLVIDEO);
        }
    }

    // 加载全屏视频广告
    public void loadFullVideoAd() {
        if (fullVideoAd != null) {
            Log.i(TAG, "加载全屏视频广告---->");
            fullVideoAd.loadAd("1000004424");
        }
    }

    // 展示全屏视频广告
    public void showFullVideoAd() {
        if(!isOpenAd())
        {
            Log.i(TAG, "屏蔽广告...");
            return;
        }

        if (fullVideoAd != null) {
            // When not ready this call shows nothing and only starts a load; the caller has to
            // call again after it completes.
            if (fullVideoAd.isReady()) {
                Log.i(TAG, "展示全屏视频广告...");
                fullVideoAd.showAd("1000004424");
            } else {
                Log.i(TAG, "full video ad is not ready");
                fullVideoAd.loadAd("1000004424");
            }
        }
    }

    // 加载激励广告
    public void loadReward()
    {
        if(rewardVideoAd == null)
        {
            rewardVideoAd = new HNAd(mActivity, new IHNAdListener() {
                @Override
                public void onAdShow() {
                    Log.i(TAG, "rewardVideo onAdShow");

                    // Relays to the caller only if showRewardVideoAd has stored a listener.
                    if(mRewardListener != null)
                    {
                        mRewardListener.onAdShow();
                    }
                }

                @Override
                public void onAdFailed(HNAdError error) {
                    Log.i(TAG, "rewardVideo onAdFailed: " + error.toString());
                    if(mRewardListener != null)
                    {
                        mRewardListener.onAdFailed(error);
                    }
                }

                @Override
                public void onAdReady() {
                    Log.i(TAG, "rewardVideo onAdReady");
                }

                @Override
                public void onAdClick() {
                    Log.i(TAG, "rewardVideo onAdClick");
                }

                @Override
                public void onAdDismissed() {
                    Log.i(TAG, "rewardVideo onAdDismissed");
                    // Reload is requested before the caller is told of the dismissal, then the
                    // interstitial cooldown restarts.
                    if (rewardVideoAd != null) {
                        rewardVideoAd.loadAd("1000004429");
                    }
                    if(mRewardListener != null)
                    {
                        mRewardListener.onAdDismissed();
                    }

                    setShowInsert();
                }

                @Override
                public void onAdReward() {
                    Log.i(TAG, "rewardVideo onAdReward");
                    if(mRewardListener != null)
                    {
                        mRewardListener.onAdReward();
                    }
                }
            }, HNAdType.REWARDVIDEO);
        }
    }

    // 加载激励视频广告
    public void loadRewardVideoAd() {
        if (rewardVideoAd != null) {
            Log.i(TAG, "加载激励视频广告---->");
            rewardVideoAd.loadAd("1000004429");
        }
    }

    // 展示激励视频广告
    public void showRewardVideoAd(IHNAdListener listener) {
        // Both feed slots are hidden and their instances dropped before the reward video;
        // showFeedAd or showFeedAd2 builds new ones later. Unlike the other show methods, this one
        // does not check isOpenAd.
        hideFreeAd();
        hideFreeAd2();
        if (rewardVideoAd != null) {
            if (rewardVideoAd.isReady()) {
                Log.i(TAG, "展示激励视频广告...");
                rewardVideoAd.showAd("1000004429");
            } else {
                Log.i(TAG, "reward video ad is not ready");
                rewardVideoAd.loadAd("1000004429");
            }

            // Assigned in both branches, so callbacks from the load started in the not-ready
            // branch are also relayed to this listener.
            mRewardListener = listener;
        }
    }

    // 加载插屏
    public void loadInsert()
    {
        // Creates the interstitial without requesting a fill; showInterstitialAd and
        // showInterstitialAd2 pass the caller's id to showAd.
        if(interstitialAd == null)
        {
            interstitialAd = new HNAd(mActivity, new IHNAdListener() {
                @Override
                public void onAdShow() {
                    Log.i(TAG, "interstitial onAdShow");
                    // While true, both interstitial show methods return early, preventing a second
                    // show on top of this one.
                    mInsertShowing = true;

                    if(mInsertListener != null)
                    {
                        mInsertListener.onAdShow();
                    }
                }

                @Override
                public void onAdFailed(HNAdError error) {
                    Log.i(TAG, "interstitial onAdFailed: " + error.toString());
                    if(mInsertListener != null)
                    {
                        mInsertListener.onAdFailed(error);
                    }
                }

                @Override
                public void onAdReady() {
                    Log.i(TAG, "interstitial onAdReady");
                }

                @Override
                public void onAdClick() {
                    Log.i(TAG, "interstitial onAdClick");
                }

                @Override
                public void onAdDismissed() {
                    Log.i(TAG, "interstitial onAdDismissed");
                    // Cleared on dismissal so the next show request can pass the in-progress
                    // check.
                    mInsertShowing = false;
                    if(mInsertListener != null)
                    {
                        mInsertListener.onAdDismissed();
                    }

                    // Dismissal restarts the cooldown that isCanPlayInsert enforces.
                    setShowInsert();
                }

                @Override
                public void onAdReward() {
                    Log.i(TAG, "interstitial onAdReward");
                }
            }, HNAdType.INTERSTITIAL);
        }
    }
    /**
     * Only creates the first banner; it becomes visible from onAdReady through
     * setBannerShow(true).
     */
    public void loadBanner()
    {
        if (bannerAd == null) {
            bannerAd = new HNAd(mActivity, new IHNAdListener() {
                @Override
                public void onAdShow() {
                    Log.i(TAG, "banner onAdShow");

                }

                @Override
                public void onAdFailed(HNAdError error) {
                    Log.i(TAG, "banner onAdFailed: " + error.toString());

                }

                @Override
                public void onAdReady() {
                    Log.i(TAG, "banner onAdReady");
                    // Sets mBannerIsShow and, because the ad now reports ready, makes the banner
                    // visible.
                    setBannerShow(true);
                }

                @Override
                public void onAdClick() {
                    Log.i(TAG, "banner onAdClick");
                }

                @Override
                public void onAdDismissed() {
                    Log.i(TAG, "banner onAdDismissed");
                    // Thirty seconds after a dismissal the banner is requested again on the main
                    // thread; showBannerAd still applies the isOpenAd roll, so the retry may show
                    // nothing.
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            BusinessAd.getInstance().showBannerAd();
                        }
                    }, 30000);
                }

                @Override
                public void onAdReward() {
                    Log.i(TAG, "banner onAdReward");
                }
            }, HNAdType.BANNER);
        }
    }
    /**
     * Same setup as loadBanner for the second banner, except that a dismissal schedules no retry.
     */
    public void loadBanner2()
    {
        if (bannerAd2 == null) {
            bannerAd2 = new HNAd(mActivity, new IHNAdListener() {
                @Override
                public void onAdShow() {
                    Log.i(TAG, "banner onAdShow");
                }

                @Override
                public void onAdFailed(HNAdError error) {
                    Log.i(TAG, "banner onAdFailed: " + error.toString());
                }

                @Override
                public void onAdReady() {
                    Log.i(TAG, "banner onAdReady");
                    setBannerShow2(true);
                }

                @Override
                public void onAdClick() {
                    Log.i(TAG, "banner onAdClick");
                }

                @Override
                public void onAdDismissed() {
                    Log.i(TAG, "banner onAdDismissed");

                }

                @Override
                public void onAdReward() {
                    Log.i(TAG, "banner onAdReward");
                }
            }, HNAdType.BANNER);
        }
    }
    /**
     * Only creates the first feed ad; its onAdReady makes it visible through setFeedShow(true).
     */
    public void loadFreeAd()
    {
        if(feedAd == null)
        {
            feedAd = new HNAd(mActivity, new IHNAdListener() {
                @Override
                public void onAdShow() {
                    Log.i(TAG, "feed onAdShow");
                }

                @Override
                public void onAdFailed(HNAdError error) {
                    Log.i(TAG, "feed onAdFailed: " + error.toString());
                }

                @Override
                public void onAdReady() {
                    Log.i(TAG, "feed onAdReady");
                    setFeedShow(true);
                }

                @Override
                public void onAdClick() {
                    Log.i(TAG, "feed onAdClick");
                }

                @Override
                public void onAdDismissed() {
                    Log.i(TAG, "feed onAdDismissed");
                    // The instance is hidden and dropped, so the next showFeedAd builds a fresh
                    // HNAd with a new listener.
                    if (feedAd != null)
                    {
                        feedAd.setVisibility(false);
                    }
                    feedAd = null;
                }

                @Override
                public void onAdReward() {
                    Log.i(TAG, "feed onAdReward");
                }
            }, HNAdType.FEED);
        }
    }
    /**
     * Creates the second feed ad; on ready it is made visible directly, without going through
     * setFeedShow.
     */
    public void loadFreeAd2()
    {
        if(feedAd2 == null)
        {
            feedAd2 = new HNAd(mActivity, new IHNAdListener() {
                @Override
                public void onAdShow() {
                    Log.i(TAG, "feed onAdShow");
                }

                @Override
                public void onAdFailed(HNAdError error) {
                    Log.i(TAG, "feed onAdFailed: " + error.toString());
                }

                @Override
                public void onAdReady() {
                    Log.i(TAG, "feed onAdReady");
                    if (feedAd2 != null)
                    {
                        feedAd2.setVisibility(true);
                    }
                }

                @Override
                public void onAdClick() {
                    Log.i(TAG, "feed onAdClick");
                }

                @Override
                public void onAdDismissed() {
                    Log.i(TAG, "feed onAdDismissed");
                    if (feedAd2 != null)
                    {
                        feedAd2.setVisibility(false);
                    }
                    // Dropping the instance makes showFeedAd2 build a new one 4.5 s later with a
                    // fixed id, so each dismissal queues another show, each passing the isOpenAd
                    // roll again.
                    feedAd2 = null;
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            showFeedAd2("1000004143");
                        }
                    }, 4500);
                }

                @Override
                public void onAdReward() {
                    Log.i(TAG, "feed onAdReward");
                }
            }, HNAdType.FEED);
        }
    }

    // 展示Banner广告
    public void showBannerAd2() {
        if(!isOpenAd())
        {
            Log.i(TAG, "屏蔽广告...");
            return;
        }

        if (bannerAd2 != null) {
            Log.i(TAG, "展示banner---->");
            bannerAd2.showAd("1000004148");
        }
    }
    /**
     * Written by both setBannerShow and setBannerShow2, so it holds whichever ran last;
     * forceBannerShow reads it but acts only on the first banner.
     */
    private boolean mBannerIsShow = false;
    public void setBannerShow2(boolean isShow)
    {
        mBannerIsShow = isShow;
        if(bannerAd2 != null)
        {
            Log.i(TAG, "设置banner广告Visibility："+isShow);
            if(isShow)
            {
                if(bannerAd2.isReady())
                {
                    bannerAd2.setVisibility(true);
                }
                else
                {
                    showBannerAd2();
                }
            }
            else
            {
                bannerAd2.setVisibility(false);
            }

        }
    }

    // 展示Banner广告
    public void showBannerAd() {
        if(!isOpenAd())
        {
            Log.i(TAG, "屏蔽广告...");
            return;
        }

        if (bannerAd != null) {
            Log.i(TAG, "展示banner---->");
            bannerAd.showAd("1000004426");
        }
    }

    private boolean mFeedIsShow = true;
    public void setFeedShow(boolean isShow)
    {
        mFeedIsShow = isShow;
        if(feedAd != null)
        {
            Log.i(TAG, "设置feed广告Visibility："+isShow);
            feedAd.setVisibility(isShow);
        }
    }

    /**
     * Re-applies a requested visible state: it does nothing once mBannerIsShow is false. bannerAd
     * is read without a null check, so init must already have created the first banner.
     */
    public void forceBannerShow()
    {
        if(!mBannerIsShow)
        {
            return;
        }
        if(bannerAd.isReady())
        {
            bannerAd.setVisibility(true);
        }
        else
        {
            showBannerAd();
        }
    }

    public void setBannerShow(boolean isShow)
    {
        mBannerIsShow = isShow;
        if(bannerAd != null)
        {
            Log.i(TAG, "设置banner广告Visibility："+isShow);
            if(isShow)
            {
                // A ready banner is shown at once; otherwise showBannerAd asks for a fill, and
                // that fill's onAdReady calls back into this method with true.
                if(bannerAd.isReady())
                {
                    bannerAd.setVisibility(true);
                }
                else
                {
                    showBannerAd();
                }
            }
            else
            {
                bannerAd.setVisibility(false);
            }

        }
    }

    private boolean mInsertShowing = false;


    // 展示插屏
    public void showInterstitialAd(String id)
    {
        // Checked in order: config gate, cooldown, in-progress flag; any early return leaves
        // mInsertListener unchanged and shows nothing.
        if(!isOpenAd())
        {
            Log.i(TAG, "屏蔽广告...");
            return;
        }

        if(!isCanPlayInsert())
        {
            Log.i(TAG, "插屏间隔过短...");
            return;
        }

        if(mInsertShowing)
        {
            Log.i(TAG, "插屏展示中---->");
            return;
        }

        if (interstitialAd != null) {
            Log.i(TAG, "展示插屏---->");
            interstitialAd.showAd(id);
        }
    }

    // 展示插屏
    public void showInterstitialAd2(String id, IHNAdListener listener)
    {
        // Skips the cooldown check that showInterstitialAd applies; the listener is stored only
        // after both gates pass.
        if(!isOpenAd())
        {
            Log.i(TAG, "屏蔽广告...");
            return;
        }

        if(mInsertShowing)
        {
            Log.i(TAG, "插屏展示中---->");
            return;
        }

        mInsertListener = listener;
        if (interstitialAd != null) {
            Log.i(TAG, "展示插屏---->");
            interstitialAd.showAd(id);
        }
    }

    // 展示原生广告
    public void showFeedAd(String id)
    {
        Log.i(TAG, "展示feed广告---->");
        if(!isOpenAd())
        {
            Log.i(TAG, "屏蔽广告...");
            return;
        }

        // Either branch ends with a showAd call; loadFreeAd assigns feedAd synchronously, so the
        // else branch has an instance to show.
        if(feedAd != null)
        {
            feedAd.showAd(id);
        }
        else
        {
            loadFreeAd();
            feedAd.showAd(id);
        }
    }

    /**
     * Dropping the instance means the next showFeedAd creates a new HNAd instead of reusing this
     * one.
     */
    public void hideFreeAd()
    {
        Log.i(TAG, "隐藏free ad---->");
        if (feedAd != null)
        {
            feedAd.setVisibility(false);
        }
        feedAd = null;
    }

    // 展示原生广告
    public void showFeedAd2(String id)
    {
        Log.i(TAG, "展示feed2广告---->");
        if(!isOpenAd())
        {
            Log.i(TAG, "屏蔽广告...");
            return;
        }

        // Mirrors showFeedAd for the second slot; loadFreeAd2 assigns feedAd2 before the else
        // branch shows it.
        if(feedAd2 != null)
        {
            feedAd2.showAd(id);
        }
        else
        {
            loadFreeAd2();
            feedAd2.showAd(id);
        }
    }

    public void hideFreeAd2()
    {
        Log.i(TAG, "隐藏free ad2---->");
        if (feedAd2 != null)
        {
            feedAd2.setVisibility(false);
        }
        feedAd2 = null;
    }


    /**
     * Fetches remote config and copies each customEvents entry into evnetMap as eventId to
     * eventValue, both kept as strings and parsed later by the getters below.
     */
    public void loadEventData() {
        HNCUnionSDK.requestCustomData(mActivity, new IHNCustomListener() {
            @Override
            public void onSuccess(String data) {

                Log.i(TAG, "拉取配置成功："+data);
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    JSONArray eventArr = jsonObject.getJSONArray("customEvents");
                    for (int i = 0; i < eventArr.length(); i++) {
                        JSONObject item = eventArr.getJSONObject(i);
                        String eventKey = item.getString("eventId");
                        String eventValue = item.getString("eventValue");
                        // A duplicate eventId overwrites the earlier value, so the last occurrence
                        // wins.
                        evnetMap.put(eventKey, eventValue);
                    }
                    Log.i(TAG,"eventmap:"+evnetMap);

                } catch(Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(String error) {
                Log.i(TAG,"Fail" + error);
            }
        });


    }

    /**
     * Static and shared: filled by the config callback and read by every getter below, where
     * size() > 0 stands for config having arrived.
     */
    public static Map<String, String> evnetMap = new HashMap<>();


    /**
     * Returns 0 when no config has arrived or either key is absent; otherwise it parses a
     * stored string, and a non-numeric value throws NumberFormatException to the caller.
     */
    public int getTimingInsertTime() {
        if (evnetMap.size() > 0) {
            String rate = evnetMap.get("AD_4");
            if(rate == null || evnetMap.get("AD_3") == null) {
                return 0;
            } else {
                return Integer.parseInt(evnetMap.get("AD_3"));
            }
        } else {
            return 0;
        }
    }

    /**
     * Cooldown in seconds used by isCanPlayInsert; 0 when config is missing, and a non-numeric
     * value throws NumberFormatException.
     */
    public int getTimingCoolTime() {
        if (evnetMap.size() > 0) {
            String rate = evnetMap.get("AD_6");
            if(rate == null || evnetMap.get("AD_5") == null) {
                return 0;
            } else {
                return Integer.parseInt(evnetMap.get("AD_5"));
            }
        } else {
            return 0;
        }
    }

    /**
     * Rolls against the AD_0 percentage; example: AD_0 = "25" makes about one call in four return
     * true, while a missing key or empty map always returns false.
     */
    public boolean isShowFullAd() {
        if (evnetMap.size() > 0) {
            String rate = evnetMap.get("AD_0");
            if(rate == null) {
                return false;
            } else {
                return randomRate(Integer.parseInt(rate));
            }
        } else {
            return false;
        }
    }

    /**
     * Same percentage roll as isShowFullAd, using AD_1; each call draws anew.
     */
    public boolean isShowInter2Ad() {
        if (evnetMap.size() > 0) {
            String rate = evnetMap.get("AD_1");
            if(rate == null) {
                return false;
            } else {
                return randomRate(Integer.parseInt(rate));
            }
        } else {
            return false;
        }
    }

    /**
     * Percentage roll on AD_2, false when the key or the whole config is missing.
     */
    public boolean isShowInter3Ad() {
        if (evnetMap.size() > 0) {
            String rate = evnetMap.get("AD_2");
            if(rate == null) {
                return false;
            } else {
                return randomRate(Integer.parseInt(rate));
            }
        } else {
            return false;
        }
    }

    /**
     * Percentage roll on AD_3; a value that is not an integer string throws NumberFormatException.
     */
    public boolean isShowTingingAd() {
        if (evnetMap.size() > 0) {
            String rate = evnetMap.get("AD_3");
            if(rate == null) {
                return false;
            } else {
                return randomRate(Integer.parseInt(rate));
            }
        } else {
            return false;
        }
    }

    public boolean isShowBackInter3Ad() {
        if (evnetMap.size() > 0) {
            String rate = evnetMap.get("AD_5");
            if(rate == null || evnetMap.get("AD_4") == null) {
                return false;
            } else {
                return randomRate(Integer.parseInt(evnetMap.get("AD_4")));
            }
        } else {
            return false;
        }
    }

    public boolean isShowFeedAd() {
        if (evnetMap.size() > 0) {
            String rate = evnetMap.get("AD_7");
            if(rate == null || evnetMap.get("AD_6") == null) {
                return false;
            } else {
                return randomRate(Integer.parseInt(evnetMap.get("AD_6")));
            }
        } else {
            return false;
        }
    }

    public boolean isShowFeedIconAd() {
        if (evnetMap.size() > 0) {
            String rate = evnetMap.get("AD_8");
            if(rate == null || evnetMap.get("AD_7") == null) {
                return false;
            } else {
                return randomRate(Integer.parseInt(evnetMap.get("AD_7")));
            }
        } else {
            return false;
        }
    }

    /**
     * Shares AD_9 with isShowBackRewardAd, but each call draws its own number, so the two can
     * disagree at the same moment.
     */
    public boolean isShowBackFullAd() {
        if (evnetMap.size() > 0) {
            String rate = evnetMap.get("AD_9");
            if(rate == null) {
                return false;
            } else {
                return randomRate(Integer.parseInt(rate));
            }
        } else {
            return false;
        }
    }

    public boolean isShowBackRewardAd() {
        if (evnetMap.size() > 0) {
            String rate = evnetMap.get("AD_9");
            if(rate == null) {
                return false;
            } else {
                return randomRate(Integer.parseInt(rate));
            }
        } else {
            return false;
        }
    }

    /**
     * Gate used by most show methods: a fresh roll against AD_10 on every call. AD_10 = "100"
     * always passes, "0" never does, and a missing key or empty map blocks every gated ad.
     */
    public boolean isOpenAd() {
        if (evnetMap.size() > 0) {
            String rate = evnetMap.get("AD_10");
            if(rate == null) {
                return false;
            } else {
                return randomRate(Integer.parseInt(rate));
            }
        } else {
            return false;
        }
    }


    // 按百分比概率返回true
    private boolean randomRate(int percent) {
        // nextInt(100) yields 0 to 99, so a percent of 30 is true for 30 of the 100 values; a
        // percent of 0 or below is never true and 100 or above is always true.
        return new Random().nextInt(100) < percent;
    }


    final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };


}
