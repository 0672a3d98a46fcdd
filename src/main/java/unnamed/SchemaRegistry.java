/*
 * Adapts a TypeRegistry created per instance to TypeResolver: id lookups pass straight through,
 * and resolved names come back wrapped in ResolvedClassImpl.
 */
package unnamed;

public final class SchemaRegistry implements TypeResolver {
    public final TypeRegistry registry;

    public SchemaRegistry() {
        this.registry = new TypeRegistry();
    }

    @Override
    public final ProtoType lookupType(int id) {
        return this.registry.lookup(id);
    }

    @Override
    public final ResolvedClass resolveClass(String name) throws ResolveException {
        return new ResolvedClassImpl(this.registry.resolve(name));
    }
}
