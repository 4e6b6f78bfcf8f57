/*
 * Plain stand-in for the Five ad SDK's error codes (an ad SDK, not rebuilt).
 */
package com.five_corp.ad;

public enum FiveAdErrorCode {
    NO_AD
}
