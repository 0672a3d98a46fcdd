/*
 * Runs one of many small deferred actions chosen by an integer kind, so a single Runnable type
 * serves many unrelated callers. Each instance carries three untyped final slots, and run() casts
 * target, extra and payload to the types its case expects, so whoever builds it must pair the kind
 * with matching objects or run() fails with ClassCastException. Cases 0 to 28 each have a branch
 * and any other kind falls to the default branch. Case 18 can build a kind-7 instance and run it
 * on Home's UI thread, linking those two cases.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.AudioTrack;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;

import androidx.media3.common.Format;
import androidx.media3.common.Player;
import androidx.media3.common.Timeline;
import androidx.media3.exoplayer.source.MediaLoadData;
import androidx.media3.exoplayer.source.MediaSource.MediaPeriodId;
import com.applovin.impl.mediation.ads.MaxAdViewImpl;
import com.applovin.impl.mediation.ads.MaxFullscreenAdImpl;
import com.applovin.impl.sdk.AppLovinAdServiceImpl;
import com.applovin.impl.sdk.AppLovinError;
import com.applovin.impl.sdk.utils.ImageViewUtils;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinPostbackListener;
import com.evnono.blackhole.Home;
import com.evnono.blackhole.R;
import com.evnono.blackhole.RemoveAds;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.perf.session.SessionManager;
import com.evnono.blackhole.ProgFetch.ProgFetchBrowser;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class TaskDispatcher implements Runnable {
    /**
     * Selects the branch in run(); a value without its own case runs the default branch.
     */
    public final int kind;

    /**
     * What target, payload and extra hold depends on kind; nothing is checked at construction, so
     * a wrong type only fails when run() reaches its case.
     */
    public final Object target;
    public final Object payload;
    public final Object extra;

    /**
     * Arguments come in the order target, extra, payload, which differs from the field order;
     * swapping extra and payload swaps what each case casts.
     */
    public TaskDispatcher(Object target, Object extra, Object payload, int kind) {
        this.kind = kind;

        this.target = target;
        this.extra = extra;
        this.payload = payload;
    }

    /**
     * Fixed to kind 1: the error lands in payload and the listener in extra, the slots case 1
     * reads them from.
     */
    public TaskDispatcher(AppLovinAdServiceImpl service, AppLovinError error, AppLovinAdLoadListener listener) {
        this.kind = 1;
        this.target = service;
        this.payload = error;
        this.extra = listener;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            // Cases 0 and 1 share a target and listener type and differ only in payload, an ad for
            // case 0 and an error for case 1.
            case 0: {
                AppLovinAdServiceImpl.f(
                        (AppLovinAdServiceImpl) this.target,
                        (AppLovinAd) this.payload,
                        (AppLovinAdLoadListener) this.extra
                );
                break;
            }
            case 1: {
                AppLovinAdServiceImpl.b(
                        (AppLovinAdServiceImpl) this.target,
                        (AppLovinError) this.payload,
                        (AppLovinAdLoadListener) this.extra
                );
                break;
            }
            case 2: {
                AudioTrack track = (AudioTrack) this.target;
                Handler handler = (Handler) this.extra;
                ReleaseCallback releaseCallback = (ReleaseCallback) this.payload;

                // The finally block runs even if flush or release throws, so the notice and the
                // release count are still handled.
                try {
                    track.flush();
                    track.release();
                } finally {
                    // Posts the notifier only while the handler's looper thread is alive, since a
                    // message for a finished thread would never run.
                    if (handler.getLooper().getThread().isAlive()) {
                        handler.post(
                                new ReleaseNotifier(7, releaseCallback)
                        );
                    }

                    // Arrete l'executeur quand plus aucune piste n'est en cours de liberation
                    synchronized (AudioPlayback.releaseLock) {
                        // The count is decremented under the shared lock; the release that brings
                        // it to 0 shuts down the shared executor and nulls the static field, so
                        // only the last pending release stops it.
                        if (--AudioPlayback.pendingReleaseCount == 0) {
                            AudioPlayback.releaseExecutor.shutdown();
                            AudioPlayback.releaseExecutor = null;
                        }
                    }
                }
                break;
            }
            case 3: {
                PersonalizationTracker task = (PersonalizationTracker) this.target;
                String key = (String) this.extra;
                RemoteConfigSnapshot config = (RemoteConfigSnapshot) this.payload;

                // The logger comes lazily from the holder's content; a null logger, an empty
                // personalization or configs object, no metadata for the key, or an empty choiceId
                // each end the case without logging.
                StepList holder = task.holder;
                EventLogger logger = (EventLogger) ((LazyProvider) holder.content).get();

                if (logger == null) {
                    break;
                }

                JSONObject personalization = config.personalization;
                if (personalization.length() < 1) {
                    break;
                }

                JSONObject configs = config.configs;
                if (configs.length() < 1) {
                    break;
                }

                JSONObject metadata = personalization.optJSONObject(key);
                if (metadata == null) {
                    break;
                }

                String choiceId = metadata.optString("choiceId");
                if (choiceId.isEmpty()) {
                    break;
                }

                // N'envoie l'affectation qu'une fois par choix
                Map assignments = (Map) holder.state;
                // holder.state maps each key to the last choiceId logged; the check and the put
                // share one lock, so two runs for the same choice cannot both log.
                synchronized (assignments) {
                    if (choiceId.equals(((Map) holder.state).get(key))) {
                        // Returning here has the same effect as break, since nothing follows the
                        // switch.
                        return;
                    }
                    ((Map) holder.state).put(key, choiceId);
                }

                Bundle bundle = new Bundle();
                bundle.putString("arm_key", key);
                bundle.putString("arm_value", configs.optString(key));
                bundle.putString("personalization_id", metadata.optString("personalizationId"));
                // armIndex defaults to -1 when the metadata lacks it.
                bundle.putInt("arm_index", metadata.optInt("armIndex", -1));
                bundle.putString("group", metadata.optString("group"));
                logger.logEvent("fp", "personalization_assignment", bundle);

                // A second event records only the choice id under _fpid.
                Bundle choiceBundle = new Bundle();
                choiceBundle.putString("_fpid", choiceId);
                logger.logEvent("fp", "_fpc", choiceBundle);
                break;
            }
            case 4: {
                AnimationEndHandler task = (AnimationEndHandler) this.target;
                View view = (View) this.extra;
                EffectInfo effect = (AnimationEffectInfo) this.payload;

                // The view's transition is ended on the container before the effect is marked
                // complete.
                task.container.endViewTransition(view);
                effect.completeEffect();
                break;
            }
            case 5: {
                EmojiBackgroundLoader task = (EmojiBackgroundLoader) this.target;
                MetadataRepoLoaderCallback callback = (MetadataRepoLoaderCallback) this.extra;
                ThreadPoolExecutor exe = (ThreadPoolExecutor) this.payload;

                try {
                    // A null config is turned into a RuntimeException, so the catch below reports
                    // it through the same path as any other failure.
                    EmojiConfig config = EmojiConfigFactory.create(task.context);
                    if (config == null) {
                        throw new RuntimeException("EmojiCompat font provider not available on this device.");
                    }

                    FontMetadataLoader loader = (FontMetadataLoader) config.metadataLoader;
                    // The executor is stored under the loader's lock before loading starts.
                    synchronized (loader.lock) {
                        loader.executor = exe;
                    }

                    ((MetadataLoader) config.metadataLoader).load(
                            new LoaderCallbackBridge(callback, exe)
                    );
                } catch (Throwable e) {
                    // Any Throwable, including a missing provider, goes to onFailed and shuts the
                    // executor down; on success the executor stays running and is handed to the
                    // bridge.
                    callback.onFailed(e);
                    exe.shutdown();
                }
                break;
            }
            case 6: {
                FirebaseMessagingService service = (FirebaseMessagingService) this.target;
                Intent intent = (Intent) this.extra;
                TaskCompletionSource task = (TaskCompletionSource) this.payload;

                // The finally block sets a null result even if the service call throws, so the
                // task completes either way while the exception still propagates.
                try {
                    service.b(
                            intent
                    );
                } finally {
                    task.setResult(
                            null
                    );
                }

                break;
            }
            case 7: {
                Home home = (Home) this.target;
                JSONArray arr = (JSONArray) this.extra;
                QualityCallback callback = (QualityCallback) this.payload;

                // A new request is accepted only while a download is active, the activity is
                // neither finishing nor destroyed, and no request is pending; otherwise the
                // callback gets null at once.
                if (!(
                        home.downloadActive &&
                                !home.isFinishing() &&
                                !home.isDestroyed() &&
                                home.pendingRequest == null
                )) {
                    callback.onResult(
                            null
                    );
                    break;
                }
                
                // Definit la requete
                PendingRequest request = new PendingRequest();
                // The request records the current requestId along with the formats and callback,
                // and becomes the single pending request that the guard above checks.
                request.id = home.requestId;
                request.formats = arr;
                request.callback = callback;
                home.pendingRequest = request;

                // The load-timeout runnable is removed from the delay handler before the dialog is
                // attempted.
                home.delayHandler.removeCallbacks(
                        home.loadTimeoutRunnable
                );

                home.tryShowQualityDialog();
                break;
            }
            case 8: {
                BitmapRelay relay = (BitmapRelay) this.target;
                Bitmap bitmap = (Bitmap) this.extra;
                Format format = (Format) this.payload;

                ((BitmapConsumer) relay.consumer).accept(
                        bitmap, format
                );
                break;
            }
            case 9: {
                // Cases 9 to 12 only unpack the slots and pass them to static helpers of the
                // library classes named in the casts.
                ImageViewUtils.f(
                        (com.applovin.impl.sdk.l) this.target,
                        (Bitmap) this.extra,
                        (ImageView) this.payload
                );

                break;
            }
            case 10: {
                MaxAdViewImpl.l(
                        (MaxAdViewImpl) this.target,
                        (com.applovin.impl.mediation.ads.a.a_2) this.extra,
                        (com.applovin.impl.i) this.payload
                );

                break;
            }
            case 11: {
                MaxFullscreenAdImpl.b.b(
                        (MaxFullscreenAdImpl.b) this.target,
                        (com.applovin.impl.g3) this.extra,
                        (MaxAd) this.payload
                );

                break;
            }
            case 12: {
                MaxFullscreenAdImpl.b.a(
                        (MaxFullscreenAdImpl.b) this.target,
                        (String) this.extra,
                        (MaxError) this.payload
                );

                break;
            }
            case 13: {
                Context context = (Context) this.target;
                File file = (File) this.extra;
                SaveCallback callback = (SaveCallback) this.payload;

                // error stays null on success; on failure it starts as the generic
                // gallery_save_failed text.
                String error = null;
                try {
                    MediaFileUtils.saveToGallery(
                            context, file
                    );
                } catch (Exception e) {
                    Log.w("MediaFiles", "Gallery save failed", e);
                    error = Logger2.getFormattedString(context, R.string.gallery_save_failed);

                    // Three known messages: if the exception's message equals the formatted text
                    // of one of them, that text replaces the generic one. Example: a message equal
                    // to the gallery_permission text makes error that text; any other message
                    // keeps the generic text.
                    int[] map = new int[] {
                            R.string.file_unavailable,
                            R.string.gallery_permission,
                            R.string.gallery_unsupported
                    };

                    for (int i = 0; i < 3; i++) {
                        String result = Logger2.getFormattedString(context, map[i]);

                        if (result.equals(
                                e.getMessage()
                        )) {
                            error = result;
                            break;
                        }
                    }
                }

                // The result is posted to the main looper, so the callback runs on the main thread
                // whichever thread ran this case.
                Handler handler = new Handler(
                        Looper.getMainLooper()
                );

                handler.post(
                        new DispatchRunnable2(callback, 12, error)
                );

                break;
            }
            case 14: {
                QueueUpdateSource parent = (QueueUpdateSource) this.target;
                QueueBuilder builder = (QueueBuilder) this.extra;
                MediaPeriodId readingPeriod = (MediaPeriodId) this.payload;

                Callback collector = parent.callback;
                // The built queue replaces the tracker's queue as a frozen copy.
                ArrayFrozenList data = builder.build();
                RequestConfig tracker = collector.tracker;
                Player player = collector.player;

                // getClass() on player throws NullPointerException when it is null, failing before
                // the tracker is changed.
                player.getClass();

                tracker.queue = FrozenList.copyOf(
                        data
                );

                // Only a non-empty queue updates the periods: the first entry becomes the playing
                // period, and readingPeriod, which must then be non-null, becomes the reading
                // period.
                if (!data.isEmpty()) {
                    tracker.playingPeriod = (MediaPeriodId) data.get(
                            0
                    );
                    readingPeriod.getClass();

                    tracker.readingPeriod = readingPeriod;
                }

                // The current period is computed from the player, queue, playing period and period
                // only when none is set yet.
                if (((MediaPeriodId) tracker.currentPeriod) == null) {
                    tracker.currentPeriod = RequestConfig.findCurrentPeriod(
                            player, (FrozenList) tracker.queue, (MediaPeriodId) tracker.playingPeriod, (Timeline.Period) tracker.period
                    );
                }

                // The player must be a PlaybackPlayerImpl here, or the cast throws.
                tracker.updateTimelines(
                        ((PlaybackPlayerImpl) player).getCurrentTimeline()
                );

                break;
            }
            case 15: {
                ForwardingListener parent = (ForwardingListener) this.target;
                Pair eventParameters = (Pair) this.extra;
                MediaLoadData loadData = (MediaLoadData) this.payload;

                // The pair's first element is cast to Integer and its second to MediaPeriodId, so
                // the pair must be built in that order.
                parent.owner.eventDispatcher.dispatch(
                        (Integer) eventParameters.first,
                        (MediaPeriodId) eventParameters.second,
                        loadData
                );

                break;
            }
            case 16: {
                SampleFormatReader receiver = (SampleFormatReader) this.target;
                SampleSink track = (SampleSink) this.extra;
                SampleChunk chunk = (SampleChunk) this.payload;

                Format format = receiver.format;
                // A null format throws NullPointerException before the track receives anything.
                format.getClass();

                track.accept(
                        new FormattedChunk(chunk, format)
                );

                break;
            }
            case 17: {
                SurfaceBinder parent = (SurfaceBinder) this.target;
                SurfaceView surfaceView = (SurfaceView) this.extra;
                CameraSession camera = (CameraSession) this.payload;

                parent.attach(
                        surfaceView, camera
                );

                break;
            }
            case 18: {
                DownloadTask downloadTask = (DownloadTask) this.target;
                NetworkResponse response = (NetworkResponse) this.extra;
                Map map = (Map) this.payload;

                Context context = (Context) downloadTask.context;

                // The cancelled flag starts false and is handed to the callback built for this
                // download.
                AtomicBoolean cancelled = new AtomicBoolean();

                QualityCallback callback = new QualityCallback(
                        downloadTask, cancelled, response, map
                );

                // Without a handler on the runtime, a local dialog offers the qualities and the
                // case returns; otherwise the responses go to Home or the callback gets null.
                if (!( (QualityRequestHandler) SdkInstance.getRuntime().handler != null )) {
                    // 1. Charge la vue des options
                    View dialogView = LayoutInflater.from(context).inflate(
                            R.layout.dialog_download_options,
                            null
                    );

                    // 2. Cree la boite de dialogue
                    AlertDialog dialog = new AlertDialog.Builder(
                            context
                    ).setView(dialogView).create();

                    // buttonIdList and qualityKeys are parallel arrays: index i pairs a button
                    // with its key. A key for which response.lookup returns null gets its button
                    // hidden.
                    int[] buttonIdList = new int[] {
                            R.id.btn_sd, R.id.btn_md, R.id.btn_hd
                    };

                    String[] qualityKeys = new String[] {
                            "sd", "md", "hd"
                    };

                    // 3. Ecoute les choix: SD / MD / HD
                    for (int i = 0; i < 3; i++) {
                        String qualityKey = qualityKeys[i];
                        Button qualityButton = dialogView.findViewById(buttonIdList[i]);

                        // Masque les choix indisponibles
                        qualityButton.setVisibility(
                                response.lookup(qualityKey) == null ? View.GONE : View.VISIBLE
                        );

                        // Gere le clic sur le choix
                        qualityButton.setOnClickListener(
                                new QualityOptionClickListener(
                                        dialog, callback, qualityKey
                                )
                        );
                    }

                    // 4. Gere l'annulation
                    dialog.setOnCancelListener(
                            new DialogCancelListener(2, callback)
                    );

                    // 5. Affiche la boite de dialogue
                    dialog.show();

                    // Cancelling the dialog goes to a DialogCancelListener holding the same
                    // callback; returning here skips the handler path below.
                    return;
                }
                
                QualityRequestHandler handler = (QualityRequestHandler) SdkInstance.getRuntime().handler;
                handler.getClass();

                // The raw responses list is wrapped as a JSONArray to become the formats of a
                // kind-7 request.
                JSONArray withMeta = new JSONArray(
                        (ArrayList) response.responses
                );

                // Only a Home that is not destroyed and has an active download gets a kind-7 task
                // on its UI thread; any other context, or a Home failing that check, gets a null
                // result.
                if ((context instanceof Home)) {
                    if (
                            (
                                    !((Home) context).isDestroyed() &&
                                    (
                                            ((Home) context).downloadActive
                                    )
                            )
                    ) {
                        ((Home) context).runOnUiThread(
                                new TaskDispatcher(
                                        context, withMeta, callback, 7
                                )
                        );

                        return;
                    }
                }

                callback.onResult(
                        null
                );

                break;
            }
            case 19: {
                ExtractorBridge bridge = (ExtractorBridge) this.target;
                WebView webView = (WebView) this.extra;
                String data = (String) this.payload;

                ProgFetchJs extractor = bridge.extractor;

                // Messages are ignored once the extractor has finished or handed off, or when they
                // come from a WebView other than the extractor's current one.
                if (extractor.finished) {
                    break;
                }

                if (extractor.handedOff) {
                    break;
                }

                if (!( extractor.webView == webView )) {
                    break;
                }

                // Any message other than SHOW_WEBVIEW is parsed as JSON; one without an ERRORS key
                // is ignored, and non-JSON text is dropped in the catch.
                if (!( "SHOW_WEBVIEW".equals(data) )) {
                    try {
                        JSONObject json = new JSONObject(data);

                        if (!( json.has("ERRORS") )) {
                            break;
                        }

                        Logger2.log("shoow trrrrrrrrr");

                        String status = json.getString("ERRORS");

                        // An ERRORS value other than "no" is delivered as a failure carrying that
                        // value as its text.
                        if (
                            !(
                                (
                                    "no".equals(status)
                                )
                            )
                        ) {
                            extractor.deliver(status, false);

                            return;
                        }

                        // When ERRORS is "no", the first extractor is delivered. An empty LINKS array
                        // gives a failure, and a missing LINKS key gives nothing.
                        if (json.has("LINKS")) {
                            JSONArray arr = json.getJSONArray(
                                "LINKS"
                            );

                            if (arr.length() > 0) {
                                extractor.deliver(
                                    arr.getString(0),
                                    true
                                );
                            } else {
                                extractor.deliver("CANT DOWNLOAD THIS URL.-", false);
                            }
                        }

                    } catch (JSONException e) {
                        // Message non JSON : ignore
                    }

                    break;
                }
                
                // If the browser was already opened, the request fails with an error text;
                // otherwise both flags are set, so later messages stop at the handedOff check
                // above.
                if (extractor.browserOpened) {
                    extractor.deliver("CANT DOWNLOAD THIS URL ERROR 510", false);

                    return;
                }

                extractor.browserOpened = true;
                extractor.handedOff = true;

                // The extractor's timeout is cancelled and the page stopped before the browser
                // takes over.
                extractor.handler.removeCallbacks(
                    extractor.timeout
                );

                webView.stopLoading();

                Context ctx = extractor.context;
                String url = extractor.url;

                SwitchCallback callback = new SwitchCallback(
                        bridge, 25, webView
                );

                BrowserRequest request = new BrowserRequest(
                        callback
                );
                
                String id = request.id;

                // The request is stored in the static map under its id, and the same id goes into
                // the intent, so both share one key.
                ProgFetchBrowser.requests.put(
                        id, request
                );

                // The request is marked not open before the activity is started.
                request.setOpen(
                        false
                );

                Intent intent = new Intent(
                    ctx, ProgFetchBrowser.class
                );

                intent.putExtra(
                        "url", url
                );

                intent.putExtra(
                        "progfetch_browser_request", id
                );

                // Starting an activity from a context that is not an Activity needs
                // FLAG_ACTIVITY_NEW_TASK.
                if (!( ctx instanceof Activity )) {
                    intent.addFlags(
                            Intent.FLAG_ACTIVITY_NEW_TASK
                    );
                }

                try {
                    ctx.startActivity(
                            intent
                    );
                } catch (RuntimeException e) {
                   // If the activity cannot be started, the request is completed at once.
                   request.complete(
                        false, true
                    );
                }
                
                // The request is kept on the extractor only while the request still holds a
                // callback.
                if (request.callback != null) {
                    extractor.browserRequest = request;
                } else {
                    extractor.browserRequest = null;
                }

                break;
            }
            case 20: {
                PageCapture capture = (PageCapture) this.target;
                String url = (String) this.extra;
                CookieListener listener = (CookieListener) this.payload;

                // Cookies are flushed before reading; a missing cookie becomes an empty string, so
                // hasCookies is false.
                CookieManager manager = CookieManager.getInstance();
                manager.flush();

                manager = CookieManager.getInstance();

                String cookie = manager.getCookie(url);
                if (!( cookie != null )) {
                    cookie = "";
                }

                capture.cookies = cookie;
                capture.hasCookies = !(cookie.isEmpty());

                // The listener is told the cookies are ready before the capture finishes.
                listener.onReady();
                capture.finish();

                break;
            }
            case 21: {
                RemoveAds parent = (RemoveAds) this.target;
                BillingResult code = (BillingResult) this.extra;
                List list = (List) this.payload;

                int defaultFlags = RemoveAds.DEFAULT_FLAGS;

                // Nothing is done if the screen can no longer be updated; otherwise the buttons
                // refresh before the result is read.
                if (!(
                        parent.canUpdateUi()
                )) {
                    break;
                }

                parent.refreshButtons();

                int status = code.responseCode;

                // Code 0 with a non-null list handles each purchase whose products include
                // remove_ads; code 7 queries subscriptions with true, code 1 does nothing, and any
                // other code, or 0 with a null list, shows the unavailable state.
                if (
                    !(
                        status == 0 &&
                        list != null
                    )
                ) {
                    if (status == 7) {
                        parent.querySubscriptions(true);
                    } else {
                        if (status != 1) {
                            parent.showUnavailableState();
                        }
                    }
                } else {
                    for (PurchaseRecord next : (List<PurchaseRecord>) list) {
                        if (next.getProducts().contains(
                                "remove_ads"
                        )) {
                            parent.handlePurchase(next);
                        }
                    }
                }

                break;
            }
            case 22: {
                SessionManager session = (SessionManager) this.target;
                Context context = (Context) this.extra;
                SessionInfo sessionInfo = (SessionInfo) this.payload;

                SessionManager.b(session, context, sessionInfo);
                break;
            }
            case 23: {
                MetadataTask task = (MetadataTask) this.target;
                QueueBuilder builder = (QueueBuilder) this.extra;
                MetadataListener listener = (MetadataListener) this.payload;

                Creator creator = task.creator;

                // The built queue is applied to the owner's metadata with the config's label as
                // type and its value.
                ArrayFrozenList data = builder.build();
                ValueHolder config = task.config;

                String type = (String) config.label;
                String value = (String) config.value;

                MetadataOwner parent = (MetadataOwner) creator.owner;
                MetadataState metas = parent.metadata;

                MetadataUtils.apply(
                        metas, data, type, value
                );

                MetadataSink sink = parent.sink;

                // The listener is stored on the metadata state before the snapshot is published
                // with it.
                metas.listener = listener;

                sink.publish(
                        metas.snapshot(), listener
                );

                break;
            }
            case 24: {
                EventReporter task = (EventReporter) this.target;
                ItemData item = (ItemData) this.extra;
                ItemType itemType = (ItemType) this.payload;

                // Cases 24 to 26 share one shape: a new message, prepareWrite before its single
                // field is set, then a report tagged with itemType; only the field differs, an
                // item, metadata or a query.
                EventMessageBuilder event = EventMessage.newBuilder();

                event.prepareWrite();

                ((EventMessage) event.message).setItem(item);

                task.report(
                        event, itemType
                );

                break;
            }
            case 25: {
                EventReporter task = (EventReporter) this.target;
                EventMetadata metadata = (EventMetadata) this.extra;
                ItemType itemType = (ItemType) this.payload;

                EventMessageBuilder event = EventMessage.newBuilder();

                event.prepareWrite();

                ((EventMessage) event.message).setMetadata(metadata);

                task.report(
                        event, itemType
                );

                break;
            }
            case 26: {
                EventReporter task = (EventReporter) this.target;
                QueryData query = (QueryData) this.extra;
                ItemType itemType = (ItemType) this.payload;

                // getClass() throws NullPointerException for a null task before any message is
                // built.
                task.getClass();

                EventMessageBuilder event = EventMessage.newBuilder();

                event.prepareWrite();

                ((EventMessage) event.message).setQuery(query);

                task.report(
                        event, itemType
                );

                break;
            }
            case 27: {
                com.applovin.impl.adview.a view = (com.applovin.impl.adview.a) this.target;
                String html = (String) this.extra;
                String baseUrl = (String) this.payload;

                com.applovin.impl.adview.a.n(
                        view, html, baseUrl
                );

                break;
            }
            case 28: {
                com.applovin.impl.a1 firstImageTask = (com.applovin.impl.a1) this.target;
                com.applovin.impl.w0 firstAdTask = (com.applovin.impl.w0) this.extra;
                Activity currentActivity = (Activity) this.payload;

                com.applovin.impl.a1.b(
                        firstImageTask, firstAdTask, currentActivity
                );

                break;
            }
            default: {
                // Any kind without its own case lands here; the listener comes from payload and
                // the request from extra, and both are passed on after the target as request, then
                // listener.
                com.applovin.impl.sdk.network.b target = (com.applovin.impl.sdk.network.b) this.target;
                AppLovinPostbackListener listener = (AppLovinPostbackListener) this.payload;
                com.applovin.impl.sdk.network.d request = (com.applovin.impl.sdk.network.d) this.extra;

                com.applovin.impl.sdk.network.b.e(
                        target, request, listener
                );

                break;
            }
        }
    }
}
