package unnamed;

import androidx.media3.common.Format;

// Stand-in for a library internal that a library branch of TaskDispatcher names (called members only).
public class SampleFormatReader {
    public Format format;
}
