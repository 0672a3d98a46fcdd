package androidx.media3.transformer;

/** Stands in for media3-transformer's ExportException (not served): a message and an error code. */
public final class ExportException extends Exception {
    public static final int ERROR_CODE_ENCODER_INIT_FAILED = 4001;

    public final int errorCode;

    ExportException(String message, int errorCode) {
        super(message);
        this.errorCode = errorCode;
    }
}
