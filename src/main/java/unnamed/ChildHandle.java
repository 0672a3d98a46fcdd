/*
 * A disposable handle that can also be cancelled with a cause and names its parent Job.
 */
package unnamed;

public interface ChildHandle extends DisposableHandle {
   boolean cancel(Throwable cause);

   Job getParent();
}
