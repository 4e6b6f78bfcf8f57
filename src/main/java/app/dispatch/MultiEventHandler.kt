/*
 * Adapts many callback and listener interfaces to one class by forwarding each call to the
 * `target` given at construction, with the integer `kind` choosing the branch in methods that have
 * several behaviours. Media and metrics events update listeners or collectors, Flutter channel
 * messages are answered as reply lists, and channel replies are reported as errors against a named
 * pigeon class. Nothing is stored beyond `target` and `kind`, so each call works only from its
 * arguments and that pair. The caller must pair each `kind` with a `target` of the type its branch
 * casts to.
 */
package app.dispatch

import android.app.Activity
import android.net.Uri
import android.net.http.SslError
import android.os.Bundle
import android.util.Log
import android.webkit.WebStorage
import android.webkit.WebView
import app.profile.ReplySender
import callbacks.ItemCallback
import com.applovin.applovin_max.AppLovinMAXAdView
import com.five_corp.ad.AdLoader
import com.five_corp.ad.FiveAdErrorCode
import com.google.android.gms.internal.ads.tE
import com.ironsource.qe
import com.unity3d.services.core.webview.bridge.WebViewBridgeInterface
import consumers.ItemConsumer
import events.EventAction
import io.flutter.embedding.android.KeyChannelResponder
import io.flutter.embedding.android.KeyboardManager
import io.flutter.embedding.engine.systemchannels.KeyEventChannel
import messaging.MessageListener
import messaging.MessageReply
import messaging.MethodCallListener
import messaging.MethodInvocation
import messaging.MethodResult
import metrics.PlaybackEventTime
import metrics.PlaybackMetricsListener
import org.json.JSONException
import pipeline.PipelineItem
import pipeline.PipelineStage
import player.DeviceDetails
import player.MediaDetails
import player.PlayerEventListener
import player.PlayerSnapshot
import player.TrackFormat
import player.ValueBox
import replies.ReplyErrors
import samples.EncodedSample
import samples.SampleCollector
import samples.TimedPayload
import sessions.SessionEvent
import sessions.SessionEventLogger
import sessions.SessionEvents
import source.LoadDataInfo
import source.LoadEventDetails
import transform.PayloadMapper
import video.VideoDimensions
import webmessage.ReplyProxy
import webmessage.WebMessageHandler
import webmessage.WebMessagePayload
import java.io.IOException

/**
 * Neither `target` nor `kind` is checked when the object is built. A wrong pairing shows up only
 * later, as a ClassCastException in whichever method first casts `target`.
 */
class MultiEventHandler(
    val target: Any,
    val kind: Int,
) : MessageReply, MessageListener, EventAction, PayloadMapper, MethodCallListener, com.applovin.impl.sdk.c_2.b_2,
    com.facebook.internal.P_2, com.ironsource.e9_2.d_2, WebMessageHandler, KeyEventChannel.EventResponseHandler,
    ItemCallback, com.five_corp.ad.i_2, com.five_corp.ad.internal.view.b_2, ItemConsumer {

    /**
     * Keeps only `loadData`, stored as `target` with kind 21. A later `invoke` therefore copies
     * `loadData.dataType` into the listener's `ioErrorType`, and the event time, load details,
     * exception and cancel flag are discarded.
     */
    constructor(
        eventTime: PlaybackEventTime,
        loadEventInfo: LoadEventDetails,
        loadData: LoadDataInfo,
        error: IOException,
        wasCanceled: Boolean,
    ) : this(loadData, 21)

    /**
     * The event time is dropped; only `target` and `kind` are stored.
     */
    constructor(eventTime: PlaybackEventTime, target: Any, kind: Int) : this(target, kind)

    /**
     * Plain delegation with no kind check, so `target` must cast to the interface's type whatever
     * `kind` was given.
     */
    override fun a() {
        (target as com.five_corp.ad.internal.view.I_2).a()
    }

    /**
     * Every incoming payload is turned into a sample and appended to `collector.samples` before
     * any filtering, so the list also holds samples that are never written.
     */
    override fun accept(e: Any) {
        val event = e as TimedPayload
        val collector = target as SampleCollector
        val sample = EncodedSample(event.timeUs, com.facebook.e_2.m(event.durationUs, event.items))
        collector.samples.add(sample)
        val seekTimeUs = collector.seekTimeUs
        // -9223372036854775807 marks an unset seek time
        if (seekTimeUs != -9223372036854775807L && event.timeUs < seekTimeUs) return
        // Reached when no seek time is set or the sample is not before it. With seekTimeUs
        // 5_000_000, a sample at 4_000_000 is kept but not written, while samples at 5_000_000 and
        // 6_000_000 are written, because the comparison is strict.
        collector.writeSample(sample)
    }

    /**
     * Kind 15 turns a session event into its encoded text as UTF-8 bytes. Every other kind returns
     * the input item unchanged, after confirming the types of both the item and `target`.
     */
    override fun apply(t: Any): Any {
        when (kind) {
            15 -> {
                val session = t as SessionEvent
                // The cast result is unused; it only makes a mismatched `target` throw before
                // anything is encoded.
                target as SessionEventLogger
                val encoded = SessionEvents.SESSION_EVENT_ENCODER.encode(session)
                Log.d("EventGDTLogger", "Session Event Type: SESSION_START")
                return encoded.toByteArray(Charsets.UTF_8)
            }
            else -> {
                val item = t as PipelineItem
                // As above, this is a type check only; the item is returned as is.
                target as PipelineStage
                return item
            }
        }
    }

    /**
     * Does nothing when the host activity is already gone. Otherwise it reports OK or CANCELED
     * depending on whether an exception arrived, then closes the activity.
     */
    override fun c(extras: Bundle?, exception: com.facebook.l_2?) {
        val host: Activity? = (target as com.facebook.internal.m_2).activity
        if (host == null) return
        // A null exception counts as success.
        val code: Int = if (exception == null) Activity.RESULT_OK else Activity.RESULT_CANCELED
        // The result intent is built from the activity's own launch intent plus the extras and
        // exception, so the receiver gets both outcome data and the original request.
        val resultIntent = com.facebook.internal.H_2.f(
            host.intent,
            extras,
            exception
        )
        host.setResult(code, resultIntent)
        // `setResult` runs first because Android delivers only a result set before `finish`.
        host.finish()
    }

    /**
     * Chooses the listener update by `kind`: 12 to 14 notify a player listener, 21 and 22 write
     * load and frame metrics, and any other kind fills in a pending video format's size.
     */
    override fun invoke(p: Any) {
        when (kind) {
            12 -> {
                val listener = p as PlayerEventListener
                val metadata = target as MediaDetails
                listener.onMediaMetadataChanged(metadata)
            }
            13 -> {
                val listener = p as PlayerEventListener
                val snapshot = target as PlayerSnapshot
                // Same callback as kind 12, but the metadata is read from the snapshot's `info`
                // instead of being the target itself.
                listener.onMediaMetadataChanged(snapshot.info.mediaMetadata)
            }
            14 -> {
                val listener = p as PlayerEventListener
                val device = target as DeviceDetails
                listener.onDeviceInfoChanged(device)
            }
            21 -> {
                val metrics = p as PlaybackMetricsListener
                val loadData = target as LoadDataInfo
                metrics.ioErrorType = loadData.dataType
            }
            22 -> {
                val metrics = p as PlaybackMetricsListener
                val counters = target as tE
                // Uses addition rather than assignment, so repeated calls accumulate. Two calls
                // adding 3 and 2 leave droppedFrames 5 higher.
                metrics.droppedFrames += counters.h
                metrics.playedFrames += counters.f
            }
            else -> {
                // Every kind not matched above lands here, so an unexpected kind is treated as a
                // video-size update.
                val metrics = p as PlaybackMetricsListener
                val format: ValueBox? = metrics.pendingVideoFormat
                val dimensions = target as VideoDimensions
                if (format != null) {
                    val value = format.content as TrackFormat
                    // only fill in the size while the pending format has no height yet
                    if (value.height == -1) {
                        // The stored format is not edited in place. A builder copy gets the new
                        // width and height and becomes a fresh TrackFormat, then a new ValueBox
                        // that reuses the old label. With a pending height of -1 and dimensions
                        // 1920x1080, the pending format becomes 1920x1080. With a pending height
                        // of 720, nothing changes, even if the width differs.
                        val builder = value.buildUpon()
                        builder.width = dimensions.width
                        builder.height = dimensions.height
                        val updated = TrackFormat(builder)
                        metrics.pendingVideoFormat = ValueBox(updated, false, format.label as String, 6)
                    }
                }
            }
        }
    }

    /**
     * Kind 26 routes the error to an interstitial-load callback; any other kind assumes a
     * reward-load callback.
     */
    override fun onError(code: FiveAdErrorCode) {
        when (kind) {
            26 -> (target as AdLoader.LoadInterstitialAdCallback).onError(code)
            else -> (target as AdLoader.LoadRewardAdCallback).onError(code)
        }
    }

    override fun onFrameworkResponse(isEventHandled: Boolean) {
        KeyChannelResponder.a(target as KeyboardManager.Responder.OnKeyEventHandledCallback, isEventHandled)
    }

    /**
     * Answers three channel calls, each passing arguments as a list. Kind 4 checks an SslError,
     * kind 8 registers the WebStorage singleton, and any other kind registers a new NativeObject.
     * Each replies with a one-element list on success or a three-element list on failure. The
     * argument casts run before the `try`, so a malformed message throws out of this method
     * instead of producing an error reply.
     */
    override fun onMessage(msg: Any?, reply: MessageReply) {
        when (kind) {
            4 -> {
                target as SslErrorApi
                val args = msg as List<*>
                val error = args[0] as SslError
                val certificateType = args[1] as SslErrorType
                // The mapping and the `hasError` check share one `try`. An UNKNOWN type's
                // IllegalArgumentException is therefore sent back as a three-element error reply
                // rather than escaping.
                val listReply = try {
                    // maps the channel's error type to the platform SslError code
                    val errorCode: Int = when (certificateType) {
                        SslErrorType.DATE_INVALID -> SslError.SSL_DATE_INVALID
                        SslErrorType.EXPIRED -> SslError.SSL_EXPIRED
                        SslErrorType.ID_MISMATCH -> SslError.SSL_IDMISMATCH
                        SslErrorType.INVALID -> SslError.SSL_INVALID
                        SslErrorType.NOT_YET_VALID -> SslError.SSL_NOTYETVALID
                        SslErrorType.UNTRUSTED -> SslError.SSL_UNTRUSTED
                        SslErrorType.UNKNOWN -> throw IllegalArgumentException("$certificateType doesn't represent a native value.")
                    }
                    // On success the reply is one Boolean, for example [true] when the error
                    // carries the mapped code.
                    listOf(error.hasError(errorCode))
                } catch (t: Throwable) {
                    // A ChannelError keeps its own code, message and details. Any other Throwable
                    // is reported as its class name, its `toString`, and its cause plus stack
                    // trace.
                    if (t is ChannelError) {
                        listOf(t.code, t.errorMessage, t.details)
                    } else {
                        listOf(
                            t.javaClass.simpleName,
                            t.toString(),
                            "Cause: " + t.cause + ", Stacktrace: " + Log.getStackTraceString(t)
                        )
                    }
                }
                (reply as ReplySender).reply(listReply)
            }
            // Stores the process-wide WebStorage singleton under the caller-supplied identifier.
            // Registering it again under another id passes the same object again.
            8 -> {
                val api = target as WebStorageApi
                val args = msg as List<*>
                val identifier = args[0] as Long
                val listReply = try {
                    api.registrar.instanceManager.addInstance(WebStorage.getInstance(), identifier)
                    // A list holding one null signals success with no return value.
                    listOf(null)
                } catch (t: Throwable) {
                    if (t is ChannelError) {
                        listOf(t.code, t.errorMessage, t.details)
                    } else {
                        listOf(
                            t.javaClass.simpleName,
                            t.toString(),
                            "Cause: " + t.cause + ", Stacktrace: " + Log.getStackTraceString(t)
                        )
                    }
                }
                (reply as ReplySender).reply(listReply)
            }
            else -> {
                // Unlike kind 8, this branch creates a new NativeObject bound to `api` on every
                // call before registering it under the identifier.
                val api = target as NativeObjectApi
                val args = msg as List<*>
                val identifier = args[0] as Long
                val listReply = try {
                    api.registrar.instanceManager.addInstance(NativeObject(api), identifier)
                    listOf(null)
                } catch (t: Throwable) {
                    if (t is ChannelError) {
                        listOf(t.code, t.errorMessage, t.details)
                    } else {
                        listOf(
                            t.javaClass.simpleName,
                            t.toString(),
                            "Cause: " + t.cause + ", Stacktrace: " + Log.getStackTraceString(t)
                        )
                    }
                }
                (reply as ReplySender).reply(listReply)
            }
        }
    }

    override fun onMethodCall(call: MethodInvocation, result: MethodResult) {
        // `target` is passed as the first argument, so the static helper acts on that specific ad
        // view.
        AppLovinMAXAdView.a(target as AppLovinMAXAdView, call, result)
    }

    /**
     * The declared JSONException is not caught here, so anything thrown by `onHandleInvocation`
     * reaches the caller.
     */
    @Throws(JSONException::class)
    override fun onPostMessage(
        view: WebView,
        message: WebMessagePayload,
        sourceOrigin: Uri,
        isMainFrame: Boolean,
        replyProxy: ReplyProxy
    ) {
        (target as WebViewBridgeInterface).onHandleInvocation(view, message, sourceOrigin, isMainFrame, replyProxy)
    }

    /**
     * `binaryMessenger` is read before the branch, so `target` must be a ReplyContext for every
     * kind. A reply that is not a list is reported as a failed connection on that class's
     * pigeon_newInstance channel. A list with more than one element is reported as an error. An
     * empty or single-element list counts as success and is ignored.
     */
    override fun reply(reply: Any?) {
        // The safe cast turns null and any non-list reply into null, which sends both down the
        // connection-error path.
        val list = reply as? List<*>
        val binaryMessenger = (target as ReplyContext).binaryMessenger
        when (kind) {
            0 -> {
                if (list != null) {
                    if (list.size > 1) {
                        val code = list[0] as String
                        val message = list[1] as String
                        // Only the details slot may be null. For example, ["code", "msg", null]
                        // becomes ChannelError("code", "msg", null).
                        val details = list[2] as String?
                        val error = ChannelError(code, message, details)
                        ReplyErrors.reportError(error, "GeolocationPermissionsCallback", binaryMessenger)
                    }
                } else {
                    ReplyErrors.reportChannelError(
                        "channel-error",
                        "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.GeolocationPermissionsCallback.pigeon_newInstance'.",
                        "",
                        "GeolocationPermissionsCallback", binaryMessenger
                    )
                }
            }
            1 -> {
                if (list != null) {
                    if (list.size > 1) {
                        val code = list[0] as String
                        val message = list[1] as String
                        val details = list[2] as String?
                        val error = ChannelError(code, message, details)
                        ReplyErrors.reportError(error, "PermissionRequest", binaryMessenger)
                    }
                } else {
                    ReplyErrors.reportChannelError(
                        "channel-error",
                        "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.PermissionRequest.pigeon_newInstance'.",
                        "",
                        "PermissionRequest", binaryMessenger
                    )
                }
            }
            2 -> {
                if (list != null) {
                    if (list.size > 1) {
                        val code = list[0] as String
                        val message = list[1] as String
                        val details = list[2] as String?
                        val error = ChannelError(code, message, details)
                        ReplyErrors.reportError(error, "SslCertificate", binaryMessenger)
                    }
                } else {
                    ReplyErrors.reportChannelError(
                        "channel-error",
                        "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.SslCertificate.pigeon_newInstance'.",
                        "",
                        "SslCertificate", binaryMessenger
                    )
                }
            }
            3 -> {
                if (list != null) {
                    if (list.size > 1) {
                        val code = list[0] as String
                        val message = list[1] as String
                        val details = list[2] as String?
                        val error = ChannelError(code, message, details)
                        ReplyErrors.reportError(error, "SslCertificateDName", binaryMessenger)
                    }
                } else {
                    ReplyErrors.reportChannelError(
                        "channel-error",
                        "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.SslCertificateDName.pigeon_newInstance'.",
                        "",
                        "SslCertificateDName", binaryMessenger
                    )
                }
            }
            5 -> {
                if (list != null) {
                    if (list.size > 1) {
                        val code = list[0] as String
                        val message = list[1] as String
                        val details = list[2] as String?
                        val error = ChannelError(code, message, details)
                        ReplyErrors.reportError(error, "View", binaryMessenger)
                    }
                } else {
                    ReplyErrors.reportChannelError(
                        "channel-error",
                        "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.View.pigeon_newInstance'.",
                        "",
                        "View", binaryMessenger
                    )
                }
            }
            6 -> {
                if (list != null) {
                    if (list.size > 1) {
                        val code = list[0] as String
                        val message = list[1] as String
                        val details = list[2] as String?
                        val error = ChannelError(code, message, details)
                        ReplyErrors.reportError(error, "WebResourceErrorCompat", binaryMessenger)
                    }
                } else {
                    ReplyErrors.reportChannelError(
                        "channel-error",
                        "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.WebResourceErrorCompat.pigeon_newInstance'.",
                        "",
                        "WebResourceErrorCompat", binaryMessenger
                    )
                }
            }
            7 -> {
                if (list != null) {
                    if (list.size > 1) {
                        val code = list[0] as String
                        val message = list[1] as String
                        val details = list[2] as String?
                        val error = ChannelError(code, message, details)
                        ReplyErrors.reportError(error, "WebResourceResponse", binaryMessenger)
                    }
                } else {
                    ReplyErrors.reportChannelError(
                        "channel-error",
                        "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.WebResourceResponse.pigeon_newInstance'.",
                        "",
                        "WebResourceResponse", binaryMessenger
                    )
                }
            }
            else -> {
                // Catches every kind without its own branch, including 4 and 8, and reports all of
                // them under the X509Certificate name.
                if (list != null) {
                    if (list.size > 1) {
                        val code = list[0] as String
                        val message = list[1] as String
                        val details = list[2] as String?
                        val error = ChannelError(code, message, details)
                        ReplyErrors.reportError(error, "X509Certificate", binaryMessenger)
                    }
                } else {
                    ReplyErrors.reportChannelError(
                        "channel-error",
                        "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.X509Certificate.pigeon_newInstance'.",
                        "",
                        "X509Certificate", binaryMessenger
                    )
                }
            }
        }
    }

    /**
     * Passes `target` as the first argument of the static helper, along with the received state.
     */
    override fun a(state: com.applovin.impl.sdk.c_2.a_2) {
        com.applovin.impl.sdk.d_2.b(target as com.applovin.impl.sdk.d_2, state)
    }

    /**
     * Passes `target` and the event to the static helper unchanged.
     */
    override fun a(event: qe) {
        com.ironsource.sdk.controller.v_2.j(target as com.ironsource.sdk.controller.v_2, event)
    }
}
