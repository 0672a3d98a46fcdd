/*
 * Builds a un2 from item and the value reached through holder, writes it to the session's stream,
 * then flushes it.
 */
package unnamed;

public final class SessionSender implements tw2 {

    public final qw1 holder;
    public final nx0 item;

    public SessionSender(qw1 holder, nx0 item) {
        this.holder = holder;
        this.item = item;
    }

    @Override
    public final void a(zw2 session) {
        ta3 stream = session.a;
        rf2 value = ((vn2) this.holder.a.d).a;
        stream.l(new un2(this.item, value));
        session.a.flush();
    }
}
