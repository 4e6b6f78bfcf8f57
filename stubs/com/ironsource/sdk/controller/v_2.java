/*
 * Plain stand-in for an ironSource SDK controller (an ad SDK, not rebuilt): it keeps the last event
 * it is handed.
 */
package com.ironsource.sdk.controller;

import com.ironsource.qe;

public class v_2 {
    public qe lastEvent;

    public static void j(v_2 target, qe event) {
        target.lastEvent = event;
    }
}
