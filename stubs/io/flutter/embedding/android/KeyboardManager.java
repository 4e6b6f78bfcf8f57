/*
 * Stand-in for the Flutter host's keyboard manager (the Flutter engine is not served by Maven
 * Central): only the callback that a key event's answer is handed to.
 */
package io.flutter.embedding.android;

public class KeyboardManager {

    public interface Responder {

        interface OnKeyEventHandledCallback {
            void onKeyEventHandled(boolean handled);
        }
    }
}
