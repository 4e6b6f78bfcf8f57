/*
 * Plain stand-in for the AppLovin MAX ad view (an ad SDK, not rebuilt): it knows no method, so it
 * answers every call as not implemented.
 */
package com.applovin.applovin_max;

import messaging.MethodInvocation;
import messaging.MethodResult;

public class AppLovinMAXAdView {

    public static void a(AppLovinMAXAdView view, MethodInvocation call, MethodResult result) {
        result.notImplemented();
    }
}
