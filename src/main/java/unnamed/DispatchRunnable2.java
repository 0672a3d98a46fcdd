/*
 * Runs one of many small deferred actions on a target with one argument, chosen by kind. Each case
 * casts target and argument to the types it expects, so a mismatched kind and pair fails with
 * ClassCastException at run time. The cases cover listener relays, task completion, UI updates
 * after downloads and saves, media metrics reporting, network type classification, WebView
 * extraction restarts, artwork caching, transformer cancellation and upload scheduling. Any kind
 * outside 0 to 28 runs the upload branch.
 */
package unnamed;

import android.app.job.JobParameters;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.metrics.NetworkEvent;
import android.media.metrics.PlaybackErrorEvent;
import android.media.metrics.PlaybackMetrics;
import android.media.metrics.PlaybackStateEvent;
import android.media.metrics.TrackChangeEvent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.media3.transformer.Transformer;
import androidx.media3.ui.PlayerView;

import com.applovin.impl.mediation.MediationServiceImpl;
import com.applovin.impl.mediation.ads.MaxFullscreenAdImpl;
import com.applovin.impl.sdk.utils.ImageViewUtils;
import com.applovin.mediation.MaxAd;
import com.applovin.sdk.AppLovinCmpError;
import com.evnono.blackhole.Files;
import com.evnono.blackhole.Home;
import com.evnono.blackhole.R;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.material.button.MaterialButton;

import java.util.ArrayList;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CountDownLatch;

public final class DispatchRunnable2 implements Runnable {
    public final int kind;
    public final Object target;
    public final Object argument;

    /**
     * Arguments come in the order target, kind, argument, unlike the field order. Kind alone
     * decides how target and argument are cast in run.
     */
    public DispatchRunnable2(Object target, int kind, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        boolean hasError = true;
        Object argument = this.argument;
        Object target = this.target;
        switch (kind) {
            // Cases 0, 1 and 20 relay an update or a value pair to a listener held by the target.
            case 0: {
                ListenerHost host = (ListenerHost) target;
                host.listener.onUpdate((UpdateInfo) argument);
                return;
            }
            case 1: {
                ListenerHost host = (ListenerHost) target;
                ValuePair pair = (ValuePair) argument;
                host.listener.onValues(pair.first, pair.second);
                return;
            }
            case 2: {
                BooleanCallback callback = (BooleanCallback) target;
                // A null error means success, so the callback gets false; any non-null error gives
                // true.
                if (((AppLovinCmpError) argument) == null) {
                    hasError = false;
                }
                callback.accept(hasError);
                return;
            }
            case 3: {
                ResultProvider provider = (ResultProvider) target;
                TaskCompletionSource taskCompletionSource = (TaskCompletionSource) argument;
                try {
                    // Any Exception from compute fails the task instead of escaping the runnable.
                    taskCompletionSource.setResult(provider.compute());
                    return;
                } catch (Exception e) {
                    taskCompletionSource.setException(e);
                    return;
                }
            }
            // Cases 4, 7, 8, 9 and 19 only hand their pair to static SDK helpers.
            case 4:
                ImageViewUtils.b((ImageView) target, (Bitmap) argument);
                return;
            case 5: {
                JobInfoSchedulerService jobInfoSchedulerService = (JobInfoSchedulerService) target;
                JobParameters jobParameters = (JobParameters) argument;
                // Passing false tells the job scheduler the job is done and needs no reschedule.
                jobInfoSchedulerService.jobFinished(jobParameters, false);
                return;
            }
            case 6: {
                MaterialButton materialButton = (MaterialButton) target;
                Runnable runnable = (Runnable) argument;
                // The runnable runs first. Then saved layout params, if any, are applied once and
                // cleared. requestLayout runs in either case.
                runnable.run();
                LinearLayout.LayoutParams layoutParams = materialButton.C;
                if (layoutParams != null) {
                    materialButton.setLayoutParams(layoutParams);
                    materialButton.C = null;
                    materialButton.z = Integer.MIN_VALUE;
                }
                materialButton.requestLayout();
                return;
            }
            case 7:
                MaxFullscreenAdImpl.p((MaxFullscreenAdImpl) target, (Long) argument);
                return;
            case 8:
                MaxFullscreenAdImpl.b.d((MaxFullscreenAdImpl.b) target, (MaxAd) argument);
                return;
            case 9:
                MaxFullscreenAdImpl.b.e((MaxFullscreenAdImpl.b) target, (com.applovin.impl.g3) argument);
                return;
            case 10: {
                StepProcessor processor = (StepProcessor) target;
                StepList stepList = (StepList) argument;
                // Processing starts at index 0 with the processor's own state, and the outcome is
                // published through its result holder.
                processor.result.set(processor.process(stepList, processor.state, 0));
                return;
            }
            case 11: {
                MediaDownloader downloader = (MediaDownloader) target;
                String message = (String) argument;
                // Nothing happens after cancellation. The compareAndSet lets only the first caller
                // that flips active update the UI, and the UI is touched only while the listener
                // reports attached.
                if (!downloader.cancelled.get()) {
                    if (downloader.active.compareAndSet(false, true)) {
                        DownloadListener listener = downloader.listener;
                        String errorMessage = downloader.errorMessage;
                        Home home = (Home) listener.host;
                        if (listener.isAttached()) {
                            home.resetPendingAd();
                            // The label prefers the passed message, then the downloader's error
                            // message, then the localized done string. For example, a null message
                            // with error message "timeout" shows "timeout".
                            home.statusLabel.setText(message != null ? message : errorMessage != null ? errorMessage : Logger2.getFormattedString(home, R.string.download_done));
                        }
                    }
                }
                return;
            }
            case 12: {
                SaveCallback saveCallback = (SaveCallback) target;
                String message = (String) argument;
                Files files = (Files) saveCallback.host;
                // A finishing or destroyed activity is skipped, so no message is shown on a dead
                // screen. A null message falls back to the localized saved string.
                if (!files.isFinishing() && !files.isDestroyed()) {
                    files.showMessage(message == null ? Logger2.getFormattedString(files, R.string.gallery_saved) : message);
                    return;
                }
                return;
            }
            case 13: {
                PlaybackMetricsReporter reporter = (PlaybackMetricsReporter) target;
                // Cases 13 to 17 each forward one platform media metrics event to the reporter's
                // playback session.
                reporter.session.reportTrackChangeEvent((TrackChangeEvent) argument);
                return;
            }
            case 14: {
                PlaybackMetricsReporter reporter = (PlaybackMetricsReporter) target;
                reporter.session.reportNetworkEvent((NetworkEvent) argument);
                return;
            }
            case 15: {
                PlaybackMetricsReporter reporter = (PlaybackMetricsReporter) target;
                reporter.session.reportPlaybackErrorEvent((PlaybackErrorEvent) argument);
                return;
            }
            case 16: {
                PlaybackMetricsReporter reporter = (PlaybackMetricsReporter) target;
                reporter.session.reportPlaybackMetrics((PlaybackMetrics) argument);
                return;
            }
            case 17: {
                PlaybackMetricsReporter reporter = (PlaybackMetricsReporter) target;
                reporter.session.reportPlaybackStateEvent((PlaybackStateEvent) argument);
                return;
            }
            // Cases 18, 23 and 26 pass the argument straight to the target's single handler
            // method.
            case 18:
                ((PayloadConsumer) target).accept((Payload) argument);
                return;
            case 19:
                MediationServiceImpl.b.a((MediationServiceImpl.b) target, (MaxAd) argument);
                return;
            case 20: {
                UpdateRelay relay = (UpdateRelay) target;
                relay.listener.onUpdate((UpdateInfo) argument);
                return;
            }
            case 21: {
                NetworkStateTracker tracker = (NetworkStateTracker) target;
                Context receiverContext = (Context) argument;
                // Each run registers a new receiver for connectivity changes, wrapping the tracker
                // in a SwitchingReceiver of kind 2.
                IntentFilter filter = new IntentFilter();
                filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
                receiverContext.registerReceiver(new SwitchingReceiver(2, tracker), filter);
                return;
            }
            case 22: {
                SwitchingReceiver receiver = (SwitchingReceiver) target;
                Context networkContext = (Context) argument;
                NetworkStateTracker tracker = (NetworkStateTracker) receiver.target;
                ConnectivityManager connectivityManager = (ConnectivityManager) networkContext.getSystemService("connectivity");
                // The value 2 is kept only for type 1 and for mobile subtype 18; every other path
                // assigns its own code.
                int networkType = 2;
                resolve:
                {
                    // A missing ConnectivityManager skips the block and falls to the assignment of
                    // 0 below. A SecurityException also gives 0, and no connected network gives 1.
                    if (connectivityManager != null) {
                        NetworkInfo activeNetworkInfo;
                        try {
                            activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                        } catch (SecurityException e) {
                            networkType = 0;
                            break resolve;
                        }
                        if (activeNetworkInfo == null || !activeNetworkInfo.isConnected()) {
                            networkType = 1;
                            break resolve;
                        }
                        int type = activeNetworkInfo.getType();
                        if (type == 1) {
                            break resolve;
                        }
                        if (type == 6) {
                            networkType = 5;
                            break resolve;
                        }
                        if (type == 9) {
                            networkType = 7;
                            break resolve;
                        }
                        // Types 0, 4 and 5 go on to the subtype checks; any other unlisted type
                        // gives 8.
                        if (type != 0 && type != 4 && type != 5) {
                            networkType = 8;
                            break resolve;
                        }
                        // Mobile connections are classified by their subtype.
                        switch (activeNetworkInfo.getSubtype()) {
                            // For example, type 0 with subtype 13 yields 5, subtype 3 yields 4,
                            // and an unlisted subtype such as 16 yields 6.
                            case 1:
                            case 2:
                                networkType = 3;
                                break resolve;
                            case 3:
                            case 4:
                            case 5:
                            case 6:
                            case 7:
                            case 8:
                            case 9:
                            case 10:
                            case 11:
                            case 12:
                            case 14:
                            case 15:
                            case 17:
                                networkType = 4;
                                break resolve;
                            case 13:
                                networkType = 5;
                                break resolve;
                            case 18:
                                break resolve;
                            case 20:
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                    networkType = 9;
                                    break resolve;
                                }
                                // Below API 29 this plain break leaves only the switch, so control
                                // reaches the assignment of 0 after the block.
                                break;
                            default:
                                networkType = 6;
                                break resolve;
                        }
                    }
                    // Reached only by falling out of the block without a labeled break: either no
                    // ConnectivityManager, or subtype 20 below API 29.
                    networkType = 0;
                }
                // On API 31 and up, a result of 5 is refined through a telephony callback
                // registered on the tracker's executor and then unregistered at once. On this path
                // updateNetworkType runs here only if that throws, and then with 5.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && networkType == 5) {
                    try {
                        TelephonyManager telephonyManager = (TelephonyManager) networkContext.getSystemService("phone");
                        TelephonyListener callback = new TelephonyListener(tracker);
                        telephonyManager.registerTelephonyCallback(tracker.executor, callback);
                        telephonyManager.unregisterTelephonyCallback(callback);
                    } catch (RuntimeException e) {
                        tracker.updateNetworkType(5);
                    }
                } else {
                    // All other results, and 5 on older releases, go straight to the tracker.
                    tracker.updateNetworkType(networkType);
                }
                return;
            }
            case 23:
                ((EventSinkListener) target).deliver((SinkEvent) argument);
                return;
            case 24: {
                PlayerView playerView = (PlayerView) target;
                Bitmap bitmap = (Bitmap) argument;
                // Building the drawable with the view's resources gives it the screen density.
                playerView.setDefaultArtwork(new BitmapDrawable(playerView.getResources(), bitmap));
                return;
            }
            case 25: {
                ProgFetchJs extractor = (ProgFetchJs) target;
                String url = (String) argument;
                // Tears down any previous run first: the timeout callback and pending work are
                // dropped so they cannot fire against the new URL.
                extractor.handler.removeCallbacks(extractor.timeout);
                extractor.cancelPending();
                WebView webView = extractor.webView;
                if (webView != null) {
                    // The field is cleared before destroy, so no other code reaches a destroyed
                    // WebView through it.
                    extractor.webView = null;
                    webView.stopLoading();
                    webView.removeJavascriptInterface("Android");
                    webView.destroy();
                }
                // Flags and config are reset before start, so the new run begins from a fresh
                // state with the current stored config.
                extractor.started = false;
                extractor.pageLoaded = false;
                extractor.scriptInjected = false;
                extractor.finished = false;
                extractor.config = (ExtractionConfig) ExtractionConfigStore.getInstance().current;
                extractor.url = url;
                try {
                    extractor.start(url);
                } catch (RuntimeException e) {
                    // A RuntimeException from start is reported through fail rather than thrown,
                    // with false as its second argument.
                    extractor.fail("Unable to start JS extraction.", false);
                }
                return;
            }
            case 26:
                ((StateHandler) target).applyState((StateSnapshot) argument);
                return;
            case 27: {
                Context context = (Context) target;
                AdConfig adConfig = (AdConfig) argument;
                // The config version tags every cached file, and one new PromoOutroCache is made
                // per run.
                String cacheTag = adConfig.version;
                PromoOutroCache promoOutroCache = new PromoOutroCache(context);
                try {
                    String mainArtwork = adConfig.imageUrl;
                    if (mainArtwork != null) {
                        // The main image is cached with false as the third argument, and each
                        // video segment with true.
                        promoOutroCache.cacheArtwork(mainArtwork, cacheTag, false);
                    }
                } catch (Exception ignored) {
                    // Caching is best effort.
                }
                ArrayList segments = adConfig.videos;
                // videos is read outside any try, so it must be non-null. Each segment's failure
                // is swallowed, so the rest are still cached.
                int size = segments.size();
                int index = 0;
                while (index < size) {
                    Object item = segments.get(index);
                    index++;
                    OutroSegment segment = (OutroSegment) item;
                    try {
                        promoOutroCache.cacheArtwork(segment.url, cacheTag, true);
                    } catch (Exception ignored) {
                        // Caching is best effort.
                    }
                }
                return;
            }
            case 28: {
                PromoOutroCache promoOutroCache = (PromoOutroCache) target;
                CompletableFuture completableFuture = (CompletableFuture) argument;
                try {
                    // If cancel throws, transformer stays set and the exception propagates after
                    // the future completes.
                    Transformer transformer = promoOutroCache.transformer;
                    if (transformer != null) {
                        transformer.cancel();
                        // Clearing the field makes a repeated run do nothing beyond completing the
                        // future.
                        promoOutroCache.transformer = null;
                    }
                } finally {
                    // The future completes with null whether or not cancel succeeds, so a waiter
                    // is released.
                    completableFuture.complete(null);
                }
                return;
            }
            // Any kind not handled above, including negatives and values past 28, lands here.
            default: {
                UploadTask uploadTask = (UploadTask) target;
                CountDownLatch latch = (CountDownLatch) argument;
                try {
                    ContextHolder holder = uploadTask.holder;
                    PriorityLevel priority = PriorityLevel.HIGHEST;
                    // A variant of the holder's context at HIGHEST priority is scheduled through
                    // the transport service.
                    TaskContext taskContext = ((TaskContext) holder.context).withPriority(priority);
                    TransportService.getInstance().scheduler.schedule(taskContext, 1);
                } catch (Exception ignored) {
                    // Scheduling failures are ignored; the latch is released either way.
                }
                latch.countDown();
                return;
            }
        }
    }
}
