/*
 * Checks how handlers answer and report over a channel. reply takes a list and logs through
 * ReplyErrors when that list holds an error or is null. onMessage takes its arguments as a list
 * and answers sender with a one-item list on success or a three-item error list. The shared
 * instances map lets the tests see what the handlers register.
 */
package app.dispatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.net.http.SslError;
import android.net.http.SslCertificate;
import android.webkit.WebStorage;

import app.profile.ReplySender;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Jobs 1 to 4: reply() and onMessage, as the channel calls them. */
@RunWith(RobolectricTestRunner.class)
public class MultiEventHandlerRepliesTest {
    /**
     * Backs the InstanceManager directly, so a test can read what was registered. JUnit creates a
     * new one for every test method.
     */
    private final Map<Long, Object> instances = new HashMap<>();
    private final ReplyContext registrar = new ReplyContext(new Object(), new InstanceManager(instances));
    private final List<Object> replies = new ArrayList<>();
    /**
     * Each answer is appended, so replies keeps them in the order they arrived.
     */
    private final ReplySender sender = replies::add;

    /**
     * Fails unless exactly one answer arrived, then returns that answer as a list.
     */
    private List<?> onlyReply() {
        assertEquals(1, replies.size());
        return (List<?>) replies.get(0);
    }

    @Test
    public void replyReportsErrorsAndMissingReplies() {
        // A three-item list holds code, message and details. It is expected to be logged under
        // GeolocationPermissionsCallback with "code-1: failed".
        new MultiEventHandler(registrar, 0).reply(Arrays.asList("code-1", "failed", null));
        // A null reply is also reported, as a channel-error naming X509Certificate.
        new MultiEventHandler(registrar, 9).reply(null);
        // A one-item list counts as success and logs nothing, which is why only two log lines
        // appear in all.
        new MultiEventHandler(registrar, 2).reply(Collections.singletonList(null));

        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("ReplyErrors");
        assertEquals(2, logs.size());
        assertTrue(logs.get(0).msg.contains("GeolocationPermissionsCallback"));
        assertTrue(logs.get(0).msg.contains("code-1: failed"));
        assertTrue(logs.get(1).msg.contains("X509Certificate"));
        assertTrue(logs.get(1).msg.contains("channel-error"));
    }

    @Test
    public void sslErrorAnswersHasErrorOfTheMappedCode() {
        // SSL_UNTRUSTED is the only error set on this SslError.
        SslError error = new SslError(SslError.SSL_UNTRUSTED, (SslCertificate) null, "https://x.test/");
        MultiEventHandler handler = new MultiEventHandler(new SslErrorApi(), 4);
        // UNTRUSTED maps to the platform's SSL_UNTRUSTED code, so hasError answers true.
        handler.onMessage(Arrays.asList(error, SslErrorType.UNTRUSTED), sender);
        // DATE_INVALID maps to code 4, which this error does not carry, so the answer is false.
        handler.onMessage(Arrays.asList(error, SslErrorType.DATE_INVALID), sender);
        // UNKNOWN has no platform code, so the answer is an error list of three items led by the
        // exception's class name.
        handler.onMessage(Arrays.asList(error, SslErrorType.UNKNOWN), sender);

        assertEquals(List.of(true), replies.get(0));
        assertEquals(List.of(false), replies.get(1));
        List<?> failure = (List<?>) replies.get(2);
        assertEquals(3, failure.size());
        assertEquals("IllegalArgumentException", failure.get(0));
    }

    @Test
    public void webStorageIsRegisteredUnderAFreeIdentifierOnly() {
        MultiEventHandler handler = new MultiEventHandler(new WebStorageApi(registrar), 8);
        // The first registration is expected to succeed with a one-item null reply and to store a
        // WebStorage under 5.
        handler.onMessage(List.of(5L), sender);
        assertEquals(Collections.singletonList(null), onlyReply());
        assertTrue(instances.get(5L) instanceof WebStorage);

        replies.clear();
        // Identifier 5 is now taken, so InstanceManager's check throws. The handler is expected to
        // turn that into an error reply rather than let it escape.
        handler.onMessage(List.of(5L), sender);
        assertEquals("IllegalArgumentException", onlyReply().get(0));
    }

    @Test
    public void otherKindsRegisterANativeObjectOfTheApi() {
        NativeObjectApi api = new NativeObjectApi(registrar);
        // Any other API kind is expected to store a NativeObject that holds this exact api under
        // the given identifier.
        new MultiEventHandler(api, 9).onMessage(List.of(7L), sender);
        assertEquals(Collections.singletonList(null), onlyReply());
        assertSame(api, ((NativeObject) instances.get(7L)).getApi());
    }
}
