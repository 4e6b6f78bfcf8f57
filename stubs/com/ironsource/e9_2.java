/*
 * Plain stand-in for an ironSource SDK class (an ad SDK, not rebuilt): only its event listener.
 */
package com.ironsource;

public class e9_2 {

    public interface d_2 {
        void a(qe event);
    }
}
