/*
 * Stores a listener set, event info, event data and an index, then replays them as one onEvent
 * call on each receiver passed to accept.
 */
package unnamed;

/** Forwards the bound arguments to each receiver it is applied to. */
public final class BoundConsumer implements ReceiverCallback {
	public final EventListenerSet context;
	public final EventInfo listener;
	public final EventData state;
	public final int index;

	/**
	 * The receiver must be an EventReceiver or the cast throws. The handler id and callback come
	 * from fields of the stored listener set.
	 */
	@Override
	public final void accept(final Object receiver) {
		final var context = this.context;
		final var listener = this.listener;
		((EventReceiver) receiver).onEvent(context.handlerId, context.callback, listener, state, index);
	}

	public BoundConsumer(
			final EventListenerSet context, final EventInfo listener, final EventData state, final int index) {
		this.context = context;
		this.listener = listener;
		this.state = state;
		this.index = index;
	}
}
