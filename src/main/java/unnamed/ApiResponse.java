package unnamed;

/** The extraction API's answer: its JSON object. */
public final class ApiResponse {
    public final Object body;

    public ApiResponse(Object body) {
        this.body = body;
    }
}
