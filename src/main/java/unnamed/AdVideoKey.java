package unnamed;

import java.util.function.ToDoubleFunction;

/** Orders outro videos by the source length they start at. */
public final class AdVideoKey implements ToDoubleFunction<Object> {
    @Override
    public double applyAsDouble(Object segment) {
        return ((OutroSegment) segment).startSeconds;
    }
}
