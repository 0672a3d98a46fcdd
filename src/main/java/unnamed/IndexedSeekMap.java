/*
 * Maps a seek time to a byte offset by converting the time through source, then estimating a
 * position within the data from the bitrate and the byte bounds.
 */
package unnamed;

public final class IndexedSeekMap implements SeekIndex {
  public final TimeConverter source;
  public final long durationUs;
  public final long dataSize;
  public final long bitrate;
  public final long minBytes;
  public final long maxBytes;

  public IndexedSeekMap(TimeConverter source, long durationUs, long dataSize, long bitrate, long minBytes, long maxBytes) {
    this.source = source;
    this.durationUs = durationUs;
    this.dataSize = dataSize;
    this.bitrate = bitrate;
    this.minBytes = minBytes;
    this.maxBytes = maxBytes;
  }

  @Override
  public final boolean isSeekable() {
    return true;
  }

  @Override
  public final long getDurationUs() {
    return this.durationUs;
  }

  @Override
  public final SeekPointPair getSeekPoints(long timeUs) {
    long targetTime = this.source.toTargetTime(timeUs);
    long position = SeekPositions.calculatePosition(targetTime, 0L, this.dataSize, this.bitrate, this.minBytes, this.maxBytes);
    // The point keeps the requested timeUs, not the converted time, and fills both halves of the
    // pair because there is a single estimate.
    SeekPosition point = new SeekPosition(timeUs, position);
    return new SeekPointPair(point, point);
  }
}
