/*
 * Lets a blocked thread be interrupted when a job is cancelled, with cancellation and completion
 * coordinated through one int state changed by compare-and-swap. State leaves WAITING once, to
 * RESUMED on completion or through INTERRUPTING to INTERRUPTED on cancel. markCompleted spins
 * while an interrupt is in progress, so it never returns before the interrupt is delivered, and
 * then clears it.
 */
package unnamed;

public final class InterruptibleWaiter extends JobCompletionNode {
    /**
     * Captured at construction, so the waiter must be created on the thread that will block.
     */
    public final Thread thread = Thread.currentThread();
    private volatile int _state$volatile;

    public Disposer disposeHandle;

    /**
     * Field offset used for the volatile reads, writes and compare-and-swap on the state.
     */
    public static final long STATE_OFFSET;

    /** Constants for the state field. */
    private static final int
            WAITING     = 0,
            RESUMED     = 1,
            INTERRUPTING = 2,
            INTERRUPTED  = 3;

    static {
        try {
            STATE_OFFSET = UnsafeAccess.UNSAFE.objectFieldOffset(
                    InterruptibleWaiter.class.getDeclaredField("_state$volatile"));
        } catch (Throwable ex) {
            // Rethrows the throwable unchecked, without wrapping it or declaring it.
            throw rethrow(ex);
        }
    }

    public static void illegalState(int state) {
        throw new IllegalStateException("Illegal state " + state);
    }

    @Override
    public final boolean isInterruptible() {
        return true;
    }

    @Override
    public final void interruptOnCancel(Throwable cause) {
        while (true) { // lock-free loop on state
            int state = UnsafeAccess.UNSAFE.getIntVolatile(this, STATE_OFFSET);
            switch (state) {
                case WAITING:
                    // A failed swap breaks out of the switch and the loop re-reads the state.
                    if (!UnsafeAccess.UNSAFE.compareAndSwapInt(this, STATE_OFFSET, state, INTERRUPTING)) break;
                    thread.interrupt();
                    // Save state as INTERRUPTED only after successful call to interrupt
                    UnsafeAccess.UNSAFE.putIntVolatile(this, STATE_OFFSET, INTERRUPTED);
                    return;
                case RESUMED:
                case INTERRUPTING:
                case INTERRUPTED:
                    // Already resumed or being interrupted, so a second cancel does nothing.
                    return;
                default:
                    illegalState(state);
            }
        }
    }

    public final void markCompleted() {
        while (true) { // lock-free loop on state
            int state = UnsafeAccess.UNSAFE.getIntVolatile(this, STATE_OFFSET);
            switch (state) {
                case WAITING:
                    if (!UnsafeAccess.UNSAFE.compareAndSwapInt(this, STATE_OFFSET, state, RESUMED)) break;
                    // Only the thread that wins the swap to RESUMED disposes the handle, so it is
                    // disposed at most once here.
                    Disposer dh = disposeHandle;
                    if (dh != null) dh.dispose();
                    return;
                case INTERRUPTING:
                    // A canceller sits between its swap and the final write; spin until
                    // INTERRUPTED is visible.
                    continue;
                case INTERRUPTED:
                    // Clears the interrupt flag of the calling thread, which only undoes the
                    // cancel interrupt when markCompleted runs on the captured thread.
                    Thread.interrupted();
                    return;
                default:
                    illegalState(state);
            }
        }
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
