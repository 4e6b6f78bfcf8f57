/*
 * Bundles unrelated helpers in one final class: static routines that parse a one-dt JSON response,
 * choose HTTP fallbacks and retry delays for failed loads, run an HTTPS request and read its body,
 * and format stack frames. It also holds many small interface implementations, most of which
 * return fixed answers or do nothing. Instances differ only by kind, which the two shared
 * constants fix at 0 and 1 and which computeFlag uses to pick its branch. executeHttpRequest reads
 * response bodies through readStreamToString. Apart from kind, the members share no state and can
 * be called in any order.
 */
package app.profile;

import android.content.Context;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.text.TextUtils;
import android.util.Log;

import cache.KeyUpdater;
import chunk.ChunkIterator;
import clock.TimeProvider;
import codec.CodecList;
import database.Configuration;
import decoder.InputBuffer;
import diagnostics.InstallDiagnostics;
import extractor.DiscardingTrackOutput;
import extractor.ExtractorOutput;
import extractor.OutputListener;
import extractor.SeekMap;
import extractor.TrackOutput;
import flags.FlagSupplier;
import format.FormatHolder;
import framework.FrameworkOpenHelper;
import functions.Transformer;
import http.HttpMethods;
import lifecycle.Releasable;
import loader.FallbackOptions;
import loader.FallbackSelection;
import loader.UnexpectedLoaderException;
import logging.SdkLogger;
import neterror.NetworkErrorType;
import neterror.NetworkExceptions;
import network.HttpResponse;
import onedt.OneDtResult;
import parsing.ParserException;
import reporting.ErrorReporter;
import reporting.ErrorType;
import request.HttpRequest;
import retry.LoadErrorInfo;
import rtp.ChannelFactory;
import rtp.DataChannel;
import rtp.UdpChannel;
import session.SessionData;
import settings.FeatureFlags;
import settings.Settings;
import settings.SettingsParser;
import source.SampleStream;
import sqlite.OpenHelper;
import sqlite.OpenHelperFactory;
import timing.TimestampAdjuster;
import upstream.CleartextNotPermittedException;
import upstream.DataSourceException;
import upstream.DataSpec;
import upstream.InvalidResponseCodeException;
import upstream.UdpOpenException;
import util.Closeables;

import com.google.android.gms.internal.measurement.G3;
import com.google.android.gms.internal.measurement.H3;
import com.google.android.gms.internal.measurement.I3;
import com.google.android.gms.internal.measurement.e4_2;
import com.google.android.gms.internal.measurement.f4_2;
import com.google.android.gms.internal.measurement.g4_2;
import com.google.android.gms.internal.measurement.j2_2;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Serializable;
import java.net.SocketException;
import java.net.URL;
import java.net.UnknownHostException;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.SSLPeerUnverifiedException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements fifteen interfaces in one class, so a single instance can be passed wherever any of
 * them is expected; only computeFlag behaves differently between instances.
 */
public final class InstallerUtils implements ValueMapper, TimestampAdjuster, SettingsParser, FlagSupplier, ChannelFactory, Transformer, KeyUpdater, InstallDiagnostics, ChunkIterator, SampleStream, OpenHelperFactory, CodecList, Releasable, ExtractorOutput, OutputListener {
    /**
     * Shared instances for the two kind values; computeFlag treats 0 as its own case and any other
     * value, including 1, as the second case.
     */
    public static final InstallerUtils KIND_ZERO = new InstallerUtils(0);
    public static final InstallerUtils KIND_ONE = new InstallerUtils(1);
    public final int kind;

    public InstallerUtils(int kind) {
        this.kind = kind;
    }

    /**
     * Returns an empty value with refresh time -1 when the text is null or empty, is not valid
     * JSON, has no data object, or names a property other than onedtid (compared without case).
     * Only a parse failure is reported and logged as an error. For example
     * {"data":{"propertyName":"OneDtId","propertyValue":"x","refreshTime":60}} gives ("x", 60),
     * and the same input without refreshTime gives ("x", -1).
     */
    public static OneDtResult parseOneDtResponse(final String response) {
        if (TextUtils.isEmpty(response)) {
            SdkLogger.log("%s : empty one dt", "OneDTParser");
            return new OneDtResult("", -1L);
        }
        try {
            final JSONObject data = new JSONObject(response).optJSONObject("data");
            // The empty default for propertyName means a missing name never matches onedtid.
            if (data != null && "onedtid".equalsIgnoreCase(data.optString("propertyName", ""))) {
                return new OneDtResult(data.optString("propertyValue", ""), data.optLong("refreshTime", -1L));
            }
        }
        catch (final Exception ex) {
            ErrorReporter.report(ErrorType.ONE_DT_PARSE_ERROR, ex);
            SdkLogger.log("%s : failed parse one dt", "OneDTParser");
        }
        return new OneDtResult("", -1L);
    }

    /**
     * Only an InvalidResponseCodeException with status 403, 404, 410, 416, 500 or 503 selects a
     * fallback. Fallback type 1 is preferred and is given 300000 ms; type 2 is used only when type
     * 1 is unavailable and is given 60000 ms. Any other error, or no available fallback, returns
     * null. The exception must be an IOException, or the cast throws ClassCastException.
     */
    public static FallbackSelection getRetryDelayForHttpError(final FallbackOptions fallbackOptions, final LoadErrorInfo errorInfo) {
        final IOException ex = (IOException)errorInfo.exception;
        if (ex instanceof InvalidResponseCodeException) {
            switch (((InvalidResponseCodeException)ex).responseCode) {
                case 403:
                case 404:
                case 410:
                case 416:
                case 500:
                case 503: {
                    if (fallbackOptions.isFallbackAvailable(1)) {
                        return new FallbackSelection(1, 300000L);
                    }
                    if (fallbackOptions.isFallbackAvailable(2)) {
                        return new FallbackSelection(2, 60000L);
                    }
                    break;
                }
            }
        }
        return null;
    }

    /**
     * The retry delay grows by one second for each failure after the first and is capped at five
     * seconds. The same no-retry value is returned when a DataSourceException with reason 2008
     * appears anywhere in the cause chain.
     */
    public static long computeRetryBackoff(final LoadErrorInfo errorInfo) {
        final IOException ex = (IOException)errorInfo.exception;
        // These failures are not retried; the minimum long + 1 marks "no retry"
        if (!(ex instanceof ParserException) && !(ex instanceof FileNotFoundException) && !(ex instanceof CleartextNotPermittedException) && !(ex instanceof UnexpectedLoaderException)) {
            // Walks the whole cause chain, so a DataSourceException wrapped several levels deep is
            // still found.
            for (Throwable t = ex; t != null; t = t.getCause()) {
                if (t instanceof DataSourceException && ((DataSourceException)t).reason == 2008) {
                    return -9223372036854775807L;
                }
            }
            // Worked values: errorCount 1 gives 0 ms, 3 gives 2000 ms, and 8 would give 7000 but
            // is capped to 5000 ms.
            return Math.min((errorInfo.errorCount - 1) * 1000, 5000);
        }
        return -9223372036854775807L;
    }

    /**
     * Opens an HTTPS connection with a five second connect timeout, copies every header, sends a
     * body for methods 1 and 3, and returns the status together with the decoded text. A non-2xx
     * status does not throw; it returns the error stream text with that status. Transport failures
     * are rethrown as network exceptions tagged with their cause. The finally block runs on every
     * path, including the return paths.
     */
    public static HttpResponse executeHttpRequest(final HttpRequest request) {
        InputStream errorStream = null;
        OutputStream outputStream = null;
        HttpsURLConnection httpsURLConnection = null;
        InputStream inputStream = null;
        try {
            final int method = request.method;
            final String url = (String)request.url;
            // The URL must be https: any other connection type fails this cast with a
            // ClassCastException, which none of the catch blocks below handles.
            httpsURLConnection = (HttpsURLConnection)new URL(url).openConnection();
            httpsURLConnection.setRequestMethod(HttpMethods.requestMethod(method));
            httpsURLConnection.setConnectTimeout(5000);
            // request.headers must be a map of strings, because the cast is unchecked and each
            // entry is used as a request property.
            for (final Map.Entry<String, String> entry : ((HashMap<String, String>)request.headers).entrySet()) {
                httpsURLConnection.setRequestProperty(entry.getKey(), entry.getValue());
            }
            // Only methods 1 and 3 send a request body
            if (method == 1 || method == 3) {
                httpsURLConnection.setDoOutput(true);
                outputStream = httpsURLConnection.getOutputStream();
                // The body is encoded as UTF-8, whatever the platform default charset is.
                final BufferedWriter bufferedWriter = new BufferedWriter(new OutputStreamWriter(outputStream, "UTF-8"));
                bufferedWriter.write((String)request.body);
                bufferedWriter.flush();
                bufferedWriter.close();
                outputStream.flush();
            }
            // getResponseCode sends the request, together with any body written above, and waits
            // for the status line.
            final int responseCode = httpsURLConnection.getResponseCode();
            httpsURLConnection.getHeaderFields();
            final String contentEncoding = httpsURLConnection.getContentEncoding();
            // Only 2xx statuses read the normal input stream; for 4xx and 5xx statuses
            // getInputStream throws, so the body is taken from the error stream instead.
            if (responseCode >= 200 && responseCode < 300) {
                inputStream = httpsURLConnection.getInputStream();
                // The gzip wrapper is added only when the server declares that encoding, and it
                // sits beneath the buffer so buffering works on the decoded bytes.
                if ("gzip".equalsIgnoreCase(contentEncoding)) {
                    inputStream = new GZIPInputStream(inputStream);
                }
                inputStream = new BufferedInputStream(inputStream);
                final String streamToString = readStreamToString(inputStream);
                final StringBuilder message = new StringBuilder().append("Response Success for network request - Url:").append(url).append(" \n method:").append(HttpMethods.label(method)).append(" status:").append(responseCode).append(" encoding:").append(contentEncoding);
                j2_2.f("HttpTransprt", message.toString(), (Throwable)null);
                return new HttpResponse(responseCode, streamToString);
            }
            final StringBuilder message = new StringBuilder().append("Response Error for network request - Url:").append(url).append(" \n method:").append(HttpMethods.label(method)).append(" status:").append(responseCode).append(" encoding:").append(contentEncoding);
            j2_2.g("HttpTransprt", message.toString(), (Throwable)null);
            // getErrorStream can return null when the server sent no body; readStreamToString then
            // returns null, and the response carries a null body.
            errorStream = httpsURLConnection.getErrorStream();
            final String streamToString = readStreamToString(errorStream);
            j2_2.f("HttpTransprt", "Error response: " + streamToString, (Throwable)null);
            return new HttpResponse(responseCode, streamToString);
        }
        catch (final SSLHandshakeException ex) {
            throw NetworkExceptions.create(ex, NetworkErrorType.SSL_HANDSHAKE, "Network error: " + ex.getMessage());
        }
        catch (SocketException | SecurityException ex) {
            throw NetworkExceptions.create(ex, NetworkErrorType.NO_CONNECTION, "Network error: " + ex.getMessage());
        }
        catch (final SSLPeerUnverifiedException ex) {
            throw NetworkExceptions.create(ex, NetworkErrorType.SSL_PEER_UNVERIFIED, "Network error: " + ex.getMessage());
        }
        catch (final UnknownHostException ex) {
            throw NetworkExceptions.create(ex, NetworkErrorType.UNKNOWN_HOST, "Network error: " + ex.getMessage());
        }
        catch (final IOException ex) {
            throw NetworkExceptions.create(ex, NetworkErrorType.GENERIC, "Network error : " + ex.getMessage());
        }
        finally {
            com.bumptech.glide.c_2.f(inputStream);
            com.bumptech.glide.c_2.f(errorStream);
            com.bumptech.glide.c_2.f(outputStream);
            // disconnect is guarded so that an exception from it is only logged, and does not
            // replace the returned response or an exception already in flight.
            if (httpsURLConnection != null) {
                try {
                    httpsURLConnection.disconnect();
                }
                catch (final Exception ex) {
                    j2_2.g("Network", "Error in finally closing resources", ex);
                }
            }
        }
    }

    /**
     * A null stream gives null rather than an empty string. Otherwise the stream is decoded with
     * the platform default charset and line terminators are dropped, so a body of the two lines a
     * and b comes back as ab.
     */
    public static String readStreamToString(final InputStream stream) throws IOException {
        if (stream == null) {
            return null;
        }
        final StringBuilder builder = new StringBuilder();
        InputStreamReader streamReader = null;
        BufferedReader bufferedReader = null;
        try {
            streamReader = new InputStreamReader(stream);
            bufferedReader = new BufferedReader(streamReader);
            String line;
            // Lines are joined without separators
            while ((line = bufferedReader.readLine()) != null) {
                builder.append(line);
            }
        }
        finally {
            com.bumptech.glide.c_2.f(bufferedReader);
            com.bumptech.glide.c_2.f(streamReader);
        }
        return builder.toString();
    }

    public static final String formatStackTraceElement(final StackTraceElement stackTraceElement) {
        final StringBuilder sb = new StringBuilder();
        sb.append(stackTraceElement.getClassName());
        sb.append(".");
        sb.append(stackTraceElement.getMethodName());
        if (stackTraceElement.isNativeMethod()) {
            sb.append("(Native Method)");
        }
        else if (stackTraceElement.getFileName() != null && stackTraceElement.getFileName().length() > 0) {
            sb.append("(");
            sb.append(stackTraceElement.getFileName());
            if (stackTraceElement.getLineNumber() >= 0) {
                sb.append(":");
                sb.append(stackTraceElement.getLineNumber());
            }
            sb.append(")");
        }
        else {
            sb.append("(Unknown Source)");
        }
        return sb.toString();
    }

    @Override
    public long passThroughTimestamp(final long n) {
        return n;
    }

    /**
     * The argument must be of the imported billing type, or the cast throws ClassCastException.
     */
    @Override
    public Object apply(final Object o) {
        return ((com.google.android.gms.internal.play_billing.j2_2)o).b();
    }

    /**
     * Codec reuse is refused for every pair of names.
     */
    @Override
    public boolean canReuseCodec(final String s, final String s2) {
        return false;
    }

    /**
     * Shrinks a trace by limiting how many times a repeating cycle of frames is kept, as in deep
     * recursion. lastSeen maps each frame to the index where it last started a step. When a frame
     * recurs, the span since that index becomes the candidate cycle, and a matching span is
     * consumed in one step. Example: fifteen identical frames come back as ten, the first plus
     * nine copies. A trace such as A B A B A B C keeps all seven frames, and the input array
     * itself is returned.
     */
    @Override
    public StackTraceElement[] collapseRepeatedFrames(final StackTraceElement[] array) {
        final HashMap<StackTraceElement, Integer> lastSeen = new HashMap<>();
        // buffer cannot overflow, because each input frame is copied at most once.
        final StackTraceElement[] buffer = new StackTraceElement[array.length];
        int repeatCount = 1;
        int outIndex = 0;
        int next;
        for (int index = 0; index < array.length; index = next + 1) {
            final StackTraceElement frame = array[index];
            final Integer previous = lastSeen.get(frame);
            next = index;
            boolean repeated = false;
            // A frame seen before starts a candidate cycle; it is a repeat if the following frames match too
            if (previous != null) {
                final int previousIndex = previous;
                final int cycleLength = index - previousIndex;
                // A cycle that would run past the end of the array cannot repeat in full, so its
                // first frame is kept as an ordinary frame.
                if (index + cycleLength <= array.length) {
                    repeated = true;
                    for (int k = 0; k < cycleLength; k++) {
                        if (!array[previousIndex + k].equals(array[index + k])) {
                            repeated = false;
                            break;
                        }
                    }
                    if (repeated) {
                        // Keep at most ten copies of a repeating cycle
                        if (repeatCount < 10) {
                            System.arraycopy(array, index, buffer, outIndex, cycleLength);
                            outIndex += cycleLength;
                            repeatCount++;
                        }
                        // The matched span is skipped whether or not it was copied; the loop's +1
                        // then moves to the frame after it.
                        next = index + cycleLength - 1;
                    }
                }
            }
            if (!repeated) {
                buffer[outIndex] = array[index];
                outIndex++;
                // A frame that is not part of a cycle resets the count, so a later cycle can again
                // be kept up to ten times.
                repeatCount = 1;
            }
            // Only the frame that starts each step is recorded, so frames inside a skipped span
            // keep their older index.
            lastSeen.put(frame, index);
        }
        final StackTraceElement[] trimmed = new StackTraceElement[outIndex];
        System.arraycopy(buffer, 0, trimmed, 0, outIndex);
        // When nothing was dropped, the input array is returned and the trimmed copy is discarded.
        if (outIndex < array.length) {
            return trimmed;
        }
        return array;
    }

    @Override
    public void endTracks() {
    }

    @Override
    public Object computeFlag() {
        // Kind 0 takes the first branch, and every other kind, not only 1, takes the second; in
        // both branches the value must be a Boolean, or the cast throws ClassCastException.
        switch (this.kind) {
            case 0: {
                final H3 flagHolder = (H3)G3.c.b.b;
                final boolean booleanValue = (Boolean)I3.a.b();
                return new Boolean(booleanValue);
            }
            default: {
                final f4_2 flagHolder = (f4_2)e4_2.c.b.b;
                final boolean booleanValue = (Boolean)g4_2.a.b();
                return new Boolean(booleanValue);
            }
        }
    }

    @Override
    public boolean isReady() {
        return true;
    }

    @Override
    public void update(final byte[] array, final Object o, final MessageDigest messageDigest) {
    }

    @Override
    public int getCodecCount() {
        // Delegates to the platform codec list; valid indices for getCodecInfoAt run from 0 to
        // this count minus 1.
        return MediaCodecList.getCodecCount();
    }

    @Override
    public MediaCodecInfo getCodecInfoAt(final int index) {
        return MediaCodecList.getCodecInfoAt(index);
    }

    /**
     * No elements are ever available, which matches readLong and getLastValue, both of which throw
     * NoSuchElementException.
     */
    @Override
    public boolean next() {
        return false;
    }

    @Override
    public boolean isSecurePlaybackSupported(final String feature, final String mimeType, final MediaCodecInfo.CodecCapabilities codecCapabilities) {
        // True only for the secure-playback feature combined with video/avc; the capabilities
        // argument does not affect the answer.
        return "secure-playback".equals(feature) && "video/avc".equals(mimeType);
    }

    @Override
    public void release() {
    }

    @Override
    public void setListener(final SeekMap seekMap) {
    }

    @Override
    public void onFinish() {
    }

    /**
     * Maps 7 to 6 and every other value, including negatives, to 3.
     */
    public int mapFormatType(final int n) {
        if (n == 7) {
            return 6;
        }
        return 3;
    }

    /**
     * Builds settings from JSON with a default for each optional field: a one hour cache, 10
     * uploads per minute, a backoff base of 1.2 with 60 second steps, and 8 custom exception
     * events. features is required, so getJSONObject throws JSONException when it is missing.
     * session, when present, must be an object.
     */
    @Override
    public Settings parseSettings(final TimeProvider timeProvider, final JSONObject jsonObject) throws JSONException {
        jsonObject.optInt("settings_version", 0);
        final int cacheDuration = jsonObject.optInt("cache_duration", 3600);
        final double onDemandUploadRatePerMinute = jsonObject.optDouble("on_demand_upload_rate_per_minute", 10.0);
        final double onDemandBackoffBase = jsonObject.optDouble("on_demand_backoff_base", 1.2);
        final int onDemandBackoffStepDurationSeconds = jsonObject.optInt("on_demand_backoff_step_duration_seconds", 60);
        int maxCustomExceptionEvents;
        if (jsonObject.has("session")) {
            maxCustomExceptionEvents = jsonObject.getJSONObject("session").optInt("max_custom_exception_events", 8);
        }
        else {
            // With no session object, the lookup on a fresh empty object simply gives the default
            // of 8.
            maxCustomExceptionEvents = new JSONObject().optInt("max_custom_exception_events", 8);
        }
        final SessionData sessionData = new SessionData(maxCustomExceptionEvents, 1);
        final JSONObject features = jsonObject.getJSONObject("features");
        final boolean collectReports = features.optBoolean("collect_reports", true);
        final boolean collectAnrs = features.optBoolean("collect_anrs", false);
        final boolean collectBuildIds = features.optBoolean("collect_build_ids", false);
        final FeatureFlags featureFlags = new FeatureFlags(collectReports, collectAnrs, collectBuildIds);
        long expiresAt = 0L;
        if (jsonObject.has("expires_at")) {
            // If expires_at is present but not numeric, optLong with no default gives 0.
            expiresAt = jsonObject.optLong("expires_at");
        }
        else {
            // The product is computed as a long, so large durations do not overflow int;
            // cache_duration 3600 gives the current time plus 3600000 ms.
            expiresAt = cacheDuration * 1000L + System.currentTimeMillis();
        }
        return new Settings(expiresAt, sessionData, featureFlags, onDemandUploadRatePerMinute, onDemandBackoffBase, onDemandBackoffStepDurationSeconds);
    }

    @Override
    public OpenHelper createFactory(final Configuration configuration) {
        final boolean useNoBackupDirectory = configuration.useNoBackupDirectory;
        final String name = (String)configuration.name;
        final Context context = (Context)configuration.context;
        final OpenHelperCallback callback = (OpenHelperCallback)configuration.callback;
        return new FrameworkOpenHelper(context, name, callback, useNoBackupDirectory);
    }

    @Override
    public boolean requiresSecureDecoder(final String s, final MediaCodecInfo.CodecCapabilities codecCapabilities) {
        return false;
    }

    @Override
    public void maybeThrowError() {
    }

    @Override
    public int readDataInto(final FormatHolder formatHolder, final InputBuffer inputBuffer, final int n) {
        inputBuffer.flags = 4;
        return -4;
    }

    @Override
    public int skipData(final long n) {
        // Nothing is skipped, for any requested amount.
        return 0;
    }

    @Override
    public long readLong() {
        throw new NoSuchElementException();
    }

    @Override
    public long getLastValue() {
        throw new NoSuchElementException();
    }

    @Override
    public boolean secureDecodersExplicit() {
        return false;
    }

    @Override
    public TrackOutput track(final int id, final int type) {
        return new DiscardingTrackOutput();
    }

    @Override
    public void logProfileCompressed() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED");
    }

    @Override
    public void logProfileInstallResult(final int n, final Serializable serializable) {
        String s = "";
        switch (n) {
            case 11: {
                s = "RESULT_DELETE_SKIP_FILE_SUCCESS";
                break;
            }
            case 10: {
                s = "RESULT_INSTALL_SKIP_FILE_SUCCESS";
                break;
            }
            case 8: {
                s = "RESULT_PARSE_EXCEPTION";
                break;
            }
            case 7: {
                s = "RESULT_IO_EXCEPTION";
                break;
            }
            case 6: {
                s = "RESULT_BASELINE_PROFILE_NOT_FOUND";
                break;
            }
            case 5: {
                s = "RESULT_DESIRED_FORMAT_UNSUPPORTED";
                break;
            }
            case 4: {
                s = "RESULT_NOT_WRITABLE";
                break;
            }
            case 3: {
                s = "RESULT_UNSUPPORTED_ART_VERSION";
                break;
            }
            case 2: {
                s = "RESULT_ALREADY_INSTALLED";
                break;
            }
            case 1: {
                s = "RESULT_INSTALL_SUCCESS";
                break;
            }
        }
        if (n != 6 && n != 7 && n != 8) {
            Log.d("ProfileInstaller", s);
            return;
        }
        Log.e("ProfileInstaller", s, (Throwable)serializable);
    }

    @Override
    public DataChannel createDataChannel(final int trackId) throws UdpOpenException {
        final UdpChannel firstChannel = new UdpChannel();
        final UdpChannel secondChannel = new UdpChannel();
        try {
            final DataSpec firstSpec = com.google.android.gms.internal.measurement.F1.g(0);
            firstChannel.dataSource.open(firstSpec);
            final int localPort = firstChannel.getLocalPort();
            final boolean evenPort = localPort % 2 == 0;
            // The second channel takes the neighbouring port; the even-port channel is returned with its partner attached
            final DataSpec secondSpec = com.google.android.gms.internal.measurement.F1.g(evenPort ? (localPort + 1) : (localPort - 1));
            secondChannel.dataSource.open(secondSpec);
            // A first port of 5001 is odd, so the second channel opens 5000 and is returned with
            // the first as its partner. A first port of 5000 pairs with 5001, and the first
            // channel is returned.
            if (evenPort) {
                firstChannel.pairedChannel = secondChannel;
                return firstChannel;
            }
            secondChannel.pairedChannel = firstChannel;
            return secondChannel;
        }
        catch (final IOException e) {
            Closeables.closeQuietly(firstChannel);
            Closeables.closeQuietly(secondChannel);
            throw e;
        }
    }
}
