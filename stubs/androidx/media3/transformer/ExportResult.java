package androidx.media3.transformer;

/** Stands in for media3-transformer's ExportResult (not served): the listeners' second argument. */
public final class ExportResult {
}
