/*
 * Plain stand-in for an AppLovin SDK class (an ad SDK, not rebuilt): it keeps the last state it is
 * handed.
 */
package com.applovin.impl.sdk;

public class d_2 {
    public c_2.a_2 lastState;

    public static void b(d_2 target, c_2.a_2 state) {
        target.lastState = state;
    }
}
