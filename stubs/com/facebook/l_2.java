/*
 * Plain stand-in for the Facebook SDK's exception (the SDK is not rebuilt).
 */
package com.facebook;

public class l_2 extends RuntimeException {

    public l_2(String message) {
        super(message);
    }
}
