/*
 * Deferred task that stores up to four untyped arguments and, when run, casts them according to
 * its kind code and performs the matching action. Most kinds forward the arguments straight to a
 * static SDK helper in a fixed order. Four kinds do their work here: kind 8 writes session user
 * metadata to files, kind 7 captures cookies and optionally the page HTML from a web view, kind 5
 * downloads media into a temporary cache folder and reports to the main thread, and kind 1
 * schedules an event through a named backend. Callers must supply arguments whose types match the
 * chosen kind, otherwise the casts throw ClassCastException when run.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.ImageView;

import com.applovin.adview.AppLovinAdView;
import com.applovin.adview.AppLovinAdViewDisplayErrorCode;
import com.applovin.adview.AppLovinAdViewEventListener;
import com.applovin.adview.AppLovinFullscreenAdViewObserver;
import com.applovin.impl.mediation.MediationServiceImpl;
import com.applovin.impl.mediation.ads.MaxFullscreenAdImpl;
import com.applovin.impl.sdk.nativeAd.AppLovinNativeAdImpl;
import com.applovin.impl.sdk.utils.ImageViewUtils;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.adapter.MaxAdapter;
import com.applovin.mediation.adapter.parameters.MaxAdapterInitializationParameters;
import com.applovin.mediation.adapter.parameters.MaxAdapterResponseParameters;
import com.applovin.sdk.AppLovinAd;
import com.evnono.blackhole.R;
import com.google.android.ump.FormError;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicMarkableReference;
import java.util.logging.Logger;

import org.json.JSONObject;

/** Runs one of several deferred actions, selected by {@code kind}, with up to four arguments. */
public final class DispatchRunnable implements Runnable {
    /**
     * Chooses the branch in run(). Values with no case of their own, such as 18 or -1, fall to the
     * default branch.
     */
    public final int kind;
    /**
     * The four argument slots have no fixed meaning; their type and role depend on kind, and they
     * are cast without checks in run().
     */
    public final Object arg1;
    public final Object arg2;
    public final Object arg3;
    public final Object arg4;

    /**
     * kind comes last in the parameter list but selects the behavior. Arguments are stored as
     * given, with no null checks.
     */
    public DispatchRunnable(final Object arg1, final Object arg2, final Object arg3, final Object arg4, final int kind) {
        this.kind = kind;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.arg3 = arg3;
        this.arg4 = arg4;
    }

    /**
     * The kind 0 action lives in its own method and passes all four arguments, cast to a form
     * error and SDK types, to a single static helper.
     */
    private final void runConsentForm() {
        com.applovin.impl.privacy.cmp.a.a((com.applovin.impl.privacy.cmp.a)this.arg1, (FormError)this.arg2, (com.applovin.impl.m0)this.arg3, (com.applovin.impl.privacy.cmp.a.a_2)this.arg4);
    }

    @Override
    public final void run() {
        // Kinds 17 to 9, 6, 4, 3, 2 and the default only forward the arguments in the order each
        // helper expects; for example, kind 16 passes arg2 as the last argument.
        switch (this.kind) {
            case 17: {
                com.applovin.impl.s1.e((com.applovin.impl.s1)this.arg1, (String)this.arg2, (String)this.arg3, (Throwable)this.arg4);
                return;
            }
            case 16: {
                final com.applovin.impl.r2 r2 = (com.applovin.impl.r2)this.arg1;
                final ViewGroup group = (ViewGroup)this.arg2;
                com.applovin.impl.r2.c(r2, (Activity)this.arg3, (AppLovinFullscreenAdViewObserver)this.arg4, group);
                return;
            }
            case 15: {
                com.applovin.impl.j.a((com.applovin.impl.j)this.arg1, (com.applovin.impl.j.b)this.arg2, (String)this.arg3, (String)this.arg4);
                return;
            }
            case 14: {
                com.applovin.impl.i2.a((com.applovin.impl.i2)this.arg1, (String)this.arg2, (com.applovin.impl.h2)this.arg3, (JSONObject)this.arg4);
                return;
            }
            case 13: {
                com.applovin.impl.mediation.h.g((com.applovin.impl.mediation.h)this.arg1, (MaxAdapterResponseParameters)this.arg2, (MaxAdFormat)this.arg3, (Activity)this.arg4);
                return;
            }
            case 12: {
                com.applovin.impl.mediation.h.o((com.applovin.impl.mediation.h)this.arg1, (MaxAdapter.OnCompletionListener)this.arg2, (MaxAdapterInitializationParameters)this.arg3, (Activity)this.arg4);
                return;
            }
            case 11: {
                com.applovin.impl.g1.d((com.applovin.impl.g1)this.arg1, (com.applovin.impl.adview.a)this.arg2, (Activity)this.arg3, (Uri)this.arg4);
                return;
            }
            case 10: {
                com.applovin.impl.g1.c((com.applovin.impl.g1)this.arg1, (AppLovinNativeAdImpl)this.arg2, (Activity)this.arg3, (Uri)this.arg4);
                return;
            }
            case 9: {
                com.applovin.impl.sdk.d.b((com.applovin.impl.sdk.d)this.arg1, (File)this.arg2, (com.applovin.impl.sdk.d.c)this.arg3, (com.applovin.impl.sdk.d.a)this.arg4);
                return;
            }
            case 8: {
                // Saves three pieces of session metadata under the session id in arg2: the user
                // id, the key map in arg3 and the list in arg4.
                final SessionUserData userData = (SessionUserData)this.arg1;
                final String arg2 = (String)this.arg2;
                final Map map = (Map)this.arg3;
                final List list = (List)this.arg4;
                final MetadataFileStore store = (MetadataFileStore)userData.store;
                final AtomicMarkableReference atomicMarkableReference = (AtomicMarkableReference)userData.userId;
                // When the user id is null, no user-data file is written at all, and any earlier
                // file stays as it was.
                if ((String)atomicMarkableReference.getReference() != null) {
                    final String reference = (String)atomicMarkableReference.getReference();
                    final File file = store.files.sessionFile(arg2, "user-data");
                    BufferedWriter bufferedWriter = null;
                    try {
                        final JSONObject jsonObject = new UserIdJson();
                        jsonObject.put("userId", reference);
                        final String string2 = jsonObject.toString();
                        // The writer is opened only after the JSON string is built. Any failure is
                        // logged and not rethrown, so the key and list data below are still
                        // written, and the writer is closed quietly even if it was never opened.
                        bufferedWriter = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file), MetadataFileStore.CHARSET));
                        bufferedWriter.write(string2);
                        bufferedWriter.flush();
                    }
                    catch (Exception ex) {
                        Log.w("FirebaseCrashlytics", "Error serializing user metadata.", ex);
                    }
                    finally {
                        TextBase.closeQuietly(bufferedWriter, "Failed to close user metadata file.");
                    }
                }
                // An empty map or list writes nothing; false is passed unchanged to writeKeyData.
                if (!map.isEmpty()) {
                    store.writeKeyData(arg2, map, false);
                }
                if (!list.isEmpty()) {
                    store.writeListData(arg2, list);
                }
                return;
            }
            case 7: {
                final PageCapture pageCapture = (PageCapture)this.arg1;
                final WebView webView = (WebView)this.arg2;
                final String url = (String)this.arg3;
                final String parts = (String)this.arg4;
                // Stops when the capture is closed or now tracks a different web view, so a late
                // callback cannot write into a newer capture.
                if (pageCapture.closed.get() || pageCapture.webView != webView) {
                    return;
                }
                String upperCase;
                // arg4 names what to capture, and null requests neither part. Upper-casing with
                // Locale.US makes the match case-insensitive and independent of the device
                // language, so "body,cookies" requests both.
                if (parts == null) {
                    upperCase = "";
                }
                else {
                    upperCase = parts.toUpperCase(Locale.US);
                }
                final boolean wantsBody = upperCase.contains("BODY");
                final boolean wantsCookies = upperCase.contains("COOKIES");
                if (wantsCookies) {
                    final CookieManager cookieManager = CookieManager.getInstance();
                    String cookie = cookieManager.getCookie(url);
                    // flush persists the cookie store. A null cookie string becomes empty, which
                    // leaves hasCookies false.
                    cookieManager.flush();
                    if (cookie == null) {
                        cookie = "";
                    }
                    pageCapture.cookies = cookie;
                    pageCapture.hasCookies = !cookie.isEmpty();
                }
                // When cookies were not requested, both fields are reset so values from an earlier
                // capture do not remain.
                if (!wantsCookies) {
                    pageCapture.cookies = "";
                    pageCapture.hasCookies = false;
                }
                // With BODY, finishing is handed to the HTML callback once evaluateJavascript
                // delivers the markup; without it, finish() runs right away.
                if (wantsBody) {
                    webView.evaluateJavascript("document.documentElement.outerHTML", new HtmlCallback(pageCapture, webView, 0));
                    return;
                }
                pageCapture.finish();
                return;
            }
            case 6: {
                MediationServiceImpl.d((MediationServiceImpl)this.arg1, (com.applovin.impl.g3)this.arg2, (Long)this.arg3, (MaxAdListener)this.arg4);
                return;
            }
            case 5: {
                // Results reach the UI only by posting a kind 11 DispatchRunnable2 to mainHandler,
                // carrying either a message string or null.
                final MediaDownloader mediaDownloader = (MediaDownloader)this.arg1;
                final Handler mainHandler = mediaDownloader.mainHandler;
                final JSONObject media = (JSONObject)this.arg2;
                final Map headers = (Map)this.arg3;
                final ArrayList links = (ArrayList)this.arg4;
                final AtomicBoolean cancelled = mediaDownloader.cancelled;
                final ExecutorService executor = mediaDownloader.executor;
                final Context appContext = mediaDownloader.appContext;
                // A new UUID-named folder under the cache directory holds this run's files, and
                // the finally block deletes it whatever the outcome.
                final File file = new File(appContext.getCacheDir(), "download-" + UUID.randomUUID());
                try {
                    // A false result from mkdirs, which includes the case where the folder already
                    // exists, is reported as storage unavailable.
                    if (!file.mkdirs()) {
                        throw new IOException(Logger2.getFormattedString(appContext, R.string.storage_unavailable));
                    }
                    int successCount;
                    // successCount counts successful downloads.
                    if (media != null) {
                        // The media object in arg2 is tried first. If it succeeds, or cancellation
                        // was set meanwhile, a null message is posted and the links in arg4 are
                        // skipped. If it fails without cancellation, the count goes back to 0 and
                        // the links are tried.
                        successCount = 1;
                        try {
                            mediaDownloader.appendPromoOutro(mediaDownloader.downloadVideo(media, headers, file));
                        }
                        catch (final Exception ex) {
                            successCount = 0;
                        }
                        if (successCount > 0 || cancelled.get()) {
                            mainHandler.post(new DispatchRunnable2(mediaDownloader, 11, null));
                            return;
                        }
                    }
                    else {
                        successCount = 0;
                    }
                    // Each link is tried in turn. A failure is remembered and the loop continues,
                    // unless cancellation is set, in which case the failure is rethrown to the
                    // outer catch, which then posts nothing.
                    Exception lastFailure = null;
                    for (final Object item : links) {
                        final String link = (String)item;
                        // Cancellation is checked before each link starts, not only after a
                        // failure.
                        mediaDownloader.throwIfCancelled();
                        try {
                            mediaDownloader.appendPromoOutro(mediaDownloader.downloadDirect(link, headers));
                            ++successCount;
                        }
                        catch (final Exception ex) {
                            lastFailure = ex;
                            if (cancelled.get()) {
                                throw ex;
                            }
                        }
                    }
                    // With no successes, the last link failure is thrown. A generic error is
                    // thrown instead when no link was tried, for example when links was empty and
                    // the media object failed, because media failures are never stored in
                    // lastFailure.
                    if (successCount == 0) {
                        throw lastFailure == null ? new IOException(Logger2.getFormattedString(appContext, R.string.download_unavailable)) : lastFailure;
                    }
                    // Mixed results report partial success. For example, 3 URLs with 2 succeeding
                    // gives successCount = 2 and lastFailure set, so the partial message is posted.
                    final Object partialMessage = lastFailure != null ? Logger2.getFormattedString(appContext, R.string.download_partial) : null;
                    mainHandler.post(new DispatchRunnable2(mediaDownloader, 11, partialMessage));
                }
                catch (final Exception failure) {
                    // A cancelled download ends silently; otherwise the failure is logged and a
                    // retry message is posted.
                    if (!cancelled.get()) {
                        Log.w("MediaDownloader", "Download failed", failure);
                        final String message = Logger2.getFormattedString(appContext, R.string.download_failed_retry);
                        mainHandler.post(new DispatchRunnable2(mediaDownloader, 11, message));
                    }
                }
                finally {
                    // Once shut down, the executor accepts no new tasks, so this run is the
                    // downloader's last submitted job.
                    MediaDownloader.deleteRecursively(file);
                    executor.shutdown();
                }
                return;
            }
            case 4: {
                MaxFullscreenAdImpl.m((MaxFullscreenAdImpl)this.arg1, (String)this.arg2, (String)this.arg3, (Activity)this.arg4);
                return;
            }
            case 3: {
                MaxFullscreenAdImpl.r((MaxFullscreenAdImpl)this.arg1, (Activity)this.arg2, (Context)this.arg3, (com.applovin.impl.i)this.arg4);
                return;
            }
            case 2: {
                ImageViewUtils.c((String)this.arg1, (com.applovin.impl.sdk.l)this.arg2, (ImageView)this.arg3, (Uri)this.arg4);
                return;
            }
            case 1: {
                final EventScheduler scheduler = (EventScheduler)this.arg1;
                final EventTarget target = (EventTarget)this.arg2;
                // The backend name on the target selects the backend from the registry.
                final String backendName = target.backendName;
                final ScheduleCallback callback = (ScheduleCallback)this.arg3;
                final ScheduledEvent event = (ScheduledEvent)this.arg4;
                final Logger logger = EventScheduler.LOGGER;
                try {
                    final EventBackend backend = scheduler.backendRegistry.get(backendName);
                    // An unregistered backend is reported to the callback as an
                    // IllegalArgumentException rather than thrown.
                    if (backend == null) {
                        final String message = "Transport backend '" + backendName + "' is not registered";
                        logger.warning(message);
                        callback.onSchedule(new IllegalArgumentException(message));
                        return;
                    }
                    // The cast requires every registered backend to be a DecoratingBackend. The
                    // decorated event, not the original, goes into a kind 2 guarded task, and
                    // success is reported only after runGuarded returns.
                    final ScheduledEvent decorated = ((DecoratingBackend)backend).decorate(event);
                    scheduler.guard.runGuarded(new GuardedTask(scheduler, target, decorated, 2));
                    callback.onSchedule(null);
                    return;
                }
                catch (final Exception ex4) {
                    // Any exception, including one from that cast or from runGuarded, is logged
                    // and passed to the callback instead of propagating out of run().
                    logger.warning("Error scheduling event " + ex4.getMessage());
                    callback.onSchedule(ex4);
                    return;
                }
            }
            case 0: {
                runConsentForm();
                return;
            }
            default: {
                com.applovin.impl.x2.q((AppLovinAdViewEventListener)this.arg1, (AppLovinAd)this.arg2, (AppLovinAdView)this.arg3, (AppLovinAdViewDisplayErrorCode)this.arg4);
                return;
            }
        }
    }
}
