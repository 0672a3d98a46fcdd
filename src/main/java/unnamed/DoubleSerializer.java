/*
 * Converts doubles to and from text, writing either a quoted string or a bare number, and
 * rejecting NaN and infinities in both directions.
 */
package unnamed;

public final class DoubleSerializer implements ValueSerializer {
    public static final DoubleSerializer INSTANCE = new DoubleSerializer();
    public static final PrimitiveDescriptor DESCRIPTOR = new PrimitiveDescriptor("kotlin.Double", PrimitiveType.DOUBLE);

    @Override
    public TypeDescriptor getDescriptor() {
        return DESCRIPTOR;
    }

    @Override
    public void serialize(StreamEncoder encoder, Object value) {
        // Any Number is accepted and widened to double.
        double doubleValue = ((Number)value).doubleValue();
        OutputComposer output = (OutputComposer) encoder.composer;
        if (encoder.quoted) {
            encoder.encodeString(String.valueOf(doubleValue));
        } else {
            TextSink builder = (TextSink)output.writer;
            builder.write(String.valueOf(doubleValue));
        }

        // The check comes after the write, so the error message is built from the writer's text at
        // that point.
        if (Double.isInfinite(doubleValue) || Double.isNaN(doubleValue)) {
            String message = ((TextSink)output.writer).toString();
            throw JsonErrors.nonFiniteError(doubleValue, message);
        }
    }

    @Override
    public Object deserialize(ProgressTracker decoder) {
        TextReader reader = (TextReader)decoder.source;
        String text = reader.readToken();

        final double result;
        try {
            // parseDouble also accepts NaN and Infinity, so such tokens parse here and are
            // rejected below; a malformed token raises NumberFormatException, which is an
            // IllegalArgumentException.
            result = Double.parseDouble(text);
        } catch (IllegalArgumentException parse) {
            TextReader.reportError(reader, "Failed to parse type 'double' for input '" + text + '\'', 0, 6);
            throw null;
        }

        if (!Double.isInfinite(result) && !Double.isNaN(result)) {
            return result;
        } else {
            JsonErrors.reportNonFinite(reader, result);
            throw null;
        }
    }
}
