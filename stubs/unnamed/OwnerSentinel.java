package unnamed;

/** Stands in for kotlinx.coroutines' Symbol (NO_OWNER of its Mutex), which CommonUtil.noOwner holds. Called members only. */
public final class OwnerSentinel {
    public final String symbol;
    public final int kind;

    public OwnerSentinel(String symbol, int kind) {
        this.symbol = symbol;
        this.kind = kind;
    }
}
