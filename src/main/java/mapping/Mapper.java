/*
 * A generic interface with no members, carrying the type parameters T and V.
 */
package mapping;

public interface Mapper<T, V> {
}
