package app.dispatch

import android.app.Activity
import android.content.Intent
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
 * One object serves many callback interfaces. `kind` picks the branch inside the multi-branch
 * methods, and `target` is cast to the type that branch expects. If a kind is paired with the
 * wrong target, the first cast throws ClassCastException.
 */
class MultiEventHandler(
    val target: Any,
    val kind: Int,
) : MessageReply, MessageListener, EventAction, PayloadMapper, MethodCallListener, com.applovin.impl.sdk.c_2.b_2,
    com.facebook.internal.P_2, com.ironsource.e9_2.d_2, WebMessageHandler, KeyEventChannel.EventResponseHandler,
    ItemCallback, com.five_corp.ad.i_2, com.five_corp.ad.internal.view.b_2, ItemConsumer {

    /**
     * Only `loadData` is kept, under kind 21. `invoke` later reads its `dataType` when a load
     * fails with an IOException.
     */
    constructor(
        eventTime: PlaybackEventTime,
        loadEventInfo: LoadEventDetails,
        loadData: LoadDataInfo,
        error: IOException,
        wasCanceled: Boolean,
    ) : this(loadData, 21)

    constructor(eventTime: PlaybackEventTime, target: Any, kind: Int) : this(target, kind)

    override fun a() {
        (target as com.five_corp.ad.internal.view.I_2).a()
    }

    /**
     * Every sample is appended to `samples`, even one that is not written. Only the write is gated
     * by the seek time.
     */
    override fun accept(e: Any) {
        val event = e as TimedPayload
        val ch = target as SampleCollector
        val eventTime: Long = event.timeUs
        val items = event.items
        val data = com.facebook.e_2.m(event.durationUs, items)
        val sample = EncodedSample(eventTime, data)
        ch.samples.add(sample)
        val seekTimeUs = ch.seekTimeUs
        // -9223372036854775807 marks an unset seek time
        if (seekTimeUs != -9223372036854775807L && event.timeUs < seekTimeUs) return
        ch.writeSample(sample)
    }

    /**
     * Kind 15 turns a session event into UTF-8 bytes of its encoded form. Every other kind hands
     * the pipeline item through unchanged.
     */
    override fun apply(t: Any): Any {
        when (kind) {
            15 -> {
                val session = t as SessionEvent
                val logger = target as SessionEventLogger
                val encoded = SessionEvents.SESSION_EVENT_ENCODER.encode(session)
                // This always logs SESSION_START, whatever the event's actual type.
                Log.d("EventGDTLogger", "Session Event Type: SESSION_START")
                val bytes = encoded.toByteArray(Charsets.UTF_8)
                return bytes
            }
            else -> {
                val item = t as PipelineItem
                val ch = target as PipelineStage
                return item
            }
        }
    }

    /**
     * Without a live activity there is nothing to return a result to, so the callback is dropped.
     */
    override fun c(extras: Bundle?, exception: com.facebook.l_2?) {
        val host: Activity? = (target as com.facebook.internal.m_2).activity
        if (host == null) return
        val requestIntent: Intent = host.intent
        // -1 and 0 are Activity.RESULT_OK and RESULT_CANCELED. A null exception counts as success.
        val code: Int = if (exception == null) -1 else 0
        val resultIntent = com.facebook.internal.H_2.f(
            requestIntent,
            extras,
            exception
        )
        // The result must be set before finish() so it is delivered to the caller of this
        // activity.
        host.setResult(code, resultIntent)
        host.finish()
    }

    override fun invoke(p: Any) {
        when (kind) {
            12 -> {
                val predicate = p as PlayerEventListener
                val ch = target as MediaDetails
                predicate.onMediaMetadataChanged(ch)
            }
            13 -> {
                val predicate = p as PlayerEventListener
                val ch = target as PlayerSnapshot
                predicate.onMediaMetadataChanged(ch.info.mediaMetadata)
            }
            14 -> {
                val predicate = p as PlayerEventListener
                val ch = target as DeviceDetails
                predicate.onDeviceInfoChanged(ch)
            }
            // This records the data type of the load that failed. It comes from the `loadData`
            // kept by the IOException constructor.
            21 -> {
                val predicate = p as PlaybackMetricsListener
                val ch = target as LoadDataInfo
                predicate.ioErrorType = ch.dataType
            }
            22 -> {
                val predicate = p as PlaybackMetricsListener
                val ch = target as tE
                // These are added to the running totals rather than assigned, so repeated reports
                // accumulate.
                predicate.droppedFrames += ch.h
                predicate.playedFrames += ch.f
            }
            else -> {
                // If no video format is pending, the new dimensions are not recorded anywhere.
                val predicate = p as PlaybackMetricsListener
                val format: ValueBox? = predicate.pendingVideoFormat
                val ch = target as VideoDimensions
                if (format != null) {
                    val value = format.content as TrackFormat
                    // only fill in the size while the pending format has no height yet
                    if (value.height == -1) {
                        val builder = value.buildUpon()
                        builder.width = ch.width
                        builder.height = ch.height
                        val updated = TrackFormat(builder)
                        // A new TrackFormat and ValueBox replace the pending one instead of
                        // changing it in place. The label is carried over from the old box.
                        predicate.pendingVideoFormat = ValueBox(updated, false, format.label as String, 6)
                    }
                }
                val width = ch.width
            }
        }
    }

    override fun onError(code: FiveAdErrorCode) {
        when (kind) {
            // Kind 26 reports to the interstitial loader. Any other kind assumes a reward loader
            // target.
            26 -> (target as AdLoader.LoadInterstitialAdCallback).onError(code)
            else -> (target as AdLoader.LoadRewardAdCallback).onError(code)
        }
    }

    override fun onFrameworkResponse(isEventHandled: Boolean) {
        KeyChannelResponder.a(target as KeyboardManager.Responder.OnKeyEventHandledCallback, isEventHandled)
    }

    /**
     * Replies follow one shape. Success is a single-element list. Failure is a three-element list:
     * code, message and details. A non-ChannelError is reported as class name, toString and cause
     * plus stack trace.
     */
    override fun onMessage(msg: Any?, reply: MessageReply) {
        when (kind) {
            4 -> {
                val ch = target as SslErrorApi
                val args = msg as List<*>
                val error = args[0] as SslError
                val certificateType = args[1] as SslErrorType
                val listReply = try {
                    // maps the channel's error type to the platform SslError code
                    val errorCode: Int = when (certificateType.ordinal) {
                        0 -> 4
                        1 -> 1
                        2 -> 2
                        3 -> 5
                        4 -> 0
                        5 -> 3
                        // The last error type has no platform code. Throwing here sends an error
                        // reply through the catch below instead of a result.
                        6 -> throw IllegalArgumentException("$certificateType doesn't represent a native value.")
                        else -> -1
                    }
                    // The result is wrapped in a list so success and error replies share the same
                    // list form.
                    listOf(error.hasError(errorCode))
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
            8 -> {
                val ch = target as WebStorageApi
                val args = msg as List<*>
                val identifier = args[0] as Long
                val listReply = try {
                    (ch.registrar.instanceManager as InstanceManager).addInstance(WebStorage.getInstance(), identifier)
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
                val ch = target as NativeObjectApi
                val args = msg as List<*>
                val identifier = args[0] as Long
                val listReply = try {
                    (ch.registrar.instanceManager as InstanceManager).addInstance(NativeObject(ch), identifier)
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
        AppLovinMAXAdView.a(target as AppLovinMAXAdView, call, result)
    }

    /**
     * A JSONException thrown by the bridge propagates to the caller of onPostMessage.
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
     * A null or non-list reply means the channel could not be reached. A list with more than one
     * element carries an error as code, message and details. A one-element success reply needs no
     * action.
     */
    override fun reply(reply: Any?) {
        val list = reply as? List<*>
        // The target is cast before any branch runs, so every kind handled here needs a
        // ReplyContext target.
        val binaryMessenger = (target as ReplyContext).binaryMessenger
        when (kind) {
            0 -> {
                if (list != null) {
                    if (list.size > 1) {
                        val p0 = list[0] as String
                        val p1 = list[1] as String
                        // The details slot may be null, unlike code and message.
                        val p2 = list[2] as String?
                        val error = ChannelError(p0, p1, p2)
                        ReplyErrors.reportError(error, "GeolocationPermissionsCallback", binaryMessenger)
                    }
                } else {
                    // The empty string fills the details slot of the reported error.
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
                        val p0 = list[0] as String
                        val p1 = list[1] as String
                        val p2 = list[2] as String?
                        val error = ChannelError(p0, p1, p2)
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
                        val p0 = list[0] as String
                        val p1 = list[1] as String
                        val p2 = list[2] as String?
                        val error = ChannelError(p0, p1, p2)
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
                        val p0 = list[0] as String
                        val p1 = list[1] as String
                        val p2 = list[2] as String?
                        val error = ChannelError(p0, p1, p2)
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
                        val p0 = list[0] as String
                        val p1 = list[1] as String
                        val p2 = list[2] as String?
                        val error = ChannelError(p0, p1, p2)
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
                        val p0 = list[0] as String
                        val p1 = list[1] as String
                        val p2 = list[2] as String?
                        val error = ChannelError(p0, p1, p2)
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
                        val p0 = list[0] as String
                        val p1 = list[1] as String
                        val p2 = list[2] as String?
                        val error = ChannelError(p0, p1, p2)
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
                // Every kind not listed above reports under X509Certificate.
                if (list != null) {
                    if (list.size > 1) {
                        val p0 = list[0] as String
                        val p1 = list[1] as String
                        val p2 = list[2] as String?
                        val error = ChannelError(p0, p1, p2)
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

    override fun a(state: com.applovin.impl.sdk.c_2.a_2) {
        com.applovin.impl.sdk.d_2.b(target as com.applovin.impl.sdk.d_2, state)
    }

    override fun a(event: qe) {
        com.ironsource.sdk.controller.v_2.j(target as com.ironsource.sdk.controller.v_2, event)
    }
}
