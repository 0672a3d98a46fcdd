/*
 * Wraps another VideoFrameSink and passes surface, encoder, frame-count, submit and seek calls
 * straight through. flush and isReady decrement the FramePool's shared pendingFrames counter. When
 * that counter reaches zero on an open pool, a TaskRunnable is posted to the pool's handler. A
 * closed pool gets the delegate call immediately instead.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.Surface;

/** A frame sink that forwards to a delegate and tracks pending frames in a shared pool. */
public final class ReleasingSurface implements VideoFrameSink {
	public final FramePool pool;
	public final VideoFrameSink delegate;
	public final int releaseMode;
	public long timestamp;

	public ReleasingSurface(final FramePool pool, final VideoFrameSink delegate, final int releaseMode) {
		this.pool = pool;
		this.delegate = delegate;
		this.releaseMode = releaseMode;
	}

	@Override
	public final Surface getSurface() {
		return delegate.getSurface();
	}

	@Override
	public final FrameEncoder getEncoder() {
		return delegate.getEncoder();
	}

	@Override
	public final int getFrameCount() {
		return delegate.getFrameCount();
	}

	@Override
	public final int submitFrame(final Bitmap bitmap, final FrameData frame) {
		return delegate.submitFrame(bitmap, frame.copy());
	}

	@Override
	public final void flush() {
		final var pool = this.pool;
		final var acquired = pool.pendingFrames;
		acquired.decrementAndGet();
		if (pool.isClosed()) {
			delegate.flush();
			return;
		}

		if (acquired.get() == 0) pool.handler.post(new TaskRunnable(22, this));
	}

	@Override
	public final boolean isReady() {
		final var delegate = this.delegate;
		final var encoder = delegate.getEncoder();
		encoder.getClass();
		// When the encoder has flag 4 set, the pending counter is decremented as in flush.
		// Otherwise the delegate only has to report ready.
		if (encoder.hasFlag(4)) {
			final var pool = this.pool;
			pool.pendingFrames.decrementAndGet();
			if (pool.isClosed()) {
				StateChecks.check(delegate.isReady());
				return true;
			}

			// Only release mode 1 on a pass-through pool defers to the delegate. Every other case
			// resets the encoder and zeroes its timestamp.
			if (releaseMode == 1 && pool.passThrough) StateChecks.check(delegate.isReady());
			else {
				encoder.reset();
				encoder.timestamp = 0;
			}

			if (pool.pendingFrames.get() == 0) pool.handler.post(new TaskRunnable(22, this));
			return true;
		}

		StateChecks.check(delegate.isReady());
		return true;
	}

	@Override
	public final boolean seek(final long position) {
		return delegate.seek(position);
	}
}
