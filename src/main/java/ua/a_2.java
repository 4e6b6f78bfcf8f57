package ua;

/**
 * A landmark of FaceLandmarks.Box; the native detector fills it in.
 */
public final class a_2 {
}
