package unnamed;

/** The extraction settings of the link being worked on. */
public final class ExtractionConfigStore {
    private static final ExtractionConfigStore INSTANCE = new ExtractionConfigStore();
    public volatile Object current;

    public static ExtractionConfigStore getInstance() {
        return INSTANCE;
    }
}
