/*
 * Fans each playback event out to every registered listener, running each listener's call on that
 * listener's own executor rather than on the caller's thread.
 */
package unnamed;

import java.util.concurrent.CopyOnWriteArraySet;

public final class ListenerBroadcaster implements EventListener {
   public final EventPublisher publisher;

   public ListenerBroadcaster(EventPublisher publisher) {
      this.publisher = publisher;
   }

   @Override
   public final void notifyMetadata(PlaybackMetadata metadata) {
      // Iterating a CopyOnWriteArraySet walks a snapshot, so listeners added or removed during the
      // loop neither break it nor receive this event.
      for (ListenerHolder holder : (CopyOnWriteArraySet<ListenerHolder>) this.publisher.listeners) {
         EventListener listener = holder.listener;
         holder.executor.execute(new DispatchRunnable2(listener, 23, metadata));
      }
   }

   @Override
   public final void notifyStart() {
      for (ListenerHolder holder : (CopyOnWriteArraySet<ListenerHolder>) this.publisher.listeners) {
         EventListener listener = holder.listener;
         holder.executor.execute(new ListenerRunnable(listener, 2));
      }
   }

   @Override
   public final void notifyStop() {
      for (ListenerHolder holder : (CopyOnWriteArraySet<ListenerHolder>) this.publisher.listeners) {
         EventListener listener = holder.listener;
         holder.executor.execute(new ListenerRunnable(listener, 1));
      }
   }

   @Override
   public final void notifyError(ExceptionInfo error) {
      for (ListenerHolder holder : (CopyOnWriteArraySet<ListenerHolder>) this.publisher.listeners) {
         // The timestamp argument marks an unset time.
         ProcessingException exception = ProcessingException.from(error, -9223372036854775807L);
         EventListener listener = holder.listener;
         holder.executor.execute(new TaskDispatcher(holder, listener, exception, 16));
      }
   }
}
