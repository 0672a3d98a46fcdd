package unnamed;

import java.io.IOException;

// Stand-in for the library parse exception that ParseErrorException extends (its constructor only).
public class ParseFailure extends IOException {
    public ParseFailure(int code, IOException cause, String message) {
        super(message, cause);
    }
}
