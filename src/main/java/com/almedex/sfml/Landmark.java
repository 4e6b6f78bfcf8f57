package com.almedex.sfml;

/**
 * A landmark of FaceLandmarks.Box; the native detector fills it in.
 */
public final class Landmark {
}
