/*
 * A generic interface with no members, carrying only the type parameter R.
 */
package core;

public interface Producer<R> {
}
