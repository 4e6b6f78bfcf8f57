/*
 * Plain stand-in for a Five ad SDK view (an ad SDK, not rebuilt); the SDK hands it in.
 */
package com.five_corp.ad.internal.view;

public interface I_2 {
    void a();
}
