/*
 * Packs many unrelated callback interfaces into one class, whose behaviour comes from an int kind
 * and an untyped target fixed at construction. Each callback method casts the target to the type
 * that kind implies and calls into it. Some methods switch on kind, while others assume one target
 * type whatever the kind is. The pairing of kind and target is the whole contract: a mismatch only
 * shows up as a ClassCastException when the callback fires. Both fields are final, so one instance
 * serves one purpose for its whole life.
 */
package unnamed;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.applovin.shadow.okhttp3.Call;
import com.applovin.shadow.okhttp3.EventListener;
import com.applovin.shadow.okhttp3.internal.Util;
import com.evnono.blackhole.Home;
import com.evnono.blackhole.RemoveAds;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.internal.CheckableImageButton;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledFuture;

public final class Muxer implements Continuation, OnCompleteListener, ValueConsumer, ProviderHandler,
        InsetsListener, CancelListener, ScaleListener, ContentCommitListener, GuardedWork, DataConsumer,
        IconRefresher, EventListener.Factory {

    /**
     * The switch cases test 0, 1, 2, 3, 4, 10, 13, 16, 27 and 28, and any other value falls to
     * that method's default branch.
     */
    public final int kind;
    /**
     * The receiver of the forwarded call, whose expected type depends on both kind and the
     * callback method that runs.
     */
    public final Object target;

    /**
     * Fixes kind at 20 and keeps only the holder, because the options argument is never stored.
     */
    public Muxer(SessionHolder holder, SessionOptions options) {
        this.kind = 20;
        this.target = holder;
    }

    public Muxer(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Builds two inset values from the same pair of type masks, one that respects visibility and
     * one that ignores it. They are written to the dispatcher only when either differs from the
     * stored value, so identical insets arriving again leave the dispatcher untouched. The insets
     * object is returned unchanged.
     */
    @Override
    public InsetsCompat onApplyWindowInsets(View v, InsetsCompat insetsCompat) {
        InsetsDispatcher dispatcher = (InsetsDispatcher) this.target;
        ArrayList list = dispatcher.listeners;
        InsetsCompatBuilder impl = insetsCompat.impl;
        InsetsValue systemInsets = InsetsValue.of(impl.getInsets(519), impl.getInsets(64));
        InsetsValue ignoringInsets = InsetsValue.of(impl.getInsetsIgnoringVisibility(519),
                impl.getInsetsIgnoringVisibility(64));
        if (!systemInsets.equals(dispatcher.systemInsets) || !ignoringInsets.equals(dispatcher.ignoringInsets)) {
            dispatcher.systemInsets = systemInsets;
            dispatcher.ignoringInsets = ignoringInsets;
            int index = list.size();

            while (true) {
                --index;
                if (index < 0) {
                    break;
                }

                ArrayList arrayList = ((ListenerGroup) list.get(index)).items;
                int last = arrayList.size();
                --last;
                while (last >= 0) {
                    throw StringUtils.indexFailure(last, arrayList);
                }
            }
        }
        return insetsCompat;
    }

    /**
     * Builds the per-call listener with Util.a from the call and the target listener, and the same
     * target is passed for every call.
     */
    @Override
    public EventListener create(Call call) {
        return Util.a(((EventListener) this.target), call);
    }

    /**
     * Calling getClass() dereferences the session's player, so a null player throws
     * NullPointerException and leaves the command's future incomplete. Otherwise the future
     * completes with TRUE.
     */
    @Override
    public void invoke(Object obj) {
        SessionHolder holder = (SessionHolder) this.target;
        PendingCommand command = (PendingCommand) obj;
        ((PlayerSession) holder.session)
            .player
            .getClass();
        command.future
            .complete(Boolean.TRUE);
    }

    /**
     * Cancels the target task whatever the kind.
     */
    @Override
    public void onCancel() {
        CancellableTask task = (CancellableTask) this.target;
        task.cancel();
    }

    /**
     * Passes the button's own current content description back through applyContentDescription,
     * together with the parent layout.
     */
    @Override
    public void refreshContentDescription() {
        EndIconController controller = (EndIconController) this.target;
        CheckableImageButton button = controller.iconButton;
        SdkInstance.applyContentDescription(button, controller.parentLayout, button.getContentDescription());
    }

    /**
     * Wraps the bytes in a default-priority event with a null third field and schedules it on the
     * target builder. A new ScheduleCallback of kind 29 is created for each payload.
     */
    public void sendPayload(byte[] array) {
        RequestBuilder requestBuilder = (RequestBuilder) this.target;
        TransportEvent event = new TransportEvent(array, EventPriority.DEFAULT, null);
        ScheduleCallback requestListener = new ScheduleCallback(29);
        requestBuilder.schedule(event, requestListener);
    }

    /**
     * Kind 0 takes its outputs from a VideoReader and kind 13 from a SeiMessageReader, both
     * through consume. Every other kind also expects a SeiMessageReader but goes through
     * consumeCcData instead.
     */
    public void consume(long timeUs, ParsableBytes data) {
        switch (this.kind) {
            case 0: {
                PermissionUtils.consume(timeUs, data, ((VideoReader) this.target).outputs);
                return;
            }
            case 13: {
                PermissionUtils.consume(timeUs, data, ((SeiMessageReader) this.target).outputs);
                return;
            }
            default: {
                PermissionUtils.consumeCcData(timeUs, data, ((SeiMessageReader) this.target).outputs);
            }
        }
    }

    /**
     * The new scale is written and update(false) is called only when it differs from the stored
     * scale. The view is refreshed with its current state on every call, even when the scale is
     * unchanged.
     */
    @Override
    public void onScaleChanged(float scale) {
        ScaledView view = (ScaledView) this.target;
        ScaleState state = view.helper.state;
        if (state.scale != scale) {
            state.scale = scale;
            state.update(false);
        }

        view.refresh(view.currentState);
    }

    /**
     * The task is used only as a completion signal and its result is never read; kind decides what
     * happens next.
     */
    @Override
    public void onComplete(Task task) {
        switch (this.kind) {

            case 2: {
                Home home = (Home) ((HomeCallback) this.target).home;
                // All work is skipped once the activity is finishing or destroyed.
                if (!home.isFinishing() && !home.isDestroyed()) {
                    int defaultFlag = Home.DEFAULT_FLAG;
                    // applyRemoteConfig runs before getString, so the options are parsed from
                    // whatever it applied.
                    home.applyRemoteConfig();
                    final AdConfig options = new AdConfig(home.remoteConfig.getString("promo_outro_options"));
                    if (!options.enabled) {
                        ExecutorService ex = PromoOutroCache.EXECUTOR;
                    } else {
                        // When the options are enabled, the outro work is queued on the shared
                        // executor as a kind-27 runnable holding the activity and the options,
                        // rather than running inside this callback.
                        PromoOutroCache.EXECUTOR.execute(new DispatchRunnable2(home, 27, options));
                    }

                    // The banner is refreshed whether or not the options were enabled.
                    home.refreshBanner();
                }

                return;
            }

            case 27: {
                WakeLockHelper.completeWakefulIntent((Intent) this.target);
                return;
            }


            case 28: {
                ((PendingTask) this.target).completionSource.trySetResult(null);
                return;
            }
            default: {
                ((ScheduledFuture) this.target).cancel(false);
            }
        }
    }

    /**
     * Turns an IME content commit into a ClipData payload and offers it to the view. It returns
     * true only when performReceiveContent returns null, meaning nothing is left over.
     */
    public boolean onCommitContent(InputContent content, int flags, Bundle extras) {
        ContentEditText view = (ContentEditText) this.target;
        int sdk = Build.VERSION.SDK_INT;
        // Permission is requested only on API 25 or higher and when bit 1 of flags is set. For
        // example, flags 1 on API 24 skips this block, so the content goes on with no permission
        // request and no info extra.
        if (sdk >= 25 && (flags & 1) != 0) {
            try {
                ((InputContentImpl) content.impl).requestPermission();
            } catch (Exception e) {
                Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e);
                // A failed permission request rejects the whole commit.
                return false;
            }
            Parcelable info = (Parcelable) ((InputContentImpl) content.impl).getInputContentInfo();
            if (extras == null) {
                extras = new Bundle();
            } else {
                // The caller's bundle is copied so that adding the info key does not change it.
                extras = new Bundle(extras);
            }

            extras.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", info);
        }

        InputContentImpl impl = (InputContentImpl) content.impl;
        ClipData clip = new ClipData(impl.getDescription(), new ClipData.Item(impl.getContentUri()));
        ContentBuilder builder;
        // API 31 and above uses the platform builder, while older levels fill the legacy builder's
        // fields directly; both use source 2.
        if (sdk >= 31) {
            builder = new PlatformContentBuilder(clip, 2);
        } else {
            LegacyContentBuilder legacy = new LegacyContentBuilder();
            builder = legacy;
            legacy.clip = clip;
            legacy.source = 2;
        }

        // Extras may still be null here when the permission block was skipped, and the builder
        // receives them as they are.
        builder.setLinkUri(impl.getLinkUri());
        builder.setExtras(extras);
        return ViewHelper.performReceiveContent(view, builder.build()) == null;
    }

    @Override
    public void accept(Object p1) {
        int kind = this.kind;
        Object target = this.target;
        switch(kind) {
            case 3: {
                TriggerCollector collector = (TriggerCollector)target;
                CampaignsResponse response = (CampaignsResponse)p1;
                collector.getClass();
                // Collects the distinct non-empty event names across every trigger of every
                // campaign, with the HashSet dropping duplicates.
                HashSet set = new HashSet();
                for (Object item : response.getCampaigns()) {
                    for (Trigger trigger : (Iterable<Trigger>) ((Campaign) item).getTriggers()) {
                        if (!TextUtils.isEmpty((CharSequence)trigger.getEvent().getName())) {
                            set.add(trigger.getEvent().getName());
                        }
                    }
                }
                if (set.size() > 50) {
                    InAppLog.warn("Too many contextual triggers defined - limiting to 50");
                }
                set.toString();
                InAppLog.debug();
                // Replaces the sink's triggers with the names collected above.
                collector.triggerSink.setTriggers(set);
                return;
            }
            case 4: {
                InAppLogger inAppLogger = (InAppLogger)target;
                CampaignsResponse response = (CampaignsResponse)p1;
                PreferenceStore store = (PreferenceStore)inAppLogger.logger;
                // Once the device is marked as a test device, nothing more is done, and the
                // fresh-install counter also stops.
                if (inAppLogger.testDevice) {
                    return;
                }
                boolean freshInstall = inAppLogger.freshInstall;
                boolean booleanValue = false;
                // Because && short-circuits, level is incremented only while freshInstall is true.
                // The call that brings it to 5 clears the flag both in memory and in the store;
                // for example, level 4 becomes 5 and fresh_install is written as false.
                if (freshInstall && ++inAppLogger.level >= 5) {
                    inAppLogger.freshInstall = false;
                    store.putBoolean("fresh_install", false);
                }
                // A single test campaign anywhere in the response is enough to mark the device,
                // and the scan stops at the first one it finds.
                Iterator iterator = response.getCampaigns().iterator();
                while (iterator.hasNext()) {
                    if (((Campaign)iterator.next()).isTestCampaign()) {
                        booleanValue = true;
                        break;
                    }
                }
                // With no test campaign, break leaves the switch and the test-device state stays
                // unchanged.
                if (!booleanValue) break;
                inAppLogger.testDevice = true;
                store.putBoolean("test_device", true);
                InAppLog.warn("Setting this device as a test device");
                return;
            }
            case 16: {
                ((UpdateHandler)target).handleUpdate((UpdateEvent)p1);
                return;
            }
            default: {
                ((ChangeHandler)target).handleChange((ChangeEvent)p1);
            }
        }
    }

    /**
     * Kind 10 only stores the provided value in the slot. Any other kind registers the target as a
     * subscriber on the subscription handler of the config named in the call.
     */
    @Override
    public void handle(DeferredProvider provider) {
        int kind = this.kind;
        Object t = this.target;
        switch(kind) {
            case 10:
                ((ProviderSlot)t).value = provider.get();
                return;
            default:
                break;
        }
        RolloutsSubscriber listener = (RolloutsSubscriber)t;
        SubscriptionHandler userMetadata = ((ConfigComponent)((ConfigProvider)provider.get())).getConfig("firebase").subscriptionHandler;
        ((Set)userMetadata.subscribers).add(listener);
        Task task = ((ConfigCache)userMetadata.configCache).load();
        task.addOnSuccessListener((Executor)userMetadata.executor, new TaskCallback(userMetadata, task, listener, 11));
        Log.isLoggable("FirebaseCrashlytics", 3);
    }

    @Override
    public Object then(Task task) {
        switch (this.kind) {
            case 1: {
                RequestBuilder requestBuilder = (RequestBuilder) this.target;
                // Only a failed task whose exception message contains the marker text is retried.
                // A successful task, or any other failure, is returned unchanged.
                if (!task.isSuccessful()) {
                    Throwable exception = task.getException();
                    if (exception != null && !TextUtils.isEmpty((CharSequence) exception.getMessage())
                            && exception.getMessage().contains("FID_ALREADY_USED:")) {
                        Log.w("FirebaseMessaging", "FID_ALREADY_USED Detected. Retrying with FID cache clearing!");
                        ((InstallationsClient) ((InstallationsApi) requestBuilder.installations)).store.getFile()
                                .delete();
                        task = requestBuilder.requestToken();
                    }
                }

                return task;
            }
            default: {
                ((CountDownLatch)this.target).countDown();
                return null;
            }
        }
    }

    /**
     * Runs as one transaction that deletes every row of the dropped-event table and sets the last
     * metrics upload time to the clock's current time.
     */
    @Override
    public Object execute() {
        EventStore eventStore = (EventStore) ((UploaderTask) this.target).eventStore;
        SQLiteDatabase database = eventStore.getDatabase();
        database.beginTransaction();

        try {
            database.compileStatement("DELETE FROM log_event_dropped")
                    .execute();

            String query = "UPDATE global_log_event_state SET last_metrics_upload_ms=";
            // The time is concatenated into the SQL text as a number; for example, a clock reading
            // of 1000 gives last_metrics_upload_ms=1000.
            database.compileStatement(query + eventStore.clock.getTime())
                    .execute();

            // If this call is not reached, endTransaction in the finally block rolls back both
            // statements, so a failure leaves both tables as they were.
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }

        return null;
    }
}
