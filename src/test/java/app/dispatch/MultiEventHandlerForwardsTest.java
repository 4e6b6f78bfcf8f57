/*
 * Checks that MultiEventHandler, built around a target and an int, passes each call on to that
 * target. The dialog test drives real activities through Robolectric and reads their result
 * through the shadow. The forwarding test records lambda calls in seen, checks identity for state
 * objects and then drives a web-message bridge. Each handler is built for a single call, so no
 * state carries from one call to the next.
 */
package app.dispatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;

import com.applovin.applovin_max.AppLovinMAXAdView;
import com.applovin.impl.sdk.c_2;
import com.applovin.impl.sdk.d_2;
import com.facebook.internal.m_2;
import com.facebook.l_2;
import com.five_corp.ad.AdLoader;
import com.five_corp.ad.FiveAdErrorCode;
import com.five_corp.ad.internal.view.I_2;
import com.ironsource.qe;
import com.ironsource.sdk.controller.v_2;
import com.unity3d.services.core.webview.bridge.WebViewBridgeInterface;

import io.flutter.embedding.android.KeyboardManager;
import messaging.MethodInvocation;
import messaging.MethodResult;
import webmessage.ReplyProxy;
import webmessage.WebMessagePayload;

import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Jobs 9 and 10: the dialog result, and the calls that are forwarded to the target. */
@RunWith(RobolectricTestRunner.class)
public class MultiEventHandlerForwardsTest {
    /**
     * The lambdas append to this list in call order, and JUnit creates a new test instance for
     * every method, so it starts empty each time.
     */
    private final List<Object> seen = new ArrayList<>();

    /**
     * Takes the activity through its set-up lifecycle, so setResult and finish act on a live
     * object whose shadow can report the result.
     */
    private static Activity activity() {
        return Robolectric.buildActivity(Activity.class, new Intent("test.REQUEST")).setup().get();
    }

    @Test
    public void dialogResultIsSetOnItsActivity() {
        Activity ok = activity();
        Bundle extras = new Bundle();
        extras.putString("post_id", "p-1");
        // Extras with no error are expected to give RESULT_OK, carry post_id back in the result
        // intent and finish the activity.
        new MultiEventHandler(new m_2(ok), 30).c(extras, null);
        assertEquals(Activity.RESULT_OK, shadowOf(ok).getResultCode());
        assertEquals("p-1", shadowOf(ok).getResultIntent().getStringExtra("post_id"));
        assertTrue(ok.isFinishing());

        Activity failed = activity();
        // An error with no extras is expected to give RESULT_CANCELED and still finish the
        // activity.
        new MultiEventHandler(new m_2(failed), 30).c(null, new l_2("denied"));
        assertEquals(Activity.RESULT_CANCELED, shadowOf(failed).getResultCode());
        assertTrue(failed.isFinishing());

        // With no activity this call must simply return, because any exception here fails the
        // test.
        new MultiEventHandler(new m_2(null), 30).c(extras, null);
    }

    @Test
    public void callsReachTheirTargets() throws JSONException {
        // Each lambda is cast to the callback type it is handed to. The enum is appended through
        // string concatenation, so its name, NO_AD, shows up in the text.
        new MultiEventHandler((AdLoader.LoadInterstitialAdCallback) code -> seen.add("interstitial " + code), 26)
                .onError(FiveAdErrorCode.NO_AD);
        new MultiEventHandler((AdLoader.LoadRewardAdCallback) code -> seen.add("reward " + code), 27)
                .onError(FiveAdErrorCode.NO_AD);
        // The handled flag must pass through unchanged, so true is recorded as "key true".
        new MultiEventHandler((KeyboardManager.Responder.OnKeyEventHandledCallback) handled -> seen.add("key " + handled), 0)
                .onFrameworkResponse(true);
        // The result here is a lambda for notImplemented, so the "load" call is expected to answer
        // that it is not implemented.
        new MultiEventHandler(new AppLovinMAXAdView(), 0).onMethodCall(new MethodInvocation("load"),
                (MethodResult) () -> seen.add("not implemented"));
        new MultiEventHandler((I_2) () -> seen.add("view"), 0).a();
        // List.of compares element by element in order, so this also checks that each forward ran
        // at once, before the next line of the test.
        assertEquals(List.of("interstitial NO_AD", "reward NO_AD", "key true", "not implemented", "view"), seen);

        d_2 applovin = new d_2();
        c_2.a_2 state = new c_2.a_2();
        // The object handed in must be the very one the target stores in lastState. assertSame
        // checks this by identity, not by equality.
        new MultiEventHandler(applovin, 0).a(state);
        assertSame(state, applovin.lastState);
        v_2 ironSource = new v_2();
        qe event = new qe();
        // The same identity check applies here: the target must keep the exact event object in
        // lastEvent.
        new MultiEventHandler(ironSource, 0).a(event);
        assertSame(event, ironSource.lastEvent);

        MultiEventHandler bridge = new MultiEventHandler(new WebViewBridgeInterface(), 0);
        // Robolectric needs a real activity context to construct a WebView.
        WebView view = new WebView(activity());
        Uri origin = Uri.parse("https://x.test/");
        ReplyProxy proxy = new ReplyProxy() { };
        // A payload that holds a JSON array is expected to go through without an exception.
        bridge.onPostMessage(view, new WebMessagePayload("[]"), origin, true, proxy);
        // Malformed JSON text must let JSONException reach the caller instead of being swallowed.
        assertThrows(JSONException.class,
                () -> bridge.onPostMessage(view, new WebMessagePayload("{bad"), origin, true, proxy));
    }
}
