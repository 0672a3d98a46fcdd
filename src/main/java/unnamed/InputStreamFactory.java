/*
 * Fetcher factory for InputStream data: each model object is cast to InputStream and wrapped in a
 * new InputStreamFetcher that shares this factory's buffer pool.
 */
package unnamed;

import java.io.InputStream;

public final class InputStreamFactory implements FetcherFactory {
    public final BufferPool arrayPool;

    public InputStreamFactory(final BufferPool parameter) {
        super();
        this.arrayPool = parameter;
    }

    @Override
    public final Class getDataClass() {
        return InputStream.class;
    }

    @Override
    public final Fetcher createFetcher(final Object parameter) {
        // An argument that is not an InputStream throws ClassCastException.
        return new InputStreamFetcher((InputStream)parameter, arrayPool);
    }
}
