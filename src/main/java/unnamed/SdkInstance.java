/*
 * Static helpers shared across the program: byte-string escaping, icon tinting and clickability
 * for Material text-field buttons, coroutine completion, Glide module loading, saved-state handle
 * setup, and a MediaExtractor/MediaMuxer pipeline that appends an outro clip to a video without
 * re-encoding. In that pipeline, joinWithOutro opens extractors with createExtractor, finds tracks
 * with findTrackIndex, and checks formats with isAacCompatible and buildAvcCsd. It then calls
 * writeTrackSamples up to three times on one started muxer, each pass shifting timestamps so
 * segments follow one another. The only shared mutable state is the volatile runtime reference and
 * the static pools.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.os.Build;
import android.os.SystemClock;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.view.View;
import android.widget.ImageView;

import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.viewmodel.CreationExtras;
import com.google.android.material.internal.CheckableImageButton;
import com.google.android.material.textfield.TextInputLayout;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Map;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

public abstract class SdkInstance {

    /**
     * Read by getRuntime; volatile so a value written on one thread is seen by readers on other
     * threads.
     */
    public static volatile FetchRuntime runtime;
    public static volatile boolean initialized;
    public static final SharedPool POOL = new SharedPool(0);
    public static final ObjectListPool OBJECT_LIST_POOL = new ObjectListPool(11);
    public static final ObjectMapPool OBJECT_MAP_POOL = new ObjectMapPool(11);
    public static final ObjectArrayPool OBJECT_ARRAY_POOL = new ObjectArrayPool(11);

    /**
     * Builds a C-style literal: named escapes for control characters, quotes and backslash,
     * printable ASCII unchanged, and every other byte as a backslash plus three octal digits.
     */
    public static String escape(byte[] data) {
        StringBuilder escaped = new StringBuilder(data.length);
        for (byte value : data) {
            switch (value) {
                case '\007':
                    escaped.append("\\a");
                    continue;
                case '\b':
                    escaped.append("\\b");
                    continue;
                case '\t':
                    escaped.append("\\t");
                    continue;
                case '\n':
                    escaped.append("\\n");
                    continue;
                // 11 is the vertical tab, which has no Java character escape.
                case 11:
                    escaped.append("\\v");
                    continue;
                case '\f':
                    escaped.append("\\f");
                    continue;
                case '\r':
                    escaped.append("\\r");
                    continue;
                case '\"':
                    escaped.append("\\\"");
                    continue;
                case '\'':
                    escaped.append("\\'");
                    continue;
                case '\\':
                    escaped.append("\\\\");
                    continue;
                default:
                    // Java bytes are signed, so bytes 0x80 to 0xFF arrive negative and fail this
                    // range check, landing in the octal branch.
                    if (value >= 32 && value <= 126) {
                        escaped.append((char) value);
                    } else {
                        // Three-digit octal escape
                        escaped.append('\\');
                        // Masking with 3 drops the sign-extended high bits; for 0xE9 (int -23) the
                        // digits are 3, 5, 1, giving \351.
                        escaped.append((char) (((value >>> 6) & 3) + 48));
                        escaped.append((char) (((value >>> 3) & 7) + 48));
                        escaped.append((char) ((value & 7) + 48));
                    }
                    continue;
            }
        }
        return escaped.toString();
    }

    public static FetchRuntime getRuntime() {
        // Read once into a local so the null check and the return see the same value even if
        // another thread changes the field.
        FetchRuntime instance = runtime;
        if (instance != null) {
            return instance;
        }
        // Reports the missing initialisation; if that call returns, the caller gets null.
        Logger3.failState("ProgFetchRuntime.init(context, config) must be called before ProgFetch is used");
        return null;
    }

    /**
     * True for the same reference, including two nulls; otherwise a null first argument gives
     * false, and a non-null one decides through its own equals.
     */
    public static boolean objectsEqual(Object a, Object b) {
        if (a != b) {
            return a != null && a.equals(b);
        }
        return true;
    }

    /**
     * Removes only spans of the same class covering exactly start..end with exclusive-exclusive
     * flags, so repeated calls replace rather than stack the span; spans with other ranges or
     * flags stay.
     */
    public static void setSpanReplacing(SpannableStringBuilder text, Object span, int start, int end) {
        for (Object existingSpan : text.getSpans(start, end, span.getClass())) {
            if (text.getSpanStart(existingSpan) == start && text.getSpanEnd(existingSpan) == end && text.getSpanFlags(existingSpan) == Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) {
                text.removeSpan(existingSpan);
            }
        }
        text.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    public static void applyIconTint(TextInputLayout layout, CheckableImageButton button, ColorStateList iconColor, PorterDuff.Mode iconTintMode) {
        Drawable drawable = button.getDrawable();
        if (drawable != null) {
            // Mutating first keeps the tint from spreading to other users of the same drawable's
            // shared state.
            drawable = drawable.mutate();
            if (iconColor == null || !iconColor.isStateful()) {
                drawable.setTintList(iconColor);
            } else {
                // Layout state comes first, then button state; with 3 and 2 entries the merged
                // array has 5, the button's at indexes 3 and 4.
                int[] layoutState = layout.getDrawableState();
                int[] buttonState = button.getDrawableState();
                int resultLen = layoutState.length;
                int[] result = Arrays.copyOf(layoutState, layoutState.length + buttonState.length);
                System.arraycopy(buttonState, 0, result, resultLen, buttonState.length);
                // Resolves one colour for the current merged state and tints with a stateless
                // list, so a later state change needs applyStateTint to refresh it.
                iconColor = ColorStateList.valueOf(iconColor.getColorForState(result, iconColor.getDefaultColor()));
                drawable.setTintList(iconColor);
            }
            if (iconTintMode != null) {
                drawable.setTintMode(iconTintMode);
            }
        }
        // mutate can return a new instance; it is set on the button only when it differs from the
        // one already there.
        if (button.getDrawable() != drawable) {
            button.setImageDrawable(drawable);
        }
    }

    public static void updateClickability(CheckableImageButton button, View.OnLongClickListener iconOnLongClickListener) {
        // Focus and accessibility importance follow either listener; clickable and pressable
        // follow only an attached click listener.
        boolean hasAttachedClickListener = button.hasOnClickListeners();
        boolean hasCustomLongClickListener = iconOnLongClickListener != null;
        boolean accessibilityEnabled = hasAttachedClickListener || hasCustomLongClickListener;
        button.setFocusable(accessibilityEnabled);
        button.setClickable(hasAttachedClickListener);
        button.setPressable(hasAttachedClickListener);
        // Below API 26, a button with only a click listener keeps its long-click setting; every
        // other case sets it to whether a custom long-click listener exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O || !accessibilityEnabled || hasCustomLongClickListener) {
            button.setLongClickable(hasCustomLongClickListener);
        }
        button.setImportantForAccessibility(accessibilityEnabled
                ? View.IMPORTANT_FOR_ACCESSIBILITY_YES : View.IMPORTANT_FOR_ACCESSIBILITY_NO);
    }

    public static void applyTooltip(CheckableImageButton button, View.OnLongClickListener iconOnLongClickListener, CharSequence iconContentDescription) {
        // The tooltip depends on the current focusable flag, so this should run after
        // updateClickability has set it.
        CharSequence tooltipText = button.isFocusable() ? iconContentDescription : null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            button.setTooltipText(tooltipText);
        } else if (iconOnLongClickListener == null) {
            TooltipHelper.setTooltip(button, tooltipText);
        }
    }

    /**
     * Refreshes the tint for the current state; stateless or missing colours need nothing here,
     * because applyIconTint already applied them.
     */
    public static void applyStateTint(TextInputLayout layout, CheckableImageButton button, ColorStateList iconColor) {
        Drawable drawable = button.getDrawable();
        if (button.getDrawable() != null && iconColor != null && iconColor.isStateful()) {
            int[] layoutState = layout.getDrawableState();
            int[] buttonState = button.getDrawableState();
            int resultLen = layoutState.length;
            int[] result = Arrays.copyOf(layoutState, layoutState.length + buttonState.length);
            System.arraycopy(buttonState, 0, result, resultLen, buttonState.length);
            int iconColorCurrent = iconColor.getColorForState(result, iconColor.getDefaultColor());
            Drawable mutated = drawable.mutate();
            mutated.setTintList(ColorStateList.valueOf(iconColorCurrent));
            button.setImageDrawable(mutated);
        }
    }

    /**
     * Runs block with coroutine as receiver and scope as argument; a thrown error becomes a failed
     * result, and a non-suspended result completes the scope once.
     */
    public static final Object awaitElse(ScopedCoroutine scope, ScopedCoroutine coroutine, Function2 block) {
        try {
            Object result;
            Object suspended;
            try {
                TypeChecks.checkArity(2, block);
                result = block.invoke(coroutine, scope);
            } catch (Throwable th) {
                result = new FailedResult(th, false);
            }
            suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
            if (result != suspended) {
                Object state = scope.makeCompletingOnce(result);
                // While the scope still waits for children, the suspension marker is returned
                // instead of a value.
                if (state != JobStates.WAITING_CHILDREN) {
                    if (state instanceof FailedResult) {
                        // A failed completion state rethrows its original cause rather than a
                        // wrapper.
                        throw ((FailedResult) state).cause;
                    }
                    return JobStates.unbox(state);
                }
            }
            return suspended;
        } catch (Throwable thrown) {
            // rethrow never returns; writing throw lets the compiler accept the method's exit and
            // lets checked throwables pass unwrapped.
            throw rethrow(thrown);
        }
    }

    /**
     * A missing key, or any RuntimeException from getInteger such as a value stored under another
     * type, yields the fallback.
     */
    public static int getIntOrDefault(MediaFormat format, String key, int fallback) {
        try {
            return format.containsKey(key) ? format.getInteger(key) : fallback;
        } catch (RuntimeException ignored) {
            return fallback;
        }
    }

    /**
     * Returns the first track whose MIME starts with prefix, so "video/" matches "video/avc"; -1
     * when none match.
     */
    public static int findTrackIndex(MediaExtractor extractor, String prefix) {
        for (int i = 0; i < extractor.getTrackCount(); i++) {
            String mime = extractor.getTrackFormat(i).getString(MediaFormat.KEY_MIME);
            if (mime != null && mime.startsWith(prefix)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Accepts both cases: 'b' gives 11, 'F' gives 15, and any other character throws.
     */
    public static final int hexDigitValue(char c) {
        if (c >= '0' && c <= '9') {
            return c - '0';
        }
        if (c >= 'a' && c <= 'f') {
            return c - 'a' + 10;
        }
        if (c < 'A' || c > 'F') {
            throw new IllegalArgumentException("Unexpected hex digit: " + c);
        }
        return c - 'A' + 10;
    }

    /**
     * Prefers a positive KEY_DURATION from the format; otherwise scans the track, and both failure
     * paths return 0 if Failures.fail returns.
     */
    public static long measureDuration(MediaExtractor extractor, int trackIndex) throws IOException {
        if (trackIndex < 0) {
            Failures.fail("Missing video track");
            return 0;
        }
        MediaFormat format = extractor.getTrackFormat(trackIndex);
        if (format.containsKey(MediaFormat.KEY_DURATION) && format.getLong(MediaFormat.KEY_DURATION) > 0) {
            return format.getLong(MediaFormat.KEY_DURATION);
        }
        // No usable duration in the format: scan the samples for the last timestamp and add one frame interval
        long deadline = SystemClock.elapsedRealtime() + 5000;
        extractor.selectTrack(trackIndex);
        long lastTime = -1;
        long previousTime = -1;
        try {
            while (extractor.getSampleTime() >= 0) {
                if (Thread.currentThread().isInterrupted() || SystemClock.elapsedRealtime() > deadline) {
                    throw new IOException("Cannot determine media duration in time");
                }
                long sampleTime = extractor.getSampleTime();
                // Samples may arrive out of timestamp order, so the largest and second-largest
                // times are tracked; for 0, 66000, 33000 the result is 66000 plus a 33000 gap,
                // 99000.
                if (sampleTime > lastTime) {
                    previousTime = lastTime;
                    lastTime = sampleTime;
                } else if (sampleTime < lastTime && sampleTime > previousTime) {
                    previousTime = sampleTime;
                }
                if (!extractor.advance()) {
                    break;
                }
            }
        } finally {
            // Unselecting and seeking back to the start lets the caller reuse the extractor from
            // the beginning, even after a timeout.
            extractor.unselectTrack(trackIndex);
            extractor.seekTo(0, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
        }
        if (lastTime < 0) {
            Failures.fail("Video contains no samples");
            return 0;
        }
        // With a single sample the gap is one frame at the format's rate, 30 by default, giving
        // 33333 microseconds; max(1, ...) avoids dividing by zero for a rate of 0.
        long gap = previousTime >= 0 ? lastTime - previousTime : 1_000_000 / Math.max(1, getIntOrDefault(format, MediaFormat.KEY_FRAME_RATE, 30));
        return lastTime + gap;
    }

    /**
     * Both tracks must be AAC with at least two csd-0 bytes, the left must be AAC LC, and the
     * first two config bytes must match, which makes the right one AAC LC too.
     */
    public static boolean isAacCompatible(MediaFormat left, MediaFormat right) {
        if (!MediaFormat.MIMETYPE_AUDIO_AAC.equals(left.getString(MediaFormat.KEY_MIME))
                || !MediaFormat.MIMETYPE_AUDIO_AAC.equals(right.getString(MediaFormat.KEY_MIME))) {
            return false;
        }
        byte[] leftConfig = getFormatBytes(left, "csd-0");
        byte[] rightConfig = getFormatBytes(right, "csd-0");
        // The first two AudioSpecificConfig bytes hold object type, sampling-frequency index and
        // channel configuration; sample rate and channel count must also match, with missing keys
        // counting as 0 on both sides.
        return leftConfig.length >= 2 && rightConfig.length >= 2
                && (leftConfig[0] & 0b11111000) == 0b00010000
                && leftConfig[0] == rightConfig[0]
                && leftConfig[1] == rightConfig[1]
                && getIntOrDefault(left, MediaFormat.KEY_SAMPLE_RATE, 0) == getIntOrDefault(right, MediaFormat.KEY_SAMPLE_RATE, 0)
                && getIntOrDefault(left, MediaFormat.KEY_CHANNEL_COUNT, 0) == getIntOrDefault(right, MediaFormat.KEY_CHANNEL_COUNT, 0);
    }

    /**
     * A null format or a non-AAC MIME gives false.
     */
    public static boolean isAacLc(MediaFormat format) {
        if (format != null && MediaFormat.MIMETYPE_AUDIO_AAC.equals(format.getString(MediaFormat.KEY_MIME))) {
            byte[] config = getFormatBytes(format, "csd-0");
            // The first five bits of the audio specific config hold the object type (2 = AAC LC)
            if (config.length >= 2 && (config[0] & 0b11111000) == 0b00010000) {
                return true;
            }
        }
        return false;
    }

    public static byte[] getFormatBytes(MediaFormat format, String key) {
        // A missing key gives an empty array, which every caller's length check rejects.
        ByteBuffer buffer = format.getByteBuffer(key);
        if (buffer == null) {
            return new byte[0];
        }
        // Reading through a duplicate leaves the format's own buffer position unchanged; bytes are
        // copied from the current position to the limit.
        buffer = buffer.duplicate();
        byte[] result = new byte[buffer.remaining()];
        buffer.get(result);
        return result;
    }

    /**
     * The future and completer are linked both ways before the handler is registered on the
     * deferred value, so completion of the deferred can reach the future.
     */
    public static CompleterFuture deferredToFuture(DeferredValue deferred) {
        FutureCompleter completer = new FutureCompleter();
        completer.cancellationFuture = new SettableResultFuture();
        CompleterFuture future = new CompleterFuture(completer);
        completer.future = future;
        completer.tag = DeferredAdapter.class;
        try {
            DeferredCompletionHandler callback = new DeferredCompletionHandler(completer, 0, deferred);
            deferred.addCompletionHandler(true, new CompletionListener(callback));
            completer.tag = "Deferred.asListenableFuture";
        } catch (Exception e) {
            // If registration throws, the returned future fails with that exception instead of the
            // call throwing.
            future.delegate.setException(e);
        }
        return future;
    }

    /**
     * Maps 0 to FIT_XY, 1 to FIT_START, 2 to FIT_CENTER, 3 to FIT_END, 5 to CENTER_CROP, 6 to
     * CENTER_INSIDE; 4 and any other value give CENTER.
     */
    public static ImageView.ScaleType toScaleType(int value) {
        if (value != 6) {
            if (value != 5) {
                if (value != 3) {
                    if (value != 2) {
                        if (value != 1) {
                            if (value != 0) {
                                return ImageView.ScaleType.CENTER;
                            }
                            return ImageView.ScaleType.FIT_XY;
                        }
                        return ImageView.ScaleType.FIT_START;
                    }
                    return ImageView.ScaleType.FIT_CENTER;
                }
                return ImageView.ScaleType.FIT_END;
            }
            return ImageView.ScaleType.CENTER_CROP;
        }
        return ImageView.ScaleType.CENTER_INSIDE;
    }

    // Throws a checked throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable e) throws T {
        throw (T) e;
    }

    /**
     * Always throws, keeping the reflective exception as the cause.
     */
    public static void throwInstantiationError(Class<?> clazz, ReflectiveOperationException e) {
        throw new RuntimeException("Unable to instantiate GlideModule implementation for " + clazz, e);
    }

    /**
     * Checks only the first count slots and reports the first null found; a count larger than the
     * array throws ArrayIndexOutOfBoundsException.
     */
    public static void requireNonNullElements(int count, Object[] array) {
        for (int i = 0; i < count; i++) {
            if (array[i] == null) {
                Logger3.failNull(Concat.withInt(i, "at index "));
                return;
            }
        }
    }

    public static void instantiateGlideModule(String className) {
        try {
            // Each reflective failure from the no-argument constructor is wrapped by
            // throwInstantiationError; an unknown class name becomes IllegalArgumentException.
            Class<?> clazz = Class.forName(className);
            Object module = null;
            try {
                module = clazz.getDeclaredConstructor().newInstance();
            } catch (InstantiationException e) {
                throwInstantiationError(clazz, e);
            } catch (IllegalAccessException e) {
                throwInstantiationError(clazz, e);
            } catch (NoSuchMethodException e) {
                throwInstantiationError(clazz, e);
            } catch (InvocationTargetException e) {
                throwInstantiationError(clazz, e);
            }
            // Any instantiated class is rejected as a module
            throw new RuntimeException("Expected instanceof GlideModule, but found: " + module);
        } catch (ClassNotFoundException e) {
            throw new IllegalArgumentException("Unable to find GlideModule implementation", e);
        }
    }

    public static final FlowSource toSharedFlow(FlowSource flow) {
        // A flow that is already shared is returned as is, so repeated calls do not nest wrappers.
        return flow.descriptor().isShared() ? flow : new SharedFlowSource(flow);
    }

    /**
     * Must run while the lifecycle is INITIALIZED or CREATED, and owner must also be a
     * ViewModelStoreOwner or the cast below throws.
     */
    public static final void enableSavedStateHandles(StateRegistryOwner owner) {
        Lifecycle.State currentState = owner.getLifecycle().state;
        if (currentState != Lifecycle.State.INITIALIZED && currentState != Lifecycle.State.CREATED) {
            throw new IllegalArgumentException("Failed to enable `SavedStateHandle` for `" + owner + "`. The `Lifecycle.State` must be `INITIALIZED` or `CREATED`, but was `" + currentState + "`. You must call `enableSavedStateHandles()` before the `Lifecycle.State` moves to `STARTED`.");
        }
        StateRegistryImpl registry = (StateRegistryImpl) owner.getStateRegistry().impl;
        StateProvider savedStateHandlesProvider;
        // The provider map is searched under the registry's lock so a concurrent registration
        // cannot change it mid-iteration.
        synchronized (registry.lock) {
            Iterator it = registry.providers.entrySet().iterator();
            do {
                // Reset on each pass, so the loop ends either on the first entry with the handles
                // key or when the entries run out, leaving null.
                savedStateHandlesProvider = null;
                if (!it.hasNext()) {
                    break;
                }
                Map.Entry entry = (Map.Entry) it.next();
                String key = (String) entry.getKey();
                StateProvider value = (StateProvider) entry.getValue();
                if (Intrinsics.areEqual(key, "androidx.lifecycle.internal.SavedStateHandlesProvider")) {
                    savedStateHandlesProvider = value;
                }
            } while (savedStateHandlesProvider == null);
        }
        // Registering only when no provider exists makes a second call do nothing instead of
        // registering a duplicate key.
        if (savedStateHandlesProvider == null) {
            StateHandlesProvider handlesProvider = new StateHandlesProvider(owner.getStateRegistry(), (ViewModelStoreOwner) owner);
            owner.getStateRegistry().registerProvider("androidx.lifecycle.internal.SavedStateHandlesProvider", handlesProvider);
            owner.getLifecycle().addObserver(new StateObserver(3, handlesProvider));
        }
    }

    public static final StateHandlesModel getSavedStateHandles(ViewModelStoreOwner owner) {
        StateHandlesFactory factory = new StateHandlesFactory();
        CreationExtras defaultExtras;
        // Owners with a default factory contribute their default creation extras; others get the
        // empty extras.
        if (owner instanceof HasDefaultViewModelProviderFactory) {
            defaultExtras = ((HasDefaultViewModelProviderFactory) owner).getDefaultViewModelCreationExtras();
        } else {
            defaultExtras = CreationExtras.Empty.INSTANCE;
        }
        // The model is looked up in the owner's own ViewModelStore under a fixed key, with a
        // freshly made factory.
        return (StateHandlesModel) new ModelProvider(owner.getViewModelStore(), factory, defaultExtras).get(Reflection.getOrCreateKotlinClass(StateHandlesModel.class), "androidx.lifecycle.internal.SavedStateHandlesVM");
    }

    /**
     * Copies the selected tracks' samples in the extractor's interleaved order; video samples go
     * to videoOutTrack, all others to audioOutTrack. Returns the end time of the last audio frame,
     * or 0 with no audio.
     */
    public static long writeTrackSamples(MediaExtractor extractor, MediaMuxer muxer, int videoInTrack,
            int audioInTrack, int videoOutTrack, int audioOutTrack, long timeOffset, long silenceStart,
            byte[] videoCsd, TaskHandle canceled, long deadline) {
        if (videoInTrack >= 0) {
            extractor.selectTrack(videoInTrack);
        }
        if (audioInTrack >= 0) {
            extractor.selectTrack(audioInTrack);
        }
        // Starts at 2 MiB and is replaced by a larger buffer when a sample plus prefix will not
        // fit.
        ByteBuffer current = ByteBuffer.allocateDirect(2097152);
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        // Duration of one 1024-sample audio frame in microseconds
        long audioFrameUs = audioInTrack < 0 ? 0 : 1_024_000_000L / getIntOrDefault(extractor.getTrackFormat(audioInTrack), MediaFormat.KEY_SAMPLE_RATE, 44100);
        boolean firstVideoFrame = true;
        long audioEnd = 0;
        boolean firstAudioSample = true;
        long audioOffset = 0;

        while (extractor.getSampleTrackIndex() >= 0) {
            // Cancellation, interruption and the deadline are checked before every sample, so a
            // long copy stops within one sample.
            if (((PromoOutroCache) canceled.task).cancelled || Thread.currentThread().isInterrupted() || SystemClock.elapsedRealtime() > deadline) {
                Failures.fail("Outro deadline/cancellation");
                return 0;
            }
            int trackIndex = extractor.getSampleTrackIndex();
            int flags = extractor.getSampleFlags();
            if ((flags & MediaExtractor.SAMPLE_FLAG_ENCRYPTED) != 0) {
                Failures.fail("Encrypted media");
                return 0;
            }
            // When parameter sets are given, they are prepended to every video keyframe.
            byte[] prefix = trackIndex == videoInTrack && videoCsd != null && (flags & MediaExtractor.SAMPLE_FLAG_SYNC) != 0 ? videoCsd : null;
            if (trackIndex == videoInTrack && firstVideoFrame) {
                // With parameter sets given, the first video sample must be a keyframe, since
                // frames before it could not be decoded.
                if (videoCsd != null && prefix == null) {
                    Failures.fail("Outro must start with a keyframe");
                    return 0;
                }
                firstVideoFrame = false;
            }
            int prefixLen = prefix == null ? 0 : prefix.length;
            // Before API 28 the exact sample size is unavailable, so the format's maximum input
            // size, or 2 MiB, bounds the buffer; anything above 32 MiB is refused.
            long sampleSize = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? extractor.getSampleSize() : getIntOrDefault(extractor.getTrackFormat(trackIndex), MediaFormat.KEY_MAX_INPUT_SIZE, 2097152);
            if (sampleSize < 0 || sampleSize > 33_554_432) {
                Failures.fail("Oversized media sample");
                return 0;
            }
            if (prefixLen + sampleSize > current.capacity()) {
                current = ByteBuffer.allocateDirect((int) sampleSize + prefixLen);
            }
            ((Buffer) current).clear();
            if (prefix != null) {
                current.put(prefix);
            }
            // The sample is read at offset prefixLen, directly after the prefix; a negative length
            // means no more data and ends the loop.
            int sampleLen = extractor.readSampleData(current, prefixLen);
            if (sampleLen < 0) {
                break;
            }
            // timeOffset moves this segment after earlier ones, for example the outro video by the
            // main video's duration.
            long pts = extractor.getSampleTime() + timeOffset;
            if (trackIndex == audioInTrack) {
                if (firstAudioSample) {
                    // The first audio sample is shifted to start no earlier than silenceStart:
                    // with silenceStart 5000000 and pts 4900000 every audio sample moves by
                    // 100000; a silenceStart of -1 never shifts non-negative times.
                    audioOffset = Math.max(0, silenceStart - pts);
                    firstAudioSample = false;
                }
                pts += audioOffset;
                // audioEnd covers the whole last frame, not just its start time.
                audioEnd = Math.max(audioEnd, pts + audioFrameUs);
            }
            // The muxer entry spans prefix plus sample from offset 0, and the extractor's sync
            // flag becomes the codec key-frame flag.
            info.set(0, prefixLen + sampleLen, pts, (flags & MediaExtractor.SAMPLE_FLAG_SYNC) == 0 ? 0 : MediaCodec.BUFFER_FLAG_KEY_FRAME);
            ((Buffer) current).position(0);
            ((Buffer) current).limit(prefixLen + sampleLen);
            muxer.writeSampleData(trackIndex == videoInTrack ? videoOutTrack : audioOutTrack, current, info);
            extractor.advance();
        }

        return audioEnd;
    }

    /**
     * Writes outputFile as the input's video and audio followed by the outro, copying samples
     * without re-encoding. When outroAudio is given, its audio track replaces the input's audio
     * for the main segment.
     */
    public static void joinWithOutro(File inputFile, File outroMedia, File outputFile, MediaProbe probe,
            File outroAudio, TaskHandle canceled, long deadline) throws IOException {
        MediaExtractor extractor = createExtractor(inputFile);
        MediaExtractor outroExtractor = null;
        MediaExtractor outroAudioExtractor = null;
        MediaMuxer muxer = null;
        try {
            outroExtractor = createExtractor(outroMedia);
            if (outroAudio != null) {
                outroAudioExtractor = createExtractor(outroAudio);
            }
            // Audio for the main segment comes from the separate file when given, otherwise from
            // the input itself.
            MediaExtractor audioOutroExtractor = outroAudioExtractor == null ? extractor : outroAudioExtractor;
            int inputVideoTrack = findTrackIndex(extractor, "video/");
            int inputAudioTrack = findTrackIndex(audioOutroExtractor, "audio/");
            // A separate audio file must contain audio; an input without audio is allowed when no
            // such file is given.
            if (inputVideoTrack < 0 || (outroAudioExtractor != null && inputAudioTrack < 0)) {
                throw new IOException("Missing source track");
            }
            int outroVideoTrack = findTrackIndex(outroExtractor, "video/");
            int outroAudioTrack = findTrackIndex(outroExtractor, "audio/");
            if (outroVideoTrack < 0) {
                throw new IOException("Outro has no video");
            }
            MediaFormat outroVideoFormat = outroExtractor.getTrackFormat(outroVideoTrack);
            // Because outro samples are copied into a track created from probe.videoFormat, the
            // outro must be AVC with the probed width and height and no rotation.
            if (!MediaFormat.MIMETYPE_VIDEO_AVC.equals(outroVideoFormat.getString(MediaFormat.KEY_MIME))
                    || getIntOrDefault(outroVideoFormat, MediaFormat.KEY_WIDTH, 0) != probe.width
                    || getIntOrDefault(outroVideoFormat, MediaFormat.KEY_HEIGHT, 0) != probe.height
                    || getIntOrDefault(outroVideoFormat, MediaFormat.KEY_ROTATION, 0) != 0) {
                throw new IOException("Outro format does not match input");
            }
            // Audio compatibility is checked only when both the main segment and the outro have
            // audio.
            if (inputAudioTrack >= 0 && outroAudioTrack >= 0
                    && !isAacCompatible(audioOutroExtractor.getTrackFormat(inputAudioTrack), outroExtractor.getTrackFormat(outroAudioTrack))) {
                throw new IOException("Incompatible outro audio");
            }

            // All tracks must be added before start().
            muxer = new MediaMuxer(outputFile.getPath(), MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            muxer.setOrientationHint(probe.rotation);
            int muxerVideoTrack = muxer.addTrack(probe.videoFormat);
            // The audio track takes the main segment's audio format, else the outro's, else none
            // (-1).
            int muxerAudioTrack = inputAudioTrack < 0 ? (outroAudioTrack < 0 ? -1 : muxer.addTrack(outroExtractor.getTrackFormat(outroAudioTrack)))
                    : muxer.addTrack(audioOutroExtractor.getTrackFormat(inputAudioTrack));
            muxer.start();
            // Without a separate audio file the first pass copies the input's audio along with its
            // video; with one, the first pass copies video only.
            int fallbackAudio = outroAudioExtractor == null ? inputAudioTrack : -1;
            long contentEnd = writeTrackSamples(extractor, muxer, inputVideoTrack, fallbackAudio, muxerVideoTrack, muxerAudioTrack, 0, -1, null, canceled, deadline);
            if (outroAudioExtractor != null) {
                // This pass copies only the separate file's audio, and its end time replaces
                // contentEnd.
                contentEnd = writeTrackSamples(outroAudioExtractor, muxer, -1, inputAudioTrack, muxerVideoTrack, muxerAudioTrack, 0, 0, null, canceled, deadline);
            }
            // The outro's audio starts after both the main video and the main audio have ended:
            // with durationUs 10000000 and contentEnd 10020000, outro video starts at 10000000 and
            // outro audio at 10020000 or later.
            long outroOffset = Math.max(probe.durationUs, contentEnd);
            // The outro's own SPS and PPS travel in-band on each of its keyframes, since the
            // track's format comes from the input probe.
            writeTrackSamples(outroExtractor, muxer, outroVideoTrack, outroAudioTrack, muxerVideoTrack, muxerAudioTrack, probe.durationUs, outroOffset, buildAvcCsd(outroVideoFormat), canceled, deadline);
            muxer.stop();
        } catch (RuntimeException e) {
            // Runtime failures from the extractors or muxer surface as IOException; IOExceptions
            // from this method pass through unchanged.
            throw new IOException("Cannot join outro", e);
        } finally {
            // Every extractor and the muxer are released on both success and failure; null checks
            // cover those that were never created.
            extractor.release();
            if (outroExtractor != null) {
                outroExtractor.release();
            }
            if (outroAudioExtractor != null) {
                outroAudioExtractor.release();
            }
            if (muxer != null) {
                muxer.release();
            }
        }
    }

    public static MediaExtractor createExtractor(File sourceFile) throws IOException {
        MediaExtractor extractor = new MediaExtractor();
        try {
            extractor.setDataSource(sourceFile.getPath());
            return extractor;
        } catch (IOException | RuntimeException e) {
            // The extractor is released before rethrowing, so a failed open does not leak it.
            extractor.release();
            throw e;
        }
    }

    public static byte[] buildAvcCsd(MediaFormat mediaFormat) {
        byte[] csd0 = getFormatBytes(mediaFormat, "csd-0");
        byte[] csd1 = getFormatBytes(mediaFormat, "csd-1");
        // Both parameter sets must be at least 5 bytes with 1 as the fourth byte, the end of a
        // four-byte Annex-B start code; otherwise null is returned if Failures.fail returns.
        if (csd0.length < 5 || csd1.length < 5 || csd0[3] != 1 || csd1[3] != 1) {
            Failures.fail("Missing AVC parameter sets");
            return null;
        }
        // The result is csd-0 followed by csd-1, ready to prepend to a keyframe.
        byte[] result = Arrays.copyOf(csd0, csd0.length + csd1.length);
        System.arraycopy(csd1, 0, result, csd0.length, csd1.length);
        return result;
    }

}
