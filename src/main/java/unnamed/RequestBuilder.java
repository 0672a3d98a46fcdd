package unnamed;

import java.util.Map;

/** A GET request of the extraction API in the making: its priority and headers. */
public final class RequestBuilder {
    public final int method;
    public int priority;
    public Map<String, String> headers;

    public RequestBuilder(char unused, int method) {
        this.method = method;
    }

    public RequestBuilder addHeader(String name, String value) {
        headers.put(name, value);
        return this;
    }
}
