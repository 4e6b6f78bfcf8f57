/*
 * Plain stand-in for a Five ad SDK listener (an ad SDK, not rebuilt).
 */
package com.five_corp.ad;

public interface i_2 {
    void onError(FiveAdErrorCode code);
}
