/*
 * Checks invoke on handlers built around player data. The argument to invoke is the listener or
 * metrics object that gets updated. Listener events must arrive in call order. Failed loads must
 * overwrite the stored data type, frame counts must add up on every call, and video dimensions
 * must fill only a pending format whose height is still unknown.
 */
package app.dispatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.google.android.gms.internal.ads.tE;

import metrics.PlaybackEventTime;
import metrics.PlaybackMetricsListener;
import player.DeviceDetails;
import player.MediaDetails;
import player.PlayerEventListener;
import player.PlayerSnapshot;
import player.TrackFormat;
import player.ValueBox;
import source.LoadDataInfo;
import source.LoadEventDetails;
import video.VideoDimensions;

import org.junit.Test;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** Jobs 5 and 6: invoke, as the player calls it with its listeners. */
public class MultiEventHandlerPlaybackTest {

    @Test
    public void playerListenerGetsMetadataAndDeviceInfo() {
        List<Object> seen = new ArrayList<>();
        PlayerEventListener listener = new PlayerEventListener() {
            @Override
            public void onMediaMetadataChanged(MediaDetails mediaMetadata) {
                seen.add(mediaMetadata);
            }

            @Override
            public void onDeviceInfoChanged(DeviceDetails deviceInfo) {
                seen.add(deviceInfo);
            }
        };
        MediaDetails media = new MediaDetails();
        MediaDetails snapshotMedia = new MediaDetails();
        DeviceDetails device = new DeviceDetails();
        // A bare MediaDetails is expected to reach onMediaMetadataChanged as the same object.
        new MultiEventHandler(media, 12).invoke(listener);
        // A snapshot is expected to deliver the metadata held in its info, not the snapshot
        // itself.
        new MultiEventHandler(new PlayerSnapshot(new PlayerSnapshot.Info(snapshotMedia)), 13).invoke(listener);
        // Device details go to onDeviceInfoChanged, so seen ends as media, snapshot metadata,
        // device.
        new MultiEventHandler(device, 14).invoke(listener);
        assertEquals(List.of(media, snapshotMedia, device), seen);
    }

    @Test
    public void metricsRecordFailedLoadsAndAddUpFrames() {
        PlaybackMetricsListener metrics = new PlaybackMetricsListener();
        // A failed load is expected to record the data type of its LoadDataInfo, which is 3 here.
        new MultiEventHandler(new PlaybackEventTime(), new LoadEventDetails(), new LoadDataInfo(3),
                new IOException("gone"), false).invoke(metrics);
        assertEquals(Integer.valueOf(3), metrics.getIoErrorType());
        // A later call overwrites the value instead of keeping the first, so 3 becomes 5.
        new MultiEventHandler(new LoadDataInfo(5), 21).invoke(metrics);
        assertEquals(Integer.valueOf(5), metrics.getIoErrorType());

        tE counters = new tE();
        counters.h = 2;
        counters.f = 30;
        // One handler is reused, so the same counters are counted on every invoke.
        MultiEventHandler frames = new MultiEventHandler(new PlaybackEventTime(), counters, 22);
        frames.invoke(metrics);
        // Each invoke adds the counter values again, so 2 and 30 twice give 4 dropped and 60
        // played frames.
        frames.invoke(metrics);
        assertEquals(4, metrics.getDroppedFrames());
        assertEquals(60, metrics.getPlayedFrames());
    }

    @Test
    public void videoSizeFillsOnlyAPendingFormatWithoutHeight() {
        PlaybackMetricsListener metrics = new PlaybackMetricsListener();
        MultiEventHandler sized = new MultiEventHandler(new VideoDimensions(640, 480), 23);
        sized.invoke(metrics);
        // With no pending format there is nothing to fill, and the size must not create one.
        assertNull(metrics.getPendingVideoFormat());

        // An empty Builder leaves both sizes at -1, which is the unknown state the size fills.
        metrics.setPendingVideoFormat(new ValueBox(new TrackFormat(new TrackFormat.Builder()), true, "video", 1));
        sized.invoke(metrics);
        // The filled box must keep the original label, and its format must take 640 by 480.
        ValueBox filled = metrics.getPendingVideoFormat();
        TrackFormat format = (TrackFormat) filled.getContent();
        assertEquals(640, format.getWidth());
        assertEquals(480, format.getHeight());
        assertEquals("video", filled.getLabel());

        new MultiEventHandler(new VideoDimensions(320, 240), 23).invoke(metrics);
        // A second size must leave a format whose height is already set untouched, even the box
        // reference.
        assertSame(filled, metrics.getPendingVideoFormat());
    }
}
