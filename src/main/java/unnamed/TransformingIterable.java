package unnamed;

import java.util.Iterator;

/**
 * Iterates elements from a backing iterable and transforms them with a function.
 */
public final class TransformingIterable extends o51 {

  public final Iterable backingIterable;
  public final kj2 function;

  public TransformingIterable(Iterable backingIterable, kj2 transformer) {
    this.backingIterable = backingIterable;
    this.function = transformer;
  }

  @Override
  public final Iterator iterator() {
    Iterator backingIterator = backingIterable.iterator();
    // Fails with NullPointerException before wrapping if the backing iterator is null. Each call
    // starts a fresh pass.
    backingIterator.getClass();
    return new jo1(backingIterator, function);
  }
}
