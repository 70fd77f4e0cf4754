/*
 * Stand-in for the ad SDK (served by no registry): the answer to a remote config request.
 */
package com.hn.union.ad.sdk.platform;

public interface IHNCustomListener {

    void onSuccess(String data);

    void onFail(String error);
}
