/*
 * Runs one of many small callbacks chosen by an integer task id, so that one Runnable type can
 * carry many different deferred jobs. Each instance holds only a fixed target and argument, and
 * run() casts them to the types the selected branch expects. The branches deliver finished futures
 * to callbacks, turn a remote download-API response into a download or a failure report, show an
 * overflow popup, step through activity recreation, and forward buffered calls to the real stream
 * or listener. Others resolve a host name and report the result, and update, shut down or
 * reconnect a transport subchannel. All mutable state lives in the target and argument objects, so
 * an instance can be queued and run later on any executor that the branch allows.
 */
package unnamed;

import android.app.Application;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.view.View;

import java.io.IOException;
import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Instances never change after construction: taskId picks the branch, and target and argument must
 * hold the types that branch casts to, otherwise run() throws ClassCastException.
 */
public final class TaskRunnable implements Runnable {
    /**
     * Any value outside 0 to 28 falls to the default branch of run(), which treats target as a
     * TransportEventHandler; only 0 and 23 change toString().
     */
    public final int taskId;
    public final Object target;
    public final Object argument;

    /**
     * Builds the host-resolution task (id 21), with the resolver as target and the listener as
     * argument; the listener goes through Checks.checkNotNull under the name savedListener before
     * it is stored.
     */
    public TaskRunnable(HostNameResolver resolver, ResolutionListener listener) {
        taskId = 21;
        this.target = resolver;
        Checks.checkNotNull(listener, "savedListener");
        this.argument = listener;
    }

    @Override
    public final void run() {
        switch (this.taskId) {
            // Finishes a license override lookup: a fast failure from FailureAccess
            // short-circuits, and otherwise the Integer in the done future decides between
            // reporting a billing result and running the fallback action.
            case 0: {
                LicenseOverrideCallback callback = (LicenseOverrideCallback) this.target;
                Future future = (BillingFuture) this.argument;
                if (future instanceof FailureAccess) {
                    Throwable failure = ((FailureAccess) future).tryFastFailure();
                    if (failure != null) {
                        callback.onFailure(failure);
                        return;
                    }
                }
                Object value;
                try {
                    // An undone future is not thrown out of run(): the IllegalStateException is
                    // caught by the Throwable handler below and goes to onFailure, so get() is
                    // reached only once the future is done.
                    if (!future.isDone()) {
                        throw new IllegalStateException(LenientFormat.format("Future was expected to be done: %s", future));
                    }
                    // Wait for the result without giving up on interrupts, then restore the flag
                    boolean interrupted = false;
                    try {
                        while (true) {
                            try {
                                value = future.get();
                                break;
                            } catch (InterruptedException e) {
                                interrupted = true;
                            }
                        }
                    } finally {
                        if (interrupted) {
                            Thread.currentThread().interrupt();
                        }
                    }
                } catch (ExecutionException e) {
                    // The ExecutionException is unwrapped so that the callback receives the task's
                    // own exception rather than the wrapper.
                    callback.onFailure(e.getCause());
                    return;
                } catch (Throwable e) {
                    callback.onFailure(e);
                    return;
                }
                Integer override = (Integer) value;
                int overrideValue = override;
                BillingEventLogger eventLogger = (BillingEventLogger) callback.eventLogger;
                // A value above zero, for example 3, counts as an override: it becomes the result
                // code, is logged as event 93 with the request type, and goes to the result
                // consumer; zero or a negative value runs the fallback action instead.
                if (overrideValue > 0) {
                    int requestType = callback.requestType;
                    BillingResult outcome = BillingOutcomes.create(override, "Billing override value was set by a license tester.");
                    eventLogger.logEvent(93, requestType, outcome);
                    ((ResultConsumer) callback.resultConsumer).accept(outcome);
                    return;
                }
                ((Runnable) callback.fallbackAction).run();
                return;
            }
            // Handles a remote API response for the DownloadTask that owns the listener, logging
            // success or failure to the runtime's analytics and then either starting the download
            // or moving the task to its next step.
            case 1: {
                NetworkRequest call = (NetworkRequest) this.target;
                ApiResponse response = (ApiResponse) this.argument;
                ApiResponseListener listener = call.listener;
                // Without a listener the response is dropped, but call.finish() below still runs.
                if (listener != null) {
                    JSONObject body = (JSONObject) response.body;
                    DownloadTask task = (DownloadTask) listener.owner;
                    try {
                        // A URL with no host, or one that fails to parse to a host, is reported to
                        // analytics under the label unknown.
                        String host = Uri.parse((String) task.url).getHost();
                        if (host == null) {
                            host = "unknown";
                        }
                        ExtractionAnalytics analytics = (ExtractionAnalytics) SdkInstance.getRuntime().analytics;
                        // getBoolean throws JSONException when success is missing or not a
                        // boolean, which sends control to the catch block's generic failure path.
                        if (!body.getBoolean("success")) {
                            analytics.endTrace();
                            String[] methods = (String[]) task.methods;
                            // Reports the next method, or "NONE" when the array is empty.
                            analytics.logFailure("REMOTE", methods.length > 0 ? methods[0] : "NONE", host, (String) task.label);
                            task.runNextStep(body.optString("error_message", "Can't download this URL. Request failed."));
                        } else {
                            String link;
                            JSONArray links = body.optJSONArray("download_links");
                            if (links != null && links.length() > 0) {
                                // Only the first entry is used, and it is trimmed; for example ["
                                // "] becomes "", which the next check turns into null.
                                link = links.optString(0, "").trim();
                            } else {
                                link = null;
                            }
                            if (link != null && link.isEmpty()) {
                                link = null;
                            }
                            JSONArray combined = body.optJSONArray("combain");
                            // Failure needs both sources empty: no usable first link and no
                            // non-empty combain array. A combain array alone is enough to
                            // continue, even with link still null.
                            if (link == null && (combined == null || combined.length() <= 0)) {
                                analytics.endTrace();
                                String[] methods = (String[]) task.methods;
                                analytics.logFailure("REMOTE", methods.length > 0 ? methods[0] : "NONE", host, (String) task.label);
                                task.runNextStep(body.optString("error_message", "Can't download this URL. No links found."));
                            } else {
                                HashMap<String, String> headers = null;
                                // Headers stay null when the response has no headers object; each
                                // value is read with optString, so values that are not strings are
                                // stored in string form.
                                JSONObject headerObject = body.optJSONObject("headers");
                                if (headerObject != null) {
                                    headers = new HashMap<>();
                                    Iterator<String> keys = headerObject.keys();
                                    while (keys.hasNext()) {
                                        String key = keys.next();
                                        headers.put(key, headerObject.optString(key, ""));
                                    }
                                }
                                analytics.endTrace();
                                analytics.logSuccess("REMOTE", host, (String) task.label);
                                // A non-empty combain array takes precedence and starts the
                                // download with it, passing the possibly null link; otherwise the
                                // callback receives the single link with a success flag of true.
                                if (combined != null && combined.length() > 0) {
                                    task.startDownload(link, combined, headers);
                                } else {
                                    ((ResultCallback) task.callback).onResult(true, link, "", null, null, headers);
                                }
                                Logger2.debug("SUCCESS: this is the url " + link);
                            }
                        }
                    } catch (JSONException e) {
                        Log.e("Error", "Error", e);
                        String host = Uri.parse((String) task.url).getHost();
                        String hostName = host != null ? host : "unknown";
                        ExtractionAnalytics analytics = (ExtractionAnalytics) SdkInstance.getRuntime().analytics;
                        analytics.endTrace();
                        String[] methods = (String[]) task.methods;
                        analytics.logFailure("REMOTE", methods.length > 0 ? methods[0] : "NONE", hostName, (String) task.label);
                        task.runNextStep("Error in API request");
                    }
                }
                // Runs on every path through this branch, including when there is no listener and
                // after a JSON error.
                call.finish();
                return;
            }
            // Opens the overflow popup once the menu has been told of the mode change.
            case 2: {
                PopupHelper popup = (PopupHelper) this.argument;
                OverflowPresenter presenter = (OverflowPresenter) this.target;
                MenuModel menu = presenter.menu;
                if (menu != null) {
                    MenuModelCallback menuCallback = menu.callback;
                    if (menuCallback != null) {
                        menuCallback.onModeChange(menu);
                    }
                }
                View menuView = (View) presenter.menuView;
                // The popup is shown only while the menu view is attached to a window (it has a
                // window token); otherwise nothing is shown, but the pending runnable is still
                // cleared.
                if (menuView != null && menuView.getWindowToken() != null) {
                    // If tryShow fails, the popup is shown at offset 0,0, but only when it has an
                    // anchor; overflowPopup is set only on a path where the popup was shown.
                    if (!popup.tryShow()) {
                        if (popup.anchor != null) {
                            popup.show(0, 0, false, false);
                            presenter.overflowPopup = popup;
                        }
                    } else {
                        presenter.overflowPopup = popup;
                    }
                }
                // Cleared on every path, so another open request can schedule a new runnable.
                presenter.pendingOpenRunnable = null;
                return;
            }
            // Stores the target object into the RecreationCallbacks passed as argument.
            case 3:
                ((RecreationCallbacks) this.argument).target = this.target;
                return;
            // Detaches the RecreationCallbacks (target) from the Application (argument).
            case 4:
                ((Application) this.argument).unregisterActivityLifecycleCallbacks((RecreationCallbacks) this.target);
                return;
            // Stops an activity by reflection on the activity-thread object, preferring the method
            // that also takes a reason string and using the two-argument variant when it is
            // absent.
            case 5: {
                Object token = this.target;
                Object activityThread = this.argument;
                try {
                    Method stopWithReason = ActivityRecreationHelper.performStopWithReason;
                    if (stopWithReason != null) {
                        stopWithReason.invoke(activityThread, token, Boolean.FALSE, "AppCompat recreation");
                    } else {
                        ActivityRecreationHelper.performStop.invoke(activityThread, token, Boolean.FALSE);
                    }
                } catch (RuntimeException e) {
                    // Only a plain RuntimeException whose message starts with Unable to stop is
                    // rethrown; RuntimeException subclasses and other messages are dropped
                    // silently, while every other Throwable is logged.
                    if (e.getClass() == RuntimeException.class && e.getMessage() != null
                            && e.getMessage().startsWith("Unable to stop")) {
                        throw e;
                    }
                } catch (Throwable e) {
                    Log.e("ActivityRecreator", "Exception while invoking performStopActivity", e);
                }
                return;
            }
            // Hands the loaded typeface to the target's callback; with no callback the typeface is
            // dropped.
            case 6: {
                TypefaceTarget typefaceTarget = (TypefaceTarget) this.argument;
                Typeface typeface = (Typeface) this.target;
                TypefaceCallback typefaceCallback = (TypefaceCallback) typefaceTarget.callback;
                if (typefaceCallback != null) {
                    typefaceCallback.onTypefaceReady(typeface);
                }
                return;
            }
            case 7:
                ((CustomTabsCallbackWrapper) this.target).callback.onMessageChannelReady((Bundle) this.argument);
                return;
            // Closes the stream with a FAILURE status whose description is the current text of the
            // StringBuilder.
            case 8:
                ((ClientFrameHandler) this.target).closeWithStatus(CallStatus.FAILURE.withDescription(((StringBuilder) this.argument).toString()), true);
                return;
            // Passes the status code and description, not the status object, to the listener's
            // onClose.
            case 9: {
                StreamListener streamListener = ((ClientFrameHandler) this.target).listener;
                CallStatus status = (CallStatus) this.argument;
                streamListener.onClose(status.code, status.description);
                return;
            }
            case 10:
                ((ClientFrameHandler) this.target).listener.onHeaders((HeaderBlock) this.argument);
                return;
            // This case and those through 20 replay one deferred call on the real listener or
            // stream held by target, with argument as its only parameter.
            case 11:
                ((DelayedCallListener) this.target).realListener.onHeaders((HeaderMetadata) this.argument);
                return;
            case 12:
                ((DelayedCallListener) this.target).realListener.onMessage(this.argument);
                return;
            case 13:
                // Asserts that the channel's shutdown flag is set when this runs.
                Checks.checkState("Channel must have been shut down", ((ChannelImpl) ((ChannelCall) this.target).channelHolder.channel).shutdown.get());
                return;
            case 14:
                ((DelayedTransportStream) this.target).realStream.applyCompressor((CompressorConfig) this.argument);
                return;
            case 15:
                ((DelayedTransportStream) this.target).realStream.applyDeadline((DeadlineConfig) this.argument);
                return;
            case 16:
                ((DelayedTransportStream) this.target).realStream.applyDecompressors((DecompressorConfig) this.argument);
                return;
            case 17:
                ((DelayedTransportStream) this.target).realStream.applyListener((ListenerConfig) this.argument);
                return;
            case 18:
                ((DelayedTransportStream) this.target).realStream.applyStatus((CallStatus) this.argument);
                return;
            case 19:
                ((DelayedStreamListener) this.target).realListener.messagesAvailable((MessageProducer) this.argument);
                return;
            case 20:
                ((DelayedStreamListener) this.target).realListener.headersRead((HeaderMetadata) this.argument);
                return;
            // Resolves the resolver's host and reports either addresses or an error to the
            // listener, then always queues a completion task on the resolver's executor.
            case 21: {
                ResolutionListener listener = (ResolutionListener) this.argument;
                HostNameResolver resolver = (HostNameResolver) this.target;
                String host = resolver.host;
                TaskExecutor executor = resolver.executor;
                Logger logger = HostNameResolver.logger;
                Level level = Level.FINER;
                if (logger.isLoggable(level)) {
                    logger.finer("Attempting DNS resolution of " + host);
                }
                // resolved stays null on the proxy path and when an IOException is thrown before
                // resolveAddresses returns, so the completion flag at the end is false in both
                // cases.
                MultiSlot resolved = null;
                try {
                    // createUnresolved does no DNS lookup; the unresolved address is only used to
                    // ask the proxy detector whether a proxy applies.
                    InetSocketAddress address = InetSocketAddress.createUnresolved(host, resolver.port);
                    ProxyAddress proxy = resolver.proxyDetector.detectProxy(address);
                    AddressGroup proxyGroup;
                    // With a proxy, the result is the single proxy address group with no service
                    // config, and no DNS lookup is made.
                    if (proxy != null) {
                        proxyGroup = new AddressGroup(proxy);
                    } else {
                        proxyGroup = null;
                    }
                    List emptyList = Collections.EMPTY_LIST;
                    AttributeSet attributes = AttributeSet.EMPTY;
                    List addresses;
                    ServiceConfigResult config;
                    if (proxyGroup != null) {
                        if (logger.isLoggable(level)) {
                            logger.finer("Using proxy address " + proxyGroup);
                        }
                        addresses = Collections.singletonList(proxyGroup);
                        config = null;
                    } else {
                        // The returned MultiSlot holds an error status in primary, the address
                        // list in secondary and the service config in tertiary.
                        resolved = resolver.resolveAddresses();
                        CallStatus error = (CallStatus) resolved.primary;
                        // On an error the listener gets only onError; the finally block still
                        // runs, with the flag false because primary is set.
                        if (error != null) {
                            listener.onError(error);
                            return;
                        }
                        List found = (List) resolved.secondary;
                        // A null list becomes the empty list, so the result never carries null
                        // addresses.
                        addresses = found != null ? found : emptyList;
                        config = (ServiceConfigResult) resolved.tertiary;
                    }
                    listener.onResult(new ResolutionResult(addresses, attributes, config));
                } catch (IOException e) {
                    // An IOException becomes an UNAVAILABLE status that names the host and keeps
                    // the exception as its cause.
                    listener.onError(CallStatus.UNAVAILABLE.withDescription("Unable to resolve host " + host).withCause(e));
                } finally {
                    // Always report completion; the flag tells whether the lookup produced addresses
                    executor.execute(new FlaggedTask(1, this, resolved != null && resolved.primary == null));
                }
                return;
            }
            case 22: {
                // Records the first frame drawn and detaches the one-shot draw listener.
                StartupTracker tracker = StartupTracker.getInstance();
                // Must run on the main thread, since it removes a listener from the view tree
                // observer.
                ThreadUtil.assertMainThread();
                tracker.firstFrameDrawn.set(true);
                ((FirstDrawListener) this.target).state.drawn = true;
                View view = ((FirstDrawListener) this.target).view;
                FirstDrawListener drawListener = (FirstDrawListener) this.argument;
                // Removing the listener passed as argument stops further draw callbacks, and the
                // state's listener list is cleared after that.
                view.getViewTreeObserver().removeOnDrawListener(drawListener);
                ((FirstDrawListener) this.target).state.listeners.clear();
                return;
            }
            // Delivers a finished future to a success/failure callback, in the same way as case 0
            // but reading the value through FutureUtils.getDone.
            case 23: {
                FutureResultCallback callback = (FutureResultCallback) this.target;
                Future future = (Future) this.argument;
                // A failure that ForwardingFuture can report without waiting goes straight to
                // onFailure, and get is skipped.
                if (future instanceof ForwardingFuture) {
                    Throwable failure = ((ForwardingFuture) future).peekFailure();
                    if (failure != null) {
                        callback.onFailure(failure);
                        return;
                    }
                }
                Object value;
                try {
                    value = FutureUtils.getDone(future);
                } catch (ExecutionException e) {
                    callback.onFailure(e.getCause());
                    return;
                } catch (Throwable e) {
                    callback.onFailure(e);
                    return;
                }
                // Reached only when getDone returns normally, so a null value is passed to
                // onSuccess as is.
                callback.onSuccess(value);
                return;
            }
            case 24:
                if (((ExecutorThreadConfig) this.target).preventNetworkOperations) {
                    // With this policy, any network access from this thread while the task runs
                    // ends the process.
                    StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().detectNetwork().penaltyDeath()
                            .build());
                }
                // Any throwable from the task is swallowed, so the executor thread survives. It is
                // logged only when the ERROR level is enabled for the tag.
                try {
                    ((Runnable) this.argument).run();
                } catch (Throwable e) {
                    if (Log.isLoggable("GlideExecutor", Log.ERROR)) {
                        Log.e("GlideExecutor", "Request threw uncaught throwable", e);
                    }
                }
                return;
            // Hands the event (target) to the tracker (argument).
            case 25:
                ((RequestTracker) this.argument).handle((RequestEvent) this.target);
                return;
            // Delivers the result to the call at most once, then always finishes the call.
            case 26: {
                ApiCall call = (ApiCall) this.argument;
                ApiResult result = (ApiResult) this.target;
                // Reading and setting completed under the call's lock makes the check and the
                // delivery atomic with respect to other code locking on the same call.
                synchronized (call) {
                    try {
                        if (!call.completed) {
                            call.deliver(result);
                        }
                        // If deliver throws, this assignment is skipped and the stack trace is
                        // printed, so completed can remain false after a failed delivery.
                        call.completed = true;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                call.finish();
                return;
            }
            // Replaces the subchannel's address list while trying to keep the current connection.
            case 27: {
                AddressCursor cursor = ((TransportSubchannel) this.target).addressCursor;
                // Reads the address in use before the cursor is reset; the cursor's group and
                // address indices must point into the current lists at this point.
                SocketAddress previousAddress = (SocketAddress) ((AddressGroup) cursor.groups.get(cursor.groupIndex)).addresses.get(cursor.addressIndex);
                AddressCursor updatedCursor = ((TransportSubchannel) this.target).addressCursor;
                updatedCursor.groups = (List) this.argument;
                updatedCursor.reset();
                ((TransportSubchannel) this.target).addressGroups = (List) this.argument;
                LinkState currentState = ((TransportSubchannel) this.target).stateInfo.state;
                LinkState ready = LinkState.READY;
                ConnectionTransport transportToShutdown = null;
                // The current address matters only while READY or CONNECTING; in other states the
                // new list simply takes effect.
                if (currentState == ready || ((TransportSubchannel) this.target).stateInfo.state == LinkState.CONNECTING) {
                    AddressCursor searchCursor = ((TransportSubchannel) this.target).addressCursor;
                    boolean found = false;
                    // Keep the current connection if its address is still in the new list
                    for (int i = 0; i < searchCursor.groups.size(); i++) {
                        // For example, if the old address is third in the second new group, the
                        // cursor becomes group 1, index 2 and the connection is kept.
                        int index = ((AddressGroup) searchCursor.groups.get(i)).addresses.indexOf(previousAddress);
                        if (index != -1) {
                            searchCursor.groupIndex = i;
                            searchCursor.addressIndex = index;
                            found = true;
                            break;
                        }
                    }
                    // When the address is gone: a READY subchannel detaches its active transport
                    // and goes IDLE, and the transport is shut down later; a CONNECTING one shuts
                    // down its pending transport now and starts over from the first address.
                    if (!found) {
                        TransportSubchannel subchannel = (TransportSubchannel) this.target;
                        if (subchannel.stateInfo.state == ready) {
                            transportToShutdown = subchannel.activeTransport;
                            subchannel.activeTransport = null;
                            subchannel.addressCursor.reset();
                            subchannel.setState(LinkState.IDLE);
                        } else {
                            subchannel.pendingTransport.shutdown(CallStatus.UNAVAILABLE.withDescription("InternalSubchannel closed pending transport due to address change"));
                            subchannel.pendingTransport = null;
                            subchannel.addressCursor.reset();
                            subchannel.startNewTransport();
                        }
                    }
                }
                // Only one transport waits for delayed shutdown: an earlier one is shut down at
                // once and its task cancelled, then the new one is scheduled to close after 5
                // seconds through IndexedTask 17.
                if (transportToShutdown != null) {
                    TransportSubchannel subchannel = (TransportSubchannel) this.target;
                    if (subchannel.pendingShutdownTask != null) {
                        subchannel.pendingShutdownTransport.shutdown(CallStatus.UNAVAILABLE.withDescription("InternalSubchannel closed transport early due to address change"));
                        subchannel.pendingShutdownTask.cancel();
                        subchannel.pendingShutdownTask = null;
                        subchannel.pendingShutdownTransport = null;
                    }
                    subchannel.pendingShutdownTransport = transportToShutdown;
                    subchannel.pendingShutdownTask = subchannel.syncContext.schedule(new IndexedTask(17, this), 5L, TimeUnit.SECONDS, subchannel.scheduledExecutor);
                }
                return;
            }
            // Shuts down the subchannel with the given reason; if it is already SHUTDOWN, nothing
            // happens.
            case 28: {
                LinkState currentState = ((TransportSubchannel) this.target).stateInfo.state;
                LinkState shutdown = LinkState.SHUTDOWN;
                if (currentState != shutdown) {
                    TransportSubchannel subchannel = (TransportSubchannel) this.target;
                    CallStatus reason = (CallStatus) this.argument;
                    subchannel.shutdownReason = reason;
                    ManagedTransport active = subchannel.activeTransport;
                    ManagedTransport pending = subchannel.pendingTransport;
                    // The fields are cleared and the state set to SHUTDOWN before the saved
                    // transports are closed at the end.
                    subchannel.activeTransport = null;
                    subchannel.pendingTransport = null;
                    subchannel.setState(shutdown);
                    subchannel.addressCursor.reset();
                    // With no transports left, a SubchannelTask with code 2 is queued at once on
                    // the sync context.
                    if (subchannel.transports.isEmpty()) {
                        subchannel.syncContext.execute(new SubchannelTask(subchannel, 2));
                    }
                    // The cancellation steps that follow must run inside the sync context.
                    subchannel.syncContext.throwIfNotInThisContext();
                    ScheduledHandle reconnect = subchannel.reconnectTask;
                    if (reconnect != null) {
                        reconnect.cancel();
                        subchannel.reconnectTask = null;
                        subchannel.reconnectPolicy = null;
                    }
                    // A transport still waiting for delayed shutdown is closed now with this
                    // reason instead of after its delay.
                    ScheduledHandle pendingShutdown = subchannel.pendingShutdownTask;
                    if (pendingShutdown != null) {
                        pendingShutdown.cancel();
                        subchannel.pendingShutdownTransport.shutdown(reason);
                        subchannel.pendingShutdownTask = null;
                        subchannel.pendingShutdownTransport = null;
                    }
                    if (active != null) {
                        active.shutdown(reason);
                    }
                    if (pending != null) {
                        pending.shutdown(reason);
                    }
                }
                return;
            }
            // Handles the end of a transport: losing the active one drops to IDLE, while a failed
            // pending one moves on to the next address or, once all are tried, enters
            // TRANSIENT_FAILURE and schedules a reconnect.
            default: {
                TransportEventHandler handler = (TransportEventHandler) this.target;
                if (((TransportSubchannel) handler.subchannel).stateInfo.state != LinkState.SHUTDOWN) {
                    ConnectionTransport active = ((TransportSubchannel) handler.subchannel).activeTransport;
                    ConnectionTransport transport = (ConnectionTransport) handler.transport;
                    TransportSubchannel subchannel = (TransportSubchannel) handler.subchannel;
                    // A transport that is neither active nor pending is ignored, as is any
                    // transport once the subchannel is SHUTDOWN.
                    if (active == transport) {
                        subchannel.activeTransport = null;
                        subchannel.addressCursor.reset();
                        subchannel.setState(LinkState.IDLE);
                    } else if (subchannel.pendingTransport == transport) {
                        boolean connecting = subchannel.stateInfo.state == LinkState.CONNECTING;
                        Checks.checkStateWithArg(subchannel.stateInfo.state, "Expected state is CONNECTING, actual state is %s", connecting);
                        AddressCursor cursor = subchannel.addressCursor;
                        AddressGroup group = (AddressGroup) cursor.groups.get(cursor.groupIndex);
                        // For example, with two addresses in the group and addressIndex 1, the
                        // index becomes 2, so the cursor moves to the next group at index 0.
                        if (++cursor.addressIndex >= group.addresses.size()) {
                            cursor.groupIndex++;
                            cursor.addressIndex = 0;
                        }
                        // Tries the next address while groups remain; past the last group every
                        // address has failed.
                        if (cursor.groupIndex < cursor.groups.size()) {
                            subchannel.startNewTransport();
                        } else {
                            subchannel.pendingTransport = null;
                            subchannel.addressCursor.reset();
                            CallStatus status = (CallStatus) this.argument;
                            subchannel.syncContext.throwIfNotInThisContext();
                            // The failure status must not be OK.
                            Checks.checkArgument("The error status must not be OK", !status.isOk());
                            subchannel.updateState(new ConnectivityInfo(LinkState.TRANSIENT_FAILURE, status));
                            RetryBackoff policy = subchannel.reconnectPolicy;
                            if (policy == null) {
                                policy = BackoffPolicies.createDefault();
                                subchannel.reconnectPolicy = policy;
                            }
                            // The backoff delay is reduced by the time already spent connecting;
                            // for example, a 1 s backoff after 300 ms of connecting gives a 700 ms
                            // delay.
                            long delayNanos = policy.nextDelayNanos() - subchannel.connectingTimer.elapsedNanos();
                            subchannel.channelLogger.logFormatted(2, "TRANSIENT_FAILURE ({0}). Will reconnect after {1} ns",
                                    new Object[] {TransportSubchannel.describeStatus(status), delayNanos});
                            // Only one reconnect task may exist; scheduling runs SubchannelTask
                            // with code 0 after the computed delay.
                            Checks.checkState("previous reconnectTask is not done", subchannel.reconnectTask == null);
                            subchannel.reconnectTask = subchannel.syncContext.schedule(new SubchannelTask(subchannel, 0), delayNanos, TimeUnit.NANOSECONDS, subchannel.scheduledExecutor);
                        }
                    }
                }
                return;
            }
        }
    }

    /**
     * Cases 0 and 23 append the callback as a single unnamed entry to a description helper's
     * linked list; every other id uses the default Object string.
     */
    @Override
    public String toString() {
        Object target = this.target;
        switch (this.taskId) {
            case 0: {
                SimpleToString helper = new SimpleToString(TaskRunnable.class.getSimpleName());
                LicenseOverrideCallback callback = (LicenseOverrideCallback) target;
                ToStringEntry entry = new ToStringEntry();
                ((ToStringEntry) helper.tail).next = entry;
                helper.tail = entry;
                entry.value = callback;
                return helper.toString();
            }
            case 23: {
                DescriptionBuilder builder = DescriptionFactory.forObject(this);
                FutureResultCallback callback = (FutureResultCallback) target;
                MultiSlot entry = new MultiSlot(22, false);
                ((MultiSlot) builder.tail).tertiary = entry;
                builder.tail = entry;
                entry.secondary = callback;
                return builder.toString();
            }
            default:
                return super.toString();
        }
    }

    /**
     * General constructor, with target given before argument.
     */
    public TaskRunnable(Object target, boolean unused, Object argument, int taskId) {
        this.taskId = taskId;
        this.target = target;
        this.argument = argument;
    }

    /**
     * Here argument comes first and target last; swapping them at a call site makes the casts in
     * run() fail.
     */
    public TaskRunnable(Object argument, int taskId, Object target) {
        this.taskId = taskId;
        this.argument = argument;
        this.target = target;
    }
}
