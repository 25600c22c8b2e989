/*
 * An empty final class with no fields, methods or constructor of its own.
 */
package api;

public final class ClientSettings {
}
