/*
 * An empty final class with no fields, methods or constructor of its own.
 */
package app.runtime;

public final class ClientConfig {
}
