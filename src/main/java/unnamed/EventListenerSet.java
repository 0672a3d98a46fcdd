/*
 * Holds a listener list, a handler id and a v22 value; dispatch passes each listener entry's a
 * value to on3.O together with a new sz0 built from the event.
 */
package unnamed;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Represents a set of media event listeners.
 */
public final class EventListenerSet {

  public final v22 mediaPeriodId;
  public final CopyOnWriteArrayList listeners;
  public final int handlerId;

  public EventListenerSet(CopyOnWriteArrayList copyOnWriteArrayList, int handlerId, v22 handlerThread) {
    this.listeners = copyOnWriteArrayList;
    this.handlerId = handlerId;
    this.mediaPeriodId = handlerThread;
  }

  public void dispatch(f60 event) {
    // The copy-on-write list iterates over a snapshot, so listeners added or removed during a
    // dispatch are not seen in that pass.
    Iterator it = listeners.iterator();
    while (it.hasNext()) {
      a32 videoSizeListenerHolder = (a32) it.next();
      b32 videoSizeListener = videoSizeListenerHolder.b;
      on3.O(videoSizeListenerHolder.a, new sz0(event, 18, videoSizeListener));
    }
  }
}
