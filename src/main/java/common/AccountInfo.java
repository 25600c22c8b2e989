/*
 * An empty final type that Client.validateAccount takes as its account argument.
 */
package common;

public final class AccountInfo {
}
