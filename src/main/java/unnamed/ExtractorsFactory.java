package unnamed;

import android.net.Uri;

import java.util.Map;

/**
 * Implementers need only createExtractors(); the two-argument form falls back to it by default.
 */
public interface ExtractorsFactory {

    Extractor[] createExtractors();

    /** By default ignores the URI and map and returns {@link #createExtractors()}. */
    default Extractor[] createExtractors(Uri uri, Map map) {
        return createExtractors();
    }
}
