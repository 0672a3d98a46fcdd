package unnamed;

import java.util.Map;

/** An extraction API request: address, headers, priority, the listener of its JSON answer. */
public final class NetworkRequest {
    public String url;
    public Map<String, String> headers;
    public Map<String, String> params;
    public Map<String, String> bodyParams;
    public int priority;
    public int responseType;
    public int sequenceNumber;
    public ApiResponseListener listener;

    /** The request is over: it leaves the queue. */
    public void finish() {
        RequestQueue.getInstance().currentRequests.remove(this);
    }
}
