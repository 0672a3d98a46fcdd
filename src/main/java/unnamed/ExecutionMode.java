package unnamed;

/**
 * Three execution modes, with ordinals BLOCKING 0, FUTURE 1 and ASYNC 2.
 */
public enum ExecutionMode {
    BLOCKING,
    FUTURE,
    ASYNC
}
