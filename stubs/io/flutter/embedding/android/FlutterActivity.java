/*
 * Stand-in for the Flutter host's FlutterActivity. The Flutter engine is a host program and is not
 * rebuilt here: this is a plain Activity, so that the app's MainActivity runs.
 */
package io.flutter.embedding.android;

import android.app.Activity;

public class FlutterActivity extends Activity {
}
