/*
 * Stand-in for the Flutter host's key event channel (the Flutter engine is not served by Maven
 * Central): only the handler of the framework's answer.
 */
package io.flutter.embedding.engine.systemchannels;

public class KeyEventChannel {

    public interface EventResponseHandler {
        void onFrameworkResponse(boolean isEventHandled);
    }
}
