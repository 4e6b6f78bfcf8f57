/*
 * Checks MultiEventHandler's two entry points under Robolectric: apply, and accept feeding a
 * SampleCollector. apply should encode a SessionEvent as JSON bytes when the handler wraps a
 * SessionEventLogger, and hand a PipelineItem back untouched when it wraps a PipelineStage. Each
 * handler is built from a target and an integer, with a different integer per target. Each test
 * builds its own handlers and collector, so the tests share no state.
 */
package app.dispatch;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import pipeline.PipelineItem;
import pipeline.PipelineStage;
import samples.SampleCollector;
import samples.TimedPayload;
import sessions.SessionEvent;
import sessions.SessionEventLogger;

import java.io.ByteArrayOutputStream;
import java.util.List;

/** Jobs 7 and 8: apply and accept. */
@RunWith(RobolectricTestRunner.class)
public class MultiEventHandlerSamplesTest {

    @Test
    public void applyEncodesSessionEventsAndPassesOtherItems() throws Exception {
        // The result is cast to byte[] because for a session event the test expects the encoded
        // bytes themselves.
        byte[] bytes = (byte[]) new MultiEventHandler(new SessionEventLogger(), 15)
                .apply(new SessionEvent("SESSION_START", "s-1"));
        // The bytes are decoded as UTF-8 and parsed as JSON; event_type and session_id must carry
        // the two values given to the SessionEvent.
        JSONObject json = new JSONObject(new String(bytes, UTF_8));
        assertEquals("SESSION_START", json.getString("event_type"));
        assertEquals("s-1", json.getString("session_id"));

        PipelineItem item = new PipelineItem();
        // assertSame requires the very instance passed in, not an equal copy.
        assertSame(item, new MultiEventHandler(new PipelineStage(), 16).apply(item));
    }

    @Test
    public void acceptKeepsEverySampleAndWritesThoseFromTheSeekTime() {
        // Everything the collector writes ends up in this stream, which the last assertion
        // compares byte for byte.
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        SampleCollector collector = new SampleCollector(output);
        MultiEventHandler handler = new MultiEventHandler(collector, 17);
        // This sample arrives before any seek time is set.
        handler.accept(new TimedPayload(100L, 50L, List.of("unset")));
        collector.setSeekTimeUs(1_000L);
        // Its time of 500 is before the seek time of 1000, so it must be kept but not written.
        handler.accept(new TimedPayload(500L, 50L, List.of("early")));
        // A time equal to the seek time counts as from the seek time, so this sample must be
        // written.
        handler.accept(new TimedPayload(1_000L, 50L, List.of("on time")));

        // All three samples are kept, whatever the seek time.
        assertEquals(3, collector.getSamples().size());
        // The expected output is sample 0's data followed by sample 2's. This is the sample taken
        // before a seek time existed, then the one at 1000. Order matters because the bytes are
        // compared as one concatenation.
        ByteArrayOutputStream written = new ByteArrayOutputStream();
        written.writeBytes(collector.getSamples().get(0).getData());
        written.writeBytes(collector.getSamples().get(2).getData());
        assertArrayEquals(written.toByteArray(), output.toByteArray());
    }
}
