/*
 * Combines a ValueView of V with a Mapper from T to V, and opens Handles that carry the same two
 * type arguments.
 */
package app.bridge;

import mapping.Mapper;

public interface SourceProvider<T, V> extends ValueView<V>, Mapper<T, V> {
    public interface Handle<T, V> extends CompositeView, Mapper<T, V> {
    }

    public Handle<T, V> openHandle();
}
