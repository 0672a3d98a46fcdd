/*
 * Parse failure carrying a code, the underlying I/O error and a message.
 */
package unnamed;

import java.io.IOException;

public final class ParseErrorException extends ParseFailure {
    public ParseErrorException(int code, IOException cause, String message) {
        super(code, cause, message);
    }
}
