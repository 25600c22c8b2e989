/*
 * Returns its argument unchanged, or throws a NullPointerException without a message when it is
 * null.
 */
package common;

public final class Preconditions {
    public static <T> T checkNotNull(T value) {
        if (value == null) {
            throw new NullPointerException();
        }
        return value;
    }
}
