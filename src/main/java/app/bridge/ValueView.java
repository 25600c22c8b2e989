/*
 * A generic interface with no members, carrying only the type parameter V.
 */
package app.bridge;

public interface ValueView<V> {
}
