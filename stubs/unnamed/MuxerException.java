package unnamed;

// Stand-in for media3-muxer's MuxerException (not served), thrown by SampleWriter.writeSample.
public class MuxerException extends Exception {
    public MuxerException(String message) {
        super(message);
    }
}
