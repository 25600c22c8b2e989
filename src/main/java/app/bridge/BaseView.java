/*
 * A generic interface with no members, carrying only the type parameter R.
 */
package app.bridge;

public interface BaseView<R> {
}
