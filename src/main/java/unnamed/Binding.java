/*
 * Base for serializable bindings that carry a value, its Class, a name, a description and a cached
 * flag; subclasses supply resolve, and serialization skips delegate. The no-argument form stores
 * Sentinel.INSTANCE as the value and null elsewhere.
 */
package unnamed;

import java.io.Serializable;

public abstract class Binding implements ResultHolder, Serializable {

    public final Object value;
    public final Class type;
    public final String name;
    public final String description;

    public final boolean cached;

    public transient ResultHolder delegate;

    public Binding() {
        this(Sentinel.INSTANCE, null, null, null, false);
    }

    public Binding(Object result, Class type, String name, String description, boolean cached) {
        this.value = result;
        this.type = type;
        this.name = name;
        this.description = description;
        this.cached = cached;
    }

    public abstract ResultHolder resolve();

    /**
     * A null type gives null; when cached, type is wrapped in a DirectClassContainer, otherwise
     * Reflection.getOrCreateKotlinClass supplies the container.
     */
    public final ClassContainer createBinding() {
        if (type == null) {
            return null;
        } else if (cached) {
            return new DirectClassContainer(type);
        } else {
            return Reflection.getOrCreateKotlinClass(type);
        }
    }

    public static final class Sentinel implements Serializable {

        public static final Sentinel INSTANCE = new Sentinel();
    }
}
