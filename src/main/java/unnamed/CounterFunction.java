/*
 * Two-argument function whose branch is picked by kind. Kind 0 folds over coroutine context
 * elements: it counts matches against the collecting coroutine's saved context and checks that
 * emissions come from the collecting job or a scoped coroutine under it. Any other kind looks in a
 * character sequence for the next occurrence of any payload char, starting at a given index, and
 * returns that index with length 1.
 */
package unnamed;

import java.io.Serializable;

public final class CounterFunction implements BinaryFunction {
  public final int kind;
  public final Serializable payload;

  public CounterFunction(int kind, Serializable payload) {
    this.kind = kind;
    this.payload = payload;
  }

  @Override
  public final Object invoke(Object p1, Object p2) {
    switch (kind) {
      case 0: {
        final CheckedFlowCollector collector = (CheckedFlowCollector) payload;
        final int n = (int) p1;
        final ContextElement element = (ContextElement) p2;
        final ContextKey key = element.getKey();
        final ContextElement collectElement = collector.collectContext.get(key);
        // The job element need not be identical to the saved one, because the emitting job may sit
        // inside scoped coroutines. The loop climbs parent handles until it reaches the expected
        // job, a job that is not scoped, or the top of the chain.
        if (key == JobKeys.JOB) {
          final CoroutineJob expectedJob = (CoroutineJob) collectElement;
          final CoroutineJob lastChild = (CoroutineJob) element;
          CoroutineJob currentChild = lastChild;
          // Walk up the parent chain past scoped coroutines
          while (currentChild != null) {
            if (currentChild == expectedJob || !(currentChild instanceof ScopedCoroutine)) {
              break;
            }
            final ParentHandle handle = (ParentHandle) UnsafeAccess.UNSAFE.getObjectVolatile(currentChild, CoroutineJob.PARENT_HANDLE_OFFSET);
            if (handle != null) {
              currentChild = handle.getParent();
            } else {
              currentChild = null;
            }
          }
          // The climb ended on some other job, or on null once the chain ran out while a job was
          // expected, so the emission came from another coroutine.
          if (currentChild != expectedJob) {
            throw new IllegalStateException(("Flow invariant is violated:\n\t\tEmission from another coroutine is detected." + "\n\t\tChild of " + currentChild + ", expected child of " + expectedJob + ".\n\t\tFlowCollector is not thread-safe and concurrent emissions are prohibited.\n\t\tTo mitigate this restriction please use 'channelFlow' builder instead of 'flow'").toString());
          }
          // Adds one only when the collector had a job. If both sides have no job, the count
          // passes through unchanged.
          if (expectedJob != null) {
            return n + 1;
          }
          return n;
        }
        else {
          if (element == collectElement) {
            return n + 1;
          }
          // Any other element that differs from the collector's saved one yields Integer.MIN_VALUE
          // instead of a count.
          return Integer.MIN_VALUE;
        }
      }
      default: {
        final char[] array = (char[]) payload;
        final CharSequence sequence = (CharSequence) p1;
        final int intValue = (int) p2;
        // The search starts at intValue, and false is passed unchanged to indexOfAny. For example,
        // a match at index 5 returns ValuePair(5, 1), meaning one char matched; no match returns
        // null.
        final int index = TextSearch.indexOfAny(sequence, array, intValue, false);
        if (index >= 0) {
          return new ValuePair(index, 1);
        }
        return null;
      }
    }
  }
}
