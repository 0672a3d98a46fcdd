/*
 * Holds the state of FileContentReader.readContent across suspensions: spilled locals, the open
 * input stream, the last result and the resume label.
 */
package unnamed;

import java.io.FileInputStream;

/** Continuation for reading file content. */
public final class FileReadContinuation extends SuspendContinuation {
  public Object spilled;
  public FileInputStream stream;
  public Object result;
  public int label;
  public final FileContentReader owner;

  public FileReadContinuation(FileContentReader owner, SuspendContinuation completion) {
    super(completion);
    this.owner = owner;
  }

  @Override
  public final Object invokeSuspend(Object obj) {
    result = obj;
    // Setting the sign bit of label marks this call as a resumption, so readContent can reuse this
    // continuation instead of creating a new one.
    label |= Integer.MIN_VALUE;
    return FileContentReader.readContent(owner, this);
  }
}
