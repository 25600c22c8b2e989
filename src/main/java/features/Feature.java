/*
 * An empty final type; Client.getFeatures returns an array of it.
 */
package features;

public final class Feature {
}
