package unnamed;

import androidx.media3.common.Format;

// Stand-in for a library internal that a library branch of TaskDispatcher names (called members only).
public class FormattedChunk {
    public final SampleChunk chunk;
    public final Format format;

    public FormattedChunk(SampleChunk chunk, Format format) {
        this.chunk = chunk;
        this.format = format;
    }
}
