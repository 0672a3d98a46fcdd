package unnamed;

/** Types of errors that can result from a fetch, each with a numeric code. */
public enum FetchErrorType implements fm1 {

    UNSPECIFIED_FETCH_ERROR(0),

    SERVER_ERROR(1),
    CLIENT_ERROR(2),
    NETWORK_ERROR(3);

    FetchErrorType(int value) {
        this.value = value;
    }

    public final int value;

    @Override
    public final int a() {
        return value;
    }
}
