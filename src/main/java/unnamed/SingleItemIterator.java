/*
 * Iterates over exactly one item: the first next returns it, after which hasNext is false.
 */
package unnamed;

public final class SingleItemIterator extends BaseIterator {
    public boolean consumed;

    @Override
    public Object next() {
        if (!this.consumed) {
            this.consumed = true;
            return item;
        } else {
            // Any later call to next goes to Errors.throwNoSuchElement.
            Errors.throwNoSuchElement();

            return null;
        }
    }

    public final Object item;

    public SingleItemIterator(Object item) {
        super(0);
        this.item = item;
    }

    @Override
    public boolean hasNext() {
        return !this.consumed;
    }
}
