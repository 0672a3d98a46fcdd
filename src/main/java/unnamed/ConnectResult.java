/*
 * Immutable result of a connection attempt: the plan used, an optional next plan and an optional
 * failure, with field-by-field equality and hashing.
 */
package unnamed;

public final class ConnectResult {
    public final ConnectionPlan plan;
    
    public final ConnectionPlan nextPlan;
    
    public final Throwable throwable;
    
    public ConnectResult(ConnectionPlan plan, PlannedConnection nextPlan, Throwable throwable) {
        this.plan = plan;
        this.nextPlan = nextPlan;
        this.throwable = throwable;
    }
    
    /**
     * Sets nextPlan to null and keeps throwable only when the 4 bit of n is clear. For example, n
     * = 4 or 6 drops it, while n = 0 or 2 keeps it.
     */
    public ConnectResult(ConnectionPlan plan, Throwable throwable, int n) {
        this(plan, null, (n & 4) != 0 ? null : throwable);
    }
    
    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ConnectResult)) {
            return false;
        }
        o = (ConnectResult)o;
        return EqualityHelper.areEqual(this.plan, ((ConnectResult)o).plan) && EqualityHelper.areEqual(this.nextPlan, ((ConnectResult)o).nextPlan) && EqualityHelper.areEqual(this.throwable, ((ConnectResult)o).throwable);
    }
    
    @Override
    public final int hashCode() {
        // plan is dereferenced directly, so it must be non-null. A null nextPlan or throwable
        // hashes as 0, and the parts are combined with the usual 31 multiplier.
        final int n = this.plan.hashCode();
        final ConnectionPlan nextPlan = this.nextPlan;
        final int n2 = nextPlan == null ? 0 : nextPlan.hashCode();
        final Throwable throwable = this.throwable;
        int hashCode = 0;
        if (throwable != null) {
            hashCode = throwable.hashCode();
        }
        return (n * 31 + n2) * 31 + hashCode;
    }
    
    @Override
    public final String toString() {
        return "ConnectResult(plan=" + this.plan + ", nextPlan=" + this.nextPlan + ", throwable=" + this.throwable + ')';
    }
}
