/*
 * Static-only loader: the private constructor blocks instances, and load() must run before native
 * methods are called.
 */
package com.almedex.sfml;

/**
 * Loads the library's native code, libsfml.
 */
public final class Sfml {

    private Sfml() {
    }

    public static void load() {
        System.loadLibrary("sfml");
    }
}
