/*
 * Plain stand-in for an AppLovin SDK class (an ad SDK, not rebuilt): a state and its listener.
 */
package com.applovin.impl.sdk;

public class c_2 {

    public static class a_2 {
    }

    public interface b_2 {
        void a(a_2 state);
    }
}
