/*
 * Stand-in for the Flutter host's key channel responder (the Flutter engine is not served by Maven
 * Central): it hands the framework's answer to a key event on to the callback.
 */
package io.flutter.embedding.android;

public class KeyChannelResponder {

    public static void a(KeyboardManager.Responder.OnKeyEventHandledCallback callback, boolean handled) {
        callback.onKeyEventHandled(handled);
    }
}
