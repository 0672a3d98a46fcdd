/*
 * Reports a bandwidth sample to the owner's listener. The event time comes from the last period
 * key in the listener's queue, or from null when the queue is empty. Event 1006 is sent carrying
 * the code and both long values.
 */
package unnamed;

public final class DeferredMessageTask implements Runnable {
   public final ListenerHolder owner;
   public final int code;
   public final long firstId;
   public final long secondId;

   public DeferredMessageTask(ListenerHolder params, int code, long first, long second) {
      this.owner = params;
      this.code = code;
      this.firstId = first;
      this.secondId = second;
   }

   @Override
   public final void run() {
      Callback user = this.owner.listener;
      RequestConfig tracker = user.queueTracker;
      EventStamp eventTime = user.eventTimeFor(((FixedList) tracker.periodQueue).isEmpty() ? null : (PeriodKey) CollectionUtil.lastOf((FixedList) tracker.periodQueue));
      user.sendEvent(eventTime, 1006, new BandwidthEvent(eventTime, this.code, this.firstId, this.secondId));
   }
}
