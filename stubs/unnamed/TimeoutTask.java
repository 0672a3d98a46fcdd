package unnamed;

// Stand-in for Google Play Billing's purchases-query time-out (not served here): the listener hears SERVICE_TIMEOUT.
public final class TimeoutTask implements Runnable {
    public final BillingClient client;
    public final QueryResultListener listener;

    public TimeoutTask(BillingClient client, boolean unused, QueryResultListener listener, int kind) {
        this.client = client;
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.onQueryResult(new BillingResult(-3, "Timeout"), BillingConstants.EMPTY_LIST);
    }
}
