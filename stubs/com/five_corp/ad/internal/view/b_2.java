/*
 * Plain stand-in for a Five ad SDK view listener (an ad SDK, not rebuilt).
 */
package com.five_corp.ad.internal.view;

public interface b_2 {
    void a();
}
