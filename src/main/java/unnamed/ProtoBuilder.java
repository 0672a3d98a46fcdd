/*
 * Mutating setters for a ProtoRecord being built: every method calls copyOnWrite first and then
 * passes the builder's instance, cast to ProtoRecord, to the matching static ProtoRecord method.
 * Any new setter should follow the same copyOnWrite-then-change order, and the cast fails if the
 * instance is not a ProtoRecord.
 */
package unnamed;

/**
 * Builder for {@link ProtoRecord}.
 */
public final class ProtoBuilder extends LiteBuilder {
    public void setWidth(int value) {
        copyOnWrite();
        ProtoRecord.setWidth((ProtoRecord) this.instance, value);
    }

    public void setHeight(int value) {
        copyOnWrite();
        ProtoRecord.setHeight((ProtoRecord) this.instance, value);
    }
    public void setTimestamp(long value) {
        copyOnWrite();
        ProtoRecord.setTimestamp((ProtoRecord) this.instance, value);
    }
    public void clear() {
        copyOnWrite();
        ProtoRecord.clear((ProtoRecord) this.instance);
    }
    public void setTitle(String value) {
        copyOnWrite();
        ProtoRecord.setTitle((ProtoRecord) this.instance, value);
    }
    public void reset() {
        copyOnWrite();
        ProtoRecord.reset((ProtoRecord) this.instance);
    }

    public ProtoBuilder(LiteMessage defaultInstance) {
        super(defaultInstance);
    }
}
