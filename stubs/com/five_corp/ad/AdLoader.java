/*
 * Plain stand-in for the Five ad SDK's loader (an ad SDK, not rebuilt): only the callbacks that a
 * failed load is reported to; the SDK's caller hands them in.
 */
package com.five_corp.ad;

public class AdLoader {

    public interface LoadInterstitialAdCallback {
        void onError(FiveAdErrorCode code);
    }

    public interface LoadRewardAdCallback {
        void onError(FiveAdErrorCode code);
    }
}
