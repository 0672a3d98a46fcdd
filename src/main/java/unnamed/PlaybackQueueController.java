/*
 * Playback controller that keeps a queue built by attach and posts most work as actions onto the
 * shared task queue instead of running it inline. attach must run before release, getQueueSize and
 * notifyReady, and prepare and setListener before seekTo, or those calls throw
 * NullPointerException from their getClass checks. prepare and setListener only store their
 * argument, and flush does nothing.
 */
package unnamed;

import java.util.ArrayDeque;
import java.util.Objects;

public final class PlaybackQueueController extends BasePlaybackController {
   public PlaybackQueue queue;
   public PlaybackListener listener;

   public InputFormat format;
   public final BufferQueue host;

   public PlaybackQueueController(BufferQueue host, TaskQueue taskQueue) {
      super(taskQueue);
      this.host = host;
   }

   @Override
   public final synchronized void release() throws ProcessingException {
      PlaybackQueue queue = this.queue;
      queue.getClass();
      // The queue is cleared before the base release runs.
      queue.clear();
      super.release();
   }

   @Override
   public final int getQueueSize() {
      PlaybackQueue queue = this.queue;
      queue.getClass();
      synchronized (queue) {
         return ((ArrayDeque)queue.items).size();
      }
   }

   @Override
   public final void notifyReady() {
      this.queue.getClass();
      TaskQueue taskQueue = (TaskQueue)((BasePlaybackController)this).taskQueue;
      PlaybackQueue queue = this.queue;
      Objects.requireNonNull(queue);
      taskQueue.post(new QueueAction(2, queue), true);
   }

   @Override
   public final void seekTo(int position, long timeUs) {
      InputFormat format = this.format;
      format.getClass();
      this.listener.getClass();
      TaskQueue taskQueue = (TaskQueue)((BasePlaybackController)this).taskQueue;
      // The format read now is captured in the action, so a later prepare does not change this
      // seek.
      taskQueue.post(new SeekAction(this, position, format, timeUs), true);
   }

   @Override
   public final void setSurface(SurfaceHandle surface) {
      ((TaskQueue)((BasePlaybackController)this).taskQueue).post(new SurfaceAction(this, 5, surface), true);
   }

   @Override
   public final void flush() {
   }

   @Override
   public final void prepare(InputFormat format, boolean reset) {
      this.format = format;
   }

   @Override
   public final void setListener(PlaybackListener listener) {
      this.listener = listener;
   }

   @Override
   public final void attach(FrameTarget target) {
      TaskQueue taskQueue = (TaskQueue)((BasePlaybackController)this).taskQueue;
      BufferQueue host = this.host;
      // Each attach replaces the queue, dropping the old one without clearing it.
      this.queue = new PlaybackQueue(host, target, taskQueue);
   }

   @Override
   public final void start() {
      ((TaskQueue)((BasePlaybackController)this).taskQueue).post(new QueueAction(1, this), true);
   }
}
