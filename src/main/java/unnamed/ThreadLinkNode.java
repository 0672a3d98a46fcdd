/*
 * A linked node holding a waiting thread; the no-argument constructor records the current thread
 * through TaskFuture.helper.
 */
package unnamed;

public final class ThreadLinkNode {
    public static final ThreadLinkNode SENTINEL = new ThreadLinkNode(0);
    public volatile Thread thread;
    public volatile ThreadLinkNode next;

    public ThreadLinkNode() {
        TaskFuture.helper.setThread(this, Thread.currentThread());
    }

    public ThreadLinkNode(int i) {
    }
}
