/*
 * Describes a type that has a name and a kind but no child elements: its element count is zero, it
 * is neither nullable nor inline, its annotation list is empty, and every per-element query throws
 * IllegalStateException. Equality and hashing use both the name and the kind.
 */
package unnamed;

import java.util.List;

public final class PrimitiveDescriptor implements Descriptor {
    public final String name;
    public final ValueKind elements;

    public PrimitiveDescriptor(String name, ValueKind elements) {
        this.name = name;
        this.elements = elements;
    }

    @Override
    public String name() {
        return name;
    }

    @Override
    public boolean isNullable() {
        return false;
    }

    @Override
    public int getElementIndex(String name) {
        // With zero elements no name or index can match, so lookups throw instead of returning a
        // not-found value.
        throw new IllegalStateException("Primitive descriptor does not have elements");
    }

    @Override
    public DescriptorKind getKind() {
        return elements;
    }

    @Override
    public int getElementCount() {
        return 0;
    }

    @Override
    public String getElementName(int index) {
        throw new IllegalStateException("Primitive descriptor does not have elements");
    }

    @Override
    public List getAnnotations() {
        return EmptyLists.EMPTY;
    }

    @Override
    public List getElementAnnotations(int index) {
        throw new IllegalStateException("Primitive descriptor does not have elements");
    }

    @Override
    public Descriptor getElementDescriptor(int index) {
        throw new IllegalStateException("Primitive descriptor does not have elements");
    }

    @Override
    public boolean isInline() {
        return false;
    }

    @Override
    public String toString() {
        // Only the name is printed; the kind is left out.
        return "PrimitiveDescriptor(" + name + ")";
    }

    @Override
    public int hashCode() {
        int result = name.hashCode();
        // Kind hash times 31 plus name hash, wrapping on int overflow; both fields must be
        // non-null or this throws NullPointerException.
        return elements.hashCode() * 31 + result;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof PrimitiveDescriptor)) return false;

        PrimitiveDescriptor d = (PrimitiveDescriptor) other;
        return name.equals(d.name) && Equality.areEqual(elements, d.elements);
    }
}
