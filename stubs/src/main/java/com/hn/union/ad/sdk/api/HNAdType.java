/*
 * Stand-in for the ad SDK (served by no registry): the ad formats the app creates.
 */
package com.hn.union.ad.sdk.api;

public enum HNAdType {
    INTERSTITIAL,
    FULLVIDEO,
    REWARDVIDEO,
    BANNER,
    FEED
}
