/*
 * Implements three JSON value adapters in one class, picked by kind, and keeps each variant's
 * state in three untyped fields. The map variant wraps its key and value adapters in runtime-type
 * wrappers and uses a factory to create the map. The wrapper chooses an adapter for the value's
 * actual class when writing. The enum variant builds lookup tables from an enum's fields once, in
 * its constructor.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.net.MalformedURLException;
import java.net.UnknownHostException;
import java.security.AccessController;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class MultiTypeAdapter extends ValueAdapter {
    // 0: map adapter, 1: runtime type wrapper, 2: enum adapter
    public final int kind;
    /**
     * Holds the key wrapper for kind 0, the RequestBuilder used to look up adapters for kind 1,
     * and the map from serialized or alternate name to constant for kind 2.
     */
    public final Object primary;
    /**
     * Holds the value wrapper for kind 0, the declared-type adapter for kind 1, and the map from
     * toString() text to constant for kind 2.
     */
    public final Object secondary;
    /**
     * Holds the ObjectFactory that makes empty maps for kind 0, the declared Type for kind 1, and
     * the map from constant to its written name for kind 2.
     */
    public final Object tertiary;

    public MultiTypeAdapter(Class cls) {
        this.kind = 2;
        this.primary = new HashMap();
        this.secondary = new HashMap();
        this.tertiary = new HashMap();
        try {
            Field[] fields = (Field[]) AccessController.doPrivileged(new DeclaredFieldsAction(cls));
            int length = fields.length;
            int i = 0;
            while (i < length) {
                Field field = fields[i];
                Enum constant = (Enum) field.get(null);
                String name = constant.name();
                String text = constant.toString();
                JsonName annotation = field.getAnnotation(JsonName.class);
                if (annotation != null) {
                    name = annotation.value();
                    // Alternate names are accepted only when reading. Writing always uses value(),
                    // which also replaces name() as the main lookup key.
                    for (String str : annotation.alternate()) {
                        ((HashMap) this.primary).put(str, constant);
                    }
                }
                ((HashMap) this.primary).put(name, constant);
                ((HashMap) this.secondary).put(text, constant);
                ((HashMap) this.tertiary).put(constant, name);
                i++;
            }
        } catch (IllegalAccessException e) {
            Logger3.propagate(e);
            throw null;
        }
    }

    @Override // unnamed.ValueAdapter
    public final Object read(JsonInput in) throws MalformedURLException, UnknownHostException, JsonReadException {
        switch (this.kind) {
            case 0:
                // Reads go straight to each wrapper's declared adapter, because only writing needs
                // the runtime-type choice.
                ValueAdapter valueAdapter = (ValueAdapter) ((MultiTypeAdapter) this.secondary).secondary;
                ValueAdapter keyAdapter = (ValueAdapter) ((MultiTypeAdapter) this.primary).secondary;
                int token = in.peek();
                // Token code 9 is consumed with nextNull and yields null instead of a map.
                if (token != 9) {
                    Map map = (Map) ((ObjectFactory) this.tertiary).create();
                    // Code 1 selects the array form, where each entry is a two-element array. For
                    // example, [["a",1],["b",2]] gives a→1 and b→2. A repeated key throws
                    // JsonFormatException in either form.
                    if (token == 1) {
                        in.beginArray();
                        while (in.hasNext()) {
                            in.beginArray();
                            Object key = keyAdapter.read(in);
                            if (map.put(key, valueAdapter.read(in)) != null) {
                                throw new JsonFormatException("duplicate key: " + key, 4);
                            }
                            in.endArray();
                        }
                        in.endArray();
                        return map;
                    }
                    in.beginObject();
                    while (in.hasNext()) {
                        ReaderAccess.INSTANCE.getClass();
                        int peeked = in.peeked;
                        // Peek code 0 means nothing is buffered yet, so fillPeeked is called.
                        // Codes 13, 12 and 14 are rewritten to 9, 8 and 10 so that the key adapter
                        // reads the pending name as an ordinary value. Any other code raises an
                        // "Expected a name" error.
                        if (peeked == 0) {
                            peeked = in.fillPeeked();
                        }
                        if (peeked == 13) {
                            in.peeked = 9;
                        } else if (peeked == 12) {
                            in.peeked = 8;
                        } else if (peeked == 14) {
                            in.peeked = 10;
                        } else {
                            ErrorReporter.throwUnexpected(TokenNames.describe(in.peek()), in.locationSuffix(), "Expected a name but was ");
                            return null;
                        }
                        Object key = keyAdapter.read(in);
                        if (map.put(key, valueAdapter.read(in)) != null) {
                            throw new JsonFormatException("duplicate key: " + key, 4);
                        }
                    }
                    in.endObject();
                    return map;
                }
                in.nextNull();
                return null;
            case 1:
                return ((ValueAdapter) this.secondary).read(in);
            default:
                if (in.peek() == 9) {
                    in.nextNull();
                    return null;
                }
                String value = in.nextString();
                // Serialized and alternate names are tried first, then toString() text. For an
                // unannotated constant FOO whose toString() is foo, both "FOO" and "foo" read back
                // as FOO, and an unknown string yields null.
                Enum constant = (Enum) ((HashMap) this.primary).get(value);
                return constant == null ? (Enum) ((HashMap) this.secondary).get(value) : constant;
        }
    }

    @Override // unnamed.ValueAdapter
    public final void write(JsonOutput out, Object obj) throws IOException {
        switch (this.kind) {
            case 0:
                Map map = (Map) obj;
                MultiTypeAdapter multiTypeAdapter = (MultiTypeAdapter) this.secondary;
                if (map == null) {
                    out.writeNull();
                    return;
                }
                // Maps are always written as objects, even when they were read from the array
                // form. Each key becomes text through String.valueOf, so the key adapter is unused
                // here and a null key is written as "null".
                out.beginObject();
                for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                    out.writeName(String.valueOf(entry.getKey()));
                    multiTypeAdapter.write(out, entry.getValue());
                }
                out.endObject();
                return;
            case 1:
                ValueAdapter adapter = (ValueAdapter) this.secondary;
                Type type = (Type) this.tertiary;
                Type runtimeType;
                // The runtime class replaces the declared type only for a non-null value whose
                // declared type is a Class or TypeVariable. Example: a declared Object holding a
                // String switches to the String adapter.
                if (obj != null && ((type instanceof Class) || (type instanceof TypeVariable))) {
                    runtimeType = obj.getClass();
                } else {
                    runtimeType = type;
                }
                if (runtimeType != type) {
                    ValueAdapter runtimeAdapter = ((RequestBuilder) this.primary).getAdapter(TypeToken.get(runtimeType));
                    // A non-reflective runtime adapter is always preferred. A reflective one is
                    // used only if the declared adapter, after following its delegate links, is
                    // also reflective, so a custom declared adapter is kept.
                    if (!(runtimeAdapter instanceof ReflectiveAdapter)) {
                        adapter = runtimeAdapter;
                    } else {
                        ValueAdapter current = adapter;
                        while (current instanceof DelegatingAdapter) {
                            ValueAdapter delegate = ((DelegatingAdapter) current).delegate;
                            // A delegate pointing to itself ends the walk. A null delegate means
                            // the chain is not yet resolved, so Logger3.fail is called and nothing
                            // is written.
                            if (delegate != null) {
                                if (delegate == current) {
                                    break;
                                }
                                current = delegate;
                            } else {
                                Logger3.fail("Adapter for type with cyclic dependency has been used before dependency has been resolved");
                                return;
                            }
                        }
                        if (current instanceof ReflectiveAdapter) {
                            adapter = runtimeAdapter;
                        }
                    }
                }
                adapter.write(out, obj);
                return;
            default:
                Enum constant = (Enum) obj;
                // A null constant writes a null value, and any other constant writes its name from
                // the table built in the constructor.
                out.writeValue(constant == null ? null : (String) ((HashMap) this.tertiary).get(constant));
                return;
        }
    }

    public MultiTypeAdapter(RequestBuilder requestBuilder, ValueAdapter adapter, Type type) {
        this.kind = 1;
        this.primary = requestBuilder;
        this.secondary = adapter;
        this.tertiary = type;
    }

    public MultiTypeAdapter(InstanceCreators creators, RequestBuilder requestBuilder, Type keyType, ValueAdapter keyAdapter, Type valueType, ValueAdapter valueAdapter, ObjectFactory factory) {
        this.kind = 0;
        this.primary = new MultiTypeAdapter(requestBuilder, keyAdapter, keyType);
        this.secondary = new MultiTypeAdapter(requestBuilder, valueAdapter, valueType);
        this.tertiary = factory;
    }
}
